/*
 * Drives the alarm settings screen for the current device. It builds a list of setting rows whose
 * makeup depends on whether the device is low power, loads the device's alarm state on a
 * background thread, and keeps the rows and the device in step. onInitView builds the rows and
 * records their views in vhDynamic, which initViewEvent and the observer in initDataEvent then
 * look up, so it must run before them. Loaded state goes into the shared DeviceSession alarmState;
 * each edit changes that object, saves it and pushes it to the device through setData. A cloud
 * plan query sets hasCloud, which gates the human detection switch and can send the user to a
 * purchase screen.
 */
package com.pw.app.ipcpro.presenter.device.setting;

import com.pw.sdk.android.PwSdkManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.SeekBar;

import androidx.lifecycle.LifecycleOwner;

import lib.app.main.base.time.AlarmTimeFormatter;
import lib.app.main.base.time.RecordTimeFactory;
import lib.app.main.base.dialog.common.ConfirmDialog;
import lib.app.main.base.dialog.common.LoadingDialog;
import lib.app.main.base.callback.OnResultListener;
import lib.app.main.base.data.setting.item.SettingItem;
import lib.app.main.base.data.device.session.DeviceSession;
import lib.app.main.base.data.device.session.DeviceManager2;
import lib.app.main.base.config.LampController;
import lib.app.main.base.util.ToastUtil;
import lib.framework.android.result.ActivityHost;
import lib.framework.android.result.ActivityResultListener;
import lib.framework.android.navigation.ActivityNavigator;
import lib.framework.android.list.builder.SettingsListBuilder;
import com.un.utila.event.ThrottleClickEventAbstract;
import lib.framework.view.resource.ResourceUtil;
import lib.framework.data.observer.ValueObserver;

import com.ipc360home.R;
import com.pw.app.ipcpro.component.common.adapter.AdapterDynamicItem;
import com.pw.app.ipcpro.component.device.setting.ActivityAlarmSettingTimeInterval;
import com.pw.app.ipcpro.component.device.setting.cloud.ActivityCloud;
import com.pw.app.ipcpro.component.device.setting.tfrecord.DialogAlarmRecordTimeSelect;
import com.pw.app.ipcpro.component.main.appsetting.ActivityAppSettingMall;
import com.pw.sdk.android.ext.commonui.base.PresenterAndroidBase;
import com.pw.app.ipcpro.viewholder.VhAlarmSetting;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingHorIconTitleSwitch;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingSeek;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingString;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingSubtitle;
import com.pw.app.ipcpro.viewmodel.device.setting.VmAlarmSetting;
import com.pw.sdk.android.PwSdk;
import app.check.ObjectUtil;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.pwsdkmodel.model.PwDevice;
import com.pw.sdk.pwsdkmodel.model.PwModAlarmState;
import com.pw.sdk.pwsdkmodel.model.PwModCloudInfo;
import com.pw.sdk.pwsdkmodel.param.response.ResponseObject;

import java.util.HashMap;
import java.util.Map;

public class PresenterAlarmSetting extends PresenterAndroidBase {
    /**
     * View holder for the screen layout; it supplies the back button and the container the
     * settings list is attached to.
     */
    VhAlarmSetting vh;
    VmAlarmSetting vm;

    //检查当前设备是否有有效云套餐。如果有则打开开关，否则，关闭开关
    boolean hasCloud = true;

    //<editor-fold desc="VH" defaultstate="collapsed">

    /**
     * 保存动态生成的设置项id及其view对象。
     */
    private static class VH {
        /**
         * Each id comes from View.generateViewId, so it is unique within the running app, and
         * SettingsListBuilder.addItem assigns it to a row. Only ids whose rows were added for this
         * device resolve to views.
         */
        public int idItemSwitchPush = View.generateViewId();
        public int idItemSwitchHumanDetection = View.generateViewId();
        public int idItemSwitchSound = View.generateViewId();
        public int idItemSensitive = View.generateViewId();
        public int idItemAlarmTime = View.generateViewId();
        public int idItemAlarmTimeInterval = View.generateViewId();
        /**
         * Maps each row id to its view. After build, ids of rows not added for this device map to
         * null, and every caller checks for that.
         */
        private Map<Integer, View> mapVh = new HashMap<>();

        /**
         * Must run after the list has been attached to ivwParent, because the row views only exist
         * in the parent after attachTo; run earlier, findViewById finds nothing.
         */
        public void build(View ivwParent) {
            mapVh.put(idItemSwitchPush, ivwParent.findViewById(idItemSwitchPush));
            mapVh.put(idItemSwitchHumanDetection, ivwParent.findViewById(idItemSwitchHumanDetection));
            mapVh.put(idItemSwitchSound, ivwParent.findViewById(idItemSwitchSound));
            mapVh.put(idItemSensitive, ivwParent.findViewById(idItemSensitive));
            mapVh.put(idItemAlarmTime, ivwParent.findViewById(idItemAlarmTime));
            mapVh.put(idItemAlarmTimeInterval, ivwParent.findViewById(idItemAlarmTimeInterval));
        }

        public View getView(int faId) {
            return mapVh.get(faId);
        }

        /**
         * Click listeners attach only to rows that exist for this device; absent ids are skipped
         * without error.
         */
        public void setViewOnClickEvent(int vhId, View.OnClickListener onClickListener) {
            View view = mapVh.get(vhId);
            if (view != null) {
                view.setOnClickListener(onClickListener);
            }
        }
    }

    /**
     * One instance per presenter, so the generated ids stay the same for the life of this screen.
     */
    VH vhDynamic = new VH();
    //</editor-fold>

    @Override
    public void onInitView() {
        super.onInitView();

        // A missing device (null) fails the low-power check below and gets the non-low-power rows.
        int mainId = DeviceSession.getInstance().getMainId();
        PwDevice pwDevice = DeviceManager2.getInstance().getDevice(mainId);

        SettingsListBuilder sb = new SettingsListBuilder();
        sb.clear();

        {
            SettingItem si = new SettingItem();
            si.setType(10001);
            si.setName(mFragmentActivity.getString(R.string.str_alarm_push));
            sb.addItem(si, vhDynamic.idItemSwitchPush);
        }

        // Low-power devices get human detection and alarm frequency rows; all others get sound,
        // sensitivity and alarm time. Push is added first in both cases.
        if (ObjectUtil.isNotNull(pwDevice) && pwDevice.isLowPower()) {
            {
                SettingItem si = new SettingItem();
                si.setType(8);
                si.setTitle(ResourceUtil.getString(mFragmentActivity, R.string.human_detection));
                si.setSubtitle(ResourceUtil.getString(mFragmentActivity, R.string.receive_notifications_only_when_human_is_detected));
                sb.addItem(si, vhDynamic.idItemSwitchHumanDetection);
            }
            {
                SettingItem si = new SettingItem();
                si.setType(9);
                si.setTitle(ResourceUtil.getString(mFragmentActivity, R.string.alarm_frequency));
                si.setSubtitle(ResourceUtil.getString(mFragmentActivity, R.string.camera_battery_consumption_is_impacted_by_different_frequence));
                sb.addItem(si, vhDynamic.idItemAlarmTimeInterval);
            }
        } else {
            {
                SettingItem si = new SettingItem();
                si.setType(10001);
                si.setName(mFragmentActivity.getString(R.string.str_alarm_sound_switch));
                sb.addItem(si, vhDynamic.idItemSwitchSound);
            }
            {
                SettingItem si = new SettingItem();
                si.setType(5);
                si.setName(mFragmentActivity.getString(R.string.str_sensitivity));
                sb.addItem(si, vhDynamic.idItemSensitive);
            }
            {
                SettingItem si = new SettingItem();
                si.setType(1);
                si.setName(mFragmentActivity.getString(R.string.str_alarm_time));
                sb.addItem(si, vhDynamic.idItemAlarmTime);
            }
        }

        // Rows are added before the adapter is set and the list is attached; vhDynamic.build then
        // resolves the generated ids against the attached list.
        sb.setAdapter(new AdapterDynamicItem(mFragmentActivity));
        sb.attachTo(vh.vSettings);

        vhDynamic.build(vh.vSettings);

        View view;
        view = vhDynamic.getView(vhDynamic.idItemSensitive);
        if (view != null) {
            VhItemAppSettingSeek vps = new VhItemAppSettingSeek(view);
            // Sensitivity progress runs from 0 to 4. onAfterInit clamps a device level of 5 to 4
            // so it fits this range.
            vps.vSeek.setMax(4);
        }

        {
            view = vhDynamic.getView(vhDynamic.idItemAlarmTimeInterval);
            if (view != null) {
                // This local vh shadows the field vh; it only wraps the frequency row to set its
                // icon to the check mark drawable.
                VhItemAppSettingSubtitle vh = new VhItemAppSettingSubtitle(view);
                vh.vIcon.setImageResource(R.drawable.vector_check_mark);
            }
        }
    }

    //查询帐户的主云套餐。
    private boolean getCloudOrder(int mainId) {
        // Starts as true, so a failed query or a null plan object counts as having a plan; only a
        // plan reporting 0 remaining days gives false. Example: 30 remaining days gives true, 0
        // gives false.
        boolean isDlt = true;
        ResponseObject responseObject = PwSdk.PwModuleDevice.getCloudOrder(mainId);
        if (responseObject.isSuc()) {
            PwModCloudInfo cloudInfo = (PwModCloudInfo) responseObject.getResponseObject0();
            if (cloudInfo != null) {
                isDlt = cloudInfo.getmDayRemain() != 0;
            }
        }
        // Writes the shared field that the human detection switch listener reads. It is called
        // from worker threads in onAfterInit and after returning from the purchase screen.
        hasCloud = isDlt;
        return isDlt;
    }

    @Override
    public void initDataEvent(LifecycleOwner owner) {
        // Each time the observer fires, it redraws the push, sound, sensitivity and alarm time
        // rows from the session alarm state; rows absent for this device are skipped. Human
        // detection is not drawn here; updateHumanDetection draws it.
        DeviceSession.getInstance().alarmState.observe(owner, new ValueObserver<PwModAlarmState>() {
            @Override
            public void onChangeWithCheck(PwModAlarmState model) {

                int mainId = DeviceSession.getInstance().getMainId();
                PwDevice pwDevice = DeviceManager2.getInstance().getDevice(mainId);

                {
                    View view = vhDynamic.getView(vhDynamic.idItemSwitchPush);
                    if (view != null) {
                        VhItemAppSettingHorIconTitleSwitch vhItem = new VhItemAppSettingHorIconTitleSwitch(view);
                        // The model is mirrored into the switch with the NoWatch setter, the same
                        // variant the listeners in initViewEvent are registered with.
                        vhItem.vSwitch.setCheckedNoWatch(model.getmMotion().ismAlarmEnable());
                    }
                }

                {
                    View view = vhDynamic.getView(vhDynamic.idItemSwitchSound);
                    if (view != null) {
                        VhItemAppSettingHorIconTitleSwitch vhItem = new VhItemAppSettingHorIconTitleSwitch(view);
                        vhItem.vSwitch.setCheckedNoWatch(model.getmMotion().ismAlarmSound());
                    }
                }

                int motionLevel = model.getmMotion().getmAlarmLevel();

                {
                    View view = vhDynamic.getView(vhDynamic.idItemSensitive);
                    if (view != null) {
                        VhItemAppSettingSeek vhSeek = new VhItemAppSettingSeek(view);
                        // The label is the sensitivity name, a colon, the level number and the
                        // level word from getAlarmLevelExplain. For level 3 it reads as the
                        // sensitivity text, a colon, 3, then the medium word in parentheses.
                        vhSeek.vSettingName.setText(String.format("%s%s%d%s",
                                ResourceUtil.getString(mFragmentActivity, R.string.str_sensitivity),
                                ResourceUtil.getString(mFragmentActivity, R.string.str_punct_colon),
                                motionLevel,
                                getAlarmLevelExplain(motionLevel)));

                        // A progress set in code reports fromUser as false, so the seek listener
                        // in initViewEvent ignores it.
                        vhSeek.vSeek.setProgress(motionLevel);
                    }
                }

                {
                    View view = vhDynamic.getView(vhDynamic.idItemAlarmTime);
                    if (view != null) {
                        VhItemAppSettingString vhItem = new VhItemAppSettingString(view);
                        // Start and end hours come straight from the model and are turned into
                        // display text by AlarmTimeFormatter.
                        String content = AlarmTimeFormatter.format(
                                mFragmentActivity,
                                model.getmAlarmStartHour(),
                                model.getmAlarmEndHour()
                        );

                        vhItem.vContent.setText(content);
                    }
                }
            }
        });

    }

    /**
     * Maps levels 1 to 4 to a word in parentheses. Level 0 or any other value leaves strResId at 0
     * and returns an empty string, so the label ends with just the number.
     */
    private String getAlarmLevelExplain(int alarmLevel) {
        int strResId = 0;
        switch (alarmLevel) {
            case 1:
                strResId = R.string.str_very_low;
                break;
            case 2:
                strResId = R.string.str_low;
                break;
            case 3:
                strResId = R.string.str_medium;
                break;
            case 4:
                strResId = R.string.str_high;
                break;
        }
        return strResId != 0 ? String.format("(%s)", ResourceUtil.getString(mFragmentActivity, strResId)) : "";
    }

    @Override
    public void initViewEvent() {
        vh.vBack.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                mFragmentActivity.finish();
            }
        });

        {
            // The listeners below share one pattern: read the session alarm state, return if none
            // is loaded yet, change it, save it, then push it to the device with setData.
            View view = vhDynamic.getView(vhDynamic.idItemSwitchPush);
            if (view != null) {
                VhItemAppSettingHorIconTitleSwitch vh = new VhItemAppSettingHorIconTitleSwitch(view);
                CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        PwModAlarmState alarmState = DeviceSession.getInstance().alarmState.get();
                        if (alarmState == null) return;

                        alarmState.getmMotion().setmAlarmEnable(isChecked);
                        // Turning push off also turns sound off, so both go out in the same
                        // setData call; turning push on leaves sound as it was.
                        if (isChecked == false) {
                            alarmState.getmMotion().setmAlarmSound(false);
                        }
                        DeviceSession.getInstance().alarmState.save();
                        setData(alarmState, true);
                    }
                };
                vh.vSwitch.setOnCheckedChangeListenerNoWatch(onCheckedChangeListener);
            }
        }

        {
            View view = vhDynamic.getView(vhDynamic.idItemSwitchHumanDetection);
            if (view != null) {
                VhItemAppSettingHorIconTitleSwitch vh = new VhItemAppSettingHorIconTitleSwitch(view);
                CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        //没有开通云的情况下，不让用户打开这个开关
                        if (!hasCloud) {
                            buttonView.setChecked(false);
                            showBugDialog();
                        } else {
                            PwModAlarmState alarmState = DeviceSession.getInstance().alarmState.get();
                            if (alarmState == null) return;
                            alarmState.getmMotion().setHumanDetection(isChecked);
                            DeviceSession.getInstance().alarmState.save();
                            setData(alarmState, true);
                        }

                    }
                };
                vh.vSwitch.setOnCheckedChangeListenerNoWatch(onCheckedChangeListener);
            }
        }

        {
            View view = vhDynamic.getView(vhDynamic.idItemSwitchSound);
            if (view != null) {
                VhItemAppSettingHorIconTitleSwitch vh = new VhItemAppSettingHorIconTitleSwitch(view);
                CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        PwModAlarmState alarmState = DeviceSession.getInstance().alarmState.get();
                        if (alarmState == null) return;
                        alarmState.getmMotion().setmAlarmSound(isChecked);
                        DeviceSession.getInstance().alarmState.save();
                        setData(alarmState, true);
                    }
                };
                vh.vSwitch.setOnCheckedChangeListenerNoWatch(onCheckedChangeListener);
            }
        }

        {
            View view = vhDynamic.getView(vhDynamic.idItemSensitive);
            if (view != null) {
                VhItemAppSettingSeek vhItem = new VhItemAppSettingSeek(view);
                vhItem.vSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        // Only user drags are handled here; calls to setProgress from the observer
                        // are dropped.
                        if (fromUser == false) return;

                        PwModAlarmState alarmState = DeviceSession.getInstance().alarmState.get();
                        if (alarmState == null) return;
                        // While dragging, each step only updates and saves the local state;
                        // nothing goes to the device until the drag ends.
                        alarmState.getmMotion().setmAlarmLevel(progress);
                        DeviceSession.getInstance().alarmState.save();
                    }

                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    public void onStopTrackingTouch(SeekBar seekBar) {
                        // On release, the final progress is sent once through setAlarmLevel, with
                        // the loading dialog and toasts enabled.
                        int level = seekBar.getProgress();
                        setAlarmLevel(level, true);

                    }
                });
            }
        }

        vhDynamic.setViewOnClickEvent(vhDynamic.idItemAlarmTime, new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {

                // The state is read at click time and captured by the result callback, which later
                // writes into this same object.
                PwModAlarmState alarmState = DeviceSession.getInstance().alarmState.get();

                Bundle bundle = new Bundle();
                // The dialog receives requestCode 3 and a record time model in the bundle; with no
                // loaded state, both hours default to 0.
                bundle.putInt("requestCode", 3);
                bundle.putParcelable("recordTimeModel", RecordTimeFactory.create(
                        mFragmentActivity,
                        alarmState == null ? 0 : alarmState.getmAlarmStartHour(),
                        alarmState == null ? 0 : alarmState.getmAlarmEndHour()
                ));

                DialogAlarmRecordTimeSelect.getInstance()
                        .setBundle(bundle)
                        .setTitle(ResourceUtil.getString(mFragmentActivity, R.string.str_alarm_time))
                        .setOnResult(new OnResultListener() {
                            @Override
                            public void onResult(int[] values) {
                                // values[0] is taken as the start hour and values[1] as the end
                                // hour. A result is dropped if no state was loaded at click time.
                                if (alarmState == null) return;
                                alarmState.setmAlarmStartHour(values[0]);
                                alarmState.setmAlarmEndHour(values[1]);
                                DeviceSession.getInstance().alarmState.save();
                                setData(alarmState, true);
                            }
                        })
                        .show(mFragmentActivity);
            }
        });

        vhDynamic.setViewOnClickEvent(vhDynamic.idItemAlarmTimeInterval, new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                int factoryId = DeviceSession.getInstance().getMainId();
                // The lamp controller is looked up by the current main id, and its interval is set
                // to -1 before the interval screen opens.
                LampController lampController = LampController.get(factoryId);
                lampController.settings.setInterval(-1);
                //跳转页面
                ActivityNavigator.startActivity(
                        mFragmentActivity,
                        ActivityAlarmSettingTimeInterval.class
                );
            }
        });
    }

    /**
     * Unlike the drag handler, this does not call save; it sets the level on the session object
     * and sends it straight to the device.
     */
    private void setAlarmLevel(int level, boolean enableToast) {
        PwModAlarmState alarmState = DeviceSession.getInstance().alarmState.get();
        if (alarmState == null) return;
        alarmState.getmMotion().setmAlarmLevel(level);
        setData(alarmState, enableToast);
    }

    /**
     * Runs the write on a global worker thread named SetAlarm and picks the SDK call by device
     * kind. enableToast controls both the loading dialog and the success toast; a failure toast
     * shows either way. Example: updateHumanDetection passes false, so its write shows nothing
     * unless it fails.
     */
    private void setData(PwModAlarmState alarmState, boolean enableToast) {
        if (enableToast) {
            LoadingDialog.getInstance().show(mFragmentActivity);
        }
        ThreadExeUtil.execGlobal("SetAlarm", new Runnable() {
            @Override
            public void run() {

                int mainId = DeviceSession.getInstance().getMainId();
                PwDevice pwDevice = DeviceManager2.getInstance().getDevice(mainId);

                boolean isSuc = false;
                // Branch order matters: a low-power device that also reports PIR support uses the
                // low-power call.
                if (pwDevice.isLowPower()) {
                    isSuc = PwSdk.PwModuleDevice.setAlarmLowPower(mainId, alarmState);
                } else if (pwDevice.isSupportAlarmPir()) {
                    isSuc = PwSdk.PwModuleDevice.setAlarmCombind(mainId, alarmState);
                } else {
                    isSuc = PwSdk.PwModuleDevice.setAlarmNormal(mainId, alarmState);
                }

                if (isSuc) {
                    if (enableToast) {
                        ToastUtil.show(mFragmentActivity, R.string.str_success);
                    }
                } else {
                    ToastUtil.show(mFragmentActivity, R.string.str_failed);
                }

                // The dialog is closed only when it was opened above, matching the enableToast
                // check at the start.
                if (enableToast) {
                    LoadingDialog.getInstance().close();
                }
            }
        });
    }


    @Override
    public void onAfterInit() {
        super.onAfterInit();
        // The loading dialog stays open while a worker thread labelled TfRecord finds the device,
        // reads its state and queries the cloud plan; each exit path closes it.
        LoadingDialog.getInstance().show(mFragmentActivity);
        ThreadExeUtil.execGlobal("TfRecord", new Runnable() {
            @Override
            public void run() {
                int mainId = DeviceSession.getInstance().getMainId();
                PwDevice pwDevice = DeviceManager2.getInstance().getDevice(mainId);
                // A missing device or a null alarm state closes the dialog, shows failure and
                // finishes the screen, so the code after these checks has both.
                if (ObjectUtil.isNull(pwDevice)) {
                    LoadingDialog.getInstance().close();
                    ToastUtil.show(mFragmentActivity, R.string.str_failed);
                    mFragmentActivity.finish();
                    return;
                }
                PwModAlarmState alarmState = null;
                // Same three-way choice as in setData, so reads and writes for a device use the
                // matching SDK call.
                if (pwDevice.isLowPower()) {
                    alarmState = PwSdk.PwModuleDevice.getAlarmLowPower(mainId);
                } else if (pwDevice.isSupportAlarmPir()) {
                    alarmState = PwSdk.PwModuleDevice.getAlarmCombind(mainId);
                } else {
                    alarmState = PwSdk.PwModuleDevice.getAlarmNormal(mainId);
                }

                if (alarmState == null) {
                    LoadingDialog.getInstance().close();
                    ToastUtil.show(mFragmentActivity, R.string.str_failed);
                    mFragmentActivity.finish();
                    return;
                }

                int level = alarmState.getmMotion().getmAlarmLevel();
                // 灵敏度最高为4，设备返回5时改为4并写回设备
                if (level == 5) {
                    // The clamped level is written back to the device right away, without waiting
                    // for a user edit.
                    alarmState.getmMotion().setmAlarmLevel(4);
                    if (pwDevice.isLowPower()) {
                        PwSdk.PwModuleDevice.setAlarmLowPower(mainId, alarmState);
                    } else if (pwDevice.isSupportAlarmPir()) {
                        PwSdk.PwModuleDevice.setAlarmCombind(mainId, alarmState);
                    } else {
                        PwSdk.PwModuleDevice.setAlarmNormal(mainId, alarmState);
                    }
                }

                // Published state is what the listeners in initViewEvent read and what the
                // observer registered in initDataEvent watches.
                DeviceSession.getInstance().alarmState.set(alarmState);

                //查询主云套餐
                boolean hasCloud = getCloudOrder(mainId);

                //人体检测
                boolean humanDetection = alarmState.getmMotion().isHumanDetection();

                // Switch changes happen on the UI thread. The cloud result and the device's human
                // detection flag are captured before this point and passed to
                // updateHumanDetection.
                mFragmentActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        updateHumanDetection(hasCloud, humanDetection);
                    }
                });

                LoadingDialog.getInstance().close();
            }
        });
    }


    //购买提示框
    private void showBugDialog() {
        // Only the confirm button gets a handler here, and it opens the purchase flow.
        String info = ResourceUtil.getString(
                mFragmentActivity,
                R.string.human_detection_requires_cloud_service
        );
        ConfirmDialog.getInstance()
                .setCancelText(ResourceUtil.getString(mFragmentActivity, R.string.str_later))
                .setContentText(info)
                .setOnConfirmEvent(new ThrottleClickEventAbstract() {
                    @Override
                    public void onThrottleClick(View v) {
                        //跳转去购买
                        onBuyClick();
                    }
                })
                .show(mFragmentActivity);
    }

    //购买云服务，返回后刷新云套餐
    private void onBuyClick() {
        // The use_cloud_plan boolean resource picks the purchase screen: either the mall screen
        // for this device's MAC or the cloud screen.
        boolean useCloudPlan = ResourceUtil.getBoolean(mFragmentActivity, R.bool.use_cloud_plan);
        Intent intent;
        if (useCloudPlan) {
            int mainId = DeviceSession.getInstance().getMainId();
            PwDevice pwDevice = DeviceManager2.getInstance().getDevice(mainId);

            // 跳转到云存 购买界面
            intent = ActivityAppSettingMall.newIntent(mFragmentActivity, 0, pwDevice.getMac());
        } else {
            intent = ActivityCloud.newIntent(mFragmentActivity, 0);
        }

        // Whatever the result code, returning runs a cloud order sync and a fresh getCloudOrder on
        // a worker thread, which updates hasCloud for the next tap on the switch. The switch
        // itself is not redrawn here.
        ActivityResultListener onResult = new ActivityResultListener() {
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                //在后台线程刷新用户的云套餐
                ThreadExeUtil.execGlobal("OnActResult", new Runnable() {
                    @Override
                    public void run() {
                        int mainId = DeviceSession.getInstance().getMainId();
                        PwSdkManager.getInstance().syncCloudOrder(mainId);
                        getCloudOrder(mainId);
                    }
                });
            }
        };
        // The cast requires the hosting activity to implement ActivityHost.
        ActivityNavigator.startActivityForResult((ActivityHost) mFragmentActivity, intent, onResult);
    }

    //更新人体检测的开关
    private void updateHumanDetection(boolean hasOrder, boolean humanDetection) {
        // Without a plan, the switch is forced off and the off value is saved and sent to the
        // device quietly with setData(false). With a plan, the switch shows the device's own flag.
        View view = vhDynamic.getView(vhDynamic.idItemSwitchHumanDetection);
        if (view != null) {
            VhItemAppSettingHorIconTitleSwitch vhItem = new VhItemAppSettingHorIconTitleSwitch(view);
            if (hasOrder == false) {
                vhItem.vSwitch.setCheckedNoWatch(false);
                //强制去设备那边关了。
                PwModAlarmState alarmState = DeviceSession.getInstance().alarmState.get();
                // With no loaded state, the switch stays off on screen and nothing is sent to the
                // device.
                if (alarmState == null) return;
                alarmState.getmMotion().setHumanDetection(false);
                DeviceSession.getInstance().alarmState.save();
                setData(alarmState, false);
            } else {
                vhItem.vSwitch.setCheckedNoWatch(humanDetection);
            }
        }
    }
}
