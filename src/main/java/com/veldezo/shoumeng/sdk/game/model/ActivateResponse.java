/*
 * Holds the result of the SDK init call as ActivateParser fills it: code and message come from the
 * top level of the response, every other field from its data object. Every field is a String, so
 * flags and amounts stay as text and callers compare them as strings, e.g. a floating-button
 * column shows when its field equals "1". With no data object, all fields except code and message
 * stay null. When data is present but a key is missing, the parser stores an empty string instead.
 */
package com.veldezo.shoumeng.sdk.game.model;

/**
 * SDK初始化(sdk_init)结果
 */
public class ActivateResponse {
    /**
     * Copied as text from the response; this class does not judge success.
     */
    private String code;
    private String message;
    /**
     * From data.device_code; null when the response had no data object.
     */
    private String deviceCode;
    private String gameName;
    /**
     * Stored as received; nothing limits it to the styles named in the trailing note.
     */
    private String surfaceStyle; // 浮标风格: default_surface/blue/green
    private String subject;
    /**
     * Filled from the agreement key even though the trailing note describes a support contact; the
     * parser does no mapping.
     */
    private String agreement; // 客服QQ
    /**
     * This and the next three service fields are shown as received and are empty strings when
     * their keys are missing.
     */
    private String servicePhone;
    private String serviceTime;
    private String serviceWechat;
    private String serviceEmail;
    /**
     * Kept as text; any numeric use has to parse it and handle an empty value.
     */
    private String tuneAmount;
    /**
     * extraInfo and extraParam are passed through untouched from extra_info and extra_param.
     */
    private String extraInfo;
    private String extraParam;
    /**
     * needPhone, phoneFetchSwitch and realNameType are flags held as strings; their accepted
     * values are set by the code that reads them.
     */
    private String needPhone;
    private String phoneFetchSwitch;
    private String realNameType;
    private String showUser; // 浮标各栏目开关，"1"为显示
    /**
     * The show fields after showUser follow the same rule, one per floating-button column.
     */
    private String showGift;
    private String showMsgs;
    private String showArticles;
    private String showService;
    private String showForum;
    private String showWelfare;

    /**
     * The getters and setters below are plain accessors with no conversion or defaults.
     */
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

    public String getDeviceCode() {
        return deviceCode;
    }

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }

    public String getGameName() {
        return gameName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public String getSurfaceStyle() {
        return surfaceStyle;
    }

    public void setSurfaceStyle(String surfaceStyle) {
        this.surfaceStyle = surfaceStyle;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getAgreement() {
        return agreement;
    }

    public void setAgreement(String agreement) {
        this.agreement = agreement;
    }

    public String getServicePhone() {
        return servicePhone;
    }

    public void setServicePhone(String servicePhone) {
        this.servicePhone = servicePhone;
    }

    public String getServiceTime() {
        return serviceTime;
    }

    public void setServiceTime(String serviceTime) {
        this.serviceTime = serviceTime;
    }

    public String getServiceWechat() {
        return serviceWechat;
    }

    public void setServiceWechat(String serviceWechat) {
        this.serviceWechat = serviceWechat;
    }

    public String getServiceEmail() {
        return serviceEmail;
    }

    public void setServiceEmail(String serviceEmail) {
        this.serviceEmail = serviceEmail;
    }

    public String getTuneAmount() {
        return tuneAmount;
    }

    public void setTuneAmount(String tuneAmount) {
        this.tuneAmount = tuneAmount;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public String getExtraParam() {
        return extraParam;
    }

    public void setExtraParam(String extraParam) {
        this.extraParam = extraParam;
    }

    public String getNeedPhone() {
        return needPhone;
    }

    public void setNeedPhone(String needPhone) {
        this.needPhone = needPhone;
    }

    public String getPhoneFetchSwitch() {
        return phoneFetchSwitch;
    }

    public void setPhoneFetchSwitch(String phoneFetchSwitch) {
        this.phoneFetchSwitch = phoneFetchSwitch;
    }

    public String getRealNameType() {
        return realNameType;
    }

    public void setRealNameType(String realNameType) {
        this.realNameType = realNameType;
    }

    public String getShowUser() {
        return showUser;
    }

    public void setShowUser(String showUser) {
        this.showUser = showUser;
    }

    public String getShowGift() {
        return showGift;
    }

    public void setShowGift(String showGift) {
        this.showGift = showGift;
    }

    public String getShowMsgs() {
        return showMsgs;
    }

    public void setShowMsgs(String showMsgs) {
        this.showMsgs = showMsgs;
    }

    public String getShowArticles() {
        return showArticles;
    }

    public void setShowArticles(String showArticles) {
        this.showArticles = showArticles;
    }

    public String getShowService() {
        return showService;
    }

    public void setShowService(String showService) {
        this.showService = showService;
    }

    public String getShowForum() {
        return showForum;
    }

    public void setShowForum(String showForum) {
        this.showForum = showForum;
    }

    public String getShowWelfare() {
        return showWelfare;
    }

    public void setShowWelfare(String showWelfare) {
        this.showWelfare = showWelfare;
    }
}
