/*
 * Gates logcat output behind two static switches; both log methods write at verbose level under
 * one tag and skip empty messages.
 */
package com.veldezo.shoumeng.sdk.game;

import android.util.Log;

import mobi.shoumeng.sdk.util.StringUtil;

public class DebugLog {
	/**
	 * Both start off, so nothing is logged until a caller turns one on.
	 */
	public static boolean DEBUG_ENABLED = false;
	public static boolean VERBOSE_ENABLED = false;

	public static void logDebug(String message) {
		if (DEBUG_ENABLED && !StringUtil.isEmpty(message)) {
			Log.v("shoumeng_debug", message);
		}
	}

	public static void logVerbose(String message) {

		if (VERBOSE_ENABLED && !StringUtil.isEmpty(message)) {
			Log.v("shoumeng_debug", message);
		}
	}

	public static void printStack(Exception e) {
		e.printStackTrace();
	}

	public static void printStackIfDebug(Exception e) {

		if (DEBUG_ENABLED && !StringUtil.isEmpty(e + "")) {
			e.printStackTrace();
		}
	}

}
