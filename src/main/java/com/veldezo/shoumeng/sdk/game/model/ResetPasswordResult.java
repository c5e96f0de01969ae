/*
 * Holds the reply to an SMS password reset: code and message for the outcome and the account it
 * applies to, all readable and null until set.
 */
package com.veldezo.shoumeng.sdk.game.model;

/**
 * 短信重置密码的结果
 */
public class ResetPasswordResult {
    private String code;
    private String message;
    private String account;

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

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }
}
