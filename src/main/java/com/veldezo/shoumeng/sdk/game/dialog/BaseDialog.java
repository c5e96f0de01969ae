/*
 * Base for code-built dialogs that drops the title bar and makes the window background
 * transparent, so the subclass's own layout forms the visible frame. The title feature is
 * requested in the constructor, before any content is set, as Android requires.
 */
package com.veldezo.shoumeng.sdk.game.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

/**
 * SDK对话框的基类：无标题、透明窗口背景，内容由子类用代码构建
 */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}
