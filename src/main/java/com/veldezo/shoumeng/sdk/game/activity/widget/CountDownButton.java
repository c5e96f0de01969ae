/*
 * A text button that, once started, shows the remaining seconds and counts down once a second
 * through a Handler, then shows its label again.
 */
package com.veldezo.shoumeng.sdk.game.activity.widget;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.widget.TextView;

import com.veldezo.shoumeng.sdk.resource.DrawableLoader;

/**
 * 发送验证码按钮：start 后按秒倒数，倒数期间 counting 为 true
 */
public class CountDownButton extends TextView {
	/**
	 * Static, so it is shared by every instance: a finished countdown sets it false even if
	 * another button is still counting.
	 */
	public static boolean counting = false;

	private String text;
	private int seconds;
	private int left;
	private Handler handler = new Handler();
	private Runnable tick = new Runnable() {

		@Override
		public void run() {
			left--;
			// With seconds 3, start shows 3s, the next ticks show 2s and 1s, and the third tick
			// restores the label about three seconds after start.
			if (left > 0) {
				setText(left + "s");
				handler.postDelayed(this, 1000);
			} else {
				counting = false;
				setText(text);
			}
		}
	};

	public CountDownButton(Context context, String text, int seconds) {
		super(context);
		this.text = text;
		this.seconds = seconds;
		setText(text);
		setGravity(Gravity.CENTER);
		setBackgroundDrawable(DrawableLoader.getNinePatchDrawable("shoumeng_orange_press.9.png"));
	}

	public void start() {
		counting = true;
		left = seconds;
		setText(left + "s");
		handler.postDelayed(tick, 1000);
	}
}
