/*
 * Reads a whole asset or any stream as UTF-8 text. readFile turns a missing or unreadable asset
 * into null instead of an exception.
 */
package com.veldezo.shoumeng.sdk.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileUtil {

    /** 读取 assets 下的文本文件（UTF-8）；没有时为 null */
    public static String readFile(Context context, String assetName) {
        try {
            return readText(context.getAssets().open(assetName));
        } catch (IOException e) {
            return null;
        }
    }

    /** 读完并关闭输入流，按 UTF-8 转为文本 */
    public static String readText(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        // readText closes the stream it was given, so callers must not use that stream afterwards.
        in.close();
        return out.toString("UTF-8");
    }
}
