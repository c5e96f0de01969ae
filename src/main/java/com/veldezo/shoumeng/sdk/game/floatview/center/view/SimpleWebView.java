/*
 * Builds a view that shows a web page when given a non-empty url, or a placeholder with a tip, an
 * image and a button when the url is empty. In web mode it hosts an SdkWebView with a JavaScript
 * bridge named game_sdk_bridge. Links with the same scheme and authority as the starting url stay
 * in the view; all other links go to BrowserUtils. The inner JSObject lets page script read login,
 * SDK, device, role and contact data from GameSDK. It also lets page script keep a short-lived
 * login record in PrefsStore, show toasts, copy text, dial, report actions through PageRouter, and
 * open OtherActivity screens picked by a "type" extra.
 */
package com.veldezo.shoumeng.sdk.game.floatview.center.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.veldezo.shoumeng.sdk.ui.widget.ActionButton;
import com.veldezo.shoumeng.sdk.game.GameConstants;
import com.veldezo.shoumeng.sdk.game.activity.OtherActivity;
import com.veldezo.shoumeng.sdk.game.activity.view.SdkWebView;
import com.veldezo.shoumeng.sdk.game.DebugLog;
import com.veldezo.shoumeng.sdk.game.GameSDK;
import com.veldezo.shoumeng.sdk.game.floatview.FloatViewManager;
import com.veldezo.shoumeng.sdk.resource.DrawableLoader;
import com.veldezo.shoumeng.sdk.util.BrowserUtils;
import com.veldezo.shoumeng.sdk.util.ContactUtil;
import com.veldezo.shoumeng.sdk.util.DensityUtils;
import com.veldezo.shoumeng.sdk.util.DeviceInfo;
import com.veldezo.shoumeng.sdk.util.PageRouter;
import com.veldezo.shoumeng.sdk.util.PrefsStore;
import com.veldezo.shoumeng.sdk.util.StringUtil2;
import com.veldezo.shoumeng.sdk.util.UserInfoStore;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 封装好可以直接显示的WebView,如果传入的url为空或者Null，则显示没有论坛信息的界面；
 */

public class SimpleWebView extends RelativeLayout implements View.OnClickListener {

    /**
     * Returns null when the url was empty or the one-argument constructor was used, because only
     * init's non-empty branch creates the web view.
     */
    public SdkWebView getWebView() {
        return webView;
    }

    /**
     * Created only in init's web branch, so callers that reach it directly must check for null.
     */
    private SdkWebView webView;
    /**
     * The hosting Activity; the bridge uses it for prefs, toasts, starting activities and the
     * finish call in close_current_activity.
     */
    private Activity mContext;
    /**
     * Set only by initEmptyView; onClick compares the clicked view against it by identity.
     */
    private ActionButton officialWebsiteButton;
    /**
     * Starting page, and the reference whose scheme and authority decide which navigations stay
     * inside this view.
     */
    private String url;

    /**
     * Sets no fields and does not call init, so this instance has neither a web view nor the
     * placeholder.
     */
    public SimpleWebView(Activity context) {
        super(context);
    }

    /**
     * Both fields are assigned before init because init branches on url and the web branch uses
     * mContext.
     */
    public SimpleWebView(Activity context, String url) {
        super(context);
        this.mContext = context;
        this.url = url;

        init(context);
    }

    @SuppressLint("AddJavascriptInterface")
    private void init(Context context) {
        // An empty url selects the placeholder layout and no web view is created.
        if (StringUtil2.isEmpty(url)) {
            initEmptyView(context);
        } else {
            webView = new SdkWebView(mContext);
            LinearLayout.LayoutParams normalWebViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            webView.setVerticalScrollBarEnabled(false);
            webView.loadUrl(url);
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    DebugLog.logVerbose("webView url " + url);
                    // 只有本页所在站点的网页留在这里（可调用 game_sdk_bridge），其他的交给系统打开
                    Uri page = Uri.parse(SimpleWebView.this.url);
                    // For example, a link to another path on the starting host stays here, but the
                    // same host reached over http instead of https differs in scheme and goes to
                    // the browser.
                    Uri next = Uri.parse(url);
                    if (!TextUtils.equals(page.getScheme(), next.getScheme())
                            || !TextUtils.equals(page.getAuthority(), next.getAuthority())) {
                        BrowserUtils.openUrl(mContext, url);
                        // Returning true means the WebView does not load the link itself.
                        return true;
                    }
                    // Returning false lets the WebView load the link in place, so that page can
                    // still reach game_sdk_bridge.
                    return false;
                }
            });
            // Page script calls each @JavascriptInterface method below as
            // game_sdk_bridge.name(...).
            webView.addJavascriptInterface(new JSObject(), "game_sdk_bridge");
            webView.getSettings().setJavaScriptEnabled(true);
            addView(webView, normalWebViewParams);
        }
    }

    /**
     * Methods called from page script; most read GameSDK state on each call and return it as a
     * JSON string, so values are current at call time.
     */
    public class JSObject {

        /**
         * When there is a live login (core user not empty), returns its account, core user and
         * session. Otherwise it falls back to the record written by save_emporary_user_info, but
         * only while that record is under 24 hours old. With no usable data it returns an empty
         * object.
         */
        @JavascriptInterface
        public String getUserInfo() {
            DebugLog.logDebug("getUserInfo");
            JSONObject object = new JSONObject();
            try {
                if(TextUtils.isEmpty(GameSDK.getInstance(mContext).getUserInfo().getCoreUser())){
                    String saveString = PrefsStore.getInstance(mContext).getString("emporary_user_info");
                    if(!TextUtils.isEmpty(saveString)){
                        JSONObject saveObject = new JSONObject(saveString);
                        DebugLog.logDebug("saveObject.optLong(\"save_time\") = " + saveObject.optLong("save_time"));
                        // A record without save_time reads as 0 through optLong and is ignored.
                        if(saveObject.optLong("save_time") > 0){
                            long time = System.currentTimeMillis() - saveObject.optLong("save_time");
                            DebugLog.logDebug("time = " + time);
                            // 24*60*60*1000 is 86,400,000 ms, which fits in int. A record saved 23
                            // hours ago is returned; one saved 25 hours ago yields "{}".
                            if(time < 24 * 60 * 60 * 1000){
                                object.put("game_account", saveObject.optString("game_account"));
                                object.put("core_user", saveObject.optString("core_user"));
                                object.put("session_id", saveObject.optString("session_id"));
                            }
                        }
                    }
                }else{
                    object.put("game_account", GameSDK.getInstance(mContext).getUserInfo().getLoginAccount());
                    object.put("core_user", GameSDK.getInstance(mContext).getUserInfo().getCoreUser());
                    object.put("session_id", GameSDK.getInstance(mContext).getUserInfo().getSessionId());
                }
            } catch (JSONException e) {
                // On a JSON error the partly filled object is still returned.
                e.printStackTrace();
            }
            DebugLog.logDebug("getUserInfo game_account = " + object.optString("game_account"));
            return object.toString();
        }

        @JavascriptInterface
        public void save_emporary_user_info(String account, String coreuser, String sessionId){
            DebugLog.logDebug("save_emporary_user_info account = " + account + ", coreuser = " + coreuser);
            JSONObject object = new JSONObject();
            try {
                object.put("game_account", account);
                object.put("core_user", coreuser);
                object.put("session_id", sessionId);
                object.put("save_time", System.currentTimeMillis());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            PrefsStore.getInstance(mContext).putString("emporary_user_info", object.toString());
        }

        @JavascriptInterface
        public String getSDKInfo() {
            DebugLog.logDebug("getSDKInfo");
            JSONObject object = new JSONObject();
            try {
                object.put("serial_id", GameConstants.CURRENT_SERIAL_ID);
                object.put("serial_version", GameConstants.CURRENT_SERIAL_VERSION);
                object.put("channel_id", GameConstants.CURRENT_CHANNEL_ID);
                object.put("channel_version", GameConstants.CURRENT_CHANNEL_VERSION);
                object.put("spread_channel_id", GameConstants.CURRENT_SPREAD_CHANNEL_ID);
                object.put("game_id", GameSDK.getInstance(mContext).getGameId());
                // Concatenating with "" stores package_id as a string, not a number.
                object.put("package_id", "" + GameSDK.getInstance(mContext).getPackageId());
                object.put("sdk_id", GameConstants.CURRENT_SDK_ID);
                object.put("py_version", GameConstants.CURRENT_PY_VERSION);
                // An empty subject id falls back to the default subject id.
                object.put("subject_id", StringUtil2.isEmpty(GameConstants.CURRENT_SUBJECT_ID) ? GameConstants.CURRENT_DEFAULT_SUBJECT_ID : GameConstants.CURRENT_SUBJECT_ID);
                DeviceInfo deviceInfo = GameSDK.getInstance(mContext).getDeviceInfo();
                // With no DeviceInfo, imsi, imei and mac are sent as empty strings rather than
                // left out.
                object.put("imsi", deviceInfo == null ? "" : deviceInfo.getImsi());
                object.put("imei", deviceInfo == null ? "": deviceInfo.getImei());
                object.put("mac", deviceInfo == null ? "" : deviceInfo.getMac());
                object.put("device_code", GameSDK.getInstance(mContext).getDeviceId());
                object.put("platform", GameSDK.platformCode);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            DebugLog.logDebug("getSDKInfo object.toString() = " + object.toString());
            return object.toString();
        }

        @JavascriptInterface
        public void show_tips(String tips) {
            DebugLog.logDebug("show_tips tips = " + tips);
            Toast.makeText(mContext, tips, Toast.LENGTH_SHORT).show();
        }

        @JavascriptInterface
        public void show_new_view(String url, String title, boolean showRefreshBtn) {
            Intent intent = new Intent(mContext, OtherActivity.class);
            intent.putExtra("type", "inside_webview");
            intent.putExtra("url", url);
            intent.putExtra("is_show", showRefreshBtn);
            intent.putExtra("title", title);
            mContext.startActivity(intent);
        }

        /**
         * @param text 需要被复制的内容
         */
        @SuppressWarnings("deprecation")
        @JavascriptInterface
        public void copy(String text) {
            DebugLog.logDebug("copy text = " + text);
            // Before Honeycomb only the text-based android.text.ClipboardManager exists. Later
            // versions use ClipData with the label "text".
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                ClipboardManager clip = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                clip.setText(text); // 复制
            } else {
                android.content.ClipboardManager myClipboard = (android.content.ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData myClip = ClipData.newPlainText("text", text);
                myClipboard.setPrimaryClip(myClip);
            }

            Toast.makeText(mContext, "已复制到剪贴板", Toast.LENGTH_SHORT).show();

        }

        @JavascriptInterface
        public void go_to_the_official_website(String url) {
            BrowserUtils.openUrl(mContext, url);
        }

        /**
         * 跳转到问题详情界面
         *
         * @param id 社区中具体的某一个点的id
         */
        @JavascriptInterface
        public void jump_to_problem_detail_view(String id) {
            DebugLog.logDebug("jump_to_problem_detail_view id = " + id);
            Intent intent = new Intent(mContext, OtherActivity.class);
            intent.putExtra("type", "problem_detail");
            intent.putExtra("id", id);
            mContext.startActivity(intent);
        }

        /**
         * 跳转到在线客服中心，只用了title标题和url标题
         *
         * @param url   在线客服中心得链接
         * @param title 标题
         */
        @JavascriptInterface
        public void jump_to_online_service_center(String url, String title) {
            DebugLog.logDebug("jump_to_online_service_center url = " + url + ", title = " + title);
            Intent intent = new Intent(mContext, OtherActivity.class);
            intent.putExtra("type", "customer_service_center");
            intent.putExtra("title", title);
            intent.putExtra("url", url);
            mContext.startActivity(intent);
        }

        @JavascriptInterface
        public String get_game_role_info() {
            DebugLog.logDebug("get_game_role_info");
            JSONObject object = new JSONObject();
            try {
                object.put("game_account", TextUtils.isEmpty(GameSDK.getInstance(mContext).getUserInfo().getLoginAccount()) ? "" : GameSDK.getInstance(mContext).getUserInfo().getLoginAccount());
                object.put("game_name", TextUtils.isEmpty(GameSDK.getInstance(mContext).getGameName()) ? "" : GameSDK.getInstance(mContext).getGameName());
                object.put("game_server_name", TextUtils.isEmpty(GameSDK.serverName) ? "" : GameSDK.serverName);
                object.put("game_role_name", TextUtils.isEmpty(GameSDK.roleName) ? "" : GameSDK.roleName);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            DebugLog.logDebug("get_game_role_info object.toString() = " + object.toString());
            return object.toString();
        }

        @JavascriptInterface
        public boolean is_landscape() {
            return GameSDK.getInstance(mContext).isLandscape();
        }

        @JavascriptInterface
        public void close_current_activity() {
            DebugLog.logDebug("close_current_activity");
            mContext.finish();
        }

        @JavascriptInterface
        public String get_service_contact_information() {
            DebugLog.logDebug("get_service_contact_information");
            JSONObject object = new JSONObject();
            try {
                object.put("service_phone", GameSDK.servicePhone);
                object.put("service_qq", GameSDK.serviceQq);
                object.put("service_wechat", GameSDK.serviceWechat);
                object.put("service_email", GameSDK.serviceEmail);
                object.put("service_time", GameSDK.serviceTime);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            DebugLog.logDebug("get_service_contact_information object.toString() = " + object.toString());
            return object.toString();
        }

        @JavascriptInterface
        public void start_phone(String phoneNumber) {
            ContactUtil.dialPhone(mContext, phoneNumber);
        }

        @JavascriptInterface
        public void tj_user_action(int actionId) {
            reportCustomerServiceAction(actionId, true, "");
        }

        @JavascriptInterface
        public boolean showErdPoint() {
            return FloatViewManager.showRedPoint;
        }

        @JavascriptInterface
        public void tj_user_action_and_result(int actionId, boolean isSuccess, String result) {
            DebugLog.logDebug("tj_user_action_and_result actionId = " + actionId + "isSuccess = " + isSuccess + "result = " + result);
            reportCustomerServiceAction(actionId, isSuccess, result);
        }

        @JavascriptInterface
        public String get_cache_phone() {
            String phone = (String) UserInfoStore.getOneKeyPhoneByCode(mContext,
                    GameSDK.getInstance(mContext).getDeviceId()).get("phone");
            return phone;
        }
    }

    /**
     * Asks the loaded page to run its own goback() script function. Without a web view this does
     * nothing.
     */
    public void goBack() {
        DebugLog.logDebug("goback（）");
        if (webView != null) {
            webView.loadUrl("javascript:goback()");
        }
    }

    /**
     * Every bridge report goes through here under the page name customer_service_page.
     */
    private void reportCustomerServiceAction(int actionId, boolean isSuccess, String result) {
        PageRouter.report(mContext, "customer_service_page", actionId, isSuccess, result);
    }

    /**
     * Placeholder layout: the container fills the parent in landscape and is 232dp tall in
     * portrait. The image is centred near the top, and the tip text and button are stacked at the
     * bottom.
     */
    private void initEmptyView(Context context) {
        RelativeLayout nothingLayout = new RelativeLayout(context);
        LayoutParams nothingLayoutParams;
        if (GameSDK.getInstance(context).isLandscape()) {
            nothingLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        } else {
            nothingLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                    DensityUtils.getDip(context, 232));
        }
        addView(nothingLayout, nothingLayoutParams);
        officialWebsiteButton = new ActionButton(context);
        LayoutParams officialWebsiteButtonParams = new RelativeLayout.LayoutParams(DensityUtils.getDip(context,
                240), DensityUtils.getDip(context, 26));
        // The button sits 20dp above the bottom and is 26dp tall, so it covers 20–46dp from the
        // bottom.
        officialWebsiteButtonParams.setMargins(0, 0, 0, DensityUtils.getDip(context, 20));
        officialWebsiteButtonParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        officialWebsiteButtonParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        officialWebsiteButton.setText("去官网看看");
        officialWebsiteButton.setTextSize(12f);
        officialWebsiteButton.setTextColor(Color.WHITE);
        officialWebsiteButton.setOnClickListener(this);

        nothingLayout.addView(officialWebsiteButton, officialWebsiteButtonParams);

        TextView tipsView = new TextView(context);
        LayoutParams tipsViewParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        // A 74dp bottom margin puts the tip text 28dp above the button's top edge at 46dp.
        tipsViewParams.setMargins(0, 0, 0, DensityUtils.getDip(context, 74));
        tipsViewParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        tipsViewParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        tipsView.setGravity(Gravity.CENTER);
        tipsView.setText("非常抱歉，暂时没有论坛信息");
        tipsView.setTextColor(0xff999999);
        tipsView.setTextSize(12f);
        nothingLayout.addView(tipsView, tipsViewParams);

        ImageView nothingView = new ImageView(context);
        LayoutParams nothingViewParams = new RelativeLayout.LayoutParams(DensityUtils.getDip(context,
                128), DensityUtils.getDip(context, 128));
        // A 128dp square image, centred horizontally and offset 10dp from the top.
        nothingViewParams.setMargins(0, DensityUtils.getDip(context, 10), 0, 0);
        nothingViewParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // DrawableLoader loads the image by file name and sets it as the ImageView background.
        Drawable drawable = DrawableLoader.getDrawable("no_bbs_news.png");
        nothingView.setBackgroundDrawable(drawable);
        nothingLayout.addView(nothingView, nothingViewParams);
    }

    /**
     * Needs the web view from init's web branch, so it is only for instances built with a
     * non-empty url.
     */
    public void loadUrl(String s) {
        webView.loadUrl(s);
    }

    @Override
    public void onClick(View v) {
        if (v == officialWebsiteButton) {
            BrowserUtils.openUrl(mContext, "http://www.official-site.example/");
        }
    }

}
