/*
 * Tracks device firmware upgrades: invitations pushed for each device, upgrades in progress,
 * timeouts, failures, and pending "pull" checks against the server's upgrade list. A lazily built
 * singleton restores saved in-progress records, starts its own HandlerThread, and schedules a
 * progress check and a timeout check for each restored record; setDeviceUpgrading schedules the
 * same pair for new upgrades. InternalHandler runs on that thread: it polls each device's update
 * state every few seconds, marks upgrades that have run past UPGRADE_TIMEOUT as timed out, and
 * runs the pull check, which starts one executor task per device and waits for all of them on a
 * latch. InviteUpdateRunnable works through invited devices one at a time on a global executor,
 * starting each upgrade and waiting until the repo no longer reports that device as upgrading or
 * it has timed out. Outcomes reach observers through three LiveData fields, and both in-progress
 * records and pull checks are persisted through BizSpConfig.
 */
package com.pw.sdk.android.ext.model.datarepo.device;

import app.log2.AppLog;

import DeviceRepoAccess.DeviceCacheManager;

import com.un.componentax.utils.AppContext;

import region.RegionHelper;

import collection.CollectionUtil;

import logutil.LogPrinter;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calviza.common.base.saveloader.sp.BizSpConfig;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.biz.BizFirmwareUpgrade;
import com.pw.sdk.android.config.GlobalBuildConfig;
import com.pw.sdk.android.device.DeviceManager;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.product.ProductUtil;
import com.pw.sdk.android.storage.cache.CacheManager;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.android.util.AppUtils;
import com.pw.sdk.pwsdkmodel.jni.CspDeviceFirmwareVersionResult;
import com.pw.sdk.pwsdkmodel.jni.DeviceUpdateProgress;
import com.pw.sdk.pwsdkmodel.jni.Update2MobileInvite;
import com.pw.sdk.pwsdkmodel.model.PwDevice;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;
import com.pw.sdk.pwsdkmodel.model.PwFirmwareUpgrade;
import com.pw.sdk.pwsdkmodel.model.PwFirmwareUpgradeRecord;
import com.pw.sdk.pwsdkmodel.model.PwModLowPowerState;
import com.pw.sdk.pwsdkmodel.param.response.ResponseObject;
import com.pw.sdk.pwsdkmodel.param.response.base.ResponseBase;
import com.un.utilax.livedata.LiveDataSetDirect;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListSet;
import java.util.concurrent.CountDownLatch;

/**
 * 设备升级 数据仓库类
 */
public class DataRepoDeviceUpgrade {
    //升级超时 15分种
    public static final int UPGRADE_TIMEOUT = 15 * 60 * 1000;
    //设备未上报升级状态 超时时间 20秒
    public static final int UPGRADE_DEVICE_NO_RESPONSE_TIME = 20000;
    private static final String TAG = "DataRepoDeviceUpgrade";
    // 升级失败的时候,回调的错误码, 表示设备电量过低, 无法升级
    public static final int UPGRADE_FAIL_POWER_LOW = -2;
    // 升级失败的时候,回调的错误码, 表示原因不明
    public static final int UPGRADE_FAIL_UNKNOWN = -1;
    //升级相关消息
    private static final int MSG_CHECK_UPGRADE_TIMEOUT = 1;
    /**
     * These are the handler's three message codes. For the timeout and progress messages arg1
     * holds the device ID, and the progress message also carries the upgrade start time as a boxed
     * Long in obj. The pull-check message carries no payload.
     */
    private static final int MSG_CHECK_UPGRADE_PROGRESS = 2;
    private static final int MSG_PULL_FW_UPGRADE_CHECK = 3;

    /**
     * Receives an UpgradeResult with result false each time the invite worker gives up on a
     * device. Its errorCode is UPGRADE_FAIL_POWER_LOW or UPGRADE_FAIL_UNKNOWN, and its deviceId is
     * 0 when the queue entry itself was incomplete.
     */
    public final LiveDataSetDirect<UpgradeResult> liveDataUpgradeFail = new LiveDataSetDirect<>();
    /**
     * Receives the device ID from handleUpgradeTimeout once a device's recorded start time is more
     * than UPGRADE_TIMEOUT in the past.
     */
    public final LiveDataSetDirect<Integer> livedataUpdateTimeout = new LiveDataSetDirect<>();
    /**
     * Set to true after a pull check finds at least one checked bind entry (pullType 1) that is a
     * dialog upgrade and has not been shown yet.
     */
    public final LiveDataSetDirect<Boolean> liveDataManualForceUpdate = new LiveDataSetDirect<>();
    //repo的唯一对象
    private static volatile DataRepoDeviceUpgrade sInstance;

    /**
     * Handed to each InviteUpdateRunnable. It turns the worker's failure callbacks into
     * UpgradeResult posts on liveDataUpgradeFail.
     */
    private final UpdateListener mUpdateListener = new UpdateListener() {
        @Override
        public void onFail(int deviceId, int errorCode) {
            UpgradeResult upgradeResult = new UpgradeResult(deviceId, false, errorCode);
            liveDataUpgradeFail.postValue(upgradeResult);
        }
    };
    //存放设备需要升级的列表Map key=deviceId, value=Update2MobileInvite  设备升级对象
    private final Map<Integer, Update2MobileInvite> mDeviceUpgradeMap = new ConcurrentHashMap<>();
    //正在升级中的设备Map
    private final Map<Integer, PwFirmwareUpgradeRecord> mDeviceInUpgradeMap = new ConcurrentHashMap<>();
    // 升级遇到错误的记录
    private final Set<Integer> mUpdateFailedSet = new ConcurrentSkipListSet<>();
    //存放升级超时的设备
    private final Map<Integer, Long> mUpgradeTimeoutMap = new ConcurrentHashMap<>();
    //需要拉取检查的固件升级
    private final Map<Integer, PwFirmwareUpgrade> mPullPwUpgradeMap = new HashMap<>();
    /**
     * Holds the current invite worker. upgradeInviteDevices tells the old worker to exit and
     * replaces it, and setDeviceUpgradeComplete notifies it so it stops waiting on a finished
     * device.
     */
    @Nullable
    private InviteUpdateRunnable mInviteUpdateRunnable;
    /**
     * Created in the constructor and set to null by release, both under the instance lock. Most
     * public methods check mHandler for null, so calls made after release only update the maps and
     * schedule nothing.
     */
    private HandlerThread mHandlerThread;
    private Handler mHandler;


    /**
     * Only records whose start time is less than UPGRADE_TIMEOUT away from now, in either
     * direction, are restored. For example, a record started 10 minutes ago is kept and one
     * started 16 minutes ago is dropped, so it no longer counts as upgrading.
     */
    private DataRepoDeviceUpgrade() {
        // The hex hash code gives each instance's thread its own name, so threads from successive
        // instances created after clearInstance can be told apart.
        String handerName = "RepoUpgrade-" + Integer.toHexString(hashCode());
        Map<Integer, PwFirmwareUpgradeRecord> upgradeMap = loadAllInUpgrade();
        // A null map means there was no context or no logged-in account. The in-progress map then
        // stays empty.
        if (upgradeMap == null) {
            AppLog.d("[" + TAG + "]DataRepoDeviceUpgrade: loadUpgrade fail.");
        } else {
            if (!upgradeMap.isEmpty()) {
                long currTime = System.currentTimeMillis();
                for (Map.Entry<Integer, PwFirmwareUpgradeRecord> entry : upgradeMap.entrySet()) {
                    Integer devId = entry.getKey();
                    PwFirmwareUpgradeRecord upgradeInfo = entry.getValue();
                    if (devId != null && upgradeInfo != null) {
                        if (Math.abs(currTime - upgradeInfo.getUpgradeStartTime()) < UPGRADE_TIMEOUT) {
                            mDeviceInUpgradeMap.put(devId, upgradeInfo);
                        }
                    }
                }
            }
        }
        AppLog.i("[" + TAG + "]DataRepoDeviceUpgrade: load size=" + mDeviceInUpgradeMap.size());
        // Uses the same lock as release, so creation of the thread and handler does not interleave
        // with their teardown.
        synchronized (this) {
            mHandlerThread = new HandlerThread(handerName);
            mHandlerThread.start();
            mHandler = new InternalHandler(mHandlerThread.getLooper());
        }
        //继续上次的升级
        continueUpgrade();
        // Restores saved pull checks and, if any exist, asks the handler to run a check at once.
        setupCheckPullUpgrade();
    }

    /**
     * Double-checked under the class lock: it stops the handler thread and drops the instance. The
     * next getInstance then builds a new one, which reloads the saved records for the account
     * logged in at that time.
     */
    public static void clearInstance() {
        if (sInstance != null) {
            synchronized (DataRepoDeviceUpgrade.class) {
                if (sInstance != null) {
                    sInstance.release();
                    sInstance = null;
                }
            }
        }
    }

    /**
     * For each restored record, posts an immediate progress check and a timeout check timed to the
     * rest of the 15-minute window plus 200 ms. Example: a record started 5 minutes ago gives
     * 900000 - 300000 + 200 = 600200 ms. A start time in the future leaves the delay at 0, so the
     * timeout check runs after only 200 ms.
     */
    private void continueUpgrade() {
        long currTime = System.currentTimeMillis();
        for (Map.Entry<Integer, PwFirmwareUpgradeRecord> entry : mDeviceInUpgradeMap.entrySet()) {
            int devId = entry.getKey();
            Message msg = Message.obtain();
            msg.what = MSG_CHECK_UPGRADE_TIMEOUT;
            msg.arg1 = devId;
            PwFirmwareUpgradeRecord upgradeInfo = entry.getValue();
            long beginTime = upgradeInfo.getUpgradeStartTime();
            long delayMills = 0;
            if (currTime > beginTime && currTime < (beginTime + UPGRADE_TIMEOUT)) {
                delayMills = UPGRADE_TIMEOUT - (currTime - beginTime);
            }
            // The extra 200 ms puts the timeout check just past the window, so
            // handleUpgradeTimeout's strict greater-than test holds when the message fires.
            delayMills += 200;
            AppLog.d("[" + TAG + "]DataRepoDeviceUpgrade: load dev=" + devId + ",begin=" + beginTime + ",curr=" + currTime + ",delay=" + delayMills);
            //发送检查进度
            Message msgProgress = Message.obtain();
            msgProgress.what = MSG_CHECK_UPGRADE_PROGRESS;
            msgProgress.arg1 = devId;
            // The long is autoboxed to a Long, which handleMessage casts back. Any other type
            // placed in obj would make that cast throw.
            msgProgress.obj = beginTime;
            mHandler.sendMessage(msgProgress);
            mHandler.sendMessageDelayed(msg, delayMills);
        }
    }

    /**
     * Double-checked locking on the volatile sInstance. The first call reads storage and starts a
     * thread.
     */
    public static DataRepoDeviceUpgrade getInstance() {
        if (sInstance == null) {
            synchronized (DataRepoDeviceUpgrade.class) {
                if (sInstance == null) {
                    sInstance = new DataRepoDeviceUpgrade();
                }
            }
        }
        return sInstance;
    }

    /**
     * 释放线程
     */
    private void release() {
        AppLog.d("DataRepoDeviceUpgrade" + TAG + " release." + Integer.toHexString(this.hashCode()));
        // The looper is told to quit and then pending messages are dropped. Setting both fields to
        // null makes later mHandler checks skip scheduling.
        synchronized (this) {
            if (mHandlerThread!=null){
                mHandlerThread.quit();
            }
            if (mHandler!=null){
                mHandler.removeCallbacksAndMessages(null);
            }
            mHandlerThread=null;
            mHandler=null;
        }
    }

    /**
     * 移除通过绑定设备推送的固件升级检查
     *
     * @param deviceId 设备ID
     */
    private void removeBindCheck(int deviceId) {
        AppLog.d("[" + TAG + "][upgrade]removeBindCheck() dev = [" + deviceId + "]");
        // Removing the entry and persisting happen under the same lock, so the stored map matches
        // memory. The invite worker calls this after a forced start so that device's bind check is
        // not run again.
        synchronized (mPullPwUpgradeMap) {
            mPullPwUpgradeMap.remove(deviceId);
            BizSpConfig.setPullFwUpgrades(AppContext.getContext(), mPullPwUpgradeMap);
        }
    }

    /**
     * Loads the stored pull checks and clears each entry's checked flag, so every entry is queried
     * again. It then merges them into memory and schedules an immediate check. A null or empty
     * stored map clears memory and schedules nothing.
     */
    private void setupCheckPullUpgrade() {
        Map<Integer, PwFirmwareUpgrade> pullFwUpgradeMap = BizSpConfig.getPullFwUpgrades(AppContext.getContext());
        if (pullFwUpgradeMap == null || pullFwUpgradeMap.isEmpty()) {
            synchronized (mPullPwUpgradeMap) {
                mPullPwUpgradeMap.clear();
            }
            AppLog.d("[" + TAG + "]setupCheckPullUpgrade() map = [" + pullFwUpgradeMap + "] not need check.");
            return;
        }
        for (PwFirmwareUpgrade p : pullFwUpgradeMap.values()) {
            p.setChecked(false);
        }
        synchronized (mPullPwUpgradeMap) {
            mPullPwUpgradeMap.putAll(pullFwUpgradeMap);
        }

        // This runs inside the constructor after mHandler has been created, so the message is
        // actually queued.
        notifyPullFwUpdateCheck(0);
    }

    /**
     * 添加一个需要PwFirmwareUpgrade升级的设备
     *
     * @param deviceId 设备Id
     * @param absTime  操作绝对时间
     */
    public void addBindFwUpdateCheck(int deviceId, long absTime) {
        AppLog.d("[" + TAG + "][upgrade]addBindFwUpdateCheck() called with: dev = [" + deviceId + "],abs=[" + absTime + "]");
        // An entry counts as a duplicate when the saved one has pullType 1, the same absTime and a
        // checkedCount of at most 1; then nothing changes. Otherwise any earlier entry for the
        // device is replaced by a new bind entry and persisted.
        synchronized (mPullPwUpgradeMap) {
            PwFirmwareUpgrade saved = mPullPwUpgradeMap.get(deviceId);
            if (saved != null && saved.getCheckedCount() <= 1 && saved.getAbsTime() == absTime && saved.getPullType() == 1) {
                AppLog.d("[" + TAG + "][upgrade]addBindFwUpdateCheck() duplicated info. saved=" + saved);
                return;
            }
            PwFirmwareUpgrade fwUpgrade = new PwFirmwareUpgrade(deviceId, absTime, 0);
            fwUpgrade.setPullType(1);
            mPullPwUpgradeMap.put(deviceId, fwUpgrade);
            BizSpConfig.setPullFwUpgrades(AppContext.getContext(), mPullPwUpgradeMap);
        }

        // Any pending check is removed first, so at most one pull-check message is queued, and a
        // new one is sent immediately.
        if (mHandler != null) {
            mHandler.removeMessages(MSG_PULL_FW_UPGRADE_CHECK);
            Message msg = Message.obtain();
            msg.what = MSG_PULL_FW_UPGRADE_CHECK;
            mHandler.sendMessage(msg);
        }
    }

    /**
     * 升级对话框展示
     */
    public void addBindFwUpdateDialogShowCount() {
        AppLog.d("[" + TAG + "][upgrade]addBindFwUpdateDialogShowCount() called.");
        // Marks each dialog-type entry that has never been shown as shown once. A showCount of 1
        // then keeps it out of the needShow branch in handlePullFwUpdateCheck, which requires a
        // showCount below 1.
        synchronized (mPullPwUpgradeMap) {
            for (PwFirmwareUpgrade o : mPullPwUpgradeMap.values()) {
                int showCount = o.getShowCount();
                //仅对话框升级且未展示过时增加展示次数
                if (showCount < 1 && o.isDialogUpgrade()) {
                    o.setShowCount(showCount + 1);
                }
                AppLog.d("[" + TAG + "][upgrade]addBindFwUpdateDialogShowCount() dev=" + o.getDeviceId() +
                        ",type=" + o.getUpgradeType() + ",before=" + showCount + ",after=" + o.getShowCount() + ",check=" + o.getCheckedCount());
            }
            BizSpConfig.setPullFwUpgrades(AppContext.getContext(), mPullPwUpgradeMap);
        }
    }

    public void addDeviceUpdateFailed(int deviceId) {
        // The skip-list set ignores repeated IDs. Entries are removed only through
        // removeDeviceUpdateFailed.
        mUpdateFailedSet.add(deviceId);
    }

    /**
     * The first entry for a device wins: while any entry exists for the device, later entries are
     * ignored even if they carry newer data. Null input is ignored.
     */
    public void addPullUpgradeInfo(PwFirmwareUpgrade upgradeInfo) {
        if (upgradeInfo == null) {
            return;
        }
        int devId = upgradeInfo.getDeviceId();
        synchronized (mPullPwUpgradeMap) {
            if (mPullPwUpgradeMap.containsKey(devId)) {
                AppLog.d("[" + TAG + "]addPullUpgradeInfoMap() upgrade=[" + upgradeInfo + "] contains already, ignore.");
                return;
            }
            mPullPwUpgradeMap.put(devId, upgradeInfo);
            BizSpConfig.setPullFwUpgrades(AppContext.getContext(), mPullPwUpgradeMap);
        }

        AppLog.d("[" + TAG + "]addPullUpgradeInfoMap() upgrade=[" + upgradeInfo + "] end.");
    }

    /**
     * 添加升级通知
     *
     * @param deviceId 设备编号
     * @param invite   升级对象
     */
    public void addUpdateInvite(int deviceId, Update2MobileInvite invite) {
        // A null invite is ignored. A new invite replaces any earlier one for the same device.
        if (invite != null) {
            mDeviceUpgradeMap.put(deviceId, invite);
            AppLog.d("[" + TAG + "][upgrade]repo addUpdateInvite(" + deviceId + ", " + invite.getSoftwareVersion() + ")");
        }
    }

    /**
     * Uses pull type 4. getLastFwVersionInfo already adds a pull entry for the device when it
     * finds a version, so addPullUpgradeInfo ignores the entry built here because the key is now
     * present. The method returns without doing anything if the device is not cached or no version
     * qualifies; otherwise it registers the version and type with PwSdkManager as force-update
     * info.
     */
    public void checkDeviceNewVersionManual(int deviceId) {
        PwDevice device = DeviceCacheManager.getInstance().getDevice(deviceId);
        CspDeviceFirmwareVersionResult fwVersionInfo = getLastFwVersionInfo(device, 4);
        if (fwVersionInfo == null) {
            return;
        }
        Context context = AppContext.getContext();
        int userId = AppClient.getInstance().getUserId();
        long absTime = BizSpConfig.getUserRightAbsLastModifyTime(context, AppClient.getInstance().getLoginServerCode(),
                userId);
        PwFirmwareUpgrade fwUpgrade = new PwFirmwareUpgrade(deviceId, absTime, 1);
        fwUpgrade.setChecked(true);
        fwUpgrade.setPullType(4);
        fwUpgrade.setShowCount(1);
        addPullUpgradeInfo(fwUpgrade);

        String ver = fwVersionInfo.getFirmwareVersion();
        int sdkUpgradeType = fwVersionInfo.getUpgradeTypeInt();
        PwSdkManager.getInstance().addDeviceForceUpdateInfo(deviceId, ver,
                sdkUpgradeType, 4);

    }

    /**
     * @return 所有的升级超时的设备
     */
    public List<Integer> getAllUpdateTimeout() {
        // Returns a snapshot list, so later changes to the timeout map do not show up in it.
        return new ArrayList<>(mUpgradeTimeoutMap.keySet());
    }

    public Update2MobileInvite getDeviceUpdateInvite(int deviceId) {
        // Returns null when no invite has been recorded for the device.
        return mDeviceUpgradeMap.get(deviceId);
    }

    /**
     * 获取服务器上的最新可升级的固件版本信息
     *
     * @param deviceObj 设备对象
     * @param pullType  拉取类型
     * @return 固件版本信息, 没有时返回null
     */
    @Nullable
    public CspDeviceFirmwareVersionResult getLastFwVersionInfo(PwDevice deviceObj, int pullType) {
        //step 1 获取固件信息
        if (deviceObj == null) {
            AppLog.d("[" + TAG + "]getLastFwVersionInfo() dev info is null.");
            return null;
        }
        // Builds the filter input from the device param's upgrade conditions, the cached full
        // firmware version, the app code and version, and the region code. When a version
        // qualifies, it records a checked pull entry with showCount 1, which keeps that entry out
        // of the needShow branch of the pull check.
        int deviceId = deviceObj.getDeviceId();
        String deviceParam = deviceObj.getDeviceParam();
        //step 2 获取升级基本条件
        int appCode = GlobalBuildConfig.SDK_APP_CODE;
        Context context = AppContext.getContext();
        String appVern = AppUtils.getAppVersion(context);
        String countryCode = RegionHelper.getRegionInfo().getRegionCode();
        Map<String, String> upCondition = PwSdkManager.getInstance().getUpgradeCondition(deviceParam);
        String currFwVer = PwSdkManager.getInstance().getDeviceFirmwareFullVersionWithCache(deviceId);
        //step 3 获取fwVersion
        CspDeviceFirmwareVersionResult fwVersionInfo = BizFirmwareUpgrade.filterUpgradeInfo(
                upCondition, currFwVer, appCode, appVern, countryCode,
                pullType);
        if (fwVersionInfo == null) {
            AppLog.d("[" + TAG + "]getLastFwVersionInfo() dev=[" + deviceId + "]"
                    + ", pullType=[" + pullType + "] return null.");
            return null;
        }

        // absTime is the user-right last-modify time stored for the current login server and user.
        int userId = AppClient.getInstance().getUserId();
        long absTime = BizSpConfig.getUserRightAbsLastModifyTime(context, AppClient.getInstance().getLoginServerCode(),
                userId);
        PwFirmwareUpgrade fwUpgrade = new PwFirmwareUpgrade(deviceId, absTime, 1);
        fwUpgrade.setUpgradeVer(fwVersionInfo.getFirmwareVersion());
        fwUpgrade.setUpgradeType(fwVersionInfo.getUpgradeTypeInt());
        fwUpgrade.setChecked(true);
        fwUpgrade.setPullType(pullType);
        fwUpgrade.setShowCount(1);
        addPullUpgradeInfo(fwUpgrade);
        AppLog.d("[" + TAG + "]getLastFwVersionInfo() dev=[" + deviceId + "]"
                + ", pullType=[" + pullType + "] return=[" + fwVersionInfo + "].");
        return fwVersionInfo;
    }

    /**
     * 获取升级信息
     *
     * @param deviceId 设备ID
     * @return 升级信息
     */
    @Nullable
    public PwFirmwareUpgradeRecord getUpgradeInfo(int deviceId) {
        // Returns null when no upgrade is recorded for the device.
        return mDeviceInUpgradeMap.get(deviceId);
    }

    /**
     * 设备升级是否失败
     *
     * @param deviceId 设备ID
     * @return true:设备升级失败 false:设备升级未失败
     */
    public boolean isDeviceUpdateFailed(int deviceId) {
        return mUpdateFailedSet.contains(deviceId);
    }

    /**
     * 检查设备是否升级超时
     *
     * @param deviceId 设备编号
     * @return true:升级超时 false 升级未超时
     */
    public boolean isDeviceUpdateTimeout(int deviceId) {
        // The timeout map is filled only by handleUpgradeTimeout. It is cleared per device by
        // setDeviceUpgrading, setDeviceUpgradeComplete and removeDeviceUpdateTimeout.
        return mUpgradeTimeoutMap.containsKey(deviceId);
    }

    /**
     * 设备有没有升级判断
     *
     * @param deviceId 设备ID
     * @return 判断 true:需要升级 false:不需要升级
     */
    public boolean isNeedUpdateInvite(int deviceId) {
        // 查找当前是否有该设备的升级提示
        Update2MobileInvite inviteObject = mDeviceUpgradeMap.get(deviceId);
        //  如果需要弹窗提示设备升级 则返回 true
        if (inviteObject != null) {
            // An invite whose needDialog is false still makes isNeedUpgrade true, but returns
            // false here.
            return inviteObject.needDialog();
        }
        return false;
    }

    public boolean isNeedUpgrade(int deviceId) {
        if (mDeviceUpgradeMap == null) {
            return false;
        }
        Update2MobileInvite mInviteFw = mDeviceUpgradeMap.get(deviceId);
        // Any stored invite counts here, whether or not it needs a dialog.
        return mInviteFw != null;
    }

    /**
     * 升级是否超时
     *
     * @param deviceId 设备ID
     * @return true:升级超时 false:未超时
     */
    public boolean isUpdateTimeOut(int deviceId) {
        // Computed from the record's start time rather than the timeout map, using
        // greater-than-or-equal and an absolute difference. The invite worker uses this to stop
        // waiting on a device even before a timeout message has fired.
        PwFirmwareUpgradeRecord upgradeInfo = mDeviceInUpgradeMap.get(deviceId);
        if (upgradeInfo == null) {
            return false;
        }
        long updateStartTime = upgradeInfo.getUpgradeStartTime();
        long currTime = System.currentTimeMillis();
        return (Math.abs(currTime - updateStartTime) >= UPGRADE_TIMEOUT);
    }

    /**
     * 设备是否正在升级
     *
     * @param deviceId 设备编号
     * @return true:升级中 false:升级完成或没有升级
     */
    public boolean isUpgrading(int deviceId) {
        // Stays true from setDeviceUpgrading until setDeviceUpgradeComplete, even after the
        // timeout window has passed.
        return mDeviceInUpgradeMap.containsKey(deviceId);
    }

    /**
     * 获取配置
     *
     * @return 正在升级的设备列表
     */
    protected Map<Integer, PwFirmwareUpgradeRecord> loadAllInUpgrade() {
        // Records are keyed by account name. Null is returned only when the context or account is
        // missing, and an empty map when nothing is stored, so the constructor can tell "cannot
        // load" apart from "nothing saved".
        Context context = AppContext.getContext();
        if (context == null) {
            AppLog.d("[" + TAG + "]loadAllInUpgrade: context is null");
            return null;
        }
        String account = AppClient.getInstance().getUserName();
        if (account == null) {
            AppLog.d("[" + TAG + "]loadAllInUpgrade: account is null.");
            return null;
        }
        AppLog.i("[" + TAG + "]loadAllInUpgrade: account=" + account);
        Map<Integer, PwFirmwareUpgradeRecord> dataMap = BizSpConfig.getDeviceUpgradeRecords(context, account);
        if (dataMap == null) {
            dataMap = new HashMap<>();
        }
        return dataMap;
    }

    public void notifyPullFwUpdateCheck(long delay) {
        AppLog.d("[" + TAG + "][upgrade]notifyPullFwUpdateCheck() delay=" + delay);
        // Replaces any pending check, so repeated calls collapse into one run. A delay of 0 queues
        // the check at once, and after release the call does nothing.
        if (mHandler != null) {
            mHandler.removeMessages(MSG_PULL_FW_UPGRADE_CHECK);
            Message msg = Message.obtain();
            msg.what = MSG_PULL_FW_UPGRADE_CHECK;
            mHandler.sendMessageDelayed(msg, delay);
        }
    }

    /**
     * 删除升级失败记录
     *
     * @param deviceId 设备编号
     */
    public void removeDeviceUpdateFailed(int deviceId) {
        mUpdateFailedSet.remove(deviceId);
    }

    /**
     * 移除升级超时
     *
     * @param deviceId 设备编号
     */
    public void removeDeviceUpdateTimeout(int deviceId) {
        mUpgradeTimeoutMap.remove(deviceId);
    }

    /**
     * 升级成功后删除升级通知
     *
     * @param deviceId 设备编号
     */
    public void removeUpdateInvite(int deviceId) {
        AppLog.d("[" + TAG + "]removeUpdateInvite - deviceId:", deviceId);
        mDeviceUpgradeMap.remove(deviceId);
    }

    /**
     * 存储配置
     *
     * @param upgradeMap 要存储配置
     */
    protected void saveUpgrade(HashMap<Integer, PwFirmwareUpgradeRecord> upgradeMap) {
        // Uses the same account key as loadAllInUpgrade. Callers pass a copy of
        // mDeviceInUpgradeMap, so later changes to the map do not affect the stored data. The save
        // is skipped when there is no context or account.
        AppLog.d("[" + TAG + "]saveUpgrade() called with: upgradeMap = [" + upgradeMap + "]");
        Context context = AppContext.getContext();
        if (context == null) {
            AppLog.d("[" + TAG + "]loadUpgrade: context is null");
            return;
        }
        String account = AppClient.getInstance().getUserName();
        if (account == null) {
            AppLog.d("[" + TAG + "]loadUpgrade: account is null.");
            return;
        }

        BizSpConfig.setDeviceUpgradeRecords(context, account, upgradeMap);
    }

    // 设置设备升级完成, 无论是否升级成功,都要把相应的状态删除
    public void setDeviceUpgradeComplete(int deviceId) {
        // The record is removed before saving, so it is not restored on the next construction. The
        // timeout flag is cleared along with it.
        mDeviceInUpgradeMap.remove(deviceId);
        mUpgradeTimeoutMap.remove(deviceId);
        saveUpgrade(new HashMap<>(mDeviceInUpgradeMap));

        DeviceCacheManager.getInstance().setDeviceUpgrading(deviceId, TAG + "setDeviceUpgrading");
        // The worker may be waiting on this device. onUpdateComplete clears that wait, so the
        // worker moves on to the next invite.
        if (mInviteUpdateRunnable != null) {
            mInviteUpdateRunnable.onUpdateComplete(deviceId);
        }
    }

    /**
     * 设备开始升级
     *
     * @param deviceId 设备ID
     */
    public void setDeviceUpgrading(int deviceId, long beginTime, String before,
                                   String after, boolean mode) {
        // Replaces any earlier record, clears a stale timeout flag, posts an immediate progress
        // check and a timeout check at 15 minutes plus 200 ms, and then persists the record. A
        // timeout message left over from an earlier upgrade re-reads the current record when it
        // fires, so it marks a timeout only if the new start time is also more than 15 minutes
        // old.
        PwFirmwareUpgradeRecord fwUpgradeInfo = new PwFirmwareUpgradeRecord(deviceId, before, after,
                beginTime, mode);
        mDeviceInUpgradeMap.put(deviceId, fwUpgradeInfo);
        mUpgradeTimeoutMap.remove(deviceId);
        DeviceCacheManager.getInstance().setDeviceUpgrading(deviceId, TAG + "setDeviceUpgrading");
        if (mHandler != null) {
            //检查进度
            Message msgProgress = Message.obtain();
            msgProgress.what = MSG_CHECK_UPGRADE_PROGRESS;
            msgProgress.arg1 = deviceId;
            msgProgress.obj = beginTime;
            mHandler.sendMessage(msgProgress);
            //检查超时
            Message msg = Message.obtain();
            msg.what = MSG_CHECK_UPGRADE_TIMEOUT;
            msg.arg1 = deviceId;
            mHandler.sendMessageDelayed(msg, UPGRADE_TIMEOUT + 200);
        }

        // The record is persisted even when mHandler is null, so it is still restored and
        // scheduled by the next instance.
        saveUpgrade(new HashMap<>(mDeviceInUpgradeMap));
    }

    /**
     * 升级所有固件升级提示的设备
     *
     * @return 是否开始升级
     */
    public boolean upgradeInviteDevices() {
        // Works on a copy of the invites. Entries without needDialog and devices missing from the
        // cache are dropped. For low-power devices it starts a remote power-state fetch on the
        // global executor; that fetch runs alongside the worker, which reads the power state from
        // cache.
        AppLog.d("[" + TAG + "][upgrade]upgradeInviteDevices() all size=" + mDeviceUpgradeMap.size());
        // 创建并过滤所有需要升级的固件
        HashMap<Integer, Update2MobileInvite> tmpUpdateMap = new HashMap<>(mDeviceUpgradeMap);
        Iterator<Map.Entry<Integer, Update2MobileInvite>> iterator = tmpUpdateMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Integer, Update2MobileInvite> entry = iterator.next();
            Update2MobileInvite invite = entry.getValue();
            if (invite == null || !invite.needDialog()) {
                iterator.remove();
                continue;
            }
            final Integer deviceId = entry.getKey();
            final PwDevice deviceInfo = DeviceCacheManager.getInstance().getDevice(deviceId);
            if (deviceInfo == null) {
                AppLog.d("[" + TAG + "][upgrade]upgradeInviteDevices(" + deviceId + "==null) not update.");
                iterator.remove();
                continue;
            }

            if (deviceInfo.isLowPower()) {
                ThreadExeUtil.execGlobal("GetPowerState-" + deviceInfo.getMac(), new Runnable() {
                    @Override
                    public void run() {
                        AppLog.d("[" + TAG + "]upgradeInviteDevices GetPowerState dev=[" + deviceId + "].");
                        PwSdkManager.getInstance().getDevicePowerStateFromRemote(deviceId);
                    }
                });
            }
        }
        int size = tmpUpdateMap.size();
        AppLog.d("[" + TAG + "][upgrade]upgradeInviteDevices() invite size=" + size);

        // The old worker only sets its exit flag here; it stops at its next loop check, after
        // finishing the step it is in.
        if (mInviteUpdateRunnable != null) {
            mInviteUpdateRunnable.exit();
        }
        // ret is never changed, so the method always returns true.
        boolean ret = true;
        mInviteUpdateRunnable = new InviteUpdateRunnable(tmpUpdateMap, mUpdateListener);
        ThreadExeUtil.execGlobal("UpdateInviteFirmware", mInviteUpdateRunnable);

        return ret;
    }

    /**
     * Failure callback called from the invite worker's thread with a device ID and an
     * UPGRADE_FAIL_ error code.
     */
    protected interface UpdateListener {
        void onFail(int deviceId, int errorCode);
    }

    /**
     * 内部Handler对象
     */
    private class InternalHandler extends Handler {

        /**
         * Bound to the repo's HandlerThread looper, so every message handler runs one after
         * another on that thread. Because handlePullFwUpdateCheck blocks while waiting on its
         * latch, progress and timeout messages queued during that wait run later.
         */
        public InternalHandler(Looper looper) {
            super(looper);
        }

        /**
         * Used for devices that cannot report progress. For the first 2 minutes it only
         * reschedules itself to the 2-minute mark; for example, 45 s after the start the next
         * check is 75 s later. After that, if the device is online and its full firmware version
         * differs from the pre-upgrade one, it raises native event 50000002 with code 1002 and
         * stops polling. Otherwise it checks again every 30 s.
         */
        private void checkFirmwareVersion(int deviceId, PwFirmwareUpgradeRecord upgradeInfo) {
            String version = upgradeInfo.getShortNewVersion();
            String currVer = upgradeInfo.getCurrentVersion();
            // Without both versions this method cannot compare, so polling stops and only the
            // timeout check remains.
            if (TextUtils.isEmpty(currVer) || TextUtils.isEmpty(version)) {
                AppLog.w("[upgrade]checkFirmwareVersion:dev=[" + deviceId + "]" +
                        "upgrade from=[" + currVer + "] to=[" + version + "] App can not check.");
                return;
            }
            long currTime = System.currentTimeMillis();
            long beginTime = upgradeInfo.getUpgradeStartTime();
            long diffUpgradeTime = Math.abs(currTime - beginTime);
            long maxDelay = 120 * 1000;
            if (diffUpgradeTime < maxDelay) {
                sendUpgradeProgressDelay(deviceId, beginTime, maxDelay - diffUpgradeTime);
                return;
            }

            if (DeviceManager.getDataSource().isOnline(deviceId)) {
                // The plain cache is read first, and the WithCache lookup is used only when that
                // returns empty.
                String curr = PwSdkManager.getInstance().getDeviceFirmwareFullVersionFromCache(deviceId);
                if (TextUtils.isEmpty(curr)) {
                    curr = PwSdkManager.getInstance().getDeviceFirmwareFullVersionWithCache(deviceId);
                }
                //版本不为空,并且与升级前不一致,则认为升级成功
                if (!TextUtils.isEmpty(curr) && !TextUtils.equals(currVer, curr)) {
                    // Polling ends here. This method does not remove the in-progress record.
                    PwSdk.getCbNative().onEvent(50000002, deviceId, 1002);
                    AppLog.d("[" + TAG + "][upgrade]checkFirmwareVersion:dev=[" + deviceId + "]" +
                            ",shortVersion=[" + version + "],before=[" + currVer + "]" +
                            ",currVersion=[" + curr + "] upgrade complete.");
                    return;
                }
            }

            maxDelay = 30 * 1000;
            sendUpgradeProgressDelay(deviceId, beginTime, maxDelay);
        }

        private void handlePullFwUpdateCheck() {
            AppLog.d("[" + TAG + "][upgrade]handlePullFwUpdateCheck() begin.");
            // First phase, under the lock: entries with key 0, a null value, or a showCount of 7
            // or more are pruned. The remaining unchecked entries are collected for querying, and
            // the pruned map is persisted.
            HashMap<Integer, PwFirmwareUpgrade> willCheckPullMap = new HashMap<>();
            synchronized (mPullPwUpgradeMap) {
                Iterator<Map.Entry<Integer, PwFirmwareUpgrade>> iterator = mPullPwUpgradeMap.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<Integer, PwFirmwareUpgrade> next = iterator.next();
                    PwFirmwareUpgrade p = next.getValue();
                    if (next.getKey() == 0 || p == null ||
                            p.getShowCount() >= 7) {
                        iterator.remove();
                    } else {
                        if (!p.isChecked()) {
                            willCheckPullMap.put(next.getKey(), p);
                        }
                    }
                }

                BizSpConfig.setPullFwUpgrades(AppContext.getContext(), mPullPwUpgradeMap);
            }

            if (willCheckPullMap.isEmpty()) {
                AppLog.d("[" + TAG + "][upgrade]handlePullFwUpdateCheck() empty end.");
                return;
            }

            // Second phase: one executor task per unchecked entry. Each task stores its result in
            // a map guarded by its own lock and counts down the latch.
            final HashMap<Integer, PullUpgradeInfo> pullResult = new HashMap<>();
            Collection<PwFirmwareUpgrade> values = willCheckPullMap.values();
            final int fwCount = values.size();
            CountDownLatch latch = new CountDownLatch(fwCount);
            AppLog.d("[" + TAG + "][upgrade]handlePullFwUpdateCheck() will check size=" + fwCount);
            for (final PwFirmwareUpgrade f : values) {
                ThreadExeUtil.execGlobal("CheckPullUpgrade", new Runnable() {
                    @Override
                    public void run() {
                        int deviceId = f.getDeviceId();
                        int pullType = f.getPullType();
                        PullUpgradeInfo info = handleSinglePullCheck(deviceId, pullType);
                        synchronized (pullResult) {
                            pullResult.put(deviceId, info);
                        }
                        latch.countDown();
                    }
                });
            }

            // 等待所有检测线程完成
            try {
                // Blocks the handler thread until every task has counted down. An interrupt skips
                // the rest of the wait, and processing continues with whatever results are already
                // present.
                latch.await();
            } catch (InterruptedException e) {
                AppLog.e("[" + TAG + "][upgrade]handlePullFwUpdateCheck() check interrupted", e);
            }
            AppLog.d("[" + TAG + "][upgrade]handlePullFwUpdateCheck() check threads complete.");
            willCheckPullMap.clear();
            // Third phase, classifying results. Retry results leave the entry unchecked and
            // trigger a new check in 3 s. A check failure without retry leaves the entry unchecked
            // with no new check scheduled. An empty updateVer removes the entry. Otherwise the
            // entry is marked checked, its checkedCount goes up by one, and the new type and
            // version are stored.
            boolean needRetry = false;
            synchronized (mPullPwUpgradeMap) {
                for (Map.Entry<Integer, PullUpgradeInfo> n : pullResult.entrySet()) {
                    Integer k = n.getKey();
                    PullUpgradeInfo upgradeInfo = n.getValue();
                    if (upgradeInfo == null) {
                        AppLog.d("[" + TAG + "][upgrade]handlePullFwUpdateCheck() dev=[" + k + "] value is null.");
                        mPullPwUpgradeMap.remove(k);
                        continue;
                    }
                    if (upgradeInfo.isNeedRetry()) {
                        needRetry = true;
                        continue;
                    }
                    if (upgradeInfo.isCheckFail()) {
                        continue;
                    }
                    if (TextUtils.isEmpty(upgradeInfo.updateVer)) {
                        mPullPwUpgradeMap.remove(k);
                        continue;
                    }
                    //如果已经Check过无需修改
                    PwFirmwareUpgrade saved = mPullPwUpgradeMap.get(k);
                    // An entry that was re-marked as checked in the meantime is left as it is, so
                    // its checkedCount is not increased twice.
                    if (saved != null && !saved.isChecked()) {
                        saved.setChecked(true);
                        saved.setCheckedCount(saved.getCheckedCount() + 1);
                        int upgradeType = 0;
                        String strType = upgradeInfo.upgradeType;
                        try {
                            // A missing or non-numeric type leaves upgradeType at 0.
                            upgradeType = Integer.parseInt(strType);
                        } catch (NumberFormatException e) {
                            AppLog.e("[" + TAG + "][upgrade]handlePullFwUpdateCheck() parseInt Exception:" + strType, e);
                        }
                        saved.setUpgradeType(upgradeType);
                        saved.setUpgradeVer(upgradeInfo.updateVer);
                    }
                }

                BizSpConfig.setPullFwUpgrades(AppContext.getContext(), mPullPwUpgradeMap);
                // Copies value references out from under the lock. The PwFirmwareUpgrade objects
                // stay shared, so setShowCount in the loop below changes the entries held in
                // mPullPwUpgradeMap.
                willCheckPullMap.putAll(mPullPwUpgradeMap);//拷贝一份最新的数据结构到通知列表
            }
            //通知升级控制器

            int deviceId;
            String updateVer;
            boolean needShow = false;
            // Fourth phase: only checked entries are reported. A bind entry that is a dialog
            // upgrade and has not been shown sets needShow and passes its upgrade type. Every
            // other entry passes type 0 and has its showCount raised by one, but not beyond
            // checkedCount; for example, checkedCount 2 and showCount 1 becomes 2, and later
            // passes leave it at 2.
            for (PwFirmwareUpgrade v : willCheckPullMap.values()) {
                deviceId = v.getDeviceId();
                updateVer = v.getUpgradeVer();

                if (!v.isChecked()) {
                    continue;
                }
                int showCount = 0;
                int pullType = v.getPullType();
                int upgradeType = 0;
                // needShow is shared by the whole loop, so one qualifying entry is enough to post
                // the event.
                if (pullType == 1 && v.getShowCount() < 1 && v.isDialogUpgrade()) {
                    needShow = true;
                    upgradeType = v.getUpgradeType();
                } else {
                    showCount = v.getShowCount();
                    if (showCount < v.getCheckedCount()) {
                        showCount++;
                        v.setShowCount(showCount);
                    }
                }
                synchronized (mPullPwUpgradeMap) {
                    // Entries removed from the map since the copy was taken are skipped and not
                    // reported.
                    if (!mPullPwUpgradeMap.containsKey(deviceId)) {
                        LogPrinter.d("[" + TAG + "][upgrade]handlePullFwUpdateCheck() notify dev=" + deviceId + " not contains.");
                        continue;
                    }
                }
                LogPrinter.d("[" + TAG + "][upgrade]handlePullFwUpdateCheck() addDeviceForceUpdateInfo dev=[" + deviceId +
                        "], showCount=[" + v.getShowCount() + "],checkedCount=[" + v.getCheckedCount() + "]");
                PwSdkManager.getInstance().addDeviceForceUpdateInfo(deviceId, updateVer, upgradeType, pullType);
            }

            // Remove Save
            synchronized (mPullPwUpgradeMap) {
                // Fifth phase: entries that are null or have reached a showCount of 7 are dropped
                // and the result is persisted. Repeated checks and reports are what raise
                // showCount toward that limit.
                Iterator<Map.Entry<Integer, PwFirmwareUpgrade>> iterator = mPullPwUpgradeMap.entrySet().iterator();
                while (iterator.hasNext()) {
                    PwFirmwareUpgrade v = iterator.next().getValue();
                    if (v == null) {
                        iterator.remove();
                        continue;
                    }
                    if (v.getShowCount() >= 7) {
                        iterator.remove();
                    }
                }
                LogPrinter.d("[" + TAG + "][upgrade]handlePullFwUpdateCheck() save pull fw update. " +
                        "needShow=" + needShow + ", retry=" + needRetry + ",save size=" + mPullPwUpgradeMap.size());
                BizSpConfig.setPullFwUpgrades(AppContext.getContext(), mPullPwUpgradeMap);
            }

            if (needShow) {
                liveDataManualForceUpdate.postValue(true);
            }
            // Reschedules the whole check in 3 s, replacing any check already pending.
            if (needRetry) {
                notifyPullFwUpdateCheck(3000);
            }
        }

        /**
         * 检测单个推送设备升级信息
         *
         * @param deviceId 需要检测的设备编号
         * @param pullType 检测类型
         * @return 设备检测后更新的信息
         */
        private PullUpgradeInfo handleSinglePullCheck(int deviceId, int pullType) {
            AppLog.d("[upgrade]handleSinglePullCheck() dev=[" + deviceId + "], pullType=[" + pullType + "].");
            // Runs on executor threads. An unknown device gives a plain result, which the caller
            // removes, when the device list is empty or the bind was more than 2 minutes ago;
            // otherwise the result asks for a retry. For example, a device bound 90 s ago but not
            // yet in the data source is retried, and one bound 3 minutes ago is dropped.
            PullUpgradeInfo info = new PullUpgradeInfo();
            info.deviceId = deviceId;
            PwDeviceBase deviceObj = DeviceManager.getDataSource().getDevice(deviceId);
            long bindTime = DeviceManager.getDataSource().getDeviceBindTime(deviceId);
            long currTime = System.currentTimeMillis();
            // The age is taken from the bind time as an absolute difference. It is used for both
            // the 2-minute rule and the 30-second rule below.
            long dis = Math.abs(currTime - bindTime);

            if (deviceObj == null) {
                if (CollectionUtil.size(DeviceCacheManager.getInstance().getDeviceList()) == 0 || dis > 2 * 60 * 1000) {
                    AppLog.d("[upgrade]handleSinglePullCheck() fail. dev = [" + deviceId +
                            "], info == null, remove check.");
                } else {
                    AppLog.d("[upgrade]handleSinglePullCheck() fail. dev = [" + deviceId +
                            "], info == null, will continue.");
                    info.setCheckFail(true);
                    info.setNeedRetry(true);
                }
                return info;
            }

            boolean online = DeviceManager.getDataSource().isOnline(deviceId);
            if (!online) {
                // An offline device within 30 s of binding is still checked. Past that it fails
                // with no retry, and the caller keeps the entry unchecked.
                if (dis > 30 * 1000) {
                    AppLog.d("[upgrade]handleSinglePullCheck() fail. dev = [" + deviceId +
                            "] is offline.");
                    info.setNeedRetry(false);
                    info.setCheckFail(true);
                    return info;
                }
            }

            // Compares the pure firmware version and looks up conditions by product ID, whereas
            // getLastFwVersionInfo uses the full version and the raw device param.
            String currVer = PwSdkManager.getInstance().getDeviceFirmwarePureVersionWithCache(deviceId);
            if (TextUtils.isEmpty(currVer)) {
                AppLog.d("[upgrade]handleSinglePullCheck() fail. dev = [" + deviceId +
                        "] curVer is null, will continue.");
                // With no current version known yet, the result asks for a retry, so the whole
                // check runs again in 3 s.
                info.setCheckFail(true);
                info.setNeedRetry(true);
                return info;
            }

            String deviceParam = deviceObj.getDeviceParam();
            String pid = ProductUtil.getProduct(deviceParam);
            // 构建检测固件参数
            int appCode = GlobalBuildConfig.SDK_APP_CODE;
            Context context = AppContext.getContext();
            String appVern = AppUtils.getAppVersion(context);
            String countryCode = RegionHelper.getRegionInfo().getRegionCode();
            Map<String, String> upCondition = PwSdkManager.getInstance().getUpgradeCondition(pid);

            // 获取最新可升级的固件信息
            CspDeviceFirmwareVersionResult fwInfo = BizFirmwareUpgrade.filterUpgradeInfo(
                    upCondition, currVer, appCode, appVern, countryCode, pullType);
            if (fwInfo == null) {
                // 如果平台上没有可升级的版本
                AppLog.d("[upgrade]handleSinglePullCheck() fail. dev = [" + deviceId + "], fwInfo == null.");
                // A result with no updateVer makes the caller remove the entry.
                return info;
            }
            String fwVersion = fwInfo.getFirmwareVersion();
            String upgradeType = fwInfo.getUpgradeType();
            AppLog.d("[upgrade]handleSinglePullCheck() dev = ["+deviceId+"] curr=["+currVer+"],last=["+fwVersion+"]");
            info.currVer = currVer;
            info.updateVer = fwVersion;
            info.upgradeType = upgradeType;
            return info;
        }

        /**
         * Entry point for each progress message. It stops when the record is gone or its start
         * time is more than 15 minutes away. Otherwise it hands off to version comparison or to
         * state polling, depending on the record's progress-support flag.
         */
        private void handleUpgradeProgress(int deviceId, long beginTime) {
            //获取升级记录
            PwFirmwareUpgradeRecord upgradeInfo = mDeviceInUpgradeMap.get(deviceId);
            if (upgradeInfo == null) {
                return;
            }
            long upgradeStartTime = upgradeInfo.getUpgradeStartTime();
            long currTime = System.currentTimeMillis();
            long diff = Math.abs(currTime - upgradeStartTime);
            // 已超过升级超时时间, 不再处理
            if (diff > UPGRADE_TIMEOUT) {
                return;
            }
            if (!upgradeInfo.isSupportUpdateProgress()) {
                //由APP 通过版本检测
                checkFirmwareVersion(deviceId, upgradeInfo);
                return;
            }

            updateUpgradeProgress(deviceId);
        }

        /**
         * Uses a strict greater-than test, which is why callers schedule this check 200 ms past
         * the window. Example: fired at start + 900200 ms, the difference exceeds 900000, so the
         * device is marked and posted. The message is not rescheduled, and the record stays, so
         * isUpgrading remains true.
         */
        private void handleUpgradeTimeout(int deviceId) {
            PwFirmwareUpgradeRecord upgradeInfo = mDeviceInUpgradeMap.get(deviceId);
            if (upgradeInfo == null) {
                return;
            }
            //15分钟超时
            long currTime = System.currentTimeMillis();
            long beginTime = upgradeInfo.getUpgradeStartTime();
            boolean timeOut = (Math.abs(currTime - beginTime) > UPGRADE_TIMEOUT);
            if (timeOut) {
                AppLog.d("[" + TAG + "][upgrade]updateFirmwareTimeout: " + deviceId + ",beginTime=" + beginTime + ",curr=" + currTime);
                // 超时后 认为该设备属于升级超时
                mUpgradeTimeoutMap.put(deviceId, beginTime);
                livedataUpdateTimeout.postValue(deviceId);
            }
        }

        /**
         * Every polling path reschedules itself through this method, so a device keeps at most the
         * one chain of messages it started.
         */
        private void sendUpgradeProgressDelay(int deviceId, long beginTime, long maxDelay) {
            Message msgProgress = Message.obtain();
            msgProgress.what = MSG_CHECK_UPGRADE_PROGRESS;
            msgProgress.arg1 = deviceId;
            msgProgress.obj = beginTime;
            sendMessageDelayed(msgProgress, maxDelay);
        }

        /**
         * Queries the device's update state. If the operation is unsupported, polling stops. After
         * any other failure it retries every 1 s, and once failures have lasted more than 20 s it
         * sets updateState to 3 a single time. Example: the first failure at t0 is stored; at t0 +
         * 21 s the difference is above 20000, so the state becomes 3.
         */
        private void updateUpgradeProgress(int deviceId) {
            PwFirmwareUpgradeRecord upgradeInfo = mDeviceInUpgradeMap.get(deviceId);
            if (upgradeInfo == null) {
                return;
            }
            long currTime = System.currentTimeMillis();
            long upgradeStartTime = upgradeInfo.getUpgradeStartTime();
            long maxDelay;
            ResponseObject responseObject = PwSdkManager.getInstance().getDeviceUpdateState(deviceId);
            if (responseObject == null || !responseObject.isSuc() || responseObject.isUnsupported()) {
                //不支持获取升级进度时不再处理
                if (responseObject != null && responseObject.isUnsupported()) {
                    AppLog.d("[" + TAG + "][upgrade]handleUpgradeProgress: dev=[" + deviceId + "] unsupport getDeviceUpdateState.");
                    return;
                }

                long getFailTime = CacheManager.getDeviceUpgradeStateGetFailTime(deviceId);
                // A failure time left over from before this upgrade started is treated as no
                // failure yet.
                if (getFailTime < upgradeStartTime) {
                    getFailTime = 0;
                }
                if (getFailTime > 0) {
                    long timeDiff = Math.abs(currTime - getFailTime);
                    if (timeDiff > 1000 * 20 && upgradeInfo.getUpdateState() != 3) {
                        upgradeInfo.setUpdateState(3);
                        AppLog.d("[" + TAG + "][upgrade]handleUpgradeProgress: dev=[" + deviceId + "]" +
                                " timeDiff=[" + timeDiff + "]ms change to install.");
                    }
                } else {
                    CacheManager.putDeviceUpgradeStateGetFailTime(deviceId, currTime);
                }
                maxDelay = 1000;
                sendUpgradeProgressDelay(deviceId, upgradeStartTime, maxDelay);//1s后再尝试获取固件升级进度
                return;
            } else {
                // A successful query resets the failure clock, so the 20-second count starts over
                // after the next failure.
                CacheManager.putDeviceUpgradeStateGetFailTime(deviceId, 0);
            }
            // Expects the first response object to be a DeviceUpdateProgress; any other type would
            // make the cast throw.
            DeviceUpdateProgress progress = (DeviceUpdateProgress) responseObject.getResponseObject0();
            AppLog.i("[" + TAG + "][upgrade]handleUpgradeProgress: content=[" + progress + "]");
            // 获取到设备上报的升级状态
            int updateReprt = progress.getUpdateResult();
            int upgradeState = progress.getUpgradeState();
            long initMills = 0;
            // For state 0 the first time it was seen is stored, and initMills measures how long
            // the state has stayed 0 since then. Any other state resets that clock.
            if (upgradeState == 0) {
                long initTime = CacheManager.getDeviceUpgradeStateInitTime(deviceId);
                if (initTime < upgradeStartTime) {
                    initTime = 0;
                }
                if (initTime <= 0) {
                    CacheManager.putDeviceUpgradeStateInitTime(deviceId, currTime);
                } else {
                    initMills = currTime - initTime;
                }
            } else {
                CacheManager.putDeviceUpgradeStateInitTime(deviceId, 0);
            }


            long diffUpgradeTime = Math.abs(currTime - upgradeStartTime);
            long beforeUpgradeDelay = 20 * 1000;
            // Reports in the first 20 s after the start are ignored. A result of 4 raises event
            // code 1001 and a result of 8 raises code 1002. Example of the state-0 rule: start at
            // T, state 0 first seen at T + 25 s; at T + 46 s initMills is 21 s and the elapsed
            // time is 46 s, so the upgrade is completed.
            if (diffUpgradeTime > beforeUpgradeDelay) {
                if (updateReprt == 4) {
                    PwSdk.getCbNative().onEvent(50000002, deviceId, 1001);
                } else if (updateReprt == 8) {
                    PwSdk.getCbNative().onEvent(50000002, deviceId, 1002);
                } else if (upgradeState == 0) {
                    if (diffUpgradeTime > 40000 && initMills > beforeUpgradeDelay) {
                        // The method continues after this call: it saves and reschedules, and the
                        // next poll finds no record and stops.
                        setDeviceUpgradeComplete(deviceId);
                        AppLog.d("[" + TAG + "][upgrade]handleUpgradeProgress: dev=[" + deviceId + "] InitDuration=[" + initMills + "]ms update complete.");
                    } else {
                        String version = upgradeInfo.getShortNewVersion();
                        String currVer = upgradeInfo.getCurrentVersion();
                        if (!TextUtils.isEmpty(currVer)) {

                            String curr = PwSdkManager.getInstance().getDeviceFirmwareFullVersionWithCache(deviceId);
                            //版本不为空,并且与升级前不一致,则认为升级成功
                            if (!TextUtils.isEmpty(curr) && !TextUtils.equals(currVer, curr)) {
                                PwSdk.getCbNative().onEvent(50000002, deviceId, 1002);
                                AppLog.d("[" + TAG + "][upgrade]handleUpgradeProgress:dev=[" + deviceId + "]" +
                                        ",shortVersion=[" + version + "],before=[" + currVer + "]" +
                                        ",currVersion=[" + curr + "] upgrade complete.");
                            }
                        }
                    }
                }
            }

            //保存升级进度信息
            int lastUpgradeState = upgradeInfo.getUpdateState();
            AppLog.i("[upgrade]handleUpgradeProgress: last=[" + upgradeInfo + "]");
            // A later report of state 1 does not lower a stored state of 2 or 3.
            if (upgradeState == 1 &&
                    (lastUpgradeState == 2 || lastUpgradeState == 3)) {
                upgradeInfo.setUpdateState(lastUpgradeState);
            } else {
                upgradeInfo.setUpdateState(upgradeState);
            }
            // The percentage is computed only when the total is at least 512 bytes, which also
            // avoids dividing by zero. For example, 300 of 600 bytes gives 0.5, stored for
            // download stage 0 or 1.
            if (progress.getTotalBytes() >= 1024 / 2) {
                double downloadPercent = progress.getReceivedBytes() / (double) progress.getTotalBytes();
                if (progress.getDownloadStag() == 0) {
                    upgradeInfo.setDownload0(downloadPercent);
                } else if (progress.getDownloadStag() == 1) {
                    upgradeInfo.setDownload1(downloadPercent);
                }
            }
            // The record is persisted on each successful poll, and the next poll follows in 3 s.
            saveUpgrade(new HashMap<>(mDeviceInUpgradeMap));
            maxDelay = 3000;
            sendUpgradeProgressDelay(deviceId, upgradeStartTime, maxDelay);//3s后再次处理
        }

        /**
         * 消息处理
         *
         * @param msg 消息
         */
        @Override
        public void handleMessage(@NonNull Message msg) {
            // Unknown message codes are ignored.
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_CHECK_UPGRADE_TIMEOUT:
                    handleUpgradeTimeout(msg.arg1);
                    break;
                case MSG_CHECK_UPGRADE_PROGRESS:
                    handleUpgradeProgress(msg.arg1, (Long) msg.obj);
                    break;
                case MSG_PULL_FW_UPGRADE_CHECK:
                    handlePullFwUpdateCheck();
                    break;
            }
        }

    }

    /**
     * Result of one pull check. With its defaults (no versions, both flags false) it means there
     * is nothing to upgrade, and the caller removes the entry. isForceUpdate is true only for the
     * type string "2".
     */
    public static class PullUpgradeInfo {
        private int deviceId;
        private String currVer;
        private String updateVer;
        private String upgradeType;
        private boolean mCheckFail;
        private boolean mNeedRetry;

        public PullUpgradeInfo() {

        }

        public PullUpgradeInfo(int deviceId, String currVer, String updateVer, String upgradeType) {
            this.deviceId = deviceId;
            this.currVer = currVer;
            this.updateVer = updateVer;
            this.upgradeType = upgradeType;
        }

        public String getCurrVer() {
            return currVer;
        }

        public int getDeviceId() {
            return deviceId;
        }

        public String getUpdateVer() {
            return updateVer;
        }

        public String getUpgradeType() {
            return upgradeType;
        }

        public boolean isCheckFail() {
            return mCheckFail;
        }

        public boolean isForceUpdate() {
            return "2".equals(upgradeType);
        }

        public boolean isNeedRetry() {
            return mNeedRetry;
        }

        public void setCheckFail(boolean mCheckFail) {
            this.mCheckFail = mCheckFail;
        }

        public void setNeedRetry(boolean mNeedRetry) {
            this.mNeedRetry = mNeedRetry;
        }

        @NonNull
        @Override
        public String toString() {
            return "PullUpgradeInfo{" +
                    "deviceId=" + deviceId +
                    ", currVer='" + currVer + '\'' +
                    ", updateVer='" + updateVer + '\'' +
                    ", upgradeType=" + upgradeType +
                    '}';
        }
    }

    /**
     * Its fields are set only by the constructor and have no setters.
     */
    public static class UpgradeResult {
        private boolean result;
        private int deviceId;
        private int errorCode;

        public UpgradeResult(int deviceId, boolean result, int errorCode) {
            this.deviceId = deviceId;
            this.result = result;
            this.errorCode = errorCode;
        }

        public int getDeviceId() {
            return deviceId;
        }

        public int getErrorCode() {
            return errorCode;
        }

        public boolean isResult() {
            return result;
        }
    }

    /**
     * 执行升级通知的线程
     */
    static class InviteUpdateRunnable implements Runnable {
        /**
         * Volatile because exit() sets it from another thread. run also sets it when it finishes.
         */
        private volatile boolean mThreadExit;
        @Nullable
        private UpdateListener mUpdateListener;
        /**
         * The worker keeps its own concurrent copy, so onUpdateComplete, called from the handler
         * thread, can remove entries while run iterates.
         */
        private Map<Integer, Update2MobileInvite> mUpdateMap;
        /**
         * 0 means the worker is not waiting on any device. The field is written by run and by
         * onUpdateComplete on different threads.
         */
        private volatile int mUpdatingDeviceId;

        public InviteUpdateRunnable(HashMap<Integer, Update2MobileInvite> tmpUpdateMap, @Nullable UpdateListener upgradeFailHandler) {
            this.mUpdateMap = new ConcurrentHashMap<>(tmpUpdateMap);
            this.mUpdateListener = upgradeFailHandler;
        }

        private void postUpgradeFail(int deviceId, int errorCode) {
            if (mUpdateListener != null) {
                mUpdateListener.onFail(deviceId, errorCode);
            }
        }

        public void exit() {
            mThreadExit = true;
        }

        /**
         * Drops the device from the queue and, if the worker is waiting on it, ends the wait.
         */
        public void onUpdateComplete(int deviceId) {
            mUpdateMap.remove(deviceId);
            if (mUpdatingDeviceId == deviceId) {
                mUpdatingDeviceId = 0;
            }
        }

        /**
         * Thread run
         */
        @Override
        public void run() {
            // On each pass the worker first waits, polling every 50 ms, until the current device
            // is no longer upgrading or has timed out. It then takes one invite and checks the
            // device, battery, target version and update state before starting the upgrade. Each
            // failed check reports to the listener and moves on, so one bad device does not stop
            // the rest.
            AppLog.d("[" + TAG + "][upgrade]Thread run invite size=" + mUpdateMap.size() + ",exit=" + mThreadExit);
            Iterator<Map.Entry<Integer, Update2MobileInvite>> iterator;
            int deviceId;
            Update2MobileInvite invite;
            PwDevice deviceInfo;

            Integer deviceId2 = null;
            Update2MobileInvite invite2 = null;

            while (!mThreadExit && !mUpdateMap.isEmpty()) {
                if (mUpdatingDeviceId != 0) {
                    DataRepoDeviceUpgrade updateJobRepo = DataRepoDeviceUpgrade.getInstance();
                    boolean inUpgradeProgress = updateJobRepo.isUpgrading(mUpdatingDeviceId);
                    boolean timeout = updateJobRepo.isUpdateTimeOut(mUpdatingDeviceId);
                    if (inUpgradeProgress && !timeout) {
                        ThreadExeUtil.sleep(50);
                        continue;
                    }
                    AppLog.d("[" + TAG + "][upgrade]invite update:run device=" + mUpdatingDeviceId + " update end.");
                    mUpdatingDeviceId = 0;//升级结束
                }
                iterator = mUpdateMap.entrySet().iterator();
                // Removing through the entry-set iterator removes the invite from the worker's
                // map, so each invite is tried only once.
                if (iterator.hasNext()) {
                    Map.Entry<Integer, Update2MobileInvite> next = iterator.next();
                    iterator.remove();
                    invite2 = next.getValue();
                    deviceId2 = next.getKey();
                } else {
                    // Reached when the map was emptied by another thread after the loop test; the
                    // failure is then reported for device 0.
                    invite2 = null;
                    deviceId2 = null;
                }
                // 判断对象是否完整, 如果丢失直接忽略
                if (deviceId2 == null || invite2 == null) {
                    AppLog.d("[" + TAG + "][upgrade]invite update:run device=" + deviceId2 + ",invite=" + invite2);
                    postUpgradeFail(0, UPGRADE_FAIL_UNKNOWN);
                    continue;
                }
                deviceId = deviceId2;
                invite = invite2;
                deviceInfo = DeviceCacheManager.getInstance().getDevice(deviceId);
                if (deviceInfo == null) {
                    AppLog.d("[" + TAG + "][upgrade]invite update:run device=" + deviceId + ",device is null.");
                    postUpgradeFail(deviceId, UPGRADE_FAIL_UNKNOWN);
                    continue;
                }
                if (deviceInfo.isLowPower()) {
                    PwModLowPowerState powerState = PwSdkManager.getInstance().getDevicePowerStateWithCache(deviceId);
                    // A missing power state is treated like low battery. A reading of 29 % fails
                    // with UPGRADE_FAIL_POWER_LOW, while 30 % passes.
                    if (powerState == null) {
                        AppLog.d("[" + TAG + "][upgrade]invite update:run device=" + deviceId + ",powerState is null.");
                        postUpgradeFail(deviceId, UPGRADE_FAIL_POWER_LOW);
                        continue;
                    }
                    int battery = powerState.getBatteryPercent();
                    AppLog.d("[" + TAG + "][upgrade]invite update:run device=" + deviceId + ",BatteryPercent=" + battery);
                    if (battery < 30) {
                        postUpgradeFail(deviceId, UPGRADE_FAIL_POWER_LOW);
                        continue;
                    }
                }

                String ver = invite.getSoftwareVersion();
                // 没有目标版本时无法升级
                if (TextUtils.isEmpty(ver)) {
                    AppLog.d("[" + TAG + "][upgrade]invite update:run device=" + deviceId + ",ver=" + ver);
                    postUpgradeFail(deviceId, UPGRADE_FAIL_UNKNOWN);
                    continue;
                }

                //step 1 先获取目标设备的升级状态, 超时则重试一次
                ResponseBase getUpgradeRes = PwSdkManager.getInstance().getDeviceUpdateState(deviceId);
                // Repeats the query once when the result is null, or when it failed with a timeout
                // error and was not unsupported.
                if (getUpgradeRes == null || (!getUpgradeRes.isSuc() && !getUpgradeRes.isUnsupported() && getUpgradeRes.isTimeOutError())) {
                    getUpgradeRes = PwSdkManager.getInstance().getDeviceUpdateState(deviceId);
                }
                if (getUpgradeRes == null) {
                    AppLog.d("[" + TAG + "][upgrade]invite update:run device=" + deviceId + " getDeviceUpdateState null.");
                    postUpgradeFail(deviceId, UPGRADE_FAIL_UNKNOWN);
                    continue;
                }
                // Whether the state query succeeded is stored as the record's mode flag.
                boolean mode = getUpgradeRes.isSuc();

                //请求开始升级
                boolean startUpdate = false;
                // Invites flagged for the force API start with the cached full version and also
                // drop the device's bind pull check; other invites use the normal start call.
                if (!invite.isForceApi()) {
                    startUpdate = PwSdkManager.getInstance().startFwUpgrade(deviceId);
                } else {
                    String curr = PwSdkManager.getInstance().getDeviceFirmwareFullVersionWithCache(deviceId);
                    startUpdate = PwSdkManager.getInstance().startFwUpgradeForce(deviceId, curr);
                    DataRepoDeviceUpgrade.getInstance().removeBindCheck(deviceId);//移除绑定时添加的检测
                }
                if (!startUpdate) {// 升级开启失败时, 处理下一个
                    AppLog.d("[" + TAG + "][upgrade]invite update:run device=" + deviceId + " start update fail.");
                    postUpgradeFail(deviceId, UPGRADE_FAIL_UNKNOWN);
                    continue;
                }
                AppLog.d("[" + TAG + "][upgrade]invite update:run device=" + deviceId +
                        " start update, progress=[" + mode + "]");
                //开始升级
                mUpdatingDeviceId = deviceId;
                //清除设备的升级信息
                PwSdk.PwModuleDevice.clearUpdate(deviceId);
                //记录设备正在升级
                long beginTime = System.currentTimeMillis();
                // This pre-upgrade version is what checkFirmwareVersion and the state-0 path
                // compare against to detect a changed firmware.
                String before = PwSdkManager.getInstance().getDeviceFirmwareFullVersionFromCache(deviceId);
                DataRepoDeviceUpgrade.getInstance().setDeviceUpgrading(deviceId, beginTime, before, ver, mode);
            }

            AppLog.d("[" + TAG + "][upgrade]invite update:run @" + Integer.toHexString(hashCode()) + " exit.");
            // Also set on a normal finish, so a later exit() call has no further effect.
            mThreadExit = true;
        }
    }
}
