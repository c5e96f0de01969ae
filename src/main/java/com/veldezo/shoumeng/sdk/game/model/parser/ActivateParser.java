/*
 * Turns the SDK init response text into an ActivateResponse, through both the generic
 * ResponseParser.parse and the typed parseActivate. A valid object without data yields a result
 * with only code and message set.
 */
package com.veldezo.shoumeng.sdk.game.model.parser;

import com.veldezo.shoumeng.sdk.game.model.ActivateResponse;
import com.veldezo.shoumeng.sdk.net.ResponseParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * SDK初始化(sdk_init)结果的解析
 */
public class ActivateParser implements ResponseParser {
	@Override
	public Object parse(String responseString) {
		// Returns the typed result as Object, so the caller must cast it back to ActivateResponse.
		return parseActivate(responseString);
	}

	/**
	 * 解析初始化结果，返回内容不是JSON时返回null
	 */
	public ActivateResponse parseActivate(String responseString) {
		ActivateResponse result = null;
		try {
			// Non-JSON text throws here before result is assigned, which is how the method ends up
			// returning null.
			JSONObject jsonObject = new JSONObject(responseString);
			result = new ActivateResponse();
			// optString never throws: a missing key gives an empty string, and a number such as 1
			// is stored as "1".
			result.setCode(jsonObject.optString("code"));
			result.setMessage(jsonObject.optString("message"));
			JSONObject data = jsonObject.optJSONObject("data");
			// Without a data object, every field set below stays null rather than empty.
			if (data != null) {
				result.setDeviceCode(data.optString("device_code"));
				result.setGameName(data.optString("game_name"));
				result.setSurfaceStyle(data.optString("surface_style"));
				result.setSubject(data.optString("subject"));
				result.setAgreement(data.optString("agreement"));
				result.setServicePhone(data.optString("service_phone"));
				result.setServiceTime(data.optString("service_time"));
				result.setServiceWechat(data.optString("service_wechat"));
				result.setServiceEmail(data.optString("service_email"));
				result.setTuneAmount(data.optString("tune_amount"));
				result.setExtraInfo(data.optString("extra_info"));
				result.setExtraParam(data.optString("extra_param"));
				result.setNeedPhone(data.optString("need_phone"));
				result.setPhoneFetchSwitch(data.optString("phone_fetch_switch"));
				result.setRealNameType(data.optString("real_name_type"));
				// 浮标各栏目开关
				result.setShowUser(data.optString("show_user"));
				result.setShowGift(data.optString("show_gift"));
				result.setShowMsgs(data.optString("show_msgs"));
				result.setShowArticles(data.optString("show_articles"));
				result.setShowService(data.optString("show_service"));
				result.setShowForum(data.optString("show_forum"));
				result.setShowWelfare(data.optString("show_welfare"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}
}
