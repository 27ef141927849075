package com.pw.app.ipcpro.presenter.device.play;

import app.log.LogUtil;

import app.log2.Logger3;

import app.play.CounterState;

import app.play.WorkFlowStream;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import com.ipc360home.R;
import com.calviza.lib_common_base.base.model.VideoFirstFrame;
import com.calviza.lib_common_base.base.model.device.ModDevAiColorize;
import com.calviza.lib_common_base.base.net.camera4g.Data4GTraffic;
import com.calviza.shared_ui.dialog.DialogProgressModal;
import com.pw.app.ipcpro.component.device.play.AdapterPlayFunction;
import com.pw.app.ipcpro.dialog.base.DialogTalk;
import com.pw.app.ipcpro.dialog.ptz.DialogPtz;
import com.pw.app.ipcpro.dialog.ptz.WrapperViewPtz;
import com.pw.app.ipcpro.model.base.biz.BizAlarmPicture;
import com.pw.app.ipcpro.model.base.item.ModelFunctionItem;
import com.pw.app.ipcpro.model.datarepo.RepoManager;
import com.pw.app.ipcpro.model.datarepo.alarm.DataRepoAlarm;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoPlay;
import com.pw.app.ipcpro.stream.PwPlayManager;
import com.pw.app.ipcpro.utils.ToastUtils;
import com.pw.app.ipcpro.viewholder.VhRealPlaySplit;
import com.pw.app.ipcpro.widget.play.ViewTalk;
import com.pw.app.ipcpro.widget.play.playarea.PlayArea;
import com.pw.app.ipcpro.widget.play.playarea.feature.ItfAbilityAiColorize;
import com.pw.app.ipcpro.widget.play.playarea.feature.PlayAreaDelegate;
import com.pw.app.ipcpro.widget.play.playarea.feature.PlayAreaGroupDelegate;
import com.pw.app.ipcpro.widget.play.playarea.feature.PlayZoomTimesChangedListener;
import com.pw.sdk.android.biz.BizFirmwareAbility;
import com.pw.sdk.android.player.PwSdkPlayerManager;
import com.pw.sdk.android.repo.DataRepoDevice;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;
import com.pw.sdk.pwsdkmodel.model.PwDeviceMotorSpeed;
import com.pw.sdk.pwsdkmodel.model.PwModAlarmZone;
import com.un.utilax.livedata.ObserverCheck;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import org.jetbrains.annotations.NotNull;

/**
 * Presenter for the live play screen in single or split view. It also receives play area, group
 * and zoom callbacks.
 */
public class PresenterRealPlaySplit extends PresenterRealPlayBase implements PlayAreaDelegate, PlayAreaGroupDelegate, PlayZoomTimesChangedListener {

    /**
     * Message that hides the calibration text once its delay ends.
     */
    private static final int MSG_CLEAN = 101;
    private PwDeviceBase device;
    /**
     * True while the split view is shown. It changes only when the split mode event differs from
     * it.
     */
    boolean isSplit = false;
    VhRealPlaySplit vh;
    DialogTalk dialogTalk;

    ViewTalk viewTalk;

    private boolean isFold;
    private AdapterPlayFunction mFunctionAdapter;
    private WrapperViewPtz mWrapperViewPtz;
    private DialogPtz mDialogPtz;
    int mPlayAreaMarginTop;
    private int ptzShowType;
    /**
     * This handler is bound to the main looper, so MSG_CLEAN hides the calibration text on the UI
     * thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case MSG_CLEAN:
                    vh.tvCalibration.setVisibility(View.GONE);
                    break;
            }
        }
    };

    /**
     * -1 means no function is selected. The value 2 opens the PTZ dialog and 4 opens the talk
     * dialog once the extra layout settles.
     */
    private int selectFunc = -1;

    /**
     * When set, the next live-play event (state 1) rebuilds the play area with the current split
     * mode.
     */
    private boolean shouldChangeBackToGroup = false;

    /**
     * While true, stream state changes are not applied to the play area.
     */
    boolean isReturning = false;

    // Wires up the live-data observers that drive play state, alarm zones, talk, PTZ, traffic and AI colorize.
    @Override
    public void initDataEvent(LifecycleOwner owner) {
        super.initDataEvent(owner);

        vm.liveDataFrameAiColorize.observe(owner, new ObserverCheck<Long>() {
            private ConcurrentHashMap<Integer, Integer> tempMap = new ConcurrentHashMap<>();
            private Long lastValue = null;
            @Override
            public void onChangeWithCheck(@NonNull Long o) {
                // lastValue drops repeated frame values, so unchanged notifications never reach
                // the play area.
                if (playArea instanceof ItfAbilityAiColorize && !Objects.equals(lastValue, o)) {
                    lastValue = o;
                    // Channels 0 to 5 are polled on every new frame value. A state of 1 enables
                    // colorize on that channel, and any other non-null state disables it.
                    for (int ch = 0; ch < 6; ++ch) {
                        Integer state = vm.getChannelFrameAiColorState(ch);
                        Integer tmpState = tempMap.get(ch);
                        // A null state, or one equal to the cached value, is skipped and its cache
                        // entry is dropped. If that same value arrives on the next change, it is
                        // applied again.
                        if (null == state || state.equals(tmpState)) {
                            tempMap.remove(ch);
                            continue;
                        }
                        tempMap.put(ch, state);
                        Logger3.debug("[[PresenterRealPlaySplit]]liveDataFrameAiColor update channel=[" + ch + "], state=[" + state + "].");
                        ((ItfAbilityAiColorize)playArea).setVideoFrameAiColorize(ch, state == 1);
                    }
                }
            }
        });

        vm.mLiveDataAlarmShow.observe(owner, new Observer<Boolean>() {

            @Override
            public void onChanged(Boolean isShow) {
                Logger3.debug("[PresenterRealPlaySplit] [AlarmZone]LiveDataAlarmShow.observe - isShow: " + isShow);
                // The two alarm-zone icons are always swapped so exactly one is visible.
                if (isShow) {
                    vh.vIconHasShowAlarmZone.setVisibility(View.VISIBLE);
                    vh.vIconShowAlarmZone.setVisibility(View.GONE);

                    // The zones shown are the repository's current value at the moment the flag
                    // turns on.
                    List<PwModAlarmZone> alarmZones = DataRepoAlarm.getInstance().liveDataAlarmZones.getValue();
                    if (null != playArea) {
                        playArea.showAlarmZone(alarmZones);
                    }
                } else {
                    vh.vIconHasShowAlarmZone.setVisibility(View.GONE);
                    vh.vIconShowAlarmZone.setVisibility(View.VISIBLE);
                    if (null != playArea) {
                        playArea.hideAlarmZone();
                    }
                }
            }
        });

        DataRepoPlay.getInstance().observeWorkFlowStream(owner,  new ObserverCheck<WorkFlowStream>() {
            @Override
            public void onChangeWithCheck(@NonNull WorkFlowStream streamWrapper) {
                // While returning, stream events are ignored so the covers and the player binding
                // stay as they are.
                if (isReturning){
                    return;
                }

                int workFlowStream = streamWrapper.getState();

                CounterState type = DataRepoPlay.getInstance().getWorkFlowPlay();

                Logger3.info("liveDataWorkFlowStream changed. workFlowStream = ["+workFlowStream+"], type = [" + type.getState() + "]");

                // When the play flow is in state 1, the stream event is replaced by this device's
                // own stream from the play manager. If that stream is missing, the state falls
                // back to 10, which the log calls INIT.
                if (1 == type.getState()) {
                    WorkFlowStream workFlowStream2 = PwPlayManager.getInstance().getWorkFlowStream(vm.getDeviceId());

                    if (workFlowStream2 != null) {
                        workFlowStream = workFlowStream2.getState();
                        streamWrapper = workFlowStream2;
                    } else {
                        workFlowStream = 10;
                        Logger3.verboseFormat("[Play]observeWorkFlowStream SPLIT.dev=%d, state to INIT. deviceId=%d", type.getCount(), vm.getDeviceId());
                    }
                }

                Logger3.verboseFormat("[Play]stream changed.dev=%d, state=%d vm.getDeviceId=%d", type.getCount(), workFlowStream, vm.getDeviceId());

                // The play state's count holds a device id here, so only events for the device
                // shown by this presenter change the covers.
                if (type.getCount() == vm.getDeviceId()) {
                    // Stream state 4 uncovers each channel that reports ready and then rebinds the
                    // player. Any other state covers channel 0 only.
                    if (workFlowStream == 4) {
                        for (int ch = 0; ch < 6; ch++) {
                            // In split view while the play state is 1, covers and player binding
                            // are left alone. Only the single-view path reacts to stream changes
                            // here.
                            if (streamWrapper.isReady(ch) && null != playArea && !(isSplit && 1 == type.getState())) {
                                playArea.hideVideoCoverByChannelId(ch);
                            }
                        }

                        if (null != playArea && !(isSplit && 1 == type.getState())) {
                            playArea.rebindPlayer();
                        }
                    } else {

                        if (null != playArea && !(isSplit && 1 == type.getState())) {
                            Logger3.debug("[[PresenterRealPlaySplit]][Play]observeWorkFlowStream showVideoCoverByChannelId");
                            playArea.showVideoCoverByChannelId(0);
                        }
                    }
                }
            }
        });

        DataRepoPlay.getInstance().observeWorkFlowPlay(owner,  new Observer<CounterState>() {
            @Override
            public void onChanged(CounterState type) {
                if (type == null){
                    return;
                }

                // A play event with no device ends the activity, because everything below needs
                // the device.
                if (device == null) {
                    mFragmentActivity.finish();
                    return;
                }

                int workFlowPlay = type.getState();

                // isSplit is captured once, so every call below sees the same split mode even if a
                // callback changes the field.
                boolean shouldInitSplit = isSplit;

                // Zoom is reset on every play state change before the state is handled.
                if (null != playArea) {
                    playArea.resetZoom();
                }
                if (workFlowPlay == 1) {

                    setSplitPlay(shouldInitSplit);
                    setLiveSettingView(device);

                    // This is a one-shot flag. It is cleared before the play area is rebuilt, so a
                    // later play event does not rebuild it again.
                    if (shouldChangeBackToGroup) {
                        shouldChangeBackToGroup = false;
                        setupPlayArea(shouldInitSplit);
                    }

                    // The split switch is hidden in local mode and for multi gun-ball devices.
                    if (vm.isLocalMode() || device.isSupportMulGunBall()){
                        vh.vSplitSwitch.setVisibility(View.GONE);
                    } else {
                        vh.vSplitSwitch.setVisibility(View.VISIBLE);
                    }

                    // Entering live play (state 1) resets the playback rate to normal speed.
                    PwSdkPlayerManager.getInstance().setPlayRate(vm.getDeviceId(), 1.0f);
                    vh.vInfoKb.setVisibility(View.VISIBLE);
                    showLowPowerBatteryPercentDialog();
                    setZoomAndScreenScaled(false);

                    setControlPanelElement();

                }

                updateExtraViewState(device, shouldInitSplit);
            }
        });

        vm.liveDataVideoFirstFrame.observe(owner, new ObserverCheck<VideoFirstFrame>() {
            @SuppressLint("NotifyDataSetChanged")
            @Override
            public void onChangeWithCheck(@NonNull VideoFirstFrame videoFirstFrame) {
                Logger3.debug("[[PresenterRealPlaySplit]]liveDataVideoFirstFrame observe=[" + videoFirstFrame + "].");
                int deviceId = vm.getDeviceId();
                // The function bar is refreshed only on the first frame seen while the stream is
                // in state 4. sendCleanMsg still runs on every frame.
                if (PwPlayManager.getInstance().getWorkFlowStream(deviceId).getState() == 4
                        && mFunctionAdapter != null && !mFunctionAdapter.isAlreadyGetFirstFrame()) {
                    mFunctionAdapter.setAlreadyGetFirstFrame(true);
                    mFunctionAdapter.notifyDataSetChanged();
                }
                sendCleanMsg();
            }
        });

        vm.extraState.observe(owner, new ObserverCheck<Integer>() {
            @Override
            public void onChangeWithCheck(@NonNull Integer state) {
                Logger3.debug("[PresenterRealPlaySplit] extraState changed called with: state = [" + state + "],this=" + this);
                // The layout listener is removed first so it can never be registered twice. If the
                // extra layout has no height yet, handling waits for the next layout pass.
                vh.vExtraLayout.getViewTreeObserver().removeOnGlobalLayoutListener(mExtraLayoutListener);
                if (vh.vExtraLayout.getHeight() == 0) {
                    LogUtil.info("[PresenterRealPlaySplit] [Split]extraState: state=" + state + ",extraHeight=" + 0 + ".");
                    vh.vExtraLayout.getViewTreeObserver().addOnGlobalLayoutListener(mExtraLayoutListener);
                    return;
                }

                vh.vExtraLayout.setVisibility(View.VISIBLE);
                vh.vFuncParentLayout.setVisibility(View.VISIBLE);
                // States 4 to 7 adjust translations and may open the PTZ or talk dialog according
                // to selectFunc. Other states only make the layouts visible.
                switch (state) {
                    case 7:
                        if (2 == selectFunc) {
                            showPtzDialog();
                        }
                        break;
                    case 6:
                        vh.vPlayAreaLayout.setTranslationY(0);
                        break;
                    case 4:
                        vh.vFuncParentLayout.setTranslationY(0);
                        vh.vExtraLayout.setTranslationY(0);
                        break;
                    case 5:
                        Logger3.debug("[PresenterRealPlaySplit] [playAreaMarginTop] extraState.observe - playAreaMarginTop: " + mPlayAreaMarginTop);
                        vh.vPlayAreaLayout.setTranslationY(mPlayAreaMarginTop);
                        if (4 == selectFunc) {
                            showTalkDialog();
                        } else if (2 == selectFunc) {
                            showPtzDialog();
                        }
                        break;
                }
            }
        });
        vm.splitModeSetEvent().observe(owner, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isSplitMode) {
                // A null or unchanged mode is ignored. Otherwise the play area is rebuilt before
                // split play and the extra views are updated.
                if (isSplitMode == null || isSplitMode == isSplit) {
                    return;
                }
                isSplit = isSplitMode;
                setupPlayArea(isSplit);
                setSplitPlay(isSplit);
                updateExtraViewState(device, isSplit);
            }
        });

        DataRepoDevice.getInstance().liveDataDeviceRename.observe(owner, new ObserverCheck<PwDeviceBase>() {
            @Override
            public void onChangeWithCheck(@NonNull PwDeviceBase dev) {
                // Renames of other devices are ignored.
                if (dev.getDeviceId() == vm.getDeviceId()) {
                    setTitleText(dev.getDeviceName());
                }
            }
        });

        vm.liveDataSensorGet.observe(owner, new ObserverCheck<Integer>() {
            @Override
            public void onChangeWithCheck(@NonNull Integer isOpenSensor) {
                // Sensor results reach extraState 1 only in single view with play type 1.
                // postValue queues the change for the main thread.
                if (!isSplit && vm.getPlayType() == 1) {
                    vm.extraState.postValue(1);
                }
            }
        });

        vm.mLiveDataRecordState.observe(owner, new ObserverCheck<Integer>() {
            @Override
            public void onChangeWithCheck(@NonNull @NotNull Integer opState) {
                updateRecordState(opState);
            }
        });

        vm.liveDataTalkData.observe(owner, new ObserverCheck<Integer>() {
            @Override
            public void onChangeWithCheck(@NonNull Integer talkData) {
                // Volume levels go to the inline volume view when isVer is true. For a unit
                // gun-ball device with the unit disabled, they go to the talk dialog, and
                // otherwise to the talk view. A view that is not shown yet drops the value.
                if(device.isVer()) {
                    Logger3.verboseFormat("talk data=%d", talkData);
                    vh.vVolume.setVolumeImg(talkData);
                } else {
                    if(device.isSupportUnitGunBall()
                            && !device.isUnitEnabled()) {
                        if (null != dialogTalk) {
                            Logger3.verboseFormat("talk data=%d", talkData);
                            dialogTalk.setVolumeImg(talkData);
                        }
                    } else {
                        if (null != viewTalk) {
                            Logger3.verboseFormat("talk data=%d", talkData);
                            viewTalk.setVolumeImg(talkData);
                        }
                    }
                }
            }
        });

        vm.liveDataTrackingEnabled.observe(owner, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean state) {
                if (state != null) {
                    Logger3.debug("[[PresenterRealPlaySplit]] isMoveTraceEnable state " + state);
                    AdapterPlayFunction adapter = (AdapterPlayFunction)vh.vFunBarRecyclerView.getAdapter();
                    if (adapter != null) {
                        // Function item 7 shows status 3 while tracking is on and status 1 while
                        // it is off. If the item is absent, nothing changes.
                        int traceFunPos = adapter.getItemPositionById(7);
                        if (traceFunPos < 0) {
                            Logger3.debug("[[PresenterRealPlaySplit]] can not find target item ");
                            return;
                        }
                        ModelFunctionItem modelFunctionItem = adapter.getItem(traceFunPos);
                        if (modelFunctionItem != null) {
                            if (state) {
                                modelFunctionItem.setStatus(3);
                            } else {
                                modelFunctionItem.setStatus(1);
                            }
                            adapter.notifyItemChanged(traceFunPos);
                        }
                    }
                }
            }
        });

        vm.liveDataLinkageState.observe(owner, new ObserverCheck<Integer>() {
            @Override
            public void onChangeWithCheck(@NonNull Integer state) {
                Logger3.debug("[[PresenterRealPlaySplit]] liveDataLinkageState state " + state);
                AdapterPlayFunction adapter = (AdapterPlayFunction)vh.vFunBarRecyclerView.getAdapter();
                if (adapter != null) {
                    int traceFunPos = adapter.getItemPositionById(7);
                    if (traceFunPos < 0) {
                        Logger3.debug("[[PresenterRealPlaySplit]] can not find target item ");
                        return;
                    }
                    ModelFunctionItem modelFunctionItem = adapter.getItem(traceFunPos);
                    if (modelFunctionItem != null) {
                        // Without firmware trace support the item is forced to status 2, whatever
                        // the linkage state.
                        if (!BizFirmwareAbility.isSupportTrace(vm.getDevice())) {
                            modelFunctionItem.setStatus(2);
                        } else {
                            if (state != 0) {
                                modelFunctionItem.setStatus(3);
                            } else {
                                modelFunctionItem.setStatus(1);
                            }
                        }
                        adapter.notifyItemChanged(traceFunPos);
                    }
                }
            }
        });

        vm.callTimeLimit.observe(owner, new Observer<Integer>() {
            @Override
            public void onChanged(Integer state) {
                if (state != null) {
                    AdapterPlayFunction adapter = (AdapterPlayFunction)vh.vFunBarRecyclerView.getAdapter();
                    if (adapter != null) {
                        int traceFunPos = adapter.getItemPositionById(8);
                        if (traceFunPos < 0) {
                            Logger3.debug("[[PresenterRealPlaySplit]] can not find target item ");
                            return;
                        }
                        ModelFunctionItem modelFunctionItem = adapter.getItem(traceFunPos);
                        if (modelFunctionItem != null) {
                            // Item 8 shows the remaining call time as text. Zero or negative
                            // values clear the text.
                            if (state <= 0) {
                                modelFunctionItem.setContent("");
                            } else {
                                modelFunctionItem.setContent(state + "");
                            }
                            adapter.notifyItemChanged(traceFunPos);
                        }
                    }
                }
            }
        });

        RepoManager.getAlarmPictureRepo(mFragmentActivity.getApplication()).liveDataAlarmPicture.observe(owner, new ObserverCheck<BizAlarmPicture>() {
            @Override
            public void onChangeWithCheck(@NonNull BizAlarmPicture bizAlarmPicture) {
                updateAlarmPicture(bizAlarmPicture);
            }
        });

        DataRepoDevice.getInstance().liveDataTrafficInfo.observe(owner, new ObserverCheck<Map<String, Data4GTraffic>>() {
            @Override
            public void onChangeWithCheck(@NonNull Map<String, Data4GTraffic> map) {
                if (device != null) {
                    // Traffic data is keyed by MAC address, so only the entry for this device is
                    // applied.
                    Data4GTraffic data4GTraffic = map.get(device.getMac());
                    if (data4GTraffic != null) {
                        Logger3.debug("[[PresenterRealPlaySplit]]liveListData4GTraffic deviceId : " + device.getDeviceId() + ", " +
                                "remain traffic : " + data4GTraffic.getBalance() +
                                ", traffic expiration time : " + data4GTraffic.getExpirationTime() +
                                ", traffic follow up : " + data4GTraffic.getFollowUp());
                        update4gTrafficState(data4GTraffic);
                        update4GTrafficBalance(data4GTraffic);
                    }
                }
            }
        });
        vm.liveDataSeiCalibration.observe(owner, new ObserverCheck<Integer>() {
            @Override
            public void onChangeWithCheck(@NonNull Integer state) {
                // In split view, calibration notices are never shown.
                if (true == isSplit) {
                    return;
                }
                if (state > 0) {
                    vh.tvCalibration.setVisibility(View.VISIBLE);
                    // Removing any pending message first means each new notice restarts the 1
                    // second timer before the text is hidden.
                    mHandler.removeMessages(MSG_CLEAN);
                    mHandler.sendEmptyMessageDelayed(MSG_CLEAN, 1000);
                    // States other than 1 to 3 show the text view with whatever text it already
                    // held.
                    switch (state) {
                        case 1:
                            vh.tvCalibration.setText(R.string.str_lens_auto_calibrating);
                            break;
                        case 2:
                            vh.tvCalibration.setText(R.string.str_camera_turning_to_collected_point);
                            break;
                        case 3:
                            vh.tvCalibration.setText(R.string.str_camera_turning_towards_last_stopped);
                            break;
                    }
                }
            }
        });

        getPtzDirection(owner);

        // Both speed observers are registered only for devices that support PTZ speed.
        if(vm.isSupportPtzSpeed()) {
            vm.liveDataPtzSpeed.observe(owner, new Observer<PwDeviceMotorSpeed>() {
                @Override
                public void onChanged(@Nullable PwDeviceMotorSpeed deviceMotorSpeed) {
                    Logger3.debug("[[PresenterRealPlaySplit]]liveDataPtzSpeed observe=[" + deviceMotorSpeed + "], ptzShowType=[" + ptzShowType + "].");
                    // PTZ show type 1 uses the inline PTZ view and type 2 uses the PTZ dialog. A
                    // null speed falls back to icon 1 in both cases.
                    if(ptzShowType == 1) {
                        if (mWrapperViewPtz == null){
                            Logger3.debug("[PresenterRealPlaySplit] liveDataGetPtz1Speed.observe viewPtz is null");
                            return;
                        }
                        if(deviceMotorSpeed == null) {
                            int speedIcon = 1;
                            mWrapperViewPtz.updateSpeedIcon(speedIcon);
                        }else {
                            int currSpeedLevel = mWrapperViewPtz.getSpeedLevel();
                            int speedIcon = deviceMotorSpeed.getUiSpeedByType(currSpeedLevel);
                            mWrapperViewPtz.updateSpeedIcon(speedIcon);
                        }
                    }else if(ptzShowType == 2) {
                        // A dialog that is being removed or is detached is not updated.
                        if(mDialogPtz == null || mDialogPtz.isRemoving() || mDialogPtz.isDetached()){
                            Logger3.debug("[PresenterRealPlaySplit] liveDataGetPtz1Speed.observe DialogPtz is null or Detached");
                            return;
                        }
                        if(deviceMotorSpeed == null) {
                            int speedIcon = 1;
                            mDialogPtz.updatePtzSpeed(speedIcon);
                        }else {
                            int currSpeedLevel = mDialogPtz.getPtzSpeed();
                            int speedIcon = deviceMotorSpeed.getUiSpeedByType(currSpeedLevel);
                            mDialogPtz.updatePtzSpeed(speedIcon);
                        }
                    }
                }
            });

            vm.liveDataSetPtzSpeed.observe(owner, new Observer<PwDeviceMotorSpeed>() {
                @Override
                public void onChanged(PwDeviceMotorSpeed deviceMotorSpeed) {
                    // The progress modal closes on every result. A null speed counts as a failed
                    // set.
                    DialogProgressModal.getInstance().postClose();
                    Logger3.debug("[PresenterRealPlaySplit] liveDataSetPtzSpeed.observe ptzShowType: "+ptzShowType
                    +" deviceMotorSpeed: "+deviceMotorSpeed);
                    if(deviceMotorSpeed != null) {
                        ToastUtils.showShortToastRes(mFragmentActivity, R.string.str_set_success);
                    }else {
                        ToastUtils.showShortToastRes(mFragmentActivity, R.string.str_set_fail);
                    }
                }
            });
        }

        vm.previewHelper.liveDataPreviewMode.observe(owner, new ObserverCheck<Integer>() {
            @Override
            public void onChangeWithCheck(@NonNull Integer value) {
                Logger3.debug("[PresenterRealPlaySplit] [previewMode]livedataVerPreviewMode.observe - value: " + value);
                // The play area switches mode first, then the function bar and the play layout
                // follow the new preview mode.
                if (null != playArea) {
                    playArea.switchPreviewMode(value);
                }

                updateFuncPreviewUi();

                updatePlayLayoutAfterSwitchPreview();
            }
        });

        PwPlayManager.getInstance().liveDataDevAiColorize.observe(owner, new ObserverCheck<ModDevAiColorize>() {
            @Override
            public void onChangeWithCheck(@NonNull ModDevAiColorize aiColorize) {
                int currDeviceId = vm.mDeviceId;
                Logger3.debug("[[PresenterRealPlaySplit]][AiColorize]liveDataDevAiColorize observe=[" + aiColorize + "], currDeviceId=[" + currDeviceId + "].");
                if (currDeviceId != aiColorize.getDeviceId()) {
                    // 过滤不是当前设备的结果
                    return;
                }
                if (!(playArea instanceof ItfAbilityAiColorize)) {
                    Logger3.debug("[[PresenterRealPlaySplit]][AiColorize]liveDataDevAiColorize playArea is not ItfAbilityAiColorize, playArea=[" + playArea + "].");
                    return;
                }
                ItfAbilityAiColorize itfPlayAreaAiColorize = (ItfAbilityAiColorize)playArea;
                final boolean enable = aiColorize.isEnable();
                final boolean result = aiColorize.isResult();
                // Only an enabled and successful result updates the fold state. Every other
                // combination turns colorize off.
                if (enable && result) {
                    itfPlayAreaAiColorize.setAiRemindViewFoldState(aiColorize.isFold());
                } else if (!enable && result) {
                    itfPlayAreaAiColorize.setAiColorizeEnabled(false);
                } else {
                    itfPlayAreaAiColorize.setAiColorizeEnabled(false);
                }
            }
        });
    }

}
