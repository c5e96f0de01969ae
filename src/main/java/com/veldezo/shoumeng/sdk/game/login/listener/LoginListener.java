/*
 * Reports a login request with account, password and the login type code.
 */
package com.veldezo.shoumeng.sdk.game.login.listener;

/**
 * 登录按钮：typeCode 0 账号密码登录，1 手机号短信验证码登录
 */
public interface LoginListener {
	void onLogin(String account, String password, int typeCode);
}
