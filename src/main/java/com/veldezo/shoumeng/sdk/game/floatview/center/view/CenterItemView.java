/*
 * Builds a horizontal row with a 17dip square icon followed by a 10sp grey label, both taken from
 * the drawable and name passed to the three-argument constructor; getNameView exposes that label
 * TextView.
 */
package com.veldezo.shoumeng.sdk.game.floatview.center.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldezo.shoumeng.sdk.util.DensityUtils;

/**
 * 功能描述：浮标子页面
 */
public class CenterItemView extends LinearLayout {
	/**
	 * 功能图标
	 */
	private Drawable icon;

	/**
	 * 功能名称
	 */
	private String itemName;
	private TextView nameView;

	/**
	 * 功能描述：构造方法
	 * 
	 * @param context
	 */
	public CenterItemView(Context context) {
		// Builds no children, so a view made this way is empty and getNameView and getItemName
		// both return null.
		super(context);

	}

	/**
	 * @param context
	 * @param icon
	 * @param itemName
	 */
	public CenterItemView(Context context, Drawable icon, String itemName) {
		super(context);
		this.icon = icon;
		// Both fields must be assigned before init runs, because init reads icon and itemName to
		// fill the two child views.
		this.itemName = itemName;
		// 执行初始化
		init(context);
	}

	/**
	 * 功能描述：获取功能名称
	 * 
	 * @return
	 *         String
	 */
	public String getItemName() {
		return itemName;
	}

	public TextView getNameView() {
		return nameView;
	}

	/**
	 * 功能描述：执行具体的初始化操作，包括装载布局
	 * 
	 * @param context
	 *            void
	 */
	private void init(Context context) {
		// 设置主体布局
		setOrientation(LinearLayout.HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);

		// 功能图标
		ImageView iconView = new ImageView(context);
		LinearLayout.LayoutParams iconViewParams = new LinearLayout.LayoutParams(
				DensityUtils.getDip(getContext(), 17f),
				DensityUtils.getDip(getContext(), 17f));
		iconView.setImageDrawable(icon);
		addView(iconView, iconViewParams);

		// 功能名称
		nameView = new TextView(context);
		LinearLayout.LayoutParams itemNameViewParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// A 10dip left margin keeps the label apart from the icon, and the MATCH_PARENT width lets
		// the label take the rest of the row.
		itemNameViewParams.setMargins(
				DensityUtils.getDip(getContext(), 10f), 0, 0, 0);
		nameView.setText(itemName);
		nameView.setTextSize(10f);
		nameView.setTextColor(0xFF999999);
		addView(nameView, itemNameViewParams);
	}
}
