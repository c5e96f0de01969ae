/*
 * Builds a non-cancelable notice dialog with a centered title, scrollable content and one confirm
 * button, all stacked in a padded vertical layout. The confirm click is the only way out. It is
 * passed to the registered OnDialogClickListener as the positive button, which leaves dismissal to
 * that listener.
 */
package com.veldezo.shoumeng.sdk.game.login.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.veldezo.shoumeng.sdk.game.dialog.BaseDialog;
import com.veldezo.shoumeng.sdk.game.dialog.listener.OnDialogClickListener;
import com.veldezo.shoumeng.sdk.resource.DrawableLoader;
import com.veldezo.shoumeng.sdk.util.DensityUtils;

/**
 * 登录公告：标题、内容和确定按钮（确定后登录才结束，故不可取消）
 */
public class LoginNoticeDialog extends BaseDialog implements View.OnClickListener {
	private OnDialogClickListener onDialogClickListener;

	public LoginNoticeDialog(Context context, String title, String content) {
		super(context);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		int padding = DensityUtils.getDip(context, 15);
		layout.setPadding(padding, padding, padding, padding);
		layout.setBackgroundDrawable(DrawableLoader.getNinePatchDrawable("login_bg.9.png"));

		TextView titleView = new TextView(context);
		titleView.setText(title);
		titleView.setTextSize(18);
		titleView.setTextColor(0xff353535);
		titleView.setGravity(Gravity.CENTER);
		layout.addView(titleView);

		ScrollView scrollView = new ScrollView(context);
		TextView contentView = new TextView(context);
		contentView.setText(content);
		contentView.setTextColor(0xff646464);
		scrollView.addView(contentView);
		// Content sits in a fixed 270 by 150 dp ScrollView, so long notices scroll instead of
		// growing the dialog.
		layout.addView(scrollView, new LinearLayout.LayoutParams(
				DensityUtils.getDip(context, 270), DensityUtils.getDip(context, 150)));

		Button confirmButton = new Button(context);
		confirmButton.setText("确定");
		confirmButton.setTextColor(Color.WHITE);
		confirmButton.setBackgroundDrawable(DrawableLoader.getNinePatchDrawable("shoumeng_orange_press.9.png"));
		confirmButton.setOnClickListener(this);
		layout.addView(confirmButton);
		setContentView(layout);
		// The back key and outside touches cannot close it, so the confirm button is the only
		// exit.
		setCancelable(false);
	}

	public void setOnDialogClickListener(OnDialogClickListener onDialogClickListener) {
		this.onDialogClickListener = onDialogClickListener;
	}

	@Override
	public void onClick(View view) {
		// The listener must be set before the user can tap confirm; it receives this dialog and
		// BUTTON_POSITIVE, and the dialog does not dismiss itself.
		onDialogClickListener.onClick(this, DialogInterface.BUTTON_POSITIVE);
	}
}
