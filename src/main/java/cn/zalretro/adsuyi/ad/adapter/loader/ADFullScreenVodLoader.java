/*
 * Loads a full-screen video ad for one platform position and relays its lifecycle to a wrapping
 * listener. requestAd checks that the ad, adapter parameters, platform, position and listener are
 * all present. It then passes the activity, the dash-free position id and the screen orientation
 * to adapterLoadAd, which a platform subclass implements along with adapterShow. The callVideo
 * methods forward video events with the shared info object, and release frees the adapter, the
 * info and the base state in that order.
 */
package cn.zalretro.adsuyi.ad.adapter.loader;

import android.content.Context;

import cn.zalretro.adsuyi.ad.ADSuyiFullScreenVodAd;
import cn.zalretro.adsuyi.ad.adapter.bean.ADExtraData;
import cn.zalretro.adsuyi.ad.adapter.bean.ADFullScreenVodInfo;
import cn.zalretro.adsuyi.ad.adapter.listener.ADFullScreenVodListener;
import cn.zalretro.adsuyi.ad.listener.ADSuyiFullScreenVodAdListener;
import cn.zalretro.adsuyi.util.ADSuyiAdUtil;

/**
 * desc   : 全屏视频加载器
 */
public class ADFullScreenVodLoader extends ADBaseLoader<ADSuyiFullScreenVodAd, ADSuyiFullScreenVodAdListener, ADFullScreenVodListener, ADFullScreenVodInfo> {

    @Override
    protected void createInfo() {
        info = new ADFullScreenVodInfo(adapterParams, this);
    }

    @Override
    protected final void requestAd() {
        // Any missing piece makes the request return silently, with no failure reported to the
        // listener.
        if (ADSuyiAdUtil.isReleased(suyiAd) || null == adapterParams || null == adapterParams.getPlatform() || null == adapterParams.getPlatformPosId() || null == adListener)
            return;
        ADExtraData extraData = new ADExtraData();
        extraData.setScreenOrientation(adapterParams.getPlatformPosId().getScreenOrientation());
        // Dashes are stripped from the position id, so "ab-12-cd" is requested as "ab12cd"; only
        // orientation is set in the extra data.
        adapterLoadAd(suyiAd.getActivity(),
                getPosId().replaceAll("-", ""),
                extraData);
    }

    @Override
    protected final void notifyReceive() {
        // Nothing is delivered unless both info and a listener exist.
        if (null == info || null == adListener) return;
        adListener.onAdReceive((ADFullScreenVodInfo) info);
    }

    @Override
    protected final void createAdListener(ADSuyiFullScreenVodAdListener listener) {
        // All three createAdListener variants build the same listener from the position id and
        // name, wrapping the caller's listener.
        adListener = new ADFullScreenVodListener(getPosId(), getPosName(), listener);
    }

    @Override
    protected final void createAdListener2(ADSuyiFullScreenVodAdListener listener) {
        adListener = new ADFullScreenVodListener(getPosId(), getPosName(), listener);
    }

    @Override
    protected final void createAdListener3(ADSuyiFullScreenVodAdListener listener) {
        adListener = new ADFullScreenVodListener(getPosId(), getPosName(), listener);
    }

    public void adapterShow(Context context) {
        // 子类去实现自己的展示
    }


    @Override
    public final void callFailed(int code, String message) {
        super.callFailed(code, message);
    }

    /**
     * The video callbacks do nothing before a listener exists; each passes info cast to the
     * full-screen type.
     */
    public final void callVideoError(int code, String message) {
        if (null != adListener) {
            adListener.onVideoError((ADFullScreenVodInfo) info, code, message);
        }
    }


    public final void callVideoCache() {
        if (null != adListener) {
            adListener.onVideoCache((ADFullScreenVodInfo) info);
        }
    }

    public final void callVideoComplete() {
        if (null != adListener) {
            adListener.onVideoComplete((ADFullScreenVodInfo) info);
        }
    }


    @Override
    public final void release() {
        // The platform adapter is released first, then the info, then the base-class state.
        adapterRelease();
        if (null != info) {
            ((ADFullScreenVodInfo) info).release();
        }
        super.release();
    }
}
