/*
 * Shows a full-screen registration form over a background image and, once the server accepts the
 * new account, saves it locally and closes. onCreate builds the layout, and the inner RegisterView
 * reads the two fields and hands them to LoginManager.register through a LoginManager result
 * callback. That callback's success listener stores the account in AccountStore before finishing.
 * Going back, by key or by link, always reopens LoginActivity and finishes this one.
 */
package com.veldezo.shoumeng.sdk.game.login.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldezo.shoumeng.sdk.game.GameSDK;
import com.veldezo.shoumeng.sdk.game.activity.BaseActivity;
import com.veldezo.shoumeng.sdk.game.login.LoginManager;
import com.veldezo.shoumeng.sdk.game.login.listener.OnLoginSuccessListener;
import com.veldezo.shoumeng.sdk.game.login.store.AccountStore;
import com.veldezo.shoumeng.sdk.game.login.view.BackgroundView;
import com.veldezo.shoumeng.sdk.game.login.view.LoginFormView;
import com.veldezo.shoumeng.sdk.game.model.UserInfo2;

/**
 * 注册账号，注册成功即登录。startType 为2时是一键注册的短信发送失败后转来的。
 */
public class RegisterActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		RelativeLayout rootLayout = new RelativeLayout(this);
		rootLayout.addView(new BackgroundView(this, "game_bg.jpg"), new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
		rootLayout.addView(new RegisterView(), new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
		setContentView(rootLayout);
		// A missing startType extra reads as 0, so the toast appears only when the caller passed 2
		// explicitly.
		if (getIntent().getIntExtra("startType", 0) == 2) {
			GameSDK.showErrorToast(this, "短信发送失败，请填写账号密码注册");
		}
	}

	/** 返回登录界面 */
	@Override
	public void onBackPressed() {
		// LoginActivity is started before finish so that a login screen replaces this one.
		startActivity(new Intent(this, LoginActivity.class));
		finish();
	}

	private class RegisterView extends LoginFormView {
		private EditText accountEdit;
		private EditText passwordEdit;
		private TextView backLink;

		RegisterView() {
			super(RegisterActivity.this);
			addText("注册账号", 18);
			accountEdit = addEdit("请输入账号", InputType.TYPE_CLASS_TEXT);
			passwordEdit = addEdit("请输入6~20位密码",
					InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
			addButton("注册并登录");
			// addLinks returns one TextView per label, so index 0 is the only link.
			backLink = addLinks("返回登录")[0];
		}

		@Override
		public void onClick(View view) {
			if (view == backLink) {
				// Resolves to the activity's onBackPressed, so the link behaves exactly like the
				// back key.
				onBackPressed();
				return;
			}
			// The account is trimmed but the password is kept as typed, so leading or trailing
			// spaces count as part of the password.
			final String account = accountEdit.getText().toString().trim();
			final String password = passwordEdit.getText().toString();
			if (TextUtils.isEmpty(account)) {
				GameSDK.showErrorToast(context, "请输入账号");
			} else if (TextUtils.isEmpty(password)) {
				GameSDK.showErrorToast(context, "请输入密码");
			} else {
				LoginManager loginManager = LoginManager.getInstance(RegisterActivity.this);
				LoginManager.register(account, password, loginManager.new LoginResultCallback(2,
						new OnLoginSuccessListener() {

							@Override
							public void onLoginSuccess(UserInfo2 userInfo, String msg) {
								// The password is stored only while GameSDK.showFloatView is true;
								// otherwise an empty string is saved alongside the name.
								AccountStore.saveAccount(context, account,
										GameSDK.showFloatView ? password : "");
								// Calls the activity's finish, closing the registration screen
								// after the account is saved.
								finish();
							}
						}));
			}
		}
	}
}
