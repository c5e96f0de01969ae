/*
 * Holds an unread-message reply: a readable code, a set-only message, and a hasUnreadMsg flag that
 * is false until set.
 */
package com.veldezo.shoumeng.sdk.game.bean;

/**
 * 未读消息结果
 */
public class UnreadResult {
    private String code;
    private String message;
    private boolean hasUnreadMsg;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public boolean isHasUnreadMsg() {
        return hasUnreadMsg;
    }

    public void setHasUnreadMsg(boolean hasUnreadMsg) {
        this.hasUnreadMsg = hasUnreadMsg;
    }
}
