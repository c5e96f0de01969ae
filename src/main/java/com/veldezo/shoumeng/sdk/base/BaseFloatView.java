/*
 * Empty base for code-built relative layouts. Every build hook does nothing, so a subclass
 * overrides only the parts it needs, and it must call init itself because the constructor never
 * does.
 */
package com.veldezo.shoumeng.sdk.base;

import android.content.Context;
import android.widget.RelativeLayout;

/**
 * SDK代码构建界面的基类。子类在构造方法里调用 init，并按需实现各部分的构建方法。
 */
public class BaseFloatView extends RelativeLayout {

	public BaseFloatView(Context context) {
		super(context);
	}

	protected void init(Context context) {
	}

	protected void buildLayout(Context context) {
	}

	protected void initHeader(Context context) {
	}

	protected void initTitle(Context context) {
	}

	protected void initBody(Context context) {
	}

	protected void initButton(Context context) {
	}

	protected void initFooter(Context context) {
	}
}
