/*
 * Parses a verify-or-change response into a VerifyResult. result and message are required, while
 * email and phone are optional; parse delegates to parseVerify.
 */
package com.veldezo.shoumeng.sdk.game.response;

import com.veldezo.shoumeng.sdk.game.model.VerifyResult;
import com.veldezo.shoumeng.sdk.net.ResponseParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 验证与修改结果的解析
 * 
 * 
 */
public class VerifyParser implements ResponseParser {
	@Override
	public Object parse(String responseString) {
		return parseVerify(responseString);
	}

	/**
	 * 解析验证或修改的结果
	 */
	public VerifyResult parseVerify(String responseString) {
		VerifyResult result = new VerifyResult();
		try {
			JSONObject json = new JSONObject(responseString);
			// getInt and getString throw when a field is missing or of the wrong type, and the
			// method then returns null.
			result.setResult(json.getInt("result"));
			result.setMessage(json.getString("message"));
			result.setEmail(json.has("email") ? json.getString("email") : "");
			// The phone field is stored as the mobile value, and "" is used when it is absent.
			result.setMobile(json.has("phone") ? json.getString("phone") : "");
			return result;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
}
