/*
 * Implemented by callers of AsyncRequest2 and ImageLoadTask to receive the outcome.
 */
package com.veldezo.shoumeng.sdk.net;

/**
 * 请求结果回调，在主线程调用
 */
public interface RequestCallback<T> {
    void onSuccess(T result);

    void onFailure(int code, String message);
}
