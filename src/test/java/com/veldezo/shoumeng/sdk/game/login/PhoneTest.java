/*
 * Drives the SDK's phone features through the game's screens against a fake backend. It covers
 * one-key login and binding with the carrier gateway's number, SMS binding when the gateway
 * returns no number, the real-name form, and the anti-addiction answer. Every test starts the game
 * through start, which registers this device's gateway number with InitApi and routes the game's
 * anti-addiction listener into the adult field. Static InitApi switches are set for a single test
 * and restored in a finally block, and the phone dialogs' static instances are cleared before each
 * test, so no state leaks into the next test.
 */
package com.veldezo.shoumeng.sdk.game.login;

import static com.veldezo.shoumeng.sdk.game.floatview.FloatViewTest.started;
import static com.veldezo.shoumeng.sdk.game.login.LoginTest.click;
import static com.veldezo.shoumeng.sdk.game.login.LoginTest.find;
import static com.veldezo.shoumeng.sdk.game.login.LoginTest.gameLogin;
import static com.veldezo.shoumeng.sdk.game.login.LoginTest.loginOnScreen;
import static com.veldezo.shoumeng.sdk.game.login.LoginTest.openLogin;
import static com.veldezo.shoumeng.sdk.game.login.LoginTest.root;
import static com.veldezo.shoumeng.sdk.game.login.LoginTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.privozo.zombies.GameTestBase;
import com.privozo.zombies.MainActivity;
import com.veldezo.shoumeng.sdk.game.GameSDK;
import com.veldezo.shoumeng.sdk.game.floatview.center.PersonCenterActivity;
import com.veldezo.shoumeng.sdk.game.login.callback.LoginCallback;
import com.veldezo.shoumeng.sdk.game.login.activity.LoginActivity;
import com.veldezo.shoumeng.sdk.game.login.dialog.GetPhoneDialog;
import com.veldezo.shoumeng.sdk.game.login.dialog.PhoneAuthDialog;
import com.veldezo.shoumeng.sdk.game.login.dialog.SafeBindDialog;
import com.veldezo.shoumeng.sdk.game.model.UserInfo2;
import com.veldezo.shoumeng.sdk.game.realname.RealNameDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import backend.AccountApi;
import backend.InitApi;
import mobi.shoumeng.integrate.game.method.GameMethod;

/** One-key phone login, binding a phone after login, the real name, the anti-addiction answer. */
public class PhoneTest extends GameTestBase {
    /**
     * Written by the anti-addiction listener that start registers. It stays null until the
     * server's answer arrives, so tests wait for it to be non-null before reading it.
     */
    private Boolean adult;

    /**
     * The three phone dialogs each keep a static sInstance field. Setting these to null before
     * every test means no dialog from an earlier test is still registered when this one opens its
     * own.
     */
    @Before
    public void noDialogLeft() {
        ReflectionHelpers.setStaticField(GetPhoneDialog.class, "sInstance", null);
        ReflectionHelpers.setStaticField(PhoneAuthDialog.class, "sInstance", null);
        ReflectionHelpers.setStaticField(SafeBindDialog.class, "sInstance", null);
    }

    @Test
    public void oneKeyLoginLogsInWithTheGatewaysPhone() throws Exception {
        // This number is what the fake gateway returns for this device, so both the login and the
        // lookup below expect it.
        MainActivity main = start("13900000001");
        // On a mobile network the SDK first asks Android for the cellular link, which no test host grants.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        LoginActivity login = openLogin(main);
        // The first attempt runs with the carrier down so that the failure path is tested. The
        // finally block turns the carrier back on even if an assertion fails, so the retry and
        // later tests see it working.
        InitApi.carrierDown = true;
        try {
            click(root(login), "本机号码一键登录");
            // The one-key button opens the authorisation dialog, and that dialog is the most
            // recent one shown.
            Dialog failing = ShadowDialog.getLatestDialog();
            click(root(failing), "授权登录");
            // The failure is shown as a toast that arrives asynchronously, and the test then
            // checks that the dialog has closed.
            waitFor(() -> "获取手机号码失败".equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(failing.isShowing());
        } finally {
            InitApi.carrierDown = false;
        }
        click(root(login), "本机号码一键登录");
        click(root(ShadowDialog.getLatestDialog()), "授权登录");
        // The game's login message and the anti-addiction answer arrive separately and
        // asynchronously, so the test waits for both before asserting.
        waitFor(() -> gameLogin() != null && adult != null);
        assertEquals("13900000001", new JSONObject(gameLogin()).getString("login_account"));
        assertEquals("13900000001", AccountApi.find("13900000001").phone);
        assertTrue(login.isFinishing());
        assertFalse(adult); // no ID number on the new account
        // Both gateway calls for the no-session login must have gone out over a secure connection,
        // according to the recorded requests' secure flag.
        assertTrue(lastRequest("/user_api/mobile_gateway_no_session_auth").secure);
        assertTrue(lastRequest("/user_api/mobile_gateway_no_session_verify").secure);

        // the game's own one-key call, with the number found
        List<String> logins = new ArrayList<String>();
        // The game passes in the number it already has. Both callbacks append exactly one entry,
        // so the wait ends on success or failure, and the assertion tells which one happened.
        GameSDK.getInstance(main).loginByOneKeyPhone("13900000001", new LoginCallback() {
            public void onLoginSuccess(UserInfo2 user) {
                logins.add(user.getLoginAccount());
            }

            public void onLoginFailed(int code, String message) {
                logins.add(message);
            }
        });
        waitFor(() -> logins.size() == 1);
        assertEquals("13900000001", logins.get(0));
    }

    @Test
    public void bindDialogOffersAndBindsTheGatewaysPhone() {
        // Restored to "default_surface" in the finally block, so other tests keep the default
        // float view.
        InitApi.surfaceStyle = "blue"; // the menu float icon, with the user centre
        try {
            MainActivity main = start("13900000002");
            registerAndLogin(main, "phbind1", "secret1");
            loginOnScreen(main, "phbind1", "secret1");
            // After the on-screen login, the bind offer is the latest dialog.
            Dialog bind = ShadowDialog.getLatestDialog();
            click(root(bind), "本机号码绑定");
            // The bind dialog shows the gateway's number only after the lookup finishes, so the
            // test waits for that label to appear.
            waitFor(() -> find(root(bind), "本机号码：13900000002") != null);
            click(root(bind), "确认绑定");
            waitFor(() -> !bind.isShowing());
            // The bound number must be stored both in the server's account and in the SDK's local
            // user info.
            assertEquals("13900000002", AccountApi.find("phbind1").phone);
            assertEquals("13900000002", GameSDK.getInstance(main).getUserInfo().getPhone());
            assertTrue(lastRequest("/user_api/mobile_gateway_auth").secure);
            assertTrue(lastRequest("/user_api/mobile_gateway_verify").secure);
            // The user centre is reached the way a player reaches it: tap the float icon, then its
            // account item. The activity is then built from the intent that click started.
            View content = main.findViewById(android.R.id.content);
            content.findViewWithTag("float_icon").performClick();
            content.findViewWithTag("account").performClick();
            PersonCenterActivity centre = Robolectric.buildActivity(PersonCenterActivity.class,
                    started(PersonCenterActivity.class)).setup().get();
            assertNotNull(centre.getWindow().getDecorView().findViewWithTag("手机：13900000002"));
        } finally {
            InitApi.surfaceStyle = "default_surface";
        }
    }

    @Test
    public void smsBindDialogBindsAPhoneWhenTheGatewayFails() {
        // With no gateway number for this device, the one-key bind cannot succeed and falls back
        // to the SafeBindDialog SMS form.
        MainActivity main = start(null);
        registerAndLogin(main, "phbind2", "secret1");
        loginOnScreen(main, "phbind2", "secret1");
        click(root(ShadowDialog.getLatestDialog()), "本机号码绑定");
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof SafeBindDialog);
        View form = root(ShadowDialog.getLatestDialog());
        type(form, "请输入手机号", "13900000003");
        click(form, "获取验证码");
        // The code field, labelled with sequence number 1, appears only after the code request
        // returns.
        waitFor(() -> find(form, "请输入序号为1的验证码") != null);
        // The code is read from the fake server's record of what it sent to this number.
        type(form, "请输入序号为1的验证码", AccountApi.smsCode("13900000003"));
        click(form, "确认绑定");
        waitFor(() -> "13900000003".equals(GameSDK.getInstance(main).getUserInfo().getPhone()));
        assertEquals("13900000003", AccountApi.find("phbind2").phone);
    }

    @Test
    public void realNameDialogRefusesAnEmptyNameAndSavesAValidOne() {
        // With realNameType "1", the real-name dialog follows the login. It is reset to "0" in the
        // finally block.
        InitApi.realNameType = "1";
        try {
            MainActivity main = start(null);
            registerAndLogin(main, "phreal1", "secret1");
            loginOnScreen(main, "phreal1", "secret1");
            // Closing the bind offer with 以后再说 brings up the real-name dialog next.
            click(root(ShadowDialog.getLatestDialog()), "以后再说");
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog instanceof RealNameDialog);
            View form = root(dialog);
            click(form, "提交认证");
            // Checked without waiting, so the empty-name check runs before any request is made.
            assertEquals("请输入真实姓名", ShadowToast.getTextOfLatestToast());
            type(form, "请输入真实姓名", "张三");
            // A 17-digit number is refused. Its toast comes back asynchronously, unlike the
            // empty-name toast.
            type(form, "请输入身份证号码", "11010119900101123");
            click(form, "提交认证");
            waitFor(() -> "身份证号码格式不正确".equals(ShadowToast.getTextOfLatestToast()));
            // The 18-digit number is accepted. The dialog closes and the name and number are saved
            // locally and on the server.
            type(form, "请输入身份证号码", "110101199001011234");
            click(form, "提交认证");
            waitFor(() -> !dialog.isShowing());
            assertEquals("张三", GameSDK.getInstance(main).getUserInfo().getUserRealName());
            assertEquals("110101199001011234", AccountApi.find("phreal1").idNum);
        } finally {
            InitApi.realNameType = "0";
        }
    }

    @Test
    public void antiAddictionListenerGetsTheServersAnswer() {
        MainActivity main = start(null);
        registerAndLogin(main, "phadult", "secret1");
        // Set on the fake account before login, so the server's anti-addiction answer for this
        // account is adult.
        AccountApi.find("phadult").idNum = "110101199001011234"; // verified as an adult before
        loginOnScreen(main, "phadult", "secret1");
        waitFor(() -> adult != null);
        assertTrue(adult);
    }

    /** The game started, the carrier's number for this device (null: none), the game's listener watched. */
    private MainActivity start(String simPhone) {
        MainActivity main = startGame();
        // The gateway number is keyed by the SDK's device id, so it must be registered after the
        // game has started.
        InitApi.setGatewayPhone(GameSDK.getInstance(main).getDeviceId(), simPhone);
        GameMethod.getInstance().setGameSDKPreventAddictionListener(isAdult -> adult = isAdult);
        return main;
    }
}
