/*
 * Coordinates event logging: events go to the shared storage, and uploads to the saved base URL
 * start in three ways. They start at once when storage holds 50 or more events, on an add when at
 * least 10 seconds have passed since the last upload, and every 10 seconds from a one-thread
 * scheduler. getInstance lazily creates one shared instance, whose constructor reads the saved URL
 * and starts the periodic task at once. Upload threads and the scheduler share the storage and
 * uploader, and a take made while a batch is still out comes back empty.
 */
package app.eventlog;

import app.log2.Logger3;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import app.log.LogUtil;
import app.log2.AppLog;

import com.pw.sdk.pwsdkmodel.model.net.esEntity.LogEventES;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 事件日志管理器
 * 提供事件记录和上传功能
 *
 */
public class EventLogManager {

    /**
     * Set once by getInstance with double-checked locking; volatile makes the fully built object
     * visible to other threads.
     */
    public static volatile EventLogManager instance;

    public final Context context;
    public final EventLogStorage storage;
    public final EventUploader uploader;
    public final ScheduledExecutorService scheduler;
    public String uploadBaseUrl;
    public volatile long lastUploadTime = 0; // 上次上传时间戳

    public EventLogManager(Context context) {
        this.context = context.getApplicationContext();
        this.storage = EventLogStorage.getInstance(this.context);
        this.uploader = new EventUploader(this.context);

        // 初始化上传URL
        this.uploadBaseUrl = EventLogPrefs.getUploadBaseUrl(context);

        // 初始化定时任务
        this.scheduler = Executors.newScheduledThreadPool(1);
        // Scheduling starts in the constructor, so the first periodic check runs 10 s after
        // creation with whatever uploadBaseUrl holds then, which is empty if none was saved.
        schedulePeriodicUpload();

        Logger3.info("EventLogManager initialized, uploadBaseUrl=[" + uploadBaseUrl + "].");
    }

    public static EventLogManager getInstance(Context context) {
        if (instance == null) {
            synchronized (EventLogManager.class) {
                if (instance == null) {
                    instance = new EventLogManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * 检查并上传（如果满足条件）
     */
    public final void uploadIfNeeded() {
        // 条件1：待上传日志 >= 50条 → 立即上传
        if (uploader.hasFullBatch()) {
            uploadInBackground();
            return;
        }

        // 条件2：上次上传 >= 10秒
        long now = System.currentTimeMillis();
        boolean timeout;
        synchronized (this) {
            // Deciding and claiming the slot under one lock stops two concurrent adds from both
            // starting an upload. With lastUploadTime starting at 0, the first add after creation
            // always qualifies.
            timeout = Math.abs(now - lastUploadTime) >= 10000;
            if (timeout) {
                lastUploadTime = now;
            }
        }

        if (timeout) {
            uploadInBackground();
        }
    }

    /**
     * 启动周期上传
     */
    public final void schedulePeriodicUpload() {
        final long elapsedRealtime = SystemClock.elapsedRealtime();
        final EventLogManager manager = this;
        // Fixed delay means each check starts 10 s after the previous one finishes; these runs do
        // not update lastUploadTime.
        scheduler.scheduleWithFixedDelay(()->{
            LogUtil.debug("[EventLogManager]Periodic upload check, elapsed="+((SystemClock.elapsedRealtime() - elapsedRealtime) / 1000)+"s, manager@0x="+ Integer.toHexString(manager.hashCode()));
            manager.uploader.uploadBatch(manager.uploadBaseUrl);
        }, 10, 10, TimeUnit.SECONDS);
    }

    public void setUploadBaseUrl(String baseUrl) {
        // A null or empty URL is rejected and the previous one stays in use.
        if (TextUtils.isEmpty(baseUrl)) {
            LogUtil.error("[EventLogManager]setUploadBaseUrl() failed: baseUrl is empty.");
            return;
        }
        // An unchanged URL is neither saved again nor logged.
        if(TextUtils.equals(baseUrl, uploadBaseUrl)) return;

        uploadBaseUrl = baseUrl;
        EventLogPrefs.setUploadBaseUrl(context, uploadBaseUrl);

        LogUtil.info("[EventLogManager]setUploadBaseUrl() baseUrl=["+baseUrl+"]");
    }

    /**
     * 添加事件日志
     */
    public void addEvent(LogEventES event) {
        // Storage only buffers in memory and writes to disk every 50 events.
        storage.add(event);
        uploadIfNeeded(); // 检查是否需要上传
    }

    /**
     * 后台上传
     */
    public void uploadInBackground() {
        final EventLogManager manager = this;
        // Each call starts a new thread, and parallel calls rely on storage handing out one batch
        // at a time.
        new Thread(()->{
            manager.uploader.uploadBatch(manager.uploadBaseUrl);
            // Set after the upload ends, whether it succeeded or failed, so the 10-second window
            // counts from the end of the upload.
            manager.lastUploadTime = System.currentTimeMillis();
        }).start();
    }
}
