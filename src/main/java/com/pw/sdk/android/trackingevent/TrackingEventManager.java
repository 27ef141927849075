/*
 * Singleton that numbers each event and passes it synchronously to every registered reporter.
 * Reporters live in a name-keyed map, used to replace or remove them by name, and in a
 * copy-on-write list that is iterated while reporting, so registering during a report does not
 * break the loop. reportEvent returns the event's id even when no reporter is registered.
 */
package com.pw.sdk.android.trackingevent;

import app.log.LogUtil;

import androidx.annotation.NonNull;

import com.pw.sdk.pwsdkmodel.model.net.esEntity.EventInfo;
import com.pw.sdk.pwsdkmodel.model.net.esEntity.LogEventES;

import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 事件跟踪管理
 */
public class TrackingEventManager {
    private static final String TAG = "TrackingEventManager";

    /**
     * Created eagerly when the class loads, so getInstance never returns null and needs no
     * locking.
     */
    private static final TrackingEventManager sInstance = new TrackingEventManager();

    // 已注册数据上报器
    private final Map<String, TrackingEventReporter> mReporterMap;

    // 已注册数据上报器列表, 用于遍历
    private final CopyOnWriteArrayList<TrackingEventReporter> mReporterList;

    // 过程id
    private final AtomicInteger mIdentifier;

    private TrackingEventManager() {
        mReporterMap = new ConcurrentHashMap<>();
        mReporterList = new CopyOnWriteArrayList<>();
        mIdentifier = new AtomicInteger(0);
    }

    public static TrackingEventManager getInstance() {
        return sInstance;
    }

    /**
     * Runs only after all reporters were called; it warns instead of logging attributes when
     * eventInfo or trackingInfo is null, and events from TrackingEventBuilder.build() always have
     * both.
     */
    private void logReportEvent(String identifier, int reporterCount, String eventName, LogEventES eventData) {
        EventInfo eventInfo = eventData.getEventInfo();
        if (eventInfo == null) {
            LogUtil.warn("[TrackingEventManager]reportEvent() eventInfo is null. id=["
                    + identifier + "], reporterCount=[" + reporterCount + "], eventName=["
                    + eventName + "], eventData=[" + eventData +"].");
            return;
        }
        Map<String, Object> trackingInfo = eventInfo.getTrackingInfo();
        if (trackingInfo == null) {
            LogUtil.warn("[TrackingEventManager]reportEvent() trackingInfo is null. id=["
                    + identifier + "], reporterCount=[" + reporterCount + "], eventName=["
                    + eventName + "], eventData=[" + eventData +"].");
            return;
        }

        LogUtil.info("[TrackingEventManager]reportEvent() id=["
                + identifier + "], reporterCount=[" + reporterCount + "], eventName=["
                + eventName + "], trackingInfo=["
                + trackingInfo + "].");
    }

    /**
     * 注册数据上报器
     * @param name 名称
     * @param eventReporter 数据上报器
     */
    public void registerReporter(@NonNull String name, @NonNull TrackingEventReporter eventReporter) {
        Objects.requireNonNull(name, "name == null");
        Objects.requireNonNull(eventReporter, "reporter == null");

        // put returns the reporter previously held under this name; removing it from the list
        // avoids calling it twice, and the new one is appended, so a replaced reporter moves to
        // the end of the order. The same object registered under two names sits in the list twice
        // and gets each event twice.
        TrackingEventReporter oldReporter = mReporterMap.put(name, eventReporter);
        if (oldReporter != null) {
            mReporterList.remove(oldReporter);
        }
        mReporterList.add(eventReporter);

        LogUtil.info("[TrackingEventManager]registerReporter() name=["
                + name + "], reporter=["
                + eventReporter + "]");
    }

    /**
     * 跟踪事件
     * @param eventName 事件名称
     * @param anayData 事件数据
     * @return 事件id
     */
    public @NonNull
    String reportEvent(@NonNull String eventName, @NonNull LogEventES anayData) {
        Objects.requireNonNull(eventName, "eventName == null");
        Objects.requireNonNull(anayData, "eventAttrs == null");

        // Ids start at "1" and rise by one per call, including calls with no reporter; past
        // Integer.MAX_VALUE the counter wraps to negative numbers.
        String identifier = String.valueOf(mIdentifier.incrementAndGet());
        // Size is read once, so the count in the log is this snapshot even if reporters change
        // during the loop.
        int reportCount = mReporterList.size();
        if (reportCount == 0) {
            LogUtil.info("[TrackingEventManager]reportEvent() no reporter registered, id=["
                    + identifier + "], eventName=["
                    + eventName + "], eventData=[" + anayData +"].");
            return identifier;
        }

        // 上报数据
        for (TrackingEventReporter eventReporter : mReporterList) {
            eventReporter.reportEvent(identifier, eventName, anayData);
        }

        logReportEvent(identifier, reportCount, eventName, anayData);
        return identifier;
    }

    /**
     * 移除数据上报器
     * @param name 名称
     * @return 上报器
     */
    public TrackingEventReporter unregisterReporter(@NonNull String name) {
        Objects.requireNonNull(name, "name == null");
        // Returns null for an unknown name; the attempt is logged either way.
        TrackingEventReporter eventReporter = mReporterMap.remove(name);
        if (eventReporter != null) {
            mReporterList.remove(eventReporter);
        }

        LogUtil.info("[TrackingEventManager]unregisterReporter() name=["
                + name + "], eventReporter=["
                + eventReporter +"].");
        return eventReporter;
    }
}
