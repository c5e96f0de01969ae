/*
 * Reports a screenless registration's outcome: the user, or a failure code and message.
 */
package com.veldezo.shoumeng.sdk.game.login.callback;

import com.veldezo.shoumeng.sdk.game.model.UserInfo2;

/**
 * 无界面注册的结果
 */
public interface RegisterCallback {
	void onRegisterSuccess(UserInfo2 userInfo);

	void onRegisterFailed(int code, String message);
}
