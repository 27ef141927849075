/*
 * Banner ad result that keeps the loader which fetched it and passes showing and expiry checks
 * through to that loader, remembering whether the banner has been shown.
 */
package cn.zalretro.adsuyi.ad.adapter.bean;

import android.view.ViewGroup;

import cn.zalretro.adsuyi.ad.adapter.ADSuyiAdapterParams;
import cn.zalretro.adsuyi.ad.adapter.loader.ADBannerLoader;
import cn.zalretro.adsuyi.ad.data.ADSuyiBannerAdInfo;
import cn.zalretro.adsuyi.ad.listener.ADSuyiBannerAdListener;

/**
 * 适配器广告实体类
 */
public class ADBannerInfo extends ADBaseInfo<ADSuyiBannerAdListener> implements ADSuyiBannerAdInfo {

    private ADBannerLoader loader;

    public ADBannerInfo(ADSuyiAdapterParams params, ADBannerLoader loader) {
        super(params);
        this.loader = loader;
    }

    private boolean shown;

    @Override
    public boolean hasExpired() {
        // Without a loader the banner is never reported as expired.
        return loader == null ? false : loader.isExpired();
    }

    @Override
    public boolean hasShown() {
        return shown;
    }

    @Override
    public boolean isReady() {
        // Always ready, whatever state the loader is in.
        return true;
    }

    @Override
    public void showBanner(ViewGroup container) {
        if (loader == null) {
            return;
        }
        // Marked shown only when a loader exists, and before the container is emptied so the
        // loader's view becomes its only content.
        shown = true;
        container.removeAllViews();
        loader.adapterShow(container);
    }

}
