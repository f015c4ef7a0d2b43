/*
 * Wraps an Android Context in one process-wide instance that offers typed reads and writes on a
 * single SharedPreferences file, along with device facts: SIM and device ids, operator, network
 * type, screen, memory, storage and MAC. It also has an MD5 hex helper and channel lookups from a
 * classpath XML, manifest meta-data or an asset XML. The constructor opens the file named by
 * PushConstant.PUSH_SHARED_FILE, and initSp can later point both the reader and the shared editor
 * at another file. Byte counts are passed through Formatter to become readable size strings.
 */
package com.EvmeNex.Log;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.telephony.TelephonyManager;
import android.text.format.Formatter;
import android.util.DisplayMetrics;
import android.util.Xml;
import android.view.WindowManager;

import com.EvmeNex.Utils.EvmeNexUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Hashtable;

import org.xmlpull.v1.XmlPullParser;

public class PushRelaxUtils {
	private static final String TAG = "Utils";
	/**
	 * Created by the first getInstance call and returned by every later call.
	 */
	private static PushRelaxUtils mPushRelaxUtils = null;
	/**
	 * Context from the first getInstance call, used by every lookup below.
	 */
	private Context mContext;
	/**
	 * Network-type code to label table, built on the first non-WiFi call to getPhoneUseNetWorkType
	 * and reused after that.
	 */
	private Hashtable<Integer, String> map = null;
	private SharedPreferences sharedPreferences;
	/**
	 * One editor shared by all commit overloads, replaced whenever initSp runs.
	 */
	private SharedPreferences.Editor editor;

	private PushRelaxUtils(Context context) {
		mContext = context;
		// Opening the default file here means the getters and commit methods work right after
		// construction.
		initSp(PushConstant.PUSH_SHARED_FILE);
	}

	/**
	 * Context arguments after the first call are ignored, because the instance already exists.
	 */
	public static PushRelaxUtils getInstance(Context context) {
		if (mPushRelaxUtils == null) {
			mPushRelaxUtils = new PushRelaxUtils(context);
		}
		return mPushRelaxUtils;
	}

	/**
	 * 初始化sp
	 * 
	 * @param spName
	 */
	public void initSp(String spName) {
		sharedPreferences = mContext.getSharedPreferences(spName,
				Context.MODE_PRIVATE);
		// The editor is taken from the same preferences object, so commits land in the file that
		// the getters read.
		editor = sharedPreferences.edit();
	}

	/**
	 * 提交数据到sp
	 */
	public void commit(String key, String value) {
		// commit() writes synchronously. Because the editor is shared, any other pending edits on
		// it are committed too.
		editor.putString(key, value).commit();
	}

	public void commit(String key, boolean value) {
		editor.putBoolean(key, value).commit();
	}

	public void commit(String key, int value) {
		editor.putInt(key, value).commit();
	}

	public void commit(String key, long value) {
		editor.putLong(key, value).commit();
	}

	/**
	 * 根据key和默认值从sp获取值
	 * 
	 * @param key
	 * @param defValue
	 * @return
	 */
	public boolean getBooleanValueFromSp(String key, boolean defValue) {
		return sharedPreferences.getBoolean(key, defValue);
	}

	public String getStringValueFromSp(String key, String defValue) {
		return sharedPreferences.getString(key, defValue);
	}

	public int getIntValueFromSp(String key, int defValue) {
		return sharedPreferences.getInt(key, defValue);
	}

	public long getLongValueFromSp(String key, long defValue) {
		return sharedPreferences.getLong(key, defValue);
	}

	public void removeSpValueByKey(String key) {
		// Uses a fresh editor, not the shared one, so only this removal is committed.
		sharedPreferences.edit().remove(key).commit();
	}

	/**
	 * 获取国际移动用户识别码 IMSI
	 */
	public String getImsiNum() {
		TelephonyManager telManager = (TelephonyManager) mContext
				.getSystemService(Context.TELEPHONY_SERVICE);
		return telManager.getSubscriberId();
	}

	/**
	 * 获取国际手机唯一识别码IMEI
	 */
	public String getImeiNum() {
		TelephonyManager telManager = (TelephonyManager) mContext
				.getSystemService(Context.TELEPHONY_SERVICE);
		return telManager.getDeviceId();
	}

	/**
	 * 获取手机系统语言
	 */
	public String getLanguage() {
		String language = mContext.getResources().getConfiguration().locale
				.getLanguage();
		return language;
	}

	/**
	 * 获得屏幕分辨率（宽*高）
	 * 
	 * @return
	 */
	public String getDensity() {
		// getPhoneScreen is called twice, once for each dimension; for example, 1080 by 1920
		// pixels gives "1080*1920".
		StringBuffer density = new StringBuffer();
		density.append(getPhoneScreen().widthPixels);
		density.append("*");
		density.append(getPhoneScreen().heightPixels);
		return density.toString();
	}

	/**
	 * 集成应该版本号
	 * 
	 * @return
	 */
	public String getPhoneAppVersion() {
		PackageManager pm = mContext.getPackageManager();
		try {
			PackageInfo info = pm.getPackageInfo(mContext.getPackageName(), 0);
			return info.versionName;
		} catch (Exception e) {
			e.printStackTrace();
			// When the package lookup throws, "1.0" is returned in place of the version name.
			return "1.0";
		}
	}

	/**
	 * 集成应该版本号 对应的versionCode or 构建号
	 * 
	 * @return
	 */
	public int getPhoneAppVersionCode() {
		PackageManager pm = mContext.getPackageManager();
		try {
			PackageInfo info = pm.getPackageInfo(mContext.getPackageName(), 0);
			return info.versionCode;
		} catch (Exception e) {
			e.printStackTrace();
			// When the package lookup throws, 0 is returned as the version code.
			return 0;
		}
	}

	/**
	 * 获取手机屏幕信息
	 */
	public DisplayMetrics getPhoneScreen() {
		DisplayMetrics dm = new DisplayMetrics();
		WindowManager wm = (WindowManager) mContext
				.getSystemService(Context.WINDOW_SERVICE);
		// getMetrics fills dm in place, which is why a new DisplayMetrics is created first.
		wm.getDefaultDisplay().getMetrics(dm);

		return dm;
	}

	/**
	 * 判断手机号属于哪个运营商
	 */
	public String getPhoneUseMobileType() {
		TelephonyManager telephonyManager = (TelephonyManager) mContext
				.getSystemService(Context.TELEPHONY_SERVICE);
		// If the standard telephony service is null, the service registered as "phone2" is tried
		// instead.
		if (telephonyManager == null) {
			telephonyManager = (TelephonyManager) mContext
					.getSystemService("phone2");
		}
		// The SIM operator string is matched against fixed code sets; for example, "46001" gives
		// "LT". Any unlisted, empty or null code leaves snType null. The three sets do not
		// overlap, so at most one assignment runs.
		String simOperator = telephonyManager.getSimOperator();
		String snType = null;
		if (simOperator != null && simOperator.length() > 0) {
			if (simOperator.equals("46000") || simOperator.equals("46002")
					|| simOperator.equals("46007")) {
				snType = "YD";
			}
			if (simOperator.equals("46001") || simOperator.equals("46006")) {
				snType = "LT";
			}
			if (simOperator.equals("46003") || simOperator.equals("46005")) {
				snType = "DX";
			}
		}
		return snType;
	}

	/**
	 * 获取当前手机的网络连接模式
	 * 
	 * @return
	 */
	public String getPhoneUseNetWorkType() {
		// mPushRelaxUtils is this same object, because the private constructor is reachable only
		// through getInstance, which assigns it.
		if (mPushRelaxUtils.isPhoneCurrWifiOpen()) {
			return "WIFI";
		} else {
			if (map == null) {
				map = new Hashtable<Integer, String>();
				map.put(TelephonyManager.NETWORK_TYPE_CDMA, "CDMA");
				map.put(TelephonyManager.NETWORK_TYPE_EDGE, "EDGE");
				map.put(TelephonyManager.NETWORK_TYPE_EVDO_0, "EVDO_0");
				map.put(TelephonyManager.NETWORK_TYPE_EVDO_A, "EVDO_A");
				map.put(TelephonyManager.NETWORK_TYPE_GPRS, "GPRS");
				map.put(TelephonyManager.NETWORK_TYPE_HSDPA, "HSDPA");
				map.put(TelephonyManager.NETWORK_TYPE_HSPA, "HSPA");
				map.put(TelephonyManager.NETWORK_TYPE_HSUPA, "HSUPA");
				map.put(TelephonyManager.NETWORK_TYPE_IDEN, "IDEN");
				map.put(TelephonyManager.NETWORK_TYPE_UMTS, "UMTS");
				map.put(TelephonyManager.NETWORK_TYPE_UNKNOWN, "UNKNOW");
			}
			TelephonyManager telephonyManager = (TelephonyManager) mContext
					.getSystemService(Context.TELEPHONY_SERVICE);
			Integer networkType = Integer
					.valueOf(telephonyManager.getNetworkType());
			if (map.containsKey(networkType)) {
				return map.get(networkType);
			}
			// Codes missing from the table get the raw number appended; for example, a code of 13
			// gives "UNKNOW13".
			return "UNKNOW" + networkType;
		}
	}

	/**
	 * 获取手机型号
	 * 
	 * @return
	 */
	public String getPhoneModle() {
		// Spaces become underscores; for example, "Model X 2" gives "Model_X_2".
		return android.os.Build.MODEL.replace(" ", "_");// 型号
	}

	/**
	 * 获取手机总内存
	 * 
	 * @return
	 */
	public String getTotalMemory() {
		String memInfoPath = "/proc/meminfo";// 系统内存信息文件
		String firstLine;
		String[] fields;
		long totalMemory = 0;

		try {
			FileReader fileReader = new FileReader(memInfoPath);
			BufferedReader reader = new BufferedReader(
					fileReader, 8192);
			// The first meminfo line looks like "MemTotal:  2048000 kB". Splitting on whitespace
			// puts the kB figure in fields[1], and multiplying by 1024 gives 2097152000 bytes. On
			// IOException, totalMemory stays 0 and zero is formatted.
			firstLine = reader.readLine();// 读取meminfo第一行，系统总内存大小

			fields = firstLine.split("\\s+");
			totalMemory = Long.parseLong(fields[1]) * 1024;// 获得系统总内存，单位是KB，乘以1024转换为Byte
			reader.close();

		} catch (IOException e) {
		}
		return Formatter.formatFileSize(mContext, totalMemory);// Byte转换为KB或者MB，内存大小规格化
	}

	/**
	 * 获取手机可用内存
	 * 
	 * @return
	 */
	public String getAvailMemory() {
		ActivityManager am = (ActivityManager) mContext
				.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		am.getMemoryInfo(mi);
		// availMem is in bytes, so it is passed straight to formatFileSize.
		return Formatter.formatFileSize(mContext, mi.availMem);// 将获取的内存大小规格化
	}

	/**
	 * sdcard总内存
	 * 
	 * @return
	 */
	public String getSDCardMemory() {
		long sdCardInfo = 0;
		String state = Environment.getExternalStorageState();

		if (Environment.MEDIA_MOUNTED.equals(state)) {
			File sdcardDir = Environment.getExternalStorageDirectory();
			StatFs sf = new StatFs(sdcardDir.getPath());
			// Block size times block count gives the total bytes; for example, 4096 times 1000000
			// is 4096000000. Both locals are long, so the product is computed in long. If storage
			// is not mounted, 0 is formatted.
			long bSize = sf.getBlockSize();
			long bCount = sf.getBlockCount();
			sdCardInfo = bSize * bCount;// 总大小
		}
		return Formatter.formatFileSize(mContext, sdCardInfo);
	}

	/**
	 * sdcard可用空间
	 * 
	 * @return
	 */
	public String getAvailSDCardMemory() {
		long sdCardInfo = 0;
		String state = Environment.getExternalStorageState();

		if (Environment.MEDIA_MOUNTED.equals(state)) {
			File sdcardDir = Environment.getExternalStorageDirectory();
			StatFs sf = new StatFs(sdcardDir.getPath());
			long bSize = sf.getBlockSize();
			// Only the available block count differs from getSDCardMemory, so this gives the free
			// bytes and not the total.
			long bCount = sf.getAvailableBlocks();
			sdCardInfo = bSize * bCount;// 可用大小
		}
		return Formatter.formatFileSize(mContext, sdCardInfo);
	}

	public String md5(String string) {
		byte[] hash;
		try {
			hash = MessageDigest.getInstance("MD5").digest(
					string.getBytes("UTF-8"));
		} catch (NoSuchAlgorithmException e) {
			// Both checked exceptions are rethrown unchecked, so callers never handle them.
			throw new RuntimeException("Huh, MD5 should be supported?", e);
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException("Huh, UTF-8 should be supported?", e);
		}
		// Each byte adds two lowercase hex characters, so the result is 32 characters long.
		StringBuilder hex = new StringBuilder(hash.length * 2);
		for (byte b : hash) {
			// toHexString drops the leading zero, so bytes below 0x10 are padded; for example,
			// 0x0F becomes "0f" and not "f".
			if ((b & 0xFF) < 0x10)
				hex.append("0");
			hex.append(Integer.toHexString(b & 0xFF));
		}
		return hex.toString();
	}

	/**
	 * 判断手机Wifi是否开启，是否有IP（可用）
	 * 
	 * @return
	 */
	public boolean isPhoneCurrWifiOpen() {
		WifiManager wifiManager = (WifiManager) mContext
				.getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = null;
		try {
			// A failure here is swallowed and info stays null, so ipadd stays 0 and the method
			// returns false.
			info = wifiManager.getConnectionInfo();
		} catch (Exception e) {
		}
		int ipadd = 0;
		if (info != null) {
			ipadd = info.getIpAddress();
		}
		// Both conditions must hold; a radio that is enabled but not connected reports IP 0 and
		// counts as closed.
		if (wifiManager.isWifiEnabled() && ipadd != 0) {
			return true;
		}
		return false;
	}

	public String getLocalMacAddress() {
		WifiManager wifi = (WifiManager) mContext
				.getSystemService(Context.WIFI_SERVICE);
		// There are no null checks, so the result comes straight from the current connection info.
		WifiInfo info = wifi.getConnectionInfo();
		return info.getMacAddress();
	}

	/**
	 * 获取渠道号
	 * 
	 * @return
	 */
	public String getChannel() {
		// Looks up mmiap.xml through the class loader of the Context's class and returns the text
		// of the first channel element. If no such element exists, or if any exception is caught
		// while parsing, the empty string is returned.
		String result = "";
		InputStream inputstream = mContext.getClass().getClassLoader()
				.getResourceAsStream("mmiap.xml");
		XmlPullParser parser = Xml.newPullParser();
		try {
			parser.setInput(inputstream, "UTF-8");
			int i = parser.getEventType();
			while (i != XmlPullParser.END_DOCUMENT) {
				switch (i) {
				case XmlPullParser.START_TAG:
					String tagName = parser.getName();
					if (tagName.equals("channel")) {
						result = parser.nextText();
						// Returning from inside the try still runs the finally block, so the
						// stream is closed on this path as well.
						return result;
					}
					break;
				}
				i = parser.next();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (inputstream != null) {
					inputstream.close();
				}
			} catch (IOException e) {
			}
		}
		return result;
	}

	public String getConfigChannel() {
		// Reads the ServerChannelId manifest meta-data value and converts it with toString, so an
		// integer value such as 1001 becomes "1001". A missing or empty value, or a failed lookup,
		// gives "unknown".
		String result = "";
		Bundle metaData = null;
		ApplicationInfo ai = null;
		try {
			ai = mContext.getPackageManager().getApplicationInfo(
					mContext.getPackageName(), PackageManager.GET_META_DATA);
			if (null != ai) {
				metaData = ai.metaData;
			}
			if (null != metaData) {
				Object ob = metaData.get("ServerChannelId");
				if (null != ob) {
					result = metaData.get("ServerChannelId").toString();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (result == null || result.equals("")) {
			result = "unknown";
		}
		EvmeNexUtils.Debug_e(TAG, "CHANNEL:" + result);
		return result;
	}
	
	/**
	 * Reads the pgconfig.xml asset; a missing asset gives an empty map, so the result is null for
	 * any key.
	 */
	public String getConfigChannel(String key){
		HashMap<String, String> configInfo=this.getPGPayInfoFromAsset("pgconfig.xml");
		return configInfo.get(key);
	}

	public String GetTDAppChannel() {
		// Joins the first two entries of gainChannelDeviceZip; for example, {"A","B"} gives "AB".
		// When the array is null, the defaults give "10001000".
		String result = "1000";
		String meAppId = "1000";
		String[] dataArray = EvmeNexUtils.getInstance(mContext)
				.gainChannelDeviceZip();
		if (dataArray != null) {
			result = dataArray[0];
			meAppId = dataArray[1];
		}
		return result + meAppId;

	}

	/**
	 * Parses a flat XML file into a map: each start tag sets the current key, and the first
	 * non-empty text after it is stored under that key. A repeated tag name overwrites the earlier
	 * value; for example, a file with id 7 gives {id=7}.
	 */
	public HashMap<String, String> getPGPayInfo(String fileName) {
		HashMap<String, String> payInfo = new HashMap<String, String>();
		InputStream inputstream = mContext.getClass().getClassLoader()
				.getResourceAsStream(fileName);
		XmlPullParser parser = Xml.newPullParser();
		try {
			parser.setInput(inputstream, "UTF-8");
			int i = parser.getEventType();
			String keyName = "";
			while (i != XmlPullParser.END_DOCUMENT) {
				switch (i) {
				case XmlPullParser.START_TAG:
					keyName = parser.getName();
					break;
				case XmlPullParser.TEXT:
					if (keyName != null && !keyName.equals("")
							&& parser.getText() != null
							&& !parser.getText().equals("")) {
						payInfo.put(keyName, parser.getText());
						// Clearing the key stops later text events, such as whitespace after the
						// closing tag, from overwriting the stored value.
						keyName = null;
					}
					break;
				}
				i = parser.next();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return payInfo;
	}

	/**
	 * Same parsing as getPGPayInfo, but the file is opened from the app assets; if it cannot be
	 * opened, an empty map is returned at once.
	 */
	public HashMap<String, String> getPGPayInfoFromAsset(String fileName) {
		HashMap<String, String> payInfo = new HashMap<String, String>();
		InputStream inputstream = null;
		AssetManager am = mContext.getAssets();
		try {
			inputstream = am.open(fileName);
		} catch (IOException e1) {
			return payInfo;
		}
		XmlPullParser parser = Xml.newPullParser();
		try {
			parser.setInput(inputstream, "UTF-8");
			int i = parser.getEventType();
			String keyName = "";
			while (i != XmlPullParser.END_DOCUMENT) {
				switch (i) {
				case XmlPullParser.START_TAG:
					keyName = parser.getName();
					break;
				case XmlPullParser.TEXT:
					if (keyName != null && !keyName.equals("")
							&& parser.getText() != null
							&& !parser.getText().equals("")) {
						payInfo.put(keyName, parser.getText());
						keyName = null;
					}
					break;
				}
				i = parser.next();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return payInfo;
	}
	
	/**
	 * 获得巴士配置的渠道
	 * @return
	 */
	public String getUUChannel() {
		// Same lookup and "unknown" fallback as getConfigChannel(); only the log message differs.
		String result = "";
		Bundle metaData = null;
		ApplicationInfo ai = null;
		try {
			ai = mContext.getPackageManager().getApplicationInfo(
					mContext.getPackageName(), PackageManager.GET_META_DATA);
			if (null != ai) {
				metaData = ai.metaData;
			}
			if (null != metaData) {
				Object ob = metaData.get("ServerChannelId");
				if (null != ob) {
					result = metaData.get("ServerChannelId").toString();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (result == null || result.equals("")) {
			result = "unknown";
		}
		EvmeNexUtils.Debug_e(TAG, "-------UUChannel:" + result);
		return result;
	}
}
