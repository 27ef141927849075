/*
 * Tracks one adapter load. It is passed to the adapter as the callback and records success or
 * failure in state. On each callback it notifies an optional LoadListener. Callers then check
 * isLoaded to decide whether to show through getLoader.
 */
package com.torrotra.sdk.ling.ic.core;

import com.torrotra.sdk.ling.ic.bh.ad.adapter.AdapterAdLoader;
import com.torrotra.sdk.ling.ic.bh.ad.adapter.AdapterAdLoaderCallback;
import com.torrotra.sdk.ling.ic.bh.api.bean.PosInfoBean;
import com.torrotra.sdk.ling.ic.bh.util.ALog;

public class AdHolder implements AdapterAdLoaderCallback {
    // 0 = pending, 1 = loaded, -1 = failed
    public int state;
    public AdapterAdLoader loader;
    public String tag = getClass().getSimpleName();
    public LoadListener listener;

    public AdHolder(AdapterAdLoader loader, LoadListener listener) {
        this.loader = loader;
        this.listener = listener;
        this.state = 0;
    }

    public boolean isLoaded() {
        return state == 1;
    }

    public AdapterAdLoader getLoader() {
        return loader;
    }

    @Override
    public void onLoadAdObjectFailed(PosInfoBean posInfo) {
        ALog.i(tag, "onLoadAdObjectFailed: " + posInfo);
        state = -1;

        if (listener != null) {
            // The listener runs after state is set, so it can read isLoaded. It also fires on
            // failure, because onDone carries no result of its own.
            listener.onDone();
        }
    }

    @Override
    public void onLoadAdObjectSucceed(PosInfoBean posInfo) {
        ALog.i(tag, "onLoadAdObjectSucceed: " + posInfo);
        state = 1;

        if (listener != null) {
            listener.onDone();
        }
    }

    public interface LoadListener {

        void onDone();

    }

}
