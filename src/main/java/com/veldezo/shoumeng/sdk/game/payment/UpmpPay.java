/*
 * Binds pay id 901 and the PAY_UPMP name to OrderPay's pay-page flow.
 */
package com.veldezo.shoumeng.sdk.game.payment;

/**
 * UnionPay: the order's pay page in the SDK's web view.
 */
public class UpmpPay extends OrderPay {
    public UpmpPay() {
        super("901", PayWayFactory.PAY_UPMP, true);
    }
}
