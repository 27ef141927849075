/*
 * Callbacks for video playback start, completion, errors with code and message, and skips.
 */
package com.kc.ads;

import com.qihoo.SdkProtected.OSETSDK.Keep;

@Keep
public interface VideoAdListener {
   
    void onVideoStart();
   
    void onVideoComplete();
   
    void onVideoError(int code, String error);

    void onVideoSkipped();
}
