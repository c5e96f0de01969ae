/*
 * Runs NowPay with channel type "13", which takes its payid "73" branch.
 */
package com.veldezo.shoumeng.sdk.game.payment;

public class NowWxPay extends NowPay {
	public NowWxPay() {
		super("13");
	}
}
