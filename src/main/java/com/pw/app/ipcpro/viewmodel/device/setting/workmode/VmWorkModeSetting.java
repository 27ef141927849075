/*
 * Backs a device work-mode screen with three lazily built lists that are then reused: four work
 * modes, sleep-duration options and record-duration options, each item carrying an `isSelect`
 * mark. `getDevWorkMode` reads the device's mode on a background thread and moves the marks to
 * match it. `matchWorkModeListSelect` does the same from a cached setting on the caller's thread.
 * `setDevWorkMode` writes a new mode and, only on success, updates the marks. Outcomes are
 * signalled as booleans on `liveDataGetWorkMode` and `liveDataSetWorkMode`. `initData` must run
 * before the background calls because they read `deviceId`.
 */
package com.pw.app.ipcpro.viewmodel.device.setting.workmode;

import app.log2.Logger3;

import threading.ThreadExecUtil;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.calviza.shared_ui.entity.EntitySheetItem;
import com.pw.app.ipcpro.model.device.ModelWorkModeSetting;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;
import com.pw.sdk.pwsdkmodel.model.PwDeviceWorkMode;
import com.un.utilax.livedata.LiveDataSetDirect;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;

public class VmWorkModeSetting extends AndroidViewModel{

    private static final String TAG = "VmWorkModeSetting";

    public VmWorkModeSetting(@NonNull Application application) {
        super(application);
    }
    /**
     * Holds the most recent task from `getDevWorkMode` or `setDevWorkMode`; submitting a new one
     * overwrites the reference, so `cancelExec` can reach only the latest.
     */
    Future<Boolean> execFuture;
    public final  LiveDataSetDirect<Boolean> liveDataGetWorkMode = new LiveDataSetDirect<>();
    public final LiveDataSetDirect<Boolean> liveDataSetWorkMode = new LiveDataSetDirect<>();

    /**
     * Built on first call to `getWorkModeSettingList` and reused afterwards; its items are mutated
     * from both the caller's thread and background tasks.
     */
    List<ModelWorkModeSetting> workModeSettingList;

    List<EntitySheetItem> sleepDurationList;
    List<EntitySheetItem> recordDurationList;


    PwDeviceBase pwDevice;
    int deviceId;

    /**
     * Also builds the mode list straight away, so later lookups find it ready.
     */
    public void initData(int deviceId, PwDeviceBase pwDevice){
        this.deviceId = deviceId;
        this.pwDevice = pwDevice;
        getWorkModeSettingList();
    }

    public void cancelExec() {
        if(execFuture !=null) {
            // `cancel(true)` interrupts the task if it is running; clearing the field turns repeat
            // calls into no-ops.
            execFuture.cancel(true);
            execFuture = null;
        }
    }

    public List<ModelWorkModeSetting> getWorkModeSettingList() {
        if(workModeSettingList !=null){
            return workModeSettingList;
        }
        // Fixed order by index: mode types 3, 2, 1, 4, all unselected. The indexes returned by
        // `getWorkModeSelectItemIndex` refer to this order.
        workModeSettingList = new ArrayList<>(4);
        for (int i=0;i<4;i++){
            ModelWorkModeSetting modelWorkModeSetting = new ModelWorkModeSetting();
            if(i==0){
                modelWorkModeSetting.modeType = 3;
                modelWorkModeSetting.isSelect = false;
            }else if(i==1){
                modelWorkModeSetting.modeType = 2;
                modelWorkModeSetting.isSelect = false;
            }else if(i==2){
                modelWorkModeSetting.modeType = 1;
                modelWorkModeSetting.isSelect = false;
            }else{
                modelWorkModeSetting.modeType = 4;
                modelWorkModeSetting.isSelect = false;
            }
            workModeSettingList.add(modelWorkModeSetting);
        }

        return workModeSettingList;
    }
    public List<EntitySheetItem> getSleepDurationList(){
        if(sleepDurationList !=null){
            return sleepDurationList;
        }
        // Keys 0, 30 and 120 match their labels; key 0 starts selected.
        sleepDurationList = new ArrayList<>(3);
        EntitySheetItem sleepDuration = new EntitySheetItem(0,"0s",true);
        sleepDurationList.add(sleepDuration);

        EntitySheetItem sleepDuration4 = new EntitySheetItem(30,"30s",false);
        sleepDurationList.add(sleepDuration4);

        EntitySheetItem sleepDuration5 = new EntitySheetItem(120,"120s",false);
        sleepDurationList.add(sleepDuration5);
        return sleepDurationList;
    }

    public List<EntitySheetItem> getRecordDurationList(){
        if(recordDurationList !=null){
            return recordDurationList;
        }
        // Keys 10 and 30; key 10 starts selected.
        recordDurationList = new ArrayList<>(2);
        EntitySheetItem entitySheetItem = new EntitySheetItem(10,"10s",true);
        recordDurationList.add(entitySheetItem);

        EntitySheetItem entitySheetItem1 = new EntitySheetItem(30,"30s",false);
        recordDurationList.add(entitySheetItem1);
        return recordDurationList;
    }

    /**
     * Returns the first selected index. If nothing is selected, it marks index 1 (mode type 2) as
     * a side effect and returns 1, so a fresh list reports 1.
     */
    public int getWorkModeSelectItemIndex(){
        int index = 0;
        List<ModelWorkModeSetting> list = getWorkModeSettingList();
        for(ModelWorkModeSetting modelSheet:list){
            if(modelSheet.isSelect){
                return index;
            }
            index++;
        }

        getWorkModeSettingList().get(1).isSelect = true;
        return 1;
    }

    /**
     * Falls back to index 0 (key 0) and marks it when nothing is selected.
     */
    public int getSleepDurationSelectItemIndex(){
        int index = 0;
        List<EntitySheetItem> list = getSleepDurationList();
        for(EntitySheetItem modelSheet:list){
            if(modelSheet.isSelect){
                return index;
            }
            index++;
        }

        getSleepDurationList().get(0).isSelect = true;
        return 0;
    }

    /**
     * Falls back to index 0 (key 10) and marks it when nothing is selected.
     */
    public int getRecordDurationSelectItemIndex(){
        int index = 0;
        List<EntitySheetItem> list = getRecordDurationList();
        for(EntitySheetItem modelSheet:list){
            if(modelSheet.isSelect){
                return index;
            }
            index++;
        }

        getRecordDurationList().get(0).isSelect = true;
        return 0;
    }

    /**
     * Unlike the index getters, this applies no default and returns null when no mode is marked.
     */
    public ModelWorkModeSetting getSelectedWorkModeItem() {
        List<ModelWorkModeSetting> list = getWorkModeSettingList();
        for(ModelWorkModeSetting modelSheet:list){
            if(modelSheet.isSelect){
                return modelSheet;
            }
        }

        return null;
    }

    //获取工作模式
    public void getDevWorkMode(){
        // Runs in the background and mutates the shared list items from that thread before
        // dispatching the result.
        execFuture = ThreadExecUtil.submit("getDevWorkMode",new Runnable() {
            @Override
            public void run() {
               PwDeviceWorkMode pwDeviceWorkMode = PwSdk.PwModuleDevice.getDevWorkMode(deviceId);
               Logger3.log("VmWorkModeSetting PwModuleDevice.getDevWorkMode: " + pwDeviceWorkMode);
               if(pwDeviceWorkMode !=null){
                   // Every mode item receives the device's durations, not only type 4. Only the
                   // item whose type equals the reported mode is marked; an unknown mode leaves
                   // none marked, so the index getter later falls back to 1.
                   for(ModelWorkModeSetting modelSheet:getWorkModeSettingList()){
                       modelSheet.isSelect = false;
                       modelSheet.sleepDuration = pwDeviceWorkMode.getSleepDuration();
                       modelSheet.recordDuration = pwDeviceWorkMode.getTfRecordDuration();

                       if(modelSheet.modeType == pwDeviceWorkMode.getWorkMode()){
                           Logger3.log("VmWorkModeSetting getDevWorkMode modeType selected item match! modeType: " + modelSheet.modeType);
                           modelSheet.isSelect = true;
                       }

                       // The type-4 item is always in the list, so both duration lists are
                       // re-marked on every successful read whatever the current mode. A duration
                       // not among the keys leaves that list unmarked, and its index getter then
                       // falls back to 0.
                       if(modelSheet.modeType == 4) {
                           for (EntitySheetItem sleepSheet : getSleepDurationList()) {
                               sleepSheet.isSelect = false;
                               if (sleepSheet.key ==  pwDeviceWorkMode.getSleepDuration()) {
                                   Logger3.log("VmWorkModeSetting getDevWorkMode SleepDuration selected item match! sleepDuration: " + sleepSheet.key);
                                   sleepSheet.isSelect = true;
                               }
                           }
                           for(EntitySheetItem recordSheet:getRecordDurationList()){
                               recordSheet.isSelect = false;
                               if(recordSheet.key ==  pwDeviceWorkMode.getTfRecordDuration()){
                                   Logger3.log("VmWorkModeSetting getDevWorkMode RecordDuration selected item match! cloudRecordDuration: " + recordSheet.key);
                                   recordSheet.isSelect = true;
                               }
                           }
                       }
                   }
                   liveDataGetWorkMode.dispatchValue(true);
               }else{
                   // A null reply leaves every mark as it was.
                   liveDataGetWorkMode.dispatchValue(false);
               }
            }
        });
    }

    /**
     * Same marking rules as `getDevWorkMode`, applied to a cached setting on the calling thread;
     * null returns false and leaves the lists untouched.
     */
    public boolean matchWorkModeListSelect(ModelWorkModeSetting workModeSetting){
        Logger3.log("VmWorkModeSetting matchWorkModeListSelect cacheModelWorkModeSetting: " + workModeSetting);
        if(workModeSetting ==null){
            return false;
        }

        for(ModelWorkModeSetting modelSheet:getWorkModeSettingList()){
            modelSheet.isSelect = false;
            modelSheet.sleepDuration = workModeSetting.sleepDuration;
            modelSheet.recordDuration = workModeSetting.recordDuration;

            if(modelSheet.modeType == workModeSetting.modeType){
                Logger3.log("VmWorkModeSetting matchWorkModeListSelect modeType selected item match! modeType: " + modelSheet.modeType);
                modelSheet.isSelect = true;
            }
            if(modelSheet.modeType == 4) {
                for (EntitySheetItem sleepSheet : getSleepDurationList()) {
                    sleepSheet.isSelect = false;
                    if (sleepSheet.key ==  workModeSetting.sleepDuration) {
                        Logger3.log("VmWorkModeSetting matchWorkModeListSelect SleepDuration selected item match! sleepDuration: " + sleepSheet.key);
                        sleepSheet.isSelect = true;
                    }
                }
                for(EntitySheetItem recordSheet:getRecordDurationList()){
                    recordSheet.isSelect = false;
                    if(recordSheet.key ==  workModeSetting.recordDuration){
                        Logger3.log("VmWorkModeSetting matchWorkModeListSelect RecordDuration selected item match! cloudRecordDuration: " + recordSheet.key);
                        recordSheet.isSelect = true;
                    }
                }
            }
        }
        return true;
    }

    //设置工作模式
    public void setDevWorkMode(ModelWorkModeSetting workModeSetting,int setDurationType, int sleepDuration,int recordDuration){
        Logger3.log("VmWorkModeSetting setDevWorkMode nSetDeviceWorkMode-workModeSetting: " + workModeSetting + "\n setDurationType: " + setDurationType
                + " sleepDuration: " + sleepDuration + " recordDuration: " + recordDuration);
        // A null setting is reported as failure at once on the caller's thread, with no SDK call.
        if(workModeSetting ==null){
            Logger3.log("VmWorkModeSetting setDevWorkMode set param is null");
            liveDataSetWorkMode.dispatchValue(false);
            return;
        }
        execFuture = ThreadExecUtil.submit("setDevWorkMode", new Runnable() {
            @Override
            public void run() {
                PwDeviceWorkMode workMode = new PwDeviceWorkMode();
                workMode.setDeviceId(deviceId);
                // The user id comes from the app client, not from a parameter.
                workMode.setUserId(AppClient.getInstance().getUserId());
                workMode.setWorkMode(workModeSetting.modeType);
                // Durations are sent only for mode type 4, and the one record value fills both the
                // TF and the cloud record fields.
                if(workModeSetting.modeType == 4){
                    workMode.setSleepDuration(sleepDuration);
                    workMode.setTfRecordDuration(recordDuration);
                    workMode.setCloudRecordDuration(recordDuration);
                }
                boolean ret = PwSdk.PwModuleDevice.setDevWorkMode(deviceId,workMode);
                Logger3.log("VmWorkModeSetting PwModuleDevice.setDevWorkMode-param: " + workMode +"\n ret: " + ret);
                // On failure the marks are not changed, so the list still shows the previous mode.
                if(ret){
                    for(ModelWorkModeSetting modelSheet:getWorkModeSettingList()){
                        modelSheet.isSelect = false;
                        if(modelSheet.modeType == workMode.getWorkMode()){
                            Logger3.log("VmWorkModeSetting setDevWorkMode modeType selected item match! modeType: " + modelSheet.modeType);
                            modelSheet.isSelect = true;

                            // Here the durations are stored only on the type-4 item. For example,
                            // (type-4 item, 1, 30, 10) marks sleep key 30 and leaves the record
                            // marks as they were.
                            if(modelSheet.modeType == 4){
                                modelSheet.sleepDuration = sleepDuration;
                                modelSheet.recordDuration = recordDuration;
                                if(setDurationType==1){
                                    for(EntitySheetItem sleepSheet:getSleepDurationList()){
                                        sleepSheet.isSelect = false;
                                        if(sleepSheet.key == workMode.getSleepDuration()){
                                            Logger3.log("VmWorkModeSetting setDevWorkMode SleepDuration selected item match! sleepDuration: " + sleepSheet.key);
                                            sleepSheet.isSelect = true;
                                        }
                                    }
                                }
                                if(setDurationType==2) {
                                    for (EntitySheetItem recordSheet : getRecordDurationList()) {
                                        recordSheet.isSelect = false;
                                        if (recordSheet.key == workMode.getTfRecordDuration()) {
                                            Logger3.log("VmWorkModeSetting setDevWorkMode RecordDuration selected item match! cloudRecordDuration: " + recordSheet.key);

                                            recordSheet.isSelect = true;
                                        }
                                    }
                                }
                            }
                        }
                    }
                    liveDataSetWorkMode.dispatchValue(true);
                }else{
                    liveDataSetWorkMode.dispatchValue(false);
                }
            }
        });
    }
}
