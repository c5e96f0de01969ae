/*
 * Receives a payment's outcome as either a confirmation or a cancellation.
 */
package com.veldezo.shoumeng.sdk.game;

public interface PayCallback {
	public void onPayConfirmed();

	public void onPayCancelled();
}
