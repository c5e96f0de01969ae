package com.veldezo.shoumeng.sdk.strongupdate.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import com.privozo.zombies.GameTestBase;
import com.privozo.zombies.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import backend.InitApi;

/** At start the SDK asks the server for the game's version; a newer one is offered for download. */
public class UpdateCheckerTest extends GameTestBase {

    @After
    public void sameVersionAgain() {
        // Resets the shared static so later tests get no version newer than the manifest's 1.
        InitApi.updateVersionCode = 1;
    }

    @Test
    public void newerVersionIsOfferedAndDownloadOpensItsUrl() {
        InitApi.updateVersionCode = 2;
        MainActivity main = startGame();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // InitApi builds the name as "1.0." plus the code, so 2 gives 1.0.2.
        assertTrue(shadowOf(dialog).getMessage().toString().contains("1.0.2"));

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the main looper's queued tasks before the started activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent download = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertTrue(download.getDataString().endsWith("/static/game_2.apk"));
    }
}
