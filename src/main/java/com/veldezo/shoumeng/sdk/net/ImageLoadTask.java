/*
 * Downloads one image on AsyncTask and decodes it with BitmapFactory. failed tells two outcomes
 * apart: a transport or HTTP failure goes to onFailure, while a body that is not an image still
 * reaches onSuccess as null. The callback is raw, so onSuccess receives a Bitmap.
 */
package com.veldezo.shoumeng.sdk.net;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 加载网络图片：下载成功回调onSuccess(Bitmap)（内容不是图片时为null），网络或服务器错误回调onFailure
 */
public class ImageLoadTask extends AsyncTask<String, Void, Bitmap> {
    private RequestCallback callback;
    /**
     * Needed because a null Bitmap alone can't tell a failed download from undecodable content.
     */
    private boolean failed;
    private int errorCode;
    private String errorMessage;

    public ImageLoadTask(Context context, ResponseParser parser, RequestCallback callback) {
        this.callback = callback;
    }

    @Override
    protected Bitmap doInBackground(String... params) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(params[0]).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            int status = conn.getResponseCode();
            // Anything but 200 fails with the status as code, e.g. 500 and "图片加载失败(500)".
            if (status != HttpURLConnection.HTTP_OK) {
                failed = true;
                errorCode = status;
                errorMessage = "图片加载失败(" + status + ")";
                return null;
            }
            InputStream in = conn.getInputStream();
            // decodeStream returns null when the bytes are not an image, and failed stays false.
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            in.close();
            return bitmap;
        } catch (IOException e) {
            failed = true;
            // Uses AsyncRequest2's network code, so callers can treat both kinds of request the
            // same way.
            errorCode = AsyncRequest2.ERROR_NETWORK;
            errorMessage = "图片加载失败";
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onPostExecute(Bitmap bitmap) {
        if (failed) {
            callback.onFailure(errorCode, errorMessage);
        } else {
            callback.onSuccess(bitmap);
        }
    }
}
