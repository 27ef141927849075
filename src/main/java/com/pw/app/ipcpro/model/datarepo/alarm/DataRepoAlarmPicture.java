/*
 * Keeps alarm-picture state per device: a licence per device, day-long picture index lists, a
 * per-minute index built from them, and failure records for list requests, with the caches and
 * queues guarded by mObjLock. A public downloadPicture call puts a DownloadItem on the wait queue,
 * and promoteAndExecute moves up to ten items to the running queue and hands each to the thread
 * pool as a DownloadRunnable. The runnable finds the minute's index or fetches the day list,
 * getting a licence first if none is held. It then downloads, decrypts, saves and posts the
 * picture, requeues failures that ask for a retry, and calls promoteAndExecute again. release
 * stops new work.
 */
package com.pw.app.ipcpro.model.datarepo.alarm;

import app.datetime.DateFormatUtils;

import app.log.LogUtil;

import app.log2.Logger3;

import threading.ThreadExecUtil;

import android.app.Application;
import android.util.LruCache;

import androidx.annotation.NonNull;

import app.calviza.util.callback.ICallbackP2;

import com.pw.app.ipcpro.model.base.biz.BizAlarmPicture;
import com.pw.app.ipcpro.model.dataadapter.DataAdapterAlarmIndex;
import com.pw.app.ipcpro.model.datarepo.IDataRepo;
import com.pw.app.ipcpro.model.datarepo.RepoManager;
import com.pw.app.ipcpro.model.datarepo.alarm.source.LocalAlarmPictureSource;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.biz.BizCryptUtil;
import com.pw.sdk.android.repo.DataRepoDevice;
import com.pw.sdk.pwsdkmodel.jni.PicIndexData;
import com.pw.sdk.pwsdkmodel.jni.PicIndexListPackV2;
import com.pw.sdk.pwsdkmodel.jni.PictureDownloadData;
import com.pw.sdk.pwsdkmodel.jni.ProtoClientLicenseRet;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;
import com.pw.sdk.pwsdkmodel.param.response.ResponseObject;
import com.pw.sdk.pwsdkmodel.param.response.base.ResponseBase;
import com.un.componentax.utils.AppContext;
import com.un.utilax.livedata.LiveDataSetDirect;

import app.util.collection.ListUtils;
import app.datetime.CalendarUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

import org.jetbrains.annotations.Nullable;

/**
 * 告警图片仓库。<br/>
 * 管理告警图片的权限、索引列表缓存和下载任务。<br/>
 *
 */
public class DataRepoAlarmPicture implements IDataRepo
{
    private static final String TAG = "DataRepoAlarmPicture";
    /**
     * 告警图片列表缓存的最大数量。按设备ID+日期缓存。<br/>
     *
     */
    public static final int MAX_CACHE_LIST_SIZE = 500;
    /**
     * 缓存请求告警图片列表失败的设备ID+请求的时间的最大数量。<br/>
     *
     */
    public static final int MAX_CACHE_LIST_FAIL_SIZE = 50;
    /**
     * 允许同时执行的最大下载任务数量。<br/>
     *
     */
    private static final int MAX_DOWNLOAD_THREAD_COUNT = 10;

    /**
     * Failure record for one device-day list request, kept in mPicListFailCache under the
     * formatPicListKey key. The first failure stores a count of 0 and each later failure for the
     * same key adds one, so a count of 3 means four failed requests.
     */
    public static class PicListFailInfo
    {
        private ResponseObject response;
        private int deviceId;
        private long timeMillis;
        private AtomicInteger retryCount;

        public PicListFailInfo(int id, long time, ResponseObject responseBase)
        {
            deviceId = id;
            timeMillis = time;
            retryCount = new AtomicInteger(0);
            response = responseBase;
        }

        /**
         * 增加失败次数计数。<br/>
         *
         * @return 返回当前失败次数。
         */
        public int addRetryCount()
        {
            int count = this.retryCount.incrementAndGet();
            return count;
        }

        public int getDeviceId()
        {
            return deviceId;
        }

        public ResponseObject getResponse()
        {
            return response;
        }

        /**
         * 获取当前的失败次数。<br/>
         *
         * @return 从0开始的失败次数。
         */
        public int getRetryCount()
        {
            return retryCount.get();
        }

        public long getTimeMillis()
        {
            return timeMillis;
        }

        /**
         * Replaced on every repeated failure, so download() judges retries by the latest response
         * code.
         */
        public void setResponse(ResponseObject response)
        {
            this.response = response;
        }
    }

    /**
     * 下载图片的任务。<br/>
     *
     */
    public static class DownloadItem
    {
        /**
         * 设备ID。<br/>
         *
         */
        int deviceId;
        /**
         * 告警图片对应的时间。<br/>
         *
         */
        long time;
        /**
         * 是否需要重试。<br/>
         *
         */
        boolean retry;
        /**
         * 尝试的次数。从0开始。<br/>
         *
         */
        int retryCount;

        /**
         * retry starts false and retryCount at 0. download() sets retry on each run, and
         * handleResult raises retryCount only when it requeues the item.
         */
        public DownloadItem(int deviceId, long time)
        {
            this.deviceId = deviceId;
            this.time = time;
        }

        @NonNull
        @Override
        public String toString()
        {
            return "DownloadItem{" +
                    "deviceId=" + deviceId +
                    ", time=" + time +
                    ", retry=" + retry +
                    ", retryCount=" + retryCount +
                    '}';
        }
    }

    /**
     * Runs one DownloadItem on a pool thread. The item must already be in mExeItemList, where
     * promoteAndExecute put it, because handleResult removes it from there.
     */
    public class DownloadRunnable implements Runnable
    {
        DownloadItem mDownloadItem;

        public DownloadRunnable(@NonNull DownloadItem downloadItem)
        {
            Objects.requireNonNull(downloadItem, "parameter(item) must not null.");
            mDownloadItem = downloadItem;
        }

        /**
         * 下载，允许在工作线程中运行。<br/>
         * 找不到索引时，先请求列表再下载。<br/>
         *
         * @param downloadItem downloadItem
         *
         * @return 0-成功，否则失败。
         */
        private int download(DownloadItem downloadItem)
        {
            // Result codes: 0 means success; -1 and -4 mean a download with a known index failed;
            // -5 means the day list arrived but has no entry for this minute; -6, -7 and -9 mean
            // the list request failed and no retry is wanted; -8 means it failed and a retry is
            // wanted. Only -8 leaves retry true, since -1 and -4 keep the false value that the
            // constructor or handleResult left.
            int deviceId = downloadItem.deviceId;
            long time = downloadItem.time;
            // 首先查找index缓存
            PicIndexData picIndexData = getPicIndexData(deviceId, time);
            // 图片索引信息不为null时，开始下载。否则，请求列表。
            if (picIndexData != null)
            {
                boolean success = downloadPicture(deviceId, picIndexData);
                return success ? 0 : -1;
            }
            // 请求数据失败时，必须要有失败缓存。
            PicIndexListPackV2 picIndexListPackV2 = requestPictureIndex(deviceId, time, false);
            picIndexData = getPicIndexData(deviceId, time);
            String timeFormat = DateFormatUtils.formatDateTime(time);
            if (picIndexData == null)
            {
                if (picIndexListPackV2 == null)
                {
                    LogUtil.error("[DataRepoAlarmPicture]download fail, request picture index fail. time=["
                                + time
                                + "], format=["
                                + timeFormat
                                + "], deviceId=["
                                + deviceId
                                + "].");
                }
                else
                {
                    LogUtil.warn("[DataRepoAlarmPicture]download fail, picture not found in index. time=["
                                + time
                                + "], format=["
                                + timeFormat
                                + "], deviceId=["
                                + deviceId
                                + "], listPack=["
                                + picIndexListPackV2
                                + "].");
                }
            }
            // Second attempt, using the freshly filled index. Its failure code -4 tells it apart
            // from the cached-index failure -1.
            if (picIndexData != null)
            {
                boolean success = downloadPicture(deviceId, picIndexData);
                return success ? 0 : -4;
            }
            // 请求成功，但没找到数据，不需要重试。
            // 异常如下：
            // 请求数据异常时，index=null，获取失败缓存也需要注意。
            // 请求数据异常时，index找不到，获取失败缓存也需要注意。
            synchronized (mObjLock)
            {
                // A null list means the request failed, and the failure record decides what
                // happens next. A non-null list means the day was fetched but holds no picture for
                // this minute, which another try would not change.
                if (picIndexListPackV2 == null)
                {
                    String timeKey = formatPicListKey(deviceId, time);
                    // 失败缓存是失败计数，只需要判断次数
                    PicListFailInfo failInfo = mPicListFailCache.get(timeKey);
                    // No record exists for the day key, for example after it left the 50-entry
                    // failure cache. The item is given up without a retry.
                    if (failInfo == null)
                    {
                        Logger3.debug("[DataRepoAlarmPicture]download() fail, unexpected error -9. item = [" + downloadItem + "]");
                        downloadItem.retry = false;
                        return -9;
                    }
                    else
                    {
                        ResponseBase response = failInfo.getResponse();
                        // The count is 0 after the first failed list request, so this gives up
                        // once four requests for the day have failed. Attempts by every item for
                        // the same device and day add to the same count.
                        int retryCount = failInfo.getRetryCount();
                        // 请求失败次数达到3次，不再尝试下载
                        if (retryCount >= 3)
                        {
                            downloadItem.retry = false;
                            return -6;
                        }
                        else
                        {
                            // 请求列表对应的response的错误码
                            // -4：不再尝试
                            // 其他情况，尝试下载
                            int resCode = response == null ? Integer.MIN_VALUE : response.getResCode();
                            if (resCode == -4)
                            {
                                downloadItem.retry = false;
                                return -7;
                            }
                            else
                            {
                                downloadItem.retry = true;
                                return -8;
                            }
                        }
                    }
                }
                else
                {
                    downloadItem.retry = false;
                    return -5;
                }
            }
        }

        /**
         * 处理结果。<br/>
         * 删除执行项，检查是否需要加入等待项。<br/>
         *
         * @param success true-成功。
         */
        private void handleResult(boolean success)
        {
            // Holding mObjLock keeps the removal and requeue from interleaving with
            // promoteAndExecute moving items between the two queues.
            synchronized (mObjLock)
            {
                // 删除任务
                mExeItemList.remove(mDownloadItem);
                // 重试任务，并且总数在要求内。
                if (!success && mDownloadItem.retry && mDownloadItem.retryCount < 3)
                {
                    // The retryCount < 3 test means an item is requeued at most three times and so
                    // runs at most four times. For example, after its third requeue retryCount is
                    // 3, and a further -8 result drops the item.
                    mDownloadItem.retryCount++;
                    mWaitItemList.offer(mDownloadItem);
                }
                // Cleared so the next run starts with retry false, and only a fresh -8 result can
                // ask for another retry.
                mDownloadItem.retry = false;
            }
        }

        @Override
        public void run()
        {
            // Checked before any work, so tasks still sitting in the pool when release runs do
            // nothing.
            if (mReleased)
            {
                return;
            }

            // 处理下载
            int errorCode = download(mDownloadItem);
            String timeFormat = DateFormatUtils.formatDateTime(mDownloadItem.time);
            // Whatever the result, the item then goes to handleResult, which frees its running
            // slot, and promoteAndExecute fills that slot from the wait queue. This chain is what
            // drains the wait queue when no new downloads arrive.
            if (errorCode == 0)
            {
                LogUtil.info("[DataRepoAlarmPicture]download success. dev="
                            + mDownloadItem.deviceId
                            + ", time="
                            + timeFormat
                            + ".");
            }
            else
            {
                LogUtil.info("[DataRepoAlarmPicture]download fail("
                            + errorCode
                            + "). dev="
                            + mDownloadItem.deviceId
                            + ", time="
                            + timeFormat
                            + ", retry="
                            + mDownloadItem.retry
                            + ", count="
                            + mDownloadItem.retryCount);
            }
            // 处理结果
            handleResult(errorCode == 0);
            // 执行新任务
            promoteAndExecute();
        }
    }

    /**
     * Cached pool: threads are created on demand, so concurrency is bounded by the ten-item limit
     * in promoteAndExecute, not by the pool.
     */
    private ExecutorService mExecutorService = null;
    /**
     * 确保release后，不再执行新任务。<br/>
     *
     */
    private volatile boolean mReleased = false;
    /**
     * Receives one BizAlarmPicture for each newly saved picture, posted from pool threads through
     * postValue.
     */
    public LiveDataSetDirect<BizAlarmPicture> liveDataAlarmPicture = new LiveDataSetDirect<>();

    /**
     * Guards the three LruCaches, both queues while items move between them, and the release flag
     * together with the executor shutdown.
     */
    private final Object mObjLock = new Object();
    /**
     * 设备权限返回缓存。<br/>
     *
     */
    private final ConcurrentHashMap<Integer, ProtoClientLicenseRet> mLicenceMap = new ConcurrentHashMap<>();
    /**
     * 一天的图片为key的缓存信息。注意key中包含了deviceId。<br/>
     *
     */
    private final LruCache<String, PicIndexListPackV2> mPicListPackCache = new LruCache<>(MAX_CACHE_LIST_SIZE);
    /**
     * 一天的图片为key的失败缓存信息。注意key中包含了deviceId。<br/>
     *
     */
    private final LruCache<String, PicListFailInfo> mPicListFailCache = new LruCache<>(MAX_CACHE_LIST_FAIL_SIZE);
    /**
     * 每条图片对应的索引缓存。<br/>
     * key是设备ID+分钟(数字)。<br/>
     *
     */
    private final LruCache<String, PicIndexData> mPicIndexCache = new LruCache<>(10000);
    /**
     * 正在请求权限的设备。deviceID-timeMillis。<br/>
     *
     */
    private final ConcurrentHashMap<Integer, Long> mRequestLicenceMap = new ConcurrentHashMap<>();
    /**
     * Day keys whose index list is being fetched, mapped to the fetch start time.
     * refreshAlarmPictureIndex skips any day it finds here.
     */
    private final ConcurrentHashMap<String, Long> mRequestPicListMap = new ConcurrentHashMap<>();
    /**
     * Local store used to check for a saved picture, save new ones and supply the per-device
     * picture key.
     */
    private final LocalAlarmPictureSource mLocalSource;
    /**
     * 正在执行的任务项。读取一定要加锁。<br/>
     *
     */
    private final LinkedBlockingQueue<DownloadItem> mExeItemList;
    /**
     * 等待拉取执行的任务项。读取一定要加锁。<br/>
     *
     */
    private final LinkedBlockingQueue<DownloadItem> mWaitItemList;

    /**
     * Both queues start empty, and a cached pool has no threads until the first task is submitted.
     */
    public DataRepoAlarmPicture(LocalAlarmPictureSource localSource)
    {
        mLocalSource = localSource;
        mExecutorService = Executors.newCachedThreadPool();
        mExeItemList = new LinkedBlockingQueue<>();
        mWaitItemList = new LinkedBlockingQueue<>();
    }

    /**
     * 下载单个图片。<br/>
     *
     * @param deviceId     deviceId
     * @param picIndexData picIndexData
     *
     * @return true-成功，false-失败。
     */
    private boolean downloadPicture(int deviceId, PicIndexData picIndexData)
    {
        // PicIndexData的time是秒为单位的。
        long timeMillis = picIndexData.getCtime() * 1000L;
        // 使用本地数据快速判断告警图片是否存在。
        boolean existsPicture = mLocalSource.hasLocalPicture(deviceId, timeMillis);
        // Example: an index with ctime 90 gives 90000 ms. If the local store already has a picture
        // for that device and time, the download counts as a success, with no network call and no
        // live-data post.
        if (existsPicture)
        {
            return true;
        }
        // 网络请求
        ResponseObject responseObject = PwSdkManager.getInstance().downloadDeviceAlarmPicture(deviceId, picIndexData);
        // Null when the SDK response is not a success carrying PictureDownloadData. That case is
        // reported as a failure without touching the local store.
        PictureDownloadData downloadData = ResponseObject.getSuccessData(responseObject, PictureDownloadData.class);
        if (downloadData == null)
        {
            return false;
        }
        // 图片经过加密，需要使用图片密钥解密。
        String uuid = getPictureKey(deviceId);
        // savePicture is called with whatever decryption returns. Only a non-null result counts as
        // success and is posted to liveDataAlarmPicture.
        byte[] image = BizCryptUtil.decryptPicture(downloadData.data, uuid);
        // 保存到本地，解密成功时通知更新。
        mLocalSource.savePicture(deviceId, timeMillis, image);
        // liveData能保存图像的最简约信息
        if (image != null)
        {
            // The post carries the device, the time and the DataAdapterAlarmIndex index, not the
            // image bytes.
            int index = DataAdapterAlarmIndex.formatDateMilliToIndex(timeMillis);
            BizAlarmPicture bizAlarmPicture = new BizAlarmPicture(deviceId, timeMillis, index);
            liveDataAlarmPicture.postValue(bizAlarmPicture);
            return true;
        }
        return false;
    }

    /**
     * 获取告警图片索引。<br/>
     * 可能为null。<br/>
     *
     * @param deviceId  deviceId
     * @param timeMills timeMills
     *
     * @return PicIndexData
     */
    @Nullable
    private PicIndexData getPicIndexData(int deviceId, long timeMills)
    {
        // Keys are per minute, so any time within the same minute finds the same index. On a miss,
        // the cached day list, if any, is spread into the per-minute cache and the lookup is
        // repeated. The nested call takes mObjLock again, which Java monitors allow for the same
        // thread.
        String timeKey = formatPicIndexKey(deviceId, timeMills);
        synchronized (mObjLock)
        {
            PicIndexData picIndexData = mPicIndexCache.get(timeKey);
            if (picIndexData == null)
            {
                // 尝试从list中获取index
                getPicIndexListPackFromCache(deviceId, timeMills);
            }

            return mPicIndexCache.get(timeKey);
        }
    }

    /**
     * 获取图片密钥。<br/>
     *
     * @param deviceId deviceId
     *
     * @return 图片密钥。
     */
    private String getPictureKey(int deviceId)
    {
        return mLocalSource.getPictureKey(deviceId);
    }

    /**
     * 提升等待任务，并执行。<br/>
     * 该方法可能存在多个线程调用，因此使用mObjLock确定更新item的工作在同一个线程中。<br/>
     * 这里存在嵌套锁，需要注意，尽快还锁。<br/>
     *
     */
    private void promoteAndExecute()
    {
        // Returns early after release. The same flag is checked again under the lock, because
        // release sets it and shuts down the pool while holding mObjLock.
        if (mReleased)
        {
            return;
        }
        // 竞争锁时，尽快结束锁。
        ArrayList<DownloadItem> caches = new ArrayList<>();
        int exeSize;
        int waitSize;
        // Example: with 8 items running and 5 waiting, the loop moves 2 into the running queue and
        // submits them, leaving 3 waiting until a running item finishes.
        synchronized (mObjLock)
        {
            // 将等待项添加到执行项里
            while (mExeItemList.size() < MAX_DOWNLOAD_THREAD_COUNT && !mWaitItemList.isEmpty())
            {
                DownloadItem item = mWaitItemList.poll();
                if (item != null)
                {
                    mExeItemList.add(item);
                    caches.add(item);
                }
            }
            // Rechecked after moving items, because submitting to the pool after shutdownNow would
            // throw RejectedExecutionException. Holding the lock keeps release from running
            // between this check and execute().
            if (mReleased)
            {
                return;
            }
            // 执行
            for (DownloadItem downloadItem : caches)
            {
                // Submitted while still holding mObjLock, so a fast task's handleResult waits for
                // this pass to finish before it can change the queues.
                mExecutorService.execute(new DownloadRunnable(downloadItem));
            }
            exeSize = mExeItemList.size();
            waitSize = mWaitItemList.size();
        }
        // The sizes were captured under the lock, so the all-finished log reflects one consistent
        // moment.
        if (exeSize == 0 && waitSize == 0)
        {
            LogUtil.info("[DataRepoAlarmPicture]promoteAndExecute all task finished.");
        }
    }

    /**
     * 刷新告警图片的indexPacket。<br/>
     * 列表正在请求中时取消。<br/>
     *
     * @param deviceId deviceId
     * @param time     time
     * @param isBlock  是否阻塞。<br/>
     *                 true时，程序将等待告警图片列表获取成功，耗时较长。一般在子线程中调用。<br/>
     *                 false时，程序将使用线程池执行异步调用，快速返回。<br/>
     */
    public static void refreshAlarmPictureIndex(final int deviceId, final long time, boolean isBlock)
    {
        // 从RepoManager获取仓库实例
        final DataRepoAlarmPicture repository = RepoManager.getAlarmPictureRepo((Application) AppContext.getAppContext());
        // The repository comes from RepoManager for the application context. A day already being
        // fetched is skipped rather than fetched twice, and both modes below force a fresh list
        // request.
        if (repository.isPictureIndexInRequest(deviceId, time))
        {
            Logger3.warn("[DataRepoAlarmPicture][Alarm]refreshAlarmPictureIndex cancel, list in request. dev=[" + deviceId + "], time=[" + time + "].");
            return;
        }
        if (isBlock)
        {
            repository.requestPictureIndex(deviceId, time, true);
        }
        else
        {
            // Non-blocking mode runs the same forced request on a background thread and returns at
            // once. The caller gets no result and reads the caches later.
            ThreadExecUtil.executeBackground("refreshAlarmPictureIndex", new Runnable()
            {
                @Override
                public void run()
                {
                    repository.requestPictureIndex(deviceId, time, true);
                }
            });
        }
    }

    /**
     * 检查任务是否能添加到队列中。<br/>
     * 执行项和等待项中都不存在相同任务时才能添加。<br/>
     *
     * @param needAdd needAdd
     *
     * @return true-可以添加。
     */
    public boolean checkTaskAddQueueEnable(DownloadItem needAdd)
    {
        // Items match on device ID and exact millisecond time only, and retry state is ignored, so
        // a requeued item blocks a new request for the same picture. Example: a waiting item for
        // device 5 at 60000 causes a new item for 5 at 60000 to be rejected, while 5 at 60001 is
        // accepted.
        if (needAdd == null)
        {
            return false;
        }
        boolean exist = false;
        for (DownloadItem item : mExeItemList)
        {
            if (item.deviceId == needAdd.deviceId && item.time == needAdd.time)
            {
                exist = true;
                break;
            }
        }
        for (DownloadItem item : mWaitItemList)
        {
            if (item.deviceId == needAdd.deviceId && item.time == needAdd.time)
            {
                exist = true;
                break;
            }
        }
        return !exist;
    }

    /**
     * 格式化PicIndex在缓存key中。<br/>
     * 一条告警图片占用1分钟。<br/>
     *
     * @param deviceId   deviceId
     * @param timeMillis timeMillis
     *
     * @return PicIndex在缓存key中。
     */
    public String formatPicIndexKey(int deviceId, long timeMillis)
    {
        // Example: device 7 and 125500 ms give 125500 / 60000 = 2, and 2 × 60000 = 120000, so the
        // key is 7_120000. Every time from 120000 to 179999 shares that key.
        return deviceId + "_" + timeMillis / 60000L * 60000L;
    }

    /**
     * 请求图片的timeMillis在LruCache里的缓存key。<br/>
     *
     * @param deviceId   deviceId
     * @param timeMillis timeMillis
     *
     * @return key
     */
    public String formatPicListKey(int deviceId, long timeMillis)
    {
        // The same device and the same value from formatTimeToDayTime give the same key, so a
        // whole day's list is stored and looked up under one entry.
        return deviceId + "_" + formatTimeToDayTime(timeMillis);
    }

    /**
     * 将时间戳归到一日开始时间的时间戳。<br/>
     * 请求获取告警图片列表，需要请求一日的图片列表。<br/>
     *
     * @param timeMills timeMills
     *
     * @return 0点0時0分0秒0毫秒的时间。
     */
    public long formatTimeToDayTime(long timeMills)
    {
        // The result is whatever CalendarUtils.millisToDayCalendar yields, as milliseconds, so the
        // day boundary follows that helper.
        Calendar calendar = CalendarUtils.millisToDayCalendar(timeMills);
        return calendar.getTimeInMillis();
    }

    /**
     * 从缓存中获取当日图片列表数据。<br/>
     * 传入当日任何时间，都能获取到图片列表。<br/>
     *
     * @param deviceId   deviceId
     * @param timeMillis 告警图片时间。
     *
     * @return 当日请求到告警图片列表，没有请求过为null。
     */
    @Nullable
    public PicIndexListPackV2 getPicIndexListPackFromCache(int deviceId, long timeMillis)
    {
        String formatDateTimeMillis = DateFormatUtils.formatDateTime(timeMillis);
        String maxTimeKey = formatPicListKey(deviceId, timeMillis);
        PicIndexListPackV2 picIndexListPackV2;
        synchronized (mObjLock)
        {
            // On a hit, every entry in the list is copied into the per-minute cache, keyed from
            // its ctime in seconds. Two entries in the same minute share a key, and the later one
            // in the list stays.
            picIndexListPackV2 = mPicListPackCache.get(maxTimeKey);
            if (picIndexListPackV2 != null)
            {
                ArrayList<PicIndexData> list = picIndexListPackV2.getPicList();
                if (list != null)
                {
                    for (PicIndexData picIndexData : list)
                    {
                        String indexKey = formatPicIndexKey(deviceId, picIndexData.getCtime() * 1000L);
                        mPicIndexCache.put(indexKey, picIndexData);
                    }
                }
            }
        }
        // Null when the day was never fetched successfully or its entry has left the 500-entry
        // list cache.
        if (picIndexListPackV2 == null)
        {
            Logger3.error(
                    "[DataRepoAlarmPicture]"
                            + "getPicIndexListPackFromCache() fail, "
                            + "dev=["
                            + deviceId
                            + "], time=["
                            + formatDateTimeMillis
                            + "]");
        }
        else
        {
            Logger3.info("[DataRepoAlarmPicture]"
                    + "getPicIndexListPackFromCache() suc, "
                    + "dev=["
                    + deviceId
                    + "], time=["
                    + formatDateTimeMillis
                    + "], return=["
                    + picIndexListPackV2
                    + "].");
        }
        return picIndexListPackV2;
    }

    /**
     * True when an index for that minute is cached or can be filled from the cached day list. It
     * makes no network request and does not check for a saved file.
     */
    public boolean isAlarmPictureExists(int deviceId, long timeMills)
    {
        return getPicIndexData(deviceId, timeMills) != null;
    }

    /**
     * 查看index包是否在请求中。<br/>
     *
     * @param deviceId deviceId
     * @param time     time
     *
     * @return true-正在请求中。
     */
    public boolean isPictureIndexInRequest(int deviceId, long time)
    {
        // Looks only at the in-flight map, so a day whose request has finished or failed reads as
        // not in request.
        String picListKey = formatPicListKey(deviceId, time);
        return mRequestPicListMap.containsKey(picListKey);
    }

    /**
     * 刷新设备获取告警图片的权限。<br/>
     * 权限不保存到DB。<br/>
     *
     * @param refresh 是否强制刷新。<br/>
     */
    public void refreshLicence(final boolean refresh)
    {
        // 权限，没请求过就是为null，容易感知。
        List<PwDeviceBase> deviceList = DataRepoDevice.getInstance().getDeviceList();
        // The device list is read once on the calling thread, and the background task walks that
        // same list.
        if (ListUtils.isNullOrEmpty(deviceList))
        {
            Logger3.info("[DataRepoAlarmPicture]refreshLicence() cancel, deviceList is empty.");
            return;
        }
        Logger3.info("[DataRepoAlarmPicture]refreshLicence() refresh = ["
                + refresh
                + "], size = ["
                + deviceList.size()
                + "].");
        ThreadExecUtil.executeBackground("RefreshAlarmPicLicence", new Runnable()
        {
            @Override
            public void run()
            {
                Logger3.info("[DataRepoAlarmPicture]refreshLicence() begin.");
                for (PwDeviceBase device : deviceList)
                {
                    int key = device.getDeviceId();
                    String uuid = device.getMac();
                    // Without refresh, a device that already holds a licence is skipped. With
                    // refresh, every device not already mid-request is asked again.
                    ProtoClientLicenseRet temp = mLicenceMap.get(key);
                    // 不需要刷新时，已经包含了，就不再更新。
                    if (!refresh && temp != null)
                    {
                        continue;
                    }
                    // Skips devices whose licence request is in flight, whether started here or in
                    // requestPictureIndex, which marks the same map.
                    if (mRequestLicenceMap.containsKey(key))
                    {
                        continue;
                    }
                    // 添加没有的，添加刷新的。
                    mRequestLicenceMap.put(key, System.currentTimeMillis());
                    // 请求
                    ResponseObject responseObject = PwSdkManager
                            .getInstance()
                            .getDeviceAlarmPictureLicence(
                                    key);
                    // Removed as soon as the call returns, whether it succeeded or not, so the
                    // device can be requested again next time.
                    mRequestLicenceMap.remove(key);
                    // 写入缓存
                    ProtoClientLicenseRet requestObj = ResponseObject.getSuccessData(responseObject,
                            ProtoClientLicenseRet.class);
                    // A failed request leaves any earlier licence in place rather than clearing
                    // it.
                    if (requestObj != null)
                    {
                        mLicenceMap.put(key, requestObj);
                    }
                    Logger3.info("[DataRepoAlarmPicture]refreshLicence dev=["
                            + key
                            + "], uuid=["
                            + uuid
                            + "], request=["
                            + (requestObj == null ? "fail" : "suc")
                            + "].");
                }
                Logger3.info("[DataRepoAlarmPicture]refreshLicence() finish.");
            }
        });
    }

    @Override
    public void release()
    {
        Logger3.info("[DataRepoAlarmPicture]release() called");
        // The flag and the shutdown happen under mObjLock, so promoteAndExecute cannot submit
        // tasks between them. shutdownNow interrupts running downloads and drops tasks not yet
        // started, and items left in both queues stay there.
        synchronized (mObjLock)
        {
            mReleased = true;
            mExecutorService.shutdownNow();
        }
    }

    /**
     * 请求一天的图片列表。<br/>
     *
     * @param deviceId       deviceId
     * @param timeMillis     timeMillis
     * @param isForceRefresh false-使用缓存，缓存无效时请求。true-每次都请求。
     *
     * @return 图片列表。失败为null。
     */
    public PicIndexListPackV2 requestPictureIndex(int deviceId, long timeMillis, boolean isForceRefresh)
    {
        String formatTime = DateFormatUtils.formatDateTime(timeMillis);
        Logger3.info("[DataRepoAlarmPicture]"
                + "requestPictureIndex() dev = ["
                + deviceId
                + "], time = ["
                + formatTime
                + "], forceRefresh=["
                + isForceRefresh
                + "].");
        // 请求会获取指定时间的当日列表。
        long dayTime = formatTimeToDayTime(timeMillis);
        // The list cache and the failure cache both use this day key, so a success for any time of
        // the day clears the failures recorded for that day.
        String timeKey = formatPicListKey(deviceId, dayTime);
        // 闭包统一回调
        ICallbackP2<Long, ResponseObject> failCallback = new ICallbackP2<Long, ResponseObject>()
        {
            /**
             *
             * @param dayTime  0点0時0分0秒0毫秒的时间
             * @param response null-表示没有请求结果。
             *                 其他请参考sdk的接口解释。<br/>
             */
            @Override
            public void onCallback(Long dayTime, ResponseObject response)
            {
                Logger3.info("[DataRepoAlarmPicture]"
                        + "requestPictureIndex failCallback "
                        + "timeMillis = ["
                        + dayTime
                        + "], "
                        + "response = ["
                        + response
                        + "]");
                synchronized (mObjLock)
                {
                    // The first failure for the day creates a record with count 0. Each later
                    // failure adds one and keeps the newest response, which download() reads to
                    // choose between retrying and giving up.
                    PicListFailInfo failInfo = mPicListFailCache.get(timeKey);
                    if (failInfo == null)
                    {
                        failInfo = new PicListFailInfo(deviceId, dayTime, response);
                    }
                    else
                    {
                        failInfo.addRetryCount();
                        failInfo.setResponse(response);
                    }
                    // 放入失败缓存
                    mPicListFailCache.put(timeKey, failInfo);
                }
            }
        };
        // 获取licence相关信息，为下载图片做准备
        ProtoClientLicenseRet clientLicenseRet = mLicenceMap.get(deviceId);
        // The licence is fetched here only when none is cached; an existing one is used without
        // refreshing. The in-flight mark keeps refreshLicence from requesting the same device at
        // the same time.
        if (clientLicenseRet == null)
        {
            mRequestLicenceMap.put(deviceId, System.currentTimeMillis());
            ResponseObject response = PwSdkManager.getInstance().getDeviceAlarmPictureLicence(deviceId);
            mRequestLicenceMap.remove(deviceId);
            ProtoClientLicenseRet requestObj = ResponseObject.getSuccessData(response, ProtoClientLicenseRet.class);
            if (requestObj != null)
            {
                Logger3.info("[DataRepoAlarmPicture]requestPictureIndex() request licence suc. dev = [" + deviceId + "].");
                mLicenceMap.put(deviceId, requestObj);
            }
            else
            {
                Logger3.error("[DataRepoAlarmPicture]requestPictureIndex() request licence fail. dev = [" + deviceId + "].");
            }
        }
        // 重新判断，没有权限时不往下执行
        clientLicenseRet = mLicenceMap.get(deviceId);
        if (clientLicenseRet == null)
        {
            Logger3.info("[DataRepoAlarmPicture]requestPictureIndex() fail, licence is null. dev = [" + deviceId + "].");
            // A missing licence is recorded as a failure with a null response, which download()
            // treats as retryable.
            failCallback.onCallback(dayTime, null);
            return null;
        }
        PicIndexListPackV2 cache = null;
        synchronized (mObjLock)
        {
            cache = mPicListPackCache.get(timeKey);
        }
        // true-命中缓存。
        boolean isCachedValid = cache != null && cache.getReceivedTimeInMillis() >= timeMillis;
        // A cached list counts only if it was received at or after the requested time. Example: a
        // list received at 10:05 serves a picture time of 10:03, but a picture at 10:07 is newer
        // than the list and forces a fetch.
        if (!isCachedValid)
        {
            LogUtil.info("[DataRepoAlarmPicture]"
                    + "requestPictureIndex "
                    + "cacheValid=["
                    + isCachedValid
                    + "], time=["
                    + formatTime
                    + "], cache=["
                    + cache
                    + "]");
        }
        // 是否缓存
        if (isForceRefresh || !isCachedValid)
        {
            // Marks the day as in flight only for the duration of the SDK call, so concurrent
            // callers of refreshAlarmPictureIndex skip it. Calls from download() do not check this
            // mark.
            mRequestPicListMap.put(timeKey, System.currentTimeMillis());
            ResponseObject responseObject = PwSdkManager.getInstance().getDeviceAlarmPictureIndex(deviceId, dayTime);
            mRequestPicListMap.remove(timeKey);
            PicIndexListPackV2 picIndexListPackV2 = ResponseObject.getSuccessData(
                    responseObject,
                    PicIndexListPackV2.class);
            if (picIndexListPackV2 == null)
            {
                Logger3.error(
                        "[DataRepoAlarmPicture]"
                                + "requestPictureIndex() fail, response=["
                                + responseObject
                                + "]. dev = ["
                                + deviceId
                                + "].");
                failCallback.onCallback(dayTime, responseObject);
                return null;
            }
            else
            {
                Logger3.info("[DataRepoAlarmPicture]"
                        + "requestPictureIndex() suc. "
                        + "dev = ["
                        + deviceId
                        + "]"
                        + ", time=["
                        + formatTime
                        + "].");

                // The new list is stored and the failure record cleared together under the lock,
                // so no reader sees the new list while the old failure record still applies.
                synchronized (mObjLock)
                {
                    // 放入列表缓存
                    mPicListPackCache.put(timeKey, picIndexListPackV2);
                    // 清除失败缓存信息
                    mPicListFailCache.remove(timeKey);
                }
            }
        }
        // Read back through the cache so the per-minute index is filled. A failed fetch has
        // returned null above, so an older cached list for the day is not taken as a success.
        return getPicIndexListPackFromCache(deviceId, dayTime);
    }

    /**
     * 下载警报图片。<br/>
     * 任务加入等待队列后，由线程池执行。<br/>
     *
     * @param deviceId        deviceId
     * @param timeMillis      timeMillis
     * @param isCheckTaskList 是否检查已有任务。指任务是否能加入到队列。
     */
    public void downloadPicture(int deviceId, long timeMillis, boolean isCheckTaskList)
    {
        String formatTime = DateFormatUtils.formatDateTime(timeMillis);
        Logger3.info("[DataRepoAlarmPicture]"
                + "downloadPicture() add dev = ["
                + deviceId
                + "], time = ["
                + formatTime
                + "], "
                + "isCheckTaskInQueue = ["
                + isCheckTaskList
                + "]");
        // Each call creates a new item with retry false and retryCount 0, and promoteAndExecute
        // runs after the lock is released, so a slot can pick the item up at once.
        DownloadItem downloadItem = new DownloadItem(deviceId, timeMillis);
        synchronized (mObjLock)
        {
            // With checking, an item whose device and time match one already running or waiting is
            // dropped silently. Without checking, duplicates can run side by side.
            if (isCheckTaskList)
            {
                // 队列不能包含相同条目，然后将数据添加到等待队列
                if (checkTaskAddQueueEnable(downloadItem))
                {
                    mWaitItemList.offer(downloadItem);
                }
            }
            else
            {
                // 不判断，任务直接添加到等待队列
                mWaitItemList.offer(downloadItem);
            }
        }
        // 检查并执行任务
        promoteAndExecute();
    }

    /**
     * 下载警报图片，不检查已有任务。<br/>
     *
     * @param deviceId   deviceId
     * @param timeMillis timeMillis
     */
    public void downloadPicture(int deviceId, long timeMillis)
    {
        // Adds the item without the duplicate check.
        downloadPicture(deviceId, timeMillis, false);
    }
}
