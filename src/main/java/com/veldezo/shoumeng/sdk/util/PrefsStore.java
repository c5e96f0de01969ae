/*
 * Wraps one private SharedPreferences file for strings, numbers and Java-serialized objects. Each
 * getInstance call builds a new wrapper over the same named file, so a value written through one
 * wrapper is read through another. Writes use apply: they show in memory at once and reach disk
 * later. Objects are serialized, Base64-encoded and kept as ordinary string entries.
 */
package com.veldezo.shoumeng.sdk.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.veldezo.shoumeng.sdk.game.GameConstants;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * SDK 的本地存储（SharedPreferences 文件 GameConstants.SHARED_PREFS_NAME）
 */
public class PrefsStore {
    private SharedPreferences prefs;

    private PrefsStore(Context context) {
        prefs = context.getSharedPreferences(GameConstants.SHARED_PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static PrefsStore getInstance(Context context) {
        return new PrefsStore(context);
    }

    /** 没有时为空串 */
    public String getString(String key) {
        return prefs.getString(key, "");
    }

    public void putString(String key, String value) {
        // apply does not report failure, and the new value is visible to the next get at once.
        prefs.edit().putString(key, value).apply();
    }

    public int getInt(String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public long getLong(String key, long defaultValue) {
        return prefs.getLong(key, defaultValue);
    }

    public void putLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    /** 对象以Java序列化后Base64保存；没有或读不出时为 null */
    public Object getObject(String key) {
        String text = prefs.getString(key, null);
        if (text == null) {
            return null;
        }
        try {
            // Any failure here, such as text that is not Base64 or a class that can no longer be
            // loaded, yields null instead of an exception.
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(text, Base64.DEFAULT)));
            return in.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public void putObject(String key, Object value) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            // The value must be Serializable; otherwise the IOException is rethrown as
            // RuntimeException and nothing is stored.
            out.writeObject(value);
            out.close();
            putString(key, Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP));
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
}
