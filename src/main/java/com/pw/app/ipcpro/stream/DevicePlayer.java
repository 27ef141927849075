/*
 * Runs one camera's video through the player SDK, as live view (type 1), TF-card playback (10) or
 * cloud playback (11), and lets only one of these types run at a time. Each start method first
 * stops a running stream of another type through stopPlayIfNotType. It then marks the player
 * started, sets streamState to opening, calls the SDK, and resets playStartRealtime, startWallTime
 * and frameCount. For live view and TF playback, a shared retry runnable is posted 8 seconds
 * later; if fewer than five frames have arrived, it reopens the stream and posts itself again.
 * onStreamReady, onGetStreamTime and incrementFrameCount feed the readiness, delay and frame-count
 * state that the retry and the statistics rely on.
 */
package com.pw.app.ipcpro.stream;

import app.log2.Logger3;

import app.play.CounterState;
import app.play.WorkFlowStream;

import threading.ThreadExecUtil;

import app.datetime.CalendarUtils;
import app.datetime.DateFormatUtils;

import app.country.StoragePathUtil;

import app.device.AppUtils;

import streamconfig.StreamConstants;

import com.un.componentax.utils.AppContext;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;

import androidx.annotation.Nullable;

import com.calviza.lib_common_base.base.config.GlobalBuildConfig;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoGroup;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.biz.BizFirmwareAbility;
import com.pw.sdk.android.device.DeviceManager;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.player.PwSdkPlayerManager;
import com.pw.sdk.android.repo.DataRepoCountryCode;
import com.pw.sdk.android.repo.DataRepoDevice;
import com.pw.sdk.android.saveloader.PwSqlDataManager;
import com.pw.sdk.android.saveloader.sp.BizSpConfig;
import com.pw.sdk.android.statistic.PwStatisticManager;
import com.pw.sdk.android.statistic.PwStatisticReporter;
import com.pw.sdk.android.stream.PwStreamHandler;
import com.pw.sdk.pwsdkmodel.model.PwDevOrder;
import com.pw.sdk.pwsdkmodel.model.PwDevice;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;
import com.pw.sdk.pwsdkmodel.model.PwModMultiZoomInfo;
import com.pw.sdk.pwsdkmodel.model.PwModPwTime;

import java.util.ArrayList;
import java.util.TimeZone;

/**
 * DevicePlayer: 单设备播放状态机与 SDK 调用封装。
 * <p>
 * 职责：
 * <ul>
 *   <li>维护流状态与播放类型状态</li>
 *   <li>管理 playStartRealtime、frameCount 等播放参数</li>
 *   <li>调用 PwSdkPlayerManager 启动 / 停止实时播放、TF 回放与云回放</li>
 *   <li>开流超时后自动重试</li>
 *   <li>向 SDK 注册缩略图路径、设置图像旋转参数</li>
 *   <li>停止实时播放前截取缩略图</li>
 * </ul>
 */
public class DevicePlayer {

    public final int deviceId;
    /**
     * When null, postDelayed drops every runnable, so no open-stream retry is ever scheduled for
     * this player.
     */
    @Nullable
    public final Handler handler;
    /**
     * Created per device in the constructor; createPlayer sets it up and destroyPlayer releases
     * it.
     */
    public final PwStreamHandler streamHandler;
    // 流状态：1 开流中、4 已就绪、11 已停止
    public final WorkFlowStream streamState = new WorkFlowStream();

    // 播放类型：1 实时播放、10 TF 回放、11 云回放
    public final CounterState playTypeState = new CounterState();

    /**
     * Set by createPlayer and cleared by destroyPlayer; it is only reported through
     * isPlayerCreated, and no play method checks it.
     */
    public volatile boolean playerCreated;
    /**
     * True from a start call until a stop; start methods return early while it is set, and the
     * retry and restart paths refuse to act while it is false.
     */
    public volatile boolean started;
    /**
     * Set when a live stream time first drifts past the threshold and cleared in onStreamReady, so
     * at most one delay record is inserted per ready cycle.
     */
    public volatile boolean playDelayed;
    /**
     * Only stored and read through its accessors; the retry runnable in this class does not
     * consult it.
     */
    public boolean autoRetry;

    /**
     * Monotonic time of the latest open or reopen; the retry runnable measures its 8 s window from
     * here, so each restart pushes the window forward.
     */
    public volatile long playStartRealtime;
    /**
     * Wall-clock start set by start methods but not by restarts; onStreamReady measures loading
     * time from it, and 0 means it was never set.
     */
    public long startWallTime;
    /**
     * Frames since the latest open; the retry runnable treats five or more as a healthy stream.
     */
    public long frameCount = 0;
    /**
     * Built once by getRetryRunnable and reused for every post.
     */
    public Runnable retryRunnable;
    /**
     * Kept from startRealPlay so that a retry outside per-channel definition mode picks definition
     * 0 when true and 1 otherwise.
     */
    public boolean forceMainStream;

    public Context appContext;
    public PwDeviceBase deviceBase;
    public boolean funChnDefinition;
    /**
     * Latest valid stream timestamp, updated only for live view and TF playback; pausePlay copies
     * it.
     */
    public volatile long lastStreamTime;
    /**
     * A TF resume reopens the stream at this time.
     */
    public volatile long pausedStreamTime;

    /**
     * Last definition sent to the SDK for live view; restartRealPlay compares against it before
     * firing the native event, and the retry reuses it for devices with more than three lenses.
     */
    public int decidedDefinition = 0;

    /**
     * Static, so every DevicePlayer shares one speed; stopTfPlayback resets it to 1.0, and
     * restartTfPlayback and resumePlay reuse it.
     */
    public static float playbackSpeed = 1.0F;
    /**
     * Static like the speed; only startTfPlayback sets it, and restartTfPlayback reopens at this
     * time.
     */
    public static long tfPlaybackTime;
    /**
     * Passed to the SDK's startPlay on every live open and reopen.
     */
    public int channelId = 0;

    /**
     * Width and height for channels 0 to 5; onFrameSizeChanged ignores channel ids outside that
     * range.
     */
    public final int[][] channelFrameSizes = new int[6][2]; // w,h

    /**
     * Held only by stopRealPlay.
     */
    public final Object lock = new Object();

    public DevicePlayer(int deviceId, @Nullable Handler handler) {
        Logger3.info("[DevicePlayer]DevicePlayer: " + deviceId + " new Instance@" + Integer.toHexString(hashCode()));
        this.appContext = AppContext.getAppContext();
        this.deviceId = deviceId;
        this.handler = handler;
        this.streamHandler = new PwStreamHandler(deviceId);
        // The device is looked up once; if it is absent, deviceBase stays null, funChnDefinition
        // stays false, and zoom presets and device fields in the play log are skipped.
        this.deviceBase = DeviceManager.getDataSource().getDevice(deviceId);
        if (deviceBase != null) {
            this.funChnDefinition = BizFirmwareAbility.isFunChnDefinition(deviceBase);
            Logger3.info("DevicePlayer [Definition]DevicePlayer - device: " + deviceBase.getMac() + " isFunChnDefinition: " + this.funChnDefinition);
        }
    }

    /**
     * 创建播放器实例（绑定流 Handler 与解码类型）。
     * SDK：PwStreamHandler.setupHandler()；PwSdk.PwModuleMedia.setThumbPathList() 设置缩略图路径。
     */
    public boolean createPlayer(int playType, int subPlayType) {
        streamHandler.setupHandler(playType, subPlayType);
        Logger3.info("[DevicePlayer]createPlayer() dev=[" + deviceId + "] decodeType = [" + playType + "]");
        playerCreated = true;

        // Registers three thumbnail files, indices 0 to 2, with the media module; captureThumb
        // later writes its captures to paths built the same way.
        String userName = AppClient.getInstance().getUserName();
        ArrayList<String> thumbPath = new ArrayList<>();
        for (int i = 0; i <= 2; i++) {
            String deviceThumbnailFile = StoragePathUtil.getDeviceThumbnailFile(appContext, userName, deviceId, i);
            thumbPath.add(deviceThumbnailFile);
        }
        PwSdk.PwModuleMedia.setThumbPathList(deviceId, thumbPath);
        return true;
    }

    /**
     * 释放播放器。
     * SDK：PwStreamHandler.releaseHandler()。
     */
    public boolean destroyPlayer() {
        Logger3.info("[DevicePlayer]destroyPlayer() dev = [" + deviceId + "]");
        playerCreated = false;
        streamHandler.releaseHandler();
        return true;
    }


    /**
     * 执行实时播放：更新状态机 → 预设变焦 → 调用 SDK 播放 → 上报播放日志 → 记录时间 → 延迟重试。
     * SDK：PwSdkPlayerManager.startLocalPlay/startPlay。
     */
    public void startRealPlay(int streamDefinition, boolean forceMainStream) {
        Logger3.info("[DevicePlayer]startRealPlay - definition: " + streamDefinition + " forceMainStream: " + forceMainStream);
        // Runs before the started check so that an active TF or cloud stream is stopped first.
        // Example: with TF playback running, type 10 differs from 1, so stopTfPlayback clears
        // started and live view then starts; a live stream that is already running stays and the
        // call returns at the next check.
        stopPlayIfNotType(1);
        if (started) {
            Logger3.warn("[DevicePlayer]startRealPlay - already started, mDeviceId: " + deviceId);
            return;
        }
        started = true;
        setPlayType(1);
        this.forceMainStream = forceMainStream;
        // A stream already marked ready (4) keeps that state; any other state becomes opening (1).
        if (streamState.getState() != 4) {
            streamState.setState(1);
        }
        // The zoom sensor is preset before the SDK opens the stream.
        preSetFullTimeZoomSensor(deviceId, deviceBase, 1);

        PwStatisticReporter playLogPathReporter = PwStatisticManager.getEventReporter("savePlayLog");
        if (PwSdk.PwModuleSystem.isLocalMode()) {
            String mac = deviceBase != null ? deviceBase.getMac() : null;
            Logger3.info("[DevicePlayer]startRealPlay local mode- mDeviceId: " + deviceId + " mac: " + mac);
            // Local mode opens by MAC, which is null when the device was not found, and cancels
            // this device's pending play-log event instead of filling it.
            playLogPathReporter.cancel(deviceId);
            PwSdkPlayerManager.getInstance().startLocalPlay(deviceId, mac);
        } else {
            boolean isGroupPlayMode = DataRepoGroup.getInstance().isGroupPlayMode();
            // The sub-stream argument is false here; only restartRealPlay, which the retry calls
            // with true, can request the sub stream.
            PwSdkPlayerManager.getInstance().startPlay(deviceId,
                    channelId, streamDefinition, funChnDefinition, false, isGroupPlayMode);

            // The extra log fields are added only when update returns a builder.
            PwStatisticReporter.EventBuilder eventBuilder = playLogPathReporter.update(deviceId, "appCode", GlobalBuildConfig.getAppVersionCode());
            if (eventBuilder != null) {
                eventBuilder.put("appVersion", AppUtils.getVersionName(AppContext.getAppContext()));
                eventBuilder.put("countryCode", DataRepoCountryCode.getInstance().get());
                if (deviceBase != null) {
                    eventBuilder.put("deviceModel", deviceBase.getDeviceParam());
                    eventBuilder.put("uuid", deviceBase.getMac());
                }
                eventBuilder.put("firmwareVersion", PwSdkManager.getInstance().getDeviceFirmwareFullVersionFromCache(deviceId));
            }
        }

        // These resets come after the SDK call, so the retry window and the frame count both start
        // from this open request.
        playStartRealtime = SystemClock.elapsedRealtime();
        startWallTime = System.currentTimeMillis();
        frameCount = 0;
        // Recorded so that restartRealPlay can tell whether a later definition differs.
        decidedDefinition = streamDefinition;
        // Schedules the health check 8 s later; getRetryRunnable hands back the same instance each
        // time.
        postDelayed(8000L, getRetryRunnable());
    }

    /**
     * Reopens an already started live stream at a given definition without the stop and started
     * handling of startRealPlay. It is refused when the stream is stopped (11), when the play type
     * is not live, or when started is false. Unlike startRealPlay it leaves startWallTime alone,
     * so onStreamReady still measures loading from the first start.
     */
    public void restartRealPlay(int maxVideoDefinition, boolean isSubStream) {
        int streamState = this.streamState.getState();
        int playType = getPlayType();
        Logger3.info("[DevicePlayer][Definition][mediaStartPlay]restartRealPlay - mDeviceId: " + deviceId + " switch3Net: " + isSubStream
                + " isFunChnDefinition: " + funChnDefinition + " definition: " + maxVideoDefinition + " decideDefinition: " + decidedDefinition
                + " mStarted: " + started + " streamState: " + streamState + " playType: " + playType);
        if (streamState == 11) {
            Logger3.error("[DevicePlayer][Definition][mediaStartPlay]restartRealPlay - mDeviceId: " + deviceId + " streamState == WorkFlowStream.STATE_STOP");
            return;
        }
        if (playType != 1) {
            Logger3.error("[DevicePlayer][Definition][mediaStartPlay]restartRealPlay - mDeviceId: " + deviceId + " playType != WorkFlowPlay.STATE_PLAY_REAL");
            return;
        }
        if (!started) {
            Logger3.error("[DevicePlayer][Definition][mediaStartPlay]restartRealPlay - mDeviceId: " + deviceId + " mStarted is false");
            return;
        }
        // Forced back to opening even from ready, unlike startRealPlay.
        this.streamState.setState(1);

        preSetFullTimeZoomSensor(deviceId, deviceBase, playType);
        // isSubStream is passed through as given; the retry always passes true.
        PwSdkPlayerManager.getInstance().startPlay(deviceId, channelId,
                maxVideoDefinition, funChnDefinition, isSubStream, DataRepoGroup.getInstance().isGroupPlayMode());

        // The native event fires only when the definition changes. deviceId goes in as the event
        // code, then the previous and the new definition.
        if (maxVideoDefinition != decidedDefinition) {
            notifyNativeEvent(deviceId, decidedDefinition, maxVideoDefinition);
            decidedDefinition = maxVideoDefinition;
        }
        // Each reopen restarts the 8 s window and posts another check, so retries repeat every 8 s
        // until five frames arrive, the stream stops or started is cleared.
        playStartRealtime = SystemClock.elapsedRealtime();
        frameCount = 0;
        postDelayed(8000L, getRetryRunnable());
    }

    /**
     * 启动 TF 回放，并记录回放时间与倍速供重试使用。
     * SDK：PwSdkPlayerManager.startTfPlayback() 启动回放流。
     */
    public void startTfPlayback(long offsetTimeStamp, float speed) {
        // Stops a live or cloud stream that is running before the started check below.
        stopPlayIfNotType(10);
        String streamTimeText = formatStreamTime(offsetTimeStamp);
        if (started) {
            Logger3.warn("[DevicePlayer]startTfPlayback: dev=[" + deviceId + "],time=[" + streamTimeText + "] already started.");
            return;
        }
        Logger3.info("[DevicePlayer]startTfPlayback: dev=[" + deviceId + "], time=[" + streamTimeText + "], speed=[" + speed + "], playType=[" + getPlayType() + "].");
        started = true;
        setPlayType(10);
        streamState.setState(1);

        // Kept in the static fields so that restartTfPlayback reopens at the same point and speed.
        DevicePlayer.tfPlaybackTime = offsetTimeStamp;
        playbackSpeed = speed;
        preSetFullTimeZoomSensor(deviceId, deviceBase, 10);
        // 设置设备时间和播放回放参数
        PwModPwTime pwTime = PwModPwTime.newInstance(offsetTimeStamp, TimeZone.getDefault());
        // The offset is converted with the phone's default time zone, as restartTfPlayback and
        // resumePlay also do.
        PwSdkPlayerManager.getInstance().startTfPlayback(deviceId, pwTime, speed);
        playStartRealtime = SystemClock.elapsedRealtime();
        startWallTime = System.currentTimeMillis();
        frameCount = 0;
        postDelayed(8000L, getRetryRunnable());
    }

    /**
     * 将已开始的播放切换为 TF 回放。
     * SDK：PwSdkPlayerManager.changeToTfPlayback()。
     */
    public void changeToTfPlayback(long offsetTimeStamp) {
        Logger3.info("[DevicePlayer]changeToTfPlayback: dev=" + deviceId + ",playType=" + getPlayType() +",streamState=" + streamState.getState());
        // Needs a started stream of any type and switches it in place. It skips stopPlayIfNotType,
        // leaves tfPlaybackTime and playbackSpeed unchanged and posts no retry, so a later
        // restartTfPlayback reopens at the time given to the last startTfPlayback.
        if (!started) {
            Logger3.error("[DevicePlayer]changeToTfPlayback() not started.");
            return;
        }
        setPlayType(10);
        streamState.setState(1);

        preSetFullTimeZoomSensor(deviceId, deviceBase, 10);
        PwModPwTime pwTime = PwModPwTime.newInstance(offsetTimeStamp, TimeZone.getDefault());
        // 切换失败时等待 50ms 后再试一次
        boolean success = PwSdkPlayerManager.getInstance().changeToTfPlayback(deviceId, pwTime);
        if (!success) {
            ThreadExecUtil.sleep(50L);
            PwSdkPlayerManager.getInstance().changeToTfPlayback(deviceId, pwTime);
        }
        playStartRealtime = SystemClock.elapsedRealtime();
        startWallTime = System.currentTimeMillis();
        frameCount = 0;
    }

    /**
     * 启动时间轴文件播放。
     * SDK：PwSdkPlayerManager.startTimeScaleFilePlay()。
     */
    public void startTimeScaleFilePlay(int deviceId) {
        Logger3.info("[DevicePlayer]startTimeScaleFilePlay() deviceId = [" + deviceId + "], playType=" + getPlayType());
        stopPlayIfNotType(11);
        if (started) {
            Logger3.warn("[DevicePlayer]startTimeScaleFilePlay: dev=[" + this.deviceId + "] already started.");
            return;
        }

        // Uses the cloud type 11, so stopCloudPlayback ends this stream; no zoom preset is done
        // and no retry is posted, and the retry runnable ignores type 11 anyway.
        started = true;
        setPlayType(11);
        streamState.setState(1);
        PwSdkPlayerManager.getInstance().startTimeScaleFilePlay(deviceId);
        playStartRealtime = SystemClock.elapsedRealtime();
        startWallTime = System.currentTimeMillis();
        frameCount = 0;
    }

    /**
     * 启动指定时间点的云端录像播放。
     * SDK：PwSdkPlayerManager.startCloudPlayBack()。
     */
    public void startCloudPlayback(int deviceId, long offsetTimeStamp, int type) {
        Logger3.info("[DevicePlayer]startCloudPlayback() dev=[" + deviceId + "], time=[" + formatStreamTime(offsetTimeStamp) + "], playCount=[" + type + "],playType=[" + getPlayType() + "]");
        stopPlayIfNotType(11);
        if (started) {
            Logger3.warn("[DevicePlayer]startCloudPlayback: dev=[" + this.deviceId + "],time=[" + formatStreamTime(offsetTimeStamp) + "] already started.");
            return;
        }

        started = true;
        setPlayType(11);
        streamState.setState(1);
        PwModPwTime pwTime = PwModPwTime.newInstance(offsetTimeStamp, TimeZone.getDefault());
        // type goes to the SDK unchanged as its third argument; the log above only labels it
        // playCount.
        PwSdkPlayerManager.getInstance().startCloudPlayBack(deviceId, pwTime, type);
        playStartRealtime = SystemClock.elapsedRealtime();
        startWallTime = System.currentTimeMillis();
        frameCount = 0;
    }

    /**
     * 以下载方式单独拉取云端录像。
     * SDK：PwSdkPlayerManager.downloadCloudPlayBackAlone()。
     */
    public void startCloudPlaybackForDownload(int deviceId, long timestamp) {
        // Download also uses type 11, so it shares the cloud stop path and is never retried.
        stopPlayIfNotType(11);
        String streamTimeText = formatStreamTime(timestamp);
        if (started) {
            Logger3.warn("[DevicePlayer]startCloudPlayback: dev=[" + this.deviceId + "],time=[" + streamTimeText + "] already started.");
            return;
        }
        Logger3.info("[DevicePlayer]startCloudPlaybackForDownload() dev=[" + deviceId + "], timestamp = [" + streamTimeText + "],playType=[" + getPlayType() + "].");
        started = true;
        setPlayType(11);
        streamState.setState(1);

        PwModPwTime pwTime = PwModPwTime.newInstance(timestamp, TimeZone.getDefault());
        PwSdkPlayerManager.getInstance().downloadCloudPlayBackAlone(deviceId, pwTime);
        playStartRealtime = SystemClock.elapsedRealtime();
        startWallTime = System.currentTimeMillis();
        frameCount = 0;
    }

    /**
     * 暂停播放并记录暂停时的流时间；TF 回放同时停止回放流。
     * SDK：PwSdkPlayerManager.pausePlay()；PwSdkPlayerManager.stopTfPlayback()。
     */
    public void pausePlay() {
        // lastStreamTime is saved before pausing so that a TF resume restarts where the picture
        // stopped; for other types the value is only logged.
        pausedStreamTime = lastStreamTime;
        PwSdkPlayerManager.getInstance().pausePlay(deviceId);
        String streamTimeText = CalendarUtils.formatDateTime(pausedStreamTime);
        int playType = getPlayType();
        Logger3.info("[DevicePlayer]pausePlay() type=[" + playType + "], stream time=[" + streamTimeText + "].");
        // For TF the SDK stream is closed with true and started is cleared, so resumePlay can pass
        // startTfPlayback's started check. Unlike stopTfPlayback, this leaves streamState and
        // playbackSpeed untouched.
        if (playType == 10) {
            started = false;
            PwSdkPlayerManager.getInstance().stopTfPlayback(deviceId, true);
        }
    }

    /**
     * 恢复播放：TF 回放从暂停时间点重新开流，其他类型调用 SDK 恢复。
     * SDK：PwSdk.PwModuleMedia.clearMediaCache()；PwSdkPlayerManager.resumePlay()。
     */
    public void resumePlay() {
        String streamTimeText = CalendarUtils.formatDateTime(pausedStreamTime);
        int playType = getPlayType();
        Logger3.info("[DevicePlayer]resumePlay() type=[" + playType + "], stream time=[" + streamTimeText + "].");

        // A TF resume clears cached media and reopens at pausedStreamTime with the kept speed.
        // Example: paused at 2x → startTfPlayback(pausedStreamTime, 2.0); the type is still 10, so
        // its stopPlayIfNotType does nothing.
        if (playType == 10) {
            PwSdk.PwModuleMedia.clearMediaCache(deviceId);
            startTfPlayback(pausedStreamTime, playbackSpeed);
            return;
        }
        // Maps the play type to the SDK resume state: live 1 gives 0, cloud 11 gives 2, and
        // anything else gives -1.
        int playState = -1;
        if (playType == 1) {
            playState = 0;
        } else if (playType == 11) {
            playState = 2;
        }
        PwSdkPlayerManager.getInstance().resumePlay(deviceId, playState);
    }

    /**
     * 停止实时流，若此前已开始则先截取缩略图。
     * SDK：PwSdkPlayerManager.stopPlay()；PwSdk.PwModuleMedia.stopRecord()。
     */
    public void stopRealPlay() {
        Logger3.info("[DevicePlayer]stopRealPlay: dev=" + deviceId + ",playType=" + getPlayType() + ",streamState=" + streamState.getState());
        // Both stops run under lock, and the first clears started, so a concurrent second stop
        // sees false and does not capture again.
        synchronized (lock) {
            boolean wasStarted = started;
            started = false;
            if (wasStarted) {
                // The capture runs before stopPlay, while the stream is still open.
                captureThumb();
            }
            streamState.setState(11);
            PwSdkPlayerManager.getInstance().stopPlay(deviceId);
            // Recording is stopped after the stream itself.
            PwSdk.PwModuleMedia.stopRecord(deviceId);
            Logger3.info("[DevicePlayer]stopRealPlay: dev=" + deviceId + ",playType=" + getPlayType() + " end.");
        }
    }

    /**
     * 播放类型不同且已开始时先停掉旧流，保证不会叠加播放。
     */
    public final void stopPlayIfNotType(int stateStop) {
        // Example: with TF running (10) and started, a call with 1 stops TF; a call with 10, or
        // any call while nothing is started, does nothing.
        if (getPlayType() == stateStop) return;
        if (!started) return;
        stopPlay();
    }

    /**
     * 按当前播放类型停止播放。
     */
    public void stopPlay() {
        int playType = getPlayType();

        Logger3.info("[DevicePlayer]stopPlay: dev=" + deviceId + ",playType=" + playType);
        // Any other play type value stops nothing.
        if (playType == 1) {
            stopRealPlay();
        } else if (playType == 10) {
            stopTfPlayback();
        } else if (playType == 11) {
            stopCloudPlayback();
        }
    }

    /**
     * 停止时间轴文件播放，等同于停止云端录像播放。
     */
    public void stopTimeScaleFilePlay() {
        Logger3.info("[DevicePlayer]stopTimeScaleFilePlay() called.");
        stopCloudPlayback();
    }

    /**
     * 停止云端录像播放流。
     * SDK：PwSdkPlayerManager.stopCloudPlayBack(deviceId)。
     */
    public void stopCloudPlayback() {
        Logger3.info("[DevicePlayer]stopCloudPlayback: dev=[" + deviceId + "],playType=[" + getPlayType() + "].");
        // Also ends time-scale and download playback, which use the same type 11.
        started = false;
        streamState.setState(11);
        PwSdkPlayerManager.getInstance().stopCloudPlayBack(deviceId);
    }

    /**
     * 停止 TF 回放并将倍速重置为默认值。
     * SDK：PwSdkPlayerManager.stopTfPlayback() 关闭回放流。
     */
    public void stopTfPlayback() {
        Logger3.info("[DevicePlayer]stopTfPlayback: dev=[" + deviceId + "], playType=[" + getPlayType() + "].");
        started = false;
        // Resets the static speed for every instance; pausePlay does not go through here, which is
        // why the speed survives a TF pause.
        playbackSpeed = 1.0F;
        streamState.setState(11);
        // Passes false, where pausePlay passes true.
        PwSdkPlayerManager.getInstance().stopTfPlayback(deviceId, false);
    }

    /**
     * 设置 TF 回放倍速。
     * SDK：PwSdkPlayerManager.setTfPlaybackSpeed()。
     */
    public boolean setTfPlaybackSpeed(float playSpeed) {
        Logger3.info("[DevicePlayer]setTfPlaybackSpeed: dev=[" + deviceId + "], playSpeed=[" + playSpeed + "].");
        // Stored before the SDK call and kept even if the call returns false, so later restarts
        // and resumes use this speed.
        playbackSpeed = playSpeed;
        return PwSdkPlayerManager.getInstance().setTfPlaybackSpeed(deviceId, playSpeed);
    }

    /**
     * 设置播放通道。
     */
    public void setChannelId(int channelIdid) {
        this.channelId = channelIdid;
    }

    /**
     * 更新当前设备的 funChn 判定结果。
     */
    public void setFunChnDefinition(boolean funChnDefinition) {
        this.funChnDefinition = funChnDefinition;
    }

    /**
     * 确定清晰度判决结果。
     */
    public void setDecidedDefinition(int decidedResolution) {
        this.decidedDefinition = decidedResolution;
    }

    /**
     * 记录是否自动重试。
     */
    public void setAutoRetry(boolean autoRetry) {
        this.autoRetry = autoRetry;
    }


    public void setPlayDelayed(boolean playDelayed) {
        this.playDelayed = playDelayed;
    }

    public boolean isPlayerCreated() {
        return playerCreated;
    }

    /**
     * Each post wraps the runnable in a new PwPlayManager.WeakRunnable; with a null handler
     * nothing is scheduled.
     */
    public final void postDelayed(long delayTime, Runnable runnable) {
        if (handler != null) {
            handler.postDelayed(new PwPlayManager.WeakRunnable(runnable), delayTime);
        }
    }

    public boolean isStarted() {
        return started;
    }

    public boolean isPlayDelayed() {
        return playDelayed;
    }

    public boolean isAutoRetry() {
        return autoRetry;
    }

    public boolean isFunChnDefinition() {
        return funChnDefinition;
    }


    /**
     * True for TF (10) and for every type-11 use: cloud, time-scale and download.
     */
    public boolean isPlaybackType() {
        return (playTypeState.getState() == 10)
                || (playTypeState.getState() == 11);
    }

    /**
     * 获取当前播放类型状态。
     */
    public int getPlayType() {
        return playTypeState.getState();
    }

    /**
     * 获取当前流状态的副本。
     */
    public WorkFlowStream copyStreamState() {
        return streamState.clone();
    }

    /**
     * 格式化流时间戳，主要用于日志输出。
     */
    public final String formatStreamTime(long timestamp) {
        return CalendarUtils.formatDateTime(timestamp);
    }


    /**
     * 获取上一次的清晰度判决结果。
     */
    public int getDecidedDefinition() {
        return decidedDefinition;
    }

    /**
     * 处理流时间戳更新：记录有效的流时间，实时流与本地时间相差超过阈值时记录一次播放延迟。
     * SDK：PwSqlDataManager.insertUserPlayDelay()。
     */
    public void onGetStreamTime(long timestamp){
        int playType = getPlayType();
        // Only live (1) and TF (10) timestamps are handled; for cloud types lastStreamTime stays
        // unchanged.
        if(playType == 1){
            final long now = System.currentTimeMillis();
            if (isInvalidStreamTime(timestamp)) {
                return;
            }
            lastStreamTime = timestamp;
            // The difference is absolute, so a stream running ahead of the phone clock counts as
            // well as one lagging behind. Example: now is 12:00:10 and the stream says 12:00:02,
            // giving diff 8000 ms, which counts as a delay if it exceeds streamDiffThreshold.
            long diffToLocal = Math.abs(now - timestamp);
            if (diffToLocal > StreamConstants.streamDiffThreshold) {
                Logger3.info("[DevicePlayer]onGetStreamTime: dev=" + deviceId + ",streamTime=" + formatStreamTime(timestamp) + ",diff=" + diffToLocal);
                // Only the first crossing inserts a record; onStreamReady clears the flag again.
                if (!isPlayDelayed()) {
                    setPlayDelayed(true);
                    PwSqlDataManager.insertUserPlayDelay(appContext, deviceId);
                }
            }
        }else if(playType == 10){
            // 处理回放场景
            if (isInvalidStreamTime(timestamp)) {
                return;
            }
            lastStreamTime = timestamp;
        }
    }

    public static boolean isInvalidStreamTime(long timestamp){
        // A timestamp counts as unset when its compact date text starts with 1970 or 2017; both
        // branches of onGetStreamTime drop such times without updating lastStreamTime.
        String s = DateFormatUtils.formatCompactDate(timestamp);
        return s.startsWith("1970") || s.startsWith("2017");
    }

    public final void setPlayType(int i) {
        playTypeState.setState(i);
    }

    /**
     * 流就绪回调：更新流状态并记录加载耗时，实时流加载过久时记录一次无图。
     */
    public void onStreamReady(int channelIdid) {
        // Marks the stream ready (4), a state that startRealPlay then keeps, and records which
        // channel became ready.
        streamState.setState(4);
        streamState.markReady(channelIdid);
        setPlayDelayed(false); // 清除延迟标记
        // Measured from startWallTime, which restarts do not update. Example: started at wall time
        // T, retried at T+8000 and ready at T+9500 gives diff 9500 ms.
        long diff = System.currentTimeMillis() - startWallTime;
        Logger3.info("[DevicePlayer]onStreamReady: dev=["+deviceId+"],chn=["+channelIdid+"],startTime=["+formatStreamTime(startWallTime)+"],loading=[" + diff + "ms]");
        if (getPlayType() == 1) {
            // Only live view records the no-image entry, and not when startWallTime was never set.
            if (startWallTime != 0 && diff > StreamConstants.imageLoadingThreshold) {
                PwSqlDataManager.insertUserPlayNoImage(appContext, deviceId);
                Logger3.warn("[DevicePlayer]onStreamReady: dev=["+deviceId+"],chn=["+channelIdid+"],startTime=["+formatStreamTime(startWallTime)+"],loading=[" + diff + "ms]. InsertUserPlayNoImage.");
            }
        }
    }

    /**
     * 记录各通道的画面尺寸。
     */
    public void onFrameSizeChanged(int channelIdid, int width, int height) {
        Logger3.info("DevicePlayer [frameSize]onFrameSizeChanged - deviceId: " + deviceId + " channelId: " + channelIdid + " width: " + width + " height: " + height);
        // Channel ids outside 0 to 5 are logged and dropped.
        if (channelIdid >= 0 && channelIdid < channelFrameSizes.length) {
            int[] frameSize = channelFrameSizes[channelIdid];
            frameSize[0] = width;          // 宽
            frameSize[1] = height;         // 高
        }
    }

    /**
     * 累计收到的帧数，重试任务据此判断流是否正常。
     */
    public void incrementFrameCount() {
        // Reset to 0 by every start and restart, so only frames since the latest open count.
        frameCount++;
    }

    /**
     * 设置该设备视频流的旋转角度。
     * SDK：PwSdk.PwModuleMedia.setStreamRotation()。
     */
    public void setStreamRotation(int angle) {
        PwSdk.PwModuleMedia.setStreamRotation(deviceId, angle);
    }

    /**
     * 开流超时重试任务：开流 8 秒后帧数仍不足时按播放类型重新开流。
     */
    public Runnable getRetryRunnable() {
        // Created lazily and reused, so every post runs the same checks; stale posts are filtered
        // out by the elapsed-time check below.
        if (retryRunnable == null) {
            retryRunnable = new Runnable() {
                @Override
                public void run() {
                    long passed = SystemClock.elapsedRealtime() - playStartRealtime;
                    // A restart since this post moved playStartRealtime, and the newer post will
                    // do the check. Example: start at 0 and restart at 3000; the first post fires
                    // at 8000 with passed 5000 and returns, and the second fires at 11000 with
                    // passed 8000 and proceeds.
                    if (passed < 8000L) {//8S
                        Logger3.info("[DevicePlayer]getRetryStartPlayRunnable: dev=" + deviceId + ",only delay=[" + passed + "ms]retry cancel.");
                        return;
                    }
                    // Five or more frames since the last open means the stream is flowing, so
                    // nothing is retried.
                    if (frameCount >= 5) {
                        Logger3.info("[DevicePlayer]getRetryStartPlayRunnable: dev=" + deviceId + ",frameCount=[" + frameCount + "]stream healthily. retry cancel.");
                        return;
                    }
                    int curState = streamState.getState();
                    if (curState == 11) {
                        Logger3.info("[DevicePlayer]getRetryStartPlayRunnable: dev=" + deviceId + ",stream=[" + curState + "] postClose. retry cancel.");
                        return;
                    }
                    if (!isStarted()) {
                        Logger3.info("[DevicePlayer]getRetryStartPlayRunnable: dev=" + deviceId + " not in start.");
                        return;
                    }
                    int playType = getPlayType();

                    if (playType == 1) {
                        boolean isGroupPlayMode = DataRepoGroup.getInstance().isGroupPlayMode();
                        Logger3.info("[DevicePlayer]getRetryStartPlayRunnable dev=[" + deviceId + "], isFunChnDefinition=[" + funChnDefinition + "], isGroupPlayMode=[" + isGroupPlayMode + "].");
                        int streamDefinition;
                        // Without per-channel definition, or in group play, the retry uses 0 when
                        // forceMainStream is set and 1 otherwise. With it, devices of up to three
                        // lenses, or an unknown device, use 0 and the rest reuse
                        // decidedDefinition.
                        if(!funChnDefinition || isGroupPlayMode){
                            streamDefinition = forceMainStream ? 0 : 1;
                        }else{
                            streamDefinition = deviceBase == null || deviceBase.getLensNum() <= 3 ? 0
                                    : getDecidedDefinition();
                        }
                        // Asks for the sub stream; restartRealPlay then posts the next check.
                        restartRealPlay(streamDefinition, true);
                    } else if (playType == 10) {
                        // Type 11 streams are never retried.
                        restartTfPlayback();
                    }
                }
            };
        }
        return retryRunnable;
    }

    /**
     * 回放重试：按记录的 TF 回放时间点与倍速重新开流。
     * SDK：PwSdkPlayerManager.startTfPlayback()。
     */
    public final void restartTfPlayback() {
        Logger3.info("[DevicePlayer]restartTfPlayback: dev=[" + deviceId + "],playType=[" + getPlayType() + "].");
        // Uses the same refusal rules as restartRealPlay: a stopped stream, a non-TF type, or
        // started being false.
        int curState = streamState.getState();
        if (curState == 11) {
            Logger3.info("[DevicePlayer]restartTfPlayback: dev=" + deviceId + ",stream=[" + curState + "]retry cancel.");
            return;
        }
        int playType = getPlayType();
        if (playType != 10) {
            Logger3.info("[DevicePlayer]restartTfPlayback: dev=[" + deviceId + "],playType=[" + playType + "]retry cancel.");
            return;
        }

        if (!isStarted()) {
            Logger3.info("[DevicePlayer]restartTfPlayback: dev=[" + deviceId + "] already stopped.");
            return;
        }
        Logger3.info("[DevicePlayer]restartTfPlayback begin dev=" + deviceId);

        streamState.setState(1);

        preSetFullTimeZoomSensor(deviceId, deviceBase, playType);
        // Reopens at the static tfPlaybackTime rather than lastStreamTime, so a retry restarts
        // from the originally requested point.
        PwModPwTime time = PwModPwTime.newInstance(DevicePlayer.tfPlaybackTime, TimeZone.getDefault());
        PwSdkPlayerManager.getInstance().startTfPlayback(deviceId, time, DevicePlayer.playbackSpeed);

        playStartRealtime = SystemClock.elapsedRealtime();
        frameCount = 0;
        Logger3.info("[DevicePlayer]restartTfPlayback end dev=" + deviceId);
        // Keeps the retry chain going every 8 s while frames stay below five.
        postDelayed(8000L, getRetryRunnable());
    }

    /**
     * 全时变焦设备开流前，根据上次记录的变焦等级预设镜头传感器。
     * SDK：PwSdkManager.setIpcSwitchZoomSensor()。
     */
    public final void preSetFullTimeZoomSensor(int deviceId, PwDeviceBase deviceBase, int playType) {
        if (deviceBase == null) {
            Logger3.error("[DevicePlayer]preSetFullTimeZoomSensor() cancel, dev = [" + deviceId + "] info is null.");
            return;
        }
        // Only full-time-zoom devices are touched; other devices return without any SDK call.
        if (deviceBase.isSupportIpcFullTimeZoom()) {
            int zoomSensor = 0;
            // For non-live playback on devices whose playback zoom grade is sold, an order that is
            // not valid for ability 11 at the current time forces sensor 0.
            if (playType != 1 && deviceBase.isPlaybackZoomGradeForSale()) {
                PwDevOrder devOrder = PwSdkManager.getInstance().getDevOrderFromCache(deviceId);
                if (!PwDevOrder.isAbilityOrderValid(11, devOrder, System.currentTimeMillis())) {
                    // The SDK call is made inside this log message, so removing or editing the log
                    // line also removes the sensor switch.
                    Logger3.info("[DevicePlayer]preSetFullTimeZoomSensor() dev = [" + deviceId + "] playType = [" + playType
                            + "] reset to sensor 0, response = ["
                            + PwSdkManager.getInstance().setIpcSwitchZoomSensor(deviceId, 0) + "] order=[" + devOrder
                            + "].");
                    return;
                }
            }
            int lastZoomGrade = BizSpConfig.getUserDeviceFullTimeZoomGrade(appContext, deviceId);
            // No stored grade above 0 means nothing is preset and the sensor is left as it is.
            if (lastZoomGrade <= 0) {
                Logger3.info("[DevicePlayer]preSetFullTimeZoomSensor() cancel, dev = [" + deviceId + "] lastGrade = ["
                        + lastZoomGrade + "].");
                return;
            }
            PwModMultiZoomInfo multiZoomInfo = BizSpConfig.getDeviceMultiZoomInfo(appContext, deviceId);
            if (multiZoomInfo == null) {
                Logger3.error("[DevicePlayer]preSetFullTimeZoomSensor() dev=[" + deviceId + "] lastZoomGrade=["
                        + lastZoomGrade + "], IpcFullTimeZoom zoom info is null.");
                return;
            }
            // Example: with switch grade 3, a stored grade of 2 sets sensor 0, while 3 or 5 sets
            // sensor 1.
            if (lastZoomGrade >= multiZoomInfo.getSwitchGrade()) {
                zoomSensor = 1;
            }
            // As above, the sensor is set only through the SDK call inside this log message.
            Logger3.info("[DevicePlayer]preSetFullTimeZoomSensor() dev = [" + deviceId + "] setZoomSensor = [" + zoomSensor
                    + "] response = [" + PwSdkManager.getInstance().setIpcSwitchZoomSensor(deviceId, zoomSensor) + "].");
        }
    }

    /**
     * 按镜头截取缩略图并通知缩略图更新。
     * SDK：PwSdk.PwModuleMedia.capture()。
     */
    public void captureThumb() {
        // Reads fresh device info from the data source rather than deviceBase, and casts the
        // result to PwDevice.
        PwDevice thatDevice = (PwDevice) DeviceManager.getDataSource().getDevice(deviceId);
        Logger3.info("DevicePlayer [capture]captureThumb- mDeviceId: " + deviceId);
        if (thatDevice == null) {
            Logger3.info("DevicePlayer [capture]captureThumb- device is null");
            return;
        }
        int lenNum = thatDevice.getLensNum();
        // Mono gun-ball devices capture exactly two lenses, and zoomType 3 drops one. Example:
        // zoomType 3 with three lenses captures channels 0 and 1.
        if (thatDevice.isSupportMonoGunBall()) {
            lenNum = 2;
        } else if (thatDevice.getZoomType() == 3) {
            lenNum = lenNum - 1;
        }
        // 逐个镜头截取缩略图
        final String userName = AppClient.getInstance().getUserName();
        for (int lenNumI = 0; lenNumI < lenNum; lenNumI++) {
            String deviceThumbnailFile = StoragePathUtil.getDeviceThumbnailFile(appContext, userName, deviceId, lenNumI);
            Logger3.info("DevicePlayer [capture]captureThumb- lenNumI: " + lenNumI + " filePath: " + deviceThumbnailFile);
            PwSdk.PwModuleMedia.capture(deviceId, lenNumI, deviceThumbnailFile, true, false);
        }
        // The linked gun is captured from channel 4 but written to thumbnail index 2, the same
        // file that lens 2 would use.
        if (thatDevice.isUnitGun() && thatDevice.isUnitEnabled()) {//枪球联动
            String deviceThumbnailFile = StoragePathUtil.getDeviceThumbnailFile(appContext, userName, deviceId, 2);
            Logger3.info("DevicePlayer [capture]captureThumb- isUnitGun && isUnitEnabled  filePath: " + deviceThumbnailFile);
            PwSdk.PwModuleMedia.capture(deviceId, 4, deviceThumbnailFile, true, false);
        }
        // Unit gun-ball adds channels 4 and 5, and multi gun-ball adds channels 0 through
        // getLensNum() inclusive (three lenses give 0, 1, 2, 3). Each file is named by its channel
        // id.
        if ((thatDevice.isSupportUnitGunBall() || thatDevice.isSupportMulGunBall()) && thatDevice.isUnitVideoEnabled()) {
            ArrayList<Integer> cids = new ArrayList<>();
            if (thatDevice.isSupportUnitGunBall()) {
                cids.add(4);
                cids.add(5);
            } else if (thatDevice.isSupportMulGunBall()) {
                for (int lenIndex = 0; lenIndex < thatDevice.getLensNum() + 1; lenIndex++) {
                    cids.add(lenIndex);
                }
            }
            for (int cid : cids) {
                String filePath = StoragePathUtil.getDeviceThumbnailFile(appContext, userName, deviceId, cid);
                Logger3.info("DevicePlayer [capture]captureThumb- unit guns ball  cid: " + cid + " filePath: " + filePath);
                PwSdk.PwModuleMedia.capture(deviceId, cid, filePath, true, false);
            }
        }
        // Notified once, after all captures have been requested.
        notifyThumbUpdated(deviceId);
    }

    public final void notifyThumbUpdated(int deviceId) {
        // Posts the device id to the thumbnail LiveData, then asks for this device's list item to
        // be refreshed.
        DataRepoDevice.getInstance().liveDataDeviceThumb.postValue(deviceId);
        // 触发刷新
        DataRepoDevice.getInstance().notifyRefreshDeviceItem(deviceId, "DevicePlayer notifyThumbUpdated");
    }

    /**
     * 清晰度判决结果变化时通过 Native 回调上报事件。
     */
    public final void notifyNativeEvent(int code, int videoType, int decodeType) {
        // The event id is fixed, and the three arguments are passed on in order.
        PwSdk.getCbNative().onEvent(50000001,
                code, videoType, decodeType);
    }

}
