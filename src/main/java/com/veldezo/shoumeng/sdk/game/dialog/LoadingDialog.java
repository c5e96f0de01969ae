/*
 * Builds a small translucent loading box with a spinner and one line of text, and ties it to one
 * AsyncTask so that cancelling the box cancels the task. Instances come only from create, and
 * callers then set the text and bind the request.
 */
package com.veldezo.shoumeng.sdk.game.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.veldezo.shoumeng.sdk.util.DensityUtils;

/**
 * 请求进行中的加载框，取消加载框时同时取消绑定的请求
 */
public class LoadingDialog extends BaseDialog {
    private TextView contentView;
    /**
     * The request to cancel along with the dialog; while it is null, cancelling only closes the
     * box.
     */
    private AsyncTask<?, ?, ?> request;

    private LoadingDialog(Context context) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        int padding = DensityUtils.getDip(context, 16);
        layout.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        // ARGB with alpha 0xCC, so the black box lets the screen behind show through.
        background.setColor(0xCC000000);
        background.setCornerRadius(DensityUtils.getDip(context, 8));
        layout.setBackgroundDrawable(background);

        int size = DensityUtils.getDip(context, 30);
        layout.addView(new ProgressBar(context), new LinearLayout.LayoutParams(size, size));
        contentView = new TextView(context);
        contentView.setTextColor(Color.WHITE);
        contentView.setTextSize(14);
        contentView.setPadding(DensityUtils.getDip(context, 10), 0, 0, 0);
        layout.addView(contentView);
        setContentView(layout);
        // A touch outside never cancels the box, but the back key still does unless the caller
        // turns cancelable off, as the login requests in LoginHelper do.
        setCanceledOnTouchOutside(false);

        setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (request != null) {
                    // cancel(true) asks AsyncTask to stop the task and lets its running thread be
                    // interrupted.
                    request.cancel(true);
                }
            }
        });
    }

    public static LoadingDialog create(Context context) {
        return new LoadingDialog(context);
    }

    public void setContent(String text) {
        contentView.setText(text);
    }

    /**
     * Only the latest bound request is kept, so binding must happen before the dialog can be
     * cancelled.
     */
    public void bindRequest(AsyncTask<?, ?, ?> request) {
        this.request = request;
    }
}
