/*
 * Checks the device and channel values Agent reports. These are the channel id and versions from
 * the test app's package info and the mobile type from the SIM operator. They also include
 * ConnectNetMessage's device snapshot, the TD channel read from the APK, and the two exit calls.
 */
package com.EvmeNex.Pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.format.Formatter;

import com.EvmeNex.AppTestBase;
import com.EvmeNex.Log.ConnectNetTask.ConnectNetMessage;
import com.EvmeNex.Log.PushRelaxUtils;
import com.EvmeNex.Utils.EvmeNexUtils;

import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** Device and channel info, exit. */
public class DeviceInfoTest extends AppTestBase {

	@Test
	public void channelVersionsAndUserIdComeFromTheAppAndTheGame() throws Exception {
		Agent agent = startAgent();
		assertEquals("TestChannel", agent.GetChannelID());
		assertEquals("1.22", agent.GetVersionNameForSetting());
		assertEquals(22, agent.GetVersionCode());
		agent.UserIdInit("player-7");
		assertEquals("player-7", PayBase.userId);

		// The singleton is cleared before the ServerChannelId meta-data is removed, so the next
		// GetChannelID reads the changed package info and answers "unknown".
		setStatic(ConnectNetMessage.class, "mConnectNetMessage", null);
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
				.applicationInfo.metaData.remove("ServerChannelId");
		assertEquals("unknown", agent.GetChannelID());
	}

	@Test
	public void mobileTypeFollowsTheSimOperator() {
		Agent agent = startAgent();
		TelephonyManager telephony = (TelephonyManager) agent.getSystemService(Context.TELEPHONY_SERVICE);
		// Robolectric's default SIM operator already gives 0, the same fallback an unknown
		// operator gets.
		assertEquals(0, agent.GetMobileType());
		String[] operators = {"46001", "46003", "46000", "99999"};
		// The expected codes are MobileType values: 1 is LT, 2 is DX and 0 is YD, and the
		// unmatched "99999" falls back to 0.
		int[] types = {1, 2, 0, 0};
		for (int i = 0; i < operators.length; i++) {
			shadowOf(telephony).setSimOperator(operators[i]);
			assertEquals(operators[i], types[i], agent.GetMobileType());
		}
	}

	@Test
	public void connectNetMessageTakesASnapshotOfTheDevice() throws Exception {
		grantPermissions();
		ConnectNetMessage info = ConnectNetMessage.getInstance(startAgent());
		assertEquals(app.getPackageName(), info.getPackageName());
		assertEquals("TuTuRun", info.getAppName());
		assertTrue(info.getDesity().matches("\\d+\\*\\d+"));
		assertFalse(info.getNetType().isEmpty());
		assertFalse(info.GetAvailMemory().isEmpty());

		// The first /proc/meminfo line reads "MemTotal: N kB", so token 1 is N in kB. Multiplying
		// by 1024 gives bytes, formatted the way the app formats total memory. The host running
		// the test must have /proc/meminfo.
		long totalKb = Long.parseLong(Files.readAllLines(Paths.get("/proc/meminfo")).get(0).split("\\s+")[1]);
		assertEquals(Formatter.formatFileSize(app, totalKb * 1024), info.GetTotalMemory());
	}

	@Test
	public void tdAppChannelIsReadFromTheApkOrFallsBack() throws Exception {
		// The test APK has no channel entry, so the fallback "10001000" comes back.
		EvmeNexUtils.getInstance(app);
		assertEquals("10001000", PushRelaxUtils.getInstance(app).GetTDAppChannel());

		File apk = File.createTempFile("app", ".apk");
		ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk));
		zip.putNextEntry(new ZipEntry("META-INF/channel_huawei_10086"));
		zip.close();
		// gainChannelDeviceZip opens sourceDir on each call, so pointing it at this zip gives
		// [huawei, 10086], which is reported joined as "huawei10086".
		app.getApplicationInfo().sourceDir = apk.getPath();
		assertEquals("huawei10086", PushRelaxUtils.getInstance(app).GetTDAppChannel());
	}

	@Test
	public void exitTellsTheGameAndYdExitFinishes() {
		Agent agent = startAgent();
		agent.InitExit("Main", "OnExit");
		// Exit only sends Main.OnExit with an empty message and leaves the activity running;
		// YDExit is what finishes it.
		agent.Exit();
		assertEquals("[Main.OnExit()]", unity().toString());
		assertFalse(agent.isFinishing());
		agent.YDExit();
		assertTrue(agent.isFinishing());
	}
}
