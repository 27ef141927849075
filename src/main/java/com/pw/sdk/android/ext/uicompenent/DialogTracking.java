/*
 * Shows a full-width bottom sheet that switches a device's PTZ move tracking on or off. Callers
 * chain setDeviceId, setTraceEnable, setPtzCalibrateTipVisible and setOnTraceChangedListener
 * before showing it. Those three values are saved in onSaveInstanceState and read back in
 * onCreate. onViewCreated wires the cancel, open and close rows and draws the current choice.
 * Turning tracking off goes through onNotTrackClicked, which reads the AI detection settings (from
 * cache or a background fetch) and may ask for confirmation. Both choices end in setTrace, which
 * sends the request on a worker thread and updates state and icons only on success.
 */
package com.pw.sdk.android.ext.uicompenent;

import app.log2.AppLog;

import DeviceRepoAccess.DeviceCacheManager;

import viewutil.ViewUtils;

import viewutil.ViewVisibility;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.ext.R;
import com.pw.app.ipcpro.viewholder.VhDialogTracking;
import com.pw.sdk.android.ext.utils.ToastUtil;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.pwsdkmodel.model.PwDevice;
import com.pw.sdk.pwsdkmodel.model.PwModDeviceAIDetection;
import com.un.componentax.dialog.DialogFragmentPrompt;
import com.un.componentax.dialog.DialogWindowSetting;

import app.resource.ResourceStrings;

public class DialogTracking extends DialogFragmentPrompt {

    public static final String TAG = "DialogTracking";

    /**
     * Bundle key for the calibrate-tip flag; it is public while the device-id and trace keys are
     * private.
     */
    public static final String SAVE_PTZ_CALIBRATE_TIP_VISIBLE = "SAVE_PTZ_CALIBRATE_TIP_VISIBLE";

    private static final String SAVE_DEVICE_ID = "SAVE_DEVICE_ID";

    private static final String SAVE_TRACE_ENABLE = "SAVE_TRACE_ENABLE";

    /**
     * Called on the UI thread only after setPtzMoveTrack reports success, with the value that was
     * requested.
     */
    public interface OnTraceChangedListener{
        void onTraceChanged(boolean enable);
    }

    /**
     * Device used for the cache lookup, the AI detection query and the tracking request; it stays
     * 0 until setDeviceId is called or a saved state is restored.
     */
    private int mDeviceId;

    private OnTraceChangedListener mOnTraceChangedListener;

    /**
     * Which row updateView marks as selected; it changes through setTraceEnable before showing or
     * through a successful setTrace.
     */
    private boolean mTraceEnable;

    private boolean mPtzCalibrateTipVisible;

    /**
     * Returns false when the device is not in the cache; otherwise true if the device either has
     * default human detection or reports the human-detect ability.
     */
    private boolean isSupportAiHuman() {
        PwDevice device = DeviceCacheManager.getInstance().getDevice(mDeviceId);
        if (null == device) {
            return false;
        }

        boolean supportAiHuman = device.isHasDefaultHumanDetect() || device.isSupportAbilityHumanDetect();
        AppLog.debug("[DialogTracking]isSupportAiHuman() return=[" + supportAiHuman + "].");
        return supportAiHuman;
    }

    public static DialogTracking newInstance() {
        return new DialogTracking();
    }

    @Override
    protected int getResId() {
        return R.layout.layout_page_dialog_tracking;
    }

    /**
     * Fills the width, wraps the height and anchors the dialog to the bottom of the screen.
     */
    @Override
    protected void initDialogWindowSetting(Context applicationContext, DisplayMetrics dm, int dialogThemeResId) {
        setDialogWindowSetting(new DialogWindowSetting() {
            @Override
            public int getWidth() {
                return ViewGroup.LayoutParams.MATCH_PARENT;
            }

            @Override
            public int getHeight() {
                return ViewGroup.LayoutParams.WRAP_CONTENT;
            }

            public int getWidthMax() {
                return -1;
            }

            public int getHeightMax() {
                return -1;
            }

            @Override
            public int getGravity() {
                return Gravity.BOTTOM;
            }
        });
    }

    /**
     * Any configuration change, such as rotation, closes the dialog instead of laying it out
     * again. The state-loss variant lets this run after state is saved, and any exception is only
     * logged.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        try {
            dismissAllowingStateLoss();
        }catch (Exception e){
            e.printStackTrace();
            AppLog.error("[DialogVerTrace] postClose exception:" + e);
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Sets a corner radius of 0 on the dialog's view.
        setDialogViewSetting((view) -> ViewUtils.setRadius(view,0f));

        setDialogSetting((Dialog dialog)->{
            // Both the back key and a tap outside the sheet dismiss it.
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
        });

        // The calibrate-tip flag, device id and trace state are restored. The listener is not
        // saved, so after recreation it holds null.
        if (null != savedInstanceState) {
            mPtzCalibrateTipVisible = savedInstanceState.getBoolean(SAVE_PTZ_CALIBRATE_TIP_VISIBLE,mPtzCalibrateTipVisible);
            mDeviceId = savedInstanceState.getInt(SAVE_DEVICE_ID, mDeviceId);
            mTraceEnable = savedInstanceState.getBoolean(SAVE_TRACE_ENABLE, mTraceEnable);
            AppLog.debug("[DialogTracking]onCreate() savedInstanceState = [" + savedInstanceState + "]");
        }

    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(SAVE_PTZ_CALIBRATE_TIP_VISIBLE,mPtzCalibrateTipVisible);
        outState.putInt(SAVE_DEVICE_ID, mDeviceId);
        outState.putBoolean(SAVE_TRACE_ENABLE, mTraceEnable);
    }

    /**
     * Created in onViewCreated; updateView dereferences it, so redraws need the view to exist
     * first.
     */
    private VhDialogTracking vh;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        vh = new VhDialogTracking(view);

        vh.tvCancel.setOnClickListener((v -> postClose()));

        vh.viewOpenTrace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Enabling needs no confirmation and sends the request at once.
                setTrace(true);

            }
        });

        vh.viewCloseTrace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A cached detection is handled at once on the click thread. Otherwise it is
                // fetched on the global worker thread, and onNotTrackClicked then runs on that
                // worker, possibly with null.
                PwModDeviceAIDetection cached = PwSdkManager.getInstance().getDeviceAIDetectionFromCache(mDeviceId);
                if (null != cached) {
                    onNotTrackClicked(cached);
                } else {
                    ThreadExeUtil.execGlobal("AIDetection", new Runnable() {
                        @Override
                        public void run() {
                            PwModDeviceAIDetection detection = PwSdkManager.getInstance().getDeviceAIDetection(mDeviceId);
                            onNotTrackClicked(detection);
                        }
                    });
                }


            }
        });

        // Uses the flag from setPtzCalibrateTipVisible or from the restored state.
        vh.vPtzCalibrateTip.setVisibility(ViewVisibility.toVisibility(mPtzCalibrateTipVisible));

        // Draws the selection from mTraceEnable, which was restored in onCreate after recreation.
        updateView(mTraceEnable);

    }

    // Asks for confirmation first when AI human detection is enabled on the device
    public void onNotTrackClicked(PwModDeviceAIDetection detection){
        // Disables directly when the device lacks human detection, the detection is null, or
        // getEnableAIHuman is not 1. For example, a supported device with value 1 gets a
        // confirmation prompt, and only Confirm calls setTrace(false). Cancel leaves tracking
        // unchanged.
        if (!isSupportAiHuman() || null == detection || detection.getEnableAIHuman()!=1) {
            setTrace(false);
        } else {
            DialogAlertConfirmOrCancel.getInstance()
                    .setTitleText(ResourceStrings.getString(mFragmentActivity, R.string.str_reminder))
                    .setConfirmText(ResourceStrings.getString(mFragmentActivity, R.string.str_title_disable))
                    .setCancelText( ResourceStrings.getString(mFragmentActivity, R.string.str_not_yet))
                    .setContentText(ResourceStrings.getString(mFragmentActivity, R.string.str_human_detection_close_notice))
                    .setOnConfirmClickListener((View view) -> {
                        setTrace(false);
                    })
                    .setOnCancelClickListener(null)
                    .postShow(mFragmentActivity);
        }

    }

    /**
     * Fluent setters store values for the next onViewCreated or request; none of them redraws an
     * already created view.
     */
    public DialogTracking setDeviceId(int deviceId) {
        mDeviceId = deviceId;
        return this;
    }

    public DialogTracking setOnTraceChangedListener(OnTraceChangedListener onTraceChangedListener) {
        mOnTraceChangedListener = onTraceChangedListener;
        return this;
    }

    public DialogTracking setPtzCalibrateTipVisible(boolean ptzCalibrateTipVisible) {
        mPtzCalibrateTipVisible = ptzCalibrateTipVisible;
        return this;
    }


    /**
     * Shows the modal progress, then runs the request on the global worker. On success it posts a
     * toast from the worker, then on the UI thread notifies the listener, stores the new state and
     * redraws. On failure it posts a failure toast and leaves the state and icons as they were.
     * The progress modal is closed after either result.
     */
    public void setTrace(boolean enable) {
        DialogProgressModal.getInstance().postShow(mFragmentActivity);
        ThreadExeUtil.execGlobal("PtzMoveTrack", new Runnable() {
            @Override
            public void run() {
                boolean netResult = PwSdk.PwModuleDevice.setPtzMoveTrack(mDeviceId, enable);
                AppLog.debug("[DialogTracking] isMoveTraceEnable netResult : " + netResult);
                if (netResult) {
                    ToastUtil.postShow(mFragmentActivity, mFragmentActivity.getString(R.string.str_set_success));
                    ThreadExeUtil.runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            if (null != mOnTraceChangedListener) {
                                mOnTraceChangedListener.onTraceChanged(enable);
                            }

                            mTraceEnable = enable;
                            updateView(mTraceEnable);
                        }
                    });

                } else {
                    ToastUtil.postShow(mFragmentActivity, mFragmentActivity.getString(R.string.str_failed_set_data));
                }
                DialogProgressModal.getInstance().postClose();
            }
        });
    }


    /**
     * Only stores the value; the icons follow it at the next onViewCreated.
     */
    public DialogTracking setTraceEnable(boolean traceEnable) {
        mTraceEnable = traceEnable;
        return this;
    }

    /**
     * Exactly one of the two icons shows the selected drawable: the open icon when enable is true,
     * the close icon otherwise.
     */
    public void updateView(boolean enable) {
        if (enable) {
            vh.ivOpenTrace.setImageResource(R.drawable.vector_nv_select);
            vh.ivCloseTrace.setImageResource(R.drawable.vector_nv_unselect);
        } else {
            vh.ivOpenTrace.setImageResource(R.drawable.vector_nv_unselect);
            vh.ivCloseTrace.setImageResource(R.drawable.vector_nv_select);
        }
    }


}
