/*
 * Adds no fields to NowPayOrderInfo; NowWxProgramPayOrderInfoParser fills it through the shared
 * read.
 */
package com.veldezo.shoumeng.sdk.game.payment.model;

public class NowWxProgramPayOrderInfo extends NowPayOrderInfo {
}
