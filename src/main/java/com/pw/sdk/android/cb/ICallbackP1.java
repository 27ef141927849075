package com.pw.sdk.android.cb;

/**
 * Callback interface method that has one parameter
 * @param <T> callback parameter
 */
public interface ICallbackP1<T> {
    /**
     * This is the only abstract method, so a lambda can implement it.
     */
    void onCallback(T t);
}
