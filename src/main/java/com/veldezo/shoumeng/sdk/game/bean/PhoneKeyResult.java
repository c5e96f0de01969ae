/*
 * Holds a reply carrying a phone number and a key, plus the usual code and message. All four
 * fields are set-only.
 */
package com.veldezo.shoumeng.sdk.game.bean;

/**
 * 手机号和key结果
 */
public class PhoneKeyResult {
    private String code;
    private String message;
    private String phone;
    private String key;

    public void setCode(String code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
