/*
 * Full-screen video ad result that keeps the loader which fetched it. Showing and expiry checks
 * pass through to that loader, and the result remembers whether showing has been requested.
 */
package cn.zalretro.adsuyi.ad.adapter.bean;

import android.app.Activity;

import androidx.annotation.NonNull;

import cn.zalretro.adsuyi.ad.adapter.ADSuyiAdapterParams;
import cn.zalretro.adsuyi.ad.adapter.loader.ADFullScreenVodLoader;
import cn.zalretro.adsuyi.ad.data.ADSuyiFullScreenVodAdInfo;
import cn.zalretro.adsuyi.ad.listener.ADSuyiFullScreenVodAdListener;

/**
 * 全屏视频广告实体类
 */
public class ADFullScreenVodInfo extends ADBaseInfo<ADSuyiFullScreenVodAdListener> implements ADSuyiFullScreenVodAdInfo {

    private ADFullScreenVodLoader loader;

    public ADFullScreenVodInfo(ADSuyiAdapterParams params, ADFullScreenVodLoader loader) {
        super(params);
        this.loader = loader;
    }

    private boolean shown;

    @Override
    public boolean hasExpired() {
        // A missing loader counts as not expired.
        return loader == null ? false : loader.isExpired();
    }

    @Override
    public boolean hasShown() {
        return shown;
    }

    @Override
    public boolean isReady() {
        // Always reports ready, whatever the loader's state.
        return true;
    }

    @Override
    public void showFullScreenVod(@NonNull Activity activity) {
        if (loader == null) {
            return;
        }
        // Marked shown before the loader is asked to show, so hasShown is true even if the
        // loader's own show then fails; with no loader nothing changes.
        shown = true;
        loader.adapterShow(activity);
    }
}
