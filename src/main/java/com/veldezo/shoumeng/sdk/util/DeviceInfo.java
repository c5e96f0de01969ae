/*
 * Carries device identifiers, fixed at construction by DeviceInfoUtil, plus game, package and
 * channel values added later through setters. buildToken joins ten of these values and the given
 * channel name with "|" and passes the result to SignUtil.sign. Every setter must therefore run
 * before buildToken for the token to include those values. networkType is not part of the token.
 */
package com.veldezo.shoumeng.sdk.util;

import com.veldezo.shoumeng.sdk.security.SignUtil;

/**
 * 设备信息（DeviceInfoUtil 读取）与本包的游戏、渠道信息
 */
public class DeviceInfo {
    private String imei;
    private String imsi;
    private String mac;
    private int networkType;
    /**
     * Stays 0 until setGameId runs, and buildToken then includes that 0; packageId behaves the
     * same way.
     */
    private int gameId;
    private int packageId;
    private String channelId;
    private String channelParam1;
    private String channelParam2;
    private String channelParam3;
    private String channelParam4;

    public DeviceInfo(String imei, String imsi, String mac, int networkType) {
        this.imei = imei;
        this.imsi = imsi;
        this.mac = mac;
        this.networkType = networkType;
    }

    public String getImei() {
        return imei;
    }

    public String getImsi() {
        return imsi;
    }

    public String getMac() {
        return mac;
    }

    /** 0 无网络，1 移动网络，2 WIFI或其他 */
    public int getNetworkType() {
        return networkType;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public void setPackageId(int packageId) {
        this.packageId = packageId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setChannelParam1(String channelParam1) {
        this.channelParam1 = channelParam1;
    }

    public void setChannelParam2(String channelParam2) {
        this.channelParam2 = channelParam2;
    }

    public void setChannelParam3(String channelParam3) {
        this.channelParam3 = channelParam3;
    }

    public void setChannelParam4(String channelParam4) {
        this.channelParam4 = channelParam4;
    }

    /** 由设备与渠道信息得出的标识 */
    public String buildToken(String channelName) {
        // Fields left null are concatenated as the text "null", so an unset channelParam1 adds
        // "|null|" to the signed string.
        return SignUtil.sign(imei + "|" + imsi + "|" + mac + "|" + gameId + "|" + packageId + "|" + channelId + "|"
                + channelParam1 + "|" + channelParam2 + "|" + channelParam3 + "|" + channelParam4 + "|" + channelName);
    }
}
