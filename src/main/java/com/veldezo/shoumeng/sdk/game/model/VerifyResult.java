/*
 * Holds a verify-or-change reply: an int result where the trailing note gives 1 as success, a
 * message, and the email and mobile involved. result reads 0 when never set, which does not count
 * as success.
 */
package com.veldezo.shoumeng.sdk.game.model;

/**
 * 验证与修改结果
 */
public class VerifyResult {
    private int result; // 1为成功
    private String message;
    private String email;
    private String mobile;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
