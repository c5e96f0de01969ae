/*
 * Turns the operator number-fetch response into a TianYiPhoneResult, reading code, message,
 * result_code and data from the top level of the JSON.
 */
package com.veldezo.shoumeng.sdk.game.model.parser;

import com.veldezo.shoumeng.sdk.game.model.TianYiPhoneResult;
import com.veldezo.shoumeng.sdk.net.ResponseParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 运营商取号结果的解析
 */
public class TianYiPhoneParser implements ResponseParser {
	@Override
	public Object parse(String responseString) {
		return parseTianYiPhone(responseString);
	}

	/**
	 * 解析取号结果；缺少result_code时为-1，返回内容不是JSON时返回null
	 */
	public TianYiPhoneResult parseTianYiPhone(String responseString) {
		TianYiPhoneResult result = null;
		try {
			// Non-JSON text throws here before result is assigned, which leaves it null.
			JSONObject jsonObject = new JSONObject(responseString);
			result = new TianYiPhoneResult();
			result.setCode(jsonObject.optString("code"));
			result.setMessage(jsonObject.optString("message"));
			// Besides a missing key, a value that is not a number also gives -1, while a numeric
			// string such as "0" is converted to 0.
			result.setResultCode(jsonObject.optInt("result_code", -1));
			result.setData(jsonObject.optString("data"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}
}
