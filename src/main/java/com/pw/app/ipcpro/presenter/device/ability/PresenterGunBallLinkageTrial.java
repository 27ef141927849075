/*
 * Runs a timed trial of a linked fixed-and-PTZ camera mode: it loads or opens the trial device
 * list, selects one device, plays three of its streams on three surfaces, and lets the user drag
 * aim markers that are sent as PTZ position commands. Work that may block (loading lists, opening
 * or closing trial devices, selecting a device, terminating) runs on ThreadExecUtil background
 * threads behind the shared DialogProgressModal. The view model's LiveData then pushes the
 * selection, stream readiness, countdown, bitrate and trial end back into the view holder.
 * One-time prompts are tracked by flags on the activity-scoped VmAbilityTrial, so they are not
 * repeated for the same activity.
 */
package com.pw.app.ipcpro.presenter.device.ability;

import app.log2.Logger3;

import threading.ThreadExecUtil;

import app.display.DensityUtils;

import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;

import app.util.collection.ListUtils;
import app.datetime.CalendarUtils;
import viewutil.ViewOutlines;

import com.ipc360home.R;
import com.calviza.shared_ui.dialog.DialogProgressModal;
import com.pw.app.ipcpro.biz.AbilityTrialHelper;
import com.pw.app.ipcpro.biz.FeedbackBiz;
import com.pw.app.ipcpro.commonui.base.AndroidPresenterBase;
import com.pw.app.ipcpro.component.device.ability.DialogNightVisionEnhanceTrialEnd;
import com.pw.app.ipcpro.component.device.ability.DialogSelectTrialDevice;
import com.pw.app.ipcpro.component.device.setting.lens.ActivityLensMatching;
import com.pw.app.ipcpro.uicompenent.DialogConfirmOrCancel;
import com.pw.app.ipcpro.utils.ToastUtils;
import com.pw.app.ipcpro.viewholder.VhGunBallLinkageTrial;
import com.pw.app.ipcpro.viewmodel.device.ability.VmAbilityTrial;
import com.pw.app.ipcpro.viewmodel.device.ability.VmGunBallLinkageTrial;
import com.pw.app.ipcpro.widget.play.playarea.PtzDragFocusListener;
import com.pw.app.ipcpro.widget.play.playarea.feature.PtzDragFocusListenerDelegate;
import com.pw.sdk.android.player.PwSdkPlayerBind;
import com.pw.sdk.pwsdkmodel.jni.PtzPositionTarget;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;
import com.pw.sdk.pwsdkmodel.model.PwModGPoint;
import com.un.componentax.widget.EmptyDragShadowBuilder;
import com.un.utila.event.ThrottleClickEventAbstract;
import com.un.utilax.livedata.ObserverCheck;

import java.util.List;

public class PresenterGunBallLinkageTrial extends AndroidPresenterBase {
    /**
     * Passed as the quit type to quitPageSafely, which only logs it.
     */
    public static final int QUIT_TYPE_DEFAULT = 0;
    /**
     * Local-state tag given to startDrag by the left drag icon; the vSurface1 drag listener
     * forwards only drags that carry this exact string.
     */
    public static final String DRAG_LEFT_PTZ_MOVE = "DRAG_LEFT_PTZ_MOVE";
    /**
     * Right-hand counterpart of DRAG_LEFT_PTZ_MOVE, started from vDragIconRight and accepted only
     * by vSurface2.
     */
    public static final String DRAG_RIGHT_PTZ_MOVE = "DRAG_RIGHT_PTZ_MOVE";
    private static final String TAG = "PresenterGunBallLinkageTrial";
    public static final String FRAGMENT_TAG_SELECT_TRIAL_DEVICE = "DialogSelectTrialDevice";
    /**
     * Activity-scoped model obtained in initData; it holds the initial device id, the incoming
     * trial list and the shown-once flags for the lens-match notice and the drag guide.
     */
    VmAbilityTrial mActivityVm;
    VhGunBallLinkageTrial vh;
    VmGunBallLinkageTrial vm;

    /**
     * Player binds for stream channels 0, 1 and 2 of the played device; onInitView installs them
     * as the surface texture listeners of vSurface, vSurface1 and vSurface2, and selectDevice
     * binds each to its channel.
     */
    PwSdkPlayerBind mPlayerBind = new PwSdkPlayerBind();
    PwSdkPlayerBind mPlayerBind1 = new PwSdkPlayerBind();
    PwSdkPlayerBind mPlayerBind2 = new PwSdkPlayerBind();

    /**
     * Shows the lens-matching prompt at most once per activity model; confirming opens
     * ActivityLensMatching for the given device, and cancelling only logs.
     */
    private void checkShowCorrectNotice(final int deviceId) {
        boolean shown = this.mActivityVm.isCorrectNoticeShowed();
        Logger3.d("[PresenterGunBallLinkageTrial]checkShowCorrectNotice() dev = [" + deviceId + "], shown=[" + shown + "]");
        // 显示镜头匹配提示框
        if (shown) return;
        // The flag is set before the dialog is posted, so a second selectDevice arriving before
        // the dialog appears finds it already set and returns.
        this.mActivityVm.setCorrectNoticeShowed(true);

        // selectDevice reaches this method from background runnables, so the dialog is built and
        // shown inside ThreadExecUtil.postOrRun rather than directly on the calling thread.
        ThreadExecUtil.postOrRun(new Runnable() {
            @Override
            public void run() {
                final DialogConfirmOrCancel dialog = DialogConfirmOrCancel.getInstance();
                String title = PresenterGunBallLinkageTrial.this.mFragmentActivity.getString(R.string.str_bullet_and_dome_tracking_notice);
                String msg = PresenterGunBallLinkageTrial.this.mFragmentActivity.getString(R.string.str_to_start_lens_match_tip_content);
                String cancel = PresenterGunBallLinkageTrial.this.mFragmentActivity.getString(R.string.str_not_yet);
                String confirm = PresenterGunBallLinkageTrial.this.mFragmentActivity.getString(R.string.str_start_lens_matching);
                dialog.setPromptText(title);
                dialog.setContentText(msg);
                dialog.setCancelText(cancel);
                dialog.setConfirmText(confirm);
                dialog.setPromptCenter(true);
                dialog.setOnConfirmEvent(new ThrottleClickEventAbstract() {
                    @Override
                    public void onThrottleClick(View view) {
                        Logger3.d("[PresenterGunBallLinkageTrial]dialog OnConfirmEvent.");
                        // The false argument is passed through to ActivityLensMatching.newIntent
                        // together with the device id captured when the notice was requested.
                        Intent intent = ActivityLensMatching.newIntent(PresenterGunBallLinkageTrial.this.mFragmentActivity, deviceId, false);
                        PresenterGunBallLinkageTrial.this.mFragmentActivity.startActivity(intent);
                    }
                });
                dialog.setOnCancelEvent(new ThrottleClickEventAbstract() {
                    @Override
                    public void onThrottleClick(View view) {
                        Logger3.d("[PresenterGunBallLinkageTrial]dialog OnCancelEvent.");
                    }
                });
                dialog.postShow(mFragmentActivity);
            }
        });
    }

    /**
     * Called on every stream change; the guide appears only once channels 0 and 1 both report
     * ready. Channel 2 is not checked, so the guide can show while the third surface is still
     * loading.
     */
    private void checkShowDragGuide() {
        if (this.vm.isStreamReady(0) == false) return;
        if (this.vm.isStreamReady(1) == false) return;
        if (this.mActivityVm.isGunBallLinkageDragTipShowed()) return;

        // The flag is set before the layout is shown, so later stream updates skip the guide even
        // if the user has not yet dismissed it.
        this.mActivityVm.setGunBallLinkageDragTipShowed(true);
        this.vh.vDropTipLayout.setVisibility(View.VISIBLE);
        Logger3.d("[PresenterGunBallLinkageTrial]checkShowDragGuide() set vDropTipLayout visible.");
    }

    /**
     * Builds the trial device list in the background and then selects targetId with the countdown
     * started. openTrail is false on first load and true when the user restarts the trial from the
     * end dialog.
     */
    private void createTrialListAndSelectAsync(final int targetId, final boolean openTrail) {
        Logger3.d("[PresenterGunBallLinkageTrial]createTrialListAndSelectAsync() targetId = [" + targetId + "],openTrial=[" + openTrail + "].");
        DialogProgressModal.getInstance().postShow(this.mFragmentActivity);
        ThreadExecUtil.executeBackground("InitAllData", new Runnable() {
            @Override
            public void run() {
                Logger3.d("[PresenterGunBallLinkageTrial]createTrialListAndSelectAsync() thread run.");
                // Case table: an empty input list is replaced by the devices found by
                // AbilityTrialHelper, and a non-empty result is opened; a non-empty input list is
                // opened only when openTrail is true and is otherwise kept as loaded.
                List<PwDeviceBase> tryList = vm.loadInputTrailList();
                if (ListUtils.isNullOrEmpty(tryList)) {
                    Logger3.d("[PresenterGunBallLinkageTrial]createTrialListAndSelectAsync() thread loadInputTrailList empty.");
                    tryList = AbilityTrialHelper.findGunBallLinkageTrialDevices();
                    if (!ListUtils.isNullOrEmpty(tryList)) {
                        tryList = AbilityTrialHelper.openGunBallLinkageDevices(tryList);
                    }
                } else if (openTrail) {
                    // 试用
                    tryList = AbilityTrialHelper.openGunBallLinkageDevices(tryList);
                }

                // An empty list at this point means neither source gave a usable device, so the
                // page shows a failure toast and quits instead of selecting.
                if (ListUtils.isNullOrEmpty(tryList)) {
                    Logger3.w("[PresenterGunBallLinkageTrial]createTrialListAndSelectAsync list is empty, will finish.");
                    ToastUtils.showToastRes(PresenterGunBallLinkageTrial.this.mFragmentActivity, R.string.str_set_fail);
                    // The progress dialog shown above is not closed on this path; quitPageSafely
                    // posts its own show and close around finishing.
                    PresenterGunBallLinkageTrial.this.quitPageSafely(System.currentTimeMillis(), QUIT_TYPE_DEFAULT);
                    return;
                }

                // The list must be stored before selectDevice, because selectDevice looks the
                // target up with vm.findTrialDevice.
                PresenterGunBallLinkageTrial.this.vm.setTrailList(tryList);
                PresenterGunBallLinkageTrial.this.selectDevice(targetId, true);
                DialogProgressModal.getInstance().postClose();
            }
        });
    }

    /**
     * Terminates the view model on a background thread and then finishes the activity, behind the
     * progress dialog; time and type appear only in the log.
     */
    private void quitPageSafely(long time, final int type) {
        Logger3.d("[PresenterGunBallLinkageTrial]quitPageSafely() time = [" + time + "],type=[" + type + "]");
        DialogProgressModal.getInstance().postShow(this.mFragmentActivity);
        ThreadExecUtil.executeBackground("quitPageSafely", new Runnable() {
            @Override
            public void run() {
                vm.terminate();

                mFragmentActivity.finish();
                DialogProgressModal.getInstance().postClose();
            }
        });
    }

    /**
     * Switches playback to the trial device with the given id, ending the page if the id is not in
     * the trial list. The callers decide startCountDown: true when the trial list is first built,
     * false when the user picks another device from the list dialog.
     */
    private void selectDevice(int dev, boolean startCountDown) {
        final PwDeviceBase info = this.vm.findTrialDevice(dev);
        if (info == null) {
            Logger3.w("[PresenterGunBallLinkageTrial]selectDevice dev=[" + dev + "] info is null, will finish.");
            ToastUtils.showToastRes(PresenterGunBallLinkageTrial.this.mFragmentActivity, R.string.str_failed);
            quitPageSafely(System.currentTimeMillis(), QUIT_TYPE_DEFAULT);
            return;
        }
        this.vm.startTrialCountDown(startCountDown);
        // Order matters: the old play is stopped before the selection changes, and play is
        // restarted before the three binds read vm.getPlayDeviceId(), so each surface attaches to
        // the new device.
        this.vm.stopPlay();
        this.vm.selectDevice(info);
        final int selectedDev = info.getDeviceId();
        this.vm.startPlay();
        // The same play device id is bound on channels 0, 1 and 2, one per surface, so all three
        // surfaces show streams of the one selected device.
        this.mPlayerBind.bindDevice(this.vm.getPlayDeviceId(), 0);
        this.mPlayerBind1.bindDevice(this.vm.getPlayDeviceId(), 1);
        this.mPlayerBind2.bindDevice(this.vm.getPlayDeviceId(), 2);
        // Posting a value forces the stream observer to re-check all three ready states, which
        // refreshes the loading overlays and may show the drag guide.
        this.vm.liveDataStream.postValue(1);
        checkShowCorrectNotice(selectedDev);
    }

    /**
     * Background wrapper for selectDevice used by the device list dialog; reset is passed through
     * as the startCountDown flag.
     */
    private void selectDeviceAsync(final int dev, final boolean reset) {
        Logger3.d("[PresenterGunBallLinkageTrial]selectDeviceAsync() called with: dev = [" + dev + "]");
        DialogProgressModal.getInstance().postShow(this.mFragmentActivity);
        ThreadExecUtil.executeBackground("GetDevice", new Runnable() {
            @Override
            public void run() {
                PresenterGunBallLinkageTrial.this.selectDevice(dev, reset);
                DialogProgressModal.getInstance().postClose();
            }
        });
    }

    private void toFeedbackPage() {
        Logger3.d("[PresenterGunBallLinkageTrial]toFeedbackPage() called");
        FeedbackBiz.startFeedbackPage2(PresenterGunBallLinkageTrial.this.mFragmentActivity, true);
    }

    @Override
    public void initData(Fragment f) {
        super.initData(f);
        // ViewModelProvider keyed on the activity returns the instance shared by the activity,
        // which is why the flags and init data read from it survive across this page's views.
        this.mActivityVm = new ViewModelProvider(this.mFragmentActivity)
                .get(VmAbilityTrial.class);
        int devId = this.mActivityVm.getInitDeviceId();
        // The page view model starts from the activity's initial device id and the trial list it
        // holds; createTrialListAndSelectAsync later reads that list back through
        // loadInputTrailList.
        this.vm.initialize(devId, this.mActivityVm.getTrialList());
    }

    @Override
    public void initDataEvent(LifecycleOwner lifecycleOwner) {
        super.initDataEvent(lifecycleOwner);
        // On each selection the device name is shown, and the third surface's parent is shown only
        // for devices where isSupportUnitGunBall() is true, otherwise removed from layout with
        // GONE.
        this.vm.liveDataSelectDevice.observe(lifecycleOwner, new ObserverCheck<PwDeviceBase>() {
            @Override
            public void onChangeWithCheck(@NonNull PwDeviceBase info) {
                Logger3.d("[PresenterGunBallLinkageTrial]liveDataSelectDevice observe  = [" + info.getDeviceId() + "]");
                String devName = info.getDeviceName();
                PresenterGunBallLinkageTrial.this.vh.vDeviceName.setText(devName);
                if (info.isSupportUnitGunBall()) {
                    PresenterGunBallLinkageTrial.this.vh.vSurfaceParent2.setVisibility(View.VISIBLE);
                } else {
                    PresenterGunBallLinkageTrial.this.vh.vSurfaceParent2.setVisibility(View.GONE);
                }
            }
        });
        // The posted integer is only logged; each channel's loading overlay is hidden when that
        // channel is ready and shown otherwise.
        this.vm.liveDataStream.observe(lifecycleOwner, new ObserverCheck<Integer>() {
            @Override
            public void onChangeWithCheck(@NonNull Integer codec) {
                Logger3.d("[PresenterGunBallLinkageTrial]liveDataStream [" + codec + "]");
                if (vm.isStreamReady(0)) {
                    PresenterGunBallLinkageTrial.this.vh.vPlayState.setVisibility(View.GONE);
                } else {
                    PresenterGunBallLinkageTrial.this.vh.vPlayState.setVisibility(View.VISIBLE);
                }

                if (vm.isStreamReady(1)) {
                    PresenterGunBallLinkageTrial.this.vh.vPlayState1.setVisibility(View.GONE);
                } else {
                    PresenterGunBallLinkageTrial.this.vh.vPlayState1.setVisibility(View.VISIBLE);
                }

                if (vm.isStreamReady(2)) {
                    PresenterGunBallLinkageTrial.this.vh.vPlayState2.setVisibility(View.GONE);
                } else {
                    PresenterGunBallLinkageTrial.this.vh.vPlayState2.setVisibility(View.VISIBLE);
                }

                checkShowDragGuide();
            }
        });
        this.vm.liveDataCountDown.observe(lifecycleOwner, new ObserverCheck<Long>() {
            @Override
            public void onChangeWithCheck(@NonNull Long aLong) {
                // Negative remaining time is clamped to zero. Example: 125000 ms gives 125000 /
                // 60000 = 2 minutes and 125000 % 60000 / 1000 = 5 seconds, shown as 02:05.
                long leftMs = Math.max(aLong, 0L);
                long leftMin = leftMs / (60 * 1000);
                long leftSec = (leftMs % (60 * 1000) / 1000);
                PresenterGunBallLinkageTrial.this.vh.vTimer.setText(String.format("%s：%02d:%02d", PresenterGunBallLinkageTrial.this.mFragmentActivity.getString(R.string.str_smart_nv_time), leftMin, leftSec));
                // Because of the clamp leftMs is never negative, so every update sets the title:
                // the on-trial text while time remains, the plain trial text at zero.
                if (leftMs > 0) {
                    PresenterGunBallLinkageTrial.this.vh.vTitle.setText(R.string.str_on_trial);
                } else if (leftMs == 0) {
                    PresenterGunBallLinkageTrial.this.vh.vTitle.setText(R.string.str_trial);
                }
            }
        });
        this.vm.liveDataTrialEnd.observe(lifecycleOwner, new ObserverCheck<Long>() {
            @Override
            public void onChangeWithCheck(@NonNull Long aLong) {
                Logger3.d("[PresenterGunBallLinkageTrial]liveDataTrialEnd: observe = [" + aLong + "]");
                // The value is cleared as soon as it arrives, so the end-of-trial handling below
                // runs once for this value.
                vm.liveDataTrialEnd.clear();
                Logger3.d("[PresenterGunBallLinkageTrial]liveDataTrialEnd time = [" + CalendarUtils.formatDateTime(System.currentTimeMillis()) + "]");
                DialogProgressModal.getInstance().postShow(mFragmentActivity);
                ThreadExecUtil.executeBackground("CloseLinkageTrial", new Runnable() {
                    // The end dialog offers three exits: buying and closing both quit the page,
                    // while the trial choice rebuilds the list from the initial device with
                    // openTrail true, which opens the devices again and restarts the countdown.
                    private void showTrialEndDialog() {
                        DialogNightVisionEnhanceTrialEnd.newInstance()
                                .setCallback(new DialogNightVisionEnhanceTrialEnd.Callback() {
                                    @Override
                                    public void onBuyNowClick(DialogNightVisionEnhanceTrialEnd fragment) {
                                        Logger3.d("[PresenterGunBallLinkageTrial]onBuyNowClick() DialogNightVisionEnhanceTrialEnd.");
                                        PresenterGunBallLinkageTrial.this.quitPageSafely(System.currentTimeMillis(), QUIT_TYPE_DEFAULT);
                                    }

                                    @Override
                                    public void onClose() {
                                        Logger3.d("[PresenterGunBallLinkageTrial]onClose() DialogNightVisionEnhanceTrialEnd.");
                                        PresenterGunBallLinkageTrial.this.quitPageSafely(System.currentTimeMillis(), QUIT_TYPE_DEFAULT);
                                    }

                                    @Override
                                    public void onTrialClick(DialogNightVisionEnhanceTrialEnd fragment) {
                                        Logger3.d("[PresenterGunBallLinkageTrial]onTrialClick() DialogNightVisionEnhanceTrialEnd.");
                                        PresenterGunBallLinkageTrial.this.createTrialListAndSelectAsync(vm.getInitDeviceId(), true);
                                    }
                                })
                                .postShow(PresenterGunBallLinkageTrial.this.mFragmentActivity);
                    }

                    @Override
                    public void run() {
                        Logger3.d("[PresenterGunBallLinkageTrial]liveDataTrialEnd CloseLinkageTrial run.");
                        // The trial devices are closed before the progress dialog is dismissed and
                        // before the end dialog is shown, so the user sees the end choices only
                        // after closing has returned.
                        AbilityTrialHelper.closeGunBallLinkageDevices(vm.getTrailList());
                        DialogProgressModal.getInstance().postClose();
                        showTrialEndDialog();
                    }
                });
            }
        });
        this.vm.liveDataBps.observe(lifecycleOwner, new ObserverCheck<Integer>() {
            @Override
            public void onChangeWithCheck(@NonNull Integer bps) {
                // Negative bitrate values are shown as 0KB/s.
                int v = Math.max(0, bps);
                PresenterGunBallLinkageTrial.this.vh.vBpsText.setText(String.format("%dKB/s", v));
            }
        });
    }

    @Override
    public void initViewEvent() {
        super.initViewEvent();
        // Back and subscribe both take the same path: terminate the view model and finish the
        // page.
        this.vh.vBack.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View view) {
                Logger3.d("[PresenterGunBallLinkageTrial]onThrottleClick vBack.");
                long currentTime = System.currentTimeMillis();
                PresenterGunBallLinkageTrial.this.quitPageSafely(currentTime, QUIT_TYPE_DEFAULT);
            }
        });

        this.vh.vSubscribeNow.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                Logger3.d("[PresenterGunBallLinkageTrial]onThrottleClick() vSubscribeNow.");
                long currentTime = System.currentTimeMillis();
                PresenterGunBallLinkageTrial.this.quitPageSafely(currentTime, QUIT_TYPE_DEFAULT);
            }
        });

        this.vh.vDeviceLayout.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                Logger3.d("[PresenterGunBallLinkageTrial]onThrottleClick() vDeviceLayout.");

                // The selectable list is read on a background thread; the dialog is then built in
                // postOrRun, and the progress dialog is closed first so it does not stay over the
                // picker.
                DialogProgressModal.getInstance().postShow(PresenterGunBallLinkageTrial.this.mFragmentActivity);
                ThreadExecUtil.executeBackground("DialogList", new Runnable() {
                    @Override
                    public void run() {
                        List list = vm.getTrialSelectList();
                        ThreadExecUtil.postOrRun(new Runnable() {
                            @Override
                            public void run() {
                                DialogProgressModal.getInstance().postClose();

                                FragmentManager fm = PresenterGunBallLinkageTrial.this.mFragmentActivity.getSupportFragmentManager();
                                DialogSelectTrialDevice f = DialogSelectTrialDevice.newInstance(3);
                                f.setData(list);
                                f.setCallback(new DialogSelectTrialDevice.Callback() {
                                    @Override
                                    public void onSelect(DialogSelectTrialDevice fg, int dev) {
                                        Logger3.d("[PresenterGunBallLinkageTrial]selectDialog select dev = [" + dev + "]");
                                        // Picking the initial device does nothing; any other
                                        // device is selected without restarting the countdown.
                                        if (dev != vm.getInitDeviceId()) selectDeviceAsync(dev, false);
                                    }
                                });
                                f.show(fm, FRAGMENT_TAG_SELECT_TRIAL_DEVICE);
                            }
                        });
                    }
                });
            }
        });

        // Drag handling for the left surface: while the drag layout moves, the aim line follows
        // its position and size, and when the drag ends the start and end points become a PTZ
        // target sent through the view model for the current play device.
        PtzDragFocusListenerDelegate dragFocusListenerDelegate = new PtzDragFocusListenerDelegate() {
            @Override
            public void dragFocusMoved(View dragView) {
                if (dragView == PresenterGunBallLinkageTrial.this.vh.vDragLayout) {
                    PresenterGunBallLinkageTrial.this.vh.aimLineView.setPoint(dragView.getX(), dragView.getWidth(), dragView.getY(), dragView.getHeight());
                }
            }

            @Override
            public void dragFocusFinished(View dragView, PwModGPoint from, PwModGPoint to) {
                int deviceId = PresenterGunBallLinkageTrial.this.vm.getPlayDeviceId();
                // The left surface builds a channel command with newCmdChannel, while the right
                // surface below uses newCmdDirection; both carry the from and to points reported
                // by the drag listener.
                PtzPositionTarget pos = PtzPositionTarget.newCmdChannel(deviceId, 1, from.getX(), from.getY(), to.getX(), to.getY());
                vm.setDragPositionAsync(deviceId, pos);
            }

            @Override
            public void dragFocusStarted(View dragView) {

            }
        };

        PtzDragFocusListener dragFocusListener = new PtzDragFocusListener(
                dragFocusListenerDelegate,
                this.vh.vDragLayout,
                this.vh.vDragIcon,
                this.vh.vClickAnim);

        this.vh.vSurface1.setOnDragListener(new View.OnDragListener() {
            @Override
            public boolean onDrag(View view, DragEvent dragEvent) {
                // Drags from other sources carry a different or null local state and get false, so
                // this surface receives no further events for them; only drags started by
                // vDragIcon reach the PTZ listener.
                if (DRAG_LEFT_PTZ_MOVE.equals(dragEvent.getLocalState())) { // 直接使用DRAG_LEFT过滤Not in this app事件。
                    return dragFocusListener.onDrag(view, dragEvent);
                }
                return false;
            }
        });

        this.vh.vDragIcon.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Only ACTION_DOWN is logged; startDrag itself is called for whatever touch event
                // is delivered, and returning true keeps the touch stream coming to this listener.
                if (motionEvent.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    Logger3.d("[Drag]setOnTouchListener() called with: v = [" + view + "]");
                }
                // The drag shadow is empty, so the visible feedback comes from the drag listener
                // moving vDragLayout rather than from a system shadow image; no ClipData is
                // passed, only the local-state tag.
                EmptyDragShadowBuilder shadow = new EmptyDragShadowBuilder(PresenterGunBallLinkageTrial.this.vh.vDragLayout);
                PresenterGunBallLinkageTrial.this.vh.vDragLayout.startDrag(null,
                        shadow, DRAG_LEFT_PTZ_MOVE, 0);
                return true;
            }
        });

        // Same pattern as the left delegate, but tied to vDragLayoutRight and aimLineViewRight,
        // and it sends a direction-style PTZ target.
        PtzDragFocusListenerDelegate dragFocusListenerDelegate1 = new PtzDragFocusListenerDelegate() {
            @Override
            public void dragFocusMoved(View dragView) {
                if (dragView == PresenterGunBallLinkageTrial.this.vh.vDragLayoutRight) {
                    PresenterGunBallLinkageTrial.this.vh.aimLineViewRight.setPoint(dragView.getX(), dragView.getWidth(), dragView.getY(), dragView.getHeight());
                }
            }

            @Override
            public void dragFocusFinished(View dragView, PwModGPoint from, PwModGPoint to) {
                int deviceId = PresenterGunBallLinkageTrial.this.vm.getPlayDeviceId();
                PtzPositionTarget pos = PtzPositionTarget.newCmdDirection(deviceId, 2, true, from.getX(), from.getY(), to.getX(), to.getY());
                vm.setDragPositionAsync(deviceId, pos);
            }

            @Override
            public void dragFocusStarted(View dragView) {

            }
        };

        PtzDragFocusListener dragFocusListener1 = new PtzDragFocusListener(
                dragFocusListenerDelegate1,
                this.vh.vDragLayoutRight,
                this.vh.vDragIconRight,
                this.vh.vClickAnimRight);

        // Accepts only drags tagged DRAG_RIGHT_PTZ_MOVE, so a drag started on the left icon is not
        // handled by the right surface's listener.
        this.vh.vSurface2.setOnDragListener(new View.OnDragListener() {
            @Override
            public boolean onDrag(View view, DragEvent dragEvent) {
                if (DRAG_RIGHT_PTZ_MOVE.equals(dragEvent.getLocalState())) {
                    return dragFocusListener1.onDrag(view, dragEvent);
                }
                return false;
            }
        });

        this.vh.vDragIconRight.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    Logger3.d("[Drag]setOnTouchListener() called with: vRight = [" + view + "]");
                }
                EmptyDragShadowBuilder shadow = new EmptyDragShadowBuilder(PresenterGunBallLinkageTrial.this.vh.vDragLayoutRight);
                PresenterGunBallLinkageTrial.this.vh.vDragLayoutRight.startDrag(null,
                        shadow, DRAG_RIGHT_PTZ_MOVE, 0);
                return true;
            }
        });

        // Tapping the drag guide hides it; the shown flag was already set in checkShowDragGuide,
        // so it does not return.
        this.vh.vDropTipLayout.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                Logger3.d("[PresenterGunBallLinkageTrial]onThrottleClick() vDropTipLayout.");
                vh.vDropTipLayout.setVisibility(View.GONE);
            }
        });

        this.vh.vContactUs.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                Logger3.d("[PresenterGunBallLinkageTrial]onThrottleClick() vContactUs.");
                toFeedbackPage();
            }
        });
    }

    @Override
    public void onAfterInit() {
        super.onAfterInit();
        // First load uses the initial device and does not open the trial; the list is opened here
        // only when no input list exists and candidate devices are found.
        createTrialListAndSelectAsync(this.vm.getInitDeviceId(), false);
    }

    @Override
    public void onInitView() {
        super.onInitView();
        // Both the device card and the surface container get 12dp rounded corners converted to
        // pixels for the current density.
        int radius = DensityUtils.dpToPx(this.vm.getApplication(), 12);
        ViewOutlines.setRoundedCorners(this.vh.vDeviceLayout, radius);
        ViewOutlines.setRoundedCorners(this.vh.vSurfaceLayout, radius);

        this.vh.vTrialDesc.setText(R.string.str_on_bullet_dome_tracking_mode);
        // Placeholder timer of 15:00 shown until the first countdown value arrives and replaces
        // it.
        this.vh.vTimer.setText(String.format("%s：%02d:%02d", this.mFragmentActivity.getString(R.string.str_smart_nv_time), 15, 0));
        this.vh.vDeviceName.setText("");
        this.vh.vBpsText.setText("0KB/s");

        // The surface texture listeners must be set here so that surfaces created later reach the
        // binds that selectDevice attaches to each channel.
        this.vh.vSurface.setSurfaceTextureListener(this.mPlayerBind);
        this.vh.vSurface1.setSurfaceTextureListener(this.mPlayerBind1);
        this.vh.vSurface2.setSurfaceTextureListener(this.mPlayerBind2);
        int index = 0;
        String title = this.mFragmentActivity.getString(R.string.str_contact_us);
        String content = this.mFragmentActivity.getString(R.string.str_more_questions_please_contact_us);
        // Finds where the contact-us phrase starts in the sentence, first by exact match and then
        // ignoring case. If neither matches, index stays 0 and the whole sentence gets the color.
        if (content.contains(title)) {
            index = content.indexOf(title);
        } else if (content.toUpperCase().contains(title.toUpperCase())) {
            index = content.toUpperCase().indexOf(title.toUpperCase());
        }
        Logger3.d("[PresenterGunBallLinkageTrial]onInitView() contactUs index=" + index);
        SpannableString spannable = new SpannableString(content);
        int color = Color.parseColor("#4CA8EF");
        ForegroundColorSpan span = new ForegroundColorSpan(color);
        // The fixed color runs from the match start to the end of the sentence. Example: in "More
        // questions? Contact us" the title "Contact us" is found at index 16, so characters 16 to
        // 26 are colored.
        spannable.setSpan(span, index, content.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        this.vh.vContactUs.setText(spannable);
    }
}
