/*
 * Defines no fields or methods beyond passing the Application to AndroidViewModel, so it holds no
 * state.
 */
package com.pw.app.ipcpro.viewmodel.bind;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

public class VmBindDeviceSelectAp extends AndroidViewModel {
    public VmBindDeviceSelectAp(@NonNull Application application) {
        super(application);
    }
}
