/*
 * Turns LifecycleEventObserver's single callback into one empty hook per event, so subclasses
 * override only the hooks they need. For owners whose simple class name starts with "Fragment",
 * each event except ON_ANY is also logged with a class-and-hash tag.
 */
package com.calviza.common.base.compose;

import app.log2.AppLog;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

public abstract class LifecycleEventObserverBase implements LifecycleEventObserver {

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        // Example: an owner of class FragmentHome with hash 0x1a2b gives the tag
        // "FragmentHome@0x1a2b". An owner named HomeFragment is not logged.
        String identify = "@0x" + Integer.toHexString(source.hashCode());
        String identifyTag = source.getClass().getSimpleName() + identify;
        boolean isDebugMode = identifyTag.startsWith("Fragment");
        switch (event) {
            case ON_CREATE:
                if (isDebugMode) AppLog.debugf("[Lifecycle]%s:onCreated", identifyTag);
                onCreate();
                // Each case returns so that one event runs exactly one hook.
                return;
            case ON_START:
                if (isDebugMode) AppLog.debugf("[Lifecycle]%s:onStarted", identifyTag);
                onStart();
                return;
            case ON_RESUME:
                if (isDebugMode) AppLog.debugf("[Lifecycle]%s:onResumed", identifyTag);
                onResume();
                return;
            case ON_PAUSE:
                if (isDebugMode) AppLog.debugf("[Lifecycle]%s:onPaused", identifyTag);
                onPause();
                return;
            case ON_STOP:
                if (isDebugMode) AppLog.debugf("[Lifecycle]%s:onStopped", identifyTag);
                onStop();
                return;
            case ON_DESTROY:
                if (isDebugMode) AppLog.debugf("[Lifecycle]%s:onDestroyed", identifyTag);
                onDestroy();
                return;
            case ON_ANY:
                // onAny runs only when the event itself is ON_ANY, not alongside the other hooks.
                onAny();
        }
    }

    public void onAny() {

    }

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

}
