/*
 * Receives the outcome of SDK init: either the parsed response, or an error code with a message.
 */
package com.veldezo.shoumeng.sdk.game.callback;

import com.veldezo.shoumeng.sdk.game.model.ActivateResponse;

/**
 * SDK初始化（sdk_init）的结果
 */
public interface ActivateCallback {
	void onActivateResult(ActivateResponse response);

	void onSdkError(int code, String message);
}
