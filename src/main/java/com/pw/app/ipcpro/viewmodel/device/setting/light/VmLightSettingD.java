/*
 * Creating this view model makes the shared device-setting repository run refreshLedDataD once for
 * each new instance.
 */
package com.pw.app.ipcpro.viewmodel.device.setting.light;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.pw.sdk.android.repo.device.DataRepoDeviceSetting;

public class VmLightSettingD extends AndroidViewModel {

    public VmLightSettingD(@NonNull Application application) {
        super(application);
        DataRepoDeviceSetting.getInstance().refreshLedDataD();
    }
}
