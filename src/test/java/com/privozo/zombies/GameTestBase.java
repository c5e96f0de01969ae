/*
 * Shared setup for the Robolectric tests. Before each test it clears static state left by earlier
 * tests and starts BackendServer; tests then drive the program as a player would, through the
 * splash into MainActivity. waitFor is how every test awaits asynchronous work: it alternates a
 * real 10 ms sleep, which lets requests on other threads progress, with draining the paused main
 * looper, where their callbacks run. lastRequest reads what the server received, and
 * registerAndLogin uses waitFor to return a registered user.
 */
package com.privozo.zombies;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.unity3d.player.UnityPlayer;
import com.veldezo.shoumeng.sdk.game.GameSDK;
import com.veldezo.shoumeng.sdk.game.login.callback.RegisterCallback;
import com.veldezo.shoumeng.sdk.game.model.UserInfo2;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import backend.BackendServer;

/** Starts the stand-in servers and the program as a player would: splash, then the game. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {

    @Before
    public void startBackend() {
        // Static state outlives a test; each test starts the program afresh.
        ReflectionHelpers.setStaticField(SplashActivity.class, "mActivity", null);
        ReflectionHelpers.setStaticField(GameSDK.class, "instance", null);
        GameSDK.showFloatView = false;
        UnityPlayer.getMessages().clear();
        // The server starts after the reset and before any activity is built, so the SDK's first
        // requests have somewhere to go.
        BackendServer.start();
    }

    /** SplashActivity, its 2 s splash, then MainActivity until the SDK is initialised. */
    protected MainActivity startGame() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, splash()).setup().get();
        // Returns only after init has finished, so callers can use SDK methods right away.
        waitFor(() -> GameSDK.getInstance(main).isSdkInited());
        return main;
    }

    /** SplashActivity and its 2 s splash; what it opens. */
    protected static Intent splash() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The splash only starts the next activity after its delay, and a paused looper runs that
        // delay only when its clock is advanced this far.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertNotNull("the splash opened nothing", next);
        return next;
    }

    /** The last request the stand-in servers got for a path ending so, or null. */
    public static BackendServer.Request lastRequest(String pathEnd) {
        BackendServer.Request last = null;
        // Every request is scanned and a later match overwrites an earlier one, so the newest
        // wins; e.g. with two "/sdk_init" requests the second is returned, and with none the
        // result is null.
        for (BackendServer.Request request : BackendServer.requests()) {
            if (request.path.endsWith(pathEnd)) {
                last = request;
            }
        }
        return last;
    }

    /** Runs the main looper until the condition holds; fails after 20 s. */
    protected static void waitFor(BooleanSupplier condition) {
        // The deadline is in real wall-clock time rather than Robolectric's virtual clock, so work
        // on other threads gets real time to finish.
        long deadline = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                // fail throws AssertionError, which ends the loop and the test.
                fail("condition not met within 20 s");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            // Tasks posted to the main looper by other threads only run when it is idled, so each
            // sleep is followed by a drain.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Registers an account through the SDK and returns the user from the success callback; a
     * refused registration fails the test at once. The account name must be new on the server, so
     * callers vary it or pick it per test.
     */
    protected UserInfo2 registerAndLogin(MainActivity main, String account, String password) {
        UserInfo2[] user = new UserInfo2[1];
        GameSDK.getInstance(main).registerByAccount(account, password, new RegisterCallback() {
            @Override
            public void onRegisterSuccess(UserInfo2 userInfo) {
                user[0] = userInfo;
            }

            @Override
            public void onRegisterFailed(int code, String message) {
                fail("register failed: " + code + " " + message);
            }
        });
        waitFor(() -> user[0] != null);
        return user[0];
    }
}
