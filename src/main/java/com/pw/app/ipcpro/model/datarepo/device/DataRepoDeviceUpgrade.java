/*
 * Coordinates device firmware upgrades: it queues upgrade invites reported by devices, starts them
 * one device at a time on a background runnable, follows each running upgrade until it completes
 * or times out, and checks for pull-type upgrades and publishes what it finds. The data lives in
 * several maps keyed by device id. Records of running upgrades are stored per account and reloaded
 * when the singleton is built. A single HandlerThread runs the progress polling, the timeout
 * checks and the pull checks in order. Results go out through three LiveData fields and through
 * PwSdkManager.addDeviceForceUpdateInfo. The constructor has to create the handler before
 * continueUpgrade and setupCheckPullUpgrade run, because both post messages to it.
 */
package com.pw.app.ipcpro.model.datarepo.device;

import app.log.LogUtil;

import app.log2.Logger3;

import app.device.AppUtils;

import threading.ThreadExecUtil;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calviza.lib_common_base.base.config.GlobalBuildConfig;
import com.calviza.lib_common_model.product.ProductUtil;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.biz.BizFirmwareUpgrade;
import com.pw.sdk.android.device.DeviceManager;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.repo.DataRepoCountryCode;
import com.pw.sdk.android.repo.DataRepoDevice;
import com.pw.sdk.android.saveloader.sp.BizSpConfig;
import com.pw.sdk.android.storage.cache.CacheManager;
import com.pw.sdk.pwsdkmodel.jni.CspDeviceFirmwareVersionResult;
import com.pw.sdk.pwsdkmodel.jni.DeviceUpdateProgress;
import com.pw.sdk.pwsdkmodel.jni.Update2MobileInvite;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;
import com.pw.sdk.pwsdkmodel.model.PwFirmwareUpgrade;
import com.pw.sdk.pwsdkmodel.model.PwFirmwareUpgradeRecord;
import com.pw.sdk.pwsdkmodel.model.PwModLowPowerState;
import com.pw.sdk.pwsdkmodel.param.response.ResponseObject;
import com.pw.sdk.pwsdkmodel.param.response.base.ResponseBase;
import com.un.componentax.utils.AppContext;
import com.un.utilax.livedata.LiveDataSetDirect;

import app.util.collection.ListUtils;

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

public class DataRepoDeviceUpgrade {
    private static final String TAG = "DataRepoDeviceUpgrade";

    /**
     * 15 minutes, or 900000 ms. A restored record older than this is dropped in the constructor.
     * setDeviceUpgrading schedules the timeout check at this delay plus 200 ms, and
     * handleUpgradeProgress stops polling once this much time has passed.
     */
    public static final int UPGRADE_TIMEOUT = 15 * 60 * 1000;
    /**
     * Error codes given to UpdateListener.onFail. UPGRADE_FAIL_POWER_LOW is used only when a
     * low-power device has no cached power state or reports less than 30 percent battery.
     */
    public static final int UPGRADE_FAIL_UNKNOWN = -1;
    public static final int UPGRADE_FAIL_POWER_LOW = -2;

    /**
     * 20 seconds. updateUpgradeProgress uses it three ways: as the no-response threshold for
     * failed state queries, as the grace period before result codes count, and, doubled to 40 s,
     * as the earliest time an idle state can mean completion.
     */
    public static final int UPGRADE_DEVICE_NO_RESPONSE_TIME = 20 * 1000;

    /**
     * 判断升级超时外的消息
     */
    private static final int MSG_CHECK_UPGRADE_TIMEOUT = 1;
    /**
     * 更新升级进度外的消息
     */
    private static final int MSG_CHECK_UPGRADE_PROGRESS = 2;
    /**
     * 固件升级拉取检查
     */
    private static final int MSG_PULL_FW_UPGRADE_CHECK = 3;

    /**
     * Volatile so that the double-checked locking in getInstance and clearInstance sees a fully
     * built instance.
     */
    private static volatile DataRepoDeviceUpgrade sInstance;

    /**
     * Gets an UpgradeResult with result false each time the invite runnable reports a device it
     * could not start.
     */
    public final LiveDataSetDirect<UpgradeResult> liveDataUpgradeFail = new LiveDataSetDirect<>();
    /**
     * Gets the device id when handleUpgradeTimeout finds that a recorded upgrade has run past
     * UPGRADE_TIMEOUT.
     */
    public final LiveDataSetDirect<Integer> livedataUpdateTimeout = new LiveDataSetDirect<>();
    /**
     * Posted TRUE when a pull check finds a pull-type-1 dialog upgrade that has not been shown
     * yet.
     */
    public final LiveDataSetDirect<Boolean> liveDataManualForceUpdate = new LiveDataSetDirect<>();

    /**
     * 设别回调,内部使用
     */
    private final UpdateListener mUpdateListener = (deviceId, errorCode) -> {
        // Every InviteUpdateRunnable built by upgradeInviteDevices gets this one listener, so
        // failures from any run end up in liveDataUpgradeFail.
        UpgradeResult result = new UpgradeResult(deviceId, false, errorCode);
        liveDataUpgradeFail.postValue(result);
    };

    /**
     * The runnable currently draining invites. upgradeInviteDevices calls exit() on it before
     * replacing it, and setDeviceUpgradeComplete forwards completions to it so it stops waiting on
     * that device.
     */
    private InviteUpdateRunnable mInviteUpdateRunnable;
    /**
     * Latest invite per device, filled by addUpdateInvite. A new invite for the same device
     * replaces the old one. upgradeInviteDevices works from a copy, so later changes do not affect
     * a run that has already started.
     */
    private final Map<Integer, Update2MobileInvite> mDeviceUpgradeMap = new ConcurrentHashMap<>();
    /**
     * Upgrades in progress. A key in this map is what isUpgrading reports. Changes from
     * setDeviceUpgrading, setDeviceUpgradeComplete and the progress poll are written back through
     * saveUpgrade as a copy of the whole map.
     */
    private final Map<Integer, PwFirmwareUpgradeRecord> mDeviceInUpgradeMap = new ConcurrentHashMap<>();
    /**
     * Failure flags that only callers set and clear; nothing in this class reads them except
     * isDeviceUpdateFailed.
     */
    private final Set<Integer> mUpdateFailedSet = new ConcurrentSkipListSet<>();
    /**
     * Device id mapped to the start time of an upgrade that passed the timeout. The entry is
     * removed when that device starts a new upgrade or completes one.
     */
    private final Map<Integer, Long> mUpgradeTimeoutMap = new ConcurrentHashMap<>();

    /**
     * Pull-check entries. This is a plain HashMap, so every access in this class is inside
     * synchronized(mPullPwUpgradeMap). Most changes are saved with BizSpConfig.setPullFwUpdate
     * inside that same lock.
     */
    private final Map<Integer, PwFirmwareUpgrade> mPullPwUpgradeMap = new HashMap<>();

    /**
     * Created in the constructor and set to null by release. Public methods that post messages
     * check mHandler for null, so after clearInstance they do nothing on the released instance.
     */
    private HandlerThread mHandlerThread;
    private Handler mHandler;

    private DataRepoDeviceUpgrade() {
        // The name carries the instance hash, which tells apart the threads of instances created
        // one after another across clearInstance.
        String thread = "RepoUpgrade-" + Integer.toHexString(hashCode());
        // Returns null when there is no app context or no user name, and an empty map when nothing
        // was saved for the account.
        final Map<Integer, PwFirmwareUpgradeRecord> upgradeInfo = loadAllInUpgrade();
        if (upgradeInfo == null) {
            Logger3.debug("[DataRepoDeviceUpgrade]DataRepoDeviceUpgrade: loadUpgrade fail.");
        } else if (!upgradeInfo.isEmpty()) {
            final long curr = System.currentTimeMillis();
            for (Map.Entry<Integer, PwFirmwareUpgradeRecord> next : upgradeInfo.entrySet()) {
                Integer deviceId = next.getKey();
                PwFirmwareUpgradeRecord upgrade = next.getValue();
                if (deviceId == null || upgrade == null) {
                    continue;
                }
                long startTime = upgrade.getUpgradeStartTime();
                // Uses the absolute difference, so a start time in the future also counts by its
                // distance. For example, a record started 10 minutes ago is kept and one started
                // 16 minutes ago is skipped. The skipped one stays in storage until the next
                // saveUpgrade rewrites it.
                long timeDiff = Math.abs(curr - startTime);
                if (timeDiff < UPGRADE_TIMEOUT) {
                    mDeviceInUpgradeMap.put(deviceId, upgrade);
                }
            }
        }
        Logger3.info("[DataRepoDeviceUpgrade]DataRepoDeviceUpgrade: load size=" + mDeviceInUpgradeMap.size());
        // Locks this instance, as release does, so the thread and handler are set and cleared as a
        // pair.
        synchronized (this) {
            mHandlerThread = new HandlerThread(thread);
            mHandlerThread.start();
            mHandler = new InternalHandler(mHandlerThread.getLooper());
        }
        // Has to run after mHandler is assigned, because continueUpgrade posts to it without a
        // null check.
        continueUpgrade();
        // Rebuilds the pull-check map from storage and may post an immediate check.
        setupCheckPullUpgrade();
    }

    /**
     * Stops the worker thread and drops pending messages. The next getInstance call builds a new
     * instance, which reloads both maps from storage.
     */
    public static void clearInstance() {
        if (sInstance == null) {
            return;
        }
        synchronized (DataRepoDeviceUpgrade.class) {
            if (sInstance != null) {
                sInstance.release();
                sInstance = null;
            }
        }
    }

    /**
     * For each restored record, posts one progress check right away and one timeout check for when
     * the remaining time runs out.
     */
    private void continueUpgrade() {
        final long currTime = System.currentTimeMillis();
        for (Map.Entry<Integer, PwFirmwareUpgradeRecord> next : mDeviceInUpgradeMap.entrySet()) {
            final int deviceId = next.getKey();
            Message msg = Message.obtain();
            msg.what = MSG_CHECK_UPGRADE_TIMEOUT;
            msg.arg1 = deviceId;

            final long startTime = next.getValue().getUpgradeStartTime();
            long timeDiff = 0;
            // Remaining time is computed only while the upgrade is inside its window. For example,
            // an upgrade started 5 minutes ago gives 10 minutes, and the check fires after 10
            // minutes plus 200 ms. A start time in the future or already past the limit gives 0,
            // so the check fires after 200 ms. The extra 200 ms makes the elapsed time strictly
            // greater than UPGRADE_TIMEOUT when the message arrives, which handleUpgradeTimeout
            // needs.
            if (currTime > startTime && currTime < startTime + UPGRADE_TIMEOUT) {
                timeDiff = UPGRADE_TIMEOUT - (currTime - startTime);
            }
            long delay = 200L + timeDiff;
            Logger3.debug("[DataRepoDeviceUpgrade]DataRepoDeviceUpgrade: load dev=" + deviceId + ",begin=" + startTime + ",curr=" + currTime + ",delay=" + delay);

            Message updateMsg = Message.obtain();
            updateMsg.what = MSG_CHECK_UPGRADE_PROGRESS;
            updateMsg.arg1 = deviceId;
            // The start time travels as a boxed Long, and handleMessage casts it back.
            updateMsg.obj = startTime;
            mHandler.sendMessage(updateMsg);

            mHandler.sendMessageDelayed(msg, delay);
        }
    }

    /**
     * Lazy, double-checked singleton. The first call runs the constructor, which reads storage and
     * starts the handler thread on the calling thread.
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
     * Quits the looper and then removes every pending callback and message (a null token matches
     * all), so no queued timeout, progress or pull check runs afterwards.
     */
    private void release() {
        Logger3.debug("DataRepoDeviceUpgradeDataRepoDeviceUpgrade release." + Integer.toHexString(hashCode()));
        synchronized (this) {
            if (mHandlerThread != null) {
                mHandlerThread.quit();
            }
            if (mHandler != null) {
                mHandler.removeCallbacksAndMessages(null);
            }
            mHandlerThread = null;
            mHandler = null;
        }
    }

    /**
     * Called by the invite runnable after a force-API upgrade starts. It drops the device's pull
     * entry and saves the shortened map.
     */
    private void removeBindCheck(int devId) {
        Logger3.debug("[DataRepoDeviceUpgrade][upgrade]removeBindCheck() dev = [" + devId + "]");
        synchronized (mPullPwUpgradeMap) {
            mPullPwUpgradeMap.remove(devId);
            BizSpConfig.setPullFwUpdate(AppContext.getAppContext(), mPullPwUpgradeMap);
        }
    }

    /**
     * Restores the saved pull entries and marks all of them unchecked, so the immediate check
     * queries each of them again. When storage is empty or missing, the in-memory map is cleared
     * instead.
     */
    private void setupCheckPullUpgrade() {
        Map<Integer, PwFirmwareUpgrade> upgradeMap = BizSpConfig.getPullFwUpgrade(AppContext.getAppContext());
        if (upgradeMap == null || upgradeMap.isEmpty()) {
            synchronized (mPullPwUpgradeMap) {
                mPullPwUpgradeMap.clear();
            }
            Logger3.debug("[DataRepoDeviceUpgrade]setupCheckPullUpgrade() map = [" + upgradeMap + "] not need check.");
        } else {
            for (PwFirmwareUpgrade upgrade : upgradeMap.values()) {
                upgrade.setChecked(false);
            }
            synchronized (mPullPwUpgradeMap) {
                mPullPwUpgradeMap.putAll(upgradeMap);
            }
            notifyPullFwUpdateCheck(0);
        }
    }

    /**
     * Stores a pull-type-1 entry with dto as its abs time. A new entry replaces an existing one
     * unless the existing one has the same abs time, pull type 1 and a checked count of 0 or 1.
     * For example, an equal entry with checked count 1 is kept and the call returns early, while
     * one with checked count 2 is replaced, which resets its counters.
     */
    public void addBindFwUpdateCheck(int devId, long dto) {
        Logger3.debug("[DataRepoDeviceUpgrade][upgrade]addBindFwUpdateCheck() called with: dev = [" + devId + "],abs=[" + dto + "]");
        synchronized (mPullPwUpgradeMap) {
            PwFirmwareUpgrade exist = mPullPwUpgradeMap.get(devId);
            if (exist == null || exist.getCheckedCount() > 1 || exist.getAbsTime() != dto || exist.getPullType() != 1) {
                PwFirmwareUpgrade upgrade = new PwFirmwareUpgrade(devId, dto, 0);
                upgrade.setPullType(1);
                mPullPwUpgradeMap.put(devId, upgrade);
                BizSpConfig.setPullFwUpdate(AppContext.getAppContext(), mPullPwUpgradeMap);
            } else {
                Logger3.debug("[DataRepoDeviceUpgrade][upgrade]addBindFwUpdateCheck() duplicated info. saved=" + exist);
                return;
            }
        }
        // Drops any pending delayed check so the immediate one replaces it. The message is posted
        // outside the map lock.
        if (mHandler != null) {
            mHandler.removeMessages(MSG_PULL_FW_UPGRADE_CHECK);
            Message msg = Message.obtain();
            msg.what = MSG_PULL_FW_UPGRADE_CHECK;
            mHandler.sendMessage(msg);
        }
    }

    /**
     * Raises the show count from 0 to 1 on dialog-upgrade entries. Once it is 1,
     * handlePullFwUpdateCheck no longer asks for the force-upgrade dialog for them, because it
     * requires a show count below 1.
     */
    public void addBindFwUpdateDialogShowCount() {
        Logger3.debug("[DataRepoDeviceUpgrade][upgrade]addBindFwUpdateDialogShowCount() called.");
        synchronized (mPullPwUpgradeMap) {
            for (PwFirmwareUpgrade value : mPullPwUpgradeMap.values()) {
                final int showCount = value.getShowCount();
                // Only entries still at 0 change, so calling this repeatedly does not raise counts
                // past 1.
                if (showCount < 1 && value.isDialogUpgrade()) {
                    value.setShowCount(showCount + 1);
                }
                Logger3.debug("[DataRepoDeviceUpgrade][upgrade]addBindFwUpdateDialogShowCount() dev=" + value.getDeviceId() + ",type=" + value.getUpgradeType() + ",before=" + showCount + ",after=" + value.getShowCount() + ",check=" + value.getCheckedCount());
            }
            BizSpConfig.setPullFwUpdate(AppContext.getAppContext(), mPullPwUpgradeMap);
        }
    }

    public void addDeviceUpdateFailed(int deviceId) {
        mUpdateFailedSet.add(deviceId);
    }

    /**
     * The first entry stored for a device wins. A later entry for the same device is ignored, so
     * one created by getLastFwVersionInfo cannot overwrite a pending bind entry.
     */
    public void addPullUpgradeInfo(PwFirmwareUpgrade pwFirmwareUpgrade) {
        if (pwFirmwareUpgrade == null) {
            return;
        }
        int deviceId = pwFirmwareUpgrade.getDeviceId();
        synchronized (mPullPwUpgradeMap) {
            if (mPullPwUpgradeMap.containsKey(deviceId)) {
                Logger3.debug("[DataRepoDeviceUpgrade]addPullUpgradeInfoMap() upgrade=[" + pwFirmwareUpgrade + "] contains already, ignore.");
                return;
            }
            mPullPwUpgradeMap.put(deviceId, pwFirmwareUpgrade);
            BizSpConfig.setPullFwUpdate(AppContext.getAppContext(), mPullPwUpgradeMap);
        }
        Logger3.debug("[DataRepoDeviceUpgrade]addPullUpgradeInfoMap() upgrade=[" + pwFirmwareUpgrade + "] end.");
    }

    /**
     * A null invite is ignored. A non-null invite replaces any earlier one for that device.
     */
    public void addUpdateInvite(int deviceId, Update2MobileInvite updateInvite) {
        if (updateInvite != null) {
            mDeviceUpgradeMap.put(deviceId, updateInvite);
            Logger3.debug("[DataRepoDeviceUpgrade][upgrade]repo addUpdateInvite(" + deviceId + ", " + updateInvite.getSoftwareVersion() + ")");
        }
    }

    /**
     * Looks up firmware info with pull type 4 and hands the version and upgrade type to
     * PwSdkManager. If getLastFwVersionInfo found something, it has already stored an entry for
     * the device, so the addPullUpgradeInfo call here is normally ignored because the key is
     * present.
     */
    public void checkDeviceNewVersionManual(int devId) {
        PwDeviceBase dev = DataRepoDevice.getInstance().getDevice(devId);
        CspDeviceFirmwareVersionResult fwInfo = getLastFwVersionInfo(dev, 4);

        if (fwInfo == null) {
            return;
        }
        Context appCtx = AppContext.getAppContext();
        int userId = AppClient.getInstance().getUserId();
        // The entry's abs time is the user-right modify time saved under the login server code and
        // user id.
        long timeStamp = BizSpConfig.getUserRightAbsLastModifyTime(appCtx, AppClient.getInstance().getLoginServerCode(), userId);
        PwFirmwareUpgrade upgrade = new PwFirmwareUpgrade(devId, timeStamp, 1);
        upgrade.setChecked(true);
        upgrade.setPullType(4);
        upgrade.setShowCount(1);
        addPullUpgradeInfo(upgrade);

        String ver = fwInfo.getFirmwareVersion();
        int type = fwInfo.getUpgradeTypeInt();
        PwSdkManager.getInstance().addDeviceForceUpdateInfo(devId, ver, type, 4);
    }

    /**
     * Returns a snapshot of the timed-out device ids, so callers cannot change the map.
     */
    public List<Integer> getAllUpdateTimeout() {
        return new ArrayList<>(mUpgradeTimeoutMap.keySet());
    }

    public Update2MobileInvite getDeviceUpdateInvite(int deviceId) {
        return mDeviceUpgradeMap.get(deviceId);
    }

    /**
     * Runs BizFirmwareUpgrade.filterUpgradeInfo on the model's upgrade conditions against the
     * cached full firmware version, the app version code and name, and the country code. Null
     * means no applicable upgrade or an unknown device. When a result is found, a pull entry that
     * is already checked is stored, so handlePullFwUpdateCheck does not query that device again.
     */
    @Nullable
    public CspDeviceFirmwareVersionResult getLastFwVersionInfo(PwDeviceBase info, int pullType) {
        if (info == null) {
            Logger3.debug("[DataRepoDeviceUpgrade]getLastFwVersionInfo() dev info is null.");
            return null;
        }
        int devId = info.getDeviceId();
        String mdl = info.getDeviceParam();
        int appCode = GlobalBuildConfig.getAppVersionCode();
        Context appCtx = AppContext.getAppContext();
        String appVersionName = AppUtils.getVersionName(appCtx);
        final String countryCode = DataRepoCountryCode.getInstance().get();
        CspDeviceFirmwareVersionResult result = BizFirmwareUpgrade.filterUpgradeInfo(
                PwSdkManager.getInstance().getUpgradeCondition(mdl),
                PwSdkManager.getInstance().getDeviceFirmwareFullVersionWithCache(devId),
                appCode,
                appVersionName,
                countryCode,
                pullType);
        if (result == null) {
            Logger3.debug("[DataRepoDeviceUpgrade]getLastFwVersionInfo() dev=[" + devId + "], pullType=[" + pullType + "] return null.");
            return null;
        }

        int userId = AppClient.getInstance().getUserId();
        long timeStamp = BizSpConfig.getUserRightAbsLastModifyTime(appCtx, AppClient.getInstance().getLoginServerCode(), userId);
        PwFirmwareUpgrade upgrade = new PwFirmwareUpgrade(devId, timeStamp, 1);
        // The entry keeps the found version and numeric type, which handlePullFwUpdateCheck later
        // passes to addDeviceForceUpdateInfo.
        upgrade.setUpgradeVer(result.getFirmwareVersion());
        upgrade.setUpgradeType(result.getUpgradeTypeInt());
        upgrade.setChecked(true);
        upgrade.setPullType(pullType);
        upgrade.setShowCount(1);
        addPullUpgradeInfo(upgrade);

        Logger3.debug("[DataRepoDeviceUpgrade]getLastFwVersionInfo() dev=[" + devId + "], pullType=[" + pullType + "] return=[" + result + "].");
        return result;
    }

    @Nullable
    public PwFirmwareUpgradeRecord getUpgradeInfo(int devId) {
        return mDeviceInUpgradeMap.get(devId);
    }

    public boolean isDeviceUpdateFailed(int deviceId) {
        return mUpdateFailedSet.contains(deviceId);
    }

    public boolean isDeviceUpdateTimeout(int deviceId) {
        return mUpgradeTimeoutMap.containsKey(deviceId);
    }

    public boolean isNeedUpdateInvite(int deviceId) {
        Update2MobileInvite invite = mDeviceUpgradeMap.get(deviceId);
        return invite != null && invite.needDialog();
    }

    /**
     * True for any stored invite, whether or not it needs a dialog. isNeedUpdateInvite also checks
     * needDialog.
     */
    public boolean isNeedUpgrade(int deviceId) {
        if (mDeviceUpgradeMap == null) {
            return false;
        }
        return mDeviceUpgradeMap.get(deviceId) != null;
    }

    /**
     * Uses >= on the absolute difference, so an upgrade started exactly 15 minutes ago already
     * counts as timed out. The invite runnable uses this to stop waiting on a device.
     */
    public boolean isUpdateTimeOut(int devId) {
        PwFirmwareUpgradeRecord upgrade = mDeviceInUpgradeMap.get(devId);
        if (upgrade == null) {
            return false;
        }
        long startTime = upgrade.getUpgradeStartTime();
        long dto = System.currentTimeMillis();
        return Math.abs(dto - startTime) >= UPGRADE_TIMEOUT;
    }

    public boolean isUpgrading(int deviceId) {
        return mDeviceInUpgradeMap.containsKey(deviceId);
    }

    /**
     * Records are stored per account under the current user name. A missing context or user name
     * gives null, which the constructor only logs.
     */
    public Map<Integer, PwFirmwareUpgradeRecord> loadAllInUpgrade() {
        Context appCtx = AppContext.getAppContext();
        if (appCtx == null) {
            Logger3.debug("[DataRepoDeviceUpgrade]loadAllInUpgrade: context is null");
            return null;
        }
        String account = AppClient.getInstance().getUserName();
        if (account == null) {
            Logger3.debug("[DataRepoDeviceUpgrade]loadAllInUpgrade: account is null.");
            return null;
        }

        Logger3.info("[DataRepoDeviceUpgrade]loadAllInUpgrade: account=" + account);
        Map<Integer, PwFirmwareUpgradeRecord> map = BizSpConfig.getDeviceUpgrade(appCtx, account);
        if (map == null) {
            map = new HashMap<>();
        }
        return map;
    }

    /**
     * Debounces: a pending check is removed before the new one is queued. A delay of 0 runs it as
     * soon as the handler is free, and failed pull checks re-arm it with 3000 ms.
     */
    public void notifyPullFwUpdateCheck(long delay) {
        Logger3.debug("[DataRepoDeviceUpgrade][upgrade]notifyPullFwUpdateCheck() delay=" + delay);
        if (mHandler != null) {
            mHandler.removeMessages(MSG_PULL_FW_UPGRADE_CHECK);
            Message msg = Message.obtain();
            msg.what = MSG_PULL_FW_UPGRADE_CHECK;
            mHandler.sendMessageDelayed(msg, delay);
        }
    }

    public void removeDeviceUpdateFailed(int deviceId) {
        mUpdateFailedSet.remove(deviceId);
    }

    public void removeDeviceUpdateTimeout(int deviceId) {
        mUpgradeTimeoutMap.remove(deviceId);
    }

    public void removeUpdateInvite(int deviceId) {
        Logger3.debugWithValue("[DataRepoDeviceUpgrade]removeUpdateInvite - deviceId:", deviceId);
        mDeviceUpgradeMap.remove(deviceId);
    }

    /**
     * Callers pass a copy of mDeviceInUpgradeMap, so the saved map is a point-in-time snapshot.
     * Nothing is saved without a context or user name.
     */
    public void saveUpgrade(HashMap<Integer, PwFirmwareUpgradeRecord> hashMap) {
        Logger3.debug("[DataRepoDeviceUpgrade]saveUpgrade() called with: upgradeMap = [" + hashMap + "]");
        Context appCtx = AppContext.getAppContext();
        if (appCtx == null) {
            Logger3.debug("[DataRepoDeviceUpgrade]loadUpgrade: context is null");
            return;
        }

        String account = AppClient.getInstance().getUserName();
        if (account == null) {
            Logger3.debug("[DataRepoDeviceUpgrade]loadUpgrade: account is null.");
            return;
        }

        BizSpConfig.setDeviceUpgrade(appCtx, account, hashMap);
    }

    /**
     * Removes the record and any timeout flag, saves, and refreshes the device item. Progress
     * messages still pending for the device then find no record and stop. Telling the runnable
     * lets it move on to the next invite at once.
     */
    public void setDeviceUpgradeComplete(int deviceId) {
        mDeviceInUpgradeMap.remove(deviceId);
        mUpgradeTimeoutMap.remove(deviceId);
        saveUpgrade(new HashMap<>(mDeviceInUpgradeMap));
        DataRepoDevice.getInstance().notifyRefreshDeviceItem(deviceId, "DataRepoDeviceUpgradesetDeviceUpgrading");

        if (mInviteUpdateRunnable != null) {
            mInviteUpdateRunnable.onUpdateComplete(deviceId);
        }
    }

    /**
     * Records a new upgrade and starts tracking it. The support flag decides whether
     * handleUpgradeProgress polls the device state or compares firmware versions. A stale timeout
     * flag is cleared first, the progress check is posted at once, and the timeout check is posted
     * after UPGRADE_TIMEOUT plus 200 ms.
     */
    public void setDeviceUpgrading(int deviceId, long startTime, String oldVer, String newVer, boolean support) {
        PwFirmwareUpgradeRecord fwUpdateInfo = new PwFirmwareUpgradeRecord(deviceId, oldVer, newVer, null, startTime, support);
        mDeviceInUpgradeMap.put(deviceId, fwUpdateInfo);
        mUpgradeTimeoutMap.remove(deviceId);
        DataRepoDevice.getInstance().notifyRefreshDeviceItem(deviceId, "DataRepoDeviceUpgradesetDeviceUpgrading");

        if (mHandler != null) {
            Message upgradeMsg = Message.obtain();
            upgradeMsg.what = MSG_CHECK_UPGRADE_PROGRESS;
            upgradeMsg.arg1 = deviceId;
            upgradeMsg.obj = startTime;
            mHandler.sendMessage(upgradeMsg);

            Message msg = Message.obtain();
            msg.what = MSG_CHECK_UPGRADE_TIMEOUT;
            msg.arg1 = deviceId;
            // An older timeout message for the same device may still be queued.
            // handleUpgradeTimeout measures against the current record's start time, so that
            // message finds the new upgrade within its window and does nothing.
            mHandler.sendMessageDelayed(msg, UPGRADE_TIMEOUT + 200L);
        }
        saveUpgrade(new HashMap<>(mDeviceInUpgradeMap));
    }

    /**
     * Works from a copy of the invites, filtering out null invites, invites that need no dialog,
     * and devices no longer known. Any runnable already running is told to exit, and a new one
     * starts on the filtered map. Always returns true.
     */
    public boolean upgradeInviteDevices() {
        Logger3.debug("[DataRepoDeviceUpgrade][upgrade]upgradeInviteDevices() all size=" + mDeviceUpgradeMap.size());
        HashMap<Integer, Update2MobileInvite> updateMap = new HashMap<>(mDeviceUpgradeMap);
        Iterator<Map.Entry<Integer, Update2MobileInvite>> iterator = updateMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Integer, Update2MobileInvite> next = iterator.next();
            Update2MobileInvite invite = next.getValue();
            if (invite == null || !invite.needDialog()) {
                iterator.remove();
                continue;
            }
            Integer deviceId = next.getKey();
            PwDeviceBase device = DataRepoDevice.getInstance().getDevice(deviceId);
            if (device == null) {
                Logger3.debug("[DataRepoDeviceUpgrade][upgrade]upgradeInviteDevices(" + deviceId + "==null) not update.");
                iterator.remove();
                continue;
            }
            // For low-power devices a remote power-state fetch starts in the background without
            // waiting. If the cached state is still missing when the runnable reaches the device,
            // the device fails with UPGRADE_FAIL_POWER_LOW.
            if (device.isLowPower()) {
                ThreadExecUtil.executeBackground("GetPowerState-" + device.getMac(), new Runnable() {
                    @Override
                    public void run() {
                        Logger3.debug("[DataRepoDeviceUpgrade]upgradeInviteDevices GetPowerState dev=[" + deviceId + "].");
                        PwSdkManager.getInstance().getDevicePowerStateFromRemote(deviceId);
                    }
                });
            }
        }

        Logger3.debug("[DataRepoDeviceUpgrade][upgrade]upgradeInviteDevices() invite size=" + updateMap.size());
        if (mInviteUpdateRunnable != null) {
            mInviteUpdateRunnable.exit();
        }
        mInviteUpdateRunnable = new InviteUpdateRunnable(updateMap, mUpdateListener);
        ThreadExecUtil.executeBackground("UpdateInviteFirmware", mInviteUpdateRunnable);
        return true;
    }

    /**
     * Receives devices the invite runnable could not start. errorCode is UPGRADE_FAIL_UNKNOWN or
     * UPGRADE_FAIL_POWER_LOW, and deviceId is 0 when the queue entry itself was missing.
     */
    public interface UpdateListener {

        /**
         * 设备固件升级获取到的错误描述
         *
         * @param deviceId  -
         * @param errorCode {@link DataRepoDeviceUpgrade#UPGRADE_FAIL_UNKNOWN}
         */
        void onFail(int deviceId, int errorCode);
    }

    /**
     * Result of one handleSinglePullCheck. checkFail with needRetry makes the whole check run
     * again after 3 s. checkFail alone skips the device this round. Neither flag with an empty
     * update version removes the entry.
     */
    public static class PullUpgradeInfo {
        private int deviceId;
        private String currVer;
        private String updateVer;
        private String upgradeType;

        /**
         * 升级检查失败
         */
        private boolean mCheckFail;
        private boolean mNeedRetry;

        public PullUpgradeInfo() {
        }

        public PullUpgradeInfo(int devId, String currVer, String updateVer, String upgradeType) {
            this.deviceId = devId;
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

        /**
         * True only for the exact string "2". A null or any other type gives false.
         */
        public boolean isForceUpdate() {
            return "2".equals(upgradeType);
        }

        public boolean isNeedRetry() {
            return mNeedRetry;
        }

        public void setCheckFail(boolean checkFail) {
            mCheckFail = checkFail;
        }

        public void setNeedRetry(boolean needRetry) {
            mNeedRetry = needRetry;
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
     * Payload for liveDataUpgradeFail. In this class it is only built with result false.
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
     * Drains its own queue of invites, one device at a time. After starting a device it polls
     * every 50 ms until that device is no longer upgrading or has timed out, then takes the next
     * one. Devices that cannot start are reported through the listener and skipped.
     */
    public static class InviteUpdateRunnable implements Runnable {

        private Map<Integer, Update2MobileInvite> mUpdateMap = null;
        /**
         * Zero means no device is being waited on. It is volatile because onUpdateComplete is
         * called from other threads.
         */
        private volatile int mUpdatingDeviceId;
        /**
         * Read on every loop pass. exit() ends the run only between steps and does not abort an
         * upgrade already started.
         */
        private volatile boolean mThreadExit;
        private UpdateListener mUpdateListener;

        public InviteUpdateRunnable(HashMap<Integer, Update2MobileInvite> updateMap,
                                    UpdateListener updateListener) {
            // A concurrent copy, so onUpdateComplete can remove entries from another thread while
            // run iterates.
            mUpdateMap = new ConcurrentHashMap<>(updateMap);
            mUpdateListener = updateListener;
        }

        private void postUpgradeFail(int deviceId, int error) {
            if (mUpdateListener != null) {
                mUpdateListener.onFail(deviceId, error);
            }
        }

        public void exit() {
            mThreadExit = true;
        }

        /**
         * Removes the device from the queue and clears the wait if it is the current device, which
         * releases the polling loop on its next pass.
         */
        public void onUpdateComplete(int deviceId) {
            mUpdateMap.remove(deviceId);
            if (mUpdatingDeviceId == deviceId) {
                mUpdatingDeviceId = 0;
            }
        }

        @Override
        public void run() {
            Logger3.debug("[DataRepoDeviceUpgrade][upgrade]Thread run invite size=" + mUpdateMap.size() + ",exit=" + mThreadExit);
            // Ends when the queue is empty. Each entry is removed as soon as it is taken, so once
            // the last device has started, the loop exits without waiting for it.
            while (!mThreadExit && !mUpdateMap.isEmpty()) {
                if (mUpdatingDeviceId != 0) {
                    DataRepoDeviceUpgrade repo = DataRepoDeviceUpgrade.getInstance();
                    // Keeps waiting while the record exists and is under 15 minutes old.
                    // setDeviceUpgradeComplete or the timeout ends the wait.
                    if (repo.isUpgrading(mUpdatingDeviceId) && !repo.isUpdateTimeOut(mUpdatingDeviceId)) {
                        ThreadExecUtil.sleep(50);
                        continue;
                    }
                    Logger3.debug("[DataRepoDeviceUpgrade][upgrade]invite update:run device=" + mUpdatingDeviceId + " update end.");
                    mUpdatingDeviceId = 0;
                }

                // Takes the first entry in iteration order and removes it immediately, so each
                // invite is tried at most once per runnable.
                Iterator<Map.Entry<Integer, Update2MobileInvite>> iterator = mUpdateMap.entrySet().iterator();

                Update2MobileInvite invite = null;
                Integer deviceId = null;

                if (iterator.hasNext()) {
                    Map.Entry<Integer, Update2MobileInvite> entry = iterator.next();
                    iterator.remove();
                    invite = entry.getValue();
                    deviceId = entry.getKey();
                }

                // Reached only if the map emptied between the loop check and the iterator, for
                // example through onUpdateComplete. The failure is then reported with device id 0.
                if (deviceId == null || invite == null) {
                    Logger3.debug("[DataRepoDeviceUpgrade][upgrade]invite update:run device=" + deviceId + ",invite=" + invite);
                    postUpgradeFail(0, UPGRADE_FAIL_UNKNOWN);
                    continue;
                }

                PwDeviceBase device = DataRepoDevice.getInstance().getDevice(deviceId);
                if (device == null) {
                    Logger3.debug("[DataRepoDeviceUpgrade][upgrade]invite update:run device=" + deviceId + ",device is null.");
                    postUpgradeFail(deviceId, UPGRADE_FAIL_UNKNOWN);
                    continue;
                }

                // Low-power devices need a cached power state of at least 30 percent. For example,
                // 29 fails with UPGRADE_FAIL_POWER_LOW and 30 continues.
                if (device.isLowPower()) {
                    PwModLowPowerState powerState = PwSdkManager.getInstance().getDevicePowerStateWithCache(deviceId);
                    if (powerState == null) {
                        Logger3.debug("[DataRepoDeviceUpgrade][upgrade]invite update:run device=" + deviceId + ",powerState is null.");
                        postUpgradeFail(deviceId, UPGRADE_FAIL_POWER_LOW);
                        continue;
                    }
                    int batteryPercent = powerState.getBatteryPercent();
                    Logger3.debug("[DataRepoDeviceUpgrade][upgrade]invite update:run device=" + deviceId + ",BatteryPercent=" + batteryPercent);
                    if (batteryPercent < 30) {
                        postUpgradeFail(deviceId, UPGRADE_FAIL_POWER_LOW);
                        continue;
                    }
                }

                final String ver = invite.getSoftwareVersion();
                if (TextUtils.isEmpty(ver)) {
                    Logger3.debug("[DataRepoDeviceUpgrade][upgrade]invite update:run device=" + deviceId + ",ver=" + ver);
                    postUpgradeFail(deviceId, UPGRADE_FAIL_UNKNOWN);
                    continue;
                }

                // Asks once more when the first reply is null, or when it failed with a timeout
                // error and is neither success nor unsupported (&& binds tighter than ||). Any
                // non-null reply after that continues.
                ResponseBase stateResp = PwSdkManager.getInstance().getDeviceUpdateState(deviceId);
                if (stateResp == null || !stateResp.isSuc() && !stateResp.isUnsupported() && stateResp.isTimeOutError()) {
                    stateResp = PwSdkManager.getInstance().getDeviceUpdateState(deviceId);
                }
                if (stateResp == null) {
                    Logger3.debug("[DataRepoDeviceUpgrade][upgrade]invite update:run device=" + deviceId + " getDeviceUpdateState null.");
                    postUpgradeFail(deviceId, UPGRADE_FAIL_UNKNOWN);
                    continue;
                } else {
                    // A successful state query becomes the record's support flag, so only devices
                    // that answered get state polling. The others are tracked by version
                    // comparison.
                    boolean notUpgrading = stateResp.isSuc();
                    boolean result;
                    // The force path passes the cached full version as the old version and removes
                    // the device's pull entry, so the pull check stops offering it.
                    if (invite.isForceApi()) {
                        String oldVer = PwSdkManager.getInstance().getDeviceFirmwareFullVersionWithCache(deviceId);
                        result = PwSdkManager.getInstance().startFwUpgradeForce(deviceId, oldVer);
                        DataRepoDeviceUpgrade.getInstance().removeBindCheck(deviceId);
                    } else {
                        result = PwSdkManager.getInstance().startFwUpgrade(deviceId);
                    }
                    if (!result) {
                        Logger3.debug("[DataRepoDeviceUpgrade][upgrade]invite update:run device=" + deviceId + " start update fail.");
                        postUpgradeFail(deviceId, UPGRADE_FAIL_UNKNOWN);
                        continue;
                    } else {
                        Logger3.debug("[DataRepoDeviceUpgrade][upgrade]invite update:run device=" + deviceId + " start update, progress=[" + notUpgrading + "]");
                    }

                    // Set before the record is written, so the next loop pass waits on this
                    // device.
                    mUpdatingDeviceId = deviceId;
                    PwSdk.PwModuleDevice.clearUpdate(deviceId);

                    long current = System.currentTimeMillis();
                    String currVer = PwSdkManager.getInstance().getDeviceFirmwareFullVersionFromCache(deviceId);
                    // The record's old version is read from the version cache, which is what
                    // checkFirmwareVersion and updateUpgradeProgress later compare against.
                    DataRepoDeviceUpgrade.getInstance().setDeviceUpgrading(deviceId, current, currVer, ver, notUpgrading);
                }
            }
            Logger3.debug("[DataRepoDeviceUpgrade][upgrade]invite update:run @" + Integer.toHexString(hashCode()) + " exit.");
            // Marks the runnable finished, so a later exit() or loop check sees it as ended.
            mThreadExit = true;
        }
    }

    /**
     * Handles messages on mHandlerThread, so the progress checks, timeout checks and pull checks
     * never overlap. A pull check blocks this thread while it waits for its workers, and other
     * messages queue behind it.
     */
    public class InternalHandler extends Handler {

        public InternalHandler(Looper looper) {
            super(looper);
        }

        /**
         * Used when the device does not report progress. Nothing is checked for 2 minutes after
         * start: an upgrade started 45 s ago is looked at again in 75 s. After that, an online
         * device whose full version differs from the recorded old version raises the same native
         * event code 1002 that a result of 8 produces. Otherwise the check repeats every 30 s.
         */
        private void checkFirmwareVersion(int deviceId, PwFirmwareUpgradeRecord upgrade) {
            String shortNewVersion = upgrade.getShortNewVersion();
            String oldVer = upgrade.getCurrentVersion();
            // Without both versions there is nothing to compare, and this device's polling chain
            // ends here.
            if (TextUtils.isEmpty(oldVer) || TextUtils.isEmpty(shortNewVersion)) {
                Logger3.warn("[upgrade]checkFirmwareVersion:dev=[" + deviceId + "]upgrade from=[" + oldVer + "] to=[" + shortNewVersion + "] App can not check.");
                return;
            }

            long curr = System.currentTimeMillis();
            long startTime = upgrade.getUpgradeStartTime();
            long dt = Math.abs(curr - startTime);
            if (dt < 2 * 60 * 1000L) {
                sendUpgradeProgressDelay(deviceId, startTime, 2 * 60 * 1000L - dt);
                return;
            }

            boolean devOnline = DeviceManager.getDataSource().isOnline(deviceId);
            if (devOnline) {
                String newVersion = PwSdkManager.getInstance().getDeviceFirmwareFullVersionFromCache(deviceId);
                if (TextUtils.isEmpty(newVersion)) {
                    newVersion = PwSdkManager.getInstance().getDeviceFirmwareFullVersionWithCache(deviceId);
                }
                if (!TextUtils.isEmpty(newVersion) && !TextUtils.equals(oldVer, newVersion)) {
                    // 认为升级已经成功。
                    PwSdk.getCbNative().onEvent(50000002, deviceId, 1002);
                    Logger3.debug("[DataRepoDeviceUpgrade][upgrade]checkFirmwareVersion:dev=[" +
                            deviceId + "]," +
                            "shortVersion=[" + shortNewVersion + "],before=[" + oldVer + "],currVersion=[" + newVersion + "] upgrade complete.");
                    return;
                }
            }
            // Repeats until the version changes or handleUpgradeProgress finds the upgrade past
            // UPGRADE_TIMEOUT and stops scheduling.
            sendUpgradeProgressDelay(deviceId, startTime, 30 * 1000L);
        }

        /**
         * Runs one pull-check round. It prunes the map and picks unchecked entries, checks them in
         * parallel, merges the results, reports checked entries to PwSdkManager, drops entries
         * shown 7 or more times, and may ask for the dialog or schedule a retry.
         */
        private void handlePullFwUpdateCheck() {
            Logger3.debug("[DataRepoDeviceUpgrade][upgrade]handlePullFwUpdateCheck() begin.");
            HashMap<Integer, PwFirmwareUpgrade> checkMap = new HashMap<>();
            synchronized (mPullPwUpgradeMap) {
                Iterator<Map.Entry<Integer, PwFirmwareUpgrade>> iterator = mPullPwUpgradeMap.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<Integer, PwFirmwareUpgrade> next = iterator.next();

                    PwFirmwareUpgrade value = next.getValue();
                    // Device id 0, null values and entries shown 7 or more times are removed. Of
                    // the rest, only unchecked entries are checked this round.
                    if (next.getKey() == 0 || value == null || value.getShowCount() >= 7) {
                        iterator.remove();
                        continue;
                    }

                    if (!value.isChecked()) {
                        checkMap.put(next.getKey(), value);
                    }
                }
                BizSpConfig.setPullFwUpdate(AppContext.getAppContext(), mPullPwUpgradeMap);
            }
            if (checkMap.isEmpty()) {
                Logger3.debug("[DataRepoDeviceUpgrade][upgrade]handlePullFwUpdateCheck() empty end.");
                return;
            }

            HashMap<Integer, PullUpgradeInfo> fwMap = new HashMap<>();
            Collection<PwFirmwareUpgrade> values = checkMap.values();
            int size = values.size();
            // The latch counts one per task, and each task counts down once after storing its
            // result. The handler thread waits here until every device has been checked.
            CountDownLatch latch = new CountDownLatch(size);
            Logger3.debug("[DataRepoDeviceUpgrade][upgrade]handlePullFwUpdateCheck() will check size=" + size);
            for (final PwFirmwareUpgrade firmwareUpgrade : values) {
                ThreadExecUtil.executeBackground("CheckPullUpgrade", new Runnable() {
                    @Override
                    public void run() {
                        final int deviceId = firmwareUpgrade.getDeviceId();
                        final int pullType = firmwareUpgrade.getPullType();
                        PullUpgradeInfo info = handleSinglePullCheck(deviceId, pullType);
                        // Tasks run at the same time, so the plain HashMap of results is guarded
                        // by its own lock.
                        synchronized (fwMap) {
                            fwMap.put(deviceId, info);
                        }
                        latch.countDown();
                    }
                });
            }
            try {
                latch.await();
            } catch (InterruptedException e) {
                Logger3.errorWithTrace("[DataRepoDeviceUpgrade][upgrade]handlePullFwUpdateCheck() check interrupted", e);
            }
            Logger3.debug("[DataRepoDeviceUpgrade][upgrade]handlePullFwUpdateCheck() check threads complete.");
            // The map is emptied here and reused later for a snapshot of all entries.
            checkMap.clear();

            boolean retryCheck = false;
            synchronized (mPullPwUpgradeMap) {
                Set<Map.Entry<Integer, PullUpgradeInfo>> entrySet = fwMap.entrySet();
                for (Map.Entry<Integer, DataRepoDeviceUpgrade.PullUpgradeInfo> next : entrySet) {
                    Integer deviceId = next.getKey();
                    DataRepoDeviceUpgrade.PullUpgradeInfo info = next.getValue();
                    if (info == null) {
                        Logger3.debug("[DataRepoDeviceUpgrade][upgrade]handlePullFwUpdateCheck() dev=[" + deviceId + "] value is null.");
                        mPullPwUpgradeMap.remove(deviceId);
                        continue;
                    } else if (info.isNeedRetry()) {
                        retryCheck = true;
                        continue;
                    } else if (info.isCheckFail()) {
                        continue;
                    }

                    // An empty update version means no upgrade is available, or the device was
                    // unknown after its grace period, so the entry is dropped.
                    if (TextUtils.isEmpty(info.getUpdateVer())) {
                        mPullPwUpgradeMap.remove(deviceId);
                        continue;
                    }

                    PwFirmwareUpgrade upgrade = mPullPwUpgradeMap.get(deviceId);
                    // Skips entries that are gone or were already marked checked while the workers
                    // ran, for example by getLastFwVersionInfo.
                    if (upgrade == null || upgrade.isChecked()) {
                        continue;
                    }
                    upgrade.setChecked(true);
                    // Counts successful checks. addBindFwUpdateCheck replaces an entry once this
                    // count is above 1.
                    upgrade.setCheckedCount(upgrade.getCheckedCount() + 1);
                    String upgradeType = info.getUpgradeType();
                    int type = 0;
                    try {
                        // A null or non-numeric type string throws NumberFormatException, which is
                        // logged, and the type stays 0.
                        type = Integer.parseInt(upgradeType);
                    } catch (NumberFormatException e) {
                        Logger3.errorWithTrace("[DataRepoDeviceUpgrade][upgrade]handlePullFwUpdateCheck() parseInt Exception:" + upgradeType, e);
                    }
                    upgrade.setUpgradeType(type);
                    upgrade.setUpgradeVer(info.getUpdateVer());
                }
                BizSpConfig.setPullFwUpdate(AppContext.getAppContext(), mPullPwUpgradeMap);
                // Snapshot of every entry, including ones checked in earlier rounds, so the
                // reporting loop below runs outside the lock.
                checkMap.putAll(mPullPwUpgradeMap);
            }

            boolean showForceUpgradeDialog = false;
            for (PwFirmwareUpgrade upgrade : checkMap.values()) {
                final int deviceId = upgrade.getDeviceId();
                final String ver = upgrade.getUpgradeVer();
                if (!upgrade.isChecked()) {
                    continue;
                }
                int upType = 0;

                final int pullType = upgrade.getPullType();
                // The dialog is requested, and the real upgrade type passed on, only for pull type
                // 1 with show count 0 and a dialog upgrade. Otherwise the type sent is 0 and the
                // show count moves up toward the checked count, for example from 1 to 2 when
                // checked twice.
                if (pullType == 1 && upgrade.getShowCount() < 1 && upgrade.isDialogUpgrade()) {
                    showForceUpgradeDialog = true;
                    upType = upgrade.getUpgradeType();
                } else if (upgrade.getShowCount() < upgrade.getCheckedCount()) {
                    upgrade.setShowCount(upgrade.getShowCount() + 1);
                }

                // Entries removed while the lock was released, for example by removeBindCheck, are
                // not reported.
                synchronized (mPullPwUpgradeMap) {
                    if (!mPullPwUpgradeMap.containsKey(deviceId)) {
                        LogUtil.info("[DataRepoDeviceUpgrade][upgrade]handlePullFwUpdateCheck() notify dev=" + deviceId + " not contains.");
                        continue;
                    }
                }
                LogUtil.info("[DataRepoDeviceUpgrade][upgrade]handlePullFwUpdateCheck() addDeviceForceUpdateInfo dev=[" + deviceId + "], showCount=[" + upgrade.getShowCount() + "],checkedCount=[" + upgrade.getCheckedCount() + "]");
                // Every checked entry still present is reported again each round, which is how
                // show counts move toward the limit of 7.
                PwSdkManager.getInstance().addDeviceForceUpdateInfo(deviceId, ver, upType, pullType);
            }

            synchronized (mPullPwUpgradeMap) {
                Iterator<Map.Entry<Integer, PwFirmwareUpgrade>> iterator = mPullPwUpgradeMap.entrySet().iterator();
                while (iterator.hasNext()) {
                    PwFirmwareUpgrade upgrade = iterator.next().getValue();
                    if (upgrade == null) {
                        iterator.remove();
                        continue;
                    }
                    final int showCount = upgrade.getShowCount();
                    // An entry whose show count reached 7 is removed and saved without it, so it
                    // is no longer reported.
                    if (showCount >= 7) {
                        iterator.remove();
                    }
                }
                LogUtil.info("[DataRepoDeviceUpgrade][upgrade]handlePullFwUpdateCheck() save pull fw update. needShow=" + showForceUpgradeDialog + ", retry=" + retryCheck + ",save size=" + mPullPwUpgradeMap.size());
                BizSpConfig.setPullFwUpdate(AppContext.getAppContext(), mPullPwUpgradeMap);
            }

            if (showForceUpgradeDialog) {
                liveDataManualForceUpdate.postValue(Boolean.TRUE);
            }
            // Devices marked for retry are checked again after 3 s. Until then, the other entries
            // stay as they were saved.
            if (retryCheck) {
                notifyPullFwUpdateCheck(3000);
            }
        }

        @NonNull
        private PullUpgradeInfo handleSinglePullCheck(int devId, int pullType) {
            Logger3.debug("[upgrade]handleSinglePullCheck() dev=[" + devId + "], pullType=[" + pullType + "].");
            PullUpgradeInfo check = new PullUpgradeInfo();
            check.deviceId = devId;
            PwDeviceBase info = DeviceManager.getDataSource().getDevice(devId);
            final long absBegTime = DeviceManager.getDataSource().getDeviceBindTime(devId);
            final long bindTimeDiff = Math.abs(System.currentTimeMillis() - absBegTime);
            if (info == null) {
                // An unknown device is retried while the device list is non-empty and the bind
                // time is within 2 minutes. For example, bound 90 s ago means retry every 3 s
                // until 120 s, after which the entry is removed.
                if (ListUtils.sizeOrZero(DataRepoDevice.getInstance().getDeviceList()) != 0 && bindTimeDiff <= 2 * 60 * 1000L) {
                    Logger3.debug("[upgrade]handleSinglePullCheck() fail. dev = [" + devId + "], info == null, will continue.");
                    check.setCheckFail(true);
                    check.setNeedRetry(true);
                    return check;
                }
                Logger3.debug("[upgrade]handleSinglePullCheck() fail. dev = [" + devId + "], info == null, remove check.");
                return check;
            }

            // 更新检查不检查离线设备. 超过30秒未检查到数据直接结束检查.
            if (!DeviceManager.getDataSource().isOnline(devId) && bindTimeDiff > 1000 * 30L) {
                Logger3.debug("[upgrade]handleSinglePullCheck() fail. dev = [" + devId + "] is offline.");
                check.setCheckFail(true);
                check.setNeedRetry(false);
                return check;
            }

            final String curVer = PwSdkManager.getInstance().getDeviceFirmwarePureVersionWithCache(devId);
            // The version cache may not be filled yet, so an empty version asks for a retry
            // instead of removing the entry.
            if (TextUtils.isEmpty(curVer)) {
                Logger3.debug("[upgrade]handleSinglePullCheck() fail. dev = [" + devId + "] curVer is null, will continue.");
                check.setCheckFail(true);
                check.setNeedRetry(true);
                return check;
            }

            // The model string is normalized with ProductUtil before the upgrade conditions are
            // looked up.
            final String mdl = ProductUtil.normalize(info.getDeviceParam());
            final int appCode = GlobalBuildConfig.getAppVersionCode();
            final String appVerName = AppUtils.getVersionName(AppContext.getAppContext());
            final String countryCode = DataRepoCountryCode.getInstance().get();
            CspDeviceFirmwareVersionResult fwInfo = BizFirmwareUpgrade.filterUpgradeInfo(
                    PwSdkManager.getInstance().getUpgradeCondition(mdl),
                    curVer,
                    appCode,
                    appVerName,
                    countryCode,
                    pullType);
            if (fwInfo == null) {
                Logger3.debug("[upgrade]handleSinglePullCheck() fail. dev = [" + devId + "], fwInfo == null.");
                return check;
            }

            String lastFwVersion = fwInfo.getFirmwareVersion();
            String upgradeType = fwInfo.getUpgradeType();
            Logger3.debug("[upgrade]handleSinglePullCheck() dev = [" + devId + "] curr=[" + curVer + "],last=[" + lastFwVersion + "]");

            // Fields are set directly because the nested class is private to this outer class.
            check.currVer = curVer;
            check.updateVer = lastFwVersion;
            check.upgradeType = upgradeType;
            return check;
        }

        /**
         * 更新固件升级状态
         *
         * @param deviceId -
         * @param upBegin  -
         */
        private void handleUpgradeProgress(int deviceId, long upBegin) {
            // Only upgrades that still have a record are followed. Completion removes the record,
            // which ends the chain of scheduled checks.
            PwFirmwareUpgradeRecord recordUpdate = mDeviceInUpgradeMap.get(deviceId);
            if (recordUpdate == null) {
                return;
            }
            final long curr = System.currentTimeMillis();
            final long startTime = recordUpdate.getUpgradeStartTime();
            final long diff = Math.abs(curr - startTime);
            // 消息判定升级失败
            if (diff > UPGRADE_TIMEOUT) {
                return;
            }

            // 不支持升级进度上报时，通过固件版本判断
            if (!recordUpdate.isSupportUpdateProgress()) {
                // Without progress reports, completion is judged by firmware version, starting 2
                // minutes after the start time.
                checkFirmwareVersion(deviceId, recordUpdate);
                return;
            }

            updateUpgradeProgress(deviceId);
        }

        /**
         * Flags the device only if its record still exists and is strictly older than
         * UPGRADE_TIMEOUT. A message that belongs to an older upgrade, or one that arrives early,
         * changes nothing.
         */
        private void handleUpgradeTimeout(int deviceId) {
            PwFirmwareUpgradeRecord info = mDeviceInUpgradeMap.get(deviceId);
            if (info != null) {
                long curr = System.currentTimeMillis();
                long startTime = info.getUpgradeStartTime();
                if (Math.abs(curr - startTime) > UPGRADE_TIMEOUT) {
                    Logger3.debug("[DataRepoDeviceUpgrade][upgrade]updateFirmwareTimeout: " + deviceId + ",beginTime=" + startTime + ",curr=" + curr);
                    mUpgradeTimeoutMap.put(deviceId, startTime);
                    livedataUpdateTimeout.postValue(deviceId);
                }
            }
        }

        /**
         * Reschedules the progress check. The cadences used are 1 s after a failed query, 3 s
         * after a good one, and 30 s or the rest of the 2-minute wait for version checks.
         */
        private void sendUpgradeProgressDelay(int deviceId, long upBegin, long delay) {
            Message msg = Message.obtain();
            msg.what = MSG_CHECK_UPGRADE_PROGRESS;
            msg.arg1 = deviceId;
            msg.obj = upBegin;
            sendMessageDelayed(msg, delay);
        }

        /**
         * Polls the device's upgrade state, updates the record's state and download ratios, saves,
         * and schedules the next poll in 3 s. Failed queries are retried every second, an
         * unsupported reply stops polling, and certain result codes or a long idle state end the
         * upgrade.
         */
        private void updateUpgradeProgress(int devId) {
            PwFirmwareUpgradeRecord record = mDeviceInUpgradeMap.get(devId);
            if (record == null) {
                return;
            }

            long curr = System.currentTimeMillis();
            long startTime = record.getUpgradeStartTime();

            final ResponseObject responseObj = PwSdkManager.getInstance().getDeviceUpdateState(devId);
            long initTimeDiff = 0L;
            long initTime = 0L;
            // On a failed query, the time of the first failure since this upgrade started is
            // cached. A cached time older than the start counts as none. Once failures have lasted
            // more than 20 s, the state is set to 3: a first failure at time t becomes state 3 on
            // a failure at t + 21 s.
            if (responseObj == null || !responseObj.isSuc() && !responseObj.isUnsupported()) {
                initTime = CacheManager.getDeviceUpgradeStateGetFailTime(devId);
                if (initTime < startTime) {
                    initTime = 0L;
                }
                if (initTime > 0L) {
                    final long dt = Math.abs(curr - initTime);
                    if (dt > UPGRADE_DEVICE_NO_RESPONSE_TIME && record.getUpdateState() != 3) {
                        record.setUpdateState(3);
                        Logger3.debug("[DataRepoDeviceUpgrade][upgrade]handleUpgradeProgress: dev=[" + devId + "] timeDiff=[" + dt + "]ms change to install.");
                    }
                } else {
                    CacheManager.putDeviceUpgradeStateGetFailTime(devId, curr);
                }
                sendUpgradeProgressDelay(devId, startTime, 1000);
                return;
            }

            // No further poll is scheduled. The record stays until completion or timeout.
            if (responseObj.isUnsupported()) {
                Logger3.debug("[DataRepoDeviceUpgrade][upgrade]handleUpgradeProgress: dev=[" + devId + "] unsupport getDeviceUpdateState.");
                return;
            }

            // Clears the failure time, so a later run of failures starts its 20 s count again.
            CacheManager.putDeviceUpgradeStateGetFailTime(devId, 0L);
            DeviceUpdateProgress content = (DeviceUpdateProgress) responseObj.getResponseObject0();
            Logger3.info("[DataRepoDeviceUpgrade][upgrade]handleUpgradeProgress: content=[" + content + "]");
            final int updateResult = content.getUpdateResult();
            final int upState = content.getUpgradeState();
            // Records when the device first reported state 0 during this upgrade. initTimeDiff is
            // how long it has stayed at 0, and any other state resets the cached time.
            if (upState == 0) {
                initTime = CacheManager.getDeviceUpgradeStateInitTime(devId);
                if (initTime < startTime) {
                    initTime = 0L;
                }
                if (initTime <= 0L) {
                    CacheManager.putDeviceUpgradeStateInitTime(devId, curr);
                } else {
                    initTimeDiff = curr - initTime;
                }
            } else {
                CacheManager.putDeviceUpgradeStateInitTime(devId, 0L);
            }

            final long dt = Math.abs(curr - startTime);
            // Results are acted on only more than 20 s after start. Result 4 and result 8 are
            // raised as native events with codes 1001 and 1002.
            if (dt > UPGRADE_DEVICE_NO_RESPONSE_TIME) {
                if (updateResult == 4) {
                    PwSdk.getCbNative().onEvent(50000002, devId, 1001);
                } else if (updateResult == 8) {
                    PwSdk.getCbNative().onEvent(50000002, devId, 1002);
                } else if (upState == 0) {
                    // Completion needs more than 40 s since start and more than 20 s at state 0.
                    // For example, a start at 0 with state 0 first seen at 25 s completes on the
                    // poll at 46 s, where initTimeDiff is 21 s.
                    if (dt > 2 * UPGRADE_DEVICE_NO_RESPONSE_TIME && initTimeDiff > UPGRADE_DEVICE_NO_RESPONSE_TIME) {
                        // 升级状态超时20秒，则认为升级完成
                        setDeviceUpgradeComplete(devId);
                        Logger3.debug("[DataRepoDeviceUpgrade][upgrade]handleUpgradeProgress: dev=[" + devId + "] InitDuration=[" + initTimeDiff + "]ms update complete.");
                    } else {
                        final String shortNewVersion = record.getShortNewVersion();
                        final String oldVer = record.getCurrentVersion();
                        // Before that point, a full version that differs from the recorded old
                        // version is taken as success and raises event code 1002.
                        if (!TextUtils.isEmpty(oldVer)) {
                            String newVersion = PwSdkManager.getInstance().getDeviceFirmwareFullVersionWithCache(devId);
                            if (!TextUtils.isEmpty(newVersion) && !TextUtils.equals(oldVer, newVersion)) {
                                // 认为升级已经成功。
                                PwSdk.getCbNative().onEvent(50000002, devId, 1002);
                                Logger3.debug("[DataRepoDeviceUpgrade][upgrade]handleUpgradeProgress:dev=[" +
                                        devId + "]," +
                                        "shortVersion=[" + shortNewVersion + "],before=[" + oldVer + "],currVersion=[" + newVersion + "] upgrade complete.");
                            }
                        }
                    }
                }
            }

            final int lastState = record.getUpdateState();
            Logger3.info("[upgrade]handleUpgradeProgress: last=[" + record + "]");
            // A report of state 1 does not overwrite an earlier 2 or 3. Any other report replaces
            // the stored state.
            if (upState == 1 && (lastState == 2 || lastState == 3)) {
                record.setUpdateState(lastState);
            } else {
                record.setUpdateState(upState);
            }
            // Ratios are computed only when the total is at least 512 bytes. For example, 256 of
            // 1024 bytes gives 0.25 in the field for download stage 0 or 1. Other stage values are
            // ignored.
            if (content.getTotalBytes() >= 512) {
                final double ratio = (double) content.getReceivedBytes() / (double) content.getTotalBytes();
                if (content.getDownloadStag() == 0) {
                    record.setDownload0(ratio);
                } else if (content.getDownloadStag() == 1) {
                    record.setDownload1(ratio);
                }
            }

            // Saves the record on every successful poll, so a restart resumes from the latest
            // state.
            saveUpgrade(new HashMap<>(mDeviceInUpgradeMap));

            sendUpgradeProgressDelay(devId, startTime, 3000L);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_CHECK_UPGRADE_TIMEOUT:
                    handleUpgradeTimeout(msg.arg1);
                    break;

                case MSG_CHECK_UPGRADE_PROGRESS:
                    // The obj field is always set to a boxed start time by the code that posts
                    // this message.
                    handleUpgradeProgress(msg.arg1, (Long) msg.obj);
                    break;

                case MSG_PULL_FW_UPGRADE_CHECK:
                    handlePullFwUpdateCheck();
                    break;
            }
        }
    }
}
