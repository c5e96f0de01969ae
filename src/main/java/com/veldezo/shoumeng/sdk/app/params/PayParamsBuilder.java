/*
 * Builds the parameter map for an order request by adding account, session, pay way and order
 * fields on top of the SDK's common parameters.
 */
package com.veldezo.shoumeng.sdk.app.params;

import android.content.Context;

import com.veldezo.shoumeng.sdk.game.GameSDK;

import java.util.Map;

/**
 * The params of an order request (recharge_api/get_order_id): the common ones, the account and
 * the order.
 */
public class PayParamsBuilder {
    public static Map<String, String> build(Context context, String coreUser, String payId, String payway,
            String awardCode, String totalFee, String cpOrderId, String gameServerId) {
        Map<String, String> params = GameSDK.buildCommonParams(context);
        params.put("core_user", coreUser);
        // The session id comes from the SDK's current user info rather than an argument, so the
        // map reflects whichever session the SDK holds at call time.
        params.put("session_id", GameSDK.getInstance(context).getUserInfo().getSessionId());
        params.put("pay_id", payId);
        params.put("payway", payway);
        params.put("award_code", awardCode);
        params.put("total_fee", totalFee);
        params.put("cp_order_id", cpOrderId);
        params.put("game_server_id", gameServerId);
        return params;
    }
}
