/*
 * Covers the calls the game makes into the SDK through MainActivity and GameMethod, and what comes
 * back to the Unity player, against the local BackendServer. The tests check the init request's
 * parameters, that a refused init reaches the game's listener, that role data lands in GameSDK's
 * static fields, and that logout produces a Unity message only while a user is logged in. Each
 * test starts from startGame, and results are awaited with waitFor because callbacks arrive on the
 * main looper.
 */
package com.privozo.zombies;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.text.TextUtils;

import com.unity3d.player.UnityPlayer;
import com.veldezo.shoumeng.sdk.game.GameSDK;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import backend.BackendServer;
import backend.InitApi;
import mobi.shoumeng.integrate.game.GameSDKInitListener;
import mobi.shoumeng.integrate.game.method.GameMethod;

/** The game's calls through GameMethod to the SDK and back to the Unity player. */
public class GameMethodTest extends GameTestBase {

    @Test
    public void startInitsTheSdkForTheGame() {
        MainActivity main = startGame();
        BackendServer.Request init = lastRequest("/sdk_init");
        assertEquals("1", init.params.get("game_id"));
        assertEquals("10001", init.params.get("serial_id")); // data.sm's SERIAL_ID
        assertTrue(GameSDK.showFloatView);
        assertEquals("1", GameSDK.getInstance(main).getInitInfo().getLoginType());
        // the game started again in the same process: its splash opens the game again
        assertEquals(MainActivity.class.getName(), splash().getComponent().getClassName());
    }

    @Test
    public void refusedInitReachesTheGamesInitListener() {
        MainActivity main = startGame();
        List<String> results = new ArrayList<String>();
        // The listener is replaced before onCreate runs a second init, so that init's outcome
        // lands in this list and not in the game's own listener.
        GameMethod.getInstance().setGameSDKInitListener(new GameSDKInitListener() {
            public void onInitSuccess() {
                results.add("ok");
            }

            public void onInitFailed(int code, String message) {
                results.add(message);
            }
        });
        // A non-null initRefusal makes the init endpoint refuse, with this text as the message. It
        // is cleared in finally so that later tests get a normal init.
        InitApi.initRefusal = "游戏维护中";
        try {
            GameMethod.getInstance().onCreate(main);
            waitFor(() -> results.size() == 1);
        } finally {
            InitApi.initRefusal = null;
        }
        assertEquals("游戏维护中", results.get(0));
    }

    @Test
    public void roleDataReachesTheSdk() {
        MainActivity main = startGame();
        // The time modulo 100000000 adds up to eight digits, e.g. "role12345678", so each run
        // registers an account name not used before.
        registerAndLogin(main, "role" + System.currentTimeMillis() % 100000000, "pass1234");
        main.enterServer("{\"role_id\":\"r7\",\"role_name\":\"战士\",\"serverId\":\"3\",\"serverName\":\"三区\","
                + "\"guildName\":\"前锋\",\"vip\":\"2\",\"level\":\"10\",\"create_time\":\"1700000000\"}");
        waitFor(() -> "战士".equals(GameSDK.roleName));
        assertEquals("r7", GameSDK.roleId);
        assertEquals("三区", GameSDK.serverName);
        assertEquals("2", GameSDK.roleVip);
        assertEquals("10", GameSDK.roleLevel);

        main.reportRoleData("{\"role_id\":\"r7\",\"role_name\":\"战士\",\"serverId\":\"3\",\"serverName\":\"三区\","
                + "\"guildName\":\"前锋\",\"vip\":\"2\",\"level\":\"11\",\"create_time\":\"1700000000\"}");
        // Only the level differs from the enterServer data, so seeing 11 proves reportRoleData
        // overwrote what enterServer set.
        waitFor(() -> "11".equals(GameSDK.roleLevel));
    }

    @Test
    public void logoutSwitchesTheAccountOnlyWhenLoggedIn() {
        MainActivity main = startGame();
        List<String[]> messages = UnityPlayer.getMessages();
        main.logout();
        // idle() runs every pending main-looper task without advancing the clock. An empty message
        // list afterwards therefore shows that logout sent nothing while no one was logged in.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, messages.size());

        registerAndLogin(main, "out" + System.currentTimeMillis() % 100000000, "pass1234");
        main.logout();
        waitFor(() -> messages.size() == 1);
        // Once logged in, logout sends switchAccountSuccess with an empty argument, and the SDK's
        // user info no longer holds a core user.
        assertArrayEquals(new String[] {"SDKBridge", "switchAccountSuccess", ""}, messages.get(0));
        assertTrue(TextUtils.isEmpty(GameSDK.getInstance(main).getUserInfo().getCoreUser()));
    }
}
