/*
 * Collects a phone number or account and reports which recovery route the user picked, as one of
 * LoginActivity's codes, leaving navigation to the OnActionListener.
 */
package com.veldezo.shoumeng.sdk.game.login.view;

import android.content.Context;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.veldezo.shoumeng.sdk.game.login.activity.LoginActivity;

/**
 * 找回密码界面：输入手机号（短信验证）或账号（邮箱验证），或查看其他找回方式
 */
public class FindPasswordView extends LoginFormView {

	public interface OnActionListener {
		/** connectWay 为 LoginActivity 的 CODE_* */
		void onFindPasswordAction(int connectWay, String address);
	}

	private EditText addressEdit;
	private Button smsButton;
	private Button emailButton;
	private TextView backLink;
	private TextView otherLink;
	private OnActionListener onActionListener;

	public FindPasswordView(Context context) {
		super(context);
		addText("找回密码", 18);
		addressEdit = addEdit("请输入绑定的手机号或账号", InputType.TYPE_CLASS_TEXT);
		smsButton = addButton("短信验证");
		emailButton = addButton("邮箱验证");
		TextView[] links = addLinks("返回登录", "其他找回方式");
		backLink = links[0];
		otherLink = links[1];
	}

	public void setOnActionListener(OnActionListener onActionListener) {
		this.onActionListener = onActionListener;
	}

	@Override
	public void onClick(View view) {
		// The trimmed address is sent with every action, including back and other methods, and is
		// not validated here, so an empty string can reach the listener.
		String address = addressEdit.getText().toString().trim();
		// Each control maps to a fixed code: the SMS button to CODE_SMS_LOGIN, email to
		// CODE_SEND_VERIFY, other methods to CODE_RESET_VERIFY and back to CODE_FIND_PASSWORD.
		if (view == smsButton) {
			onActionListener.onFindPasswordAction(LoginActivity.CODE_SMS_LOGIN, address);
		} else if (view == emailButton) {
			onActionListener.onFindPasswordAction(LoginActivity.CODE_SEND_VERIFY, address);
		} else if (view == otherLink) {
			onActionListener.onFindPasswordAction(LoginActivity.CODE_RESET_VERIFY, address);
		} else if (view == backLink) {
			onActionListener.onFindPasswordAction(LoginActivity.CODE_FIND_PASSWORD, address);
		}
	}
}
