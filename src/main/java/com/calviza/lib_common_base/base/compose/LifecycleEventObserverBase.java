/*
 * Turns the single onStateChanged callback of LifecycleEventObserver into one empty hook per
 * lifecycle event, so subclasses override only the events they care about. Each incoming event
 * goes to its matching hook. ON_CREATE through ON_DESTROY are first logged with the owner's class
 * name and identity hash, but only when that name starts with "Fragment".
 */
package com.calviza.lib_common_base.base.compose;

import app.log2.Logger3;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

public abstract class LifecycleEventObserverBase implements LifecycleEventObserver {
    public void onCreate() {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void onAny() {
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        // Builds an identity suffix from the hash code in hex, e.g. hashCode 305441741 gives
        // "@0x1234abcd", so two instances of the same class can be told apart in the log.
        String tag = "@0x" + Integer.toHexString(source.hashCode());
        // The check below is a prefix test on the simple class name. A class named "FragmentHome"
        // is logged, but one named "HomeFragment" is not.
        String sourceName = source.getClass().getSimpleName() + tag;
        // 仅为 Fragment 打印生命周期日志
        boolean isFragment = sourceName.startsWith("Fragment");
        // Logging happens before the hook is called, so the log line still appears if a subclass
        // hook throws.
        switch (event) {
            case ON_CREATE:
                if (isFragment) {
                    Logger3.info("[Lifecycle]%s:onCreated", sourceName);
                }
                onCreate();
                break;
            case ON_START:
                if (isFragment) {
                    Logger3.info("[Lifecycle]%s:onStarted", sourceName);
                }
                onStart();
                break;
            case ON_RESUME:
                if (isFragment) {
                    Logger3.info("[Lifecycle]%s:onResumed", sourceName);
                }
                onResume();
                break;
            case ON_PAUSE:
                if (isFragment) {
                    Logger3.info("[Lifecycle]%s:onPaused", sourceName);
                }
                onPause();
                break;
            case ON_STOP:
                if (isFragment) {
                    Logger3.info("[Lifecycle]%s:onStopped", sourceName);
                }
                onStop();
                break;
            case ON_DESTROY:
                if (isFragment) {
                    Logger3.info("[Lifecycle]%s:onDestroyed", sourceName);
                }
                onDestroy();
                break;
            // ON_ANY calls onAny without logging, even for fragments.
            case ON_ANY:
                onAny();
                break;
            default:
                break;
        }
    }
}
