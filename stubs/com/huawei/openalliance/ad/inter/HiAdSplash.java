// Stand-in for Huawei's splash ads: the placeholder splash ad is always available.
package com.huawei.openalliance.ad.inter;

import android.content.Context;

import com.huawei.openalliance.ad.beans.parameter.AdSlotParam;

public class HiAdSplash {

	public static HiAdSplash getInstance(Context context) {
		return new HiAdSplash();
	}

	public void setSloganDefTime(int millis) {
	}

	public boolean isAvailable(AdSlotParam adSlotParam) {
		return true;
	}
}
