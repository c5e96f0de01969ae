/*
 * Holds the marquee reply: code and message plus separate scrolling texts for the login screen and
 * the user center. Every field is set-only.
 */
package com.veldezo.shoumeng.sdk.game.bean;

/**
 * 走马灯结果
 */
public class MarqueeResult {
    private String code;
    private String message;
    private String loginContent;
    private String userCenterContent;

    public void setCode(String code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setLoginContent(String loginContent) {
        this.loginContent = loginContent;
    }

    public void setUserCenterContent(String userCenterContent) {
        this.userCenterContent = userCenterContent;
    }
}
