/*
 * Relays activity lifecycle events to an AdViewWatcher, acting only when the event's activity is
 * the one held in the watcher's Reference. A pause marks the watcher not visible and cancels
 * pending work. Resuming a hidden tracked activity marks it visible and reruns the check.
 * Destroying it marks it not visible, releases the watcher and then the callback's listener.
 * Background and foreground events are only logged.
 */
package com.kc.ads;

import android.app.Activity;

import com.qihoo.SdkProtected.OSETSDK.Keep;

import java.lang.ref.Reference;

/**
 * 广告监听
 */
@Keep
public final class AdViewLifecycleChecker extends ActivityObserver.LifecycleListener {
    public final AdViewWatcher checker;

    public AdViewLifecycleChecker(AdViewWatcher checker) {
        this.checker = checker;
    }

    @Override
    public final void onBackground(Activity foregroundActivity) {
        SdkLogger.log("YoAdViewChecker-onAppBackground");
        ViewCheckCallback callback = checker.callback;
    }

    @Override
    public final void onForeground() {
        SdkLogger.log("YoAdViewChecker-onAppForeground");
        ViewCheckCallback callback = checker.callback;
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        SdkLogger.log("YoAdViewChecker-onActivityDestroyed：", activity);
        Reference reference = checker.activityRef;
        // Comparing against reference.get() also skips a cleared referent, since get() then
        // returns null and equals is false.
        if (reference != null && activity.equals(reference.get())) {
            AdViewWatcher.setActivityVisible(checker, false);
            ViewCheckCallback callback = checker.callback;
            checker.release();
            if (callback != null) {
                ((DataCallbackHolder) callback).listener.release();
            }
        }
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        SdkLogger.log("YoAdViewChecker-onActivityPaused：", activity);
        Reference reference = checker.activityRef;
        if (reference != null && activity.equals(reference.get())) {
            AdViewWatcher.setActivityVisible(checker, false);
            checker.cancelPending();
            ViewCheckCallback callback = checker.callback;
        }
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        // An already visible watcher returns early, so repeated resume events do not trigger a
        // second check.
        if (checker.activityVisible) {
            return;
        }

        Reference reference = checker.activityRef;
        if (reference == null || !activity.equals(reference.get())) {
            return;
        }

        SdkLogger.log("YoAdViewChecker-onActivityResumed：", activity);
        AdViewWatcher.setActivityVisible(checker, true);
        AdViewWatcher.runCheck(checker);

        ViewCheckCallback callback = checker.callback;
    }
}
