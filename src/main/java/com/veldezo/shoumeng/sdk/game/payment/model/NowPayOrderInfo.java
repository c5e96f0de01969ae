/*
 * A plain holder that NowPayOrderInfoParser.read fills and OrderPay reads. Code and message read
 * as empty strings when the JSON lacks those keys. payParams stays null when the answer has no
 * data object.
 */
package com.veldezo.shoumeng.sdk.game.payment.model;

/**
 * The server's answer to an order request: its code ("0" = accepted), message and the pay params
 * for the payment plugin (or the pay page's URL for the web pay ways).
 */
public class NowPayOrderInfo {
    private String code;
    private String message;
    private String payParams;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getPayParams() {
        return payParams;
    }

    public void setPayParams(String payParams) {
        this.payParams = payParams;
    }
}
