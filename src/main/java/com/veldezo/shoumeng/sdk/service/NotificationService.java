/*
 * A start-only service: onBind returns null, so clients cannot bind to it.
 */
package com.veldezo.shoumeng.sdk.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * SDK 的后台服务（GameSDK.destroy 时停止）
 */
public class NotificationService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
