/*
 * Drives a live-play screen by connecting a VmPlay view model, the SDK play manager and the
 * fragment's views. Calls must come in order: initData creates the view model and toast handler,
 * initDataEvent subscribes the LiveData observers that push stream time, bitrate, definition,
 * battery, recording, zoom and sensor changes into views, initViewEvent binds the buttons, and
 * onAfterInit registers on the EventBus, attaches the lifecycle observer and schedules a
 * slow-network check. Leaving the screen (back press, watch timeout, low battery, cloud list, TF
 * playback) runs on background threads that stop recording and streams behind a modal progress
 * dialog. playArea and handlerCleanScreen are protected and never assigned here, so every method
 * that uses them does nothing while they are null.
 */
package com.pw.app.ipcpro.presenter.device.play;

import app.datetime.CalendarUtils;

import app.datetime.DateFormatUtils;

import app.check.BooleanUtil;

import app.check.ObjectUtil;

import app.convert.CollectUtil;

import app.log.LogUtil;

import app.log2.Logger3;

import app.resource.ResourceUtils;

import app.util.collection.ListUtils;

import sysprops.SystemProps;

import threading.ThreadExecUtil;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.util.Pair;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import app.calviza.util.callback.ICallbackP0;

import com.blankj.utilcode.util.PermissionUtils;
import com.ipc360home.R;
import com.calviza.lib_common_base.base.compose.LifecycleEventObserverBase;
import com.calviza.lib_common_base.base.model.bus.BusMainWinPlayChannel;
import com.calviza.shared_ui.dialog.DialogProgressModal;
import com.pw.app.ipcpro.commonui.base.AndroidPresenterBase;
import com.pw.app.ipcpro.component.device.play.ActivityCloudVideoList;
import com.pw.app.ipcpro.component.device.play.ActivityTfPlayback;
import com.pw.app.ipcpro.component.device.play.dialog.DialogPlayStopPrompt;
import com.pw.app.ipcpro.component.device.play.dialog.DialogVideoDefinitionSelect;
import com.pw.app.ipcpro.biz.DevicePlayBiz;
import com.pw.app.ipcpro.helper.PermissionPopupHelper;
import com.pw.app.ipcpro.model.datarepo.RepoManager;
import com.pw.app.ipcpro.model.datarepo.alarm.DataRepoAlarm;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoPlay;
import com.pw.app.ipcpro.stream.PwPlayManager;
import com.pw.app.ipcpro.uicompenent.DialogConfirmOrCancel;
import com.pw.app.ipcpro.uicompenent.DialogSingleButton;
import com.pw.app.ipcpro.utils.ToastUtils;
import com.pw.app.ipcpro.viewmodel.device.play.VmPlay;
import com.pw.app.ipcpro.widget.DialogProgressTiny;
import com.pw.app.ipcpro.widget.PtzControllerView;
import com.pw.app.ipcpro.widget.RecordingLengthView;
import com.pw.app.ipcpro.widget.battery.BatteryBarView;
import com.pw.app.ipcpro.widget.play.playarea.PlayArea;
import com.pw.app.ipcpro.widget.play.playarea.PtzTouchFunction;
import com.pw.app.ipcpro.widget.play.playarea.feature.PlayAreaSurfaceEventTouchDelegate;
import com.pw.app.ipcpro.widget.play.playarea.feature.PtzDragFocusListenerDelegate;
import com.pw.app.ipcpro.widget.play.playarea.feature.PtzTouchDelegate;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkCb;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.biz.AlarmExtendIndexUtil;
import com.pw.sdk.android.biz.BizFirmwareAbility;
import com.pw.sdk.android.device.DeviceManager;
import com.pw.sdk.android.device.DeviceTalkManager;
import com.pw.sdk.android.player.PwSdkPlayerBind;
import com.pw.sdk.android.repo.DataRepoDevice;
import com.pw.sdk.android.saveloader.sp.BizSpConfig;
import com.pw.sdk.android.statistic.AppLogEventManager;
import com.pw.sdk.android.ui.ScreenOrientationHelper;
import com.pw.sdk.pwsdkmodel.constant.setting.ConstantSupportTimezone;
import com.pw.sdk.pwsdkmodel.jni.PtzPositionTarget;
import com.pw.sdk.pwsdkmodel.model.PwDevOrder;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;
import com.pw.sdk.pwsdkmodel.model.PwMod4GDeviceParams;
import com.pw.sdk.pwsdkmodel.model.PwModAlarmIndex;
import com.pw.sdk.pwsdkmodel.model.PwModAlarmZone;
import com.pw.sdk.pwsdkmodel.model.PwModDevWifiInfo;
import com.pw.sdk.pwsdkmodel.model.PwModGPoint;
import com.pw.sdk.pwsdkmodel.model.PwModLowPowerState;
import com.pw.sdk.pwsdkmodel.model.PwModNetCfg;
import com.pw.sdk.pwsdkmodel.model.PwModPwTime;
import com.pw.sdk.pwsdkmodel.model.PwModTimeZone;
import com.pw.sdk.pwsdkmodel.model.PwMultiLensZoom;
import com.pw.sdk.pwsdkmodel.model.net.esEntity.SubEvents;
import com.un.utila.event.ThrottleClickEventAbstract;
import com.un.utilax.livedata.ObserverCheck;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

/**
 * Implements the play-area surface, PTZ drag-focus and PTZ touch delegate interfaces, so the play
 * area and the PtzTouchFunction built in setPlayAreaEvent (which receives this) call back into the
 * presenter for zoom level and drag-focus moves.
 */
public abstract class PresenterRealPlayBase extends AndroidPresenterBase implements
        PlayAreaSurfaceEventTouchDelegate,
        PtzDragFocusListenerDelegate, PtzTouchDelegate {

    private static final String TAG = "PresenterRealPlayBase";
    private static final int WEAK_NET_CHECK_DELAY = 15000;

    /**
     * The auto-hide delay used by sendCleanMsg and resendCleanMsg: a queued MSG_CLEAN fires 3000
     * ms after it is sent.
     */
    public static final int CLEAN_DELAY_MILLI = 3000;
    /**
     * Message codes for handlerCleanScreen. This class only posts MSG_CLEAN, MSG_SHOW_OTHER and
     * MSG_SWITCH_OTHER and only removes MSG_CLEAN, MSG_SHOW_OTHER and MSG_SHOW_PTZ; the handler
     * that acts on them is supplied outside this class.
     */
    public static final int MSG_CLEAN = 1;
    public static final int MSG_SHOW_OTHER = 2;
    public static final int MSG_SHOW_PTZ = 3;
    public static final int MSG_SWITCH_OTHER = 4;
    public static final int MSG_SWITCH_PTZ = 5;
    public static final int SURFACE_COVER_ID_ALL = -1;

    protected boolean isDark = false;
    /**
     * A value of -1 means no battery reading has arrived yet; showLowPowerBatteryPercentDialog
     * ignores any negative value, so it cannot prompt before the first battery-state event.
     */
    protected int batteryPercent = -1;
    protected BatteryBarView vBatteryBar;
    protected AppCompatImageView vDevNetworkState;
    private View vSwitchVoice;
    private View vSwitchAlarmZone;
    /**
     * Created in initData and set to null in the lifecycle onDestroy after its pending messages
     * are removed, so the delayed slow-network toast cannot fire after the screen is destroyed.
     */
    private ToastHandler mToastHandler;
    /**
     * Never assigned in this class; every method that uses it checks for null first, so the
     * clean/show/switch helpers do nothing until something else sets it.
     */
    protected Handler handlerCleanScreen;
    /**
     * Counts bitrate events so that only every fifth one updates the vBps text; reset to 0 after
     * each display.
     */
    private int mBpsReceiveCount = 0;
    private LifecycleEventObserverBase lifecycleEventObserver;
    protected LinearLayout vVolumeLayout;
    protected AppCompatImageView vIVVolume;
    /**
     * Guards goBack against running twice. It is set before the background work starts and never
     * cleared, so once an exit begins, later back presses, timeouts and quit taps are ignored. It
     * is volatile because goBack can be reached from background threads, for example from the
     * low-battery dialog.
     */
    private volatile boolean mExitInProgress = false;

    /**
     * Taken lazily from playArea in initViewEvent and setPlayAreaEvent when still null; rotation,
     * zoom reset and video-model switching skip their work while it is null.
     */
    protected PwSdkPlayerBind paramPlayer;
    /**
     * Built once by getSurfaceSubscriber, so onResume registers and onPause unregisters the same
     * instance.
     */
    private PwSdkCb.PwSurfaceSubscriber surfaceSubscriber;

    protected PlayArea playArea;
    /**
     * Package-private and assigned in initData; almost every other method dereferences it, so
     * initData must run before them.
     */
    VmPlay vm;

    /**
     * Maps 0–100 volume to eleven icons in steps of ten: anything at or below 0 shows volume0,
     * 1–10 shows volume1, 35 shows volume4, 100 shows volume10, and values above 100 also fall to
     * volume10. Does nothing when the icon view is absent.
     */
    private void setVolumeImage(int volume) {
        if (vIVVolume == null) {
            return;
        }

        if (volume <= 0) {
            vIVVolume.setBackgroundResource(R.mipmap.volume0);
        } else if (volume > 0 && volume <= 10) {
            vIVVolume.setBackgroundResource(R.mipmap.volume1);
        } else if (volume > 10 && volume <= 20) {
            vIVVolume.setBackgroundResource(R.mipmap.volume2);
        } else if (volume > 20 && volume <= 30) {
            vIVVolume.setBackgroundResource(R.mipmap.volume3);
        } else if (volume > 30 && volume <= 40) {
            vIVVolume.setBackgroundResource(R.mipmap.volume4);
        } else if (volume > 40 && volume <= 50) {
            vIVVolume.setBackgroundResource(R.mipmap.volume5);
        } else if (volume > 50 && volume <= 60) {
            vIVVolume.setBackgroundResource(R.mipmap.volume6);
        } else if (volume > 60 && volume <= 70) {
            vIVVolume.setBackgroundResource(R.mipmap.volume7);
        } else if (volume > 70 && volume <= 80) {
            vIVVolume.setBackgroundResource(R.mipmap.volume8);
        } else if (volume > 80 && volume <= 90) {
            vIVVolume.setBackgroundResource(R.mipmap.volume9);
        } else if (volume > 90 && volume <= 100) {
            vIVVolume.setBackgroundResource(R.mipmap.volume10);
        } else {
            vIVVolume.setBackgroundResource(R.mipmap.volume10);
        }
    }

    /**
     * Checks on a background thread whether an owned device's time zone differs from the phone's
     * and, if so, offers to set it. It stops silently when the device time zone cannot be read,
     * the device is missing or shared, the names already match, the phone's zone has no supported
     * number, or the user tapped ignore within the last 24 hours. Only then does it show a
     * confirm/ignore dialog.
     */
    public void asyncTimeZone(int deviceId) {
        ThreadExecUtil.executeBackground("Timezone", new Runnable() {
            @Override
            public void run() {
                PwModTimeZone timeZone = PwSdk.PwModuleDevice.getTimeZone(deviceId);
                if (timeZone == null) {
                    Logger3.debug("[PresenterRealPlayBase]asyncTimeZone not get timezone.");
                    return;
                }
                PwDeviceBase deviceBase = DataRepoDevice.getInstance().getDevice(deviceId);
                // Shared devices are skipped, so only devices the user owns are offered a
                // time-zone change.
                if (ObjectUtil.isNull(deviceBase) || deviceBase.isShared()) {
                    return;
                }
                String gmtDisplayName = ConstantSupportTimezone.getGmtDisplayName();
                // The comparison ignores case, so names that differ only in letter case count as
                // already synced and no dialog appears.
                if (gmtDisplayName.equalsIgnoreCase(timeZone.getTimeName())) {
                    return;
                }
                // A negative number means the phone's GMT name has no entry in the supported
                // time-zone table; the device is then left alone and a warning is logged.
                int timezoneNo = ConstantSupportTimezone.getTimezoneNumber(gmtDisplayName);
                Logger3.info("[PresenterRealPlayBase]asyncTimeZone timezone=" + gmtDisplayName
                        + ",no=" + timezoneNo);
                if (timezoneNo < 0) {
                    Logger3.warn("[PresenterRealPlayBase]asyncTimeZone unsupported timezone:" + gmtDisplayName);
                    return;
                }
                // The ignore timestamp is kept in shared preference config. 24 * 60 * 60 * 1000L
                // is 86,400,000 ms: an ignore at 09:00 suppresses the prompt until 09:00 the next
                // day, and any open after that shows it again.
                long lastIgnoreTime = BizSpConfig.getLastTimeZoneIgnoreTime(mFragmentActivity);
                // 用户忽略后一天内不再提示
                if (System.currentTimeMillis() - lastIgnoreTime < 24 * 60 * 60 * 1000L) {
                    Logger3.debug("[PresenterRealPlayBase]asyncTimeZone: do not need postShow dialog. last=["
                            + CalendarUtils.formatDateTime(lastIgnoreTime) + "]");
                    return;
                }
                View.OnClickListener cancelListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Logger3.debug("[PresenterRealPlayBase]asyncTimeZone: dialog cancel.");
                        // Only the ignore button stamps the time; closing the dialog any other way
                        // stores nothing, so the prompt can return on the next open.
                        BizSpConfig.setLastTimeZoneIgnoreTime(mFragmentActivity,
                                System.currentTimeMillis());
                    }
                };
                View.OnClickListener confirmListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Logger3.debug("[PresenterRealPlayBase]asyncTimeZone: dialog confirm.");
                        DialogProgressModal.getInstance().postShow(mFragmentActivity);
                        // Click listeners run on the UI thread, so the blocking SDK call is moved
                        // to its own background thread. The modal dialog is closed before either
                        // toast is shown, on success or on failure.
                        ThreadExecUtil.executeBackground("SetTimeZone", new Runnable() {
                            @Override
                            public void run() {
                                boolean result = PwSdk.PwModuleDevice.setTimeZoneNo(deviceId, timezoneNo);
                                Logger3.debug("[PresenterRealPlayBase]asyncTimeZone setTimeZoneNo=" + timezoneNo
                                        + ",result=" + result);
                                DialogProgressModal.getInstance().postClose();
                                if (result) {
                                    ToastUtils.showToastRes(mFragmentActivity, R.string.str_success);
                                    return;
                                }
                                ToastUtils.showToastRes(mFragmentActivity, R.string.str_failed_timezone_sync);
                            }
                        });
                    }
                };
                DialogConfirmOrCancel.getInstance()
                        .setContentText(ResourceUtils.readString(mFragmentActivity, R.string.str_need_check_time_zone))
                        .setConfirmText(ResourceUtils.readString(mFragmentActivity, R.string.str_confirm))
                        .setCancelText(ResourceUtils.readString(mFragmentActivity, R.string.str_ignore))
                        .setOnCancelEvent(cancelListener)
                        .setOnConfirmEvent(confirmListener)
                        .postShow(mFragmentActivity);
                Logger3.debug("[PresenterRealPlayBase]asyncTimeZone: dialog postShow.");
            }
        });
    }

    /**
     * Prepares the leaving of live view for TF-card playback and returns the time to play from. It
     * marks resources released, stops the low-battery timer and any recording, then asks
     * AlarmExtendIndexUtil to move the requested time onto a recorded segment. If a segment is
     * found, the player's stream state is 4 and the firmware ability allows it, the current stream
     * is switched in place and the relocated time is returned. Otherwise all play is stopped,
     * every player is destroyed, and the input time is returned unchanged.
     */
    public long changeToTfPlayback(int deviceId, long timeInMillis) {

        Logger3.debug("[PresenterRealPlayBase]changeToTfPlayback start.");
        // Setting this first tells the view model that play resources are being released before
        // any stream is stopped; both exit paths below rely on it.
        vm.mResReleased = true;
        vm.stopLowBatteryRefreshTimer();
        // stopRecordIfRecording saves an app-side recording when the record state is 2; the next
        // line also stops the SDK-level recording for the device passed in.
        stopRecordIfRecording(vm.getDeviceId());
        PwSdk.PwModuleMedia.stopRecord(deviceId);

        // Both conversions here use the phone's default time zone, so the millisecond value
        // returned comes back in the same zone it was given in.
        PwModPwTime alarmTime = PwModPwTime.newInstance(timeInMillis, TimeZone.getDefault());

        PwModPwTime recordTime = AlarmExtendIndexUtil.relocateTfPlaybackTime(deviceId, alarmTime);
        // Stays 0 when relocation finds no segment; in that case supportChangePlayback also stays
        // false, so this 0 is never returned.
        long recordTimeInMillis = 0;
        boolean supportChangePlayback = false;
        if (recordTime != null) {
            recordTimeInMillis = PwModPwTime.toTimeInMillis(recordTime, TimeZone.getDefault());
            PwDeviceBase deviceBase = DeviceManager.getDataSource().getDevice(deviceId);
            String firmVersion = PwSdkManager.getInstance().getDeviceFirmwarePureVersionFromCache(
                    deviceId);
            int playState = PwPlayManager.getInstance().getPlayer(deviceId).streamState.getState();
            // Only a stream state of 4 allows the in-place switch; in any other state the else
            // branch below tears down all players.
            if (4 == playState) {
                supportChangePlayback = BizFirmwareAbility.isSupportRealChangeToTfPlayback(
                        deviceBase, firmVersion);
            }

            Logger3.debug("[PresenterRealPlayBase]changeToTfPlayback() dev = [" + deviceId
                    + "], time = [" + recordTime.format() + "], ver=" + firmVersion
                    + ",supportChanged=" + supportChangePlayback + ",state=" + playState);
        }

        if (supportChangePlayback) {
            long recordTimeInMillisOld = recordTimeInMillis;

            // 20 * 60 * 1000 is 1,200,000 ms. For example, requested 10:00 and relocated 10:25
            // differ by 25 minutes, so the branch runs; it looks up the TF alarm index and
            // relocated time again and logs them, but recordTimeInMillis is not changed by it.
            if (Math.abs(timeInMillis - recordTimeInMillisOld) > 20 * 60 * 1000) {
                PwModAlarmIndex ipcTfAlarmIndex = PwSdkManager.getInstance().getIpcTfAlarmIndex(
                        deviceId, alarmTime);
                PwModPwTime ipcTfAlarmTime = AlarmExtendIndexUtil.relocateTfPlaybackTime(deviceId,
                        alarmTime);
                String recordTimeStr = PwModPwTime.formatTime(ipcTfAlarmTime);
                Logger3.debug(
                        "[PresenterRealPlayBase]changeToTfPlayback() dev = [" + deviceId + "] " +
                                "supportChanged. update index=[" + ipcTfAlarmIndex + "], " +
                                "recordTime=[" + recordTimeInMillisOld + "]," +
                                "str=[" + recordTimeStr + "].");
            }

            // The order matters: the view model's play state is reset, rebindPlayer (an empty hook
            // here) may attach a new player, play is resumed, and only then is the stream switched
            // to the relocated TF time.
            vm.resetPlay();
            rebindPlayer();
            PwPlayManager.getInstance().resumePlay(deviceId);
            PwPlayManager.getInstance().changeToTfPlayback(deviceId, recordTimeInMillis);
            timeInMillis = recordTimeInMillis;
        } else {
            // No in-place switch is possible, so play is stopped entirely; the caller then starts
            // the TF playback activity with the unchanged input time.
            vm.stopPlay();
            PwPlayManager.getInstance().stopAllStream();
            PwPlayManager.getInstance().destroyAllPlayer();
        }

        return timeInMillis;
    }


    /**
     * Removes only queued messages with what 1, the same value as MSG_CLEAN; pending show or
     * switch messages stay queued.
     */
    public void cancelCleanMsg() {
        if (null != handlerCleanScreen) {
            handlerCleanScreen.removeMessages(1);
        }
    }

    /**
     * Used by the definition button to refuse the definition picker while the screen is split.
     */
    public abstract boolean isSplitMode();

    /**
     * Saves a snapshot through DevicePlayBiz and shows a success or failure toast either way; the
     * capture event is only published to DataRepoPlay on success.
     */
    public void capture(boolean hasAudioSwitch) {
        int deviceId = vm.getDeviceId();
        boolean success = DevicePlayBiz.captureImage(mFragmentActivity, deviceId, hasAudioSwitch);
        ToastUtils.showToastRes(mFragmentActivity, success ? R.string.str_save_picture_success_tip : R.string.str_failed_get_data);
        if (success) {
            DataRepoPlay.getInstance().updateCaptureEvent();
        }
    }

    /**
     * Called from the lifecycle onDestroy to drop queued clean and show messages, so none fire
     * against a destroyed view.
     */
    public void destroyCleanHandler() {
        if (null != handlerCleanScreen) {
            handlerCleanScreen.removeMessages(MSG_CLEAN);
            handlerCleanScreen.removeMessages(MSG_SHOW_OTHER);
            handlerCleanScreen.removeMessages(MSG_SHOW_PTZ);
        }
    }

    /**
     * Turns a drag-focus gesture into a lens-linkage PTZ move for the current device: the centre
     * point and the end point of the scroll go into the target, with the literal 1 as its second
     * argument.
     */
    @Override
    public void dragFocusFinished(View thisView, PwModGPoint centerPoint, PwModGPoint scrollEndPos) {
        int deviceId = vm.getDeviceId();
        PtzPositionTarget targetParam = PtzPositionTarget.newCmdChannel(deviceId, 1,
                centerPoint.getX(), centerPoint.getY(), scrollEndPos.getX(), scrollEndPos.getY());
        vm.requestLensLinkagePtzMove(deviceId, targetParam);
    }

    /**
     * No action while the drag moves or when it starts; only dragFocusFinished sends a command.
     */
    @Override
    public void dragFocusMoved(View thisView) {

    }

    @Override
    public void dragFocusStarted(View thisView) {
    }

    /**
     * Builds the lifecycle observer once and returns the same instance; onAfterInit adds it to the
     * fragment's lifecycle, so its hooks follow the fragment.
     */
    public LifecycleEventObserverBase getLifecycleEventObserver() {
        if (null == lifecycleEventObserver) {
            lifecycleEventObserver = new LifecycleEventObserverBase() {
                @Override
                public void onCreate() {
                    super.onCreate();
                }

                @Override
                public void onDestroy() {
                    Logger3.debug("PresenterRealPlayBase onDestroy");
                    // Teardown order: queued messages go first, then the EventBus registration
                    // made in onAfterInit is undone, then any recording in state 2 is saved with a
                    // toast for result 1 (too short) or 0 (done); other results show nothing.
                    destroyCleanHandler();
                    EventBus.getDefault().unregister(PresenterRealPlayBase.this);

                    Integer recordState = vm.mLiveDataRecordState.getValue();
                    if (CollectUtil.getIntOrZero(recordState) == 2) {
                        int recordStopResult = DevicePlayBiz.stopRecordAndSave(
                                vm.getApplication(), vm.getDeviceId());
                        if (recordStopResult == 1) {
                            ToastUtils.showToastRes(mFragmentActivity,
                                    R.string.str_recording_time_is_too_short);
                        } else if (recordStopResult == 0) {
                            ToastUtils.showToastRes(mFragmentActivity,
                                    R.string.str_recording_done);
                        }
                    }

                    stopRecordIfRecording(vm.getDeviceId());
                    // Drops the delayed slow-network check so its toast cannot appear after the
                    // screen is gone.
                    if (null != mToastHandler) {
                        mToastHandler.removeCallbacksAndMessages(null);
                        mToastHandler = null;
                    }
                    super.onDestroy();
                }

                @Override
                public void onPause() {
                    super.onPause();
                    // 注销SurfaceView状态监听器
                    PwSdk.PwModuleSubscriber.unregisterSurfaceSubscriber(surfaceSubscriber);
                    // Clears the volume value while paused.
                    vm.liveDataVolumeData.postValue(null);
                }

                @Override
                public void onResume() {
                    super.onResume();
                    // Each resume starts with the alarm-zone overlay flag off and requests the
                    // zones again; the alarm-zone observer in initDataEvent decides whether the
                    // switch is shown.
                    vm.mLiveDataAlarmShow.postValue(false);

                    vm.getAlarmZoneAsync(vm.getDeviceId());
                    // 注册SurfaceView状态监听器
                    PwSdk.PwModuleSubscriber.registerSurfaceSubscriber(getSurfaceSubscriber());
                }

                @Override
                public void onStart() {
                    super.onStart();
                }
            };
        }
        return lifecycleEventObserver;
    }


    /**
     * Creates the SDK surface subscriber once. It forwards display-size changes only when playArea
     * itself implements the subscriber interface, and ignores them otherwise.
     */
    public PwSdkCb.PwSurfaceSubscriber getSurfaceSubscriber() {
        if (surfaceSubscriber == null) {
            surfaceSubscriber = new PwSdkCb.PwSurfaceSubscriber() {

                @Override
                public void onSurfaceDisplayChanged(int surfaceId, int width, int height) {
                    // 转发给播放区域
                    if (playArea instanceof PwSdkCb.PwSurfaceSubscriber) {
                        ((PwSdkCb.PwSurfaceSubscriber) playArea).onSurfaceDisplayChanged(surfaceId, width, height);
                    }
                }
            };
        }
        return surfaceSubscriber;
    }

    /**
     * Answers the PTZ touch code's zoom query. For any device other than the current one it
     * records and returns 1. For the current device it uses the multi-lens zoom value with a floor
     * of 1: a stored 0 or -1 gives 1, a stored 3 gives 3. The result is also stored with
     * vm.setZoomPtz.
     */
    @Override
    public int getZoomLevel(int deviceId, int channel) {
        int curDev = vm.getDeviceId();
        // 非当前设备
        if (deviceId != curDev) {
            vm.setZoomPtz(1);
            return 1;
        }

        int value = vm.getMultiLensZoomValue(curDev);
        if (value <= 0) {
            value = 1;
        }
        vm.setZoomPtz(value);
        return value;
    }

    /**
     * The exit path used by back press, the watch-timeout dialog and the low-battery dialog. After
     * the guard, streams and players are released on a background thread, the progress dialog is
     * closed, and only then is the activity finished.
     */
    public void goBack() {
        if (mExitInProgress) {
            Logger3.debug("[PresenterRealPlayBase]goBack() return, mExitInProgress is true.");
            return;
        }
        mExitInProgress = true;
        Logger3.debug("[PresenterRealPlayBase]goBack() begin.");
        DialogProgressModal.getInstance().postShow(mFragmentActivity);
        ThreadExecUtil.executeBackground("StopPlay", new Runnable() {
            @Override
            public void run() {
                Logger3.debug("[PresenterRealPlayBase]goBack() thread run begin.");
                stopStreamAndReleasePlayer();
                DialogProgressModal.getInstance().postClose();
                mFragmentActivity.finish();
            }
        });
    }

    @Override
    public void initData(Fragment fragment) {
        // The view model is scoped to the activity, so every fragment of that activity that asks
        // ViewModelProvider for VmPlay gets the same instance.
        this.vm = new ViewModelProvider(mFragmentActivity).get(VmPlay.class);
        mToastHandler = new ToastHandler(mFragmentActivity);
        if (vm.getDevice() != null) {
            // Unit-gun, unit gun-ball and multi gun-ball devices never offer the alarm-zone
            // switch; the flag is read by the alarm-zone observer and by onInitView.
            if (vm.getDevice().isUnitGun() || vm.getDevice().isSupportUnitGunBall() || vm.getDevice().isSupportMulGunBall()) {
                isAlarmZoneDisable = true;
            }
        }
    }

    /**
     * Defaults to false and is only set in initData, so initData must run before onInitView and
     * initDataEvent for the hiding to take effect.
     */
    boolean isAlarmZoneDisable = false;

    @Override
    public void initDataEvent(LifecycleOwner owner) {
        // The callback is tied to owner and enabled from the start, so a system back press goes to
        // goBack instead of closing the activity directly.
        mFragmentActivity.getOnBackPressedDispatcher().addCallback(owner, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                Logger3.debug("[PresenterRealPlayBase]handleOnBackPressed() called.");
                goBack();
            }
        });
        // Captured once at registration; the local-play-stop and watch-timeout handlers below
        // restart this device id even if the view model's device changes later.
        int deviceId = vm.getDeviceId();
        //region 视频流解密事件
        vm.streamSecurityEvent().observe(owner, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean booleanStreamSecurity) {
                View view = mFragment.getView();
                if (booleanStreamSecurity == null || view == null) {
                    return;
                }
                AppCompatImageView vSecurity = view.findViewById(R.id.vSecurity);
                if (null != vSecurity) {
                    if (booleanStreamSecurity) {
                        vSecurity.setVisibility(View.VISIBLE);
                    } else {
                        vSecurity.setVisibility(View.INVISIBLE);
                    }
                }
            }
        });

        //endregion
        //region 移动侦测区域设置事件
        DataRepoAlarm.getInstance().liveDataAlarmZones.observe(owner, new Observer<List<PwModAlarmZone>>() {
            @Override
            public void onChanged(List<PwModAlarmZone> pwModAlarmZones) {
                Logger3.debug("PresenterRealPlayBase [AlarmZone]alarmZonesEvent().observe - pwModAlarmZones: " + pwModAlarmZones);
                View view = mFragment.getView();
                if (view == null) {
                    return;
                }
                vSwitchAlarmZone = view.findViewById(R.id.vSwitchAlarmZone);
                if (pwModAlarmZones != null) {
                    PwModAlarmZone pwModAlarmZone0 = ListUtils.getOrNull(DataRepoAlarm.getInstance().liveDataAlarmZones.getValue(), 0);
                    boolean channel0_haveAlarmZonePoint = pwModAlarmZone0 != null && pwModAlarmZone0.isEnable() && pwModAlarmZone0.checkPoints();
                    boolean havePoints = channel0_haveAlarmZonePoint;
                    if (!havePoints) {
                        PwModAlarmZone pwModAlarmZone1 = ListUtils.getOrNull(DataRepoAlarm.getInstance().liveDataAlarmZones.getValue(), 1);
                        boolean channel1_haveAlarmZonePoint = pwModAlarmZone1 != null && pwModAlarmZone1.isEnable() && pwModAlarmZone1.checkPoints();
                        havePoints = channel1_haveAlarmZonePoint;
                    }
                    if (havePoints && !isAlarmZoneDisable) {
                        vSwitchAlarmZone.setVisibility(View.VISIBLE);
                        // Posts true again only when the flag is already true, so a visible switch
                        // does not turn the overlay on by itself.
                        if (CollectUtil.isTrue(vm.mLiveDataAlarmShow.getValue())) {
                            vm.mLiveDataAlarmShow.postValue(true);
                        }
                    } else {
                        vSwitchAlarmZone.setVisibility(View.GONE);
                        vm.mLiveDataAlarmShow.postValue(false);
                    }
                } else {
                    vSwitchAlarmZone.setVisibility(View.GONE);
                    vm.mLiveDataAlarmShow.postValue(false);
                }
            }
        });
        //endregion
        //region 视频源时间事件
        vm.currentStreamTimeEvent().observe(owner, new Observer<Long>() {
            long lastTimeInSecond = 0;
            long lastTimeInSecond1 = 0;

            @Override
            public void onChanged(Long aLong) {
                if (aLong == null) {
                    return;
                }

                if (aLong < lastTimeInSecond || aLong >= lastTimeInSecond1) {
                    lastTimeInSecond = (aLong / 1000) * 1000;
                    lastTimeInSecond1 = lastTimeInSecond + 1000;
                } else {
                    return;
                }

                String timeTxt = DateFormatUtils.formatDateTime(aLong);
                View view = mFragment.getView();
                if (view == null) {
                    return;
                }
                AppCompatTextView uiTime = view.findViewById(R.id.vTime);
                if (null == uiTime) {
                    return;
                }

                // A negative time clears the text. A time of 0 passes the window check but changes
                // nothing. A positive time earlier than the view model's last stream time is
                // logged and not shown, so the clock never steps backwards.
                if (aLong < 0) {
                    uiTime.setText("");
                    return;
                }
                else if (aLong != 0) {
                    long lastTime = vm.getLastStreamTime();
                    if (lastTime > aLong) {
                        Logger3.logFormat("invalid stream lastTime=%d,currentTime=%d, currentTimeText=%s",lastTime,aLong,timeTxt);
                        return;
                    }
                    uiTime.setText(timeTxt);
                }
            }
        });
        //endregion
        //region 码流事件
        vm.streamBpsEvent().observe(owner, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                integer = integer < 0 ? 0 : integer;
                View view = mFragment.getView();
                if (view == null) {
                    return;
                }
                AppCompatTextView vBps = view.findViewById(R.id.vBps);
                if (null == vBps) {
                    return;
                }
                mBpsReceiveCount++;
                if (mBpsReceiveCount % 5 == 0) {
                    vBps.setText(String.valueOf(integer));
                    mBpsReceiveCount = 0;
                }
            }
        });
        //endregion

        //region 视频清晰度事件
        vm.getDefinitionHelper().getDefinitionLiveData().observe(owner, new ObserverCheck<Integer>() {
            @Override
            public void onChangeWithCheck(@NonNull Integer definition) {
                View view = mFragment.getView();
                if (view == null) {
                    return;
                }
                AppCompatTextView vDefinition = view.findViewById(R.id.vDefinition);
                if (null == vDefinition) {
                    return;
                }
                PwDeviceBase deviceBase = vm.getDevice();
                if (null == deviceBase) {
                    return;
                }
                int deviceId = deviceBase.getDeviceId();
                String mac = deviceBase.getMac();

                if (!deviceBase.isSupportDefinitionSwitch()) {
                    LogUtil.info(
                            "[PresenterRealPlayBase]getStreamDefinitionLD observe - definition: "
                                    + definition + ", device not support " +
                                    "definition switch. deviceId: " + deviceId
                                    + ", mac: " + mac);
                    int level = deviceBase.getSupportHDLevel();
                    int definitionRes = vm.getDefinitionHelper().getDefinitionStrRes(0, level);
                    vDefinition.setText(definitionRes);
                    return;
                }

                LogUtil.info(
                        "[PresenterRealPlayBase]getStreamDefinitionLD observe - definition: "
                                + definition + ", deviceId: " + deviceId
                                + ", mac: " + mac);
                int level = deviceBase.getSupportHDLevel();
                int definitionRes = vm.getDefinitionHelper().getDefinitionStrRes(definition, level);
                vDefinition.setText(definitionRes);
            }
        });
        //endregion

        //region 切换清晰度事件
        vm.getDefinitionHelper().getToastLiveData().observe(owner, new ObserverCheck<Integer>() {
            @Override
            public void onChangeWithCheck(@NonNull Integer stringRes) {
                // Clears the toast event before showing it, the same clear-then-act pattern
                // several observers below use.
                vm.getDefinitionHelper().getToastLiveData().clear();
                ToastUtils.showToastOnMainThread(mFragmentActivity,
                        ResourceUtils.readString(mFragmentActivity, stringRes));
            }
        });
        //endregion

        //region 电池状态事件
        vm.liveDataBatteryState.observe(owner, new ObserverCheck<PwModLowPowerState>() {
            @Override
            public void onChangeWithCheck(@NonNull PwModLowPowerState pwModLowPowerState) {
                if (vBatteryBar != null) {
                    batteryPercent = pwModLowPowerState.getBatteryPercent();
                    vBatteryBar.setBatteryStateAndPercent(pwModLowPowerState.isCharging() ?
                            1 : 2, batteryPercent);
                }
                // 电量 <= 2% ,弹窗提示并退出回看
                if (!pwModLowPowerState.isCharging()) {
                    showLowPowerBatteryPercentDialog();
                }
            }
        });
        //endregion

        //region 设备音频是否开启事件
        vm.audioEnabledEvent().observe(owner, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (aBoolean == null) {
                    return;
                }
                View view = mFragment.getView();
                LogUtil.infoFormat("vm.audioEnabledEvent, aBoolean: %b", aBoolean);
                if (view == null) {
                    return;
                }
                AppCompatImageView vIconSwitchVoice = view.findViewById(R.id.vIconSwitchVoice);
                if (vIconSwitchVoice == null) {
                    return;
                }
                if(aBoolean) {
                    vIconSwitchVoice.setImageResource(R.drawable.vector_voice_on);
                } else {
                    vIconSwitchVoice.setImageResource(R.drawable.vector_voice_off);
                }
            }
        });
        //endregion

        //region 录制状态事件
        vm.mLiveDataRecordState.observe(owner, new ObserverCheck<Integer>() {
            @Override
            public void onChangeWithCheck(@NonNull @NotNull Integer recordState) {
                View view = mFragment.getView();
                if (view == null) {
                    return;
                }
                AppCompatImageView vRecord = view.findViewById(R.id.vRecord);
                if (vRecord == null) {
                    return;
                }

                updateRecordState(recordState);
                if (recordState == 1 || recordState == 0) {
                    vRecord.setImageResource(R.drawable.vector_record_light);
                } else if (recordState == 2) {
                    vRecord.setImageResource(R.drawable.vector_func_record_on_white);
                }
            }
        });
        //endregion

        //region 视频旋转角度事件
        vm.rotation.observe(owner, new ObserverCheck<Integer>() {
            @Override
            public void onChangeWithCheck(@NonNull Integer rotation) {
                if (paramPlayer == null) {
                    return;
                }
                int deviceId = vm.getDeviceId();
                PwSdk.PwModuleMedia.setStreamRotation(deviceId, rotation);
                PwDeviceBase deviceBase = DataRepoDevice.getInstance().getDevice(deviceId);
                if (deviceBase != null) {
                    if (deviceBase.isUnitGun()) {
                        paramPlayer.setScaleType(1);
                    } else {
                        paramPlayer.setScaleType(0);
                    }
                }
            }
        });
        //endregion

        //region 音量值事件
        vm.liveDataVolumeData.observe(owner, new ObserverCheck<Integer>() {
            @Override
            public void onChangeWithCheck(@NotNull Integer integer) {
                Logger3.debug("liveDataVolumeData observe = [" + integer + "].");
                Timer timer = new Timer();
                if (vVolumeLayout != null) {
                    vVolumeLayout.setVisibility(View.VISIBLE);
                }
                setVolumeImage(integer);
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        timer.cancel();
                        mFragmentActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (vVolumeLayout != null) {
                                    vVolumeLayout.setVisibility(View.GONE);
                                }
                            }
                        });
                    }
                }, 300);
            }
        });
        //endregion

        //region 切换到回放前自动停止录制结果
        vm.liveDataSwitchPlayBackStopRecord.observe(owner, new ObserverCheck<Integer>() {
            @Override
            public void onChangeWithCheck(@NonNull Integer integer) {
                if (integer == 1) {
                    stopRecordIfRecording(vm.getDeviceId());
                }
            }
        });
        //endregion

        //region 检查重置变倍大小
        vm.liveDataNeedResetZoom.observe(owner, new ObserverCheck<Boolean>() {
            @Override
            public void onChangeWithCheck(@NonNull Boolean aBoolean) {
                if (aBoolean) {
                    vm.liveDataNeedResetZoom.postValue(false);
                    if (paramPlayer != null) {
                        paramPlayer.resetZoom();
                    }
                }
            }
        });
        //endregion

        //region 本地回看播放停止事件
        vm.liveDataLocalPlayStop.observe(owner, new ObserverCheck<Boolean>() {
            @Override
            public void onChangeWithCheck(@NonNull Boolean aBoolean) {
                vm.liveDataLocalPlayStop.clear();
                if (mFragmentActivity.isFinishing()) {
                    Logger3.debug("[PresenterRealPlayBase]liveDataLocalPlayStop Activity.isFinishing");
                    return;
                }
                int state = DataRepoPlay.getInstance().getWorkFlowPlay().getState();
                if (state == 1) {
                    Logger3.logFormat("[%s]Local play stop, replay real deviceId=%d", TAG, deviceId);
                    PwPlayManager.getInstance().restart(deviceId);
                }
            }
        });
        //endregion

        //region 观看超时事件
        vm.liveDataWanVideoOutTime.observe(owner, new ObserverCheck<Boolean>() {
            @Override
            public void onChangeWithCheck(@NonNull Boolean aBoolean) {
                vm.liveDataWanVideoOutTime.clear();
                if (mFragmentActivity.isFinishing()) {
                    Logger3.debug("[PresenterRealPlayBase]liveDataWanVideoOutTime Activity.isFinishing");
                    return;
                }
                DialogPlayStopPrompt.getInstance()
                        .setOnConfirmEvent(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DialogProgressModal.getInstance().postShow(mFragmentActivity);
                                ThreadExecUtil.executeBackground("RestartPlay", new Runnable() {
                                    @Override
                                    public void run() {
                                        int state = DataRepoPlay.getInstance().getWorkFlowPlay()
                                                .getState();
                                        if (state == 1) {
                                            PwPlayManager.getInstance().restart(deviceId);
                                            vm.resetStartPlayTime();
                                        }
                                        DialogProgressModal.getInstance().postClose();
                                    }
                                });
                            }
                        })
                        .setOnTimeoutEvent(new DialogPlayStopPrompt.OnTimeoutListener() {
                            @Override
                            public void onTimeout() {
                                goBack();
                            }
                        })
                        .setQuitListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                goBack();
                            }
                        })
                        .postShow(mFragmentActivity);
            }
        });
        //endregion


        //region 变焦事件
        vm.liveDataZoomLevel.observe(owner, new ObserverCheck<Integer>() {
            @Override
            public void onChangeWithCheck(@NonNull Integer zoomLevel) {
            }
        });
        //endregion

        //region 多镜头变焦事件
        vm.liveDataMultiLensZoom.observe(owner, new ObserverCheck<PwMultiLensZoom>() {
            @Override
            public void onChangeWithCheck(@NonNull PwMultiLensZoom pwMultiLensZoom) {
                if (pwMultiLensZoom.getDeviceId() == vm.getDeviceId()) {
                    PwDeviceBase deviceBase = DataRepoDevice.getInstance()
                            .getDevice(pwMultiLensZoom.getDeviceId());
                    if (deviceBase == null) {
                        Logger3.debug(
                                "[PresenterRealPlayBase]liveDataMultiLensZoom observe: " + pwMultiLensZoom
                                        + "dev is null.");
                        return;
                    }
                    if (!deviceBase.isSupportTenPhysicZoom() && !deviceBase.isSupportTwentyPhysicZoom()){
                        Logger3.debug(
                                "[PresenterRealPlayBase]liveDataMultiLensZoom observe: " + pwMultiLensZoom
                                        + "dev not support zoom.");
                        return;
                    }

                    int value = pwMultiLensZoom.getZoomValue();
                    Logger3.debug(
                            "[PresenterRealPlayBase]liveDataMultiLensZoom observe: " + pwMultiLensZoom);
                    if (value <= 0) {
                        ToastUtils.showToastRes(mFragmentActivity, R.string.str_failed_get_data);
                    } else {
                        if (playArea != null) {
                            playArea.setMultiLensZoomValue(value, false);
                        }
                    }
                }
            }
        });
        //endregion

        //region 超时录制停止事件-addLiveDataRecordAutoStope
        vm.liveDataRecordAutoStop.observe(owner, new ObserverCheck<Pair<Integer, Integer>>() {
            @Override
            public void onChangeWithCheck(@NonNull Pair<Integer, Integer> pair) {
                Logger3.debug("liveDataRecordAutoStop: observe:" + pair);
                vm.liveDataRecordAutoStop.setValue(null);
                stopRecordIfRecording(vm.getDeviceId());
            }
        });
        //endregion

        //region 设备IPC传感器ID查询事件
        vm.liveDataSensorGet.observe(owner, new ObserverCheck<Integer>() {
            @Override
            public void onChangeWithCheck(@NonNull Integer deviceId) {
                Integer ipcSensorId = vm.getIpcSensorId(deviceId);
                Logger3.debug("[PresenterRealPlayBase]liveDataSensorGet() deviceId=[" + deviceId +
                        "],sensorId=[" + ipcSensorId + "]");
                PlayArea area = playArea;
                if (ipcSensorId != null && area != null) {
                    area.updateDeviceSensorId(deviceId, ipcSensorId);
                }
            }
        });
        //endregion

        //region 设备IPC传感器ID设置事件
        vm.liveDataSensorSet.observe(owner, new ObserverCheck<VmPlay.IpcSensorSet>() {
            final DialogProgressTiny dialogTiny = new DialogProgressTiny();

            private void closeTiny() {
                mFragmentActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (dialogTiny.isAdded()) {
                            dialogTiny.dismissAllowingStateLoss();
                        }
                    }
                });
            }

            private void showTiny() {
                mFragmentActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (dialogTiny.isAdded() ||
                                mFragment.getLifecycle().getCurrentState()
                                        != Lifecycle.State.RESUMED) {
                            return;
                        }
                        dialogTiny.showNow(mFragment.getChildFragmentManager(),
                                "DialogProgressTiny");
                    }
                });
            }

            @Override
            public void onChangeWithCheck(@NonNull VmPlay.IpcSensorSet ipcSensorSet) {
                Logger3.debug("[PresenterRealPlayBase]liveDataSensorSet observe [" + ipcSensorSet + "]");
                vm.liveDataSensorSet.clear();
                showTiny();

                int deviceId = ipcSensorSet.getDeviceId();
                int oldId = ipcSensorSet.getSensorId();
                int newId = ipcSensorSet.getNewSensorId();
                ThreadExecUtil.executeBackground("ChangeIpcSensor", new Runnable() {
                    @Override
                    public void run() {
                        // Runs the blocking sensor change off the UI thread. Both the failure and
                        // the success path show a toast and close the progress dialog.
                        boolean ret = vm.setIpcSensorSync(deviceId, oldId, newId);
                        if (!ret) {
                            ToastUtils.showToastRes(mFragmentActivity, R.string.str_set_fail);
                            Logger3.debug("[PresenterRealPlayBase]liveDataSensorSet fail.");
                            closeTiny();
                            return;
                        }
                        ToastUtils.showToastRes(mFragmentActivity, R.string.str_set_success);
                        Logger3.debug("[PresenterRealPlayBase]liveDataSensorSet ret=true." +
                                "curr=[" + vm.getIpcSensorId(deviceId) + "]" +
                                " set=[" + newId + "]");
                        closeTiny();
                    }
                });
            }
        });
        //endregion

        //region 跳转到视频列表
        vm.liveDataToCloudVideoList.observe(owner, new ObserverCheck<VmPlay.ToCloudOrderList>() {
            @Override
            public void onChangeWithCheck(@NonNull final VmPlay.ToCloudOrderList data) {
                Logger3.debug("[PresenterRealPlayBase]liveDataToCloudVideoList = [" + data + "]");
                vm.liveDataToCloudVideoList.clear();
                DialogProgressModal.getInstance().postShow(mFragmentActivity);
                ThreadExecUtil.executeBackground("ToCloudOrderList", new Runnable() {
                    @Override
                    public void run() {
                        stopStreamAndReleasePlayer();
                        ActivityCloudVideoList.start(mFragmentActivity,
                                data.getDeviceId(),
                                data.getAlarmTime(),
                                data.isPlayWhenStart());
                        DialogProgressModal.getInstance().postClose();
                    }
                });
            }
        });
        //endregion

        //region 切换到TF回放
        vm.liveDataToPlayback.observe(owner, new ObserverCheck<Boolean>() {
            @Override
            public void onChangeWithCheck(@NonNull Boolean aBoolean) {
                vm.liveDataToPlayback.clear();
                if (BooleanUtil.isTrue(aBoolean)) {
                    DialogProgressModal.getInstance().postShow(mFragmentActivity);
                    ThreadExecUtil.executeBackground("ToPlayback", new Runnable() {
                        @Override
                        public void run() {
                            int deviceId = vm.getDeviceId();
                            long timeInMillis =
                                    System.currentTimeMillis() - 5 * 60 * 1000;

                            long timeInMillis1 = changeToTfPlayback(deviceId, timeInMillis);
                            timeInMillis = timeInMillis1 > 0 ? timeInMillis1 : timeInMillis;

                            ActivityTfPlayback.start(mFragmentActivity, deviceId,
                                    timeInMillis, 1);
                            DialogProgressModal.getInstance().postClose();
                        }
                    });
                }
            }
        });

        //endregion

        //region 设备缩略图更新事件
        DataRepoDevice.getInstance().liveDataDeviceThumb
                .observe(owner, new ObserverCheck<Integer>() {
                    @Override
                    public void onChangeWithCheck(@NonNull Integer integer) {
                        PlayArea playArea1 = playArea;
                        if (playArea1 != null) {
                            playArea1.updateThumbnail(integer);
                        }
                    }
                });
        //endregion


        //region 变焦等级监听
        vm.liveDataZoomGrade
                .observe(owner, new Observer<Integer>() {
                    @Override
                    public void onChanged(Integer zoom) {
                        PlayArea area = playArea;
                        if (area != null) {
                            Logger3.debug("[PresenterRealPlayBase]liveDataZoomGrade.observe = [" + zoom + "]");
                            area.setMultiLensZoomValue(zoom, true);
                        }
                    }
                });
        //endregion


        //region 音频
        vm.liveDataSetAudioVolumeEnable.observe(owner, new ObserverCheck<Boolean>() {
            @Override
            public void onChangeWithCheck(@NonNull Boolean audioEnabled) {
                if (CollectUtil.isTrue(audioEnabled) && vSwitchVoice != null) {
                    vSwitchVoice.performClick();
                }
            }
        });
        //endregion

        //region 设备支持的能力集
        vm.liveDataAbilityOrder.observe(owner, new ObserverCheck<PwDevOrder>() {
            @Override
            public void onChangeWithCheck(@NonNull PwDevOrder pwDevOrder) {
                PlayArea playArea1 = PresenterRealPlayBase.this.playArea;
                if (playArea1 != null) {
                    playArea1.setAbilityOrder(pwDevOrder);
                }
            }
        });
        //endregion

        //region 对讲音量
        DeviceTalkManager.getInstance().liveTalkAmplitude.observe(owner, new ObserverCheck<DeviceTalkManager.TalkAmplitude>() {
            @Override
            public void onChangeWithCheck(@NonNull DeviceTalkManager.TalkAmplitude amplitude) {
                int deviceId = amplitude.getDeviceId();
                if (deviceId != vm.getDeviceId()) {
                    return;
                }
                Logger3.trace("[PresenterRealPlayBase]liveTalkAmplitude observe=[" + amplitude + "].");
                vm.liveDataTalkData.postValue(amplitude.getAmplitude());
            }
        });
        //endregion
    }

    /**
     * Resolves the player binding, then attaches throttled click handlers to whichever controls
     * exist in the fragment's view. Each control is looked up by id and skipped when absent, so
     * layouts may leave any of them out.
     */
    @Override
    public void initViewEvent() {
        LogUtil.infoFormat("PresenterRealBase, initViewEvent mFragment: %s", mFragment);
        if (paramPlayer == null && playArea != null) {
            paramPlayer = playArea.getParamPlayer();
        }
        View view = mFragment.getView();
        if (null == view) {
            return;
        }

        //region 清晰度按钮
        View vDefinitionLayout = view.findViewById(R.id.vDefinitionLayout);
        if (vDefinitionLayout != null) {
            vDefinitionLayout.setOnClickListener(new ThrottleClickEventAbstract() {
                @Override
                public void onThrottleClick(View v) {
                    if (isSplitMode()) {
                        LogUtil.info("[PresenterRealPlayBase]onThrottleClick() vDefinitionLayout. isSplitMode return");
                        return;
                    }

                    PwDeviceBase deviceBase = vm.getDevice();
                    if (deviceBase == null) {
                        LogUtil.info("[PresenterRealPlayBase]onThrottleClick() " +
                                "vDefinitionLayout. deviceBase is null. deviceId=["
                                + vm.getDeviceId() + "].");
                        return;
                    }

                    if (!deviceBase.isSupportDefinitionSwitch()) {
                        String param = deviceBase.getDeviceParam();
                        int lensNum = deviceBase.getLensNum();
                        LogUtil.info("[PresenterRealPlayBase]onThrottleClick() " +
                                "vDefinitionLayout. deviceId=["
                                + deviceBase.getDeviceId() + "] " +
                                "not support definition switch. lensNum=[" + lensNum + "], " +
                                "deviceParam=[" + param + "].");
                        return;
                    }
                    LogUtil.info("[PresenterRealPlayBase]onThrottleClick() " +
                            "vDefinitionLayout. show DialogVideoDefinitionSelect.");
                    DialogVideoDefinitionSelect.getInstance().postShow(mFragmentActivity);
                }
            });
        }
        //endregion

        //region 声音开关按钮
        vSwitchVoice = view.findViewById(R.id.vSwitchVoice);
        if (vSwitchVoice != null) {
            vSwitchVoice.setOnClickListener(new ThrottleClickEventAbstract() {
                @Override
                public void onThrottleClick(View v) {
                    Boolean audioEnabled = vm.isAudioEnabled();
                    if (audioEnabled == null) {
                        return;
                    }
                    vm.setCameraAudioEnabled(!audioEnabled);
                }
            });
        }
        //endregion

        //region 移动侦测显示开关
        vSwitchAlarmZone = view.findViewById(R.id.vSwitchAlarmZone);
        if (vSwitchAlarmZone != null) {
            vSwitchAlarmZone.setOnClickListener(new ThrottleClickEventAbstract() {
                @Override
                public void onThrottleClick(View v) {
                    boolean isAlarmZoneShow = BooleanUtil.isTrue(vm.isAlarmZoneShow());
                    Logger3.debug("[PresenterRealPlayBase]setAlarmZoneShow curr=" + isAlarmZoneShow);
                    vm.setAlarmZoneShow(!isAlarmZoneShow);
                }
            });
        }
        //endregion

        //region 图像录制
        View vRecord = view.findViewById(R.id.vRecord);
        if (vRecord != null) {
            vRecord.setOnClickListener(new ThrottleClickEventAbstract() {
                @Override
                public void onThrottleClick(View v) {
                    // Android10及以上不判定权限
                    if (SystemProps.isAndroid10OrLater()) {
                        record(vm.getDeviceId());
                        return;
                    }
                    // 录制需要存储权限，先申请权限，申请完再进行下一步
                    PermissionPopupHelper.requestWithInstructPopup(mFragmentActivity, v, new PermissionUtils.FullCallback() {
                        @Override
                        public void onGranted(@NonNull List<String> list) {
                            record(vm.getDeviceId());
                        }

                        @Override
                        public void onDenied(@NonNull List<String> deniedForever, @NonNull List<String> denied) {
                        }
                    }, "STORAGE");
                }
            });
        }
        //endregion

        //region 画中画
        View llPip = view.findViewById(R.id.llPip);
        if (llPip != null) {
            llPip.setOnClickListener(new ThrottleClickEventAbstract() {
                @Override
                public void onThrottleClick(View v) {
                    Boolean pipDisplay = vm.isPipDisplay();
                    if (pipDisplay == null) {
                        return;
                    }
                    vm.setPipDisplay(!pipDisplay);
                }
            });
        }
        //endregion

        //region 全屏
        View vFullScreen = view.findViewById(R.id.vFullScreen);
        if (null != vFullScreen) {
            vFullScreen.setOnClickListener(new ThrottleClickEventAbstract() {
                @Override
                @SuppressLint("SourceLockedOrientationActivity")
                public void onThrottleClick(View v) {
                    ScreenOrientationHelper.changeOrientationManual(mFragmentActivity, true);
                }
            });
        }
        //endregion

        //region 分屏
        View vSplitSwitch = view.findViewById(R.id.vSplitSwitch);
        if (vSplitSwitch != null) {
            vSplitSwitch.setOnClickListener(new ThrottleClickEventAbstract() {
                @Override
                public void onThrottleClick(View v) {
                    onSplitClick();
                }
            });
        }
        //endregion

        setPlayAreaEvent();

        // Switches the player's video model only when a player is bound.
        View vLayoutSwitchModel = view.findViewById(R.id.vLayoutSwitchModel);
        if (vLayoutSwitchModel != null) {
            vLayoutSwitchModel.setOnClickListener(new ThrottleClickEventAbstract() {
                @Override
                public void onThrottleClick(View v) {
                    if (paramPlayer != null) {
                        paramPlayer.switchVideoModel();
                    }
                }
            });
        }

        // Tapping the lock icon only explains stream encryption with a toast.
        AppCompatImageView vSecurity = (AppCompatImageView) view.findViewById(R.id.vSecurity);
        if (vSecurity != null) {
            vSecurity.setOnClickListener(new ThrottleClickEventAbstract() {
                @Override
                public void onThrottleClick(View v) {
                    ToastUtils.showToastRes(mFragmentActivity, R.string.str_play_encryption_tip);
                }
            });
        }
    }

    /**
     * Registers this on the EventBus (undone in onDestroy) and attaches the lifecycle observer.
     * Outside split mode it schedules one slow-network check after 15 * 1000 = 15,000 ms. Nothing
     * is registered if vm is still null.
     */
    @Override
    public void onAfterInit() {
        if (vm != null) {
            EventBus.getDefault().register(this);
            mFragment.getLifecycle().addObserver(getLifecycleEventObserver());

            if (!vm.isSplitMode()) {
                mToastHandler.sendCheckShowMsgDelayed(vm.getDeviceId(), 15 * 1000);
            }
        }
    }

    /**
     * Delivered on the main thread; stores the main window's channel index in the definition
     * helper so later definition work uses that channel.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBusMainWinPlayChannel(BusMainWinPlayChannel mainWinPlayChannel) {
        Logger3.debug("PresenterRealPlayBase [Definition]onBusTrackStateEvent - mainWinPlayChannel: " + mainWinPlayChannel);
        if (mainWinPlayChannel == null) {
            return;
        }
        vm.getDefinitionHelper().channelIndex = mainWinPlayChannel.channel;
    }

    /**
     * Looks up the battery bar, hides the split switch for local mode or multi gun-ball devices,
     * and hides the alarm-zone switch when initData disabled it. It then sets the battery-bar
     * visibility and the network icon for the current device.
     */
    @Override
    public void onInitView() {
        super.onInitView();
        View view = mFragment.getView();
        if (null == view) {
            return;
        }
        vBatteryBar = view.findViewById(R.id.vBatteryBar);

        if (vm.isLocalMode()) {
            View vSplitSwitch = view.findViewById(R.id.vSplitSwitch);
            if (vSplitSwitch != null) {
                vSplitSwitch.setVisibility(View.GONE);
            }
        }

        // 隐藏报警区域按钮
        if (isAlarmZoneDisable) {
            vSwitchAlarmZone = view.findViewById(R.id.vSwitchAlarmZone);
            // No null check here, unlike the other lookups, so layouts used with those device
            // types are expected to contain this view.
            vSwitchAlarmZone.setVisibility(View.GONE);
        }

        // The earlier local-mode block and this combined check both hide the same view; this one
        // adds the multi gun-ball case.
        boolean needHideSplit = vm.isLocalMode();
        if (vm.getDevice() != null) {
            // 多目枪球隐藏分屏按钮
            if (vm.getDevice().isSupportMulGunBall() && !needHideSplit) {
                needHideSplit = true;
            }
        }
        Logger3.debug("PresenterRealPlayBase onInitView isHideSplitView: " + needHideSplit);
        if (needHideSplit) {
            View vSplitSwitch = view.findViewById(R.id.vSplitSwitch);
            if (vSplitSwitch != null) {
                vSplitSwitch.setVisibility(View.GONE);
            }
        }
        if (vm.getDevice() != null) {
            setDeviceView(vm.getDevice().getDeviceId());
        }
        updateDevNetworkStateView();
    }

    /**
     * Empty hook called by the split button.
     */
    public void onSplitClick() {
    }

    /**
     * Sends a user-chosen zoom for the device on a background thread. Device id 0 is rejected up
     * front. The command type depends on whether the view model's current device supports physical
     * zoom, and a missing device or a failed send shows a failure toast.
     */
    public void onUserSetMultiLensZoom(int deviceId, int value) {
        if (deviceId == 0) {
            Logger3.debug("PresenterRealPlayBase onUserSetMultiLensZoom deviceId == 0");
            return;
        }
        Logger3.debug("PresenterRealPlayBase onUserSetMultiLensZoom deviceId: " + deviceId +
                " zoom: " + value);
        ThreadExecUtil.executeBackground("onUserSetMultiLensZoom", new Runnable() {
            @Override
            public void run() {
                PwDeviceBase deviceBase = vm.getDevice();
                if (deviceBase == null) {
                    Logger3.debug(
                            "PresenterRealPlayBase onUserSetMultiLensZoom device info is null");
                    ToastUtils.showToastRes(mFragmentActivity, R.string.str_failed_set_data);
                    return;
                }

                boolean result = true;
                if (deviceBase.isSupportPhysicZoom()) {
                    result = vm.sendSetZoomLevel(value);
                } else {
                    result = vm.sendSetNewZoomLevel(value);
                }

                if (!result) {
                    Logger3.debug(
                            "PresenterRealPlayBase onUserSetMultiLensZoom sendSetNewZoomLevel fail");
                    ToastUtils.showToastRes(mFragmentActivity, R.string.str_failed_set_data);
                }
            }
        });
    }

    /**
     * No action when the viewport changes.
     */
    @Override
    public void onViewportChanged() {

    }

    /**
     * Empty hook that changeToTfPlayback calls between resetting and resuming play.
     */
    public void rebindPlayer() {

    }

    /**
     * Toggles recording based on the record repository, not on the LiveData state. A successful
     * start posts state 2, and a failed start posts nothing. A stop always posts 1, showing the
     * too-short toast for result 1 and the done toast for 0; other results show no toast.
     */
    public void record(int deviceId) {
        boolean isRecording = RepoManager.getRecordRepo().isRecording(deviceId);
        if (!isRecording) {
            boolean startRecordSuccessful = DevicePlayBiz.startRecord2(
                    vm.getApplication(), deviceId);
            if (startRecordSuccessful) {
                vm.mLiveDataRecordState.postValue(2);
            }
            return;
        }
        int recordStopResult = DevicePlayBiz.stopRecordAndSave(
                vm.getApplication(), deviceId);
        if (recordStopResult == 1) {
            ToastUtils.showToastRes(mFragmentActivity,
                    R.string.str_recording_time_is_too_short);
        } else if (recordStopResult == 0) {
            ToastUtils.showToastRes(mFragmentActivity,
                    R.string.str_recording_done);
        }
        vm.mLiveDataRecordState.postValue(1);
    }

    /**
     * No action.
     */
    public void removeSurfaceViewCover(int channel) {

    }

    /**
     * Restarts the auto-hide countdown: the pending MSG_CLEAN is removed and a new one is queued
     * 3000 ms out. Touches at 0 s and 2 s therefore hide the controls at 5 s instead of 3 s.
     */
    public void resendCleanMsg() {
        // 触摸事件时，先取消

        if (null != handlerCleanScreen) {
            handlerCleanScreen.removeMessages(MSG_CLEAN);
            Message msg = Message.obtain();
            msg.what = MSG_CLEAN;
            handlerCleanScreen.sendMessageDelayed(msg, CLEAN_DELAY_MILLI);
        }
    }

    /**
     * Unlike resendCleanMsg, this does not remove a pending MSG_CLEAN, so two calls queue two
     * clean messages.
     */
    public void sendCleanMsg() {
        if (null != handlerCleanScreen) {
            Message msg = Message.obtain();
            msg.what = MSG_CLEAN;
            handlerCleanScreen.sendMessageDelayed(msg, CLEAN_DELAY_MILLI);
        }
    }

    /**
     * Queues an immediate show message with no delay.
     */
    public void sendShowMsg() {
        if (null != handlerCleanScreen) {
            Message msg = Message.obtain();
            msg.what = MSG_SHOW_OTHER;
            handlerCleanScreen.sendMessage(msg);
        }
    }

    /**
     * Queues an immediate switch message with no delay.
     */
    public void sendSwitchMsg() {
        if (null != handlerCleanScreen) {
            Message msg = Message.obtain();
            msg.what = MSG_SWITCH_OTHER;
            handlerCleanScreen.sendMessage(msg);
        }
    }

    /**
     * The battery bar is visible only for low-power devices the user owns; shared or mains-powered
     * devices hide it. A missing device leaves the bar as it was.
     */
    public void setDeviceView(int deviceId) {
        PwDeviceBase deviceBase = DataRepoDevice.getInstance().getDevice(deviceId);
        if (deviceBase == null) {
            Logger3.warn(
                    "[PresenterRealPlayBase]setDeviceView() dev is null. deviceId = [" + deviceId
                            + "]");
            return;
        }
        if (vBatteryBar != null) {
            if (deviceBase.isLowPower() && deviceBase.isOwner()) {
                vBatteryBar.setVisibility(View.VISIBLE);
            } else {
                vBatteryBar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Resolves paramPlayer from playArea when needed and hands it to the view model, even if it is
     * still null. The PTZ direction control then gets a touch function built with this presenter
     * as delegate, the current device and that player.
     */
    public void setPlayAreaEvent() {
        if (paramPlayer == null && playArea != null) {
            paramPlayer = playArea.getParamPlayer();
        }
        vm.setPlayerBind(paramPlayer);

        View view = mFragment.getView();
        if (view == null) {
            return;
        }

        PtzControllerView vPtzControllerView = (PtzControllerView) view.findViewById(R.id.vPtzIndicatorLand);
        if (vPtzControllerView != null) {
            vPtzControllerView.setOnDirectionTurnListener(new PtzTouchFunction(this, vPtzControllerView, vm.getDeviceId(), paramPlayer));
        }
    }

    /**
     * Prompts only when a reading exists, the percentage is from 0 to 2 inclusive, and the
     * workflow state is not 11. For example, 2 prompts while 3 and -1 do not. Confirming shows the
     * modal and calls goBack from a background thread; goBack then shows its own modal and starts
     * its own worker.
     */
    public void showLowPowerBatteryPercentDialog() {
        Logger3.debug("PresenterRealPlayBase:showLowPowerBatteryPercentDialog - batteryPercent: " + batteryPercent);
        if (batteryPercent >= 0 && DataRepoPlay.getInstance().getWorkFlowPlay().getState() != 11
                && batteryPercent <= 2) {
            DialogSingleButton.newInstance()
                    .contextText(ResourceUtils.readString(mFragmentActivity, R.string.power_is_low_watch_video_after_charging))
                    .confirmText(ResourceUtils.readString(mFragmentActivity, R.string.str_confirm))
                    .confirmClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            DialogProgressModal.getInstance().postShow(mFragmentActivity);
                            ThreadExecUtil.executeBackground("StopPlay", new Runnable() {
                                @Override
                                public void run() {
                                    goBack();
                                }
                            });
                        }
                    }).postShow(mFragmentActivity);
        }
    }

    /**
     * Acts only when the LiveData record state is 2: it saves the recording, ignores the result
     * (no toast), and posts state 1.
     */
    public void stopRecordIfRecording(int deviceId) {
        Integer state = vm.mLiveDataRecordState.getValue();
        if (state != null) {
            if (state == 2) {
                DevicePlayBiz.stopRecordAndSave(
                        vm.getApplication(), deviceId);
                vm.mLiveDataRecordState.postValue(1);
            }
        }
    }

    /**
     * 先异步停止码流，再释放所有播放器，最后回调。
     */
    @Deprecated
    public void stopStreamAndReleasePlayer(@NonNull ICallbackP0 callback) {
        // Like the overload without arguments, but it calls vm.stopPlay instead of
        // stopRealPlaySync and waits for the play manager's work to finish before stopping
        // streams; the callback runs inside that wait callback.
        Logger3.debug("[PresenterRealPlayBase][Play]stopStreamAndReleasePlayer start.");
        vm.mResReleased = true;
        int deviceId = vm.getDeviceId();
        AppLogEventManager appLogEventManager = AppLogEventManager.getIns();
        // 退出事件
        appLogEventManager.addSubEvent("play", new SubEvents("exitPlayPage"));
        appLogEventManager.uploadEvent("play");
        appLogEventManager.destroyEvent("play");
        vm.stopLowBatteryRefreshTimer();
        stopRecordIfRecording(vm.getDeviceId());

        PwSdk.PwModuleMedia.stopRecord(deviceId);
        vm.stopPlay();
        PwPlayManager.getInstance().waitWorkFinish(new ICallbackP0() {
            @Override
            public void onCallback() {
                PwPlayManager.getInstance().stopAllStream();
                PwPlayManager.getInstance().destroyAllPlayer();
                callback.onCallback();
            }
        });
    }

    /**
     * Picks the network icon from cached data only. Online 4G devices use the cached RSSI: 4 or
     * more is strong, 3 weak, 2 bad, and anything lower (for example 1) the 4G offline icon. With
     * no cache the strong icon is shown. Online non-4G devices show wired when the cached config
     * says so, and otherwise fall to the Wi-Fi icon helper. Offline devices get the matching
     * offline icon.
     */
    @SuppressLint("ResourceType")
    public void updateDevNetworkStateView() {
        PwDeviceBase pwDeviceBase = vm.getDevice();
        if (vm.getDevice() == null) {
            return;
        }
        View view = mFragment.getView();

        if (null == view) {
            return;
        }
        vDevNetworkState = (AppCompatImageView) view.findViewById(R.id.vDevNetworkState);
        if (vDevNetworkState == null) {
            return;
        }
        boolean isOnline = pwDeviceBase.isOnline();
        if (isOnline) {
            if (pwDeviceBase.isSupport4g()) {
                // 从缓存中取出4G数据
                PwMod4GDeviceParams pwMod4GDeviceParams =
                        PwSdkManager.getInstance().getDevice4gInfoFromCache(pwDeviceBase.getDeviceId());
                if (null == pwMod4GDeviceParams) {
                    // 默认显示4G高信号
                    vDevNetworkState.setVisibility(View.VISIBLE);
                    vDevNetworkState.setImageResource(R.drawable.vector_4g_online_strong);
                } else {
                    // RSSI: >=4 强, 3 弱, 2 差
                    int rssi = pwMod4GDeviceParams.getRSSI();
                    int resId;
                    if (rssi >= 4) {
                        // 信号强
                        resId = R.drawable.vector_4g_online_strong;

                    } else if (rssi == 3) {
                        // 信号弱
                        resId = R.drawable.vector_4g_online_weak;
                    } else if (rssi == 2) {
                        // 差
                        resId = R.drawable.vector_4g_online_bad;
                    } else {
                        // 通信不佳
                        resId = R.drawable.vector_4g_offline;
                    }
                    vDevNetworkState.setVisibility(View.VISIBLE);
                    vDevNetworkState.setImageResource(resId);
                }
            } else {
                vDevNetworkState.setVisibility(View.VISIBLE);
                // 非4G设备，从配置数据中获取有线、无线
                PwModNetCfg pwModNetCfg = PwSdkManager.getInstance()
                        .getDeviceNetConfigDataFromCache(pwDeviceBase.getDeviceId());
                // A missing network config is treated as Wi-Fi, the same as a non-wired config.
                if (null == pwModNetCfg) {
                    updateDevWifiStateView(pwDeviceBase.getDeviceId(), vDevNetworkState);
                } else if (pwModNetCfg.isWiredNetwork()) {
                    vDevNetworkState.setImageResource(R.drawable.vector_ic_wired_network);
                } else {
                    updateDevWifiStateView(pwDeviceBase.getDeviceId(), vDevNetworkState);
                }
            }

        } else {
            // 离线时显示网络离线图标
            vDevNetworkState.setVisibility(View.VISIBLE);
            if (pwDeviceBase.isSupport4g()) {
                vDevNetworkState.setImageResource(R.drawable.vector_4g_offline);
            } else {
                PwModNetCfg pwModNetCfg = PwSdkManager.getInstance()
                        .getDeviceNetConfigDataFromCache(pwDeviceBase.getDeviceId());
                if (null == pwModNetCfg) {
                    vDevNetworkState.setImageResource(R.drawable.vector_wifi_offline);
                } else if (pwModNetCfg.isWiredNetwork()) {
                    vDevNetworkState.setImageResource(R.drawable.vector_ic_wired_network_offline);
                } else {
                    vDevNetworkState.setImageResource(R.drawable.vector_wifi_offline);
                }
            }
        }
    }

    /**
     * With no cached Wi-Fi info the strong icon is shown. Otherwise an intensity of 4 or more is
     * strong, 3 is weak, and anything below, such as 0 or 2, is bad.
     */
    @SuppressLint("ResourceType")
    public void updateDevWifiStateView(int deviceId, AppCompatImageView appCompatImageView) {
        PwModDevWifiInfo wifiInfo = PwSdkManager.getInstance().getDeviceWifiInfoFromCache(deviceId);
        if (null == wifiInfo) {
            appCompatImageView.setImageResource(R.drawable.vector_wifi_online_strong);
        } else {
            int wifiIntensity = wifiInfo.getWifiIntensity();
            // >=4 强, 3 弱， <3 差
            int resId = R.drawable.vector_wifi_online_strong;
            if (wifiIntensity < 4) {
                if (wifiIntensity == 3) {
                    resId = R.drawable.vector_wifi_online_weak;
                } else {
                    resId = R.drawable.vector_wifi_online_bad;
                }
            }
            appCompatImageView.setImageResource(resId);
        }
    }

    /**
     * A stored zoom value of 0 or below counts as unknown: a fresh read is requested
     * asynchronously and the play area shows 0 until a value arrives.
     */
    public void updateMultiLensZoomUi() {
        int deviceId = vm.getDeviceId();
        int zoomValue = vm.getMultiLensZoomValue(deviceId);
        if (zoomValue <= 0) {
            PwDeviceBase curDev = DataRepoDevice.getInstance().getDevice(deviceId);
            vm.requestGetNewZoomLevelAsync(deviceId, curDev);
            zoomValue = 0;
        }

        PlayArea parea = playArea;
        if (parea != null) {
            Logger3.debug("[PresenterRealPlayBase]updateMultiLensZoomUi() value=[" + zoomValue + "].");
            parea.setMultiLensZoomValue(zoomValue, false);
        }
    }

    /**
     * State 2 restarts the elapsed-time view from 0 and shows the strip; 0 or 1 stops it and hides
     * the strip. Other values change nothing, as do layouts missing either view.
     */
    public void updateRecordState(int recordState) {
        View view = mFragment.getView();

        if (view == null) {
            return;
        }

        RecordingLengthView recordingLengthView = view.findViewById(R.id.vRecordingLength);
        LinearLayout llRecordingLayout = view.findViewById(R.id.llRecording);
        if (recordingLengthView == null || llRecordingLayout == null) {
            return;
        }

        if (recordState == 1 || recordState == 0) {
            recordingLengthView.stopRecording();
            llRecordingLayout.setVisibility(View.GONE);
        } else if (recordState == 2) {
            recordingLengthView.startRecording(0);
            llRecordingLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Blocking release used from background threads by goBack and the cloud-list jump. It logs and
     * uploads the exit event, then stops the low-battery timer, app recording, SDK recording and
     * the real-time play, and only then stops every stream and destroys every player. The order
     * keeps recordings saved before their streams go away.
     */
    public void stopStreamAndReleasePlayer() {
        Logger3.debug("[PresenterRealPlayBase][Play]stopStreamAndReleasePlayer start.");
        vm.mResReleased = true;
        int deviceId = vm.getDeviceId();
        AppLogEventManager appLogEventManager = AppLogEventManager.getIns();
        // 退出事件
        appLogEventManager.addSubEvent("play", new SubEvents("exitPlayPage"));
        appLogEventManager.uploadEvent("play");
        appLogEventManager.destroyEvent("play");
        vm.stopLowBatteryRefreshTimer();
        stopRecordIfRecording(vm.getDeviceId());

        PwSdk.PwModuleMedia.stopRecord(deviceId);
        vm.stopRealPlaySync();
        PwPlayManager.getInstance().stopAllStream();
        PwPlayManager.getInstance().destroyAllPlayer();
    }

    /**
     * Static nested class, so it holds no reference to the presenter, and it keeps the context
     * only weakly; a message arriving after the context is collected is logged and dropped.
     */
    public static class ToastHandler extends Handler {
        public static final int CHECK_SHOW = 1;

        private WeakReference<Context> mWeakReference = null;

        public ToastHandler(Context context) {
            mWeakReference = new WeakReference<>(context);
        }

        private int getCurrentState() {
            return DataRepoPlay.getInstance().getWorkFlowPlay().getState();
        }

        /**
         * Counts as still waiting whenever the current stream status is neither 11 nor 4.
         */
        private boolean isWaitingStream() {
            int currentStreamStatus = DataRepoPlay.getInstance().getCurrentStreamStatus();
            return 11 != currentStreamStatus
                    && 4 != currentStreamStatus;
        }

        /**
         * For CHECK_SHOW, shows the long slow-network toast only if the stream is still waiting
         * and the workflow state is 1. The device id in arg1 is used only in the log.
         */
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            Context context = mWeakReference.get();
            int what = msg.what;
            if (context == null) {
                Logger3.debug("ToastHandler:handleMessage: context is null.");
                return;
            }
            if (what == CHECK_SHOW) {
                if (isWaitingStream() && getCurrentState() == 1) {
                    Logger3.debug("[PresenterRealPlayBase]handleMessage: " +
                            "toast network speed slow.dev=" + msg.arg1);
                    String txt = context.getString(R.string.str_network_speed_slow);
                    ToastUtils.showLongToast(context, txt);
                }
            }
        }

        /**
         * Puts the device id in arg1 and queues a delayed CHECK_SHOW; onAfterInit calls it once
         * with 15,000 ms.
         */
        public void sendCheckShowMsgDelayed(int deviceId, long delay) {
            Message message = Message.obtain();
            message.what = CHECK_SHOW;
            message.arg1 = deviceId;
            sendMessageDelayed(message, delay);
        }
    }
}
