/*
 * Adds no fields to NowPayOrderInfo; NowAlipayPayOrderInfoParser fills it through the shared read.
 */
package com.veldezo.shoumeng.sdk.game.payment.model;

public class NowAlipayPayOrderInfo extends NowPayOrderInfo {
}
