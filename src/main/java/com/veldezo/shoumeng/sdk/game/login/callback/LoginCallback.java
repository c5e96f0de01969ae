/*
 * Reports a screenless login's outcome: the user, or a failure code and message.
 */
package com.veldezo.shoumeng.sdk.game.login.callback;

import com.veldezo.shoumeng.sdk.game.model.UserInfo2;

/**
 * 无界面登录的结果
 */
public interface LoginCallback {
	void onLoginSuccess(UserInfo2 userInfo);

	void onLoginFailed(int code, String message);
}
