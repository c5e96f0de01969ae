/*
 * Reports an operation's end: success with no data, or failure with a code and message.
 */
package com.veldezo.shoumeng.sdk.game;

public interface ResultCallback {
	public void onComplete();

	public void onError(int resultCode, String message);
}
