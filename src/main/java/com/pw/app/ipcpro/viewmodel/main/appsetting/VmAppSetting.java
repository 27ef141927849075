/*
 * ViewModel that only holds one Boolean live data for observers to share; no code here sets or
 * reads it, so it starts unset.
 */
package com.pw.app.ipcpro.viewmodel.main.appsetting;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.un.utilax.livedata.LiveDataSetDirect;

public class VmAppSetting extends AndroidViewModel {

    public final LiveDataSetDirect<Boolean> liveDataSkillsExplore = new LiveDataSetDirect<>();

    public VmAppSetting(@NonNull Application application) {
        super(application);
    }
}
