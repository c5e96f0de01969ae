/*
 * Exit confirmation dialog with an ad image above two equal buttons, exit and continue. The image
 * is the bitmap the SDK singleton holds, or a bundled default when it holds none. getImageView
 * lets other code swap the image later. Any tap dismisses the dialog first, then reports exit or
 * cancel to the listener in the SDKInitInfo passed in, which must already hold a listener.
 */
package com.veldezo.shoumeng.sdk.game.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.veldezo.entity.SDKInitInfo;
import com.veldezo.shoumeng.sdk.game.GameSDK;
import com.veldezo.shoumeng.sdk.resource.DrawableLoader;
import com.veldezo.shoumeng.sdk.util.DensityUtils;

/**
 * 退出窗口: the exit ad image, a confirm and a cancel; the choice goes to the game's exit listener.
 */
public class ExitDialog extends BaseDialog implements View.OnClickListener {
    private SDKInitInfo info;
    private ImageView imageView;//退出广告图
    private Button exitButton;//退出游戏

    public ExitDialog(Context context, SDKInitInfo info) {
        super(context);
        this.info = info;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);

        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // The ad loaded for an earlier exit, else the default until showExitPop sets the new one
        Bitmap bitmap = GameSDK.getInstance(context).exitImageBitmap;
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        } else {
            imageView.setImageDrawable(DrawableLoader.getDrawable("exit_default.jpg"));
        }
        // The image is a fixed 300 by 170 dp, and FIT_XY stretches it to that box whatever the
        // bitmap's own proportions.
        layout.addView(imageView, new LinearLayout.LayoutParams(
                DensityUtils.getDip(context, 300.0f), DensityUtils.getDip(context, 170.0f)));

        LinearLayout buttonLayout = new LinearLayout(context);
        exitButton = addButton(buttonLayout, "退出游戏");
        addButton(buttonLayout, "继续游戏");
        layout.addView(buttonLayout);
        setContentView(layout);
        // Taps outside the window do not close it, so the player answers through one of the
        // buttons.
        setCanceledOnTouchOutside(false);
    }

    private Button addButton(LinearLayout parent, String text) {
        Button button = new Button(getContext());
        button.setText(text);
        button.setOnClickListener(this);
        parent.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return button;
    }

    /**
     * Returns null until onCreate has run, which happens when the dialog is first created or
     * shown.
     */
    public ImageView getImageView() {
        return imageView;
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed first, so it is already closing when the listener is called.
        dismiss();
        if (v == exitButton) {
            // Both outcomes pass 0 and an empty message; only the method called tells them apart.
            info.getExitListener().onExit(0, "");
        } else {
            info.getExitListener().onCancel(0, "");
        }
    }
}
