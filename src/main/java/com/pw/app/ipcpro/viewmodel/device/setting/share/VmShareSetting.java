/*
 * Holds no state or behavior beyond the Application passed to AndroidViewModel.
 */
package com.pw.app.ipcpro.viewmodel.device.setting.share;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

public class VmShareSetting extends AndroidViewModel {
    private static final String TAG = "VmShareSetting";

    public VmShareSetting(@NonNull Application application) {
        super(application);
    }
}
