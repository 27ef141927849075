/*
 * Loads native ads, either template-rendered or self-rendered, and delivers a list of them rather
 * than a single info object. requestAd builds extra data from the local params and the screen
 * width. It then dispatches on the position's render type to adapterLoadExpressAd or
 * adapterLoadNativeAd, which a platform subclass overrides; the generic adapterLoadAd is final and
 * empty. The subclass reports loaded ads through callSuccess, which stamps each ad with the shared
 * parameters, the listener and the position details and keeps them in nativeAds. It then waits for
 * bidding, signals the parallel callback, or notifies the listener.
 */
package cn.zalretro.adsuyi.ad.adapter.loader;

import android.content.Context;

import cn.zalretro.adsuyi.internal.util.ScreenUtil;
import cn.zalretro.adsuyi.ad.ADSuyiNativeAd;
import cn.zalretro.adsuyi.ad.adapter.bean.ADBaseInfo;
import cn.zalretro.adsuyi.ad.adapter.bean.ADBaseNativeInfo;
import cn.zalretro.adsuyi.ad.adapter.bean.ADExtraData;
import cn.zalretro.adsuyi.ad.adapter.listener.ADNativeListener;
import cn.zalretro.adsuyi.ad.data.ADSuyiNativeAdInfo;
import cn.zalretro.adsuyi.ad.data.ADSuyiPlatformPosId;
import cn.zalretro.adsuyi.ad.entity.ADSuyiAdSize;
import cn.zalretro.adsuyi.ad.entity.ADSuyiExtraParams;
import cn.zalretro.adsuyi.ad.listener.ADSuyiNativeAdListener;
import cn.zalretro.adsuyi.util.ADSuyiAdUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * desc   : 原生广告加载器
 */
public class ADNativeLoader extends ADBaseLoader<ADSuyiNativeAd, ADSuyiNativeAdListener, ADNativeListener, ADBaseInfo> {

    /**
     * Holds the ads from the latest callSuccess; the list is replaced, not appended to, on each
     * call and is read by notifyReceive.
     */
    private List<ADSuyiNativeAdInfo> nativeAds;


    /**
     * Final and empty, so subclasses cannot load through the generic path; requestAd calls only
     * the two render-specific methods.
     */
    @Override
    public final void adapterLoadAd(Context context, String posId, ADExtraData extraData) {
        // 不实现，具体实现看adapterLoadNativeAd和adapterLoadExpressAd方法
    }

    public void adapterLoadNativeAd(Context context, String posId, ADExtraData extraData) {

    }

    public void adapterLoadExpressAd(Context context, String posId, ADExtraData extraData) {

    }

    @Override
    protected final void requestAd() {
        // Returns silently, reporting no failure, when a needed piece is missing.
        if (ADSuyiAdUtil.isReleased(suyiAd) || null == adapterParams || null == adapterParams.getPlatform() || null == adapterParams.getPlatformPosId() || null == adListener)
            return;

        ADSuyiPlatformPosId platformPosId = adapterParams.getPlatformPosId();
        boolean adShakeDisable = false;
        // Width defaults to the activity's screen width and height to 0. A positive width or
        // height from the caller's ad size overrides each one separately, so a size of 0 by 300
        // yields screen width by 300.
        int adWidth = ScreenUtil.getScreenWidth(suyiAd.getActivity());
        int adHeight = 0;
        Map<String, Object> extraMap = null;
        ADSuyiExtraParams extraParams = suyiAd.getLocalExtraParams();
        if (null != extraParams) {
            adShakeDisable = extraParams.isAdShakeDisable();
            ADSuyiAdSize size = extraParams.getAdSize();
            if (null != size) {
                if (size.getWidth() > 0) {
                    adWidth = size.getWidth();
                }
                if (size.getHeight() > 0) {
                    adHeight = size.getHeight();
                }
            }
            extraMap = extraParams.getExtraMap();
        }
        ADExtraData extraData = new ADExtraData();
        extraData.setAdShakeDisable(adShakeDisable);
        extraData.setMute(suyiAd.isMute());
        extraData.setAdWidth(adWidth);
        extraData.setAdHeight(adHeight);
        extraData.setExtraMap(extraMap);
        extraData.setAdCount(adapterParams.getCount());
        // 原生-模版
        if (1 == platformPosId.getRenderType()) {
            // Render type 1 takes the template path and 2 the self-render path; any other value
            // starts no load and reports nothing.
            adapterLoadExpressAd(suyiAd.getActivity(),
                    getPosId().replaceAll("-", ""),
                    extraData);
        }
        // 原生-自渲染
        else if (2 == platformPosId.getRenderType()) {
            adapterLoadNativeAd(suyiAd.getActivity(),
                    getPosId().replaceAll("-", ""),
                    extraData);
        }
    }

    @Override
    protected final void notifyReceive() {
        // An empty or missing list is not delivered, so a callSuccess with no ads gives the
        // listener no callback here.
        if (null == nativeAds || nativeAds.size() <= 0 || null == adListener) return;
        adListener.onAdReceive(nativeAds);
    }

    @Override
    protected final void createAdListener(ADSuyiNativeAdListener listener) {
        // All three variants build the same listener around the caller's listener.
        adListener = new ADNativeListener(getPosId(), getPosName(), listener);
    }

    @Override
    protected final void createAdListener2(ADSuyiNativeAdListener listener) {
        adListener = new ADNativeListener(getPosId(), getPosName(), listener);
    }

    @Override
    protected final void createAdListener3(ADSuyiNativeAdListener listener) {
        adListener = new ADNativeListener(getPosId(), getPosName(), listener);
    }

    /**
     * Bidding results are ignored by this loader, and being final, subclasses cannot handle them
     * here.
     */
    @Deprecated
    @Override
    public final void adapterBiddingResult(int winEcpm, ArrayList<Double> failedEcpmList) {
    }

    @Override
    public final void callFailed(int code, String message) {
        super.callFailed(code, message);
    }

    /**
     * 不要实现这个方法
     * 向开发者传递广告数据的方法，支持多个广告
     *
     * @param ads 广告数据
     * @param <T> 继承自ADBaseNativeInfo的自定义广告数据类
     */
    public <T extends ADBaseNativeInfo> void callSuccess(List<T> ads) {
        // A fresh list is built on each call. Adapter parameters, listener, position name and id
        // are set on every ad so that each can report its own events, and in bidding mode each ad
        // also gets the bid callback.
        nativeAds = new ArrayList<>();
        if (null != ads && ads.size() > 0) {
            for (int i = 0; i < ads.size(); i++) {
                ads.get(i).setAdapterParams(adapterParams);
                ads.get(i).setAdListener(adListener);
                ads.get(i).setPosName(getPosName());
                ads.get(i).setPosId(getPosId());
                if (isBid()) {
                    ads.get(i).setBidCallback(bidCallback);
                }
                nativeAds.add(ads.get(i));
            }
        }
        // In bidding mode the ads are only stored. In parallel mode the parallel callback is told
        // of success instead of the listener, and otherwise the listener receives the list.
        if (isBid()) return;
        if (isParallel()) {
            parallelCallback.onSuccess();
            return;
        }
        notifyReceive();
    }

    @Override
    public void release() {
        // Releases the adapter, then clears the bid and parallel callbacks, the parameters and the
        // listener here rather than through the base release.
        adapterRelease();
        bidCallback = null;
        parallelCallback = null;
        adapterParams = null;
        adListener = null;
    }
}
