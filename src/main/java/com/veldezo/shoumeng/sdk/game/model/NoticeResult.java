/*
 * Holds a login notice with code, title and content readable; id and message are write-only, so a
 * notice can be shown only by its title and content.
 */
package com.veldezo.shoumeng.sdk.game.model;

/**
 * 登录公告结果
 */
public class NoticeResult {
    private String code;
    private String message;
    private String id;
    private String title;
    private String content;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
