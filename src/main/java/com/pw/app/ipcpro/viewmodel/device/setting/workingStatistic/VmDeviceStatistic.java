/*
 * Fetches a device's working statistics when the view model is created: `refreshAll` queues get
 * task 2003 on that device's `RepoDeviceSettings` in the background, and results are not delivered
 * through this class.
 */
package com.pw.app.ipcpro.viewmodel.device.setting.workingStatistic;

import threading.ThreadExecUtil;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.pw.app.ipcpro.repo.RepoDeviceSettings;
import com.pw.sdk.android.repo.device.DataRepoDeviceSetting;

public class VmDeviceStatistic extends AndroidViewModel
{
    public VmDeviceStatistic(@NonNull Application application) {
        super(application);
        refreshAll();
    }

    public void refreshAll()
    {
        // Read on the calling thread, so the queued task uses the device current at call time.
        int deviceId = DataRepoDeviceSetting.getInstance().getDeviceId();

        Runnable task = () -> RepoDeviceSettings.getSingle(deviceId).requestGetTask(2003);
        ThreadExecUtil.executeBackground("DeviceWorkingStatisticInfo",task);
    }
}
