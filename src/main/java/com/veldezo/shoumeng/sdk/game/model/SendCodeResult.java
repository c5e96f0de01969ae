/*
 * Holds the reply to an SMS code request. SmsLoginView treats code "0" as sent, puts serialNumber
 * into the code field's hint and toasts message in every case. errorType is exposed for callers
 * that branch on it.
 */
package com.veldezo.shoumeng.sdk.game.model;

/**
 * 发送短信验证码的结果（errorType 为3时需要图片验证码）
 */
public class SendCodeResult {
    private String code;
    private String message;
    private String errorType;
    private String serialNumber;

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

    public String getErrorType() {
        return errorType;
    }

    public void setErrorType(String errorType) {
        this.errorType = errorType;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }
}
