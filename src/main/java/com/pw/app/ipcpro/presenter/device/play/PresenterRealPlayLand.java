/*
 * Runs the landscape live-play screen for one camera, or for a split grid of a device group, and
 * keeps its controls in step with the shared `vm` state. `setPage` decides between the two
 * layouts. The single layout builds one play-area widget, and `setupPlayArea` picks its class from
 * the device's lens-capability flags. The split layout hosts a `FragmentGroupPlay` that reports
 * taps back through the group delegate methods. LiveData observers react to stream state, device
 * switches, alarm zones, talk volume, PTZ direction and calibration events, while click listeners
 * drive capture, talk, PTZ, picture-in-picture, screen ratio and the focus-zoom ruler.
 * `HandlerCleanScreen` toggles the top state bar and PTZ overlay by message code, and the bottom
 * buttons are then enabled or disabled to match.
 */
package com.pw.app.ipcpro.presenter.device.play;

import app.check.ObjectUtil;
import app.display.DensityUtil;
import app.log.LogUtil;
import app.log2.Logger3;
import app.storage.MmkvUtil;
import sysprops.SystemProps;
import threading.ThreadExecUtil;
import app.play.WorkFlowStream;
import zoom.FullTimeZoomDelegate;

import android.annotation.SuppressLint;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.core.widget.ImageViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.blankj.utilcode.util.PermissionUtils;
import com.ipc360home.R;
import com.calviza.lib_common_base.base.compose.LifecycleEventObserverBase;
import com.calviza.lib_common_base.base.model.device.ModDevAiColorize;
import com.calviza.shared_ui.dialog.DialogProgressModal;
import com.pw.app.ipcpro.component.device.play.FragmentGroupPlay;
import com.pw.app.ipcpro.dialog.base.DialogScreenTypeSelect;
import com.pw.app.ipcpro.helper.PermissionPopupHelper;
import com.pw.app.ipcpro.helper.PlayPreviewHelper;
import com.pw.app.ipcpro.model.datarepo.alarm.DataRepoAlarm;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoGroup;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoPlay;
import com.pw.app.ipcpro.stream.PwPlayManager;
import com.pw.app.ipcpro.utils.ShareExpireUtils;
import com.pw.app.ipcpro.utils.ToastUtils;
import com.pw.app.ipcpro.viewholder.VhRealPlayLand;
import com.pw.app.ipcpro.viewmodel.device.play.VmPlay;
import com.pw.app.ipcpro.widget.FocusZoomView;
import com.pw.app.ipcpro.widget.PtzControllerView;
import com.pw.app.ipcpro.widget.play.playarea.PlayArea;
import com.pw.app.ipcpro.widget.play.playarea.PlayAreaUnitGun;
import com.pw.app.ipcpro.widget.play.playarea.feature.OnChangeSensorListener;
import com.pw.app.ipcpro.widget.play.playarea.feature.PlayAreaDelegate;
import com.pw.app.ipcpro.widget.play.playarea.feature.PlayAreaGroupDelegate;
import com.pw.app.ipcpro.widget.play.playarea.feature.PlayZoomTimesChangedListener;
import com.pw.app.ipcpro.widget.play.playarea.land.PlayArea3BallLand;
import com.pw.app.ipcpro.widget.play.playarea.land.PlayAreaLandCommon;
import com.pw.app.ipcpro.widget.play.playarea.land.PlayAreaLandMonoGunBall;
import com.pw.app.ipcpro.widget.play.playarea.land.PlayAreaLandUnUnitGun;
import com.pw.app.ipcpro.widget.play.playarea.land.PlayAreaLandUnUnitGunBall;
import com.pw.app.ipcpro.widget.play.playarea.land.PlayAreaLandUnitGun;
import com.pw.app.ipcpro.widget.play.playarea.land.PlayAreaLandUnitGunBall;
import com.pw.app.ipcpro.widget.play.playarea.land.PlayAreaMulGunBallLand;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.biz.BizDevice;
import com.pw.sdk.android.device.DeviceTalkManager;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.player.PwSdkPlayer;
import com.pw.sdk.android.repo.DataRepoDevice;
import com.pw.sdk.android.ui.ScreenOrientationHelper;
import com.pw.sdk.android.util.commonutil.GroupType;
import com.pw.sdk.pwsdkmodel.jni.PtzPositionTarget;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;
import com.pw.sdk.pwsdkmodel.model.PwDeviceGroup;
import com.pw.sdk.pwsdkmodel.model.PwModAlarmZone;
import com.pw.sdk.pwsdkmodel.model.PwModShareParamInfo;
import com.pw.sdk.pwsdkmodel.model.PwModViewPort;
import com.pw.sdk.pwsdkmodel.model.PwMultiLensZoom;
import com.un.utila.event.ThrottleClickEventAbstract;
import com.un.utilax.livedata.ObserverCheck;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Acts as the group delegate for the split fragment, which receives `this` in `initSplitView`. It
 * is also the play-area delegate through `setDelegate(this)` and the zoom-times listener for play
 * areas that register it in `setupPlayArea`.
 */
public class PresenterRealPlayLand extends PresenterRealPlayBase implements PlayAreaGroupDelegate, PlayAreaDelegate, PlayZoomTimesChangedListener {
    private static final String TAG = "[PresenterRealPlayLand]";

    VhRealPlayLand vh;

    DialogScreenTypeSelect dialogScreenTypeSelect;
    /**
     * Screen-ratio mode shared by `setVideoViewRegion`, the player and the play area. A value of 0
     * stretches the video area to fill its parent, and 1 sizes it to screen height at 16:9.
     * `initData` switches it to 0 for gun-ball devices whose unit mode is off, and the ratio
     * dialog can change it later.
     */
    private int scaleType = 1; //初始值为原始比例
    /**
     * Filled in `onInitView` from `DensityUtil.getScreenHeight`. In original mode it becomes the
     * video area height, so a height of 1080 gives a 1920-pixel wide area.
     */
    private int mScreenHeight = 0; // 横屏的高度等于竖屏的宽度
    /**
     * Set in `onInitView` when width divided by height is above 1.8. For example, 2400x1080 gives
     * 2.22 (true) and 1920x1080 gives 1.78 (false). When true, the ratio button is shown and
     * `setupPlayArea` applies `setVideoViewRegion`.
     */
    private boolean mExtraWideScreen = false; // 是否是超宽屏（宽高比大于1.8）
    /**
     * Becomes true once the picture-in-picture button is clicked. From then on the unit-gun play
     * area stops opening or closing picture-in-picture on its own when the view zooms.
     */
    private boolean mUserSetPip = false; // 是否用户操作过画中画显示
    /**
     * Raised by the device-switch observer and cleared at the end of clean-screen message 4. While
     * it is raised, message 4 keeps the state bar visible and re-sends the clean message instead
     * of hiding the bar.
     */
    private boolean isSwitchDevice; // 是否切换设备
    /**
     * Main-looper handler whose only job is to hide the calibration text after the one-second
     * delay posted by the calibration observer. `onDestroy` removes its pending messages and sets
     * it to null.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_HIDE_CALIBRATION) {
                vh.tvCalibration.setVisibility(View.GONE);
            }
        }
    };

    @Override
    public void groupCreated(PwDeviceGroup group) {
    }

    @Override
    public void groupSelected(@NonNull PwDeviceGroup group) {

    }

    /**
     * Writes back the stored audio flag so that a device that just started playing in the group
     * grid takes the page's current mute setting.
     */
    public void groupSelectedDeviceStartedPlay(int deviceId) {
        vm.setAudioEnabled(vm.isAudioEnabled());//设置播放页静音
    }

    @Override
    public void groupDeviceClicked(int deviceId) {
        // Posts the tapped device id. The `liveDataDeviceId` observer in `initDataEvent` only acts
        // on it in split mode.
        vm.liveDataDeviceId.setValue(deviceId);//通知改变设备id了,更新监控视频等
    }

    @Override
    public void groupDeviceDoubleClicked(int deviceId) {
        Logger3.debug("[PresenterRealPlayLand] groupDeviceDoubleClicked - deviceId: " + deviceId);
        // A double tap on a grid cell toggles between split and single view, exactly as the split
        // button does.
        onSplitClick();
    }

    @Override
    public void dragSetPosition(int lensNum, PtzPositionTarget positionTarget) {
        vm.requestLensLinkagePtzMove(lensNum, positionTarget);
    }

    @Override
    public boolean isSplitMode() {
        // Returns false while `vm` is not yet set, so play areas can query the mode early without
        // failing.
        if (vm == null) return false;
        return vm.isSplitMode();
    }

    @Override
    public void onZoomTimesChanged(int cmd, float zoomTimes) {
        Logger3.debug("land onZoomTimesChanged: zoomTimes " + zoomTimes);
        vm.setZoomTimes(zoomTimes);
        PwDeviceBase devBase = DataRepoDevice.getInstance().getDevice(vm.getDeviceId());
        if (devBase != null && devBase.isAppFullTimeZoomGunBall() && cmd != 1) {
            vh.clZoomTimes.setVisibility(View.GONE);
            return;
        }
        if (zoomTimes < 1.1f) {
            // The visibility checks avoid redundant `setVisibility` calls while zoom events stream
            // in.
            if (vh.clZoomTimes.getVisibility() == View.VISIBLE) {
                vh.clZoomTimes.setVisibility(View.GONE);
            }
        } else {
            if (vh.clZoomTimes.getVisibility() != View.VISIBLE) {
                vh.clZoomTimes.setVisibility(View.VISIBLE);
            }
            vh.vZoomTimes.setText(BizDevice.toSurfaceZoomText(zoomTimes));
        }
    }

    /**
     * Tags for which play-area class `setupPlayArea` built, held only in its local `newType`.
     * `PLAY_AREA_UNIT_GUN_BALL` and `PLAY_AREA_COMMON` trigger `updateMultiLensZoomUi`, and
     * `PLAY_AREA_UNIT_GUN` is the one type that starts with picture-in-picture off.
     */
    public static final int PLAY_AREA_UNDEFINE = 0;//默认值，无任何业务含义。
    public static final int PLAY_AREA_UNIT_GUN = 1;//单枪
    public static final int PLAY_AREA_MONO_GUN_BALL = 2;//枪球异体
    public static final int PLAY_AREA_UNIT_GUN_BALL = 3;//枪球一体
    public static final int PLAY_AREA_COMMON = 4;//枪
    public static final int PLAY_AREA_UN_UNIT_GUN = 5;//分体式多镜头枪机
    public static final int PLAY_AREA_MUL_GUN_BALL = 6;//多镜头枪机球机联动
    /**
     * Message code for `mHandler`. It is kept apart from the clean-screen codes 1 to 5, which go
     * to `HandlerCleanScreen`.
     */
    public static final int MSG_HIDE_CALIBRATION = 101;

    /**
     * Handles clean-screen message codes against `llDisplayState` and the play area's PTZ overlay.
     * Code 1 hides both, 2 shows both, 3 shows only PTZ, 4 toggles the bar, and 5 toggles only
     * PTZ. Any other code changes nothing but still runs the shared tail. The no-argument
     * `Handler` constructor binds to the looper of the thread that calls `onBeforeInit`.
     */
    public class HandlerCleanScreen extends Handler {
        private HandlerCleanScreen() {
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            int what = msg.what;
            Logger3.debug("handleMessage() called with: what = [" + what + "]");
            if (what == 1) {
                vh.llDisplayState.setVisibility(View.INVISIBLE);
                if (playArea != null) playArea.setPtzVisibility(View.GONE);
            } else if (what == 2) {
                vh.llDisplayState.setVisibility(View.VISIBLE);
                if (playArea != null) playArea.setPtzVisibility(View.VISIBLE);
            } else if (what == 3) {
                if (playArea != null) {
                    playArea.setPtzVisibility(View.VISIBLE);
                }
            } else if (what == 4) {
                // Code 4 toggles the bar. Hiding is skipped while a device switch is in progress,
                // so a freshly switched device keeps its controls visible. When the bar is shown
                // again, `resendCleanMsg` re-arms the base presenter's clean-screen message.
                if (vh.llDisplayState.getVisibility() == View.VISIBLE) {
                    if (isSwitchDevice) {
                        resendCleanMsg();
                    } else {
                        vh.llDisplayState.setVisibility(View.INVISIBLE);
                        if (playArea != null) playArea.setPtzVisibility(View.GONE);
                    }
                } else {
                    // 重新请求隐藏和功能的显示
                    resendCleanMsg();
                    vh.llDisplayState.setVisibility(View.VISIBLE);
                    if (playArea != null) playArea.setPtzVisibility(View.VISIBLE);
                }
                LogUtil.infoFormat("paramPlayer.getBindInfo in PresenterRealPlayLand, paramPlayer:%s", paramPlayer);
                // The switch flag is consumed by the first code-4 message after a switch, so only
                // that one toggle is suppressed.
                isSwitchDevice = false;
            } else if (what == 5) {
                if (playArea != null) {
                    if (playArea.getPtzVisibility() == View.VISIBLE) {
                        playArea.setPtzVisibility(View.GONE);
                    } else {
                        playArea.setPtzVisibility(View.VISIBLE);
                        LogUtil.info("paramPlayer.getBindInfo in PresenterRealPlayLand 2 , end");
                    }
                }
            }
            // After every message the bottom buttons follow the bar's visibility. In split mode
            // the single-view PTZ overlay and zoom badge are then hidden again, whatever the
            // message showed.
            if (vh.llDisplayState.getVisibility() == View.VISIBLE) {
                showBottomFunctionView();
            } else {
                hideBottomFunctionView();
            }
            if (vm.isSplitMode()) {
                goneSingleView();
            }
        }

    }

    @Override
    public void initData(Fragment fragment) {
        super.initData(fragment);
        isDark = true;
        int deviceId = vm.getDeviceId();
        boolean isSplit = vm.isSplitMode();
        vm.initData(deviceId, isSplit);
        if (vm.getDevice() == null) {
            Logger3.debug("[PresenterRealPlayLand] initData vm.getDevice is null");
            mFragmentActivity.finish();
            return;
        }
        // Gun-ball devices with unit mode off start in fill mode (0) rather than the default
        // original ratio (1).
        if (vm.getDevice().isSupportUnitGunBall() && !vm.getDevice().isUnitEnabled()) {
            scaleType = 0;
            Logger3.debug("[PresenterRealPlayLand] initData - set unUnitGunBall scaleType = 0, default full screen coverage");
        }
    }

    @Override
    public void initDataEvent(LifecycleOwner owner) {
        super.initDataEvent(owner);
        //监听当前设备 is playing 状态
        DataRepoPlay.getInstance().observeWorkFlowStream(owner, new ObserverCheck<WorkFlowStream>() {
            @Override
            public void onChangeWithCheck(@NonNull @NotNull WorkFlowStream stream) {
                Logger3.debug("[PresenterRealPlayLand]::onChangeWithCheck: " + stream.getState());
                //分屏时，一定要结束这个界面的状态
                if (vm.isSplitMode()) {
                    removeSurfaceViewCover(-1);
                    return;
                }
                int state;
                {
                    state = stream.getState();
                    WorkFlowStream playStream = PwPlayManager.getInstance().getStreamState(vm.getDeviceId());
                    // When the play workflow's own state is 1, the per-device stream from
                    // `PwPlayManager` replaces the observed stream. If that device has no stream,
                    // state 10 is used instead, which falls into the cover branch below.
                    if (DataRepoPlay.getInstance().getWorkFlowPlay().getState() == 1) {
                        if (playStream != null) {
                            state = playStream.getState();
                            stream = playStream;
                        } else {
                            Logger3.debugFormat("[Play]observeWorkFlowStream LAND.state to INIT. deviceId=%d", vm.getDeviceId());
                            state = 10;
                        }
                    }
                }
                // State 4 removes the cover on each of channels 0 to 5 that reports ready and then
                // rebinds the player. Any other state puts the cover back on channel 0.
                if (state == 4) {
                    for (int i = 0; i < 6; i++) {
                        if (stream.isReady(i)) {
                            removeSurfaceViewCover(i);
                        }
                    }
                    rebindPlayer();
                } else {
                    if (playArea != null) {
                        playArea.showVideoCoverByChannelId(0);
                    }
                }
            }
        });

        //是否显示报警区域等任务入口
        vm.mLiveDataAlarmShow.observe(owner, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isShow) {
                Logger3.debug("[PresenterRealPlayLand] [AlarmZone]LiveDataAlarmShow.observe - isShow: " + isShow);
                if (isShow) {
                    vh.vIconHasShowAlarmZone.setVisibility(View.VISIBLE);
                    vh.vIconShowAlarmZone.setVisibility(View.GONE);
                    List<PwModAlarmZone> zonesList = DataRepoAlarm.getInstance().liveDataAlarmZones.getValue();
                    if (playArea != null) playArea.showAlarmZone(zonesList);
                } else {
                    vh.vIconHasShowAlarmZone.setVisibility(View.GONE);
                    vh.vIconShowAlarmZone.setVisibility(View.VISIBLE);
                    if (playArea != null) playArea.hideAlarmZone();
                }
            }
        });
        //设备切换
        vm.liveDataDeviceId.observe(mFragment, new ObserverCheck<Integer>() {
            @Override
            public void onChangeWithCheck(@NonNull @NotNull Integer deviceId) {
                if (!vm.isSplitMode()) {
                    Logger3.debug("liveDataDeviceId onChanged() integer = [" + deviceId + "] not split mode.");
                    return;
                }

                Logger3.debugFormat("liveDataDeviceId onChanged() lastDeviceId = %d,deviceId = %d", vm.getDeviceId(), deviceId);
                if (vm.getDeviceId() == deviceId) {//消息已处理过，不再处理
                    sendSwitchMsg();
                    return;
                }
                isSwitchDevice = true;
                DataRepoPlay.getInstance().setSelectDeviceId(deviceId);//设置当前的deviceID
                WorkFlowStream stream = PwPlayManager.getInstance().getStreamState(deviceId);
                DataRepoPlay.getInstance().updateStreamState(1, stream);
                vm.setAudioEnabled(false);
                Log.i("PwLog", "onChangeWithCheck: enter");
                vm.initData(deviceId, true);
                setDeviceView(deviceId);
            }
        });
        // Forwards talk-level values to `vVolume`. The microphone release handler posts -1 here
        // when talking stops.
        vm.liveDataTalkData.observe(owner, new ObserverCheck<Integer>() {
            @Override
            public void onChangeWithCheck(@NonNull Integer integer) {
                if (vh.vVolume == null) return;
                Logger3.debugFormat("talk data=%d", integer);
                vh.vVolume.setVolumeImg(integer);
            }
        });
        //画中画按钮切换
        vm.mLiveDataPipDisplay.observe(owner, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (aBoolean == null) return;
                if (vm.isSplitMode()) return;
                vh.vPipIcon.setImageResource(aBoolean ? R.drawable.vector_pip_on : R.drawable.vector_pip_off);
                if (playArea != null) {
                    playArea.setPipDisplay(aBoolean);
                }
            }
        });
        // The type check runs once, so the camera-display icon only follows the play area that
        // exists when this method runs.
        if (playArea instanceof PlayAreaLandUnUnitGunBall) {
            ((PlayAreaLandUnUnitGunBall) playArea).liveDataCamDisplayTypeChange.observe(owner, new Observer<Boolean>() {
                @Override
                public void onChanged(Boolean isSplit) {
                    if (isSplit != null) {
                        vh.vCamChangeIcon.setImageResource(isSplit ?
                                R.drawable.vector_preview_split_white :
                                R.drawable.vector_preview_unit_white
                        );
                    }
                }
            });
        }
        // Registers the PTZ direction tip observer on the same owner.
        getPtzDirection(owner);
        // For any positive calibration state, the text is shown and the one-second hide timer is
        // restarted, so repeated reports keep it visible. States 1, 2 and 3 choose the message.
        // Other positive values show the view with whatever text it already had, and 0 or negative
        // values change nothing.
        vm.liveDataSeiCalibration.observe(owner, new ObserverCheck<Integer>() {
            @Override
            public void onChangeWithCheck(@NonNull Integer calibrationState) {
                if (vm.isSplitMode()) return;
                if (calibrationState > 0) {
                    vh.tvCalibration.setVisibility(View.VISIBLE);
                    mHandler.removeMessages(MSG_HIDE_CALIBRATION);
                    mHandler.sendEmptyMessageDelayed(MSG_HIDE_CALIBRATION, 1000L);
                    switch (calibrationState) {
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
    }

    @Override
    public void onAfterInit() {
        super.onAfterInit();
        mFragment.getLifecycle().addObserver(new LifecycleEventObserverBase() {
            @Override
            public void onDestroy() {
                super.onDestroy();
                // Clears the calibration LiveData, drops pending handler work, and cancels the
                // auto-hide timers of the gun-ball play areas. Those timers would otherwise fire
                // after the views are gone.
                vm.liveDataSeiCalibration.clear();
                if (mHandler != null) {
                    mHandler.removeCallbacksAndMessages(null);
                    mHandler = null;
                }
                if (playArea != null) {
                    if (playArea instanceof PlayAreaLandUnitGunBall) {
                        ((PlayAreaLandUnitGunBall) playArea).cancelHideManualFocusTimer();
                    } else if(playArea instanceof PlayAreaMulGunBallLand){
                        ((PlayAreaMulGunBallLand) playArea).cancelLinkageAutoHide();
                    }
                }
            }

            @Override
            public void onResume() {
                Logger3.debug("[PresenterRealPlayLand]:onResume() called:" + Integer.toHexString(hashCode()));
                super.onResume();
            }

            @Override
            public void onPause() {
                // On pause, the zoom badge is hidden, manual-focus and linkage containers are
                // closed along with their timers, and the gun zoom label is hidden, so the screen
                // returns without stale overlays.
                super.onPause();
                if (vh.clZoomTimes != null) {
                    vh.clZoomTimes.setVisibility(View.GONE);
                }
                if (playArea != null) {
                    if (playArea instanceof PlayAreaLandUnitGunBall) {
                        // 隐藏手动调焦的容器
                        ((PlayAreaLandUnitGunBall) playArea).cancelHideManualFocusTimer();
                        ((PlayAreaLandUnitGunBall) playArea).setDragContainerVisible(false);
                    } else if(playArea instanceof PlayAreaMulGunBallLand){
                        ((PlayAreaMulGunBallLand) playArea).cancelLinkageAutoHide();
                        ((PlayAreaMulGunBallLand) playArea).setLinkageContainerVisible(false);
                    }

                    // 隐藏倍数显示
                    playArea.hideGunZoomTimes();
                }
            }

            @Override
            public void onStop() {
                super.onStop();
                // The ratio dialog is closed on stop, so it is never restored over a paused
                // screen.
                closeDialogScreenTypeSelect();
            }
        });
        if (vm.isSplitMode()) {
            vh.vSplitViewIcon.setImageResource(R.drawable.vector_play_multi_devs);
        } else {
            vh.vSplitViewIcon.setImageResource(R.drawable.vector_play_single_dev);
        }
        showBottomFunctionView();
    }

    @Override
    public void onBeforeInit() {
        super.onBeforeInit();
        // The clean-screen handler must exist before the base presenter sends it messages.
        // `setCleanMsgNoDelayed` still checks it for null.
        handlerCleanScreen = new HandlerCleanScreen();
    }

    @Override
    public void onInitView() {
        // Screen metrics are read before `setPage`, because `setupPlayArea` inside it uses
        // `mExtraWideScreen` and `mScreenHeight` to size the video area.
        super.onInitView();
        mScreenHeight = DensityUtil.getScreenHeight(mFragmentActivity);
        mExtraWideScreen = (double) DensityUtil.getScreenWidth(mFragmentActivity) / (double) mScreenHeight > 1.8;

        setTitleText(vm.getDevice().getDeviceName());

        setPage(vm.isSplitMode());

        vh.vTalk.setVisibility(View.VISIBLE);
        vh.vOtherFunc.setBackgroundResource(R.drawable.shape_gradient_top_bar);

        // The icon shows the initial `scaleType`, which `initData` may already have changed to 0.
        vh.vScreenChangeIcon.setImageResource(scaleType == 0 ?
                R.drawable.vector_screen_full : R.drawable.vector_screen_original);
        // The physical-zoom ruler starts folded, with a mode for 20x triple-lens devices and a 10x
        // double-lens mode for the rest.
        if (vm.getDevice().isSupportPhysicalZoom()) {
            vh.vFocusZoomView.setExpandRuler(false);
            if (vm.getDevice().isSupportTwentyPhysicZoom()) {
                vh.vFocusZoomView.setLensZoomMode(FocusZoomView.LensFocusZoomMode.TripleLensZoomMax20);
            } else {
                vh.vFocusZoomView.setLensZoomMode(FocusZoomView.LensFocusZoomMode.DoubleLensZoomMax10);
            }
        }
    }

    /**
     * Rebuilds the page for the given mode. Split mode hosts the group fragment and hides the
     * focus-zoom ruler. Single mode removes any group fragment, builds the play area, and asks
     * `DataRepoPlay` to re-send stream state so that covers and binding update. Both modes end
     * with `setDeviceView`.
     */
    private void setPage(boolean isSplitMode) {
        int deviceId = vm.getDeviceId();
        PwDeviceBase devBase = vm.getDevice();
        if (devBase == null) return;
        Logger3.debug("[PresenterRealPlayLand] [FocusZoomView]setPage - isSplitMode: " + isSplitMode);
        initTopStateBar(isSplitMode, devBase);
        if (isSplitMode) {
            initSplitView(deviceId);
            vh.vFocusZoomContainer.setVisibility(View.GONE);
        } else {
            //移除分屏
            FragmentManager fm = mFragment.getChildFragmentManager();
            Fragment fragmentGroupPlay = fm.findFragmentById(R.id.vSplitHolder);
            if (fragmentGroupPlay != null) {
                // `commitAllowingStateLoss` lets the swap go through even when it is triggered
                // after the fragment's state has been saved.
                fm.beginTransaction().remove(fragmentGroupPlay).commitAllowingStateLoss();
            }
            initSingleView(devBase);
            //通知某些设备是否需要开始加载画面
            DataRepoPlay.getInstance().notifyStreamState();
        }

        setDeviceView(deviceId);
    }

    /**
     * Split mode hides picture-in-picture, ratio and camera-display buttons. Single mode shows the
     * ratio button only on extra-wide screens and the camera-display button only for unit-gun or
     * unit-gun-ball devices, starting from the unit icon.
     */
    private void initTopStateBar(boolean isSplitMode, PwDeviceBase device) {
        if (device == null) return;
        if (isSplitMode) {
            vh.llPip.setVisibility(View.GONE);
            vh.llScreenTypeChange.setVisibility(View.GONE);
            vh.llCamDisplayTypeChange.setVisibility(View.GONE);
        } else {
            //分辨率调整按钮
            if (mExtraWideScreen) {
                vh.llScreenTypeChange.setVisibility(View.VISIBLE);
            } else {
                vh.llScreenTypeChange.setVisibility(View.GONE);
            }
            //统一单目播放
            if (device.isUnitGun() || device.isSupportUnitGunBall()) {
                vh.llCamDisplayTypeChange.setVisibility(View.VISIBLE);
                vh.vCamChangeIcon.setImageResource(R.drawable.vector_preview_unit_white);
            } else {
                vh.llCamDisplayTypeChange.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Hides the single-view PTZ overlay and zoom badge. `INVISIBLE` keeps the badge's layout
     * space.
     */
    private void goneSingleView() {
        if (playArea != null) playArea.setPtzVisibility(View.GONE);
        vh.clZoomTimes.setVisibility(View.INVISIBLE);
    }

    /**
     * Shows the single-view containers and builds the play area. The picture-in-picture button is
     * shown only for the listed multi-lens families, and for unit guns only when unit mode is on.
     */
    private void initSingleView(@NonNull PwDeviceBase device) {
        vh.vTitleContent.setVisibility(View.VISIBLE);
        vh.vLayoutStatus.setVisibility(View.VISIBLE);
        vh.rlPlayArea.setVisibility(View.VISIBLE);

        setupPlayArea();

        //显示画中画
        if (device.isSupportMonoGunBall()
                || device.isCommonOrScaleGunBall()
                || device.isAppFullTimeZoomGunBall()
                || device.isTriplePtzGunBall()
                || (device.isUnitGun()
                && device.isUnitEnabled())
                || device.isSupportUnitGunBall()
                || device.isSupportMulGunBall()) {
            vh.llPip.setVisibility(View.VISIBLE);
        } else vh.llPip.setVisibility(View.GONE);
    }

    /**
     * If the device belongs to no stored group, a nameless group holding just this device is
     * built, so the grid can still show it. The grid's device ids are handed to
     * `vm.changePlayDevices` so those streams are played.
     */
    private void initSplitView(int deviceId) {
        {
            vh.vLayoutStatus.setVisibility(View.INVISIBLE);//变暗状态
            vh.vLayoutSwitchModel.setVisibility(View.GONE); //切换摄像头
            vh.rlPlayArea.setVisibility(View.GONE);
        }
        int groupId = DataRepoGroup.getInstance().getGroupId(deviceId);
        PwDeviceGroup group = DataRepoGroup.getInstance().getGroup(groupId);
        if (group == null) {
            group = new PwDeviceGroup();
            group.setName("");
            ArrayList<Integer> defaultIds = new ArrayList<>();
            defaultIds.add(deviceId);
            group.setDeviceIds(defaultIds);
        }
        FragmentManager fm = mFragment.getChildFragmentManager();
        //初始化分屏
        Fragment fragmentGroupPlay = FragmentGroupPlay.newInstance(group, deviceId, 1, true, GroupType.COMMON_GROUP, PresenterRealPlayLand.this, 0);
        fm.beginTransaction().replace(R.id.vSplitHolder, fragmentGroupPlay).commitAllowingStateLoss();
        vm.changePlayDevices(group.getDeviceIds());
    }

    /**
     * Fits the title into the free header width: `vTitleContent` width minus twice the `vSecurity`
     * width minus 8dp on each side. The measuring is posted so the widths are known. Sizes are
     * tried from 18sp down until the name fits. For example, with 300px free, a name measuring
     * 340px at 18sp and 299px at 16sp ends at 16sp. If the free width is zero or less, nothing is
     * changed.
     */
    public void setTitleText(String deviceName) {//动态调整字体的大小
        vh.vDeviceName.post(new Runnable() {
            @Override
            public void run() {
                Paint p = vh.vDeviceName.getPaint();
                int initFontSize = 18;
                int textWidth = vh.vTitleContent.getMeasuredWidth() - vh.vSecurity.getMeasuredWidth() * 2 - DensityUtil.dpToPx(mFragmentActivity, 8) * 2;
                if (textWidth > 0) {
                    int textSize;
                    for (textSize = initFontSize; textSize > 0; textSize--) {
                        p.setTextSize(DensityUtil.spToPx(mFragmentActivity, textSize));
                        if (p.measureText(deviceName) <= textWidth) {
                            break;
                        }
                    }
                    ViewGroup.LayoutParams layoutParams = vh.vDeviceName.getLayoutParams();
                    // The view width is set to the measured text width rounded to the nearest
                    // pixel, so the name stays centred in the header.
                    layoutParams.width = (int) (p.measureText(deviceName) + 0.5f);
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    //设置参数
                    vh.vDeviceName.setLayoutParams(layoutParams);
                    vh.vDeviceName.setTextSize(textSize);
                    vh.vDeviceName.setText(deviceName);
                }
            }
        });

    }

    /**
     * Mode 0 fills the parent. Mode 1 sets height to `mScreenHeight` and width to height×16/9
     * rounded, so a 1080 height gives 1920. Any other value leaves the size as it is. The
     * calibration banner is given the same width.
     */
    private void setVideoViewRegion(int scaleType) {
        Logger3.error("[[PresenterRealPlayLand]]setVideoViewRegion() called with: type = [" + scaleType + "]，h=" + mScreenHeight);
        ViewGroup.LayoutParams layoutParams = vh.rlPlayArea.getLayoutParams();
        if (scaleType == 0) {//全拼
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        } else if (scaleType == 1) {//origin
            layoutParams.height = mScreenHeight;
            layoutParams.width = (int) ((double) layoutParams.height * 16 / 9d + 0.5);
        }
        vh.rlPlayArea.setLayoutParams(layoutParams);

        ViewGroup.LayoutParams calibrationParams = vh.tvCalibration.getLayoutParams();
        calibrationParams.width = layoutParams.width;
        vh.tvCalibration.setLayoutParams(calibrationParams);

        if (playArea != null) {
            // Posted, so the play area resizes its surfaces after the new layout params are
            // applied.
            vh.rlPlayArea.post(new Runnable() {
                @Override
                public void run() {
                    playArea.setVideoViewRegion(scaleType);
                }
            });
        }
    }

    /**
     * Makes the bottom controls transparent and disables them, so the hidden buttons cannot still
     * take taps.
     */
    private void hideBottomFunctionView() {
        LogUtil.info("hideBottomFunctionView");
        vh.vFunction.setAlpha(0);
        vh.vOtherFunc.setVisibility(View.INVISIBLE);
        vh.llOtherFunction.setAlpha(0);

        vh.vSwitchVoice.setEnabled(false);
        vh.vSplitSwitch.setEnabled(false);
        vh.vSwitchAlarmZone.setEnabled(false);
        vh.vDefinitionLayout.setEnabled(false);
        vh.vPTZControl.setEnabled(false);
        vh.vTalk.setEnabled(false);
        vh.vCapture.setEnabled(false);
        vh.vRecord.setEnabled(false);
    }

    /**
     * Restores the controls. `llOtherFunction` stays transparent while an expanded zoom ruler is
     * showing, because the ruler and that row use the same space.
     */
    private void showBottomFunctionView() {
        vh.vFunction.setAlpha(1);
        vh.vOtherFunc.setVisibility(View.VISIBLE);

        vh.vSwitchVoice.setEnabled(true);
        vh.vSplitSwitch.setEnabled(true);
        vh.vSwitchAlarmZone.setEnabled(true);
        vh.vDefinitionLayout.setEnabled(true);
        vh.vPTZControl.setEnabled(true);
        vh.vTalk.setEnabled(true);
        vh.vCapture.setEnabled(true);
        vh.vRecord.setEnabled(true);
        Logger3.debug("[PresenterRealPlayLand] [FocusZoomView] showBottomFunctionView - vFocusZoomContainer.getVisibility: " + vh.vFocusZoomContainer.getVisibility()
                + " isExpandRuler: " + vh.vFocusZoomView.isExpandRuler());
        if (vm.getDevice().isSupportPhysicalZoom() && vh.vFocusZoomContainer.getVisibility() == View.VISIBLE && vh.vFocusZoomView.isExpandRuler()) {
            vh.llOtherFunction.setAlpha(0);
        } else {
            vh.llOtherFunction.setAlpha(1);
        }
    }

    // 用户滑动过变焦后，不再自动同步设备上报的变焦值
    boolean hasHandSetFocusZoom = false;

    /**
     * Hides the slide guide and stores a per-user flag, so the guide is not offered again to the
     * same account.
     */
    public void checkHideFocusZoomSlideVerGuide(@NonNull View guideView) {
        if (mFragmentActivity != null && guideView.getVisibility() == View.VISIBLE) {
            guideView.setVisibility(View.GONE);
            MmkvUtil.putBoolean("key_focusZoomSlideGuide_" + AppClient.getInstance().getUserId(), true);
        }
    }

    /**
     * Shows the guide only when the ruler is visible, the guide is hidden, and this user's flag is
     * not set. A tap on the guide dismisses it and sets the flag.
     */
    public void checkShowFocusZoomSlideGuide(@NonNull View zoomView, @NonNull View guideView) {
        if (mFragmentActivity == null) return;
        if (zoomView.getVisibility() != View.VISIBLE) {
            Logger3.warn("[PresenterRealPlayLand] [FocusZoomView] zoomView - zoomView is not VISIBLE");
            return;
        }
        if (guideView.getVisibility() == View.VISIBLE) {
            Logger3.warn("[PresenterRealPlayLand] [FocusZoomView] checkShowFocusZoomSlideGuide - guideView is VISIBLE");
            return;
        }
        int userId = AppClient.getInstance().getUserId();
        boolean isFocusZoomSlideVerGuide = MmkvUtil.getBoolean("key_focusZoomSlideGuide_" + userId);
        Logger3.debug("[PresenterRealPlayLand] [FocusZoomView] checkShowFocusZoomSlideGuide - userId: " + userId
                + " isFocusZoomSlideVerGuide: " + isFocusZoomSlideVerGuide);
        if (!isFocusZoomSlideVerGuide) {
            // 引导只显示一次，点击后记录已显示
            guideView.setVisibility(View.VISIBLE);
            guideView.setOnClickListener(new ThrottleClickEventAbstract() {
                @Override
                public void onThrottleClick(View v) {
                    guideView.setVisibility(View.GONE);
                    MmkvUtil.putBoolean("key_focusZoomSlideGuide_" + userId, true);
                }
            });
        }
    }

    /**
     * Each call returns a new callback object. Play areas call it to show, update and fold the
     * focus-zoom ruler, and it does nothing for devices without physical zoom.
     */
    public FocusZoomView.OnFocusZoomStateCtrl getOnFocusZoomStateCtrlHandler() {
        return new FocusZoomView.OnFocusZoomStateCtrl() {
            @Override
            public void onCtrlFocusZoomVisible(boolean visible) {
                Logger3.debug("[PresenterRealPlayLand] [FocusZoomView] onCtrlFocusZoomVisible - isVisible: " + visible);
                if (vm.getDevice() == null) return;
                if (!vm.getDevice().isSupportPhysicalZoom()) {
                    vh.vFocusZoomContainer.setVisibility(View.GONE);
                    return;
                }
                // Making the ruler visible again re-notifies an expanded ruler so its state is
                // redrawn.
                vh.vFocusZoomContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
                if (visible) {
                    //当折叠控件处于展开状态时恢复缩放尺状态
                    if (vh.vFocusZoomView.isExpandRuler()) vh.vFocusZoomView.notifyRulerStateChange();
                }
            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onCtrlFocusZoomUpdateValue(int zoomVal) {
                Logger3.debug("[PresenterRealPlayLand] [FocusZoomView] onCtrlFocusZoomUpdateValue - zoomVal: " + zoomVal + " hasHandSetFocusZoom: " + hasHandSetFocusZoom);
                PwDeviceBase devBase = vm.getDevice();
                if (devBase == null) return;
                if (!vm.getDevice().isSupportPhysicalZoom()) return;
                if (zoomVal <= 0) return;
                if (hasHandSetFocusZoom) {
                    if (!devBase.isSupportFullTimeZoom()) return;
                }
                vh.vFocusZoomView.setZoomValue(zoomVal);
                vh.vFocusZoomTipText.setText(PwMultiLensZoom.toDisplayZoomValue(zoomVal) + "x");
            }

            @Override
            public void onCtrlFocusZoomFoldRuler() {
                Logger3.debug("[PresenterRealPlayLand] [FocusZoomView] onCtrlFocusZoomFoldRuler");
                if (vm.getDevice() == null) return;
                if (!vm.getDevice().isSupportPhysicalZoom()) return;
                vh.vFocusZoomView.foldZoomRuler();
            }

            @Override
            public boolean onIsFocusZoomViewVisible() {
                return vh.vFocusZoomContainer.getVisibility() == View.VISIBLE;
            }
        };
    }

    /**
     * Highlights one PTZ arrow: 135 up, 45 down, 270 left, 90 right. Both -555 and -1024 clear
     * every highlight, and other values change nothing.
     */
    private void setDirectionView(int direction) {
        Logger3.debug("[PresenterRealPlayLand] direction = " + direction);
        if (direction == 135) {
            vh.vBgDirectionUpLand.setVisibility(View.VISIBLE);
            vh.vBgDirectionDownLand.setVisibility(View.GONE);
            vh.vBgDirectionRightLand.setVisibility(View.GONE);
            vh.vBgDirectionLeftLand.setVisibility(View.GONE);

            vh.vPtzDirectionUpLand.setImageResource(R.drawable.vector_ptz_up_press);
            vh.vPtzDirectionDownLand.setImageResource(R.drawable.vector_ptz_down_land);
            vh.vPtzDirectionLeftLand.setImageResource(R.drawable.vector_ptz_left_land);
            vh.vPtzDirectionRightLand.setImageResource(R.drawable.vector_ptz_right_land);
        }

        if (direction == 45) {
            vh.vBgDirectionUpLand.setVisibility(View.GONE);
            vh.vBgDirectionDownLand.setVisibility(View.VISIBLE);
            vh.vBgDirectionRightLand.setVisibility(View.GONE);
            vh.vBgDirectionLeftLand.setVisibility(View.GONE);

            vh.vPtzDirectionUpLand.setImageResource(R.drawable.vector_ptz_up_land);
            vh.vPtzDirectionDownLand.setImageResource(R.drawable.vector_ptz_down_press);
            vh.vPtzDirectionLeftLand.setImageResource(R.drawable.vector_ptz_left_land);
            vh.vPtzDirectionRightLand.setImageResource(R.drawable.vector_ptz_right_land);
        }

        if (direction == 270) {
            vh.vBgDirectionUpLand.setVisibility(View.GONE);
            vh.vBgDirectionDownLand.setVisibility(View.GONE);
            vh.vBgDirectionRightLand.setVisibility(View.GONE);
            vh.vBgDirectionLeftLand.setVisibility(View.VISIBLE);

            vh.vPtzDirectionUpLand.setImageResource(R.drawable.vector_ptz_up_land);
            vh.vPtzDirectionDownLand.setImageResource(R.drawable.vector_ptz_down_land);
            vh.vPtzDirectionLeftLand.setImageResource(R.drawable.vector_ptz_left_press);
            vh.vPtzDirectionRightLand.setImageResource(R.drawable.vector_ptz_right_land);
        }

        if (direction == 90) {
            vh.vBgDirectionUpLand.setVisibility(View.GONE);
            vh.vBgDirectionDownLand.setVisibility(View.GONE);
            vh.vBgDirectionRightLand.setVisibility(View.VISIBLE);
            vh.vBgDirectionLeftLand.setVisibility(View.GONE);

            vh.vPtzDirectionUpLand.setImageResource(R.drawable.vector_ptz_up_land);
            vh.vPtzDirectionDownLand.setImageResource(R.drawable.vector_ptz_down_land);
            vh.vPtzDirectionLeftLand.setImageResource(R.drawable.vector_ptz_left_land);
            vh.vPtzDirectionRightLand.setImageResource(R.drawable.vector_ptz_right_press);
        }

        if (direction == -555
                || direction == -1024) {
            vh.vBgDirectionUpLand.setVisibility(View.GONE);
            vh.vBgDirectionDownLand.setVisibility(View.GONE);
            vh.vBgDirectionRightLand.setVisibility(View.GONE);
            vh.vBgDirectionLeftLand.setVisibility(View.GONE);

            vh.vPtzDirectionUpLand.setImageResource(R.drawable.vector_ptz_up_land);
            vh.vPtzDirectionDownLand.setImageResource(R.drawable.vector_ptz_down_land);
            vh.vPtzDirectionLeftLand.setImageResource(R.drawable.vector_ptz_left_land);
            vh.vPtzDirectionRightLand.setImageResource(R.drawable.vector_ptz_right_land);
        }
    }

    /**
     * Shows the matching tip arrow for 45, 90, 135 and 270 and hides it for every other value.
     * `onChanged` switches on the unboxed `Integer`.
     */
    private void getPtzDirection(LifecycleOwner owner) {
        vm.liveDataDirectionPtz.observe(owner, new Observer<Integer>() {
            @Override
            public void onChanged(Integer direction) {
                switch (direction) {
                    case 45:
                        vh.vTipPtzLand.setImageResource(R.drawable.vector_ptz_down_tip);
                        vh.vTipPtzLand.setVisibility(View.VISIBLE);
                        break;
                    case 90:
                        vh.vTipPtzLand.setImageResource(R.drawable.vector_ptz_right_tip);
                        vh.vTipPtzLand.setVisibility(View.VISIBLE);
                        break;
                    case 135:
                        vh.vTipPtzLand.setImageResource(R.drawable.vector_ptz_up_tip);
                        vh.vTipPtzLand.setVisibility(View.VISIBLE);
                        break;
                    case 270:
                        vh.vTipPtzLand.setImageResource(R.drawable.vector_ptz_left_tip);
                        vh.vTipPtzLand.setVisibility(View.VISIBLE);
                        break;

                    default:
                        vh.vTipPtzLand.setVisibility(View.GONE);
                        break;
                }
            }
        });
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void initViewEvent() {
        super.initViewEvent();
        // If AI colorize is active it is folded before leaving, and then `ScreenOrientationHelper`
        // is asked to change orientation with `false`.
        vh.vBack.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                ModDevAiColorize value = PwPlayManager.getInstance().aiColorizeLiveData.getValue();
                if (value != null && value.isEnable()) {
                    value.setFold(true);
                    PwPlayManager.getInstance().aiColorizeLiveData.setValue(value);
                }
                ScreenOrientationHelper.changeOrientationManual(mFragmentActivity, false);
            }
        });
        // Toggles the camera display layout according to the play-area class and turns the result
        // into preview mode 1 or 2 for the icon. For the un-unit gun, the picture-in-picture
        // button appears only in split display. Classes outside this list keep mode 1.
        vh.llCamDisplayTypeChange.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                if (playArea == null) return;


                int previewMode = 1;
                if (playArea instanceof PlayAreaUnitGun) {
                    previewMode = playArea.getPreviewMode() == 1 ? 2 : 1;
                    playArea.switchPreviewMode(previewMode);
                } else if (playArea instanceof PlayAreaLandUnUnitGun) {
                    boolean isSplit = ((PlayAreaLandUnUnitGun) playArea).toggleSplitDisplay();
                    if (isSplit) {
                        vh.llPip.setVisibility(View.VISIBLE);
                    } else {
                        vh.llPip.setVisibility(View.GONE);
                    }
                    previewMode = isSplit ? 2 : 1;
                } else if (playArea instanceof PlayAreaLandUnitGunBall) {
                    boolean isOldMode = ((PlayAreaLandUnitGunBall) playArea).toggleUnitGunDisplay();
                    previewMode = isOldMode ? 2 : 1;
                } else if (playArea instanceof PlayAreaLandUnUnitGunBall) {
                    previewMode = ((PlayAreaLandUnUnitGunBall) playArea).autoSortSwitchPreviewMode();
                }
                Logger3.debug("[PresenterRealPlayLand][previewMode]llCamDisplayTypeChange -  result= " + previewMode);

                vh.vCamChangeIcon.setImageResource(
                        PlayPreviewHelper.getPreviewModeIcon(vm.getDevice(), previewMode, true, true)
                );
            }
        });
        // Capture shows a modal progress dialog, runs on a background thread, and closes the
        // dialog afterwards. Unit-type devices with unit mode on capture just the single-lens
        // picture, unless the play area is currently split.
        vh.vCapture.setOnClickListener(new ThrottleClickEventAbstract() {

            private void onUserCapture() {
                DialogProgressModal.getInstance().postShow(mFragmentActivity);
                //耗时任务要切换线程
                ThreadExecUtil.executeBackground("UserCapture", new Runnable() {
                    @Override
                    public void run() {
                        PwDeviceBase device = DataRepoDevice.getInstance().getDevice(vm.getDeviceId());

                        boolean unitCapture = false; // 抓拍单目画面
                        if (device != null
                                && (device.isUnitGun() || device.isSupportUnitGunBall() || device.isSupportMulGunBall())
                                && device.isUnitEnabled()) {

                            // 非分屏显示时抓拍单目画面
                            if (playArea != null) {
                                unitCapture = !playArea.isSplit();
                            }
                        }

                        capture(unitCapture);
                        DialogProgressModal.getInstance().postClose();
                    }
                });
            }

            @Override
            public void onThrottleClick(View v) {
                // From Android 10 on, capture starts directly. Earlier versions first ask for the
                // storage permission group, and denial leaves the tap without effect.
                if (SystemProps.isAndroid10OrLater()) {
                    onUserCapture();
                } else {
                    PermissionPopupHelper.requestWithInstructPopup(mFragmentActivity, vh.vBack, new PermissionUtils.FullCallback() {
                        @Override
                        public void onGranted(@NonNull List<String> granted) {
                            onUserCapture();
                        }

                        @Override
                        public void onDenied(@NonNull List<String> deniedForever, @NonNull List<String> denied) {
                        }
                    }, "STORAGE");
                }
            }
        });
        // Opens the talk panel, but for shared devices only if permission bit 0 is set in the
        // cached share info. A missing cache entry lets the panel open.
        vh.vTalk.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                //检查设备的语音对讲权限
                PwDeviceBase device = DataRepoDevice.getInstance().getDevice(vm.getDeviceId());
                if (device != null && device.isShared()) {
                    int userId = AppClient.getInstance().getUserId();
                    PwModShareParamInfo shareInfo = PwSdkManager.getInstance().getSharePermissionInfoFromCache(userId, vm.getDeviceId());
                    if (shareInfo != null && !ShareExpireUtils.isFlagSet(shareInfo.getPermission(), 0)) {
                        //无权限
                        ToastUtils.showToastRes(mFragmentActivity, R.string.str_you_do_not_have_this_permission);
                        return;
                    }
                }

                vh.llOtherFunction.setAlpha(0);
                vh.vTalkLayout.setVisibility(View.VISIBLE);
            }
        });
        vh.vTalkClose.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                vh.vTalkLayout.setVisibility(View.GONE);
                vh.llOtherFunction.setAlpha(1);
            }
        });
        // Push-to-talk. Pressing mutes playback and starts a talk session when recording is
        // allowed. Otherwise it only shows the permission popup, whose callbacks do nothing, so
        // the user must press again. Releasing or cancelling restores audio, resets the volume
        // level with -1, and stops and releases the talk manager.
        vh.vMicrophone.setOnTouchListener((v, event) -> {
            int action = (event.getAction() & MotionEvent.ACTION_MASK);
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    vh.vMicrophone.setImageResource(R.drawable.vector_talk_on);
                    if (PermissionUtils.isGranted("android.permission.RECORD_AUDIO")) {
                        vm.setAudioEnabled(false);//对讲时关闭播放声音
                        DeviceTalkManager.getInstance().init(mFragmentActivity, vm.getDeviceId(), false);
                        DeviceTalkManager.getInstance().startTalk();
                    } else {
                        PermissionPopupHelper.requestWithInstructPopup(mFragmentActivity, vh.vBack, new PermissionUtils.FullCallback() {
                            @Override
                            public void onGranted(@NonNull List<String> permissionsGranted) {
                            }

                            @Override
                            public void onDenied(@NonNull List<String> permissionsDeniedForever, @NonNull List<String> permissionsDenied) {

                            }
                        }, "MICROPHONE");
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    vm.setAudioEnabled(vm.isAudioEnabled());//恢复播放声音设置
                    vh.vMicrophone.setImageResource(R.drawable.vector_talk_off);
                    vm.liveDataTalkData.postValue(-1);
                    DeviceTalkManager.getInstance().stopTalk();
                    DeviceTalkManager.getInstance().release();
                    break;
            }
            // Returning true consumes the `DOWN` event, so this view receives the matching `UP` or
            // `CANCEL`.
            return true;
        });
        // Flips picture-in-picture and records the user's choice, which stops the unit-gun auto
        // behaviour. It does nothing while the flag is still null.
        vh.llPip.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                Boolean pipDisplay = vm.isPipDisplay();
                if (pipDisplay == null) return;
                mUserSetPip = true;
                vm.setPipDisplay(!pipDisplay);
            }
        });
        vh.llScreenTypeChange.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                showDialogScreenTypeSelect();
            }
        });
        // Opens the PTZ panel. Shared devices need permission bit 4 in the cached share info, and
        // a missing cache entry lets the panel open.
        vh.vPTZControl.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {

                PwDeviceBase device = vm.getDevice();
                if (device != null && device.isShared()) {
                    int userId = vm.getUserId();
                    PwModShareParamInfo shareInfo = PwSdkManager.getInstance().getSharePermissionInfoFromCache(userId, vm.getDeviceId());
                    if (shareInfo != null && !ShareExpireUtils.isFlagSet(shareInfo.getPermission(), 4)) {
                        //无权限
                        ToastUtils.showToastRes(mFragmentActivity, R.string.str_you_do_not_have_this_permission);
                        return;
                    }
                }

                vh.llOtherFunction.setAlpha(0);
                vh.vFunctionPtzLand.setVisibility(View.VISIBLE);
            }
        });
        vh.vPtzIndicatorLand.setColor(true);
        // A direction tap highlights its arrow at once and posts the direction, which drives the
        // tip observer.
        vh.vPtzIndicatorLand.setOnDirectionClickListener(new PtzControllerView.OnDirectionClickListener() {
            @Override
            public void OnDirectionClick(int direction) {
                setDirectionView(direction);
                vm.liveDataDirectionPtz.postValue(direction);
            }
        });
        vh.vCancelPtzLand.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                vh.vFunctionPtzLand.setVisibility(View.GONE);
                vh.llOtherFunction.setAlpha(1);
            }
        });

        // 变焦控件(该控件显示隐藏控制见{@code onCtrlFocusZoomVisible}回调)
        vh.vFocusZoomView.setOnFocusZoomStateListener(new FocusZoomView.OnFocusZoomStateListener() {
            @Override
            public void onHandUpSlideZoom(boolean hasChange, int zoomVal) {
                Logger3.debug("[[PresenterRealPlayLand]][FocusZoomView]onHandUpZoom - isChange: " + hasChange + " zoomVal: " + zoomVal);
                if (hasChange) {
                    hasHandSetFocusZoom = true;
                    PwDeviceBase dev = vm.getDevice();
                    if (dev == null) {
                        Logger3.debug("[[PresenterRealPlayLand]]onHandUpSlideZoom() dev isnull, zoomVal = [" + zoomVal + "]");
                        return;
                    }

                    if (dev.isAppFullTimeZoomGunBall()) {
                        playArea.setScaleRate(zoomVal);
                        return;
                    }
                    if (dev.isSupportIpcFullTimeZoom()) {
                        int sfcCode = playArea.getSurfaceCode(0);
                        if (sfcCode == 0) {
                            Logger3.debug("[[PresenterRealPlayLand]]onHandUpSlideZoom() surfaceCode == 0, zoomVal = [" + zoomVal + "]");
                            return;
                        }
                        FullTimeZoomDelegate.switchZoomSensorAsync(vm.getDeviceId(), sfcCode, zoomVal);
                    } else {
                        //设置变焦
                        onUserSetMultiLensZoom(vm.getDeviceId(), zoomVal);
                    }
                }
            }

            @Override
            public void onHandDownSlide() {
                Logger3.debug("[PresenterRealPlayLand] [FocusZoomView] onHandDownSlide");

                checkHideFocusZoomSlideVerGuide(vh.vFocusZoomGuide);
            }

            // Expanding the ruler hides the row, talk and PTZ panels, and offers the guide only
            // while the slider is at its starting position.
            @Override
            public void onZoomRulerStateChange(boolean isExpand) {
                Logger3.debug("[PresenterRealPlayLand] [FocusZoomView] onZoomRulerStateChange - isExpand: " + isExpand);
                vh.vFocusZoomTipText.setVisibility(View.GONE);
                if (isExpand) {
                    vh.llOtherFunction.setAlpha(0);
                    vh.vTalkLayout.setVisibility(View.GONE);
                    vh.vFunctionPtzLand.setVisibility(View.GONE);

                    // 滑条在初始位置时才显示引导
                    if (vh.vFocusZoomView.isSliderOriPosition()) {
                        checkShowFocusZoomSlideGuide(vh.vFocusZoomContainer, vh.vFocusZoomGuide);
                    } else if (vh.vFocusZoomGuide.getVisibility() == View.VISIBLE) {
                        vh.vFocusZoomGuide.setVisibility(View.GONE);
                    }
                } else {
                    checkShowFocusZoomSlideGuide(vh.vFocusZoomContainer, vh.vFocusZoomGuide);
                }
            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onSlidingZoomChange(int zoomValue) {
                Logger3.debug("[PresenterRealPlayLand] [FocusZoomView] onSlidingZoomChange - zoomVal: " + zoomValue);
                if (vh.vFocusZoomTipText.getVisibility() != View.VISIBLE) {
                    vh.vFocusZoomTipText.setVisibility(View.VISIBLE);
                    vh.vFocusZoomTipText.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            vh.vFocusZoomTipText.setVisibility(View.GONE);
                        }
                    }, 1000);
                }
                vh.vFocusZoomTipText.setText(PwMultiLensZoom.toDisplayZoomValue(zoomValue) + "x");
            }
        });
    }

    @Override
    public void setCleanMsgNoDelayed() {
        if (handlerCleanScreen != null) {
            handlerCleanScreen.sendEmptyMessage(1);
        }
    }

    @Override
    public void videoClicked(boolean hasPtzPermission) {
        vh.clZoomTimes.setVisibility(View.GONE);
        if (playArea != null) {
            hasPtzPermission = hasPtzPermission && playArea.isHasPtzPermission();
        }
        vh.vPTZControl.setVisibility(hasPtzPermission ? View.VISIBLE : View.GONE);
        if (!hasPtzPermission) {
            vh.vCancelPtzLand.performClick();
        }
    }

    @Override
    public void onSplitClick() {
        int deviceId = vm.getDeviceId();
        boolean isSplit = vm.isSplitMode();//拿到最新的状态
        boolean nextSplit = !isSplit;
        Logger3.debug("[PresenterRealPlayLand] onSplitClick - isSplit: " + isSplit + " newSplitMode: " + nextSplit);
        vm.setSplitMode(nextSplit, true);
        vm.initData(deviceId, nextSplit);

        setPage(nextSplit);//主动更改页面
        if (vm.isSplitMode()) {
            vh.vSplitViewIcon.setImageResource(R.drawable.vector_play_multi_devs);
        } else {
            vh.vSplitViewIcon.setImageResource(R.drawable.vector_play_single_dev);
        }
    }

    /**
     * Dismisses and releases the ratio dialog and clears the reference, so the next show starts
     * fresh.
     */
    public void closeDialogScreenTypeSelect() {
        if (dialogScreenTypeSelect != null) {
            dialogScreenTypeSelect.dismiss();
            dialogScreenTypeSelect.onDestroy();
            dialogScreenTypeSelect = null;
        }
    }

    /**
     * The dialog starts from the current `scaleType`. Each option resizes the region, informs the
     * bound player and the play area, and stores the new mode and icon.
     */
    public void showDialogScreenTypeSelect() {
        {
            //兼容重复点击
            closeDialogScreenTypeSelect();
        }
        dialogScreenTypeSelect = DialogScreenTypeSelect.newInstance();
        dialogScreenTypeSelect.setCancelable(true);
        dialogScreenTypeSelect.setColorMode(scaleType)
                .setFullListener(new ThrottleClickEventAbstract() {
                    @Override
                    public void onThrottleClick(View v) {
                        // The unit gun only gets its unit scale set. The other gun-ball areas get
                        // both unit and normal scale. Any other area, including an un-unit
                        // gun-ball, gets the normal scale only.
                        dialogScreenTypeSelect.setFullColorSelected();
                        setVideoViewRegion(0);
                        PwSdkPlayer player = paramPlayer;
                        if (player != null) {
                            player.setScaleType(0);//渲染尺寸
                        }
                        //统一单目切换渲染
                        if (playArea instanceof PlayAreaLandUnitGun) {
                            ((PlayAreaLandUnitGun) playArea).setUnitScaleType(0);
                        } else if (playArea instanceof PlayAreaLandUnitGunBall) {
                            ((PlayAreaLandUnitGunBall) playArea).setUnitScaleType(0);
                            playArea.setScaleType(0);
                        } else if (playArea instanceof PlayAreaLandUnUnitGunBall) {
                            playArea.setScaleType(0);
                        } else if (playArea instanceof PlayAreaMulGunBallLand) {
                            ((PlayAreaMulGunBallLand) playArea).setUnitScaleType(0);
                            playArea.setScaleType(0);
                        } else {
                            playArea.setScaleType(0);
                        }
                        scaleType = 0;
                        vh.vScreenChangeIcon.setImageResource(R.drawable.vector_screen_full);
                    }
                })
                .setOriListener(new ThrottleClickEventAbstract() {
                    @Override
                    public void onThrottleClick(View v) {
                        dialogScreenTypeSelect.setOriColorSelected();
                        setVideoViewRegion(1);
                        PwDeviceBase device = DataRepoDevice.getInstance().getDevice(vm.getDeviceId());
                        // Original ratio is passed to the player only for devices whose `isVer` is
                        // false.
                        if (device != null && !device.isVer()) {
                            //设置播放方式
                            PwSdkPlayer player = paramPlayer;
                            if (player != null) {
                                player.setScaleType(1);//渲染尺寸
                            }
                        }
                        //统一单目切换渲染
                        if (playArea instanceof PlayAreaLandUnitGun) {
                            ((PlayAreaLandUnitGun) playArea).setUnitScaleType(1);
                        } else if (playArea instanceof PlayAreaLandUnitGunBall) {
                            ((PlayAreaLandUnitGunBall) playArea).setUnitScaleType(1);
                            playArea.setScaleType(1);
                        } else if (playArea instanceof PlayAreaLandUnUnitGunBall) {
                            playArea.setScaleType(1);
                        } else if (playArea instanceof PlayAreaMulGunBallLand) {
                            ((PlayAreaMulGunBallLand) playArea).setUnitScaleType(1);
                            playArea.setScaleType(1);
                        } else {
                            playArea.setScaleType(1);
                        }
                        scaleType = 1;
                        vh.vScreenChangeIcon.setImageResource(R.drawable.vector_screen_original);
                    }
                });

        FragmentTransaction fm = mFragmentActivity.getSupportFragmentManager().beginTransaction();
        fm.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        dialogScreenTypeSelect.show(fm, "screenType");
    }

    @Override
    public void setDeviceView(int deviceId) {
        super.setDeviceView(deviceId);
        PwDeviceBase devBase = DataRepoDevice.getInstance().getDevice(deviceId);
        if (devBase == null) {
            Logger3.errorFormat("%s:setDeviceView: device is null.", TAG);
            mFragmentActivity.finish();
            return;
        }
        setTitleText(devBase.getDeviceName());
        boolean hasPtzPermission = hasPtzPermission(devBase);
        if (vm.isSplitMode()) {
            if (!hasPtzPermission) {
                vh.vCancelPtzLand.performClick();
            }
        }
        vh.vPTZControl.setVisibility(hasPtzPermission ? View.VISIBLE : View.GONE);
    }

    /**
     * Starts allowed, then denies for a shared device whose cached share info is missing or lacks
     * bit 4. Devices with no gun-ball, vertical, tilt or pan support are denied. A mono gun-ball
     * is denied unless its current sensor id is 0, so a null sensor id also denies.
     */
    private boolean hasPtzPermission(PwDeviceBase devBase) {
        boolean hasPtzPermission = true;
        //共享未有云台权限
        if (devBase.isShared()) {
            int userId = vm.getUserId();
            PwModShareParamInfo shareInfo = PwSdkManager.getInstance().getSharePermissionInfoFromCache(userId, vm.getDeviceId());
            if (shareInfo == null || !ShareExpireUtils.isFlagSet(shareInfo.getPermission(), 4)) {
                //无权限
                hasPtzPermission = false;
            }
        }
        if (!devBase.isSupportGunBall() && !devBase.isVer() && !devBase.isTilt() && !devBase.isPan()) {
            //不支持云台或多镜头
            hasPtzPermission = false;
        } else if (devBase.isSupportMonoGunBall()) {
            Integer sensorId = vm.getIpcSensorId(devBase.getDeviceId());
            if (sensorId == null
                    || sensorId.intValue() != 0) {
                //当前不是云台镜头
                hasPtzPermission = false;
            }
        }
        return hasPtzPermission;
    }

    /**
     * Builds the single-view play area. The layout is reset to a centred full-size frame, then
     * sized by ratio on extra-wide screens. The area class is picked by the first matching device
     * flag, with `PlayAreaLandCommon` as the fallback.
     */
    public void setupPlayArea() {
        // 设置播放区域
        PwDeviceBase dev = vm.getDevice();
        if (ObjectUtil.isNull(dev)) return;

        FrameLayout.LayoutParams pa = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        pa.gravity = Gravity.CENTER;
        pa.setMargins(0, 0, 0, 0);
        vh.rlPlayArea.setLayoutParams(pa);

        if (mExtraWideScreen) {
            setVideoViewRegion(scaleType);
        }
        //防止监听数据空，做的默认设置
        int newType = PLAY_AREA_COMMON;
        if (dev.isUnitGun()) {
            if (dev.isUnitEnabled()) {
                Logger3.debug("[PresenterRealPlayLand] setupPlayArea - create PlayAreaLandUnitGun");
                // Unit gun with automatic picture-in-picture. `mZoomShowPip` has no initialiser,
                // so it keeps the false set in the initialiser block.
                playArea = new PlayAreaLandUnitGun(mFragmentActivity, vh.rlPlayArea, dev) {
                    {
                        mZoomShowPip = false;
                        // 切换预览模式锁定画中画操控
                        setOnSwitchPreviewModeListener(new PlayAreaUnitGun.OnSwitchPreviewModeListener() {
                            @Override
                            public void onSwitchPreviewMode(int after, boolean directLocked) {
                                // A locked preview mode makes the picture-in-picture and ratio
                                // buttons unclickable and tints them with `disableColor`.
                                // Unlocking restores white.
                                if (directLocked) {
                                    // 锁定画中画
                                    vh.llPip.setClickable(false);
                                    int disableColor = Color.parseColor("#7c7d7f");
                                    ImageViewCompat.setImageTintList(vh.vPipIcon, ColorStateList.valueOf(disableColor));

                                    // 锁定宽频
                                    vh.llScreenTypeChange.setClickable(false);
                                    ImageViewCompat.setImageTintList(vh.vScreenChangeIcon, ColorStateList.valueOf(disableColor));
                                } else {
                                    vh.llPip.setClickable(true);
                                    ImageViewCompat.setImageTintList(vh.vPipIcon, ColorStateList.valueOf(Color.WHITE));

                                    vh.llScreenTypeChange.setClickable(true);
                                    ImageViewCompat.setImageTintList(vh.vScreenChangeIcon, ColorStateList.valueOf(Color.WHITE));
                                }
                            }
                        });
                    }

                    /** 自动打开画中画标识，true：枪机缩小画面后会弹出画中画，false：不自动打开画中画 */
                    boolean mZoomShowPip;

                    @Override
                    public void afterViewPortChanged(@NonNull PwModViewPort port) {
                        super.afterViewPortChanged(port);
                        // Once zooming has opened picture-in-picture, a viewport back at full
                        // frame (origin below 0.01, size above 0.99) closes it again, unless the
                        // user chose manually.
                        if (!mUserSetPip && mZoomShowPip) {
                            // 缩小全景，关闭画中画
                            if (port.getX() < 0.01 && port.getY() < 0.01 &&
                                    port.getWidth() > 0.99 && port.getHeight() > 0.99) {
                                mZoomShowPip = false;
                                vm.setPipDisplay(false);
                            }
                        }
                    }

                    @Override
                    public void onZoomEvent(int oldLevel, int newLevel, int newType) {
                        super.onZoomEvent(oldLevel, newLevel, newType);
                        // The first zoom event whose `oldLevel` is above 0 opens
                        // picture-in-picture once. The flag then blocks a second automatic opening
                        // until the view returns to full frame.
                        if (!mUserSetPip && !mZoomShowPip) {
                            // 第一次缩放画面的时候，会弹出画中画
                            if (oldLevel > 0) {
                                Logger3.debug("[PlayAreaLandUnitGun]onZoomEvent() delta = [" + oldLevel + "] unit ipc postShow pip.");
                                mZoomShowPip = true;
                                vm.setPipDisplay(true);
                            }
                        }
                    }
                };
                newType = PLAY_AREA_UNIT_GUN;
            } else {
                Logger3.debug("[PresenterRealPlayLand] setupPlayArea - create PlayAreaLandUnUnitGun");
                playArea = new PlayAreaLandUnUnitGun(mFragmentActivity, vh.rlPlayArea, dev);
                newType = PLAY_AREA_UN_UNIT_GUN;//多镜头组合(分体枪机）
            }
        } else if (dev.isSupportMonoGunBall()) {
            Logger3.debug("[PresenterRealPlayLand] setupPlayArea - create isSupportMonoGunBall");
            playArea = new PlayAreaLandMonoGunBall(mFragmentActivity, vh.rlPlayArea) {
                {
                    // Selecting a sensor posts the selection to `vm` and treats window type 0 as
                    // having PTZ permission.
                    setOnChangeSensorListener(new OnChangeSensorListener() {
                        @Override
                        public void onChangeSensorClick(View v, int sensorId, int sensorType, int windowType) {
                            VmPlay.IpcSensorSet data = new VmPlay.IpcSensorSet(sensorId, sensorType, windowType);
                            vm.liveDataSensorSet.postValue(data);
                            videoClicked(windowType == 0);
                        }
                    });
                }
            };
            newType = PLAY_AREA_MONO_GUN_BALL;
            playArea.setOnZoomTimesChangedListener(this);
        } else if (dev.isSupportUnitGunBall()) {
            if (dev.isUnitEnabled()) {
                Logger3.debug("[PresenterRealPlayLand] setupPlayArea - create PlayAreaLandUnitGunBall");
                playArea = new PlayAreaLandUnitGunBall(mFragmentActivity, vh.rlPlayArea, dev);
            } else {
                Logger3.debug("[PresenterRealPlayLand] setupPlayArea - create PlayAreaLandUnUnitGunBall");
                playArea = new PlayAreaLandUnUnitGunBall(mFragmentActivity, vh.rlPlayArea, dev) {
                    {
                        // This listener always turns picture-in-picture on, whatever `display`
                        // value it receives.
                        mOnPipChangedListener = new OnPipChangedListener() {
                            @Override
                            public void onPipChanged(boolean display) {
                                //设置画中画
                                vm.setPipDisplay(true);
                            }
                        };
                    }
                };
            }
            // Both unit and un-unit gun-ball areas use the gun-ball tag, so both get
            // `updateMultiLensZoomUi`.
            newType = PLAY_AREA_UNIT_GUN_BALL;
            playArea.setOnFocusZoomStateCtrl(getOnFocusZoomStateCtrlHandler());
            playArea.setOnZoomTimesChangedListener(this);
        } else if (dev.isTriplePtzGunBall()) {
            playArea = new PlayArea3BallLand(mFragmentActivity, vh.rlPlayArea, dev);
            newType = PLAY_AREA_UNDEFINE;
            ((PlayArea3BallLand) playArea).setOnMainWinChannelChangedListener(new PlayArea3BallLand.OnMainWinChannelChangedListener() {
                @Override
                public void onMainWinChannelChanged(int channel) {
                    Logger3.debug("PlayArea3BallLand - onMainWinChannelChanged mainChn=" + channel);
                    // Channels 3 and above get no PTZ controls. Lower channels show the PTZ button
                    // and point the indicator at that channel.
                    if (channel >= 3) {
                        vh.vFunctionPtzLand.setVisibility(View.GONE);
                        vh.vPTZControl.setVisibility(View.GONE);
                        return;
                    }
                    vh.vPTZControl.setVisibility(View.VISIBLE);
                    vh.vPtzIndicatorLand.setPtzId(channel);
                }
            });
            playArea.setOnFocusZoomStateCtrl(getOnFocusZoomStateCtrlHandler());
        } else if (dev.isSupportMulGunBall()) {
            Logger3.debug("[PresenterRealPlayLand] setupPlayArea - create isSupportMulGunBall");
            newType = PLAY_AREA_MUL_GUN_BALL;
            playArea = new PlayAreaMulGunBallLand(mFragmentActivity, vh.rlPlayArea, vm.getDevice());
            playArea.setOnFocusZoomStateCtrl(getOnFocusZoomStateCtrlHandler());
            playArea.setOnZoomTimesChangedListener(this);
        } else {
            Logger3.debug("[PresenterRealPlayLand] setupPlayArea - create PlayAreaLandCommon");
            playArea = new PlayAreaLandCommon(mFragmentActivity, vh.rlPlayArea, dev);
            playArea.setOnFocusZoomStateCtrl(getOnFocusZoomStateCtrlHandler());
            playArea.setOnZoomTimesChangedListener(this);
        }
        // Steps shared by every area. Preview mode and delegate are set before `setPlayAreaEvent`
        // and surface binding, so the area is configured before it starts rendering.
        playArea.initPreviewMode(vm.previewHelper.getCurrentPreviewMode());
        playArea.setDelegate(this);
        setPlayAreaEvent();
        playArea.bindDeviceToSurface(dev);

        // 畫面渲染
        playArea.setScaleType(scaleType);
        // The media module's unit scale type is set to the same mode for this device.
        PwSdk.PwModuleMedia.setUnitScaleType(dev.getDeviceId(), scaleType);

        if (newType == PLAY_AREA_UNIT_GUN_BALL) {
            // 更新特殊镜头组合变倍显示
            updateMultiLensZoomUi();
        } else if (newType == PLAY_AREA_COMMON) {
            // 更新多镜头变倍显示
            updateMultiLensZoomUi();
        }

        // Posting true again replays the alarm-zone observer onto the new play area.
        if (vm.getAlarmZoneShow()) {
            vm.mLiveDataAlarmShow.postValue(true);
        }
        if (vh.llPip != null) {
            // 非单枪镜头默认开启画中画
            vm.setPipDisplay(newType != PLAY_AREA_UNIT_GUN);
        }
        Logger3.debug("[PresenterRealPlayLand] setupPlayArea - end playArea: " + playArea);
    }

    /**
     * A play area reports a zoom change on one lens: full-time-zoom devices switch the sensor,
     * others set the lens zoom (as in the portrait presenter).
     */
    @Override
    public void onMultiLensZoomChanged(int deviceId, int newLevel, int zoomSurfaceCode) {
        PwDeviceBase dev = vm.getDevice();
        if (null == dev) {
            Logger3.debug(TAG + "onMultiLensZoomChanged() cancel, deviceId = [" + deviceId + "], newLevel = [" + newLevel + "] dev is null.");
            return;
        }
        // The full-time-zoom branch uses the device id from `vm`, and the other branch uses the id
        // passed in by the play area.
        if (dev.isSupportIpcFullTimeZoom()) {
            FullTimeZoomDelegate.switchZoomSensorAsync(dev.getDeviceId(), zoomSurfaceCode, newLevel);
        } else {
            onUserSetMultiLensZoom(deviceId, newLevel);
        }
    }
}
