/*
 * Binds schedule items to list rows, each shown as a start–end time range with its repeat days.
 * Tapping a row stores its index in DataRepoSchedule and opens ActivityScheduleAdd. Tapping delete
 * picks a list by DataRepoSchedule.settingType (1 for the schedule list, 2 for the push schedule
 * list), clones it, and removes the row from the clone. The clone is then sent to the device on a
 * background thread while a progress dialog shows. On success the clone is posted to the matching
 * live data; on failure a toast appears and the removed item is appended back.
 */
package com.pw.app.ipcpro.component.device.setting.schedule;

import app.log2.Logger3;

import threading.ThreadExecUtil;

import app.resource.ResourceUtils;

import viewutil.ViewOutlines;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ipc360home.R;
import com.calviza.shared_ui.dialog.DialogProgressModal;
import com.pw.app.ipcpro.constant.PwStringMapDayDescribe;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoSchedule;
import com.pw.app.ipcpro.utils.ToastUtils;
import com.pw.app.ipcpro.viewholder.VhItemSchedule;
import com.pw.app.ipcpro.viewmodel.device.setting.schedule.VmScheduleList;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.repo.device.DataRepoDeviceSetting;
import com.pw.sdk.pwsdkmodel.model.PwModScheduleItem;
import com.pw.sdk.pwsdkmodel.model.PwModScheduleList;
import com.un.componentax.component.ActivityLauncher;
import com.un.utila.event.ThrottleClickEventAbstract;

import java.util.List;

public class AdapterSchedule extends BaseQuickAdapter<PwModScheduleItem, VhItemSchedule> {
    static final String TAG = "AdapterSchedule";
    private final FragmentActivity mFragmentActivity;

    private VmScheduleList vm;
    public AdapterSchedule(FragmentActivity fragmentActivity,List<PwModScheduleItem> list) {
        super(list);
        this.mFragmentActivity = fragmentActivity;
        // The provider is scoped to the activity, so this is the same VmScheduleList instance the
        // activity and its other fragments get.
        vm = new ViewModelProvider(mFragmentActivity).get(VmScheduleList.class);
    }

    @SuppressLint("DefaultLocale")
    @Override
    public void convert(@NonNull VhItemSchedule holder, @SuppressLint("RecyclerView") PwModScheduleItem itemData) {
        // Minutes since midnight are split into hours and minutes, e.g. start 450 and end 1020
        // give "07:30 - 17:00".
        holder.vTime.setText(String.format("%02d:%02d - %02d:%02d",itemData.getStartMinute()/60,itemData.getStartMinute()%60,
                itemData.getEndMinute()/60,itemData.getEndMinute()%60));

        // combineData is turned into string resource ids, and each resolved string is followed by
        // a space.
        Integer[] content = PwStringMapDayDescribe.getDayDescribeResIds(itemData.getCombineData());
        StringBuilder sb = new StringBuilder();
        for (Integer item : content) {
            sb.append(ResourceUtils.readString(mFragmentActivity,item)).append(" ");
        }

        // trim drops the trailing space; an empty id array leaves the text empty.
        holder.vRepeatType.setText(sb.toString().trim());
        holder.vAll.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                // The index is looked up at click time rather than captured at bind time, so it
                // reflects the item's current position in the adapter data.
                int index = getData().indexOf(itemData);
                DataRepoSchedule.getInstance().selectIndex(index);
                ActivityLauncher.startActivityByClass(mFragmentActivity,ActivityScheduleAdd.class);
            }
        });

        holder.vDel.setOnClickListener(new ThrottleClickEventAbstract() {
            // These fields let setOriData, called later from the background task, reach the clone
            // and the removed item.
            private PwModScheduleList cloneData = null;
            private PwModScheduleItem oriData;

            // add appends, so a restored item ends up at the end of the list, not at its former
            // position.
            private void setOriData() {
                cloneData.getScheduleList().add(oriData);
            }

            @Override
            public void onThrottleClick(View view) {
                int settingType = DataRepoSchedule.getInstance().settingType;
                PwModScheduleList oriList = null;
                if(1 == settingType) {
                    oriList = DataRepoSchedule.getInstance().liveDataScheduleList.getValue();
                }else if(2 == settingType){
                    oriList = DataRepoSchedule.getInstance().liveDataPushScheduleList.getValue();
                }

                // If settingType is neither 1 nor 2, oriList stays null and the call throws; that
                // exception and any clone failure are only logged.
                try {
                    cloneData = (PwModScheduleList) oriList.clone();
                }catch (Exception e){
                    Logger3.error(TAG + "[remindSchedule]vDel onThrottleClick Exception: " + e);
                }
                if(cloneData == null){
                    return;
                }
                // The adapter index is used directly on the clone, so the adapter data must be in
                // the same order as the repo's list.
                int index = getData().indexOf(itemData);
                oriData = cloneData.getScheduleList().get(index);
                cloneData.getScheduleList().remove(index);

                // The dialog is closed on the background thread once the device call returns,
                // whether it succeeded or not.
                DialogProgressModal.getInstance().postShow(mFragmentActivity);

                // Pins the current clone, so a later click that reassigns cloneData cannot change
                // what this task sends.
                PwModScheduleList finalCloneData = cloneData;
                ThreadExecUtil.executeBackground("DelSchedule", new Runnable() {
                    @Override
                    public void run() {
                        int deviceId = DataRepoDeviceSetting.getInstance().getDeviceId();
                        boolean setRet = false;
                        // settingType is read again here, so the branch follows its value when the
                        // task runs, not when the click happened.
                        if(1 == DataRepoSchedule.getInstance().settingType) {
                            setRet = PwSdk.PwModuleDevice.setScheduleList(deviceId,finalCloneData);
                            Logger3.debug(TAG + "[remindSchedule]DelSchedule setScheduleList, result: " + setRet + " finalCloneData: " + finalCloneData);
                        }else if(2 == DataRepoSchedule.getInstance().settingType){
                            setRet = PwSdk.PwModuleDevice.setPushScheduleList(deviceId,finalCloneData);
                            Logger3.debug(TAG + "[remindSchedule]DelSchedule setPushScheduleList, result: " + setRet + " finalCloneData: " + finalCloneData);
                        }

                        DialogProgressModal.getInstance().postClose();

                        if(1 == DataRepoSchedule.getInstance().settingType){
                            if(setRet) {
                                DataRepoSchedule.getInstance().liveDataScheduleList.postValue(finalCloneData);
                            }else {
                                ToastUtils.showToastRes(mFragmentActivity, R.string.str_failed_get_data);
                                // On failure the removed item goes back into the clone, and
                                // postValueDirect is called on the same live data.
                                setOriData();
                                DataRepoSchedule.getInstance().liveDataScheduleList.postValueDirect();
                            }
                        }else if(2 == DataRepoSchedule.getInstance().settingType){
                            if(setRet) {
                                DataRepoSchedule.getInstance().liveDataPushScheduleList.postValue(finalCloneData);
                            }else {
                                ToastUtils.showToastRes(mFragmentActivity, R.string.str_failed_get_data);
                                setOriData();
                                DataRepoSchedule.getInstance().liveDataPushScheduleList.postValueDirect();
                            }
                        }
                    }
                });
            }
        });
    }

    @NonNull
    @Override
    public VhItemSchedule onCreateDefViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate= LayoutInflater.from(mContext).inflate(R.layout.layout_item_schedule,parent,false);
        VhItemSchedule vhItemSchedule=new VhItemSchedule(inflate);
        // The row root is rounded using the radius taken from the theme attribute
        // dimen_radius_middle.
        ViewOutlines.setRoundedCorners(vhItemSchedule.vAll,ResourceUtils.resolveAttrDimension(mFragmentActivity,R.attr.dimen_radius_middle));
        return vhItemSchedule;
    }
}
