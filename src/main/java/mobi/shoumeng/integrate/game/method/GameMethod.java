/*
 * Bridges the game to GameSDK through one shared GameMethod instance. The game first sets
 * listeners and static options, then calls onCreate, login, pay, saveRoleInfo, exit and the
 * lifecycle hooks. Each SDK result goes to the matching listener, which is used without a null
 * check, so that listener must be set before the call it answers. The exit listener is the
 * exception: onCreate copies it into the SDKInitInfo that exit later uses, so it must be set
 * before onCreate.
 */
package mobi.shoumeng.integrate.game.method;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.text.TextUtils;

import com.veldezo.entity.SDKInitInfo;
import com.veldezo.listener.OnPreventAddictionListener;
import com.veldezo.shoumeng.sdk.game.DebugLog;
import com.veldezo.shoumeng.sdk.game.GameSDK;
import com.veldezo.shoumeng.sdk.game.ResultCallback;
import com.veldezo.shoumeng.sdk.game.StateListener;
import com.veldezo.shoumeng.sdk.game.model.UserInfo2;
import com.veldezo.shoumeng.sdk.game.payment.PayOrderInfo;
import com.veldezo.shoumeng.sdk.game.payment.PayResultListener;
import com.veldezo.shoumeng.sdk.game.payment.PaymentManager;

import mobi.shoumeng.integrate.game.GameSDKExitListener;
import mobi.shoumeng.integrate.game.GameSDKInitListener;
import mobi.shoumeng.integrate.game.GameSDKLoginListener;
import mobi.shoumeng.integrate.game.GameSDKLogoutListener;
import mobi.shoumeng.integrate.game.GameSDKPaymentListener;
import mobi.shoumeng.integrate.game.GameSDKPreventAddictionListener;
import mobi.shoumeng.integrate.game.PayInfo;
import mobi.shoumeng.integrate.game.RoleInfo;
import mobi.shoumeng.integrate.game.UserInfo;

/**
 * The game's entry to the SDK: each call goes to GameSDK, each result to the listener the game set.
 */
public class GameMethod {
	/**
	 * Created on the first getInstance call and kept for the process; every listener field lives
	 * on it.
	 */
	private static GameMethod instance;
	/**
	 * Read only in onCreate. Any value other than ORIENTATION_LANDSCAPE passes false to
	 * setLandscape, so it must be set before onCreate.
	 */
	private static int screenOrient = Configuration.ORIENTATION_LANDSCAPE;

	/**
	 * Copied into every PayOrderInfo; it is null if setGameName was never called.
	 */
	private String gameName;
	private GameSDKInitListener initListener;
	private GameSDKLoginListener loginListener;
	private GameSDKLogoutListener logoutListener;
	private GameSDKPaymentListener paymentListener;
	private GameSDKExitListener exitListener;
	private GameSDKPreventAddictionListener preventAddictionListener;

	public static GameMethod getInstance() {
		if (instance == null) {
			instance = new GameMethod();
		}
		return instance;
	}

	public static void setScreenOrient(int orient) {
		screenOrient = orient;
	}

	public static void setDebug(boolean debug) {
		// Sets a static DebugLog flag, so the setting applies to the whole process at once.
		DebugLog.DEBUG_ENABLED = debug;
	}

	public void setGameName(String gameName) {
		this.gameName = gameName;
	}

	public void setGameSDKInitListener(GameSDKInitListener listener) {
		this.initListener = listener;
	}

	public void setGameSDKLoginListener(GameSDKLoginListener listener) {
		this.loginListener = listener;
	}

	public void setGameSDKLogoutListener(GameSDKLogoutListener listener) {
		this.logoutListener = listener;
	}

	public void setGameSDKPaymentListener(GameSDKPaymentListener listener) {
		this.paymentListener = listener;
	}

	public void setGameSDKExitListener(GameSDKExitListener listener) {
		// Only takes effect before onCreate, which copies the listener into SDKInitInfo.
		this.exitListener = listener;
	}

	public void setGameSDKPreventAddictionListener(GameSDKPreventAddictionListener listener) {
		this.preventAddictionListener = listener;
	}

	/** This SDK has no game community to open, so the answer is always no. */
	public boolean checkGameCommunity(Activity activity, boolean show) {
		return false;
	}

	public void onCreate(Activity activity) {
		GameSDK.loadSerialData(activity);
		SDKInitInfo info = new SDKInitInfo();
		info.setLoginType("1");
		info.setExitListener(exitListener);
		GameSDK sdk = GameSDK.getInstance(activity);
		sdk.setInitInfo(info);
		sdk.setLandscape(screenOrient == Configuration.ORIENTATION_LANDSCAPE);
		// Both outcomes call initListener directly, so a missing init listener throws when
		// initialisation finishes.
		sdk.initSdk(activity, "", new ResultCallback() {
			@Override
			public void onComplete() {
				initListener.onInitSuccess();
			}

			@Override
			public void onError(int resultCode, String message) {
				initListener.onInitFailed(resultCode, message);
			}
		});
	}

	public void login(final Activity activity) {
		GameSDK.getInstance(activity).openLogin(activity, new StateListener() {
			@Override
			public void onStart() {
			}

			@Override
			public void onResult(UserInfo2 user) {
				// A null user is the only case treated as a cancel; any other result counts as a
				// success.
				if (user == null) {
					loginListener.onLoginCancel();
					return;
				}
				loginListener.onLoginSuccess(new UserInfo(user.getLoginAccount(), user.getSessionId()));
				// The adult check starts only after onLoginSuccess has been delivered, so the game
				// always hears about the login first.
				GameSDK.getInstance(activity).checkPreventAddiction(new OnPreventAddictionListener() {
					@Override
					public void onResult(boolean isAdult) {
						preventAddictionListener.onResult(isAdult);
					}
				});
			}

			@Override
			public void onFinish() {
			}
		});
	}

	public void logout(Activity activity) {
		GameSDK sdk = GameSDK.getInstance(activity);
		// Logged-in state is judged by getCoreUser: null and empty both count as logged out and
		// give code -1.
		if (TextUtils.isEmpty(sdk.getUserInfo().getCoreUser())) {
			logoutListener.onLogoutFailed(-1, "用户未登录");
			return;
		}
		// Saving null user info is the only logout step here, and success is reported right after
		// it.
		sdk.saveUserInfo(null);
		logoutListener.onLogoutSuccess();
	}

	public void pay(Activity activity, PayInfo payInfo) {
		GameSDK sdk = GameSDK.getInstance(activity);
		UserInfo2 user = sdk.getUserInfo();
		// The order mixes SDK state (device, package and game ids, account, session) with the
		// game's PayInfo. The ids become strings by concatenation, so package 12 gives "12".
		PayOrderInfo order = new PayOrderInfo();
		order.setDeviceId(sdk.getDeviceId());
		order.setPacketId(sdk.getPackageId() + "");
		order.setGameId(sdk.getGameId() + "");
		order.setGameServerId(payInfo.getGameServerId());
		order.setCpOrderId(payInfo.getCpOrderId());
		order.setUserId(user.getLoginAccount());
		order.setTotalFee(payInfo.getTotalFee());
		order.setRatio(payInfo.getRatio());
		order.setCoinName(payInfo.getCoinName());
		order.setGameName(gameName);
		// getRoleInfo must not be null here.
		order.setRoleName(payInfo.getRoleInfo().getRoleName());
		order.setServiceArea(payInfo.getRoleInfo().getArea());
		order.setSessionId(user.getSessionId());
		order.setRevisable(payInfo.isChange());
		// Maps the SDK's three outcomes onto the game's listener; for example, onPayCancelled
		// becomes onPayCancel.
		PaymentManager.startPay(activity, order, new PayResultListener() {
			@Override
			public void onPaySuccess() {
				paymentListener.onPaySuccess();
			}

			@Override
			public void onPayCancelled() {
				paymentListener.onPayCancel();
			}

			@Override
			public void onPayFailed(int errorCode, String errorMessage) {
				paymentListener.onPayFailed(errorCode, errorMessage);
			}
		});
	}

	public void saveRoleInfo(Activity activity, RoleInfo role) {
		GameSDK sdk = GameSDK.getInstance(activity);
		// Role data goes to GameSDK first, then one event chosen by roleType.
		sdk.onRoleInfoSet(role.getVip(), role.getLevel(), role.getRoleName(), role.getRoleId(), role.getArea(),
				role.getAreaId(), role.getTotalCoin(), role.getSociaty());
		// Putting the literal first means a null roleType does not throw and goes to the else
		// branch. There, "levelUp" with level "15" calls onRoleEvent with 15, and a non-numeric
		// level throws NumberFormatException.
		if ("enterServer".equals(role.getRoleType())) {
			sdk.onRoleLoginEvent(sdk.formatNow(), role.getRoleName(), role.getAreaId());
		} else {
			// "createRole" and "levelUp"
			sdk.onRoleEvent(sdk.formatNow(), role.getTotalCoin(), role.getRoleName(), role.getAreaId(),
					Integer.parseInt(role.getLevel()));
		}
	}

	public void exit(Activity activity) {
		GameSDK sdk = GameSDK.getInstance(activity);
		// Passes the SDKInitInfo built in onCreate, so the exit dialog uses the exit listener
		// captured at that time.
		sdk.showExitDialog(activity, sdk.getInitInfo());
	}

	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		// requestCode is not filtered here; every result goes to PaymentManager.
		PaymentManager.onActivityResult(requestCode, resultCode, data);
	}

	public void onDestroy(Activity activity) {
		// Of the lifecycle hooks, only onDestroy reaches GameSDK.
		GameSDK.getInstance(activity).destroy();
	}

	public void onStart(Activity activity) {
	}

	public void onResume(Activity activity) {
	}

	public void onPause(Activity activity) {
	}

	public void onStop(Activity activity) {
	}

	public void onRestart(Activity activity) {
	}

	public void onConfigurationChanged(Activity activity, Configuration newConfig) {
	}

	public void onNewIntent(Activity activity, Intent intent) {
	}
}
