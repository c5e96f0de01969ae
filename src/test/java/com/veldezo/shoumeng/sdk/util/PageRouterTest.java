/*
 * Calls PageRouter.report once with a page key, action id 5, a failed result and a reason. It then
 * reads the statistics SDK's recorded events and checks that exactly one smsdk_user_action event
 * was added, carrying those values and a timestamp in seconds.
 */
package com.veldezo.shoumeng.sdk.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import mobi.shoumeng.tj.ShouMengTjEventInfo;
import mobi.shoumeng.tj.ShouMengTjSdk;
import mobi.shoumeng.tj.util.TjConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A reported user action reaches the statistics SDK as the event RetrievePasswordView builds by hand. */
@RunWith(RobolectricTestRunner.class)
public class PageRouterTest {

    @Test
    public void reportSendsOneUserActionEvent() {
        long now = System.currentTimeMillis() / 1000;
        // Counting the events first lets the test ignore events recorded earlier in the same run.
        int before = ShouMengTjSdk.getEvents().size();
        PageRouter.report(RuntimeEnvironment.getApplication(), "login_page", 5, false, "密码错误");

        List<ShouMengTjEventInfo> events = ShouMengTjSdk.getEvents();
        assertEquals(before + 1, events.size());
        ShouMengTjEventInfo event = events.get(before);
        assertEquals("smsdk_user_action", event.getEventKey());
        assertEquals("login_page", event.getExtInfo().getKey());
        assertEquals(5, event.getExtInfo().getUserActionEventID());
        // The false argument maps to the FAIL result code.
        assertEquals(TjConstants.RESULT_CODE.FAIL, event.getExtInfo().getUserActionResult());
        assertEquals("密码错误", event.getExtInfo().getUserActionReason());
        // The time is in seconds, and one second of slack covers a tick between reading the clock
        // and reporting.
        assertTrue(Math.abs(Long.parseLong(event.getExtInfo().getUserActionEventTime()) - now) <= 1);
    }
}
