/*
 * Wraps the analytics SDK in static methods that take JSON strings. init reads the app id and
 * receiver URL from the manifest's application meta-data and creates the shared SDK instance. If
 * no app id is found, instance stays null, and every other method then does nothing. Property
 * strings are parsed into JSONObject. An empty or unparseable string yields no properties instead
 * of an error.
 */
package com.privozo.zombies;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.thinking.analyselibrary.ThinkingAnalyticsSDK;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class ThinkingAnalyticsMgr {
    /**
     * This stays null until init finds a non-empty app id. Each public method checks it first.
     */
    static ThinkingAnalyticsSDK instance;

    public static void init(Context context) {
        String TA_APP_ID = "", TA_SERVER_URL = "";
        try {
            // Any failure here is printed and ignored, including a missing package or a meta-data
            // value that is not a String. The app id then stays "" and init returns early.
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {

                TA_APP_ID = (String) info.metaData.get("thinkingdata_app_id");
                TA_SERVER_URL = (String) info.metaData.get("ta_server_url");
                // The default receiver URL is used only when metaData exists but lacks a non-empty
                // ta_server_url.
                if (TA_SERVER_URL == null || TA_SERVER_URL.length() == 0) {
                    TA_SERVER_URL = "https://ta-receiver.example";
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A missing or empty app id leaves instance null, which turns every method below into a
        // no-op.
        if (TA_APP_ID == null || TA_APP_ID.length() == 0) {
            return;
        }
        Log.d("ThinkingAnalyticsMgr", TA_APP_ID + "_" + TA_SERVER_URL);
        instance = ThinkingAnalyticsSDK.sharedInstance(context, TA_APP_ID, TA_SERVER_URL);
    }

    public static void track(String eventName, String data) {
        if (instance != null) {
            JSONObject properties = null;
            try {
                // data must not be null, because isEmpty would throw. Empty or malformed JSON
                // leaves properties null, and the event is then tracked without properties.
                if (!data.isEmpty()) {
                    properties = new JSONObject(data);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (properties == null) {
                instance.track(eventName);
            } else {
                instance.track(eventName, properties);
            }
            Log.d("ThinkingAnalyticsMgr", "event:" + eventName + "__data:" + data);
        }
    }

    public static void timeEvent(String eventName) {
        if (instance != null) {
            instance.timeEvent(eventName);
            Log.d("ThinkingAnalyticsMgr", "timeEvent:" + eventName);
        }
    }

    public static void setSuperProperties(String data) {
        if (instance != null) {
            JSONObject properties = null;
            try {
                if (!data.isEmpty()) {
                    properties = new JSONObject(data);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Empty or malformed data leaves the current super properties unchanged.
            if (properties != null) {
                instance.setSuperProperties(properties);
            }
        }
    }

    /**
     * The captured string is parsed again on every call to the tracker, so each event gets a fresh
     * dynamicTime.
     */
    public static void setDynamicSuperPropertiesTracker(final String data) {
        if (instance != null) {
            instance.setDynamicSuperPropertiesTracker(new ThinkingAnalyticsSDK.DynamicSuperPropertiesTracker() {
                @Override
                public JSONObject getDynamicSuperProperties() {
                    JSONObject properties = null;
                    try {
                        if (!data.isEmpty()) {
                            properties = new JSONObject(data);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if(properties != null){
                        // The timestamp uses year-month-day hour:minute:second.millisecond,
                        // formatted with Locale.CHINA.
                        String pattern = "yyyy-MM-dd HH:mm:ss.SSS";
                        SimpleDateFormat sDateFormat = new SimpleDateFormat(pattern, Locale.CHINA);
                        String time = sDateFormat.format(new Date());
                        try {
                            properties.put("dynamicTime",time);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // This returns null when data is empty or malformed, and the dynamicTime key
                    // is then not added.
                    return properties;
                }
            });
        }
    }

    /**
     * Does nothing if init did not create the instance. The uuid is passed to the SDK unchanged.
     */
    public static void login(String uuid) {
        if (instance != null) {
            Log.d("ThinkingAnalyticsMgr", "login:" + uuid);
            instance.login(uuid);
        }
    }

    public static void logout() {
        if (instance != null) {
            instance.logout();
            Log.d("ThinkingAnalyticsMgr", "logout:");
        }
    }
}
