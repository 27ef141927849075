/*
 * Bridges SDK initialization to ad loading: on success it starts the holder's load with the stored
 * context and callback, and on failure it passes the SDK's code and message to the holder's
 * onLoadFail for that same callback.
 */
package com.kc.ads;

import android.content.Context;

import com.kc.gw.core.YMInitCallback;
import com.qihoo.SdkProtected.OSETSDK.Keep;

/**
 * Initialization callback that triggers ad loading after SDK setup.
 * 初始化回调，SDK初始化后触发广告加载。
 */
@Keep
public final class AdInitCallback implements YMInitCallback {

    public final AdHolder waterfall;
    public final AdLoadCallback request;
    public final Context context;

    public AdInitCallback(AdHolder waterfall, AdLoadCallback request, Context context) {
        this.waterfall = waterfall;
        this.request = request;
        this.context = context;
    }

    @Override
    public final void onFailure(int code, String message) {
        // 初始化失败，回调失败
        waterfall.onLoadFail(request, code, message);
    }

    @Override
    public final void onSuccess() {
        waterfall.load(context, request);
    }
}
