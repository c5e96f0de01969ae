/*
 * Drives the floating icon that the SDK puts over MainActivity. A click refreshes static red-point
 * flags from ServiceApi's per-user counters and, depending on InitApi settings, either opens the
 * OtherActivity tab pages or shows a menu leading to PersonCenterActivity and UserActivity.
 * Robolectric only records started activities, so each test takes the intent with started and
 * builds the activity from it. Views are looked up by tag or text. The web pages are checked
 * through the shadow WebView's last loaded URL, its JavaScript bridge object and its
 * WebViewClient.
 */
package com.veldezo.shoumeng.sdk.game.floatview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.privozo.zombies.GameTestBase;
import com.privozo.zombies.MainActivity;
import com.veldezo.shoumeng.sdk.game.GameConstants;
import com.veldezo.shoumeng.sdk.game.GameSDK;
import com.veldezo.shoumeng.sdk.game.activity.OtherActivity;
import com.veldezo.shoumeng.sdk.game.floatview.center.PersonCenterActivity;
import com.veldezo.shoumeng.sdk.game.floatview.center.UserActivity;
import com.veldezo.shoumeng.sdk.game.floatview.center.view.SimpleWebView;
import com.veldezo.shoumeng.sdk.game.model.UserInfo2;

import java.time.Duration;
import java.util.ArrayList;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.InitApi;
import backend.ServiceApi;

public class FloatViewTest extends GameTestBase {

    @Test
    public void floatIconOpensThePagesAndFollowsTheRedPoints() throws Exception {
        MainActivity main = startGame();
        // Lookups go by the tags the SDK sets on its views, here "float_icon" on the icon's image.
        ImageView icon = main.findViewById(android.R.id.content).findViewWithTag("float_icon");
        assertNotNull(icon.getDrawable());
        UserInfo2 user = registerAndLogin(main, "floatuser1", "pass123456");
        // Counters are keyed by the user's core user id; two unread messages make the refresh
        // after the click turn the message flags on.
        ServiceApi.unreadMessages.put(user.getCoreUser(), 2);

        clickIcon(main);
        // The flags are set from server replies that arrive on the main looper, so a single idle
        // is not enough and waitFor polls.
        waitFor(() -> FloatViewManager.showRedPoint && NewsFlags.unread);
        Intent intent = started(OtherActivity.class);
        assertEquals("floatbox_detail", intent.getStringExtra("type"));
        // The tab list travels in the intent as seven icon entries.
        assertEquals(7, intent.getStringArrayListExtra("icons").size());
        OtherActivity pages = Robolectric.buildActivity(OtherActivity.class, intent).setup().get();
        View root = pages.getWindow().getDecorView();
        // The first tab's page loads as soon as the activity is set up.
        assertEquals(GameConstants.GAME_RECORD_URL, loadedUrl(root));
        root.findViewWithTag("tab_gift").performClick();
        assertEquals(GameConstants.GIFT_URL, loadedUrl(root));
        root.findViewWithTag("tab_forum").performClick();
        // The forum tab shows no WebView at all, so getWebView returns null.
        assertNull(((SimpleWebView) root.findViewWithTag("web_page")).getWebView());
        root.findViewWithTag("tab_msgs").performClick();
        assertEquals(GameConstants.NEWS_URL, loadedUrl(root));

        WebView web = ((SimpleWebView) root.findViewWithTag("web_page")).getWebView();
        // Page scripts reach the SDK through the object registered as game_sdk_bridge. Calling its
        // methods directly returns the same JSON strings a page would get.
        SimpleWebView.JSObject bridge = (SimpleWebView.JSObject) shadowOf(web).getJavascriptInterface("game_sdk_bridge");
        assertEquals(user.getCoreUser(), new JSONObject(bridge.getUserInfo()).getString("core_user"));
        assertEquals(1, new JSONObject(bridge.getSDKInfo()).getInt("game_id"));
        assertEquals(user.getLoginAccount(), new JSONObject(bridge.get_game_role_info()).getString("game_account"));
        assertEquals(GameSDK.servicePhone, new JSONObject(bridge.get_service_contact_information()).getString("service_phone"));
        assertTrue(bridge.showErdPoint());
        // only the page's own site stays inside, with the bridge; another opens in the browser
        WebViewClient client = shadowOf(web).getWebViewClient();
        // false keeps the load inside the WebView. true means the client handled it itself, here
        // by starting a view intent whose data is the URL, which is read from pages.
        assertFalse(client.shouldOverrideUrlLoading(web, GameConstants.NEWS_URL + "?page=2"));
        assertTrue(client.shouldOverrideUrlLoading(web, "https://www.elsewhere.example/"));
        assertEquals("https://www.elsewhere.example/", shadowOf(pages).getNextStartedActivity().getDataString());

        // no more messages, a new gift: the next refresh follows the server
        ServiceApi.unreadMessages.put(user.getCoreUser(), 0);
        // Every refresh reads the counters afresh. With messages at 0 and one gift, NewsFlags
        // clears and GiftFlags sets, while FloatViewManager.showRedPoint stays on because a red
        // point remains.
        ServiceApi.newGifts.put(user.getCoreUser(), 1);
        clickIcon(main);
        waitFor(() -> GiftFlags.unread && RedPointState.systemRedPoint);
        assertFalse(NewsFlags.unread);
        assertTrue(FloatViewManager.showRedPoint);
        ServiceApi.newGifts.put(user.getCoreUser(), 0);
        // A problem count of 1 sets the service flag and the message red point, and the gift flag
        // clears because the gift count is back to 0.
        ServiceApi.problems.put(user.getCoreUser(), 1);
        clickIcon(main);
        waitFor(() -> ServiceFlags.showRedPoint && RedPointState.messageRedPoint);
        assertFalse(GiftFlags.unread);
    }

    @Test
    public void floatIconWithNoTabsShownOpensNothing() {
        InitApi.tabsShown = false; // each init, at start and at login, turns them all off
        try {
            MainActivity main = startGame();
            registerAndLogin(main, "floatuser3", "pass123456");
            clickIcon(main);
        } finally {
            // Restored in finally so that a failure does not leave the tabs hidden for later
            // tests.
            InitApi.tabsShown = true;
        }
        // With every tab off the click starts no activity, so the application's queue of started
        // activities is empty.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void menuLayoutOpensTheUserCentreAndHelp() {
        // The surface style is taken from the init response, so it is set before startGame; it is
        // put back to default_surface once the login is done.
        InitApi.surfaceStyle = "blue";
        MainActivity main = startGame();
        View content = main.findViewById(android.R.id.content);
        content.findViewWithTag("float_icon").performClick();
        content.findViewWithTag("account").performClick();
        // Before login the account entry only shows a toast and opens nothing.
        assertEquals("您还未登录平台帐号,请先登录.", ShadowToast.getTextOfLatestToast());
        UserInfo2 user = registerAndLogin(main, "floatuser2", "pass123456");
        InitApi.surfaceStyle = "default_surface";
        // After the account entry was used the menu is GONE, and the next icon click shows it
        // again.
        assertEquals(View.GONE, content.findViewWithTag("float_menu").getVisibility());
        content.findViewWithTag("float_icon").performClick();
        assertEquals(View.VISIBLE, content.findViewWithTag("float_menu").getVisibility());

        content.findViewWithTag("account").performClick();
        PersonCenterActivity centre = Robolectric.buildActivity(PersonCenterActivity.class,
                started(PersonCenterActivity.class)).setup().get();
        View centreRoot = centre.getWindow().getDecorView();
        // The account line is found by its tag, which holds the full label including the login
        // account.
        assertNotNull(centreRoot.findViewWithTag("帐号：" + user.getLoginAccount()));
        assertNotNull(centreRoot.findViewWithTag("center_menu"));

        content.findViewWithTag("float_icon").performClick();
        content.findViewWithTag("help").performClick();
        UserActivity help = Robolectric.buildActivity(UserActivity.class, started(UserActivity.class)).setup().get();
        View helpRoot = help.getWindow().getDecorView();
        helpRoot.findViewWithTag("panel_title").performClick();
        textView(helpRoot, GameSDK.serviceQq).performClick();
        // The QQ and phone lines each start an activity whose data URI contains the value; the
        // service time line copies its text to the clipboard instead.
        assertTrue(shadowOf(help).getNextStartedActivity().getDataString().contains(GameSDK.serviceQq));
        textView(helpRoot, GameSDK.servicePhone).performClick();
        assertTrue(shadowOf(help).getNextStartedActivity().getDataString().contains(GameSDK.servicePhone));
        textView(helpRoot, GameSDK.serviceTime).performClick();
        ClipboardManager clipboard = (ClipboardManager) help.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(GameSDK.serviceTime, clipboard.getText().toString());
    }

    // a click refreshes the red points: the requests go out 50 ms later
    private static void clickIcon(MainActivity main) {
        main.findViewById(android.R.id.content).findViewWithTag("float_icon").performClick();
        // Advancing 100 ms passes the 50 ms delay so the requests go out; their replies still need
        // waitFor.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    public static Intent started(Class<?> activityClass) {
        Intent intent;
        do {
            // getNextStartedActivity removes each intent it returns, so intents with no component
            // or for other classes are discarded until a match turns up. If the queue runs empty
            // first, intent is null and the assertion fails.
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (intent != null && (intent.getComponent() == null
                || !activityClass.getName().equals(intent.getComponent().getClassName())));
        assertNotNull(activityClass.getSimpleName() + " not started", intent);
        return intent;
    }

    private static String loadedUrl(View root) {
        // The page view is found by its web_page tag, and the URL is the last one the shadow
        // WebView was asked to load.
        return shadowOf(((SimpleWebView) root.findViewWithTag("web_page")).getWebView()).getLastLoadedUrl();
    }

    private static View textView(View root, String text) {
        ArrayList<View> views = new ArrayList<View>();
        root.findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
        // FIND_VIEWS_WITH_TEXT also matches views whose text merely contains the value, ignoring
        // case, so the first match's full text is checked to be exactly the value.
        assertEquals(text, ((TextView) views.get(0)).getText().toString());
        return views.get(0);
    }
}
