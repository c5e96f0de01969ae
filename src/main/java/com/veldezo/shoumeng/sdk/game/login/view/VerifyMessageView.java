/*
 * Collects the SMS code and a new password for a password reset and hands each choice to one
 * OnActionListener. Confirm sends the trimmed code and the password as typed. The back link sends
 * empty strings with the find-password code, leaving the listener to pick the next screen.
 */
package com.veldezo.shoumeng.sdk.game.login.view;

import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.veldezo.shoumeng.sdk.game.login.activity.LoginActivity;

/**
 * 填写收到的验证码和新密码
 */
public class VerifyMessageView extends LoginFormView {

	public interface OnActionListener {
		/** connectWay 为 LoginActivity 的 CODE_RESET_VERIFY（提交）或 CODE_FIND_PASSWORD（返回） */
		void onVerifyAction(int connectWay, String verifyCode, String password);
	}

	private EditText codeEdit;
	private EditText passwordEdit;
	private Button confirmButton;
	private TextView backLink;
	private OnActionListener onActionListener;

	public VerifyMessageView(Context context, String address) {
		super(context);
		addText("重置密码", 18);
		// A null or empty address falls back to the generic sent-to-your-phone line.
		addText(TextUtils.isEmpty(address) ? "验证码已发送到您的手机" : "验证码已发送至" + address, 12);
		codeEdit = addEdit("请输入验证码", InputType.TYPE_CLASS_NUMBER);
		passwordEdit = addEdit("请输入6~20位新密码",
				InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		confirmButton = addButton("重置密码并登录");
		// addLinks returns an array; only its first entry is kept.
		backLink = addLinks("返回登录")[0];
	}

	public EditText getVerifyCodeInput() {
		return codeEdit;
	}

	/**
	 * Clears both inputs so earlier entries are not carried into the next submit.
	 */
	public void reset() {
		codeEdit.setText("");
		passwordEdit.setText("");
	}

	public void setOnActionListener(OnActionListener onActionListener) {
		this.onActionListener = onActionListener;
	}

	@Override
	public void onClick(View view) {
		if (view == confirmButton) {
			// Only the code is trimmed; spaces in the password reach the listener unchanged.
			onActionListener.onVerifyAction(LoginActivity.CODE_RESET_VERIFY,
					codeEdit.getText().toString().trim(), passwordEdit.getText().toString());
		} else if (view == backLink) {
			onActionListener.onVerifyAction(LoginActivity.CODE_FIND_PASSWORD, "", "");
		}
	}
}
