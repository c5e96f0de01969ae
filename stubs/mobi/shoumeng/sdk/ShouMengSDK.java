// Stand-in for the maker's base library (mobi.shoumeng.sdk, not available here): the library's entry,
// of which the SDK uses only the app's info read from the manifest.
package mobi.shoumeng.sdk;

import android.content.Context;

import mobi.shoumeng.sdk.app.AppInfo;

public class ShouMengSDK {
    private static ShouMengSDK instance;
    private AppInfo appInfo;

    private ShouMengSDK(Context context) {
        appInfo = new AppInfo(context);
    }

    public static synchronized ShouMengSDK getInstance(Context context) {
        if (instance == null) {
            instance = new ShouMengSDK(context.getApplicationContext());
        }
        return instance;
    }

    public AppInfo getAppInfo() {
        return appInfo;
    }
}
