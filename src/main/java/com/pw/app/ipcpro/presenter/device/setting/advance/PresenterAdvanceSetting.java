/*
 * Builds an advanced-settings screen for the currently selected camera and links each row to
 * device SDK calls and to repository live data. onInitView resolves the device and builds a
 * grouped dynamic list whose rows carry ids generated by the nested VH holder. It then collects
 * those row views into VH's map, and the other methods find rows only through that map.
 * initDataEvent binds language, time zone, background suppression and LED-volume live data to the
 * rows, while initViewEvent attaches click and switch handlers that run SDK writes on background
 * threads and roll the switch back on failure. onAfterInit fetches the ONVIF state off the UI
 * thread and then decides whether the ONVIF entry is shown, an entry that rapid taps on the
 * container can also unlock.
 */
package com.pw.app.ipcpro.presenter.device.setting.advance;

import app.check.ObjectUtil;

import app.display.DensityUtil;

import app.dynamiclayout.LayoutBuilder;

import app.log2.Logger3;

import app.resource.ResourceUtils;

import app.state.ModelStateRememberLast;

import calvevel.CalveVel;

import threading.ThreadExecUtil;

import ui.anim.LoadingAnimations;

import android.graphics.Color;
import android.view.View;
import android.view.animation.Animation;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.ipc360home.R;
import com.calviza.shared_ui.dialog.DialogProgressModal;
import com.pw.app.ipcpro.commonui.base.AndroidPresenterBase;
import com.pw.app.ipcpro.component.common.adapter.AdapterDynamicItem;
import com.pw.app.ipcpro.component.device.setting.ActivityOnvif;
import com.pw.app.ipcpro.component.device.setting.light.ActivityLightSetting;
import com.pw.app.ipcpro.component.device.setting.light.ActivityLightSettingD;
import com.pw.app.ipcpro.component.device.setting.light.ActivityLightSettingM;
import com.pw.app.ipcpro.constant.PwStringMapLanguage;
import com.pw.app.ipcpro.model.base.item.ModelAppSetting;
import com.pw.app.ipcpro.repo.RepoDeviceSetting;
import com.pw.app.ipcpro.repo.RepoDeviceSettings;
import com.pw.app.ipcpro.utils.ToastUtils;
import com.pw.app.ipcpro.viewholder.VhAdvanceSetting;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingHorIconTitleSwitch;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingIconTitleSubtitleSwitch;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingString;
import com.pw.app.ipcpro.viewmodel.device.setting.advance.VmAdvanceSetting;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.repo.DataRepoDevice;
import com.pw.sdk.android.repo.device.DataRepoDeviceSetting;
import com.pw.sdk.android.saveloader.sp.BizSpConfig;
import com.pw.sdk.pwsdkmodel.constant.setting.ConstantSupportTimezone;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;
import com.pw.sdk.pwsdkmodel.model.PwModDevVolInfo;
import com.pw.sdk.pwsdkmodel.model.PwModDeviceAlarmSuppression;
import com.pw.sdk.pwsdkmodel.model.PwModLanguage;
import com.pw.sdk.pwsdkmodel.model.PwModLedState;
import com.pw.sdk.pwsdkmodel.model.PwModTimeZone;
import com.pw.sdk.pwsdkmodel.param.response.ResponseObject;
import com.un.componentax.component.ActivityLauncher;
import com.un.utila.event.ThrottleClickEventAbstract;
import com.un.utilax.livedata.ObserverCheck;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * 高级设置
 *
 */
@Deprecated
public class PresenterAdvanceSetting extends AndroidPresenterBase {

    VhAdvanceSetting vh;

    VmAdvanceSetting vm;

    /**
     * Holds one generated view id per dynamic row and, after build, the row views found under
     * those ids. Ids come from View.generateViewId when the holder is created, so each instance
     * has its own set; the ids passed to LayoutBuilder.addItem in onInitView are the same ones
     * build later looks up.
     */
    public static class VH {

        public int idItemStateLed = View.generateViewId();

        public int idItemLight = View.generateViewId();

        public int idItemSyncTime = View.generateViewId();

        public int idItemTimeZone = View.generateViewId();

        public int idItemAlarmSuppression = View.generateViewId();

        public int idItemNoticeLang = View.generateViewId();

        public int idItemSpotLight = View.generateViewId();

        public int idItemLEDLight = View.generateViewId();

        /**
         * Keyed by the id fields and filled only by build. getView returns null before build runs,
         * and also for a row that was never added to the layout, because findViewById then yields
         * null and that null is stored.
         */
        private Map<Integer, View> mapVh = new HashMap<>();

        private VH() {
        }

        /**
         * Must be called after the layout has been merged into vParent; each id is stored even
         * when no view is found for it.
         */
        public void build(View vParent) {

            mapVh.put(idItemStateLed, vParent.findViewById(idItemStateLed));
            mapVh.put(idItemLight, vParent.findViewById(idItemLight));
            mapVh.put(idItemSyncTime, vParent.findViewById(idItemSyncTime));
            mapVh.put(idItemTimeZone, vParent.findViewById(idItemTimeZone));
            mapVh.put(idItemAlarmSuppression, vParent.findViewById(idItemAlarmSuppression));
            mapVh.put(idItemNoticeLang, vParent.findViewById(idItemNoticeLang));
            mapVh.put(idItemSpotLight, vParent.findViewById(idItemSpotLight));
            mapVh.put(idItemLEDLight, vParent.findViewById(idItemLEDLight));

        }

        public View getView(int id) {
            return mapVh.get(id);
        }

        /**
         * Registers the listener only when a view is stored for viewId; ids with no view are
         * skipped without error, so callers can register handlers for optional rows
         * unconditionally.
         */
        public void setViewOnClickEvent(int viewId, View.OnClickListener listener) {

            View view = mapVh.get(viewId);

            if (view != null) {
                view.setOnClickListener(listener);
            }

        }

    }

    /**
     * Created with the presenter, so its ids exist before onInitView passes them to the layout
     * builder.
     */
    VH vhDynamic = new VH();


    /**
     * True once the hidden ONVIF entry has been unlocked for this device; loaded from BizSpConfig
     * in onInitView and set by the tap counter on llContainer.
     */
    boolean showOnvifEntrance = false;

    /**
     * Time of the previous container tap in milliseconds; starting at 0 makes the first tap count
     * as a long gap and reset the counter.
     */
    private long lastClickTime = 0;

    /**
     * Number of consecutive container taps that each came less than 1000 ms after the previous
     * one.
     */
    private int clickTimes = 0;

    /**
     * Resolved once in onInitView from DataRepoDeviceSetting; device is null if DataRepoDevice has
     * no entry, in which case the screen finishes.
     */
    private int deviceId;
    private PwDeviceBase device;

    /**
     * Hides the ONVIF entry when the device is missing or has any of the listed capability flags.
     * A multi-lens device shows it only when the entry was unlocked or onvifState is 1, and in
     * that case also persists the unlock flag so later visits see it. Any other device shows it.
     * Local mode is checked last and hides the entry whatever the earlier branches chose.
     */
    private void updateOnvifView() {
        if (!ObjectUtil.isNotNull(device) || device.isLowPower() || device.isSupport4g() || device.isABFrame() || device.isVer() || device.isQuanZhi() || device.isDuoFang()) {
            vh.vOnvif.setVisibility(View.GONE);
        } else if (device.isSupportMultiLens()) {
            if (showOnvifEntrance || 1 == onvifState) {
                BizSpConfig.setOnvifEntranceFlag(mFragmentActivity, deviceId);
                vh.vOnvif.setVisibility(View.VISIBLE);
            } else {
                vh.vOnvif.setVisibility(View.GONE);
            }
        } else {
            vh.vOnvif.setVisibility(View.VISIBLE);
        }

        if (PwSdk.PwModuleSystem.isLocalMode()) {
            vh.vOnvif.setVisibility(View.GONE);
        }
    }

    /**
     * Filled by the background fetch in onAfterInit and 0 until then, so before the fetch a
     * multi-lens device shows the entry only if it was unlocked.
     */
    private int onvifState;

    @Override
    public void initDataEvent(LifecycleOwner parent) {
        super.initDataEvent(parent);

        // The repository is looked up once for the device id current at this moment; the LED
        // observer below stays bound to it.
        RepoDeviceSetting repo = RepoDeviceSettings.getSingle(DataRepoDeviceSetting.getInstance().getDeviceId());

        vm.language.observe(parent, new Observer<PwModLanguage>() {
            @Override
            public void onChanged(PwModLanguage lang) {
                // A fresh row holder wraps the stored view on each change instead of being cached.
                View view = vhDynamic.getView(vhDynamic.idItemNoticeLang);
                VhItemAppSettingString holder = new VhItemAppSettingString(view);

                if (lang == null) {
                    holder.vContent.setText("");
                } else {
                    // The language code is mapped to a string resource; a non-positive id means no
                    // known name, and the row is blanked rather than showing a raw code.
                    int langResId = PwStringMapLanguage.getLanguageNameRes(lang.getLanguage());
                    if (langResId > 0) {
                        holder.vContent.setText(langResId);
                    } else {
                        holder.vContent.setText("");
                    }
                }
            }
        });

        vm.timezone.observe(parent, new Observer<PwModTimeZone>() {
            @Override
            public void onChanged(PwModTimeZone timeZone) {
                View view = vhDynamic.getView(vhDynamic.idItemTimeZone);
                VhItemAppSettingString holder = new VhItemAppSettingString(view);

                // A null model clears the row text so a previous zone name is not left behind.
                if (timeZone == null) {
                    holder.vContent.setText("");
                } else {
                    holder.vContent.setText(timeZone.getTimeName());
                }

            }
        });



        vm.liveDataAlarmSuppression.observe(parent, new ObserverCheck<PwModDeviceAlarmSuppression>() {
            @Override
            public void onChangeWithCheck(@NonNull PwModDeviceAlarmSuppression model) {

                // An enable value of 1 shows the switch on; any other value shows it off.
                int enable = model.getEnableAlarmSuppression();

                // Stored before the view check, so a later toggle sends the device's current
                // prompt value back unchanged even when the row is absent.
                mPromptAlarmSuppression = model.getPromptAlarmSuppression();

                View view = vhDynamic.getView(vhDynamic.idItemAlarmSuppression);

                if (view == null) {
                    return;
                }

                VhItemAppSettingIconTitleSubtitleSwitch holder = new VhItemAppSettingIconTitleSubtitleSwitch(view);


                // Reflects the device value with setCheckedNoWatch, the call also used for the
                // rollback after a failed write.
                holder.vSwitch.setCheckedNoWatch(enable == 1);
            }

        });

        repo.liveDataModelStateLedVolume.observe(parent, new ObserverCheck<ModelStateRememberLast<ResponseObject>>() {
            @Override
            public void onChangeWithCheck(@NonNull ModelStateRememberLast<ResponseObject> state) {
                View view = vhDynamic.getView(vhDynamic.idItemStateLed);

                if (view == null) {
                    return;
                }

                VhItemAppSettingHorIconTitleSwitch holder = new VhItemAppSettingHorIconTitleSwitch(view);

                // State 1 shows an animated spinner in place of the switch, state 2 a still
                // progress view, and state 3 the switch with the device value; other values leave
                // the row unchanged.
                int stateValue = state.getState();

                if (stateValue == 1) {
                    holder.vSwitch.setVisibility(View.INVISIBLE);
                    holder.vProgress.setVisibility(View.VISIBLE);
                    Animation loadingAni = LoadingAnimations.createSpinAnimation();
                    holder.vProgress.startAnimation(loadingAni);
                } else if (stateValue == 2) {
                    holder.vSwitch.setVisibility(View.INVISIBLE);
                    holder.vProgress.setVisibility(View.VISIBLE);
                    holder.vProgress.clearAnimation();
                } else if (stateValue == 3) {
                    // Any failure reading or casting the response object leaves ledVolume null,
                    // which is drawn like state 2 with the switch hidden.
                    PwModDevVolInfo ledVolume = null;
                    try {
                        ledVolume = (PwModDevVolInfo) state.getValue().getResponseObject0();
                    } catch (Exception e) {
                    }

                    if (ledVolume == null) {
                        holder.vSwitch.setVisibility(View.INVISIBLE);
                        holder.vProgress.setVisibility(View.VISIBLE);
                        holder.vProgress.clearAnimation();
                    } else {
                        holder.vSwitch.setVisibility(View.VISIBLE);
                        holder.vProgress.setVisibility(View.INVISIBLE);
                        holder.vProgress.clearAnimation();

                        // After a failed write the switch handler re-posts this live data, and
                        // this line then returns the switch to the stored breath-light value.
                        holder.vSwitch.setCheckedNoWatch(ledVolume.isBreathLightOn());
                    }
                }
            }
        });
    }

    @Override
    public void initViewEvent() {
        super.initViewEvent();

        vh.vBack.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                mFragmentActivity.finish();
            }
        });

        vh.vOnvif.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                ActivityLauncher.startActivityByClass(mFragmentActivity, ActivityOnvif.class);
            }
        });

        // Hidden unlock: ten taps, each under 1000 ms after the one before, open the ONVIF entry;
        // once it is unlocked, further taps are ignored.
        vh.llContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (showOnvifEntrance) {
                    return;
                }
                final long now = System.currentTimeMillis();

                long lastToNow = now - lastClickTime;

                lastClickTime = now;

                // Example: the first tap after a pause sees a gap of at least 1000 ms and sets
                // clickTimes to 0; taps two through ten each add one, and the tenth reaches 9. A
                // gap of 1000 ms or more at any point restarts the count.
                if (lastToNow >= 1000) {
                    clickTimes = 0;
                    return;
                }
                clickTimes++;
                Logger3.debug("[PresenterAdvanceSetting]onThrottleClick llContainer clickTimes : " + clickTimes);
                if (clickTimes == 9) {
                    showOnvifEntrance = true;
                    // The unlock is persisted per device id before the entry is redrawn, so
                    // onInitView restores it on the next visit.
                    BizSpConfig.setOnvifEntranceFlag(mFragmentActivity, device.getDeviceId());
                    updateOnvifView();
                }
            }
        });

        // A tap on the breath-light row re-requests the setting with task 2001 only while its
        // state is 2; in every other state, including a missing repository value, the tap does
        // nothing.
        vhDynamic.setViewOnClickEvent(vhDynamic.idItemStateLed, new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                int deviceId = DataRepoDeviceSetting.getInstance().getDeviceId();

                ModelStateRememberLast<ResponseObject> state = null;
                try {
                    state = RepoDeviceSettings.getSingle(deviceId).liveDataModelStateLedVolume.getValue();
                } catch (Exception e) {
                }

                if (state == null || state.getState() != 2) {
                    return;
                }

                RepoDeviceSettings.getSingle(deviceId).requestGetTask(2001);

            }
        });

        // Relies on the breath-light row having been built, which onInitView does unconditionally
        // once the device resolves.
        VhItemAppSettingHorIconTitleSwitch vhLED = new VhItemAppSettingHorIconTitleSwitch(vhDynamic.getView(vhDynamic.idItemStateLed));
        vhLED.vSwitch.setOnCheckedChangeListenerNoWatch(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, final boolean isChecked) {

                int deviceId = DataRepoDeviceSetting.getInstance().getDeviceId();

                PwModDevVolInfo info = null;
                try {
                    ModelStateRememberLast<ResponseObject> state = RepoDeviceSettings.getSingle(deviceId).liveDataModelStateLedVolume.getValue();
                    ResponseObject ro = state.getValue();
                    info = (PwModDevVolInfo) ro.getResponseObject0();
                } catch (Exception e) {

                }

                // With no cached volume info, a new object carrying only the breath-light flag is
                // sent; when cached info already matches the requested state, nothing is written.
                if (info == null) {
                    info = new PwModDevVolInfo();
                    info.setBreathLight(isChecked);

                } else {
                    if (info.isBreathLightOn() != isChecked) {
                        info.setBreathLight(isChecked);
                    } else {
                        return;
                    }

                }

                // The modal is shown here and closed from the background task once the SDK call
                // returns, on success or failure.
                DialogProgressModal.getInstance().postShow(mFragmentActivity);

                final PwModDevVolInfo finalInfo = info;

                ThreadExecUtil.executeBackground("SetVolumeInfo", new Runnable() {
                    @Override
                    public void run() {
                        // Blocking SDK write, which is why it runs through executeBackground.
                        boolean sdkResult = PwSdk.PwModuleDevice.setVolumeInfo(deviceId, finalInfo);

                        DialogProgressModal.getInstance().postClose();

                        if (sdkResult) {
                            ToastUtils.showToastRes(mFragmentActivity, R.string.str_success);

                        } else {
                            // On failure the flag on finalInfo is put back and the repository's
                            // LED live data is posted again, so the observer redraws the switch
                            // from the stored value instead of the rejected one.
                            finalInfo.setBreathLight(!isChecked);

                            RepoDeviceSetting repo = RepoDeviceSettings.getSingle(deviceId);

                            repo.liveDataModelStateLedVolume.postValueDirect();

                            ToastUtils.showToastRes(mFragmentActivity, R.string.str_failed_set_data);
                        }
                    }
                });

            }
        });

        // Registered only when the device supports background suppression, the same condition
        // under which onInitView adds the row.
        if (vm.isSupportBackgroundSuppression()) {
            VhItemAppSettingIconTitleSubtitleSwitch vhAlarmSuppression = new VhItemAppSettingIconTitleSubtitleSwitch(vhDynamic.getView(vhDynamic.idItemAlarmSuppression));
            vhAlarmSuppression.vSwitch.setOnCheckedChangeListenerNoWatch(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    ThreadExecUtil.executeBackground("setAlarmSuppression", new Runnable() {
                        @Override
                        public void run() {
                            // Sends 1 or 0 from the switch together with the last prompt value
                            // received from the view model; any nonzero result counts as failure
                            // and the switch is flipped back on the UI thread.
                            int result = PwSdk.PwModuleDevice.setAlarmSuppression(deviceId, isChecked ? 1 : 0, mPromptAlarmSuppression);
                            if (result != 0) {
                                mFragmentActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        vhAlarmSuppression.vSwitch.setCheckedNoWatch(!vhAlarmSuppression.vSwitch.isChecked());
                                    }
                                });
                            }
                        }
                    });
                }
            });
        }

        // 本地模式不允许设置设备的语言
        if (!PwSdk.PwModuleSystem.isLocalMode()) {
            // Skipped in local mode, where onInitView also marks the row with setEnter(false).
            vhDynamic.setViewOnClickEvent(vhDynamic.idItemNoticeLang, new ThrottleClickEventAbstract() {
                @Override
                public void onThrottleClick(View v) {
                }

            });
        }

        vhDynamic.setViewOnClickEvent(vhDynamic.idItemTimeZone, new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
            }
        });

        vhDynamic.setViewOnClickEvent(vhDynamic.idItemSyncTime, new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                int deviceId = DataRepoDeviceSetting.getInstance().getDeviceId();

                // The phone's default zone is matched first by its short daylight-time name in
                // Locale.ROOT, then by its current UTC offset; a negative number from both lookups
                // means no supported zone, and the sync stops with a toast.
                TimeZone timezone = TimeZone.getDefault();
                String timezoneName = timezone.getDisplayName(true, TimeZone.SHORT, Locale.ROOT);
                int timezoneNo = ConstantSupportTimezone.getTimezoneNumber(timezoneName);

                if (timezoneNo < 0) {
                    long now = System.currentTimeMillis();
                    // getOffset returns milliseconds and includes daylight saving at now; for a
                    // zone at UTC+8 this is 28,800,000.
                    int timezoneOffset = TimeZone.getDefault().getOffset(now);
                    timezoneNo = ConstantSupportTimezone.getTimeZoneNumberByOffset(timezoneOffset);
                }

                if (timezoneNo < 0) {
                    Logger3.warn("Timezone sync fail,unknown timezone=%s", timezoneName);
                    ToastUtils.showToastRes(mFragmentActivity, R.string.str_failed_get_data);
                    return;
                }

                final int finalTimezoneNo = timezoneNo;
                // The SDK call runs in the background; the toast and vm.refreshAll run on the UI
                // thread, and the refresh happens only after success.
                ThreadExecUtil.executeBackground("setTimeZoneNo", new Runnable() {
                    @Override
                    public void run() {
                        final boolean sdkResult = PwSdk.PwModuleDevice.setTimeZoneNo(deviceId, finalTimezoneNo);
                        mFragmentActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (sdkResult) {
                                    vm.refreshAll();

                                    ToastUtils.showToastRes(mFragmentActivity, R.string.str_success);
                                } else {
                                    ToastUtils.showToastRes(mFragmentActivity, R.string.str_failed_timezone_sync);
                                }
                            }
                        });
                    }
                });

            }
        });

        // Lamp W is checked before lamp D, so a device supporting both opens ActivityLightSetting
        // with the cached LED state; a device with neither does nothing.
        vhDynamic.setViewOnClickEvent(vhDynamic.idItemSpotLight, new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                if (null != device && device.isSupportLampW()) {

                    int deviceId = device.getDeviceId();

                    PwModLedState ledStates = DataRepoDeviceSetting.getInstance().getLedState(deviceId);

                    ActivityLightSetting.start(mFragmentActivity, deviceId, ledStates);

                } else if (null != device && device.isSupportLampD()) {

                    ActivityLauncher.startActivityByClass(mFragmentActivity, ActivityLightSettingD.class);
                }

            }
        });

        vhDynamic.setViewOnClickEvent(vhDynamic.idItemLEDLight, new ThrottleClickEventAbstract() {

            @Override
            public void onThrottleClick(View v) {
                // Opens the light screen only for devices with night white light support;
                // otherwise the tap is ignored.
                if (null != device && device.isSupportNightWhiteLight()) {
                    ActivityLauncher.startActivityByClass(mFragmentActivity, ActivityLightSettingM.class);
                }
            }
        });

    }

    @Override
    public void onAfterInit() {
        super.onAfterInit();

        // Passes 2001, the same task number the breath-light row retries with.
        CalveVel.loadSettingOrFinish(mFragmentActivity, 2001);

        // The ONVIF state is read off the UI thread, and updateOnvifView then runs on the UI
        // thread with the new onvifState.
        ThreadExecUtil.executeBackground("getOnvifDisplayState", new Runnable() {
            @Override
            public void run() {
                onvifState = PwSdk.PwModuleDevice.getOnvifState(deviceId);
                mFragmentActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        updateOnvifView();
                    }

                });
            }
        });

    }

    @Override
    public void onInitView() {
        super.onInitView();

        deviceId = DataRepoDeviceSetting.getInstance().getDeviceId();

        device = DataRepoDevice.getInstance().getDevice(deviceId);


        // Without a device the screen finishes before the layout is built, so VH's map stays empty
        // and every getView returns null.
        if (null == device) {
            ToastUtils.showToastRes(mFragmentActivity, R.string.str_failed_get_data);
            mFragmentActivity.finish();
            return;
        }

        // Restores an earlier unlock of the ONVIF entry for this device.
        showOnvifEntrance = BizSpConfig.getOnvifEntranceFlag(mFragmentActivity, deviceId);

        // Rows are grouped: the breath light with an optional light-mode row, then optional
        // background suppression, then language, time zone and time sync, with newGroup starting
        // each group.
        LayoutBuilder builder = new LayoutBuilder();
        builder.newGroup();

        {

            ModelAppSetting modelItem = new ModelAppSetting();
            modelItem.setSettingType(10001);
            modelItem.setTitle(mFragmentActivity.getString(R.string.str_breath_light));
            modelItem.setTitleBold(true);

            builder.addItem(modelItem, vhDynamic.idItemStateLed);

        }

        // The light-mode row is added only for lamp W or lamp D devices; otherwise its id has no
        // view and the click handler for it is skipped.
        if(device != null &&( device.isSupportLampW() || device.isSupportLampD() )) {
            ModelAppSetting modelItem = new ModelAppSetting();
            modelItem.setSettingType(10000);

            modelItem.setTitle(ResourceUtils.readString(mFragmentActivity,R.string.str_light_mode));
            modelItem.setTitleBold(true);

            builder.addItem(modelItem, vhDynamic.idItemSpotLight);
        }

        if (vm.isSupportBackgroundSuppression()) {
            builder.newGroup();

            ModelAppSetting modelItemAlarmSuppression = new ModelAppSetting();
            modelItemAlarmSuppression.setSettingType(16);
            modelItemAlarmSuppression.setItemPadding(16);

            modelItemAlarmSuppression.setTitle(mFragmentActivity.getString(R.string.str_background_suppression));
            modelItemAlarmSuppression.setTitleBold(true);
            modelItemAlarmSuppression.setContentColor(Color.parseColor("#999999"));
            modelItemAlarmSuppression.setSubtitle(mFragmentActivity.getString(R.string.str_background_suppression_hint));

            builder.addItem(modelItemAlarmSuppression, vhDynamic.idItemAlarmSuppression);
        }
        {
            builder.newGroup();

            ModelAppSetting modelItem = new ModelAppSetting();
            modelItem.setSettingType(10000);

            modelItem.setContentTextSize(14);
            modelItem.setTitle(mFragmentActivity.getString(R.string.str_camera_language));
            modelItem.setTitleBold(true);
            // In local mode the language row gets setEnter(false) and padding 24, and
            // initViewEvent registers no click handler for it.
            if (PwSdk.PwModuleSystem.isLocalMode()) {
                modelItem.setEnter(false);
                modelItem.setItemPadding(24);
            }

            builder.addItem(modelItem, vhDynamic.idItemNoticeLang);
        }
        {
            ModelAppSetting modelItem = new ModelAppSetting();
            modelItem.setSettingType(10000);
            modelItem.setContentTextSize(14);
            modelItem.setTitle(mFragmentActivity.getString(R.string.str_time_zone));
            modelItem.setTitleBold(true);

            builder.addItem(modelItem, vhDynamic.idItemTimeZone);
        }
        {
            ModelAppSetting modelItem = new ModelAppSetting();
            modelItem.setSettingType(10000);
            modelItem.setTitle(mFragmentActivity.getString(R.string.str_time_zone_synchronization));
            modelItem.setTitleBold(true);

            builder.addItem(modelItem, vhDynamic.idItemSyncTime);
        }

        AdapterDynamicItem adapterDynamicItem = new AdapterDynamicItem(mFragmentActivity);
        adapterDynamicItem.setGroupMargin(6);
        adapterDynamicItem.setGroupRadius(8);
        builder.setGenerator(adapterDynamicItem);

        // Building merges the rows into vh.vSettings; vhDynamic.build must come after it so
        // findViewById can see the new rows.
        builder.buildMerge(vh.vSettings);

        vhDynamic.build(vh.vSettings);

        View vLed = vhDynamic.getView(vhDynamic.idItemStateLed);

        // Adds 8 dp of left padding to the breath-light title, converted to pixels for the current
        // density.
        vLed.findViewById(R.id.vTitle).setPadding(DensityUtil.dpToPx(mFragmentActivity, 8), 0, 0, 0);

    }


    /**
     * Defaults to 1 until the background-suppression model arrives; the switch handler sends this
     * value back unchanged.
     */
    private int mPromptAlarmSuppression = 1;
}
