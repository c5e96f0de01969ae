/*
 * Binds pay id 903 and the PAY_LT_ALIPAY_WAP name to OrderPay's pay-page flow.
 */
package com.veldezo.shoumeng.sdk.game.payment;

/**
 * LT Alipay WAP: the order's pay page in the SDK's web view.
 */
public class LtAlipayWapPay extends OrderPay {
    public LtAlipayWapPay() {
        super("903", PayWayFactory.PAY_LT_ALIPAY_WAP, true);
    }
}
