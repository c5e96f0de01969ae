/*
 * Starts contact actions: the dialer with a number filled in, or a QQ chat opened through the
 * mqqwpa URI scheme with the given number as uin.
 */
package com.veldezo.shoumeng.sdk.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

public class ContactUtil {

    /** 打开拨号界面 */
    public static void dialPhone(Context context, String phone) {
        context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }

    /** 打开QQ与客服聊天 */
    public static void openQq(Context context, String qq) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=" + qq)));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "未安装QQ", Toast.LENGTH_SHORT).show();
        }
    }

    /** 本包没有额外的联系方式配置 */
    public static String[] getConfigList(Context context) {
        return new String[0];
    }
}
