/*
 * An AndroidViewModel with no state or behavior of its own beyond handing the Application to its
 * superclass.
 */
package com.pw.app.ipcpro.viewmodel.account;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

public class VmSplashAd extends AndroidViewModel {
    private static final String TAG = "VmSplashAd";

    public VmSplashAd(@NonNull Application application) {
        super(application);
    }
}
