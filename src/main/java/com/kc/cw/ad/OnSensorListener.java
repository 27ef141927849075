/*
 * Callback for a shake trigger, reporting one integer and two string values.
 */
package com.kc.cw.ad;

import com.qihoo.SdkProtected.OSETSDK.Keep;

@Keep
public interface OnSensorListener {
  void onShakeTrigger(int x, String y, String z);
}
