// Stand-in for Huawei's owned purchases query.
package com.huawei.hms.iap.entity;

public class OwnedPurchasesReq {

	/**
	 * The body is empty, so the price type is ignored; HMS returns only owned purchases of the
	 * type set here.
	 */
	public void setPriceType(int priceType) {
	}
}
