/*
 * Drives a device's TF-card settings page: it shows the card state and, for a card in good state
 * on a device that is not low-power, lets the user read and change the storage location, recording
 * plan, recording mode and definition, and format the card. initData takes the device id and
 * feature flags from the activity-scoped VmDevSetting. onInitView picks the visible bars,
 * initDataEvent binds LiveData holders to them, and onAfterInit loads data for visible bars.
 * Device calls run as named background tasks that post results into LiveData, so the observers
 * redraw the bars. EventBus events feed edited values back.
 */
package com.pw.app.ipcpro.presenter.device.setting.dev;

import app.log2.Logger3;

import threading.ThreadExecUtil;

import app.resource.ResourceUtils;

import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.ipc360home.R;
import com.calviza.lib_common_base.base.config.GlobalBuildConfig;
import com.calviza.lib_common_base.base.event.BusCommonEvent;
import com.calviza.lib_common_base.base.model.bus.BusDevSettingEvent;
import com.calviza.shared_ui.dialog.DialogProgressModal;
import com.calviza.shared_ui.widget.option.OptionBarView;
import com.pw.app.ipcpro.commonui.base.FragmentPresenterBase;
import com.pw.app.ipcpro.component.device.setting.dev.FragmentDevVideotapeDefinitionPage;
import com.pw.app.ipcpro.component.device.setting.dev.FragmentDevVideotapePlanPage;
import com.pw.app.ipcpro.component.main.appsetting.ActivityAppSettingMall;
import com.pw.app.ipcpro.dialog.base.DialogBottomSelection;
import com.pw.app.ipcpro.helper.ResHelper;
import com.pw.app.ipcpro.model.datarepo.alarm.DataRepoAlarm;
import com.pw.app.ipcpro.uicompenent.DialogConfirmOrCancel;
import com.pw.app.ipcpro.utils.ToastUtils;
import com.pw.app.ipcpro.viewholder.VhDevTfCardPage;
import com.pw.app.ipcpro.viewmodel.device.setting.dev.VmDevSetting;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.biz.BizFirmware;
import com.pw.sdk.android.device.DeviceManager;
import com.pw.sdk.android.saveloader.sp.BizSpConfig;
import com.pw.sdk.pwsdkmodel.model.PwModRecordParam;
import com.pw.sdk.pwsdkmodel.model.PwModStorageLocation;
import com.pw.sdk.pwsdkmodel.model.PwModTfRecord;
import com.pw.sdk.pwsdkmodel.model.PwModTfState;
import com.un.utila.event.ThrottleClickEventAbstract;
import com.un.utilax.livedata.LiveDataSetDirect;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PresenterDevTfCardPage extends FragmentPresenterBase {

    private static final String TAG = "PresenterDevTfCardPage";

    private VhDevTfCardPage vh;
    private VmDevSetting vmDevSetting;
    private int deviceId;

    /**
     * Set from the debug-build flag in initData; it gates both the cloud guide visibility and
     * toBuyCloud.
     */
    private boolean useCloudPlan;

    /**
     * True only when a cached firmware version exists and passes the check in initData; when false
     * the definition bar stays hidden.
     */
    private boolean isTfSupportDefinition;
    /**
     * Computed once in initData and read by onInitView to show or hide vGuideToUseCloud.
     */
    private boolean mShowCloudPlanGuide = false;

    /**
     * Latest recording parameters from the device, or null after a failed read; the definition bar
     * observer, the definition page jump and clarity events all read it.
     */
    private final LiveDataSetDirect<PwModRecordParam> liveDataRecordParam = new LiveDataSetDirect<>();
    /**
     * Storage location last read or successfully written; a null value marks the storage bar as
     * failed.
     */
    private final LiveDataSetDirect<PwModStorageLocation> liveDataStorageLocation = new LiveDataSetDirect<>();
    /**
     * One record feeds two bars, so a single read updates both vBarVideotapePlan and
     * vBarVideotapeStoreMode.
     */
    private final LiveDataSetDirect<PwModTfRecord> liveDataTfRecord = new LiveDataSetDirect<>();

    /**
     * Asks for confirmation, then formats the card in a background task while a modal progress
     * dialog is shown.
     */
    public void dialogToFormatTfCard() {
        DialogConfirmOrCancel.getInstance().setContentText(mFragmentActivity.getString(R.string.str_tf_card_new_tip))
                .setConfirmText(mFragmentActivity.getString(R.string.str_OK)).setContentCenter(true)
                .isShowPrompt(false).setOnConfirmEvent(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DialogProgressModal.getInstance().postShow(mFragmentActivity);
                        ThreadExecUtil.executeBackground("toFormatTfCardAsync", new Runnable() {
                            @Override
                            public void run() {
                                // Blocking device call, which is why it runs in the background
                                // task rather than in the click handler.
                                boolean result = PwSdk.PwModuleDevice.formatTfCard(deviceId);
                                Logger3.info("PresenterDevTfCardPage toFormatTfCardAsync - formatTfCard" + ", result: " + result);
                                if (result) {
                                    // After a successful format the cached TF state and TF index
                                    // cache for this device are dropped, since both describe the
                                    // card before it was formatted, and the alarm data is flagged
                                    // for a refresh.
                                    DeviceManager.getDataSource().removeDeviceTfStateFromMap(deviceId);
                                    boolean clearCacheResult = PwSdkManager.getInstance().clearDeviceTfIndexCache(deviceId);
                                    Logger3.info("PresenterDevTfCardPage toFormatTfCardAsync - " + "clearCachedTfCardInfo, result: " + clearCacheResult);
                                    DialogProgressModal.getInstance().postClose();
                                    DataRepoAlarm.getInstance().liveDataNeedRefreshAlarm.postValue(true);
                                    ToastUtils.showToastRes(mFragmentActivity, R.string.str_TF_card_format_suc);
                                    // The BusDevSettingEvent is posted only when the settings page
                                    // was the start of this flow.
                                    if (vmDevSetting.isStartDevSettingPage()) {
                                        EventBus.getDefault().post(new BusDevSettingEvent<>(2, deviceId));
                                    }
                                    toBackFragment();
                                } else {
                                    DialogProgressModal.getInstance().postClose();
                                    mFragmentActivity.finish();
                                }
                            }
                        });
                    }
                }).postShow(mFragmentActivity);
    }

    /**
     * Shows a two-choice bottom sheet for the recording mode; a pick sets the type on param and
     * sends it with setTfRecordAsync. The caller passes a clone of the current record, so
     * liveDataTfRecord only gets the new type once the device accepts the write.
     */
    public void dialogToSetVideotapeModeDialog(@NonNull PwModTfRecord param) {
        DialogBottomSelection dialog = DialogBottomSelection.newInstance();
        dialog.setFirstText(ResourceUtils.readString(mFragmentActivity, R.string.str_store_way_continue));
        dialog.setSecondText(ResourceUtils.readString(mFragmentActivity, R.string.str_store_way_event));
        dialog.setFirstClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View view) {
                dialog.dismiss();
                // 0-循环录制，1-事件录制
                param.setType(0);
                setTfRecordAsync(param);
            }
        });

        dialog.setSecondClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View view) {
                dialog.dismiss();
                param.setType(1);
                setTfRecordAsync(param);
            }
        });

        // The sheet is shown through an explicit transaction so the fade transition can be set on
        // it.
        FragmentManager fragmentManager = mFragmentActivity.getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        dialog.show(transaction, "dialogToSetVideotapeModeDialog");

    }

    @Override
    public void initData(Fragment hostFragment) {
        super.initData(hostFragment);
        // The view model is taken from the activity, so other fragments of the same activity get
        // the same instance and its device data; every SDK call here uses the deviceId copied from
        // it.
        vmDevSetting = new ViewModelProvider(mFragmentActivity).get(VmDevSetting.class);

        deviceId = vmDevSetting.deviceId;

        /**
         * 获取设备固件版本，5.30.76 版本开始支持录像清晰度（6 开头的版本除外）
         */
        String pureVersion = PwSdkManager.getInstance().getDeviceFirmwarePureVersionFromCache(deviceId);
        // A null version, such as when nothing is cached yet, disables definition support; for
        // example "6.1.0" is rejected by its first character before the minimum check runs.
        isTfSupportDefinition = pureVersion != null && !pureVersion.startsWith("6") && BizFirmware.isGeFirmwareVersion(pureVersion, "5.30.76");
        // The cloud plan entry is enabled only in debug builds.
        useCloudPlan = GlobalBuildConfig.isDebugBuild();
        // The guide needs cloud plans enabled and a non-local connection, and a 4G device must
        // also support 4G cloud storage. Example: in a debug build a 4G device without that
        // support gets no guide, while a non-4G device does.
        mShowCloudPlanGuide = useCloudPlan && !vmDevSetting.isLocalMode && (!vmDevSetting.isDevice4g || vmDevSetting.device.isSupportCloudStorage4g());
        Logger3.info("PresenterDevTfCardPage initData - deviceId: " + deviceId
                + ", isLowPower: " + vmDevSetting.device.isLowPower()
                + ", isTfSupportDefinition: " + isTfSupportDefinition
                + ", showCloudPlanGuide: " + mShowCloudPlanGuide
                + ", useCloudPlan: " + useCloudPlan);
    }

    @Override
    public void initDataEvent(LifecycleOwner owner) {
        super.initDataEvent(owner);
        // TF state lives in the shared view model, so any value posted to it, including the seed
        // in onAfterInit, redraws the card status block.
        vmDevSetting.liveDataTfState.observe(owner, new Observer<PwModTfState>() {
            @Override
            public void onChanged(PwModTfState data) {
                updateTfStateUi(data);
            }
        });
        liveDataStorageLocation.observe(owner, new Observer<PwModStorageLocation>() {
            @Override
            public void onChanged(PwModStorageLocation data) {
                Logger3.info("PresenterDevTfCardPage liveDataStorageLocation.observe"
                        + " - data: " + data);
                // A null value means the read failed; the bar then shows its failed state, whose
                // refresh action is wired in initViewEvent.
                if (data == null) {
                    vh.vBarStoreToTfCard.setBarLoadFailed();
                    return;
                }
                // The switch is on for any location other than 1, matching
                // setTfStorageLocationAsync, which writes 3 when on and 1 when off.
                vh.vBarStoreToTfCard.setBarSwitchStyleChecked(data.getStorageLocation() != 1);
            }
        });
        liveDataTfRecord.observe(owner, new Observer<PwModTfRecord>() {
            @Override
            public void onChanged(PwModTfRecord data) {
                Logger3.info("PresenterDevTfCardPage liveDataTfRecord.observe"
                        + " - data: " + data);
                // Both bars fed by this record switch to their failed state together.
                if (data == null) {
                    vh.vBarVideotapePlan.setBarLoadFailed();
                    vh.vBarVideotapeStoreMode.setBarLoadFailed();
                    return;
                }
                // Two digits per field, so a window from 8:05 to 18:30 reads "08:05 - 18:30".
                String timeDesc = String.format(Locale.getDefault(), "%02d:%02d - %02d:%02d",
                        data.getHourStart(), data.getMinStart(), data.getHourEnd(), data.getMinEnd());
                vh.vBarVideotapePlan.setBarArrowStyle();
                vh.vBarVideotapePlan.setBarSubStateText(timeDesc);

                // 录像模式，0-循环录制，1-事件录制
                int mode = data.getType();
                String modeDesc;
                // Any mode other than 0 or 1 leaves the sub text empty rather than failing.
                if (mode == 0) {
                    modeDesc = mFragmentActivity.getString(R.string.str_store_way_continue);
                } else if (mode == 1) {
                    modeDesc = mFragmentActivity.getString(R.string.str_store_way_event);
                } else {
                    modeDesc = "";
                }
                vh.vBarVideotapeStoreMode.setBarArrowStyle();
                vh.vBarVideotapeStoreMode.setBarSubStateText(modeDesc);
            }
        });
        liveDataRecordParam.observe(owner, new Observer<PwModRecordParam>() {
            @Override
            public void onChanged(PwModRecordParam data) {
                Logger3.info("PresenterDevTfCardPage liveDataRecordParam.observe"
                        + " - data: " + data);
                if (data == null) {
                    vh.vBarVideotapeDefinition.setBarLoadFailed();
                    return;
                }
                vh.vBarVideotapeDefinition.setBarArrowStyle();
                // Only clarity 1 maps to SD; 0 and any other value show FHD.
                vh.vBarVideotapeDefinition.setBarSubStateTextRes(data.getClarity() == 1 ? R.string.str_definition_sd : R.string.str_definition_fhd);
            }
        });
    }

    @Override
    public void initViewEvent() {
        super.initViewEvent();
        // Refresh on a failed bar shows its loading state and re-reads with taskPending true, so
        // taps while a read of the same name is still queued are dropped and no modal dialog
        // appears.
        vh.vBarStoreToTfCard.setOnBarLoadRefreshClickListener(new OptionBarView.OnBarLoadRefreshClickListener() {
            @Override
            public void onBarLoadRefreshClick() {
                vh.vBarStoreToTfCard.setBarLoading();
                requestTfStorageLocationAsync(true);
            }
        });
        vh.vBarStoreToTfCard.setOnBarSwitchBoxClickListener(new OptionBarView.OnBarSwitchBoxClickListener() {
            @Override
            public void onBarSwitchBoxClick(boolean isChecked) {
                // isChecked is the switch state the user asked for; the switch is redrawn from
                // liveDataStorageLocation once the write finishes.
                setTfStorageLocationAsync(isChecked);
            }
        });

        vh.vBarVideotapePlan.setOnBarLoadRefreshClickListener(new OptionBarView.OnBarLoadRefreshClickListener() {
            @Override
            public void onBarLoadRefreshClick() {
                vh.vBarVideotapePlan.setBarLoading();
                requestTfRecordAsync(true);
            }
        });
        vh.vBarVideotapePlan.setOnBarArrowJumpClickListener(new OptionBarView.OnBarArrowJumpClickListener() {
            @Override
            public void onBarArrowJumpClick() {
                // Opening the plan page needs a loaded record; with none yet the tap does nothing.
                PwModTfRecord tfRecord = liveDataTfRecord.getValue();
                if (tfRecord == null) return;
                addFragment(R.id.vFragmentContainer, FragmentDevVideotapePlanPage.newInstance(tfRecord));
            }
        });
        // Refreshing the mode bar re-reads the same record as the plan bar, so both bars leave
        // their loading or failed state together.
        vh.vBarVideotapeStoreMode.setOnBarLoadRefreshClickListener(new OptionBarView.OnBarLoadRefreshClickListener() {
            @Override
            public void onBarLoadRefreshClick() {
                vh.vBarVideotapeStoreMode.setBarLoading();
                requestTfRecordAsync(true);
            }
        });
        vh.vBarVideotapeStoreMode.setOnBarArrowJumpClickListener(new OptionBarView.OnBarArrowJumpClickListener() {
            @Override
            public void onBarArrowJumpClick() {
                PwModTfRecord tfRecord = liveDataTfRecord.getValue();
                if (tfRecord == null) return;
                // The clone keeps setType in the dialog from changing the record held in
                // liveDataTfRecord before the write succeeds.
                dialogToSetVideotapeModeDialog(tfRecord.clone());
            }
        });
        vh.vBarVideotapeDefinition.setOnBarLoadRefreshClickListener(new OptionBarView.OnBarLoadRefreshClickListener() {
            @Override
            public void onBarLoadRefreshClick() {
                vh.vBarVideotapeDefinition.setBarLoading();
                requestTfRecordParamAsync(true);
            }
        });
        vh.vBarVideotapeDefinition.setOnBarArrowJumpClickListener(new OptionBarView.OnBarArrowJumpClickListener() {
            @Override
            public void onBarArrowJumpClick() {
                PwModRecordParam recordParam = liveDataRecordParam.getValue();
                if (recordParam == null) return;
                // 0-FHD , 1-SD
                addFragment(R.id.vFragmentContainer, FragmentDevVideotapeDefinitionPage.newInstance(recordParam.getClarity()));
            }
        });

        vh.vGuideToUseCloud.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toBuyCloud();
            }
        });

        vh.vTfCardFormat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogToFormatTfCard();
            }
        });
    }

    @Override
    public void onAfterInit() {
        super.onAfterInit();
        // Registered here and unregistered in onDestroy; the bus delivers onBusCommonEvent only
        // while this presenter is registered.
        EventBus.getDefault().register(this);

        // When this page is where the activity started, the shared TF state is seeded from the SDK
        // cache so the card status block gets drawn.
        if (vmDevSetting.isStartDevTfCardPage()) {
            // 更新TF卡状态
            vmDevSetting.liveDataTfState.postValue(PwSdkManager.getInstance().getDeviceTfStateFromCache(deviceId));
        }

        // Reads start only for bars made visible in onInitView, with taskPending false so a modal
        // dialog covers each read. The mode bar has no read of its own: it shares the plan bar's
        // record and the same visibility rule.
        if (vh.vBarStoreToTfCard.isBarVisible()) {
            requestTfStorageLocationAsync(false);
        }
        if (vh.vBarVideotapePlan.isBarVisible()) {
            requestTfRecordAsync(false);
        }
        if (vh.vBarVideotapeDefinition.isBarVisible()) {
            requestTfRecordParamAsync(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBusCommonEvent(BusCommonEvent busCommonEvent) {
        Logger3.info("PresenterDevTfCardPage onBusCommonEvent - event: " + busCommonEvent);
        // Events without a payload are ignored, so the casts below never see null.
        if (busCommonEvent == null || busCommonEvent.data == null) return;
        int eventType = busCommonEvent.eventType;
        // Type 10 carries a complete recording record that replaces the current one.
        if (eventType == 10) {
            PwModTfRecord tfRecord = (PwModTfRecord) busCommonEvent.data;
            liveDataTfRecord.postValue(tfRecord);
        } else if (eventType == 11) {
            PwModRecordParam recordParam = liveDataRecordParam.getValue();
            if (recordParam == null) return;
            recordParam.setClarity((Integer) busCommonEvent.data);
            liveDataRecordParam.postValue(recordParam);
        }
    }

    /**
     * Pairs with the register call in onAfterInit; EventBus keeps a reference to a subscriber
     * until it is unregistered.
     */
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onInitView() {
        super.onInitView();
        // Visibility uses the SDK's cached TF state at init time, not a fresh device read; later
        // state updates redraw the status block but do not change these bars.
        PwModTfState tfState = PwSdkManager.getInstance().getDeviceTfStateFromCache(deviceId);
        boolean isTfOk = tfState != null && tfState.isTfStateOk();

        // Low-power devices never show the recording bars, whatever the card state.
        vh.vBarStoreToTfCard.setBarVisible(isTfOk && !vmDevSetting.device.isLowPower());

        vh.vBarVideotapePlan.setBarVisible(isTfOk && !vmDevSetting.device.isLowPower());

        vh.vBarVideotapeStoreMode.setBarVisible(isTfOk && !vmDevSetting.device.isLowPower());
        // The definition bar also needs firmware definition support from initData.
        vh.vBarVideotapeDefinition.setBarVisible(isTfOk && isTfSupportDefinition && !vmDevSetting.device.isLowPower());

        vh.vGuideToUseCloud.setVisibility(mShowCloudPlanGuide ? View.VISIBLE : View.GONE);

        // The format entry starts hidden; updateTfStateUi shows it only for states where
        // formatting is offered.
        vh.vTfCardFormat.setVisibility(View.GONE);
    }

    /**
     * Reads the recording plan and mode for both record bars. With taskPending true the call is
     * skipped while a task of the same name is pending and the bar's own loading state stands in
     * for the modal dialog; with false the modal dialog is shown here and closed by the task.
     */
    public void requestTfRecordAsync(boolean taskPending) {
        Logger3.info("PresenterDevTfCardPage requestTfRecordAsync - isCheckTaskQueue: " + taskPending);
        final String TASK_HANDLE = "requestTfRecordAsync";
        if (taskPending && ThreadExecUtil.isPending(TASK_HANDLE)) {
            Logger3.info("PresenterDevTfCardPage requestTfRecordAsync - hasTaskInQueue true");
            return;
        }
        if (!taskPending) {
            DialogProgressModal.getInstance().postShow(mFragmentActivity);
        }
        ThreadExecUtil.executeBackground(TASK_HANDLE, new Runnable() {
            @Override
            public void run() {
                PwModTfRecord tfRecord = PwSdk.PwModuleDevice.getTfRecord(deviceId);
                Logger3.info("PresenterDevTfCardPage requestTfRecordAsync"
                        + " - tfRecord: " + tfRecord);
                // 获取失败时使用默认值
                if (tfRecord == null) tfRecord = new PwModTfRecord(-1, 0, 0, 0, 0);
                // Because of the default above, a failed read still leaves the plan bar in its
                // loaded style, showing the times held by the default record.
                liveDataTfRecord.postValue(tfRecord);
                if (!taskPending) {
                    DialogProgressModal.getInstance().postClose();
                }
            }
        });
    }

    /**
     * Same queueing and dialog rules as requestTfRecordAsync, but a failed read posts null, which
     * puts the definition bar into its failed state.
     */
    public void requestTfRecordParamAsync(boolean taskPending) {
        Logger3.info("PresenterDevTfCardPage requestTfRecordParamAsync - isCheckTaskQueue: " + taskPending);
        final String TASK_HANDLE = "requestTfRecordParamAsync";
        if (taskPending && ThreadExecUtil.isPending(TASK_HANDLE)) {
            Logger3.info("PresenterDevTfCardPage requestTfRecordParamAsync - hasTaskInQueue true");
            return;
        }
        if (!taskPending) {
            DialogProgressModal.getInstance().postShow(mFragmentActivity);
        }
        ThreadExecUtil.executeBackground(TASK_HANDLE, new Runnable() {
            @Override
            public void run() {
                PwModRecordParam recordParam = PwSdkManager.getInstance().getRecordParam(deviceId, 0);
                Logger3.info("PresenterDevTfCardPage requestTfRecordParamAsync"
                        + " - recordParam: " + recordParam);
                liveDataRecordParam.postValue(recordParam);
                if (!taskPending) {
                    DialogProgressModal.getInstance().postClose();
                }
            }
        });
    }

    /**
     * Same queueing and dialog rules for the storage location; a null result marks the storage bar
     * failed.
     */
    public void requestTfStorageLocationAsync(boolean taskPending) {
        Logger3.info("PresenterDevTfCardPage requestTfStorageLocationAsync - isCheckTaskQueue: " + taskPending);
        final String TASK_HANDLE = "requestTfStorageLocationAsync";
        if (taskPending && ThreadExecUtil.isPending(TASK_HANDLE)) {
            Logger3.info("PresenterDevTfCardPage requestTfStorageLocationAsync - hasTaskInQueue true");
            return;
        }
        if (!taskPending) {
            DialogProgressModal.getInstance().postShow(mFragmentActivity);
        }
        ThreadExecUtil.executeBackground(TASK_HANDLE, new Runnable() {
            @Override
            public void run() {
                PwModStorageLocation storageLocation = PwSdk.PwModuleDevice.getStorageLocation(deviceId);
                Logger3.info("PresenterDevTfCardPage requestTfStorageLocationAsync"
                        + " - storageLocation: " + storageLocation);
                liveDataStorageLocation.postValue(storageLocation);
                if (!taskPending) {
                    DialogProgressModal.getInstance().postClose();
                }
            }
        });
    }

    /**
     * Writes the record to the device; a success or failure toast is shown either way, but the
     * shown record changes only on success.
     */
    public void setTfRecordAsync(@NonNull PwModTfRecord param) {
        DialogProgressModal.getInstance().postShow(mFragmentActivity);
        ThreadExecUtil.executeBackground("setTfRecordAsync", new Runnable() {
            @Override
            public void run() {
                boolean result = PwSdk.PwModuleDevice.setTfRecord(deviceId, param);
                Logger3.info("PresenterDevTfCardPage vSave.setOnClick - " + "setTfRecordAsync" + " - result: " + result + ", param: " + param);
                DialogProgressModal.getInstance().postClose();
                ToastUtils.showToastRes(mFragmentActivity, result ? R.string.str_set_success : R.string.str_set_fail);
                if (result) {
                    liveDataTfRecord.postValue(param);
                }
            }
        });
    }

    /**
     * Turns the switch state into a storage location, 3 for on and 1 for off, and writes it in a
     * background task behind the modal dialog.
     */
    public void setTfStorageLocationAsync(boolean isChecked) {
        Logger3.info("PresenterDevTfCardPage setTfStorageLocationAsync"
                + " - isChecked: " + isChecked);
        DialogProgressModal.getInstance().postShow(mFragmentActivity);
        ThreadExecUtil.executeBackground("setTfStorageLocationAsync", new Runnable() {
            @Override
            public void run() {
                PwModStorageLocation param = new PwModStorageLocation();
                if (isChecked) {
                    param.setStorageLocation(3);
                } else {
                    param.setStorageLocation(1);
                }
                boolean result = PwSdk.PwModuleDevice.setStorageLocation(deviceId, param);
                Logger3.info("PresenterDevTfCardPage setTfStorageLocationAsync"
                        + " - setStorageLocation" + ", result: " + result
                        + ", isChecked: " + isChecked + ", param: " + param);
                DialogProgressModal.getInstance().postClose();
                ToastUtils.showToastRes(mFragmentActivity, result ? R.string.str_set_success : R.string.str_set_fail);
                // On success the written object becomes the shown value; on failure it is not
                // stored, and postValueDirect is called instead.
                if (result) {
                    liveDataStorageLocation.postValue(param);
                } else {
                    liveDataStorageLocation.postValueDirect();
                }
            }
        });
    }

    /**
     * Opens the mall activity for this device, passing its MAC as page_uuid, then clears the
     * per-user subscription flag saved through BizSpConfig. Does nothing unless cloud plans are
     * enabled.
     */
    public void toBuyCloud() {
        if (!useCloudPlan) return;
        Intent intent = new Intent(mFragmentActivity, ActivityAppSettingMall.class);
        intent.putExtra("pageSign", 1);
        intent.putExtra("page_url", "");
        intent.putExtra("page_uuid", vmDevSetting.device.getMac());
        mFragmentActivity.startActivity(intent);
        BizSpConfig.setSpKeySubsRequestAgain(mFragmentActivity,
                vmDevSetting.userId, false);
    }

    /**
     * Draws the card status block. Null shows "--" with the not-found icon; status 0 is normal and
     * offers formatting; -1 means no card; every other value is an error whose tip text comes from
     * ResHelper. Example: an error status with isSupportTfFullState false shows the red tip but
     * keeps formatting hidden.
     */
    public void updateTfStateUi(PwModTfState tfState) {
        if (tfState == null) {
            vh.vTfCardStateText.setText("--");
            vh.vTfCardStateText.setTextColor(ResourceUtils.readColor(mFragmentActivity, R.color.color_333333));
            vh.vTfCardStateTipText.setVisibility(View.GONE);
            vh.vTfCardStateIcon.setImageResource(R.drawable.vector_tf_not_found);
            vh.vTfCardFormat.setVisibility(View.GONE);
            return;
        }

        // The same isSupportTfFullState flag is passed here and to ResHelper, so the status code
        // and its tip text are read under the same rules.
        int tfStatus = tfState.getTfState(vmDevSetting.isSupportTfFullState);

        Logger3.info("PresenterDevTfCardPage[DeviceTfState]updateTfStateUi"
                + " - isSupportTfFullState: " + vmDevSetting.isSupportTfFullState
                + ", tfState: " + tfStatus);
        if (tfStatus == 0) {
            vh.vTfCardStateText.setText(R.string.str_tf_state_normal);
            vh.vTfCardStateText.setTextColor(ResourceUtils.readColor(mFragmentActivity, R.color.color_333333));
            vh.vTfCardStateTipText.setVisibility(View.GONE);
            vh.vTfCardStateIcon.setImageResource(R.drawable.ic_tf_card);
            vh.vTfCardFormat.setVisibility(View.VISIBLE);
            return;
        }

        if (tfStatus == -1) {
            vh.vTfCardStateText.setText(R.string.str_tf_card_no);
            vh.vTfCardStateText.setTextColor(ResourceUtils.readColor(mFragmentActivity, R.color.color_333333));
            vh.vTfCardStateTipText.setVisibility(View.GONE);
            vh.vTfCardStateIcon.setImageResource(R.drawable.vector_tf_not_found);
            vh.vTfCardFormat.setVisibility(View.GONE);
            return;
        }

        vh.vTfCardStateText.setText(R.string.str_tf_state_error);
        vh.vTfCardStateText.setTextColor(ResourceUtils.readColor(mFragmentActivity, R.color.color_red_df1623));
        vh.vTfCardStateTipText.setVisibility(View.VISIBLE);
        vh.vTfCardStateTipText.setText(ResHelper.getTfErrorStateTipString(mFragmentActivity, vmDevSetting.isSupportTfFullState, tfStatus));
        vh.vTfCardStateTipText.setTextColor(ResourceUtils.readColor(mFragmentActivity, R.color.color_red_ed4551));
        vh.vTfCardStateIcon.setImageResource(R.drawable.ic_tf_card);
        vh.vTfCardFormat.setVisibility(vmDevSetting.isSupportTfFullState ? View.VISIBLE : View.GONE);
    }
}
