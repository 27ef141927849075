/*
 * Decides when a weakly held ad view is really on screen and reports that once to the data proxy
 * behind the callback. An attach-state listener, three view-tree listeners and an activity
 * lifecycle watcher are hooked onto the view. addViewListeners posts CheckRunnable, which calls
 * runCheck. runCheck tests the attached, hasFocus and activityVisible flags, throttles attempts to
 * one per 500 ms and hands the view to an AdShowDetector, whose result comes back through
 * notifyResult. The watcher's AtomicInteger state and the detector's own state share the RUNNING,
 * IDLE and SUCCESS values, and release unhooks everything.
 */
package com.kc.ads;

import android.app.Activity;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewTreeObserver;

import com.kc.gw.base.utils.ActivityUtil;
import com.kc.gw.base.utils.ThreadUtils;
import com.kc.gw.core.impl.view.YoDataProxy;
import com.qihoo.SdkProtected.OSETSDK.Keep;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicInteger;

@Keep
public final class AdViewWatcher {

    // Check states, shared with the detector
    private static final int RUNNING = 1;
    private static final int IDLE = 2;
    private static final int SUCCESS = 3;

    /**
     * Held weakly so the watcher does not keep the view or activity alive; once get() returns
     * null, runCheck treats the view as gone and cancels.
     */
    public WeakReference<View> viewRef;
    public WeakReference<Activity> activityRef;
    public AdViewLifecycleChecker activityWatcher;
    public ViewCheckCallback callback;

    public AdShowDetector detector;
    public YoAdViewLayoutListener layoutListener;
    public ScrollListener scrollListener;
    public WindowFocusListener focusListener;
    public View.OnAttachStateChangeListener attachListener;
    public AdViewWatcher.CheckRunnable checkRunnable;

    /**
     * Both are SystemClock.elapsedRealtime values, written together by runCheck when a check
     * passes the 500 ms throttle.
     */
    public long lastScrollTime = 0L;
    public long lastDrawTime = 0L;

    public boolean attached = false;
    public boolean hasFocus = false;
    public boolean activityVisible = false;
    public boolean listenersRegistered = false;
    public boolean activityAttached = false;

    /**
     * Starts at 0, which is none of the three constants, so the first runCheck is not blocked as
     * RUNNING.
     */
    public final AtomicInteger state = new AtomicInteger(0);
    /**
     * Set only by a successful notifyResult; once true, runCheck returns at once, and release does
     * not clear it.
     */
    public boolean detectSucceeded = false;

    /**
     * Does nothing unless the observer is alive, and listenersRegistered is cleared only when
     * every removal completes, so a later addViewListeners can register the same listener objects
     * again.
     */
    public void removeViewListeners(View view) {
        ViewTreeObserver vto = view.getViewTreeObserver();
        if (vto != null && vto.isAlive()) {
            try {
                if (layoutListener != null) {
                    vto.removeOnGlobalLayoutListener(layoutListener);
                }
                if (scrollListener != null) {
                    vto.removeOnScrollChangedListener(scrollListener);
                }
                if (focusListener != null) {
                    vto.removeOnWindowFocusChangeListener(focusListener);
                }
                listenersRegistered = false;
            } catch (Throwable ignored) {

            }
        }
    }

    /**
     * Like setHasFocus and setAttached, writes one flag and returns the value written.
     */
    public static boolean setActivityVisible(AdViewWatcher outer, boolean visible) {
        outer.activityVisible = visible;
        return visible;
    }

    /**
     * Cancels queued work first so no CheckRunnable runs on a half-cleared watcher, removes
     * listeners while the view is still reachable, and only then drops references; afterwards
     * viewRef is null, so a stray runCheck just cancels.
     */
    public void release() {
        cancelPending();

        if (detector != null) {
            detector.cancel();
            detector = null;
        }

        View view = viewRef != null ? viewRef.get() : null;
        if (view != null) {
            if (attachListener != null) {
                view.removeOnAttachStateChangeListener(attachListener);
                attachListener = null;
            }
            removeViewListeners(view);
        }

        if (activityWatcher != null) {
            ActivityObserver.unregister(activityWatcher);
            activityWatcher = null;
        }

        listenersRegistered = false;
        activityAttached = false;

        viewRef = null;
        activityRef = null;
        attached = false;
        hasFocus = false;
        activityVisible = false;
        callback = null;
        layoutListener = null;
        scrollListener = null;
        focusListener = null;
        checkRunnable = null;
    }

    /**
     * Forces this watcher to IDLE even from SUCCESS, while the detector moves only from RUNNING to
     * IDLE by compare-and-set, so a detector already at SUCCESS keeps that state.
     */
    public void cancelPending() {
        ThreadUtils.removeFromUiThread(checkRunnable);
        state.set(IDLE);
        AdShowDetector d = detector;
        if (d != null) {
            if (d.checkTask != null) {
                ThreadUtils.removeFromUiThread(d.checkTask);
            }

            d.state.compareAndSet(RUNNING, IDLE);
        }
    }

    /**
     * On success, detectSucceeded blocks further checks, the detector is dropped and the view-tree
     * listeners are removed, but the attach listener stays. The callback must be a
     * ViewCheckHelper.DataCallbackHolder or the cast throws; a null proxy is skipped.
     */
    public static void notifyResult(AdViewWatcher outer, boolean success, int code, String msg) {
        outer.state.set(success ? SUCCESS : IDLE);
        if (success) {
            outer.detectSucceeded = true;
            outer.detector = null;

            View v = outer.viewRef != null ? outer.viewRef.get() : null;
            if (v != null) {
                outer.removeViewListeners(v);
            }
        }

        ViewCheckCallback cb = outer.callback;
        if (cb != null) {
            YoDataProxy proxy = ((ViewCheckHelper.DataCallbackHolder) cb).proxy;
            if (success) {
                if (proxy != null) {
                    proxy.notifyShow();
                }
            } else if (proxy != null) {
                proxy.notifyShowFailure(code, msg);
            }
        }
    }

    public AdViewWatcher(View view, int checkMode, int overlapTolerance) {
        // Built before the null check so cancelPending and release always have a runnable to
        // remove; a null view leaves viewRef and detector null.
        this.checkRunnable = new AdViewWatcher.CheckRunnable(this);

        if (view == null) return;

        this.attached = view.isAttachedToWindow();
        this.viewRef = new WeakReference<>(view);

        this.detector = new AdShowDetector(checkMode, overlapTolerance, new BooleanCallback<Boolean>() {
            @Override
            public void onResult(Boolean data, int code, String msg) {
                // A null result counts as failure.
                notifyResult(AdViewWatcher.this, data != null && data, code, msg);
            }
        });

        attach(view);
    }

    public void attach(View view) {
        if (view == null) return;

        // When the view is already attached, view-tree listeners are registered now; otherwise the
        // attach listener does it later.
        if (this.attached = view.isAttachedToWindow()) {
            addViewListeners(view);
        }

        // Built once and reused by later attach calls.
        if (attachListener == null) {
            Logger3.debug("YoAdViewChecker-addOnAttachStateChangeListener --- " + view);
            attachListener = new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    // Ignores a repeated attach notification while already marked attached.
                    if (attached) return;

                    int currentState = state.get();
                    // After a success, reattaching reports the show again without a new detection
                    // and leaves attached unchanged.
                    if (currentState == SUCCESS) {
                        notifyResult(AdViewWatcher.this, true, 1, null);
                    } else {
                        attached = true;
                        Logger3.debug("YoAdViewChecker-onViewAttachedToWindow --- " + view);
                        addViewListeners(v);
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    // Removes view-tree listeners from the view given to attach and cancels any
                    // queued or running check.
                    if (!attached) return;

                    attached = false;
                    Logger3.debug("YoAdViewChecker-onViewDetachedFromWindow --- " + view);
                    removeViewListeners(view);
                    cancelPending();
                }
            };

        }

        view.addOnAttachStateChangeListener(attachListener);
    }

    public void addViewListeners(View view) {
        // hasFocus is seeded from the current window focus because the focus listener reports only
        // later changes.
        if (!listenersRegistered && view != null) {
            hasFocus = view.hasWindowFocus();

            ViewTreeObserver vto = view.getViewTreeObserver();
            if (vto != null && vto.isAlive()) {
                try {

                    if (this.layoutListener == null) {
                        this.layoutListener = new YoAdViewLayoutListener(this);
                    }

                    vto.addOnGlobalLayoutListener(this.layoutListener);


                    if (scrollListener == null) {
                        scrollListener = new ScrollListener(this);
                    }
                    vto.addOnScrollChangedListener(scrollListener);

                    if (focusListener == null) {
                        focusListener = new WindowFocusListener(this);
                    }
                    vto.addOnWindowFocusChangeListener(focusListener);

                    listenersRegistered = true;
                } catch (Throwable ignored) {

                }

            }

        }

        // With no Activity found, activityVisible is forced true so checks are not blocked, and
        // activityAttached stays false so the next call looks again.
        if (!activityAttached) {
            Activity activity = ActivityUtil.getActivityFromView(view);
            if (activity == null) {
                activityVisible = true;
            } else {
                activityAttached = true;
                activityRef = new WeakReference<>(activity);
                activityVisible = ActivityUtil.isActivityAlive(activity);

                if (activityWatcher == null) {
                    activityWatcher = new AdViewLifecycleChecker(this);
                }

                ActivityObserver.register(activity, activityWatcher);
            }
        }
        // Posts a check on every call, even when registration was skipped.
        ThreadUtils.runInUIThreadDelayed(checkRunnable, 0);
    }

    public static boolean setHasFocus(AdViewWatcher outer, boolean focused) {
        outer.hasFocus = focused;
        return focused;
    }

    public void setCallback(ViewCheckCallback callback) {
        this.callback = callback;
    }

    /**
     * Already succeeded or already RUNNING returns with no side effects. A collected view, hidden
     * activity, detached view, lost focus, throttled time or null detector falls through to
     * cancelPending. Example: a pass at 1000 ms stores 1000, a call at 1300 ms is only 300 ms
     * later and is dropped, and a call at 1600 ms proceeds.
     */
    public static void runCheck(AdViewWatcher outer) {
        if (outer.detectSucceeded) {
            Logger3.debug("YoAdViewChecker-检测：已回调成功");
            return;
        }

        if (outer.state.get() == RUNNING) {
            Logger3.debug("YoAdViewChecker-检测：运行中...");
            return;
        }

        View view = outer.viewRef != null ? outer.viewRef.get() : null;

        if (view == null) {
            Logger3.debug("YoAdViewChecker-检测：adView为空");
        } else if (!outer.activityVisible) {
            Logger3.debug("YoAdViewChecker-检测：Activity不可见");
        } else if (!outer.attached) {
            Logger3.debug("YoAdViewChecker-检测：adView未添加到窗口");
        } else if (!outer.hasFocus) {
            Logger3.debug("YoAdViewChecker-检测：窗口失去焦点");
        } else {
            long currentTime = SystemClock.elapsedRealtime();
            if (currentTime - outer.lastScrollTime < 500L) {
                Logger3.debug("YoAdViewChecker-检测：滚动控频");
            } else {
                outer.lastScrollTime = currentTime;
                if (currentTime - outer.lastDrawTime < 500L) {
                    Logger3.debug("YoAdViewChecker-检测：绘制控频");
                } else {
                    outer.lastDrawTime = currentTime;

                    if (outer.detector != null) {
                        Logger3.debug("YoAdViewChecker-检测：开始检测");
                        // Marked RUNNING before the detector is inspected, so if the detector is
                        // already RUNNING or SUCCESS the watcher stays RUNNING until notifyResult
                        // or cancelPending resets it.
                        outer.state.set(RUNNING);
                        AdShowDetector d = outer.detector;
                        int detectorState = d.state.get();
                        if (detectorState == SUCCESS || detectorState == RUNNING) {
                            return;
                        }
                        d.state.set(RUNNING);
                        d.check(view);
                        return;
                    }
                }
            }
        }

        outer.cancelPending();
    }

    public static boolean setAttached(AdViewWatcher outer, boolean isAttached) {
        outer.attached = isAttached;
        return isAttached;
    }

    /**
     * One instance per watcher, so removeFromUiThread cancels exactly the runnable that was
     * posted.
     */
    private static final class CheckRunnable implements Runnable {
        private final AdViewWatcher outer;

        public CheckRunnable(AdViewWatcher outer) {
            this.outer = outer;
        }

        @Override
        public void run() {
            runCheck(outer);
        }
    }
}
