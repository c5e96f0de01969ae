/*
 * Parses the exit advertisement response into an ExitAdResult: code and message from the top
 * level, then link, link type, title, ad class id and one image URL from the data object. parse
 * delegates to parseExitAd, which never returns null; anything missing is left unset or comes back
 * as "".
 */
package com.veldezo.shoumeng.sdk.game.response;

import com.veldezo.shoumeng.sdk.game.model.ExitAdResult;
import com.veldezo.shoumeng.sdk.net.ResponseParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取游戏退出广告解析
 */
public class ExitAdParser implements ResponseParser {
    @Override
    public Object parse(String responseString) {
        return parseExitAd(responseString);
    }

    /**
     * 解析游戏退出广告请求结果
     * 
     */
    public ExitAdResult parseExitAd(String responseString) {
        ExitAdResult result = new ExitAdResult();
        try {
            JSONObject jsonObject = new JSONObject(responseString);
            result.setCode(jsonObject.optString("code"));
            result.setMessage(jsonObject.optString("message"));

            JSONObject dataObject = jsonObject.optJSONObject("data");
            if (dataObject != null) {
                result.setLink(dataObject.optString("link"));
                // The key is read exactly as "link_taxomony".
                result.setLinkTaxonomy(dataObject.optString("link_taxomony"));
                result.setTitle(dataObject.optString("title"));
                result.setAdClassId(dataObject.optString("ad_class_id"));
                JSONObject image_url_arr = dataObject.optJSONObject("image_url_arr"); // 游戏退出广告图片
                // Only the first image, under image_url_img_0, is used; other entries in
                // image_url_arr are ignored.
                if (image_url_arr != null) {
                    result.setImageUrl(image_url_arr.optString("image_url_img_0"));

                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }
}
