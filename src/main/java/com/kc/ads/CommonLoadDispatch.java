/*
 * Logs each load outcome and posts the listener callback onto the UI thread; a null listener is
 * only logged.
 */
package com.kc.ads;

import com.kc.gw.base.utils.ThreadUtils;
import com.kc.gw.core.scene.base.CommonAd;
import com.kc.gw.core.scene.base.CommonLoadListener;
import com.qihoo.SdkProtected.OSETSDK.Keep;

import java.util.List;

@Keep
public final class CommonLoadDispatch {
    /**
     * Returns the unique id that DeviceIdentifiers generates from the SdkCore singleton's custom
     * controller, with the first argument fixed to true.
     */
    public static String getSdkVersion() {
        SdkCore instance = SdkCore.SingletonHolder.instance;
        return DeviceIdentifiers.generateUniqueId(true, instance.getCustomController());
    }

    public static <T extends CommonAd<?>> void notifyFail(CommonLoadListener<T> callback, int code, String error) {
        Logger3.error(null, "回调onFail：code=", code, ", msg=", error);
        if (callback != null) {
            // The callback runs later on the UI thread with the code and error captured at this
            // call.
            ThreadUtils.runInUIThread(() -> callback.onFail(code, error));
        }
    }

    public static <T extends CommonAd<?>> void notifyLoaded(CommonLoadListener<T> callback, List<T> data) {
        Logger3.info(null, "回调onLoaded");
        if (callback != null) {
            ThreadUtils.runInUIThread(() -> callback.onLoaded(data));
        }
    }
}
