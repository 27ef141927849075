/*
 * Holds no state or behavior of its own beyond the Application given to AndroidViewModel.
 */
package com.pw.app.ipcpro.viewmodel.device.setting.share;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

public class VmShareSettingAddSearch extends AndroidViewModel {
    public VmShareSettingAddSearch(@NonNull Application application) {
        super(application);
    }
}
