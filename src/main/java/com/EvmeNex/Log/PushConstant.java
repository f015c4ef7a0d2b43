/*
 * Holds the fixed request addresses, the preference file name and a set of process-wide static
 * flags for this package. The boolean flags are not final, so any code can set them at runtime and
 * every later reader sees that value. In the shown code, only PUSH_SHARED_FILE is read, by
 * PushRelaxUtils when it opens its preference file.
 */
package com.EvmeNex.Log;

public class PushConstant {
	public static final String Config_address_prefix = "http://config.sample-vendor.example/1.6/get_channel_iap_status.php";

	public static final String Login_address_prefix = "http://203.0.113.10/statistics/order_manager/login.php";
	public static final String Pay_address_prefix = "http://203.0.113.10/statistics/order_manager/pay_bighead.php";

    public static final String IDG = "20170525";

	 public static final String URL = "http://channel.sample-vendor.example/1.0/manager_channel_name.php";
	 /**
	  * Same host and path as URL, reached over HTTPS instead of HTTP.
	  */
	 public static final String URL_SSLOpen = "https://channel.sample-vendor.example/1.0/manager_channel_name.php";

	
	//测试环境请求地址
	 public static final String URL_Dev = "http://channel.sample-vendor.example/1.0/manager_channel_name_test.php";
	 /**
	  * HTTPS form of URL_Dev, with the same test path.
	  */
	 public static final String URL_Dev_SSLOpen = "https://channel.sample-vendor.example/1.0/manager_channel_name_test.php";
	
	/**
	 * It has no initializer, so it starts as false like the other static booleans.
	 */
	public static boolean IsDefaultExit;//是否使用默认退出窗口
	
	/**
	 * Name of the SharedPreferences file that the PushRelaxUtils constructor opens.
	 */
	public static final String PUSH_SHARED_FILE = "shared_file";
	
	public static boolean IsEgameChannel=false;//判断是否是电信渠道
	public static boolean isPayFree=false;//判断是否是电信短代支付
	public static boolean IsWoStoreChannel=false;//默认不是联通沃商店渠道。
	public static boolean IsBaiduChannel=false;//是否是百度渠道
	public static boolean IsOpenCollect=false;//是否开启日志收集模式
	
	
	public static final String FIR_INSTALL_ACTION = "login_bighead";

	public static final String ANALYSIS_URL = "http://app.sample-vendor.example/index.php?";

	public static final String FIR_INSTALL_CLIENT = "fir_install_client";

	//前台设备收集接口加密秘钥
    public static final String KEY = "KEY_PLACEHOLDER";
    public static final String K = "K_PLACEHOLDER";

    public static final String ENVTYPE = "PRD";

}
