/*
 * Runnable that starts OAID helper initialization once per process when no OAID is stored yet,
 * then saves the ID the helper produces in OaidManager. A double-checked flag on DeviceIdProvider
 * keeps init from running twice, and any error is swallowed.
 */
package com.kc.ads;

import android.app.Application;
import android.text.TextUtils;

import com.qihoo.SdkProtected.OSETSDK.Keep;

@Keep
public final class OaidHelperInitTask
  implements Runnable
{
  public final Application application;
  
  public OaidHelperInitTask(Application application) {
    this.application = application;
  }
  
  @Override
  public final void run() {
    if (TextUtils.isEmpty(OaidManager.oaid)) {
      try {
        Application app = this.application;
        OaidInitCallback callback = new OaidInitCallback() {
            @Override
            public final void onResult(String oaid, Throwable t) {
              // The result arguments are not used; the OAID is re-read from DeviceIdProvider's
              // cache for this application.
              OaidManager.oaid = DeviceIdProvider.getCachedId(application);
              
              Logger3.info(new Object[] { "getOAID init=", OaidManager.oaid });
            }
          };
        if (DeviceIdProvider.initialized || app == null)
          return; 
        synchronized (DeviceIdProvider.class) {
          if (!DeviceIdProvider.initialized) {
            
            OaidHelper.init(app, callback);
            // The flag is set only after init returns, so a throwing init leaves it false and a
            // later run can try again.
            DeviceIdProvider.initialized = true;
          } 
        } 
      } catch (Throwable throwable) {}
    }
  }
}
