/*
 * Base class for payment backends. Subclasses implement pay and report the outcome through
 * PayResult. PayResult sends it to the static listener together with EvmeNexPay.CURRENTPAYBEAN.
 */
package com.EvmeNex.Pay;

import android.app.Activity;

/**
 * 计费操作的抽象类，实现了计费操作后成功扣费，或失败或取消后对结果进行统一的回调处理。<br>
 * 继承此类须实现pay方法，计费结束后须调用PayResult回调结果。<br>
 * 此类中提供了一些业务相关的一些常量。<br>
 */
public abstract class PayBase {
	
	private static final String TAG = "PayBase";
	
	public Activity gContext;
	
	public int isMusicEnable;
	
	/**
	 * Static and shared by all backends. A subclass's pay sets it, and PayResult reads it.
	 */
	public static IPayListener iPayListener;
	
	public static String userId = "11111111111";
	
	/**
	 * 用户取消支付
	 */
	public final static String CANCEL_FLAG = "cancel";

	public PayBase(Activity context){
		gContext = context;
		isMusicEnable = 1;
	}
	
	public abstract void pay(IPayListener payListener);
	
	

	/**
	 * @param isSuccess true 成功;false 失败或用户取消，具体以msg的结果去对比判断
	 * @param msg 下列情况：<br>
	 * 1.若成功的情况下,msg的内容不使用<br>
	 * 2.若不成功：<br>
	 * 2.1.msg的内容为"cancel":用户取消支付<br>
	 * 2.2.其他,统一按支付失败处理。<br>
	 **/
	protected void PayResult(boolean isSuccess,String msg){
		// A result that arrives before any listener is set is dropped.
		if (iPayListener == null) {
			return ;
		}
		if (msg == null) {
			msg = "";
		}
		
		if (isSuccess) {
			iPayListener.paySuccess(EvmeNexPay.CURRENTPAYBEAN);
		}else {
			// A cancel is reported as payError with the code "-1".
			if (msg.equals(CANCEL_FLAG)) {
				iPayListener.payError(EvmeNexPay.CURRENTPAYBEAN, "-1");
			}else {
				iPayListener.payError(EvmeNexPay.CURRENTPAYBEAN, msg);
			}
		}
	}
	
	protected void PayResult(boolean isSuccess,int msg){
		// Turns the code into text, so 5 becomes "5". Note that -1 becomes "-1", which looks the
		// same as a cancel to the listener.
		PayResult(isSuccess, ""+msg);
	}
	


	/**
	 * 展示更多游戏，默认不做处理
	 */
	public void More(){
	}
	
	/**
	 * 退出游戏
	 */
	public void Exit(){
		gContext.finish();
	}
	
	public int isMusicEnabled(){
		return isMusicEnable;
	}

	public void onPause() {

	}

	public void onResume() {

	}

	public void onDestroy() {

	}

}
