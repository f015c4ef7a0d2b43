// Stand-in for Huawei's in-app purchase client. It answers unpaid: it holds no key and signs
// nothing, so no order or purchase it returns passes the app's signature check.
package com.huawei.hms.iap;

import android.content.Intent;
import android.util.Log;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseReq;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseResult;
import com.huawei.hms.iap.entity.OwnedPurchasesReq;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;
import com.huawei.hms.iap.entity.PurchaseIntentResult;
import com.huawei.hms.iap.entity.PurchaseIntentWithPriceReq;
import com.huawei.hms.iap.entity.PurchaseResultInfo;
import com.huawei.hms.support.api.client.Status;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class IapClient {

	private static final String TAG = "IapClient";

	public static final String ACTION_PAY = "com.huawei.hms.iap.action.PAY";

	/** Set only by a test's own call: the failure that the next orders answer with. */
	public static IapApiException purchaseFailure;

	/** Owned, undelivered purchases and their signatures; empty unless a test's own call adds some. */
	public static final List<String> ownedPurchases = new ArrayList<String>();
	public static final List<String> ownedSignatures = new ArrayList<String>();

	public Task<PurchaseIntentResult> createPurchaseIntentWithPrice(PurchaseIntentWithPriceReq req) {
		if (purchaseFailure != null) {
			return new Task<PurchaseIntentResult>(null, purchaseFailure);
		}
		String paymentData;
		try {
			paymentData = new JSONObject().put("productId", req.getProductId())
					.put("productName", req.getProductName()).put("amount", req.getAmount())
					.put("currency", req.getCurrency()).toString();
		} catch (JSONException e) {
			return new Task<PurchaseIntentResult>(null, e);
		}
		Intent payScreen = new Intent(ACTION_PAY).putExtra("paymentData", paymentData);
		// Unsigned: the signature is empty.
		return new Task<PurchaseIntentResult>(new PurchaseIntentResult(new Status(0, "", payScreen), paymentData, ""), null);
	}

	/** Reads the pay screen's answer; no return code means the payment failed (-1). */
	public PurchaseResultInfo parsePurchaseResultInfoFromIntent(Intent data) {
		if (data == null) {
			return null;
		}
		return new PurchaseResultInfo(data.getIntExtra("returnCode", -1),
				data.getStringExtra("inAppPurchaseData"), data.getStringExtra("inAppDataSignature"));
	}

	public Task<OwnedPurchasesResult> obtainOwnedPurchases(OwnedPurchasesReq req) {
		return new Task<OwnedPurchasesResult>(new OwnedPurchasesResult(
				new ArrayList<String>(ownedPurchases), new ArrayList<String>(ownedSignatures)), null);
	}

	public Task<ConsumeOwnedPurchaseResult> consumeOwnedPurchase(ConsumeOwnedPurchaseReq req) {
		Log.i(TAG, "consumeOwnedPurchase " + req.getPurchaseToken());
		return new Task<ConsumeOwnedPurchaseResult>(new ConsumeOwnedPurchaseResult(), null);
	}
}
