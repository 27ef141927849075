/*
 * Callback interface with hooks for start, pause, completion and error.
 */
package com.kc.ads;

import com.qihoo.SdkProtected.OSETSDK.Keep;

@Keep
public interface Listener {

    void onStart();

    void onPause();

    void onComplete();

    void onError();
}
