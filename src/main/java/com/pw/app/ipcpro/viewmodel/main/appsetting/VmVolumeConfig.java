/*
 * A view model with no state of its own; it only passes the Application through.
 */
package com.pw.app.ipcpro.viewmodel.main.appsetting;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

public class VmVolumeConfig extends AndroidViewModel {

    public VmVolumeConfig(Application application) {
        super(application);
    }
}
