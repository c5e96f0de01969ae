/*
 * Reports a successful login with the user info and the server message.
 */
package com.veldezo.shoumeng.sdk.game.login.listener;

import com.veldezo.shoumeng.sdk.game.model.UserInfo2;

/**
 * 登录成功（服务器返回code为0）
 */
public interface OnLoginSuccessListener {
	void onLoginSuccess(UserInfo2 userInfo, String msg);
}
