/*
 * Runnable that asks the MSA identifier SDK for the device OAID when that SDK is on the app's
 * class path. It loads MdidSdkHelper and IIdentifierListener by name, so this code has no
 * compile-time dependency on them. It builds a proxy listener backed by OaidCallbackHandler and
 * passes it to InitSdk, so the result flows through OaidManager to oaidListener. If the SDK is
 * absent or any reflective step fails, the error is only printed and oaidListener is not called by
 * this task.
 */
package com.kc.ads;

import android.content.Context;

import com.kc.gw.base.utils.ContextUtil;
import com.qihoo.SdkProtected.OSETSDK.Keep;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

@Keep
public final class OaidInitTask implements Runnable {

     public final OaidCallback oaidListener;

     public final Context context;

     public OaidInitTask(Context context, OaidCallback oaidListener) {
          this.context = context;
          this.oaidListener = oaidListener;
     }

     @Override
     public void run() {
          try {
               // Resolved through ContextUtil. When it returns null, the task does nothing and no
               // callback fires.
               Context application = ContextUtil.getApplication(context);
               //检测当前APP是否有集成oaid相关SDK，会抛出ClassNotFoundException
               if (application != null) {
                    ClassLoader loader = application.getClassLoader();
                    // Passing false loads the class without running its static initializers at
                    // this point.
                    Class<?> mdidKeep = Class.forName("com.bun.miitmdid.core.MdidSdkHelper", false, loader);
                    Class<?> callBackKeep = Class.forName("com.bun.miitmdid.interfaces.IIdentifierListener", false, loader);
                    Method method = mdidKeep.getMethod("InitSdk", Context.class, boolean.class, callBackKeep);
                    OaidCallbackHandler realCall = new OaidCallbackHandler(oaidListener);
                    Class[] interfaces = {callBackKeep};
                    // The proxy implements only the listener interface, so every callback on it is
                    // routed to realCall.invoke.
                    Object o = Proxy.newProxyInstance(callBackKeep.getClassLoader(), interfaces, realCall);
                    // InitSdk is looked up with a Context, a boolean and the listener type. The
                    // application context and the proxy fill the first and third slots.
                    method.invoke(mdidKeep, application, true, o);//触发方法执行
               }
          } catch (Throwable e) {
               // Covers a missing SDK as well as reflective failures. Nothing is retried.
               e.printStackTrace();
          }
     }
}
