/*
 * Walks the launch path. With no agreement saved, SplashActivity hands off to ProtocolActivity and
 * finishes. ProtocolActivity shows the ProtocolDialog, and on agree it saves the flag and returns
 * to SplashActivity, first asking for permissions if they are not granted. SplashActivity asks for
 * PERMISSIONS with code 10000 and shows a splash ad. It then starts Agent with a three-slot "启动屏"
 * marker array after a tap, a 10 s timeout or a failed load.
 */
package com.EvmeNex.Pay;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.widget.TextView;

import com.EvmeNex.AppTestBase;
import com.EvmeNex.Pay.huawei.protocol.ProtocolActivity;
import com.EvmeNex.Pay.huawei.protocol.ProtocolDialog;
import com.EvmeNex.Pay.huawei.util.SharedInfoService;
import com.EvmeNex.TuTuRun.egame.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;


/** Launch, user agreement and splash. */
public class LaunchTest extends AppTestBase {

	/**
	 * The intent the system launcher sends, with the MAIN action and LAUNCHER category, aimed at
	 * the app's launcher activity.
	 */
	private Intent launcherIntent() {
		return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
	}

	private static ProtocolDialog protocolDialog() {
		// Casts the most recent dialog, so it works only while the ProtocolDialog is the last one
		// shown.
		return (ProtocolDialog) ShadowDialog.getLatestDialog();
	}

	/** The next app screen started, past the system's permission screen. */
	private static String started(android.app.Activity activity) {
		Intent next;
		// getNextStartedActivity pops intents, so each call consumes them. Intents with no
		// component, such as the permission request, are skipped, and null means no app screen was
		// started.
		while ((next = shadowOf(activity).getNextStartedActivity()) != null) {
			if (next.getComponent() != null) {
				return next.getComponent().getClassName();
			}
		}
		return null;
	}

	@Test
	public void firstLaunchShowsTheAgreementAndAgreeingOpensTheSplash() {
		// Permissions are granted but no agreement is saved, so the splash has to hand off to
		// ProtocolActivity and finish.
		grantPermissions();
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcherIntent()).setup().get();
		assertEquals(ProtocolActivity.class.getName(), started(splash));
		assertTrue(splash.isFinishing());

		ProtocolActivity protocol = Robolectric.buildActivity(ProtocolActivity.class).setup().get();
		ProtocolDialog dialog = protocolDialog();
		assertTrue(dialog.isShowing());
		assertEquals(app.getString(R.string.protocol_title),
				((TextView) dialog.findViewById(R.id.protocol_dialog_title)).getText().toString());
		// With permissions already granted, agree saves the flag, dismisses the dialog and starts
		// SplashActivity at once.
		dialog.findViewById(R.id.protocol_dialog_agree).performClick();

		assertTrue(SharedInfoService.getInstance(app).getIsAgreeProtocol());
		assertFalse(dialog.isShowing());
		assertEquals(SplashActivity.class.getName(), started(protocol));
		assertTrue(protocol.isFinishing());
	}

	@Test
	public void cancelOrClosingTheAgreementFinishesWithoutStartingAnything() {
		ProtocolActivity cancelled = Robolectric.buildActivity(ProtocolActivity.class).setup().get();
		// The cancel button finishes ProtocolActivity and starts nothing.
		protocolDialog().findViewById(R.id.protocol_dialog_cancel).performClick();
		assertTrue(cancelled.isFinishing());
		assertNull(started(cancelled));

		ProtocolActivity closed = Robolectric.buildActivity(ProtocolActivity.class).setup().get();
		// Dialog.cancel() delivers the OnCancelListener through a posted message, so idle() has to
		// run before the finish can be seen.
		protocolDialog().cancel();
		idle();
		assertTrue(closed.isFinishing());
		assertNull(started(closed));
		// Neither way out saves the agreement.
		assertFalse(SharedInfoService.getInstance(app).getIsAgreeProtocol());
	}

	@Test
	public void agreementSavedGoesStraightToSplashAndAgreeingWithoutPermissionsAsksForThem() {
		// No permissions are granted in this test, so agree asks for them with request code 0 and
		// starts nothing until the answer arrives.
		ProtocolActivity asking = Robolectric.buildActivity(ProtocolActivity.class).setup().get();
		protocolDialog().findViewById(R.id.protocol_dialog_agree).performClick();
		ShadowActivity.PermissionsRequest request = shadowOf(asking).getLastRequestedPermission();
		assertEquals(0, request.requestCode);
		assertNull(started(asking));
		// Request code 0 opens the splash whatever the answer.
		asking.onRequestPermissionsResult(0, request.requestedPermissions, new int[] {-1, -1, -1});
		assertEquals(SplashActivity.class.getName(), started(asking));

		// The agreement saved above makes a new ProtocolActivity skip the dialog and go straight
		// to SplashActivity.
		ProtocolActivity agreed = Robolectric.buildActivity(ProtocolActivity.class).setup().get();
		assertEquals(SplashActivity.class.getName(), started(agreed));
		assertTrue(agreed.isFinishing());
	}

	@Test
	public void splashAsksForPermissionsAndLoadsTheAdEvenWhenDenied() {
		// This is a plain intent with no permissions granted. The splash asks for PERMISSIONS in
		// that order with code 10000 and adds no ad view until the answer comes.
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, new Intent(app, SplashActivity.class)).setup().get();
		ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
		assertEquals(10000, request.requestCode);
		assertArrayEquals(new String[] {Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
				Manifest.permission.READ_EXTERNAL_STORAGE}, request.requestedPermissions);
		assertNull(splash.findViewById(R.id.splash_ad_view));

		// Even with all three denied, the ad view loads, after a "获取权限失败" toast.
		splash.onRequestPermissionsResult(10000, request.requestedPermissions,
				new int[] {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
		assertEquals("获取权限失败", ShadowToast.getTextOfLatestToast());
		assertNotNull(splash.findViewById(R.id.splash_ad_view));
	}

	/**
	 * Grants permissions and saves the agreement so the splash loads its ad at once; idle() runs
	 * what the load has queued before the test acts.
	 */
	private ActivityController<SplashActivity> splashWithAd() {
		grantPermissions();
		SharedInfoService.getInstance(app).setIsAgreeProtocol(true);
		ActivityController<SplashActivity> controller =
				Robolectric.buildActivity(SplashActivity.class, new Intent(app, SplashActivity.class)).setup();
		idle();
		return controller;
	}

	@Test
	public void tappingTheSplashAdStartsAgentWithTheMarkers() {
		SplashActivity splash = splashWithAd().get();
		// A tap starts Agent with the request and show markers and a null third slot, then
		// finishes the splash.
		splash.findViewById(R.id.splash_ad_view).performClick();
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(Agent.class.getName(), next.getComponent().getClassName());
		assertArrayEquals(new String[] {"request:2", "show:2", null}, next.getStringArrayExtra("启动屏"));
		assertTrue(splash.isFinishing());
	}

	@Test
	public void anAdNeverTappedTimesOutIntoAgent() {
		ActivityController<SplashActivity> controller = splashWithAd();
		// Window focus is given first. After 9 fake seconds nothing has started, and the tenth
		// second starts Agent.
		controller.windowFocusChanged(true);
		ShadowLooper.idleMainLooper(9, TimeUnit.SECONDS);
		// peek leaves the intent queued, so the getNextStartedActivity below still finds it.
		assertNull(shadowOf(controller.get()).peekNextStartedActivity());
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		Intent next = shadowOf(controller.get()).getNextStartedActivity();
		assertEquals(Agent.class.getName(), next.getComponent().getClassName());
		// A timed-out ad passes only the request marker; the show slot and the third slot are
		// null.
		assertArrayEquals(new String[] {"request:2", null, null}, next.getStringArrayExtra("启动屏"));
	}

	@Test
	public void anAdThatFailsToLoadGoesStraightIntoAgent() {
		// With no active network the ad fails to load, and the splash starts Agent with only the
		// request marker and finishes without waiting.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		SplashActivity splash = splashWithAd().get();
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(Agent.class.getName(), next.getComponent().getClassName());
		assertArrayEquals(new String[] {"request:2", null, null}, next.getStringArrayExtra("启动屏"));
		assertTrue(splash.isFinishing());
	}
}
