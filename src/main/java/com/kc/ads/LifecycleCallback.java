/*
 * Relays listener lifecycle events to the AdViewController. onStart sets accelStarted and calls
 * onActivityCreated; onPause clears it, calls onActivityPaused, resets closed and schedules a
 * delayed close. The remembered Activity is passed in both cases, or null if the reference is
 * absent or cleared.
 */
package com.kc.ads;

import android.app.Activity;

import com.qihoo.SdkProtected.OSETSDK.Keep;

import java.lang.ref.Reference;

@Keep
public final class LifecycleCallback extends ListenerAdapter {
    public final AdViewController.AdActionHandler holder;

    public LifecycleCallback(AdViewController.AdActionHandler adActionHandler) {
        this.holder = adActionHandler;
    }

    @Override
    public final void onStart() {
        this.holder.controller.accelStarted.set(true);
        AdViewController adViewController = this.holder.controller;
        Reference reference = adViewController.activityRef;
        adViewController.onActivityCreated(reference != null ? (Activity) reference.get() : null);
    }

    @Override
    public final void onPause() {
        this.holder.controller.accelStarted.set(false);
        AdViewController adViewController = this.holder.controller;
        Reference reference = adViewController.activityRef;
        adViewController.onActivityPaused(reference != null ? (Activity) reference.get() : null);
        // closed is reset before scheduleCloseOnDelay runs.
        this.holder.controller.closed.set(false);
        this.holder.controller.scheduleCloseOnDelay();
    }
}
