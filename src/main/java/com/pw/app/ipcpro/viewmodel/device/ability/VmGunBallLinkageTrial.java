/*
 * Runs a timed trial of gun-ball linkage on one selected camera, with live playback and a
 * countdown. The caller stores trial ids with initialize, resolves them with loadInputTrailList,
 * stores the result with setTrailList, and picks a device with selectDevice. startPlay then opens
 * real-time playback for that device, and the media subscriber forwards first-frame and bitrate
 * events for it through LiveData. startTrialCountDown fixes a 15-minute end time; a private
 * handler thread posts the remaining time every 500 ms and posts the trial end when it runs out.
 * terminate closes the trial devices, stops playback and ends that thread, and mObjLock guards the
 * lists, play state and trial start time.
 */
package com.pw.app.ipcpro.viewmodel.device.ability;

import app.log2.Logger3;

import threading.ThreadExecUtil;

import app.util.collection.ListUtils;

import app.check.BooleanUtil;

import android.app.Application;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;
import androidx.lifecycle.AndroidViewModel;

import com.pw.app.ipcpro.biz.AbilityTrialHelper;
import com.pw.app.ipcpro.model.device.ModelTrialSelectDevice;
import com.pw.app.ipcpro.stream.PwPlayManager;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkCb;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.repo.DataRepoDevice;
import com.pw.sdk.android.saveloader.sp.BizSpConfig;
import com.pw.sdk.pwsdkmodel.jni.PtzPositionTarget;
import com.pw.sdk.pwsdkmodel.model.PwDevOrder;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;
import com.un.utilax.livedata.LiveDataSetDirect;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 枪球联动试用逻辑管理启动入口
 *
 */
public class VmGunBallLinkageTrial extends AndroidViewModel {
    private static final String TAG = "VmGunBallLinkageTrial";

    /**
     * Handled on the countdown thread; each tick re-sends itself after 500 ms until no time
     * remains, so one send keeps the countdown running.
     */
    public static final int MSG_UPDATE_COUNTDOWN = 1;

    /**
     * Guards the id and device lists, the start and stop of playback, and the trial start time, so
     * these are not changed by two threads at once.
     */
    private final Object mObjLock = new Object();

    /**
     * Passed unchanged into every ModelTrialSelectDevice that getTrialSelectList builds.
     */
    private final int mVasType = 3;
    /**
     * Raw ids stored by initialize; they are only turned into device models by loadInputTrailList.
     */
    private final ArrayList<Integer> mTrialIdList = new ArrayList<>();
    private final List<PwDeviceBase> mTrailList = new ArrayList<>();

    private PwDeviceBase mDevice;
    /**
     * Volatile because SDK callbacks read it without the lock to filter events; it is 0 while
     * nothing plays.
     */
    private volatile int mPlayDeviceId;
    /**
     * Makes startPlay and stopPlay no-ops when repeated, so the player is created and destroyed
     * once per session.
     */
    private volatile boolean mPlayStarted;
    private int mInitDeviceId; // 初始的设备ID
    /**
     * A value of 0 or less means no trial is running, and only then does startTrialCountDown set
     * new times.
     */
    private long mTrialStartBootTime = 0; // 启动试用时间
    /**
     * Read by the countdown thread without the lock on every tick.
     */
    private long mTrialEndBootTime = 0; // 结束试用时间

    /**
     * 选择试用设备, 设备Model
     */
    public final LiveDataSetDirect<PwDeviceBase> liveDataSelectDevice = new LiveDataSetDirect<>();

    /**
     * 更新流信息
     */
    public final LiveDataSetDirect<Integer> liveDataStream = new LiveDataSetDirect<>();

    /**
     * 试用倒计时
     */
    public final LiveDataSetDirect<Long> liveDataCountDown = new LiveDataSetDirect<>();
    /**
     * 码流
     */
    public final LiveDataSetDirect<Integer> liveDataBps = new LiveDataSetDirect<>();

    /**
     * 更新试用结束时间
     */
    public final LiveDataSetDirect<Long> liveDataTrialEnd = new LiveDataSetDirect<>();

    /**
     * Keyed by stream id; it is cleared at each start and stop so a ready flag from an earlier
     * session is not reported.
     */
    private final ConcurrentHashMap<Integer, Boolean> mStreamReady = new ConcurrentHashMap<>();

    private Handler mWorkHandler;
    private HandlerThread mHandlerThread;

    private PwSdkCb.EmptyMediaSubscriber mMediaSubscriber;

    public VmGunBallLinkageTrial(@NonNull Application application) {
        super(application);

        Logger3.info("[VmGunBallLinkageTrial]VmGunBallLinkageTrial()"
                + " newInstance@" + Integer.toHexString(hashCode()));

        // Countdown ticks run on this dedicated looper, and terminate quits it.
        mHandlerThread = new HandlerThread("TrialCountDown");
        mHandlerThread.start();

        mWorkHandler = new Handler(mHandlerThread.getLooper()) {

            private void updateCountDown(long millis) {
                liveDataCountDown.postValue(millis);
            }

            @Override
            public void handleMessage(@androidx.annotation.NonNull android.os.Message msg) {
                super.handleMessage(msg);
                if (msg.what == MSG_UPDATE_COUNTDOWN) {
                    // Uses elapsedRealtime, so changes to the wall clock do not move the end.
                    // Example: end 1,000,000 and now 999,800 gives 200, which is posted and
                    // another tick is queued; at 1,000,300 the result is -300, so 0 and the end
                    // time are posted and the loop stops.
                    long remain = mTrialEndBootTime - SystemClock.elapsedRealtime();
                    if (remain <= 0) {
                        updateCountDown(0);
                        liveDataTrialEnd.postValue(mTrialEndBootTime);
                    } else {
                        updateCountDown(remain);
                        sendEmptyMessageDelayed(MSG_UPDATE_COUNTDOWN, 500);
                    }
                }
            }
        };

        mMediaSubscriber = new PwSdkCb.EmptyMediaSubscriber() {
            @Override
            public void onFirstFramePacket(int devId, int streamId) {
                super.onFirstFramePacket(devId, streamId);

                // The subscriber receives events for every device, so only the current play device
                // is handled.
                if (devId != mPlayDeviceId) {
                    return;
                }
                mStreamReady.put(streamId, true);
                // Notifies observers through liveDataStream after the stream is marked ready.
                liveDataStream.postValue(4);
            }

            @Override
            public void onPlayStopBySdk(int devId) {
                super.onPlayStopBySdk(devId);

                if (devId != mPlayDeviceId) {
                    return;
                }
                // Checks again under the lock because stopPlay may have reset mPlayDeviceId after
                // the first check. This path stops the stream only; mPlayStarted stays true, so a
                // later stopPlay still destroys the player.
                synchronized (mObjLock) {
                    if (mPlayDeviceId == devId) {
                        PwPlayManager.getInstance().stopRealPlay(devId);
                    }
                }
            }

            @Override
            public void onStreamBps(int devId, int bps) {
                super.onStreamBps(devId, bps);

                if (devId != mPlayDeviceId) {
                    return;
                }
                liveDataBps.postValue(bps);
            }
        };

        // Registered here for the view model's lifetime and unregistered in onCleared.
        PwSdk.PwModuleSubscriber.registerMediaSubscriber(mMediaSubscriber);
    }

    private PwDevOrder getDeviceVasOrder(int devId) {
        return PwSdkManager.getInstance().getDevOrderFromDDB(devId);
    }

    /**
     * 查找试用设备对象, 作为试用设备
     *
     * @param devId 设备ID, 传入 0 表示获取 TrialList 里面的第一个, 如果列表为空, 则返回 null.
     */
    public PwDeviceBase findTrialDevice(int devId) {
        Logger3.info("[VmGunBallLinkageTrial]findTrialDevice() called with:"
                + " dev = [" + devId + "]");

        synchronized (mObjLock) {
            // An id of 0 means the first trial device, or null when the list is empty.
            if (devId == 0) {
                return ListUtils.getOrNull(mTrailList, 0);
            }

            for (PwDeviceBase device : mTrailList) {
                if (device.getDeviceId() == devId) {
                    return device;
                }
            }
        }

        // Null when no trial device has the given id.
        return null;
    }

    public int getInitDeviceId() {
        return mInitDeviceId;
    }

    public int getPlayDeviceId() {
        return mPlayDeviceId;
    }

    /**
     * Returns the backing list itself, so callers see later setTrailList changes.
     */
    public List<PwDeviceBase> getTrailList() {
        return mTrailList;
    }

    public List<ModelTrialSelectDevice> getTrialSelectList() {
        ArrayList<ModelTrialSelectDevice> trialDeviceList = new ArrayList<>();
        synchronized (mObjLock) {
            for (PwDeviceBase device : mTrailList) {
                int devId = device.getDeviceId();
                String name = device.getDeviceName();
                // Only the entry matching mInitDeviceId is marked selected; none is marked when no
                // id matches.
                boolean selected = devId == mInitDeviceId;

                trialDeviceList.add(new ModelTrialSelectDevice(devId, name,
                        mVasType, true, selected));
            }
        }

        return trialDeviceList;
    }

    /**
     * Only stores ids and always returns true; a null list leaves the id list empty.
     */
    public boolean initialize(int trialDevId, ArrayList<Integer> trialList) {
        Logger3.info("[VmGunBallLinkageTrial]initialize() dev = [" + trialDevId + "]"
                + ", trialList = [" + trialList + "].");

        synchronized (mObjLock) {
            mInitDeviceId = trialDevId;

            mTrialIdList.clear();
            if (trialList != null) {
                mTrialIdList.addAll(trialList);
            }
        }

        return true;
    }

    public boolean isStreamReady(int streamId) {
        return BooleanUtil.isTrue(mStreamReady.get(streamId));
    }

    public List<PwDeviceBase> loadInputTrailList() {
        ArrayList<PwDeviceBase> trialDeviceList = new ArrayList<>();
        // Keeps the input order, skips null ids and ids the device repository cannot find, and
        // returns a new list without storing it.
        for (Integer trialId : mTrialIdList) {
            if (trialId == null) {
                continue;
            }
            PwDeviceBase deviceModel = DataRepoDevice.getInstance().getDevice(trialId);
            if (deviceModel == null) {
                Logger3.warn("[VmGunBallLinkageTrial]initialize() trial"
                        + " dev=[" + trialId + "] not find.");
                continue;
            }
            trialDeviceList.add(deviceModel);
        }

        return trialDeviceList;
    }

    @Override
    public void onCleared() {
        super.onCleared();
        Logger3.info("[VmGunBallLinkageTrial]onCleared()"
                + " newInstance@" + Integer.toHexString(hashCode()));

        // The countdown thread is not quit here; only terminate quits it.
        PwSdk.PwModuleSubscriber.unregisterMediaSubscriber(mMediaSubscriber);
    }

    public void selectDevice(PwDeviceBase device) {
        if (device == null) {
            Logger3.info("[VmGunBallLinkageTrial]selectDevice() called with:"
                    + " device = [" + device + "] is null.");
            return;
        }

        Logger3.info("[VmGunBallLinkageTrial]selectDevice() dev = ["
                + device.getDeviceId() + "].");

        int trialDevId = device.getDeviceId();
        // Only sets the device that startPlay will use; a session already playing keeps its device
        // until stopPlay and startPlay are called.
        mDevice = device;
        mInitDeviceId = trialDevId;

        liveDataSelectDevice.dispatchValue(mDevice);
    }

    public void setDragPositionAsync(final int devId, final PtzPositionTarget target) {
        if (target == null) {
            return;
        }

        Logger3.info("[VmGunBallLinkageTrial]setDragPositionAsync()"
                + " target = [" + target + "]");

        // The PTZ move runs off the calling thread, and devId is not compared with the play
        // device.
        ThreadExecUtil.executeBackground("setDragPosition", new Runnable() {
            @Override
            public void run() {
                PwSdk.PwModuleDevice.lensLinkagePtzMove(devId, target);
            }
        });
    }

    public void setTrailList(List<PwDeviceBase> deviceList) {
        synchronized (mObjLock) {
            // Replaces the contents in place under the lock instead of swapping the list.
            mTrailList.clear();
            if (deviceList != null) {
                mTrailList.addAll(deviceList);
            }
        }
    }

    @WorkerThread
    public void startPlay() {
        Logger3.info("[VmGunBallLinkageTrial]startPlay() called");

        synchronized (mObjLock) {
            if (mPlayStarted) {
                return;
            }
            if (mDevice == null) {
                return;
            }

            // Set before playback starts so that callbacks for this device pass the filter.
            mPlayDeviceId = mDevice.getDeviceId();
            mPlayStarted = true;
            int mMode = BizSpConfig.getVideoDecodeType(getApplication());

            PwPlayManager.getInstance().createPlayer(mPlayDeviceId, mMode);
            // Cleared before starting so that only first frames from this session mark streams
            // ready.
            mStreamReady.clear();
            PwPlayManager.getInstance().startRealPlay(mPlayDeviceId, 0);
            PwSdk.PwModuleMedia.setAudioEnable(mPlayDeviceId, false);

            if (mDevice.isSupportMonoGunBall()) {
                PwSdkManager.getInstance().setIpcSensor(mPlayDeviceId, 1);
            }
        }
    }

    /**
     * Returns true only when it starts a new trial window; with reset false during a running
     * trial, it returns false and keeps the end time.
     */
    public boolean startTrialCountDown(boolean reset) {
        Logger3.info("[VmGunBallLinkageTrial]startTrialCountdown() reset=" + reset);

        synchronized (mObjLock) {
            if (reset) {
                mTrialStartBootTime = 0;
            }
            if (mTrialStartBootTime <= 0) {
                mTrialStartBootTime = SystemClock.elapsedRealtime();
                // 试用时长 15 分钟
                mTrialEndBootTime = mTrialStartBootTime + 900000L;
                // Sends the first tick at once; the handler then queues the ones after it.
                if (mWorkHandler != null) {
                    mWorkHandler.sendEmptyMessage(MSG_UPDATE_COUNTDOWN);
                }

                return true;
            }
        }

        return false;
    }

    @WorkerThread
    public void stopPlay() {
        Logger3.info("[VmGunBallLinkageTrial]stopPlay() called");

        synchronized (mObjLock) {
            if (!mPlayStarted) {
                return;
            }

            // The stream is stopped before its player is destroyed.
            PwPlayManager.getInstance().stopRealPlay(mPlayDeviceId);
            PwPlayManager.getInstance().destroyPlayer(mPlayDeviceId);

            mStreamReady.clear();
            mPlayStarted = false;
            // Zero makes later callbacks for any nonzero device fail the id filter.
            mPlayDeviceId = 0;
        }
    }

    @WorkerThread
    public void terminate() {
        // Reads mTrailList without taking the lock, before playback is stopped.
        AbilityTrialHelper.closeGunBallLinkageDevices(mTrailList);
        stopPlay();
        if (mWorkHandler != null) {
            // Drops pending ticks so no countdown values are posted after termination, and then
            // the looper thread is quit.
            mWorkHandler.removeCallbacksAndMessages(null);
        }
        if (mHandlerThread != null) {
            mHandlerThread.quit();
        }
    }
}
