/*
 * Holds the two static red point flags that FloatViewManager ORs together, plus the request helper
 * that GiftFlags, NewsFlags and ServiceFlags share. Each request sends the common parameters and
 * the logged-in user's core_user and session_id as a query string.
 */
package com.veldezo.shoumeng.sdk.game.floatview;

import android.content.Context;

import com.veldezo.shoumeng.sdk.game.DebugLog;
import com.veldezo.shoumeng.sdk.game.login.LoginHelper;
import com.veldezo.shoumeng.sdk.net.AsyncRequest2;
import com.veldezo.shoumeng.sdk.net.RequestCallback;
import com.veldezo.shoumeng.sdk.net.ResponseParser;
import com.veldezo.shoumeng.sdk.util.StringUtil2;

/**
 * 浮标小红点状态：消息（消息、客服）与系统（礼包）
 */
public class RedPointState {
    public static boolean messageRedPoint;
    public static boolean systemRedPoint;

    /** 以当前登录用户请求 url */
    static <T> void request(Context context, String url, ResponseParser parser, Callback<T> callback) {
        // Needs a logged-in user, because userParams reads the saved user's session.
        new AsyncRequest2<T>(context, parser, callback).execute(url,
                StringUtil2.toQueryString(LoginHelper.userParams(context)));
    }

    /** 小红点请求的回调：失败只记日志 */
    abstract static class Callback<T> implements RequestCallback<T> {
        /**
         * Failures are only logged, so the flags keep their previous values.
         */
        @Override
        public void onFailure(int code, String message) {
            DebugLog.logDebug("red point " + code + " " + message);
        }
    }
}
