/*
 * Loads and drives one ad through a controller that AdControllerFactory builds for a position id,
 * and creates per-channel adapter loaders by reflection from AdClassRegistry maps chosen by the
 * ad's concrete type. loadAd has to run first: pause, resume and shake do nothing while the
 * controller is null, and show reports a missing config instead. A missing config reaches the ad's
 * listener as BHAdError code 11. release destroys the ad and the controller, then releases the
 * adapters kept in adapterImps.
 */
package com.bravalia.ad.ad;

import adcore.AdControllerFactory;
import adcore.AdController;
import adcore.AdClassRegistry;

import android.text.TextUtils;

import com.bravalia.ad.ad.adapter.AdapterAdLoaderImp;
import com.bravalia.ad.ad.impl.BHBannerAd;
import com.bravalia.ad.ad.impl.BHFloatAd;
import com.bravalia.ad.ad.impl.BHInterstitialAd;
import com.bravalia.ad.ad.impl.BHNativeAd;
import com.bravalia.ad.ad.impl.BHRewardVideoAd;
import com.bravalia.ad.ad.impl.BHSplashAd;
import com.bravalia.ad.ad.impl.BHUnifiedAD;
import com.bravalia.ad.ad.loader.AdLoader;
import com.bravalia.ad.api.ApiManager;
import com.bravalia.ad.api.FunctionConfig;
import com.bravalia.ad.api.bean.PosInfoBean;
import com.bravalia.ad.exception.BHAdError;
import com.bravalia.ad.util.ALog;
import com.bravalia.ad.util.ClassUtil;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * 默认广告加载器
 *
 */
public class DefaultAdLoader implements AdLoader {

    public String tag;
    public BaseAd ad;
    public AdController controller;

    public boolean enabled = true;
    /**
     * Keys are PosInfoBean and values AdapterAdLoaderImp, as release casts them.
     */
    public Map adapterImps; // 广告位信息与渠道适配器的对应表

    public String posId;

    public DefaultAdLoader(BaseAd ad) {
        this.tag = this.getClass().getSimpleName();
        this.ad = ad;
    }

    /**
     * 按广告类型查找渠道适配器类名
     */
    public final String getAdapterClassName(String channel) {
        // Returns an empty string when ad is null, channel is empty or the ad matches none of the
        // listed types; a miss in the matched map can return null, so callers test both cases, as
        // createAdapterLoader does.
        if (ad != null && !TextUtils.isEmpty(channel)) {
            if (ad instanceof BHBannerAd) {
                return (String) AdClassRegistry.bannerClassMap.get(channel);
            } else if (ad instanceof BHNativeAd) {
                return (String) AdClassRegistry.nativeClassMap.get(channel);
            } else if (ad instanceof BHUnifiedAD) {
                return (String) AdClassRegistry.unifiedClassMap.get(channel);
            } else if (ad instanceof BHInterstitialAd) {
                return (String) AdClassRegistry.interstitialClassMap.get(channel);
            } else if (ad instanceof BHSplashAd) {
                return (String) AdClassRegistry.splashClassMap.get(channel);
            } else if (ad instanceof BHRewardVideoAd) {
                return (String) AdClassRegistry.rewardVideoClassMap.get(channel);
            } else if (ad instanceof BHFloatAd) {// 悬浮广告
                return (String) AdClassRegistry.floatClassMap.get(channel);
            }
        }
        return "";
    }

    @Override
    public BaseAd getAd() {
        return ad;
    }

    /**
     * 创建对应控制器
     */
    public AdController createController(String posId) {
        return AdControllerFactory.create(posId, this);
    }

    /**
     * 创建渠道加载器
     */
    public AdapterAdLoaderImp createAdapterLoader(String posId, PosInfoBean adPosInfo) {
        try {
            // The lowercased name is the key for both the init check and the class lookup, e.g.
            // platform "Abc" becomes "abc"; a null platform throws here, which the catch below
            // turns into a null result.
            String channel = adPosInfo.getPosPlatform().toLowerCase();
            // A channel for which FunctionConfig reports no successful init gets no adapter.
            if (!FunctionConfig.instance().getInitResult(channel)) {
                ALog.d("AdapterAdLoaderImp", "初始化失败" + channel);
                return null;
            }

            String clsName = getAdapterClassName(channel);
            if (clsName != null && !clsName.isEmpty()) {
                // Reflection builds the registered class; a construction failure or a failed cast
                // is caught below, so the method returns null rather than throwing.
                Object obj = ClassUtil.createInstanceByClass(clsName);
                if (obj != null) {
                    AdapterAdLoaderImp adapterLoader = (AdapterAdLoaderImp) obj;
                    // The adapter is bound to this loader's ad before it is returned.
                    adapterLoader.setAd(ad);
                    return adapterLoader;
                }
            }
        }catch (Throwable t){
            ALog.e(tag, "createAdapterLoader error: " + t);
        }
        return null;
    }

    /**
     * 通知广告配置丢失
     *
     */
    public final void notifyConfigMissing() {
        if (ad != null && ad.getAdListener() != null) {
            // This is the same code 11 that loadAd uses when no controller can be built.
            BHAdError error = new BHAdError(11, "config no found adPosInfo");
            ad.getAdListener().onAdFailed(error);
        }
    }

    @Override
    public void loadAd(String posId) {
        this.posId = posId;
        ALog.i(tag, "posId: " + posId);

        controller = createController(posId);
        if (controller != null) {
            // The show flag is set on the controller before load() runs.
            controller.setShowFlag(ad.isShow());
            controller.load();
        } else {
            // No controller means no config for this posId: the listener gets error 11 with the
            // posId in its message, and "20001" is reported whether or not a listener exists.
            if (ad != null && ad.getAdListener() != null) {
                String msg = "posId=" + posId + ", config no found adPosInfo";
                BHAdError error = new BHAdError(11, msg);
                ad.getAdListener().onAdFailed(error);
            }
            ApiManager.reportError("20001", posId);
        }
    }

    @Override
    public void onPaused() {
        // Before loadAd the controller is null, so pausing does nothing; onResumed behaves the
        // same way.
        if (controller != null) {
            controller.pause();
        }
    }

    @Override
    public void onResumed() {
        if (controller != null) {
            controller.resume();
        }
    }

    @Override
    public void release() {
        // Any Throwable is swallowed, so release never throws, but a failure in one step skips the
        // steps after it.
        try {
            ALog.e(tag, " release");
            if (ad != null) {
                // The ad is destroyed and dropped first, so getAd returns null from then on.
                ad.onDestroyed();
                ad = null;
            }

            if (controller != null) {
                controller.destroy();
            }

            // Each non-null adapter is released, then the map is cleared, so a second release
            // finds nothing left to release.
            if (adapterImps != null) {
                Set set = adapterImps.keySet();
                for (Iterator iterator = set.iterator(); iterator.hasNext(); ) {
                    PosInfoBean adPosInfoBean = (PosInfoBean) iterator.next();
                    AdapterAdLoaderImp imp = (AdapterAdLoaderImp) adapterImps.get(adPosInfoBean);
                    if (imp != null) {
                        imp.release();
                    }
                }
                adapterImps.clear();
            }
        }catch (Throwable t){

        }
    }

    @Override
    public void shakeClick() {
        try {
            // Shake is forwarded only when a controller exists, and errors from it are ignored.
            if (controller != null) {
                controller.shake();
            }
        }catch (Throwable t){}
    }

    @Override
    public void showAd() {
        try {
            // Without a controller, and also when show throws, the listener receives the
            // config-missing error 11.
            if(controller != null){
                controller.show();
            }else{
                notifyConfigMissing();
            }
        }catch (Throwable t){
            notifyConfigMissing();
        }
    }
}
