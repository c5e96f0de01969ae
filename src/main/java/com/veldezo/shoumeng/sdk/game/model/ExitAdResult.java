/*
 * Holds one exit or login ad: link, type, title, image address and class id, plus code and
 * message. message and adClassId have setters only, so nothing here exposes them. The readable
 * fields are null when they were never set, so callers must allow for that.
 */
package com.veldezo.shoumeng.sdk.game.model;

/**
 * 退出/登录广告结果
 */
public class ExitAdResult {
    private String code;
    private String message;
    private String link;
    private String linkTaxonomy; // 广告类型
    private String title;
    private String adClassId;
    private String imageUrl;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getLinkTaxonomy() {
        return linkTaxonomy;
    }

    public void setLinkTaxonomy(String linkTaxonomy) {
        this.linkTaxonomy = linkTaxonomy;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setAdClassId(String adClassId) {
        this.adClassId = adClassId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
