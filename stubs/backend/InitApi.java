/*
 * Stand-in for the SDK's sign-in, billing and game servers (not part of the product): the answers to
 * the requests GameSDK and LoginActivity make themselves -- init, exit/login ads, the login notice,
 * the anti-addiction state, the per-device user-data cache, the update check and the carrier's
 * number lookup (mobile gateway). Answers are computed from the request, in the parsers' formats.
 */
package backend;

import com.veldezo.shoumeng.sdk.util.DecodeUtil;

import org.json.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

import backend.BackendServer.Request;

public final class InitApi {
    /** update_app's VERSION_CODE; the manifest's versionCode is 1, so by default nothing is newer. */
    public static volatile int updateVersionCode = 1;
    /** sdk_init's real_name_type ("0" none, "1"/"2" the SDK asks users without a real name for one). */
    public static volatile String realNameType = "0";
    /** sdk_init's surface_style ("default_surface", "blue" or "green": the float icon's layout). */
    public static volatile String surfaceStyle = "default_surface";
    /** The login notice send_msg answers; null title = no notice. */
    public static volatile String noticeTitle, noticeContent;
    /** The login ad's link type (link_taxomony) and link; null type = no login ad. */
    public static volatile String loginAdType, loginAdLink;
    /** When set, sdk_init refuses with this message. */
    public static volatile String initRefusal;
    /** When set, the carrier's lookup fails (the server errs). */
    public static volatile boolean carrierDown;
    /** sdk_init's show_* switches: whether the float box shows its tabs. */
    public static volatile boolean tabsShown = true;

    private static final String[] TABS = {"user", "gift", "msgs", "articles", "service", "forum", "welfare"};
    private static final String STATIC_HOST = "http://api.gamehub.example";
    private static final Map<String, String> simPhones = new ConcurrentHashMap<String, String>();
    private static final Map<String, String> carrierTokens = new ConcurrentHashMap<String, String>();
    private static final Map<String, String> fetchedPhones = new ConcurrentHashMap<String, String>();
    private static final Map<String, JSONObject> userMem = new ConcurrentHashMap<String, JSONObject>();

    private InitApi() {
    }

    /** The number the carrier finds for a device's SIM (null: the carrier refuses). */
    public static void setGatewayPhone(String deviceCode, String phone) {
        if (phone == null) {
            simPhones.remove(deviceCode);
        } else {
            simPhones.put(deviceCode, phone);
        }
    }

    /** The number the carrier finds for a device's SIM, or null. */
    public static String gatewayPhone(String deviceCode) {
        return deviceCode == null ? null : simPhones.get(deviceCode);
    }

    static void register() {
        BackendServer.route("/service_api/entry/init/sdk_init", InitApi::sdkInit);
        BackendServer.route("/service_api/entry/push/exit_pop", r -> adPop(r, "平台公告", "/static/exit.png", "5", ""));
        BackendServer.route("/service_api/entry/push/login_pop", r -> loginAdType == null ? answer("1", "暂无广告", null)
                : adPop(r, "活动推荐", "/static/login_ad.png", loginAdType, loginAdLink));
        BackendServer.route("/static/exit.png", r -> png(0x3366CC));
        BackendServer.route("/static/login_ad.png", r -> png(0xCC6633));
        BackendServer.route("/service_api/entry/message/send_msg", InitApi::sendMsg);
        BackendServer.route("/user_api/get_prevent_addiction", InitApi::preventAddiction);
        BackendServer.route("/rh_center/set_user_mem", InitApi::setUserMem);
        BackendServer.route("/rh_center/get_user_mem", InitApi::getUserMem);
        BackendServer.route("/service_api/entry/update/update_app", InitApi::updateApp);
        BackendServer.route("/user_api/mobile_gateway_no_session_auth_mem", InitApi::fetchedPhone);
        BackendServer.route("/user_api/mobile_gateway_no_session_auth", InitApi::carrierAuth);
        BackendServer.route("/user_api/mobile_gateway_no_session_verify", InitApi::carrierVerify);
        BackendServer.route("/user_api/mobile_gateway_auth", InitApi::carrierAuth);
        BackendServer.route("/user_api/mobile_gateway_verify", InitApi::carrierVerify);
    }

    private static String sdkInit(Request r) throws Exception {
        if (empty(r.params.get("game_id"))) {
            return answer("1", "缺少参数game_id", null);
        }
        if (initRefusal != null) {
            return answer("1", initRefusal, null);
        }
        JSONObject data = new JSONObject();
        data.put("device_code", md5(r.params.get("imei") + "|" + r.params.get("android_id") + "|"
                + r.params.get("mac") + "|" + r.params.get("serial_number")).substring(0, 16));
        data.put("game_name", "末日前线");
        data.put("surface_style", surfaceStyle);
        data.put("subject", "1");
        data.put("agreement", "800012345");
        data.put("service_phone", "400-800-1234");
        data.put("service_time", "每天 9:00-21:00");
        data.put("service_wechat", "gamehub_kefu");
        data.put("service_email", "kefu@gamehub.example");
        data.put("tune_amount", "0");
        data.put("extra_info", "");
        data.put("extra_param", "");
        data.put("need_phone", "0");
        data.put("phone_fetch_switch", "1");
        data.put("real_name_type", realNameType);
        for (String tab : TABS) {
            data.put("show_" + tab, tabsShown ? "1" : "0");
        }
        return answer("0", "初始化成功", data);
    }

    private static String adPop(Request r, String title, String image, String type, String link) throws Exception {
        if (empty(r.params.get("game_id"))) {
            return answer("1", "缺少参数game_id", null);
        }
        JSONObject data = new JSONObject();
        data.put("link", link);
        data.put("link_taxomony", type);
        data.put("title", title);
        data.put("ad_class_id", "1");
        data.put("image_url_arr", new JSONObject().put("image_url_img_0", STATIC_HOST + image));
        return answer("0", "", data);
    }

    private static String png(int rgb) throws Exception {
        BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 48; x++) {
            for (int y = 0; y < 48; y++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return new String(out.toByteArray(), StandardCharsets.ISO_8859_1);
    }

    private static String sendMsg(Request r) throws Exception {
        if (!AccountApi.hasSession(r.params.get("core_user"), r.params.get("session_id"))) {
            return answer("1", "用户未登录", null);
        }
        if (noticeTitle == null) {
            return answer("1", "暂无公告", null);
        }
        JSONObject content = new JSONObject().put("title", noticeTitle).put("content", noticeContent);
        return answer("0", "", new JSONObject().put("content", content));
    }

    /** true when the account's ID number says its owner is an adult (what the game's listener gets). */
    private static String preventAddiction(Request r) throws Exception {
        String coreUser = r.params.get("core_user");
        if (!AccountApi.hasSession(coreUser, r.params.get("session_id"))) {
            return answer("1", "用户未登录", null);
        }
        return answer("0", "", new JSONObject().put("prevent_addiction_state", PhoneApi.isAdult(coreUser)));
    }

    private static String setUserMem(Request r) throws Exception {
        JSONObject request = new JSONObject(DecodeUtil.decode(r.body));
        JSONObject data = request.optJSONObject("data");
        if (empty(request.optString("device_code")) || data == null) {
            return DecodeUtil.encode(answer("1", "参数错误", null));
        }
        userMem.put(request.optString("device_code"), data);
        return DecodeUtil.encode(answer("0", "保存成功", null));
    }

    private static String getUserMem(Request r) throws Exception {
        JSONObject request = new JSONObject(DecodeUtil.decode(r.body));
        JSONObject saved = userMem.get(request.optString("device_code"));
        JSONObject data = new JSONObject().put("is_open", saved != null).put("data", saved);
        return DecodeUtil.encode(answer("0", "", data));
    }

    private static String updateApp(Request r) throws Exception {
        JSONObject data = new JSONObject();
        data.put("ID", "1");
        data.put("VERSION_CODE", String.valueOf(updateVersionCode));
        data.put("VERSION_NAME", "1.0." + updateVersionCode);
        data.put("VERSION_TIME", "2024-01-01 00:00:00");
        data.put("DOWNLOAD_URL", STATIC_HOST + "/static/game_" + updateVersionCode + ".apk");
        data.put("WORK_VERSION_CODE", "1");
        return answer("0", "", data);
    }

    /** A number this device already fetched with this key. */
    private static String fetchedPhone(Request r) throws Exception {
        String phone = fetchedPhones.get(r.params.get("device_code") + "/" + r.params.get("key"));
        if (phone == null) {
            return answer("1", "未取过号码", null);
        }
        return answer("0", "", new JSONObject().put("phone", phone).put("key", r.params.get("key")));
    }

    /** The carrier's lookup: a one-time token for the SIM's number. */
    private static String carrierAuth(Request r) throws Exception {
        if (carrierDown) {
            throw new IllegalStateException("carrier down");
        }
        String phone = gatewayPhone(r.params.get("device_code"));
        JSONObject json = new JSONObject();
        if (phone == null) {
            json.put("code", "1").put("message", "取号失败").put("result_code", 1);
        } else {
            String token = UUID.randomUUID().toString();
            carrierTokens.put(token, phone);
            json.put("code", "0").put("message", "").put("result_code", 0).put("data", token);
        }
        return json.toString();
    }

    private static String carrierVerify(Request r) throws Exception {
        String phone = carrierTokens.remove(String.valueOf(r.params.get("auth_result")));
        if (phone == null) {
            return answer("1", "取号验证失败", null);
        }
        fetchedPhones.put(r.params.get("device_code") + "/" + r.params.get("key"), phone);
        return answer("0", "", new JSONObject().put("phone", phone).put("key", r.params.get("key")));
    }

    static String answer(String code, String message, JSONObject data) throws Exception {
        JSONObject json = new JSONObject().put("code", code).put("message", message);
        if (data != null) {
            json.put("data", data);
        }
        return json.toString();
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty() || "null".equals(s);
    }

    private static String md5(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
