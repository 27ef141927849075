/*
 * An AndroidViewModel that adds nothing to its base; construction only passes the Application
 * upward.
 */
package com.pw.app.ipcpro.viewmodel.account;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

public class VmStartUp extends AndroidViewModel {

    public VmStartUp(@NonNull Application application) {
        super(application);
    }
}
