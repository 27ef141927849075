/*
 * Loads an interstitial ad for one platform position and forwards results to a wrapping listener.
 * requestAd validates its inputs and copies the shake switch and extra map from the ad's local
 * extra params. It adds mute, content size, orientation and the requested count, then hands all of
 * it with the activity and the dash-free position id to adapterLoadAd, which a platform subclass
 * implements with adapterShow. notifyReceive passes the shared info to the listener, and release
 * frees the adapter, the info and the base state in that order.
 */
package cn.zalretro.adsuyi.ad.adapter.loader;

import android.content.Context;

import cn.zalretro.adsuyi.ad.ADSuyiInterstitialAd;
import cn.zalretro.adsuyi.ad.adapter.bean.ADExtraData;
import cn.zalretro.adsuyi.ad.adapter.bean.ADInterstitialInfo;
import cn.zalretro.adsuyi.ad.adapter.listener.ADInterstitialListener;
import cn.zalretro.adsuyi.ad.entity.ADSuyiExtraParams;
import cn.zalretro.adsuyi.ad.listener.ADSuyiInterstitialAdListener;
import cn.zalretro.adsuyi.util.ADSuyiAdUtil;

import java.util.Map;

/**
 * desc   : 插屏加载器
 */
public class ADInterstitialLoader extends ADBaseLoader<ADSuyiInterstitialAd, ADSuyiInterstitialAdListener, ADInterstitialListener, ADInterstitialInfo> {

    @Override
    protected void createInfo() {
        info = new ADInterstitialInfo(adapterParams, this);
    }

    @Override
    protected final void requestAd() {
        // Returns silently when any required piece is missing; no failure is reported.
        if (ADSuyiAdUtil.isReleased(suyiAd) || null == adapterParams || null == adapterParams.getPlatform() || null == adapterParams.getPlatformPosId() || null == adListener)
            return;
        // These are the defaults used when no local extra params are set: shake stays enabled and
        // the extra map stays null.
        boolean adShakeDisable = false;
        Map<String, Object> extraMap = null;
        ADSuyiExtraParams extraParams = suyiAd.getLocalExtraParams();
        if (null != extraParams) {
            adShakeDisable = extraParams.isAdShakeDisable();
            extraMap = extraParams.getExtraMap();
        }
        ADExtraData extraData = new ADExtraData();
        extraData.setAdShakeDisable(adShakeDisable);
        extraData.setMute(suyiAd.isMute());
        // Content size, orientation and count come from the platform position and adapter
        // parameters, not from the caller's extra params.
        extraData.setContentSize(adapterParams.getPlatformPosId().getContentSize());
        extraData.setExtraMap(extraMap);
        extraData.setScreenOrientation(adapterParams.getPlatformPosId().getScreenOrientation());
        extraData.setAdCount(adapterParams.getCount());
        // Dashes are removed, so position "ab-12-cd" is loaded as "ab12cd".
        adapterLoadAd(suyiAd.getActivity(),
                getPosId().replaceAll("-", ""),
                extraData);
    }

    @Override
    protected final void notifyReceive() {
        if (null == info || null == adListener) return;
        adListener.onAdReceive((ADInterstitialInfo) info);
    }

    @Override
    protected final void createAdListener(ADSuyiInterstitialAdListener listener) {
        // The three createAdListener variants are identical, each wrapping the caller's listener
        // with the position id and name.
        adListener = new ADInterstitialListener(getPosId(), getPosName(), listener);
    }

    @Override
    protected final void createAdListener2(ADSuyiInterstitialAdListener listener) {
        adListener = new ADInterstitialListener(getPosId(), getPosName(), listener);
    }

    @Override
    protected final void createAdListener3(ADSuyiInterstitialAdListener listener) {
        adListener = new ADInterstitialListener(getPosId(), getPosName(), listener);
    }

    /**
     * @param context 上下文
     */
    public void adapterShow(Context context) {
        // 子类去实现自己的展示
    }


    @Override
    public final void callFailed(int code, String message) {
        super.callFailed(code, message);
    }

    @Override
    public final void release() {
        // The adapter is released first, then the info, then the base cleanup.
        adapterRelease();
        if (null != info) {
            ((ADInterstitialInfo) info).release();
        }
        super.release();
    }
}
