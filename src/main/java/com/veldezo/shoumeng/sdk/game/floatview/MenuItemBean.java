/*
 * Bean for one float menu entry: its key and a string list.
 */
package com.veldezo.shoumeng.sdk.game.floatview;

import java.util.List;

/**
 * 浮标菜单项：key 与 [名称, 图片名]
 */
public class MenuItemBean {
    private String key;
    /**
     * FloatViewManager reads index 0 as the label text and index 1 as the image name, so the list
     * needs at least two entries.
     */
    private List<String> items;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public List<String> getItems() {
        return items;
    }

    public void setItems(List<String> items) {
        this.items = items;
    }
}
