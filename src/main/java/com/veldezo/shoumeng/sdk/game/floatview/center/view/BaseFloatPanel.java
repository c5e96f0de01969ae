/*
 * Panel with a fixed 44dp title bar, a close mark at its right end, and a vertical contentLayout
 * below that subclasses fill. One click handler serves both header views: the title toggles the
 * body between shown and gone, and the close mark finishes the hosting Activity.
 */
package com.veldezo.shoumeng.sdk.game.floatview.center.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldezo.shoumeng.sdk.util.DensityUtils;

/**
 * 用户中心面板：标题栏（点标题展开/收起主体，点关闭结束界面）与主体 contentLayout
 */
public class BaseFloatPanel extends RelativeLayout implements View.OnClickListener {
    /**
     * Subclasses add their views here; it fills the space under the title.
     */
    protected LinearLayout contentLayout;
    private TextView titleView;
    private TextView closeView;

    public BaseFloatPanel(Context context) {
        super(context);
        setBackgroundColor(Color.WHITE);
        int height = DensityUtils.getDip(context, 44f);

        titleView = new TextView(context);
        // Id 1 is what the BELOW rule for contentLayout refers to, so it must stay set and unique
        // within this layout.
        titleView.setId(1);
        titleView.setTag("panel_title");
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextSize(18f);
        titleView.setTextColor(0xFF343434);
        titleView.setBackgroundColor(0xFFF2F2F2);
        titleView.setOnClickListener(this);
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, height));

        closeView = new TextView(context);
        closeView.setText("×");
        closeView.setGravity(Gravity.CENTER);
        closeView.setTextSize(22f);
        closeView.setTextColor(0xFF999999);
        closeView.setOnClickListener(this);
        // A square of the title's height, added after the title and aligned right, so it sits on
        // top of the title's right end and takes clicks there.
        LayoutParams closeParams = new LayoutParams(height, height);
        closeParams.addRule(ALIGN_PARENT_RIGHT);
        addView(closeView, closeParams);

        contentLayout = new LinearLayout(context);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        LayoutParams contentParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        contentParams.addRule(BELOW, 1);
        addView(contentLayout, contentParams);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setBodyVisible(boolean visible) {
        contentLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View view) {
        // The close branch casts getContext(), so the panel must be created with an Activity
        // context.
        if (view == titleView) {
            // Toggles from the current state: GONE becomes VISIBLE and VISIBLE becomes GONE.
            setBodyVisible(contentLayout.getVisibility() != View.VISIBLE);
        } else if (view == closeView) {
            ((Activity) getContext()).finish();
        }
    }
}
