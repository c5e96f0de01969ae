/*
 * Holds the SDK's shared state in one lazily created instance and runs its startup, login
 * hand-off, phone-number lookup, floating entry and exit-dialog flows. initSdk copies manifest and
 * channel values into fields, then setup and init build the device info and send the init request
 * through activate. ActivateCallbackHandler passes the reply to onActivateResult, which stores it,
 * shows a floating entry and tells the init listener. It then replays whichever login action was
 * queued in loginAction while the request was in flight. The phone lookup runs a server cache
 * query, a carrier request and a verify request in turn, and every request carries the fields from
 * buildCommonParams or buildCommonJson.
 */
package com.veldezo.shoumeng.sdk.game;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.veldezo.entity.SDKInitInfo;
import com.veldezo.listener.OnPreventAddictionListener;
import com.veldezo.shoumeng.sdk.app.store.ChannelInfo;
import com.veldezo.shoumeng.sdk.app.store.OrderParamBuilder;
import com.veldezo.shoumeng.sdk.game.activity.OtherActivity;
import com.veldezo.shoumeng.sdk.game.callback.ActivateCallback;
import com.veldezo.shoumeng.sdk.game.dialog.ExitDialog;
import com.veldezo.shoumeng.sdk.game.dialog.ExitDialogAlt;
import com.veldezo.shoumeng.sdk.game.dialog.LoadingDialog;
import com.veldezo.shoumeng.sdk.game.floatview.FloatLayouts;
import com.veldezo.shoumeng.sdk.game.floatview.FloatViewHelper;
import com.veldezo.shoumeng.sdk.game.floatview.FloatViewManager;
import com.veldezo.shoumeng.sdk.game.floatview.GiftFlags;
import com.veldezo.shoumeng.sdk.game.floatview.MenuItemBean;
import com.veldezo.shoumeng.sdk.game.floatview.NewsFlags;
import com.veldezo.shoumeng.sdk.game.floatview.RedPointState;
import com.veldezo.shoumeng.sdk.game.floatview.ServiceFlags;
import com.veldezo.shoumeng.sdk.game.floatview.center.PersonCenterActivity;
import com.veldezo.shoumeng.sdk.game.floatview.center.UserActivity;
import com.veldezo.shoumeng.sdk.game.floatview.listener.IconClickListener;
import com.veldezo.shoumeng.sdk.game.floatview.listener.MenuItemListener;
import com.veldezo.shoumeng.sdk.game.floatview.listener.RefreshListener;
import com.veldezo.shoumeng.sdk.game.login.LoginHelper;
import com.veldezo.shoumeng.sdk.game.login.LoginManager;
import com.veldezo.shoumeng.sdk.game.login.callback.LoginCallback;
import com.veldezo.shoumeng.sdk.game.login.callback.RegisterCallback;
import com.veldezo.shoumeng.sdk.game.model.ActivateResponse;
import com.veldezo.shoumeng.sdk.game.model.AddictionResult;
import com.veldezo.shoumeng.sdk.game.model.DecodedCodeResult;
import com.veldezo.shoumeng.sdk.game.model.ExitAdResult;
import com.veldezo.shoumeng.sdk.game.model.LoginPhoneResult;
import com.veldezo.shoumeng.sdk.game.model.TianYiPhoneResult;
import com.veldezo.shoumeng.sdk.game.model.UserInfo2;
import com.veldezo.shoumeng.sdk.game.model.parser.ActivateParser;
import com.veldezo.shoumeng.sdk.game.response.AddictionParser;
import com.veldezo.shoumeng.sdk.game.response.CacheParser;
import com.veldezo.shoumeng.sdk.game.response.DecodedCodeParser;
import com.veldezo.shoumeng.sdk.game.response.ExitAdParser;
import com.veldezo.shoumeng.sdk.game.response.LoginPhoneParser;
import com.veldezo.shoumeng.sdk.game.model.parser.TianYiPhoneParser;
import com.veldezo.shoumeng.sdk.game.realname.RealNameDialog;
import com.veldezo.shoumeng.sdk.net.AsyncRequest2;
import com.veldezo.shoumeng.sdk.net.ImageLoadTask;
import com.veldezo.shoumeng.sdk.net.RequestCallback;
import com.veldezo.shoumeng.sdk.resource.DrawableLoader;
import com.veldezo.shoumeng.sdk.security.SignUtil;
import com.veldezo.shoumeng.sdk.service.NotificationService;
import com.veldezo.shoumeng.sdk.strongupdate.util.UpdateChecker;
import com.veldezo.shoumeng.sdk.util.ChannelUtil;
import com.veldezo.shoumeng.sdk.util.ContactUtil;
import com.veldezo.shoumeng.sdk.util.DecodeUtil;
import com.veldezo.shoumeng.sdk.util.DeviceInfo;
import com.veldezo.shoumeng.sdk.util.DeviceInfoUtil;
import com.veldezo.shoumeng.sdk.util.FeatureUtil;
import com.veldezo.shoumeng.sdk.util.FileUtil;
import com.veldezo.shoumeng.sdk.util.PageRouter;
import com.veldezo.shoumeng.sdk.util.PrefsStore;
import com.veldezo.shoumeng.sdk.util.SdkConfig;
import com.veldezo.shoumeng.sdk.util.StringUtil2;
import com.veldezo.shoumeng.sdk.util.UserInfoStore;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import mobi.shoumeng.sdk.ShouMengSDK;
import mobi.shoumeng.sdk.app.AppInfo;
import mobi.shoumeng.sdk.util.MetaDataUtil;
import mobi.shoumeng.sdk.util.RandomGenerator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements ActivateCallback so that the init request's handler can report back through
 * onActivateResult or onSdkError. Most state sits in instance fields, but many values read
 * elsewhere in the SDK are static, so they survive destroy.
 */
public class GameSDK implements ActivateCallback {
    public static String packageName;
    /**
     * Application context given to the constructor by getInstance. Every preference, toast and
     * request in this class uses it, and destroy sets it to null.
     */
    private static Context context;
    /**
     * The one shared instance. getInstance creates it and destroy clears it, and initSdk writes
     * into it directly.
     */
    private static GameSDK instance;
    /**
     * The context passed to initSdk, kept as given. activate builds its loading dialog on it and
     * showRealNameValidation casts it to Activity, so those paths need an Activity here.
     */
    public static Context sdkContext;
    public static StateListener loginHelper;
    /**
     * Set from the init reply: "sm" when the reply's subject is "1", and "cl" for any other
     * subject.
     */
    public static String subjectType = "sm";
    /**
     * Sent as the "platform" value in both common parameter builders and in the carrier request
     * URL.
     */
    public static String platformCode = "1";
    private DeviceInfo deviceInfo;
    private String channelId;
    private String deviceId;
    private String loginPassword;
    private String loginPhone;
    private String verifyCode;
    /**
     * Context and callback of a phone request made before initialization finished. They are kept
     * until the init reply comes back and loginAction 5 replays the request.
     */
    private Context phoneContext;
    private RequestCallback phoneCallback;
    /**
     * Arguments of the login or register call that is waiting on activation. onActivateResult
     * reads them when it dispatches the matching loginAction.
     */
    private Context loginContext;
    private StateListener loginListener;
    private LoginCallback loginCallback;
    private RegisterCallback registerCallback;
    private int channelCode;
    /**
     * Last init reply whose code was "0", and null until one arrives. The float click handlers,
     * requestPhoneForDevice and showRealNameValidation read flags from it.
     */
    private ActivateResponse authResult;
    /**
     * Filled from ContactUtil.getConfigList during initSdk.
     */
    private String[] sdkConfigList;

    public String channelExtra;
    private ResultCallback initListener;
    private boolean sdkInited;
    private String loginAccount;
    /**
     * Pending action run after the next successful activation: 1 account login, 2 register, 3
     * verify-code login, 4 show login UI, 5 phone request, 6 one-key phone login, 0 none. Only one
     * action can wait, so a second call before the reply arrives replaces the first.
     */
    private int loginAction = 0;
    /**
     * Decides whether width or height counts as the screen's long side in watchNavigationBar and
     * getRealHeight.
     */
    private boolean isLandscape = true;
    private String loginKey = "";
    private final int GAME_SDK_ID = 3002;
    public String sdkName = "gamesdk";//SDK名称
    /**
     * Once set to false, the layout listener stops measuring. Nothing in this class sets it back
     * to true.
     */
    private boolean navBarVisible = true;
    /**
     * Set when a queued phone request (loginAction 5) is dispatched. It stops onActivateResult
     * from also starting its own background phone fetch.
     */
    private boolean waitingPhoneRequest = false;
    /**
     * Guard for the cellular NetworkCallback, so that only the first onAvailable starts the
     * carrier request.
     */
    private boolean mobileDataRequesting = false;

    public final static String LOGIN_VIEW_TAG = "login_view";
    private String channelName = "";
    private Handler handler = new Handler();

    //自定义退出框
    public Bitmap exitImageBitmap = null;
    /**
     * Exit-dialog content. showExitPop overwrites these defaults when the exit-ad request succeeds
     * with code "0".
     */
    public String exitLink = "";
    public int exitLinkType = 5;
    public int exitMode = 2;
    public String exitTitle = "平台公告";
    public String customTag;

    public static String extraText;
    public static String[] extraStrings;

    /**
     * Static service contact values copied from the init reply, so other classes can read them
     * without the instance.
     */
    public static Bitmap headBitmap;
    public static String servicePhone;
    public static String serviceQq;
    public static String serviceTime, serviceWechat, serviceEmail;
    /**
     * Set to true whenever a floating entry is configured. It is not reset here.
     */
    public static boolean showFloatView;
    /**
     * Held for UpdateChecker, which initSdk calls with getInitInfo().
     */
    private SDKInitInfo initInfo;

    public static String loginTip = "";
    public static boolean extraFlag = false;
    public static boolean extraEnabled = true;

    /**
     * Private. getInstance passes the application context, which is stored in the static field
     * that the rest of the class reads.
     */
    private GameSDK(Context context) {
        GameSDK.context = context;
    }

    public ActivateResponse getAuthResult() {
        return authResult;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public boolean isLandscape() {
        return isLandscape;
    }

    public void setLandscape(boolean sdkIsLandscape) {
        this.isLandscape = sdkIsLandscape;
    }

    public SDKInitInfo getInitInfo() {
        return initInfo;
    }

    public void setInitInfo(SDKInitInfo initInfo) {
        this.initInfo = initInfo;
    }

    /**
     * Reads the stored "user_info" object and never returns null. When nothing is stored, callers
     * get a fresh empty UserInfo2, whose getCoreUser is then tested for emptiness.
     */
    public UserInfo2 getUserInfo() {
        Object object = PrefsStore.getInstance(context).getObject("user_info");
        return object == null ? new UserInfo2() : (UserInfo2)object;}

    /**
     * A null argument stores an empty UserInfo2, which is how initSdk wipes the saved user.
     */
    public void saveUserInfo(UserInfo2 userInfo) {
        userInfo = userInfo == null ? new UserInfo2() : userInfo;
        PrefsStore.getInstance(context).putObject("user_info", userInfo);
    }

    /**
     * Reads "data.sm" as JSON into the GameConstants fields used by buildCommonParams. optString
     * turns missing keys into "". On a JSONException the constants keep their previous values.
     */
    public static void loadSerialData(Context context) {
        String data = FileUtil.readFile(context, "data.sm");
        DebugLog.logDebug("data = " + data);
        try {
            JSONObject jsonObject = new JSONObject(data);
            GameConstants.CURRENT_SERIAL_ID = jsonObject.optString("SERIAL_ID");
            GameConstants.CURRENT_SERIAL_VERSION = jsonObject.optString("SERIAL_VERSION");
            GameConstants.CURRENT_CHANNEL_ID = jsonObject.optString("CHANNEL_ID");
            GameConstants.CURRENT_CHANNEL_VERSION = jsonObject.optString("CHANNEL_VERSION");
            GameConstants.CURRENT_SPREAD_CHANNEL_ID = jsonObject.optString("SPREAD_ID");
            GameConstants.CURRENT_SDK_ID = jsonObject.optString("SDK_IDENTIFY");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Requires getInstance to have run first, because it writes into the static instance. The
     * field assignments must come before setup, because init copies gameId, channelCode and the
     * channel params into DeviceInfo. A null listener throws before anything is changed.
     */
    public void initSdk(Context context, String appId, ResultCallback gameSDKInitListener) {
        sdkContext = context;
        if (gameSDKInitListener == null)
            throw new IllegalArgumentException("GameSDKInitListener can not be null!");

        // sdkInited becomes true only after a successful activation, so every initSdk call made
        // before that clears the stored user.
        if (!sdkInited) {
            saveUserInfo(null);
        }

        SdkConfig.load(context);
        OrderParamBuilder.initialize(context);
        ChannelInfo.getInstance(context);
        instance.initListener = gameSDKInitListener;
        ShouMengSDK shouMengSDK = ShouMengSDK.getInstance(context);
        AppInfo appInfo = shouMengSDK.getAppInfo();
        // Falls back to 1 when the manifest meta-data has no game id.
        instance.gameId = MetaDataUtil.getInt(context, "SHOUMENG_GAME_ID", 1);

        instance.channelCode = ChannelInfo.getInstance(context).getChannelCode(context, true);
        DebugLog.logDebug("渠道号：" + instance.channelCode);
        instance.packetChannel = MetaDataUtil.getString(context, "SHOUMENG_PACKET_CHANNEL", null);
        instance.loginTypeCode = "1000";
        instance.registerTypeCode = "1001";
        instance.retryCount = 0;
        instance.sdkConfigList = ContactUtil.getConfigList(context);
        instance.loginKey = MetaDataUtil.getString(context, "SHOUMENG_LOGIN_KEY", "");
        // Null channel values from AppInfo become "", so DeviceInfo never gets null here.
        instance.channelId = appInfo.getChannelId() != null ? appInfo.getChannelId() : "";
        instance.channelParam1 = appInfo.getChannelParam1() != null ? appInfo.getChannelParam1() : "";
        instance.channelParam2 = appInfo.getChannelParam2() != null ? appInfo.getChannelParam2() : "";
        instance.channelParam3 = appInfo.getChannelParam3() != null ? appInfo.getChannelParam3() : "";
        instance.channelParam4 = appInfo.getChannelParam4() != null ? appInfo.getChannelParam4() : "";
        instance.setup();
        // Runs after setup, so the gameId and channelCode passed here are the values just loaded.
        UpdateChecker.checkUpdate(context, gameId, sdkName, instance.channelCode, isLandscape(), getInitInfo());
        //获取虚拟导航栏是否存在
        if (context instanceof Activity) {
            Log.e("sdk_debug", "context instanceof Activity");
            watchNavigationBar((Activity)context);
        }
    }

    /**
     * Registers a layout listener on the content view that compares its size along the long axis
     * with the display's real size. Equal sizes mean no navigation bar is taking space, so the
     * flag is cleared and FloatViewHelper is told. For example, in landscape a content width of
     * 2340 against a real width of 2340 marks the bar as hidden, while 2210 against 2340 only
     * logs. The listener stays registered but does nothing once the flag is false.
     */
    private void watchNavigationBar(final Activity context) {
        final FrameLayout content = context.getWindow().getDecorView().findViewById(android.R.id.content);
        content.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            // Last measured size. It starts at 0, so the first layout pass always runs the
            // comparison.
            int rootViewHeight;

            @Override
            public void onGlobalLayout() {
                if (navBarVisible) {
                    int viewHeight;
                    if (isLandscape()) {
                        viewHeight = content.getWidth();
                    } else {
                        viewHeight = content.getHeight();
                    }
                    Log.e("sdk_debug", "onGlobalLayout()  viewHeight = " + viewHeight);
                    Log.e("sdk_debug", "onGlobalLayout()  rootViewHeight = " + rootViewHeight);
                    // Skips the comparison when the size has not changed since the last pass,
                    // which keeps repeated layouts cheap.
                    if (rootViewHeight != viewHeight) {
                        rootViewHeight = viewHeight;
                        Log.e("sdk_debug", "onGlobalLayout()  getRealHeight(context) = " + getRealHeight(context));
                        if (viewHeight == getRealHeight(context))
                        {
                            Log.e("sdk_debug", "隐藏虚拟按键");
                            navBarVisible = false;
                            FloatViewHelper.setNavBarVisible(navBarVisible);
                        } else {
                            Log.e("sdk_debug", "显示虚拟按键");
                        }
                    }
                }
            }
        });
    }

    /**
     * On API 17 and above, getRealMetrics includes the system bars, so the value can match a
     * full-screen content view. Older versions use getMetrics. It returns the width in landscape
     * and the height in portrait, and the stable insets are only logged.
     */
    public int getRealHeight(Activity context) {
        WindowManager manager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        Display display = manager.getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            display.getRealMetrics(dm);
        } else {
            display.getMetrics(dm);
        }
        int realHeight;
        if (isLandscape()) {
            realHeight = dm.widthPixels;
        } else {
            realHeight = dm.heightPixels;
        }
        View decorView = context.getWindow().getDecorView();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            WindowInsets wi = decorView.getRootWindowInsets();

            Log.d("sdk_debug", "**sdk_debug**Top = " + wi.getStableInsetTop());
            Log.d("sdk_debug", "**sdk_debug** Bottom() = " + wi.getStableInsetBottom());
            Log.d("sdk_debug", "**sdk_debug** Left() = " + wi.getStableInsetLeft());
            Log.d("sdk_debug", "**sdk_debug** Right() = " + wi.getStableInsetRight());
        }
        return realHeight;
    }

    /**
     * Looks up the platform's "status_bar_height" dimension by name. It returns 0 when the
     * resource id is not found.
     */
    public static int getStatusBarHeight(Context context) {
        int result = 0;
        int resourceId =
                context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Double-checked creation under the class lock. Only the first caller's application context is
     * kept, and later contexts are ignored until destroy clears the instance.
     */
    public static GameSDK getInstance(Context context) {
        if (instance == null) {
            synchronized (GameSDK.class) {
                if (instance == null) {
                    instance = new GameSDK(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public boolean isSdkInited() {
        return sdkInited;
    }

    /**
     * resolveChannelName must run first, because init passes channelName to DeviceInfo.buildToken.
     */
    public void setup() {
        resolveChannelName();
        init();
    }

    public String getChannelName() {
        return channelName;
    }

    public int getGameId() {
        return gameId;
    }

    public String getGameName() {
        return gameName;
    }

    /**
     * Decides on the decimal digits. For example, channelCode 1039 becomes "1039", ends in "39"
     * and takes ChannelUtil's channel, while 1040 leaves channelName as "".
     */
    private void resolveChannelName() {
        String channel = "" + channelCode;
        if (channel.endsWith("39")) {
            channelName = ChannelUtil.getChannel();
        }
    }

    /**
     * Fills DeviceInfo with the values initSdk loaded and derives sdkTokenKey from it. When
     * DeviceInfoUtil returns null, both are skipped. It then sends the init request with this
     * instance as the callback.
     */
    private void init() {
        Log.e("渠道号:", "");

        packageName = context.getPackageName();
        deviceInfo = DeviceInfoUtil.getDeviceInfo(context);
        if (deviceInfo != null) {
            deviceInfo.setGameId(gameId);
            deviceInfo.setPackageId(channelCode);
            deviceInfo.setChannelId(channelId);
            deviceInfo.setChannelParam1(channelParam1);
            deviceInfo.setChannelParam2(channelParam2);
            deviceInfo.setChannelParam3(channelParam3);
            deviceInfo.setChannelParam4(channelParam4);
            instance.sdkTokenKey = deviceInfo.buildToken(channelName);
        }

        activate(this);
    }

    private int gameId;
    private String gameName;
    private int minAmount;
    private String packetChannel;

    private String loginTypeCode;
    private String registerTypeCode;
    private int retryCount;
    private String sdkTokenKey;
    private String channelParam1;
    private String channelParam2;
    private String channelParam3;
    private String channelParam4;
    private int pendingCount;

    /**
     * Like the login and register methods below, it only records its arguments and an action code,
     * then re-sends the init request. The real call happens in onActivateResult after the server
     * answers with code "0".
     */
    public void openLogin(Context context, StateListener helper) {
        loginAction = 4;
        this.loginContext = context;
        this.loginListener = helper;
        activate(this);
    }

    public void loginByAccount(String loginAccount, String password, LoginCallback callback) {
        loginAction = 1;
        this.loginAccount = loginAccount;
        this.loginPassword = password;
        this.loginCallback = callback;
        activate(this);
    }

    public void loginByVerifyCode(String phone, String verifyCode, LoginCallback callback) {
        loginAction = 3;
        this.loginPhone = phone;
        this.verifyCode = verifyCode;
        this.loginCallback = callback;
        activate(this);
    }

    public void registerByAccount(String loginAccount, String password, RegisterCallback callback) {
        loginAction = 2;
        this.loginAccount = loginAccount;
        this.loginPassword = password;
        this.registerCallback = callback;
        activate(this);
    }

    public void loginByOneKeyPhone(String phoneId, LoginCallback callback) {
        loginAction = 6;
        this.loginPhone = phoneId;
        this.loginCallback = callback;
        activate(this);
    }

    public void requestPhone(Context context, RequestCallback callback) {
    }

    /**
     * Wraps the callback in ActivateCallbackHandler and shows a loading dialog on sdkContext that
     * cannot be cancelled. The body is the common parameters. device_code in them comes from the
     * previous reply, so it is null on the very first call.
     */
    private void activate(ActivateCallback callback) {
        AsyncRequest2<ActivateResponse> request = new AsyncRequest2<ActivateResponse>(context, new ActivateParser(), new ActivateCallbackHandler(callback));
        LoadingDialog dialog = LoadingDialog.create(sdkContext);
        dialog.setContent("初始化...");
        dialog.bindRequest(request);
        dialog.setCancelable(false);
        request.setLoadingDialog(dialog);
        request.execute("http://init-host.example/service_api/entry/init/sdk_init", StringUtil2.toQueryString(buildCommonParams(sdkContext)));
    }

    /**
     * Formats the current time in the device's default time zone, with a 24-hour clock.
     */
    public String formatNow() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String now = format.format(new Date());
        Log.e("msg", now);
        return now;
    }

    public void onVisibilityChanged(boolean visibility) {

    }

    /**
     * Picks the menu-style entry for surface modes 1 and 2 and the default icon otherwise. Any
     * exception is swallowed, and its trace is printed only when debugging is on.
     */
    public void showFloatEntry(Context context) {
        try {
            if (SdkConfig.surfaceMode == 1 || SdkConfig.surfaceMode == 2) {
                showBlueFloatMenu();
            } else {
                showDefaultFloat();
            }
        } catch (Exception e) {
            if (DebugLog.DEBUG_ENABLED) {
                e.printStackTrace();
            }
        }
    }

    public void makeToast(String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * Does the work only when the reply code is "0", and sends any other code to onSdkError. On
     * success it stores the reply, shows the floating entry that matches the surface style, copies
     * service and subject fields, and sets sdkInited. It then runs the queued action. An unknown
     * surface style shows no floating entry.
     */
    @Override
    public void onActivateResult(ActivateResponse response) {
        if ("0".equals(response.getCode())) {
            authResult = response;
            if ("default_surface".equals(response.getSurfaceStyle())) {
                SdkConfig.load(context);
                SdkConfig.surfaceMode = 0;
                showDefaultFloat();
            } else if ("blue".equals(response.getSurfaceStyle())) {
                SdkConfig.surfaceMode = 1;
                showBlueFloatMenu();
            } else if ("green".equals(response.getSurfaceStyle())) {
                SdkConfig.surfaceMode = 2;
                showBlueFloatMenu();
            }

            if ("1".equals(response.getSubject())) {
                subjectType = "sm";
            } else {
                subjectType = "cl";
            }
            GameConstants.CURRENT_DEFAULT_SUBJECT_ID = response.getSubject();
            deviceId = response.getDeviceCode();
            gameName = response.getGameName();
            serviceQq = response.getAgreement();
            servicePhone = response.getServicePhone();
            serviceTime = response.getServiceTime();
            serviceWechat = response.getServiceWechat();
            serviceEmail = response.getServiceEmail();
            priceDecrease = response.getTuneAmount();
            extraInfo = response.getExtraInfo();
            extraParam = response.getExtraParam();

            // Set before the listener and the replayed action run. requestPhoneForDevice checks
            // it, and would otherwise queue yet another activation.
            sdkInited = true;
            if (instance.initListener != null) {
                initListener.onComplete();
            }

            // Each branch resets loginAction before calling out, and loginAction holds one value,
            // so at most one of these branches runs per reply.
            if (loginAction == 1) {
                loginAction = 0;
                LoginManager.loginAccount(loginAccount, loginPassword, loginCallback);
            }
            if (loginAction == 2) {
                loginAction = 0;
                LoginManager.registerAccount(loginAccount, loginPassword, registerCallback);
            }
            if (loginAction == 3) {
                loginAction = 0;
                LoginManager.loginByVerifyCode(loginPhone, verifyCode, loginCallback);
            }
            if (loginAction == 4) {
                loginAction = 0;
                LoginManager.getInstance(loginContext).showLogin(loginContext, loginListener);
            }
            if (loginAction == 5) {
                loginAction = 0;
                waitingPhoneRequest = true;
                requestPhoneForDevice(phoneContext, phoneCallback, 0);
            }
            if (loginAction == 6) {
                loginAction = 0;
                LoginHelper.loginWithPhone(loginPhone, loginCallback);
            }
            // A needPhone of "1" starts a silent fetch, with a null callback, when no phone is
            // cached for this device code. A cached "none" counts as missing, so a failed lookup
            // is tried again on the next activation.
            if ("1".equals(response.getNeedPhone()) && !waitingPhoneRequest) {
                String phone = (String) UserInfoStore.getOneKeyPhoneByCode(context, getInstance(context).getDeviceId()).get("phone");
                DebugLog.logDebug("初始化  phone = " + phone);
                if (TextUtils.isEmpty(phone) || "none".equals(phone)) {
                    DebugLog.logDebug("初始化  requestTianYi");
                    requestPhoneForDevice(context, null, 0);
                }
            }
        } else {
            onSdkError(-1, response.getMessage());
        }
    }

    //初始化展示默认浮标
    private void showDefaultFloat() {
        // Does nothing when feature "3" is blocked. Otherwise it sets up the default icon. A click
        // opens OtherActivity on the first tab the init reply enables, and a refresh clears the
        // three red points and queries them again.
        if (FeatureUtil.isBlocked(context, "3")) {
            return;
        }
        showFloatView = true;
        FloatViewManager.getInstance(context).setFloatMode(false).setLayout(FloatLayouts.LAYOUT_DEFAULT).setIconPath("assets/mobi/shoumeng/sdk")
                .setIconName("appicon_hover.png").setRedPointIcon("appicon_hover_redpoint.png")
                .setOnIconClickListener(new IconClickListener() {
                    @Override
                    public void onIconClick() {
                        // A non-empty core user is the login test here. Without one, a toast is
                        // shown and nothing opens.
                        if (!TextUtils.isEmpty(GameSDK.getInstance(context).getUserInfo().getCoreUser())) {
                            String[] tabName = new String[] {"user", "gift", "msgs", "articles", "service", "forum", "welfare"};
                            ArrayList<String> icons = new ArrayList<String>();
                            // Tabs are collected in a fixed order, keeping only those whose flag
                            // is "1". For example, with only gift and service enabled, icons is
                            // [gift, service] and "gift" opens first.
                            if (GameSDK.getInstance(context).getAuthResult() != null && "1".equals(GameSDK.getInstance(context).getAuthResult().getShowUser())) {
                                icons.add(tabName[0]);
                            }
                            if (GameSDK.getInstance(context).getAuthResult() != null && "1".equals(GameSDK.getInstance(context).getAuthResult().getShowGift())) {
                                icons.add(tabName[1]);
                            }
                            if (GameSDK.getInstance(context).getAuthResult() != null && "1".equals(GameSDK.getInstance(context).getAuthResult().getShowMsgs())) {
                                icons.add(tabName[2]);
                            }
                            if (GameSDK.getInstance(context).getAuthResult() != null && "1".equals(GameSDK.getInstance(context).getAuthResult().getShowArticles())) {
                                icons.add(tabName[3]);
                            }
                            if (GameSDK.getInstance(context).getAuthResult() != null && "1".equals(GameSDK.getInstance(context).getAuthResult().getShowService())) {
                                icons.add(tabName[4]);
                            }
                            if (GameSDK.getInstance(context).getAuthResult() != null && "1".equals(GameSDK.getInstance(context).getAuthResult().getShowForum())) {
                                icons.add(tabName[5]);
                            }
                            if (GameSDK.getInstance(context).getAuthResult() != null && "1".equals(GameSDK.getInstance(context).getAuthResult().getShowWelfare())) {
                                icons.add(tabName[6]);
                            }
                            // No enabled tab, or no init reply yet, means the click does nothing.
                            if (icons.isEmpty()) {
                                return;
                            }
                            Intent intent = new Intent(GameSDK.context, OtherActivity.class);
                            intent.putExtra("code", icons.get(0)); //点开浮标列表第一个
                            intent.putStringArrayListExtra("icons", icons);
                            // NEW_TASK is required because the start comes from the application
                            // context, not an Activity.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("type", "floatbox_detail");
                            context.startActivity(intent);
                        } else {
                            makeToast("您还未登录平台帐号,请先登录.");
                        }
                    }
                }).setOnRefreshListener(new RefreshListener() {
            @Override
            public void refresh() {
                hideRedPointMessage();
                hideRedPointGift();
                hideRedPointSystem();
            }
        });

    }

    /**
     * Clears the message flags and hides the dot right away. After 50 ms it asks NewsFlags for the
     * unread state again, so the dot can come back from the server's answer.
     */
    private void hideRedPointMessage() {
        //隐藏小红点
        DebugLog.logDebug("隐藏小红点");
        NewsFlags.unread = false;
        RedPointState.messageRedPoint = false;
        try {
            FloatViewManager.getInstance(context).hideMessageRedPoint();
        } catch (Exception e) {
            DebugLog.printStackIfDebug(e);
        }

        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                DebugLog.logDebug("发送消息请求");
                try {
                    new NewsFlags().requestUnread(context.getApplicationContext());
                } catch (Exception e) {
                    DebugLog.printStack(e);
                }
            }
        }, 50);
    }

    /**
     * Same pattern for gifts: clears GiftFlags and the system red point, then queries GiftFlags
     * again after 50 ms.
     */
    private void hideRedPointGift() {
        //隐藏小红点
        DebugLog.logDebug("隐藏小红点");
        GiftFlags.unread = false;
        RedPointState.systemRedPoint = false;
        try {
            FloatViewManager.getInstance(context).hideSystemRedPoint();
        } catch (Exception e) {
            DebugLog.printStackIfDebug(e);
        }

        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                DebugLog.logDebug("发送消息请求");
                try {
                    new GiftFlags().requestUnread(context.getApplicationContext());
                } catch (Exception e) {
                    DebugLog.printStack(e);
                }
            }
        }, 50);
    }

    /**
     * Clears the message red point a second time and queries ServiceFlags after 50 ms. Refresh
     * calls it after the other two.
     */
    private void hideRedPointSystem() {
        //隐藏小红点
        RedPointState.messageRedPoint = false;
        try {
            FloatViewManager.getInstance(context).hideMessageRedPoint();
        } catch (Exception e) {
            DebugLog.printStackIfDebug(e);
        }

        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                DebugLog.logDebug("发送消息请求");
                try {
                    new ServiceFlags().requestUnread(context.getApplicationContext());
                } catch (Exception e) {
                    DebugLog.printStack(e);
                }
            }
        }, 50);
    }

    //展示蓝色和绿色风格的浮标
    private void showBlueFloatMenu() {
        // Builds a two-item menu, account and help, with labels and icons from SdkConfig's UI
        // config. The same image is used for the normal and red-point icons. Each click opens a
        // gateway page first and then starts its activity.
        if (FeatureUtil.isBlocked(context, "3")) return;
        showFloatView = true;
        List<MenuItemBean> menuItemBeans = new ArrayList<MenuItemBean>();
        MenuItemBean accountItem = new MenuItemBean();
        accountItem.setKey("account");
        List<String> accountItems = new ArrayList<String>();
        accountItems.add("账号");
        accountItems.add(SdkConfig.getUiConfig().getValue("floatuser"));
        accountItem.setItems(accountItems);
        menuItemBeans.add(accountItem);

        MenuItemBean helpItem = new MenuItemBean();
        helpItem.setKey("help");
        List<String> helpItems = new ArrayList<String>();
        helpItems.add("帮助");
        helpItems.add(SdkConfig.getUiConfig().getValue("floathelp"));
        helpItem.setItems(helpItems);
        menuItemBeans.add(helpItem);

        FloatViewManager.getInstance(context).setFloatMode(false).setLayout(FloatLayouts.LAYOUT_MENU)
                .setIconPath("assets/mobi/shoumeng/sdk").setIconName(SdkConfig.getUiConfig().getValue("floatpoint")).setRedPointIcon(SdkConfig.getUiConfig().getValue("floatpoint"))
                .setLeftLabel(SdkConfig.getUiConfig().getValue("floatleft")).setRightLabel(SdkConfig.getUiConfig().getValue("floatright"))
                .setItemBackground("floatview_item_bg.png").setTextColor(SdkConfig.getUiConfig().getTextColor())
                .setMenuItems(menuItemBeans).setOnMenuItemClickListener(new MenuItemListener() {
            @Override
            public void onMenuItemClick(String key) {
                if (key.equals("account")) {
                    //账号中心
                    PageRouter.openPage(context, "gateway_page", 19);
                    // The gateway page for account has already opened at this point. Only the
                    // person-centre activity depends on the login check.
                    if (TextUtils.isEmpty(getInstance(context).getUserInfo().getCoreUser())) {
                        getInstance(context).makeToast("您还未登录平台帐号,请先登录.");
                    } else {
                        Intent intent = new Intent(context, PersonCenterActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("intent_type", IntentTypes.PERSON_CENTER);
                        intent.putExtra("intent_tittle", "用户中心");
                        context.startActivity(intent);
                    }

                } else if (key.equals("help")) {
                    //帮助中心
                    PageRouter.openPage(context, "gateway_page", 22);
                    // Help opens UserActivity on tab 7 and needs no login.
                    Intent intent = new Intent(context, UserActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("type_tag", 7);
                    intent.putExtra("visible", false);
                    context.startActivity(intent);
                }
            }
        });
    }

    //从URL中取出主机名
    public String extractHost(String url) {
        //从第二个/开始截取到第3个/，没有第3个/时截取到末尾
        int count = 0;
        int firstIndex = 0;
        int secondIndex = url.length();
        for (int i = 0; i < url.length(); i++) {
            char ch = url.charAt(i);
            if (ch == '/') {
                count++;
                if (count == 2) {
                    firstIndex = i;
                } else if (count == 3) {
                    secondIndex = i;
                }
            }
        }
        return url.substring(firstIndex + 1, secondIndex);
    }

    //发送获取手机号接口
    public void requestPhoneForDevice(final Context context, final RequestCallback callback, int resourceId) {
        // resourceId is only logged. Before initialization, a request with a callback is queued as
        // loginAction 5 behind a new activation, and one without a callback is dropped. Once
        // initialized, a needPhone of "2" shows a failure toast without calling the callback.
        // Otherwise the server cache is queried first, and the carrier path runs only when that
        // fails.
        Log.e("sdk_debug", "requestTianYi  resouce  234 = " + resourceId);
        final DeviceInfo deviceInfo = DeviceInfoUtil.getDeviceInfo(GameSDK.context);
        if (!sdkInited) {
            if (callback != null) {
                loginAction = 5;
                this.phoneContext = context;
                this.phoneCallback = callback;
                activate(this);
            }
        } else {

            // authResult cannot be null here, because sdkInited is set only in the same branch
            // that stores it.
            if ("2".equals(authResult.getNeedPhone())) {
                Toast.makeText(context, "手机号获取失败", Toast.LENGTH_SHORT).show();
            } else {
                // Reuses the key saved with a previous phone for this device, or makes a new
                // 10-character random one. The same key is then stored with any phone this lookup
                // finds.
                final String phoneKey;
                if (StringUtil2.isEmpty((String) UserInfoStore.getOneKeyPhoneByCode(context, GameSDK.getInstance(context).getDeviceId()).get("key"))) {
                    phoneKey = RandomGenerator.getRandomString(10);
                } else {
                    phoneKey = (String) UserInfoStore.getOneKeyPhoneByCode(context, GameSDK.getInstance(context).getDeviceId()).get("key");
                }
                AsyncRequest2<LoginPhoneResult> requestCache = new AsyncRequest2<LoginPhoneResult>(context, new LoginPhoneParser(), new RequestCallback<LoginPhoneResult>() {
                    @Override
                    public void onSuccess(LoginPhoneResult object) {
                        DebugLog.logDebug("初始化  MOBILE_GATEWAY_NO_SESSION_AUTH_MEM  onSuccess object = " + object);
                        // Code "0" means the server already had a phone for this key. It is saved
                        // and returned without any carrier request.
                        if ("0".equals(object.getCode())) {
                            //取号成功保存已获取手机号信息
                            UserInfoStore.saveOneKeyPhone(context, GameSDK.getInstance(context).getDeviceId(), object.getPhone(), "false", phoneKey);
                            if (callback != null) {
                                callback.onSuccess(object.getPhone());
                            }
                        } else {
                            ConnectivityManager connMgr = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
                            // Branches on DeviceInfo's network type. Type 1 needs mobile data on,
                            // a ready SIM and API 21 or above to request a cellular network. Type
                            // 0 or missing device info fails at once. Any other type calls the
                            // carrier request on the default network.
                            if (deviceInfo != null && deviceInfo.getNetworkType() == 1) {
                                DebugLog.logDebug("isMobileEnabled(context) = " + isMobileDataEnabled(GameSDK.context));
                                if (isMobileDataEnabled(GameSDK.context) && hasSimCard(GameSDK.context)) {
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                        mobileDataRequesting = true;
                                        try {
                                            NetworkRequest.Builder builder = new NetworkRequest.Builder();
                                            builder.addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
                                            //设置数据传输形式
                                            builder.addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR); //蜂窝网络
                                            NetworkRequest networkRequest = builder.build();
                                            // onAvailable can fire more than once for one request.
                                            // The mobileDataRequesting flag lets only the first
                                            // one start requestTianYiPhone, on that cellular
                                            // Network.
                                            ConnectivityManager.NetworkCallback myNetCallback = new ConnectivityManager.NetworkCallback() {
                                                @Override
                                                public void onAvailable(Network network) {
                                                    if (mobileDataRequesting) {
                                                        DebugLog.logDebug("onAvailable: 开始使用数据网络");
                                                        requestTianYiPhone(context, network, callback, phoneKey);
                                                        mobileDataRequesting = false;
                                                    }
                                                    super.onAvailable(network);
                                                }
                                            };
                                            connMgr.requestNetwork(networkRequest, myNetCallback);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            if (callback != null) {//依然返回取号失败
                                                callback.onFailure(-1, "手机号获取失败");
                                            }
                                        }
                                    } else {
                                        if (callback != null) {//依然返回取号失败
                                            callback.onFailure(-1, "手机号获取失败,暂不支持4.4及以下系统");
                                        }
                                    }
                                } else {
                                    if (callback != null) {//依然返回取号失败
                                        callback.onFailure(-1, "手机号获取失败");
                                    }
                                }
                            } else if ((deviceInfo != null && deviceInfo.getNetworkType() == 0) || deviceInfo == null) {
                                if (callback != null) {//依然返回取号失败
                                    callback.onFailure(-1, "请检查网络，手机号获取失败");
                                }
                            } else {//不是移动网络且有网络则直接发起取号操作
                                requestTianYiPhone(context, null, callback, phoneKey);
                            }
                        }
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        DebugLog.logDebug(message);
                        if (callback != null) {
                            callback.onFailure(-1, "手机号获取失败");
                        }
                    }
                });
                // A loading dialog is bound only when a caller waits for the result. Background
                // fetches from onActivateResult run without one.
                if (callback != null) {
                    LoadingDialog dialog = LoadingDialog.create(context);
                    dialog.setContent("加载中...");
                    dialog.bindRequest(requestCache);
                    dialog.setCancelable(false);
                    requestCache.setLoadingDialog(dialog);
                }
                // Time is in seconds. The sign hashes device code, time and a fixed string, so it
                // matches only when the device code here equals the one the server gave at
                // activation.
                String time = String.valueOf(System.currentTimeMillis() / 1000);
                DebugLog.logDebug("time = " + time);
                HashMap<String, String> params = buildCommonParams(context);
                params.put("time", time);
                params.put("key", phoneKey);
                params.put("sign", SignUtil.sign(getInstance(context).getDeviceId() + time + "SIGN_SALT_PLACEHOLDER"));
                requestCache.execute("https://account-host.example/user_api/mobile_gateway_no_session_auth_mem",
                        StringUtil2.toQueryString(params));
            }
        }
    }

    /**
     * Allows at most two counted carrier requests in a 24-hour window, which starts at the first
     * counted success. For example, successes at 10:00 and 15:00 set the count to 2. A call at
     * 09:00 the next day is refused, and one at 10:01 resets the count to 0. A reset clears only
     * the count; the window start is rewritten when the next success finds the count at 0.
     */
    private void requestTianYiPhone(final Context context, Network network, final RequestCallback callback, final String phoneKey) {
        //一天内只允许申请2次
        long currentTime = System.currentTimeMillis();
        // Stored in milliseconds, and 0 when absent. That makes the first call ever land in the
        // "over 24 hours" branch.
        long tianYiTime = PrefsStore.getInstance(context).getLong("_tian_yi_time", 0L);
        DebugLog.logDebug("requestPhoneNumberForTianYi currentTime = " + currentTime);
        DebugLog.logDebug("requestPhoneNumberForTianYi tianYiTime = " + tianYiTime);
        if (currentTime - tianYiTime > 24 * 60 * 60 * 1000) {//时间超过24小时
            DebugLog.logDebug("requestPhoneNumberForTianYi 超过24小时");
            PrefsStore.getInstance(context).putInt("_tian_yi_one_day_times", 0);
        } else {
            DebugLog.logDebug("requestPhoneNumberForTianYi 24小时内");
            int times = PrefsStore.getInstance(context).getInt("_tian_yi_one_day_times", 0);
            DebugLog.logDebug("requestPhoneNumberForTianYi times = " + times);
            if (times >= 2) {
                if (callback != null) {
                    callback.onFailure(-1, "手机号获取失败");
                }
                return;
            }
        }
        // Recorded before sending, so every attempt that gets past the daily limit is marked,
        // counted or not.
        PageRouter.markTianYiRequest(context);
        AsyncRequest2<TianYiPhoneResult> request = new AsyncRequest2<TianYiPhoneResult>(context, new TianYiPhoneParser(), new RequestCallback<TianYiPhoneResult>() {
            @Override
            public void onSuccess(TianYiPhoneResult object) {
                // Any result code other than -1 counts toward the daily limit, including carrier
                // replies that are not 0.
                if (object.getResultCode() != -1) {
                    long currentTime = System.currentTimeMillis();
                    int times = PrefsStore.getInstance(context).getInt("_tian_yi_one_day_times", 0);
                    DebugLog.logDebug("requestPhoneNumberForTianYi onSuccess times = " + times);
                    if (times == 0) {
                        PrefsStore.getInstance(context).putLong("_tian_yi_time", currentTime);
                    }
                    if (times < 2) {
                        PrefsStore.getInstance(context).putInt("_tian_yi_one_day_times", times + 1);
                    }


                }
                DebugLog.logDebug("requestPhoneNumberForTianYi onSuccess object.getCode() = " + object.getCode());
                // "U_143" sets the count to 2 and the window start to now, blocking further
                // requests for 24 hours.
                if ("U_143".equals(object.getCode())) {
                    PrefsStore.getInstance(context).putInt("_tian_yi_one_day_times", 2);
                    PrefsStore.getInstance(context).putLong("_tian_yi_time", System.currentTimeMillis());
                }
                // Result code 0 means the carrier answered. Its data goes to the server's verify
                // call as auth_result, with the same key and sign scheme as the cache query.
                if (object.getResultCode() == 0) {
                    AsyncRequest2<LoginPhoneResult> request = new AsyncRequest2<LoginPhoneResult>(context, new LoginPhoneParser(), new RequestCallback<LoginPhoneResult>() {
                        @Override
                        public void onSuccess(LoginPhoneResult object) {
                            if ("0".equals(object.getCode())) {
                                //取号成功保存已获取手机号信息
                                UserInfoStore.saveOneKeyPhone(context, GameSDK.getInstance(context).getDeviceId(), object.getPhone(), "false", phoneKey);
                                if (callback != null) {
                                    callback.onSuccess(object.getPhone());
                                }
                            } else {
                                // A failed verify stores "none" with an empty key.
                                // onActivateResult treats that as no phone, and the next lookup
                                // makes a new key.
                                UserInfoStore.saveOneKeyPhone(context, GameSDK.getInstance(context).getDeviceId(), "none", "false", "");
                                if (callback != null) {
                                    callback.onFailure(-1, object.getMessage());
                                }
                            }
                        }

                        @Override
                        public void onFailure(int code, String message) {
                            DebugLog.logDebug(message);
                            if (callback != null) {
                                callback.onFailure(code, message);
                            }
                        }
                    });
                    if (callback != null) {
                        LoadingDialog dialog = LoadingDialog.create(context);
                        dialog.setContent("加载中...");
                        dialog.bindRequest(request);
                        dialog.setCancelable(false);
                        request.setLoadingDialog(dialog);
                    }
                    String time = String.valueOf(System.currentTimeMillis() / 1000);
                    HashMap<String, String> params = buildCommonParams(context);
                    params.put("time", time);
                    params.put("key", phoneKey);
                    params.put("sign", SignUtil.sign(getInstance(context).getDeviceId() + time + "SIGN_SALT_PLACEHOLDER"));
                    params.put("auth_result", object.getData());
                    request.execute("https://account-host.example/user_api/mobile_gateway_no_session_verify", StringUtil2.toQueryString(params));
                } else {
                    if (callback != null) {
                        callback.onFailure(-1, "手机号获取失败");
                    }
                }
            }

            @Override
            public void onFailure(int code, String message) {
                //SDK失败toast
                showErrorToast(context, message);
                // Failure of the carrier request itself also shows its message as a toast, even
                // for background fetches with no callback.
                if (callback != null) {
                    callback.onFailure(code, message);
                }
            }
        }, network);
        if (callback != null) {
            LoadingDialog dialog = LoadingDialog.create(context);
            dialog.setContent("加载中...");
            dialog.bindRequest(request);
            dialog.setCancelable(false);
            request.setLoadingDialog(dialog);
        }
        StringBuilder urlBuilder = new StringBuilder();

        String time = String.valueOf(System.currentTimeMillis() / 1000);

        // Parameters go in the query string, unlike the other requests, whose body is an encoded
        // query string. Missing device info sends empty imsi, imei and mac.
        DeviceInfo deviceInfo = GameSDK.getInstance(context).getDeviceInfo();

        urlBuilder.append("https://account-host.example/user_api/mobile_gateway_no_session_auth?sign=");
        urlBuilder.append(SignUtil.sign(getInstance(context).getDeviceId() + time + "SIGN_SALT_PLACEHOLDER"));
        urlBuilder.append("&")
                .append("platform").append("=").append(platformCode)
                .append("&").append("time").append("=").append(time)
                .append("&").append("game_id").append("=").append(GameSDK.getInstance(context).getGameId())
                .append("&").append("package_id").append("=").append(getInstance(context).getPackageId())
                .append("&").append("device_code").append("=").append(getInstance(context).getDeviceId())
                .append("&").append("imsi").append("=").append(deviceInfo == null ? "" : deviceInfo.getImsi())
                .append("&").append("imei").append("=").append(deviceInfo == null ? "" : deviceInfo.getImei())
                .append("&").append("mac").append("=").append(deviceInfo == null ? "" : deviceInfo.getMac())
                .append("&").append("serial_id").append("=").append(GameConstants.CURRENT_SERIAL_ID)
                .append("&").append("serial_version").append("=").append(GameConstants.CURRENT_SERIAL_VERSION)
                .append("&").append("channel_id").append("=").append(GameConstants.CURRENT_CHANNEL_ID)
                .append("&").append("channel_version").append("=").append(GameConstants.CURRENT_CHANNEL_VERSION)
        ;
        // Network is null on the default-route path and the cellular Network from onAvailable
        // otherwise. AsyncRequest2 receives it with the request.
        request.execute(urlBuilder.toString());
    }


    /**
     * Calls ConnectivityManager's getMobileDataEnabled through reflection. Any failure counts as
     * false, which sends the phone lookup down its failure branch.
     */
    private static boolean isMobileDataEnabled(Context context) {
        boolean isMobileDataEnable;
        try {
            Method method = ConnectivityManager.class.getDeclaredMethod("getMobileDataEnabled");
            method.setAccessible(true);
            isMobileDataEnable = (Boolean)method.invoke(context.getSystemService(Context.CONNECTIVITY_SERVICE));
        } catch (Exception e) {
            e.printStackTrace();
            isMobileDataEnable = false;
        }
        return isMobileDataEnable;
    }

    /**
     * 判断移动网络下是否有SIM卡
     */
    private boolean hasSimCard(Context context) {
        // Only SIM_STATE_READY counts as having a card. Absent, locked or unknown states all
        // return false.
        TelephonyManager telMgr = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
        int simState = telMgr.getSimState();
        DebugLog.logDebug("hasSimCard(context) simState = " + simState);

        return simState == TelephonyManager.SIM_STATE_READY;
    }

    /**
     * Reached both when the init request fails and when its reply code is not "0". It is passed to
     * the init listener when one is set.
     */
    @Override
    public void onSdkError(int code, String message) {
        DebugLog.logDebug("系统错误：" + message);
        if (initListener != null) {
            initListener.onError(code, message);
        }
    }

    //需要实名且用户未实名时弹出实名认证框
    public void showRealNameValidation() {
        // Shows the dialog only for real-name types "1" or "2" when the stored user has no real
        // name. It casts sdkContext to Activity, so initSdk must have been given an Activity.
        if (authResult != null && ("1".equals(authResult.getRealNameType()) || "2".equals(authResult.getRealNameType()))
                && StringUtil2.isEmpty(getUserInfo().getUserRealName())) {
            RealNameDialog realNameDialog = RealNameDialog.create((Activity) sdkContext);
            realNameDialog.show();
        }
    }

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    /**
     * Forwards every init reply, whatever its code, before syncing locally saved user data with
     * the server. When a local user list exists, the four stored values are uploaded. Otherwise
     * the server copy is downloaded and fills in the local keys that are still empty.
     */
    private class ActivateCallbackHandler implements RequestCallback<ActivateResponse> {
        private ActivateCallback callback;

        private ActivateCallbackHandler(ActivateCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onSuccess(ActivateResponse object) {
            // The callback runs first, so the init listener and any queued login are handled
            // before the sync requests start.
            callback.onActivateResult(object);
            PageRouter.saveDeviceInfo(context, GameSDK.this.deviceInfo);
            final String save_user_list = PrefsStore.getInstance(context).getString("save_user_list");
            final String save_phone = PrefsStore.getInstance(context).getString("save_phone");
            final String saveOneKeyPhone = PrefsStore.getInstance(context).getString("save_one_key_phone");
            final String doubtableId = PrefsStore.getInstance(context).getString("suspicious_identity");
            if (!TextUtils.isEmpty(save_user_list)) {
                JSONObject jsonObject = new JSONObject();
                String data = "";
                try {
                    jsonObject.put("save_user_list", save_user_list);
                    jsonObject.put("save_phone", save_phone);
                    jsonObject.put("save_one_key_phone", saveOneKeyPhone);
                    jsonObject.put("suspicious_identity", doubtableId);
                    data = jsonObject.toString();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // data stays empty only when building the JSON threw, in which case no upload is
                // sent.
                if (!TextUtils.isEmpty(data)) {
                    GameSDK.this.setUserData(context, data, new RequestCallback<DecodedCodeResult>() {
                        @Override
                        public void onSuccess(DecodedCodeResult object) {
                        }

                        @Override
                        public void onFailure(int code, String message) {
                        }

                    });
                }
            } else {
                GameSDK.this.requestGetUserData(context, new RequestCallback<String>() {
                    @Override
                    public void onSuccess(String object) {
                        try {
                            JSONObject jsonObject = new JSONObject(object);
                            // These checks use the values read before the request was sent, not
                            // fresh ones. Only keys that were empty then are filled from the
                            // server copy.
                            if (TextUtils.isEmpty(save_user_list)) {
                                PrefsStore.getInstance(context).putString("save_user_list", jsonObject.optString("save_user_list"));
                            }
                            if (TextUtils.isEmpty(save_phone)) {
                                PrefsStore.getInstance(context).putString("save_phone", jsonObject.optString("save_phone"));
                            }
                            if (TextUtils.isEmpty(saveOneKeyPhone)) {
                                PrefsStore.getInstance(context).putString("save_one_key_phone", jsonObject.optString("save_one_key_phone"));
                            }
                            if (TextUtils.isEmpty(doubtableId)) {
                                PrefsStore.getInstance(context).putString("suspicious_identity", jsonObject.optString("suspicious_identity"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(int code, String message) {
                    }
                });
            }

        }

        @Override
        public void onFailure(int code, String message) {
            callback.onSdkError(code, message);
        }
    }

    /**
     * Hashes imei, android_id and android_serial_number read from the params JSON. Missing fields
     * add an empty string, and a null object gives "".
     */
    private String buildSignKey(JSONObject object) {
        String key = "";
        if (object != null) {
            String imei = object.optString("imei");
            String androidId = object.optString("android_id");
            String androidSerialNumber = object.optString("android_serial_number");
            key = SignUtil.sign(imei + androidId + androidSerialNumber);
        }
        return key;
    }

    public static String priceDecrease;
    public static String extraInfo;
    public static String extraParam;
    public static String reserveText;
    public static String reserveTitle;
    public static String reserveUrl;
    public static String reserveTip;

    /**
     * Only warns, through checkSdkState's toasts, when the SDK is not initialized or no user is
     * logged in. Nothing is sent. The two role event methods below do the same.
     */
    public void onRoleLoginEvent(String time, String roleName, String serverId) {
        checkSdkState();
    }

    public static String roleId;
    public static String roleName;
    public static String roleVip;
    public static String roleLevel;
    public static String serverName;

    /**
     * Keeps the role values in static fields for other classes. It then reports them through
     * PageRouter with the stored user's open id.
     */
    public void onRoleInfoSet(String vip, String level, String roleName, String roleId, String serverName, String serverId, long totalCoin, String sociaty) {
        GameSDK.serverName = serverName;
        GameSDK.roleId = roleId;
        GameSDK.roleName = roleName;
        GameSDK.roleLevel = level;
        GameSDK.roleVip = vip;
        PageRouter.reportRoleInfo(context, vip, level, roleName, getUserInfo().getOpenId(), roleId, serverName, serverId, totalCoin, sociaty);
    }

    public void onRoleEvent(String time, int goldNumber, String roleName, String serverId, int roleLevel) {
        checkSdkState();
    }

    public void onRoleGoldChange(String time, int goldNumber, String roleName, String serverId, int roleLevel) {
        checkSdkState();
    }

    /**
     * checkSdkState only shows a toast, so the request is sent even when the SDK is not
     * initialized or no one is logged in. The listener gets true only for code "0" with the
     * addiction state set, and false for every other reply or failure.
     */
    public void checkPreventAddiction(final OnPreventAddictionListener onPreventAddictionListener) {
        checkSdkState();
        AsyncRequest2<AddictionResult> request = new AsyncRequest2<AddictionResult>(context, new AddictionParser(), new RequestCallback<AddictionResult>() {


            @Override
            public void onSuccess(AddictionResult result) {
                if ("0".equals(result.getCode()) && result.isPreventAddictionState()) {
                    onPreventAddictionListener.onResult(true);

                } else {
                    onPreventAddictionListener.onResult(false);
                }
            }

            @Override
            public void onFailure(int code, String errMsg) {
                onPreventAddictionListener.onResult(false);
            }
        });

        HashMap<String, String> params = buildCommonParams(context);
        params.put("core_user", getUserInfo().getCoreUser());
        params.put("session_id", getUserInfo().getSessionId());
        request.execute("https://account-host.example/user_api/get_prevent_addiction",
                StringUtil2.toQueryString(params));
    }

    //检查sdk是否初始化和用户是否登录
    private void checkSdkState() {
        // Initialization is checked before login, so only one toast shows. A user counts as logged
        // in only with a non-empty core user and a stored code of "0".
        if (!instance.sdkInited) {
            instance.makeToast("初始化失败，请退出程序后再试！");
        } else if (TextUtils.isEmpty(getUserInfo().getCoreUser()) || !"0".equals(getUserInfo().getCode())) {
            instance.makeToast("用户未登录");
        }
    }


    public void destroy() {
        // Uses context before setting it to null, so the order matters. Static fields such as
        // sdkContext, authResult copies and role data are not cleared. A later getInstance builds
        // a fresh instance from the new caller's context.
        Intent intent = new Intent(context, NotificationService.class);
        context.stopService(intent);
        OrderParamBuilder.release();
        PageRouter.clearCache(context);
        context = null;
        instance = null;
    }

    /**
     * The package id sent to the server is the channel code read in initSdk.
     */
    public int getPackageId() {
        return channelCode;
    }

    public static void showErrorToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 显示退出推广对话框
     */
    public void showExitDialog(Context context, SDKInitInfo info) {
        // Starts the exit-ad request before creating the dialog. The dialog is normally assigned
        // by the time the image arrives, so the image callback updates the dialog being shown. In
        // modes 1 and 2, both fields point at the same ExitDialogAlt.
        showExitPop();
        if (SdkConfig.surfaceMode == 1 || SdkConfig.surfaceMode == 2) {
            exitDialog = exitDialogAlt = new ExitDialogAlt(context, info);
            exitDialogAlt.show();
        } else {
            exitDialog = new ExitDialog(context, info);
            exitDialog.show();
        }
    }

    /**
     * On code "0", stores the link, link type and title, then loads the image. A bitmap replaces
     * the dialog image, and a null bitmap shows the bundled default. Errors from a missing dialog
     * are caught and printed.
     */
    public void showExitPop() {
        AsyncRequest2<ExitAdResult> request = new AsyncRequest2<ExitAdResult>(context, new ExitAdParser(), new RequestCallback<ExitAdResult>() {
            @Override
            public void onSuccess(ExitAdResult result) {
                if ("0".equals(result.getCode())) {
                    exitLink = result.getLink();
                    // The link type must be a decimal string, because it is parsed with
                    // Integer.parseInt.
                    exitLinkType = Integer.parseInt(result.getLinkTaxonomy());
                    exitTitle = result.getTitle();
                    ImageLoadTask request = new ImageLoadTask(context, null, new RequestCallback() {

                        @Override
                        public void onSuccess(Object object) {
                            Bitmap bm = (Bitmap)object;
                            try {
                                if (bm != null) {
                                    instance.exitImageBitmap = bm;
                                    DebugLog.logDebug("更新图片=" + bm);
                                    exitDialog.getImageView().setImageBitmap(bm);
                                } else {
                                    DebugLog.logDebug("更新图片=图片为空");
                                    exitDialog.getImageView().setImageDrawable(DrawableLoader.getDrawable("exit_default.jpg"));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(int code, String message) {
                            DebugLog.logDebug(message);
                        }
                    });
                    request.execute(result.getImageUrl());
                }
            }

            @Override
            public void onFailure(int code, String message) {
            }
        });
        request.execute("http://init-host.example/service_api/entry/push/exit_pop", StringUtil2.toQueryString(buildCommonParams(context)));
    }

    private ExitDialog exitDialog;
    private ExitDialogAlt exitDialogAlt;

    /**
     * Builds the shared request fields, in the same order as buildCommonJson; a change to one must
     * be made in both. device_code is null until the first successful activation, and missing
     * device info sends empty imsi, imei and mac.
     */
    public static HashMap<String, String> buildCommonParams(Context context) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("sdk_id", GameConstants.CURRENT_SDK_ID);
        params.put("serial_id", GameConstants.CURRENT_SERIAL_ID);
        params.put("serial_version", GameConstants.CURRENT_SERIAL_VERSION);
        params.put("channel_id", GameConstants.CURRENT_CHANNEL_ID);
        params.put("channel_version", GameConstants.CURRENT_CHANNEL_VERSION);
        params.put("platform", platformCode);
        params.put("game_id", GameSDK.getInstance(context).getGameId() + "");
        params.put("package_id", getInstance(context).getPackageId() + "");
        params.put("device_code", GameSDK.getInstance(context).getDeviceId());
        params.put("spread_channel_id", GameConstants.CURRENT_SPREAD_CHANNEL_ID);
        params.put("py_version", GameConstants.CURRENT_PY_VERSION);
        // A subject id set elsewhere takes priority. Otherwise the default subject from the last
        // init reply is sent.
        params.put("subject_id", StringUtil2.isEmpty(GameConstants.CURRENT_SUBJECT_ID) ? GameConstants.CURRENT_DEFAULT_SUBJECT_ID
                : GameConstants.CURRENT_SUBJECT_ID);
        DeviceInfo deviceInfo = getInstance(context).getDeviceInfo();
        params.put("imsi", deviceInfo == null ? "" : deviceInfo.getImsi());
        params.put("imei", deviceInfo == null ? "" : deviceInfo.getImei());
        params.put("mac", deviceInfo == null ? "" : deviceInfo.getMac());
        params.put("android_id", Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
        params.put("serial_number", Build.SERIAL);
        params.put("doubtable_id", PrefsStore.getInstance(context).getString("suspicious_identity"));
        return params;
    }

    /**
     * JSON form of buildCommonParams, used by the user-data sync. It never returns null, and a
     * JSONException only leaves out the fields not yet added.
     */
    public static JSONObject buildCommonJson(Context context) {
        JSONObject params = new JSONObject();
        try {
            params.put("sdk_id", GameConstants.CURRENT_SDK_ID);
            params.put("serial_id", GameConstants.CURRENT_SERIAL_ID);
            params.put("serial_version", GameConstants.CURRENT_SERIAL_VERSION);
            params.put("channel_id", GameConstants.CURRENT_CHANNEL_ID);
            params.put("channel_version", GameConstants.CURRENT_CHANNEL_VERSION);
            params.put("platform", platformCode);
            params.put("game_id", GameSDK.getInstance(context).getGameId() + "");
            params.put("package_id", getInstance(context).getPackageId() + "");
            params.put("device_code", GameSDK.getInstance(context).getDeviceId());
            params.put("spread_channel_id", GameConstants.CURRENT_SPREAD_CHANNEL_ID);
            params.put("py_version", GameConstants.CURRENT_PY_VERSION);
            params.put("subject_id", StringUtil2.isEmpty(GameConstants.CURRENT_SUBJECT_ID) ? GameConstants.CURRENT_DEFAULT_SUBJECT_ID
                    : GameConstants.CURRENT_SUBJECT_ID);
            DeviceInfo deviceInfo = getInstance(context).getDeviceInfo();
            params.put("imsi", deviceInfo == null ? "" : deviceInfo.getImsi());
            params.put("imei", deviceInfo == null ? "" : deviceInfo.getImei());
            params.put("mac", deviceInfo == null ? "" : deviceInfo.getMac());
            params.put("android_id", Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
            params.put("serial_number", Build.SERIAL);
            params.put("doubtable_id", PrefsStore.getInstance(context).getString("suspicious_identity"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }

    /**
     * Keeps the first identity ever stored, so later values are ignored once one exists.
     */
    public static void saveDoubtableId(Context context, String doubtableId) {
        String identity = PrefsStore.getInstance(context).getString("suspicious_identity");
        if (TextUtils.isEmpty(identity)) {
            PrefsStore.getInstance(context).putString("suspicious_identity", doubtableId);
        }
    }

    /**
     * Adds the hashed key and the data parsed as a nested object, then encodes the whole JSON with
     * DecodeUtil as the body. If data is not valid JSON, the exception is caught and no request is
     * sent.
     */
    protected void setUserData(Context context, String data, RequestCallback<DecodedCodeResult> callBack) {
        AsyncRequest2<DecodedCodeResult> request = new AsyncRequest2<DecodedCodeResult>(context,
                new DecodedCodeParser(), callBack);
        JSONObject params = buildCommonJson(context);
        if (params != null) {
            try {
                params.put("key", buildSignKey(params));
                params.put("data", new JSONObject(data));
                request.execute("https://account-host.example/rh_center/set_user_mem", DecodeUtil.encode(params.toString()));
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * Same key and encoding as setUserData, but without data. CacheParser's string result is what
     * ActivateCallbackHandler parses as JSON.
     */
    protected void requestGetUserData(Context context, RequestCallback<String> callBack) {
        AsyncRequest2<String> request = new AsyncRequest2<String>(context, new CacheParser(), callBack);
        JSONObject params = buildCommonJson(context);
        if (params != null) {
            try {
                params.put("key", buildSignKey(params));
                String reqData = params.toString();
                DebugLog.logDebug("reqData = " + reqData);
                String encodeData = DecodeUtil.encode(reqData);
                DebugLog.logDebug("encodeData = " + encodeData);
                request.execute("https://account-host.example/rh_center/get_user_mem", encodeData);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

}
