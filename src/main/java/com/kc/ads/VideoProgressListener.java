package com.kc.ads;

import android.view.View;
import android.widget.TextView;

import com.kc.gw.base.utils.ViewUtil;
import com.kc.gw.core.impl.view.YoDataProxy;
import com.qihoo.SdkProtected.OSETSDK.Keep;

/**
 * 视频进度监听器
 * <p>
 * 用于监听视频播放进度，更新 UI 显示并通知业务代理。
 * 当进度加偏移量超过时长上限时结束视频。
 * </p>
 */
@Keep
public final class VideoProgressListener implements ProgressListener {

    /**
     * 广告宿主
     */
    public final AdHost host;

    /**
     * SDK 业务代理
     */
    public final YoDataProxy proxy;

    /**
     * 时长上限
     */
    public final int durationLimit;

    /**
     * 构造函数
     *
     * @param host          广告宿主
     * @param proxy         SDK 业务代理
     * @param durationLimit 时长上限
     */
    public VideoProgressListener(AdHost host, YoDataProxy proxy, int durationLimit) {
        this.host = host;
        this.proxy = proxy;
        this.durationLimit = durationLimit;
    }

    /**
     * 视频播放进度回调
     * <p>
     * 回调逻辑：
     * <ol>
     *     <li>更新时长提示 UI</li>
     *     <li>进度超过时长上限时调用 AdHost.onVideoEnd()</li>
     *     <li>否则通知业务代理 notifyVideoProgress() 更新视频进度</li>
     * </ol>
     * </p>
     *
     * @param currentSec 当前进度
     * @param totalSec   总时长
     */
    @Override
    public final void onProgress(int currentSec, int totalSec) {
        // 1. 更新时长提示 UI
        View durationTip = host.durationTip;
        if (durationTip != null) {
            durationTip.setVisibility(View.VISIBLE);
            // With no proxy the tip text is set to null, which shows as empty.
            host.durationTip.setText(proxy != null ? proxy.getDurationTipText() : null);

            View progressContainer = host.progressContainer;
            if (progressContainer != null && progressContainer.getVisibility() == View.VISIBLE) {
                ViewUtil.showView(host.hintView);
            }
        }

        // 2. 判断是否超过时长上限
        int progressOffset = host.progressOffset;
        int limit = this.durationLimit;
        // Only progress strictly above the limit ends the video. With limit 30 and offset 5,
        // current 25 reports 30, and current 26 ends playback.
        if (currentSec + progressOffset > limit) {
            // 视频播放结束
            AdHost.onVideoEnd(host, proxy, 1);
            return;
        }

        // 3. 否则通知业务层视频进度更新
        if (proxy != null) {
            // limit is sent as the total instead of totalSec, so the proxy sees a fixed duration.
            proxy.notifyVideoProgress(currentSec + progressOffset, limit);
        }
    }
}
