/*
 * Stand-in for the Unity engine's player view (the engine itself is not part of this project).
 * A plain view; UnitySendMessage keeps and logs what the game's scripts would receive.
 */
package com.unity3d.player;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class UnityPlayer extends FrameLayout {
	private static List<String[]> messages = new ArrayList<String[]>();

	public UnityPlayer(Context context) {
		super(context);
	}

	/**
	 * Only logs and keeps it; Unity calls that method on the named GameObject.
	 */
	public static void UnitySendMessage(String gameObject, String method, String message) {
		Log.d("Unity", "UnitySendMessage " + gameObject + "." + method + "(" + message + ")");
		messages.add(new String[] {gameObject, method, message});
	}

	/** Every message sent so far: {gameObject, method, message}. */
	public static List<String[]> getMessages() {
		return messages;
	}
}
