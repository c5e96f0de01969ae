/*
 * Parses the gift response into a GiftResult whose new-gift flag is an int, 0 when the data object
 * or the field is absent; parse delegates to parseGift.
 */
package com.veldezo.shoumeng.sdk.game.response;

import com.veldezo.shoumeng.sdk.game.bean.GiftResult;
import com.veldezo.shoumeng.sdk.net.ResponseParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取游戏礼包信息的请求结果
 * 
 * GiftParser
 * 
 */
public class GiftParser implements ResponseParser {

    @Override
    public Object parse(String responseString) {
        return parseGift(responseString);
    }

    public GiftResult parseGift(String responseString) {
        // Stays null if the body is not valid JSON.
        GiftResult result = null;
        try {
            JSONObject jsonObject = new JSONObject(responseString);
            result = new GiftResult();
            result.setCode(jsonObject.optString("code"));
            result.setMessage(jsonObject.optString("message"));
            JSONObject data = jsonObject.optJSONObject("data");
            if (data != null) {
                // Example: data {"if_have_new_gifts":1} gives 1; data {} gives 0.
                result.setHaveNewGifts(data.optInt("if_have_new_gifts", 0));
            } else {
                result.setHaveNewGifts(0);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

}
