/*
 * Reports a completed password reset with the account and its new password.
 */
package com.veldezo.shoumeng.sdk.game.login.listener;

/**
 * 密码已重置
 */
public interface ResetPasswordListener {
	void onPasswordReset(String loginAccount, String password);
}
