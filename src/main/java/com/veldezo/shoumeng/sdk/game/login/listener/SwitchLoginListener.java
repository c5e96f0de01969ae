/*
 * Reports that the user asked to switch to SMS code login.
 */
package com.veldezo.shoumeng.sdk.game.login.listener;

/**
 * 切换到短信登录
 */
public interface SwitchLoginListener {
	void onSwitchToSmsLogin();
}
