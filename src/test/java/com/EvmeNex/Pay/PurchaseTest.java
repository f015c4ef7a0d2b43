/*
 * Drives the Agent's purchase and replenish paths against the stub IapClient and checks that
 * nothing reaches the game as paid unless IAPSupport.doCheck accepts the signature. Tests call
 * Init with the object and method that receive PayResult messages, then Billing. The order is only
 * placed once the main looper runs, so tests advance it before checking logs, started activities
 * or delivered messages.
 */
package com.EvmeNex.Pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.util.Base64;

import com.EvmeNex.AppTestBase;
import com.huawei.hms.iap.IapApiException;
import com.huawei.hms.iap.IapClient;
import com.huawei.hms.support.api.client.Status;
import com.huawei.hms.support.hwid.HuaweiIdAuthService;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

/** Purchase and replenish through IAP, behind the signature check. */
public class PurchaseTest extends AppTestBase {

	/**
	 * Purchase data for product 1; the tests only ever pair it with a foreign signature, so every
	 * check on it must fail.
	 */
	private static final String PURCHASE = "{\"productId\":\"1\",\"purchaseToken\":\"token1\",\"purchaseState\":0}";

	private Agent agent;

	/**
	 * Also pops the sign-in request that Init starts, so the next started activity is whatever
	 * Billing opens.
	 */
	private Agent billing(String payID) {
		agent = startAgent();
		agent.Init("PGIAPManager", "PayResult");
		shadowOf(agent).getNextStartedActivityForResult();
		agent.Billing(payID);
		return agent;
	}

	/**
	 * Counts logged payment data for the product that Billing("1") orders, with amount 0.10 in
	 * CNY; the stub echoes the order request into that JSON, so this is the number of orders
	 * placed.
	 */
	private int ordersOfTheLoveGift() {
		int orders = 0;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(Agent.TAG)) {
			if (item.msg.startsWith("paymentData") && item.msg.contains("\"productName\":\"爱心大礼包\"")
					&& item.msg.contains("\"amount\":\"0.10\"") && item.msg.contains("\"currency\":\"CNY\"")) {
				orders++;
			}
		}
		return orders;
	}

	/**
	 * A fresh 2048-bit RSA key gives a well-formed Base64 signature that matches no key but this
	 * throwaway one.
	 */
	private static String signedByAnotherKey(String content) throws Exception {
		KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
		generator.initialize(2048);
		KeyPair pair = generator.generateKeyPair();
		Signature signature = Signature.getInstance("SHA256WithRSA");
		signature.initSign(pair.getPrivate());
		signature.update(content.getBytes("utf-8"));
		return Base64.encodeToString(signature.sign(), Base64.DEFAULT);
	}

	@Test
	public void billingOrdersTheBeanOnceAndTheUnsignedOrderNeverOpensThePayScreen() {
		billing("1");
		assertTrue(Agent.beInPurchase);
		// A second Billing before the first finishes yields one toast and, once the looper runs,
		// still only one order.
		agent.Billing("1");
		assertEquals(1, ShadowToast.shownToastCount());
		assertEquals("如果支付未到账，请重启游戏进入闯关界面自动补单哟", ShadowToast.getTextOfLatestToast());
		assertEquals(0, ordersOfTheLoveGift());

		// After one second the order is out; its empty signature fails the check, so no pay screen
		// opens, and within three seconds beInPurchase is clear.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertEquals(1, ordersOfTheLoveGift());
		assertTrue(logged(Agent.TAG, "check sign failed"));
		assertNull(shadowOf(agent).getNextStartedActivityForResult());
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		assertFalse(Agent.beInPurchase);
	}

	@Test
	public void everyPayScreenResultThatIsNotAVerifiedPurchaseFails() throws Exception {
		billing("1");
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		ShadowActivity screen = shadowOf(agent);
		// A missing result, a canceled one and an OK one with a foreign signature must each give
		// one FAILED PayResult and no consume.
		screen.callOnActivityResult(3002, Activity.RESULT_OK, null);
		screen.callOnActivityResult(3002, Activity.RESULT_CANCELED, new Intent().putExtra("returnCode", 60000));
		screen.callOnActivityResult(3002, Activity.RESULT_OK, new Intent().putExtra("returnCode", 0)
				.putExtra("inAppPurchaseData", PURCHASE).putExtra("inAppDataSignature", signedByAnotherKey(PURCHASE)));
		assertEquals(Arrays.asList("PGIAPManager.PayResult(FAILED;;1;result:)", "PGIAPManager.PayResult(FAILED;;1;result:)",
				"PGIAPManager.PayResult(FAILED;;1;result:)"), unity());
		assertFalse(logged("IapClient", "consumeOwnedPurchase"));
	}

	@Test
	public void iapFailuresSignInAgainOrResolveAndOrderTheSameBeanAgain() {
		// This failure must make the Agent start the sign-in screen under request code 3000.
		IapClient.purchaseFailure = new IapApiException(new Status(60050, "not signed in", null));
		billing("1");
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		ShadowActivity.IntentForResult next = shadowOf(agent).getNextStartedActivityForResult();
		assertEquals(3000, next.requestCode);
		assertEquals(HuaweiIdAuthService.ACTION_SIGN_IN, next.intent.getAction());

		Intent protocolScreen = new Intent("pay.protocol");
		// This failure carries an intent, which must be started under request code 3001; its OK
		// result, with the failure cleared, must order again.
		IapClient.purchaseFailure = new IapApiException(new Status(60055, "protocol not agreed", protocolScreen));
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		agent.Billing("1");
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		next = shadowOf(agent).getNextStartedActivityForResult();
		assertEquals(3001, next.requestCode);
		assertEquals("pay.protocol", next.intent.getAction());

		IapClient.purchaseFailure = null;
		shadowOf(agent).receiveResult(protocolScreen, Activity.RESULT_OK, null);
		assertEquals(1, ordersOfTheLoveGift());
	}

	@Test
	public void doCheckRejectsSignaturesTheKeyDidNotMake() throws Exception {
		assertFalse(IAPSupport.doCheck(PURCHASE, signedByAnotherKey(PURCHASE)));
		assertFalse(IAPSupport.doCheck(PURCHASE, ""));
	}

	@Test
	public void replenishDeliversNothingUnverified() throws Exception {
		agent = startAgent();
		agent.Init("PGIAPManager", "PayResult");
		// Replenish with no owned purchases sends nothing; an owned one with a foreign signature
		// is logged as failed, and is neither delivered nor consumed.
		agent.replenishPay();
		assertTrue(unity().isEmpty());

		IapClient.ownedPurchases.add(PURCHASE);
		IapClient.ownedSignatures.add(signedByAnotherKey(PURCHASE));
		agent.replenishPay();
		assertTrue(logged(Agent.TAG, "check sign failed"));
		assertTrue(unity().isEmpty());
		assertFalse(logged("IapClient", "consumeOwnedPurchase"));
	}
}
