package com.pw.app.ipcpro.viewmodel.bind;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

/**
 * Holds no state or logic; only passes the application to AndroidViewModel.
 */
public class VmBindDeviceSelectAp2 extends AndroidViewModel {
    public VmBindDeviceSelectAp2(@NonNull Application application) {
        super(application);
    }
}
