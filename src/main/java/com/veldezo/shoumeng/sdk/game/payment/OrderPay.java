/*
 * Shared flow for pay ways that differ only in pay id, stored name and whether they open a page.
 * pay() posts the order to the server behind a non-cancellable loading dialog. On an accepted
 * answer it records the pay way as last used, then either opens the pay params as a page for a
 * result or hands them to IpaynowPlugin. Plugin results arrive in onIpaynowTransResult and page
 * results in onActivityResult, and both end in the PayResultListener held by PayBase. prepare and
 * setPayResultListener must run before pay, since the request reads context, payOrderInfo and
 * payResultListener.
 */
package com.veldezo.shoumeng.sdk.game.payment;

import android.content.Intent;

import com.ipaynow.plugin.api.IpaynowPlugin;
import com.ipaynow.plugin.manager.route.dto.ResponseParams;
import com.ipaynow.plugin.manager.route.impl.ReceivePayResult;
import com.veldezo.shoumeng.sdk.app.params.PayParamsBuilder;
import com.veldezo.shoumeng.sdk.game.PayWayCodes;
import com.veldezo.shoumeng.sdk.game.GameSDK;
import com.veldezo.shoumeng.sdk.game.dialog.LoadingDialog;
import com.veldezo.shoumeng.sdk.game.payment.model.NowPayOrderInfo;
import com.veldezo.shoumeng.sdk.game.payment.parser.NowPayOrderInfoParser;
import com.veldezo.shoumeng.sdk.game.payment.view.PayWayPreference;
import com.veldezo.shoumeng.sdk.net.AsyncRequest2;
import com.veldezo.shoumeng.sdk.net.RequestCallback;
import com.veldezo.shoumeng.sdk.net.ResponseParser;
import com.veldezo.shoumeng.sdk.util.StringUtil2;

/**
 * A pay way that asks the server for an order under its own pay id, then hands the pay params to
 * IpaynowPlugin, or opens them as a pay page in the SDK's web view. A closed pay page ends the
 * payment as cancelled: whether it was paid is the server's to tell the game server.
 */
abstract class OrderPay extends PayBase implements ReceivePayResult {
    /**
     * Request code that onActivityResult matches to know the returning activity is this pay page;
     * any other code is ignored.
     */
    static final int PAY_PAGE_REQUEST = 1001;
    /**
     * Sent as the order's pay id; fixed by each subclass.
     */
    private final String payId;
    /**
     * Stored through PayWayPreference once the order is accepted, so PaymentManager lists this way
     * first next time.
     */
    private final String payWayName;
    /**
     * True opens the pay params as a page in OtherActivity; false passes them to IpaynowPlugin.
     */
    private final boolean payPage;

    OrderPay(String payId, String payWayName, boolean payPage) {
        this.payId = payId;
        this.payWayName = payWayName;
        this.payPage = payPage;
    }

    @Override
    public void pay() {
        // Calls read directly instead of NowPayOrderInfoParser.parse, so a refused order still
        // reaches onSuccess with its code and message; only unreadable text becomes onFailure.
        AsyncRequest2<NowPayOrderInfo> request = new AsyncRequest2<NowPayOrderInfo>(context, new ResponseParser() {
            @Override
            public Object parse(String responseString) {
                return NowPayOrderInfoParser.read(responseString, new NowPayOrderInfo());
            }
        }, new RequestCallback<NowPayOrderInfo>() {
            @Override
            public void onSuccess(NowPayOrderInfo orderInfo) {
                // Any code but "0" is a refusal; e.g. code "5" with message "x" reaches the
                // listener as error -1 with "5 : x".
                if (!"0".equals(orderInfo.getCode())) {
                    payResultListener.onPayFailed(-1, orderInfo.getCode() + " : " + orderInfo.getMessage());
                    return;
                }
                // Saved only after the server accepts the order, so a refused or failed request
                // leaves the previous preference in place.
                PayWayPreference.save(context, payWayName);
                if (payPage) {
                    // pageIntent sets no FLAG_ACTIVITY_NEW_TASK for an Activity context, so
                    // closing the page comes back through onActivityResult with PAY_PAGE_REQUEST.
                    context.startActivityForResult(PaymentManager.pageIntent(context, orderInfo.getPayParams(), "支付"),
                            PAY_PAGE_REQUEST);
                } else {
                    // init runs on every payment before the receiver is set; the receiver is this
                    // object, so onIpaynowTransResult reports to this payment's listener.
                    IpaynowPlugin.getInstance().init(context);
                    IpaynowPlugin.getInstance().setCallResultReceiver(OrderPay.this).pay(orderInfo.getPayParams());
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                // errorCode comes from AsyncRequest2: an HTTP status, ERROR_NETWORK or
                // ERROR_PARSE.
                payResultListener.onPayFailed(errorCode, errorMessage);
            }
        });
        // Bound to the request and not cancellable, so the player can't close it while the order
        // is pending; AsyncRequest2 shows it in onPreExecute and hides it when done.
        LoadingDialog dialog = LoadingDialog.create(context);
        dialog.setContent("支付中...");
        dialog.bindRequest(request);
        dialog.setCancelable(false);
        request.setLoadingDialog(dialog);
        // Form body; every subclass sends PLUGIN_PAYWAY and an empty string here, and the fee and
        // server id become text by concatenation, e.g. fee 600 is sent as "600".
        request.execute("https://pay.example/recharge_api/get_order_id", StringUtil2.toQueryString(PayParamsBuilder.build(context,
                GameSDK.getInstance(context).getUserInfo().getCoreUser(), payId, PayWayCodes.PLUGIN_PAYWAY, "",
                "" + payOrderInfo.getTotalFee(), payOrderInfo.getCpOrderId(), "" + payOrderInfo.getGameServerId())));
    }

    @Override
    public void onIpaynowTransResult(ResponseParams responseParams) {
        // Plugin answer mapping: "00" is success, "02" is cancel, anything else is a failure
        // carrying the plugin's errorCode and respMsg joined by a colon.
        if ("00".equals(responseParams.respCode)) {
            payResultListener.onPaySuccess();
        } else if ("02".equals(responseParams.respCode)) {
            payResultListener.onPayCancelled();
        } else {
            payResultListener.onPayFailed(-1, responseParams.errorCode + ":" + responseParams.respMsg);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode and data are not read: every return from the pay page with this request code
        // is reported as a cancel.
        if (requestCode == PAY_PAGE_REQUEST) {
            payResultListener.onPayCancelled();
        }
    }
}
