/*
 * A view model with no state of its own; it only passes the Application to AndroidViewModel.
 */
package com.pw.app.ipcpro.viewmodel.main.appsetting;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

public class VmAppSettingSetting extends AndroidViewModel {

    public VmAppSettingSetting(@NonNull Application application) {
        super(application);
    }
}
