/*
 * Android view model behind the live-play screen. It keeps the selected device and the list of
 * devices being streamed, drives their players through PwPlayManager, and republishes SDK events
 * as LiveData for the UI. initData selects a device; when the id changes, changeDeviceAndReset
 * clears per-device UI state and starts background queries for TF card, tracking or linkage,
 * light, zoom, sensor and ability orders. Player work runs as setupStreamHandler, then startPlay,
 * then stopPlay or stopRealPlay and releaseStreamHandler, each posted as a PwPlayManager task. The
 * media subscriber registered in the constructor receives callbacks for every device, fills
 * per-device maps, and posts to the UI mostly when the event concerns mDeviceId.
 */
package com.pw.app.ipcpro.viewmodel.device.play;

import app.log2.Logger3;

import app.device.SelfOperatedUtil;

import threading.ThreadExecUtil;

import app.datetime.CalendarUtils;
import app.datetime.DateFormatUtils;
import app.util.collection.ListUtils;
import app.country.StoragePathUtil;
import app.storage.MmkvUtil;
import streamconfig.StreamConstants;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;
import androidx.lifecycle.AndroidViewModel;

import app.calviza.util.callback.ICallbackP1;

import com.blankj.utilcode.util.CollectionUtils;
import com.ipc360home.R;
import com.calviza.lib_common_base.base.config.GlobalBuildConfig;
import com.calviza.lib_common_base.base.helper.PwRxHelper;
import com.calviza.lib_common_base.base.model.VideoFirstFrame;
import com.calviza.lib_common_base.base.model.VideoFrameSize;
import com.calviza.lib_common_base.base.model.device.ModGuardGroup;
import com.pw.app.ipcpro.helper.DefinitionHelper;
import com.pw.app.ipcpro.helper.PlayPreviewHelper;
import com.pw.app.ipcpro.model.datarepo.RepoManager;
import com.pw.app.ipcpro.model.datarepo.alarm.DataRepoAlarm;
import com.pw.app.ipcpro.model.datarepo.alarm.DataRepoAlarmPicture;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoGroup;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoPlay;
import com.pw.app.ipcpro.stream.PwPlayManager;
import app.play.WorkFlowStream;
import com.pw.app.ipcpro.utils.ToastUtils;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkCb;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.biz.BizDevice4gV2;
import com.pw.sdk.android.biz.BizDeviceLight;
import com.pw.sdk.android.biz.BizFirmwareAbility;
import com.pw.sdk.android.device.DeviceManager;
import com.pw.sdk.android.helper.PwMkvHelper;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.mkv.PwMkvSdkHelper;
import com.pw.sdk.android.player.PwSdkPlayerBind;
import com.pw.sdk.android.repo.DataRepoDevice;
import com.pw.sdk.android.repo.device.DataRepoDeviceSetting;
import com.pw.sdk.android.saveloader.PwSqlDataManager;
import com.pw.sdk.android.saveloader.sp.BizSpConfig;
import com.pw.sdk.android.statistic.AppLogEventManager;
import com.pw.sdk.android.storage.G1Storage;
import com.pw.sdk.pwsdkmodel.jni.AlarmLinkageState;
import com.pw.sdk.pwsdkmodel.jni.AlarmTrackTypeState;
import com.pw.sdk.pwsdkmodel.jni.IpcSwitchSensor;
import com.pw.sdk.pwsdkmodel.jni.PtzPositionTarget;
import com.pw.sdk.pwsdkmodel.model.PwDevOrder;
import com.pw.sdk.pwsdkmodel.model.PwDevice;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;
import com.pw.sdk.pwsdkmodel.model.PwDeviceGroup;
import com.pw.sdk.pwsdkmodel.model.PwDeviceMotorSpeed;
import com.pw.sdk.pwsdkmodel.model.PwModAlarmZone;
import com.pw.sdk.pwsdkmodel.model.PwModDeviceAIDetection;
import com.pw.sdk.pwsdkmodel.model.PwModGuardInfo;
import com.pw.sdk.pwsdkmodel.model.PwModLedState;
import com.pw.sdk.pwsdkmodel.model.PwModLowPowerState;
import com.pw.sdk.pwsdkmodel.model.PwModTfState;
import com.pw.sdk.pwsdkmodel.model.PwModVideoFrameParam;
import com.pw.sdk.pwsdkmodel.model.PwMultiLensZoom;
import com.pw.sdk.pwsdkmodel.model.common.PwModelCommonVectorInt2;
import com.pw.sdk.pwsdkmodel.model.dev.PwModDevGenericsData;
import com.pw.sdk.pwsdkmodel.model.net.esEntity.SubEvents;
import com.pw.sdk.pwsdkmodel.param.player.PlayerVideoInfo;
import com.pw.sdk.pwsdkmodel.param.response.ResponseObject;
import com.pw.sdk.pwsdkmodel.param.response.base.ResponseBase;
import com.un.componentax.utils.AppContext;
import com.un.utilax.livedata.LiveDataSetDirect;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Future;

/**
 * 播放器相关viewModel
 */
public class VmPlay extends AndroidViewModel {
    /**
     * Error code that changeDeviceAndReset posts to LiveDataError when an online device id has no
     * entry in DataRepoDevice; the later device queries are then skipped for that switch.
     */
    public static final int ERR_DEVICE_NULL = 1;
    /**
     * Year prefixes that setCurrentStreamTime checks against the compact formatted stream time. A
     * time whose formatted string starts with either year is dropped before anything is published
     * or recorded.
     */
    public static final String INVALID_TIME_YEAR = "1970";
    public static final String INVALID_TIME_YEAR1 = "2017";
    private static final String TAG = "VmPlay";
    /**
     * 低功耗设备电量刷新定时器
     */
    PwRxHelper batteryTimerHelper;

    /**
     * 当前设备
     */
    public PwDeviceBase device;
    /**
     * 是否支持TF卡完整状态
     */
    public boolean isSupportTfFullState;

    /**
     * Id of the device the screen shows. Only initData changes it. Many async tasks and SDK
     * callbacks compare their own device id with it right before posting, so results for a device
     * the user has left are discarded instead of reaching the UI.
     */
    public int mDeviceId;
    /**
     * Read once from AppClient in the constructor. It is used for the pending definition, PTZ
     * speed requests, the trace-disabled preference key and the skills-explore switch lookup.
     */
    public int userId;
    /**
     * elapsedRealtime of the last initData or resetStartPlayTime call. onPlayStopBySdk measures
     * the time since it to decide whether a stop from the SDK is reported as a WAN timeout.
     */
    private volatile long mLastInitTime;
    /**
     * Fixed at construction from the SDK system module. isLocalMode returns it, although some
     * methods query the SDK directly instead.
     */
    private final boolean mLocalMode;
    private float mZoomTimes;
    /**
     * Set when the SDK reports LAN real play for the current device, and cleared on local play
     * stop and on every device change in initData. While it is true, onPlayStopBySdk stops the
     * real play instead of reporting a WAN timeout.
     */
    private boolean mLocalAreaNetworkRealPlay;
    private boolean mSupportPtzSpeed;
    /**
     * Lets setCurrentStreamTime insert at most one play-delay record per stream. Every first frame
     * packet resets it to false.
     */
    private volatile boolean mStreamDelayEventRecorded = false;

    /**
     * Filled by requestLinkageState from the linkage response of the queried device.
     * mMonoPtzScreen is only written by the non-V2 branch, and mAutoCalibrate by both branches.
     */
    public int mAutoCalibrate;
    public int mMonoPtzScreen;
    public volatile boolean mResReleased = false;
    public LiveDataSetDirect<Boolean> liveDataShowReLogin = new LiveDataSetDirect<>();
    public LiveDataSetDirect<Integer> liveDataDirectionPtz = new LiveDataSetDirect<>();
    /**
     * Bit rate of the current device, exposed through streamBpsEvent. It is reset to 0 on a device
     * change and when the current device's stream disconnects.
     */
    private final LiveDataSetDirect<Integer> mStreamBps = new LiveDataSetDirect<>();
    public LiveDataSetDirect<Integer> rotation = new LiveDataSetDirect<>();
    public LiveDataSetDirect<Integer> mLiveDataRecordState = new LiveDataSetDirect<>();
    /**
     * Stream clock of the current device, fed by onStreamTime through setCurrentStreamTime and
     * reset to 0 on a device change.
     */
    private final LiveDataSetDirect<Long> mLiveDataStreamTime = new LiveDataSetDirect<>();
    public LiveDataSetDirect<Long> liveDataTimelineTime = new LiveDataSetDirect<>();
    private final LiveDataSetDirect<Boolean> mLiveDataVoiceEnable = new LiveDataSetDirect<>();
    public final LiveDataSetDirect<Boolean> mLiveDataAlarmShow = new LiveDataSetDirect<>();
    public final LiveDataSetDirect<Boolean> mLiveDataPipDisplay = new LiveDataSetDirect<>();
    public LiveDataSetDirect<Integer> callTimeLimit = new LiveDataSetDirect<>();
    public LiveDataSetDirect<Integer> extraState = new LiveDataSetDirect<>();
    public LiveDataSetDirect<Boolean> liveDataTrackingEnabled = new LiveDataSetDirect<>();
    //真实联动状态
    public LiveDataSetDirect<Integer> liveDataLinkageState = new LiveDataSetDirect<>();
    private final LiveDataSetDirect<Boolean> mLiveDataStreamSecurity = new LiveDataSetDirect<>();
    public LiveDataSetDirect<PwModelCommonVectorInt2> liveDataPanTilt = new LiveDataSetDirect<>();
    public LiveDataSetDirect<ModGuardGroup> liveDataIpcPtzGuard = new LiveDataSetDirect<>();
    public LiveDataSetDirect<Integer> liveDataTalkData = new LiveDataSetDirect<>();
    public LiveDataSetDirect<Integer> liveDataVolumeData = new LiveDataSetDirect<>();
    public LiveDataSetDirect<Integer> liveDataSwitchPlayBackStopRecord = new LiveDataSetDirect<>();
    public LiveDataSetDirect<Boolean> mLiveDataSplitMode = new LiveDataSetDirect<>();
    public LiveDataSetDirect<Integer> liveDataDeviceId = new LiveDataSetDirect<>();
    public LiveDataSetDirect<Boolean> liveDataNeedResetZoom = new LiveDataSetDirect<>();
    /**
     * Per-device stream security flags from onStreamSecurity. A device with no entry makes
     * isStreamSecurity return null rather than false, so the UI can tell "unknown" apart from "not
     * secure".
     */
    private final SparseBooleanArray mStreamSecurity = new SparseBooleanArray();
    /**
     * Last picture-in-picture choice per device, written under mDeviceId by setPipDisplay.
     * changeDeviceAndReset reads it back with a default of false for unit-gun devices and true for
     * all others.
     */
    private final SparseBooleanArray mPipDisplay = new SparseBooleanArray();
    /**
     * One mutable vector per device, updated in place by onStreamPanTilt. The same object is
     * reposted, and changeDeviceAndReset republishes a device's last known value when the user
     * switches back to it.
     */
    private final SparseArray<PwModelCommonVectorInt2> mPanTilts = new SparseArray<>();
    public LiveDataSetDirect<PwModLowPowerState> liveDataBatteryState = new LiveDataSetDirect<>();

    public LiveDataSetDirect<Integer> liveDataGroupChanged = new LiveDataSetDirect<>();
    public LiveDataSetDirect<Integer> liveDataZoomLevel = new LiveDataSetDirect<>();
    //是否解码过慢
    public LiveDataSetDirect<Boolean> liveDataDecodeSlow = new LiveDataSetDirect<>();
    //自动停止录像通知
    public LiveDataSetDirect<Pair<Integer, Integer>> liveDataRecordAutoStop = new LiveDataSetDirect<>();

    //画面尺寸变更通知
    public final LiveDataSetDirect<VideoFrameSize> liveDataVideoFrameSize = new LiveDataSetDirect<>();
    public final LiveDataSetDirect<VideoFirstFrame> liveDataVideoFirstFrame = new LiveDataSetDirect<>();
    //各设备通道0的画面尺寸
    private final ConcurrentHashMap<Integer, VideoFrameSize> mVideoFrameSizeMap = new ConcurrentHashMap<>();
    //设备当前的sensorNum
    private final Map<Integer, Integer> mDeviceSensorIdMap = new ConcurrentHashMap<>();
    public final LiveDataSetDirect<Integer> liveDataSensorGet = new LiveDataSetDirect<>();
    public final LiveDataSetDirect<IpcSensorSet> liveDataSensorSet = new LiveDataSetDirect<>();

    public final LiveDataSetDirect<ToCloudOrderList> liveDataToCloudVideoList = new LiveDataSetDirect<>();

    public final LiveDataSetDirect<Boolean> liveDataToPlayback = new LiveDataSetDirect<>();

    //夜视增强推销
    public final LiveDataSetDirect<Integer> liveDataNvEnhanceBuyInvite = new LiveDataSetDirect<>();
    //校准推销
    public final LiveDataSetDirect<Integer> liveDataSeiCalibration = new LiveDataSetDirect<>();

    public final LiveDataSetDirect<PwMultiLensZoom> liveDataMultiLensZoom = new LiveDataSetDirect<>();

    public final LiveDataSetDirect<Integer> liveDataZoomGrade = new LiveDataSetDirect<>();

    public final LiveDataSetDirect<PwDevOrder> liveDataAbilityOrder = new LiveDataSetDirect<>();

    public final LiveDataSetDirect<LinkageDetectResult> liveDataLinkageDetect = new LiveDataSetDirect<>();
    /**
     * Devices that already had a linkage move in this view model. requestLensLinkagePtzMove marks
     * a device on its first move, so accuracy detection is requested at most once per device per
     * instance.
     */
    private final SparseBooleanArray mLinkageDetectMap = new SparseBooleanArray();
    /**
     * Forwards accuracy-detection results to liveDataLinkageDetect only for the current device and
     * only for result code 2. Every other code and every other device is dropped.
     */
    private final PwSdkCb.PwLinkageDetectSubscriber mLinkageDetectSubscriber = new PwSdkCb.PwLinkageDetectSubscriber() {
        @Override
        public void onAccuracyDetectResult(int deviceId, int resultCode) {
            if (deviceId == mDeviceId && resultCode == 2) {
                liveDataLinkageDetect.postValue(new LinkageDetectResult(deviceId, resultCode));
            }
        }
    };
    /**
     * Bit mask per device of the channels that delivered a first frame. onFirstFramePacket ORs in
     * 1 << channelId, so first frames on channels 0 and 2 give 0b101 = 5. Every access is
     * synchronized on the map. The entry is deleted right before a start and when a real-play
     * stream is stopped.
     */
    private final SparseIntArray mDeviceReceivedMap = new SparseIntArray();
    /**
     * Last known multi-lens zoom grade per device. Only positive SDK levels and successful user
     * settings are stored, and getMultiLensZoomValue returns 0 for a device with no entry.
     */
    public final SparseIntArray mMultiLensZoomMap = new SparseIntArray();
    /**
     * Handler message for the delayed linkage-dialog check. arg1 carries the device id, and
     * changeDeviceAndReset removes pending messages on every device switch.
     */
    public static final int MSG_CHECK_OPEN_GUN_BALL_LINKAGE_AFTER_BIND = 1;
    /**
     * Wall-clock time of each device's latest first frame packet. onSeiNightVision ignores
     * night-vision reports that arrive within 2000 ms of it.
     */
    private final ConcurrentHashMap<Integer, Long> mDeviceReceiveTimeMap = new ConcurrentHashMap<>();
    /**
     * Backing flag for getAlarmZoneShow. getAlarmZoneAsync raises mLiveDataAlarmShow after loading
     * zones only while this flag is true.
     */
    private boolean isShowAlarmZone = false;
    public LiveDataSetDirect<Boolean> liveDataWanVideoOutTime = new LiveDataSetDirect<>();
    public LiveDataSetDirect<Boolean> liveDataLocalPlayStop = new LiveDataSetDirect<>();

    /**
     * Error channel for the UI. In this class only changeDeviceAndReset posts to it, with
     * ERR_DEVICE_NULL.
     */
    public LiveDataSetDirect<Integer> LiveDataError = new LiveDataSetDirect<>();
    private final Application mApplication;
    /**
     * When true, startRealPlay starts every id in mDeviceList, and resetPlayDeviceList leaves the
     * list alone. When false, only mDeviceId is started and the list is reduced to it.
     */
    private boolean mSplitMode;
    /**
     * Chosen per device in changeDeviceAndReset from the cached firmware version. It is set before
     * requestLinkageState, which reads it on its background thread to pick the track-type query or
     * the legacy linkage query.
     */
    private boolean mUseApiV2 = false;

    /**
     * 保存zoom Ptz
     */
    private int zoomPtz;
    /**
     * 保存最后一次输入到Ptz的通道号
     */
    private int mLastPtzChannelId;
    public final LiveDataSetDirect<PwDeviceMotorSpeed> liveDataPtzSpeed = new LiveDataSetDirect<>();
    public final LiveDataSetDirect<PwDeviceMotorSpeed> liveDataSetPtzSpeed = new LiveDataSetDirect<>();

    public LiveDataSetDirect<Boolean> liveDataCreatePlayer = new LiveDataSetDirect<>();

    public LiveDataSetDirect<Boolean> liveDataSetAudioVolumeEnable = new LiveDataSetDirect<>();
    public final LiveDataSetDirect<Integer> liveDataLinkageDialog = new LiveDataSetDirect<>();

    public final LiveDataSetDirect<Integer> liveDataSeiTfState = new LiveDataSetDirect<>();
    /**
     * 设备tf卡状态
     */
    public final LiveDataSetDirect<PwModDevGenericsData<PwModTfState>> liveDataTfState = new LiveDataSetDirect<>();
    public LiveDataSetDirect<String> liveDataPtzLinkageAbilityTag = new LiveDataSetDirect<>();

    /**
     * 算法区域着色显示
     */
    public final LiveDataSetDirect<Long> liveDataFrameAiColorize = new LiveDataSetDirect<>();
    /**
     * Created and registered in the constructor and unregistered in onCleared. It filters colour
     * states to the current device and writes them into mChannelAiColorizeStateMap.
     */
    private final VmPlayFrameAiColorSubscriber mFrameAiColorizeSubscriber;
    /**
     * 各个通道算法识别状态
     */
    private final ConcurrentHashMap<Integer, Integer> mChannelAiColorizeStateMap;
    @NonNull public final PlayPreviewHelper previewHelper = new PlayPreviewHelper();
    /**
     * Built lazily by getMediaSubscriber. The constructor registers this instance and onCleared
     * unregisters the same field.
     */
    private PwSdkCb.PwMediaSubscriber mediaSubscriber;
    private PwSdkPlayerBind playerBind;
    DefinitionHelper definitionHelper;
    private boolean isNeedCheckMediaVolume = true;
    /**
     * Main-looper handler. Its only message is the delayed linkage-dialog check; onCleared removes
     * all of its callbacks and messages.
     */
    private final Handler mHandler;

    /**
     * Ids whose players are set up and streamed. Every loop over it works on a copy, so the list
     * may be replaced while stop, start or release tasks are being issued for the old contents.
     */
    private final List<Integer> mDeviceList = new ArrayList<>();
    ResetZoomListener zoomListener;
    /**
     * Zeroed by initLastStreamTime at each startPlay and each first frame packet. Otherwise it is
     * only written and read through its accessors.
     */
    private volatile long lastStreamTime;
    /**
     * Holds the last submitted getDevPtzSpeed or setDevPtzSpeed task, so cancelPtzSpeedExecFuture
     * can interrupt it; a newer submission replaces the reference.
     */
    Future<Boolean> ptzSpeedExecFuture;

    /**
     * Registers the media, AI-colorize and linkage-detect subscribers with the SDK; all three stay
     * registered until onCleared. The definition helper is seeded with the user's pending
     * definition before any device is chosen.
     */
    public VmPlay(@NonNull Application application) {
        super(application);
        mApplication = application;
        mLocalMode = PwSdk.PwModuleSystem.isLocalMode();
        userId = AppClient.getInstance().getUserId();
        PwSdk.PwModuleSubscriber.registerMediaSubscriber(getMediaSubscriber());
        mFrameAiColorizeSubscriber = new VmPlayFrameAiColorSubscriber();
        mChannelAiColorizeStateMap = new ConcurrentHashMap<>();
        PwSdk.PwModuleSubscriber.registerFrameAiColorizeSubscriber(mFrameAiColorizeSubscriber);
        PwSdk.PwModuleSubscriber.registerLinkageDetectSubscriber(mLinkageDetectSubscriber);

        definitionHelper = new DefinitionHelper(application).setPendingDefinition(userId);

        // Runs on the main looper. A delayed linkage check is dropped when mDeviceId no longer
        // equals arg1, so the dialog check never runs for a device the user has switched away
        // from.
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);
                if (MSG_CHECK_OPEN_GUN_BALL_LINKAGE_AFTER_BIND == msg.what) {
                    int devId = msg.arg1;
                    if (devId != mDeviceId) {
                        Logger3.info("[" + TAG + "]handleMessage() MSG_CHECK_OPEN_GUN_BALL_LINKAGE_AFTER_BIND"
                                + " dev=[" + devId + "]changeTo[" + mDeviceId + "].");
                        return;
                    }
                    checkGunBallLinkageDialogShowAsync(devId);
                }
            }
        };

    }

    /**
     * Captures the given channel into that device's thumbnail file under the current user name and
     * returns the SDK's success flag. setIpcSensorSync calls it so the old sensor's picture is
     * saved before the sensor changes.
     */
    private boolean captureThumbnailWithSensor(int deviceId, int channelId) {
        String userName = AppClient.getInstance().getUserName();
        return PwSdk.PwModuleMedia.capture(deviceId, channelId,
                StoragePathUtil.getDeviceThumbnailFile(getApplication(), userName, deviceId, channelId), true, false);
    }

    /**
     * Resets per-device UI state for a newly selected device. The LiveData resets, handler
     * clean-up and AI-colour clearing always happen. An offline device returns right after them,
     * so none of the device queries below run for it. A stored pan/tilt is reposted only if one
     * was seen before for this id.
     */
    private void changeDeviceAndReset(int deviceId) {
        boolean isOnline = DeviceManager.getDataSource().isOnline(deviceId);
        liveDataDeviceId.postValue(deviceId);
        mLiveDataStreamSecurity.postValue(isStreamSecurity(deviceId));
        mStreamBps.postValue(0);
        mLiveDataStreamTime.postValue(0L);

        // Record state is 2 when the record repository already records this device and 0
        // otherwise, so an ongoing recording is shown again after switching back.
        int recordStatus = RepoManager.getRecordRepo().isRecording(deviceId) ? 2 : 0;
        mLiveDataRecordState.postValue(recordStatus);
        liveDataTimelineTime.postValue(0L);
        // Cancels any linkage-dialog check still scheduled for the previous device.
        mHandler.removeMessages(MSG_CHECK_OPEN_GUN_BALL_LINKAGE_AFTER_BIND);
        PwModelCommonVectorInt2 pan = mPanTilts.get(deviceId);
        Logger3.info("[" + TAG + "]changeDeviceAndReset - PwModelCommonVectorInt2: " + pan);
        if (pan != null) {
            liveDataPanTilt.postValue(pan);
        }
        mChannelAiColorizeStateMap.clear();
        liveDataFrameAiColorize.postValue(System.currentTimeMillis());
        if (!isOnline) {
            return;
        }
        // For an online device, the call time limit goes back to 0 and the talk data to -1 before
        // the new device's queries start.
        callTimeLimit.postValue(0);
        liveDataTalkData.postValue(-1);
        // Reapplies the current voice toggle to mDeviceId, which initData has already set to the
        // new device.
        setSelectDeviceAudioEnabled();
        // Uses the device field, which initData assigns before calling this method, so the TF
        // state is requested for the new device.
        requestDeviceTfStateAsync(this.device);

        PwDeviceBase base = DataRepoDevice.getInstance().getDevice(deviceId);
        if (base == null) {
            Logger3.info(TAG + ": device is null. deviceId: " + deviceId);
            LiveDataError.postValue(ERR_DEVICE_NULL);
        } else {
            Logger3.info(TAG + " : device is not null. deviceId: " + deviceId);
            if (base.isUnitGun()) {
                //设置为画中画的状态
                boolean pipDisplay = mPipDisplay.get(deviceId, false);
                setPipDisplay(pipDisplay);
            } else {
                boolean pipDisplay = mPipDisplay.get(deviceId, true);
                setPipDisplay(pipDisplay);
            }

            // The battery timer is restarted on each switch. startLowBatteryRefreshTimer stops any
            // old timer first and starts none for devices that are not low-power or are shared.
            startLowBatteryRefreshTimer();
            String firmware = PwSdkManager.getInstance().getDeviceFirmwarePureVersionFromCache(deviceId);
            // Set before requestLinkageState below, because that background query reads mUseApiV2
            // to choose its API.
            mUseApiV2 = BizFirmwareAbility.isAlarmTrackSupportApiV2(base, firmware);
            // 枪球设备查询联动状态，其他设备查询追踪状态
            if ((base.isSupportGunBall() || base.isTriplePtzGunBall()) && !base.isSupportMonoGunBall()) {
                requestLinkageState(deviceId);
            } else {
                requestTracking(deviceId);
            }

            requestGetLightWAsync(deviceId);
            resetPtzGuardWhenSwitchDevice();
            requestGetNewZoomLevelAsync(deviceId, base);

            // Night-vision data is fetched only in offline builds, for owned devices whose
            // firmware supports it. The smart API is used when the firmware ability asks for it.
            boolean supportNightVision = BizFirmwareAbility.isSupportNightVision(base, firmware);
            if (GlobalBuildConfig.offlineMode
                    && supportNightVision
                    && !base.isShared()) {
                boolean useSmartNvApi = BizFirmwareAbility.isUseSmartNightVisionApi(base, firmware);
                if (useSmartNvApi) {
                    getNightVisionSmartApiAsync(deviceId);
                } else {
                    getNightVisionAsync(deviceId);
                }
            }
            getFuncFeaturesAsync(deviceId);
            getIpcSensorAsync(deviceId, base);
            // Test builds also refresh the alarm picture index for mDeviceId from the current
            // time.
            if (GlobalBuildConfig.testMode) {
                final long startTime = System.currentTimeMillis();
                DataRepoAlarmPicture.refreshAlarmPictureIndex(mDeviceId, startTime, false);
            }
            // Called last, so the ability order is loaded after all other per-device queries have
            // been queued.
            refreshAbilityOrderAsync(base);
        }
    }

    /**
     * Decides on a background thread whether to post the linkage purchase dialog for deviceId. It
     * stops for a missing, offline or option-17 device. It clears the stored show time and stops
     * when the ability-3 order is valid now. It stops when the user's skills-explore switch is
     * off. Otherwise it posts the id to liveDataLinkageDialog.
     */
    private void checkGunBallLinkageDialogShowAsync(final int deviceId) {
        final PwDeviceBase device = DataRepoDevice.getInstance().getDevice(deviceId);
        if (device == null) {
            Logger3.info("[" + TAG + "]checkGunBallLinkageDialogShow() dev = [" + deviceId + "] info is null.");
            return;
        }
        if (!device.isOnline()) {
            Logger3.info("[" + TAG + "]checkGunBallLinkageDialogShow() dev = [" + deviceId + "] offline.");
            return;
        }
        if (device.isOption17()) {
            Logger3.info("[" + TAG + "]checkGunBallLinkageDialogShow() device isLinkageAllDisabled.");
            return;
        }
        Logger3.info("[" + TAG + "]checkGunBallLinkageDialogShow() dev = [" + deviceId + "] begin.");
        ThreadExecUtil.executeBackground("checkGunBallLinkageDialogShow", new Runnable() {
            @Override
            public void run() {
                // 判断是否设备是否有联动能力订单，有则不再显示
                final PwDevOrder devOrder = PwSdkManager.getInstance().getDevOrderFromDDB(device.getDeviceId());
                boolean ready3 = PwDevOrder.isAbilityOrderValid(3, devOrder, System.currentTimeMillis());
                if (ready3) {
                    Long exp3 = devOrder.getExpireByVasType(3);
                    // Setting the show time to 0 makes checkShowOpenGunBallLinkageDialog return at
                    // once next time, since it ignores times of 0 or less.
                    BizSpConfig.setOpenGunBallLinkageDialogShowTime(getApplication(), deviceId, 0L);
                    Logger3.info("[" + TAG + "]checkGunBallLinkageDialogShow() dev = [" + deviceId
                            + "] linkage valid. expire=[" + exp3 + "].");
                    return;
                }
                // 判断是够启用技能探索开关
                int userId = getUserId();
                boolean enabled = BizSpConfig.getSpKeySkillsExploreSwitch(getApplication(), userId);
                if (!enabled) {
                    Logger3.info("[" + TAG + "]checkGunBallLinkageDialogShow() dev = [" + deviceId
                            + "] abilityMall disabled.");
                    return;
                }
                Logger3.info("[" + TAG + "]checkGunBallLinkageDialogShow() dev = [" + deviceId + "] post.");
                liveDataLinkageDialog.postValue(deviceId);
            }
        });
    }

    /**
     * Forces a refresh of feature data for whatever the device field holds when the background
     * task runs.
     */
    private void getFuncFeaturesAsync(final int deviceId) {
        ThreadExecUtil.executeBackground("getFuncFeaturesAsync", new Runnable() {
            @Override
            public void run() {
                //强制刷新
                PwSdkManager.getInstance().getDeviceFunFeatureData(device, true);
            }
        });
    }

    /**
     * Returns all device ids of the device's group. When the group lookup finds nothing, it
     * returns a one-element list with deviceId, so callers always get at least the device itself.
     */
    private List<Integer> getGroupDeviceList(int deviceId) {
        List<Integer> list = new ArrayList<>();
        int groupIdByDevice = DataRepoGroup.getInstance().getGroupId(deviceId);
        PwDeviceGroup group = DataRepoGroup.getInstance().getGroup(groupIdByDevice);
        if (group != null) {
            list.addAll(group.getDeviceIds());
        } else {
            list.add(deviceId);
        }
        return list;
    }

    /**
     * Runs only for mono gun-ball devices. It stores the sensor number for the queried id in every
     * case, but signals liveDataSensorGet only while that id is still current. A null or failed
     * response leaves the map unchanged.
     */
    private void getIpcSensorAsync(final int deviceId, PwDeviceBase base) {
        if (!base.isSupportMonoGunBall()) {
            return;
        }
        ThreadExecUtil.executeBackground("MonoGunballSensor", new Runnable() {
            @Override
            public void run() {
                ResponseObject response = PwSdkManager.getInstance().getIpcSensor(deviceId);
                if (response == null || !response.isSuc()) {
                    return;
                }
                IpcSwitchSensor ipcSwitchSensor = (IpcSwitchSensor) response.getResponseObject0();
                mDeviceSensorIdMap.put(deviceId, ipcSwitchSensor.getSensorNum());
                if (deviceId == mDeviceId) {
                    liveDataSensorGet.postValue(deviceId);
                }
            }
        });
    }

    /**
     * True only while the play workflow is in state 1, the single play type isSupportSplitMode
     * accepts.
     */
    private boolean isCurrentTypeSupportSplitMode() {
        int playType = getPlayType();
        return isSupportSplitMode(playType);
    }

    /**
     * Publishes the cached order at once, then fetches a fresh order in the background and posts
     * it only if the device is still current. It is skipped in local mode, for null devices and
     * for shared devices. The background step then closes linkage and H265 when their orders are
     * invalid, and schedules the linkage dialog only for the current device.
     */
    private void refreshAbilityOrderAsync(@Nullable PwDeviceBase base) {
        //本地模式
        if (PwSdk.PwModuleSystem.isLocalMode()) {
            return;
        }
        if (base == null) {
            Logger3.info("[" + TAG + "]refreshAbilityOrderAsync() dev is null.");
            return;
        }
        final int deviceId = base.getDeviceId();
        if (base.isShared()) {
            Logger3.info("[" + TAG + "]refreshAbilityOrderAsync() dev=[" + deviceId + "] is shared.");
            return;
        }
        Logger3.info("[" + TAG + "]refreshAbilityOrderAsync() dev=[" + deviceId + "] begin.");
        //先取缓存
        PwDevOrder devOrder = PwSdkManager.getInstance().getDevOrderFromCache(deviceId);
        // Posted even when the cache holds no order for this device, so the previous device's
        // order does not stay on screen.
        liveDataAbilityOrder.postValue(devOrder);
        ThreadExecUtil.executeBackground("RefreshAbilityOrder", new Runnable() {
            @Override
            public void run() {
                final PwDevOrder devOrder = PwSdkManager.getInstance().getDevOrderFromDDB(deviceId);
                if (deviceId == mDeviceId) {
                    liveDataAbilityOrder.postValue(devOrder);
                }
                Logger3.info("[" + TAG + "]refreshAbilityOrderAsync"
                        + " dev=[" + deviceId + "],currId=[" + mDeviceId + "]"
                        + ",order=[" + devOrder + "].");

                //联动开关打开但订单无效时关闭联动
                checkGunBallLinkageAbility(devOrder);
                if (deviceId == mDeviceId) {
                    checkShowOpenGunBallLinkageDialog(devOrder);
                }
                checkH265Ability(base, devOrder);
            }

            /**
             * 检查推流H265的能力，没有有效订单时关闭H265
             */
            private void checkH265Ability(PwDeviceBase base, PwDevOrder devOrder) {
                PwDevice dev = (PwDevice) base;
                if (dev == null) {
                    Logger3.info("[" + TAG + "]checkH265Ability() cancel, dev is null, devOrder = [" + devOrder + "]");
                    return;
                }
                int dvId = dev.getDeviceId();
                //低功耗设备忽略
                if (dev.isLowPower()) {
                    Logger3.info("[" + TAG + "]checkH265Ability() cancel"
                            + ", dev = [" + dvId + "] is low power"
                            + ", devOrder = [" + devOrder + "]");
                    return;
                }
                // Only devices whose H265 ability equals 1 are checked; any other value skips the
                // order check and the SDK call.
                int usH265Ability = dev.getDeviceAbility().getSupportAbilityH265();
                //如果设备不支持H265，则跳过校验
                if (usH265Ability != 1) {
                    Logger3.info("[" + TAG + "]checkH265Ability() cancel"
                            + ", dev = [" + dvId + "] not SupportAbilityH265"
                            + ", param=[" + dev.getDeviceParam() + "].");
                    return;
                }
                long nowTime = System.currentTimeMillis();
                // Ability type 14 is the order checked for H265. When it is not valid at nowTime,
                // a video frame param built from 0 is sent to the device, and closed records
                // whether the SDK call succeeded.
                int abilityType = 14;
                boolean valid = PwDevOrder.isAbilityOrderValid(abilityType, devOrder, nowTime);
                boolean closed = false;
                if (!valid) {
                    PwModVideoFrameParam param = new PwModVideoFrameParam(0);
                    closed = PwSdkManager.getInstance().setDeviceVideoFrameParam(dvId, param);
                }
                Logger3.info("[" + TAG + "]checkH265Ability() dev=[" + dvId + "]"
                        + ", devOrder=[" + devOrder + "]"
                        + " valid=[" + valid + "], closed=[" + closed + "].");
            }

            /**
             * 显示联动订单购买
             */
            private void checkShowOpenGunBallLinkageDialog(@Nullable PwDevOrder devOrder) {
                final Context context = getApplication();
                // Stored per device. Only checkGunBallLinkageDialogShowAsync and this method, in
                // this class, reset it to 0.
                long showTime = BizSpConfig.getOpenGunBallLinkageDialogShowTime(context, deviceId);
                Logger3.info("[" + TAG + "]checkShowOpenGunBallLinkageDialog() showTime=["
                        + CalendarUtils.formatDateTime(showTime) + "]");
                // A stored time of 0 or less means no linkage dialog is pending for this device.
                if (showTime <= 0) {
                    return;
                }
                long nowTime = System.currentTimeMillis();
                int abilityType = 3;
                boolean valid = PwDevOrder.isAbilityOrderValid(abilityType, devOrder, nowTime);
                if (valid) {
                    BizSpConfig.setOpenGunBallLinkageDialogShowTime(context, deviceId, 0L);
                    Logger3.info("[" + TAG + "]checkShowOpenGunBallLinkageDialog() order valid dialog cancel.");
                    return;
                }
                // The gap is taken as an absolute value, so a show time 3 minutes ahead or 3
                // minutes behind both give 180000 ms. Gaps under 600000 ms (10 minutes) are
                // scheduled on the handler with that delay. Larger gaps run the check immediately.
                long delay = Math.abs(showTime - nowTime);
                long duration = 10 * 60 * 1000L;
                if (delay < duration) {
                    Message msg = Message.obtain();
                    msg.what = MSG_CHECK_OPEN_GUN_BALL_LINKAGE_AFTER_BIND;
                    msg.arg1 = deviceId;
                    mHandler.sendMessageDelayed(msg, delay);
                    Logger3.info("[" + TAG + "]checkShowOpenGunBallLinkageDialog() delay=[" + delay + "ms].");
                    return;
                }
                Logger3.info("[" + TAG + "]checkShowOpenGunBallLinkageDialog() now.");
                checkGunBallLinkageDialogShowAsync(deviceId);
            }

            // Acts only when option 10 is set on the device. If the ability-3 order is not valid
            // now, it asks the SDK to close gun-ball linkage and logs whether that succeeded.
            private void checkGunBallLinkageAbility(@Nullable PwDevOrder devOrder) {
                final boolean option10Enable = base.isOption10();
                if (!option10Enable) {
                    return;
                }
                long nowTime = System.currentTimeMillis();
                int abilityType = 3;
                boolean valid = PwDevOrder.isAbilityOrderValid(abilityType, devOrder, nowTime);
                boolean closed = false;
                if (!valid) {
                    closed = PwSdkManager.getInstance().closeGunBallLinkageAbility(deviceId);
                }
                Logger3.info("[" + TAG + "]checkGunBallLinkageAbility"
                        + " dev=[" + deviceId + "],valid=[" + valid + "],closed=[" + closed + "].");
            }
        });
    }

    /**
     * Fetches AI detection data in the background, and only for devices with default or
     * ability-based human detection. The return value of the SDK call is not kept here.
     */
    private void requestAiHuman(PwDevice device) {
        if (device == null) {
            Logger3.info("[" + TAG + "]requestAiHuman() dev is null.");
            return;
        }
        String firmware = getFirmwareFromCache(device.getDeviceId());
        Logger3.formatInfo("[%s]requestAiHuman() firmwareVersion=%s", TAG, firmware);
        boolean supportHumanDetection = device.isHasDefaultHumanDetect() || device.isSupportAbilityHumanDetect();
        if (!supportHumanDetection) {
            return;
        }

        final int deviceId = device.getDeviceId();
        ThreadExecUtil.executeBackground("AIDetection", new Runnable() {
            @Override
            public void run() {
                PwSdkManager.getInstance().getDeviceAIDetection(deviceId);
            }
        });
    }

    /**
     * Clears the frame-size LiveData, then starts streams with the definition definitionHelper
     * currently holds. In split mode it starts every id of a copy of mDeviceList; otherwise it
     * starts only mDeviceId.
     */
    private void startRealPlay() {
        liveDataVideoFrameSize.clear();
        int definition = definitionHelper.getDefinition();
        Logger3.info(TAG + " startRealPlay - [Definition]: " + definition);
        if (isSplitMode()) {
            List<Integer> deviceIds = new ArrayList<>(mDeviceList);
            for (Integer deviceId : deviceIds) {
                startRealPlay(deviceId, definition);
            }
        } else {
            startRealPlay(mDeviceId, definition);
        }
    }

    /**
     * Adds a PTZ guard on a background thread. The callback is invoked on that thread with the
     * SDK's boolean result, not on the main thread.
     */
    public void addIpcPtzGuardAsync(int deviceId,
                                    @NonNull PwModGuardInfo guardInfo,
                                    @NonNull ICallbackP1<Boolean> callbackP1) {
        ThreadExecUtil.executeBackground("setPtzGuardAsync-" + deviceId, new Runnable() {
            @Override
            public void run() {
                boolean b = PwSdkManager.getInstance().addPtzGuardResultBool(deviceId, guardInfo);
                callbackP1.onCallback(b);
            }
        });
    }

    @NonNull
    public LiveDataSetDirect<Boolean> audioEnabledEvent() {
        return mLiveDataVoiceEnable;
    }

    /**
     * Interrupts the last PTZ speed task if it has not finished, and drops the reference so a
     * second call does nothing.
     */
    public void cancelPtzSpeedExecFuture() {
        if (null != ptzSpeedExecFuture) {
            ptzSpeedExecFuture.cancel(true);
            ptzSpeedExecFuture = null;
        }
    }

    /**
     * Acts only in play type 1 and only for a non-empty list that differs from the current one.
     * Devices in both lists are removed from mDeviceList first, so stopRealPlay and
     * releaseStreamHandler skip them. For example, old [1,2] and new [2,3] stop and release 1
     * only. Players are then set up and started for both 2 and 3.
     */
    public void changePlayDevices(List<Integer> deviceList) {
        Logger3.info(TAG + ":changePlayDevices: deviceIds is " + deviceList);
        int state = getPlayType();
        if (1 != state) {
            Logger3.info(TAG + ":changePlayDevices: not realplay. state:" + state);
            return;
        }

        if (deviceList == null || deviceList.isEmpty()) {
            return;
        }

        // The comparison uses toString, so it depends on order: [1,2] and [2,1] count as a change.
        if (TextUtils.equals(deviceList.toString(), mDeviceList.toString())) {
            Logger3.info(TAG + ":changePlayDevices: devices not change.");
            return;
        }

        //找出重复的设备，无需做释放和stop操作
        List<Integer> deviceIds = new ArrayList<>(mDeviceList);
        deviceIds.retainAll(deviceList);

        //去除重复设备
        mDeviceList.removeAll(deviceIds);
        stopRealPlay();
        releaseStreamHandler();
        mDeviceList.clear();
        mDeviceList.addAll(deviceList);
        setupStreamHandler();
        startRealPlay();
    }

    /**
     * Re-creates the player for each listed device whose stream PwPlayManager does not report as
     * started. Streams are not started here.
     */
    public void checkStreamHandler() {
        Logger3.info("[" + TAG + "]checkStreamHandler()");
        List<Integer> deviceIds = new ArrayList<>(mDeviceList);
        for (Integer deviceId : deviceIds) {
            boolean streaming = PwPlayManager.getInstance().isStarted(deviceId);
            if (!streaming) {
                setupStreamHandler(deviceId);
            }
        }
    }

    public LiveDataSetDirect<Long> currentStreamTimeEvent() {
        return mLiveDataStreamTime;
    }

    /**
     * Deletes a PTZ guard by name on a background thread and hands the SDK's boolean result to the
     * callback on that thread.
     */
    public void delIpcPtzGuardAsync(int deviceId,
                                    @NonNull String guardName,
                                    @NonNull ICallbackP1<Boolean> callbackP1) {
        ThreadExecUtil.executeBackground("delIpcPtzGuardAsync-" + deviceId, new Runnable() {
            @Override
            public void run() {
                boolean b = PwSdkManager.getInstance().delPtzGuardResultBool(deviceId, guardName);
                callbackP1.onCallback(b);
            }
        });
    }

    public PwModDeviceAIDetection getAIDetectionFromCache(int deviceId) {
        return PwSdkManager.getInstance().getDeviceAIDetectionFromCache(deviceId);
    }

    //查询设备布防区域
    public void getAlarmZoneAsync(int deviceId){
        // The zones come from the SDK with its cache. The result is discarded if the user switched
        // devices while it loaded; a null list is published as null, so the alarm repository is
        // cleared for the current device.
        ThreadExecUtil.executeBackground("getAlarmZone", new Runnable() {
            @Override
            public void run() {
                List<PwModAlarmZone> alarmZones = PwSdkManager.getInstance().getAlarmZoneWithCache(deviceId);
                if (deviceId != mDeviceId) {
                    Logger3.info("[" + TAG + "]getAlarmZoneAsync end."
                            + " dev(" + deviceId + ") changed to(" + mDeviceId + ")");
                    return;
                }
                if (alarmZones == null) {
                    Logger3.info("[" + TAG + "]getAlarmZoneAsync alarmZones is null. dev=(" + deviceId + ")");
                    DataRepoAlarm.getInstance().liveDataAlarmZones.postValue(null);
                    return;
                }
                DataRepoAlarm.getInstance().liveDataAlarmZones.postValue(alarmZones);
                // The alarm-zone overlay is raised only if setAlarmZoneShow(true) was called
                // earlier; the zones are published either way.
                if (getAlarmZoneShow()) {
                    mLiveDataAlarmShow.postValue(true);
                }
                PwModAlarmZone first = ListUtils.getOrNull(alarmZones, 0);
                Logger3.info("[" + TAG + "]getAlarmZoneAsync success. dev=" + deviceId + ",first=" + first);
            }
        });
    }

    public boolean getAlarmZoneShow() {
        return isShowAlarmZone;
    }

    @Nullable
    public Integer getChannelFrameAiColorState(int channelId) {
        return mChannelAiColorizeStateMap.get(channelId);
    }

    public DefinitionHelper getDefinitionHelper() {
        return definitionHelper;
    }

    /**
     * Reads the motor speed on a pool thread and posts it for whatever device was asked, even if
     * it is no longer current. The future is kept for cancelPtzSpeedExecFuture.
     */
    public void getDevPtzSpeed(final int deviceId) {
        ptzSpeedExecFuture = ThreadExecUtil.submit("getDevPtzSpeed", new Runnable() {
            @Override
            public void run() {
                PwDeviceMotorSpeed deviceMotorSpeed = PwSdk.PwModuleDevice.getDeviceMotorSpeed(deviceId);
                Logger3.info("[" + TAG + "]getDevPtzSpeed getDeviceMotorSpeed dev=[" + deviceId
                        + "], deviceMotorSpeed=[" + deviceMotorSpeed + "].");
                liveDataPtzSpeed.postValue(deviceMotorSpeed);
            }
        });
    }

    public PwDeviceBase getDevice() {
        return device;
    }

    /**
     * Returns the channel bit mask, or 0 for a device with no entry. For example, 1 means only
     * channel 0 has shown a first frame since the last start.
     */
    public int getDeviceFrameReceived(int deviceId) {
        synchronized (mDeviceReceivedMap) {
            return mDeviceReceivedMap.get(deviceId);
        }
    }

    public int getDeviceId() {
        return mDeviceId;
    }

    public String getFirmwareFromCache(int deviceId) {
        return PwSdkManager.getInstance().getDeviceFirmwarePureVersionFromCache(deviceId);
    }

    /**
     * With clear set, the old guard group is wiped on the calling thread before the query starts.
     * The fresh group is posted for any device id and is also passed to the optional callback on
     * the background thread.
     */
    public void getIpcPtzGuardAsync(final int deviceId,
                                           final boolean clear,
                                           final @Nullable ICallbackP1<ModGuardGroup> callbackP1) {
        if (clear) {
            liveDataIpcPtzGuard.clear();
        }
        ThreadExecUtil.executeBackground("getPtzGuardAsync-" + deviceId, new Runnable() {
            @Override
            public void run() {
                ModGuardGroup guardGroup = ModGuardGroup.convert(PwSdkManager.getInstance().getPtzGuardData(deviceId));
                liveDataIpcPtzGuard.postValue(guardGroup);
                if (callbackP1 != null) {
                    callbackP1.onCallback(guardGroup);
                }
            }
        });
    }

    public void getIpcPtzGuardAsyncWithClear(int deviceId) {
        getIpcPtzGuardAsync(deviceId, true, null);
    }

    @Nullable
    public Integer getIpcSensorId(int deviceId) {
        return mDeviceSensorIdMap.get(deviceId);
    }

    public int getLastPtzChannelId() {
        return mLastPtzChannelId;
    }

    public long getLastStreamTime() {
        return lastStreamTime;
    }

    /**
     * 获取低功耗设备电池电量，只有低功耗设备才能获取
     */
    public void getLowPowerBatteryInfoAsync() {
        // 判断当前是否为低功耗设备
        PwDeviceBase base = device;
        // The device field is read once into base, so every check below uses one object even if
        // initData replaces the field meanwhile.
        if (base == null) {
            Logger3.debug("[" + TAG + "]getLowPowerBatteryInfoAsync() fail, dev is null.");
            return;
        }
        final int deviceId = base.getDeviceId();
        if (!base.isLowPower()) {
            Logger3.info("[" + TAG + "]getLowPowerBatteryInfoAsync() cancel,"
                    + " dev is not lowPower, dev=[" + deviceId + "].");
            return;
        }
        if (base.isShared()) {
            Logger3.info("[" + TAG + "]getLowPowerBatteryInfoAsync() cancel,"
                    + " dev is shared, dev=[" + deviceId + "].");
            return;
        }
        // Shows the SDK cache if it has a value, otherwise the local battery config while it is
        // still valid, and then refreshes in both cases. The early values are posted without a
        // device check; the refreshed value is posted only for the current device.
        ThreadExecUtil.executeBackground("getLowPowerBatteryInfoAsync", new Runnable() {
            @Override
            public void run() {
                PwModLowPowerState cache = PwSdkManager.getInstance().getDevicePowerStateFormCache(deviceId);
                if (cache != null) {
                    //优先展示缓存
                    Logger3.info("[" + TAG + "]getLowPowerBatteryInfoAsync"
                            + " from cache, data=[" + cache + "].");
                    liveDataBatteryState.postValue(cache);
                    refreshBatteryState(deviceId);
                    return;
                }
                //缓存为空，先展示本地数据
                PwModLowPowerState local = PwMkvSdkHelper.getDevBatteryConfWithValidity(deviceId);
                if (local != null) {
                    Logger3.info("[" + TAG + "]getLowPowerBatteryInfoAsync"
                            + " from local, data=[" + local + "].");
                    liveDataBatteryState.postValue(local);
                }
                refreshBatteryState(deviceId);
            }

            private void refreshBatteryState(int deviceId) {
                PwModLowPowerState state = PwSdkManager.getInstance().getDevicePowerStateWithCache(deviceId);
                boolean matchDev = deviceId == mDeviceId;
                if (matchDev) {
                    Logger3.info("[" + TAG + "]getLowPowerBatteryInfoAsync"
                            + " refreshBatteryState, data=[" + state + "].");
                    liveDataBatteryState.postValue(state);
                }
            }
        });
    }

    /**
     * Creates the subscriber once and returns the same instance on later calls. The constructor
     * registers it and onCleared unregisters the stored field.
     */
    public PwSdkCb.PwMediaSubscriber getMediaSubscriber() {
        if (mediaSubscriber == null) {
            mediaSubscriber = new PwSdkCb.EmptyMediaSubscriber() {
                @Override
                public void onDecodeSlow(int deviceId) {
                    // Posted for any device id; the flag is never reset to false in this class.
                    liveDataDecodeSlow.postValue(true);
                }

                @Override
                public void onFirstFramePacket(int deviceId, int channelId) {
                    Logger3.info("[" + TAG + "]PwSdkCb.PwMediaSubscriber - onFirstFramePacket"
                            + " deviceId: " + deviceId + " channelId: " + channelId);
                    // A first frame starts a new stream for delay tracking. It re-arms the delay
                    // record, zeroes lastStreamTime, sets the channel bit and notes the receive
                    // time that onSeiNightVision reads.
                    long nowTime = System.currentTimeMillis();
                    mStreamDelayEventRecorded = false;
                    initLastStreamTime();
                    synchronized (mDeviceReceivedMap) {
                        int value = mDeviceReceivedMap.get(deviceId);
                        // For example, a stored 0b001 and channelId 2 gives 0b101. A repeated
                        // first frame on the same channel leaves the mask as it is.
                        value |= (1 << channelId);
                        mDeviceReceivedMap.put(deviceId, value);
                    }
                    mDeviceReceiveTimeMap.put(deviceId, nowTime);
                    liveDataVideoFirstFrame.postValue(new VideoFirstFrame(deviceId, channelId));
                    if (deviceId == mDeviceId) {
                        // Only the current device notifies the play repository that a stream
                        // arrived. The first-frame LiveData above is posted for every device.
                        DataRepoPlay.getInstance().notifyStreamGet(channelId);
                    }
                    AppLogEventManager statistic = AppLogEventManager.getIns();
                    statistic.addSubEvent("play", deviceId,
                            new SubEvents("onFirstFrame_channel_" + channelId, nowTime));
                    PlayerVideoInfo videoInfo = PwSdk.PwModuleMedia.getVideoInfo(deviceId, channelId);
                    if (videoInfo != null) {
                        statistic.setVideoInfo("play", deviceId, videoInfo);
                    }
                }

                @Override
                public void onFrameSizeChanged(int deviceId, int channelId, int width, int height) {
                    Logger3.info(TAG + " [frameSize]onFrameSizeChanged - deviceId: " + deviceId
                            + " channelId: " + channelId + " width: " + width + " height: " + height);
                    VideoFrameSize videoFrameSize = new VideoFrameSize(deviceId, channelId, width, height);
                    // Channel 0 sizes are kept for every device. The LiveData is posted only for
                    // the current device, so background devices in split mode do not resize the
                    // main view.
                    if (channelId == 0) {
                        //保存通道0的宽高
                        mVideoFrameSizeMap.put(deviceId, videoFrameSize);
                    }
                    if (deviceId == mDeviceId) {
                        liveDataVideoFrameSize.postValue(videoFrameSize);
                    }
                }

                @Override
                public void onGetIPCPublicIp(int deviceId, String ip) {
                    PwDeviceBase device = DataRepoDevice.getInstance().getDevice(deviceId);
                    if (device != null) {
                        // A device missing from DataRepoDevice is skipped. Otherwise a stored net
                        // type above 0 is kept as it is.
                        int netType = G1Storage.getInstance().getDeviceSettings(deviceId).getNetType();
                        //已有网络类型时不重新获取
                        if (netType <= 0) {
                            // Resolves the type from the reported public IP and the device's 4G
                            // support. Only a positive result is written and saved to device
                            // settings.
                            netType = PwSdk.PwModuleDevice.getDeviceNetTypeFromSdk(deviceId, ip, device.isSupport4g());
                            if(netType>0){
                                G1Storage.getInstance().getDeviceSettings(deviceId).setNetType(netType);
                                G1Storage.getInstance().getDeviceSettings(deviceId).save();
                            }
                        }
                    }
                }

                @Override
                public void onLocalAreaNetworkRealPlay(int deviceId) {
                    super.onLocalAreaNetworkRealPlay(deviceId);
                    if (deviceId == mDeviceId) {
                        Logger3.info("[" + TAG + "]onLocalAreaNetworkRealPlay() dev = [" + deviceId + "]");
                        mLocalAreaNetworkRealPlay = true;
                    }
                }

                @Override
                public void onLocalPlayStop(int deviceId) {
                    super.onLocalPlayStop(deviceId);
                    Logger3.info("[" + TAG + "]onLocalPlayStop() dev = [" + deviceId + "]");
                    mLocalAreaNetworkRealPlay = false;
                    // Clears the LAN flag for any device, then sleeps 1000 ms on a background
                    // thread before posting, so liveDataLocalPlayStop is raised about a second
                    // after the stop.
                    ThreadExecUtil.executeBackground("LocalPlayStop", new Runnable() {
                        @Override
                        public void run() {
                            //延迟通知
                            ThreadExecUtil.sleep(1000L);
                            liveDataLocalPlayStop.postValue(true);
                        }
                    });
                }

                @Override
                public void onNewDefinition(int deviceId, int oldDefinition, int newDefinition) {
                    Logger3.info("[" + TAG + "][Definition]onNewDefinition()"
                            + " deviceId = [" + deviceId + "]"
                            + ", oldDefinition = [" + oldDefinition + "]"
                            + ", newDefinition = [" + newDefinition + "]");
                    // The new definition is posted for any device id. Value 11 additionally posts
                    // the auto-switch string resource to the toast LiveData.
                    definitionHelper.getDefinitionLiveData().postValue(newDefinition);
                    if (newDefinition == 11) {
                        definitionHelper.getToastLiveData().postValue(R.string.str_auto_switch_to_sd);
                    }
                }

                @Override
                public void onPlayStop(int deviceId) {
                    // Only the current device's stop moves the play repository to stream state 11.
                    if (deviceId == mDeviceId) {
                        DataRepoPlay.getInstance().notifyStreamState(11);
                    }
                }

                @Override
                public void onPlayStopBySdk(int deviceId) {
                    super.onPlayStopBySdk(deviceId);
                    //只处理实时流主动关闭
                    int streamType = PwPlayManager.getInstance().getPlayType(deviceId);
                    Logger3.info("[" + TAG + "]onPlayStopBySdk()"
                            + " dev = [" + deviceId + "], playType=" + streamType);
                    if (streamType != 1) {
                        return;
                    }

                    // Outside LAN play and local mode, a stop more than 270000 ms (4.5 minutes)
                    // after the last initData or resetStartPlayTime only posts
                    // liveDataWanVideoOutTime, without calling stopRealPlay here. For example,
                    // 300000 ms elapsed posts true. A shorter wait, LAN play or local mode leads
                    // to stopRealPlay for that device.
                    long currentTime = SystemClock.elapsedRealtime();
                    if (!mLocalAreaNetworkRealPlay
                            && !isLocalMode()
                            && currentTime - mLastInitTime > 270000L) {
                        liveDataWanVideoOutTime.postValue(true);
                        return;
                    }
                    PwPlayManager.getInstance().stopRealPlay(deviceId);
                }

                @Override
                public void onRecordStop(int deviceId, int channelId, boolean autoStop) {
                    super.onRecordStop(deviceId, channelId, autoStop);
                    // Only stops the SDK ended on its own are published, as a (device, channel)
                    // pair. Stops the user requested post nothing.
                    if (autoStop) {
                        liveDataRecordAutoStop.postValue(Pair.create(deviceId, channelId));
                    }
                }

                @Override
                public void onSecurityErr(int deviceId) {
                    // The toast is shown for any device. Only the current device also stops all
                    // play and moves the repository to state 11 through stopPlay.
                    ToastUtils.showToastRes(getApplication(), R.string.file_locked);
                    if (mDeviceId == deviceId) {
                        stopPlay();
                    }
                }

                @Override
                public void onSeiCalibration(int deviceId, int channelId, int calibrationState) {
                    super.onSeiCalibration(deviceId, channelId, calibrationState);
                    // Nonzero calibration states of the current device are considered, and only
                    // during play type 1.
                    if (deviceId != mDeviceId || calibrationState == 0) {
                        return;
                    }
                    if (getPlayType() != 1) {
                        return;
                    }
                    PwDeviceBase base = DeviceManager.getDataSource().getDevice(deviceId);
                    if (base == null) {
                        Logger3.info("[" + TAG + "]onSeiCalibration()"
                                + " dev = [" + deviceId + "]"
                                + ", value = [" + calibrationState + "]"
                                + " info is null.");
                        return;
                    }
                    // The invite is posted only for devices with gun-ball, vertical, tilt, pan or
                    // rotate support.
                    final boolean isCanShow = base.isSupportGunBall() || base.isVer()
                            || base.isTilt() || base.isPan() || base.isSupportRotate();
                    if (isCanShow) {
                        liveDataSeiCalibration.postValue(calibrationState);
                    }
                }

                @Override
                public void onSeiNightVision(int deviceId, int channelId, int nightVisionState) {
                    super.onSeiNightVision(deviceId, channelId, nightVisionState);
                    if (deviceId != mDeviceId || nightVisionState != 1) {
                        return;
                    }
                    if (getPlayType() != 1) {
                        return;
                    }
                    // Needs at least 2000 ms since the device's last first frame. A report 1500 ms
                    // after it is ignored; one 2500 ms after it passes. With no first frame
                    // recorded, the report is ignored.
                    long nowTime = System.currentTimeMillis();
                    Long recTime = mDeviceReceiveTimeMap.get(deviceId);
                    if (recTime == null) {
                        return;
                    }
                    long duration = 2000L;
                    if (Math.abs(nowTime - recTime) < duration) {
                        return;
                    }
                    PwDeviceBase base = DeviceManager.getDataSource().getDevice(deviceId);
                    if (base == null) {
                        Logger3.info("[" + TAG + "]onSeiNightVision() dev = [" + deviceId + "]"
                                + ", value = [" + nightVisionState + "] info is null.");
                        return;
                    }
                    if (base.isShared()) {
                        return;
                    }
                    // Only owned mono gun-ball devices without either super night-vision ability
                    // can get the invite.
                    final boolean isCanShow = !base.isSupportSuperNightVision()
                            && !base.isSupportSuperNightVision_09()
                            && base.isSupportMonoGunBall();
                    if (!isCanShow) {
                        return;
                    }
                    PwDevOrder devOrder = PwSdkManager.getInstance().getDevOrderFromCache(mDeviceId);
                    long nowTime1 = System.currentTimeMillis();
                    // Ability type 2 is checked against the cached order only. A null order is
                    // logged on its own, and the invite is posted whenever the order is not valid.
                    boolean valid = PwDevOrder.isAbilityOrderValid(2, devOrder, nowTime1);
                    if (devOrder == null) {
                        Logger3.info("[" + TAG + "]onSeiNightVision()"
                                + " dev = [" + deviceId + "]"
                                + ", chn = [" + channelId + "]"
                                + ", value = [" + nightVisionState + "]"
                                + ", devOrder is null.");
                    } else {
                        Logger3.info("[" + TAG + "]onSeiNightVision()"
                                + " dev = [" + deviceId + "]"
                                + ", chn = [" + channelId + "]"
                                + ", value = [" + nightVisionState + "]"
                                + ", start=[" + devOrder.getNightVisionStart() + "]"
                                + ", end=[" + devOrder.getNightVisionExpire() + "]"
                                + ", valid=[" + valid + "],");
                    }
                    //没有购买与设备能力订单
                    if (!valid) {
                        liveDataNvEnhanceBuyInvite.postValue(nightVisionState);
                    }

                }

                @Override
                public void onSeiTfState(int deviceId, int channelId, int tfState) {
                    super.onSeiTfState(deviceId, channelId, tfState);
                    // State 0 and other devices are ignored, so the UI sees only nonzero TF states
                    // of the current device.
                    if (deviceId != mDeviceId || tfState == 0) {
                        return;
                    }
                    liveDataSeiTfState.postValue(tfState);
                }

                @Override
                public void onSensorChanged(int deviceId, int sensorId, int oldSensorId) {
                    super.onSensorChanged(deviceId, sensorId, oldSensorId);
                    Logger3.info("[" + TAG + "]onSensorChanged() "
                            + "deviceId = [" + deviceId + "], "
                            + "sensorId = [" + sensorId + "], "
                            + "oldSensorId = [" + oldSensorId + "]");

                    // Stored for any device, so switching back to it gets the latest sensor
                    // without a new query.
                    mDeviceSensorIdMap.put(deviceId, sensorId);
                    if (deviceId == mDeviceId) {
                        liveDataSensorGet.postValue(deviceId);
                    }
                }

                @Override
                public void onStreamBps(int deviceId, int bps) {
                    // Other devices' bit rates are dropped rather than stored.
                    if (mDeviceId != deviceId) {
                        return;
                    }
                    mStreamBps.postValue(bps);
                }

                @Override
                public void onStreamConnect(int deviceId) {
                }

                @Override
                public void onStreamDisconnect(int deviceId) {
                    if (mDeviceId == deviceId) {
                        mStreamBps.postValue(0);
                    }
                }

                @Override
                public void onStreamPanTilt(int deviceId, int pan, int tilt) {
                    // The per-device vector is created on first use and then reused. The UI keeps
                    // receiving the same object with updated fields.
                    PwModelCommonVectorInt2 vec = mPanTilts.get(deviceId);
                    if (vec == null) {
                        vec = new PwModelCommonVectorInt2();
                        mPanTilts.put(deviceId, vec);
                    }
                    vec.setV0(pan);
                    vec.setV1(tilt);
                    if (mDeviceId == deviceId) {
                        liveDataPanTilt.postValue(vec);
                    }
                }

                @Override
                public void onStreamSecurity(int deviceId, boolean isStreamSecurity) {
                    // Stored for every device, so changeDeviceAndReset can publish the known state
                    // at once after a switch.
                    mStreamSecurity.put(deviceId, isStreamSecurity);
                    if (mDeviceId == deviceId) {
                        mLiveDataStreamSecurity.postValue(isStreamSecurity);
                    }
                }

                @Override
                public void onStreamTime(int deviceId, int channelId, int streamPlayType, long streamTime) {
                    super.onStreamTime(deviceId, channelId, streamPlayType, streamTime);
                    // Only the current device's time is used, and only during play type 1. It is
                    // passed on with the main-thread flag set to true.
                    if (deviceId != mDeviceId || getPlayType() != 1) {
                        return;
                    }
                    setCurrentStreamTime(deviceId, streamTime, true);
                }

                @Override
                public void onVideoFramePacket(int deviceId) {
                }

                @Override
                public void onZoomGrade(int deviceId, int channelId, int zoomLevel) {
                    super.onZoomGrade(deviceId, channelId, zoomLevel);
                    Logger3.info(TAG + " PwMediaSubscriber - onZoomGrade"
                            + " deviceId: " + deviceId
                            + " channelId: " + channelId
                            + " zoomLevel: " + zoomLevel);
                    // A zoom level of 0 is never published.
                    if (deviceId == mDeviceId && zoomLevel != 0) {
                        liveDataZoomGrade.postValue(zoomLevel);
                    }
                }

            };
        }
        return mediaSubscriber;
    }

    public int getMultiLensZoomValue(int deviceId) {
        return mMultiLensZoomMap.get(deviceId, 0);
    }

    /**
     * Uses the device field and its cached firmware for the support check, then fetches
     * night-vision data for deviceNumber only to log it.
     */
    public void getNightVisionAsync(int deviceNumber) {
        ThreadExecUtil.executeBackground("getNightVisionAsync", new Runnable() {
            @Override
            public void run() {
                if (device == null) {
                    return;
                }
                String firmware = getFirmwareFromCache(device.getDeviceId());
                if (!BizFirmwareAbility.isSupportNightVision(device, firmware)) {
                    return;
                }
                Logger3.info("[" + TAG + "]getNightVisionAsync"
                        + " data=[" + PwSdkManager.getInstance().getNightVisionData(deviceNumber) + "],"
                        + " deviceId=[" + deviceNumber + "].");
            }
        });
    }

    /**
     * Checks the smart night-vision API against the device field with deviceNumber's cached
     * firmware, then fetches the data only to log it.
     */
    public void getNightVisionSmartApiAsync(int deviceNumber) {
        ThreadExecUtil.executeBackground("getNightVisionSmartApiAsync", new Runnable() {
            @Override
            public void run() {
                if (device == null) {
                    return;
                }
                String firmware = getFirmwareFromCache(deviceNumber);
                boolean useSmartApi = BizFirmwareAbility.isUseSmartNightVisionApi(device, firmware);
                if (!useSmartApi) {
                    return;
                }
                Logger3.info("[" + TAG + "]getNightVisionSmartApiAsync"
                        + " data=[" + PwSdkManager.getInstance().getSmartNightVisionData(deviceNumber) + "],"
                        + " deviceId=[" + deviceNumber + "].");
            }
        });
    }

    /**
     * Returns the play workflow state. 1 is the value this class's checks treat as real play, as
     * in onPlayStopBySdk and isSupportSplitMode.
     */
    public int getPlayType() {
        return DataRepoPlay.getInstance().getWorkFlowPlay().getState();
    }

    public PwSdkPlayerBind getPlayerBind() {
        return playerBind;
    }

    /**
     * Returns null until the definition LiveData has received a value.
     */
    public Integer getStreamDefinition() {
        return definitionHelper.getDefinitionLiveData().getValue();
    }

    public int getUserId() {
        return userId;
    }

    public int getZoomPtz() {
        return zoomPtz;
    }

    public float getZoomTimes() {
        return mZoomTimes;
    }

    /**
     * Selects deviceId for the screen. Repeating the current id only records the time and split
     * mode, and rebuilds definitionHelper if it is missing. A new id resets the LAN flag and
     * resolves the device from DataRepoDevice, falling back to DeviceManager. It then updates both
     * helpers and runs changeDeviceAndReset. mDeviceId and device are set first because that reset
     * reads both.
     */
    public void initData(int deviceId, boolean isSplitMode) {
        Logger3.info(TAG + " initData - deviceId: " + deviceId
                + " isSplitMode: " + isSplitMode + " mDeviceId: " + mDeviceId);
        // Recorded even for the same device, so re-entering restarts the 270000 ms window used by
        // onPlayStopBySdk.
        mLastInitTime = SystemClock.elapsedRealtime();
        mSplitMode = isSplitMode;
        if (deviceId == mDeviceId) {
            Logger3.info(TAG + " [Definition]initData - deviceId == mDeviceId");
            if (definitionHelper == null) {
                definitionHelper = new DefinitionHelper(getApplication()).setPendingDefinition(userId);
                definitionHelper.setDevice(device);
                definitionHelper.setSplitMode(isSplitMode);
                definitionHelper.initUpdateDevDefinition();
            }
            return;
        }
        mLocalAreaNetworkRealPlay = false;
        mDeviceId = deviceId;
        device = DataRepoDevice.getInstance().getDevice(mDeviceId);
        if (device == null) {
            device = DeviceManager.getDataSource().getDevice(mDeviceId);
        }

        previewHelper.setDevice(device);
        definitionHelper.setDevice(device);
        definitionHelper.setSplitMode(isSplitMode);
        definitionHelper.initUpdateDevDefinition();
        isSupportTfFullState = PwMkvHelper.isSupportTfFullStateWithFirmwareAbility(device);

        changeDeviceAndReset(deviceId);
        // False when the device could not be resolved or is shared; otherwise the firmware ability
        // decides.
        mSupportPtzSpeed = device != null && !device.isShared()
                && BizFirmwareAbility.isSupportPtzSpeed(device);

    }

    public void initLastStreamTime() {
        lastStreamTime = 0;
    }

    public Boolean isAlarmZoneShow() {
        return mLiveDataAlarmShow.getValue();
    }

    public Boolean isAudioEnabled() {
        return mLiveDataVoiceEnable.getValue();
    }

    /**
     * Per-user MMKV flag that defaults to false when never written.
     */
    public boolean isConfigTraceDisabled() {
        boolean disabled = MmkvUtil.getBoolean("key_appConfLinkageTracDisable_" + getUserId(), false);
        Logger3.info(TAG + ":isConfigTraceDisabled: " + disabled);
        return disabled;
    }

    /**
     * Looks the device up in DataRepoDevice and applies the object overload, so an unknown id
     * gives false.
     */
    public boolean isDark(int deviceId) {
        PwDeviceBase base = DataRepoDevice.getInstance().getDevice(deviceId);
        return isDark(base);
    }

    /**
     * An id unknown to DataRepoDevice gives false through the object overload.
     */
    public boolean isDeviceStartRealPlayEnabled(int deviceId) {
        PwDeviceBase base = DataRepoDevice.getInstance().getDevice(deviceId);
        return isDeviceStartRealPlayEnabled(base);
    }

    public boolean isLocalMode() {
        return mLocalMode;
    }

    public boolean isNeedCheckMediaVolume() {
        return isNeedCheckMediaVolume;
    }

    public Boolean isPipDisplay() {
        return mLiveDataPipDisplay.getValue();
    }

    public boolean isSplitMode() {
        return mSplitMode;
    }

    /**
     * SparseBooleanArray.get would return false for a missing key, so the key is checked first to
     * report unknown as null.
     */
    @Nullable
    public Boolean isStreamSecurity(int deviceId) {
        if (mStreamSecurity.indexOfKey(deviceId) >= 0) {
            return mStreamSecurity.get(deviceId);
        }
        return null;
    }

    /**
     * The current device's live stream has delivered its picture (stream state 4).
     */
    public boolean isStreamSuccess() {
        return PwPlayManager.getInstance().getStreamState(mDeviceId).getState() == 4;
    }

    /**
     * Where the current device's stream goes, as its play type: {@link WorkFlowStream#STREAM_OUT_TO_PLAY_OP}
     * for the live picture on the screen, 10 for TF playback, 11 for cloud playback.
     */
    public int getStreamOutWay() {
        return PwPlayManager.getInstance().getPlayType(mDeviceId);
    }

    public boolean isSupportPtzSpeed() {
        return mSupportPtzSpeed;
    }

    /**
     * Only play type 1 allows split mode; every other type plays a single device.
     */
    public boolean isSupportSplitMode(int playType) {
        return playType == 1;
    }

    public boolean isUseApiV2() {
        return mUseApiV2;
    }

    /**
     * Stops the battery timer, drops pending handler messages and unregisters the three SDK
     * subscribers the constructor registered.
     */
    @Override
    public void onCleared() {
        super.onCleared();
        Logger3.info(TAG + "[" + TAG + "]onCleared() called");
        stopLowBatteryRefreshTimer();
        mHandler.removeCallbacksAndMessages(null);
        PwSdk.PwModuleSubscriber.unregisterMediaSubscriber(mediaSubscriber);
        PwSdk.PwModuleSubscriber.unregisterFrameAiColorizeSubscriber(mFrameAiColorizeSubscriber);
        PwSdk.PwModuleSubscriber.unregisterLinkageDetectSubscriber(mLinkageDetectSubscriber);
    }

    /**
     * 查询自运营4G设备的流量
     */
    public void refreshAll4gDeviceTrafficAsync() {
        // Keeps owned devices with 4G that are not limited to third-party cards, are online and
        // have a self-operated SIM attribute. Traffic details are requested once for the whole
        // list, and only when at least one device matches.
        ThreadExecUtil.executeBackground("RefreshAllTraffic", new Runnable() {
            @Override
            public void run() {
                List<PwDeviceBase> ownerDeviceList = DataRepoDevice.getInstance().getOwnerDeviceList();
                List<PwDeviceBase> matchDeviceList = new ArrayList<>();
                for (PwDeviceBase base : ownerDeviceList) {
                    if (!base.isSupport4g() || base.isSupportOnlyThird4gCard()) {
                        continue;
                    }
                    if (!base.isOnline()) {
                        continue;
                    }
                    if (!SelfOperatedUtil.isSelfOperated(BizDevice4gV2.getSimCardAttribute(base.getDeviceId()))) {
                        continue;
                    }
                    matchDeviceList.add(base);
                }
                if (!CollectionUtils.isNotEmpty(matchDeviceList)) {
                    Logger3.info("[" + TAG + "]refreshAll4gDeviceTrafficAsync finish, no device found.");
                    return;
                }
                BizDevice4gV2.getTrafficDetails(getApplication(), matchDeviceList);
            }
        });
    }

    /**
     * Posts a destroy task for each listed device. The list itself is not changed, so callers
     * clear or replace it afterwards.
     */
    public void releaseStreamHandler() {
        List<Integer> deviceIds = new ArrayList<>(mDeviceList);
        for (Integer deviceId : deviceIds) {
            releaseStreamHandler(deviceId);
        }
    }

    /**
     * 请求设备的tf卡状态
     *
     * @param device sdk的设备
     */
    public void requestDeviceTfStateAsync(PwDeviceBase device) {
        // A null device returns before any logging or thread work.
        if (device == null) {
            return;
        }
        Logger3.info("VmPlay[DeviceTfState]requestDeviceTfStateAsync"
                + ", deviceId: " + device.getDeviceId()
                + ", getDeviceName: " + device.getDeviceName());
        ThreadExecUtil.executeBackground("requestDeviceTfStateAsync", new Runnable() {
            @Override
            public void run() {
                // A null TF state posts nothing, so the UI keeps the last value it had.
                PwModTfState tfState = PwSdkManager.getInstance().getDeviceTfStateWithCache(device, false);
                if (tfState != null) {
                    liveDataTfState.postValue(new PwModDevGenericsData<>(device.getDeviceId(), tfState));
                }
            }
        });
    }

    /**
     * Checks lamp support on the device field but queries the LED state for deviceId. The result
     * goes to the device-setting repository, not to a LiveData here.
     */
    public void requestGetLightWAsync(final int deviceId) {
        PwDeviceBase device = this.device;
        if (device == null) {
            Logger3.info("[" + TAG + "]requestGetLightWAsync() fail"
                    + ", deviceId = [" + deviceId + "] info is null.");
            return;
        }
        if (!device.isSupportLampW()) {
            Logger3.info("[" + TAG + "]requestGetLightWAsync() fail"
                    + ", deviceId = [" + deviceId + "] not SupportLampW.");
            return;
        }
        ThreadExecUtil.executeBackground("GetLightW", new Runnable() {
            @Override
            public void run() {
                final PwModLedState ledState = BizDeviceLight.getLedStateSync(deviceId);
                Logger3.info("[" + TAG + "]requestGetLightWAsync"
                        + " dev=[" + deviceId + "], ledState=[" + ledState + "].");
                DataRepoDeviceSetting.getInstance().updateLenState(deviceId, ledState);
            }
        });
    }

    /**
     * Runs only for devices with 10x or 20x physical zoom. Full-time-zoom devices use the grade
     * saved in preferences; other devices ask the SDK.
     */
    public void requestGetNewZoomLevelAsync(final int deviceId, final PwDeviceBase device) {
        if (device == null || (!device.isSupportTenPhysicZoom() && !device.isSupportTwentyPhysicZoom())) {
            return;
        }
        ThreadExecUtil.executeBackground("getNewZoomLevel", new Runnable() {
            @Override
            public void run() {
                if (device.isSupportFullTimeZoom()) {
                    int userDeviceFullTimeZoomGrade = BizSpConfig.getUserDeviceFullTimeZoomGrade(getApplication(), deviceId);
                    //全时变倍枪球程序默认1倍
                    if (device.isAppFullTimeZoomGunBall()) {
                        // A saved grade of 0 becomes 1 for this device type, so it always
                        // publishes a grade of at least 1. Other full-time-zoom devices publish
                        // only a saved grade of 1 or more.
                        if (userDeviceFullTimeZoomGrade == 0) {
                            userDeviceFullTimeZoomGrade = 1;
                        }
                        mMultiLensZoomMap.put(deviceId, userDeviceFullTimeZoomGrade);
                        liveDataMultiLensZoom.postValue(new PwMultiLensZoom(deviceId, userDeviceFullTimeZoomGrade));
                    } else {
                        if (userDeviceFullTimeZoomGrade >= 1) {
                            mMultiLensZoomMap.put(deviceId, userDeviceFullTimeZoomGrade);
                            liveDataMultiLensZoom.postValue(new PwMultiLensZoom(deviceId, userDeviceFullTimeZoomGrade));
                        }
                    }
                } else {
                    getMultiLensZoomGradeSync();
                }
            }

            private void getMultiLensZoomGradeSync() {
                //多目设备要动态获取倍率，最多尝试3次
                int level = -1;
                // At most three tries. The loop ends early on a positive level or when the device
                // is offline, so an offline device gets one try.
                for (int i = 0; i < 3; i++) {
                    level = PwSdk.PwModuleDevice.getNewZoomLevel(deviceId);
                    Logger3.info("VmPlay requestGetNewZoomLevelAsync getNewZoomLevel deviceId: " + deviceId + " level: " + level);
                    if (level > 0) {
                        break;
                    }
                    if (!device.isOnline()) {
                        break;
                    }
                }
                if (level > 0) {
                    mMultiLensZoomMap.put(deviceId, level);
                }
                // The last level is published to the current device even when it is -1 or 0,
                // although only positive levels are stored in the map.
                if (deviceId == mDeviceId) {
                    liveDataMultiLensZoom.postValue(new PwMultiLensZoom(deviceId, level));
                }
            }
        });
    }

    /**
     * 每个设备第一次联动时进行精准检测，除非用户设置了忽略
     *
     * @param deviceId
     * @param target
     */
    public void requestLensLinkagePtzMove(final int deviceId, final PtzPositionTarget target) {
        // A null target is ignored. Otherwise the move is sent on a background thread with the
        // accuracy flag decided there.
        if (target == null) {
            return;
        }
        ThreadExecUtil.executeBackground("LensLinkagePtzMove", new Runnable() {
            @Override
            public void run() {
                boolean firstDetect = true;
                // SparseBooleanArray returns false for unseen devices. The first call marks the
                // device even when the ignore preference cancels detection, so later calls never
                // detect.
                if (mLinkageDetectMap.get(deviceId)) {
                    //非第一次联动
                    firstDetect = false;
                } else {
                    //第一次联动
                    mLinkageDetectMap.put(deviceId, true);
                    boolean isCancelDetect = BizSpConfig.getLinkageAccuracyDetectIgnore(getApplication(), deviceId);
                    if (isCancelDetect) {
                        //如果取消第一次检测
                        firstDetect = false;
                    }
                }

                target.setAccuracyDetect(firstDetect);
                PwSdk.PwModuleDevice.lensLinkagePtzMove(deviceId, target);
            }
        });
    }

    public void requestLinkageState(final int deviceId) {
        ThreadExecUtil.executeBackground("GetLinkageState", new Runnable() {
            @Override
            public void run() {
                // Stays -1 when the response is null or failed, and that -1 is still posted.
                // mAutoCalibrate then keeps its previous value.
                int track = -1;
                if (mUseApiV2) {
                    ResponseObject response = PwSdkManager.getInstance().getAlarmTrackTypeState(deviceId);
                    if (response != null && response.isSuc()) {
                        AlarmTrackTypeState alarmTrackTypeState = (AlarmTrackTypeState) response.getResponseObject0();
                        int alarmTrackType = alarmTrackTypeState.getAlarmTrackType();
                        if (alarmTrackType == 0) {
                            track = alarmTrackTypeState.getAlarmTrack();
                        } else if (alarmTrackType == 1) {
                            track = alarmTrackTypeState.getAlarmLinkage();
                        }
                        mAutoCalibrate = alarmTrackTypeState.getAutoCalibrate();
                        Logger3.info(TAG + " requestLinkageState() useApiV2. track= " + track + ", mAutoCalibrate= " + mAutoCalibrate);
                    }
                } else {
                    ResponseObject response = PwSdkManager.getInstance().getAlarmLinkageState(deviceId);
                    if (response != null && response.isSuc()) {
                        AlarmLinkageState alarmLinkageState = (AlarmLinkageState) response.getResponseObject0();
                        mMonoPtzScreen = alarmLinkageState.getMonoGunBallPtzScreen();
                        track = alarmLinkageState.getAlarmLinkageState();
                        mAutoCalibrate = alarmLinkageState.getAutoCalibration();
                        Logger3.info(TAG + " requestLinkageState() not useApiV2. track= " + track + ", mAutoCalibrate= " + mAutoCalibrate);
                    }
                }
                liveDataLinkageState.postValue(track);
            }
        });
    }

    /**
     * A null result, or a result for a device that is no longer current, posts nothing.
     */
    public void requestTracking(int deviceId) {
        ThreadExecUtil.executeBackground("GetMoveTrack", new Runnable() {
            @Override
            public void run() {
                Boolean enabled = PwSdkManager.getInstance().getDeviceTrackStateData(deviceId);
                Logger3.info("[" + TAG + "]requestTracking dev=[" + deviceId + "], enabled=[" + enabled + "].");
                if (enabled != null && deviceId == mDeviceId) {
                    liveDataTrackingEnabled.postValue(enabled);
                }
            }
        });
    }

    /**
     * Clears the current device's received-channel mask and moves the play repository to stream
     * state 11, without stopping any stream.
     */
    public void resetPlay() {
        int deviceId = mDeviceId;
        synchronized (mDeviceReceivedMap) {
            mDeviceReceivedMap.delete(deviceId);
        }
        DataRepoPlay.getInstance().notifyStreamState(11);
    }

    /**
     * Outside split mode the list is reduced to the single current device. In split mode it is
     * left untouched.
     */
    public void resetPlayDeviceList() {
        boolean splitMode = isSplitMode();
        Logger3.info("[" + TAG + "]resetPlayDeviceList() called"
                + ".splitMode=" + splitMode
                + ",curr=" + mDeviceId
                + ",list=" + mDeviceList);
        if (splitMode) {
            return;
        }
        mDeviceList.clear();
        mDeviceList.add(mDeviceId);
    }

    /**
     * The guard list is always cleared, but it is reloaded only for a non-null, non-low-power
     * device with PTZ.
     */
    public void resetPtzGuardWhenSwitchDevice() {
        liveDataIpcPtzGuard.clear();
        if (device == null || device.isLowPower() || !device.hasPtz()) {
            return;
        }
        getIpcPtzGuardAsync(device.getDeviceId(), false, null);
    }

    /**
     * Restarts the window onPlayStopBySdk uses to report a WAN timeout.
     */
    public void resetStartPlayTime() {
        mLastInitTime = SystemClock.elapsedRealtime();
    }

    /**
     * Calls the listener directly, so setZoomListener must have been called first.
     */
    public void resetZoom() {
        zoomListener.resetZoom();
    }

    /**
     * mDeviceId is read once, so the stored level, the log and the posted value all refer to the
     * same device. A failed set changes nothing.
     */
    public boolean sendSetNewZoomLevel(int level) {
        int deviceId = mDeviceId;
        boolean ret = PwSdk.PwModuleDevice.setNewZoomLevel(deviceId, level);
        Logger3.info("VmPlay onUserSetMultiLensZoom setNewZoomLevel deviceId: " + deviceId + " zoom: " + level + " ret: " + ret);
        if (ret) {
            mMultiLensZoomMap.put(deviceId, level);
            if (deviceId == this.mDeviceId) {
                liveDataMultiLensZoom.postValue(new PwMultiLensZoom(deviceId, level));
            }
        }
        return ret;
    }

    /**
     * Sends the level to the current device and returns the SDK's result; no state here is
     * updated.
     */
    public boolean sendSetZoomLevel(int level) {
        return PwSdk.PwModuleDevice.setZoomLevel(this.mDeviceId, level);
    }

    /**
     * Updates the flag getAlarmZoneAsync checks and posts the new visibility at once.
     */
    public void setAlarmZoneShow(boolean alarmShow) {
        isShowAlarmZone = alarmShow;
        mLiveDataAlarmShow.postValue(alarmShow);
    }

    /**
     * The preference is saved for the current device on the calling thread. The SDK call runs on a
     * background thread and reads mDeviceId when it runs.
     */
    public void setAudioEnabled(final boolean enabled) {
        Logger3.info(TAG + "[" + TAG + "]setAudioEnabled() enabled = [" + enabled + "]" + ", deviceId=" + mDeviceId);
        BizSpConfig.setDevAudioEnabled(mApplication, mDeviceId, enabled);
        ThreadExecUtil.executeBackground("setAudioEnableAsync", new Runnable() {
            @Override
            public void run() {
                PwSdk.PwModuleMedia.setAudioEnable(mDeviceId, enabled);
            }
        });
    }

    /**
     * Applies the setting through setAudioEnabled and then posts it, so isAudioEnabled returns the
     * new value once the post is delivered.
     */
    public void setCameraAudioEnabled(boolean isEnable) {
        setAudioEnabled(isEnable);
        mLiveDataVoiceEnable.postValue(isEnable);
    }

    public void setCurrentStreamTime(int deviceId, long streamTime, boolean isMainThread) {
        // The compact form from DateFormatUtils is compared only by its leading year characters.
        String dateTime = DateFormatUtils.formatCompactDate(streamTime);
        // 1970 异常日期过滤
        if (dateTime.startsWith(INVALID_TIME_YEAR) || dateTime.startsWith(INVALID_TIME_YEAR1)) {
            return;
        }
        mLiveDataStreamTime.setValueOrPost(streamTime, isMainThread);

        //记录开始播放到播放画面延迟
        int playType = DataRepoPlay.getInstance().getWorkFlowPlay().getState();
        if (playType == 1) {
            // The delay is wall-clock now minus the frame's stream time. Example: a stream time
            // 3000 ms behind now gives 3000, which is recorded if it exceeds
            // StreamConstants.streamDiffThreshold.
            long fromCome = System.currentTimeMillis() - streamTime;
            if (fromCome > StreamConstants.streamDiffThreshold && !mStreamDelayEventRecorded) {
                //只取一次
                mStreamDelayEventRecorded = true;
                PwSqlDataManager.insertUserPlayDelay(AppContext.getAppContext(), deviceId);
            }
        }
    }

    /**
     * Builds a motor-speed request for one motor. After the set, it reads the speed back, so
     * liveDataPtzSpeed shows the device's actual value even when the set fails.
     */
    public void setDevPtzSpeed(final int deviceId, final int type, final int speedLevel) {
        ptzSpeedExecFuture = ThreadExecUtil.submit("setDevPtzSpeed", new Runnable() {
            @Override
            public void run() {
                PwDeviceMotorSpeed deviceMotorSpeed = new PwDeviceMotorSpeed();
                deviceMotorSpeed.setDeviceId(deviceId);
                deviceMotorSpeed.setUserId(getUserId());
                // devType is 1 << type for positive types, so type 2 gives 4, and type 0 gives 0.
                deviceMotorSpeed.setDevType(type > 0 ? 1 << type : 0);
                int speed;
                // UI level 2 maps to speed 3, level 3 to speed 1, and any other level to speed 5.
                switch (speedLevel) {
                    case 2:
                        speed = 3;
                        break;
                    case 3:
                        speed = 1;
                        break;
                    default:
                        speed = 5;
                        break;
                }
                if (type == 0) {
                    // Type 0 sets the ball speed, 1 the left gun and 2 the right gun. Any other
                    // type sends no speed field.
                    deviceMotorSpeed.setBallSpeed(speed);
                } else if (type == 1) {
                    deviceMotorSpeed.setGunLeftSpeed(speed);
                } else if (type == 2) {
                    deviceMotorSpeed.setGunRightSpeed(speed);
                }

                // On success the request object is posted; on failure liveDataSetPtzSpeed is
                // cleared instead.
                boolean ret = PwSdk.PwModuleDevice.setDeviceMotorSpeed(deviceId, deviceMotorSpeed);
                PwDeviceMotorSpeed data = PwSdk.PwModuleDevice.getDeviceMotorSpeed(deviceId);
                Logger3.info("VmPlay:setDevPtzSpeed setDeviceMotorSpeed deviceId: " + deviceId + " ptzIndex: " + type
                        + " speed: " + speedLevel + " ret: " + ret + " data: " + data);
                if (ret) {
                    liveDataSetPtzSpeed.postValue(deviceMotorSpeed);
                } else {
                    liveDataSetPtzSpeed.clear();
                }
                if (data != null) {
                    liveDataPtzSpeed.postValue(data);
                }
            }
        });
    }

    /**
     * Runs on the calling thread. A null response counts as failure.
     */
    public boolean setIpcSensor(int deviceId, int sensorId) {
        ResponseBase response = PwSdkManager.getInstance().setIpcSensor(deviceId, sensorId);
        Logger3.info("VmPlay:setIpcSensor - sensorId: " + sensorId + " response: " + response);
        return response != null && response.isSuc();
    }

    /**
     * The current sensor's picture is captured before switching, so its thumbnail reflects the
     * last frame shown. The capture result does not affect the return value.
     */
    public boolean setIpcSensorSync(int deviceId, int sensorId, int newSensorId) {
        //设置同时保存上一个通道画面
        captureThumbnailWithSensor(deviceId, sensorId);
        return setIpcSensor(deviceId, newSensorId);
    }

    public void setLastPtzChannelId(int lastChannelId) {
        mLastPtzChannelId = lastChannelId;
    }

    public void setLastStreamTime(long lastStreamTime) {
        this.lastStreamTime = lastStreamTime;
    }

    public void setNeedCheckMediaVolume(boolean needCheckVolume) {
        isNeedCheckMediaVolume = needCheckVolume;
    }

    /**
     * Keyed by mDeviceId, so initData must have selected the device before this is called.
     */
    public void setPipDisplay(boolean val) {
        mPipDisplay.put(mDeviceId, val);
        mLiveDataPipDisplay.postValue(val);
    }

    public void setPlayerBind(PwSdkPlayerBind playerBind) {
        this.playerBind = playerBind;
    }

    /**
     * 设置当前设备音频
     */
    public void setSelectDeviceAudioEnabled() {
        // A voice value that was never posted is treated as off.
        Boolean value = isAudioEnabled();
        Logger3.info("[" + TAG + "]voiceEnableValue = " + value);
        boolean enable = value == null ? false : value;
        setCameraAudioEnabled(enable);
    }

    /**
     * Updates the flag, the definition helper and the LiveData together. immediate is handed to
     * setValueOrPost.
     */
    public void setSplitMode(boolean isSplitMode, boolean immediate) {
        mSplitMode = isSplitMode;
        definitionHelper.setSplitMode(isSplitMode);
        mLiveDataSplitMode.setValueOrPost(isSplitMode, immediate);
    }

    public void setZoomListener(ResetZoomListener listener) {
        zoomListener = listener;
    }

    public void setZoomPtz(int zoomPtz) {
        this.zoomPtz = zoomPtz;
    }

    public void setZoomTimes(float zoomTimes) {
        mZoomTimes = zoomTimes;
    }

    /**
     * Chooses the whole group only when the play type allows split mode and groupEnabled is set.
     * The ids are appended to mDeviceList without clearing it, and then a player is set up for
     * every listed id.
     */
    public void setupStreamHandler(int deviceId, boolean groupEnabled) {
        List<Integer> deviceList = new ArrayList<>();
        boolean supportSplitMode = isCurrentTypeSupportSplitMode();
        if (supportSplitMode && groupEnabled) {
            //支持分组时播放整个分组的设备
            List<Integer> groupDevs = getGroupDeviceList(deviceId);
            deviceList.addAll(groupDevs);
        } else {
            deviceList.add(deviceId);
        }
        mDeviceList.addAll(deviceList);
        setupStreamHandler();
    }

    public LiveDataSetDirect<Boolean> splitModeSetEvent() {
        return mLiveDataSplitMode;
    }

    /**
     * Restarts the periodic battery query with an interval of 120 as passed to
     * PwRxHelper.startTimer. The old timer is stopped first so two timers never run together.
     */
    public void startLowBatteryRefreshTimer() {
        if (device == null) {
            return;
        }
        if (!device.isLowPower() || device.isShared()) {
            Logger3.debug("VmPlay[lowBatteryState]startLowBatteryRefreshTimer"
                    + " - !device.isLowPower() || device.isShared(), SKIP");
            return;
        }
        stopLowBatteryRefreshTimer();
        int interval = 120;
        if (batteryTimerHelper == null) {
            batteryTimerHelper = new PwRxHelper();
        }
        batteryTimerHelper.startTimer(interval, new ICallbackP1<Long>() {
            @Override
            public void onCallback(Long timeSecond) {
                getLowPowerBatteryInfoAsync();
            }
        });
    }

    /**
     * Zeroes lastStreamTime and starts the streams. The repository moves to state 1 unless it
     * already reports state 4.
     */
    public void startPlay() {
        initLastStreamTime();
        int finalDeviceId = mDeviceId;
        startRealPlay();
        int currStreamState = DataRepoPlay.getInstance().getCurrentStreamStatus();
        Logger3.info("[" + TAG + "]startPlay() called"
                + ", state=" + currStreamState
                + ", stream=" + PwPlayManager.getInstance().getStreamState(finalDeviceId));
        if (currStreamState != 4) {
            DataRepoPlay.getInstance().notifyStreamState(1);
        }
    }

    /**
     * Does nothing before the first timer has been created.
     */
    public void stopLowBatteryRefreshTimer() {
        Logger3.info("VmPlay[lowBatteryState]stopLowBatteryRefreshTimer - call");
        if (batteryTimerHelper == null) {
            return;
        }
        batteryTimerHelper.stopTimer();
    }

    /**
     * Posts stop tasks for all listed devices and moves the repository to state 11 at once, before
     * those tasks have run.
     */
    public void stopPlay() {
        Logger3.info("stop real play");
        stopRealPlay();
        DataRepoPlay.getInstance().notifyStreamState(11);
    }

    /**
     * Each stop runs later as a PwPlayManager task and only acts if that device is then in play
     * type 1.
     */
    public void stopRealPlay() {
        List<Integer> deviceIds = new ArrayList<>(mDeviceList);
        for (Integer deviceId : deviceIds) {
            stopRealPlay(deviceId);
        }
    }

    /**
     * Same checks as the posted stop, but run on the calling thread, so every real-play stream is
     * stopped before this returns.
     */
    public void stopRealPlaySync() {
        List<Integer> deviceIds = new ArrayList<>(mDeviceList);
        for (Integer deviceId : deviceIds) {
            int playType = PwPlayManager.getInstance().getPlayType(deviceId);
            if (playType != 1) {
                continue;
            }
            PwPlayManager.getInstance().stopRealPlay(deviceId);
            synchronized (mDeviceReceivedMap) {
                mDeviceReceivedMap.delete(deviceId);
            }
        }
    }

    @NonNull
    public LiveDataSetDirect<Integer> streamBpsEvent() {
        return mStreamBps;
    }

    @NonNull
    public LiveDataSetDirect<Boolean> streamSecurityEvent() {
        return mLiveDataStreamSecurity;
    }

    /**
     * Toggles tracking from the value currently held in the LiveData. A null value does nothing.
     * On success the flipped value is posted; on failure the old value is posted again.
     */
    public void switchTrace() {
        ThreadExecUtil.executeBackground("SetMoveTrack", new Runnable() {
            @Override
            public void run() {
                Boolean value = liveDataTrackingEnabled.getValue();
                if (value == null) {
                    return;
                }
                //失败时以当前值为准
                boolean netResult = PwSdk.PwModuleDevice.setPtzMoveTrack(getDeviceId(), !value);
                Logger3.info("[" + TAG + "] isMoveTraceEnable netResult : " + netResult);
                if (netResult) {
                    liveDataTrackingEnabled.postValue(!value);
                } else {
                    liveDataTrackingEnabled.postValue(value);
                }

            }
        });
    }

    /**
     * A device with a second lens is never dark; otherwise the vertical flag decides. A null
     * device gives false.
     */
    public boolean isDark(PwDeviceBase base) {
        if (base == null) {
            return false;
        }
        if (base.hasSecondLens()) {
            return false;
        }
        return base.isVer();
    }

    /**
     * Local mode always allows a start. Otherwise a device marked offline gets its online flag
     * refreshed from DeviceManager, and the start is allowed only if it is online and not on a
     * different server.
     */
    public boolean isDeviceStartRealPlayEnabled(PwDeviceBase base) {
        if (base == null) {
            Logger3.formatInfo("%s:isDeviceStartStreamEnabled: device is null.", TAG);
            return false;
        }
        if (PwSdk.PwModuleSystem.isLocalMode()) {
            return true;
        }
        if (!base.isOnline()) {
            boolean online = DeviceManager.getDataSource().isOnline(base.getDeviceId());
            base.setOnline(online);
        }
        return base.isOnline() && !base.isDifServer();
    }

    /**
     * Destroys the player inside a PwPlayManager task, in order with the stop and start tasks
     * posted earlier.
     */
    private void releaseStreamHandler(final int deviceId) {
        PwPlayManager.getInstance().postTask(new Runnable() {
            @Override
            public void run() {
                PwPlayManager.getInstance().destroyPlayer(deviceId);
            }
        });
    }

    /**
     * The play type is checked when the task runs, so a device that has moved to playback in the
     * meantime is not stopped.
     */
    private void stopRealPlay(final int deviceId) {
        PwPlayManager.getInstance().postTask(new Runnable() {
            @Override
            public void run() {
                int playType = PwPlayManager.getInstance().getPlayType(deviceId);
                if (playType != 1) {
                    return;
                }
                PwPlayManager.getInstance().stopRealPlay(deviceId);
                synchronized (mDeviceReceivedMap) {
                    mDeviceReceivedMap.delete(deviceId);
                }
            }
        });

    }

    /**
     * 为所有设备创建播放器
     */
    public void setupStreamHandler() {
        // Works on a copy of mDeviceList, so the list can change while the create tasks are being
        // posted.
        List<Integer> deviceIds = new ArrayList<>(mDeviceList);
        for (Integer deviceId : deviceIds) {
            setupStreamHandler(deviceId);
        }
    }

    /**
     * Checks that a start is allowed on the calling thread, then posts the audio setup, a
     * statistics event, the clearing of the received mask and the start as one task.
     */
    private void startRealPlay(int deviceId, int definition) {
        if (!isDeviceStartRealPlayEnabled(deviceId)) {
            Logger3.info(TAG + " startRealPlay - startStream not enabled deviceId: " + deviceId);
            return;
        }
        PwPlayManager.getInstance().postTask(new Runnable() {
            @Override
            public void run() {
                // Every device other than the current one is muted, so split mode plays sound from
                // one device only.
                if (deviceId != mDeviceId) {
                    //非当前设备静音
                    PwSdk.PwModuleMedia.setAudioEnable(deviceId, false);
                } else {
                    PwSdk.PwModuleMedia.setAudioEnable(deviceId, Boolean.TRUE.equals(isAudioEnabled()));
                }

                AppLogEventManager statistic = AppLogEventManager.getIns();
                final SubEvents subEvents = new SubEvents("startPlayCmd");
                statistic.addSubEvent("play", deviceId, subEvents);
                // Receive bits for the device are cleared just before its stream is started, so a
                // first frame that arrives during the start is kept.
                synchronized (mDeviceReceivedMap) {
                    mDeviceReceivedMap.delete(deviceId);
                }
                PwPlayManager.getInstance().startRealPlay(deviceId, definition);
            }
        });
    }

    /**
     * Creates the player with the decode type from preferences and the device's lens type, then
     * sets rotation. A device unknown to DeviceManager gets no player and only a warning.
     */
    private void setupStreamHandler(final int deviceId) {
        PwPlayManager.getInstance().postTask(new Runnable() {
            @Override
            public void run() {
                //到这里真的创建播放器
                int swType = BizSpConfig.getVideoDecodeType(getApplication());
                //首先获取设备
                PwDevice device = (PwDevice) DeviceManager.getDataSource().getDevice(deviceId);
                if (device == null) {
                    Logger3.warn("[" + TAG + "]setupStreamHandler dev=[" + deviceId + "] info is null.");
                } else {
                    PwPlayManager.getInstance().createPlayer(deviceId, swType, device.getDeviceLensType());
                    liveDataCreatePlayer.postValue(true);

                    int value = 0;
                    // Rotation is 90 for vertical or rotate-supporting devices and 0 for all
                    // others.
                    if (device.isVer() || device.isSupportRotate()) {
                        //竖屏显示
                        value = 90;
                    }
                    PwPlayManager.getInstance().setStreamRotation(deviceId, value);
                    Logger3.info("[" + TAG + "]setupStreamHandler dev=[" + deviceId + "] setStreamRotation=[" + value + "].");
                }
                //当前设备同步音频开关
                if (mDeviceId == deviceId) {
                    // Only the current device gets its audio setting reapplied once the player
                    // exists.
                    setSelectDeviceAudioEnabled();
                }
            }
        });
    }

    /**
     * 当前设备所有通道的ai染色的状态
     */
    public class VmPlayFrameAiColorSubscriber implements PwSdkCb.PwFrameAiColorizeSubscriber {
        /**
         * Ignores other devices and repeated states for a channel. A change is stored and
         * signalled with a timestamp, so the UI can re-read states through
         * getChannelFrameAiColorState.
         */
        @Override
        public void onFrameAiColorState(int deviceId, int channelId, int colorState) {
            if (deviceId == mDeviceId) {
                Integer state = mChannelAiColorizeStateMap.get(channelId);
                if (state != null && state == colorState) {
                    return;
                }
                mChannelAiColorizeStateMap.put(channelId, colorState);
                Logger3.info("[" + TAG + "]VmPlayFrameAiColorSubscriber onFrameAiColorState"
                        + " dev=[" + deviceId + "], channelId=[" + channelId + "], colorState=[" + colorState + "]."
                );
                //通知刷新UI
                liveDataFrameAiColorize.postValue(System.currentTimeMillis());
            }
        }
    }

    /**
     * Set through setZoomListener; resetZoom forwards to it.
     */
    public interface ResetZoomListener {

        void resetZoom();
    }

    /**
     * Immutable holder of a device id, an alarm time and a play-on-start flag, carried by
     * liveDataToCloudVideoList.
     */
    public static class ToCloudOrderList {
        private final int deviceId;
        private final long alarmTime;
        private final boolean playWhenStart;

        public ToCloudOrderList(int deviceId, long time, boolean playWhenStart) {
            this.deviceId = deviceId;
            alarmTime = time;
            this.playWhenStart = playWhenStart;
        }

        public long getAlarmTime() {
            return alarmTime;
        }

        public int getDeviceId() {
            return deviceId;
        }

        public boolean isPlayWhenStart() {
            return playWhenStart;
        }

        @NonNull
        @Override
        public String toString() {
            return "ToCloudOrderList{"
                    + "deviceId=" + deviceId
                    + ", alarmTime=" + alarmTime
                    + ", playWhenStart=" + playWhenStart
                    + '}';
        }
    }

    /**
     * Immutable payload of liveDataLinkageDetect. The subscriber creates it only for the current
     * device with result code 2.
     */
    public static class LinkageDetectResult {
        private final int deviceId;
        private final int resultCode;

        public LinkageDetectResult(int deviceId, int resultCode) {
            this.deviceId = deviceId;
            this.resultCode = resultCode;
        }

        public int getDeviceId() {
            return deviceId;
        }

        public int getResultCode() {
            return resultCode;
        }

        @NonNull
        @Override
        public String toString() {
            return "LinkageDetectResult{"
                    + "deviceId=" + deviceId
                    + ", resultCode=" + resultCode
                    + '}';
        }
    }

    /**
     * Immutable holder of a device id with its old and new sensor ids, carried by
     * liveDataSensorSet.
     */
    public static class IpcSensorSet {
        private final int deviceId;
        private final int sensorId;
        private final int newSensorId;

        public IpcSensorSet(int deviceId, int sensorId, int newSensorId) {
            this.deviceId = deviceId;
            this.sensorId = sensorId;
            this.newSensorId = newSensorId;
        }

        public int getDeviceId() {
            return deviceId;
        }

        public int getNewSensorId() {
            return newSensorId;
        }

        public int getSensorId() {
            return sensorId;
        }

        @NonNull
        @Override
        public String toString() {
            return "IpcSensorSet{"
                    + "deviceId=" + deviceId
                    + ", sensorId=" + sensorId
                    + ", newSensorId=" + newSensorId
                    + '}';
        }
    }

}
