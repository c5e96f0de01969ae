/*
 * Receives a payment outcome: success, cancellation, or failure with a code and message.
 */
package com.veldezo.shoumeng.sdk.game.payment;

public interface PayResultListener {
    public void onPaySuccess();

    public void onPayCancelled();

    public void onPayFailed(int errorCode, String errorMessage);
}
