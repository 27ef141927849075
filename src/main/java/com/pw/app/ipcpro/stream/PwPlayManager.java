/*
 * Keeps one DevicePlayer per device id in a process-wide singleton and forwards play, stop, seek
 * and query calls to it, creating the player on first use. init registers the SDK media and
 * old-password subscribers and starts the retry thread; release tears these down in reverse. init
 * should run before players are created, because each new player captures the current
 * retryHandler. SDK callbacks arrive through MediaSubscriber, update the matching player and pass
 * numeric state codes to the registered StreamStateListeners. The start and stop methods also
 * switch AI colorization on a background thread when the user has enabled it for the device.
 */
package com.pw.app.ipcpro.stream;

import app.device.FilePathUtil;

import app.play.CounterState;
import app.play.WorkFlowStream;

import app.log2.Logger3;
import app.log.LogUtil;
import app.check.BooleanUtil;
import threading.ThreadExecUtil;
import app.check.ObjectUtil;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.calviza.util.callback.ICallbackP0;
import app.calviza.util.callback.ICallbackP1;

import com.calviza.lib_common_base.base.model.device.ModDevAiColorize;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkCb;
import com.pw.sdk.android.helper.PwMkvHelper;
import com.pw.sdk.android.player.PwSdkPlayerManager;
import com.pw.sdk.android.repo.DataRepoDevice;
import com.pw.sdk.android.statistic.PwStatisticManager;
import com.pw.sdk.android.statistic.PwStatisticReporter;
import com.pw.sdk.pwsdkmodel.param.setup.ParamAiInferOption;
import com.un.componentax.utils.AppContext;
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

    /**
     * Holder idiom: the JVM builds INSTANCE when getInstance first touches this class, and class
     * initialization makes that creation thread-safe without locking.
     */
    public static class SingletonHolder {
        public static final PwPlayManager INSTANCE = new PwPlayManager();
    }

    /**
     * @return 单例对象
     */
    public static PwPlayManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public PwPlayManager() {
    }

    /**
     * Final, so init and release register and unregister the very same object with the SDK.
     */
    public final PwSdkCb.PwMediaSubscriber mediaSubscriber = new MediaSubscriber();
    public PwSdkCb.PwDeviceStreamPswdBeOldSubscriber oldPasswordSubscriber = new OldPasswordSubscriber();

    /**
     * Guards init and release so repeated calls do nothing. It is read and written only inside
     * those two synchronized methods.
     */
    public boolean initialized = false;

    //Map<设备Id, 播放器>
    @NonNull
    public final Map<Integer, DevicePlayer> players = new ConcurrentHashMap<>();
    /**
     * Serializes player creation only. Plain lookups read the concurrent map without taking this
     * lock.
     */
    public final Object playersLock = new Object();

    /**
     * A single worker thread, so tasks from postTask and waitWorkFinish run one at a time in the
     * order they were submitted.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    //重连专用线程
    public HandlerThread retryThread = null;
    /**
     * Bound to retryThread's looper in init and passed to every DevicePlayer created after that.
     */
    public Handler retryHandler = null;

    public final LiveDataSetDirect<Integer> playTypeLiveData = new LiveDataSetDirect<>();
    /**
     * Holds the last play type passed to changePlayType. It is global and not kept per device.
     */
    public final CounterState counterState = new CounterState();

    //状态监听器
    public final List<StreamStateListener> stateListeners = new CopyOnWriteArrayList<>();

    // Ai颜色化LiveData
    public final @NonNull LiveDataSetDirect<ModDevAiColorize> aiColorizeLiveData = new LiveDataSetDirect<>();

    /**
     * Synchronized with release, so an init and a release never interleave. A second init while
     * already initialized only logs and returns.
     */
    public synchronized void init() {
        Logger3.info("[PwPlayManager]init: state=" + initialized);
        if (initialized) return;

        initialized = true;
        Logger3.info("[PwPlayManager]init: start.");

        // Registration comes before the retry thread exists, so SDK callbacks may arrive before
        // retryHandler is assigned.
        PwSdk.PwModuleSubscriber.registerMediaSubscriber(mediaSubscriber);
        PwSdk.PwModuleSubscriber.registerStreamOldPwdSubscriber(oldPasswordSubscriber);

        // A surviving thread is reused. release sets retryThread to null, so each init after a
        // release starts a fresh thread.
        if (retryThread == null) {
            retryThread = new HandlerThread("RetryThread-" + PwPlayManager.this.hashCode());
            LogUtil.info("[PwPlayManager]init: new Thread=" + retryThread);
            retryThread.start();
        } else {
            Logger3.info("[PwPlayManager]init: RetryThread is not null.");
        }
        // HandlerThread.getLooper blocks until the started thread has prepared its looper, so the
        // handler is never built on a null looper.
        retryHandler = new Handler(retryThread.getLooper());

        Logger3.info("[PwPlayManager]init: end.");
    }

    /**
     * 释放资源
     */
    public synchronized void release() {
        Logger3.info("[PwPlayManager]release: state=" + initialized);
        if (!initialized) return;

        initialized = false;
        Logger3.info("[PwPlayManager]release: start.");

        for (DevicePlayer v : players.values()) {
            if (v != null) {
                v.stopPlay();
                v.destroyPlayer();
            }
        }
        players.clear();

        PwSdk.PwModuleSubscriber.unregisterMediaSubscriber(mediaSubscriber);
        PwSdk.PwModuleSubscriber.unregisterStreamOldPwdSubscriber(oldPasswordSubscriber);

        stateListeners.clear();

        if (ObjectUtil.isNotNull(retryHandler)) {
            // A null token removes every pending callback and message, so no queued retry runs
            // after release.
            retryHandler.removeCallbacksAndMessages(null);
        }
        if (retryThread != null) {
            LogUtil.info("[PwPlayManager]release: Thread=" + retryThread);
            // quit discards any messages still queued. Nulling the field lets the next init create
            // a new thread.
            retryThread.quit();
            retryThread = null;
        }

        Logger3.info("[PwPlayManager]release: end");
    }

    /**
     * 添加状态监听器
     */
    public boolean addStateListener(StreamStateListener listener) {
        // An already-present listener is reported as added (true) instead of being inserted twice.
        // The contains/add pair is not atomic.
        if (stateListeners.contains(listener)) return true;
        return this.stateListeners.add(listener);
    }

    /**
     * 移除状态监听器
     */
    public boolean removeStateListener(StreamStateListener listener) {
        return this.stateListeners.remove(listener);
    }

    /**
     * 截图
     *
     * @param deviceId 设备id
     */
    public void captureThumb(int deviceId) {
        // Like most per-device methods below, this goes through getOrCreatePlayer, so calling it
        // for an unknown id creates and stores a new idle player.
        getOrCreatePlayer(deviceId).captureThumb();
    }

    /**
     * 改变播放类型
     */
    public void changePlayType(int playType) {
        Logger3.info("[PwPlayManager]changePlayType() called with: playType = [" + playType + "]");

        // The state is stored before the LiveData post, so code reading counterState after this
        // call already sees the new type.
        counterState.setState(playType);

        playTypeLiveData.postValue(playType);
    }

    public void changeToTfPlayback(int deviceId, long nTipNalpos) {
        getOrCreatePlayer(deviceId).changeToTfPlayback(nTipNalpos);
    }

    /**
     * 创建播放器，位流使用-1
     *
     * @param deviceId  设备id
     * @param channelId 通道id
     */
    public boolean createPlayer(int deviceId, int channelId) {
        // -1 is passed as the stream type whenever the caller does not choose one.
        return createPlayer(deviceId, channelId, -1);
    }

    /**
     * 创建播放器
     *
     * @param deviceId   设备id
     * @param channelId  通道id
     * @param streamType 位流
     */
    public boolean createPlayer(int deviceId, int channelId, int streamType) {
        return getOrCreatePlayer(deviceId).createPlayer(channelId, streamType);
    }

    /**
     * 停止播放并销毁所有设备的播放器
     */
    public void destroyAllPlayer() {
        Logger3.info("[PwPlayManager]destroyAllPlayer() called");
        for (DevicePlayer player : players.values()) {
            player.destroyPlayer();
        }
    }

    /**
     * 停止播放并销毁所有播放器，除了指定的设备
     *
     * @param deviceId 要排除的设备
     */
    public void destroyOtherPlayer(int deviceId) {
        Logger3.info("[PwPlayManager]destroyOtherPlayer() dev=" + deviceId);
        for (Map.Entry<Integer, DevicePlayer> entry : players.entrySet()) {
            // getKey() is an Integer and deviceId an int, so != unboxes and compares the numbers,
            // not the object identities.
            if (entry.getKey() != deviceId) {
                entry.getValue().destroyPlayer();
            }
        }
    }

    /**
     * 销毁播放器
     *
     * @param deviceId 标识
     * @return 成功
     */
    public boolean destroyPlayer(int deviceId) {
        // An unknown id first gets a fresh player, which is then destroyed. Its entry stays in the
        // map.
        return getOrCreatePlayer(deviceId).destroyPlayer();
    }

    /**
     * 获取播放器
     *
     * @param deviceId id
     * @return 播放器
     */
    @Nullable
    public DevicePlayer getPlayer(int deviceId) {
        // Unlike getOrCreatePlayer, this never creates a player. It returns null for any id not
        // yet in the map.
        return players.get(deviceId);
    }

    /**
     * 获取播放画面的宽度和高度
     *
     * @param deviceId  标识
     * @param channelId 通道
     * @return {width, height}
     */
    public int[] getMainStreamVideoSize(int deviceId, int channelId) {
        // Asks the SDK player manager directly, bypassing the DevicePlayer, so no map entry is
        // created here.
        return PwSdkPlayerManager.getInstance().getMainStreamVideoSize(deviceId, channelId);
    }

    /**
     * 获取播放器，若播放器不存在则创建
     *
     * @param deviceId 设备id
     */
    public DevicePlayer getOrCreatePlayer(int deviceId) {
        // Double-checked creation: the lock-free read serves the common case, and the second read
        // under playersLock makes two threads racing on a new id share one player instead of each
        // putting its own.
        DevicePlayer player = players.get(deviceId);
        if (player == null) {
            synchronized (playersLock) {
                player = players.get(deviceId);
                if (player == null) {
                    // The player keeps whatever retryHandler holds at this moment. A later init
                    // that replaces the handler does not reach players that already exist.
                    player = new DevicePlayer(deviceId, retryHandler);
                    players.put(deviceId, player);
                }
            }
        }
        return player;
    }

    /**
     * 获取播放类型
     *
     * @param deviceId 设备id
     */
    public int getPlayType(int deviceId) {
        return getOrCreatePlayer(deviceId).getPlayType();
    }

    /**
     * 获取播放器流状态
     *
     * @param deviceId 设备id
     */
    public WorkFlowStream getStreamState(int deviceId) {
        // Returns what the player's copyStreamState produces, not the player's streamState field
        // itself.
        return getOrCreatePlayer(deviceId).copyStreamState();
    }

    /**
     * 摄像头视频源清晰度是否是默认值
     *
     * @param deviceId 设备id
     */
    public boolean isFunChnDefinition(int deviceId) {
        Logger3.info("PwPlayManager [Definition]isFunChnDefinition - deviceId: " + deviceId);
        return getOrCreatePlayer(deviceId).isFunChnDefinition();
    }

    public boolean isPlaybackType(int deviceId) {
        return getOrCreatePlayer(deviceId).isPlaybackType();
    }

    /**
     * 是否已创建播放器
     *
     * @param deviceId 识别
     * @return 已创建
     */
    public boolean isPlayerCreated(int deviceId) {
        // The answer comes from the player's own flag. Asking about an unknown id still inserts an
        // idle player and then reports on it.
        return getOrCreatePlayer(deviceId).isPlayerCreated();
    }

    public boolean isStarted(int deviceId) {
        return getOrCreatePlayer(deviceId).isStarted();
    }

    public boolean isAutoRetry(int deviceId) {
        return getOrCreatePlayer(deviceId).isAutoRetry();
    }

    /**
     * 提交到单线程执行器中执行。
     */
    public void postTask(final Runnable r) {
        // A null task is dropped silently instead of being handed to the executor.
        if (r == null) return;
        executor.execute(r);
    }

    /**
     * 暂停 传入deviceId的播放；
     */
    public void pausePlay(int deviceId) {
        getOrCreatePlayer(deviceId).pausePlay();
    }

    /**
     * 重启播放
     *
     * @param deviceId deviceId
     */
    public void restart(int deviceId) {
        Logger3.info("[PwPlayManager]restart() called with: deviceId = [" + deviceId + "]");
        DevicePlayer player = getOrCreatePlayer(deviceId);
        // Restarts live view at the definition last set through syncPlayerDecideDefinition
        // (getDecidedDefinition), so callers need not pass one.
        player.restartRealPlay(player.getDecidedDefinition(), false);
    }

    /**
     * 恢复 传入deviceId的播放；
     */
    public void resumePlay(int deviceId) {
        getOrCreatePlayer(deviceId).resumePlay();
    }

    /**
     * 设置视频旋转角度
     *
     * @param degree 旋转角度
     */
    public void setStreamRotation(int deviceId, int degree) {
        getOrCreatePlayer(deviceId).setStreamRotation(degree);
    }

    public boolean setTfPlaybackSpeed(int deviceId, float playSpeed) {
        return getOrCreatePlayer(deviceId).setTfPlaybackSpeed(playSpeed);
    }

    /**
     * 启动/停止Ai颜色化
     */
    public void setAiColorizeEnable(int deviceId, boolean enable, ICallbackP1<Boolean> callback) {
        Logger3.info("[PwPlayManager][AiColorize]setAiColorizeEnable - deviceId=" + deviceId + ", enable=" + enable);

        // Ai颜色化放在独立线程执行
        ThreadExecUtil.executeBackground("setAiColorizeEnable", new Runnable() {
            @Override
            public void run() {
                // Uses getPlayer and not getOrCreatePlayer, so colorization only proceeds for a
                // device whose player already exists. Otherwise the callback reports false.
                DevicePlayer devicePlayer = getInstance().getPlayer(deviceId);
                if (devicePlayer == null) {
                    Logger3.warn("[PwPlayManager][AiColorize]setAiColorizeEnable - devicePlayer == null");

                    if (callback != null) {
                        callback.onCallback(false);
                    }

                    return;
                }

                if (enable) {
                    Context context = AppContext.getAppContext();
                    // 使用QNN方式
                    ParamAiInferOption option = new ParamAiInferOption();
                    option.setModelType(1);
                    option.setDevice(0);
                    // The SDK receives the app's native library directory and a model cache
                    // directory, both taken from the application context.
                    option.setQnnLibDir(context.getApplicationInfo().nativeLibraryDir);
                    option.setCacheDir(FilePathUtil.getModelCacheDir(context));

                    // Only on this path does the callback carry a real outcome. The disable branch
                    // below always reports true after calling stopAiEnhance.
                    boolean nStartAiEnhance = PwSdk.PwModuleMedia.startAiEnhance(context.getAssets(), deviceId, option);
                    Logger3.info("[PwPlayManager][AiColorize]setAiColorizeEnable - nStartAiEnhance result=" + nStartAiEnhance);

                    if (callback != null) {
                        callback.onCallback(nStartAiEnhance);
                    }
                } else {
                    PwSdk.PwModuleMedia.stopAiEnhance(deviceId);
                    Logger3.info("[PwPlayManager][AiColorize]setAiColorizeEnable - nStopAiEnhance.");

                    if (callback != null) {
                        callback.onCallback(true);
                    }
                }
            }
        });
    }

    /**
     * Shorthand for the enable path. callback may be null, and a null callback is skipped in
     * setAiColorizeEnable.
     */
    public void enableAiColorize(int deviceId, @Nullable ICallbackP1<Boolean> callback) {
        setAiColorizeEnable(deviceId, true, callback);
    }

    /**
     * 开始云录像文件播放
     *
     * @param deviceId    设备id
     * @param nTipNalpos  开始时间戳
     * @param playerCount 播放计数
     */
    public void startCloudPlayback(int deviceId, long nTipNalpos, int playerCount) {
        // The device id is passed a second time as an argument, besides selecting the player.
        getOrCreatePlayer(deviceId).startCloudPlayback(deviceId, nTipNalpos, playerCount);

        // ---------------------------------------------------------------------------------------------------------
        // Ai颜色化处理
        // ---------------------------------------------------------------------------------------------------------
        boolean userEnabled = PwMkvHelper.isDeviceAiColorizeUserEnabled(deviceId);
        if (userEnabled) {
            enableAiColorize(deviceId, null);
        } else {
            Logger3.warn("[PwPlayManager][AiColorize]startCloudPlayback - ai colorize is not enable. timestamp="
                         + nTipNalpos + ", playCount=" + playerCount);
        }
        // ---------------------------------------------------------------------------------------------------------
    }

    /**
     * 云存储文件下载时的播放方法
     *
     * @param deviceId   设备id
     * @param nTipNalpos 开始下载的时间戳
     */
    public void startCloudPlaybackForDownload(int deviceId, long nTipNalpos) {
        // Same colorization step as startCloudPlayback, also with no callback, so only the log
        // records the result.
        getOrCreatePlayer(deviceId).startCloudPlaybackForDownload(deviceId, nTipNalpos);

        // ---------------------------------------------------------------------------------------------------------
        // Ai颜色化处理
        // ---------------------------------------------------------------------------------------------------------
        boolean userEnabled = PwMkvHelper.isDeviceAiColorizeUserEnabled(deviceId);
        if (userEnabled) {
            enableAiColorize(deviceId, null);
        } else {
            Logger3.warn("[PwPlayManager][AiColorize]startCloudPlaybackForDownload - ai colorize is not enable.");
        }
        // ---------------------------------------------------------------------------------------------------------
    }

    public void startRealPlay(int deviceId, int definition) {
        // Starts live view with the play log turned off.
        this.startRealPlay(deviceId, definition, false);
    }

    /**
     * 开始实时播放
     *
     * @param deviceId   设备id
     * @param definition 将要开始预览时的清晰度
     * @param playLog    打开播放日志
     */
    public void startRealPlay(final int deviceId, int definition, boolean playLog) {
        // ---------------------------------------------------------------------------------------------------------
        // 记录操作
        // ---------------------------------------------------------------------------------------------------------
        PwStatisticReporter reporter = PwStatisticManager.getEventReporter("savePlayLog");
        // Opens a "savePlayLog" event for this device and records its id. onFirstFramePacket
        // completes it on the first frame, and stopRealPlay cancels it.
        PwStatisticReporter.EventBuilder builder = reporter.create(deviceId);
        reporter.update(deviceId, "deviceId", deviceId);

        // 8秒后结束本次上报
        Runnable runnable = () -> reporter.complete(builder);
        // 8000 ms, so an event that neither a first frame nor stopRealPlay has closed is completed
        // after 8 seconds.
        PwStatisticManager.postDelay(runnable, 8000);
        // ---------------------------------------------------------------------------------------------------------

        getOrCreatePlayer(deviceId).startRealPlay(definition, playLog);

        // ---------------------------------------------------------------------------------------------------------
        // Ai颜色化处理
        // ---------------------------------------------------------------------------------------------------------
        boolean userEnabled = PwMkvHelper.isDeviceAiColorizeUserEnabled(deviceId);
        if (userEnabled) {
            enableAiColorize(deviceId, new ICallbackP1<Boolean>() {
                @Override
                public void onCallback(Boolean aiColorizeEnable) {
                    // A null result counts as a failure. For example, a callback with null posts
                    // ModDevAiColorize(deviceId, true, false).
                    boolean enableSuccess = BooleanUtil.getBooleanOrFalse(aiColorizeEnable);
                    aiColorizeLiveData.postValue(new ModDevAiColorize(deviceId, true, enableSuccess));
                }
            });
        } else {
            Logger3.warn("[PwPlayManager][AiColorize]startRealPlay - ai colorize is not enable.");
        }
        // ---------------------------------------------------------------------------------------------------------
    }

    /**
     * 根据开始播放的TipNalPos和播放速度开始倍速回放
     *
     * @param deviceId  设备id
     * @param tipNalPos 开始播放的TipNalPos
     * @param playSpeed 播放速度
     */
    public void startTfPlayback(int deviceId, long tipNalPos, float playSpeed) {
        // Colorization is only started here. stopTfPlayback does not stop it.
        getOrCreatePlayer(deviceId).startTfPlayback(tipNalPos, playSpeed);

        // ---------------------------------------------------------------------------------------------------------
        // Ai颜色化处理
        // ---------------------------------------------------------------------------------------------------------
        boolean userEnabled = PwMkvHelper.isDeviceAiColorizeUserEnabled(deviceId);
        if (userEnabled) {
            enableAiColorize(deviceId, null);
        } else {
            Logger3.warn("[PwPlayManager][AiColorize]startTfPlayback - ai colorize is not enable. timestamp="
                         + tipNalPos + ", playSpeed=" + playSpeed);
        }
        // ---------------------------------------------------------------------------------------------------------
    }

    /**
     * 开始云存储文件播放。
     *
     * @param deviceId 设备id
     */
    public void startTimeScaleFilePlay(int deviceId) {
        // Delegates to the player and has no colorization step.
        getOrCreatePlayer(deviceId).startTimeScaleFilePlay(deviceId);
    }

    /**
     * 停止所有的播放
     */
    public void stopAllStream() {
        Logger3.info("[PwPlayManager]stopAllStream() called");
        // Only players already in the map are stopped. Nothing is created here.
        for (DevicePlayer player : players.values()) {
            player.stopPlay();
        }
    }

    /**
     * 停止云录像回放
     *
     * @param deviceId 设备id
     */
    public void stopCloudPlayback(int deviceId) {
        getOrCreatePlayer(deviceId).stopCloudPlayback();

        // ---------------------------------------------------------------------------------------------------------
        // Ai颜色化处理
        // ---------------------------------------------------------------------------------------------------------
        boolean userEnabled = PwMkvHelper.isDeviceAiColorizeUserEnabled(deviceId);
        // Colorization is switched off only if the user setting is on, matching the condition
        // under which the start methods switched it on.
        if (userEnabled) {
            setAiColorizeEnable(deviceId, false, null);
        } else {
            Logger3.warn("[PwPlayManager][AiColorize]stopCloudPlayback - ai colorize is not enable.");
        }
        // ---------------------------------------------------------------------------------------------------------
    }

    /**
     * 停止除给定设备外的所有播放
     *
     * @param deviceId 设备id
     */
    public void stopOtherStream(int deviceId) {
        Logger3.info("[PwPlayManager]stopOtherStream() dev=" + deviceId);
        for (Map.Entry<Integer, DevicePlayer> entry : players.entrySet()) {
            if (entry.getKey() != deviceId) {
                entry.getValue().stopPlay();
            }
        }
    }

    /**
     * 停止 传入deviceId的播放
     */
    public void stopPlay(int deviceId) {
        getOrCreatePlayer(deviceId).stopPlay();
    }

    /**
     * 停止传入设备的实时预览
     *
     * @param deviceId 标识
     */
    public void stopRealPlay(int deviceId) {
        getOrCreatePlayer(deviceId).stopRealPlay();

        // ---------------------------------------------------------------------------------------------------------
        // 记录操作
        // ---------------------------------------------------------------------------------------------------------
        PwStatisticManager.getEventReporter("savePlayLog").cancel(deviceId);
        // ---------------------------------------------------------------------------------------------------------
    }

    /**
     * 停止倍速回放
     *
     * @param deviceId 设备id
     */
    public void stopTfPlayback(int deviceId) {
        getOrCreatePlayer(deviceId).stopTfPlayback();
    }

    /**
     * 结束云存储文件播放
     *
     * @param deviceId 设备id
     */
    public void stopTimeScaleFilePlay(int deviceId) {
        getOrCreatePlayer(deviceId).stopTimeScaleFilePlay();
    }

    /**
     * 设置解码通道
     *
     * @param deviceId      设备id
     * @param decideChannel 通道
     */
    public void syncPlayerDecideChannel(int deviceId, int decideChannel) {
        Logger3.info("PwPlayManager [Definition]syncPlayerDecideChannel - deviceId: " + deviceId + " decideChannel: " + decideChannel);
        // Stores the channel on the player, creating the player if needed. It does not restart the
        // stream.
        getOrCreatePlayer(deviceId).setChannelId(decideChannel);
    }

    /**
     * 设置清晰度
     *
     * @param deviceId         设备id
     * @param decideDefinition 清晰度
     */
    public void syncPlayerDecideDefinition(int deviceId, int decideDefinition) {
        Logger3.info("PwPlayManager [Definition]syncPlayerDecideDefinition - deviceId: " + deviceId + " decideDefinition: " + decideDefinition);
        getOrCreatePlayer(deviceId).setDecidedDefinition(decideDefinition);
    }

    /**
     * 设置清晰度默认值模式
     *
     * @param deviceId                设备id
     * @param funChnDefinitionDefault 是否是默认值
     */
    public void syncPlayerFunChnDefinition(int deviceId, boolean funChnDefinitionDefault) {
        Logger3.info("PwPlayManager [Definition]syncPlayerFunChnDefinition - deviceId: " + deviceId + " isFunChnDefinition: " + funChnDefinitionDefault);
        // Only stores the flag on the player. isFunChnDefinition later reads it back from there.
        getOrCreatePlayer(deviceId).setFunChnDefinition(funChnDefinitionDefault);
    }

    /**
     * 等待进入该函数前提交的任务执行完毕，再执行给定的回调并等待其结束
     *
     * @param runnable runnable
     */
    public void waitWorkFinish(@NonNull ICallbackP0 runnable) {
        Logger3.info("[PwPlayManager]waitWorkFinish start.");
        try {
            Future<?> future = executor.submit(new Runnable() {
                @Override
                public void run() {
                    Logger3.info("[PwPlayManager]waitWorkFinish run.");
                    runnable.onCallback();
                }
            });

            future.get();
        } catch (InterruptedException e) {
            // Restores the interrupt flag so code further up the calling thread can still see the
            // interruption.
            Thread.currentThread().interrupt();
            e.printStackTrace();
        } catch (ExecutionException e) {
            // Rethrows the callback's own exception, unwrapped from ExecutionException, as an
            // unchecked exception to the waiting caller.
            throw new RuntimeException(e.getCause());
        } catch (Exception e) {
            // Any other exception is printed and the method returns normally.
            e.printStackTrace();
        }

        LogUtil.info("[PwPlayManager]waitWorkFinish end.");
    }

    /**
     * Called on whatever thread delivers the SDK callback. The state codes sent from this file are
     * 3 on disconnect, 4 on the first frame and 11 on play stop.
     */
    public interface StreamStateListener {
        void onStateChanged(int deviceId, int channelId, int state);

        void onPlayStopBySdk(int deviceId);
    }

    /**
     * When the SDK reports an outdated stream password, live devices have their stream encryption
     * reset to default on a background thread. Devices whose player is in a playback type are
     * skipped.
     */
    public class OldPasswordSubscriber implements PwSdkCb.PwDeviceStreamPswdBeOldSubscriber {
        @Override
        public void onOldPwd(final int deviceId) {
            if (isPlaybackType(deviceId)) {
                return;
            }

            ThreadExecUtil.executeBackground("ResetStreamPsw", new Runnable() {
                @Override
                public void run() {
                    Logger3.error("[DEBUG][DataRepoMultiStream]oldPwdSubscriber: onOldPwd "
                                  + " result=" + PwSdk.PwModuleDevice.setStrmEncryptDefault(deviceId));
                }
            });
        }
    }

    /**
     * Starts from the SDK's empty subscriber and overrides only the events this manager handles.
     * onSecurityErr and onStreamBps are left empty on purpose.
     */
    public class MediaSubscriber extends PwSdkCb.EmptyMediaSubscriber {

        @Override
        public void onFirstFramePacket(int deviceId, int channelId) {
            Logger3.info("[PwPlayManager]onFirstFramePacket() called with: deviceId = [" + deviceId + "], channelId = [" + channelId + "]");

            // ---------------------------------------------------------------------------------------------------------
            // 记录操作
            // ---------------------------------------------------------------------------------------------------------
            PwStatisticManager.getEventReporter("savePlayLog").complete(deviceId);
            // ---------------------------------------------------------------------------------------------------------

            DevicePlayer devicePlayer = getOrCreatePlayer(deviceId);

            // A late frame for a stopped player must not mark the stream ready or notify
            // listeners.
            if (!devicePlayer.isStarted()) {
                Logger3.debug("[PwPlayManager]onFirstFramePacket: dev=[" + deviceId + "] is stopped.");
                return;
            }

            devicePlayer.onStreamReady(channelId);
            // State code 4 is sent only after the player has recorded the ready channel, so
            // listeners reading the player see the updated state.
            notifyStateChanged(deviceId, channelId, 4);
        }

        @Override
        public void onFrameSizeChanged(int deviceId, int channelId, int videoWidth, int videoHeight) {
            Logger3.info("PwPlayManager [frameSize]onFrameSizeChanged - deviceId: " + deviceId + " channelId: " + channelId + " width: " + videoWidth + " height: " + videoHeight);
            getOrCreatePlayer(deviceId).onFrameSizeChanged(channelId, videoWidth, videoHeight);
        }

        @Override
        public void onGetThumbnail(int deviceId, int channel, String path) {
            // The superclass runs first, then the device thumbnail LiveData is posted and the
            // device list item is refreshed.
            super.onGetThumbnail(deviceId, channel, path);

            // ---------------------------------------------------------------------------------------------------------
            // 更新UI
            // ---------------------------------------------------------------------------------------------------------
            DataRepoDevice.getInstance().liveDataDeviceThumb.postValue(deviceId);
            DataRepoDevice.getInstance().notifyRefreshDeviceItem(deviceId, "PwPlayManager onGetThumbnail");
            // ---------------------------------------------------------------------------------------------------------
        }

        @Override
        public void onOutVideoCountStatistic(int deviceId, int totFrames, int incFrames, int totBlk, int exptBlk) {
            Logger3.verbose("[Stream]onOutVideoCountStatistic: " + deviceId
                            + ",stream statistic totFrame=" + totFrames + ",incFrame=" + incFrames
                            + ",totBlk=" + totBlk + ",expectBlk=" + exptBlk);
        }

        @Override
        public void onPlayStop(int deviceId) {
            Logger3.info("[Stream]onPlayStop: " + deviceId);
            // Stop events carry no channel, so 0 is sent with state code 11.
            notifyStateChanged(deviceId, 0, 11);
        }

        @Override
        public void onPlayStopBySdk(int deviceId) {
            Logger3.info("[Stream]onPlayStopBySdk: " + deviceId);
            // This goes through the listener's dedicated method and not notifyStateChanged, so
            // listeners can tell an SDK-side stop from an ordinary one.
            for (StreamStateListener listener : stateListeners) {
                listener.onPlayStopBySdk(deviceId);
            }
        }

        @Override
        public void onSecurityErr(int streamId) {

        }

        @Override
        public void onStreamBps(int deviceId, int bps) {
        }

        @Override
        public void onStreamConnect(int deviceId) {
            Logger3.info("[Stream]onStreamConnect: " + deviceId);
            DevicePlayer player = getOrCreatePlayer(deviceId);
            // Connection sets state 2 but notifies no listener, unlike disconnect.
            player.copyStreamState().setState(2);
        }

        @Override
        public void onStreamDisconnect(int deviceId) {
            Logger3.info("[Stream]onStreamDisconnect: " + deviceId);
            DevicePlayer player = getOrCreatePlayer(deviceId);
            // Writes state 3 to the player's streamState field directly, then notifies listeners
            // with channel 0.
            player.streamState.setState(3);
            notifyStateChanged(deviceId, 0, 3);
        }

        @Override
        public void onStreamSecurity(int nStreamid, boolean security) {
            // The stream id is used as the device key, and the security flag is stored as the
            // player's auto-retry setting.
            getOrCreatePlayer(nStreamid).setAutoRetry(security);
        }

        @Override
        public void onStreamTime(int deviceId, int channelId, int streamType, long streamUtcOffTime) {
            super.onStreamTime(deviceId, channelId, streamType, streamUtcOffTime);
            // Passes the stream's UTC offset time to the player after the superclass handling.
            getOrCreatePlayer(deviceId).onGetStreamTime(streamUtcOffTime);
        }

        @Override
        public void onVideoFramePacket(int deviceId) {
            DevicePlayer player = getOrCreatePlayer(deviceId);
            // Runs for every video frame, so it only counts. An unknown id still gets a player
            // created on its first frame.
            player.incrementFrameCount();
        }
    }

    public final void notifyStateChanged(int deviceId, int channelId, int state) {
        // Listeners run in registration order on the caller's thread. An exception from one skips
        // the rest.
        for (StreamStateListener listener : stateListeners) {
            listener.onStateChanged(deviceId, channelId, state);
        }
    }

    /**
     * Holds its target through a WeakReference, so wrapping a Runnable does not keep it alive.
     * Once the target has been collected, run only logs.
     */
    public static class WeakRunnable implements Runnable {
        public final WeakReference<Runnable> runnableRef;

        public WeakRunnable(Runnable r) {
            runnableRef = new WeakReference<>(r);
        }

        @Override
        public final void run() {
            // The reference is read once into a local, so the target cannot disappear between the
            // null check and the call.
            final Runnable runnable = runnableRef.get();
            Logger3.info("WeakRunnable: run " + runnable);
            if (runnable != null) {
                runnable.run();
            }
        }
    }
}
