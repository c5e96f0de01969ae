/*
 * Shows the float menu's web pages in one activity: a top bar of text items over a body that holds
 * exactly one SimpleWebView, rebuilt on every page change. The "type" extra picks the layout. It
 * can be a tab bar built from the "icons" list that opens on the "code" tab, or a problem page
 * built from the "id" extra. Any other type gives a single titled page from "url", with an
 * optional refresh item. Every layout ends with a close item.
 */
package com.veldezo.shoumeng.sdk.game.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldezo.shoumeng.sdk.game.GameConstants;
import com.veldezo.shoumeng.sdk.game.floatview.center.view.SimpleWebView;
import com.veldezo.shoumeng.sdk.util.DensityUtils;

import java.util.Arrays;
import java.util.List;

/**
 * 浮标的网页界面，按 "type"：
 * floatbox_detail（"icons" 各页签，打开 "code" 页签）、inside_webview / customer_service_center（"url"、"title"）、
 * problem_detail（"id"）
 */
public class OtherActivity extends Activity {
    /**
     * CODES, NAMES and URLS are parallel, so all three must keep the same order and length. A
     * code's index in CODES selects its tab label and page address: "gift" is index 1, giving
     * NAMES[1] and GIFT_URL.
     */
    private static final List<String> CODES = Arrays.asList("user", "gift", "msgs", "articles", "service", "forum", "welfare");
    private static final String[] NAMES = { "用户", "礼包", "消息", "资讯", "客服", "论坛", "福利" };
    // 论坛没有地址：SimpleWebView 显示没有论坛信息
    private static final String[] URLS = { GameConstants.GAME_RECORD_URL, GameConstants.GIFT_URL, GameConstants.NEWS_URL,
            GameConstants.INFORMATION_URL, GameConstants.FEEDBACK_URL, "", GameConstants.WELFARE_URL };

    /**
     * showTab finds each tab to recolour by looking up its tag on this bar.
     */
    private LinearLayout barLayout;
    private FrameLayout bodyLayout;
    /**
     * The page now in the body, which the back key and the refresh item act on. Each showPage call
     * replaces it rather than reusing it.
     */
    private SimpleWebView page;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout rootLayout = new LinearLayout(this);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        rootLayout.setBackgroundColor(Color.WHITE);
        barLayout = new LinearLayout(this);
        barLayout.setBackgroundColor(0xFFF2F2F2);
        // The bar is a fixed 44dp on top. The body below takes the remaining height through zero
        // height and weight 1.
        rootLayout.addView(barLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                DensityUtils.getDip(this, 44f)));
        bodyLayout = new FrameLayout(this);
        rootLayout.addView(bodyLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(rootLayout);

        String type = getIntent().getStringExtra("type");
        if ("floatbox_detail".equals(type)) {
            // Tabs follow the order of the icons list. Each is tagged "tab_" plus its code so
            // showTab can find it, and every icon code must be one listed in CODES.
            for (final String code : getIntent().getStringArrayListExtra("icons")) {
                addBarText(NAMES[CODES.indexOf(code)], "tab_" + code, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showTab(code);
                    }
                });
            }
            // The starting code must be in CODES. If it is not among the icons, its page still
            // loads but no tab is highlighted.
            showTab(getIntent().getStringExtra("code"));
        } else if ("problem_detail".equals(type)) {
            addBarText("问题详情", null, null);
            // The problem id is appended as a query parameter, so id 17 gives FEEDBACK_URL?id=17.
            showPage(GameConstants.FEEDBACK_URL + "?id=" + getIntent().getStringExtra("id"));
        } else {
            // Any other type, including a missing one, is shown as a single page whose title comes
            // from the extras.
            addBarText(getIntent().getStringExtra("title"), null, null);
            final String url = getIntent().getStringExtra("url");
            showPage(url);
            // The refresh item is added only when "is_show" is true. It reloads the same url,
            // captured as final for the listener.
            if (getIntent().getBooleanExtra("is_show", false)) {
                addBarText("刷新", "refresh", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        page.loadUrl(url);
                    }
                });
            }
        }
        // Added last, so the close item always sits at the end of the bar, after the tabs or the
        // title.
        addBarText("×", "close", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Every item gets weight 1, so items split the bar width evenly. A null listener, as used for
     * titles, gives an item that does nothing on tap.
     */
    private void addBarText(String text, String tag, View.OnClickListener listener) {
        TextView textView = new TextView(this);
        textView.setText(text);
        textView.setTag(tag);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(15f);
        textView.setTextColor(0xFF343434);
        textView.setOnClickListener(listener);
        barLayout.addView(textView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
    }

    /**
     * Re-reads the icons list, colours the chosen tab highlighted and the rest plain, then loads
     * the chosen code's address from URLS. The forum entry's address is empty.
     */
    private void showTab(String code) {
        for (String icon : getIntent().getStringArrayListExtra("icons")) {
            TextView tab = barLayout.findViewWithTag("tab_" + icon);
            tab.setTextColor(icon.equals(code) ? 0xFFFF8A00 : 0xFF343434);
        }
        showPage(URLS[CODES.indexOf(code)]);
    }

    private void showPage(String url) {
        // Old views are removed first, so the body never holds more than one page.
        bodyLayout.removeAllViews();
        page = new SimpleWebView(this, url);
        page.setTag("web_page");
        bodyLayout.addView(page, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
    }

    // 返回键交给网页处理（网页可调用 close_current_activity 关闭界面）
    @Override
    public void onBackPressed() {
        // Back goes to the page while it has a WebView; otherwise the activity closes normally.
        if (page.getWebView() != null) {
            page.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
