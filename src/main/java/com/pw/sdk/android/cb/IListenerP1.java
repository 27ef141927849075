package com.pw.sdk.android.cb;

/**
 * Listener interface method that has one parameter
 * @param <T> listener parameter
 */
public interface IListenerP1<T> {
    /**
     * This is the only abstract method, so a lambda can implement it.
     */
    void onListener(T t);
}
