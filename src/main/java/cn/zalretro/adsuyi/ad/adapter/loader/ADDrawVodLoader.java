/*
 * Draw-video loader that requests the platform ad using the screen size or positive local size
 * overrides. It then accepts a list of info objects from platform code. callSuccess(List) gives
 * each item the params, listener, platform name and position id, keeps the items in its own list
 * and notifies the listener with the whole list. release frees the platform ad before the shared
 * state.
 */
package cn.zalretro.adsuyi.ad.adapter.loader;

import android.view.ViewGroup;

import cn.zalretro.adsuyi.internal.util.ScreenUtil;
import cn.zalretro.adsuyi.ad.ADSuyiDrawVodAd;
import cn.zalretro.adsuyi.ad.adapter.bean.ADBaseInfo;
import cn.zalretro.adsuyi.ad.adapter.bean.ADDrawVodInfo;
import cn.zalretro.adsuyi.ad.adapter.bean.ADExtraData;
import cn.zalretro.adsuyi.ad.adapter.listener.ADDrawVodListener;
import cn.zalretro.adsuyi.ad.data.ADSuyiDrawVodAdInfo;
import cn.zalretro.adsuyi.ad.entity.ADSuyiAdSize;
import cn.zalretro.adsuyi.ad.entity.ADSuyiExtraParams;
import cn.zalretro.adsuyi.ad.listener.ADSuyiDrawVodAdListener;
import cn.zalretro.adsuyi.util.ADSuyiAdUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Draw视频广告加载器基类
 */

public class ADDrawVodLoader extends ADBaseLoader<ADSuyiDrawVodAd, ADSuyiDrawVodAdListener, ADDrawVodListener, ADBaseInfo> {
    /**
     * Stays null until callSuccess(List) runs, so notifyReceive sends nothing before then.
     */
    private List<ADSuyiDrawVodAdInfo> adInfos;

    @Override
    protected final void requestAd() {
        if(ADSuyiAdUtil.isReleased(suyiAd)){
            return;
        }
        if(adapterParams == null
                || adapterParams.getPlatform() == null
                || adapterParams.getPlatformPosId() == null
                || adListener == null){
            return;
        }

        ADSuyiExtraParams extraParams = suyiAd.getLocalExtraParams();
        int width = ScreenUtil.getScreenWidth(suyiAd.getActivity());
        // The height defaults to the screen height, so the default size is full screen.
        int height = ScreenUtil.getScreenHeight(suyiAd.getActivity());
        if(extraParams != null){
            ADSuyiAdSize adSize = extraParams.getAdSize();
            if(adSize != null){
                // Width and height are overridden separately, each only by a positive value; a
                // size of 600 by 0 keeps the screen height.
                if(adSize.getWidth() > 0){
                    width = adSize.getWidth();
                }
                if(adSize.getHeight() > 0){
                    height = adSize.getHeight();
                }
            }
        }

        ADExtraData data = new ADExtraData();
        data.setAdWidth(width);
        data.setAdHeight(height);
        // Only width and height are sent, with no ad type, extra map or count as the banner loader
        // adds.
        adapterLoadAd(suyiAd.getActivity(),  getPosId().replaceAll("-", ""), data);
    }

    @Override
    protected final void notifyReceive() {
        if(adInfos != null && adListener != null){
            adListener.onAdReceive(adInfos);
        }
    }

    @Override
    protected final void createListener(ADSuyiDrawVodAdListener adListener) {
        this.adListener = new ADDrawVodListener(getPosId(), getPosName(), adListener);
    }

    @Override
    protected final void createBidListener(ADSuyiDrawVodAdListener adListener) {
        this.adListener = new ADDrawVodListener(getPosId(), getPosName(), adListener);
    }

    @Override
    protected final void createParallelListener(ADSuyiDrawVodAdListener adListener) {
        this.adListener = new ADDrawVodListener(getPosId(), getPosName(), adListener);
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

    /**
     * Does not go through the base callSuccess: createInfo is not run and neither the bid nor the
     * parallel callback is told. The result goes only to notifyReceive.
     */
    public <T extends ADDrawVodInfo> void callSuccess(List<T> adInfos) {
        // A fresh list replaces any earlier result. A null or empty input yields an empty list,
        // and the listener is still notified with it.
        this.adInfos = new ArrayList<>();
        if(adInfos != null && adInfos.size() > 0){
            for (int i = 0; i < adInfos.size(); i++) {
                adInfos.get(i).setAdapterParams(adapterParams);
                adInfos.get(i).setAdListener(adListener);
                adInfos.get(i).setPosName(getPosName());
                adInfos.get(i).setPosId(getPosId());

                this.adInfos.add(adInfos.get(i));
            }
        }

        notifyReceive();
    }

    @Override
    public final void release() {
        adapterRelease();

        if(info != null){
            // This loader never assigns info itself, so this branch acts only if a subclass's
            // createInfo sets it.
            info.release();
        }
        super.release();
    }
}
