/*
 * Shows a device's firmware state. start records the device id, then background jobs fill LiveData
 * with the device, its current version, and any newer version with its notes, while the upgrade
 * flag comes from DataRepoDeviceUpgrade. An upgrade subscriber, registered in the constructor and
 * removed in onCleared, receives results for any device, ignores other ids, and updates the
 * upgrade repository and SDK state. The volatile version fields are written on background threads
 * and read through the getters.
 */
package com.pw.app.ipcpro.viewmodel.device.setting;

import app.log.LogUtil;

import app.log2.Logger3;

import threading.ThreadExecUtil;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.pw.app.ipcpro.model.datarepo.device.DataRepoDeviceFeatures;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoDeviceUpgrade;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkCb;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.device.DeviceManager;
import com.pw.sdk.android.repo.DataRepoDevice;
import com.pw.sdk.pwsdkmodel.jni.Update2MobileInvite;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;
import com.un.utilax.livedata.LiveDataSetDirect;

public class VmFirmware extends AndroidViewModel {
    private static final String TAG = "VmFirmware";

    public final LiveDataSetDirect<PwDeviceBase> liveDataDevice = new LiveDataSetDirect<>();

    public final LiveDataSetDirect<String> liveDataCurrentVersion = new LiveDataSetDirect<>();

    public final LiveDataSetDirect<String> liveDataNewVersion = new LiveDataSetDirect<>();

    public final LiveDataSetDirect<String> liveDataNewVersionInfo = new LiveDataSetDirect<>();

    public final LiveDataSetDirect<Boolean> liveDataUpgrading = new LiveDataSetDirect<>();

    public final LiveDataSetDirect<Integer> liveDataUpgradeResult = new LiveDataSetDirect<>();

    /**
     * 当前设备ID
     */
    private int mDeviceId;
    /**
     * 当前版本
     */
    private volatile String mCurrentVersion;
    /**
     * 新版本
     */
    private volatile String mNewVersion;
    /**
     * 是否升级中
     */
    private volatile boolean mUpdating = false;

    /**
     * Number of firmware files for the device. start sets 2 for gun-ball devices and 1 otherwise,
     * and keeps the earlier value when the device is not found.
     */
    private int mFileCount = 1;
    private static final int UPGRADE_DOWN_POS = 1000;

    public VmFirmware(@NonNull Application application) {
        super(application);
        LogUtil.info("VmFirmware:new Instance@" + Integer.toHexString(this.hashCode()));
        // Registered for the whole life of the view model, so results may arrive before start has
        // run; onUpgradeResult filters them by mDeviceId.
        PwSdk.PwModuleSubscriber.registerDeviceUpgradeSubscriber(upgradeSubscriber);
    }

    private void refreshDeviceName() {
        // Reads the device on the calling thread and uses postValue, so calling it off the main
        // thread also works.
        final PwDeviceBase device = DataRepoDevice.getInstance().getDevice(mDeviceId);
        liveDataDevice.postValue(device);
    }


    private void refreshNewVersion() {
        ThreadExecUtil.executeBackground("refreshNewVersion", new Runnable() {
            @Override
            public void run() {
                // An empty cached version means no notes lookup. The empty value is still stored
                // and posted, so the LiveData no longer holds an older version.
                final String newVersion = PwSdk.PwModuleDevice.getNewFirmwareVersionFromCache(mDeviceId);
                mNewVersion = newVersion;
                liveDataNewVersion.postValue(newVersion);

                if (TextUtils.isEmpty(newVersion)) {
                    return;
                }

                final String newVersionInfo = PwSdkManager.getInstance().getNewFirmwareVersionInfo(newVersion);
                liveDataNewVersionInfo.postValue(newVersionInfo);
            }
        });
    }


    public void checkDeviceFwLatestVerUpgrade() {
        ThreadExecUtil.executeBackground("checkDeviceFwLatestVerUpgrade", new Runnable() {
            @Override
            public void run() {

                // Tries the cache first. Only when the cache is empty does it ask the repository
                // for a manual check and read the cache again, so a device with a cached version
                // is not rechecked here.
                String fwVersion = PwSdk.PwModuleDevice.getNewFirmwareVersionFromCache(mDeviceId);

                if (TextUtils.isEmpty(fwVersion)){
                    Logger3.info( "VmFirmware checkDeviceFwLatestVerUpgrade" +
                            " - checkDeviceLastFwVersionInfo" +
                            " mDeviceId: " + mDeviceId);

                    DataRepoDeviceUpgrade.getInstance().checkDeviceNewVersionManual(mDeviceId);

                    fwVersion = PwSdk.PwModuleDevice.getNewFirmwareVersionFromCache(mDeviceId);

                }
                Logger3.info( "VmFirmware checkDeviceFwLatestVerUpgrade - getNewFirmwareInfo ver: " + fwVersion);

                mNewVersion = fwVersion;
                liveDataNewVersion.postValue(fwVersion);

                // If both reads were empty, the empty value has been posted and no notes are
                // fetched; the notes LiveData keeps any earlier value.
                if (TextUtils.isEmpty(fwVersion)) {
                    return;
                }

                final String newVersionInfo = PwSdkManager.getInstance().getNewFirmwareVersionInfo(fwVersion);
                Logger3.info("VmFirmware checkDeviceFwLatestVerUpgrade - getNewFirmwareVersionInfo: " + newVersionInfo);
                liveDataNewVersionInfo.postValue(newVersionInfo);
            }
        });
    }


    public String getCurrentVersion() {
        return mCurrentVersion;
    }

    public int getDeviceId() {
        return mDeviceId;
    }

    public int getFileCount() {
        return mFileCount;
    }

    public String getNewVersion() {
        return mNewVersion;
    }

    public boolean isUpdating() {
        return mUpdating;
    }

    @Override
    public void onCleared() {
        super.onCleared();
        PwSdk.PwModuleSubscriber.unregisterDeviceUpgradeSubscriber(upgradeSubscriber);
    }

    /**
     * Runs in this order: device, current version, new version. The last two are separate
     * background jobs, so their LiveData updates may arrive in either order.
     */
    public void refreshAll() {
        refreshDeviceName();
        refreshCurrentVersion();
        checkDeviceFwLatestVerUpgrade();
    }

    public void refreshCurrentVersion() {
        ThreadExecUtil.executeBackground("refreshCurrentVersion", new Runnable() {
            @Override
            public void run() {
                // Posts the cached version first so a value is available at once, then replaces it
                // with the WithCache result. Unlike refreshCurrentVersionFromApi, the second
                // result is posted even when empty.
                final String currentVersion = PwSdkManager.getInstance().getDeviceFirmwarePureVersionFromCache(mDeviceId);
                mCurrentVersion = currentVersion;
                liveDataCurrentVersion.postValue(mCurrentVersion);

                final String newVersion = PwSdkManager.getInstance().getDeviceFirmwarePureVersionWithCache(mDeviceId);
                mCurrentVersion = newVersion;
                liveDataCurrentVersion.postValue(mCurrentVersion);
            }
        });
    }

    /**
     * 强制获取固件版本信息
     */
    public void refreshCurrentVersionFromApi() {
        ThreadExecUtil.executeBackground("refreshCurrentVersionFromApi", new Runnable() {
            @Override
            public void run() {
                final String currentVersion = PwSdkManager.getInstance().getDeviceFirmwarePureVersionWithCache(mDeviceId);
                mCurrentVersion = currentVersion;
                // An empty result still overwrites mCurrentVersion but is not posted, so the
                // LiveData keeps the previous version while the getter returns the empty one.
                if (!TextUtils.isEmpty(mCurrentVersion)) {
                    liveDataCurrentVersion.postValue(mCurrentVersion);
                }
            }
        });
    }

    public void setCurrentVersion(String currentVersion) {
        this.mCurrentVersion = currentVersion;
    }

    public void setNewVersion(String newVersion) {
        this.mNewVersion = newVersion;
    }

    public void setUpdating(boolean updating) {
        this.mUpdating = updating;
        // Each call updates liveDataUpgrading as well as the field; start instead sets the field
        // directly and uses postValue.
        liveDataUpgrading.dispatchValue(mUpdating);
    }

    public void start(int id) {
        LogUtil.info("VmFirmware:start() called with: deviceId = [" + id + "]");
        // A repeat call with the same id does nothing, so the current device is not refreshed
        // again. Because mDeviceId starts at 0, a first call with id 0 also returns here.
        if (id == this.mDeviceId) {
            LogUtil.info("VmFirmware:start() already started.");
            return;
        }
        mDeviceId = id;

        final PwDeviceBase device = DeviceManager.getDataSource().getDevice(mDeviceId);
        if (device != null) {
            mFileCount = device.isSupportGunBall() ? 2 : 1;
        }

        refreshAll();

        // The flag comes from the upgrade repository, so an upgrade already running for this
        // device is reflected when start runs.
        mUpdating = DataRepoDeviceUpgrade.getInstance().isUpgrading(mDeviceId);
        liveDataUpgrading.postValue(mUpdating);
    }

    PwSdkCb.PwDeviceUpgradeSubscriber upgradeSubscriber = new PwSdkCb.PwDeviceUpgradeSubscriber() {
        @Override
        public void onNeedUpgrade(int deviceId, Update2MobileInvite invite) {
        }

        @Override
        public void onUpgradeResult(int deviceId, int cmdCode) {
            Logger3.infoFormat("[upgrade]result deviceId=%d cmdCode=%d", deviceId, cmdCode);
            // Only the device set by start is handled. Every cmdCode for that device, including
            // ones not matched below, is posted before the branches.
            if (deviceId != mDeviceId) {
                return;
            }

            liveDataUpgradeResult.postValue(cmdCode);

            final DataRepoDeviceUpgrade upgrade = DataRepoDeviceUpgrade.getInstance();

            // For 1001, the device is marked failed and complete. If the repository still has an
            // update invite for it, that invite is handed to the data source so updating
            // continues; otherwise the invite and the SDK update state are cleared.
            if (cmdCode == 1001) {

                //升级失败
                upgrade.addDeviceUpdateFailed(deviceId);

                upgrade.setDeviceUpgradeComplete(deviceId);

                if (upgrade.isNeedUpdateInvite(deviceId)) {

                    // 如果该设备还有需要继续更新的固件，继续更新
                    final Update2MobileInvite upMsg = upgrade.getDeviceUpdateInvite(deviceId);
                    DeviceManager.getDataSource().setUpdateFirmwareInfo(deviceId, upMsg);

                } else {
                    upgrade.removeUpdateInvite(deviceId);
                    PwSdk.PwModuleDevice.clearUpdate(deviceId);
                }

            } else if (cmdCode == 1002) {

                // For 1002, the failed mark is removed, the device is marked complete, the invite
                // and SDK update state are cleared, and device features are refreshed. Any other
                // code is only posted.
                upgrade.removeDeviceUpdateFailed(deviceId);

                upgrade.setDeviceUpgradeComplete(deviceId);

                upgrade.removeUpdateInvite(deviceId);
                PwSdk.PwModuleDevice.clearUpdate(deviceId);

                DataRepoDeviceFeatures.freshDeviceFeatures(deviceId);

            }
        }
    };

}
