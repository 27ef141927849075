/*
 * Downloads cover images for time-scale videos in the background, at most MAX_DOWNLOAD_COVER_LEN
 * at a time. addDownloadCoverTask puts a video at the front of a wait deque.
 * notifyDownloadCoverTask then moves videos from that deque into an in-flight list and starts one
 * background download for each. When a download ends, runDownloadCover frees its slot, counts
 * failures per video, posts successes to liveDataDownloadCover and refills the slots, re-queueing
 * a failed video until its third failure. setContext must be called first, because
 * addDownloadCoverTask refuses every video while the context is null.
 */
package com.pw.app.ipcpro.model.datarepo.device;

import app.log2.Logger3;

import threading.ThreadExecUtil;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.calviza.util.callback.ICallbackP0;

import com.blankj.utilcode.util.FileUtils;
import com.calviza.lib_common_base.base.model.cloud.ModelTimeScaleVideo;
import com.pw.app.ipcpro.biz.TimeScaleVideoHelper;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.init.AppClient;
import com.un.utilax.livedata.LiveDataSetDirect;

import java.util.ArrayList;
import java.util.Deque;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListSet;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class DataRepoDeviceTimeScale {

    private static final String TAG = "DataRepoDeviceTimeScale";

    public static final int MAX_DOWNLOAD_COVER_LEN = 4;
    /**
     * The write lock guards mDownloadCoverDeque, a plain LinkedList. It also makes the
     * check-then-add on mDownloadPathSet and the moves between the two deques happen as one step.
     */
    private final ReadWriteLock mRwLock = new ReentrantReadWriteLock();
    private final Deque<ModelTimeScaleVideo> mWaitCoverDeque = new LinkedBlockingDeque<>();
    private final LinkedList<ModelTimeScaleVideo> mDownloadCoverDeque = new LinkedList<>();
    public final LiveDataSetDirect<ModelTimeScaleVideo> liveDataDownloadCover = new LiveDataSetDirect<>();
    /**
     * Failure count per video. The entry is removed on a successful download and stays at 3 after
     * the last allowed failure.
     */
    public final ConcurrentHashMap<ModelTimeScaleVideo, Integer> mCoverFailMap = new ConcurrentHashMap<>();
    /**
     * Cover file names currently downloading; a second video with the same cover waits instead of
     * starting a duplicate download.
     */
    private final ConcurrentSkipListSet<String> mDownloadPathSet = new ConcurrentSkipListSet<>();
    private Context mContext;

    //===========================================================================
    // Singleton
    //===========================================================================
    private static volatile DataRepoDeviceTimeScale sInstance = null;

    public static void clearInstance() {
        if (sInstance != null) {
            synchronized (DataRepoDeviceTimeScale.class) {
                if (sInstance != null) {
                    sInstance = null;
                }
            }
        }
    }

    public static DataRepoDeviceTimeScale getInstance() {
        if (sInstance == null) {
            synchronized (DataRepoDeviceTimeScale.class) {
                if (sInstance == null) {
                    sInstance = new DataRepoDeviceTimeScale();
                }
            }
        }
        return sInstance;
    }


    private void lockRead() {
        mRwLock.readLock().lock();
    }

    private void unlockRead() {
        mRwLock.readLock().unlock();
    }

    private void lockWrite() {
        mRwLock.writeLock().lock();
    }

    private void unlockWrite() {
        mRwLock.writeLock().unlock();
    }

    private void notifyDownloadCoverTask() {
        Logger3.logDebug("[DataRepoDeviceTimeScale]" +
                "notifyDownloadCoverTask() called");
        List<ModelTimeScaleVideo> addTasks = new ArrayList<>();
        List<ModelTimeScaleVideo> reWaitTasks = new ArrayList<>();

        lockWrite();
        new ICallbackP0() {
            @Override
            public void onCallback() {
                // Fills free slots from the head of the wait deque. It runs under the write lock
                // so the size check and the adds cannot interleave with a finishing download.
                while (mDownloadCoverDeque.size() < MAX_DOWNLOAD_COVER_LEN) {

                    ModelTimeScaleVideo timeScaleVideo = mWaitCoverDeque.pollFirst();
                    if (timeScaleVideo == null) {
                        break;
                    }
                    String videoCover = timeScaleVideo.getVideoCover();
                    // Set aside rather than put back at once, because putting it back would let
                    // this loop poll it again in the same pass.
                    if (mDownloadPathSet.contains(videoCover)) {
                        // bridge to next time task
                        reWaitTasks.add(timeScaleVideo);
                        continue;
                    }
                    mDownloadPathSet.add(videoCover);
                    addTasks.add(timeScaleVideo);
                    mDownloadCoverDeque.add(timeScaleVideo);
                }

                // Set-aside videos go to the tail of the wait deque. Example: three downloads are
                // running and the wait deque holds A then B, where A's cover is already
                // downloading. A is set aside, B starts and fills the fourth slot, and A is
                // appended after any remaining waiters.
                mWaitCoverDeque.addAll(reWaitTasks);
            }
        }.onCallback();
        unlockWrite();

        // Downloads are started only after the lock is released, so no background task is
        // submitted while the lock is held.
        List<String> coverPathList = new ArrayList<>();
        for (ModelTimeScaleVideo item : addTasks) {
            coverPathList.add(item.getVideoCover());
            runDownloadCover(item);
        }
        Logger3.log("[DataRepoDeviceTimeScale]notifyDownloadCoverTask() " +
                "add paths = [" + coverPathList + "].");
    }

    private void runDownloadCover(@NonNull ModelTimeScaleVideo item) {
        String taskName = "DTSCover";
        ThreadExecUtil.executeBackground(taskName, new Runnable() {
            @Override
            public void run() {
                ModelTimeScaleVideo timeScaleVideo = item;

                int deviceId = timeScaleVideo.getDeviceId();
                long credentialTime = timeScaleVideo.getCredentialTime();
                String region = timeScaleVideo.getVideoRegion();
                String bucket = timeScaleVideo.getVideoBucket();
                String fileName = timeScaleVideo.getVideoCover();

                PwSdkManager sdk = PwSdkManager.getInstance();
                String filePath = sdk.downloadMementoFile(deviceId, credentialTime, region, bucket, fileName);

                Logger3.log("[DataRepoDeviceTimeScale]runDownloadCover() " +
                        "timeScaleVideo = [" + timeScaleVideo + "] " +
                        "download to [" + filePath + "]");
                boolean isFail = (filePath == null);
                boolean bridgeNextTime = false;
                // The slot and the cover name are freed under the lock before the failure count
                // changes, so the following notifyDownloadCoverTask can reuse both.
                lockWrite();
                mDownloadPathSet.remove(fileName);
                mDownloadCoverDeque.remove(timeScaleVideo);

                if (isFail) {
                    Integer failTimes = mCoverFailMap.get(timeScaleVideo);
                    failTimes = failTimes == null ? 1 : failTimes + 1;
                    // The first failure stores 1 and retries, the second stores 2 and retries, and
                    // the third stores 3 and the video is dropped.
                    mCoverFailMap.put(timeScaleVideo, failTimes);

                    // retry until the third failure
                    bridgeNextTime = failTimes < 3;
                } else {
                    mCoverFailMap.remove(timeScaleVideo);
                }
                unlockWrite();

                if (!isFail) {
                    Logger3.log("[DataRepoDeviceTimeScale]runDownloadCover() " +
                            "timeScaleVideo = [" + timeScaleVideo + "] " +
                            "download suc, post event.");
                    liveDataDownloadCover.postValue(timeScaleVideo);
                }

                if (bridgeNextTime) {
                    // A retry goes to the front of the wait deque. If it is refused, for example
                    // because the cover file now exists, the freed slot is still refilled.
                    if (!addDownloadCoverTask(timeScaleVideo)) {
                        notifyDownloadCoverTask();
                    }
                } else {
                    // On success or a final failure, the next waiting video is pulled into the
                    // freed slot.
                    notifyDownloadCoverTask();
                }
            }
        });
    }

    public boolean addDownloadCoverTask(ModelTimeScaleVideo item) {
        if (item == null || TextUtils.isEmpty(item.getVideoCover())) {
            return false;
        }

        if (mContext == null) {
            return false;
        }

        String account = AppClient.getInstance().getUserServerName();
        if (TextUtils.isEmpty(account)) {
            Logger3.log("[DataRepoDeviceTimeScale]addDownloadCoverTask() " +
                    "timeScaleVideo = [" + item + "] account is null.");
            return false;
        }
        Logger3.log("[DataRepoDeviceTimeScale]addDownloadCoverTask() " +
                "account=[" + account + "]," +
                "timeScaleVideo=[" + item + "]");

        // A cover already on disk is not downloaded again, and the call returns false.
        String filePath = TimeScaleVideoHelper.getVideoCoverPath(mContext, account, item);
        boolean isFileExisted = FileUtils.isFileExists(filePath);
        if (isFileExisted) {
            return false;
        }

        lockWrite();
        // New requests go to the front, so the most recently added video is the next one started.
        mWaitCoverDeque.addFirst(item);
        unlockWrite();

        notifyDownloadCoverTask();
        return true;
    }

    public void setContext(Context context) {
        // Only the first non-null context is kept, stored as its application context, so the
        // singleton does not hold an Activity.
        if (mContext != null) {
            return;
        }

        if (context == null) {
            return;
        }

        Context filledContext = context.getApplicationContext();
        synchronized (this) {
            mContext = filledContext;
        }
    }
}
