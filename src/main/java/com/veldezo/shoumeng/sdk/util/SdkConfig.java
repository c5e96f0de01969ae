/*
 * Holds SDK settings in static fields that load overwrites from an optional JSON asset, plus a
 * fixed UiConfig of floating-menu image names and a text colour. load reads only login_mode,
 * server_mode and blocked_features. blockedFeatures is read by FeatureUtil.
 */
package com.veldezo.shoumeng.sdk.util;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * SDK 设置：可选的 asset "sdk_config.json"（login_mode、server_mode、blocked_features），没有时用默认值
 */
public class SdkConfig {
    /** 登录界面模式 */
    public static int loginMode;
    /** 支付参数模式 */
    public static int serverMode;
    /** 浮标风格：0 默认，1 蓝色，2 绿色 */
    public static int surfaceMode;
    /** 关闭的功能编号，逗号分隔（"3" 浮标） */
    static String blockedFeatures = "";
    private static UiConfig uiConfig = new UiConfig();

    public static void load(Context context) {
        String text = FileUtil.readFile(context, "sdk_config.json");
        if (text == null) {
            return;
        }
        try {
            JSONObject config = new JSONObject(text);
            // Each optX call falls back to the current value, so a key missing from the file keeps
            // its old setting. A repeated load re-reads the file with the current values as
            // defaults.
            loginMode = config.optInt("login_mode", loginMode);
            serverMode = config.optInt("server_mode", serverMode);
            blockedFeatures = config.optString("blocked_features", blockedFeatures);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static UiConfig getUiConfig() {
        return uiConfig;
    }

    /** 菜单浮标的图片与文字颜色 */
    public static class UiConfig {
        private Map<String, String> values = new HashMap<String, String>();

        UiConfig() {
            values.put("floatuser", "floatview_user.png");
            values.put("floathelp", "floatview_help.png");
            values.put("floatpoint", "floatview_point.png");
            values.put("floatleft", "floatview_left.png");
            values.put("floatright", "floatview_right.png");
        }

        public String getValue(String key) {
            // An unknown key gives null.
            return values.get(key);
        }

        public int getTextColor() {
            return 0xff333333;
        }
    }
}
