/*
 * Drives a device settings screen by reading the device id from an activity-scoped view model,
 * observing that model's live data and writing the results into the option bars and layouts held
 * by vh. initData must run before anything else, because every observer and click handler reads
 * vmDevSetting and deviceId. initDataEvent wires the observers for orders, share permissions,
 * cloud state, TF card state, firmware versions and upgrade results, and initViewEvent wires the
 * click handlers. onAfterInit then requests page data, registers for bus events and unregisters
 * when the fragment is destroyed. onInitView uses devSate to show the shared, offline or normal
 * layout and set up that layout's bars.
 */
package com.pw.app.ipcpro.presenter.device.setting.dev;

import app.log2.Logger3;

import threading.ThreadExecUtil;

import app.upgrade.FirmwareUpgradeUseCase;

import app.resource.ResourceUtils;

import app.storage.MmkvUtil;

import viewutil.ViewVisibility;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.ipc360home.R;
import com.calviza.lib_common_base.base.compose.LifecycleEventObserverBase;
import com.calviza.lib_common_base.base.model.bus.BusDevSettingEvent;
import com.calviza.shared_ui.dialog.DialogProgressModal;
import com.calviza.shared_ui.widget.option.OptionBarView;
import com.pw.app.ipcpro.commonui.base.FragmentPresenterBase;
import com.pw.app.ipcpro.component.device.setting.ActivityFirmware;
import com.pw.app.ipcpro.component.device.setting.abilitymanager.ActivityAbilityManagerSetting;
import com.pw.app.ipcpro.component.device.setting.dev.FragmentDevAdvanceSettingPage;
import com.pw.app.ipcpro.component.device.setting.dev.FragmentDevAlarmPage;
import com.pw.app.ipcpro.component.device.setting.dev.FragmentDevCloudStoragePage;
import com.pw.app.ipcpro.component.device.setting.dev.FragmentDevDetectSettingPage;
import com.pw.app.ipcpro.component.device.setting.dev.FragmentDevInfoPage;
import com.pw.app.ipcpro.component.device.setting.dev.FragmentDevMessageNoticePage;
import com.pw.app.ipcpro.component.device.setting.dev.FragmentDevScreenSettingPage;
import com.pw.app.ipcpro.component.device.setting.dev.FragmentDevSoundSettingPage;
import com.pw.app.ipcpro.component.device.setting.dev.FragmentDevTfCardPage;
import com.pw.app.ipcpro.component.device.setting.devicewifi.ActivityNoNetWifiPsw;
import com.pw.app.ipcpro.component.device.setting.lens.ActivityMatchTwoLens;
import com.pw.app.ipcpro.component.device.setting.share.ActivityShare;
import com.pw.app.ipcpro.component.device.setting.workmode.ActivityWorkMode;
import com.pw.app.ipcpro.component.main.ActivityMain;
import com.pw.app.ipcpro.helper.ResHelper;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoDeviceUpgrade;
import com.pw.app.ipcpro.uicompenent.DialogConfirmOrCancel;
import com.pw.app.ipcpro.utils.ShareExpireUtils;
import com.pw.app.ipcpro.utils.ToastUtils;
import com.pw.app.ipcpro.viewholder.VhDevSettingPage;
import com.pw.app.ipcpro.viewmodel.device.setting.dev.VmDevSetting;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.pwsdkmodel.jni.Update2MobileInvite;
import com.pw.sdk.pwsdkmodel.model.PwDevOrder;
import com.pw.sdk.pwsdkmodel.model.PwDevice;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;
import com.pw.sdk.pwsdkmodel.model.PwModShareParamInfo;
import com.pw.sdk.pwsdkmodel.model.PwModTfState;
import com.un.componentax.component.ActivityLauncher;
import com.un.componentax.widget.SuperSwipeRefreshLayout;
import com.un.utila.event.ThrottleClickEventAbstract;
import com.un.utilax.livedata.ObserverCheck;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PresenterDevSettingPage extends FragmentPresenterBase {
    /**
     * Prefix for every log line written by this presenter.
     */
    private static final String TAG = "PresenterDevSettingPage";

    /**
     * Holds the layouts and option bars this presenter writes to; all observers and handlers
     * dereference it without a null check, so it must be set before they run.
     */
    VhDevSettingPage vh;
    /**
     * Copied once in initData; it is used for SDK calls, activity launches and filtering bus
     * events, and a pull refresh re-initialises the view model with this same id.
     */
    int deviceId;
    /**
     * Obtained through a ViewModelProvider scoped to the activity, so fragments of the same
     * activity that ask the activity's provider for VmDevSetting get this same instance and state.
     */
    VmDevSetting vmDevSetting;
    /**
     * Owned by this presenter: the retry dialog calls upgradeFirmware on it, and its
     * resultLiveData is observed in initDataEvent to show progress, toasts or close the screen.
     */
    final FirmwareUpgradeUseCase upgradeFirmwareUserCase = new FirmwareUpgradeUseCase();

    @Override
    public void initData(Fragment fragment) {
        // Using mFragmentActivity rather than the fragment as the scope lets the child setting
        // pages added to vFragmentContainer share this model.
        vmDevSetting = new ViewModelProvider(mFragmentActivity).get(VmDevSetting.class);
        // A later change to the view model's deviceId is not seen here unless initData runs again.
        deviceId = vmDevSetting.deviceId;
        Logger3.logDebug(TAG + " initData - deviceId: " + deviceId);
    }

    /**
     * Sets the label and visibility of the camera linkage bar for a device and its current order.
     * The label swap for option31 happens before any check, so it applies even when the bar ends
     * up hidden. The bar is hidden outright when the device is neither gun-ball type, has no PTZ,
     * or is option17. Otherwise it is hidden only when option10, the stored per-user flag and the
     * lack of a valid order are all true. Example: option10 true, flag true, order valid gives
     * disabled false, so the bar is visible.
     */
    private void updateLinkageUi(final PwDeviceBase dev, PwDevOrder order) {
        if (dev.isOption31()) {
            vh.vBarCameraLinkage.setBarFirstLineLeftTextRes(R.string.str_pan_tilt_settings);
        }

        final String mac = dev.getMac();
        // Either gun-ball variant is enough to pass this check.
        if (!dev.isSupportGunBall() && !dev.isTriplePtzGunBall()) {
            vh.vBarCameraLinkage.setVisibility(ViewVisibility.toVisibility(false));
            Logger3.logDebug("[" + TAG + "]updateLinkageUi() mac = [" + mac + "] not gun ball, gone view.");
            return;
        }
        if (!dev.hasPtz()) {
            vh.vBarCameraLinkage.setVisibility(ViewVisibility.toVisibility(false));
            Logger3.logDebug("[" + TAG + "]updateLinkageUi() mac = [" + mac + "] no ptz, gone view.");
            return;
        }
        if (dev.isOption17()) {
            vh.vBarCameraLinkage.setVisibility(ViewVisibility.toVisibility(false));
            Logger3.logDebug("[" + TAG + "]updateLinkageUi() mac = [" + mac + "] isLinkageAllDisabled, gone view.");
            return;
        }

        final boolean isOption10 = dev.isOption10();
        // The key is built from userId, so each user has a separate flag, and it reads false when
        // nothing is stored; onAfterInit reads the same key.
        final boolean isLinkageTraceDisable = MmkvUtil.getBoolean(
                "key_appConfLinkageTracDisable_" + vmDevSetting.userId,
                false);
        // Checks ability 3 of the order against the current wall-clock time, so the same order can
        // pass now and fail after it lapses.
        final boolean abilityOrderValid = PwDevOrder.isAbilityOrderValid(3, order, System.currentTimeMillis());
        boolean disabled = isOption10
                && isLinkageTraceDisable
                && !abilityOrderValid;
        int toVisibility = ViewVisibility.toVisibility(!disabled);
        Logger3.logDebug("[" + TAG + "]updateLinkageUi() mac = [" + mac + "]"
                + " option10=[" + isOption10 + "]"
                + ", traceDisabled=[" + isLinkageTraceDisable + "]"
                + ", abilityValid=[" + abilityOrderValid + "]"
                + ", disabled=[" + disabled + "]"
                + " visible=[" + toVisibility + "]."
        );

        vh.vBarCameraLinkage.setVisibility(toVisibility);
    }

    /**
     * Shows the firmware retry dialog only when an upgrade invite asks for a dialog and a failed
     * update is recorded for this device. Example: needInvite true but updateFailed false returns
     * at once with no dialog. upgradableFirmwareVer is only logged here.
     */
    public void checkFirmwareUpgradeTip() {
        String upgradableFirmwareVer = PwSdk.PwModuleDevice.getNewFirmwareVersionFromCache(deviceId);
        DataRepoDeviceUpgrade repoDeviceUpgrade = DataRepoDeviceUpgrade.getInstance();
        Update2MobileInvite update2MobileInvite = repoDeviceUpgrade.getDeviceUpdateInvite(deviceId);
        boolean needInvite = (update2MobileInvite != null) && update2MobileInvite.needDialog();
        boolean updateFailed = repoDeviceUpgrade.isDeviceUpdateFailed(deviceId);
        Logger3.logDebug(TAG + " checkFirmwareUpgradeTip" +
                " - upgradableFirmwareVer: " + upgradableFirmwareVer +
                " needInvite: " + needInvite +
                " updateFailed: " + updateFailed
        );
        if (!needInvite || !updateFailed) {
            return;
        }

        // The failure record is cleared before the dialog is shown, so each recorded failure
        // yields one dialog and later calls return early until a new failure is recorded.
        repoDeviceUpgrade.removeDeviceUpdateFailed(deviceId);
        DialogConfirmOrCancel.getInstance()
                .setPromptText(ResourceUtils.readString(mFragmentActivity, R.string.str_new_firmware_update_failed))
                .setContentText(ResourceUtils.readString(mFragmentActivity, R.string.str_new_firmware_update_retry_content))
                .setConfirmText(ResourceUtils.readString(mFragmentActivity, R.string.str_update_now))
                .setCancelText(ResourceUtils.readString(mFragmentActivity, R.string.str_later))
                .setOnConfirmEvent(new ThrottleClickEventAbstract() {
                    @Override
                    public void onThrottleClick(View v) {
                        // Progress and the outcome of this call come back through the
                        // resultLiveData observer set up in initDataEvent.
                        upgradeFirmwareUserCase.upgradeFirmware(deviceId);
                    }
                })
                .postShow(mFragmentActivity);
    }

    /**
     * Shared confirm flow for deleting the camera and for leaving a share; only the content text
     * differs. On confirm the view model unbinds asynchronously, and nothing here reacts to the
     * outcome.
     */
    public void implUnBindDevEvent(@NonNull String contentText) {
        DialogConfirmOrCancel.getInstance()
                .setContentText(contentText)
                .setOnConfirmEvent(new ThrottleClickEventAbstract() {
                    @Override
                    public void onThrottleClick(View v) {
                        vmDevSetting.unbindDevAsync(mFragmentActivity);
                    }
                }).postShow(mFragmentActivity);
    }

    @Override
    public void initDataEvent(LifecycleOwner source) {
        super.initDataEvent(source);

        // Any emitted value stops the pull-refresh spinner; the Boolean itself is ignored.
        vmDevSetting.liveDataPullRefresh.observe(source, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                vh.vPullLayout.setRefreshing(false);
            }
        });

        // On each order update, casts the current device to PwDevice to read its gun-ball linkage
        // ability. Only ability value 1 re-runs updateLinkageUi with the new order. Any other
        // value leaves the bar as setStateViews set it.
        vmDevSetting.liveDataDevOrder.observe(source, new ObserverCheck<PwDevOrder>() {
            @Override
            public void onChangeWithCheck(@NonNull PwDevOrder data) {
                // The cast assumes the view model's device is a PwDevice.
                final PwDevice dev = (PwDevice) vmDevSetting.device;
                if (dev == null) {
                    Logger3.logDebug("[" + TAG + "]liveDataDevOrder observe = [" + data + "] dev is null.");
                    return;
                }

                final int supportAbilityGunBallLinkage = dev.getDeviceAbility().getSupportAbilityGunBallLinkage();
                switch (supportAbilityGunBallLinkage) {
                    case 1:
                        updateLinkageUi(dev, data);
                        break;
                    default:
                        Logger3.logDebug("[" + TAG + "]liveDataDevOrder observe = [" + data + "] dev not support."
                                + " ability state=[" + supportAbilityGunBallLinkage + "]."
                        );
                        break;
                }
            }
        });

        //device shared
        vmDevSetting.liveDataSharedPermission.observe(source, new Observer<PwModShareParamInfo>() {
            @Override
            public void onChanged(PwModShareParamInfo shareParamInfo) {
                // Rebuilds the shared-device section: expiry text, then one label per permission.
                Logger3.logDebug(TAG + " sharedPermissionLD.observe - shareParamInfo: " + shareParamInfo);
                String sharedTime = ShareExpireUtils.getExpireText(mFragmentActivity, shareParamInfo);
                vh.vBarSharedTime.setBarTextOnly(sharedTime);
                vh.vBarSharedPermissions.setBarNoneStyle();
                // The permission layout is inflated only when the bar has no custom child yet, so
                // later emissions update the same TextViews instead of adding another view.
                View barCustomChildView = vh.vBarSharedPermissions.getBarCustomChildView();
                if (barCustomChildView == null) {
                    barCustomChildView = View.inflate(mFragmentActivity, R.layout.layout_share_permission_flex, null);
                    vh.vBarSharedPermissions.setBarCustomChildView(barCustomChildView);
                    Logger3.logDebug(TAG + " sharedPermissionLD.observe - setBarAddCustomView");
                }
                AppCompatTextView vSharedPermissionVideoPreview = barCustomChildView.findViewById(R.id.vSharedPermissionVideoPreview);
                AppCompatTextView vSharedPermissionPlayback = barCustomChildView.findViewById(R.id.vSharedPermissionPlayback);
                AppCompatTextView vSharedPermissionTalk = barCustomChildView.findViewById(R.id.vSharedPermissionTalk);
                AppCompatTextView vSharedPermissionPtzCtrl = barCustomChildView.findViewById(R.id.vSharedPermissionPtzCtrl);
                AppCompatTextView vSharedPermissionAlarmPush = barCustomChildView.findViewById(R.id.vSharedPermissionAlarmPush);

                if (shareParamInfo != null) {
                    // Permission bit index to label: 2 is video preview, 3 playback, 0 talk, 4 PTZ
                    // control, 1 alarm push; a set bit shows the label and a clear bit hides it.
                    vSharedPermissionVideoPreview.setVisibility(ShareExpireUtils.isFlagSet(shareParamInfo.getPermission(), 2) ? View.VISIBLE : View.GONE);
                    vSharedPermissionPlayback.setVisibility(ShareExpireUtils.isFlagSet(shareParamInfo.getPermission(), 3) ? View.VISIBLE : View.GONE);
                    vSharedPermissionTalk.setVisibility(ShareExpireUtils.isFlagSet(shareParamInfo.getPermission(), 0) ? View.VISIBLE : View.GONE);
                    vSharedPermissionPtzCtrl.setVisibility(ShareExpireUtils.isFlagSet(shareParamInfo.getPermission(), 4) ? View.VISIBLE : View.GONE);
                    vSharedPermissionAlarmPush.setVisibility(ShareExpireUtils.isFlagSet(shareParamInfo.getPermission(), 1) ? View.VISIBLE : View.GONE);
                } else {
                    // With no share info, a fixed default shows preview, talk and PTZ, and hides
                    // playback and alarm push.
                    vSharedPermissionVideoPreview.setVisibility(View.VISIBLE);
                    vSharedPermissionPlayback.setVisibility(View.GONE);
                    vSharedPermissionTalk.setVisibility(View.VISIBLE);
                    vSharedPermissionPtzCtrl.setVisibility(View.VISIBLE);
                    vSharedPermissionAlarmPush.setVisibility(View.GONE);
                }
            }
        });

        //cloud
        vmDevSetting.liveDataCloudState.observe(source, new ObserverCheck<Integer>() {
            @Override
            public void onChangeWithCheck(@NonNull Integer vipState) {
                // devSate 2 writes to the offline layout's cloud bar and devSate 3 to the normal
                // layout's; any other state, shared included, ignores the value. Only vipState 1
                // counts as active (grey text); every other value shows inactive in red.
                if (vmDevSetting.devSate == 2) {
                    vh.vBarOfflineCloudPlan.setBarArrowStyle();
                    if (vipState == 1) {
                        vh.vBarOfflineCloudPlan.setBarSubStateTextColorRes(R.color.color_999999);
                        vh.vBarOfflineCloudPlan.setBarSubStateTextRes(R.string.str_cloud_plan_active);
                    } else {
                        vh.vBarOfflineCloudPlan.setBarSubStateTextColorRes(R.color.color_red);
                        vh.vBarOfflineCloudPlan.setBarSubStateTextRes(R.string.str_cloud_plan_inactive);
                    }
                } else if (vmDevSetting.devSate == 3) {
                    vh.vBarCloudPlan.setBarArrowStyle();
                    if (vipState == 1) {
                        vh.vBarCloudPlan.setBarSubStateTextColorRes(R.color.color_999999);
                        vh.vBarCloudPlan.setBarSubStateTextRes(R.string.str_cloud_plan_active);
                    } else {
                        vh.vBarCloudPlan.setBarSubStateTextColorRes(R.color.color_red);
                        vh.vBarCloudPlan.setBarSubStateTextRes(R.string.str_cloud_plan_inactive);
                    }
                }
            }
        });

        vmDevSetting.liveDataTfState.observe(source, new Observer<PwModTfState>() {
            @Override
            public void onChanged(PwModTfState tfState) {
                // A null state marks the bar as failed to load; its refresh click handler, set in
                // normalViewEvent, shows loading and requests the state again.
                if (tfState == null) {
                    vh.vBarTfCard.setBarLoadFailed();
                    return;
                }

                vh.vBarTfCard.setBarArrowStyle();
                // The displayed state depends on isSupportTfFullState, and ResHelper maps it to
                // text; the colour follows isTfStateOk, grey when true and red otherwise.
                vh.vBarTfCard.setBarSubStateText(ResHelper.getTfStateBarStateString(mFragmentActivity, tfState.getTfState(vmDevSetting.isSupportTfFullState)));
                vh.vBarTfCard.setBarSubStateTextColorRes(tfState.isTfStateOk() ? R.color.color_999999 : R.color.color_red);
            }
        });

        vmDevSetting.liveDataDevCurrFirmwareVer.observe(source, new ObserverCheck<String>() {
            @Override
            public void onChangeWithCheck(@NonNull String currVer) {
                // Both firmware observers pass the latest value of both live data, so whichever
                // emits second renders the final bar. The other value may still be null, which
                // updateBarFirmwareVer treats as empty.
                updateBarFirmwareVer(currVer, vmDevSetting.liveDataUpgradableFirmwareVer.getValue());
            }
        });

        vmDevSetting.liveDataUpgradableFirmwareVer.observe(source, new Observer<String>() {
            @Override
            public void onChanged(String upgradeVer) {
                updateBarFirmwareVer(vmDevSetting.liveDataDevCurrFirmwareVer.getValue(), upgradeVer);
            }
        });

        upgradeFirmwareUserCase.resultLiveData.observe(source, new ObserverCheck<FirmwareUpgradeUseCase.UpgradeResult>() {
            @Override
            public void onChangeWithCheck(@NonNull FirmwareUpgradeUseCase.UpgradeResult updateResult) {
                Logger3.logDebug(TAG + " liveDataUpdateFirmware.observe - UpdateResult: " + updateResult);

                // Example: state 0 with error 4 closes the progress dialog and shows the
                // keep-power toast; state 1 shows the modal progress; state 2 closes it and
                // finishes the activity.
                int op = updateResult.getState();
                int error = updateResult.getError();
                if (op == 1) {
                    // Any state other than 1 closes the modal, so the dialog is up only while the
                    // upgrade reports state 1.
                    DialogProgressModal.getInstance().postShow(mFragmentActivity);
                } else {
                    DialogProgressModal.getInstance().postClose();
                }
                // Error 3 and error 4 get their own toasts; every other error gets the generic
                // failure toast.
                if (op == 0) {
                    switch (error) {
                        case 3:
                            ToastUtils.showToastRes(mFragmentActivity, R.string.str_newest_firmware);
                            break;
                        case 4:
                            ToastUtils.showToastRes(mFragmentActivity, R.string.str_keep_power_to_upgrade);
                            break;
                        default:
                            ToastUtils.showToastRes(mFragmentActivity, R.string.str_failed_upgrade);
                            break;
                    }
                } else if (op == 2) {
                    mFragmentActivity.finish();
                }
            }
        });
    }

    @Override
    public void initViewEvent() {
        super.initViewEvent();

        vh.vPullLayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh re-initialises the view model with the same deviceId. On false it logs
                // and finishes the activity. On true, onInitView reapplies layout and bars before
                // a forced data request; onAfterInit makes the unforced one.
                if (!vmDevSetting.initData(deviceId)) {
                    Logger3.logError(TAG + " vPullLayout.setOnPullRefresh - vmDevSetting get device is null");
                    mFragmentActivity.finish();
                } else {
                    onInitView();
                    vmDevSetting.requestDevSettingPageDataAsync(true);
                }
            }

            @Override
            public void onPullDistance(int distance) {

            }

            @Override
            public void onPullEnable(boolean enable) {

            }
        });

        vh.vBarDevInfo.setOnBarArrowJumpClickListener(new OptionBarView.OnBarArrowJumpClickListener() {
            @Override
            public void onBarArrowJumpClick() {
                // Child pages are added into vFragmentContainer above this page rather than
                // started as activities.
                addFragment(R.id.vFragmentContainer, FragmentDevInfoPage.newInstance());
            }
        });

        // Handlers for all three layouts are registered regardless of devSate, so a refresh that
        // changes the state needs no re-registration.
        offlineViewEvent();
        shareViewEvent();
        normalViewEvent();
    }

    /**
     * Click handlers for the normal layout. Child pages open in vFragmentContainer; separate
     * screens are started with deviceId, except the hot password screen.
     */
    public void normalViewEvent() {
        // Detect and message notice are plain groups, so they use ordinary click listeners rather
        // than bar arrow listeners.
        vh.vGroupItemDetectSetting.setOnClickListener(v -> addFragment(R.id.vFragmentContainer, FragmentDevDetectSettingPage.newInstance()));

        vh.vGroupItemMessageNotice.setOnClickListener(v -> addFragment(R.id.vFragmentContainer, FragmentDevMessageNoticePage.newInstance()));

        vh.vBarSkillManager.setOnBarArrowJumpClickListener(new OptionBarView.OnBarArrowJumpClickListener() {
            @Override
            public void onBarArrowJumpClick() {
                ActivityAbilityManagerSetting.start(mFragmentActivity, deviceId);
            }
        });

        vh.vBarAlarm.setOnBarArrowJumpClickListener(new OptionBarView.OnBarArrowJumpClickListener() {
            @Override
            public void onBarArrowJumpClick() {
                addFragment(R.id.vFragmentContainer, FragmentDevAlarmPage.newInstance());
            }
        });

        vh.vBarWorkMode.setOnBarArrowJumpClickListener(new OptionBarView.OnBarArrowJumpClickListener() {
            @Override
            public void onBarArrowJumpClick() {
                ActivityWorkMode.start(mFragmentActivity, deviceId);
            }
        });

        vh.vBarDevShare.setOnBarArrowJumpClickListener(new OptionBarView.OnBarArrowJumpClickListener() {
            @Override
            public void onBarArrowJumpClick() {
                ActivityShare.start(mFragmentActivity, deviceId);
            }
        });

        vh.vBarScreenSetting.setOnBarArrowJumpClickListener(new OptionBarView.OnBarArrowJumpClickListener() {
            @Override
            public void onBarArrowJumpClick() {
                addFragment(R.id.vFragmentContainer, FragmentDevScreenSettingPage.newInstance());
            }
        });

        vh.vBarSoundSetting.setOnBarArrowJumpClickListener(new OptionBarView.OnBarArrowJumpClickListener() {
            @Override
            public void onBarArrowJumpClick() {
                addFragment(R.id.vFragmentContainer, FragmentDevSoundSettingPage.newInstance());
            }
        });

        vh.vBarAdvanceSetting.setOnBarArrowJumpClickListener(new OptionBarView.OnBarArrowJumpClickListener() {
            @Override
            public void onBarArrowJumpClick() {
                addFragment(R.id.vFragmentContainer, FragmentDevAdvanceSettingPage.newInstance());
            }
        });

        vh.vBarCameraLinkage.setOnBarArrowJumpClickListener(new OptionBarView.OnBarArrowJumpClickListener() {
            @Override
            public void onBarArrowJumpClick() {
                ActivityMatchTwoLens.start(mFragmentActivity, deviceId);
            }
        });

        vh.vBarHotPassword.setOnBarArrowJumpClickListener(new OptionBarView.OnBarArrowJumpClickListener() {
            @Override
            public void onBarArrowJumpClick() {
                // Started by class only, with no device id passed, unlike the other activity
                // launches here.
                ActivityLauncher.startActivityByClass(mFragmentActivity, ActivityNoNetWifiPsw.class);
            }
        });

        vh.vBarCloudPlan.setOnBarArrowJumpClickListener(new OptionBarView.OnBarArrowJumpClickListener() {
            @Override
            public void onBarArrowJumpClick() {
                // The offline layout's cloud bar opens this same cloud storage page.
                addFragment(R.id.vFragmentContainer, FragmentDevCloudStoragePage.newInstance());
            }
        });

        vh.vBarTfCard.setOnBarLoadRefreshClickListener(new OptionBarView.OnBarLoadRefreshClickListener() {
            @Override
            public void onBarLoadRefreshClick() {
                // Loading is shown before the forced request; the result or a null failure arrives
                // through the liveDataTfState observer.
                vh.vBarTfCard.setBarLoading();
                vmDevSetting.requestDeviceTfStateAsync(true);
            }
        });

        vh.vBarTfCard.setOnBarArrowJumpClickListener(new OptionBarView.OnBarArrowJumpClickListener() {
            @Override
            public void onBarArrowJumpClick() {
                addFragment(R.id.vFragmentContainer, FragmentDevTfCardPage.newInstance());
            }
        });

        vh.vBarFirmware.setOnBarArrowJumpClickListener(new OptionBarView.OnBarArrowJumpClickListener() {
            @Override
            public void onBarArrowJumpClick() {
                ActivityFirmware.start(mFragmentActivity, deviceId);
            }
        });

        // Restart asks for confirmation and then reboots on a background thread. The result is
        // handed back with runOnUiThread because it drives views, toasts and navigation. On
        // success, fromSource 1 restarts the main activity with clear-top; any other source shows
        // a success toast and finishes. On failure a toast is shown and the screen stays.
        vh.vBarRestartDev.setOnBarPureClickListener(new OptionBarView.OnBarPureClickListener() {
            @Override
            public void onBarPureClick() {
                DialogConfirmOrCancel.getInstance()
                        .setContentText(mFragmentActivity.getResources().getString(R.string.str_restart_camera_tip))
                        .setOnConfirmEvent(new ThrottleClickEventAbstract() {
                            @Override
                            public void onThrottleClick(View v) {
                                ThreadExecUtil.executeBackground("rebootDevice", new Runnable() {
                                    @Override
                                    public void run() {
                                        boolean isRestart = PwSdk.PwModuleDevice.rebootDevice(deviceId);
                                        mFragmentActivity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (isRestart) {
                                                    if (vmDevSetting.fromSource == 1)
                                                        ActivityLauncher.startActivityClearTop(mFragmentActivity, ActivityMain.class);
                                                    else {
                                                        ToastUtils.showToastRes(mFragmentActivity, R.string.str_success);
                                                        mFragmentActivity.finish();
                                                    }
                                                } else
                                                    ToastUtils.showToastRes(mFragmentActivity, R.string.str_failed);
                                            }
                                        });
                                    }
                                });
                            }
                        }).postShow(mFragmentActivity);
            }
        });

        // Deleting a camera from the normal layout uses the same confirm flow as the offline
        // layout's delete bar.
        vh.vBarUnbindDev.setOnBarPureClickListener(new OptionBarView.OnBarPureClickListener() {
            @Override
            public void onBarPureClick() {
                Logger3.logDebug("[" + TAG + "]onBarPureClick() vBarUnbindDev.");
                implUnBindDevEvent(ResourceUtils.readString(mFragmentActivity, R.string.str_delete_camera_tip));
            }
        });
    }

    /**
     * Click handlers for the offline layout: share, cloud plan and delete reuse the same targets
     * as their normal-layout counterparts.
     */
    public void offlineViewEvent() {
        vh.vBarOfflineDevShare.setOnBarArrowJumpClickListener(new OptionBarView.OnBarArrowJumpClickListener() {
            @Override
            public void onBarArrowJumpClick() {
                ActivityShare.start(mFragmentActivity, deviceId);
            }
        });

        vh.vBarOfflineCloudPlan.setOnBarArrowJumpClickListener(new OptionBarView.OnBarArrowJumpClickListener() {
            @Override
            public void onBarArrowJumpClick() {
                addFragment(R.id.vFragmentContainer, FragmentDevCloudStoragePage.newInstance());
            }
        });

        vh.vBarOfflineUnbindDev.setOnBarPureClickListener(new OptionBarView.OnBarPureClickListener() {
            @Override
            public void onBarPureClick() {
                implUnBindDevEvent(ResourceUtils.readString(mFragmentActivity, R.string.str_delete_camera_tip));
            }
        });
    }

    @Override
    public void onAfterInit() {
        super.onAfterInit();
        // The first page load is unforced (false); the pull refresh asks with true.
        vmDevSetting.requestDevSettingPageDataAsync(false);

        // EventBus rejects registering the same subscriber twice, so this must run once per
        // presenter; the lifecycle observer below unregisters it on fragment destroy.
        EventBus.getDefault().register(this);
        // The pause and resume callbacks only log; destroy is where the bus subscription ends.
        mFragment.getLifecycle().addObserver(new LifecycleEventObserverBase() {
            @Override
            public void onDestroy() {
                Logger3.logDebug(TAG + " Lifecycle.addObserver - onDestroy");
                EventBus.getDefault().unregister(PresenterDevSettingPage.this);
                super.onDestroy();
            }

            @Override
            public void onPause() {
                super.onPause();
                Logger3.logDebug(TAG + " Lifecycle.addObserver - onPause");
            }

            @Override
            public void onResume() {
                super.onResume();
                Logger3.logDebug(TAG + " Lifecycle.addObserver - onResume");
            }
        });

        // Checked once per init, after the observers are wired.
        checkFirmwareUpgradeTip();

        final PwDeviceBase device = vmDevSetting.device;
        if (device != null) {
            // For option10 devices whose user has the stored flag (the same key updateLinkageUi
            // reads), the SDK manager is asked to check and close tracking asynchronously; other
            // devices are left alone.
            if (device.isOption10()) {
                final boolean adjustTrack = MmkvUtil.getBoolean(
                        "key_appConfLinkageTracDisable_" + vmDevSetting.userId,
                        false);
                if (adjustTrack) {//只处理option10并且关闭了联动追踪的设备
                    PwSdkManager.getInstance().asyncCheckAndCloseTrackOnHor10Dev(vmDevSetting.device);
                }
            }
        }
    }

    /**
     * Receives setting events on the main thread. A did of zero or less applies to any device; a
     * positive did for another device is ignored. Type 1 renames: an empty name is dropped,
     * otherwise the bar title and the in-memory device name are updated. Type 2 reloads the TF
     * state the same way as the bar's refresh click. Other types do nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBusDevSettingEvent(BusDevSettingEvent event) {
        Logger3.logDebug(TAG + " onBusDevSettingEvent: " + event);
        if (event == null)
            return;

        if (event.did > 0 && event.did != deviceId) {
            Logger3.logWarn(TAG + " onBusDevSettingEvent - did is not same");
            return;
        }

        switch (event.eventType) {
            case 1:
                String newName = BusDevSettingEvent.getDataValue(event.data, String.class);
                if (TextUtils.isEmpty(newName))
                    return;
                vh.vBarDevInfo.setBarTitle(newName);
                PwDeviceBase device = vmDevSetting.device;
                if (device != null) {
                    device.setDeviceName(newName);
                }

                break;
            case 2:
                vh.vBarTfCard.setBarLoading();
                vmDevSetting.requestDeviceTfStateAsync(true);
                break;
            default:
                break;
        }
    }

    @Override
    public void onInitView() {
        super.onInitView();

        PwDeviceBase device = vmDevSetting.device;
        // With no device the views are left as they are; the layouts and bars are not reset.
        if (null == device)
            return;

        vh.vBarDevInfo.setBarTitle(device.getDeviceName());

        // The layout must be chosen first; setStateViews then only configures bars inside the
        // layout for the same state.
        setStateLayout(vmDevSetting.devSate);

        setStateViews(vmDevSetting.devSate);
    }

    /**
     * Shows one layout per state: 1 shared, 2 offline, 3 normal; any other value, such as 0, hides
     * all three.
     */
    public void setStateLayout(int state) {
        switch (state) {
            case 1:
                vh.vDevNormalLayout.setVisibility(View.GONE);
                vh.vDevOfflineLayout.setVisibility(View.GONE);
                vh.vDevSharedLayout.setVisibility(View.VISIBLE);
                break;
            case 2:
                vh.vDevNormalLayout.setVisibility(View.GONE);
                vh.vDevOfflineLayout.setVisibility(View.VISIBLE);
                vh.vDevSharedLayout.setVisibility(View.GONE);
                break;
            case 3:
                vh.vDevNormalLayout.setVisibility(View.VISIBLE);
                vh.vDevOfflineLayout.setVisibility(View.GONE);
                vh.vDevSharedLayout.setVisibility(View.GONE);
                break;
            default:
                vh.vDevNormalLayout.setVisibility(View.GONE);
                vh.vDevOfflineLayout.setVisibility(View.GONE);
                vh.vDevSharedLayout.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Configures bars for the layout chosen by setStateLayout. State 1 fills the sharer name and
     * hides exit-share when fromSource is 1. State 2 sets up the offline cloud bar. State 3 sets
     * visibility for each normal bar and puts the cloud and firmware bars into loading until their
     * observers fill them. Any other state changes nothing.
     */
    public void setStateViews(int state) {
        PwDeviceBase device = vmDevSetting.device;

        if (null == device)
            return;

        switch (state) {
            case 1:
                vh.vBarSharedFrom.setBarTextOnly(device.getShareName());

                if (vmDevSetting.fromSource == 1)
                    vh.vBarSharedExitShare.setVisibility(View.GONE);
                break;
            case 2:
                if (vmDevSetting.isLocalMode || vmDevSetting.isDevice4g) {//离线状态,如果是本地模式,或者4g设备,隐藏OfflineCloudPlan
                    vh.vBarOfflineCloudPlan.setVisibility(View.GONE);
                } else {
                    // Loading stays until liveDataCloudState emits and the devSate 2 branch of its
                    // observer fills the bar.
                    vh.vBarOfflineCloudPlan.setBarLoading();
                }
                break;
            case 3:
                //低电设备,显示
                vh.vGroupDetectAndMessageLayout.setVisibility(ViewVisibility.toVisibility(device.isLowPower()));
                //支持技能管理时显示
                vh.vBarSkillManager.setVisibility(ViewVisibility.toVisibility(vmDevSetting.isSupportSkillManager));
                //low power || local mode,隐藏alarm
                vh.vBarAlarm.setVisibility(ViewVisibility.toVisibility(!vmDevSetting.isLocalMode && !device.isLowPower()));
                //support workMode,不支持模块,隐藏workMode
                vh.vBarWorkMode.setVisibility(ViewVisibility.toVisibility(vmDevSetting.isSupportPowerSavingMode));
                //not local mode,显示share
                vh.vBarDevShare.setVisibility(ViewVisibility.toVisibility(!vmDevSetting.isLocalMode));

                vh.vBarScreenSetting.setVisibility(View.VISIBLE);

                vh.vBarSoundSetting.setVisibility(View.VISIBLE);

                vh.vBarAdvanceSetting.setVisibility(View.VISIBLE);

                // Uses the view model's devOrder as it stands now; the liveDataDevOrder observer
                // re-evaluates the bar when a new order arrives.
                this.updateLinkageUi(device, vmDevSetting.devOrder);

                // The hot password bar appears only in local mode, the reverse of the share bar
                // above.
                vh.vBarHotPassword.setVisibility(ViewVisibility.toVisibility(vmDevSetting.isLocalMode));
                {
                    // Example: not local, a 4G device that supports 4G cloud storage shows the
                    // bar; the same device without that support hides it; a non-4G device shows
                    // it.
                    final boolean showCloudPlan = !vmDevSetting.isLocalMode && (!vmDevSetting.isDevice4g || device.isSupportCloudStorage4g());
                    //当本地模式,不显示云套餐
                    //当4g模式,仅仅4g能力是能的时候,显示云套餐,否则隐藏
                    //local mode || 4g && !isSupportCloudStorage4g,gone
                    vh.vBarCloudPlan.setVisibility(ViewVisibility.toVisibility(showCloudPlan));
                    if (showCloudPlan) {//显示的时候,设置具体值
                        vh.vBarCloudPlan.setBarLoading();
                    }
                }

                vh.vBarTfCard.setVisibility(View.VISIBLE);

                vh.vBarFirmware.setVisibility(View.VISIBLE);
                // Loading stays until either firmware version observer calls updateBarFirmwareVer.
                vh.vBarFirmware.setBarLoading();

                // This reads local mode from the SDK system module, not from
                // vmDevSetting.isLocalMode as the other bars do.
                if (PwSdk.PwModuleSystem.isLocalMode())
                    vh.vBarUnbindDev.setBarVisible(false);
                else
                    vh.vBarUnbindDev.setBarVisible(true);

                break;
            default:
                break;
        }

    }

    /**
     * Leaving a share goes through the same confirm-and-unbind flow as deleting a camera, with its
     * own prompt text.
     */
    public void shareViewEvent() {
        vh.vBarSharedExitShare.setOnBarPureClickListener(new OptionBarView.OnBarPureClickListener() {
            @Override
            public void onBarPureClick() {
                implUnBindDevEvent(ResourceUtils.readString(mFragmentActivity, R.string.str_current_will_dete_new_share));
            }
        });
    }

    /**
     * A non-empty upgradable version always wins and shows a red "New" badge, whatever the current
     * version. Otherwise the current version is shown in grey with "ver" prefixed and the badge
     * background removed. Example: current "1.2.3" with upgradable null shows "ver1.2.3"; both
     * empty shows empty text.
     */
    public void updateBarFirmwareVer(final String currentVer, String upgradableVer) {
        boolean hasVer = !TextUtils.isEmpty(upgradableVer);
        vh.vBarFirmware.setBarArrowStyle();
        if (hasVer) {
            vh.vBarFirmware.setBarSubStateText("New");
            vh.vBarFirmware.setBarSubStateTextColorRes(R.color.color_white);
            vh.vBarFirmware.setBarSubStateBackgroundRes(R.drawable.shape_corner12_red_bg, true);
        } else {
            String iStr = "";
            if (!TextUtils.isEmpty(currentVer))
                iStr = "ver" + currentVer;
            vh.vBarFirmware.setBarSubStateText(iStr);
            vh.vBarFirmware.setBarSubStateTextColorRes(R.color.color_999999);
            vh.vBarFirmware.setBarSubStateBackground(null);
        }
    }
}
