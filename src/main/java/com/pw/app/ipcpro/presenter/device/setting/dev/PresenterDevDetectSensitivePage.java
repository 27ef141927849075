/*
 * Shows a three-step motion sensitivity selector for one device, driven by the alarm state held in
 * the activity-scoped VmDevSetting. The observer on liveDataAlarmStateSync maps the motion alarm
 * level onto the three gear images through updateBarGearUI. Each gear click writes a cloned state
 * with a new level through VmDevSetting.setAlarmStateAsync. selectGearIndex is set only by
 * updateBarGearUI, and the click handlers read it to ignore taps on the gear that is already
 * selected.
 */
package com.pw.app.ipcpro.presenter.device.setting.dev;

import app.log2.Logger3;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;

import app.calviza.util.callback.ICallbackP1;

import com.ipc360home.R;
import com.calviza.shared_ui.dialog.DialogProgressModal;
import com.pw.app.ipcpro.commonui.base.AndroidPresenterBase;
import com.pw.app.ipcpro.utils.ToastUtils;
import com.pw.app.ipcpro.viewholder.VhDevDetectSensitivePage;
import com.pw.app.ipcpro.viewmodel.device.setting.dev.VmDevSetting;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;
import com.pw.sdk.pwsdkmodel.model.PwModAlarmState;
import com.un.utilax.livedata.ObserverCheck;

public class PresenterDevDetectSensitivePage extends AndroidPresenterBase {

    private static final String TAG = "PresenterDevDetectSensitivePage";

    VhDevDetectSensitivePage vh;

    //initData
    VmDevSetting vmDevSetting;
    int deviceId;
    PwDeviceBase device;

    //记录当前选择的档位位置0,1,2
    int selectGearIndex = 0;

    @Override
    public void initData(Fragment fragment) {
        super.initData(fragment);

        vmDevSetting = new ViewModelProvider(mFragmentActivity).get(VmDevSetting.class);
        deviceId = vmDevSetting.deviceId;
        device = vmDevSetting.device;
    }

    @Override
    public void initDataEvent(@NonNull LifecycleOwner owner) {
        super.initDataEvent(owner);

        // 监听档位
        vmDevSetting.liveDataAlarmStateSync.observe(owner, new ObserverCheck<PwModAlarmState>() {
            @Override
            public void onChangeWithCheck(@NonNull PwModAlarmState value) {
                Logger3.info(TAG + ":liveDataAlarmStateSync - value = " + value);
                // The level is used as the device reports it; updateBarGearUI decides which gear
                // it lights.
                int gearLevel = value.getMotionAlarmLevel();
                updateBarGearUI(gearLevel);
            }
        });
    }

    @Override
    public void initViewEvent() {
        super.initViewEvent();
        // 档位
        vh.vBarGear1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The three gear buttons map to levels 2, 3 and 4 in order. This guard compares
                // selectGearIndex, so tapping the selected gear sends nothing.
                if (selectGearIndex == 0) return;
                PwModAlarmState alarmState = vmDevSetting.liveDataAlarmStateSync.getValue();
                if(alarmState == null){
                    return;
                }
                // The images and selectGearIndex change before the write is confirmed, so a second
                // tap on the same gear is ignored while the write is still running.
                updateBarGearUI(2);
                // The level is set on the result of clone(), not on the object read from the live
                // data.
                PwModAlarmState alarmStateNew = alarmState.clone();
                alarmStateNew.setMotionAlarmLevel(2);
                setAlarmStateAsync(alarmStateNew);
            }
        });
        vh.vBarGear2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectGearIndex == 1) return;
                PwModAlarmState alarmState = vmDevSetting.liveDataAlarmStateSync.getValue();
                if(alarmState == null){
                    return;
                }
                updateBarGearUI(3);
                PwModAlarmState alarmStateNew = alarmState.clone();
                alarmStateNew.setMotionAlarmLevel(3);
                setAlarmStateAsync(alarmStateNew);
            }
        });
        vh.vBarGear3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectGearIndex == 2) return;
                PwModAlarmState alarmState = vmDevSetting.liveDataAlarmStateSync.getValue();
                if(alarmState == null){
                    return;
                }
                updateBarGearUI(4);
                PwModAlarmState alarmStateNew = alarmState.clone();
                alarmStateNew.setMotionAlarmLevel(4);
                setAlarmStateAsync(alarmStateNew);
            }
        });
    }

    @Override
    public void onInitView() {
        super.onInitView();

    }

    public void setAlarmStateAsync(@NonNull PwModAlarmState alarmState){
        DialogProgressModal.getInstance().postShow(mFragmentActivity);
        vmDevSetting.setAlarmStateAsync(alarmState, new ICallbackP1<Boolean>() {
            @Override
            public void onCallback(Boolean success) {
                // Runs when VmDevSetting reports the result; the dialog shown above is closed in
                // both cases.
                DialogProgressModal.getInstance().postClose();
                ToastUtils.showToastRes(mFragmentActivity, success ? R.string.str_set_success : R.string.str_set_fail);
                // On failure, postValueDirect is called on the state live data. On success, only
                // liveDataRefreshFromDataRepoAlarmState is signalled with true, leaving
                // VmDevSetting to bring the state up to date.
                if(!success){
                    vmDevSetting.liveDataAlarmStateSync.postValueDirect();
                }else{
                    //只需要刷新通知可
                    vmDevSetting.liveDataRefreshFromDataRepoAlarmState.postValue(true);
                }
            }
        });
    }

    public void updateBarGearUI(int gear) {
        // For example, level 4 gives selectGearIndex 2 and highlights the third gear, and level 3
        // gives 1. Level 2, or any other value such as 0, falls to the else branch and selects the
        // first gear.
        if (4 == gear) {
            // 档位
            selectGearIndex = 2;
            vh.vBarGear1.setImageResource(R.drawable.vector_oval_unselected);
            vh.vBarGear2.setImageResource(R.drawable.vector_oval_unselected);
            vh.vBarGear3.setImageResource(R.drawable.vector_oval_selected);
            vh.vSensitiveImg.setImageResource(R.drawable.vector_motion_min);
        } else if (3 == gear) {
            selectGearIndex = 1;
            vh.vBarGear1.setImageResource(R.drawable.vector_oval_unselected);
            vh.vBarGear2.setImageResource(R.drawable.vector_oval_selected);
            vh.vBarGear3.setImageResource(R.drawable.vector_oval_unselected);
            vh.vSensitiveImg.setImageResource(R.drawable.vector_motion_mid);
        } else {
            selectGearIndex = 0;
            vh.vBarGear1.setImageResource(R.drawable.vector_oval_selected);
            vh.vBarGear2.setImageResource(R.drawable.vector_oval_unselected);
            vh.vBarGear3.setImageResource(R.drawable.vector_oval_unselected);
            vh.vSensitiveImg.setImageResource(R.drawable.vector_motion_max);
        }
    }
}
