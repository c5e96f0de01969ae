package com.veldezo.shoumeng.sdk.game.floatview;

import android.content.Context;

import com.veldezo.shoumeng.sdk.game.DebugLog;
import com.veldezo.shoumeng.sdk.game.GameConstants;
import com.veldezo.shoumeng.sdk.game.GameSDK;
import com.veldezo.shoumeng.sdk.game.bean.UnreadResult;
import com.veldezo.shoumeng.sdk.game.model.UserInfo2;
import com.veldezo.shoumeng.sdk.game.response.UnreadParser;
import com.veldezo.shoumeng.sdk.net.AsyncRequest2;
import com.veldezo.shoumeng.sdk.net.RequestCallback;
import com.veldezo.shoumeng.sdk.util.StringUtil2;

import java.util.HashMap;

/**
 * 消息中心未读消息：请求服务器并更新小红点
 */
public class NewsFlags {
    public static boolean unread;
    public static boolean showRedPoint;

    public void requestUnread(final Context context) {
        UserInfo2 user = GameSDK.getInstance(context).getUserInfo();
        HashMap<String, String> params = GameSDK.buildCommonParams(context);
        params.put("core_user", user.getCoreUser());
        params.put("session_id", user.getSessionId());
        AsyncRequest2<UnreadResult> request = new AsyncRequest2<UnreadResult>(context, new UnreadParser(),
                new RequestCallback<UnreadResult>() {
                    @Override
                    public void onSuccess(UnreadResult result) {
                        if ("0".equals(result.getCode())) {
                            unread = result.isHasUnreadMsg();
                            showRedPoint = unread;
                            if (unread) {
                                RedPointState.messageRedPoint = true;
                            }
                            FloatViewManager.getInstance(context).updateRedPoint();
                        }
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        DebugLog.logDebug("msg_unread " + code + " " + message);
                    }
                });
        request.execute(GameConstants.MSG_UNREAD_URL, StringUtil2.toQueryString(params));
    }
}
