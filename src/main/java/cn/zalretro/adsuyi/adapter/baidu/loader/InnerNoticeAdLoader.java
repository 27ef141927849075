/*
 * Inner-notice loader that requests a Baidu feed ad with the SDK's application context. It reports
 * results through a notice listener that it owns until release.
 */
package cn.zalretro.adsuyi.adapter.baidu.loader;

import cn.zalretro.adsuyi.ADSuyiSdk;
import cn.zalretro.adsuyi.ad.ADSuyiInnerNoticeAd;
import cn.zalretro.adsuyi.ad.adapter.ADSuyiAdapterLoader;
import cn.zalretro.adsuyi.ad.adapter.ADSuyiAdapterParams;
import cn.zalretro.adsuyi.ad.data.ADSuyiPlatformPosId;
import cn.zalretro.adsuyi.ad.listener.ADSuyiInnerNoticeAdListener;
import cn.zalretro.adsuyi.adapter.baidu.listener.NoticeAdListener;
import cn.zalretro.adsuyi.adapter.baidu.util.BaiduPosIdMapper;
import cn.zalretro.adsuyi.adapter.baidu.util.DownloadPolicy;
import cn.zalretro.adsuyi.util.ADSuyiAdUtil;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.RequestParameters;

public class InnerNoticeAdLoader implements ADSuyiAdapterLoader<ADSuyiInnerNoticeAd, ADSuyiInnerNoticeAdListener> {


    private NoticeAdListener noticeListener;

    @Override
    public void loadAd(ADSuyiInnerNoticeAd innerNoticeAd, ADSuyiAdapterParams adapterParams, ADSuyiInnerNoticeAdListener listener) {
        // Returns without any callback if the ad is released or if the params, position or
        // listener are missing.
        if(ADSuyiAdUtil.isReleased(innerNoticeAd)||adapterParams==null
                || adapterParams.getPlatformPosId()==null||listener==null){
            return;
        }
        ADSuyiPlatformPosId platformPosId = adapterParams.getPlatformPosId();
        noticeListener = new NoticeAdListener(platformPosId.getPlatformPosId(), listener);

        // Each load creates a new manager and listener, replacing any from a previous call. The
        // position ID is passed through the Baidu mapper first.
        nativeManager = new BaiduNativeManager(ADSuyiSdk.getInstance().getContext(),
                BaiduPosIdMapper.map(platformPosId.getPlatformPosId()));
        RequestParameters requestParameters = new RequestParameters.Builder()
                .downloadAppConfirmPolicy(
                        DownloadPolicy.getPolicy()).build();
        nativeManager.loadFeedAd(requestParameters,noticeListener);
    }

    @Override
    public void onResumed() {

    }

    @Override
    public void onPaused() {

    }

    /**
     * Set by loadAd and held for the life of the loader.
     */
    private BaiduNativeManager nativeManager;


    @Override
    public void release() {
        // The listener is released and then nulled, so a repeated release call does nothing.
        if (noticeListener != null) {
            noticeListener.release();
            noticeListener = null;
        }
    }

}
