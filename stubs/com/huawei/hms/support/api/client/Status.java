// Stand-in for HMS's call status: a code, an error text and the screen that resolves it.
package com.huawei.hms.support.api.client;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;

public class Status {

	private final int statusCode;
	private final String errorString;
	private final Intent resolution;

	public Status(int statusCode, String errorString, Intent resolution) {
		this.statusCode = statusCode;
		this.errorString = errorString;
		this.resolution = resolution;
	}

	public int getStatusCode() {
		return statusCode;
	}

	public String getErrorString() {
		return errorString;
	}

	public Intent getResolution() {
		return resolution;
	}

	public boolean hasResolution() {
		return resolution != null;
	}

	public void startResolutionForResult(Activity activity, int requestCode) throws IntentSender.SendIntentException {
		activity.startActivityForResult(resolution, requestCode);
	}
}
