/*
 * Runs on every float icon click, before the menu toggle or icon listener.
 */
package com.veldezo.shoumeng.sdk.game.floatview.listener;

/**
 * 刷新小红点（点击浮标时调用）
 */
public interface RefreshListener {
    void refresh();
}
