/*
 * Requests an SMS verification code and turns the server's JSON reply into a SendCodeResult for
 * the caller's callback. The request starts from the SDK's common parameters and adds the phone,
 * the purpose, and the optional login and image-code fields. An async request then sends
 * everything as a query string to the send-SMS address.
 */
package com.veldezo.shoumeng.sdk.app.api;

import android.content.Context;

import com.veldezo.shoumeng.sdk.game.GameConstants;
import com.veldezo.shoumeng.sdk.game.GameSDK;
import com.veldezo.shoumeng.sdk.game.model.SendCodeResult;
import com.veldezo.shoumeng.sdk.net.AsyncRequest2;
import com.veldezo.shoumeng.sdk.net.RequestCallback;
import com.veldezo.shoumeng.sdk.net.ResponseParser;
import com.veldezo.shoumeng.sdk.util.StringUtil2;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

/**
 * 发送短信验证码（mobile_token），结果为 SendCodeResult
 */
public class VerifyCodeApi {
	/** 短信登录 */
	public static final int SERVICE_LOGIN = 1;

	/**
	 * @param type    0 发往手机
	 * @param service 用途：1 短信登录，3 找回密码
	 * @param coreUser, sessionId, loginAccount 已登录用户（未登录时为空）
	 * @param imgCode 图片验证码（服务器要求时）
	 */
	public static void sendVerifyCode(Context context, int type, int service, String phone,
			String coreUser, String sessionId, String loginAccount, String imgCode,
			RequestCallback callback) {
		AsyncRequest2<SendCodeResult> request = new AsyncRequest2<SendCodeResult>(context,
				new ResponseParser() {

					@Override
					public Object parse(String responseString) {
						try {
							// A reply that is not JSON makes the parser return null instead of a
							// result object.
							JSONObject jsonObject = new JSONObject(responseString);
							SendCodeResult result = new SendCodeResult();
							result.setCode(jsonObject.optString("code"));
							result.setMessage(jsonObject.optString("message"));
							// error_type and serial_number are read only when a data object is
							// present. Without one they stay unset, while code and message are
							// still filled.
							JSONObject data = jsonObject.optJSONObject("data");
							if (data != null) {
								result.setErrorType(data.optString("error_type"));
								result.setSerialNumber(data.optString("serial_number"));
							}
							return result;
						} catch (JSONException e) {
							e.printStackTrace();
						}
						return null;
					}
				}, callback);
		HashMap<String, String> params = GameSDK.buildCommonParams(context);
		params.put("type", String.valueOf(type));
		params.put("service", String.valueOf(service));
		params.put("phone", phone);
		// The three account fields and img_code are always added, whatever their values;
		// toQueryString decides how empty or null ones are encoded.
		params.put("core_user", coreUser);
		params.put("session_id", sessionId);
		params.put("login_account", loginAccount);
		params.put("img_code", imgCode);
		request.execute(GameConstants.SEND_SMS, StringUtil2.toQueryString(params));
	}
}
