/*
 * Drives a device settings screen for matching two lenses, motion tracking, tracking selection,
 * PTZ duty and auto calibration. initData resolves the device from the intent and finishes the
 * activity if it is unknown or the view model rejects it. Otherwise it shows a progress modal and
 * starts an async load. The one-shot liveDataInitDataSync observer builds the dynamic rows
 * (setInitView), wires their listeners (setViewEvent), then requests AI detection and track state.
 * liveDataMotionTracking redraws the rows from the stored track state. That state comes from
 * either the API v2 AlarmTrackTypeState or the older AlarmLinkageState, and BusTrackState events
 * update it.
 */
package com.pw.app.ipcpro.presenter.device.setting.lens;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.ipc360home.R;
import com.calviza.lib_common_base.base.compose.LifecycleEventObserverBase;
import com.calviza.shared_ui.dialog.DialogProgressModal;
import com.pw.app.ipcpro.commonui.base.AndroidPresenterBase;
import com.pw.app.ipcpro.component.common.adapter.AdapterDynamicItem;
import com.pw.app.ipcpro.component.device.setting.lens.ActivityLensMatching;
import com.pw.app.ipcpro.component.device.setting.lens.ActivityMonoGunBallPtzDuty;
import com.pw.app.ipcpro.component.device.setting.lens.ActivityTrackSelect;
import com.pw.app.ipcpro.dialog.base.DialogOneButton;
import com.pw.app.ipcpro.model.base.item.ModelAppSetting;
import com.pw.app.ipcpro.model.bus.BusTrackState;
import com.pw.app.ipcpro.uicompenent.DialogAlarmLinkageTip;
import com.pw.app.ipcpro.uicompenent.DialogAlertConfirmOrCancel;
import com.pw.app.ipcpro.uicompenent.DialogSingleButton;
import com.pw.app.ipcpro.utils.ToastUtils;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingIconTitleSubtitleSwitch;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingSubtitleCheckbox2;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingTitleSubtitleArrow;
import com.pw.app.ipcpro.viewholder.VhMatchTwoLens;
import com.pw.app.ipcpro.viewmodel.device.setting.lens.VmMatchTwoLens;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.repo.DataRepoDevice;
import com.pw.sdk.android.saveloader.sp.BizSpConfig;
import com.pw.sdk.pwsdkmodel.jni.AlarmLinkageState;
import com.pw.sdk.pwsdkmodel.jni.AlarmTrackTypeState;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;
import com.pw.sdk.pwsdkmodel.model.PwModDeviceAIDetection;
import com.un.utila.event.ThrottleClickEventAbstract;
import com.un.utilax.livedata.ObserverCheck;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import app.dynamiclayout.LayoutBuilder;
import app.log2.Logger3;
import app.resource.ResourceUtils;
import app.check.BooleanUtil;
import threading.ThreadExecUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PresenterMatchTwoLens extends AndroidPresenterBase {
    private static final String TAG = "PresenterMatchTwoLens";

    /**
     * Intent extra read in initData; when it is absent the id falls back to 0 and the repository
     * is queried with that.
     */
    public static final String INTENT_DEVICE_ID = "device_id";
    VmMatchTwoLens vm;
    VhMatchTwoLens vh;

    /**
     * Row holders created in setInitView; each stays null when its row was not added for this
     * device, so uses are guarded by null checks.
     */
    VhItemAppSettingIconTitleSubtitleSwitch vhMotionTracking;
    VhItemAppSettingSubtitleCheckbox2 vhAutoCalibrate;
    private VhItemAppSettingTitleSubtitleArrow vhTrack;
    private VhItemAppSettingTitleSubtitleArrow vhPtzDuty;

    /**
     * Pairs the generated view ids of the dynamic rows with the views found for them, so rows can
     * be looked up and wired by id after layout building.
     */
    public static class VH {
        private VH() {

        }

        /**
         * Fresh unique ids per instance; each is attached to a row through LayoutBuilder.addItem
         * and found again through build.
         */
        public int idItemLenMatching = View.generateViewId();
        public int idItemMotionTracking = View.generateViewId();
        public int idItemTrackSelect = View.generateViewId();
        public int idItemAutoCalibration = View.generateViewId();
        public int idItemPtzDuty = View.generateViewId();

        private Map<Integer, View> mapVh = new HashMap<>();

        /**
         * Stores whatever findViewById returns, including null when the container does not hold
         * that id, so getView then yields null for rows that were not added.
         */
        public void build(int resId, View v) {
            mapVh.put(resId, v.findViewById(resId));
        }

        public View getView(int resId) {
            return mapVh.get(resId);
        }

        /**
         * Ids with no stored view are skipped silently, so wiring a row that was never built is a
         * no-op.
         */
        public void setViewOnClickEvent(int resId, View.OnClickListener l) {
            final View v = mapVh.get(resId);
            if (v != null) {
                v.setOnClickListener(l);
            }
        }
    }

    /**
     * Single instance per presenter, so the ids used while building the layout match the ids used
     * later for lookup and click wiring.
     */
    VH vhDynamic = new VH();

    /**
     * Builds a one-item group carrying idItemLenMatching and merges it into vh.vLensMatching,
     * where VH.build later finds it by that id; the other init*View methods follow the same
     * pattern with their own id and container.
     */
    private void initLensMatchingView() {

        ModelAppSetting tmp = new ModelAppSetting();
        LayoutBuilder builder = new LayoutBuilder();
        builder.newGroup();
        tmp.setSettingType(100011);
        tmp.setTitle(ResourceUtils.readString(mFragmentActivity, R.string.str_lens_matching));
        tmp.setContent(mFragmentActivity.getString(R.string.str_lens_matching_desc));
        tmp.setTitleBold(true);

        builder.addItem(tmp, vhDynamic.idItemLenMatching);
        builder.setGenerator(new AdapterDynamicItem(mFragmentActivity));
        builder.buildMerge(vh.vLensMatching);
    }

    /**
     * Row later wrapped by setInitView as a switch holder; its subtitle explains the feature.
     */
    private void initMotionTrackingView() {
        ModelAppSetting tmp = new ModelAppSetting();
        LayoutBuilder builder = new LayoutBuilder();
        builder.newGroup();
        tmp.setSettingType(16);
        tmp.setTitle(ResourceUtils.readString(mFragmentActivity, R.string.str_motion_tracking));
        tmp.setSubtitle(ResourceUtils.readString(mFragmentActivity, R.string.str_motion_tracking_desc));
        tmp.setTitleBold(true);
        tmp.setItemPadding(16);
        builder.addItem(tmp, vhDynamic.idItemMotionTracking);
        builder.setGenerator(new AdapterDynamicItem(mFragmentActivity));
        builder.buildMerge(vh.vMotionTracking);
    }

    /**
     * The default hint set here stays until setPtzDutyUi replaces it for screen values 1 or 2.
     */
    private void initPtzDutyView() {
        ModelAppSetting tmp = new ModelAppSetting();
        LayoutBuilder builder = new LayoutBuilder();
        builder.newGroup();
        tmp.setSettingType(100011);
        tmp.setTitle(ResourceUtils.readString(mFragmentActivity, R.string.str_ptz_guard_mode_gun_ball));
        tmp.setContent(ResourceUtils.readString(mFragmentActivity, R.string.str_ptz_guard_mode_gun_ball_default));
        tmp.setTitleBold(true);
        builder.addItem(tmp, vhDynamic.idItemPtzDuty);
        builder.setGenerator(new AdapterDynamicItem(mFragmentActivity));
        builder.buildMerge(vh.vPtzDuty);
    }

    /**
     * Title-only row; setInitView hides its content text and setTrackUi fills in its hint per
     * track state.
     */
    private void initTrackModuleView() {
        ModelAppSetting tmp = new ModelAppSetting();
        LayoutBuilder builder = new LayoutBuilder();
        builder.newGroup();
        tmp.setSettingType(100011);
        tmp.setTitle(ResourceUtils.readString(mFragmentActivity, R.string.str_new_ui_tracking));
        tmp.setTitleBold(true);
        tmp.setItemPadding(16);
        builder.addItem(tmp, vhDynamic.idItemTrackSelect);
        builder.setGenerator(new AdapterDynamicItem(mFragmentActivity));
        builder.buildMerge(vh.vTrack);
    }

    /**
     * True when the device has default human detection or the human-detect ability; false without
     * a device. Used to decide whether switching tracking off needs a warning.
     */
    final boolean isSupportAiHuman() {
        PwDeviceBase dev = vm.getDevice();
        if (dev == null) {
            return false;
        }
        return dev.isHasDefaultHumanDetect() || dev.isSupportAbilityHumanDetect();
    }

    /**
     * Maps the auto-calibration value: 0 marks it unsupported in the view model and hides the
     * container, 1 marks it supported with the box unchecked, 2 supported and checked; any other
     * value changes nothing. Without the checkbox holder it returns before touching the view
     * model. linkageState is only logged.
     */
    private void setAutoCalibrateUi(int linkageState, int autoCalibrate) {
        Logger3.info("[PresenterMatchTwoLens]setAutoCalibrateUi() called. track=" + linkageState
                + ",auto=" + autoCalibrate + ",vm.isFwSupportNewUi()=" + vm.isFwSupportNewUi());
        if (vhAutoCalibrate == null) {
            return;
        }

        switch (autoCalibrate) {
            case 0:
                vm.setSupportAutoCalibrate(false);
                break;
            case 1:
                vhAutoCalibrate.checkBox.setChecked(false);
                vm.setSupportAutoCalibrate(true);
                break;
            case 2:
                vhAutoCalibrate.checkBox.setChecked(true);
                vm.setSupportAutoCalibrate(true);
                break;
            default:
                break;
        }
        // The container is hidden only when auto calibration is not supported.
        if (autoCalibrate == 0) {
            vh.vAutoCalibration.setVisibility(View.GONE);
        }
    }

    /**
     * Only mono gun-ball devices with a PTZ duty row are affected. Linkage 1 or 2 hides the row.
     * Any other linkage shows it and, for screen 2 or 1, swaps the hint to the gun or ball text;
     * other screen values keep the current hint.
     */
    private void setPtzDutyUi(int linkageState, int monoGunBallPtzScreen) {
        Logger3.info("[PresenterMatchTwoLens]setPtzDutyUi() called with: linkageState = [" + linkageState + "], monoGunBallPtzScreen = [" + monoGunBallPtzScreen + "]");
        PwDeviceBase dev = vm.getDevice();
        if (dev == null) {
            Logger3.info("[PresenterMatchTwoLens]setPtzDutyUi() dev is null.");
            return;
        }

        if (!dev.isSupportMonoGunBall()) {
            Logger3.info("[PresenterMatchTwoLens]setPtzDutyUi() dev not mono gun ball.");
            return;
        }

        if (vhPtzDuty != null) {
            if (linkageState == 1 || linkageState == 2) {
                vh.vPtzDuty.setVisibility(View.GONE);
            } else {
                vh.vPtzDuty.setVisibility(View.VISIBLE);
                if (monoGunBallPtzScreen == 2) {
                    if (vhPtzDuty != null) {
                        vhPtzDuty.vHint.setText(ResourceUtils.readString(mFragmentActivity, R.string.str_ptz_guard_mode_gun));
                        vhPtzDuty.vHint.setTextColor(ResourceUtils.resolveAttrValue(mFragmentActivity, R.attr.color_default_content_secondary));
                        vhPtzDuty.vHint.setVisibility(View.VISIBLE);
                    }
                }
                if (monoGunBallPtzScreen == 1) {
                    if (vhPtzDuty != null) {
                        vhPtzDuty.vHint.setText(ResourceUtils.readString(mFragmentActivity, R.string.str_ptz_guard_mode_ball));
                        vhPtzDuty.vHint.setTextColor(ResourceUtils.resolveAttrValue(mFragmentActivity, R.attr.color_default_content_secondary));
                        vhPtzDuty.vHint.setVisibility(View.VISIBLE);
                    }
                }
            }
        }

    }

    /**
     * Re-wraps the track-select view and sets its hint by state: 0 gives the no-auto hint and
     * hides auto calibration, 1 the ball-auto hint and hides auto calibration only on new-UI
     * firmware, 2 the gun-ball hint and shows auto calibration. Other states, or a missing row,
     * change nothing.
     */
    private void setTrackUi(int linkageState) {
        switch (linkageState) {
            case 0:
                View mItemTrackSelect = vhDynamic.getView(vhDynamic.idItemTrackSelect);
                if (mItemTrackSelect != null) {
                    vhTrack = new VhItemAppSettingTitleSubtitleArrow(mItemTrackSelect);
                    vhTrack.vHint.setText(ResourceUtils.readString(mFragmentActivity, R.string.str_tracking_no_auto));
                    vhTrack.vHint.setTextColor(ResourceUtils.resolveAttrValue(mFragmentActivity, R.attr.color_default_content_secondary));
                    vhTrack.vHint.setVisibility(View.VISIBLE);
                    vh.vAutoCalibration.setVisibility(View.GONE);
                }
                break;
            case 1:
                mItemTrackSelect = vhDynamic.getView(vhDynamic.idItemTrackSelect);
                if (mItemTrackSelect != null) {
                    vhTrack = new VhItemAppSettingTitleSubtitleArrow(mItemTrackSelect);
                    vhTrack.vHint.setText(ResourceUtils.readString(mFragmentActivity, R.string.str_tracking_ball_auto));
                    vhTrack.vHint.setTextColor(ResourceUtils.resolveAttrValue(mFragmentActivity, R.attr.color_default_content_secondary));
                    vhTrack.vHint.setVisibility(View.VISIBLE);
                    if (vm.isFwSupportNewUi()) {
                        vh.vAutoCalibration.setVisibility(View.GONE);
                    }
                }
                break;
            case 2:
                mItemTrackSelect = vhDynamic.getView(vhDynamic.idItemTrackSelect);
                if (mItemTrackSelect != null) {
                    vhTrack = new VhItemAppSettingTitleSubtitleArrow(mItemTrackSelect);
                    vhTrack.vHint.setText(ResourceUtils.readString(mFragmentActivity, R.string.str_tracking_gun_ball_auto));
                    vhTrack.vHint.setTextColor(ResourceUtils.resolveAttrValue(mFragmentActivity, R.attr.color_default_content_secondary));
                    vhTrack.vHint.setVisibility(View.VISIBLE);
                    vh.vAutoCalibration.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    /**
     * Shows the linkage tip only when the stored per-user flag is not 1 and the view model reports
     * auto calibration as supported. English text is chosen unless the default language is "zh";
     * the tracking variant is used for new-UI firmware on devices that are not mono gun-ball.
     */
    final void showAlarmLinkageTips() {
        PwDeviceBase dev = vm.getDevice();
        if (dev == null) {
            Logger3.info("[PresenterMatchTwoLens]showAlarmLinkageTips() dev is null.");
            return;
        }
        if (BizSpConfig.getShowLinkageTipDialog(mFragmentActivity.getApplicationContext(), AppClient.getInstance().getUserId()) != 1
                && vm.isSupportAutoCalibrate()) {
            boolean domestic = "zh".equals(Locale.getDefault().getLanguage());
            boolean isSupportTrack = vm.isFwSupportNewUi() && !dev.isSupportMonoGunBall();
            Logger3.info("PresenterMatchTwoLens domestic = " + domestic + " Locale.getDefault().getCountry() = " + Locale.getDefault().getCountry() + " lang = " + Locale.getDefault().getLanguage());

            DialogAlarmLinkageTip
                    .newInstance()
                    .setDeviceId(vm.getDeviceId())
                    .setEnglish(!domestic)
                    .setTrackingTip(isSupportTrack)
                    .postShow(mFragmentActivity);
        }
    }

    @Override
    public void initData(FragmentActivity activity) {
        super.initData(activity);
        // Stays 0 when there is no intent or no extra.
        int devId = 0;
        Intent i = activity.getIntent();
        if (i != null) {
            devId = i.getIntExtra(INTENT_DEVICE_ID, 0);
        }

        PwDeviceBase dev = DataRepoDevice.getInstance().getDevice(devId);
        if (dev == null) {
            Logger3.info("[PresenterMatchTwoLens]initData() dev=[" + devId + "]"
                    + "info is null, finish.");
            activity.finish();
            return;
        }

        // A view model that fails to initialize also ends the screen before any loading starts.
        if (!vm.initialize(dev)) {
            Logger3.info("[PresenterMatchTwoLens]initData() dev=[" + devId + "]"
                    + "init fail, finish.");
            activity.finish();
            return;
        }

        // The liveDataMotionTracking observer closes this modal once the track state arrives.
        DialogProgressModal.getInstance().postShow(mFragmentActivity);
        vm.initDataAsync();
    }

    @Override
    public void initDataEvent(LifecycleOwner owner) {
        super.initDataEvent(owner);
        // Without a device no observers are registered, so neither the layout nor the state
        // updates ever run.
        PwDeviceBase dev = vm.getDevice();
        if (dev == null) {
            Logger3.info("[PresenterMatchTwoLens]initDataEvent dev info is null activity finish!");
            return;
        }

        vm.liveDataInitDataSync.observe(owner, new ObserverCheck<Boolean>() {
            // Together with clear(), the hasInit flag limits the layout build and listener wiring
            // to the first delivery; later deliveries only log.
            boolean hasInit = false;

            @Override
            public void onChangeWithCheck(@NonNull Boolean value) {
                Logger3.info("[PresenterMatchTwoLens]liveDataInitDataSync() value = [" + value + "]" +
                        ",hasInit=[" + hasInit + "]");
                if (hasInit) {
                    return;
                }
                hasInit = true;
                vm.liveDataInitDataSync.clear();

                // Must come before setViewEvent, which attaches listeners to the holders and views
                // created here and skips any that are still null.
                setInitView();

                // set event
                setViewEvent();

                // Requested only after the rows exist, so the state that comes back has rows to
                // fill.
                vm.requestDeviceAIDetection();
                vm.getAlarmTrackStateAsync(vm.getDeviceId());
            }
        });

        // Redraws the rows from the stored state each time it receives a value; a value
        // BooleanUtil.isTrue rejects closes the modal, shows a failure toast and finishes the
        // screen.
        vm.liveDataMotionTracking.observe(owner, new ObserverCheck<Boolean>() {
            @Override
            public void onChangeWithCheck(@NonNull Boolean value) {
                Logger3.info("[PresenterMatchTwoLens]motionTrackingObserver: value = [" + value + "]");
                DialogProgressModal.getInstance().postClose();
                if (!BooleanUtil.isTrue(value)) {
                    ToastUtils.showToastRes(mFragmentActivity, R.string.str_failed_get_data);
                    mFragmentActivity.finish();
                    return;
                }
                vm.liveDataMotionTracking.clear();

                int linkageState;
                // API v2: track type 0 takes the state from getAlarmTrack, any other type from
                // getAlarmLinkage. Example: type 1 with linkage 2 gives setTrackUi(2), which shows
                // the gun-ball hint.
                if (vm.isUseApiV2()) {
                    AlarmTrackTypeState trackTypeState = vm.getAlarmTrackTypeState();
                    if (trackTypeState == null) {
                        Logger3.info("[PresenterMatchTwoLens]motionTrackingObserver() trackTypeState is null.");
                        return;
                    }

                    if (trackTypeState.getAlarmTrackType() == 0) {
                        linkageState = trackTypeState.getAlarmTrack();
                    } else {
                        linkageState = trackTypeState.getAlarmLinkage();
                    }
                    // setTrackUi runs first so that an auto-calibrate value of 0 still hides the
                    // container that state 2 has just made visible.
                    setTrackUi(linkageState);
                    setAutoCalibrateUi(linkageState, trackTypeState.getAutoCalibrate());
                } else {
                    // Legacy path: also syncs the switch through setCheckedNoWatch and updates the
                    // PTZ duty row, using the same linkage value.
                    AlarmLinkageState alarmLinkageState = vm.getClientAlarmLinkageState();
                    if (alarmLinkageState == null) {
                        Logger3.info("[PresenterMatchTwoLens]motionTrackingObserver() alarmLinkageState is null.");
                        return;
                    }

                    linkageState = alarmLinkageState.getAlarmLinkageState();
                    setTrackUi(linkageState);
                    if (vhMotionTracking != null) {
                        vhMotionTracking.vSwitch.setCheckedNoWatch(alarmLinkageState.isAlarmLinkageEnable());
                    }
                    setPtzDutyUi(linkageState, alarmLinkageState.getMonoGunBallPtzScreen());
                    setAutoCalibrateUi(linkageState, alarmLinkageState.getAutoCalibration());
                }
            }
        });

    }

    @Override
    public void initViewEvent() {
        super.initViewEvent();
    }

    @Override
    public void onAfterInit() {
        super.onAfterInit();
        // Registered after init and unregistered when the activity is destroyed, so bus events
        // stop reaching the presenter once the screen is gone.
        EventBus.getDefault().register(this);
        mFragmentActivity.getLifecycle().addObserver(new LifecycleEventObserverBase() {
            @Override
            public void onDestroy() {
                super.onDestroy();
                EventBus.getDefault().unregister(PresenterMatchTwoLens.this);
            }
        });
    }

    /**
     * Delivered on the main thread. Merges the event into the stored state, or into a new object
     * when none exists, then setValue(true) makes the observer redraw. For API v2, trackType 0
     * writes into alarmTrack and any other type into alarmLinkage, matching how the observer reads
     * them. Example: trackType 1, state 2 gives setAlarmLinkage(2) and the gun-ball hint.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBusTrackStateEvent(BusTrackState busTrackState) {
        Logger3.info("PresenterMatchTwoLens onBusTraceStateEvent - busTrackState: " + busTrackState);

        if (busTrackState == null) {
            return;
        }

        if (busTrackState.isApiV2) {
            AlarmTrackTypeState trackTypeState = vm.getAlarmTrackTypeState();
            if (trackTypeState == null) {
                trackTypeState = new AlarmTrackTypeState();
            }
            trackTypeState.setAlarmTrackType(busTrackState.trackType);
            if (busTrackState.trackType == 0) {
                trackTypeState.setAlarmTrack(busTrackState.state);
            } else {
                trackTypeState.setAlarmLinkage(busTrackState.state);
            }
            trackTypeState.setAutoCalibrate(busTrackState.autoCalibration);
            vm.setAlarmTrackTypeState(trackTypeState);
        } else {
            AlarmLinkageState alarmLinkageState = vm.getClientAlarmLinkageState();
            if (alarmLinkageState == null) {
                alarmLinkageState = new AlarmLinkageState();
            }
            alarmLinkageState.setAlarmLinkageState(busTrackState.state);
            alarmLinkageState.setAutoCalibration(busTrackState.autoCalibration);
            alarmLinkageState.setMonoGunBallPtzScreen(busTrackState.monoPtzScreen);
            vm.setClientAlarmLinkageState(alarmLinkageState);
        }
        vm.liveDataMotionTracking.setValue(true);
    }

    @Override
    public void onInitView() {
        super.onInitView();
    }

    /**
     * Runs in two passes under the same conditions: first it adds rows to their containers, then
     * it registers those containers in vhDynamic and wraps the found views in holders. With
     * linkage disabled, lens matching, motion tracking and auto calibration are skipped. Low-power
     * devices get only the track row, and only when isQuanZhi.
     */
    public void setInitView() {
        PwDeviceBase dev = vm.getDevice();
        if (dev == null) {
            Logger3.info("[PresenterMatchTwoLens]onInitView dev info is null activity finish!");
            return;
        }

        // 动态布局，根据支持的功能添加对应的view
        LayoutBuilder builder = new LayoutBuilder();

        if (!vm.isLinkageDisabled()) {
            initLensMatchingView();
        }

        // New-UI firmware on a mono gun-ball device gets motion tracking plus PTZ duty, other
        // new-UI devices get track select, and older firmware gets motion tracking.
        if (!dev.isLowPower()) {
            if (vm.isFwSupportNewUi()) {
                if (dev.isSupportMonoGunBall()) {
                    if (!vm.isLinkageDisabled()) {
                        initMotionTrackingView();
                    }
                    initPtzDutyView();
                } else {
                    initTrackModuleView();
                }
            } else {
                if (!vm.isLinkageDisabled()) {
                    initMotionTrackingView();
                }
            }

            if (!vm.isLinkageDisabled()) {
                // Auto calibration checkbox item
                builder.newGroup();
                ModelAppSetting save = new ModelAppSetting();
                save.setSettingType(35);
                save.setTitleBold(true);
                save.setItemPadding(8);
                save.setItemPaddingLeft(16);
                save.setTitle(ResourceUtils.readString(mFragmentActivity, R.string.str_alarm_auto_calibration));
                save.setSubtitle(ResourceUtils.readString(mFragmentActivity, R.string.str_alarm_auto_calibration_tip));

                builder.addItem(save, vhDynamic.idItemAutoCalibration);
            }
        } else {
            if (dev.isQuanZhi()) {
                initTrackModuleView();
            }
        }

        builder.setGenerator(new AdapterDynamicItem(mFragmentActivity));
        builder.buildMerge(vh.vAutoCalibration);


        // Registered without condition; when the lens-matching row was skipped, its lookup stores
        // null and its click wiring does nothing.
        vhDynamic.build(vhDynamic.idItemLenMatching, vh.vLensMatching);
        // Must mirror the conditions of the first pass; a container registered for a row that was
        // not added just yields a null view.
        if (!dev.isLowPower()) {
            if (vm.isFwSupportNewUi()) {
                if (dev.isSupportMonoGunBall()) {
                    vhDynamic.build(vhDynamic.idItemMotionTracking, vh.vMotionTracking);
                    vhDynamic.build(vhDynamic.idItemPtzDuty, vh.vPtzDuty);
                } else {
                    vhDynamic.build(vhDynamic.idItemTrackSelect, vh.vTrack);
                }
            } else {
                vhDynamic.build(vhDynamic.idItemMotionTracking, vh.vMotionTracking);
            }
            vhDynamic.build(vhDynamic.idItemAutoCalibration, vh.vAutoCalibration);
        } else {
            if (dev.isQuanZhi()) {
                vhDynamic.build(vhDynamic.idItemTrackSelect, vh.vTrack);
            }
        }

        {
            // Switch holder exists only when the motion-tracking row was built; setViewEvent wires
            // the switch only in that case.
            View v = vhDynamic.getView(vhDynamic.idItemMotionTracking);
            if (v != null) {
                vhMotionTracking = new VhItemAppSettingIconTitleSubtitleSwitch(v);
                vhMotionTracking.vSubTitle.setTextColor(Color.parseColor("#FF999999"));
            }
        }

        {
            // Looked up directly in vAutoCalibration rather than through vhDynamic, so the holder
            // is found whenever the item was added.
            View v = vh.vAutoCalibration.findViewById(vhDynamic.idItemAutoCalibration);
            if (v != null) {
                vhAutoCalibrate = new VhItemAppSettingSubtitleCheckbox2(v);
            }
        }

        {
            View v = vhDynamic.getView(vhDynamic.idItemTrackSelect);
            if (v != null) {
                vhTrack = new VhItemAppSettingTitleSubtitleArrow(v);
                // Content text hidden; setTrackUi supplies the visible hint.
                vhTrack.vContent.setVisibility(View.GONE);
            }
        }

        {
            View v = vhDynamic.getView(vhDynamic.idItemPtzDuty);
            if (v != null) {
                vhPtzDuty = new VhItemAppSettingTitleSubtitleArrow(v);
            }
        }

        // The hint under auto calibration is shown only for mono gun-ball devices.
        vh.tvAutoCalibrationHint.setVisibility(dev.isSupportMonoGunBall() ? View.VISIBLE : View.GONE);
    }

    public void setViewEvent() {
        // Back is wired before the device check so the screen can always be left.
        vh.vBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mFragmentActivity.onBackPressed();
            }
        });

        PwDeviceBase dev = vm.getDevice();
        if (dev == null) {
            Logger3.info("[PresenterMatchTwoLens]initViewEvent dev info is null activity finish!");
            return;
        }

        // Reads the current state (API v2 uses getAlarmTrack whatever the track type) and opens
        // the track selection screen with it, the auto-calibrate support flag and the new-UI flag.
        // A missing device or state gives a failure toast instead.
        vhDynamic.setViewOnClickEvent(vhDynamic.idItemTrackSelect, new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                int devId = vm.getDeviceId();
                PwDeviceBase dev = vm.getDevice();
                if (dev == null) {
                    Logger3.info("[PresenterMatchTwoLens]onThrottleClick() idItemTrackSelect dev info is null.");
                    ToastUtils.showToastRes(mFragmentActivity, R.string.str_failed_operation);
                    return;
                }

                int linkageState;
                if (vm.isUseApiV2()) {
                    AlarmTrackTypeState trackTypeState = vm.getAlarmTrackTypeState();
                    if (trackTypeState == null) {
                        Logger3.info("[PresenterMatchTwoLens]onThrottleClick() idItemTrackSelect AlarmTrackTypeState is null.");
                        ToastUtils.showToastRes(mFragmentActivity, R.string.str_failed_operation);
                        return;
                    }

                    linkageState = trackTypeState.getAlarmTrack();
                } else {
                    AlarmLinkageState stateState = vm.getClientAlarmLinkageState();
                    if (stateState == null) {
                        Logger3.info("[PresenterMatchTwoLens]onThrottleClick() idItemTrackSelect AlarmLinkageState is null.");
                        ToastUtils.showToastRes(mFragmentActivity, R.string.str_failed_operation);
                        return;
                    }
                    linkageState = stateState.getAlarmLinkageState();
                }

                ActivityTrackSelect.start(mFragmentActivity, devId, linkageState, vm.isSupportAutoCalibrate(), vm.isFwSupportNewUi());
            }
        });

        vhDynamic.setViewOnClickEvent(vhDynamic.idItemLenMatching, new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                PwDeviceBase dev = vm.getDevice();
                if (dev == null) {
                    Logger3.info("[PresenterMatchTwoLens]onThrottleClick() idItemLenMatching dev info is null.");
                    ToastUtils.showToastRes(mFragmentActivity, R.string.str_failed_operation);
                    return;
                }

                // Lens matching is allowed only while tracking is off: any nonzero state blocks it
                // with a dialog. New-UI devices that are not mono gun-ball get the tracking-skill
                // text, all others the motion-tracking text. State 0 opens ActivityLensMatching.
                Integer linkageState = vm.getTrackState();

                if (linkageState == null) {
                    Logger3.info("[PresenterMatchTwoLens]onThrottleClick() idItemLenMatching linkageState is null.");
                    ToastUtils.showToastRes(mFragmentActivity, R.string.str_failed_operation);
                    return;
                }

                boolean trackingEnabled = linkageState.intValue() != 0;

                Logger3.info("PresenterMatchTwoLens:enMatching onClick: trackingEnabled=" + trackingEnabled);

                if (trackingEnabled) {
                    if (vm.isFwSupportNewUi() && !dev.isSupportMonoGunBall()) {
                        DialogOneButton.newInstance()
                                .setContent(ResourceUtils.readString(mFragmentActivity, R.string.str_please_turn_off_the_tracking_skill))
                                .setSingleButtonText(ResourceUtils.readString(mFragmentActivity, R.string.str_confirm))
                                .postShow(mFragmentActivity);
                        return;
                    }
                    DialogSingleButton
                            .newInstance()
                            .contextText(ResourceUtils.readString(mFragmentActivity, R.string.str_please_turn_off_motion_tracking))
                            .confirmText(ResourceUtils.readString(mFragmentActivity, R.string.str_confirm))
                            .postShow(mFragmentActivity);
                } else {
                    Intent intent = ActivityLensMatching.newIntent(mFragmentActivity, vm.getDeviceId(), false);
                    mFragmentActivity.startActivity(intent);
                }
            }
        });

        if (vhMotionTracking != null) {
            vhMotionTracking.vSwitch.setOnCheckedChangeListenerNoWatch(new CompoundButton.OnCheckedChangeListener() {
                // Sends the change from a background thread with linkage 2 for on and 0 for off,
                // auto-calibration 2 and the current PTZ screen; for example, switching on sends
                // (2, 2, screen). Both outcomes post true so the observer redraws the rows and the
                // modal closes.
                private void setMotionTracking(boolean isChecked) {
                    DialogProgressModal.getInstance().postShow(mFragmentActivity);

                    ThreadExecUtil.executeBackground("SetDeviceMotionTracking", new Runnable() {
                        @Override
                        public void run() {
                            AlarmLinkageState alarmLinkageState = vm.getClientAlarmLinkageState();
                            // Without stored state the change cannot be built, so the screen is
                            // finished on the UI thread.
                            if (alarmLinkageState == null) {
                                Logger3.info("[PresenterMatchTwoLens]SetDeviceMotionTracking alarmlinkageState is null.");
                                ToastUtils.showToastRes(mFragmentActivity, R.string.str_failed_set_data);
                                mFragmentActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mFragmentActivity.finish();
                                    }
                                });
                                return;
                            }

                            if (vm.requestSetDeviceMotionTracking(isChecked ? 2 : 0, 2, alarmLinkageState.getMonoGunBallPtzScreen())) {
                                // On success the stored linkage, the checkbox and (when supported)
                                // the stored auto-calibration follow the request, and the tip
                                // dialog appears only when tracking was turned on.
                                alarmLinkageState.setAlarmLinkageState(isChecked ? 2 : 0);
                                // 成功才改变联动状态；
                                mFragmentActivity.runOnUiThread(() -> vhAutoCalibrate.checkBox.setChecked(true));

                                if (vm.isSupportAutoCalibrate()) {
                                    alarmLinkageState.setAutoCalibration(2);
                                }

                                vm.liveDataMotionTracking.postValue(true);
                                DialogProgressModal.getInstance().postClose();

                                if (isChecked) {
                                    showAlarmLinkageTips();
                                }
                            } else {
                                ToastUtils.showToastRes(mFragmentActivity, R.string.str_failed_set_data);
                                // On failure the stored linkage is set to the opposite of the
                                // request (asking for on stores 0), so the redraw puts the switch
                                // back.
                                alarmLinkageState.setAlarmLinkageState(!isChecked ? 2 : 0);
                                vm.liveDataMotionTracking.postValue(true);
                                DialogProgressModal.getInstance().postClose();
                            }
                        }
                    });
                }

                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    Logger3.debug("PresenterMatchTwoLens:onCheckedChanged() called. isChecked = [" + isChecked + "]");
                    PwModDeviceAIDetection aiDetection = PwSdkManager.getInstance().getDeviceAIDetectionFromCache(vm.getDeviceId());
                    // Turning tracking off while AI human detection is supported and enabled
                    // (cached flag 1) asks for confirmation first. Confirm applies the change;
                    // cancel puts the switch back on without sending anything. Every other change
                    // is sent at once.
                    if (!isChecked
                            && isSupportAiHuman()
                            && aiDetection != null
                            && aiDetection.getEnableAIHuman() == 1
                    ) {
                        DialogAlertConfirmOrCancel
                                .newInstance()
                                .setTitle(ResourceUtils.readString(mFragmentActivity, R.string.str_reminder))
                                .setConfirmText(ResourceUtils.readString(mFragmentActivity, R.string.str_title_disable))
                                .setCancelText(ResourceUtils.readString(mFragmentActivity, R.string.str_not_yet))
                                .setContent(ResourceUtils.readString(mFragmentActivity, R.string.str_human_detection_close_notice2))
                                .setConfirmListener(v1 -> setMotionTracking(false))
                                .setCancelListener(v1 -> {
                                    vhMotionTracking.vSwitch.setCheckedNoWatch(true); // 恢复switch状态
                                })
                                .postShow(mFragmentActivity);
                    } else {
                        setMotionTracking(isChecked);
                    }
                }
            });
        }

        if (vhPtzDuty != null) {
            // Opens the PTZ duty screen for this device; the row exists only for new-UI mono
            // gun-ball devices.
            vhPtzDuty.itemView.setOnClickListener(new ThrottleClickEventAbstract() {
                @Override
                public void onThrottleClick(View v) {
                    ActivityMonoGunBallPtzDuty.start(mFragmentActivity, vm.getDeviceId());
                }
            });
        }


        if (vhAutoCalibrate != null) {
            vhAutoCalibrate.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The checked state is read on the UI thread after the click has toggled it,
                    // before the background task starts.
                    final boolean checkBoxChecked = vhAutoCalibrate.checkBox.isChecked();

                    DialogProgressModal.getInstance().postShow(mFragmentActivity);
                    ThreadExecUtil.executeBackground("SetDeviceMotionTracking", new Runnable() {
                        @Override
                        public void run() {
                            AlarmLinkageState alarmLinkageState = vm.getClientAlarmLinkageState();
                            // Missing state: failure toast, then the screen is finished on the
                            // main looper after 2000 ms.
                            if (alarmLinkageState == null) {
                                ToastUtils.showToastRes(mFragmentActivity, R.string.str_failed_get_data);
                                Logger3.info("[PresenterMatchTwoLens]onClick vhAutoCalibrate alarmLinkState is null.");
                                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        mFragmentActivity.finish();
                                    }
                                }, 2000L);
                                return;
                            }

                            boolean done;
                            // Checked sends auto-calibration 2 and unchecked sends 1. The linkage
                            // comes from the switch (2 when on, 0 when off) when the
                            // motion-tracking row exists, otherwise from the stored state.
                            if (checkBoxChecked) {
                                if (vhMotionTracking != null) {
                                    done = vm.requestSetDeviceMotionTracking(
                                            vhMotionTracking.vSwitch.isChecked() ? 2 : 0,
                                            2, alarmLinkageState.getMonoGunBallPtzScreen());
                                } else {
                                    done = vm.requestSetDeviceMotionTracking(
                                            alarmLinkageState.getAlarmLinkageState(),
                                            2, alarmLinkageState.getMonoGunBallPtzScreen());
                                }
                            } else {
                                if (vhMotionTracking != null) {
                                    done = vm.requestSetDeviceMotionTracking(
                                            vhMotionTracking.vSwitch.isChecked() ? 2 : 0,
                                            1, alarmLinkageState.getMonoGunBallPtzScreen());
                                } else {
                                    done = vm.requestSetDeviceMotionTracking(
                                            alarmLinkageState.getAlarmLinkageState(),
                                            1, alarmLinkageState.getMonoGunBallPtzScreen());
                                }
                            }

                            // Success only closes the modal; failure also reverts the checkbox to
                            // its state before the click and shows a toast.
                            if (done) {
                                DialogProgressModal.getInstance().postClose();
                            } else {
                                mFragmentActivity.runOnUiThread(() -> vhAutoCalibrate.checkBox.setChecked(!checkBoxChecked));
                                ToastUtils.showToastRes(mFragmentActivity, R.string.str_failed_set_data);
                                DialogProgressModal.getInstance().postClose();
                            }
                        }
                    });
                }
            });
        }
    }
}
