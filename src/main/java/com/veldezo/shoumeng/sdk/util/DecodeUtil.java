/*
 * Turns text into single-line Base64 of its UTF-8 bytes and back, so "ab" becomes "YWI=". Java
 * always supports UTF-8, so the wrapped exceptions are not expected.
 */
package com.veldezo.shoumeng.sdk.util;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

/**
 * 用户数据缓存接口（set_user_mem / get_user_mem）的报文编码：UTF-8 文本的 Base64（不换行）
 */
public class DecodeUtil {

    public static String encode(String text) {
        try {
            return Base64.encodeToString(text.getBytes("UTF-8"), Base64.NO_WRAP);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }

    public static String decode(String text) {
        try {
            // DEFAULT decoding also accepts Base64 that contains line breaks.
            return new String(Base64.decode(text, Base64.DEFAULT), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }
}
