// Stand-in for Huawei's order request; the stand-in client reads the product, name, amount and currency.
package com.huawei.hms.iap.entity;

public class PurchaseIntentWithPriceReq {

	private String productName;
	private String amount;
	private String productId;
	private String currency;

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getCurrency() {
		return currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	/**
	 * These setters discard their argument here; the HMS request class keeps each value for the
	 * order.
	 */
	public void setDeveloperPayload(String developerPayload) {
	}

	public void setPriceType(int priceType) {
	}

	public void setSdkChannel(String sdkChannel) {
	}

	public void setServiceCatalog(String serviceCatalog) {
	}

	public void setCountry(String country) {
	}
}
