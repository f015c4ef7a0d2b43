/*
 * Base class for the Robolectric tests. Before each test it clears the static singletons and flags
 * held by the app and its SDK classes, using reflection for private fields and plain assignment
 * for public ones. Its helpers grant the app's permissions, start Agent the way the splash does,
 * read from the log the messages sent to the game, search any log tag, and run work queued on the
 * main looper.
 */
package com.EvmeNex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.EvmeNex.Log.ConnectNetTask.ConnectNetMessage;
import com.EvmeNex.Log.PushConstant;
import com.EvmeNex.Log.PushRelaxUtils;
import com.EvmeNex.Pay.Agent;
import com.EvmeNex.Pay.EvmeNexPay;
import com.EvmeNex.Pay.PayBase;
import com.EvmeNex.Pay.huawei.util.PermissionUtil;
import com.EvmeNex.Utils.EvmeNexUtils;
import com.evmenex.plugins.utils.Utils;
import com.huawei.hms.iap.IapClient;
import com.huawei.hms.jos.AppUpdateClient;
import com.huawei.hms.support.hwid.HuaweiIdAuthManager;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Robolectric keeps the app's classes, and so their static singletons, for every test in a run:
 * each test starts from a fresh process state here.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	protected Application app;

	@Before
	public void freshProcess() throws Exception {
		app = RuntimeEnvironment.getApplication();
		setStatic(EvmeNexPay.class, "mEvmeNexPay", null);
		setStatic(PushRelaxUtils.class, "mPushRelaxUtils", null);
		setStatic(ConnectNetMessage.class, "mConnectNetMessage", null);
		setStatic(EvmeNexUtils.class, "mEvmeNexUtils", null);
		setStatic(Agent.class, "currentAuthHuaweiId", null);
		Utils.mUtils = null;
		Agent.playerPrefs = null;
		Agent.beInPurchase = false;
		PayBase.iPayListener = null;
		PushConstant.isPayFree = false;
		IapClient.purchaseFailure = null;
		IapClient.ownedPurchases.clear();
		IapClient.ownedSignatures.clear();
		HuaweiIdAuthManager.signedIn = null;
		AppUpdateClient.offeredUpdate = null;
	}

	/**
	 * getDeclaredField finds only fields declared by that exact class, not inherited ones; a wrong
	 * name throws NoSuchFieldException and fails setup before the test runs.
	 */
	protected static void setStatic(Class<?> type, String name, Object value) throws Exception {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		field.set(null, value);
	}

	protected void grantPermissions() {
		shadowOf(app).grantPermissions(PermissionUtil.PERMISSIONS);
	}

	/** Agent as SplashActivity starts it, with the splash ad markers. */
	protected ActivityController<Agent> agentController(String... markers) {
		// The varargs become the "启动屏" string-array extra; startAgent passes three nulls, which
		// gives an array of three null slots rather than an empty one.
		Intent intent = new Intent(app, Agent.class).putExtra("启动屏", markers);
		return Robolectric.buildActivity(Agent.class, intent).setup();
	}

	protected Agent startAgent() {
		return agentController(null, null, null).get();
	}

	/** What the game has received, one "object.method(message)" each. */
	protected static List<String> unity() {
		List<String> messages = new ArrayList<String>();
		// Returns the log lines UnityPlayer writes under its TAG, in the order they were logged.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(UnityPlayer.TAG)) {
			messages.add(item.msg);
		}
		return messages;
	}

	protected static boolean logged(String tag, String text) {
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			if (item.msg.contains(text)) {
				return true;
			}
		}
		return false;
	}

	protected static void idle() {
		// Runs only the main-looper tasks already due at the current clock; delayed posts stay
		// queued until a test advances time with idleMainLooper.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
