/*
 * Holds a count reply: the server's code and message plus the count itself, kept as a string. The
 * message can be set but not read back.
 */
package com.veldezo.shoumeng.sdk.game.bean;

/**
 * 游戏统计数量结果
 */
public class CountResult {
    private String code;
    private String message;
    private String num;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }
}
