/*
 * Holds search state for a device list screen: a searching flag and a search start time, both
 * volatile so a value written on one thread is seen by others.
 */
package com.pw.app.ipcpro.viewmodel.main.devicelist;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

public class VmNoNetDeviceList extends AndroidViewModel {

    public volatile boolean isSearching = false;

    private volatile long mSearchStartTime;

    public VmNoNetDeviceList(@NonNull Application application) {
        super(application);
    }

    public long getSearchStartTime() {
        return mSearchStartTime;
    }

    public void setSearchStartTime(long time) {
        mSearchStartTime = time;
    }
}
