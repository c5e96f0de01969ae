/*
 * A WebView subclass that turns JavaScript on when constructed, so every instance runs page
 * scripts.
 */
package com.veldezo.shoumeng.sdk.game.activity.view;

import android.content.Context;
import android.webkit.WebView;

/**
 * SDK页面用的WebView，开启JavaScript
 */
public class SdkWebView extends WebView {
    public SdkWebView(Context context) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
    }
}
