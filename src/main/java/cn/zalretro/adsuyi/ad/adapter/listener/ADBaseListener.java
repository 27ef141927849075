/*
 * Adapter listener that carries the platform name it was built with. It forwards click, close and
 * expose events unchanged to the wrapped listener returned by getAdListener(). A failure given as
 * an ADSuyiError is split into code and message and routed through the parent's two-argument
 * onAdFailed.
 */
package cn.zalretro.adsuyi.ad.adapter.listener;

import cn.zalretro.adsuyi.ad.adapter.ADSuyiAdapterBaseAdListener;
import cn.zalretro.adsuyi.ad.data.ADSuyiAdInfo;
import cn.zalretro.adsuyi.ad.error.ADSuyiError;
import cn.zalretro.adsuyi.ad.listener.ADSuyiAdListener;

public class ADBaseListener<T extends ADSuyiAdListener> extends ADSuyiAdapterBaseAdListener<T> implements ADSuyiAdListener {
    private String platform;
    public ADBaseListener(String platformPosId, String platform, T adPlatformListener) {
        super(platformPosId, adPlatformListener);
        this.platform = platform;
    }

    @Override
    public String getPlatform() {
        return platform;
    }

    @Override
    public void onAdClick(ADSuyiAdInfo adInfo) {
        getAdListener().onAdClick(adInfo);
    }

    @Override
    public void onAdClose(ADSuyiAdInfo adInfo) {
        getAdListener().onAdClose(adInfo);
    }

    @Override
    public void onAdExpose(ADSuyiAdInfo adInfo) {
        getAdListener().onAdExpose(adInfo);
    }

    @Override
    public void onAdFailed(ADSuyiError adError) {
        // Unpacking the error sends failures down the same code-and-message path that loaders use
        // through callFailed.
        super.onAdFailed(adError.getCode(), adError.getError());
    }
}
