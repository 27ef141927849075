package com.kc.ads;

import com.qihoo.SdkProtected.OSETSDK.Keep;

/**
 * Unchecked, so callers do not need to declare or catch it.
 */
@Keep
public class AdException extends RuntimeException {

  /**
   * @param msg detail msg
   */
  public AdException(String msg) {
    super(msg);
  }
}
