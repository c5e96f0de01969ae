/*
 * Shows the phone-and-SMS-code login form: the player types a phone number, requests a code, then
 * submits phone and code to a LoginListener. All taps arrive in the single onClick, which tells
 * the controls apart by reference and checks the fields before delegating. The send button starts
 * its countdown only after the server accepts the request. Each listener is a plain field set
 * after construction and used without a null check, so the matching setter must run before its
 * control is tapped.
 */
package com.veldezo.shoumeng.sdk.game.login.view;

import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldezo.shoumeng.sdk.app.api.VerifyCodeApi;
import com.veldezo.shoumeng.sdk.game.GameSDK;
import com.veldezo.shoumeng.sdk.game.activity.widget.CountDownButton;
import com.veldezo.shoumeng.sdk.game.callback.FinishCallback;
import com.veldezo.shoumeng.sdk.game.login.listener.ForgetPasswordListener;
import com.veldezo.shoumeng.sdk.game.login.listener.LoginListener;
import com.veldezo.shoumeng.sdk.game.model.SendCodeResult;
import com.veldezo.shoumeng.sdk.net.RequestCallback;
import com.veldezo.shoumeng.sdk.util.DensityUtils;

/**
 * 手机号短信验证码登录界面
 */
public class SmsLoginView extends LoginFormView {
	private EditText phoneEdit;
	private EditText codeEdit;
	private CountDownButton sendButton;
	private Button loginButton;
	private TextView backLink;
	private TextView forgetLink;

	private LoginListener loginListener;
	private ForgetPasswordListener forgetPasswordListener;
	private FinishCallback finishCallback;

	public SmsLoginView(Context context) {
		super(context);
		addText("短信登录", 18);
		phoneEdit = addEdit("请输入手机号", InputType.TYPE_CLASS_PHONE);
		codeEdit = addEdit("请输入验证码", InputType.TYPE_CLASS_NUMBER);
		sendButton = new CountDownButton(context, "获取验证码", 60);
		sendButton.setTextColor(Color.WHITE);
		sendButton.setOnClickListener(this);
		((LinearLayout) codeEdit.getParent()).addView(sendButton, new LinearLayout.LayoutParams(
				DensityUtils.getDip(context, 80), DensityUtils.getDip(context, 30)));
		loginButton = addButton("登录");
		TextView[] links = addLinks("账号登录", "忘记密码");
		backLink = links[0];
		forgetLink = links[1];
	}

	public void setLoginListener(LoginListener loginListener) {
		this.loginListener = loginListener;
	}

	public void setForgetPasswordListener(ForgetPasswordListener forgetPasswordListener) {
		this.forgetPasswordListener = forgetPasswordListener;
	}

	public void setOnFinishListener(FinishCallback finishCallback) {
		this.finishCallback = finishCallback;
	}

	@Override
	public void onClick(View view) {
		// Read and trimmed once because three branches need it; a phone made only of spaces counts
		// as empty.
		String phone = phoneEdit.getText().toString().trim();
		if (view == sendButton) {
			// counting is static on CountDownButton, so while any countdown runs, taps on the send
			// button are dropped without a toast.
			if (CountDownButton.counting) {
				return;
			}
			if (TextUtils.isEmpty(phone)) {
				GameSDK.showErrorToast(context, "请输入手机号");
			} else {
				sendCode(phone);
			}
		} else if (view == loginButton) {
			String code = codeEdit.getText().toString().trim();
			if (TextUtils.isEmpty(phone)) {
				GameSDK.showErrorToast(context, "请输入手机号");
			} else if (TextUtils.isEmpty(code)) {
				GameSDK.showErrorToast(context, "请输入验证码");
			} else {
				loginListener.onLogin(phone, code, 1);
			}
		} else if (view == backLink) {
			finishCallback.onFinish();
		} else if (view == forgetLink) {
			// The phone text goes over unchecked and may be empty.
			forgetPasswordListener.onForgetPassword(phone);
		}
	}

	private void sendCode(String phone) {
		// The request carries the login service type and the phone; the remaining string arguments
		// are passed empty.
		VerifyCodeApi.sendVerifyCode(context, 0, VerifyCodeApi.SERVICE_LOGIN, phone, "", "", "", "",
				new RequestCallback<SendCodeResult>() {

					@Override
					public void onSuccess(SendCodeResult result) {
						// Only a code of "0" starts the countdown and names the serial number in
						// the hint, e.g. serial 3 gives 请输入序号为3的验证码; any other code leaves the
						// button free for another try.
						if ("0".equals(result.getCode())) {
							sendButton.start();
							codeEdit.setHint("请输入序号为" + result.getSerialNumber() + "的验证码");
						}
						// The server message is toasted whether or not the code was accepted, so
						// the player sees why no countdown started.
						GameSDK.showErrorToast(context, result.getMessage());
					}

					@Override
					public void onFailure(int code, String message) {
						// A failed request only toasts; the countdown never starts, so the player
						// can tap again.
						GameSDK.showErrorToast(context, message);
					}
				});
	}
}
