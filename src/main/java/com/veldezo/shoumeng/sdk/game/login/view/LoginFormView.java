/*
 * Provides the base for login-style screens: a full-size layout that centers a 300 dp wide card,
 * plus helpers that append title text, input rows, buttons and link rows to that card in call
 * order. Every button and link registers this view as its click listener. Subclasses therefore
 * override onClick and compare the clicked view with the fields they kept.
 */
package com.veldezo.shoumeng.sdk.game.login.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldezo.shoumeng.sdk.resource.DrawableLoader;
import com.veldezo.shoumeng.sdk.util.DensityUtils;

/**
 * 登录类界面的底板：全屏透明层，中间一张卡片，卡片内自上而下排列标题、输入框、按钮和文字链接。
 * 子类在 onClick 里处理各按钮。
 */
public class LoginFormView extends LinearLayout implements View.OnClickListener {
	protected Context context;
	/**
	 * All helper-added rows go here; subclasses may also add their own views to it directly.
	 */
	protected LinearLayout card;

	public LoginFormView(Context context) {
		super(context);
		this.context = context;
		setGravity(Gravity.CENTER);
		card = new LinearLayout(context);
		card.setOrientation(VERTICAL);
		int padding = DensityUtils.getDip(context, 15);
		card.setPadding(padding, padding, padding, padding);
		card.setBackgroundDrawable(DrawableLoader.getNinePatchDrawable("login_bg.9.png"));
		addView(card, new LayoutParams(DensityUtils.getDip(context, 300), LayoutParams.WRAP_CONTENT));
	}

	/** 标题或说明文字 */
	protected TextView addText(String text, int size) {
		TextView view = new TextView(context);
		view.setText(text);
		view.setTextSize(size);
		view.setTextColor(0xff353535);
		view.setGravity(Gravity.CENTER);
		card.addView(view, rowParams());
		return view;
	}

	/** 一行输入框；行内还可再加按钮（getParent） */
	protected EditText addEdit(String hint, int inputType) {
		// The extra row lets callers add views beside the field through getParent, while weight 1
		// makes the field take the remaining width.
		LinearLayout row = new LinearLayout(context);
		row.setGravity(Gravity.CENTER_VERTICAL);
		card.addView(row, rowParams());
		EditText edit = new EditText(context);
		edit.setSingleLine();
		edit.setInputType(inputType);
		edit.setHint(hint);
		edit.setTextSize(14);
		row.addView(edit, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		return edit;
	}

	protected Button addButton(String text) {
		Button button = new Button(context);
		button.setText(text);
		button.setTextColor(Color.WHITE);
		button.setBackgroundDrawable(DrawableLoader.getNinePatchDrawable("shoumeng_orange_press.9.png"));
		button.setOnClickListener(this);
		card.addView(button, rowParams());
		return button;
	}

	/** 一行文字链接 */
	protected TextView[] addLinks(String... texts) {
		LinearLayout row = new LinearLayout(context);
		card.addView(row, rowParams());
		// Links share their row equally through weight 1, so three labels each get one third of
		// the width.
		TextView[] links = new TextView[texts.length];
		for (int i = 0; i < texts.length; i++) {
			links[i] = new TextView(context);
			links[i].setText(texts[i]);
			links[i].setTextColor(0xffed741e);
			links[i].setGravity(Gravity.CENTER);
			links[i].setOnClickListener(this);
			row.addView(links[i], new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		}
		return links;
	}

	private LinearLayout.LayoutParams rowParams() {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// Every row gets full width and an 8 dp top gap.
		params.topMargin = DensityUtils.getDip(context, 8);
		return params;
	}

	/**
	 * Does nothing by default, so taps on a plain LoginFormView are ignored.
	 */
	@Override
	public void onClick(View view) {
	}
}
