/*
 * Android view model for one device's stream screen that keeps that device's play state in
 * observable values the UI watches. initData records the current device, mac and split mode, and
 * changeDeviceAndReset resets or restores each output for that device and starts background reads
 * of PTZ tracking, lamp and LED state. A media subscriber, registered in the constructor and
 * removed in onCleared, receives SDK stream callbacks. It caches security and pan/tilt per device,
 * and passes bps, time and timeout results on only for mDeviceId. Stream start, stop, setup and
 * release run on PlaybackController's executor, and numbered query tasks are built by reflection
 * and tracked per key.
 */
package com.pw.app.ipcpro.viewmodel.device.play;

import android.app.Application;
import android.os.SystemClock;
import android.util.SparseArray;
import android.util.SparseBooleanArray;

import androidx.lifecycle.AndroidViewModel;

import app.log2.Logger;
import lib.ipc.app.module.data.device.stream.DeviceManager2;
import lib.ipc.app.module.data.device.stream.PlaybackController;
import lib.ipc.app.module.data.device.stream.StreamSession;
import lib.base.event.live.ObservableValue;
import lib.base.util.result.command.CommandResult;
import lib.base.util.time.TimeFormat;
import lib.ipc.app.module.command.LampController;
import lib.ipc.app.module.util.device.DeviceUtil;
import lib.ipc.app.module.task.registry.TaskRegistry;
import lib.base.util.reflect.ReflectUtil;

import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkCb;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.pwsdkmodel.model.PwDevice;
import com.pw.sdk.pwsdkmodel.model.PwModLedState;
import com.pw.sdk.pwsdkmodel.model.PwModLedStateD;
import com.pw.sdk.pwsdkmodel.model.PwModPtzGuard;
import com.pw.sdk.pwsdkmodel.model.common.PwModelCommonVectorInt2;
import com.pw.sdk.pwsdkmodel.param.response.ResponseObject;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.Future;

public class VmNoNetPlay extends AndroidViewModel
{

    /**
     * Elapsed-realtime stamp of the last initData; onPlayStopBySdk measures the 270 second replay
     * window from it.
     */
    private long mLastInitTime;
    /**
     * At most one future per task key; requestGetTask reuses an entry that is still running and
     * replaces it once done or cancelled.
     */
    private final ConcurrentMap<Integer, Future> deviceTask = new ConcurrentHashMap<>();
    private ObservableValue<Integer> mStreamBps = new ObservableValue<>();
    public static final String PREFIX_THREAD = "PW-TASK-";
    public ObservableValue<Integer> rotation = new ObservableValue<>();
    /**
     * Current device; SDK callbacks for any other id are dropped or only cached in the per-device
     * arrays.
     */
    private int mDeviceId;

    private String mMac;
    private boolean mSplitMode;
    private ObservableValue<Integer> mStreamDefinition = new ObservableValue<>();
    public ObservableValue<Integer> mLiveDataRecordState = new ObservableValue<>();
    private ObservableValue<Long> mLiveDataStreamTime = new ObservableValue<>();
    public ObservableValue<Long> liveDataTimelineTime = new ObservableValue<>();
    private ObservableValue<Boolean> mLiveDataVoiceEnable = new ObservableValue<>();
    public ObservableValue<Integer> callTimeLimit = new ObservableValue();
    public ObservableValue<Integer> extraState = new ObservableValue();
    public ObservableValue<Boolean> isMoveTraceEnable = new ObservableValue<>();
    private ObservableValue<Boolean> mLiveDataStreamSecurity = new ObservableValue<>();
    public ObservableValue<PwModLedState> ledState = new ObservableValue<>();
    public ObservableValue<PwModelCommonVectorInt2> liveDataPanTilt = new ObservableValue<>();
    public ObservableValue<PwModPtzGuard> liveDataPtzGuard = new ObservableValue<>();
    public ObservableValue<Integer> liveDataTalkData = new ObservableValue<>();
    public ObservableValue<Integer> liveDataVolumeData = new ObservableValue<>();
    public ObservableValue<PwModLedState> liveDataLed = new ObservableValue<>();
    public ObservableValue<PwModLedStateD> liveDataLedD = new ObservableValue<>();

    public ObservableValue<Boolean> liveDataShowSecurityTip = new ObservableValue<>();
    public ObservableValue<Integer> liveDataSwitchPlayBackStopRecord = new ObservableValue<>();

    public ObservableValue<Boolean> liveDataOnPressBack = new ObservableValue<>();

    private ObservableValue<Boolean> mLiveDataSplitMode = new ObservableValue<>();

    public ObservableValue<Integer> liveDataDeviceId = new ObservableValue<>();

    public ObservableValue<Boolean> liveDataNeedResetZoom = new ObservableValue<>();

    // 按设备维护的音视频状态
    // 流是否安全
    private SparseBooleanArray mStreamSecurity = new SparseBooleanArray();
    // 音频开关
    private SparseBooleanArray mVoiceEnabled = new SparseBooleanArray();
    // 云台水平/垂直位置
    private SparseArray<PwModelCommonVectorInt2> mPanTilts = new SparseArray<>();


    public ObservableValue<CommandResult<ResponseObject>> liveDataLowPowerDeviceStatistic
                                                                            = new ObservableValue<>();
    public ObservableValue<CommandResult<ResponseObject>> liveDataModelStateLowBattery =
                                                                            new ObservableValue<>();
    public ObservableValue<Integer> liveDataZoomLevel = new ObservableValue<>();

    /* 任务编号对应的结果数据 */
    private final Map<Integer, ObservableValue> mapLiveData = new HashMap<Integer, ObservableValue>()
    {
        {
            // The double-brace initializer runs in field order, after liveDataModelStateLowBattery
            // and liveDataLowPowerDeviceStatistic are created above, so real objects are stored;
            // any task number other than 2002 or 2007 looks up null.
            put(2002, liveDataModelStateLowBattery);
            put(2007, liveDataLowPowerDeviceStatistic);
        }
    };

    private Timer lowpowerDeviceBatteryTimer;

    private PwSdkCb.PwMediaSubscriber mediaSubscriber = new PwSdkCb.PwMediaSubscriber()
    {
        @Override
        public void onOutVideoCountStatistic(int deviceId, int totFrame, int incFrame, int totBlk,
                                             int expectBlk)
        {
            // Only logs the counters; deviceId is concatenated into the format string while the
            // four counts fill the %d slots.
            Logger.logf("[Stream]onOutVideoCountStatistic: " + deviceId +
                    ",stream statistic totFrame=%d,incFrame=%d,totBlk=%d,expectBlk=%d", totFrame,
                    incFrame, totBlk, expectBlk);
        }

        @Override
        public void onPlayStop(int deviceId)
        {
        }

        @Override
        public void onPlayStopBySdk(int deviceId)
        {
            // 初始化超过270秒后被停止视为超时，否则重新播放
            if(SystemClock.elapsedRealtime() - mLastInitTime > 270 * 1000L)
            {
                liveDataWanVideoOutTime.h(true);
                return;
            }
            PlaybackController.getInstance().replay(deviceId);
        }

        @Override
        public void onFirstFramePacket(int deviceId)
        {

        }

        @Override
        public void onVideoFramePacket(int deviceId)
        {

        }

        @Override
        public void onStreamBps(int deviceId, int bps)
        {
            // Rates from other devices are ignored so the shown bps always belongs to the selected
            // stream.
            if(mDeviceId != deviceId)return;
            mStreamBps.h(bps);
        }

        @Override
        public void onStreamConnect(int deviceId)
        {

        }

        @Override
        public void onStreamDisconnect(int deviceId)
        {
            if(mDeviceId == deviceId)
            {
                // Zero is pushed on disconnect so a stale rate does not stay on screen.
                mStreamBps.h(0);
            }
        }

        @Override
        public void onStreamTime(int deviceId, long time)
        {
            if(deviceId != mDeviceId)return;
            // force is true so each SDK time report reaches mLiveDataStreamTime through update.
            setCurrentStreamTime(time, true);
        }

        @Override
        public void onStreamPanTilt(int deviceId, int panValue, int tiltValue)
        {
            // One vector object per device is cached and mutated in place, so an instance already
            // handed to liveDataPanTilt also changes when newer values arrive for that device.
            PwModelCommonVectorInt2 pmcvi = mPanTilts.get(deviceId);
            if(pmcvi == null)
            {
                pmcvi = new PwModelCommonVectorInt2();
                mPanTilts.put(deviceId, pmcvi);
            }
            pmcvi.setV0(panValue);
            pmcvi.setV1(tiltValue);
            if(mDeviceId == deviceId)
            {
                liveDataPanTilt.h(pmcvi);
            }
        }

        @Override
        public void onSecurityErr(int deviceId)
        {

        }

        @Override
        public void onStreamSecurity(int deviceId, boolean secure)
        {
            // Stored for every device so changeDeviceAndReset can restore it on a later switch;
            // published only for the current one.
            mStreamSecurity.put(deviceId, secure);
            if(mDeviceId == deviceId)
            {
                mLiveDataStreamSecurity.h(secure);
            }
        }
    };

    /**
     * Needs mDeviceId and mSplitMode already set, as initData does, because setAudioEnabled keys
     * its write by mDeviceId and the defaults depend on split mode.
     */
    private void changeDeviceAndReset(int deviceId)
    {
        // 先通知设备发生变化
        liveDataDeviceId.h(deviceId);
        // 每个新设备设置对应流安全状态
        mLiveDataStreamSecurity.h(isStreamSecurity(deviceId));

        // 还原数据
        mStreamBps.h(0);
        // An existing definition is kept across devices; only when none is set yet does it fall
        // back, e.g. 2 in split mode and 1 otherwise.
        int defaultDefinition = mSplitMode ? 2 : 1;
        int definition = mStreamDefinition != null && mStreamDefinition.getValue() != null ?
                mStreamDefinition.getValue() : defaultDefinition;
        mStreamDefinition.h(definition);

        mLiveDataStreamTime.h(0L);
        // An ongoing recording on the new device shows as 2; otherwise 0.
        int recordState = PlaybackController.getInstance().isRecording(deviceId) ? 2 : 0;
        mLiveDataRecordState.h(recordState);
        liveDataTimelineTime.h(0L);

        boolean audioDefault = !mSplitMode;
        // The remembered per-device choice wins; with none stored, audio defaults to on in single
        // view and off in split mode.
        setAudioEnabled(mVoiceEnabled.get(deviceId, audioDefault));

        PwModelCommonVectorInt2 pmcvi = mPanTilts.get(deviceId);
        // Without a cached position nothing is pushed here.
        if(pmcvi != null)
        {
            liveDataPanTilt.h(pmcvi);
        }

        callTimeLimit.h(0);
        liveDataTalkData.h(-1);

        // SDK reads are done off the calling thread and each result is published when it returns,
        // so the order of these outputs is not fixed.
        ThreadExeUtil.execGlobal("GetPtz", new Runnable()
        {
            @Override
            public void run()
            {
                boolean ptzMoveTrack = PwSdk.PwModuleDevice.getPtzMoveTrack(deviceId);
                isMoveTraceEnable.h(ptzMoveTrack);
            }
        });

        ThreadExeUtil.execGlobal("GetLightW", new Runnable()
        {
            @Override
            public void run()
            {
                PwModLedState ledState = PwSdk.PwModuleDevice.getLedState(deviceId);
                VmNoNetPlay.this.ledState.h(ledState);
            }
        });

        getLightAsync(deviceId);
    }

    private void getZoomLevelAsync(int deviceId, PwDevice device)
    {
        if(device.isSupportPhysicZoom())
        {
            ThreadExeUtil.execGlobal("GetZoomLevel", new Runnable()
            {
                @Override
                public void run()
                {
                    // Up to three reads; the first positive level is published and stops the loop,
                    // and if all three are zero or negative nothing is published.
                    for(int i = 0;i < 3;i++)
                    {
                        int zoomLevel = PwSdk.PwModuleDevice.getZoomLevel(deviceId);
                        if(zoomLevel > 0)
                        {
                            liveDataZoomLevel.h(zoomLevel);
                            break;
                        }
                    }
                }
            });
        }
    }


    public VmNoNetPlay(Application application)
    {
        super(application);
        // The device comes from the shared StreamSession; mMac is still at its field default when
        // this first initData runs.
        int deviceId = StreamSession.getInstance().getDeviceId();
        // 注册回调
        PwSdk.PwModuleSubscriber.registerMediaSubscriber(mediaSubscriber);
        // The subscriber is registered before initData so callbacks for the device can arrive from
        // the start.
        initData(deviceId, mMac, false);
    }


    public ObservableValue<Boolean> audioEnabledEvent()
    {
        return mLiveDataVoiceEnable;
    }

    private void stopRealPlay(int deviceId)
    {
        PlaybackController.getInstance().getExecutor().execute(new Runnable()
        {
            @Override
            public void run()
            {
                PlaybackController.getInstance().stopRealPlay(deviceId);
                // The live-state flag is cleared only after the SDK stop call returns, on the same
                // executor thread.
                StreamSession.getInstance().getPlayState().setLiveState(0);
            }
        });
    }

    private void stopTfPlayBack(int deviceId)
    {
        PlaybackController.getInstance().getExecutor().execute(new Runnable()
        {
            @Override
            public void run()
            {
                Logger.logf("[stream] stopPlay stopTfPlayBack deviceId=%d", deviceId);
                PwSdk.PwModuleMedia.stopTfPlayBack(deviceId);
                // The playback-state flag is reset to 0 after the TF playback stop, mirroring
                // stopRealPlay for live play.
                StreamSession.getInstance().getPlayState().setPlaybackState(0);
            }
        });
    }

    public synchronized Future getGetTask(int deviceId)
    {
        return deviceTask.get(deviceId);
    }


    /**
     * Example: key 2002 builds the registered task with (2002, mDeviceId,
     * liveDataModelStateLowBattery) and runs it on a thread named PW-TASK-2002; a second call
     * while it runs returns the same future, and the new instance is discarded.
     */
    public synchronized Future requestGetTask(int deviceId)
    {
        // No registered class, or a class whose instance is not a Callable, yields null and
        // nothing is started.
        Class clsTask = TaskRegistry.getTaskClass(deviceId);
        if(clsTask == null)
        {
            return null;
        }
        Object obj = ReflectUtil.newInstance(clsTask, new Class[]{Integer.class, Integer.class,
            ObservableValue.class }, new Object[]{ deviceId, mDeviceId,
                mapLiveData.get(deviceId) });

        if(!(obj instanceof Callable))
        {
            return null;
        }
        Future future = deviceTask.get(deviceId);
        if(future != null && ! future.isDone())
        {
            return future;
        }
        future = ThreadExeUtil.execGlobal(PREFIX_THREAD + deviceId, (Callable) obj);
        deviceTask.put(deviceId, future);
        return future;
    }

    public synchronized void cancelAll()
    {
        for(Integer key : deviceTask.keySet())
        {
            // cancel(true) may interrupt a running task; entries stay in the map, but a cancelled
            // future counts as done, so requestGetTask starts a fresh one later.
            deviceTask.get(key).cancel(true);
        }
    }

    public Boolean isStreamSecurity(int deviceId)
    {
        // indexOfKey tells "never reported" apart from false, which is why the result is a boxed
        // Boolean that can be null.
        if(mStreamSecurity.indexOfKey(deviceId) >= 0)
            return mStreamSecurity.get(deviceId);
        return null;
    }

    public Integer getCurrentStreamDefinition()
    {
        return mStreamDefinition.getValue();
    }

    public int getDeviceId()
    {
        return mDeviceId;
    }

    public void releaseSingleStream()
    {
        PlaybackController.getInstance().getExecutor().execute(new Runnable()
        {
            @Override
            public void run()
            {
                // The device id is read from StreamSession when the task runs, not taken from
                // mDeviceId.
                int deviceId = StreamSession.getInstance().getDeviceId();
                PlaybackController.getInstance().releaseStream(deviceId);
            }
        });
    }

    public void initData(int deviceId, String mac, boolean splitMode)
    {
        // Resetting the stamp restarts the 270 second window used by onPlayStopBySdk.
        mLastInitTime = SystemClock.elapsedRealtime();
        this.mDeviceId = deviceId;
        this.mMac = mac;
        this.mSplitMode = splitMode;
        changeDeviceAndReset(deviceId);
    }


    public Boolean isAudioEnabled()
    {
        return mLiveDataVoiceEnable.getValue();
    }

    public void startSingleStream()
    {
        PlaybackController.getInstance().getExecutor().execute(new Runnable()
        {
            @Override
            public void run()
            {
                // Starts with the mac given to the latest initData, then marks live state for
                // play-mode type 1 and playback state for any other type.
                StreamSession.getInstance().start(VmNoNetPlay.this.mMac);
                int type = StreamSession.getInstance().getPlayMode().getType();
                if(type == 1)
                {
                    StreamSession.getInstance().getPlayState().setLiveState(1);
                } else
                {
                    StreamSession.getInstance().getPlayState().setPlaybackState(1);
                }
            }
        });
    }

    public void stopPlay()
    {
        final int deviceId = mDeviceId;
        // Type 1 stops real play and type 10 stops TF playback; any other type stops nothing, but
        // the session state is still set to 11.
        final int type = getPlayType();
        if(type == 1)
        {
            stopRealPlay(deviceId);
        } else if(type == 10)
        {
            stopTfPlayBack(deviceId);
        }
        // Set at once on the caller's thread, while the stop calls above still wait on the
        // executor.
        StreamSession.getInstance().setState(11);
    }

    public void stopSingleStream()
    {
        PlaybackController.getInstance().getExecutor().execute(new Runnable()
        {
            @Override
            public void run()
            {
                StreamSession.getInstance().stop();
            }
        });
    }

    public ObservableValue<Integer> streamBpsEvent()
    {
        return mStreamBps;
    }

    public ObservableValue<Integer> streamDefinitionEvent()
    {
        return mStreamDefinition;
    }

    public ObservableValue<Boolean> streamSecurityEvent()
    {
        return mLiveDataStreamSecurity;
    }

    public boolean isDark(PwDevice pwDevice)
    {
        // True when the device reports isVer or rotation support; false for a null or unknown
        // device.
        if(pwDevice == null) return false;
        if(pwDevice.isVer())
        {
            return true;
        } else if(pwDevice.isSupportRotate())
        {
            return true;
        }
        return false;
    }

    public boolean isDark(int deviceId)
    {
        return isDark(DeviceManager2.getInstance().getDevice(deviceId));
    }


    public ObservableValue<Long> currentStreamTimeEvent()
    {
        return mLiveDataStreamTime;
    }

    private long lastTime = 0;

    public static final String INVALID_TIME_YEAR = "1970";

    public void setCurrentStreamTime(long milliSecond, boolean force)
    {
        String timeStr = TimeFormat.formatDateTime(milliSecond);
        // Logs only on a jump: from lastTime 5000, a value of 5500 is silent, while 7000 or 4000
        // is logged.
        if(milliSecond - lastTime > 1000L || lastTime > milliSecond)
        {
            Logger.log("cur stream time is " + timeStr + " post");
        }
        // lastTime moves even for times rejected below, so the jump check always compares with the
        // latest raw value.
        this.lastTime = milliSecond;
        // Times whose formatted text starts with 1970 are dropped before they reach
        // mLiveDataStreamTime.
        if(timeStr.startsWith(INVALID_TIME_YEAR))return;
        mLiveDataStreamTime.update(milliSecond, force);
    }

    public void setupSingleStream()
    {
        PlaybackController.getInstance().getExecutor().execute(new Runnable()
        {
            @Override
            public void run()
            {
                final int deviceId = StreamSession.getInstance().getDeviceId();
                // The resolution comes from DeviceUtil for the application context when the task
                // runs, and is passed to setupStream with the session's device.
                final int streamRes = DeviceUtil.getStreamResolution(getApplication());
                PlaybackController.getInstance().setupStream(deviceId, streamRes);
            }
        });
    }

    public void getStateLedAndVolumeAsync(int deviceId)
    {
        // Only sends request code 2003 for the given device through LampController; no result is
        // handled here.
        LampController.of(deviceId).request(2003);
    }

    public void cancelLowpowerDeviceTimer()
    {
        // Safe to call repeatedly: after cancel and purge the field is nulled, so a later call
        // does nothing.
        if(lowpowerDeviceBatteryTimer != null)
        {
            lowpowerDeviceBatteryTimer.cancel();
            lowpowerDeviceBatteryTimer.purge();
            lowpowerDeviceBatteryTimer = null;
        }
    }

    public boolean sendSetZoomLevel(int zoomLevel)
    {
        // Always targets the current device, whatever device a caller has in mind, and returns the
        // SDK's success flag.
        return PwSdk.PwModuleDevice.setZoomLevel(mDeviceId, zoomLevel);
    }

    public void getLightAsync(final int deviceId)
    {
        ThreadExeUtil.execGlobal("GetLight", new Runnable()
        {
            @Override
            public void run()
            {
                PwDevice device = DeviceManager2.getInstance().getDevice(deviceId);
                // A device missing from DeviceManager2 gets no lamp read at all.
                if(device == null)
                {
                    return;
                }
                if(device.isSupportLampW())
                {
                    PwModLedState ledState = PwSdk.PwModuleDevice.getLedState(deviceId);
                    // If the second read is also null, null is still published to liveDataLed.
                    if(ledState == null)
                    {
                        // 为空时重试一次
                        ledState = PwSdk.PwModuleDevice.getLedState(deviceId);
                    }

                    liveDataLed.h(ledState);
                }
                // Checked separately, so a device supporting both lamp kinds gets both reads, each
                // with one retry on null.
                if(device.isSupportLampD())
                {
                    PwModLedStateD ledState = PwSdk.PwModuleDevice.getLedStateD(deviceId);
                    if(ledState == null)
                    {
                        ledState = PwSdk.PwModuleDevice.getLedStateD(deviceId);
                    }
                    liveDataLedD.h(ledState);
                }
            }
        });
    }

    public ObservableValue<Boolean> splitModeSetEvent()
    {
        return mLiveDataSplitMode;
    }

    public int getPlayType()
    {
        // Read live from StreamSession on each call, so stopPlay sees the play mode current at
        // that moment.
        return StreamSession.getInstance().getPlayMode().getType();
    }

    public void requestGetLightWAsync(int deviceId)
    {
        ThreadExeUtil.execGlobal("GetLightW", new Runnable()
        {
            @Override
            public void run()
            {
                // Same read as the GetLightW task in changeDeviceAndReset, with no device
                // capability check.
                PwModLedState ledState = PwSdk.PwModuleDevice.getLedState(deviceId);
                VmNoNetPlay.this.ledState.h(ledState);
            }
        });
    }

    public void setCurrentStreamDefinition(int progress, boolean sync)
    {
        // sync is passed straight to update with the new definition value.
        mStreamDefinition.update(progress, sync);
    }

    public void setAudioEnabled(boolean enable)
    {
        // The choice is stored per device first so changeDeviceAndReset can restore it later, then
        // applied to the SDK and published.
        mVoiceEnabled.put(mDeviceId, enable);
        PwSdk.PwModuleMedia.setAudioEnable(mDeviceId, enable);
        mLiveDataVoiceEnable.h(enable);
    }

    @Override
    protected void onCleared()
    {
        super.onCleared();
        // 注册取消
        PwSdk.PwModuleSubscriber.unregisterMediaSubscriber(mediaSubscriber);
    }

    /**
     * Raised only from onPlayStopBySdk when a stop comes more than 270 seconds after the last
     * initData.
     */
    public ObservableValue<Boolean> liveDataWanVideoOutTime = new ObservableValue<>();
}
