/*
 * Banner loader for Baidu. Because the banner product is offline, it serves only slots configured
 * as feed ads and fails every other slot type with an explanatory error. A direct load goes loadAd
 * → dispatchLoad → loadFeed. In bidding, init stores the ad, params and listener, and bid wraps
 * the callback and starts the same load. A later loadAd then finds the existing feed listener and
 * delivers the already loaded ad instead of requesting again. release clears all state.
 */
package cn.zalretro.adsuyi.adapter.baidu.loader;

import cn.zalretro.adsuyi.ad.ADSuyiBannerAd;
import cn.zalretro.adsuyi.ad.adapter.ADSuyiAdapterLoader;
import cn.zalretro.adsuyi.ad.adapter.ADSuyiAdapterParams;
import cn.zalretro.adsuyi.ad.data.ADSuyiPlatformPosId;
import cn.zalretro.adsuyi.ad.entity.ADSuyiAdSize;
import cn.zalretro.adsuyi.ad.entity.ADSuyiExtraParams;
import cn.zalretro.adsuyi.ad.error.ADSuyiError;
import cn.zalretro.adsuyi.ad.listener.ADSuyiBannerAdListener;
import cn.zalretro.adsuyi.adapter.baidu.listener.FeedAdLoadListener;
import cn.zalretro.adsuyi.adapter.baidu.listener.error.AdapterError;
import cn.zalretro.adsuyi.adapter.baidu.bid.BidAdapterCallbackHandler;
import cn.zalretro.adsuyi.adapter.baidu.bid.BidCallbackHandler;
import cn.zalretro.adsuyi.adapter.baidu.util.BaiduPosIdMapper;
import cn.zalretro.adsuyi.adapter.baidu.util.DownloadPolicy;
import cn.zalretro.adsuyi.bid.ADSuyiBidAdapterCallback;
import cn.zalretro.adsuyi.bid.ADSuyiBidParams;
import cn.zalretro.adsuyi.bid.manager.ADSuyiBidManager;
import cn.zalretro.adsuyi.util.ADSuyiAdUtil;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.RequestParameters;

public class BannerAdLoader implements ADSuyiAdapterLoader<ADSuyiBannerAd, ADSuyiBannerAdListener>, ADSuyiBidManager {

    private ADSuyiBannerAd bannerAd;
    private ADSuyiAdapterParams adapterParams;
    private ADSuyiBannerAdListener listener;

    /**
     * 竞价回调，调用 bid 后才有值
     */
    private BidCallbackHandler bidCallback;

    private FeedAdLoadListener feedListener;

    /**
     * The failure goes to the bid callback when bidding is active, otherwise to the listener,
     * never to both.
     */
    private void reportOffline(ADSuyiBannerAd bannerAd, ADSuyiPlatformPosId platformPosId, ADSuyiBannerAdListener listener) {
        if (bidCallback != null) {
            bidCallback.onFailed(new AdapterError(-1, "横幅广告产品已下线，请使用自渲染信息流广告代替横幅广告"));
        } else if (listener != null) {
            listener.onAdFailed(new ADSuyiError(-1, "横幅广告产品已下线，请使用自渲染信息流广告代替横幅广告"));
        }
    }

    private void loadFeed(ADSuyiBannerAd bannerAd, ADSuyiPlatformPosId platformPosId, ADSuyiBannerAdListener listener) {
        // Both being set means bid already ran this request, so the second load only hands over
        // the fetched ad.
        if (bidCallback != null && feedListener != null) {
            feedListener.deliverAd();
            return;
        }

        ADSuyiExtraParams localExtraParams = bannerAd.getLocalExtraParams();

        // The width defaults to the activity's screen width and is replaced by a positive width
        // from the caller's local ad size.
        int screenWidth = bannerAd.getActivity().getResources().getDisplayMetrics().widthPixels;
        if (localExtraParams != null && localExtraParams.getAdSize() != null) {
            //当前选用的广告宽度设置
            if (localExtraParams.getAdSize().getWidth() > 0) {
                screenWidth = localExtraParams.getAdSize().getWidth();
            }
        }
        // The height keeps the slot's aspect ratio, which defaults to 640x100. On a 1080-pixel
        // screen, 1080 / (640/100) = 168.75, truncated to 168.
        ADSuyiAdSize adSize = platformPosId.getAdSize() == null ? new ADSuyiAdSize(640, 100) : platformPosId.getAdSize();
        int height = (int) ((float) screenWidth / ((float) adSize.getWidth() / adSize.getHeight()));
        // The listener is built with bidCallback, which is null outside bidding. It is kept so a
        // later loadAd can reuse it.
        feedListener = new FeedAdLoadListener(platformPosId.getPlatformPosId(), listener, bidCallback);
        feedListener.setAdSize(screenWidth, height);

        new BaiduNativeManager(bannerAd.getActivity(), BaiduPosIdMapper.map(platformPosId.getPlatformPosId()))
                .loadFeedAd(new RequestParameters.Builder()
                        .downloadAppConfirmPolicy(
                                DownloadPolicy.getPolicy())
                        .build(), feedListener);
    }

    @Override
    public void loadAd(ADSuyiBannerAd bannerAd, ADSuyiAdapterParams adapterParams, ADSuyiBannerAdListener listener) {
        this.bannerAd = bannerAd;
        this.adapterParams = adapterParams;
        this.listener = listener;
        dispatchLoad();
    }

    /**
     * Returns without any callback when the ad is released, has no activity or container, or when
     * the params, position or listener are missing.
     */
    private void dispatchLoad() {
        if (ADSuyiAdUtil.isReleased(bannerAd)
                || bannerAd.getActivity() == null
                || bannerAd.getContainer() == null) {
            return;
        }
        if (adapterParams == null
                || adapterParams.getPlatformPosId() == null
                || listener == null) {
            return;
        }
        ADSuyiPlatformPosId platformPosId = adapterParams.getPlatformPosId();
        //百度的横幅广告下线了，但是做兼容这里还是处理一下，只处理信息流广告形式，请客户使用信息流广告代替
        if ("flow".equals(platformPosId.getAdType())) {
            loadFeed(bannerAd, platformPosId, listener);
        } else {
            reportOffline(bannerAd, platformPosId, listener);
        }
    }

    @Override
    public void onResumed() {

    }

    @Override
    public void onPaused() {

    }

    @Override
    public void bid(ADSuyiBidAdapterCallback callback) {
        ADSuyiPlatformPosId posId = null;
        if (adapterParams != null) {
            posId = adapterParams.getPlatformPosId();
        }
        bidCallback = new BidAdapterCallbackHandler(callback, posId);
        dispatchLoad();
    }

    @Override
    public void release() {
        if (feedListener != null) {
            feedListener.release();
            feedListener = null;
        }
        if (bidCallback != null) {
            bidCallback.release();
            bidCallback = null;
        }
        bannerAd = null;
        adapterParams = null;
        listener = null;
    }

    @Override
    public void init(ADSuyiPlatformPosId platformPosId, String ext, ADSuyiBidParams bannerAdListener) {
        if (bannerAdListener == null) {
            return;
        }
        if (bannerAdListener.getSuyiAd() instanceof ADSuyiBannerAd) {
            this.bannerAd = (ADSuyiBannerAd) bannerAdListener.getSuyiAd();
        }
        adapterParams = bannerAdListener.getAdapterParams();
        if (bannerAdListener.getListener() instanceof ADSuyiBannerAdListener) {
            listener = (ADSuyiBannerAdListener) bannerAdListener.getListener();
        }
    }
}
