/*
 * Drives a device's advanced-settings page: reading the status light, alarm suppression, broadcast
 * language, time zone, ONVIF state and video codec from the device, and writing user changes back.
 * Each reader runs on a background task, posts its result to one of the LiveDataSetDirect fields,
 * and an observer registered in initDataEvent renders it onto the matching option bar. A null
 * result is how a failed read shows up, and it puts the bar into its retryable load-failed state.
 * Setters take the last posted value as their base, show a modal progress dialog, and post a
 * corrected value back when the write fails. The base presenter is expected to call initData,
 * initDataEvent, initViewEvent, onInitView and onAfterInit in turn; onAfterInit fires the first
 * reads.
 */
package com.pw.app.ipcpro.presenter.device.setting.dev;

import app.log2.Logger3;

import threading.ThreadExecUtil;

import viewutil.ViewVisibility;

import app.resource.ResourceUtils;

import app.check.BooleanUtil;

import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import app.calviza.util.callback.ICallbackP1;

import com.ipc360home.R;
import com.calviza.shared_ui.dialog.DialogProgressModal;
import com.calviza.shared_ui.entity.EntitySheetItem;
import com.calviza.shared_ui.widget.option.OptionBarView;
import com.pw.app.ipcpro.biz.AbilityTrialHelper;
import com.pw.app.ipcpro.commonui.base.AndroidPresenterBase;
import com.pw.app.ipcpro.component.device.setting.ActivityOnvif;
import com.pw.app.ipcpro.component.device.setting.langtimezone.DialogLangSelect;
import com.pw.app.ipcpro.component.device.setting.langtimezone.DialogTimezoneSelect;
import com.pw.app.ipcpro.component.device.setting.light.ActivityLightSetting;
import com.pw.app.ipcpro.component.device.setting.light.ActivityLightSettingD;
import com.pw.app.ipcpro.component.main.appsetting.ActivityAppSettingAbilityMall;
import com.pw.app.ipcpro.constant.PwStringMapLanguage;
import com.pw.app.ipcpro.dialog.sheet.DialogSheetList;
import com.pw.app.ipcpro.uicompenent.DialogConfirmOrCancel;
import com.pw.app.ipcpro.utils.ToastUtils;
import com.pw.app.ipcpro.viewholder.VhDevAdvanceSettingPage;
import com.pw.app.ipcpro.viewmodel.device.setting.dev.VmDevSetting;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.biz.BizFirmwareAbility;
import com.pw.sdk.android.repo.device.DataRepoDeviceSetting;
import com.pw.sdk.android.saveloader.sp.BizSpConfig;
import com.pw.sdk.pwsdkmodel.constant.setting.ConstantSupportTimezone;
import com.pw.sdk.pwsdkmodel.model.PwDevOrder;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;
import com.pw.sdk.pwsdkmodel.model.PwModDevVolInfo;
import com.pw.sdk.pwsdkmodel.model.PwModDeviceAlarmSuppression;
import com.pw.sdk.pwsdkmodel.model.PwModLanguage;
import com.pw.sdk.pwsdkmodel.model.PwModLedState;
import com.pw.sdk.pwsdkmodel.model.PwModTimeZone;
import com.pw.sdk.pwsdkmodel.model.PwModVideoFrameParam;
import com.pw.sdk.pwsdkmodel.param.response.ResponseObject;
import com.pw.sdk.pwsdkmodel.param.response.base.ResponseBase;
import com.un.componentax.component.ActivityLauncher;
import com.un.utila.event.ThrottleClickEventAbstract;
import com.un.utilax.livedata.LiveDataSetDirect;
import com.un.utilax.livedata.ObserverCheck;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Presenter whose state is the shared view model, the view holder and one LiveData cache per
 * device setting; every device call is made from background tasks started with ThreadExecUtil.
 */
public class PresenterDevAdvanceSettingPage extends AndroidPresenterBase {
    private static final String TAG = "PresenterDevAdvanceSettingPage";

    /**
     * Taken from the hosting activity's ViewModelProvider, so it supplies the device, deviceId,
     * devOrder and isLocalMode for this page.
     */
    VmDevSetting vmDevSetting;
    int deviceId;

    /**
     * View holder with one OptionBarView per setting; it is used by every observer and listener,
     * so it must be assigned before initDataEvent's observers fire.
     */
    VhDevAdvanceSettingPage vh;

    /**
     * Computed once in initData; it decides both whether the suppression bar is visible and
     * whether its state is requested in onAfterInit.
     */
    boolean isSupportBackgroundSuppression;
    /**
     * Starts false and is replaced in initData by the flag persisted per deviceId; once true, the
     * hidden tap sequence is ignored and multi-lens devices show the ONVIF bar regardless of
     * onvifState.
     */
    boolean isShowOnvifEntrance = false;
    /**
     * Written by the background task in requestOnvifStateAsync and read by isOnVifVisible; it
     * stays 0 until that request finishes.
     */
    int onvifState;

    /**
     * Timestamp in milliseconds of the previous tap on the container layout; 0 means no tap yet,
     * so the first tap always counts as slow and resets the counter.
     */
    long lastClickContainLayoutTime = 0;
    /**
     * Number of consecutive taps, each coming less than 1000 ms after the previous one; reaching 9
     * reveals the ONVIF entrance.
     */
    int clickContainLayoutTimes = 0;

    /**
     * Latest cached device values, one per bar; a posted null means the read failed, and the
     * setters mutate and repost these objects.
     */
    LiveDataSetDirect<PwModDevVolInfo> liveDataDevVolInfo = new LiveDataSetDirect<>();
    LiveDataSetDirect<PwModDeviceAlarmSuppression> liveDataAlarmSuppression = new LiveDataSetDirect<>();
    LiveDataSetDirect<PwModLanguage> liveDataCameraVoice = new LiveDataSetDirect<>();
    LiveDataSetDirect<PwModTimeZone> liveDataTimeZone = new LiveDataSetDirect<>();
    LiveDataSetDirect<Boolean> liveDataOnvif = new LiveDataSetDirect<>();
    LiveDataSetDirect<PwModVideoFrameParam> liveDataMediaCodec = new LiveDataSetDirect<>();
    LiveDataSetDirect<Boolean> liveDataMediaCodecSupport = new LiveDataSetDirect<>();

    /**
     * Devices with isLowPower always count as supported; the rest are asked about ability code 14.
     * The same test gates the codec bar's visibility, its first read, and (through the order
     * check) whether a codec can be set.
     */
    private static boolean isSupportH265(@NonNull PwDeviceBase device) {
        if (device == null) return false;
        if (device.isLowPower()) return true;
        return AbilityTrialHelper.isAbilitySupported(device, 14);
    }

    /**
     * The view model is fetched from the activity rather than the fragment, so this presenter
     * shares its device state with the activity. The ONVIF flag is read from stored config keyed
     * by deviceId.
     */
    @Override
    public void initData(@NonNull Fragment fragment) {
        super.initData(fragment);

        vmDevSetting = new ViewModelProvider(mFragmentActivity).get(VmDevSetting.class);
        deviceId = vmDevSetting.deviceId;
        isSupportBackgroundSuppression = BizFirmwareAbility.isSupportBackgroundSuppression(vmDevSetting.device);
        isShowOnvifEntrance = BizSpConfig.getOnvifEntranceFlag(mFragmentActivity, deviceId);

        Logger3.debug(TAG + " initData"
                + " - deviceId: " + deviceId
                + " isSupportBackgroundSuppression: " + isSupportBackgroundSuppression
                + " isShowOnvifEntrance: " + isShowOnvifEntrance
        );
    }

    /**
     * Binds each LiveData cache to its bar for the lifecycle of the given owner; every observer
     * reads vh, which therefore must be set by now.
     */
    @Override
    public void initDataEvent(@NonNull LifecycleOwner lifecycleOwner) {
        super.initDataEvent(lifecycleOwner);

        // The status light bar shows the breathing-light flag of the volume info; a null value
        // means the read failed.
        liveDataDevVolInfo.observe(lifecycleOwner, new Observer<PwModDevVolInfo>() {
            @Override
            public void onChanged(PwModDevVolInfo data) {
                if (data == null) {
                    vh.vBarStatusLight.setBarLoadFailed();
                    return;
                }

                boolean isBarStateOn = data.isBreathLightOn();
                vh.vBarStatusLight.setBarSwitchStyleChecked(isBarStateOn);
            }
        });
        liveDataAlarmSuppression.observe(lifecycleOwner, new Observer<PwModDeviceAlarmSuppression>() {
            @Override
            public void onChanged(PwModDeviceAlarmSuppression data) {
                if (data == null) {
                    vh.vBarBackgroundSuppress.setBarLoadFailed();
                    return;
                }
                boolean enableAlarmSuppression = data.isAlarmSuppressionOn();
                vh.vBarBackgroundSuppress.setBarSwitchStyleChecked(enableAlarmSuppression);
            }
        });
        // In local mode the language bar uses the plain style without the arrow jump, but it still
        // shows the language name, which is mapped from the language code to a string resource.
        liveDataCameraVoice.observe(lifecycleOwner, new Observer<PwModLanguage>() {
            @Override
            public void onChanged(PwModLanguage data) {
                if (data == null) {
                    vh.vBarBroadcastLanguage.setBarLoadFailed();
                    return;
                }

                //视频广播的语音
                if (vmDevSetting.isLocalMode) {
                    vh.vBarBroadcastLanguage.setBarNoneStyle();
                } else {
                    vh.vBarBroadcastLanguage.setBarArrowStyle();
                }
                vh.vBarBroadcastLanguage.setBarSubStateTextRes(PwStringMapLanguage.getLanguageNameRes(data.getLanguage()));
            }
        });
        liveDataTimeZone.observe(lifecycleOwner, new Observer<PwModTimeZone>() {
            @Override
            public void onChanged(PwModTimeZone data) {
                if (data == null) {
                    vh.vBarDevTmeZone.setBarLoadFailed();
                    return;
                }
                vh.vBarDevTmeZone.setBarArrowStyle();
                vh.vBarDevTmeZone.setBarSubStateText(data.getTimeName());
            }
        });
        // The posted Boolean is ignored; each post just triggers a new isOnVifVisible check, which
        // reads onvifState and the entrance flag as they are at that moment.
        liveDataOnvif.observe(lifecycleOwner, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                vh.vBarOnVif.setVisibility(ViewVisibility.toVisibility(isOnVifVisible()));
            }
        });
        liveDataMediaCodecSupport.observe(lifecycleOwner, new ObserverCheck<Boolean>() {
            @Override
            public void onChangeWithCheck(@NonNull Boolean value) {
                Logger3.debug("[" + TAG + "]liveDataMediaCodecSupport value = [" + value + "]");
                final boolean isTrue = BooleanUtil.isTrue(value);
                final int visibility = ViewVisibility.toVisibility(isTrue);
                vh.vBarMediaCodec.setVisibility(visibility);
            }
        });
        // A non-null value forces the bar visible even if the support flag posted false earlier in
        // the same request. A nal of 1 is labelled H.265 and any other value H.264, so nal 0 shows
        // "H.264".
        liveDataMediaCodec.observe(lifecycleOwner, new Observer<PwModVideoFrameParam>() {
            @Override
            public void onChanged(PwModVideoFrameParam data) {
                if (data != null) {
                    vh.vBarMediaCodec.setVisibility(View.VISIBLE);
                    final int param = data.getNal();
                    final String subText = ((param == 1) ? "H.265" : "H.264");
                    vh.vBarMediaCodec.setBarSubStateText(subText);
                    vh.vBarMediaCodec.setBarArrowStyle();
                } else {
                    vh.vBarMediaCodec.setBarLoadFailed();
                }
            }
        });
    }

    /**
     * Wires every bar's clicks. A refresh click first shows the loading style, then asks for a
     * fresh read with checkPending true, so repeated taps do not queue duplicate tasks of the same
     * name.
     */
    @Override
    public void initViewEvent() {
        super.initViewEvent();

        vh.vBarStatusLight.setOnBarLoadRefreshClickListener(new OptionBarView.OnBarLoadRefreshClickListener() {
            @Override
            public void onBarLoadRefreshClick() {
                vh.vBarStatusLight.setBarLoading();
                requestLightStateAsync(true);
            }
        });
        // The new state is read back from the bar instead of taken from the callback's parameter,
        // and sent with setLightStateAsync.
        vh.vBarStatusLight.setOnBarSwitchBoxClickListener(new OptionBarView.OnBarSwitchBoxClickListener() {
            @Override
            public void onBarSwitchBoxClick(boolean state) {
                final boolean isChecked = vh.vBarStatusLight.getBarStateSwitchBoxIsOn();
                setLightStateAsync(isChecked);
            }
        });
        // When a device reports both lamp kinds, the W kind wins. Its activity also receives the
        // LED state cached in DataRepoDeviceSetting for this deviceId.
        vh.vBarFloodLight.setOnBarArrowJumpClickListener(new OptionBarView.OnBarArrowJumpClickListener() {
            @Override
            public void onBarArrowJumpClick() {
                if (vmDevSetting.device.isSupportLampW()) {
                    PwModLedState ledState = DataRepoDeviceSetting.getInstance().getLedState(deviceId);
                    ActivityLightSetting.start(mFragmentActivity, deviceId, ledState);
                } else if (vmDevSetting.device.isSupportLampD()) {
                    ActivityLauncher.startActivityByClass(mFragmentActivity, ActivityLightSettingD.class);
                }
            }
        });
        vh.vBarBackgroundSuppress.setOnBarLoadRefreshClickListener(new OptionBarView.OnBarLoadRefreshClickListener() {
            @Override
            public void onBarLoadRefreshClick() {
                vh.vBarBackgroundSuppress.setBarLoading();
                requestAlarmSuppressionAsync(true);
            }
        });
        vh.vBarBackgroundSuppress.setOnBarSwitchBoxClickListener(new OptionBarView.OnBarSwitchBoxClickListener() {
            @Override
            public void onBarSwitchBoxClick(boolean state) {
                final boolean isChecked = vh.vBarBackgroundSuppress.getBarStateSwitchBoxIsOn();
                setAlarmSuppressionAsync(isChecked);
            }
        });
        vh.vBarBroadcastLanguage.setOnBarLoadRefreshClickListener(new OptionBarView.OnBarLoadRefreshClickListener() {
            @Override
            public void onBarLoadRefreshClick() {
                vh.vBarBroadcastLanguage.setBarLoading();
                requestCameraVoiceAsync(true);
            }
        });
        vh.vBarBroadcastLanguage.setOnBarArrowJumpClickListener(new OptionBarView.OnBarArrowJumpClickListener() {
            @Override
            public void onBarArrowJumpClick() {
                // The dialog starts from the currently cached language. A non-null selection is
                // posted straight to the cache, so the bar updates without reading the device
                // again.
                final DialogLangSelect dialog = DialogLangSelect.getInstance(vmDevSetting.device, liveDataCameraVoice.getValue(), new ICallbackP1<PwModLanguage>() {
                    @Override
                    public void onCallback(PwModLanguage response) {
                        if (response != null) {
                            liveDataCameraVoice.postValue(response);
                        }
                    }
                });
                dialog.postShow(mFragmentActivity);
            }
        });

        vh.vBarDevTmeZone.setOnBarLoadRefreshClickListener(new OptionBarView.OnBarLoadRefreshClickListener() {
            @Override
            public void onBarLoadRefreshClick() {
                vh.vBarDevTmeZone.setBarLoading();
                requestTimezoneAsync(true);
            }
        });
        vh.vBarDevTmeZone.setOnBarArrowJumpClickListener(new OptionBarView.OnBarArrowJumpClickListener() {
            @Override
            public void onBarArrowJumpClick() {
                // The dialog's callback reports only success; on success the zone is read back
                // from the device.
                final DialogTimezoneSelect dialog = DialogTimezoneSelect.getInstance(liveDataTimeZone.getValue(), new ICallbackP1<Boolean>() {
                    @Override
                    public void onCallback(Boolean success) {
                        Logger3.debug(TAG + " DialogTimezoneSelect - onCallback: " + success);
                        // The callback may arrive off the main thread, so the loading style is set
                        // through runOnUiThread. The read that follows uses checkPending false, so
                        // it runs even if another time zone read is pending.
                        if (success) {
                            mFragmentActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    vh.vBarDevTmeZone.setBarLoading();
                                }
                            });
                            requestTimezoneAsync(false);
                        }
                    }
                });
                dialog.postShow(mFragmentActivity);
            }
        });
        vh.vBarSyncTimeZone.setOnBarArrowJumpClickListener(new OptionBarView.OnBarArrowJumpClickListener() {
            @Override
            public void onBarArrowJumpClick() {
                // Pushes the phone's own time zone to the device; on success the zone bar reloads,
                // in the same way as after the selection dialog.
                setSyncTimeZoneAsync(new ICallbackP1<Boolean>() {
                    @Override
                    public void onCallback(Boolean success) {
                        Logger3.debug(TAG + " setSyncTimeZoneAsync - onCallback: " + success);
                        if (success) {
                            mFragmentActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    vh.vBarDevTmeZone.setBarLoading();
                                }
                            });
                            requestTimezoneAsync(false);
                        }
                    }
                });
            }
        });
        // Hidden gesture that reveals the ONVIF entrance. It is disabled in local mode and once
        // the entrance is already shown.
        vh.vContainerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (vmDevSetting.isLocalMode) {
                    return;
                }

                if (isShowOnvifEntrance) {
                    return;
                }

                long currentTime = System.currentTimeMillis();
                long doTimeDuration = currentTime - lastClickContainLayoutTime;
                lastClickContainLayoutTime = currentTime;
                // Taps 1000 ms or more apart reset the count, and that tap starts a new run.
                // Example: taps at 0, 300, 600, ... ms. The first tap resets the count to 0, each
                // of the next nine raises it by 1, and the tenth tap reaches 9.
                if (doTimeDuration < 1000) {
                    clickContainLayoutTimes += 1;
                    // The flag is persisted per deviceId before posting, so isOnVifVisible sees
                    // isShowOnvifEntrance already true when the observer runs.
                    if (clickContainLayoutTimes == 9) {
                        isShowOnvifEntrance = true;
                        BizSpConfig.setOnvifEntranceFlag(mFragmentActivity, deviceId);//保存是否弹出onvif选项

                        liveDataOnvif.postValue(true);
                    }
                } else {
                    clickContainLayoutTimes = 0;
                }
            }
        });
        vh.vBarOnVif.setOnBarArrowJumpClickListener(new OptionBarView.OnBarArrowJumpClickListener() {
            @Override
            public void onBarArrowJumpClick() {
                ActivityLauncher.startActivityByClass(mFragmentActivity, ActivityOnvif.class);
            }
        });
        //视频编码方式选择h.265/h.264
        vh.vBarMediaCodec.setOnBarLoadRefreshClickListener(new OptionBarView.OnBarLoadRefreshClickListener() {
            @Override
            public void onBarLoadRefreshClick() {
                vh.vBarMediaCodec.setBarLoading();
                requestMediaCodecAsync(true);
            }
        });
        vh.vBarMediaCodec.setOnBarArrowJumpClickListener(new OptionBarView.OnBarArrowJumpClickListener() {
            // Builds a two-item sheet with keys 0 (H.264) and 1 (H.265), marking the item whose
            // key equals the current nal. For example, nal 1 marks H.265.
            private List<EntitySheetItem> getSheetList(@NonNull PwModVideoFrameParam dataValue) {
                List<EntitySheetItem> sheetItemList = new ArrayList<>();
                final int x = dataValue.getNal();
                EntitySheetItem sheetItem264 = new EntitySheetItem(0, "H.264", x == 0);
                EntitySheetItem sheetItem265 = new EntitySheetItem(1, "H.265", x == 1);

                sheetItemList.add(sheetItem264);
                sheetItemList.add(sheetItem265);
                return sheetItemList;
            }

            @Override
            public void onBarArrowJumpClick() {
                Logger3.debug("[" + TAG + "]onBarArrowJumpClick() vBarMediaCodec.");
                // The picker opens only when the last read reported support and left a non-null
                // value in the cache; otherwise a failure toast is shown.
                final boolean support = BooleanUtil.isTrue(liveDataMediaCodecSupport.getValue());
                final PwModVideoFrameParam currData = liveDataMediaCodec.getValue();
                if (!support || currData == null) {
                    Logger3.debug("[" + TAG + "]onBarArrowJumpClick() vBarMediaCodec cancel"
                            + ", support=[" + support + "]"
                            + ", currData=[" + currData + "]."
                    );
                    ToastUtils.showShortToastRes(mFragmentActivity, R.string.str_failed);
                    return;
                }

                List<EntitySheetItem> sheetItemList = getSheetList(currData);
                DialogSheetList dialog = new DialogSheetList(mFragmentActivity).setTitleHidden(true)
                        .setItems(sheetItemList)
                        .setItemClickListener(new DialogSheetList.ListOnItemClickListener() {
                            @Override
                            public void onItemClickListener(int position, EntitySheetItem item) {
                                Logger3.debug("[" + TAG + "]onItemClickListener() position = [" + position + "], item = [" + item + "]");
                                if (item == null) {
                                    ToastUtils.showShortToastRes(mFragmentActivity, R.string.str_failed);
                                    return;
                                }
                                // The chosen item's key (0 or 1) becomes the new frame parameter.
                                // Whether the user may apply it is decided in
                                // onUserSelectMediaCodec.
                                final PwModVideoFrameParam data = new PwModVideoFrameParam(item.key);
                                onUserSelectMediaCodec(vmDevSetting.device, data);

                            }
                        });
                dialog.build().show();
            }
        });

    }

    /**
     * Decides whether the ONVIF bar is shown. Null device, local mode and the listed device kinds
     * are hidden. Multi-lens devices need either the stored entrance flag or onvifState equal to
     * 1. Every other device is shown.
     */
    public boolean isOnVifVisible() {
        if (vmDevSetting.device == null) return false;
        if (vmDevSetting.isLocalMode) return false;
        if (vmDevSetting.device.isLowPower()
                || vmDevSetting.device.isSupport4g()
                || vmDevSetting.device.isABFrame()
                || vmDevSetting.device.isVer()
                || vmDevSetting.device.isQuanZhi()
                || vmDevSetting.device.isDuoFang()
        ) {
            return false;
        }
        // For multi-lens devices without the flag, visibility waits on onvifState, which is 0
        // until requestOnvifStateAsync finishes; that is why its result posts to liveDataOnvif.
        if (vmDevSetting.device.isSupportMultiLens()) {
            if (!isShowOnvifEntrance) {//onvif状态不是1则不显示
                if (1 != onvifState) return false;
            }
            // Every time a multi-lens device qualifies, the entrance flag is persisted. Later
            // loads then show the bar even if onvifState is no longer 1.
            BizSpConfig.setOnvifEntranceFlag(mFragmentActivity, deviceId);//保存是否弹出onvif选项
        }
        return true;
    }

    /**
     * Applies the chosen codec when the device may use it; otherwise it opens a purchase prompt.
     */
    private void onUserSelectMediaCodec(@NonNull PwDeviceBase device, @NonNull PwModVideoFrameParam data) {
        if (device == null) {
            Logger3.debug("[" + TAG + "]onUserSelectMediaCodec fail, device is null.");
            ToastUtils.showShortToastRes(mFragmentActivity, R.string.str_failed);
            return;
        }

        final PwDevOrder order = vmDevSetting.devOrder;
        // Low-power devices may always set it. Others need an order that is valid for ability code
        // 14 at the current time in milliseconds.
        final boolean canSet = device.isLowPower() || PwDevOrder.isAbilityOrderValid(14, order, System.currentTimeMillis());
        if (canSet) {
            // The modal progress dialog opens before the background call, and the task closes it
            // after either outcome.
            DialogProgressModal.getInstance().postShow(mFragmentActivity);
            ThreadExecUtil.executeBackground("setVideoFrameParam", new Runnable() {
                @Override
                public void run() {
                    final boolean result = PwSdkManager.getInstance().setDeviceVideoFrameParam(deviceId, data);
                    Logger3.debug("[" + TAG + "]setVideoFrameParam result=[" + result + "].");
                    if (result) {
                        // Only a successful write updates the cache, and so the bar label. A
                        // failed write leaves the old codec shown.
                        ToastUtils.showToastRes(mFragmentActivity, R.string.str_set_success);
                        liveDataMediaCodec.postValue(data);
                    } else {
                        ToastUtils.showToastRes(mFragmentActivity, R.string.str_set_fail);
                    }
                    DialogProgressModal.getInstance().postClose();
                }
            });
        } else {
            // The prompt texts are resolved on the calling thread and captured by both button
            // handlers.
            String prompt = ResourceUtils.readString(mFragmentActivity, R.string.str_video_h265_codec);
            String content = ResourceUtils.readString(mFragmentActivity, R.string.str_video_H265_code_purchase);
            String cancle = ResourceUtils.readString(mFragmentActivity, R.string.str_cancel);
            String confirm = ResourceUtils.readString(mFragmentActivity, R.string.str_purchase_new_cloud);

            final DialogConfirmOrCancel dialog = DialogConfirmOrCancel.getInstance();
            dialog.setPromptText(prompt).setPromptCenter(true)
                    .setContentText(content)
                    .setCancelText(cancle).setOnCancelEvent(new ThrottleClickEventAbstract() {
                        @Override
                        public void onThrottleClick(View v) {
                            Logger3.debug("[" + TAG + "]OnCancelEvent dialog Prompt=[" + prompt + "].");
                            dialog.dismissAllowingStateLoss();
                        }
                    })
                    .setConfirmText(confirm).setOnConfirmEvent(new ThrottleClickEventAbstract() {
                        @Override
                        public void onThrottleClick(View v) {
                            Logger3.debug("[" + TAG + "]OnConfirmEvent dialog Prompt=[" + prompt + "].");
                            dialog.dismissAllowingStateLoss();
                            // The ability-mall page is opened for the redirect ability that
                            // AbilityTrialHelper finds for code 14 in the cached ability list,
                            // with "deviceAdvanceSetting" as the source tag.
                            final String abilityId = AbilityTrialHelper.getRedirectAbility(PwSdkManager.getInstance().getAbilityListFromCache(), 14);
                            Intent starter = ActivityAppSettingAbilityMall.newStarter(mFragmentActivity, abilityId, "deviceAdvanceSetting");
                            mFragmentActivity.startActivity(starter);
                        }
                    }).show(mFragment.getChildFragmentManager(), "DialogH265Buy");
            Logger3.debug("[" + TAG + "]onBarArrowJumpClick() vBarMediaCodec show dialog=[" + prompt + "].");
        }

    }

    /**
     * Starts the first read of each setting once the views are ready, with checkPending false so
     * every read is queued. The suppression and codec reads run only when those features apply,
     * which matches the bar visibility set in onInitView.
     */
    @Override
    public void onAfterInit() {
        super.onAfterInit();

        requestLightStateAsync(false);
        if (isSupportBackgroundSuppression) {
            requestAlarmSuppressionAsync(false);
        }
        requestCameraVoiceAsync(false);
        requestTimezoneAsync(false);
        requestOnvifStateAsync(false);
        if (isSupportH265(vmDevSetting.device)) {
            requestMediaCodecAsync(false);
        }
    }

    /**
     * Sets which optional bars are shown. With a null device it returns before touching them, so
     * they keep whatever visibility the layout gave them.
     */
    @Override
    public void onInitView() {
        super.onInitView();

        final PwDeviceBase device = vmDevSetting.device;
        if (device == null) return;
        vh.vBarFloodLight.setBarVisible(device.isSupportLampW() || device.isSupportLampD());
        vh.vBarBackgroundSuppress.setBarVisible(isSupportBackgroundSuppression);
        vh.vBarOnVif.setBarVisible(isOnVifVisible());
        vh.vBarMediaCodec.setBarVisible(isSupportH265(device));
    }

    //请求后台视频抑制状态
    public void requestAlarmSuppressionAsync(final boolean checkPending) {
        // Unless checkPending is true, a new read is started even while one of the same name is
        // pending. The task name doubles as the key for that pending check.
        if (checkPending && ThreadExecUtil.isPending("requestAlarmSuppressionAsync")) {
            Logger3.debug(TAG + " requestAlarmSuppressionAsync - hasTaskInQueue true");
            return;
        }

        ThreadExecUtil.executeBackground("requestAlarmSuppressionAsync", new Runnable() {
            @Override
            public void run() {
                // The result is posted as returned, so a null turns the bar into its load-failed
                // style.
                final PwModDeviceAlarmSuppression data = PwSdk.PwModuleDevice.getAlarmSuppression1(deviceId);

                Logger3.debug(TAG + " requestAlarmSuppressionAsync"
                        + " - getAlarmSuppression: " + data
                );

                liveDataAlarmSuppression.postValue(data);
            }
        });
    }

    //请求摄像头广播语言
    public void requestCameraVoiceAsync(final boolean checkPending) {
        // Same pending-check pattern as the other readers, keyed by the name
        // "requestCameraVoiceAsync".
        if (checkPending && ThreadExecUtil.isPending("requestCameraVoiceAsync")) {
            Logger3.debug(TAG + " requestCameraVoiceAsync - hasTaskInQueue true");
            return;
        }

        ThreadExecUtil.executeBackground("requestCameraVoiceAsync", new Runnable() {
            @Override
            public void run() {
                final PwModLanguage data = PwSdkManager.getInstance().getCameraVoice(deviceId);

                Logger3.debug(TAG + " requestCameraVoiceAsync"
                        + " - getCameraVoice: " + data
                );

                // Posting a null here makes the language bar show its load-failed style.
                liveDataCameraVoice.postValue(data);
            }
        });
    }

    //用于请求灯的状态，更新灯光相关选项的状态
    public void requestLightStateAsync(final boolean checkPending) {
        // Reads the volume info, which carries the breathing-light flag shown by the status light
        // bar; setLightStateAsync later modifies and resends this object.
        if (checkPending && ThreadExecUtil.isPending("requestLightStateAsync")) {
            Logger3.debug(TAG + " requestLightStateAsync - hasTaskInQueue true");
            return;
        }

        ThreadExecUtil.executeBackground("requestLightStateAsync", new Runnable() {
            @Override
            public void run() {
                final PwModDevVolInfo data = PwSdk.PwModuleDevice.getVolumeAndStateLed1(deviceId);

                Logger3.debug(TAG + " requestLightStateAsync"
                        + " - getVolumeAndStateLed: " + data
                );

                liveDataDevVolInfo.postValue(data);
            }
        });
    }

    //请求视频编码参数及h265支持情况
    public void requestMediaCodecAsync(final boolean checkPending) {
        // Reads the video frame parameters and records both the value and whether the device
        // supports the query.
        if (checkPending && ThreadExecUtil.isPending("requestMediaCodecAsync")) {
            Logger3.debug(TAG + " requestTimezoneAsync - hasTaskInQueue true");
            return;
        }

        ThreadExecUtil.executeBackground("requestMediaCodecAsync", new Runnable() {
            @Override
            public void run() {
                final ResponseObject result = PwSdkManager.getInstance().getDeviceVideoFrameParam(deviceId);
                final PwModVideoFrameParam data = ResponseObject.getSuccessData(result, PwModVideoFrameParam.class);
                Logger3.debug(TAG + " requestMediaCodecAsync"
                        + " - get result: " + result
                );

                // A success posts support true and an unsupported response posts false. Any other
                // failure leaves the support value unchanged, so a previous answer still gates the
                // picker.
                if (ResponseBase.isResponseSuccess(result)) {
                    liveDataMediaCodecSupport.postValue(true);
                } else if (ResponseBase.isResponseUnSupport(result)) {
                    liveDataMediaCodecSupport.postValue(false);
                }
                // The data is posted in every case. getSuccessData supplies the value that is
                // posted, and a null turns the codec bar into its load-failed style.
                liveDataMediaCodec.postValue(data);
            }
        });
    }

    //用于请求Onvif的状态
    public void requestOnvifStateAsync(final boolean checkPending) {
        // Reads the ONVIF state for multi-lens visibility.
        if (checkPending && ThreadExecUtil.isPending("requestOnvifStateAsync")) {
            Logger3.debug(TAG + " requestOnvifStateAsync - hasTaskInQueue true");
            return;
        }

        ThreadExecUtil.executeBackground("requestOnvifStateAsync", new Runnable() {
            @Override
            public void run() {
                // The field is assigned before the post below, so the observer's isOnVifVisible
                // call reads the new value.
                onvifState = PwSdk.PwModuleDevice.getOnvifState(deviceId);

                Logger3.debug(TAG + " requestOnvifStateAsync"
                        + " - getOnvifState: " + onvifState
                );

                // Always posts true, because the observer uses the post only as a trigger to
                // recompute visibility.
                liveDataOnvif.postValue(true);
            }
        });
    }

    //用于请求设备时区
    public void requestTimezoneAsync(final boolean checkPending) {
        // Reads the device time zone for the zone bar. The selection dialog and the sync action
        // call it with checkPending false, so their reload always runs.
        if (checkPending && ThreadExecUtil.isPending("requestTimezoneAsync")) {
            Logger3.debug(TAG + " requestTimezoneAsync - hasTaskInQueue true");
            return;
        }

        ThreadExecUtil.executeBackground("requestTimezoneAsync", new Runnable() {
            @Override
            public void run() {
                // A null result makes the bar show its load-failed style; a non-null one shows its
                // time name.
                final PwModTimeZone data = PwSdk.PwModuleDevice.getTimeZone(deviceId);

                Logger3.debug(TAG + " requestTimezoneAsync"
                        + " - getTimeZone: " + data
                );

                liveDataTimeZone.postValue(data);

            }
        });
    }

    //用于请求设置后台视频抑制
    public void setAlarmSuppressionAsync(final boolean isOn) {
        // Changes background alarm suppression. The requested state is sent as 1 or 0.
        DialogProgressModal.getInstance().postShow(mFragmentActivity);
        ThreadExecUtil.executeBackground("setAlarmSuppressionAsync", new Runnable() {
            @Override
            public void run() {
                // Without a cached value there is nothing to base the request on, so the task only
                // closes the progress dialog.
                final PwModDeviceAlarmSuppression newestValue = liveDataAlarmSuppression.getValue();
                if (newestValue == null) {
                    DialogProgressModal.getInstance().postClose();
                    return;
                }
                // promptAlarmSuppression is resent unchanged from the cache, so only the enable
                // flag changes. A return value of 0 is treated as success.
                final int result = PwSdk.PwModuleDevice.setAlarmSuppression(deviceId, (isOn ? 1 : 0), newestValue.promptAlarmSuppression);

                Logger3.debug(TAG + " setAlarmSuppressionAsync"
                        + " - setAlarmSuppression: " + result
                        + " isOn: " + isOn
                );
                DialogProgressModal.getInstance().postClose();

                //根据结果更新到新值
                if (result == 0) {
                    ToastUtils.showToastRes(mFragmentActivity, R.string.str_set_success);
                    // On success the cached object is changed in place without posting, because
                    // the switch already shows the state the user chose.
                    newestValue.enableAlarmSuppression = (isOn ? 1 : 0);
                } else {
                    ToastUtils.showToastRes(mFragmentActivity, R.string.str_set_fail);
                    // On failure the opposite state is stored and posted, so the observer turns
                    // the switch back. For example, isOn true with a nonzero result stores 0 and
                    // unchecks the bar.
                    newestValue.enableAlarmSuppression = (!isOn ? 1 : 0);
                    liveDataAlarmSuppression.postValue(newestValue);
                }
            }
        });
    }

    //用于请求设置灯的状态
    public void setLightStateAsync(final boolean isOn) {
        // Switches the breathing light by resending the whole cached volume info with only that
        // flag changed.
        DialogProgressModal.getInstance().postShow(mFragmentActivity);
        ThreadExecUtil.executeBackground("setLightStateAsync", new Runnable() {
            @Override
            public void run() {
                // Without a cached value there is nothing to resend, so the task only closes the
                // progress dialog.
                final PwModDevVolInfo devVolInfo = liveDataDevVolInfo.getValue();
                if (devVolInfo == null) {
                    DialogProgressModal.getInstance().postClose();
                    return;
                }

                // The cached object itself is modified before sending, so it already holds the new
                // state when the write succeeds.
                devVolInfo.setBreathLight(isOn);
                final boolean result = PwSdk.PwModuleDevice.setVolumeInfo(deviceId, devVolInfo);

                Logger3.debug(TAG + " setLightStateAsync"
                        + " - setVolumeInfo: " + result
                        + " isOn: " + isOn
                        + " devVolInfo: " + devVolInfo
                );
                DialogProgressModal.getInstance().postClose();

                //根据结果更新到新值
                if (result) {
                    ToastUtils.showToastRes(mFragmentActivity, R.string.str_set_success);
                } else {
                    ToastUtils.showToastRes(mFragmentActivity, R.string.str_set_fail);
                    // On failure the flag is flipped back and reposted, so the observer restores
                    // the switch to its previous position.
                    devVolInfo.setBreathLight(!isOn);
                    liveDataDevVolInfo.postValue(devVolInfo);
                }
            }
        });
    }

    //用于请求同步时区
    public void setSyncTimeZoneAsync(@NonNull final ICallbackP1<Boolean> callback) {
        // Maps the phone's current time zone to a device zone number and sends it to the device.
        // The callback receives false when no number is found or the device rejects it.
        DialogProgressModal.getInstance().postShow(mFragmentActivity);
        ThreadExecUtil.executeBackground("setSyncTimeZoneAsync", new Runnable() {
            @Override
            public void run() {
                //时区序号
                final String timezoneName = TimeZone.getDefault().getDisplayName(true, TimeZone.LONG, Locale.ROOT);
                // The lookup first tries the zone's long daylight display name in Locale.ROOT. A
                // negative number means there is no match.
                int index = ConstantSupportTimezone.getTimezoneNumber(timezoneName);
                if (index < 0) {
                    // The fallback uses the current offset in milliseconds, which includes any
                    // daylight saving in effect. For example, a zone at UTC+8 gives 28800000.
                    final int rawOffset = TimeZone.getDefault().getOffset(System.currentTimeMillis());
                    index = ConstantSupportTimezone.getTimeZoneNumberByOffset(rawOffset);
                }
                Logger3.debug(TAG + " setSyncTimeZoneAsync"
                        + " - timezoneName: " + timezoneName
                        + " index: " + index
                );
                // When neither lookup matches, nothing is sent to the device. The user sees an
                // error toast and the callback receives false.
                if (index < 0) {
                    ToastUtils.showToastRes(mFragmentActivity, R.string.str_abnormal);
                    callback.onCallback(false);
                    DialogProgressModal.getInstance().postClose();
                    return;
                }
                // The zone number is sent through setTimeZoneNo, and its boolean result picks the
                // toast and is passed to the callback.
                final boolean result = PwSdk.PwModuleDevice.setTimeZoneNo(deviceId, index);

                Logger3.debug(TAG + " setSyncTimeZoneAsync"
                        + " - setTimeZoneNo: " + result
                );

                if (result) {
                    ToastUtils.showToastRes(mFragmentActivity, R.string.str_success);
                } else {
                    ToastUtils.showToastRes(mFragmentActivity, R.string.str_failed_timezone_sync);
                }

                // The callback runs on this background thread before the dialog closes, which is
                // why the callers switch to the UI thread to update the bar.
                callback.onCallback(result);
                DialogProgressModal.getInstance().postClose();
            }
        });
    }
}
