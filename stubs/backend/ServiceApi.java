/*
 * Stand-in for the SDK's game-service servers (not part of the product): the float icon's red-point
 * requests -- unread messages (msg_unread), new gifts (gift_cache) and customer-service problems with
 * new replies (problem_num) -- answered per user from the counters below, which tests set.
 */
package backend;

import org.json.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import backend.BackendServer.Request;

public final class ServiceApi {
    /** Per core_user: unread messages, new gifts, problems with a new reply. */
    public static final Map<String, Integer> unreadMessages = new ConcurrentHashMap<String, Integer>();
    public static final Map<String, Integer> newGifts = new ConcurrentHashMap<String, Integer>();
    public static final Map<String, Integer> problems = new ConcurrentHashMap<String, Integer>();

    private ServiceApi() {
    }

    static void register() {
        BackendServer.route("/service_api/entry/message/msg_unread",
                r -> answer(r, "hasUnreadMsg", count(unreadMessages, r) > 0));
        BackendServer.route("/service_api/entry/gift/gift_cache",
                r -> answer(r, "if_have_new_gifts", count(newGifts, r) > 0 ? 1 : 0));
        BackendServer.route("/service_api/entry/new_custom/problem_num",
                r -> answer(r, "NUM", String.valueOf(count(problems, r))));
    }

    private static int count(Map<String, Integer> counters, Request r) {
        Integer n = counters.get(String.valueOf(r.params.get("core_user")));
        return n == null ? 0 : n;
    }

    private static String answer(Request r, String key, Object value) throws Exception {
        if (!AccountApi.hasSession(r.params.get("core_user"), r.params.get("session_id"))) {
            return InitApi.answer("1", "用户未登录", null);
        }
        return InitApi.answer("0", "", new JSONObject().put(key, value));
    }
}
