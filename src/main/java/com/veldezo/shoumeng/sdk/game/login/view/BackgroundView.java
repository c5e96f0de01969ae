/*
 * Shows a named drawable with center crop, so it fills its bounds and trims any overflow rather
 * than stretching.
 */
package com.veldezo.shoumeng.sdk.game.login.view;

import android.content.Context;
import android.widget.ImageView;

import com.veldezo.shoumeng.sdk.resource.DrawableLoader;

/**
 * 登录界面的背景图
 */
public class BackgroundView extends ImageView {

	public BackgroundView(Context context, String imageName) {
		super(context);
		setScaleType(ScaleType.CENTER_CROP);
		setImageDrawable(DrawableLoader.getDrawable(imageName));
	}
}
