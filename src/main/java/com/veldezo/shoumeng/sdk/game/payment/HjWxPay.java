/*
 * Binds pay id 907 and the PAY_HJ_WX name to OrderPay's pay-page flow.
 */
package com.veldezo.shoumeng.sdk.game.payment;

/**
 * HJ WeChat pay: the order's pay page in the SDK's web view.
 */
public class HjWxPay extends OrderPay {
    public HjWxPay() {
        super("907", PayWayFactory.PAY_HJ_WX, true);
    }
}
