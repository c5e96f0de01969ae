/*
 * Holds a gift reply: code and message strings plus haveNewGifts as an int. The message can be set
 * but not read back.
 */
package com.veldezo.shoumeng.sdk.game.bean;

/**
 * 礼包信息结果
 */
public class GiftResult {
    private String code;
    private String message;
    private int haveNewGifts;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getHaveNewGifts() {
        return haveNewGifts;
    }

    public void setHaveNewGifts(int haveNewGifts) {
        this.haveNewGifts = haveNewGifts;
    }
}
