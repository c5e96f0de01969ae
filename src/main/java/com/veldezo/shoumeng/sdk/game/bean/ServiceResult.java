/*
 * Holds the game service reply: a readable code and message, plus a service string that can be set
 * but not read.
 */
package com.veldezo.shoumeng.sdk.game.bean;

/**
 * 游服信息结果
 */
public class ServiceResult {
    private String code;
    private String message;
    private String service;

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

    public void setService(String service) {
        this.service = service;
    }
}
