/*
 * Shows the pay-way picker, builds the chosen pay way, and keeps it in a static field so activity
 * results can be forwarded to it. The picker lists PAY_WAYS with the last-used way moved to the
 * front, and each name is looked up by its way's index in PAY_WAYS. The page helpers all build an
 * OtherActivity intent through pageIntent.
 */
package com.veldezo.shoumeng.sdk.game.payment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.veldezo.shoumeng.sdk.game.GameConstants;
import com.veldezo.shoumeng.sdk.game.activity.OtherActivity;
import com.veldezo.shoumeng.sdk.game.payment.view.PayWayPreference;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Starts a payment: the player picks a pay way (the last one used first), which then runs the
 * order. Also opens the pages the login ad links to, in the SDK's web view.
 */
public class PaymentManager {
    /** The pay ways offered, with their names in the picker (same order). */
    private static final List<String> PAY_WAYS = Arrays.asList(PayWayFactory.PAY_NOW_ALIPAY,
            PayWayFactory.PAY_NOW_WXPAY, PayWayFactory.PAY_NOW_WX_PROGRAM, PayWayFactory.PAY_NOW_ALIPAY_H5,
            PayWayFactory.PAY_ALIPAY_H5, PayWayFactory.PAY_ALIPAY_WAP, PayWayFactory.PAY_LT_ALIPAY_WAP,
            PayWayFactory.PAY_LT_APPAY, PayWayFactory.PAY_WFT_WX_WAP, PayWayFactory.PAY_HJ_WX, PayWayFactory.PAY_UPMP);
    /**
     * Must keep the same length and order as PAY_WAYS: startPay indexes this array with
     * PAY_WAYS.indexOf, so an entry out of place shifts the names shown.
     */
    private static final String[] PAY_WAY_NAMES = { "支付宝", "微信支付", "微信小程序支付", "支付宝H5支付",
            "支付宝网页支付", "支付宝WAP支付", "LT支付宝WAP支付", "LT应用支付", "WFT微信WAP支付", "HJ微信支付", "银联支付" };

    /**
     * The pay way picked last; replaced on every pick and never cleared, so onActivityResult
     * reaches whichever way ran most recently.
     */
    private static PayBase payWay;

    public static void startPay(final Activity activity, final PayOrderInfo payOrderInfo, final PayResultListener listener) {
        // A copy, so the reordering never touches the shared PAY_WAYS list.
        final List<String> ways = new ArrayList<String>(PAY_WAYS);
        String last = PayWayPreference.get(activity);
        // remove returns false when last is null or not offered, leaving the default order; e.g.
        // last = PAY_UPMP puts UPMP first, followed by the other ten in PAY_WAYS order.
        if (ways.remove(last)) {
            ways.add(0, last);
        }
        String[] names = new String[ways.size()];
        for (int i = 0; i < names.length; i++) {
            // Maps each reordered way back to its name: for PAY_UPMP, indexOf gives 10, so the
            // entry is PAY_WAY_NAMES[10].
            names[i] = PAY_WAY_NAMES[PAY_WAYS.indexOf(ways.get(i))];
        }
        new AlertDialog.Builder(activity).setTitle("选择支付方式")
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which indexes the reordered list, the same one the names were built
                        // from, so the tapped name and the pay way match.
                        payOrderInfo.setPayWay(ways.get(which));
                        payWay = PayWayFactory.createPayWay(ways.get(which));
                        // Order matters: the activity, order and listener must be in place before
                        // pay starts the request.
                        payWay.prepare(activity, payOrderInfo);
                        payWay.setPayResultListener(listener);
                        payWay.pay();
                    }
                }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        // Cancelling the picker (e.g. with back) ends the payment as cancelled
                        // without creating a pay way.
                        listener.onPayCancelled();
                    }
                }).show();
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Null before any pay way was picked; the call is then ignored.
        if (payWay != null) {
            payWay.onActivityResult(requestCode, resultCode, data);
        }
    }

    /** A gift (kind 1) or a news item (kind 2) by its id. */
    public static void openItemPage(Context context, int id, int kind) {
        // Only kind 1 opens a gift; any other kind, not just 2, opens a news item, e.g. kind 2
        // with id 7 opens INFORMATION_URL + "?id=7".
        if (kind == 1) {
            context.startActivity(pageIntent(context, GameConstants.GIFT_URL + "?id=" + id, "礼包"));
        } else {
            context.startActivity(pageIntent(context, GameConstants.INFORMATION_URL + "?id=" + id, "资讯"));
        }
    }

    public static void openLinkPage(Context context, String link) {
        context.startActivity(pageIntent(context, link, "活动"));
    }

    public static void openDefaultPage(Context context) {
        context.startActivity(pageIntent(context, GameConstants.WELFARE_URL, "福利"));
    }

    /** A page in the SDK's web view. */
    static Intent pageIntent(Context context, String url, String title) {
        Intent intent = new Intent(context, OtherActivity.class);
        intent.putExtra("type", "inside_webview");
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK; for an
        // Activity the flag is left off, so OrderPay's startActivityForResult still gets its
        // result.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }
}
