package com.veldezo.shoumeng.sdk.game.model;

/**
 * 加密接口的返回结果
 */
public class DecodedCodeResult {
    private String code;
    private String message;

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
}
