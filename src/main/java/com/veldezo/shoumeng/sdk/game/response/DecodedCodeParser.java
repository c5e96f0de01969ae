/*
 * Runs the raw response through DecodeUtil and reads code and message from the decoded JSON into a
 * DecodedCodeResult; parse delegates to parseDecoded.
 */
package com.veldezo.shoumeng.sdk.game.response;

import com.veldezo.shoumeng.sdk.game.model.DecodedCodeResult;
import com.veldezo.shoumeng.sdk.net.ResponseParser;
import com.veldezo.shoumeng.sdk.util.DecodeUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * decode请求的结果解析类
 */
public class DecodedCodeParser implements ResponseParser {
	@Override
	public Object parse(String responseString) {
		return parseDecoded(responseString);
	}

	/**
	 * 解析解码后的结果
	 * 
	 */
	public DecodedCodeResult parseDecoded(String responseString) {
		DecodedCodeResult result = new DecodedCodeResult();
		// Only JSONException is caught, so any other exception thrown while decoding reaches the
		// caller; on a JSON error the result is returned with nothing set.
		try {
			String decodeData = DecodeUtil.decode(responseString);
			JSONObject jsonObject = new JSONObject(decodeData);
			result.setCode(jsonObject.optString("code"));
			result.setMessage(jsonObject.optString("message"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}
}
