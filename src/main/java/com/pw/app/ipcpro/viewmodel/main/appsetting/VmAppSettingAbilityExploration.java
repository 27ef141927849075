/*
 * ViewModel that narrows the device repository's list to the devices passing a fixed set of
 * ownership, online and capability checks.
 */
package com.pw.app.ipcpro.viewmodel.main.appsetting;

import app.log2.Logger3;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.pw.sdk.android.repo.DataRepoDevice;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;

import java.util.ArrayList;
import java.util.List;

public class VmAppSettingAbilityExploration extends AndroidViewModel {
    private static final String TAG = "VmAbilityExploration";

    public VmAppSettingAbilityExploration(@NonNull Application application) {
        super(application);
    }

    /**
     * Builds a new list, in repository order, of devices that are not shared, are online, support
     * neither super-night-vision variant and do support mono gun ball. An empty repository list
     * gives an empty result.
     */
    public List<PwDeviceBase> findAllTrialDevices() {
        List<PwDeviceBase> deviceList = DataRepoDevice.getInstance().getDeviceList();
        List<PwDeviceBase> resultDeviceList = new ArrayList<>();
        for (PwDeviceBase device : deviceList) {
            if (!device.isShared() && device.isOnline() &&
                    !device.isSupportSuperNightVision() &&
                    !device.isSupportSuperNightVision_09() &&
                    device.isSupportMonoGunBall()) {
                Logger3.info("VmAbilityExploration device list query device name : " + device.getDeviceName());
                resultDeviceList.add(device);
            }
        }
        return resultDeviceList;
    }

}
