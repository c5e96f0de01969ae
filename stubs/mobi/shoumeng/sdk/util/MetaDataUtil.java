// Stand-in for the maker's base library (mobi.shoumeng.sdk, not available here): reads the application's
// meta-data from the manifest.
package mobi.shoumeng.sdk.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class MetaDataUtil {

    public static int getInt(Context context, String key, int defaultValue) {
        Bundle metaData = metaData(context);
        return metaData == null ? defaultValue : metaData.getInt(key, defaultValue);
    }

    public static String getString(Context context, String key, String defaultValue) {
        Bundle metaData = metaData(context);
        Object value = metaData == null ? null : metaData.get(key);
        return value == null ? defaultValue : String.valueOf(value);
    }

    private static Bundle metaData(Context context) {
        try {
            return context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
