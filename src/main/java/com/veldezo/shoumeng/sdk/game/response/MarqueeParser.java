/*
 * Parses the marquee response into a MarqueeResult with two texts: one from the content array for
 * the login screen and one from marquee_user_interface for the user center. Each text is the
 * content of the array's first element, Base64-decoded and then HTML-unescaped. parse delegates to
 * parseMarquee, which never returns null.
 */
package com.veldezo.shoumeng.sdk.game.response;

import android.util.Base64;

import com.veldezo.shoumeng.sdk.game.bean.MarqueeResult;
import com.veldezo.shoumeng.sdk.net.ResponseParser;

import org.apache.commons.lang.StringEscapeUtils;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 游戏界面走马灯解析
 */
public class MarqueeParser implements ResponseParser {
	@Override
	public Object parse(String responseString) {
		return parseMarquee(responseString);
	}

	/**
	 * 解析游戏走马灯
	 */
	public MarqueeResult parseMarquee(String responseString) {
		MarqueeResult result = new MarqueeResult();
		try {
			JSONObject jsonObject = new JSONObject(responseString);
			result.setCode(jsonObject.optString("code"));
			result.setMessage(jsonObject.optString("message"));

			JSONObject data = jsonObject.optJSONObject("data");
			if (data != null) {
				JSONArray marquee = data.optJSONArray("content"); // 登陆界面
				String content;
				// Only the first element is used; an empty or missing array leaves the login text
				// unset.
				if (marquee != null && marquee.length() > 0) {
					content = marquee.getJSONObject(0).optString("content");
					// new String uses the platform default charset; invalid Base64 throws, which
					// also skips the user center text below.
					content = new String(Base64.decode(content.getBytes("UTF-8"), Base64.NO_WRAP));
					// Example: a decoded "&lt;b&gt;" becomes "<b>".
					content = StringEscapeUtils.unescapeHtml(content);
					result.setLoginContent(content);
				}

				marquee = data.optJSONArray("marquee_user_interface"); // 用户中心
				if (marquee != null && marquee.length() > 0) {
					content = marquee.getJSONObject(0).optString("content");
					content = new String(Base64.decode(content.getBytes("UTF-8"), Base64.NO_WRAP));
					content = StringEscapeUtils.unescapeHtml(content);
					result.setUserCenterContent(content);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
}
