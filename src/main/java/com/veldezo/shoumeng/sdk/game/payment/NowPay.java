/*
 * Ipaynow plugin payment whose channel type, fixed at construction, picks the order codes sent to
 * the recharge server and the pay way saved afterwards. pay() builds the request with an anonymous
 * callback, binds a loading dialog with cancelling disabled, and executes. A non-null parsed
 * result goes straight to the plugin, with NowPay itself as the result receiver. Outcomes can
 * arrive through onIpaynowTransResult or as Intent extras in onActivityResult; both paths map
 * response codes onto the inherited payResultListener.
 */
package com.veldezo.shoumeng.sdk.game.payment;

import android.content.Intent;

import com.ipaynow.plugin.api.IpaynowPlugin;
import com.ipaynow.plugin.manager.route.dto.ResponseParams;
import com.ipaynow.plugin.manager.route.impl.ReceivePayResult;
import com.veldezo.shoumeng.sdk.app.params.PayParamsBuilder;
import com.veldezo.shoumeng.sdk.game.PayWayCodes;
import com.veldezo.shoumeng.sdk.game.DebugLog;
import com.veldezo.shoumeng.sdk.game.GameSDK;
import com.veldezo.shoumeng.sdk.game.dialog.LoadingDialog;
import com.veldezo.shoumeng.sdk.game.payment.model.NowPayOrderInfo;
import com.veldezo.shoumeng.sdk.game.payment.parser.NowPayOrderInfoParser;
import com.veldezo.shoumeng.sdk.game.payment.view.PayWayPreference;
import com.veldezo.shoumeng.sdk.net.RequestCallback;
import com.veldezo.shoumeng.sdk.net.AsyncRequest2;
import com.veldezo.shoumeng.sdk.util.StringUtil2;

import java.util.Map;

public class NowPay extends PayBase implements ReceivePayResult {
    /**
     * pay() recognises only "13" and "25". The constructor always overwrites this default.
     */
    String payChannelType = "13";
    /**
     * This is a field rather than a local, so an unrecognised channel type keeps whatever value an
     * earlier pay() call left; it starts out empty.
     */
    String payway = "";
	public NowPay(String payChannelType){
        this.payChannelType = payChannelType;
    }
	@Override
	public void pay() {
		// Channel "13" sends payid "73" with payway "2", and channel "25" sends "72" with
		// PLUGIN_PAYWAY. Any other type sends an empty payid.
		String payid = "";
		if ("13".equals(payChannelType)){
			payid = "73";
			payway = "2";
		} else if ("25".equals(payChannelType)){
			payid = "72";
			payway = PayWayCodes.PLUGIN_PAYWAY;
		}
        AsyncRequest2<NowPayOrderInfo> request = new AsyncRequest2<NowPayOrderInfo>(context, new NowPayOrderInfoParser(), new RequestCallback() {
			@Override
			public void onSuccess(Object result) {
				handlePayResult((NowPayOrderInfo) result);
			}

	        public void handlePayResult(NowPayOrderInfo nowPayResult) {
		        DebugLog.logDebug("doPay   nowPayResult=" + nowPayResult);
		        // A null parsed result is reported through onFailure as -1.
		        if (nowPayResult != null) {
			        // An unrecognised channel type saves no pay way here, but the payment still
			        // proceeds to the plugin.
			        if ("13".equals(payChannelType)){
				        PayWayPreference.save(context, PayWayFactory.PAY_NOW_WXPAY);
			        } else if ("25".equals(payChannelType)){
				        PayWayPreference.save(context, PayWayFactory.PAY_NOW_QQPAY);
			        }

			        IpaynowPlugin.getInstance().init(context);
			        IpaynowPlugin.getInstance().setCallResultReceiver(NowPay.this).pay(nowPayResult.getPayParams());

		        } else {
			        onFailure(-1, "数据为空");
		        }
	        }

			@Override
			public void onFailure(int errorCode, String errorMessage) {
				DebugLog.logDebug("doPay   errorMessage=" + errorMessage + ", errorCode = " + errorCode);
				// Handles both request failures and the null-result case above.
				payResultListener.onPayFailed(errorCode, errorMessage);
			}
		});

		LoadingDialog dialog = LoadingDialog.create(context);
		dialog.setContent("支付中...");
		dialog.bindRequest(request);
		dialog.setCancelable(false);
		// The dialog is attached after the callback-bearing request exists and before execute
		// runs, the same order the other Ipaynow pay ways use.
		request.setLoadingDialog(dialog);
		String[] requestArgs = new String[2];
		requestArgs[0] = "https://pay.example/recharge_api/get_order_id";
		Map<String, String> map = PayParamsBuilder.build(context, GameSDK.getInstance(context).getUserInfo().getCoreUser(), payid, payway,
				"", "" + payOrderInfo.getTotalFee(), payOrderInfo.getCpOrderId(), "" + payOrderInfo.getGameServerId());
		requestArgs[1] = StringUtil2.toQueryString(map);
		request.execute(requestArgs);

	}


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The three strings are read from the result Intent's extras. The checks are independent
        // ifs, so any code other than "00", "01", "02" or "03" leaves the listener uncalled on
        // this path.
        if (data != null) {
            String respCode = data.getExtras().getString("respCode");
            String errorCode = data.getExtras().getString("errorCode");
            String respMsg = data.getExtras().getString("respMsg");
            if (respCode.equals("00")) {
                payResultListener.onPaySuccess();
            }
            if (respCode.equals("02")) {
                payResultListener.onPayCancelled();
            }
            if (respCode.equals("01")) {
                payResultListener.onPayFailed(-1, errorCode + ":" + respMsg);
            }
            if (respCode.equals("03")) {
                payResultListener.onPayFailed(-1, errorCode + ":" + respMsg);
            }
        }
    }

	@Override
	public void onIpaynowTransResult(ResponseParams responseParams) {
		String respCode = responseParams.respCode;
		String errorCode = responseParams.errorCode;
		String errorMsg = responseParams.respMsg;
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
}
