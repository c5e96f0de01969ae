/*
 * Turns the image-code answer JSON into an ImageCodeResult holding code, message and data.content.
 * Missing keys become "", and content stays unset when there is no data object. Invalid JSON
 * returns null, which AsyncRequest2 reports as ERROR_PARSE.
 */
package com.veldezo.shoumeng.sdk.game.response;

import com.veldezo.shoumeng.sdk.game.model.ImageCodeResult;
import com.veldezo.shoumeng.sdk.net.ResponseParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 图片验证码
 */
public class ImageCodeResponseParser implements ResponseParser {
	@Override
	public Object parse(String responseString) {
		try {
			JSONObject jsonObject = new JSONObject(responseString);
			ImageCodeResult result = new ImageCodeResult();
			result.setCode(jsonObject.optString("code"));
			result.setMessage(jsonObject.optString("message"));
			JSONObject data = jsonObject.optJSONObject("data");
			if (data != null) {
				result.setContent(data.optString("content"));
			}
			return result;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
}
