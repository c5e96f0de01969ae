/*
 * Receives the tapped item's key once the float menu has collapsed.
 */
package com.veldezo.shoumeng.sdk.game.floatview.listener;

/**
 * 浮标菜单项点击监听，key 为 MenuItemBean 的 key
 */
public interface MenuItemListener {
    void onMenuItemClick(String key);
}
