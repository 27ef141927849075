package com.pw.sdk.android.cb;

/**
 * Callback interface method that has two parameter
 * @param <T1> callback parameter 1
 * @param <T2> callback parameter 2
 */
public interface ICallbackP2<T1, T2> {
    /**
     * This is the only abstract method, so a two-argument lambda can implement it.
     */
    void onCallback(T1 t1, T2 t2);
}
