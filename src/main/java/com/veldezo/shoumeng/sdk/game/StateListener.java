/*
 * Three hooks: a start notice, a UserInfo2 result, and a finish notice.
 */
package com.veldezo.shoumeng.sdk.game;

import com.veldezo.shoumeng.sdk.game.model.UserInfo2;

public interface StateListener {
	public void onStart();

	public void onResult(UserInfo2 userInfo);

	public void onFinish();
}
