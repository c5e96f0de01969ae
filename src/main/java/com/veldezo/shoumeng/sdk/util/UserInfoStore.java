/*
 * Keeps phone records as JSON text in PrefsStore: one object with the last phone and password, and
 * one object of one-key results keyed by device code. Each save reads the stored JSON, changes it
 * and writes the whole text back. Reads parse the text fresh and flatten one level into a HashMap.
 */
package com.veldezo.shoumeng.sdk.util;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 手机号缓存，以JSON存于 PrefsStore 的 "save_phone" 与 "save_one_key_phone"（随用户数据缓存上传/恢复）
 */
public class UserInfoStore {
    private static final String SAVE_PHONE = "save_phone";
    private static final String SAVE_ONE_KEY_PHONE = "save_one_key_phone";

    /** 本设备一键取号的结果：phone、used、key；没有时为空Map */
    public static Map<String, Object> getOneKeyPhoneByCode(Context context, String deviceCode) {
        // optJSONObject gives null for a missing code or a non-object entry, and toMap turns that
        // into an empty map. A null code is looked up as "null".
        return toMap(read(context, SAVE_ONE_KEY_PHONE).optJSONObject(String.valueOf(deviceCode)));
    }

    public static void saveOneKeyPhone(Context context, String deviceCode, String phone, String used, String key) {
        JSONObject phones = read(context, SAVE_ONE_KEY_PHONE);
        try {
            // Replaces only this device's entry and keeps the others; org.json drops any key whose
            // value is null.
            phones.put(String.valueOf(deviceCode), new JSONObject().put("phone", phone).put("used", used).put("key", key));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PrefsStore.getInstance(context).putString(SAVE_ONE_KEY_PHONE, phones.toString());
    }

    /** 最近登录的手机号：phone、password；没有时为空Map */
    public static Map<String, Object> getPhoneInfo(Context context) {
        return toMap(read(context, SAVE_PHONE));
    }

    public static void savePhone(Context context, String phone, String password) {
        JSONObject info = new JSONObject();
        try {
            info.put("phone", phone).put("password", password);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Overwrites the whole record, so only the latest phone is kept.
        PrefsStore.getInstance(context).putString(SAVE_PHONE, info.toString());
    }

    private static JSONObject read(Context context, String key) {
        try {
            return new JSONObject(PrefsStore.getInstance(context).getString(key));
        } catch (JSONException e) {
            // An empty stored string, which PrefsStore returns for a missing key, fails to parse
            // and becomes an empty object here.
            return new JSONObject();
        }
    }

    private static Map<String, Object> toMap(JSONObject object) {
        Map<String, Object> map = new HashMap<String, Object>();
        if (object != null) {
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, object.opt(key));
            }
        }
        return map;
    }
}
