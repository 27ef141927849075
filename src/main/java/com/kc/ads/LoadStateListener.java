/*
 * Callback interface that adds a success-or-failure state change to AdCallbacks.
 */
package com.kc.ads;

import com.qihoo.SdkProtected.OSETSDK.Keep;

@Keep
public interface LoadStateListener extends AdCallbacks {
    void onStateChanged(boolean success);
}
