/*
 * Drives a two-option detection frequency page for one device. It takes the device id and device
 * from the activity-scoped VmDevSetting and observes that device's alarm time interval in
 * RepoDeviceSettings. It mirrors that interval onto the normal and high option bars. Reads and
 * writes go through PwSdk on background threads started by ThreadExecUtil, and their results are
 * posted back into the same live data, which the observer renders through updateBarView. initData
 * has to run before initDataEvent and onInitView, since both use the deviceId it sets.
 */
package com.pw.app.ipcpro.presenter.device.setting.dev;

import app.log2.Logger3;

import threading.ThreadExecUtil;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;

import com.ipc360home.R;
import com.calviza.shared_ui.dialog.DialogProgressModal;
import com.calviza.shared_ui.widget.option.OptionBarView;
import com.pw.app.ipcpro.commonui.base.AndroidPresenterBase;
import com.pw.app.ipcpro.repo.RepoDeviceSettings;
import com.pw.app.ipcpro.utils.ToastUtils;
import com.pw.app.ipcpro.viewholder.VhDevDetectFrequencyPage;
import com.pw.app.ipcpro.viewmodel.device.setting.dev.VmDevSetting;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;
import com.pw.sdk.pwsdkmodel.model.PwModAlarmTimeInterval;

/**
 * 设备-设置-设备-检测-感应频率
 */
public class PresenterDevDetectFrequencyPage extends AndroidPresenterBase {

    private static final String TAG = "PresenterDevDetectFrequencyPage";

    VhDevDetectFrequencyPage vh;

    //initData
    VmDevSetting vmDevSetting;
    int deviceId;
    PwDeviceBase device;

    @Override
    public void initData(Fragment fragment) {
        super.initData(fragment);

        // The provider is keyed on the activity, so this presenter shares one VmDevSetting with
        // the other fragments of that activity and works on the device chosen there.
        vmDevSetting = new ViewModelProvider(mFragmentActivity).get(VmDevSetting.class);
        deviceId = vmDevSetting.deviceId;
        device = vmDevSetting.device;
    }

    /** 第一次初始化时更新 UI **/
    boolean isFirstUpdateUiFlag = false;

    @Override
    public void initDataEvent(@NonNull LifecycleOwner owner) {
        super.initDataEvent(owner);

        RepoDeviceSettings.getSingle(deviceId)
                .liveDataAlarmTimeInterval
                .observe(owner, timeInterval -> {
                    Logger3.info(TAG + " liveDataAlarmTimeInterval - isFirstUpdateUiFlag: " + isFirstUpdateUiFlag);
                    // Only the first emission is special. If it is null, nothing has been loaded
                    // yet, so a fetch with the modal progress dialog is started and the bars are
                    // left untouched instead of being marked failed. Later null values, such as a
                    // fetch that returned nothing, fall through to updateBarView and show the
                    // failed state.
                    if(!isFirstUpdateUiFlag){
                        isFirstUpdateUiFlag = true;
                        if(timeInterval == null){
                            //第一次加载数据
                            getAlarmTimeIntervalAsync(deviceId, false, true);
                            return;
                        }
                    }
                    updateBarView(timeInterval);
                });
    }

    @Override
    public void initViewEvent() {
        super.initViewEvent();

        vh.vBarFrequencyNormal.setOnBarLoadRefreshClickListener(new OptionBarView.OnBarLoadRefreshClickListener() {
            @Override
            public void onBarLoadRefreshClick() {
                // Refresh shows the bar's own loading state instead of the modal dialog, and
                // passes checkPending so that repeated taps do not start overlapping fetches.
                vh.vBarFrequencyNormal.setBarLoading();
                getAlarmTimeIntervalAsync(deviceId, true, false);
            }
        });

        vh.vBarFrequencyNormal.setOnBarCheckBoxClickListener(new OptionBarView.OnBarCheckBoxClickListener() {
            @Override
            public void onBarCheckBoxClick(boolean isChecked) {
                // Nothing happens until an interval has been loaded, because the new setting is
                // built from the current one.
                PwModAlarmTimeInterval timeIntervalOld = RepoDeviceSettings.getSingle(deviceId).liveDataAlarmTimeInterval.getValue();
                if(timeIntervalOld == null){
                    return;
                }
                // The change is made on the result of clone(), so the live data keeps the last
                // stored setting until the write succeeds.
                PwModAlarmTimeInterval timeIntervalNew = timeIntervalOld.clone();
                timeIntervalNew.setMode(2);
                timeIntervalNew.setTime(60);
                setAlarmTimeIntervalAsync(timeIntervalNew);
                // The bars change right away, before the background write finishes;
                // setAlarmTimeIntervalAsync settles the stored value later.
                updateBarView(timeIntervalNew);
            }
        });

        vh.vBarFrequencyHigh.setOnBarLoadRefreshClickListener(new OptionBarView.OnBarLoadRefreshClickListener() {
            @Override
            public void onBarLoadRefreshClick() {
                vh.vBarFrequencyHigh.setBarLoading();
                getAlarmTimeIntervalAsync(deviceId, true, false);
            }
        });

        vh.vBarFrequencyHigh.setOnBarCheckBoxClickListener(new OptionBarView.OnBarCheckBoxClickListener() {
            @Override
            public void onBarCheckBoxClick(boolean isChecked) {
                PwModAlarmTimeInterval timeIntervalOld = RepoDeviceSettings.getSingle(deviceId).liveDataAlarmTimeInterval.getValue();
                if(timeIntervalOld == null){
                    return;
                }
                PwModAlarmTimeInterval timeIntervalNew = timeIntervalOld.clone();
                // Mode 3 is what updateBarView renders as the high option; any other mode renders
                // as normal.
                timeIntervalNew.setMode(3);
                timeIntervalNew.setTime(0);
                setAlarmTimeIntervalAsync(timeIntervalNew);
                updateBarView(timeIntervalNew);
            }
        });

    }

    @Override
    public void onInitView() {
        super.onInitView();
        //必须要在有设备的情况下
        if(device == null) {
            return;
        }
        // This call is skipped when VmDevSetting has no device. The observer registered in
        // initDataEvent starts the first fetch only when this live data emits.
        RepoDeviceSettings.getSingle(deviceId).liveDataAlarmTimeInterval.postValueDirect();
    }

    private void getAlarmTimeIntervalAsync(int deviceId, boolean checkPending, boolean isShowProgress){
        // The pending check uses the same tag that executeBackground receives below, so only a
        // fetch started by this method counts.
        if(checkPending && ThreadExecUtil.isPending("getAlarmTimeIntervalAsync")){
            Logger3.error(TAG + " getAlarmTimeIntervalAsync - hasTaskInQueue true");
            return;
        }
        //只在首次进入时执行
        if(isShowProgress) {
            // Only the first load passes isShowProgress. The dialog is then closed inside the task
            // after the SDK call returns, whether or not that call produced a value.
            DialogProgressModal.getInstance().postShow(mFragmentActivity);
        }
        ThreadExecUtil.executeBackground("getAlarmTimeIntervalAsync", new Runnable() {
            @Override
            public void run() {
                // The result, which may be null, is posted unchanged, and the observer turns null
                // into the failed state on both bars.
                PwModAlarmTimeInterval timeInterval = PwSdk.PwModuleDevice.getAlarmSettingTimeInterval(deviceId);
                Logger3.info(TAG + " getAlarmTimeIntervalAsync - getAlarmSettingTimeInterval: " + timeInterval);
                if(isShowProgress) {
                    DialogProgressModal.getInstance().postClose();
                }
                //更新 UI
                RepoDeviceSettings.getSingle(deviceId).liveDataAlarmTimeInterval.postValue(timeInterval);
            }
        });
    }

    public void setAlarmTimeIntervalAsync(@NonNull PwModAlarmTimeInterval timeInterval){
        // The modal dialog is shown before the task is queued and is closed inside the task once
        // the SDK call returns.
        DialogProgressModal.getInstance().postShow(mFragmentActivity);
        ThreadExecUtil.executeBackground("setAlarmTimeIntervalAsync", new Runnable() {
            @Override
            public void run() {
                boolean setAlarmSettingTimeInterval = PwSdk.PwModuleDevice.setAlarmSettingTimeInterval(deviceId, timeInterval);
                Logger3.info(TAG + " setAlarmTimeIntervalAsync - setAlarmSettingTimeInterval: " + setAlarmSettingTimeInterval + " timeInterval: " + timeInterval);
                DialogProgressModal.getInstance().postClose();
                ToastUtils.showToastRes(mFragmentActivity, setAlarmSettingTimeInterval ? R.string.str_set_success : R.string.str_set_fail);
                // On success, the attempted value becomes the stored value. On failure, it is
                // dropped and postValueDirect is called instead, so the change the click handler
                // already drew is not stored.
                if(setAlarmSettingTimeInterval){
                    RepoDeviceSettings.getSingle(deviceId).liveDataAlarmTimeInterval.postValue(timeInterval);
                }else{
                    RepoDeviceSettings.getSingle(deviceId).liveDataAlarmTimeInterval.postValueDirect();
                }
            }
        });
    }

    public void updateBarView(PwModAlarmTimeInterval timeInterval){
        // A null interval marks both bars failed, which offers the refresh action. For example, a
        // refresh whose fetch returns null ends here.
        if(timeInterval == null){
            vh.vBarFrequencyNormal.setBarLoadFailed();
            vh.vBarFrequencyHigh.setBarLoadFailed();
            return;
        }
        int mode = timeInterval.getMode();
        // Only mode 3 selects the high bar. Mode 2 or any other value selects normal, so exactly
        // one bar is ever checked.
        if(mode == 3){
            vh.vBarFrequencyNormal.setBarCheckBoxStyleChecked(false);
            vh.vBarFrequencyHigh.setBarCheckBoxStyleChecked(true);
        }else{
            vh.vBarFrequencyNormal.setBarCheckBoxStyleChecked(true);
            vh.vBarFrequencyHigh.setBarCheckBoxStyleChecked(false);
        }
    }
}
