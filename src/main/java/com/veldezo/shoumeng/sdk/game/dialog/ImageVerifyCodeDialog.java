/*
 * Dialog whose whole content is one VerifyCodeView built from the phone number and service string;
 * only the view's code-entered listener is exposed.
 */
package com.veldezo.shoumeng.sdk.game.dialog;

import android.content.Context;

import com.veldezo.shoumeng.sdk.game.activity.view.VerifyCodeView;

/**
 * 发送短信前要求的图片验证码
 */
public class ImageVerifyCodeDialog extends BaseDialog {
	private VerifyCodeView verifyCodeView;

	public ImageVerifyCodeDialog(Context context, String phone, String service) {
		super(context);
		verifyCodeView = new VerifyCodeView(context, phone, service);
		setContentView(verifyCodeView);
	}

	/**
	 * Passes the listener straight to the view, and the dialog keeps no listener of its own.
	 */
	public void setOnCodeEnteredListener(VerifyCodeView.OnCodeEnteredListener listener) {
		verifyCodeView.setOnCodeEnteredListener(listener);
	}
}
