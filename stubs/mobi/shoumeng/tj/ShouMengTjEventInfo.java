// Stand-in for the maker's statistics SDK (mobi.shoumeng.tj, not available here): one event, its key and
// its user-action info.
package mobi.shoumeng.tj;

public class ShouMengTjEventInfo {
    private String eventKey;
    private ExtInfo extInfo = new ExtInfo();

    public String getEventKey() {
        return eventKey;
    }

    public void setEventKey(String eventKey) {
        this.eventKey = eventKey;
    }

    public ExtInfo getExtInfo() {
        return extInfo;
    }

    @Override
    public String toString() {
        return eventKey + " " + extInfo.key + " id=" + extInfo.userActionEventID + " result="
                + extInfo.userActionResult + " reason=" + extInfo.userActionReason + " time=" + extInfo.userActionEventTime;
    }

    public static class ExtInfo {
        private String key;
        private String userActionEventTime;
        private int userActionEventID;
        private int userActionResult;
        private String userActionReason;

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getUserActionEventTime() {
            return userActionEventTime;
        }

        public void setUserActionEventTime(String userActionEventTime) {
            this.userActionEventTime = userActionEventTime;
        }

        public int getUserActionEventID() {
            return userActionEventID;
        }

        public void setUserActionEventID(int userActionEventID) {
            this.userActionEventID = userActionEventID;
        }

        public int getUserActionResult() {
            return userActionResult;
        }

        public void setUserActionResult(int userActionResult) {
            this.userActionResult = userActionResult;
        }

        public String getUserActionReason() {
            return userActionReason;
        }

        public void setUserActionReason(String userActionReason) {
            this.userActionReason = userActionReason;
        }
    }
}
