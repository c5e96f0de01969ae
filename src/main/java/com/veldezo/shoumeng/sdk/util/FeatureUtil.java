/*
 * Wrapping both sides in commas keeps feature "3" from matching inside "13".
 */
package com.veldezo.shoumeng.sdk.util;

import android.content.Context;

public class FeatureUtil {

    /** SDK 设置里关闭了该功能时为 true */
    public static boolean isBlocked(Context context, String feature) {
        return ("," + SdkConfig.blockedFeatures + ",").contains("," + feature + ",");
    }
}
