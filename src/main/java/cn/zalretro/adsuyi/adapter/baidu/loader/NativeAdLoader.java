/*
 * Loads Baidu native ads through BaiduNativeManager, requesting express ads when the position's
 * render type is 1 and feed ads otherwise. There are three entry points. loadAd stores the ad,
 * params and listener directly; init stores them for a later bid; parallelLoad stores them and
 * installs a parallel callback handler. Every path that loads ends in startLoad. A bid or parallel
 * handler is set before startLoad so that the wrapper built there receives it. Once a handler and
 * a wrapper both exist, a further load reloads the wrapper instead of issuing a new request.
 */
package cn.zalretro.adsuyi.adapter.baidu.loader;

import cn.zalretro.adsuyi.ad.ADSuyiNativeAd;
import cn.zalretro.adsuyi.ad.adapter.ADSuyiAdapterLoader;
import cn.zalretro.adsuyi.ad.adapter.ADSuyiAdapterParams;
import cn.zalretro.adsuyi.ad.data.ADSuyiPlatformPosId;
import cn.zalretro.adsuyi.ad.listener.ADSuyiNativeAdListener;
import cn.zalretro.adsuyi.adapter.baidu.listener.FeedAdWrapper;
import cn.zalretro.adsuyi.adapter.baidu.listener.ExpressAdWrapper;
import cn.zalretro.adsuyi.adapter.baidu.bid.ParallelCallbackAdapter;
import cn.zalretro.adsuyi.adapter.baidu.bid.BidCallbackHandler;
import cn.zalretro.adsuyi.adapter.baidu.bid.BidAdapterCallbackHandler;
import cn.zalretro.adsuyi.adapter.baidu.util.BaiduPosIdMapper;
import cn.zalretro.adsuyi.adapter.baidu.util.DownloadPolicy;
import cn.zalretro.adsuyi.bid.ADSuyiBidAdapterCallback;
import cn.zalretro.adsuyi.bid.ADSuyiBidParams;
import cn.zalretro.adsuyi.bid.manager.ADSuyiBidManager;
import cn.zalretro.adsuyi.parallel.interf.ADSuyiParallelCallback;
import cn.zalretro.adsuyi.parallel.interf.ADSuyiPreLoadParams;
import cn.zalretro.adsuyi.parallel.interf.ParallelAdLoadController;
import cn.zalretro.adsuyi.util.ADSuyiAdUtil;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.RequestParameters;

/**
 * 百度 ---- 信息流广告加载器
 *
 */
public class NativeAdLoader implements ADSuyiAdapterLoader<ADSuyiNativeAd, ADSuyiNativeAdListener>
        , ADSuyiBidManager, ParallelAdLoadController {

    /**
     * These fields hold the state shared by every entry point: loadAd, init or parallelLoad fills
     * them, and startLoad reads them.
     */
    private ADSuyiNativeAd ad;
    private ADSuyiAdapterParams params;
    private ADSuyiNativeAdListener listener;
    /**
     * Each load creates only one of feedLoader and expressLoader, chosen by render type. It is
     * passed to BaiduNativeManager as the load callback target and kept for reuse through reload.
     */
    private FeedAdWrapper feedLoader;
    private ExpressAdWrapper expressLoader;
    /**
     * This is null on the plain loadAd path. bid sets it to a BidAdapterCallbackHandler and
     * parallelLoad sets it to a ParallelCallbackAdapter; it is handed to a wrapper only when that
     * wrapper is constructed.
     */
    private BidCallbackHandler bidHandler;

    @Override
    public void loadAd(ADSuyiNativeAd suyiAd, ADSuyiAdapterParams params, ADSuyiNativeAdListener listener) {
        this.ad = suyiAd;
        this.params = params;
        this.listener = listener;
        startLoad();
    }

    private void startLoad() {
        // Each failed precondition returns silently, so a released ad, incomplete params or a
        // missing listener produce no callback.
        if (ADSuyiAdUtil.isReleased(ad)) return;
        if (params == null || params.getPlatform() == null || params.getPlatformPosId() == null)
            return;
        if (listener == null) return;

        ADSuyiPlatformPosId adSuyiPlatformPosId = params.getPlatformPosId();
        // Render type 1 selects the express request; any other value, for example 0 or 2, takes
        // the feed path.
        if (1 == adSuyiPlatformPosId.getRenderType()) {
            loadExpressAd2(ad, params.getPosId(), adSuyiPlatformPosId, params.getCount(), listener);
        } else {
            loadFeedAd2(ad, params.getCount(), listener, adSuyiPlatformPosId);
        }
    }

    @Override
    public void release() {
        if (feedLoader != null) {
            feedLoader.release();
            feedLoader = null;
        }

        if (expressLoader != null) {
            expressLoader.release();
            expressLoader = null;
        }

        if (bidHandler != null) {
            bidHandler.release();
            bidHandler = null;
        }
    }

    private void loadFeedAd2(ADSuyiNativeAd ad, int count, ADSuyiNativeAdListener listener, ADSuyiPlatformPosId platformPosId) {
        // When a bid or parallel handler exists and a feed wrapper was already built, that wrapper
        // is reloaded and no new BaiduNativeManager is created.
        if (bidHandler != null && feedLoader != null) {
            feedLoader.reload();
            return;
        }
        // The wrapper takes the current bidHandler, which is null when this is reached from loadAd
        // without a prior bid or parallel load.
        feedLoader = new FeedAdWrapper(ad.isMute(), count, platformPosId.getPlatformPosId(), listener, bidHandler);
        //2.构建请求参数
        RequestParameters requestParameters = new RequestParameters.Builder()
                .downloadAppConfirmPolicy(DownloadPolicy.create())
                .build();
        //3.创建NativeAd对象并load数据
        BaiduNativeManager feedNativeManager = new BaiduNativeManager(ad.getActivity(), BaiduPosIdMapper.toBaiduPosId(platformPosId.getPlatformPosId()));
        
        // The request uses the position id mapped by BaiduPosIdMapper and the shared
        // DownloadPolicy; the feed response is delivered to feedLoader.
        feedNativeManager.loadFeedAd(requestParameters, feedLoader);
    }

    private void loadExpressAd2(ADSuyiNativeAd ad, String posId, ADSuyiPlatformPosId platformPosId, int count, ADSuyiNativeAdListener listener) {
        // Follows the same reuse-or-build rule as loadFeedAd2, but with an ExpressAdWrapper and
        // loadExpressAd.
        if (bidHandler != null && expressLoader != null) {
            expressLoader.reload();
            return;
        }
        expressLoader = new ExpressAdWrapper(ad.isMute(), count, platformPosId.getPlatformPosId(), listener, bidHandler);
        //2.构建请求参数
        RequestParameters requestParameters = new RequestParameters.Builder()
                .downloadAppConfirmPolicy(DownloadPolicy.create())
                .build();
        //3.创建NativeAd对象并load数据
        BaiduNativeManager feedNativeManager = new BaiduNativeManager(ad.getActivity(), BaiduPosIdMapper.toBaiduPosId(platformPosId.getPlatformPosId()));
        
        feedNativeManager.loadExpressAd(requestParameters, expressLoader);
    }

    @Override
    public void onPaused() {
    }

    @Override
    public void onResumed() {
    }

    @Override
    public void bid(ADSuyiBidAdapterCallback callback) {
        // Reads params stored by a prior init. Without init, the handler gets a null position id
        // and startLoad stops at its params check, so nothing is requested.
        ADSuyiPlatformPosId adSuyiPlatformPosId = null;
        if (params != null) {
            adSuyiPlatformPosId = params.getPlatformPosId();
        }
        bidHandler = new BidAdapterCallbackHandler(callback, adSuyiPlatformPosId);
        startLoad();
    }

    @Override
    public void init(ADSuyiPlatformPosId posId, String bidType, ADSuyiBidParams params) {
        // Only stores state; loading waits for bid. An ad or listener of the wrong type leaves the
        // earlier field value in place, while params is always replaced, possibly with null.
        if (params == null) return;
        if (params.getSuyiAd() instanceof ADSuyiNativeAd) {
            this.ad = (ADSuyiNativeAd) params.getSuyiAd();
        }
        this.params = params.getAdapterParams();
        if (params.getListener() instanceof ADSuyiNativeAdListener) {
            this.listener = (ADSuyiNativeAdListener) params.getListener();
        }
    }

    @Override
    public void parallelLoad(ADSuyiPreLoadParams params, String pmId, ADSuyiParallelCallback callback) {
        // Only a null params object is reported to the callback; later validation failures in
        // startLoad return without notifying it.
        if (params == null) {
            callback.onFailed("baidu", "并行请求参数错误");
            return;
        }

        if (params.getSuyiAd() instanceof ADSuyiNativeAd) {
            this.ad = (ADSuyiNativeAd) params.getSuyiAd();
        }
        this.params = params.getAdapterParams();
        if (params.getListener() instanceof ADSuyiNativeAdListener) {
            this.listener = (ADSuyiNativeAdListener) params.getListener();
        }
        // Set before startLoad so that a newly built wrapper is given the parallel callback.
        bidHandler = new ParallelCallbackAdapter(callback);
        startLoad();
    }

}
