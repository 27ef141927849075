/*
 * Decides whether a guide should show on this screen. The constructor reads a stored "guide shown"
 * flag and publishes its inverse as live data. It then marks the guide as shown at once, so later
 * instances start with the guide hidden; setGuideVisible lets the screen toggle it afterwards.
 */
package com.pw.app.ipcpro.viewmodel.device.setting.lens;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.pw.sdk.android.storage.AppStorage;
import com.un.utilax.livedata.LiveDataSetDirect;

public class VmLensMatchingManualConfirm extends AndroidViewModel {

    private static final String TAG = "VmLensMatchingManualConfirm";

    public final LiveDataSetDirect<Boolean> liveGuideVisible = new LiveDataSetDirect<>();

    private AppStorage mAppStorage;

    public VmLensMatchingManualConfirm(@NonNull Application application) {
        super(application);
        mAppStorage = new AppStorage(getApplication());
        init();
    }

    private void init() {
        boolean isGuideShowed = mAppStorage.isLensMatchingGuideShowed();

        liveGuideVisible.setValue(!isGuideShowed);

        // The flag is saved before any UI has shown the guide, so the guide will not appear again
        // even if this screen closes early.
        mAppStorage.saveLensMatchingGuideShowed(true);
    }

    public void setGuideVisible(boolean visible) {
        liveGuideVisible.dispatchValue(visible);
    }
}
