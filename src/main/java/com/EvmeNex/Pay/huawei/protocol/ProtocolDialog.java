/*
 * Shows a dialog with no window title, the caller's title and content view, and two buttons, and
 * sends the outcome to listeners set after construction. Agree saves the flag through
 * SharedInfoService, dismisses, then calls okCallback(true). The cancel button dismisses, then
 * calls cancelCallback. Cancelling any other way reaches only the ICloseDlgListener. Both setters
 * need to be called before the user can act, as the handlers call those listeners directly.
 */
package com.EvmeNex.Pay.huawei.protocol;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.EvmeNex.Pay.huawei.util.SharedInfoService;
import com.EvmeNex.TuTuRun.egame.R;

/**
 * The user agreement dialog: agree saves the agreement, cancel and any other close report back.
 */
public class ProtocolDialog extends Dialog {

	public interface ProtocalDialogCallback {
		void okCallback(boolean isAgree);

		void cancelCallback();
	}

	private ProtocalDialogCallback callback;
	private ICloseDlgListener closeDlgListener;

	public ProtocolDialog(Context context, String title, View contentView) {
		super(context);
		// requestWindowFeature has to come before setContentView, because Android rejects it once
		// the content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.protocol_dialog);
		((TextView) findViewById(R.id.protocol_dialog_title)).setText(title);
		((ViewGroup) findViewById(R.id.protocol_dialog_content)).addView(contentView);
		findViewById(R.id.protocol_dialog_agree).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				SharedInfoService.getInstance(getContext()).setIsAgreeProtocol(true);
				dismiss();
				callback.okCallback(true);
			}
		});
		findViewById(R.id.protocol_dialog_cancel).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// dismiss() does not fire the OnCancelListener, so this button reports only
				// cancelCallback and never onCloseDlg.
				dismiss();
				callback.cancelCallback();
			}
		});
		// The back key cancels the dialog without a choice.
		setOnCancelListener(new DialogInterface.OnCancelListener() {
			public void onCancel(DialogInterface dialog) {
				closeDlgListener.onCloseDlg();
			}
		});
	}

	public void setCallback(ProtocalDialogCallback callback) {
		this.callback = callback;
	}

	public void setICloseDlgListener(ICloseDlgListener listener) {
		closeDlgListener = listener;
	}
}
