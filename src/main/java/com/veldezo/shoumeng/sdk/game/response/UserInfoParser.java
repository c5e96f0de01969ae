/*
 * Parses a user info response into a UserInfo2. Code and message are always read, and the profile
 * fields from data are filled in only when the code is "0". parse delegates to parseUserInfo.
 */
package com.veldezo.shoumeng.sdk.game.response;

import com.veldezo.shoumeng.sdk.game.model.UserInfo2;
import com.veldezo.shoumeng.sdk.net.ResponseParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取用户信息
 * 
 * 
 */
public class UserInfoParser implements ResponseParser {
	@Override
	public Object parse(String responseString) {
		return parseUserInfo(responseString);
	}

	public UserInfo2 parseUserInfo(String responseString) {
		// Stays null when the body is not valid JSON, and is null when code is "0" without a
		// data object, so callers must check for null before reading the code.
		UserInfo2 result = null;
		try {
			JSONObject jsonObject = new JSONObject(responseString);
			result = new UserInfo2();
			result.setCode(jsonObject.optString("code"));
			result.setMessage(jsonObject.optString("message"));
			// Any other code gives a result with only code and message set, such as an error code
			// with its message.
			if ("0".equals(result.getCode())) {
				JSONObject data = jsonObject.optJSONObject("data");
				if (data == null) {
					return null;
				}
				// String fields missing from data become "".
				result.setPhone(data.optString("phone"));
				result.setQq(data.optString("qq"));
				result.setEmail(data.optString("email"));
				result.setBbsId(data.optString("bbs_id"));
				result.setNickName(data.optString("nick_name"));
				// The int fields state, sex, level, coin and score become 0 when they are missing
				// or not numeric.
				result.setState(data.optInt("state"));
				result.setExp(data.optString("exp"));
				result.setSex(data.optInt("sex"));
				result.setLevel(data.optInt("level"));
				result.setCoreUser(data.optString("core_user"));
				result.setSessionId(data.optString("session_id"));
				result.setDeviceCode(data.optString("device_code"));
				result.setOpenId(data.optString("open_id"));
				result.setCoin(data.optInt("coin"));
				result.setLoginAuth(data.optString("login_auth"));
				// false when need_contact is missing.
				result.setNeedContact(data.optBoolean("need_contact"));
				result.setCoinPwd(data.optString("coin_pwd"));
				result.setUserRealName(data.optString("user_real_name"));
				result.setIdNum(data.optString("id_num"));
				result.setScore(data.optInt("score"));
				result.setMobile(data.optString("mobile"));
				result.setLoginAccount(data.optString("login_account"));
				result.setIcon(data.optString("icon"));
				result.setShowUser(data.optString("show_user"));
				result.setIsRegister(data.optString("is_register"));
				result.setDoubtableId(data.optString("doubtable_id"));
				result.setDoubtable(data.optString("doubtable"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

}
