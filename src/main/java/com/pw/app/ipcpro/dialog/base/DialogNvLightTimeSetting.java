/*
 * A bottom dialog where the user picks one of three night-light modes and, for the scheduled mode,
 * a start and an end time, then sends both settings to a camera. newInstance10 stores the device
 * id and the two model objects, and onCreateDialog builds the view holder. It then draws the bars
 * with updateBarUi and wires the listeners in setViewEvent. Bar clicks and picker results edit
 * whiteLightTime and superNightVision in place and redraw. OK runs saveLightTimeData on a worker
 * thread, which sends the timer first and the spotlight setting only if that worked, then reports
 * through resultCallback.
 */
package com.pw.app.ipcpro.dialog.base;

import app.log2.Logger3;

import threading.ThreadExecUtil;

import app.resource.ResourceUtils;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import app.calviza.util.callback.ICallbackP2;

import com.ipc360home.R;
import com.calviza.lib_common_base.base.itf.OnIntArrayResult;
import com.calviza.lib_common_base.base.itf.OnStringResult;
import com.calviza.shared_ui.dialog.DialogProgressModal;
import com.calviza.shared_ui.widget.option.OptionBarView;
import com.pw.app.ipcpro.component.common.DialogTimePickerBottom;
import com.pw.app.ipcpro.utils.ToastUtils;
import com.pw.app.ipcpro.viewholder.VhDialogNvLightTimeSetting;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;
import com.pw.sdk.pwsdkmodel.model.night.PwModSuperNightVision;
import com.pw.sdk.pwsdkmodel.model.night.PwModWhiteLightTime;
import com.un.utila.event.ThrottleClickEventAbstract;

import java.util.Arrays;
import java.util.Locale;

/**
 * 白光定时 与 网络的同步
 */
public class DialogNvLightTimeSetting extends PopupDialogFragment {
    public final String tag = "DialogNvLightTimeSetting";

    /**
     * DialogFragment should use static method to create is
     */
    private DialogNvLightTimeSetting(@NonNull FragmentActivity activity, @NonNull PwDeviceBase device, @NonNull PwModWhiteLightTime whiteLightTime, @NonNull PwModSuperNightVision superNightVision) {
        this.activity = activity;
        this.device = device;
        // deviceId is read once here, and it is what the save thread sends. Within this class,
        // device itself is only checked for null in onCreateDialog.
        this.deviceId = device.getDeviceId();

        // These are stored by reference, not copied, so the bars and pickers edit the caller's
        // objects directly. Edits made before Cancel stay on those objects.
        this.whiteLightTime = whiteLightTime;
        this.superNightVision = superNightVision;
    }

    /**
     * Used by the system when it recreates the fragment; such an instance has no device and closes
     * itself.
     */
    public DialogNvLightTimeSetting() {
    }

    /**
     * This is the only factory that supplies a device. It passes the layout and bottom gravity to
     * the base class through setArgs.
     */
    public static DialogNvLightTimeSetting newInstance10(@NonNull FragmentActivity activity, @NonNull PwDeviceBase device, @NonNull PwModWhiteLightTime whiteLightTime, @NonNull PwModSuperNightVision superNightVision) {
        DialogNvLightTimeSetting dialog = new DialogNvLightTimeSetting(activity, device, whiteLightTime, superNightVision);
        dialog.setArgs(R.layout.layout_page_dialog_nv_light_time_setting, Gravity.BOTTOM);
        return dialog;
    }


    /* 关键页面组件 */
    public VhDialogNvLightTimeSetting viewHolder;

    @NonNull
    public FragmentActivity activity;

    /* 绑定设备 */
    @NonNull
    public PwDeviceBase device;

    @NonNull
    public PwModWhiteLightTime whiteLightTime;

    @NonNull
    public PwModSuperNightVision superNightVision;

    public int deviceId;

    /**
     * This is invoked on the save worker thread, not the UI thread. It gets the spotlight model or
     * null, depending on whether that second write succeeded.
     */
    public ICallbackP2<PwModWhiteLightTime, PwModSuperNightVision> resultCallback;

    /**
     * This is called from the OK button. The SDK writes run on a named worker thread so the UI
     * thread does not wait on them.
     */
    public void saveLightTimeData() {
        DialogProgressModal.getInstance().postShow(activity);
        ThreadExecUtil.executeNamed("saveLightTimeDataAsync", new Runnable() {
            @Override
            public void run() {
                boolean setLightTimeRes = PwSdkManager.getInstance().setWhiteLightTimeResultBool(deviceId, whiteLightTime);
                // This stays false when the timer write fails, so the spotlight write is never
                // tried after a failed first step.
                boolean setSuperNvRes = false;
                if(setLightTimeRes) {
                    setSuperNvRes = PwSdkManager.getInstance().setSuperNightVisionResultBool(deviceId, superNightVision);
                }
                Logger3.debug("DialogNvLightTimeSetting [nightVisionFun]saveLightTimeDataAsync - setLightTimeRes: "+setLightTimeRes+" setSuperNvRes: "+setSuperNvRes);

                // The save counts as a success only when both writes succeeded. Either failure
                // shows the failure toast.
                boolean result = setLightTimeRes && setSuperNvRes;

                ToastUtils.showToastRes(activity, result ? R.string.str_set_success : R.string.str_set_fail);
                DialogProgressModal.getInstance().postClose();

                // The dialog closes only on full success, so after any failure it stays open with
                // the user's choices for another try. The dismiss is posted to the UI thread
                // because fragment operations must run there.
                if(result) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            DialogNvLightTimeSetting.this.dismissAllowingStateLoss();
                        }
                    });
                }

                // A partial success still notifies the caller: with the timer saved but the
                // spotlight failed, the callback gets whiteLightTime and null. No callback is made
                // when the timer write failed.
                if(resultCallback != null && setLightTimeRes) {
                    resultCallback.onCallback(whiteLightTime, setSuperNvRes ? superNightVision:null);
                }
            }
        });
    }

    public DialogNvLightTimeSetting setCallback(@NonNull ICallbackP2<PwModWhiteLightTime, PwModSuperNightVision> p2) {
        this.resultCallback = p2;
        return this;
    }

    /**
     * The fragment tag is "DialogLightSettingNv", not the value of the tag field.
     */
    public void showDialog() {
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        this.show(transaction, "DialogLightSettingNv");
    }

    /**
     * This maps the two models to exactly one checked bar. With the timer enabled, the timed bar
     * is checked. Otherwise the spotlight flag chooses auto-sensing (on) or always-off (off). The
     * time row is shown only in timed mode.
     */
    public void updateBarUi() {
        Logger3.debug("DialogNvLightTimeSetting [nightVisionFun]updateBarUi - whiteLightTime: "+whiteLightTime+"\n superNightVision: "+ superNightVision);
        if(whiteLightTime.isEnable()) {
            viewHolder.vBarAutoSensing.setBarCheckBoxStyleChecked(false);
            viewHolder.vBarAlwaysClose.setBarCheckBoxStyleChecked(false);
            viewHolder.vBarTimeOpen.setBarCheckBoxStyleChecked(true);

            viewHolder.vTimeSetLayout.setVisibility(View.VISIBLE);
            updateTimeText();

        } else {
            if(superNightVision.isSpotLightOn()) {
                viewHolder.vBarAutoSensing.setBarCheckBoxStyleChecked(true);
                viewHolder.vBarAlwaysClose.setBarCheckBoxStyleChecked(false);
            } else {
                viewHolder.vBarAutoSensing.setBarCheckBoxStyleChecked(false);
                viewHolder.vBarAlwaysClose.setBarCheckBoxStyleChecked(true);
            }
            viewHolder.vBarTimeOpen.setBarCheckBoxStyleChecked(false);

            viewHolder.vTimeSetLayout.setVisibility(View.GONE);
        }
    }

    public void updateTimeText() {
        // Hours and minutes are zero-padded to two digits, e.g. start 7 and 5 give "07:05".
        String startStr = String.format(Locale.getDefault(), "%02d:%02d", whiteLightTime.getStartHour(), whiteLightTime.getStartMin());
        String endStr = String.format(Locale.getDefault(), "%02d:%02d", whiteLightTime.getEndHour(), whiteLightTime.getEndMin());
        viewHolder.vStartTime.setText(startStr);
        viewHolder.vEndTime.setText(endStr);

        // A start later than the end means the window crosses midnight. For example, a start of
        // 22:00 (79200) and an end of 06:00 (21600) give 79200 > 21600, so the next-day label is
        // shown beside the end time.
        if(whiteLightTime.getStartTimeOffset() > whiteLightTime.getEndTimeOffset()) {
            String nextDayStr = "("+ ResourceUtils.readString(activity, R.string.str_ns_next_day) +")";
            viewHolder.vNextDay.setText(nextDayStr);
            viewHolder.vNextDay.setVisibility(View.VISIBLE);
        } else {
            viewHolder.vNextDay.setVisibility(View.GONE);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // With no host activity, no views are built and the plain dialog is returned.
        if(getActivity() == null) {
            return dialog;
        }
        // Without a device the model fields are also unset, so this returns before updateBarUi
        // could dereference them.
        if (device == null) {
            dismissAllowingStateLoss();
            return dialog;
        }
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            // The height is a fixed pixel value given to setLayout, not measured from the layout;
            // the width fills the screen.
            int height = 1400;
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, height);
        }

        // mView comes from the base class, and the view holder must exist before updateBarUi and
        // setViewEvent, which both read it.
        viewHolder = new VhDialogNvLightTimeSetting(mView);

        updateBarUi();
        setViewEvent();

        return dialog;
    }

    /**
     * This marks the end-time box as selected while its picker is open. The next-day label is
     * recoloured too, so it matches the time text.
     */
    public void setEndTimeSelectState(boolean isTimePickerShowing) {
        if(isTimePickerShowing) {
            viewHolder.vEndTime.setTextColor(ResourceUtils.readColor(activity, R.color.color_default_color));
            viewHolder.vNextDay.setTextColor(ResourceUtils.readColor(activity, R.color.color_default_color));
            viewHolder.vEndTimeLayout.setBackgroundResource(R.drawable.shape_corner_time_selected);
        } else {
            viewHolder.vEndTime.setTextColor(ResourceUtils.readColor(activity, R.color.color_333333));
            viewHolder.vNextDay.setTextColor(ResourceUtils.readColor(activity, R.color.color_333333));
            viewHolder.vEndTimeLayout.setBackgroundResource(R.drawable.shape_corner_time);
        }
    }

    /**
     * This is the start-time counterpart; unlike the end time, the colour and background go on the
     * text view itself.
     */
    public void setStartTimeSelectState(boolean isTimePickerShowing) {
        if(isTimePickerShowing) {
            viewHolder.vStartTime.setTextColor(ResourceUtils.readColor(activity, R.color.color_default_color));
            viewHolder.vStartTime.setBackgroundResource(R.drawable.shape_corner_time_selected);
        } else {
            viewHolder.vStartTime.setTextColor(ResourceUtils.readColor(activity, R.color.color_333333));
            viewHolder.vStartTime.setBackgroundResource(R.drawable.shape_corner_time);
        }
    }

    public void setViewEvent() {
        viewHolder.vCancel.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                // This only closes the dialog. Nothing is sent to the device, and nothing reverts
                // edits already made to the models.
                dismiss();
            }
        });

        viewHolder.vOk.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                saveLightTimeData();
            }
        });

        // All three bar listeners ignore isChecked and force their own mode. Tapping an already
        // checked bar therefore leaves it checked rather than clearing it.
        viewHolder.vBarAutoSensing.setOnBarCheckBoxClickListener(new OptionBarView.OnBarCheckBoxClickListener() {
            @Override
            public void onBarCheckBoxClick(boolean isChecked) {
                Logger3.debug("DialogNvLightTimeSetting [nightVisionFun]vBarAutoSensing - CheckBoxClick, isOn: "+isChecked);
                // Auto-sensing means the timer is off and the spotlight is on.
                whiteLightTime.setEnable(0);
                superNightVision.setSpotLightStateOn(true);
                updateBarUi();
            }
        });

        viewHolder.vBarAlwaysClose.setOnBarCheckBoxClickListener(new OptionBarView.OnBarCheckBoxClickListener() {
            @Override
            public void onBarCheckBoxClick(boolean isChecked) {
                Logger3.debug("DialogNvLightTimeSetting [nightVisionFun]vBarAlwaysClose - CheckBoxClick, isOn: "+isChecked);
                // Always-off turns both the timer and the spotlight off.
                whiteLightTime.setEnable(0);
                superNightVision.setSpotLightStateOn(false);
                updateBarUi();
            }
        });

        viewHolder.vBarTimeOpen.setOnBarCheckBoxClickListener(new OptionBarView.OnBarCheckBoxClickListener() {
            @Override
            public void onBarCheckBoxClick(boolean isChecked) {
                Logger3.debug("DialogNvLightTimeSetting [nightVisionFun]vBarTimeOpen - CheckBoxClick, isOn: "+isChecked);
                // Timed mode turns the timer on and the spotlight off, so the two features are
                // never enabled together from these bars.
                whiteLightTime.setEnable(1);
                superNightVision.setSpotLightStateOn(false);
                updateBarUi();
            }
        });

        viewHolder.vStartTime.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                // The highlight is cleared again in both the close and the OK callbacks below.
                setStartTimeSelectState(true);
                DialogTimePickerBottom timePicker = DialogTimePickerBottom.newInstance(activity);
                DialogFragment dialog = timePicker.setTime(whiteLightTime.getStartHour(), whiteLightTime.getStartMin())
                        .setOnCloseResult(new OnStringResult() {
                            @Override
                            public void onResult(String result) {
                                setStartTimeSelectState(false);
                            }
                        })
                        .setOnResult(new OnIntArrayResult() {
                            @Override
                            public void onResult(int[] intResult) {
                                Logger3.debug("DialogNvLightTimeSetting [nightVisionFun]vStartTime - ok onResult, intResult: "+ Arrays.toString(intResult));
                                // The picked [hour, minute] becomes seconds since midnight, e.g.
                                // [7, 30] gives 7*3600 + 30*60 = 27000.
                                int startTimeOffset = intResult[0]*3600 + intResult[1]*60;
                                // Picking a time also forces the timer on.
                                whiteLightTime.setEnable(1);
                                whiteLightTime.setStartTimeOffset(startTimeOffset);

                                setStartTimeSelectState(false);
                                updateTimeText();
                            }
                        });
                // Back presses and outside touches cannot close the picker, so it ends only
                // through its own callbacks, which restore the highlight.
                dialog.setCancelable(false);

                FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                dialog.show(transaction, "startTime");
            }
        });

        viewHolder.vEndTime.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                setEndTimeSelectState(true);
                DialogTimePickerBottom timePicker = DialogTimePickerBottom.newInstance(activity);
                DialogFragment dialog = timePicker.setTime(whiteLightTime.getEndHour(), whiteLightTime.getEndMin())
                        .setDivideTime(whiteLightTime.getStartHour())
                        .setOnCloseResult(new OnStringResult() {
                            @Override
                            public void onResult(String result) {
                                setEndTimeSelectState(false);
                            }
                        })
                        .setOnResult(new OnIntArrayResult() {
                            @Override
                            public void onResult(int[] intResult) {
                                Logger3.debug("DialogNvLightTimeSetting [nightVisionFun]vEndTime - ok onResult, intResult: "+ Arrays.toString(intResult));
                                // Same conversion as the start time, e.g. [6, 0] gives 21600,
                                // which is then compared with the start offset by updateTimeText.
                                int endTimeOffset = intResult[0]*3600 + intResult[1]*60;
                                whiteLightTime.setEnable(1);
                                whiteLightTime.setEndTimeOffset(endTimeOffset);

                                setEndTimeSelectState(false);
                                updateTimeText();
                            }
                        });
                dialog.setCancelable(false);

                FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                dialog.show(transaction, "endTime");
            }
        });
    }
}
