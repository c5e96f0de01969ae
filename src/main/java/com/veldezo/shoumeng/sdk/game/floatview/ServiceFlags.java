/*
 * Asks the server how many problems have new replies for the current user; on a reply with code
 * "0" it sets showRedPoint, raises the shared messageRedPoint when the count is positive, and has
 * FloatViewManager redraw the icon.
 */
package com.veldezo.shoumeng.sdk.game.floatview;

import android.content.Context;
import android.text.TextUtils;

import com.veldezo.shoumeng.sdk.game.GameConstants;
import com.veldezo.shoumeng.sdk.game.bean.CountResult;
import com.veldezo.shoumeng.sdk.game.response.CountParser;

/**
 * 客服中心有新回复的问题数：请求服务器并更新小红点
 */
public class ServiceFlags {
    public static boolean showRedPoint;

    public void requestUnread(final Context context) {
        RedPointState.request(context, GameConstants.PROBLEM_NUM_URL, new CountParser(), new RedPointState.Callback<CountResult>() {
            @Override
            public void onSuccess(CountResult result) {
                if ("0".equals(result.getCode())) {
                    // Example: num "3" gives true, while "0" or an empty string gives false.
                    showRedPoint = !TextUtils.isEmpty(result.getNum()) && Integer.parseInt(result.getNum()) > 0;
                    if (showRedPoint) {
                        // messageRedPoint is shared with NewsFlags, so either class can turn the
                        // message point on.
                        RedPointState.messageRedPoint = true;
                    }
                    FloatViewManager.getInstance(context).updateRedPoint();
                }
            }
        });
    }
}
