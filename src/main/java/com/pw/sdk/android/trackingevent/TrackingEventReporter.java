package com.pw.sdk.android.trackingevent;

import androidx.annotation.NonNull;

import com.pw.sdk.pwsdkmodel.model.net.esEntity.LogEventES;

/**
 * 事件数据上报器
 */
public interface TrackingEventReporter {
    /**
     * 数据上报
     * @param identifier 标识
     * @param eventName 事件名称
     * @param eventData 事件数据
     */
    void reportEvent(@NonNull String identifier, @NonNull String eventName, @NonNull LogEventES eventData);

    /**
     * 设置数据上报回调
     * @param listener 回调
     */
    void setReportListener(ReportListener listener);
}
