// Stand-in for the maker's statistics SDK (mobi.shoumeng.tj, not available here): nothing is sent;
// every event is kept (getEvents, for the tests) and logged.
package mobi.shoumeng.tj;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ShouMengTjSdk {
    private static final List<ShouMengTjEventInfo> events = Collections.synchronizedList(new ArrayList<ShouMengTjEventInfo>());

    public static void tjEvent(Context context, ShouMengTjEventInfo eventInfo) {
        events.add(eventInfo);
        Log.i("ShouMengTj", eventInfo.toString());
    }

    /** Every event given to tjEvent, oldest first. */
    public static List<ShouMengTjEventInfo> getEvents() {
        return events;
    }
}
