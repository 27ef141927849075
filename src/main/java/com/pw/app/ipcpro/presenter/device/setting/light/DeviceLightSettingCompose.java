/*
 * Drives a device light settings screen: five option bars (vLightOff, vLightOn, vLightAlarm,
 * vLightTime, vLightAuto) and three inflated sub-panels are bound to a VmLightSetting, and user
 * changes are written back to the device. A click on a bar for a different mode, a slider release
 * or a confirmed time pick reads the current PwModLedState from the view model, clones it and
 * edits the copy. It then hands the old and new copies to setLedModeAsync, which calls the SDK on
 * a background thread and pushes either the new or the old state into the view model. Bars are
 * redrawn from the vm.liveDataLedState observer, which runs each state through updateUi. Callers
 * must run initView before initViewEvent and before any state reaches the observer, because both
 * dereference vh and the sub-panel holders assigned there.
 */
package com.pw.app.ipcpro.presenter.device.setting.light;

import app.log2.Logger3;

import threading.ThreadExecUtil;

import app.resource.ResourceUtils;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LifecycleOwner;

import com.ipc360home.R;
import com.calviza.lib_common_base.base.itf.OnIntArrayResult;
import com.calviza.shared_ui.dialog.DialogProgressModal;
import com.calviza.shared_ui.widget.option.OptionBarView;
import com.pw.app.ipcpro.dialog.base.DialogPlanTimePicker;
import com.pw.app.ipcpro.utils.ToastUtils;
import com.pw.app.ipcpro.viewholder.VhItemSettingLightAlarmSub;
import com.pw.app.ipcpro.viewholder.VhItemSettingLightOnSub;
import com.pw.app.ipcpro.viewholder.VhItemSettingLightTimeSub;
import com.pw.app.ipcpro.viewmodel.device.setting.light.VmLightSetting;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.biz.BizDeviceLight;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;
import com.pw.sdk.pwsdkmodel.model.PwModLedState;
import com.un.utila.event.ThrottleClickEventAbstract;
import com.un.utilax.livedata.ObserverCheck;

import java.util.Locale;
import java.util.Objects;

/**
 * Keeps no LED state of its own; the state lives in the view model, so every handler calls
 * vm.getLedState() at event time rather than holding a copy.
 */
public class DeviceLightSettingCompose {
    private static final String TAG = "DeviceLightSettingCompose";
    private final FragmentActivity mFragmentActivity;
    /**
     * Used only by closePage, which lets the host screen close itself, for example when the first
     * state fetch in afterInit fails.
     */
    private final ICallback mCallback;

    public interface ICallback {
        void closePage();
    }

    /**
     * Zero-pads both fields to two digits, so hour 7 and minute 5 become "07:05" and 22, 0 becomes
     * "22:00".
     */
    @NonNull
    private static String formatTime(int hour, int minute) {
        return String.format(Locale.getDefault(), "%02d:%02d", hour, minute);
    }

    /**
     * Wires the alarm bar, which switches the device to mode 2, and its duration slider, which
     * previews while dragging and commits once on release.
     */
    private void initItemAlarmViewEvent(final int deviceId) {
        Logger3.i("[DeviceLightSettingCompose]initItemAlarmViewEvent()");
        vh.vLightAlarm.setOnBarClickListener(new OptionBarView.OnBarClickListener() {
            @Override
            public void onBarClick(int barContentStyle, int barState) {
                PwModLedState ledStateOld = vm.getLedState();
                // The state can still be null while the first fetch in afterInit is running, so
                // clicks before it arrives are ignored with only a log line.
                if(ledStateOld == null) {
                    Logger3.i("[DeviceLightSettingCompose]onBarClick() vLightAlarm fail, ledState is null.");
                    return;
                }
                String ledStateType = BizDeviceLight.getLedStateType(ledStateOld);
                // Clicking the bar of the mode that is already active returns here, so no progress
                // dialog is shown and nothing is sent.
                if ("TYPE_ALARM".equals(ledStateType)) {
                    //自己
                    Logger3.i("[DeviceLightSettingCompose]onBarClick() vLightAlarm cancel, now type=[" + ledStateType + "].");
                    return;
                }
                Logger3.i("[DeviceLightSettingCompose]onBarClick() vLightAlarm.");
                //其他
                PwModLedState ledStateNew = ledStateOld.clone();
                // The clone keeps ledStateOld untouched, because setLedModeAsync needs it as the
                // value to restore if the device rejects the change.
                ledStateNew.setmMode(2);
                // The on, schedule and auto bars also pass their copy through
                // BizDeviceLight.resetLedStateBright before sending; only the off bar skips it and
                // sets brightness itself.
                BizDeviceLight.resetLedStateBright(mFragmentActivity, deviceId, ledStateNew);
                setLedModeAsync(deviceId, ledStateOld, ledStateNew);
            }
        });
        vhItemAlarmSub.vSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // updateTypeAlarmUi moves this bar with setProgress, which reports fromUser as
                // false, so this guard keeps redraws from feeding back into the handler.
                if (!fromUser) return;
                PwModLedState ledStateOld = vm.getLedState();
                if(ledStateOld == null) {
                    Logger3.i("[DeviceLightSettingCompose]onProgressChanged() vhItemAlarmSub.vSeekBar fail, ledState is null.");
                    return;
                }
                PwModLedState ledStateNew = ledStateOld.clone();
                // Maps progress linearly onto 30 to 600 seconds; setMax is not called for this bar
                // here. Progress 0 gives 30 s and 100 gives 600 s. For 33, 0.33 * 570 = 188.1,
                // plus 30 is 218.1, and the int cast truncates it to 218.
                float p = progress / 100.0f;
                int seconds = (int)(30 + p * (600 - 30));
                ledStateNew.setmLightDuraSec(seconds);
                // Only a preview: the label and bar are redrawn from the unsaved copy, and the
                // view model and device are left unchanged while the finger moves.
                updateTypeAlarmUi(true, ledStateNew);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                PwModLedState ledStateOld = vm.getLedState();
                if(ledStateOld == null) {
                    Logger3.i("[DeviceLightSettingCompose]onStopTrackingTouch() vhItemAlarmSub.vSeekBar fail, ledState is null.");
                    return;
                }

                PwModLedState ledStateNew = ledStateOld.clone();
                // Reads the final position once, with the same mapping as the preview, so one drag
                // sends one request.
                float p = seekBar.getProgress() / 100.0f;
                int seconds = (int)(30 + p * (600 - 30));
                ledStateNew.setmLightDuraSec(seconds);
                setLedModeAsync(deviceId, ledStateOld, ledStateNew);
            }
        });
    }

    /**
     * Unlike the other init methods, this one takes no device id; the click handler reads it from
     * the view model when it runs.
     */
    private void initItemAutoViewEvent() {
        vh.vLightAuto.setOnBarClickListener(new OptionBarView.OnBarClickListener() {
            @Override
            public void onBarClick(int barContentStyle, int barState) {
                PwModLedState ledStateOld = vm.getLedState();
                if(ledStateOld == null) {
                    Logger3.i("[DeviceLightSettingCompose]onBarClick() vLightAuto fail, ledState is null.");
                    return;
                }
                String ledStateType = BizDeviceLight.getLedStateType(ledStateOld);
                if ("TYPE_AUTO".equals(ledStateType)) {
                    //自己
                    Logger3.i("[DeviceLightSettingCompose]onBarClick() vLightAuto cancel, now type=[" + ledStateType + "].");
                    return;
                }
                Logger3.i("[DeviceLightSettingCompose]onBarClick() vLightAuto.");
                //切换-自动
                PwModLedState ledStateNew = ledStateOld.clone();
                // The auto bar writes mode 1 on the copy.
                ledStateNew.setmMode(1);

                int deviceId = vm.getDeviceId();
                BizDeviceLight.resetLedStateBright(mFragmentActivity, deviceId, ledStateNew);
                setLedModeAsync(deviceId, ledStateOld, ledStateNew);
            }
        });
    }

    /**
     * Wires the off bar, the one mode here that has no sub-panel controls.
     */
    private void initItemOffViewEvent() {
        vh.vLightOff.setOnBarClickListener(new OptionBarView.OnBarClickListener() {
            @Override
            public void onBarClick(int barContentStyle, int barState) {
                //判断当前状态
                PwModLedState ledStateOld = vm.getLedState();
                if(ledStateOld == null) {
                    Logger3.i("[DeviceLightSettingCompose]onBarClick() vLightOff fail, ledState is null.");
                    return;
                }
                String ledStateType = BizDeviceLight.getLedStateType(ledStateOld);
                if ("TYPE_OFF".equals(ledStateType)) {
                    //自己
                    Logger3.i("[DeviceLightSettingCompose]onBarClick() vLightOff cancel, now type=[" + ledStateType + "].");
                    return;
                }
                Logger3.i("[DeviceLightSettingCompose]onBarClick() vLightOff.");
                //切换-关闭
                PwModLedState ledStateNew = ledStateOld.clone();
                // Off writes the same mode value (0) as the on bar and also zeroes the brightness.
                // Because resetLedStateBright is not called on this path, the brightness stays 0
                // when it is sent.
                ledStateNew.setmMode(0);
                ledStateNew.setmBright(0);
                //异步设置
                setLedModeAsync(vm.getDeviceId(), ledStateOld, ledStateNew);
            }
        });
    }

    private void initItemOnViewEvent(final int deviceId) {
        Logger3.i("[DeviceLightSettingCompose]initItemOnViewEvent.");
        vh.vLightOn.setOnBarClickListener(new OptionBarView.OnBarClickListener() {
            @Override
            public void onBarClick(int barContentStyle, int barState) {
                //判断当前状态
                PwModLedState ledStateOld = vm.getLedState();
                if(ledStateOld == null) {
                    Logger3.i("[DeviceLightSettingCompose]onThrottleClick() vLightOn fail, ledState is null.");
                    return;
                }
                String ledStateType = BizDeviceLight.getLedStateType(ledStateOld);
                if ("TYPE_ON".equals(ledStateType)) {
                    //自己
                    Logger3.i("[DeviceLightSettingCompose]onThrottleClick() vhItemOn.vLayoutContent cancel, now type=[" + ledStateType + "].");
                    return;
                }
                Logger3.i("[DeviceLightSettingCompose]onThrottleClick() vhItemOn.vLayoutContent.");
                //切换
                PwModLedState ledStateNew = ledStateOld.clone();
                // The on bar writes mode 0, then lets resetLedStateBright process the copy before
                // sending.
                ledStateNew.setmMode(0);

                BizDeviceLight.resetLedStateBright(mFragmentActivity, deviceId, ledStateNew);
                setLedModeAsync(vm.getDeviceId(), ledStateOld, ledStateNew);
            }
        });
        // A max of 99 combined with the +1 applied when reading gives a brightness range of 1 to
        // 100, so the slider cannot send 0.
        vhItemOnSub.vSeekBar.setMax(99);
        vhItemOnSub.vSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (!fromUser) return;
                Logger3.d("[DeviceLightSettingCompose]onProgressChanged() vhItemOn.vSeekBar, progress = [" + progress + "], fromUser = [" + fromUser + "]");
                // Only the percentage label is updated while dragging; progress 49 shows "50%".
                // Nothing is sent until the finger lifts.
                String text = (progress + 1) + "%";
                vhItemOnSub.vSeekContent.setText(text);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                PwModLedState ledStateOld = vm.getLedState();
                if(ledStateOld == null) {
                    Logger3.i("[DeviceLightSettingCompose]onStopTrackingTouch() vLightOn.vSeekBar fail, ledState is null.");
                    return;
                }
                // Undoes the offset set by setMax: progress 0 sends brightness 1 and progress 99
                // sends 100.
                int value = seekBar.getProgress() + 1;
                PwModLedState ledStateNew = ledStateOld.clone();
                ledStateNew.setmBright(value);
                setLedModeAsync(deviceId, ledStateOld, ledStateNew);
            }
        });
    }

    /**
     * Wires the schedule bar (mode 3) and the start and end time buttons, each of which opens a
     * time picker and sends its result.
     */
    private void initItemTimeViewEvent(final int deviceId) {
        Logger3.i("[DeviceLightSettingCompose]initItemTimeViewEvent().");

        vh.vLightTime.setOnBarClickListener(new OptionBarView.OnBarClickListener() {
            @Override
            public void onBarClick(int barContentStyle, int barState) {
                //判断当前状态
                PwModLedState ledStateOld = vm.getLedState();
                if(ledStateOld == null) {
                    Logger3.i("[DeviceLightSettingCompose]onBarClick() vLightTime fail, ledState is null.");
                    return;
                }
                String ledStateType = BizDeviceLight.getLedStateType(ledStateOld);
                if ("TYPE_SCHEDULE".equals(ledStateType)) {
                    //自己
                    Logger3.i("[DeviceLightSettingCompose]onBarClick() vLightTime cancel, now type=[" + ledStateType + "].");
                    return;
                }
                Logger3.i("[DeviceLightSettingCompose]onBarClick() vLightTime.");
                //切换到 定时
                PwModLedState ledStateNew = ledStateOld.clone();
                // The schedule bar writes mode 3 on the copy.
                ledStateNew.setmMode(3);
                BizDeviceLight.resetLedStateBright(mFragmentActivity, deviceId, ledStateNew);
                //异步设置
                setLedModeAsync(deviceId, ledStateOld, ledStateNew);
            }
        });

        // The button is highlighted while its picker is open; the picker's dismiss listener
        // restores the normal background and text color.
        vhItemTimeSub.vStartTime.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                PwModLedState ledStateOld = vm.getLedState();
                if(ledStateOld == null) {
                    Logger3.i("[DeviceLightSettingCompose]onBarClick() vhItemTimeSub.vStartTime fail, ledState is null.");
                    return;
                }
                // The clone is taken before the picker opens and is captured by the result
                // listener, so both the edit and the rollback value reflect the state at the
                // moment the picker opened.
                PwModLedState ledStateNew = ledStateOld.clone();
                vhItemTimeSub.vStartTime.setBackgroundResource(R.drawable.shape_corner_time_selected);
                vhItemTimeSub.vStartTime.setTextColor(Color.parseColor("#FFFDC026"));

                // The picker starts at the stored start hour and minute.
                final DialogFragment fragment = DialogPlanTimePicker.newInstance()
                        .setTime(ledStateNew.getmHourStart(), ledStateNew.getmMinStart())
                        .setTitle(ResourceUtils.readString(mFragmentActivity, R.string.str_time))
                        .setCancelColor(R.color.color_666666)
                        .setConfirmColor(Color.parseColor("#FFFDC026"))
                        .setDismissListener(new DialogPlanTimePicker.OnDismissEvent() {
                            @Override
                            public void onDismissEvent() {
                                vhItemTimeSub.vStartTime.setBackgroundResource(R.drawable.shape_corner_time);
                                vhItemTimeSub.vStartTime.setTextColor(Color.parseColor("#FF333333"));
                            }
                        })
                        .setResultListener(new OnIntArrayResult() {
                            @Override
                            public void onResult(int[] result) {
                                // Only a two-element array is used, read as hour then minute; any
                                // other result leaves the state unchanged and sends nothing.
                                if (result == null || result.length != 2) return;
                                ledStateNew.setmHourStart(result[0]);
                                ledStateNew.setmMinStart(result[1]);
                                // The new time is shown at once, before the device answers; on
                                // failure, setLedModeAsync pushes ledStateOld back to the view
                                // model.
                                updateTypeTimeUi(true, ledStateNew);
                                //异步设置
                                setLedModeAsync(deviceId, ledStateOld, ledStateNew);
                            }
                        });
                // A non-cancelable DialogFragment is not dismissed by the back key or by touches
                // outside it.
                fragment.setCancelable(false);
                androidx.fragment.app.
                        FragmentTransaction ft = mFragmentActivity.getSupportFragmentManager().beginTransaction();
                ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                // Shown through a fragment transaction with a fade, under the tag
                // "startTimeSelect".
                fragment.show(ft, "startTimeSelect");
            }
        });
        // Same flow as the start button, but it reads and writes the end hour and minute.
        vhItemTimeSub.vEndTime.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                PwModLedState ledStateOld = vm.getLedState();
                if(ledStateOld == null) {
                    Logger3.i("[DeviceLightSettingCompose]onBarClick() vhItemTimeSub.vEndTime fail, ledState is null.");
                    return;
                }
                // As with the start button, this copy is captured by the result listener and
                // becomes the state that is sent.
                final PwModLedState ledStateNew = ledStateOld.clone();
                vhItemTimeSub.vEndTime.setBackgroundResource(R.drawable.shape_corner_time_selected);
                vhItemTimeSub.vEndTime.setTextColor(Color.parseColor("#FFFDC026"));
                final DialogFragment fragment = DialogPlanTimePicker.newInstance()
                        .setTime(ledStateNew.getmHourEnd(), ledStateNew.getmMinEnd())
                        .setTitle(ResourceUtils.readString(mFragmentActivity, R.string.str_time))
                        .setCancelColor(R.color.color_666666)
                        .setConfirmColor(Color.parseColor("#FFFDC026"))
                        .setDismissListener(new DialogPlanTimePicker.OnDismissEvent() {
                            @Override
                            public void onDismissEvent() {
                                vhItemTimeSub.vEndTime.setBackgroundResource(R.drawable.shape_corner_time);
                                vhItemTimeSub.vEndTime.setTextColor(Color.parseColor("#FF333333"));
                            }
                        })
                        .setResultListener(new OnIntArrayResult() {
                            @Override
                            public void onResult(int[] result) {
                                if (result == null || result.length != 2) return;
                                ledStateNew.setmHourEnd(result[0]);
                                ledStateNew.setmMinEnd(result[1]);
                                updateTypeTimeUi(true, ledStateNew);
                                //异步设置
                                setLedModeAsync(deviceId, ledStateOld, ledStateNew);
                            }
                        });
                fragment.setCancelable(false);
                androidx.fragment.app.FragmentTransaction ft = mFragmentActivity.getSupportFragmentManager().beginTransaction();
                ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                // Uses the same fragment tag as the start picker.
                fragment.show(ft, "startTimeSelect");
            }
        });
    }

    /**
     * 异步设置灯光模式
     *
     * @param deviceId int
     * @param oldData  旧数据，失败时恢复
     * @param newData  新数据
     */
    private void setLedModeAsync(final int deviceId, final PwModLedState oldData, final PwModLedState newData) {
        // Every call opens the modal progress dialog here and closes it once in the worker, before
        // the result is handled.
        DialogProgressModal.getInstance().postShow(mFragmentActivity);
        ThreadExecUtil.executeBackground("setLedMode", new Runnable() {
            @Override
            public void run() {
                // A blocking SDK call that reports only success or failure, which is why it runs
                // off the UI thread.
                boolean res = PwSdk.PwModuleDevice.setLedState(deviceId, newData);

                Logger3.i("[DeviceLightSettingCompose]setLedModeAsync new=[" + newData + "] result=[" + res + "].");
                DialogProgressModal.getInstance().postClose();
                // On success newData is pushed into the view model. On failure oldData is pushed
                // back, so the view model returns to the last known state after a slider or time
                // preview.
                if (res) {
                    updateData(newData);
                    ToastUtils.showToastRes(mFragmentActivity, R.string.str_success);
                } else {
                    updateData(oldData);
                    ToastUtils.showToastRes(mFragmentActivity, R.string.str_failed_set_data);
                }
            }
        });
    }

    /**
     * When show is false, the bar is deselected and its panel hidden. When true, the bar is
     * selected, the panel shown and the seconds label and slider are synced to the state.
     */
    private void updateTypeAlarmUi(boolean show, PwModLedState ledState) {
        if (!show) {
            vh.vLightAlarm.setBarFirstLineRightRightIconRes(R.drawable.vector_nv_unselect);
            vh.vLightAlarm.setBarCustomLayoutVisible(false);
            return;
        }
        vh.vLightAlarm.setBarFirstLineRightRightIconRes(R.drawable.vector_nv_select);
        vh.vLightAlarm.setBarCustomLayoutVisible(true);
        // The label shows the raw seconds value, for example "315".
        int seconds = ledState.getmLightDuraSec();
        vhItemAlarmSub.vSeekTime.setText(String.valueOf(seconds));
        // Inverse of the slider mapping: 315 s gives (315 - 30) / 570 = 0.5, which is progress 50.
        // Rounding keeps the round trip on the same step: 218 s gives 32.98, so
        // progress 33.
        float p = (seconds - 30) / (600.0f - 30);

        vhItemAlarmSub.vSeekBar.setProgress(Math.round(p * 100));
    }

    /**
     * Only the selection icon changes; this bar has no sub-panel to show or hide.
     */
    private void updateTypeAutoUi(boolean selected, PwModLedState ledState) {
        if (selected) {
            vh.vLightAuto.setBarFirstLineRightRightIconRes(R.drawable.vector_nv_select);
        } else {
            vh.vLightAuto.setBarFirstLineRightRightIconRes(R.drawable.vector_nv_unselect);
        }
    }

    /**
     * Like the auto bar, only the selection icon is toggled.
     */
    private void updateTypeOffUi(boolean isOff, PwModLedState ledState) {
        if (isOff) {
            vh.vLightOff.setBarFirstLineRightRightIconRes(R.drawable.vector_nv_select);
        } else {
            vh.vLightOff.setBarFirstLineRightRightIconRes(R.drawable.vector_nv_unselect);
        }
    }

    /**
     * There are three outcomes: not selected hides the panel; selected without lamp adjust support
     * shows only the selection icon; otherwise the brightness slider is also shown and synced.
     */
    private void updateTypeOnUi(boolean selected, PwModLedState ledState) {
        if (!selected) {
            vh.vLightOn.setBarFirstLineRightRightIconRes(R.drawable.vector_nv_unselect);
            vh.vLightOn.setBarCustomLayoutVisible(false);
            return;
        }
        // When the device cannot adjust the lamp, the bar is still marked as selected, but the
        // brightness slider stays hidden.
        if (!vm.isSupportLampAdjust()) {
            vh.vLightOn.setBarFirstLineRightRightIconRes(R.drawable.vector_nv_select);
            vh.vLightOn.setBarCustomLayoutVisible(false);
            return;
        }
        vh.vLightOn.setBarFirstLineRightRightIconRes(R.drawable.vector_nv_select);
        // The stored brightness is shown as it is, and set on the slider with the -1 offset
        // that matches the +1 used when reading the slider.
        int progress = ledState.getmBright();
        vh.vLightOn.setBarCustomLayoutVisible(true);
        vhItemOnSub.vSeekContent.setText(progress + "%");
        vhItemOnSub.vSeekBar.setProgress(progress - 1);
    }

    /**
     * When selected, the start and end times are written into the two buttons through formatTime;
     * when not selected, the panel is hidden.
     */
    private void updateTypeTimeUi(boolean selected, PwModLedState ledState) {
        if (!selected) {
            vh.vLightTime.setBarFirstLineRightRightIconRes(R.drawable.vector_nv_unselect);
            vh.vLightTime.setBarCustomLayoutVisible(false);
            return;
        }
        vh.vLightTime.setBarFirstLineRightRightIconRes(R.drawable.vector_nv_select);
        vh.vLightTime.setBarCustomLayoutVisible(true);

        int startSor = ledState.getmHourStart();
        int startMin = ledState.getmMinStart();
        int endHour = ledState.getmHourEnd();
        String timeStart = formatTime(startSor, startMin);
        String timeEnd = formatTime(endHour, ledState.getmMinEnd());
        vhItemTimeSub.vStartTime.setText(timeStart);
        vhItemTimeSub.vEndTime.setText(timeEnd);
    }

    /**
     * The type string is computed once and compared with five different literals, so at most one
     * bar ends up selected; a type that matches none leaves every bar deselected.
     */
    private void updateUi(PwModLedState state) {
        String ledStateType = BizDeviceLight.getLedStateType(state);
        updateTypeOffUi("TYPE_OFF".equals(ledStateType), state);

        boolean isOn = "TYPE_ON".equals(ledStateType);
        updateTypeOnUi(isOn, state);

        boolean isAlarm = "TYPE_ALARM".equals(ledStateType);
        updateTypeAlarmUi(isAlarm, state);

        boolean isTime = "TYPE_SCHEDULE".equals(ledStateType);
        updateTypeTimeUi(isTime, state);

        boolean isAuto = "TYPE_AUTO".equals(ledStateType);
        updateTypeAutoUi(isAuto, state);
    }

    /**
     * Null until initView runs; every update and click path dereferences it.
     */
    private ViewHolder vh;

    /**
     * Built in initView from the inflated sub layouts; they stay null until then.
     */
    VhItemSettingLightOnSub vhItemOnSub = null;
    VhItemSettingLightAlarmSub vhItemAlarmSub = null;
    VhItemSettingLightTimeSub vhItemTimeSub = null;

    /**
     * Source of the current LED state, device id, device info and feature flags; all state writes
     * from this class go through its updateData.
     */
    private final VmLightSetting vm;

    /**
     * Only stores the three references and fails fast on null; no view work happens here.
     */
    public DeviceLightSettingCompose(@NonNull FragmentActivity activity, @NonNull VmLightSetting viewModel, @NonNull ICallback callback) {
        Objects.requireNonNull(activity);
        Objects.requireNonNull(viewModel);
        Objects.requireNonNull(callback);

        Logger3.i("[DeviceLightSettingCompose]DeviceLightSettingDelegate() activity = [" + activity + "], vm = [" + viewModel + "]");
        mFragmentActivity = activity;
        vm = viewModel;
        mCallback = callback;
    }

    /**
     * The cached state is pushed to the view model first, even when null. When it is null, the
     * state is fetched in the background: a failure shows a toast and closes the page, and a
     * success is stored through updateData.
     */
    public void afterInit() {
        PwModLedState ledState = vm.getLedState();
        vm.updateData(ledState);
        if (ledState == null) {
            DialogProgressModal.getInstance().postShow(mFragmentActivity);
            ThreadExecUtil.executeBackground("GetLightW", new Runnable() {
                @Override
                public void run() {
                    // A synchronous fetch, safe to block here because it runs on the background
                    // executor.
                    PwModLedState ledState = BizDeviceLight.getLedStateSync(vm.getDeviceId());
                    DialogProgressModal.getInstance().postClose();
                    if (ledState == null) {
                        ToastUtils.showShortToastRes(mFragmentActivity, R.string.str_failed_get_data);
                        Logger3.i("[DeviceLightSettingCompose]init getDeviceLedState fail, dismiss.");
                        closePage();
                    } else {
                        Logger3.i("[DeviceLightSettingCompose]init getDeviceLedState suc, updateUi.");
                        updateData(ledState);
                    }
                }
            });
        }
    }

    public void closePage() {
        mCallback.closePage();
    }

    /**
     * Returns the id held by the AppClient singleton; it does not depend on the device shown.
     */
    public int getUserId() {
        return AppClient.getInstance().getUserId();
    }

    /**
     * Registers the redraw observer, tied to the owner's lifecycle. Without device info it returns
     * before observing, so no state change will redraw the bars.
     */
    public void initDataEvent(LifecycleOwner owner) {
        if (vm.getDevice() == null) {
            Logger3.w("[DeviceLightSettingCompose]initDataEvent() fail, dev info is null.");
            return;
        }
        vm.liveDataLedState.observe(owner, new ObserverCheck<PwModLedState>() {
            @Override
            public void onChangeWithCheck(@NonNull PwModLedState data) {
                Logger3.i("[DeviceLightSettingCompose]liveDataLedState observe [" + data + "]");
                updateUi(data);
            }
        });
    }

    /**
     * Inflates the three sub-panels with attachToRoot false, then installs each one into its bar
     * with setBarCustomChildView and wraps it in a view holder.
     */
    public void initView(@NonNull ViewHolder vh) {
        Objects.requireNonNull(vh);
        this.vh = vh;
        LayoutInflater layoutInflater = LayoutInflater.from(mFragmentActivity);
        View v = null;
        //-2.常亮
        v = layoutInflater.inflate(R.layout.layout_item_setting_light_on_sub, vh.vLightOn.getThirdLineCustomLayout(), false);
        vh.vLightOn.setBarCustomChildView(v);
        vhItemOnSub = new VhItemSettingLightOnSub(v);
        //-3.闪烁
        v = layoutInflater.inflate(R.layout.layout_item_setting_light_alarm_sub, vh.vLightAlarm.getThirdLineCustomLayout(), false);
        vh.vLightAlarm.setBarCustomChildView(v);
        vhItemAlarmSub = new VhItemSettingLightAlarmSub(v);

        PwDeviceBase deviceInfo = vm.getDevice();
        // At this point v is still the alarm sub-panel, so only that panel is hidden for a missing
        // or low-power device; the alarm bar itself stays.
        if (deviceInfo == null || deviceInfo.isLowPower())
            v.setVisibility(View.GONE);

        //-4.定时
        v = layoutInflater.inflate(R.layout.layout_item_setting_light_time_sub, vh.vLightTime.getThirdLineCustomLayout(), false);
        vh.vLightTime.setBarCustomChildView(v);
        vhItemTimeSub = new VhItemSettingLightTimeSub(v);
        //不支持GW时显示手动/自动模式条目
        if (!vm.isSupportLampGW()) {
            vh.vLightAuto.setBarVisible(true);
        } else {
            vh.vLightAuto.setBarVisible(false);
        }
    }

    /**
     * Needs initView to have run first. The device id is read once and passed to the handlers that
     * take it.
     */
    public void initViewEvent() {
        int deviceId = vm.getDeviceId();
        initItemOffViewEvent();
        initItemOnViewEvent(deviceId);
        //初始化自动
        initItemAutoViewEvent();
        initItemAlarmViewEvent(deviceId);
        initItemTimeViewEvent(deviceId);
    }

    /**
     * The single entry point this class uses to store a new state: the setLedModeAsync results and
     * the first fetch.
     */
    public void updateData(PwModLedState ledState) {
        vm.updateData(ledState);
    }

    /**
     * A plain container the host fills with its layout's bars and passes to initView.
     */
    public static class ViewHolder {
        public LinearLayout vAll;
        public OptionBarView vLightOff;
        public OptionBarView vLightOn;
        public OptionBarView vLightAlarm;
        public OptionBarView vLightTime;
        public OptionBarView vLightAuto;

        public ViewHolder(LinearLayout vAll,
                          OptionBarView vLightOff,
                          OptionBarView vLightOn,
                          OptionBarView vLightAlarm,
                          OptionBarView vLightTime,
                          OptionBarView vLightAuto) {
            this.vAll = vAll;
            this.vLightOff = vLightOff;
            this.vLightOn = vLightOn;
            this.vLightAlarm = vLightAlarm;
            this.vLightTime = vLightTime;
            this.vLightAuto = vLightAuto;
        }
    }
}
