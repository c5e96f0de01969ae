// Stand-in for the maker's base library (mobi.shoumeng.sdk, not available here): the app's channel info,
// read from the manifest's meta-data.
package mobi.shoumeng.sdk.app;

import android.content.Context;

import mobi.shoumeng.sdk.util.MetaDataUtil;

public class AppInfo {
    private String channelId;

    public AppInfo(Context context) {
        channelId = MetaDataUtil.getString(context, "SHOUMENG_CHANNEL_ID", null);
    }

    public String getChannelId() {
        return channelId;
    }

    // this app's manifest gives no channel params
    public String getChannelParam1() {
        return null;
    }

    public String getChannelParam2() {
        return null;
    }

    public String getChannelParam3() {
        return null;
    }

    public String getChannelParam4() {
        return null;
    }
}
