/*
 * Shows the customer-service phone and QQ from GameSDK's static fields above a single back button.
 */
package com.veldezo.shoumeng.sdk.game.login.view;

import android.content.Context;
import android.view.View;

import com.veldezo.shoumeng.sdk.game.GameSDK;
import com.veldezo.shoumeng.sdk.game.login.activity.LoginActivity;
import com.veldezo.shoumeng.sdk.game.login.listener.FindPasswordMethodsListener;

/**
 * 其他找回方式：联系客服
 */
public class FindPasswordMethodsView extends LoginFormView {
	private FindPasswordMethodsListener findPasswordMethodsListener;

	public FindPasswordMethodsView(Context context) {
		super(context);
		addText("其他找回方式", 18);
		// The contact values are read once, when the view is built.
		addText("未绑定手机和邮箱的账号，请联系客服找回密码\n客服电话：" + GameSDK.servicePhone
				+ "\n客服QQ：" + GameSDK.serviceQq, 14);
		addButton("返回");
	}

	public void setFindPasswordMethodsListener(FindPasswordMethodsListener listener) {
		this.findPasswordMethodsListener = listener;
	}

	@Override
	public void onClick(View view) {
		// The back button is the only clickable view, so any click reports CODE_RESET_VERIFY to
		// the listener, which must be set first.
		findPasswordMethodsListener.onFindPasswordMethodsBack(LoginActivity.CODE_RESET_VERIFY);
	}
}
