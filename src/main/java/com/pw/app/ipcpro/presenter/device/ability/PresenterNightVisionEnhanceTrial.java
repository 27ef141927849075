/*
 * Runs a timed trial screen for night vision enhancement on a camera the user owns. After setup it
 * loads the owner's device list, selects the starting device and starts live playback through a
 * player binding attached to the preview surface. The user can switch devices, toggle the
 * enhancement, or leave through buy, firmware-upgrade or plain exit paths, all of which end in
 * quitPageSafely. Device and playback work runs on background threads behind modal progress
 * dialogs, and the screen is updated from view-model live data for selection, stream state,
 * enhancement state, countdown and trial end. The countdown observer and the trial-end dialog set
 * isReplay so the stream observer skips the state changes caused by their own playback restarts.
 */
package com.pw.app.ipcpro.presenter.device.ability;

import app.log2.Logger3;

import app.country.StoragePathUtil;

import app.play.WorkFlowStream;

import threading.ThreadExecUtil;

import app.resource.ResourceUtils;

import app.display.DensityUtil;

import viewutil.ViewUtils;

import collection.CollectionUtil;

import app.datetime.CalendarUtils;

import app.fileio.FileUtils2;

import app.image.ImageLoader;
import app.image.ScaleTypeIds;

import android.app.Application;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.ImageViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;

import com.ipc360home.R;
import com.calviza.shared_ui.dialog.DialogProgressModal;
import com.pw.app.ipcpro.commonui.base.AndroidPresenterBase;
import com.pw.app.ipcpro.component.device.ability.DialogNightVisionEnhanceTrialEnd;
import com.pw.app.ipcpro.component.device.ability.DialogSelectTrialDevice;
import com.pw.app.ipcpro.component.device.setting.ActivityFirmware;
import com.pw.app.ipcpro.uicompenent.DialogProgressSuperNightVisionAsync;
import com.pw.app.ipcpro.utils.ToastUtils;
import com.pw.app.ipcpro.viewholder.VhNightVisionEnhanceTrial;
import com.pw.app.ipcpro.viewmodel.device.ability.VmAbilityTrial;
import com.pw.app.ipcpro.viewmodel.device.ability.VmNightVisionEnhanceTrial;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.player.PwSdkPlayerBind;
import com.pw.sdk.android.repo.DataRepoDevice;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;
import com.pw.sdk.pwsdkmodel.model.night.PwModSuperNightVision;
import com.un.utila.event.ThrottleClickEventAbstract;
import com.un.utilax.livedata.ObserverCheck;

import java.util.List;

public class PresenterNightVisionEnhanceTrial extends AndroidPresenterBase {
    private static final String TAG = "PresenterNightVisionEnhanceTrial";
    VhNightVisionEnhanceTrial         vh;
    VmNightVisionEnhanceTrial         vm;
    VmAbilityTrial mActivityVm;
    /**
     * Serves as the preview surface's texture listener (set in onInitView) and is rebound to a
     * device id and channel every time playback is restarted.
     */
    PwSdkPlayerBind mPlayerBind = new PwSdkPlayerBind();
    /**
     * Exit modes for quitPageSafely: 0 only finishes, 1 logs a buy exit and then finishes, 2 opens
     * the firmware page for the initial device before finishing.
     */
    public static final int QUIT_TYPE_DEFAULT = 0;
    public static final int QUIT_TYPE_BUY = 1;
    public static final int QUIT_TYPE_FW_UPGRADE = 2;
    /**
     * Tag under which the device picker dialog is shown through the activity's fragment manager.
     */
    public static final String FRAGMENT_TAG_SELECT_TRIAL_DEVICE = "DialogSelectTrialDevice";
    // number of upcoming stream state updates to ignore after a replay
    int isReplay = 0;

    public PresenterNightVisionEnhanceTrial() {
        super();
        Logger3.info("[PresenterNightVisionEnhanceTrial]PresenterNightVisionEnhanceTrial() newInstance.");
    }

    /**
     * Restarts playback of a trial device on a background thread without changing the selection;
     * callers set isReplay afterwards so the stream observer skips the updates this restart
     * produces.
     */
    private void replay(int devId) {
        Logger3.info("[PresenterNightVisionEnhanceTrial]replay() called with: dev = [" + devId + "]");
        ThreadExecUtil.executeBackground("GetDevice", new Runnable() {
            @Override
            public void run() {
                // An id that is no longer among the trial devices ends the page with a failure
                // toast instead of replaying.
                PwDeviceBase dev = vm.findTrialDevice(devId);
                if (dev == null) {
                    Logger3.error("[PresenterNightVisionEnhanceTrial]replay dev=[" + devId + "] info is null, will finish.");
                    ToastUtils.showToastRes(mFragmentActivity, R.string.str_failed);
                    quitPageSafely(System.currentTimeMillis(), QUIT_TYPE_DEFAULT);
                    return;
                }
                // Playback is stopped before it is started so the stream restarts, and the player
                // is bound only after startPlay, using the play device id the view model reports
                // at that point.
                vm.stopPlay();
                vm.startPlay();
                int channel = vm.getChannelId(dev);
                mPlayerBind.bindDevice(vm.getPlayDeviceId(), channel);
            }
        });
    }

    /**
     * Shows the modal progress dialog, switches devices on a background thread, then closes the
     * dialog; on a missing device the dialog is closed by quitPageSafely instead.
     */
    private void selectDeviceAsync(int devId) {
        Logger3.info("[PresenterNightVisionEnhanceTrial]selectDeviceAsync() called with: dev = [" + devId + "]");
        DialogProgressModal.getInstance().postShow(mFragmentActivity);
        ThreadExecUtil.executeBackground("GetDevice", new Runnable() {
            @Override
            public void run() {
                selectDevice(devId);
                DialogProgressModal.getInstance().postClose();
            }
        });
    }

    /**
     * Switches the trial to another device and must run off the main thread, since the view model
     * calls may block. Steps: reset the trial state, turn off enhancement on the device still
     * playing, stop playback, select the new device, order a trial only if its firmware supports
     * enhancement, then restart playback and bind the player to the new play device.
     */
    private void selectDevice(int devId) {
        PwDeviceBase dev = vm.findTrialDevice(devId);
        if (dev == null) {
            Logger3.error("[PresenterNightVisionEnhanceTrial]selectDeviceAsync dev=[" + devId + "] info is null, will finish.");
            ToastUtils.showToastRes(mFragmentActivity, R.string.str_failed);
            quitPageSafely(System.currentTimeMillis(), QUIT_TYPE_DEFAULT);
            return;
        }
        vm.startTrail(false);
        // Reads the play device id before vm.selectDevice runs, so enhancement is turned off on
        // the previously shown camera, not on the new one.
        vm.checkAndCloseSuperNightVision(vm.getPlayDeviceId());
        vm.stopPlay();
        vm.selectDevice(dev);
        int id = dev.getDeviceId();
        String verStr = vm.getFwVersion(id);
        boolean supportNV = vm.isSupportNvEnhance(verStr);
        Logger3.info("[PresenterNightVisionEnhanceTrial]selectDeviceAsync ver=" + verStr);
        // A device with unsupported firmware still plays, but no trial is ordered, and the switch
        // button then offers a firmware upgrade.
        if (supportNV) {
            vm.checkAndOrderTrail(id);
        }
        vm.startPlay();
        int channel = vm.getChannelId(dev);
        mPlayerBind.bindDevice(vm.getPlayDeviceId(), channel);
        // Pushes the current stream state so the stream observer refreshes the cover image for the
        // newly bound device.
        vm.updateStreamState();
    }

    /**
     * First load of the page, started from onAfterInit: fetches the owner's device list on a
     * background thread, builds the trial list from it and selects the given device.
     */
    private void initTrialListAndSelectAsync(int devId) {
        Logger3.info("[PresenterNightVisionEnhanceTrial]initTrialListAndSelectAsync() dev = [" + devId + "]");
        DialogProgressModal.getInstance().postShow(mFragmentActivity);
        ThreadExecUtil.executeBackground("InitAllData", new Runnable() {
            @Override
            public void run() {
                Logger3.info("[PresenterNightVisionEnhanceTrial]initTrialListAndSelectAsync() thread run.");
                List<PwDeviceBase> devList = DataRepoDevice.getInstance().getOwnerDeviceList();
                // Null or empty device list leaves nothing to trial, so the page quits with a
                // failure toast.
                if (CollectionUtil.isNullOrEmpty(devList)) {
                    Logger3.error("[PresenterNightVisionEnhanceTrial]createTrialListAndSelectAsync list is empty, will finish.");
                    ToastUtils.showToastRes(mFragmentActivity, R.string.str_failed);
                    quitPageSafely(System.currentTimeMillis(), QUIT_TYPE_DEFAULT);
                    return;
                }
                vm.initTrailList(devList);
                // Runs selectDevice directly on this worker thread, so the progress dialog stays
                // up until the device is selected and bound.
                selectDevice(devId);
                DialogProgressModal.getInstance().postClose();
            }
        });
    }

    /**
     * Single exit path for the page: stops the view model's work on a background thread, then
     * finishes the activity. For type 2 the firmware screen is opened for the initial device
     * before finishing; type 1 only logs. The progress dialog is shown first and closed after
     * finish is requested.
     */
    private void quitPageSafely(long backTime, final int type) {
        Logger3.info("[PresenterNightVisionEnhanceTrial]quitPageSafely() called. type=[" + type + "]");
        DialogProgressModal.getInstance().postShow(mFragmentActivity);

        ThreadExecUtil.executeBackground("quitPageSafely", new Runnable() {
            @Override
            public void run() {
                vm.terminate();
                if (type == QUIT_TYPE_BUY) {
                    Logger3.info("[PresenterNightVisionEnhanceTrial]quitPageSafely() QUIT_TYPE_BUY.");
                } else if (type == QUIT_TYPE_FW_UPGRADE) {
                    ActivityFirmware.start(mFragmentActivity, vm.getInitDeviceId());
                }
                mFragmentActivity.finish();
                DialogProgressModal.getInstance().postClose();
                Logger3.info("[PresenterNightVisionEnhanceTrial]quitPageSafely() end.");
            }
        });
    }

    /**
     * Shows the enhancement progress dialog with the "opening" message, asks the view model on a
     * background thread to turn enhancement on for the device, then closes the dialog once the
     * call returns.
     */
    private void openSuperNightVisionAsync(int devId) {
        Logger3.info("[PresenterNightVisionEnhanceTrial]openNightVisionAsync() dev = [" + devId + "]");
        DialogProgressSuperNightVisionAsync.getInstance()
                .withMessage(ResourceUtils.readString(mFragmentActivity, R.string.str_smart_nv_open_processing))
                .postShow(mFragmentActivity);
        ThreadExecUtil.executeBackground("openSuperNightVision", new Runnable() {
            @Override
            public void run() {
                vm.openSuperNightVision(devId);
                DialogProgressSuperNightVisionAsync.getInstance().postClose();
            }
        });
    }

    /**
     * Mirror of openSuperNightVisionAsync, using the "closing" message and turning enhancement
     * off.
     */
    private void closeSuperNightVisionAsync(int devId) {
        Logger3.info("[PresenterNightVisionEnhanceTrial]closeSuperNightVisionAsync() dev = [" + devId + "]");
        DialogProgressSuperNightVisionAsync.getInstance()
                .withMessage(ResourceUtils.readString(mFragmentActivity, R.string.str_smart_nv_close_processing))
                .postShow(mFragmentActivity);
        ThreadExecUtil.executeBackground("closeSuperNightVision", new Runnable() {
            @Override
            public void run() {
                vm.closeSuperNightVision(devId);
                DialogProgressSuperNightVisionAsync.getInstance().postClose();
            }
        });
    }

    @Override
    public void initData(Fragment fragment) {
        super.initData(fragment);
        // The starting device id comes from the activity-scoped trial view model, so it is shared
        // with the hosting activity rather than kept by this presenter.
        mActivityVm = new ViewModelProvider(mFragmentActivity).get(VmAbilityTrial.class);
        int devId = mActivityVm.getInitDeviceId();
        vm.initialize(devId);
    }

    @Override
    public void initDataEvent(LifecycleOwner owner) {
        super.initDataEvent(owner);
        // Shows the selected device's name and labels the switch button by firmware support:
        // enable enhancement when supported, otherwise upgrade firmware.
        vm.liveDataSelectDevice.observe(owner, new ObserverCheck<PwDeviceBase>() {
            @Override
            public void onChangeWithCheck(@NonNull PwDeviceBase device) {
                String name = device.getDeviceName();
                int id = device.getDeviceId();
                vh.vDeviceName.setText(name);
                String verStr = vm.getFwVersion(id);
                boolean support = vm.isSupportNvEnhance(verStr);
                if (support) {
                    vh.vTrialSwitch.setText(R.string.str_smart_nv_open_enhance);
                } else {
                    vh.vTrialSwitch.setText(R.string.str_nv_trial_upgrade_firmware);
                }
            }
        });
        vm.liveDataStream.observe(owner, new ObserverCheck<WorkFlowStream>() {
            @Override
            public void onChangeWithCheck(@NonNull WorkFlowStream workFlowStream) {
                Logger3.info("[PresenterNightVisionEnhanceTrial]liveDataStream [" + workFlowStream + "]");
                // Each update that arrives while isReplay is non-zero is dropped and counts it
                // down; after a replay sets it to 4, the next four stream updates leave the cover
                // view unchanged.
                if (isReplay != 0) {
                    isReplay--;
                    Logger3.info("PresenterNightVisionEnhanceTrial liveDataStream replay and return this method : isReplay = " + isReplay);
                    return;
                }
                // State 4 hides the cover view over the live preview; every other state shows a
                // cover image for the current play device and its thumbnail channel.
                if (workFlowStream.getState() == 4) {
                    vh.vPlayStateLand.setVisibility(View.GONE);
                } else {
                    int devId = vm.getPlayDeviceId();
                    int channel = vm.getThumbnailChannelId(vm.getDevice());
                    vh.vPlayStateLand.setCoverImage(devId, channel);
                    vh.vPlayStateLand.setVisibility(View.VISIBLE);
                }
            }
        });
        vm.liveDataSuperNightVision.observe(owner, new ObserverCheck<PwModSuperNightVision>() {
            // Shows the before-image panel with the device's stored thumbnail, switches the button
            // to "close enhancement" and tints the state text and icon with the enabled colour.
            private void changeToOpenState(int devId) {
                //update ui
                vh.vBeforeLayout.setVisibility(View.VISIBLE);
                Application app = vm.getApplication();
                String userName = AppClient.getInstance().getUserName();
                String srcFile = StoragePathUtil.getDeviceThumbnailFile(app, userName, devId, vm.getThumbnailChannelId(vm.getDevice()));
                // The thumbnail file's last-modified time is passed as the image version, so a
                // rewritten thumbnail is loaded again rather than taken from an earlier copy.
                long version = FileUtils2.getLastModified(srcFile);
                ImageLoader.loadSignedUrl(app, vh.vThumbnail, ScaleTypeIds.CENTER_CROP_TYPE, srcFile, version, 0);
                vh.vTrialSwitch.setText(R.string.str_smart_nv_close_enhance);
                vh.vStateText.setText(R.string.str_smart_nv_on);
                int color = Color.parseColor("#7F84E5");
                vh.vStateText.setTextColor(color);
                ColorStateList list = ColorStateList.valueOf(color);
                ImageViewCompat.setImageTintList(vh.vStateIcon, list);
            }

            // Greys out the state icon and text, hides the before-image panel and sets the button
            // back to "open enhancement".
            private void changeToCloseState() {
                int color = Color.parseColor("#D8D8D8");
                ColorStateList list = ColorStateList.valueOf(color);
                ImageViewCompat.setImageTintList(vh.vStateIcon, list);
                vh.vBeforeLayout.setVisibility(View.GONE);
                vh.vTrialSwitch.setText(R.string.str_smart_nv_open_enhance);
                vh.vStateText.setText(R.string.str_smart_nv_off);
                vh.vStateText.setTextColor(color);
            }

            @Override
            public void onChangeWithCheck(@NonNull PwModSuperNightVision nv) {
                // Support is checked for the initial device id, not for the device inside the
                // event, and an unsupported firmware leaves the UI unchanged.
                String verStr = vm.getFwVersion(vm.getInitDeviceId());
                boolean support = vm.isSupportNvEnhance(verStr);
                if (!support) {
                    Logger3.info("[PresenterNightVisionEnhanceTrial]liveDataSuperNightVision ver = [" + verStr + "] not support.");
                    return;
                }
                boolean open = false;
                // Only super state 1 counts as enabled; any other value shows the disabled state.
                if (nv.getSuperState() == 1) {
                    open = true;
                }
                int devId = vm.getInitDeviceId();
                if (open) {
                    changeToOpenState(devId);
                } else {
                    changeToCloseState();
                }
            }
        });
        vm.liveDataCountdown.observe(owner, new ObserverCheck<Long>() {
            // Minute value that the next playback restart is measured from; 0 means no starting
            // minute has been recorded yet.
            long initMin = 0L;

            @Override
            public void onChangeWithCheck(@NonNull Long l) {
                // Negative remaining time is clamped to zero before it is split. Example: 599999
                // ms gives 599999 / 60000 = 9 minutes and 599999 % 60000 / 1000 = 59 seconds,
                // shown after a full-width colon as 09:59.
                long remainTime = Math.max(vm.getTrialRemainTime(), 0L);
                long min = remainTime / 60000L;
                long sec = remainTime % 60000L / 1000L;
                vh.vTimer.setText(String.format("%s\uff1a%02d:%02d", mFragmentActivity.getString(R.string.str_smart_nv_time), min, sec));

                // The first minute reading other than 15 is stored as the starting minute; while
                // the reading is 15, nothing is recorded.
                if (initMin == 0L && min != 15L) {
                    initMin = min;
                    Logger3.infoFormat("PresenterNightVisionEnhanceTrial liveDataVasEndTime replay: %d %d", min, min);
                }
                // restart playback one minute after the first seen minute, then every four minutes
                if (initMin - 1 == min) {
                    Logger3.infoFormat("PresenterNightVisionEnhanceTrial liveDataVasEndTime replay: %d", initMin);
                    // Example: a first reading of 14 sets initMin to 14; at minute 13 playback
                    // restarts and initMin becomes 10, then restarts follow at 9, 5 and 1, after
                    // which initMin is -2 and no minute matches.
                    initMin = initMin - 4;
                    replay(vm.getInitDeviceId());
                    // Set after replay is queued, so the stream updates produced by the restarted
                    // playback are skipped by the stream observer.
                    isReplay = 4;
                }
            }
        });
        vm.liveDataTrialEnd.observe(owner, new ObserverCheck<Long>() {
            @Override
            public void onChangeWithCheck(@NonNull Long time) {
                // The end value is cleared as soon as it is received, so the end event is handled
                // once before the dialog appears.
                vm.liveDataTrialEnd.clear();
                Logger3.info("[PresenterNightVisionEnhanceTrial]liveDataTrialEnd time = [" + CalendarUtils.formatDateTime(time) + "]");
                DialogNightVisionEnhanceTrialEnd
                        .newInstance()
                        .setCallback(new DialogNightVisionEnhanceTrialEnd.Callback() {
                            @Override
                            public void onClose() {
                                Logger3.info("[PresenterNightVisionEnhanceTrial]TrialEndDialog onClose() called.");
                                quitPageSafely(System.currentTimeMillis(), QUIT_TYPE_DEFAULT);
                            }

                            @Override
                            public void onTrialClick(DialogNightVisionEnhanceTrialEnd dialog) {
                                // Starting another trial restarts the trial state, turns
                                // enhancement back on and restarts playback on the initial device;
                                // isReplay again hides the next four stream updates from the cover
                                // view.
                                vm.startTrail(true);
                                openSuperNightVisionAsync(vm.getInitDeviceId());
                                replay(vm.getInitDeviceId());
                                isReplay = 4;
                            }

                            @Override
                            public void onBuyNowClick(DialogNightVisionEnhanceTrialEnd dialog) {
                                // Buying goes through toBuyOrder, which only leaves the page with
                                // the buy exit type.
                                toBuyOrder(vm.getInitDeviceId());
                            }
                        }).postShow(mFragmentActivity);
            }
        });
    }

    @Override
    public void initViewEvent() {
        super.initViewEvent();

        // Back button leaves through the default exit path; the throttled listener filters out
        // rapid repeated taps.
        vh.vBack.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                Logger3.info("[PresenterNightVisionEnhanceTrial]vBack onClick");
                long backTime = System.currentTimeMillis();
                quitPageSafely(backTime, QUIT_TYPE_DEFAULT);
            }
        });
        vh.vBuyLayout.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                Logger3.info("[PresenterNightVisionEnhanceTrial]vBuyLayout onClick");
                toBuyOrder(vm.getInitDeviceId());
            }
        });
        vh.vTrialSwitch.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                // Unsupported firmware turns this button into an upgrade action that leaves the
                // page for the firmware screen; otherwise it toggles enhancement according to the
                // view model's current open state for the device.
                int dev = vm.getInitDeviceId();
                String verStr = vm.getFwVersion(dev);
                boolean support = vm.isSupportNvEnhance(verStr);
                Logger3.info("[PresenterNightVisionEnhanceTrial]vTrialSwitch onClick.ver=[" + verStr + "],support=[" + support + "]");
                if (!support) {
                    quitPageSafely(System.currentTimeMillis(), QUIT_TYPE_FW_UPGRADE);
                    return;
                }
                boolean open = vm.isSuperNightVisionOpened(dev);
                if (open) {
                    closeSuperNightVisionAsync(dev);
                } else {
                    openSuperNightVisionAsync(dev);
                }
            }
        });
        vh.vDeviceLayout.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                Logger3.info("[PresenterNightVisionEnhanceTrial]vDeviceLayout onClick.");
                DialogProgressModal.getInstance().postShow(mFragmentActivity);
                // The trial device list is fetched on a background thread, then the progress
                // dialog is closed and the picker is built and shown through
                // ThreadExecUtil.postOrRun, since fragment transactions need the main thread.
                ThreadExecUtil.executeBackground("DialogList", new Runnable() {
                    @Override
                    public void run() {
                        List list = vm.getTrialSelectList();
                        ThreadExecUtil.postOrRun(new Runnable() {
                            @Override
                            public void run() {
                                DialogProgressModal.getInstance().postClose();
                                FragmentManager fm = mFragmentActivity.getSupportFragmentManager();
                                DialogSelectTrialDevice dialog = DialogSelectTrialDevice.newInstance(2);
                                dialog.setData(list);
                                dialog.setCallback(new DialogSelectTrialDevice.Callback() {
                                    @Override
                                    public void onSelect(DialogSelectTrialDevice dialog, int dev) {
                                        Logger3.info("[PresenterNightVisionEnhanceTrial]selectDialog select dev = [" + dev + "]");
                                        // Picking the device that getInitDeviceId returns is
                                        // ignored, so no switch, trial reset or enhancement change
                                        // happens.
                                        if (dev == vm.getInitDeviceId()) {
                                            return;
                                        }
                                        selectDeviceAsync(dev);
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
    public void onInitView() {
        super.onInitView();
        // A 12 dp corner radius is converted to pixels once and applied to the device panel, the
        // before-image panel, the thumbnail and both preview containers.
        int floatRadius = DensityUtil.dpToPx(vm.getApplication(), 12);
        float radius = (float) floatRadius;
        ViewUtils.setRoundedCorners(vh.vDeviceLayout, radius);
        ViewUtils.setRoundedCorners(vh.vBeforeLayout, radius);
        ViewUtils.setRoundedCorners(vh.vThumbnail, radius);
        ViewUtils.setRoundedCorners(vh.vSurfaceLayout, radius);
        ViewUtils.setRoundedCorners(vh.vSurfaceParent, radius);

        // Lets the player binding receive the preview surface's texture lifecycle so it can render
        // the stream bound in selectDevice and replay.
        vh.vSurfaceLand.setSurfaceTextureListener(mPlayerBind);
    }

    @Override
    public void onAfterInit() {
        super.onAfterInit();
        int devId = vm.getInitDeviceId();
        // Starts the first device load once the view and data events are set up, using the initial
        // device id.
        initTrialListAndSelectAsync(devId);
    }

    /**
     * Takes a device id but only logs it; the page then exits with the buy exit type.
     */
    private void toBuyOrder(int devId) {
        Logger3.info("[PresenterNightVisionEnhanceTrial]toBuyOrder() dev = [" + devId + "]");
        quitPageSafely(System.currentTimeMillis(), QUIT_TYPE_BUY);
    }

    /**
     * Hardware back uses the same default exit path as the on-screen back button, so the view
     * model is shut down on either path.
     */
    public void onBackPressed() {
        Logger3.info("[PresenterNightVisionEnhanceTrial]onBackPressed() called");
        quitPageSafely(System.currentTimeMillis(), QUIT_TYPE_DEFAULT);
    }
}
