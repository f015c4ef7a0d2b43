/*
 * Holds the integer codes for each payment type and the current type. EvmeNexPay sets the current
 * type, and getChargeType turns it into a short label.
 */
package com.EvmeNex.Pay;

/**
 * 支付相关信息的存储
 */
public class PayConfig {

	/**
	 * 移动支付
	 */
	public static final int YD = 0;

	/**
	 * 联通支付
	 */
	public static final int LT = 1;

	/**
	 * 电信支付
	 */
	public static final int DX = 2;

	public static final int YX = 3;

	/**
	 * 当前支付类型
	 */
	public static int PayType;

	public static String getChargeType() {

		switch (PayType) {
		case YD:
			return "YD";

		case LT:
			return "LT";

		case DX:
			return "DX";

		case YX:
			return "YX";

		// Any unlisted value gives an empty label.
		default:
			return "";

		}

	}

}
