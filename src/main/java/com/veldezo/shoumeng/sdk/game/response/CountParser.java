/*
 * Parses the game count response into a CountResult with code, message and the NUM value taken
 * from data; parse delegates to parseCount.
 */
package com.veldezo.shoumeng.sdk.game.response;

import com.veldezo.shoumeng.sdk.game.bean.CountResult;
import com.veldezo.shoumeng.sdk.net.ResponseParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求游戏统计数量的解析类
 * 
 * 
 */
public class CountParser implements ResponseParser {

	@Override
	public Object parse(String responseString) {
		return parseCount(responseString);
	}

	/**
	 * 解析游戏统计数量的请求结果
	 * 
	 * @param responseString
	 *            服务端返回的游戏统计数量的信息
	 * @return 解析结果
	 */
	public CountResult parseCount(String responseString) {
		// Stays null if the body is not valid JSON, so callers must check for null.
		CountResult result = null;
		try {
			JSONObject jsonObject = new JSONObject(responseString);
			result = new CountResult();
			result.setCode(jsonObject.optString("code"));
			result.setMessage(jsonObject.optString("message"));
			JSONObject data = jsonObject.optJSONObject("data");
			if (data != null) {
				// optString gives "" when NUM is missing.
				result.setNum(data.optString("NUM"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}
}
