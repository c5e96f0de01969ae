/*
 * Parses a role JSON string, including guild name and creation time, into public string fields
 * that other code reads after init.
 */
package com.privozo.zombies;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The role data the game's scripts send as JSON.
 */
public class SelfRoleInfo {
	public String role_id, role_name, serverId, serverName, guildName, vip, level, create_time;

	public void init(String json) {
		try {
			// Missing keys become empty strings. Unparsable text prints the exception and leaves
			// all fields unchanged.
			JSONObject object = new JSONObject(json);
			role_id = object.optString("role_id");
			role_name = object.optString("role_name");
			serverId = object.optString("serverId");
			serverName = object.optString("serverName");
			guildName = object.optString("guildName");
			vip = object.optString("vip");
			level = object.optString("level");
			create_time = object.optString("create_time");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
