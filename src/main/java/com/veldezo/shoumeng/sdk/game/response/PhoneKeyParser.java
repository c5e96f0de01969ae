/*
 * Parses the response carrying a phone number and key into a PhoneKeyResult with code, message,
 * phone and key; parse delegates to parsePhoneKey, which never returns null.
 */
package com.veldezo.shoumeng.sdk.game.response;

import com.veldezo.shoumeng.sdk.game.bean.PhoneKeyResult;
import com.veldezo.shoumeng.sdk.net.ResponseParser;

import org.json.JSONException;
import org.json.JSONObject;

public class PhoneKeyParser implements ResponseParser {
	/**
	 * 解析手机号的key信息
	 */
	@Override
	public Object parse(String responseString) {
		return parsePhoneKey(responseString);
	}

	public PhoneKeyResult parsePhoneKey(String responseString) {
		// On invalid JSON the result is returned empty; missing phone or key give "".
		PhoneKeyResult result = new PhoneKeyResult();
		try {
			JSONObject jo = new JSONObject(responseString);
			result.setCode(jo.optString("code"));
			result.setMessage(jo.optString("message"));
			JSONObject data = jo.optJSONObject("data");
			if (data != null) {
				result.setPhone(data.optString("phone"));
				result.setKey(data.optString("key"));
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return result;
	}

}
