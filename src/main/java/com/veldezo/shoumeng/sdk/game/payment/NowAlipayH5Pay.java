/*
 * Binds pay id 273 to OrderPay with payPage false, so IpaynowPlugin receives the order's pay
 * params.
 */
package com.veldezo.shoumeng.sdk.game.payment;

/**
 * Alipay H5 through IpaynowPlugin, like NowAlipayPay with its own pay id.
 */
public class NowAlipayH5Pay extends OrderPay {
    public NowAlipayH5Pay() {
        super("273", PayWayFactory.PAY_NOW_ALIPAY_H5, false);
    }
}
