/*
 * Drives live camera playback for one selected device, or for a whole device group in split mode,
 * as an Android ViewModel. mDeviceList holds the device ids being played. The setupStreamHandler,
 * startRealPlay, stopRealPlay and releaseStreamHandler families walk a snapshot of that list and
 * hand each device to PwPlayManager's work thread. The media subscriber registered in the
 * constructor receives SDK callbacks from any device, keeps per-device caches, and in many cases
 * posts to LiveData only when the device is still mDeviceId. initData switches the selected
 * device, and changeDeviceAndReset then starts many background queries whose results are dropped
 * or posted depending on the selection at delivery time. startPlay acts on mDeviceId and
 * mDeviceList, so initData and setupStreamHandler set those first; onCleared unregisters the
 * subscribers and cancels the timer and handler.
 */
package com.calviza.app.lib.play.vm;

import app.log2.AppLog;

import FormatHelper.FourGTrafficHelper;

import FormatHelper.LedStateFetcher;

import TimerAccess.DelayTimer;

import DefinitionAccess.DefinitionHelper;

import TfAccess.TfSupportChecker;

import FrameAccess.VideoFirstFrameInfo;

import PlayRecordAccess.LogFileHelper;

import PlayRecordAccess.PlayEventRecorder;

import PlayerConfigAccess.PlayerThresholds;

import ContextAccess.AppContext;

import collection.CollectionUtil;

import TimeFormatAccess.DateFormatter;

import TimeFormatAccess.TimeFormatter;

import DeviceRepoAccess.DeviceCacheManager;

import DeviceRepoAccess.LedStateCache;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Pair;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.AndroidViewModel;

import com.calviza.common.base.model.VideoFrameSize;
import com.calviza.common.base.saveloader.sp.BizSpConfig;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkCb;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.biz.BizFirmwareAbility;
import com.pw.sdk.android.cb.ICallbackP1;
import com.pw.sdk.android.config.GlobalBuildConfig;
import com.pw.sdk.android.device.DeviceManager;
import com.pw.sdk.android.ext.R;
import com.pw.sdk.android.ext.model.datarepo.RepoManager;
import com.pw.sdk.android.ext.model.datarepo.alarm.DataRepoAlarm;
import com.pw.sdk.android.ext.model.datarepo.alarm.DataRepoAlarmPicture;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoGroup;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoPlay;
import com.pw.sdk.android.ext.model.device.ModGuardGroup;
import com.pw.sdk.android.ext.stream.PwPlayManager;
import com.pw.sdk.android.ext.utils.ToastUtil;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.mkv.PwMkvSdkHelper;
import com.pw.sdk.android.mkv.PwMkvUtil;
import com.pw.sdk.android.player.PwSdkPlayerBind;
import com.pw.sdk.android.statistic.AppLogEventManager;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.pwsdkmodel.jni.AlarmLinkageState;
import com.pw.sdk.pwsdkmodel.jni.AlarmTrackTypeState;
import com.pw.sdk.pwsdkmodel.jni.IpcSwitchSensor;
import com.pw.sdk.pwsdkmodel.jni.PtzPositionTarget;
import com.pw.sdk.pwsdkmodel.model.PwDevOrder;
import com.pw.sdk.pwsdkmodel.model.PwDevice;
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
import com.un.utilax.livedata.LiveDataSetDirect;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Future;

/**
 * Nearly every asynchronous result in this class is compared with mDeviceId when it arrives rather
 * than when it was requested, so switching device while a request is in flight usually discards
 * the late result instead of showing it on the new device.
 */
public class VmPlay extends AndroidViewModel {

  private static final String TAG = "VmPlay";
  public static final String PREFIX_THREAD = "PW-TASK-";

  /**
   * Both year strings are matched as prefixes of DateFormatter output in setCurrentStreamTime, so
   * they filter anything only while that format begins with the four-digit year.
   */
  public static final String INVALID_TIME_YEAR = "1970";
  public static final String INVALID_TIME_YEAR1 = "2017";

  /**
   * Posted to LiveDataError by changeDeviceAndReset when an online device cannot be found in
   * DeviceCacheManager; the rest of the per-device refresh is then skipped.
   */
  public static final int ERR_DEVICE_NULL = 1;

  /**
   * Read once at construction and used by onPlayStopBySdk, whereas isDeviceStartRealPlayEnabled
   * asks PwSdk again on every call.
   */
  private final boolean mLocalMode;
  public LiveDataSetDirect<Boolean> liveDataShowReLogin = new LiveDataSetDirect<>();
  /**
   * Lets setCurrentStreamTime record at most one stream-delay event per stream; onFirstFramePacket
   * clears it, so each new first frame allows one more event.
   */
  private volatile boolean mStreamDelayEventRecorded = false;
  /**
   * The selected device; within this class it is written only by initData, while callbacks on
   * other threads read it to decide whether to post.
   */
  public int mDeviceId;
  public volatile boolean mResReleased = false;
  public LiveDataSetDirect<Integer> liveDataDirectionPtz = new LiveDataSetDirect<>();
  private int zoomPtz;
  private final LiveDataSetDirect<Integer> mStreamBps = new LiveDataSetDirect<>();
  public LiveDataSetDirect<Integer> rotation = new LiveDataSetDirect<>();
  public LiveDataSetDirect<Integer> mLiveDataRecordState = new LiveDataSetDirect<>();
  private final LiveDataSetDirect<Long> mLiveDataStreamTime = new LiveDataSetDirect<>();
  public LiveDataSetDirect<Long> liveDataTimelineTime = new LiveDataSetDirect<>();
  private final LiveDataSetDirect<Boolean> mLiveDataVoiceEnable = new LiveDataSetDirect<>();
  public final LiveDataSetDirect<Boolean> mLiveDataAlarmShow = new LiveDataSetDirect<>();
  private final LiveDataSetDirect<Boolean> mLiveDataPipDisplay = new LiveDataSetDirect<>();
  public LiveDataSetDirect<Integer> callTimeLimit = new LiveDataSetDirect<>();
  public LiveDataSetDirect<Integer> extraState = new LiveDataSetDirect<>();
  public LiveDataSetDirect<Boolean> liveDataTrackingEnabled = new LiveDataSetDirect<>();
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
   * Last lock state reported by onStreamSecurity for each device, kept so that
   * changeDeviceAndReset can repost the new selection's state right away.
   */
  private final SparseBooleanArray mStreamSecurity = new SparseBooleanArray();
  /**
   * Picture-in-picture choice per device, remembered across device switches; changeDeviceAndReset
   * falls back to false for unit-gun devices and true for others when no entry exists.
   */
  private final SparseBooleanArray mPipDisplay = new SparseBooleanArray();
  /**
   * Last pan/tilt per device; the same object is updated in place and posted again on each report,
   * so an observer holding it sees later values.
   */
  private final SparseArray<PwModelCommonVectorInt2> mPanTilts = new SparseArray<>();
  public LiveDataSetDirect<PwModLowPowerState> liveDataBatteryState = new LiveDataSetDirect<>();

  /**
   * Filled by requestLinkageState from whichever linkage API the device uses; left unchanged when
   * that request fails.
   */
  public int mAutoCalibrate;

  public LiveDataSetDirect<Integer> liveDataGroupChanged = new LiveDataSetDirect<>();
  public LiveDataSetDirect<Integer> liveDataZoomLevel = new LiveDataSetDirect<>();
  public LiveDataSetDirect<Boolean> liveDataDecodeSlow = new LiveDataSetDirect<>();
  public LiveDataSetDirect<Pair<Integer, Integer>> liveDataRecordAutoStop
      = new LiveDataSetDirect<>();
  public final LiveDataSetDirect<VideoFrameSize> liveDataVideoFrameSize
      = new LiveDataSetDirect<>();
  public final LiveDataSetDirect<VideoFirstFrameInfo> liveDataVideoFirstFrame
      = new LiveDataSetDirect<>();
  // Frame size of channel 0, per device
  private final ConcurrentHashMap<Integer, VideoFrameSize> mVideoFrameSizeMap =
      new ConcurrentHashMap<>();
  /**
   * Current sensor per device, written by onSensorChanged and getIpcSensorAsync; getIpcSensorId
   * returns null until one of them has reported for that device.
   */
  private final Map<Integer, Integer> mDeviceSensorIdMap = new ConcurrentHashMap<>();
  public final LiveDataSetDirect<Integer> liveDataSensorGet = new LiveDataSetDirect<>();
  public final LiveDataSetDirect<IpcSensorSet> liveDataSensorSet = new LiveDataSetDirect<>();
  public final LiveDataSetDirect<ToCloudOrderList> liveDataToCloudVideoList
      = new LiveDataSetDirect<>();
  public final LiveDataSetDirect<Boolean> liveDataToPlayback = new LiveDataSetDirect<>();
  public final LiveDataSetDirect<Integer> liveDataNvEnhanceBuyInvite = new LiveDataSetDirect<>();
  public final LiveDataSetDirect<Integer> liveDataSeiCalibration = new LiveDataSetDirect<>();
  public final LiveDataSetDirect<PwMultiLensZoom> liveDataMultiLensZoom = new LiveDataSetDirect<>();
  public final LiveDataSetDirect<Integer> liveDataZoomGrade = new LiveDataSetDirect<>();
  public final LiveDataSetDirect<PwDevOrder> liveDataAbilityOrder = new LiveDataSetDirect<>();
  public final LiveDataSetDirect<LinkageDetectResult> liveDataLinkageDetect
      = new LiveDataSetDirect<>();
  // Devices for which the linkage accuracy detection was already requested
  private final SparseBooleanArray mLinkageDetectMap = new SparseBooleanArray();
  /**
   * Forwards only result code 2, and only for the selected device, to liveDataLinkageDetect; every
   * other code is dropped here.
   */
  private final PwSdkCb.PwLinkageDetectSubscriber mLinkageDetectSubscriber
      = new PwSdkCb.PwLinkageDetectSubscriber() {
    @Override
    public void onAccuracyDetectResult(int dev, int result) {
      if (dev != mDeviceId) {
        return;
      }

      switch (result) {
        case 2:
          liveDataLinkageDetect.postValue(new LinkageDetectResult(dev, result));
          break;
      }
    }
  };
  // Bit mask of the channels that delivered a first frame, keyed by device id
  private final SparseIntArray mDeviceReceivedMap = new SparseIntArray();
  /**
   * Last known multi-lens zoom grade per device, written by sendSetNewZoomLevel and
   * requestGetNewZoomLevelAsync; getMultiLensZoomValue reads 0 for unknown devices.
   */
  public final SparseIntArray mMultiLensZoomMap = new SparseIntArray();
  /**
   * Wall-clock time of the latest first frame per device; onSeiNightVision ignores reports that
   * come too soon after it and ignores devices with no entry at all.
   */
  private final ConcurrentHashMap<Integer, Long> mDeviceReceiveTimeMap
      = new ConcurrentHashMap<>();
  private final Application mApplication;
  /**
   * Set back to 0 by initLastStreamTime on each first frame and in startPlay; otherwise changed
   * only through setLastStreamTime.
   */
  private volatile long lastStreamTime;
  private boolean mSplitMode;
  private int ptzChannelId;
  public PwDevice device;
  private PwSdkPlayerBind playerBind;
  public int userId;
  /**
   * Built lazily by getMediaSubscriber; the constructor registers this same instance and onCleared
   * unregisters it, so it must not be replaced in between.
   */
  private PwSdkCb.PwMediaSubscriber mediaSubscriber;
  /**
   * Created in the constructor; initData points it at the selected device and split mode, then
   * refreshes it.
   */
  DefinitionHelper definitionHelper;
  private boolean isShowAlarmZone = false;
  public LiveDataSetDirect<Boolean> liveDataWanVideoOutTime = new LiveDataSetDirect<>();
  public LiveDataSetDirect<Boolean> liveDataLocalPlayStop = new LiveDataSetDirect<>();
  public LiveDataSetDirect<Integer> LiveDataError = new LiveDataSetDirect<>();
  /**
   * Chosen per device in changeDeviceAndReset before requestLinkageState runs, which reads it on a
   * worker thread to pick the linkage API.
   */
  private boolean mUseApiV2 = false;
  public LiveDataSetDirect<PwDeviceMotorSpeed> liveDataGetPtz1Speed = new
      LiveDataSetDirect<>();
  public LiveDataSetDirect<PwDeviceMotorSpeed> liveDataGetPtz2Speed = new
      LiveDataSetDirect<>();
  public LiveDataSetDirect<PwDeviceMotorSpeed> liveDataSetPtzSpeed = new LiveDataSetDirect<>();
  public LiveDataSetDirect<Boolean> liveDataCreatePlayer = new LiveDataSetDirect<>();
  /**
   * Holds only the most recent PTZ speed get or set task, which is the one
   * cancelPtzSpeedExecFuture can interrupt.
   */
  Future<Boolean> ptzSpeedExecFuture;

  public LiveDataSetDirect<Boolean> liveDataSetAudioVolumeEnable = new LiveDataSetDirect<>();
  /**
   * Computed at the end of initData: false for a null or shared device, otherwise whatever
   * BizFirmwareAbility reports.
   */
  boolean isSupportPtzSpeed;
  private float mZoomTimes;
  private int mLastPtzChannelId;
  /**
   * True after the SDK reports a LAN real play for the selected device; cleared on a local play
   * stop and on each device switch. While true, streams stopped by the SDK are always restarted.
   */
  private boolean mLocalAreaNetworkRealPlay;
  public final LiveDataSetDirect<Integer> liveDataLinkageDialog = new LiveDataSetDirect<>();
  public final LiveDataSetDirect<Integer> liveDataSeiTfState = new LiveDataSetDirect<>();
  public final LiveDataSetDirect<PwModDevGenericsData<PwModTfState>> liveDataTfState =
      new LiveDataSetDirect<>();
  /**
   * elapsedRealtime of the last initData or resetStartPlayTime; onPlayStopBySdk measures against
   * it, so it is unaffected by wall-clock changes.
   */
  private volatile long mLastInitTime;
  public boolean isSupportTfFullState;
  /**
   * Set only by the non-v2 branch of requestLinkageState.
   */
  public int mMonoPtzScreen;

  public LiveDataSetDirect<String> liveDataPtzLinkageAbilityTag = new LiveDataSetDirect<>();
  /**
   * Created on first use by startLowBatteryRefreshTimer and reused afterwards.
   */
  DelayTimer batteryTimerHelper;
  ResetZoomListener zoomListener;

  /**
   * Message.what for the delayed gun-ball linkage check; arg1 carries the device id the check was
   * scheduled for.
   */
  public static final int MSG_CHECK_OPEN_GUN_BALL_LINKAGE_AFTER_BIND = 1;
  /**
   * Runs on the main looper; changeDeviceAndReset removes pending linkage checks and onCleared
   * removes everything, so no check outlives the device or the ViewModel.
   */
  private final Handler mHandler;

  // Device ids currently handled by the player
  private final List<Integer> mDeviceList = new ArrayList<>();

  /**
   * Subscribers are registered here and unregistered in onCleared; userId and local mode are
   * captured once and not refreshed later.
   */
  public VmPlay(@NonNull Application application) {
    super(application);
    mApplication = application;
    mLocalMode = PwSdk.PwModuleSystem.isLocalMode();
    userId = AppClient.getInstance().getUserId();
    PwSdk.PwModuleSubscriber.registerMediaSubscriber(getMediaSubscriber());
    PwSdk.PwModuleSubscriber.registerLinkageDetectSubscriber(mLinkageDetectSubscriber);
    definitionHelper = new DefinitionHelper(application).setUserId(userId);
    mHandler = new Handler(Looper.getMainLooper()) {
      @Override
      public void handleMessage(@NonNull Message msg) {
        super.handleMessage(msg);
        // A scheduled check is dropped when the user has since switched to another device, because
        // the delay can reach ten minutes.
        if (MSG_CHECK_OPEN_GUN_BALL_LINKAGE_AFTER_BIND == msg.what) {
          int dev = msg.arg1;
          if (dev != mDeviceId) {
            AppLog.log("[VmPlay]handleMessage() MSG_CHECK_OPEN_GUN_BALL_LINKAGE_AFTER_BIND dev=["
                + dev + "]changeTo[" + mDeviceId + "].");
            return;
          }

          checkGunBallLinkageDialogShowAsync(dev);
        }
      }
    };
  }

  public LiveDataSetDirect<Boolean> splitModeSetEvent() {
    return mLiveDataSplitMode;
  }

  /**
   * Looks the device up in DeviceCacheManager; when it is missing, the overload below returns
   * false.
   */
  public boolean isDeviceStartRealPlayEnabled(int deviceId) {
    return isDeviceStartRealPlayEnabled(DeviceCacheManager.getInstance().getDevice(deviceId));
  }

  /**
   * In local mode any non-null device may stream. Otherwise a device cached as offline gets its
   * online flag refreshed from the DeviceManager data source and written back onto the object, and
   * the device may stream only if it is then online and not on a different server.
   */
  public boolean isDeviceStartRealPlayEnabled(PwDevice device) {
    if (device == null) {
      AppLog.logFormat("%s:isDeviceStartStreamEnabled: device is null.", TAG);
      return false;
    }

    if (PwSdk.PwModuleSystem.isLocalMode()) {
      return true;
    }

    if (!device.isOnline()) {
      device.setOnline(DeviceManager.getDataSource().isOnline(device.getDeviceId()));

    }

    if (!device.isOnline() || device.isDifServer()) {
      return false;
    }

    return true;
  }

  @NonNull
  public LiveDataSetDirect<Integer> streamBpsEvent() {
    return mStreamBps;
  }

  public int getDeviceId() {
    return mDeviceId;
  }

  public int getZoomPtz() {
    return zoomPtz;
  }

  public long getLastStreamTime() {
    return lastStreamTime;
  }

  public void setLastStreamTime(long lastStreamTime) {
    this.lastStreamTime = lastStreamTime;
  }

  /**
   * Ignores times that format into either invalid year. Otherwise it publishes the time and,
   * during play type 1, records one delay event when the stream time lags the wall clock by more
   * than STREAM_DELAY_THRESHOLD.
   */
  public void setCurrentStreamTime(int deviceId, long dateTime, boolean needFixTimezone) {
    // For example, a device reporting 0 ms formats into the 1970 year and is ignored, so the
    // timeline never shows it.
    String time = DateFormatter.format(dateTime);
    // Timestamps from these years are treated as invalid device clocks
    if (time.startsWith(INVALID_TIME_YEAR) || time.startsWith(INVALID_TIME_YEAR1)) {
      return;
    }

    mLiveDataStreamTime.updateValue(dateTime, needFixTimezone);
    if (DataRepoPlay.getInstance().getWorkFlowPlay().getPlayType() == 1
        && System.currentTimeMillis() - dateTime > PlayerThresholds.STREAM_DELAY_THRESHOLD
        && !mStreamDelayEventRecorded) {
      mStreamDelayEventRecorded = true;
      PlayEventRecorder.recordStreamDelay(AppContext.getContext(), deviceId);
    }
  }

  public void initLastStreamTime() {
    lastStreamTime = 0;
  }

  /**
   * Appends the ids to mDeviceList and does not replace what is already there; resetPlayDeviceList
   * and changePlayDevices are the places that clear the list.
   */
  public void setupStreamHandler(int deviceId, boolean splitMode) {
    List<Integer> deviceIds = new ArrayList<>();
    // The group is used only when the current play type allows split mode and split was requested;
    // getGroupDeviceList falls back to the single id when the device has no group.
    if (isCurrentTypeSupportSplitMode() && splitMode) {
      List<Integer> groupDeviceList = getGroupDeviceList(deviceId);
      deviceIds.addAll(groupDeviceList);
    } else {
      deviceIds.add(deviceId);
    }
    mDeviceList.addAll(deviceIds);
    setupStreamHandler();
  }

  /**
   * Recreates players only for listed devices whose player PwPlayManager reports as not created,
   * such as after a player was destroyed while the list stayed the same.
   */
  public void checkStreamHandler() {
    AppLog.log("[VmPlay]checkStreamHandler()");
    List<Integer> copy = new ArrayList<>(mDeviceList);
    for (Integer deviceId : copy) {
      if (!PwPlayManager.getInstance().isPlayerCreated(deviceId)) {
        setupStreamHandler(deviceId);
      }
    }
  }

  /**
   * Runs on PwPlayManager's work thread, using the decode type saved in BizSpConfig and the
   * device's lens type. Audio is reapplied for the selected device even when the device lookup
   * failed.
   */
  private void setupStreamHandler(int deviceId) {
    PwPlayManager.getInstance().runOnWorkThread(() -> {
      int type = BizSpConfig.getVideoDecodeType(getApplication());
      PwDevice device = DeviceManager.getDataSource().getDevice(deviceId);
      if (device == null) {
        AppLog.logError("[VmPlay]setupStreamHandler dev=[" + deviceId + "] info is null.");
      } else {
        PwPlayManager.getInstance().createPlayer(deviceId, type, device.getDeviceLensType());
        liveDataCreatePlayer.postValue(true);
        // Vertical or rotatable devices are shown rotated by 90 degrees
        int ang = (device.isVer() || device.isSupportRotate())
            ? 90 : 0;
        // The rotation is set right after createPlayer because it applies to the player that was
        // just created.
        PwPlayManager.getInstance().setStreamRotation(deviceId, ang);
        AppLog.log("[VmPlay]setupStreamHandler dev=[" + deviceId + "] setStreamRotation=[" + ang
            + "].");
      }

      if (mDeviceId == deviceId) {
        setSelectDeviceAudioEnabled();
      }
    });
  }

  public void setupStreamHandler() {
    List<Integer> copy = new ArrayList<>(mDeviceList);
    for (Integer deviceId : copy) {
      setupStreamHandler(deviceId);
    }
  }

  /**
   * Destroys the player on the work thread, so it is queued after any start or stop already posted
   * there for the device.
   */
  private void releaseStreamHandler(int deviceId) {
    PwPlayManager.getInstance().runOnWorkThread(
        () -> PwPlayManager.getInstance().destroyPlayer(deviceId));
  }

  public void releaseStreamHandler() {
    List<Integer> copy = new ArrayList<>(mDeviceList);
    for (Integer deviceId : copy) {
      releaseStreamHandler(deviceId);
    }
  }

  /**
   * Stops only when the device's player is in play type 1, and clears its first-frame mask so
   * getDeviceFrameReceived reports 0 until frames arrive again.
   */
  private void stopRealPlay(int deviceId) {
    PwPlayManager.getInstance().runOnWorkThread(() -> {
      if (PwPlayManager.getInstance().getPlayType(deviceId) == 1) {
        PwPlayManager.getInstance().stopRealPlay(deviceId);
        synchronized (mDeviceReceivedMap) {
          mDeviceReceivedMap.delete(deviceId);
        }

      }
    });
  }

  public void stopRealPlay() {
    List<Integer> arrayList = new ArrayList<>(mDeviceList);
    for (Integer deviceId : arrayList) {
      stopRealPlay(deviceId);
    }
  }

  /**
   * Outside split mode the list shrinks to the selected device alone; for example, [3, 5, 7] with
   * mDeviceId 5 becomes [5]. In split mode the group list is kept as it is.
   */
  public void resetPlayDeviceList() {
    boolean splitMode = isSplitMode();
    AppLog.log("[VmPlay]resetPlayDeviceList() called." + "splitMode=" + splitMode
        + ",curr=" + mDeviceId + ",list=" + mDeviceList);
    if (splitMode) {
      return;
    }

    mDeviceList.clear();
    mDeviceList.add(mDeviceId);
  }

  /**
   * Clears the frame-size LiveData first so that observers do not size the new stream from the
   * previous one; every device in the list uses the same definition.
   */
  private void startRealPlay() {
    liveDataVideoFrameSize.clear();
    int definition = definitionHelper.getDefinition();
    AppLog.log("VmPlay startRealPlay - [Definition]: " + definition);
    if (isSplitMode()) {
      List<Integer> copy = new ArrayList<>(mDeviceList);
      for (Integer deviceId : copy) {
        startRealPlay(deviceId, definition);
      }
    } else {
      startRealPlay(mDeviceId, definition);
    }
  }

  /**
   * Devices that may not stream are skipped. The first-frame mask is cleared before the start
   * command so that its bits reflect only this start.
   */
  private void startRealPlay(int deviceId, int definition) {
    if (!isDeviceStartRealPlayEnabled(deviceId)) {
      AppLog.log("VmPlay startRealPlay - startStream not enabled deviceId: " + deviceId);
      return;
    }

    PwPlayManager.getInstance().runOnWorkThread(() -> {
      // Only the selected device plays audio
      if (deviceId != mDeviceId) {
        PwSdk.PwModuleMedia.setAudioEnable(deviceId, false);
      } else {
        PwSdk.PwModuleMedia.setAudioEnable(deviceId, Boolean.TRUE.equals(isAudioEnabled()));
      }
      AppLogEventManager.getIns().addSubEvent("play", deviceId,
          new SubEvents("startPlayCmd"));
      synchronized (mDeviceReceivedMap) {
        mDeviceReceivedMap.delete(deviceId);
      }
      PwPlayManager.getInstance().startRealPlay(deviceId, definition);
    });
  }

  private boolean isCurrentTypeSupportSplitMode() {
    return isSupportSplitMode(getPlayType());
  }

  /**
   * Only play type 1 allows split mode.
   */
  public boolean isSupportSplitMode(int currentPlayType) {
    if (currentPlayType == 1) {
      return true;
    }

    return false;
  }

  /**
   * Only runs for the selected device when it is low power and not shared. A cached state is
   * posted at once; otherwise a still-valid locally stored configuration is posted. Both paths
   * then ask for a fresh state, which is posted only if the device is still selected.
   */
  void getLowPowerBatteryInfoAsync() {
    PwDevice device = this.device;
    if (device == null) {
      AppLog.logWarn("[VmPlay]getLowPowerBatteryInfoAsync() fail, dev is null.");
      return;
    }

    int deviceId = device.getDeviceId();
    if (!device.isLowPower()) {
      AppLog.log("[VmPlay]getLowPowerBatteryInfoAsync() cancel, dev is not lowPower, dev=["
          + deviceId + "].");
      return;
    }

    if (device.isShared()) {
      AppLog.log("[VmPlay]getLowPowerBatteryInfoAsync() cancel, dev is shared, dev=["
          + deviceId + "].");
      return;
    }

    ThreadExeUtil.execGlobal("getLowPowerBatteryInfoAsync",
        new Runnable() {
          // Runs after a value may already have been shown, so the screen shows a quick value
          // first and the fresh one replaces it.
          private void refreshBatteryState(int deviceId) {
            PwModLowPowerState data = PwSdkManager.getInstance()
                .getDevicePowerStateWithCache(deviceId);

            if (deviceId == mDeviceId) {
              AppLog.log("[VmPlay]getLowPowerBatteryInfoAsync refreshBatteryState, data=["
                  + data + "].");
              liveDataBatteryState.postValue(data);
            }
          }

          @Override
          public void run() {
            PwModLowPowerState pState =
                PwSdkManager.getInstance().getDevicePowerStateFormCache(deviceId);
            if (pState != null) {
              AppLog.log("[VmPlay]getLowPowerBatteryInfoAsync from cache, data=["
                  + pState + "].");
              liveDataBatteryState.postValue(pState);
              refreshBatteryState(deviceId);
              return;
            }

            PwModLowPowerState localConf = PwMkvSdkHelper
                .getDevBatteryConfWithValidity(deviceId);
            if (localConf != null) {
              AppLog.log("[VmPlay]getLowPowerBatteryInfoAsync from local, data=["
                  + localConf + "].");
              liveDataBatteryState.postValue(localConf);
            }

            refreshBatteryState(deviceId);
          }
        });
  }

  /**
   * Play type as held by DataRepoPlay's workflow, not by any single player; PwPlayManager keeps a
   * separate per-device type.
   */
  public int getPlayType() {
    return DataRepoPlay.getInstance().getWorkFlowPlay().getPlayType();
  }

  /**
   * The capture file path is built per account, device and sensor, so thumbnails for different
   * sensors of one device are kept apart.
   */
  private boolean captureThumbnailWithSensor(int deviceId, int sensorId) {
    String account = AppClient.getInstance().getUserName();
    String captureThumbnailPath
        = LogFileHelper.getCapturePath(getApplication(), account, deviceId, sensorId);
    return PwSdk.PwModuleMedia.capture(deviceId, sensorId,
        captureThumbnailPath, true, false);
  }

  @NonNull
  public LiveDataSetDirect<Boolean> audioEnabledEvent() {
    return mLiveDataVoiceEnable;
  }

  /**
   * Can be null before anything was posted; setSelectDeviceAudioEnabled treats null as false.
   */
  public Boolean isAudioEnabled() {
    return mLiveDataVoiceEnable.getValue();
  }

  /**
   * Saves the choice per device in BizSpConfig and applies it through the SDK on a global thread,
   * but does not update the LiveData; setCameraAudioEnabled does both.
   */
  public void setAudioEnabled(boolean enabled) {
    AppLog.log("VmPlay[VmPlay]setAudioEnabled() enabled = [" + enabled + "]" + ", deviceId="
        + mDeviceId);
    BizSpConfig.setDevAudioEnabled(mApplication, mDeviceId, enabled);
    ThreadExeUtil.execGlobal("setAudioEnableAsync", new Runnable() {
      @Override
      public void run() {
        PwSdk.PwModuleMedia.setAudioEnable(mDeviceId, enabled);
      }
    });
  }

  /**
   * The constructor calls this first, so the instance it returns is the one registered and later
   * unregistered.
   */
  PwSdkCb.PwMediaSubscriber getMediaSubscriber() {
    if (mediaSubscriber == null) {
      mediaSubscriber = new PwSdkCb.EmptyMediaSubscriber() {

        @Override
        public void onVideoFramePacket(int deviceId) {

        }

        // Resets the delay flag and the last stream time so that a new stream starts fresh, marks
        // the channel in the device mask, records the arrival time for the night-vision grace
        // period, and tells DataRepoPlay only for the selected device.
        @Override
        public void onFirstFramePacket(int deviceId, int channelId) {
          AppLog.log(
              "[VmPlay]PwSdkCb.PwMediaSubscriber - onFirstFramePacket deviceId: " + deviceId
                  + " channelId: " + channelId);
          long subTime = System.currentTimeMillis();
          mStreamDelayEventRecorded = false;
          initLastStreamTime();
          synchronized (mDeviceReceivedMap) {
            // The mask gains one bit per channel; for example, first frames on channels 0 and 1
            // give 1 | 2 = 3.
            int preValue = mDeviceReceivedMap.get(deviceId);
            preValue |= 1 << channelId;
            mDeviceReceivedMap.put(deviceId, preValue);
          }

          mDeviceReceiveTimeMap.put(deviceId, subTime);

          liveDataVideoFirstFrame.postValue(new VideoFirstFrameInfo(deviceId, channelId));

          if (deviceId == mDeviceId) {
            DataRepoPlay.getInstance().notifyStreamGet(channelId);
          }

          AppLogEventManager.getIns().addSubEvent("play", deviceId,
              new SubEvents("onFirstFrame_channel_" + channelId, subTime));
          PlayerVideoInfo videoInfo = PwSdk.PwModuleMedia.getVideoInfo(deviceId, channelId);
          if (videoInfo != null) {
            AppLogEventManager.getIns().setVideoInfo("play", deviceId,
                videoInfo);
          }
        }

        @Override
        public void onPlayStop(int deviceId) {
          if (deviceId == mDeviceId) {
            DataRepoPlay.getInstance().notifyStreamState(11);
          }
        }

        // The toast appears for any device, but only the selected device triggers stopPlay, which
        // then stops every device in mDeviceList.
        @Override
        public void onSecurityErr(int deviceId) {
          ToastUtil.postShow(getApplication(), R.string.file_locked);
          if (mDeviceId == deviceId) {
            stopPlay();
          }
        }

        @Override
        public void onZoomGrade(int deviceId, int channelId, int grade) {
          super.onZoomGrade(deviceId, channelId, grade);
          AppLog.log(
              TAG + " PwMediaSubscriber - onZoomGrade deviceId: " + deviceId + " channelId: "
                  + channelId
                  + " zoomLevel: " + grade);
          // A grade of 0 and grades from other devices are dropped.
          if (deviceId == mDeviceId && grade != 0) {
            liveDataZoomGrade.postValue(grade);
          }
        }

        @Override
        public void onSensorChanged(int deviceId, int sensor, int oldSensor) {
          super.onSensorChanged(deviceId, sensor, oldSensor);
          AppLog.log("[VmPlay]onSensorChanged() deviceId = [" + deviceId + "]," + " sensorId = ["
              + sensor + "], oldSensorId = [" + oldSensor + "]");
          // The map is updated for every device so that switching to a device can read its sensor
          // without waiting for a new report.
          mDeviceSensorIdMap.put(deviceId, sensor);
          if (mDeviceId == deviceId) {
            liveDataSensorGet.postValue(deviceId);
          }
        }

        // Posts the new definition for whichever device reported it; a new definition of 11 also
        // posts the str_auto_switch_to_sd notice.
        @Override
        public void onNewDefinition(int deviceId, int oldDef, int newDef) {
          AppLog.log("[VmPlay]" + "[Definition]onNewDefinition() deviceId = [" + deviceId
              + "], oldDefinition = [" + oldDef + "]" + ", newDefinition = [" + newDef + "]");
          definitionHelper.getDefinitionLiveData().postValue(newDef);
          if (11 == newDef) {
            definitionHelper.getAutoSwitchLiveData()
                .postValue(R.string.str_auto_switch_to_sd);
          }
        }

        // Only streams with play type 1 are handled. On the LAN, in local mode or within 270000 ms
        // of the last init, the stream is restarted; otherwise liveDataWanVideoOutTime is posted
        // instead.
        @Override
        public void onPlayStopBySdk(int deviceId) {
          super.onPlayStopBySdk(deviceId);
          int playType = PwPlayManager.getInstance().getPlayType(deviceId);
          AppLog.log("[VmPlay]onPlayStopBySdk() dev = [" + deviceId + "], playType=" + playType);
          if (playType != 1) {
            return;
          }

          long nowTime = SystemClock.elapsedRealtime();
          // For example, with init at elapsed 1,000,000 ms, a stop at 1,200,000 gives 200,000 ms
          // and restarts, while a stop at 1,300,000 gives 300,000 ms and posts the timeout.
          long duration = nowTime - mLastInitTime;
          // A WAN stream running for longer than the allowed time is not restarted
          if (mLocalAreaNetworkRealPlay || isLocalMode()
              || duration <= 270000L) {
            PwPlayManager.getInstance().restartRealPlay(deviceId);
          } else {
            liveDataWanVideoOutTime.postValue(true);
          }
        }

        // Posts only for the selected device, a non-zero value, play type 1, and a device that is
        // gun-ball, vertical, tilt, pan or rotatable.
        @Override
        public void onSeiCalibration(int dev, int chn, int autoCalibrate) {
          super.onSeiCalibration(dev, chn, autoCalibrate);

          if (dev != mDeviceId) {
            return;
          }

          if (autoCalibrate == 0) {
            return;
          }

          if (getPlayType() != 1) {
            return;
          }

          PwDevice del1 = DeviceManager.getDataSource().getDevice(dev);
          if (del1 == null) {
            AppLog.log("[VmPlay]onSeiCalibration() dev = [" + dev + "], value = ["
                + autoCalibrate + "] info is null.");
            return;
          }
          boolean sei = del1.isSupportGunBall()
              || del1.isVer()
              || del1.isTilt()
              || del1.isPan()
              || del1.isSupportRotate();
          if (sei) {
            liveDataSeiCalibration.postValue(autoCalibrate);
          }
        }

        // Passes through a chain of filters: the selected device, value 1, play type 1, at least
        // two seconds since the first frame, not shared, no super night vision, and mono gun-ball.
        // Only then is the cached ability order checked, and the invite is posted when order type
        // 2 is not valid.
        @Override
        public void onSeiNightVision(int dev, int chn, int value) {
          super.onSeiNightVision(dev, chn, value);

          if (dev != mDeviceId) {
            return;
          }

          if (value != 1) {
            return;
          }

          if (getPlayType() != 1) {
            return;
          }

          long now = System.currentTimeMillis();
          Long lastDeviceReceiveTime = mDeviceReceiveTimeMap.get(dev);
          if (lastDeviceReceiveTime == null) {
            return;
          }

          // abs keeps the gap positive even if the wall clock moved back after the first frame was
          // recorded.
          long delta = Math.abs(now - lastDeviceReceiveTime);
          // Ignore night vision reports within 2s of the first frame
          if (delta < 2000) {
            return;
          }

          PwDevice del1 = DeviceManager.getDataSource().getDevice(dev);
          if (del1 == null) {
            AppLog.log("[VmPlay]onSeiNightVision() dev = [" + dev + "], value = ["
                + value + "] info is null.");
            return;
          }

          if (del1.isShared()) {
            return;
          }

          if (del1.isSupportSuperNightVision()
              || del1.isSupportSuperNightVision_09()) {
            return;
          }

          if (!del1.isSupportMonoGunBall()) {
            return;
          }

          // mDeviceId equals dev here, because of the first check.
          PwDevOrder poke = PwSdkManager.getInstance().getDevOrderFromCache(mDeviceId);
          boolean s = PwDevOrder.isAbilityOrderValid(2, poke,
              System.currentTimeMillis());
          if (poke == null) {
            AppLog.log("[VmPlay]onSeiNightVision() dev = [" + dev + "], chn = ["
                + chn + "], value = [" + value + "]" + ", devOrder is null.");
          } else {
            AppLog.log("[VmPlay]onSeiNightVision() dev = [" + dev + "], chn = ["
                + chn + "], value = [" + value + "], start=["
                + poke.getNightVisionStart()
                + "], end=["
                + poke.getNightVisionExpire()
                + "], " + "valid=[" + s + "],");
          }
          if (!s) {
            liveDataNvEnhanceBuyInvite.postValue(value);
          }
        }

        @Override
        public void onSeiTfState(int dev, int chn, int value) {
          super.onSeiTfState(dev, chn, value);
          if (dev != mDeviceId) {
            return;
          }

          // A value of 0 is not forwarded.
          if (value == 0) {
            return;
          }

          liveDataSeiTfState.postValue(value);
        }

        @Override
        public void onStreamTime(int dev, int chn, int playIndex, long utcMs) {
          super.onStreamTime(dev, chn, playIndex, utcMs);
          if (dev != mDeviceId) {
            return;
          }

          if (getPlayType() != 1) {
            return;
          }

          // Called with needFixTimezone true because these times come from the stream in UTC
          // milliseconds.
          setCurrentStreamTime(dev, utcMs, true);
        }

        @Override
        public void onStreamPanTilt(int deviceId, int pan, int tilt) {
          // The pan/tilt object is created the first time a device reports and reused afterwards.
          PwModelCommonVectorInt2 information = mPanTilts.get(deviceId);
          if (information == null) {
            information = new PwModelCommonVectorInt2();
            mPanTilts.put(deviceId, information);
          }
          information.setV0(pan);
          information.setV1(tilt);
          if (mDeviceId == deviceId) {
            liveDataPanTilt.postValue(information);
          }
        }

        @Override
        public void onLocalPlayStop(int dev) {
          super.onLocalPlayStop(dev);
          AppLog.log("[VmPlay]onLocalPlayStop() dev = [" + dev + "]");
          // The flag is cleared at once so that an SDK stop in between no longer counts as LAN,
          // while observers hear about the stop only one second later on a global thread.
          mLocalAreaNetworkRealPlay = false;
          ThreadExeUtil.execGlobal("LocalPlayStop",
              new Runnable() {
                @Override
                public void run() {
                  ThreadExeUtil.sleep(1000);
                  liveDataLocalPlayStop.postValue(true);
                }
              });
        }

        @Override
        public void onStreamSecurity(int dev, boolean locked) {
          // Stored for every device; posted only for the selected one.
          mStreamSecurity.put(dev, locked);
          if (mDeviceId == dev) {
            mLiveDataStreamSecurity.postValue(locked);
          }
        }

        @Override
        public void onRecordStop(int dev, int chn, boolean auto) {
          super.onRecordStop(dev, chn, auto);
          // Only automatic stops are posted, carrying the device and channel as a pair; stops
          // started by the user are ignored.
          if (auto) {
            liveDataRecordAutoStop.postValue(Pair.create(dev, chn));
          }
        }

        @Override
        public void onDecodeSlow(int dev) {
          // Posted for any device, not only the selected one.
          liveDataDecodeSlow.postValue(true);
        }

        @Override
        public void onLocalAreaNetworkRealPlay(int dev) {
          super.onLocalAreaNetworkRealPlay(dev);
          if (dev != mDeviceId) {
            return;
          }

          AppLog.log("[VmPlay]onLocalAreaNetworkRealPlay() dev = [" + dev + "]");
          mLocalAreaNetworkRealPlay = true;
        }

        @Override
        public void onFrameSizeChanged(int dev, int chn, int width, int height) {
          AppLog.log("VmPlay [frameSize]onFrameSizeChanged - deviceId: "
              + dev + " channelId: " + chn + " width: " + width +
              " height: " + height);
          // Only channel 0 sizes are kept per device, while a size on any channel of the selected
          // device is posted.
          VideoFrameSize size = new VideoFrameSize(dev, chn, width, height);
          if (chn == 0) {
            mVideoFrameSizeMap.put(dev, size);
          }

          if (dev == mDeviceId) {
            liveDataVideoFrameSize.postValue(size);
          }
        }

        @Override
        public void onStreamConnect(int deviceId) {

        }

        @Override
        public void onStreamDisconnect(int deviceId) {
          // Resets the bitrate display so that it does not freeze at the last value.
          if (mDeviceId == deviceId) {
            mStreamBps.postValue(0);
          }
        }

        @Override
        public void onStreamBps(int dev, int bps) {
          if (mDeviceId != dev) {
            return;
          }

          mStreamBps.postValue(bps);
        }
      };
    }
    return mediaSubscriber;
  }

  public PwModDeviceAIDetection getAIDetectionFromCache(int deviceId) {
    return PwSdkManager.getInstance().getDeviceAIDetectionFromCache(deviceId);
  }

  /**
   * Fetches zones on a global thread. If the user switched devices meanwhile, the result is
   * discarded; null clears the shared zone LiveData; a zone list re-posts the show flag when zone
   * display is on.
   */
  public void getAlarmZoneAsync(final int deviceId) {
    ThreadExeUtil.execGlobal("getAlarmZone", new Runnable() {
      @Override
      public void run() {
        List<PwModAlarmZone> info = PwSdkManager.getInstance().getAlarmZoneWithCache(deviceId);
        if (deviceId != mDeviceId) {
          AppLog.log("[VmPlay]getAlarmZoneAsync end. dev(" + deviceId + ")" + " changed to("
              + mDeviceId + ")");
          return;
        }

        if (info == null) {
          AppLog.log("[VmPlay]getAlarmZoneAsync alarmZones is null. " + "dev=(" + deviceId + ")");
          DataRepoAlarm.getInstance().liveDataAlarmZones.postValue(null);
          return;
        }

        DataRepoAlarm.getInstance().liveDataAlarmZones.postValue(info);
        if (getAlarmZoneShow()) {
          mLiveDataAlarmShow.postValue(true);
        }

        // The first zone is read only for the log line.
        PwModAlarmZone f = CollectionUtil.getItem(info, 0);
        AppLog.log("[VmPlay]getAlarmZoneAsync success. " + "dev=" + deviceId
            + ",first=" + f);
      }
    });
  }

  /**
   * Can be null until DefinitionHelper has posted a definition.
   */
  public Integer getStreamDefinition() {
    return definitionHelper.getDefinitionLiveData().getValue();
  }

  public boolean getAlarmZoneShow() {
    return isShowAlarmZone;
  }

  /**
   * The flag is stored before posting so that getAlarmZoneAsync, running on another thread, sees
   * the new state.
   */
  public void setAlarmZoneShow(boolean isShow) {
    isShowAlarmZone = isShow;
    mLiveDataAlarmShow.postValue(isShow);
  }

  /**
   * Persists and applies the choice through setAudioEnabled, then updates the LiveData observers
   * see.
   */
  public void setCameraAudioEnabled(boolean enabled) {
    setAudioEnabled(enabled);
    mLiveDataVoiceEnable.postValue(enabled);
  }

  /**
   * Runs on a future so cancelPtzSpeedExecFuture can interrupt it. ptzNum 0 sets the ball speed
   * with devType 0; any other ptzNum sets the gun speed with devType 1. The param is posted on
   * success and null on failure.
   */
  public void setDevPtzSpeed(final int deviceId, final int ptzNum, final int speed) {
    ptzSpeedExecFuture = ThreadExeUtil
        .execFuture("setDevPtzSpeed", new Runnable() {
          @Override
          public void run() {
            PwDeviceMotorSpeed param = new PwDeviceMotorSpeed();
            param.setDeviceId(deviceId);
            param.setUserId(getUserId());
            // For example, speed 2 with ptzNum 1 gives devType 1 and gunSpeed 3, while speed 7
            // with ptzNum 0 gives ballSpeed 5.
            param.setDevType(ptzNum == 0 ? 0 : 1);
            // Speed level 3 maps to motor speed 1, level 2 to 3, anything else to 5
            if (speed == 3) {
              if (ptzNum == 0) {
                param.setBallSpeed(1);
              } else {
                param.setGunSpeed(1);
              }
            } else if (speed == 2) {
              if (ptzNum == 0) {
                param.setBallSpeed(3);
              } else {
                param.setGunSpeed(3);
              }
            } else {
              if (ptzNum == 0) {
                param.setBallSpeed(5);
              } else {
                param.setGunSpeed(5);
              }
            }

            boolean ret = PwSdk.PwModuleDevice.setDeviceMotorSpeed(deviceId, param);
            AppLog.log("VmPlay:setDevPtzSpeed setDeviceMotorSpeed deviceId: "
                + deviceId + " ptzIndex: " + ptzNum + " speed: " + speed + " ret: " + ret
                + "\n motorSpeed param: " + param);
            if (ret) {
              liveDataSetPtzSpeed.setValueDirect(param);
            } else {
              liveDataSetPtzSpeed.setValueDirect(null);
            }
          }
        });

  }

  /**
   * ptzNum 0 reports through liveDataGetPtz1Speed and any other value through
   * liveDataGetPtz2Speed; null is posted when the SDK returns nothing, so observers can tell the
   * read failed.
   */
  public void getDevPtzSpeed(final int deviceId, final int ptzNum) {
    ptzSpeedExecFuture = ThreadExeUtil
        .execFuture("getDevPtzSpeed", new Runnable() {
          @Override
          public void run() {
            PwDeviceMotorSpeed deviceMotorSpeed =
                PwSdk.PwModuleDevice.getDeviceMotorSpeed(deviceId);
            AppLog.log("VmPlay:getDevPtzSpeed getDeviceMotorSpeed ptzIndex: " + ptzNum
                + " deviceMotorSpeed: " + deviceMotorSpeed);
            if (deviceMotorSpeed != null) {
              if (ptzNum == 0) {
                liveDataGetPtz1Speed.setValueDirect(deviceMotorSpeed);
              } else {
                liveDataGetPtz2Speed.setValueDirect(deviceMotorSpeed);
              }
            } else {
              if (ptzNum == 0) {
                liveDataGetPtz1Speed.setValueDirect(null);
              } else {
                liveDataGetPtz2Speed.setValueDirect(null);
              }
            }
          }
        });
  }

  /**
   * Passes true to Future.cancel, which interrupts the task if it is already running, and drops
   * the reference either way.
   */
  public void cancelPtzSpeedExecFuture() {
    if (ptzSpeedExecFuture != null) {
      ptzSpeedExecFuture.cancel(true);
      ptzSpeedExecFuture = null;
    }
  }

  public int getPtzChannelId() {
    return ptzChannelId;
  }

  public void setPtzChannelId(int ptzChannelid) {
    this.ptzChannelId = ptzChannelid;
  }

  public float getZoomTimes() {
    return mZoomTimes;
  }

  public void setZoomTimes(float zoomTimes) {
    mZoomTimes = zoomTimes;
  }

  public boolean isDark(int devId) {
    PwDevice device = DeviceCacheManager.getInstance().getDevice(devId);
    return isDark(device);
  }

  /**
   * A second lens is checked before orientation, so a vertical device with a second lens still
   * counts as not dark; a null device is not dark either.
   */
  public boolean isDark(PwDevice device) {
    if (device == null) {
      return false;
    }

    if (device.hasSecondLens()) {
      return false;
    }

    if (device.isVer()) {
      return true;
    }
    return false;
  }

  public int getMultiLensZoomValue(int deviceId) {
    return mMultiLensZoomMap.get(deviceId, 0);
  }

  /**
   * Only for a selected low-power device that is not shared. Any running timer is cancelled before
   * it is started again with 120, and each tick calls getLowPowerBatteryInfoAsync, which checks
   * the device field again.
   */
  void startLowBatteryRefreshTimer() {
    PwDevice device = this.device;
    if (device == null) {
      return;
    }

    if (!device.isLowPower() || device.isShared()) {
      AppLog.logWarn("VmPlay[lowBatteryState]startLowBatteryRefreshTimer - "
          + "!device.isLowPower() || device.isShared(), SKIP");
      return;
    }

    stopLowBatteryRefreshTimer();
    if (batteryTimerHelper == null) {
      batteryTimerHelper = new DelayTimer();
    }

    batteryTimerHelper.start(120, new ICallbackP1<Long>() {
      @Override
      public void onCallback(Long delay) {
        getLowPowerBatteryInfoAsync();
      }
    });
  }

  public void stopLowBatteryRefreshTimer() {
    AppLog.log("VmPlay[lowBatteryState]stopLowBatteryRefreshTimer - call");
    if (batteryTimerHelper == null) {
      return;
    }

    batteryTimerHelper.cancel();
  }

  /**
   * Stops the timer and pending handler messages before unregistering, so no callback posts into a
   * cleared ViewModel from those sources.
   */
  @Override
  protected void onCleared() {
    super.onCleared();
    AppLog.log("VmPlay[VmPlay]onCleared() called");
    stopLowBatteryRefreshTimer();
    mHandler.removeCallbacksAndMessages(null);
    PwSdk.PwModuleSubscriber.unregisterMediaSubscriber(mediaSubscriber);
    PwSdk.PwModuleSubscriber.unregisterLinkageDetectSubscriber(mLinkageDetectSubscriber);
  }

  public interface ResetZoomListener {
    void resetZoom();
  }

  /**
   * Stops every device in mDeviceList and then reports stream state 11 to DataRepoPlay.
   */
  public void stopPlay() {
    AppLog.log("stop real play");
    stopRealPlay();
    DataRepoPlay.getInstance().notifyStreamState(11);
  }

  /**
   * Clears only the selected device's first-frame mask and reports state 11 without stopping any
   * player.
   */
  public void resetPlay() {
    int devId = mDeviceId;
    synchronized (mDeviceReceivedMap) {
      mDeviceReceivedMap.delete(devId);
    }
    DataRepoPlay.getInstance().notifyStreamState(11);
  }

  /**
   * Does nothing outside play type 1, for a null or empty list, or when the list prints the same
   * as the current one. That comparison depends on order, so [2, 3] against [3, 2] still counts as
   * a change.
   */
  public void changePlayDevices(List<Integer> deviceIds) {
    AppLog.log("VmPlay:changePlayDevices: deviceIds is " + deviceIds);
    int currentState = getPlayType();
    if (1 != currentState) {
      AppLog.log("VmPlay:changePlayDevices: not realplay. state:" + currentState);
      return;
    }

    if (deviceIds == null || deviceIds.isEmpty()) {
      return;
    }

    if (TextUtils.equals(deviceIds.toString(), mDeviceList.toString())) {
      AppLog.log("VmPlay:changePlayDevices: devices not change.");
      return;
    }

    // Devices present in both lists are removed first so that only the dropped ones are stopped
    // and released; for example, [1, 2, 3] becoming [2, 3, 4] stops and releases only device 1.
    List<Integer> sameDeviceArray = new ArrayList<>(mDeviceList);
    sameDeviceArray.retainAll(deviceIds);
    mDeviceList.removeAll(sameDeviceArray);
    stopRealPlay();
    releaseStreamHandler();

    mDeviceList.clear();
    mDeviceList.addAll(deviceIds);
    // Players are then set up for the whole new list and started; startRealPlay starts all of them
    // in split mode, otherwise only mDeviceId.
    setupStreamHandler();
    startRealPlay();
  }

  public Boolean isAlarmZoneShow() {
    return mLiveDataAlarmShow.getValue();
  }

  /**
   * Reads the current value on a global thread and does nothing while it is still null; on failure
   * the old value is posted again so observers return to it.
   */
  public void switchTrace() {
    ThreadExeUtil.execGlobal("SetMoveTrack", new Runnable() {
      @Override
      public void run() {
        Boolean currentOn = liveDataTrackingEnabled.getValue();
        if (currentOn == null) {
          return;
        }

        boolean on = !currentOn;
        boolean result = PwSdk.PwModuleDevice.setPtzMoveTrack(getDeviceId(), on);
        AppLog.log("[VmPlay] isMoveTraceEnable netResult : " + result);
        if (result) {
          liveDataTrackingEnabled.postValue(on);
        } else {
          liveDataTrackingEnabled.postValue(currentOn);
        }
      }
    });
  }

  /**
   * The callback runs on the global worker thread, not the main thread.
   */
  public void delIpcPtzGuardAsync(int deviceId, @NonNull String guardName,
      @NonNull ICallbackP1<Boolean> callbackP1) {
    ThreadExeUtil.execGlobal("delIpcPtzGuardAsync-" + deviceId, new Runnable() {
      @Override
      public void run() {
        boolean sdkResult = PwSdkManager.getInstance()
            .delPtzGuardResultBool(deviceId, guardName);
        callbackP1.onCallback(sdkResult);
      }
    });
  }

  public void addIpcPtzGuardAsync(int deviceId, @NonNull PwModGuardInfo guardInfo,
      @NonNull ICallbackP1<Boolean> callbackP1) {
    ThreadExeUtil.execGlobal("setPtzGuardAsync-" + deviceId, new Runnable() {
      @Override
      public void run() {
        boolean result = PwSdkManager.getInstance().addPtzGuardResultBool(deviceId,
            guardInfo);
        callbackP1.onCallback(result);
      }
    });
  }

  /**
   * resetValue clears the LiveData first so that observers do not show the previous device's guard
   * list while the fetch runs; the result goes to both the LiveData and the optional callback.
   */
  public void getIpcPtzGuardAsync(int deviceId, boolean resetValue,
      @Nullable final ICallbackP1<ModGuardGroup> callbackP1) {
    if (resetValue) {
      liveDataIpcPtzGuard.clear();
    }
    ThreadExeUtil.execGlobal("getPtzGuardAsync-" + deviceId, new Runnable() {
      @Override
      public void run() {
        ModGuardGroup group = ModGuardGroup.convert(
            PwSdkManager.getInstance().getPtzGuardData(deviceId));
        liveDataIpcPtzGuard.postValue(group);
        if (callbackP1 != null) {
          callbackP1.onCallback(group);
        }
      }
    });
  }

  public void getIpcPtzGuardAsyncWithClear(int deviceId) {
    getIpcPtzGuardAsync(deviceId, true, null);
  }

  /**
   * Resets every per-device display to the new device's cached values or zero. Offline devices
   * stop there; online ones also start the audio, TF, battery, linkage or tracking, light, PTZ
   * guard, zoom, night vision, feature, sensor, picture alarm and ability order refreshes.
   */
  private void changeDeviceAndReset(int deviceId) {
    boolean isOnline = DeviceManager.getDataSource().isOnline(deviceId);
    liveDataDeviceId.postValue(deviceId);
    mLiveDataStreamSecurity.postValue(isStreamSecurity(deviceId));
    mStreamBps.postValue(0);
    mLiveDataStreamTime.postValue(0L);
    // Record state 2 while the record repo reports recording, otherwise 0.
    int recordState = RepoManager.getRecordRepo()
        .isRecording(deviceId) ? 2
        : 0;
    mLiveDataRecordState.postValue(recordState);
    liveDataTimelineTime.postValue(0L);
    // A linkage check scheduled for the previous device is cancelled.
    mHandler.removeMessages(MSG_CHECK_OPEN_GUN_BALL_LINKAGE_AFTER_BIND);
    PwModelCommonVectorInt2 panTilt = mPanTilts.get(deviceId);
    AppLog.log("[VmPlay]changeDeviceAndReset - PwModelCommonVectorInt2: " + panTilt);
    if (panTilt != null) {
      liveDataPanTilt.postValue(panTilt);
    }

    if (isOnline) {
      callTimeLimit.postValue(0);
      liveDataTalkData.postValue(-1);
      setSelectDeviceAudioEnabled();
      // Uses the device field, which initData set just before calling this method.
      requestDeviceTfStateAsync(device);

      PwDevice info = DeviceCacheManager.getInstance().getDevice(deviceId);
      if (info == null) {
        AppLog.logFormat("VmPlay: device is null. deviceId: %d",
            deviceId);
        LiveDataError.postValue(ERR_DEVICE_NULL);
        return;
      } else {
        AppLog.logFormat("VmPlay : device is not null. deviceId: %d",
            deviceId);
      }

      // A remembered choice wins; the defaults are off for unit-gun devices and on otherwise.
      if (info.isUnitGun()) {
        setPipDisplay(mPipDisplay.get(deviceId, false));
      } else {
        setPipDisplay(mPipDisplay.get(deviceId, true));
      }
      startLowBatteryRefreshTimer();

      String verPure = PwSdkManager.getInstance().getDeviceFirmwarePureVersionFromCache(deviceId);

      // Has to be set before requestLinkageState, whose worker reads it to pick the API.
      mUseApiV2 = BizFirmwareAbility.isAlarmTrackSupportApiV2(info, verPure);
      // Gun-ball devices that are not mono gun-ball report linkage state; all others report the
      // tracking switch.
      if (info.isSupportGunBall() && !info.isSupportMonoGunBall()) {
        requestLinkageState(deviceId);
      } else {
        requestTracking(deviceId);
      }

      requestGetLightWAsync(deviceId);

      resetPtzGuardWhenSwitchDevice();

      requestGetNewZoomLevelAsync(deviceId, info);

      boolean supportNight = BizFirmwareAbility.isSupportNightVision(info, verPure);
      // Night vision is fetched only when the build enables light integration, the firmware
      // supports it and the device is not shared, using the smart API when the firmware allows it.
      if (GlobalBuildConfig.support_light_integrate && supportNight) {
        if (!info.isShared()) {
          boolean smartApi = BizFirmwareAbility.isUseSmartNightVisionApi(info, verPure);
          if (smartApi) {
            getNightVisionSmartApiAsync(deviceId);
          } else {
            getNightVisionAsync(deviceId);
          }
        }
      }
      getFuncFeaturesAsync(deviceId);

      getIpcSensorAsync(deviceId, info);

      if (GlobalBuildConfig.support_picture_alarm) {
        long currentTimeMillis = System.currentTimeMillis();
        // Passes the current wall-clock time and false to the picture-alarm index refresh for the
        // selected device.
        DataRepoAlarmPicture.refreshAlarmPictureIndex(mDeviceId, currentTimeMillis, false);
      }

      refreshAbilityOrderAsync(info);
    }
  }

  /**
   * Queries feature data for the device field with true as the second argument; nothing here reads
   * the returned value.
   */
  private void getFuncFeaturesAsync(int deviceId) {
    ThreadExeUtil.execGlobal("getFuncFeaturesAsync", new Runnable() {
      @Override
      public void run() {
        PwSdkManager.getInstance().getDeviceFunFeatureData(device,
            true);
      }
    });
  }

  /**
   * Checks support again on the worker with the cached firmware version; the fetched data is only
   * logged here.
   */
  public void getNightVisionAsync(final int deviceId) {
    ThreadExeUtil.execGlobal("getNightVisionAsync", new Runnable() {
      @Override
      public void run() {
        if (device == null) {
          return;
        }

        String verPure =
            PwSdkManager.getInstance().getDeviceFirmwarePureVersionFromCache(device.getDeviceId());
        if (BizFirmwareAbility.isSupportNightVision(device, verPure)) {
          AppLog.log("[VmPlay]getNightVisionAsync data=["
              + PwSdkManager.getInstance().getNightVisionData(deviceId) + "]," +
              " deviceId=[" + deviceId + "].");
        }
      }
    });
  }

  /**
   * Works like getNightVisionAsync but goes through the smart night-vision API and its own support
   * check.
   */
  public void getNightVisionSmartApiAsync(final int deviceId) {
    ThreadExeUtil.execGlobal("getNightVisionSmartApiAsync", new Runnable() {
      @Override
      public void run() {
        if (device == null) {
          return;
        }

        String verPure = PwSdkManager.getInstance()
            .getDeviceFirmwarePureVersionFromCache(deviceId);
        boolean canSmartApi = BizFirmwareAbility
            .isUseSmartNightVisionApi(device, verPure);

        if (canSmartApi) {
          AppLog.log("[VmPlay]getNightVisionSmartApiAsync data=["
              + PwSdkManager.getInstance().getSmartNightVisionData(deviceId)
              + "], deviceId=[" + deviceId + "].");
        }
      }
    });
  }

  public int getUserId() {
    return userId;
  }

  /**
   * Returns the channel bit mask built by onFirstFramePacket, or 0 when nothing has arrived since
   * the last start or stop; for example, 3 means channels 0 and 1 have delivered.
   */
  public int getDeviceFrameReceived(int deviceId) {
    int result;
    synchronized (mDeviceReceivedMap) {
      result = mDeviceReceivedMap.get(deviceId);
    }
    return result;
  }

  public PwDevice getDevice() {
    return device;
  }

  public PwSdkPlayerBind getPlayerBind() {
    return playerBind;
  }

  public void setPlayerBind(PwSdkPlayerBind playerBind) {
    this.playerBind = playerBind;
  }

  public void setZoomPtz(int zoomPtz) {
    this.zoomPtz = zoomPtz;
  }

  /**
   * Keeps the flag, DefinitionHelper and the LiveData in step; isProgram is passed through to
   * updateValue.
   */
  public void setSplitMode(boolean splitMode, boolean isProgram) {
    mSplitMode = splitMode;
    definitionHelper.setSplitMode(splitMode);
    mLiveDataSplitMode.updateValue(splitMode, isProgram);
  }

  public LiveDataSetDirect<Long> currentStreamTimeEvent() {
    return mLiveDataStreamTime;
  }

  public boolean isSplitMode() {
    return mSplitMode;
  }

  /**
   * Tri-state: null when the device never reported a lock state, otherwise the last reported
   * value.
   */
  public Boolean isStreamSecurity(int deviceId) {
    int index = mStreamSecurity.indexOfKey(deviceId);
    return index >= 0 ? Boolean.valueOf(mStreamSecurity.get(deviceId)) : null;
  }

  @NonNull
  public LiveDataSetDirect<Boolean> streamSecurityEvent() {
    return mLiveDataStreamSecurity;
  }

  public Boolean isPipDisplay() {
    return mLiveDataPipDisplay.getValue();
  }

  @NonNull
  public LiveDataSetDirect<Boolean> PipDisplayEvent() {
    return mLiveDataPipDisplay;
  }

  /**
   * Stored under the currently selected device, so switching devices restores each device's own
   * choice.
   */
  public void setPipDisplay(boolean display) {
    mPipDisplay.put(mDeviceId, display);
    mLiveDataPipDisplay.postValue(display);
  }

  public boolean sendSetZoomLevel(int zoomStep) {
    return PwSdk.PwModuleDevice.setZoomLevel(mDeviceId, zoomStep);
  }

  /**
   * The id is captured once, so caching and the post refer to the device the command was sent to
   * even if the selection changes during the SDK call; the grade is cached only on success.
   */
  public boolean sendSetNewZoomLevel(int zoomStep) {
    int deviceId = mDeviceId;
    boolean ret = PwSdk.PwModuleDevice.setNewZoomLevel(deviceId, zoomStep);
    AppLog.log("VmPlay onUserSetMultiLensZoom" + " setNewZoomLevel deviceId:" + " "
        + deviceId + " zoom:" +
        " " + zoomStep + " ret: " + ret);

    if (ret) {
      mMultiLensZoomMap.put(deviceId, zoomStep);
      if (deviceId == mDeviceId) {
        liveDataMultiLensZoom.postValue(new PwMultiLensZoom(deviceId, zoomStep));
      }
    }

    return ret;
  }

  /**
   * Requires setZoomListener to have been called first, because zoomListener starts as null.
   */
  public void resetZoom() {
    zoomListener.resetZoom();
  }

  public void setZoomListener(ResetZoomListener listener) {
    zoomListener = listener;
  }

  public int getLastPtzChannelId() {
    return mLastPtzChannelId;
  }

  public void setLastPtzChannelId(int ptzChannelId) {
    this.mLastPtzChannelId = ptzChannelId;
  }

  public boolean isLocalMode() {
    return mLocalMode;
  }

  /**
   * Starts the streams and then reports state 1 to DataRepoPlay unless the current stream status
   * is 4.
   */
  public void startPlay() {
    initLastStreamTime();

    int deviceId = mDeviceId;
    startRealPlay();

    int currentState = DataRepoPlay.getInstance().getCurrentStreamStatus();
    AppLog.log("[VmPlay]startPlay() called" + ", state=" + currentState
        + ", stream=" + PwPlayManager.getInstance().getStreamState(deviceId).getState());
    if (currentState != 4) {
      DataRepoPlay.getInstance().notifyStreamState(1);
    }
  }

  /**
   * Captures a thumbnail of the current sensor before switching, all on the caller's thread; the
   * result reports only the switch.
   */
  public boolean setIpcSensorSync(int deviceId, int sensorId, int sensor) {
    captureThumbnailWithSensor(deviceId, sensorId);
    return setIpcSensor(deviceId, sensor);
  }

  public Integer getIpcSensorId(int deviceId) {
    return mDeviceSensorIdMap.get(deviceId);
  }

  /**
   * Only mono gun-ball devices have a switchable sensor; a null or failed response leaves the map
   * unchanged.
   */
  private void getIpcSensorAsync(final int deviceId, PwDevice device) {
    if (!device.isSupportMonoGunBall()) {
      return;
    }

    ThreadExeUtil.execGlobal("MonoGunballSensor", new Runnable() {
      @Override
      public void run() {
        ResponseObject response = PwSdkManager.getInstance().getIpcSensor(deviceId);
        if (response == null || !response.isSuc()) {
          return;
        }
        IpcSwitchSensor switchSensor = (IpcSwitchSensor) response.getResponseObject0();
        mDeviceSensorIdMap.put(deviceId, switchSensor.getSensorNum());
        if (deviceId == mDeviceId) {
          liveDataSensorGet.postValue(deviceId);
        }
      }
    });
  }

  public boolean isUseApiV2() {
    return mUseApiV2;
  }

  /**
   * The preference key carries the user id, so each account has its own switch, with false as the
   * default.
   */
  public boolean isConfigTraceDisabled() {
    boolean disabled = PwMkvUtil.getBool("key_appConfLinkageTracDisable_" + getUserId(), false);
    AppLog.log("VmPlay:isConfigTraceDisabled: " + disabled);
    return disabled;
  }

  /**
   * Reapplies the stored audio choice to whichever device is now selected, treating null as off.
   */
  public void setSelectDeviceAudioEnabled() {
    Boolean voiceEnableValue = isAudioEnabled();
    AppLog.log("[VmPlay]voiceEnableValue = " + voiceEnableValue);
    voiceEnableValue = voiceEnableValue == null ? false : voiceEnableValue;
    setCameraAudioEnabled(voiceEnableValue);
  }

  public String getFirmwareFromCache(int deviceId) {
    return PwSdkManager.getInstance().getDeviceFirmwarePureVersionFromCache(deviceId);
  }

  /**
   * Support is checked against the device field, while the fetch uses the given id; whatever the
   * fetch returns, null included, is stored in LedStateCache.
   */
  public void requestGetLightWAsync(final int deviceId) {
    PwDevice device = this.device;
    if (device == null) {
      AppLog.log("[VmPlay]requestGetLightWAsync() fail, deviceId = [" + deviceId
          + "] info is null.");
      return;
    }

    if (!device.isSupportLampW()) {
      AppLog.log("[VmPlay]requestGetLightWAsync() fail, deviceId = [" + deviceId
          + "] not SupportLampW.");
      return;
    }

    ThreadExeUtil.execGlobal("GetLightW", new Runnable() {
      @Override
      public void run() {
        PwModLedState ledState = LedStateFetcher.fetch(deviceId);
        AppLog.log("[VmPlay]requestGetLightWAsync dev=[" + deviceId + "], ledState=["
            + ledState + "].");
        LedStateCache.getInstance().put(deviceId, ledState);
      }
    });
  }

  /**
   * Uses the device's group when one exists, otherwise a one-element list with the device itself.
   */
  private List<Integer> getGroupDeviceList(int deviceId) {
    List<Integer> list = new ArrayList<>();
    PwDeviceGroup group = DataRepoGroup.getInstance()
        .getGroup(DataRepoGroup.getInstance().getGroupId(deviceId));
    if (group != null) {
      List<Integer> deviceIds = group.getDeviceIds();
      list.addAll(deviceIds);
    } else {
      list.add(deviceId);
    }
    return list;
  }

  /**
   * True only for a non-null successful response.
   */
  public boolean setIpcSensor(int deviceId, final int sensor) {
    ResponseBase res = PwSdkManager.getInstance().setIpcSensor(deviceId, sensor);
    AppLog.log("VmPlay:setIpcSensor - sensorId: " + sensor + " response: " + res);
    return res != null && res.isSuc();
  }

  /**
   * Only for devices with ten or twenty times physical zoom. Full-time zoom devices take the
   * locally saved grade: app full-time gun-balls turn 0 into 1 and always post, others post only
   * grades of at least 1. All other devices ask the device itself.
   */
  public void requestGetNewZoomLevelAsync(final int devId, final PwDevice device) {
    if (device == null) {
      return;
    }

    if (!device.isSupportTenPhysicZoom()
        && !device.isSupportTwentyPhysicZoom()) {
      return;
    }

    ThreadExeUtil.execGlobal("getNewZoomLevel", new Runnable() {
      @Override
      public void run() {
        if (device.isSupportFullTimeZoom()) {
          // Full-time zoom devices take the grade saved locally
          int zoom = BizSpConfig.getDeviceFullTimeZoomGrade(getApplication(), devId);

          if (device.isAppFullTimeZoomGunBall()) {
            if (zoom == 0) {
              zoom = 1;
            }

            mMultiLensZoomMap.put(devId, zoom);
            liveDataMultiLensZoom.postValue(new PwMultiLensZoom(devId, zoom));
          } else {
            if (zoom < 1) {
              return;
            }

            mMultiLensZoomMap.put(devId, zoom);
            liveDataMultiLensZoom.postValue(new PwMultiLensZoom(devId, zoom));
          }
        } else {
          getMultiLensZoomGradeSync();
        }
      }

      private void getMultiLensZoomGradeSync() {
        // Starts at -1, so an offline device or three failed tries leave -1. That is posted to the
        // selected device but never cached; for example, results 0, 0, 4 cache and post 4.
        int result = -1;
        // Up to three attempts while the device stays online
        for (int i = 0; i < 3; ++i) {
          result = PwSdk.PwModuleDevice.getNewZoomLevel(devId);
          AppLog.log("VmPlay requestGetNewZoomLevelAsync getNewZoomLevel deviceId:" + " "
              + devId + " " + "level: " + result);
          if (result > 0) {
            break;
          }

          if (!device.isOnline()) {
            break;
          }
        }

        if (result > 0) {
          mMultiLensZoomMap.put(devId, result);
        }

        if (devId == mDeviceId) {
          liveDataMultiLensZoom.postValue(new PwMultiLensZoom(devId, result));
        }
      }
    });
  }

  /**
   * A null state is neither posted nor cleared, and a state for a device no longer selected is
   * dropped.
   */
  public void requestTracking(final int deviceId) {
    ThreadExeUtil.execGlobal("GetMoveTrack", new Runnable() {
      @Override
      public void run() {
        Boolean data = PwSdkManager.getInstance().getDeviceTrackStateData(deviceId);
        AppLog.log("[VmPlay]requestTracking dev=[" + deviceId +
            "], enabled=[" + data + "].");
        if (data == null) {
          return;
        }

        if (deviceId == mDeviceId) {
          liveDataTrackingEnabled.postValue(data);
        }
      }
    });
  }

  /**
   * The guard list is always cleared; it is fetched again only for a selected device that has PTZ
   * and is not low power.
   */
  public void resetPtzGuardWhenSwitchDevice() {
    liveDataIpcPtzGuard.clear();
    PwDevice device = this.device;
    if (device == null || device.isLowPower() || !device.hasPtz()) {
      return;
    }

    getIpcPtzGuardAsync(device.getDeviceId(), false, null);
  }

  public boolean isSupportPtzSpeed() {
    return isSupportPtzSpeed;
  }

  /**
   * Immutable value type carried by liveDataToCloudVideoList.
   */
  public static class ToCloudOrderList {
    private final int deviceId;
    private final long alarmTime;
    private final boolean playWhenStart;

    public ToCloudOrderList(final int deviceId, final long alarmTime,
        final boolean playWhenStart) {
      this.deviceId = deviceId;
      this.alarmTime = alarmTime;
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
      return "ToCloudOrderList{" +
          "deviceId=" + deviceId +
          ", alarmTime=" + alarmTime +
          ", playWhenStart=" + playWhenStart +
          '}';
    }
  }

  /**
   * Always posts a state, -1 when the request fails. With the v2 API, track type 0 reports the
   * alarm track value and type 1 the alarm linkage value, while any other type leaves -1. The
   * older API also updates mMonoPtzScreen.
   */
  public void requestLinkageState(final int deviceId) {
    ThreadExeUtil.execGlobal("GetLinkageState", new Runnable() {
      @Override
      public void run() {
        int state = -1;
        AlarmLinkageState alarmLinkageState = null;
        if (mUseApiV2) {
          ResponseObject response = PwSdkManager.getInstance().getAlarmTrackTypeState(deviceId);
          if (response != null && response.isSuc()) {
            AlarmTrackTypeState alarmTrackTypeState = (AlarmTrackTypeState) response
                .getResponseObject0();
            int trackType = alarmTrackTypeState.getAlarmTrackType();
            if (0 == trackType) {
              state = alarmTrackTypeState.getAlarmTrack();
            } else if (1 == trackType) {
              state = alarmTrackTypeState.getAlarmLinkage();
            }

            mAutoCalibrate = alarmTrackTypeState.getAutoCalibrate();
            AppLog.logFormat("%s requestLinkageState() useApiV2. " +
                "track=%d, mAutoCalibrate=%d", TAG, state, mAutoCalibrate);
          }
        } else {
          ResponseObject response = PwSdkManager.getInstance().getAlarmLinkageState(deviceId);
          if (response != null && response.isSuc()) {
            alarmLinkageState = (AlarmLinkageState) response.getResponseObject0();
            mMonoPtzScreen = alarmLinkageState.getMonoGunBallPtzScreen();
            state = alarmLinkageState.getAlarmLinkageState();
            mAutoCalibrate = alarmLinkageState.getAutoCalibration();
            AppLog.logFormat("%s requestLinkageState() not useApiV2. " +
                "track=%d, mAutoCalibrate=%d", TAG, state, mAutoCalibrate);
          }
        }
        liveDataLinkageState.postValue(state);
      }
    });
  }

  /**
   * Always refreshes the init time and split flag. Re-selecting the same device only recreates
   * DefinitionHelper if it is missing. A new device clears the LAN flag, looks the device up in
   * the cache with the data source as fallback, refreshes definition and TF support, and resets
   * all per-device state.
   */
  public void initData(int deviceId, boolean isSplitMode) {
    AppLog.log("VmPlay initData - deviceId: " + deviceId + " isSplitMode: " + isSplitMode
        + " mDeviceId: " + mDeviceId);
    mLastInitTime = SystemClock.elapsedRealtime();
    mSplitMode = isSplitMode;
    if (deviceId == mDeviceId) {
      AppLog.log("VmPlay [Definition]initData - deviceId == mDeviceId");
      if (definitionHelper == null) {
        definitionHelper = new DefinitionHelper(getApplication()).setUserId(userId);
        definitionHelper.setDevice(device);
        definitionHelper.setSplitMode(isSplitMode);
        definitionHelper.refresh();
      }
      return;
    }
    mLocalAreaNetworkRealPlay = false;
    mDeviceId = deviceId;
    device = DeviceCacheManager.getInstance().getDevice(mDeviceId);
    if (device == null) {
      // Falls back to the data source when the cache misses; device can still be null afterwards,
      // which the later checks allow for.
      device = DeviceManager.getDataSource().getDevice(mDeviceId);
    }

    definitionHelper.setDevice(device);
    definitionHelper.setSplitMode(isSplitMode);
    definitionHelper.refresh();
    isSupportTfFullState = TfSupportChecker.isSupported(device);

    changeDeviceAndReset(deviceId);
    isSupportPtzSpeed = device != null && !device.isShared()
        && BizFirmwareAbility.isSupportPtzSpeed(device);
  }

  public DefinitionHelper getDefinitionHelper() {
    return definitionHelper;
  }

  private void requestAiHuman(PwDevice info) {
    if (info == null) {
      AppLog.log("[VmPlay]requestAiHuman() dev is null.");
      return;
    }

    int deviceId = info.getDeviceId();
    String firmware = getFirmwareFromCache(deviceId);
    AppLog.logFormat("[%s]requestAiHuman() firmwareVersion=%s", TAG, firmware);
    if (!(info.isHasDefaultHumanDetect() || info.isSupportAbilityHumanDetect())) {
      return;
    }

    ThreadExeUtil.execGlobal("AIDetection", new Runnable() {
      @Override
      public void run() {
        PwSdkManager.getInstance().getDeviceAIDetection(deviceId);
      }
    });
  }

  /**
   * Skips a device that is missing, offline or has isOption17 set. On a worker it fetches the
   * order from the server: a valid type 3 order clears the stored reminder time to 0, a disabled
   * ability mall stops, and otherwise the device id is posted to liveDataLinkageDialog.
   */
  private void checkGunBallLinkageDialogShowAsync(int deviceId) {
    PwDevice device = DeviceCacheManager.getInstance().getDevice(deviceId);
    if (device == null) {
      AppLog.log("[VmPlay]checkGunBallLinkageDialogShow() dev = [" + deviceId + "] info is null.");
      return;
    }

    if (!device.isOnline()) {
      AppLog.log("[VmPlay]checkGunBallLinkageDialogShow() dev = [" + deviceId + "] offline.");
      return;
    }

    if (device.isOption17()) {
      AppLog.log("[VmPlay]checkGunBallLinkageDialogShow() device isLinkageAllDisabled.");
      return;
    }

    AppLog.log("[VmPlay]checkGunBallLinkageDialogShow() dev = [" + deviceId + "] begin.");
    ThreadExeUtil.execGlobal("checkGunBallLinkageDialogShow", new Runnable() {
      @Override
      public void run() {
        // Fetched from the server rather than the cache, because this check decides whether a
        // reminder is shown.
        PwDevOrder order = PwSdkManager.getInstance().getDevOrderSyncFromServer(device);
        // A valid linkage order makes the reminder unnecessary
        if (PwDevOrder.isAbilityOrderValid(3, order, System.currentTimeMillis())) {
          Long expire = order.getExpireByVasType(3);
          BizSpConfig.setOpenGunBallLinkageDialogTime(getApplication(), deviceId, 0L);
          AppLog.log("[VmPlay]checkGunBallLinkageDialogShow() dev = [" + deviceId
              + "] linkage valid. expire=[" + expire + "].");
          return;
        }

        int userId = getUserId();
        if (!BizSpConfig.isAbilityMallEnabled(getApplication(), userId)) {
          AppLog.log("[VmPlay]checkGunBallLinkageDialogShow() dev = [" + deviceId
              + "] abilityMall disabled.");
          return;
        }

        AppLog.log("[VmPlay]checkGunBallLinkageDialogShow() dev = [" + deviceId + "] post.");
        liveDataLinkageDialog.postValue(deviceId);
      }
    });
  }

  /**
   * Posts the cached order at once so that the screen has something, then fetches from the server
   * on a worker and runs the linkage, reminder and H265 checks against the fresh order. Shared
   * devices are skipped.
   */
  private void refreshAbilityOrderAsync(final @Nullable PwDevice dev) {
    if (dev == null) {
      AppLog.log("[VmPlay]refreshAbilityOrderAsync() dev is null.");
      return;
    }

    final int deviceId = dev.getDeviceId();
    if (dev.isShared()) {
      AppLog.log("[VmPlay]refreshAbilityOrderAsync() dev=[" + deviceId + "] is shared.");
      return;
    }

    AppLog.log("[VmPlay]refreshAbilityOrderAsync() dev=[" + deviceId + "] begin.");
    PwDevOrder order = PwSdkManager.getInstance()
        .getDevOrderFromCache(deviceId);
    liveDataAbilityOrder.postValue(order);
    ThreadExeUtil.execGlobal("RefreshAbilityOrder", new Runnable() {

      // Closes the gun-ball linkage when no valid linkage order exists
      private void checkGunBallLinkageAbility(@Nullable PwDevOrder order) {
        // Only devices with isOption10 set are checked; the close call is made only when no valid
        // type 3 order exists.
        if (!dev.isOption10()) {
          return;
        }
        long now = System.currentTimeMillis();
        boolean validOrder = PwDevOrder.isAbilityOrderValid(3,
            order, now);
        boolean result = false;
        if (!validOrder) {
          result = PwSdkManager.getInstance().closeGunBallLinkageAbility(deviceId);
        }

        AppLog.log("[VmPlay]checkGunBallLinkageAbility dev=[" + deviceId
            + "],valid=[" + validOrder + "],closed=[" + result + "].");
      }

      private void checkShowOpenGunBallLinkageDialog(@Nullable PwDevOrder order) {
        long time = BizSpConfig.getOpenGunBallLinkageDialogTime(getApplication(), deviceId);
        AppLog.log("[VmPlay]checkShowOpenGunBallLinkageDialog() showTime=[" +
            TimeFormatter.format(time) + "]");
        // A stored time of 0 or less means no reminder is pending.
        if (time <= 0) {
          return;
        }

        long now = System.currentTimeMillis();
        boolean validOrder = PwDevOrder.isAbilityOrderValid(3,
            order, now);
        // A valid order clears the stored time so that the reminder is not checked again.
        if (validOrder) {
          BizSpConfig.setOpenGunBallLinkageDialogTime(getApplication(), deviceId, 0);
          AppLog.log("[VmPlay]checkShowOpenGunBallLinkageDialog() order valid dialog cancel.");
          return;
        }

        // Within ten minutes of the stored time the check is delayed, otherwise it runs now
        long delta = Math.abs(time - now);
        // For example, a stored time 4 minutes ahead delays the check by 240,000 ms, and one 3
        // minutes in the past delays it by 180,000 ms; a time 15 minutes away gives 900,000 ms, at
        // least 600,000, so the check runs now.
        if (delta < 10 * 60 * 1000L) {
          Message message = Message.obtain();
          message.what = MSG_CHECK_OPEN_GUN_BALL_LINKAGE_AFTER_BIND;
          message.arg1 = deviceId;
          mHandler.sendMessageDelayed(message, delta);
          AppLog.log("[VmPlay]checkShowOpenGunBallLinkageDialog() delay=["
              + delta + "ms].");
        } else {
          AppLog.log("[VmPlay]checkShowOpenGunBallLinkageDialog() now.");
          checkGunBallLinkageDialogShowAsync(deviceId);
        }
      }

      // Falls back to H264 when no valid H265 order exists
      private void checkH265Ability(PwDevice device, PwDevOrder devOrder) {
        if (device == null) {
          AppLog.log("[VmPlay]checkH265Ability() cancel, dev is null, devOrder = [" + devOrder +
              "]");
          return;
        }

        int deviceId = device.getDeviceId();
        if (device.isLowPower()) {
          AppLog.log("[VmPlay]checkH265Ability() cancel, dev = [" + deviceId +
              "] is low power, devOrder = [" + devOrder + "]");
          return;
        }

        // Only devices whose H265 ability value is exactly 1 are checked; low-power devices are
        // skipped before that.
        if (device.getSupportAbilityH265() != 1) {
          AppLog.log("[VmPlay]checkH265Ability() cancel, dev = [" + deviceId
              + "] not SupportAbilityH265, param=[" + device.getDeviceParam() + "].");
          return;
        }

        long now = System.currentTimeMillis();
        // Without a valid type 14 order, a video frame parameter built with 0 is sent to the
        // device.
        boolean valid = PwDevOrder.isAbilityOrderValid(14, devOrder, now);
        boolean result = false;
        if (!valid) {
          PwModVideoFrameParam param = new PwModVideoFrameParam(0);
          result = PwSdkManager.getInstance().setDeviceVideoFrameParam(deviceId, param);
        }
        AppLog.log("[VmPlay]checkH265Ability() dev=[" + deviceId +
            "], devOrder=[" + devOrder + "] valid=[" + valid + "], closed=" +
            "[" + result + "].");
      }

      // The fresh order is posted, and the reminder checked, only for the selected device, while
      // the linkage and H265 checks run for whichever device was refreshed.
      @Override
      public void run() {
        PwDevOrder newOrder = PwSdkManager.getInstance().getDevOrderSyncFromServer(dev);
        if (deviceId == mDeviceId) {
          liveDataAbilityOrder.postValue(newOrder);
        }

        AppLog.log("[VmPlay]refreshAbilityOrderAsync" + " dev=[" + deviceId + "],currId=["
            + mDeviceId + "],order=[" + newOrder + "]" + ".");

        checkGunBallLinkageAbility(newOrder);
        if (deviceId == mDeviceId) {
          checkShowOpenGunBallLinkageDialog(newOrder);
        }
        checkH265Ability(dev, newOrder);
      }
    });
  }

  /**
   * From all cached devices it keeps the online 4G devices not limited to third-party cards whose
   * stored traffic record is available, and refreshes traffic for those in one call; an empty
   * selection only logs.
   */
  public void refreshAll4gDeviceTrafficAsync() {
    ThreadExeUtil.execGlobal("RefreshAllTraffic", new Runnable() {
      @Override
      public void run() {

        List<PwDevice> deviceList = DeviceCacheManager.getInstance().getAllDevices();

        List<PwDevice> queryList = new ArrayList<>();

        for (PwDevice device : deviceList) {
          if (!device.isSupport4g()) {
            continue;
          }

          if (device.isSupportOnlyThird4gCard()) {
            continue;
          }

          if (!device.isOnline()) {
            continue;
          }

          if (FourGTrafficHelper.isTrafficAvailable(
              FourGTrafficHelper.getTrafficRecord(device.getDeviceId()))) {
            queryList.add(device);
          }
        }

        // Uses the blankj CollectionUtils, separate from the CollectionUtil imported above.
        if (!com.blankj.utilcode.util.CollectionUtils.isNotEmpty(queryList)) {
          AppLog.log("[VmPlay]refreshAll4gDeviceTrafficAsync finish, no device found.");
          return;
        }

        FourGTrafficHelper.refreshTraffic(getApplication(), queryList);
      }
    });
  }

  /**
   * Restarts the 270000 ms window that onPlayStopBySdk uses to decide whether a WAN stream is
   * restarted.
   */
  public void resetStartPlayTime() {
    mLastInitTime = SystemClock.elapsedRealtime();
  }

  /**
   * Immutable value type for liveDataSensorSet, holding the device, its current sensor and the
   * requested sensor.
   */
  public static class IpcSensorSet {
    private final int deviceId;
    private final int sensorId;
    private final int newSensorId;

    public IpcSensorSet(final int deviceId, final int sensorId, final int newSensorId) {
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
      return "IpcSensorSet{" +
          "deviceId=" + deviceId +
          ", sensorId=" + sensorId +
          ", newSensorId=" + newSensorId +
          '}';
    }
  }

  /**
   * Immutable pair of device and detection result code that mLinkageDetectSubscriber posts.
   */
  public static class LinkageDetectResult {
    private final int deviceId;
    private final int resultCode;

    public LinkageDetectResult(final int deviceId, final int resultCode) {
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
      return "LinkageDetectResult{" +
          "deviceId=" + deviceId +
          ", resultCode=" + resultCode +
          '}';
    }
  }

  /**
   * A null target is a no-op. The move itself runs on a global worker thread.
   */
  public void requestLensLinkagePtzMove(final int deviceId, final PtzPositionTarget target) {
    if (target == null) {
      return;
    }

    ThreadExeUtil.execGlobal("LensLinkagePtzMove", new Runnable() {
      @Override
      public void run() {
        // Accuracy detection is requested only on the first move per device
        boolean checked = mLinkageDetectMap.get(deviceId);
        // The map is never cleared, so detection is requested at most once per device during this
        // ViewModel's life, and not at all if BizSpConfig marks it ignored for that device.
        boolean check = false;
        if (!checked) {
          mLinkageDetectMap.put(deviceId, true);
          check = !BizSpConfig.isLinkageAccuracyDetectIgnored(getApplication(), deviceId);
        }
        target.setAccuracyDetect(check);
        PwSdk.PwModuleDevice.lensLinkagePtzMove(deviceId, target);
      }
    });
  }

  /**
   * Passes false to the cached TF state fetch; a null state is not posted, so observers keep the
   * previous value.
   */
  public void requestDeviceTfStateAsync(PwDevice info) {
    if (info == null) {
      return;
    }

    AppLog.log(
        "VmPlay[DeviceTfState]requestDeviceTfStateAsync" + ", deviceId: " +
            info.getDeviceId() + ", getDeviceName: " + info.getDeviceName()
    );

    ThreadExeUtil.execGlobal("requestDeviceTfStateAsync", new Runnable() {
      @Override
      public void run() {
        PwModTfState state = PwSdkManager.getInstance().getDeviceTfStateWithCache(info, false);
        if (state != null) {
          PwModDevGenericsData<PwModTfState> data
              = new PwModDevGenericsData<>(info.getDeviceId(), state);
          liveDataTfState.postValue(data);
        }
      }
    });
  }
}
