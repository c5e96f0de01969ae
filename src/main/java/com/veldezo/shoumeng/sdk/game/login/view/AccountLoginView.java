/*
 * Builds the account-and-password login form and turns each tap into a call on the listener that
 * handles it, so the host screen decides what login, register, forgot-password and the SMS switch
 * actually do. The arrow beside the account field toggles a list of saved accounts that the host
 * fills through AccountListListener. A one-tap phone login link appears only when the SDK's auth
 * result enables phone fetching; it opens GetPhoneDialog and closes the hosting activity on
 * success. Every listener a tap uses must be set before that tap.
 */
package com.veldezo.shoumeng.sdk.game.login.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.veldezo.shoumeng.sdk.game.GameSDK;
import com.veldezo.shoumeng.sdk.game.login.callback.LoginCallback;
import com.veldezo.shoumeng.sdk.game.login.dialog.GetPhoneDialog;
import com.veldezo.shoumeng.sdk.game.login.listener.AccountListListener;
import com.veldezo.shoumeng.sdk.game.login.listener.ForgetPasswordListener;
import com.veldezo.shoumeng.sdk.game.login.listener.LoginListener;
import com.veldezo.shoumeng.sdk.game.login.listener.RegisterListener;
import com.veldezo.shoumeng.sdk.game.login.listener.SwitchLoginListener;
import com.veldezo.shoumeng.sdk.game.model.UserInfo2;
import com.veldezo.shoumeng.sdk.util.DensityUtils;

/**
 * 账号密码登录界面：账号（带已保存账号的下拉列表）、密码、登录、注册、忘记密码、切换短信登录
 */
public class AccountLoginView extends LoginFormView {
	private EditText accountEdit;
	private EditText passwordEdit;
	private TextView arrowView;
	private ListView accountListView;
	private Button loginButton;
	private TextView registerLink;
	private TextView forgetLink;
	private TextView smsLink;
	private TextView oneKeyLink;

	private LoginListener loginListener;
	private ForgetPasswordListener forgetPasswordListener;
	private RegisterListener registerListener;
	private SwitchLoginListener switchLoginListener;
	private AccountListListener accountListListener;

	public AccountLoginView(Context context) {
		super(context);
		addText("账号登录", 18);
		accountEdit = addEdit("请输入账号", InputType.TYPE_CLASS_TEXT);
		arrowView = new TextView(context);
		arrowView.setText("▼");
		arrowView.setPadding(DensityUtils.getDip(context, 10), 0, DensityUtils.getDip(context, 10), 0);
		arrowView.setOnClickListener(this);
		((LinearLayout) accountEdit.getParent()).addView(arrowView);

		accountListView = new ListView(context);
		accountListView.setBackgroundColor(Color.WHITE);
		accountListView.setVisibility(View.GONE);
		// Starts hidden and takes a fixed 120 dp height below the account row once shown.
		card.addView(accountListView, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, DensityUtils.getDip(context, 120)));

		passwordEdit = addEdit("请输入密码",
				InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		loginButton = addButton("登录");
		TextView[] links = addLinks("注册账号", "忘记密码", "短信登录");
		registerLink = links[0];
		forgetLink = links[1];
		smsLink = links[2];
		// 初始化结果允许取号时提供本机号码一键登录
		if ("1".equals(GameSDK.getInstance(context).getAuthResult().getPhoneFetchSwitch())) {
			// Left null when the switch is off; a null field never matches a clicked view in
			// onClick.
			oneKeyLink = addLinks("本机号码一键登录")[0];
		}
	}

	public String getLoginAccount() {
		// Trimmed, so an account made only of spaces counts as empty.
		return accountEdit.getText().toString().trim();
	}

	public String getPassword() {
		// Not trimmed; the password is passed on exactly as typed.
		return passwordEdit.getText().toString();
	}

	public void setLoginListener(LoginListener loginListener) {
		this.loginListener = loginListener;
	}

	public void setForgetPasswordListener(ForgetPasswordListener forgetPasswordListener) {
		this.forgetPasswordListener = forgetPasswordListener;
	}

	public void setRegisterListener(RegisterListener registerListener) {
		this.registerListener = registerListener;
	}

	public void setSwitchLoginListener(SwitchLoginListener switchLoginListener) {
		this.switchLoginListener = switchLoginListener;
	}

	public void setAccountListListener(AccountListListener accountListListener) {
		this.accountListListener = accountListListener;
	}

	@Override
	public void onClick(View view) {
		if (view == arrowView) {
			if (accountListView.getVisibility() == View.VISIBLE) {
				accountListView.setVisibility(View.GONE);
			} else {
				// The host fills the list first, and the list is shown only if that produced at
				// least one row, so an empty store leaves it hidden.
				accountListListener.onShowAccountList(accountListView, accountEdit, passwordEdit);
				if (accountListView.getCount() > 0) {
					accountListView.setVisibility(View.VISIBLE);
				}
			}
		} else if (view == loginButton) {
			if (TextUtils.isEmpty(getLoginAccount())) {
				GameSDK.showErrorToast(context, "请输入账号");
			} else if (TextUtils.isEmpty(getPassword())) {
				GameSDK.showErrorToast(context, "请输入密码");
			} else {
				// Type code 0 marks account-and-password login.
				loginListener.onLogin(getLoginAccount(), getPassword(), 0);
			}
		} else if (view == registerLink) {
			registerListener.onRegister();
		} else if (view == forgetLink) {
			// Passes the trimmed account, which may be empty because nothing checks it here.
			forgetPasswordListener.onForgetPassword(getLoginAccount());
		} else if (view == smsLink) {
			switchLoginListener.onSwitchToSmsLogin();
		} else if (view == oneKeyLink) {
			// On success the context is cast to Activity and finished, so this view must be hosted
			// by an activity.
			GetPhoneDialog dialog = GetPhoneDialog.getInstance(context, 0);
			dialog.setLoginCallback(new LoginCallback() {
				@Override
				public void onLoginSuccess(UserInfo2 userInfo) {
					((Activity) context).finish();
				}

				@Override
				public void onLoginFailed(int code, String message) {
				}
			});
			dialog.show();
		}
	}
}
