/*
 * Builds the one-tap phone-number authorization panel: the caller supplies the authorize click,
 * while cancel reports through FinishCallback.
 */
package com.veldezo.shoumeng.sdk.game.login.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.veldezo.shoumeng.sdk.game.callback.FinishCallback;

/**
 * 本机号码一键登录授权页
 */
public class GetPhoneView extends LinearLayout {

    private FinishCallback finishCallback;

    public GetPhoneView(Context context, View.OnClickListener authorizeClick) {
        super(context);
        // PhoneAuthView.init styles this layout before the rows are added.
        PhoneAuthView.init(this, context);
        addView(PhoneAuthView.text(context, "本机号码一键登录", 18));
        addView(PhoneAuthView.text(context, "授权后将使用本机号码登录游戏", 14));
        addView(PhoneAuthView.button(context, "授权登录", authorizeClick));
        addView(PhoneAuthView.button(context, "取消", new OnClickListener() {
            @Override
            public void onClick(View v) {
                // setFinishCallback must run before the user can tap cancel.
                finishCallback.onFinish();
            }
        }));
    }

    public void setFinishCallback(FinishCallback callback) {
        this.finishCallback = callback;
    }
}
