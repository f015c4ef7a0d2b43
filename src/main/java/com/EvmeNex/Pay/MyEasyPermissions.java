/*
 * Helpers for Android runtime permissions. They check that every permission is granted, issue
 * requests through an Activity or an androidx Fragment host, and split the results into granted
 * and denied lists passed to the host's PermissionCallbacks. A host must be an Activity or
 * Fragment and must implement PermissionCallbacks, otherwise IllegalArgumentException is thrown
 * before any request is made. The host's own onRequestPermissionsResult has to forward to this
 * class's onRequestPermissionsResult, or the callbacks never fire. Two fixed helpers request the
 * storage group and the location group straight from an Activity, using codes 1 and 2.
 */
package com.EvmeNex.Pay;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class MyEasyPermissions {
    
    private static final String TAG = "MyEasyPermissions";

    /**
     * Returns false at the first permission that is not granted and skips the rest. With no
     * permissions passed, the loop does not run and the result is true.
     */
    public static boolean hasPermissions(@NonNull Context context, @NonNull String... perms) {
		for (String perm : perms) {
            boolean ret = ContextCompat.checkSelfPermission(context, perm) == PackageManager.PERMISSION_GRANTED;
            if (!ret) {
                return false;
            }
        }

        return true;
    }

	public static void requestPermissions(@NonNull Object host, @NonNull String rationale, int requestCode, @NonNull String... perms) {
                                                      
		// Passes the platform OK and Cancel string ids as the button labels and forwards the other
		// arguments unchanged.
		requestPermissions(host, rationale, android.R.string.ok, android.R.string.cancel, requestCode, perms);
	}

	public static void requestPermissions(@NonNull Object host, @NonNull String rationale, 
                                          int positiveButton, int negativeButton, int requestCode, @NonNull String... perms) {
		// Rejects an unsuitable host before any permission API is touched, so a wrong host throws
		// instead of showing a dialog.
		checkCallingObjectSuitability(host);

		boolean shouldShowRationale = false;
        for (String perm : perms) {
            // Once one permission needs a rationale the flag stays true, and the || short-circuit
            // stops querying the remaining permissions.
            shouldShowRationale = shouldShowRationale || shouldShowRequestPermissionRationale(host, perm);
        }

		if (shouldShowRationale) {
			executePermissionsRequest(host, perms, requestCode);
		} else {
			executePermissionsRequest(host, perms, requestCode);
        }
	}

	/**
	 * permissions and grantResults are read as parallel arrays indexed by the same i, as the
	 * framework delivers them. A grantResults array shorter than permissions throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, 
                                                                         @NonNull int[] grantResults, @NonNull Object host) {
		checkCallingObjectSuitability(host);
                
		// This cast cannot fail, because checkCallingObjectSuitability has already thrown for any
		// host that is not a PermissionCallbacks.
		PermissionCallbacks callbacks = (PermissionCallbacks) host;

		ArrayList<String> granted = new ArrayList<>();
                
        ArrayList<String> denied = new ArrayList<>();
                        
        // For example, permissions [CAMERA, FINE_LOCATION] with results [GRANTED, DENIED] give
        // granted=[CAMERA] and denied=[FINE_LOCATION]. Both callbacks then fire with the same
        // requestCode.
        for (int i = 0; i < permissions.length; i++) {
            String perm = permissions[i];
			if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(perm);
            } else {
                denied.add(perm);
            }
        }
                      
		// Each callback fires only when its list is non-empty. When the request is interrupted and
		// the arrays come back empty, neither callback fires.
		if (!granted.isEmpty()) {
			callbacks.onPermissionsGranted(requestCode, granted);
        }

		if (!denied.isEmpty()) {
			callbacks.onPermissionsDenied(requestCode, denied);
        }
                          
		// True only when there was at least one result and every result was granted.
		if (!granted.isEmpty() && denied.isEmpty()) {
			runAnnotatedMethods(host, requestCode);
        }
	}

	/**
	 * Returns false for any host that is neither an Activity nor a Fragment. Public callers have
	 * already validated the host before this is reached.
	 */
	private static boolean shouldShowRequestPermissionRationale(@NonNull Object host, @NonNull String perm) {
		if (host instanceof Activity) {
			return ActivityCompat.shouldShowRequestPermissionRationale((Activity) host, perm);
		} else if (host instanceof Fragment) {
			return ((Fragment) host).shouldShowRequestPermissionRationale(perm);
		} else {
			return false;
        }
    }

	private static void executePermissionsRequest(Object host, @NonNull String[] perms, int requestCode) {
                                   
        // The request is asynchronous. The system shows its dialog and delivers the answer later
        // to the host's onRequestPermissionsResult.
        checkCallingObjectSuitability(host);
                   
		if (host instanceof Activity) {
			ActivityCompat.requestPermissions((Activity) host, perms, requestCode);
		} else if (host instanceof Fragment) {
			((Fragment) host).requestPermissions(perms, requestCode);
        }
    }

	/**
	 * Returns null for other host types, and also for a Fragment that is not attached to an
	 * activity.
	 */
	@Nullable
	private static Activity getActivity(@NonNull Object host) {
		if (host instanceof Activity) {
			return ((Activity) host);
		} else if (host instanceof Fragment) {
			return ((Fragment) host).getActivity();
        } else {
			return null;
        }
    }

	private static void runAnnotatedMethods(@NonNull Object object, int requestCode) {
                                           
		for (Method method : object.getClass().getDeclaredMethods()) {
            
        }
    }

	/**
	 * The type check runs before the interface check. A plain object that implements
	 * PermissionCallbacks therefore gets the Activity-or-Fragment message.
	 */
	private static void checkCallingObjectSuitability(@Nullable Object object) {
		boolean isActivity = object instanceof Activity;
                                                  
		boolean isSupportFragment = object instanceof Fragment;
                                         
        if (!(isActivity || isSupportFragment)) {
            throw new IllegalArgumentException("Caller must be an Activity or a Fragment.");
        }

		if (!(object instanceof PermissionCallbacks)) {
			throw new IllegalArgumentException("Caller must implement PermissionCallbacks.");
        }
    }

    /**
     * Extends the framework result callback, so an implementing host also has
     * onRequestPermissionsResult, through which it forwards results into this class.
     */
    public interface PermissionCallbacks extends ActivityCompat.OnRequestPermissionsResultCallback {

		void onPermissionsGranted(int requestCode, List<String> perms);

		void onPermissionsDenied(int requestCode, List<String> perms);
    }


    // 储存权限要用到的
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * 请求权限
     *
     * @param activity
     */
    public static void verifyStoragePermissions(Activity activity) {
        //检测是否有写的权限
        int permission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Only the write permission is checked, but when it is missing both read and write are
        // requested together under code 1.
        if (permission != PackageManager.PERMISSION_GRANTED) {
            // 没有写的权限，去申请写的权限，会弹出对话框
            ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
        }
    }

	/**
	 * Request codes that let the host's result handler tell the storage request from the location
	 * request.
	 */
	private static final int REQUEST_EXTERNAL_STORAGE = 1;
	private static final int REQUEST_EXTERNAL_LOCATION = 2;
	/**
	 * Fine and coarse location, always requested together as a pair.
	 */
	private static String[] PERMISSIONS = {
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};


	public static void LOCATIONPermissions(Activity activity) {
                                        
        // If either location permission is missing, both are requested under code 2. If both are
        // already granted, nothing is requested.
        if (!MyEasyPermissions.hasPermissions(activity, PERMISSIONS)) {
            ActivityCompat.requestPermissions(activity, PERMISSIONS, REQUEST_EXTERNAL_LOCATION);
        }
    }
}
