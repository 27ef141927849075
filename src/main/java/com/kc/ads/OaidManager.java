/*
 * Process-wide store for the OAID and its lookup state. Results arrive through applyOaid, which
 * records a non-empty id once, marks state 3 and then ignores later results. An empty result marks
 * state 2 while no id is cached and still lets a later non-empty id upgrade to 3. Each accepted
 * result is handed to the given callback.
 */
package com.kc.ads;

import android.text.TextUtils;

import com.qihoo.SdkProtected.OSETSDK.Keep;

import java.util.concurrent.atomic.AtomicInteger;

@Keep
public final class OaidManager {
     // 3: OAID已获取; 2: 获取结束但没有OAID
     public static final AtomicInteger oaidState = new AtomicInteger(0);
     /**
      * Written only by applyOaid. OaidCallbackHandler reads it to skip work once it is set.
      */
     public static String oaid;

     public static void applyOaid(OaidCallback callback, String oaid) {
          // After an OAID is stored, later results are dropped and their callback is not called.
          if (oaidState.get() == 3) {
               return;
          }
          if (!TextUtils.isEmpty(oaid)) {
               OaidManager.oaid = oaid;
               oaidState.set(3);
          }
          // Tests the cached field, not the argument. A null result therefore leaves state 3 alone
          // and sets 2 only when nothing is cached.
          if (TextUtils.isEmpty(OaidManager.oaid)) {
               oaidState.set(2);
          }
          if (callback != null) {
               // The callback receives this call's argument, which may be null, not the cached
               // value.
               callback.onSuccess(oaid);
          }
     }
}
