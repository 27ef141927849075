/*
 * Downloads, decrypts and caches alarm pictures for devices, keyed by device id and capture time.
 * A download request goes into a wait queue, and promoteAndExecute moves at most ten items into
 * the run queue and hands each to the thread pool as a DownloadRunnable. The runnable looks up the
 * per-minute picture index. When that index is missing, it fetches the device licence and that
 * day's index list through PwSdkManager. It then downloads the picture, decrypts it with the
 * device key, saves it through the local source and posts the result on liveDataAlarmPicture.
 * Caches, queues and the released flag are shared across threads and guarded by mObjLock, and
 * failed day-list requests are counted so retries stop.
 */
package com.pw.sdk.android.ext.model.datarepo.alarm;

import app.log2.AppLog;

import app.log2.Logger;

import com.un.componentax.utils.AppContext;

import collection.CollectionUtil;

import DeviceCacheHolder.DeviceCacheManager;

import TimeHelper.TimeFormatter;

import android.app.Application;
import android.util.LruCache;

import androidx.annotation.NonNull;

import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.biz.BizCryptUtil;
import com.pw.sdk.android.cb.ICallbackP2;
import com.pw.app.ipcpro.model.base.biz.BizAlarmPicture;
import com.pw.sdk.android.ext.model.dataadapter.DataAdapterAlarmIndex;
import com.pw.app.ipcpro.model.datarepo.IDataRepo;
import com.pw.sdk.android.ext.model.datarepo.RepoManager;
import com.pw.sdk.android.ext.model.datarepo.alarm.source.LocalAlarmPictureSource;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.pwsdkmodel.jni.PicIndexData;
import com.pw.sdk.pwsdkmodel.jni.PicIndexListPackV2;
import com.pw.sdk.pwsdkmodel.jni.PictureDownloadData;
import com.pw.sdk.pwsdkmodel.jni.ProtoClientLicenseRet;
import com.pw.sdk.pwsdkmodel.model.PwDevice;
import com.pw.sdk.pwsdkmodel.param.response.ResponseObject;
import com.pw.sdk.pwsdkmodel.param.response.base.ResponseBase;
import com.un.utilax.livedata.LiveDataSetDirect;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 警报图片模块
 * 包含以下功能：
 * <p>1. 下载&解密图片。</p>
 * <p>2. 管理下载线程池以及任务队列。</p>
 * <p>3. 管理图片索引、密钥相关。</p>
 * <p>4. 管理相关缓存模块。</p>
 */
public class DataRepoAlarmPicture implements IDataRepo {
    /**
     * LruCache（PicIndexListPackV2）缓存个数
     */
    public static final int MAX_CACHE_LIST_SIZE = 500;
    /**
     * LruCache（PicList Request fail info）缓存个数
     */
    public static final int MAX_CACHE_LIST_FAIL_SIZE = 50;
    private static final String TAG = "DataRepoAlarmPicture";
    /**
     * 最大下载线程数量
     */
    private static final int MAX_DOWNLOAD_THREAD_COUNT = 10;
    /**
     * LiveData 数据发射器，发送下载完成的图片
     */
    public LiveDataSetDirect<BizAlarmPicture> liveDataAlarmPicture;
    /**
     * Supplies the per-device decryption key and the local picture store; a picture already stored
     * there is not downloaded again.
     */
    private final LocalAlarmPictureSource mLocalSource;
    /**
     * 下载线程池
     */
    private ExecutorService mExecutorService = null;

    /**
     * Guards the three LruCaches and the moves between the wait and run queues; the network calls
     * in this class are all made outside it.
     */
    private final Object mObjLock;

    /**
     * key deviceId
     * value ProtoClientLicenseRet
     */
    private final ConcurrentHashMap<Integer, ProtoClientLicenseRet> mLicenceMap;

    /**
     * LruCache
     * key     formatPicListKey(): deviceId_timeMillis_OfDay
     * value   PicIndexListPackV2
     */
    private final LruCache<String, PicIndexListPackV2> mPicListPackCache;

    /**
     * 记录request PicIndexListPackV2，failCallback的次数和相关信息
     * LruCache
     * key     formatPicListKey(): deviceId_timeMillis_OfDay
     * value   PicListFailInfo
     */
    private final LruCache<String, PicListFailInfo> mPicListFailCache;
    /**
     * LruCache
     * key     formatPicIndexKey(): deviceId_每分钟时间戳
     *         formatPicIndexKey 是为了让 PicIndexData 按照每分钟分类，方便查找。
     * value   PicIndexData
     */
    private final LruCache<String, PicIndexData> mPicIndexCache;

    /**
     * 正在请求Licence的设备
     * key deviceId
     * value System.currentTimeMillis()
     */
    private final ConcurrentHashMap<Integer, Long> mRequestLicenceMap;

    /**
     * 正在请求的Pic列表
     * key formatPicListKey(): deviceId_timeMillis_OfDay
     */
    private final ConcurrentHashMap<String, Long> mRequestPicListMap;

    /**
     * 等待下载的Pic项目
     */
    private final LinkedBlockingQueue<DownloadItem> mWaitItemList;
    /**
     * 执行下载的Pic项目
     */
    private final LinkedBlockingQueue<DownloadItem> mExeItemList;

    /**
     * 是否已释放，释放后不再执行下载任务
     */
    private volatile boolean mReleased = false;

    /**
     * constructor.
     *
     * @param localSource local picture source.
     */
    public DataRepoAlarmPicture(@NonNull LocalAlarmPictureSource localSource) {
        this.liveDataAlarmPicture = new LiveDataSetDirect<>();
        this.mObjLock = new Object();
        this.mLicenceMap = new ConcurrentHashMap<>();
        this.mPicListPackCache = new LruCache<>(MAX_CACHE_LIST_SIZE);
        this.mPicListFailCache = new LruCache<>(MAX_CACHE_LIST_FAIL_SIZE);
        // The per-minute index cache holds up to 10000 entries (500 × 20), so it can hold the
        // minute entries of many cached day lists.
        this.mPicIndexCache = new LruCache<>(MAX_CACHE_LIST_SIZE * 20);
        this.mRequestLicenceMap = new ConcurrentHashMap<>();
        this.mRequestPicListMap = new ConcurrentHashMap<>();
        this.mLocalSource = localSource;
        // A cached pool creates threads on demand; concurrency is bounded instead by
        // promoteAndExecute, which keeps at most ten items in mExeItemList.
        this.mExecutorService = Executors.newCachedThreadPool();
        this.mExeItemList = new LinkedBlockingQueue<>();
        this.mWaitItemList = new LinkedBlockingQueue<>();
    }

    /**
     * 刷新图片索引列表
     * sync 为 true 时在当前线程请求，否则在全局线程中请求。
     */
    public static void refreshAlarmPictureIndex(final int deviceId, final long time, final boolean sync) {
        // Uses the shared repository instance from RepoManager, so the in-request map checked next
        // is the one other callers update.
        final DataRepoAlarmPicture dataRepo = RepoManager.getAlarmPictureRepo(
                (Application)AppContext.getContext());
        // Skips when that day's list is marked in mRequestPicListMap; the mark exists only while
        // requestPictureIndex waits on the network.
        if (dataRepo.isPictureIndexInRequest(deviceId, time)) {
            AppLog.debug("[DataRepoAlarmPicture][Alarm]refreshAlarmPictureIndex cancel, list in request. dev=[" +
                    deviceId + "], time=[" + time + "].");
            return;
        }
        if (sync) {
            // force is true, so the day list is fetched again even when it is already cached.
            dataRepo.requestPictureIndex(deviceId, time, true);
        } else {
            ThreadExeUtil.execGlobal("refreshAlarmPictureIndex", new Runnable() {
                @Override
                public void run() {
                    dataRepo.requestPictureIndex(deviceId, time, true);
                }
            });
        }
    }

    /**
     * 检测新Task是否满足添加至等待队列的条件。
     * 如果正在等待队列或者执行队列中，则不添加，
     *
     * @param item item.
     * @return true if the item can be added
     */
    boolean checkTaskAddQueueEnable(DownloadItem item) {
        if (item == null) {
            return false;
        }
        // Duplicates are matched on deviceId and exact time in milliseconds; the shown caller
        // holds mObjLock, so neither queue changes during the scan.
        boolean exists = false;
        for (DownloadItem iitem : mExeItemList) {
            if (iitem.deviceId == item.deviceId && iitem.time == item.time) {
                exists = true;
                break;
            }
        }
        if (!exists) {
            for (DownloadItem iitem : mWaitItemList) {
                if (iitem.deviceId == item.deviceId && iitem.time == item.time) {
                    exists = true;
                    break;
                }
            }
        }
        return !exists;
    }

    /**
     * 格式化PicIndexListV2 PicIndexCache使用的Key
     *
     * @param time ms
     * @return deviceId_minuteMillis
     */
    public String formatPicIndexKey(int deviceId, long time) {
        // 算出开始时间
        long startTime = time / 60000L * 60000L;
        // Floors to the minute: time 125500 gives 120000, so device 7 gets key 7_120000 and all
        // pictures in that minute share one entry.
        return deviceId + "_" + startTime;
    }

    /**
     * 格式化PicIndexListPackV2列表请求时使用的Key
     * PicIndexData列表按天拉取
     *
     * @param time ms
     * @return deviceId_timeMillis_OfDay
     */
    public String formatPicListKey(int deviceId, long time) {
        // 获取指定时间的当天的.
        return deviceId + "_" + formatTimeToDayTime(time);
    }

    /**
     * format to day time.
     *
     * @param time time.
     * @return the timestamp.
     */
    public long formatTimeToDayTime(long time) {
        // Two times on the same day give the same value, so formatPicListKey yields one key per
        // device per day.
        return TimeFormatter.getDayStart(time).getTimeInMillis();
    }

    /**
     * 从缓存中获取索引列列表
     */
    public PicIndexListPackV2 getPicIndexListPackFromCache(int deviceId, long time) {
        // Formatted time is used only in the log lines.
        String timetext = TimeFormatter.formatDate(time);
        PicIndexListPackV2 data;
        synchronized (mObjLock) {
            String key = formatPicListKey(deviceId, time);
            data = mPicListPackCache.get(key);
            // A hit also spreads the day's list into mPicIndexCache by minute; ctime is in
            // seconds, hence the ×1000. When two entries fall in the same minute, the later one in
            // the list replaces the earlier.
            if (data != null) {
                // 把小列表放到缓存中
                ArrayList<PicIndexData> arr = data.getPicList();
                if (arr != null) {
                    for (PicIndexData item : arr) {
                        mPicIndexCache.put(formatPicIndexKey(deviceId, item.ctime * 1000L), item);
                    }
                }
            }
        }
        if (data == null) {
            AppLog.info("[DataRepoAlarmPicture]getPicIndexListPackFromCache() fail, " +
                    "dev = [" + deviceId + "], time = [" + timetext + "]");
        } else {
            AppLog.info("[DataRepoAlarmPicture]getPicIndexListPackFromCache() suc, " +
                    "dev = [" + deviceId + "], time = [" + timetext + "]" +
                    ", return=[" + data + "].");
        }
        return data;
    }

    public boolean isAlarmPictureExists(int deviceId, long time) {
        // Goes through getPicIndexData, which may refill the minute cache from a cached day list
        // but makes no network request.
        PicIndexData index = getPicIndexData(deviceId, time);
        return index != null;
    }

    /**
     * 获取指定时间的图片数据
     */
    private PicIndexData getPicIndexData(int deviceId, long time) {
        String key = formatPicIndexKey(deviceId, time);
        PicIndexData pi;
        synchronized (mObjLock) {
            // mPicIndexCache may have evicted an entry while its day list is still cached;
            // refilling from the day list recovers it. Entering mObjLock again inside
            // getPicIndexListPackFromCache works because Java monitors are reentrant.
            pi = mPicIndexCache.get(key);
            if (pi == null) {
                getPicIndexListPackFromCache(deviceId, time);
            }
            return mPicIndexCache.get(key);
        }
    }

    /**
     * 获取指定设备的密钥
     *
     * @return picture key
     */
    private String getPictureKey(int deviceId) {
        return mLocalSource.getPictureKey(deviceId);
    }

    public boolean isPictureIndexInRequest(int deviceId, long time) {
        String key = formatPicListKey(deviceId, time);
        // True only while a requestPictureIndex call for that day is between marking and unmarking
        // the key.
        return mRequestPicListMap.containsKey(key);
    }

    /**
     * 刷新权限
     */
    public void refreshLicence(boolean sync) {
        // Snapshot of devices from the device cache; with no devices nothing is started.
        final List<PwDevice> deviceList = DeviceCacheManager.getInstance().getDeviceList();
        if (CollectionUtil.isEmpty(deviceList)) {
            AppLog.info("[DataRepoAlarmPicture]refreshLicence() cancel, deviceList is empty.");
            return;
        }
        AppLog.info("[DataRepoAlarmPicture]refreshLicence() refresh = [" + sync + "], size = [" + deviceList.size() + "].");
        // The loop always runs on the global executor; this flag only decides whether devices that
        // already have a licence are requested again.
        final boolean refresh = sync;
        ThreadExeUtil.execGlobal("RefreshAlarmPicLicence", new Runnable() {
            private void runOnWorkThread() {
                for (PwDevice d : deviceList) {
                    int deviceId = d.getDeviceId();
                    String uuid = d.getMac();
                    ProtoClientLicenseRet it = mLicenceMap.get(deviceId);
                    // A device is skipped when it has a licence and refresh is false, or when
                    // another request for it is marked in mRequestLicenceMap.
                    if ((!refresh && it != null) || mRequestLicenceMap.containsKey(deviceId)) {
                        continue;
                    }
                    // The mark lasts for the blocking SDK call, so an overlapping refreshLicence
                    // loop skips this device.
                    mRequestLicenceMap.put(deviceId, System.currentTimeMillis());
                    ResponseObject response = PwSdkManager.getInstance().getDeviceAlarmPictureLicence(deviceId);
                    mRequestLicenceMap.remove(deviceId);
                    ProtoClientLicenseRet data = ResponseObject.getSuccessData(response, ProtoClientLicenseRet.class);
                    // A failed request leaves any earlier licence in the map.
                    if (data != null) {
                        mLicenceMap.put(deviceId, data);
                    }
                    AppLog.info("[DataRepoAlarmPicture]refreshLicence " +
                            "dev=[" + deviceId + "], " +
                            "uuid=[" + uuid + "], " +
                            "request=[" + (data == null ? "fail" : "suc") + "].");
                }
            }

            @Override
            public void run() {
                AppLog.info("[DataRepoAlarmPicture]refreshLicence() begin.");
                runOnWorkThread();
                AppLog.info("[DataRepoAlarmPicture]refreshLicence() finish.");
            }
        });
    }

    /**
     * 释放操作
     */
    @Override
    public void release() {
        AppLog.info("[DataRepoAlarmPicture]release() called");
        // Setting the flag under mObjLock pairs with the check promoteAndExecute makes under the
        // same lock before execute, so no work is submitted to the shut-down pool; shutdownNow
        // also interrupts running downloads.
        synchronized (mObjLock) {
            mReleased = true;
            mExecutorService.shutdownNow();
        }
    }

    /**
     * 同步获取数据
     */
    public PicIndexListPackV2 requestPictureIndex(final int deviceId, long time, boolean force) {
        String timetext = TimeFormatter.formatDate(time);
        AppLog.info("[DataRepoAlarmPicture]requestPictureIndex() dev = [" + deviceId + "], time = [" + timetext + "], refresh=[" + force + "].");
        // 获取指定时间的当天的.
        long t = formatTimeToDayTime(time);

        // Time is cut to the day start t first, so every call for that day uses one cache key and
        // one SDK request covers the whole day.
        final String key = formatPicListKey(deviceId, t);

        // 记录每次请求PictureIndex的失败原因。如果超过3次，则不再尝试
        ICallbackP2<Long, ResponseObject> failCallback = new ICallbackP2<Long, ResponseObject>() {
            @Override
            public void onCallback(Long timeMillis, ResponseObject response) {
                AppLog.info("[DataRepoAlarmPicture]requestPictureIndex failCallback " +
                        "timeMillis = [" + timeMillis + "], " +
                        "response = [" + response + "]");
                // Per-day failure record: the first failure stores retryCount 0, and each later
                // one adds 1 and keeps the newest response. After four failures the count is 3,
                // and download() then stops retrying with -6.
                synchronized (mObjLock) {
                    PicListFailInfo info = mPicListFailCache.get(key);
                    if (info == null) {
                        info = new PicListFailInfo(deviceId, timeMillis, response);
                    } else {
                        info.addRetryCount();
                        info.setResponse(response);
                    }
                    mPicListFailCache.put(key, info);
                }
            }
        };

        // 首先检测Licence
        ProtoClientLicenseRet licence = mLicenceMap.get(deviceId);
        // When no licence is cached, it is fetched inline on the calling thread.
        if (licence == null) {
            mRequestLicenceMap.put(deviceId, System.currentTimeMillis());
            ResponseObject response = PwSdkManager.getInstance().getDeviceAlarmPictureLicence(deviceId);
            mRequestLicenceMap.remove(deviceId);
            licence = ResponseObject.getSuccessData(response, ProtoClientLicenseRet.class);
            if (licence != null) {
                AppLog.info("[DataRepoAlarmPicture]requestPictureIndex() request licence suc. dev = [" + deviceId + "].");
                mLicenceMap.put(deviceId, licence);
            } else {
                AppLog.warn("[DataRepoAlarmPicture]requestPictureIndex() request licence fail. dev = [" + deviceId + "].");
            }
        }
        // Re-reads the map rather than the local, so a licence stored meanwhile by refreshLicence
        // also counts; with none, the failure is recorded with a null response.
        if (mLicenceMap.get(deviceId) == null) {
            AppLog.info("[DataRepoAlarmPicture]requestPictureIndex() fail, licence is null. dev = [" + deviceId + "].");
            failCallback.onCallback(t, null);
            return null;
        }

        // 检测缓存
        PicIndexListPackV2 picListPack;
        // Cache read under the lock; the network request below runs outside it.
        synchronized (mObjLock) {
            picListPack = mPicListPackCache.get(key);
        }

        // 重新请求列表
        if (force || picListPack == null) {
            // The key is marked only around the blocking call, and isPictureIndexInRequest reports
            // exactly this window.
            mRequestPicListMap.put(key, System.currentTimeMillis());
            ResponseObject response = PwSdkManager.getInstance().getDeviceAlarmPictureIndex(deviceId, t);
            mRequestPicListMap.remove(key);
            PicIndexListPackV2 requestListData = ResponseObject.getSuccessData(response, PicIndexListPackV2.class);
            // On failure any older cached list is kept and is still returned below.
            if (requestListData == null) {
                AppLog.warn("[DataRepoAlarmPicture]requestPictureIndex() fail, response=[" + response + "]. dev = [" + deviceId + "].");
                failCallback.onCallback(t, response);
            } else {
                AppLog.info("[DataRepoAlarmPicture]requestPictureIndex() suc. dev = [" + deviceId + "], time=[" + timetext + "].");
                synchronized (mObjLock) {
                    mPicListPackCache.put(key, requestListData);
                    // A success clears the day's failure record, which resets the count that
                    // download() checks.
                    mPicListFailCache.remove(key);
                }
            }
        }

        // Reading back through the cache also fills mPicIndexCache with this day's minute entries;
        // the result is null when no list is cached.
        return getPicIndexListPackFromCache(deviceId, t);
    }

    public void downloadPicture(int deviceId, long time) {
        // Enqueues without the duplicate check.
        downloadPicture(deviceId, time, false);
    }

    public void downloadPicture(int deviceId, long time, boolean checkExists) {
        AppLog.info("[DataRepoAlarmPicture]downloadPicture() add dev = [" + deviceId + "], " +
                "time = [" + TimeFormatter.formatDateTime(time) + "], isCheckTaskInQueue = [" + checkExists + "]");
        DownloadItem item = new DownloadItem(deviceId, time);
        synchronized (mObjLock) {
            // With checkExists, an item whose device and time are already waiting or running is
            // dropped; otherwise the same device and time may be queued more than once.
            if (checkExists) {
                if (checkTaskAddQueueEnable(item)) {
                    mWaitItemList.offer(item);
                }
            } else {
                mWaitItemList.offer(item);
            }
        }
        // Called outside the lock because promoteAndExecute takes mObjLock itself; the item starts
        // at once if fewer than ten are running.
        promoteAndExecute();
    }

    /**
     * 下载图片
     */
    private boolean downloadPicture(int deviceId, @NonNull PicIndexData picIndex) {
        // ctime is in seconds; the millisecond value keys the local store and the posted result.
        long time = picIndex.ctime * 1000L;
        // 本地已有图片则无需下载
        if (mLocalSource.hasLocalPicture(deviceId, time)) {
            return true;
        }

        // Blocking SDK call, run on a pool thread outside mObjLock.
        ResponseObject response = PwSdkManager.getInstance().downloadDeviceAlarmPicture(deviceId, picIndex);
        PictureDownloadData downloadData = ResponseObject.getSuccessData(response, PictureDownloadData.class);
        if (downloadData == null) {
            return false;
        }

        String aeskey = getPictureKey(deviceId);
        // Decrypts with the device key from the local source; a null result counts as failure for
        // the caller.
        byte[] data = BizCryptUtil.decryptPicture(downloadData.data, aeskey);
        // 无论解密是否成功，都把结果保存到本地。
        mLocalSource.savePicture(deviceId, time, data);
        if (data != null) {
            // 发送下载结果
            int date = DataAdapterAlarmIndex.formatDateMilliToIndex(time);
            liveDataAlarmPicture.postValue(new BizAlarmPicture(deviceId, time, date));
        }

        return data != null;
    }

    /**
     * 将等待队列中的任务移入执行队列并执行
     */
    private void promoteAndExecute() {
        // Once released, no item is moved or started.
        if (mReleased) {
            return;
        }

        int runSize;
        int waitSize;
        ArrayList<DownloadItem> exeItemList = new ArrayList<>();
        // Fills the run queue up to ten. For example, with 7 running and 5 waiting, 3 move over
        // and 2 stay. Only the newly moved items are submitted, so running ones are not started
        // twice.
        synchronized (mObjLock) {
            // 把等待队列中的放入执行队列中。
            while (mExeItemList.size() < MAX_DOWNLOAD_THREAD_COUNT && !mWaitItemList.isEmpty()) {
                DownloadItem item = mWaitItemList.poll();
                if (item != null) {
                    mExeItemList.add(item);
                    exeItemList.add(item);
                }
            }
            // Rechecked under the lock, because release() sets the flag under the same lock before
            // shutdownNow, and executing on a shut-down pool would throw
            // RejectedExecutionException.
            if (mReleased) {
                return;
            }
            // 执行排好队的runnable
            for (DownloadItem item : exeItemList) {
                DownloadRunnable runnable = new DownloadRunnable(item);
                mExecutorService.execute(runnable);
            }

            // Sizes are read inside the lock so the finished log reflects one consistent moment.
            runSize = mExeItemList.size();
            waitSize = mWaitItemList.size();
        }

        if (runSize == 0 && waitSize == 0) {
            Logger.log("[DataRepoAlarmPicture]promoteAndExecute all task finished.");
        }
    }

    /**
     * 数据项
     * 添加到下载队列中的都是一个独立的DownloadItem。
     */
    protected static class DownloadItem {
        /**
         * No equals is defined, so mExeItemList.remove matches by identity, while
         * checkTaskAddQueueEnable compares deviceId and time.
         */
        int deviceId;
        long time;
        // 下载操作后，是否重试（入队）
        boolean retry;
        /**
         * retryCount counts requeues made by handleResult; retry is set by download() and cleared
         * after each run.
         */
        int retryCount;

        public DownloadItem(int deviceId, long time) {
            this.deviceId = deviceId;
            this.time = time;
        }

        @NonNull
        @Override
        public String toString() {
            return "DownloadItem{" +
                    "deviceId=" + deviceId +
                    ", time=" + time +
                    ", retry=" + retry +
                    ", retryCount=" + retryCount +
                    '}';
        }
    }

    /**
     * 记录索引列表请求失败的次数及最近一次响应。
     */
    protected static class PicListFailInfo {
        private int deviceId;
        private long timeMillis;
        /**
         * retryCount is 0 after the first recorded failure and grows by one with each later
         * failure.
         */
        private AtomicInteger retryCount;
        private ResponseObject response;

        public PicListFailInfo(int deviceId, long timeMillis, ResponseObject response) {
            this.deviceId = deviceId;
            this.timeMillis = timeMillis;
            this.retryCount = new AtomicInteger(0);
            this.response = response;
        }

        public int addRetryCount() {
            return this.retryCount.incrementAndGet();
        }

        public int getDeviceId() {
            return deviceId;
        }

        public ResponseObject getResponse() {
            return response;
        }

        public int getRetryCount() {
            return retryCount.get();
        }

        public long getTimeMillis() {
            return timeMillis;
        }

        public void setResponse(ResponseObject response) {
            this.response = response;
        }
    }

    /**
     * 下载Runnable.
     * 不要在同步语句中执行耗时操作
     */
    protected class DownloadRunnable implements Runnable {
        DownloadItem mDownloadItem;

        public DownloadRunnable(@NonNull DownloadItem item) {
            // A null item throws NullPointerException with this message.
            Objects.requireNonNull(item, "parameter(item) must not null.");
            this.mDownloadItem = item;
        }

        private int download(@NonNull DownloadItem item) {
            // Return codes: 0 is success. -1 means download or decrypt failed with a cached index,
            // and -4 means the same after refetching the list. -5 means the list exists but has no
            // entry for that minute. -6, -7 and -9 mean the list request failed and gives up, and
            // -8 means it failed and may retry.
            final int deviceId = item.deviceId;
            long time = item.time;

            // The first attempt uses only the caches, with no network for the index.
            PicIndexData picIndex = getPicIndexData(deviceId, time);
            if (picIndex != null) {
                boolean result = downloadPicture(deviceId, picIndex);
                if (result) {
                    return 0;
                }
                return -1;
            }

            // 未找到索引，则重新拉取列表
            PicIndexListPackV2 listPack = requestPictureIndex(deviceId, time, false);
            // The request above used force false, so a cached day list is not refetched; the
            // network is used only when that list is missing.
            picIndex = getPicIndexData(deviceId, time);
            if (picIndex != null) {
                boolean result = downloadPicture(deviceId, picIndex);
                if (result) {
                    return 0;
                }
                return -4;
            }

            // 无索引，无法下载。
            synchronized (mObjLock) {
                // A non-null listPack means the day list was obtained but holds no picture for
                // this minute, so retrying would not help.
                if (listPack == null) {
                    String key = formatPicListKey(deviceId, time);
                    PicListFailInfo failInfo = mPicListFailCache.get(key);
                    if (failInfo == null) {
                        AppLog.error("[DataRepoAlarmPicture]download() fail, unexpected error -9. item = [" + item + "]");
                        // 不应该为null，意味着requestIndex执行失败，或者没有执行成功。一律记为执行失败了。
                        item.retry = false;
                        return -9;
                    }
                    ResponseBase resp = failInfo.getResponse();
                    int count = failInfo.getRetryCount();
                    // Reaches 3 after four failed list requests for this day, as counted by
                    // failCallback.
                    if (count >= 3) {
                        item.retry = false;
                        return -6;
                    }
                    if (resp != null && resp.getResCode() == -4) {
                        // 再也不进行下载了。
                        item.retry = false;
                        return -7;
                    }

                    // Only this path sets retry to true, so only -8 leads handleResult to requeue
                    // the item.
                    item.retry = true;
                    return -8;
                } else {
                    // 成功的PicList已经缓存好了
                    item.retry = false;
                    return -5;
                }
            }
        }

        private void handleResult(boolean success) {
            synchronized (mObjLock) {
                // The same object is requeued, so retryCount carries over: 0, 1, 2, 3. After three
                // requeues a failed item is dropped.
                mExeItemList.remove(mDownloadItem);

                if (!success && mDownloadItem.retry && mDownloadItem.retryCount < 3) {
                    mDownloadItem.retryCount++;
                    mWaitItemList.offer(mDownloadItem);
                }

                // Cleared so a stale true cannot cause a later requeue.
                mDownloadItem.retry = false;
            }
        }

        @Override
        public void run() {
            // A runnable that starts after release returns without downloading.
            if (mReleased) {
                return;
            }

            int code = download(mDownloadItem);
            boolean success = code == 0;

            String log;
            String time = TimeFormatter.formatDateTime(mDownloadItem.time);
            if (success) {
                log = "[DataRepoAlarmPicture]download success. dev=" + mDownloadItem.deviceId + ", time=" + time + ".";
                Logger.log(log);
            } else {
                log = "[DataRepoAlarmPicture]download fail(" + code + "). dev=" + mDownloadItem.deviceId + ", time=" + time + ", " +
                        "retry=" + mDownloadItem.retry + ", count=" + mDownloadItem.retryCount;
                Logger.log(log);
            }

            handleResult(success);
            // This run's slot is now free, so the next waiting item, including one just requeued,
            // is started.
            promoteAndExecute();
        }
    }
}
