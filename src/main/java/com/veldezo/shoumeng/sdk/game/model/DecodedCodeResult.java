/*
 * Holds only a code and message for an encrypted call's reply; both are write-only here.
 */
package com.veldezo.shoumeng.sdk.game.model;

/**
 * 加密接口的返回结果
 */
public class DecodedCodeResult {
    private String code;
    private String message;

    public void setCode(String code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
