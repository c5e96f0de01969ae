/*
 * Lazily created single instance holding the account of the latest login; each set replaces the
 * previous one.
 */
package com.veldezo.shoumeng.sdk.app.api;

/**
 * 当前登录状态：最近一次登录的账号
 */
public class LoginState {
	private static LoginState instance;
	private String loginAccount;

	public static LoginState getInstance() {
		if (instance == null) {
			instance = new LoginState();
		}
		return instance;
	}

	public void setLoginAccount(String loginAccount) {
		this.loginAccount = loginAccount;
	}
}
