// Stand-in for the maker's statistics SDK (mobi.shoumeng.tj, not available here): its constants.
package mobi.shoumeng.tj.util;

public class TjConstants {

    public static class RESULT_CODE {
        public static final int SUCCESS = 1;
        public static final int FAIL = 0;
    }
}
