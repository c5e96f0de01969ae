/*
 * Connects a Unity activity to a game SDK reached through GameMethod. Public methods turn string
 * arguments into SDK login, payment, role-report, logout and exit requests, each posted to the UI
 * thread. SDK results come back through the listener fields, which pass them to the game through
 * methods such as sdkLoginSuccess, PaySuccess, exitPay and exitByUnity. game_roleInfo holds the
 * most recently reported role, and pay reads its guild name. Each lifecycle callback is forwarded
 * to the SDK after the superclass call, except onDestroy, which notifies the SDK before the
 * superclass runs.
 */
package com.privozo.zombies;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import mobi.shoumeng.integrate.game.GameSDKExitListener;
import mobi.shoumeng.integrate.game.GameSDKInitListener;
import mobi.shoumeng.integrate.game.GameSDKLoginListener;
import mobi.shoumeng.integrate.game.GameSDKLogoutListener;
import mobi.shoumeng.integrate.game.GameSDKPaymentListener;
import mobi.shoumeng.integrate.game.GameSDKPreventAddictionListener;
import mobi.shoumeng.integrate.game.PayInfo;
import mobi.shoumeng.integrate.game.RoleInfo;
import mobi.shoumeng.integrate.game.UserInfo;
import mobi.shoumeng.integrate.game.method.GameMethod;

public class MainActivity extends UnityPlayerActivity {
	/**
	 * Overwritten on every successful SDK login, so it holds the account of the latest login and
	 * stays null before the first one.
	 */
	String loginAccount;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Any orientation other than landscape, including ORIENTATION_UNDEFINED, is reported to
		// the SDK as portrait.
		int orientation = getResources().getConfiguration().orientation;
		if (orientation == Configuration.ORIENTATION_LANDSCAPE) { // 横屏
			orientation = Configuration.ORIENTATION_LANDSCAPE;
		}
		else{
			orientation = Configuration.ORIENTATION_PORTRAIT;//竖屏
		}

		// Orientation and debug mode are set before the game name, the listeners and the SDK's
		// onCreate.
		GameMethod.setScreenOrient(orientation);
		GameMethod.setDebug(false);

		GameMethod.getInstance().setGameName("末日前线01");// 设置游戏名称

		// 监听初始化
		GameMethod.getInstance().setGameSDKInitListener(gameSDKInitListener);
		// 监听登录
		GameMethod.getInstance().setGameSDKLoginListener(gameSDKLoginListener);
		// 监听注销登陆
		GameMethod.getInstance().setGameSDKLogoutListener(gameSDKLogoutListener);
		// 监听支付结果
		GameMethod.getInstance().setGameSDKPaymentListener(gameSDKPaymentListener);
		// 监听退出
		GameMethod.getInstance().setGameSDKExitListener(gameSDKExitListener);

		// 防沉迷认证
		GameMethod.getInstance().setGameSDKPreventAddictionListener(gameSDKPreventAddictionListener);
		
		// Runs after all listeners are registered, so every listener field is already in place
		// when the SDK's onCreate is called.
		GameMethod.getInstance().onCreate(this);

		boolean isSupport = GameMethod.getInstance().checkGameCommunity(this, true);
		if (isSupport) {
		}
	}

	/**
	 * Replaced by reportRoleData, createRole and enterServer. Until one of them runs, pay reads
	 * the guild name from this default instance.
	 */
	SelfRoleInfo game_roleInfo = new SelfRoleInfo();
	/**
	 * Reused by every pay call; init overwrites it with the fields of the latest payData.
	 */
	SelfPayInfo game_payInfo = new SelfPayInfo();

	/**
	 * Posts the login to the UI thread. The result arrives through gameSDKLoginListener.
	 */
	public void login(){
		runOnUiThread(new Runnable() {
			public void run(){
				GameMethod.getInstance().login(MainActivity.this);
			}
		});
	}
	/**
	 * Parses payData on the calling thread, then builds the PayInfo and its RoleInfo on the UI
	 * thread.
	 */
	public void pay(String payData){
		game_payInfo.init(payData);
		runOnUiThread(new Runnable() {
			public void run(){
				PayInfo payInfo = new PayInfo();
				// serverId must be a decimal integer string, or Integer.parseInt throws
				// NumberFormatException.
				payInfo.setGameServerId(Integer.parseInt(game_payInfo.serverId));
				Log.d("Unity","setGameServerId: " + payInfo.getGameServerId());

				payInfo.setCpOrderId(game_payInfo.order_id);
				Log.d("Unity","setCpOrderId: " + payInfo.getCpOrderId());

				// An amount of "0.01" is rewritten to "1" before parsing. Otherwise
				// Integer.parseInt("0.01") would throw. Any other amount must already be an
				// integer string, such as "6".
				if(game_payInfo.amt.equals("0.01")){
					game_payInfo.amt = "1";
				}
				payInfo.setTotalFee(Integer.parseInt(game_payInfo.amt));
				payInfo.setRatio(10);    //比例
				payInfo.setIsChange(false);  //设置是否找零
				payInfo.setCoinName(game_payInfo.productName);

				RoleInfo roleInfo = new RoleInfo();
				roleInfo.setArea(game_payInfo.serverName);//角色区域
				roleInfo.setAreaId(game_payInfo.serverId);//角色区域id
				roleInfo.setRoleName(game_payInfo.role_name);
				roleInfo.setLevel(game_payInfo.level);
				roleInfo.setVip(game_payInfo.vip);
				// The guild name comes from the last reported role, not from payData.
				roleInfo.setSociaty(game_roleInfo.guildName);//角色所属公会
				roleInfo.setTotalCoin(0);

				payInfo.setRoleInfo(roleInfo);

				Log.d("Unity","pay: " + payInfo.toString());
				GameMethod.getInstance().pay(MainActivity.this,payInfo);
			}
		});
	}
	/**
	 * Sends the role to the SDK with role type "levelUp". createRole and enterServer differ only
	 * in the role type they send.
	 */
	public void reportRoleData(String roleData){
		// This local shadows the field. The Runnable captures the local, so it sends this call's
		// data even if a later call replaces the field before the Runnable runs.
		final SelfRoleInfo game_roleInfo = new SelfRoleInfo();
		game_roleInfo.init(roleData);
		this.game_roleInfo = game_roleInfo;
		runOnUiThread(new Runnable() {
			public void run(){
				RoleInfo roleInfo = new RoleInfo();

				roleInfo.setRoleId(game_roleInfo.role_id);
				roleInfo.setRoleName(game_roleInfo.role_name);
				roleInfo.setAreaId(game_roleInfo.serverId);
				roleInfo.setArea(game_roleInfo.serverName);
				roleInfo.setSociaty(game_roleInfo.guildName);
				roleInfo.setVip(game_roleInfo.vip);
				roleInfo.setLevel(game_roleInfo.level);
				roleInfo.setTotalCoin(0);
				roleInfo.setRoleType("levelUp");
				// create_time must parse as an int. A value such as "1700000000" fits, but a value
				// outside int range throws NumberFormatException. The result is then widened to
				// long.
				long createTime = Integer.parseInt(game_roleInfo.create_time);
				Log.d("Unity","createTime: " + createTime);
				roleInfo.setRoleCreateTime(createTime);

				GameMethod.getInstance().saveRoleInfo(MainActivity.this,roleInfo);
			}
		});
	}
	/**
	 * Same as reportRoleData, but the role type is "createRole".
	 */
	public void createRole(String roleData){
		final SelfRoleInfo game_roleInfo = new SelfRoleInfo();
		game_roleInfo.init(roleData);
		this.game_roleInfo = game_roleInfo;
		runOnUiThread(new Runnable() {
			public void run(){
				RoleInfo roleInfo = new RoleInfo();

				roleInfo.setRoleId(game_roleInfo.role_id);
				roleInfo.setRoleName(game_roleInfo.role_name);
				roleInfo.setAreaId(game_roleInfo.serverId);
				roleInfo.setArea(game_roleInfo.serverName);
				roleInfo.setSociaty(game_roleInfo.guildName);
				roleInfo.setVip(game_roleInfo.vip);
				roleInfo.setLevel(game_roleInfo.level);
				roleInfo.setTotalCoin(0);
				roleInfo.setRoleType("createRole");
				long createTime = Integer.parseInt(game_roleInfo.create_time);
				Log.d("Unity","createTime: " + createTime);
				roleInfo.setRoleCreateTime(createTime);

				GameMethod.getInstance().saveRoleInfo(MainActivity.this,roleInfo);
			}
		});

	}
	/**
	 * Same as reportRoleData, but the role type is "enterServer".
	 */
	public void enterServer(String roleData){
		final SelfRoleInfo game_roleInfo = new SelfRoleInfo();
		game_roleInfo.init(roleData);
		this.game_roleInfo = game_roleInfo;
		runOnUiThread(new Runnable() {
			public void run(){
				RoleInfo roleInfo = new RoleInfo();
	
				roleInfo.setRoleId(game_roleInfo.role_id);
				roleInfo.setRoleName(game_roleInfo.role_name);
				roleInfo.setAreaId(game_roleInfo.serverId);
				roleInfo.setArea(game_roleInfo.serverName);
				roleInfo.setSociaty(game_roleInfo.guildName);
				roleInfo.setVip(game_roleInfo.vip);
				roleInfo.setLevel(game_roleInfo.level);
				roleInfo.setTotalCoin(0);
				roleInfo.setRoleType("enterServer");
				long createTime = Integer.parseInt(game_roleInfo.create_time);
				Log.d("Unity","createTime: " + createTime);
				roleInfo.setRoleCreateTime(createTime);
	
				GameMethod.getInstance().saveRoleInfo(MainActivity.this,roleInfo);
			}
		});

	}
	/**
	 * The outcome is reported through gameSDKLogoutListener.
	 */
	public void logout(){
		runOnUiThread(new Runnable() {
			public void run(){
				GameMethod.getInstance().logout(MainActivity.this);
			}
		});
	}
	/**
	 * The outcome is reported through gameSDKExitListener. Only onExit tells the game to quit.
	 */
	public void exit(){
		runOnUiThread(new Runnable() {
			public void run(){
				GameMethod.getInstance().exit(MainActivity.this);
			}
		});
	}

	/**
	 * Success is ignored. Failure only calls showToast, which has no body, so init failure never
	 * reaches the game.
	 */
	private GameSDKInitListener gameSDKInitListener = new GameSDKInitListener() {

		@Override
		public void onInitSuccess() {						
		}

		@Override
		public void onInitFailed(int errorCode, String message) {
			showToast("初始化失败");
		}
	};

	/**
	 * Only success is passed to the game. Failure and cancel only call the empty showToast.
	 */
	private GameSDKLoginListener gameSDKLoginListener = new GameSDKLoginListener() {

		@Override
		public void onLoginFailed(int errorCode, String errorMsg) {
			showToast("登录失败");
		}

		@Override
		public void onLoginSuccess(UserInfo user) {
			showToast("登录成功");

			loginAccount = user.getLoginAccount();
			// The key and value arrays are paired by index: login_account with the account, and
			// session_id with the session id.
			String[] key = {"login_account","session_id"};
			String[] value = {loginAccount,user.getSessionId()};
			sdkLoginSuccess(38, key, value);
		}
		@Override
		public void onLoginCancel() {
			showToast("登录取消");
		}

	};

	/**
	 * A successful SDK logout is reported to the game as switchAccountSuccess. Failure is only
	 * passed to the empty showToast.
	 */
	private GameSDKLogoutListener gameSDKLogoutListener = new GameSDKLogoutListener() {

		@Override
		public void onLogoutSuccess() {
			showToast("登出成功");
			switchAccountSuccess();
		}

		@Override
		public void onLogoutFailed(int errorCode, String errorMsg) {
			showToast("登出失败");
		}

	};

	/**
	 * Success calls PaySuccess, while failure and cancel both call exitPay.
	 */
	private GameSDKPaymentListener gameSDKPaymentListener = new GameSDKPaymentListener() {

		@Override
		public void onPaySuccess() {
			showToast("支付成功");
			PaySuccess();
		}

		@Override
		public void onPayFailed(int errorCode, String errorMsg) {
			showToast("支付失败");
			exitPay();
		}

		@Override
		public void onPayCancel() {
			showToast("支付取消");
			exitPay();
		}

		// Only the empty showToast is called here, so this callback has no effect on the game.
		@Override
		public void onPayFinished(int errorCode, String errorMsg) {
			showToast("操作完成");
		}

	};

	private GameSDKExitListener gameSDKExitListener = new GameSDKExitListener() {

		@Override
		public void onExit(int errorCode, String errorMsg) {
			exitByUnity();
			
		}

		// When the user dismisses the exit prompt, the game keeps running.
		@Override
		public void onCancel(int errorCode, String errorMsg) {
		}

	};
	
	// 防沉迷认证
		private GameSDKPreventAddictionListener gameSDKPreventAddictionListener = new GameSDKPreventAddictionListener() {

			// The isAdult result is ignored.
			@Override
			public void onResult(boolean isAdult) {
			}
		};

	 /**
	  * Each of these lifecycle overrides calls super first and then the matching GameMethod
	  * method.
	  */
	 @Override

	 public void onStop(){
		 super.onStop();
		 GameMethod.getInstance().onStop(this);
		 
	 }
	 @Override
	 public void onResume(){
		 super.onResume();
		 GameMethod.getInstance().onResume(this);
		 
	 }
	 @Override
	 public void onPause(){
		 super.onPause();
		 GameMethod.getInstance().onPause(this);
	 }
	 @Override
	 public void onStart(){
		 super.onStart();
		 GameMethod.getInstance().onStart(this);
	 }
	 @Override
	 public void onRestart(){
		 super.onRestart();
		 GameMethod.getInstance().onRestart(this);
	 }
	 @Override
	 protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		 super.onActivityResult(requestCode, resultCode, data);
		 GameMethod.getInstance().onActivityResult(this, requestCode, resultCode, data);

	 }
	 @Override
	 public void onConfigurationChanged(Configuration newConfig) {
		 super.onConfigurationChanged(newConfig);
		 GameMethod.getInstance().onConfigurationChanged(this, newConfig);
		 
	  }
	 @Override
	 protected void  onNewIntent(Intent intent) {
		 super.onNewIntent(intent);
		 GameMethod.getInstance().onNewIntent(this, intent);
		 
	 }
	 // 不显示提示
	 private void showToast(String str){
		
	}
	/**
	 * The SDK is notified before super.onDestroy runs.
	 */
	@Override
	protected void onDestroy()
	{
		Log.d("Unity","UnityOnDestroy");
		GameMethod.getInstance().onDestroy(this);
		super.onDestroy();
	}

}
