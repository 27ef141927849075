/*
 * Loads a device's shared users and each user's share permissions in the background, and publishes
 * the results through the device-setting repository's LiveData. initData stores the device id that
 * refreshShareAccount reads. A refresh fetches the V2 and V1 user lists. Each V1 user whose id is
 * absent from V2 goes to setOldVerPermission, which raises mHasOldVerPermission and re-adds that
 * user by name with a fixed permission mask. The refresh then starts one task per V2 user to fetch
 * permission info and posts the collected list when the last task ends.
 */
package com.pw.app.ipcpro.viewmodel.device.setting.share;

import app.log2.Logger3;

import threading.ThreadExecUtil;

import app.check.ObjectUtil;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.pw.app.ipcpro.utils.ShareExpireUtils;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.repo.DataRepoDevice;
import com.pw.sdk.android.repo.device.DataRepoDeviceSetting;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;
import com.pw.sdk.pwsdkmodel.model.PwModDeviceSharedUser;
import com.pw.sdk.pwsdkmodel.model.PwModShareParamInfo;
import com.pw.sdk.pwsdkmodel.param.device.ParamShareDevice;
import com.pw.sdk.pwsdkmodel.param.response.ResponseObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class VmShare extends AndroidViewModel {
    public static final String TAG = "VmShare";

    private int mDeviceId;
    private PwDeviceBase mPwDevice;

    /**
     * Becomes true once any V1-only user is found; setHasOldVerPermission can overwrite it.
     */
    private boolean mHasOldVerPermission;
    /**
     * Counts finished per-user permission tasks; it is reset to 0 before each fan-out.
     */
    private AtomicInteger mSize = new AtomicInteger();
    /**
     * Blocks a new refresh while one runs. It is cleared only when the V2 list is empty or the
     * last per-user task finishes.
     */
    private volatile boolean isRefreshing;

    public VmShare(@NonNull Application application) {
        super(application);
    }

    public boolean initData(final PwDeviceBase pwDevice) {
        if (null == pwDevice) {
            Logger3.debug("["+ TAG+"]initData() fail. dev is null.");
            return false;
        }

        // Before this runs, mDeviceId is 0, and refreshShareAccount would query device 0.
        mDeviceId = pwDevice.getDeviceId();

        Logger3.debug("["+TAG+"]initData() with dev=["+ mDeviceId+ "].");
        mPwDevice = pwDevice;
        return true;
    }

    public boolean isHasOldVerPermission() {
        return mHasOldVerPermission;
    }

    public void refreshShareAccount() {
        if (isRefreshing) {
            return;
        }
        isRefreshing = true;

        // This is captured once, so an initData call during the refresh does not change the device
        // this run uses.
        final int deviceId = mDeviceId;
        Logger3.debug("VmShare [devShareAccount]refreshShareAccount - dev: "+ deviceId);
        ThreadExecUtil.executeBackground("refreshShareAccount", new Runnable() {
            @Override
            public void run() {
                final List<PwModDeviceSharedUser> newList = PwSdk.PwModuleDevice.getDeviceSharedUserListV2(deviceId);
                Logger3.debug(TAG+" [devShareAccount]refreshShareAccount - getShareAllTime: "+ newList);

                final List<PwModDeviceSharedUser> oldList = PwSdk.PwModuleDevice.getDeviceSharedUserListV1(deviceId);
                Logger3.debug(TAG+" [devShareAccount]refreshShareAccount - getShareDeviceList: "+ oldList);

                // grant old-version permission to every old-list user missing from the new list
                if (null != oldList && !oldList.isEmpty()) {
                    if (newList == null || newList.isEmpty()) {
                        for (PwModDeviceSharedUser old : oldList) {
                            final String strName = old.getServerUserName();
                            setOldVerPermission(strName);
                        }
                    } else {
                        for (PwModDeviceSharedUser old : oldList) {
                            boolean b = true;
                            for (PwModDeviceSharedUser item : newList) {
                                // Users are matched by int user id, not by name, in a nested scan
                                // of old times new entries.
                                if (old.getUserId() == item.getUserId()) {
                                    b = false;
                                    break;
                                }
                            }
                            if (b) {
                                final String strName = old.getServerUserName();
                                setOldVerPermission(strName);
                            }
                        }
                    }
                }
                // The user list is posted even when it is null or empty, before any permission
                // info has been fetched.
                DataRepoDeviceSetting.getInstance().liveDataDevSharedAccount.postValue(newList);

                // With no V2 users, no per-user task starts, so this branch must clear the flag
                // itself and empty the permission LiveData.
                if (null == newList || newList.isEmpty()) {
                    isRefreshing = false;
                    DataRepoDeviceSetting.getInstance().liveDataSetShareParamInfo.clear();
                    return;
                }

                // This list is synchronized because the per-user tasks add to it concurrently.
                final List<PwModShareParamInfo> paramInfoList = Collections.synchronizedList(new ArrayList<PwModShareParamInfo>());
                mSize.set(0);
                for (final PwModDeviceSharedUser item : newList) {
                    ThreadExecUtil.executeBackground(String.valueOf(item.getUserId()), new Runnable() {
                        @Override
                        public void run() {
                            int userId = item.getUserId();
                            PwModShareParamInfo shareParamInfo = PwSdkManager.getInstance().getSharePermissionInfo(userId, deviceId);
                            // A null result is skipped but still counted below. For example, with
                            // three users and one null result, two entries are posted after the
                            // third increment.
                            if (ObjectUtil.isNotNull(shareParamInfo)) {
                                paramInfoList.add(shareParamInfo);
                            }

                            final int done = mSize.incrementAndGet();
                            // Only the task whose increment reaches the list size posts. Tasks
                            // finish in any order, so the posted list is not in user order.
                            if (done == newList.size()) {

                                Logger3.debugFormat("[%s][devShareAccount]paramInfoList.size() = %d, newList.size() = %d, mSize = %d",
                                        TAG, paramInfoList.size(), newList.size(), mSize.get());
                                isRefreshing = false;
                                DataRepoDeviceSetting.getInstance().liveDataSetShareParamInfo.postValue(paramInfoList);
                            }
                        }
                    });
                }
            }
        });
    }

    public void setHasOldVerPermission(boolean hasOldVerPermission) {
        mHasOldVerPermission = hasOldVerPermission;
    }

    public void setOldVerPermission(final String shareAccount) {
        Logger3.debugFormat("[%s]setOldVerPermission()", TAG);
        mHasOldVerPermission = true;

        ThreadExecUtil.executeBackground("setOldVerPermission", new Runnable() {
            @Override
            public void run() {
                // The device id comes from the setting repository, not from mDeviceId.
                final int deviceId = DataRepoDeviceSetting.getInstance().getDeviceId();

                // The mask starts at 0 and sets flags 2, 4 and 0 through ShareExpireUtils.setFlag,
                // so every re-added user gets the same mask.
                long mSharePermission = 0L;
                mSharePermission = ShareExpireUtils.setFlag(mSharePermission, 2);
                mSharePermission = ShareExpireUtils.setFlag(mSharePermission, 4);
                mSharePermission = ShareExpireUtils.setFlag(mSharePermission, 0);

                PwDeviceBase dev = DataRepoDevice.getInstance().getDevice(deviceId);
                // Both values stay 0 and are passed unchanged to setShareExpire.
                int expireTime = 0;
                int optType = 0;

                // There is one retry after 50 ms. If the device is still missing, the request is
                // sent without a serial number and setShareExpire is skipped.
                if (ObjectUtil.isNull(dev)) {
                    ThreadExecUtil.sleep(50L);
                    dev = DataRepoDevice.getInstance().getDevice(deviceId);
                }

                final ParamShareDevice paramSDev = new ParamShareDevice();
                paramSDev.setShareUserName(shareAccount);

                if (ObjectUtil.isNotNull(dev)) {
                    Logger3.debugFormat("VmShare deviceId :%d, uuid : %s, shareAccount : %s, expireTime = %d, opType = %d, mSharePermission : %d",
                            deviceId, dev.getMac(), shareAccount, expireTime, optType, mSharePermission);

                    paramSDev.setDeviceSn(dev.getMac());
                }

                // The response is only logged; the expiry call below runs whatever the result.
                ResponseObject resObj = PwSdkManager.getInstance().addShareAccount(deviceId, paramSDev);
                Logger3.info("AddShare: share device [" + paramSDev.getDeviceSn()
                        + "] to [" + shareAccount + " res: " + resObj + "].");
                if (ObjectUtil.isNotNull(dev)) {
                    PwSdk.PwModuleDevice.setShareExpire(deviceId, dev.getMac(), shareAccount,
                            expireTime, optType, mSharePermission);
                }
            }
        });
    }
}
