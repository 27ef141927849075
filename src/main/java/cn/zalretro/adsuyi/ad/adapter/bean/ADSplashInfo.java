/*
 * Splash ad info that hands display and expiry to its loader: showSplash marks the ad as shown,
 * removes the container's custom skip view and then calls the loader's adapterShow. isReady always
 * answers true.
 */
package cn.zalretro.adsuyi.ad.adapter.bean;

import cn.zalretro.adsuyi.ad.adapter.ADSuyiAdapterParams;
import cn.zalretro.adsuyi.ad.adapter.loader.ADSplashLoader;
import cn.zalretro.adsuyi.ad.data.ADSuyiSplashAdInfo;
import cn.zalretro.adsuyi.ad.listener.ADSuyiSplashAdListener;
import cn.zalretro.adsuyi.ad.widget.ADSuyiSplashAdContainer;

/**
 * 开屏广告信息类
 */

public class ADSplashInfo extends ADBaseInfo<ADSuyiSplashAdListener> implements ADSuyiSplashAdInfo {
    private ADSplashLoader loader;
    private boolean shown;

    public ADSplashInfo(ADSuyiAdapterParams adapterParams, ADSplashLoader loader) {
        super(adapterParams);
        this.loader = loader;
    }

    @Override
    public boolean isReady() {
        return true;
    }

    @Override
    public void showSplash(ADSuyiSplashAdContainer container) {
        if(loader != null){
            // The flag is set before the loader draws anything. With a null loader the call does
            // nothing, so hasShown stays false and the skip view is left in place.
            shown = true;

            // 在这里先把自定义跳过View移除
            container.removeCustomSkipView();

            loader.adapterShow(container);
        }
    }

    @Override
    public boolean hasShown() {
        return shown;
    }

    @Override
    public boolean hasExpired() {
        // Without a loader the ad never counts as expired.
        if(loader != null){
            return loader.isExpired();
        }
        return false;
    }
}
