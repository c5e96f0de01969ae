/*
 * Parses the game start notice into a NoticeResult: code and message, the notice id from data, and
 * title and content from the content object inside data. parse delegates to parseNotice, which
 * never returns null.
 */
package com.veldezo.shoumeng.sdk.game.response;

import com.veldezo.shoumeng.sdk.game.DebugLog;
import com.veldezo.shoumeng.sdk.game.model.NoticeResult;
import com.veldezo.shoumeng.sdk.net.ResponseParser;

import org.json.JSONObject;

/**
 * 游戏初始化消息
 * 
 * 
 */
public class NoticeParser implements ResponseParser {
	@Override
	public Object parse(String responseString) {
		return parseNotice(responseString);
	}

	/**
	 * 解析游戏初始化消息
	 */
	public NoticeResult parseNotice(String responseString) {
		NoticeResult result = new NoticeResult();
		try {
			JSONObject jsonObject = new JSONObject(responseString);
			result.setCode(jsonObject.optString("code"));
			result.setMessage(jsonObject.optString("message"));

			// getJSONObject throws when data is missing or not an object, so the catch leaves only
			// code and message set.
			JSONObject data = jsonObject.getJSONObject("data");
			if (data != null) {
				result.setId(data.optString("id"));

				JSONObject notice = data.optJSONObject("content");
				if (notice != null) {
					result.setTitle(notice.optString("title"));
					result.setContent(notice.optString("content"));
				}
			}
		} catch (Exception ex) {
			// Errors are written to the debug log instead of a stack trace.
			DebugLog.logDebug(ex.toString());
		}
		return result;
	}
}
