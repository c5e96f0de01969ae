/*
 * Runs the SDK login screen and its password-recovery flow in one activity, switching between
 * stacked full-screen views by visibility. onCreate builds a background, an account login view
 * and, when SdkConfig.loginMode is 1 or 2, an SMS login view chosen by the stored "login_view"
 * preference. Recovery goes from the find-password view to sending an email or SMS code, then to a
 * verify view that posts the new password and logs in with it. userAccount, userPassword,
 * isEmailReset and isPasswordRetrieved carry state between these steps, and finishLoginWithUser
 * reads them to decide which credentials to store.
 */
package com.veldezo.shoumeng.sdk.game.login.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.veldezo.shoumeng.sdk.adapter.AccountAdapter;
import com.veldezo.shoumeng.sdk.app.api.LoginState;
import com.veldezo.shoumeng.sdk.app.api.VerifyCodeApi;
import com.veldezo.shoumeng.sdk.game.DebugLog;
import com.veldezo.shoumeng.sdk.game.GameSDK;
import com.veldezo.shoumeng.sdk.game.activity.BaseActivity;
import com.veldezo.shoumeng.sdk.game.activity.view.VerifyCodeView;
import com.veldezo.shoumeng.sdk.game.callback.FinishCallback;
import com.veldezo.shoumeng.sdk.game.dialog.ImageVerifyCodeDialog;
import com.veldezo.shoumeng.sdk.game.dialog.LoadingDialog;
import com.veldezo.shoumeng.sdk.game.dialog.listener.OnDialogClickListener;
import com.veldezo.shoumeng.sdk.game.login.LoginManager;
import com.veldezo.shoumeng.sdk.game.login.dialog.FindPasswordDialog;
import com.veldezo.shoumeng.sdk.game.login.dialog.LoginNoticeDialog;
import com.veldezo.shoumeng.sdk.game.login.listener.AccountListListener;
import com.veldezo.shoumeng.sdk.game.login.listener.FindPasswordMethodsListener;
import com.veldezo.shoumeng.sdk.game.login.listener.ForgetPasswordListener;
import com.veldezo.shoumeng.sdk.game.login.listener.LoginListener;
import com.veldezo.shoumeng.sdk.game.login.listener.OnLoginSuccessListener;
import com.veldezo.shoumeng.sdk.game.login.listener.RegisterListener;
import com.veldezo.shoumeng.sdk.game.login.listener.ResetPasswordListener;
import com.veldezo.shoumeng.sdk.game.login.listener.SwitchLoginListener;
import com.veldezo.shoumeng.sdk.game.login.store.AccountStore;
import com.veldezo.shoumeng.sdk.game.login.view.AccountLoginView;
import com.veldezo.shoumeng.sdk.game.login.view.BackgroundView;
import com.veldezo.shoumeng.sdk.game.login.view.FindPasswordMethodsView;
import com.veldezo.shoumeng.sdk.game.login.view.FindPasswordView;
import com.veldezo.shoumeng.sdk.game.login.view.SmsLoginView;
import com.veldezo.shoumeng.sdk.game.login.view.VerifyMessageView;
import com.veldezo.shoumeng.sdk.game.bean.ServiceResult;
import com.veldezo.shoumeng.sdk.game.model.NoticeResult;
import com.veldezo.shoumeng.sdk.game.model.ResponseData;
import com.veldezo.shoumeng.sdk.game.model.SendCodeResult;
import com.veldezo.shoumeng.sdk.game.model.UserInfo2;
import com.veldezo.shoumeng.sdk.game.model.VerifyResult;
import com.veldezo.shoumeng.sdk.game.response.NoticeParser;
import com.veldezo.shoumeng.sdk.game.response.ServiceParser;
import com.veldezo.shoumeng.sdk.game.response.VerifyParser;
import com.veldezo.shoumeng.sdk.net.AsyncRequest2;
import com.veldezo.shoumeng.sdk.net.RequestCallback;
import com.veldezo.shoumeng.sdk.util.PageRouter;
import com.veldezo.shoumeng.sdk.util.PrefsStore;
import com.veldezo.shoumeng.sdk.util.SdkConfig;
import com.veldezo.shoumeng.sdk.util.StringUtil2;
import com.veldezo.shoumeng.sdk.util.UserInfoStore;

import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity implements FindPasswordMethodsListener,
		RegisterListener, LoginListener, AccountListListener, ForgetPasswordListener,
		SwitchLoginListener, FindPasswordView.OnActionListener,
		VerifyMessageView.OnActionListener {

	/**
	 * Action codes passed through onFindPasswordAction, onVerifyAction and ResponseCallback;
	 * CODE_SEND_VERIFY starts the email path and CODE_SMS_LOGIN starts the SMS path of sending a
	 * recovery code.
	 */
	public static final int CODE_SEND_VERIFY = 1;
	public static final int CODE_RESET_VERIFY = 2;
	public static final int CODE_FIND_PASSWORD = 3;
	public static final int CODE_VERIFY_ERROR = 4;
	public static final int CODE_SMS_LOGIN = 5;
	// 短信修改密码
	public static final int CODE_SMS_RESET = 6;

	/**
	 * Holds this activity; the anonymous callbacks and the notice request use it for preferences
	 * and SDK lookups.
	 */
	private Context context;

	private RelativeLayout rootLayout;
	private SmsLoginView smsLoginView;

	private LoginManager loginManager;
	private AccountLoginView loginView;
	private FindPasswordView findPasswordView;
	private FindPasswordMethodsView findPasswordMethodsView;
	private VerifyMessageView verifyMessageView;

	/**
	 * Filled by onShowAccountList from AccountStore; each map is read with the keys "name" and
	 * "password", and it is the same list the adapter shows, so removals here must be followed by
	 * notifyDataSetChanged.
	 */
	private List<Map<String, String>> list; // 存放用户名和密码的列表
	private AccountAdapter accountAdapter;

	private TimerTask smsTimerTask;
	private Timer smsTimer;
	private AsyncRequest2<ResponseData> verifyRequest;
	/**
	 * 验证地址
	 */
	private String verifyEmail;
	private String verifyAddress;

	/**
	 * Set when a recovery code is sent (the email address given, or the phone after an SMS send
	 * succeeds) or when the reset dialog reports success, then reused as the login account once
	 * the new password is accepted.
	 */
	public String userAccount;
	public String userPassword;

	private JSONObject extraJson;
	private final int typeLogin = 1;
	private final int typeRegister = 2;
	private final int typeFindPassword = 3;
	private final int typeVerify = 4;
	private final int typeSms = 5;
	/** 邮箱重置密码 */
	private boolean isEmailReset = true;
	/** 是否已经重置密码 */
	private boolean isPasswordRetrieved = false;

	/**
	 * Countdown state for SMS sending; SmsResultReceiver resets the count to 0, clears smsCanSend
	 * and cancels the timer pair when a send fails.
	 */
	private int smsCountdown = 0;
	private boolean smsCanSend = true;
	private long smsIntervalMillis = 1000;
	private int smsCountdownSeconds = 15;
	// 短信发送结果接收器
	private SmsResultReceiver smsReceiver = null;

	private boolean isActive = true;

	private final int REQUEST_PORT_A = 3001;
	private final int REQUEST_PORT_B = 1009;
	private final int REQUEST_PORT_C = 1008;

	// 上次发送验证码的时间,连续两次发送间隔不能少于3s
	private long lastCodeSentTime = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		context = this;
		// If the SDK lookup throws, the exception is only printed and the activity keeps whatever
		// orientation it already had.
		try {
			if (GameSDK.getInstance(context).isLandscape())
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);// 横
			else
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
		} catch (Exception e) {
			e.printStackTrace();
		}
		rootLayout = new RelativeLayout(this);

		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		// The background is added first so it stays at the bottom of the RelativeLayout stack and
		// the login views draw over it.
		rootLayout.addView(new BackgroundView(this, "game_bg.jpg"), lp);

		loginManager = LoginManager.getInstance(this);
		loginView = new AccountLoginView(this);

		loginView.setLoginListener(this);
		loginView.setForgetPasswordListener(this);
		loginView.setRegisterListener(this);
		loginView.setSwitchLoginListener(this);
		loginView.setAccountListListener(this);

		rootLayout.addView(loginView, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));

		// The SMS login view exists from the start only in modes 1 and 2; in other modes it is
		// created lazily by onSwitchToSmsLogin.
		if (SdkConfig.loginMode == 1 || SdkConfig.loginMode == 2) {
			smsLoginView = new SmsLoginView(this);
			// Returning from SMS login shows the account view again and stores 0, so the next
			// launch opens on the account view.
			smsLoginView.setOnFinishListener(new FinishCallback() {

				@Override
				public void onFinish() {

					smsLoginView.setVisibility(View.GONE);
					loginView.setVisibility(View.VISIBLE);
					PrefsStore.getInstance(context).putInt("login_view", 0);
				}
			});
			smsLoginView.setLoginListener(this);
			smsLoginView.setForgetPasswordListener(this);

			rootLayout.addView(smsLoginView, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));

			// A stored value of 0 keeps the account view on top; any other value
			// (onSwitchToSmsLogin writes 1) hides it and leaves the SMS view showing.
			if (0 == PrefsStore.getInstance(context).getInt("login_view", 0)) {
				smsLoginView.setVisibility(View.GONE);
			} else {
				loginView.setVisibility(View.GONE);
			}
		}

		setContentView(rootLayout);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {

		super.onConfigurationChanged(newConfig);
	}

	public void onSmsCancelled() {
	}

	/**
	 * Hands the user straight to LoginManager.completeLogin; used by sendLoginMessage when init
	 * info does not ask for the checked login path.
	 */
	private void saveUserInfo(UserInfo2 userInfo) {
		loginManager.completeLogin(userInfo);
	}

	@Override
	public void onLogin(String username, String password, int typeCode) {
		// typeCode 0 is account-and-password login, 1 is SMS login with the code in the password
		// argument; any other value does nothing.
		if (typeCode == 0) {
			LoginManager.login(username, password, loginManager.new LoginResultCallback(
					1, new OnLoginSuccessListener() {

						@Override
						public void onLoginSuccess(UserInfo2 userInfo, String msg) {
							PageRouter.report(
									LoginActivity.this, "login_page", 5, true, "登录成功");
							// Runs only after LoginManager reports success, so the saved account
							// and the finish happen only for a real login.
							finishLoginWithUser(userInfo);
						}
					}));
		} else if (typeCode == 1) {
			LoginManager.smsLogin(username, password, loginManager.new LoginResultCallback(
					5, new OnLoginSuccessListener() {

						@Override
						public void onLoginSuccess(UserInfo2 userInfo, String msg) {
							PageRouter.report(
									LoginActivity.this, "sms_login_page", 27, true,
									msg);
							finishLoginWithUser(userInfo);
						}
					}));
		}
	}

	@Override
	public void onRegister() {
		// Leaves the login screen entirely; RegisterActivity is started without the "startType"
		// extra that startRegisterActivity adds.
		Intent intent = new Intent(this, RegisterActivity.class);
		startActivity(intent);
		finish();
	}

	@Override
	public void onBackPressed() {
		// The first visible view in this order decides the action, so each branch steps back one
		// level: verify view to find-password view, methods view to find-password view,
		// find-password view to login view. Only the two login views leave the activity, and both
		// cancel the pending login.
		if (loginView != null && loginView.getVisibility() == View.VISIBLE) {
			finish();
			loginManager.cancelLogin();
		} else if (findPasswordView != null
				&& findPasswordView.getVisibility() == View.VISIBLE) {
			if (loginView != null) {
				loginView.setVisibility(View.VISIBLE);
			}
			findPasswordView.setVisibility(View.INVISIBLE);
		} else if (verifyMessageView != null
				&& verifyMessageView.getVisibility() == View.VISIBLE) {
			// The verify view is reset and hidden but kept, and its listener is set again before
			// the find-password view returns.
			verifyMessageView.reset();
			verifyMessageView.setVisibility(View.INVISIBLE);
			verifyMessageView.setOnActionListener(this);
			findPasswordView.setVisibility(View.VISIBLE);
		} else if (findPasswordMethodsView != null
				&& findPasswordMethodsView.getVisibility() == View.VISIBLE) {
			findPasswordMethodsView.setVisibility(View.INVISIBLE);
			findPasswordView.setVisibility(View.VISIBLE);
		} else if (smsLoginView != null
				&& smsLoginView.getVisibility() == View.VISIBLE) {
			finish();
			loginManager.cancelLogin();
		}
	}

	@Override
	protected void onDestroy() {

		// The receiver field is unregistered only when it was set, since unregistering a receiver
		// that was never registered throws.
		if (smsReceiver != null) {
			unregisterReceiver(smsReceiver);
		}

		Log.e("shoumeng_debug", "LoginActivity onDestroy");
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onPause() {

		super.onPause();
	}

	@Override
	public void onForgetPassword(String username) {
		// Modes 1 and 2 recover in-activity through stacked views; other modes use
		// FindPasswordDialog instead.
		if (SdkConfig.loginMode == 1 || SdkConfig.loginMode == 2) {
			loginView.setVisibility(View.INVISIBLE);
			// The find-password view is created once and added over the content; later calls only
			// show it again.
			if (findPasswordView == null) {
				findPasswordView = createFindPasswordView(this);
				findPasswordView.setOnActionListener(this);
			} else {
				findPasswordView.setVisibility(View.VISIBLE);
			}
		} else {
			FindPasswordDialog findPasswordDialog = FindPasswordDialog.create(LoginActivity.this, username);

			findPasswordDialog.setResetPasswordListener(new ResetPasswordListener() {

				@Override
				public void onPasswordReset(String loginAccount, String password) {

					FindPasswordDialog.dismissDialog();
					// Setting this flag makes finishLoginWithUser store the reset credentials in
					// userAccount and userPassword rather than reading the login view.
					isPasswordRetrieved = true;
					userAccount = loginAccount;
					userPassword = password;

					LoginManager.login(userAccount, userPassword, loginManager.new LoginResultCallback(
							6, new OnLoginSuccessListener() {

								@Override
								public void onLoginSuccess(UserInfo2 userInfo, String msg) {
									PageRouter.report(
											LoginActivity.this, "retrieve_password_page", 13,
											true, msg);
									finishLoginWithUser(userInfo);
								}
							}));
				}
			});
			findPasswordDialog.show();
		}

	}

	/**
	 * Picks which credentials to save before finishing. Without recovery: if "login_view" is 0 the
	 * account view's name is saved, with its password only when GameSDK.showFloatView is set,
	 * otherwise the phone and password from userInfo are saved. After recovery the reset account
	 * is saved, again with its password only when showFloatView is set.
	 */
	private void finishLoginWithUser(UserInfo2 userInfo) {
		if (!isPasswordRetrieved) // 如果未进行找回密码操作
		{
			if (0 == PrefsStore.getInstance(context).getInt("login_view", 0)) {
				if (GameSDK.showFloatView)
					AccountStore.saveAccount(context,
							loginView.getLoginAccount(), loginView.getPassword());
				else
					AccountStore.saveAccount(context,
							loginView.getLoginAccount(), "");
			} else {
				UserInfoStore.savePhone(context,
						userInfo.getPhone(), userInfo.getPassword());
			}
		} // 进行了找回密码操作
		else {
			if (GameSDK.showFloatView)
				AccountStore.saveAccount(context, userAccount,
						userPassword);
			else
				AccountStore.saveAccount(context, userAccount, "");
		}

		finish();
	}

	@Override
	public void onFindPasswordAction(int connectWay, String address) {
		// CODE_SEND_VERIFY sends a reset email for the given account, CODE_SMS_LOGIN sends an SMS
		// code to the given phone, CODE_RESET_VERIFY opens the methods view and CODE_FIND_PASSWORD
		// returns to the login view.
		if (connectWay == CODE_SEND_VERIFY || connectWay == CODE_SMS_LOGIN) // 邮箱验证/短信验证码
		{
			try {
				if (connectWay == CODE_SEND_VERIFY) // 发送验证邮件
				{
					// Recorded here because onVerifyAction and ResponseCallback later branch on it
					// to choose the email or SMS path.
					isEmailReset = true;

					String url = "https://www.game-portal.example/api/v1/reset_password_email_send";
					userAccount = address;

					JSONObject jsonObj = new JSONObject();

					jsonObj.put("login_account", userAccount);

					AsyncRequest2<VerifyResult> request = new AsyncRequest2<VerifyResult>(
							this, new VerifyParser(), new ResponseCallback(
									CODE_SEND_VERIFY));

					// The non-cancelable loading dialog is bound to the request so it stays up
					// until the request ends.
					LoadingDialog loadingDialog = LoadingDialog.create(this);
					loadingDialog.setContent("加载中...");
					loadingDialog.bindRequest(request);
					loadingDialog.setCancelable(false);

					request.setLoadingDialog(loadingDialog);
					request.execute(url, jsonObj.toString());
				} // 发送验证短信
				else {
					isEmailReset = false;
					long time = System.currentTimeMillis();
					// Sends are throttled to one per 3000 ms: with the last send at 10000 ms, a
					// tap at 11500 gives 1500 and is ignored, while a tap at 13000 gives 3000,
					// sends, and moves the mark to 13000.
					if (time - lastCodeSentTime >= 3000) {
						lastCodeSentTime = time;
						requestVerifyCode(address, "");
					}

				}

			} catch (JSONException e) {
				e.printStackTrace();
			}

		} else if (connectWay == CODE_RESET_VERIFY) {
			findPasswordView.setVisibility(View.INVISIBLE);
			// A new methods view is created and added on every CODE_RESET_VERIFY action; the field
			// keeps the newest one.
			findPasswordMethodsView = createFindPasswordMethodsView(this);
			findPasswordMethodsView.setFindPasswordMethodsListener(this);
		} else if (connectWay == CODE_FIND_PASSWORD && findPasswordView != null
				&& findPasswordView.getVisibility() == View.VISIBLE) {
			loginView.setVisibility(View.VISIBLE);
			findPasswordView.setVisibility(View.INVISIBLE);
		}

	}

	/**
	 * Asks VerifyCodeApi for an SMS code; an empty imgCode is sent first, and the image-code
	 * branch below calls this method again with what the user typed.
	 */
	private void requestVerifyCode(final String phone, final String imgCode) {
		VerifyCodeApi.sendVerifyCode(this, 0, 3, phone, "", "", "",
				imgCode, new RequestCallback() {

					@Override
					public void onSuccess(Object o) {
						onResult((SendCodeResult) o);
					}

					public void onResult(SendCodeResult result) {
						// Code "0" means the SMS was sent: the phone becomes userAccount and a
						// fresh verify view replaces the find-password view.
						if ("0".equals(result.getCode())) {
							PageRouter.report(
									LoginActivity.this, "retrieve_password_page", 12, true,
									result.getMessage());

							GameSDK.showErrorToast(LoginActivity.this,
									result.getMessage());
							userAccount = phone;
							verifyMessageView = createVerifyMessageView(
									LoginActivity.this, "");

							findPasswordView.setVisibility(View.INVISIBLE);
							verifyMessageView.setOnActionListener(LoginActivity.this);

							// The hint shows the serial number from the response so the user can
							// match it with the number in the received SMS.
							verifyMessageView.getVerifyCodeInput().setHint(
									"请输入序号为" + result.getSerialNumber() + "的验证码");

						} else if ("3".equals(result.getErrorType())) { // 需要图片验证码
							final ImageVerifyCodeDialog imageVerifyCodeDalog = new ImageVerifyCodeDialog(
									LoginActivity.this, "", "3");

							imageVerifyCodeDalog
									.setOnCodeEnteredListener(new VerifyCodeView.OnCodeEnteredListener()

									{

										@Override
										public void onCodeEntered(String imgCode) {
											imageVerifyCodeDalog.dismiss();
											requestVerifyCode(phone, imgCode);
										}

									});

							imageVerifyCodeDalog.show();
						} else {
							PageRouter.report(
									LoginActivity.this, "retrieve_password_page", 12, false,
									result.getMessage());
							// Any other result code is reported as a failed step and its server
							// message is shown as a toast.
							Toast.makeText(LoginActivity.this, result.getMessage(),
									Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					public void onFailure(int errorCode, String errorMessage) {

						PageRouter.report(
								LoginActivity.this, "retrieve_password_page", 12, false,
								errorMessage);
						Toast.makeText(LoginActivity.this, errorMessage,
								Toast.LENGTH_SHORT).show();
					}

				});
	}

	@Override
	public void onFindPasswordMethodsBack(int connectWay) {
		// Assumes both views exist, which holds when the callback comes from the methods view
		// created in onFindPasswordAction.
		findPasswordMethodsView.setVisibility(View.INVISIBLE);
		findPasswordView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onVerifyAction(int connectWay, String verifyCode, final String password) {

		// CODE_RESET_VERIFY submits the code and new password; CODE_FIND_PASSWORD with the verify
		// view showing returns to the login view.
		if (connectWay == CODE_RESET_VERIFY) {
			try {
				DebugLog.logVerbose("verifyCode = " + verifyCode + "\n" + "newPSW = ******");

				if (isEmailReset) // 邮箱重置密码
				{
					String url = "https://www.game-portal.example/api/v1/reset_password_email_verify";
					AsyncRequest2<VerifyResult> request = new AsyncRequest2<VerifyResult>(
							this, new VerifyParser(), new ResponseCallback(
									CODE_RESET_VERIFY));

					LoadingDialog loadingDialog = LoadingDialog.create(this);
					loadingDialog.setContent("加载中...");

					loadingDialog.bindRequest(request);
					loadingDialog.setCancelable(false);

					request.setLoadingDialog(loadingDialog);

					// Stored before the request so ResponseCallback can log in with it once the
					// server accepts the reset.
					userPassword = password;

					JSONObject jsonObj = new JSONObject();
					jsonObj.put("login_account", userAccount);
					jsonObj.put("password", password);
					jsonObj.put("verify", verifyCode);

					if (isEmailReset)
						jsonObj.put("email", verifyEmail);

					request.execute(url, jsonObj.toString());

				} // 短信修改密码
				else {
					// Checks run in order and stop at the first failure, each reported and
					// toasted. The code must be non-empty and exactly 6 characters long; the
					// password must be non-empty, 6 to 20 characters and letters or digits only.
					// For example "abc12" fails on length and "abc_123" fails the character rule.
					if (StringUtil2.isEmpty(verifyCode))
					{
						PageRouter.report(
								this, "retrieve_password_page", 13, false, "请输入6位数字的验证码");
						Toast.makeText(this, "请输入6位数字的验证码", Toast.LENGTH_LONG).show();
					}
					else if (verifyCode.length() != 6)
					{
						PageRouter.report(
								this, "retrieve_password_page", 13, false, "验证码为6位纯数字");
						Toast.makeText(this, "验证码为6位纯数字", Toast.LENGTH_LONG).show();
					}
					else if (StringUtil2.isEmpty(password))
					{
						PageRouter.report(
								this, "retrieve_password_page", 13, false, "请输入密码");
						Toast.makeText(this, "请输入密码", Toast.LENGTH_LONG).show();
					}
					else if (password.length() < 6 || password.length() > 20) {
						PageRouter.report(
								this, "retrieve_password_page", 13, false, "密码格式错误");
						Toast.makeText(this, "密码格式错误", Toast.LENGTH_LONG).show();
					} else if (!password.matches("[A-Za-z0-9]+")) {
						PageRouter.report(
								this, "retrieve_password_page", 13, false, "密码不能包含特殊字符");
						Toast.makeText(this, "密码不能包含特殊字符", Toast.LENGTH_LONG).show();
					} else {
						userPassword = password;
						AsyncRequest2<ServiceResult> request = new AsyncRequest2<ServiceResult>(
								this, new ServiceParser(), new RequestCallback() {

									@Override
									public void onSuccess(Object o) {
										onResult((ServiceResult) o);
									}

									public void onResult(
											ServiceResult result) {

										// On code "0" the new password is already set on the
										// server, so the flow logs in with it and marks recovery
										// done so finishLoginWithUser saves these credentials.
										if ("0".equals(result.getCode())) {

											isPasswordRetrieved = true;
											LoginManager.login(userAccount, password,
													loginManager.new LoginResultCallback(
															6,
															new OnLoginSuccessListener() {

																@Override
																public void onLoginSuccess(
																		UserInfo2 userInfo,
																		String msg) {
																	PageRouter
																			.report(LoginActivity.this,
																					"retrieve_password_page",
																					13,
																					true,
																					msg);
																	finishLoginWithUser(userInfo);
																}
															}));

										} else {

											PageRouter.report(
													LoginActivity.this, "retrieve_password_page", 13,
													false, result.getMessage());
											GameSDK.showErrorToast(
													LoginActivity.this, result.getMessage());
										}

									}

									@Override
									public void onFailure(int errorCode, String errorMessage) {

										PageRouter.report(
												LoginActivity.this, "retrieve_password_page", 13,
												false, errorMessage);
										GameSDK.showErrorToast(LoginActivity.this,
												errorMessage);

									}
								});

						LoadingDialog loadingDialog = LoadingDialog.create(this);
						loadingDialog.setContent("加载中...");

						loadingDialog.bindRequest(request);
						loadingDialog.setCancelable(false);

						request.setLoadingDialog(loadingDialog);

						// The request body is the SDK's common parameters plus the new password,
						// the SMS code, the account and type "1", encoded as a query string.
						Map<String, String> params = GameSDK
								.buildCommonParams(this);
						params.put("password", password);
						params.put("verify_code", verifyCode);
						params.put("login_account", userAccount);
						params.put("type", "1");
						String url = "https://passport.account-service.example/user_api/forget_password";

						request.execute(url, StringUtil2.toQueryString(params));
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (connectWay == CODE_FIND_PASSWORD && verifyMessageView != null
				&& verifyMessageView.getVisibility() == View.VISIBLE) {
			verifyMessageView.reset();
			verifyMessageView.setVisibility(View.INVISIBLE);
			verifyMessageView.setOnActionListener(this);
			loginView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Builds a new verify view showing the address the code went to and hides the find-password
	 * view; the email kept here is sent with the later email reset request.
	 */
	public void onVerifyAddressReady(String email) {
		verifyEmail = email;
		verifyMessageView = createVerifyMessageView(this, email);
		findPasswordView.setVisibility(View.INVISIBLE);
		verifyMessageView.setOnActionListener(this);
	}

	/**
	 * 切换到另一登录界面
	 */
	@Override
	public void onSwitchToSmsLogin() {
		// Hides the account view and shows the SMS view, creating it on first use with the same
		// wiring as onCreate, then stores 1 so the next launch opens on SMS login.
		loginView.setVisibility(View.INVISIBLE);

		if (smsLoginView == null) {
			smsLoginView = new SmsLoginView(this);

			smsLoginView.setOnFinishListener(new FinishCallback() {

				@Override
				public void onFinish() {
					smsLoginView.setVisibility(View.GONE);
					loginView.setVisibility(View.VISIBLE);
					PrefsStore.getInstance(context).putInt("login_view", 0);
				}

			});
			smsLoginView.setLoginListener(this);
			smsLoginView.setForgetPasswordListener(this);

			rootLayout.addView(smsLoginView, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
		} else {
			smsLoginView.setVisibility(View.VISIBLE);
		}
		PrefsStore.getInstance(context).putInt("login_view", 1);

	}

	/**
	 * Shared callback for the email reset requests; connectType records whether the request sent
	 * the email or verified the new password, and picks the follow-up.
	 */
	private class ResponseCallback implements RequestCallback {

		private int connectType;

		public ResponseCallback(int connectType) {

			this.connectType = connectType;
		}

		@Override
		public void onSuccess(Object o) {
			onResult((VerifyResult) o);
		}

		public void onResult(VerifyResult vResult) {
			try {
				// A result of 1 is success; any other value goes to onFailure with that value and
				// the server message.
				if (vResult.getResult() == 1) {
					if (connectType == CODE_SEND_VERIFY) // 发送验证邮件
					{
						// 创建去邮箱验证或去短信验证界面
						if (isEmailReset)
							onVerifyAddressReady(vResult.getEmail());
						else
							onVerifyAddressReady(vResult.getMobile());
					} else if (connectType == CODE_RESET_VERIFY) // 验证密码
					{
						// Both account and password must be non-empty to log in automatically
						// after the reset; otherwise an error toast is shown instead.
						if (!userAccount.equals("") && !userPassword.equals("")) {
							isPasswordRetrieved = true;

							LoginManager.login(userAccount, userPassword,
									loginManager.new LoginResultCallback(6,
											new OnLoginSuccessListener() {

												@Override
												public void onLoginSuccess(UserInfo2 userInfo,
														String msg) {
													finishLoginWithUser(userInfo);
												}
											}));
						} else {
							GameSDK.showErrorToast(LoginActivity.this, "参数有误");
						}
					} else if (connectType == CODE_FIND_PASSWORD)
					{
					}
					// Runs after every successful branch, so the server message is also shown
					// alongside the follow-up step.
					GameSDK.showErrorToast(LoginActivity.this, vResult.getMessage());
				} else {
					onFailure(vResult.getResult(), vResult.getMessage());
				}

			}catch (Exception e)
			{
				if (DebugLog.DEBUG_ENABLED)
				e.printStackTrace();
			}

		}

		@Override
		public void onFailure(int errorCode, String errorMessage) {
			GameSDK.showErrorToast(LoginActivity.this, errorMessage);
			if (connectType == CODE_RESET_VERIFY) {
			}
		}

	}

	/**
	 * 短信发送结果观察者
	 * 
	 */
	private class SmsResultReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// A send reported under the failure action with any result other than RESULT_OK stops
			// the SMS countdown and timer, then moves to RegisterActivity with startType 2.
			if (action.equals("com.shoumeng.send.sms.fail")) {
				switch (getResultCode()) {
				case Activity.RESULT_OK:
					// 发送成功
					DebugLog.logDebug("发送成功1");
					break;
				default:
					// 发送失败
					DebugLog.logDebug("发送失败1");
					smsCanSend = false;
					smsCountdown = 0;
					// The timer is cancelled and purged together with its task so no further
					// countdown ticks run.
					if (smsTimerTask != null) {
						smsTimerTask.cancel();
						smsTimerTask = null;
						smsTimer.cancel();
						smsTimer.purge();
						smsTimer = null;
					}
					startRegisterActivity(2);

					break;
				}
			}
			// Under the success action both outcomes are only logged.
			if (action.equals("com.shoumeng.send.sms.success")) {
				switch (getResultCode()) {
				case Activity.RESULT_OK:
					DebugLog.logDebug("发送成功2");
					break;
				default:
					DebugLog.logDebug("发送失败2");
					break;
				}
			}
		}
	}

	/**
	 * 显示下拉ListView,(用户可选择以前登陆过的账号)
	 * 
	 */
	@Override
	public void onShowAccountList(final ListView listView, final EditText account,
			final EditText psw) {
		// Reloads saved accounts each time the list is shown, so entries deleted earlier do not
		// reappear.
		list = AccountStore.getAccounts(this);
		accountAdapter = new AccountAdapter(getApplicationContext(), list);
		listView.setAdapter(accountAdapter);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Choosing an entry copies its saved name and password into the two input fields
				// and closes the list.
				account.setText(list.get(position).get("name"));
				psw.setText(list.get(position).get("password"));
				listView.setVisibility(View.GONE);
			}

		});

		accountAdapter.setOnDeleteListener(new AccountAdapter.OnDeleteListener() {

			@Override
			public void onDelete(int position) {
				// Deleting removes the account from the store and also clears the "login_account"
				// and "password" keys, then updates the list in place; the list hides once it is
				// empty.
				AccountStore.deleteAccount(LoginActivity.this,
						list.get(position).get("name"));
				AccountStore.removeKey(LoginActivity.this,
						"login_account");
				AccountStore.removeKey(LoginActivity.this, "password");
				list.remove(position);
				accountAdapter.notifyDataSetChanged();
				if (list.size() == 0) {
					listView.setVisibility(View.GONE);
				}
			}
		});
	}

	/**
	 * Adds the view with addContentView, which places it on top of the existing content at full
	 * size instead of inside rootLayout.
	 */
	public FindPasswordView createFindPasswordView(Activity activity) {
		FindPasswordView findPasswordView = new FindPasswordView(activity);

		activity.addContentView(findPasswordView, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		return findPasswordView;
	}

	public FindPasswordMethodsView createFindPasswordMethodsView(
			Activity activity) {
		FindPasswordMethodsView findPasswordMethods = new FindPasswordMethodsView(
				activity);
		activity.addContentView(findPasswordMethods,
				new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT));

		return findPasswordMethods;
	}

	/**
	 * Every call adds another view on top; callers keep only the newest in verifyMessageView.
	 */
	public VerifyMessageView createVerifyMessageView(Activity activity,
			String address) {
		VerifyMessageView verifyMessageView = new VerifyMessageView(activity, address);
		activity.addContentView(verifyMessageView, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));

		return verifyMessageView;
	}

	/**
	 * The typeCode is passed as the "startType" extra, and this activity finishes so
	 * RegisterActivity replaces it.
	 */
	private void startRegisterActivity(int typeCode) {
		Intent intent = new Intent(this, RegisterActivity.class);
		intent.putExtra("startType", typeCode);
		startActivity(intent);
		finish();
	}

	/**
	 * 公告系统
	 */
	public void sendLoginMessage(final UserInfo2 userInfo) {

		// Asks the server for a login notice before handing off the user. Code "0" shows a notice
		// dialog and completes login only when it is clicked; any other code or a failed request
		// completes login right away.
		AsyncRequest2<NoticeResult> request = new AsyncRequest2<NoticeResult>(
				context, new NoticeParser(),
				new RequestCallback() {

					@Override
					public void onSuccess(Object o) {
						onResult((NoticeResult) o);
					}

					public void onResult(NoticeResult notice) {

						if ("0".equals(notice.getCode())) {
							LoginNoticeDialog loginNoticeDialog = new LoginNoticeDialog(
									context, notice.getTitle(),
									notice.getContent());
							loginNoticeDialog
									.setOnDialogClickListener(new OnDialogClickListener() {

										@Override
										public void onClick(Dialog dialog, int which) {
											// Records the login account in LoginState before
											// finishing, so the handoff below sees it.
											LoginState.getInstance().setLoginAccount(userInfo.getLoginAccount());
											dialog.dismiss();
											finish();
											// When init info has login type "1" the user goes
											// through completeLoginWithCheck; otherwise
											// saveUserInfo completes the login directly.
											if(GameSDK.getInstance(context).getInitInfo()!=null&&"1".equals(GameSDK.getInstance(context).getInitInfo().getLoginType())){
												loginManager.completeLoginWithCheck(userInfo); 
											}else{
												saveUserInfo(userInfo);
											}
											DebugLog.logDebug("公告-登录结束");
										}

									});
							loginNoticeDialog.show();
						} else {
							finish();
							if(GameSDK.getInstance(context).getInitInfo()!=null&&"1".equals(GameSDK.getInstance(context).getInitInfo().getLoginType())){
								loginManager.completeLoginWithCheck(userInfo); 
							}else if (userInfo != null) {
								saveUserInfo(userInfo);
							}
						}
					}

					@Override
					public void onFailure(int errorCode, String errorMessage) {
						DebugLog.logDebug("公告-登录结束" + "onFailure：" + errorCode
								+ "-" + errorMessage);
						if(GameSDK.getInstance(context).getInitInfo()!=null&&"1".equals(GameSDK.getInstance(context).getInitInfo().getLoginType())){
							loginManager.completeLoginWithCheck(userInfo); 
						}else if (userInfo != null) {
							saveUserInfo(userInfo);
						}
						finish();
					}

				});
		Map<String, String> map = GameSDK
				.buildCommonParams(context);
		// The notice request identifies the user by core user and session id from the login
		// result, with post_type "2", on top of the common parameters.
		map.put("core_user", userInfo.getCoreUser());
		map.put("session_id", userInfo.getSessionId());
		map.put("post_type", "2");
		String url = "https://api.game-portal.example/service_api/entry/message/send_msg";
		String params = StringUtil2.toQueryString(map);
		request.execute(url, params);
	}
}
