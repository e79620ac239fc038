/*
 * Callback for an async request; PWRFragmentWebVM calls exactly one of the two methods, on the
 * main thread.
 */
package com.selmelia.android.powersdk.base.interfaces;

/**
 * description: 接口请求回调
 */
public interface PWRBaseApiListener<T> {

    void onSuccess(T object);

    void onFail(String msg);
}
