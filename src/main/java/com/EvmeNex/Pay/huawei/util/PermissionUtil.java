/*
 * Checks and asks for runtime permissions. getDenyPermissions keeps the given permissions that are
 * not granted, and verifyPermissions is true when none are left. requestPermissions passes the
 * array to ActivityCompat, and the answer arrives later in the activity's
 * onRequestPermissionsResult with the same request code.
 */
package com.EvmeNex.Pay.huawei.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * The runtime permissions the app needs before the splash screen.
 */
public class PermissionUtil {

	public static final String[] PERMISSIONS = {
			Manifest.permission.READ_PHONE_STATE,
			Manifest.permission.WRITE_EXTERNAL_STORAGE,
			Manifest.permission.READ_EXTERNAL_STORAGE};

	public static boolean verifyPermissions(Activity activity, String[] permissions) {
		return getDenyPermissions(activity, permissions).length == 0;
	}

	public static String[] getDenyPermissions(Activity activity, String[] permissions) {
		List<String> denied = new ArrayList<String>();
		for (String permission : permissions) {
			if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
				denied.add(permission);
			}
		}
		// The denied permissions keep their input order, and an empty input gives an empty array,
		// which verifyPermissions counts as all granted.
		return denied.toArray(new String[0]);
	}

	public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
		ActivityCompat.requestPermissions(activity, permissions, requestCode);
	}
}
