/*
 * Integer constants classifying ad material as unknown, a single image, or video.
 */
package com.kc.cw.ad;

import com.qihoo.SdkProtected.OSETSDK.Keep;

@Keep
public interface MaterialType {
  int UNKNOWN = 0;
  int SINGLE_IMG = 1;
  int VIDEO = 2;
}
