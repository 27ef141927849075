/*
 * Holds the schedule editing selection shared across screens: two schedule lists in LiveData, a
 * settingType choosing which one is being edited, and selectIndex pointing into it, with -1
 * meaning a new item is being added. Callers set the type and index, then getSelectItem resolves
 * them against the chosen list's current value.
 */
package com.pw.app.ipcpro.model.datarepo.device;

import com.pw.sdk.pwsdkmodel.model.PwModScheduleItem;
import com.pw.sdk.pwsdkmodel.model.PwModScheduleList;
import com.un.utilax.livedata.LiveDataSetDirect;

public class DataRepoSchedule {

    private static volatile DataRepoSchedule sInstance = null;

    /**
     * Values for settingType; any other value makes getSelectItem return null.
     */
    public final static int DetectScheduleList = 1;
    public final static int PushScheduleList = 2;

    public LiveDataSetDirect<PwModScheduleList> liveDataScheduleList = new LiveDataSetDirect<>();
    public LiveDataSetDirect<PwModScheduleList> liveDataPushScheduleList = new LiveDataSetDirect<>();

    public int settingType; //1:scheduleList,2:pushScheduleList

    /**
     * A fresh instance from getInstance after clearInstance starts again at -1, with settingType
     * 0.
     */
    public int selectIndex = -1;

    private DataRepoSchedule(){}

    public static DataRepoSchedule getInstance() {
        if (sInstance == null) {
            synchronized (DataRepoSchedule.class) {
                if (sInstance == null) {
                    sInstance = new DataRepoSchedule();
                }
            }
        }
        return sInstance;
    }

    public static void clearInstance() {
        if (sInstance != null) {
            synchronized (DataRepoSchedule.class) {
                if (sInstance != null) {
                    sInstance = null;
                }
            }
        }
    }

    public PwModScheduleItem getSelectItem() {

        if (isAddMode()) {
            return null;
        }

        PwModScheduleItem item = null;

        // List.get throws on an out-of-range index and the catch turns that into null: selectIndex
        // 3 on a two-item list prints the trace and returns null.
        try {
            if (DetectScheduleList ==settingType) {
                if (liveDataScheduleList.getValue() != null && liveDataScheduleList.getValue().getScheduleList() != null) {
                    item = liveDataScheduleList.getValue().getScheduleList().get(selectIndex);
                }

            } else if (PushScheduleList==settingType) {
                if (liveDataPushScheduleList.getValue() != null && liveDataPushScheduleList.getValue().getScheduleList() != null) {
                    item = liveDataPushScheduleList.getValue().getScheduleList().get(selectIndex);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        return item;
    }

    public boolean isAddMode() {
        // Only -1 counts; other negative indexes reach List.get and yield null.
        return selectIndex == -1;
    }

    public void selectIndex(int index) {
        // No bounds check here; a bad index surfaces only as a null from getSelectItem.
        selectIndex = index;
    }

    public void setSettingType(int settingType) {
        this.settingType = settingType;
    }


}
