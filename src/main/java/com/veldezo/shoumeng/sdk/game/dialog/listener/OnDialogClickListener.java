/*
 * Callback that receives the dialog and the which value of a button click.
 */
package com.veldezo.shoumeng.sdk.game.dialog.listener;

import android.app.Dialog;

/**
 * 对话框按钮点击
 */
public interface OnDialogClickListener {
	void onClick(Dialog dialog, int which);
}
