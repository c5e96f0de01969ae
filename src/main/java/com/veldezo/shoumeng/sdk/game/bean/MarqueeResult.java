package com.veldezo.shoumeng.sdk.game.bean;

/**
 * 走马灯结果
 */
public class MarqueeResult {
    private String code;
    private String message;
    private String loginContent;
    private String userCenterContent;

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

    public String getLoginContent() {
        return loginContent;
    }

    public void setLoginContent(String loginContent) {
        this.loginContent = loginContent;
    }

    public String getUserCenterContent() {
        return userCenterContent;
    }

    public void setUserCenterContent(String userCenterContent) {
        this.userCenterContent = userCenterContent;
    }
}
