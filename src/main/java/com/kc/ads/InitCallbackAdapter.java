/*
 * Forwards gateway init success and failure to the framework's YMInitCallback, ignoring them when
 * that callback is null.
 */
package com.kc.ads;

import com.kc.gw.core.InitCallback;
import com.kc.gw.core.YMInitCallback;
import com.qihoo.SdkProtected.OSETSDK.Keep;

@Keep
public final class InitCallbackAdapter implements InitCallback {

     /**
      * May be null, so both methods check it before forwarding.
      */
     public final YMInitCallback callback;

     public InitCallbackAdapter(YMInitCallback callback) {
          this.callback = callback;
     }


     @Override
     public void onSuccess() {
          if (callback != null) {
               callback.onSuccess();
          }
     }

     @Override
     public void onFailure(int code, String message) {
          if (callback != null) {
               callback.onFailure(code, message);
          }
     }
}
