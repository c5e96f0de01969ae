/*
 * Holds an image captcha reply; only content can be read back, while code and message are
 * write-only, so success cannot be checked through this class.
 */
package com.veldezo.shoumeng.sdk.game.model;

/**
 * 图片验证码（content为Base64编码的图片）
 */
public class ImageCodeResult {
    private String code;
    private String message;
    private String content;

    public void setCode(String code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
