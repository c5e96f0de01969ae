/*
 * Holds an anti-addiction status reply: a code, a message that can be set but never read back
 * through this class, and a boolean state that is false until set.
 */
package com.veldezo.shoumeng.sdk.game.model;

/**
 * 防沉迷状态结果
 */
public class AddictionResult {
    private String code;
    private String message;
    private boolean preventAddictionState;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public boolean isPreventAddictionState() {
        return preventAddictionState;
    }

    public void setPreventAddictionState(boolean preventAddictionState) {
        this.preventAddictionState = preventAddictionState;
    }
}
