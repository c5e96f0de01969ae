/*
 * Sends a JSON text through DecodeUtil's encode and then decode, and expects the same text back as
 * one line. The text holds a nested escaped string and non-ASCII text, as a user-data cache
 * request does.
 */
package com.veldezo.shoumeng.sdk.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The user-data cache messages come back as they were sent, in one line. */
@RunWith(RobolectricTestRunner.class)
public class DecodeUtilTest {

    @Test
    public void encodedTextDecodesToTheSameText() {
        StringBuilder text = new StringBuilder("{\"data\":{\"save_phone\":\"{\\\"phone\\\":\\\"13800138000\\\"}\"},\"name\":\"小明\"");
        // Ten extra keys lengthen the text, so any line breaking in the encoding would show.
        for (int i = 0; i < 10; i++) {
            text.append(",\"k").append(i).append("\":\"").append(i).append("\"");
        }
        text.append("}");
        String encoded = DecodeUtil.encode(text.toString());
        assertFalse(encoded.contains("\n"));
        assertEquals(text.toString(), DecodeUtil.decode(encoded));
    }
}
