/*
 * Runs the portrait TF-card playback screen: it builds a play view that fits the device type,
 * sizes the player area and the bottom sheet under it, and wires the controls (pause, audio,
 * speed, capture, record, date and time pickers, timeline, event filter) to the activity-wide
 * VmTfPlayback. Data comes in through the LiveData observers registered in initDataEvent. User
 * actions go out mainly through changePlayTime, record, checkStopRecord and quitPageSafely, which
 * do their SDK work on background threads and post UI updates back. mTimeLineMoveState is shared
 * by the timeline listener, the stream-time observer and the background seek, so stream time moves
 * the timeline only while no drag or seek is in progress. A main-looper Handler shows the control
 * area and hides it again after a delay. Many callbacks use vh and mViewTfPlay without null
 * checks, so they depend on onInitView having created the play view.
 */
package com.pw.app.ipcpro.presenter.device.play;

import threading.ThreadExecUtil;

import app.display.DensityUtil;
import app.display.DensityUtils;
import app.display.ScreenUtils2;

import app.datetime.CalendarUtils;
import app.datetime.DateFormatUtils;

import app.storage.MmkvUtil;
import app.resource.ResourceUtils;
import app.log2.Logger3;
import app.check.BooleanUtil;
import app.playback.event.BasePlayEvent;
import app.popup.PermissionUseInstructPopup;
import app.fragment.SystemBarUtil;
import zoom.FullTimeZoomDelegate;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.widget.ImageViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import app.calviza.util.callback.ICallback;
import app.calviza.util.callback.ICallbackP1;

import com.blankj.utilcode.util.ScreenUtils;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.ipc360home.R;
import com.calviza.lib_common_base.base.compose.LifecycleEventObserverBase;
import com.calviza.lib_common_base.base.itf.OnFloatResult;
import com.calviza.lib_common_base.base.itf.OnIntArrayResult;
import com.calviza.shared_ui.dialog.DialogProgressModal;
import com.pw.app.ipcpro.biz.CloudOrderBiz;
import com.pw.app.ipcpro.biz.DevicePlayBiz;
import com.pw.app.ipcpro.commonui.base.AndroidPresenterBase;
import com.pw.app.ipcpro.component.common.DialogPlaySpeedSelect;
import com.pw.app.ipcpro.component.device.play.dialog.DatePickDialogFragment;
import com.pw.app.ipcpro.component.device.play.dialog.DialogPlayStopPrompt;
import com.pw.app.ipcpro.component.device.play.dialog.DialogTfStateAbnormal;
import com.pw.app.ipcpro.component.device.play.dialog.DialogTimeLineTip;
import com.pw.app.ipcpro.component.device.play.dialog.DialogTimerPickerWithSecond;
import com.pw.app.ipcpro.component.device.setting.dev.ActivityDevSetting;
import com.pw.app.ipcpro.component.main.ActivityMain;
import com.pw.app.ipcpro.dialog.base.DialogBottomSelection;
import com.pw.app.ipcpro.helper.PermissionPopupHelper;
import com.pw.app.ipcpro.helper.PlayUiHelper;
import com.pw.app.ipcpro.model.datarepo.RepoManager;
import com.pw.app.ipcpro.stream.PwPlayManager;
import com.pw.app.ipcpro.utils.ToastUtils;
import com.pw.app.ipcpro.viewholder.VhTfPlaybackVer;
import com.pw.app.ipcpro.viewmodel.device.play.VmTfPlayback;
import com.pw.app.ipcpro.viewmodel.device.play.VmTfPlaybackVer;
import com.pw.app.ipcpro.widget.ViewPlayBackTimeLine;
import com.pw.app.ipcpro.widget.play.ItrPlaybackViewListener;
import com.pw.app.ipcpro.widget.play.PlayRange;
import com.pw.app.ipcpro.widget.play.ViewTfPlay3Ball;
import com.pw.app.ipcpro.widget.play.ViewTfPlayBase;
import com.pw.app.ipcpro.widget.play.ViewTfPlayGunball;
import com.pw.app.ipcpro.widget.play.ViewTfPlayMulGunBall;
import com.pw.app.ipcpro.widget.play.ViewTfPlayNormal;
import com.pw.app.ipcpro.widget.play.ViewTfPlayUnUnitGun;
import com.pw.app.ipcpro.widget.play.ViewTfPlayUnUnitGunBall;
import com.pw.app.ipcpro.widget.play.ViewTfPlayUnitGun;
import com.pw.app.ipcpro.widget.play.ViewTfPlayUnitGunBall;
import com.pw.app.ipcpro.widget.play.ViewTfPlayVer;
import com.pw.app.ipcpro.widget.play.ViewTfPlayZoomGunball;
import com.pw.app.ipcpro.widget.play.playarea.feature.ItrAbilityOrder;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.biz.BizDevice;
import com.pw.sdk.android.biz.BizFirmwareAbility;
import com.pw.sdk.android.biz.BizPermission;
import com.pw.sdk.android.helper.PwMkvHelper;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.player.PwSdkPlayerManager;
import com.pw.sdk.android.repo.DataRepoDevice;
import com.pw.sdk.android.ui.ScreenOrientationHelper;
import com.pw.sdk.pwsdkmodel.jni.RecordCalendar;
import com.pw.sdk.pwsdkmodel.model.PwDevOrder;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;
import com.pw.sdk.pwsdkmodel.model.PwModAlarmIndex;
import com.pw.sdk.pwsdkmodel.model.PwModTfState;
import com.un.componentax.component.ActivityLauncher;
import com.un.utila.event.ThrottleClickEventAbstract;
import com.un.utilax.livedata.ObserverCheck;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

/**
 * Presenter for the portrait playback fragment; mFragment and mFragmentActivity, used throughout,
 * are inherited from AndroidPresenterBase.
 */
public class PresenterTfPlaybackVer extends AndroidPresenterBase {
    /**
     * Used only by the formatted log line in the local-play-stop observer; the other log calls
     * repeat the same text inline.
     */
    private static final String TAG = "PresenterTfPlaybackVer";

    /**
     * Values of mTimeLineMoveState. A touch-down moves MOVEABLE to DOWN, and a cancel moves DOWN
     * back to MOVEABLE. changePlayTime sets WAIT, and its background seek returns the state to
     * MOVEABLE whether it succeeds or fails. The stream-time observer updates the timeline only in
     * MOVEABLE.
     */
    private static final int STATE_TIMELINE_MOVEABLE = 0;// 时间轴滑动状态-可拖动
    private static final int STATE_TIMELINE_DOWN = 1;// 时间轴滑动状态-已按下
    private static final int STATE_TIMELINE_WAIT = 2;// 时间轴滑动状态-跳转等待

    /**
     * Height in dp of the top area in the normal layout; calcExtraHeightForNormal subtracts it
     * from the content height.
     */
    private static final int NORMAL_TOP_AREA_SIZE_UNIT = 145;
    /** 播放区域间隙dp */
    private static final int VIDEO_GAP_DP = 2;
    /**
     * Height in dp of the function bar. It is converted to px as funTempHeight and added to most
     * extra-layout and peek heights so the bar stays on screen.
     */
    private static final int FUNC_BAR_HEIGHT_DP = 48;

    /**
     * Fixed dp height of the extra area for vertical devices; with the 48 dp function bar the
     * total is 284 dp.
     */
    private static final int VER_DEVICE_EXTRA_CONTENT_DP = 236;

    /**
     * Activity-scoped view model from initData. It holds the playback time, stream state, record
     * state and play mode that the observers in this class react to.
     */
    VmTfPlayback mActivityVm;
    /**
     * Holds mLiveDataLineTime, the single source for the time label and timeline cursor, and
     * provides the Application passed to the recording calls.
     */
    VmTfPlaybackVer vm;

    VhTfPlaybackVer vh;
    /**
     * Kept so that a later abnormal TF state does not stack a second dialog while this one is
     * still visible.
     */
    private DialogTfStateAbnormal dialogTfStateAbnormal;
    /**
     * Written by changePlayTime's background thread and read on the main thread by the stream-time
     * observer and timeline callbacks; volatile makes each write visible across those threads.
     */
    volatile int mTimeLineMoveState = STATE_TIMELINE_MOVEABLE;
    /**
     * Set to true when the timeline itself asks for a seek, and set back to false once the
     * background changeTime2 call returns.
     */
    boolean mTimeLineChanged = false;
    /**
     * Created in initViewEvent on the main looper. It stays null until then, which is why
     * clearHideMessage and sendShowMessage check it first.
     */
    private Handler mHandler;
    /**
     * Created lazily from vh.vExtraLayout by initViewEvent or by applyPeekHeight, whichever runs
     * first. Both code paths check for null so that only one behavior is created.
     */
    private BottomSheetBehavior<LinearLayout> mBottomSheetBehavior;
    /**
     * True while the bottom sheet is collapsed. It is toggled only by the vFold button, and only
     * on devices that support multi-screen preview.
     */
    private boolean isFold = true;
    /**
     * Last value passed to setPlayFunction. Record-state and resume handlers use it to restore the
     * record button's clickability instead of always enabling the button.
     */
    private boolean mFunctionClickable = false;
    /**
     * Weak reference to the open date picker. The recording-calendar observer can fill in its day
     * dots while the dialog is alive, and the reference does not keep a closed dialog in memory.
     */
    private WeakReference<DatePickDialogFragment> mDatePickDialogRef;
    /**
     * Makes sure setUnitScaleType is sent at most once per presenter. It stays false if the unit
     * stream is not ready when it is checked.
     */
    private volatile boolean mUnitScaleTypeSet;

    /**
     * Colors for the day arrows, picked by setExtraLayoutTheme for the dark or light theme.
     * setDayDateText applies the disable tint to vDayNext when the shown day is today.
     */
    private int mDayArrowDisableTint, mDayArrowEnableTint;

    /**
     * Tint for vFilter while functions are enabled; setPlayFunction uses gray when they are
     * disabled.
     */
    private int mFilterColorTint;

    /**
     * Device-specific playback view created in onInitView and added to vh.vPlayArea. It stays null
     * if the device is null at that point.
     */
    private ViewTfPlayBase mViewTfPlay;

    /**
     * True only for devices that are neither unit gun-ball nor triple PTZ gun-ball, on screens
     * where PlayUiHelper.isHeightAboveRatio is false. It selects the compact layout in the height
     * calculations and bottom-sheet setup.
     */
    private boolean isSmallScreenPhone;

    /**
     * Set by checkShowPlaybackModeGuide and cleared when the mode button is tapped.
     * setCtrlViewVisibility shows the guide only when this flag and mExistRecord are both true.
     */
    private boolean isPlaybackModeGuideShowEnable;
    /**
     * Whether the play view last reported recorded video, as set by onRecordStateChanged; it also
     * gates the mode guide.
     */
    private boolean mExistRecord;

    @Override
    public void initData(Fragment fragment) {
        super.initData(fragment);

        // Taken from the activity's ViewModelProvider, so every fragment of the same activity gets
        // the same VmTfPlayback instance.
        mActivityVm = new ViewModelProvider(mFragmentActivity).get(VmTfPlayback.class);
    }

    @Override
    public void initDataEvent(LifecycleOwner lifecycleOwner) {
        super.initDataEvent(lifecycleOwner);

        // Simple TF state from stream SEI data, used only when the device lacks full TF state
        // support. Zero maps to view state 0 and any other value to -1; for example, a value of 3
        // becomes -1.
        mActivityVm.liveDataSeiTfState.observe(lifecycleOwner, new ObserverCheck<Integer>() {
            @Override
            public void onChangeWithCheck(@NonNull Integer value) {
                Logger3.info("PresenterTfPlaybackVer[DeviceTfState]liveDataSeiTfState.observe - value: " + value + ", isSupportTfFullState: " + mActivityVm.isSupportTfFullState);
                // The value is cleared as soon as it is read, so it acts as a one-shot event.
                mActivityVm.liveDataSeiTfState.clear();
                if (!mActivityVm.isSupportTfFullState) {
                    int tfStateViewType = (value == 0 ? 0 : -1);
                    mViewTfPlay.setTfState(tfStateViewType);
                }
            }
        });

        // Full TF state. The play view always gets the mapped state; the abnormal-card dialog
        // opens only for states that are neither OK nor no-card.
        mActivityVm.liveDataTfState.observe(lifecycleOwner, new ObserverCheck<PwModTfState>() {
            @Override
            public void onChangeWithCheck(@NonNull PwModTfState value) {
                Logger3.info("PresenterTfPlaybackVer[DeviceTfState]liveDataTfState.observe - value: " + value + ", isSupportTfFullState: " + mActivityVm.isSupportTfFullState);
                mViewTfPlay.setTfState(value.getTfState(mActivityVm.isSupportTfFullState));
                if (value.isTfStateOk()) {
                    // 不在异常弹框

                } else if (value.isTfStateNoCard(mActivityVm.isSupportTfFullState)) {// 无卡
                    // 不在异常弹框
                } else {
                    // If an abnormal dialog is already visible, this update only logs, so repeated
                    // abnormal states cannot stack dialogs.
                    if (dialogTfStateAbnormal != null && dialogTfStateAbnormal.isVisible()) {
                        Logger3.warn("PresenterTfPlaybackVer[DeviceTfState]liveDataTfState.observe - dialogTfStateAbnormal.isVisible");
                        return;
                    }

                    // tf卡异常
                    PwMkvHelper.setTfStateAbnormalTipCurrTime(mActivityVm.getDeviceId());
                    // The tip time for this device has just been stored through PwMkvHelper. A new
                    // dialog is then created and the field is replaced, so the visibility check
                    // above always looks at the latest dialog.
                    dialogTfStateAbnormal = DialogTfStateAbnormal.newInstance(mActivityVm.isSupportTfFullState, value.getTfState(mActivityVm.isSupportTfFullState));
                    dialogTfStateAbnormal.postShow(mFragmentActivity);
                    // The format button opens device settings for this device with the arguments 3
                    // and 1.
                    dialogTfStateAbnormal.setFormatButtonListener(new ThrottleClickEventAbstract() {
                        @Override
                        public void onThrottleClick(View v) {
                            ActivityDevSetting.startAct(mFragmentActivity, mActivityVm.getDeviceId(), 3, 1);
                        }
                    });
                }
            }
        });

        // Cloud counts as available only when the state is exactly 1; null and every other value
        // mark it unavailable.
        mActivityVm.observeCloudState(lifecycleOwner, new Observer<Integer>() {
            @Override
            public void onChanged(Integer cloudState) {
                Logger3.info("[PresenterTfPlaybackVer]observeCloudState: value = [" + cloudState + "]");
                mViewTfPlay.setCloudAvailable(cloudState != null && cloudState == 1);
            }
        });

        // The old index is always cleared first, so a null index leaves the timeline with no marks
        // instead of the previous day's marks.
        mActivityVm.observeTfIndex(lifecycleOwner, new Observer<PwModAlarmIndex>() {
            @Override
            public void onChanged(PwModAlarmIndex indexData) {
                vh.vTimeLine.clearIndexData2();
                if (indexData != null) {
                    vh.vTimeLine.setIndexData(indexData);
                }
            }
        });

        // One-shot update. It is applied only if the value still equals the model's current time,
        // so an update for a time the model has already moved away from is ignored.
        mActivityVm.observeAlarmTimeUpdated(lifecycleOwner, new ObserverCheck<Long>() {
            @Override
            public void onChangeWithCheck(@NonNull Long value) {
                mActivityVm.clearAlarmTimeUpdated();

                // Compares an unboxed Long with getTime(); for a match, the date label, timeline
                // day and cursor time are set to that value together.
                if (mActivityVm.getTime() == value) {
                    Logger3.info("[PresenterTfPlaybackVer]observeAlarmTimeUpdated.Observe time: " + CalendarUtils.formatDateTime(value));
                    setDayDateText(value);
                    updateTimeLineDayAndTime(value);
                    vm.mLiveDataLineTime.setValue(value);
                }
            }
        });

        mActivityVm.observeFirstFrame(lifecycleOwner, new Observer<Integer>() {
            @Override
            public void onChanged(Integer deviceId) {
                Logger3.info("[PresenterTfPlaybackVer]mActivityVm.observeFirstFrame - integer: " + deviceId);
                mViewTfPlay.setDevice(mActivityVm.getDevice());
            }
        });

        // The stream time moves the timeline only when three guards pass: no relocate wait is in
        // progress, no drag or seek is active, and the stream time is on the same day as the
        // model's time. For example, a stream time of 23:59:59 on the previous day is dropped
        // while the model is on the next day.
        mActivityVm.mLiveDataStreamTime.observe(lifecycleOwner, new ObserverCheck<Long>() {
            @Override
            public void onChangeWithCheck(@NonNull Long streamTime) {
                // 跳转重新拉流等待过程
                if (mActivityVm.isWaitRelocateStream()) {
                    return;
                }

                // 非可拖动状态
                if (mTimeLineMoveState != STATE_TIMELINE_MOVEABLE) {
                    return;
                }

                // 不同天
                if (!CalendarUtils.isSameDay(streamTime, mActivityVm.getTime())) {
                    return;
                }
                vm.mLiveDataLineTime.setValue(streamTime);
            }
        });

        // All label and cursor updates go through here. Times that are not on the model's day are
        // ignored, so the label cannot show a time from another day.
        vm.mLiveDataLineTime.observe(lifecycleOwner, new ObserverCheck<Long>() {
            @Override
            public void onChangeWithCheck(@NonNull Long time) {
                if (CalendarUtils.isSameDay(time, mActivityVm.getTime())) {
                    String timeStr = DateFormatUtils.formatTimeWithSeconds(time);
                    vh.vShowTime.setText(timeStr);
                    vh.vTimeLine.setCurrentTime(time);
                }
            }
        });

        // Shows the latest stream bit rate as a plain number.
        mActivityVm.mLiveDataStreamBps.observe(lifecycleOwner, new ObserverCheck<Integer>() {
            @Override
            public void onChangeWithCheck(@NonNull Integer line) {
                vh.vBps.setText(String.valueOf(line));
            }
        });

        // Switches the voice icon between its on and off drawables to match the audio state.
        mActivityVm.observeAudioEnabled(lifecycleOwner, new ObserverCheck<Boolean>() {
            @Override
            public void onChangeWithCheck(@NonNull Boolean value) {
                if (value) {
                    vh.vFuncSwitchVoice.setImageResource(R.drawable.vector_func_voice_on);
                } else {
                    vh.vFuncSwitchVoice.setImageResource(R.drawable.vector_voice_off);
                }
            }
        });

        // One-shot capture result: it is cleared first, then shown as a success or failure toast.
        mActivityVm.observeUserCaptureResult(lifecycleOwner, new ObserverCheck<Boolean>() {
            @Override
            public void onChangeWithCheck(@NonNull Boolean result) {
                mActivityVm.clearUserCaptureResult();
                int resId = result ? R.string.str_success : R.string.str_failed;
                ToastUtils.showToastRes(mFragmentActivity, resId);
            }
        });

        // Record state 2 shows the recording UI. States 0 and 1 reset to not recording, and any
        // other state leaves the UI unchanged. While paused, the recorded length is shown as a
        // fixed value; otherwise the timer counts on from it.
        mActivityVm.observeRecordState(lifecycleOwner, new ObserverCheck<Integer>() {
            @Override
            public void onChangeWithCheck(@NonNull Integer newState) {
                Logger3.info("[PresenterTfPlaybackVer]observeRecordState newState = [" + newState + "]");
                if (newState != 1 && newState != 0) {
                    if (newState == 2) {
                        vh.vFuncRecord.setImageResource(R.drawable.vector_func_record_on_white);
                        vh.llRecording.setVisibility(View.VISIBLE);
                        // 暂停时只显示时长，恢复播放后再计时
                        if (mActivityVm.isPaused()) {
                            vh.vRecordingLength.setRecordTime(mActivityVm.getRecordingTime());
                        } else {
                            vh.vRecordingLength.startRecording(mActivityVm.getRecordingTime());
                        }
                    }
                    return;
                }

                // 未录制
                vh.vFuncRecord.setImageResource(R.drawable.vector_func_record_white);
                // Reached only for states 0 and 1. The timer and banner are stopped before the
                // button state is decided.
                vh.vRecordingLength.stopRecording();
                vh.llRecording.setVisibility(View.GONE);

                // The record button is gray and disabled until playback starts or while paused.
                // Otherwise it is white, and its clickability follows mFunctionClickable rather
                // than being forced on.
                if (!mActivityVm.isPlayStarted() || mActivityVm.isPaused()) {
                    setFuncViewState(vh.vFuncRecord, R.drawable.vector_func_record_gray, false);
                    return;
                }
                setFuncViewState(vh.vFuncRecord, R.drawable.vector_func_record_white, mFunctionClickable);
            }
        });

        mActivityVm.liveDataPlayEvent.observe(lifecycleOwner, new ObserverCheck<BasePlayEvent>() {
            @Override
            public void onChangeWithCheck(@NonNull BasePlayEvent value) {
                Logger3.info("[PresenterTfPlaybackVer] liveDataPlayEvent.observe[" + value + "]");
                // Only two event ids are handled here, 10 and 100; all other ids are logged and
                // ignored.
                int eventId = value.getEventId();
                if (eventId == 10) {// 开始播放
                    // A new start resets the play view and disables the function buttons until the
                    // first frame arrives.
                    mViewTfPlay.onRelease();
                    setPlayFunction(false, "liveDataPlayEvent EVENT_PLAY_START");
                } else if (eventId == 100) {// 首帧
                    int deviceId = value.getDeviceId();
                    mViewTfPlay.onFirstVideoFrame(deviceId, value.getChannelId());
                    setPlayFunction(true, "liveDataPlayEvent EVENT_PLAY_START");
                    // The vSecurity badge follows PwPlayManager.isAutoRetry for this device;
                    // INVISIBLE keeps its space in the layout.
                    boolean encryption = PwPlayManager.getInstance().isAutoRetry(deviceId);
                    vh.vSecurity.setVisibility(encryption ? View.VISIBLE : View.INVISIBLE);

                    // 已取到画面的镜头补发首帧
                    for (int i = 0; i < 6; i++) {
                        boolean Get = mActivityVm.isLensStreamGet(deviceId, i);
                        Logger3.info("[PresenterTfPlaybackVer]liveDataPlayEvent: i=" + i + ",Get=" + Get);
                        if (Get) {
                            mViewTfPlay.onFirstVideoFrame(deviceId, i);
                        }
                    }

                    // A pending switch to event mode (2) is applied once a frame exists and only
                    // while the filter is visible. The flag is cleared before the SDK call, so the
                    // call is made once even if it returns false.
                    if (mActivityVm.isSwitchPlayMode() && vh.vFilter.getVisibility() == View.VISIBLE) {
                        if (mActivityVm.getPlayMode() == 2) {
                            mActivityVm.setSwitchPlayMode(false);
                            boolean res = PwSdkPlayerManager.getInstance().setTfPlayMode(mActivityVm.getDeviceId(), mActivityVm.getTime(), mActivityVm.getPlayMode(), mActivityVm.getPlaySpeed());
                            Logger3.info("[PresenterTfPlaybackVer]liveDataPlayEvent() setTfPlayMode(alarm) result = [" + res + "]");
                        }
                    }
                }
            }
        });

        // The back-press time is passed on so quitPageSafely can log how long shutdown took.
        mActivityVm.observeOnBackPressed(lifecycleOwner, new ObserverCheck<Long>() {
            @Override
            public void onChangeWithCheck(@NonNull Long time) {
                Logger3.info("[PresenterTfPlaybackVer]observeOnBackPressed:" + CalendarUtils.formatDateTime(time));
                quitPageSafely(time);
            }
        });

        // One-shot. Nothing happens while the activity is finishing; otherwise the view model
        // restarts TF playback.
        mActivityVm.liveDataLocalPlayStop.observe(lifecycleOwner, new ObserverCheck<Boolean>() {
            @Override
            public void onChangeWithCheck(@NonNull Boolean value) {
                mActivityVm.liveDataLocalPlayStop.clear();
                if (mFragmentActivity.isFinishing()) {
                    Logger3.info("[PresenterTfPlaybackVer]liveDataLocalPlayStop Activity.isFinishing");
                    return;
                }
                Logger3.infoFormat("[%s]Local play stop, replay tf deviceId=%d", TAG, mActivityVm.getDeviceId());
                mActivityVm.playbackSeekStupid();
            }
        });

        // One-shot playback timeout. Confirm seeks back to the current position; timeout and quit
        // leave for the main activity.
        mActivityVm.liveDataWanVideoOutTime.observe(lifecycleOwner, new ObserverCheck<Boolean>() {
            @Override
            public void onChangeWithCheck(@NonNull Boolean value) {
                mActivityVm.liveDataWanVideoOutTime.clear();
                if (mFragmentActivity.isFinishing()) {
                    Logger3.info("[PresenterTfPlaybackVer]liveDataWanVideoOutTime Activity.isFinishing");
                    return;
                }
                // 播放超时提示
                DialogPlayStopPrompt.getInstance().setOnConfirmEvent(new View.OnClickListener() {
                    // Same confirm listener shape as the quit listener below; each is set on the
                    // shared prompt instance before it is shown.
                    @Override
                    public void onClick(View v) {
                        Logger3.info("[PresenterTfPlaybackVer]OnConfirmEvent() DialogPlayStopPrompt.");
                        // Uses the last stream time, or the model's time when no stream time has
                        // arrived yet.
                        changePlayTime(mActivityVm.mLiveDataStreamTime.getValue() == null ? mActivityVm.getTime() : mActivityVm.mLiveDataStreamTime.getValue());
                    }
                }).setOnTimeoutEvent(new DialogPlayStopPrompt.OnTimeoutListener() {
                    @Override
                    public void onTimeout() {
                        long time = System.currentTimeMillis();
                        Logger3.info("[PresenterTfPlaybackVer]liveDataWanVideoOutTime:" + CalendarUtils.formatDateTime(time));
                        quitPageToMainSafely(time);
                    }
                }).setQuitListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        long time = System.currentTimeMillis();
                        Logger3.info("[PresenterTfPlaybackVer]liveDataWanVideoOutTime dialog quit:" + CalendarUtils.formatDateTime(time));
                        quitPageToMainSafely(time);
                    }
                }).postShow(mFragmentActivity);
            }
        });

        mActivityVm.liveDataRecordCalender.observe(lifecycleOwner, new ObserverCheck<RecordCalendar>() {
            @Override
            public void onChangeWithCheck(@NonNull RecordCalendar value) {
                // Ignored once the picker has been closed or garbage collected, because the weak
                // reference then returns null.
                if (null != mDatePickDialogRef) {
                    DatePickDialogFragment dialog = mDatePickDialogRef.get();
                    if (null != dialog) {
                        // Entries 0 to 31 of getRecords() are copied; any non-zero entry counts as
                        // true. The array must hold at least 32 entries, or indexing throws.
                        boolean[] result = new boolean[32];
                        for (int i = 0; i < 32; i++) {
                            result[i] = (value.getRecords()[i] != 0);
                        }
                        dialog.setDotInfo(value.getYear(), value.getMonth(), result);
                    }
                }
            }
        });

        mActivityVm.liveDataRecordExisted.observe(lifecycleOwner, new ObserverCheck<Boolean>() {
            @Override
            public void onChangeWithCheck(@NonNull Boolean value) {
                // The delivered value is not used; the flag is read again from isRecordExisted and
                // drives both the play view and the function buttons.
                boolean recordExisted = mActivityVm.isRecordExisted();
                mViewTfPlay.setPlaybackExisted(recordExisted);
                setPlayFunction(recordExisted, "liveDataRecordExisted");
            }
        });

        // Any re-login signal closes this page and returns to the main activity.
        mActivityVm.liveDataShowRelogin.observe(lifecycleOwner, new ObserverCheck<Boolean>() {
            @Override
            public void onChangeWithCheck(@NonNull Boolean value) {
                // 重新登录退出本页
                long time = System.currentTimeMillis();
                Logger3.info("[PresenterTfPlaybackVer]liveDataShowRelogin:" + CalendarUtils.formatDateTime(time));
                quitPageToMainSafely(time);
            }
        });

        mActivityVm.liveDataChangeToNewDay.observe(lifecycleOwner, new ObserverCheck<Boolean>() {
            @Override
            public void onChangeWithCheck(@NonNull Boolean value) {
                Logger3.info("[PresenterTfPlaybackVer]liveDataChangeToNewDay value = [" + value + "]");
                mActivityVm.liveDataChangeToNewDay.clear();
                if (!BooleanUtil.isTrue(value)) {
                    return;
                }
                // Jumps only when the checker reports a future day, the played time is after the
                // model's time, and the two are on different days. For example, played 00:01 of
                // the next day against a model time of 23:58 triggers a seek.
                VmTfPlayback.NewDayPlaybackChecker checker = mActivityVm.getNewDayChecker();
                boolean futureDay = checker.isFutureDay();
                long playedTime = checker.getPlayedTime();
                long currTime = mActivityVm.getTime();
                // Each early return below leaves the current day alone. A played time equal to or
                // before the model's time never causes a jump.
                if (!futureDay || playedTime <= currTime) {
                    return;
                }

                if (CalendarUtils.isSameDay(playedTime, currTime)) {
                    return;
                }

                // 已播放时间进入新的一天，跳转到该时间
                changePlayTime(playedTime);
            }
        });

        mActivityVm.liveDataFirmwareVersion.observe(lifecycleOwner, new ObserverCheck<String>() {

            // Only ever makes the filter visible; a later version without support does not hide it
            // again.
            private void updateFilterVisible(@NonNull String hardwareVersion) {
                if (BizFirmwareAbility.isSupportTfAlarmEventPlayback(mActivityVm.getDevice(), hardwareVersion)) {
                    vh.vFilter.setVisibility(View.VISIBLE);
                }
            }

            // The speed check uses the firmware version cached by the SDK manager, not the version
            // delivered to this observer.
            private void updateFuncSpeedVisible() {
                PwDeviceBase pwDeviceBase = mActivityVm.getDevice();
                String firmwarePureVersionFromCache = PwSdkManager.getInstance().getDeviceFirmwarePureVersionFromCache(mActivityVm.getDeviceId());
                if (BizFirmwareAbility.isSupportTfPlaybackPlaySpeed(pwDeviceBase, firmwarePureVersionFromCache)) {
                    vh.vFuncPlaySpeed.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onChangeWithCheck(@NonNull String hardwareVersion) {
                updateFilterVisible(hardwareVersion);
                updateFuncSpeedVisible();
            }
        });

        mActivityVm.liveDataPlaySpeed.observe(lifecycleOwner, new ObserverCheck<Float>() {
            @Override
            public void onChangeWithCheck(@NonNull Float speed) {
                Logger3.info("[PresenterTfPlaybackVer]liveDataPlaySpeed observe = [" + speed + "]");
                // One decimal after an x prefix: 1.5 gives x1.5 and 2 gives x2.0. String.format
                // uses the default locale, so the decimal separator follows it.
                String speedText = String.format("x%.1f", speed);
                vh.vFuncPlaySpeedText.setText(speedText);
            }
        });

        mActivityVm.liveDataDevOrder.observe(lifecycleOwner, new ObserverCheck<PwDevOrder>() {
            @Override
            public void onChangeWithCheck(@NonNull PwDevOrder devOrder) {
                Logger3.info("[PresenterTfPlaybackVer]liveDataDevOrder observe = [" + devOrder + "]");
                // Only play views that implement ItrAbilityOrder receive the order; other views
                // ignore it.
                if (mViewTfPlay instanceof ItrAbilityOrder) {
                    ((ItrAbilityOrder)mViewTfPlay).updateAbilityOrder(devOrder);
                }
            }
        });

        mActivityVm.previewHelper.verPreviewModeData.observe(lifecycleOwner, new ObserverCheck<Integer>() {
            @Override
            public void onChangeWithCheck(@NonNull Integer value) {
                Logger3.info("[PresenterTfPlaybackVer][previewMode]livedataVerPreviewMode.observe - value: " + value);
                if (mViewTfPlay != null) {
                    // The play view gets the new mode before the icon and layout are refreshed, so
                    // the relayout sees the updated view.
                    mViewTfPlay.setPreviewMode(value);
                }
                updatePreviewUi();
                updatePlayLayoutAfterSwitchPreview();
            }
        });
    }

    @Override
    public void initViewEvent() {
        super.initViewEvent();

        // 17：显示控制区，18：隐藏控制区，19：切换控制区显示
        mHandler = new Handler(Looper.getMainLooper()) {
            // Bound to the main looper, so messages sent from any thread update views on the UI
            // thread. Message 19 shows the controls if they are not VISIBLE and hides them
            // otherwise.
            @Override
            public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);
                Logger3.info("[PresenterTfPlaybackVer]handleMessage() msg = [" + msg.what + "]");
                if (msg.what == 17) {
                    setCtrlViewVisibility(true);
                } else if (msg.what == 18) {
                    setCtrlViewVisibility(false);
                } else if (msg.what == 19) {
                    // Toggle example: when vCtrlLayout is INVISIBLE, visibility becomes true and
                    // the controls are shown.
                    boolean visibility = vh.vCtrlLayout.getVisibility() != View.VISIBLE;
                    setCtrlViewVisibility(visibility);
                }
            }
        };

        vh.vBack.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                // Uses the click time as the start time for the shutdown duration log.
                quitPageSafely(System.currentTimeMillis());
            }
        });

        // Pads the root view for the system bars so content stays clear of them.
        SystemBarUtil.applySystemBarInsets(vh.vAll);

        vh.vUnitGunMode.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                // Tapping the mode button hides the guide for good and stores the tap time under a
                // key for the current user. checkShowPlaybackModeGuide compares that time with a
                // 30-day window.
                if (vh.vPlaybackModeGuide != null) {
                    int userId = AppClient.getInstance().getUserId();
                    isPlaybackModeGuideShowEnable = false;
                    vh.vPlaybackModeGuide.setVisibility(View.GONE);
                    MmkvUtil.putLong("key_tfPlaybackModeGuideTime_" + userId, System.currentTimeMillis());
                }
                onSwitchPreviewMode();
            }
        });

        vh.vSecurity.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                ToastUtils.showToastRes(mFragmentActivity, R.string.str_play_encryption_tip);
            }
        });

        vh.vFold.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                // Folding only applies to multi-screen preview; on other layouts the button does
                // nothing.
                if (!mActivityVm.previewHelper.isMultiScreenSupported()) {
                    return;
                }

                // isFold true means collapsed: each tap flips the flag, sets the sheet state and
                // swaps the icon to match.
                isFold = !isFold;
                if (isFold) {
                    mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                    vh.vFold.setImageResource(R.drawable.vector_play_unfold);
                } else {
                    mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                    vh.vFold.setImageResource(R.drawable.vector_play_fold);
                }
            }
        });

        // 暂停或恢复播放
        vh.vFuncPlayCtrl.setOnClickListener(new ThrottleClickEventAbstract(){
            @Override
            public void onThrottleClick(View v) {
                // Ignored until playback has started, because there is nothing to pause yet.
                if(!mActivityVm.isPlayStarted()){
                    return;
                }
                DialogProgressModal.getInstance().postShow(mFragmentActivity);
                // switchPauseResume runs off the UI thread while the modal progress dialog blocks
                // input. The dialog is closed there before any UI update.
                ThreadExecUtil.executeBackground("switchPauseResume", new Runnable() {
                    @Override
                    public void run() {
                        Logger3.info("[PresenterTfPlaybackVer]onThrottleClick vFuncPlayCtrl switchPauseResume.");
                        // An active recording is stopped and saved before the stream state
                        // changes, so no recording spans a pause.
                        checkStopRecord();
                        final boolean paused =  mActivityVm.switchPauseResume();
                        DialogProgressModal.getInstance().postClose();

                        // UI updates are skipped when the fragment is not visible; onResume
                        // rebuilds this state from the view model later.
                        if(mFragment.isVisible()){
                            mFragmentActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if(paused){
                                        onPlayPaused();
                                    }else{
                                        onPlayResumed();
                                    }
                                }
                            });
                        }
                    }
                });
            }
        });

        vh.vFuncSwitchVoice.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                // A null audio state means it is not yet known; the tap is ignored instead of
                // guessing the opposite value.
                Boolean audioEnabled = mActivityVm.isAudioEnabled();
                if(null == audioEnabled){
                    Logger3.info("[PresenterTfPlaybackVer]vPlayFunction: voice_on audioEnabled == null.");
                    return;
                }
                mActivityVm.setAudioEnabled(!audioEnabled);
            }
        });

        vh.vFuncPlaySpeed.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                // Picks a new speed; choosing the current speed again does nothing.
                DialogPlaySpeedSelect dialogPlaySpeedSelect = DialogPlaySpeedSelect.newInstance(true, false);
                dialogPlaySpeedSelect.setCurrentSpeed(mActivityVm.getPlaySpeed())
                        .setOnFloatResult(new OnFloatResult() {
                            @Override
                            public void onResult(float speed) {
                                Logger3.info("[PresenterTfPlaybackVer]DialogPlaySpeedSelect onResult = [" + speed + "]");
                                if (Float.compare(speed, mActivityVm.getPlaySpeed()) == 0) {
                                    return;
                                }

                                // Any recording is stopped in the background first, and the speed
                                // is applied on the UI thread only after that, so a recording
                                // never mixes two speeds.
                                ThreadExecUtil.executeBackground("checkStopRecord", new Runnable() {
                                    @Override
                                    public void run() {
                                        Logger3.info("[PresenterTfPlaybackVer]checkStopRecord.");
                                        checkStopRecord();
                                        mFragmentActivity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                mActivityVm.setPlaySpeed(speed);
                                            }
                                        });
                                    }
                                });
                            }
                        }).postShow(mFragmentActivity);
            }
        });

        vh.vFuncCapture.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                // The storage instruction popup is anchored to the back button and is dismissed
                // whatever the permission result is.
                PermissionUseInstructPopup permissionUseInstructPopup = PermissionPopupHelper.showPermissionInstructPopup(mFragmentActivity, vh.vBack, "STORAGE");
                BizPermission.requestScopedStoragePermission(new ICallback<Boolean>() {
                    @Override
                    public void onCallback(Boolean result, int errCode, String msg, Object data) {
                        if (permissionUseInstructPopup != null) {
                            permissionUseInstructPopup.dismiss();
                        }
                        // Capture runs only when permission is granted (true); null and false both
                        // cancel.
                        if (result != null && result) {
                            captureImage();
                        }
                    }
                });
            }
        });
        vh.vFuncRecord.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                // While paused, starting a new recording is refused, but stopping a running one is
                // still allowed.
                if (mActivityVm.isPaused() && (!mActivityVm.isRecording())) {
                    Logger3.warn("[PresenterTfPlaybackVer]FuncRecord.setOnClick - mActivityVm.isPaused() && !mActivityVm.isRecording");
                    return;
                }
                PermissionUseInstructPopup permissionUseInstructPopup = PermissionPopupHelper.showPermissionInstructPopup(mFragmentActivity, vh.vBack, "STORAGE");
                BizPermission.requestScopedStoragePermission(new ICallback<Boolean>() {
                    @Override
                    public void onCallback(Boolean result, int errCode, String msg, Object data) {
                        if (permissionUseInstructPopup != null) {
                            permissionUseInstructPopup.dismiss();
                        }
                        if (result != null && result) {
                            Logger3.info("[PresenterTfPlaybackVer]FuncRecord.setOnClick - StoragePermission call to record");
                            // record toggles: it starts a recording if none is running for this
                            // device, and stops and saves otherwise.
                            record(mActivityVm.getDeviceId());
                        }
                    }
                });
            }
        });

        vh.vFuncFullScreen.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                // Full screen is done by switching the activity to landscape.
                changeToLandDisplay();
            }
        });

        // 选择日期
        vh.vCurrentDay.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View view) {
                // The picker opens on the model's current day. Picking that same day again is
                // ignored; any other day seeks through changePlayTime.
                Calendar calendar  = Calendar.getInstance();
                calendar.setTimeInMillis(mActivityVm.getTime());
                DatePickDialogFragment dialog = DatePickDialogFragment.newInstance(calendar, false)
                        .setOnDateChange(new DatePickDialogFragment.IOnDateChange() {
                            @Override
                            public void onDateChange(int which, Calendar calendar) {
                                long time = calendar.getTimeInMillis();
                                if (CalendarUtils.isSameDay(time, mActivityVm.getTime())) {
                                    Logger3.info("[PresenterTfPlaybackVer]onDateChange() is same day.");
                                    return;
                                }

                                changePlayTime(time);
                            }

                            @Override
                            public void onMonthChange(Calendar calendar) {
                                // Calendar.MONTH is zero-based, so one is added: January (0) is
                                // requested as month 1. The fetch runs in the background, and its
                                // result arrives through liveDataRecordCalender.
                                final int year = calendar.get(Calendar.YEAR);
                                final int month = calendar.get(Calendar.MONTH) + 1;
                                ThreadExecUtil.executeBackground("GetRecordInfo", new Runnable() {
                                    @Override
                                    public void run() {
                                        mActivityVm.requestGetTfRecordCalender(mActivityVm.getDeviceId(), year, month);
                                    }
                                });
                            }
                        });

                // The reference is stored before show, so calendar results that arrive while the
                // dialog is opening can still reach it.
                mDatePickDialogRef = new WeakReference<>(dialog);
                dialog.show(mFragmentActivity.getSupportFragmentManager(), "calendar");
            }
        });

        // 上一天
        vh.vDayPrev.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                // Goes back one day from the model's time, normalized by
                // CalendarUtils.millisToDayCalendar. No lower bound is checked.
                Calendar calendar = CalendarUtils.millisToDayCalendar(mActivityVm.getTime() - TimeUnit.DAYS.toMillis(1));
                long time = calendar.getTimeInMillis();

                changePlayTime(time);
            }
        });

        // 下一天
        vh.vDayNext.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                // Moves forward one day and refuses any result that lies after the current clock
                // time.
                Calendar calendar = CalendarUtils.millisToDayCalendar(mActivityVm.getTime() + TimeUnit.DAYS.toMillis(1));
                long time = calendar.getTimeInMillis();
                if (time > System.currentTimeMillis()) {
                    return;
                }

                changePlayTime(time);
            }
        });

        // 操作指南
        vh.vHelp.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                DialogTimeLineTip.newInstance().postShow(mFragmentActivity);
            }
        });

        vh.vFilter.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                showTfPlayModeDialog();
            }
        });

        vh.vShowTime.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                // The label text is parsed back into hour, minute and second to preset the picker;
                // the cast assumes getText returns a String.
                String currShowTime = (String) vh.vShowTime.getText();
                int[] params =  mActivityVm.parseTime(currShowTime);

                DialogTimerPickerWithSecond.newInstanceBottom()
                        .setTime(params[0], params[1], params[2])
                        .setOnResult(new OnIntArrayResult() {
                            @Override
                            public void onResult(int[] result) {
                                Logger3.info("[PresenterTfPlaybackVer]DialogTimerPickerWithSecond onResult(): [" + Arrays.toString(result) + "]");
                                // The picked time is placed on the model's current day. For
                                // example, 14:05:30 on that day is seeked to unless it is still in
                                // the future.
                                Calendar cal = CalendarUtils.millisToDayCalendar(mActivityVm.getTime());
                                cal.set(Calendar.HOUR_OF_DAY, result[0]);
                                cal.set(Calendar.MINUTE, result[1]);
                                cal.set(Calendar.SECOND, result[2]);
                                long time = cal.getTimeInMillis();
                                if (time > System.currentTimeMillis()) {
                                    return;
                                }

                                changePlayTime(time);
                            }
                        })
                        .show(mFragment.getChildFragmentManager(), "fragment_timer_picker");
            }
        });

        // 时间轴事件监听
        vh.vTimeLine.setOnTimeLineEvent(new ViewPlayBackTimeLine.OnTimeLineEvent() {
            @Override
            public void onTimeMove(long time) {
                Logger3.debug("[PresenterTfPlaybackVer]onTimeMove() time = [" + CalendarUtils.formatDateTime(time) + "]");
                // postValue makes dragging safe to call from any thread; the line-time observer
                // then applies the same-day filter.
                vm.mLiveDataLineTime.postValue(time);
            }

            @Override
            public void onOpeDown() {
                // Only MOVEABLE becomes DOWN, so a touch during a pending seek leaves the state at
                // WAIT.
                if (mTimeLineMoveState == STATE_TIMELINE_MOVEABLE) {
                    mTimeLineMoveState = STATE_TIMELINE_DOWN;
                    Logger3.info("[PresenterTfPlaybackVer]onOpeDown() TimeLineMoveState=STATE_TIMELINE_DOWN");
                }
                // Cancels the pending auto-hide so the controls stay visible while the finger is
                // down.
                clearHideMessage();
            }

            @Override
            public void onOpeCancel() {
                // Only DOWN returns to MOVEABLE. A cancel during a seek leaves WAIT for
                // changePlayTime to clear.
                if (mTimeLineMoveState == STATE_TIMELINE_DOWN) {
                    mTimeLineMoveState = STATE_TIMELINE_MOVEABLE;
                    Logger3.info("[PresenterTfPlaybackVer]onOpeCancel() TimeLineMoveState=STATE_TIMELINE_MOVEABLE");
                }

                // Restarts the show-then-hide cycle after the finger lifts.
                sendShowMessage();
            }

            @Override
            public void onTimeChangeInDay(long time) {
                // Whether the drop lands on the same day or another day, the seek goes through
                // changePlayTime and the controls stay up for another cycle.
                mTimeLineChanged = true;

                changePlayTime(time);

                sendShowMessage();
            }

            @Override
            public void onTimeChangeOutDay(long time) {
                mTimeLineChanged = true;

                changePlayTime(time);

                sendShowMessage();
            }
        });

        // The null check stops a second behavior from being created if applyPeekHeight already
        // made one.
        if (mBottomSheetBehavior == null) {
            mBottomSheetBehavior = BottomSheetBehavior.from(vh.vExtraLayout);
        }
        mBottomSheetBehavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // Hides the function bar as soon as the user starts dragging the sheet. It is
                // shown again only by later control-visibility changes.
                if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                    if (vh.vFunction.getVisibility() == View.VISIBLE) {
                        vh.vFunction.setVisibility(View.INVISIBLE);
                    }
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {

            }
        });

        vh.ivExpansion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignored without multi-screen support. Otherwise it toggles between expanded and
                // collapsed, and any state other than expanded counts as collapsed.
                if (!mActivityVm.previewHelper.isMultiScreenSupported()) {
                    return;
                }

                if(mBottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED){
                    mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                }else {
                    mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                }
            }
        });

        // 手势缩放
        mViewTfPlay.addViewListener(14, new ItrPlaybackViewListener() {
            @Override
            public void onCallback(View v, int type, Object msg) {
                if (null != msg) {
                    // msg must be a Float; the cast unboxes it and throws for any other type. The
                    // zoom factor is always stored, even when the label is hidden.
                    float times = (float) msg;
                    mActivityVm.setZoomTimes(times);

                    // Full-time zoom gun-balls and unit guns with the unit disabled never show the
                    // zoom label.
                    PwDeviceBase device = DataRepoDevice.getInstance().getDevice(mActivityVm.getDeviceId());
                    // 全程变倍枪 单独变倍 不显示
                    if (device != null && (device.isAppFullTimeZoomGunBall() || (device.isUnitGun() && !device.isUnitEnabled()))) {
                        vh.clZoomTimes.setVisibility(View.GONE);
                        return;
                    }

                    // Below 1.1 the label is hidden with INVISIBLE, but only if it was VISIBLE;
                    // for example, 1.05 hides it and 2.0 shows the SDK-formatted text.
                    if (times < 1.1F) {
                        if(vh.clZoomTimes.getVisibility() == View.VISIBLE){
                            vh.clZoomTimes.setVisibility(View.INVISIBLE);
                        }
                        return;
                    }
                    vh.clZoomTimes.setVisibility(View.VISIBLE);
                    String text = BizDevice.toSurfaceZoomText(times);
                    vh.vZoomTimes.setText(text);
                }
            }
        });

        // 购买云存储
        mViewTfPlay.addViewListener(15, new ItrPlaybackViewListener() {
            // A tap on the cloud purchase prompt in the play view opens the cloud order flow.
            @Override
            public void onCallback(View v, int type, Object msg) {
                toBuyCloud();
            }
        });

        // 点击播放区域切换控制区
        mViewTfPlay.addViewListener(19, new ItrPlaybackViewListener() {
            @Override
            public void onCallback(View v, int type, Object msg) {
                // Tapping the video shows the hidden controls with auto-hide, or hides visible
                // controls at once through message 18.
                if (vh.vCtrlLayout.getVisibility() != View.VISIBLE) {
                    sendShowMessage();
                } else {
                    mHandler.sendEmptyMessage(18);
                }
            }
        });

        // 无录像
        mViewTfPlay.addViewListener(25, new ItrPlaybackViewListener() {
            // No-record and record-found events both go to onRecordStateChanged, which enables or
            // disables the mode button.
            @Override
            public void onCallback(View v, int type, Object msg) {
                onRecordStateChanged(false, "PlaybackEvent.EVENT_NO_RECORD");
            }
        });

        // 有录像
        mViewTfPlay.addViewListener(26, new ItrPlaybackViewListener() {
            @Override
            public void onCallback(View v, int type, Object msg) {
                onRecordStateChanged(true, "PlaybackEvent.EVENT_EXIST_RECORD");
            }
        });

        // 物理变倍
        mViewTfPlay.addViewListener(16, new ItrPlaybackViewListener() {
            @Override
            public void onCallback(View v, int type, Object msg) {
                // Only a PlayRange payload is accepted; anything else, including null, cancels
                // with a log.
                PlayRange playProgress = null;
                if(msg instanceof PlayRange){
                    playProgress = (PlayRange) msg;
                }
                if(null == playProgress){
                    Logger3.info("[PresenterTfPlaybackVer]onCallback() EVENT_PHYSICAL_ZOOM cancel, msg = [" + msg + "]");
                    return;
                }
                Logger3.info("[PresenterTfPlaybackVer]onCallback() EVENT_PHYSICAL_ZOOM msg = [" + msg + "]");

                // Switches the zoom sensor asynchronously, passing the range end before the range
                // start.
                FullTimeZoomDelegate.switchZoomSensorAsync(mActivityVm.getDeviceId(), playProgress.getRangeEnd(), playProgress.getRangeStart());
            }
        });
    }

    /**
     * True only when the sheet exists and is fully expanded. Collapsed, dragging and settling all
     * return false.
     */
    public boolean isExpansion() {
        return mBottomSheetBehavior != null && mBottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED;
    }

    @Override
    public void onAfterInit() {
        super.onAfterInit();

        // Lifecycle hooks added after the presenter is built: onDestroy cleans up and onResume
        // restores the playback state.
        mFragment.getLifecycle().addObserver(new LifecycleEventObserverBase() {
            @Override
            public void onDestroy() {
                // Removing every pending message stops a delayed hide from touching views after
                // destruction.
                if (mHandler != null) {
                    mHandler.removeCallbacksAndMessages(null);
                }
                super.onDestroy();
                // 离开界面时记录当前录制时长
                if (mActivityVm.isRecording()) {
                    // The shown recording length is saved so the timer can continue from it when
                    // the page is rebuilt.
                    long recordTime = vh.vRecordingLength.getRecordTime();
                    mActivityVm.setRecordingTime(recordTime);
                }
            }

            @Override
            public void onResume() {
                super.onResume();
                // Queued on PwPlayManager's task runner and then moved to the UI thread. The
                // activity check first skips any work on a dying activity.
                PwPlayManager.getInstance().postTask(new Runnable() {
                    @Override
                    public void run() {
                        if (mFragmentActivity.isDestroyed() || mFragmentActivity.isFinishing()) {
                            return;
                        }
                        mFragmentActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mViewTfPlay.setDevice(mActivityVm.getDevice());

                                boolean playStarted = mActivityVm.isPlayStarted();
                                Logger3.info("[PresenterTfPlaybackVer]onAfterInit() playStarted=" + playStarted);
                                // If playback is already running, only the stream state, recording
                                // timer and pause button are restored. Otherwise playback starts
                                // from the model's time through changePlayTime.
                                if (playStarted) {
                                    mActivityVm.updateStreamState(mActivityVm.getDeviceId());

                                    if (mActivityVm.isRecording()) {
                                        vh.vRecordingLength.setRecordTime(mActivityVm.getRecordingTime());
                                    }
                                    if (mActivityVm.isPaused()) {
                                        onPlayPaused();
                                    } else {
                                        onPlayResumed();
                                    }
                                } else {
                                    onPlayResumed();
                                    changePlayTime(mActivityVm.getTime());
                                }
                            }
                        });
                    }
                });
            }
        });

        // Startup work: the alarm-time update for the model's own time passes the observer's
        // equality check, so it sets the day and the timeline.
        final long time = mActivityVm.getTime();
        mActivityVm.sendAlarmTimeUpdated(time);
        setDayDateText(time);
        // The TF index lookup runs in the background and is posted back; the index observer then
        // redraws the timeline marks.
        ThreadExecUtil.executeBackground("UpdateUI", new Runnable() {
            @Override
            public void run() {
                PwModAlarmIndex indexData = mActivityVm.findTfIndex(mActivityVm.getDeviceId(), time);
                Logger3.info("[PresenterTfPlaybackVer]onAfterInit UpdateUI index=[" + indexData + "].");
                mActivityVm.postTfIndex(indexData);
            }
        });
        // Controls start visible and hide after the usual delay.
        sendShowMessage();

        // Unit guns get their scale type once the first lens stream is ready; other devices return
        // at once.
        initUnitDeviceScaleType(mActivityVm.getDevice());
    }

    @Override
    public void onInitView() {
        super.onInitView();
        PwDeviceBase pwDeviceBase = mActivityVm.getDevice();
        // With no device nothing is built, and mViewTfPlay stays null.
        if (pwDeviceBase == null) {
            return;
        }

        setTopBgViewVisible(View.GONE);

        // Computed before the branches because the unit gun-ball branch and the later height
        // calculations read it.
        isSmallScreenPhone = !pwDeviceBase.isSupportUnitGunBall() && !pwDeviceBase.isTriplePtzGunBall() && !PlayUiHelper.isHeightAboveRatio(mFragmentActivity);

        vh.vUnitGunMode.setVisibility(mActivityVm.previewHelper.supportsGunBallPreview() ? View.VISIBLE : View.GONE);
        // Must run after vUnitGunMode's visibility is set, because the guide check reads that
        // visibility.
        checkShowPlaybackModeGuide();

        // Gesture-zoom label offsets: 265.5 dp for the normal layout and 161.5 dp for every other
        // device type.
        int normalZoomTop = DensityUtil.dpToPx(mFragmentActivity, 265.5f);
        int otherZoomTop = DensityUtil.dpToPx(mFragmentActivity, 161.5f);
        // Device types are checked in a fixed order, and the first match wins. A device that is
        // both a unit gun and a gun-ball takes the unit-gun branch.
        if (mActivityVm.isVerDevice(pwDeviceBase)) {
            Logger3.info("[PresenterTfPlaybackVer]onInitView isVerDevice");
            mViewTfPlay = new ViewTfPlayVer(mFragmentActivity);
            setPlayAreaTopMargin(0);
            setTopBgViewVisible(View.VISIBLE);
            setGestureZoomLocation(otherZoomTop);
            // Only the vertical-device view fills the play area's height; the other views use
            // WRAP_CONTENT.
            vh.vPlayArea.addView(mViewTfPlay, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }else if (pwDeviceBase.isUnitGun()) {
            if(pwDeviceBase.isUnitEnabled()){
                mViewTfPlay = new ViewTfPlayUnitGun(mFragmentActivity);
            }else{
                mViewTfPlay = new ViewTfPlayUnUnitGun(mFragmentActivity);
            }

            setPlayAreaTopMargin(0);
            setTopBgViewVisible(View.VISIBLE);
            setGestureZoomLocation(otherZoomTop);
            vh.vPlayArea.addView(mViewTfPlay, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
            // Unit-gun views get the current preview mode as soon as they are created.
            mViewTfPlay.setPreviewMode(mActivityVm.previewHelper.getCurrentPreviewMode());
        } else if (pwDeviceBase.isSupportUnitGunBall()) {
            Logger3.info("[PresenterTfPlaybackVer]onInitView isSupportUnitGunBall isUnitEnabled: " + pwDeviceBase.isUnitEnabled());
            if (pwDeviceBase.isUnitEnabled()) {
                mViewTfPlay = new ViewTfPlayUnitGunBall(mFragmentActivity);
            } else {
                mViewTfPlay = new ViewTfPlayUnUnitGunBall(mFragmentActivity);
            }
            // The expand button appears only on large screens with multi-screen support, and the
            // fold button only on small ones.
            if (!isSmallScreenPhone && mActivityVm.previewHelper.isMultiScreenSupported()) {
                vh.ivExpansion.setVisibility(View.VISIBLE);
            }
            vh.vFold.setVisibility(isSmallScreenPhone && mActivityVm.previewHelper.isMultiScreenSupported()
                    ? View.VISIBLE : View.GONE);
            // Large-screen unit gun-balls get the sized background behind the three video panes.
            if (!isSmallScreenPhone) {
                showExtraBackgroundView();
            }
            setPlayAreaTopMargin(0);
            setTopBgViewVisible(View.VISIBLE);
            setGestureZoomLocation(otherZoomTop);
            vh.vPlayArea.addView(mViewTfPlay, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        } else if (pwDeviceBase.isTriplePtzGunBall()) {
            mViewTfPlay = new ViewTfPlay3Ball(mFragmentActivity, pwDeviceBase, mActivityVm.previewHelper.getCurrentPreviewMode());
            setPlayAreaTopMargin(0);
            setTopBgViewVisible(View.VISIBLE);
            setGestureZoomLocation(otherZoomTop);
            vh.vPlayArea.addView(mViewTfPlay, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        } else if (pwDeviceBase.isSupportMulGunBall()) {
            mViewTfPlay = new ViewTfPlayMulGunBall(mFragmentActivity, pwDeviceBase);
            setPlayAreaTopMargin(0);
            setTopBgViewVisible(View.VISIBLE);
            setGestureZoomLocation(otherZoomTop);
            vh.vPlayArea.addView(mViewTfPlay, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        }  else if (pwDeviceBase.isAppFullTimeZoomGunBall()) {
            mViewTfPlay = new ViewTfPlayZoomGunball(mFragmentActivity);
            setPlayAreaTopMargin(0);
            setTopBgViewVisible(View.VISIBLE);
            setGestureZoomLocation(otherZoomTop);
            vh.vPlayArea.addView(mViewTfPlay, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        } else if (pwDeviceBase.isSupportGunBall() && !pwDeviceBase.isSupportMonoGunBall()) {
            // 枪球
            Logger3.info("[PresenterTfPlaybackVer]onInitView isSupportGunBall && !.isSupportMonoGunBall");
            mViewTfPlay = new ViewTfPlayGunball(mFragmentActivity);
            setPlayAreaTopMargin(0);
            setTopBgViewVisible(View.VISIBLE);
            setGestureZoomLocation(otherZoomTop);
            vh.vPlayArea.addView(mViewTfPlay, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        } else {
            // The normal view leaves the play area's margin and the top background unchanged.
            Logger3.info("[PresenterTfPlaybackVer]onInitView normal");
            mViewTfPlay = new ViewTfPlayNormal(mFragmentActivity);
            setGestureZoomLocation(normalZoomTop);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            vh.vPlayArea.addView(mViewTfPlay, layoutParams);
        }
        Logger3.info("[PresenterTfPlaybackVer]onInitView - mViewTfPlay: " + mViewTfPlay);
        // Common setup applied to whichever view was created: full TF support flag, device,
        // preview icon, extra layout sizing and title.
        mViewTfPlay.setSupportTfFullState(mActivityVm.isSupportTfFullState);
        mViewTfPlay.setDevice(pwDeviceBase);
        updatePreviewUi();
        setExtraLayout();
        vh.vTitle.setText(pwDeviceBase.getDeviceName());

        // 时间轴
        Calendar calendar = Calendar.getInstance();
        // The timeline shows the model's current day.
        calendar.setTimeInMillis(mActivityVm.getTime());
        vh.vTimeLine.setDisplayDay(calendar);
    }

    /**
     * Shows the resume icon. Without a recording, record is disabled; with one, the timer only
     * pauses.
     */
    public void onPlayPaused() {
        vh.vFuncPlayCtrl.setImageResource(R.drawable.vector_func_resume);

        if (!mActivityVm.isRecording()) {
            setFuncViewState(vh.vFuncRecord, R.drawable.vector_func_record_gray, false);
        } else {
            vh.vRecordingLength.pauseRecording();
        }
    }

    /**
     * Shows the pause icon. Without a recording, record follows mFunctionClickable; with one, the
     * timer resumes.
     */
    public void onPlayResumed() {
        vh.vFuncPlayCtrl.setImageResource(R.drawable.vector_func_pause);

        if (!mActivityVm.isRecording()) {
                setFuncViewState(vh.vFuncRecord, R.drawable.vector_func_record_white, mFunctionClickable);
        } else {
            vh.vRecordingLength.resumeRecording();
        }
    }

    private void clearHideMessage() {
        if(null == mHandler){
            Logger3.info("[PresenterTfPlaybackVer]clearHideMessage() handler is null.");
            return;
        }
        // Only pending hide (18) and toggle (19) messages are removed; pending show messages are
        // kept.
        mHandler.removeMessages(18);
        mHandler.removeMessages(19);
    }

    private void sendShowMessage() {
        // Pending hides are cleared first so the timer restarts: two calls 2 s apart hide the
        // controls 3 s after the second call.
        clearHideMessage();
        if(null == mHandler){
            Logger3.info("[PresenterTfPlaybackVer]sendShowMessage() handler is null.");
            return;
        }
        mHandler.sendEmptyMessage(17);
        // 3秒后自动隐藏
        mHandler.sendEmptyMessageDelayed(18, 3000L);
    }

    /**
     * 获取系统栏尺寸（状态栏和导航栏）。
     * @return
     */
    private Insets getSystemBarsInsets() {
        // Root insets are null before the decor view is attached. The fallback then uses only the
        // status bar height at the top and zero for the other sides.
        final WindowInsetsCompat rootWindowInsets = ViewCompat.getRootWindowInsets(mFragmentActivity.getWindow().getDecorView());
        if (rootWindowInsets != null) {
            Insets systemBarsInsets = rootWindowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
            return systemBarsInsets;
        }
        // 此时无法获取insets，暂时取状态栏高度
        return Insets.of(0, (int) ScreenUtils2.getStatusBarHeight(mFragmentActivity), 0, 0);
    }

    private int getContentHeight() {
        Insets systemBarsInsets = getSystemBarsInsets();
        // The decor view height is 0 before layout; in that case the full screen height is used.
        int screenHeight = mFragmentActivity.getWindow().getDecorView().getHeight();
        if (screenHeight <= 0) {
            screenHeight = ScreenUtils.getScreenHeight();
        }
        // Example: a 2400 px height minus 100 px top and 50 px bottom insets gives 2250 px.
        return screenHeight - systemBarsInsets.top - systemBarsInsets.bottom;
    }

    /**
     * Sets the extra area's size first and then its theme colors, which setDayDateText and
     * setPlayFunction read later.
     */
    private void setExtraLayout() {
        setExtraLayoutHeight();
        setExtraLayoutTheme(mActivityVm.isVerDevice(mActivityVm.getDevice()));
    }

    private void setTopBgViewVisible(int visibleState) {
        vh.vBackgroundTop.setVisibility(visibleState);
    }

    private void setExtraLayoutHeight() {
        int contentHeight = getContentHeight();

        PwDeviceBase pwDeviceBase = mActivityVm.getDevice();
        int extraLayoutHeight;
        int funTempHeight = DensityUtils.dpToPx(mFragmentActivity, FUNC_BAR_HEIGHT_DP);

        if (mActivityVm.isVerDevice(pwDeviceBase)) {
            extraLayoutHeight = calcExtraHeightForVerDevice(funTempHeight);
        } else if (pwDeviceBase.isSupportGunBall() && !pwDeviceBase.isSupportMonoGunBall() || pwDeviceBase.isUnitGun()) {
            extraLayoutHeight = calcExtraHeightForGunBall(contentHeight, funTempHeight);
        } else {
            extraLayoutHeight = calcExtraHeightForNormal(contentHeight);
        }
        Logger3.info("[PresenterTfPlaybackVer]setExtraLayoutHeight() contentHeight=" + contentHeight + ", extra=" + extraLayoutHeight);

        // The same height is applied to the container and used as the peek height, then corrected
        // after layout in the two-screen case.
        applyExtraLayoutHeight(extraLayoutHeight);
        applyPeekHeight(extraLayoutHeight, contentHeight, funTempHeight);

        // 两屏模式布局完成后按实际位置校正高度
        postCorrectionForGunBall2Screen(pwDeviceBase, funTempHeight);
    }

    /**
     * Example: 236 dp plus a 48 dp bar is 284 dp, which is 852 px at a density of 3.
     */
    private int calcExtraHeightForVerDevice(int funTempHeight) {
        return DensityUtils.dpToPx(mFragmentActivity, VER_DEVICE_EXTRA_CONTENT_DP) + funTempHeight;
    }

    private int calcExtraHeightForGunBall(int contentHeight, int funTempHeight) {
        // Sixteen by nine of the screen width, truncated: a 1080 px width gives 607.5, stored as
        // 607.
        int videoHeight = (int) (ScreenUtils.getScreenWidth() * 9 / 16.0);
        int videoGap = DensityUtils.dpToPx(mFragmentActivity, VIDEO_GAP_DP);
        // Multi-screen preview uses the three-pane formula; otherwise two panes are stacked.
        if (mActivityVm.previewHelper.isMultiScreenSupported()) {
            return calcExtraHeightForGunBall3Screen(contentHeight, videoHeight, videoGap, funTempHeight);
        }
        return calcExtraHeightForGunBall2Screen(contentHeight, videoHeight, videoGap, funTempHeight);
    }

    /**
     * Example at a density of 3: 2250 - (607 * 2 + 6) + 144 = 1174 px.
     */
    private int calcExtraHeightForGunBall2Screen(int contentHeight, int videoHeight, int videoGap, int funTempHeight) {
        return contentHeight - (videoHeight * 2 + videoGap) + funTempHeight;
    }

    private int calcExtraHeightForGunBall3Screen(int contentHeight, int videoHeight, int videoGap, int funTempHeight) {
        if (isSmallScreenPhone) {
            // Small screens give two-thirds of the space left after two gaps to the play area. The
            // integer division happens before the doubling: (2250 - 12) / 3 * 2 = 1492, so 2250 -
            // 1492 - 6 + 144 = 896 px.
            int mPlayAreaHeight = (contentHeight - (2 * videoGap)) / 3 * 2;
            return contentHeight - mPlayAreaHeight - videoGap + funTempHeight;
        }
        // Large screens also subtract 70 dp for the recording-time row: 2250 - 1220 - 210 + 144 =
        // 964 px at a density of 3.
        int startRecordTimeHight = DensityUtils.dpToPx(mFragmentActivity, 70);
        return contentHeight - (videoHeight * 2 + videoGap) - startRecordTimeHight + funTempHeight;
    }

    private int calcExtraHeightForNormal(int contentHeight) {
        // Example: 2250 - 435 (145 dp) - 607 = 1208 px. This height does not include the function
        // bar.
        int toolbarHeight = DensityUtil.dpToPx(mFragmentActivity, NORMAL_TOP_AREA_SIZE_UNIT);
        int videoHeight = (int) (ScreenUtils.getScreenWidth() * 9 / 16.0);
        return contentHeight - toolbarHeight - videoHeight;
    }

    private void applyExtraLayoutHeight(int extraLayoutHeight) {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)vh.clExtraLayout.getLayoutParams();
        layoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
        layoutParams.height = extraLayoutHeight;
        // Bottom gravity anchors the extra area to the screen bottom, so its height decides how
        // far up it reaches.
        layoutParams.gravity = Gravity.BOTTOM;
        vh.clExtraLayout.setLayoutParams(layoutParams);
    }

    private void applyPeekHeight(int extraLayoutHeight, int contentHeight, int funTempHeight) {
        if (mBottomSheetBehavior == null) {
            mBottomSheetBehavior = BottomSheetBehavior.from(vh.vExtraLayout);
        }

        // Only the multi-screen case replaces the given height. Large screens can be dragged, with
        // a peek below three panes; small screens peek just the function bar and cannot be
        // dragged.
        if (mActivityVm.previewHelper.isMultiScreenSupported()) {
            if (!isSmallScreenPhone) {
                mBottomSheetBehavior.setDraggable(true);
                // 三个画面的高度加上间隔
                int videoHeight = (int) (ScreenUtils.getScreenWidth() * 9 / 16.0);
                int mPlayAreaHeight = videoHeight * 3 + DensityUtils.dpToPx(mFragmentActivity, VIDEO_GAP_DP) * 2;
                int bottomHeight = DensityUtils.dpToPx(mFragmentActivity, 5);
                // Example: 2250 - (607 * 3 + 6 * 2) - 15 + 144 = 546 px peek at a density of 3.
                extraLayoutHeight = contentHeight - mPlayAreaHeight - bottomHeight + funTempHeight;
            } else {
                mBottomSheetBehavior.setDraggable(false);
                extraLayoutHeight = funTempHeight;
            }
        } else {
            // Without multi-screen support the sheet cannot be dragged and peeks at the full
            // computed height.
            mBottomSheetBehavior.setDraggable(false);
        }
        mBottomSheetBehavior.setPeekHeight(extraLayoutHeight);
    }

    private void postCorrectionForGunBall2Screen(PwDeviceBase pwDeviceBase, int funTempHeight) {
        // Only gun-ball (non-mono) devices and unit guns in two-screen mode need this correction;
        // all others return.
        if (!(pwDeviceBase.isSupportGunBall() && !pwDeviceBase.isSupportMonoGunBall()) && !pwDeviceBase.isUnitGun()) {
            return;
        }
        if (mActivityVm.previewHelper.isMultiScreenSupported()) {
            return;
        }
        // Runs after layout, when getY and getHeight are real. The checks allow for the view or
        // device being gone by then.
        vh.clExtraLayout.post(() -> {
            if (mViewTfPlay == null || mActivityVm.getDevice() == null) {
                return;
            }

            int videoBottom = (int) vh.vPlayArea.getY() + mViewTfPlay.getHeight();
            int extraTop = (int) vh.clExtraLayout.getY() + funTempHeight;
            // A positive diff means the extra area starts below the video, so it grows: video
            // bottom 1300 and extra top 1290 would give -10, shrinking it by 10 px.
            int diff = extraTop - videoBottom;

            if (diff != 0) {
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) vh.clExtraLayout.getLayoutParams();
                layoutParams.height += diff;
                vh.clExtraLayout.setLayoutParams(layoutParams);
                if (mBottomSheetBehavior != null) {
                    mBottomSheetBehavior.setPeekHeight(layoutParams.height);
                }
                Logger3.info("[PresenterTfPlaybackVer]postCorrectionForGunBall2Screen() videoBottom=" + videoBottom + ", extraContainerTop=" + extraTop
                        + ", diff=" + diff + ", newHeight=" + layoutParams.height);
            }
        });
    }

    private void setExtraLayoutTheme(boolean isVer) {
        // Vertical devices get a dark translucent container with white text; the arrow tints are
        // then the reverse of the light theme's.
        if (isVer) {
            vh.vExtraContainer.setBackgroundColor(Color.parseColor("#E61E1F20"));
            vh.vDayDate.setTextColor(Color.WHITE);
            vh.vShowTime.setTextColor(Color.WHITE);
            mDayArrowDisableTint = ResourceUtils.readColor(mFragmentActivity, R.color.color_333333);
            mDayArrowEnableTint = ResourceUtils.readColor(mFragmentActivity, R.color.color_dbdbdb);
            mFilterColorTint =  ResourceUtils.readColor(mFragmentActivity, R.color.color_dbdbdb);
        } else {
            // A light container gets rounded top corners only for large-screen multi-screen
            // layouts.
            if (mActivityVm.previewHelper.isMultiScreenSupported() && !isSmallScreenPhone) {
                vh.vExtraContainer.setBackgroundResource(R.drawable.shape_corner_white_top_20);
            } else {
                vh.vExtraContainer.setBackgroundColor(Color.WHITE);
            }

            vh.vDayDate.setTextColor(ResourceUtils.readColor(mFragmentActivity, R.color.color_333333));
            vh.vShowTime.setTextColor(ResourceUtils.readColor(mFragmentActivity, R.color.color_666666));
            mDayArrowDisableTint = ResourceUtils.readColor(mFragmentActivity, R.color.color_dbdbdb);
            mDayArrowEnableTint = ResourceUtils.readColor(mFragmentActivity, R.color.color_333333);
            mFilterColorTint =  ResourceUtils.readColor(mFragmentActivity, R.color.color_333333);
        }
        // Only vDayPrev is tinted here; vDayNext's tint depends on the day and is set in
        // setDayDateText.
        ImageViewCompat.setImageTintList(vh.vDayPrev, ColorStateList.valueOf(mDayArrowEnableTint));
    }

    private void showExtraBackgroundView() {
        vh.vExtraBackground.setVisibility(View.VISIBLE);
        int videoHeight = (int) (ScreenUtils.getScreenWidth() * 9 / 16.0);
        int videoGap = DensityUtils.dpToPx(mFragmentActivity, VIDEO_GAP_DP);
        int contentHeight = getContentHeight();
        FrameLayout.LayoutParams vExtraBackgroundLayoutParams = (FrameLayout.LayoutParams) vh.vExtraBackground.getLayoutParams();
        // The background fills the space under three panes and two gaps: 2250 - 1821 - 12 = 417 px
        // at a density of 3.
        vExtraBackgroundLayoutParams.height = contentHeight - videoHeight * 3 - videoGap * 2;
        vh.vExtraBackground.setLayoutParams(vExtraBackgroundLayoutParams);
    }

    /**
     * Fills the parent and offsets from the top; all device branches pass 0.
     */
    private void setPlayAreaTopMargin(int topMargin) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) vh.vPlayArea.getLayoutParams();
        params.width = FrameLayout.LayoutParams.MATCH_PARENT;
        params.height = FrameLayout.LayoutParams.MATCH_PARENT;
        params.topMargin = topMargin;
        vh.vPlayArea.setLayoutParams(params);
    }

    /**
     * Moves the zoom label to the given top margin in px.
     */
    private void setGestureZoomLocation(int topMargin) {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) vh.clZoomTimes.getLayoutParams();
        layoutParams.topMargin = topMargin;
        vh.clZoomTimes.setLayoutParams(layoutParams);
    }

    private void captureImage() {
        ThreadExecUtil.executeBackground("CaptureImage", new Runnable() {
            @Override
            public void run() {
                // Single-lens capture is used only for unit guns or unit gun-balls with the unit
                // enabled whose play view reports playback as not enabled. Multi gun-balls always
                // capture normally.
                PwDeviceBase device = mActivityVm.getDevice();
                boolean singleLensCapture = false;
                if(device != null){
                    // 单镜设备且未选中回放画面时只截单镜
                    boolean singleLensSelected = (device.isUnitGun() || device.isSupportUnitGunBall()) && device.isUnitEnabled()
                            && !mViewTfPlay.isPlaybackEnabled();
                    if (!device.isSupportMulGunBall()) {
                        singleLensCapture = singleLensSelected;
                    }
                }

                int deviceId = mActivityVm.getDeviceId();
                // Capture and the result toast both run on the background thread.
                boolean isCaptureSuccess = DevicePlayBiz.captureImage(mFragmentActivity, deviceId, singleLensCapture);
                int resId = isCaptureSuccess ? R.string.str_success : R.string.str_failed;
                ToastUtils.showToastRes(mFragmentActivity, resId);
            }
        });
    }

    final void initUnitDeviceScaleType(PwDeviceBase device) {
        // Runs only for unit guns and only until it succeeds once.
        if (mUnitScaleTypeSet || !device.isUnitGun()) {
            return;
        }
        int deviceId = device.getDeviceId();
        // The scale type is sent only when stream 0 reports ready. If it is not ready, the flag
        // stays false and nothing is sent.
        boolean unitStreamReady = PwPlayManager.getInstance().getStreamState(deviceId).isReady(0);
        if (unitStreamReady && !mUnitScaleTypeSet) {
            mUnitScaleTypeSet = true;
            PwSdk.PwModuleMedia.setUnitScaleType(device.getDeviceId(), 0);
        }
    }

    /**
     * 设置功能区（快照，录制等）的状态
     */
    public void setFuncViewState(ImageView imageView, int id, boolean clickable) {
        // A null view is ignored; otherwise icon and clickability are set together.
        if (imageView == null) {
            return;
        }
        imageView.setImageResource(id);
        imageView.setClickable(clickable);
    }

    public void checkStopRecord() {
        // Only state 2 counts as recording; null or any other state returns without touching the
        // recorder.
        Integer recordState = mActivityVm.getRecordState();
        if (recordState == null || recordState != 2) {
            return;
        }

        // Called from background threads. After stop-and-save, the state becomes 1 so the observer
        // resets the record UI.
        DevicePlayBiz.stopRecordAndSave(vm.getApplication(), mActivityVm.getDeviceId());
        mActivityVm.updateRecordState(1);
    }

    public void record(int deviceId) {
        // The recording repository, not the view-model state, decides whether this call starts or
        // stops.
        boolean isRecording = RepoManager.getRecordRepo().isRecording(deviceId);
        Logger3.info("[PresenterTfPlaybackVer]record - deviceId=" + deviceId + ", isRecording=" + isRecording);
        if (!isRecording) {
            boolean res = DevicePlayBiz.startRecordWithType(vm.getApplication(), deviceId, mActivityVm.getRecordFps());
            Logger3.info("[PresenterTfPlaybackVer]record - deviceId=" + deviceId +", startRecord, res=" + res);
            // State 2 is set only if the recorder actually started; a failed start leaves the
            // state unchanged.
            if (res) {
                mActivityVm.updateRecordState(2);
            }
            return;
        }

        int result = DevicePlayBiz.stopRecordAndSave(vm.getApplication(), deviceId);
        Logger3.info("[PresenterTfPlaybackVer]record - deviceId=" + deviceId + ", stopRecordAndSave, res=" + result);
        // Result 1 shows a too-short toast, 0 a done toast, and any other result shows nothing.
        // The state returns to 1 in every case.
        if(result == 1){
            ToastUtils.showToastRes(mFragmentActivity, R.string.str_recording_time_is_too_short);
        }else if(result == 0){
            ToastUtils.showToastRes(mFragmentActivity, R.string.str_recording_done);
        }
        mActivityVm.updateRecordState(1);
    }

    private void changeToLandDisplay() {
        ScreenOrientationHelper.changeOrientationManual(mFragmentActivity, true);
    }

    /**
     * 控制区可见性控制
     * @param show
     */
    public void setCtrlViewVisibility(boolean show) {
        PwDeviceBase pwDeviceBase = mActivityVm.getDevice();
        boolean isVer = mActivityVm.isVerDevice(pwDeviceBase);
        // INVISIBLE keeps the controls' layout space, so the page does not jump when they toggle.
        int visibility = show ? View.VISIBLE : View.INVISIBLE;
        Logger3.info("[PresenterTfPlaybackVer]setCtrlViewVisibility - ver=" + isVer + ",visible=" + visibility);
        vh.vCtrlLayout.setVisibility(visibility);
        vh.vUnitGunMode.setVisibility(mActivityVm.previewHelper.supportsGunBallPreview() ? visibility : View.GONE);
        // The guide follows the controls only while it is enabled and recordings exist; otherwise
        // it is GONE.
        vh.vPlaybackModeGuide.setVisibility((isPlaybackModeGuideShowEnable && mExistRecord) ? visibility : View.GONE);

        // While the sheet is expanded on a large multi-screen layout, the function bar stays
        // hidden even when the controls show.
        if (mActivityVm.previewHelper.isMultiScreenSupported() && isExpansion() && !isSmallScreenPhone) {
            // 展开状态
            vh.vFunction.setVisibility(View.INVISIBLE);
        } else {
            vh.vFunction.setVisibility(visibility);
        }

        // Only vertical devices hide the extra area with the controls; on other devices it stays
        // visible.
        if (isVer) {
            vh.clExtraLayout.setVisibility(visibility);
        } else {
            // 教程、时间展示条visibility不跟随功能区visibility
            vh.clExtraLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same shutdown, then the main activity is brought to the front with clear-top before this one
     * finishes.
     */
    private void quitPageToMainSafely(long time){
        quitPageSafely(time, true);
    }

    private void quitPageSafely(long time) {
        quitPageSafely(time, false);
    }

    private void quitPageSafely(final long time, final boolean toMain) {
        // The modal dialog blocks input until shutdown ends. The blocking stop and release calls
        // run in the background.
        DialogProgressModal.getInstance().postShow(mFragmentActivity);
        ThreadExecUtil.executeBackground("ExitCloudPlayPage", new Runnable() {
            @Override
            public void run() {
                // Recording is saved before playback stops, so the file is closed while the stream
                // is still available.
                checkStopRecord();
                if (mActivityVm != null) {
                    mActivityVm.stopPlay();
                    mActivityVm.releaseStreamHandler();
                }
                DialogProgressModal.getInstance().postClose();
                if(toMain){
                    ActivityLauncher.startActivityClearTop(mFragmentActivity, ActivityMain.class);
                }
                mFragmentActivity.finish();
                // Logs the time since `time`, such as the back-click time, to measure shutdown.
                Logger3.info("[PresenterTfPlaybackVer]quitPageSafely() spend:"  + (System.currentTimeMillis() - time) + "ms, toMain=[" + toMain + "]");
            }
        });
    }

    private void setPlayFunction(boolean enable, String tag) {
        Logger3.info("[PresenterTfPlaybackVer]setPlayFunction - enabled: " + enable + ", from: " + tag);
        // Stored so later record-button updates follow the same enabled state.
        mFunctionClickable = enable;
        ColorStateList colorStateList = ColorStateList.valueOf(enable ? Color.WHITE : Color.GRAY);
        ImageViewCompat.setImageTintList(vh.vFuncPlayCtrl, colorStateList);
        ImageViewCompat.setImageTintList(vh.vFuncSwitchVoice, colorStateList);
        ImageViewCompat.setImageTintList(vh.vFuncCapture, colorStateList);
        // When enabled, the record icon's tint is removed so its drawable keeps its own colors;
        // when disabled it turns gray like the others.
        ImageViewCompat.setImageTintList(vh.vFuncRecord, enable ? null : colorStateList);
        ColorStateList colorStateList1 = ColorStateList.valueOf(mFilterColorTint);
        // The filter uses the theme's filter tint when enabled and gray when disabled.
        ImageViewCompat.setImageTintList(vh.vFilter, enable ? colorStateList1 : colorStateList);
        ImageViewCompat.setImageTintList(vh.vFuncFullScreen, colorStateList);
        vh.vFuncPlayCtrl.setClickable(enable);
        vh.vFuncSwitchVoice.setClickable(enable);
        vh.vFuncCapture.setClickable(enable);
        vh.vFuncRecord.setClickable(enable);
        vh.vFuncFullScreen.setClickable(enable);
        vh.vFilter.setClickable(enable);
        // The speed control has its own setEnable method instead of setClickable.
        vh.vFuncPlaySpeed.setEnable(enable);
    }

    private void setDayDateText(long time) {
        String dayDate;
        // On today the next-day arrow is disabled and tinted; on any earlier day it shows a
        // yyyy-MM-dd date and is enabled.
        if (CalendarUtils.isSameDay(time, System.currentTimeMillis())) {
            // 今天不能跳到更晚的天，抬头添加 今日
            dayDate = ResourceUtils.readString(mFragmentActivity, R.string.str_today_cloud_video);
            ImageViewCompat.setImageTintList(vh.vDayNext, ColorStateList.valueOf(mDayArrowDisableTint));
            vh.vDayNext.setClickable(false);
        } else {
            dayDate = CalendarUtils.formatWithPattern("yyyy-MM-dd", time);
            ImageViewCompat.setImageTintList(vh.vDayNext, ColorStateList.valueOf(mDayArrowEnableTint));
            vh.vDayNext.setClickable(true);
        }
        vh.vDayDate.setText(dayDate);
    }

    private void showTfPlayModeDialog() {
        // 播放模式：2 事件录像，1 连续录像
        int selected = mActivityVm.getPlayMode() == 2 ? 0 : 1;
        // The first option is event recording and the second is continuous recording; the selected
        // index comes from the current mode.
        DialogBottomSelection dialog = DialogBottomSelection.newInstance();
        dialog.setFirstText(ResourceUtils.readString(mFragmentActivity, R.string.str_event_recording))
                .setSecondText(ResourceUtils.readString(mFragmentActivity, R.string.str_continuous_recording))
                .setSelectedIndex(selected)
                .setDividingLineColor(Color.WHITE)
                .setFirstClickListener(new ThrottleClickEventAbstract() {
                    @Override
                    public void onThrottleClick(View view) {
                        long time = mActivityVm.getNewDayChecker().getPlayedTime();
                        // Seeks from the played time, or from the model's time when the played
                        // time is 0 or less. The mode is stored only if the SDK accepts it, and
                        // the dialog closes either way.
                        boolean res = PwSdkPlayerManager.getInstance().setTfPlayMode(mActivityVm.getDeviceId(), (time <= 0 ? mActivityVm.getTime() : time), 2, mActivityVm.getPlaySpeed());
                        Logger3.info("[PresenterTfPlaybackVer]showTfPlayModeDialog() setTfPlayMode(alarm) result = [" + res + "]");
                        if (res) {
                            mActivityVm.setPlayMode(2);
                        }
                        dialog.dismiss();
                    }
                })
                .setSecondClickListener(new ThrottleClickEventAbstract() {
                    @Override
                    public void onThrottleClick(View view) {
                        // Same as above, but for continuous mode (1).
                        long time = mActivityVm.getNewDayChecker().getPlayedTime();
                        boolean res = PwSdkPlayerManager.getInstance().setTfPlayMode(mActivityVm.getDeviceId(), (time <= 0 ? mActivityVm.getTime() : time), 1, mActivityVm.getPlaySpeed());
                        Logger3.info("[PresenterTfPlaybackVer]showTfPlayModeDialog() setTfPlayMode(normal) result = [" + res + "]");
                        if (res) {
                            mActivityVm.setPlayMode(1);
                        }
                        dialog.dismiss();
                    }
                });

        // 弹窗动画
        FragmentTransaction ft = mFragmentActivity.getSupportFragmentManager().beginTransaction();
        // Shown through an explicit transaction so the fade transition applies.
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        dialog.show(ft, "showTfPlayModeDialog");
    }

    private void changePlayTime(long time) {
        Logger3.info("[PresenterTfPlaybackVer]changePlayTime() start. time = [" + CalendarUtils.formatDateTime(time) + "]");

        // WAIT stops the stream time from moving the timeline until the background seek below
        // finishes.
        mTimeLineMoveState = STATE_TIMELINE_WAIT;// 时间轴拖动状态置为等待
        Logger3.info("[PresenterTfPlaybackVer]changePlayTime() TimeLineMoveState=STATE_TIMELINE_WAIT");

        DialogProgressModal.getInstance().postShow(mFragmentActivity);
        // The controls are shown and their hide timer restarts so the user sees the seek.
        sendShowMessage();
        ThreadExecUtil.executeBackground("changePlayTime", new Runnable() {
            @Override
            public void run() {
                // Blocking seek; a result of 0 or less counts as failure.
                final int changeRes = mActivityVm.changeTime2(time);
                mTimeLineChanged = false;
                DialogProgressModal.getInstance().postClose();
                // The flag and state are reset before the result is checked, so a failed seek does
                // not leave the timeline stuck in WAIT.
                mTimeLineMoveState = STATE_TIMELINE_MOVEABLE;
                if (changeRes <= 0) {
                    Logger3.info("[PresenterTfPlaybackVer]changeTime2 failed");
                    return;
                }
                // postValue is used because this runs off the UI thread.
                vm.mLiveDataLineTime.postValue(time);

                // Compares the requested time with the model's time as it is after changeTime2. On
                // a different day, the day update is sent and that day's index is reloaded.
                boolean isSameDay = CalendarUtils.isSameDay(time, mActivityVm.getTime());
                Logger3.info("[PresenterTfPlaybackVer]changePlayTime() isSameDay = [" + isSameDay + "]");

                // 更新天数及索引表
                if (!isSameDay) {
                    mActivityVm.sendAlarmTimeUpdated(time);
                    PwModAlarmIndex indexData = mActivityVm.findTfIndex(mActivityVm.getDeviceId(), time);
                    mActivityVm.postTfIndex(indexData);
                }
            }
        });
    }

    private void updateTimeLineDayAndTime(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        // When the day changes, the old index is cleared before the new day is shown, so no marks
        // from the previous day remain.
        if (!CalendarUtils.isSameDay(vh.vTimeLine.getShowDay(), calendar)) {
            vh.vTimeLine.clearIndexData2();
            vh.vTimeLine.setShowDay(calendar);
        }
        vh.vTimeLine.setCurrentTime(time);
    }

    private void updatePreviewUi() {
        // The icon is styled for this page and reflects the current preview mode.
        vh.vUnitGunMode.setImageResource(mActivityVm.previewHelper.getCurrentPreviewIconStyled(true));
    }

    private void updatePlayLayoutAfterSwitchPreview() {
        PwDeviceBase deviceBase = mActivityVm.getDevice();
        // Only unit gun-balls and triple PTZ gun-balls change layout when the preview mode
        // changes.
        if (!deviceBase.isSupportUnitGunBall() && !deviceBase.isTriplePtzGunBall()) {
            return;
        }
        // Shows the expand or fold button and sets the container background again, then
        // recalculates all heights for the new mode.
        vh.ivExpansion.setVisibility(mActivityVm.previewHelper.isMultiScreenSupported() && !isSmallScreenPhone ? View.VISIBLE : View.GONE);
        vh.vFold.setVisibility(mActivityVm.previewHelper.isMultiScreenSupported() && isSmallScreenPhone ? View.VISIBLE : View.GONE);
        if (mActivityVm.previewHelper.isMultiScreenSupported() && !isSmallScreenPhone) {
            vh.vExtraContainer.setBackgroundResource(R.drawable.shape_corner_white_top_20);
        } else {
            vh.vExtraContainer.setBackgroundColor(Color.WHITE);
        }
        setExtraLayoutHeight();
    }

    private void onRecordStateChanged(boolean existRecord, String tag) {
        Logger3.info("[PresenterTfPlaybackVer]onRecordStateChanged - existRecord: " + existRecord + ", tag: " + tag);
        // Records found enable the mode button in white. No records disable it, gray it and hide
        // the mode guide.
        if (existRecord) {
            mExistRecord = true;
            vh.vUnitGunMode.setEnabled(true);
            ImageViewCompat.setImageTintList(vh.vUnitGunMode, ColorStateList.valueOf(Color.WHITE));
        } else {
            mExistRecord = false;
            vh.vUnitGunMode.setEnabled(false);
            ImageViewCompat.setImageTintList(vh.vUnitGunMode, ColorStateList.valueOf(Color.GRAY));
            vh.vPlaybackModeGuide.setVisibility(View.GONE);// 无录像时隐藏模式引导
        }
    }

    final void onRecordStateChangedFromSwitchTime(boolean existRecord) {
        // A true value is always applied. A false value is applied only if the play view no longer
        // reports existing playback.
        if (existRecord || !mViewTfPlay.isPlaybackExisted()) {
            onRecordStateChanged(existRecord, "onRecordStateChangedFromSwitchTime");
        }
    }

    public void checkShowPlaybackModeGuide() {
        // Cleared first so each early return leaves the guide disabled.
        isPlaybackModeGuideShowEnable = false;
        // No guide when the mode button is not shown.
        if (vh.vUnitGunMode.getVisibility() != View.VISIBLE) {
            Logger3.info("[PresenterTfPlaybackVer]checkShowPlaybackModeGuide vUnitGunMode no VISIBLE");
            vh.vPlaybackModeGuide.setVisibility(View.GONE);
            return;
        }
        int userId = AppClient.getInstance().getUserId();
        // Reads the last dismissal time for this user; 0 means never dismissed.
        long lastTime = MmkvUtil.getLong("key_tfPlaybackModeGuideTime_" + userId, 0);
        // The 30-day window is 2,592,000,000 ms. Dismissed 10 days ago gives 864,000,000 -
        // 2,592,000,000 < 0, so the guide stays hidden.
        long elapsed = (System.currentTimeMillis() - lastTime);
        // 30天内不再显示
        long value = elapsed - 2592000000L;
        if ((lastTime > 0 && value < 0)) {
            Logger3.info("[PresenterTfPlaybackVer]checkShowPlaybackModeGuide - in one month not postShow again");
            return;
        }

        Logger3.info("[PresenterTfPlaybackVer]checkShowPlaybackModeGuide - can postShow the guide");
        // Enables and shows the guide; setCtrlViewVisibility later also requires mExistRecord.
        isPlaybackModeGuideShowEnable = true;
        vh.vPlaybackModeGuide.setVisibility(View.VISIBLE);
    }

    private void onSwitchPreviewMode() {
        if (mActivityVm.getDevice() == null) {
            return;
        }
        // Unit guns only log the current mode; this tap opens no dialog for them.
        if (mActivityVm.getDevice().isUnitGun()) {
            Logger3.info("[PresenterTfPlaybackVer][previewMode]onFuncSwitchPreviewMode - optDirectSwitch " +
                    "previewMode: " + mActivityVm.previewHelper.getCurrentPreviewMode());
            return;
        }
        // Triple PTZ and unit gun-balls get the mode selection dialog. Its callback only logs; the
        // verPreviewModeData observer refreshes this page.
        if(mActivityVm.getDevice().isTriplePtzGunBall() || mActivityVm.getDevice().isSupportUnitGunBall()){
            mActivityVm.previewHelper.showPreviewModeSelectDialog(mFragmentActivity, new ICallbackP1<Integer>() {
                @Override
                public void onCallback(Integer integer) {
                    Logger3.info("[PresenterTfPlaybackVer][previewMode]onFuncSwitchPreviewMode - onCallback " +
                            "integer: " + integer);
                }
            });

        }
    }

    private void toBuyCloud() {
        // Opens the cloud purchase flow for this device with a type argument of 0.
        CloudOrderBiz.toBuyCloud(mFragmentActivity, 0, mActivityVm.getDeviceId());
    }
}
