/*
 * Parses the response carrying a phone number and key into a LoginPhoneResult; parse delegates to
 * parsePhoneKeyDetail, which never returns null.
 */
package com.veldezo.shoumeng.sdk.game.response;

import com.veldezo.shoumeng.sdk.game.model.LoginPhoneResult;
import com.veldezo.shoumeng.sdk.net.ResponseParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求手机号和key的解析类
 * 
 * 
 */
public class LoginPhoneParser implements ResponseParser {
	@Override
	public Object parse(String responseString) {
		return parsePhoneKeyDetail(responseString);
	}

	/**
	 * 解析手机号和key的信息
	 * 
	 * @param responseString
	 *            服务端返回的信息
	 * @return 解析结果
	 */
	public LoginPhoneResult parsePhoneKeyDetail(String responseString) {
		LoginPhoneResult result = new LoginPhoneResult();
		try {
			JSONObject jsonObject = new JSONObject(responseString);
			result.setCode(jsonObject.optString("code"));
			result.setMessage(jsonObject.optString("message"));
			JSONObject data = jsonObject.optJSONObject("data");
			if (data != null) {
				// Missing phone or key come back as "".
				result.setPhone(data.optString("phone"));
				result.setKey(data.optString("key"));
			}
		} catch (JSONException e) {
			// On invalid JSON the result is returned with nothing set.
			e.printStackTrace();
		}
		return result;
	}
}
