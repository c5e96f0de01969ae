/*
 * Reports leaving the other-recovery screen, with the LoginActivity code to go to next.
 */
package com.veldezo.shoumeng.sdk.game.login.listener;

/**
 * 其他找回方式界面的返回
 */
public interface FindPasswordMethodsListener {
	void onFindPasswordMethodsBack(int connectWay);
}
