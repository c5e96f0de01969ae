/*
 * Holds a phone lookup or check reply with code, message and phone readable. key can be set, but
 * no getter returns it.
 */
package com.veldezo.shoumeng.sdk.game.model;

/**
 * 取号/验证手机号结果
 */
public class LoginPhoneResult {
    private String code;
    private String message;
    private String phone;
    private String key;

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

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
