/*
 * ImageView subclass that adds nothing beyond the single-context constructor.
 */
package com.veldezo.shoumeng.sdk.game.floatview.center.view;

import android.content.Context;
import android.widget.ImageView;

/**
 * 用户中心的头像与入口图标
 */
public class IconImageView extends ImageView {
    public IconImageView(Context context) {
        super(context);
    }
}
