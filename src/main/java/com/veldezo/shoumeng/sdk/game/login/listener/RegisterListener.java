/*
 * Reports that the user asked to open the registration screen.
 */
package com.veldezo.shoumeng.sdk.game.login.listener;

/**
 * 打开注册界面
 */
public interface RegisterListener {
	void onRegister();
}
