/*
 * Lets the logged-in user bind a phone number by SMS code, then moves on to real-name validation.
 * A single shared instance lives in a static field, and its layout is built in onCreate. The
 * send-code button asks VerifyCodeApi for a code using the current user's session from GameSDK,
 * and the bind button passes phone and code to LoginHelper. Every path out, whether skip or a
 * finished bind, goes through finish, which clears the instance before GameSDK shows real-name
 * validation.
 */
package com.veldezo.shoumeng.sdk.game.login.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.veldezo.shoumeng.sdk.app.api.VerifyCodeApi;
import com.veldezo.shoumeng.sdk.game.GameConstants;
import com.veldezo.shoumeng.sdk.game.GameSDK;
import com.veldezo.shoumeng.sdk.game.callback.FinishCallback;
import com.veldezo.shoumeng.sdk.game.dialog.BaseDialog;
import com.veldezo.shoumeng.sdk.game.login.LoginHelper;
import com.veldezo.shoumeng.sdk.game.login.view.PhoneAuthView;
import com.veldezo.shoumeng.sdk.game.model.SendCodeResult;
import com.veldezo.shoumeng.sdk.game.model.UserInfo2;
import com.veldezo.shoumeng.sdk.net.RequestCallback;
import com.veldezo.shoumeng.sdk.util.StringUtil2;

/**
 * 短信验证码绑定手机
 */
public class SafeBindDialog extends BaseDialog {

    /**
     * Shared instance; it is cleared only by dismissInstance, so the next getInstance after that
     * builds a fresh dialog.
     */
    private static SafeBindDialog sInstance;
    private Context mContext;
    private EditText phoneEdit;
    private EditText codeEdit;

    private SafeBindDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    public static SafeBindDialog getInstance(Context context) {
        // An existing instance is returned as is, even when a different context is passed.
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
        // PhoneAuthView supplies the styled panel; the fields below are created here, so phoneEdit
        // and codeEdit are null until the dialog's onCreate has run.
        LinearLayout layout = PhoneAuthView.dialogPanel(this, mContext);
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
    }

    /** 绑定结束，需要时接着实名认证 */
    private void finish() {
        // Clearing the static instance first means a later getInstance starts with empty fields.
        dismissInstance();
        GameSDK.getInstance(mContext).showRealNameValidation();
    }

    private void sendCode() {
        String phone = phoneEdit.getText().toString().trim();
        // The number is checked locally before any request, so an invalid entry never reaches the
        // network.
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
                // On code "0" the hint names the serial number so the user can match it to the
                // right SMS; the server message is shown either way.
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
        String phone = phoneEdit.getText().toString().trim();
        String code = codeEdit.getText().toString().trim();
        // Both a valid phone number and a non-empty code are required before LoginHelper is
        // called.
        if (!StringUtil2.isPhoneNumber(phone) || StringUtil2.isEmpty(code)) {
            GameSDK.showErrorToast(mContext, "请输入手机号和验证码");
            return;
        }
        LoginHelper.bindPhone(mContext, GameConstants.BIND_MOBILE_URL, phone, code, new FinishCallback() {
            @Override
            public void onFinish() {
                // Runs when LoginHelper signals finish, closing this dialog and continuing to
                // real-name validation.
                finish();
            }
        });
    }
}
