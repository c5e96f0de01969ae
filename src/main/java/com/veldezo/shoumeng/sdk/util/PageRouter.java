/*
 * Sends user-action and role-info events through ShouMengTjSdk, and keeps the device IMEI in
 * PrefsStore. report is the single builder for action events: openPage and markTianYiRequest only
 * fix its arguments, always marking success with an empty reason. reportRoleInfo packs the role
 * fields into one query string in the reason field. saveDeviceInfo and clearCache share the
 * "device_id" key.
 */
package com.veldezo.shoumeng.sdk.util;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

import mobi.shoumeng.tj.ShouMengTjEventInfo;
import mobi.shoumeng.tj.ShouMengTjSdk;
import mobi.shoumeng.tj.util.TjConstants;

/**
 * 页面与用户行为统计（经统计SDK上报）
 */
public class PageRouter {

    /** 用户行为事件：页面、行为id、成功与否、结果说明 */
    public static void report(Context context, String page, int actionId, boolean success, String result) {
        ShouMengTjEventInfo eventInfo = new ShouMengTjEventInfo();
        eventInfo.setEventKey("smsdk_user_action");
        eventInfo.getExtInfo().setKey(page);
        // Event time is in whole seconds, so 1234567 ms becomes "1234".
        eventInfo.getExtInfo().setUserActionEventTime(String.valueOf(System.currentTimeMillis() / 1000));
        eventInfo.getExtInfo().setUserActionEventID(actionId);
        eventInfo.getExtInfo().setUserActionResult(success ? TjConstants.RESULT_CODE.SUCCESS : TjConstants.RESULT_CODE.FAIL);
        // A null result is sent as an empty reason rather than null.
        eventInfo.getExtInfo().setUserActionReason(result == null ? "" : result);
        ShouMengTjSdk.tjEvent(context, eventInfo);
    }

    /** 打开页面 */
    public static void openPage(Context context, String page, int actionId) {
        report(context, page, actionId, true, "");
    }

    /** 发起一次运营商取号 */
    public static void markTianYiRequest(Context context) {
        openPage(context, "tian_yi_page", 1);
    }

    /** 角色信息事件，角色数据以 k=v&... 放在 reason 中 */
    public static void reportRoleInfo(Context context, String vip, String level, String roleName, String openId,
            String roleId, String serverName, String serverId, long totalCoin, String sociaty) {
        // LinkedHashMap keeps insertion order, so the reason always reads vip, level, role_name
        // and the rest in this order. Null values become empty after encoding.
        Map<String, String> role = new LinkedHashMap<String, String>();
        role.put("vip", vip);
        role.put("level", level);
        role.put("role_name", roleName);
        role.put("open_id", openId);
        role.put("role_id", roleId);
        role.put("server_name", serverName);
        role.put("server_id", serverId);
        role.put("total_coin", String.valueOf(totalCoin));
        role.put("sociaty", sociaty);
        ShouMengTjEventInfo eventInfo = new ShouMengTjEventInfo();
        eventInfo.setEventKey("smsdk_role_info");
        eventInfo.getExtInfo().setKey("role_info");
        eventInfo.getExtInfo().setUserActionEventTime(String.valueOf(System.currentTimeMillis() / 1000));
        eventInfo.getExtInfo().setUserActionResult(TjConstants.RESULT_CODE.SUCCESS);
        eventInfo.getExtInfo().setUserActionReason(StringUtil2.toQueryString(role));
        ShouMengTjSdk.tjEvent(context, eventInfo);
    }

    /** 记下本机设备标识（IMEI） */
    public static void saveDeviceInfo(Context context, DeviceInfo deviceInfo) {
        if (deviceInfo != null) {
            // A null DeviceInfo leaves the stored value untouched.
            PrefsStore.getInstance(context).putString("device_id", deviceInfo.getImei());
        }
    }

    /** SDK 销毁时清掉记下的设备标识 */
    public static void clearCache(Context context) {
        // Writes an empty string instead of removing the key. PrefsStore.getString also returns
        // empty for a missing key, so readers see no difference.
        PrefsStore.getInstance(context).putString("device_id", "");
    }
}
