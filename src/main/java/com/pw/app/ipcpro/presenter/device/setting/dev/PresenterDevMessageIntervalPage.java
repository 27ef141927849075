/*
 * Lets the user choose one of three motion push intervals for one device: 60, 300 or 600. It works
 * on the alarm state held in the activity-scoped VmDevSetting. The observer on
 * liveDataAlarmStateSync renders the stored interval through updateBarView. Each bar's checkbox
 * click writes a cloned state with that bar's interval through VmDevSetting.setAlarmStateAsync,
 * and redraws the bars before the result arrives. The three bars act as a radio group:
 * updateBarView always checks exactly one, and an attempt to uncheck the checked one is reverted.
 */
package com.pw.app.ipcpro.presenter.device.setting.dev;

import app.log2.Logger3;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;

import app.calviza.util.callback.ICallbackP1;

import app.resource.ResourceUtils;

import com.ipc360home.R;
import com.calviza.shared_ui.dialog.DialogProgressModal;
import com.calviza.shared_ui.widget.option.OptionBarView;
import com.pw.app.ipcpro.commonui.base.AndroidPresenterBase;
import com.pw.app.ipcpro.utils.ToastUtils;
import com.pw.app.ipcpro.viewholder.VhDevMessageIntervalPage;
import com.pw.app.ipcpro.viewmodel.device.setting.dev.VmDevSetting;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;
import com.pw.sdk.pwsdkmodel.model.PwModAlarmState;
import com.un.utilax.livedata.ObserverCheck;

public class PresenterDevMessageIntervalPage extends AndroidPresenterBase {

    private static final String TAG = "PresenterDevMessageIntervalPage";

    VhDevMessageIntervalPage vh;

    //initData
    VmDevSetting vmDevSetting;
    int deviceId;
    PwDeviceBase device;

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
        vmDevSetting.liveDataAlarmStateSync.observe(owner, new ObserverCheck<PwModAlarmState>() {
            @Override
            public void onChangeWithCheck(@NonNull PwModAlarmState value) {
                Logger3.info(TAG + ":DataRepoDeviceSetting-liveDataAlarmState - value = " + value);
                // The raw interval is passed on; updateBarView shows any value other than 300 or
                // 600 as the first option.
                int interval = value.getMotionPushInterval();

                updateBarView(interval);
            }
        });
    }

    @Override
    public void initViewEvent() {
        super.initViewEvent();

        vh.vBarMessageInterval1Min.setOnBarCheckBoxClickListener(new OptionBarView.OnBarCheckBoxClickListener() {
            @Override
            public void onBarCheckBoxClick(boolean isChecked) {
                // Clicks are ignored until the alarm state has been loaded, because the new state
                // is built from it.
                PwModAlarmState alarmState = vmDevSetting.liveDataAlarmStateSync.getValue();
                if(alarmState == null){
                    return;
                }
                // 已选中的选项不能取消
                if(isChecked == false){
                    Logger3.error(TAG + ":vh.vBarMessageInterval1Min-onBarCheckBoxClick - unableUncheck error");
                    // Unchecking the selected bar is undone by checking it again, and nothing is
                    // sent, so one option always stays selected.
                    vh.vBarMessageInterval1Min.setBarCheckBoxStyleChecked(true);
                    return;
                }
                // The interval is set on the result of clone(), so the live data keeps the last
                // confirmed state while the write runs.
                PwModAlarmState alarmStateNew = alarmState.clone();
                alarmStateNew.setMotionPushInterval(60);
                setAlarmStateAsync(alarmStateNew);
                // The bars are redrawn immediately rather than waiting for the observer;
                // updateBarView(60) unchecks the other two bars.
                updateBarView(60);
            }
        });

        vh.vBarMessageInterval5Min.setOnBarCheckBoxClickListener(new OptionBarView.OnBarCheckBoxClickListener() {
            @Override
            public void onBarCheckBoxClick(boolean isChecked) {
                PwModAlarmState alarmState = vmDevSetting.liveDataAlarmStateSync.getValue();
                if(alarmState == null){
                    return;
                }
                if(isChecked == false){
                    Logger3.error(TAG + ":vh.vBarMessageInterval5Min-onBarCheckBoxClick - unableUncheck error");
                    vh.vBarMessageInterval5Min.setBarCheckBoxStyleChecked(true);
                    return;
                }
                PwModAlarmState alarmStateNew = alarmState.clone();
                // 60 * 5 = 300, the value that updateBarView maps to the second bar.
                alarmStateNew.setMotionPushInterval(60 * 5);
                setAlarmStateAsync(alarmStateNew);
                updateBarView(60 * 5);
            }
        });

        vh.vBarMessageInterval10Min.setOnBarCheckBoxClickListener(new OptionBarView.OnBarCheckBoxClickListener() {
            @Override
            public void onBarCheckBoxClick(boolean isChecked) {
                PwModAlarmState alarmState = vmDevSetting.liveDataAlarmStateSync.getValue();
                if(alarmState == null){
                    return;
                }
                if(isChecked == false){
                    Logger3.error(TAG + ":vh.vBarMessageInterval10Min-onBarCheckBoxClick - unableUncheck error");
                    vh.vBarMessageInterval10Min.setBarCheckBoxStyleChecked(true);
                    return;
                }
                PwModAlarmState alarmStateNew = alarmState.clone();
                // 60 * 10 = 600, the value that updateBarView maps to the third bar.
                alarmStateNew.setMotionPushInterval(60 * 10);
                setAlarmStateAsync(alarmStateNew);
                updateBarView(60 * 10);
            }
        });
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onInitView() {
        super.onInitView();
        //必须要在有设备的情况下
        if(device == null) {
            return;
        }

        // The note is the header and content strings joined with no separator. It is set only when
        // VmDevSetting has a device.
        vh.vTvEndTip.setText(
                ResourceUtils.readString(mFragmentActivity, R.string.str_note_header) +
                ResourceUtils.readString(mFragmentActivity, R.string.str_note_content)
        );
    }

    public void setAlarmStateAsync(@NonNull PwModAlarmState alarmState){
        DialogProgressModal.getInstance().postShow(mFragmentActivity);
        vmDevSetting.setAlarmStateAsync(alarmState, new ICallbackP1<Boolean>() {
            @Override
            public void onCallback(Boolean success) {
                // The dialog is closed and a toast shown in both outcomes. Success only signals
                // liveDataRefreshFromDataRepoAlarmState with true. Failure calls postValueDirect
                // on the state live data, so the change already drawn by the click is not stored.
                DialogProgressModal.getInstance().postClose();
                ToastUtils.showToastRes(mFragmentActivity, success ? R.string.str_set_success : R.string.str_set_fail);
                if(!success){
                    vmDevSetting.liveDataAlarmStateSync.postValueDirect();
                }else{
                    //只需要刷新通知可
                    vmDevSetting.liveDataRefreshFromDataRepoAlarmState.postValue(true);
                }
            }
        });
    }

    public void updateBarView(int interval){
            // Only exact matches count. 300 and 600 select the second and third bars, and every
            // other value checks the first bar, including 60, 0 or any interval outside these
            // options.
            if(interval == 60 * 5){
                vh.vBarMessageInterval1Min.setBarCheckBoxStyleChecked(false);
                vh.vBarMessageInterval5Min.setBarCheckBoxStyleChecked(true);
                vh.vBarMessageInterval10Min.setBarCheckBoxStyleChecked(false);
            }else if(interval == 60 * 10){
                vh.vBarMessageInterval1Min.setBarCheckBoxStyleChecked(false);
                vh.vBarMessageInterval5Min.setBarCheckBoxStyleChecked(false);
                vh.vBarMessageInterval10Min.setBarCheckBoxStyleChecked(true);
            }else{
                vh.vBarMessageInterval1Min.setBarCheckBoxStyleChecked(true);
                vh.vBarMessageInterval5Min.setBarCheckBoxStyleChecked(false);
                vh.vBarMessageInterval10Min.setBarCheckBoxStyleChecked(false);
            }
    }
}
