/*
 * Loads one Kuaishou native ad and sizes it as a banner for the ADSuyi framework, serving both a
 * plain load through loadAd and a bidding flow through init followed by bid. Both entry points go
 * through requestAd, which loads at once if this instance has already seen the SDK start, or else
 * asks KsadInitManager to start it and waits for onSuccess or onFail on this object. When a bid
 * handler exists, failures go to it instead of the listener. release drops the native loader, the
 * bid handler and every stored reference.
 */
package cn.zalretro.adsuyi.adapter.ksad.loader;

import cn.zalretro.adsuyi.ad.ADSuyiBannerAd;
import cn.zalretro.adsuyi.ad.adapter.ADSuyiAdapterLoader;
import cn.zalretro.adsuyi.ad.adapter.ADSuyiAdapterParams;
import cn.zalretro.adsuyi.ad.data.ADSuyiPlatformPosId;
import cn.zalretro.adsuyi.ad.entity.ADSuyiAdSize;
import cn.zalretro.adsuyi.ad.entity.ADSuyiExtraParams;
import cn.zalretro.adsuyi.ad.error.ADSuyiError;
import cn.zalretro.adsuyi.ad.listener.ADSuyiBannerAdListener;
import cn.zalretro.adsuyi.adapter.ksad.ad.error.KsAdError;
import cn.zalretro.adsuyi.adapter.ksad.ad.KsNativeAdLoader;
import cn.zalretro.adsuyi.adapter.ksad.bid.BidCallbackHandler;
import cn.zalretro.adsuyi.adapter.ksad.bid.BidHandler;
import cn.zalretro.adsuyi.adapter.ksad.util.PosIdParser;
import cn.zalretro.adsuyi.adapter.ksad.manager.KsadInitManager;
import cn.zalretro.adsuyi.bid.ADSuyiBidAdapterCallback;
import cn.zalretro.adsuyi.bid.ADSuyiBidParams;
import cn.zalretro.adsuyi.bid.manager.ADSuyiBidManager;
import cn.zalretro.adsuyi.util.ADSuyiAdUtil;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsInitCallback;
import com.kwad.sdk.api.KsScene;

/**
 * Description：快手联盟banner广告
 */
public class BannerAdLoader implements ADSuyiAdapterLoader<ADSuyiBannerAd, ADSuyiBannerAdListener>, ADSuyiBidManager,KsInitCallback {

    private ADSuyiBannerAd bannerAd;
    private ADSuyiAdapterParams adapterParams;
    private ADSuyiBannerAdListener adListener;
    private BidHandler bidHandler;
    private KsNativeAdLoader nativeLoader;
    /**
     * Set only in onSuccess and never cleared, not even by release, so later requests on this
     * instance skip the init manager.
     */
    private boolean isInit;

    private void loadBannerAd(){
        // Each guard returns without any callback; because release nulls adapterParams and
        // adListener, a start callback that arrives after release stops here.
        if (ADSuyiAdUtil.isReleased(bannerAd)) return;
        if (adapterParams == null || adapterParams.getPlatformPosId() == null) return;
        if (adListener == null) return;

        String posId = adapterParams.getPlatformPosId().getPlatformPosId();
        long parseId = PosIdParser.parse(posId);
        // A parse result of 0 counts as a bad id: the bid handler gets the error while bidding,
        // otherwise the listener gets it tagged with the platform name "ksad".
        if (parseId == 0){
            if(bidHandler != null) {
                bidHandler.onFailure(new KsAdError(-1, "广告位ID解析失败"));
            } else {
                adListener.onAdFailed(ADSuyiError.createErrorDesc("ksad", posId,
                        -1, "广告位ID解析失败"));
            }
            return;
        }
        // In the bid flow, a request made after a native loader already exists calls reportBid on
        // it instead of loading a second ad.
        if (bidHandler != null && nativeLoader != null){
            nativeLoader.reportBid();
            return;
        }
        ADSuyiExtraParams extraParams = bannerAd.getLocalExtraParams();

        // The width defaults to the screen width in pixels and is replaced only by a positive
        // width from the local extra params.
        int screenWidth = bannerAd.getActivity().getResources().getDisplayMetrics().widthPixels;

        if (extraParams != null && extraParams.getAdSize() != null && extraParams.getAdSize().getWidth() > 0) {
            screenWidth = extraParams.getAdSize().getWidth();
        }

        // 按广告位配置的宽高比计算高度，未配置时使用 640:100
        ADSuyiAdSize adSize = adapterParams.getPlatformPosId().getAdSize() == null ?
                new ADSuyiAdSize(640,100) : adapterParams.getPlatformPosId().getAdSize();

        // Height is width divided by the slot's aspect ratio; with width 1080 and the default
        // 640:100 ratio of 6.4 this gives 168.75, cast down to 168.
        int height = (int) (((float)screenWidth) / (((float) adSize.getWidth()) / adSize.getHeight()));
        KsScene scene = new KsScene.Builder(parseId)
                .adNum(1)
                .build();
        // The loader gets the listener and the bid handler, which is null outside bidding, and is
        // kept in a field so release and later bid reports reach it.
        nativeLoader = new KsNativeAdLoader(posId,adListener,bidHandler);
        nativeLoader.setSize(screenWidth,height);
        KsAdSDK.getLoadManager().loadNativeAd(scene, nativeLoader);
    }
    private void requestAd(){
        if (isInit) {
            loadBannerAd();
        }else {
            // resetAppId re-runs SDK init only when that is enabled and the app id differs;
            // setSplashStartCallback then either calls onSuccess at once or starts the SDK and
            // reports back later.
            KsadInitManager.getInstance().resetAppId();
            KsadInitManager.getInstance().setSplashStartCallback(this);
        }
    }

    @Override
    public void loadAd(ADSuyiBannerAd bannerAd, ADSuyiAdapterParams adapterParams, ADSuyiBannerAdListener adListener) {
        this.bannerAd = bannerAd;
        this.adapterParams = adapterParams;
        this.adListener = adListener;
        requestAd();
    }

    @Override
    public void bid(ADSuyiBidAdapterCallback adapterCallback) {
        ADSuyiPlatformPosId platformPosId = null;
        if(adapterParams != null) {
            platformPosId = adapterParams.getPlatformPosId();
        }
        // If init was not called first, adapterParams is null, the handler gets a null position
        // id, and loadBannerAd returns silently.
        bidHandler = new BidCallbackHandler(adapterCallback, platformPosId);
        requestAd();
    }

    @Override
    public void init(ADSuyiPlatformPosId platformPosId, String adapterVersion, ADSuyiBidParams bidParams) {
        // Fields are replaced only when the bid params carry values of the expected types; a
        // mismatch leaves the previous ad or listener in place.
        if(bidParams != null) {
            if(bidParams.getSuyiAd() instanceof ADSuyiBannerAd) {
                bannerAd = (ADSuyiBannerAd) bidParams.getSuyiAd();
            }
            adapterParams = bidParams.getAdapterParams();
            if(bidParams.getListener() instanceof ADSuyiBannerAdListener) {
                adListener = (ADSuyiBannerAdListener) bidParams.getListener();
            }
        }
    }

    @Override
    public void release() {
        if (nativeLoader != null){
            nativeLoader.release();
            nativeLoader = null;
        }
        bannerAd = null;
        adapterParams = null;
        adListener = null;
        if(bidHandler != null) {
            bidHandler.release();
            bidHandler = null;
        }
    }

    @Override
    public void onSuccess() {
        // Repeated success callbacks are ignored, so a second start notice cannot trigger a second
        // load.
        if (!isInit){
            isInit = true;
            loadBannerAd();
        }
    }

    @Override
    public void onFail(int i, String s) {
        // If neither a bid handler nor a listener is present, the failure is dropped.
        if (bidHandler != null) {
            bidHandler.onFailure(new KsAdError(i, s));
        }else if (adListener != null){
            adListener.onAdFailed(new ADSuyiError(i,s));
        }
    }

    @Override
    public void onResumed() {

    }

    @Override
    public void onPaused() {

    }



}
