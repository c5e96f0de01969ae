/*
 * Binds pay id 906 and the PAY_ALIPAY_H5 name to OrderPay's pay-page flow.
 */
package com.veldezo.shoumeng.sdk.game.payment;

/**
 * Alipay H5: the order's pay page in the SDK's web view.
 */
public class AlipayH5Pay extends OrderPay {
    public AlipayH5Pay() {
        super("906", PayWayFactory.PAY_ALIPAY_H5, true);
    }
}
