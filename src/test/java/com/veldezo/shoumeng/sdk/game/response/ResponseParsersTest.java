/*
 * Parsers return null, without throwing, when a reply lacks its data object.
 */
package com.veldezo.shoumeng.sdk.game.response;

import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Replies without the data object their parsers read: no result, and no exception for the caller. */
@RunWith(RobolectricTestRunner.class)
public class ResponseParsersTest {

    @Test
    public void repliesWithoutDataGiveNoResult() {
        // The code "0" does not help when data is absent.
        assertNull(new UserInfoParser().parseUserInfo("{\"code\":\"0\",\"message\":\"\"}"));
        assertNull(new DownloadParser().parseDownload("{\"code\":\"1\",\"message\":\"已是最新版本\"}"));
    }
}
