/*
 * Ties an ad task's lifetime to app foreground and background changes and, for type 2, to network
 * connectivity. start() registers the listeners and, unless the task is a NonDeeplinkTask, arms
 * timeoutTask to report failure 921 and release after 3000 ms. Moving to the background cancels
 * that timeout and may schedule a DeeplinkCheckRunnable instead. release() runs on ad close or
 * timeout, unregisters everything and cancels both pending runnables; subclasses hook in through
 * the empty on* methods.
 */
package com.kc.ads;

import android.app.Activity;

import com.kc.gw.base.utils.ContextUtil;
import com.kc.gw.base.utils.ThreadUtils;
import com.kc.gw.core.impl.view.YoDataProxy;
import com.qihoo.SdkProtected.OSETSDK.Keep;

import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

@Keep
public abstract class AdTaskBase implements VoidCallback {

    private static final long DEEP_LINK_CHECK_TIMEOUT_MS = 3000;

    public int type;
    public YoDataProxy dataProxy;

    /**
     * Holds the wall-clock time at which the latest background deeplink check was scheduled; stays
     * 0 until one is scheduled.
     */
    public final AtomicLong deeplinkStartTime = new AtomicLong(0);

    /**
     * Null until first set; while null, isNetworkConnected queries NetworkMonitor instead of
     * returning a cached value.
     */
    public AtomicBoolean networkConnected;
    public DeeplinkCheckRunnable deeplinkCheckTask;

    /**
     * 超时后上报deeplink失败并释放任务
     */
    public final Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            if (dataProxy != null) {
                dataProxy.notifyDeeplinkFailure(921);
            }
            release();
        }
    };

    public final ActivityObserver.AppStateListener appStateListener = new ActivityObserver.AppStateListener() {
        @Override
        public void onAppForeground() {
            Logger3.log("YoTaskBase：onAppForeground");
            if (dataProxy != null) {
                dataProxy.notifyAppEnterForeground(0L);
            }
            onForeground();
        }

        @Override
        public void onAppBackground(Activity activity) {
            Logger3.log("YoTaskBase：onAppBackground");
            try {
                // Cancels the pending 3000 ms timeout so it cannot report failure 921 once the app
                // has left the foreground, before a deeplink check may be scheduled.
                ThreadUtils.removeFromUiThread(timeoutTask);
                if (dataProxy != null) {
                    dataProxy.notifyAppEnterBackground();
                }
                scheduleDeeplinkCheck(AdTaskBase.this);
                onBackground();
            } catch (Throwable e) { EventReporter.reportCrash(e); }
        }
    };

    public final Callback3<Boolean> networkListener = new Callback3<Boolean>() {
        @Override
        public void onSuccess(Boolean connected) {
            onNetworkChanged(connected);
        }
    };

    public AdTaskBase(int type, YoDataProxy dataProxy) {
        this.type = type;
        this.dataProxy = dataProxy;
    }

    public void onPrepare() {

    }

    public final void start() { //NOSONAR

        try {
            Logger3.log("YoTaskBase：startListener");

            ActivityObserver.register(ContextUtil.getContext(), appStateListener);

            //类型2时监听网络状态
            if (type == 2) {
                // Passing null seeds the cache from a live NetworkMonitor query, which can already
                // call onNetworkConnected if the network is up, before the listener is added.
                setNetworkConnected(null);//初始化网络状态
                NetworkMonitor.addListener(ContextUtil.getContext(), networkListener);
            }

            onStarted();

            // NonDeeplinkTask subclasses get no timeout, so nothing here releases them until
            // onDone.
            if (isDeeplinkCheckNeeded()) {
                ThreadUtils.runInUIThreadDelayed(timeoutTask, DEEP_LINK_CHECK_TIMEOUT_MS);
            }
        } catch (Throwable e) { EventReporter.reportCrash(e); }
    }

    public void onStarted() {

    }

    public boolean isDeeplinkCheckNeeded() {
        return !(this instanceof NonDeeplinkTask);
    }

    /**
     * 广告关闭的回调
     */
    @Override
    public final void onDone() {
        Logger3.log("YoTaskBase-doWhenAdClosed");
        release();
    }

    /**
     * 广告关闭或检测超时时执行，移除监听和延时任务
     */
    public final void release() {
        try {
            if (dataProxy != null) {
                dataProxy.removeAdRuntimeTask(this);
            }

            ActivityObserver.unregister(appStateListener);

            if (networkListener != null) {
                // Removes the listener straight from NetworkMonitor's shared set; the null check
                // covers a set that was never created.
                CopyOnWriteArraySet<Callback3<Boolean>> listeners = NetworkMonitor.listeners;
                if (listeners != null) {
                    listeners.remove(networkListener);
                }
            }

            onRelease();

            // The runnables are removed last so a pending timeout or deeplink check cannot fire
            // after release.
            ThreadUtils.removeFromUiThread(timeoutTask);
            ThreadUtils.removeFromUiThread(deeplinkCheckTask);
        } catch (Throwable e) { EventReporter.reportCrash(e); }
    }

    public void onRelease() {

    }

    /**
     * 对应广告的名称
     *
     * @return str
     */
    public String getTaskName() {
        return "";
    }

    /**
     * Once networkConnected exists this returns the cached value; before that it queries
     * NetworkMonitor and caches the result through onNetworkChanged.
     */
    public final boolean isNetworkConnected() {
        if (networkConnected != null) {
            return networkConnected.get();
        }

        boolean conne = NetworkMonitor.isNetworkAvailable(ContextUtil.getApplication(null));
        onNetworkChanged(conne);
        return conne;
    }
    public void onBackground() {

    }

    public void onForeground() {

    }

    public void onConnectionState(boolean connected) {

    }

    public void onNetworkConnected() {

    }
    /**
     * Type 2 tasks and check times below 1 ms are skipped. The runnable is created once per task
     * and reused on later background transitions, each of which resets deeplinkStartTime.
     */
    public static void scheduleDeeplinkCheck(AdTaskBase task) {
        if (task.type == 2) {
            return;
        }

        long deepLinkTime = task.dataProxy != null ? task.dataProxy.getTargetDeepLinkCheckTime() :0;
        if (deepLinkTime < 1) {
            return;
        }

        task.deeplinkStartTime.set(System.currentTimeMillis());
        if (task.dataProxy != null) {
            task.dataProxy.notifyDeeplinkStart();
        }
        Logger3.log("YoTaskBase：进入后台，检测时间deepLinkTime=", deepLinkTime);
        if (task.deeplinkCheckTask == null) {
            task.deeplinkCheckTask = new DeeplinkCheckRunnable(task);
        }
        ThreadUtils.runInUIThreadDelayed(task.deeplinkCheckTask, deepLinkTime);
    }

    /**
     * Null and unchanged values are ignored. Example: cached false, then true arrives, so it
     * stores true and calls onNetworkConnected; a second true returns early.
     */
    public final void onNetworkChanged(Boolean connected) {
        if (connected == null) {
            return;
        }

        if (networkConnected != null && networkConnected.get() == connected) {
            return;
        }
        setNetworkConnected(connected);

        Logger3.log("YoTaskBase：NetworkConnected=", connected);
        if (connected) {
            onNetworkConnected();
        }
    }
    /**
     * A null argument is resolved through isNetworkConnected, which may itself cache and notify
     * before this set stores the same value again.
     */
    public final void setNetworkConnected(Boolean connected) {
        if (connected == null) {
            connected = isNetworkConnected();
        }

        if (networkConnected == null) {
            networkConnected = new AtomicBoolean();
        }

        networkConnected.set(connected);
    }
}
