/*
 * Drives a device settings page for motion-alarm notifications: a push on/off bar, an AI detection
 * push bar with four sub-rows, and message type, interval and reminder time bars. The shared
 * VmDevSetting supplies the device and the cloud-validity flag. Every fetched or confirmed
 * PwModAlarmState is posted into liveDataAlarmState, and its observer redraws all bars through
 * updateUiWithCloudAndAlarmState. User toggles never edit the held state directly: they clone it,
 * change one field, send the clone with setAlarmStateAsync, and post it only on success; otherwise
 * the old state is redrawn. initData must run before initDataEvent and onAfterInit, since both
 * dereference vmDevSetting.
 */
package com.pw.app.ipcpro.presenter.device.setting.dev;

import app.log2.Logger3;

import app.convert.CollectUtil;

import android.annotation.SuppressLint;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import app.calviza.util.callback.ICallbackP1;

import com.ipc360home.R;
import com.calviza.shared_ui.widget.option.OptionBarView;
import com.pw.app.ipcpro.biz.CloudOrderBiz;
import com.pw.app.ipcpro.commonui.base.FragmentPresenterBase;
import com.pw.app.ipcpro.component.device.setting.dev.FragmentDevMessageIntervalPage;
import com.pw.app.ipcpro.component.device.setting.dev.FragmentDevMessageTypePage;
import com.pw.app.ipcpro.component.device.setting.schedule.ActivityScheduleList;
import com.pw.app.ipcpro.dialog.base.DialogOpenNotification;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoSchedule;
import com.pw.app.ipcpro.viewholder.VhDevMessageNoticePage;
import com.pw.app.ipcpro.viewmodel.device.setting.dev.VmDevSetting;
import com.pw.app.ipcpro.utils.AiSetBits;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;
import com.pw.sdk.pwsdkmodel.model.PwModAlarmState;
import com.un.componentax.component.ActivityLauncher;
import com.un.utilax.livedata.LiveDataSetDirect;
import com.un.utilax.livedata.ObserverCheck;
import notification.NotificationHelper;
import viewutil.ViewVisibility;

public class PresenterDevMessageNoticePage extends FragmentPresenterBase {
    private static final String TAG = "PresenterDevMessageNoticePage";
    VhDevMessageNoticePage vh;
    VmDevSetting vmDevSetting;
    /**
     * deviceId and device are copied once from the view model in initData, so later reassignments
     * of those view model fields are not seen here.
     */
    int deviceId;

    PwDeviceBase device;

    /**
     * Holds the last alarm state known to match the device and is the base for every change a
     * click handler sends. Null means nothing has loaded yet, and those handlers then return
     * without sending anything.
     */
    LiveDataSetDirect<PwModAlarmState> liveDataAlarmState;

    public PresenterDevMessageNoticePage() {
        // Created in the constructor rather than in initData, so it already exists when
        // initDataEvent observes it and when any callback posts to it.
        liveDataAlarmState = new LiveDataSetDirect<>();
    }

    // region Override init

    @Override
    public void initData(Fragment fragment) {
        super.initData(fragment);
        // The provider is keyed on the host activity, so every fragment of that activity that asks
        // for VmDevSetting gets this same instance, along with its device fields and cloud flag.
        ViewModelProvider vmProvider = new ViewModelProvider(mFragmentActivity);
        vmDevSetting = vmProvider.get(VmDevSetting.class);
        deviceId = vmDevSetting.deviceId;
        // device may be null here; onInitView checks for that and returns before setting any bar
        // visibility.
        device = vmDevSetting.device;
    }

    @Override
    public void initDataEvent(LifecycleOwner lifecycleOwner) {
        super.initDataEvent(lifecycleOwner);
        // The initial load, refreshes, successful sets and plain redraw requests all end in this
        // one observer, so the page is drawn in a single place.
        liveDataAlarmState.observe(lifecycleOwner, new Observer<PwModAlarmState>() {
            @Override
            public void onChanged(PwModAlarmState pwModAlarmState) {
                updateUiWithCloudAndAlarmState(pwModAlarmState);
            }
        });
        // When the view model raises this flag, the page takes liveDataAlarmStateSync as its own
        // held state instead of fetching again.
        vmDevSetting.liveDataRefreshFromDataRepoAlarmState.observe(lifecycleOwner, new ObserverCheck<Boolean>() {
            @Override
            public void onChangeWithCheck(@NonNull Boolean value) {
                Logger3.debug(TAG + ":liveDataRefreshFromDataRepoAlarmState - value = " + value);
                // Cleared before acting so that a retained true is not handled a second time when
                // the observer becomes active again and LiveData redelivers its last value.
                vmDevSetting.liveDataRefreshFromDataRepoAlarmState.clear();
                if (value) {
                    // 刷新UI显示
                    PwModAlarmState pwModAlarmState = vmDevSetting.liveDataAlarmStateSync.getValue();
                    // A null repository state is ignored, so the page keeps what it shows instead
                    // of switching its bars to the failed style.
                    if (pwModAlarmState != null) {
                        liveDataAlarmState.postValue(pwModAlarmState);
                    }
                }
            }
        });
    }

    @Override
    public void initViewEvent() {
        super.initViewEvent();
        // Listeners are set once here but read liveDataAlarmState at click time, so each tap acts
        // on the latest held state rather than one captured at registration.
        setBarsViewEvent();
    }

    // endregion

    // region Override life cycle

    @Override
    public void onAfterInit() {
        super.onAfterInit();
        // First load after the views exist. Whatever the callback delivers, including null, is
        // posted, and a null makes the renderer show failed bars.
        vmDevSetting.requestCloudAndAlarmAsync(
                mFragmentActivity, false, new ICallbackP1<PwModAlarmState>() {
                    @Override
                    public void onCallback(PwModAlarmState alarmState) {
                        // postValue hands the state to the observer on the main thread even when
                        // the callback arrives on another thread.
                        liveDataAlarmState.postValue(alarmState);
                    }
                });
    }

    /**
     * Not an override here. Showing the page again runs the same cloud-validity recheck as
     * onResume; hiding it does nothing.
     */
    public void onHiddenChanged(boolean hidden) {
        if (!hidden) {
            onResume();
        }
    }

    @Override
    public void onInitView() {
        super.onInitView();
        if (device == null) {
            return;
        }
        vh.vBarMessagePush.setBarVisible(true);
        // The detection group shows for devices without 4G support, and for 4G devices only if
        // they also support 4G cloud storage; for example, isSupport4g true with
        // isSupportCloudStorage4g false hides it. The message type bar depends on 4G cloud storage
        // alone.
        vh.vBarDetectNoticeGroupLayout.setVisibility(
                ViewVisibility.toVisibility(!device.isSupport4g() || device.isSupportCloudStorage4g()));
        vh.vBarMessageType.setBarVisible(device.isSupportCloudStorage4g());
        vh.vBarMessageInterval.setBarVisible(true);
        vh.vBarRemindTime.setBarVisible(true);
    }

    public void onResume() {
        // The cached value can only raise the view model's flag: false to true triggers a redraw,
        // while true to false is ignored here.
        boolean newCloudValidity = PwSdkManager.getInstance().isCloudValidityFromCache(deviceId);
        Logger3.debug(TAG + ":onResume - vm isCloudValidity = " + vmDevSetting.isCloudValidity
                + ", isCloudValidity = " + newCloudValidity);
        if (!vmDevSetting.isCloudValidity && newCloudValidity) {
            vmDevSetting.isCloudValidity = true;
            PwModAlarmState pwModAlarmState = liveDataAlarmState.getValue();
            if (pwModAlarmState != null) {
                // postValueDirect takes no value, so the held state is redrawn under the new cloud
                // flag rather than replaced; this is skipped when nothing has loaded yet.
                liveDataAlarmState.postValueDirect();
            }
        }
    }

    // endregion

    // region Init view event

    @SuppressLint({"ResourceAsColor"})
    public void setBarsViewEvent() {
        // bar message push
        vh.vBarMessagePush.setOnBarLoadRefreshClickListener(new OptionBarView.OnBarLoadRefreshClickListener() {
            @Override
            public void onBarLoadRefreshClick() {
                // Each refresh handler shows a loading style on its own bar, then reloads cloud
                // and alarm state and posts the result, which redraws every bar, not only the
                // tapped one.
                vh.vBarMessagePush.setBarLoading();
                // The refresh handlers pass true, true, while the first load in onAfterInit passes
                // the activity and false.
                vmDevSetting.requestCloudAndAlarmAsync(true, true, new ICallbackP1<PwModAlarmState>() {
                    @Override
                    public void onCallback(PwModAlarmState alarmState) {
                        liveDataAlarmState.postValue(alarmState);
                    }
                });
            }
        });
        vh.vBarMessagePush.setOnBarSwitchBoxClickListener(new OptionBarView.OnBarSwitchBoxClickListener() {
            @Override
            public void onBarSwitchBoxClick(boolean isSwitchChecked) {
                // 开
                if (isSwitchChecked) {
                    // Turning push on first checks the system notification setting. If
                    // notifications are off, the switch is forced back to unchecked, a dialog
                    // offers the system settings, and no request reaches the device.
                    NotificationManagerCompat manager = NotificationManagerCompat.from(mFragmentActivity);
                    if (!manager.areNotificationsEnabled()) {
                        // The switch is set back to unchecked because no request is made and the
                        // held state still says off.
                        vh.vBarMessagePush.setBarSwitchStyleChecked(false);
                        DialogOpenNotification.newInstance().setConfirmListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                NotificationHelper.openNotificationSettings(mFragmentActivity);
                            }
                        }).postShow(mFragmentActivity);
                        return;
                    }
                }
                // Reached both when turning push off and when turning it on with notifications
                // allowed.
                PwModAlarmState pwModAlarmState = liveDataAlarmState.getValue();
                if (pwModAlarmState == null) {
                    return;
                }
                // Cloning keeps the held state unchanged until the device confirms. Mutating it
                // directly would leave an unconfirmed value as the base for later taps if the
                // request failed.
                final PwModAlarmState setAlarmState = pwModAlarmState.clone();
                setAlarmState.setMotionAlarmEnable(isSwitchChecked);
                vmDevSetting.setAlarmStateAsync(mFragmentActivity, setAlarmState, new ICallbackP1<Boolean>() {
                    @Override
                    public void onCallback(Boolean success) {
                        // On success the clone becomes the held state. On failure the old state is
                        // redrawn, which puts the switch back where the device still has it.
                        if (success) {
                            liveDataAlarmState.postValue(setAlarmState);
                        } else {
                            liveDataAlarmState.postValueDirect();
                        }
                    }
                });
            }
        });
        // bar detect notice
        vh.vBarDetectNotice.setOnBarLoadRefreshClickListener(new OptionBarView.OnBarLoadRefreshClickListener() {
            @Override
            public void onBarLoadRefreshClick() {
                vh.vBarDetectNotice.setBarLoading();
                vmDevSetting.requestCloudAndAlarmAsync(true, true, new ICallbackP1<PwModAlarmState>() {
                    @Override
                    public void onCallback(PwModAlarmState alarmState) {
                        liveDataAlarmState.postValue(alarmState);
                    }
                });
            }
        });
        vh.vBarDetectNotice.setOnBarArrowJumpClickListener(new OptionBarView.OnBarArrowJumpClickListener() {
            @Override
            public void onBarArrowJumpClick() {
                // The arrow shown when cloud service is not valid leads here to a validity
                // recheck. A null result counts as false, and in either case the held state is
                // redrawn under the new flag.
                CloudOrderBiz.checkCloudValidity(
                        mFragmentActivity, device, new ICallbackP1<Boolean>() {
                            @Override
                            public void onCallback(Boolean isValid) {
                                vmDevSetting.isCloudValidity = CollectUtil.getBooleanOrFalse(isValid);
                                liveDataAlarmState.postValueDirect();
                            }
                        });
            }
        });
        vh.vBarDetectNotice.setOnBarSwitchBoxClickListener(new OptionBarView.OnBarSwitchBoxClickListener() {
            @Override
            public void onBarSwitchBoxClick(boolean isSwitchChecked) {
                // Same guard as the push switch: without a loaded state the tap sends nothing and
                // leaves the switch as the widget drew it.
                PwModAlarmState pwModAlarmState = liveDataAlarmState.getValue();
                if (pwModAlarmState == null) {
                    return;
                }
                final PwModAlarmState setAlarmState = pwModAlarmState.clone();
                // The main detection switch replaces the whole push set through setAllBits or
                // clearAllBits instead of editing one index.
                if (isSwitchChecked) {
                    setAlarmState.setMotionAIPushSet(AiSetBits.setAllBits(
                            setAlarmState.getMotionAIPushSet()));
                } else {
                    setAlarmState.setMotionAIPushSet(AiSetBits.clearAllBits(
                            setAlarmState.getMotionAIPushSet()));
                }
                vmDevSetting.setAlarmStateAsync(mFragmentActivity, setAlarmState, new ICallbackP1<Boolean>() {
                    @Override
                    public void onCallback(Boolean success) {
                        if (success) {
                            liveDataAlarmState.postValue(setAlarmState);
                        } else {
                            liveDataAlarmState.postValueDirect();
                        }
                    }
                });
            }
        });
        // sub bar detect notice human
        vh.vBarDetectNoticeHuman.setOnBarCheckBoxClickListener(new OptionBarView.OnBarCheckBoxClickListener() {
            @Override
            public void onBarCheckBoxClick(boolean isCheckBoxStyleChecked) {
                PwModAlarmState pwModAlarmState = liveDataAlarmState.getValue();
                if (pwModAlarmState == null) {
                    return;
                }
                final PwModAlarmState setAlarmState = pwModAlarmState.clone();
                // Each sub-row edits one index of the push set: 0 human, 1 vehicle, 2 pet, 3
                // other. These match the indexes updateUiWithCloudAndAlarmState reads, and the
                // other indexes keep their values from the held state.
                int aiPushSet = setAlarmState.getMotionAIPushSet();
                if (isCheckBoxStyleChecked) {
                    setAlarmState.setMotionAIPushSet(
                            AiSetBits.setBit(aiPushSet, 0));
                } else {
                    setAlarmState.setMotionAIPushSet(
                            AiSetBits.clearBit(aiPushSet, 0));
                }
                vmDevSetting.setAlarmStateAsync(mFragmentActivity, setAlarmState, new ICallbackP1<Boolean>() {
                    @Override
                    public void onCallback(Boolean success) {
                        if (success) {
                            liveDataAlarmState.postValue(setAlarmState);
                        } else {
                            liveDataAlarmState.postValueDirect();
                        }
                    }
                });
            }
        });
        // sub bar detect notice vehicle
        vh.vBarDetectNoticeVehicle.setOnBarCheckBoxClickListener(new OptionBarView.OnBarCheckBoxClickListener() {
            @Override
            public void onBarCheckBoxClick(boolean isCheckBoxStyleChecked) {
                PwModAlarmState pwModAlarmState = liveDataAlarmState.getValue();
                if (pwModAlarmState == null) {
                    return;
                }
                final PwModAlarmState setAlarmState = pwModAlarmState.clone();
                // Same flow as the human row, on index 1.
                int aiPushSet = setAlarmState.getMotionAIPushSet();
                if (isCheckBoxStyleChecked) {
                    setAlarmState.setMotionAIPushSet(
                            AiSetBits.setBit(aiPushSet, 1));
                } else {
                    setAlarmState.setMotionAIPushSet(
                            AiSetBits.clearBit(aiPushSet, 1));
                }
                vmDevSetting.setAlarmStateAsync(mFragmentActivity, setAlarmState, new ICallbackP1<Boolean>() {
                    @Override
                    public void onCallback(Boolean success) {
                        if (success) {
                            liveDataAlarmState.postValue(setAlarmState);
                        } else {
                            liveDataAlarmState.postValueDirect();
                        }
                    }
                });
            }
        });
        // sub bar detect notice pet
        vh.vBarDetectNoticePet.setOnBarCheckBoxClickListener(new OptionBarView.OnBarCheckBoxClickListener() {
            @Override
            public void onBarCheckBoxClick(boolean isCheckBoxStyleChecked) {
                PwModAlarmState pwModAlarmState = liveDataAlarmState.getValue();
                if (pwModAlarmState == null) {
                    return;
                }
                final PwModAlarmState setAlarmState = pwModAlarmState.clone();
                // Same flow as the human row, on index 2.
                int aiPushSet = setAlarmState.getMotionAIPushSet();
                if (isCheckBoxStyleChecked) {
                    setAlarmState.setMotionAIPushSet(
                            AiSetBits.setBit(aiPushSet, 2));
                } else {
                    setAlarmState.setMotionAIPushSet(
                            AiSetBits.clearBit(aiPushSet, 2));
                }
                vmDevSetting.setAlarmStateAsync(mFragmentActivity, setAlarmState, new ICallbackP1<Boolean>() {
                    @Override
                    public void onCallback(Boolean success) {
                        if (success) {
                            liveDataAlarmState.postValue(setAlarmState);
                        } else {
                            liveDataAlarmState.postValueDirect();
                        }
                    }
                });
            }
        });
        // sub bar detect notice other
        vh.vBarDetectNoticeOther.setOnBarCheckBoxClickListener(new OptionBarView.OnBarCheckBoxClickListener() {
            @Override
            public void onBarCheckBoxClick(boolean isCheckBoxStyleChecked) {
                PwModAlarmState pwModAlarmState = liveDataAlarmState.getValue();
                if (pwModAlarmState == null) {
                    return;
                }
                final PwModAlarmState setAlarmState = pwModAlarmState.clone();
                // Same flow as the human row, on index 3.
                int aiPushSet = setAlarmState.getMotionAIPushSet();
                if (isCheckBoxStyleChecked) {
                    setAlarmState.setMotionAIPushSet(
                            AiSetBits.setBit(aiPushSet, 3));
                } else {
                    setAlarmState.setMotionAIPushSet(
                            AiSetBits.clearBit(aiPushSet, 3));
                }
                vmDevSetting.setAlarmStateAsync(mFragmentActivity, setAlarmState, new ICallbackP1<Boolean>() {
                    @Override
                    public void onCallback(Boolean success) {
                        if (success) {
                            liveDataAlarmState.postValue(setAlarmState);
                        } else {
                            liveDataAlarmState.postValueDirect();
                        }
                    }
                });
            }
        });
        // bar message type
        vh.vBarMessageType.setOnBarLoadRefreshClickListener(new OptionBarView.OnBarLoadRefreshClickListener() {
            @Override
            public void onBarLoadRefreshClick() {
                vh.vBarMessageType.setBarLoading();
                vmDevSetting.requestCloudAndAlarmAsync(true, true, new ICallbackP1<PwModAlarmState>() {
                    @Override
                    public void onCallback(PwModAlarmState alarmState) {
                        liveDataAlarmState.postValue(alarmState);
                    }
                });
            }
        });
        vh.vBarMessageType.setOnBarArrowJumpClickListener(new OptionBarView.OnBarArrowJumpClickListener() {
            @Override
            public void onBarArrowJumpClick() {
                // Opens the message type page inside this activity's fragment container rather
                // than as a new activity.
                addFragment(R.id.vFragmentContainer, FragmentDevMessageTypePage.newInstance());
            }
        });
        // bar message interval
        vh.vBarMessageInterval.setOnBarLoadRefreshClickListener(new OptionBarView.OnBarLoadRefreshClickListener() {
            @Override
            public void onBarLoadRefreshClick() {
                vh.vBarMessageInterval.setBarLoading();
                vmDevSetting.requestCloudAndAlarmAsync(true, true, new ICallbackP1<PwModAlarmState>() {
                    @Override
                    public void onCallback(PwModAlarmState alarmState) {
                        liveDataAlarmState.postValue(alarmState);
                    }
                });
            }
        });
        vh.vBarMessageInterval.setOnBarArrowJumpClickListener(new OptionBarView.OnBarArrowJumpClickListener() {
            @Override
            public void onBarArrowJumpClick() {
                // Opens the interval page in the same container as the message type page.
                addFragment(R.id.vFragmentContainer, FragmentDevMessageIntervalPage.newInstance());
            }
        });
        // bar remind time
        vh.vBarRemindTime.setOnBarLoadRefreshClickListener(new OptionBarView.OnBarLoadRefreshClickListener() {
            @Override
            public void onBarLoadRefreshClick() {
                vh.vBarRemindTime.setBarLoading();
                vmDevSetting.requestCloudAndAlarmAsync(true, true, new ICallbackP1<PwModAlarmState>() {
                    @Override
                    public void onCallback(PwModAlarmState alarmState) {
                        liveDataAlarmState.postValue(alarmState);
                    }
                });
            }
        });
        vh.vBarRemindTime.setOnBarArrowJumpClickListener(new OptionBarView.OnBarArrowJumpClickListener() {
            @Override
            public void onBarArrowJumpClick() {
                // The setting type is stored in the shared schedule repository before the list
                // activity starts, so this call must stay ahead of the launch.
                DataRepoSchedule.getInstance().setSettingType(2);
                ActivityLauncher.startActivityByClass(mFragmentActivity, ActivityScheduleList.class);
            }
        });
    }

    // endregion

    // region Update ui with cloud and alarm state

    @SuppressLint({"ResourceAsColor"})
    public void updateUiWithCloudAndAlarmState(PwModAlarmState alarmState) {
        Logger3.debug(TAG + ":updatePageUiWithCloudAndAlarmState - isCloudValidity = " + vmDevSetting.isCloudValidity +
                ", alarmState = " + alarmState);
        // A null state marks every visible bar as failed and hides all four detection sub-rows, so
        // no stale checkbox stays on screen.
        if (alarmState == null) {
            vh.vBarMessagePush.setBarLoadFailed();
            if (vh.vBarDetectNoticeGroupLayout.isVisible()) {
                vh.vBarDetectNotice.setBarLoadFailed();
                vh.vBarDetectNoticeHuman.setBarVisible(false);
                vh.vBarDetectNoticeVehicle.setBarVisible(false);
                vh.vBarDetectNoticePet.setBarVisible(false);
                vh.vBarDetectNoticeOther.setBarVisible(false);
            }
            if (vh.vBarMessageType.isBarVisible()) {
                vh.vBarMessageType.setBarLoadFailed();
            }
            if (vh.vBarMessageInterval.isBarVisible()) {
                vh.vBarMessageInterval.setBarLoadFailed();
            }
            if (vh.vBarRemindTime.isBarVisible()) {
                vh.vBarRemindTime.setBarLoadFailed();
            }
        } else {
            boolean motionAlarmEnable = alarmState.isMotionAlarmEnable();
            vh.vBarMessagePush.setBarSwitchStyleChecked(motionAlarmEnable);
            // The detection group is drawn only when onInitView made it visible; the cloud flag
            // then chooses between live switches and a purchase prompt.
            if (vh.vBarDetectNoticeGroupLayout.isVisible()) {
                if (vmDevSetting.isCloudValidity) {
                    // Two different fields are read: the AI set decides which sub-rows exist, and
                    // the AI push set decides which of them are checked.
                    int aiSet = alarmState.getMotionAiSet();
                    int aiPushSet = alarmState.getMotionAiPushSet();
                    // For example, a push set with only index 0 set turns the main switch on and
                    // checks only the human row; with no index set the switch is off and every
                    // sub-row is hidden.
                    vh.vBarDetectNotice.setBarSwitchStyleChecked(AiSetBits.hasAnyBit(aiPushSet));
                    vh.vBarDetectNotice.setBarSubStateStyle(false);
                    // Reads back the switch state set just above, so the sub-rows follow the
                    // computed switch.
                    if (vh.vBarDetectNotice.getBarStateSwitchBoxIsOn()) {
                        vh.vBarDetectNoticeHuman.setBarCheckBoxStyleChecked(AiSetBits.isBitSet(
                                aiPushSet, 0));
                        vh.vBarDetectNoticeVehicle.setBarCheckBoxStyleChecked(AiSetBits.isBitSet(
                                aiPushSet, 1));
                        vh.vBarDetectNoticePet.setBarCheckBoxStyleChecked(AiSetBits.isBitSet(
                                aiPushSet, 2));
                        vh.vBarDetectNoticeOther.setBarCheckBoxStyleChecked(AiSetBits.isBitSet(
                                aiPushSet, 3));
                        // Visibility comes from the AI set: a row whose index is not set there
                        // stays hidden even if its push index is set, and an empty AI set hides
                        // all four rows.
                        if (AiSetBits.hasAnyBit(aiSet)) {
                            vh.vBarDetectNoticeHuman.setBarVisible(AiSetBits.isBitSet(
                                    aiSet, 0));
                            vh.vBarDetectNoticeVehicle.setBarVisible(AiSetBits.isBitSet(
                                    aiSet, 1));
                            vh.vBarDetectNoticePet.setBarVisible(AiSetBits.isBitSet(
                                    aiSet, 2));
                            vh.vBarDetectNoticeOther.setBarVisible(AiSetBits.isBitSet(
                                    aiSet, 3));
                        } else {
                            vh.vBarDetectNoticeHuman.setBarVisible(false);
                            vh.vBarDetectNoticeVehicle.setBarVisible(false);
                            vh.vBarDetectNoticePet.setBarVisible(false);
                            vh.vBarDetectNoticeOther.setBarVisible(false);
                        }
                    } else {
                        // With the main switch off, all sub-rows hide regardless of the AI set.
                        vh.vBarDetectNoticeHuman.setBarVisible(false);
                        vh.vBarDetectNoticeVehicle.setBarVisible(false);
                        vh.vBarDetectNoticePet.setBarVisible(false);
                        vh.vBarDetectNoticeOther.setBarVisible(false);
                    }
                } else {
                    // Without valid cloud service the main bar becomes an arrow with the purchase
                    // text, and tapping it reaches the validity-check handler in setBarsViewEvent.
                    vh.vBarDetectNotice.setBarArrowStyle();
                    vh.vBarDetectNotice.setBarSubStateTextRes(R.string.str_purchase_cloudplan);
                    vh.vBarDetectNotice.setBarSubStateTextColor(R.color.color_default_color);
                    vh.vBarDetectNoticeHuman.setBarVisible(false);
                    vh.vBarDetectNoticeVehicle.setBarVisible(false);
                    vh.vBarDetectNoticePet.setBarVisible(false);
                    vh.vBarDetectNoticeOther.setBarVisible(false);
                }
                // When motion push is off, the detection rows keep their visibility but are
                // disabled, so their checked state stays readable while it cannot be changed.
                if (motionAlarmEnable) {
                    vh.vBarDetectNotice.setBarEnabled();
                    vh.vBarDetectNoticeHuman.setBarEnabled();
                    vh.vBarDetectNoticeVehicle.setBarEnabled();
                    vh.vBarDetectNoticePet.setBarEnabled();
                    vh.vBarDetectNoticeOther.setBarEnabled();
                } else {
                    vh.vBarDetectNotice.setBarDisabled();
                    vh.vBarDetectNoticeHuman.setBarDisabled();
                    vh.vBarDetectNoticeVehicle.setBarDisabled();
                    vh.vBarDetectNoticePet.setBarDisabled();
                    vh.vBarDetectNoticeOther.setBarDisabled();
                }
            }
            // The message type bar is drawn only when onInitView made it visible, which requires
            // 4G cloud storage support.
            if (vh.vBarMessageType.isBarVisible()) {
                vh.vBarMessageType.setBarArrowStyle();
                // A push type of 1 shows the rich text; any other value, including an unknown one,
                // shows the note text.
                if (1 == alarmState.getMotionPushType()) {
                    vh.vBarMessageType.setBarSubStateTextRes(R.string.str_rich_list);
                } else {
                    vh.vBarMessageType.setBarSubStateTextRes(R.string.str_note_list);
                }
                if (motionAlarmEnable) {
                    vh.vBarMessageType.setBarEnabled();
                } else {
                    vh.vBarMessageType.setBarDisabled();
                }
            }
            if (vh.vBarMessageInterval.isBarVisible()) {
                vh.vBarMessageInterval.setBarArrowStyle();
                int interval = alarmState.getMotionPushInterval();
                // An interval of 300 shows the five-minute text and 600 the ten-minute text; every
                // other value, such as 60 or 0, falls back to the one-minute text.
                if (300 == interval) {
                    vh.vBarMessageInterval.setBarSubStateTextRes(R.string.str_five_min);
                } else if (600 == interval) {
                    vh.vBarMessageInterval.setBarSubStateTextRes(R.string.str_ten_min);
                } else {
                    vh.vBarMessageInterval.setBarSubStateTextRes(R.string.str_one_min);
                }
                if (motionAlarmEnable) {
                    vh.vBarMessageInterval.setBarEnabled();
                } else {
                    vh.vBarMessageInterval.setBarDisabled();
                }
            }
            // The reminder time bar shows no value from the alarm state, only the arrow style and
            // an enabled state tied to motion push.
            if (vh.vBarRemindTime.isBarVisible()) {
                vh.vBarRemindTime.setBarArrowStyle();
                if (motionAlarmEnable) {
                    vh.vBarRemindTime.setBarEnabled();
                } else {
                    vh.vBarRemindTime.setBarDisabled();
                }
            }
        }
    }

    // endregion
}
