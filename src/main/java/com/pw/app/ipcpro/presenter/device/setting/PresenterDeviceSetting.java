/*
 * Runs the settings screen for the camera held in DeviceSession. onInitView builds a grouped
 * dynamic list whose rows depend on the device's capabilities and on modePermission. initDataEvent
 * binds live command results and view-model data to those rows. initViewEvent wires row clicks to
 * child activities, dialogs and background SDK calls. Rows are addressed through ids generated in
 * the nested VH holder, and a row that was never added resolves to null, which every binder and
 * click registration skips. When the hosting activity pauses while finishing, the per-device
 * LampController is released and removed and the session is cleared.
 */
package com.pw.app.ipcpro.presenter.device.setting;

import com.pw.sdk.android.PwSdkManager;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.widget.CompoundButton;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import shared.app.ipc.core.text.InfraredNightText;
import shared.app.ipc.core.text.LightLowPowerText;
import shared.app.ipc.core.text.LedModeText;
import shared.app.ipc.core.text.StorageLocationText;
import shared.app.ipc.core.text.VisualAngleText;
import shared.app.ipc.core.dialog.common.ConfirmDialog;
import shared.app.ipc.core.dialog.common.LoadingDialog;
import shared.app.ipc.core.callback.RenameResultListener;
import shared.app.ipc.core.data.adapter.item.DynamicItemData;
import shared.app.ipc.core.data.manager.device.DeviceSession;
import shared.app.ipc.core.data.manager.device.UpgradeRecord;
import shared.app.ipc.core.data.manager.device.DeviceManager2;
import shared.app.ipc.core.data.manager.user.UserSession;
import shared.app.ipc.core.lamp.LampCommands;
import shared.app.ipc.core.lamp.LampController;
import shared.app.ipc.core.toast.ToastUtil;
import shared.app.ipc.core.util.PrefKeyUtil;
import shared.app.ipc.core.util.device.DeviceUtil;
import shared.kit.android.anim.rotate.AnimationUtil;
import shared.kit.android.list.dynamic.DynamicItemBuilder;
import shared.kit.android.navigation.ActivityNavigator;
import com.un.utila.event.ThrottleClickEventAbstract;
import shared.kit.widget.res.ResourceUtil;
import shared.kit.live.observer.ValueObserver;
import shared.kit.sdk.command.result.CommandResult;
import shared.kit.sdk.store.PreferenceUtil;

import com.ipc360home.R;
import com.pw.app.ipcpro.component.common.DialogRename;
import com.pw.app.ipcpro.component.common.DialogStorageSelect;
import com.pw.app.ipcpro.component.common.adapter.AdapterDynamicItem;
import com.pw.app.ipcpro.component.device.setting.ActivityAlarmSetting;
import com.pw.app.ipcpro.component.device.setting.ActivityOnvif;
import com.pw.app.ipcpro.component.device.setting.ActivityTfInfo;
import com.pw.app.ipcpro.component.device.setting.deviceinfo.ActivityDeviceInfo;
import com.pw.app.ipcpro.component.device.setting.langtimezone.ActivityLangTimezone;
import com.pw.app.ipcpro.component.device.setting.light.ActivityInfraredNightSetting;
import com.pw.app.ipcpro.component.device.setting.light.ActivityLightSetting;
import com.pw.app.ipcpro.component.device.setting.light.ActivityLightSettingD;
import com.pw.app.ipcpro.component.device.setting.light.ActivityLightSettingLowPower;
import com.pw.app.ipcpro.component.device.setting.schedule.ActivityScheduleList;
import com.pw.app.ipcpro.component.device.setting.share.ActivityShare;
import com.pw.app.ipcpro.component.device.setting.tfrecord.ActivityTfRecordSetting;
import com.pw.app.ipcpro.component.device.setting.viewingangle.ActivityVisionAngle;
import com.pw.app.ipcpro.component.device.setting.volume.ActivityVolumeSetting;
import com.pw.app.ipcpro.component.device.setting.workingStatistic.ActivityDeviceStatistic;
import com.pw.sdk.android.net.cloud.QueryCloudPurchaseInformation;
import com.pw.sdk.android.ext.commonui.base.LifecycleEventObserverBase;
import com.pw.sdk.android.ext.commonui.base.PresenterAndroidBase;
import com.pw.app.ipcpro.viewholder.VhDeviceSetting;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingHorIconTitleContextArrow;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingHorIconTitleContextArrowPoint;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingHorIconTitleSwitch;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingString;
import com.pw.app.ipcpro.viewmodel.device.setting.VmDeviceSetting;
import com.pw.app.ipcpro.widget.helper.CloudDeviceHelper;
import com.pw.sdk.android.PwSdk;
import app.check.ObjectUtil;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.pwsdkmodel.model.PwDevice;
import com.pw.sdk.pwsdkmodel.model.PwModClientInfo;
import com.pw.sdk.pwsdkmodel.model.PwModCloudInfo;
import com.pw.sdk.pwsdkmodel.model.PwModDevVolInfo;
import com.pw.sdk.pwsdkmodel.model.PwModLedState;
import com.pw.sdk.pwsdkmodel.model.PwModLedStateD;
import com.pw.sdk.pwsdkmodel.model.PwModLowPowerState;
import com.pw.sdk.pwsdkmodel.model.PwModStorageLocation;
import com.pw.sdk.pwsdkmodel.model.PwModTfState;
import com.pw.sdk.pwsdkmodel.param.response.ResponseInt;
import com.pw.sdk.pwsdkmodel.param.response.ResponseObject;
import com.un.componentax.widget.SuperSwipeRefreshLayout;

import java.util.HashMap;
import java.util.Map;

/**
 * Relies on onInitView having filled vhDynamic before initDataEvent and initViewEvent run. Without
 * that, every getView returns null, so no row receives data or a click handler.
 */
public class PresenterDeviceSetting extends PresenterAndroidBase {
    /**
     * Fixed views of the screen used here: the settings container vSettings, vPullLayout, vBack,
     * vReset, vDelete and vSystemOprations, whose visibility follows modePermission.
     */
    VhDeviceSetting vh;
    /**
     * Supplies the device name, the firmware update string and the storage location live data,
     * plus refreshAll for pull-to-refresh.
     */
    VmDeviceSetting vm;

    /**
     * Gives each possible settings row an id from View.generateViewId. The ids are created once
     * per VH instance, so they stay fixed for the life of this presenter. onInitView passes them
     * to the builder, and build later resolves them against the attached list.
     */
    private static class VH {
        public int idItemRename = View.generateViewId();
        public int idItemShare = View.generateViewId();
        public int idItemOnvif = View.generateViewId();
        public int idItemSchedule = View.generateViewId();
        public int idItemBattery = View.generateViewId();
        public int idItemVisualType = View.generateViewId();
        public int idItemLightLowPower = View.generateViewId();
        public int idItemLightW = View.generateViewId();
        public int idItemLightD = View.generateViewId();
        public int idItemStateLed = View.generateViewId();
        public int idItemInfraredNightVersion = View.generateViewId();
        public int idItemVolume = View.generateViewId();
        public int idItemLangTime = View.generateViewId();
        public int idItemAlarm = View.generateViewId();
        public int idItemAlarmLocation = View.generateViewId();
        public int idItemAlarmSchedule = View.generateViewId();
        public int idItemTfInfo = View.generateViewId();
        public int idItemCameraStatistic = View.generateViewId();
        public int idItemDeviceInfo = View.generateViewId();
        public int idItemFwUpgrade = View.generateViewId();
        /**
         * Filled only by build. Before that, getView returns null for every id and
         * setViewOnClickEvent does nothing.
         */
        private Map<Integer, View> mapVh = new HashMap<>();

        /**
         * Looks up every row id, including those for rows onInitView chose not to add.
         * findViewById returns null for them and HashMap stores that null, so later lookups report
         * the row as absent. It runs right after builder.attach in onInitView, so the lookup sees
         * the rows just attached.
         */
        public void build(View v) {
            mapVh.put(idItemRename, v.findViewById(idItemRename));
            mapVh.put(idItemShare, v.findViewById(idItemShare));
            mapVh.put(idItemOnvif, v.findViewById(idItemOnvif));
            mapVh.put(idItemSchedule, v.findViewById(idItemSchedule));
            mapVh.put(idItemBattery, v.findViewById(idItemBattery));
            mapVh.put(idItemVisualType, v.findViewById(idItemVisualType));
            mapVh.put(idItemLightLowPower, v.findViewById(idItemLightLowPower));
            mapVh.put(idItemLightW, v.findViewById(idItemLightW));
            mapVh.put(idItemLightD, v.findViewById(idItemLightD));
            mapVh.put(idItemStateLed, v.findViewById(idItemStateLed));
            mapVh.put(idItemInfraredNightVersion, v.findViewById(idItemInfraredNightVersion));
            mapVh.put(idItemVolume, v.findViewById(idItemVolume));
            mapVh.put(idItemLangTime, v.findViewById(idItemLangTime));
            mapVh.put(idItemAlarm, v.findViewById(idItemAlarm));
            mapVh.put(idItemAlarmLocation, v.findViewById(idItemAlarmLocation));
            mapVh.put(idItemAlarmSchedule, v.findViewById(idItemAlarmSchedule));
            mapVh.put(idItemTfInfo, v.findViewById(idItemTfInfo));
            mapVh.put(idItemDeviceInfo, v.findViewById(idItemDeviceInfo));
            mapVh.put(idItemFwUpgrade, v.findViewById(idItemFwUpgrade));
            mapVh.put(idItemCameraStatistic, v.findViewById(idItemCameraStatistic));
        }

        /**
         * Returns null both for rows that were not added and before build has run. Every caller in
         * this class treats null as "row not shown" and returns early.
         */
        public View getView(int id) {
            return mapVh.get(id);
        }

        /**
         * Ignores ids with no view. This lets initViewEvent register handlers for rows without
         * repeating most of onInitView's capability checks; only the light rows repeat them.
         */
        public void setViewOnClickEvent(int id, View.OnClickListener listener) {
            View v = mapVh.get(id);
            if(v != null) {
                v.setOnClickListener(listener);
            }
        }
    }
    /**
     * Single row-id holder shared by onInitView, initDataEvent and initViewEvent, so all three
     * address the same generated ids.
     */
    VH vhDynamic = new VH();

    /**
     * Registers a lifecycle observer on the hosting activity that tears down the per-device state
     * once the screen is leaving for good.
     */
    @Override
    public void onBeforeInit() {
        super.onBeforeInit();

        mFragmentActivity.getLifecycle().a(new LifecycleEventObserverBase() {
            @Override
            public void onPause() {
                // Acts only on a finishing pause. A pause caused by opening a child settings
                // activity keeps the LampController and DeviceSession in place for when this
                // screen resumes.
                if(mFragmentActivity.isFinishing()) {
                    // The id is read first because DeviceSession.clear() at the end resets the
                    // session. release is called on the controller before LampController.remove
                    // drops it.
                    int deviceId = DeviceSession.getInstance().getDeviceId();
                    LampController.get(deviceId).release();
                    LampController.remove(deviceId);
                    DeviceSession.clear();
                }
            }
        });
    }

    /**
     * Builds the list in four groups, then attaches it and records the row views in vhDynamic.
     * device is null when DeviceManager2 has no entry for the id, and most capability-dependent
     * rows are then left out.
     */
    @Override
    public void onInitView() {
        super.onInitView();

        int deviceId = DeviceSession.getInstance().getDeviceId();
        int modePermission = DeviceSession.getInstance().getModePermission();
        PwDevice device = DeviceManager2.getInstance().getDevice(deviceId);

        DynamicItemBuilder builder = new DynamicItemBuilder();
        builder.addGroup();


        // First group: rename and share are added for every device.
        DynamicItemData tmpItem = new DynamicItemData();
        tmpItem.setViewType(10000);
        tmpItem.setIcon(R.drawable.vector_rename);
        tmpItem.setTitle(mFragmentActivity.getString(R.string.str_rename));
        builder.addItem(tmpItem, vhDynamic.idItemRename);

        tmpItem = new DynamicItemData();
        tmpItem.setViewType(10000);
        tmpItem.setIcon(R.drawable.vector_share);
        tmpItem.setTitle(mFragmentActivity.getString(R.string.str_share));
        builder.addItem(tmpItem, vhDynamic.idItemShare);

        // The performance statistic row is added only for low-power devices.
        if(ObjectUtil.isNotNull(device) && device.isLowPower()) {
            tmpItem = new DynamicItemData();
            tmpItem.setViewType(10000);
            tmpItem.setIcon(R.mipmap.camera_setting_statistic);
            tmpItem.setTitle(mFragmentActivity.getString(R.string.str_camera_performance));
            builder.addItem(tmpItem, vhDynamic.idItemCameraStatistic);
        }

        // ONVIF needs a modePermission other than 1 and a device that is neither low power nor 4G.
        // For example, a device that is not low power and not 4G, with modePermission 0, gets the
        // row.
        if(modePermission != 1) {
            if(ObjectUtil.isNotNull(device) && !device.isLowPower() && !device.isSupport4g()) {
                tmpItem = new DynamicItemData();
                tmpItem.setViewType(10000);
                tmpItem.setIcon(R.drawable.vector_onvif);
                tmpItem.setTitle(mFragmentActivity.getString(R.string.str_onvif));
                builder.addItem(tmpItem, vhDynamic.idItemOnvif);
            }
        }

        // The same modePermission test decides whether vSystemOprations is shown; with 1 it is
        // GONE.
        if(modePermission != 1) {
            vh.vSystemOprations.setVisibility(View.VISIBLE);
        } else {
            vh.vSystemOprations.setVisibility(View.GONE);
        }

        // Schedule and battery rows are for low-power devices only. The battery row has no arrow
        // because tapping it re-requests data in place. Even so, the battery observer makes the
        // arrow view visible with a refresh icon while loading or after a failure.
        if(ObjectUtil.isNotNull(device) && device.isLowPower()) {
            tmpItem = new DynamicItemData();
            tmpItem.setViewType(10000);
            tmpItem.setIcon(R.drawable.vector_schedule);
            tmpItem.setTitle(mFragmentActivity.getString(R.string.str_schedule));
            builder.addItem(tmpItem, vhDynamic.idItemSchedule);

            tmpItem = new DynamicItemData();
            tmpItem.setViewType(10000);
            tmpItem.setIcon(R.drawable.vector_battery);
            tmpItem.setTitle(mFragmentActivity.getString(R.string.str_battery_vol));
            tmpItem.setShowArrow(false);
            builder.addItem(tmpItem, vhDynamic.idItemBattery);
        }

        // Second group: image, light, sound and language settings.
        builder.addGroup();

        // The perspective row is left out only when modePermission is 1 and the device supports
        // fish eye. Because of short-circuit evaluation, device is read here only when
        // modePermission is 1.
        if(modePermission != 1 || !device.isSupportFishEye()) {
            tmpItem = new DynamicItemData();
            tmpItem.setViewType(10000);
            tmpItem.setIcon(R.drawable.vector_shooting_angle);
            tmpItem.setTitle(mFragmentActivity.getString(R.string.str_perspective));
            builder.addItem(tmpItem, vhDynamic.idItemVisualType);
        }


        // Adds at most one light row, chosen in this order. A low-power device with LampW gets the
        // night-vision row. Otherwise a LampW device gets the W row, and otherwise a LampD device
        // gets the D row. A low-power device without LampW gets none, even if it supports LampD.
        // initDataEvent and initViewEvent repeat this chain, so it must be changed in all three
        // places.
        if (ObjectUtil.isNotNull(device) && device.isLowPower()) {
            if(device.isSupportLampW()) {
                tmpItem = new DynamicItemData();
                tmpItem.setViewType(10000);
                tmpItem.setIcon(R.drawable.vector_lightd_setting);
                tmpItem.setTitle(mFragmentActivity.getString(R.string.str_night_vision));
                builder.addItem(tmpItem, vhDynamic.idItemLightLowPower);
            }
        } else if(ObjectUtil.isNotNull(device) && device.isSupportLampW()) {
            tmpItem = new DynamicItemData();
            tmpItem.setViewType(10000);
            tmpItem.setIcon(R.drawable.vector_lightd_setting);
            tmpItem.setTitle(mFragmentActivity.getString(R.string.str_led_control_mode));
            builder.addItem(tmpItem, vhDynamic.idItemLightW);
        } else if(ObjectUtil.isNotNull(device) && device.isSupportLampD()) {
            tmpItem = new DynamicItemData();
            tmpItem.setViewType(10000);
            tmpItem.setIcon(R.drawable.vector_lightd_setting);
            tmpItem.setTitle(mFragmentActivity.getString(R.string.str_led_control_mode));
            builder.addItem(tmpItem, vhDynamic.idItemLightD);
        }

        // The breath-light row is always added with view type 10001. Its observer and click code
        // wrap it as VhItemAppSettingHorIconTitleSwitch, not as an arrow row.
        tmpItem = new DynamicItemData();
        tmpItem.setViewType(10001);
        tmpItem.setIcon(R.drawable.vector_status_light);
        tmpItem.setTitle(mFragmentActivity.getString(R.string.str_breath_light));
        builder.addItem(tmpItem, vhDynamic.idItemStateLed);

        // The infrared row needs a device that is not low power and a non-null clientInfo. It is
        // then shown unless DeviceUtil returns the NOT_SUPPORT code for this device. The infrared
        // observer can still hide it later on state 4.
        if(ObjectUtil.isNotNull(device) && !device.isLowPower()) {
            PwModClientInfo clientInfo = UserSession.getInstance().clientInfo.d();
            if(ObjectUtil.isNotNull(clientInfo)) {
                int code = DeviceUtil.getInfraredNightMode(mFragmentActivity, deviceId);
                if(code != PwSdk.ResultCode.NOT_SUPPORT.getCode()) {
                    tmpItem = new DynamicItemData();
                    tmpItem.setViewType(10000);
                    tmpItem.setIcon(R.drawable.vector_device_setting_infared);
                    tmpItem.setTitle(mFragmentActivity.getString(R.string.str_infrared_night_version_light));
                    builder.addItem(tmpItem, vhDynamic.idItemInfraredNightVersion);
                }
            }
        }

        // Volume and language/timezone rows are added for every device.
        tmpItem = new DynamicItemData();
        tmpItem.setViewType(10000);
        tmpItem.setIcon(R.drawable.vector_volume);
        tmpItem.setTitle(mFragmentActivity.getString(R.string.str_sound_setting));
        builder.addItem(tmpItem, vhDynamic.idItemVolume);

        tmpItem = new DynamicItemData();
        tmpItem.setViewType(10000);
        tmpItem.setIcon(R.drawable.vector_lang_timezone);
        tmpItem.setTitle(mFragmentActivity.getString(R.string.str_language_and_timezone_setting));
        builder.addItem(tmpItem, vhDynamic.idItemLangTime);

        // Third group: alarm, storage and TF card rows.
        builder.addGroup();


        tmpItem = new DynamicItemData();
        tmpItem.setViewType(10000);
        tmpItem.setIcon(R.drawable.vector_alarm_setting);
        tmpItem.setTitle(mFragmentActivity.getString(R.string.str_alarm_type_setting));
        builder.addItem(tmpItem, vhDynamic.idItemAlarm);

        // The storage location and TF record-time rows are only for devices that are not low
        // power. The storage row can also be turned off through the hidden_video_store_model
        // boolean resource.
        if(ObjectUtil.isNotNull(device) && !device.isLowPower()) {
            if(!ResourceUtil.getBoolean(mFragmentActivity, R.bool.hidden_video_store_model)) {
                tmpItem = new DynamicItemData();
                tmpItem.setViewType(10000);
                tmpItem.setIcon(R.drawable.vector_storage_location);
                tmpItem.setTitle(mFragmentActivity.getString(R.string.str_video_storage_location));
                builder.addItem(tmpItem, vhDynamic.idItemAlarmLocation);
            }

            tmpItem = new DynamicItemData();
            tmpItem.setViewType(10000);
            tmpItem.setIcon(R.drawable.vector_tf_recording_setting);
            tmpItem.setTitle(mFragmentActivity.getString(R.string.str_setting_record_time));
            builder.addItem(tmpItem, vhDynamic.idItemAlarmSchedule);
        }

        // The TF card information row is added for every device; its click handler checks for a
        // card before opening the screen.
        tmpItem = new DynamicItemData();
        tmpItem.setViewType(10000);
        tmpItem.setIcon(R.drawable.vector_tf_info);
        tmpItem.setTitle(mFragmentActivity.getString(R.string.str_micro_sd_card_information));
        builder.addItem(tmpItem, vhDynamic.idItemTfInfo);

        // Fourth group: device information and firmware upgrade.
        builder.addGroup();


        tmpItem = new DynamicItemData();
        tmpItem.setViewType(10000);
        tmpItem.setIcon(R.drawable.vector_device_info);
        tmpItem.setTitle(mFragmentActivity.getString(R.string.str_camera_information));
        builder.addItem(tmpItem, vhDynamic.idItemDeviceInfo);

        tmpItem = new DynamicItemData();
        // Firmware row uses view type 10002. Its observer wraps it as
        // VhItemAppSettingHorIconTitleContextArrowPoint to show a marker when an update string is
        // present.
        tmpItem.setViewType(10002);
        tmpItem.setIcon(R.drawable.vector_update_fireware);
        tmpItem.setTitle(mFragmentActivity.getString(R.string.str_firmware_upgrade));
        builder.addItem(tmpItem, vhDynamic.idItemFwUpgrade);

        // The adapter is set before attach, and vhDynamic.build must follow attach so that the
        // generated ids resolve to the attached rows.
        builder.setAdapter(new AdapterDynamicItem(mFragmentActivity));
        builder.attach(vh.vSettings);
        vhDynamic.build(vh.vSettings);


        vh.vPullLayout.setTargetScrollWithLayout(false);
    }

    /**
     * Connects each row to its data source. The device and lampCommands are read once here to pick
     * the light observer, while several observers re-read the device at each change. Because every
     * binder first fetches its row and returns on null, a source may be observed even when its row
     * was not added, such as battery on a device that is not low power.
     */
    @Override
    public void initDataEvent(LifecycleOwner lifecycleOwner) {

        int deviceId = DeviceSession.getInstance().getDeviceId();
        PwDevice device = DeviceManager2.getInstance().getDevice(deviceId);
        // Per-device command holder whose battery, visualType, lightLowPower, ledState, volumeInfo
        // and infraredNight results drive the rows below. It stays in use until the onPause
        // observer from onBeforeInit releases it.
        LampCommands lampCommands = LampController.get(deviceId);

        //rename
        vm.liveDataDeviceName.observe(lifecycleOwner, new ValueObserver<String>() {
            // Writes the device name into the rename row's content text. A successful rename
            // dialog feeds the same live data.
            @Override
            public void onChangeWithCheck(String s) {

                View v = vhDynamic.getView(vhDynamic.idItemRename);
                if(v == null) {
                    return;
                }

                VhItemAppSettingHorIconTitleContextArrow vhRet = new VhItemAppSettingHorIconTitleContextArrow(v);
                vhRet.vContent.setText(s);

            }
        });


        //battery
        // command state: 1 running, 2 failed, 3 success, 4 none
        lampCommands.battery.observe(lifecycleOwner, new ValueObserver<CommandResult<ResponseObject>>() {
            // Shows the battery level, or a loading or failed indicator, on the battery row's
            // arrow view.
            @Override
            public void onChangeWithCheck(CommandResult<ResponseObject> commandResult) {

                View v = vhDynamic.getView(vhDynamic.idItemBattery);
                if(v == null) {
                    return;
                }

                VhItemAppSettingHorIconTitleContextArrow viewHolderRet = new VhItemAppSettingHorIconTitleContextArrow(v);

                // States without a case, such as 4, leave the row unchanged.
                switch (commandResult.getState()) {
                    // On failure the arrow view is made visible with a static refresh icon. Its
                    // animation is cleared so a spinner started in state 1 stops.
                    case 2:
					viewHolderRet.vArrow.setVisibility(View.VISIBLE);
					viewHolderRet.vArrow.clearAnimation();
					viewHolderRet.vArrow.setImageResource(R.drawable.vector_refresh);
					break;
                    // Charging wins over the percentage: a charging flag above 0 shows the
                    // charging text. Otherwise a value such as 85 is shown as "85%", since %% is
                    // String.format's escape for a literal percent sign. The arrow is then hidden.
                    case 3:
                        PwModLowPowerState modLowPowerState = (PwModLowPowerState) commandResult.getData().getResponseObject0();
                        int percent = modLowPowerState.getBatteryPersent();
                        if(modLowPowerState.getBatteryIsCharging() > 0) {
                            viewHolderRet.vContent.setText(R.string.str_charging);
                        } else {
                            viewHolderRet.vContent.setText(String.format("%d%%", percent));
                        }

						viewHolderRet.vArrow.clearAnimation();
						viewHolderRet.vArrow.setVisibility(View.GONE);
						break;
                    // A new rotate animation is created each time. The refresh icon is set before
                    // starting, so the spinning image is the refresh icon.
                    case 1:

                        viewHolderRet.vArrow.setVisibility(View.VISIBLE);
                        Animation rotate = AnimationUtil.createRotate();
                        viewHolderRet.vArrow.setImageResource(R.drawable.vector_refresh);
                        viewHolderRet.vArrow.startAnimation(rotate);

                        break;
                }
            }
        });

        //visual type
        lampCommands.visualType.observe(lifecycleOwner, new ValueObserver<CommandResult<ResponseInt>>() {
            // Re-reads the device on each change so the text follows the current device's fish-eye
            // flag. With no device, the row is left as it is.
            @Override
            public void onChangeWithCheck(CommandResult<ResponseInt> commandResult) {

                View v = vhDynamic.getView(vhDynamic.idItemVisualType);
                if(v == null) {
                    return;
                }

                int deviceId = DeviceSession.getInstance().getDeviceId();
                PwDevice device = DeviceManager2.getInstance().getDevice(deviceId);
                if(device == null) {
                    return;
                }

                VhItemAppSettingHorIconTitleContextArrow viewHolderRet = new VhItemAppSettingHorIconTitleContextArrow(v);

                switch (commandResult.getState()) {
					// Unlike the battery row, the arrow's visibility is not touched here; only its
					// animation and icon change.
					case 2:
					viewHolderRet.vArrow.clearAnimation();
					viewHolderRet.vArrow.setImageResource(R.drawable.vector_refresh);
					break;
                    // The int from the response goes through VisualAngleText's fish-eye or normal
                    // table to a string resource id, which ResourceUtil turns into text. The arrow
                    // goes back to the right-arrow icon.
                    case 3:


                        int type = commandResult.getData().getResponseInt0();
                        int text;

                        if (device.isSupportFishEye()) {
                            text = VisualAngleText.getFishEyeText(type);
                        } else {
                            text = VisualAngleText.getNormalText(type);
                        }

                        viewHolderRet.vContent.setText(ResourceUtil.getString(mFragmentActivity, text));

                        viewHolderRet.vArrow.clearAnimation();
						viewHolderRet.vArrow.setImageResource(R.drawable.vector_arrow_right);
						break;
                    // Spins the refresh icon while the request is in state 1.
                    case 1:

                        Animation rotate = AnimationUtil.createRotate();
                        viewHolderRet.vArrow.setImageResource(R.drawable.vector_refresh);
                        viewHolderRet.vArrow.startAnimation(rotate);

                        break;
                }
            }
        });

        //light low power
        if(ObjectUtil.isNotNull(device) && device.isLowPower()) {
            lampCommands.lightLowPower.observe(lifecycleOwner, new ValueObserver<CommandResult<ResponseInt>>() {
                // Maps the low-power light mode int to text through LightLowPowerText and restores
                // the arrow icon.
                @Override
                public void onChangeWithCheck(CommandResult<ResponseInt> commandResult) {

                    View v = vhDynamic.getView(vhDynamic.idItemLightLowPower);
                    if(v == null) {
                        return;
                    }

                    int deviceId = DeviceSession.getInstance().getDeviceId();
                    PwDevice device = DeviceManager2.getInstance().getDevice(deviceId);
                    if(device == null) {
                        return;
                    }

                    VhItemAppSettingHorIconTitleContextArrow viewHolderRet = new VhItemAppSettingHorIconTitleContextArrow(v);

                    switch (commandResult.getState()) {
                        case 2:
                            viewHolderRet.vArrow.clearAnimation();
                            viewHolderRet.vArrow.setImageResource(R.drawable.vector_refresh);
                            break;
                        case 3:

                            int type = commandResult.getData().getResponseInt0();

                            viewHolderRet.vContent.setText(LightLowPowerText.getText(type));


                        viewHolderRet.vArrow.clearAnimation();
						viewHolderRet.vArrow.setImageResource(R.drawable.vector_arrow_right);
						break;
                        case 1:

                            Animation rotate = AnimationUtil.createRotate();
                            viewHolderRet.vArrow.setImageResource(R.drawable.vector_refresh);
                            viewHolderRet.vArrow.startAnimation(rotate);

                            break;
                    }
                }
            });
        } else if(ObjectUtil.isNotNull(device) && device.isSupportLampW()) {
            // Shows the LED mode and brightness of LampW devices on the W light row.
            lampCommands.ledState.observe(lifecycleOwner, new ValueObserver<CommandResult<ResponseObject>>() {
                @Override
                public void onChangeWithCheck(CommandResult<ResponseObject> commandResult) {
                    View v = vhDynamic.getView(vhDynamic.idItemLightW);
                    if(v == null) {
                        return;
                    }

                    int deviceId = DeviceSession.getInstance().getDeviceId();
                    PwDevice device = DeviceManager2.getInstance().getDevice(deviceId);
                    if(device == null) {
                        return;
                    }

                    VhItemAppSettingHorIconTitleContextArrow viewHolderRet = new VhItemAppSettingHorIconTitleContextArrow(v);

                    switch (commandResult.getState()) {
                        case 2:
                            viewHolderRet.vArrow.clearAnimation();
                            viewHolderRet.vArrow.setImageResource(R.drawable.vector_refresh);
                            break;
                        case 3:

                            // If the data is missing or is not a PwModLedState, the exception is
                            // printed and the previous text stays. The arrow is still reset below.
                            try {
                            PwModLedState ledState = (PwModLedState) commandResult.getData().getResponseObject0();

                            viewHolderRet.vContent.setText(LedModeText.getText(ledState.getmMode(), ledState.getmBright()));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            viewHolderRet.vArrow.clearAnimation();
                            viewHolderRet.vArrow.setImageResource(R.drawable.vector_arrow_right);

                            break;
                        case 1:

                            Animation rotate = AnimationUtil.createRotate();
                            viewHolderRet.vArrow.setImageResource(R.drawable.vector_refresh);
                            viewHolderRet.vArrow.startAnimation(rotate);

                            break;
                    }
                }
            });
        } else if(ObjectUtil.isNotNull(device) && device.isSupportLampD()) {

            // LampD state comes from DeviceSession.ledStateD, not from LampController. This row
            // therefore shows no running or failed state; only its mode text changes.
            DeviceSession.getInstance().ledStateD.observe(lifecycleOwner, new ValueObserver<PwModLedStateD>() {

                @Override
                public void onChangeWithCheck(PwModLedStateD ledStateD) {
                    View v = vhDynamic.getView(vhDynamic.idItemLightD);
                    if(v == null) {
                        return;
                    }

                    VhItemAppSettingHorIconTitleContextArrow viewHolderRet = new VhItemAppSettingHorIconTitleContextArrow(v);

                    // Modes 0 to 3 map to the induction, timer, on and off texts. Any other mode
                    // leaves the previous text in place.
                    switch (ledStateD.getmMode()) {
                        case 0:
                            viewHolderRet.vContent.setText(mFragmentActivity.getString(R.string.str_ipc_led_ctrl_mode_induction));
                            break;
                        case 1:
                            viewHolderRet.vContent.setText(mFragmentActivity.getString(R.string.str_light_timer_mode));
                            break;
                        case 2:
                            viewHolderRet.vContent.setText(mFragmentActivity.getString(R.string.str_on));
                            break;
                        case 3:
                            viewHolderRet.vContent.setText(mFragmentActivity.getString(R.string.str_off));
                            break;
                    }
                }
            });
        }

        //state led switch
        lampCommands.volumeInfo.observe(lifecycleOwner, new ValueObserver<CommandResult<ResponseObject>>() {
            // The breath-light switch is fed from the volume info result because the breath-light
            // flag is a field of PwModDevVolInfo. The switch listener in initViewEvent sends this
            // same object type back to the device.
            @Override
            public void onChangeWithCheck(CommandResult<ResponseObject> commandResult) {

                View v = vhDynamic.getView(vhDynamic.idItemStateLed);
                if(v == null) {
                    return;
                }

                VhItemAppSettingHorIconTitleSwitch viewHolderRet = new VhItemAppSettingHorIconTitleSwitch(v);

                switch (commandResult.getState()) {
					// On failure the switch is hidden and the progress view is shown with its
					// animation cleared. Tapping the row in this state re-issues request 2003 (see
					// initViewEvent).
					case 2:

					viewHolderRet.vSwitch.setVisibility(View.INVISIBLE);
					viewHolderRet.vProgress.setVisibility(View.VISIBLE);
					viewHolderRet.vProgress.clearAnimation();

					break;
                    // A success whose data is missing or is not a PwModDevVolInfo is shown exactly
                    // like a failure.
                    case 3:

                        PwModDevVolInfo modDevVolInfo = null;
                        try {
                            modDevVolInfo = (PwModDevVolInfo) commandResult.getData().getResponseObject0();
                        } catch (Exception e) {}

                        if (modDevVolInfo == null) {
                            viewHolderRet.vSwitch.setVisibility(View.INVISIBLE);
							viewHolderRet.vProgress.setVisibility(View.VISIBLE);
							viewHolderRet.vProgress.clearAnimation();
                        } else {
                            viewHolderRet.vSwitch.setVisibility(View.VISIBLE);
							viewHolderRet.vProgress.setVisibility(View.INVISIBLE);
							viewHolderRet.vProgress.clearAnimation();
                            // Sets the switch through setCheckedNoWatch, the counterpart of the
                            // listener registered with setOnCheckedChangeListenerNoWatch in
                            // initViewEvent.
                            viewHolderRet.vSwitch.setCheckedNoWatch(modDevVolInfo.isBreathLightOn());
                        }

                        break;
                    // While loading, the switch is replaced by a spinning progress view.
                    case 1:
                        viewHolderRet.vSwitch.setVisibility(View.INVISIBLE);
                        viewHolderRet.vProgress.setVisibility(View.VISIBLE);
                        Animation rotate = AnimationUtil.createRotate();
                        viewHolderRet.vProgress.startAnimation(rotate);
                        break;
                }
            }
        });

        // infrared night version
        lampCommands.infraredNight.observe(lifecycleOwner, new ValueObserver<CommandResult<ResponseInt>>() {
            // Shows the infrared night mode text and can hide the row entirely.
            @Override
            public void onChangeWithCheck(CommandResult<ResponseInt> commandResult) {
                View v = vhDynamic.getView(vhDynamic.idItemInfraredNightVersion);
                if(v == null) {
                    return;
                }

                int deviceId = DeviceSession.getInstance().getDeviceId();
                PwDevice device = DeviceManager2.getInstance().getDevice(deviceId);
                if(device == null) {
                    return;
                }

                VhItemAppSettingHorIconTitleContextArrow viewHolderRet = new VhItemAppSettingHorIconTitleContextArrow(v);

                switch (commandResult.getState()) {
                    // State 4 hides the whole row. No later state makes it visible again, because
                    // the other cases only change the content and arrow views.
                    case 4:
                        v.setVisibility(View.GONE);
                        break;
					case 2:
					viewHolderRet.vArrow.clearAnimation();
					viewHolderRet.vArrow.setImageResource(R.drawable.vector_refresh);
					break;
                    // Maps the returned mode int to text through InfraredNightText.
                    case 3:

                        int type = commandResult.getData().getResponseInt0();
                        viewHolderRet.vContent.setText(InfraredNightText.getText(type));
                        viewHolderRet.vArrow.clearAnimation();
						viewHolderRet.vArrow.setImageResource(R.drawable.vector_arrow_right);
						break;
                    case 1:

                        Animation rotate = AnimationUtil.createRotate();
                        viewHolderRet.vArrow.setImageResource(R.drawable.vector_refresh);
                        viewHolderRet.vArrow.startAnimation(rotate);

                        break;
                }
            }
        });

        //storage location
        vm.storageLocation.observe(lifecycleOwner, new Observer<PwModStorageLocation>() {
            // Uses a plain Observer, so a null location is checked here and ignored.
            @Override
            public void onChanged(PwModStorageLocation modStorageLocation) {
                if(modStorageLocation == null) {
                    return;
                }

                View v = vhDynamic.getView(vhDynamic.idItemAlarmLocation);
                if(v == null) {
                    return;
                }

                VhItemAppSettingString viewHolderRet = new VhItemAppSettingString(v);
                // StorageLocationText maps the device's storage location code to a string
                // resource. A result of zero or less is shown as empty text.
                int resId = StorageLocationText.getTextRes(modStorageLocation.getmStorageLocation());
                if (resId > 0) {
                    viewHolderRet.vContent.setText(resId);
                } else {
                    viewHolderRet.vContent.setText("");
                }

            }
        });

        //upgrade
        vm.liveDataFirewareVer.observe(lifecycleOwner, new ValueObserver<String>() {
            // An empty string shows the newest-firmware text and hides the point marker. Any
            // non-empty value shows the new-firmware text and the marker. The upgrade click
            // handler uses the same string to decide whether to start.
            @Override
            public void onChangeWithCheck(String s) {
                View v = vhDynamic.getView(vhDynamic.idItemFwUpgrade);
                if(v == null) {
                    return;
                }

                VhItemAppSettingHorIconTitleContextArrowPoint viewHolderRet = new VhItemAppSettingHorIconTitleContextArrowPoint(v);

                if(s.isEmpty()) {
                    viewHolderRet.vContent.setText(R.string.str_newest_firmware);
                    viewHolderRet.vPoint.setVisibility(View.GONE);
                } else {
                    viewHolderRet.vContent.setText(R.string.str_find_new_firmware);
                    viewHolderRet.vPoint.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Wires clicks for the fixed buttons and the rows. Several handlers show LoadingDialog and run
     * the SDK call through ThreadExeUtil.execGlobal under a task name, closing the dialog when the
     * call returns. device is read once here only for the light-row chain.
     */
    @Override
    public void initViewEvent() {

        int deviceId = DeviceSession.getInstance().getDeviceId();
        PwDevice device = DeviceManager2.getInstance().getDevice(deviceId);

        vh.vBack.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                mFragmentActivity.finish();
            }
        });

        // refreshAll is triggered and the pull spinner is stopped right away, without waiting for
        // its results. The rows update as their live data changes.
        vh.vPullLayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                vm.refreshAll();
                vh.vPullLayout.setRefreshing(false);
            }

            @Override
            public void onPullDistance(int distance) {

            }

            @Override
            public void onPullEnable(boolean enable) {

            }
        });

        // Opens the rename dialog.
        vhDynamic.setViewOnClickEvent(vhDynamic.idItemRename, new ThrottleClickEventAbstract() {

            // Kept per listener so a tap while the dialog is still visible is ignored instead of
            // opening a second dialog.
            private DialogRename mDialogRename;

            @Override
            public void onThrottleClick(View v) {

                if(mDialogRename != null && mDialogRename.isVisible()) {
                    return;
                }

                mDialogRename = DialogRename.newInstance()
                        .setOnResult(new RenameResultListener() {
                            @Override
                            public void onResult(String deviceName) {
                                // Passes the new name to vm.liveDataDeviceName, whose observer in
                                // initDataEvent writes it into this row.
                                vm.liveDataDeviceName.h(deviceName);
                            }
                        });
                mDialogRename.show(mFragmentActivity);
            }
        });

        // Rows that only open a child screen pass the activity class to ActivityNavigator.start.
        // DeviceSession keeps the device meanwhile, since onPause clears it only when finishing.
        vhDynamic.setViewOnClickEvent(vhDynamic.idItemShare, new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                ActivityNavigator.start(mFragmentActivity, ActivityShare.class);
            }
        });

        vhDynamic.setViewOnClickEvent(vhDynamic.idItemOnvif, new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                ActivityNavigator.start(mFragmentActivity, ActivityOnvif.class);
            }
        });

        vhDynamic.setViewOnClickEvent(vhDynamic.idItemSchedule, new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                ActivityNavigator.start(mFragmentActivity, ActivityScheduleList.class);
            }
        });

        // Re-requests battery data with request 2002 unless the current result is in state 1. A
        // missing result or a failed cast leaves commandResult null, which also sends the request.
        // For example, state 2 after a failure sends it, and state 1 while loading ignores the
        // tap.
        vhDynamic.setViewOnClickEvent(vhDynamic.idItemBattery, new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                int deviceId = DeviceSession.getInstance().getDeviceId();
                CommandResult<ResponseObject> commandResult = null;

                try {
                    commandResult = (CommandResult<ResponseObject>) LampController.get(deviceId).battery.d();
                } catch (Exception e) {}

                // request again unless a request is already running
                if(commandResult == null || commandResult.getState() != 1) {
                    LampController.get(deviceId).request(2002);
                }
            }
        });

        vhDynamic.setViewOnClickEvent(vhDynamic.idItemVisualType, new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                ActivityNavigator.start(mFragmentActivity, ActivityVisionAngle.class);
            }
        });

        // Repeats onInitView's light-row chain so the handler goes to the row that was actually
        // added.
        if(ObjectUtil.isNotNull(device) && device.isLowPower()) {
            if(device.isSupportLampW()) {
                vhDynamic.setViewOnClickEvent(vhDynamic.idItemLightLowPower, new ThrottleClickEventAbstract() {
                    @Override
                    public void onThrottleClick(View v) {
                        ActivityNavigator.start(mFragmentActivity, ActivityLightSettingLowPower.class);
                    }
                });
            }
        } else if(ObjectUtil.isNotNull(device) && device.isSupportLampW()) {

            vhDynamic.setViewOnClickEvent(vhDynamic.idItemLightW, new ThrottleClickEventAbstract() {
                @Override
                public void onThrottleClick(View v) {
                    ActivityNavigator.start(mFragmentActivity, ActivityLightSetting.class);
                }
            });
        } else if(ObjectUtil.isNotNull(device) && device.isSupportLampD()) {

            vhDynamic.setViewOnClickEvent(vhDynamic.idItemLightD, new ThrottleClickEventAbstract() {
                @Override
                public void onThrottleClick(View v) {
                    ActivityNavigator.start(mFragmentActivity, ActivityLightSettingD.class);
                }
            });
        }

        // The row view is fetched directly because it needs both a row click handler and a switch
        // listener. All of this is skipped when the row is absent.
        final View vStateLed = vhDynamic.getView(vhDynamic.idItemStateLed);
        if(vStateLed != null) {
            vStateLed.setOnClickListener(new ThrottleClickEventAbstract() {
                @Override
                public void onThrottleClick(View v) {
                    int deviceId = DeviceSession.getInstance().getDeviceId();
                    CommandResult<ResponseObject> commandResult = null;

                    try {
                        commandResult = (CommandResult<ResponseObject>) LampController.get(deviceId).volumeInfo.d();
                    } catch (Exception e) {}

                    // With no result at all the tap does nothing.
                    if(commandResult == null) {
                        return;
                    }

                    // Only a failed result (state 2) is retried, with request 2003. A running or
                    // successful result makes the row tap do nothing.
                    if(commandResult.getState() == 2) {
                        LampController.get(deviceId).request(2003);
                    }
                }
            });

            VhItemAppSettingHorIconTitleSwitch viewHolderRet = new VhItemAppSettingHorIconTitleSwitch(vStateLed);
            // Sends the new breath-light flag to the device when the user flips the switch. It
            // uses currentDeviceId captured at toggle time, so a later session change does not
            // redirect the call.
            viewHolderRet.vSwitch.setOnCheckedChangeListenerNoWatch((CompoundButton.OnCheckedChangeListener)
                    (buttonView, isChecked) -> {
                        int currentDeviceId = DeviceSession.getInstance().getDeviceId();

                        boolean needUpdate = false;

                        // Starts from the last volume info result when it can be read. If any step
                        // fails, a new PwModDevVolInfo is created with only the breath-light flag
                        // set, and the update is always sent.
                        PwModDevVolInfo modDevVolInfo = null;
                        try {
                            LampCommands lampCommands = LampController.get(currentDeviceId);
                            modDevVolInfo = (PwModDevVolInfo) ((ResponseObject) lampCommands.volumeInfo.d().getData()).getResponseObject0();
                        } catch (Exception e) {}

                        if ( modDevVolInfo == null) {
                            modDevVolInfo = new PwModDevVolInfo();
                            modDevVolInfo.setBreathLight(isChecked);
                            needUpdate = true;
                        } else {
                            // Sends only when the flag differs. For example, stored on and
                            // switched off sets the flag to false and sends it, while stored off
                            // and switched off returns with no SDK call.
                            if(modDevVolInfo.isBreathLightOn() != isChecked) {
                                modDevVolInfo.setBreathLight(isChecked);
                                needUpdate = true;
                            }
                        }

                        if(!needUpdate) {
                            return;
                        }


                        // The loading dialog is shown on the calling thread before the background
                        // task starts.
                        LoadingDialog.getInstance().show(mFragmentActivity);

                        // Copied to a final local so the Runnable below can capture it.
                        final PwModDevVolInfo finalModDevVolInfo = modDevVolInfo;

                        ThreadExeUtil.execGlobal("SetVolumeInfo", new Runnable() {
                            @Override
                            public void run() {

                                // Blocking SDK call made off the calling thread on the global
                                // executor.
                                boolean ret = PwSdk.PwModuleDevice.setVolumeInfo(currentDeviceId, finalModDevVolInfo);

                                LoadingDialog.getInstance().close();

                                if(ret) {
                                    ToastUtil.show(mFragmentActivity, R.string.str_success);
                                } else {
                                    // On failure the flag on the same object is set back to the
                                    // pre-toggle value, refresh is called on the device's
                                    // volumeInfo, and a failure toast is shown.
                                    finalModDevVolInfo.setBreathLight(!isChecked);
                                    LampController.get(currentDeviceId).volumeInfo.refresh();
                                    ToastUtil.show(mFragmentActivity, R.string.str_failed);
                                }
                            }
                        });
                    });
        }

        // The infrared row's handler is registered even when that row was not added;
        // setViewOnClickEvent then ignores it.
        vhDynamic.setViewOnClickEvent(vhDynamic.idItemInfraredNightVersion, new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {

                ActivityNavigator.start(mFragmentActivity, ActivityInfraredNightSetting.class);
            }
        });

        vhDynamic.setViewOnClickEvent(vhDynamic.idItemVolume, new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                ActivityNavigator.start(mFragmentActivity, ActivityVolumeSetting.class);
            }
        });

        vhDynamic.setViewOnClickEvent(vhDynamic.idItemLangTime, new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                ActivityNavigator.start(mFragmentActivity, ActivityLangTimezone.class);
            }
        });

        vhDynamic.setViewOnClickEvent(vhDynamic.idItemAlarm, new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {

                ActivityNavigator.start(mFragmentActivity, ActivityAlarmSetting.class);
            }
        });

        // Fetches cloud order info with getCloudOrderTryCache before opening DialogStorageSelect.
        // The loading dialog closes before the result is checked, and a non-success response ends
        // the task with nothing else shown.
        vhDynamic.setViewOnClickEvent(vhDynamic.idItemAlarmLocation, new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {

                LoadingDialog.getInstance().show(mFragmentActivity);

                ThreadExeUtil.execGlobal("GetAlarmLoc", new Runnable() {
                    @Override
                    public void run() {

                        int deviceId = DeviceSession.getInstance().getDeviceId();

                        ResponseObject responseObject = PwSdk.PwModuleDevice.getCloudOrderTryCache(deviceId);

                        LoadingDialog.getInstance().close();

                        if(!responseObject.isSuc()) {
                            return;
                        }

                        // The cloud info from the first response slot is handed to the storage
                        // selection dialog.
                        PwModCloudInfo cloudInfo = (PwModCloudInfo) responseObject.getResponseObject0();

                        DialogStorageSelect.getInstance()
                                .setCloudData(cloudInfo)
                                .show(mFragmentActivity);
                    }
                });

            }
        });

        // Checks the TF card before opening the record-time settings. A null state toasts failure,
        // and any status other than 1 toasts that no SD card was detected. Only status 1 opens
        // ActivityTfRecordSetting.
        vhDynamic.setViewOnClickEvent(vhDynamic.idItemAlarmSchedule, new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {

                LoadingDialog.getInstance().show(mFragmentActivity);
                ThreadExeUtil.execGlobal("GetAlarmSchedule", new Runnable() {
                    @Override
                    public void run() {
                        int deviceId = DeviceSession.getInstance().getDeviceId();
                        PwModTfState tfState = PwSdk.PwModuleDevice.getTfState(deviceId);

                        LoadingDialog.getInstance().close();
                        if (ObjectUtil.isNull(tfState)) {
                            ToastUtil.show(mFragmentActivity, R.string.str_failed);
                            return;
                        }

                        if(tfState.getmStatus() != 1) {
                            ToastUtil.show(mFragmentActivity, R.string.str_no_sd_card_detected);
                            return;
                        }

                        ActivityNavigator.start(mFragmentActivity, ActivityTfRecordSetting.class);
                    }
                });

            }
        });

        // Same TF card checks as the record-time row; only status 1 opens ActivityTfInfo.
        vhDynamic.setViewOnClickEvent(vhDynamic.idItemTfInfo, new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {

                LoadingDialog.getInstance().show(mFragmentActivity);
                ThreadExeUtil.execGlobal("GetTfInfo", new Runnable() {
                    @Override
                    public void run() {
                        int deviceId = DeviceSession.getInstance().getDeviceId();
                        PwModTfState tfState = PwSdk.PwModuleDevice.getTfState(deviceId);

                        LoadingDialog.getInstance().close();
                        if (ObjectUtil.isNull(tfState)) {
                            ToastUtil.show(mFragmentActivity, R.string.str_failed);
                            return;
                        }

                        if(tfState.getmStatus() != 1) {
                            ToastUtil.show(mFragmentActivity, R.string.str_no_sd_card_detected);
                            return;
                        }

                        ActivityNavigator.start(mFragmentActivity, ActivityTfInfo.class);
                    }
                });
            }
        });

        vhDynamic.setViewOnClickEvent(vhDynamic.idItemCameraStatistic, new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                ActivityNavigator.start(mFragmentActivity, ActivityDeviceStatistic.class);
            }
        });

        vhDynamic.setViewOnClickEvent(vhDynamic.idItemDeviceInfo, new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                ActivityNavigator.start(mFragmentActivity, ActivityDeviceInfo.class);
            }
        });

        // Starts a firmware upgrade only when the device exists and liveDataFirewareVer holds a
        // non-empty string, the same condition under which the row shows the new-firmware text.
        vhDynamic.setViewOnClickEvent(vhDynamic.idItemFwUpgrade, new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {

                int deviceId = DeviceSession.getInstance().getDeviceId();
                PwDevice device = DeviceManager2.getInstance().getDevice(deviceId);
                if(ObjectUtil.isNull(device)) {
                    return;
                }

                String fwVer = vm.liveDataFirewareVer.d();
                if(fwVer == null || fwVer.isEmpty()) {
                    return;
                }

                // Low-power devices also need enough battery. Request 2002 is issued and the
                // battery result is read at once; any failure while reading leaves
                // modLowPowerState null.
                if(device.isLowPower()) {

                    PwModLowPowerState modLowPowerState = null;
                    try {
                        LampController.get(deviceId).request(2002);

                        ResponseObject responseObject = (ResponseObject) LampController.get(deviceId).battery.d()
                                .getData();

                        modLowPowerState = (PwModLowPowerState) responseObject
                                .getResponseObject0();

                    } catch (Exception e) {}

                    // The check passes when the charging flag is non-zero or the percentage is at
                    // least 30. For example, not charging at 25% enters this branch, while
                    // charging at 10% skips it and goes on to the upgrade.
                    if(modLowPowerState == null ||
                            (modLowPowerState.getBatteryIsCharging() == 0
                            && modLowPowerState.getBatteryPersent() < 30)) {
                        // On this branch the code waits one second and reads the battery result
                        // again. It toasts the keep-power message if the result is still missing
                        // or under 30, and then returns in every case. So this tap never starts
                        // the upgrade: 25% followed by 40% ends with no toast and no upgrade.
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }

                        ResponseObject responseObject = (ResponseObject) LampController.get(deviceId).battery.d()
                                .getData();

                        modLowPowerState = (PwModLowPowerState) responseObject
                                .getResponseObject0();
                        if(modLowPowerState == null || modLowPowerState.getBatteryPersent() < 30) {
                            ToastUtil.show(mFragmentActivity, R.string.str_keep_power_to_upgrade);
                        }
                        return;
                    }
                }

                // The firmware string is read again just before starting and must still be
                // non-empty.
                String verStr = vm.liveDataFirewareVer.d();
                if(TextUtils.isEmpty(verStr)) {
                    return;
                }

                // On a true result the pending update is cleared for the device, the start time is
                // saved in UpgradeRecord, and the screen finishes. That finish also triggers the
                // teardown in onPause. A false result only toasts failure.
                if(PwSdkManager.getInstance().startFwUpgrade(deviceId)) {
                    PwSdk.PwModuleDevice.clearUpdate(deviceId);
                    UpgradeRecord.getInstance()
                            .saveUpgradeTime(deviceId, System.currentTimeMillis());
                    mFragmentActivity.finish();
                } else {
                    ToastUtil.show(mFragmentActivity, R.string.str_failed);
                }
            }
        });

        // Asks for confirmation, then calls rebootDevice on a background thread and posts the
        // outcome with runOnUiThread. Success finishes the screen and failure toasts. No loading
        // dialog is shown for this action.
        vh.vReset.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {

                ConfirmDialog.getInstance()
                        .setContentText(mFragmentActivity.getResources().getString(R.string.str_reboot_camera_tip))
                        .setOnConfirmEvent(new ThrottleClickEventAbstract() {
                            @Override
                            public void onThrottleClick(View v) {
                                // The device id is read when the user confirms and captured by the
                                // background task.
                                int deviceId = DeviceSession.getInstance().getDeviceId();
                                ThreadExeUtil.execGlobal("RebootDevice", new Runnable() {
                                    @Override
                                    public void run() {
                                        boolean isRestart = PwSdk.PwModuleDevice.rebootDevice(deviceId);
                                        mFragmentActivity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                if(isRestart) {
                                                    mFragmentActivity.finish();
                                                } else {
                                                    ToastUtil.show(mFragmentActivity, R.string.str_failed);
                                                }
                                            }
                                        });
                                    }
                                });
                            }
                        })
                        .show(mFragmentActivity);
            }
        });

        // Asks for confirmation, then unbinds the device in the background under a loading dialog.
        vh.vDelete.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {

                ConfirmDialog.getInstance()
                        .setContentText(mFragmentActivity.getResources().getString(R.string.str_continue_to_unbind_the_camera))
                        .setOnConfirmEvent(new ThrottleClickEventAbstract() {
                            @Override
                            public void onThrottleClick(View v2) {

                                LoadingDialog.getInstance().show(mFragmentActivity);

                                ThreadExeUtil.execGlobal("DelDevice", new Runnable() {
                                    @Override
                                    public void run() {

                                        // pwDevice is read before deleteDevice and the local
                                        // removals because its MAC and 4G flag are still needed
                                        // after DeviceManager2 drops the device.
                                        int deviceId = DeviceSession.getInstance().getDeviceId();
                                        PwDevice pwDevice = DeviceManager2.getInstance().getDevice(deviceId);

                                        boolean ret = PwSdk.PwModuleDevice.deleteDevice(deviceId);

                                        // Local cleanup runs only after the SDK reports success.
                                        // First, the preference key built from the account and
                                        // device id is removed when a clientInfo is available.
                                        if(ret) {
                                            PwModClientInfo clientInfo = UserSession.getInstance().clientInfo.d();
                                            if(ObjectUtil.isNotNull(clientInfo)) {
                                                String account = clientInfo.getAccount();
                                                PreferenceUtil.remove(PrefKeyUtil.getDeviceKey(mFragmentActivity
                                                        , account, deviceId));
                                            }

                                            // 4G devices also keep cache and state entries keyed
                                            // by MAC. Both maps are cleared directly, and both
                                            // remove4g helpers are called.
                                            if (ObjectUtil.isNotNull(pwDevice) && pwDevice.isSupport4g()) {
                                                DeviceManager2.getInstance().cache4gByMac.remove(pwDevice.getMac());
                                                DeviceManager2.getInstance().state4gByMac.remove(pwDevice.getMac());
                                                DeviceManager2.getInstance().remove4gCache(pwDevice.getMac());
                                                DeviceManager2.getInstance().remove4gState(pwDevice.getMac());
                                            }
                                            // The device is then dropped from DeviceManager2 and
                                            // from CloudDeviceHelper.
                                            DeviceManager2.getInstance().removeDevice(deviceId);
                                            CloudDeviceHelper.getInstance().removeDevice(deviceId, mFragmentActivity);

                                            // Deletes the cloud purchase record for this device,
                                            // identified by device id, user id and MAC, before
                                            // finishing the screen.
                                            QueryCloudPurchaseInformation.deleteCloudPurchase(mFragmentActivity, deviceId, clientInfo.getUserId(), pwDevice.getMac());

                                            mFragmentActivity.finish();
                                        } else {
                                            ToastUtil.show(mFragmentActivity, R.string.str_failed);
                                        }

                                        // Closed after both outcomes; on success this happens
                                        // after finish has been called.
                                        LoadingDialog.getInstance().close();
                                    }
                                });
                            }
                        }).show(mFragmentActivity);
            }
        });
    }
}
