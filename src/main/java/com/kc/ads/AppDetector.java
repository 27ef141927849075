/*
 * Polls the installed-app list on a background HandlerThread and reports packages that were not
 * present on the previous scan. start2 claims the running flag, stores the interval, listener and
 * application context, creates the worker thread and posts initKnownApps. initKnownApps records a
 * baseline and schedules DetectRunnable. Each run compares a fresh scan with the baseline, posts
 * any new apps to the main thread and re-posts itself after intervalMs. All state is static, so
 * there is one detector per process; stop clears the flag, the pending run, the thread, the
 * listener and the context.
 */
package com.kc.ads;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.qihoo.SdkProtected.OSETSDK.Keep;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 应用安装检测器
 * <p>
 * 周期性扫描设备已安装应用，与上次扫描结果对比，识别新安装的应用并回调通知。
 * 所有方法均为静态方法，同一时间只维护一个检测实例，运行中重复 start 会被忽略。
 */
@Keep
public final class AppDetector {

    /**
     * 定期检测任务，在工作线程中执行，发现新应用后回调主线程
     */
    public static final DetectRunnable detectRunnable = new DetectRunnable();

    public static volatile AppListener listener;
    public static Context appContext;
    public static Handler mainHandler;
    public static Handler workerHandler;
    public static HandlerThread workerThread;
    /**
     * Delay between scans, used both after the baseline and after each run.
     */
    public static long intervalMs;

    public static final HashSet<String> knownPackages = new HashSet<>();   // 上次扫描到的包名集合，用于差量对比
    public static final Object knownLock = new Object();                   // 保护 knownPackages 并发访问
    public static final Object mainLock = new Object();                    // 保护 workerThread/workerHandler/mainHandler
    /**
     * Gate for the whole detector: start2 claims it with compareAndSet, stop clears it, and each
     * run checks it before working and again before re-posting.
     */
    public static final AtomicBoolean running = new AtomicBoolean(false);

    public static final class DetectRunnable implements Runnable {
        @Override
        public final void run() {
            if (!running.get()) {
                return;
            }

            // Read once into a local, since stop can null the field on another thread mid-run.
            Handler currentWorkerHandler = workerHandler;

            if (currentWorkerHandler == null) {                 // 工作线程 Handler 缺失时停止检测
                AnalyticsLog.logError("YAppDetector", "workerHandler is null, stop detector");
                stop();
                return;
            }

            if (appContext != null) {
                System.currentTimeMillis();
                // Captured here so the posted lambda calls the listener seen at scan time, even if
                // stop later clears the field.
                final AppListener currentListener = listener;

                try {
                    List<AdStateInfo> apps = AppListUtil.getAppList(appContext, true);
                    List<AdStateInfo> newApps = filterNewApps(apps);

                    if (!newApps.isEmpty() && currentListener != null) {
                        List<AdStateInfo> finalList = new ArrayList<>(newApps);         // 复制一份交给回调
                        Handler mainThreadHandler;
                        synchronized (mainLock) {
                            if (mainHandler == null) {
                                // The main-thread Handler is made lazily under mainLock, so only
                                // one is ever created.
                                mainHandler = new Handler(Looper.getMainLooper());
                            }
                            mainThreadHandler = mainHandler;
                        }
                        mainThreadHandler.post(() -> currentListener.onAppsDetected(finalList));
                    }
                } catch (Exception e) {
                    // A failing scan is only logged; the loop still re-posts below, so one bad
                    // scan does not end detection.
                    AnalyticsLog.logError("YAppDetector", "detectRunnable error: " + e.getMessage());
                }

                // A stop() during the scan leaves running false, so the run ends without
                // re-posting.
                if (running.get()) {                            // 未被 stop() 取消时才重新调度
                    currentWorkerHandler.postDelayed(this, intervalMs);
                }
            } else {
                AnalyticsLog.logError("YAppDetector", "Context is null, stop detector");
                stop();
            }
        }
    }

    /**
     * 停止检测，同时停止工作线程
     */
    public static void stop() {
        // Cleared first, so a run already in progress sees it and does not re-post.
        running.set(false);

        synchronized (mainLock) {
            if (workerHandler != null) {
                workerHandler.removeCallbacks(detectRunnable);
            }

            if (workerThread != null) {
                // quitSafely lets messages that are already due finish and then ends the looper;
                // the handler is dropped along with the thread, so start2 builds new ones.
                workerThread.quitSafely();
                workerThread = null;
                workerHandler = null;
            }
        }

        listener = null;
        appContext = null;
        AnalyticsLog.logDebug("YAppDetector", "Detector stopped");
    }

    /**
     * 初始化已安装应用快照，作为后续对比的基准集合
     * <p>
     * 只将结果写入 knownPackages，不触发回调；之后开始定期执行 {@link #detectRunnable}。
     */
    public static void initKnownApps() {
        Context context = appContext;
        if (context == null) {
            return;
        }

        // Entries with a null subtitle are skipped; subtitle serves as the package identity
        // throughout.
        List<AdStateInfo> apps = AppListUtil.getAppList(context, true);
        HashSet<String> currentApps = new HashSet<>();

        for (AdStateInfo app : apps) {
            if (app != null && app.subtitle != null) {
                currentApps.add(app.subtitle);
            }
        }

        synchronized (knownLock) {
            knownPackages.clear();
            knownPackages.addAll(currentApps);
            AnalyticsLog.logDebug("YAppDetector", "Init size: " + knownPackages.size());
        }

        // A stop between start2 and this run leaves running false, so no detection loop is
        // scheduled.
        if (running.get()) {
            Handler handler = workerHandler;
            if (handler != null) {
                handler.postDelayed(detectRunnable, intervalMs);
            }
        }
    }

    /**
     * 对比当前扫描结果与已知集合，返回新出现的应用列表
     *
     * @param currentApps 本次扫描结果
     * @return 相比上次新安装的应用列表；已知集合为空时只填入基准数据并返回空列表
     */
    public static List<AdStateInfo> filterNewApps(List<AdStateInfo> currentApps) {
        if (currentApps.isEmpty()) {
            return new ArrayList<>();
        }

        synchronized (knownLock) {
            List<AdStateInfo> newApps;

            // Happens when the baseline scan found nothing, so the first later scan becomes the
            // baseline instead of reporting every app.
            if (knownPackages.isEmpty()) {                  // 首次扫描：填入基准数据，不触发回调
                for (AdStateInfo app : currentApps) {
                    if (app != null && app.subtitle != null) {
                        knownPackages.add(app.subtitle);
                    }
                }
                newApps = new ArrayList<>();
            } else {
                newApps = new ArrayList<>();
                HashSet<String> currentPackages = new HashSet<>();

                for (AdStateInfo app : currentApps) {
                    if (app != null && app.subtitle != null) {
                        currentPackages.add(app.subtitle);

                        if (!knownPackages.contains(app.subtitle)) {
                            newApps.add(app);
                            AnalyticsLog.logDebug("YAppDetector", "New app detected: " + app.subtitle);
                        }
                    }
                }

                // The known set is replaced, not merged. With known {a, b} and a scan of {b, c}, c
                // is returned and known becomes {b, c}, so an app that is removed and reinstalled
                // is reported again.
                knownPackages.clear();
                knownPackages.addAll(currentPackages);
            }

            return newApps;
        }
    }

    /**
     * 监听应用安装的回调接口
     */
    @Keep
    public interface AppListener {

        /**
         * 检测到新安装应用时回调（在主线程触发）
         *
         * @param appList 本轮新增的应用列表
         */
        void onAppsDetected(List<AdStateInfo> appList);
    }

    /**
     * 启动应用安装检测
     *
     * @param context    上下文，内部转换为 ApplicationContext 持有
     * @param intervalMs 扫描间隔（毫秒）
     * @param listener   检测结果回调，null 时仍正常扫描但不回调
     */
    public static void start2(Context context, long intervalMs, AppListener listener) {
        if (context == null) {
            AnalyticsLog.logDebug("YAppDetector", "start but context is null");
            return;
        }

        // Only one caller can move running from false to true; a second start2 while running
        // returns without changing the interval or listener.
        if (!running.compareAndSet(false, true)) {
            AnalyticsLog.logDebug("YAppDetector", "Detector is already running");
            return;
        }

        AppDetector.intervalMs = intervalMs;
        AppDetector.listener = listener;
        AppDetector.appContext = context.getApplicationContext();

        synchronized (mainLock) {                   // 创建Handler工作线程
            if (workerThread == null || !workerThread.isAlive()) {
                workerThread = new HandlerThread("AppInstallDetector");
                workerThread.start();
                workerHandler = new Handler(workerThread.getLooper());
            }
        }

        Handler handler = workerHandler;
        if (handler != null) {
            handler.post(() -> initKnownApps());
            AnalyticsLog.logDebug("YAppDetector", "Detector started, interval: " + AppDetector.intervalMs + "ms");
        } else {
            // Undoes the claim so a later start2 can try again.
            running.set(false);
            AnalyticsLog.logError("YAppDetector", "Failed to create worker thread");
        }
    }
}
