// Stand-in for Huawei's order answer: the status that opens the pay screen and the signed order.
package com.huawei.hms.iap.entity;

import com.huawei.hms.support.api.client.Status;

public class PurchaseIntentResult {

	private final Status status;
	private final String paymentData;
	private final String paymentSignature;

	public PurchaseIntentResult(Status status, String paymentData, String paymentSignature) {
		this.status = status;
		this.paymentData = paymentData;
		this.paymentSignature = paymentSignature;
	}

	public Status getStatus() {
		return status;
	}

	public String getPaymentData() {
		return paymentData;
	}

	public String getPaymentSignature() {
		return paymentSignature;
	}
}
