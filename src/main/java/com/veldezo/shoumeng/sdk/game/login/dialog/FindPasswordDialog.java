/*
 * Wraps RetrievePasswordView in a 300 by 250 dp dialog and keeps the most recently created dialog
 * in a static field so it can be dismissed from elsewhere. The view's go-back event closes the
 * dialog, and a reset listener is forwarded straight to the view.
 */
package com.veldezo.shoumeng.sdk.game.login.dialog;

import android.content.Context;
import android.view.ViewGroup;

import com.veldezo.shoumeng.sdk.game.dialog.BaseDialog;
import com.veldezo.shoumeng.sdk.game.login.listener.GoBackListener;
import com.veldezo.shoumeng.sdk.game.login.listener.ResetPasswordListener;
import com.veldezo.shoumeng.sdk.game.login.reset.RetrievePasswordView;
import com.veldezo.shoumeng.sdk.resource.DrawableLoader;
import com.veldezo.shoumeng.sdk.util.DensityUtils;

/**
 * 短信找回密码对话框（RetrievePasswordView），返回键关闭
 */
public class FindPasswordDialog extends BaseDialog implements GoBackListener {
	private static FindPasswordDialog dialog;
	private RetrievePasswordView retrievePasswordView;

	private FindPasswordDialog(Context context) {
		super(context);
		retrievePasswordView = new RetrievePasswordView(context);
		retrievePasswordView.setGoBackListener(this);
		retrievePasswordView.setBackgroundDrawable(DrawableLoader.getNinePatchDrawable("login_bg.9.png"));
		setContentView(retrievePasswordView, new ViewGroup.LayoutParams(
				DensityUtils.getDip(context, 300), DensityUtils.getDip(context, 250)));
	}

	/** account: 登录界面已填的账号（找回以绑定的手机号进行，界面自带上次的手机号） */
	public static FindPasswordDialog create(Context context, String account) {
		// Each call builds a new dialog and replaces the static reference, so dismissDialog only
		// reaches the newest one.
		dialog = new FindPasswordDialog(context);
		return dialog;
	}

	public static void dismissDialog() {
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
	}

	public void setResetPasswordListener(ResetPasswordListener resetPasswordListener) {
		retrievePasswordView.setResetPasswordListener(resetPasswordListener);
	}

	@Override
	public void onGoBack() {
		// Only dismisses; the static reference stays set until dismissDialog runs.
		dismiss();
	}
}
