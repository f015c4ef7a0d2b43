package com.EvmeNex.Plugins;

import android.app.Activity;
import android.content.Intent;

import com.evmenex.plugins.utils.Common;

/**
 * Opens web pages for the game and hands the page's result back to the activity that opened it,
 * which is also the IPluginsListener.
 */
public class PGPluginsController {

	private IPluginsListener listener;

	public String callback_Target;
	public String callback_Method;
	public String callback_Result;
	public String url_open;

	/**
	 * The activity must implement IPluginsListener, or this cast throws ClassCastException.
	 */
	private PGPluginsController(Activity activity) {
		listener = (IPluginsListener) activity;
	}

	/**
	 * Returns a new controller on every call; controllers share no state.
	 */
	public static PGPluginsController getInstance(Activity activity) {
		return new PGPluginsController(activity);
	}

	public void OpenURL(Activity activity, String url) {
		Intent intent = new Intent(activity, WebViewActivity.class);
		intent.putExtra(WebViewActivity.EXTRA_URL, url);
		// The result arrives in the activity's onActivityResult, which must pass it on to
		// onActivityResult here.
		activity.startActivityForResult(intent, Common.RESULT_CODE);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results for other request codes are ignored.
		if (requestCode != Common.RESULT_CODE) {
			return;
		}
		// No data, as when the page is left with the back key, gives "".
		callback_Result = data == null ? "" : data.getStringExtra(Common.CALLBACK_PRAM_NAME);
		listener.OnOpenURL_Result(callback_Result);
	}
}
