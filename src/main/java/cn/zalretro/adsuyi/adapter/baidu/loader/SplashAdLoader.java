/*
 * Loads Baidu splash ads for an ADSuyi splash ad that supplies a container, using a
 * SplashAdWrapper as the SDK callback target. loadAd, init followed by bid, and parallelLoad store
 * the ad, params and listener and then call startLoad. Besides the usual checks, startLoad
 * requires a container before loadSplash builds the request. Request extras carry the platform
 * timeout and display options as strings. A bid or parallel handler set before loading is given to
 * the wrapper, and a later load with both present reloads that wrapper. release destroys the SDK
 * ad and clears all state.
 */
package cn.zalretro.adsuyi.adapter.baidu.loader;

import cn.zalretro.adsuyi.ad.ADSuyiSplashAd;
import cn.zalretro.adsuyi.ad.adapter.ADSuyiAdapterLoader;
import cn.zalretro.adsuyi.ad.adapter.ADSuyiAdapterParams;
import cn.zalretro.adsuyi.ad.data.ADSuyiPlatformPosId;
import cn.zalretro.adsuyi.ad.listener.ADSuyiSplashAdListener;
import cn.zalretro.adsuyi.adapter.baidu.listener.SplashAdWrapper;
import cn.zalretro.adsuyi.adapter.baidu.bid.ParallelCallbackAdapter;
import cn.zalretro.adsuyi.adapter.baidu.bid.BidCallbackHandler;
import cn.zalretro.adsuyi.adapter.baidu.bid.BidAdapterCallbackHandler;
import cn.zalretro.adsuyi.adapter.baidu.util.BaiduPosIdMapper;
import cn.zalretro.adsuyi.bid.ADSuyiBidAdapterCallback;
import cn.zalretro.adsuyi.bid.ADSuyiBidParams;
import cn.zalretro.adsuyi.bid.manager.ADSuyiBidManager;
import cn.zalretro.adsuyi.parallel.interf.ADSuyiParallelCallback;
import cn.zalretro.adsuyi.parallel.interf.ADSuyiPreLoadParams;
import cn.zalretro.adsuyi.parallel.interf.ParallelAdLoadController;
import cn.zalretro.adsuyi.util.ADSuyiAdUtil;

import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.SplashAd;

/**
 * 百度 ---- 开屏广告加载器
 *
 */
public class SplashAdLoader implements ADSuyiAdapterLoader<ADSuyiSplashAd, ADSuyiSplashAdListener>, ADSuyiBidManager,
        ParallelAdLoadController {

    private ADSuyiSplashAd ad;
    private ADSuyiAdapterParams params;
    private ADSuyiSplashAdListener listener;
    private SplashAdWrapper splashWrapper;
    private SplashAd splashAd;
    /**
     * This is null on the plain loadAd path; bid or parallelLoad sets it before startLoad.
     */
    private BidCallbackHandler bidHandler;

    @Override
    public void loadAd(ADSuyiSplashAd splashAd, ADSuyiAdapterParams params, ADSuyiSplashAdListener listener) {
        this.ad = splashAd;
        this.params = params;
        this.listener = listener;
        startLoad();
    }

    private void startLoad() {
        if (ADSuyiAdUtil.isReleased(ad)) return;
        // A splash ad without a container is not loaded, and no callback fires.
        if (ad.getContainer() == null) return;
        if (params == null || params.getPlatform() == null || params.getPlatformPosId() == null)
            return;
        if (listener == null) return;

        ADSuyiPlatformPosId adSuyiPlatformPosId = params.getPlatformPosId();

        loadSplash(ad, params, adSuyiPlatformPosId, listener);

    }

    @Override
    public void release() {
        // destroy is wrapped in try/catch, so an SDK exception is only printed and the cleanup of
        // the wrapper, the handler and the fields still runs.
        if (splashAd != null) {
            try {
                splashAd.destroy();
            } catch (Exception e) {
                e.printStackTrace();
            }
            splashAd = null;
        }

        if (splashWrapper != null) {
            splashWrapper.release();
            splashWrapper = null;
        }

        if (bidHandler != null) {
            bidHandler.release();
            bidHandler = null;
        }
        ad = null;
        params = null;
        listener = null;
    }

    private void loadSplash(ADSuyiSplashAd adSuyiSplashAd, ADSuyiAdapterParams params, ADSuyiPlatformPosId platformPosId, ADSuyiSplashAdListener listener) {
        // When a handler and a wrapper both exist, only reload runs, and the container listener is
        // not set again.
        if (bidHandler != null && splashWrapper != null) {
            splashWrapper.reload();
            return;
        }
        // The container receives the ADSuyi listener directly, and the wrapper built next holds
        // the same listener.
        adSuyiSplashAd.getContainer().setSplashAdListener(listener);

        splashWrapper = new SplashAdWrapper(platformPosId.getPlatformPosId(), listener, bidHandler);

        RequestParameters.Builder builder = new RequestParameters.Builder();
        // 超时时间
        long platformTimeout = adSuyiSplashAd.getPlatformTimeout(params.getPosId());
        // addExtra takes strings, so a timeout of 5000 returned by getPlatformTimeout for this
        // posId is sent as "5000".
        builder.addExtra("timeout", String.valueOf(platformTimeout));
        // 设置下载类广告点击打开H5落地页
        builder.addExtra("displayDownloadInfo", "true");
        // 开屏跳过显示弹窗
        builder.addExtra("use_dialog_frame", "true");
        // 开屏支持先缓存后展示
        builder.addExtra("loadAfterCacheEnd", "true");

        // The position id is mapped to its Baidu form, and SDK callbacks for this splash go to
        // splashWrapper.
        splashAd = new SplashAd(adSuyiSplashAd.getActivity(), BaiduPosIdMapper.toBaiduPosId(platformPosId.getPlatformPosId()), builder.build(), splashWrapper);

        // The ad is bound before load so that the wrapper holds the ad when load callbacks arrive.
        splashWrapper.bindAd(splashAd);

        splashAd.load();

    }

    @Override
    public void onPaused() {

    }

    @Override
    public void onResumed() {

    }

    @Override
    public void bid(ADSuyiBidAdapterCallback callback) {
        // Reads params stored by init. Without init, the handler gets a null position id and
        // startLoad stops at its params check.
        ADSuyiPlatformPosId adSuyiPlatformPosId = null;
        if (params != null) {
            adSuyiPlatformPosId = params.getPlatformPosId();
        }
        bidHandler = new BidAdapterCallbackHandler(callback, adSuyiPlatformPosId);
        startLoad();
    }

    @Override
    public void init(ADSuyiPlatformPosId posId, String bidType, ADSuyiBidParams params) {
        // Only stores state for a later bid. Wrong-typed ad or listener values leave the previous
        // fields unchanged.
        if (params == null) return;
        if (params.getSuyiAd() instanceof ADSuyiSplashAd) {
            this.ad = (ADSuyiSplashAd) params.getSuyiAd();
        }
        this.params = params.getAdapterParams();
        if (params.getListener() instanceof ADSuyiSplashAdListener) {
            this.listener = (ADSuyiSplashAdListener) params.getListener();
        }
    }

    @Override
    public void parallelLoad(ADSuyiPreLoadParams params, String pmId, ADSuyiParallelCallback callback) {
        // Only a null params object is reported to the callback; later failed checks return
        // silently.
        if (params == null) {
            callback.onFailed("baidu", "并行请求参数错误");
            return;
        }

        if (params.getSuyiAd() instanceof ADSuyiSplashAd) {
            this.ad = (ADSuyiSplashAd) params.getSuyiAd();
        }
        this.params = params.getAdapterParams();
        if (params.getListener() instanceof ADSuyiSplashAdListener) {
            this.listener = (ADSuyiSplashAdListener) params.getListener();
        }
        // Set before startLoad so that a new wrapper receives the parallel callback.
        bidHandler = new ParallelCallbackAdapter(callback);
        startLoad();
    }
}
