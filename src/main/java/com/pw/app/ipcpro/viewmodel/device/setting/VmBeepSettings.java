/*
 * A deprecated view model that only holds two LiveData fields, a beep item list and a language
 * string; no method here loads or changes them.
 */
package com.pw.app.ipcpro.viewmodel.device.setting;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.pw.sdk.pwsdkmodel.model.PwModBeepItem;
import com.un.utilax.livedata.LiveDataSetDirect;

import java.util.List;

@Deprecated
public class VmBeepSettings extends AndroidViewModel {

    public final LiveDataSetDirect<List<PwModBeepItem>> liveDataBeepList = new LiveDataSetDirect<>();
    public final LiveDataSetDirect<String> liveDataLanguage = new LiveDataSetDirect<>();

    public VmBeepSettings(@NonNull Application application) {
        super(application);
    }
}
