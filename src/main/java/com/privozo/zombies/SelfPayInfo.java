/*
 * Parses a payment JSON string into public string fields, which other code reads directly once
 * init has run.
 */
package com.privozo.zombies;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The payment data the game's scripts send as JSON.
 */
public class SelfPayInfo {
	public String serverId, order_id, amt, productName, serverName, role_name, level, vip;

	public void init(String json) {
		try {
			// A key missing from the object leaves its field as an empty string. Text that is not
			// valid JSON prints the exception and leaves every field at its earlier value.
			JSONObject object = new JSONObject(json);
			serverId = object.optString("serverId");
			order_id = object.optString("order_id");
			amt = object.optString("amt");
			productName = object.optString("productName");
			serverName = object.optString("serverName");
			role_name = object.optString("role_name");
			level = object.optString("level");
			vip = object.optString("vip");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
