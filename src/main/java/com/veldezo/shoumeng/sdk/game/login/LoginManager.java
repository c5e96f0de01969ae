/*
 * Runs the login flow: showLogin opens LoginActivity and remembers the StateListener, the static
 * login, register and SMS methods post credentials, and completeLogin or cancelLogin report the
 * outcome to that listener. The singleton keeps the Context from the last getInstance call, and
 * the static request methods and LoginResultCallback read it, so getInstance must have run with
 * the current screen first. After a successful login the user is saved, the listener gets onResult
 * then onFinish, and a login promotion request may show an ad dialog on the game Activity.
 */
package com.veldezo.shoumeng.sdk.game.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import com.veldezo.shoumeng.sdk.game.GameConstants;
import com.veldezo.shoumeng.sdk.game.GameSDK;
import com.veldezo.shoumeng.sdk.game.StateListener;
import com.veldezo.shoumeng.sdk.game.dialog.LoadingDialog;
import com.veldezo.shoumeng.sdk.game.login.activity.LoginActivity;
import com.veldezo.shoumeng.sdk.game.login.callback.LoginCallback;
import com.veldezo.shoumeng.sdk.game.login.callback.RegisterCallback;
import com.veldezo.shoumeng.sdk.game.login.dialog.AdDialog;
import com.veldezo.shoumeng.sdk.game.login.dialog.PhoneAuthDialog;
import com.veldezo.shoumeng.sdk.game.login.listener.OnLoginSuccessListener;
import com.veldezo.shoumeng.sdk.game.model.ExitAdResult;
import com.veldezo.shoumeng.sdk.game.model.UserInfo2;
import com.veldezo.shoumeng.sdk.game.response.ExitAdParser;
import com.veldezo.shoumeng.sdk.game.response.UserInfoParser;
import com.veldezo.shoumeng.sdk.net.AsyncRequest2;
import com.veldezo.shoumeng.sdk.net.ImageLoadTask;
import com.veldezo.shoumeng.sdk.net.RequestCallback;
import com.veldezo.shoumeng.sdk.util.PageRouter;
import com.veldezo.shoumeng.sdk.util.StringUtil2;

import java.util.HashMap;

/**
 * 登录流程：打开登录界面，登录/注册/短信登录请求，登录结果交给 StateListener。
 * 界面上的请求用 LoginResultCallback，无界面的请求（GameSDK.loginByAccount 等）用 LoginCallback/RegisterCallback。
 */
public class LoginManager {
	/**
	 * Created lazily and never reset, so context and stateListener carry over between logins.
	 */
	private static LoginManager instance;
	/** 当前界面（getInstance 时传入） */
	private Context context;
	/**
	 * Set only by showLogin; completeLogin and cancelLogin call it, so they must follow a
	 * showLogin call.
	 */
	private StateListener stateListener;

	public static LoginManager getInstance(Context context) {
		if (instance == null) {
			instance = new LoginManager();
		}
		// Overwritten on every call, so the last caller's context is used for all later requests,
		// toasts and reports.
		instance.context = context;
		return instance;
	}

	/** 打开登录界面，结果经 completeLogin/cancelLogin 交给 listener */
	public void showLogin(Context context, StateListener listener) {
		stateListener = listener;
		listener.onStart();
		Intent intent = new Intent(context, LoginActivity.class);
		// Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	/**
	 * The user is saved before the listener sees it, and onResult comes before onFinish.
	 */
	public void completeLogin(UserInfo2 userInfo) {
		GameSDK.getInstance(context).saveUserInfo(userInfo);
		stateListener.onResult(userInfo);
		stateListener.onFinish();
		showLoginAd(userInfo);
	}

	/** 登录推广：服务器有登录广告时在游戏界面上显示 AdDialog，关闭按钮关闭它 */
	private void showLoginAd(UserInfo2 userInfo) {
		// The request and dialog use the game Activity from sdkContext rather than the stored
		// context.
		final Context activity = GameSDK.sdkContext;
		AsyncRequest2<ExitAdResult> request = new AsyncRequest2<ExitAdResult>(activity, new ExitAdParser(),
				new RequestCallback<ExitAdResult>() {

					@Override
					public void onSuccess(final ExitAdResult result) {
						// Only code "0" loads the image; any other reply, and a failed request,
						// show nothing.
						if ("0".equals(result.getCode())) {
							new ImageLoadTask(activity, null, new RequestCallback() {

								@Override
								public void onSuccess(Object bitmap) {
									// getLinkTaxonomy must hold an integer string for parseInt.
									final AdDialog dialog = new AdDialog(activity, Integer.parseInt(result.getLinkTaxonomy()), 2,
											result.getLink(), (Bitmap) bitmap, result.getTitle());
									dialog.setOnClickListener(new View.OnClickListener() {

										@Override
										public void onClick(View v) {
											dialog.dismiss();
										}
									});
									dialog.show();
								}

								@Override
								public void onFailure(int code, String message) {
									// A failed image load still shows the dialog, with a null
									// bitmap.
									onSuccess(null);
								}
							}).execute(result.getImageUrl());
						}
					}

					@Override
					public void onFailure(int code, String message) {
					}
				});
		HashMap<String, String> params = GameSDK.buildCommonParams(activity);
		// Sends the session of the user just logged in along with the common parameters.
		params.put("core_user", userInfo.getCoreUser());
		params.put("session_id", userInfo.getSessionId());
		request.execute(GameConstants.LOGIN_POP_URL, StringUtil2.toQueryString(params));
	}

	/** 登录结束并检查：未绑定手机时提示绑定（其后检查实名），已绑定时检查实名 */
	public void completeLoginWithCheck(UserInfo2 userInfo) {
		// completeLogin runs first, so the user is saved and the listener told before any bind or
		// real-name prompt appears.
		completeLogin(userInfo);
		if (StringUtil2.isEmpty(userInfo.getPhone())) {
			PhoneAuthDialog.getInstance(GameSDK.sdkContext).show();
		} else {
			GameSDK.getInstance(context).showRealNameValidation();
		}
	}

	public void cancelLogin() {
		// The listener receives null as the result, then onFinish.
		stateListener.onResult(null);
		stateListener.onFinish();
	}

	/** 账号密码登录 */
	public static void login(String account, String password, LoginResultCallback callback) {
		// Needs instance.context to be set; the password is passed twice, once as the request
		// field and once to be stored on the returned user.
		request(instance.context, GameConstants.LOGIN, "login_account", account, "password", password,
				password, callback);
	}

	/** 手机号短信验证码登录 */
	public static void smsLogin(String phone, String verifyCode, LoginResultCallback callback) {
		// SMS login stores an empty password on the returned user.
		request(instance.context, GameConstants.LOGIN_MOBILE_URL, "phone", phone, "verify_code",
				verifyCode, "", callback);
	}

	/** 注册账号（注册成功即登录） */
	public static void register(String account, String password, LoginResultCallback callback) {
		request(instance.context, GameConstants.REGISTER, "login_account", account, "password",
				password, password, callback);
	}

	/**
	 * Headless variants use the game Activity context and save the user themselves rather than
	 * going through completeLogin, so no StateListener is called.
	 */
	public static void loginAccount(String account, String password, LoginCallback callback) {
		request(GameSDK.sdkContext, GameConstants.LOGIN, "login_account", account, "password",
				password, password, headlessCallback(callback, null));
	}

	public static void registerAccount(String account, String password, RegisterCallback callback) {
		request(GameSDK.sdkContext, GameConstants.REGISTER, "login_account", account, "password",
				password, password, headlessCallback(null, callback));
	}

	public static void loginByVerifyCode(String phone, String verifyCode, LoginCallback callback) {
		request(GameSDK.sdkContext, GameConstants.LOGIN_MOBILE_URL, "phone", phone, "verify_code",
				verifyCode, "", headlessCallback(callback, null));
	}

	/** POST 公共参数和两个字段，UserInfoParser 解析；成功的用户带上登录密码 */
	private static void request(Context context, String url, String key1, String value1, String key2,
			String value2, final String password, final RequestCallback<UserInfo2> callback) {
		AsyncRequest2<UserInfo2> request = new AsyncRequest2<UserInfo2>(context, new UserInfoParser(),
				new RequestCallback<UserInfo2>() {

					@Override
					public void onSuccess(UserInfo2 userInfo) {
						// The password is set before any code check, so even a failed reply
						// carries it to the callback.
						userInfo.setPassword(password);
						callback.onSuccess(userInfo);
					}

					@Override
					public void onFailure(int code, String message) {
						callback.onFailure(code, message);
					}
				});
		// This dialog stays cancelable, so the back key cancels the request through bindRequest.
		LoadingDialog loadingDialog = LoadingDialog.create(context);
		loadingDialog.setContent("登录中...");
		loadingDialog.bindRequest(request);
		request.setLoadingDialog(loadingDialog);
		HashMap<String, String> params = GameSDK.buildCommonParams(context);
		params.put(key1, value1);
		params.put(key2, value2);
		request.execute(url, StringUtil2.toQueryString(params));
	}

	/** 无界面请求的结果：成功时保存用户 */
	private static RequestCallback<UserInfo2> headlessCallback(final LoginCallback loginCallback,
			final RegisterCallback registerCallback) {
		return new RequestCallback<UserInfo2>() {

			@Override
			public void onSuccess(UserInfo2 userInfo) {
				// A non-"0" code becomes a failure with that code parsed as an int, e.g. "1002"
				// leads to onLoginFailed(1002, message).
				if (!"0".equals(userInfo.getCode())) {
					onFailure(Integer.parseInt(userInfo.getCode()), userInfo.getMessage());
					return;
				}
				GameSDK.getInstance(GameSDK.sdkContext).saveUserInfo(userInfo);
				// One callback is expected: a login callback is used when given, otherwise the
				// register callback must be non-null.
				if (loginCallback != null) {
					loginCallback.onLoginSuccess(userInfo);
				} else {
					registerCallback.onRegisterSuccess(userInfo);
				}
			}

			@Override
			public void onFailure(int code, String message) {
				if (loginCallback != null) {
					loginCallback.onLoginFailed(code, message);
				} else {
					registerCallback.onRegisterFailed(code, message);
				}
			}
		};
	}

	/**
	 * 界面上的登录结果。成功（code为0）：通知 listener，再经登录公告（LoginActivity.sendLoginMessage）结束登录；
	 * 其他界面（注册）直接 completeLogin。失败：提示服务器的信息。
	 * typeId：1 账号登录，2 注册，5 短信登录，6 找回密码后登录
	 */
	public class LoginResultCallback implements RequestCallback<UserInfo2> {
		/**
		 * Chooses the page report on failure: 1, 5 and 6 report to the login, SMS login and
		 * retrieve-password pages, while 2 reports nothing.
		 */
		private int typeId;
		private OnLoginSuccessListener listener;

		/**
		 * As an inner class it reads the singleton's context when a result arrives, not when the
		 * callback is built.
		 */
		public LoginResultCallback(int typeId, OnLoginSuccessListener listener) {
			this.typeId = typeId;
			this.listener = listener;
		}

		@Override
		public void onSuccess(UserInfo2 userInfo) {
			if (!"0".equals(userInfo.getCode())) {
				onFailure(Integer.parseInt(userInfo.getCode()), userInfo.getMessage());
				return;
			}
			// The listener hears of success first; then a LoginActivity context finishes through
			// its login announcement and any other context completes directly.
			listener.onLoginSuccess(userInfo, userInfo.getMessage());
			if (context instanceof LoginActivity) {
				((LoginActivity) context).sendLoginMessage(userInfo);
			} else {
				completeLogin(userInfo);
			}
		}

		@Override
		public void onFailure(int code, String message) {
			// Every failure shows the message; the page reports below come in addition.
			GameSDK.showErrorToast(context, message);
			if (typeId == 1) {
				PageRouter.report(context, "login_page", 5, false, message);
			} else if (typeId == 5) {
				PageRouter.report(context, "sms_login_page", 27, false, message);
			} else if (typeId == 6) {
				PageRouter.report(context, "retrieve_password_page", 13, false, message);
			}
		}
	}
}
