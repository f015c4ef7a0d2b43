/*
 * Runs in-app purchases through one shared instance that delegates to a PayBase backend. The first
 * getInstance call picks the payment type through SetPayChannelID, and that step also builds the
 * backend in initPay. Pay looks the item up in a lazily built catalog and stores the order id and
 * the item in static fields. PayBase.PayResult later reads that item when it reports the result.
 * The lifecycle, More, Exit and music methods only forward to the backend, which exists once
 * getInstance has returned.
 */
package com.EvmeNex.Pay;

import android.app.Activity;

import com.EvmeNex.Log.PushConstant;
import com.EvmeNex.Utils.EvmeNexUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

public class EvmeNexPay{

	public final static String Channel = "TestChannel";
	
	private static final String TAG = "EvmeNexPay";

	private Activity gContext;
	
	private static EvmeNexPay mEvmeNexPay;
	
	private PayBase payBase;
	
	/**
	 * Holds the PayConfig.PayType the current backend was built for. The starting value of -1
	 * matches no type, so the first check always builds a backend.
	 */
	private static int initPayType = -1;
	
	public ArrayList<PayBean> payBeans = null;
	
	/**
	 * Builds the catalog on the first call and returns the same list after that. Each row passes
	 * id, name, price, YD, LT, DX, then the four reserved values.
	 */
	public ArrayList<PayBean> getPayBeans(){
		if (payBeans == null) {
			payBeans = new ArrayList<PayBean>();
			payBeans.add(new PayBean("0", "免费礼包", "2.00", "001", "002", "5139351","", "", "", "00"));
			payBeans.add(new PayBean("1", "爱心大礼包", "0.10", "001", "001", "TOOL1","BigHead2_1", "", "1", "31"));
			payBeans.add(new PayBean("2", "复活", "2.00", "002", "002", "TOOL2","BigHead2_2", "", "2", "34"));
			payBeans.add(new PayBean("3", "超级复活", "4.00", "003", "003", "TOOL3","BigHead2_3", "", "3", "35"));
			payBeans.add(new PayBean("4", "一键满级", "18.00", "004", "004", "TOOL4","BigHead2_4", "", "4", "38"));
			// Reuses entry 4's DX code and reserved values. GetPayBeanByPayID matches on payID
			// alone, so the two entries do not clash.
			payBeans.add(new PayBean("5", "立即满级", "12.00", "005", "005","TOOL4","BigHead2_4", "", "4", "38"));
			payBeans.add(new PayBean("6", "20宝石", "5.00", "006", "006", "TOOL5","BigHead2_5", "", "5", "45"));
			payBeans.add(new PayBean("7", "100宝石", "15.00", "007", "007", "TOOL6","BigHead2_6", "", "6", "46"));
			payBeans.add(new PayBean("8", "150宝石", "20.00", "008", "008", "TOOL7","BigHead2_7", "", "7", "47"));
			payBeans.add(new PayBean("9", "250宝石", "30.00", "009", "009", "TOOL8","BigHead2_8", "", "8", "48"));
			payBeans.add(new PayBean("10", "名侦探礼包", "15.00", "010", "010", "TOOL10","BigHead2_9", "9", "", "36"));
			payBeans.add(new PayBean("11", "女神大礼包", "18.00", "011", "011", "TOOL11","BigHead2_10", "", "10", "49"));
			payBeans.add(new PayBean("12", "男神大礼包", "20.00", "012", "012", "TOOL12","BigHead2_11", "", "11", "49"));
			payBeans.add(new PayBean("13", "盛夏特惠", "2.00", "013", "013", "TOOL13","BigHead2_12", "", "12", "49"));
			payBeans.add(new PayBean("14", "黄金VIP", "8.00", "014", "014", "TOOL14","BigHead2_13", "", "13", "49"));
			payBeans.add(new PayBean("15", "白金VIP", "8.00", "015", "015", "TOOL15","BigHead2_14", "", "14", "49"));
			payBeans.add(new PayBean("16", "钻石VIP", "8.00", "016", "016", "TOOL16","BigHead2_15", "", "15", "49"));
			payBeans.add(new PayBean("17", "电玩小子礼包", "15.00", "017", "017", "TOOL17","BigHead2_17", "", "17", "49"));
			payBeans.add(new PayBean("18", "王牌小丑礼包", "20.00", "018", "018", "TOOL18","BigHead2_18", "", "18", "49"));
			payBeans.add(new PayBean("19", "魔法礼服礼包", "18.00", "019", "019", "TOOL19","BigHead2_17", "", "17", "49"));
			payBeans.add(new PayBean("20", "刑天战神礼包", "20.00", "020", "020", "TOOL20","BigHead2_18", "", "18", "49"));
			payBeans.add(new PayBean("21", "圣诞特惠", "2.00", "021", "021", "TOOL21","BigHead2_17", "", "17", "49"));
		}
		return payBeans;
	}
	
	/**
	 * Replaced on every Pay call before the item is checked, so even a call with an unknown payID
	 * changes it.
	 */
	public static String ORDERID;
	
	/**
	 * Static so that PayBase.PayResult can report which item was bought. Each Pay call overwrites
	 * it, so only the latest purchase is tracked.
	 */
	public static PayBean CURRENTPAYBEAN;
	
	public static boolean PayCtrl;
	
	/**
	 * gContext must be set before SetPayChannelID, because that method and initPay both use it.
	 */
	private EvmeNexPay(Activity activity){
		gContext = activity;
		SetPayChannelID(0);
	}

	/**
	 * Only the activity from the first call is kept; later calls return the same instance and
	 * ignore their argument.
	 */
	public static EvmeNexPay getInstance(Activity context){
		if(mEvmeNexPay == null){
			mEvmeNexPay = new EvmeNexPay(context);
		}
		return mEvmeNexPay;
	}
	
	/**
	 * 此方法为内部方法，无需调用。
	 */
	public void initPay(int type){
		// Both branches build PaySDKLT. Any type other than YD is first reset to YD, so after
		// initPay(LT) PayType and initPayType are both 0.
		if (type != PayConfig.YD) {
			PayConfig.PayType = PayConfig.YD;
			payBase = new PaySDKLT(gContext);
		}else {
			payBase = new PaySDKLT(gContext);
		}
		initPayType = PayConfig.PayType;
	}
	
	/**
	 * 重要 调用此方法进行计费。<br>
	 * 这里需要传入payID，payID需要和渠道进行确认，payID的含义由前台约定。
	 */
	public void Pay(String payID, IPayListener listener){

		// The order id is a 14-digit local timestamp followed by a number from
		// nextInt(89999)+10000, which lies in 10000..99998. That always gives 5 more digits, 19
		// characters in all.
		String timestamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
		Random random = new Random();
		int  rannum = random.nextInt(89999)+ 10000;
		ORDERID = timestamp + rannum;
		
		CURRENTPAYBEAN = GetPayBeanByPayID(payID);
		// An unknown or null payID reports payError with a null item and an empty message, and the
		// backend is never called.
		if (CURRENTPAYBEAN == null) {
			listener.payError(null, "");
			return;
		}
		// When this flag is set, success is reported at once and the backend is skipped.
		if (PushConstant.isPayFree) {
			listener.paySuccess(CURRENTPAYBEAN);
			return;
		}
		// Rebuilds the backend if PayConfig.PayType was changed since the last initPay.
		if (payBase == null || initPayType != PayConfig.PayType) {
			initPay(PayConfig.PayType);
		}
		
		payBase.pay(listener);
	}

	/**
	 * 此方法为内部方法，无需调用。
	 */
	public void SetPayChannelID(int channelID){
		EvmeNexUtils.getInstance(gContext).GetMobileType();
		// 运营商类型固定按移动处理
		EvmeNexUtils.MobileType mobileType = EvmeNexUtils.MobileType.MOBILE_TYPE_YD;
		EvmeNexUtils.Debug_e(TAG, mobileType.toString());
		// mobileType is fixed just above, so PayType always becomes YD here.
		if (mobileType == null || mobileType.equals(EvmeNexUtils.MobileType.MOBILE_TYPE_YD)) {
			PayConfig.PayType = PayConfig.YD;
		}else if (mobileType.equals(EvmeNexUtils.MobileType.MOBILE_TYPE_LT)) {
			PayConfig.PayType = PayConfig.LT;
		}else if (mobileType.equals(EvmeNexUtils.MobileType.MOBILE_TYPE_DX)) {
			PayConfig.PayType = PayConfig.DX;
		}
		
		if (payBase == null || initPayType != PayConfig.PayType) {
			initPay(PayConfig.PayType);
		}
	}
	
	/**
	 * 重要 请于主Activity 的onPause方法中添加调用此方法
	 */
	public void onPause(){
		// payBase is created in the constructor, so these forwards work on any instance returned
		// by getInstance.
		payBase.onPause();
	}
	
	/**
	 * 重要 请于主Activity 的onResume方法中添加调用此方法
	 */
	public void onResume(){
		payBase.onResume();
	}
	
	/**
	 * 重要 请于主Activity 的onDestroy方法中添加调用此方法
	 */
	public void onDestroy(){
		payBase.onDestroy();
	}
	
	/**
	 * 展示游戏推荐 主要需要进行渠道的确认<br>
	 * 展示更多，一般情况在首页的更多按钮添加调用
	 */
	public void More(){
		payBase.More();
	}
	
	/**
	 * 退出游戏。<br>
	 */
	public void Exit(){
		payBase.Exit();
	}
	
	public int isMusicEnabled(){
		return payBase.isMusicEnabled();
	}
	/**
	 * 通过paybeen中的id获取对象
	 */
	public PayBean GetPayBeanByPayID(String payID){
		// Scans the list in order and returns the first entry whose payID equals the argument. It
		// returns null when nothing matches, including for a null payID.
		if (getPayBeans() == null || getPayBeans().size() == 0) {
			return null;
		}
		
		PayBean payBean = null;
		for (int i = 0; i < getPayBeans().size(); i++) {
			payBean = getPayBeans().get(i);
			if (payBean != null && payBean.getPayID().equals(payID)) {
				return payBean;
			}
		}
		
		return null;
	}
	
	
	
	
	
	
}
