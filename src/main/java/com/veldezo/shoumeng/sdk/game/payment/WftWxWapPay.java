/*
 * Binds pay id 904 and the PAY_WFT_WX_WAP name to OrderPay's pay-page flow.
 */
package com.veldezo.shoumeng.sdk.game.payment;

/**
 * WFT WeChat WAP: the order's pay page in the SDK's web view.
 */
public class WftWxWapPay extends OrderPay {
    public WftWxWapPay() {
        super("904", PayWayFactory.PAY_WFT_WX_WAP, true);
    }
}
