/*
 * Holds the SDK's shared configuration as static fields. A set of mutable CURRENT_ identifiers can
 * be read or overwritten by any class at runtime. The rest are fixed strings for request parameter
 * names, stored-value keys, action names and service endpoint addresses. Each mutable field starts
 * as an empty string, so a reader that runs before it is filled in sees an empty value. The final
 * String constants are compile-time constants, so the compiler copies their values into each class
 * that uses them, and changing one means recompiling those classes.
 */
package com.veldezo.shoumeng.sdk.game;

public class GameConstants {
	/**
	 * Not final: these are assigned at runtime and shared by every caller in the process, and an
	 * unset field holds the empty string rather than null.
	 */
	public static String CURRENT_SDK_ID = "";
	public static String CURRENT_SERIAL_ID = "";
	public static String CURRENT_SERIAL_VERSION = "";
	public static String CURRENT_CHANNEL_ID = "";
	public static String CURRENT_CHANNEL_VERSION = "";
	public static String CURRENT_SPREAD_CHANNEL_ID = "";
	public static String CURRENT_PY_VERSION = "";
	public static String CURRENT_DEFAULT_SUBJECT_ID = "";
	public static String CURRENT_SUBJECT_ID = "";
	
	/**
	 * Version label kept apart from SDK_BUILD_VERSION below; the two values are independent and
	 * neither is derived from the other.
	 */
	public final static String SDK_VERSION_NAME = "3.4.0";

	public final static String TAG = "GameSDK";
	public final static String KEY = "key";
	/**
	 * Same value as ParamKeys.LOGIN_ACCOUNT_KEY, but the two are separate constants, so a change
	 * to one does not carry over to the other.
	 */
	public final static String LOGIN_ACCOUNT_KEY = "login_account";
	public final static String NAME = "name";
	public final static String PASSWORD = "password";
	public final static String PHONE = "phone";
	public final static String CODE = "code";
	/**
	 * Camel-case, unlike the snake_case keys elsewhere in this class; keep the exact spelling
	 * wherever the value is matched.
	 */
	public final static String IS_LOGIN = "isLogin";

	/**
	 * Eight entries indexed 0 to 7, with index 0 an empty string. Only the array reference is
	 * final, so any code can overwrite an element, and every reader sees that change.
	 */
	public final static String[] CHANNEL_CODES = { "", "zjs", "jhlt", "fytx",
			"mh", "ydzs", "ygzg", "xlqy" };

	/**
	 * Complete fixed addresses; unlike API_V1_URL_FORMAT and MOBILE_API_URL_FORMAT, they take no
	 * formatting argument.
	 */
	public final static String MOBILE_SITE_URL = "http://m.portal.example";
	public final static String BANK_PAY_URL = "https://www.portal.example/service/bank/pay";

	public final static String SALT_KEY_A = "SALT_KEY_A_PLACEHOLDER";
	public final static String SALT_KEY_B = "SALT_KEY_B_PLACEHOLDER";

	/**
	 * Base for the SKIP_FOR_ action strings below, each of which is this value, a dot and a
	 * suffix; changing it renames all of them together.
	 */
	public final static String PACKAGE_NAME = "mobi.shoumeng.wanjingyou";
	/**
	 * Built by plain concatenation of constants, so the result is itself a compile-time constant.
	 */
	public final static String SKIP_FOR_COIN = PACKAGE_NAME + ".SkipForCoin";
	public final static String SKIP_FOR_SCORE_STORE = PACKAGE_NAME
			+ ".SkipForScoreStore";
	public final static String SKIP_FOR_USER_TASK = PACKAGE_NAME
			+ ".SkipForUserTask";
	public final static String SKIP_FOR_GIFT = PACKAGE_NAME + ".SkipForGift";
	public final static String SKIP_FOR_MAIN_GIFT = PACKAGE_NAME
			+ ".SkipForMainGift";
	public final static String SKIP_FOR_MAIN_PROPOSE = PACKAGE_NAME
			+ ".SkipForMainPropose";
	public final static String SKIP_FOR_GAME_INFO = PACKAGE_NAME
			+ ".SkipForGameInfo";
	public final static String SKIP_FOR_GIFT_INFO = PACKAGE_NAME
			+ ".SkipForGiftInfo";
	public final static String SKIP_FOR_URL = PACKAGE_NAME + ".SkipForUrl";

	public final static String SHARED_PREFS_NAME = "shoumeng_sdk_wangjinyou";

	/**
	 * Complete endpoint addresses used as they are; the scheme differs between entries, so copy
	 * each address exactly rather than rebuilding it from a shared host.
	 */
	public final static String VERSION_UPDATE_URL = "http://w.portal.example/api/platform_center/version_update";
	public final static String TOUTIAO_ACTIVATE_URL = "http://www.gamehub.example/api/toutiao/activate";
	public final static String THIRD_STATIS_CONFIG_URL = "http://www.gamehub.example/api/third_statis_config/get_config";
	public final static String SDK_INIT_URL = "http://api.gamehub.example/service_api/entry/init/sdk_init";
	public final static String LOGIN_MOBILE_FAST_URL = "https://passport.portal.example/user_api/login_mobile_fast";
	public final static String CHANGE_COIN_PSW_URL = "https://passport.portal.example/user_api/change_coin_psw";
	public final static String UNBIND_MOBILE_URL = "https://passport.portal.example/user_api/unbind_mobile";

	/**
	 * Inside this nested class, an unqualified SDK_VERSION_NAME refers to the nested key name,
	 * which hides the outer version label; write GameConstants.SDK_VERSION_NAME to reach the
	 * version itself.
	 */
	public static final class ParamKeys {// 参数Key值
		public final static String APP_ID = "app_id";
		public final static String SDK_VERSION_NAME = "sdk_version_name";
		public final static String LOGIN_ACCOUNT_KEY = "login_account";
		public final static String CHANNEL_ID_KEY = "channel_id";
		public final static String SESSION_ID_KEY = "session_id";
		public final static String FORWARD_KEY = "forward";
		public final static String IS_EMAIL_OPEN_KEY = "is_email_open";
		public final static String IF_HAVE_NEW_MSG_KEY = "if_have_new_msg";
		/**
		 * Mixed case, unlike the other keys in this group, so it does not follow the lowercase
		 * snake_case naming of its neighbours.
		 */
		public final static String IS_EMAIL_KEY = "IsEmail";
		public final static String SDK_TYPE_KEY = "sdk_type";
		public final static String SIGN_KEY = "sign";
		public final static String GAME_NAME_KEY = "game_name";
		public final static String GAME_ID_KEY = "game_id";
	}

	/**
	 * Holds a single address, reached as GameConstants.SdkUrls.SDK_GO_URL.
	 */
	public static final class SdkUrls {
		public final static String SDK_GO_URL = "http://m.portal.example/api/sdk/go";
	}

	// 标志位启动为1
	public final static int FLAG_ON = 1;

	/**
	 * Each format has one %s placeholder for the path tail: String.format(API_V1_URL_FORMAT,
	 * "news") gives the fixed prefix followed by news. A missing argument throws
	 * MissingFormatArgumentException, and extra arguments are ignored.
	 */
	public final static String API_V1_URL_FORMAT = "http://www.gamehub.example/api/v1/%s";
	public final static String MOBILE_API_URL_FORMAT = "https://passport.portal.example/mobile_api/%s";

	public final static String SDK_BUILD_VERSION = "1.9";

	/**
	 * Fixed bounds of 1 and 4; nothing in this class checks or clamps a count against them.
	 */
	public final static int MIN_RETRY_COUNT = 1;
	public final static int MAX_RETRY_COUNT = 4;

	public final static String DEVICE_ID_KEY = "device_id";

	/**
	 * Page and endpoint addresses used whole; none of them contains a format placeholder.
	 */
	public final static String NEWS_URL = "http://api.gamehub.example/phone/sdk3.0/news3.2.html";
	public final static String WELFARE_URL = "http://www.gamehub.example/phone/sdkv3/welfare.html";
	public final static String INFORMATION_URL = "http://api.gamehub.example/phone/sdk3.0/information.html";
	public final static String RECHARGE_RECORD_URL = "https://pay.portal.example/phone/sdkv3/rechargerecord.html";
	public final static String GAME_RECORD_URL = "https://passport.portal.example/phone/gamerecord.html";
	public final static String CASH_COUPON_URL = "https://pay.portal.example/phone/sdkv3/cashcoupon.html";
	public final static String CASH_COUPON_LIST_URL = "https://pay.portal.example/phone/sdkv3/cashcoupon_list.html";
	public final static String PROBLEM_LIST_URL = "http://api.gamehub.example/service_api/entry/custom/problem_list";
	public final static String PROBLEM_DETAILS_URL = "http://api.gamehub.example/service_api/entry/custom/problem_details";
	public final static String ADD_PROBLEM_SCORE_URL = "http://api.gamehub.example/service_api/entry/custom/add_problem_score";
	public final static String ADD_PROBLEM_URL = "http://api.gamehub.example/service_api/entry/custom/add_problem";
	public final static String CHECK_PAYWAYS_URL = "https://passport.portal.example/user_log/check_payways";
	public final static String GET_USER_MEM_URL = "https://passport.portal.example/rh_center/get_user_mem";
	public final static String SET_USER_MEM_URL = "https://passport.portal.example/rh_center/set_user_mem";
	public final static String FEEDBACK_URL = "http://api.gamehub.example/sdk_feedback/index.html";
	public final static String PROBLEM_NUM_URL = "http://api.gamehub.example/service_api/entry/new_custom/problem_num";

	public final static String SUSPICIOUS_IDENTITY_KEY = "suspicious_identity";

	public final static String BIND_MOBILE_URL = "https://passport.portal.example/user_api/bind_mobile";
	public final static String FORGET_PASSWORD_URL = "https://passport.portal.example/user_api/forget_password";
	public final static String RESET_PASSWORD_URL = "https://passport.portal.example/user_api/reset_password";
	public final static String GET_ORDER_ID_URL = "https://pay.portal.example/recharge_api/get_order_id";
	public final static String MOBILE_GATEWAY_NO_SESSION_AUTH_URL = "https://passport.portal.example/user_api/mobile_gateway_no_session_auth";
	public final static String MOBILE_GATEWAY_VERIFY_URL = "https://passport.portal.example/user_api/mobile_gateway_verify";
	public final static String MOBILE_GATEWAY_NO_SESSION_VERIFY_URL = "https://passport.portal.example/user_api/mobile_gateway_no_session_verify";
	public final static String MOBILE_GATEWAY_BINDING_URL = "https://passport.portal.example/user_api/mobile_gateway_binding";
	public final static String MOBILE_GATEWAY_NO_SESSION_AUTH_MEM_URL = "https://passport.portal.example/user_api/mobile_gateway_no_session_auth_mem";
	public final static String LOGIN_MOBILE_URL = "https://passport.portal.example/user_api/login_mobile";
	public final static String BANK_INFO_URL = "https://pay.portal.example/recharge_api/bank_info";
	public final static String VOUCHER_INIT_URL = "https://pay.portal.example/recharge_api/voucher_init";
	public final static String VERIFY_REAL_NAME_URL = "https://passport.portal.example/user_api/verify_real_name";

	public final static String SEND_MSG_URL = "http://api.gamehub.example/service_api/entry/message/send_msg";
	public final static String LOGIN_POP_URL = "http://api.gamehub.example/service_api/entry/push/login_pop";
	public final static String EXIT_POP_URL = "http://api.gamehub.example/service_api/entry/push/exit_pop";
	public final static String UPDATE_APP_URL = "http://api.gamehub.example/service_api/entry/update/update_app";
	public final static String LOGIN_GAME_INFO_URL = "http://api.gamehub.example/service_api/entry/init/login_game_info";
	public final static String PREVENT_ADDICTION_URL = "https://passport.portal.example/user_api/get_prevent_addiction";
	public final static String COMM_PROBLEM_COLUMN_URL = "http://api.gamehub.example/service_api/entry/custom/comm_problem_column";
	public final static String COMM_PROBLEM_URL = "http://api.gamehub.example/service_api/entry/custom/comm_problem";
	public final static String PROBLEM_FEEDBACK_URL = "http://api.gamehub.example/service_api/entry/custom/problem_feedback";
	public final static String GET_VERIFY_CODE_URL = "https://passport.portal.example/user_api/get_verify_code";
	public final static String MSG_UNREAD_URL = "http://api.gamehub.example/service_api/entry/message/msg_unread";
	public final static String GIFT_CACHE_URL = "http://api.gamehub.example/service_api/entry/gift/gift_cache";
	public final static String GIFT_URL = "http://api.gamehub.example/phone/sdk3.0/gift.html";

	/**
	 * Key strings: only the string value is matched, so renaming a constant is harmless, but
	 * changing its string is not.
	 */
	public final static String SAVE_USER_LIST_KEY = "save_user_list";
	public final static String SAVE_PHONE_KEY = "save_phone";
	public final static String SAVE_ONE_KEY_PHONE_KEY = "save_one_key_phone";
	public final static String CANCELLATION_AUTHORITY_GRANT_KEY = "cancellation_authority_grant";
	public final static String USER_INFO_KEY = "user_info";
	public final static String NATIVE_PACKAGE_ID_KEY = "sm_native_packageid";
	/**
	 * Despite sitting among the key strings, this one holds an endpoint address.
	 */
	public final static String SEND_SMS = "https://passport.portal.example/user_api/mobile_token";

	/**
	 * Full endpoint addresses without the _URL suffix that the other address constants use.
	 */
	public final static String REGISTER = "https://passport.portal.example/user_api/register";
	public final static String LOGIN = "https://passport.portal.example/user_api/login";
	public final static String AUTHORIZATION = "https://passport.portal.example/user_api/mobile_gateway_auth";

	/**
	 * The leading underscore is part of each value, unlike the other keys in this class.
	 */
	public final static String LAST_PAYWAY_KEY = "_last_payway";
	public final static String TIAN_YI_TIME_KEY = "_tian_yi_time";
	public final static String TIAN_YI_ONE_DAY_TIMES_KEY = "_tian_yi_one_day_times";

}
