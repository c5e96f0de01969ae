/*
 * Tests AsyncRequest2 end to end against the fake BackendServer. The request parses the reply with
 * UserInfoParser and reports to callbacks that store the user or the failure code in fields. The
 * loading dialog is shown on execute and dismissed on completion, and cancelling it cancels the
 * request so neither callback runs.
 */
package com.veldezo.shoumeng.sdk.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.privozo.zombies.GameTestBase;
import com.veldezo.shoumeng.sdk.game.dialog.LoadingDialog;
import com.veldezo.shoumeng.sdk.game.model.UserInfo2;
import com.veldezo.shoumeng.sdk.game.response.UserInfoParser;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import backend.BackendServer;

/** A request's answer reaches onSuccess parsed; every kind of failure reaches onFailure. */
public class AsyncRequest2Test extends GameTestBase {
    private Activity activity;
    private UserInfo2 user;
    /**
     * Holds the failure code and stays null until onFailure runs, which is why failureOf waits on
     * it.
     */
    private Integer failure;

    @Before
    public void openActivity() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private AsyncRequest2<UserInfo2> request() {
        return new AsyncRequest2<UserInfo2>(activity, new UserInfoParser(), new RequestCallback<UserInfo2>() {
            @Override
            public void onSuccess(UserInfo2 result) {
                user = result;
            }

            @Override
            public void onFailure(int code, String message) {
                failure = code;
            }
        });
    }

    /**
     * failure must be null before each call, because the wait stops as soon as it is set. That is
     * why the caller clears it between cases.
     */
    private int failureOf(String... args) {
        request().execute(args);
        waitFor(() -> failure != null || user != null);
        assertEquals(null, user);
        return failure;
    }

    @Test
    public void parsedAnswerReachesOnSuccessAndDismissesTheDialog() {
        // The route echoes the posted name back as core_user, so the test can check that the
        // parameter arrived.
        BackendServer.route("/test/user", r -> "{\"code\":\"0\",\"data\":{\"core_user\":\"" + r.params.get("name") + "\"}}");
        AsyncRequest2<UserInfo2> request = request();
        LoadingDialog dialog = LoadingDialog.create(activity);
        dialog.setContent("加载中...");
        request.setLoadingDialog(dialog);
        // The first argument is the URL and the second is the body. The dialog is already showing
        // when execute returns.
        request.execute("https://passport.example/test/user", "name=u1");
        assertTrue(dialog.isShowing());
        waitFor(() -> user != null);
        assertEquals("u1", user.getCoreUser());
        assertFalse(dialog.isShowing());
        List<BackendServer.Request> log = BackendServer.requests();
        // A request with parameters goes out as a POST.
        assertEquals("POST", log.get(log.size() - 1).method);
    }

    @Test
    public void failuresReachOnFailure() {
        BackendServer.route("/test/boom", r -> {
            throw new IllegalStateException("boom");
        });
        BackendServer.route("/test/html", r -> "<html>维护中</html>");
        // Cases: an unrouted path gives 404, a throwing handler gives 500, a non-JSON body gives
        // ERROR_PARSE, and a refused connection on port 1 gives ERROR_NETWORK.
        assertEquals(404, failureOf("http://passport.example/test/none"));
        failure = null;
        assertEquals(500, failureOf("http://passport.example/test/boom", "a=1"));
        failure = null;
        assertEquals(AsyncRequest2.ERROR_PARSE, failureOf("http://passport.example/test/html"));
        failure = null;
        assertEquals(AsyncRequest2.ERROR_NETWORK, failureOf("http://localhost:1/test/user"));
    }

    @Test
    public void cancellingTheDialogCancelsTheRequest() throws Exception {
        // The handler replies after 300 ms, well after the dialog is cancelled.
        BackendServer.route("/test/slow", r -> {
            Thread.sleep(300);
            return "{\"code\":\"0\",\"data\":{}}";
        });
        AsyncRequest2<UserInfo2> request = request();
        LoadingDialog dialog = LoadingDialog.create(activity);
        dialog.bindRequest(request);
        request.setLoadingDialog(dialog);
        request.execute("http://passport.example/test/slow");
        dialog.cancel();
        // The test sleeps longer than the handler's delay, so a late reply would have had time to
        // reach a callback. Both fields staying null shows that none did.
        Thread.sleep(600);
        waitFor(() -> request.getStatus() == android.os.AsyncTask.Status.FINISHED);
        assertTrue(request.isCancelled());
        assertEquals(null, user);
        assertEquals(null, failure);
    }
}
