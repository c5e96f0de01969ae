/*
 * Keeps one shared dialog that asks the player to allow reading their phone number, then logs in
 * with that number. getInstance creates the instance only on first use and keeps that context and
 * resourceId until dismissInstance dismisses it and clears the slot. A click from GetPhoneView,
 * accepted at most once every three seconds, first marks authorisation in PrefsStore. It then logs
 * in with a phone cached for this device, or, when none is cached and the fetch switch is "1",
 * asks GameSDK for one. Each path dismisses the dialog, either before login or after reporting
 * failure to PageRouter.
 */
package com.veldezo.shoumeng.sdk.game.login.dialog;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.veldezo.shoumeng.sdk.resource.DrawableLoader;
import com.veldezo.shoumeng.sdk.game.GameSDK;
import com.veldezo.shoumeng.sdk.game.callback.FinishCallback;
import com.veldezo.shoumeng.sdk.game.dialog.BaseDialog;
import com.veldezo.shoumeng.sdk.game.login.LoginHelper;
import com.veldezo.shoumeng.sdk.game.login.callback.LoginCallback;
import com.veldezo.shoumeng.sdk.game.login.view.GetPhoneView;
import com.veldezo.shoumeng.sdk.net.RequestCallback;
import com.veldezo.shoumeng.sdk.util.DensityUtils;
import com.veldezo.shoumeng.sdk.util.PageRouter;
import com.veldezo.shoumeng.sdk.util.PrefsStore;
import com.veldezo.shoumeng.sdk.util.UserInfoStore;

public class GetPhoneDialog extends BaseDialog {

    private Context mContext;

    /**
     * While set, later getInstance calls with another context or resourceId return this same
     * object unchanged.
     */
    private static GetPhoneDialog sInstance;
    /**
     * Passed unchanged as the last argument of requestPhoneForDevice.
     */
    private int resourceId;

    /***** 判断授权按钮防止多次点击标识  **/
    private long lastClickTime = 0;

    /**
     * The listener reads this field when login starts, so a callback set after show() but before
     * the click still takes effect.
     */
    private LoginCallback loginCallback;

    public void setLoginCallback(LoginCallback callback){
        this.loginCallback = callback;
    }

    private GetPhoneDialog(Context context,int resourceId) {
        super(context);
        this.mContext = context;
        this.resourceId = resourceId;

    }

    /**
     * Double-checked creation under the class lock; the arguments are used only when no instance
     * exists yet.
     */
    public static GetPhoneDialog getInstance(Context context,int resourceId) {
        if (sInstance == null) {
            synchronized (GetPhoneDialog.class) {
                if (sInstance == null) {
                    sInstance = new GetPhoneDialog(context,resourceId);
                }
            }
        }
        return sInstance;
    }

    /**
     * Clearing the slot after dismissing means the next getInstance builds a fresh dialog, with
     * new arguments and a click timer back at 0.
     */
    public static void dismissInstance() {
        if (sInstance != null) {
            sInstance.dismiss();
            sInstance = null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window setup comes first because requestFeature is only accepted before setContentView.
        setupWindow();
        initViews();
    }

    private void initViews() {
        LinearLayout backgroudLayout = new LinearLayout(getContext());
        backgroudLayout.setBackgroundColor(0x44EFEFEF);

        LinearLayout.LayoutParams backgroudParams = new LinearLayout.LayoutParams(
                DensityUtils.getDip(getContext(), 300.0f),DensityUtils.getDip(getContext(), 250.0f));
        backgroudLayout.setOrientation(LinearLayout.HORIZONTAL);
        backgroudLayout.setGravity(Gravity.CENTER);
        backgroudLayout.setLayoutParams(backgroudParams);
        setContentView(backgroudLayout);

        RelativeLayout relativeLayoutMain = new RelativeLayout(mContext);
        relativeLayoutMain.setBackgroundDrawable(DrawableLoader.getNinePatchDrawable("login_bg.9.png"));

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                DensityUtils.getDip(mContext, 300.0f), DensityUtils.getDip(mContext, 250.0f));
        relativeLayoutMain.setGravity(Gravity.CENTER);
        relativeLayoutMain.setLayoutParams(layoutParams);
        backgroudLayout.addView(relativeLayoutMain);


        GetPhoneView authorizationGetPhoneView= new GetPhoneView(mContext,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        long currentTime = System.currentTimeMillis();
                        // Clicks within 3000 ms of the last accepted one are dropped. With an
                        // accepted click at 10000 ms, one at 12000 is ignored and one at 13000
                        // goes through. The first click always passes because lastClickTime starts
                        // at 0.
                        if (currentTime - lastClickTime >= 3000) {
                            lastClickTime = currentTime;

                            // Written before the phone is known, so the flag stays set even when
                            // every later step fails.
                            PrefsStore.getInstance(mContext).putString("hadAuthorization","true");

                            // The cached phone is looked up under the device id, and the cast
                            // expects the map's "phone" entry to be a String.
                            String phoneString = (String) UserInfoStore.getOneKeyPhoneByCode(mContext, GameSDK.getInstance(mContext).getDeviceId()).get("phone");
                            // The value "none" is handled like a missing number and leads to the
                            // network path.
                            if(TextUtils.isEmpty(phoneString) || "none".equals(phoneString)){
                                // The switch must equal "1"; any other value, null included, skips
                                // the request and reports a failure.
                                if("1".equals(GameSDK.getInstance(mContext).getAuthResult().getPhoneFetchSwitch())){
                                    GameSDK.getInstance(mContext).requestPhoneForDevice(mContext, new RequestCallback() {
                                        @Override
                                        public void onSuccess(Object result) {
                                            handlePhone((String) result);
                                        }

                                        public void handlePhone(String phone) {

                                            // Dismissed first, then login runs with the received
                                            // phone and whatever loginCallback holds at that
                                            // moment.
                                            GetPhoneDialog.dismissInstance();
                                            LoginHelper.loginWithPhone(phone,loginCallback);

                                        }

                                        @Override
                                        public void onFailure(int statusCode, String msg) {
                                            //成功以外的返回跳转其他登录
                                            PageRouter.report(mContext,
                                                    "other_login_page",
                                                    63,
                                                    false,
                                                    msg);

                                            // The toast is posted through handler so it runs on
                                            // the looper of the thread that built the dialog,
                                            // whichever thread calls onFailure.
                                            handler.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    Toast.makeText(mContext,"获取手机号码失败",Toast.LENGTH_SHORT).show();
                                                }
                                            });

                                            GetPhoneDialog.dismissInstance();

                                        }
                                    },resourceId);
                                }else{
                                    PageRouter.report(mContext,
                                            "other_login_page",
                                            63,
                                            false,
                                            "SDK禁止获取设备信息");
                                    GetPhoneDialog.dismissInstance();
                                    // Shown directly because this branch runs inside the click
                                    // handler on the UI thread.
                                    Toast.makeText(mContext,"手机号获取失败",Toast.LENGTH_SHORT).show();
                                }

                            }else{
                                // A cached number skips the request and logs in at once.
                                GetPhoneDialog.dismissInstance();
                                LoginHelper.loginWithPhone(phoneString,loginCallback);
                            }
                        }
                    }
                });

        // Finishing the view only closes the dialog and frees the shared slot; there is no login
        // and no report.
        authorizationGetPhoneView.setFinishCallback(new FinishCallback() {
            @Override
            public void onFinish() {
                dismissInstance();
            }
        });

        RelativeLayout.LayoutParams getPhoneViewParams = new RelativeLayout.LayoutParams(
                DensityUtils.getDip(mContext, 300.0f), DensityUtils.getDip(mContext, 250.0f));
        relativeLayoutMain.addView(authorizationGetPhoneView, getPhoneViewParams);
    }

    /**
     * Back does close this dialog, unlike an outside touch. It first reports the cancellation to
     * PageRouter with the same page name and code as the failure paths.
     */
    @Override
    public void onBackPressed() {
        PageRouter.report(mContext,
                "other_login_page",
                63,
                false,
                "手机返回关闭授权");
        dismissInstance();
    }

    private void setupWindow() {

        Window dialogWindow = getWindow();
        dialogWindow.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        dialogWindow.requestFeature(Window.FEATURE_NO_TITLE);
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Assigning replaces every existing window flag with FLAG_FULLSCREEN alone.
        lp.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN;
        lp.x = 0;
        lp.y = 0;
        dialogWindow.setAttributes(lp);
        setCanceledOnTouchOutside(false);

    }

    /**
     * Created during construction, so it is bound to the constructing thread's looper, and that
     * thread must have one.
     */
    private Handler handler = new Handler();

}
