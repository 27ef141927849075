/*
 * Handles calls on a dynamic proxy that stands in for an identifier-listener interface. When the
 * proxy receives OnSupport(isSupport, supplier), it reads the OAID by calling getOAID on the
 * supplier through reflection. It then reports the value to OaidManager.applyOaid together with
 * the stored callback. An unsupported device, a null supplier, an empty id or any thrown error is
 * reported as a null OAID. Once OaidManager already holds an OAID, every call is ignored.
 */
package com.kc.ads;

import android.text.TextUtils;

import com.qihoo.SdkProtected.OSETSDK.Keep;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

@Keep
public final class OaidCallbackHandler implements InvocationHandler {
     public final OaidCallback oaidListener;


     public OaidCallbackHandler(OaidCallback oaidListener) {
          this.oaidListener = oaidListener;
     }

     @Override
     public Object invoke(Object proxy, Method method, Object[] args) {
          // Skips all work, including callback notification, once an OAID has been cached.
          if (!TextUtils.isEmpty(OaidManager.oaid)) {
               return null;
          }
          try {
               String methodName = method.getName();
               // Any other method on the proxy returns null without reporting.
               if (!"OnSupport".equals(methodName)) {
                    return null;
               }
               // Expects args shaped as (boolean, supplier). A different shape throws and ends in
               // the catch as a null result.
               boolean isSupport = (boolean) args[0];
               Object supplier = args[1];
               if (isSupport && supplier != null) {
                    // Looked up on the runtime class, so no compile-time dependency on the
                    // supplier type is needed.
                    Method getOaid = supplier.getClass().getMethod("getOAID");
                    String oaid = (String) getOaid.invoke(supplier);
                    if (!TextUtils.isEmpty(oaid)) {
                         OaidManager.applyOaid(oaidListener, oaid);
                         return null;
                    }
               }
               // Reached when support is false, the supplier is null or the id is empty. The
               // callback is still notified, with null.
               OaidManager.applyOaid(oaidListener, null);
          } catch (Throwable e) {
               // A failed lookup or call is reported as no OAID.
               OaidManager.applyOaid(oaidListener, null);
          }
          return null;
     }
}
