/*
 * Drives a device setting screen where the user picks one of three tracking modes, keyed 2, 1 and
 * 0, each shown as a dynamically built row. Rows are built in onInitView and registered in VH by
 * generated view id, and select/unSelect mark them through the key-to-id map. initData must run
 * first so the view model holds a device; the later hooks return early without one. The current
 * state arrives through the view model's live data after onAfterInit requests it. Each user choice
 * is written on a background thread by setTrackWay, which changes the selection and selectedOption
 * only after the device accepts it.
 */
package com.pw.app.ipcpro.presenter.device.setting.lens;

import app.log2.Logger3;

import threading.ThreadExecUtil;

import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import app.dynamiclayout.LayoutBuilder;
import app.resource.ResourceUtils;

import com.ipc360home.R;
import com.calviza.lib_common_base.base.compose.LifecycleEventObserverBase;
import com.calviza.shared_ui.dialog.DialogProgressModal;
import com.pw.app.ipcpro.commonui.base.AndroidPresenterBase;
import com.pw.app.ipcpro.component.common.adapter.AdapterDynamicItem;
import com.pw.app.ipcpro.component.main.appsetting.ActivityAppSettingAbilityMall;
import com.pw.app.ipcpro.model.base.item.ModelAppSetting;
import com.pw.app.ipcpro.uicompenent.DialogAlarmLinkageTip;
import com.pw.app.ipcpro.uicompenent.DialogAlertConfirmOrCancel;
import com.pw.app.ipcpro.utils.ToastUtils;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingSubtitle;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingSubtitleCheckboxOrArrow;
import com.pw.app.ipcpro.viewholder.VhTrackSelect;
import com.pw.app.ipcpro.viewmodel.device.setting.lens.VmTrackSelect;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.biz.BizFirmwareAbility;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.repo.DataRepoDevice;
import com.pw.sdk.android.saveloader.sp.BizSpConfig;
import com.pw.sdk.pwsdkmodel.jni.AlarmTrackTypeState;
import com.pw.sdk.pwsdkmodel.model.PwDevOrder;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;
import com.pw.sdk.pwsdkmodel.model.PwModDeviceAIDetection;
import com.un.utila.event.ThrottleClickEventAbstract;
import com.un.utilax.livedata.ObserverCheck;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

public class PresenterTrackSelect extends AndroidPresenterBase {

    public static final String INTENT_DEVICE_ID = "device_id";
    private static final String TAG = "PresenterTrackSelect";
    /**
     * Option keys shared by the row map, the live-data track value and the value sent by
     * setTrackWay; when linkage is disabled, choosing the two-lens option first leads through the
     * ability mall.
     */
    private static final int MatchTwoLens = 2;
    private static final int MatchLenBall = 1;
    private static final int NotTrack = 0;
    /**
     * Wraps the two-lens row once it is built; it stays null if that row's view is not found, and
     * updateGunBallLinkageUi then does nothing.
     */
    VhItemAppSettingSubtitleCheckboxOrArrow vhLinkageTrack;
    /**
     * Both come from the launching intent. selectedOption starts as the mode before any change
     * made here and is updated after each successful set, so the alarm-linkage tip appears only on
     * a move away from mode 0.
     */
    int deviceId = 0;
    int selectedOption = 0;
    /**
     * Handed to VH so that binding the rows clears every selection icon before any state is shown.
     */
    private final IUnselectAll iUnselectAll = () -> {
        unSelectAll();
    };
    VhTrackSelect vh;
    VmTrackSelect vm;
    private LayoutBuilder mLayoutBuilder = new LayoutBuilder();
    /**
     * Must stay declared before map: the map's initializer reads the ids generated in the VH
     * constructor, and Java runs field initializers in textual order, so moving this below would
     * leave vhDynamic null there.
     */
    VH vhDynamic = new VH(iUnselectAll);
    /**
     * Maps each option key to its row's view id; that same id is the item key given to
     * LayoutBuilder and the key of VH's view map.
     */
    private final Map<Integer, Integer> map = new HashMap<Integer, Integer>() {
        {
            put(MatchTwoLens, vhDynamic.idItemMatchTwoLens);
            put(MatchLenBall, vhDynamic.idItemMatchLenBall);
            put(NotTrack, vhDynamic.idItemNotTrack);
        }
    };
    /**
     * mSupportAutoCalibrate and fwSupport come from the intent and only decide whether, and with
     * which content, the alarm-linkage tip dialog is shown.
     */
    private boolean mSupportAutoCalibrate;
    private boolean fwSupport;

    public interface IUnselectAll {
        void onResult();
    }

    /**
     * Returns the row view id for an option key, or 0 for a key with no row, such as a track value
     * of 5. View.generateViewId never yields 0, so the later view lookup finds nothing and
     * select/unSelect return without change.
     */
    private int getValue(int key) {
        Integer integer = map.get(key);
        if (integer != null) {
            return integer;
        }
        return 0;
    }

    /**
     * Holds the views of the three rows by their generated ids. The ids are fixed at construction,
     * but the views exist only after build is called on the merged layout.
     */
    public static class VH {

        public int idItemMatchTwoLens = View.generateViewId();
        public int idItemMatchLenBall = View.generateViewId();
        public int idItemNotTrack = View.generateViewId();
        private final Map<Integer, View> mapVh = new HashMap<>();
        IUnselectAll iUnselectAll;

        public VH(IUnselectAll iUnselectAllImpl) {
            iUnselectAll = iUnselectAllImpl;
        }

        /**
         * Looks up each row in the built layout. A row that was never added, such as the
         * auto-track row on firmware without that ability, is stored as null. Ends by clearing all
         * selection icons through the callback.
         */
        public void build(View view) {
            mapVh.put(idItemMatchTwoLens, view.findViewById(idItemMatchTwoLens));
            mapVh.put(idItemMatchLenBall, view.findViewById(idItemMatchLenBall));
            mapVh.put(idItemNotTrack, view.findViewById(idItemNotTrack));
            iUnselectAll.onResult();
        }

        public View getView(int key) {
            return mapVh.get(key);
        }

        /**
         * Rows with no view are skipped silently, so a handler set before build, or for an absent
         * row, attaches to nothing.
         */
        public void setViewOnClickEvent(int key, View.OnClickListener clickEvent) {
            View mapView = mapVh.get(key);
            if (mapView != null) {
                mapView.setOnClickListener(clickEvent);
            }
        }
    }

    /**
     * Swaps the row's icon to the unselected drawable; a key whose row is missing is ignored.
     */
    private void unSelect(int key) {
        int int_v = getValue(key);
        final View view = vhDynamic.getView(int_v);
        if (view == null) return;
        VhItemAppSettingSubtitle vh = new VhItemAppSettingSubtitle(view);
        vh.vIcon.setImageResource(R.drawable.vector_setting_unselected);
    }

    /**
     * Shows the selected drawable on the row for the key; callers clear all rows first so that
     * only one row stays marked.
     */
    private void select(int key) {
        int int_v = getValue(key);
        final View view = vhDynamic.getView(int_v);
        if (view == null) return;
        VhItemAppSettingSubtitle vh = new VhItemAppSettingSubtitle(view);
        vh.vIcon.setImageResource(R.drawable.vector_oval_selected);
    }

    private void unSelectAll() {
        Set<Integer> keySet = map.keySet();
        for (Integer key : keySet) {
            unSelect(key);
        }
    }

    @Override
    public void initData(FragmentActivity fragmentActivity) {
        super.initData(fragmentActivity);
        // Missing extras default to device 0, mode 0 and both flags false.
        Intent intent = fragmentActivity.getIntent();
        if (intent != null) {
            deviceId = intent.getIntExtra(INTENT_DEVICE_ID, 0);
            selectedOption = intent.getIntExtra("selected_option", 0);
            mSupportAutoCalibrate = intent.getBooleanExtra("support_auto_calibrate", false);
            fwSupport = intent.getBooleanExtra("fw_support", false);
        }

        // The activity is finished if the view model cannot initialize from the repository device
        // or holds no device afterwards; the later hooks check vm.getDevice() and return early in
        // that case.
        PwDeviceBase device = DataRepoDevice.getInstance().getDevice(deviceId);
        if (!vm.initialize(device)) {
            Logger3.info("[PresenterTrackSelect]initData initialized failed !");
            fragmentActivity.finish();
            return;
        }
        if (vm.getDevice() == null) {
            Logger3.info("[PresenterTrackSelect]initData dev info is null activity finish!");
            fragmentActivity.finish();
            return;
        }

        vm.requestDeviceAIDetection();
    }

    @Override
    public void initDataEvent(LifecycleOwner lifecycleOwner) {
        // Without a device no observers are registered, so neither track state nor linkage changes
        // reach the UI.
        if (vm.getDevice() == null) {
            Logger3.info("[PresenterTrackSelect]initDataEvent dev info is null activity finish!");
            return;
        }
        vm.liveDataTrackType.observe(lifecycleOwner, new ObserverCheck<Integer>() {
            @Override
            public void onChangeWithCheck(@NonNull Integer state) {
                Logger3.info("[PresenterTrackSelect]liveDataTrackType observe: " + state);
                DialogProgressModal.getInstance().postClose();
                // A non-negative value is the current mode and marks its row; a negative value
                // closes the screen. Both paths first close the progress dialog opened in
                // onAfterInit.
                if (state >= 0) {
                    unSelectAll();
                    select(state);
                } else {
                    mFragmentActivity.finish();
                }
            }
        });

        vm.liveDataLinkageDisabled.observe(lifecycleOwner, new ObserverCheck<Boolean>() {
            @Override
            public void onChangeWithCheck(@NonNull Boolean state) {
                Logger3.info("[PresenterTrackSelect]liveDataLinkageDisabled observe: " + state);
                // A change in linkage availability redraws the two-lens row's hint, arrow and
                // visibility.
                updateGunBallLinkageUi();
            }
        });
    }

    @Override
    public void initViewEvent() {
        vh.vBack.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                mFragmentActivity.finish();
            }
        });

        vhDynamic.setViewOnClickEvent(vhDynamic.idItemMatchTwoLens, new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                Logger3.info("[PresenterTrackSelect]onThrottleClick() idItemMatchTwoLens.");
                // While linkage is disabled the row opens the ability mall instead of setting a
                // mode. The refresh flag makes onResume reread the order cache on return and show
                // mode 2 if the ability order has become valid.
                if (vm.isLinkageDisabled()) {
                    Logger3.info("[PresenterTrackSelect]onThrottleClick() idItemMatchTwoLens gotoAbilityMall");
                    String repeatedGunBallFeeId = "1";
                    Intent toAbilityMall = ActivityAppSettingAbilityMall.newStarter(
                            mFragmentActivity,
                            repeatedGunBallFeeId,
                            null
                    );

                    mFragmentActivity.startActivity(toAbilityMall);
                    vm.setNeedRefreshDevOrder(true);
                    return;
                }
                setTrackWay(2);
            }
        });

        vhDynamic.setViewOnClickEvent(vhDynamic.idItemMatchLenBall, new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                // Auto-track has no gate; its row exists only when the firmware supports it.
                setTrackWay(1);
            }
        });

        vhDynamic.setViewOnClickEvent(vhDynamic.idItemNotTrack, new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                // Cached AI detection data is read first. On a cache miss it is fetched on a
                // background thread, and onNotTrackClicked is called from that thread, possibly
                // with null, which skips the confirmation.
                PwSdkManager pwSdkManager = PwSdkManager.getInstance();
                int devId = vm.getDeviceId();
                PwModDeviceAIDetection aiDetection = pwSdkManager.getDeviceAIDetectionFromCache(devId);
                if (aiDetection != null) {
                    onNotTrackClicked(aiDetection);
                } else {
                    ThreadExecUtil.executeBackground("AIDetection", new Runnable() {
                        @Override
                        public void run() {
                            int devId = vm.getDeviceId();
                            PwModDeviceAIDetection aiDetection = PwSdkManager.getInstance().getDeviceAIDetection(devId);
                            onNotTrackClicked(aiDetection);
                        }
                    });
                }
            }
        });
    }

    @Override
    public void onAfterInit() {
        super.onAfterInit();
        if (vm.getDevice() == null) {
            Logger3.info("[PresenterTrackSelect]onAfterInit dev info is null activity finish!");
            return;
        }

        // Ties bus cleanup and the post-purchase order refresh to the activity lifecycle.
        mFragmentActivity.getLifecycle().addObserver(new LifecycleEventObserverBase() {
            @Override
            public void onDestroy() {
                super.onDestroy();
                // Unregisters the view model's track-state subscriber from the default EventBus
                // when the screen is destroyed.
                if (vm.getBusTrackState() != null) {
                    EventBus.getDefault().unregister(vm.getBusTrackState());
                }
            }

            @Override
            public void onResume() {
                super.onResume();
                // The flag is cleared before the check, so later resumes skip this block until the
                // mall is opened again. If the order for ability 3 is valid at the current time,
                // the UI shows mode 2, and the cached state object is set to track type 1 with
                // linkage 2 and pushed through setBusModTrackState. An invalid order changes
                // nothing.
                if (vm.isNeedRefreshDevOrder()) {
                    vm.setNeedRefreshDevOrder(false);
                    int devId = vm.getDeviceId();
                    PwDevOrder pwDevOrder = PwSdkManager.getInstance().getDevOrderFromCache(devId);
                    vm.setPwDevOrder(pwDevOrder);
                    final long nowTimestamp = System.currentTimeMillis();
                    final boolean valid = PwDevOrder.isAbilityOrderValid(3, pwDevOrder, nowTimestamp);
                    if (valid) {
                        vm.liveDataTrackType.postValue(2);
                        AlarmTrackTypeState myTrackDefault = vm.getAlarmTrackTypeState();
                        if (myTrackDefault != null) {
                            myTrackDefault.setAlarmTrackType(1);
                            myTrackDefault.setAlarmLinkage(2);
                            vm.setBusModTrackState(
                                    myTrackDefault.getAlarmTrackType(),
                                    myTrackDefault.getAlarmLinkageTrackState(),
                                    myTrackDefault.getAutoCalibrate(),
                                    0
                            );
                        }
                    }

                    Logger3.info("[PresenterTrackSelect]onResume() RefreshDevOrder valid=[" + valid + "].");
                }
            }
        });

        // The progress dialog stays up until the track-type observer receives the requested state.
        DialogProgressModal.getInstance().postShow(mFragmentActivity);
        vm.requestGetAlarmTrackStateAsync();
    }

    @Override
    public void onInitView() {
        super.onInitView();
        if (vm.getDevice() == null) {
            Logger3.info("[PresenterTrackSelect]onInitView dev info is null activity finish!");
            return;
        }

        real_build_vh();
    }

    /**
     * Builds three groups of one row each, keyed by the option's view id, and merges them into
     * vSettings. It then binds VH and wraps the two-lens row. The auto-track row is added only
     * when the firmware reports support, so VH stores null for it otherwise.
     */
    private void real_build_vh() {
        mLayoutBuilder.newGroup();
        int value = getValue(MatchTwoLens);
        ModelAppSetting itemTwoMatchLens = new ModelAppSetting();
        itemTwoMatchLens.setSettingName(ResourceUtils.readString(mFragmentActivity, R.string.str_tracking_gun_ball_auto));
        itemTwoMatchLens.setSubtitle(ResourceUtils.readString(mFragmentActivity, R.string.str_tracking_gun_ball_auto_tip));
        itemTwoMatchLens.setContentTextSize(14f);
        itemTwoMatchLens.setDrawableResIds(null);
        itemTwoMatchLens.setItemPadding(16);
        itemTwoMatchLens.setTitleBold(true);
        itemTwoMatchLens.setIconRes(R.drawable.vector_trace_linkage);

        itemTwoMatchLens.setSettingType(38);
        mLayoutBuilder.addItem(itemTwoMatchLens, value);

        final boolean supportAutoTrack = BizFirmwareAbility.isSupportAutoTrack(vm.getDevice());
        if (supportAutoTrack) {
            mLayoutBuilder.newGroup();
            ModelAppSetting itemAutoTrack = new ModelAppSetting();
            itemAutoTrack.setSettingName(ResourceUtils.readString(mFragmentActivity, R.string.str_tracking_ball_auto));
            itemAutoTrack.setSubtitle(ResourceUtils.readString(mFragmentActivity, R.string.str_tracking_ball_auto_tip));
            itemAutoTrack.setContentTextSize(14f);
            itemAutoTrack.setDrawableResIds(null);
            itemAutoTrack.setItemPadding(16);
            itemAutoTrack.setTitleBold(true);
            itemAutoTrack.setIconRes(R.drawable.vector_trace_auto);
            itemAutoTrack.setSettingType(34);
            mLayoutBuilder.addItem(itemAutoTrack, getValue(MatchLenBall));
        }

        mLayoutBuilder.newGroup();
        ModelAppSetting itemNotTrack = new ModelAppSetting();
        itemNotTrack.setSettingName(ResourceUtils.readString(mFragmentActivity, R.string.str_tracking_no_auto));
        itemNotTrack.setSubtitle(ResourceUtils.readString(mFragmentActivity, R.string.str_tracking_no_auto_tip));
        itemNotTrack.setContentTextSize(14f);
        itemNotTrack.setSettingType(34);
        itemNotTrack.setDrawableResIds(null);
        itemNotTrack.setItemPadding(16);
        itemNotTrack.setTitleBold(true);
        itemNotTrack.setIconRes(R.drawable.vector_trace_close);
        mLayoutBuilder.addItem(itemNotTrack, getValue(NotTrack));

        AdapterDynamicItem adapterDynamicItem = new AdapterDynamicItem(mFragmentActivity);
        adapterDynamicItem.setGroupMargin(6);
        adapterDynamicItem.setGroupRadius(8);
        mLayoutBuilder.setGenerator(adapterDynamicItem);
        mLayoutBuilder.buildMerge(vh.vSettings);
        vhDynamic.build(vh.vSettings);
        // value is the two-lens row id, so the wrapper is created only when that row was found.
        View view = vhDynamic.getView(value);
        if (view != null) {
            vhLinkageTrack = new VhItemAppSettingSubtitleCheckboxOrArrow(view);
        }

        // Applied at build time because the linkage observer may have fired before vhLinkageTrack
        // existed.
        updateGunBallLinkageUi();
    }

    /**
     * Human detection counts as supported when the device has it by default or reports the
     * ability; onNotTrackClicked uses this to decide whether turning tracking off needs a warning.
     */
    private boolean isSupportAiHuman() {
        PwDeviceBase dev = vm.getDevice();
        if (null == dev) {
            return false;
        }

        if (dev.isHasDefaultHumanDetect()) {
            return true;
        }

        return dev.isSupportAbilityHumanDetect();
    }

    /**
     * Hides the two-lens row when there is no device or isOption31 holds. Otherwise the row is
     * shown. With linkage enabled it looks like the other choices, with the icon shown and the
     * hint and arrow hidden. With linkage disabled it shows the hint and arrow as a link to the
     * ability mall, and it is hidden entirely when the user's skills-explore switch is off.
     */
    private void updateGunBallLinkageUi() {
        int value = getValue(MatchTwoLens);
        // Returns until real_build_vh has wrapped the row, which makes early live-data calls
        // harmless.
        if (vhLinkageTrack == null) return;
        PwDeviceBase dev = vm.getDevice();
        if (dev == null) {
            mLayoutBuilder.setItemVisibility(vh.vSettings, value, View.GONE);
            Logger3.info("[PresenterTrackSelect]updateGunBallLinkageUi() view gone, device is null.");
            return;
        }

        String devMac = dev.getMac();
        if (dev.isOption31()) {
            mLayoutBuilder.setItemVisibility(vh.vSettings, value, View.GONE);
            Logger3.info("[PresenterTrackSelect]updateGunBallLinkageUi() view gone, isHor31. dev=[" + devMac + "].");
            return;
        }

        Logger3.info("[PresenterTrackSelect]updateGunBallLinkageUi() view visible. dev=[" + devMac + "].");
        mLayoutBuilder.setItemVisibility(vh.vSettings, value, View.VISIBLE);
        if (!vm.isLinkageDisabled()) {
            vhLinkageTrack.vHint.setVisibility(View.GONE);
            vhLinkageTrack.vArrowImage.setVisibility(View.GONE);
            vhLinkageTrack.vIcon.setVisibility(View.VISIBLE);
        } else {
            vhLinkageTrack.vHint.setVisibility(View.VISIBLE);
            vhLinkageTrack.vArrowImage.setVisibility(View.VISIBLE);
            vhLinkageTrack.vIcon.setVisibility(View.GONE);
            int userId = AppClient.getInstance().getUserId();
            boolean enableGunBallTrack = BizSpConfig.getSpKeySkillsExploreSwitch(mFragmentActivity, userId);
            if (!enableGunBallTrack) {
                mLayoutBuilder.setItemVisibility(vh.vSettings, value, View.GONE);
            }
        }
    }

    /**
     * Asks for confirmation only when the device supports human detection and the AI human flag
     * equals 1; confirming sets mode 0 and cancelling leaves the mode as it was. In every other
     * case, including null detection data, mode 0 is set directly.
     */
    public void onNotTrackClicked(PwModDeviceAIDetection aiDetection) {
        if (isSupportAiHuman() && aiDetection != null && aiDetection.getEnableAIHuman() == 1) {
            DialogAlertConfirmOrCancel.newInstance()
                    .setTitle(ResourceUtils.readString(mFragmentActivity, R.string.str_reminder))
                    .setConfirmText(ResourceUtils.readString(mFragmentActivity, R.string.str_title_disable))
                    .setCancelText(ResourceUtils.readString(mFragmentActivity, R.string.str_not_yet))
                    .setContent(ResourceUtils.readString(mFragmentActivity, R.string.str_human_detection_close_notice))
                    .setConfirmListener(v -> setTrackWay(0))
                    .setCancelListener(null)
                    .postShow(mFragmentActivity);
        } else {
            setTrackWay(0);
        }
    }

    /**
     * Shows the progress dialog, then sends the mode on a background thread with 2 as the third
     * argument. The UI and selectedOption change only on success. The dialog close is posted from
     * the background thread after either result has been queued for the UI thread. Example: with
     * selectedOption 0, picking 1 selects row 1, shows the tip and sets selectedOption to 1;
     * picking 2 afterwards shows no tip.
     */
    private void setTrackWay(int valset) {
        DialogProgressModal.getInstance().postShow(mFragmentActivity);
        ThreadExecUtil.executeBackground("setTrack", () -> {
            int devId = vm.getDeviceId();
            int track = valset;
            boolean valid = vm.requestSetAlarmTrackState(devId, track, 2);
            if (valid) {
                mFragmentActivity.runOnUiThread(() -> {
                    unSelectAll();
                    select(track);
                    Logger3.info("PresenterTrackSelect setTrackWay is success !");
                    ToastUtils.showToastOnMainThread(mFragmentActivity, mFragmentActivity.getString(R.string.str_success));
                    if (PresenterTrackSelect.this.selectedOption == PresenterTrackSelect.NotTrack // 只有当之前参数为“不追踪”才能显示
                            && track != PresenterTrackSelect.NotTrack) {
                        showAlarmLinkageTips();
                    }
                    // Updated after the tip check, so that the check compares against the mode
                    // held before this change.
                    PresenterTrackSelect.this.selectedOption = track;
                });
            } else {
                mFragmentActivity.runOnUiThread(() -> {
                    Logger3.info("PresenterTrackSelect setTrackWay is failed!");
                    ToastUtils.showToastOnMainThread(mFragmentActivity, mFragmentActivity.getString(R.string.str_failed_set_data));
                });
            }

            DialogProgressModal.getInstance().postClose();
        });
    }

    /**
     * Shows the tip dialog only when the stored per-user state is not 1 and auto-calibrate support
     * was passed in. English content is used for any default language other than "zh". The
     * tracking tip follows fwSupport but is turned off for devices that support mono gun ball.
     */
    private void showAlarmLinkageTips() {
        final int state = BizSpConfig.getShowLinkageTipDialog(mFragmentActivity.getApplicationContext(), AppClient.getInstance().getUserId());
        Logger3.infoFormat("[%s]showAlarmLinkageTips() state=%d, mSupportAutoCalibrate=%b", TAG, state, mSupportAutoCalibrate);
        if (state != 1 && mSupportAutoCalibrate) {
            PwDeviceBase dev = vm.getDevice();
            String lang = Locale.getDefault().getLanguage();
            boolean isDomestic = Objects.equals(lang, "zh");
            Logger3.info(TAG + " domestic = " + isDomestic
                    + " Locale.getDefault().getCountry() = " + Locale.getDefault().getCountry()
                    + " lang = " + Locale.getDefault().getLanguage()
            );
            boolean trackingTip = fwSupport;
            if (trackingTip && dev.isSupportMonoGunBall()) {
                trackingTip = false;
            }
            DialogAlarmLinkageTip.newInstance()
                    .setDeviceId(deviceId)
                    .setEnglish(!isDomestic)
                    .setTrackingTip(trackingTip)
                    .postShow(mFragmentActivity);
        }
    }
}
