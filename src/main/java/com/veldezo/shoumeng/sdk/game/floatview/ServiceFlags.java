package com.veldezo.shoumeng.sdk.game.floatview;

import android.content.Context;
import android.text.TextUtils;

import com.veldezo.shoumeng.sdk.game.DebugLog;
import com.veldezo.shoumeng.sdk.game.GameConstants;
import com.veldezo.shoumeng.sdk.game.GameSDK;
import com.veldezo.shoumeng.sdk.game.bean.CountResult;
import com.veldezo.shoumeng.sdk.game.model.UserInfo2;
import com.veldezo.shoumeng.sdk.game.response.CountParser;
import com.veldezo.shoumeng.sdk.net.AsyncRequest2;
import com.veldezo.shoumeng.sdk.net.RequestCallback;
import com.veldezo.shoumeng.sdk.util.StringUtil2;

import java.util.HashMap;

/**
 * 客服中心有新回复的问题数：请求服务器并更新小红点
 */
public class ServiceFlags {
    public static boolean showRedPoint;

    public void requestUnread(final Context context) {
        UserInfo2 user = GameSDK.getInstance(context).getUserInfo();
        HashMap<String, String> params = GameSDK.buildCommonParams(context);
        params.put("core_user", user.getCoreUser());
        params.put("session_id", user.getSessionId());
        AsyncRequest2<CountResult> request = new AsyncRequest2<CountResult>(context, new CountParser(),
                new RequestCallback<CountResult>() {
                    @Override
                    public void onSuccess(CountResult result) {
                        if ("0".equals(result.getCode())) {
                            showRedPoint = !TextUtils.isEmpty(result.getNum()) && Integer.parseInt(result.getNum()) > 0;
                            if (showRedPoint) {
                                RedPointState.messageRedPoint = true;
                            }
                            FloatViewManager.getInstance(context).updateRedPoint();
                        }
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        DebugLog.logDebug("problem_num " + code + " " + message);
                    }
                });
        request.execute(GameConstants.PROBLEM_NUM_URL, StringUtil2.toQueryString(params));
    }
}
