/*
 * Drives cloud-recording playback for one device on a dedicated HandlerThread. startCloudPlayback
 * records the device and start time as a tag, creates the thread and an InnerHandler once, and
 * registers a media-file subscriber. It then installs a new CloudPlaybackTask and posts
 * MSG_DOWN_NEXT_FILE. The handler runs changeToNextFile and, depending on the result, stops,
 * reports event 456 through the native callback, or retries ten seconds later; each finished cloud
 * file posts the message again until the play count is reached. stopCloudPlayback finishes the
 * task, unregisters the subscriber and tears down the thread, and mTaskLock guards the task
 * reference shared between threads.
 */
package com.pw.sdk.android.biz;

import app.log2.Logger3;

import app.log.LogUtil;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkCb;
import com.pw.sdk.pwsdkmodel.model.PwModPwTime;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 云录像回放：在后台线程中依次切换并下载云录像文件。
 */
public class CloudPlayBack {
    private static final String TAG = "CloudPlayBack";

    // 当前回放的标识，由设备号和开始时间组成
    private String tag;
    private int mPlayModel;
    /**
     * Number of files to play before stopping; zero or less means no limit.
     */
    private int mPlayCount;
    /**
     * Atomic because the subscriber callback increments it while startCloudPlayback resets it.
     */
    private AtomicInteger mPlayedCount = new AtomicInteger(0);
    /**
     * True when the play model is 1. It suppresses the follow-up download after a successful run
     * and decides how a -1 result is handled.
     */
    private boolean mIsDownload;
    private CloudPlaybackTask mCloudPlaybackTask;
    private final Object mTaskLock = new Object();

    private HandlerThread mThread;
    private Handler mHandler;

    public CloudPlayBack() {

    }

    /**
     * Runs on the handler thread. It finishes the current task and then runs it, reading the
     * reference under mTaskLock but calling into the task outside the lock. Returns the task's
     * result, or -1 when no task is set.
     */
    private int changeToNextFile() {
        CloudPlaybackTask task;
        synchronized (mTaskLock) {
            if (mCloudPlaybackTask != null) {
                mCloudPlaybackTask.finish();
            }
            task = mCloudPlaybackTask;
        }

        int result = -1;
        if (task != null) {
            result = task.run();
            // Outside download mode, a successful run also starts downloading the following file.
            if (result == 0 && !mIsDownload) {
                task.downloadNext();
            }
        }
        return result;
    }

    /**
     * Builds the tag from the channel, the date as yyyyMMdd and the time as HHmmss, joined by
     * hyphens.
     */
    @SuppressLint("DefaultLocale")
    private String formatTag(int channel, PwModPwTime pwTime) {
        return String.format("%d-%04d%02d%02d-%02d%02d%02d", channel,
                pwTime.getYear(),
                pwTime.getMonth(),
                pwTime.getDay(),
                pwTime.getHour(),
                pwTime.getMinute(),
                pwTime.getSecond());
    }

    /**
     * Holds CloudPlayBack weakly so that a pending message does not keep it reachable. Messages
     * that arrive after it has been collected are dropped.
     */
    public static class InnerHandler extends Handler {
        public static final int MSG_DOWN_NEXT_FILE = 1;
        private WeakReference<CloudPlayBack> mReference = null;

        public InnerHandler(Looper looper, CloudPlayBack ref) {
            super(looper);
            mReference = new WeakReference<>(ref);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            CloudPlayBack ref = mReference.get();
            if (ref == null) {
                return;
            }
            switch (msg.what) {
                case MSG_DOWN_NEXT_FILE:
                    int result = ref.changeToNextFile();
                    Logger3.debug("[CloudPlayBack] MSG_DOWN_NEXT_FILE changeToNextFile result=" + result + ",hash=0x" + Integer.toHexString(ref.hashCode()));
                    // A result of 0 needs nothing more. -1 reports event 456 in download mode and
                    // otherwise retries in 10 seconds. -2 reports event 456 when a positive play
                    // count was set and otherwise retries in 10 seconds. Any other value is
                    // ignored.
                    switch (result) {
                        case 0:
                            break;
                        case -1:
                            if (ref.mIsDownload) {
                                PwSdk.getCbNative().onEvent(456, result);
                            } else {
                                this.sendEmptyMessageDelayed(MSG_DOWN_NEXT_FILE, 10000);
                            }
                            break;
                        case -2:
                            if (ref.mPlayCount > 0) {
                                PwSdk.getCbNative().onEvent(456, result);
                            } else {
                                this.sendEmptyMessageDelayed(MSG_DOWN_NEXT_FILE, 10000);
                            }
                            break;
                    }
                    break;
            }
        }
    }

    /**
     * 监听云录像文件播放结束
     */
    private PwSdkCb.PwMediaFileSubscriber mMediaFileSubscriber = new PwSdkCb.PwMediaFileSubscriber() {
        @Override
        public void onCloudFileFinished(int dev) {
            // Counts finished files; with playCount 3, the first two completions post the next
            // file and the third does not.
            int played = mPlayedCount.incrementAndGet();
            LogUtil.info("[CloudPlayBack]onCloudFileFinished() dev=[" + dev
                    + "], played=[" + played
                    + "], playCount=[" + mPlayCount + "].");
            if (mPlayCount <= 0 || played < mPlayCount) {
                Handler handler = mHandler;
                if (handler != null) {
                    // Drops any queued or delayed retry first, so only one switch is pending at a
                    // time.
                    handler.removeMessages(InnerHandler.MSG_DOWN_NEXT_FILE);
                    handler.sendEmptyMessage(InnerHandler.MSG_DOWN_NEXT_FILE);
                }
            }
        }

        @Override
        public void onFilePlayEnd(int dev, int chan) {
        }
    };

    public PwModPwTime getCloudFileTime() {
        synchronized (mTaskLock) {
            // Returns null before the first start. Stop does not clear the task, so its time is
            // still returned afterwards.
            CloudPlaybackTask task = mCloudPlaybackTask;
            if (task == null) {
                return null;
            }
            return task.getPwTime();
        }
    }

    /**
     * @param dev       设备号
     * @param stTime    开始时间
     * @param playModel 播放模式，1表示下载模式
     * @param playCount 播放次数，不大于0表示不限次数
     */
    public synchronized void startCloudPlayback(int dev, PwModPwTime stTime, int playModel, int playCount) {
        LogUtil.info("[CloudPlayBack]startCloudPlayback() dev=[" + dev
                + "], stTime = [" + stTime
                + "], playModel=[" + playModel
                + "], playCount=[" + playCount + "].");
        if (stTime == null) {
            LogUtil.info("[CloudPlayBack]startCloudPlayback() time is null.");
            return;
        }

        final String trace = formatTag(dev, stTime);
        // A repeat request for the same device and start time is ignored while active; stop clears
        // the tag so the same request can run again.
        if (TextUtils.equals(trace, tag)) {
            LogUtil.info("[CloudPlayBack]startCloudPlayback() already started.");
            return;
        }
        tag = trace;
        mPlayModel = playModel;
        mPlayCount = playCount;
        mPlayedCount.set(0);

        mIsDownload = playModel == 1;

        // The thread and handler are created once and reused by later starts until stop quits
        // them.
        if (mThread == null) {
            mThread = new HandlerThread("CloudPlay-" + hashCode());
            mThread.start();
            mHandler = new CloudPlayBack.InnerHandler(mThread.getLooper(), this);
        }

        PwSdk.PwModuleSubscriber
                .registerMediaFileSubscriber(mMediaFileSubscriber);

        synchronized (mTaskLock) {
            // Assigned under mTaskLock because the handler thread and getCloudFileTime read this
            // reference.
            mCloudPlaybackTask = new CloudPlaybackTask(dev, stTime, true);
        }
        mHandler.sendEmptyMessage(CloudPlayBack.InnerHandler.MSG_DOWN_NEXT_FILE);

    }

    public synchronized void stopCloudPlayback(int dev) {
        LogUtil.info("[CloudPlayBack]stopCloudPlayback() dev=[" + dev + "]");
        CloudPlaybackTask task = mCloudPlaybackTask;
        if (task != null) {
            task.finish();
        }
        PwSdk.PwModuleSubscriber
                .unregisterMediaFileSubscriber(mMediaFileSubscriber);
        tag = null;
        if (mHandler != null) {
            // Removes all pending messages, including delayed retries, before the thread quits.
            // The null handler also keeps a late subscriber callback from posting.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        if (mThread != null) {
            mThread.quit();
            mThread = null;
        }
    }
}
