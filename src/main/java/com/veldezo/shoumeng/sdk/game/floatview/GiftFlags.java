/*
 * Asks the server whether the current user has new gifts; on a reply with code "0" it records the
 * answer in static flags, raises RedPointState.systemRedPoint when there are any, and has
 * FloatViewManager redraw the icon.
 */
package com.veldezo.shoumeng.sdk.game.floatview;

import android.content.Context;

import com.veldezo.shoumeng.sdk.game.GameConstants;
import com.veldezo.shoumeng.sdk.game.bean.GiftResult;
import com.veldezo.shoumeng.sdk.game.response.GiftParser;

/**
 * 新礼包：请求服务器并更新小红点
 */
public class GiftFlags {
    public static boolean unread;
    public static boolean showRedPoint;

    public void requestUnread(final Context context) {
        RedPointState.request(context, GameConstants.GIFT_CACHE_URL, new GiftParser(), new RedPointState.Callback<GiftResult>() {
            @Override
            public void onSuccess(GiftResult result) {
                // Only code "0" changes anything; haveNewGifts 1 sets unread and any other value
                // clears it, yet systemRedPoint is only raised here, never lowered.
                if ("0".equals(result.getCode())) {
                    unread = result.getHaveNewGifts() == 1;
                    showRedPoint = unread;
                    if (unread) {
                        RedPointState.systemRedPoint = true;
                    }
                    FloatViewManager.getInstance(context).updateRedPoint();
                }
            }
        });
    }
}
