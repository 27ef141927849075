/*
 * Declares one callback, onCleared, that implementing services must provide.
 */
package com.pw.sdk.android.itf;

public interface CoreService {
    void onCleared();
}
