/*
 * Turns each lifecycle event from a LifecycleOwner into a call to one of the empty hook methods
 * below, so a subclass overrides only the hooks it needs. Before every hook except onAny, it
 * writes an info log line when the source's simple class name begins with "Fragment".
 */
package com.pw.sdk.android.ext.commonui.base;

import app.log2.AppLog;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * 生命周期事件分发基类，Fragment 的生命周期会额外打印日志
 */
public abstract class LifecycleEventObserverBase implements LifecycleEventObserver {

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        // The tag is rebuilt on every event, and the hex hash tells instances apart in the log: a
        // class FragmentHome with hash 0x1a2b gives the tag "FragmentHome@0x1a2b".
        String hashCode = "@0x" + Integer.toHexString(source.hashCode());
        String tag = String.format("%s%s", source.getClass().getSimpleName(), hashCode);
        // This is a prefix test on the simple name, so a class named HomeFragment does not match
        // and gets no log lines. An anonymous class has an empty simple name, so its tag starts
        // with "@0x" and never matches either.
        boolean isFragment = tag.startsWith("Fragment");
        switch (event) {
            case ON_ANY:
                onAny();
                break;
            case ON_CREATE:
                if (isFragment) {
                    AppLog.info("[Lifecycle]%s:onCreated", tag);
                }
                onCreate();
                break;
            case ON_START:
                if (isFragment) {
                    AppLog.info("[Lifecycle]%s:onStarted", tag);
                }
                onStart();
                break;
            case ON_RESUME:
                if (isFragment) {
                    AppLog.info("[Lifecycle]%s:onResumed", tag);
                }
                onResume();
                break;
            case ON_PAUSE:
                if (isFragment) {
                    AppLog.info("[Lifecycle]%s:onPaused", tag);
                }
                onPause();
                break;
            case ON_STOP:
                if (isFragment) {
                    AppLog.info("[Lifecycle]%s:onStopped", tag);
                }
                onStop();
                break;
            case ON_DESTROY:
                if (isFragment) {
                    AppLog.info("[Lifecycle]%s:onDestroyed", tag);
                }
                onDestroy();
                break;
            default:
                break;
        }
    }

//region Lifecycle All
    public void onCreate() {

    }

    public void onDestroy() {

    }

    public void onPause() {

    }

    public void onResume() {

    }

    public void onStop() {

    }

    public void onAny() {

    }

    public void onStart() {

    }

//endregion

}
