/*
 * Builds a ResetPasswordResult from code, message and data.login_account. Missing keys give "",
 * and the account stays unset when data is absent. Invalid JSON gives null, so AsyncRequest2 ends
 * the request with ERROR_PARSE. Whether the reset succeeded is left to the caller, through the
 * code.
 */
package com.veldezo.shoumeng.sdk.game.response;

import com.veldezo.shoumeng.sdk.game.model.ResetPasswordResult;
import com.veldezo.shoumeng.sdk.net.ResponseParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 短信重置密码的结果：data.login_account 为该手机号的账号
 */
public class ResetPasswordResponseParser implements ResponseParser {
	@Override
	public Object parse(String responseString) {
		try {
			JSONObject jsonObject = new JSONObject(responseString);
			ResetPasswordResult result = new ResetPasswordResult();
			result.setCode(jsonObject.optString("code"));
			result.setMessage(jsonObject.optString("message"));
			JSONObject data = jsonObject.optJSONObject("data");
			if (data != null) {
				result.setAccount(data.optString("login_account"));
			}
			return result;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
}
