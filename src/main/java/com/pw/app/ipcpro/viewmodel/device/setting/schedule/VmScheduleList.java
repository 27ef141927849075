/*
 * Holds the list screen's isEditMode flag. When the view model is cleared, it calls
 * DataRepoSchedule.clearInstance, so that repository instance lasts as long as this view model.
 */
package com.pw.app.ipcpro.viewmodel.device.setting.schedule;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.pw.app.ipcpro.model.datarepo.device.DataRepoSchedule;

public class VmScheduleList extends AndroidViewModel {
    public boolean isEditMode = false;

    public VmScheduleList(@NonNull Application application) {
        super(application);
    }

    @Override
    public void onCleared() {
        super.onCleared();
        DataRepoSchedule.clearInstance();
    }
}
