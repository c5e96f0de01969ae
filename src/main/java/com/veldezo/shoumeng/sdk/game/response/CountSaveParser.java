/*
 * Parses a count response into a ServiceResult holding only code and message, and as a side effect
 * stores the COUNT value from data into the GameSDK user info reached through the context given at
 * construction. Only a successful parse with a data object writes the count.
 */
package com.veldezo.shoumeng.sdk.game.response;

import android.content.Context;

import com.veldezo.shoumeng.sdk.game.GameSDK;
import com.veldezo.shoumeng.sdk.game.bean.ServiceResult;
import com.veldezo.shoumeng.sdk.net.ResponseParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析返回的COUNT并保存到用户信息
 */
public class CountSaveParser implements ResponseParser {

    @Override
    public Object parse(String responseString) {
        return parseCountSave(responseString);
    }

    /**
     * Context used only to reach the GameSDK instance when saving the count.
     */
    private Context mContext;

    public CountSaveParser(Context context) {
        this.mContext = context;
    }

    public ServiceResult parseCountSave(String responseString) {
        // Stays null when the body is not valid JSON, and then no count is saved.
        ServiceResult result = null;
        try {
            JSONObject jsonObject = new JSONObject(responseString);
            result = new ServiceResult();
            result.setCode(jsonObject.optString("code"));
            result.setMessage(jsonObject.optString("message"));

            JSONObject data = jsonObject.optJSONObject("data");
            if (data != null) {
                // A missing COUNT is saved as "".
                GameSDK.getInstance(mContext).getUserInfo().setCount(data.optString("COUNT"));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }
}
