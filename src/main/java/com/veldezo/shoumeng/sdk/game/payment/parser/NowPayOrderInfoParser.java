/*
 * Reads the order answer JSON into a NowPayOrderInfo or a subclass. read only fills the fields,
 * while parse also applies the accepted-code check.
 */
package com.veldezo.shoumeng.sdk.game.payment.parser;

import com.veldezo.shoumeng.sdk.game.DebugLog;
import com.veldezo.shoumeng.sdk.game.payment.model.NowPayOrderInfo;
import com.veldezo.shoumeng.sdk.net.ResponseParser;

import org.json.JSONObject;

/**
 * 订单解析类. Returns the order only when the server accepted it (code "0"), so that a refused
 * order ends the request as a failure.
 */
public class NowPayOrderInfoParser implements ResponseParser {
	@Override
	public Object parse(String responseString) {
		NowPayOrderInfo info = read(responseString, new NowPayOrderInfo());
		// A null return makes AsyncRequest2 report ERROR_PARSE, so a refused order, e.g. code "3",
		// reaches onFailure without its message.
		return info != null && "0".equals(info.getCode()) ? info : null;
	}

	/**
	 * Fills info from {"code", "message", "data": {"pay_params"}}; null when the text is not JSON.
	 */
	public static <T extends NowPayOrderInfo> T read(String responseString, T info) {
		try {
			JSONObject jsonObject = new JSONObject(responseString);
			// optString gives "" for a missing key, so an answer without a code is "" and counts
			// as refused in parse.
			info.setCode(jsonObject.optString("code"));
			info.setMessage(jsonObject.optString("message"));
			JSONObject data = jsonObject.optJSONObject("data");
			if (data != null) {
				info.setPayParams(data.optString("pay_params"));
			}
			return info;
		} catch (Exception ex) {
			// Any exception, including text that is not JSON, is only logged, and the caller gets
			// null instead of the partly filled info.
			DebugLog.logDebug(ex.toString());
		}
		return null;
	}
}
