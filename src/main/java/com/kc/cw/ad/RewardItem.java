/*
 * Describes a granted reward as an integer amount plus a string type.
 */
package com.kc.cw.ad;

import com.qihoo.SdkProtected.OSETSDK.Keep;

@Keep
public interface RewardItem {
  public int getAmount();

  public String getType();
}
