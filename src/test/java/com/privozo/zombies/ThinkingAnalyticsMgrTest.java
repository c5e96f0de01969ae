/*
 * Checks ThinkingAnalyticsMgr, the static entry point that takes event names and JSON text and
 * hands them to the analytics SDK. init reads the app id and server URL from the application's
 * manifest meta-data and leaves instance null without a string app id. track then merges the
 * properties with the static and dynamic super properties, the logged-in account and any timed
 * duration. Each test inspects the SDK object's recorded events list, which shows every event's
 * merged properties. The @Before clears the static instance so every test runs init afresh.
 */
package com.privozo.zombies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;

import com.thinking.analyselibrary.ThinkingAnalyticsSDK;
import com.thinking.analyselibrary.ThinkingAnalyticsSDK.Event;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

public class ThinkingAnalyticsMgrTest extends GameTestBase {

    @Before
    public void noAnalyticsYet() {
        // JUnit runs this after GameTestBase's @Before; without it an instance kept from an
        // earlier test would make the null checks below pass or fail for the wrong reason.
        ThinkingAnalyticsMgr.instance = null;
    }

    @Test
    public void gameScriptsTrackEvents() throws Exception {
        ThinkingAnalyticsMgr.init(startGame());
        ThinkingAnalyticsSDK sdk = ThinkingAnalyticsMgr.instance;
        // Both values come from the manifest meta-data; the last test shows the default used when
        // the URL key is missing.
        assertEquals("nzss_ta_app", sdk.appId);
        assertEquals("https://ta-receiver.example/sync", sdk.serverUrl);

        ThinkingAnalyticsMgr.setSuperProperties("{\"channel\":\"nzss\"}");
        ThinkingAnalyticsMgr.setDynamicSuperPropertiesTracker("{\"level\":3}");
        ThinkingAnalyticsMgr.login("u1001");
        ThinkingAnalyticsMgr.track("open_shop", "{\"shop\":\"gems\"}");
        // An empty properties string still records an event, carrying only the super properties.
        ThinkingAnalyticsMgr.track("tap", "");
        ThinkingAnalyticsMgr.timeEvent("battle");
        // The virtual clock moves 3 s between timeEvent and track, so battle's #duration below is
        // 3.0 seconds.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(3));
        ThinkingAnalyticsMgr.track("battle", "{\"win\":true}");
        ThinkingAnalyticsMgr.logout();
        ThinkingAnalyticsMgr.track("quit", "");

        // Four events in call order: open_shop, tap, battle, quit. timeEvent, login and logout
        // record none.
        assertEquals(4, sdk.events.size());
        Event shop = sdk.events.get(0);
        assertEquals("open_shop", shop.name);
        assertEquals("u1001", shop.accountId);
        assertEquals("gems", shop.properties.getString("shop"));
        assertEquals("nzss", shop.properties.getString("channel"));
        assertEquals(3, shop.properties.getInt("level"));
        // With a valid dynamic tracker each event also gets a dynamicTime string of the form
        // "yyyy-MM-dd HH:mm:ss.SSS".
        assertTrue(shop.properties.getString("dynamicTime").matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d\\.\\d{3}"));
        JSONObject tap = sdk.events.get(1).properties;
        assertEquals("tap", sdk.events.get(1).name);
        assertFalse(tap.has("shop"));
        assertEquals("nzss", tap.getString("channel"));
        JSONObject battle = sdk.events.get(2).properties;
        assertEquals(3.0, battle.getDouble("#duration"), 0.001);
        assertTrue(battle.getBoolean("win"));
        // Only the event named in timeEvent gets #duration; tap before it and quit after it carry
        // none.
        assertFalse(sdk.events.get(1).properties.has("#duration"));
        Event quit = sdk.events.get(3);
        // After logout the event carries no account id.
        assertNull(quit.accountId);
        assertFalse(quit.properties.has("#duration"));
    }

    @Test
    public void malformedJsonSendsNoPropertiesAndKeepsSuperProperties() throws Exception {
        ThinkingAnalyticsMgr.init(RuntimeEnvironment.getApplication());
        ThinkingAnalyticsSDK sdk = ThinkingAnalyticsMgr.instance;
        ThinkingAnalyticsMgr.setSuperProperties("{\"channel\":\"nzss\"}");
        // Neither malformed nor empty super-property text clears the channel set on the line
        // before; the asserts below show it survives.
        ThinkingAnalyticsMgr.setSuperProperties("{channel:");
        ThinkingAnalyticsMgr.setSuperProperties("");
        ThinkingAnalyticsMgr.setDynamicSuperPropertiesTracker("not json");
        ThinkingAnalyticsMgr.track("broken", "{\"shop\":");

        assertEquals("broken", sdk.events.get(0).name);
        JSONObject properties = sdk.events.get(0).properties;
        // Exactly one key: the malformed event JSON added nothing, and with the tracker text
        // unparseable no dynamicTime appears either.
        assertEquals(1, properties.length());
        assertEquals("nzss", properties.getString("channel"));
    }

    @Test
    public void withoutAStringAppIdTrackingStaysOff() {
        Application app = RuntimeEnvironment.getApplication();
        // The Bundle is the installed package's own meta-data, so changing it changes what init
        // reads.
        Bundle metaData = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData;
        // An int app id leaves instance null, just as the missing key does after the removal
        // below.
        metaData.putInt("thinkingdata_app_id", 7);
        ThinkingAnalyticsMgr.init(app);
        assertNull(ThinkingAnalyticsMgr.instance);
        metaData.remove("thinkingdata_app_id");
        ThinkingAnalyticsMgr.init(app);
        assertNull(ThinkingAnalyticsMgr.instance);
        // With no instance these calls must simply return; the test passes as long as they do not
        // throw.
        ThinkingAnalyticsMgr.track("ignored", "{}");
        ThinkingAnalyticsMgr.login("u1");
    }

    @Test
    public void missingServerUrlFallsBackToTheDefaultReceiver() {
        Application app = RuntimeEnvironment.getApplication();
        // With ta_server_url removed, init falls back to the default receiver address.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData.remove("ta_server_url");
        ThinkingAnalyticsMgr.init(app);
        assertEquals("https://ta-receiver.example", ThinkingAnalyticsMgr.instance.serverUrl);
    }
}
