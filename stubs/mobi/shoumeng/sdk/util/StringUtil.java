// Stand-in for the maker's base library (mobi.shoumeng.sdk, not available here): string checks.
package mobi.shoumeng.sdk.util;

public class StringUtil {

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }
}
