/*
 * Tests the SDK's login screens and its headless login calls by typing into and clicking views
 * found by their visible text or hint, as a player would. Covered are account login with refusals
 * and a login notice, registration, SMS login, saved accounts, password recovery in both login
 * modes, the image-code request and the after-login ad. Every screen is opened through
 * MainActivity.login(). A login counts as done once the Unity player gets sdkLoginSuccess, whose
 * argument is the JSON the game receives. Per-test settings on AccountApi, InitApi and SdkConfig
 * are put back in finally blocks, and the helpers at the end are shared by the tests.
 */
package com.veldezo.shoumeng.sdk.game.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.privozo.zombies.GameTestBase;
import com.privozo.zombies.MainActivity;
import com.unity3d.player.UnityPlayer;
import com.veldezo.shoumeng.sdk.app.api.VerifyCodeApi;
import com.veldezo.shoumeng.sdk.game.GameSDK;
import com.veldezo.shoumeng.sdk.game.activity.widget.CountDownButton;
import com.veldezo.shoumeng.sdk.game.login.activity.LoginActivity;
import com.veldezo.shoumeng.sdk.game.login.activity.RegisterActivity;
import com.veldezo.shoumeng.sdk.game.login.dialog.AdDialog;
import com.veldezo.shoumeng.sdk.game.login.dialog.LoginNoticeDialog;
import com.veldezo.shoumeng.sdk.game.login.callback.LoginCallback;
import com.veldezo.shoumeng.sdk.game.login.callback.RegisterCallback;
import com.veldezo.shoumeng.sdk.game.login.store.AccountStore;
import com.veldezo.shoumeng.sdk.game.model.SendCodeResult;
import com.veldezo.shoumeng.sdk.game.model.UserInfo2;
import com.veldezo.shoumeng.sdk.net.RequestCallback;
import com.veldezo.shoumeng.sdk.util.SdkConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.AccountApi;
import backend.BackendServer;
import backend.InitApi;

/** The login screen, register, SMS login, finding a password, saved accounts, the headless calls. */
public class LoginTest extends GameTestBase {

    @Before
    public void noCountDown() {
        // Static flags outlive a test, so counting is reset before each one.
        CountDownButton.counting = false;
    }

    @Test
    public void accountLoginRefusesEmptyFieldsAndWrongPasswordsThenShowsTheNotice() throws Exception {
        MainActivity main = startGame();
        // The account is registered first so the screen login below has a known password.
        // openLogin clears the Unity messages, so the registration's own sdkLoginSuccess is not
        // mistaken for the screen's.
        registerAndLogin(main, "lgplayer1", "secret1");
        View screen = root(openLogin(main));
        // Empty fields are refused with a toast as soon as the button is pressed, the account
        // first and then the password.
        click(screen, "登录");
        assertEquals("请输入账号", ShadowToast.getTextOfLatestToast());
        type(screen, "请输入账号", "lgplayer1");
        click(screen, "登录");
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        type(screen, "请输入密码", "wrong99");
        click(screen, "登录");
        // A wrong password is refused only after the server answers, so its toast is awaited with
        // waitFor.
        waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));

        // A non-null noticeTitle makes a notice dialog appear after a successful login; the title
        // is cleared in finally so later logins show none.
        InitApi.noticeTitle = "停服公告";
        InitApi.noticeContent = "今晚维护";
        try {
            type(screen, "请输入密码", "secret1");
            click(screen, "登录");
            waitFor(() -> ShadowDialog.getLatestDialog() instanceof LoginNoticeDialog);
            View notice = root(ShadowDialog.getLatestDialog());
            assertNotNull(find(notice, "今晚维护"));
            // While the notice is open the game has not yet been told of the login. The confirm
            // click delivers sdkLoginSuccess, which is read straight after without waiting.
            assertNull(gameLogin());
            click(notice, "确定");
        } finally {
            InitApi.noticeTitle = null;
        }
        JSONObject login = new JSONObject(gameLogin());
        assertEquals("lgplayer1", login.getString("login_account"));
        // The session id the game receives is the one the backend holds for the account.
        assertEquals(AccountApi.find("lgplayer1").sessionId, login.getString("session_id"));
        // The request's secure flag must be set for the login call.
        assertTrue(lastRequest("/user_api/login").secure);
    }

    @Test
    public void registerScreenRegistersAndLogsIn() throws Exception {
        MainActivity main = startGame();
        // lgtaken exists beforehand, so the screen's first attempt meets the duplicate-account
        // refusal.
        registerAndLogin(main, "lgtaken", "secret1");
        LoginActivity login = openLogin(main);
        click(root(login), "注册账号");
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
        View screen = root(register);
        type(screen, "请输入账号", "lgtaken");
        type(screen, "请输入6~20位密码", "secret2");
        click(screen, "注册并登录");
        waitFor(() -> "该账号已被注册".equals(ShadowToast.getTextOfLatestToast()));
        // The password typed before stays in its field, so only the account changes for the second
        // attempt.
        type(screen, "请输入账号", "lgnewbie");
        click(screen, "注册并登录");
        waitFor(() -> gameLogin() != null);
        assertEquals("lgnewbie", new JSONObject(gameLogin()).getString("login_account"));
        // Success both tells the game and finishes the register screen; the backend keeps the
        // password as typed.
        assertTrue(register.isFinishing());
        assertEquals("secret2", AccountApi.find("lgnewbie").password);
        assertTrue(lastRequest("/user_api/register").secure);
    }

    @Test
    public void smsLoginWithTheCodeSentToThePhone() throws Exception {
        MainActivity main = startGame();
        View screen = root(openLogin(main)); // loginMode 0: the SMS screen is made when it is first asked for
        click(screen, "短信登录");
        type(screen, "请输入手机号", "13811110001");
        click(screen, "获取验证码");
        // The code field appears only after a successful send, with a hint naming the code's
        // serial number, 1 for the first code.
        waitFor(() -> find(screen, "请输入序号为1的验证码") != null);
        // Guarantees a wrong code: if the real code is 000000 it types 111111, otherwise 000000.
        type(screen, "请输入序号为1的验证码", "000000".equals(AccountApi.smsCode("13811110001")) ? "111111" : "000000");
        click(screen, "登录");
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        type(screen, "请输入序号为1的验证码", AccountApi.smsCode("13811110001"));
        click(screen, "登录");
        waitFor(() -> gameLogin() != null);
        // For SMS login the login account is the phone number itself.
        assertEquals("13811110001", new JSONObject(gameLogin()).getString("login_account"));
    }

    @Test
    public void savedAccountsArePickedAndDeleted() throws Exception {
        MainActivity main = startGame();
        registerAndLogin(main, "lgsaved1", "secret1");
        registerAndLogin(main, "lgsaved2", "secret2");
        // Logging in on the screen is what saves an account, and lgsaved2 logs in last, so it
        // heads the list.
        loginOnScreen(main, "lgsaved1", "secret1");
        loginOnScreen(main, "lgsaved2", "secret2");

        View screen = root(openLogin(main));
        // The ▼ button opens the drop-down list of saved accounts.
        click(screen, "▼");
        ListView list = (ListView) find(screen, ListView.class);
        int saved = list.getCount(); // most recent first (earlier tests' accounts come back from the user-data cache)
        // Position 1 is the second most recent account, lgsaved1; picking it fills both fields and
        // hides the list again.
        list.performItemClick(null, 1, 1);
        assertEquals("lgsaved1", ((EditText) find(screen, "请输入账号")).getText().toString());
        assertEquals("secret1", ((EditText) find(screen, "请输入密码")).getText().toString());
        assertEquals(View.GONE, list.getVisibility());

        click(screen, "▼");
        // The delete button lives in each row's view. getView(0) builds the row for lgsaved2, and
        // its delete removes that account from the list and from AccountStore, so lgsaved1 moves
        // to first and the count drops by one.
        click(list.getAdapter().getView(0, null, list), "删除");
        assertEquals(saved - 1, list.getCount());
        assertEquals("lgsaved1", AccountStore.getAccounts(main).get(0).get("name"));
        assertEquals(saved - 1, AccountStore.getAccounts(main).size());
    }

    @Test
    public void passwordFoundBySmsInTheDialogAndOnTheLoginScreen() throws Exception {
        MainActivity main = startGame();
        registerAndLogin(main, "lgforget1", "oldpass1");
        registerAndLogin(main, "lgforget2", "oldpass2");
        // The phones are set directly on the backend's records, since finding a password by SMS
        // goes through a bound phone.
        AccountApi.find("lgforget1").phone = "13822220001"; // phones bound earlier
        AccountApi.find("lgforget2").phone = "13822220002";

        // loginMode 0: FindPasswordDialog (RetrievePasswordView, whose code field takes 4 digits)
        AccountApi.smsCodeLength = 4;
        // Declared outside the try so the dialog can still be checked after the finally.
        Dialog dialog;
        try {
            click(root(openLogin(main)), "忘记密码");
            dialog = ShadowDialog.getLatestDialog();
            View form = root(dialog);
            type(form, "输入手机号", "13822220001");
            click(form, "发送");
            waitFor(() -> find(form, "请输入序号为1的验证码") != null);
            type(form, "请输入序号为1的验证码", AccountApi.smsCode("13822220001"));
            EditText newPassword = (EditText) find(form, "输入6~20位的新密码");
            // The new-password field masks its input while its input class stays plain text.
            assertTrue(newPassword.getTransformationMethod() instanceof PasswordTransformationMethod);
            assertEquals(InputType.TYPE_CLASS_TEXT, newPassword.getInputType() & InputType.TYPE_MASK_CLASS);
            newPassword.setText("pass2024");
            Thread.sleep(3000); // the form takes one click per 3 s
            click(form, "重置密码并登录");
            waitFor(() -> gameLogin() != null);
        } finally {
            // Restored in finally so that later sends go back to 6-digit codes.
            AccountApi.smsCodeLength = 6;
        }
        // A successful reset dismisses the dialog and logs in as the account bound to that phone,
        // with the new password stored.
        assertFalse(dialog.isShowing());
        assertEquals("lgforget1", new JSONObject(gameLogin()).getString("login_account"));
        assertEquals("pass2024", AccountApi.find("lgforget1").password);
        assertTrue(lastRequest("/user_api/forget_password").secure);

        // loginMode 1: FindPasswordView, then VerifyMessageView
        SdkConfig.loginMode = 1;
        try {
            View screen = root(openLogin(main));
            click(screen, "忘记密码");
            // In this mode the field takes a phone or an account; a phone is given here.
            type(screen, "请输入绑定的手机号或账号", "13822220002");
            click(screen, "短信验证");
            // The reset view shows once the code has been sent, so its text is awaited before the
            // code is typed.
            waitFor(() -> find(screen, "重置密码") != null);
            type(screen, "请输入序号为1的验证码", AccountApi.smsCode("13822220002"));
            type(screen, "请输入6~20位新密码", "newpass2");
            click(screen, "重置密码并登录");
            waitFor(() -> gameLogin() != null);
        } finally {
            SdkConfig.loginMode = 0;
        }
        assertEquals("lgforget2", new JSONObject(gameLogin()).getString("login_account"));
        assertEquals("newpass2", AccountApi.find("lgforget2").password);
    }

    @Test
    public void imageCodeAskedForAfterSendingIsForThePhoneTyped() {
        MainActivity main = startGame();
        registerAndLogin(main, "lgimage1", "oldpass1");
        AccountApi.find("lgimage1").phone = "13822220003";
        List<String> sent = new ArrayList<String>();
        for (int i = 0; i < 3; i++) { // from the 4th code on, the server asks for an image code
            // Three direct sends for the same phone use up the codes the server gives without an
            // image code, so the form's send below is answered with an image-code request.
            VerifyCodeApi.sendVerifyCode(main, 0, 3, "13822220003", "", "", "", "", new RequestCallback<SendCodeResult>() {
                public void onSuccess(SendCodeResult result) {
                    sent.add(result.getCode());
                }

                public void onFailure(int code, String message) {
                    sent.add(message);
                }
            });
        }
        // Every send adds one entry, the code or the failure message, so a size of 3 means all
        // have replied.
        waitFor(() -> sent.size() == 3);
        click(root(openLogin(main)), "忘记密码");
        View form = root(ShadowDialog.getLatestDialog());
        type(form, "输入手机号", "13822220003");
        // The previous newest request is kept so that a reference comparison can tell when the
        // send below has produced a new one.
        BackendServer.Request before = lastRequest("/user_api/get_verify_code");
        click(form, "发送");
        waitFor(() -> lastRequest("/user_api/get_verify_code") != before);
        assertEquals("13822220003", lastRequest("/user_api/get_verify_code").params.get("phone"));
        // The image-code field appearing shows the server asked for one, for the phone typed in
        // the form.
        assertNotNull(find(form, "输入右图验证码"));
    }

    @Test
    public void headlessRegisterLoginAndSmsLogin() {
        MainActivity main = startGame();
        GameSDK sdk = GameSDK.getInstance(main);
        List<String> results = new ArrayList<String>();
        LoginCallback login = new LoginCallback() {
            public void onLoginSuccess(UserInfo2 user) {
                results.add("ok " + user.getLoginAccount());
            }

            public void onLoginFailed(int code, String message) {
                results.add(code + " " + message);
            }
        };
        RegisterCallback register = new RegisterCallback() {
            public void onRegisterSuccess(UserInfo2 user) {
                login.onLoginSuccess(user);
            }

            public void onRegisterFailed(int code, String message) {
                login.onLoginFailed(code, message);
            }
        };
        // Each waitFor holds back the next call until the previous reply arrived, so results
        // follow call order: register, duplicate register (1003), wrong password (1002), right
        // password.
        sdk.registerByAccount("lghead1", "secret1", register);
        waitFor(() -> results.size() == 1);
        sdk.registerByAccount("lghead1", "secret1", register);
        waitFor(() -> results.size() == 2);
        sdk.loginByAccount("lghead1", "wrong99", login);
        waitFor(() -> results.size() == 3);
        sdk.loginByAccount("lghead1", "secret1", login);
        waitFor(() -> results.size() == 4);
        // The right-password login replaces the user info with a session id the backend holds for
        // the account.
        assertEquals(AccountApi.find("lghead1").sessionId, sdk.getUserInfo().getSessionId());

        VerifyCodeApi.sendVerifyCode(main, 0, VerifyCodeApi.SERVICE_LOGIN, "13833330001", "", "", "", "",
                new RequestCallback<SendCodeResult>() {
                    public void onSuccess(SendCodeResult result) {
                        results.add(result.getMessage());
                    }

                    public void onFailure(int code, String message) {
                        results.add(message);
                    }
                });
        // The send reports success with the message checked below.
        waitFor(() -> results.size() == 5);
        // The SMS login succeeds for a phone never registered before, and the login account
        // becomes that phone.
        sdk.loginByVerifyCode("13833330001", AccountApi.smsCode("13833330001"), login);
        waitFor(() -> results.size() == 6);
        assertEquals(Arrays.asList("ok lghead1", "1003 该账号已被注册", "1002 密码错误", "ok lghead1", "验证码已发送",
                "ok 13833330001"), results);
        assertEquals("13833330001", sdk.getUserInfo().getLoginAccount());
    }

    @Test
    public void loginAdShowsAfterALoginOpensItsPageAndCloses() {
        MainActivity main = startGame();
        registerAndLogin(main, "lgad1", "secret1");
        InitApi.loginAdType = "4"; // a link page
        InitApi.loginAdLink = "http://www.gamehub.example/event.html";
        try {
            loginOnScreen(main, "lgad1", "secret1");
            // The ad settings are read with the login, so the ad dialog appears after the screen
            // login.
            waitFor(() -> ShadowDialog.getLatestDialog() instanceof AdDialog);
        } finally {
            InitApi.loginAdType = null;
        }
        AdDialog ad = (AdDialog) ShadowDialog.getLatestDialog();
        // The dialog can exist before it shows, so isShowing is awaited.
        waitFor(ad::isShowing);
        // The view with id 2 is the ad's content; clicking it starts an activity carrying the link
        // in its "url" extra.
        root(ad).findViewById(2).performClick();
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals("http://www.gamehub.example/event.html", page.getStringExtra("url"));
        ArrayList<View> close = new ArrayList<View>();
        // The close button is found by its content description.
        root(ad).findViewsWithText(close, "dialog-image-close", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        close.get(0).performClick();
        assertFalse(ad.isShowing());

        // An AdDialog built directly, with no ad settings, still shows.
        AdDialog plain = new AdDialog(main);
        plain.show();
        assertTrue(plain.isShowing());
    }

    // ---- a player's hands ----

    /** MainActivity.login() as the game calls it; the login screen it opens. */
    static LoginActivity openLogin(MainActivity main) {
        // Messages are cleared first so that gameLogin only sees the login made on this screen.
        UnityPlayer.getMessages().clear();
        main.login();
        // login() starts the screen asynchronously. peekNextStartedActivity leaves the intent
        // queued, so getNextStartedActivity can take it below.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        // Robolectric only records the intent, so the LoginActivity is built and set up from it
        // here.
        return Robolectric.buildActivity(LoginActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    static void loginOnScreen(MainActivity main, String account, String password) {
        View screen = root(openLogin(main));
        type(screen, "请输入账号", account);
        type(screen, "请输入密码", password);
        click(screen, "登录");
        // Waits until the game has received sdkLoginSuccess.
        waitFor(() -> gameLogin() != null);
    }

    /** What the game got through sdkLoginSuccess, or null. */
    static String gameLogin() {
        // Returns the argument of the first sdkLoginSuccess message in send order; messages are
        // object, method and argument arrays.
        for (String[] message : UnityPlayer.getMessages()) {
            if (message[1].equals("sdkLoginSuccess")) {
                return message[2];
            }
        }
        return null;
    }

    static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    static View root(Dialog dialog) {
        return dialog.getWindow().getDecorView();
    }

    /**
     * If no shown view has this hint, find returns null and the cast call throws instead of
     * failing an assertion.
     */
    static void type(View root, String hint, String text) {
        ((EditText) find(root, hint)).setText(text);
    }

    static void click(View root, String text) {
        View view = find(root, text);
        assertNotNull("nothing shows " + text, view);
        view.performClick();
    }

    /** The first shown view whose text or hint is this text, or which is of this class. */
    static View find(View view, Object what) {
        // A hidden view hides its subtree, so views of a screen that is not shown are never
        // matched.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // && binds tighter than ||: a view matches by its exact class or, as a TextView, by its
        // text or hint. A missing hint becomes the string "null".
        if (what.equals(view.getClass()) || view instanceof TextView
                && (what.equals(((TextView) view).getText().toString()) || what.equals(String.valueOf(((TextView) view).getHint())))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            // Children are searched from last to first, so among overlapping siblings the one
            // drawn on top is found first.
            for (int i = ((ViewGroup) view).getChildCount() - 1; i >= 0; i--) {
                View found = find(((ViewGroup) view).getChildAt(i), what);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
