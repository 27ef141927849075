package com.pw.sdk.android.cb;

/**
 * Callback interface method that NOT has parameter
 */
public interface ICallbackP0 {
    /**
     * This is the only abstract method, so a lambda or method reference can implement it.
     */
    void onCallback();
}
