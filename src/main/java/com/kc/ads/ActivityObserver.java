/*
 * Tracks whether the app has any started activity and relays lifecycle events to registered
 * listeners. register adds a listener to a shared static set and, on the first call, seeds one
 * ForegroundTracker with the current foreground state from ActivityUtil, then installs it on the
 * Application. The tracker keeps a net count of started minus stopped activities. When that count
 * goes from 0 to 1, every listener gets onForeground, and when it goes from 1 to 0, every listener
 * gets onBackground. Resumed, paused and destroyed events are forwarded as they arrive. The
 * listener set and the tracker reference are static, so the whole process shares them.
 */
package com.kc.ads;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.kc.gw.base.utils.ActivityUtil;
import com.kc.gw.base.utils.ContextUtil;
import com.qihoo.SdkProtected.OSETSDK.Keep;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicReference;

@Keep
public final class ActivityObserver {
    /**
     * Created lazily by register and null until the first non-null listener arrives, which is why
     * every dispatch loop checks it for null. Its iterators walk a snapshot, so a listener can
     * unregister during dispatch without a ConcurrentModificationException.
     */
    public static CopyOnWriteArraySet<LifecycleListener> listeners;
    /**
     * Becomes non-null once a tracker is installed, and its null state is what keeps register and
     * startTracking from installing a second tracker; unregister does not reset it.
     */
    public static AtomicReference<ForegroundTracker> trackerRef;

    @Keep
    public static class LifecycleListener implements Application.ActivityLifecycleCallbacks {
        @Override // android.app.Application.ActivityLifecycleCallbacks
        public final void onActivityCreated(Activity activity, Bundle bundle) {
        }

        @Override // android.app.Application.ActivityLifecycleCallbacks
        public void onActivityDestroyed(Activity activity) {
        }

        @Override // android.app.Application.ActivityLifecycleCallbacks
        public void onActivityPaused(Activity activity) {
        }

        @Override // android.app.Application.ActivityLifecycleCallbacks
        public void onActivityResumed(Activity activity) {
        }

        @Override // android.app.Application.ActivityLifecycleCallbacks
        public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        }

        @Override // android.app.Application.ActivityLifecycleCallbacks
        public final void onActivityStarted(Activity activity) {
        }

        @Override // android.app.Application.ActivityLifecycleCallbacks
        public final void onActivityStopped(Activity activity) {
        }

        /**
         * Receives the activity whose stop brought the started count to zero.
         */
        public void onBackground(Activity activity) {
        }

        public void onForeground() {
        }
    }

    /**
     * A null listener is ignored, and adding the same listener twice keeps one entry because it is
     * a set. The foreground state is sampled only when no tracker exists yet, so later calls do
     * not re-read it.
     */
    public static void register(Context context, LifecycleListener listener) {
        if (listener != null) {
            if (listeners == null) {
                listeners = new CopyOnWriteArraySet<>();
            }
            listeners.add(listener);
            if (trackerRef == null) {
                // If an activity is already showing, the tracker must start at count 1 so that the
                // matching stop brings it to 0 and reports background.
                boolean foreground = !ActivityUtil.isBackground(context);
                startTracking(context, foreground);
            }
        }
    }

    /**
     * Does nothing if a tracker already exists. If the context yields no Application, trackerRef
     * stays null and the next register call tries again.
     */
    public static void startTracking(Context context, boolean foreground) {
        if (trackerRef == null) {
            Application app = ContextUtil.getApplication(context);
            if (app != null) {
                ForegroundTracker tracker = new ForegroundTracker(foreground);
                trackerRef = new AtomicReference<>(tracker);
                app.registerActivityLifecycleCallbacks(tracker);
            }
        }
    }

    /**
     * Only removes the listener. The tracker stays installed and keeps counting, so a listener
     * registered later still gets correct transitions.
     */
    public static void unregister(LifecycleListener listener) {
        if (listener != null && listeners != null) {
            listeners.remove(listener);
        }
    }

    @Keep
    public static final class ForegroundTracker implements Application.ActivityLifecycleCallbacks {
        public boolean foreground;
        /**
         * Seeded to 1 when created in foreground, so it stays in step with activities that started
         * before tracking began.
         */
        public int startedCount;

        public ForegroundTracker(boolean initialForeground) {
            this.foreground = initialForeground;
            this.startedCount = initialForeground ? 1 : 0;
        }

        @Override // android.app.Application.ActivityLifecycleCallbacks
        public final void onActivityStarted(Activity activity) {
            boolean becameForeground = true;
            this.startedCount++;
            // Example: seeded in background with count 0, the first start makes the count 1 while
            // foreground is false, so foreground flips to true and listeners hear onForeground. A
            // second activity starting makes the count 2 and fires nothing.
            if (this.startedCount != 1 || this.foreground) {
                becameForeground = false;
            } else {
                this.foreground = true;
            }
            if (becameForeground && listeners != null) {
                Iterator<LifecycleListener> it = listeners.iterator();
                while (it.hasNext()) {
                    LifecycleListener listener = it.next();
                    if (listener != null && this.foreground) {
                        listener.onForeground();
                    }
                }
            }
        }

        @Override // android.app.Application.ActivityLifecycleCallbacks
        public final void onActivityResumed(Activity activity) {
            WeakReference<Activity> top = new WeakReference<>(activity);
            if (listeners != null) {
                Iterator<LifecycleListener> it = listeners.iterator();
                while (it.hasNext()) {
                    LifecycleListener listener = it.next();
                    if (listener != null) {
                        listener.onActivityResumed(activity);
                    }
                }
            }
        }

        @Override // android.app.Application.ActivityLifecycleCallbacks
        public final void onActivityPaused(Activity activity) {
            if (listeners != null) {
                Iterator<LifecycleListener> it = listeners.iterator();
                while (it.hasNext()) {
                    LifecycleListener listener = it.next();
                    if (listener != null) {
                        listener.onActivityPaused(activity);
                    }
                }
            }
        }

        @Override // android.app.Application.ActivityLifecycleCallbacks
        public final void onActivityStopped(Activity activity) {
            boolean becameBackground = true;
            this.startedCount--;
            // Example: with two started activities, stopping one leaves 1 and nothing fires.
            // Stopping the second reaches 0, foreground flips to false, and each listener gets
            // onBackground with that last activity.
            if (this.startedCount != 0 || !this.foreground) {
                becameBackground = false;
            } else {
                this.foreground = false;
            }
            if (becameBackground && listeners != null) {
                Iterator<LifecycleListener> it = listeners.iterator();
                while (it.hasNext()) {
                    LifecycleListener listener = it.next();
                    if (listener != null && !this.foreground) {
                        listener.onBackground(activity);
                    }
                }
            }
        }

        @Override // android.app.Application.ActivityLifecycleCallbacks
        public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override // android.app.Application.ActivityLifecycleCallbacks
        public final void onActivityDestroyed(Activity activity) {
            if (listeners != null) {
                Iterator<LifecycleListener> it = listeners.iterator();
                while (it.hasNext()) {
                    LifecycleListener listener = it.next();
                    if (listener != null) {
                        listener.onActivityDestroyed(activity);
                    }
                }
            }
        }

        @Override // android.app.Application.ActivityLifecycleCallbacks
        public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }
    }
}
