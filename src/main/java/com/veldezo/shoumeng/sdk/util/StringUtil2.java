/*
 * Small string helpers: building a URL query, an empty test and an 11-digit phone check.
 */
package com.veldezo.shoumeng.sdk.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

public class StringUtil2 {

    /** 请求参数：URL编码的 k=v，以 & 连接；null 值为空串 */
    public static String toQueryString(Map<String, String> params) {
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (builder.length() > 0) {
                builder.append('&');
            }
            // For example, {a="x y", b=null} gives "a=x+y&b=", and an empty map gives "".
            builder.append(encode(entry.getKey())).append('=').append(encode(entry.getValue()));
        }
        return builder.toString();
    }

    private static String encode(String text) {
        try {
            return URLEncoder.encode(text == null ? "" : text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    /** 11位手机号 */
    public static boolean isPhoneNumber(String text) {
        // matches needs the whole string to fit: "1" followed by exactly ten ASCII digits. So
        // "12345678901" passes and "+12345678901" fails.
        return text != null && text.matches("1\\d{10}");
    }
}
