/*
 * Parses the message center response into an UnreadResult with code, message and an unread flag
 * from data; parse delegates to parseUnread.
 */
package com.veldezo.shoumeng.sdk.game.response;

import com.veldezo.shoumeng.sdk.game.bean.UnreadResult;
import com.veldezo.shoumeng.sdk.net.ResponseParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取消息中心未读消息
 * 
 * 
 */
public class UnreadParser implements ResponseParser {
	@Override
	public Object parse(String responseString) {
		return parseUnread(responseString);
	}

	/**
	 * 解析消息中心未读取消息
	 * 
	 */
	public UnreadResult parseUnread(String responseString) {
		// Stays null if the body is not valid JSON.
		UnreadResult result = null;
		try {
			JSONObject jsonObject = new JSONObject(responseString);
			result = new UnreadResult();
			result.setCode(jsonObject.optString("code"));
			result.setMessage(jsonObject.optString("message"));
			JSONObject data = jsonObject.optJSONObject("data");
			if (data != null) {
				// optBoolean also accepts the strings "true" and "false"; anything missing or of
				// another kind gives false.
				result.setHasUnreadMsg(data.optBoolean("hasUnreadMsg"));
			} else {
				result.setHasUnreadMsg(false);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

}
