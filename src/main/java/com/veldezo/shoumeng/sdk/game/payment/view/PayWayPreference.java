/*
 * Reads and writes the last-used pay way name in PrefsStore under LAST_PAYWAY_KEY. OrderPay saves
 * it after an accepted order, and PaymentManager reads it to order the picker.
 */
package com.veldezo.shoumeng.sdk.game.payment.view;

import android.content.Context;

import com.veldezo.shoumeng.sdk.game.GameConstants;
import com.veldezo.shoumeng.sdk.util.PrefsStore;

/**
 * The pay way the player used last.
 */
public class PayWayPreference {
    public static void save(Context context, String payway) {
        PrefsStore.getInstance(context).putString(GameConstants.LAST_PAYWAY_KEY, payway);
    }

    public static String get(Context context) {
        return PrefsStore.getInstance(context).getString(GameConstants.LAST_PAYWAY_KEY);
    }
}
