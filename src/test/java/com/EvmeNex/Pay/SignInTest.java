/*
 * Checks sign-in through the stub HMS account classes and the player events that the Agent
 * submits. With no account, Init starts the sign-in screen under request code 3000, and only a
 * result with statusCode 0 sets the player that gameBegin reports. With
 * HuaweiIdAuthManager.signedIn preset, Init starts nothing and the game begins at once, and
 * stopping the activity ends it with the transaction id from the begin event's answer.
 */
package com.EvmeNex.Pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.EvmeNex.AppTestBase;
import com.huawei.hms.support.hwid.HuaweiIdAuthManager;
import com.huawei.hms.support.hwid.HuaweiIdAuthService;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

/** Sign-in and player events. */
public class SignInTest extends AppTestBase {

	/**
	 * Result intent whose HUAWEIID_SIGNIN_RESULT extra holds JSON with the given status code and
	 * the display name Tester.
	 */
	private static Intent signInResult(int statusCode) {
		return new Intent().putExtra("HUAWEIID_SIGNIN_RESULT",
				"{\"statusCode\":" + statusCode + ",\"displayName\":\"Tester\"}");
	}

	@Test
	public void withoutAnAccountInitOpensTheSignInScreenAndOnlyStatusZeroKeepsTheAccount() {
		Agent agent = startAgent();
		agent.Init("PGIAPManager", "PayResult");
		assertEquals("PGIAPManager", Agent.gameObjectForPay);
		assertEquals("PayResult", Agent.methodForPay);
		ShadowActivity.IntentForResult signIn = shadowOf(agent).getNextStartedActivityForResult();
		assertEquals(3000, signIn.requestCode);
		assertEquals(HuaweiIdAuthService.ACTION_SIGN_IN, signIn.intent.getAction());

		// A 2001 status and a result without the extra both leave no account, so the begin event
		// names player null.
		shadowOf(agent).receiveResult(signIn.intent, Activity.RESULT_OK, signInResult(2001));
		shadowOf(agent).receiveResult(signIn.intent, Activity.RESULT_OK, new Intent());
		agent.gameBegin();
		assertTrue(logged("PlayersClient", "GAMEBEGIN player=null"));

		shadowOf(agent).receiveResult(signIn.intent, Activity.RESULT_OK, signInResult(0));
		agent.gameBegin();
		assertTrue(logged("PlayersClient", "GAMEBEGIN player=Tester"));
	}

	@Test
	public void aSignedInAccountBeginsTheGameAndStopEndsItWithTheTransactionId() throws Exception {
		HuaweiIdAuthManager.signedIn = new AuthHuaweiId("Tester");
		ActivityController<Agent> controller = agentController(null, null, null);
		controller.get().Init("PGIAPManager", "PayResult");
		// With the account preset, no sign-in screen is started, and the begin event is logged for
		// Tester with player id 111111.
		assertNull(shadowOf(controller.get()).getNextStartedActivityForResult());
		assertTrue(logged("PlayersClient", "GAMEBEGIN player=Tester"));
		assertTrue(logged("PlayersClient", "playerId=111111"));

		// Takes the last logged submitPlayerEvent answer; the stub answers with a random
		// transactionId, and the end event must carry that same id.
		String answer = null;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(Agent.TAG)) {
			if (item.msg.startsWith("submitPlayerEvent traceId: ")) {
				answer = item.msg.substring("submitPlayerEvent traceId: ".length());
			}
		}
		String transactionId = new JSONObject(answer).getString("transactionId");
		controller.pause().stop();
		assertTrue(logged("PlayersClient", "GAMEEND player=Tester event=" + transactionId + " playerId=111111"));
	}
}
