package com.EvmeNex.Pay;

/**
 * Callback pair for a payment attempt; each outcome receives the PayBean it concerns.
 */
public interface IPayListener {

    /**
     * 支付失败回调
     *
     * @param mPayBean mPayBean
     * @param msg   msg
     */
    void payError(PayBean mPayBean, String msg);

    /**
     * 支付成功回调
     *
     * @param mPayBean mPayBean
     */
    void paySuccess(PayBean mPayBean);

}
