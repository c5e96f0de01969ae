/*
 * Called by FloatViewManager on an icon click, after refresh, only when the layout is not
 * LAYOUT_MENU.
 */
package com.veldezo.shoumeng.sdk.game.floatview.listener;

/**
 * 浮标点击监听（默认浮标）
 */
public interface IconClickListener {
    void onIconClick();
}
