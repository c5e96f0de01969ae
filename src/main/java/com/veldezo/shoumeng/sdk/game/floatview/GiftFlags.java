package com.veldezo.shoumeng.sdk.game.floatview;

import android.content.Context;

import com.veldezo.shoumeng.sdk.game.DebugLog;
import com.veldezo.shoumeng.sdk.game.GameConstants;
import com.veldezo.shoumeng.sdk.game.GameSDK;
import com.veldezo.shoumeng.sdk.game.bean.GiftResult;
import com.veldezo.shoumeng.sdk.game.model.UserInfo2;
import com.veldezo.shoumeng.sdk.game.response.GiftParser;
import com.veldezo.shoumeng.sdk.net.AsyncRequest2;
import com.veldezo.shoumeng.sdk.net.RequestCallback;
import com.veldezo.shoumeng.sdk.util.StringUtil2;

import java.util.HashMap;

/**
 * 新礼包：请求服务器并更新小红点
 */
public class GiftFlags {
    public static boolean unread;
    public static boolean showRedPoint;

    public void requestUnread(final Context context) {
        UserInfo2 user = GameSDK.getInstance(context).getUserInfo();
        HashMap<String, String> params = GameSDK.buildCommonParams(context);
        params.put("core_user", user.getCoreUser());
        params.put("session_id", user.getSessionId());
        AsyncRequest2<GiftResult> request = new AsyncRequest2<GiftResult>(context, new GiftParser(),
                new RequestCallback<GiftResult>() {
                    @Override
                    public void onSuccess(GiftResult result) {
                        if ("0".equals(result.getCode())) {
                            unread = result.getHaveNewGifts() == 1;
                            showRedPoint = unread;
                            if (unread) {
                                RedPointState.systemRedPoint = true;
                            }
                            FloatViewManager.getInstance(context).updateRedPoint();
                        }
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        DebugLog.logDebug("gift_cache " + code + " " + message);
                    }
                });
        request.execute(GameConstants.GIFT_CACHE_URL, StringUtil2.toQueryString(params));
    }
}
