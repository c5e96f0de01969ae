package com.veldezo.shoumeng.sdk.game.response;

import com.veldezo.shoumeng.sdk.game.bean.DownloadInfo;
import com.veldezo.shoumeng.sdk.net.ResponseParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取更新游戏版本的信息解析
 */
public class DownloadParser implements ResponseParser {
	@Override
	public Object parse(String responseString) {
		return parseDownload(responseString);
	}

	/**
	 * 解析游戏更新版本
	 */
	public DownloadInfo parseDownload(String responseString) {
		DownloadInfo result = new DownloadInfo();
		try {
			JSONObject jsonObject = new JSONObject(responseString);

			JSONObject dataObject = jsonObject.optJSONObject("data");
			if (dataObject == null) {
				return null;
			}

			result.setId(dataObject.optString("ID"));
			result.setVersionCode(dataObject.optString("VERSION_CODE"));
			result.setVersionName(dataObject.optString("VERSION_NAME"));
			result.setVersionTime(dataObject.optString("VERSION_TIME"));
			result.setDownloadUrl(dataObject.optString("DOWNLOAD_URL"));
			result.setWorkVersionCode(dataObject.optString("WORK_VERSION_CODE"));

		} catch (JSONException e) {
			// Returns null instead of a partly filled object when the body is not valid JSON
			// (and, above, when it has no data object).
			// Missing fields in a valid response come back as empty strings.
			result = null;
		}
		return result;
	}
}
