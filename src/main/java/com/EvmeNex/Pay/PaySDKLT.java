/*
 * Backend that EvmeNexPay.initPay builds for every payment type. pay stores the listener and
 * clears Agent.beInPurchase after a delay. Exit asks the user to confirm before finishing.
 */
package com.EvmeNex.Pay;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;

public class PaySDKLT extends PayBase {
	
	private static final String TAG = "PaySDKLT";

	public PaySDKLT(Activity context) {
		super(context);
	}

	@Override
	public void pay(IPayListener payListener) {
		iPayListener = payListener;
		// 延时后解除购买中的状态
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				Agent.beInPurchase = false;
			}
		}, 300);
	}
	
	@Override
	public void Exit() {
		AlertDialog.Builder builder = new AlertDialog.Builder(gContext);
		builder.setMessage("确定要退出吗?");
		builder.setTitle("提示");
		builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				gContext.finish();
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}

	@Override
	public int isMusicEnabled() {
		// Returns 1 whatever the inherited isMusicEnable field holds.
		return 1;
	}

}
