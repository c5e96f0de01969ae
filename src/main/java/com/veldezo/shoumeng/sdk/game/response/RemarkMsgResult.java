/*
 * Data holder for a message with a link: code, message, link address and link text, plus two
 * strings for the top-right and bottom-right positions. It has only getters and setters, with no
 * checks, and a toString that prints all six fields.
 */
package com.veldezo.shoumeng.sdk.game.response;

/**
 * 
 * 带链接提示
 * 
 * RemarkMsgResult
 * 
 */
public class RemarkMsgResult {
    private String code; // 返回码
    private String message;// 提示消息
    private String url;// 链接地址
    private String rightTop;//右上
    private String rightBottom;//右下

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


    /**
     * Text shown for the link; it has no default and stays null until set.
     */
    private String urlText;

    public String getUrlText() {
        return urlText;
    }

    public void setUrlText(String urlText) {
        this.urlText = urlText;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getRightTop() {
        return rightTop;
    }

    public void setRightTop(String rightTop) {
        this.rightTop = rightTop;
    }

    public String getRightBottom() {
        return rightBottom;
    }

    public void setRightBottom(String rightBottom) {
        this.rightBottom = rightBottom;
    }

    @Override
    public String toString() {
        // The prefix printed here is InitRemarkMsgResult.
        return "InitRemarkMsgResult{" +
                "code='" + code + '\'' +
                ", message='" + message + '\'' +
                ", url='" + url + '\'' +
                ", rightTop='" + rightTop + '\'' +
                ", rightBottom='" + rightBottom + '\'' +
                ", urlText='" + urlText + '\'' +
                '}';
    }
}
