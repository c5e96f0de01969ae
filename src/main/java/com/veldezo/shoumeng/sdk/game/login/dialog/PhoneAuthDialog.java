/*
 * Keeps one shared dialog that gets the player's phone number through a two-step gateway check,
 * then shows a verification view for it, or falls back to SafeBindDialog. A click from
 * PhoneAuthView uses a phone cached for the device when there is one. Otherwise it allows two
 * counted gateway attempts per 24-hour window stored in PrefsStore, sends the auth request, and on
 * resultCode 0 sends the verify request with the returned data. A verify code of "0" swaps
 * PhoneAuthView for VerificationView inside contentLayout. Other results call fallbackToSafeBind,
 * while request failures only show an error toast and leave the dialog open.
 */
package com.veldezo.shoumeng.sdk.game.login.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.veldezo.shoumeng.sdk.resource.DrawableLoader;
import com.veldezo.shoumeng.sdk.game.DebugLog;
import com.veldezo.shoumeng.sdk.game.GameConstants;
import com.veldezo.shoumeng.sdk.game.GameSDK;
import com.veldezo.shoumeng.sdk.game.callback.FinishCallback;
import com.veldezo.shoumeng.sdk.game.dialog.BaseDialog;
import com.veldezo.shoumeng.sdk.game.dialog.LoadingDialog;
import com.veldezo.shoumeng.sdk.game.model.TianYiPhoneResult;
import com.veldezo.shoumeng.sdk.game.model.LoginPhoneResult;
import com.veldezo.shoumeng.sdk.game.model.parser.TianYiPhoneParser;
import com.veldezo.shoumeng.sdk.game.response.LoginPhoneParser;
import com.veldezo.shoumeng.sdk.game.login.view.PhoneAuthView;
import com.veldezo.shoumeng.sdk.game.login.view.VerificationView;
import com.veldezo.shoumeng.sdk.net.AsyncRequest2;
import com.veldezo.shoumeng.sdk.net.RequestCallback;
import com.veldezo.shoumeng.sdk.util.DensityUtils;
import com.veldezo.shoumeng.sdk.util.DeviceInfo;
import com.veldezo.shoumeng.sdk.util.PageRouter;
import com.veldezo.shoumeng.sdk.util.PrefsStore;
import com.veldezo.shoumeng.sdk.util.StringUtil2;
import com.veldezo.shoumeng.sdk.util.UserInfoStore;

import java.util.HashMap;

/**
 * 手机号授权页面弹窗
 */
public class PhoneAuthDialog extends BaseDialog {

    private static PhoneAuthDialog sInstance;
    private Context mContext;

    private PhoneAuthView phoneView;
    private VerificationView verificationView;
    /**
     * Holds PhoneAuthView and later VerificationView stacked in the same area; showVerification
     * switches visibility rather than removing views.
     */
    private RelativeLayout contentLayout;


    private PhoneAuthDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    /**
     * Double-checked creation under the class lock; the context of the first call is kept until
     * dismissInstance clears the slot.
     */
    public static PhoneAuthDialog getInstance(Context context) {
        if (sInstance == null) {
            synchronized (PhoneAuthDialog.class) {
                if (sInstance == null) {
                    sInstance = new PhoneAuthDialog(context);
                }
            }
        }
        return sInstance;
    }

    /**
     * Clearing the slot lets the next getInstance build a new dialog with a fresh phone view.
     */
    public static void dismissInstance() {
        if (sInstance != null) {
            sInstance.dismiss();
            sInstance = null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestFeature inside setupWindow must come before setContentView in initViews.
        setupWindow();
        initViews();
    }

    private void initViews() {
        LinearLayout backgroudLayout = new LinearLayout(getContext());
        backgroudLayout.setBackgroundColor(0x44EFEFEF);

        LinearLayout.LayoutParams backgroudParams = new LinearLayout.LayoutParams(
                DensityUtils.getDip(getContext(), 300.0f),DensityUtils.getDip(getContext(), 250.0f));
        backgroudLayout.setOrientation(LinearLayout.HORIZONTAL);
        backgroudLayout.setGravity(Gravity.CENTER);
        backgroudLayout.setLayoutParams(backgroudParams);
        setContentView(backgroudLayout);

        contentLayout = new RelativeLayout(mContext);
        contentLayout.setBackgroundDrawable(DrawableLoader.getNinePatchDrawable("login_bg.9.png"));

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                DensityUtils.getDip(mContext, 300.0f), DensityUtils.getDip(mContext, 250.0f));
        contentLayout.setGravity(Gravity.CENTER);
        contentLayout.setLayoutParams(layoutParams);
        backgroudLayout.addView(contentLayout);

        phoneView = new PhoneAuthView(mContext, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A cached phone for this device skips both gateway requests and goes straight to
                // verification.
                String phone = (String) UserInfoStore.getOneKeyPhoneByCode(mContext, GameSDK.getInstance(mContext).getDeviceId()).get("phone");
                if (TextUtils.isEmpty(phone)) {
                    long currentTime = System.currentTimeMillis();
                    // _tian_yi_time holds the start of the current 24-hour window and
                    // _tian_yi_one_day_times the attempts counted in it. A stored start of 0
                    // always counts as outside the window.
                    long time = PrefsStore.getInstance(mContext).getLong("_tian_yi_time", 0L);
                    DebugLog.logDebug("AuthorizationDlalog currentTime = " + currentTime);
                    DebugLog.logDebug("AuthorizationDlalog tianYiTime = " + time);
                    // Example: a first attempt at T sets the start to T and the count to 1, and a
                    // second makes the count 2. A third click before T plus 86400000 ms then goes
                    // to SafeBind without any request.
                    if (currentTime - time <= 24 * 60 * 60 * 1000L) {
                        DebugLog.logDebug("AuthorizationDlalog 24小时内");
                        int times = PrefsStore.getInstance(mContext).getInt("_tian_yi_one_day_times", 0);
                        DebugLog.logDebug("AuthorizationDlalog times = " + times);
                        if (times >= 2) {
                            fallbackToSafeBind();
                            return;
                        }
                    } else {
                        // Only the count is reset here; the start time is renewed when the next
                        // counted result arrives while the count is 0.
                        DebugLog.logDebug("AuthorizationDlalog 超过24小时");
                        PrefsStore.getInstance(mContext).putInt("_tian_yi_one_day_times", 0);
                    }

                    // Marked only after the limit check passes, so refused clicks are never
                    // marked.
                    PageRouter.markTianYiRequest(mContext);
                    AsyncRequest2<TianYiPhoneResult> request = new AsyncRequest2<TianYiPhoneResult>(mContext, new TianYiPhoneParser(), new RequestCallback() {
                        @Override
                        public void onSuccess(Object result) {
                            handleResult((TianYiPhoneResult) result);
                        }

                        public void handleResult(TianYiPhoneResult authResult) {
                            // A resultCode of -1 is not counted. Any other code, success or not,
                            // uses one attempt.
                            if (authResult.getResultCode() != -1) {
                                long currentTime = System.currentTimeMillis();
                                int times = PrefsStore.getInstance(mContext).getInt("_tian_yi_one_day_times", 0);
                                DebugLog.logDebug("AuthorizationDlalog onSuccess times = " + times);
                                // Only the first counted attempt opens a window, so the 24 hours
                                // run from that attempt and not from later ones.
                                if (times == 0) {
                                    PrefsStore.getInstance(mContext).putLong("_tian_yi_time", currentTime);
                                }
                                // The count stops at 2, the value that blocks further requests.
                                if (times < 2) {
                                    PrefsStore.getInstance(mContext).putInt("_tian_yi_one_day_times", times + 1);
                                }
                            }

                            DebugLog.logDebug("AuthorizationDlalog onSuccess authResult.getCode() = " + authResult.getCode());
                            // This code forces the limit at once, setting the count to 2 and the
                            // start to now, so clicks for the next 24 hours go straight to
                            // SafeBind.
                            if ("U_143".equals(authResult.getCode())) {
                                PrefsStore.getInstance(mContext).putInt("_tian_yi_one_day_times", 2);
                                PrefsStore.getInstance(mContext).putLong("_tian_yi_time", System.currentTimeMillis());
                            }
                            // Only resultCode 0 moves on to the verify request; every other code,
                            // -1 included, ends in fallbackToSafeBind.
                            if (authResult.getResultCode() == 0) {
                                AsyncRequest2<LoginPhoneResult> request = new AsyncRequest2<LoginPhoneResult>(mContext, new LoginPhoneParser(),
                                        new RequestCallback() {

                                            @Override
                                            public void onSuccess(Object result) {
                                                handleResult((LoginPhoneResult) result);
                                            }

                                            public void handleResult(LoginPhoneResult phoneResult) {
                                                // A verify code of "0" supplies the phone to show;
                                                // any other code falls back.
                                                if ("0".equals(phoneResult.getCode())) {
                                                    showVerification(phoneResult.getPhone());
                                                } else {
                                                    fallbackToSafeBind();
                                                }
                                            }

                                            // A failed verify request only shows a toast. The
                                            // attempt already counted from the auth result stays
                                            // counted, and the dialog stays open.
                                            @Override
                                            public void onFailure(int statusCode, String msg) {
                                                GameSDK.showErrorToast(mContext, msg);
                                            }
                                        });
                                // Each request gets its own non-cancelable loading dialog, linked
                                // to the request in both directions before it runs.
                                LoadingDialog dialog = LoadingDialog.create(mContext);
                                dialog.setContent("加载中...");
                                dialog.bindRequest(request);
                                dialog.setCancelable(false);
                                request.setLoadingDialog(dialog);
                                // The verify parameters are the common set built by GameSDK plus
                                // user, session and the auth step's data, joined by
                                // StringUtil2.toQueryString.
                                HashMap<String, String> map = GameSDK.buildCommonParams(mContext);
                                map.put("core_user", GameSDK.getInstance(mContext).getUserInfo().getCoreUser());
                                map.put("session_id", GameSDK.getInstance(mContext).getUserInfo().getSessionId());
                                map.put("auth_result", authResult.getData());
                                request.execute("https://passport.example/user_api/mobile_gateway_verify", StringUtil2.toQueryString(map));
                            } else {
                                fallbackToSafeBind();
                            }
                        }

                        // A failed auth request counts no attempt and leaves the dialog open for
                        // another click.
                        @Override
                        public void onFailure(int statusCode, String msg) {
                            GameSDK.showErrorToast(mContext, msg);
                        }
                    });
                    LoadingDialog dialog = LoadingDialog.create(mContext);
                    dialog.setContent("加载中...");
                    dialog.bindRequest(request);
                    dialog.setCancelable(false);
                    request.setLoadingDialog(dialog);
                    // When device info is null, imsi, imei and mac are still sent, each with no
                    // value.
                    DeviceInfo deviceInfo = GameSDK.getInstance(mContext).getDeviceInfo();
                    request.execute("https://passport.example/user_api/mobile_gateway_auth"
                            + "?core_user=" + GameSDK.getInstance(mContext).getUserInfo().getCoreUser()
                            + "&session_id=" + GameSDK.getInstance(mContext).getUserInfo().getSessionId()
                            + "&platform=" + GameSDK.platformCode
                            + "&game_id=" + GameSDK.getInstance(mContext).getGameId()
                            + "&package_id=" + GameSDK.getInstance(mContext).getPackageId()
                            + "&device_code=" + GameSDK.getInstance(mContext).getDeviceId()
                            + "&imsi=" + (deviceInfo == null ? "" : deviceInfo.getImsi())
                            + "&imei=" + (deviceInfo == null ? "" : deviceInfo.getImei())
                            + "&mac=" + (deviceInfo == null ? "" : deviceInfo.getMac())
                            + "&serial_id=" + GameConstants.CURRENT_SERIAL_ID
                            + "&serial_version=" + GameConstants.CURRENT_SERIAL_VERSION
                            + "&channel_id=" + GameConstants.CURRENT_CHANNEL_ID
                            + "&channel_version=" + GameConstants.CURRENT_CHANNEL_VERSION);
                } else {
                    showVerification(phone);
                }
            }
        });

        // Finishing the phone step closes the dialog and moves on to real-name validation.
        phoneView.setFinishCallback(new FinishCallback() {
            @Override
            public void onFinish() {
                dismissInstance();
                GameSDK.getInstance(mContext).showRealNameValidation();
            }
        });

        RelativeLayout.LayoutParams phoneViewParams = new RelativeLayout.LayoutParams(
                DensityUtils.getDip(mContext, 300.0f), DensityUtils.getDip(mContext, 250.0f));
        contentLayout.addView(phoneView, phoneViewParams);

    }

    /**
     * Shows the toast, dismisses the dialog and clears the shared slot, and only then shows
     * SafeBindDialog's shared instance.
     */
    private void fallbackToSafeBind() {
        Toast.makeText(mContext, "手机号获取失败，请用短信验证绑定手机", Toast.LENGTH_SHORT).show();
        dismissInstance();
        SafeBindDialog.getInstance(mContext).show();

    }

    /**
     * The first call creates and adds VerificationView with the given phone. Later calls only make
     * that view visible again, so the phone passed then is not applied.
     */
    private void showVerification(String phone) {
        phoneView.setVisibility(View.GONE);
        if (verificationView == null) {
            verificationView = new VerificationView(mContext, phone);
            // Finishing verification only closes the dialog, unlike the phone step, which also
            // starts real-name validation.
            verificationView.setFinishCallback(new FinishCallback() {
                @Override
                public void onFinish() {
                    dismissInstance();
                }
            });
            RelativeLayout.LayoutParams verificationViewParams = new RelativeLayout.LayoutParams(
                    DensityUtils.getDip(mContext, 300.0f), DensityUtils.getDip(mContext, 250.0f));
            contentLayout.addView(verificationView, verificationViewParams);
        } else {
            verificationView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Empty so the back key does not close the dialog.
     */
    @Override
    public void onBackPressed() {

    }

    private void setupWindow() {

        Window dialogWindow = getWindow();
        dialogWindow.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        dialogWindow.requestFeature(Window.FEATURE_NO_TITLE);
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Assigning replaces every existing window flag with FLAG_FULLSCREEN alone.
        lp.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN;
        lp.x = 0;
        lp.y = 0;
        dialogWindow.setAttributes(lp);
        setCanceledOnTouchOutside(false);

    }

}
