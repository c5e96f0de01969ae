/*
 * Loads SDK images from the class loader's resources and wraps them as drawables. loadBitmap is
 * the single source for both public methods. A missing resource or undecodable bytes give null
 * there, and both public methods pass that null on.
 */
package com.veldezo.shoumeng.sdk.resource;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;

import java.io.IOException;
import java.io.InputStream;

/**
 * SDK 图片：类路径资源 assets/mobi/shoumeng/sdk/<name>；没有的图片为 null
 */
public class DrawableLoader {
    private static final String PATH = "assets/mobi/shoumeng/sdk/";

    public static Drawable getDrawable(String name) {
        Bitmap bitmap = loadBitmap(name);
        return bitmap == null ? null : new BitmapDrawable(bitmap);
    }

    /** .9.png：带编译过的九宫格数据时为 NinePatchDrawable，否则按普通图片 */
    public static Drawable getNinePatchDrawable(String name) {
        Bitmap bitmap = loadBitmap(name);
        if (bitmap == null) {
            return null;
        }
        // The chunk exists only when the PNG was compiled with nine-patch data; a raw .9.png
        // decodes as a plain bitmap, border pixels included, and is shown as one.
        byte[] chunk = bitmap.getNinePatchChunk();
        if (chunk != null && NinePatch.isNinePatchChunk(chunk)) {
            // An empty Rect means zero padding for the nine-patch.
            return new NinePatchDrawable(bitmap, chunk, new Rect(), name);
        }
        return new BitmapDrawable(bitmap);
    }

    private static Bitmap loadBitmap(String name) {
        // Read through the class loader, so the path is relative to the classpath root, not to
        // Android's AssetManager.
        InputStream in = DrawableLoader.class.getClassLoader().getResourceAsStream(PATH + name);
        if (in == null) {
            return null;
        }
        try {
            return BitmapFactory.decodeStream(in);
        } finally {
            // Closed in finally, so the stream is released even when decoding throws.
            try {
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
