/*
 * Int layout values for FloatViewManager.setLayout; 0 is also that field's default.
 */
package com.veldezo.shoumeng.sdk.game.floatview;

/**
 * 浮标布局：默认为单个图标，菜单为图标加展开的菜单
 */
public class FloatLayouts {
    public static final int LAYOUT_DEFAULT = 0;
    public static final int LAYOUT_MENU = 1;
}
