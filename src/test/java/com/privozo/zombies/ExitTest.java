/*
 * Robolectric test of the exit flow started through MainActivity.exit. It waits for an ExitDialog
 * and for GameSDK to hold the exit image, and checks that the dialog shows that same bitmap.
 * Pressing the continue label must leave the game running with no Unity message. A second dialog's
 * quit label must then send "exitByUnity" and finish the activity.
 */
package com.privozo.zombies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.unity3d.player.UnityPlayer;
import com.veldezo.shoumeng.sdk.game.GameSDK;
import com.veldezo.shoumeng.sdk.game.dialog.ExitDialog;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Exit shows the exit dialog with the server's ad; confirm ends the game, cancel keeps it. */
public class ExitTest extends GameTestBase {

    @Test
    public void exitDialogConfirmEndsAndCancelKeepsTheGame() {
        MainActivity main = startGame();
        main.exit();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ExitDialog);
        ExitDialog dialog = (ExitDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The bitmap is not there at once, so the test waits for it before comparing instances.
        waitFor(() -> GameSDK.getInstance(main).exitImageBitmap != null);
        assertSame(GameSDK.getInstance(main).exitImageBitmap,
                ((BitmapDrawable) dialog.getImageView().getDrawable()).getBitmap());

        click(dialog, "继续游戏");
        assertFalse(dialog.isShowing());
        assertFalse(main.isFinishing());
        assertEquals(0, UnityPlayer.getMessages().size());

        main.exit();
        // The dismissed first dialog stays the latest until a new one is shown, so the test waits
        // for a different instance.
        waitFor(() -> ShadowDialog.getLatestDialog() != dialog);
        click((ExitDialog) ShadowDialog.getLatestDialog(), "退出游戏");
        assertEquals("exitByUnity", UnityPlayer.getMessages().get(0)[1]);
        assertTrue(main.isFinishing());
    }

    private static void click(ExitDialog dialog, String text) {
        ArrayList<View> views = new ArrayList<View>();
        // Finds views by their visible text in the dialog window; get(0) throws if no view carries
        // that text.
        dialog.getWindow().getDecorView().findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
        views.get(0).performClick();
    }
}
