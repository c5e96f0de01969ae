/*
 * Centred, clickable text view whose background is a rounded GradientDrawable with one fixed fill
 * colour; the caller sets the text, size and click handling.
 */
package com.veldezo.shoumeng.sdk.ui.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.TextView;

import com.veldezo.shoumeng.sdk.util.DensityUtils;

/**
 * 圆角按钮
 */
public class ActionButton extends TextView {
    public ActionButton(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setClickable(true);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xFFFF8A00);
        // The 13dp radius is converted to pixels, so at density 2.0 it becomes 26 px.
        background.setCornerRadius(DensityUtils.getDip(context, 13f));
        setBackgroundDrawable(background);
    }
}
