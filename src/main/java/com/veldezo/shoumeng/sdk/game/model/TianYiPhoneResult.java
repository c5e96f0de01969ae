/*
 * Holds an operator number-fetch reply as TianYiPhoneParser reads it. resultCode is -1 both when
 * the operator was not reached and when the key is missing, since the parser uses -1 as its
 * default. message is write-only.
 */
package com.veldezo.shoumeng.sdk.game.model;

/**
 * 运营商取号结果
 */
public class TianYiPhoneResult {
    private String code;
    private String message;
    private int resultCode; // 0成功，-1未到达运营商
    private String data; // 取号凭证

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
