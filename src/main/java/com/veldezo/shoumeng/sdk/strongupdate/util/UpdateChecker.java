/*
 * Asks the update server for the newest version and shows a download prompt when it is newer than
 * the installed app. checkUpdate posts the common params plus game, SDK, package and orientation
 * values. onSuccess compares the server's version code with the app's. The dialog's download
 * button hands the URL to BrowserUtils.
 */
package com.veldezo.shoumeng.sdk.strongupdate.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;

import com.veldezo.entity.SDKInitInfo;
import com.veldezo.shoumeng.sdk.game.DebugLog;
import com.veldezo.shoumeng.sdk.game.GameConstants;
import com.veldezo.shoumeng.sdk.game.GameSDK;
import com.veldezo.shoumeng.sdk.game.bean.DownloadInfo;
import com.veldezo.shoumeng.sdk.game.response.DownloadParser;
import com.veldezo.shoumeng.sdk.net.AsyncRequest2;
import com.veldezo.shoumeng.sdk.net.RequestCallback;
import com.veldezo.shoumeng.sdk.util.BrowserUtils;
import com.veldezo.shoumeng.sdk.util.StringUtil2;

import java.util.HashMap;

/**
 * 初始化时检查游戏更新：服务器的版本比本应用新时提示下载
 */
public class UpdateChecker {

    public static void checkUpdate(final Context context, int gameId, String sdkName, int packageId, boolean landscape, SDKInitInfo info) {
        AsyncRequest2<DownloadInfo> request = new AsyncRequest2<DownloadInfo>(context, new DownloadParser(), new RequestCallback<DownloadInfo>() {
            @Override
            public void onSuccess(DownloadInfo result) {
                // The version code is parsed as decimal text; e.g. server "12" against installed
                // 11 shows the dialog, while an equal or lower code does nothing.
                if (Integer.parseInt(result.getVersionCode()) > appVersionCode(context)) {
                    showUpdateDialog(context, result);
                }
            }

            @Override
            public void onFailure(int code, String message) {
                // Failures are only logged; the game carries on with no prompt.
                DebugLog.logDebug("检查更新失败：" + message);
            }
        });
        HashMap<String, String> params = GameSDK.buildCommonParams(context);
        params.put("game_id", String.valueOf(gameId));
        params.put("sdk_name", sdkName);
        params.put("package_id", String.valueOf(packageId));
        // Orientation as a flag: "1" when landscape, otherwise "0".
        params.put("landscape", landscape ? "1" : "0");
        request.execute(GameConstants.UPDATE_APP_URL, StringUtil2.toQueryString(params));
    }

    private static int appVersionCode(Context context) {
        try {
            // Flags 0 read only the basic package info, which already includes versionCode.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package reads as version 0, so any positive server version code prompts
            // an update.
            return 0;
        }
    }

    private static void showUpdateDialog(final Context context, final DownloadInfo downloadInfo) {
        // Download only hands the URL to BrowserUtils; the negative button has a null listener and
        // just closes the dialog.
        new AlertDialog.Builder(context)
                .setTitle("发现新版本")
                .setMessage("新版本 " + downloadInfo.getVersionName() + " 已发布，是否下载？")
                .setPositiveButton("下载", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        BrowserUtils.openUrl(context, downloadInfo.getDownloadUrl());
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
