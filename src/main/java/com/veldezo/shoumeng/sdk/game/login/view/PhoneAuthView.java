/*
 * Builds the bind-phone prompt: a title, a hint, a bind button whose action comes from the caller,
 * and a later button that reports through a FinishCallback. The static helpers init, dialogPanel,
 * text and button give the shared look of a centred column, dp-scaled sizes and nine-patch
 * backgrounds, and VerificationView reuses them. dialogPanel returns an empty panel, so callers
 * add rows to it after calling it.
 */
package com.veldezo.shoumeng.sdk.game.login.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldezo.shoumeng.sdk.game.callback.FinishCallback;
import com.veldezo.shoumeng.sdk.resource.DrawableLoader;
import com.veldezo.shoumeng.sdk.util.DensityUtils;

/**
 * 绑定手机提示：本机号码绑定或以后再说
 */
public class PhoneAuthView extends LinearLayout {

    /**
     * Set through setFinishCallback; the later button's handler uses it without a null check, so
     * it must be set before the view can be tapped.
     */
    private FinishCallback finishCallback;

    /**
     * The bind button runs only the caller's listener, and this view never calls finishCallback on
     * that path, so closing after a bind is up to that listener.
     */
    public PhoneAuthView(Context context, View.OnClickListener bindClick) {
        super(context);
        init(this, context);
        addView(text(context, "绑定手机", 18));
        addView(text(context, "为了您的账号安全，请绑定手机号", 14));
        addView(button(context, "本机号码绑定", bindClick));
        addView(button(context, "以后再说", new OnClickListener() {
            @Override
            public void onClick(View v) {
                finishCallback.onFinish();
            }
        }));
    }

    public void setFinishCallback(FinishCallback callback) {
        this.finishCallback = callback;
    }

    /** 竖排、居中、留边距的面板 */
    public static void init(LinearLayout layout, Context context) {
        layout.setOrientation(VERTICAL);
        layout.setGravity(Gravity.CENTER);
        int padding = DensityUtils.getDip(context, 20);
        layout.setPadding(padding, padding, padding, padding);
    }

    /** 居中、不可取消的弹窗；内容为宽300dp、登录背景的面板，返回该面板 */
    public static LinearLayout dialogPanel(Dialog dialog, Context context) {
        Window window = dialog.getWindow();
        // Wrap-content window size lets the 300dp width given to the content view below decide how
        // wide the dialog is.
        window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
        // With both flags off, neither an outside touch nor the back key dismisses the dialog, so
        // the panel's own buttons are the only way out.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        LinearLayout layout = new LinearLayout(context);
        // Reuses init so the dialog panel gets the same centred column and padding as
        // PhoneAuthView itself.
        init(layout, context);
        layout.setBackgroundDrawable(DrawableLoader.getNinePatchDrawable("login_bg.9.png"));
        dialog.setContentView(layout, new LinearLayout.LayoutParams(DensityUtils.getDip(context, 300.0f),
                LinearLayout.LayoutParams.WRAP_CONTENT));
        // Returned empty; the caller fills it with rows such as the text and button views built
        // here.
        return layout;
    }

    /**
     * setTextSize(int) reads size as scaled pixels, e.g. 18 for the titles and 14 for the hint
     * line in the constructor.
     */
    public static TextView text(Context context, String text, int size) {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextSize(size);
        textView.setTextColor(0xff353535);
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(0, DensityUtils.getDip(context, 4), 0, DensityUtils.getDip(context, 4));
        return textView;
    }

    public static Button button(Context context, String text, View.OnClickListener listener) {
        Button button = new Button(context);
        button.setText(text);
        button.setTextSize(14);
        button.setTextColor(Color.WHITE);
        button.setBackgroundDrawable(DrawableLoader.getNinePatchDrawable("shoumeng_orange_press.9.png"));
        button.setOnClickListener(listener);
        // The params are set on the button before it is added, so a plain addView(View) keeps this
        // height and top margin instead of the parent's defaults.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, DensityUtils.getDip(context, 38));
        params.topMargin = DensityUtils.getDip(context, 8);
        button.setLayoutParams(params);
        return button;
    }
}
