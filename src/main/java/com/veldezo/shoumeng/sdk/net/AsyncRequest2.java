/*
 * Runs one HTTP request on AsyncTask. onPreExecute shows the optional loading dialog.
 * doInBackground connects, sends an optional body, then reads and parses the answer. onPostExecute
 * hides the dialog and calls one callback. Failure details pass from the background thread to the
 * main thread through errorCode and errorMessage, which are set whenever the result is null, and a
 * LoadingDialog must be set before execute to be shown.
 */
package com.veldezo.shoumeng.sdk.net;

import android.content.Context;
import android.net.Network;
import android.os.AsyncTask;

import com.veldezo.shoumeng.sdk.game.DebugLog;
import com.veldezo.shoumeng.sdk.game.dialog.LoadingDialog;
import com.veldezo.shoumeng.sdk.util.FileUtil;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 网络请求：execute(url) 为GET，execute(url, body) 为POST；
 * 后台线程请求并解析，主线程回调结果。
 */
public class AsyncRequest2<T> extends AsyncTask<String, Void, Object> {
    /** 网络错误或服务器无响应 */
    public static final int ERROR_NETWORK = -1;
    /** 返回内容无法解析 */
    public static final int ERROR_PARSE = -2;

    private ResponseParser parser;
    private RequestCallback<T> callback;
    /**
     * Optional network to bind the connection to; null uses the default route.
     */
    private Network network;
    private LoadingDialog loadingDialog;
    /**
     * Set in doInBackground alongside a null result and read in onPostExecute; the value is an
     * HTTP status, ERROR_NETWORK or ERROR_PARSE.
     */
    private int errorCode;
    private String errorMessage;

    public AsyncRequest2(Context context, ResponseParser parser, RequestCallback<T> callback) {
        this(context, parser, callback, null);
    }

    public AsyncRequest2(Context context, ResponseParser parser, RequestCallback<T> callback, Network network) {
        this.parser = parser;
        this.callback = callback;
        this.network = network;
    }

    public void setLoadingDialog(LoadingDialog dialog) {
        this.loadingDialog = dialog;
    }

    @Override
    protected void onPreExecute() {
        if (loadingDialog != null) {
            loadingDialog.show();
        }
    }

    @Override
    protected Object doInBackground(String... params) {
        HttpURLConnection conn = null;
        try {
            URL url = new URL(params[0]);
            // Network.openConnection sends the request over that specific network rather than the
            // default one.
            conn = (HttpURLConnection) (network != null ? network.openConnection(url) : url.openConnection());
            // 15 seconds each for connect and read; a timeout is an IOException and ends as
            // ERROR_NETWORK.
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            // A second non-null argument makes the request a POST; execute(url) or execute(url,
            // null) stays a GET.
            if (params.length > 1 && params[1] != null) {
                String body = params[1];
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                // A body starting with "{" is sent as JSON, and any other body as form text, e.g.
                // "a=1&b=2".
                conn.setRequestProperty("Content-Type", body.startsWith("{")
                        ? "application/json; charset=UTF-8" : "application/x-www-form-urlencoded; charset=UTF-8");
                OutputStream out = conn.getOutputStream();
                out.write(body.getBytes("UTF-8"));
                out.close();
            }
            int status = conn.getResponseCode();
            // Only 200 counts; e.g. 404 gives errorCode 404 and "服务器错误(404)", and the body is not
            // read.
            if (status != HttpURLConnection.HTTP_OK) {
                errorCode = status;
                errorMessage = "服务器错误(" + status + ")";
                return null;
            }
            String text = FileUtil.readText(conn.getInputStream());
            DebugLog.logDebug(params[0] + " -> " + text);
            // Parsing runs here on the background thread; a parser that returns null marks the
            // request as a parse failure.
            Object result = parser.parse(text);
            if (result == null) {
                errorCode = ERROR_PARSE;
                errorMessage = "数据解析失败";
            }
            return result;
        } catch (IOException e) {
            errorCode = ERROR_NETWORK;
            errorMessage = "网络连接失败，请检查网络";
        } catch (RuntimeException e) {
            // A parser that throws at runtime also becomes a parse failure instead of ending the
            // task with an exception.
            errorCode = ERROR_PARSE;
            errorMessage = "数据解析失败";
        } finally {
            // Disconnected in finally, so every path, errors included, releases the connection.
            if (conn != null) {
                conn.disconnect();
            }
        }
        return null;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onPostExecute(Object result) {
        dismissDialog();
        // A non-null result is cast unchecked to T, so the parser must return a T for the
        // callback's type to hold.
        if (result != null) {
            callback.onSuccess((T) result);
        } else {
            callback.onFailure(errorCode, errorMessage);
        }
    }

    /**
     * A cancelled task only hides the dialog; neither callback runs.
     */
    @Override
    protected void onCancelled() {
        dismissDialog();
    }

    private void dismissDialog() {
        // The isShowing check skips a dialog that was never shown or is already closed.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
