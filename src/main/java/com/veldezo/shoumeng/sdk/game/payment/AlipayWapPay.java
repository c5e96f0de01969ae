/*
 * Binds pay id 905 and the PAY_ALIPAY_WAP name to OrderPay's pay-page flow.
 */
package com.veldezo.shoumeng.sdk.game.payment;

/**
 * Alipay WAP: the order's pay page in the SDK's web view.
 */
public class AlipayWapPay extends OrderPay {
    public AlipayWapPay() {
        super("905", PayWayFactory.PAY_ALIPAY_WAP, true);
    }
}
