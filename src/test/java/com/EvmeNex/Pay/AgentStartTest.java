/*
 * Starts Agent and checks what its creation does. That covers the SDK start-up logs and no dialog
 * unless an update is offered. It also covers the two ad containers in the game view, the buoy
 * shown while resumed and hidden on pause, and the forwarding of splash markers to the game.
 */
package com.EvmeNex.Pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.EvmeNex.AppTestBase;
import com.huawei.hms.jos.AppUpdateClient;
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** Agent's start. */
public class AgentStartTest extends AppTestBase {

	@Test
	public void agentStartsTheSdksReportsTheSplashMarkersAndShowsTheBuoyWhileResumed() throws Exception {
		// The third marker is null, so only two AdEvent messages are expected.
		ActivityController<Agent> controller = agentController("request:2", "show:2", null);
		Agent agent = controller.get();

		assertTrue(logged("JosAppsClient", "init"));
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertTrue(logged(Agent.TAG, "onCreate end"));
		assertTrue(logged("ConnToServer", "联网"));
		ViewGroup unityView = (ViewGroup) ((ViewGroup) agent.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(2, unityView.getChildCount());
		assertTrue(unityView.getChildAt(0) instanceof FrameLayout);
		assertTrue(unityView.getChildAt(1) instanceof LinearLayout);

		assertTrue(logged("BuoyClient", "showFloatWindow"));
		assertFalse(logged("BuoyClient", "hideFloatWindow"));
		// Pausing is what hides the buoy; before this point only showFloatWindow has been logged.
		controller.pause();
		assertTrue(logged("BuoyClient", "hideFloatWindow"));

		// Each non-null marker reaches the game after its 10 s wait.
		long end = System.currentTimeMillis() + 15000;
		// Polls real time for up to 15 s, since the 10 s wait does not run on the main looper's
		// clock. The extra 200 ms afterwards gives a stray third message time to appear before the
		// exact count is checked.
		while (unity().size() < 2 && System.currentTimeMillis() < end) {
			Thread.sleep(100);
		}
		Thread.sleep(200);
		assertEquals(2, unity().size());
		assertTrue(unity().contains("PGIAPManager.AdEvent(request:2)"));
		assertTrue(unity().contains("PGIAPManager.AdEvent(show:2)"));
	}

	@Test
	public void agentStartedWithoutTheSplashMarkersStillStarts() {
		// This intent has no "启动屏" extra, and creation still has to reach its last log line.
		Robolectric.buildActivity(Agent.class, new Intent(app, Agent.class)).setup();
		assertTrue(logged(Agent.TAG, "onCreate end"));
	}

	@Test
	public void anOfferedUpdateShowsTheUpdateDialog() {
		// With offeredUpdate set, starting Agent has to end with an alert dialog showing.
		AppUpdateClient.offeredUpdate = new ApkUpgradeInfo();
		startAgent();
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}
}
