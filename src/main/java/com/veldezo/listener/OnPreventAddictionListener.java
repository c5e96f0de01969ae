/*
 * Callback receiving a single adult-or-not result from an addiction-prevention check.
 */
package com.veldezo.listener;

public interface OnPreventAddictionListener {
	public void onResult(boolean isAdult);
}
