/*
 * Parses the game service response into a ServiceResult with code, message and the service string
 * from data; parse delegates to parseService, which never returns null.
 */
package com.veldezo.shoumeng.sdk.game.response;

import com.veldezo.shoumeng.sdk.game.bean.ServiceResult;
import com.veldezo.shoumeng.sdk.net.ResponseParser;

import org.json.JSONObject;

/**
 * 请求游服信息的解析类
 * 
 * 
 */
public class ServiceParser implements ResponseParser {
	@Override
	public Object parse(String responseString) {
		return parseService(responseString);
	}

	/**
	 * 解析游服信息的请求结果
	 * 
	 */
	public ServiceResult parseService(String responseString) {
		ServiceResult result = new ServiceResult();
		try {
			JSONObject jsonObject = new JSONObject(responseString);
			result.setCode(jsonObject.optString("code"));
			result.setMessage(jsonObject.optString("message"));
			JSONObject data = jsonObject.optJSONObject("data");
			if (data != null) {
				result.setService(data.optString("service"));
			}
		} catch (Exception e) {
			// Any exception is caught, so a broken body gives a result with nothing set.
			e.printStackTrace();
		}
		return result;
	}
}
