// Stand-in for Huawei's floating game buoy: show and hide only log.
package com.huawei.hms.jos.games;

import android.util.Log;

public class BuoyClient {

	private static final String TAG = "BuoyClient";

	public void showFloatWindow() {
		Log.i(TAG, "showFloatWindow");
	}

	public void hideFloatWindow() {
		Log.i(TAG, "hideFloatWindow");
	}
}
