/*
 * Drives loading and showing of one BaseAd. loadAd gets an AdTask from TaskFactory for the
 * position id, copies the ad's show flag onto it and starts it. Pause, resume, shake and show
 * calls are then passed on to that task once it exists. createAdapterLoader first checks that the
 * platform initialized, then maps the platform name to an adapter class through the AdRegistry
 * table for the ad's own type, and creates that class by reflection. A missing config reaches the
 * ad's listener as a BHAdError with code 11, and release tears down the ad, the task and all
 * stored adapters, in that order.
 */
package com.torrotra.sdk.ling.ic.bh.ad;

import adcore.AdRegistry;
import adcore.AdTask;
import adcore.TaskFactory;

import android.text.TextUtils;

import com.torrotra.sdk.ling.ic.bh.ad.adapter.AdapterAdLoaderImp;
import com.torrotra.sdk.ling.ic.bh.ad.impl.BHBannerAd;
import com.torrotra.sdk.ling.ic.bh.ad.impl.BHFloatAd;
import com.torrotra.sdk.ling.ic.bh.ad.impl.BHInterstitialAd;
import com.torrotra.sdk.ling.ic.bh.ad.impl.BHNativeAd;
import com.torrotra.sdk.ling.ic.bh.ad.impl.BHRewardVideoAd;
import com.torrotra.sdk.ling.ic.bh.ad.impl.BHSplashAd;
import com.torrotra.sdk.ling.ic.bh.ad.impl.BHUnifiedAD;
import com.torrotra.sdk.ling.ic.bh.ad.loader.AdLoader;
import com.torrotra.sdk.ling.ic.bh.api.ApiManager;
import com.torrotra.sdk.ling.ic.bh.api.FunctionConfig;
import com.torrotra.sdk.ling.ic.bh.api.bean.PosInfoBean;
import com.torrotra.sdk.ling.ic.bh.exception.BHAdError;
import com.torrotra.sdk.ling.ic.bh.util.ALog;
import com.torrotra.sdk.ling.ic.bh.util.ClassUtil;

import java.util.Map;

public class AdLoaderImpl implements AdLoader {
    /**
     * Cleared by release, and the null checks in the other methods guard against use after that.
     */
    public BaseAd ad;
    public boolean enabled = true;
    public AdTask task;
    public String tag;
    /**
     * Adapters keyed by position config; in this class they are only read and cleared, by release.
     */
    public Map<PosInfoBean, AdapterAdLoaderImp> adapters;
    public String posId;

    public AdLoaderImpl(BaseAd ad) {
        this.ad = ad;
        tag = getClass().getSimpleName();
    }

    // Looks up the adapter class name for the platform according to the ad type.
    public final String findAdapterClass(String type) {
        // Returns an empty string, not null, when ad is null, type is empty, or ad matches none of
        // the listed types. A matching type whose registry map lacks the key gives null from
        // Map.get, and createAdapterLoader treats both results as no adapter.
        if (ad != null && !TextUtils.isEmpty(type)) {
            // Each ad type has its own registry map, so one platform name can resolve to different
            // adapter classes, such as one for a banner and another for a splash ad.
            if (ad instanceof BHBannerAd) {
                return (String) AdRegistry.bannerMap.get(type);
            } if (ad instanceof BHNativeAd) {
                return (String) AdRegistry.nativeMap.get(type);
            } else if (ad instanceof BHUnifiedAD) {
                return (String) AdRegistry.unifiedMap.get(type);
            } else if (ad instanceof BHInterstitialAd) {
                return (String) AdRegistry.interstitialMap.get(type);
            } else if (ad instanceof BHSplashAd) {
                return (String) AdRegistry.splashMap.get(type);
            } else if (ad instanceof BHRewardVideoAd) {
                return (String) AdRegistry.rewardVideoMap.get(type);
            } else if (ad instanceof BHFloatAd) {
                return (String) AdRegistry.floatMap.get(type);
            }
        }
        return "";
    }

    @Override
    public BaseAd getAd() {
        return ad;
    }

    public AdTask createTask(String posId) {
        return TaskFactory.create(posId, this);
    }

    public AdapterAdLoaderImp createAdapterLoader(final String posId, PosInfoBean posInfo) {
        try {
            // Lowercased before both the init check and the registry lookup, so lookups only match
            // lowercase keys.
            String platform = posInfo.getPosPlatform().toLowerCase();

            // A platform that did not initialize never gets an adapter, even if a class is
            // registered for it.
            if (!FunctionConfig.instance().getInitResult(platform)) {
                ALog.d("AdapterAdLoaderImp", "初始化失败" + platform);
                return null;
            }

            String className = findAdapterClass(platform);

            if (className != null && !className.isEmpty()) {
                // If the created object is not an AdapterAdLoaderImp, the cast below throws and
                // the catch turns that into null.
                Object object = ClassUtil.createInstanceByClass(className);
                if (object != null) {
                    AdapterAdLoaderImp adapterAdLoaderImp = (AdapterAdLoaderImp) object;
                    // Binds the adapter to this loader's ad so that its results reach the same ad.
                    adapterAdLoaderImp.setAd(ad);
                    return adapterAdLoaderImp;
                }
            }
            return null;
        } catch (Throwable e) {
            return null;
        }
    }

    public final void reportConfigMissing() {
        if (ad != null && ad.getAdListener() != null) {
            BHAdError adError = new BHAdError(11, "config no found adPosInfo");
            ad.getAdListener().onAdFailed(adError);
        }
    }

    @Override
    public void loadAd(String posId) {
        this.posId = posId;
        ALog.i(tag, "posId: " + posId);
        // Each call replaces the earlier task; the older task is not released here.
        task = createTask(posId);
        if (task != null) {
            // The show flag is set before load so the task knows whether to display the ad once it
            // has loaded.
            task.setShow(ad.isShow());
            task.load();
        } else {
            if (ad != null && ad.getAdListener() != null) {
                BHAdError adError = new BHAdError(11, "posId=" + posId + ", config no found adPosInfo");
                ad.getAdListener().onAdFailed(adError);
            }

            // Reported in addition to the listener error, using the id stored at the top of this
            // method.
            ApiManager.reportError("20001", this.posId);
        }
    }

    @Override
    public void onPaused() {
        if (task != null) {
            task.onPause();
        }
    }

    @Override
    public void onResumed() {
        if (task != null) {
            task.onResume();
        }
    }

    @Override
    public void release() {
        try {
            ALog.e(tag, " release");
            if (ad != null) {
                // The ad is destroyed first, then the task and the adapters. Any throwable is
                // swallowed, so a failure partway silently skips the remaining steps.
                ad.onDestroyed();
                ad = null;
            }

            if (task != null) {
                task.release();
            }

            if (adapters != null) {
                for (PosInfoBean posInfoBean : adapters.keySet()) {
                    AdapterAdLoaderImp adapterAdLoaderImp = adapters.get(posInfoBean);
                    if (adapterAdLoaderImp != null) {
                        adapterAdLoaderImp.release();
                    }
                }
                // After clearing, a second release call finds the map empty and releases no
                // adapter twice.
                adapters.clear();
            }
        } catch (Throwable throwable) {
        }

    }

    @Override
    public void shakeClick() {
        try {
            if (task != null) {
                task.shake();
            }
        } catch (Throwable e) {
        }
    }

    @Override
    public void showAd() {
        try {
            if (task != null) {
                task.show();
            } else {
                // No task means loadAd never ran or produced nothing, so the listener gets the
                // config-missing error.
                reportConfigMissing();
            }
        } catch (Throwable e) {
            reportConfigMissing();
        }
    }
}
