/*
 * Starts an Ipaynow plugin payment in two stages. First, pay() posts the order to the recharge
 * server with the fixed code "274" behind a loading dialog. Then NowWxProgramCallback passes the
 * returned pay parameters to the plugin when the server code is "0". The plugin answers through
 * onIpaynowTransResult on this instance, which maps response codes onto the inherited
 * payResultListener. The flow matches NowAlipayPay except for the order code, the saved pay way
 * and the setMiniProgramEnv(0) call.
 */
package com.veldezo.shoumeng.sdk.game.payment;

import com.ipaynow.plugin.api.IpaynowPlugin;
import com.ipaynow.plugin.manager.route.dto.ResponseParams;
import com.ipaynow.plugin.manager.route.impl.ReceivePayResult;
import com.veldezo.shoumeng.sdk.app.params.PayParamsBuilder;
import com.veldezo.shoumeng.sdk.game.PayWayCodes;
import com.veldezo.shoumeng.sdk.game.DebugLog;
import com.veldezo.shoumeng.sdk.game.GameSDK;
import com.veldezo.shoumeng.sdk.game.dialog.LoadingDialog;
import com.veldezo.shoumeng.sdk.game.payment.model.NowWxProgramPayOrderInfo;
import com.veldezo.shoumeng.sdk.game.payment.parser.NowWxProgramPayOrderInfoParser;
import com.veldezo.shoumeng.sdk.game.payment.view.PayWayPreference;
import com.veldezo.shoumeng.sdk.net.RequestCallback;
import com.veldezo.shoumeng.sdk.net.AsyncRequest2;
import com.veldezo.shoumeng.sdk.util.StringUtil2;

import java.util.Map;

public class NowWxProgramPay extends PayBase implements ReceivePayResult {
    @Override
	public void pay() {

        // The request must exist before the dialog is created, because bindRequest links the
        // dialog to it.
        AsyncRequest2<NowWxProgramPayOrderInfo> request = new AsyncRequest2<NowWxProgramPayOrderInfo>(context, new NowWxProgramPayOrderInfoParser(), new NowWxProgramCallback());

        LoadingDialog dialog = LoadingDialog.create(context);
        dialog.setContent("支付中...");
        dialog.bindRequest(request);
        dialog.setCancelable(false);

        request.setLoadingDialog(dialog);

        String[] requestArgs = new String[2];
        requestArgs[0] = "https://pay.example/recharge_api/get_order_id";
        // Numeric fields are turned into strings by concatenation, so a gameServerId of 12 becomes
        // "12". The query string built from this map becomes slot 1 of execute's arguments.
        Map<String,String> map = PayParamsBuilder.build(context, GameSDK.getInstance(context).getUserInfo().getCoreUser(), "274", PayWayCodes.PLUGIN_PAYWAY, "", "" + payOrderInfo.getTotalFee(),
                payOrderInfo.getCpOrderId(), "" + payOrderInfo.getGameServerId());
        requestArgs[1] = StringUtil2.toQueryString(map);
        request.execute(requestArgs);
	}
    @Override
    public void onIpaynowTransResult(ResponseParams responseParams) {
        String respCode = responseParams.respCode;
        String errorCode = responseParams.errorCode;
        String errorMsg = responseParams.respMsg;

        DebugLog.logDebug("respCode = " + respCode + ", errorCode = " + errorCode + ", errorMsg = " + errorMsg);
        // Only "00" succeeds and only "02" cancels. "01", "03" and any other non-null code fail
        // with -1 and "errorCode:errorMsg".
        if (respCode.equals("00")) {
            payResultListener.onPaySuccess();
        } else if (respCode.equals("02")) {
            payResultListener.onPayCancelled();
        } else if (respCode.equals("01")) {
            payResultListener.onPayFailed(-1, errorCode + ":" + errorMsg);
        } else if (respCode.equals("03")) {
            payResultListener.onPayFailed(-1, errorCode + ":" + errorMsg);
        } else {
            payResultListener.onPayFailed(-1, errorCode + ":" + errorMsg);
        }
    }

    private class NowWxProgramCallback implements RequestCallback {

        @Override
        public void onSuccess(Object result) {
            handleOrderInfo((NowWxProgramPayOrderInfo) result);
        }

        public void handleOrderInfo(NowWxProgramPayOrderInfo orderInfo) {
            // Runs only after a successful request. A null code or any code other than "0" reports
            // -1 with "code : message", for example "5 : error".
            if ("0".equals(orderInfo.getCode())) {
                PayWayPreference.save(context, PayWayFactory.PAY_NOW_WX_PROGRAM);


                IpaynowPlugin.getInstance().init(context);
                // The plugin instance is initialised on the line above, and setMiniProgramEnv(0)
                // is chained on it before the receiver is set. This object then receives the
                // outcome.
                IpaynowPlugin.getInstance().setMiniProgramEnv(0).setCallResultReceiver(NowWxProgramPay.this).pay(orderInfo.getPayParams());

            } else {
                payResultListener.onPayFailed(-1, orderInfo.getCode() + " : " + orderInfo.getMessage());
            }
        }

        @Override
        public void onFailure(int errorCode, String errorMessage) {
            // Request failures keep the request's own code instead of -1.
            payResultListener.onPayFailed(errorCode, errorMessage);
        }

    }
}
