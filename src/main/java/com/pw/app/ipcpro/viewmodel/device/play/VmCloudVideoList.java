/*
 * Drives cloud-recording playback for one device. It builds the day's list of alarm records plus
 * one time-scale entry, plays, pauses and stops cloud video through the SDK player, and detects
 * when the selected files have all played. It also downloads those files segment by segment into a
 * saved recording and builds a month calendar of days that have cloud records. initData must run
 * first to set the device, the day and the cloud order; loadVideoListAsync then fills mDataList on
 * a background thread, and listeners receive copies through liveDataList. SDK events reach two
 * subscribers registered in the constructor and unregistered in onCleared. Time-scale data comes
 * from three HTTP requests, and MsgHandler polls progress on the main looper.
 */
package com.pw.app.ipcpro.viewmodel.device.play;

import app.log2.Logger3;

import app.country.StoragePathUtil;

import app.convert.JsonUtil;

import app.playback.event.FirstFrameEvent;
import app.playback.event.TimeScaleListGetEvent;

import account.http.TimeScaleOperationRequest;
import account.http.HttpPostWebAccountInfo;
import account.http.TimeScalePlanListRequest;
import account.http.TimeScaleProgressRequest;

import app.timeline.item.DividerItem;
import app.timeline.item.RecordItem;
import app.timeline.item.IndexItem;
import app.timeline.item.TimeScalePlanItem;
import app.timeline.item.TimeScaleProgressItem;
import app.timeline.item.LoadMoreItem;
import app.timeline.item.TimeScaleVideoItem;

import app.play.WorkFlowStream;

import threading.ThreadExecUtil;

import app.util.collection.ListUtils;

import app.datetime.CalendarUtils;
import app.datetime.SameDayChecker;

import app.check.BooleanUtil;

import app.log.LogUtil;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import app.calviza.util.callback.ICallback;
import app.calviza.util.callback.ICallbackP1;
import app.calviza.web.wisdomtree.entity.PwTimeScaleProgress;
import app.calviza.web.wisdomtree.entity.PwWebAccountInfo;
import app.calviza.web.wisdomtree.entity.TimeScaleOperation;
import app.calviza.web.wisdomtree.entity.TimeScaleOperationPack;
import app.calviza.web.wisdomtree.entity.TimeScalePlan;
import app.calviza.web.wisdomtree.entity.TimeScalePlanInfo;
import app.calviza.web.wisdomtree.entity.TimeScalePlanPack;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.ipc360home.R;
import com.calviza.lib_common_base.base.config.GlobalBuildConfig;
import com.pw.app.ipcpro.biz.DevicePlayBiz;
import com.pw.app.ipcpro.biz.TimeScaleVideoHelper;
import com.pw.app.ipcpro.helper.AppConfigHelper;
import com.pw.app.ipcpro.helper.PlayPreviewHelper;
import com.pw.app.ipcpro.model.base.biz.BizAlarmPicture;
import com.pw.app.ipcpro.model.dataadapter.DataAdapterAlarmIndex;
import com.pw.app.ipcpro.model.datarepo.RepoManager;
import com.pw.app.ipcpro.model.datarepo.alarm.DataRepoAlarmPicture;
import com.pw.app.ipcpro.stream.PwPlayManager;
import com.pw.app.ipcpro.utils.RandomUtil;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkCb;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.biz.AlarmExtendIndexUtil;
import com.pw.sdk.android.biz.BizAppUtil;
import com.pw.sdk.android.biz.BizFirmwareAbility;
import com.pw.sdk.android.biz.BizTime;
import com.pw.sdk.android.device.DeviceManager;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.player.PwSdkPlayerManager;
import com.pw.sdk.android.saveloader.sp.BizSpConfig;
import com.pw.sdk.pwsdkmodel.jni.CloudOrderInfo;
import com.pw.sdk.pwsdkmodel.jni.RecordCalendar;
import com.pw.sdk.pwsdkmodel.model.PwDevOrder;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;
import com.pw.sdk.pwsdkmodel.model.PwModAlarmIndex;
import com.pw.sdk.pwsdkmodel.model.PwModMultiZoomInfo;
import com.pw.sdk.pwsdkmodel.model.PwModRecordItem;
import com.un.utilax.livedata.LiveDataSetDirect;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class VmCloudVideoList extends AndroidViewModel {

  private static final String TAG = "VmCloudVideoList";
  /**
   * Lock held by the SDK callbacks while they change mFilePlayState, mReadFileCount and
   * mPlayedFileCount, and by the lazy creation of the zoom info; checkOneItemPlayEnd expects its
   * caller to hold it.
   */
  private final Object mObjLock = new Object();
  private int mDeviceId;
  private int mChannelId = 0;
  /**
   * Start time of the current playback, set by changePlaybackTime; startDownload adds 10000 ms per
   * segment to it, and the record calls use it to name the saved file.
   */
  private long mPlaybackTime;
  /**
   * Day and time the list and playback are built for. initData sets it; startPlay() plays from it;
   * the thumbnail file is named after it; updateTimeScaleInList ignores callbacks for any other
   * day.
   */
  private long mTime;
  private PwDeviceBase mPwDevice;
  private PwModMultiZoomInfo mZoomCorrectionInfo;
  private boolean mLandMode;
  /**
   * Set by checkOneItemPlayEnd once the files are done, and cleared by startPlay; while it is
   * true, onStreamTime stops posting stream times.
   */
  private volatile boolean mPlayEnd;
  private volatile boolean mPaused;
  /**
   * Only stored and read through its accessors here.
   */
  private volatile boolean isAutoPlayNextItem = true;
  private boolean isFromAlarm;
  private boolean mPlayWhenStart;
  /**
   * Holds one of the FILE_PLAY_* values: READY when playback starts, START on the first frame, END
   * when checkOneItemPlayEnd sees the counts reach mFileCount.
   */
  private int mFilePlayState = FILE_PLAY_READY;
  private int selectedPosition = 0;
  /**
   * Number of files in the selected item, set by setSelectedPosition. Each file counts as 10000
   * ms, both in getVideoTotalDuration and in the segment offsets of startDownload; it also caps
   * end detection and the download segment count.
   */
  private int mFileCount = 1;

  private final LiveDataSetDirect<Long> mLiveDataOnBackPressed = new LiveDataSetDirect<>();

  public final LiveDataSetDirect<Float> mLiveDataPlaySpeed = new LiveDataSetDirect<>();

  public final LiveDataSetDirect<Long> mLiveDataTime = new LiveDataSetDirect<>();

  public final LiveDataSetDirect<CloudOrderInfo> liveDataCloudOrder
      = new LiveDataSetDirect<>();

  /**
   * Per-day cloud alarm indexes keyed by getCloudIndexKey (device id and day start). The calendar
   * requests add to it, newCloudRecordCalender reads it, and nothing in this class removes
   * entries.
   */
  private final ConcurrentHashMap<String, PwModAlarmIndex> mCloudIndexMap
      = new ConcurrentHashMap<>();

  public final LiveDataSetDirect<RecordCalendar> liveDataRecordCalender
      = new LiveDataSetDirect<>();

  public final LiveDataSetDirect<Boolean> liveDataSupportAiAlarmFilter
      = new LiveDataSetDirect<>();

  /**
   * Last cloud order fetched for each device; accessed while synchronizing on the map itself,
   * because requestCloudOrder writes it from a background thread.
   */
  private SparseArray<CloudOrderInfo> mCloudInfoMap = new SparseArray<>();
  private CloudOrderInfo mCloudInfo = null;

  public final LiveDataSetDirect<Integer> liveDataScaleType = new LiveDataSetDirect<>();
  private int mScaleType = 1;  //定义默认裁剪方式
  public final LiveDataSetDirect<Boolean> liveDataPipEnabled = new LiveDataSetDirect<>();
  private boolean mPipEnabled = true;
  public final LiveDataSetDirect<Boolean> liveDataIsPlaying = new LiveDataSetDirect<>();
  public final LiveDataSetDirect<Boolean> liveDataPlayStateUpdated = new LiveDataSetDirect<>();
  public LiveDataSetDirect<Boolean> liveDataLoaderPlayer = new LiveDataSetDirect<>();

  //time scale item show
  private String mMenuControl = null;
  /**
   * Result of parseTimeScaleAdEnabled. When it is false, the plus-one entries are hidden and the
   * web account count is never requested.
   */
  private boolean mTimeScaleAdEnabled = false;

  //stream time
  private volatile long mStreamFirstFrameTime;
  private final LiveDataSetDirect<Long> mLiveDataStreamTime = new LiveDataSetDirect<>();
  private final LiveDataSetDirect<Long> mLiveDataThumbnailCapture = new LiveDataSetDirect<>();
  /**
   * Set by initData so the first frame of the new playback writes one thumbnail; cleared when the
   * file already exists or the capture succeeds.
   */
  private volatile boolean mNeedThumbnailCapture;
  private LiveDataSetDirect<Boolean> mLiveDataAudioEnabled = new LiveDataSetDirect<>();
  private final LiveDataSetDirect<RecordState> mLiveDataRecordState = new LiveDataSetDirect<>();
  public final LiveDataSetDirect<Integer> liveDataFilePlayComplete = new LiveDataSetDirect<>();
  public final LiveDataSetDirect<FirstFrameEvent> liveDataFirstFrame = new LiveDataSetDirect<>();
  /**
   * True between startPlay and stopPlay or the private stopPlayback; changePlaybackTime and
   * download check it before stopping the stream.
   */
  private volatile boolean mInPlaying;

  /**
   * True while downloading segments. It changes what onCloudFileFinished does: it starts the next
   * segment instead of counting a played file.
   */
  private volatile boolean isDownloading;
  /**
   * Set by cancelRecord; onCloudFileFinished checks it at the next segment end, so cancelling
   * takes effect only then.
   */
  private volatile boolean mCancelDownload;
  private boolean mNeedRefreshTimeScale;

  public static final int FILE_PLAY_READY = 0; //文件没开始播
  public static final int FILE_PLAY_START = 1; //有一个文播开始播
  public static final int FILE_PLAY_END = 2;  //所有文件播放结束
  public static final int MSG_QUERY_PROGRESS = 1;
  /**
   * Current list shown to the UI. Writers synchronize on it, and posts always send a copy so
   * observers never see later changes.
   */
  private final List<MultiItemEntity> mDataList = new ArrayList<>();
  public final LiveDataSetDirect<List<MultiItemEntity>> liveDataList
      = new LiveDataSetDirect<>();
  public final LiveDataSetDirect<PwDevOrder> liveDataDevOrder = new LiveDataSetDirect<>();

  /**
   * Receives media events for every device; each handler drops events whose device id is not
   * mDeviceId.
   */
  private final PwSdkCb.PwMediaSubscriber mMediaSubscriber = new PwSdkCb.EmptyMediaSubscriber() {
    @Override public void onFirstFramePacket(int deviceId, int chn) {
      Logger3.debug("[VmCloudVideoList]PwMediaSubscriber - onFirstFramePacket() deviceId = ["
          + deviceId + "], channelId = [" + chn + "]");
      super.onFirstFramePacket(deviceId, chn);
      // Only the first frame after READY resets the counters and moves to START. Counting
      // therefore starts fresh for each playback, and later first frames on other channels leave
      // the counters alone.
      if (deviceId == mDeviceId) {
        synchronized (mObjLock) {
          if (mFilePlayState == VmCloudVideoList.FILE_PLAY_READY) {
            mReadFileCount = 0;
            mPlayedFileCount = 0;
            mFilePlayState = VmCloudVideoList.FILE_PLAY_START;
          }
        }
        // isLensStreamGet reports a channel ready only while the flow state is 4 and the channel
        // has been marked here.
        mFlowStream.setState(4);
        mFlowStream.markReady(chn);
        liveDataFirstFrame.postValue(new FirstFrameEvent(deviceId, chn));
        if (mNeedThumbnailCapture) {
          String userName = AppClient.getInstance().getUserName();
          long time = mTime;
          // With no time set there is no file name to use, so no capture is attempted and the flag
          // stays set.
          if (time > 0) {
            String file = StoragePathUtil.getAlarmThumbnailFile(getApplication(), userName, deviceId, time);
            if (FileUtils.isFileExists(file)) {
              Logger3.debug("[VmCloudVideoList]PwMediaSubscriber - onFirstFramePacket: capture skip. file=["
                  + file + "] already exists.");
              mNeedThumbnailCapture = false;
              return;
            }
            // Captures from channel 0 into the per-user, per-device, per-time file. On failure the
            // flag stays set, so the next first frame tries again.
            boolean snapshot = PwSdk.PwModuleMedia.capture(deviceId, 0, file, true);
            Logger3.debug("[VmCloudVideoList]PwMediaSubscriber - onFirstFramePacket: capture=["
                + file + "] " + (snapshot ? "success" : "fail"));
            if (snapshot) {
              mNeedThumbnailCapture = false;
              // Dispatches the time rather than the path so observers can rebuild the file name
              // through StoragePathUtil.
              mLiveDataThumbnailCapture.dispatchValue(time);
            }
          }

        }

      }

    }

    // Reports playback time. It also drives end detection, because the end check runs here for
    // syncId 0 as well as in onFilePlayEnd.
    @Override public void onStreamTime(int deviceId, int channelId, int syncId, long time) {
      super.onStreamTime(deviceId, channelId, syncId, time);

      if (mDeviceId == deviceId) {
        if (syncId == 0) {
          synchronized (mObjLock) {
            checkOneItemPlayEnd(deviceId);
          }
        }

        if (mPlayEnd) {
          Logger3.debug("[VmCloudVideoList]PwMediaSubscriber - onStreamTime() dev = ["
              + deviceId + "], chn = [" + channelId + "], syncId = ["
              + syncId + "], time = [" + time + "] play end.");
          return;
        }

        // 某些时候可能会获取到较早的时间戳，保留最小值
        if (mStreamFirstFrameTime == 0 || mStreamFirstFrameTime > time) {
          mStreamFirstFrameTime = time;
        }
        mLiveDataStreamTime.postValue(time);
      }
    }
  };
  /**
   * Count of onFilePlayEnd events for mChannelId since the last first frame.
   */
  private int mPlayedFileCount = 0;
  /**
   * Count of cloud files finished while not downloading; either counter reaching mFileCount ends
   * playback.
   */
  private int mReadFileCount = 0;
  /**
   * Three flags indexed by PEOPLE_INDEX, CAR_INDEX and ANIMAL_INDEX; null until getAlarmFilters or
   * setAlarmFilters runs.
   */
  private boolean[] mAlarmFilters;
  /**
   * Last index loaded for mTime, kept so that setAlarmFilters can refilter without reloading it.
   */
  private PwModAlarmIndex mAlarmIndex;
  /**
   * Delay between time-scale progress polls, 20 seconds.
   */
  public static final long QUERY_DELAY = 20 * 1000;
  /**
   * Failed and successful download segments; their sum is the index of the next segment to fetch.
   */
  private int mFailedSegCount = 0;
  private int mSuccessSegCount = 0;
  /**
   * Receives cloud-file events. During a download, each finished segment moves the download on;
   * otherwise the events feed end-of-playback counting.
   */
  private PwSdkCb.PwMediaFileSubscriber mMediaFileSubscriber = new PwSdkCb.PwMediaFileSubscriber() {
    @Override public void onCloudFileFinished(int deviceId) {
      Logger3.debug("[VmCloudVideoList]onCloudFileFinished dev=[" + deviceId + "].");
      // Outside a download, a finished file is only counted; the end check picks it up on the next
      // onStreamTime with syncId 0.
      if (!isDownloading) {
        synchronized (mObjLock) {
          mReadFileCount++;
        }
        return;
      }
      Logger3.infoFormat("[%s]onCloudFileFinished() isDownloading=%b, mCancelDownload=%b", TAG, isDownloading, mCancelDownload);
      if (mCancelDownload) {
        stopRecordAndRestartPlay(mDeviceId);
        return;
      }

      // A device id of -1 marks a segment that failed, and it still counts toward the total.
      // Example: with mSegCount 3, after two callbacks the index is 2 and segment 2 starts; after
      // the third, the index is 3, so recording stops and playback restarts.
      if (deviceId == -1) {
        mFailedSegCount++;
      } else {
        mSuccessSegCount++;
      }

      int index = mFailedSegCount + mSuccessSegCount;

      // stop current playback
      stopPlayback(mDeviceId);

      Logger3.infoFormat("[%s]download cloud %s: dev=%d cur=%d total=%d,failed=%d", TAG,
          deviceId == -1 ? "failed" : "success", mDeviceId, index, mSegCount, mFailedSegCount);

      if (index >= mSegCount) {
        stopRecord();
        finishDownload();
      } else {
        //download next segment
        startDownload(index);
      }
    }

    @Override public void onFilePlayEnd(int deviceId, int channelId) {
      Logger3.debug("[VmCloudVideoList]onFilePlayEnd()"
          + " deviceId = [" + deviceId + "], channelId = [" + channelId + "]");
      if (deviceId != mDeviceId)
        return;
      synchronized (mObjLock) {
        if (mFilePlayState == VmCloudVideoList.FILE_PLAY_START) {
          // File ends on other channels still run the end check but do not raise the count.
          if (channelId == mChannelId)
          {
            mPlayedFileCount++;
          }
          checkOneItemPlayEnd(deviceId);
        }
      }
    }
  };
  /**
   * Day start mapped to TRUE while an operation request for that day is in flight;
   * requestTimeScaleOperation skips duplicate requests, and onFinish removes the entry.
   */
  final ConcurrentHashMap<Long, Boolean> mTimeScaleRequestMap = new ConcurrentHashMap<>();
  public final LiveDataSetDirect<TimeScaleListGetEvent> liveDataDayTimeScaleGet =
      new LiveDataSetDirect<>();
  /**
   * Latest operation pack per day start, read by getTimeScalePack and createTimeScaleItem.
   */
  final ConcurrentHashMap<Long, TimeScaleOperationPack> mTimeScaleMap = new ConcurrentHashMap<>();
  /**
   * Latest progress per operation id, filled by the one-off query after an operation request and
   * by the polling in updateTimeScaleProgress.
   */
  final ConcurrentHashMap<String, PwTimeScaleProgress> mTimeScaleProgressMap =
      new ConcurrentHashMap<>();
  /**
   * The time-scale item currently inserted in mDataList; kept so updateTimeScaleInList can remove
   * exactly that instance before inserting a new one.
   */
  private MultiItemEntity mTimeScaleItemData = null;
  MsgHandler mMsgHandler;
  /**
   * One shared divider instance, appended after the time-scale item when there is at most one
   * other item, so that remove() can find it again.
   */
  private DividerItem mItemCloudVideoEmpty = new DividerItem();
  /**
   * While true and no account info is cached yet, createTimeScaleItem returns null instead of a
   * placeholder item.
   */
  private volatile boolean mWebAccountRequesting = false;
  private volatile boolean mTimeScalePlanRequesting = false;
  private PwWebAccountInfo mWebAccountInfo = null;
  private TimeScalePlanPack mTimeScalePlanPack = null;
  /**
   * True when the device reports time-scale ability 1; every time-scale request and item depends
   * on it.
   */
  private boolean mSupportAbilityTimeScale = false;
  @NonNull public PlayPreviewHelper previewHelper = new PlayPreviewHelper();

  /**
   * Record progress posted to observers. The states set here are 2 when recording starts, 3 when a
   * download finishes with a toast, and 1 after a record is stopped early or a download is
   * cancelled.
   */
  public static class RecordState {
    public int state;
    public boolean showToast;
    public String toastInfo;

    @Override public String toString() {
      return "RecordState{"
          + "state=" + state
          + ", showToast=" + showToast
          + ", toastInfo='" + toastInfo + '\''
          + '}';
    }
  }

  /**
   * Registers both subscribers; onCleared unregisters them. The handler is bound to the main
   * looper, so progress polling runs on the main thread.
   */
  public VmCloudVideoList(@NonNull Application application) {
    super(application);
    PwSdk.PwModuleSubscriber.registerMediaSubscriber(mMediaSubscriber);
    PwSdk.PwModuleSubscriber.registerMediaFileSubscriber(mMediaFileSubscriber);
    mMsgHandler = new MsgHandler(Looper.getMainLooper(), this);
  }

  /**
   * Stream state shared with the view. This class sets 1 in startPlay, 4 on the first frame and 11
   * when playback stops.
   */
  private final WorkFlowStream mFlowStream = new WorkFlowStream();

  /**
   * 检查云录播视频播放是否结束
   */
  private void checkOneItemPlayEnd(int deviceId) {
    Logger3.debug("[VmCloudVideoList]checkOneItemPlayEnd() dev=[" + deviceId
        + "],filePlayState=[" + mFilePlayState
        + "],played=[" + mPlayedFileCount
        + "],read=[" + mReadFileCount
        + "],fileCount=[" + mFileCount +"].");
    if (mFilePlayState == VmCloudVideoList.FILE_PLAY_START
        && (mPlayedFileCount >= mFileCount
        || mReadFileCount >= mFileCount)) {
      mFilePlayState = VmCloudVideoList.FILE_PLAY_END;
      mPlayEnd = true;
      liveDataFilePlayComplete.postValue(deviceId);
    }
  }

  /**
   * Clears the download flag before playback restarts, so the files finished during that playback
   * count toward end detection again.
   */
  private void finishDownload() {
    isDownloading = false;
    startPlay();
  }

  @NonNull private String getCloudIndexKey(int deviceId, long timeMs) {
    return deviceId + "_" + timeMs;
  }

  /**
   * Needs mPwDevice from initData for the MAC; the date string is null when the requested time is
   * not positive.
   */
  private HashMap<String, Object> getRequestOptions(String dateString, int type) {
    final AppClient client = AppClient.getInstance();
    String userServerIp = client.getUserServerName();
    int userId = client.getUserId();
    return TimeScaleOperationRequest.buildParams(
        userId, userServerIp, mDeviceId, mPwDevice.getMac(), dateString);
  }

  /**
   * 是否开启AD配置逻辑
   */
  private boolean parseTimeScaleAdEnabled(String menuControl) {
    if (TextUtils.isEmpty(menuControl)) {
      Logger3.debug("[VmCloudVideoList]parseTimeScaleAdEnabled() menuControl["
          + menuControl + "]empty.");
      return false;
    }

    JSONObject jsonObject = JsonUtil.parseJsonObject(menuControl);
    if (jsonObject == null) {
      Logger3.debug("[VmCloudVideoList]parseTimeScaleAdEnabled() menuControl["
          + menuControl + "] not json.");
      return false;
    }
    JSONObject configObj = jsonObject.optJSONObject("video_concentration");
    if (configObj == null) {
      Logger3.debug("[VmCloudVideoList]parseTimeScaleAdEnabled() menuControl["
          + menuControl + "] not config video_concentration.");
      return false;
    }
    String state = configObj.optString("state");
    Logger3.debug("[VmCloudVideoList]parseTimeScaleAdEnabled() video_concentration = ["
        + configObj + "].");
    if (!Objects.equals(state, "enable")) {
      return false;
    }
    JSONObject support_app = configObj.optJSONObject("support_app");
    if (support_app == null) {
      return false;
    }

    boolean cnUser = AppClient.getInstance().isSdkConnectToCn();
    String appRegionCode = cnUser ? "cn" : "en";

    String appVerKey = GlobalBuildConfig.getAppVersionCode() + "_" + appRegionCode;
    int channel = BizAppUtil.versionToInt(GlobalBuildConfig.getChannel());
    int supportApp = support_app.optInt(appVerKey);
    boolean versionSupport = channel >= supportApp;
    double dialogProbability = configObj.optDouble("dialog_probability", 0.0);
    boolean probabilitySupport = versionSupport &&
        (dialogProbability >= 1.0
            || (!(dialogProbability <= 0.0) && RandomUtil.nextRandomInt(0, 100) <= 100.0 * dialogProbability));

    boolean show = versionSupport && probabilitySupport;
    Logger3.debug("[VmCloudVideoList]parseTimeScaleAdEnabled() verKey = [" + appVerKey
        + "], value=[" + supportApp
        + "], verSupport=[" + versionSupport
        + "], probability=[" + dialogProbability
        + "],probabilitySupport=[" + probabilitySupport + "].");
    return show;
  }

  /**
   * Uses only the first plan in the pack. Any exception is logged; if Gson parsed the plan but
   * gmtoff was not a number, the parsed info is still returned without its offset.
   */
  private TimeScalePlanInfo parseTimeScalePlanInfo(TimeScalePlanPack pack) {
    if (pack == null) {
      return null;
    }
    TimeScalePlanInfo planInfo = null;
    List<TimeScalePlan> list = pack.getList();
    TimeScalePlan timeScalePlan = ListUtils.getOrNull(list, 0);
    if (timeScalePlan == null) {
      return null;
    }

    String planInfoStr = timeScalePlan.getPlanInfo();
    String gmtOffStr = timeScalePlan.getGmtoff();

    try {
      planInfo = GsonUtils.fromJson(planInfoStr, TimeScalePlanInfo.class);
      planInfo.setGmtOff(Integer.parseInt(gmtOffStr));
    } catch (Exception e) {
      Logger3.errorWithTrace("[VmCloudVideoList]parseTimeScalePlanInfo() " +
          "parse fail, info = [" + planInfoStr + "], gmtOff=[" + gmtOffStr + "]", e);
    }

    return planInfo;
  }

  /**
   * Callers hold the mDataList lock. Records are filtered by the AI mask, combined, timed from
   * their first index, and then the time-scale item is placed. With five records the list becomes
   * r0, item, r1 to r4; with one record it is r0, item, divider; with none it is item, divider.
   * Land mode shows no item.
   */
  private void refreshDataList(PwModAlarmIndex index, boolean[] mAlarmFilters) {
    List<MultiItemEntity> modelList;
    int count = 0;
    if (index == null) {
      Logger3.debug("[VmCloudVideoList]refreshDataList() index is null.");
      modelList = new ArrayList<>();
    } else {
      final byte filterMask = convertFilterToMask(mAlarmFilters);
      final PwModAlarmIndex newIndex
          = AlarmExtendIndexUtil.filterCloudAiAlarmIndex(index, filterMask);
      List<PwModRecordItem> newList
          = AlarmExtendIndexUtil.toDefaultCombindRecordList(newIndex);
      count = newList.size();
      Logger3.debug("[VmCloudVideoList]refreshDataList new size=" + count);
      modelList = DataAdapterAlarmIndex.toRecordModel(newList);
      Logger3.debug("[VmCloudVideoList]refreshDataList model size=" + ListUtils.sizeOrZero(modelList));
      for (MultiItemEntity item : modelList) {
        // Items of type 1 are the record entries, so the cast to RecordItem holds for them.
        if (item.getItemType() == 1) {
          RecordItem recordItem = (RecordItem) item;
          PwModRecordItem recordModel = recordItem.getRecord();
          int firstIndex = recordModel.getFirstIndex();
          recordItem.setTimeMs(DataAdapterAlarmIndex.formatIndexDateMilli(mTime, firstIndex));
        }
      }
    }

    // The plus-one entry is hidden when the promotion is off or the filter left no records.
    boolean plusOneHidden = !mTimeScaleAdEnabled || count <= 0;
    MultiItemEntity timeScaleItem = createTimeScaleItem(mTime, plusOneHidden);
    mDataList.clear();
    mDataList.addAll(modelList);
    if (isLandMode()) {
      mTimeScaleItemData = null;
    } else if (timeScaleItem != null) {
      if (modelList.size() > 1) {
        mDataList.add(1, timeScaleItem);
      } else {
        mDataList.add(timeScaleItem);
        mDataList.add(mItemCloudVideoEmpty);
      }
      mTimeScaleItemData = timeScaleItem;
    } else {
      mTimeScaleItemData = null;
    }
    liveDataList.postValue(new ArrayList<>(mDataList));
  }

  /**
   * A check of true forces a refetch; otherwise the request runs only when nothing is cached. A
   * null reply keeps the old info but still clears the in-flight flag.
   */
  private void requestTimeScaleCount(final int userId, boolean check) {
    if (check || mWebAccountInfo == null) {
      mWebAccountRequesting = true;
      new HttpPostWebAccountInfo(userId).requestAccountInfo(
          new ICallback<PwWebAccountInfo>() {
            @Override public void onCallback(PwWebAccountInfo data, int code, String msg, Object obj) {
              Logger3.debug("[VmCloudVideoList]requestTimeScaleCount onCallback data = ["
                  + data
                  + "], code = [" + code + "], msg = [" + msg + "], obj = [" + obj + "]");
              mWebAccountRequesting = false;
              if (data != null) {
                mWebAccountInfo = data;
                updateTimeScaleInList(mTime);
              }
            }
          });
    }
  }

  /**
   * Rebuilds only the time-scale entry, with the same placement rules as refreshDataList, but
   * counts whatever items remain after removing the old entry and the divider. Calls for a day
   * other than mTime are ignored, because their callbacks may arrive after the day has changed.
   */
  final void updateTimeScaleInList(long timeMs) {
    if (!CalendarUtils.isSameDay(mTime, timeMs)) {
      Logger3.debug("[VmCloudVideoList]updateTimeScaleInList() startTimeMs = ["
          + timeMs + "] not sameDay.");
      return;
    }
    Logger3.debug("[VmCloudVideoList]updateTimeScaleInList() startTimeMs = ["
        + timeMs + "].");
    final boolean landMode = isLandMode();
    synchronized (mDataList) {
      // In land mode with no entry present, there is nothing to remove and the list need not be
      // posted.
      if (mTimeScaleItemData == null && landMode) {
        return;
      }
      if (mTimeScaleItemData != null) {
        mDataList.remove(mTimeScaleItemData);
      }
      mDataList.remove(mItemCloudVideoEmpty);
      if (landMode) {
        mTimeScaleItemData = null;
      } else {
        int currentNormalItemCount = mDataList.size();
        boolean plusOneHidden = !mTimeScaleAdEnabled || currentNormalItemCount <= 0;
        MultiItemEntity timeScaleItem = createTimeScaleItem(mTime, plusOneHidden);
        if (timeScaleItem != null) {
          if (currentNormalItemCount > 1) {
            mDataList.add(1, timeScaleItem);
          } else {
            mDataList.add(timeScaleItem);
            mDataList.add(mItemCloudVideoEmpty);
          }
          mTimeScaleItemData = timeScaleItem;
        } else {
          mTimeScaleItemData = null;
        }
      }
      liveDataList.postValue(new ArrayList<>(mDataList));
    }
  }

  /**
   * Same caching rule as requestTimeScaleCount. The stored plan is used only for today's entry in
   * createTimeScaleItem.
   */
  private void requestTimeScalePlanList(boolean check) {
    if (check || mTimeScalePlanPack == null) {
      mTimeScalePlanRequesting = true;
      new TimeScalePlanListRequest(mDeviceId).requestTimeScalePlanList(
          new ICallback<TimeScalePlanPack>() {
            @Override
            public void onCallback(TimeScalePlanPack data, int code, String msg, Object obj) {
              Logger3.debug("[VmCloudVideoList]requestTimeScalePlanList onCallback data = ["
                  + data
                  + "], code = [" + code + "], msg = [" + msg + "], obj = [" + obj + "]");
              mTimeScalePlanRequesting = false;
              if (data != null) {
                mTimeScalePlanPack = data;
                updateTimeScaleInList(mTime);
              }
            }
          });
    }
  }

  /**
   * Requests each day at most once at a time, keyed by day start; a non-positive time sends a null
   * date and stores nothing. When the reply has an operation in state 0 or 1, its progress is
   * fetched once before onFinish; otherwise onFinish runs directly.
   */
  private void requestTimeScaleOperation(final long timeMs, int highlightState) {
    final long dayTimeInMs = CalendarUtils.millisToDayCalendar(timeMs).getTimeInMillis();
    String dateTime = null;
    if (timeMs > 0) {
      if (BooleanUtil.isTrue(mTimeScaleRequestMap.get(dayTimeInMs))) {
        return;
      }
      dateTime = CalendarUtils.formatDateTime(dayTimeInMs);
      mTimeScaleRequestMap.put(dayTimeInMs, Boolean.TRUE);
    }

    final HashMap<String, Object> params = getRequestOptions(dateTime, highlightState);

    new TimeScaleOperationRequest(params)
        .requestTimeScaleOperation(new ICallback<TimeScaleOperationPack>() {
          @Override public void onCallback(TimeScaleOperationPack data, int code, String msg,
                                           Object obj) {
            Logger3.debug("[VmCloudVideoList]requestTimeScaleOperation onCallback()"
                + " data = [" + data + "]"
                + ", code = [" + code
                + "], msg = [" + msg
                + "], obj = [" + obj + "]");
            TimeScaleOperation operationProgress = null;
            if (data != null && timeMs > 0) {
              mTimeScaleMap.put(dayTimeInMs, data);
              operationProgress = findTimeScaleInProgress(data);
            }

            if (operationProgress != null) {
              String operationId = operationProgress.getId();
              new TimeScaleProgressRequest(operationId).queryProgress(
                  (pwTimeScaleProgress, code1, msg1, obj1) -> {
                    Logger3.debug("[VmCloudVideoList]HttpPostTimeScaleProgress() callback"
                        + " data = [" + pwTimeScaleProgress + "]"
                        + ", code = [" + code1
                        + "], msg = [" + msg1
                        + "], obj = [" + obj1 + "]");
                    if (pwTimeScaleProgress != null) {
                      mTimeScaleProgressMap.put(operationId, pwTimeScaleProgress);
                    }

                    onFinish(data, operationId);
                  });
            } else {
              onFinish(data, null);
            }
          }

          // Frees the day for new requests, then starts or cancels polling: queryProgressDelay
          // removes pending messages first, so a null id stops polling. It then rebuilds the entry
          // and reports whether the request returned data.
          private void onFinish(TimeScaleOperationPack data, @Nullable String operationId) {
            mTimeScaleRequestMap.remove(dayTimeInMs);
            mMsgHandler.queryProgressDelay(operationId, QUERY_DELAY);
            if (timeMs > 0) {
              updateTimeScaleInList(timeMs);
              final boolean success = data != null;
              TimeScaleListGetEvent event = new TimeScaleListGetEvent(timeMs, success);
              liveDataDayTimeScaleGet.postValue(event);
            }
          }
        });
  }

  public void setDeviceId(int mDeviceId) {
    this.mDeviceId = mDeviceId;
  }

  public int getDeviceId() {
    return mDeviceId;
  }

  /**
   * Vertical or rotatable devices are played at 90 degrees; a missing device gets 0.
   */
  public int getDisplayAngle() {
    if (mPwDevice == null) {
      return 0;
    }

    if (mPwDevice.isVer() || mPwDevice.isSupportRotate()) {
      return 90;
    } else {
      return 0;
    }
  }

  public int getChannelId() {
    return mChannelId;
  }


  public long getPlaybackTime() {
    return mPlaybackTime;
  }

  @NonNull public WorkFlowStream getFlowStream() {
    return mFlowStream;
  }

  public boolean isLensStreamGet(int channelId) {
    if (mFlowStream.getState() == 4) {
      return mFlowStream.isReady(channelId);
    } else {
      return false;
    }
  }

  public void setTime(long time) {
    this.mTime = time;
  }

  public long getTime() {
    return mTime;
  }

  public int getFileCount() {
    return mFileCount;
  }

  /**
   * Total length in milliseconds, at 10000 ms per file; for example, three files give 30000.
   */
  public int getVideoTotalDuration() {
    return mFileCount * 10000;
  }

  public boolean isPlayEnd() {
    return mPlayEnd;
  }

  public boolean isPaused() {
    return mPaused;
  }

  public int getFilePlayState() {
    return mFilePlayState;
  }

  public void setFromAlarm(boolean isFromAlarm) {
    this.isFromAlarm = isFromAlarm;
    Logger3.debug("VmCloudVideoList[cloudPlayback] setFromAlarm - isFromAlarm=" + isFromAlarm
        + ", mPlayWhenStart=" + mPlayWhenStart);
  }

  public void setPlayWhenStart(boolean playWhenStart) {
    this.mPlayWhenStart = playWhenStart;
  }

  public boolean isPlayWhenStart() {
    return mPlayWhenStart;
  }

  public int getScaleType() {
    return mScaleType;
  }

  public boolean isUnitEnabled() {
    int mode = previewHelper.getCurrentPreviewMode();
    return mode == 1;
  }

  public boolean isPipEnabled() {
    return mPipEnabled;
  }

  /**
   * Also sets mFileCount, which controls when playback is considered finished and how many
   * segments a download fetches.
   */
  public void setSelectedPosition(int position, int mFileCount) {
    selectedPosition = position;
    this.mFileCount = mFileCount;
    Logger3.debug(TAG + " setSelectedPosition - selectedPosition: "
        + selectedPosition + " dataList size: " + mDataList.size() + " mFileCount: " + this.mFileCount);
  }

  public int getSelectedPosition() {
    Logger3.debug(TAG + " getSelectedPosition - selectedPosition: "
        + selectedPosition + " dataList size: " + mDataList.size());
    return selectedPosition;
  }

  /**
   * Rebuilds the time-scale entry, because land mode never shows one; nothing happens while the
   * list is empty.
   */
  public void setLandMode(boolean landMode) {
    Logger3.debug("[VmCloudVideoList]setLandMode() landMode = [" + landMode + "]");
    mLandMode = landMode;

    if (!ListUtils.isNullOrEmpty(mDataList)) {
      updateTimeScaleInList(mTime);
    }
  }

  public boolean isLandMode() {
    return mLandMode;
  }

  public void setNeedRefreshTimeScale(boolean needRefreshTimeScale) {
    this.mNeedRefreshTimeScale = needRefreshTimeScale;
  }

  public boolean isNeedRefreshTimeScale() {
    return mNeedRefreshTimeScale;
  }

  public PwDeviceBase getDevice() {
    return mPwDevice;
  }

  public PwDeviceBase getDeviceInfo(int deviceId) {
    return DeviceManager.getDataSource().getDevice(deviceId);
  }

  public String getDeviceName() {
    PwDeviceBase device = DeviceManager.getDataSource()
        .getDevice(mDeviceId);
    if (device == null) {
      return null;
    }
    return device.getDeviceName();
  }

  /**
   * Double-checked creation under mObjLock, so concurrent first calls share one default instance.
   */
  public PwModMultiZoomInfo getDevZoomCorrectionInfo() {
    if (mZoomCorrectionInfo == null) {
      synchronized (mObjLock) {
        if (mZoomCorrectionInfo == null) {
          mZoomCorrectionInfo = new PwModMultiZoomInfo();
          mZoomCorrectionInfo.setDefault();
        }
      }
    }
    return mZoomCorrectionInfo;
  }

  /**
   * 是否需要用深色方案
   */
  public boolean isDark(PwDeviceBase pwDevice) {
    if (pwDevice == null) {
      return false;
    }

    boolean supportGunBall = pwDevice.isSupportGunBall();
    if (supportGunBall) {
      return false;
    } else {
      return pwDevice.isVer() || pwDevice.isSupportRotate() || pwDevice.isSupportFishEye();
    }

  }

  public boolean isVerDevice(PwDeviceBase device) {
    if (device == null) {
      return false;
    }
    return device.isVer();
  }

  /**
   * 是否在播放状态
   */
  public boolean isInPlaying() {
    return mInPlaying;
  }

  public boolean isDownloading() {
    return isDownloading;
  }

  public boolean isPlayingSameDayAsDate() {
    return CalendarUtils.isSameDay(mTime, mPlaybackTime);
  }

  /**
   * Returns false only when the device is null. It resets per-day state, turns audio on unless it
   * was set off, then takes the cloud order from the map or the SDK cache and refreshes it in the
   * background. After that it starts the time-scale requests and the menu-config fetch when
   * needed, and posts the device order from cache, with a background lookup in DDB and then the
   * cache when the first cache read is empty.
   */
  public boolean initData(PwDeviceBase mPwDevice, long time) {
    if (mPwDevice == null) {
      Logger3.error("[VmCloudVideoList]initData() dev is null.");
      return false;
    }
    final int devIdInCameraList = mPwDevice.getDeviceId();
    this.mPwDevice = mPwDevice;
    mDeviceId = devIdInCameraList;
    previewHelper.setDevice(mPwDevice);

    Logger3.debug("[VmCloudVideoList][cloudPlayback]initData() dev = [" + devIdInCameraList
        + "], time = [" + time + "], time str = [" + CalendarUtils.formatDateTime(time)
        + "]");
    mTime = time;
    mNeedThumbnailCapture = true;

    Boolean audioEnabled = isAudioEnabled();
    setAudioEnabled(audioEnabled == null || audioEnabled);
    liveDataPipEnabled.postValue(mPipEnabled);
    liveDataScaleType.postValue(mScaleType);
    final boolean supportAiFilter = BizFirmwareAbility.isSupportAIAlarmFilter(mPwDevice);
    liveDataSupportAiAlarmFilter.postValue(supportAiFilter);

    if (GlobalBuildConfig.testMode) {
      DataRepoAlarmPicture.refreshAlarmPictureIndex(devIdInCameraList, time, false);
    }

    // The order found here may be stale; requestCloudOrder later replaces mCloudInfo for the
    // current device.
    synchronized (mCloudInfoMap) {
      mCloudInfo = mCloudInfoMap.get(devIdInCameraList);
    }
    if (mCloudInfo == null) {
      mCloudInfo = PwSdkManager.getInstance().getCloudOrderFromCache(devIdInCameraList);
    }
    requestCloudOrder(devIdInCameraList);
    final boolean validDay = isValidDay(mCloudInfo, mTime);

    final int ability = mPwDevice.getSupportAbilityTimeScale();
    mSupportAbilityTimeScale = ability == 1;
    final String menuControl = AppConfigHelper.getMenuConfigSpKey();
    // Parses only when the config text has changed, so the random draw inside
    // parseTimeScaleAdEnabled is not redone on every initData with the same config.
    if (!TextUtils.equals(menuControl, mMenuControl)) {
      mMenuControl = menuControl;
      mTimeScaleAdEnabled = parseTimeScaleAdEnabled(menuControl);
    }

    // With no config cached, it is fetched asynchronously; the list is rebuilt only if the parsed
    // result differs from the current one.
    if (TextUtils.isEmpty(mMenuControl)) {
      AppConfigHelper.requestAppCustomMenuConfigAsync(new ICallbackP1<String>() {
        @Override public void onCallback(String data) {
          if (data != null) {
            mMenuControl = data;
            boolean timeScaleAdEnabled = parseTimeScaleAdEnabled(data);
            if (timeScaleAdEnabled != mTimeScaleAdEnabled) {
              mTimeScaleAdEnabled = timeScaleAdEnabled;
              updateTimeScaleInList(mTime);
            }
          }
        }
      });
    }

    Logger3.debug("[VmCloudVideoList]initData()"
        + " supportAbilityTimeScale=[" + ability + "]"
        + ", TimeScaleAdEnabled=[" + mTimeScaleAdEnabled + "]"
        + ", cloud date valid=[" + validDay + "].");
    if (mSupportAbilityTimeScale) {
      if (mTimeScaleAdEnabled) {
        requestTimeScaleCount(mUserId, false);
      }
      requestTimeScaleOperation(mTime, 1);
      requestTimeScalePlanList(false);
    }

    final int deviceId = devIdInCameraList;
    PwDevOrder devOrderInCache = PwSdkManager.getInstance().getDevOrderFromCache(deviceId);
    liveDataDevOrder.postValue(devOrderInCache);
    if (devOrderInCache == null) {
      ThreadExecUtil.executeBackground("InitData-DevOrder", new Runnable() {
        @Override
        public void run() {
          PwDevOrder order = PwSdkManager.getInstance().getDevOrderFromDDB(deviceId);
          if (order == null) {
            order = PwSdkManager.getInstance().getDevOrderFromCache(deviceId);
          }
          liveDataDevOrder.postValue(order);
          Logger3.debug("[VmCloudVideoList]initData getDevOrder=["+order +"].");
        }
      });
    }
    return true;
  }

  /**
   * 用于云录播回放
   */
  public List<RecordItem> findAlarmPictureItemList(BizAlarmPicture picture) {
    long createTime = picture.getCreateTime();
    int deviceId = picture.getDeviceId();
    if (deviceId != mDeviceId) {
      return null;
    }
    if (!SameDayChecker.isSameDay(mTime, createTime)) {
      return null;
    }
    List<RecordItem> resultList = new ArrayList<>();
    synchronized (mDataList) {
      List<MultiItemEntity> cpList = new ArrayList<>(mDataList);
      for (MultiItemEntity item : cpList) {
        if (!(item instanceof RecordItem)) {
          continue;
        }
        RecordItem recordItem = (RecordItem) item;
        PwModRecordItem record = recordItem.getRecord();
        if (record == null) {
          continue;
        }
        int firstIndex = record.getFirstIndex();
        firstIndex = firstIndex / 6 * 6;
        long indexTime = DataAdapterAlarmIndex.formatIndexDateMilli(mTime, firstIndex);
        if (indexTime == createTime) {
          resultList.add(recordItem);
        }
      }
    }
    return resultList;
  }

  /**
   * Days outside the order window skip the server call and build an empty record list, which may
   * still show the time-scale entry.
   */
  public void loadVideoListAsync() {
    ThreadExecUtil.executeBackground("loadVideoListAsync", new Runnable() {
      @Override public void run() {
        String timeString = CalendarUtils.formatDateTime(mTime);
        final boolean validDay = isValidDay(mCloudInfo, mTime);
        PwModAlarmIndex index;
        if (validDay) {
          index = PwSdkManager.getInstance().getIpcCloudAlarmIndexServerFirst(mDeviceId, mTime);
        } else {
          index = null;
        }
        Logger3.debug("[VmCloudVideoList]loadVideoListAsync time=["
            + timeString + "], valid=["+ validDay +"], index=["
            + index + "].");
        synchronized (mDataList) {
          mAlarmIndex = index;
          refreshDataList(index, mAlarmFilters);
        }
      }
    });
  }

  public Integer getRecordState() {
    RecordState recordState = mLiveDataRecordState.getValue();
    if (recordState == null) {
      return null;
    }
    return recordState.state;
  }

  public LiveDataSetDirect<RecordState> getLiveDataRecordState() {
    return mLiveDataRecordState;
  }

  /**
   * Caches non-null orders per device. A result for a device that is no longer current is cached
   * but not posted; a null result for the current device is still posted.
   */
  public void requestCloudOrder(int deviceId) {
    ThreadExecUtil.executeBackground("GetCloudOrder", new Runnable() {
      @Override public void run() {
        CloudOrderInfo info = PwSdkManager.getInstance().getCloudOrder(deviceId);
        if (info != null) {
          synchronized (mCloudInfoMap) {
            mCloudInfoMap.put(deviceId, info);
          }
        }
        if (deviceId != mDeviceId) {
          return;
        }
        mCloudInfo = info;
        liveDataCloudOrder.postValue(info);
      }
    });

  }

  /**
   * Today is always valid. Other days need an order and must start no earlier than the start of
   * the day max(1, loop days) before now; with a 7-day loop on day D, days from D−7 onward are
   * valid, and a loop of 0 still allows yesterday.
   */
  public boolean isValidDay(CloudOrderInfo info, long date) {
    final long nowMs = System.currentTimeMillis();
    final String dateStr = CalendarUtils.formatDateTime(date);
    if (CalendarUtils.isSameDay(nowMs, date)) {
      Logger3.debug("[VmCloudVideoList]isValidDay timeInMs = [" + dateStr
          + "]is today, valid.");
      return true;
    }
    if (info == null) {
      Logger3.debug("[VmCloudVideoList]isValidDay timeInMs = [" + dateStr
          + "] order info is null return.");
      return false;
    }
    Calendar calendar = Calendar.getInstance();
    calendar.setTimeInMillis(nowMs);
    int orderLoopDay = info.getOrderLoopDay();
    calendar.add(Calendar.DATE, -Math.max(1, orderLoopDay));   //往前推循环天数（至少一天）
    boolean valid = date >= CalendarUtils.startOfDay(calendar).getTimeInMillis();
    Logger3.debug("[VmCloudVideoList]isValidDay timeInMs = [" + dateStr
        + "], loopDay=[" + orderLoopDay + "], valid=[" + valid + "].");
    return valid;
  }

  /**
   * 根据已缓存的云录像索引生成指定月份的录像日历
   */
  public RecordCalendar newCloudRecordCalender(int deviceId, int year, int month,
                                               long timeInMilli, int maxDay) {
    RecordCalendar calendar = new RecordCalendar();
    calendar.setDeviceId(deviceId); //设备ID 或 通道ID
    calendar.setYear(year);
    calendar.setMonth(month);
    byte[] records = new byte[32];
    Calendar cal = Calendar.getInstance();
    cal.set(Calendar.HOUR_OF_DAY, 0);
    cal.set(Calendar.MINUTE, 0);
    cal.set(Calendar.SECOND, 0);
    cal.set(Calendar.MILLISECOND, 0);
    for (int i = 1; i <= 31; i++) {
      cal.set(Calendar.YEAR, year);
      cal.set(Calendar.MONTH, month - 1);
      cal.set(Calendar.DAY_OF_MONTH, i);
      long dayTimeMs = cal.getTimeInMillis();
      if (dayTimeMs > timeInMilli) {
        break;
      }

      if (timeInMilli - dayTimeMs > TimeUnit.DAYS.toMillis(maxDay)) {
        continue;
      }

      if (cal.get(Calendar.YEAR) != year || cal.get(Calendar.MONTH) + 1 != month) {
        //过滤 本月不显示
        break;
      }
      String key = getCloudIndexKey(deviceId, dayTimeMs);
      PwModAlarmIndex cloudAlarmIndex = mCloudIndexMap.get(key);
      if (cloudAlarmIndex != null) {
        records[i - 1] = AlarmExtendIndexUtil.getLastRecordTime(cloudAlarmIndex) != null ? (byte) 1 : (byte) 0;
      }
    }
    calendar.setRecords(records);
    return calendar;
  }

  /**
   * Blocks the calling thread until every background fetch counts down. It may post up to four
   * times: once at once from cache, again when the month has no days to fetch, once as an interim
   * result from early tasks, and once as the final result. With no order or a loop of 0 or less,
   * it posts an empty calendar.
   */
  public void requestGetCloudRecordCalender(int deviceId, int year, int month) {
    Logger3.debug("[VmCloudVideoList]requestGetCloudRecordCalender() called."
        + " dev = [" + deviceId + "], year = [" + year + "], month = [" + month + "]");

    final RecordCalendar empty = new RecordCalendar();
    empty.setDeviceId(deviceId); //设备ID 或 通道ID
    empty.setYear(year);
    empty.setMonth(month);

    int maxDay = mCloudInfo == null ? 0 : mCloudInfo.getOrderLoopDay();
    if (maxDay <= 0) {
      Logger3.debug("[VmCloudVideoList]requestGetCloudRecordCalender() max day=["
          + maxDay + "] no cloud.");
      liveDataRecordCalender.postValue(empty);
      return;
    }

    long systemTime = System.currentTimeMillis();
    long serverTime = BizTime.getServerTime();
    // Start of today by device clock; serverTime is used only in the log line.
    long currentTimeMillis = CalendarUtils.millisToDayCalendar(systemTime).getTimeInMillis();

    RecordCalendar recordCalendar = newCloudRecordCalender(
        deviceId, year, month, currentTimeMillis, maxDay);
    liveDataRecordCalender.postValue(recordCalendar);

    //过滤 本月请求
    Calendar calendar = Calendar.getInstance();
    calendar.set(Calendar.YEAR, year);
    calendar.set(Calendar.MONTH, month - 1);
    calendar.set(Calendar.DAY_OF_MONTH, 31);
    calendar.set(Calendar.HOUR_OF_DAY, 0);
    calendar.set(Calendar.MINUTE, 0);
    calendar.set(Calendar.SECOND, 0);
    calendar.set(Calendar.MILLISECOND, 0);
    List<Long> dayList = new ArrayList<>();
    // Walks backward from day 31: future days are skipped, the first day older than the window
    // ends the walk, and days that rolled into the next month are only logged.
    for (int i = 31; i >= 1; i--) {
      calendar.set(Calendar.YEAR, year);
      calendar.set(Calendar.MONTH, month - 1);
      calendar.set(Calendar.DAY_OF_MONTH, i);
      long dayTimeMs = calendar.getTimeInMillis();
      if (dayTimeMs > currentTimeMillis) {
        continue;
      }
      if (currentTimeMillis - dayTimeMs > TimeUnit.DAYS.toMillis(maxDay)) {
        break;
      }
      if (calendar.get(Calendar.YEAR) != year || calendar.get(Calendar.MONTH) + 1 != month) {
        //过滤 本月不显示
        LogUtil.info("[VmCloudVideoList]requestGetCloudRecordCalender"
            + " day=["+ i + "," + CalendarUtils.formatCompactDate(serverTime)
            + "] is not the month[" + year +"," + month + "]");
      } else {
        dayList.add(dayTimeMs);
      }
    }

    Logger3.debug("[VmCloudVideoList]requestGetCloudRecordCalender() dayList=["
        + dayList +"]");
    if (dayList.isEmpty()) {
      //当前月没有数据
      Logger3.debug("[VmCloudVideoList]requestGetCloudRecordCalender() "
          + "this month has no cloud. month=[" + year + "-" + month + "],curr=["
          + CalendarUtils.formatDateTime(systemTime) + "],maxday=[" + maxDay + "]");
      liveDataRecordCalender.postValue(recordCalendar);
      return;
    }
    // Days already cached need no request; if all are cached, the latch is skipped and only the
    // final post happens.
    for (Iterator<Long> iterator = dayList.iterator(); iterator.hasNext();) {
      long time = iterator.next();
      String key = getCloudIndexKey(deviceId, time);
      PwModAlarmIndex cloudAlarmIndex = mCloudIndexMap.get(key);
      if (cloudAlarmIndex != null) {
        iterator.remove();
      }
    }

    if (!dayList.isEmpty()) {
      int reqCount = dayList.size();
      CountDownLatch latch = new CountDownLatch(reqCount);
      for (int i = 0, dayListSize = dayList.size(); i < dayListSize; i++) {
        final Long item = dayList.get(i);
        final long dayTime = currentTimeMillis;
        final int finalMaxDay = maxDay;

        Runnable task = new Runnable() {
          @Override public void run() {
            PwModAlarmIndex indexServerFirst
                = PwSdkManager.getInstance().getIpcCloudAlarmIndexServerFirst(deviceId, item);
            if (indexServerFirst != null) {
              String key1 = getCloudIndexKey(deviceId, item);
              mCloudIndexMap.put(key1, indexServerFirst);
            }
            // A task that finishes its fetch before any other has counted down posts an interim
            // calendar, so the view updates before the slowest request returns.
            if (latch.getCount() == reqCount) {
              RecordCalendar calendar = newCloudRecordCalender(
                  deviceId, year, month, dayTime, finalMaxDay);
              liveDataRecordCalender.postValue(calendar);
            }
            Logger3.debug("[VmCloudVideoList]requestGetCloudRecordCalender:"
                + " req day=[" + CalendarUtils.formatCompactDate(item)
                + "] alarmIndex=[" + indexServerFirst + "]");
            latch.countDown();
          }
        };
        ThreadExecUtil.executeBackground("GetCloudIndex-" + item, task);
      }
      // If interrupted, it logs and still posts the calendar built from what has been cached so
      // far.
      try {
        latch.await();
      } catch (InterruptedException e) {
        e.printStackTrace();
      }
    }

    RecordCalendar calendar1 = newCloudRecordCalender(
        deviceId, year, month, currentTimeMillis, maxDay);
    Logger3.debug("[VmCloudVideoList]requestGetCloudRecordCalender: return = ["
        + calendar1 + "]");
    liveDataRecordCalender.postValue(calendar1);
  }

  /**
   * Creates all-false flags on first use and returns the stored array itself, so callers that
   * change it change the filters.
   */
  @NonNull public boolean[] getAlarmFilters() {
    if (mAlarmFilters == null) {
      mAlarmFilters = new boolean[]{
          false, false, false
      };
    }
    return mAlarmFilters;
  }

  /**
   * 将报警过滤选项转换为掩码，参数无效时返回 0x7F
   */
  public byte convertFilterToMask(boolean[] filters) {
    if (filters == null || filters.length < 3) {
      return 127;
    }
    boolean[] alarmFilters = mAlarmFilters;
    byte bitFlag = 0x00;
    if (alarmFilters[PEOPLE_INDEX]) {
      bitFlag = 0x11;
    }
    if (alarmFilters[CAR_INDEX]) {
      bitFlag |= 0x12;
    }
    if (alarmFilters[ANIMAL_INDEX]) {
      bitFlag |= 0x14;
    }
    Logger3.debug("[VmCloudVideoList]convertFilterToMask()"
        + " filters = [" + Arrays.toString(filters) + "],"
        + " mask=[0x" + Integer.toHexString(bitFlag)+ "].");
    return bitFlag;
  }

  public static final int PEOPLE_INDEX = 0;
  public static final int CAR_INDEX = 1;
  public static final int ANIMAL_INDEX = 2;

  /**
   * Refilters synchronously on the caller's thread using the cached index; with no index loaded,
   * the list holds only the time-scale entry, if any.
   */
  public void setAlarmFilters(boolean[] alarmFilters) {
    mAlarmFilters = alarmFilters;
    synchronized (mDataList) {
      refreshDataList(mAlarmIndex, mAlarmFilters);
    }
  }

  /**
   * Checks in order: no ability, an invalid day or no pack gives null. An operation in state 0 or
   * 1 gives a progress item, whose progress may still be null. Flattened videos give a video item.
   * If neither applies, a hidden plus-one gives null, and so does an account still loading.
   * Otherwise a positive count gives today's plan item or an index item, else LoadMoreItem.
   */
  @Nullable public MultiItemEntity createTimeScaleItem(long timeMs, boolean plusOneHidden) {
    if (!mSupportAbilityTimeScale) {
      return null;
    }
    if (!isValidDay(mCloudInfo, timeMs)) {
      Logger3.debug("[VmCloudVideoList]createTimeScaleItem() time = [" + timeMs
          + "] is invalid day.");
      return null;
    }
    TimeScaleOperationPack timeScalePack = getTimeScalePack(timeMs);
    if (timeScalePack == null) {
      return null;
    }
    List<TimeScaleOperation> list = timeScalePack.getList();
    if (!ListUtils.isNullOrEmpty(list)) {
      for (TimeScaleOperation operation : list) {
        if (operation == null) {
          continue;
        }
        int state = operation.getState();
        if (state != 0 && state != 1) {
          continue;
        }
        PwTimeScaleProgress progress = mTimeScaleProgressMap.get(operation.getId());
        return new TimeScaleProgressItem(progress);
      }
      List modelList = TimeScaleVideoHelper.flattenVideoList(timeScalePack);
      Logger3.debug("[VmCloudVideoList]createTimeScaleItem() modelList size = ["
          + ListUtils.sizeOrZero(modelList) + "]");
      if (!ListUtils.isNullOrEmpty(modelList)) {
        return new TimeScaleVideoItem(modelList);
      }
    }
    if (plusOneHidden) {
      return null;
    }
    PwWebAccountInfo accountInfo = mWebAccountInfo;
    if (mWebAccountRequesting && accountInfo == null) {
      return null;
    }
    if (accountInfo != null) {
      int availableCount = accountInfo.getAvailableTimescaleCount();
      if (availableCount > 0) {
        if (CalendarUtils.isSameDay(timeMs, System.currentTimeMillis())) {
          TimeScalePlanInfo planInfo = parseTimeScalePlanInfo(mTimeScalePlanPack);
          if (planInfo != null) {
            return new TimeScalePlanItem(planInfo);
          }
        }
        return new IndexItem(availableCount);
      }
    }
    return new LoadMoreItem();
  }

  public MultiItemEntity getTimeScaleItemData() {
    return mTimeScaleItemData;
  }

  /**
   * Normalizes to the day start, because packs are stored per day.
   */
  public TimeScaleOperationPack getTimeScalePack(long timeMs) {
    long dayTimeInMs = CalendarUtils.millisToDayCalendar(timeMs).getTimeInMillis();
    return mTimeScaleMap.get(dayTimeInMs);
  }

  /**
   * Resets the play state, stops any stream and waits 20 ms, then reinitializes for the new time.
   * startPlay then plays from mTime, which initData has just set to that time.
   */
  public void changePlaybackTime(long time, String tag) {
    Logger3.debug("[VmCloudVideoList]changePlaybackTime()"
        + " time = [" + time
        + "], format=[" + CalendarUtils.formatDateTime(time) + "]"
        + "], tag=[" + tag + "]");

    //stop video
    synchronized (this) {
      mFilePlayState = VmCloudVideoList.FILE_PLAY_READY;
    }

    if (isInPlaying()) {
      stopPlay();
      ThreadExecUtil.sleep(20);
    }

    initData(mPwDevice, time);
    mPlaybackTime = time;
    startPlay();
  }

  /**
   * Clears the end and pause flags and resets the file state before starting, so stale counts from
   * the last file cannot end the new playback at once. Audio defaults to on when never set.
   */
  public void startPlay() {
    synchronized (this) {
      mInPlaying = true;
      mPaused = false;
      mPlayEnd = false;
      mFilePlayState = VmCloudVideoList.FILE_PLAY_READY;
      mFlowStream.setState(1);
      startPlay(mDeviceId, mTime);
      Boolean enabled = mLiveDataAudioEnabled.getValue();
      PwSdk.PwModuleMedia.setAudioEnable(mDeviceId, enabled == null || enabled);
      liveDataIsPlaying.postValue(true);
      liveDataPlayStateUpdated.postValue(true);
    }
  }

  /**
   * Destroys the player as well; the private stopPlayback only stops the cloud stream and keeps
   * the player.
   */
  public void stopPlay() {
    synchronized (this) {
      liveDataIsPlaying.postValue(false);
      stopPlay(mDeviceId);

      mFlowStream.setState(11);
      mLiveDataStreamTime.clear();
      this.mStreamFirstFrameTime = 0;
      mInPlaying = false;
    }
  }

  public void changePipEnabled(boolean enabled) {
    mPipEnabled = enabled;
    liveDataPipEnabled.postValue(enabled);
  }

  public void changeScaleType(int scaleType) {
    mScaleType = scaleType;
    liveDataScaleType.postValue(scaleType);
  }

  public synchronized void resume() {
    mPaused = false;
    liveDataIsPlaying.postValue(true);
    PwPlayManager.getInstance().resumePlay(mDeviceId);
  }

  public synchronized void pause() {
    mPaused = true;
    liveDataIsPlaying.postValue(false);
    PwPlayManager.getInstance().pausePlay(mDeviceId);
  }

  /**
   * Forces refetches of every time-scale source; it does nothing without the device ability.
   */
  public void refreshTimeScale() {
    Logger3.debug("[VmCloudVideoList]refreshTimeScale() called");
    if (!mSupportAbilityTimeScale) {
      return;
    }
    if (mTimeScaleAdEnabled) {
      requestTimeScaleCount(mUserId, true);
    }
    requestTimeScaleOperation(mTime, 1);
    requestTimeScalePlanList(true);
  }

  /**
   * Creates the player with the decode type from preferences. isFromAlarm is cleared on first use,
   * and the rotation and play speed (1 when unset) are applied after the stream starts.
   */
  private void startPlay(int deviceId, long playbackTime) {
    Logger3.debug("[VmCloudVideoList][cloudPlayback]startPlay()"
        + " called with: dev = [" + deviceId + "], fileTime = [" + playbackTime + "]"
        + ", isFromAlarm = [" + isFromAlarm + "]");

    int videoDecodeType = BizSpConfig.getVideoDecodeType(getApplication());
    PwPlayManager.getInstance().createPlayer(deviceId, videoDecodeType);

    if (isFromAlarm) {
      isFromAlarm = false;
      PwPlayManager.getInstance().startCloudPlayback(deviceId, playbackTime, 0);
    } else {
      PwPlayManager.getInstance().startCloudPlayback(deviceId, playbackTime, 0);
    }
    liveDataLoaderPlayer.dispatchValue(true);
    mLiveDataStreamTime.clear();
    this.mStreamFirstFrameTime = 0;   //clear video start time

    mPaused = false;
    PwSdk.PwModuleMedia.setStreamRotation(deviceId, getDisplayAngle());

    Float speed = mLiveDataPlaySpeed.getValue();
    if (speed == null) {
      speed = 1f;
    }
    PwSdkPlayerManager.getInstance().setPlayRate(deviceId, speed);
  }

  private void stopPlay(int deviceId) {
    Logger3.debug("[VmCloudVideoList]stopPlay() called with: dev = [" + deviceId + "]");
    PwPlayManager.getInstance().stopCloudPlayback(deviceId);
    PwPlayManager.getInstance().destroyPlayer(deviceId);
  }

  private void stopPlayback(int deviceId) {
    Logger3.debug("[VmCloudVideoList]stopPlayback() called with: dev = [" + deviceId + "]");
    PwPlayManager.getInstance().stopCloudPlayback(deviceId);
  }

  public void onBackPressed() {
    mLiveDataOnBackPressed.dispatchValue(System.currentTimeMillis());
  }

  public void clearOnBackPressed() {
    mLiveDataOnBackPressed.clear();
  }

  public void observeOnBackPressed(@NonNull LifecycleOwner lifecycleOwner,
                                   @NonNull Observer<Long> observer) {
    mLiveDataOnBackPressed.observe(lifecycleOwner, observer);
  }

  /**
   * Unregisters both SDK subscribers and drops pending progress polls.
   */
  @Override public void onCleared() {
    super.onCleared();
    PwSdk.PwModuleSubscriber.unregisterMediaSubscriber(mMediaSubscriber);
    PwSdk.PwModuleSubscriber.unregisterMediaFileSubscriber(mMediaFileSubscriber);
    if (mMsgHandler != null) {
      mMsgHandler.removeCallbacksAndMessages(null);
    }
  }

  public void observeStreamTime(@NonNull LifecycleOwner owner,
                                @NonNull Observer<Long> observer) {
    mLiveDataStreamTime.observe(owner, observer);
  }

  public void observeThumbnailCapture(@NonNull LifecycleOwner owner,
                                      @NonNull Observer<Long> observer) {
    mLiveDataThumbnailCapture.observe(owner, observer);
  }

  public void observeRecordState(@NonNull LifecycleOwner owner,
                                 @NonNull Observer<RecordState> observer) {
    mLiveDataRecordState.observe(owner, observer);
  }

  public Boolean isAudioEnabled() {
    return mLiveDataAudioEnabled.getValue();
  }

  public void observeAudioEnabled(@NonNull LifecycleOwner owner, @NonNull Observer<Boolean> observer) {
    mLiveDataAudioEnabled.observe(owner, observer);
  }

  public long getStreamFirstFrameTime() {
    return mStreamFirstFrameTime;
  }

  public List<MultiItemEntity> getDataList() {
    return mDataList;
  }

  public int getUserId() {
    return mUserId;
  }

  /**
   * Applies audio to the current device at once and records the choice, which startPlay later
   * reuses.
   */
  public void setAudioEnabled(boolean isOn) {
    Logger3.debug("[VmCloudVideoList]setAudioEnabled() called with: enabled = [" + isOn + "]");
    PwSdk.PwModuleMedia.setAudioEnable(mDeviceId, isOn);
    mLiveDataAudioEnabled.dispatchValue(isOn);
  }

  /**
   * Resetting mSegCount to 0 makes the first startDownload call set the segment total and begin
   * recording.
   */
  public void download() {
    Logger3.infoFormat("[%s]download()", TAG);
    // stop current playback
    if (isInPlaying()) {
      stopPlayback();
      ThreadExecUtil.sleep(20);
    }
    isDownloading = true;
    mCancelDownload = false;
    mSegCount = 0;
    mSuccessSegCount = 0;
    mFailedSegCount = 0;
    startDownload(0);
  }

  /**
   * Read once when the view model is built; requestTimeScaleCount and getUserId use this value.
   */
  private int mUserId = AppClient.getInstance().getUserId();
  public static final int FIRST_PAGE = 1;
  public static final int PAGE_LIMIT = 30;
  private int mSegCount = 0;

  /**
   * The first call takes mFileCount as the segment total and starts recording; if recording
   * failed, finishDownload has cleared isDownloading and no segment is fetched. Segment i starts
   * at mPlaybackTime + i × 10000, so segment 2 starts 20000 ms after the first.
   */
  private void startDownload(int segIndex) {
    if (mSegCount == 0) {
      mSegCount = mFileCount;
      Logger3.infoFormat("[%s]startDownload() mSegCount = %d", TAG, mSegCount);
      startRecord();
      if (!isDownloading) {
        return;
      }
    }
    // get segment start time
    long time = mPlaybackTime + segIndex * 10000L;
    Logger3.infoFormat("[%s]startDownload() mPlaybackTime = %d, time = %d", TAG, mPlaybackTime, time);

    // start download
    PwPlayManager.getInstance().startCloudPlaybackForDownload(mDeviceId, time);
  }

  /**
   * Same reset as stopPlay, but keeps the player for the next segment download.
   */
  private void stopPlayback() {
    liveDataIsPlaying.postValue(false);
    stopPlayback(mDeviceId);

    mFlowStream.setState(11);
    mLiveDataStreamTime.clear();
    this.mStreamFirstFrameTime = 0;
    mInPlaying = false;
  }

  /**
   * Any recording already running is saved first. A failure to start ends the download at once and
   * restarts playback; success posts state 2.
   */
  private void startRecord() {
    if (RepoManager.getRecordRepo().isRecording(mDeviceId)) {
      // stop current record
      DevicePlayBiz.stopRecordCloudFileAndSave(getApplication(), mDeviceId,
          mPlaybackTime, true, false);
    }

    // 判断是否竖屏摄像机(或需要旋转角度)
    int angle = isDark(getDevice()) ? 90 : 0;

    // start record
    boolean ret = DevicePlayBiz.startRecordCloudFile(getApplication(), mDeviceId, mPlaybackTime, angle);
    Logger3.infoFormat("[%s]startRecord() ret=%b", TAG, ret);

    if (ret) {
      updateRecordState(2, false, null);
    } else {
      finishDownload();
    }
  }

  public boolean isAutoPlayNextItem() {
    return isAutoPlayNextItem;
  }

  public void setAutoPlayNextItem(boolean autoPlayNextItem) {
    isAutoPlayNextItem = autoPlayNextItem;
  }

  public void cancelRecord() {
    if (isDownloading) {
      mCancelDownload = true;
    }
  }

  /**
   * Does nothing outside a download. The success toast needs at least one good segment and a save
   * result of 0; any other case posts the failure toast. Either way it posts state 3.
   */
  public void stopRecord() {
    if (!isDownloading) {
      return;
    }
    int ret = DevicePlayBiz.stopRecordCloudFileAndSave(
        getApplication(), mDeviceId, mPlaybackTime, true, true);
    Logger3.infoFormat("[%s]stopRecord() ret = %d", TAG, ret);

    String toastInfo;
    if (mSuccessSegCount > 0 && ret == 0) {
      toastInfo = getApplication().getString(R.string.str_video_saved_tip);
    } else {
      toastInfo = getApplication().getString(
          R.string.str_cloud_video_download_failed);
    }

    Logger3.infoFormat("[%s]stopRecord() toastInfo = %s", TAG, toastInfo);
    updateRecordState(3, true, toastInfo);
  }

  public void updateRecordState(int state, boolean showToast, String toastInfo) {
    RecordState recordState = new RecordState();
    recordState.state = state;
    recordState.showToast = showToast;
    recordState.toastInfo = toastInfo;
    mLiveDataRecordState.dispatchValue(recordState);
  }

  /**
   * Stops the stream and the record, posts state 1 and clears the download flag before playback
   * restarts from mTime.
   */
  public void stopRecordAndRestartPlay(int deviceId) {
    stopPlayback(deviceId);

    DevicePlayBiz.stopRecordCloudFileAndSave(
        getApplication(), deviceId, mPlaybackTime, true, false);

    updateRecordState(1, false, null);

    isDownloading = false;
    startPlay();
  }

  /**
   * Saves and resets only when the state before pausing was 2, the value set when recording
   * started.
   */
  public void checkStopRecord(int chn, Integer stateAfterPause, boolean runOnUI) {
    if (stateAfterPause != null
        && stateAfterPause == 2) {
      DevicePlayBiz.stopRecordCloudFileAndSave(
          getApplication(), chn, mPlaybackTime, true, runOnUI);
      updateRecordState(1, false, null);
    }
  }

  /**
   * Holds the view model through a weak reference; a message that arrives after it has been
   * collected is dropped.
   */
  public static class MsgHandler extends Handler {
    private WeakReference<VmCloudVideoList> mTargetRef;

    public MsgHandler(@NonNull Looper looper, VmCloudVideoList target) {
      super(looper);
      mTargetRef = new WeakReference<>(target);
    }

    @Override public void handleMessage(@NonNull Message msg) {
      super.handleMessage(msg);
      VmCloudVideoList target = mTargetRef.get();
      if (target == null) {
        Logger3.debug("[VmCloudVideoList]handleMessage() target is null.");
        return;
      }
      if (msg.what == MSG_QUERY_PROGRESS) {
        String operationId = (String) msg.obj;
        target.updateTimeScaleProgress(operationId);
      }
    }

    /**
     * Always clears earlier polls first, so only one poll is pending; a null id just cancels.
     */
    public void queryProgressDelay(String operationId, long delayMs) {
      Logger3.debug("[VmCloudVideoList]queryProgressDelay()"
          + " operationId = [" + operationId + "], delayMs = [" + delayMs + "]");
      removeMessages(MSG_QUERY_PROGRESS);
      if (operationId == null) {
        return;
      }
      Message obtain = Message.obtain();
      obtain.what = MSG_QUERY_PROGRESS;
      obtain.obj = operationId;
      sendMessageDelayed(obtain, delayMs);
    }
  }

  /**
   * If the cached progress already shows a state other than 0 or 1, it refetches the operations
   * instead of polling. Otherwise it queries: a null reply retries after the delay, states 0 and 1
   * rebuild the entry and poll again, and any other state rebuilds it and refetches the day's
   * operations.
   */
  private void updateTimeScaleProgress(@Nullable String operationId) {
    Logger3.debug("[VmCloudVideoList]updateTimeScaleProgress() operationId = ["
        + operationId + "]");
    if (operationId == null) {
      return;
    }
    PwTimeScaleProgress progress = mTimeScaleProgressMap.get(operationId);
    if (progress != null && progress.getState() != 0
      && progress.getState() != 1) {
      requestTimeScaleOperation(mTime, 1);
      return;
    }

    new TimeScaleProgressRequest(operationId).queryProgress(
        new ICallback<PwTimeScaleProgress>() {
          @Override public void onCallback(PwTimeScaleProgress data, int code, String msg,
                                           Object obj) {
            Logger3.debug("[VmCloudVideoList]updateTimeScaleProgress onCallback()"
              + " data = [" + data
              + "], code = [" + code
              + "], msg = [" + msg
              + "], obj = [" + obj + "]");
            if (data == null) {
              mMsgHandler.queryProgressDelay(operationId, QUERY_DELAY);
              return;
            }
            mTimeScaleProgressMap.put(operationId, data);

            if (data.getState() == 0
              || data.getState() == 1) {
              updateTimeScaleInList(mTime);
              mMsgHandler.queryProgressDelay(operationId, QUERY_DELAY);
            } else {
              updateTimeScaleInList(mTime);
              requestTimeScaleOperation(mTime, 1);
            }
          }
        });
  }

  /**
   * Returns the first non-null operation whose state is 0 or 1, the states treated as in progress
   * here.
   */
  @Nullable public TimeScaleOperation findTimeScaleInProgress(@Nullable TimeScaleOperationPack data) {
    if (data == null) {
      return null;
    }
    final List<TimeScaleOperation> list = data.getList();
    if (list == null) {
      return null;
    }
    for (TimeScaleOperation operation : list) {
      if (operation == null
        || (operation.getState() != 0
        && operation.getState() != 1)) {
        continue;
      }

      return operation;
    }

    return null;
  }
}
