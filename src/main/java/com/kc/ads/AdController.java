/*
 * Holds one ad slot's current ad, its request and a single listener wrapper, and keeps them in
 * step. setListener creates the AdStateHolder once and binds it to whatever ad is current; setAd
 * then rebinds that same wrapper to each new ad, retires the old one and rebuilds the price info
 * snapshot. checkAndShow queries the cache from AdCacheProvider using the current ad's lowest
 * price and, when the cache returns an ad, swaps it in through setAd. The other methods forward to
 * the current ad and do nothing, or return -1 or false, when there is none.
 */
package com.kc.ads;

import com.kc.gw.base.utils.ThreadUtils;
import com.kc.gw.core.AdParams;
import com.kc.gw.core.scene.base.CommonAd;
import com.kc.gw.core.scene.base.CommonInteractionListener;
import com.qihoo.SdkProtected.OSETSDK.Keep;

import java.lang.ref.WeakReference;

/**
 * 广告控制器
 * <p>
 * 持有当前广告、请求与监听器包装，
 * 负责绑定监听器、切换广告以及展示前从缓存中挑选更高价广告。
 * </p>
 */
@Keep
public class AdController<Listener extends CommonInteractionListener,
        Ad extends CommonAd<?>,
        MAd extends CommonAd<?>> {

    /** 监听器装饰器 */
    public AdStateHolder listenerWrapper;

    /** 中介广告对象 */
    public MAd mediatedAd;

    /** 当前广告 */
    public AdItem currentAd;

    /** 广告请求对象 */
    public AdRequest request;

    /** 广告价格信息 */
    public AdPriceInfo info;

    /**
     * 设置监听器
     *
     * @param listener 外部监听器
     */
    public final void setListener(Listener listener) {
        // A null listener is ignored, so an existing wrapper keeps its previous listener.
        if (listener == null) {
            return;
        }

        // Only the first non-null listener builds the wrapper; if an ad is already set it is
        // attached now, otherwise setAd attaches it later.
        if (this.listenerWrapper == null) {
            AdStateHolder adStateHolder = new AdStateHolder(listener);
            this.listenerWrapper = adStateHolder;

            if (this.currentAd != null) {
                this.currentAd.attachListener(adStateHolder);
                this.listenerWrapper.adRef = new WeakReference<>(this.currentAd);
            }

            // Within this class the request reference is set only here, at wrapper creation, even
            // when request is still null.
            this.listenerWrapper.requestRef = new WeakReference<>(this.request);
            return;
        }

        // Later calls swap only the listener and keep the wrapper with its existing ad and request
        // references.
        this.listenerWrapper.listener = listener;
    }

    /**
     * 设置当前应该展示的广告
     *
     * @param ad 当前应该展示的广告
     */
    public final void setAd(AdItem ad) {
        if (this.currentAd != null) {
            // The outgoing ad is marked expired, and its release is scheduled on the UI thread
            // 3000 ms later.
            this.currentAd.markExpired();
            ThreadUtils.runInUIThreadDelayed(new AdDestroyTask(this.currentAd), 3000L);
        }

        // releaseAd is also called right away on the outgoing ad, and with null when there was
        // none.
        AdConfigParser.releaseAd(this.currentAd);

        this.currentAd = ad;
        if (ad != null) {
            // mediatedAd is refreshed only for a non-null ad, so setAd(null) leaves the previous
            // value in place.
            this.mediatedAd = ad.getMediatedAd();

            if (this.listenerWrapper != null) {
                ad.attachListener(this.listenerWrapper);
                this.listenerWrapper.adRef = new WeakReference<>(this.currentAd);
            }
        }

        // A fresh AdPriceInfo is built on every call, so setAd(null) leaves info with default
        // field values rather than the old ad's data.
        AdPriceInfo adPriceInfo = new AdPriceInfo();
        if (ad != null) {
            if(ad.getStateInfo() != null){
                adPriceInfo.subtitle = ad.getStateInfo().subtitle;
                adPriceInfo.title = ad.getStateInfo().title;
            }
            adPriceInfo.adType = ad.getAdType();
            adPriceInfo.price = ad.getPrice();
            if (ad.getRequest() != null && ad.getRequest().adParams != null) {
                adPriceInfo.adId = ad.getRequest().adParams.getAdId();
            }
        }

        this.info = adPriceInfo;
    }

    /**
     * 获取价格
     *
     * @return 价格，无广告时为 -1
     */
    public final int getPrice2() {
        if (currentAd != null) {
            return currentAd.getPrice();
        }
        return -1;
    }

    /**
     * 是否准备好了广告
     *
     * @return true 准备成功
     */
    public final boolean isReady() {
        if (currentAd != null) {
            return currentAd.isReady();
        }
        return false;
    }

    /**
     * 暂停广告
     */
    public final void pauseAd() {
        if (currentAd != null) {
            currentAd.pause();
        }
    }

    /**
     * 上报错误
     *
     * @param errCode errCode
     * @param msg msg
     * @param reason reason
     */
    public final void reportFailure(int errCode, String msg, int reason) {
        if (currentAd != null) {
            currentAd.reportError(null, errCode, msg, reason);
        }
    }

    /**
     * 上报错误（错误码固定为 -1）
     *
     * @param msg msg
     * @param reason reason
     */
    public final void reportCustomError(String msg, int reason) {
        if (currentAd != null) {
            currentAd.reportError(null, -1, msg, reason);
        }
    }


    /**
     * 检查缓存，有更高价广告时替换当前广告
     *
     * @return 是否有可展示的广告
     */
    public final boolean checkAndShow() {
        int price = 0;

        boolean flag = false;
        if (currentAd != null && currentAd.isCanShow()) {
            // Only a showable current ad contributes a price, cast to int; otherwise the query
            // uses 0 and the method can return true only if the cache yields an ad.
            price = (int) currentAd.getLowestPrice();
            flag = true;
        }
        Logger2.log(request, currentAd, new Object[]{"展示前检测，原广告为："});

        String adId = null;
        int type = 0;
        AdParams params;
        if (request != null && (params = request.adParams) != null) {
            adId = params.getAdId();
            type = request.adType;
        }
        AdCacheSource cacheSource = AdCacheProvider.getInstance();
        AdConfig3.Builder builder = new AdConfig3.Builder();
        builder.placementId = adId;
        builder.adType = type;
        builder.supportClickAndSkip = true;
        builder.supportVideoControl = true;
        builder.biddingPrice = price;
        builder.adScene = Integer.MAX_VALUE;
        AdConfig3 config = new AdConfig3(builder);

        // The provider's instance is cast to AdCache, so it must be of that type or a
        // ClassCastException is thrown.
        AdItem ad = ((AdCache) cacheSource).pollBestAd(config);

        Logger2.log(request, ad, new Object[]{"展示前检测，缓存更高价广告为："});


        if (ad != null) {
            setAd(ad);
            return true;
        }

        // With no cached ad returned, the result is whether the existing ad was showable.
        return flag;
    }

}
