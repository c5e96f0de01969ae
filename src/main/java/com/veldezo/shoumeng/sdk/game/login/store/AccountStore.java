/*
 * Keeps the list of saved login accounts as a JSON array of name and password objects in
 * PrefsStore. Every change reads the whole list, edits it in memory and writes it all back. As a
 * result, entries are unique by name and the most recently saved one comes first.
 */
package com.veldezo.shoumeng.sdk.game.login.store;

import android.content.Context;
import android.text.TextUtils;

import com.veldezo.shoumeng.sdk.game.GameConstants;
import com.veldezo.shoumeng.sdk.util.PrefsStore;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 登录过的账号（name、password），最近登录的在前；以JSON数组保存在 save_user_list
 */
public class AccountStore {

	public static List<Map<String, String>> getAccounts(Context context) {
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		String saved = PrefsStore.getInstance(context).getString(GameConstants.SAVE_USER_LIST_KEY);
		if (TextUtils.isEmpty(saved)) {
			return list;
		}
		try {
			JSONArray array = new JSONArray(saved);
			for (int i = 0; i < array.length(); i++) {
				JSONObject item = array.getJSONObject(i);
				Map<String, String> account = new HashMap<String, String>();
				// optString yields an empty string for a missing field, so every map holds both
				// keys.
				account.put(GameConstants.NAME, item.optString(GameConstants.NAME));
				account.put(GameConstants.PASSWORD, item.optString(GameConstants.PASSWORD));
				list.add(account);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	public static void saveAccount(Context context, String name, String password) {
		List<Map<String, String>> list = getAccounts(context);
		// Dropping any same-named entry before inserting at index 0 moves an existing account to
		// the front; saving a into [b, a] gives [a, b].
		remove(list, name);
		Map<String, String> account = new HashMap<String, String>();
		account.put(GameConstants.NAME, name);
		account.put(GameConstants.PASSWORD, password);
		list.add(0, account);
		save(context, list);
	}

	public static void deleteAccount(Context context, String name) {
		List<Map<String, String>> list = getAccounts(context);
		remove(list, name);
		save(context, list);
	}

	public static void removeKey(Context context, String key) {
		// Writes an empty string rather than deleting; for the account-list key, getAccounts then
		// returns an empty list.
		PrefsStore.getInstance(context).putString(key, "");
	}

	private static void remove(List<Map<String, String>> list, String name) {
		// Walking backwards keeps indices valid while removing, so every match is dropped.
		for (int i = list.size() - 1; i >= 0; i--) {
			if (list.get(i).get(GameConstants.NAME).equals(name)) {
				list.remove(i);
			}
		}
	}

	private static void save(Context context, List<Map<String, String>> list) {
		JSONArray array = new JSONArray();
		for (Map<String, String> account : list) {
			// Each map becomes an object with the same name and password keys that getAccounts
			// reads back.
			array.put(new JSONObject(account));
		}
		PrefsStore.getInstance(context).putString(GameConstants.SAVE_USER_LIST_KEY, array.toString());
	}
}
