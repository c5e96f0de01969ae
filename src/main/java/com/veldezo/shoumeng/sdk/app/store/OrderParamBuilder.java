/*
 * Keeps the application context, rather than the caller's, in a static field from SDK init until
 * release. Holding it this way does not keep an activity alive.
 */
package com.veldezo.shoumeng.sdk.app.store;

import android.content.Context;

/**
 * 订单参数所用的上下文：SDK 初始化时记下，销毁时释放
 */
public class OrderParamBuilder {
    private static Context context;

    public static void initialize(Context context) {
        OrderParamBuilder.context = context.getApplicationContext();
    }

    public static void release() {
        context = null;
    }
}
