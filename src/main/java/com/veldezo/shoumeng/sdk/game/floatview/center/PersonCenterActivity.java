/*
 * Shows the logged-in user's name and account rows in a white panel, and lays a full-screen
 * CenterMenuView over it at once and again whenever the last row is tapped. The activity is the
 * menu's FinishCallback, so the menu's finish removes the overlay. The data is read once from
 * GameSDK's saved user in onCreate, so later changes appear only after the activity is created
 * again.
 */
package com.veldezo.shoumeng.sdk.game.floatview.center;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldezo.shoumeng.sdk.game.GameSDK;
import com.veldezo.shoumeng.sdk.game.callback.FinishCallback;
import com.veldezo.shoumeng.sdk.game.floatview.center.view.CenterItemView;
import com.veldezo.shoumeng.sdk.game.floatview.center.view.CenterMenuView;
import com.veldezo.shoumeng.sdk.game.model.UserInfo2;
import com.veldezo.shoumeng.sdk.resource.DrawableLoader;
import com.veldezo.shoumeng.sdk.util.DensityUtils;
import com.veldezo.shoumeng.sdk.util.StringUtil2;

/**
 * 用户中心：用户名、帐号信息各行，上面叠加浮标菜单（CenterMenuView，点空白处收起）
 */
public class PersonCenterActivity extends Activity implements FinishCallback {
    /**
     * A frame, so the menu can be laid over the panel at full size.
     */
    private FrameLayout rootLayout;
    /**
     * The latest menu overlay, the one onFinish removes.
     */
    private CenterMenuView menuView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UserInfo2 user = GameSDK.getInstance(this).getUserInfo();
        rootLayout = new FrameLayout(this);
        LinearLayout panel = new LinearLayout(this);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(Color.WHITE);
        int padding = DensityUtils.getDip(this, 15f);
        panel.setPadding(padding, padding, padding, padding);
        rootLayout.addView(panel);

        TextView titleView = new TextView(this);
        // The title comes from the "intent_tittle" extra of the launching intent.
        titleView.setText(getIntent().getStringExtra("intent_tittle"));
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextSize(18f);
        titleView.setTextColor(0xFF343434);
        panel.addView(titleView);

        TextView nameView = new TextView(this);
        nameView.setTag("user_name");
        // Shows the nickname when present, otherwise the login account.
        nameView.setText(StringUtil2.isEmpty(user.getNickName()) ? user.getLoginAccount() : user.getNickName());
        nameView.setTextSize(16f);
        nameView.setTextColor(0xFF343434);
        nameView.setPadding(0, padding, 0, padding);
        panel.addView(nameView);

        addRow(panel, "帐号：" + user.getLoginAccount());
        // An empty phone shows 未绑定; for the real-name row the ID number itself is never shown,
        // only whether it is set.
        addRow(panel, "手机：" + (StringUtil2.isEmpty(user.getPhone()) ? "未绑定" : user.getPhone()));
        addRow(panel, "实名：" + (StringUtil2.isEmpty(user.getIdNum()) ? "未认证" : "已认证"));
        addRow(panel, "更多服务").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMenu();
            }
        });
        setContentView(rootLayout);
        // The overlay opens right away, so the first screen is the menu over the panel.
        showMenu();
    }

    private CenterItemView addRow(LinearLayout panel, String text) {
        // Every row uses the same account.png icon and is tagged with its full text, e.g. "帐号："
        // followed by the account.
        CenterItemView row = new CenterItemView(this, DrawableLoader.getDrawable("account.png"), text);
        row.setTag(text);
        row.getNameView().setTextSize(14f);
        panel.addView(row, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                DensityUtils.getDip(this, 40f)));
        return row;
    }

    private void showMenu() {
        // Each call builds a new view and points the field at it.
        menuView = new CenterMenuView(this);
        menuView.setTag("center_menu");
        menuView.setFinishCallback(this);
        rootLayout.addView(menuView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void onFinish() {
        rootLayout.removeView(menuView);
    }
}
