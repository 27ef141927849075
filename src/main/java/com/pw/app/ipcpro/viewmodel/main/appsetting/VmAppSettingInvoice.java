/*
 * ViewModel that carries no state or logic beyond the Application handed to AndroidViewModel.
 */
package com.pw.app.ipcpro.viewmodel.main.appsetting;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

public class VmAppSettingInvoice extends AndroidViewModel {
    private static final String TAG = "VmAppSettingInvoice";

    public VmAppSettingInvoice(@NonNull Application application) {
        super(application);
    }
}
