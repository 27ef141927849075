/*
 * Loads splash ads. createInfo wraps the adapter params in an ADSplashInfo. requestAd checks the
 * ad and its platform data, builds an ADExtraData with size, shake flag, ad type, extra map and
 * count, and passes it to adapterLoadAd. The three listener hooks wrap the caller's
 * ADSuyiSplashAdListener in an ADSplashListener built from the position id and name. The receive,
 * reward, skip and tick calls are forwarded to that listener when it exists. Once an ad has been
 * received, later failures are reported as a close.
 */
package cn.zalretro.adsuyi.ad.adapter.loader;

import android.view.ViewGroup;

import cn.zalretro.adsuyi.internal.util.ScreenUtil;
import cn.zalretro.adsuyi.ad.ADSuyiSplashAd;
import cn.zalretro.adsuyi.ad.adapter.ADSuyiAdapterParams;
import cn.zalretro.adsuyi.ad.adapter.bean.ADBaseInfo;
import cn.zalretro.adsuyi.ad.adapter.bean.ADExtraData;
import cn.zalretro.adsuyi.ad.adapter.bean.ADSplashInfo;
import cn.zalretro.adsuyi.ad.adapter.listener.ADBaseListener;
import cn.zalretro.adsuyi.ad.adapter.listener.ADSplashListener;
import cn.zalretro.adsuyi.ad.entity.ADSuyiAdSize;
import cn.zalretro.adsuyi.ad.entity.ADSuyiExtraParams;
import cn.zalretro.adsuyi.ad.listener.ADSuyiSplashAdListener;
import cn.zalretro.adsuyi.util.ADSuyiAdUtil;

import java.util.Map;

/**
 * 开屏广告加载器
 */
public class ADSplashLoader extends ADBaseLoader<ADSuyiSplashAd, ADSuyiSplashAdListener, ADSplashListener, ADSplashInfo> {

    /**
     * Set when notifyReceive delivers an ad; callFailed reads it to choose between failure and
     * close.
     */
    private boolean adReceived;

    @Override
    protected final void createInfo() {
        info = new ADSplashInfo(adapterParams, this);
    }

    @Override
    protected final void requestAd() {
        // A released ad, or missing params, platform, position or listener, skips the request
        // without any failure callback.
        if (ADSuyiAdUtil.isReleased(suyiAd)) {
            return;
        } else if (null == adapterParams
                || null == adapterParams.getPlatform()
                || null == adapterParams.getPlatformPosId()
                || null == adListener) {
            return;
        }
        ADSuyiExtraParams localExtra = suyiAd.getLocalExtraParams();
        // Defaults come from the activity's screen; a custom ad size overrides them per dimension
        // below.
        int screenWidth = ScreenUtil.getScreenWidth(suyiAd.getActivity());
        int screenHeight = ScreenUtil.getScreenHeight(suyiAd.getActivity());
        boolean adShakeDisable = false;
        Map<String, Object> extraMap = null;
        if (null != localExtra) {
            adShakeDisable = localExtra.isAdShakeDisable();
            ADSuyiAdSize adSize = localExtra.getAdSize();
            if (null != adSize) {
                // Only positive sizes override, e.g. a 1080x0 size on a 1080x2340 screen yields
                // width 1080 and height 2340.
                screenWidth = adSize.getWidth() > 0 ? adSize.getWidth() : screenWidth;
                screenHeight = adSize.getHeight() > 0 ? adSize.getHeight() : screenHeight;
            }
            extraMap = localExtra.getExtraMap();
        }

        ADExtraData extraData = new ADExtraData();
        extraData.setAdShakeDisable(adShakeDisable);
        extraData.setAdWidth(screenWidth);
        extraData.setAdHeight(screenHeight);
        extraData.setAdType(adapterParams.getPlatformPosId().getAdType());
        extraData.setExtraMap(extraMap);
        extraData.setAdCount(adapterParams.getCount());

        String posId = getPosId();
        // Hyphens are stripped from the position id before loading, so "ab-12-cd" is sent as
        // "ab12cd".
        adapterLoadAd(suyiAd.getActivity(), posId.replaceAll("-", ""), extraData);
    }

    @Override
    protected final void notifyReceive() {
        if (null != info && null != adListener) {
            // The flag is set before the callback, so a failure raised during onAdReceive becomes
            // a close.
            adReceived = true;
            ((ADSplashListener) adListener).onAdReceive((ADSplashInfo) info);
        }
    }

    public void adapterShow(ViewGroup container) {

    }

    @Override
    protected final void createListener(ADSuyiSplashAdListener listener) {
        // Each of the three hooks replaces adListener with a fresh wrapper for the given listener.
        adListener = new ADSplashListener(getPosId(), getPosName(), listener);
    }

    @Override
    protected final void setupListener(ADSuyiSplashAdListener listener) {
        adListener = new ADSplashListener(getPosId(), getPosName(), listener);
    }

    @Override
    protected final void bindListener(ADSuyiSplashAdListener listener) {
        adListener = new ADSplashListener(getPosId(), getPosName(), listener);
    }

    @Override
    public final void callFailed(int code, String error) {
        // After an ad was received, the failure path is replaced by callClose.
        if (this.adReceived) {
            callClose();
        } else {
            super.callFailed(code, error);
        }
    }

    public final void callReward() {
        if (null != adListener) {
            ((ADSplashListener) adListener).onReward(info);
        }
    }

    public final void callSkip() {
        if (null != adListener) {
            ((ADSplashListener) adListener).onAdSkip(info);
        }
    }

    public final void callTick(long millisUntilFinished) {
        if (null != adListener) {
            ((ADSplashListener) adListener).onADTick(millisUntilFinished);
        }
    }

    @Override
    public final void release() {
        // Releases the adapter first, then the info, then the base loader state.
        adapterRelease();
        if (null != info) {
            ((ADSplashInfo) info).release();
        }
        super.release();
    }
}
