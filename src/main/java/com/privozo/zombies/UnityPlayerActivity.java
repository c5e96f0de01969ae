/*
 * Hosts a Unity player as the whole content view and forwards SDK events to the game as
 * UnitySendMessage calls aimed at one fixed game object. Each callback names the script method
 * matching its event. Only the login event carries a payload, and exitByUnity also finishes the
 * activity after notifying the game.
 */
package com.privozo.zombies;

import android.app.Activity;
import android.os.Bundle;

import com.unity3d.player.UnityPlayer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hosts the Unity player and hands the SDK's results to the game's scripts.
 */
public class UnityPlayerActivity extends Activity {
	/** The game object whose script receives the SDK's messages. */
	public static final String GAME_OBJECT = "SDKBridge";

	protected UnityPlayer mUnityPlayer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mUnityPlayer = new UnityPlayer(this);
		setContentView(mUnityPlayer);
		mUnityPlayer.requestFocus();
	}

	/** The message is a JSON object: "platform" and each key with its value. */
	public void sdkLoginSuccess(int platform, String[] keys, String[] values) {
		JSONObject json = new JSONObject();
		try {
			json.put("platform", platform);
			// Keys and values pair by index, so values needs at least as many entries as keys, and
			// a repeated key keeps its last value. For platform 2, keys {"uid"} and values {"7"},
			// the message is {"platform":2,"uid":"7"}.
			for (int i = 0; i < keys.length; i++) {
				json.put(keys[i], values[i]);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The message is sent even if a put threw, carrying only the entries added before the
		// exception.
		UnityPlayer.UnitySendMessage(GAME_OBJECT, "sdkLoginSuccess", json.toString());
	}

	public void switchAccountSuccess() {
		UnityPlayer.UnitySendMessage(GAME_OBJECT, "switchAccountSuccess", "");
	}

	public void PaySuccess() {
		UnityPlayer.UnitySendMessage(GAME_OBJECT, "PaySuccess", "");
	}

	public void exitPay() {
		UnityPlayer.UnitySendMessage(GAME_OBJECT, "exitPay", "");
	}

	public void exitByUnity() {
		UnityPlayer.UnitySendMessage(GAME_OBJECT, "exitByUnity", "");
		finish();
	}
}
