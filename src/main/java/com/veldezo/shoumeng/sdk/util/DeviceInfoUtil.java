/*
 * Reads the IMEI, IMSI and Wi-Fi MAC from system services and classifies the active connection. It
 * returns them as a DeviceInfo whose string fields are never null.
 */
package com.veldezo.shoumeng.sdk.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

public class DeviceInfoUtil {

    /** 从系统读取设备信息；没有权限读不到的项为空串 */
    public static DeviceInfo getDeviceInfo(Context context) {
        String imei = "";
        String imsi = "";
        try {
            TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Either call may return null; the checks in the final constructor call turn that into
            // an empty string.
            imei = telephony.getDeviceId();
            imsi = telephony.getSubscriberId();
        } catch (SecurityException e) {
            // 需要 READ_PHONE_STATE，Android 10 起普通应用读不到
        }
        String mac = "";
        try {
            WifiInfo wifiInfo = ((WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
            // Missing connection info gives an empty MAC; a null address is mapped to empty at the
            // return.
            mac = wifiInfo == null ? "" : wifiInfo.getMacAddress();
        } catch (SecurityException e) {
            // 需要 ACCESS_WIFI_STATE
        }
        NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        int networkType = 0; // 无网络
        // A network that exists but is not connected still counts as 0.
        if (network != null && network.isConnected()) {
            networkType = network.getType() == ConnectivityManager.TYPE_MOBILE ? 1 : 2; // 移动网络 : WIFI或其他
        }
        return new DeviceInfo(imei == null ? "" : imei, imsi == null ? "" : imsi, mac == null ? "" : mac, networkType);
    }
}
