/*
 * Holds the state a pay way reads while paying: prepare stores the activity and order,
 * setPayResultListener stores the listener, and subclasses use all three from pay().
 * onActivityResult does nothing here, so only ways that open an activity need to override it.
 */
package com.veldezo.shoumeng.sdk.game.payment;

import android.app.Activity;
import android.content.Intent;

/**
 * One pay way: the activity it runs over, the order it pays and where its result goes.
 */
public abstract class PayBase implements PayHandler {
    protected Activity context;
    protected PayOrderInfo payOrderInfo;
    protected PayResultListener payResultListener;

    @Override
    public void prepare(Activity activity, PayOrderInfo payOrderInfo) {
        this.context = activity;
        this.payOrderInfo = payOrderInfo;
    }

    public void setPayResultListener(PayResultListener payResultListener) {
        this.payResultListener = payResultListener;
    }

    @Override
    public abstract void pay();

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
