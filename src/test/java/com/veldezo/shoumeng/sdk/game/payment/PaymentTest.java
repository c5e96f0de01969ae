/*
 * Tests the payment flow from the game's pay JSON to the result message the game receives through
 * UnityPlayer. Each test logs in a fresh account, calls pay, picks a pay way from the AlertDialog
 * picker, and then checks three things: the get_order_id request the fake backend recorded, the
 * parameters handed to the IpaynowPlugin stub, and the PaySuccess or exitPay message. The plugin
 * stub's next result code decides the outcome; when no code is set, the game gets exitPay.
 * Separate tests check the NowPay result-code mapping and the serverMode-dependent keys of
 * PayOrderInfo's JSON.
 */
package com.veldezo.shoumeng.sdk.game.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import com.ipaynow.plugin.api.IpaynowPlugin;
import com.ipaynow.plugin.manager.route.dto.ResponseParams;
import com.privozo.zombies.GameTestBase;
import com.privozo.zombies.MainActivity;
import com.unity3d.player.UnityPlayer;
import com.veldezo.shoumeng.sdk.game.GameSDK;
import com.veldezo.shoumeng.sdk.game.model.UserInfo2;
import com.veldezo.shoumeng.sdk.game.payment.view.PayWayPreference;
import com.veldezo.shoumeng.sdk.util.SdkConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import backend.BackendServer;

/** The game's pay JSON, the pay-way picker, the order from the server, the plugin, the result. */
public class PaymentTest extends GameTestBase {

    private MainActivity loggedIn(String account) {
        MainActivity main = startGame();
        registerAndLogin(main, account, "pass1234");
        return main;
    }

    /** The game's call; returns the pay-way picker it opens. */
    private AlertDialog pay(MainActivity main, String orderId, String amt) {
        // The JSON is built by concatenation without escaping, so orderId and amt must not contain
        // double quotes. The other fields are fixed for every test.
        main.pay("{\"serverId\":\"7\",\"order_id\":\"" + orderId + "\",\"amt\":\"" + amt + "\",\"productName\":\"钻石\","
                + "\"serverName\":\"一区\",\"role_name\":\"勇士\",\"level\":\"10\",\"vip\":\"1\"}");
        // pay returns before the picker appears, so the test waits until the latest alert dialog
        // is actually showing.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static List<CharSequence> items(AlertDialog picker) {
        return Arrays.asList(shadowOf(picker).getItems());
    }

    private static void pick(AlertDialog picker, String name) {
        // The name must match an item label exactly, because the index comes from indexOf on the
        // picker's items.
        shadowOf(picker).clickOnItem(items(picker).indexOf(name));
    }

    /** Waits for the game's next pay message and returns its method. */
    private static String gameResult() {
        waitFor(() -> payMessage() != null);
        return payMessage();
    }

    private static String payMessage() {
        // m[1] is the method the SDK sent to the game. The first pay message in the list wins, so
        // tests clear the list before starting a second payment.
        for (String[] m : UnityPlayer.getMessages()) {
            if (m[1].equals("PaySuccess") || m[1].equals("exitPay")) {
                return m[1];
            }
        }
        return null;
    }

    private static Map<String, String> orderRequest(String cpOrderId) {
        for (BackendServer.Request r : BackendServer.requests()) {
            // Matches on cp_order_id so that orders from earlier payments in the same test are
            // skipped. The AssertionError makes a missing order fail the test.
            if (r.path.equals("/recharge_api/get_order_id") && cpOrderId.equals(r.params.get("cp_order_id"))) {
                return r.params;
            }
        }
        throw new AssertionError("no get_order_id for " + cpOrderId);
    }

    @Test
    public void nowAlipayUnpaidAnswerReachesGameAsExitPay() {
        MainActivity main = loggedIn("payer01");
        // No next result is set on the plugin, so the payment does not count as paid and the game
        // gets exitPay.
        pick(pay(main, "CP-A1", "600"), "支付宝");
        assertEquals("exitPay", gameResult());
        Map<String, String> order = orderRequest("CP-A1");
        assertEquals("600", order.get("total_fee"));
        assertEquals("7", order.get("game_server_id"));
        assertEquals("272", order.get("pay_id"));
        // The plugin's parameter string must carry pay_id and total_fee adjacent, in that order.
        assertTrue(IpaynowPlugin.getLastPayParams().contains("pay_id=272&total_fee=600"));
        // The chosen pay way is saved even though the payment did not succeed.
        assertEquals(PayWayFactory.PAY_NOW_ALIPAY, PayWayPreference.get(main));
    }

    @Test
    public void nowWxPaidReachesGameAsPaySuccessAndComesFirstNextTime() {
        MainActivity main = loggedIn("payer02");
        // "00" is the plugin's paid code, according to the mapping checked in pluginResultCodes.
        IpaynowPlugin.setNextResult("00");
        pick(pay(main, "CP-W1", "0.01"), "微信支付");
        assertEquals("PaySuccess", gameResult());
        Map<String, String> order = orderRequest("CP-W1");
        // The amount "0.01" reaches the server as total_fee "1", while "600" in the other tests is
        // sent as "600".
        assertEquals("1", order.get("total_fee"));
        assertEquals("73", order.get("pay_id"));
        assertEquals("2", order.get("payway"));

        // the last pay way used is offered first; closing the picker cancels the payment
        UnityPlayer.getMessages().clear();
        AlertDialog picker = pay(main, "CP-W2", "600");
        assertEquals("微信支付", items(picker).get(0));
        // Cancelling the picker, rather than picking an item, must still end the payment with
        // exitPay.
        picker.cancel();
        assertEquals("exitPay", gameResult());
    }

    @Test
    public void nowWxProgramPluginErrorReachesGameAsExitPay() {
        MainActivity main = loggedIn("payer03");
        // "03" is neither paid nor cancelled, so it counts as a plugin failure.
        IpaynowPlugin.setNextResult("03");
        pick(pay(main, "CP-P1", "600"), "微信小程序支付");
        assertEquals("exitPay", gameResult());
        assertEquals("274", orderRequest("CP-P1").get("pay_id"));
        assertEquals(PayWayFactory.PAY_NOW_WX_PROGRAM, PayWayPreference.get(main));
    }

    @Test
    public void refusedOrderIsAFailedPaymentWithoutThePlugin() {
        MainActivity main = loggedIn("payer04");
        String pluginParams = IpaynowPlugin.getLastPayParams();
        // An amount of "0" makes the server refuse the order. assertSame shows the plugin's last
        // parameters were never replaced, meaning the plugin was not called.
        pick(pay(main, "CP-R1", "0"), "支付宝");
        assertEquals("exitPay", gameResult());
        assertSame(pluginParams, IpaynowPlugin.getLastPayParams());

        // NowPay's parser refuses the order too: the session the server does not know
        UnityPlayer.getMessages().clear();
        UserInfo2 user = GameSDK.getInstance(main).getUserInfo();
        // A session id the server does not know makes it refuse the order. The user info is saved
        // so that the pay request uses the stale id.
        user.setSessionId("stale");
        GameSDK.getInstance(main).saveUserInfo(user);
        pick(pay(main, "CP-R2", "600"), "微信支付");
        assertEquals("exitPay", gameResult());
        assertSame(pluginParams, IpaynowPlugin.getLastPayParams());
    }

    @Test
    public void webPayWayOpensThePayPageAndItsCloseCancels() {
        MainActivity main = loggedIn("payer05");
        pick(pay(main, "CP-H1", "600"), "支付宝网页支付");
        // A one-element array lets the lambda hand the captured intent back out.
        Intent[] page = new Intent[1];
        waitFor(() -> {
            // Each call takes the next started activity from the queue. Starts with a different
            // request code are skipped until the pay page appears.
            ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
            if (started != null && started.requestCode == OrderPay.PAY_PAGE_REQUEST) {
                page[0] = started.intent;
            }
            return page[0] != null;
        });
        assertEquals("inside_webview", page[0].getStringExtra("type"));
        assertTrue(page[0].getStringExtra("url").contains("/recharge_api/pay_page?order_id=SM"));
        // No result reaches the game while the pay page is open.
        assertNull(payMessage());
        shadowOf(main).receiveResult(page[0], Activity.RESULT_CANCELED, null);
        assertEquals("exitPay", gameResult());
    }

    /** The plugin's result codes: "00" paid, "02" cancelled, any other a failure with its error. */
    @Test
    public void pluginResultCodes() {
        List<String> got = new ArrayList<String>();
        NowAlipayPay alipay = new NowAlipayPay();
        alipay.setPayResultListener(recorder(got));
        // Trace: "00" gives paid and "02" gives cancelled. "01" gives onPayFailed with code -1 and
        // message errorCode + ":" + respMsg, which is "E01:msg".
        for (String code : new String[] { "00", "02", "01", "03", "09" }) {
            ResponseParams r = new ResponseParams();
            r.respCode = code;
            r.errorCode = "E" + code;
            r.respMsg = "msg";
            alipay.onIpaynowTransResult(r);
        }
        assertEquals(Arrays.asList("paid", "cancelled", "-1 E01:msg", "-1 E03:msg", "-1 E09:msg"), got);

        // NowPay also takes the result as activity-result extras; no data or an unknown code: nothing
        got.clear();
        NowPay nowPay = new NowWxPay();
        nowPay.setPayResultListener(recorder(got));
        for (String code : new String[] { "00", "02", "01", "09" }) {
            // The result code passed here is 0. The outcome depends only on the respCode extra.
            nowPay.onActivityResult(1, 0, new Intent().putExtra("respCode", code).putExtra("errorCode", "E").putExtra("respMsg", "m"));
        }
        nowPay.onActivityResult(1, 0, null);
        // Here "01" fails with "E:m", the unknown "09" produces no callback, and a null Intent
        // produces none either, unlike the plugin callback above where "09" is a failure.
        assertEquals(Arrays.asList("paid", "cancelled", "-1 E:m"), got);
    }

    /** buildPayJson's keys follow SdkConfig.serverMode: 2/3 the device_code set, 0/1 the device_id set, else none. */
    @Test
    public void payJsonKeysFollowServerMode() throws Exception {
        PayOrderInfo info = new PayOrderInfo();
        info.setDeviceId("dev");
        info.setUserId("acc");
        info.setTotalFee(600);
        // serverMode is static, so it is restored in the finally block to avoid leaking into other
        // tests.
        int saved = SdkConfig.serverMode;
        try {
            SdkConfig.serverMode = 3;
            JSONObject json = info.buildPayJson(RuntimeEnvironment.getApplication());
            assertEquals("dev", json.getString("device_code"));
            assertEquals("acc", json.getString("login_account"));
            // total_fee stays the int that was set, not a string.
            assertEquals(600, json.get("total_fee"));
            assertEquals("", json.getString("refer_param"));
            // Mode 3 uses device_code and login_account, and it does not add device_id.
            assertFalse(json.has("device_id"));

            SdkConfig.serverMode = 1;
            json = info.buildPayJson(RuntimeEnvironment.getApplication());
            assertEquals("dev", json.getString("device_id"));
            assertEquals("acc", json.getString("user_id"));
            // Mode 1 uses device_id and user_id. It has neither device_code nor imei.
            assertFalse(json.has("device_code") || json.has("imei"));

            SdkConfig.serverMode = 4;
            // Any mode outside 0 to 3 gives an empty object, yet the card-pay JSON below still
            // carries its payway.
            assertEquals(0, info.buildPayJson(RuntimeEnvironment.getApplication()).length());
            json = new JSONObject(info.buildCardPayJsonString(RuntimeEnvironment.getApplication()));
            assertEquals(PayWayFactory.PAY_WANYOUBI, json.getString("payway"));
        } finally {
            SdkConfig.serverMode = saved;
        }
    }

    /**
     * Records each callback as a string so that a whole sequence of results can be compared in a
     * single assertEquals.
     */
    private static PayResultListener recorder(final List<String> got) {
        return new PayResultListener() {
            public void onPaySuccess() {
                got.add("paid");
            }

            public void onPayCancelled() {
                got.add("cancelled");
            }

            public void onPayFailed(int code, String message) {
                got.add(code + " " + message);
            }
        };
    }
}
