/*
 * Runs a device's alarm settings page: it loads alarm state, human detection state, alarm linkage
 * state and smart night vision state on background threads and posts them into LiveData holders,
 * whose observers redraw the option bars. Click listeners copy the held value, change one setting,
 * write it through VmDevSetting or the SDK, then post the new value on success or post the old one
 * again so the bar snaps back. initData must run before initDataEvent and onInitView, because both
 * read the capability flags it computes. onInitView sets the group visibility that the update
 * methods and the first load check. liveDataOperateDetectState records whether AI detect and human
 * detect are on, so the user can be prompted when both are on at once.
 */
package com.pw.app.ipcpro.presenter.device.setting.dev;

import app.log2.Logger3;

import threading.ThreadExecUtil;

import app.convert.CollectUtil;

import app.resource.ResourceUtils;

import viewutil.ViewVisibility;

import app.storage.MmkvUtil;

import app.check.BooleanUtil;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.SeekBar;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import app.calviza.util.callback.ICallbackP0;
import app.calviza.util.callback.ICallbackP1;

import com.ipc360home.R;
import com.calviza.lib_common_base.base.itf.OnIntArrayResult;
import com.calviza.shared_ui.dialog.DialogProgressModal;
import com.calviza.shared_ui.widget.option.OptionBarView;
import com.pw.app.ipcpro.biz.CloudOrderBiz;
import com.pw.app.ipcpro.commonui.base.FragmentPresenterBase;
import com.pw.app.ipcpro.component.common.DialogHourSegSelect;
import com.pw.app.ipcpro.component.device.setting.ActivityBeepSettings;
import com.pw.app.ipcpro.component.device.setting.alarm.ActivityAlarmZoneSetting;
import com.pw.app.ipcpro.component.device.setting.alarm.ActivityDetectZoneSetting;
import com.pw.app.ipcpro.component.device.setting.dev.FragmentDevDetectFrequencyPage;
import com.pw.app.ipcpro.component.device.setting.dev.FragmentDevScreenSettingPage;
import com.pw.app.ipcpro.component.main.appsetting.ActivityAppSettingAbilityMall;
import com.pw.app.ipcpro.constant.AlarmTimeFormatter;
import com.pw.app.ipcpro.helper.ResHelper;
import com.pw.app.ipcpro.model.base.ModelAICapSet;
import com.pw.app.ipcpro.uicompenent.DialogAiDetectionPrompt;
import com.pw.app.ipcpro.uicompenent.DialogAlertConfirmOrCancel;
import com.pw.app.ipcpro.uicompenent.DialogConfirmOrCancel;
import com.pw.app.ipcpro.uicompenent.DialogNowOrThenWithoutTitle;
import com.pw.app.ipcpro.utils.AiSetBits;
import com.pw.app.ipcpro.utils.ToastUtils;
import com.pw.app.ipcpro.viewholder.VhDevAlarmPage;
import com.pw.app.ipcpro.viewmodel.device.setting.dev.VmDevSetting;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.biz.BizFirmwareAbility;
import com.pw.sdk.pwsdkmodel.jni.AlarmLinkageState;
import com.pw.sdk.pwsdkmodel.jni.AlarmTrackTypeState;
import com.pw.sdk.pwsdkmodel.model.PwDevOrder;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;
import com.pw.sdk.pwsdkmodel.model.PwModAIDetectionState;
import com.pw.sdk.pwsdkmodel.model.PwModAlarmState;
import com.pw.sdk.pwsdkmodel.model.PwModDeviceAIDetection;
import com.pw.sdk.pwsdkmodel.model.night.PwModSmartNightVision;
import com.un.componentax.component.ActivityLauncher;
import com.un.utila.event.ThrottleClickEventAbstract;
import com.un.utilax.livedata.LiveDataSetDirect;
import com.un.utilax.livedata.ObserverCheck;

import java.util.Arrays;

/**
 * Fields are written both on the UI thread and inside ThreadExecUtil background runnables, and
 * LiveData posts are the only hand-off to the UI. Every write follows the same steps: clone or
 * read the held value, change it, write it, then post.
 */
public class PresenterDevAlarmPage extends FragmentPresenterBase {
    private static final String TAG = "PresenterDevAlarmPage";

    VhDevAlarmPage vh;
    /**
     * Activity-scoped ViewModel shared through ViewModelProvider(mFragmentActivity). It supplies
     * deviceId, device, userId, cloud validity, devOrder and modelAICapSet, and every alarm-state
     * read and write goes through it.
     */
    VmDevSetting vmDevSetting;
    int deviceId;
    PwDeviceBase device;
    /**
     * Capability flags are computed once in initData from the device and its cached firmware
     * version. Nothing recomputes them later, so a firmware change is not seen until the presenter
     * is built again.
     */
    boolean mSupportHumanDetectBox;
    boolean isPtzMoveTrack, isSupportHumanDetectAutoZoom, isSupportAlarmZone, isSupportRichText;
    boolean isAlarmTrackSupportApiV2, isSupportSmartDoubleLight, isSupportLightIntegrate, isSupportAlarmVoice;
    /**
     * Null until a background load fetches it. setLinkageTrackEnableAsync updates it in place
     * after a successful write, so the next linkage check sees the new state without another
     * fetch.
     */
    AlarmLinkageState alarmLinkageState;
    /**
     * Each flag is set just before opening another page. onResume clears it and reloads the
     * matching data when the user comes back, so one visit causes one reload.
     */
    boolean isNeedRefreshDevOrder, isNeedRefreshSmartModeNightVision, isNeedRefreshAlarmState;
    /**
     * Makes the "switch AI detect off when there is no cloud" write run at most once for this
     * presenter instance, even though the alarm-state observer fires many times.
     */
    boolean closeAiDetectWhenNoCloudFlag;

    /**
     * Feeds the AI detect, message push, sensitivity, time, siren and (without smart double light)
     * alarm light bars. The no-argument postValueDirect() is used wherever the held value should
     * go to the observer again unchanged, such as after a failed write or a cloud validity check.
     */
    LiveDataSetDirect<PwModAlarmState> liveDataAlarmState = new LiveDataSetDirect<>();
    /**
     * Holds a single PwModAIDetectionState instance that setOperateDetectState changes in place.
     * Only posts through setOperateDetectStateLd reach the observer that may raise the prompt.
     */
    LiveDataSetDirect<PwModAIDetectionState> liveDataOperateDetectState = new LiveDataSetDirect<>();
    /**
     * Null is posted when the human detection order is not valid, and updateHumanDetectGroupUi
     * treats null as a failed load when the order is valid.
     */
    LiveDataSetDirect<PwModDeviceAIDetection> liveDataHumanDetect = new LiveDataSetDirect<>();

    /**
     * Observed only when isSupportSmartDoubleLight is true. Loaded only when the alarm light bar's
     * visibility conditions also hold.
     */
    LiveDataSetDirect<PwModSmartNightVision> liveDataSmartModeNightVision = new LiveDataSetDirect<>();


    /**
     * Wires the AI detect master switch, its refresh and purchase-arrow actions, and the four
     * per-type check boxes. Every write goes through setAiDetectSwitchSetting.
     */
    public void aiDetectEventListener() {
        vh.vBarAiDetect.setOnBarLoadRefreshClickListener(new OptionBarView.OnBarLoadRefreshClickListener() {
            @Override
            public void onBarLoadRefreshClick() {
                // The bar shows a spinner, then cloud validity and alarm state are reloaded with
                // force set. The result goes into liveDataAlarmState, and the observer replaces
                // the spinner by redrawing the whole group.
                vh.vBarAiDetect.setBarLoading();
                vmDevSetting.requestCloudAndAlarmAsync(true, true, new ICallbackP1<PwModAlarmState>() {
                    @Override
                    public void onCallback(PwModAlarmState callbackP1) {
                        liveDataAlarmState.postValue(callbackP1);
                    }
                });
            }
        });
        vh.vBarAiDetect.setOnBarArrowJumpClickListener(new OptionBarView.OnBarArrowJumpClickListener() {
            @Override
            public void onBarArrowJumpClick() {
                // The arrow style is shown only when cloud validity is false. After the cloud
                // check, the stored flag is updated and the held alarm state is posted again, so
                // updateAiDetectGroupUi redraws with the new validity.
                CloudOrderBiz.checkCloudValidity(
                        mFragmentActivity, device,
                        new ICallbackP1<Boolean>() {
                            @Override
                            public void onCallback(Boolean isValid) {
                                vmDevSetting.isCloudValidity = CollectUtil.getBooleanOrFalse(isValid);
                                liveDataAlarmState.postValueDirect();
                            }
                        });
            }
        });

        vh.vBarAiDetect.setOnBarSwitchBoxClickListener(new OptionBarView.OnBarSwitchBoxClickListener() {
            @Override
            public void onBarSwitchBoxClick(boolean isOn) {
                // 30 switches all AI detect types at once
                setAiDetectSwitchSetting(30, isOn);
            }
        });
        vh.vBarAiDetectHuman.setOnBarCheckBoxClickListener(new OptionBarView.OnBarCheckBoxClickListener() {
            @Override
            public void onBarCheckBoxClick(boolean isChecked) {
                // Keeps at least one AI type selected. If, after this click, none of the four
                // boxes reads as on, the clicked box is set back to !isChecked, a hint toast is
                // shown and nothing is written. Example: with only Human on, unchecking Human puts
                // it back to checked.
                if (!vh.vBarAiDetectHuman.getBarStateCheckBoxIsOn() && !vh.vBarAiDetectVehicle.getBarStateCheckBoxIsOn()
                && !vh.vBarAiDetectPet.getBarStateCheckBoxIsOn() && !vh.vBarAiDetectOther.getBarStateCheckBoxIsOn()) {
                    ToastUtils.showToastOnMainThread(mFragmentActivity,
                                                     ResourceUtils.readString(mFragmentActivity, R.string.str_AI_hint_toast));
                    vh.vBarAiDetectHuman.setBarCheckBoxStyleChecked(!isChecked);
                    return;
                }

                // The bit index 0 here and 1, 2 and 3 in the next three listeners match the
                // indexes updateAiDetectGroupUi reads back with AiSetBits.isBitEnabled.
                setAiDetectSwitchSetting(0, isChecked);
            }
        });
        vh.vBarAiDetectVehicle.setOnBarCheckBoxClickListener(new OptionBarView.OnBarCheckBoxClickListener() {
            @Override
            public void onBarCheckBoxClick(boolean isChecked) {
                if (!vh.vBarAiDetectHuman.getBarStateCheckBoxIsOn() && !vh.vBarAiDetectVehicle.getBarStateCheckBoxIsOn()
                       && !vh.vBarAiDetectPet.getBarStateCheckBoxIsOn()
                       && !vh.vBarAiDetectOther.getBarStateCheckBoxIsOn()) {
                    ToastUtils.showToastOnMainThread(mFragmentActivity, ResourceUtils.readString(mFragmentActivity, R.string.str_AI_hint_toast));
                    vh.vBarAiDetectVehicle.setBarCheckBoxStyleChecked(!isChecked);
                    return;
                }

                setAiDetectSwitchSetting(1, isChecked);
            }
        });
        vh.vBarAiDetectPet.setOnBarCheckBoxClickListener(new OptionBarView.OnBarCheckBoxClickListener() {
            @Override
            public void onBarCheckBoxClick(boolean isChecked) {
                if (!vh.vBarAiDetectHuman.getBarStateCheckBoxIsOn() && !vh.vBarAiDetectVehicle.getBarStateCheckBoxIsOn()
                        && !vh.vBarAiDetectPet.getBarStateCheckBoxIsOn() && !vh.vBarAiDetectOther.getBarStateCheckBoxIsOn()) {
                    ToastUtils.showToastOnMainThread(mFragmentActivity, ResourceUtils.readString(mFragmentActivity, R.string.str_AI_hint_toast));
                    vh.vBarAiDetectPet.setBarCheckBoxStyleChecked(!isChecked);
                    return;
                }

                setAiDetectSwitchSetting(2, isChecked);
            }
        });
        vh.vBarAiDetectOther.setOnBarCheckBoxClickListener(new OptionBarView.OnBarCheckBoxClickListener() {
            @Override
            public void onBarCheckBoxClick(boolean isChecked) {
                if (!vh.vBarAiDetectHuman.getBarStateCheckBoxIsOn() && !vh.vBarAiDetectVehicle.getBarStateCheckBoxIsOn()
                        && !vh.vBarAiDetectPet.getBarStateCheckBoxIsOn() && !vh.vBarAiDetectOther.getBarStateCheckBoxIsOn()) {
                    ToastUtils.showToastOnMainThread(mFragmentActivity, ResourceUtils.readString(mFragmentActivity, R.string.str_AI_hint_toast));
                    vh.vBarAiDetectOther.setBarCheckBoxStyleChecked(!isChecked);
                    return;
                }

                setAiDetectSwitchSetting(3, isChecked);
            }
        });
    }

    /**
     * The alarm light bar is driven by one of two models. With smart double light it uses
     * PwModSmartNightVision; otherwise it uses the motion alarm light fields of PwModAlarmState.
     */
    public void alarmLightEventListener() {
        vh.vBarAlarmLight.setOnBarLoadRefreshClickListener(new OptionBarView.OnBarLoadRefreshClickListener() {
            @Override
            public void onBarLoadRefreshClick() {
                vh.vBarAlarmLight.setBarLoading();
                Logger3.i("PresenterDevAlarmPage vBarAlarmLight.setOnBarLoadRefreshClick" +
                                  " - isSupportSmartDoubleLight: " + isSupportSmartDoubleLight
                          );
                // The refresh reloads whichever model drives the bar on this device. The smart
                // path is called with force set, so a tap is dropped while an earlier night vision
                // load is still queued.
                if (isSupportSmartDoubleLight) {
                    requestSmartNightVisionAsync(true, null);
                } else {
                    vmDevSetting.requestAlarmStateAsync(true, new ICallbackP1<PwModAlarmState>() {
                        @Override
                        public void onCallback(PwModAlarmState alarmStateApi) {
                            liveDataAlarmState.postValue(alarmStateApi);
                        }
                    });
                }
            }
        });
        vh.vBarAlarmLight.setOnBarSwitchBoxClickListener(new OptionBarView.OnBarSwitchBoxClickListener() {
            @Override
            public void onBarSwitchBoxClick(boolean isOn) {
                Logger3.i("PresenterDevAlarmPage vBarAlarmLight.setOnBarSwitchBoxClick" +
                                  " - isOn: " + isOn +
                                  " isSupportSmartDoubleLight: " + isSupportSmartDoubleLight
                );
                // Smart double light path: the new value is built from default parameters plus
                // fields copied from the held value, rather than by editing a clone.
                if (isSupportSmartDoubleLight) {
                    PwModSmartNightVision smartModeNightVision = liveDataSmartModeNightVision.getValue();
                    if (smartModeNightVision == null) {
                        Logger3.w("PresenterDevAlarmPage vBarAlarmLight.setOnBarSwitchBoxClick" +
                                          " - LD smartModeNightVision == null"
                        );
                        return;
                    }
                    // In smart mode updateAlarmLightBarUi disables the switch and shows a dialog
                    // on bar click. If a toggle still arrives, it is undone here without a write.
                    if (smartModeNightVision.isSmartMode()) {
                        ToastUtils.showToastOnMainThread(mFragmentActivity, "Not Support"
                        );
                        vh.vBarAlarmLight.setBarSwitchStyleChecked(!isOn);
                        return;
                    }

                    // The explanation text is updated before the write finishes. The failure
                    // branches below set it back, together with the switch.
                    vh.vBarAlarmLight.setBarExplainText(isOn ? R.string.str_alarm_light_on : R.string.str_alarm_light_off);
                    PwModSmartNightVision finalSmartNightVisionSet;
                    // Colour mode uses default parameters for mode 0. With night white light
                    // support, the normal white light and alarm light mode are copied from the
                    // current value, and both alarm fields become 1 for on and 0 for off. Without
                    // that support, all four fields are 0 whatever the switch says.
                    if (smartModeNightVision.isColorMode()) {
                        Logger3.i("PresenterDevAlarmPage vBarAlarmLight.setOnBarSwitchBoxClick" +
                                          " - COLOR_MODE"
                        );
                        finalSmartNightVisionSet = PwModSmartNightVision.getSmartNvDefaultParam(deviceId, vmDevSetting.userId, 0);
                        if (vmDevSetting.device.isSupportNightWhiteLight()) {
                            finalSmartNightVisionSet.getNormal().setWhiteLight(smartModeNightVision.getNormal().getWhiteLight());
                            finalSmartNightVisionSet.getNormal().setAlarmLightMode(smartModeNightVision.getNormal().getAlarmLightMode());
                            if (isOn) {
                                finalSmartNightVisionSet.getAlarm().setWhiteLight(1);
                                finalSmartNightVisionSet.getAlarm().setAlarmLightMode(1);
                            } else {
                                finalSmartNightVisionSet.getAlarm().setWhiteLight(0);
                                finalSmartNightVisionSet.getAlarm().setAlarmLightMode(0);
                            }
                        } else {
                            finalSmartNightVisionSet.getNormal().setWhiteLight(0);
                            finalSmartNightVisionSet.getAlarm().setWhiteLight(0);
                            finalSmartNightVisionSet.getAlarm().setAlarmLightMode(0);
                            finalSmartNightVisionSet.getNormal().setAlarmLightMode(0);
                        }
                    } else if (smartModeNightVision.isBlackWhiteMode()) {
                        Logger3.i("PresenterDevAlarmPage vBarAlarmLight.setOnBarSwitchBoxClick" +
                                          " - BLACK_WHITE"
                        );
                        // Black-and-white mode uses default parameters for mode 1 and keeps the
                        // normal infrared and alarm light mode. On sets alarm infrared 0, mode 1
                        // and white 1. Off copies the normal infrared value into the alarm
                        // infrared field and zeroes mode and white.
                        finalSmartNightVisionSet = PwModSmartNightVision.getSmartNvDefaultParam(deviceId, vmDevSetting.userId, 1);
                        finalSmartNightVisionSet.getNormal().setInfraredLight(smartModeNightVision.getNormal().getInfraredLight());
                        finalSmartNightVisionSet.getNormal().setAlarmLightMode(smartModeNightVision.getNormal().getAlarmLightMode());
                        if (isOn) {
                            finalSmartNightVisionSet.getAlarm().setInfraredLight(0);
                            finalSmartNightVisionSet.getAlarm().setAlarmLightMode(1);
                            finalSmartNightVisionSet.getAlarm().setWhiteLight(1);
                        } else {
                            finalSmartNightVisionSet.getAlarm().setInfraredLight(smartModeNightVision.getNormal().getInfraredLight());
                            finalSmartNightVisionSet.getAlarm().setAlarmLightMode(0);
                            finalSmartNightVisionSet.getAlarm().setWhiteLight(0);
                        }
                    } else {
                        // Any other mode produces no value to write. The else branch below then
                        // reverts the switch and text and shows the failure toast.
                        finalSmartNightVisionSet = null;
                    }

                    if (finalSmartNightVisionSet != null ) {
                        // The progress dialog is closed in the callback, which is delivered on the
                        // UI thread because the last argument is true. On success the locally
                        // built object is posted as the new held value without reading it back
                        // from the device.
                        DialogProgressModal.getInstance().postShow(mFragmentActivity);
                        final PwModSmartNightVision smartNightVisionSet = finalSmartNightVisionSet;
                        setSmartNightVisionAsync(smartNightVisionSet, new ICallbackP1<Boolean>() {
                            @Override
                            public void onCallback(Boolean result) {
                                DialogProgressModal.getInstance().postClose();
                                if (result) {
                                    ToastUtils.showToastRes(mFragmentActivity, R.string.str_set_success);
                                    liveDataSmartModeNightVision.postValue(smartNightVisionSet);
                                } else {
                                    vh.vBarAlarmLight.setBarSwitchStyleChecked(!isOn);
                                    vh.vBarAlarmLight.setBarExplainText(
                                            !isOn ? R.string.str_alarm_light_on : R.string.str_alarm_light_off);
                                    ToastUtils.showToastRes(mFragmentActivity, R.string.str_set_fail);
                                }
                            }
                        }, true);
                    } else {
                        vh.vBarAlarmLight.setBarSwitchStyleChecked(!isOn);
                        vh.vBarAlarmLight.setBarExplainText(
                                !isOn ? R.string.str_alarm_light_on : R.string.str_alarm_light_off);
                        ToastUtils.showToastRes(mFragmentActivity, R.string.str_set_fail);
                    }
                } else {
                    // Without smart double light, the held alarm state must exist; if it is still
                    // null, the tap is ignored and the switch keeps its new look until the next
                    // redraw.
                    PwModAlarmState alarmState = liveDataAlarmState.getValue();
                    if (alarmState == null) {
                        return;
                    }

                    // A clone is written so the held value stays unchanged until the device
                    // accepts it. On failure the original is posted again. Switching on writes
                    // light 1 at level 80; switching off writes light 2 at level 0.
                    final PwModAlarmState alarmStateSet = alarmState.clone();
                    if (isOn) {
                        alarmStateSet.setMotionAlarmLight(1);
                        alarmStateSet.setMotionAlarmLightLevel(80);
                    } else {
                        alarmStateSet.setMotionAlarmLight(2);
                        alarmStateSet.setMotionAlarmLightLevel(0);
                    }
                    vmDevSetting.setAlarmStateAsync(mFragmentActivity, alarmStateSet, new ICallbackP1<Boolean>() {
                        @Override
                        public void onCallback(Boolean setResult) {
                            if (setResult) {
                                liveDataAlarmState.postValue(alarmStateSet);
                            } else {
                                liveDataAlarmState.postValueDirect();
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * The remind sound bar only opens another page. The siren bar is a switch on the held alarm
     * state. onInitView shows just one of the two, depending on isSupportAlarmVoice.
     */
    public void alarmRemindSoundAndSirenEventListener() {
        vh.vBarAlarmRemindSound.setOnBarArrowJumpClickListener(new OptionBarView.OnBarArrowJumpClickListener() {
            @Override
            public void onBarArrowJumpClick() {
                // Set before leaving so onResume reloads the alarm state once the beep settings
                // page returns.
                isNeedRefreshAlarmState = true;
                ActivityLauncher.startActivityByClass(mFragmentActivity, ActivityBeepSettings.class);
            }
        });

        vh.vBarAlarmSiren.setOnBarLoadRefreshClickListener(new OptionBarView.OnBarLoadRefreshClickListener() {
            @Override
            public void onBarLoadRefreshClick() {
                vh.vBarAlarmSiren.setBarLoading();
                vmDevSetting.requestAlarmStateAsync(true, new ICallbackP1<PwModAlarmState>() {
                    @Override
                    public void onCallback(PwModAlarmState alarmStateApi) {
                        liveDataAlarmState.postValue(alarmStateApi);
                    }
                });
            }
        });
        vh.vBarAlarmSiren.setOnBarSwitchBoxClickListener(new OptionBarView.OnBarSwitchBoxClickListener() {
            @Override
            public void onBarSwitchBoxClick(boolean isOn) {
                PwModAlarmState alarmState = liveDataAlarmState.getValue();
                if (alarmState == null) {
                    return;
                }

                final PwModAlarmState alarmStateSet = alarmState.clone();
                // Only the motion alarm sound flag differs from the held value. Success posts the
                // clone, and failure posts the old value again so the switch flips back.
                alarmStateSet.setMotionAlarmSound(isOn);
                vmDevSetting.setAlarmStateAsync(mFragmentActivity, alarmStateSet, new ICallbackP1<Boolean>() {
                    @Override
                    public void onCallback(Boolean setResult) {
                        if (setResult) {
                            liveDataAlarmState.postValue(alarmStateSet);
                        } else {
                            liveDataAlarmState.postValueDirect();
                        }
                    }
                });
            }
        });
    }

    /**
     * Alarm time is edited in an hour-segment dialog and stored as start and end hours in the
     * alarm state.
     */
    public void alarmTimeEventListener() {
        vh.vBarAlarmTime.setOnBarLoadRefreshClickListener(new OptionBarView.OnBarLoadRefreshClickListener() {
            @Override
            public void onBarLoadRefreshClick() {
                vh.vBarAlarmTime.setBarLoading();
                vmDevSetting.requestAlarmStateAsync(true, new ICallbackP1<PwModAlarmState>() {
                    @Override
                    public void onCallback(PwModAlarmState alarmStateApi) {
                        liveDataAlarmState.postValue(alarmStateApi);
                    }
                });
            }
        });

        vh.vBarAlarmTime.setOnBarArrowJumpClickListener(new OptionBarView.OnBarArrowJumpClickListener() {
            @Override
            public void onBarArrowJumpClick() {
                final PwModAlarmState alarmState = liveDataAlarmState.getValue();
                if (alarmState == null) {
                    return;
                }
                // The clone is taken before the dialog opens and is changed only when a valid
                // result arrives, so cancelling leaves the held value untouched.
                final PwModAlarmState alarmStateSet = alarmState.clone();
                DialogHourSegSelect.newInstance(
                        1,
                        alarmStateSet.getAlarmStartHour(),
                        alarmStateSet.getAlarmEndHour(),
                        true
                ).setOnResult(new OnIntArrayResult() {
                    @Override
                    public void onResult(int[] intResult) {
                        // A valid result has exactly two entries, the start hour and the end hour.
                        // Anything else, including null, is logged and dropped without a write.
                        if (intResult == null || intResult.length != 2) {
                            Logger3.w("[PresenterDevAlarmPage]onResult()" +
                                            " intResult = [" + Arrays.toString(intResult) + "] invalid."
                            );
                            return;
                        }
                        Logger3.i("[PresenterDevAlarmPage]onResult()" +
                                " DialogHourSegSelect intResult = [" + Arrays.toString(intResult) + "]"
                        );
                        alarmStateSet.setAlarmStartHour(intResult[0]);
                        alarmStateSet.setAlarmEndHour(intResult[1]);
                        vmDevSetting.setAlarmStateAsync(mFragmentActivity, alarmStateSet, new ICallbackP1<Boolean>() {
                            @Override
                            public void onCallback(Boolean setResult) {
                                if (setResult) {
                                    liveDataAlarmState.postValue(alarmStateSet);
                                } else {
                                    liveDataAlarmState.postValueDirect();
                                }
                            }
                        });
                    }
                }).show(mFragment.getChildFragmentManager(), "DialogHourSegPicker");
            }
        });
    }

    /**
     * Wires the human detection track switch and its two sub-options: detection box (type 1) and
     * auto zoom (type 2). Switching on may first need linkage or move tracking enabled.
     */
    public void humanDetectTrackEventListener() {
        vh.vBarHumanDetect.setOnBarLoadRefreshClickListener(new OptionBarView.OnBarLoadRefreshClickListener() {
            @Override
            public void onBarLoadRefreshClick() {
                vh.vBarHumanDetect.setBarLoading();
                requestRefreshHumanDetectDataAsync(true, null);
            }
        });

        vh.vBarHumanDetect.setOnBarArrowJumpClickListener(new OptionBarView.OnBarArrowJumpClickListener() {
            @Override
            public void onBarArrowJumpClick() {
                // Set before opening the ability mall, so onResume reloads the order and AI
                // detection state when the user comes back.
                isNeedRefreshDevOrder = true;
                Intent intent = ActivityAppSettingAbilityMall.newStarter(mFragmentActivity,
                        "8",
                        "deviceAlarmSetting"
                );
                mFragmentActivity.startActivity(intent);
            }
        });

        vh.vBarHumanDetect.setOnBarSwitchBoxClickListener(new OptionBarView.OnBarSwitchBoxClickListener() {
            @Override
            public void onBarSwitchBoxClick(boolean isOn) {
                Logger3.i("PresenterDevAlarmPage humanDetectTrackEventListener - vBarHumanDetect onBarSwitchBoxClick: " + isOn);
                // Switching on needs alarmLinkageState. If it is already loaded, the linkage check
                // runs at once. Otherwise it is fetched in the background behind the progress
                // dialog, and the callback moves to the UI thread because
                // requestAlarmLinkStateAsync calls back on its worker thread. Switching off skips
                // the linkage check.
                if (isOn) {
                    Logger3.i("PresenterDevAlarmPage humanDetectTrackEventListener" +
                                      " - alarmLinkageState: " + alarmLinkageState
                    );
                    if (alarmLinkageState != null) {
                        setHumanDetectTrackSwitchOnWithCheckLinkage(true);
                    } else {
                        DialogProgressModal.getInstance().postShow(mFragmentActivity);
                        requestAlarmLinkStateAsync(new ICallbackP1<AlarmLinkageState>() {
                            @Override
                            public void onCallback(AlarmLinkageState alarmLinkageStateApi) {
                                DialogProgressModal.getInstance().postClose();
                                mFragmentActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // A failed fetch leaves the field null. The switch is
                                        // turned back off and a failure toast is shown, because
                                        // the linkage check cannot run.
                                        if (alarmLinkageStateApi == null) {
                                            vh.vBarHumanDetect.setBarSwitchStyleChecked(false);
                                            ToastUtils.showToastRes(mFragmentActivity, R.string.str_set_fail);
                                        } else {
                                            setHumanDetectTrackSwitchOnWithCheckLinkage(true);
                                        }
                                    }
                                });

                            }
                        });
                    }
                } else {
                    setHumanDetectSwitchSetting(0, false);
                }
            }
        });
        vh.vBarHumanDetectAiDetectBox.setOnBarCheckBoxClickListener(new OptionBarView.OnBarCheckBoxClickListener() {
            @Override
            public void onBarCheckBoxClick(boolean isOn) {
                setHumanDetectSwitchSetting(1, isOn);
            }
        });
        vh.vBarHumanDetectDoublingTrack.setOnBarCheckBoxClickListener(new OptionBarView.OnBarCheckBoxClickListener() {
            @Override
            public void onBarCheckBoxClick(boolean isOn) {
                setHumanDetectSwitchSetting(2, isOn);
            }
        });
    }

    /**
     * The master switch turns motion push on or off. The pure text and rich text boxes act as a
     * pair in which exactly one of the two modes is selected, and the push type value stores
     * which.
     */
    public void messagePushEventListener() {
        vh.vBarMessagePush.setOnBarLoadRefreshClickListener(new OptionBarView.OnBarLoadRefreshClickListener() {
            @Override
            public void onBarLoadRefreshClick() {
                vh.vBarMessagePush.setBarLoading();
                vmDevSetting.requestCloudAndAlarmAsync(true, true, new ICallbackP1<PwModAlarmState>() {
                    @Override
                    public void onCallback(PwModAlarmState callbackP1) {
                        liveDataAlarmState.postValue(callbackP1);
                    }
                });
            }
        });
        vh.vBarMessagePush.setOnBarSwitchBoxClickListener(new OptionBarView.OnBarSwitchBoxClickListener() {
            @Override
            public void onBarSwitchBoxClick(boolean isOn) {
                setMessagePushSwitchSetting(0, isOn);
            }
        });
        vh.vBarMessagePushPureText.setOnBarCheckBoxClickListener(new OptionBarView.OnBarCheckBoxClickListener() {
            @Override
            public void onBarCheckBoxClick(boolean isPureText) {
                // Push type 0 means pure text is already selected. Tapping it again is undone
                // here, so the only way to leave pure text is to select rich text.
                PwModAlarmState alarmState = liveDataAlarmState.getValue();
                if (alarmState == null) {
                    return;
                }

                if (alarmState.getMotionPushType() == 0) {
                    Logger3.d("PresenterDevAlarmPage PureText.setOnBarCheckBoxClick - alarmStateLd.getMotionPushType() == 0");
                    vh.vBarMessagePushPureText.setBarCheckBoxStyleChecked(!isPureText);
                    return;
                }

                setMessagePushSwitchSetting(1, isPureText);
            }
        });
        vh.vBarMessagePushRichText.setOnBarCheckBoxClickListener(new OptionBarView.OnBarCheckBoxClickListener() {
            @Override
            public void onBarCheckBoxClick(boolean isRichText) {
                // Rich text needs a valid cloud subscription. Without one, the box is reverted and
                // a subscribe prompt opens; confirming runs the cloud check, and its result
                // redraws the page through postValueDirect.
                if (!vmDevSetting.isCloudValidity) {
                    vh.vBarMessagePushRichText.setBarCheckBoxStyleChecked(!isRichText);
                    DialogNowOrThenWithoutTitle.newInstance()
                            .withTitle(mFragmentActivity.getString(R.string.str_please_subscribe_cloud))
                            .withConfirmText(mFragmentActivity.getString(R.string.str_subscribe_now))
                            .withCancelText(mFragmentActivity.getString(R.string.str_not_now))
                            .withTitleFormat(true)
                            .withCancelListener(new ThrottleClickEventAbstract() {
                                @Override
                                public void onThrottleClick(View v) {
                                    DialogConfirmOrCancel.getInstance().postClose();
                                }
                            })
                            .withConfirmListener(new ThrottleClickEventAbstract() {
                                @Override
                                public void onThrottleClick(View v) {
                                    CloudOrderBiz.checkCloudValidity(
                                            mFragmentActivity, device,
                                            new ICallbackP1<Boolean>() {
                                                @Override
                                                public void onCallback(Boolean isValid) {
                                                    vmDevSetting.isCloudValidity = CollectUtil.getBooleanOrFalse(isValid);
                                                    liveDataAlarmState.postValueDirect();
                                                }
                                            });
                                }
                            })
                            .postShow(mFragmentActivity);
                    return;
                }

                PwModAlarmState alarmState = liveDataAlarmState.getValue();
                if (alarmState == null) {
                    return;
                }

                // Same rule as the pure text box: when rich text (push type 1) is already
                // selected, unchecking it is undone and nothing is written.
                if (alarmState.getMotionPushType() == 1) {
                    Logger3.d("PresenterDevAlarmPage RichText.setOnBarCheckBoxClick - alarmStateLd.getMotionPushType() == 1");
                    vh.vBarMessagePushRichText.setBarCheckBoxStyleChecked(!isRichText);
                    return;
                }
                setMessagePushSwitchSetting(2, isRichText);
            }
        });
    }


    /**
     * Reads device identity from the shared ViewModel and computes every capability flag used by
     * the later init steps and listeners. It must run before initDataEvent and onInitView.
     */
    @Override
    public void initData(Fragment fragment) {
        super.initData(fragment);
        vmDevSetting = new ViewModelProvider(mFragmentActivity).get(VmDevSetting.class);
        deviceId = vmDevSetting.deviceId;
        device = vmDevSetting.device;
        // The firmware version comes from the SDK cache rather than the device, so the
        // BizFirmwareAbility answers are only as current as that cache.
        String firmwareVer = PwSdkManager.getInstance().getDeviceFirmwarePureVersionFromCache(deviceId);
        isSupportHumanDetectAutoZoom = BizFirmwareAbility.isSupportAiHumanAutoZoom(device, firmwareVer);
        mSupportHumanDetectBox = BizFirmwareAbility.isSupportAiHumanShowBox(device, firmwareVer);
        isAlarmTrackSupportApiV2 = BizFirmwareAbility.isAlarmTrackSupportApiV2(device, firmwareVer);
        isSupportAlarmZone = BizFirmwareAbility.isSupportAlarmZone("ipc360Home", device, firmwareVer);

        // The AI capability bits are also read from cache and wrapped in a ModelAICapSet that is
        // stored on the shared ViewModel, where onInitView reads it.
        int aiCapSet = PwSdk.PwModuleDevice.getDevAICapSetFromCache(deviceId);
        vmDevSetting.modelAICapSet = new ModelAICapSet(deviceId, aiCapSet);
        // Rich text needs the rich notification capability, plus one of: the device does not
        // support 4G, it supports 4G cloud storage, or it is not currently a 4G device. Example: a
        // 4G-capable device on 4G without 4G cloud storage gets false.
        isSupportRichText = vmDevSetting.modelAICapSet.isRichNotification() &&
                (!device.isSupport4g() || device.isSupportCloudStorage4g() || !vmDevSetting.isDevice4g);

        isSupportSmartDoubleLight = BizFirmwareAbility.isSupportSmartDoubleLight(device, firmwareVer);
        // This flag is an app resource value, not a device ability, so it is the same for every
        // device.
        isSupportLightIntegrate = ResourceUtils.readBoolean(mFragmentActivity, R.bool.support_light_integrate);
        isSupportAlarmVoice = BizFirmwareAbility.isSupportAlarmVoice(device);
        Logger3.i("PresenterDevAlarmPage initData" +
                " - deviceId: " + deviceId + " getMac: " + device.getMac() +
                " isOption22: " + device.isOption22() + " isSupportCloudStorage4g: " + device.isSupportCloudStorage4g() +
                "\n aiCapSet: " + aiCapSet + " modelAICapSet: " + vmDevSetting.modelAICapSet +
                "\n isSupportHumanDetectAutoZoom: " + isSupportHumanDetectAutoZoom +
                " SupportHumanDetectShowBox: " + mSupportHumanDetectBox +
                " isAlarmTrackSupportApiV2: " + isAlarmTrackSupportApiV2 + " isSupportAlarmZone: " + isSupportAlarmZone +
                " isSupportRichText: " + isSupportRichText +
                " isSupportSmartDoubleLight: " + isSupportSmartDoubleLight + " isSupportLightIntegrate: " + isSupportLightIntegrate +
                "\n isSupportAlarmVoice: " + isSupportAlarmVoice
        );
    }

    /**
     * Registers observers tied to the owner's lifecycle. The night vision observer is added only
     * for smart double light devices, so isSupportSmartDoubleLight must already be set.
     */
    @Override
    public void initDataEvent(LifecycleOwner owner) {
        super.initDataEvent(owner);
        liveDataAlarmState.observe(owner, new Observer<PwModAlarmState>() {
            @Override
            public void onChanged(PwModAlarmState alarmStateApi) {
                // One alarm state change redraws every bar that reads it. Each update method
                // returns early when its bar or group is hidden, and treats null as a failed load.
                updateAiDetectGroupUi(alarmStateApi);
                updateMessagePushGroupUi(alarmStateApi);
                updateAlarmSensitivityBarUi(alarmStateApi);
                updateAlarmTimeBarUi(alarmStateApi);
                updateAlarmSirenBarUi(alarmStateApi);
                if (!isSupportSmartDoubleLight) {
                    // The held night vision value is passed along, but the non-smart branch of
                    // updateAlarmLightBarUi reads only the alarm state, so a null there is
                    // harmless.
                    updateAlarmLightBarUi(liveDataSmartModeNightVision.getValue(), alarmStateApi);
                }
            }
        });

        liveDataHumanDetect.observe(owner, new Observer<PwModDeviceAIDetection>() {
            @Override
            public void onChanged(PwModDeviceAIDetection aiDetection) {
                updateHumanDetectGroupUi(vmDevSetting.devOrder, aiDetection);
            }
        });

        liveDataOperateDetectState.observe(owner, new ObserverCheck<PwModAIDetectionState>() {
            @Override
            public void onChangeWithCheck(@NonNull PwModAIDetectionState value) {
                // UI redraws call setOperateDetectState without posting, so only user writes that
                // go through setOperateDetectStateLd can reach this prompt. The confirm listener
                // is null, so confirming keeps both features on.
                Logger3.i("PresenterDevAlarmPage LdOperateDetectState.observe" +
                        " - PwModAIDetectionState: " + value);
                // Both AI detect and human detect are on: offer to turn off the one just operated
                if (value.getCurrOperateDetectType() > 0 &&
                        value.isAiDetectEnable() && value.isHumanDetectEnable()) {
                    DialogAiDetectionPrompt.newInstance()
                            .setConfirmListener(null)
                            .setCancelListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (value.getCurrOperateDetectType() == 1) {
                                        setAiDetectSwitchSetting(30, false);
                                    } else {
                                        setHumanDetectSwitchSetting(0, false);
                                    }
                                }
                            })
                            .postShow(mFragmentActivity);
                }
            }
        });

        if (isSupportSmartDoubleLight) {
            liveDataSmartModeNightVision.observe(owner, new Observer<PwModSmartNightVision>() {
                @Override
                public void onChanged(PwModSmartNightVision smartNightVision) {
                    updateAlarmLightBarUi(smartNightVision, null);
                }
            });
        }
    }

    /**
     * Attaches every click and seek listener. The seek bar listener itself is attached later, in
     * updateAlarmSensitivityBarUi, because the seek bar is created there.
     */
    @Override
    public void initViewEvent() {
        super.initViewEvent();
        aiDetectEventListener();
        humanDetectTrackEventListener();
        vh.vBarDetectZone.setOnBarArrowJumpClickListener(new OptionBarView.OnBarArrowJumpClickListener() {
            @Override
            public void onBarArrowJumpClick() {
                // The zone page is chosen by a firmware check on the device; the older zone page
                // receives the device id as the "deviceId" intent extra.
                if (BizFirmwareAbility.isFunChnDetectZone(vmDevSetting.device)) {
                    ActivityDetectZoneSetting.start(mFragmentActivity, deviceId);
                } else {
                    Intent intent = new Intent(mFragmentActivity, ActivityAlarmZoneSetting.class);
                    intent.putExtra("deviceId", deviceId);
                    mFragmentActivity.startActivity(intent);
                }
            }
        });
        messagePushEventListener();
        vh.vBarAlarmFrequency.setOnBarArrowJumpClickListener(new OptionBarView.OnBarArrowJumpClickListener() {
            @Override
            public void onBarArrowJumpClick() {
                // Detection frequency opens as a fragment in the shared container. onInitView
                // shows this bar only for low-power devices.
                addFragment(R.id.vFragmentContainer, FragmentDevDetectFrequencyPage.newInstance());
            }
        });
        vh.vBarAlarmSensitivity.setOnBarLoadRefreshClickListener(new OptionBarView.OnBarLoadRefreshClickListener() {
            @Override
            public void onBarLoadRefreshClick() {
                vh.vBarAlarmSensitivity.setBarLoading();
                vmDevSetting.requestAlarmStateAsync(true, new ICallbackP1<PwModAlarmState>() {
                    @Override
                    public void onCallback(PwModAlarmState alarmStateApi) {
                        liveDataAlarmState.postValue(alarmStateApi);
                    }
                });
            }
        });
        alarmTimeEventListener();
        alarmRemindSoundAndSirenEventListener();
        alarmLightEventListener();
    }

    /**
     * The first data load reads vBarHumanDetectGroup's visibility from its worker thread, so human
     * detection data is loaded only if onInitView has already shown that group.
     */
    @Override
    public void onAfterInit() {
        super.onAfterInit();
        requestAlarmPageDataAsync();
    }

    /**
     * Sets visibility from the capability flags. The update methods skip hidden bars and groups,
     * so these choices also decide which data is drawn.
     */
    @Override
    public void onInitView() {
        super.onInitView();
        // The AI detect group needs all three: not local mode, 4G cloud storage support, and a
        // capability set that matches at least one AI type.
        vh.vBarAiDetectGroup.setVisibility(ViewVisibility.toVisibility(!vmDevSetting.isLocalMode &&
                device.isSupportCloudStorage4g() &&
                vmDevSetting.modelAICapSet.isMatchOneAiPersonVehiclePetOther()
        ));

        // && binds tighter than ||, so a device with default human detection shows the group even
        // in local mode. The ability-based case needs local mode off.
        boolean isHumanDetectVisible = vmDevSetting.device.isHasDefaultHumanDetect() || vmDevSetting.device.isSupportAbilityHumanDetect() && !vmDevSetting.isLocalMode;
        vh.vBarHumanDetectGroup.setVisibility(ViewVisibility.toVisibility(isHumanDetectVisible));
        if (vh.vBarHumanDetectGroup.isVisible()) {
            vh.vBarHumanDetect.setBarExplainText(
                    isSupportHumanDetectAutoZoom ?
                            R.string.str_support_motion_tip :
                            R.string.str_human_ai_track_tip2
            );
        }

        vh.vBarDetectZone.setBarVisible(isSupportAlarmZone);
        vh.vBarMessagePushGroup.setVisibility(View.VISIBLE);

        // Each pair here is exclusive: low-power devices show frequency instead of sensitivity and
        // time, and devices with alarm voice show the remind sound bar instead of the siren
        // switch.
        vh.vBarAlarmFrequency.setBarVisible(device.isLowPower());
        vh.vBarAlarmSensitivity.setBarVisible(!device.isLowPower());
        vh.vBarAlarmTime.setBarVisible(!device.isLowPower());
        vh.vBarAlarmRemindSound.setBarVisible(isSupportAlarmVoice);
        vh.vBarAlarmSiren.setBarVisible(!isSupportAlarmVoice);
        Logger3.i("PresenterDevAlarmPage initData" +
                " - isSupportLightIntegrate: " + isSupportLightIntegrate +
                " isLowPower: " + device.isLowPower() +
                " isSupportSpotLight: " + device.isSupportNightWhiteLight()
        );
        // These same three conditions, plus smart double light, decide in
        // requestAlarmPageDataAsync whether night vision data is loaded.
        vh.vBarAlarmLight.setBarVisible(
                isSupportLightIntegrate
                        && !device.isLowPower() && device.isSupportNightWhiteLight()
        );
    }

    /**
     * Becoming visible again runs the same refresh as a resume, so flags set before opening a
     * child fragment are handled when the page is shown again.
     */
    public void onHiddenChanged(boolean hidden) {
        if (!hidden) {
            onResume();
        }
    }

    /**
     * Each refresh flag is cleared before its request starts, so another resume before the load
     * finishes does not start it twice.
     */
    public void onResume() {
        Logger3.i("PresenterDevAlarmPage onResume" +
                " - isNeedRefreshDevOrder: " + isNeedRefreshDevOrder +
                " isNeedRefreshSmartModeNightVision: " + isNeedRefreshSmartModeNightVision +
                " isNeedRefreshAlarmState: " + isNeedRefreshAlarmState
        );
        if (isNeedRefreshDevOrder) {
            isNeedRefreshDevOrder = false;
            DialogProgressModal.getInstance().postShow(mFragmentActivity);
            // force is false, which skips the pending-task check, so this reload is always queued
            // and the progress dialog is always closed by its callback.
            requestRefreshHumanDetectDataAsync(false, new ICallbackP0() {
                @Override
                public void onCallback() {
                    DialogProgressModal.getInstance().postClose();
                }
            });
        }
        if (isNeedRefreshAlarmState) {
            isNeedRefreshAlarmState = false;
            vmDevSetting.requestAlarmStateAsync(mFragmentActivity, new ICallbackP1<PwModAlarmState>() {
                @Override
                public void onCallback(PwModAlarmState alarmStateApi) {
                    liveDataAlarmState.postValue(alarmStateApi);
                }
            });
        }
        if (vh.vBarDetectZone.isBarVisible()) {
            // Red dot stays until the detect zone page has been visited for this device
            boolean isShowRedDot = !MmkvUtil.getBoolean("key_detectZoneBarNoRedDot_" + deviceId, false);
            vh.vBarDetectZone.setBarRedDotVisible(isShowRedDot);
        }
        if (isNeedRefreshSmartModeNightVision) {
            isNeedRefreshSmartModeNightVision = false;
            DialogProgressModal.getInstance().postShow(mFragmentActivity);
            // Runs after returning from screen settings, where smart mode may have changed. The
            // new value redraws the alarm light bar through its observer.
            requestSmartNightVisionAsync(false, new ICallbackP1<PwModSmartNightVision>() {
                @Override
                public void onCallback(PwModSmartNightVision smartNightVision) {
                    DialogProgressModal.getInstance().postClose();
                }
            });
        }
    }


    /**
     * Draws the AI detect group from the alarm state and cloud validity, and records the AI detect
     * on/off state without raising the prompt.
     */
    public void updateAiDetectGroupUi(@Nullable PwModAlarmState alarmState) {
        Logger3.i("PresenterDevAlarmPage updateAiDetectGroupUi" +
                " - group isVisible: " + vh.vBarAiDetectGroup.isVisible() +
                " hasCloud: " + vmDevSetting.isCloudValidity +
                " alarmState: " + alarmState
        );
        if (!vh.vBarAiDetectGroup.isVisible()) {
            return;
        }

        vh.vBarAiDetect.setBarSubStateStyle(false);
        // With a valid cloud, a null state shows a failed load and hides the four type boxes.
        // Otherwise the master switch follows isSupportServerCheck and each box follows its bit.
        if (vmDevSetting.isCloudValidity) {
            if (alarmState == null) {
                vh.vBarAiDetect.setBarLoadFailed();
                vh.vBarAiDetectHuman.setBarVisible(false);
                vh.vBarAiDetectVehicle.setBarVisible(false);
                vh.vBarAiDetectPet.setBarVisible(false);
                vh.vBarAiDetectOther.setBarVisible(false);
                // AI detect is recorded as off (type 1) whenever its real state is unknown or
                // hidden, so the both-on prompt cannot fire from stale data.
                setOperateDetectState(1, false);
            } else {
                int aiSet = alarmState.getMotionAiSet();
                boolean isSupportServerCheck = AiSetBits.isSupportServerCheck(aiSet);
                Logger3.i("PresenterDevAlarmPage [AlarmState][vBarAiDetect]updateAiDetectGroupUi" +
                        " - aiSet: 0x" + Integer.toHexString(aiSet) +
                        " isSupportServerCheck: " + isSupportServerCheck
                );
                vh.vBarAiDetect.setBarSwitchStyleChecked(isSupportServerCheck);
                // Bits 0 to 3 map to Human, Vehicle, Pet and Other; the type boxes show only when
                // server check is on. Example: with server check on and only bits 0 and 2 set, all
                // four boxes show and only Human and Pet are checked.
                vh.vBarAiDetectHuman.setBarCheckBoxStyleChecked(AiSetBits.isBitEnabled(aiSet, 0));
                vh.vBarAiDetectVehicle.setBarCheckBoxStyleChecked(AiSetBits.isBitEnabled(aiSet, 1));
                vh.vBarAiDetectPet.setBarCheckBoxStyleChecked(AiSetBits.isBitEnabled(aiSet, 2));
                vh.vBarAiDetectOther.setBarCheckBoxStyleChecked(AiSetBits.isBitEnabled(aiSet, 3));
                vh.vBarAiDetectHuman.setBarVisible(isSupportServerCheck);
                vh.vBarAiDetectVehicle.setBarVisible(isSupportServerCheck);
                vh.vBarAiDetectPet.setBarVisible(isSupportServerCheck);
                vh.vBarAiDetectOther.setBarVisible(isSupportServerCheck);

                setOperateDetectState(1, isSupportServerCheck);
            }
        } else {
            // Without a valid cloud the bar becomes a purchase arrow, and the type boxes stay
            // hidden whether or not the state loaded.
            if (alarmState == null) {
                vh.vBarAiDetect.setBarLoadFailed();
            } else {
                vh.vBarAiDetect.setBarArrowStyle();
                vh.vBarAiDetect.setBarSubStateTextRes(R.string.str_purchase_cloudplan);
                vh.vBarAiDetect.setBarSubStateTextColor(
                        ResourceUtils.resolveAttrValue(mFragmentActivity, R.attr.color_default_main));
                // Without cloud service, AI detect is switched off on the device once
                if (!closeAiDetectWhenNoCloudFlag) {
                    closeAiDetectWhenNoCloudFlag = true;
                    // Every AI bit is cleared in a clone and written without the activity
                    // argument. Success posts the clone. Failure posts nothing, and the flag stays
                    // set, so the write is not retried.
                    final PwModAlarmState alarmStateSet = alarmState.clone();
                    alarmStateSet.setMotionAISet(AiSetBits.disableAll(alarmState.getMotionAiSet()));
                    vmDevSetting.setAlarmStateAsync(alarmStateSet, new ICallbackP1<Boolean>() {
                        @Override
                        public void onCallback(Boolean aBoolean) {
                            if (aBoolean) {
                                liveDataAlarmState.postValue(alarmStateSet);
                            }
                        }
                    });
                }
            }
            vh.vBarAiDetectHuman.setBarVisible(false);
            vh.vBarAiDetectVehicle.setBarVisible(false);
            vh.vBarAiDetectPet.setBarVisible(false);
            vh.vBarAiDetectOther.setBarVisible(false);

            setOperateDetectState(1, false);
        }
    }

    /**
     * Draws the master push switch and the two mode boxes from the alarm state. A null state shows
     * a failed load and hides both boxes.
     */
    public void updateMessagePushGroupUi(@Nullable PwModAlarmState alarmState) {
        Logger3.i("PresenterDevAlarmPage updateMessagePushGroupUi" +
                " - group isVisible: " + vh.vBarMessagePushGroup.isVisible() +
                " isSupportRichText: " + isSupportRichText
        );
        if (!vh.vBarMessagePushGroup.isVisible()) {
            return;
        }

        if (alarmState == null) {
            vh.vBarMessagePush.setBarLoadFailed();
            vh.vBarMessagePushPureText.setBarVisible(false);
            vh.vBarMessagePushRichText.setBarVisible(false);
        } else {
            vh.vBarMessagePush.setBarSwitchStyleChecked(alarmState.isMotionAlarmEnable());
            // Push type 0 checks pure text, 1 checks rich text, and any other value, such as -1
            // written when push is turned off, leaves both unchecked.
            if (alarmState.getMotionPushType() == 0) {
                vh.vBarMessagePushPureText.setBarCheckBoxStyleChecked(true);
                vh.vBarMessagePushRichText.setBarCheckBoxStyleChecked(false);
            } else if (alarmState.getMotionPushType() == 1) {
                vh.vBarMessagePushPureText.setBarCheckBoxStyleChecked(false);
                vh.vBarMessagePushRichText.setBarCheckBoxStyleChecked(true);
            } else {
                vh.vBarMessagePushPureText.setBarCheckBoxStyleChecked(false);
                vh.vBarMessagePushRichText.setBarCheckBoxStyleChecked(false);
            }
            // The mode boxes show only when push is enabled. Rich text also needs
            // isSupportRichText from initData.
            if (alarmState.isMotionAlarmEnable()) {
                vh.vBarMessagePushPureText.setBarVisible(true);
                vh.vBarMessagePushRichText.setBarVisible(isSupportRichText);
            } else {
                vh.vBarMessagePushPureText.setBarVisible(false);
                vh.vBarMessagePushRichText.setBarVisible(false);
            }
        }
    }

    /**
     * Draws a four-step sensitivity slider. It also pulls a stored level above 4 back down to 4.
     */
    public void updateAlarmSensitivityBarUi(@Nullable PwModAlarmState alarmState) {
        Logger3.i("PresenterDevAlarmPage updateAlarmSensitivityBarUi" +
                " - bar isVisible: " + vh.vBarAlarmSensitivity.isBarVisible()
        );
        if (!vh.vBarAlarmSensitivity.isBarVisible()) {
            return;
        }

        if (alarmState == null) {
            vh.vBarAlarmSensitivity.setBarLoadFailed();
            vh.vBarAlarmSensitivity.setBarCustomLayoutVisible(false);
            return;
        }

        int level = alarmState.getMotionAlarmLevel();
        Logger3.i("PresenterDevAlarmPage updateAlarmSensitivityBarUi" +
                " - alarm level: " + level
        );
        // Level 0 is shown as 1, so the progress value set below is never negative.
        if (level == 0) {
            level++;
        }
        AppCompatSeekBar vSeekBar;
        View barCustomChildView = vh.vBarAlarmSensitivity.getBarCustomChildView();
        if (barCustomChildView == null) {
            // The slider layout is inflated on the first redraw and reused afterwards. With max 3
            // the progress runs 0 to 3, which maps to levels 1 to 4: for example, level 3 sets
            // progress 2.
            View v = View.inflate(mFragmentActivity, R.layout.layout_custom_seek_bar, null);
            vSeekBar = v.findViewById(R.id.vSeekBar);
            vSeekBar.setMax(3);
            vh.vBarAlarmSensitivity.setBarCustomChildView(v);
            Logger3.i("PresenterDevAlarmPage updateAlarmSensitivityBarUi" +
                    " - setBarAddCustomView"
            );
        } else {
            vSeekBar = barCustomChildView.findViewById(R.id.vSeekBar);
        }

        vSeekBar.setProgress(level - 1);
        vh.vBarAlarmSensitivity.setBarTextOnly(ResHelper.formatAlarmSensitivityLevelTip(mFragmentActivity, level));
        vh.vBarAlarmSensitivity.setBarCustomLayoutVisible(true);

        // Levels above 4 are not selectable, so the device is set back to level 4
        if (level >= 5) {
            // After this write succeeds, the posted level-4 state comes back through this method,
            // where level 4 no longer meets the condition, so the write is not repeated.
            final PwModAlarmState alarmStateSet = alarmState.clone();
            alarmStateSet.setMotionAlarmLevel(4);
            vmDevSetting.setAlarmStateAsync(mFragmentActivity, alarmStateSet, new ICallbackP1<Boolean>() {
                @Override
                public void onCallback(Boolean setResult) {
                    if (setResult) {
                        liveDataAlarmState.postValue(alarmStateSet);
                    }
                }
            });
        }
        // The listener is replaced on every redraw, so the alarmState it captures is always the
        // latest value drawn.
        vSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // While dragging, only the label changes, to progress + 1. Nothing is written
                // until the touch ends.
                vh.vBarAlarmSensitivity.setBarTextOnly(ResHelper.formatAlarmSensitivityLevelTip(mFragmentActivity, progress + 1));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                Logger3.i("PresenterDevAlarmPage updateAlarmSensitivityBarUi" +
                        " - onStopTrackingTouch level: " + (seekBar.getProgress() + 1)
                );
                // On release the level progress + 1 is written to a clone. Failure posts the held
                // value again, which moves the slider back to the stored level.
                final PwModAlarmState alarmStateSet = alarmState.clone();
                alarmStateSet.setMotionAlarmLevel(seekBar.getProgress() + 1);
                vmDevSetting.setAlarmStateAsync(mFragmentActivity, alarmStateSet, new ICallbackP1<Boolean>() {
                    @Override
                    public void onCallback(Boolean setResult) {
                        if (setResult) {
                            liveDataAlarmState.postValue(alarmStateSet);
                        } else {
                            liveDataAlarmState.postValueDirect();
                        }
                    }
                });
            }
        });
    }

    /**
     * Draws the active hours as text formatted from the start and end hours, or a failed load when
     * the state is null.
     */
    public void updateAlarmTimeBarUi(@Nullable PwModAlarmState alarmState) {
        Logger3.i("PresenterDevAlarmPage updateAlarmTimeBarUi" +
                " - bar isVisible: " + vh.vBarAlarmTime.isBarVisible()
        );
        if (!vh.vBarAlarmTime.isBarVisible()) {
            return;
        }

        if (alarmState == null) {
            vh.vBarAlarmTime.setBarLoadFailed();
        } else {
            vh.vBarAlarmTime.setBarArrowStyle();
            vh.vBarAlarmTime.setBarSubStateText(
                    AlarmTimeFormatter.formatAlarmTime(
                            mFragmentActivity,
                            alarmState.getAlarmStartHour(),
                            alarmState.getAlarmEndHour()));
        }
    }

    /**
     * The siren switch follows the motion alarm sound flag; null shows a failed load.
     */
    public void updateAlarmSirenBarUi(@Nullable PwModAlarmState alarmState) {
        Logger3.i("PresenterDevAlarmPage updateAlarmSirenBarUi" +
                " - bar isVisible: " + vh.vBarAlarmSiren.isBarVisible()
        );
        if (!vh.vBarAlarmSiren.isBarVisible()) {
            return;
        }

        if (alarmState == null) {
            vh.vBarAlarmSiren.setBarLoadFailed();
        } else {
            vh.vBarAlarmSiren.setBarSwitchStyleChecked(alarmState.isMotionAlarmSound());
        }
    }

    /**
     * Both branches first hide the explanation text and clear the bar click listener, so a
     * smart-mode dialog listener from an earlier redraw does not carry over.
     */
    public void updateAlarmLightBarUi(@Nullable PwModSmartNightVision smartModeNightVision, @Nullable PwModAlarmState alarmState) {
        Logger3.i("PresenterDevAlarmPage updateAlarmLightBarUi" +
                " - bar isVisible: " + vh.vBarAlarmLight.isBarVisible() +
                " isSupportSmartDoubleLight: " + isSupportSmartDoubleLight +
                        "\n smartModeNightVision: " + smartModeNightVision + "\n alarmState: " + alarmState
        );
        if (!vh.vBarAlarmLight.isBarVisible()) {
            return;
        }

        // Non-smart devices read the light's on/off state from the alarm state; the night vision
        // argument is not used here.
        if (!isSupportSmartDoubleLight) {
            vh.vBarAlarmLight.setBarExplainTextVisible(false);
            vh.vBarAlarmLight.setOnBarClickListener(null);
            if (alarmState == null) {
                vh.vBarAlarmLight.setBarLoadFailed();
                return;
            }
            boolean isAlarmLightOn = alarmState.isMotionAlarmLightOn();
            Logger3.i("PresenterDevAlarmPage liveDataSmartModeNightVision.observe" +
                    " - isAlarmLightOn: " + isAlarmLightOn
            );
            vh.vBarAlarmLight.setBarSwitchStyleChecked(isAlarmLightOn);
            vh.vBarAlarmLight.setBarExplainText(isAlarmLightOn ? R.string.str_alarm_light_on : R.string.str_alarm_light_off);
        } else {
            // Smart double light devices read the night vision value, and the alarm state argument
            // is not used. The switch is enabled first and disabled again only in smart mode.
            vh.vBarAlarmLight.setBarExplainTextVisible(false);
            vh.vBarAlarmLight.setOnBarClickListener(null);
            if (smartModeNightVision == null) {
                vh.vBarAlarmLight.setBarLoadFailed();
                return;
            }
            vh.vBarAlarmLight.setBarStateSwitchBoxEnable(true);
            boolean isSmartMode = smartModeNightVision.isSmartMode();
            Logger3.i("PresenterDevAlarmPage liveDataSmartModeNightVision.observe" +
                    " - isSmartMode: " + isSmartMode
            );
            // In smart mode the switch cannot be toggled. Tapping the bar shows a dialog whose
            // confirm sets the night vision refresh flag and opens screen settings, so onResume
            // reloads the value afterwards.
            if (isSmartMode) {
                vh.vBarAlarmLight.setBarStateSwitchBoxEnable(false);
                vh.vBarAlarmLight.setOnBarClickListener(new OptionBarView.OnBarClickListener() {
                    @Override
                    public void onBarClick(int viewId, int updateFlag) {
                        DialogConfirmOrCancel.getInstance()
                                .setPromptText(ResourceUtils.readString(mFragmentActivity, R.string.str_set_note_smart))
                                .setPromptCenter(true)
                                .setContentText(ResourceUtils.readString(mFragmentActivity, R.string.str_set_note_smart_alarm_change_tip))
                                .setConfirmText(ResourceUtils.readString(mFragmentActivity, R.string.str_go_to_settings))
                                .setOnConfirmEvent(new ThrottleClickEventAbstract() {
                                    @Override
                                    public void onThrottleClick(View v) {
                                        isNeedRefreshSmartModeNightVision = true;
                                        addFragment(R.id.vFragmentContainer, FragmentDevScreenSettingPage.newInstance());
                                    }
                                })
                                .postShow(mFragmentActivity);
                    }
                });
            }
            boolean isAlarmWhiteLightOn = smartModeNightVision.isAlarmWhiteLightOn();
            Logger3.i("PresenterDevAlarmPage liveDataSmartModeNightVision.observe" +
                    " - isAlarmWhiteLightOn: " + isAlarmWhiteLightOn
            );
            vh.vBarAlarmLight.setBarSwitchStyleChecked(smartModeNightVision.isAlarmWhiteLightOn());
            vh.vBarAlarmLight.setBarExplainText(isAlarmWhiteLightOn ? R.string.str_alarm_light_on : R.string.str_alarm_light_off);
            if (isAlarmWhiteLightOn) {
                if (!isSmartMode) {
                    vh.vBarAlarmLight.setBarStateSwitchBoxEnable(true);
                    vh.vBarAlarmLight.setOnBarClickListener(null);
                }
            }
        }
    }

    /**
     * Draws the human detection group from the device order and the AI detection state, and
     * records human detect on/off (type 2) without raising the prompt.
     */
    public void updateHumanDetectGroupUi(@Nullable PwDevOrder devOrder, @Nullable PwModDeviceAIDetection aiDetection) {
        Logger3.i("PresenterDevAlarmPage updateHumanDetectGroupUi - group isVisible: " + vh.vBarHumanDetectGroup.isVisible() +
                "\n devOrder: " + devOrder +
                "\n aiDetection: " + aiDetection
        );
        if (!vh.vBarHumanDetectGroup.isVisible()) {
            return;
        }

        long curTime = System.currentTimeMillis();
        // The ability is usable if the device has default human detection or the order check for
        // ability 10 passes at the current time. A separate check decides between the expired and
        // the other purchase texts.
        boolean isAbilityOrderValid = vmDevSetting.device.isHasDefaultHumanDetect() || PwDevOrder.isAbilityOrderValid(10, devOrder, curTime);
        boolean isAbilityOrderExpired = PwDevOrder.isAbilityOrderExpired(10, devOrder, curTime);
        Logger3.i("PresenterDevAlarmPage updateHumanDetectGroupUi - isAbilityOrderValid: " + isAbilityOrderValid +
                " isAbilityOrderExpired: " + isAbilityOrderExpired
        );
        vh.vBarHumanDetect.setBarSubStateStyle(false);
        if (isAbilityOrderValid ) {
            if (aiDetection == null) {
                vh.vBarHumanDetect.setBarLoadFailed();
                vh.vBarHumanDetectAiDetectBox.setBarVisible(false);
                vh.vBarHumanDetectDoublingTrack.setBarVisible(false);
                setOperateDetectState(2, false);
            } else {
                // With a valid ability and loaded state, the switch follows the track flag. Each
                // sub-option shows only when its capability flag from initData is true and
                // tracking is on.
                vh.vBarHumanDetect.setBarSwitchStyle();

                vh.vBarHumanDetect.setBarSwitchStyleChecked(aiDetection.isHumanDetectTrackEnable());

                boolean isShowAiDetectBoxVisible = mSupportHumanDetectBox && aiDetection.isHumanDetectTrackEnable();
                vh.vBarHumanDetectAiDetectBox.setBarVisible(isShowAiDetectBoxVisible);
                vh.vBarHumanDetectAiDetectBox.setBarCheckBoxStyleChecked(aiDetection.isHumanDetectAiDetectEnable());

                boolean isAutoZoomVisible = isSupportHumanDetectAutoZoom &&
                        aiDetection.isHumanDetectTrackEnable();
                vh.vBarHumanDetectDoublingTrack.setBarVisible(isAutoZoomVisible);
                vh.vBarHumanDetectDoublingTrack.setBarCheckBoxStyleChecked(aiDetection.isHumanDetectAutoZoom());

                setOperateDetectState(2, aiDetection.isHumanDetectTrackEnable());
            }
        } else {
            // Without a valid ability the bar becomes a purchase arrow. The expired text uses a
            // fixed colour, the other text uses the theme's main colour, and both sub-options are
            // hidden.
            vh.vBarHumanDetect.setBarArrowStyle();
            if (isAbilityOrderExpired) {
                vh.vBarHumanDetect.setBarSubStateTextRes(R.string.str_traffic_expired);
                vh.vBarHumanDetect.setBarSubStateTextColor(
                        Color.parseColor("#FFFA5455")
                );
            } else {
                vh.vBarHumanDetect.setBarSubStateTextRes(R.string.str_detected_free);
                vh.vBarHumanDetect.setBarSubStateTextColor(
                        ResourceUtils.resolveAttrValue(mFragmentActivity, R.attr.color_default_main));
            }

            vh.vBarHumanDetectAiDetectBox.setBarVisible(false);
            vh.vBarHumanDetectDoublingTrack.setBarVisible(false);
            setOperateDetectState(2, false);
        }
    }

    /**
     * Changes the shared state and then posts it, which runs the observer that may prompt when AI
     * detect and human detect are both on.
     */
    public void setOperateDetectStateLd(@IntRange(from = 0, to = 2) int currOperateDetectType, boolean isDetectOn) {
        liveDataOperateDetectState.postValue(setOperateDetectState(currOperateDetectType, isDetectOn));
    }

    public PwModAIDetectionState setOperateDetectState(@IntRange(from = 0, to = 2) int currOperateDetectType, boolean isDetectOn) {
        Logger3.i("PresenterDevAlarmPage setOperateDetectState" +
                " - operateDetectType: " + currOperateDetectType + " detectEnable: " + isDetectOn
        );
        // When nothing is held yet, a new object is created and stored without a dispatch, so flags
        // written here before the first post are kept and no prompt is raised.
        PwModAIDetectionState stateLd = liveDataOperateDetectState.getValue();
        if (stateLd == null) {
            stateLd = new PwModAIDetectionState();
            liveDataOperateDetectState.storeValue(stateLd);
        }

        // Type 0 changes only the current-type field. Types 1 and 2 also set their own flag and
        // keep the other. Example: with AI detect already on, (2, true) gives type 2 with both
        // flags true.
        stateLd.setCurrOperateDetectType(currOperateDetectType);
        if (currOperateDetectType == 1) {
            stateLd.setAiDetectEnable(isDetectOn);
        } else if (currOperateDetectType == 2) {
            stateLd.setHumanDetectEnable(isDetectOn);
        }
        return stateLd;
    }



    /**
     * Overwrites alarmLinkageState on a background thread, null included, and calls back on that
     * same thread, so UI work in the callback needs a thread hop.
     */
    public void requestAlarmLinkStateAsync(ICallbackP1<AlarmLinkageState> callback) {
        ThreadExecUtil.executeBackground("setAlarmStateAsync", new Runnable() {
            @Override
            public void run() {
                alarmLinkageState = PwSdkManager.getInstance().getAlarmLinkageStateData(deviceId);
                Logger3.i("PresenterDevAlarmPage requestRefreshHumanDetectDataAsync" +
                        " - isPtzMoveTrack: " + isPtzMoveTrack +
                        " alarmLinkageState: " + alarmLinkageState
                );
                if (callback != null) {
                    callback.onCallback(alarmLinkageState);
                }
            }
        });
    }

    /**
     * With force set, the request is dropped while a task with the same key is still pending;
     * without force it is always queued. The optional callback runs on the worker thread after the
     * post.
     */
    public void requestRefreshHumanDetectDataAsync(boolean force, ICallbackP0 callback) {
        if (force && ThreadExecUtil.isPending("requestRefreshHumanDetectDataAsync")) {
            Logger3.d("PresenterDevAlarmPage requestRefreshHumanDetectDataAsync - hasTaskInQueue true");
            return;
        }

        ThreadExecUtil.executeBackground("requestRefreshHumanDetectDataAsync", new Runnable() {
            @Override
            public void run() {
                // The order is read from the SDK only if the ViewModel has none yet, and is then
                // kept there for later checks.
                if (vmDevSetting.devOrder == null) {
                    vmDevSetting.devOrder = PwSdkManager.getInstance().getDevOrderFromDDB(deviceId);
                }
                boolean isAbilityOrderValid = PwDevOrder.isAbilityOrderValid(10, vmDevSetting.devOrder, System.currentTimeMillis());
                Logger3.i("PresenterDevAlarmPage requestRefreshHumanDetectDataAsync - isAbilityHumanDetectValid: " + isAbilityOrderValid);
                if (isAbilityOrderValid) {
                    // Linkage is fetched only if it is missing. After a valid order check the AI
                    // detection state is always reloaded from the device and posted, even if that
                    // load returns null.
                    if (alarmLinkageState == null) {
                        alarmLinkageState = PwSdkManager.getInstance().getAlarmLinkageStateData(deviceId);
                    }

                    Logger3.i("PresenterDevAlarmPage requestRefreshHumanDetectDataAsync - isPtzMoveTrack: " + isPtzMoveTrack + " alarmLinkageState: " + alarmLinkageState);
                    PwModDeviceAIDetection aiDetection = PwSdkManager.getInstance().getDeviceAIDetection(deviceId);
                    Logger3.i("PresenterDevAlarmPage requestRefreshHumanDetectDataAsync - getDeviceAIDetection: " + aiDetection);
                    liveDataHumanDetect.postValue(aiDetection);
                } else {
                    liveDataHumanDetect.postValue(null);
                }
                if (callback != null) {
                    callback.onCallback();
                }
            }
        });
    }

    /**
     * First load for the page. It fills cloud validity, alarm state, human detection data and
     * night vision data in order on one worker thread, posting each into its LiveData holder.
     */
    public void requestAlarmPageDataAsync() {
        ThreadExecUtil.executeBackground("requestAlarmPageDataAsync", new Runnable() {
            @Override
            public void run() {
                vmDevSetting.isCloudValidity = PwSdkManager.getInstance().isCloudValidityWitchCache(deviceId);
                Logger3.i("PresenterDevAlarmPage requestAlarmPageDataAsync" +
                        " - isCloudValidity: " + vmDevSetting.isCloudValidity
                );
                // The ViewModel's synced alarm state is reused if present. Otherwise the state is
                // fetched remotely and cached back, so other pages share it. A null result is
                // still posted, so the bars show a failed load.
                PwModAlarmState alarmState = vmDevSetting.liveDataAlarmStateSync.getValue();
                if (alarmState == null) {
                    alarmState = PwSdkManager.getInstance().getAlarmStateFromRemote(deviceId, device);
                    Logger3.i("PresenterDevAlarmPage requestAlarmPageDataAsync - api getAlarmState");
                    if (alarmState != null) {
                        vmDevSetting.liveDataAlarmStateSync.postValue(alarmState);
                    }
                }
                Logger3.i("PresenterDevAlarmPage requestAlarmPageDataAsync - getAlarmState: " + alarmState);

                liveDataAlarmState.postValue(alarmState);

                // Human detection data is loaded only when the group is visible. The order is
                // fetched only when the device lacks default human detection and none is cached.
                if (vh.vBarHumanDetectGroup.isVisible()) {
                    if (!device.isHasDefaultHumanDetect() && vmDevSetting.devOrder == null) {
                        vmDevSetting.devOrder = PwSdkManager.getInstance().getDevOrderFromDDB(deviceId);
                    }
                    boolean isAbilityOrderValid = (device.isHasDefaultHumanDetect() || PwDevOrder.isAbilityOrderValid(10, vmDevSetting.devOrder, System.currentTimeMillis()));
                    Logger3.i("PresenterDevAlarmPage requestAlarmPageDataAsync - isAbilityHumanDetectValid: " + isAbilityOrderValid);
                    if (isAbilityOrderValid) {
                        // A null track state reads as false. Here linkage is always fetched again,
                        // unlike in requestRefreshHumanDetectDataAsync, which fetches it only when
                        // missing.
                        boolean isPtzMoveTrackOn = BooleanUtil.isTrue(PwSdkManager.getInstance().getDeviceTrackStateData(deviceId));
                        isPtzMoveTrack = isPtzMoveTrackOn;

                        alarmLinkageState = PwSdkManager.getInstance().getAlarmLinkageStateData(deviceId);
                        Logger3.i("PresenterDevAlarmPage requestAlarmPageDataAsync - isPtzMoveTrack: " + isPtzMoveTrack + " alarmLinkageState: " + alarmLinkageState);
                        PwModDeviceAIDetection aiDetection = PwSdkManager.getInstance().getDeviceAIDetection(deviceId);
                        Logger3.i("PresenterDevAlarmPage requestAlarmPageDataAsync - getDeviceAIDetection: " + aiDetection);
                        liveDataHumanDetect.postValue(aiDetection);
                    } else {
                        liveDataHumanDetect.postValue(null);
                    }
                }
                // Night vision is loaded only when the alarm light bar is visible and driven by
                // smart double light, matching onInitView's visibility rule.
                if (isSupportLightIntegrate && !device.isLowPower() && device.isSupportNightWhiteLight() && isSupportSmartDoubleLight) {
                    PwModSmartNightVision smartNightVision = PwSdkManager.getInstance().getSmartNightVisionData(deviceId);
                    Logger3.i("PresenterDevAlarmPage requestAlarmPageDataAsync - getSmartNightVision smartNightVision: " + smartNightVision);
                    liveDataSmartModeNightVision.postValue(smartNightVision);
                }

                Logger3.i("PresenterDevAlarmPage requestAlarmPageDataAsync - END");
            }
        });
    }

    /**
     * Same force rule as requestRefreshHumanDetectDataAsync. The value is posted before the
     * optional callback, which runs on the worker thread.
     */
    public void requestSmartNightVisionAsync(boolean force, ICallbackP1<PwModSmartNightVision> callback) {
        if (force && ThreadExecUtil.isPending("requestSmartNightVisionAsync")) {
            Logger3.d("PresenterDevAlarmPage requestSmartNightVisionAsync - hasTaskInQueue true");
            return;
        }

        ThreadExecUtil.executeBackground("requestSmartNightVisionAsync", new Runnable() {
            @Override
            public void run() {
                PwModSmartNightVision smartNightVision = PwSdkManager.getInstance().getSmartNightVisionData(deviceId);
                Logger3.i("PresenterDevAlarmPage requestSmartNightVisionAsync - getSmartNightVision smartNightVision: " + smartNightVision);
                liveDataSmartModeNightVision.postValue(smartNightVision);
                if (callback != null) {
                    callback.onCallback(smartNightVision);
                }
            }
        });
    }

    /**
     * aiDetect 30 sets or clears every type bit; any other value is the single bit index used by
     * the type boxes. The state is cloned first, so a failed write can post the unchanged
     * original.
     */
    public void setAiDetectSwitchSetting(final int aiDetect, final boolean realChecked) {
        PwModAlarmState alarmState = liveDataAlarmState.getValue();
        if (alarmState == null) {
            Logger3.w("PresenterDevAlarmPage [vBarAiDetect]setAiDetectSwitchSetting" +
                    " - LdAlarmState.getValue is null"
            );
            return;
        }
        final PwModAlarmState alarmStateSet = alarmState.clone();
        int beforeAiSet = alarmStateSet.getMotionAiSet();
        Logger3.i("PresenterDevAlarmPage [vBarAiDetect]setAiDetectSwitchSetting" +
                " - SET START" +
                ", switchType: " + aiDetect + " isOn: " + realChecked +
                " beforeAiSet: 0x" + Integer.toHexString(beforeAiSet)
        );
        if (aiDetect == 30) {
            alarmStateSet.setMotionAISet(realChecked ? AiSetBits.enableAll(beforeAiSet) : AiSetBits.disableAll(beforeAiSet));
        } else {
            alarmStateSet.setMotionAISet(realChecked ?
                    AiSetBits.enableBit(beforeAiSet, aiDetect) : AiSetBits.disableBit(beforeAiSet, aiDetect));
        }
        Logger3.i("PresenterDevAlarmPage [vBarAiDetect]setAiDetectSwitchSetting" +
                " - CONFIG AFTER" +
                ", afterAiSet: 0x" + Integer.toHexString(alarmStateSet.getMotionAiSet())
        );
        vmDevSetting.setAlarmStateAsync(mFragmentActivity, alarmStateSet, new ICallbackP1<Boolean>() {
            @Override
            public void onCallback(Boolean setResult) {
                if (setResult) {
                    liveDataAlarmState.postValue(alarmStateSet);
                    // Only the master switch posts the operate state, so only it can raise the
                    // both-on prompt; changes to single type boxes do not.
                    if (aiDetect == 30) {
                        setOperateDetectStateLd(1, realChecked);
                    }
                } else {
                    liveDataAlarmState.postValueDirect();
                }
            }
        });
    }

    /**
     * Type 0 is the master switch: on writes push type 0, which resets the mode to pure text; off
     * writes -1. Types 1 and 2 select pure or rich text whatever realChecked is, since the box
     * listeners already block unchecking.
     */
    public void setMessagePushSwitchSetting(int messagePushType, final boolean realChecked) {
        PwModAlarmState alarmState = liveDataAlarmState.getValue();
        if (alarmState == null) {
            Logger3.w("PresenterDevAlarmPage setMessagePushSwitchSetting - LdAlarmState.getValue is null");
            return;
        }
        final PwModAlarmState alarmStateSet = alarmState.clone();
        if (messagePushType == 0) {
            alarmStateSet.setMotionAlarmEnable(realChecked);
            alarmStateSet.setMotionPushType(!realChecked ? -1 : 0);
        } else if (messagePushType == 1) {
            alarmStateSet.setMotionPushType(0);
        } else {
            alarmStateSet.setMotionPushType(1);
        }
        vmDevSetting.setAlarmStateAsync(mFragmentActivity, alarmStateSet, new ICallbackP1<Boolean>() {
            @Override
            public void onCallback(Boolean setResult) {
                if (setResult) {
                    liveDataAlarmState.postValue(alarmStateSet);
                    if (messagePushType == 30) {
                        setOperateDetectStateLd(1, realChecked);
                    }
                } else {
                    liveDataAlarmState.postValueDirect();
                }
            }
        });
    }


    /**
     * Turns on whatever human tracking needs on this device, then calls back on the worker thread
     * with the result. Success updates the local cache, so
     * setHumanDetectTrackSwitchOnWithCheckLinkage sees the new state next time.
     */
    public void setLinkageTrackEnableAsync(@NonNull ICallbackP1<Boolean> setResultCallback) {
        ThreadExecUtil.executeBackground("setLinkageTrackEnableAsync", new Runnable() {
            @Override
            public void run() {
                boolean setResult;
                int linkageStateValue = 0;
                if (vmDevSetting.device.isSupportGunBall()) {
                    // API v2 devices get a track-type write with auto calibrate 2, type 0 and
                    // track 1, and success records linkage as 1. Older devices get a linkage write
                    // of 2 that keeps the cached screen value, and success records 2.
                    if (isAlarmTrackSupportApiV2) {
                        AlarmTrackTypeState alarmTrackTypeState = new AlarmTrackTypeState();
                        alarmTrackTypeState.setAutoCalibrate(2);
                        alarmTrackTypeState.setAlarmTrackType(0);
                        alarmTrackTypeState.setAlarmTrack(1);
                        setResult = PwSdkManager.getInstance().setAlarmTrackTypeState1(deviceId, alarmTrackTypeState);
                        linkageStateValue = setResult ? 1 : 0;
                        Logger3.i("PresenterDevAlarmPage setLinkageTrackEnableAsync" +
                                " - setAlarmTrackTypeState1: " + setResult + " linkageStateValue: " + linkageStateValue);
                    } else {
                        AlarmLinkageState alarmLinkageState1 = new AlarmLinkageState();
                        alarmLinkageState1.setAutoCalibration(2);
                        alarmLinkageState1.setAlarmLinkageState(2);
                        // This reads the cached alarmLinkageState, which the only caller has
                        // already checked is not null.
                        alarmLinkageState1.setMonoGunBallPtzScreen(alarmLinkageState.getMonoGunBallPtzScreen());
                        setResult = PwSdkManager.getInstance().setAlarmLinkageState(deviceId, alarmLinkageState1);
                        if (setResult) {
                            linkageStateValue = 2;
                        }
                        Logger3.i("PresenterDevAlarmPage setLinkageTrackEnableAsync" +
                                " - setAlarmLinkageState: " + setResult + " linkageStateValue: " + linkageStateValue);
                    }
                } else {
                    // Devices without isSupportGunBall only need move tracking switched on;
                    // success is recorded in isPtzMoveTrack rather than in the linkage cache.
                    setResult = PwSdk.PwModuleDevice.setPtzMoveTrack(deviceId, true);
                    Logger3.i("PresenterDevAlarmPage setLinkageTrackEnableAsync - setPtzMoveTrack: " + setResult);
                }

                if (setResult) {
                    if (vmDevSetting.device.isSupportGunBall()) {
                        alarmLinkageState.setAlarmLinkageState(linkageStateValue);
                        Logger3.i("PresenterDevAlarmPage setLinkageTrackEnableAsync" +
                                " - set vmDevSetting.alarmLinkageState: " + alarmLinkageState
                        );
                    } else {
                        isPtzMoveTrack = true;
                    }
                } else {
                    ToastUtils.showToastOnMainThread(mFragmentActivity, mFragmentActivity.getString(R.string.str_set_fail));
                }
                setResultCallback.onCallback(setResult);
            }
        });
    }

    /**
     * Writes the three human detection fields as one SDK call. The other two fields are copied
     * from the held value, so a single change does not reset the others. A null held value aborts
     * before any dialog is shown.
     */
    public void setHumanDetectSwitchSetting(int humanDetectSetType, final boolean realChecked) {
        PwModDeviceAIDetection humanDetectLd = liveDataHumanDetect.getValue();
        Logger3.i("PresenterDevAlarmPage setHumanDetectSwitchSetting - switchType: " + humanDetectSetType +
                " isOn: " + realChecked +
                " humanDetectLd: " + humanDetectLd
        );
        if (humanDetectLd == null) {
            Logger3.w("PresenterDevAlarmPage setHumanDetectSwitchSetting - humanDetectLd.getValue is null");
            return;
        }

        DialogProgressModal.getInstance().postShow(mFragmentActivity);
        ThreadExecUtil.executeBackground("setHumanDetectSwitchSetting", new Runnable() {
            @Override
            public void run() {
                int taskId;
                // Turning tracking on while auto zoom is recorded as on also forces the detection
                // box on. Auto zoom stays 1 only if the device has one of the three physical zoom
                // abilities.
                if (humanDetectSetType == 0 && realChecked && humanDetectLd.isHumanDetectAutoZoom()) {
                    // Auto zoom is only kept on devices with physical zoom
                    int autoZoomValue = 0;
                    if (vmDevSetting.device.isSupportPhysicZoom() ||
                            vmDevSetting.device.isSupportTenPhysicZoom() ||
                            vmDevSetting.device.isSupportTwentyPhysicZoom()) {
                        autoZoomValue = 1;
                    }
                    taskId = PwSdkManager.getInstance().setDeviceAIDetection(deviceId, 1, 1, autoZoomValue);
                    Logger3.i("PresenterDevAlarmPage setHumanDetectSwitchSetting" +
                            " - isOn && isHumanDetectAutoZoom() - setDeviceAIDetection" +
                            ", result: " + taskId +
                            " autoZoomValue: " + autoZoomValue);
                    // A task id of 0 counts as success. The held object is changed in place and
                    // posted again, so the observer redraws the sub-options that now show.
                    if (taskId == 0) {
                        humanDetectLd.enableAIHuman = 1;
                        humanDetectLd.enableShowHuman = 1;
                        humanDetectLd.enableAutoZoom = autoZoomValue;
                        liveDataHumanDetect.postValue(humanDetectLd);

                        ToastUtils.showToastRes(mFragmentActivity, R.string.str_set_success);
                        setOperateDetectStateLd(2, true);
                    } else {
                        ToastUtils.showToastRes(mFragmentActivity, R.string.str_set_fail);
                        mFragmentActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                vh.vBarHumanDetect.setBarSwitchStyleChecked(false);
                            }
                        });
                    }
                } else {
                    int enableAIHuman;
                    int enableShowHuman;
                    int enableAutoZoom;
                    // Each type replaces only its own field with realChecked. An unknown type
                    // writes all three as 0.
                    switch (humanDetectSetType) {
                        case 0:
                            enableAIHuman = realChecked ? 1 : 0;
                            enableShowHuman = humanDetectLd.enableShowHuman;
                            enableAutoZoom = humanDetectLd.enableAutoZoom;
                            break;
                        case 1:
                            enableAIHuman = humanDetectLd.enableAIHuman;
                            enableShowHuman = realChecked ? 1 : 0;
                            enableAutoZoom = humanDetectLd.enableAutoZoom;
                            break;
                        case 2:
                            enableAIHuman = humanDetectLd.enableAIHuman;
                            enableShowHuman = humanDetectLd.enableShowHuman;
                            enableAutoZoom = realChecked ? 1 : 0;
                            break;
                        default:
                            enableAIHuman = enableShowHuman = enableAutoZoom = 0;
                            break;
                    }
                    taskId = PwSdkManager.getInstance().setDeviceAIDetection(deviceId,
                            enableAIHuman, enableShowHuman, enableAutoZoom);
                    Logger3.i("PresenterDevAlarmPage setHumanDetectSwitchSetting - normal - setDeviceAIDetection" +
                            " result: " + taskId +
                            " enableAIHuman: " + enableAIHuman +
                            " enableShowHuman: " + enableShowHuman +
                            " enableAutoZoom: " + enableAutoZoom
                    );
                    if (taskId == 0) {
                        humanDetectLd.enableAIHuman = enableAIHuman;
                        humanDetectLd.enableShowHuman = enableShowHuman;
                        humanDetectLd.enableAutoZoom = enableAutoZoom;
                        liveDataHumanDetect.postValue(humanDetectLd);

                        ToastUtils.showToastRes(mFragmentActivity, R.string.str_set_success);
                        // Only the main switch (type 0) posts the operate state; the sub-options
                        // never raise the both-on prompt.
                        if (humanDetectSetType == 0) {
                            setOperateDetectStateLd(2, realChecked);
                        }
                    } else {
                        ToastUtils.showToastRes(mFragmentActivity, R.string.str_set_fail);
                        mFragmentActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // On failure the control that was tapped is set back on the UI
                                // thread; any type other than 0 or 1 reverts the auto zoom box.
                                switch (humanDetectSetType) {
                                    case 0:
                                        vh.vBarHumanDetect.setBarSwitchStyleChecked(!realChecked);
                                        break;
                                    case 1:
                                        vh.vBarHumanDetectAiDetectBox.setBarCheckBoxStyleChecked(!realChecked);
                                        break;
                                    default:
                                        vh.vBarHumanDetectDoublingTrack.setBarCheckBoxStyleChecked(!realChecked);
                                        break;
                                }
                            }
                        });
                    }
                }
                // Runs on both paths, so the progress dialog shown before the task is always
                // closed.
                DialogProgressModal.getInstance().postClose();
            }
        });
    }

    /**
     * Switches on human tracking, first asking to enable linkage or move tracking when the device
     * needs it. Without a device or a cached linkage state, the switch is reset and a failure
     * toast is shown.
     */
    public void setHumanDetectTrackSwitchOnWithCheckLinkage(boolean isHumanDetectOn) {
        if (vmDevSetting.device == null || alarmLinkageState == null) {
            Logger3.w("PresenterDevAlarmPage setHumanDetectTrackSwitchOnWithCheckLinkage" +
                    " - alarmLinkageState == null");
            vh.vBarHumanDetect.setBarSwitchStyleChecked(false);
            ToastUtils.showToastRes(mFragmentActivity, R.string.str_set_fail);
            return;
        }

        Logger3.i("PresenterDevAlarmPage setHumanDetectTrackSwitchOnWithCheckLinkage" +
                " - isSupportGunBall: " + vmDevSetting.device.isSupportGunBall() +
                " alarmLinkageState: " + alarmLinkageState.getAlarmLinkageState() +
                " isPtzMoveTrack: " + isPtzMoveTrack +
                " isPtzMoveTrack: " + isPtzMoveTrack +
                " isHumanDetectOn: " + isHumanDetectOn
        );
        // Human tracking needs linkage (gun-ball) or PTZ move tracking to be enabled first
        if ((vmDevSetting.device.isSupportGunBall() && alarmLinkageState.getAlarmLinkageState() <= 0) ||
                (!vmDevSetting.device.isSupportGunBall() && !isPtzMoveTrack)
        ) {
            // Confirming enables linkage or move tracking first and switches human tracking on
            // only if that succeeds. Cancelling puts the switch back off without any write.
            DialogAlertConfirmOrCancel.newInstance()
                    .setTitle(ResourceUtils.readString(mFragmentActivity, R.string.str_title_notice))
                    .setConfirmText(ResourceUtils.readString(mFragmentActivity, R.string.str_title_enable))
                    .setContent(ResourceUtils.readString(mFragmentActivity, R.string.str_human_detection_notice))
                    .setConfirmListener(new ThrottleClickEventAbstract() {
                        @Override
                        public void onThrottleClick(View v) {
                            setLinkageTrackEnableAsync(new ICallbackP1<Boolean>() {
                                @Override
                                public void onCallback(Boolean setResult) {
                                    if (setResult) {
                                        setHumanDetectSwitchSetting(0, isHumanDetectOn);
                                    }
                                }
                            });
                        }
                    })
                    .setCancelListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            vh.vBarHumanDetect.setBarSwitchStyleChecked(false);
                        }
                    })
                    .postShow(mFragmentActivity);
        } else {
            Logger3.i("PresenterDevAlarmPage setHumanDetectTrackSwitchOnWithCheckLinkage" +
                    " - else");
            setHumanDetectSwitchSetting(0, isHumanDetectOn);
        }
    }

    /**
     * Writes the night vision settings on a worker thread. isCallbackUiThread chooses between
     * calling back through postOrRun and calling back on the worker thread. A null callback means
     * the write runs and its result is only logged.
     */
    public void setSmartNightVisionAsync(@NonNull PwModSmartNightVision smartNightVision, ICallbackP1<Boolean> callback, boolean isCallbackUiThread) {
        ThreadExecUtil.executeBackground("setSmartNightVisionAsync", new Runnable() {
            @Override
            public void run() {
                boolean result = PwSdkManager.getInstance().setSmartNightVisionResultBool(deviceId, smartNightVision);
                Logger3.i("PresenterDevAlarmPage setSmartNightVisionAsync" +
                        " - setSmartNightVision result: " + result +
                        " smartModeNightVision: " + smartNightVision
                );
                if (callback != null) {
                    if (!isCallbackUiThread) callback.onCallback(result);
                    else ThreadExecUtil.postOrRun(new Runnable() {
                        @Override
                        public void run() {
                            callback.onCallback(result);
                        }
                    });
                }
            }
        });
    }
}
