/*
 * Forwards each tracked event to the big-data event log: on every call it resolves an upload
 * address from AppClient's current login server code, sets it on EventLogManager, then adds the
 * event there.
 */
package com.pw.sdk.android.trackingevent;

import app.eventlog.EventLogManager;

import android.app.Application;

import androidx.annotation.NonNull;

import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.pwsdkmodel.model.net.esEntity.LogEventES;

import java.util.Objects;

/**
 * 上报事件到大数据
 */
public class BigDataEventReporter implements TrackingEventReporter {
    private static final String TAG = "BigDataEventReporter";

    private final Application mApplication;

    public BigDataEventReporter(@NonNull Application application) {
        // Kept so each report can obtain EventLogManager for the application.
        this.mApplication = Objects.requireNonNull(application);
    }

    @Override
    public void reportEvent(@NonNull String identifier, @NonNull String eventName, @NonNull LogEventES eventData) {
        Objects.requireNonNull(identifier);
        Objects.requireNonNull(eventName);
        Objects.requireNonNull(eventData);

        // The address is resolved and set before addEvent on every call, so a change of login
        // server applies from the next event onward.
        String loginServerCode = AppClient.getInstance().getLoginServerCode();
        String bigdataUrl = AppClient.getInstance().getWebBigdataServerIp(loginServerCode);
        EventLogManager.getInstance(mApplication).setUploadBaseUrl(bigdataUrl);
        EventLogManager.getInstance(mApplication).addEvent(eventData);
    }

    @Override
    public void setReportListener(ReportListener listener) {

    }
}
