/*
 * Interstitial loader for Baidu's express interstitial ad, reached in three ways: a plain loadAd,
 * a bid after init, or a parallel preload. Every path stores the ad, params and listener in fields
 * and funnels into dispatchLoad. bid and parallelLoad also install a callback handler. When that
 * handler and an express listener already exist, a later load only delivers the fetched ad instead
 * of requesting a new one.
 */
package cn.zalretro.adsuyi.adapter.baidu.loader;

import cn.zalretro.adsuyi.ad.ADSuyiInterstitialAd;
import cn.zalretro.adsuyi.ad.adapter.ADSuyiAdapterLoader;
import cn.zalretro.adsuyi.ad.adapter.ADSuyiAdapterParams;
import cn.zalretro.adsuyi.ad.data.ADSuyiPlatformPosId;
import cn.zalretro.adsuyi.ad.listener.ADSuyiInterstitialAdListener;
import cn.zalretro.adsuyi.adapter.baidu.ADSuyiIniter;
import cn.zalretro.adsuyi.adapter.baidu.listener.ExpressInterstitialListener;
import cn.zalretro.adsuyi.adapter.baidu.bid.BidAdapterCallbackHandler;
import cn.zalretro.adsuyi.adapter.baidu.bid.BidCallbackHandler;
import cn.zalretro.adsuyi.adapter.baidu.bid.ParallelCallbackAdapter;
import cn.zalretro.adsuyi.adapter.baidu.util.BaiduPosIdMapper;
import cn.zalretro.adsuyi.bid.ADSuyiBidAdapterCallback;
import cn.zalretro.adsuyi.bid.ADSuyiBidParams;
import cn.zalretro.adsuyi.bid.manager.ADSuyiBidManager;
import cn.zalretro.adsuyi.parallel.interf.ADSuyiParallelCallback;
import cn.zalretro.adsuyi.parallel.interf.ADSuyiPreLoadParams;
import cn.zalretro.adsuyi.parallel.interf.ParallelAdLoadController;
import cn.zalretro.adsuyi.util.ADSuyiAdUtil;

import com.baidu.mobads.sdk.api.ExpressInterstitialAd;

public class InterstitialAdLoader implements ADSuyiAdapterLoader<ADSuyiInterstitialAd, ADSuyiInterstitialAdListener>, ADSuyiBidManager, ParallelAdLoadController {

    private ADSuyiInterstitialAd interstitialAd;
    private ADSuyiAdapterParams adapterParams;
    private ADSuyiInterstitialAdListener listener;

    private ExpressInterstitialListener expressListener;
    private ExpressInterstitialAd expressAd;

    /**
     * 竞价或并行请求的回调，调用 bid 或 parallelLoad 后才有值
     */
    private BidCallbackHandler bidCallback;


    @Override
    public void loadAd(ADSuyiInterstitialAd interstitialAd, ADSuyiAdapterParams adapterParams, ADSuyiInterstitialAdListener listener) {
        this.interstitialAd = interstitialAd;
        this.adapterParams = adapterParams;
        this.listener = listener;
        dispatchLoad();
    }

    private void dispatchLoad() {
        // Returns silently when the ad is released or when the params, platform, position or
        // listener are missing, so a bid before init loads nothing.
        if (ADSuyiAdUtil.isReleased(interstitialAd)) {
            return;
        }
        if (adapterParams == null
                || adapterParams.getPlatform() == null
                || adapterParams.getPlatformPosId() == null
                || listener == null) {
            return;
        }
        ADSuyiPlatformPosId posId = adapterParams.getPlatformPosId();
        loadExpressAd(interstitialAd, listener, posId);

    }

    private void loadExpressAd(ADSuyiInterstitialAd interstitialAd, ADSuyiInterstitialAdListener listener, ADSuyiPlatformPosId posId) {
        // These are set by an earlier bid or parallel load, meaning the ad is already fetched and
        // only needs handing over.
        if (bidCallback != null && expressListener != null) {
            expressListener.deliverAd();
            return;
        }
        // The listener is given the ad and bidCallback, which is null for a plain load. It is
        // registered before load() so it is in place when results arrive.
        expressAd = new ExpressInterstitialAd(interstitialAd.getActivity(), BaiduPosIdMapper.map(posId.getPlatformPosId()));
        expressListener = new ExpressInterstitialListener(posId.getPlatformPosId(), listener, expressAd, bidCallback);
        expressAd.setLoadListener(expressListener);
        expressAd.setDialogFrame(true);
        expressAd.load();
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
    public void parallelLoad(ADSuyiPreLoadParams preloadParams, String platform, ADSuyiParallelCallback callback) {
        if (preloadParams != null) {
            if (preloadParams.getSuyiAd() instanceof ADSuyiInterstitialAd) {
                this.interstitialAd = (ADSuyiInterstitialAd) preloadParams.getSuyiAd();
            }
            this.adapterParams = preloadParams.getAdapterParams();
            if (preloadParams.getListener() instanceof ADSuyiInterstitialAdListener) {
                listener = (ADSuyiInterstitialAdListener) preloadParams.getListener();
            }
            // The parallel callback is adapted to the same handler type, so loading and delivery
            // work exactly as in bidding.
            this.bidCallback = new ParallelCallbackAdapter(callback);
            dispatchLoad();
        } else {
            // Fails with the platform name when no preload params are given; nothing is stored.
            callback.onFailed(ADSuyiIniter.PLATFORM, "并行请求参数错误");
        }
    }

    @Override
    public void release() {
        expressAd = null;
        if (expressListener != null) {
            expressListener.release();
            expressListener = null;
        }
        if (bidCallback != null) {
            bidCallback.release();
            bidCallback = null;
        }
        interstitialAd = null;
        adapterParams = null;
        listener = null;
    }

    @Override
    public void init(ADSuyiPlatformPosId platformPosId, String ext, ADSuyiBidParams interstitialAdListener) {
        if (interstitialAdListener == null) {
            return;
        }
        if (interstitialAdListener.getSuyiAd() instanceof ADSuyiInterstitialAd) {
            this.interstitialAd = (ADSuyiInterstitialAd) interstitialAdListener.getSuyiAd();
        }
        adapterParams = interstitialAdListener.getAdapterParams();
        if (interstitialAdListener.getListener() instanceof ADSuyiInterstitialAdListener) {
            this.listener = (ADSuyiInterstitialAdListener) interstitialAdListener.getListener();
        }
    }

    @Override
    public void onPaused() {

    }

    @Override
    public void onResumed() {

    }
}
