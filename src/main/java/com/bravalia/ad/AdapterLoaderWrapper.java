/*
 * Wraps one channel adapter loader, turns the success or failure callback it receives into a state
 * code, and tells one listener when loading ends either way, so the listener can then ask
 * isAdReady for the outcome.
 */
package com.bravalia.ad;

import com.bravalia.ad.ad.adapter.AdapterAdLoader;
import com.bravalia.ad.ad.adapter.AdapterAdLoaderCallback;
import com.bravalia.ad.api.bean.PosInfoBean;
import com.bravalia.ad.util.ALog;

/**
 * 渠道加载包装器
 *
 */
public class AdapterLoaderWrapper implements AdapterAdLoaderCallback {
    public String tag = this.getClass().getSimpleName();
    public AdapterAdLoader adapterLoader;
    public LoadCallback listener;

    public int state;// 加载状态 -1 失败 0 加载中 1 加载成功

    /**
     * A new wrapper starts in the loading state until one of the callbacks arrives.
     */
    public AdapterLoaderWrapper(AdapterAdLoader loader, LoadCallback callback) {
        adapterLoader = loader;
        listener = callback;
        state = 0;
    }

    public boolean isAdReady() {
        return state == 1;
    }

    public AdapterAdLoader getAdapterLoader() {
        return adapterLoader;
    }

    @Override
    public void onLoadAdObjectFailed(PosInfoBean adPosInfo) {
        ALog.i(tag, "onLoadAdObjectFailed: " + adPosInfo);
        // State is set before the listener runs, so isAdReady already shows the outcome inside
        // onLoadFinished.
        state = -1;
        if (listener != null) {
            listener.onLoadFinished();
        }
    }

    @Override
    public void onLoadAdObjectSucceed(PosInfoBean adPosInfo) {
        ALog.i(tag, "onLoadAdObjectSucceed: " + adPosInfo);
        state = 1;
        if (listener != null) {
            listener.onLoadFinished();
        }
    }


    public interface LoadCallback {
        void onLoadFinished();
    }
}
