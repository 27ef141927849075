package com.kc.ads;

import android.view.View;
import android.widget.TextView;

import com.kc.gw.base.utils.ViewUtil;
import com.kc.gw.core.impl.view.YoDataProxy;
import com.qihoo.SdkProtected.OSETSDK.Keep;

/**
 * 视频进度监听器（UI 更新处理）
 * <p>
 * 处理视频播放进度回调，更新 UI 显示并通知外部代理。
 * 通知代理时加上进度偏移量。
 * </p>
 */
@Keep
public final class VideoProgressHandler implements ProgressListener {

    /** 广告宿主 */
    public final AdHost host;

    /** 数据代理（可为 null） */
    public final YoDataProxy proxy;

    /**
     * 构造函数
     *
     * @param host  广告宿主对象
     * @param proxy 数据代理（可为 null）
     */
    public VideoProgressHandler(AdHost host, YoDataProxy proxy) {
        this.host = host;
        this.proxy = proxy;
    }

    /**
     * 进度更新回调
     * <p>
     * 添加进度偏移量补偿，更新时长提示文本。
     * 如果进度容器可见，同时显示提示视图。
     * </p>
     *
     * @param current 当前进度
     * @param total   总时长
     */
    @Override
    public final void onProgress(int current, int total) {
        int offset = host.progressOffset;
        
        // 通知代理视频进度（添加偏移量补偿）
        if (proxy != null) {
            // Only the proxy sees the shifted position, and total passes unchanged. For example,
            // current 5 with offset 10 reports 15.
            proxy.notifyVideoProgress(current + offset, total);
        }
        
        // 更新时长提示文本
        View durationTip = host.durationTip;
        if (durationTip != null) {
            durationTip.setVisibility(View.VISIBLE);
            // With no proxy the tip is still made visible, and its text is set to null, which
            // shows as empty.
            host.durationTip.setText(proxy != null ? proxy.getDurationTipText() : null);
            
            // 如果进度容器可见，同时显示提示视图
            View progressContainer = host.progressContainer;
            if (progressContainer != null && progressContainer.getVisibility() == View.VISIBLE) {
                // The hint is only ever shown here, never hidden, and only while the progress
                // container is visible.
                ViewUtil.showView(host.hintView);
            }
        }
    }
}
