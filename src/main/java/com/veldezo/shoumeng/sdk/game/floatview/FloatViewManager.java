/*
 * Builds and shows a floating icon over the content area of the game Activity in
 * GameSDK.sdkContext, optionally with a horizontal menu that the icon expands and collapses. The
 * setters form a chain that only stores configuration; setOnRefreshListener and
 * setOnMenuItemClickListener also call show, so they must come after the other settings, and a
 * value set later takes effect only at the next show. Each show discards the previous float and
 * builds a new one. Red point state lives in the static RedPointState flags, which updateRedPoint
 * turns into the icon image.
 */
package com.veldezo.shoumeng.sdk.game.floatview;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldezo.shoumeng.sdk.game.GameSDK;
import com.veldezo.shoumeng.sdk.game.floatview.listener.IconClickListener;
import com.veldezo.shoumeng.sdk.game.floatview.listener.MenuItemListener;
import com.veldezo.shoumeng.sdk.game.floatview.listener.RefreshListener;
import com.veldezo.shoumeng.sdk.util.DensityUtils;

import java.util.List;

/**
 * 浮标：显示在初始化SDK的Activity的内容区之上。
 * 构建链的最后一个监听设置（setOnRefreshListener / setOnMenuItemClickListener）显示浮标。
 */
public class FloatViewManager {
    /** 浮标是否显示小红点 */
    public static boolean showRedPoint;
    /**
     * Single shared instance made on the first getInstance; the context argument is not kept, so
     * every caller shares one configuration.
     */
    private static FloatViewManager instance;

    /**
     * One of the FloatLayouts values, left at 0 (LAYOUT_DEFAULT) unless set; it decides both
     * whether show builds the menu and what an icon click does.
     */
    private int layout;
    private String iconPath;
    private String iconName;
    private String redPointIcon;
    private String leftLabel;
    private String rightLabel;
    private String itemBackground;
    private int textColor;
    private List<MenuItemBean> menuItems;
    private IconClickListener iconClickListener;
    private MenuItemListener menuItemListener;
    private RefreshListener refreshListener;

    /**
     * Views of the currently attached float, replaced on every show; menuView is assigned only
     * when buildMenu runs.
     */
    private LinearLayout floatView;
    private ImageView iconView;
    private LinearLayout menuView;

    public static FloatViewManager getInstance(Context context) {
        if (instance == null) {
            instance = new FloatViewManager();
        }
        return instance;
    }

    /** false：浮标在游戏界面内（唯一使用的方式） */
    public FloatViewManager setFloatMode(boolean floatMode) {
        return this;
    }

    public FloatViewManager setLayout(int layout) {
        this.layout = layout;
        return this;
    }

    public FloatViewManager setIconPath(String iconPath) {
        this.iconPath = iconPath;
        return this;
    }

    public FloatViewManager setIconName(String iconName) {
        this.iconName = iconName;
        return this;
    }

    public FloatViewManager setRedPointIcon(String redPointIcon) {
        this.redPointIcon = redPointIcon;
        return this;
    }

    public FloatViewManager setOnIconClickListener(IconClickListener listener) {
        this.iconClickListener = listener;
        return this;
    }

    /**
     * Stores the listener and then shows the float, so this call must follow the layout, icon and
     * menu settings that show reads.
     */
    public FloatViewManager setOnRefreshListener(RefreshListener listener) {
        this.refreshListener = listener;
        show();
        return this;
    }

    public FloatViewManager setLeftLabel(String leftLabel) {
        this.leftLabel = leftLabel;
        return this;
    }

    public FloatViewManager setRightLabel(String rightLabel) {
        this.rightLabel = rightLabel;
        return this;
    }

    public FloatViewManager setItemBackground(String itemBackground) {
        this.itemBackground = itemBackground;
        return this;
    }

    public FloatViewManager setTextColor(int textColor) {
        this.textColor = textColor;
        return this;
    }

    public FloatViewManager setMenuItems(List<MenuItemBean> menuItems) {
        this.menuItems = menuItems;
        return this;
    }

    /**
     * Second show trigger: when both listener setters are used the float is built twice and the
     * later build replaces the earlier one.
     */
    public FloatViewManager setOnMenuItemClickListener(MenuItemListener listener) {
        this.menuItemListener = listener;
        show();
        return this;
    }

    /**
     * Clears only the message flag; the point stays if the system flag is still set, because
     * updateRedPoint ORs the two.
     */
    public void hideMessageRedPoint() {
        RedPointState.messageRedPoint = false;
        updateRedPoint();
    }

    public void hideSystemRedPoint() {
        RedPointState.systemRedPoint = false;
        updateRedPoint();
    }

    /** 按 RedPointState 显示或隐藏浮标的小红点 */
    public void updateRedPoint() {
        // Example: messageRedPoint false and systemRedPoint true give true, so the icon switches
        // to redPointIcon.
        showRedPoint = RedPointState.messageRedPoint || RedPointState.systemRedPoint;
        // Before the first show there is no icon view, so only the flag changes and show applies
        // it through its own updateRedPoint call.
        if (iconView != null) {
            iconView.setImageDrawable(loadImage(showRedPoint ? redPointIcon : iconName));
        }
    }

    private void show() {
        // The cast requires sdkContext to be an Activity, whose content frame receives the float.
        Activity activity = (Activity) GameSDK.sdkContext;
        // Detaches the previous float so repeated show calls never leave two icons on screen.
        if (floatView != null) {
            ((ViewGroup) floatView.getParent()).removeView(floatView);
        }
        floatView = new LinearLayout(activity);
        floatView.setTag("float_view");
        floatView.setGravity(Gravity.CENTER_VERTICAL);

        iconView = new ImageView(activity);
        iconView.setTag("float_icon");
        // The refresh listener runs first, then the layout chooses between toggling the menu and
        // calling the icon listener; with LAYOUT_MENU the icon listener is never called.
        iconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (refreshListener != null) {
                    refreshListener.refresh();
                }
                if (layout == FloatLayouts.LAYOUT_MENU) {
                    menuView.setVisibility(menuView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                } else if (iconClickListener != null) {
                    iconClickListener.onIconClick();
                }
            }
        });
        // 48dp square for the icon, the same size buildMenu uses for each menu cell.
        int size = DensityUtils.getDip(activity, 48f);
        floatView.addView(iconView, new LinearLayout.LayoutParams(size, size));
        // LinearLayout is horizontal by default, so the menu added after the icon opens to its
        // right.
        if (layout == FloatLayouts.LAYOUT_MENU) {
            buildMenu(activity);
        }
        // Sets the icon image for the first time, choosing redPointIcon or iconName from the
        // current flags.
        updateRedPoint();

        // WRAP_CONTENT with LEFT|CENTER_VERTICAL pins the float to the middle of the content
        // frame's left edge.
        FrameLayout content = activity.findViewById(android.R.id.content);
        content.addView(floatView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.LEFT | Gravity.CENTER_VERTICAL));
    }

    // 菜单：左端图、各菜单项（图片+名称）、右端图，点击浮标展开/收起
    private void buildMenu(Activity activity) {
        menuView = new LinearLayout(activity);
        menuView.setTag("float_menu");
        menuView.setGravity(Gravity.CENTER_VERTICAL);
        // Starts GONE, so the float first shows only the icon until it is clicked.
        menuView.setVisibility(View.GONE);
        int size = DensityUtils.getDip(activity, 48f);
        ImageView left = new ImageView(activity);
        left.setImageDrawable(loadImage(leftLabel));
        menuView.addView(left, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, size));
        // Each item becomes a 48dp cell tagged with its key; menuItems must be set before show
        // whenever the layout is LAYOUT_MENU.
        for (final MenuItemBean item : menuItems) {
            LinearLayout itemView = new LinearLayout(activity);
            itemView.setTag(item.getKey());
            itemView.setOrientation(LinearLayout.VERTICAL);
            itemView.setGravity(Gravity.CENTER);
            itemView.setBackgroundDrawable(loadImage(itemBackground));
            ImageView image = new ImageView(activity);
            // items index 1 is the image name and index 0 the label, e.g. ["Gift", "gift.png"]
            // gives the image iconPath/gift.png labelled Gift.
            image.setImageDrawable(loadImage(item.getItems().get(1)));
            int imageSize = DensityUtils.getDip(activity, 28f);
            itemView.addView(image, new LinearLayout.LayoutParams(imageSize, imageSize));
            TextView label = new TextView(activity);
            label.setText(item.getItems().get(0));
            label.setTextSize(10f);
            label.setTextColor(textColor);
            itemView.addView(label);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The menu collapses before the listener runs, and the listener then receives
                    // the item key.
                    menuView.setVisibility(View.GONE);
                    menuItemListener.onMenuItemClick(item.getKey());
                }
            });
            menuView.addView(itemView, new LinearLayout.LayoutParams(size, size));
        }
        ImageView right = new ImageView(activity);
        right.setImageDrawable(loadImage(rightLabel));
        menuView.addView(right, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, size));
        floatView.addView(menuView);
    }

    // 从类路径读取图片：iconPath/name
    private Drawable loadImage(String name) {
        // Reads iconPath + "/" + name from the class loader's resources, e.g. iconPath "float" and
        // name "icon.png" load "float/icon.png"; the icon, red point, label, item background and
        // item images all come through here.
        return Drawable.createFromStream(getClass().getClassLoader().getResourceAsStream(iconPath + "/" + name), name);
    }
}
