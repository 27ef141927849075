/*
 * Runs the landscape screen that plays back recordings stored on a device's memory card. It builds
 * a play-area view that fits the device's lens layout, wires the control bar, timeline, date and
 * time pickers and dialogs to a playback view model shared across the host activity, and copies
 * that model's live data back into the views. A seek moves mTimeLineMoveState from the touch state
 * into a waiting state, then relocates and seeks in a background task, then reopens the timeline;
 * while it waits, stream-time updates are dropped so the cursor does not jump. initData must
 * obtain mActivityVm and onInitView must create mViewTfPlay before the listener and observer
 * setup, since both dereference them.
 */
package com.pw.app.ipcpro.presenter.device.play;

import app.log.LogUtil;

import app.log2.Logger3;

import threading.ThreadExecUtil;

import app.datetime.CalendarUtils;

import app.datetime.DateFormatUtils;

import app.resource.ResourceUtils;

import app.display.DensityUtil;

import app.check.BooleanUtil;

import app.playback.event.BasePlayEvent;

import zoom.FullTimeZoomDelegate;

import android.annotation.SuppressLint;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.widget.ImageViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import app.calviza.util.callback.ICallback;

import com.ipc360home.R;
import com.calviza.lib_common_base.base.compose.LifecycleEventObserverBase;
import com.calviza.lib_common_base.base.itf.OnFloatResult;
import com.calviza.lib_common_base.base.itf.OnIntArrayResult;
import com.calviza.shared_ui.dialog.DialogProgressModal;
import com.pw.app.ipcpro.commonui.base.AndroidPresenterBase;
import com.pw.app.ipcpro.component.common.DialogPlaySpeedSelect;
import com.pw.app.ipcpro.component.device.play.dialog.DatePickDialogFragment;
import com.pw.app.ipcpro.component.device.play.dialog.DialogPlayStopPrompt;
import com.pw.app.ipcpro.component.device.play.dialog.DialogTimerPickerWithSecond;
import com.pw.app.ipcpro.component.main.ActivityMain;
import com.pw.app.ipcpro.biz.DevicePlayBiz;
import com.pw.app.ipcpro.dialog.base.DialogScreenTypeSelect;
import com.pw.app.ipcpro.helper.PermissionPopupHelper;
import com.pw.app.ipcpro.model.datarepo.RepoManager;
import com.pw.app.ipcpro.stream.PwPlayManager;
import com.pw.app.ipcpro.utils.ToastUtils;
import com.pw.app.ipcpro.viewholder.VhTfPlaybackLand;
import com.pw.app.ipcpro.viewmodel.device.play.VmTfPlayback;
import com.pw.app.ipcpro.viewmodel.device.play.VmTfPlaybackLand;
import com.pw.app.ipcpro.widget.ViewPlayBackTimeLine;
import com.pw.app.ipcpro.widget.play.ItrPlaybackViewListener;
import com.pw.app.ipcpro.widget.play.PlayRange;
import com.pw.app.ipcpro.widget.play.PlaySegment;
import com.pw.app.ipcpro.widget.play.ViewTfPlay3BallLand;
import com.pw.app.ipcpro.widget.play.ViewTfPlayBase;
import com.pw.app.ipcpro.widget.play.ViewTfPlayGunBallLand;
import com.pw.app.ipcpro.widget.play.ViewTfPlayMulGunBallLand;
import com.pw.app.ipcpro.widget.play.ViewTfPlayNormal;
import com.pw.app.ipcpro.widget.play.ViewTfPlayUnUnitGunBallLand;
import com.pw.app.ipcpro.widget.play.ViewTfPlayUnUnitGunLand;
import com.pw.app.ipcpro.widget.play.ViewTfPlayUnitGunBallLand;
import com.pw.app.ipcpro.widget.play.ViewTfPlayUnitGunLand;
import com.pw.app.ipcpro.widget.play.ViewTfPlayZoomGunBallLand;
import com.pw.app.ipcpro.widget.play.playarea.feature.ItrAbilityOrder;
import com.pw.app.ipcpro.widget.play.playarea.feature.ItrControlViewChanged;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.biz.BizDevice;
import com.pw.sdk.android.biz.BizFirmwareAbility;
import com.pw.sdk.android.biz.BizPermission;
import com.pw.sdk.android.device.DeviceManager;
import com.pw.sdk.android.ui.ScreenOrientationHelper;
import com.pw.sdk.pwsdkmodel.jni.RecordCalendar;
import com.pw.sdk.pwsdkmodel.model.PwDevOrder;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;
import com.pw.sdk.pwsdkmodel.model.PwModAlarmIndex;
import com.pw.sdk.pwsdkmodel.model.PwModViewPort;
import com.un.componentax.component.ActivityLauncher;
import com.un.utila.event.ThrottleClickEventAbstract;
import com.un.utilax.livedata.ObserverCheck;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.Calendar;

/**
 * Presenter for the landscape playback fragment; vm holds this screen's own timeline cursor,
 * mActivityVm holds the shared playback state, and vh gives access to the layout's views.
 */
public class PresenterTfPlaybackLand extends AndroidPresenterBase {
    /**
     * 时间轴可移动。
     */
    private static final int STATE_TIMELINE_MOVEABLE = 0;

    /**
     * 时间轴被按住。
     */
    private static final int STATE_TIMELINE_DOWN = 1;

    /**
     * 时间轴移动完成，等待后台切换播放时间。
     */
    private static final int STATE_TIMELINE_WAIT = 2;

    /**
     * Log tag; the other log lines in this class write the class name out by hand.
     */
    private static final String TAG = "PresenterTfPlaybackLand";

    /**
     * 0=可移动，1=移动中（时间轴被按着），2=等待异步线程设置完成，在UI线程完成前不可移动
     */
    volatile int mTimeLineMoveState = STATE_TIMELINE_MOVEABLE;

    /**
     * 日期选择器
     */
    private WeakReference<DatePickDialogFragment> mDatePickDialogRef;

    /**
     * 联动设备的缩放类型是否已设置。
     */
    volatile private boolean mUnitScaleTypeSet;

    /**
     * Fragment-level model; its mLiveDataLineTime is the single source for the time text and
     * timeline cursor.
     */
    VmTfPlaybackLand vm;
    /**
     * View holder for the landscape layout; every UI update in this presenter goes through it.
     */
    VhTfPlaybackLand vh;

    /**
     * 放播放区域的视图。
     */
    private ViewTfPlayBase mViewTfPlay;

    /**
     * TF 回放处理
     */
    VmTfPlayback mActivityVm;

    /**
     * 内部事件
     */
    private Handler mHandler;

    /**
     * 拉伸全屏播放区域时需要用到的。
     */
    private int mScreenHeight;

    /**
     * 放大时自动打开了画中画时为 true
     */
    private boolean mZoomShowPip = false;

    /**
     * 用户手动切换画中画时为 true
     */
    private boolean mUserSetPip = false;

    /**
     * Set when a seek comes from dragging the timeline, so changePlayTime resumes playback that
     * was paused; changePlayTime clears it again only after a successful relocation.
     */
    boolean mTimeLineChanged = false;

    /**
     * Suppresses the lint warning for forcing orientation; the rotation itself hands control back
     * to the portrait screen instead of finishing the activity.
     */
    @SuppressLint("SourceLockedOrientationActivity")
    private void backToPortrait(){
        Logger3.info("[PresenterTfPlaybackLand]backToPortrait()");
        // Requests portrait through the helper with the flag false; both the back button and the
        // system back event route here.
        ScreenOrientationHelper.changeOrientationManual(mFragmentActivity, false);
    }

    /**
     * 截图
     */
    private void captureImage() {
        // Capture runs off the UI thread, and the toast is shown from the same task once the
        // result is known.
        ThreadExecUtil.executeBackground("CaptureImage", new Runnable() {
            @Override
            public void run() {
                // Defaults to capturing only the playing view; only linked multi-lens devices can
                // switch to a full capture.
                boolean captureFull = false;
                PwDeviceBase device = mActivityVm.getDevice();
                if (device != null) {
                    // A device counts as linked when it has one of the three multi-lens kinds and
                    // linking is turned on; with linking off, captureFull stays false.
                    boolean unitDeviceUnited = (device.isUnitGun()
                            || device.isSupportUnitGunBall()
                            || device.isSupportMulGunBall()) && device.isUnitEnabled();
                    if (unitDeviceUnited) {
                        // When the play view reports playback disabled, the capture covers the
                        // full picture instead of the current view.
                        captureFull = !mViewTfPlay.isPlaybackEnabled();
                    }
                }
                int deviceId = mActivityVm.getDeviceId();
                boolean result = DevicePlayBiz.captureImage(mFragmentActivity, deviceId, captureFull);
                // Picks the toast text from the boolean result: true gives success, false gives
                // failure.
                int msgCode = result ? R.string.str_success : R.string.str_failed;
                ToastUtils.showToastRes(mFragmentActivity, msgCode);
            }
        });
    }

    /**
     * Seeks playback to the given wall-clock time; every path in the task ends by setting the
     * state back to movable and closing the progress dialog, so the timeline never stays locked.
     */
    private void changePlayTime(long time) {
        Logger3.info("[PresenterTfPlaybackLand]changePlayTime() start. time = [" + CalendarUtils.formatDateTime(time) + "]");
        // Locks the timeline before the task starts, so stream-time updates and new touch-downs
        // are ignored until the seek finishes.
        mTimeLineMoveState = STATE_TIMELINE_WAIT;
        Logger3.info("[PresenterTfPlaybackLand]changePlayTime() TimeLineMoveState=STATE_TIMELINE_WAIT");
        // The modal progress dialog blocks other input while the relocation runs.
        DialogProgressModal.getInstance().postShow(mFragmentActivity);
        ThreadExecUtil.executeBackground("changePlayTime", new Runnable() {
            @Override
            public void run() {
                PwDeviceBase device = mActivityVm.getDevice();
                int deviceId = device.getDeviceId();
                // Asks the model for the nearest recorded time; a result on a different day than
                // the request means the requested day has nothing to play.
                long newTime = mActivityVm.relocateTfPlaybackTime(mActivityVm.getDeviceId(), time);
                // For example, asking for a late hour and getting back a time on the next day
                // counts as no video. The check only runs while the card is reported available.
                if (mActivityVm.isTfCardAvailable() && !CalendarUtils.isSameDay(newTime, time)) {
                    // Tells "no recording" apart from "device offline" so the user gets the right
                    // toast; only the online branch also greys out the lens-switch button.
                    if (DeviceManager.getDataSource().isOnline(deviceId)) {
                        Logger3.info("[PresenterTfPlaybackLand]changePlayTime no video.");
                        ToastUtils.showToastRes(mFragmentActivity, R.string.str_new_ui_tf_no_video);
                        // The record-state update touches views, so it is posted to the root
                        // view's UI queue and not run in this task.
                        vh.vAll.post(() -> onRecordStateChangedFromSwitchTime(false));
                    } else {
                        Logger3.info("[PresenterTfPlaybackLand]changePlayTime device offline.");
                        ToastUtils.showToastRes(mFragmentActivity, R.string.str_deivce_offline_cannot_tf_playback);
                    }
                    // After a failed seek, the model still holds the previous time; if the
                    // timeline now shows another day, the model's day and its event index are sent
                    // again so the timeline returns to it.
                    long alarmTime = mActivityVm.getTime();
                    Calendar timeCalendar = vh.vTimeLine.getShowDay();
                    if (!CalendarUtils.isSameDay(alarmTime, timeCalendar.getTimeInMillis())) {
                        mActivityVm.sendAlarmTimeUpdated(alarmTime);

                        PwModAlarmIndex alarmIndex = mActivityVm.findTfIndex(deviceId, alarmTime);
                        mActivityVm.postTfIndex(alarmIndex);
                    }
                    // Early exit for the no-video or offline case: the timeline reopens and the
                    // dialog closes without seeking.
                    mTimeLineMoveState = STATE_TIMELINE_MOVEABLE;
                    Logger3.info("[PresenterTfPlaybackLand]changePlayTime() TimeLineMoveState=STATE_TIMELINE_MOVEABLE");
                    DialogProgressModal.getInstance().postClose();
                    return;
                }

                // A positive relocated time means a recording was found; zero or less means the
                // original time is used to set up data.
                boolean relocateHasResult = newTime > 0;
                if (relocateHasResult) {
                    if (mTimeLineChanged) {
                        // Only a timeline drag resumes a paused stream; seeks from the date picker
                        // or time picker keep the paused state.
                        if (mActivityVm.isPlayStarted() && mActivityVm.isPaused()) {
                            mActivityVm.resume();
                            // The button icon and record button are updated on the UI thread
                            // through the root view's queue.
                            vh.vAll.post(() -> onPlayResumed());
                        }
                        mTimeLineChanged = false;
                    }

                    // Resets the model's play data to the device and the relocated time, so later
                    // getTime calls return it.
                    mActivityVm.initData(device, newTime);
                } else {
                    mActivityVm.initData(device, time);
                }

                // Reads the time back from the model and broadcasts it; the alarm-time observer
                // then moves the timeline day and cursor and refreshes the date label.
                long alarmTime = mActivityVm.getTime();
                mActivityVm.sendAlarmTimeUpdated(alarmTime);

                // Loads the day's event index for the new time and publishes it; the index
                // observer redraws the timeline marks.
                PwModAlarmIndex alarmIndex = mActivityVm.findTfIndex(deviceId, alarmTime);
                mActivityVm.postTfIndex(alarmIndex);

                // The seek goes to the relocated time returned above.
                mActivityVm.playbackSeek(newTime);
                // While this flag is true, the stream-time observer drops updates, so the old
                // stream position cannot overwrite the new cursor.
                mActivityVm.setWaitRelocateStream(relocateHasResult);

                // Retries the one-time scale-type setup for linked gun devices, because stream
                // channel 0 may have become ready since the last try.
                initUnitDeviceScaleType(device);
                mTimeLineMoveState = STATE_TIMELINE_MOVEABLE;
                Logger3.info("[PresenterTfPlaybackLand]changePlayTime() TimeLineMoveState=STATE_TIMELINE_MOVEABLE");
                DialogProgressModal.getInstance().postClose();
            }
        });
    }

    /**
     * Sets the SDK scale type for a linked gun device to 1 exactly once per presenter, and only
     * after the stream state reports channel 0 ready. It is called from onAfterInit and after each
     * seek, so it keeps retrying until it succeeds.
     */
    final void initUnitDeviceScaleType(PwDeviceBase device) {
        boolean isZeroChannel = false;
        // Once the flag is set, the stream-state lookup is skipped entirely.
        if (!mUnitScaleTypeSet) {
            if (device.isUnitGun()) {
                int deviceId = device.getDeviceId();
                isZeroChannel = PwPlayManager.getInstance().getStreamState(deviceId).isReady(0);
            }
        }

        // The flag is checked again before it is set; the field is volatile, so a later caller
        // sees the latch.
        if (isZeroChannel) {
            if (!mUnitScaleTypeSet) {
                mUnitScaleTypeSet = true;
                PwSdk.PwModuleMedia.setUnitScaleType(device.getDeviceId(), 1);
            }
        }
    }

    /**
     * Turns the lens/display-switch button on with a white tint when a recording exists, and off
     * with a gray tint when none exists; the tag argument is not read.
     */
    private void onRecordStateChanged(boolean existed, String tag) {
        if (existed) {
            vh.llCamDisplayTypeChange.setEnabled(true);
            ImageViewCompat.setImageTintList(vh.vCamChangeIcon, ColorStateList.valueOf(Color.WHITE));
        } else {
            vh.llCamDisplayTypeChange.setEnabled(false);
            ImageViewCompat.setImageTintList(vh.vCamChangeIcon, ColorStateList.valueOf(Color.GRAY));
        }
    }

    final void onRecordStateChangedFromSwitchTime(boolean existed) {
        // An enable always goes through; a disable goes through only if the play view also reports
        // no playback, so a seek toast cannot grey out a view that is still playing.
        if (existed || !mViewTfPlay.isPlaybackExisted()) {
            onRecordStateChanged(existed, "onRecordStateChangedFromSwitchTime");
        }
    }

    /**
     * Leaves the page after stopping any recording and playback in a background task; time is an
     * elapsedRealtime stamp used only to log how many milliseconds the exit took.
     */
    private void quitPageSafely(long time, boolean toMain) {
        DialogProgressModal.getInstance().postShow(mFragmentActivity);
        ThreadExecUtil.executeBackground("ExitCloudPlayPage", new Runnable() {
            @Override
            public void run() {
                // Saves an active recording first, before the stream it reads from is stopped.
                checkStopRecord();
                if (mActivityVm != null) {
                    mActivityVm.stopPlay();
                    mActivityVm.releaseStreamHandler();
                }
                DialogProgressModal.getInstance().postClose();
                // With toMain set, the main activity is launched before this one finishes; every
                // caller in this class passes true.
                if (toMain) {
                    ActivityLauncher.startActivityByClass(mFragmentActivity, ActivityMain.class);
                }
                mFragmentActivity.finish();

                long spend = SystemClock.elapsedRealtime() - time;
                Logger3.info("[PresenterTfPlaybackLand]quitPageSafely() spend:" + spend + "ms, toMain=[" + toMain + "]");
            }
        });
    }

    /**
     * Labels the timeline's day: the "today" string when the time falls on the current date,
     * otherwise the date in year-month-day form.
     */
    private void setDayDateText(long currentTime){
        String dayString;
        if(CalendarUtils.isSameDay(currentTime,System.currentTimeMillis())){
            dayString= ResourceUtils.readString(mFragmentActivity,R.string.str_today_cloud_video);    // Today
        }else {
            dayString= CalendarUtils.formatWithPattern("yyyy-MM-dd",currentTime);
        }

        vh.vCurrentDate.setText(dayString);
    }

    /**
     * Turns the playback controls on or off together: tint and clickability for play/pause, voice
     * and capture, the enable flag for the speed button, and both the drawable and enable state
     * for the record button.
     */
    private void setPlayFunction(boolean enabled) {
        Logger3.info("PresenterTfPlaybackLand [FuncRecord] setPlayFunction - enabled: " + enabled);

        ColorStateList stateList;
        if (enabled) {
            stateList = ColorStateList.valueOf(Color.WHITE);
        } else {
            stateList = ColorStateList.valueOf(Color.GRAY);
        }

        ImageViewCompat.setImageTintList(vh.vFuncPlayCtrl, stateList);
        ImageViewCompat.setImageTintList(vh.vSwitchVoice, stateList);
        ImageViewCompat.setImageTintList(vh.vFuncCapture, stateList);
        vh.vFuncPlayCtrl.setClickable(enabled);
        vh.vSwitchVoice.setClickable(enabled);
        vh.vFuncCapture.setClickable(enabled);
        vh.vFuncPlaySpeed.setEnable(enabled);

        // 录像按钮单独处理。
        int drawableId;
        if (enabled) {
            drawableId = R.drawable.vector_func_record_white;
        } else {
            drawableId = R.drawable.vector_func_record_gray;
        }
        // The record button also gets setEnabled, which the other buttons do not receive here.
        setFuncViewState(vh.vFuncRecord, drawableId, enabled);
    }

    /**
     * 根据比例，动态调整播放区域。
     *
     * @param type 0= 全屏， 1=按比例
     */
    private void setVideoViewRegion(int type) {
        // Edits the existing layout params in place and applies them again, so the play area
        // re-lays out.
        ViewGroup.LayoutParams layoutParams = vh.vPlayArea.getLayoutParams();

        // Type 0 fills the parent in both directions; type 1 keeps the screen height and sets
        // width for 16:9.
        if (type == 0) {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        } else if (type == 1) {
            // Example: with mScreenHeight 1080, width is 16*1080/9 + 0.5 = 1920.5, truncated to
            // 1920. Type 1 is only requested on wide screens, where onInitView has already set
            // mScreenHeight. Any type other than 0 or 1 leaves the params as they are.
            layoutParams.height = mScreenHeight;
            double d = (double) 16 * mScreenHeight / 9 + 0.5;
            layoutParams.width = (int) d;
        }

        vh.vPlayArea.setLayoutParams(layoutParams);
    }

    /**
     * Moves the timeline to the given time, switching days first when needed.
     */
    private void updateTimeLineDayAndTime(long time) {
        Calendar alarmCalendar = Calendar.getInstance();
        alarmCalendar.setTimeInMillis(time);

        // When the day changes, the old day's event marks are cleared before the new day is shown,
        // so stale marks are not drawn on it.
        if (!CalendarUtils.isSameDay(vh.vTimeLine.getShowDay(), alarmCalendar)) {
            vh.vTimeLine.clearIndexData2();
            vh.vTimeLine.setShowDay(alarmCalendar);
        }

        vh.vTimeLine.setCurrentTime(time);
    }

    /**
     * Stops and saves a recording when the record state is 2, the state the observer below treats
     * as recording, then sets the state to 1. It is called before pause/resume, speed changes and
     * page exit, so a recording never spans those changes.
     */
    public void checkStopRecord() {
        Integer recordState = mActivityVm.getRecordState();
        if (recordState != null && recordState == 2) {
            DevicePlayBiz.stopRecordAndSave(vm.getApplication(), mActivityVm.getDeviceId());
            mActivityVm.updateRecordState(1);
        }
    }

    /**
     * Gets the playback model from the host activity's ViewModelProvider, so every fragment of
     * that activity sees the same instance, then seeds the cursor with its current time.
     */
    @Override
    public void initData(Fragment fragment) {
        super.initData(fragment);
        mActivityVm = new ViewModelProvider(mFragmentActivity).get(VmTfPlayback.class);
        vm.mLiveDataLineTime.setValue(mActivityVm.getTime());
    }

    @Override
    public void initDataEvent(LifecycleOwner owner) {
        super.initDataEvent(owner);
        // Each new day index replaces the old marks; a null index leaves the timeline with no
        // marks.
        mActivityVm.observeTfIndex(owner, new Observer<PwModAlarmIndex>() {
            @Override
            public void onChanged(PwModAlarmIndex index) {
                vh.vTimeLine.clearIndexData2();
                if (index != null) {
                    vh.vTimeLine.setIndexData(index);
                }
            }
        });
        mActivityVm.observeCloudState(owner, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                Logger3.info("[PresenterTfPlaybackLand]observeCloudState: available = [" + integer + "]");

                // Only the value 1 means available; null and any other value count as unavailable.
                boolean available = false;
                if (integer != null) {
                    available = integer == 1;
                }

                mViewTfPlay.setCloudAvailable(available);
            }
        });
        mActivityVm.observeAlarmTimeUpdated(owner, new ObserverCheck<Long>() {
            @Override
            public void onChangeWithCheck(@NonNull Long time) {
                // Clears the event before handling it, so it is handled once and not replayed on a
                // later re-observe.
                mActivityVm.clearAlarmTimeUpdated();
                long currentTime = mActivityVm.getTime();

                // Ignores broadcasts whose time no longer matches the model's time, for example a
                // stale post from an earlier seek.
                if (currentTime == time) {
                    Logger3.info("[PresenterTfPlaybackLand]observeAlarmTimeUpdated: " + CalendarUtils.formatDateTime(time));
                    updateTimeLineDayAndTime(time);
                    setDayDateText(time);
                    vm.mLiveDataLineTime.setValue(time);
                }
            }
        });
        mActivityVm.observeFirstFrame(owner, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                Logger3.info("PresenterTfPlaybackLand mActivityVm.observeFirstFrame - integer: " + integer);
                // Once the first frame arrives, the device object is passed to the play view again
                // so it can refresh its device-dependent state.
                mViewTfPlay.setDevice(mActivityVm.getDevice());
            }
        });
        mActivityVm.mLiveDataStreamTime.observe(owner, new ObserverCheck<Long>() {
            @Override
            public void onChangeWithCheck(@NonNull Long time) {
                // Drops stream positions while a relocated seek is still waiting for its new
                // stream; otherwise the cursor would jump back to the old position.
                if (mActivityVm.isWaitRelocateStream()) {
                    return;
                }

                // 时间轴不可移动时，不更新当前点。
                if (mTimeLineMoveState != STATE_TIMELINE_MOVEABLE) {
                    // Also drops updates while the timeline is held or a seek is pending, so the
                    // user's drag is not overwritten.
                    return;
                }

                long currentTime = mActivityVm.getTime();
                // Only positions on the model's current day move the cursor, so a stream that runs
                // past midnight does not drag the timeline into another day;
                // liveDataChangeToNewDay handles that case.
                if (CalendarUtils.isSameDay(time, currentTime)) {
                    vm.mLiveDataLineTime.setValue(time);
                }
            }
        });
        vm.mLiveDataLineTime.observe(owner, new ObserverCheck<Long>() {
            @Override
            public void onChangeWithCheck(@NonNull Long time) {
                // Both the stream observer and timeline drags feed this cursor; a time from
                // another day is ignored here.
                long currentTime = mActivityVm.getTime();
                if (CalendarUtils.isSameDay(time, currentTime)) {
                    String timeText = DateFormatUtils.formatTimeWithSeconds(time);
                    vh.vShowTime.setText(timeText);
                    vh.vTimeLine.setCurrentTime(time);
                }
            }
        });
        mActivityVm.mLiveDataStreamBps.observe(owner, new ObserverCheck<Integer>() {
            @Override
            public void onChangeWithCheck(@NonNull Integer integer) {
                // Shows the raw bit-rate integer as the model reports it, with no unit conversion.
                vh.vBps.setText(String.valueOf(integer));
            }
        });
        mActivityVm.observeAudioEnabled(owner, new ObserverCheck<Boolean>() {
            @Override
            public void onChangeWithCheck(@NonNull Boolean enabled) {
                if (enabled) {
                    vh.vSwitchVoice.setImageResource(R.drawable.vector_func_voice_on);
                } else {
                    vh.vSwitchVoice.setImageResource(R.drawable.vector_voice_off);
                }
            }
        });

        mActivityVm.observeUserCaptureResult(owner, new ObserverCheck<Boolean>() {
            @Override
            public void onChangeWithCheck(@NonNull Boolean result) {
                // Clears before toasting, so one capture result gives exactly one toast.
                mActivityVm.clearUserCaptureResult();
                int resId = result ? R.string.str_success : R.string.str_failed;
                ToastUtils.showToastRes(mFragmentActivity, resId);
            }
        });

        mActivityVm.observeRecordState(owner, new ObserverCheck<Integer>() {
            @Override
            public void onChangeWithCheck(@NonNull Integer newState) {
                Logger3.info("PresenterTfPlaybackLand [FuncRecord] observeRecordState - newState: " + newState);

                // States 0 and 1 both reset to the idle look: the record timer stops and the
                // recording bar hides.
                if (newState == 1 ||
                        newState == 0) {
                    vh.vFuncRecord.setImageResource(R.drawable.vector_func_record_white);
                    vh.vRecordingLength.stopRecording();
                    vh.llRecording.setVisibility(View.GONE);

                    boolean playing = false;
                    {
                        // The record button is enabled only while playback has started and is not
                        // paused, because a recording cannot start on a paused stream.
                        if (mActivityVm.isPlayStarted() && !mActivityVm.isPaused()) {
                            playing = true;
                        }
                    }
                    Logger3.info("PresenterTfPlaybackLand [FuncRecord] observeRecordState - isPlayStarted: " +
                            mActivityVm.isPlayStarted() + " isPaused: " + mActivityVm.isPaused() + " playing: " + playing);
                    if (playing) {
                        setFuncViewState(vh.vFuncRecord, R.drawable.vector_func_record_white, true);
                    } else {
                        setFuncViewState(vh.vFuncRecord, R.drawable.vector_func_record_gray, false);
                    }

                } else if (newState == 2) {
                    // State 2 is the recording look: red-on icon and a visible length bar.
                    vh.vFuncRecord.setImageResource(R.drawable.vector_func_record_on_white);
                    vh.llRecording.setVisibility(View.VISIBLE);

                    // While paused, the length shows the stored time without ticking; otherwise
                    // counting starts again from that stored time.
                    if (mActivityVm.isPaused()) {
                        vh.vRecordingLength.setRecordTime(mActivityVm.getRecordingTime());
                    } else {
                        vh.vRecordingLength.startRecording(mActivityVm.getRecordingTime());
                    }
                }
            }
        });

        mActivityVm.liveDataPlayEvent.observe(owner, new ObserverCheck<BasePlayEvent>() {
            @Override
            public void onChangeWithCheck(@NonNull BasePlayEvent event) {
                Logger3.info("[PresenterTfPlaybackLand]liveDataPlayEvent() event = [" + event + "]");

                int eventId = event.getEventId();
                // Event id 10 marks playback as missing and disables all playback controls.
                if (eventId == 10) {
                    mViewTfPlay.setPlaybackExisted(false);
                    setPlayFunction(false);
                    return;
                }

                // Apart from 10, only event id 100 is handled; every other id is logged and
                // ignored.
                if (eventId != 100) {
                    return;
                }

                int deviceId = event.getDeviceId();
                // Id 100 runs the first-frame path: it notifies the view for the event's channel
                // and turns the controls back on.
                mViewTfPlay.onFirstVideoFrame(deviceId, event.getChannelId());
                setPlayFunction(true);

                // Syncs the play/pause button and record button with the model's pause flag once
                // frames arrive.
                if (mActivityVm.isPaused()) {
                    onPlayPaused();
                } else {
                    onPlayResumed();
                }

                boolean isZeroChannel = false;
                // The security badge is shown when the play manager reports auto-retry for this
                // device, and made invisible otherwise.
                isZeroChannel = PwPlayManager.getInstance().isAutoRetry(deviceId);
                vh.vSecurity.setVisibility(isZeroChannel ? View.VISIBLE : View.INVISIBLE);

                // 已收到流的镜头逐个通知首帧。
                for (int i = 0; i < 6; i++) {
                    // Scans lens indices 0 through 5 and repeats the first-frame notice for each
                    // lens whose stream has already arrived, so lenses that got data before this
                    // event are not missed.
                    if (mActivityVm.isLensStreamGet(deviceId, i)) {
                        mViewTfPlay.onFirstVideoFrame(deviceId, i);
                    }
                }
            }
        });

        mActivityVm.observeOnBackPressed(owner, new ObserverCheck<Long>() {
            @Override
            public void onChangeWithCheck(@NonNull Long time) {
                // Back presses are consumed here by rotating to portrait instead of closing the
                // page; the clear makes each press one-shot.
                mActivityVm.clearOnBackPressed();
                Logger3.info("[PresenterTfPlaybackLand]observeOnBackPressed:" + CalendarUtils.formatDateTime(time));
                backToPortrait();
            }
        });

        mActivityVm.liveDataLocalPlayStop.observe(owner, new ObserverCheck<Boolean>() {
            @Override
            public void onChangeWithCheck(@NonNull Boolean value) {
                mActivityVm.liveDataLocalPlayStop.clear();
                // Skips the replay when the activity is already finishing, so no new stream starts
                // on a closing page.
                if(mFragmentActivity.isFinishing()){
                    Logger3.info("[PresenterTfPlaybackLand]liveDataLocalPlayStop Activity.isFinishing");
                    return;
                }

                Logger3.infoFormat("[%s]Local play stop, replay tf", TAG);
                // Seeks playback again to restart it after a local stop, then tells the play view
                // the stop happened.
                mActivityVm.playbackSeekStupid();
                mViewTfPlay.onStopPlay();
            }
        });

        mActivityVm.liveDataSensorChanged.observe(owner, new ObserverCheck<Integer>() {
            @Override
            public void onChangeWithCheck(@NonNull Integer state) {
            }
        });

        mActivityVm.liveDataWanVideoOutTime.observe(owner, new ObserverCheck<Boolean>() {
            @Override
            public void onChangeWithCheck(@NonNull Boolean event) {
                // One-shot event: cleared before the dialog is shown, so a configuration change
                // does not show it again.
                mActivityVm.liveDataWanVideoOutTime.clear();
                if(mFragmentActivity.isFinishing()){
                    Logger3.info("[PresenterTfPlaybackLand]liveDataWanVideoOutTime Activity.isFinishing");
                    return;
                }

                DialogPlayStopPrompt.getInstance()
                        .setOnConfirmEvent(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Logger3.info("[PresenterTfPlaybackLand]OnConfirmEvent() DialogPlayStopPrompt.");
                                // Resumes from the last stream position if there is one, otherwise
                                // from the model's time; both go through changePlayTime, so the
                                // timeline locks while it seeks.
                                Long streamTime = mActivityVm.mLiveDataStreamTime.getValue();
                                long alarmTime = mActivityVm.getTime();
                                long useTime = streamTime != null ? streamTime : alarmTime;
                                changePlayTime(useTime);
                            }
                        })
                        .setOnTimeoutEvent(new DialogPlayStopPrompt.OnTimeoutListener() {
                            @Override
                            public void onTimeout() {
                                // A timeout and a tap on quit both leave to the main activity; the
                                // elapsedRealtime stamp feeds the duration log in quitPageSafely.
                                long time = SystemClock.elapsedRealtime();
                                Logger3.info("[PresenterTfPlaybackLand]liveDataWanVideoOutTime:" + CalendarUtils.formatDateTime(time));
                                quitPageSafely(time,true);
                            }
                        })
                        .setQuitListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                long time = SystemClock.elapsedRealtime();
                                Logger3.info("[PresenterTfPlaybackLand]liveDataWanVideoOutTime dialog quit:" + CalendarUtils.formatDateTime(time));
                                quitPageSafely(time,true);
                            }
                        })
                        .postShow(mFragmentActivity);
            }
        });

        mActivityVm.liveDataRecordCalender.observe(owner, new ObserverCheck<RecordCalendar>() {
            @Override
            public void onChangeWithCheck(@NonNull RecordCalendar recordCalendar) {
                // Calendar results are applied only while the date picker it was requested for
                // still exists; the weak reference lets a dismissed picker be collected.
                if (mDatePickDialogRef != null) {
                    DatePickDialogFragment dialogFragment = mDatePickDialogRef.get();
                    if (dialogFragment != null) {
                        // Builds 32 flags from the record array, one per index, true where the
                        // entry is non-zero; the array must hold at least 32 entries.
                        boolean[] hasRecord = new boolean[32];
                        for (int i = 0; i < 32; i++) {
                            hasRecord[i] = recordCalendar.getRecords()[i] != 0;
                        }
                        dialogFragment.setDotInfo(recordCalendar.getYear(), recordCalendar.getMonth(), hasRecord);
                    }
                }
            }
        });

        // 屏幕缩放比例
        mActivityVm.liveDataScaleType.observe(owner, new ObserverCheck<Integer>() {
            @Override
            public void onChangeWithCheck(@NonNull Integer value) {
                // Uses the model's stored scale type, not the value passed with the event.
                int scaleType = mActivityVm.getScaleType();
                Logger3.info("[PresenterTfPlaybackLand]liveDataScaleType called [" + value + "] value=[" + scaleType + "]");

                // 设置视图
                mViewTfPlay.setScaleType(scaleType);
                PwDeviceBase device = mActivityVm.getDevice();
                // Linked gun devices are always forced to scale type 1, both in the SDK and in the
                // view, whatever the stored value is.
                if (device != null && device.isUnitGun()) {
                    PwSdk.PwModuleMedia.setUnitScaleType(device.getDeviceId(), 1);
                    mViewTfPlay.setScaleType(1);

                } else {
                    mViewTfPlay.setScaleType(scaleType);
                }

                // 设置ICON
                if (scaleType == 0) {
                    // The screen-type icon follows the stored value: 0 shows the full-screen icon
                    // and 1 the original-ratio icon; other values leave the icon unchanged.
                    vh.vScreenChangeIcon.setImageResource(R.drawable.vector_screen_full);

                } else if (scaleType == 1) {
                    vh.vScreenChangeIcon.setImageResource(R.drawable.vector_screen_original);
                }
            }
        });

        // 是否开启画中画
        mActivityVm.liveDataPipEnabled.observe(owner, new ObserverCheck<Boolean>() {
            // Reads the PIP flag back from the model, not from the event value, and updates the
            // icon and the play view from it.
            @Override
            public void onChangeWithCheck(@NonNull Boolean enabled) {
                boolean pipEnabled = mActivityVm.isPipEnabled();
                Logger3.info("[PresenterTfPlaybackLand]liveDataPipEnabled called [" + enabled + "] value=[" + pipEnabled + "]");

                // 设置ICON
                vh.vPipIcon.setImageResource(pipEnabled ? R.drawable.vector_pip_on : R.drawable.vector_pip_off);

                // 设置视图
                if (mViewTfPlay instanceof ViewTfPlayUnUnitGunLand) {
                    mViewTfPlay.setPipEnabled(pipEnabled);
                } else {
                    mViewTfPlay.setPipEnabled(pipEnabled);
                }

            }
        });

        mActivityVm.previewHelper.landPreviewModeData.observe(owner, new ObserverCheck<Integer>() {
            @Override
            public void onChangeWithCheck(@NonNull Integer value) {
                boolean unitEnabled = mActivityVm.isUnitEnabled();
                Logger3.info("[PresenterTfPlaybackLand]liveDataUnitEnabled called [" + value + "] value=[" + unitEnabled + "]");
                if (mViewTfPlay != null) {
                    mViewTfPlay.setPreviewMode(value);
                }

                // 设置ICON
                vh.vCamChangeIcon.setImageResource(mActivityVm.previewHelper.getCurrentPreviewIcon());
                // For a linked gun view, preview mode 0 enables the PIP and screen-type buttons
                // with a white tint; any other mode makes both unclickable with a gray tint.
                if (mViewTfPlay instanceof ViewTfPlayUnitGunLand) {/*UnitDevice United*/
                    if (value == 0) {
                        vh.llPip.setClickable(true);
                        int originColor = Color.WHITE;
                        ImageViewCompat.setImageTintList(vh.vPipIcon, ColorStateList.valueOf(originColor));
                        vh.llScreenTypeChange.setClickable(true);
                        ImageViewCompat.setImageTintList(vh.vScreenChangeIcon, ColorStateList.valueOf(originColor));
                    } else {
                        vh.llPip.setClickable(false);
                        int disable = Color.parseColor("#7c7d7f");
                        ImageViewCompat.setImageTintList(vh.vPipIcon, ColorStateList.valueOf(disable));
                        vh.llScreenTypeChange.setClickable(false);
                        ImageViewCompat.setImageTintList(vh.vScreenChangeIcon, ColorStateList.valueOf(disable));
                    }
                } else if (mViewTfPlay instanceof ViewTfPlayUnUnitGunLand) {/*UnitDevice NonUnited*/
                    // For an unlinked gun view, the PIP button is hidden while the model reports
                    // linking enabled and shown otherwise.
                    if (unitEnabled) {
                        vh.llPip.setVisibility(View.GONE);
                    } else {
                        vh.llPip.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        mActivityVm.liveDataRecordExisted.observe(owner, new ObserverCheck<Boolean>() {
            @Override
            public void onChangeWithCheck(@NonNull Boolean value) {
                // The play view and the control enable state both follow the model's record-exists
                // flag, not the event value.
                boolean isPlaybackExisted = mActivityVm.isRecordExisted();
                mViewTfPlay.setPlaybackExisted(isPlaybackExisted);
                setPlayFunction(isPlaybackExisted);
            }
        });

        mActivityVm.liveDataShowRelogin.observe(owner, new ObserverCheck<Boolean>() {
            @Override
            public void onChangeWithCheck(@NonNull Boolean value) {
                // A re-login request quits to the main page through the same stop-and-finish path
                // as the timeout dialog.
                long time = SystemClock.elapsedRealtime();
                Logger3.info("[PresenterTfPlaybackLand]liveDataShowRelogin:" + CalendarUtils.formatDateTime(time));
                quitPageSafely(time, true);
            }
        });

        mActivityVm.liveDataChangeToNewDay.observe(owner, new ObserverCheck<Boolean>() {
            @Override
            public void onChangeWithCheck(@NonNull Boolean value) {
                Logger3.info("[PresenterTfPlaybackLand]liveDataChangeToNewDay value = [" + value + "]");
                // Cleared first, so the new-day check runs once per event.
                mActivityVm.liveDataChangeToNewDay.clear();
                if (BooleanUtil.isTrue(value)) {
                    VmTfPlayback.NewDayPlaybackChecker checker = mActivityVm.getNewDayChecker();
                    boolean playingNewDay = checker.isFutureDay();
                    long traceTime = checker.getPlayedTime();
                    long currentTime = mActivityVm.getTime();
                    if (playingNewDay) {
                        // Moves to the next day only when the checker reports a future day and the
                        // traced play time is later than the model's time and on a different day.
                        // Example: the model is at 23:59:50 and the stream reaches 00:00:05 the
                        // next day, so changePlayTime(00:00:05) reloads that day.
                        if (traceTime > currentTime && !CalendarUtils.isSameDay(traceTime, currentTime)) {
                            changePlayTime(traceTime);
                        }
                    }
                }
            }
        });

        mActivityVm.liveDataFirmwareVersion.observe(owner, new ObserverCheck<String>() {
            @Override
            public void onChangeWithCheck(@NonNull String value) {
                updateFuncSpeedVisible();
            }

            // Shows the speed button when the cached firmware version supports speed playback;
            // nothing here hides it again.
            private void updateFuncSpeedVisible() {
                String orgVer = PwSdkManager.getInstance().getDeviceFirmwarePureVersionFromCache(mActivityVm.getDeviceId());
                boolean isSupportSpeed = BizFirmwareAbility.isSupportTfPlaybackPlaySpeed(
                        mActivityVm.getDevice(), orgVer);
                if (isSupportSpeed) {
                    vh.vFuncPlaySpeed.setVisibility(View.VISIBLE);
                }
            }
        });

        mActivityVm.liveDataPlaySpeed.observe(owner, new ObserverCheck<Float>() {
            @Override
            public void onChangeWithCheck(@NonNull Float speed) {
                Logger3.info("[PresenterTfPlaybackLand]liveDataPlaySpeed observe = [" + speed + "]");
                // Formats the speed with one decimal, so 2 shows as "x2.0" and 0.5 as "x0.5"; the
                // default locale decides the decimal mark.
                String format = String.format("x%.1f", speed);
                vh.vFuncPlaySpeedText.setText(format);
            }
        });

        mActivityVm.liveDataDevOrder.observe(owner, new ObserverCheck<PwDevOrder>() {
            @Override
            public void onChangeWithCheck(@NonNull PwDevOrder value) {
                Logger3.info("[PresenterTfPlaybackLand]liveDataDevOrder observe = [" + value + "]");
                // Only play views that implement the ability-order interface receive the new
                // order; other views ignore it.
                if (mViewTfPlay instanceof ItrAbilityOrder) {
                    ((ItrAbilityOrder) mViewTfPlay).updateAbilityOrder(value);
                }
            }
        });
    }

    @Override
    public void initViewEvent() {
        super.initViewEvent();
        // Main-looper handler for the control-bar visibility: message 17 shows the bar, 18 hides
        // it, and 19 toggles it. Each change is also passed to views that implement
        // ItrControlViewChanged, so overlays can follow the bar.
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);
                int what = msg.what;
                Logger3.info("[PresenterTfPlaybackLand][SurfaceEvent]handleMessage() called with: msg = [" + msg.what + "]");
                if (what == 17) {
                    vh.vPlayerCtrlLayer.setVisibility(View.VISIBLE);
                    if (mViewTfPlay instanceof ItrControlViewChanged) {
                        ((ItrControlViewChanged) mViewTfPlay).onControlViewChanged(true);
                    }
                } else if (what == 18) {
                    vh.vPlayerCtrlLayer.setVisibility(View.INVISIBLE);
                    if (mViewTfPlay instanceof ItrControlViewChanged) {
                        ((ItrControlViewChanged) mViewTfPlay).onControlViewChanged(false);
                    }
                } else if (what == 19) {
                    if (vh.vPlayerCtrlLayer.getVisibility() == View.VISIBLE) {
                        vh.vPlayerCtrlLayer.setVisibility(View.INVISIBLE);
                        if (mViewTfPlay instanceof ItrControlViewChanged) {
                            ((ItrControlViewChanged) mViewTfPlay).onControlViewChanged(false);
                        }
                    } else {
                        vh.vPlayerCtrlLayer.setVisibility(View.VISIBLE);
                        if (mViewTfPlay instanceof ItrControlViewChanged) {
                            ((ItrControlViewChanged) mViewTfPlay).onControlViewChanged(true);
                        }
                    }
                }
            }
        };

        vh.vBack.setOnClickListener(new ThrottleClickEventAbstract() {/*竖屏返回按钮 Button*/
            @Override
            public void onThrottleClick(View v) {
                // In landscape, the top-left back button rotates back to portrait instead of
                // closing the page.
                backToPortrait();
            }
        });

        ViewCompat.setOnApplyWindowInsetsListener(vh.vAll, new OnApplyWindowInsetsListener() {
            @NonNull
            @Override
            public WindowInsetsCompat onApplyWindowInsets(@NonNull View view, @NonNull WindowInsetsCompat insets) {
                // Pads the root view by the system-bar insets so controls stay clear of the bars;
                // the insets are returned unchanged for child views.
                Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                vh.vAll.setPadding(bars.left, bars.top, bars.right, bars.bottom);
                LogUtil.info("[PresenterTfPlaybackLand]onApplyWindowInsets() safeInsets=" + bars);
                return insets;
            }
        });

        vh.vSecurity.setOnClickListener(new ThrottleClickEventAbstract() {/*安全提示*/
            @Override
            public void onThrottleClick(View v) {
                ToastUtils.showToastRes(mFragmentActivity, R.string.str_play_encryption_tip);
            }
        });

        vh.vFuncPlayCtrl.setOnClickListener(new ThrottleClickEventAbstract() {/*播放控制*/
            @Override
            public void onThrottleClick(View v) {
                // Taps are ignored until playback has started, because there is nothing to pause
                // yet.
                if (!mActivityVm.isPlayStarted()) { // 播放未开始时忽略点击。
                    return;
                }

                DialogProgressModal.getInstance().postShow(mFragmentActivity);
                ThreadExecUtil.executeBackground("switchPauseResume", new Runnable() {
                    @Override
                    public void run() {
                        Logger3.info("[PresenterTfPlaybackLand]onThrottleClick vFuncPlayCtrl switchPauseResume.");
                        // Stops any recording before toggling pause, then takes the new paused
                        // state returned by the model.
                        checkStopRecord();
                        boolean paused = mActivityVm.switchPauseResume();
                        DialogProgressModal.getInstance().postClose();

                        // The UI update is skipped when the fragment is no longer visible;
                        // otherwise it is posted to the UI thread.
                        if (mFragment.isVisible()) {
                            mFragmentActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (paused) {
                                        onPlayPaused();
                                    } else {
                                        onPlayResumed();
                                    }
                                }
                            });
                        }
                    }
                });
            }
        });

        vh.vTimeLine.setOnTimeLineEvent(new ViewPlayBackTimeLine.OnTimeLineEvent() {

            /**
             * TimeLineMoveState 有可能值为 STATE_TIMELINE_WAIT
             */
            @Override
            public void onOpeCancel() {
                // A cancel only releases a held timeline; when a seek is pending, the state stays
                // waiting so that changePlayTime alone reopens it.
                if (mTimeLineMoveState == STATE_TIMELINE_DOWN) {
                    mTimeLineMoveState = STATE_TIMELINE_MOVEABLE;
                    Logger3.info("[PresenterTfPlaybackLand]onOpeCancel() TimeLineMoveState=STATE_TIMELINE_MOVEABLE");
                }
            }

            @Override
            public void onOpeDown() {
                // A touch-down locks the timeline only from the movable state; during a pending
                // seek it is ignored.
                if (mTimeLineMoveState == STATE_TIMELINE_MOVEABLE) {
                    mTimeLineMoveState = STATE_TIMELINE_DOWN;
                    Logger3.info("[PresenterTfPlaybackLand]onOpeDown() TimeLineMoveState=STATE_TIMELINE_DOWN");
                }
            }

            @Override
            public void onTimeMove(long time) {
                // Uses postValue so the cursor text follows the drag whatever thread sends it; the
                // line-time observer shows the time.
                vm.mLiveDataLineTime.postValue(time);
            }

            @Override
            public void onTimeChangeInDay(long time) {
                // Marks the seek as coming from the timeline so changePlayTime resumes a paused
                // stream; drops inside the same day and into another day go through the same seek.
                mTimeLineChanged = true;
                changePlayTime(time);
            }

            @Override
            public void onTimeChangeOutDay(long time) {
                mTimeLineChanged = true;
                changePlayTime(time);
            }
        });

        vh.vCurrentDate.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                Calendar now = Calendar.getInstance();
                // Opens the picker on the model's current day.
                now.setTimeInMillis(mActivityVm.getTime());
                DatePickDialogFragment dialogFragment = DatePickDialogFragment.newInstance(now, true)
                        .setOnDateChange(new DatePickDialogFragment.IOnDateChange() {
                            @Override
                            public void onDateChange(int year, Calendar calendar) {
                                long newTime = calendar.getTimeInMillis();
                                // Picking the day already shown does nothing; any other day seeks
                                // and moves the cursor right away.
                                boolean isSameDay = CalendarUtils.isSameDay(newTime, mActivityVm.getTime());
                                if (isSameDay) {
                                    Logger3.info("[PresenterTfPlaybackLand]onDateChange() is same day.");
                                    return;
                                }
                                changePlayTime(newTime);
                                vm.mLiveDataLineTime.postValue(newTime);
                            }

                            @Override
                            public void onMonthChange(Calendar month) {
                                // Calendar months are 0-based, so one is added before the request;
                                // the result returns through liveDataRecordCalender into the
                                // picker's dots.
                                int year = month.get(Calendar.YEAR);
                                int monthValue = month.get(Calendar.MONTH) + 1;
                                ThreadExecUtil.executeBackground("GetRecordInfo", new Runnable() {
                                    @Override
                                    public void run() {
                                        mActivityVm.requestGetTfRecordCalender(mActivityVm.getDeviceId(), year, monthValue);
                                    }
                                });
                            }
                        });
                // Keeps only a weak reference, so the calendar observer can reach the picker
                // without holding it after dismissal.
                mDatePickDialogRef = new WeakReference<DatePickDialogFragment>(dialogFragment);
                dialogFragment.show(mFragmentActivity.getSupportFragmentManager(), "calendar");
            }
        });

        vh.vSwitchVoice.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                // The toggle is ignored while the audio state is still unknown (null).
                Boolean audioEnabled = mActivityVm.isAudioEnabled();
                if (audioEnabled == null) {
                    Logger3.info("[PresenterTfPlaybackLand]vPlayFunction: voice_on audioEnabled == null.");
                    return;
                }
                mActivityVm.setAudioEnabled(!audioEnabled);
            }
        });

        vh.vFuncCapture.setOnClickListener(new ThrottleClickEventAbstract() {/*截图*/
            @Override
            public void onThrottleClick(View v) {
                // Shows the storage explanation popup anchored to the back button while permission
                // is requested; it is dismissed in the callback whatever the result.
                PopupWindow popup = PermissionPopupHelper.showPermissionInstructPopup(mFragmentActivity, vh.vBack, "STORAGE");
                BizPermission.requestScopedStoragePermission(new ICallback<Boolean>() {
                    @Override
                    public void onCallback(Boolean result, int callbackCode, String callbackMsg, Object callbackTag) {
                        if(popup != null) {
                            popup.dismiss();
                        }
                        // Only an explicit true result captures; null or false just closes the
                        // popup.
                        if(result != null) {
                            if (result) {
                                captureImage();
                            }
                        }
                    }
                });
            }
        });

        vh.vFuncRecord.setOnClickListener(new ThrottleClickEventAbstract() {/*录像*/
            @Override
            public void onThrottleClick(View v) {
                // While paused, a tap can still stop an active recording but cannot start a new
                // one.
                if (mActivityVm.isPaused() && !mActivityVm.isRecording()) {
                    return;
                }

                PopupWindow popup = PermissionPopupHelper.showPermissionInstructPopup(mFragmentActivity, vh.vBack, "STORAGE");
                BizPermission.requestScopedStoragePermission(new ICallback<Boolean>() {
                    @Override
                    public void onCallback(Boolean result, int callbackCode, String callbackMsg, Object callbackTag) {
                        if(popup != null) {
                            popup.dismiss();
                        }
                        // BooleanUtil.isTrue treats null as false, so a missing result does not
                        // start recording.
                        if (BooleanUtil.isTrue(result)) {
                            record(mActivityVm.getDeviceId());
                        }
                    }
                });
            }
        });

        vh.vFuncPlaySpeed.setOnClickListener(new ThrottleClickEventAbstract() {/*播放倍速，不支持倍速时，该图标不显示*/
            @Override
            public void onThrottleClick(View v) {
                DialogPlaySpeedSelect.newInstance(true, true)
                        .setCurrentSpeed(mActivityVm.getPlaySpeed())
                        .setOnFloatResult(new OnFloatResult() {
                            @Override
                            public void onResult(float value) {
                                Logger3.info("[PresenterTfPlaybackLand]DialogPlaySpeedSelect onResult = [" + value + "]");
                                // Picking the current speed again is a no-op; Float.compare checks
                                // for an exact match.
                                if (Float.compare(value, mActivityVm.getPlaySpeed()) == 0) return;
                                ThreadExecUtil.executeBackground("checkStopRecord", new Runnable() {
                                    @Override
                                    public void run() {
                                        Logger3.info("[PresenterTfPlaybackLand]checkStopRecord.");
                                        // The recording is stopped off the UI thread before the
                                        // speed change; the new speed is then set on the UI
                                        // thread.
                                        checkStopRecord();
                                        mFragmentActivity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                mActivityVm.setPlaySpeed(value);
                                            }
                                        });
                                    }
                                });
                            }
                        })
                        .postShow(mFragmentActivity);
            }
        });

        vh.vShowTime.setOnClickListener(new ThrottleClickEventAbstract() {/*跳转录像指定时间*/
            @Override
            public void onThrottleClick(View v) {
                // Reads the on-screen time back as hour, minute and second fields to preset the
                // picker; this relies on the label holding the format the model's parseTime
                // accepts.
                String timeString = (String) vh.vShowTime.getText();
                int[] linearTime = mActivityVm.parseTime(timeString);
                DialogTimerPickerWithSecond.newInstanceEnd()
                        .setTime(linearTime[0], linearTime[1], linearTime[2])
                        .setOnResult(new OnIntArrayResult() {
                            @Override
                            public void onResult(int[] linearTime) {
                                Logger3.info("[PresenterTfPlaybackLand]DialogTimerPickerWithSecond onResult(): [" + Arrays.toString(linearTime) + "]");
                                // Puts the picked fields on the day of the model's current time.
                                // Example: picking 12:30:15 gives that day at 12:30:15.
                                Calendar newTime = CalendarUtils.millisToDayCalendar(mActivityVm.getTime());
                                newTime.set(Calendar.HOUR_OF_DAY, linearTime[0]);
                                newTime.set(Calendar.MINUTE, linearTime[1]);
                                newTime.set(Calendar.SECOND, linearTime[2]);
                                long timeMillis = newTime.getTimeInMillis();
                                long currentTime = System.currentTimeMillis();

                                // A result later than the current wall-clock time is dropped,
                                // since no recording can exist yet.
                                if (timeMillis > currentTime) {
                                    return;
                                }

                                changePlayTime(timeMillis);
                            }
                        })
                        .show(mFragment.getChildFragmentManager(), "fragment_timer_picker");
            }
        });

        // Listener 14 receives the zoom factor as a Float, stores it in the model and shows or
        // hides the zoom badge.
        mViewTfPlay.addViewListener(14, new ItrPlaybackViewListener() {/*缩放倍数*/
            @Override
            public void onCallback(View v, final int eventId, Object msg) {
                if (msg != null) {
                    float zoomTimes = (float) msg;
                    mActivityVm.setZoomTimes(zoomTimes);

                    // 联动枪机未开启联动时不显示放大倍数
                    PwDeviceBase device = mActivityVm.getDevice();
                    // A gun device with linking off never shows the badge.
                    if ((device != null && device.isUnitGun() && !device.isUnitEnabled())) {
                        vh.clZoomTimes.setVisibility(View.GONE);
                        return;
                    }

                    // Factors below 1.1 count as unzoomed and hide the badge; for example 1.05
                    // hides it and 2.0 shows the formatted text.
                    boolean noDummyBall = zoomTimes < 1.1f;
                    if (!noDummyBall) {
                        vh.clZoomTimes.setVisibility(View.VISIBLE);
                        vh.vZoomTimes.setText(BizDevice.toSurfaceZoomText(zoomTimes));

                    } else {
                        if (vh.clZoomTimes.getVisibility() == View.VISIBLE) {
                            vh.clZoomTimes.setVisibility(View.INVISIBLE);
                        }
                    }
                }
            }
        });

        mViewTfPlay.addViewListener(17, new ItrPlaybackViewListener() {
            @Override
            public void onCallback(View v, int eventId, Object msg) {
                // View event 17 asks the handler to show the control bar right away.
                mHandler.sendEmptyMessage(17);
            }
        });

        mViewTfPlay.addViewListener(18, new ItrPlaybackViewListener() {
            @Override
            public void onCallback(View v, int eventId, Object msg) {
                // View event 18 hides the bar after the delay in msg, in milliseconds; anything
                // that is not a Long means no delay.
                long millis = 0;
                if (msg instanceof Long) {
                    millis = (long) msg;
                }
                mHandler.sendEmptyMessageDelayed(18, millis);
            }
        });

        mViewTfPlay.addViewListener(19, new ItrPlaybackViewListener() {
            @Override
            public void onCallback(View v, int eventId, Object msg) {
                // View event 19 toggles the bar through the handler.
                mHandler.sendEmptyMessage(19);
            }
        });

        mViewTfPlay.addViewListener(20, new ItrPlaybackViewListener() {
            @Override
            public void onCallback(View v, int eventId, Object msg) {
                // View event 20 cancels any pending delayed hide, so the bar stays visible.
                mHandler.removeMessages(18);
            }
        });

        mViewTfPlay.addViewListener(22, new ItrPlaybackViewListener() {/*放大事件，放大较多时打开画中画。*/
            @Override
            public void onCallback(View v, int eventId, Object msg) {
                if (msg instanceof PlaySegment) {
                    PlaySegment range = (PlaySegment) msg;
                    PwDeviceBase device = mActivityVm.getDevice();
                    // Auto-PIP applies only to linked gun devices, only while the user has never
                    // toggled PIP and it is not already auto-opened.
                    if ((device.isUnitGun() && device.isUnitEnabled()) && !mUserSetPip && !mZoomShowPip) {
                        // PIP opens once the zoom segment index exceeds 5; mZoomShowPip records
                        // that the code, not the user, opened it.
                        if (range.getSegmentIndex() > 5) {
                            Logger3.info("[PresenterTfPlaybackLand]onZoomEvent() delta = [" + range.getSegmentIndex() + "] unit ipc postShow pip.");
                            mZoomShowPip = true;
                            mActivityVm.changePipEnabled(true);
                        }
                    }
                }
            }
        });

        mViewTfPlay.addViewListener(23, new ItrPlaybackViewListener() {/*显示区域事件，恢复全屏区域时关闭PIP。*/
            @Override
            public void onCallback(View v, int eventId, Object msg) {
                if (msg instanceof PwModViewPort) {
                    final PwModViewPort port = (PwModViewPort) msg;
                    PwDeviceBase device = mActivityVm.getDevice();
                    // Auto-closing only undoes a PIP that zoom opened; once the user has toggled
                    // PIP, it is never closed here.
                    if ((device.isUnitGun() && device.isUnitEnabled()) && !mUserSetPip && mZoomShowPip) {
                        // The viewport counts as the whole frame within 1% tolerance. Example: x
                        // 0.005, y 0, width 0.995, height 1.0 closes PIP.
                        if (port.getX() < 0.01 && port.getY() < 0.01 &&
                                port.getWidth() > 0.99 && port.getHeight() > 0.99) {
                            mZoomShowPip = false;
                            mActivityVm.changePipEnabled(false);
                        }
                    }
                }
            }
        });

        vh.llScreenTypeChange.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                DialogScreenTypeSelect dialogScreenTypeSelect = DialogScreenTypeSelect.newInstance();
                dialogScreenTypeSelect.setCancelable(true);
                // Opens the dialog with the model's current scale type selected.
                dialogScreenTypeSelect.setColorMode(mActivityVm.getScaleType())
                        .setFullListener(new ThrottleClickEventAbstract() {/*全屏*/
                            @Override
                            public void onThrottleClick(View v) {
                                dialogScreenTypeSelect.setFullColorSelected();
                                // Resizes the play area and stores the choice in the model; the
                                // scale-type observer then updates the view and the icon. Full is
                                // 0, original ratio is 1.
                                setVideoViewRegion(0);
                                mActivityVm.changeScaleType(0);
                            }
                        })
                        .setOriListener(new ThrottleClickEventAbstract() {/*原比例*/
                            @Override
                            public void onThrottleClick(View v) {
                                dialogScreenTypeSelect.setOriColorSelected();
                                setVideoViewRegion(1);
                                mActivityVm.changeScaleType(1);
                            }
                        });

                FragmentTransaction transition = mFragmentActivity.getSupportFragmentManager().beginTransaction().setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                dialogScreenTypeSelect.show(transition, "screenType");
            }
        });

        vh.llPip.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                // Any manual toggle sets mUserSetPip for the rest of this presenter's life, which
                // turns off both zoom-driven open and close.
                mUserSetPip = true;
                boolean pipEnabled = mActivityVm.isPipEnabled();
                mActivityVm.changePipEnabled(!pipEnabled);
            }
        });

        vh.llCamDisplayTypeChange.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                PwDeviceBase device = mActivityVm.getDevice();
                // Gun-ball linked devices need PIP on before the preview mode switches, so it is
                // turned on first when off.
                if (device.isSupportUnitGunBall() && !mActivityVm.isPipEnabled()) {
                    // 打开画中画。
                    mActivityVm.changePipEnabled(true);
                }

                // 先切换模式
                mActivityVm.previewHelper.optimizeSwitchModeByDevice();
                // Refreshes the icon right away from the helper's new mode, without waiting for
                // the preview-mode observer.
                vh.vCamChangeIcon.setImageResource(mActivityVm.previewHelper.getCurrentPreviewIcon());
            }
        });

        //========================================== PlaybackEvent ==========================================//

        // 无回放录像
        mViewTfPlay.addViewListener(25, new ItrPlaybackViewListener() {
            // View event 25 reports no recording, which greys out the lens-switch button.
            @Override
            public void onCallback(View v, int eventId, Object msg) {
                onRecordStateChanged(false, "PlaybackEvent.EVENT_NO_RECORD");
            }
        });

        // 有回放录像
        mViewTfPlay.addViewListener(26, new ItrPlaybackViewListener() {
            // View event 26 reports a recording, which enables the lens-switch button.
            @Override
            public void onCallback(View v, int eventId, Object msg) {
                onRecordStateChanged(true, "PlaybackEvent.EVENT_EXIST_RECORD");
            }
        });

        mViewTfPlay.addViewListener(16, new ItrPlaybackViewListener() {
            @Override
            public void onCallback(View v, int eventId, Object msg) {
                // View event 16 carries a PlayRange for a physical zoom; any other message type is
                // logged and ignored.
                PlayRange range = null;
                if (msg instanceof PlayRange) {
                    range = (PlayRange) msg;
                }

                if (range == null) {
                    Logger3.info("[PresenterTfPlaybackLand]onCallback() EVENT_PHYSICAL_ZOOM cancel, msg = [" + msg + "]");
                    return;
                }

                Logger3.info("[PresenterTfPlaybackLand]onCallback() EVENT_PHYSICAL_ZOOM msg = [" + msg + "]");
                // The sensor switch runs asynchronously, with the range end passed before the
                // range start as the delegate's arguments are ordered.
                FullTimeZoomDelegate.switchZoomSensorAsync(mActivityVm.getDeviceId(), range.getRangeEnd(), range.getRangeStart());
            }
        });

        //========================================== PlaybackEvent ==========================================//
    }

    @Override
    public void onAfterInit() {
        super.onAfterInit();


        // Each resume posts to the play manager's task queue, then back to the UI thread if the
        // activity is still alive, so the check runs after earlier queued play tasks.
        mFragment.getLifecycle().addObserver(new LifecycleEventObserverBase() {
            @Override
            public void onResume() {
                super.onResume();
                PwPlayManager.getInstance().postTask(new Runnable() {
                    @Override
                    public void run() {
                        boolean isActivityAlive = !(mFragmentActivity.isDestroyed() || mFragmentActivity.isFinishing());
                        if (isActivityAlive) {
                            mFragmentActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    boolean playStarted = mActivityVm.isPlayStarted();
                                    Logger3.info("[PresenterTfPlaybackLand]onAfterInit() playStarted=" + playStarted);
                                    // If playback is already running, for example after returning
                                    // from the background, stream state, record timer and buttons
                                    // are synced; otherwise playback starts from the model's time
                                    // through changePlayTime.
                                    if (playStarted) { // Really playback started.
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
                                        changePlayTime(mActivityVm.getTime());
                                    }

                                    // The device is set on the view again after each resume, in
                                    // either branch.
                                    mViewTfPlay.setDevice(mActivityVm.getDevice());
                                }
                            });
                        }
                    }
                });
            }

            @Override
            public void onDestroy() {
                super.onDestroy();
                if (mHandler != null) {
                    // Removes queued handler messages, such as a delayed hide, so none runs after
                    // the view is gone.
                    mHandler.removeCallbacksAndMessages(null);
                }
                // Saves the recording length shown on screen into the model, so a later screen can
                // restore it with setRecordTime on resume.
                if (mActivityVm.isRecording()) {
                    long recordTime = vh.vRecordingLength.getRecordTime();
                    mActivityVm.setRecordingTime(recordTime);
                }

            }
        });

        // 初始化时间轴和日期显示。
        long time = mActivityVm.getTime();
        // Sends the start time through the alarm-time observer, which places the timeline day and
        // cursor; the date label is set directly.
        mActivityVm.sendAlarmTimeUpdated(time);
        setDayDateText(time);

        ThreadExecUtil.executeBackground("UpdateUI", new Runnable() {
            @Override
            public void run() {
                // 天内事件刷新。
                PwModAlarmIndex alarmIndex = mActivityVm.findTfIndex(mActivityVm.getDeviceId(), time);
                // Loads the start day's event index in the background and publishes it for the
                // timeline.
                mActivityVm.postTfIndex(alarmIndex);
            }
        });

        // 联动设备默认缩放类型。
        initUnitDeviceScaleType(mActivityVm.getDevice());
    }

    @Override
    public void onInitView() {
        super.onInitView();

        // The battery bar is always hidden on this screen.
        vh.vBatteryBar.setVisibility(View.GONE);
        PwDeviceBase device = mActivityVm.getDevice();

        // Chooses the play view by device capability, checked in this order, and the first match
        // wins; a device matching several kinds gets the earliest one.
        if (device.isUnitGun()) {
            vh.llCamDisplayTypeChange.setVisibility(View.VISIBLE);
            vh.llPip.setVisibility(View.VISIBLE);
            if (device.isUnitEnabled()) {
                mViewTfPlay = new ViewTfPlayUnitGunLand(mFragmentActivity);
                // Linked gun devices start with PIP off and unlinked ones with PIP on; zoom and
                // user toggles can change it later.
                mActivityVm.changePipEnabled(false);
            } else {
                mViewTfPlay = new ViewTfPlayUnUnitGunLand(mFragmentActivity);
                mActivityVm.changePipEnabled(true);
            }

            // Both gun variants start in the helper's current preview mode, so the choice carries
            // over when the view is rebuilt.
            mViewTfPlay.setPreviewMode(mActivityVm.previewHelper.getCurrentPreviewMode());
        } else if (device.isSupportUnitGunBall()) {
            vh.llCamDisplayTypeChange.setVisibility(View.VISIBLE);
            vh.llPip.setVisibility(View.VISIBLE);
            if (device.isUnitEnabled()) {
                mViewTfPlay = new ViewTfPlayUnitGunBallLand(mFragmentActivity);
            } else {
                mViewTfPlay = new ViewTfPlayUnUnitGunBallLand(mFragmentActivity);
            }
            // Gun-ball linked and unlinked views also take the helper's current preview mode.
            mViewTfPlay.setPreviewMode(mActivityVm.previewHelper.getCurrentPreviewMode());
        } else if (device.isTriplePtzGunBall()) {
            vh.llCamDisplayTypeChange.setVisibility(View.GONE);
            vh.llPip.setVisibility(View.VISIBLE);
            mViewTfPlay = new ViewTfPlay3BallLand(mFragmentActivity, device, mActivityVm.previewHelper.getCurrentPreviewMode());
        } else if (device.isSupportMulGunBall()) {  // 多画面枪球机
            // For the remaining multi-lens kinds the lens switch is hidden but PIP stays
            // available.
            vh.llCamDisplayTypeChange.setVisibility(View.GONE);
            vh.llPip.setVisibility(View.VISIBLE);
            mViewTfPlay = new ViewTfPlayMulGunBallLand(mFragmentActivity, device);
        } else if (device.isAppFullTimeZoomGunBall()) { // 物理变倍球机
            vh.llCamDisplayTypeChange.setVisibility(View.GONE);
            vh.llPip.setVisibility(View.VISIBLE);
            mViewTfPlay = new ViewTfPlayZoomGunBallLand(mFragmentActivity);
        } else if (device.isSupportGunBall() && !device.isSupportMonoGunBall()) {// 枪球机
            vh.llCamDisplayTypeChange.setVisibility(View.GONE);
            mViewTfPlay = new ViewTfPlayGunBallLand(mFragmentActivity);
        } else {/* 普通设备 */
            // Plain devices get the single view with no lens switch and no PIP.
            vh.llCamDisplayTypeChange.setVisibility(View.GONE);
            vh.llPip.setVisibility(View.GONE);
            mViewTfPlay = new ViewTfPlayNormal(mFragmentActivity);
        }
        Logger3.info("PresenterTfPlaybackLand onInitView - mViewTfPlay: " + mViewTfPlay);

        // The chosen view fills the play area; all later calls to mViewTfPlay reach this instance.
        vh.vPlayArea.addView(mViewTfPlay, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mViewTfPlay.setSupportTfFullState(mActivityVm.isSupportTfFullState);
        mViewTfPlay.setDevice(mActivityVm.getDevice());

        // 适应超长屏。
        double ratio = 0d;
        // Aspect check for extra-wide screens: width divided by height in pixels. Example:
        // 2400x1080 gives 2.22, above 1.8, so it counts as wide; 1920x1080 gives 1.78, so it does
        // not.
        boolean superSize = false;
        DisplayMetrics dm = DensityUtil.getDisplayMetrics(mFragmentActivity);
        // Without display metrics the ratio stays 0, so the screen is treated as normal width and
        // mScreenHeight is left unset.
        if (dm == null) {
            Logger3.info("[PresenterTfPlaybackLand]onInitView() dm is null.");
        } else {
            int h = dm.heightPixels;
            int w = dm.widthPixels;
            ratio = (double) w / h;
            Logger3.debug("[PresenterTfPlaybackLand]onInitView() h=" + h + ",w=" + w + ",ratio=" + ratio + ".");
            mScreenHeight = h;
        }

        if (ratio > 1.8) {
            superSize = true;
        }

        int baseSpaceDp;
        // Wide screens use 8dp side padding for the control layer and normal screens 34dp.
        if (superSize) {
            baseSpaceDp = 8;
        } else {
            baseSpaceDp = 34;
        }

        int pixel = DensityUtil.dpToPx(mFragmentActivity, baseSpaceDp);
        if (superSize) {
            // Only wide screens offer the full/original toggle, and they apply the stored scale
            // type to the play area right away.
            vh.llScreenTypeChange.setVisibility(View.VISIBLE);
            setVideoViewRegion(mActivityVm.getScaleType());

        } else {
            vh.llScreenTypeChange.setVisibility(View.GONE);
        }
        vh.vPlayerCtrlLayer.setPadding(pixel, 0, pixel, 0);

        vh.vDeviceName.setText(device.getDeviceName());
        Calendar alarmCalendar = Calendar.getInstance();
        alarmCalendar.setTimeInMillis(mActivityVm.getTime());
        // Sets the timeline's display day to the start time's day.
        vh.vTimeLine.setDisplayDay(alarmCalendar);

        mViewTfPlay.setTfState(0);
        AppCompatImageView imageView = vh.vCamChangeIcon;
        // Sets the lens-switch icon to the current preview mode when the holder has the view.
        if(imageView != null){
            imageView.setImageResource(mActivityVm.previewHelper.getCurrentPreviewIcon());
        }
    }

    /**
     * Shows the resume icon; if not recording, the record button is disabled, and if recording,
     * the length timer is paused.
     */
    public void onPlayPaused() {
        Logger3.info("[PresenterTfPlaybackLand][FuncRecord] onPlayPaused - isRecording: " + mActivityVm.isRecording());
        vh.vFuncPlayCtrl.setImageResource(R.drawable.vector_func_resume);
        if (!mActivityVm.isRecording()) {
            setFuncViewState(vh.vFuncRecord, R.drawable.vector_func_record_gray, false);
        } else {
            vh.vRecordingLength.pauseRecording();
        }
    }

    /**
     * Shows the pause icon; if not recording, the record button is enabled again, and if
     * recording, the length timer continues.
     */
    public void onPlayResumed() {
        Logger3.info("[PresenterTfPlaybackLand][FuncRecord] onPlayResumed - isRecording: " + mActivityVm.isRecording());
        vh.vFuncPlayCtrl.setImageResource(R.drawable.vector_func_pause);
        if (!mActivityVm.isRecording()) {
            setFuncViewState(vh.vFuncRecord, R.drawable.vector_func_record_white, true);

        } else {
            vh.vRecordingLength.resumeRecording();
        }
    }

    /**
     * Toggles recording based on the record repository's state, not the model's state. A failed
     * start leaves the state as it was, while a stop always sets state 1.
     */
    public void record(int deviceId) {
        boolean isRecording = RepoManager.getRecordRepo().isRecording(deviceId);
        if (!isRecording) {

            boolean result = DevicePlayBiz.startRecordWithType(vm.getApplication(), deviceId, mActivityVm.getRecordFps());
            if (result) {
                mActivityVm.updateRecordState(2);
            }

        } else {
            int result = DevicePlayBiz.stopRecordAndSave(vm.getApplication(), deviceId);
            // A stop result of 1 means the clip was too short and 0 means it was saved; any other
            // result shows no toast.
            if (result == 1) {
                ToastUtils.showToastRes(mFragmentActivity, R.string.str_recording_time_is_too_short);
            } else if (result == 0) {
                ToastUtils.showToastRes(mFragmentActivity, R.string.str_recording_done);
            }
            mActivityVm.updateRecordState(1);
        }
    }

    /**
     * Sets the drawable, clickability and enabled flag together; a null view is skipped.
     */
    public void setFuncViewState(ImageView imageView, int drawableResId, boolean enabled) {
        if (imageView == null) return;
        imageView.setImageResource(drawableResId);
        imageView.setClickable(enabled);
        imageView.setEnabled(enabled);
    }
}
