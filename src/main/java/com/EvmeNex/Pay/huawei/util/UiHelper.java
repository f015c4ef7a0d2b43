/*
 * True only for landscape; portrait, square and undefined orientations all read as false.
 */
package com.EvmeNex.Pay.huawei.util;

import android.content.Context;
import android.content.res.Configuration;

public class UiHelper {

	public static boolean isLandscape(Context context) {
		return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
	}
}
