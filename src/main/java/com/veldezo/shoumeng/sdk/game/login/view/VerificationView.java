package com.veldezo.shoumeng.sdk.game.login.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.veldezo.shoumeng.sdk.game.GameConstants;
import com.veldezo.shoumeng.sdk.game.GameSDK;
import com.veldezo.shoumeng.sdk.game.callback.FinishCallback;
import com.veldezo.shoumeng.sdk.game.dialog.LoadingDialog;
import com.veldezo.shoumeng.sdk.game.model.LoginPhoneResult;
import com.veldezo.shoumeng.sdk.game.model.UserInfo2;
import com.veldezo.shoumeng.sdk.game.response.LoginPhoneParser;
import com.veldezo.shoumeng.sdk.net.AsyncRequest2;
import com.veldezo.shoumeng.sdk.net.RequestCallback;
import com.veldezo.shoumeng.sdk.util.StringUtil2;

import java.util.HashMap;

/**
 * 确认绑定运营商取到的本机号码
 */
public class VerificationView extends LinearLayout {

    private Context mContext;
    private String phone;
    private FinishCallback finishCallback;

    public VerificationView(Context context, String phone) {
        super(context);
        this.mContext = context;
        this.phone = phone;
        PhoneAuthView.init(this, context);
        addView(PhoneAuthView.text(context, "确认绑定本机号码", 18));
        addView(PhoneAuthView.text(context, "本机号码：" + phone, 16));
        addView(PhoneAuthView.button(context, "确认绑定", new OnClickListener() {
            @Override
            public void onClick(View v) {
                bindPhone();
            }
        }));
        addView(PhoneAuthView.button(context, "取消", new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }));
    }

    public void setFinishCallback(FinishCallback callback) {
        this.finishCallback = callback;
    }

    /** 绑定结束，需要时接着实名认证 */
    private void finish() {
        finishCallback.onFinish();
        GameSDK.getInstance(mContext).showRealNameValidation();
    }

    private void bindPhone() {
        AsyncRequest2<LoginPhoneResult> request = new AsyncRequest2<LoginPhoneResult>(mContext, new LoginPhoneParser(),
                new RequestCallback<LoginPhoneResult>() {
                    @Override
                    public void onSuccess(LoginPhoneResult result) {
                        if ("0".equals(result.getCode())) {
                            UserInfo2 user = GameSDK.getInstance(mContext).getUserInfo();
                            user.setPhone(phone);
                            GameSDK.getInstance(mContext).saveUserInfo(user);
                            GameSDK.showErrorToast(mContext, "绑定成功");
                            finish();
                        } else {
                            GameSDK.showErrorToast(mContext, result.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        GameSDK.showErrorToast(mContext, message);
                    }
                });
        LoadingDialog dialog = LoadingDialog.create(mContext);
        dialog.setContent("绑定中...");
        dialog.bindRequest(request);
        dialog.setCancelable(false);
        request.setLoadingDialog(dialog);
        UserInfo2 user = GameSDK.getInstance(mContext).getUserInfo();
        HashMap<String, String> map = GameSDK.buildCommonParams(mContext);
        map.put("core_user", user.getCoreUser());
        map.put("session_id", user.getSessionId());
        map.put("phone", phone);
        request.execute(GameConstants.MOBILE_GATEWAY_BINDING_URL, StringUtil2.toQueryString(map));
    }
}
