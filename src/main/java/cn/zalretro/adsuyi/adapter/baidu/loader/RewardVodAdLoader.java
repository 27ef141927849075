/*
 * Loads Baidu rewarded video ads by building a RewardVideoAd whose listener is a
 * RewardVodAdWrapper. The ad, params and listener arrive through loadAd, through init followed by
 * bid, or through parallelLoad, and each route runs startLoad and then loadRewardVod. bid and
 * parallelLoad install a callback handler before loading, so the wrapper built in loadRewardVod
 * reports through it. Once both the handler and the wrapper exist, later loads reload the wrapper.
 * Optional reward extras from the ad's local extra params supply a user id and custom info.
 * release clears every field, so new state must be supplied before another load.
 */
package cn.zalretro.adsuyi.adapter.baidu.loader;

import android.text.TextUtils;

import cn.zalretro.adsuyi.ad.ADSuyiRewardVodAd;
import cn.zalretro.adsuyi.ad.adapter.ADSuyiAdapterLoader;
import cn.zalretro.adsuyi.ad.adapter.ADSuyiAdapterParams;
import cn.zalretro.adsuyi.ad.data.ADSuyiPlatformPosId;
import cn.zalretro.adsuyi.ad.entity.ADSuyiExtraParams;
import cn.zalretro.adsuyi.ad.entity.ADSuyiRewardExtra;
import cn.zalretro.adsuyi.ad.listener.ADSuyiRewardVodAdListener;
import cn.zalretro.adsuyi.adapter.baidu.listener.RewardVodAdWrapper;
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

import com.baidu.mobads.sdk.api.RewardVideoAd;

/**
 * 百度 ---- 激励广告加载器
 *
 */
public class RewardVodAdLoader implements ADSuyiAdapterLoader<ADSuyiRewardVodAd, ADSuyiRewardVodAdListener>
        , ADSuyiBidManager, ParallelAdLoadController {

    private ADSuyiRewardVodAd ad;
    private ADSuyiAdapterParams params;
    private ADSuyiRewardVodAdListener listener;
    /**
     * The wrapper and the Baidu ad are created together in loadRewardVod and stay paired through
     * bindAd.
     */
    private RewardVodAdWrapper rewardVodWrapper;
    private RewardVideoAd rewardVideoAd;
    /**
     * This is null on the plain loadAd path. bid or parallelLoad sets it, and it reaches the
     * wrapper only when the wrapper is constructed.
     */
    private BidCallbackHandler bidHandler;

    @Override
    public void loadAd(ADSuyiRewardVodAd rewardVodAd, ADSuyiAdapterParams adapterParams, ADSuyiRewardVodAdListener listener) {
        this.ad = rewardVodAd;
        this.params = adapterParams;
        this.listener = listener;
        startLoad();
    }

    private void startLoad() {
        // Any missing precondition returns without calling the listener.
        if (ADSuyiAdUtil.isReleased(ad)) return;
        if (params == null || params.getPlatform() == null || params.getPlatformPosId() == null)
            return;
        if (listener == null) return;

        ADSuyiPlatformPosId adSuyiPlatformPosId = params.getPlatformPosId();

        loadRewardVod(ad, adSuyiPlatformPosId, listener);

    }

    @Override
    public void release() {
        // Drops the Baidu ad, releases the wrapper and then the handler, and clears ad, params and
        // listener. Until loadAd, init or parallelLoad supplies new state, a later bid requests
        // nothing.
        rewardVideoAd = null;
        if (rewardVodWrapper != null) {
            rewardVodWrapper.release();
            rewardVodWrapper = null;
        }
        if (bidHandler != null) {
            bidHandler.release();
            bidHandler = null;
        }
        ad = null;
        params = null;
        listener = null;
    }

    private void loadRewardVod(ADSuyiRewardVodAd vodAd, ADSuyiPlatformPosId platformPosId, ADSuyiRewardVodAdListener listener) {
        // With a handler already set and a wrapper already built, the existing wrapper is reloaded
        // and no new RewardVideoAd is made.
        if (bidHandler != null && rewardVodWrapper != null) {
            rewardVodWrapper.reload();
            return;
        }
        // bidHandler here is null when this is reached from loadAd without a prior bid or parallel
        // load.
        rewardVodWrapper = new RewardVodAdWrapper(platformPosId.getPlatformPosId(), listener, bidHandler);
        rewardVideoAd = new RewardVideoAd(vodAd.getActivity(), BaiduPosIdMapper.toBaiduPosId(platformPosId.getPlatformPosId()), rewardVodWrapper);
        // Skipping shows a confirmation dialog, and app downloads follow the shared
        // DownloadPolicy.
        rewardVideoAd.setShowDialogOnSkip(true);
        rewardVideoAd.setDownloadAppConfirmPolicy(DownloadPolicy.create());


        // 获取额外参数extraParams
        ADSuyiExtraParams extraParams = vodAd.getLocalExtraParams();
        // Each extra is optional. A null extras object, a null reward extra, or an empty userId or
        // custom string leaves the matching setter uncalled; for example, a userId of "" is never
        // sent.
        if (extraParams != null) {
            ADSuyiRewardExtra rewardExtra = extraParams.getRewardExtra();
            if (rewardExtra != null) {
                String userId = rewardExtra.getUserId();
                if (rewardVideoAd != null && !TextUtils.isEmpty(userId)) {
                    rewardVideoAd.setUserId(userId);
                }
                String custom = rewardExtra.getCustom();
                if (rewardVideoAd != null && !TextUtils.isEmpty(custom)) {
                    rewardVideoAd.setExtraInfo(custom);
                }
            }
        }

        // The ad is bound before load so that the wrapper already holds it when load callbacks
        // arrive.
        rewardVodWrapper.bindAd(rewardVideoAd);

        rewardVideoAd.load();

    }

    @Override
    public void onPaused() {
    }

    @Override
    public void onResumed() {
    }

    @Override
    public void bid(ADSuyiBidAdapterCallback callback) {
        // Reads params from a prior init. The handler is created before startLoad so that
        // loadRewardVod passes it to a new wrapper.
        ADSuyiPlatformPosId adSuyiPlatformPosId = null;
        if (params != null) {
            adSuyiPlatformPosId = params.getPlatformPosId();
        }
        bidHandler = new BidAdapterCallbackHandler(callback, adSuyiPlatformPosId);
        startLoad();
    }

    @Override
    public void init(ADSuyiPlatformPosId posId, String bidType, ADSuyiBidParams params) {
        // Only stores state for a later bid. A mismatched ad or listener type keeps the previous
        // value, while params is always overwritten.
        if (params == null) return;
        if (params.getSuyiAd() instanceof ADSuyiRewardVodAd) {
            this.ad = (ADSuyiRewardVodAd) params.getSuyiAd();
        }
        this.params = params.getAdapterParams();
        if (params.getListener() instanceof ADSuyiRewardVodAdListener) {
            this.listener = (ADSuyiRewardVodAdListener) params.getListener();
        }
    }

    @Override
    public void parallelLoad(ADSuyiPreLoadParams params, String pmId, ADSuyiParallelCallback callback) {
        // A null params object is the only failure reported to the parallel callback; other checks
        // in startLoad return silently.
        if (params == null) {
            callback.onFailed("baidu", "并行请求参数错误");
            return;
        }

        if (params.getSuyiAd() instanceof ADSuyiRewardVodAd) {
            this.ad = (ADSuyiRewardVodAd) params.getSuyiAd();
        }
        this.params = params.getAdapterParams();
        if (params.getListener() instanceof ADSuyiRewardVodAdListener) {
            this.listener = (ADSuyiRewardVodAdListener) params.getListener();
        }
        bidHandler = new ParallelCallbackAdapter(callback);
        startLoad();
    }
}
