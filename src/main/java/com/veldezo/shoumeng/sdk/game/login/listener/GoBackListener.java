/*
 * Reports that the current screen or dialog should go back.
 */
package com.veldezo.shoumeng.sdk.game.login.listener;

/**
 * 返回上一界面
 */
public interface GoBackListener {
	void onGoBack();
}
