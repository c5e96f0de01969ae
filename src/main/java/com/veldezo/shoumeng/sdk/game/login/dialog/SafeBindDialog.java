package com.veldezo.shoumeng.sdk.game.login.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.veldezo.shoumeng.sdk.app.api.VerifyCodeApi;
import com.veldezo.shoumeng.sdk.game.GameConstants;
import com.veldezo.shoumeng.sdk.game.GameSDK;
import com.veldezo.shoumeng.sdk.game.dialog.BaseDialog;
import com.veldezo.shoumeng.sdk.game.dialog.LoadingDialog;
import com.veldezo.shoumeng.sdk.game.login.view.PhoneAuthView;
import com.veldezo.shoumeng.sdk.game.model.LoginPhoneResult;
import com.veldezo.shoumeng.sdk.game.model.SendCodeResult;
import com.veldezo.shoumeng.sdk.game.model.UserInfo2;
import com.veldezo.shoumeng.sdk.game.response.LoginPhoneParser;
import com.veldezo.shoumeng.sdk.net.AsyncRequest2;
import com.veldezo.shoumeng.sdk.net.RequestCallback;
import com.veldezo.shoumeng.sdk.resource.DrawableLoader;
import com.veldezo.shoumeng.sdk.util.DensityUtils;
import com.veldezo.shoumeng.sdk.util.StringUtil2;

import java.util.HashMap;

/**
 * 短信验证码绑定手机
 */
public class SafeBindDialog extends BaseDialog {

    private static SafeBindDialog sInstance;
    private Context mContext;
    private EditText phoneEdit;
    private EditText codeEdit;

    private SafeBindDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    public static SafeBindDialog getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new SafeBindDialog(context);
        }
        return sInstance;
    }

    public static void dismissInstance() {
        if (sInstance != null) {
            sInstance.dismiss();
            sInstance = null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window dialogWindow = getWindow();
        dialogWindow.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialogWindow.setGravity(Gravity.CENTER);
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        LinearLayout layout = new LinearLayout(mContext);
        PhoneAuthView.init(layout, mContext);
        layout.setBackgroundDrawable(DrawableLoader.getNinePatchDrawable("login_bg.9.png"));
        layout.addView(PhoneAuthView.text(mContext, "短信验证绑定手机", 18));
        phoneEdit = new EditText(mContext);
        phoneEdit.setHint("请输入手机号");
        phoneEdit.setInputType(InputType.TYPE_CLASS_PHONE);
        layout.addView(phoneEdit);
        codeEdit = new EditText(mContext);
        codeEdit.setHint("请输入验证码");
        codeEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        layout.addView(codeEdit);
        layout.addView(PhoneAuthView.button(mContext, "获取验证码", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendCode();
            }
        }));
        layout.addView(PhoneAuthView.button(mContext, "确认绑定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bindPhone();
            }
        }));
        layout.addView(PhoneAuthView.button(mContext, "以后再说", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }));
        setContentView(layout, new LinearLayout.LayoutParams(DensityUtils.getDip(mContext, 300.0f),
                LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    /** 绑定结束，需要时接着实名认证 */
    private void finish() {
        dismissInstance();
        GameSDK.getInstance(mContext).showRealNameValidation();
    }

    private void sendCode() {
        String phone = phoneEdit.getText().toString().trim();
        if (!StringUtil2.isPhoneNumber(phone)) {
            GameSDK.showErrorToast(mContext, "请输入正确的手机号");
            return;
        }
        // 用途2：绑定手机
        UserInfo2 user = GameSDK.getInstance(mContext).getUserInfo();
        VerifyCodeApi.sendVerifyCode(mContext, 0, 2, phone, user.getCoreUser(), user.getSessionId(),
                user.getLoginAccount(), "", new RequestCallback<SendCodeResult>() {
            @Override
            public void onSuccess(SendCodeResult result) {
                if ("0".equals(result.getCode())) {
                    codeEdit.setHint("请输入序号为" + result.getSerialNumber() + "的验证码");
                }
                GameSDK.showErrorToast(mContext, result.getMessage());
            }

            @Override
            public void onFailure(int code, String message) {
                GameSDK.showErrorToast(mContext, message);
            }
        });
    }

    private void bindPhone() {
        final String phone = phoneEdit.getText().toString().trim();
        String code = codeEdit.getText().toString().trim();
        if (!StringUtil2.isPhoneNumber(phone) || StringUtil2.isEmpty(code)) {
            GameSDK.showErrorToast(mContext, "请输入手机号和验证码");
            return;
        }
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
        map.put("code", code);
        request.execute(GameConstants.BIND_MOBILE_URL, StringUtil2.toQueryString(map));
    }
}
