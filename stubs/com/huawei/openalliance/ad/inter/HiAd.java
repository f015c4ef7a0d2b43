// Stand-in for Huawei's ads SDK: there is no user info to enable.
package com.huawei.openalliance.ad.inter;

import android.content.Context;

public class HiAd {

	public static HiAd getInstance(Context context) {
		return new HiAd();
	}

	public void enableUserInfo(boolean enable) {
	}
}
