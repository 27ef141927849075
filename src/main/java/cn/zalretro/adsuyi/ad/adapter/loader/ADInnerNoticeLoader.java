/*
 * Loads an inner-notice ad for a platform position and forwards its events to a wrapping listener.
 * requestAd validates the ad, the parameters, the platform, the position and the listener. It then
 * calls adapterLoadAd with the ad's context, the dash-free position id and an extra-data object
 * with no fields set. A platform subclass supplies the load and adapterShow, callSkip reports
 * skips, and release frees the adapter, the info and the base state in that order.
 */
package cn.zalretro.adsuyi.ad.adapter.loader;

import android.app.Activity;

import cn.zalretro.adsuyi.ad.ADSuyiInnerNoticeAd;
import cn.zalretro.adsuyi.ad.adapter.bean.ADExtraData;
import cn.zalretro.adsuyi.ad.adapter.bean.ADInnerNoticeInfo;
import cn.zalretro.adsuyi.ad.adapter.listener.ADInnerNoticeListener;
import cn.zalretro.adsuyi.ad.listener.ADSuyiInnerNoticeAdListener;
import cn.zalretro.adsuyi.util.ADSuyiAdUtil;

public class ADInnerNoticeLoader extends ADBaseLoader<ADSuyiInnerNoticeAd, ADSuyiInnerNoticeAdListener, ADInnerNoticeListener, ADInnerNoticeInfo> {

    @Override
    protected void createInfo() {
        info = new ADInnerNoticeInfo(adapterParams, this);
    }

    @Override
    protected final void requestAd() {
        // Returns silently, without a failure callback, if anything needed for the request is
        // missing.
        if (ADSuyiAdUtil.isReleased(suyiAd) || null == adapterParams || null == adapterParams.getPlatform() || null == adapterParams.getPlatformPosId() || null == adListener)
            return;
        ADExtraData extraData = new ADExtraData();
        // This uses getContext rather than getActivity, and the extra data carries no orientation,
        // size or count.
        adapterLoadAd(suyiAd.getContext(), getPosId().replaceAll("-", ""), extraData);
    }

    @Override
    protected final void notifyReceive() {
        if (null == info || null == adListener) return;
        adListener.onAdReceive((ADInnerNoticeInfo) info);
    }

    @Override
    protected final void createAdListener(ADSuyiInnerNoticeAdListener listener) {
        // Each of the three variants builds the same listener, so whichever runs last decides
        // adListener.
        adListener = new ADInnerNoticeListener(getPosId(), getPosName(), listener);
    }

    @Override
    protected final void createAdListener2(ADSuyiInnerNoticeAdListener listener) {
        adListener = new ADInnerNoticeListener(getPosId(), getPosName(), listener);
    }

    @Override
    protected final void createAdListener3(ADSuyiInnerNoticeAdListener listener) {
        adListener = new ADInnerNoticeListener(getPosId(), getPosName(), listener);
    }

    /**
     * @param activity 上下文
     */
    public void adapterShow(Activity activity) {
        // 子类去实现自己的展示
    }

    /**
     * Does nothing when no listener exists; otherwise passes the shared info.
     */
    public final void callSkip() {
        if (null != adListener) {
            adListener.onAdSkip(info);
        }
    }


    @Override
    public final void callFailed(int code, String message) {
        super.callFailed(code, message);
    }

    @Override
    public final void release() {
        adapterRelease();
        if (null != info) {
            ((ADInnerNoticeInfo) info).release();
        }
        super.release();
    }
}
