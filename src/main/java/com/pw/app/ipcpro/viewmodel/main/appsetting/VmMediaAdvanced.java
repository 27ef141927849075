/*
 * Reads the saved video decode type from BizSpConfig once, at construction, and publishes it
 * through liveDataDecode. Observers see the stored setting without reading preferences themselves.
 */
package com.pw.app.ipcpro.viewmodel.main.appsetting;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.pw.sdk.android.saveloader.sp.BizSpConfig;
import com.un.utilax.livedata.LiveDataSetDirect;

public class VmMediaAdvanced extends AndroidViewModel {

    public LiveDataSetDirect<Integer> liveDataDecode = new LiveDataSetDirect<>();

    public VmMediaAdvanced(@NonNull Application application) {
        super(application);
        int config = BizSpConfig.getVideoDecodeType(application);
        liveDataDecode.postValue(config);
    }
}
