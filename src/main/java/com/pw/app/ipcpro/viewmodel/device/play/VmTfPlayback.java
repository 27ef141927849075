/*
 * Plays back the recordings stored on a camera's TF card for one device at a time, and turns SDK
 * media callbacks into LiveData for the screen. The caller first sets the device and start time
 * through initData, then either starts a new stream with startPlay or attaches to a running one
 * with loadPlayer; changeTime2 and playbackSeek move the stream to a new time. A media subscriber,
 * registered in the constructor and unregistered in onCleared, republishes stream time, bitrate
 * and first-frame events. From each stream time it also refreshes today's alarm index in the
 * background and detects playback running into a later day. State is shared between SDK callback
 * threads, background tasks and callers through volatile fields, synchronized methods and the
 * initData lock.
 */
package com.pw.app.ipcpro.viewmodel.device.play;

import app.log2.Logger3;

import app.country.StoragePathUtil;

import threading.ThreadExecUtil;

import app.playback.event.BasePlayEvent;
import app.playback.event.FirstFrameEvent;
import app.playback.event.DeviceEvent;

import app.datetime.CalendarUtils;

import app.play.WorkFlowStream;

import android.app.Application;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.pw.app.ipcpro.helper.PlayPreviewHelper;
import com.pw.app.ipcpro.stream.PwPlayManager;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkCb;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.biz.AlarmExtendIndexUtil;
import com.pw.sdk.android.biz.BizFirmwareAbility;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.player.PwSdkPlayerManager;
import com.pw.sdk.android.saveloader.sp.BizSpConfig;
import com.pw.sdk.pwsdkmodel.jni.RecordCalendar;
import com.pw.sdk.pwsdkmodel.model.PwDevOrder;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;
import com.pw.sdk.pwsdkmodel.model.PwModAlarmIndex;
import com.pw.sdk.pwsdkmodel.model.PwModPwTime;
import com.pw.sdk.pwsdkmodel.model.PwModTfState;
import com.un.utilax.livedata.LiveDataSetDirect;

import java.util.Calendar;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

/**
 * Extends AndroidViewModel so getApplication() can supply the context used for the decoder-type
 * setting and for thumbnail paths.
 */
public class VmTfPlayback extends AndroidViewModel {
  private static final String TAG = "VmTfPlayback";
  /**
   * This private channel, like the other private ones, reaches the UI only through the observe and
   * clear methods below; initDataRequest fills it with the cloud state from the SDK.
   */
  private final LiveDataSetDirect<Integer> liveDataCloudState = new LiveDataSetDirect<>();
  private final LiveDataSetDirect<PwModAlarmIndex> liveDataTfIndex = new LiveDataSetDirect<>();
  /**
   * Filled with the selected time by initData through postValue and by sendAlarmTimeUpdated
   * through dispatchValue, and emptied by clearAlarmTimeUpdated.
   */
  private final LiveDataSetDirect<Long>
      mLiveDataAlarmTimeUpdated =
      new LiveDataSetDirect<>();
  /**
   * Carries the device id and is dispatched only for first frames of mDeviceId, including first
   * frames replayed by updateStreamState.
   */
  private final LiveDataSetDirect<Integer> mLiveDataFirstFrame = new LiveDataSetDirect<>();
  public final LiveDataSetDirect<Long> mLiveDataStreamTime = new LiveDataSetDirect<>();
  public final LiveDataSetDirect<Integer> mLiveDataStreamBps = new LiveDataSetDirect<>();
  public final LiveDataSetDirect<BasePlayEvent> liveDataPlayEvent = new LiveDataSetDirect<>();
  public boolean isSupportTfFullState;
  private LiveDataSetDirect<Boolean> mLiveDataAudioEnabled = new LiveDataSetDirect<>();
  private LiveDataSetDirect<Boolean>
      mLiveDataUserCaptureResult =
      new LiveDataSetDirect<>();
  /**
   * Starts at 1, and initData and changeScaleType copy it into liveDataScaleType.
   */
  private int mScaleType = 1;
  private boolean mPipEnabled = true;
  private float mZoomTimes;
  /**
   * updateRecordState(1) sets it back to 0; otherwise only setRecordingTime changes it.
   */
  private long mRecordingTime;
  private final LiveDataSetDirect<Integer> mLiveDataRecordState = new LiveDataSetDirect<>();
  private final LiveDataSetDirect<Long> mLiveDataOnBackPressed = new LiveDataSetDirect<>();
  public final LiveDataSetDirect<Integer> liveDataScaleType = new LiveDataSetDirect<>();
  public final LiveDataSetDirect<Boolean> liveDataPipEnabled = new LiveDataSetDirect<>();
  public final LiveDataSetDirect<RecordCalendar> liveDataRecordCalender = new LiveDataSetDirect<>();

  public LiveDataSetDirect<Boolean> liveDataWanVideoOutTime = new LiveDataSetDirect<>();
  public LiveDataSetDirect<Boolean> liveDataLocalPlayStop = new LiveDataSetDirect<>();
  public LiveDataSetDirect<Integer> liveDataSensorChanged = new LiveDataSetDirect<>();
  public LiveDataSetDirect<Boolean> liveDataRecordExisted = new LiveDataSetDirect<>();
  public final LiveDataSetDirect<Boolean> liveDataShowRelogin = new LiveDataSetDirect<>();
  public final LiveDataSetDirect<String> liveDataFirmwareVersion = new LiveDataSetDirect<>();
  public final LiveDataSetDirect<Float> liveDataPlaySpeed = new LiveDataSetDirect<>();
  public final LiveDataSetDirect<PwDevOrder> liveDataDevOrder = new LiveDataSetDirect<>();
  /**
   * Receives only nonzero codes, because onSeiTfState drops code 0.
   */
  public final LiveDataSetDirect<Integer> liveDataSeiTfState = new LiveDataSetDirect<>();
  public final LiveDataSetDirect<PwModTfState> liveDataTfState = new LiveDataSetDirect<>();
  /**
   * Read once from AppClient at construction, so a later change of user does not reach this
   * instance.
   */
  private final int userId;
  /**
   * Receives every stream time of the current device, and initData resets it to the newly selected
   * time.
   */
  private final NewDayPlaybackChecker mNewDayChecker;
  /**
   * Keyed by getTfCalenderKey. This class only ever adds entries, so a calendar fetched once is
   * reused for the life of the ViewModel.
   */
  private final ConcurrentHashMap<String, RecordCalendar>
      mRecordCalenderMap =
      new ConcurrentHashMap<>();
  private int mDeviceId; //设备ID
  private PwDeviceBase mDevice;
  /**
   * The device whose decoder is currently created, or 0 when none is. startPlay compares it with
   * mDeviceId to decide whether the decoder must be rebuilt.
   */
  private volatile int mSetupedDeviceId;
  /**
   * The selected playback time in epoch millis, written by initData. It is read for the thumbnail
   * name, for the relocate check, for the same-day test of index refreshes, and as the start point
   * of startPlay.
   */
  private volatile long mTime;
  private volatile boolean mPaused;
  /**
   * Set by onPlayStopBySdk and cleared by startPlayback. While it is set, playbackSeek restarts
   * the stream instead of asking the SDK to relocate it.
   */
  private volatile boolean mStreamDisconnected;
  private volatile boolean mPlayStarted;
  /**
   * Elapsed-realtime stamp of the last start or attach, which onPlayStopBySdk uses to measure how
   * long the stream ran.
   */
  private long mLastInitTime;
  private boolean mSwitchPlayMode;
  private float mPlaySpeed = 1.0f;
  /**
   * Elapsed-realtime stamp of the last relocate request, or 0 when none is pending.
   */
  private long mWaitRelocateStream = 0;
  /**
   * Last recording time found in today's index. checkUpdateTfIndex compares stream time against it
   * to throttle refreshes.
   */
  private volatile long mTodayLastIndexTime;
  /**
   * True while a background refresh of today's index is running, so that at most one is in flight.
   */
  private volatile boolean mUpdateTodayTfIndex;
  private volatile long mLastCheckIndexTime;
  /**
   * Groups the device, time and new-day writes of initData so they change together.
   */
  private final Object mObjLock = new Object();
  private volatile boolean mRecordExisted = true;
  private int mPlayMode;
  /**
   * Set to false after the first channel-0 first frame. Nothing in this class sets it back to
   * true, so each instance captures at most one thumbnail.
   */
  private boolean needThumtail = true;

  /**
   * Set once playback has run into a later day and that day's index has loaded; initData and a
   * failed load clear it.
   */
  private volatile boolean mChangeToNewDay = false;
  public final LiveDataSetDirect<Boolean> liveDataChangeToNewDay = new LiveDataSetDirect<>();

  /**
   * Registered globally with PwSdk. Several callbacks therefore compare the device with mDeviceId,
   * though onSensorChanged and onLocalPlayStop do not filter by device.
   */
  private final PwSdkCb.PwMediaSubscriber
      mMediaSubscriber =
      new PwSdkCb.EmptyMediaSubscriber() {
        @Override
        public void onFirstFramePacket(final int deviceId, final int channelId) {
          Logger3.info("[VmTfPlayback]onFirstFramePacket() called with: dev = [" + deviceId
              + "], chn = [" + channelId + "]");
          super.onFirstFramePacket(deviceId, channelId);
          // A first frame resets the TF detail state to 0 before the UI is told, so observers of
          // liveDataTfState see the card as working.
          if (deviceId == mDeviceId) {
            updateTfStateToLiveData(0);
            mLiveDataFirstFrame.dispatchValue(deviceId);
            liveDataPlayEvent.postValue(new FirstFrameEvent(deviceId, channelId));
          }


          // Runs for any device, not only mDeviceId. The flag is cleared even when mTime is not
          // positive, in which case no capture is taken.
          if (needThumtail && channelId == 0) {
            String userName = AppClient.getInstance().getUserName();
            long time = mTime;
            if (time > 0) {
              String thumbnail = StoragePathUtil
                  .getAlarmThumbnailFile(getApplication(), userName, deviceId, time);
              PwSdk.PwModuleMedia.capture(deviceId, 0, thumbnail, true, false);
            }
            needThumtail = false;
          }
        }

        @Override
        public void onLocalPlayStop(int dev) {
          super.onLocalPlayStop(dev);
          Logger3.info("[VmTfPlayback]onLocalPlayStop() dev = [" + dev + "].");
          ThreadExecUtil.executeBackground("LocalPlayStop", new Runnable() {
            @Override
            public void run() {
              // Waits one second on a background thread before reporting the stop.
              ThreadExecUtil.sleep(1000L);
              liveDataLocalPlayStop.postValue(true);
            }
          });
        }

        @Override
        public void onPlayStopBySdk(int deviceId) {
          super.onPlayStopBySdk(deviceId);
          final long now = SystemClock.elapsedRealtime();
          mStreamDisconnected = true;
          long playTime = now - mLastInitTime;
          boolean isLocalMode = PwSdk.PwModuleSystem.isLocalMode();
          Logger3.info("[VmTfPlayback]onPlayStopBySdk() dev = [" + deviceId + "], playTime=["
              + playTime + "], localMode=[" + isLocalMode + "].");
          // The limit is 4*60*1000 + 30*1000 = 270000 ms. For example, a stream that ran 300000 ms
          // outside local mode posts true, while one that ran 200000 ms posts nothing.
          if (playTime > 4 * 60 * 1000 + 30 * 1000 && !isLocalMode) {
            liveDataWanVideoOutTime.postValue(true);
          }
        }

        @Override
        public void onRecordStop(int dev, int chn, boolean isRecording) {
          Logger3.info("VmTfPlayback onRecordStop - native sdk call auto stopRecord, deviceId: "
              + dev + " channelId: " + chn);
        }

        @Override
        public void onSeiTfState(int dev, int ch, int code) {
          super.onSeiTfState(dev, ch, code);
          // Code 0 is dropped, so liveDataSeiTfState only ever holds nonzero codes for the current
          // device.
          if (dev == mDeviceId && code != 0) {
            liveDataSeiTfState.postValue(code);
          }
        }

        @Override
        public void onSensorChanged(int dev, int deviceState, int oldDeviceState) {
          super.onSensorChanged(dev, deviceState, oldDeviceState);
          Logger3.info("VmTfPlayback onSensorChanged - sensorId: " + deviceState + " oldSensorId: "
              + oldDeviceState);
          liveDataSensorChanged.postValue(deviceState);
        }

        @Override
        public void onStreamBps(int dev, int bps) {
          super.onStreamBps(dev, bps);
          if (dev == mDeviceId) {
            mLiveDataStreamBps.dispatchValue(bps);
          }
        }

        @Override
        public void onStreamTime(int dev, int type, int channel, final long time) {
          super.onStreamTime(dev, type, channel, time);
          if (dev == mDeviceId) {
            final int deviceId = dev;

            // A pending relocate is cleared once the stream reports a time within 60 s of the
            // selected time. For example, selected 10:00:00 and reported 10:00:45 gives a diff of
            // 45000, which clears the wait.
            if (mWaitRelocateStream > 0) {
              long selectedTime = mTime;
              long diff = Math.abs(time - selectedTime);
              if (diff < 60000) {
                setWaitRelocateStream(false);
              }
            }

            // Moves to the new day only after the checker has counted at least 5 distinct times on
            // a later day. The flag is raised before the background load to stop duplicate loads,
            // and a failed load lowers it again so a later tick can retry.
            mNewDayChecker.onReceivePlayTime(time);
            if (!mChangeToNewDay && mNewDayChecker.isFutureDay()) {
              if (mNewDayChecker.getPlayedDuration() >= 5) {
                if (!mChangeToNewDay) {
                  mChangeToNewDay = true;

                  ThreadExecUtil
                      .executeBackground("LoadNewDayIndex", new Runnable() {
                        @Override
                        public void run() {
                          // findTfIndex blocks on the SDK, which is why it runs off the callback
                          // thread.
                          PwModAlarmIndex index = findTfIndex(deviceId, time);
                          Logger3.info("[VmTfPlayback]onStreamTime LoadNewDayIndex="
                              + (index == null ? "fail" : "success"));
                          if (index == null) {
                            mChangeToNewDay = false;
                            return;
                          }
                          liveDataChangeToNewDay.postValue(Boolean.TRUE);
                        }
                      });
                }
              }
            }

            // The time is dispatched on every tick, after the relocate and new-day checks, and is
            // then handed to checkUpdateTfIndex.
            mLiveDataStreamTime.dispatchValue(time);

            //更新当天的最后录像时间
            checkUpdateTfIndex(time);
          }
        }
      };
  private boolean mAudioEnabled = true;
  public LiveDataSetDirect<Boolean> liveDataLoaderPlayer = new LiveDataSetDirect<>();
  @NonNull
  public PlayPreviewHelper previewHelper;

  /**
   * Posts the default speed of 1.0 so observers start with a value; the subscriber registered here
   * stays active until onCleared.
   */
  public VmTfPlayback(@NonNull Application application) {
    super(application);
    previewHelper = new PlayPreviewHelper();
    userId = AppClient.getInstance().getUserId();
    mNewDayChecker = new NewDayPlaybackChecker();
    PwSdk.PwModuleSubscriber.registerMediaSubscriber(mMediaSubscriber);
    liveDataPlaySpeed.postValue(mPlaySpeed);
  }

  /**
   * Throttles refreshes of today's index by how far stream time has passed the last known
   * recording. With the last record at 10:00:00, a stream time of 10:01:00 is more than 40 s ahead
   * and allows a check every 2000 ms. A stream time of 10:00:30 allows one every 20 s, and
   * 09:59:00 returns at once.
   */
  private void checkUpdateTfIndex(long streamTime) {
    long delta = 0;
    if (streamTime - mTodayLastIndexTime > 40 * 1000) {
      delta = 2000;
    } else if (streamTime > mTodayLastIndexTime) {
      delta = 20 * 1000;
    } else {
      return;
    }

    long nowTime = System.currentTimeMillis();
    if (!CalendarUtils.isSameDay(streamTime, nowTime)) {
      return; //actually, not today
    }
    // Compares whole minutes of the stored index time and the wall clock, for example both values
    // divided by 60000.
    if ((mTodayLastIndexTime / 60000) == (nowTime / 60000)) {
      return; //has update today Index in the same minute, so isn't need to check again.
    }

    final long now = SystemClock.elapsedRealtime();
    if (now - mLastCheckIndexTime < delta) {
      return;
    }

    // The stamp is taken before the in-flight test, so a tick that finds a refresh running still
    // uses up its throttle window.
    mLastCheckIndexTime = now;
    if (mUpdateTodayTfIndex) {
      return;
    }
    mUpdateTodayTfIndex = true;

    final long finalStreamTime = streamTime;
    final String strTime = CalendarUtils.formatDateTime(finalStreamTime);
    Logger3.info(
        "[VmTfPlayback]checkUpdateTfIndex() begin. streamTime = [" + strTime + "],index=["
            + CalendarUtils.formatDateTime(mTodayLastIndexTime) + "]");
    ThreadExecUtil.executeBackground("UpdateTfIndex", new Runnable() {
      @Override
      public void run() {
        // Queries the index for the current wall-clock time, not the stream time. It posts the
        // result only if the selected mTime is still on the same day as now.
        long newTime = System.currentTimeMillis();
        PwModPwTime pwTime = PwModPwTime.newInstance(newTime, TimeZone.getDefault());
        PwModAlarmIndex
            tf =
            PwSdkManager.getInstance().getIpcTfAlarmIndex(mDeviceId, pwTime);
        // Clearing the flag on failure lets the next stream tick try again.
        if (tf == null) {
          mUpdateTodayTfIndex = false;
          Logger3.info(
              "[VmTfPlayback]checkUpdateTfIndex() end. streamTime = [" + strTime + "] index is null.");
          return;
        }

        boolean sameDay = CalendarUtils.isSameDay(newTime, mTime);
        if (sameDay) {
          postTfIndex(tf);
        }

        mUpdateTodayTfIndex = false;
        Logger3.info("[VmTfPlayback]checkUpdateTfIndex() end. streamTime = [" + strTime
            + "] sameDay=[" + sameDay + "].");
      }
    });
  }

  /**
   * For example, device 12, channel 1 gives "12_1_" followed by the year.
   */
  @NonNull
  private String getTfCalenderKey(int deviceId, int channel, int year) {
    return deviceId + "_" + channel + "_" + year;
  }

  /**
   * 设置解码器
   */
  private synchronized void setupStreamHandler(int deviceId) {
    // Records the device before creating its player, reads the decode type from stored config, and
    // applies the current audio flag to the new player.
    this.mSetupedDeviceId = deviceId;

    int videoDecodeType = BizSpConfig.getVideoDecodeType(getApplication());
    PwPlayManager.getInstance().createPlayer(deviceId, videoDecodeType);
    PwSdk.PwModuleMedia.setAudioEnable(deviceId, mAudioEnabled);
  }

  /**
   * Clearing the disconnect flag lets playbackSeek use SDK relocation again. The stream starts at
   * the current mPlaySpeed, and its rotation comes from getDisplayAngle.
   */
  private synchronized void startPlayback(int deviceId, long time) {
    mStreamDisconnected = false;
    PwPlayManager.getInstance().startTfPlayback(deviceId, time, mPlaySpeed);
    PwPlayManager.getInstance().setStreamRotation(deviceId, getDisplayAngle());
  }

  private synchronized void stopPlayback(int deviceId) {
    PwPlayManager.getInstance().stopTfPlayback(deviceId);
  }

  /**
   * Returns false until initDataRequest or updateTfStateToLiveData has placed a state in
   * liveDataTfState.
   */
  public boolean isTfCardAvailable() {
    PwModTfState state = liveDataTfState.getValue();
    if (state == null) {
      return false;
    }
    return state.isTfStateOk();
  }

  public void changePipEnabled(boolean enable) {
    mPipEnabled = enable;
    liveDataPipEnabled.postValue(mPipEnabled);
  }

  public void changeScaleType(int scaleType) {
    mScaleType = scaleType;
    liveDataScaleType.postValue(scaleType);
  }

  public void clearAlarmTimeUpdated() {
    mLiveDataAlarmTimeUpdated.clear();
  }

  public void clearOnBackPressed() {
    mLiveDataOnBackPressed.clear();
  }

  public void clearUserCaptureResult() {
    mLiveDataUserCaptureResult.clear();
  }

  /**
   * Tries the SDK's cached index first and then a direct query. It blocks on the SDK and may
   * return null.
   */
  public PwModAlarmIndex findTfIndex(int deviceId, long time) {
    PwModPwTime pwTime = PwModPwTime.newInstance(time, TimeZone.getDefault());
    PwModAlarmIndex
        tf =
        PwSdkManager.getInstance().getIpcTfAlarmIndexFromCache(deviceId, pwTime);
    if (tf == null) {
      tf = PwSdkManager.getInstance().getIpcTfAlarmIndex(deviceId, pwTime);
    }
    Logger3.info(
        "[VmTfPlayback]findTfIndex() called with: dev = [" + deviceId + "] index=[" + tf + "]");
    return tf;
  }

  public PwDeviceBase getDevice() {
    return mDevice;
  }

  public int getDeviceId() {
    return mDeviceId;
  }

  public String getDeviceName() {
    PwDeviceBase device = mDevice;
    if (device != null) {
      return device.getDeviceName();
    }
    return null;
  }

  /**
   * Returns 90 for a device whose isVer() is true; returns 0 otherwise, including when no device
   * is set.
   */
  public int getDisplayAngle() {
    PwDeviceBase device = mDevice;
    if (device == null) {
      return 0;
    }
    if (device.isVer())
      return 90;
    return 0;
  }

  /**
   * Tries the cached firmware version first, then the query that fills the cache. The result is
   * posted even when it is still empty.
   */
  public void getFirmwareVersion() {
    ThreadExecUtil.executeBackground("GetFirmware", new Runnable() {
      @Override
      public void run() {
        String
            version =
            PwSdkManager.getInstance().getDeviceFirmwarePureVersionFromCache(mDeviceId);
        if (TextUtils.isEmpty(version)) {
          version = PwSdkManager.getInstance().getDeviceFirmwarePureVersionWithCache(mDeviceId);
        }
        liveDataFirmwareVersion.postValue(version);
      }
    });
  }

  public NewDayPlaybackChecker getNewDayChecker() {
    return mNewDayChecker;
  }

  public int getPlayMode() {
    return mPlayMode;
  }

  public float getPlaySpeed() {
    return mPlaySpeed;
  }

  /**
   * Returns 2 at 4x speed or faster and 0 below that, so it follows setPlaySpeed.
   */
  public int getRecordFps() {
    if (mPlaySpeed >= 4f) {
      return 2;
    }
    return 0;
  }

  public Integer getRecordState() {
    return mLiveDataRecordState.getValue();
  }

  public long getRecordingTime() {
    return mRecordingTime;
  }

  public int getScaleType() {
    return mScaleType;
  }

  public long getTime() {
    return mTime;
  }

  public int getUserId() {
    return userId;
  }

  public float getZoomTimes() {
    return mZoomTimes;
  }

  /**
   * With a null device it returns false and leaves all state unchanged. Otherwise it re-posts the
   * audio, pip, scale and time values so observers refresh for the new device. The device order
   * from cache is posted at once, even if null; when it is null, a background load from DDB,
   * falling back to the cache, posts it again.
   */
  public boolean initData(PwDeviceBase device, long time) {
    if (device == null) {
      Logger3.warn("[VmTfPlayback]initData() dev is null.");
      return false;
    }

    String strTime = CalendarUtils.formatDateTime(time);
    final int deviceId = device.getDeviceId();
    synchronized (mObjLock) {
      mDeviceId = deviceId;
      mDevice = device;
      mTime = time;
      mNewDayChecker.reset();
      mNewDayChecker.updateSelectedTime(mTime);
      mChangeToNewDay = false;
    }
    Logger3.info("[VmTfPlayback]initData() dev=[" + deviceId + "],mac=[" + device.getMac()
        + "] time=[" + strTime + "].");

    previewHelper.setDevice(device);
    mLiveDataAudioEnabled.dispatchValue(mAudioEnabled);
    liveDataPipEnabled.postValue(mPipEnabled);
    liveDataScaleType.postValue(mScaleType);
    mLiveDataAlarmTimeUpdated.postValue(time);
    PwDevOrder devOrder = PwSdkManager.getInstance().getDevOrderFromCache(deviceId);
    liveDataDevOrder.postValue(devOrder);
    if (devOrder == null) {
      ThreadExecUtil.executeBackground("InitData-DevOrder", new Runnable() {
        @Override
        public void run() {
          PwDevOrder order = PwSdkManager.getInstance().getDevOrderFromDDB(deviceId);
          if (order == null) {
            order = PwSdkManager.getInstance().getDevOrderFromCache(deviceId);
          }
          liveDataDevOrder.postValue(order);
          Logger3.info("[VmTfPlayback]initData getDevOrder=[" + order + "].");
        }
      });
    }
    return true;
  }

  /**
   * Runs on a background thread and reads mDevice there. A TF state is posted only when the SDK
   * returns one, while the cloud state is always posted.
   */
  public void initDataRequest() {
    ThreadExecUtil.executeBackground("VmTfPlayback-initDataRequest", new Runnable() {
      @Override
      public void run() {
        //check tf status
        if (mDevice != null) {
          PwModTfState
              tfState =
              PwSdkManager.getInstance().getDeviceTfStateWithCache(mDevice, true);
          if (tfState != null) {
            liveDataTfState.postValue(tfState);
          }
        }

        int cloudState = PwSdkManager.getInstance().getCloudStateWithCache(mDeviceId, true);
        liveDataCloudState.postValue(cloudState);
      }
    });
  }

  public Boolean isAudioEnabled() {
    return mAudioEnabled;
  }

  public boolean isChangeToNewDay() {
    return mChangeToNewDay;
  }

  /**
   * True only when the stream state is 4 and the given channel reports ready.
   */
  public boolean isLensStreamGet(int deviceId, int channel) {
    WorkFlowStream state = PwPlayManager.getInstance().getStreamState(deviceId);
    Logger3.debug(
        "[VmTfPlayback]isLensStreamGet: channel=" + channel + ",state=" + state.getState());
    if (state.getState() == 4) {
      return state.isReady(channel);
    }
    return false;
  }

  public boolean isPaused() {
    return mPaused;
  }

  public boolean isPipEnabled() {
    return mPipEnabled;
  }

  public boolean isPlayStarted() {
    return mPlayStarted;
  }

  public boolean isRecordExisted() {
    return mRecordExisted;
  }

  /**
   * Only record state 2 counts as recording; an unset state gives false.
   */
  public boolean isRecording() {
    Integer state = mLiveDataRecordState.getValue();
    if (state == null) {
      return false;
    }
    return state == 2;
  }

  public boolean isSwitchPlayMode() {
    return mSwitchPlayMode;
  }

  /**
   * True when the preview helper is in mode 1.
   */
  public boolean isUnitEnabled() {
    return previewHelper.getCurrentPreviewMode() == 1;
  }

  public boolean isVerDevice(PwDeviceBase device) {
    if (device == null) {
      return false;
    }
    return device.isVer();
  }

  /**
   * True for 5000 ms after setWaitRelocateStream(true). For example, a stamp of 100000 reads true
   * at 103000 and false at 106000.
   */
  public boolean isWaitRelocateStream() {
    long now = SystemClock.elapsedRealtime();
    return (now - mWaitRelocateStream) < 5000;
  }

  /**
   * Attaches to a playback that already exists for mDeviceId instead of starting one. A running
   * playback whose type is not 10 is stopped, and when nothing is running, any created player is
   * destroyed and the method returns without starting, so the caller must use startPlay. Otherwise
   * it reuses or creates the player, marks play as started, and replays first frames for lenses
   * that are ready.
   */
  public synchronized void loadPlayer() {
    if (mPlayStarted) {
      return;
    }
    Logger3.info("[VmTfPlayback]loadPlayer() begin.dev=" + mDeviceId);

    final int deviceId = mDeviceId;
    final int type = PwPlayManager.getInstance().getPlayType(deviceId);
    boolean started = PwPlayManager.getInstance().isStarted(deviceId);
    final boolean created = PwPlayManager.getInstance().isPlayerCreated(deviceId);
    Logger3.logFormat("[%s]loadPlayer() dev=%d, type=%d,started=%b,created=%b",
        TAG, deviceId, type, started, created);

    if (type != 10 && started) {
      PwPlayManager.getInstance().stopPlay(deviceId);
      Logger3.info("[VmTfPlayback]loadPlayer() stopPlay.dev=" + mDeviceId);
      started = false;
    }
    if (!started) {
      if (created) {
        releaseStreamHandler(deviceId);
        Logger3.info("[VmTfPlayback]loadPlayer() releaseStreamHandler.dev=" + mDeviceId);
      }
      Logger3.info("[VmTfPlayback]loadPlayer() end, not started.");
      return;
    }

    if (created) {
      mSetupedDeviceId = deviceId;
      PwSdk.PwModuleMedia.setAudioEnable(deviceId, mAudioEnabled);

    } else {
      setupStreamHandler(deviceId);
      Logger3.info("[VmTfPlayback]loadPlayer() setupStreamHandler.dev=" + mDeviceId);
    }

    mPlayStarted = true;
    mLastInitTime = SystemClock.elapsedRealtime();
    liveDataPlayEvent.postValue(new DeviceEvent(deviceId));

    // Replays first-frame callbacks for lenses that are already ready, because the SDK delivered
    // them before this attach.
    updateStreamState(deviceId);

    liveDataLoaderPlayer.dispatchValue(true);
    Logger3.info("[VmTfPlayback]loadPlayer() end");
  }

  public void observeAlarmTimeUpdated(@NonNull LifecycleOwner owner,
      @NonNull Observer<Long> observer) {
    mLiveDataAlarmTimeUpdated.observe(owner, observer);
  }

  public void observeAudioEnabled(@NonNull LifecycleOwner owner,
      @NonNull Observer<Boolean> observer) {
    mLiveDataAudioEnabled.observe(owner, observer);
  }

  public void observeCloudState(@NonNull LifecycleOwner owner, @NonNull Observer<Integer> observer) {
    liveDataCloudState.observe(owner, observer);
  }

  public void observeFirstFrame(@NonNull LifecycleOwner owner, @NonNull Observer<Integer> observer) {
    mLiveDataFirstFrame.observe(owner, observer);
  }

  public void observeOnBackPressed(@NonNull LifecycleOwner owner,
      @NonNull Observer<Long> observer) {
    mLiveDataOnBackPressed.observe(owner, observer);
  }

  public void observeRecordState(@NonNull LifecycleOwner owner,
      @NonNull Observer<Integer> observer) {
    mLiveDataRecordState.observe(owner, observer);
  }

  public void observeTfIndex(@NonNull LifecycleOwner owner,
      @NonNull Observer<PwModAlarmIndex> observer) {
    liveDataTfIndex.observe(owner, observer);
  }

  public void observeUserCaptureResult(@NonNull LifecycleOwner owner,
      @NonNull Observer<Boolean> observer) {
    mLiveDataUserCaptureResult.observe(owner, observer);
  }

  public void onBackPressed() {
    mLiveDataOnBackPressed.dispatchValue(System.currentTimeMillis());
  }

  /**
   * Unregistering stops the global SDK subscriber from calling into a cleared ViewModel.
   */
  @Override
  public void onCleared() {
    super.onCleared();
    PwSdk.PwModuleSubscriber.unregisterMediaSubscriber(mMediaSubscriber);
  }

  /**
   * Splits "h:m:s" text into three ints. Missing or unparsable parts become 0 and extra parts are
   * ignored, so "12:5" gives {12,5,0} and "1:x:3" gives {1,0,3}. Null or empty input gives
   * {0,0,0}.
   */
  public int[] parseTime(String timeStr) {
    int[] values = {0, 0, 0};
    if (!TextUtils.isEmpty(timeStr)) {
      String[] parts = timeStr.split(":");
      for (int i = 0; i < values.length; i++) {
        int v = 0;
        if (i < parts.length) {
          String part = parts[i];
          if (!TextUtils.isEmpty(part)) {
            try {
              v = Integer.parseInt(part.trim());
            } catch (Exception e) {
              Logger3.error("[VmTfPlayback]parseTime: " + part + " fail.", e);
            }
          }
        }
        values[i] = v;
      }
    }
    return values;
  }

  @WorkerThread
  public synchronized void pause() {
    mPaused = true;
    PwPlayManager.getInstance().pausePlay(mDeviceId);
  }

  /**
   * A time of zero or less stops playback. The SDK relocates in place only when the stream state
   * is 4, no SDK stop has occurred since the last start, and the firmware supports it. Otherwise
   * playback restarts from mTime rather than from the time argument, so mTime must already hold
   * the new time.
   */
  public void playbackSeek(final long time) {
    if (time <= 0) {
      stopPlay();
      return;
    }

    final PwDeviceBase device = mDevice;
    String
        version =
        PwSdkManager.getInstance().getDeviceFirmwarePureVersionFromCache(mDeviceId);

    int state = PwPlayManager.getInstance().getStreamState(mDeviceId).getState();
    boolean isReady = 4 == state;
    boolean hasDisconnect = mStreamDisconnected;
    boolean useSdkTimer = isReady && !hasDisconnect
        && BizFirmwareAbility.isSupportTfPlaybackRelocate(device, version);
    Logger3.info("[VmTfPlayback]playbackSeek() time = [" + CalendarUtils
        .formatDateTime(time) + "], relocate=[" + useSdkTimer + "]");
    if (useSdkTimer) {
      PwModPwTime pwTime = PwModPwTime.newInstance(time, TimeZone.getDefault());
      PwSdkPlayerManager.getInstance().relocatePlayback(mDeviceId, pwTime);
    } else {
      playbackSeekStupid();
    }
  }

  /**
   * Moves playback to time: the time is relocated to the recording that holds it, stored, and the
   * stream seeks there. Blocking (relocation asks the SDK). Returns 1 when a recording was found,
   * 0 when none was (held time and stream stay as they are).
   */
  @WorkerThread
  public int changeTime2(long time) {
    // Returns 0 and changes nothing when no recording holds the time.
    long newTime = relocateTfPlaybackTime(mDeviceId, time);
    Logger3.info("[VmTfPlayback]changeTime2() time = [" + CalendarUtils.formatDateTime(time)
        + "], relocated = [" + CalendarUtils.formatDateTime(newTime) + "]");
    if (newTime <= 0) {
      return 0;
    }
    // initData runs before the seek so that a fallback restart begins at newTime and the new-day
    // checker follows it. The relocate wait is stamped afterwards, and onStreamTime clears it when
    // the stream arrives within 60 s.
    initData(mDevice, newTime);
    playbackSeek(newTime);
    setWaitRelocateStream(true);
    return 1;
  }

  /**
   * Blocks for 50 ms between stop and start, so it belongs on a worker thread; it restarts at
   * mTime.
   */
  public void playbackSeekStupid() {
    stopPlay();
    ThreadExecUtil.sleep(50L);
    startPlay();
  }

  /**
   * Reads the last record time of channel 0. When the index is for today's local date and that
   * time is newer than the stored value, it is stored, with future times clamped to now minus
   * 60000 ms. A null index is still posted, as null.
   */
  public void postTfIndex(PwModAlarmIndex tf) {
    if (tf != null) {
      long indexTime = 0;
      PwModPwTime lastTime = AlarmExtendIndexUtil.getLastRecordTime(0, tf);
      if (lastTime != null) {
        indexTime = PwModPwTime.toTimeInMillis(lastTime, TimeZone.getDefault());
        updateTfStateToLiveData(0);
      }

      //check if today index
      Calendar cal = Calendar.getInstance();
      // Calendar months count from 0, hence the +1 to compare with the index month.
      boolean sameDay = cal.get(Calendar.YEAR) == tf.getYear() &&
          cal.get(Calendar.MONTH) + 1 == tf.getMonth() &&
          cal.get(Calendar.DAY_OF_MONTH) == tf.getDay();

      if (sameDay && indexTime > mTodayLastIndexTime) {
        if (indexTime > System.currentTimeMillis()) {
          mTodayLastIndexTime = System.currentTimeMillis() - 60 * 1000;
        } else {
          mTodayLastIndexTime = indexTime;
        }
        Logger3.info("[VmTfPlayback]postTfIndex() today last Index = ["
            + CalendarUtils.formatDateTime(indexTime) + "]");
      }
    }
    liveDataTfIndex.postValue(tf);
  }

  /**
   * Destroys the player of whichever device was set up, which may differ from mDeviceId.
   */
  public synchronized void releaseStreamHandler() {
    releaseStreamHandler(mSetupedDeviceId);
  }

  /**
   * 修正回放定位时间：与原时间在同一分钟内时保持原时间
   *
   * @param deviceId 设备Id
   * @param time 待修正的时间戳
   * @return 修正后的时间戳，无法定位时返回 0
   */
  public long relocateTfPlaybackTime(int deviceId, long time) {
    // Conversion to and back from the SDK time uses the same default time zone, so the millis
    // round-trip is consistent.
    TimeZone timeZone = TimeZone.getDefault();
    PwModPwTime pwTime = PwModPwTime.newInstance(time, timeZone);
    PwModPwTime relocatedTime = AlarmExtendIndexUtil.relocateTfPlaybackTime(deviceId, pwTime);
    if (relocatedTime == null) {
      return 0;
    }
    if (PwModPwTime.isSameMinute(pwTime, relocatedTime)) {
      return time;
    }
    return PwModPwTime.toTimeInMillis(relocatedTime, timeZone);
  }

  /**
   * A cache hit is posted at once. A miss queries the SDK, blocking; a null result is neither
   * cached nor posted, so the next call tries again.
   */
  public void requestGetTfRecordCalender(int deviceId, int channel, int year) {
    String key = getTfCalenderKey(deviceId, channel, year);
    RecordCalendar tfRc = mRecordCalenderMap.get(key);
    if (tfRc != null) {
      Logger3.info("[VmTfPlayback]requestGetTfRecordCalender() key=" + key + " use cache.");
      liveDataRecordCalender.postValue(tfRc);
      return;
    }

    tfRc = PwSdkManager.getInstance().getAlarmCalendar(deviceId, channel, year);
    if (tfRc != null) {
      mRecordCalenderMap.put(key, tfRc);
      liveDataRecordCalender.postValue(tfRc);
    }
  }

  @WorkerThread
  public synchronized void resume() {
    mPaused = false;
    PwPlayManager.getInstance().resumePlay(mDeviceId);
  }

  public void sendAlarmTimeUpdated(long time) {
    mLiveDataAlarmTimeUpdated.dispatchValue(time);
  }

  /**
   * The stored flag is applied again to any player that setupStreamHandler or loadPlayer creates
   * later.
   */
  public void setAudioEnabled(boolean enabled) {
    Logger3.info("[VmTfPlayback]setAudioEnabled() called with: enabled = [" + enabled + "]");
    mAudioEnabled = enabled;
    PwSdk.PwModuleMedia.setAudioEnable(mDeviceId, enabled);
    mLiveDataAudioEnabled.dispatchValue(enabled);
  }

  public void setChangeToNewDay(boolean b) {
    mChangeToNewDay = b;
  }

  public void setPlayMode(int playMode) {
    mPlayMode = playMode;
  }

  /**
   * An equal speed, compared with Float.compare, is ignored. The new speed is stored before the
   * background SDK call, so the next startPlayback and getRecordFps use it even if that call has
   * not run yet.
   */
  public void setPlaySpeed(float playSpeed) {
    Logger3.info(
        "[VmTfPlayback]setPlaySpeed() input=[" + playSpeed + "],last=[" + mPlaySpeed + "].");
    if (Float.compare(mPlaySpeed, playSpeed) == 0) {
      return;
    }
    mPlaySpeed = playSpeed;
    liveDataPlaySpeed.postValue(playSpeed);
    ThreadExecUtil.executeBackground("setTfPlaySpeed", new Runnable() {
      @Override
      public void run() {
        PwPlayManager.getInstance().setTfPlaybackSpeed(mDeviceId, playSpeed);
      }
    });
  }

  public void setRecordExisted(boolean recordExisted) {
    this.mRecordExisted = recordExisted;
  }

  public void setRecordingTime(long time) {
    mRecordingTime = time;
  }

  public void setSwitchPlayMode(boolean switchPlayMode) {
    mSwitchPlayMode = switchPlayMode;
  }

  public void setWaitRelocateStream(boolean b) {
    if (b) {
      mWaitRelocateStream = SystemClock.elapsedRealtime();
    } else {
      mWaitRelocateStream = 0;
    }
  }

  public void setZoomTimes(float zoomTimes) {
    this.mZoomTimes = zoomTimes;
  }

  /**
   * Rebuilds the player only when it belongs to a different device, skipping the release when none
   * exists (id 0). It then starts at mTime and the current speed, stamps the start for
   * onPlayStopBySdk, and replays ready first frames.
   */
  public synchronized void startPlay() {
    mPlayStarted = true;

    int deviceId = mDeviceId;
    long time = mTime;

    if (deviceId != mSetupedDeviceId) {
      if (mSetupedDeviceId != 0) {
        releaseStreamHandler(mSetupedDeviceId);
      }
      setupStreamHandler(deviceId);
    }
    mPaused = false;
    startPlayback(deviceId, time);

    mLastInitTime = SystemClock.elapsedRealtime();

    liveDataPlayEvent.postValue(new DeviceEvent(deviceId));

    updateStreamState(deviceId);
  }

  /**
   * Stops only the stream; the player stays created, so startPlay for the same device reuses it.
   */
  public synchronized void stopPlay() {
    mPlayStarted = false;
    mPaused = false;
    stopPlayback(mDeviceId);
  }

  /**
   * Returns the paused state after the switch. pause and resume call the SDK while holding this
   * object's lock.
   */
  public boolean switchPauseResume() {
    Logger3.info("[VmTfPlayback]changePausedAndResume() called");
    if (isPaused()) {
      resume();
    } else {
      pause();
    }
    return isPaused();
  }

  /**
   * State 1 resets the recording timer before the new state is dispatched.
   */
  public void updateRecordState(int recordState) {
    if (recordState == 1) {
      mRecordingTime = 0;
    }
    mLiveDataRecordState.dispatchValue(recordState);
  }

  public void updateStreamState(int deviceId) {
    // 对已就绪的每个镜头补发首帧回调
    WorkFlowStream stream = PwPlayManager.getInstance().getStreamState(deviceId);

    // Counts one lens when no device is set. Each ready lens goes through the subscriber's own
    // first-frame path, so the TF state reset and thumbnail capture also happen here.
    int state = stream.getState();
    if (state == 4) {
      PwDeviceBase device = mDevice;
      int lensNum = device != null ? device.getLensNum() : 1;
      for (int i = 0; i < lensNum; i++) {
        if (stream.isReady(i)) {
          Logger3.info("[VmTfPlayback]updateStreamState-onFirstFramePacket() called with: dev = ["
              + deviceId + "], chn = [" + i + "]");
          mMediaSubscriber.onFirstFramePacket(deviceId, i);
        }
      }
    }
  }

  /**
   * Changes the detail of the current state object in place, or of a new one when none exists, and
   * then posts that object.
   */
  public void updateTfStateToLiveData(int detailedState) {
    PwModTfState state = liveDataTfState.getValue();
    if (state == null) {
      state = new PwModTfState();
    }
    state.setDetailState(detailedState);
    liveDataTfState.postValue(state);
  }

  /**
   * 释放解码器
   */
  private synchronized void releaseStreamHandler(int deviceId) {
    // Clears the setup id whatever id was passed, so startPlay will create a player on its next
    // call.
    mSetupedDeviceId = 0;
    PwPlayManager.getInstance().destroyPlayer(deviceId);
  }

  /**
   * Tracks whether stream time has moved to a later calendar day than the selected time, and how
   * many distinct times have arrived on that day. Its fields are written under its own lock but
   * read without it.
   */
  public static class NewDayPlaybackChecker {

    public static final long ONE_DAY_MILLIS = TimeUnit.DAYS.toMillis(1);
    private final Object mObjLock = new Object();
    private long mSelectedTime;
    private long mSelectedDayZeroTime;
    private long mPlayedTime;
    private long mPlayedDayZeroTime;
    private int mPlayedDuration;

    public int getPlayedDuration() {
      return mPlayedDuration;
    }

    public long getPlayedTime() {
      return mPlayedTime;
    }

    /**
     * Compares day-start millis, so a later time on the same day is not a future day.
     */
    public boolean isFutureDay() {
      return mPlayedDayZeroTime > mSelectedDayZeroTime;
    }

    /**
     * Ignores a repeat of the last time, any call before updateSelectedTime, and times earlier
     * than the selection. Selecting 23:59:50 on day D and then receiving 23:59:55 sets day D with
     * a count of 0, because the first call always finds the zeroed day start, and 23:59:56 makes
     * it 1. Receiving 00:00:01 then switches to day D+1 with a count of 0 and makes isFutureDay
     * true.
     */
    public void onReceivePlayTime(long time) {
      if (time == mPlayedTime || mSelectedTime == 0) {
        return;
      }

      if (time < mSelectedTime) {
        return;
      }

      synchronized (mObjLock) {
        mPlayedTime = time;

        // The range is [day start, day start + ONE_DAY_MILLIS), so midnight itself belongs to the
        // next day.
        if ((time >= mPlayedDayZeroTime && time < mPlayedDayZeroTime + ONE_DAY_MILLIS)) {
          mPlayedDuration++;
        } else {
          mPlayedDayZeroTime = CalendarUtils.millisToDayCalendar(time).getTimeInMillis();
          mPlayedDuration = 0;
        }
      }
    }

    /**
     * Zeroing mSelectedTime makes onReceivePlayTime ignore all times until updateSelectedTime is
     * called.
     */
    public void reset() {
      synchronized (mObjLock) {
        mSelectedTime = 0;
        mSelectedDayZeroTime = 0;
        mPlayedTime = 0;
        mPlayedDayZeroTime = 0;
        mPlayedDuration = 0;
      }
    }

    public void updateSelectedTime(long selectedTime) {
      synchronized (mObjLock) {
        mSelectedTime = selectedTime;
        // Stores the selected day's start so isFutureDay can compare it against the played day.
        mSelectedDayZeroTime = CalendarUtils.millisToDayCalendar(selectedTime).getTimeInMillis();
      }
    }
  }
}
