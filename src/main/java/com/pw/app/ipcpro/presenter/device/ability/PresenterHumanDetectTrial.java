/*
 * Drives a screen that plays a live preview of a device while its human-detection trial is
 * switched on. On start, a background task loads the trial device list from the view model, or
 * from AbilityTrialHelper when that list is empty, and then selects the initial device. Selecting
 * a device turns the trial off, restarts playback, and turns the trial back on if tracking is
 * already enabled; otherwise it asks the user first. Changes to the selected-device LiveData
 * rebuild a single play view in vh.vPlayArea, and the stream LiveData feeds first-frame updates
 * into it. The back press, the back button, the buy area and any load failure all leave through
 * quitPageSafely.
 */
package com.pw.app.ipcpro.presenter.device.ability;

import app.log2.Logger3;

import threading.ThreadExecUtil;

import app.display.DensityUtils;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;

import app.resource.ResourceUtils;
import app.util.collection.ListUtils;
import viewutil.ViewOutlines;

import com.ipc360home.R;
import com.calviza.shared_ui.dialog.DialogProgressModal;
import com.pw.app.ipcpro.biz.AbilityTrialHelper;
import com.pw.app.ipcpro.commonui.base.AndroidPresenterBase;
import com.pw.app.ipcpro.commonui.base.IBackPressed;
import com.pw.app.ipcpro.component.device.ability.DialogSelectTrialDevice;
import com.pw.app.ipcpro.uicompenent.DialogAlertConfirmOrCancel;
import com.pw.app.ipcpro.utils.ToastUtils;
import com.pw.app.ipcpro.viewholder.VhHumanDetectTrial;
import com.pw.app.ipcpro.viewmodel.device.ability.VmAbilityTrial;
import com.pw.app.ipcpro.viewmodel.device.ability.VmHumanDetectTrial;
import com.pw.app.ipcpro.widget.ability.ViewAbilityGunBallPlay;
import com.pw.app.ipcpro.widget.ability.ViewAbilityNormalPlay;
import com.pw.app.ipcpro.widget.ability.ViewAbilityPlayBase;
import com.pw.app.ipcpro.widget.ability.ViewAbilityUnUnitGunBallPlay;
import com.pw.app.ipcpro.widget.ability.ViewAbilityUnitGunBallPlay;
import com.pw.app.ipcpro.widget.ability.ViewAbilityVerPlay;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;
import com.un.utila.event.ThrottleClickEventAbstract;
import com.un.utilax.livedata.ObserverCheck;

import java.util.List;

/**
 * Implementing IBackPressed sends the system back press through quitPageSafely, so the view model
 * is terminated before the activity finishes.
 */
public class PresenterHumanDetectTrial extends AndroidPresenterBase implements IBackPressed {
    private static final String TAG = "PresenterHumanDetectTrial";

    /**
     * This is the only quit type passed anywhere in this class, and quitPageSafely only logs the
     * type.
     */
    public static final int QUIT_TYPE_DEFAULT = 0;

    /**
     * Fragment manager tag for the device picker shown from the device row.
     */
    public static final String FRAGMENT_TAG_SELECT_TRIAL_DEVICE = "DialogSelectTrialDevice";

    /**
     * Neither field is assigned in this class, yet every method dereferences them, so both must be
     * set before initData reaches vm.initialize.
     */
    VhHumanDetectTrial vh;
    VmHumanDetectTrial vm;

    /**
     * Activity-scoped view model that supplies the initial device id and trial list to this
     * screen's vm.
     */
    VmAbilityTrial mActivityVm;

    /**
     * The play view currently inside vh.vPlayArea. It is kept when the same device id is selected
     * again. updateViewPlayUi null-checks it because stream events can arrive before any device
     * has been shown.
     */
    private ViewAbilityPlayBase mViewPlay;

    @Override
    public void initData(Fragment fragment) {
        super.initData(fragment);
        // Scoping the provider to mFragmentActivity returns the activity's shared instance, not a
        // fragment-local one.
        mActivityVm = new ViewModelProvider(mFragmentActivity).get(VmAbilityTrial.class);
        // Seeds this screen's vm with the data the hosting activity was started with.
        vm.initialize(mActivityVm.getInitDeviceId(), mActivityVm.getTrialList());
    }

    @Override
    public void initDataEvent(LifecycleOwner owner) {
        super.initDataEvent(owner);

        vm.liveDataSelectDevice.observe(owner, new ObserverCheck<PwDeviceBase>() {
            @Override
            public void onChangeWithCheck(@NonNull PwDeviceBase value) {
                int did = value.getDeviceId();
                Logger3.info("[PresenterHumanDetectTrial]liveDataSelectDevice observe  = [" + did + "]");
                String deviceName = value.getDeviceName();
                vh.vDeviceName.setText(deviceName);

                // Re-selecting the device already on screen only refreshes the name. For example,
                // if mViewPlay shows device 5 and 5 is posted again, the running view is left
                // untouched.
                if (mViewPlay != null && mViewPlay.getDeviceId() == did) {
                    Logger3.info("[PresenterHumanDetectTrial]liveDataSelectDevice dev = ["
                            + did + "] ViewPlay use the old.");
                } else {
                    // Clearing the area first keeps exactly one play view as its child.
                    vh.vPlayArea.removeAllViews();
                    // The order of the checks decides the view type. Multi gun-ball support wins
                    // over unit gun-ball support, and it uses the same normal view as the final
                    // fallback.
                    if (value.isSupportMulGunBall()) {
                        ViewAbilityPlayBase viewPlay = new ViewAbilityNormalPlay(mFragmentActivity);
                        // The values -1 and -2 are FrameLayout MATCH_PARENT width and WRAP_CONTENT
                        // height.
                        vh.vPlayArea.addView(viewPlay,
                                new FrameLayout.LayoutParams(-1,
                                        -2));
                        viewPlay.setDevice(value);
                        mViewPlay = viewPlay;
                    } else if (value.isSupportUnitGunBall()) {
                        // For unit gun-ball devices, the device's unit-enabled flag chooses
                        // between the unit and the non-unit play view.
                        if (value.isUnitEnabled()) {
                            ViewAbilityPlayBase viewPlay =
                                    new ViewAbilityUnitGunBallPlay(mFragmentActivity);
                            vh.vPlayArea.addView(viewPlay,
                                    new FrameLayout.LayoutParams(-1,
                                            -2));
                            viewPlay.setDevice(value);
                            mViewPlay = viewPlay;
                        } else {
                            ViewAbilityPlayBase viewPlay = new ViewAbilityUnUnitGunBallPlay
                                    (mFragmentActivity);
                            vh.vPlayArea.addView(viewPlay,
                                    new FrameLayout.LayoutParams(-1,
                                            -2));
                            viewPlay.setDevice(value);
                            mViewPlay = viewPlay;
                        }
                    } else if (value.isCommonOrScaleGunBall()) {
                        ViewAbilityPlayBase viewPlay = new ViewAbilityGunBallPlay
                                (mFragmentActivity);
                        vh.vPlayArea.addView(viewPlay,
                                new FrameLayout.LayoutParams(-1,
                                        -2));
                        viewPlay.setDevice(value);
                        mViewPlay = viewPlay;
                    } else if (value.isVer() || value.isSupportFishEye()) {
                        ViewAbilityVerPlay viewPlay = new ViewAbilityVerPlay(mFragmentActivity);
                        vh.vPlayArea.addView(viewPlay,
                                new FrameLayout.LayoutParams(-1,
                                        -2));
                        viewPlay.setDevice(value);
                        mViewPlay = viewPlay;
                    } else {
                        ViewAbilityPlayBase viewPlay = new ViewAbilityNormalPlay(mFragmentActivity);
                        vh.vPlayArea.addView(viewPlay,
                                new FrameLayout.LayoutParams(-1,
                                        -2));
                        viewPlay.setDevice(value);
                        mViewPlay = viewPlay;
                    }

                    // Streams may already be ready before this new view exists, so their readiness
                    // is replayed onto it right away.
                    updateViewPlayUi(did);
                }
            }
        });

        // first video frame.
        vm.liveDataStream.observe(owner, new ObserverCheck<Integer>() {
            @Override
            public void onChangeWithCheck(@NonNull Integer value) {
                Logger3.info("[PresenterHumanDetectTrial]liveDataStream [" + value + "]");
                // for use current device id, not the current value in livedata.
                updateViewPlayUi(vm.getPlayDeviceId());
            }
        });
    }

    @Override
    public void initViewEvent() {
        super.initViewEvent();
        // The back button and the buy area both run the same quit path as the system back press.
        vh.vBack.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                Logger3.info("[PresenterHumanDetectTrial]onThrottleClick vBack.");
                quitPageSafely(System.currentTimeMillis(), QUIT_TYPE_DEFAULT);
            }
        });

        vh.vBuyLayout.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                Logger3.info("[PresenterHumanDetectTrial]onThrottleClick() vSubscribeNow.");
                quitPageSafely(System.currentTimeMillis(), QUIT_TYPE_DEFAULT);
            }
        });

        vh.vDeviceLayout.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                Logger3.info("[PresenterHumanDetectTrial]onThrottleClick() vDeviceLayout.");
                // The progress dialog covers the background list load and is closed in the
                // runnable posted back to the UI thread.
                DialogProgressModal.getInstance().postShow(mFragmentActivity);
                ThreadExecUtil.executeBackground("DialogList", new Runnable() {
                    @Override
                    public void run() {
                        // The selectable list is built off the main thread, and postOrRun hands it
                        // to the UI thread to build the dialog.
                        List list = vm.getTrialSelectList();
                        ThreadExecUtil.postOrRun(new Runnable() {
                            @Override
                            public void run() {
                                DialogProgressModal.getInstance().postClose();
                                FragmentManager fm = mFragmentActivity.getSupportFragmentManager();
                                DialogSelectTrialDevice dialog =
                                        DialogSelectTrialDevice.newInstance(vm.getVasType());
                                dialog.setData(list);
                                dialog.setCallback(new DialogSelectTrialDevice.Callback() {
                                    @Override
                                    public void onSelect(DialogSelectTrialDevice dialog, int dev) {
                                        Logger3.info("[PresenterHumanDetectTrial]selectDialog select dev = ["
                                                + dev + "]");
                                        // Picking the initial device id is ignored; any other id
                                        // starts an asynchronous selection.
                                        if (dev == vm.getInitDeviceId()) {
                                            return;
                                        }

                                        selectDeviceAsync(dev, false);
                                    }
                                });
                                dialog.show(fm, FRAGMENT_TAG_SELECT_TRIAL_DEVICE);
                            }
                        });
                    }
                });
            }
        });
    }

    @Override
    public void onAfterInit() {
        super.onAfterInit();
        // The first load starts only after initialization, using the initial device id stored in
        // vm.
        createTrialListAndSelectAsync(vm.getInitDeviceId());
    }

    @Override
    public void onBackPressed() {
        Logger3.info("[PresenterHumanDetectTrial]onBackPressed() called");
        long tsMarkBack = System.currentTimeMillis();
        quitPageSafely(tsMarkBack, QUIT_TYPE_DEFAULT);
    }

    @Override
    public void onInitView() {
        super.onInitView();
        // The 12 dp corner radius is converted to pixels. For example, at density 3.0 it becomes
        // 36 px, applied to both the device row and the play area.
        int radius = DensityUtils.dpToPx(vm.getApplication(), 12);
        ViewOutlines.setRoundedCorners(vh.vDeviceLayout, radius);
        ViewOutlines.setRoundedCorners(vh.vPlayArea, radius);

        // The name stays blank until the selected-device observer fills it.
        vh.vDeviceName.setText("");
    }

    private void createTrialListAndSelectAsync(int dev) {
        Logger3.info("[PresenterHumanDetectTrial]createTrialListAndSelectAsync() targetId = ["
                + dev + "].");

        DialogProgressModal.getInstance().postShow(mFragmentActivity);
        ThreadExecUtil.executeBackground("InitAllData", new Runnable() {
            @Override
            public void run() {
                Logger3.info("[PresenterHumanDetectTrial]createTrialListAndSelectAsync() " +
                        "thread run.");
                // The view model's list is preferred. A null or empty result falls back to the
                // helper's lookup.
                List<PwDeviceBase> list = vm.loadInputTrailList();
                if (ListUtils.isNullOrEmpty(list)) {
                    Logger3.info("[PresenterHumanDetectTrial]createTrialListAndSelectAsync() " +
                            "thread loadInputTrailList empty.");
                    list = AbilityTrialHelper.findHumanDetectTrialDevices();
                }

                // If both sources are empty, the screen cannot show anything, so it quits. The
                // progress dialog shown above is closed by the one quitPageSafely posts.
                if (ListUtils.isNullOrEmpty(list)) {
                    Logger3.error("[PresenterHumanDetectTrial]createTrialListAndSelectAsync " +
                            "list is empty, will finish.");
                    ToastUtils.showToastRes(mFragmentActivity, R.string.str_set_fail);
                    long tsMarkBack = System.currentTimeMillis();
                    quitPageSafely(tsMarkBack, QUIT_TYPE_DEFAULT);
                    return;
                }

                // The list must be stored before selectDevice, because findTrialDevice searches
                // it.
                vm.setTrailList(list);

                selectDevice(dev, true);
                DialogProgressModal.getInstance().postClose();
            }
        });
    }

    /**
     * Both callers run this on a background thread. It switches the trial off, moves playback to
     * the chosen device, then restores the trial or asks the user to enable tracking.
     */
    private void selectDevice(int dev, boolean init) {
        PwDeviceBase deviceBase = vm.findTrialDevice(dev);
        // An id missing from the trial list ends the screen instead of leaving it without a
        // device.
        if (deviceBase == null) {
            Logger3.error("[PresenterHumanDetectTrial]selectDevice dev=[" + dev + "] info is null, " +
                    "will finish.");
            ToastUtils.showToastRes(mFragmentActivity, R.string.str_failed);
            long tsMarkBack = System.currentTimeMillis();
            quitPageSafely(tsMarkBack, QUIT_TYPE_DEFAULT);
            return;
        }

        // set device off.
        vm.setAbilityTrial(vm.getInitDevice(), false);
        // Playback is stopped before vm.selectDevice so the previous device's stream ends before
        // the new one starts.
        vm.stopPlay();
        vm.selectDevice(deviceBase);
        int did = deviceBase.getDeviceId();
        vm.startPlay();

        // The tracking state of the initial device decides the path: enabled means the trial is
        // switched back on at once, disabled means a confirmation dialog is shown.
        boolean enable = vm.checkDeviceTrackEnable(vm.getInitDevice());
        if (enable) {
            if (!vm.setAbilityTrial(vm.getInitDevice(), true)) {
                ToastUtils.showToastRes(mFragmentActivity, R.string.str_failed_set_data);
            }
        }
        // The posted value itself is only logged. Posting triggers the stream observer, which
        // redraws using vm.getPlayDeviceId().
        vm.liveDataStream.postValue(1);

        // The dialog comes after the stream post, so playback is already running while the user
        // decides.
        if (!enable) {
            showTrackEnableDialog(did);
        }
    }

    /**
     * Only the confirm button has an action here. It enables the trial for the initial device;
     * cancelling leaves the trial off.
     */
    private void showTrackEnableDialog(int did) {
        DialogAlertConfirmOrCancel alert = DialogAlertConfirmOrCancel.newInstance();
        alert.setTitle(ResourceUtils.readString(mFragmentActivity, R.string.str_title_notice))
                .setConfirmText(ResourceUtils.readString(mFragmentActivity,
                        R.string.str_title_enable))
                .setContent(ResourceUtils.readString(mFragmentActivity,
                        R.string.str_human_detection_notice))
                .setConfirmListener(new ThrottleClickEventAbstract() {
                    @Override
                    public void onThrottleClick(View v) {
                        // As in every other call to setAbilityTrial in this class, the call runs
                        // off the main thread.
                        ThreadExecUtil.executeBackground("OpenTrail", new Runnable() {
                            @Override
                            public void run() {
                                if (!vm.setAbilityTrial(vm.getInitDevice(), true)) {
                                    ToastUtils.showToastRes(mFragmentActivity,
                                            R.string.str_failed_set_data);
                                }
                            }
                        });
                    }
                }).postShow(mFragmentActivity);
    }

    /**
     * The shared exit for every path in this class. The timestamp and type are only logged.
     */
    private void quitPageSafely(final long tsMarkBack, final int type) {
        Logger3.info("[PresenterHumanDetectTrial]quitPageSafely() time = [" + tsMarkBack
                + "],type=[" + type + "]");

        DialogProgressModal.getInstance().postShow(mFragmentActivity);
        ThreadExecUtil.executeBackground("quitPageSafely", new Runnable() {
            @Override
            public void run() {

                // vm.terminate runs in the background while the progress dialog is shown, and the
                // activity finishes only after it returns.
                vm.terminate();
                DialogProgressModal.getInstance().postClose();
                mFragmentActivity.finish();
            }
        });
    }

    /**
     * @param dev target dev id.
     */
    private void selectDeviceAsync(int dev, boolean init) {
        Logger3.info("[PresenterHumanDetectTrial]selectDeviceAsync() called with: dev = ["
                + dev + "]");

        // Wraps selectDevice with a progress dialog and a background thread. The close is posted
        // even when selectDevice has started quitting.
        DialogProgressModal.getInstance().postShow(mFragmentActivity);
        ThreadExecUtil.executeBackground("GetDevice", new Runnable() {
            @Override
            public void run() {
                selectDevice(dev, init);
                DialogProgressModal.getInstance().postClose();
            }
        });
    }

    /**
     * Checks stream indexes 0 through 5. For each ready index it reports a first frame to the
     * current view. For example, if streams 0 and 2 are ready, the view gets
     * onFirstVideoFrame(did, 0) and then onFirstVideoFrame(did, 2).
     */
    private void updateViewPlayUi(int did) {
        // update ui
        for (int i = 0; i < 6; i++) {
            if (vm.isStreamReady(i)) {
                if (mViewPlay != null) {
                    mViewPlay.onFirstVideoFrame(did, i);
                }
            }
        }
    }
}
