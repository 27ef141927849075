/*
 * ViewModel that runs a 15-minute trial of super night vision on a chosen camera. initTrailList
 * builds the candidate list. findTrialDevice and selectDevice pick a device and publish its cached
 * order and night-vision config through LiveData. startTrail stamps a boot-clock start time and
 * schedules an end message on a private HandlerThread. openSuperNightVision places or reuses a
 * trial order, then switches the mode on. At the end, the handler posts liveDataTrialEnd and
 * closes the mode on mInitDeviceId. The thread is quit only in terminate, not in onCleared.
 */
package com.pw.app.ipcpro.viewmodel.device.ability;

import app.log2.Logger3;

import app.play.WorkFlowStream;

import app.util.collection.ListUtils;

import android.app.Application;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.pw.app.ipcpro.model.device.ModelTrialDevice;
import com.pw.app.ipcpro.model.device.ModelTrialSelectDevice;
import com.pw.app.ipcpro.stream.PwPlayManager;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.biz.BizFirmware;
import com.pw.sdk.android.saveloader.sp.BizSpConfig;
import com.pw.sdk.pwsdkmodel.jni.ValueAddedServiceMsg;
import com.pw.sdk.pwsdkmodel.model.PwDevOrder;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;
import com.pw.sdk.pwsdkmodel.model.PwModPwTime;
import com.pw.sdk.pwsdkmodel.model.night.PwModSuperNightVision;
import com.un.utilax.livedata.LiveDataSetDirect;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;

/**
 * <p>
 * 描述：超级夜视体验
 */
public class VmNightVisionEnhanceTrial extends AndroidViewModel {

    private static final String TAG = "VmNightVisionEnhanceTrial";

    /**
     * 倒计时 handler msg。
     */
    public static final int MSG_UPDATE_COUNTDOWN = 1;

    /**
     * 15 分钟结束 Handler msg
     */
    public static final int MSG_TRIAL_END = 2;

    /**
     * 超级夜视支持的最低固件版本号
     */
    public static final String SUPPORT_VERSION = "5.30.81";


    //夜视增值服务类型是2
    private static final int VAS_NIGHT_INSIGHT = 2;
    /**
     * Holds supported devices without a valid night-vision order first, then unsupported devices.
     * It is rebuilt by initTrailList and read by getTrialSelectList and findTrialDevice.
     */
    private final List<ModelTrialDevice> mTrailDeviceList = new ArrayList<>();
    public final LiveDataSetDirect<PwDeviceBase> liveDataSelectDevice = new LiveDataSetDirect<>();
    public final LiveDataSetDirect<WorkFlowStream> liveDataStream = new LiveDataSetDirect<>();
    public final LiveDataSetDirect<PwModSuperNightVision> liveDataSuperNightVision = new LiveDataSetDirect<>();
    public final LiveDataSetDirect<ValueAddedServiceMsg> liveDataVasMsg = new LiveDataSetDirect<>();
    public final LiveDataSetDirect<Long> liveDataCountdown = new LiveDataSetDirect<>();
    public final LiveDataSetDirect<Long> liveDataTrialEnd = new LiveDataSetDirect<>();

    /**
     * Per-device cache of night-vision config, filled lazily by getSuperNightVisionConfig.
     * setSuperNightVision mutates the cached objects in place.
     */
    private final ConcurrentHashMap<Integer, PwModSuperNightVision> mSuperNvMap = new ConcurrentHashMap<>();
    /**
     * Per-device cache of the night-vision service order, filled by selectDevice and orderNvTrial
     * and compared in checkAndOrderTrail.
     */
    private final ConcurrentHashMap<Integer, ValueAddedServiceMsg> mVasMsgMap = new ConcurrentHashMap<>();

    private PwDeviceBase mDevice;
    /**
     * Volatile because the stream listener reads it on SDK callback threads. It is 0 whenever no
     * play is running, so callbacks for real devices are ignored then.
     */
    private volatile int mPlayDeviceId;
    private volatile boolean mPlayStarted;
    /**
     * SystemClock.elapsedRealtime() at trial start; 0 means no trial yet. While it is 0,
     * getTrialRemainTime gives 900000 minus time since boot, which is not above zero once the
     * device has been up 15 minutes.
     */
    private long mTrialStartBootTime = 0;

    /**
     * Guards the check-and-set of mPlayStarted and mPlayDeviceId, so concurrent startPlay/stopPlay
     * calls cannot create or destroy a player twice.
     */
    private final Object mObjLock = new Object();
    /**
     * Device marked as current in the select list, and the one whose night vision is closed at
     * trial end and in terminate. It is set by initialize and selectDevice.
     */
    private int mInitDeviceId;

    /**
     * Started in the constructor so its looper exists before mWorkHandler is built on it.
     */
    private HandlerThread mHandlerThread = new HandlerThread("TrialCountDown");
    private Handler mWorkHandler;


    private PwPlayManager.StreamStateListener mStreamStateListener;

    public VmNightVisionEnhanceTrial(@NonNull Application application) {
        super(application);

        mHandlerThread.start();
        mWorkHandler = new Handler(mHandlerThread.getLooper()) {

            private void updateCountdown() {
                // Posts the start time, not the remaining time, so observers derive the countdown
                // themselves; runs every 500 ms.
                liveDataCountdown.postValue(mTrialStartBootTime);
            }

            private void handleTrialEnd() {
                // If the end message arrives early, for example with 120000 ms still left after a
                // forced restart, it is re-sent for exactly that remainder; otherwise the end is
                // published and night vision closed.
                long remainTime = getTrialRemainTime();
                // 试用时长 15 分钟
                long trialEndTime = mTrialStartBootTime + 900000L;
                if (remainTime > 0) {
                    sendEmptyMessageDelayed(MSG_TRIAL_END, remainTime);
                } else {
                    //倒计时停止。
                    liveDataTrialEnd.postValue(trialEndTime);
                    //关闭当前夜视增强，
                    checkAndCloseSuperNightVision(mInitDeviceId);
                }
            }

            @Override
            public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);
                int msgId = msg.what;
                if (msgId == MSG_UPDATE_COUNTDOWN) {
                    updateCountdown();
                    // Self-rescheduling loop that only stops when terminate removes all messages.
                    sendEmptyMessageDelayed(msgId, 500);
                } else if (msgId == MSG_TRIAL_END) {
                    handleTrialEnd();
                }
            }
        };

        mStreamStateListener = new PwPlayManager.StreamStateListener() {
            @Override
            public void onPlayStopBySdk(int deviceId) {


            }

            @Override
            public void onStateChanged(int deviceId, int state, int err) {
                // Filters out state changes of other players; the first and only refresh path for
                // liveDataStream besides direct calls.
                if (deviceId == mPlayDeviceId) {
                    updateStreamState();
                }
            }
        };
        // Registered for the ViewModel's lifetime and removed in onCleared to avoid leaking this
        // instance into the singleton.
        PwPlayManager.getInstance().addStateListener(mStreamStateListener);
    }

    /**
     * 根据传入设备信息类，返回播放需要的通道号。
     */
    public int getChannelId(PwDeviceBase device) {
        if (device == null) return 0;
        // Only a multi-lens gun-ball device plays from channel 1; a mono gun-ball or a plain
        // camera uses channel 0.
        if (device.isSupportGunBall() && !device.isSupportMonoGunBall()) {
            return 1;
        } else {
            return 0;
        }
    }

    public PwDeviceBase getDevice() {
        return mDevice;
    }

    public String getFwVersion(int deviceId) {
        return PwSdkManager.getInstance().getDeviceFirmwarePureVersionFromCache(deviceId);
    }


    public int getInitDeviceId() {
        return mInitDeviceId;
    }

    public int getPlayDeviceId() {
        return mPlayDeviceId;
    }


    /**
     * Cache first, then SDK. A null result is not cached, so the SDK is asked again on the next
     * call.
     */
    public PwModSuperNightVision getSuperNightVisionConfig(int deviceId) {
        PwModSuperNightVision superNv = mSuperNvMap.get(deviceId);
        if (superNv == null) {
            superNv = PwSdkManager.getInstance().getSuperNightVisionData(deviceId);
            if (superNv != null) {
                mSuperNvMap.put(deviceId, superNv);
            }
        }
        return superNv;
    }

    /**
     * 根据传入设备信息类，返回图像需要的通道号。
     */
    public int getThumbnailChannelId(PwDeviceBase device) {
        if (device == null) return 0;
        // Unlike getChannelId, any gun-ball device, mono included, takes its thumbnail from
        // channel 1.
        if (device.isSupportGunBall()) {
            return 1;
        }
        return 0;
    }


    /**
     * 获取当前倒计时剩余Duration
     *
     * @return 开始倒计时未超过15min，返回大于0的剩余时间，
     * 已超过15min， 返回小于等于0的值
     */
    public long getTrialRemainTime() {
        // Example: start at 1,000,000 ms boot time, now 1,600,000 gives 1,000,000 + 900,000 −
        // 1,600,000 = 300,000 ms left. Boot time is used so wall-clock changes do not shift the
        // countdown.
        return mTrialStartBootTime + 900000L - SystemClock.elapsedRealtime();
    }

    public List<ModelTrialSelectDevice> getTrialSelectList() {
        // Keeps the initTrailList order, but re-checks online state because it may have changed
        // since the list was built.
        List<ModelTrialDevice> sourceList = mTrailDeviceList;
        List<ModelTrialSelectDevice> targetList = new ArrayList<>();
        if (!ListUtils.isNullOrEmpty(sourceList)) {
            for (ModelTrialDevice trialDevice : sourceList) {
                PwDeviceBase device = trialDevice.getDevice();
                if (!device.isOnline()) continue;
                int deviceId = device.getDeviceId();
                String deviceName = device.getDeviceName();
                boolean currentDevice = deviceId == mInitDeviceId;
                boolean trialSupport = trialDevice.isFwSupport();
                targetList.add(new ModelTrialSelectDevice(deviceId, deviceName,
                        VAS_NIGHT_INSIGHT, trialSupport, currentDevice));
            }
        }
        return targetList;
    }

    /**
     * 从设备列表中，剔除离线设备及已有有效夜视订单的设备，
     * 支持夜视的设备排在前面，不支持的排在后面
     */
    public void initTrailList(List<PwDeviceBase> deviceList) {
        // Cleared first, so null or empty input leaves an empty list rather than stale entries.
        mTrailDeviceList.clear();
        if (ListUtils.isNullOrEmpty(deviceList)) return;
        List<ModelTrialDevice> tailList = new ArrayList<>();
        List<ModelTrialDevice> targetList = new ArrayList<>();
        // The local wall clock stands in as the server time for order validity.
        long curOrderServerTime = System.currentTimeMillis();
        for (PwDeviceBase source : deviceList) {
            if (source == null || !source.isOnline()) continue;
            // Only an ability value of exactly 1 counts as supported; any other value sends the
            // device to the tail.
            boolean hasAbilityData = source.isSupportAbility(VAS_NIGHT_INSIGHT) == 1;
            if (hasAbilityData) {
                int deviceId = source.getDeviceId();
                PwDevOrder cacheData = PwSdkManager.getInstance().getDevOrderFromCache(deviceId);
                // The order is looked up in the memory cache, then in DDB; a null result is passed
                // on to isAbilityOrderValid as is.
                if (cacheData == null) {
                    //cache里没有，尝试 ddb
                    cacheData = PwSdkManager.getInstance().getDevOrderFromDDB(deviceId);
                }
                boolean allVasValid = PwDevOrder.isAbilityOrderValid(VAS_NIGHT_INSIGHT, cacheData, curOrderServerTime);
                Logger3.log("[VmNightVisionEnhanceTrial]initTrailList() dev = [" + deviceId + "] support, valid=["
                        + allVasValid + "].");
                // Supported devices that already hold a valid order are dropped entirely, not
                // moved to the tail.
                if (!allVasValid) {
                    targetList.add(new ModelTrialDevice(source, hasAbilityData));
                }
            } else {
                tailList.add(new ModelTrialDevice(source, hasAbilityData));
            }
        }
        //支持且未订阅的排前面
        mTrailDeviceList.addAll(targetList);
        //不支持的排后面
        mTrailDeviceList.addAll(tailList);
    }


    public boolean initialize(int initializeDeviceId) {
        Logger3.log("[VmNightVisionEnhanceTrial]initialize() called with: dev = [" + initializeDeviceId + "]");
        mInitDeviceId = initializeDeviceId;
        if (mWorkHandler != null) {
            // Removing first keeps a single countdown loop; without it, repeated calls would each
            // add a 500 ms chain. Always returns true.
            mWorkHandler.removeMessages(MSG_UPDATE_COUNTDOWN);
            mWorkHandler.sendEmptyMessage(MSG_UPDATE_COUNTDOWN);
        }
        return true;
    }

    public boolean isSuperNightVisionOpened(int deviceId) {
        PwModSuperNightVision superNv = mSuperNvMap.get(deviceId);
        // Reads only the cache, so it reports false until a config has been fetched.
        if (superNv == null) return false;
        return superNv.getSuperState() == 1;
    }

    public boolean isSupportNvEnhance(String version) {

        return BizFirmware.isGeFirmwareVersion(version, SUPPORT_VERSION);
    }


    @Override
    public void onCleared() {
        super.onCleared();
        // The HandlerThread keeps running here; only terminate quits it.
        PwPlayManager.getInstance().removeStateListener(mStreamStateListener);
    }

    public boolean openSuperNightVision(int deviceId) {
        // Fails when the trial has ended or a new order could not be set. Night vision is only
        // switched on after the order check passes.
        boolean research = checkAndOrderTrail(deviceId);
        if (!research) {
            Logger3.log("[VmNightVisionEnhanceTrial]openSuperNightVision() dev = [" + deviceId + "] order invalid.");
            return false;
        }
        PwPlayManager.getInstance().getOrCreatePlayer(deviceId);
        return setSuperNightVision(deviceId, true);
    }

    public void selectDevice(PwDeviceBase device) {
        // A null device leaves mDevice, mInitDeviceId and all LiveData unchanged.
        if (device == null) {
            Logger3.log("[VmNightVisionEnhanceTrial]selectDevice() called with: device = [" + device + "] is null.");
            return;
        }
        int deviceId = device.getDeviceId();
        // Switching device also moves mInitDeviceId, so trial-end and terminate close night vision
        // on this device instead of the earlier one.
        mDevice = device;
        mInitDeviceId = deviceId;
        liveDataSelectDevice.dispatchValue(device);
        ValueAddedServiceMsg vasMsg = mVasMsgMap.get(deviceId);
        if (vasMsg == null) {
            vasMsg = getNvOrderFromIpc(deviceId);
            if (vasMsg != null) {
                mVasMsgMap.put(deviceId, vasMsg);
            }
        }
        // Posts null when neither the cache nor the device has an order.
        liveDataVasMsg.postValue(vasMsg);
        PwModSuperNightVision superNv = getSuperNightVisionConfig(deviceId);
        liveDataSuperNightVision.postValue(superNv);

    }

    public void startPlay() {
        Logger3.log("[VmNightVisionEnhanceTrial]startPlay() called");
        synchronized (mObjLock) {
            // Play targets mDevice at call time; its id is copied to mPlayDeviceId so stopPlay
            // stops that player even after selectDevice changes mDevice.
            if (mPlayStarted) return;
            if (mDevice == null) return;
            mPlayDeviceId = mDevice.getDeviceId();
            mPlayStarted = true;
            int playDecodeType = BizSpConfig.getVideoDecodeType(getApplication());
            PwPlayManager.getInstance().createPlayer(mPlayDeviceId, playDecodeType);
            PwPlayManager.getInstance().startRealPlay(mPlayDeviceId, 0);
            // The trial preview is started muted.
            PwSdk.PwModuleMedia.setAudioEnable(mPlayDeviceId, false);
            if (mDevice.isSupportMonoGunBall()) {
                // A mono gun-ball device is switched to sensor 1 right after play starts.
                PwSdkManager.getInstance().setIpcSensor(mPlayDeviceId, 1);
            }
        }
    }

    public boolean startTrail(boolean forceFirstTry) {
        Logger3.log("[VmNightVisionEnhanceTrial]startTrail() reset=" + forceFirstTry);
        // A forced call discards the running start time. Otherwise a running trial keeps its
        // original start and the call returns false.
        if (forceFirstTry) {
            mTrialStartBootTime = 0;
        }
        //倒计时 已开启，不再处理返回
        if (mTrialStartBootTime > 0) return false;
        //更新开始时间
        mTrialStartBootTime = SystemClock.elapsedRealtime();
        if (mWorkHandler != null) {
            // Drops any pending end message so only the new 15-minute deadline fires.
            mWorkHandler.removeMessages(MSG_TRIAL_END);
            mWorkHandler.sendEmptyMessageDelayed(MSG_TRIAL_END, 900000L);
        }
        return true;
    }

    public void stopPlay() {
        Logger3.log("[VmNightVisionEnhanceTrial]stopPlay() called");
        synchronized (mObjLock) {
            if (!mPlayStarted) {
                return;
            }
            PwPlayManager.getInstance().stopRealPlay(mPlayDeviceId);
            PwPlayManager.getInstance().destroyPlayer(mPlayDeviceId);
            mPlayStarted = false;
            // Resetting to 0 makes the stream listener ignore further callbacks.
            mPlayDeviceId = 0;
        }
    }

    public void terminate() {
        // Closing uses the cached state, so it needs the config to have been loaded. Play is
        // stopped before pending messages are cleared and the looper is quit.
        checkAndCloseSuperNightVision(mInitDeviceId);
        stopPlay();
        if (mWorkHandler != null) {
            mWorkHandler.removeCallbacksAndMessages(null);
        }
        if (mHandlerThread != null) {
            mHandlerThread.quit();
        }
    }

    public void updateStreamState() {
        WorkFlowStream streamState = PwPlayManager.getInstance().getStreamState(mPlayDeviceId);
        // Observers never receive null; an empty WorkFlowStream stands for "no state".
        if (streamState == null) streamState = new WorkFlowStream();
        liveDataStream.postValue(streamState);
    }

    private boolean setSuperNightVision(int deviceId, boolean opened) {
        //超级夜视最低版本适配
        String fwVersion = getFwVersion(deviceId);
        // Devices below firmware 5.30.81, as judged by BizFirmware, cannot be switched either way.
        if (!isSupportNvEnhance(fwVersion)) {
            Logger3.log("[VmNightVisionEnhanceTrial]setSuperNightVision() dev = [" + deviceId + "]"
                    + " ver=[" + fwVersion + "] not support.");
            return false;
        }

        PwModSuperNightVision newNv = null;
        PwModSuperNightVision oldNv = getSuperNightVisionConfig(deviceId);
        if (oldNv == null) {
            Logger3.log("[VmNightVisionEnhanceTrial]setSuperNightVision() dev = [" + deviceId + "] get nvConfig fail.");
            return false;
        }
        boolean opSuccessTag = false;
        // The second argument is the requested state (1 on, 0 off), the third the previously
        // cached state.
        newNv = new PwModSuperNightVision(deviceId, opened ? 1 : 0, oldNv.getSuperState());
        opSuccessTag = PwSdkManager.getInstance().setSuperNightVisionResultBool(deviceId, newNv);
        if (opSuccessTag) {
            // Updating the cached object in place keeps mSuperNvMap in step, so
            // isSuperNightVisionOpened and checkAndCloseSuperNightVision see the new state.
            oldNv.setSuperState(opened ? 1 : 0);
            liveDataSuperNightVision.postValue(oldNv);
        }
        return opSuccessTag;
    }

    private ValueAddedServiceMsg getNvOrderFromIpc(int deviceId) {
        ValueAddedServiceMsg nvOrder = PwSdkManager.getInstance().getValueAddedServiceData(deviceId, VAS_NIGHT_INSIGHT);
        return nvOrder;
    }

    /**
     * The remainTime parameter receives the absolute end time in milliseconds from
     * checkAndOrderTrail, not a duration.
     */
    private ValueAddedServiceMsg orderNvTrial(int deviceId, long remainTime) {
        ValueAddedServiceMsg orderMsg = new ValueAddedServiceMsg();
        //夜视ID
        orderMsg.setVasType(VAS_NIGHT_INSIGHT);
        orderMsg.setFlag(1);
        orderMsg.setOrderType(1);
        orderMsg.setStartPwTime(System.currentTimeMillis());
        orderMsg.setEndPwTime(remainTime);

        boolean setVssSuccess = PwSdkManager.getInstance().setValueAddedService(deviceId, orderMsg);
        if (setVssSuccess) {
            //更新缓存
            mVasMsgMap.put(deviceId, orderMsg);
            //更新界面
            liveDataVasMsg.postValue(orderMsg);
            if (mWorkHandler != null) {
                // On success another end message is queued 900000 ms from now, on top of the one
                // startTrail queued.
                mWorkHandler.sendEmptyMessageDelayed(MSG_TRIAL_END, 900000L);
            }
            return orderMsg;
        } else {
            return null;
        }
    }

    // =============================================================================================
    // =========================================== 公开 ============================================
    // =============================================================================================

    /**
     * 超级夜视已开启时将其关闭
     */
    public void checkAndCloseSuperNightVision(int deviceId) {
        PwModSuperNightVision superNv = mSuperNvMap.get(deviceId);
        // Does nothing when no config is cached or the mode is already off.
        if (superNv != null) {
            int superState = superNv.getSuperState();
            if (superState == 1) {
                closeSuperNightVision(deviceId);
            }
        }
    }

    /**
     * 检查试用订单，没有缓存订单或缓存订单的结束时间与试用结束时间相差超过1s时，
     * 重新下单到试用结束时间
     *
     * @return 返回检查是是否成功
     */
    public boolean checkAndOrderTrail(int deviceId) {
        long remainTime = getTrialRemainTime();
        if (remainTime <= 0) {
            Logger3.log("[VmNightVisionEnhanceTrial]checkAndOrderTrail() trial end. remain=" + remainTime);
            return false;
        }
        boolean nvEnhanceOrderSuccess = false;
        // Example: 600,000 ms left at wall time T gives endTime T + 600,000. Since endTime equals
        // start + 900,000 + (wall − boot), it stays the same across calls in one trial while both
        // clocks advance together.
        long endTime = remainTime + System.currentTimeMillis();
        ValueAddedServiceMsg cacheMsg = mVasMsgMap.get(deviceId);
        boolean needOrder = cacheMsg == null;
        if (cacheMsg != null) {
            // The cached end time is converted from PwTime as GMT+0. A gap of more than 1000 ms
            // from endTime triggers a new order.
            long localEndPwTime = PwModPwTime.toTimeInMillis(cacheMsg.getEndPwTime(), TimeZone.getTimeZone("GMT+0"));
            needOrder = Math.abs(localEndPwTime - endTime) > 1000;
        }
        if (needOrder) {
            ValueAddedServiceMsg newOrderMsg = orderNvTrial(deviceId, endTime);
            nvEnhanceOrderSuccess = newOrderMsg != null;
        } else {
            nvEnhanceOrderSuccess = true;
        }
        Logger3.log("[VmNightVisionEnhanceTrial]checkAndOrderTrail() dev = [" + deviceId + "] return=" + nvEnhanceOrderSuccess);
        return nvEnhanceOrderSuccess;
    }

    /**
     * 关闭超级夜视能
     */
    public boolean closeSuperNightVision(int deviceId) {
        return setSuperNightVision(deviceId, false);
    }

    /**
     * 查找指定设备，如果指定设备trialDeviceId=0 ，则返回列表中第一个在线设备，
     * 如果设备不在线，或者设备未在本地列表中，则返回 null。
     */
    public PwDeviceBase findTrialDevice(int trialDeviceId) {
        // Scans in initTrailList order, so supported devices are tried first. With id 0 the first
        // online entry wins. With a given id, an offline match returns null at once rather than
        // falling back to another device.
        Logger3.log("[VmNightVisionEnhanceTrial]findTrialDevice() called with: dev = [" + trialDeviceId + "]");
        List<ModelTrialDevice> ownList = mTrailDeviceList;
        if (ListUtils.isNullOrEmpty(ownList)) {
            Logger3.log("[VmNightVisionEnhanceTrial]findTrialDevice() ownList is empty.");
            return null;
        }
        for (ModelTrialDevice modelDevice : ownList) {
            PwDeviceBase realDevice = modelDevice.getDevice();
            //未指定时返回列表中第一个在线设备
            if (trialDeviceId == 0) {
                if (realDevice.isOnline()) {
                    return realDevice;
                }
            } else if (realDevice.getDeviceId() == trialDeviceId) {
                if (realDevice.isOnline()) {
                    return realDevice;
                } else {
                    //当前指定设备不在线
                    return null;
                }
            }
        }
        //未找到对应指定设备
        return null;
    }


}
