/*
 * Routes playback commands for many devices to per-device DevicePlayer objects, kept in a
 * concurrent map keyed by device id and created on first use by the per-device methods. init
 * registers the SDK media and old-password subscribers and starts a HandlerThread whose Handler is
 * given to each new DevicePlayer. release stops and destroys every player, clears the map and
 * listeners, unregisters the subscribers and quits that thread; a repeated init or release is
 * ignored. SDK media callbacks come in through the inner subscriber, which updates the matching
 * player and fans state changes out to registered StreamStateListeners. A single-thread executor
 * runs background work in order, and waitWorkFinish blocks until the work queued before it has
 * finished.
 */
package com.pw.sdk.android.ext.stream;

import app.log2.AppLog;

import WorkFlowHolder.PlayWorkFlow;
import WorkFlowHolder.StreamWorkFlow;

import app.log2.Logger;

import ThumbnailHolder.ThumbnailManager;

import android.os.Handler;
import android.os.HandlerThread;

import androidx.annotation.NonNull;

import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkCb;
import app.check.ObjectUtil;
import com.pw.sdk.android.cb.ICallbackP0;
import com.pw.sdk.android.player.PwSdkPlayerManager;
import com.pw.sdk.android.statistic.PwStatisticManager;
import com.pw.sdk.android.statistic.PwStatisticReporter;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.un.utilax.livedata.LiveDataSetDirect;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class PwPlayManager {

    private static final String TAG = "PwPlayManager";

    /**
     * The same final instance is registered in init and unregistered in release.
     */
    private final PwSdkCb.PwMediaSubscriber mediaSubscriber = new InternalMediaSubscriber();
    /**
     * Registered and unregistered alongside mediaSubscriber; during playback it returns without
     * resetting anything.
     */
    PwSdkCb.PwDeviceStreamPswdBeOldSubscriber oldPwdSubscriber = new InternalPswdBeOldSubscriber();

    /**
     * Read and written only inside the synchronized init and release, which flip it so that a
     * second call of either one returns early.
     */
    private boolean mIsInit = false;
    /**
     * A ConcurrentHashMap lets callers and SDK callbacks read players without taking the lock;
     * mDevicePlayerLock only makes sure a missing entry is created once.
     */
    private final Map<Integer, DevicePlayer> mDevicePlayerMap = new ConcurrentHashMap<>();
    private final Object mDevicePlayerLock = new Object();

    /**
     * It has one thread, so runnables from runOnWorkThread and the waitWorkFinish markers run one
     * at a time, in the order they were submitted.
     */
    private final ExecutorService mWorkExecutor = Executors.newSingleThreadExecutor();
    /**
     * Created by init and quit and nulled by release; its looper backs mHandler.
     */
    private HandlerThread mRetryThread = null;
    private Handler mHandler = null;

    private final LiveDataSetDirect<Integer> liveDataPlayType = new LiveDataSetDirect<>();

    private final PlayWorkFlow mWorkFlowPlay = new PlayWorkFlow();

    /**
     * Copy-on-write, so each notification loop iterates over a snapshot. A listener can add or
     * remove listeners from inside its callback without a ConcurrentModificationException.
     */
    private final List<StreamStateListener> mStreamStateListenerList = new CopyOnWriteArrayList<>();

    /**
     * The instance is built lazily on the first call through the Singleton holder class; JVM class
     * initialisation makes sure it is constructed exactly once, even under concurrent first calls.
     */
    public static PwPlayManager getInstance() {
        return Singleton.INSTANCE;
    }

    /**
     * Listeners are called synchronously on the calling thread, in registration order, with the
     * numeric state exactly as the caller passed it.
     */
    private void notifyStreamStateChanged(int devId, int channelId, int state) {
        for (StreamStateListener listener : mStreamStateListenerList) {
            listener.onStateChanged(devId, channelId, state);
        }
    }

    /**
     * contains uses equals, so an equal listener is never added twice; in that case this returns
     * true as though the add had succeeded.
     */
    public boolean addStreamStateListener(StreamStateListener listener) {
        if (mStreamStateListenerList.contains(listener)) {
            return true;
        }
        return mStreamStateListenerList.add(listener);
    }

    public void captureThumbnail(int deviceId) {
        getOrCreateDevicePlayer(deviceId).captureThumb();
    }

    /**
     * The type goes into the manager-wide play workflow and is posted to liveDataPlayType, whereas
     * getPlayType reads a value held by each DevicePlayer.
     */
    public void changePlayType(int playType) {
        AppLog.info("[PwPlayManager]changePlayType() called with: playType = [" + playType + "]");
        mWorkFlowPlay.setPlayType(playType);
        liveDataPlayType.postValue(playType);
    }

    public void changeToTfPlayback(int deviceId, long time) {
        getOrCreateDevicePlayer(deviceId).changeToTfPlayback(time);
    }

    public boolean createPlayer(int deviceId, int channelId) {
        // -1 is forwarded as nbreStrmClass when the caller gives none.
        return createPlayer(deviceId, channelId, -1);
    }

    public boolean createPlayer(int deviceId, int channelId, int nbreStrmClass) {
        return getOrCreateDevicePlayer(deviceId).createPlayer(channelId, nbreStrmClass);
    }

    /**
     * Players are destroyed but stay in the map, so later per-device calls reuse the same
     * DevicePlayer objects; only release empties the map.
     */
    public void destroyAllPlayer() {
        AppLog.info("[PwPlayManager]destroyAllPlayer() called");
        for (DevicePlayer player : mDevicePlayerMap.values()) {
            player.destroyPlayer();
        }
    }

    /**
     * The Integer key is unboxed for the comparison, so it matches by value. Every other player is
     * destroyed, and none of them is removed from the map.
     */
    public void destroyOtherPlayer(int deviceId) {
        AppLog.info("[PwPlayManager]destroyOtherPlayer() dev=" + deviceId);
        for (Map.Entry<Integer, DevicePlayer> entry : mDevicePlayerMap.entrySet()) {
            if (entry.getKey() == deviceId) {
                continue;
            }
            entry.getValue().destroyPlayer();
        }
    }

    /**
     * Like most per-device methods here, this first inserts a new DevicePlayer if the id is
     * unknown, so destroying an unseen device creates and then destroys a player.
     */
    public boolean destroyPlayer(int deviceId) {
        return getOrCreateDevicePlayer(deviceId).destroyPlayer();
    }

    /**
     * Reads straight from PwSdkPlayerManager, so unlike the per-device methods it adds no entry to
     * the map.
     */
    public int getCachedFrameCount(int deviceId, int channelId) {
        return PwSdkPlayerManager.getInstance().getCachedFrameCount(deviceId, channelId);
    }

    //获取实际播放的视频(frame size)
    public int[] getMainStreamVideoSize(int deviceID, int channelID) {
        return PwSdkPlayerManager.getInstance().getMainStreamVideoSize(deviceID, channelID);
    }

    /**
     * Double-checked creation: the unlocked get serves the common case, and the second get under
     * the lock stops two threads that both missed from each building a player for the same id. A
     * player keeps the mHandler value current when it is constructed, so one created before init
     * receives null; call init first.
     */
    public DevicePlayer getOrCreateDevicePlayer(int deviceId) {
        DevicePlayer player = mDevicePlayerMap.get(deviceId);
        if (player == null) {
            synchronized (mDevicePlayerLock) {
                player = mDevicePlayerMap.get(deviceId);
                if (player == null) {
                    player = new DevicePlayer(deviceId, mHandler);
                    mDevicePlayerMap.put(deviceId, player);
                }
            }
        }
        return player;
    }

    /**
     * Queries such as this one also insert a DevicePlayer for an unknown id, so merely asking
     * about a device adds it to the map and to later all-device loops.
     */
    public int getPlayType(int deviceId) {
        return getOrCreateDevicePlayer(deviceId).getPlayType();
    }

    public int[] getStreamSize(int deviceId, int channelId) {
        return getOrCreateDevicePlayer(deviceId).getStreamSize(channelId);
    }

    public StreamWorkFlow getStreamState(int deviceId) {
        return getOrCreateDevicePlayer(deviceId).getWorkFlowStream();
    }

    /**
     * Synchronized with release, so the flag, the thread and the handler change together. The
     * thread name includes this manager's hash code.
     */
    public synchronized void init() {
        AppLog.info("[PwPlayManager]init: state=" + mIsInit);
        if (mIsInit) {
            return;
        }
        mIsInit = true;
        AppLog.info("[PwPlayManager]init: start.");

        PwSdk.PwModuleSubscriber.registerMediaSubscriber(mediaSubscriber);
        PwSdk.PwModuleSubscriber.registerStreamOldPwdSubscriber(oldPwdSubscriber);

        // release nulls the field after quitting the thread, so each init that follows a release
        // starts a fresh thread.
        if (mRetryThread == null) {
            mRetryThread = new HandlerThread("RetryThread-" + hashCode());
            Logger.info("[PwPlayManager]init: new Thread=" + mRetryThread);
            mRetryThread.start();
        } else {
            AppLog.info("[PwPlayManager]init: RetryThread is not null.");
        }

        // HandlerThread.getLooper blocks until the started thread has prepared its looper, so the
        // Handler is not built on a missing looper. A new Handler is made on every effective init.
        mHandler = new Handler(mRetryThread.getLooper());
        AppLog.info("[PwPlayManager]init: end.");
    }

    public boolean isFunChnDefinition(int deviceId) {
        AppLog.info("PwPlayManager [Definition]isFunChnDefinition - deviceId: " + deviceId);
        return getOrCreateDevicePlayer(deviceId).isFunChnDefinition();
    }

    public boolean isPlayback(int deviceId) {
        return getOrCreateDevicePlayer(deviceId).isPlayback();
    }

    public boolean isPlayerCreated(int deviceId) {
        return getOrCreateDevicePlayer(deviceId).isPlayerCreated();
    }

    public boolean isStarted(int deviceId) {
        return getOrCreateDevicePlayer(deviceId).isStarted();
    }

    public boolean isStreamSecurity(int deviceId) {
        return getOrCreateDevicePlayer(deviceId).isStreamSecurity();
    }

    public void pausePlay(int deviceId) {
        getOrCreateDevicePlayer(deviceId).pausePlay();
    }

    /**
     * Each player is stopped before it is destroyed, and the map is then cleared so that use after
     * the next init builds fresh players.
     */
    public synchronized void release() {
        AppLog.info("[PwPlayManager]release: state=" + mIsInit);
        if (!mIsInit) {
            return;
        }
        mIsInit = false;
        AppLog.info("[PwPlayManager]release: start.");
        for (DevicePlayer player : mDevicePlayerMap.values()) {
            if (player != null) {
                player.stopPlay();
                player.destroyPlayer();
            }
        }
        mDevicePlayerMap.clear();

        PwSdk.PwModuleSubscriber.unregisterMediaSubscriber(mediaSubscriber);
        PwSdk.PwModuleSubscriber.unregisterStreamOldPwdSubscriber(oldPwdSubscriber);

        // Listeners are dropped as well, so callers must register them again after the next init.
        mStreamStateListenerList.clear();

        if (ObjectUtil.isNotNull(mHandler)) {
            // Passing null removes every pending callback and message on the handler before its
            // thread is quit.
            mHandler.removeCallbacksAndMessages(null);
        }
        if (mRetryThread != null) {
            Logger.info("[PwPlayManager]release: Thread=" + mRetryThread);
            // quit ends the looper without processing the messages still queued.
            mRetryThread.quit();
            mRetryThread = null;
        }
        AppLog.info("[PwPlayManager]release: end");
    }

    public boolean removeStreamStateListener(StreamStateListener listener) {
        return mStreamStateListenerList.remove(listener);
    }

    public void restartRealPlay(int deviceId) {
        AppLog.info("[PwPlayManager]restart() called with: deviceId = [" + deviceId + "]");
        DevicePlayer orCreateDevicePlayer = getOrCreateDevicePlayer(deviceId);
        // The restart reuses the definition the player has already decided on, rather than
        // choosing a new one.
        orCreateDevicePlayer.restartRealPlay(orCreateDevicePlayer.getDecideDefinition(), false);
    }

    public void resumePlay(int deviceId) {
        getOrCreateDevicePlayer(deviceId).resumePlay();
    }

    public void runOnWorkThread(Runnable runnable) {
        // null is skipped here because ExecutorService.execute rejects a null task with a
        // NullPointerException.
        if (runnable == null) {
            return;
        }
        mWorkExecutor.execute(runnable);
    }

    public void setStreamRotation(int deviceId, int degree) {
        getOrCreateDevicePlayer(deviceId).setStreamRotation(degree);
    }

    public boolean setTfPlaybackSpeed(int deviceId, float newSpeed) {
        return getOrCreateDevicePlayer(deviceId).setTfPlaybackSpeed(newSpeed);
    }

    public void setTimeScalePlayFile(int deviceId, String path) {
        // deviceId selects the player and is also passed on to it as an argument.
        getOrCreateDevicePlayer(deviceId).setTimeScalePlayFile(deviceId, path);
    }

    public void startCloudPlayback(int deviceId, long startTime, int plyBackTm) {
        getOrCreateDevicePlayer(deviceId).startCloudPlayback(deviceId, startTime, plyBackTm);
    }

    public void startCloudPlaybackForDownload(int deviceId, long startTime) {
        getOrCreateDevicePlayer(deviceId).startCloudPlaybackForDownload(deviceId, startTime);
    }

    public void startRealPlay(int deviceId, int channelId, boolean autoDefenition) {
        // A savePlayLog statistic event is opened under the device id as its key. It is completed
        // by the delayed runnable after 8000 ms, completed earlier by onFirstFramePacket for the
        // same id, or cancelled by stopRealPlay.
        PwStatisticReporter reporter = PwStatisticManager.getEventReporter("savePlayLog");
        long eventKey = deviceId;
        PwStatisticReporter.EventBuilder eventBuilder = reporter.create(eventKey);
        reporter.update(eventKey, "deviceId", deviceId);
        PwStatisticManager.postDelay(new Runnable() {
            @Override
            public void run() {
                reporter.complete(eventBuilder);
            }
        }, 8000L);//8秒后提交统计事件
        DevicePlayer devicePlayer = getOrCreateDevicePlayer(deviceId);
        devicePlayer.startRealPlay(channelId, autoDefenition);
    }

    public void startRealPlay(int deviceId, int channelId) {
        startRealPlay(deviceId, channelId, false);
    }

    public void startTfPlayback(int deviceId, long time) {
        // Uses a speed of 1.0F when the caller gives none.
        startTfPlayback(deviceId, time, 1.0F);
    }

    public void startTfPlayback(int deviceId, long time, float speed) {
        getOrCreateDevicePlayer(deviceId).startTfPlayback(time, speed);
    }

    public void startTimeScaleFilePlay(int deviceId) {
        getOrCreateDevicePlayer(deviceId).startTimeScaleFilePlay(deviceId);
    }

    /**
     * Stops every mapped player without destroying it or removing it from the map.
     */
    public void stopAllStream() {
        AppLog.info("[PwPlayManager]stopAllStream() called");
        for (DevicePlayer player : mDevicePlayerMap.values()) {
            player.stopPlay();
        }
    }

    public void stopCloudPlayback(int deviceId) {
        getOrCreateDevicePlayer(deviceId).stopCloudPlayback();
    }

    public void stopOtherStream(int deviceId) {
        AppLog.info("[PwPlayManager]stopOtherStream() dev=" + deviceId);
        for (Map.Entry<Integer, DevicePlayer> entry : mDevicePlayerMap.entrySet()) {
            if (entry.getKey() == deviceId) {
                continue;
            }
            entry.getValue().stopPlay();
        }
    }

    public void stopPlay(int deviceId) {
        getOrCreateDevicePlayer(deviceId).stopPlay();
    }

    public void stopRealPlay(int deviceId) {
        getOrCreateDevicePlayer(deviceId).stopRealPlay();

        // Cancels the savePlayLog event that startRealPlay opened under the same device id key.
        PwStatisticManager.getEventReporter("savePlayLog").cancel(deviceId);
    }

    public void stopTfPlayback(int deviceId) {
        getOrCreateDevicePlayer(deviceId).stopTfPlayback();
    }

    public void stopTimeScaleFilePlay(int deviceId) {
        getOrCreateDevicePlayer(deviceId).stopTimeScaleFilePlay();
    }

    public void syncPlayerDecideChannel(int deviceId, int decideChannel) {
        AppLog.info("PwPlayManager [Definition]syncPlayerDecideChannel - deviceId: " + deviceId + " decideChannel: " +decideChannel);
        getOrCreateDevicePlayer(deviceId).setDecideChannel(decideChannel);
    }

    public void syncPlayerDecideDefinition(int deviceId, int decideDefinition) {
        AppLog.info("PwPlayManager [Definition]syncPlayerDecideDefinition - deviceId: " + deviceId + " decideDefinition: " + decideDefinition);
        getOrCreateDevicePlayer(deviceId).setDecideDefinition(decideDefinition);
    }

    public void syncPlayerFunChnDefinition(int deviceId, boolean isFunChnDefinition) {
        AppLog.info("PwPlayManager [Definition]syncPlayerFunChnDefinition - deviceId: " + deviceId + " isFunChnDefinition: " + isFunChnDefinition);
        getOrCreateDevicePlayer(deviceId).setFunChnDefinition(isFunChnDefinition);
    }

    /**
     * 同步等待后台任务执行结束
     */
    @Deprecated
    public void waitWorkFinish() {
        // The executor has one thread that runs tasks in order, so the empty marker runs only
        // after every task queued before it, and future.get returns once that earlier work is
        // done. Calling this from a task running on mWorkExecutor would block forever, because the
        // marker waits behind that running task.
        Logger.info("PwPlayManager:waitWorkFinish start.");
        try {
            Future<?> future = mWorkExecutor.submit(new Runnable() {
                @Override
                public void run() {
                    Logger.info("PwPlayManager:waitWorkFinish run.");
                }
            });
            future.get();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Logger.info("PwPlayManager:waitWorkFinish end.");
    }

    /**
     * 同步等待后台任务执行结束，回调在工作线程中执行。
     */
    public void waitWorkFinish(@NonNull ICallbackP0 callback) {
        // Waits in the same ordered way, but runs the callback on the work thread once the earlier
        // tasks are done. An interrupt restores the thread's interrupt flag and returns without
        // waiting further. An exception thrown by the callback reaches the caller as a
        // RuntimeException that wraps its cause.
        AppLog.info("[PwPlayManager]waitWorkFinish start.");
        try {
            Future<?> future = mWorkExecutor.submit(new Runnable() {
                @Override
                public void run() {
                    AppLog.info("[PwPlayManager]waitWorkFinish run.");
                    callback.onCallback();
                }
            });
            future.get();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            e.printStackTrace();
        } catch (ExecutionException e) {
            throw new RuntimeException(e.getCause());
        } catch (Exception e) {
            e.printStackTrace();
        }
        Logger.info("[PwPlayManager]waitWorkFinish end.");
    }

    private PwPlayManager() {
    }

    private static class Singleton {
        public static final PwPlayManager INSTANCE = new PwPlayManager();
    }

    /**
     * Receives SDK media events and forwards them, by device id, to that device's DevicePlayer and
     * to the stream state listeners. Events that are not overridden here use
     * EmptyMediaSubscriber's versions.
     */
    private class InternalMediaSubscriber extends PwSdkCb.EmptyMediaSubscriber {

        @Override
        public void onGetThumbnail(int iDeviceID, int iChannel, String buff) {
            super.onGetThumbnail(iDeviceID, iChannel, buff);
            // A LiveData post and a direct notify are both issued for the same device id, so
            // observers of either path see the update.
            ThumbnailManager.getInstance().liveDataThumbnailUpdate.postValue(iDeviceID);
            ThumbnailManager.getInstance().notifyThumbnailChanged(iDeviceID, "PwPlayManager onGetThumbnail");
        }

        @Override
        public void onOutVideoCountStatistic(int iDeviceID, int iTotFrame, int iIncFrame, int iTotBlk, int iExpectBlk) {
            AppLog.verbose("[Stream]onOutVideoCountStatistic: " + iDeviceID + ",stream statistic totFrame=" + iTotFrame + ",incFrame="
                    + iIncFrame + ",totBlk=" + iTotBlk + ",expectBlk=" + iExpectBlk);
        }

        /**
         * 播放流程结束回调
         */
        @Override
        public void onPlayStop(int iDeviceID) {
            AppLog.info("[Stream]onPlayStop: " + iDeviceID);
            // This callback carries no channel, so channel 0 and state 11 are passed for every
            // stop.
            PwPlayManager.this.notifyStreamStateChanged(iDeviceID, 0, 11);
        }

        /**
         * Called when the SDK stops playing
         */
        @Override
        public void onPlayStopBySdk(int iDeviceID) {
            AppLog.info("[Stream]onPlayStopBySdk: " + iDeviceID);
            // An SDK-initiated stop goes to the listeners' dedicated onPlayStopBySdk method, not
            // to onStateChanged.
            for (StreamStateListener listener : PwPlayManager.this.mStreamStateListenerList) {
                listener.onPlayStopBySdk(iDeviceID);
            }
        }

        @Override
        public void onSecurityErr(int iDeviceID) {
        }

        /**
         * bps changed
         */
        @Override
        public void onStreamBps(int iDeviceID, int iBps) {
        }

        /**
         * 连接成功消息
         */
        @Override
        public void onStreamConnect(int iDeviceID) {
            // 根据设备ID更新视频状态
            AppLog.info("[Stream]onStreamConnect: " + iDeviceID);
            // Sets the device's stream workflow to state 2 without notifying listeners; an unknown
            // device gets a new player first.
            PwPlayManager.this.getOrCreateDevicePlayer(iDeviceID).getWorkFlowStream().setState(2);
        }

        /**
         * 连接断开消息
         */
        @Override
        public void onStreamDisconnect(int iDeviceID) {
            // 根据设备ID更新视频状态
            AppLog.info("[Stream]onStreamDisconnect: " + iDeviceID);
            // Sets workflow state 3 and also notifies listeners with that same value on channel 0.
            PwPlayManager.this.getOrCreateDevicePlayer(iDeviceID).getWorkFlowStream().setState(3);
            PwPlayManager.this.notifyStreamStateChanged(iDeviceID, 0, 3);
        }

        /**
         * 回调上层视频流是否加密的通知
         */
        @Override
        public void onStreamSecurity(int uiDeviceID, boolean bSecurityFlag) {
            // Stores the flag on the player, where isStreamSecurity reads it.
            PwPlayManager.this.getOrCreateDevicePlayer(uiDeviceID).setStreamSecurity(bSecurityFlag);
        }

        /**
         * 视频流时间戳回调
         */
        @Override
        public void onStreamTime(int uiDeviceID, int uiTimestamp, int uiStartTimestamp, long uiEndTimestamp) {
            super.onStreamTime(uiDeviceID, uiTimestamp, uiStartTimestamp, uiEndTimestamp);
            // Only the end timestamp is passed to the player; the other two values go only to the
            // superclass call.
            PwPlayManager.this.getOrCreateDevicePlayer(uiDeviceID).onGetStreamTime(uiEndTimestamp);
        }

        /**
         * is called when receive video packet from the device
         */
        @Override
        public void onVideoFramePacket(int iDeviceID) {
            // Runs for each video packet received, increasing that device player's frame count.
            PwPlayManager.this.getOrCreateDevicePlayer(iDeviceID).addVideoFrameCount();
        }

        /**
         * 帧大小回调
         */
        @Override
        public void onFrameSizeChanged(int iDeviceID, int channelId, int width, int hight) {
            AppLog.info("PwPlayManager [frameSize]onFrameSizeChanged - deviceId: " + iDeviceID + " channelId: " + channelId + " width: " + width + " height: " + hight);
            PwPlayManager.this.getOrCreateDevicePlayer(iDeviceID).onFrameSizeChanged(channelId, width, hight);
        }

        /**
         * 收到流的第一个视频包回调
         */
        @Override
        public void onFirstFramePacket(int iDeviceID, int channelId) {
            AppLog.info("[PwPlayManager]onFirstFramePacket() called with: deviceId = [" + iDeviceID + "], channelId = [" + channelId + "]");
            // The event is completed before the started check, so the statistic opened in
            // startRealPlay under this device id closes even when the player has already stopped.
            PwStatisticManager.getEventReporter("savePlayLog").complete(iDeviceID);
            DevicePlayer devicePlayer = PwPlayManager.this.getOrCreateDevicePlayer(iDeviceID);
            // A first frame that arrives after a stop is dropped: the player gets no stream-ready
            // call and listeners get no state 4 notification.
            if (!devicePlayer.isStarted()) {
                AppLog.warn("[PwPlayManager]onFirstFramePacket: dev=[" + iDeviceID + "] is stopped.");
                return;
            }
            devicePlayer.onStreamReady(channelId);
            PwPlayManager.this.notifyStreamStateChanged(iDeviceID, channelId, 4);
        }
    }

    /**
     * Both methods are called synchronously, on the thread that delivers the SDK event, for every
     * registered listener.
     */
    public interface StreamStateListener {

        void onPlayStopBySdk(int deviceId);

        void onStateChanged(int deviceId, int channelId, int state);
    }

    /**
     * When the SDK reports an old password, resets stream encryption to the default for that
     * device, unless the device is in playback.
     */
    private class InternalPswdBeOldSubscriber implements PwSdkCb.PwDeviceStreamPswdBeOldSubscriber {

        @Override
        public void onOldPwd(final int deviceId) {
            // 回放时不重置码流加密
            if (PwPlayManager.this.isPlayback(deviceId)) {
                return;
            }
            // The SDK call runs as a global task named ResetStreamPsw, off the callback thread;
            // its return code is only logged.
            ThreadExeUtil.execGlobal("ResetStreamPsw", new Runnable() {
                @Override
                public void run() {
                    int ret = PwSdk.PwModuleDevice.setStrmEncryptDefault(deviceId);
                    AppLog.debug("[DEBUG][DataRepoMultiStream]oldPwdSubscriber: onOldPwd " + " result=" + ret);
                }
            });

        }
    }

    /**
     * Holds its target only weakly, so wrapping a runnable does not keep it reachable. If the
     * target has been collected by the time run is called, nothing runs.
     */
    static class WeakRunnable implements Runnable {
        private final WeakReference<Runnable> mRunnable;

        public WeakRunnable(Runnable runnable) {
            mRunnable = new WeakReference<>(runnable);
        }

        @Override
        public final void run() {
            Runnable runnable = mRunnable.get();
            AppLog.info("WeakRunnable: run " + runnable);
            if (runnable != null) {
                runnable.run();
            }
        }
    }
}
