/*
 * Holds two independent boolean flags as observable live data for a screen, both starting as
 * false.
 */
package com.pw.app.ipcpro.viewmodel.device.setting.devicewifi;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.un.utilax.livedata.LiveDataSetDirect;

public class VmNoNetWifiPsw extends AndroidViewModel {

    public LiveDataSetDirect<Boolean> liveDataIsPswVisible = new LiveDataSetDirect<>();

    public LiveDataSetDirect<Boolean> liveDataIsPswVisible2 = new LiveDataSetDirect<>();

    public VmNoNetWifiPsw(@NonNull Application application) {
        super(application);

        liveDataIsPswVisible.postValue(false);
        liveDataIsPswVisible2.postValue(false);

    }
}
