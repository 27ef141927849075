/*
 * Drives the live-play screen for one device. It reads the device id and split flag from the
 * launching intent, connects the view model's LiveData to dialogs and navigation, and ties stream
 * setup and teardown to the activity lifecycle. initData must run before the observers set up in
 * initDataEvent, because it creates the playDialogsHelper they call. onAfterInit then adds a
 * lifecycle observer: its onCreate registers the SDK subscribers, picks the portrait or landscape
 * fragment and sets up the stream handler; onStart and onStop start and stop play; onDestroy
 * releases the stream handler and the player manager unless vm.mResReleased is already set. The
 * two SDK subscribers are cached in fields, so the instances that are registered are the same ones
 * later unregistered.
 */
package com.pw.app.ipcpro.presenter.device.play;

import app.log.LogUtil;

import app.log2.Logger3;

import app.play.WorkFlowStream;

import threading.ThreadExecUtil;

import app.convert.CollectUtil;

import app.datetime.CalendarUtils;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.ipc360home.R;
import com.calviza.lib_common_base.base.compose.LifecycleEventObserverBase;
import com.calviza.lib_common_base.base.model.base.push.AndroidPushMsg;
import com.calviza.lib_common_base.base.model.base.push.IpcNotiMsgInfo;
import com.pw.app.ipcpro.commonui.base.AndroidPresenterBase;
import com.pw.app.ipcpro.component.device.ability.DialogOpenGunBallLinkage;
import com.pw.app.ipcpro.component.device.play.ActivityPlay;
import com.pw.app.ipcpro.component.device.play.FragmentRealPlayLand;
import com.pw.app.ipcpro.component.device.play.FragmentRealPlaySplit;
import com.pw.app.ipcpro.component.device.play.dialog.DialogLinkageInaccuracy;
import com.pw.app.ipcpro.component.device.play.dialog.DialogNightVisionEnhanceBuyInvite;
import com.pw.app.ipcpro.component.device.play.dialog.DialogTfStateAbnormal;
import com.pw.app.ipcpro.component.device.setting.dev.ActivityDevSetting;
import com.pw.app.ipcpro.component.device.setting.lens.ActivityLensMatching;
import com.pw.app.ipcpro.component.main.appsetting.ActivityAppSettingAbilityMall;
import com.pw.app.ipcpro.helper.PlayDialogsHelper;
import com.pw.app.ipcpro.model.datarepo.RepoManager;
import com.pw.app.ipcpro.model.datarepo.alarm.DataRepoAlarm;
import com.pw.app.ipcpro.model.datarepo.alarm.Notification;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoPlay;
import com.pw.app.ipcpro.stream.PwPlayManager;
import com.pw.app.ipcpro.uicompenent.DialogAlarmSuppressionTip;
import com.pw.app.ipcpro.viewholder.VhPlay;
import com.pw.app.ipcpro.viewmodel.device.play.VmPlay;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkCb;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.helper.PwMkvHelper;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.repo.DataRepoDevice;
import com.pw.sdk.android.saveloader.sp.BizSpConfig;
import com.pw.sdk.android.ui.ScreenOrientationHelper;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;
import com.pw.sdk.pwsdkmodel.model.PwModTfState;
import com.pw.sdk.pwsdkmodel.model.dev.PwModDevGenericsData;
import com.un.componentax.component.ActivityLauncher;
import com.un.componentax.component.WindowFlagUtil;
import com.un.utila.event.ThrottleClickEventAbstract;
import com.un.utilax.livedata.ObserverCheck;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * vm is read without a null check in every callback from initData on, so it has to be non-null
 * before the framework calls initData.
 */
public class PresenterPlay extends AndroidPresenterBase {

    private static final String TAG = "PresenterPlay";
    /**
     * Tag given to the single play fragment that setFragment adds to R.id.vContainer.
     */
    private static final String TAG_FRAGMENT = "extra";
    VmPlay vm;
    VhPlay vh;
    /**
     * Becomes true only after hideBottomUIMenu's runnable has run on the UI thread, and that only
     * happens below Android P. showBottomUIMenu sets it back to false, and setFragment reads it to
     * decide whether the navigation bar needs restoring.
     */
    boolean isHide = false;
    /**
     * Created lazily by getOldPwdSubscriber. onPause and onDestroy read these two fields directly
     * to unregister the same instances that onCreate registered.
     */
    PwSdkCb.PwDeviceStreamPswdBeOldSubscriber oldPwdSubscriber;
    PwSdkCb.PwMgrSubscriber mgrSubscriber;
    /**
     * Kept so that a second abnormal-TF dialog is not stacked while the previous one is visible.
     */
    DialogTfStateAbnormal dialogTfStateAbnormal;
    /**
     * This key and KEY_DEVICE_ID below are the intent extras read in initData.
     */
    public static final String KEY_SPLIT_SCREEN = "split_screen";
    public static final String KEY_DEVICE_ID = "device_id";
    /**
     * Created at the end of initData. Several observers in initDataEvent and closeDialog call it,
     * so they depend on initData having got that far.
     */
    PlayDialogsHelper playDialogsHelper;

    /**
     * The null check covers a call before initData has built the helper, or after initData
     * returned early for a missing device id.
     */
    private void closeDialog() {
        if (playDialogsHelper != null) {
            playDialogsHelper.dismissBrightnessDialog();
        }
    }

    /**
     * Only onNeedReLogin does anything: it posts true to vm.liveDataShowReLogin, and the observer
     * in initDataEvent then finishes the activity. postValue lets the SDK callback publish from
     * any thread; the int argument is not used.
     */
    public PwSdkCb.PwMgrSubscriber getMgrSubscriber() {
        if (null == mgrSubscriber) {
            mgrSubscriber = new PwSdkCb.PwMgrSubscriber() {
                @Override
                public void onMgrConnect() {

                }

                @Override
                public void onMgrDisconnect() {

                }

                @Override
                public void onNeedReLogin(int i) {
                    vm.liveDataShowReLogin.postValue(true);
                }

                @Override
                public void onNeedLogout() {

                }
            };
        }
        return mgrSubscriber;
    }

    /**
     * When the SDK reports that a device's stream password is old, live streams get their
     * encryption reset on a background task. In local mode the device's MAC is passed to
     * setNoNetStrmEncrypt; in cloud mode setStrmEncryptDefault is called and its result is only
     * logged.
     */
    public PwSdkCb.PwDeviceStreamPswdBeOldSubscriber getOldPwdSubscriber() {
        if (null == oldPwdSubscriber) {
            oldPwdSubscriber = new PwSdkCb.PwDeviceStreamPswdBeOldSubscriber() {
                @Override
                public void onOldPwd(final int deviceId) {
                    // Streams that PwPlayManager reports as playback type are left alone; only
                    // live play is handled here.
                    if (PwPlayManager.getInstance().isPlaybackType(deviceId)) {
                        return;
                    }
                    // The SDK work runs on a named background task instead of the thread that
                    // delivered the callback.
                    ThreadExecUtil.executeBackground("StreamPswBeOld", new Runnable() {
                        @Override
                        public void run() {
                            if (PwSdk.PwModuleSystem.isLocalMode()) {
                                // Local mode
                                PwDeviceBase devSrc = DataRepoDevice.getInstance().getDevice(deviceId);
                                // In local mode an unknown device id is logged and skipped, and no
                                // encryption call is made.
                                if (null == devSrc) {
                                    Logger3.info("[Play]onOldPwd: dev=(" + deviceId + ") is null.");
                                    return;
                                }
                                // The device's MAC is what is passed as the sn argument.
                                String sn = devSrc.getMac();
                                PwSdk.PwModuleDevice.setNoNetStrmEncrypt(deviceId, sn);
                                return;
                            }
                            // Cloud mode
                            boolean ret = PwSdk.PwModuleDevice.setStrmEncryptDefault(deviceId);
                            Log.d("realPlay", "oldPwdSubscriber: onOldPwd  result=" + ret);
                        }
                    });
                }
            };
        }
        return oldPwdSubscriber;
    }

    /**
     * Hides the navigation bar with immersive full-screen flags, but only below Android P; on P
     * and later the call does nothing and isHide stays false. The flags are set in a runnable
     * posted to the UI thread, because the decor view must be changed there.
     */
    public void hideBottomUIMenu() {

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            //低版本sdk隐藏虚拟按键

            mFragmentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mFragmentActivity.getWindow().getDecorView()
                            .setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                    | View.SYSTEM_UI_FLAG_IMMERSIVE);
                    isHide = true;
                }
            });

        }
    }

    /**
     * Reads the device id (default 0) and the split flag from the intent. A missing or zero id
     * finishes the activity and returns before vm.initData, leaving playDialogsHelper null. For
     * example, an intent without KEY_DEVICE_ID yields 0, so the activity finishes at once.
     */
    @Override
    public void initData(FragmentActivity viewInterface) {
        super.initData(viewInterface);
        Intent intent = mFragmentActivity.getIntent();
        int deviceId = intent.getIntExtra(KEY_DEVICE_ID, 0);
        boolean isSplit = intent.getBooleanExtra(KEY_SPLIT_SCREEN, false);
        Logger3.info("PresenterPlay initData - deviceId: " + deviceId + " split: " + isSplit);
        if (0 == deviceId) {
            Logger3.info("[PresenterPlay]initData() devId == 0, return.");
            mFragmentActivity.finish();
            return;
        }

        // The stored per-device audio preference is pushed into the view model before vm.initData
        // runs.
        boolean isCameraAudioEnabled = BizSpConfig.getDevAudioEnabled(mFragmentActivity, deviceId);
        vm.setCameraAudioEnabled(isCameraAudioEnabled);
        vm.initData(deviceId, isSplit);

        // Built after vm.initData, so vm.getDevice() and vm.isSplitMode() already reflect the
        // intent values.
        playDialogsHelper = new PlayDialogsHelper(
                        mFragmentActivity,
                        vm.getDevice(),
                        1,
                        vm.isSplitMode()
        );
        // The helper shares the view model's LiveData for enabling audio volume, instead of
        // keeping its own copy.
        playDialogsHelper.setAudioEnabledLiveData(vm.liveDataSetAudioVolumeEnable);
    }

    /**
     * Several observers call clear() on their source right after reading it, so each value is
     * handled as a one-time event. Some are bound to mFragmentActivity and the rest to owner.
     */
    @Override
    public void initDataEvent(LifecycleOwner owner) {
        super.initDataEvent(owner);
        Logger3.info("PresenterPlay initDataEvent");

        vm.LiveDataError.observe(mFragmentActivity, new ObserverCheck<Integer>() {
            @Override
            public void onChangeWithCheck(@NonNull Integer error) {
                // Cleared before the switch, so the same error code is not acted on twice.
                vm.LiveDataError.clear();
                switch (error) {
                    // Code 1 is logged as ERR_DEVICE_NULL and ends the screen; every other code is
                    // ignored.
                    case 1:
                        LogUtil.info("[PresenterPlay]LiveDataError observe error: ERR_DEVICE_NULL, finish activity.");
                        mFragmentActivity.finish();
                        break;
                    default:
                        break;
                }
            }
        });

        vm.liveDataShowReLogin.observe(mFragmentActivity, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isNeedLogin) {
                // A null value is ignored. The isFinishing check keeps finish from being requested
                // again while the activity is already closing.
                if (isNeedLogin == null) return;
                Logger3.infoFormat("[Play]:liveDataShowRelogin.observe value %b ", isNeedLogin);
                if (isNeedLogin && !mFragmentActivity.isFinishing()) {
                    //回首頁重新登錄
                    mFragmentActivity.finish();
                }
            }
        });

        // Any value turns on the helper's overexposure check; the Boolean itself is never
        // inspected.
        vm.liveDataCreatePlayer.observe(owner, new ObserverCheck<Boolean>() {
            @Override
            public void onChangeWithCheck(@NonNull Boolean aBoolean) {
                playDialogsHelper.setCheckOverexposeEnable2(true);
            }
        });

        // Shows the night-vision upgrade invite only when three checks pass: the current user's
        // skills-explore switch is on, this device has not been marked "ignore", and no invite has
        // been shown for it today. weakRef, guarded by lockObj, allows at most one live dialog
        // from this observer; onClose releases it.
        vm.liveDataNvEnhanceBuyInvite.observe(owner, new ObserverCheck<Integer>() {
            WeakReference<DialogNightVisionEnhanceBuyInvite> weakRef;
            private final Object lockObj = new Object();

            @Override
            public void onChangeWithCheck(@NonNull Integer deviceId) {
                // The deviceId carried by the event is not used; every check and save below uses
                // vm.getDeviceId().
                vm.liveDataNvEnhanceBuyInvite.clear();
                int curUserId = AppClient.getInstance().getUserId();
                if (!BizSpConfig.getSpKeySkillsExploreSwitch(mFragmentActivity, curUserId)) {
                    // Switch state
                    return;
                }
                // Currently per device prompt.
                if (BizSpConfig.isForbidDeviceNightVisionEnhanceBuyInvite(mFragmentActivity, vm.getDeviceId())) {
                    // Prohibit prompting on this device
                    return;
                }
                // Prompt daily per device
                long preTime = BizSpConfig.getDeviceNightVisionEnhanceBuyInviteTime(mFragmentActivity, vm.getDeviceId());
                // The time is saved below, right after showing. If the invite was shown at 09:00,
                // another trigger at 20:00 the same day returns here. On the next calendar day it
                // shows again.
                if (CalendarUtils.isSameDay(preTime, System.currentTimeMillis())) {
                    // Today has been prompted
                    return;
                }
                // Show
                DialogNightVisionEnhanceBuyInvite dialog = null;
                // If weakRef still points to a live dialog, dialog stays null and the method
                // returns at the next check. A repeat trigger then neither shows anything nor
                // updates the saved time.
                synchronized (lockObj) {
                    if (!(null != weakRef && null != weakRef.get())) {
                        dialog = DialogNightVisionEnhanceBuyInvite.newInstance();
                        weakRef = new WeakReference<>(dialog);
                    }
                }
                if (null == dialog) return;
                dialog.setCallback(new DialogNightVisionEnhanceBuyInvite.Callback() {
                    @Override
                    public void onIgnoreClick(DialogNightVisionEnhanceBuyInvite dialog) {
                        // Saves the per-device "ignore" flag that the check above reads, so this
                        // device is never prompted again.
                        Logger3.info("[PresenterPlay]liveDataNvEnhanceBuyInvite onIgnoreClick() called.");
                        // Prohibit prompting on this device
                        BizSpConfig.saveForbidDeviceNightVisionEnhanceBuyInvite(mFragmentActivity, vm.getDeviceId());
                    }

                    @Override
                    public void onGoMallClick(DialogNightVisionEnhanceBuyInvite dialog) {
                        // Opens the ability mall. No "ignore" flag is saved, so the once-per-day
                        // prompt continues.
                        Logger3.info("[PresenterPlay]liveDataNvEnhanceBuyInvite onGoMallClick() called.");
                        ActivityLauncher.startActivityByClass(mFragmentActivity, ActivityAppSettingAbilityMall.class);
                    }

                    @Override
                    public void onClose() {
                        Logger3.info("[PresenterPlay]liveDataNvEnhanceBuyInvite onClose() called.");
                        // Clears weakRef under the same lock used for creation, so the next
                        // trigger can build a new dialog.
                        synchronized (lockObj) {
                            weakRef = null;
                        }
                    }
                });
                dialog.postShow(mFragmentActivity);
                int devId = vm.getDeviceId();
                // The current time is stored after the dialog is posted; this is the value the
                // same-day check reads next time.
                BizSpConfig.saveDeviceNightVisionEnhanceBuyInviteTime(mFragmentActivity, devId, System.currentTimeMillis());
                Logger3.info("[PresenterPlay]liveDataNvEnhanceBuyInvite postShow dialog. dev=" + devId);
            }
        });

        // The SEI-reported TF state is only logged, then cleared.
        vm.liveDataSeiTfState.observe(owner, new ObserverCheck<Integer>() {
            @Override
            public void onChangeWithCheck(@NonNull Integer deviceTfState) {
                Logger3.info("PresenterPlay[DeviceTfState]liveDataSeiTfState.observe - value: " + deviceTfState
                        + ", isSupportTfFullState: " + vm.isSupportTfFullState);
                vm.liveDataSeiTfState.clear();
            }
        });

        // Shows the abnormal-TF dialog only for a state that is neither OK nor "no card". What
        // counts as "no card" depends on isSupportTfFullState. The state must also belong to the
        // current device, no such dialog may be visible, and PwMkvHelper must allow a tip for this
        // device.
        vm.liveDataTfState.observe(owner, new ObserverCheck<PwModDevGenericsData<PwModTfState>>() {

            @Override
            public void onChangeWithCheck(@NonNull PwModDevGenericsData<PwModTfState> modTfState) {
                Logger3.info("PresenterPlay[DeviceTfState]liveDataTfState.observe - value: " + modTfState
                        + ", curDeviceId: " + vm.mDeviceId
                        + ", isSupportTfFullState: " + vm.isSupportTfFullState);
                // A result without data carries no state, so there is nothing to judge.
                if (null == modTfState.data) {
                    return;
                }
                if (modTfState.data.isTfStateOk() || modTfState.data.isTfStateNoCard(vm.isSupportTfFullState)) {
                    return;
                }
                // Results for a device other than the one on screen are dropped.
                if (modTfState.deviceId != vm.mDeviceId) {
                    Logger3.warn("PresenterPlay[DeviceTfState]liveDataTfState.observe - value.deviceId != vm.mDeviceId");
                    return;
                }
                if (null != dialogTfStateAbnormal && dialogTfStateAbnormal.isVisible()) {
                    Logger3.warn("PresenterPlay[DeviceTfState]liveDataTfState.observe - dialogTfStateAbnormal.isVisible");
                    return;
                }
                // The tip time is recorded through the same helper before showing, so it is in
                // place for the next isTfStateAbnormalTipEnable check on this device.
                if (PwMkvHelper.isTfStateAbnormalTipEnable(vm.mDeviceId)) {
                    // Store the time of this reminder
                    PwMkvHelper.setTfStateAbnormalTipCurrTime(vm.mDeviceId);
                    // The abnormal state of sd card is: the card is in, but it cannot be accessed normally
                    boolean isSupportTfFullState = vm.isSupportTfFullState;
                    dialogTfStateAbnormal = DialogTfStateAbnormal.newInstance(isSupportTfFullState,
                            modTfState.data.getTfState(isSupportTfFullState));
                    dialogTfStateAbnormal.postShow(mFragmentActivity);
                    // The format button opens device settings for this device with the fixed
                    // arguments 3 and 1; the listener is attached after postShow.
                    dialogTfStateAbnormal.setFormatButtonListener(new ThrottleClickEventAbstract() {
                        @Override
                        public void onThrottleClick(View v) {
                            ActivityDevSetting.startAct(mFragmentActivity, vm.mDeviceId, 3, 1);
                        }
                    });
                } else {
                    Logger3.info("PresenterPlay[DeviceTfState]liveDataTfState.observe - isTfStateAbnormalTipEnable false");
                }
            }
        });

        // Forwards split-mode changes to the dialogs helper; CollectUtil.isTrue turns the Boolean
        // into a primitive.
        vm.mLiveDataSplitMode.observe(owner, new ObserverCheck<Boolean>() {
            @Override
            public void onChangeWithCheck(@NonNull Boolean aBoolean) {
                boolean isSplitMode = CollectUtil.isTrue(aBoolean);
                playDialogsHelper.setSplit(isSplitMode);
            }
        });

        // Listens to the shared DataRepoAlarm LiveData. clear() is called only after the
        // notification matches this device, so notifications for other devices are left in place.
        // A missing message or info is logged and skipped.
        DataRepoAlarm.getInstance().mLiveDataAlarmSuppression.observe(owner, new ObserverCheck<Notification>() {
            @Override
            public void onChangeWithCheck(@NonNull Notification notification) {
                AndroidPushMsg data = notification.getMessageData();
                if (null == data) {
                    Logger3.info("[Push][PresenterPlay]mLiveDataAlarmSuppression fail, observe=" + notification);
                    return;
                }
                IpcNotiMsgInfo info = data.getIpcNotiMsgInfo();
                if (null == info) {
                    Logger3.info("[Push][PresenterPlay]mLiveDataAlarmSuppression fail, observe=" + notification);
                    return;
                }
                if (info.getDeviceId() != vm.getDeviceId()) {
                    Logger3.info("[Push]notification.getDeviceId() != vm.getDeviceId()");
                    return;
                }
                DataRepoAlarm.getInstance().mLiveDataAlarmSuppression.clear();
                Logger3.info("[Push][PresenterPlay]mLiveDataAlarmSuppression.observe() " + notification);
                long lastShowTime = BizSpConfig.getAlarmSuppressionPromptTime(mFragmentActivity.getApplicationContext(), vm.getDeviceId());
                long currentTime = System.currentTimeMillis();
                // 1 * 60 * 60 * 1000 is 3,600,000 ms. If the tip was last shown at 10:00, a
                // notification at 10:40 is dropped (40 minutes), while one at 11:05 shows the tip.
                if (currentTime - lastShowTime < 1 * 60 * 60 * 1000) { // 1hour
                    Logger3.info("[Push][PresenterPlay]The DialogAlarmSuppressionTip pop interval is less than one hour.");
                    return;
                }
                // The dialog takes its device id and image URL from the push info, with the device
                // name hidden.
                DialogAlarmSuppressionTip.newInstance().setHideDeviceName(true)
                        .setDeviceId(info.getDeviceId())
                        .setImageUrl(info.getImageUrl())
                        .postShow(mFragmentActivity);
            }
        });

        // Shows the linkage dialog once per trigger, for the current device only.
        // synchronized(this) locks this observer instance. dialogRef is replaced only when a new
        // dialog is created, so it stops blocking once the earlier dialog is no longer strongly
        // reachable.
        vm.liveDataLinkageDialog.observe(owner, new ObserverCheck<Integer>() {
            WeakReference<DialogOpenGunBallLinkage> dialogRef;
            @Override
            public void onChangeWithCheck(@NonNull Integer deviceId) {
                Logger3.info("[PresenterPlay]liveDataLinkageDialog observe= ["+ deviceId +"]");
                vm.liveDataLinkageDialog.clear();
                // The Integer payload is unboxed for comparison with the current device id; stale
                // events for a previous device are dropped.
                if (deviceId != vm.getDeviceId()) {
                    Logger3.info("[PresenterPlay]liveDataLinkageDialog deviceId = ["+deviceId+"] dev changed.");
                    return;
                }
                synchronized (this) {
                    if (null != dialogRef && null != dialogRef.get()) {
                        // already shown
                        return;
                    }
                    // show it
                    DialogOpenGunBallLinkage dialog = DialogOpenGunBallLinkage.newInstance();
                    dialogRef = new WeakReference<>(dialog);
                    dialog.setCloseListener(new ThrottleClickEventAbstract() {
                        @Override
                        public void onThrottleClick(View v) {
                            Logger3.info("[PresenterPlay]onThrottleClick() DialogOpenGunBallLinkage postClose.");
                        }
                    });
                    dialog.setConfirmListener(new ThrottleClickEventAbstract() {
                        @Override
                        public void onThrottleClick(View v) {
                            Logger3.info("[PresenterPlay]onThrottleClick() DialogOpenGunBallLinkage confirm.");
                            ActivityLauncher.startActivityByClass(mFragmentActivity, ActivityAppSettingAbilityMall.class);
                        }
                    });
                    // Shown directly through the activity's FragmentManager, not through postShow.
                    // The stored show time for this device is then reset to 0L.
                    dialog.show(mFragmentActivity.getSupportFragmentManager(), "DialogOpenGunBallLinkage");
                    // reset show time
                    BizSpConfig.setOpenGunBallLinkageDialogShowTime(vm.getApplication(), deviceId, 0L);
                }
            }
        });

        // Only result code 2, which the code marks as linkage inaccuracy, opens a dialog; other
        // codes are cleared and ignored. Both buttons save the dialog's ignore checkbox per
        // device, and confirm also opens lens matching.
        vm.liveDataLinkageDetect.observe(owner, new ObserverCheck<VmPlay.LinkageDetectResult>() {
            @Override
            public void onChangeWithCheck(@NonNull VmPlay.LinkageDetectResult detectResult) {
                Logger3.info("[PresenterPlay]liveDataLinkageDetect observe ["+detectResult+"]");
                vm.liveDataLinkageDetect.clear();
                int deviceId = detectResult.getDeviceId();
                if (deviceId != vm.getDeviceId()) {
                    return;
                }
                // gun ball link detect
                if (detectResult.getResultCode() == 2) {
                    // inaccuracy of device linkage
                    DialogLinkageInaccuracy.newInstance().setCallback(new DialogLinkageInaccuracy.Callback() {
                        @Override
                        public void onCancelClick(@NonNull DialogLinkageInaccuracy dialog, boolean ignore) {
                            Logger3.info("[PresenterPlay]onCancelClick() DialogLinkageInaccuracy dialog = [" + dialog + "], ignore = [" + ignore + "]");
                            // deviceId is the effectively final local captured from detectResult,
                            // not the current vm value at click time.
                            saveIgnore(deviceId, ignore);
                        }

                        private void saveIgnore(int deviceId, boolean ignore) {
                            BizSpConfig.setLinkageAccuracyDetectIgnore(vm.getApplication(), deviceId, ignore);
                        }

                        @Override
                        public void onConfirmClick(@NonNull DialogLinkageInaccuracy dialog, boolean ignore) {
                            Logger3.info("[PresenterPlay]onConfirmClick() DialogLinkageInaccuracy dialog = [" + dialog + "], ignore = [" + ignore + "]");
                            saveIgnore(deviceId, ignore);
                            // start resolve linkage
                            Intent intent = ActivityLensMatching.newIntent(mFragmentActivity, deviceId, false);
                            // Opens lens matching for the detected device, with the boolean
                            // argument set to false.
                            mFragmentActivity.startActivity(intent);
                        }
                    }).postShow(mFragmentActivity);
                }
            }
        });

    }

    /**
     * Adds the lifecycle observer that drives streaming. Then, if the device reports isOption10
     * and vm says config trace is disabled, it asks the SDK to check and close tracking on that
     * device asynchronously.
     */
    @Override
    public void onAfterInit() {
        super.onAfterInit();

        Logger3.info("PresenterPlay onAfterInit");
        // An androidx lifecycle observer added after the activity is already created is replayed
        // the events up to the current state. So its onCreate still runs here.
        mFragmentActivity.getLifecycle().addObserver(new LifecycleEventObserverBase() {
            @Override
            public void onCreate() {
                Logger3.info("PresenterPlay[Lifecycle][ActivityPlay]onCreate() called start.");

                Logger3.info("PresenterPlay[Lifecycle][ActivityPlay] workFlowCurrentState : "
                        + DataRepoPlay.getInstance().getWorkFlowPlay().getState());
                int devId = vm.getDeviceId();
                PwDeviceBase device = DataRepoDevice.getInstance().getDevice(devId);
                Activity activity = mFragmentActivity;
                // A device missing from DataRepoDevice ends the screen before the subscribers, the
                // fragment or the stream handler are set up.
                if (null == device) {
                    Logger3.info("PresenterPlay[Lifecycle]onCreate - ERROR: device is null in presenter play, finish activity");
                    activity.finish();
                    return;
                }


                // FULL_USER lets the sensor rotate the screen within the user's rotation setting.
                // The orientation helper registered and enabled here is disabled and unregistered
                // in onPause (when finishing) and in onDestroy.
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_USER);
                ScreenOrientationHelper.registerHelper(activity);
                ScreenOrientationHelper.enable(activity);

                // Keeps the screen on for as long as this window is shown.
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

                // The getters create the subscribers on first use, so the cached fields are filled
                // from this point.
                PwSdk.PwModuleSubscriber.registerStreamOldPwdSubscriber(getOldPwdSubscriber());
                PwSdk.PwModuleSubscriber.registerMgrSubscriber(getMgrSubscriber());

                // The first fragment is chosen from the current orientation.
                setFragment();

                vm.refreshAll4gDeviceTrafficAsync();
                Logger3.infoFormat("PresenterPlay[Lifecycle]onCreate - vm.getDeviceId: %d, vm.isSplitMode: %b",
                        vm.getDeviceId(), vm.isSplitMode());
                // Both values come from the intent handled in initData.
                vm.setupStreamHandler(vm.getDeviceId(), vm.isSplitMode());
            }

            @Override
            public void onStart() {
                // If an earlier stop released resources, the stream handler is rebuilt with the
                // no-argument overload and the flag is cleared; otherwise the existing handler is
                // checked. The repo is then switched to real play, the stream state is pushed
                // under type 1, and play starts.
                super.onStart();
                Logger3.info("PresenterPlay[Lifecycle]onStart released=" + vm.mResReleased);
                if (vm.mResReleased) {
                    vm.setupStreamHandler();
                    vm.mResReleased = false;
                } else {
                    vm.checkStreamHandler();
                }

                DataRepoPlay.getInstance().changeRealPlay();
                int deviceId = vm.getDeviceId();
                WorkFlowStream workFlowStream = PwPlayManager.getInstance().getStreamState(deviceId);
                DataRepoPlay.getInstance().updateStreamState(1, workFlowStream);
                vm.startPlay();

            }

            @Override
            public void onPause() {
                super.onPause();
                // Unregisters early only when the activity is actually leaving; onDestroy repeats
                // the same calls.
                if (mFragmentActivity.isFinishing()) {
                    PwSdk.PwModuleSubscriber.unregisterStreamOldPwdSubscriber(oldPwdSubscriber);
                    PwSdk.PwModuleSubscriber.unregisterMgrSubscriber(mgrSubscriber);
                    ScreenOrientationHelper.disable(mFragmentActivity);
                    ScreenOrientationHelper.unregisterHelper(mFragmentActivity);
                }
            }

            @Override
            public void onStop() {
                super.onStop();
                // Stops play and resets the device list unless resources are already released, or
                // this device is recording, in which case the stream keeps running.
                if (!vm.mResReleased) {
                    // keep playing while the device is recording
                    if (!RepoManager.getRecordRepo().isRecording(vm.getDeviceId())) {
                        Logger3.info("PresenterPlay[Lifecycle]stopPlay in PresenterPlay");
                        vm.stopPlay();
                        vm.resetPlayDeviceList();
                    }
                }
            }

            @Override
            public void onDestroy() {
                    // Listeners and the orientation helper are torn down before super.onDestroy.
                    // After that, if resources were not released, the stream handler is released
                    // and PwPlayManager's own release is posted as a task to that manager, not
                    // called directly.
                    vm.stopLowBatteryRefreshTimer();
                    PwSdk.PwModuleSubscriber.unregisterStreamOldPwdSubscriber(oldPwdSubscriber);
                    PwSdk.PwModuleSubscriber.unregisterMgrSubscriber(mgrSubscriber);
                    ScreenOrientationHelper.disable(mFragmentActivity);
                    ScreenOrientationHelper.unregisterHelper(mFragmentActivity);
                    super.onDestroy();
                if (vm.mResReleased) {
                    return;
                }
                vm.releaseStreamHandler();
                PwPlayManager.getInstance().postTask(new Runnable() {
                    @Override
                    public void run() {
                        PwPlayManager.getInstance().release();
                    }
                });
            }
        });

        // Runs once, right after the lifecycle observer is added. A null device skips the tracking
        // check.
        PwDeviceBase device = vm.getDevice();
        if (device != null) {
            Logger3.info("PresenterPlay onAfterInit - isHor10Device: " + device.isOption10());
            if (device.isOption10()) {
                boolean isConfigTraceDisabled = vm.isConfigTraceDisabled();
                Logger3.info("PresenterPlay onAfterInit - isHor10Device - isConfigTraceDisabled: " + isConfigTraceDisabled);
                if (isConfigTraceDisabled) {
                    PwSdkManager.getInstance().asyncCheckAndCloseTrackOnHor10Dev(device);
                }
            }
        }
    }


    /**
     * Rebuilds the play UI for the current orientation. A missing device finishes the activity;
     * otherwise the orientation is recorded on ActivityPlay, full-screen and landscape flags are
     * applied, the navigation bar is hidden or restored, the brightness dialog is dismissed, and
     * all fragments are swapped in one transaction.
     */
    public void setFragment() {
        PwDeviceBase device = DataRepoDevice.getInstance().getDevice(vm.getDeviceId());
        if (null == device) {
            mFragmentActivity.finish();
            return;
        }
        int orientation = mFragmentActivity.getResources().getConfiguration().orientation;

        if (mFragmentActivity instanceof ActivityPlay) {
            ActivityPlay ac = (ActivityPlay) mFragmentActivity;
            ac.setLastOrientation(orientation);
        }

        Fragment fragment;
        // Only portrait counts as vertical, so landscape and ORIENTATION_UNDEFINED both get the
        // landscape fragment and full screen.
        boolean isVertical = (orientation == Configuration.ORIENTATION_PORTRAIT);

        Logger3.info("PresenterPlay setFragment - vm.isSplitMode in presenterPlay, isSplitMode: "
                + vm.isSplitMode());

        ScreenOrientationHelper.setCurrentOrientation(mFragmentActivity, !isVertical);

        WindowFlagUtil.setFullScreen(mFragmentActivity, !isVertical);
        vm.previewHelper.setLandscape(!isVertical);
        if (!isVertical) {
            hideBottomUIMenu();
        } else {
            // The bar is restored only if hideBottomUIMenu actually hid it, which happens only
            // below Android P.
            if (isHide) {
                showBottomUIMenu();
            }
        }

        //关掉之前的滑块
        closeDialog();

        FragmentManager fragmentMgr = mFragmentActivity.getSupportFragmentManager();

        //remove old fragments
        List<Fragment> preFragments = fragmentMgr.getFragments();
        FragmentTransaction transaction = fragmentMgr.beginTransaction();

        // Removes every fragment the manager holds, including any dialog fragment shown through
        // this same manager, such as the linkage dialog.
        for (Fragment f : preFragments) {
            transaction.remove(f);
        }

        fragment = isVertical ? FragmentRealPlaySplit.getInstance() : FragmentRealPlayLand.getInstance();

        // commitAllowingStateLoss lets the swap go ahead even after the activity's state has been
        // saved. The trade-off is that the change may be lost if that state is restored.
        transaction.add(R.id.vContainer, fragment, TAG_FRAGMENT).commitAllowingStateLoss();

    }

    /**
     * The reverse of hideBottomUIMenu, again only below Android P. View.VISIBLE is 0, so setting
     * it clears every system UI flag; isHide is reset on the UI thread.
     */
    public void showBottomUIMenu() {
        //显示虚拟按键
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            mFragmentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    View v = mFragmentActivity.getWindow().getDecorView();
                    v.setSystemUiVisibility(View.VISIBLE);
                    isHide = false;
                }
            });

        }
    }


}
