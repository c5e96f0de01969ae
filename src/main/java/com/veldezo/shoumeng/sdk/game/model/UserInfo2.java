/*
 * Holds a user's login result and profile, stored locally by implementing Serializable. Many
 * fields have setters only, so they are written and serialized with the object but never read back
 * through this class. Only code, message, phone, nickName, coreUser, sessionId, openId,
 * userRealName, idNum, loginAccount, icon and password have getters. Primitive fields are 0 or
 * false until set, and String fields stay null.
 */
package com.veldezo.shoumeng.sdk.game.model;

import java.io.Serializable;

/**
 * 用户信息（登录结果，保存在本地）
 */
public class UserInfo2 implements Serializable {
    /**
     * Fixed at 1 so stored copies still load after compatible changes; changing it makes Java
     * serialization reject earlier copies with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    private String code;
    private String message;
    /**
     * phone and mobile are separate fields set independently; nothing here keeps them equal.
     */
    private String phone;
    private String qq;
    private String email;
    private String bbsId;
    private String nickName;
    /**
     * state, sex, level, coin and score are ints that read as 0 when never set, which cannot be
     * told apart from a real 0.
     */
    private int state;
    private String exp;
    private int sex;
    private int level;
    /**
     * The user id is held as a String, so it is compared as text.
     */
    private String coreUser; // 用户ID
    private String sessionId;
    private String deviceCode;
    private String openId;
    private int coin;
    private String loginAuth;
    /**
     * Stays false until setNeedContact is called.
     */
    private boolean needContact;
    private String coinPwd;
    private String userRealName; // 实名信息
    private String idNum;
    private int score;
    private String mobile;
    private String loginAccount;
    private String icon; // 头像地址
    private String showUser;
    /**
     * isRegister and doubtable are flags kept as text, not booleans.
     */
    private String isRegister;
    private String doubtableId;
    private String doubtable;
    /**
     * Has both accessors and is saved in the serialized state like every other non-transient
     * field.
     */
    private String password;
    private String count;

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

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setBbsId(String bbsId) {
        this.bbsId = bbsId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setExp(String exp) {
        this.exp = exp;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getCoreUser() {
        return coreUser;
    }

    public void setCoreUser(String coreUser) {
        this.coreUser = coreUser;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public void setLoginAuth(String loginAuth) {
        this.loginAuth = loginAuth;
    }

    public void setNeedContact(boolean needContact) {
        this.needContact = needContact;
    }

    public void setCoinPwd(String coinPwd) {
        this.coinPwd = coinPwd;
    }

    public String getUserRealName() {
        return userRealName;
    }

    public void setUserRealName(String userRealName) {
        this.userRealName = userRealName;
    }

    public String getIdNum() {
        return idNum;
    }

    public void setIdNum(String idNum) {
        this.idNum = idNum;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getLoginAccount() {
        return loginAccount;
    }

    public void setLoginAccount(String loginAccount) {
        this.loginAccount = loginAccount;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setShowUser(String showUser) {
        this.showUser = showUser;
    }

    public void setIsRegister(String isRegister) {
        this.isRegister = isRegister;
    }

    public void setDoubtableId(String doubtableId) {
        this.doubtableId = doubtableId;
    }

    public void setDoubtable(String doubtable) {
        this.doubtable = doubtable;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setCount(String count) {
        this.count = count;
    }
}
