/*
 * When the view model is created, it seeds liveDataScheduleItem with the schedule item to edit. In
 * add mode this is a fresh item; otherwise it is a clone of the schedule repository's selected
 * item.
 */
package com.pw.app.ipcpro.viewmodel.device.setting.schedule;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.pw.app.ipcpro.model.datarepo.device.DataRepoSchedule;
import com.pw.sdk.pwsdkmodel.model.PwModScheduleItem;
import com.un.utilax.livedata.LiveDataSetDirect;

public class VmScheduleAdd extends AndroidViewModel {
    public LiveDataSetDirect<PwModScheduleItem> liveDataScheduleItem = new LiveDataSetDirect<>();

    public VmScheduleAdd(@NonNull Application application) {
        super(application);
        if (DataRepoSchedule.getInstance().isAddMode()) {
            // 7 * 60 = 420 and 20 * 60 = 1200 are passed as the new item's two constructor values.
            PwModScheduleItem dataNew = new PwModScheduleItem(7 * 60, 20 * 60);
            liveDataScheduleItem.postValue(dataNew);
        } else {
            PwModScheduleItem dataNew = DataRepoSchedule.getInstance().getSelectItem();
            try {
                // If clone throws, dataNew remains the repository's own item. A null selected item
                // throws a NullPointerException, which is caught here, so null is posted.
                dataNew = (PwModScheduleItem)dataNew.clone();
            } catch (Exception ignore) {
            }
            liveDataScheduleItem.postValue(dataNew);
        }
    }
}
