/*
 * Stands for the SDK's sign-in servers (user_api on the passport hosts, the portal's password-reset
 * mails; not part of the product): accounts kept in memory, passwords checked, sessions issued, SMS
 * codes (mobile_token), image codes and mail codes issued and checked, passwords reset with them.
 * Answers in the JSON the SDK's parsers read: {code, message, data{core_user, session_id, ...}}.
 * Other stand-ins and the tests read the accounts (ACCOUNTS, find, hasSession) and the codes sent;
 * PhoneApi also uses create, loggedIn and useSmsCode.
 */
package backend;

import org.json.JSONObject;

import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.Base64;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

import backend.BackendServer.Request;

public final class AccountApi {

    /** One account as the server keeps it. */
    public static final class Account {
        public String loginAccount, password, phone, email, coreUser, sessionId, realName, idNum;
    }

    /** login_account -> account */
    public static final Map<String, Account> ACCOUNTS = new ConcurrentHashMap<String, Account>();
    /**
     * Digits of the SMS codes mobile_token sends. LoginActivity's find-password form asks for 6,
     * RetrievePasswordView's field takes 4: a test of that form sets 4.
     */
    public static volatile int smsCodeLength = 6;

    private static final Map<String, String> smsCodes = new ConcurrentHashMap<String, String>();
    private static final Map<String, Integer> smsCounts = new ConcurrentHashMap<String, Integer>();
    private static final Map<String, String> imageCodes = new ConcurrentHashMap<String, String>();
    private static final Map<String, String> mailCodes = new ConcurrentHashMap<String, String>();
    private static final Random random = new Random();
    private static int lastUserId = 100000;

    private AccountApi() {
    }

    /** The last SMS code sent to a phone (null: none, or used). */
    public static String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    /** The account with this login account, else the one whose phone this is. */
    public static Account find(String nameOrPhone) {
        Account account = nameOrPhone == null ? null : ACCOUNTS.get(nameOrPhone);
        if (account == null) {
            for (Account a : ACCOUNTS.values()) {
                if (a.phone != null && a.phone.equals(nameOrPhone)) {
                    return a;
                }
            }
        }
        return account;
    }

    /** Whether this is the session of the account's latest login. */
    public static boolean hasSession(String coreUser, String sessionId) {
        for (Account a : ACCOUNTS.values()) {
            if (a.coreUser.equals(coreUser) && a.sessionId != null && a.sessionId.equals(sessionId)) {
                return true;
            }
        }
        return false;
    }

    public static void register() {
        BackendServer.route("/user_api/login", AccountApi::login);
        BackendServer.route("/user_api/register", AccountApi::registerAccount);
        BackendServer.route("/user_api/login_mobile", AccountApi::loginMobile);
        BackendServer.route("/user_api/mobile_token", AccountApi::mobileToken);
        BackendServer.route("/user_api/forget_password", AccountApi::forgetPassword);
        BackendServer.route("/user_api/get_verify_code", AccountApi::imageCode);
        BackendServer.route("/api/v1/reset_password_email_send", AccountApi::mailSend);
        BackendServer.route("/api/v1/reset_password_email_verify", AccountApi::mailVerify);
    }

    private static String login(Request r) throws Exception {
        String password = r.params.get("password");
        if (empty(r.params.get("login_account")) || empty(password)) {
            return InitApi.answer("1000", "账号或密码不能为空", null);
        }
        Account account = find(r.params.get("login_account"));
        if (account == null) {
            return InitApi.answer("1001", "账号不存在", null);
        }
        if (!password.equals(account.password)) {
            return InitApi.answer("1002", "密码错误", null);
        }
        return loggedIn(account, false);
    }

    private static String registerAccount(Request r) throws Exception {
        String name = r.params.get("login_account");
        String password = r.params.get("password");
        if (empty(name) || empty(password)) {
            return InitApi.answer("1000", "账号或密码不能为空", null);
        }
        if (find(name) != null) {
            return InitApi.answer("1003", "该账号已被注册", null);
        }
        if (password.length() < 6 || password.length() > 20) {
            return InitApi.answer("1004", "密码长度为6~20位", null);
        }
        return loggedIn(create(name, password, null), true);
    }

    /** Logs in the account of a phone with its SMS code; a new phone gets an account named by it. */
    private static String loginMobile(Request r) throws Exception {
        String phone = r.params.get("phone");
        if (!useSmsCode(phone, r.params.get("verify_code"))) {
            return InitApi.answer("1005", "验证码错误", null);
        }
        Account account = find(phone);
        boolean isNew = account == null;
        return loggedIn(isNew ? create(phone, "", phone) : account, isNew);
    }

    /** Sends an SMS code; to find a password the phone must be bound, and from its 4th code an image code is asked. */
    private static String mobileToken(Request r) throws Exception {
        String phone = r.params.get("phone");
        if (phone == null || !phone.matches("1\\d{10}")) {
            return InitApi.answer("1006", "手机号格式不正确", null);
        }
        int sent = smsCounts.containsKey(phone) ? smsCounts.get(phone) : 0;
        if ("3".equals(r.params.get("service"))) {
            if (find(phone) == null) {
                return InitApi.answer("1007", "该手机号未绑定账号", null);
            }
            String imageCode = imageCodes.remove(String.valueOf(r.params.get("device_code")));
            if (sent >= 3 && (imageCode == null || !imageCode.equalsIgnoreCase(r.params.get("img_code")))) {
                return InitApi.answer("1008", "请输入图片验证码",
                        new JSONObject().put("error_type", "3"));
            }
        }
        smsCounts.put(phone, sent + 1);
        smsCodes.put(phone, digits(smsCodeLength));
        return InitApi.answer("0", "验证码已发送", new JSONObject().put("serial_number", String.valueOf(sent + 1)));
    }

    /** Sets a new password with the SMS code sent to the account's phone. */
    private static String forgetPassword(Request r) throws Exception {
        Account account = find(r.params.get("login_account"));
        String password = r.params.get("password");
        if (account == null || account.phone == null) {
            return InitApi.answer("1007", "该手机号未绑定账号", null);
        }
        if (password == null || password.length() < 6 || password.length() > 20) {
            return InitApi.answer("1004", "密码长度为6~20位", null);
        }
        if (!useSmsCode(account.phone, r.params.get("verify_code"))) {
            return InitApi.answer("1005", "验证码错误", null);
        }
        account.password = password;
        return InitApi.answer("0", "密码修改成功",
                new JSONObject().put("login_account", account.loginAccount).put("service", ""));
    }

    /** An image code for the device, as a Base64 PNG. */
    private static String imageCode(Request r) throws Exception {
        String code = digits(4);
        imageCodes.put(String.valueOf(r.params.get("device_code")), code);
        BufferedImage image = new BufferedImage(60, 20, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics(); // white on black
        g.setFont(new Font(Font.MONOSPACED, Font.BOLD, 16));
        g.drawString(code, 10, 16);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return InitApi.answer("0", "", new JSONObject().put("content",
                Base64.getEncoder().encodeToString(out.toByteArray())));
    }

    private static String mailSend(Request r) throws Exception {
        Account account = find(r.params.get("login_account"));
        if (account == null || account.email == null) {
            return new JSONObject().put("result", 0).put("message", "该账号未绑定邮箱").toString();
        }
        mailCodes.put(account.loginAccount, digits(6));
        return new JSONObject().put("result", 1).put("message", "验证邮件已发送")
                .put("email", account.email).toString();
    }

    private static String mailVerify(Request r) throws Exception {
        Account account = find(r.params.get("login_account"));
        String code = account == null ? null : mailCodes.get(account.loginAccount);
        if (code == null || !code.equals(r.params.get("verify"))) {
            return new JSONObject().put("result", 0).put("message", "验证码错误").toString();
        }
        mailCodes.remove(account.loginAccount);
        account.password = r.params.get("password");
        return new JSONObject().put("result", 1).put("message", "密码修改成功").toString();
    }

    static synchronized Account create(String name, String password, String phone) {
        Account account = new Account();
        account.loginAccount = name;
        account.password = password;
        account.phone = phone;
        account.coreUser = String.valueOf(++lastUserId);
        ACCOUNTS.put(name, account);
        return account;
    }

    /** A new session for the account: the login answer with its user data. */
    static String loggedIn(Account account, boolean isRegister) throws Exception {
        account.sessionId = UUID.randomUUID().toString().replace("-", "");
        JSONObject data = new JSONObject();
        data.put("core_user", account.coreUser);
        data.put("session_id", account.sessionId);
        data.put("login_account", account.loginAccount);
        data.put("nick_name", account.loginAccount);
        data.put("phone", account.phone == null ? "" : account.phone);
        data.put("mobile", account.phone == null ? "" : account.phone);
        data.put("email", account.email == null ? "" : account.email);
        data.put("user_real_name", account.realName == null ? "" : account.realName);
        data.put("id_num", account.idNum == null ? "" : account.idNum);
        data.put("is_register", isRegister ? "1" : "0");
        return InitApi.answer("0", isRegister ? "注册成功" : "登录成功", data);
    }

    /** Whether this is the code sent to the phone; a right code is used up. */
    static boolean useSmsCode(String phone, String code) {
        String sent = phone == null ? null : smsCodes.get(phone);
        if (sent == null || !sent.equals(code)) {
            return false;
        }
        smsCodes.remove(phone);
        return true;
    }

    private static String digits(int n) {
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < n; i++) {
            code.append(random.nextInt(10));
        }
        return code.toString();
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }
}
