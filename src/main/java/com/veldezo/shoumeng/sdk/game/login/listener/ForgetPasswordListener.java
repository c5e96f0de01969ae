/*
 * Reports a forgot-password request, carrying the account currently typed in.
 */
package com.veldezo.shoumeng.sdk.game.login.listener;

/**
 * 忘记密码
 */
public interface ForgetPasswordListener {
	void onForgetPassword(String account);
}
