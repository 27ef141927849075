/*
 * Builds and runs the settings screen for a device reached without a network, using the device id
 * held in DeviceSession. onBeforeInit adds a pause hook. When the activity is finishing, that hook
 * releases the device's LampState, removes it from LampController and clears DeviceSession.
 * initDataEvent registers the device with DeviceManager's data source and observes the LampState's
 * angle and light results to redraw two rows. onInitView builds the row list and then lets the
 * nested VH find each row by its generated id; initViewEvent wires the rows to screens or to SDK
 * calls run on ThreadExeUtil. The observers and click wiring reach rows only through vhDynamic,
 * which returns null for every row until onInitView has called build.
 */
package com.pw.app.ipcpro.presenter.device.setting;

import android.view.View;
import android.view.animation.Animation;
import android.widget.CompoundButton;

import androidx.lifecycle.LifecycleOwner;

import base.app.ipc.core.mapper.DeviceSettingMapper;
import base.app.ipc.core.ui.dialog.ConfirmDialog;
import base.app.ipc.core.ui.dialog.LoadingManager;
import base.app.ipc.core.data.model.setting.SettingItem;
import base.app.ipc.core.data.state.device.LocalDeviceHolder;
import base.app.ipc.core.data.state.device.DeviceSession;
import base.app.ipc.core.command.LampState;
import base.app.ipc.core.command.LampController;
import base.app.ipc.core.util.ToastUtil;
import base.log.core.Logger;
import base.kit.ui.nav.ActivityNavigator;
import base.kit.ui.list.builder.SettingListBuilder;
import base.kit.ui.anim.factory.AnimationFactory;
import com.un.utila.event.ThrottleClickEventAbstract;
import base.kit.widget.res.ResourceUtil;
import base.kit.data.observer.ValueObserver;
import base.kit.command.result.model.CommandResult;

import com.ipc360home.R;
import com.pw.app.ipcpro.component.common.adapter.AdapterDynamicItem;
import com.pw.app.ipcpro.component.device.setting.ActivityTfInfo;
import com.pw.app.ipcpro.component.device.setting.deviceinfo.ActivityNoNetDeviceInfo;
import com.pw.app.ipcpro.component.device.setting.devicewifi.ActivityNoNetWifiPsw;
import com.pw.app.ipcpro.component.device.setting.langtimezone.ActivityLangTimezone;
import com.pw.app.ipcpro.component.device.setting.tfrecord.ActivityTfRecordSetting;
import com.pw.app.ipcpro.component.device.setting.viewingangle.ActivityVisionAngle;
import com.pw.app.ipcpro.component.device.setting.volume.ActivityVolumeSetting;
import com.pw.sdk.android.ext.commonui.base.LifecycleEventObserverBase;
import com.pw.sdk.android.ext.commonui.base.PresenterAndroidBase;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingHorIconTitleContextArrow;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingHorIconTitleSwitch;
import com.pw.app.ipcpro.viewholder.VhNoNetDeviceSetting;
import com.pw.app.ipcpro.viewmodel.device.setting.VmNoNetDeviceSetting;
import com.pw.sdk.android.PwSdk;
import app.check.ObjectUtil;
import com.pw.sdk.android.device.DeviceManager;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.pwsdkmodel.model.PwDevice;
import com.pw.sdk.pwsdkmodel.model.PwModDevVolInfo;
import com.pw.sdk.pwsdkmodel.model.PwModTfState;
import com.pw.sdk.pwsdkmodel.param.response.ResponseInt;
import com.pw.sdk.pwsdkmodel.param.response.ResponseObject;
import com.un.componentax.widget.SuperSwipeRefreshLayout;

import java.util.HashMap;
import java.util.Map;

public class PresenterNoNetDeviceSetting extends PresenterAndroidBase {

    /**
     * Maps the generated view ids of the setting rows to their row views. The ids are taken from
     * View.generateViewId when the presenter is created, so they already exist when onInitView
     * passes them to SettingListBuilder.addItem. build then looks them up under the list root.
     */
    private static class VH {
        public int idItemChangePsw = View.generateViewId();
        public int idItemVisualType = View.generateViewId();
        public int idItemStateLed = View.generateViewId();
        public int idItemVolume = View.generateViewId();
        public int idItemLangTime = View.generateViewId();
        public int idItemAlarmSchedule = View.generateViewId();
        public int idItemTfInfo = View.generateViewId();
        public int idItemDeviceInfo = View.generateViewId();

        /**
         * Filled only by build; before that getView returns null for every id. A row that
         * findViewById does not find is stored as null, and callers must check for that.
         */
        private Map<Integer, View> mapVh = new HashMap<>();

        public void build(View vRoot) {
            mapVh.put(idItemVisualType, vRoot.findViewById(idItemVisualType));
            mapVh.put(idItemStateLed, vRoot.findViewById(idItemStateLed));
            mapVh.put(idItemVolume, vRoot.findViewById(idItemVolume));
            mapVh.put(idItemLangTime, vRoot.findViewById(idItemLangTime));
            mapVh.put(idItemAlarmSchedule, vRoot.findViewById(idItemAlarmSchedule));
            mapVh.put(idItemTfInfo, vRoot.findViewById(idItemTfInfo));
            mapVh.put(idItemChangePsw, vRoot.findViewById(idItemChangePsw));
            mapVh.put(idItemDeviceInfo, vRoot.findViewById(idItemDeviceInfo));
        }

        public View getView(int id) {
            return mapVh.get(id);
        }

        /**
         * Sets the listener only when the row was found. A missing row, or a call made before
         * build, is skipped silently and the listener is lost.
         */
        public void setViewOnClickEvent(int id, View.OnClickListener listener) {
            View vTemp = mapVh.get(id);
            if (null != vTemp) {
                vTemp.setOnClickListener(listener);
            }
        }
    }

    final String TAG = "PresenterNoNetDevSet";

    /**
     * Shared by both observers and by every click handler in initViewEvent. It is created with the
     * presenter so its ids are ready before onInitView uses them.
     */
    VH vhDynamic = new VH();

    VhNoNetDeviceSetting vh;
    VmNoNetDeviceSetting vm;

    @Override
    public void onBeforeInit() {
        super.onBeforeInit();

        // Teardown is tied to a pause while isFinishing is true. It therefore runs when the
        // activity is leaving for good, and not on a pause where the activity stays, such as when
        // another screen covers it.
        mFragmentActivity.getLifecycle().addObserver(new LifecycleEventObserverBase() {
            @Override
            public void onPause() {
                if (mFragmentActivity.isFinishing()) {
                    // The id must be read before DeviceSession.clear below drops it. The LampState
                    // is released before LampController.remove, while it can still be looked up by
                    // that id.
                    int deviceId = DeviceSession.get().getDeviceId();
                    final LampState lampState = LampController.get(deviceId);

                    lampState.release();
                    LampController.remove(deviceId);
                    DeviceSession.clear();
                }
            }
        });
    }

    /**
     * 设置一些事件和回调
     */
    @Override
    public void initDataEvent(LifecycleOwner owner) {

        // The LampState is looked up once here, and the click handlers later fetch it again
        // through LampController.get with a fresh DeviceSession id. Both reach the same object
        // only while the session id stays unchanged. The device is also added to DeviceManager's
        // data source together with the PwDevice currently held by LocalDeviceHolder, which this
        // code does not check for null.
        int deviceId = DeviceSession.get().getDeviceId();
        final LampState lampState = LampController.get(deviceId);
        PwDevice pwDevice = LocalDeviceHolder.get().device.getValue();
        DeviceManager.getDataSource().addDevice(deviceId);
        DeviceManager.getDataSource().setPwDevice(deviceId, pwDevice);

        // The angle result drives the perspective row. State 1 sets the refresh icon and starts an
        // animation from AnimationFactory. State 2 stops the animation and keeps the refresh icon.
        // State 3 writes the mapped angle text and switches to the right arrow. Any other state
        // changes nothing, and the handler returns early if the row is not built yet or no
        // PwDevice is held.
        lampState.angleState.observe(owner, new ValueObserver<CommandResult<ResponseInt>>() {
            @Override
            public void onChangeWithCheck(CommandResult<ResponseInt> commandResult) {

                VH vh = vhDynamic;
                View vTemp = vh.getView(vh.idItemVisualType);
                if (null == vTemp) return;

                PwDevice pwDevice = LocalDeviceHolder.get().device.getValue();
                if (null == pwDevice) return;

                VhItemAppSettingHorIconTitleContextArrow vhItem = new VhItemAppSettingHorIconTitleContextArrow(vTemp);
                switch (commandResult.getState()) {
                    case 1:
                        Animation animation = AnimationFactory.create();
                        vhItem.vArrow.setImageResource(R.drawable.vector_refresh);
                        vhItem.vArrow.startAnimation(animation);
                        break;
                    case 2:
                        vhItem.vArrow.clearAnimation();
                        vhItem.vArrow.setImageResource(R.drawable.vector_refresh);
                        break;
                    case 3: {
                        ResponseInt response = commandResult.getData();
                        int angle = response.getResponseInt0();

                        int textResId = 0;
                        // Fish-eye devices map the angle through getFishEyeMode and other devices
                        // through getNormalMode. Both return a string resource id, so the 0 above
                        // is always overwritten before use.
                        if (pwDevice.isSupportFishEye()) {
                            textResId = DeviceSettingMapper.getFishEyeMode(angle);
                        } else {
                            textResId = DeviceSettingMapper.getNormalMode(angle);
                        }
                        vhItem.vContent.setText(ResourceUtil.getString(mFragmentActivity, textResId));

                        Logger.debug(TAG, "onChangeWithCheck: STATE_SUC");
                        vhItem.vArrow.clearAnimation();
                        vhItem.vArrow.setImageResource(R.drawable.vector_arrow_right);
                    }
                    break;
                }
            }
        });

        // The light result drives the breath-light row. States 1 and 2 both hide the switch and
        // show the progress view; only state 1 animates it. State 3 shows the switch only when the
        // payload can be read as a PwModDevVolInfo.
        lampState.lightState.observe(owner, new ValueObserver<CommandResult<ResponseObject>>() {
            @Override
            public void onChangeWithCheck(CommandResult<ResponseObject> value) {
                VH vh = vhDynamic;
                View vTemp = vh.getView(vh.idItemStateLed);
                if (null == vTemp) return;

                VhItemAppSettingHorIconTitleSwitch vhItem = new VhItemAppSettingHorIconTitleSwitch(vTemp);
                switch (value.getState()) {
                    case 1:
                        vhItem.vSwitch.setVisibility(View.INVISIBLE);
                        vhItem.vProgress.setVisibility(View.VISIBLE);
                        Animation animation = AnimationFactory.create();
                        vhItem.vProgress.startAnimation(animation);
                        break;
                    case 2:
                        vhItem.vSwitch.setVisibility(View.INVISIBLE);
                        vhItem.vProgress.setVisibility(View.VISIBLE);
                        vhItem.vProgress.clearAnimation();
                        break;
                    case 3:
                        //显示数据
                        PwModDevVolInfo pwModDevVolInfo = null;
                        // Any failure while reading the payload is swallowed, whether the data is
                        // null or the object is not a PwModDevVolInfo. pwModDevVolInfo then stays
                        // null and the row is drawn as in state 2.
                        try {
                            ResponseObject response = value.getData();
                            pwModDevVolInfo = (PwModDevVolInfo) response.getResponseObject0();
                        } catch (Exception e) {
                        }

                        if (null == pwModDevVolInfo) {
                            vhItem.vSwitch.setVisibility(View.INVISIBLE);
                            vhItem.vProgress.setVisibility(View.VISIBLE);
                            vhItem.vProgress.clearAnimation();
                        } else {
                            vhItem.vSwitch.setVisibility(View.VISIBLE);
                            vhItem.vProgress.setVisibility(View.INVISIBLE);
                            vhItem.vProgress.clearAnimation();

                            // The switch is set with setCheckedNoWatch, paired with the
                            // setOnCheckedChangeListenerNoWatch registration in initViewEvent.
                            // That listener also compares against this stored flag, so a checked
                            // state equal to the device's value sends nothing.
                            vhItem.vSwitch.setCheckedNoWatch(pwModDevVolInfo.isBreathLightOn());
                        }
                        break;
                }
            }
        });
    }

    /**
     * 设置页面原始的状态，全部数据进行初始化
     */
    @Override
    public void onInitView() {
        super.onInitView();
        // The delete control is hidden on this screen.
        vh.vDelete.setVisibility(View.GONE);

        // addItem attaches a vhDynamic id to each row so that build can find the rows afterwards.
        // Each newGroup starts a group: the first holds perspective, breath light, sound and
        // language/time zone; the second holds recording setting, microSD information and camera
        // information; the last holds password change.
        SettingListBuilder slb = new SettingListBuilder();

        slb.newGroup();
        SettingItem item2 = new SettingItem();
        item2.setViewType(10000);
        item2.setIconRes(R.drawable.vector_shooting_angle);
        item2.setTitle(mFragmentActivity.getString(R.string.str_perspective));
        slb.addItem(item2, vhDynamic.idItemVisualType);

        SettingItem item3 = new SettingItem();
        // This is the only row given view type 10001. Later code wraps this row in the switch view
        // holder, while the rows given 10000, such as the perspective row, are wrapped in the
        // arrow holder.
        item3.setViewType(10001);
        item3.setIconRes(R.drawable.vector_status_light);
        item3.setTitle(mFragmentActivity.getString(R.string.str_breath_light));
        slb.addItem(item3, vhDynamic.idItemStateLed);

        SettingItem item4 = new SettingItem();
        item4.setViewType(10000);
        item4.setIconRes(R.drawable.vector_volume);
        item4.setTitle(mFragmentActivity.getString(R.string.str_sound_setting));
        slb.addItem(item4, vhDynamic.idItemVolume);

        SettingItem item5 = new SettingItem();
        item5.setViewType(10000);
        item5.setIconRes(R.drawable.vector_lang_timezone);
        item5.setTitle(mFragmentActivity.getString(R.string.str_language_and_timezone_setting));
        slb.addItem(item5, vhDynamic.idItemLangTime);

        slb.newGroup();
        SettingItem item6 = new SettingItem();
        item6.setViewType(10000);
        item6.setIconRes(R.drawable.vector_tf_recording_setting);
        item6.setTitle(mFragmentActivity.getString(R.string.str_setting_record_time));
        slb.addItem(item6, vhDynamic.idItemAlarmSchedule);

        SettingItem item7 = new SettingItem();
        item7.setViewType(10000);
        item7.setIconRes(R.drawable.vector_tf_info);
        item7.setTitle(mFragmentActivity.getString(R.string.str_micro_sd_card_information));
        slb.addItem(item7, vhDynamic.idItemTfInfo);

        SettingItem item8 = new SettingItem();
        item8.setViewType(10000);
        item8.setIconRes(R.drawable.vector_device_info);
        item8.setTitle(mFragmentActivity.getString(R.string.str_camera_information));
        slb.addItem(item8, vhDynamic.idItemDeviceInfo);


        slb.newGroup();
        SettingItem item9 = new SettingItem();
        item9.setViewType(10000);
        item9.setIconRes(R.drawable.vector_change_psw);
        item9.setTitle(mFragmentActivity.getString(R.string.str_modify_password));
        slb.addItem(item9, vhDynamic.idItemChangePsw);

        // The adapter is set and the list attached before vhDynamic.build. build searches
        // vh.vSettings for rows with these ids and would store null for each one if the list were
        // not attached yet.
        slb.setAdapter(new AdapterDynamicItem(mFragmentActivity));
        slb.attachTo(vh.vSettings);

        vhDynamic.build(vh.vSettings);
        vh.vPullLayout.setTargetScrollWithLayout(false);
    }

    /**
     * 设置页面的事件
     */
    @Override
    public void initViewEvent() {

        // The result code is set before finish so that the calling screen receives 1.
        vh.vBack.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                int resultCode = 1;
                mFragmentActivity.setResult(resultCode);
                mFragmentActivity.finish();
            }
        });


        // onRefresh asks the view model to refresh everything and ends the refreshing indicator at
        // once, without waiting for any result. The pull-distance and pull-enable callbacks are
        // left empty.
        vh.vPullLayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                vm.refreshAll();
                vh.vPullLayout.setRefreshing(false);
            }

            @Override
            public void onPullDistance(int i) {

            }

            @Override
            public void onPullEnable(boolean b) {

            }
        });

        vhDynamic.setViewOnClickEvent(vhDynamic.idItemVisualType, new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View view) {
                ActivityNavigator.open(mFragmentActivity, ActivityVisionAngle.class);
            }
        });

        View vTmpItem;

        // The breath-light row gets two handlers: a row click that may resend a command, and a
        // listener on its switch. Both are set only when build found the row.
        vTmpItem = vhDynamic.getView(vhDynamic.idItemStateLed);
        if (null != vTmpItem) {
            vTmpItem.setOnClickListener(new ThrottleClickEventAbstract() {
                @Override
                public void onThrottleClick(View view) {

                    // A click resends command 2003 only when the stored light result is in state
                    // 2, the state that the observer draws as a still progress view with no
                    // switch. With no stored value, any other state, or an exception during the
                    // lookup, the click does nothing.
                    int deviceId = DeviceSession.get().getDeviceId();
                    CommandResult<ResponseObject> cr = null;
                    try {
                        cr = LampController.get(deviceId).lightState.getValue();
                    } catch (Exception e) {
                    }
                    if (cr == null) return;
                    if (cr.getState() == 2) {
                        LampController.get(deviceId).sendCommand(2003);
                    }
                }
            });

            VhItemAppSettingHorIconTitleSwitch vhItemStateLed = new VhItemAppSettingHorIconTitleSwitch(vTmpItem);
            vhItemStateLed.vSwitch.setOnCheckedChangeListenerNoWatch(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {

                    // The stored PwModDevVolInfo is read and changed in place, or a new one is
                    // built when none can be read. For example, if the stored flag is on and the
                    // user turns it off, setBreathLight(false) sets isDatatChange and a request is
                    // sent. If the user ends on the stored value, nothing is sent.
                    int deviceId = DeviceSession.get().getDeviceId();
                    boolean isDatatChange = false;

                    CommandResult<ResponseObject> cr;
                    ResponseObject response;
                    PwModDevVolInfo pwModDevVolInfo;

                    try {
                        cr = LampController.get(deviceId).lightState.getValue();
                        response = cr.getData();
                        pwModDevVolInfo = (PwModDevVolInfo) response.getResponseObject0();
                    } catch (Exception e) {
                        pwModDevVolInfo = null;
                    }


                    if (null == pwModDevVolInfo) {
                        pwModDevVolInfo = new PwModDevVolInfo();
                        pwModDevVolInfo.setBreathLight(isChecked);
                        isDatatChange = true;
                    } else {
                        if (pwModDevVolInfo.isBreathLightOn() != isChecked) {
                            pwModDevVolInfo.setBreathLight(isChecked);
                            isDatatChange = true;
                        }
                    }

                    // The loading indicator is shown on the calling thread, and the SDK call runs
                    // on the global executor under the name SetVolumeInfo. On failure the flag is
                    // set back to its value before the toggle, on the same object the stored
                    // result may hold, and lightState.refresh() is called.
                    if (isDatatChange) {
                        LoadingManager.getInstance().show(mFragmentActivity);
                        // Java lets an anonymous Runnable capture only effectively final locals,
                        // and pwModDevVolInfo is reassigned above, so a final copy is captured
                        // instead.
                        PwModDevVolInfo finalPwModDevVolInfo = pwModDevVolInfo;
                        ThreadExeUtil.execGlobal("SetVolumeInfo", new Runnable() {
                            @Override
                            public void run() {
                                boolean isSuc = PwSdk.PwModuleDevice.setNoNetVolumeInfo(deviceId, finalPwModDevVolInfo);

                                LoadingManager.getInstance().close();
                                if (isSuc) {
                                    ToastUtil.show(mFragmentActivity, R.string.str_success);
                                } else {
                                    finalPwModDevVolInfo.setBreathLight(!isChecked);
                                    LampController.get(deviceId).lightState.refresh();
                                    ToastUtil.show(mFragmentActivity, R.string.str_failed);
                                }
                            }
                        });
                    }
                }
            });
        }

        // The sound, language/time zone, camera information and password rows simply open their
        // screens; the last two open screens specific to this no-network setup.
        vhDynamic.setViewOnClickEvent(vhDynamic.idItemVolume, new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View view) {
                ActivityNavigator.open(mFragmentActivity, ActivityVolumeSetting.class);
            }
        });

        vhDynamic.setViewOnClickEvent(vhDynamic.idItemLangTime, new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View view) {
                ActivityNavigator.open(mFragmentActivity, ActivityLangTimezone.class);
            }
        });

        // The recording-setting row first reads the TF card state off the calling thread. The
        // loading indicator closes before any check, so it closes on every path. A null state
        // shows the failed toast, a status other than 1 shows the no-SD toast, and only status 1
        // opens ActivityTfRecordSetting.
        vhDynamic.setViewOnClickEvent(vhDynamic.idItemAlarmSchedule, new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View view) {
                LoadingManager.getInstance().show(mFragmentActivity);
                ThreadExeUtil.execGlobal("GetAlarmSchedule", new Runnable() {
                    @Override
                    public void run() {
                        int deviceId = DeviceSession.get().getDeviceId();
                        PwModTfState state = PwSdk.PwModuleDevice.getTfState(deviceId);
                        LoadingManager.getInstance().close();
                        if (ObjectUtil.isNull(state)) {
                            ToastUtil.show(mFragmentActivity, R.string.str_failed);
                            return;
                        }
                        if (state.getmStatus() != 1) {
                            ToastUtil.show(mFragmentActivity, R.string.str_no_sd_card_detected);
                        } else {
                            ActivityNavigator.open(mFragmentActivity, ActivityTfRecordSetting.class);
                        }
                    }
                });
            }
        });


        // This row uses a different test from the recording row. It opens ActivityTfInfo whenever
        // the state is non-null and its total space is non-zero, whatever the status. A null state
        // shows the no-SD toast here rather than the failed toast.
        vhDynamic.setViewOnClickEvent(vhDynamic.idItemTfInfo, new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View view) {
                LoadingManager.getInstance().show(mFragmentActivity);
                ThreadExeUtil.execGlobal("GetTfInfo", new Runnable() {
                    @Override
                    public void run() {
                        int deviceId = DeviceSession.get().getDeviceId();
                        PwModTfState state = PwSdk.PwModuleDevice.getTfState(deviceId);
                        LoadingManager.getInstance().close();
                        if (state != null && state.getmTotalSpace() != 0) {
                            ActivityNavigator.open(mFragmentActivity, ActivityTfInfo.class);
                        } else {
                            ToastUtil.show(mFragmentActivity, R.string.str_no_sd_card_detected);
                        }
                    }
                });
            }
        });

        vhDynamic.setViewOnClickEvent(vhDynamic.idItemDeviceInfo, new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View view) {
                ActivityNavigator.open(mFragmentActivity, ActivityNoNetDeviceInfo.class);
            }
        });

        vhDynamic.setViewOnClickEvent(vhDynamic.idItemChangePsw, new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View view) {
                ActivityNavigator.open(mFragmentActivity, ActivityNoNetWifiPsw.class);
            }
        });


        // The reset button asks for confirmation with the reboot tip and, on confirm, calls
        // rebootDevice on the global executor. The device id is read on the click thread before
        // the task starts. No loading indicator is shown, and only a success or failure toast
        // reports the outcome.
        vh.vReset.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                ConfirmDialog.getInstance().setContentText(mFragmentActivity.getResources().getString(R.string.str_reboot_camera_tip))
                        .setOnConfirmEvent(new ThrottleClickEventAbstract() {
                            @Override
                            public void onThrottleClick(View v) {
                                int deviceId = DeviceSession.get().getDeviceId();
                                ThreadExeUtil.execGlobal("RebootDevice", new Runnable() {
                                    @Override
                                    public void run() {
                                        boolean result = PwSdk.PwModuleDevice.rebootDevice(deviceId);
                                        if (result)
                                            ToastUtil.show(mFragmentActivity, R.string.str_success);
                                        else
                                            ToastUtil.show(mFragmentActivity, R.string.str_failed);
                                    }
                                });
                            }
                        }).show(mFragmentActivity);

            }
        });
    }


}
