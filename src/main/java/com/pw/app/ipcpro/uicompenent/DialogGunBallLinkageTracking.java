/*
 * Shows a bottom-anchored dialog for choosing a device's tracking mode, one of linkage (2), auto
 * (1) or none (0), and writes the choice to the device. The caller sets the fields through the
 * chained setters before showing it. onViewCreated builds the view holder, hides the auto row when
 * the firmware lacks it, wires the row clicks and marks the current mode. A row click goes through
 * setTrackWay, which shows a progress modal and hands SetTrackWayTask to a background thread; the
 * task reads the device's current track state, overwrites the mode, writes it back, then on the UI
 * thread redraws the icons, may show a tip, stores the new mode and notifies the listener. The
 * fields deviceId, trackWay, linkageDisabled and useApiV2 are read both on the UI thread and on
 * that background thread.
 */
package com.pw.app.ipcpro.uicompenent;

import app.log2.Logger3;

import threading.ThreadExecUtil;

import viewutil.ViewOutlines;
import viewutil.ViewVisibility;

import app.launcher.LauncherRegistry;
import app.launcher.params.StringParams;
import app.resource.ResourceUtils;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ipc360home.R;
import com.calviza.lib_common_base.base.launcher.LaunchKey;
import com.calviza.shared_ui.dialog.DialogProgressModal;
import com.pw.app.ipcpro.utils.ToastUtils;
import com.pw.app.ipcpro.viewholder.VhDialogGunBallLinkageTracking;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.biz.BizFirmwareAbility;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.repo.DataRepoDevice;
import com.pw.sdk.android.saveloader.sp.BizSpConfig;
import com.pw.sdk.pwsdkmodel.jni.AlarmLinkageState;
import com.pw.sdk.pwsdkmodel.jni.AlarmTrackTypeState;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;
import com.pw.sdk.pwsdkmodel.model.PwModDeviceAIDetection;
import com.pw.sdk.pwsdkmodel.param.response.ResponseObject;
import com.un.componentax.dialog.DialogFragmentPrompt;
import com.un.componentax.dialog.ItfDialogWindowSetting;
import com.un.utila.event.ThrottleClickEventAbstract;

import java.util.Locale;

public class DialogGunBallLinkageTracking extends DialogFragmentPrompt {
    public VhDialogGunBallLinkageTracking viewHolder;
    /**
     * When true, the linkage row opens the ability mall instead of setting a mode, and
     * requestSetAlarmTrackState2 writes the mode into the plain track field.
     */
    public boolean linkageDisabled;
    public int deviceId;
    /**
     * Last mode confirmed by the device or given through setTrackWayValue; SetTrackWayTask reads
     * its old value before replacing it.
     */
    public int trackWay;
    /**
     * Looked up once in setDeviceId and used by onViewCreated, so setDeviceId must be called
     * before the view is created.
     */
    public PwDeviceBase device;
    public int extraInt;
    public OnLinkageChangedListener linkageListener;
    /**
     * Only gates the tip dialog in showAlarmLinkageTips2.
     */
    public boolean supportAutoCalibrate;
    /**
     * Picks which SDK get/set pair requestSetAlarmTrackState2 uses.
     */
    public boolean useApiV2;

    /**
     * These values are written to the device as they are and matched in updateTrackSelection.
     */
    public final int trackWayLinkage = 2;
    public final int trackWayAuto = 1;
    public final int trackWayNone = 0;


    public static DialogGunBallLinkageTracking newInstance() {
        return new DialogGunBallLinkageTracking();
    }

    /**
     * The progress modal shown here is closed by SetTrackWayTask at the end of run(), on both
     * success and failure.
     */
    private void setTrackWay(int trackWay) {
        DialogProgressModal.getInstance().postShow(mFragmentActivity);
        ThreadExecUtil.executeBackground("setTrack", new SetTrackWayTask(this, trackWay));
    }

    private static class SetTrackWayTask implements Runnable {
        private final DialogGunBallLinkageTracking dialog;
        private final int trackWay;

        public SetTrackWayTask(DialogGunBallLinkageTracking dialog, int trackWay) {
            this.dialog = dialog;
            this.trackWay = trackWay;
        }

        @Override
        public void run() {
            // Blocking SDK round trip on the background thread; the third argument is always 2
            // here.
            if (dialog.requestSetAlarmTrackState2(dialog.deviceId, trackWay, 2)) {
                // View and listener work must run on the main thread, so it is posted from here.
                dialog.mFragmentActivity.runOnUiThread(() -> {
                    dialog.refreshTrackIcons();
                    dialog.updateTrackSelection(trackWay);
                    Logger3.logDebug("DialogGunBallLinkageTracking setTrackWay is success !");
                    ToastUtils.showToastOnMainThread(dialog.mFragmentActivity, dialog.mFragmentActivity.getString(R.string.str_success));
                    // Must run before the field is overwritten below; the tip shows only on a
                    // switch from none to auto or linkage, e.g. old 0 and new 2 shows it, old 1
                    // and new 2 does not.
                    if (dialog.trackWay == dialog.trackWayNone && trackWay != dialog.trackWayNone) {
                        dialog.showAlarmLinkageTips2();
                    }
                    dialog.trackWay = trackWay;
                    if (dialog.linkageListener != null) {
                        dialog.linkageListener.onLinkageChanged(dialog.trackWay);
                    }
                });
            } else {
                // The failure toast uses the main-thread helper, so it can be called from this
                // background thread; the dialog keeps its old selection and trackWay.
                Logger3.logDebug("DialogGunBallLinkageTracking setTrackWay is failed!");
                ToastUtils.showToastOnMainThread(dialog.mFragmentActivity, dialog.mFragmentActivity.getString(R.string.str_failed_set_data));
            }
            // Reached in both branches, so the modal never stays open after a request.
            DialogProgressModal.getInstance().postClose();
        }
    }

    /**
     * Does a fresh repository lookup rather than using the cached device field; a missing device
     * counts as no support, and a default human detection wins over the ability flag.
     */
    public final boolean supportsHumanDetect() {
        PwDeviceBase device = DataRepoDevice.getInstance().getDevice(deviceId);
        if (device == null) {
            return false;
        }
        if (device.isHasDefaultHumanDetect()) {
            return true;
        }
        return device.isSupportAbilityHumanDetect();
    }

    /**
     * Read-modify-write: fetches the current state object, changes only the mode and calibration
     * fields, and writes the whole object back. It returns true only when the write succeeds; a
     * failed or null read returns false without any write. It blocks on SDK calls, so it runs on a
     * background thread.
     */
    public boolean requestSetAlarmTrackState2(int dev, int state, int autoCalibrate) {
        Logger3.logDebug("[" + "DialogGunBallLinkageTracking" + "]requestSetAlarmTrackState - mUseApiV2=[" + useApiV2 + "], state=[" + state + "], autoCalibrate=[" + autoCalibrate + "]");
        boolean ret;
        if (useApiV2) {
            ResponseObject rsp = PwSdkManager.getInstance().getAlarmTrackTypeState(dev);
            if (rsp != null && rsp.isSuc()) {
                AlarmTrackTypeState trackState = (AlarmTrackTypeState) rsp.getResponseObject0();
                if (linkageDisabled) {
                    // without linkage the state is written as a plain track
                    trackState.setAlarmTrackType(0);
                    trackState.setAlarmTrack(state);
                } else {
                    // With linkage enabled, type 1 is set and the mode goes into the linkage
                    // field, leaving the track field as it was read.
                    trackState.setAlarmTrackType(1);
                    trackState.setAlarmLinkage(state);
                }
                trackState.setAutoCalibrate(autoCalibrate);

                int result = PwSdkManager.getInstance().setAlarmTrackTypeState(dev, trackState);
                // The v2 setter reports success as a result of 0.
                ret = result == 0;
                Logger3.logDebug("[" + "DialogGunBallLinkageTracking" + "]requestSetAlarmTrackState() dev = [" + dev + "] setAlarmTrackTypeState ret=[" + result + "] return=[" + ret + "].");
            } else {
                Logger3.logDebug("[" + "DialogGunBallLinkageTracking" + "]requestSetAlarmTrackState() dev = [" + dev + "] getAlarmTrackTypeState fail.");
                ret = false;
            }
        } else {
            // Legacy path: same read-modify-write on the linkage state object, whose setter
            // already returns a boolean.
            ResponseObject rsp = PwSdkManager.getInstance().getAlarmLinkageState(dev);
            if (rsp != null && rsp.isSuc()) {
                AlarmLinkageState trackState = (AlarmLinkageState) rsp.getResponseObject0();
                trackState.setAlarmLinkageState(state);
                trackState.setAutoCalibration(autoCalibrate);

                ret = PwSdkManager.getInstance().setAlarmLinkageState(dev, trackState);
                Logger3.logDebug("[" + "DialogGunBallLinkageTracking" + "]requestSetAlarmTrackState() dev = [" + dev + "] setAlarmLinkageState return=[" + ret + "].");
            } else {
                Logger3.logDebug("[" + "DialogGunBallLinkageTracking" + "]requestSetAlarmTrackState() dev = [" + dev + "] getAlarmLinkageState fail.");
                ret = false;
            }
        }
        return ret;
    }

    /**
     * Only sets the selected icon and clears none of the others, so callers reset them first with
     * refreshTrackIcons. Any value other than 0 or 1 marks the linkage row, e.g. 5 selects
     * linkage.
     */
    public final void updateTrackSelection(int trackWay) {
        if (trackWay == trackWayNone) {
            viewHolder.ivNotTrace.setImageResource(R.drawable.vector_nv_select);
        } else if (trackWay == trackWayAuto) {
            viewHolder.ivAutoTrace.setImageResource(R.drawable.vector_nv_select);
        } else {
            viewHolder.ivLinkageTrace.setImageResource(R.drawable.vector_nv_select);
        }
    }

    public DialogGunBallLinkageTracking setDeviceId(int deviceId) {
        this.deviceId = deviceId;
        this.device = DataRepoDevice.getInstance().getDevice(deviceId);
        return this;
    }

    public DialogGunBallLinkageTracking setLinkageDisabled(boolean linkageDisabled) {
        this.linkageDisabled = linkageDisabled;
        return this;
    }

    public DialogGunBallLinkageTracking setExtraInt(int extraInt) {
        this.extraInt = extraInt;
        return this;
    }

    public DialogGunBallLinkageTracking setLinkageListener(OnLinkageChangedListener linkageListener) {
        this.linkageListener = linkageListener;
        return this;
    }

    public DialogGunBallLinkageTracking setTrackWayValue(int trackWayValue) {
        this.trackWay = trackWayValue;
        return this;
    }

    public DialogGunBallLinkageTracking setSupportAutoCalibrate(boolean supportAutoCalibrate) {
        this.supportAutoCalibrate = supportAutoCalibrate;
        return this;
    }

    public DialogGunBallLinkageTracking setUseApiV2(boolean useApiV2) {
        this.useApiV2 = useApiV2;
        return this;
    }
    /**
     * Does nothing when linkage is disabled. Otherwise it shows the tracking tip when the stored
     * per-user tip state is not 1 and auto-calibration is supported. A "zh" system language
     * selects the non-English variant of the tip.
     */
    public final void showAlarmLinkageTips2() {
        if (linkageDisabled) {
            Logger3.logDebugFormat("[%s]showAlarmLinkageTips() mLinkageDisabled=true", "DialogGunBallLinkageTracking");
            return;
        }
        int state = BizSpConfig.getShowLinkageTipDialog(mFragmentActivity.getApplicationContext(), AppClient.getInstance().getUserId());
        Logger3.logDebugFormat("[%s]showAlarmLinkageTips() state=%d, mSupportAutoCalibrate=%b", "DialogGunBallLinkageTracking", state, supportAutoCalibrate);
        if (state != 1 && supportAutoCalibrate) {
            Locale locale = Locale.getDefault();
            boolean domestic = "zh".equals(locale.getLanguage());
            Logger3.logDebug("DialogGunBallLinkageTracking domestic = " + domestic + " Locale.getDefault().getCountry() = " + Locale.getDefault().getCountry() + " lang = " + Locale.getDefault().getLanguage());
            DialogAlarmLinkageTip.newInstance().setDeviceId(deviceId).setEnglish(!domestic).setTrackingTip(true).postShow(mFragmentActivity);
        }
    }

    /**
     * Resets all three rows to unselected. The linkage row keeps its arrow while the buy entry is
     * visible, matching what onViewCreated set.
     */
    public final void refreshTrackIcons() {
        if (ViewVisibility.isVisible(viewHolder.vLinkageBuy)) {
            viewHolder.ivLinkageTrace.setImageResource(R.drawable.vector_arrow_right_with_padding);
        } else {
            viewHolder.ivLinkageTrace.setImageResource(R.drawable.vector_nv_unselect);
        }
        viewHolder.ivAutoTrace.setImageResource(R.drawable.vector_nv_unselect);
        viewHolder.ivNotTrace.setImageResource(R.drawable.vector_nv_unselect);
    }

    @Override
    public int getResId() {
        return R.layout.layout_page_dialog_gun_ball_linkage_tracking;
    }

    @Override
    public void initDialogWindowSetting(Context context, DisplayMetrics displayMetrics, int position) {
        // Full width, content height, pinned to the bottom; the position argument is ignored.
        ItfDialogWindowSetting windowSetting = new ItfDialogWindowSetting() {
            @Override
            public int getWidth() {
                return ViewGroup.LayoutParams.MATCH_PARENT;
            }

            @Override
            public int getHeight() {
                return ViewGroup.LayoutParams.WRAP_CONTENT;
            }

            @Override
            public int getGravity() {
                return Gravity.BOTTOM;
            }
        };
        setDialogWindowSetting(windowSetting);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // 配置变化（如旋转屏幕）时，关闭当前页面
        try {
            // Dismissal allows state loss because the state may already be saved at this point;
            // any exception is only logged.
            dismissAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
            Logger3.logError("[DialogGunBallTrace] postClose exception:" + e);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Zero corner radius, and the dialog can be cancelled by back or by touching outside it.
        setDialogViewSetting(view -> ViewOutlines.setRoundedCorners(view, 0.0F));
        setDialogSetting(dialog -> {
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
        });
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The view holder exists only from here on, so updateTrackSelection and refreshTrackIcons
        // must not run earlier.
        viewHolder = new VhDialogGunBallLinkageTracking(view);

        // Hides the auto row together with its hint and divider, so only linkage and none remain.
        if (!BizFirmwareAbility.isSupportAutoTrack(device)) {
            viewHolder.tvAutoTrace.setVisibility(View.GONE);
            viewHolder.ivAutoTrace.setVisibility(View.GONE);
            viewHolder.tvAutoTraceHint.setVisibility(View.GONE);
            viewHolder.viewAutoTrace.setVisibility(View.GONE);
            viewHolder.viewLine2.setVisibility(View.GONE);
        }

        viewHolder.tvCancel.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                Logger3.logDebug("[" + "DialogGunBallLinkageTracking" + "]onThrottleClick() tvCancel.");
                postClose();
            }
        });

        viewHolder.viewLinkageTrace.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                // With linkage disabled, the row opens the ability mall and closes the dialog
                // instead of writing a mode.
                if (linkageDisabled) {
                    Logger3.logDebug("[" + "DialogGunBallLinkageTracking" + "]onThrottleClick() viewLinkageTrace goto ability mall.");
                    LauncherRegistry.launch(LaunchKey.LaunchAbilityMall, mFragmentActivity, new StringParams("1"), null);
                    postClose();
                } else {
                    Logger3.logDebug("[" + "DialogGunBallLinkageTracking" + "]onThrottleClick() viewLinkageTrace.");
                    setTrackWay(trackWayLinkage);
                }
            }
        });

        viewHolder.viewAutoTrace.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                Logger3.logDebug("[" + "DialogGunBallLinkageTracking" + "]onThrottleClick() viewAutoTrace.");
                setTrackWay(trackWayAuto);
            }
        });

        viewHolder.viewNotTrace.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                Logger3.logDebug("[" + "DialogGunBallLinkageTracking" + "]onThrottleClick() viewNotTrace.");
                // A cached AI detection result is used at once. On a cache miss it is fetched on a
                // background thread, and onNotTrackClicked then runs on that thread.
                PwModDeviceAIDetection aiDetection = PwSdkManager.getInstance().getDeviceAIDetectionFromCache(deviceId);
                if (aiDetection != null) {
                    onNotTrackClicked(aiDetection);
                } else {
                    ThreadExecUtil.executeBackground("AIDetection", new Runnable() {
                        @Override
                        public void run() {
                            PwModDeviceAIDetection detection = PwSdkManager.getInstance().getDeviceAIDetection(deviceId);
                            // The fetch result may be null; onNotTrackClicked then sets none
                            // without asking.
                            onNotTrackClicked(detection);
                        }
                    });
                }
            }
        });
        // Marks the mode given through setTrackWayValue; the other icons keep their layout
        // defaults.
        updateTrackSelection(trackWay);

        // without linkage, the linkage entry leads to the ability mall when that is switched on
        if (linkageDisabled) {
            int userId = AppClient.getInstance().getUserId();
            boolean abilityMall = BizSpConfig.getSpKeySkillsExploreSwitch(mFragmentActivity, userId);
            Logger3.logDebug("[" + "DialogGunBallLinkageTracking" + "]onViewCreated() abilityMall=[" + abilityMall + "].");
            if (abilityMall) {
                // Devices flagged by isOption31 hide the buy entry and the group, as when the mall
                // switch is off.
                if (device != null && device.isOption31()) {
                    viewHolder.vLinkageBuy.setVisibility(View.GONE);
                    viewHolder.group.setVisibility(View.GONE);
                } else {
                    viewHolder.ivLinkageTrace.setImageResource(R.drawable.vector_arrow_right_with_padding);
                    viewHolder.vLinkageBuy.setVisibility(View.VISIBLE);
                }
            } else {
                viewHolder.vLinkageBuy.setVisibility(View.GONE);
                viewHolder.group.setVisibility(View.GONE);
            }
        } else {
            viewHolder.vLinkageBuy.setVisibility(View.GONE);
        }
    }

    /**
     * Asks for confirmation only when the device supports human detection and AI human detection
     * is enabled (value 1). For example, a null detection or an enable value of 0 sets none at
     * once, while a value of 1 shows the confirm dialog, whose confirm button sets none and whose
     * cancel button changes nothing.
     */
    public void onNotTrackClicked(PwModDeviceAIDetection aiDetection) {
        if (!supportsHumanDetect() || aiDetection == null || aiDetection.getEnableAIHuman() != 1) {
            setTrackWay(trackWayNone);
            return;
        }

        DialogAlertConfirmOrCancel.newInstance()
                .setTitle(ResourceUtils.readString(mFragmentActivity, R.string.str_reminder))
                .setConfirmText(ResourceUtils.readString(mFragmentActivity, R.string.str_title_disable))
                .setCancelText(ResourceUtils.readString(mFragmentActivity, R.string.str_not_yet))
                .setContent(ResourceUtils.readString(mFragmentActivity, R.string.str_human_detection_close_notice))
                .setConfirmListener(v -> {
                    setTrackWay(trackWayNone);
                })
                .setCancelListener(null)
                .postShow(mFragmentActivity);
    }

    /**
     * Called on the UI thread with the new mode, only after the device accepted the write.
     */
    public interface OnLinkageChangedListener {
        void onLinkageChanged(int trackWay);
    }
}
