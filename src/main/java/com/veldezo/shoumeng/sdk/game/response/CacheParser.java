/*
 * Decodes a cache response with DecodeUtil and returns the inner data object as a JSON string, but
 * only when the outer data object has is_open set to true. In every other case, including any
 * exception, the caller gets the empty object string "{}", never null.
 */
package com.veldezo.shoumeng.sdk.game.response;

import com.veldezo.shoumeng.sdk.game.DebugLog;
import com.veldezo.shoumeng.sdk.net.ResponseParser;
import com.veldezo.shoumeng.sdk.util.DecodeUtil;

import org.json.JSONObject;

/**
 * 获取缓存信息的解析
 * 
 */
public class CacheParser implements ResponseParser {
	@Override
	public Object parse(String responseString) {
		return parseCache(responseString);
	}

	/**
	 * 解析缓存信息
	 * 
	 */
	public String parseCache(String responseString) {
		// Default result: an empty JSON object, "{}".
		String result = new JSONObject().toString();
		try {
			String decodeData = DecodeUtil.decode(responseString);
			DebugLog.logDebug("请求缓存信息成功decodeData=" + decodeData);
			JSONObject jsonObject = new JSONObject(decodeData);
			JSONObject data = jsonObject.optJSONObject("data");
			if (data != null) {
				boolean isOpen = data.optBoolean("is_open", false);
				// Example: data {"is_open":true,"data":{"a":1}} returns "{\"a\":1}"; if is_open is
				// false or missing, "{}" is kept.
				if (isOpen) {
					JSONObject dataJsonObject = data.optJSONObject("data");
					if (dataJsonObject != null) {
						result = dataJsonObject.toString();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
}
