/*
 * Receives either a failure reason code or the loaded native ad response.
 */
package com.kc.cw.ad;

import com.qihoo.SdkProtected.OSETSDK.Keep;

@Keep
public interface NativeAdListener {
  void onAdFailed(int reason);

  void onAdLoaded(NativeAdResponse adResponse);
}
