/*
 * Banner loader that turns the ad's size settings into a concrete width and height. It packs them,
 * together with ad type, extra map and count, into ADExtraData and passes that to the platform's
 * adapterLoadAd. Results come back through the base class's callSuccess or callFailed. On a normal
 * load, notifyReceive hands the single ADBannerInfo to the banner listener. release frees the
 * platform ad, then the info, then the shared state.
 */
package cn.zalretro.adsuyi.ad.adapter.loader;

import android.view.ViewGroup;

import cn.zalretro.adsuyi.internal.util.ScreenUtil;
import cn.zalretro.adsuyi.ad.ADSuyiBannerAd;
import cn.zalretro.adsuyi.ad.adapter.bean.ADBannerInfo;
import cn.zalretro.adsuyi.ad.adapter.bean.ADExtraData;
import cn.zalretro.adsuyi.ad.adapter.listener.ADBannerListener;
import cn.zalretro.adsuyi.ad.entity.ADSuyiAdSize;
import cn.zalretro.adsuyi.ad.entity.ADSuyiExtraParams;
import cn.zalretro.adsuyi.ad.listener.ADSuyiBannerAdListener;
import cn.zalretro.adsuyi.util.ADSuyiAdUtil;

import java.util.Map;

/**
 * 横幅广告加载器基类
 */

public class ADBannerLoader extends ADBaseLoader<ADSuyiBannerAd, ADSuyiBannerAdListener, ADBannerListener, ADBannerInfo> {

    /**
     创建广告信息
     */
    @Override
    protected void createInfo() {
        // callSuccess runs this first, so the info exists before a bid price is copied onto it or
        // receive is notified.
        info = new ADBannerInfo(adapterParams, this);
    }

    @Override
    protected final void requestAd() {
        // A released ad ends the request silently; no failure callback is made.
        if(ADSuyiAdUtil.isReleased(suyiAd)){
            return;
        }

        // Missing params or a missing listener also end the request without any callback.
        if(adapterParams == null
                || adapterParams.getPlatform() == null
                || adapterParams.getPlatformPosId() == null
                || adListener == null){
            return;
        }

        ADSuyiExtraParams extraParams = suyiAd.getLocalExtraParams();
        // Width defaults to the screen width and is replaced only by a positive width from the
        // local extra params.
        int width = ScreenUtil.getScreenWidth(suyiAd.getActivity());
        Map<String, Object> map = null;
        if(extraParams != null){
            ADSuyiAdSize adSize = extraParams.getAdSize();
            if(adSize != null){
                if(adSize.getWidth() > 0){
                    width = adSize.getWidth();
                }
            }

            map = extraParams.getExtraMap();
        }

        //计算高度
        ADSuyiAdSize adSize;
        // Height keeps the position's aspect ratio, which defaults to 640 by 100. Example: width
        // 1080 with 640x100 gives factor 6.4, and 1080 / 6.4 = 168.75 truncates to height 168.
        if(adapterParams.getPlatformPosId().getAdSize() == null){
            adSize = new ADSuyiAdSize(640, 100);
        } else{
            adSize = adapterParams.getPlatformPosId().getAdSize();
        }
        float factor = (float) adSize.getWidth() / adSize.getHeight() ;
        int height = (int) ( width / factor);

        ADExtraData data = new ADExtraData();
        data.setAdWidth(width);
        data.setAdHeight(height);
        data.setAdType(adapterParams.getPlatformPosId().getAdType());
        data.setExtraMap(map);
        data.setAdCount(adapterParams.getCount());
        // Dashes are stripped from the position id before the platform sees it.
        adapterLoadAd(suyiAd.getActivity(),  getPosId().replaceAll("-", ""), data);
    }

    @Override
    protected final void notifyReceive() {
        if(info != null && adListener != null){
            adListener.onAdReceive((ADBannerInfo) info);
        }
    }

    @Override
    protected final void createListener(ADSuyiBannerAdListener adListener) {
        this.adListener = new ADBannerListener(getPosId(), getPosName(), adListener);
    }

    @Override
    protected final void createBidListener(ADSuyiBannerAdListener adListener) {
        this.adListener = new ADBannerListener(getPosId(), getPosName(), adListener);
    }

    @Override
    protected final void createParallelListener(ADSuyiBannerAdListener adListener) {
        this.adListener = new ADBannerListener(getPosId(), getPosName(), adListener);
    }

    /**
     * 展示平台广告，由子类实现
     *
     * @param container
     */
    public void adapterShow(ViewGroup container) {

    }

    @Override
    public final void callFailed(int code, String error) {
        super.callFailed(code, error);
    }

    @Override
    public final void release() {
        // The platform ad is released before the info, and both before the base class clears the
        // callbacks, params and listener.
        adapterRelease();

        if(info != null){
            info.release();
        }
        super.release();
    }
}
