/*
 * Exposes an Integer light state through liveDataLightState for observers. setDeviceLightState
 * reports true to its caller.
 */
package com.pw.app.ipcpro.viewmodel.device.setting.light;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.AndroidViewModel;

import com.un.utilax.livedata.LiveDataSetDirect;

public class VmLightSettingM extends AndroidViewModel {
    public final LiveDataSetDirect<Integer> liveDataLightState = new LiveDataSetDirect<>();

    public VmLightSettingM(@NonNull Application application) {
        super(application);
    }

    public void requestGetDevLightState(FragmentActivity activity, int devId) {

    }

    public boolean setDeviceLightState() {


        return true;
    }
}
