/*
 * Stand-in for the game's analytics SDK (no registry here serves it), with only the members
 * ThinkingAnalyticsMgr calls. It keeps each event it is given, in order, with the super properties,
 * the dynamic ones and the event's own merged (later ones win), the duration of a timed event
 * ("#duration", seconds) and the logged-in id, and logs them. Nothing is sent to serverUrl.
 */
package com.thinking.analyselibrary;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ThinkingAnalyticsSDK {
    private static final String TAG = "ThinkingAnalyticsSDK";

    public interface DynamicSuperPropertiesTracker {
        JSONObject getDynamicSuperProperties();
    }

    /** One tracked event as the SDK would send it. */
    public static class Event {
        public final String name;
        public final JSONObject properties;
        public final String accountId;

        Event(String name, JSONObject properties, String accountId) {
            this.name = name;
            this.properties = properties;
            this.accountId = accountId;
        }
    }

    public final String appId;
    public final String serverUrl;
    public final List<Event> events = new ArrayList<Event>();
    public String accountId;
    private final JSONObject superProperties = new JSONObject();
    private DynamicSuperPropertiesTracker dynamicTracker;
    private final Map<String, Long> timedEvents = new HashMap<String, Long>();

    private ThinkingAnalyticsSDK(String appId, String serverUrl) {
        this.appId = appId;
        this.serverUrl = serverUrl;
    }

    /** ThinkingAnalyticsMgr.init calls this once; each call starts a fresh instance. */
    public static ThinkingAnalyticsSDK sharedInstance(Context context, String appId, String serverUrl) {
        // The ThinkingData SDK instead returns the instance it already holds for that appId, so
        // repeated calls share one instance; here every call yields a new, empty one.
        Log.d(TAG, "sharedInstance " + appId + " " + serverUrl);
        return new ThinkingAnalyticsSDK(appId, serverUrl);
    }

    public void track(String eventName) {
        track(eventName, null);
    }

    public void track(String eventName, JSONObject properties) {
        JSONObject all = new JSONObject();
        merge(all, superProperties);
        if (dynamicTracker != null) {
            merge(all, dynamicTracker.getDynamicSuperProperties());
        }
        merge(all, properties);
        Long start = timedEvents.remove(eventName);
        if (start != null) {
            try {
                all.put("#duration", (SystemClock.elapsedRealtime() - start) / 1000.0);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        events.add(new Event(eventName, all, accountId));
        Log.d(TAG, "track " + eventName + " account=" + accountId + " " + all);
    }

    public void timeEvent(String eventName) {
        timedEvents.put(eventName, SystemClock.elapsedRealtime());
        Log.d(TAG, "timeEvent " + eventName);
    }

    public void setSuperProperties(JSONObject properties) {
        merge(superProperties, properties);
        Log.d(TAG, "superProperties " + superProperties);
    }

    public void setDynamicSuperPropertiesTracker(DynamicSuperPropertiesTracker tracker) {
        dynamicTracker = tracker;
    }

    public void login(String id) {
        accountId = id;
        Log.d(TAG, "login " + id);
    }

    public void logout() {
        Log.d(TAG, "logout " + accountId);
        accountId = null;
    }

    private static void merge(JSONObject to, JSONObject from) {
        if (from == null) {
            return;
        }
        Iterator<String> keys = from.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            try {
                to.put(key, from.get(key));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
