/*
 * Shows a URL in whichever app handles ACTION_VIEW, or starts the SDK's OtherActivity with the
 * string extras type, url and title.
 */
package com.veldezo.shoumeng.sdk.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.veldezo.shoumeng.sdk.game.activity.OtherActivity;

public class BrowserUtils {

    /** 用系统浏览器打开 */
    public static void openUrl(Context context, String url) {
        // If no installed app handles the URI, startActivity throws ActivityNotFoundException to
        // the caller.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /** 在 SDK 的网页界面中打开 */
    public static void openWebView(Context context, String title, String url, Object extra) {
        Intent intent = new Intent(context, OtherActivity.class);
        intent.putExtra("type", "inside_webview");
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }
}
