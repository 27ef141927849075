/*
 * Queues and downloads cover images for time-scale videos, running at most four downloads at a
 * time on global background threads and announcing each finished cover through
 * liveDataDownloadCover. addDownloadCoverTask puts a video at the front of the waiting deque
 * unless its cover file already exists. notifyDownloadCoverTask then moves waiting videos into the
 * active list, skipping any whose path is already downloading. When a download finishes, it
 * removes itself from the active structures, counts failures per video and re-queues the video
 * until the third failure, then pumps the queue again so the freed slot is refilled. The waiting
 * deque, active list, path set and fail map are changed under one write lock. No task is accepted
 * until setContext has supplied a context.
 */
package com.pw.sdk.android.ext.model.datarepo.device;

import app.log2.AppLog;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.FileUtils;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.cb.ICallbackP0;
import com.pw.sdk.android.ext.biz.BizTimeScale;
import com.pw.sdk.android.ext.model.cloud.ModelTimeScaleVideo;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.un.utilax.livedata.LiveDataSetDirect;

import java.util.ArrayList;
import java.util.Deque;
import java.util.LinkedList;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListSet;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class DataRepoDeviceTimeScale {
    /**
     * Cap on concurrent cover downloads: notifyDownloadCoverTask promotes a video only while the
     * active list holds fewer than this.
     */
    public static final int MAX_DOWNLOAD_COVER_LEN = 4;
    private static final String TAG = "DataRepoDeviceTimeScale";
    private static volatile DataRepoDeviceTimeScale sInstance;
    private final ReadWriteLock mRwLock = new ReentrantReadWriteLock();
    private Context mContext;
    /**
     * Videos waiting for a slot; new tasks go to the front, so the most recently requested cover
     * is fetched first.
     */
    private final Deque<ModelTimeScaleVideo> mWaitCoverDeque = new LinkedBlockingDeque<>();
    /**
     * Videos currently downloading; a plain LinkedList, so it is changed only while the write lock
     * is held.
     */
    private final LinkedList<ModelTimeScaleVideo> mDownloadCoverDeque = new LinkedList<>();
    public final LiveDataSetDirect<ModelTimeScaleVideo> liveDataDownloadCover = new LiveDataSetDirect<>();
    /**
     * Failure count per video; the entry is removed on success, and a count of 3 ends retries.
     */
    public final ConcurrentHashMap<ModelTimeScaleVideo, Integer> mCoverFailMap = new ConcurrentHashMap<>();
    /**
     * Cover paths with a download in flight, so two videos with the same cover path never download
     * at once.
     */
    private final ConcurrentSkipListSet<String> mDownloadPathSet = new ConcurrentSkipListSet<>();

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

    private void lockWrite() {
        mRwLock.writeLock().lock();
    }

    /**
     * Promotes waiting videos into free slots under the write lock, then starts their downloads
     * after releasing it. Example: with 2 active and waiting [B, A], where B's path is already in
     * flight, B is set aside, A takes a slot (3 active), the deque runs empty, and B goes back at
     * the tail.
     */
    private void notifyDownloadCoverTask() {
        AppLog.logDebug("[DataRepoDeviceTimeScale]notifyDownloadCoverTask() called");
        final ArrayList<ModelTimeScaleVideo> addList = new ArrayList<>();
        final ArrayList<ModelTimeScaleVideo> formerList = new ArrayList<>();

        lockWrite();
        // The anonymous callback is invoked immediately, so its body runs synchronously while the
        // write lock is held.
        new ICallbackP0() {
            @Override
            public void onCallback() {
                while (mDownloadCoverDeque.size() < MAX_DOWNLOAD_COVER_LEN) {
                    final ModelTimeScaleVideo modelTimeScaleVideo = mWaitCoverDeque.pollFirst();
                    if (modelTimeScaleVideo == null) {
                        break;
                    }
                    final String localCoverFilePath = modelTimeScaleVideo.getVideoCover();
                    if (mDownloadPathSet.contains(localCoverFilePath)) {
                        formerList.add(modelTimeScaleVideo);
                    } else {
                        mDownloadPathSet.add(localCoverFilePath);
                        addList.add(modelTimeScaleVideo);
                        mDownloadCoverDeque.add(modelTimeScaleVideo);
                    }
                }
                // Set-aside videos return at the tail rather than the head, so they don't block
                // newer requests, and the next pump polls them again.
                mWaitCoverDeque.addAll(formerList);
            }
        }.onCallback();
        unlockWrite();

        final ArrayList<String> list = new ArrayList<>();
        for (ModelTimeScaleVideo timeScaleVideo : addList) {
            list.add(timeScaleVideo.getVideoCover());
            runDownloadCover(timeScaleVideo);
        }
        AppLog.log("[DataRepoDeviceTimeScale]notifyDownloadCoverTask() add paths = [" + list + "].");
    }

    /**
     * Downloads one cover on a global background thread; a null path from downloadMementoFile
     * counts as a failure.
     */
    private void runDownloadCover(@NonNull final ModelTimeScaleVideo modelTimeScaleVideo) {
        ThreadExeUtil.execGlobal("DTSCover", new Runnable() {
            @Override
            public void run() {
                final String localCoverFilePath = modelTimeScaleVideo.getVideoCover();
                //下载视频封面
                final String path = PwSdkManager.getInstance().downloadMementoFile(modelTimeScaleVideo.getDeviceId(), modelTimeScaleVideo.getCredentialTime(),
                        modelTimeScaleVideo.getVideoRegion(), modelTimeScaleVideo.getVideoBucket(), localCoverFilePath);
                AppLog.log("[DataRepoDeviceTimeScale]runDownloadCover() timeScaleVideo = [" + modelTimeScaleVideo + "] download to [" + path + "]");
                boolean isFailed = path == null;

                // The path and slot are released before the retry decision, so a retry re-enters
                // through the normal queue and can take a slot again.
                lockWrite();
                mDownloadPathSet.remove(localCoverFilePath);
                mDownloadCoverDeque.remove(modelTimeScaleVideo);

                boolean retry = false;
                if (isFailed) {
                    // Example: the first failure stores 1 and the second stores 2, and both retry;
                    // the third stores 3, stops retrying, and leaves the count in the map.
                    int failCount = 1;
                    final Integer counter = mCoverFailMap.get(modelTimeScaleVideo);
                    if (counter != null) {
                        failCount = counter + 1;
                    }
                    mCoverFailMap.put(modelTimeScaleVideo, failCount);
                    if (failCount < 3) {
                        retry = true;
                    }
                } else {
                    mCoverFailMap.remove(modelTimeScaleVideo);
                }
                unlockWrite();

                if (!isFailed) {
                    AppLog.log("[DataRepoDeviceTimeScale]runDownloadCover() timeScaleVideo = [" + modelTimeScaleVideo + "] download suc, post event.");
                    liveDataDownloadCover.postValue(modelTimeScaleVideo);
                }
                // If a retry is not accepted, for example because the cover file now exists, the
                // queue is still pumped so the freed slot is reused. addDownloadCoverTask pumps on
                // its own when it accepts.
                if (retry) {
                    if (!addDownloadCoverTask(modelTimeScaleVideo)) {
                        notifyDownloadCoverTask();
                    }
                } else {
                    notifyDownloadCoverTask();
                }
            }
        });
    }

    private void unlockRead() {
        mRwLock.readLock().unlock();
    }

    private void unlockWrite() {
        mRwLock.writeLock().unlock();
    }

    /**
     * Returns true only when the video was queued. It returns false for a null video, an empty
     * cover path, a missing context, an empty account name, or a cover file that already exists at
     * the save path.
     */
    public boolean addDownloadCoverTask(final ModelTimeScaleVideo modelTimeScaleVideo) {
        if (modelTimeScaleVideo == null
                || TextUtils.isEmpty(modelTimeScaleVideo.getVideoCover())
        ) {
            return false;
        }

        if (mContext == null) {
            return false;
        }

        final String account = AppClient.getInstance().getUserServerName();
        if (TextUtils.isEmpty(account)) {
            AppLog.log("[DataRepoDeviceTimeScale]addDownloadCoverTask() timeScaleVideo = [" + modelTimeScaleVideo + "] account is null.");
            return false;
        }

        AppLog.log("[DataRepoDeviceTimeScale]addDownloadCoverTask() account=[" + account + "],timeScaleVideo=[" + modelTimeScaleVideo + "]");
        final String coverSavePath = BizTimeScale.getCoverSavePath(mContext, account, modelTimeScaleVideo);
        if (FileUtils.isFileExists(coverSavePath)) {
            return false;
        }
        //本地文件不存在下载，
        lockWrite();
        mWaitCoverDeque.addFirst(modelTimeScaleVideo);
        unlockWrite();

        notifyDownloadCoverTask();

        return true;
    }

    /**
     * Keeps only the first non-null context, stored as its application context so no activity is
     * held; later calls are ignored.
     */
    public void setContext(Context context) {
        if (mContext != null) {
            return;
        }
        if (context == null) {
            return;
        }
        context = context.getApplicationContext();
        synchronized (this) {
            mContext = context;
        }
    }
}
