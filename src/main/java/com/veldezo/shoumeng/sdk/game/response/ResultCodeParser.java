/*
 * Reads only the top-level result integer from a response; parse delegates to parseResultCode.
 */
package com.veldezo.shoumeng.sdk.game.response;

import com.veldezo.shoumeng.sdk.net.ResponseParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析简化的验证结果
 * 
 * 
 */
public class ResultCodeParser implements ResponseParser {
	@Override
	public Object parse(String responseString) {
		return parseResultCode(responseString);
	}

	/**
	 * 解析result的值，缺省为-1
	 */
	public Integer parseResultCode(String responseString) {
		// null when the body is not valid JSON; otherwise never null.
		Integer result = null;
		try {
			JSONObject json = new JSONObject(responseString);
			// Example: "result":3 or "3" gives 3; a missing or non-numeric value gives -1.
			result = json.optInt("result", -1);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

}
