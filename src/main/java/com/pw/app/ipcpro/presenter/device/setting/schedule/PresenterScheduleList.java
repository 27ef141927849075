/*
 * Shows a device's schedule list in one of two modes picked by DataRepoSchedule's settingType: 1
 * uses liveDataScheduleList and the SDK's getScheduleList, and 2 uses liveDataPushScheduleList and
 * getPushScheduleList. onInitView builds an empty adapter, an add footer and an empty view, and
 * initDataEvent observes the LiveData for the current mode. onAfterInit fetches the list on a
 * background thread and posts it to that LiveData, so dataChangeCallback drops unoccupied entries,
 * refreshes the adapter and dims the footer when full. Both add buttons go through addSchedule,
 * which enforces the cap of 8 before opening ActivityScheduleAdd.
 */
package com.pw.app.ipcpro.presenter.device.setting.schedule;

import app.log2.Logger3;

import threading.ThreadExecUtil;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;

import androidx.core.widget.ImageViewCompat;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.ipc360home.R;
import com.calviza.shared_ui.dialog.DialogProgressModal;
import com.pw.app.ipcpro.commonui.base.AndroidPresenterBase;
import com.pw.app.ipcpro.component.device.setting.schedule.ActivityScheduleAdd;
import com.pw.app.ipcpro.component.device.setting.schedule.AdapterSchedule;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoSchedule;
import com.pw.app.ipcpro.utils.ToastUtils;
import com.pw.app.ipcpro.utils.SwipeItemLayout;
import com.pw.app.ipcpro.viewholder.VhEmptySchedule;
import com.pw.app.ipcpro.viewholder.VhItemFooterViewAdd;
import com.pw.app.ipcpro.viewholder.VhScheduleList;
import com.pw.app.ipcpro.viewmodel.device.setting.schedule.VmScheduleList;
import com.pw.rv.helper.QuickRecycleHelper;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.repo.device.DataRepoDeviceSetting;
import com.pw.sdk.pwsdkmodel.model.PwModScheduleItem;
import com.pw.sdk.pwsdkmodel.model.PwModScheduleList;
import com.un.componentax.component.ActivityLauncher;
import com.un.utila.event.ThrottleClickEventAbstract;

import app.resource.ResourceUtils;

import java.util.ArrayList;

public class PresenterScheduleList extends AndroidPresenterBase {

    private static final String TAG = "PresenterScheduleList";

    /**
     * Created in onInitView; dataChangeCallback does not use this field and reads the adapter back
     * from the RecyclerView instead.
     */
    private AdapterSchedule adapter;
    VhScheduleList vh;
    VmScheduleList vm;
    /**
     * Footer row inflated in onInitView and handed to the adapter, which attaches it below the
     * schedule rows.
     */
    View footerView;
    /**
     * Holds the footer's add button, icon and label; dataChangeCallback enables or dims them
     * depending on how many entries are shown.
     */
    private VhItemFooterViewAdd footerViewAdd;

    /**
     * Reads the current list for the active mode from the LiveData, refuses when it is unavailable
     * or already holds 8 entries, and otherwise resets the repository selection to -1 before
     * launching ActivityScheduleAdd.
     */
    private void addSchedule(){
        ArrayList<PwModScheduleItem> scheduleItemArrayList = null;
        // getValue() is null until the background fetch has posted, so calling getScheduleList on
        // it throws; the exception is only logged and the list stays null.
        try {
            if (1 == DataRepoSchedule.getInstance().settingType){
                scheduleItemArrayList = DataRepoSchedule.getInstance().liveDataScheduleList.getValue().getScheduleList();
            }else  if (2 == DataRepoSchedule.getInstance().settingType){
                scheduleItemArrayList = DataRepoSchedule.getInstance().liveDataPushScheduleList.getValue().getScheduleList();
            }
        }catch (Exception e){
            Logger3.error("PresenterScheduleList[remindSchedule]addSchedule e:" + e.getMessage());
        }
        // Also reached when settingType is neither 1 nor 2, because neither branch assigns the
        // list.
        if (scheduleItemArrayList == null) {
            ToastUtils.showToastRes(mFragmentActivity, R.string.str_failed_get_data);
            return;
        }
        // 8 is the cap; dataChangeCallback uses the same number to dim the footer button.
        if (scheduleItemArrayList.size() >= 8) {
            ToastUtils.showToastRes(mFragmentActivity, R.string.str_prompt_schedules_max);
            return;
        }
        DataRepoSchedule.getInstance().selectIndex(-1);
        ActivityLauncher.startActivityByClass(mFragmentActivity, ActivityScheduleAdd.class);
    }

    /**
     * A null argument does nothing, so the adapter keeps whatever it showed before. Example:
     * entries [occupied, free, occupied] leave two rows, and the footer stays enabled because 2 is
     * not 8.
     */
    private void dataChangeCallback(PwModScheduleList list){
        if (list != null) {
            ArrayList<PwModScheduleItem> listData = list.getScheduleList();
            if (listData != null && !listData.isEmpty()) {
                // Walks backwards so each remove(i) only shifts entries that have already been
                // checked; a forward loop would skip the element after every removal.
                for (int i = listData.size() - 1; i >= 0; i--) {
                    PwModScheduleItem item = listData.get(i);
                    if (!item.isOccupied()) {
                        listData.remove(i);
                    }
                }
            }
            // A model with no list becomes an empty list, so the adapter falls back to its empty
            // view instead of keeping stale rows.
            if (listData == null) {
                listData = new ArrayList<>();
            }
            // Null if the RecyclerView has no adapter yet, in which case only the footer state is
            // updated.
            AdapterSchedule adapter = (AdapterSchedule) vh.vScheduleList.getAdapter();
            if (footerViewAdd != null){
                // Only exactly 8 dims the button; addSchedule separately rejects any size of 8 or
                // more.
                if (listData.size() == 8){
                    footerViewAdd.vAdd.setEnabled(false);
                    // The icon gets a translucent tint and the label a translucent colour; the
                    // else branch sets the tint to null so the icon shows its own colours again.
                    ImageViewCompat.setImageTintList(footerViewAdd.vAddImage, ColorStateList.valueOf(ResourceUtils.readColor(mFragmentActivity, R.color.color_e39237_a60)));
                    footerViewAdd.vAddText.setTextColor(Color.parseColor("#99E39237"));
                }else{
                    footerViewAdd.vAdd.setEnabled(true);
                    ImageViewCompat.setImageTintList(footerViewAdd.vAddImage, null);
                    footerViewAdd.vAddText.setTextColor(Color.parseColor("#E39237"));
                }
            }
            if (adapter != null){
                adapter.replaceData(listData);
            }
        }
    }

    /**
     * settingType is read once when the observers are registered, so only the matching LiveData is
     * followed and a value of neither 1 nor 2 registers no observer. Both branches feed
     * dataChangeCallback.
     */
    @Override
    public void initDataEvent(LifecycleOwner owner) {
        if (1 == DataRepoSchedule.getInstance().settingType){
            DataRepoSchedule.getInstance().liveDataScheduleList.observe(owner, new Observer<PwModScheduleList>() {
                @Override
                public void onChanged(PwModScheduleList list) {
                    dataChangeCallback(list);
                }
            });
        }else if (2 == DataRepoSchedule.getInstance().settingType){
            DataRepoSchedule.getInstance().liveDataPushScheduleList.observe(owner, new Observer<PwModScheduleList>() {
                @Override
                public void onChanged(PwModScheduleList list) {
                    dataChangeCallback(list);
                }
            });
        }
    }

    @Override
    public void initViewEvent() {
        vh.vScheduleList.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(mFragmentActivity));

        vh.vBack.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View view) {
                mFragmentActivity.finish();
            }
        });
    }

    /**
     * Shows the modal progress and runs the fetch on a background thread named "GetSchedule".
     * postValue is used because this runs off the main thread, and the observer from initDataEvent
     * then updates the list.
     */
    @Override
    public void onAfterInit() {
        super.onAfterInit();
        DialogProgressModal.getInstance().postShow(mFragmentActivity);
        ThreadExecUtil.executeBackground("GetSchedule", new Runnable() {
            @Override
            public void run() {
                int deviceId = DataRepoDeviceSetting.getInstance().getDeviceId();
                PwModScheduleList pwModScheduleList = null;
                // For any other settingType nothing is fetched, the list stays null, and the
                // screen finishes below.
                if (1 == DataRepoSchedule.getInstance().settingType){
                    pwModScheduleList = PwSdk.PwModuleDevice.getScheduleList(deviceId);
                    DataRepoSchedule.getInstance().liveDataScheduleList.postValue(pwModScheduleList);
                }else if (2 == DataRepoSchedule.getInstance().settingType){
                    pwModScheduleList = PwSdk.PwModuleDevice.getPushScheduleList(deviceId);
                    DataRepoSchedule.getInstance().liveDataPushScheduleList.postValue(pwModScheduleList);
                }
                Logger3.info("PresenterScheduleList[remindSchedule]GetSchedule deviceId: "+deviceId+" pwModScheduleList: " + pwModScheduleList);
                // Closed whether or not the fetch succeeded.
                DialogProgressModal.getInstance().postClose();
                // A failed fetch still posts null to the LiveData, which dataChangeCallback
                // ignores, and then the screen closes.
                if (pwModScheduleList == null){
                    ToastUtils.showToastRes(mFragmentActivity,R.string.str_failed_get_data);
                    mFragmentActivity.finish();
                }
            }
        });
    }

    /**
     * Binds an empty adapter, adds the footer, sets mode-specific texts and wires the empty view;
     * the rows are filled later by dataChangeCallback once the fetch posts.
     */
    @Override
    public void onInitView() {
        super.onInitView();

        ArrayList<PwModScheduleItem> scheduleItemArrayList = new ArrayList<>();
        adapter = new AdapterSchedule(mFragmentActivity, scheduleItemArrayList);
        QuickRecycleHelper.bindLinearLayoutV(mFragmentActivity, vh.vScheduleList, adapter);

        // Inflated without a parent and with attachToRoot false, because the adapter attaches the
        // view itself.
        footerView = LayoutInflater.from(mFragmentActivity).inflate(R.layout.layout_item_footer_view_add, null, false);
        footerViewAdd = new VhItemFooterViewAdd(footerView);

        if(1 == DataRepoSchedule.getInstance().settingType){
            vh.vTitle.setText(mFragmentActivity.getString(R.string.str_alarm_schedule));
            footerViewAdd.vAddText.setText(mFragmentActivity.getString(R.string.str_add_timer_bottom));
        }else if(2 == DataRepoSchedule.getInstance().settingType){
            vh.vTitle.setText(mFragmentActivity.getString(R.string.str_reminder_schedule));
            footerViewAdd.vAddText.setText(mFragmentActivity.getString(R.string.str_add_reminder_bottom));
        }

        footerViewAdd.vAdd.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View view) {
                addSchedule();
            }
        });
        // The position is one past the current item count; the adapter is still empty at this
        // point.
        adapter.addFooterView(footerView, adapter.getItemCount() + 1);

        // Shown by the adapter while there are no schedule rows. Its add button also calls
        // addSchedule, so adding works without the footer.
        adapter.setEmptyView(R.layout.layout_page_empty_schedule);
        View emptyView = adapter.getEmptyView();
        // If the adapter returns no empty view, the mode texts and the click listener are skipped.
        if (emptyView != null){
            VhEmptySchedule vhNoneDevices = new VhEmptySchedule(emptyView);
            if (1 == DataRepoSchedule.getInstance().settingType) {
                vhNoneDevices.vText.setText(mFragmentActivity.getString(R.string.str_no_alarm_schedule));
                vhNoneDevices.vAdd.setText(mFragmentActivity.getString(R.string.str_add));
            }else if(2 == DataRepoSchedule.getInstance().settingType) {
                vhNoneDevices.vText.setText(mFragmentActivity.getString(R.string.str_no_reminder_plan));
                vhNoneDevices.vAdd.setText(mFragmentActivity.getString(R.string.str_add_time_seg));
            }
            vhNoneDevices.vAdd.setOnClickListener(new ThrottleClickEventAbstract() {
                @Override
                public void onThrottleClick(View view) {
                    addSchedule();
                }
            });
        }
    }
}
