/*
 * Holds the two settings the game passes at SDK init: the login type string, and the listener that
 * learns whether the player confirmed or cancelled exit.
 */
package com.veldezo.entity;

import mobi.shoumeng.integrate.game.GameSDKExitListener;

/**
 * What the game hands the SDK at init.
 */
public class SDKInitInfo {
	/** "1": a login ends with the phone-bind and real-name checks. */
	private String loginType;
	/** Told the player's choice in the exit dialog. */
	private GameSDKExitListener exitListener;

	public String getLoginType() {
		return loginType;
	}

	public void setLoginType(String loginType) {
		this.loginType = loginType;
	}

	public GameSDKExitListener getExitListener() {
		return exitListener;
	}

	public void setExitListener(GameSDKExitListener exitListener) {
		this.exitListener = exitListener;
	}
}
