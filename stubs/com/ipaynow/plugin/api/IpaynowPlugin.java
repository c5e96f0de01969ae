/*
 * Stand-in for the payment plugin (a billing library, not available here). It takes no money:
 * pay() checks the pay params are there and answers the receiver later on the main thread with an
 * unpaid result, "02" (cancelled), or "01" with an error code when the params are missing.
 * Only a test's own call to setNextResult (consumed by the next pay()) makes it answer another code,
 * e.g. "00" (paid).
 */
package com.ipaynow.plugin.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ipaynow.plugin.manager.route.dto.ResponseParams;
import com.ipaynow.plugin.manager.route.impl.ReceivePayResult;

public class IpaynowPlugin {
    private static IpaynowPlugin instance;
    private static String nextResult;
    private static String lastPayParams;
    private ReceivePayResult receiver;

    public static synchronized IpaynowPlugin getInstance() {
        if (instance == null) {
            instance = new IpaynowPlugin();
        }
        return instance;
    }

    /**
     * Does nothing in this stub, whereas the plugin's init sets itself up with the context before
     * pay is called.
     */
    public void init(Context context) {
    }

    public IpaynowPlugin setCallResultReceiver(ReceivePayResult receiver) {
        this.receiver = receiver;
        return this;
    }

    /**
     * The env is ignored in this stub; the plugin uses it to choose which mini-program environment
     * its pay opens.
     */
    public IpaynowPlugin setMiniProgramEnv(int env) {
        return this;
    }

    public void pay(String payParams) {
        lastPayParams = payParams;
        final ResponseParams result = new ResponseParams();
        result.errorCode = "";
        if (payParams == null || payParams.length() == 0) {
            result.respCode = "01";
            result.errorCode = "PE001";
            result.respMsg = "支付参数为空";
        } else if (nextResult != null) {
            result.respCode = nextResult;
            result.respMsg = "";
            nextResult = null;
        } else {
            result.respCode = "02";
            result.respMsg = "支付已取消";
        }
        final ReceivePayResult target = receiver;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                target.onIpaynowTransResult(result);
            }
        });
    }

    /** Test hook: the respCode the next pay() answers with (used once). */
    public static void setNextResult(String respCode) {
        nextResult = respCode;
    }

    /** The pay params the last pay() was given. */
    public static String getLastPayParams() {
        return lastPayParams;
    }
}
