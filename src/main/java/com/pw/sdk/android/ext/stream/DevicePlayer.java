/*
 * Drives playback for one device across three play types kept in mWorkFlowPlay: real-time play
 * (1), TF card playback (10) and cloud playback (11). The stream's progress is kept in
 * workFlowStream, where 1 is set on start, 4 on stream ready and 11 on stop. Each start method
 * first stops a play of another type through closeInvalidPlay, then returns early if mStarted is
 * still set. Otherwise it sets mStarted and the type, calls PwSdkPlayerManager, and resets
 * mLastStartTime, mStartPlayTime and frameCount. The real-time and TF start paths also post a
 * shared retry runnable that restarts the stream after 8 seconds if fewer than 5 frames have
 * arrived. The SDK callbacks onStreamReady, onGetStreamTime, onFrameSizeChanged and
 * addVideoFrameCount feed state back in, and the stop methods set state 11, which cancels any
 * later retry.
 */
package com.pw.sdk.android.ext.stream;

import app.log2.AppLog;

import workflow.WorkFlowPlay;
import workflow.WorkFlowStream;

import com.un.componentax.utils.AppContext;

import timeformat.DateFormatter;
import timeformat.TimeFormatter;

import cache.DeviceCacheManager;

import helper.LogFileHelper;
import helper.PlayEventRecorder;

import region.RegionHelper;

import threshold.PlayerThresholds;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;

import androidx.annotation.Nullable;

import com.calviza.common.base.saveloader.sp.BizSpConfig;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.biz.BizFirmwareAbility;
import com.pw.sdk.android.config.GlobalBuildConfig;
import com.pw.sdk.android.device.DeviceManager;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoGroup;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.player.PwSdkPlayerManager;
import com.pw.sdk.android.statistic.PwStatisticManager;
import com.pw.sdk.android.statistic.PwStatisticReporter;
import com.pw.sdk.android.stream.PwStreamHandler;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.android.util.AppUtils;
import com.pw.sdk.pwsdkmodel.model.PwDevOrder;
import com.pw.sdk.pwsdkmodel.model.PwDevice;
import com.pw.sdk.pwsdkmodel.model.PwModMultiZoomInfo;
import com.pw.sdk.pwsdkmodel.model.PwModPwTime;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

/**
 * Holds one player per device id; apart from the two static TF playback fields, its state belongs
 * to this instance.
 */
public class DevicePlayer {
    private static final String TAG = "DevicePlayer";
    private final int mDeviceId;
    private final Handler mHandler;
    private final PwStreamHandler mStreamHandler;
    /**
     * Stream state read by the restart and retry guards; getWorkFlowStream hands out only clones
     * of it.
     */
    private final WorkFlowStream workFlowStream = new WorkFlowStream();
    /**
     * The current play type, written only through changePlayType; every dispatch on play type in
     * this class reads it.
     */
    private final WorkFlowPlay mWorkFlowPlay = new WorkFlowPlay();

    /**
     * Written only by createPlayer and destroyPlayer, and no start or stop method checks it.
     */
    private volatile boolean mPlayerCreated;
    /**
     * Set by the start methods and cleared by the stop methods and by pausePlay for TF playback;
     * start methods return early while it is true, and restarts and retries only run while it is
     * true.
     */
    private volatile boolean mStarted;
    /**
     * Frames seen since the last start or restart, reset to 0 by each of them; the retry runnable
     * treats 5 or more as a healthy stream.
     */
    private long frameCount = 0;
    /**
     * The last stream timestamp that passed isInvalidStreamTimestamp; pausePlay copies it into
     * mPausedStreamTimeMs so that resumePlay can restart TF playback from that point.
     */
    private volatile long mDrawStreamTimeMs;
    private volatile long mPausedStreamTimeMs;
    /**
     * Limits the stream delay event to one record per stream; onStreamReady clears it and
     * onGetStreamTime sets it.
     */
    private volatile boolean mStreamDelayEventRecorded;

    /**
     * 用于设置视频的宽高
     */
    private final int[][] mChannelFrameSizes = new int[6][2];

    /**
     * Only stopRealPlay synchronizes on this lock; the other start and stop paths run without it.
     */
    private final Object mObjLock = new Object();
    /**
     * 是否加密了码流
     */
    private boolean mStreamSecurity;
    /**
     * Wall-clock time of the last start, used by onStreamReady to measure loading time; it stays 0
     * until a start method or changeToTfPlayback sets it.
     */
    private long mStartPlayTime = 0;
    /**
     * 最近一次开始拉流的时间
     */
    private volatile long mLastStartTime;

    /**
     * 强制采用主码流
     */
    private boolean mForceMainStream = false;

    /**
     * 播放延迟delay毫秒后，启动DevicePlayer重启拉流
     */
    private static final long RETRY_START_PLAY_DELAY = 8000;
    /**
     * Created lazily and then reused, so every delayed post from this player schedules the same
     * instance.
     */
    private Runnable mRetryStartPlayRunnable;

    /**
     * Taken from the firmware ability at construction, or changed through setFunChnDefinition; it
     * is passed to startPlay and chooses how the retry picks a definition.
     */
    boolean isFunChnDefinition;
    /**
     * The definition last requested for real play; restartRealPlay compares against it to decide
     * whether to post a definition change event.
     */
    int decideDefinition = 0;
    /**
     * Channel passed to every startPlay call; only setDecideChannel changes it.
     */
    int decideChannel = 0;

    private Context mContext;
    /**
     * Looked up once in the constructor and may be null; captureThumb does its own fresh lookup
     * instead.
     */
    PwDevice mDevice;

    /**
     * 回放全局速度
     */
    private static float mTfPlaybackSpeed = 1.0f;
    /**
     * 回放全局时间，用于回放查询到文件播放
     */
    private static long mTfPlaybackTimestamp = 0;

    /**
     * If the device is not found, mDevice stays null and isFunChnDefinition stays false.
     */
    public DevicePlayer(int deviceId, @Nullable Handler handler) {
        AppLog.d("[DevicePlayer]DevicePlayer: " + deviceId + " new Instance@" + Integer.toHexString(this.hashCode()));
        mContext = AppContext.getContext();

        mDeviceId = deviceId;
        mHandler = handler;

        // Created per player; createPlayer configures it and destroyPlayer releases it.
        mStreamHandler = new PwStreamHandler(deviceId);

        mDevice = DeviceManager.getDataSource().getDevice(deviceId);
        if (mDevice != null) {
            isFunChnDefinition = BizFirmwareAbility.isFunChnDefinition(mDevice);
            AppLog.d(TAG + " [Definition]DevicePlayer - device: " + mDevice.getMac()
                    + " isFunChnDefinition: " + isFunChnDefinition);
        }
    }

    private void changePlayType(final int playType) {
        mWorkFlowPlay.setType(playType);
    }

    /**
     * 关闭无效的播放
     *
     * @param playType 播放类型
     */
    private void closeInvalidPlay(final int playType) {
        // 当前播放
        final int curPlayType = getPlayType();
        // When the same type is already running it is left alone, and the caller's own mStarted
        // check then returns as already started.
        if (curPlayType == playType) {
            return;
        }
        // Nothing is playing, so there is nothing to stop before the new type starts.
        if (!mStarted) {
            return;
        }
        // 停止当前的播放
        stopPlay();
    }

    private String formatTimestamp(long timestamp) {
        return TimeFormatter.format(timestamp);
    }

    /**
     * Formats the timestamp with DateFormatter and treats it as invalid when the text begins with
     * 1970 or 2017; both onGetStreamTime branches drop such timestamps.
     */
    public static boolean isInvalidStreamTimestamp(final long timestamp) {
        final String formatString = DateFormatter.format(timestamp);
        if (formatString.startsWith("1970")) {
            return true;
        }

        if (formatString.startsWith("2017")) {
            return true;
        }

        return false;
    }

    /**
     * postValue lets this run off the main thread; the repository is also notified directly with a
     * reason string.
     */
    private void notifyThumbUpdated(int deviceId) {
        DeviceCacheManager.getThumbRepository().thumbUpdateLiveData.postValue(deviceId);
        DeviceCacheManager.getThumbRepository().notifyChanged(deviceId, "DevicePlayer notifyThumbUpdated");
    }

    /**
     * [-], [50000001], video definition changed.
     *
     * @param deviceId       device id
     * @param definitionType definition type at start real play
     * @param useDefinition  real definition
     */
    private void postDefinitionChanged(int deviceId, int definitionType, int useDefinition) {
        // Sends event 50000001 with the previous and the new definition; only restartRealPlay
        // calls this, and only when the two differ.
        PwSdk.getCbNative().onEvent(50000001, deviceId, definitionType, useDefinition);
    }

    /**
     * 执行延时事件
     *
     * @param delay    延时毫秒数
     * @param runnable 要执行的事件
     */
    private void postDelayEvent(long delay, Runnable runnable) {
        // With a null handler the event is silently dropped, so a player built without a handler
        // never retries.
        if (mHandler != null) {
            mHandler.postDelayed(new PwPlayManager.WeakRunnable(runnable), delay);
        }
    }

    /**
     * 初始化全时变倍开关
     *
     * @param deviceId 设备
     * @param playType 播放类型
     */
    private void preSetFullTimeZoomSensor(int deviceId, PwDevice device, int playType) {
        // Called before each real or TF start and restart with the type that is about to play.
        if (device == null) {
            AppLog.w("[DevicePlayer]preSetFullTimeZoomSensor() cancel, dev = [" + deviceId + "] info is null.");
            return;
        }

        if (!device.isSupportIpcFullTimeZoom()) {
            return;
        }

        // 非实时播放且回放画质分级需购买时，没有有效权益则重置到镜头0
        if (playType != 1 && device.isPlaybackZoomGradeForSale()) {
            PwDevOrder order = PwSdkManager.getInstance().getDevOrderFromCache(deviceId);
            boolean isAbilityOrderValid = PwDevOrder.isAbilityOrderValid(
                    11,
                    order,
                    System.currentTimeMillis());
            if (!isAbilityOrderValid) {
                int response = PwSdkManager.getInstance().setIpcSwitchZoomSensor(deviceId, 0);
                AppLog.d("[DevicePlayer]preSetFullTimeZoomSensor() dev = [" + deviceId + "] playType = [" + playType + "] reset to sensor 0, response = [" + response + "] order=[" + order + "].");
                return;
            }
        }

        // A saved grade of 0 or less leaves the sensor unchanged.
        int lastZoomGrade = BizSpConfig.getDeviceFullTimeZoomGrade(mContext, deviceId);
        if (lastZoomGrade <= 0) {
            AppLog.d("[DevicePlayer]preSetFullTimeZoomSensor() cancel, dev = [" + deviceId + "] lastGrade = [" + lastZoomGrade + "].");
            return;
        }
        PwModMultiZoomInfo zoomInfo = BizSpConfig.getDeviceMultiZoomInfo2(mContext, deviceId);
        if (zoomInfo == null) {
            AppLog.w("[DevicePlayer]preSetFullTimeZoomSensor() dev=[" + deviceId + "] lastZoomGrade=[" + lastZoomGrade + "], IpcFullTimeZoom zoom info is null.");
            return;
        }

        // 切换档位级别
        int switchGrade = zoomInfo.getSwitchGrade();
        int setZoomSensor = 0;
        // The saved grade selects the sensor; for example, with switchGrade 3, a saved grade of 5
        // gives sensor 1 and a saved grade of 2 gives sensor 0.
        if (lastZoomGrade >= switchGrade) {
            setZoomSensor = 1;
        } else {
            setZoomSensor = 0;
        }

        // The response is only logged; a failed switch does not stop the play that follows.
        int response = PwSdkManager.getInstance().setIpcSwitchZoomSensor(deviceId, setZoomSensor);
        AppLog.d("[DevicePlayer]preSetFullTimeZoomSensor() dev = [" + deviceId + "] setZoomSensor = [" + setZoomSensor + "] response = [" + response + "].");
    }

    /**
     * Called only from the retry runnable; it checks the stop state, the TF type and mStarted
     * before restarting.
     */
    private void restartTfPlayback() {
        AppLog.d("[DevicePlayer]restartTfPlayback: dev=[" + mDeviceId + "],playType=[" + getPlayType() + "].");
        // 检查是否需要重连
        int streamState = workFlowStream.getState();
        if (streamState == 11) {
            // 主码流进入stop状态则不会做重试
            AppLog.d("[DevicePlayer]restartTfPlayback: dev=" + mDeviceId + ",stream=[" + streamState + "]retry cancel.");
            return;
        }
        final int playType = getPlayType();
        if (playType != 10) {
            // 当前不是回放，无需重连
            AppLog.d("[DevicePlayer]restartTfPlayback: dev=[" + mDeviceId + "],playType=[" + playType + "]retry cancel.");
            return;
        }

        if (!mStarted) {
            AppLog.d("[DevicePlayer]restartTfPlayback: dev=[" + mDeviceId + "] already stopped.");
            return;
        }

        AppLog.d("[DevicePlayer]restartTfPlayback begin dev=" + mDeviceId);

        // set state
        workFlowStream.setState(1);

        // 预设全时变倍镜头
        preSetFullTimeZoomSensor(mDeviceId, mDevice,playType);

        // start pull stream
        PwSdkPlayerManager.getInstance().startTfPlayback(mDeviceId, mTfPlaybackTimestamp, mTfPlaybackSpeed);
        // Resetting the start time and the frame count makes the next retry wait a full 8 seconds
        // and count only frames from this restart; the restart itself replays the static timestamp
        // and speed last stored by startTfPlayback.
        mLastStartTime = SystemClock.elapsedRealtime();
        frameCount = 0;

        AppLog.d("[DevicePlayer]restartTfPlayback end dev=" + mDeviceId);

        // Reposting keeps the retry chain going until 5 frames arrive, the stream is stopped or
        // the player is no longer started.
        postDelayEvent(RETRY_START_PLAY_DELAY, getRetryStartPlayRunnable());
    }

    /**
     * A plain increment on a non-volatile field, so counts from concurrent callers may be lost.
     */
    public void addVideoFrameCount() {
        ++frameCount;
    }

    /**
     * Captures one thumbnail per video channel the device exposes, then notifies the thumbnail
     * repository.
     */
    public void captureThumb() {
        PwDevice device = DeviceManager.getDataSource().getDevice(mDeviceId);
        AppLog.d(TAG + " [capture]captureThumb- mDeviceId: " + mDeviceId);
        if (device == null) {
            AppLog.d(TAG + " [capture]captureThumb- device is null");
            return;
        }

        // The lens count decides how many channels are captured; for example, 3 lenses with zoom
        // type 3 captures channels 0 and 1, while a mono gun-ball device always captures 2.
        int lenNum = device.getLensNum();
        if (device.isSupportMonoGunBall()) {
            // 单目枪球设备只截两路
            lenNum = 2;
        } else if (device.getZoomType() == 3) {
            // 变焦类型为3时少截一路
            lenNum--;
        }

        final String userName = AppClient.getInstance().getUserName();
        int thumbType = 0;
        String thumbPath = null;
        for (int lenNumI = 0; lenNumI < lenNum; lenNumI++) {
            thumbPath = LogFileHelper.getCapturePath(mContext, userName, mDeviceId, lenNumI);
            AppLog.d(TAG + " [capture]captureThumb- lenNumI: " + lenNumI + " filePath: " + thumbPath);
            PwSdk.PwModuleMedia.capture(mDeviceId, lenNumI, thumbPath, true, false);
        }

        // A unit gun with the unit enabled also captures channel 4, and its file is written under
        // the path for index 2.
        if (device.isUnitGun() && device.isUnitEnabled()) {
            thumbType = 4;
            thumbPath = LogFileHelper.getCapturePath(mContext, userName, mDeviceId, 2);
            AppLog.d(TAG + " [capture]captureThumb- isUnitGun && isUnitEnabled " + " filePath: " + thumbPath);
            PwSdk.PwModuleMedia.capture(mDeviceId, thumbType, thumbPath, true, false);
        }

        // These extra channels are captured only when unit video is enabled.
        if (device.isSupportUnitGunBall() || device.isSupportMulGunBall()) {
            if (device.isUnitVideoEnabled()) {
                //视频已开启
                List<Integer> captureList = new ArrayList<>();
                if (device.isSupportUnitGunBall()) {
                    //枪联球截取4、5两个通道
                    captureList.add(4);
                    captureList.add(5);
                } else if (device.isSupportMulGunBall()) {
                    //多枪联球 1个枪联球对应一个通道
                    for (int i = 0; i < device.getLensNum() + 1; i++) {
                        captureList.add(i);
                    }
                }

                for (int captureIndex : captureList) {
                    thumbType = captureIndex;
                    thumbPath = LogFileHelper.getCapturePath(mContext, userName, mDeviceId, thumbType);
                    AppLog.d(TAG + " [capture]captureThumb- unit guns ball  cid: " + thumbType + " filePath: " + thumbPath);
                    PwSdk.PwModuleMedia.capture(mDeviceId, captureIndex, thumbPath, true, false);
                }
            }
        }

        // 更新截图
        notifyThumbUpdated(mDeviceId);
    }

    /**
     * <p>The function is used to switch to Time Fragment playback.</p>
     * <p>It will play from the selected specific time point.</p>
     *
     * @param timestamp new time stamp millisecond time.
     */
    public void changeToTfPlayback(long timestamp) {
        // Requires a started player and switches the type to 10 directly, without closeInvalidPlay
        // and without posting a retry; mTfPlaybackTimestamp is not updated here.
        AppLog.d("[DevicePlayer]changeToTfPlayback: dev=" + mDeviceId + ",playType=" + getPlayType()
                + ",streamState=" + workFlowStream.getState());

        if (!mStarted) {
            AppLog.w("[DevicePlayer]changeToTfPlayback() not started.");
            return;
        }

        changePlayType(10);
        workFlowStream.setState(1);

        // 预设全时变倍镜头
        preSetFullTimeZoomSensor(mDeviceId, mDevice, 10);

        // If the first switch returns false, it waits 50 ms and tries once more; the second result
        // is ignored.
        if (!PwSdkPlayerManager.getInstance().changeToTfPlayback(mDeviceId, timestamp)) {
            ThreadExeUtil.sleep(50);
            PwSdkPlayerManager.getInstance().changeToTfPlayback(mDeviceId, timestamp);
        }
        mLastStartTime = SystemClock.elapsedRealtime();
        mStartPlayTime = System.currentTimeMillis();
        frameCount = 0;
    }

    /**
     * Sets up the stream handler and registers thumbnail paths for channels 0 to 2; in this code
     * it returns true on every call.
     */
    public boolean createPlayer(final int mainStreamType, final int subStreamType) {
        mStreamHandler.setupHandler(mainStreamType, subStreamType);

        AppLog.d("[DevicePlayer]createPlayer() dev=[" + mDeviceId + "] decodeType = [" + mainStreamType + "]");
        mPlayerCreated = true;

        // 设置截图路径
        final String userName = AppClient.getInstance().getUserName();
        ArrayList<String> pathList = new ArrayList<>();
        // The bound is inclusive, so three paths are registered.
        for (int i = 0; i <= 2; i++) {
            pathList.add(LogFileHelper.getCapturePath(mContext, userName, mDeviceId, i));
        }

        PwSdk.PwModuleMedia.setThumbPathList(mDeviceId, pathList);
        return true;
    }

    /**
     * Only releases the stream handler and clears the flag; it does not stop a running play.
     */
    public boolean destroyPlayer() {
        AppLog.d("[DevicePlayer]destroyPlayer() dev = [" + mDeviceId + "]");

        mPlayerCreated = false;
        mStreamHandler.releaseHandler();
        return true;
    }

    public int getDecideDefinition() {
        return decideDefinition;
    }

    public int getPlayType() {
        return mWorkFlowPlay.getType();
    }

    /**
     * Package-private so that the start paths, restartTfPlayback and restartRealPlay can post the
     * same instance.
     */
    Runnable getRetryStartPlayRunnable() {
        if (mRetryStartPlayRunnable == null) {
            mRetryStartPlayRunnable = new Runnable() {
                @Override
                public void run() {
                    // Because the one instance may be posted more than once, a post from an
                    // earlier start can fire too soon for the latest start. For example, a start
                    // at 0 s and a restart at 5 s both post; the first fires at 8 s with a delay
                    // of only 3 s and is cancelled, and the second fires at 13 s.
                    final long delayMs = SystemClock.elapsedRealtime() - mLastStartTime;
                    if (delayMs < RETRY_START_PLAY_DELAY) {
                        AppLog.d("[DevicePlayer]getRetryStartPlayRunnable: dev=" + mDeviceId + ",only delay=[" + delayMs + "ms]retry cancel.");
                        return;
                    }

                    // Five or more frames since the last start means the stream is flowing, so no
                    // restart is made.
                    if (frameCount >= 5) {
                        AppLog.d("[DevicePlayer]getRetryStartPlayRunnable: dev=" + mDeviceId + ",frameCount=[" + frameCount + "]stream healthily. retry cancel.");
                        return;
                    }

                    // 检查是否需要重连
                    int streamState = workFlowStream.getState();
                    if (streamState == 11) {
                        // 主码流进入stop状态则不会做重试
                        AppLog.d("[DevicePlayer]getRetryStartPlayRunnable: dev=" + mDeviceId + ",stream=[" + streamState + "] postClose. retry cancel.");
                        return;
                    }
                    if (!mStarted) {
                        AppLog.d("[DevicePlayer]getRetryStartPlayRunnable: dev=" + mDeviceId + " not in start.");
                        return;
                    }

                    final int playType = getPlayType();
                    if (playType == 1) {
                        final boolean isGroupPlayMode = DataRepoGroup.getInstance().isGroupPlayMode();
                        AppLog.d("[DevicePlayer]getRetryStartPlayRunnable dev=[" + mDeviceId + "], isFunChnDefinition=[" + isFunChnDefinition + "], isGroupPlayMode=[" + isGroupPlayMode + "].");

                        // 判断当前清晰度
                        int definition = 0;
                        // Without per-type definition firmware, or in group play, the restart uses
                        // definition 1, or 0 when the main stream is forced. With such firmware it
                        // reuses decideDefinition only for devices with more than 3 lenses, and
                        // otherwise uses 0.
                        if (!isFunChnDefinition || isGroupPlayMode) {
                            if (!mForceMainStream) {
                                definition = 1;
                            }
                        } else {
                            //分类型固件清晰度设置
                            if (null != mDevice) {
                                if (mDevice.getLensNum() > 3) {
                                    definition = decideDefinition;
                                }
                            }
                        }

                        // restart play
                        restartRealPlay(definition, true);
                    } else if (playType == 10) {
                        // Types other than 1 and 10 get no restart.
                        restartTfPlayback();
                    }
                }
            };
        }

        return mRetryStartPlayRunnable;
    }

    /**
     * Returns the live array for the channel, not a copy, so later frame size changes show through
     * it; a channel outside 0 to 5 throws ArrayIndexOutOfBoundsException.
     */
    public int[] getStreamSize(final int streamType) {
        return mChannelFrameSizes[streamType];
    }

    public WorkFlowStream getWorkFlowStream() {
        // A clone, so callers cannot change this player's stream state.
        return workFlowStream.clone();
    }

    public boolean isFunChnDefinition() {
        return isFunChnDefinition;
    }

    public boolean isPlayback() {
        // 10: TF卡回放，11: 云回放
        return mWorkFlowPlay.getType() == 10
                || mWorkFlowPlay.getType() == 11;
    }

    public boolean isPlayerCreated() {
        return mPlayerCreated;
    }

    public boolean isStarted() {
        return mStarted;
    }

    public boolean isStreamDelayEventRecorded() {
        return mStreamDelayEventRecorded;
    }

    public boolean isStreamSecurity() {
        return mStreamSecurity;
    }

    /**
     * Sizes for channels outside the six stored slots are logged and then ignored.
     */
    public void onFrameSizeChanged(final int streamType, final int width, final int height) {
        AppLog.d("DevicePlayer [frameSize]onFrameSizeChanged - deviceId: " + mDeviceId
                + " channelId: " + streamType + " width: " + width + " height: " + height);
        if (streamType >= 0 && streamType < mChannelFrameSizes.length) {
            final int[] streamSize = mChannelFrameSizes[streamType];
            streamSize[0] = width;
            streamSize[1] = height;
        }
    }

    /**
     * Get current stream node own stamp for device.
     *
     * @param timestamp real stamp millisecond time.
     */
    public void onGetStreamTime(final long timestamp) {
        // Types other than real play and TF playback ignore the timestamp.
        int playType = getPlayType();

        if (playType == 1) {
            // 判断码流时间是否出现错误
            final long currentMs = System.currentTimeMillis();
            if (DevicePlayer.isInvalidStreamTimestamp(timestamp)) {
                return;
            }

            mDrawStreamTimeMs = timestamp;

            // 判断码流和当前时间的误差
            final long diffMs = Math.abs(currentMs - timestamp);
            // Compares the absolute gap between the stream time and the wall clock with the stall
            // threshold; for example, a stream 10 s behind gives a gap of 10000 ms.
            if (diffMs > PlayerThresholds.stallThresholdMs) {
                AppLog.d("[DevicePlayer]onGetStreamTime: dev=" + mDeviceId
                        + ",streamTime=" + TimeFormatter.format(timestamp)
                        + ",diff=" + diffMs);

                // Records the delay only once per stream; onStreamReady re-arms it.
                if (!isStreamDelayEventRecorded()) {
                    // 首次发现拉流卡顿
                    setStreamDelayEventRecorded(true);
                    PlayEventRecorder.recordStreamDelay(mContext, mDeviceId);
                }
            }
        } else if (playType == 10) {
            // 判断码流时间是否出现错误
            if (DevicePlayer.isInvalidStreamTimestamp(timestamp)) {
                return;
            }
            // 更新回放时间
            mDrawStreamTimeMs = timestamp;
        }
    }

    /**
     * Receive header stream data.
     *
     * @param channel stream channel.
     */
    public void onStreamReady(final int channel) {
        // State 4 also tells a later startRealPlay to keep this state instead of resetting it to
        // 1.
        workFlowStream.setState(4);
        workFlowStream.setChannel(channel);

        setStreamDelayEventRecorded(false);

        // 开始拉流至出图耗时
        final long cost = System.currentTimeMillis() - mStartPlayTime;
        // The cost is measured from the wall-clock start time; the check below skips the no-image
        // event when no start has set mStartPlayTime yet.
        AppLog.d("[DevicePlayer]onStreamReady: dev=[" + mDeviceId + "],chn=[" + channel + "],startTime=["
                + TimeFormatter.format(mStartPlayTime) + "],loading=[" + cost + "ms]");

        // 异常插入UserPlayNoImage
        if (getPlayType() == 1
                && mStartPlayTime != 0
                && cost > PlayerThresholds.loadingThresholdMs) {
            // 记录出图异常事件
            PlayEventRecorder.recordNoImagePlay(mContext, mDeviceId);
            // 记录出图异常日志
            AppLog.i("[DevicePlayer]onStreamReady: dev=[" + mDeviceId + "],chn=[" + channel
                    + "],startTime=[" + TimeFormatter.format(mStartPlayTime)
                    + "],loading=[" + cost + "ms]. InsertUserPlayNoImage.");
        }
    }

    /**
     * For TF playback, pausing also stops the playback and clears mStarted, so resumePlay must
     * start it again; other types are only paused and stay started.
     */
    public void pausePlay() {
        // record
        this.mPausedStreamTimeMs = this.mDrawStreamTimeMs;

        PwSdkPlayerManager.getInstance().pausePlay(mDeviceId);

        final String time = TimeFormatter.format(mPausedStreamTimeMs);
        final int playType = getPlayType();
        AppLog.d("[DevicePlayer]pausePlay() type=[" + playType + "], stream time=[" + time + "].");
        if (playType == 10) {
            this.mStarted = false;
            PwSdkPlayerManager.getInstance().stopTfPlayback(mDeviceId, true);
        }
    }

    /**
     * Guards are checked in order: stop state, real-play type, then mStarted. Any one of them
     * failing cancels the restart, so a stopped or switched player is never restarted.
     */
    public void restartRealPlay(final int definition, final boolean switch3Net) {
        int streamState = workFlowStream.getState();
        int playType = getPlayType();

        AppLog.d("[DevicePlayer][Definition][mediaStartPlay]restartRealPlay - mDeviceId: " + mDeviceId
                + " switch3Net: " + switch3Net + " isFunChnDefinition: " + isFunChnDefinition
                + " definition: " + definition + " decideDefinition: " + decideDefinition
                + " mStarted: " + mStarted + " streamState: " + streamState + " playType: " + playType);

        if (streamState == 11) {
            // 主码流进入stop状态则不会做重试
            AppLog.w("[DevicePlayer][Definition][mediaStartPlay]restartRealPlay - mDeviceId: "
                    + mDeviceId + " streamState == WorkFlowStream.STATE_STOP");
            return;
        }
        if (playType != 1) {
            AppLog.w("[DevicePlayer][Definition][mediaStartPlay]restartRealPlay - mDeviceId: "
                    + mDeviceId + " playType != WorkFlowPlay.STATE_PLAY_REAL");
            return;
        }
        if (!mStarted) {
            AppLog.w("[DevicePlayer][Definition][mediaStartPlay]restartRealPlay - mDeviceId: "
                    + mDeviceId + " mStarted is false");
            return;
        }

        workFlowStream.setState(1);

        // 预设全时变倍镜头
        preSetFullTimeZoomSensor(mDeviceId, mDevice,playType);

        PwSdkPlayerManager.getInstance().startPlay(mDeviceId,
                decideChannel,
                definition,
                isFunChnDefinition,
                switch3Net,
                DataRepoGroup.getInstance().isGroupPlayMode());
        // When the definition changes, the event carries the old and the new value, and the new
        // one becomes the value that later calls compare against.
        if (definition != this.decideDefinition) {
            postDefinitionChanged(mDeviceId, this.decideDefinition, definition);
            this.decideDefinition = definition;
        }

        mLastStartTime = SystemClock.elapsedRealtime();
        frameCount = 0;

        // Reschedules the health check for this restart.
        postDelayEvent(RETRY_START_PLAY_DELAY, getRetryStartPlayRunnable());
    }

    /**
     * TF playback clears the media cache and starts again from the paused stream time at the
     * shared speed; that start proceeds because pausePlay cleared mStarted and closeInvalidPlay
     * sees the same type. Other types map 1 to 0 and 11 to 2, and any other type to -1.
     */
    public void resumePlay() {
        final String time = TimeFormatter.format(this.mPausedStreamTimeMs);
        final int playType = getPlayType();
        AppLog.d("[DevicePlayer]resumePlay() type=[" + playType + "], stream time=[" + time + "].");
        int realPlayType = -1;
        if (playType == 10) {
            PwSdk.PwModuleMedia.clearMediaCache(mDeviceId);
            startTfPlayback(mPausedStreamTimeMs, mTfPlaybackSpeed);
        } else {
            if (playType == 1) {
                realPlayType = 0;
            } else if (playType == 11) {
                realPlayType = 2;
            }
            PwSdkPlayerManager.getInstance().resumePlay(mDeviceId, realPlayType);
        }
    }

    public void setDecideChannel(int decideChannel) {
        this.decideChannel = decideChannel;
    }

    /**
     * Updates the stored definition without posting a change event.
     */
    public void setDecideDefinition(int decideDefinition) {
        this.decideDefinition = decideDefinition;
    }

    public void setFunChnDefinition(boolean funChnDefinition) {
        isFunChnDefinition = funChnDefinition;
    }

    public void setStreamDelayEventRecorded(boolean streamDelayEventRecorded) {
        this.mStreamDelayEventRecorded = streamDelayEventRecorded;
    }

    public void setStreamRotation(final int rotation) {
        PwSdk.PwModuleMedia.setStreamRotation(mDeviceId, rotation);
    }

    public void setStreamSecurity(boolean streamSecurity) {
        this.mStreamSecurity = streamSecurity;
    }

    /**
     * The speed is stored in the static field, so TF restarts and resumes on every instance use
     * it.
     */
    public boolean setTfPlaybackSpeed(final float playSpeed) {
        AppLog.d("[DevicePlayer]setTfPlaybackSpeed: dev=[" + mDeviceId + "], playSpeed=[" + playSpeed + "].");
        mTfPlaybackSpeed = playSpeed;
        return PwSdkPlayerManager.getInstance().setTfPlaybackSpeed(mDeviceId, playSpeed);
    }

    /**
     * Uses the given device id, not this player's id.
     */
    public void setTimeScalePlayFile(int devId, String playFile) {
        PwSdkPlayerManager.getInstance().setCloudPlayFile(devId, playFile);
    }

    /**
     * Cloud start: it presets no zoom sensor and posts no retry, so a cloud stream with no frames
     * is not restarted by this class.
     */
    public void startCloudPlayback(int devId, long playTime, int hiStreamType) {
        AppLog.d("[DevicePlayer]startCloudPlayback() dev=[" + devId + "], time=[" + formatTimestamp(playTime) + "], playCount=[" + hiStreamType + "],playType=[" + getPlayType() + "]");

        closeInvalidPlay(11);
        if (mStarted) {
            AppLog.i("[DevicePlayer]startCloudPlayback: dev=[" + mDeviceId + "],time=["
                    + formatTimestamp(playTime) + "] already started.");
            return;
        }
        mStarted = true;
        changePlayType(11);
        workFlowStream.setState(1);

        // The play time is converted with the phone's default time zone.
        PwModPwTime pwTime = PwModPwTime.newInstance(playTime, TimeZone.getDefault());
        PwSdkPlayerManager.getInstance().startCloudPlayBack(devId, pwTime, hiStreamType);

        mLastStartTime = SystemClock.elapsedRealtime();
        mStartPlayTime = System.currentTimeMillis();
        frameCount = 0;
    }

    /**
     * Despite the parameter name, the int is passed to the SDK as the device argument of the
     * download call.
     */
    public void startCloudPlaybackForDownload(int mac, long deviceTime) {
        closeInvalidPlay(11);

        String formatTime = formatTimestamp(deviceTime);
        if (mStarted) {
            AppLog.i("[DevicePlayer]startCloudPlayback: dev=[" + mDeviceId + "],time=[" + formatTime + "] already started.");
            return;
        }

        AppLog.d("[DevicePlayer]startCloudPlaybackForDownload() dev=[" + mac + "], timestamp = [" + formatTime + "],playType=[" + getPlayType() + "].");

        mStarted = true;
        changePlayType(11);
        workFlowStream.setState(1);

        PwModPwTime pwTime = PwModPwTime.newInstance(deviceTime, TimeZone.getDefault());
        PwSdkPlayerManager.getInstance().downloadCloudPlayBackAlone(mac, pwTime);

        mLastStartTime = SystemClock.elapsedRealtime();
        mStartPlayTime = System.currentTimeMillis();
        frameCount = 0;
    }

    /**
     * Real-time start: it stops any other running type, then starts local play in local mode or
     * network play otherwise, and arms the retry.
     */
    public void startRealPlay(final int definition, boolean forceMainStream) {
        AppLog.d("[DevicePlayer]startRealPlay - definition: " + definition
                + " forceMainStream: " + forceMainStream);

        closeInvalidPlay(1);

        if (mStarted) {
            AppLog.i("[DevicePlayer]startRealPlay - already started, mDeviceId: " + mDeviceId);
            return;
        }

        mStarted = true;
        changePlayType(1);

        mForceMainStream = forceMainStream;

        // Keeps state 4 when the stream is already ready, and otherwise marks it as starting.
        if (workFlowStream.getState() != 4) {
            workFlowStream.setState(1);
        }

        // 播放前预设全时变倍镜头
        preSetFullTimeZoomSensor(mDeviceId, mDevice, 1);

        final PwStatisticReporter reporter = PwStatisticManager.getEventReporter("savePlayLog");
        // In local mode the pending play-log event for this device is cancelled rather than filled
        // in.
        if (PwSdk.PwModuleSystem.isLocalMode()) {
            String mac = null;
            if (mDevice != null) {
                mac = mDevice.getMac();
            }
            AppLog.d("[DevicePlayer]startRealPlay local mode- mDeviceId: " + mDeviceId + " mac: " + mac);
            reporter.cancel(mDeviceId);
            PwSdkPlayerManager.getInstance().startLocalPlay(mDeviceId, mac);
        } else {
            PwSdkPlayerManager.getInstance().startPlay(mDeviceId,
                    decideChannel,
                    definition,
                    isFunChnDefinition,
                    false,
                    DataRepoGroup.getInstance().isGroupPlayMode());
            final PwStatisticReporter.EventBuilder eventBuilder = reporter.update(mDeviceId, "appCode", GlobalBuildConfig.SDK_APP_CODE);
            // update may return null, in which case none of these fields are added to the report.
            if (eventBuilder != null) {
                eventBuilder.put("appVersion", AppUtils.getAppVersion(AppContext.getContext()));
                eventBuilder.put("countryCode", RegionHelper.getRegion().getCountryCode());
                if (mDevice != null) {
                    eventBuilder.put("deviceModel", mDevice.getDeviceParam());
                    eventBuilder.put("uuid", mDevice.getMac());
                }
                eventBuilder.put("firmwareVersion", PwSdkManager.getInstance().getDeviceFirmwareFullVersionFromCache(mDeviceId));
            }
        }

        mLastStartTime = SystemClock.elapsedRealtime();
        mStartPlayTime = System.currentTimeMillis();
        frameCount = 0;
        // Stored after the start so that later restarts compare their definition against this
        // value.
        decideDefinition = definition;

        postDelayEvent(RETRY_START_PLAY_DELAY, getRetryStartPlayRunnable());
    }

    /**
     * 开始回放
     *
     * @param timestamp 回放时间
     * @param speed     回放速度
     */
    public void startTfPlayback(final long timestamp, final float speed) {
        // TF start: the timestamp and speed are kept in static fields so that restartTfPlayback
        // and resumePlay can replay them.
        closeInvalidPlay(10);

        String timeText = formatTimestamp(timestamp);
        if (mStarted) {
            AppLog.i("[DevicePlayer]startTfPlayback: dev=[" + mDeviceId + "],time=[" + timeText + "] already started.");
            return;
        }

        AppLog.d("[DevicePlayer]startTfPlayback: dev=[" + mDeviceId + "], time=[" + timeText + "], speed=[" + speed + "], playType=[" + getPlayType() + "].");

        mStarted = true;
        changePlayType(10);
        workFlowStream.setState(1);

        mTfPlaybackTimestamp = timestamp;
        mTfPlaybackSpeed = speed;

        // 播放前预设全时变倍镜头
        preSetFullTimeZoomSensor(mDeviceId, mDevice, 10);

        PwSdkPlayerManager.getInstance().startTfPlayback(mDeviceId, timestamp, speed);

        mLastStartTime = SystemClock.elapsedRealtime();
        mStartPlayTime = System.currentTimeMillis();
        frameCount = 0;

        postDelayEvent(RETRY_START_PLAY_DELAY, getRetryStartPlayRunnable());
    }

    /**
     * Starts file playback as type 11 without a zoom preset or retry, like the cloud start.
     */
    public void startTimeScaleFilePlay(int mdevId) {
        AppLog.d("[DevicePlayer]startTimeScaleFilePlay() deviceId = [" + mdevId + "], playType=" + getPlayType());

        closeInvalidPlay(11);
        if (mStarted) {
            AppLog.i("[DevicePlayer]startTimeScaleFilePlay: dev=[" + mDeviceId + "] already started.");
            return;
        }
        mStarted = true;
        changePlayType(11);
        workFlowStream.setState(1);

        PwSdkPlayerManager.getInstance().startTimeScaleFilePlay(mdevId);

        mLastStartTime = SystemClock.elapsedRealtime();
        mStartPlayTime = System.currentTimeMillis();
        frameCount = 0;
    }

    /**
     * Clears mStarted and sets state 11 before asking the SDK to stop, so any pending retry or
     * restart cancels itself.
     */
    public void stopCloudPlayback() {
        AppLog.d("[DevicePlayer]stopCloudPlayback: dev=[" + mDeviceId + "],playType=[" + getPlayType() + "].");

        mStarted = false;
        // 更新状态
        workFlowStream.setState(11);

        PwSdkPlayerManager.getInstance().stopCloudPlayBack(mDeviceId);
    }

    /**
     * Stops whichever type is current; any other type leaves everything unchanged.
     */
    public void stopPlay() {
        final int playType = getPlayType();
        AppLog.d("[DevicePlayer]stopPlay: dev=" + mDeviceId + ",playType=" + playType);
        // 10: TF卡回放，1: 实时播放，11: 云回放
        if (playType == 10) {
            stopTfPlayback();
        } else if (playType == 1) {
            stopRealPlay();
        } else if (playType == 11) {
            stopCloudPlayback();
        }
    }

    public void stopRealPlay() {
        AppLog.d("[DevicePlayer]stopRealPlay: dev=" + mDeviceId
                + ",playType=" + getPlayType() + ",streamState=" + workFlowStream.getState());

        // Only this stop path runs under the lock, which keeps the read-and-clear of mStarted and
        // the single thumbnail capture together.
        synchronized (mObjLock) {
            final boolean started = mStarted;
            mStarted = false;

            // A thumbnail is captured only when play was actually running, so repeated stops do
            // not capture again.
            if (started) {
                captureThumb();
            }

            // 更新状态再停止拉流
            workFlowStream.setState(11);

            // The stop state is already set at this point, so a retry runnable that fires during
            // or after the SDK stop cancels instead of restarting.
            PwSdkPlayerManager.getInstance().stopPlay(mDeviceId);

            // 关闭录像服务
            PwSdk.PwModuleMedia.stopRecord(mDeviceId);

            AppLog.d("[DevicePlayer]stopRealPlay: dev=" + mDeviceId + ",playType=" + getPlayType() + " end.");
        }
    }

    /**
     * Also resets the shared static speed to 1 for every instance.
     */
    public void stopTfPlayback() {
        AppLog.d("[DevicePlayer]stopTfPlayback: dev=[" + mDeviceId + "], playType=[" + getPlayType() + "].");

        mStarted = false;
        mTfPlaybackSpeed = 1f;

        // 更新状态
        workFlowStream.setState(11);
        PwSdkPlayerManager.getInstance().stopTfPlayback(mDeviceId, false);
    }

    /**
     * Time-scale file play runs as type 11, so it is stopped the same way as cloud playback.
     */
    public void stopTimeScaleFilePlay() {
        AppLog.d("[DevicePlayer]stopTimeScaleFilePlay() called.");
        stopCloudPlayback();
    }
}
