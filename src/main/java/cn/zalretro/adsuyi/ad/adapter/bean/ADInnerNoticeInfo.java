/*
 * In-app notice ad result that keeps the loader which fetched it. Showing and expiry checks are
 * delegated to that loader, and a flag records that showing was requested.
 */
package cn.zalretro.adsuyi.ad.adapter.bean;

import android.app.Activity;

import androidx.annotation.NonNull;

import cn.zalretro.adsuyi.ad.adapter.ADSuyiAdapterParams;
import cn.zalretro.adsuyi.ad.adapter.loader.ADInnerNoticeLoader;
import cn.zalretro.adsuyi.ad.data.ADSuyiInnerNoticeAdInfo;
import cn.zalretro.adsuyi.ad.listener.ADSuyiInnerNoticeAdListener;

public class ADInnerNoticeInfo extends ADBaseInfo<ADSuyiInnerNoticeAdListener> implements ADSuyiInnerNoticeAdInfo {


    private ADInnerNoticeLoader loader;

    public ADInnerNoticeInfo(ADSuyiAdapterParams params, ADInnerNoticeLoader loader) {
        super(params);
        this.loader = loader;
    }

    private boolean shown;

    @Override
    public boolean hasExpired() {
        // With no loader the ad is reported as not expired.
        return loader == null ? false : loader.isExpired();
    }

    @Override
    public boolean hasShown() {
        return shown;
    }

    @Override
    public boolean isReady() {
        // Returns true regardless of the loader or whether the ad was already shown.
        return true;
    }

    @Override
    public void showInnerNoticeAd(@NonNull Activity activity) {
        if (loader == null) {
            return;
        }
        // Set only when a loader exists, and before delegating, so hasShown stays false for a
        // result built without a loader.
        shown = true;
        loader.adapterShow(activity);
    }
}
