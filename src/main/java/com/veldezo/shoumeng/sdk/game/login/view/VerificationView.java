/*
 * Asks the player to confirm binding the phone number found for this device, using PhoneAuthView's
 * panel layout and builders. Confirm passes the number and the mobile gateway binding URL to
 * LoginHelper.bindPhone. Cancel and a finished bind both go through finish, which reports to the
 * finish callback and then asks GameSDK for real-name validation.
 */
package com.veldezo.shoumeng.sdk.game.login.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.veldezo.shoumeng.sdk.game.GameConstants;
import com.veldezo.shoumeng.sdk.game.GameSDK;
import com.veldezo.shoumeng.sdk.game.callback.FinishCallback;
import com.veldezo.shoumeng.sdk.game.login.LoginHelper;

/**
 * 确认绑定运营商取到的本机号码
 */
public class VerificationView extends LinearLayout {

    private Context mContext;
    /**
     * Shown in the second label and sent unchanged when binding.
     */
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
        // The callback runs first and validation second, so setFinishCallback must have been
        // called or this throws before validation is requested.
        finishCallback.onFinish();
        GameSDK.getInstance(mContext).showRealNameValidation();
    }

    private void bindPhone() {
        // This view runs finish only when the helper calls this callback back; the null argument
        // is passed as it is.
        LoginHelper.bindPhone(mContext, GameConstants.MOBILE_GATEWAY_BINDING_URL, phone, null, new FinishCallback() {
            @Override
            public void onFinish() {
                finish();
            }
        });
    }
}
