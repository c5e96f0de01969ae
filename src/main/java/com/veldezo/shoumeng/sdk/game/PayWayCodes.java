package com.veldezo.shoumeng.sdk.game;

/**
 * Pay-way codes sent with an order request.
 */
public class PayWayCodes {
    /** The code the plugin pay ways send (NowPay's WeChat type sends "2"). */
    public static String PLUGIN_PAYWAY = "5";
}
