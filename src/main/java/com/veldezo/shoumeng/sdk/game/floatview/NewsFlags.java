/*
 * Asks the server whether the current user has unread messages; on a reply with code "0" it
 * records the answer in static flags, raises RedPointState.messageRedPoint when there are any, and
 * has FloatViewManager redraw the icon.
 */
package com.veldezo.shoumeng.sdk.game.floatview;

import android.content.Context;

import com.veldezo.shoumeng.sdk.game.GameConstants;
import com.veldezo.shoumeng.sdk.game.bean.UnreadResult;
import com.veldezo.shoumeng.sdk.game.response.UnreadParser;

/**
 * 消息中心未读消息：请求服务器并更新小红点
 */
public class NewsFlags {
    public static boolean unread;
    public static boolean showRedPoint;

    public void requestUnread(final Context context) {
        RedPointState.request(context, GameConstants.MSG_UNREAD_URL, new UnreadParser(), new RedPointState.Callback<UnreadResult>() {
            @Override
            public void onSuccess(UnreadResult result) {
                // Only code "0" changes anything; isHasUnreadMsg sets or clears unread, yet
                // messageRedPoint is only raised here, never lowered.
                if ("0".equals(result.getCode())) {
                    unread = result.isHasUnreadMsg();
                    showRedPoint = unread;
                    if (unread) {
                        RedPointState.messageRedPoint = true;
                    }
                    FloatViewManager.getInstance(context).updateRedPoint();
                }
            }
        });
    }
}
