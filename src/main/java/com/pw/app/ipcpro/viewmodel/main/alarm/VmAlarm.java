/*
 * Holds the state behind alarm browsing for one device at a time: the selected device, the filter
 * day, the alarm-type filter and the day's alarm items built from TF card and cloud indexes.
 * Filter changes such as setSelectDevice, setFilterTime, setRefresh and setFilterAlarmTypeChange
 * post a refreshing flag, load or re-filter on a background thread through requestDeviceAlarmSync
 * and filterAlarmType, convert the result with convertAlarmFilterListMatchAdapter and post it to
 * the UI through LiveDataSetDirect fields. Before fetching indexes, requestDeviceAlarmSync checks
 * shared-device permissions and TF and cloud state, because the fetch depends on them. The class
 * also builds month record calendars from per-day caches, finds and downloads alarm pictures, and
 * sends AI inaccuracy feedback. Most work runs through ThreadExecUtil.executeBackground, so fields
 * are touched from several threads; alarmList has its own lock and the two caches are
 * ConcurrentHashMaps, while the other fields are plain.
 */
package com.pw.app.ipcpro.viewmodel.main.alarm;

import app.datetime.DateFormatUtils;

import app.country.StoragePathUtil;
import app.convert.CollectUtil;
import app.datetime.CalendarUtils;
import app.fileio.FileUtils2;
import app.log.LogUtil;
import app.log2.Logger3;

import threading.ThreadExecUtil;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import app.calviza.util.callback.ICallbackP0;
import app.calviza.util.callback.ICallbackP1;

import com.blankj.utilcode.util.FileUtils;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.calviza.lib_common_base.base.config.GlobalBuildConfig;
import com.calviza.lib_common_base.base.model.base.push.IpcNotiMsgInfo;
import com.pw.app.ipcpro.component.device.play.ActivityCloudVideoList;
import com.pw.app.ipcpro.component.device.play.ActivityTfPlayback;
import com.pw.app.ipcpro.model.dataadapter.DataAdapterAlarmIndex;
import com.pw.app.ipcpro.model.datarepo.RepoManager;
import com.pw.app.ipcpro.model.datarepo.alarm.DataRepoAlarm;
import com.pw.app.ipcpro.model.datarepo.alarm.DataRepoAlarmPicture;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoPlay;
import com.pw.app.ipcpro.utils.ShareExpireUtils;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.biz.AlarmExtendIndexUtil;
import com.pw.sdk.android.biz.BizCryptUtil;
import com.pw.sdk.android.biz.BizFirmwareAbility;
import com.pw.sdk.android.biz.BizTime;
import com.pw.sdk.android.device.DeviceManager;
import com.pw.sdk.android.helper.PwMkvHelper;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.repo.DataRepoDevice;
import com.pw.sdk.android.repo.device.DataRepoDeviceSetting;
import com.pw.sdk.android.storage.DeviceStorage;
import com.pw.sdk.android.util.PwHttpUtil;
import com.pw.sdk.pwsdkmodel.jni.CloudOrderInfo;
import com.pw.sdk.pwsdkmodel.jni.RecordCalendar;
import com.pw.sdk.pwsdkmodel.model.PwAIDetectionServeAddress;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;
import com.pw.sdk.pwsdkmodel.model.PwModAlarmIndex;
import com.pw.sdk.pwsdkmodel.model.PwModAlarmItem;
import com.pw.sdk.pwsdkmodel.model.PwModPwTime;
import com.pw.sdk.pwsdkmodel.model.PwModShareParamInfo;
import com.pw.sdk.pwsdkmodel.model.PwModTfState;
import com.pw.sdk.pwsdkmodel.model.base.PwModBaseStateData;
import com.un.utilax.livedata.LiveDataSetDirect;

import java.io.File;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * An AndroidViewModel, so getApplication() supplies the Application used for storage paths and
 * repositories; switching device through setSelectDevice resets all per-device state.
 */
public class VmAlarm extends AndroidViewModel {
    private static final String TAG = "VmAlarm";

    /**
     * Caller page code set by initData or setPageFrom; initData accepts 1, 2, 3 and 4, and
     * pageFrom 4 makes the feedback methods key on pushAlarmMsg instead of alarmItem.
     */
    private int pageFrom;
    /**
     * Read once in the constructor and used for share-permission lookups and calendar objects; no
     * method here updates it afterwards.
     */
    private int userId;
    /**
     * Kept in step with device by setSelectDevice; 0 means no device, and requestDeviceAlarmSync
     * returns an empty list for anything below 1.
     */
    private int deviceId;
    private PwDeviceBase device;
    private IpcNotiMsgInfo pushAlarmMsg;
    private PwModAlarmItem alarmItem;
    /**
     * Millisecond timestamp whose day is the filter day;
     * DataAdapterAlarmIndex.formatIndexDateMilli combines it with an item index to get that item's
     * time, so it must still point at the day the list was loaded for.
     */
    private long filterAlarmTime;
    /**
     * True until initData recomputes it for pageFrom 1 or 3; it decides whether
     * resetFilterAlarmTypeArrayToDefault creates the AI entries 17, 18 and 20 switched on or all
     * off.
     */
    private boolean supportAIAlarmFilter = true;
    /**
     * Alarm-type filter keyed by type value (1, 2, 4, 17, 18 and 20 after a reset). The same
     * instance is read by filterAlarmType and returned by getFilterAlarmTypeArray, so edits made
     * through the getter apply on the next filtering.
     */
    @NonNull private final SparseArray<PwModBaseStateData<Integer, Integer>> filterAlarmTypeArray = new SparseArray<>();
    /**
     * Null until checkTfAndCloudState loads it; cleared on device switch, and only loaded while
     * the device is online.
     */
    private PwModTfState tfState = null;
    /**
     * -1 means not loaded yet: checkTfAndCloudState and resetFilterAlarmTypeArrayToDefault reload
     * when they see it, and shared devices are set to 0.
     */
    private int cloudState = -1;
    /**
     * Null means not checked yet; CollectUtil.getBooleanOrFalse reads null as false, so an
     * unchecked permission denies access until checkSharedDevicePermission fills both.
     */
    private Boolean sharedDeviceTfPlaybackPermission = null;
    private Boolean sharedDevicePushAlarmPermission = null;
    /**
     * Passed to checkTfAndCloudState by requestDeviceAlarmSync: false forces both states to be
     * re-queried, true reuses known values. checkTfAndCloudState sets it true after each run, so
     * only the first load after a reset refreshes.
     */
    private boolean isTfCloudStateFirstCache;

    /**
     * 最近一次筛选操作是否为切换设备
     */
    private boolean optFilterDevice = true;
    /**
     * Key for mCloudIndexMap: device 12 and day start 1000 give "12_1000". Both writers and
     * readers pass the day's midnight in ms, so a lookup only hits when it uses that same
     * day-start value.
     */
    @NonNull private String getCloudIndexKey(int deviceId, long time) {
        return deviceId + "_" + time;
    }
    /**
     * Cloud alarm index per device and day, written by the worker threads of
     * requestGetCloudRecordCalender and read by newCloudRecordCalender. Entries are never removed
     * here, so a day once cached is not fetched again.
     */
    private final ConcurrentHashMap<String, PwModAlarmIndex> mCloudIndexMap = new ConcurrentHashMap<>();
    /**
     * Key for mRecordCalenderMap joining device, year and month: device 7 with month 3 gives
     * 7_<year>_3.
     */
    @NonNull private String getTfCalenderKey(int deviceId, int year, int month) {
        return deviceId + "_" + year + "_" + month;
    }
    /**
     * TF month calendars cached by requestGetTfRecordCalender; only non-null responses are stored,
     * so a month that failed is asked for again next time.
     */
    private final ConcurrentHashMap<String, RecordCalendar> mRecordCalenderMap = new ConcurrentHashMap<>();
    /**
     * Unfiltered items of the current filter day and device; every read and write goes through
     * synchronized(alarmList), and filterAlarmType filters a copy so the lock is held only while
     * copying.
     */
    @NonNull private final List<PwModAlarmItem> alarmList =  new ArrayList<>();

    /**
     * Posted true when a load starts and false once its filtered list has been posted.
     */
    @NonNull public final LiveDataSetDirect<Boolean> liveDataSwipeRefreshState = new LiveDataSetDirect<>();
    /**
     * Kind of filter change behind the current load, as posted here: 1 by setSelectDevice, 2 by
     * setFilterTime, 3 by setFilterAlarmTypeChange.
     */
    @NonNull public final LiveDataSetDirect<Integer> liveDataAlarmFilterRollerType = new LiveDataSetDirect<>();
    @NonNull public final LiveDataSetDirect<PwDeviceBase> liveDataFilterDevice = new LiveDataSetDirect<>();
    @NonNull public final LiveDataSetDirect<Long> liveDataFilterDate = new LiveDataSetDirect<>();
    @NonNull public final LiveDataSetDirect<SparseArray<PwModBaseStateData<Integer, Integer>>> liveDataFilterAlarmTypeChange = new LiveDataSetDirect<>();
    @NonNull public final LiveDataSetDirect<List<MultiItemEntity>> liveDataAlarmFilterList = new LiveDataSetDirect<>();
    @NonNull public final LiveDataSetDirect<Integer> liveDataAlarmCoverLoadState = new LiveDataSetDirect<>();
    @NonNull public final LiveDataSetDirect<Boolean> liveDataDownloadAlarmImage = new LiveDataSetDirect<>();
    /**
     * Posted only by refreshCloudStateAsync.
     */
    @NonNull public final LiveDataSetDirect<Integer> liveDataCloudStateChange = new LiveDataSetDirect<>();
    /**
     * The cloud calendar may be posted several times for one request as more days arrive; the TF
     * one at most once.
     */
    public final LiveDataSetDirect<RecordCalendar> liveDataRecordCalenderCloud = new LiveDataSetDirect<>();
    public final LiveDataSetDirect<RecordCalendar> liveDataRecordCalenderTf = new LiveDataSetDirect<>();

    public VmAlarm(@NonNull Application application) {
        super(application);
        userId = AppClient.getInstance().getUserId();
    }

    public boolean isSupportAIAlarmFilter() {
        return supportAIAlarmFilter;
    }

    /**
     * Goes by the stored cloudState, so it depends on a state load having run;
     * CloudOrderInfo.isHasCloud decides which values count as having cloud.
     */
    public boolean isHasCloud() {
        return CloudOrderInfo.isHasCloud(cloudState);
    }

    public boolean isTfStateOk() {
        return tfState != null && tfState.isTfStateOk();
    }

    public boolean isSharedDeviceTfPlaybackPermissionOk() {
        return CollectUtil.getBooleanOrFalse(sharedDeviceTfPlaybackPermission);
    }

    public boolean isSharedDevicePushAlarmPermissionOk() {
        return CollectUtil.getBooleanOrFalse(sharedDevicePushAlarmPermission);
    }

    /**
     * True when any of the three holds: a usable TF card or either shared-device permission.
     * requestDeviceAlarmSync uses the same condition to decide whether to fetch the TF index.
     */
    public boolean isTfStateAndSharedDevPermOk() {
        return isTfStateOk() || isSharedDeviceTfPlaybackPermissionOk() || isSharedDevicePushAlarmPermissionOk();
    }

    public boolean isOptFilterDevice() {
        return optFilterDevice;
    }
    public int getCloudState() {
        return cloudState;
    }
    public long getFilterAlarmTime() {
        return filterAlarmTime;
    }
    public int getPageFrom() {
        return pageFrom;
    }
    public int getDeviceId() {
        return deviceId;
    }
    public PwDeviceBase getDevice() {
        return device;
    }
    @NonNull public SparseArray<PwModBaseStateData<Integer, Integer>> getFilterAlarmTypeArray() {
        return filterAlarmTypeArray;
    }

    public void setPageFrom(int pageFrom) {
        this.pageFrom = pageFrom;
    }
    /**
     * Only replaces device; unlike setSelectDevice it leaves deviceId, cached states and the list
     * untouched.
     */
    public void setDevice(PwDeviceBase device) {
        this.device = device;
    }
    public void setCloudState(int cloudState) {
        this.cloudState = cloudState;
    }
    public void setFilterAlarmTime(long filterAlarmTime) {
        this.filterAlarmTime = filterAlarmTime;
    }
    public void setOptFilterDevice(boolean optFilterDevice) {
        this.optFilterDevice = optFilterDevice;
    }

    public IpcNotiMsgInfo getPushAlarmMsg() {
        return pushAlarmMsg;
    }
    public void setPushAlarmMsg(IpcNotiMsgInfo pushAlarmMsg) {
        this.pushAlarmMsg = pushAlarmMsg;
    }

    public PwModAlarmItem getAlarmItem() {
        return alarmItem;
    }
    public void setAlarmItem(PwModAlarmItem alarmItem) {
        this.alarmItem = alarmItem;
    }

    /**
     * 初始化 VmAlarm 所需的数据。
     * <p>
     * 此方法根据提供的参数初始化内部数据，包括设备ID和设备信息。如果提供了设备ID，它将尝试从 {@link DeviceManager} 中获取设备信息。
     * 如果无法获取设备信息，则尝试从 {@link DataRepoDevice} 中获取设备信息。
     *
     * @param pageFrom 表示调用此方法的页面来源，用于区分不同页面的初始化逻辑。
     * @param deviceId 需要初始化的设备ID。如果值为有效设备ID，则尝试获取对应设备信息。
     * @return 如果初始化成功，则返回 {@code true}；否则返回 {@code false}。
     */
    public boolean initData(int pageFrom, int deviceId) {
        // Both values are stored before any check, so a failed call still leaves them set.
        this.pageFrom = pageFrom;
        this.deviceId = deviceId;
        boolean initOk = false;

        // These pages fail on deviceId 0 or when neither DeviceManager nor DataRepoDevice knows
        // the device.
        if (pageFrom == 2 || pageFrom == 3 || pageFrom == 4) {
            if (deviceId == 0) {
                return false;
            }

            device = DeviceManager.getDataSource().getDevice(deviceId);
            if (device == null) {
                device = DataRepoDevice.getInstance().getDevice(deviceId);
            }

            if (device != null) {
                Logger3.info("VmAlarm initData - dev:" + deviceId + " " + device.basicParamtoString());
            }

            if (device != null) {
                initOk = true;
            }

        } else if (pageFrom == 1) {
            // pageFrom 1 ignores the passed deviceId, takes the stored last selection or the first
            // own device, starts on the current time's day, and succeeds even when no device is
            // found (deviceId 0).
            device = checkGetLastSelectDevice();
            if (device != null) {
                this.deviceId = device.getDeviceId();
            } else {
                this.deviceId = 0;
            }
            filterAlarmTime = System.currentTimeMillis();
            initOk = true;
        }

        Logger3.info("VmAlarm initData - userId: " + userId
                + " deviceId: " + deviceId
                + " pageFrom: " + pageFrom
                + " initOk: " + initOk);
        if (initOk) {
            // AI filter support is recomputed only for pageFrom 1 and 3; other pages keep the
            // default true.
            if (pageFrom == 3 || pageFrom == 1) {
                supportAIAlarmFilter = BizFirmwareAbility.isSupportAIAlarmFilter(device);
                Logger3.info("VmAlarm initData - isSupportAIAlarmFilter: " + supportAIAlarmFilter);
            }
        }
        return initOk;
    }

    /**
     * Shared devices are never chosen. The stored id wins only if it still names a non-shared
     * device in DataRepoDevice's list; otherwise the first non-shared device with a positive id is
     * picked and stored back, and null is returned when there is none.
     */
    public PwDeviceBase checkGetLastSelectDevice() {
        int lastDeviceId = PwMkvHelper.getAlarmLastSelectDeviceId();
        Logger3.info("VmAlarm checkGetLastSelectDevice - local deviceId:" + lastDeviceId);
        List<PwDeviceBase> deviceList = DataRepoDevice.getInstance().getDeviceList();

        if (lastDeviceId > 0) {
            for (PwDeviceBase dev : deviceList) {
                if (!dev.isShared() && dev.getDeviceId() == lastDeviceId) {
                    return dev;
                }
            }
        }
        // 默认选中第一个非分享设备，并立即缓存
        for (PwDeviceBase dev : deviceList) {
            if (!dev.isShared() && dev.getDeviceId() > 0) {
                PwMkvHelper.setAlarmLastSelectDeviceId(dev.getDeviceId());
                return dev;
            }
        }
        return null;
    }

    /**
     * Runs on the caller's thread and may call PwSdkManager.getSharePermissionInfo when the cache
     * has nothing; here it is called from background work. Own devices return early, leaving both
     * permissions null, which reads as false.
     */
    public void checkSharedDevicePermission(boolean isResetSharedDevPermParam) {
        Logger3.info("VmAlarm checkSharedDevicePermission - isResetSharedDevPermParam:" + isResetSharedDevPermParam);
        if (device == null) {
            Logger3.warn("VmAlarm checkSharedDevicePermission - device == null");
            return;
        }
        if (!device.isShared()) {
            Logger3.warn("VmAlarm checkSharedDevicePermission - !device.isShared");
            return;
        }
        // A reset forces a fresh lookup; without it the lookup is skipped once both values are
        // known.
        if (isResetSharedDevPermParam) {
            sharedDeviceTfPlaybackPermission = null;
            sharedDevicePushAlarmPermission = null;
        } else {
            Logger3.info("VmAlarm checkSharedDevicePermission - first check"
                    + ", sharedDeviceTfPlaybackPermission:" + sharedDeviceTfPlaybackPermission
                    + ", sharedDevicePushAlarmPermission: " + sharedDevicePushAlarmPermission);
            if (sharedDeviceTfPlaybackPermission != null &&
                    sharedDevicePushAlarmPermission != null) {
                return;
            }
        }

        // 先优先从缓存获取分享权限
        PwModShareParamInfo shareParamInfo = PwSdkManager.getInstance()
                .getSharePermissionInfoFromCache(userId, device.getDeviceId());

        // The direct query is only tried while the device is online; offline devices rely on the
        // cache alone.
        if (shareParamInfo == null && device.isOnline()) {
            shareParamInfo = PwSdkManager.getInstance().getSharePermissionInfo(userId, device.getDeviceId());
        }

        // On failure the previous values stay, which are null after a reset, so both permissions
        // read as denied.
        if (shareParamInfo == null) {
            Logger3.warn("VmAlarm checkSharedDevicePermission - shareParamInfo == null");
            return;
        }

        // Flag 3 of the share permission value feeds the TF playback permission and flag 1 the
        // push alarm permission, both from one read.
        sharedDeviceTfPlaybackPermission = ShareExpireUtils.isFlagSet(shareParamInfo.getPermission(), 3);
        sharedDevicePushAlarmPermission = ShareExpireUtils.isFlagSet(shareParamInfo.getPermission(), 1);
        Logger3.info("VmAlarm checkSharedDevicePermission - api check"
                + ", sharedDeviceTfPlaybackPermission:" + sharedDeviceTfPlaybackPermission
                + ", sharedDevicePushAlarmPermission: " + sharedDevicePushAlarmPermission);
    }

    /**
     * Runs the check on a background thread and calls callbackP0 on that same thread, so UI work
     * in the callback has to be posted by the caller.
     */
    public void checkSharedDevicePermissionAsync(boolean isResetSharedDevPermParam, @NonNull ICallbackP0 callbackP0) {
        ThreadExecUtil.executeBackground("checkSharedDevicePermissionAsync_" + deviceId, new Runnable() {
            @Override
            public void run() {
                checkSharedDevicePermission(isResetSharedDevPermParam);
                callbackP0.onCallback();
            }
        });
    }

    /**
     * 获取云盘/TF卡状态
     */
    public void checkTfAndCloudState(boolean isFirstCache) {
        // With isFirstCache true only values still unknown (tfState null, cloudState -1) are
        // loaded, cache first; with false both are re-queried and the flag is also handed to the
        // SDK calls.
        if (device == null) {
            return;
        }

        if (tfState == null || !isFirstCache) {
            // An offline device keeps the previous tfState, which is null after a device switch,
            // so isTfStateOk stays false.
            if (device.isOnline()) {
                tfState = PwSdkManager.getInstance().getDeviceTfStateWithCache(device, isFirstCache);
            }
        }

        if (cloudState == -1 || !isFirstCache) {
            // Shared devices get cloud state 0 without asking the SDK.
            if (device.isShared()) {
                cloudState = 0;
            } else {
                cloudState = PwSdkManager.getInstance().getCloudStateWithCache(deviceId, isFirstCache);
            }
        }

        Logger3.info("VmAlarm checkTfAndCloudState - isFirstCache=" + isFirstCache
                + "\n, tfState=" + tfState
                + "\n, cloudState=" + cloudState);

        // Marks the states as known, so the next requestDeviceAlarmSync reuses them unless a
        // caller sets the flag false again.
        isTfCloudStateFirstCache = true;
    }

    /**
     * 从缓存获取云盘/TF卡状态
     */
    @Deprecated
    public void checkTfAndCloudStateFromCache() {
        // Reads both states from cache only and overwrites them with whatever the cache returns,
        // leaving isTfCloudStateFirstCache as it is.
        if (device == null) {
            return;
        }

        tfState = PwSdkManager.getInstance().getDeviceTfStateFromCache(deviceId);
        Logger3.info("VmAlarm checkTfAndCloudState - getDeviceTfStateFromCache:" + tfState);

        if (device.isShared()) {
            cloudState = 0;
        } else {
            cloudState = PwSdkManager.getInstance().getCloudStateFromCache(deviceId);
        }
        Logger3.info("VmAlarm checkTfAndCloudState - getCloudStateFromCache:" + cloudState);
    }

    /**
     * Converts the item index on the filter day to ms with formatIndexDateMilli and opens TF
     * playback at that time; play mode 2 matches the push overload below.
     */
    public void startTfPlayback(@NonNull Context context, @NonNull PwModAlarmItem alarmItem) {
        Logger3.info("VmAlarm[alarmPlayback]startTfPlayback - ALARM ITEM"
                + ", filterAlarmTime=" + filterAlarmTime + " " + DateFormatUtils.formatDateTime(filterAlarmTime));

        long alarmTime = DataAdapterAlarmIndex.formatIndexDateMilli(filterAlarmTime, alarmItem.getIndex());
        ActivityTfPlayback.start(context, deviceId, alarmTime, 2);
    }

    /**
     * Used for push alarms with an absolute time: points the shared setting and play repositories
     * at this device and time before opening the screen, then passes the same values as intent
     * extras.
     */
    public void startTfPlayback(Context context, long alarmTime) {
        Logger3.info("VmAlarm[alarmPlayback]startTfPlayback - PUSH ALARM, time=" + alarmTime + " " + DateFormatUtils.formatDateTime(alarmTime));
        DataRepoDeviceSetting.getInstance().setDeviceId(deviceId);
        DataRepoPlay.getInstance().setSelectDeviceId(deviceId);
        DataRepoPlay.getInstance().changeTfPlayback(alarmTime);
        DataRepoPlay.getInstance().notifyPlayStateChange();

        Intent intent = new Intent(context, ActivityTfPlayback.class);
        intent.putExtra("key_device_id", deviceId);
        intent.putExtra("key_alarm_time", alarmTime);
        intent.putExtra("key_play_mode", 2);
        context.startActivity(intent);
    }

    /**
     * Cloud playback adds getAlarmIndexOff to the item index before the conversion, so its time
     * can differ from what startTfPlayback uses for the same item.
     */
    public void startCloudPlayback(@NonNull Context context, @NonNull PwModAlarmItem alarmItem) {
        int index = alarmItem.getIndex() + alarmItem.getAlarmIndexOff();
        long cloudAlarmTime = DataAdapterAlarmIndex.formatIndexDateMilli(filterAlarmTime, index);

        Logger3.info("VmAlarm[cloudPlayback]startCloudPlayback - getAlarmIndexOff=" + alarmItem.getAlarmIndexOff()
                + "\n, filterAlarmTime= " + filterAlarmTime + " " + DateFormatUtils.formatDateTime(filterAlarmTime)
                + "\n, cloudAlarmTime= " + cloudAlarmTime + " " + DateFormatUtils.formatDateTime(cloudAlarmTime));

        ActivityCloudVideoList.start(context, deviceId, cloudAlarmTime, true, true);
    }

    /**
     * Ids of 0 or below resolve to no device; the lookup order matches initData, and all resetting
     * happens in the overload below.
     */
    public void setSelectDevice(int deviceId) {
        this.deviceId = deviceId;
        PwDeviceBase device = null;
        if (deviceId > 0) {
            device = DeviceManager.getDataSource().getDevice(deviceId);
            if (device == null) {
                device = DataRepoDevice.getInstance().getDevice(deviceId);
            }
        }
        setSelectDevice(device);
    }

    /**
     * Switching device resets everything tied to the old one: permissions, TF and cloud states,
     * the filter day (to now) and the list, then reloads. The stored last-selected id is written
     * even for null, as 0.
     */
    public void setSelectDevice(PwDeviceBase device) {
        Logger3.info("VmAlarm setSelectDevice - dev:" + (device != null ? device.basicParamtoString() : "null"));
        this.device = device;
        this.deviceId = device != null ? device.getDeviceId() : 0;
        PwMkvHelper.setAlarmLastSelectDeviceId(deviceId);
        optFilterDevice = true;
        // False so the first load after the switch re-queries TF and cloud state instead of
        // reusing the old device's.
        isTfCloudStateFirstCache = false;

        sharedDeviceTfPlaybackPermission = null;
        sharedDevicePushAlarmPermission = null;
        tfState = null;
        cloudState = -1;
        filterAlarmTime = System.currentTimeMillis();
        // Cleared at once so a filter run before the reload finishes sees no items of the old
        // device.
        synchronized (alarmList) {
            alarmList.clear();
        }
        liveDataSwipeRefreshState.postValue(true);
        liveDataFilterDevice.postValue(device);
        liveDataAlarmFilterRollerType.postValue(1);
        liveDataFilterDate.postValue(filterAlarmTime);

        requestDeviceAlarmAsync(filterAlarmTime, new ICallbackP0() {
            @Override
            public void onCallback() {
                // The filter is reset inside the callback, after the request has loaded
                // cloudState, so the AI entries follow the new device's cloud state.
                resetFilterAlarmTypeArrayToDefault(filterAlarmTypeArray);
                List<MultiItemEntity> itemEntities = convertAlarmFilterListMatchAdapter(filterAlarmType(), filterAlarmTime);
                liveDataSwipeRefreshState.postValue(false);
                liveDataAlarmFilterList.postValue(itemEntities);
            }
        });
    }

    /**
     * Re-reads only the cloud state on a background thread and posts it; tfState and the alarm
     * list are left alone.
     */
    public void refreshCloudStateAsync(boolean isFirstCache) {
        Logger3.info("VmAlarm refreshCloudStateAsync - isFirstCache: " + isFirstCache);
        ThreadExecUtil.executeBackground("refreshCloudStateAsync_" + deviceId, new Runnable() {
            @Override
            public void run() {
                cloudState = PwSdkManager.getInstance().getCloudStateWithCache(deviceId, isFirstCache);
                Logger3.info("VmAlarm checkTfAndCloudState - getCloudStateWithCache: " + cloudState);
                liveDataCloudStateChange.postValue(cloudState);
            }
        });
    }

    public void setRefresh() {
        setRefresh(false);
    }

    /**
     * Reloads the current day without clearing alarmList first and keeps the filter array. The
     * no-argument overload passes false, which forces fresh TF and cloud states.
     */
    public void setRefresh(boolean isTfCloudStateFirstCache) {
        Logger3.info("VmAlarm setRefresh - isTfCloudStateFirstCache: " + isTfCloudStateFirstCache);
        this.isTfCloudStateFirstCache = isTfCloudStateFirstCache;
        liveDataSwipeRefreshState.postValue(true);
        requestDeviceAlarmAsync(filterAlarmTime, new ICallbackP0() {
            @Override
            public void onCallback() {
                List<MultiItemEntity> itemEntities = convertAlarmFilterListMatchAdapter(filterAlarmType(), filterAlarmTime);
                liveDataSwipeRefreshState.postValue(false);
                liveDataAlarmFilterList.postValue(itemEntities);
            }
        });
    }

    /**
     * Changes only the day: permissions and states carry over because the flag is set true, and
     * the list is cleared and refetched for filterTime.
     */
    public void setFilterTime(long filterTime) {
        Logger3.info("VmAlarm setFilterTime - filterTime:" + filterTime);
        optFilterDevice = false;
        isTfCloudStateFirstCache = true;
        this.filterAlarmTime = filterTime;
        synchronized (alarmList) {
            alarmList.clear();
        }
        liveDataSwipeRefreshState.postValue(true);
        liveDataAlarmFilterRollerType.postValue(2);
        liveDataFilterDate.postValue(filterAlarmTime);

        requestDeviceAlarmAsync(filterAlarmTime, new ICallbackP0() {
            @Override
            public void onCallback() {
                List<MultiItemEntity> itemEntities = convertAlarmFilterListMatchAdapter(filterAlarmType(), filterAlarmTime);
                liveDataSwipeRefreshState.postValue(false);
                liveDataAlarmFilterList.postValue(itemEntities);
            }
        });
    }

    /**
     * Makes no request: the current filterAlarmTypeArray is applied again to the items already in
     * alarmList.
     */
    public void setFilterAlarmTypeChange() {
        Logger3.info("VmAlarm setFilterAlarmType - filterAlarmTypeArray:" + filterAlarmTypeArray);
        optFilterDevice = false;
        isTfCloudStateFirstCache = true;
        liveDataSwipeRefreshState.postValue(true);
        liveDataAlarmFilterRollerType.postValue(3);
        ThreadExecUtil.executeBackground("filterAlarmType_" + deviceId, new Runnable() {
            @Override
            public void run() {
                List<MultiItemEntity> itemEntities = convertAlarmFilterListMatchAdapter(
                        filterAlarmType(), filterAlarmTime);
                liveDataSwipeRefreshState.postValue(false);
                liveDataAlarmFilterList.postValue(itemEntities);
            }
        });
    }

    /**
     * The field list is replaced under its lock before callbackP0 runs, so a filterAlarmType call
     * in the callback sees the new day; the callback runs on the background thread.
     */
    public void requestDeviceAlarmAsync(long alarmTime, @NonNull ICallbackP0 callbackP0) {
        ThreadExecUtil.executeBackground("requestDeviceAlarmAsync_" + deviceId, new Runnable() {
            @Override
            public void run() {
                List<PwModAlarmItem> items = requestDeviceAlarmSync(alarmTime);
                synchronized (alarmList) {
                    alarmList.clear();
                    alarmList.addAll(items);
                }
                callbackP0.onCallback();
            }
        });
    }

    /**
     * Runs synchronously. Builds the day's items from up to two indexes, slot 0 the TF index and
     * slot 1 the cloud index, each left null when its source is not available;
     * AlarmExtendIndexUtil.transform merges them for the local date of alarmTime.
     */
    @NonNull
    public List<PwModAlarmItem> requestDeviceAlarmSync(long alarmTime) {
        // A fresh local list that shadows the field; the caller decides whether to store it.
        List<PwModAlarmItem> alarmList = new ArrayList<>();
        if (device == null || deviceId < 1) {
            Logger3.warn("VmAlarm requestDeviceAlarmSync - device == null or deviceId < 1");
            return alarmList;
        }

        LocalDateTime alarmDateTime = LocalDateTime.ofInstant(Instant.ofEpochMilli(alarmTime), ZoneId.systemDefault());
        Logger3.info("VmAlarm requestDeviceAlarmSync - device"
                + ", isShared: " + device.isShared()
                + ", isOnline: " + device.isOnline()
                + ", alarmTime: " + alarmTime + ", dateTime=[" + alarmDateTime + "].");

        // Both checks must run first, since the conditions below read the permissions and states
        // they set.
        checkSharedDevicePermission(false);
        checkTfAndCloudState(isTfCloudStateFirstCache);

        // In test mode the alarm picture index for this time is refreshed with false as the last
        // argument, where downloadAlarmPicture passes true.
        if (GlobalBuildConfig.testMode) {
            DataRepoAlarmPicture.refreshAlarmPictureIndex(deviceId, alarmTime, false);
        }

        PwModAlarmIndex[] alarmIndexArr = new PwModAlarmIndex[2];
        if (isTfStateOk() || isSharedDeviceTfPlaybackPermissionOk() || isSharedDevicePushAlarmPermissionOk()) {
            Logger3.info("VmAlarm requestDeviceAlarmSync - can getIpcTfAlarmIndex");
            PwModPwTime pwTime = PwModPwTime.newInstance(alarmTime, TimeZone.getDefault());
            alarmIndexArr[0] = PwSdkManager.getInstance().getIpcTfAlarmIndex(deviceId, pwTime);
        }

        // The cloud index is skipped when the cached order is missing or alarmTime lies before the
        // order's loop window.
        if (isHasCloud() && !isCloudFileExceedMaxLoopTime(alarmTime)) {
            Logger3.info("VmAlarm requestDeviceAlarmSync - can getIpcCloudAlarmIndex");
            alarmIndexArr[1] = PwSdkManager.getInstance()
                .getIpcCloudAlarmIndexServerFirst(deviceId, alarmTime);
        }

        Logger3.info("VmAlarm requestDeviceAlarmSync - alarmIndexArr: " + Arrays.toString(alarmIndexArr));
        List<PwModAlarmItem> items = AlarmExtendIndexUtil.transform(
                alarmDateTime.toLocalDate(), alarmIndexArr[0], alarmIndexArr[1]);

        if (!items.isEmpty()) {
            alarmList.addAll(items);
        }
        Logger3.info("VmAlarm requestDeviceAlarmSync - alarmList: " + alarmList.size());
        return alarmList;
    }

    /**
     * Loads the filter day for a push alarm and picks the matching item; the callback gets null
     * when there is no push message or the day has no items.
     */
    public void requestFindPushAlarmItemAsync(@NonNull ICallbackP1<PwModAlarmItem> callbackP1) {
        ThreadExecUtil.executeBackground("requestFindPushAlarmItemAsync" + deviceId, new Runnable() {
            @Override
            public void run() {
                if (pushAlarmMsg == null) {
                    Logger3.warn("VmAlarm requestFindPushAlarmItemAsync - pushAlarmMsg == null");
                    callbackP1.onCallback(null);
                    return;
                }
                // False forces fresh TF and cloud states for this lookup.
                isTfCloudStateFirstCache = false;
                List<PwModAlarmItem> items = requestDeviceAlarmSync(filterAlarmTime);
                synchronized (alarmList) {
                    alarmList.clear();
                    alarmList.addAll(items);
                }
                if (items.isEmpty()) {
                    Logger3.warn("VmAlarm requestFindPushAlarmItemAsync - requestDeviceAlarmSync alarmList.isEmpty");
                    callbackP1.onCallback(null);
                    return;
                }

                Logger3.info("VmAlarm requestFindPushAlarmItemAsync - filterAlarmTime: " + filterAlarmTime
                        + ", pushAlarmMsg.getBeginTimeMs: " + pushAlarmMsg.getBeginTimeInMillis());

                // The push start time is put on the same index scale as the items; the last item
                // in list order whose index is at or before it is copied into alarmItem. If none
                // qualifies, alarmItem keeps its earlier value and that is what the callback gets.
                int milliIndex = DataAdapterAlarmIndex.formatDateMilliToIndex(pushAlarmMsg.getBeginTimeInMillis());
                // 从后往前找第一个 index 小于等于推送时间 index 的报警项
                for (int i = items.size() - 1; i >= 0; i--) {
                    PwModAlarmItem alarmItem = items.get(i);
                    if (alarmItem.getIndex() <= milliIndex) {
                        VmAlarm.this.alarmItem = new PwModAlarmItem(alarmItem);
                        break;
                    }
                }
                Logger3.info("VmAlarm loadPageDataAsync - FIND milliIndex: " + milliIndex
                        + "\n, match alarmItem: " + alarmItem);
                callbackP1.onCallback(alarmItem);
            }
        });
    }

    /**
     * A missing cached order counts as out of range. The window starts at midnight maxDay days
     * back, with maxDay at least 1: for loop day 7 any time before midnight seven days ago is out,
     * and loop day 0 still allows yesterday and today.
     */
    private boolean isCloudFileExceedMaxLoopTime(long timeMillis) {
        CloudOrderInfo order = PwSdkManager.getInstance().getCloudOrderFromCache(deviceId);
        if (order == null) {
            return true;
        }
        int maxDay = Math.max(1, order.getOrderLoopDay());
        Calendar timeCal = Calendar.getInstance();
        timeCal.add(Calendar.DAY_OF_MONTH, -maxDay);
        timeCal = CalendarUtils.startOfDay(timeCal);
        if (timeMillis < timeCal.getTimeInMillis()) {
            Logger3.info("isCloudFileExceedMaxLoopTime true");
            return true;
        }
        Logger3.info("isCloudFileExceedMaxLoopTime false");
        return false;
    }

    /**
     * Returns a new list that keeps the input order; filterAlarmTypeArray itself is read without
     * any lock.
     */
    @NonNull
    public List<PwModAlarmItem> filterAlarmType() {
        List<PwModAlarmItem> alarmFilterList = new ArrayList<>();
        List<PwModAlarmItem> alarmListSnapshot;
        synchronized (alarmList) {
            alarmListSnapshot = new ArrayList<>(alarmList);
        }
        // Items of big type 0 may carry several of types 1, 2 and 4. They are kept when any one of
        // those has a usable entry. AI items (big type 1) are kept when one of the AI kinds their
        // index value holds (17, 18, 20, as the list and the detail page read them) has a usable
        // entry. Other items are matched by their single alarm type. A type with no entry in the
        // array is dropped, so while the array is empty nothing passes.
        for (PwModAlarmItem alarmItem : alarmListSnapshot) {
            if (alarmItem.getAlarmBigType() == 0) {
                boolean isOkAdd = false;
                if (alarmItem.isContainAlarmType(1)) {
                    PwModBaseStateData<Integer, Integer> stateData = filterAlarmTypeArray.get(1);
                    if (stateData != null && stateData.isStateUsable()) {
                        isOkAdd = true;
                    }
                }
                if (!isOkAdd && alarmItem.isContainAlarmType(2)) {
                    PwModBaseStateData<Integer, Integer> stateData = filterAlarmTypeArray.get(2);
                    if (stateData != null && stateData.isStateUsable()) {
                        isOkAdd = true;
                    }
                }
                if (!isOkAdd && alarmItem.isContainAlarmType(4)) {
                    PwModBaseStateData<Integer, Integer> stateData = filterAlarmTypeArray.get(4);
                    if (stateData != null && stateData.isStateUsable()) {
                        isOkAdd = true;
                    }
                }

                if (isOkAdd) {
                    alarmFilterList.add(alarmItem);
                }
            } else if (alarmItem.getAlarmBigType() == 1) {
                // An AI item is kept on the first of 17, 18 and 20 that its index value holds and
                // whose entry is usable; the break stops it being added twice.
                for (int aiType : new int[]{17, 18, 20}) {
                    PwModBaseStateData<Integer, Integer> stateData = filterAlarmTypeArray.get(aiType);
                    if (alarmItem.isContainAlarmTypeByIndexVal(aiType) && stateData != null && stateData.isStateUsable()) {
                        alarmFilterList.add(alarmItem);
                        break;
                    }
                }
            } else {
                PwModBaseStateData<Integer, Integer> stateData =
                    filterAlarmTypeArray.get(alarmItem.getAlarmType());
                if (stateData != null && stateData.isStateUsable()) {
                    alarmFilterList.add(alarmItem);
                }
            }
        }
        Logger3.info("VmAlarm filterAlarmType - filterAlarmTypeStateArray: " + filterAlarmTypeArray
                + "\n, alarmFilterList: " + alarmFilterList.size());
        return alarmFilterList;
    }

    /**
     * Runs on the caller's thread. A cache hit is posted at once; otherwise the calendar is
     * fetched only when the cached firmware version supports TF playback calendars. When
     * unsupported or the fetch returns null, nothing is posted and observers keep the previous
     * calendar.
     */
    public void requestGetTfRecordCalender(int deviceId, int year, int month) {
        String key = getTfCalenderKey(deviceId, year, month);
        RecordCalendar calenderRsp = mRecordCalenderMap.get(key);
        if (calenderRsp != null) {
            Logger3.info("[VmAlarm]requestGetTfRecordCalender() key=" + key + " use cache.");
            liveDataRecordCalenderTf.postValue(calenderRsp);
            return;
        }
        PwDeviceBase device = DataRepoDevice.getInstance().getDevice(deviceId);
        String version = PwSdkManager.getInstance().getDeviceFirmwarePureVersionFromCache(deviceId);
        if (BizFirmwareAbility.isSupportTfPlaybackCalendar(device, version)) {
            calenderRsp = PwSdkManager.getInstance().getAlarmCalendar(deviceId, year, month);
        }
        if (calenderRsp != null) {
            mRecordCalenderMap.put(key, calenderRsp);
            liveDataRecordCalenderTf.postValue(calenderRsp);
        }
    }

    /**
     * Blocks until every missing day is fetched. It may post several calendars: an empty one when
     * there is no cloud, one built from cache before fetching, interim ones from workers and the
     * final one. Only days inside the order's loop window and not after today are requested.
     */
    public void requestGetCloudRecordCalender(int deviceId, int year, int month) {
        Logger3.info(
            "[VmAlarm]requestGetCloudRecordCalender() called. dev = ["
                + deviceId
                + "], year = ["
                + year
                + "], month = ["
                + month
                + "]");
        RecordCalendar calendar = new RecordCalendar();
        calendar.setUserId(userId);
        calendar.setDeviceId(deviceId);
        calendar.setYear(year);
        calendar.setMonth(month);

        CloudOrderInfo order = PwSdkManager.getInstance().getCloudOrderFromCache(deviceId);
        int maxDay = order != null ? order.getOrderLoopDay() : 0;
        // No cached order, or a loop day of 0 or less, posts a calendar with no records set.
        if (maxDay <= 0) {
            Logger3.info(
                "[VmAlarm]requestGetCloudRecordCalender() max day=[" + maxDay + "] no cloud.");
            liveDataRecordCalenderCloud.postValue(calendar);
            return;
        }
        long nowMillis = System.currentTimeMillis();
        long serverTimeInMs = BizTime.getServerTime();
        // nowDayMillis is today's day start, so the day comparisons below are between midnights.
        long nowDayMillis =
            CalendarUtils.millisToDayCalendar(nowMillis).getTimeInMillis();

        RecordCalendar returnRsp = newCloudRecordCalender(userId, deviceId, year, month, nowDayMillis,
            maxDay);
        liveDataRecordCalenderCloud.postValue(returnRsp);

        // 此月每一天的时间
        Calendar c = Calendar.getInstance();
        c.set(Calendar.YEAR, year);
        c.set(Calendar.MONTH, month - 1);
        // Time fields are zeroed once here; the loop below only changes year, month and day.
        c.set(Calendar.DAY_OF_MONTH, 31);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);

        // 本月要请求索引的日期
        List<Long> dayList = new ArrayList<>();
        // 获得本月每一天开始的时间戳
        for (int day = 31; day >= 1; day--) {
            // Year and month are set again each pass because a lenient Calendar rolls an invalid
            // day such as 31 in a 30-day month into the next month, which would otherwise shift
            // the base for the next day.
            c.set(Calendar.YEAR, year);
            c.set(Calendar.MONTH, month - 1);
            c.set(Calendar.DAY_OF_MONTH, day);
            long dayTimeInMillis = c.getTimeInMillis();

            // Days after today are skipped; walking down from 31 reaches today next.
            if (dayTimeInMillis > nowDayMillis) {
                continue;
            }

            // 超出云回看时间范围
            if (nowDayMillis - dayTimeInMillis
                > TimeUnit.DAYS.toMillis(maxDay)) {
                // Days only get older from here, so the first one past the window ends the loop:
                // with maxDay 7 a day eight days back stops it, while one exactly seven days back
                // is kept.
                break;
            }

            // A rolled-over day, such as 31 in a 30-day month, no longer lies in the requested
            // month and is skipped.
            if (c.get(Calendar.YEAR) != year || c.get(Calendar.MONTH) + 1 != month) {
                LogUtil.info(
                    "[VmAlarm]requestGetCloudRecordCalender day=["
                        + day
                        + ","
                        + CalendarUtils.formatCompactDate(serverTimeInMs)
                        + "] is not the month["
                        + year
                        + ","
                        + month
                        + "]");
                continue;
            }
            dayList.add(dayTimeInMillis);
        }
        Logger3.verbose("[VmAlarm]requestGetCloudRecordCalender() dayList=[" + dayList + "]");

        // 这个月没有要请求的日期
        if (dayList.isEmpty()) {
            Logger3.info(
                "[VmAlarm]requestGetCloudRecordCalender() this month has no cloud. month=["
                    + year
                    + "-"
                    + month
                    + "],curr=["
                    + DateFormatUtils.formatDateTime(nowMillis)
                    + "],maxday=["
                    + maxDay
                    + "]");

            liveDataRecordCalenderCloud.postValue(returnRsp);
            return;
        }

        // 删除 dayList 中所有在 map 中存在的项
        Iterator<Long> iterator = dayList.iterator();
        while (iterator.hasNext()) {
            Long day = iterator.next();
            PwModAlarmIndex cachedIndex = mCloudIndexMap.get(getCloudIndexKey(deviceId, day));
            if (cachedIndex != null) {
                iterator.remove();
            }
        }

        if (!dayList.isEmpty()) {
            int count = dayList.size();
            // One latch count per day to fetch; the calling thread waits below until every worker
            // has counted down.
            CountDownLatch latch = new CountDownLatch(count);
            long finalNowDayMillis = nowDayMillis;
            int finalMaxDay = maxDay;

            for (int i = 0, dayListSize = dayList.size(); i < dayListSize; i++) {
                Long dayTime = dayList.get(i);
                Runnable runnable =
                    new Runnable() {
                        @Override
                        public void run() {
                            PwModAlarmIndex calendarReqIndex = PwSdkManager.getInstance()
                                .getIpcCloudAlarmIndexServerFirst(deviceId, dayTime);

                            // A null result is not cached, so that day is asked for again on the
                            // next request.
                            if (calendarReqIndex != null) {
                                mCloudIndexMap.put(getCloudIndexKey(deviceId, dayTime),
                                    calendarReqIndex);
                            }
                            // A worker that reaches this before any countDown posts an interim
                            // calendar from whatever is cached; when several workers finish
                            // together, more than one may post.
                            if (latch.getCount() == count) {

                                RecordCalendar calender =
                                    newCloudRecordCalender(userId, deviceId, year, month,
                                        finalNowDayMillis, finalMaxDay);
                                // 先回调结果
                                liveDataRecordCalenderCloud.postValue(calender);
                            }
                            Logger3.verbose(
                                "[VmAlarm]requestGetCloudRecordCalender: req day=["
                                    + CalendarUtils.formatCompactDate(dayTime)
                                    + "] ret=["
                                    + calendarReqIndex
                                    + "]");
                            // Counted down after the check above, so the first worker to finish
                            // still sees the full count.
                            latch.countDown();
                        }
                    };
                ThreadExecUtil.executeBackground("GetCloudIndex-" + dayTime, runnable);
            }

            try {
                // An interrupt is only printed; the final calendar is then built from whatever has
                // arrived.
                latch.await();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        RecordCalendar result =
            newCloudRecordCalender(userId, deviceId, year, month, nowDayMillis, maxDay);
        Logger3.info("[VmAlarm]requestGetCloudRecordCalender: return = [" + result + "]");
        liveDataRecordCalenderCloud.postValue(result);
    }

    /**
     * Builds a calendar from mCloudIndexMap alone, without requests. records has 32 slots and day
     * d goes to records[d - 1]; a day is 1 when its cached index has a last record time, and days
     * with no cached index stay 0. Example for the current month: today day 10 with maxDay 3 skips
     * days 1 to 6, reads 7 to 10, and day 11 ends the loop.
     */
    public RecordCalendar newCloudRecordCalender(
        int userId, int deviceId, int year, int month, long nowDayMillis, int maxDay) {
        RecordCalendar calendar = new RecordCalendar();
        calendar.setUserId(userId);
        calendar.setDeviceId(deviceId);
        calendar.setYear(year);
        calendar.setMonth(month);

        byte[] records = new byte[32];
        // Starts from the current date; only time fields are zeroed, and year, month and day are
        // set each pass for the same rollover reason as in requestGetCloudRecordCalender.
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        for (int day = 1; day <= 31; day++) {
            c.set(Calendar.YEAR, year);
            c.set(Calendar.MONTH, month - 1);
            c.set(Calendar.DAY_OF_MONTH, day);
            long keyMillis = c.getTimeInMillis();

            // Days are walked upward, so the first day after today ends the loop.
            if (keyMillis > nowDayMillis) {
                break;
            }

            // 超出支持时间范围 跳过
            if (nowDayMillis - keyMillis
                > TimeUnit.DAYS.toMillis(maxDay)) {
                continue;
            }

            // A rolled-over day means the month has ended.
            if (c.get(Calendar.YEAR) != year || c.get(Calendar.MONTH) + 1 != month) {
                break;
            }

            PwModAlarmIndex dayIndex = mCloudIndexMap.get(getCloudIndexKey(deviceId, keyMillis));
            if (dayIndex != null) {
                records[day - 1] = AlarmExtendIndexUtil.getLastRecordTime(dayIndex) != null ? (byte) 1 : (byte) 0;
            }
        }
        calendar.setRecords(records);
        return calendar;
    }

    /**
     * Returns the first existing local picture or an empty string. For a push alarm it tries the
     * push image path, then the alarm picture path at the push start time floored to the minute;
     * otherwise the item's thumbnail file, then the picture thumbnail at the minute-floored item
     * time. Any exception also gives an empty string.
     */
    public String getAlarmItemCoverPath() {
        try {
            if (pushAlarmMsg != null) {
                String picturePath = StoragePathUtil.getPushImagePath(getApplication(), pushAlarmMsg);
                if (FileUtils.isFileExists(picturePath)) {
                    return picturePath;
                }
                picturePath = getAlarmPicturePath(deviceId, pushAlarmMsg.getBeginTimeInMillis());
                if (FileUtils.isFileExists(picturePath)) {
                    return picturePath;
                }
                return "";
            }
            if (alarmItem == null) {
                Logger3.error("VmAlarm getAlarmItemCoverPath - alarmItem == null");
                return "";
            }

            // Item index plus filter day give the item time in ms, used for both file lookups
            // below.
            long alarmItemTimeMillis = DataAdapterAlarmIndex.formatIndexDateMilli(filterAlarmTime, alarmItem.getIndex());
            String folder =
                StoragePathUtil.getAlarmThumbnailFile(
                    getApplication().getApplicationContext(),
                    AppClient.getInstance().getUserName(),
                    deviceId,
                    alarmItemTimeMillis);

            if (FileUtils.isFileExists(folder)) {
                return folder;
            }

            long imagePictureAlarmTime = getAlarmPictureTime(alarmItemTimeMillis);
            String pictureFilePath = StoragePathUtil.getAlarmPictureThumbnailPath(
                getApplication(), AppClient.getInstance().getUserName(), deviceId, imagePictureAlarmTime);
            if (FileUtils.isFileExists(pictureFilePath)) {
                return pictureFilePath;
            }
        } catch (Exception e) {
            Logger3.error("VmAlarm getAlarmItemCoverPath - Exception: " + e);
        }
        return "";
    }

    public String getAlarmPicturePath(int deviceId, long alarmTime) {
        String userName = AppClient.getInstance().getUserName();
        long picturePrefixTime = getAlarmPictureTime(alarmTime);
        return StoragePathUtil.getAlarmPictureThumbnailPath(
            getApplication(), userName, deviceId, picturePrefixTime);
    }

    /**
     * Floors to the whole minute, the time every picture path and picture repository call here
     * uses: 125000 ms gives 2 and then 120000 ms.
     */
    public long getAlarmPictureTime(long alarmTime) {
        long prefix = alarmTime / 60000;
        return prefix * 60000;
    }

    /**
     * Despite the callback this runs synchronously and can wait about five seconds in
     * downloadAlarmPicture, so it is called from background work such as downloadAlarmImageAsync.
     * Without alarmItem it reports false at once.
     */
    public void downloadAlarmImage(@NonNull ICallbackP1<Boolean> callbackP1) {
        if (alarmItem == null) {
            callbackP1.onCallback(false);
            return;
        }
        long alarmTime = DataAdapterAlarmIndex.formatIndexDateMilli(filterAlarmTime, alarmItem.getIndex());
        int getPictureResult = downloadAlarmPicture(deviceId, alarmTime);
        Logger3.info("[VmAlarm]downloadAlarmImage() indexInMilli=["
                + alarmTime + "], resultValue = [" + callbackP1 + "]");
        callbackP1.onCallback(getPictureResult == 0);
    }

    /**
     * Tries in order the push image from its URL, then the device alarm picture at the push start
     * time, then the picture of alarmItem; whichever path runs posts one result to
     * liveDataDownloadAlarmImage.
     */
    public void downloadAlarmImageAsync() {
        ThreadExecUtil.executeBackground("downloadAlarmImageAsync_" + deviceId, new Runnable() {
            @Override
            public void run() {
                boolean downloadAlarmPushImage = downloadAlarmPushImage();
                Logger3.info("VmAlarm downloadAlarmImageAsync - downloadAlarmPushImage: " + downloadAlarmPushImage);
                if (downloadAlarmPushImage) {
                    liveDataDownloadAlarmImage.postValue(true);
                    return;
                }

                // Reached when the push image could not be fetched; the device picture is then
                // looked up by the push start time.
                if (pushAlarmMsg != null) {
                    long alarmTime = pushAlarmMsg.getBeginTimeInMillis();
                    int getPictureResult = downloadAlarmPicture(deviceId, alarmTime);
                    Logger3.info("VmAlarm downloadAlarmImageAsync - downloadAlarmPicture: " + getPictureResult);
                    liveDataDownloadAlarmImage.postValue(getPictureResult == 0);
                    return;
                }

                downloadAlarmImage(new ICallbackP1<Boolean>() {
                    @Override
                    public void onCallback(Boolean isSuccess) {
                        Logger3.info("VmAlarm downloadAlarmImageAsync - downloadAlarmImage: " + isSuccess);
                        liveDataDownloadAlarmImage.postValue(isSuccess);
                    }
                });
            }
        });
    }

    /**
     * @return 0 表示下载成功，1 表示下载失败，-1 表示报警图片不存在
     */
    public int downloadAlarmPicture(int deviceId, long alarmTime) {
        // The repository is asked with the minute-floored time; when it does not know the picture,
        // its index is refreshed once and checked again before giving up with -1.
        DataRepoAlarmPicture dataRepo = RepoManager.getAlarmPictureRepo(getApplication());
        long alarmPictureTime = getAlarmPictureTime(alarmTime);

        boolean isExist = dataRepo.isAlarmPictureExists(deviceId, alarmPictureTime);
        if (!isExist) {
            DataRepoAlarmPicture.refreshAlarmPictureIndex(deviceId, alarmPictureTime, true);
            isExist = dataRepo.isAlarmPictureExists(deviceId, alarmPictureTime);
        }

        if (!isExist) {
            Logger3.info("[VmAlarm]downloadAlarmPicture time=[" + alarmTime + "] alarm picture not exist.");
            return -1;
        }

        // The download call's result is not read; success is judged only by the file appearing on
        // disk.
        dataRepo.downloadPicture(deviceId, alarmPictureTime);

        String userName = AppClient.getInstance().getUserName();
        String pictureFilePath = StoragePathUtil.getAlarmPictureThumbnailPath(
            getApplication(), userName, deviceId, alarmPictureTime);
        long writeDuration;
        long totalDuration = 5000;
        // Polls for the file every 50 ms from 5000 down to 0, so at most 101 checks and about five
        // seconds of sleeping before a final check decides 0 or 1.
        for (writeDuration = totalDuration; writeDuration >= 0; writeDuration -= 50) {
            if (FileUtils.isFileExists(pictureFilePath)) {
                break;
            }
            ThreadExecUtil.sleep(50);
        }
        boolean isWriteSuccess = FileUtils.isFileExists(pictureFilePath);
        Logger3.info(
            "[VmAlarm]downloadAlarmPictureAsync path=["
                + pictureFilePath
                + "] download "
                + (isWriteSuccess ? "suc." : "fail."));
        return isWriteSuccess ? 0 : 1;
    }

    /**
     * Downloads over HTTP on the caller's thread. An existing local push image counts as success
     * without downloading; otherwise only URLs starting with http, in any case, are fetched.
     */
    public boolean downloadAlarmPushImage() {
        Logger3.info("VmAlarm downloadAlarmPushImage - ipcNoticeMsgInfo: " + pushAlarmMsg);
        if (pushAlarmMsg == null) {
            return false;
        }
        try {
            String localPushPicturePath = StoragePathUtil.getPushImagePath(
                getApplication(), pushAlarmMsg);
            if (FileUtils2.fileExists(localPushPicturePath)) {
                return true;
            }

            String sourceUrl = pushAlarmMsg.getImageUrl();
            if (TextUtils.isEmpty(sourceUrl) || !sourceUrl.toLowerCase().startsWith("http")) {
                return false;
            }
            // 500KB
            byte[] bytes = new byte[500 * 1024];
            // The download fills a fixed 512000-byte buffer and returns how many bytes it wrote; 0
            // or less is a failure, and only the first len bytes are kept.
            int len = PwHttpUtil.downloadFileBytes(sourceUrl, bytes);
            if (len <= 0) {
                Logger3.warn("VmAlarm downloadAlarmPushImage - downloadFileBytes len <= 0");
                return false;
            }
            byte[] cutBytes = new byte[len];
            System.arraycopy(bytes, 0, cutBytes, 0, len);
            Application context = getApplication();
            DeviceStorage deviceStorage =
                new DeviceStorage(context, AppClient.getInstance().getUserName());
            // The picture is decrypted with this device's picture key from DeviceStorage for the
            // current user name; a null result ends with false.
            String pictureKey = deviceStorage.getPictureKey(deviceId);

            byte[] decryptedBytes =
                BizCryptUtil.decryptPicture(
                    cutBytes, pictureKey); // 解密
            if (decryptedBytes == null) {
                Logger3.warn("VmAlarm downloadAlarmPushImage - downloadFileBytes ecrypt == null");
                return false;
            }
            // Any old file or folder at the path is removed before writing; success is whether the
            // file exists afterwards.
            FileUtils2.deletePathRecursively(localPushPicturePath);
            File localPushImageFile = new File(localPushPicturePath);
            FileUtils2.writeBytes(localPushImageFile, decryptedBytes);
            localPushImageFile.setLastModified(System.currentTimeMillis());
            boolean exists = FileUtils.isFileExists(localPushPicturePath);
            Logger3.info("VmAlarm downloadAlarmPushImage - exists: " + exists);
            return exists;
        } catch (Exception e) {
            Logger3.error("VmAlarm downloadAlarmPushImage - Exception: " + e);
        }
        return false;
    }

    /**
     * Reads the feedback mark in DataRepoAlarm's map under deviceId_millis, the key
     * setAlarmDetectInaccuracyFeedbackMark writes. pageFrom 4 uses the push start time, other
     * pages the item time on the filter day; with neither available millis stays 0 and the answer
     * is false.
     */
    public boolean hasAlarmDetectInaccuracyFeedbackMark() {
        if (deviceId < 1) {
            Logger3.warn("VmAlarm hasAlarmDetectInaccuracyFeedbackMark - deviceId <1 || alarmItem == null");
            return false;
        }
        long millis = 0;
        if (pageFrom == 4) {
            if (pushAlarmMsg != null) {
                millis = pushAlarmMsg.getBeginTimeInMillis();
            }
        } else {
            if (alarmItem != null) {
                millis = DataAdapterAlarmIndex.formatIndexDateMilli(
                    filterAlarmTime, alarmItem.getIndex());
            }
        }
        if (millis == 0) {
            return false;
        }

        String key = deviceId + "_" + millis;
        boolean res = CollectUtil.getBooleanOrFalse(DataRepoAlarm.getInstance().alarmDetectInaccuracyFeedbackMap.get(key));
        return res;
    }

    /**
     * Writes the mark under the same key; nothing is written when no time can be found.
     */
    public void setAlarmDetectInaccuracyFeedbackMark() {
        if (deviceId < 1) {
            Logger3.warn("VmAlarm setAlarmDetectInaccuracyFeedbackMark - deviceId <1");
            return;
        }
        long millis = 0;
        if (pageFrom == 4) {
            if (pushAlarmMsg != null) {
                millis = pushAlarmMsg.getBeginTimeInMillis();
            }
        } else {
            if (alarmItem != null) {
                millis = DataAdapterAlarmIndex.formatIndexDateMilli(
                    filterAlarmTime, alarmItem.getIndex());
            }
        }
        if (millis == 0) {
            return;
        }

        String key = deviceId + "_" + millis;
        DataRepoAlarm.getInstance().alarmDetectInaccuracyFeedbackMap.put(key, true);
    }

    /**
     * The mark is set only after a successful report; the callback runs on the background thread.
     */
    public void aiDetectInaccuracyFeedbackAsync(@NonNull ICallbackP1<Boolean> callbackP1) {
        ThreadExecUtil.executeBackground("aiDetectInaccuracyFeedbackAsync_" + deviceId, new Runnable() {
            @Override
            public void run() {
                boolean isSuccess = aiDetectInaccuracyFeedback();
                if (isSuccess) {
                    setAlarmDetectInaccuracyFeedbackMark();
                }
                callbackP1.onCallback(isSuccess);
            }
        });
    }

    /**
     * Runs on the caller's thread. Sends one alarm picture with a report type to the AI server and
     * returns true only when aiFeedbackPicture returns 0.
     */
    public boolean aiDetectInaccuracyFeedback() {
        try {
            String picturePath = null;
            int reportType = 0;
            if (pageFrom == 4) {
                if (pushAlarmMsg == null) {
                    return false;
                }
                reportType = pushAlarmMsg.getAiRecoKind();
                // -1 from the push message is sent as 0, which also lets the item-based fallback
                // below fill the type.
                if (reportType == -1) {
                    reportType = 0;
                }

                picturePath = StoragePathUtil.getPushImagePath(getApplication(), pushAlarmMsg);
                if (!FileUtils.isFileExists(picturePath)) {
                    picturePath = getAlarmPicturePath(deviceId, pushAlarmMsg.getBeginTimeInMillis());
                }

            } else {
                // On other pages picturePath stays null, so the existence check below fails and
                // the cover path of alarmItem is used.
                if (alarmItem == null) {
                    return false;
                }
            }

            boolean isExistFile = FileUtils.isFileExists(picturePath);

            // Also runs on pageFrom 4 when both push paths are missing and an item is set.
            if (!isExistFile && alarmItem != null) {
                picturePath = getAlarmItemCoverPath();
                // Only AI items (big type 1) without a type from the push message take it from
                // their index value: 0x12 gives 2.
                if (reportType == 0 && alarmItem.getAlarmBigType() == 1) {
                    // 低 4 位为 AI 识别类型
                    reportType = alarmItem.getIndexValue() & 0xf;
                }
            }
            Logger3.info("VmAlarm aiDetectInaccuracyFeedback - path: " + picturePath);
            if (!FileUtils.isFileExists(picturePath)) {
                return false;
            }

            byte[] buffer = FileUtils2.readBytes(new File(picturePath));
            if (buffer == null) {
                Logger3.warn("VmAlarm aiDetectInaccuracyFeedback - file data null");
                return false;
            }

            String connectedServerCode = AppClient.getInstance().getSdkConnectedServerCode();
            // The address is looked up a second time with the same arguments when the first lookup
            // returns null.
            PwAIDetectionServeAddress aiDetectLinkInfo =
                PwSdk.PwModuleDevice.aiGetServerAddress(connectedServerCode, 0);
            if (aiDetectLinkInfo == null) {
                aiDetectLinkInfo =
                    PwSdk.PwModuleDevice.aiGetServerAddress(connectedServerCode, 0);
            }
            if (aiDetectLinkInfo == null) {
                Logger3.warn("VmAlarm aiDetectInaccuracyFeedback - aiGetServerAddress null");
                return false;
            }

            // The link result is only logged; the feedback is sent either way and the link is
            // destroyed right after.
            boolean isLinkInitOk =
                PwSdk.PwModuleDevice.LinkAiServerInit(
                    aiDetectLinkInfo.getIp(), aiDetectLinkInfo.getPort());
            int feedbackResult =
                PwSdk.PwModuleDevice.aiFeedbackPicture(buffer, buffer.length, reportType);
            PwSdk.PwModuleDevice.LinkAiServerDestroy();
            boolean isSuccess = feedbackResult == 0;
            Logger3.info("VmAlarm aiDetectInaccuracyFeedback"
                    +" - link: "+isLinkInitOk
                    +", feedbackResult: "+feedbackResult
                    +", result: "+isSuccess);
            return isSuccess;
        } catch (Exception e) {
            Logger3.error("VmAlarm aiDetectInaccuracyFeedback - Exception: " + e);
        }
        return false;
    }

    /**
     * Turns the AI entries 17, 18 and 20 visible, enabled and selected in place; keys missing from
     * the array are not added, and each put stores the same object back.
     */
    public void refreshFilterAlarmTypeArrayWhenHasCloud(@NonNull SparseArray<PwModBaseStateData<Integer, Integer>> array) {
        PwModBaseStateData<Integer, Integer> state = array.get(17);
        boolean isVisibleEnable = true;
        if (state != null) {
            state.visible = isVisibleEnable;
            state.enable = isVisibleEnable;
            state.selected = isVisibleEnable;
            array.put(17, state);
        }
        state = array.get(18);
        if (state != null) {
            state.visible = isVisibleEnable;
            state.enable = isVisibleEnable;
            state.selected = isVisibleEnable;
            array.put(18, state);
        }

        state = array.get(20);
        if (state != null) {
            state.visible = isVisibleEnable;
            state.enable = isVisibleEnable;
            state.selected = isVisibleEnable;
            array.put(20, state);
        }
    }

    /**
     * Rebuilds the array from scratch with types 1, 2 and 4 always fully on. The AI types 17, 18
     * and 20 are always present: without AI filter support all three flags are false, with support
     * the first flag is true and the other two follow isHasCloud().
     */
    public void resetFilterAlarmTypeArrayToDefault(@NonNull SparseArray<PwModBaseStateData<Integer, Integer>> array) {
        array.clear();
        // 要记住，创建时是否勾选
        array.put(1,
            new PwModBaseStateData<Integer, Integer>(true, true, true, 1));
        array.put(2,
            new PwModBaseStateData<Integer, Integer>(true, true, true, 2));
        array.put(4,
            new PwModBaseStateData<Integer, Integer>(true, true, true, 4));

        // A cloudState of -1 is filled from cache here so isHasCloud below reads a loaded value.
        if (cloudState == -1) {
            cloudState = PwSdkManager.getInstance().getCloudStateFromCache(deviceId);
        }
        boolean isVisibleEnable = isHasCloud();
        if (supportAIAlarmFilter) {
            array.put(17,
                new PwModBaseStateData<Integer, Integer>(true, isVisibleEnable, isVisibleEnable, 17));

            array.put(18,
                new PwModBaseStateData<Integer, Integer>(true, isVisibleEnable, isVisibleEnable, 18));

            array.put(20,
                new PwModBaseStateData<Integer, Integer>(true, isVisibleEnable, isVisibleEnable, 20));
        } else {
            array.put(17,
                    new PwModBaseStateData<Integer, Integer>(false, false, false, 17));
            array.put(18,
                    new PwModBaseStateData<Integer, Integer>(false, false, false, 18));
            array.put(20,
                    new PwModBaseStateData<Integer, Integer>(false, false, false, 20));
        }

        Logger3.info("VmAlarm resetFilterAlarmTypeToDefault - isSupportAIAlarmFilter: "+supportAIAlarmFilter
                +", cloudState: "+cloudState
                +"\n, filterArray: "+array);
    }

    /**
     * Lists the keys 1, 2, 4, 17, 18 and 64, in that order, whose entries are visible, enabled and
     * selected at once; missing keys are left out.
     */
    @NonNull
    public List<Integer> convertFilterAlarmTypeArrayToSelectList(
            @NonNull SparseArray<PwModBaseStateData<Integer, Integer>> array) {
        List<Integer> selectedList = new ArrayList<>();
        PwModBaseStateData<Integer, Integer> stateData = array.get(1);
        if (stateData != null && stateData.visible && stateData.enable && stateData.selected) {
            selectedList.add(1);
        }
        stateData = array.get(2);
        if (stateData != null && stateData.visible && stateData.enable && stateData.selected) {
            selectedList.add(2);
        }
        stateData = array.get(4);
        if (stateData != null && stateData.visible && stateData.enable && stateData.selected) {
            selectedList.add(4);
        }

        stateData = array.get(17);
        if (stateData != null && stateData.visible && stateData.enable && stateData.selected) {
            selectedList.add(17);
        }
        stateData = array.get(18);
        if (stateData != null && stateData.visible && stateData.enable && stateData.selected) {
            selectedList.add(18);
        }
        stateData = array.get(64);
        if (stateData != null && stateData.visible && stateData.enable && stateData.selected) {
            selectedList.add(64);
        }
        Logger3.info("VmAlarm convertFilterAlarmTypeArrayToSelectList - filterList:" + selectedList.size());
        return selectedList;
    }

    /**
     * Re-filters the current list on a background thread, posts it with the refreshing flag false,
     * then calls callbackP0 when one was given.
     */
    public void filterAlarmTypeAsync(int filterType, ICallbackP0 callbackP0) {
        ThreadExecUtil.executeBackground("filterAlarmTypeAsync", new Runnable() {
            @Override
            public void run() {
                List<MultiItemEntity> itemEntities = convertAlarmFilterListMatchAdapter(
                        filterAlarmType(), filterAlarmTime);
                liveDataSwipeRefreshState.postValue(false);
                liveDataAlarmFilterList.postValue(itemEntities);
                if (callbackP0 != null) {
                    callbackP0.onCallback();
                }
            }
        });
    }

    /**
     * An empty list returns a new empty list without calling the adapter; otherwise
     * DataAdapterAlarmIndex.transformWithSubByHour builds the entities from the items and
     * filterTime.
     */
    @NonNull
    public List<MultiItemEntity> convertAlarmFilterListMatchAdapter(
            @NonNull List<PwModAlarmItem> alarmList, long filterTime) {
        if (alarmList.isEmpty()) {
            return new ArrayList<>();
        }
        List<MultiItemEntity> itemEntities = DataAdapterAlarmIndex.transformWithSubByHour(alarmList, filterTime, true);
        Logger3.info("VmAlarm convertAlarmFilterListMatchAdapter - itemEntities: " + itemEntities.size());
        return itemEntities;
    }
}
