/*
 * Logs a load failure and forwards it to the listener on the UI thread. The log is written even
 * when the listener is null. Anything the listener's onFail throws is caught, so a faulty callback
 * cannot break the posted task.
 */
package com.kc.ads;

import com.kc.gw.base.utils.ThreadUtils;
import com.kc.gw.core.scene.base.CommonAd;
import com.kc.gw.core.scene.base.CommonLoadListener;
import com.qihoo.SdkProtected.OSETSDK.Keep;

@Keep
public final class AdLoadNotifier {

    public static <T extends CommonAd<?>> void notifyFail(final CommonLoadListener<T> listener, final int code, final String str) {
        SdkLog.log(null, "回调onFail：code=", Integer.valueOf(code), ", msg=", str);
        if (listener != null) {
            ThreadUtils.runInUIThread(new Runnable() {
                @Override
                public final void run() {
                    try {
                        listener.onFail(code, str);
                    } catch (Throwable th) {
                        // Errors thrown by the listener are ignored
                    }
                }
            });
        }
    }
}
