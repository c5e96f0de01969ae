/*
 * Converts dp to whole pixels, rounding to nearest: 10dp at density 1.5 gives 15.
 */
package com.veldezo.shoumeng.sdk.util;

import android.content.Context;

public class DensityUtils {

    /** dp 转 px */
    public static int getDip(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
