package com.kc.ads;

import com.qihoo.SdkProtected.OSETSDK.Keep;

/**
 * 广告销毁任务
 * <p>
 * 延迟任务，用于在指定延迟后执行广告销毁操作。
 * 由 ThreadUtils.runInUIThreadDelayed 定时触发。
 * </p>
 */
@Keep
public final class AdDestroyTask implements Runnable {

    /** 要销毁的广告对象 */
    public final AdItem ad;

    /**
     * 构造函数
     *
     * @param ad 要销毁的广告对象
     */
    public AdDestroyTask(AdItem ad) {
        this.ad = ad;
    }

    /**
     * 执行销毁操作
     * <p>
     * 调用 AdConfigParser.releaseAd 释放广告资源。
     * </p>
     */
    @Override
    public final void run() {
        // The task holds a strong reference to the ad, so the ad stays reachable for the whole
        // delay.
        AdConfigParser.releaseAd(ad);
    }
}
