/*
 * Bottom sheet with two options, track and do-not-track, shown as a pair of select icons. Choosing
 * track calls setTrace(true) at once. Choosing do-not-track first gets the device's AI detection
 * settings from the SDK cache, or from a background fetch when the cache has none, and asks for
 * confirmation when human detection is on. setTrace shows a progress modal and hands the work to
 * TraceSetTask, whose success path runs TraceSetCallbackTask to notify the listener, store
 * traceEnabled and redraw the icons. The sheet dismisses itself on any configuration change.
 */
package com.pw.app.ipcpro.uicompenent;

import app.log2.Logger3;

import threading.ThreadExecUtil;

import viewutil.ViewOutlines;
import viewutil.ViewVisibility;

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
import androidx.fragment.app.FragmentActivity;

import com.ipc360home.R;
import com.calviza.shared_ui.dialog.DialogProgressModal;
import com.pw.app.ipcpro.utils.ToastUtils;
import com.pw.app.ipcpro.viewholder.VhDialogTracking;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.repo.DataRepoDevice;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;
import com.pw.sdk.pwsdkmodel.model.PwModDeviceAIDetection;
import com.un.componentax.dialog.DialogFragmentPrompt;
import com.un.componentax.dialog.ItfDialogWindowSetting;

/**
 * Bottom sheet for switching PTZ motion tracking on or off for deviceId. The device call runs on a
 * background thread through TraceSetTask, and the icons change only after the
 * device accepts the new state.
 */
public class DialogTracking extends DialogFragmentPrompt {
    public VhDialogTracking viewHolder;
    /**
     * Controls the visibility of the PTZ calibrate tip view; it is read once in onViewCreated.
     */
    public boolean ptzCalibrateTipVisible;
    public int deviceId;
    /**
     * Selected state shown by the icons; it changes through the builder, a restored bundle, or a
     * successful device call.
     */
    public boolean traceEnabled;

    public OnTraceChangedListener traceChangedListener;

    public static int getDeviceId(DialogTracking tracking) {
        return tracking.deviceId;
    }

    /**
     * All four activity getters return the same mFragmentActivity; the nested tasks use them for
     * toasts and string lookups.
     */
    public static FragmentActivity getActivityForToast(DialogTracking tracking) {
        return tracking.mFragmentActivity;
    }

    public static FragmentActivity getActivityForStrings(DialogTracking tracking) {
        return tracking.mFragmentActivity;
    }

    public static OnTraceChangedListener getTraceChangedListener(DialogTracking tracking) {
        return tracking.traceChangedListener;
    }

    public static boolean isTraceEnabled(DialogTracking tracking) {
        return tracking.traceEnabled;
    }

    /**
     * Returns the value it stored so it can be used inline.
     */
    public static boolean setTraceEnabled(DialogTracking tracking, boolean enabled) {
        tracking.traceEnabled = enabled;
        return enabled;
    }

    public static FragmentActivity getActivityForFailureToast(DialogTracking tracking) {
        return tracking.mFragmentActivity;
    }

    public static FragmentActivity getActivityForFailureStrings(DialogTracking tracking) {
        return tracking.mFragmentActivity;
    }

    public static DialogTracking newInstance() {
        return new DialogTracking();
    }

    public DialogTracking setDeviceId(int deviceId) {
        this.deviceId = deviceId;
        return this;
    }

    public DialogTracking setTraceChangedListener(OnTraceChangedListener traceChangedListener) {
        this.traceChangedListener = traceChangedListener;
        return this;
    }

    public DialogTracking setPtzCalibrateTipVisible(boolean showPtzCalibrateTipVisible) {
        this.ptzCalibrateTipVisible = showPtzCalibrateTipVisible;
        return this;
    }

    public DialogTracking withTraceEnabled(boolean traceEnabled){
        this.traceEnabled = traceEnabled;
        return this;
    }

    /**
     * Exactly one of the two icons shows as selected. It reads viewHolder, so it must only be
     * called after onViewCreated.
     */
    public void updateTraceIcons(boolean enabled){
        if(enabled){
            viewHolder.ivOpenTrace.setImageResource(R.drawable.vector_nv_select);
            viewHolder.ivCloseTrace.setImageResource(R.drawable.vector_nv_unselect);
        }else{
            viewHolder.ivOpenTrace.setImageResource(R.drawable.vector_nv_unselect);
            viewHolder.ivCloseTrace.setImageResource(R.drawable.vector_nv_select);
        }
    }

    /**
     * True when the device has human detection by default or reports the ability; a device missing
     * from DataRepoDevice counts as unsupported.
     */
    private boolean isSupportAiHuman2() {
        PwDeviceBase device = DataRepoDevice.getInstance().getDevice(deviceId);
        if (device == null) {
            return false;
        }
        boolean ret = device.isHasDefaultHumanDetect() || device.isSupportAbilityHumanDetect();
        Logger3.debug("[DialogTracking]isSupportAiHuman() return=[" + ret + "].");
        return ret;
    }

    @Override
    public int getResId() {
        return R.layout.layout_page_dialog_tracking;
    }

    @Override
    public void initDialogWindowSetting(Context context, DisplayMetrics displayMetrics, int deviceScene) {
        // Full width, content height, pinned to the bottom of the window.
        setDialogWindowSetting(new ItfDialogWindowSetting() {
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
        });
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // dismissAllowingStateLoss lets the dismiss go through even after state has been saved;
        // any exception is printed and logged.
        try {
            dismissAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
            Logger3.error("[DialogVerTrace] postClose exception:" + e);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A zero radius removes rounded corners; both the back press and a touch outside cancel
        // the sheet.
        setDialogViewSetting(view -> ViewOutlines.setRoundedCorners(view, 0.0F));
        setDialogSetting(dialog -> {
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
        });

        // The calibrate-tip flag, deviceId and traceEnabled are restored. The listener is not
        // saved, so after recreation it is null.
        if (savedInstanceState != null) {
            // Each read falls back to the current field value, so a missing key keeps what the
            // builder set.
            ptzCalibrateTipVisible = savedInstanceState.getBoolean(
                    "SAVE_PTZ_CALIBRATE_TIP_VISIBLE",
                    ptzCalibrateTipVisible
            );
            deviceId = savedInstanceState.getInt("SAVE_DEVICE_ID", deviceId);
            traceEnabled = savedInstanceState.getBoolean("SAVE_TRACE_ENABLE", traceEnabled);

            Logger3.debug("[DialogTracking]onCreate() savedInstanceState = [" + savedInstanceState + "]");
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putBoolean("SAVE_PTZ_CALIBRATE_TIP_VISIBLE", ptzCalibrateTipVisible);
        outState.putInt("SAVE_DEVICE_ID", deviceId);
        outState.putBoolean("SAVE_TRACE_ENABLE", traceEnabled);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        viewHolder = new VhDialogTracking(view);
        viewHolder.tvCancel.setOnClickListener(view1 -> postClose());

        // Turning tracking on needs no confirmation.
        viewHolder.viewOpenTrace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setTrace(true);
            }
        });

        viewHolder.viewCloseTrace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cached detection settings avoid a device query. On a cache miss the fetch runs
                // in the background, and onNotTrackClicked then runs on that background thread.
                PwModDeviceAIDetection aiDetection = PwSdkManager.getInstance().getDeviceAIDetectionFromCache(deviceId);
                if (aiDetection != null) {
                    onNotTrackClicked(aiDetection);
                } else {
                    ThreadExecUtil.executeBackground("AIDetection",
                            new Runnable() {
                                @Override
                                public void run() {
                                    PwModDeviceAIDetection aiDetection = PwSdkManager.getInstance().getDeviceAIDetection(deviceId);
                                    onNotTrackClicked(aiDetection);
                                }
                            });
                }
            }
        });

        // Tip visibility and icon state are applied from the fields only here; after this point
        // the icons change only through updateTraceIcons.
        viewHolder.vPtzCalibrateTip.setVisibility(ViewVisibility.toVisibility(ptzCalibrateTipVisible));
        updateTraceIcons(traceEnabled);
    }

    public void setTrace(boolean enable) {
        // The progress modal goes up before the background work starts, and TraceSetTask closes it
        // once the device call has returned.
        DialogProgressModal.getInstance()
                .postShow(mFragmentActivity);
        ThreadExecUtil.executeBackground("PtzMoveTrack",
                new TraceSetTask(this, enable));
    }

    public void onNotTrackClicked(PwModDeviceAIDetection aiDetection) {
        // Confirmation is asked only when all three hold: the device supports human detection,
        // settings were found, and getEnableAIHuman() is 1. Otherwise tracking is turned off
        // directly, including when the fetch returned null.
        if (isSupportAiHuman2() && aiDetection != null && aiDetection.getEnableAIHuman() == 1) {
            DialogAlertConfirmOrCancel dialog = DialogAlertConfirmOrCancel.newInstance()
                    .setTitle(ResourceUtils.readString(mFragmentActivity, R.string.str_reminder))
                    .setConfirmText(ResourceUtils.readString(mFragmentActivity, R.string.str_title_disable))
                    .setCancelText(ResourceUtils.readString(mFragmentActivity, R.string.str_not_yet))
                    .setContent(ResourceUtils.readString(mFragmentActivity, R.string.str_human_detection_close_notice))
                    .setConfirmListener(view1 -> setTrace(false))
                    .setCancelListener(null);
            dialog.postShow(mFragmentActivity);
        } else {
            setTrace(false);
        }
    }

    /**
     * Called with the new state only after the device has accepted it.
     */
    public interface OnTraceChangedListener{
        public void onTraceChanged(boolean enabled);
    }

    /**
     * 轨迹设置线程
     */
    public static class TraceSetTask implements Runnable{
        public final boolean enabled;
        public final DialogTracking tracking;

        public TraceSetTask(DialogTracking tracking, boolean enabled) {
            this.tracking = tracking;
            this.enabled = enabled;
        }

        /**
         * Runs on the PtzMoveTrack background thread, and setPtzMoveTrack reports success as a
         * boolean. On failure only a toast is shown, so traceEnabled and the icons keep their
         * previous state.
         */
        @Override
        public void run() {
            boolean netResult = PwSdk.PwModuleDevice.setPtzMoveTrack(DialogTracking.getDeviceId(tracking), enabled);
            Logger3.debug("[DialogTracking] isMoveTraceEnable netResult : " + netResult);
            if (netResult) {
                ToastUtils.showToastOnMainThread(DialogTracking.getActivityForToast(tracking), DialogTracking.getActivityForStrings(tracking).getString(R.string.str_set_success));
                // State, listener and icons are updated in a separate task handed to postOrRun,
                // after the success toast has been requested.
                ThreadExecUtil.postOrRun(new TraceSetCallbackTask(this));
            } else {
                ToastUtils.showToastOnMainThread(DialogTracking.getActivityForFailureToast(tracking), DialogTracking.getActivityForFailureStrings(tracking).getString(R.string.str_failed_set_data));
            }

            // Reached after either toast, so the modal opened by setTrace is closed whether or not
            // the device accepted the change.
            DialogProgressModal.getInstance().postClose();
        }

        /**
         * 轨迹改变回调
         */
        public static class TraceSetCallbackTask implements Runnable {
            public final TraceSetTask task;

            public TraceSetCallbackTask(TraceSetTask task) {
                this.task = task;
            }

            @Override
            public void run() {
                // The listener hears the new state before traceEnabled is stored; the icons are
                // then redrawn from the stored value, which equals task.enabled.
                if(DialogTracking.getTraceChangedListener(task.tracking) != null) {
                    DialogTracking.getTraceChangedListener(task.tracking).onTraceChanged(task.enabled);
                }
                DialogTracking.setTraceEnabled(task.tracking, task.enabled);
                DialogTracking tracking = task.tracking;
                tracking.updateTraceIcons(DialogTracking.isTraceEnabled(tracking));
            }
        }
    }
}
