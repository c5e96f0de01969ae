/*
 * Holds one static navigation-bar flag, starting true and changed only through setNavBarVisible.
 */
package com.veldezo.shoumeng.sdk.game.floatview;

/**
 * 浮标辅助：记录虚拟导航栏是否显示（浮标在游戏界面的内容区内，不需要避开导航栏）
 */
public class FloatViewHelper {
    private static boolean navBarVisible = true;

    public static void setNavBarVisible(boolean visible) {
        navBarVisible = visible;
    }
}
