/*
 * Checks toQueryString on a LinkedHashMap, whose insertion order the expected string follows.
 * Values are form-encoded (space as +, & and = escaped, non-ASCII as UTF-8 bytes), and a null
 * value is sent as an empty one.
 */
package com.veldezo.shoumeng.sdk.util;

import static org.junit.Assert.assertEquals;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;

/** The request bodies: every key and value URL-encoded, a missing value sent empty. */
public class StringUtil2Test {

    @Test
    public void queryStringEncodesValuesAndSendsNullAsEmpty() {
        Map<String, String> params = new LinkedHashMap<String, String>();
        params.put("login_account", "a b&c=d");
        params.put("nick", "小明");
        params.put("device_code", null);
        assertEquals("login_account=a+b%26c%3Dd&nick=%E5%B0%8F%E6%98%8E&device_code=", StringUtil2.toQueryString(params));
    }
}
