/*
 * Turns an anti-addiction status response into an AddictionResult, taking code and message from
 * the top level and the state flag from the data object; parse delegates to parseAddiction, which
 * always returns a non-null result.
 */
package com.veldezo.shoumeng.sdk.game.response;

import com.veldezo.shoumeng.sdk.game.model.AddictionResult;
import com.veldezo.shoumeng.sdk.net.ResponseParser;

import org.json.JSONObject;

/**
 * 防沉迷状态的解析
 * 
 * 
 */
public class AddictionParser implements ResponseParser {
	@Override
	public Object parse(String responseString) {
		return parseAddiction(responseString);
	}

	/**
	 * 防沉迷状态解析结果
	 */
	public AddictionResult parseAddiction(String responseString) {
		AddictionResult result = new AddictionResult();
		try {
			JSONObject jsonObject = new JSONObject(responseString);
			result.setCode(jsonObject.optString("code"));
			result.setMessage(jsonObject.optString("message"));

			// getJSONObject throws when data is missing or not an object, so the catch leaves only
			// code and message set; a missing or non-boolean prevent_addiction_state also throws
			// here.
			JSONObject data = jsonObject.getJSONObject("data");
			if (data != null) {
				result.setPreventAddictionState(data.getBoolean("prevent_addiction_state"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

}
