/*
 * Process-wide helper bound to the first Context it gets. It turns PushRelaxUtils' carrier string
 * into a MobileType, looks up this package's resource ids by name, and reads a channel and app id
 * from an entry name inside the installed APK. getInstance with a Context has to run before the
 * instance methods, since each of them reads mContext.
 */
package com.EvmeNex.Utils;

import android.content.Context;
import android.util.Log;

import com.EvmeNex.Log.PushRelaxUtils;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class EvmeNexUtils {
	private static final String CHANNEL_ENTRY = "META-INF/channel_";
	private static EvmeNexUtils mEvmeNexUtils = null;
	private Context mContext;

	/**
	 * 运营商类型，value() 与 PayConfig 的 YD、LT、DX 一致
	 */
	public enum MobileType {
		MOBILE_TYPE_YD(0), MOBILE_TYPE_LT(1), MOBILE_TYPE_DX(2);

		private final int value;

		MobileType(int value) {
			this.value = value;
		}

		public int value() {
			return value;
		}
	}

	private EvmeNexUtils(Context context) {
		mContext = context;
	}

	/**
	 * The first Context passed in is kept for the life of the process, like PushRelaxUtils.
	 */
	public static EvmeNexUtils getInstance(Context context) {
		if (mEvmeNexUtils == null) {
			mEvmeNexUtils = new EvmeNexUtils(context);
		}
		return mEvmeNexUtils;
	}

	public static void Debug_e(String tag, String msg) {
		Log.e(tag, msg);
	}

	/**
	 * 根据SIM卡运营商判断类型，未知运营商按移动处理
	 */
	public MobileType GetMobileType() {
		String type = PushRelaxUtils.getInstance(mContext).getPhoneUseMobileType();
		if ("LT".equals(type)) {
			return MobileType.MOBILE_TYPE_LT;
		}
		if ("DX".equals(type)) {
			return MobileType.MOBILE_TYPE_DX;
		}
		// Any other string, including null, falls back to YD; null is safe here because the
		// literal is the receiver of equals.
		return MobileType.MOBILE_TYPE_YD;
	}

	/**
	 * 根据资源名和类型获取本应用的资源id，找不到时为0
	 */
	public int getResources(String name, String type) {
		return mContext.getResources().getIdentifier(name, type, mContext.getPackageName());
	}

	/**
	 * 从安装包中的 META-INF/channel_渠道_appId 条目读取渠道和appId，没有或读不到时返回null
	 */
	public String[] gainChannelDeviceZip() {
		ZipFile zipFile = null;
		try {
			zipFile = new ZipFile(mContext.getApplicationInfo().sourceDir);
			Enumeration<? extends ZipEntry> entries = zipFile.entries();
			while (entries.hasMoreElements()) {
				String name = entries.nextElement().getName();
				if (name.startsWith(CHANNEL_ENTRY)) {
					// For "META-INF/channel_huawei_10086", the suffix "huawei_10086" splits into
					// [huawei, 10086]. A suffix with no underscore gives one part and the scan
					// moves on, while extra underscores return every part.
					String[] data = name.substring(CHANNEL_ENTRY.length()).split("_");
					if (data.length >= 2) {
						return data;
					}
				}
			}
		} catch (IOException e) {
			Debug_e("EvmeNexUtils", "gainChannelDeviceZip:" + e);
		} finally {
			// finally also runs on the early return inside the loop, so the archive is closed on
			// every path.
			try {
				if (zipFile != null) {
					zipFile.close();
				}
			} catch (IOException e) {
			}
		}
		return null;
	}
}
