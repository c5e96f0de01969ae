/*
 * Subclass of ExitDialog that adds nothing; its constructor hands the context and init info
 * straight to ExitDialog.
 */
package com.veldezo.shoumeng.sdk.game.dialog;

import android.content.Context;

import com.veldezo.entity.SDKInitInfo;

/**
 * 退出窗口 of the blue and green surfaces: the same dialog, also held as GameSDK's exitDialog so that showExitPop updates its image.
 */
public class ExitDialogAlt extends ExitDialog {
    public ExitDialogAlt(Context context, SDKInitInfo info) {
        super(context, info);
    }
}
