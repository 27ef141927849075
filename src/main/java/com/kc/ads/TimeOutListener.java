package com.kc.ads;

import com.qihoo.SdkProtected.OSETSDK.Keep;

/**
 * Single-method interface, so a lambda can implement it.
 */
@Keep
public interface TimeOutListener {

    /**
     * Invoke on time out.
     */
    void onTimeOver();
}
