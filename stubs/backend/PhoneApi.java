/*
 * Stands for the SDK's sign-in servers (user_api on the passport hosts; not part of the product) for
 * phones and identity, together with the carrier's number lookup that InitApi answers (the number a
 * device's SIM has: InitApi.setGatewayPhone / gatewayPhone): one-key login with the device's number,
 * binding a phone (the carrier's number, or one proved by an SMS code), the real name and ID number.
 * Accounts are AccountApi's; answers in the JSON UserInfoParser / LoginPhoneParser read.
 */
package backend;

import org.json.JSONObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import backend.AccountApi.Account;
import backend.BackendServer.Request;

public final class PhoneApi {

    private PhoneApi() {
    }

    public static void register() {
        BackendServer.route("/user_api/login_mobile_fast", PhoneApi::loginMobileFast);
        BackendServer.route("/user_api/mobile_gateway_binding", PhoneApi::gatewayBinding);
        BackendServer.route("/user_api/bind_mobile", PhoneApi::bindMobile);
        BackendServer.route("/user_api/verify_real_name", PhoneApi::verifyRealName);
    }

    /** Whether the account's ID number says its owner is 18 or older (get_prevent_addiction). */
    public static boolean isAdult(String coreUser) {
        for (Account a : AccountApi.ACCOUNTS.values()) {
            if (a.coreUser.equals(coreUser) && a.idNum != null && birthDate(a.idNum) != null) {
                return !birthDate(a.idNum).plusYears(18).isAfter(LocalDate.now());
            }
        }
        return false;
    }

    /** Logs in the account of the device's own number (a new number gets an account named by it). */
    private static String loginMobileFast(Request r) throws Exception {
        String phone = r.params.get("phone");
        if (phone == null || !phone.equals(InitApi.gatewayPhone(r.params.get("device_code")))) {
            return InitApi.answer("1010", "本机号码校验失败", null);
        }
        Account account = AccountApi.find(phone);
        boolean isNew = account == null;
        return AccountApi.loggedIn(isNew ? AccountApi.create(phone, "", phone) : account, isNew);
    }

    /** Binds the number the carrier found for the device. */
    private static String gatewayBinding(Request r) throws Exception {
        String phone = r.params.get("phone");
        if (phone == null || !phone.equals(InitApi.gatewayPhone(r.params.get("device_code")))) {
            return InitApi.answer("1010", "本机号码校验失败", null);
        }
        return bind(r, phone);
    }

    /** Binds a phone with the SMS code mobile_token sent to it. */
    private static String bindMobile(Request r) throws Exception {
        String phone = r.params.get("phone");
        if (!AccountApi.useSmsCode(phone, r.params.get("code"))) {
            return InitApi.answer("1005", "验证码错误", null);
        }
        return bind(r, phone);
    }

    private static String bind(Request r, String phone) throws Exception {
        Account account = loggedInAccount(r);
        if (account == null) {
            return InitApi.answer("1", "用户未登录", null);
        }
        Account owner = AccountApi.find(phone);
        if (owner != null && owner != account) {
            return InitApi.answer("1011", "该手机号已绑定其他账号", null);
        }
        account.phone = phone;
        return InitApi.answer("0", "绑定成功", new JSONObject().put("phone", phone));
    }

    private static String verifyRealName(Request r) throws Exception {
        Account account = loggedInAccount(r);
        String name = r.params.get("real_name");
        String idNum = r.params.get("id_num");
        if (account == null) {
            return InitApi.answer("1", "用户未登录", null);
        }
        if (name == null || name.trim().isEmpty()) {
            return InitApi.answer("1012", "请输入真实姓名", null);
        }
        if (idNum == null || !idNum.matches("\\d{17}[\\dXx]") || birthDate(idNum) == null) {
            return InitApi.answer("1013", "身份证号码格式不正确", null);
        }
        account.realName = name;
        account.idNum = idNum;
        return InitApi.answer("0", "实名认证成功",
                new JSONObject().put("user_real_name", name).put("id_num", idNum));
    }

    private static Account loggedInAccount(Request r) {
        String coreUser = r.params.get("core_user");
        if (!AccountApi.hasSession(coreUser, r.params.get("session_id"))) {
            return null;
        }
        for (Account a : AccountApi.ACCOUNTS.values()) {
            if (a.coreUser.equals(coreUser)) {
                return a;
            }
        }
        return null;
    }

    /** The birth date in an 18-character ID number (digits 7 to 14), null if there is none. */
    private static LocalDate birthDate(String idNum) {
        try {
            return LocalDate.parse(idNum.substring(6, 14), DateTimeFormatter.BASIC_ISO_DATE);
        } catch (Exception e) {
            return null;
        }
    }
}
