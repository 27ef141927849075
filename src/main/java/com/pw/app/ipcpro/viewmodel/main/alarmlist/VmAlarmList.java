/*
 * Backs an alarm list screen for one selected device and day. It fetches the TF-card and cloud
 * alarm indexes in parallel on background threads, merges them into one list, and reports progress
 * by re-posting a shared WorkFlowAlarm through workFlowAlarm. The constructor picks a device and
 * calls start, which triggers refresh only when the device or day changes. refresh tags each load
 * with a device-and-date key under refreshLock so duplicate and stale loads are dropped.
 * Per-device RecordSupport entries cache TF availability and cloud plan, filled asynchronously by
 * getTfAndCloudAsync.
 */
package com.pw.app.ipcpro.viewmodel.main.alarmlist;

import app.log2.AppLog;

import tasklog.TaskLog;
import timeutil.CalendarUtil;
import app.datetime.CalendarUtils;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.biz.AlarmIndexUtil;
import com.pw.sdk.android.config.GlobalBuildConfig;
import com.calviza.lib_common_base.base.model.base.biz.ModelBizLastAlarm;
import com.pw.sdk.android.ext.model.datarepo.alarm.DataRepoAlarmPicture;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDeviceNVR;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoDevices;
import com.pw.sdk.android.ext.saveloader.sp.BizSpConfig;
import com.pw.sdk.android.ext.utils.CameraAndNVRDeviceUtil;
import com.pw.sdk.android.ext.workflow.WorkFlowAlarm;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.pwsdkmodel.model.PwDevice;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;
import com.pw.sdk.pwsdkmodel.model.PwModAlarmIndex;
import com.pw.sdk.pwsdkmodel.model.PwModAlarmItem;
import com.un.utilax.livedata.LiveDataSetDirect;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;

public class VmAlarmList extends AndroidViewModel {

    private static final String TAG = "VmAlarmList";
    /**
     * Last filter passed to setAlarmFilter; 127 is the value filter treats as all types.
     */
    private int mAlarmFilter = 127;
    /**
     * Set only by start and read by refresh; a device of 0 or a time of 0 or less means there is
     * nothing to load.
     */
    private int mDeviceId;
    private long mAlarmTime;

    /**
     * Guards mRefreshKey, mAlarmList and every update and post of mWorkFlowAlarm, so the UI thread
     * and loader threads do not interleave state changes.
     */
    private final Object refreshLock = new Object();
    /**
     * Key of the load in progress, or null when idle. A loader whose key no longer matches drops
     * its result. Volatile so the loader's unlocked checks see the latest value.
     */
    private volatile String mRefreshKey;

    /**
     * The same instance is mutated and re-posted each time, so observers always receive this one
     * object.
     */
    private final WorkFlowAlarm mWorkFlowAlarm = new WorkFlowAlarm();
    public final LiveDataSetDirect<WorkFlowAlarm> workFlowAlarm = new LiveDataSetDirect<>();

    /* all unfiltered alarms of the device and date */
    private List<PwModAlarmItem> mAlarmList = new ArrayList<>();
    /**
     * Entries are created lazily by getTfAndCloudAsync and never removed.
     */
    private final Map<Integer, RecordSupport> mSupportMap = new ConcurrentHashMap<>();

    /**
     * Starts on the current time, so the list loads for today for the chosen device.
     */
    public VmAlarmList(@NonNull Application application) {
        super(application);
        int selectDevice = selectDevice(application);
        AppLog.logf("[%s]selectDevice() return deviceId=%d", TAG, selectDevice);
        start(selectDevice, System.currentTimeMillis());
    }

    /**
     * For 127 this returns the stored list itself, not a copy; otherwise it returns a new list
     * holding items whose type equals the filter exactly. For example, filter 2 over types [1, 2,
     * 2] yields the two type-2 items.
     */
    public List<PwModAlarmItem> filter(int alarmFilterType) {
        // 127 means all alarm types
        if (alarmFilterType == 127) {
            return mAlarmList;
        }
        List<PwModAlarmItem> filteredList = new ArrayList<>();
        for (PwModAlarmItem it : mAlarmList) {
            if (it.getAlarmType() == alarmFilterType) {
                filteredList.add(it);
            }
        }
        return filteredList;
    }

    /**
     * Times that format to the same date for the same device share one key, which is what lets
     * refresh skip a second load of the same day.
     */
    private String genRefreshKey(final int deviceId, final long time) {
        return deviceId + "_" + CalendarUtils.formatDate(time);
    }

    public long getAlarmTime() {
        return mAlarmTime;
    }

    public int getDeviceId() {
        return mDeviceId;
    }

    /**
     * Null until getTfAndCloudAsync has run for that device.
     */
    public RecordSupport getRecordSupport(int deviceId) {
        return mSupportMap.get(deviceId);
    }

    public final LiveDataSetDirect<RecordSupport> mLiveDataRecordSupport = new LiveDataSetDirect<>();

    /**
     * Starts a TF query and a cloud query unless that device's flag shows one already running.
     * Each flag is set before the task is submitted and cleared when it ends. Results land only in
     * the RecordSupport; nothing is posted.
     */
    public void getTfAndCloudAsync(int deviceId) {
        AppLog.log("[VmAlarmList]getTfAndCloudAsync() called with: deviceId = [" + deviceId + "]");
        RecordSupport support = mSupportMap.get(deviceId);
        if (support == null) {
            synchronized (mSupportMap) {
                // The second lookup inside the lock keeps two threads from each storing their own
                // instance, which would split the flags and results.
                support = mSupportMap.get(deviceId);
                if (support == null) {
                    support = new RecordSupport(deviceId);
                    mSupportMap.put(deviceId, support);
                }
            }
        }
        final RecordSupport finalSupport = support;
        if (!finalSupport.isRequestTf()) {
            finalSupport.setRequestTf(true);
            final int di = deviceId;
            ThreadExeUtil.execGlobal("GetTfCard", new Runnable() {
                @Override
                public void run() {
                    Boolean tfCardAvailable = PwSdkManager.getInstance().checkTfCardAvailable(di);
                    // A null result leaves tf as it was, so an earlier known value survives a
                    // failed check.
                    if (tfCardAvailable != null) {
                        finalSupport.setTf(tfCardAvailable);
                    }
                    finalSupport.setRequestTf(false);
                }
            });
        }
        if (!finalSupport.isRequestCloud()) {
            finalSupport.setRequestCloud(true);

            ThreadExeUtil.execGlobal("GetCloudOrder", new Runnable() {
                @Override
                public void run() {
                    /*从缓存中读取云存储情况*/
                    int cloudPlan = PwSdkManager.getInstance().getCloudStateFromCache(deviceId);
                    // -1 means unknown and keeps the previous value. The cached plan is set first
                    // so readers see it while the fresh query runs; a fresh result then overwrites
                    // it.
                    if (cloudPlan != -1) {
                        finalSupport.setCloud(cloudPlan);
                    }

                    cloudPlan = PwSdkManager.getInstance().getCloudState(deviceId);
                    if (cloudPlan != -1) {
                        finalSupport.setCloud(cloudPlan);
                    }
                    finalSupport.setRequestCloud(false);
                }
            });
        }
    }

    /**
     * Posts state 1 when a load starts and state 0 when it ends or when there is nothing to load.
     */
    public void refresh() {
        final int deviceId = mDeviceId;
        final long alarmTime = mAlarmTime;
        AppLog.log("[VmAlarmList]refresh() called with:dev=[" + deviceId + "], time = ["
                + CalendarUtil.formatDateTime(alarmTime) + "]");
        // With no device or time, clears the key and list and posts state 0, so the screen shows
        // an empty, idle list instead of loading.
        if (deviceId == 0 || alarmTime <= 0) {
            synchronized (refreshLock) {
                mRefreshKey = null;
                mAlarmList = new ArrayList<>();
                mWorkFlowAlarm.setDeviceId(deviceId);
                mWorkFlowAlarm.setAlarmDate(alarmTime);
                mWorkFlowAlarm.setCurrentState(0);
                workFlowAlarm.setDirect(mWorkFlowAlarm);
            }
            return;
        }
        getTfAndCloudAsync(deviceId);

        final String key = genRefreshKey(deviceId, alarmTime);
        synchronized (refreshLock) {
            // The same device and date are already loading, so this returns without posting or
            // starting another load.
            if (TextUtils.equals(key, mRefreshKey)) {
                return;
            }
            // Setting the key claims this load; a later refresh with another key replaces it and
            // makes this loader's result stale.
            mRefreshKey = key;
            mWorkFlowAlarm.setDeviceId(deviceId);
            mWorkFlowAlarm.setAlarmDate(alarmTime);
            mWorkFlowAlarm.setCurrentState(1);
            workFlowAlarm.setDirect(mWorkFlowAlarm);
        }
        // 刷新截图告警的索引
        if (GlobalBuildConfig.support_picture_alarm) {
            // Picture alarms are refreshed separately and are not merged into mAlarmList.
            DataRepoAlarmPicture.refreshAlarmPictureIndex(deviceId, alarmTime);
        }
        // 刷新视频告警的索引
        ThreadExeUtil.execGlobal("AlarmListRefresh", new Runnable() {
            @Override
            public void run() {
                // Slot 0 receives the TF index and slot 1 the cloud index; the latch makes the
                // merge wait until both tasks have counted down.
                PwModAlarmIndex[] indexes = new PwModAlarmIndex[2];
                CountDownLatch latch = new CountDownLatch(2);

                ThreadExeUtil.execGlobal("GetTfIndex", new Runnable() {
                    @Override
                    public void run() {
                        PwModAlarmIndex ipcTfAlarmIndex = PwSdkManager.getInstance().
                                getIpcTfAlarmIndex(deviceId, alarmTime);
                        synchronized (indexes) {
                            indexes[0] = ipcTfAlarmIndex;
                        }
                        latch.countDown();
                    }
                });
                ThreadExeUtil.execGlobal("GetCloudIndex", new Runnable() {
                    @Override
                    public void run() {
                        PwModAlarmIndex ipcCloudAlarmIndex = PwSdkManager.getInstance().
                                getIpcCloudAlarmIndexWithoutCache(deviceId, alarmTime);
                        synchronized (indexes) {
                            indexes[1] = ipcCloudAlarmIndex;
                        }
                        latch.countDown();
                    }
                });
                // If interrupted, the merge still proceeds; a slot whose task has not finished
                // stays null and is passed to transform as is.
                try {
                    latch.await();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    AppLog.logError("[VmAlarmList]refresh dev=[" + deviceId + "] wait interrupted.", e);
                }
                PwModAlarmIndex ipcTfAlarmIndex = indexes[0];
                PwModAlarmIndex ipcCloudAlarmIndex = indexes[1];

                // This check skips the merge once the key has moved on. It is repeated after the
                // merge and again under the lock, and the locked check is the one that decides.
                if (!TextUtils.equals(key, mRefreshKey)) {
                    return;
                }
                List<PwModAlarmItem> alarmList = AlarmIndexUtil.transform(ipcTfAlarmIndex, ipcCloudAlarmIndex);

                if (!TextUtils.equals(key, mRefreshKey)) {
                    return;
                }
                synchronized (refreshLock) {
                    if (!TextUtils.equals(key, mRefreshKey)) {
                        return;
                    }
                    // Clearing the key marks the load as done, so a later refresh of the same
                    // device and date runs again instead of being skipped.
                    mAlarmList = alarmList;
                    mWorkFlowAlarm.setCurrentState(0);
                    workFlowAlarm.setDirect(mWorkFlowAlarm);
                    mRefreshKey = null;
                }
                TaskLog.log("[VmAlarmList]refresh end.dev=[" + deviceId + "] time=["
                        + alarmTime + "], alarmList.size = " + alarmList.size());
            }
        });

    }

    /**
     * Order of choice: the saved last-alarm device if it is a non-shared PwDevice, then the first
     * non-shared device with a nonzero id, then the first own NVR, else 0. For example, a saved
     * device that is shared is passed over for the first own camera.
     */
    public int selectDevice(Context context) {
        // 1. device of the last alarm
        ModelBizLastAlarm modelBizLastAlarm = BizSpConfig.getLastAlarm(context);
        int deviceId = 0;
        if (modelBizLastAlarm != null) {
            deviceId = modelBizLastAlarm.getDeviceId();
            AppLog.logf("[%s]selectDevice() modelBizLastAlarm.getDeviceId()=%d", TAG, deviceId);
        }
        if (deviceId != 0) {
            PwDeviceBase device = CameraAndNVRDeviceUtil.getCameraOrNVR(deviceId);
            // instanceof is false for null, so a saved id that no longer resolves falls through to
            // the device list.
            if (device instanceof PwDevice) {
                PwDevice pwDevice = (PwDevice) device;
                if (!pwDevice.isShared()) {
                    return deviceId;
                }
            }
        }

        // 2. 摄像机
        List<PwDevice> deviceList = DataRepoDevices.getInstance().getDeviceList();
        AppLog.logf("[%s]selectDevice() deviceList.size()=%d", TAG, deviceList.size());
        for (PwDevice pwDevice : deviceList) {
            if (!pwDevice.isShared() && pwDevice.getDeviceId() != 0) {
                return pwDevice.getDeviceId();
            }
        }

        // 3. NVR
        PwDevice pwDevice = DataRepoDeviceNVR.getInstance().getFirstOwnDevice();
        // The NVR's id is returned without the nonzero check applied to cameras.
        if (pwDevice != null) {
            AppLog.logf("[%s]selectDevice() nvr device", TAG);
            return pwDevice.getDeviceId();
        }

        return 0;
    }

    /**
     * Only posts the new filter; nothing is reloaded, since filtering works on the already loaded
     * list. An unchanged filter posts nothing.
     */
    public void setAlarmFilter(final int filter) {
        AppLog.log("[VmAlarmList]setAlarmFilter() filter = [" + filter + "],lastFilter=[" + mAlarmFilter + "]");
        if (filter == mAlarmFilter) return;

        mAlarmFilter = filter;
        synchronized (refreshLock) {
            mWorkFlowAlarm.setAlarmFilter(mAlarmFilter);
            workFlowAlarm.setDirect(mWorkFlowAlarm);
        }
    }

    /**
     * Always stores the device and time. It saves the device, re-queries TF and cloud and
     * refreshes only when the device or calendar day changed. For example, moving from 9:00 to
     * 18:00 on the same day for the same device only updates mAlarmTime.
     */
    public void start(final int deviceId, final long alarmTime) {
        boolean changed = false;
        if (deviceId != mDeviceId
                || !CalendarUtil.isSameDay(mAlarmTime, alarmTime)) {
            changed = true;
        }
        mDeviceId = deviceId;
        mAlarmTime = alarmTime;
        AppLog.log("[VmAlarmList]start() dev=[" + deviceId + "], time = [" + CalendarUtil.formatDateTime(alarmTime)
                + "]");
        if (!changed) return;

        // Device 0 is not saved, so the previously saved choice stays for selectDevice.
        if (deviceId != 0) {
            ModelBizLastAlarm modelBizLastAlarm = new ModelBizLastAlarm();
            modelBizLastAlarm.setDeviceId(deviceId);
            BizSpConfig.setLastAlarm(getApplication(), modelBizLastAlarm);
        }
        // refresh calls getTfAndCloudAsync again for a nonzero device; the in-flight flags make
        // that second call skip queries still running.
        getTfAndCloudAsync(deviceId);
        /*主要的，只要切换了设备或时间，就执行*/
        refresh();
    }

    /**
     * tf and cloud are written by background tasks and read through the getters; the two request
     * flags mark queries in flight for this device.
     */
    public static class RecordSupport {
        private int deviceId;
        /*null means not known*/
        private Boolean tf;
        /*-1 means not known*/
        private int cloud = -1;
        private volatile boolean requestTf;
        private volatile boolean requestCloud;

        public RecordSupport(int deviceId) {
            this.deviceId = deviceId;
        }

        public int getCloud() {
            return cloud;
        }

        public int getDeviceId() {
            return deviceId;
        }

        public Boolean getTf() {
            return tf;
        }

        public boolean isRequestCloud() {
            return requestCloud;
        }

        public boolean isRequestTf() {
            return requestTf;
        }

        public void setCloud(int cloud) {
            this.cloud = cloud;
        }

        public void setRequestCloud(boolean requestCloud) {
            this.requestCloud = requestCloud;
        }

        public void setRequestTf(boolean requestTf) {
            this.requestTf = requestTf;
        }

        public void setTf(Boolean tf) {
            this.tf = tf;
        }

        @Override
        public String toString() {
            return "RecordSupport{" +
                    "deviceId=" + deviceId +
                    ", tf=" + tf +
                    ", cloud=" + cloud +
                    ", requestTf=" + requestTf +
                    ", requestCloud=" + requestCloud +
                    '}';
        }
    }
}
