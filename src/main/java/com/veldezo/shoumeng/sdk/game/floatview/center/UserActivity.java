/*
 * Reads the "type_tag" extra and, for 7 only, fills the screen with a HelpView given the "visible"
 * extra (default true); any other value, including a missing tag read as 0, leaves no content
 * view.
 */
package com.veldezo.shoumeng.sdk.game.floatview.center;

import android.app.Activity;
import android.os.Bundle;

import com.veldezo.shoumeng.sdk.game.floatview.center.view.HelpView;

/**
 * 用户中心的面板界面，按 "type_tag"：7 帮助（"visible" 初始是否展开）
 */
public class UserActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().getIntExtra("type_tag", 0) == 7) {
            setContentView(new HelpView(this, getIntent().getBooleanExtra("visible", true)));
        }
    }
}
