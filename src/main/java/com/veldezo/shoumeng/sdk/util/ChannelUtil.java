/*
 * Returns the channel id fixed in GameConstants for this package.
 */
package com.veldezo.shoumeng.sdk.util;

import com.veldezo.shoumeng.sdk.game.GameConstants;

public class ChannelUtil {

    /** 本包的渠道（data.sm 的 CHANNEL_ID） */
    public static String getChannel() {
        return GameConstants.CURRENT_CHANNEL_ID;
    }
}
