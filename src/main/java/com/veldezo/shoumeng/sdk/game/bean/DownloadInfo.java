/*
 * Holds one update entry from the server, all as strings: version code and name, release time,
 * download address and work version code. Only version code, version name and download address can
 * be read back. Id, time and work version code are stored without getters.
 */
package com.veldezo.shoumeng.sdk.game.bean;

/**
 * 游戏更新版本信息
 */
public class DownloadInfo {
    private String id;
    private String versionCode;
    private String versionName;
    private String versionTime;
    private String downloadUrl;
    private String workVersionCode;

    public void setId(String id) {
        this.id = id;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public void setVersionTime(String versionTime) {
        this.versionTime = versionTime;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setWorkVersionCode(String workVersionCode) {
        this.workVersionCode = workVersionCode;
    }
}
