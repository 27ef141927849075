/*
 * Receives the SDK's initialization callbacks. On success it binds BadgeProbe, stores the
 * application context in AppContextHolder and starts the Bootstrapper. On a state change it
 * configures RefreshScheduler with an interval and a delay taken from the settings' maxCount, then
 * calls DelayedCloser. A failure is only logged.
 */
package com.kc.ads;

import android.content.Context;

import com.kc.gw.base.utils.ContextUtil;
import com.qihoo.SdkProtected.OSETSDK.Keep;

@Keep
public final class InitCallback3 implements LoadStateListener {

    @Override
    public void onSuccess() {
        Logger3.log("YAInitHelper-init：YAInitHelper-onSuccess");
        Context appContext = ContextUtil.getContext();
        BadgeProbe.bind(appContext, "YoAdSdk");
        Object state = SdkRuntime.state;
        AppContextHolder.appContext = appContext.getApplicationContext();
        Bootstrapper.Starter.instance.start(appContext);
    }

    @Override
    public void onStateChanged(boolean success) {
        Logger3.log("YAInitHelper-init：YAInitHelper-onGlobalSuccess");
        Context appContext = ContextUtil.getContext();
        // When success is false these defaults stand, so configure receives 60,000 ms as the
        // interval and 3,600,000 ms as the delay.
        int intervalMinutes = 1;
        int intervalMinutes1 = 60;
        if (success) {
            AdSettings adConfig = SdkHolder.Holder.instance.settings;
            if (adConfig != null) {
                intervalMinutes1 = adConfig.maxCount;
                // A negative value disables the scheduled refresh
                if (intervalMinutes1 < 0) {
                    DelayedCloser.close(appContext);
                    return;
                }
            }
            // A maxCount of 0 falls back to 60 minutes. For example, a maxCount of 30 makes both
            // millisecond values 1,800,000.
            if (intervalMinutes1 < 1) {
                intervalMinutes1 = 60;
            }
            intervalMinutes = intervalMinutes1;
        }
        long intervalMillis = intervalMinutes * 60 * 1000L;
        long delayMillis = intervalMinutes1 * 60 * 1000L;
        RefreshScheduler.configure(appContext, intervalMillis, delayMillis, new RefreshCallback());
        DelayedCloser.close(appContext);
    }

    @Override
    public void onFailure(int errCode, String errMsg) {
        Logger3.log("YAInitHelper-init：YAInitHelper-onFailure");
    }
}
