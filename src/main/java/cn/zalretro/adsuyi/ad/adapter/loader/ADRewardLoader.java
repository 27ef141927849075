/*
 * Loads a rewarded video ad for a platform position and reports reward and video events to a
 * wrapping listener. requestAd validates its inputs and gathers the shake switch, the extra map,
 * and the reward user id, custom data and callback extras from the ad's local params. It adds
 * mute, orientation and count, then passes them with the activity and the dash-free position id to
 * adapterLoadAd, which a platform subclass implements with adapterShow. Reward events go through
 * callReward, which can attach a reward map to the shared info first, and release frees the
 * adapter, the info and the base state in that order.
 */
package cn.zalretro.adsuyi.ad.adapter.loader;

import android.content.Context;

import cn.zalretro.adsuyi.ad.ADSuyiRewardVodAd;
import cn.zalretro.adsuyi.ad.adapter.bean.ADExtraData;
import cn.zalretro.adsuyi.ad.adapter.bean.ADRewardInfo;
import cn.zalretro.adsuyi.ad.adapter.listener.ADRewardListener;
import cn.zalretro.adsuyi.ad.entity.ADSuyiExtraParams;
import cn.zalretro.adsuyi.ad.entity.ADSuyiRewardExtra;
import cn.zalretro.adsuyi.ad.listener.ADSuyiRewardVodAdListener;
import cn.zalretro.adsuyi.util.ADSuyiAdUtil;

import java.util.Map;

/**
 * desc   : 激励视频加载器
 */
public class ADRewardLoader extends ADBaseLoader<ADSuyiRewardVodAd, ADSuyiRewardVodAdListener, ADRewardListener, ADRewardInfo> {

    /**
     * Stores the map on info only when both exist; otherwise nothing is stored and the caller
     * continues.
     */
    private final void applyRewardMap(Map<String, Object> map) {
        if (null == info || null == map) return;
        ((ADRewardInfo) info).setRewardMap(map);
    }

    @Override
    protected void createInfo() {
        info = new ADRewardInfo(adapterParams, this);
    }

    @Override
    protected final void requestAd() {
        // Returns silently, without a failure callback, if any required piece is missing.
        if (ADSuyiAdUtil.isReleased(suyiAd) || null == adapterParams || null == adapterParams.getPlatform() || null == adapterParams.getPlatformPosId() || null == adListener)
            return;
        boolean adShakeDisable = false;
        Map<String, Object> extraMap = null;
        // These keep their initial values when the local params or their reward extra are absent.
        String rewardUserId = "";
        String rewardCustom = "";
        Map<String, String> callbackExtra = null;
        ADSuyiExtraParams extraParams = suyiAd.getLocalExtraParams();
        if (null != extraParams) {
            adShakeDisable = extraParams.isAdShakeDisable();
            ADSuyiRewardExtra rewardExtra = extraParams.getRewardExtra();
            if (null != rewardExtra) {
                rewardUserId = rewardExtra.getUserId();
                rewardCustom = rewardExtra.getCustom();
                callbackExtra = rewardExtra.getRewardCallbackExtraData();
            }
            extraMap = extraParams.getExtraMap();
        }
        ADExtraData extraData = new ADExtraData();
        extraData.setAdShakeDisable(adShakeDisable);
        extraData.setMute(suyiAd.isMute());
        extraData.setRewardUserId(rewardUserId);
        extraData.setRewardCustom(rewardCustom);
        extraData.setExtraMap(extraMap);
        extraData.setRewardCallbackExtraData(callbackExtra);
        // Orientation and count come from the platform position and adapter parameters, not from
        // the caller.
        extraData.setScreenOrientation(adapterParams.getPlatformPosId().getScreenOrientation());
        extraData.setAdCount(adapterParams.getCount());
        // Dashes are stripped, so "ab-12-cd" is requested as "ab12cd".
        adapterLoadAd(suyiAd.getActivity(),
                getPosId().replaceAll("-", ""),
                extraData);
    }

    @Override
    protected final void notifyReceive() {
        if (null == info || null == adListener) return;
        adListener.onAdReceive((ADRewardInfo) info);
    }

    @Override
    protected final void createAdListener(ADSuyiRewardVodAdListener listener) {
        // All three variants build the same listener around the caller's listener.
        adListener = new ADRewardListener(getPosId(), getPosName(), listener);
    }

    @Override
    protected final void createAdListener2(ADSuyiRewardVodAdListener listener) {
        adListener = new ADRewardListener(getPosId(), getPosName(), listener);
    }

    @Override
    protected final void createAdListener3(ADSuyiRewardVodAdListener listener) {
        adListener = new ADRewardListener(getPosId(), getPosName(), listener);
    }

    public void adapterShow(Context context) {
        // 子类去实现自己的展示
    }

    @Override
    public final void callFailed(int code, String message) {
        super.callFailed(code, message);
    }

    /**
     * Reports the reward with whatever info currently holds, and does nothing without a listener.
     */
    public final void callReward() {
        if (null != adListener) {
            adListener.onReward(info);
        }
    }

    /**
     * @param map 奖励数据
     */
    public final void callReward(Map<String, Object> map) {
        // The map is applied before notifying so that the listener sees it on info. A null map
        // still triggers the reward callback, just without a new map.
        applyRewardMap(map);
        callReward();
    }

    /**
     * Video callbacks are dropped when there is no listener; each passes info cast to the reward
     * type.
     */
    public final void callVideoError(int code, String message) {
        if (null != adListener) {
            adListener.onVideoError((ADRewardInfo) info, code, message);
        }
    }


    public final void callVideoCache() {
        if (null != adListener) {
            adListener.onVideoCache((ADRewardInfo) info);
        }
    }

    public final void callVideoComplete() {
        if (null != adListener) {
            adListener.onVideoComplete((ADRewardInfo) info);
        }
    }


    @Override
    public final void release() {
        // The adapter is released first, then the info, then the base cleanup.
        adapterRelease();
        if (null != info) {
            ((ADRewardInfo) info).release();
        }
        super.release();
    }

}
