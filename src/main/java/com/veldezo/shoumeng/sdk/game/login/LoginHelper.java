/*
 * Groups three login helpers around GameSDK's common parameters: userParams adds the current
 * user's session, loginWithPhone logs in with a given phone number, and bindPhone attaches a phone
 * to the logged-in user. Both requests show a LoadingDialog bound to the request and send their
 * parameters as a query string. A successful login goes through LoginManager so the game's
 * StateListener and any follow-up checks run; a successful bind updates the saved user before
 * calling back.
 */
package com.veldezo.shoumeng.sdk.game.login;

import android.content.Context;

import com.veldezo.entity.SDKInitInfo;
import com.veldezo.shoumeng.sdk.game.GameConstants;
import com.veldezo.shoumeng.sdk.game.GameSDK;
import com.veldezo.shoumeng.sdk.game.callback.FinishCallback;
import com.veldezo.shoumeng.sdk.game.dialog.LoadingDialog;
import com.veldezo.shoumeng.sdk.game.login.callback.LoginCallback;
import com.veldezo.shoumeng.sdk.game.model.LoginPhoneResult;
import com.veldezo.shoumeng.sdk.game.model.UserInfo2;
import com.veldezo.shoumeng.sdk.game.response.LoginPhoneParser;
import com.veldezo.shoumeng.sdk.game.response.UserInfoParser;
import com.veldezo.shoumeng.sdk.net.AsyncRequest2;
import com.veldezo.shoumeng.sdk.net.RequestCallback;
import com.veldezo.shoumeng.sdk.util.StringUtil2;

import java.util.HashMap;

/**
 * 本机号码一键登录；已登录用户绑定手机
 */
public class LoginHelper {

    /** 公共参数加当前登录用户的 core_user、session_id */
    public static HashMap<String, String> userParams(Context context) {
        // Requires a logged-in user, since the session fields come from the saved UserInfo2.
        UserInfo2 user = GameSDK.getInstance(context).getUserInfo();
        // The map from buildCommonParams is extended and returned, so callers may add further keys
        // such as phone.
        HashMap<String, String> params = GameSDK.buildCommonParams(context);
        params.put("core_user", user.getCoreUser());
        params.put("session_id", user.getSessionId());
        return params;
    }

    /** 用运营商取到的本机号码登录，登录结束同登录界面（需要时检查绑定手机、实名） */
    public static void loginWithPhone(String phone, final LoginCallback callback) {
        // Uses the game Activity context for the request, the dialog and the toasts.
        final Context context = GameSDK.sdkContext;
        AsyncRequest2<UserInfo2> request = new AsyncRequest2<UserInfo2>(context, new UserInfoParser(),
                new RequestCallback<UserInfo2>() {
                    @Override
                    public void onSuccess(UserInfo2 user) {
                        // A parsed reply with a non-"0" code is treated as a failure with code -1
                        // and the server message, so the toast and onLoginFailed both run.
                        if (!"0".equals(user.getCode())) {
                            onFailure(-1, user.getMessage());
                            return;
                        }
                        SDKInitInfo info = GameSDK.getInstance(context).getInitInfo();
                        // Login type "1" adds the phone binding and real-name checks; any other
                        // value or missing init info only completes the login.
                        if (info != null && "1".equals(info.getLoginType())) {
                            LoginManager.getInstance(context).completeLoginWithCheck(user);
                        } else {
                            LoginManager.getInstance(context).completeLogin(user);
                        }
                        // The optional callback runs after LoginManager has saved the user and
                        // notified the StateListener.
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
        // The back key does not cancel this dialog, so the bound request is not cancelled from it.
        dialog.setCancelable(false);
        request.setLoadingDialog(dialog);
        // Only the common parameters and the phone are sent here; no session fields are added.
        HashMap<String, String> map = GameSDK.buildCommonParams(context);
        map.put("phone", phone);
        request.execute(GameConstants.LOGIN_MOBILE_FAST_URL, StringUtil2.toQueryString(map));
    }

    /**
     * 当前用户绑定手机：url 为短信验证绑定（smsCode 为验证码）或本机号码绑定（smsCode 为 null）。
     * 成功时保存手机号，再 done。
     */
    public static void bindPhone(final Context context, String url, final String phone, String smsCode,
            final FinishCallback done) {
        AsyncRequest2<LoginPhoneResult> request = new AsyncRequest2<LoginPhoneResult>(context, new LoginPhoneParser(),
                new RequestCallback<LoginPhoneResult>() {
                    @Override
                    public void onSuccess(LoginPhoneResult result) {
                        // On code "0" the saved user gets the new phone before done runs, so later
                        // getPhone reads see it.
                        if ("0".equals(result.getCode())) {
                            UserInfo2 user = GameSDK.getInstance(context).getUserInfo();
                            user.setPhone(phone);
                            GameSDK.getInstance(context).saveUserInfo(user);
                            // The success message also goes through showErrorToast.
                            GameSDK.showErrorToast(context, "绑定成功");
                            // done must be non-null; it is called only on success.
                            done.onFinish();
                        } else {
                            GameSDK.showErrorToast(context, result.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        GameSDK.showErrorToast(context, message);
                    }
                });
        LoadingDialog dialog = LoadingDialog.create(context);
        dialog.setContent("绑定中...");
        dialog.bindRequest(request);
        dialog.setCancelable(false);
        request.setLoadingDialog(dialog);
        // Unlike loginWithPhone, this sends the saved user's session, since the bind applies to
        // that account.
        HashMap<String, String> map = userParams(context);
        map.put("phone", phone);
        // A null smsCode leaves the code field out, e.g. only phone is added for a local-number
        // bind.
        if (smsCode != null) {
            map.put("code", smsCode);
        }
        request.execute(url, StringUtil2.toQueryString(map));
    }
}
