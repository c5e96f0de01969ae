/*
 * Binds pay id 902 and the PAY_LT_APPAY name to OrderPay's pay-page flow.
 */
package com.veldezo.shoumeng.sdk.game.payment;

/**
 * LT app pay: the order's pay page in the SDK's web view.
 */
public class LtAppPay extends OrderPay {
    public LtAppPay() {
        super("902", PayWayFactory.PAY_LT_APPAY, true);
    }
}
