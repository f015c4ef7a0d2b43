/*
 * Runs a local SwitchServer answering with the switch values given to it, points the Agent's
 * ConnToServer at it, and checks whether AllowShowIPTip and IsShowAds come out on. The answer
 * arrives off the test thread, so askSwitches waits on the request log line before the switches
 * are read.
 */
package com.EvmeNex.Pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.EvmeNex.AppTestBase;

import org.junit.After;
import org.junit.Test;

import switchserver.SwitchServer;

/** The switches from the switch server. */
public class ServerSwitchTest extends AppTestBase {

	private SwitchServer server;

	@After
	public void stopServer() {
		if (server != null) {
			server.stop();
		}
	}

	/** Asks the switch server at url and waits for the request thread to answer. */
	private Agent askSwitches(String url) throws Exception {
		Agent agent = startAgent();
		assertTrue(agent.connToServer.HasInternet);
		agent.connToServer.Url = url;
		agent.initVerNumTip();
		// Polls every 50 ms for up to ten seconds, then waits 100 ms more for the answer; if the
		// line never appears, the wait just runs out.
		long end = System.currentTimeMillis() + 10000;
		while (!logged("ConnToServer", "Request url==>") && System.currentTimeMillis() < end) {
			Thread.sleep(50);
		}
		Thread.sleep(100);
		return agent;
	}

	@Test
	public void switchesOnFromTheServerShowTheTipAndAds() throws Exception {
		server = new SwitchServer(0, "1", "1");
		Agent agent = askSwitches(server.url());
		assertTrue(agent.AllowShowIPTip());
		assertTrue(agent.connToServer.IsShowAds);
	}

	@Test
	public void switchesStayOffWhenTheServerSaysNoOrIsMissing() throws Exception {
		server = new SwitchServer(0, "0", "0");
		assertFalse(askSwitches(server.url()).AllowShowIPTip());
		// Keeps the URL for a second ask after the server stops; nulling server stops stopServer
		// from stopping it twice.
		String url = server.url();
		server.stop();
		server = null;
		assertFalse(askSwitches(url).AllowShowIPTip());
	}

	@Test
	public void aWrongHashGetsNoSwitches() throws Exception {
		// An unescaped '&' in the channel name splits the request, so its hash no longer matches.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
				.applicationInfo.metaData.putString("ServerChannelId", "Test&Channel");
		server = new SwitchServer(0, "1", "1");
		Agent agent = askSwitches(server.url());
		assertTrue(logged("ConnToServer", "-----ConectResult:0"));
		assertFalse(agent.AllowShowIPTip());
	}

	@Test
	public void md5IsLowerCase32Hex() {
		Agent agent = startAgent();
		// These are the standard MD5 digests of "" and "a"; the second starts with 0, so md5 must
		// keep leading zeros in its 32 lower-case hex digits.
		assertEquals("d41d8cd98f00b204e9800998ecf8427e", agent.connToServer.md5(""));
		assertEquals("0cc175b9c0f1b6a831c399e269772661", agent.connToServer.md5("a"));
	}
}
