package com.EvmeNex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;

/**
 * The app's start under Robolectric, which plays the Android host: it launches the launcher
 * activity, grants what the app asks for as the device owner would, starts each activity the app
 * asks for, and prints each screen, its dialog and the app's log until the app waits for the user.
 * Run it with: mvn -B test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void start() throws Exception {
		ShadowLog.stream = System.out;
		Application app = RuntimeEnvironment.getApplication();
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// Follows each started activity until one starts nothing more. An intent without a
		// component also ends the loop.
		while (intent != null && intent.getComponent() != null) {
			Class<? extends Activity> screenClass = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			// setup() takes the activity through create, start, resume and visible, as a real
			// launch would.
			Activity activity = Robolectric.buildActivity(screenClass, intent).setup().get();
			System.out.println("== screen: " + screenClass.getName());
			ShadowActivity screen = shadowOf(activity);
			ShadowActivity.PermissionsRequest request = screen.getLastRequestedPermission();
			if (request != null) {
				System.out.println("== permissions granted: " + Arrays.toString(request.requestedPermissions));
				// new int[n] is all zeros, and 0 is PERMISSION_GRANTED, so every permission is
				// reported as granted.
				shadowOf(app).grantPermissions(request.requestedPermissions);
				activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
						new int[request.requestedPermissions.length]);
			}
			// Runs the work the activity posted, so a dialog it shows afterwards is on screen
			// before the check.
			shadowOf(Looper.getMainLooper()).idle();
			Dialog dialog = ShadowDialog.getLatestDialog();
			// The latest dialog may belong to an earlier screen; isShowing leaves out ones already
			// closed.
			if (dialog != null && dialog.isShowing()) {
				System.out.println("== dialog: " + dialog.getClass().getName());
				printTexts(dialog.getWindow().getDecorView());
			}
			// Only the first activity started is followed.
			intent = screen.getNextStartedActivity();
		}
		System.out.println("== waiting for the user");
	}

	/**
	 * Depth first, in view order. Buttons are TextViews, so their labels print too.
	 */
	private static void printTexts(View view) {
		if (view instanceof TextView) {
			System.out.println("   " + ((TextView) view).getText());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
