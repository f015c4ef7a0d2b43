/*
 * Tests EvmeNexPay's bean lookup and hand-off, PaySDKLT's mapping of results, the exit
 * confirmation and the carrier settings. Each IPayListener call is recorded as "success id" or
 * "error id msg". One string comparison therefore checks both the order and the content of the
 * results.
 */
package com.EvmeNex.Pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.telephony.TelephonyManager;

import com.EvmeNex.AppTestBase;
import com.EvmeNex.Log.PushConstant;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The pay façade and its backend. */
public class PayFacadeTest extends AppTestBase {

	private final List<String> results = new ArrayList<String>();

	private final IPayListener listener = new IPayListener() {
		public void payError(PayBean bean, String msg) {
			results.add("error " + (bean == null ? null : bean.getPayID()) + " " + msg);
		}

		public void paySuccess(PayBean bean) {
			results.add("success " + bean.getPayID());
		}
	};

	private Activity activity() {
		// A bare Activity serves as the host for these calls.
		return Robolectric.setupActivity(Activity.class);
	}

	@Test
	public void payLooksTheBeanUpAndHandsItToTheBackendUnlessPayIsFree() {
		EvmeNexPay pay = EvmeNexPay.getInstance(activity());
		// No bean has id "404", so the listener gets an error with a null bean and an empty
		// message, recorded as "error null ".
		pay.Pay("404", listener);
		PushConstant.isPayFree = true;
		// With isPayFree set, id "1" is reported as success without reaching the backend, which is
		// why PayBase.iPayListener stays null.
		pay.Pay("1", listener);
		assertNull(PayBase.iPayListener);

		PushConstant.isPayFree = false;
		Agent.beInPurchase = true;
		// Pay is not free, so bean "2" becomes CURRENTPAYBEAN and the listener goes to PayBase.
		// Within the next 300 ms beInPurchase is cleared, but no result for "2" is recorded.
		pay.Pay("2", listener);
		assertEquals("2", EvmeNexPay.CURRENTPAYBEAN.getPayID());
		assertSame(listener, PayBase.iPayListener);
		ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
		assertFalse(Agent.beInPurchase);
		assertEquals("[error null , success 1]", results.toString());
	}

	@Test
	public void payResultMapsSuccessCancelTextAndCodes() {
		PaySDKLT backend = new PaySDKLT(activity());
		// Before pay() has given the backend a listener, a result is not recorded at all.
		backend.PayResult(true, "");
		assertTrue(results.isEmpty());

		backend.pay(listener);
		EvmeNexPay.CURRENTPAYBEAN = EvmeNexPay.getInstance(activity()).GetPayBeanByPayID("5");
		// Traces each PayResult case. true is success whatever the text, CANCEL_FLAG comes out as
		// "-1", and other text is passed on. null becomes an empty message, and the number 5
		// becomes "5".
		backend.PayResult(true, "ignored");
		backend.PayResult(false, PayBase.CANCEL_FLAG);
		backend.PayResult(false, "timeout");
		backend.PayResult(false, null);
		backend.PayResult(false, 5);
		assertEquals("[success 5, error 5 -1, error 5 timeout, error 5 , error 5 5]", results.toString());
		assertEquals("立即满级", EvmeNexPay.CURRENTPAYBEAN.getPayName());
		// An id the table lacks, such as "22", gives null.
		assertNull(EvmeNexPay.getInstance(activity()).GetPayBeanByPayID("22"));
	}

	@Test
	public void exitAsksFirstAndOnlyConfirmFinishes() {
		Activity activity = activity();
		EvmeNexPay pay = EvmeNexPay.getInstance(activity);
		pay.Exit();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确定要退出吗?", shadowOf(dialog).getMessage().toString());
		// The dialog buttons' handlers run through the looper, so idle() is needed. The negative
		// button leaves the activity running, and only the positive one finishes it.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertFalse(activity.isFinishing());
		pay.Exit();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void musicIsOnAndEveryCarrierPaysThroughTheYdChannel() {
		Activity activity = activity();
		// The SIM operator here is one that DeviceInfoTest maps to type 1, and PayType starts as
		// DX. After SetPayChannelID(1), both the type and the charge type are still YD.
		shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setSimOperator("46001");
		EvmeNexPay pay = EvmeNexPay.getInstance(activity);
		PayConfig.PayType = PayConfig.DX;
		pay.SetPayChannelID(1);
		assertEquals(PayConfig.YD, PayConfig.PayType);
		assertEquals("YD", PayConfig.getChargeType());
		assertEquals(1, pay.isMusicEnabled());
	}
}
