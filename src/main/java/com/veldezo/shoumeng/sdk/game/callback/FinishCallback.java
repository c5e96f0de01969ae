/*
 * Single no-argument callback for when a screen finishes.
 */
package com.veldezo.shoumeng.sdk.game.callback;

/**
 * 界面结束
 */
public interface FinishCallback {
	void onFinish();
}
