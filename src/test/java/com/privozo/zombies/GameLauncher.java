/*
 * Runs the program end to end as a single test and prints what each screen holds instead of
 * asserting on it. The splash activity is built first and its delay is run on the paused main
 * looper. The intent the splash starts then opens MainActivity, whose private init listener is
 * wrapped beforehand to record which callback the SDK invokes. After SDK init completes, it prints
 * the main window, the float icon flag, any dialog still showing and every message sent to the
 * Unity player. The show and print helpers walk each view tree depth-first.
 */
package com.privozo.zombies;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.unity3d.player.UnityPlayer;
import com.veldezo.shoumeng.sdk.game.GameSDK;

import java.time.Duration;

import mobi.shoumeng.integrate.game.GameSDKInitListener;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * The start: `mvn -q test -Dtest=GameLauncher` (left out of `mvn test`). Launches the program under
 * Robolectric with the stand-in servers up and prints what the screens show.
 */
public class GameLauncher extends GameTestBase {

    @Test
    public void start() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        show(splash);
        // Robolectric keeps the main looper paused, so the splash's delayed start only runs once
        // the clock is advanced past its 2 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        Intent next = shadowOf(splash).getNextStartedActivity();
        // If the splash started nothing, next is null and this line throws a NullPointerException.
        System.out.println("splash finished: " + splash.isFinishing() + ", opens " + next.getComponent().getClassName());

        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, next);
        // Wrap the game's init listener to see that the SDK calls it.
        final GameSDKInitListener gameListener = ReflectionHelpers.getField(controller.get(), "gameSDKInitListener");
        // A one-element array, because the anonymous class can only capture effectively final
        // locals; it keeps "not called" if neither callback fires.
        final String[] init = {"not called"};
        ReflectionHelpers.setField(controller.get(), "gameSDKInitListener", new GameSDKInitListener() {
            @Override
            public void onInitSuccess() {
                init[0] = "onInitSuccess";
                // Each override records the outcome first and then forwards it, so the game's own
                // listener still runs as it would without the wrapper.
                gameListener.onInitSuccess();
            }

            @Override
            public void onInitFailed(int errorCode, String message) {
                init[0] = "onInitFailed " + errorCode + " " + message;
                gameListener.onInitFailed(errorCode, message);
            }
        });
        MainActivity main = controller.setup().get();
        // waitFor fails the test after 20 s without init, so the lines below only report a
        // finished init.
        waitFor(() -> GameSDK.getInstance(main).isSdkInited());
        show(main);
        System.out.println("SDK initialised: " + GameSDK.getInstance(main).isSdkInited() + ", init listener: " + init[0]);
        System.out.println("float icon shown: " + GameSDK.showFloatView);
        // The latest dialog may already be dismissed, hence the isShowing check before printing
        // it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("dialog " + dialog.getClass().getSimpleName() + ":");
            print(dialog.getWindow().getDecorView(), "  ");
        } else {
            System.out.println("no dialog");
        }
        // Each message is a three-element array of object, method and argument, printed as
        // object.method(argument).
        for (String[] m : UnityPlayer.getMessages()) {
            System.out.println("to Unity: " + m[0] + "." + m[1] + "(" + m[2] + ")");
        }
    }

    private static void show(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName() + " shows:");
        print(activity.getWindow().getDecorView(), "  ");
    }

    /** Prints every visible text and image of a view tree. */
    private static void print(View view, String indent) {
        // An INVISIBLE or GONE view hides its whole subtree, so nothing under it is printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // A TextView with empty text prints nothing, because TextView is neither an ImageView nor
        // a ViewGroup.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + "text: " + ((TextView) view).getText());
        } else if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
            ImageView image = (ImageView) view;
            // Prints the drawable's intrinsic size, e.g. "image: 48x48"; drawables without an
            // intrinsic size report -1.
            System.out.println(indent + "image: " + image.getDrawable().getIntrinsicWidth() + "x" + image.getDrawable().getIntrinsicHeight());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Children get the same indent, so the output is a flat list in child order rather
                // than a nested tree.
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
