/*
 * Hands out a device id cached in a volatile static field. The first call with an empty cache
 * takes the class lock, copies the helper's saved id, and if that is empty too, starts an
 * asynchronous fetch whose callback fills the cache later.
 */
package com.kc.ads;

import android.content.Context;
import android.text.TextUtils;

import com.qihoo.SdkProtected.OSETSDK.Keep;

@Keep
public final class DeviceIdProvider {
    public static volatile boolean initialized;
    public static volatile String cachedId;

    public static String getCachedId(Context context) {
        // Double-checked locking: the outer test keeps the lock off the common path, and the inner
        // test stops two racing threads from both fetching.
        if (TextUtils.isEmpty(cachedId)) {
            synchronized (DeviceIdProvider.class) {
                if (TextUtils.isEmpty(cachedId)) {
                    String savedId = ((DeviceIdHelper.Holder) null).INSTANCE.savedId;
                    cachedId = savedId == null ? "" : savedId;
                    if (cachedId == null || cachedId.length() == 0) {
                        // The fetch completes through the callback, so this call returns an empty
                        // string unless the callback has already run; a failed fetch also leaves
                        // the cache empty, and the next call tries again.
                        DeviceIdHelper.fetchId(context, new IdCallback() {
                            @Override
                            public void onSuccess(String id) {
                                cachedId = id;
                            }

                            @Override
                            public void onError(Throwable throwable) {
                                cachedId = "";
                            }
                        });
                    }
                }
            }
        }
        // onSuccess may store a null id, so this guard keeps the return value non-null.
        if (cachedId == null) {
            cachedId = "";
        }
        return cachedId;
    }
}
