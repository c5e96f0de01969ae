/*
 * Declares a payment way's entry points: prepare with an Activity and a PayOrderInfo, pay, and
 * forwarding of activity results.
 */
package com.veldezo.shoumeng.sdk.game.payment;

import android.app.Activity;
import android.content.Intent;

public interface PayHandler {

    public void prepare(Activity activity, PayOrderInfo payOrderInfo);

    public void pay();

    public void onActivityResult(int requestCode, int resultCode, Intent data);

}
