package com.veldezo.shoumeng.sdk.game.login;

import android.content.Context;

import com.veldezo.entity.SDKInitInfo;
import com.veldezo.shoumeng.sdk.game.GameConstants;
import com.veldezo.shoumeng.sdk.game.GameSDK;
import com.veldezo.shoumeng.sdk.game.dialog.LoadingDialog;
import com.veldezo.shoumeng.sdk.game.login.callback.LoginCallback;
import com.veldezo.shoumeng.sdk.game.model.UserInfo2;
import com.veldezo.shoumeng.sdk.game.response.UserInfoParser;
import com.veldezo.shoumeng.sdk.net.AsyncRequest2;
import com.veldezo.shoumeng.sdk.net.RequestCallback;
import com.veldezo.shoumeng.sdk.util.StringUtil2;

import java.util.HashMap;

/**
 * 本机号码一键登录
 */
public class LoginHelper {

    /** 用运营商取到的本机号码登录，登录结束同登录界面（需要时检查绑定手机、实名） */
    public static void loginWithPhone(String phone, final LoginCallback callback) {
        final Context context = GameSDK.sdkContext;
        AsyncRequest2<UserInfo2> request = new AsyncRequest2<UserInfo2>(context, new UserInfoParser(),
                new RequestCallback<UserInfo2>() {
                    @Override
                    public void onSuccess(UserInfo2 user) {
                        if (!"0".equals(user.getCode())) {
                            onFailure(-1, user.getMessage());
                            return;
                        }
                        SDKInitInfo info = GameSDK.getInstance(context).getInitInfo();
                        if (info != null && "1".equals(info.getLoginType())) {
                            LoginManager.getInstance(context).completeLoginWithCheck(user);
                        } else {
                            LoginManager.getInstance(context).completeLogin(user);
                        }
                        if (callback != null) {
                            callback.onLoginSuccess(user);
                        }
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        GameSDK.showErrorToast(context, message);
                        if (callback != null) {
                            callback.onLoginFailed(code, message);
                        }
                    }
                });
        LoadingDialog dialog = LoadingDialog.create(context);
        dialog.setContent("登录中...");
        dialog.bindRequest(request);
        dialog.setCancelable(false);
        request.setLoadingDialog(dialog);
        HashMap<String, String> map = GameSDK.buildCommonParams(context);
        map.put("phone", phone);
        request.execute(GameConstants.LOGIN_MOBILE_FAST_URL, StringUtil2.toQueryString(map));
    }
}
