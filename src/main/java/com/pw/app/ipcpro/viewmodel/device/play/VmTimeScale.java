/*
 * ViewModel that lists the cloud "time scale" clips of one device for one date, downloads the
 * chosen clip and plays it through the SDK player, and reports progress through LiveData. initData
 * must run first because every request and player call uses mDevice and mDeviceId. refreshList
 * then fills mDataList in the background, and startPlay or setPlayItem hands a clip to a
 * background download whose local path is passed to the player. The SDK subscribers registered in
 * the constructor push first frame, elapsed time, fps and end-of-file events back in, and mObjLock
 * serialises these threads around the clip list, the current item and mFilePlayState.
 */
package com.pw.app.ipcpro.viewmodel.device.play;

import app.country.StoragePathUtil;

import app.play.WorkFlowStream;

import threading.ThreadExecUtil;

import app.playback.event.FirstFrameEvent;
import app.playback.event.LoadingEvent;

import app.fileio.FileUtils2;

import app.log2.Logger3;

import app.util.collection.ListUtils;

import app.datetime.CalendarUtils;

import account.http.TimeScaleOperationRequest;

import com.pw.app.ipcpro.biz.DevicePlayBiz;
import com.pw.app.ipcpro.biz.TimeScaleVideoHelper;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.AndroidViewModel;

import app.calviza.util.callback.ICallback;
import app.calviza.util.callback.ICallbackP1;
import app.calviza.web.wisdomtree.entity.TimeScaleOperationPack;

import com.calviza.lib_common_base.base.model.cloud.ModelTimeScaleVideo;
import com.pw.app.ipcpro.stream.PwPlayManager;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkCb;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.player.PwSdkPlayerManager;
import com.pw.sdk.android.saveloader.sp.BizSpConfig;
import com.pw.sdk.pwsdkmodel.jni.CloudOrderInfo;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;
import com.un.utilax.livedata.LiveDataSetDirect;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class VmTimeScale extends AndroidViewModel {

    private static final String TAG = "VmTimeScale";

    /**
     * File playback states. A clip moves INIT, START, DOWNLOAD, READ_FINISH, END, which is not the
     * numeric order because DOWNLOAD is 4. The values are only compared for equality, and stopPlay
     * returns the state to INIT.
     */
    public static final int FILE_PLAY_INIT = 0;
    public static final int FILE_PLAY_START = 1;
    public static final int FILE_PLAY_READ_FINISH = 2;
    public static final int FILE_PLAY_END = 3;
    public static final int FILE_PLAY_DOWNLOAD = 4;

    /**
     * Held by UI calls, the download and refresh threads and the SDK callbacks whenever they read
     * or change the clip list, the play item or the file state.
     */
    private final Object mObjLock = new Object();
    /**
     * Clips for mPlayDate. Each refresh replaces the whole list, and getNextPlayItem finds the
     * current clip's position in it.
     */
    private final ArrayList<ModelTimeScaleVideo> mDataList = new ArrayList<>();

    /**
     * The speed is seeded with mDefaultPlaySpeed in the constructor, and startPlay reads it back
     * to set the player rate.
     */
    public final LiveDataSetDirect<Float> liveDataPlaySpeed = new LiveDataSetDirect<>();
    public final LiveDataSetDirect<LoadingEvent> liveDataLoadingList = new LiveDataSetDirect<>();
    public final LiveDataSetDirect<FirstFrameEvent> liveDataFirstFrame = new LiveDataSetDirect<>();
    public final LiveDataSetDirect<Integer> liveDataFilePlayComplete = new LiveDataSetDirect<>();
    public final LiveDataSetDirect<Boolean> liveDataIsPlaying = new LiveDataSetDirect<>();
    public final LiveDataSetDirect<Integer> liveDataPlayDuration = new LiveDataSetDirect<>();
    public final LiveDataSetDirect<Integer> liveDataScaleType = new LiveDataSetDirect<>();
    public final LiveDataSetDirect<ModelTimeScaleVideo> liveDataGetThumbnail = new LiveDataSetDirect<>();

    /**
     * Set only by initData, so a second initData call on the same instance is refused.
     */
    private volatile boolean mInit = false;
    private PwDeviceBase mDevice;
    private int mDeviceId;
    private CloudOrderInfo mCloudOrderInfo;

    private int mUserId;
    private String mPlayDate;

    /**
     * Starts at 1 and is reposted to liveDataScaleType by initData and changeScaleType.
     */
    private int mScaleType = 1;
    private volatile boolean mInPlaying = false;
    private volatile boolean mPaused = false;
    private volatile boolean mPlayEnd;

    private String mPlayPath = null;
    /**
     * Volatile because the download thread and SDK callbacks read it outside mObjLock to tell
     * whether the clip has changed.
     */
    private volatile ModelTimeScaleVideo mPlayItem;
    /**
     * State codes used here are 1 after startPlay (isPlayLoading), 4 on the first frame and 11
     * after stopPlay.
     */
    private final WorkFlowStream mWorkFlowStream = new WorkFlowStream();

    private int mFilePlayState = FILE_PLAY_INIT;
    private boolean mDataListLoading = false;
    /**
     * Frames per second used to turn read frame counts into milliseconds. startPlay resets it to
     * 16, and onVideoFpsChanged updates it.
     */
    private int mFps = 16;
    /**
     * Set by downloadMp4 so that onCloudFileFinished can release its latch. It is volatile because
     * the SDK callback thread reads it.
     */
    private volatile ICallbackP1<Integer> mFileFinishCallback;

    private boolean mPlayMode;

    private boolean mSinglePlayMode;

    private final float mDefaultPlaySpeed = 2.0f;

    private final String mAccount;

    /**
     * Field initialisers run before this body, so both subscribers already exist when registered.
     * onCleared removes them again.
     */
    public VmTimeScale(@NonNull Application application) {
        super(application);
        Logger3.info("[VmTimeScale]VmTimeScale() newInstance().");
        mAccount = AppClient.getInstance().getUserServerName();
        PwSdk.PwModuleSubscriber.registerMediaSubscriber(mMediaSubscriber);
        PwSdk.PwModuleSubscriber.registerMediaFileSubscriber(mMediaFileSubscriber);
        liveDataPlaySpeed.postValue(mDefaultPlaySpeed);
    }

    /**
     * Receives events for every device, so each handler first filters on mDeviceId.
     */
    private PwSdkCb.PwMediaSubscriber mMediaSubscriber = new PwSdkCb.EmptyMediaSubscriber() {
        // Last duration posted, kept so that identical values are not posted again for every
        // frame.
        private volatile int mLastDuration = 0;

        @Override
        public void onFirstFramePacket(int deviceId, int channelId) {
            Logger3.info("[VmTimeScale]onFirstFramePacket() " +
                    "deviceId = [" + deviceId + "], channelId = [" + channelId + "]");
            super.onFirstFramePacket(deviceId, channelId);
            if (deviceId == mDeviceId) {
                // A first frame marks the stream ready and restarts the elapsed time at 0. It also
                // saves a thumbnail of the clip that is playing.
                mWorkFlowStream.setState(4);
                mWorkFlowStream.markReady(channelId);
                liveDataFirstFrame.postValue(new FirstFrameEvent(deviceId, channelId));
                mLastDuration = 0;
                liveDataPlayDuration.postValue(0);
                captureTimeScaleThumbnail(deviceId, channelId, mPlayItem);
            }
        }

        @Override
        public void onStreamTime(int deviceId, int channelId, int readFrame, long utcCurrentTime) {
            super.onStreamTime(deviceId, channelId, readFrame, utcCurrentTime);
            if (deviceId == mDeviceId && channelId == 0) {
                // Elapsed milliseconds equal frames read × 1000 / fps, using integer division. For
                // example, 48 frames at 16 fps gives 3000 ms. Only channel 0 drives the progress
                // value.
                int duration = readFrame * 1000 / mFps;
                if (duration != mLastDuration) {
                    mLastDuration = duration;
                    liveDataPlayDuration.postValue(duration);
                }
            }
        }

        @Override
        public void onVideoFpsChanged(int deviceId, int channelId, int fps) {
            super.onVideoFpsChanged(deviceId, channelId, fps);
            // An fps of 0 is ignored, which keeps the division in onStreamTime away from zero.
            if (deviceId == mDeviceId && fps != 0 && fps != mFps) {
                Logger3.info("[VmTimeScale]onVideoFpsChanged() " +
                        "deviceId = [" + deviceId + "], channelId = [" + channelId + "], fps = [" + fps + "]");
                mFps = fps;
            }
        }
    };

    /**
     * The thumbnail path is built from the account, device and video path. If a file already
     * exists there, no capture is made. Otherwise the frame is captured off the calling thread,
     * and the item is posted only when capture succeeds so observers can reload its image.
     */
    private void captureTimeScaleThumbnail(int deviceId, int channelId, ModelTimeScaleVideo item) {
        if (item == null) {
            return;
        }
        String filePath = StoragePathUtil.getThumbnailJpegPath(getApplication(),
                mAccount, deviceId, item.getVideoPath());
        if (FileUtils2.fileExists(filePath)) {
            return;
        }
        ThreadExecUtil.executeBackground("CaptureTimeScale", new Runnable() {
            @Override
            public void run() {
                boolean capture = PwSdk.PwModuleMedia.capture(deviceId, channelId, filePath, true);
                Logger3.info("[VmTimeScale]captureTimeScaleThumbnail to [" + filePath + "], result = [" + capture + "].");
                if (capture) {
                    liveDataGetThumbnail.postValue(item);
                }
            }
        });
    }

    private PwSdkCb.PwMediaFileSubscriber mMediaFileSubscriber = new PwSdkCb.PwMediaFileSubscriber() {
        @Override
        public void onFilePlayEnd(int devId, int channelId) {
            Logger3.info("[VmTimeScale]onFilePlayEnd() deviceId = [" + devId + "], channelId = [" + channelId + "]");
            if (devId != mDeviceId) {
                return;
            }
            synchronized (mObjLock) {
                // Only a clip whose file was fully read reaches END. An end event after stopPlay
                // finds INIT and is ignored.
                if (mFilePlayState == FILE_PLAY_READ_FINISH) {
                    mFilePlayState = FILE_PLAY_END;
                    liveDataFilePlayComplete.postValue(devId);
                }
            }
        }

        @Override
        public void onCloudFileFinished(int devId) {
            Logger3.info("[VmTimeScale]onCloudFileFinished dev=[" + devId + "].");
            // Copied to a local so that downloadMp4 clearing the field cannot null it between the
            // check and the call. The callback does its own device filtering.
            final ICallbackP1<Integer> callback = mFileFinishCallback;
            if (callback != null) {
                callback.onCallback(devId);
            }

            synchronized (mObjLock) {
                // Only a file that was handed to the player moves on to READ_FINISH. Any other
                // state is left as it is.
                if (mFilePlayState == FILE_PLAY_DOWNLOAD) {
                    mFilePlayState = FILE_PLAY_READ_FINISH;
                }
            }
        }
    };

    /**
     * Returns the backing list itself, which refreshList clears and refills under mObjLock.
     */
    public ArrayList<ModelTimeScaleVideo> getDataList() {
        return mDataList;
    }

    public WorkFlowStream getFlowStream() {
        return mWorkFlowStream;
    }

    public PwDeviceBase getDevice() {
        return mDevice;
    }

    public int getDeviceId() {
        return mDeviceId;
    }

    public String getPlayDate() {
        return mPlayDate;
    }

    public int getUserId() {
        return mUserId;
    }

    public boolean isInit() {
        return mInit;
    }

    /**
     * Always 0 and passed as the stream rotation in startPlay.
     */
    private int getDisplayAngle() {
        return 0;
    }

    public void setPlayMode(boolean isPlayMode) {
        mPlayMode = isPlayMode;
    }

    public boolean isPlayMode() {
        return mPlayMode;
    }

    public boolean isInPlaying() {
        return mInPlaying;
    }

    public boolean isPaused() {
        return mPaused;
    }

    public boolean isPlayEnd() {
        return mPlayEnd;
    }

    public void setSinglePlayMode(boolean singlePlayMode) {
        mSinglePlayMode = singlePlayMode;
    }

    public boolean isSinglePlayMode() {
        return mSinglePlayMode;
    }

    public float getDefaultPlaySpeed() {
        return mDefaultPlaySpeed;
    }

    public void changeScaleType(int scaleType) {
        mScaleType = scaleType;
        liveDataScaleType.postValue(mScaleType);
    }

    /**
     * Returns false without changes when already initialised or when device is null. The four
     * fields and mInit are written together under the lock.
     */
    public boolean initData(PwDeviceBase device, String playDate) {
        if (isInit()) {
            Logger3.info("[VmTimeScale]initData() fail, init is true.");
            return false;
        }
        if (device == null) {
            Logger3.warn("[VmTimeScale]initData() dev is null.");
            return false;
        }
        int userId = AppClient.getInstance().getUserId();
        int devId = device.getDeviceId();

        synchronized (mObjLock) {
            mDevice = device;
            mDeviceId = devId;
            mUserId = userId;
            mPlayDate = playDate;
            mInit = true;
        }
        liveDataScaleType.postValue(mScaleType);
        Logger3.info("[VmTimeScale]initData() " +
                "userId=[" + mUserId + "], dev=[" + devId + "], date=[" + playDate + "] success.");

        return true;
    }

    public int getScaleType() {
        return mScaleType;
    }

    public boolean isLensStreamGet(int channelId) {
        return mWorkFlowStream.isReady(channelId);
    }

    /**
     * True from startPlay until the first frame sets state 4 or stopPlay sets 11.
     */
    public boolean isPlayLoading() {
        return mWorkFlowStream.getState() == 1;
    }

    public void onBackPressed() {
        Logger3.info("[VmTimeScale]onBackPressed() called");
        stopPlay();
    }

    /**
     * Unregisters both subscribers, pairing the registration in the constructor.
     */
    @Override
    public void onCleared() {
        super.onCleared();
        Logger3.info("[VmTimeScale]VmTimeScale() onCleared().");
        PwSdk.PwModuleSubscriber.unregisterMediaSubscriber(mMediaSubscriber);
        PwSdk.PwModuleSubscriber.unregisterMediaFileSubscriber(mMediaFileSubscriber);
    }

    /**
     * An empty or null date yields null, which makes refreshList finish as a failure with an empty
     * list.
     */
    @Nullable
    private HashMap<String, Object> getRequestOptions(String startDate) {
        if (!TextUtils.isEmpty(startDate)) {
            return createRequestOptions(startDate);
        }
        return null;
    }

    /**
     * Dereferences mDevice, so initData must have succeeded first.
     */
    private HashMap<String, Object> createRequestOptions(String startDate) {
        Logger3.info("[VmTimeScale]createRequestOptions() formatStartTime = [" + startDate + "].");
        AppClient appClient = AppClient.getInstance();
        String account = appClient.getUserServerName();
        return TimeScaleOperationRequest.buildParams(appClient.getUserId(),
                account, mDeviceId, mDevice.getMac(), startDate);
    }

    /**
     * The clip now playing (or being opened), or null before the first one.
     */
    public ModelTimeScaleVideo getPlayItem() {
        return mPlayItem;
    }

    /**
     * Finds the current clip in mDataList and returns the entry after it, as given by
     * ListUtils.getOrNull. It returns null when nothing is playing or the clip is not in the list.
     */
    public ModelTimeScaleVideo getNextPlayItem() {
        final ModelTimeScaleVideo curr = mPlayItem;
        if (curr == null) {
            Logger3.info("[VmTimeScale]getNextPlayItem() curr is null.");
            return null;
        }

        synchronized (mObjLock) {
            final int index = ListUtils.indexOfOrNegative(mDataList, curr);
            if (index >= 0) {
                ModelTimeScaleVideo nextItem = ListUtils.getOrNull(mDataList, index + 1);
                Logger3.info("[VmTimeScale]getNextPlayItem() index=[" + index + "], next=[" + nextItem + "].");
                return nextItem;
            } else {
                Logger3.info("[VmTimeScale]getNextPlayItem() curr index=[" + index + "] return null.");
            }
        }
        return null;
    }

    /**
     * Returns false when a load is already running. It also returns false when the list is
     * non-empty and force is false, and in that case it posts event type 2 so observers treat the
     * data as loaded. Otherwise it marks loading, posts type 1 and requests on a background
     * thread. finish then posts 2 on success or 3 on failure.
     */
    public boolean refreshList(boolean force) {
        Logger3.info("[VmTimeScale]refreshList() force = [" + force + "], size = [" + ListUtils.sizeOrZero(mDataList) + "].");
        synchronized (mObjLock) {
            if (mDataListLoading) {
                return false;
            } else if (!force && !ListUtils.isNullOrEmpty(mDataList)) {
                LoadingEvent event = new LoadingEvent(2, System.currentTimeMillis());
                liveDataLoadingList.postValue(event);
                return false;
            }
            mDataListLoading = true;
        }
        LoadingEvent event = new LoadingEvent(1, System.currentTimeMillis());
        liveDataLoadingList.postValue(event);

        ThreadExecUtil.executeBackground("RefreshList", new Runnable() {
            @Override
            public void run() {
                HashMap<String, Object> options = getRequestOptions(mPlayDate);
                if (options == null) {
                    Logger3.info("[VmTimeScale]refreshList options is null.");
                    finish(false, new ArrayList<>());
                    return;
                }

                TimeScaleOperationRequest request = new TimeScaleOperationRequest(options);
                request.requestTimeScaleOperation(new ICallback<TimeScaleOperationPack>() {
                    @Override
                    public void onCallback(TimeScaleOperationPack data, int resultCode, String result, Object obj) {
                        Logger3.info("[VmTimeScale]refreshList onCallback() data = [" + data + "], code = [" + resultCode + "], msg = [" + result + "], obj = [" + obj + "]");
                        // The flattened list is stored even when resultCode is non-zero.
                        List<ModelTimeScaleVideo> list = TimeScaleVideoHelper.flattenVideoList(data);
                        boolean success = resultCode == 0;
                        finish(success, list);
                    }
                });
            }

            // Every path must reach this method. It clears mDataListLoading, and without it every
            // later refreshList call would return false.
            private void finish(boolean success, List<ModelTimeScaleVideo> list) {
                int type;
                synchronized (mObjLock) {
                    mDataList.clear();
                    mDataList.addAll(list);
                    mDataListLoading = false;
                    type = success ? 2 : 3;
                }
                LoadingEvent event1 = new LoadingEvent(type, System.currentTimeMillis());
                liveDataLoadingList.postValue(event1);
            }
        });
        return true;
    }

    /**
     * A string containing ':' is parsed as a date-time, otherwise as a date. A parse failure
     * returns false. The date is valid when it is not before the calendar for today moved back
     * loopDay days. For example, if that calendar is at midnight, loopDay 7 on the 10th gives a
     * threshold of the 3rd at 00:00, so the 3rd passes and the 2nd fails.
     */
    public boolean isValidDate(CloudOrderInfo orderInfo, String dateStr) {
        if (orderInfo == null) {
            Logger3.info("[VmTimeScale]isValidDate() orderInfo = [" + orderInfo + "] return false.");
            return false;
        }
        if (dateStr == null) {
            Logger3.info("[VmTimeScale]isValidDate() dateStr = [" + orderInfo + "] return false.");
            return false;
        }
        Date date = null;
        try {
            if (dateStr.contains(":")) {
                date = CalendarUtils.parseDateTime(dateStr);
            } else {
                date = CalendarUtils.parseDate(dateStr);
            }
        } catch (ParseException e) {
            Logger3.warnWithCause("[VmTimeScale]isValidDate() dateStr = [" + dateStr + "] parse fail", e);
        }
        if (date == null) {
            return false;
        }
        int loopDay = orderInfo.getOrderLoopDay();
        Calendar calendar = CalendarUtils.millisToDayCalendar(System.currentTimeMillis());
        calendar.add(Calendar.DAY_OF_MONTH, -loopDay);
        String firstDate = CalendarUtils.formatDateTime(calendar.getTimeInMillis());
        boolean visible = calendar.getTime().compareTo(date) <= 0;
        Logger3.info("[VmTimeScale]isValidDate() loopDay = [" + loopDay + "], dateStr = [" + dateStr + "], first = [" + firstDate + "] " +
                "contains = [" + visible + "].");

        return visible;
    }

    /**
     * The clip duration is in seconds and is returned in milliseconds, so 30 becomes 30000. The
     * result is 0 when nothing is selected.
     */
    public int getVideoDuration() {
        final ModelTimeScaleVideo item = mPlayItem;
        if (item == null) {
            return 0;
        }
        return item.getVideoDuration() * 1000;
    }

    /**
     * Switches the current clip and starts its download without touching player state. The
     * downloaded file is only handed over if the file state is still START.
     */
    public void setPlayItem(ModelTimeScaleVideo item) {
        Logger3.info("[VmTimeScale]setPlayItem() item = [" + item + "]");
        if (item == null) {
            return;
        }
        synchronized (mObjLock) {
            mPlayItem = item;
            downloadOriginalFile(item);
        }
    }

    /**
     * Resets the per-clip flags, fps and file state under the lock before the player exists. It
     * then creates the player, starts file play, sets rotation and rate, and finally starts the
     * download that will supply the file.
     */
    public void startPlay(ModelTimeScaleVideo timeScaleVideo) {
        Logger3.info("[VmTimeScale]startPlay() timeScaleVideo = [" + timeScaleVideo + "]");
        if (timeScaleVideo == null) {
            return;
        }
        synchronized (mObjLock) {
            int deviceId = mDeviceId;
            mPlayItem = timeScaleVideo;
            mInPlaying = true;
            mPaused = false;
            mPlayEnd = false;
            mFilePlayState = FILE_PLAY_START;
            mFps = 16;
            // Cleared so that observers do not see the previous clip's first-frame event.
            liveDataFirstFrame.clear();
            mWorkFlowStream.setState(1);
            liveDataIsPlaying.postValue(true);
            liveDataPlayDuration.postValue(0);
            //开始播放预览
            int decodeType = BizSpConfig.getVideoDecodeType(getApplication());
            PwPlayManager.getInstance()
                    .createPlayer(deviceId, decodeType, 0);
            PwPlayManager.getInstance().startTimeScaleFilePlay(deviceId);
            PwSdk.PwModuleMedia.setStreamRotation(deviceId, getDisplayAngle());

            Float speed = liveDataPlaySpeed.getValue();
            if (speed == null) {
                speed = mDefaultPlaySpeed;
            }
            PwSdkPlayerManager.getInstance().setPlayRate(deviceId, speed);
            downloadOriginalFile(timeScaleVideo);
        }
    }

    /**
     * Tries the download up to three times and gives up as soon as mPlayItem no longer equals this
     * clip. After a path is obtained, it checks under the lock that the same instance is current
     * and the state is still START. It then moves to DOWNLOAD and passes the path to the player.
     */
    private void downloadOriginalFile(ModelTimeScaleVideo timeScaleVideo) {
        ThreadExecUtil.executeBackground("DownloadFile", new Runnable() {
            @Override
            public void run() {
                if (timeScaleVideo == null) {
                    return;
                }
                String playPath = null;
                for (int i = 0; i < 3; i++) {
                    if (!timeScaleVideo.equals(mPlayItem)) {
                        // 已经换了
                        return;
                    }
                    playPath = downloadTimeScaleFile(timeScaleVideo);
                    if (playPath != null) {
                        break;
                    }
                }

                if (playPath == null) {
                    return;
                }

                synchronized (mObjLock) {
                    if (timeScaleVideo != mPlayItem) {
                        // 已经换了
                        return;
                    }
                    // After stopPlay the state is INIT, and after an earlier hand-over it is
                    // DOWNLOAD. In both cases the path is dropped.
                    if (mFilePlayState != FILE_PLAY_START) {
                        return;
                    }
                    mFilePlayState = FILE_PLAY_DOWNLOAD;
                    PwSdkPlayerManager.getInstance().setCloudPlayFile(mDeviceId, playPath);
                }
            }
        });
    }

    /**
     * Returning to INIT makes late download results and end events no-ops. mPlayItem is kept, so
     * getNextPlayItem still works after a stop.
     */
    public void stopPlay() {
        synchronized (mObjLock) {
            liveDataIsPlaying.postValue(false);
            stopPlay(mDeviceId);
            mWorkFlowStream.setState(11);
            mPlayPath = null;
            mInPlaying = false;
            mFilePlayState = FILE_PLAY_INIT;
        }
    }

    private void stopPlay(int deviceId) {
        PwPlayManager.getInstance().stopTimeScaleFilePlay(deviceId);
        PwPlayManager.getInstance().destroyPlayer(deviceId);
    }

    private void startPlay(int devId, String filePath) {
        Logger3.info("[VmTimeScale]startPlay() dev = [" + devId + "], path = [" + filePath + "]");
    }

    /**
     * Pause and resume only flip mPaused, repost the playing flag and forward to the player
     * manager for mDeviceId.
     */
    public void pause() {
        synchronized (mObjLock) {
            mPaused = true;
            liveDataIsPlaying.postValue(false);
            PwPlayManager.getInstance().pausePlay(mDeviceId);
        }
    }

    public void resume() {
        synchronized (mObjLock) {
            mPaused = false;
            liveDataIsPlaying.postValue(true);
            PwPlayManager.getInstance().resumePlay(mDeviceId);
        }
    }

    private void stopParseTimeScaleFile(int devId) {
        PwSdkPlayerManager.getInstance().destroyCloudFileSpliter(devId);
    }

    /**
     * The file is set only when the splitter was created for the device.
     */
    private void startParseTimeScaleFile(int devId, String filePath) {
        boolean create = PwSdkPlayerManager.getInstance().createCloudFileSpliter(devId);
        if (create) {
            PwSdkPlayerManager.getInstance().setCloudPlayFile(devId, filePath);
        }
    }

    /**
     * Blocks the calling thread for up to 30 seconds. It records into a temporary file while the
     * splitter reads playPath, then waits for onCloudFileFinished for devId. A recording with
     * fewer than one frame is deleted and reported as false. Otherwise the file is copied to the
     * user directory only if the finish event arrived. The temporary file is deleted either way.
     */
    public boolean downloadMp4(int devId, String playPath) {
        if (TextUtils.isEmpty(playPath)) {
            return false;
        }
        final CountDownLatch countDownLatch = new CountDownLatch(1);
        final AtomicBoolean recordFlag = new AtomicBoolean();
        mFileFinishCallback = new ICallbackP1<Integer>() {
            @Override
            public void onCallback(Integer status) {
                Logger3.info("[VmTimeScale]downloadMp4 onCallback() = [" + status + "]");
                if (status != null && status == devId) {
                    recordFlag.set(true);
                    countDownLatch.countDown();
                }
            }
        };
        Application application = getApplication();
        String savePath = StoragePathUtil.getIndexedRecordFilePath(application,
                AppClient.getInstance().getUserName(), devId, mDevice.getMac(),
                mDevice.getDeviceName(), 0, false);
        PwSdk.PwModuleMedia.startRecordFile(devId, savePath, 0, 0);
        startParseTimeScaleFile(devId, playPath);
        try {
            // The await result is only logged. Whether the file is saved depends on recordFlag.
            boolean await = countDownLatch.await(30, TimeUnit.SECONDS);
            Logger3.info("[VmTimeScale]downloadMp4() deviceId = [" + devId + "], await = [" + await + "].");
        } catch (InterruptedException e) {
            Logger3.error("[VmTimeScale]downloadMp4() deviceId = [" + devId + "], path = [" + playPath + "] err", e);
        }
        int frame = PwSdk.PwModuleMedia.stopRecordFile(devId, true);
        stopParseTimeScaleFile(devId);
        if (frame < 1) {
            Logger3.info("[VmTimeScale]downloadMp4() deviceId = [" + devId + "], path = [" + playPath + "] " +
                    "fail, frame = [" + frame + "].");
            FileUtils2.deletePathRecursively(savePath);
            return false;
        }
        mFileFinishCallback = null;
        boolean hasFrame = recordFlag.get();
        boolean save = false;
        if (hasFrame) {
            ArrayList<String> savePaths = new ArrayList<>();
            savePaths.add(savePath);
            save = DevicePlayBiz.saveRecordToUserDir(application, savePaths);
        }
        FileUtils2.deletePathRecursively(savePath);
        Logger3.info("[VmTimeScale]downloadMp4() deviceId = [" + devId + "], path = [" + playPath + "], " +
                "record = [" + hasFrame + "], save = [" + save + "].");
        return save;
    }

    /**
     * A synchronous SDK download that returns the local path or null. downloadOriginalFile calls
     * it up to three times per clip.
     */
    public String downloadTimeScaleFile(ModelTimeScaleVideo videoInfo) {
        if (videoInfo == null) {
            Logger3.info("[VmTimeScale]downloadTimeScaleFile() videoInfo is null.");
            return null;
        }

        String result = PwSdkManager.getInstance().downloadMementoFile(videoInfo.getDeviceId(),
                videoInfo.getCredentialTime(), videoInfo.getVideoRegion(), videoInfo.getVideoBucket(), videoInfo.getVideoPath());
        Logger3.info("[VmTimeScale]downloadTimeScaleFile() videoInfo = [" + videoInfo + "] return=[" + result + "].");

        return result;
    }
}
