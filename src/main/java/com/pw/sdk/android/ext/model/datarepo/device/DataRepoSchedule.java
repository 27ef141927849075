/*
 * Holds two schedule lists, one for detection and one for push, as LiveData, plus the selection an
 * editor works with. selectIndex -1 means a new item is being added, and settingType chooses which
 * list getSelectItem reads. The fields are public and unsynchronised, so callers set settingType
 * and selectIndex before calling getSelectItem.
 */
package com.pw.sdk.android.ext.model.datarepo.device;

import com.pw.sdk.pwsdkmodel.model.PwModScheduleItem;
import com.pw.sdk.pwsdkmodel.model.PwModScheduleList;
import com.un.utilax.livedata.LiveDataSetDirect;

public class DataRepoSchedule {

    public final static int DetectScheduleList = 1;
    public final static int PushScheduleList = 2;

    private volatile static DataRepoSchedule sInstance;

    public LiveDataSetDirect<PwModScheduleList> liveDataScheduleList = new LiveDataSetDirect<>();
    public LiveDataSetDirect<PwModScheduleList> liveDataPushScheduleList =new LiveDataSetDirect<>();

    /**
     * -1 is the add-mode marker that isAddMode tests, and it is the value every new instance
     * starts with.
     */
    public int selectIndex = -1;
    /**
     * Defaults to 0, which matches neither list constant, so getSelectItem returns null until this
     * is set.
     */
    public int settingType;

    private DataRepoSchedule() {
    }

    /**
     * Leaves the old instance untouched; the next getInstance starts over with selectIndex -1,
     * settingType 0 and empty lists.
     */
    public static void clearInstance() {
        if (sInstance != null) {
            synchronized (DataRepoSchedule.class) {
                if (sInstance != null) {
                    sInstance = null;
                }
            }
        }
    }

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

    /**
     * Returns null in add mode, for an unknown settingType, when the chosen LiveData or its
     * schedule list is null, or when the lookup throws. A thrown exception is printed and not
     * rethrown.
     */
    public PwModScheduleItem getSelectItem() {
        if (isAddMode()) return null;
        PwModScheduleItem selectItem = null;
        try {
            if (DetectScheduleList == settingType) {
                if (null != liveDataScheduleList.getValue() && null != liveDataScheduleList.getValue().getScheduleList()) {
                    selectItem = liveDataScheduleList.getValue().getScheduleList().get(selectIndex);
                }
            } else if (PushScheduleList == settingType) {
                if (null != liveDataPushScheduleList.getValue() && null != liveDataPushScheduleList.getValue().getScheduleList()) {
                    selectItem = liveDataPushScheduleList.getValue().getScheduleList().get(selectIndex);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return selectItem;
    }

    public boolean isAddMode() {
        return selectIndex == -1;
    }

    public void selectIndex(int index) {
        selectIndex = index;
    }

    public void setSettingType(int settingType) {
        this.settingType = settingType;
    }
}
