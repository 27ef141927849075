/*
 * Reacts to app lifecycle transitions from ActivityObserver. Each transition logs, updates the
 * shared AppState.foreground and AdState.paused flags, schedules a report and tracks an event.
 * Going to the background also stamps AdState.lastBackgroundTime, and returning to the foreground
 * asks both StorageMonitor modes to report their status.
 */
package com.kc.ads;

import android.app.Activity;

import com.qihoo.SdkProtected.OSETSDK.Keep;

import java.util.concurrent.atomic.AtomicBoolean;

@Keep
public final class ActivityHooks extends ActivityObserver.LifecycleListener {
    @Override
    public void onBackground(Activity activity) {
        Logger3.log("YAInitHelper-onAppBackground：false");
        AppState.foreground = false;
        ReportScheduler.scheduleReport();
        AtomicBoolean flag = AdState.stateFlag;
        EventTracker.track("", EventPayload.of(""));
        AdState.lastBackgroundTime = System.currentTimeMillis();
        AdState.paused = true;
    }

    @Override
    public void onForeground() {
        Logger3.log("YAInitHelper-onAppForeground：true");
        AppState.foreground = true;
        ReportScheduler.scheduleReport();
        AtomicBoolean flag = AdState.stateFlag;
        EventTracker.track("", EventPayload.of(""));
        AdState.paused = false;
        StorageMonitor.SETTINGS_MODE.reportStatus();
        StorageMonitor.MEDIA_MODE.reportStatus();
    }
}
