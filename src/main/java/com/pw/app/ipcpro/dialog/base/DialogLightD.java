/*
 * Bottom-sheet dialog that lets the user pick one of four lamp modes for the current device and
 * tune brightness, lit duration, ambient threshold and schedule times for the chosen mode.
 * onCreateDialog sets everything up in a fixed order: it stores the activity, sizes the window,
 * builds the four setting rows, asks the device-setting repository to refresh its lamp data,
 * attaches click and slider listeners, and then observes the repository's two live values. User
 * actions never redraw rows themselves. setMode and setOrReset send a PwModLedStateD to the device
 * on a background thread and post either the new or the old state back to the live value. Its
 * observer then redraws every row from that state.
 */
package com.pw.app.ipcpro.dialog.base;

import threading.ThreadExecUtil;

import app.dynamiclayout.LayoutBuilder;
import app.resource.ResourceUtils;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LifecycleOwner;

import com.ipc360home.R;
import com.calviza.lib_common_base.base.itf.OnIntArrayResult;
import com.calviza.shared_ui.dialog.DialogProgressModal;
import com.pw.app.ipcpro.component.common.adapter.AdapterDynamicItem;
import com.pw.app.ipcpro.model.base.item.ModelAppSetting;
import com.pw.app.ipcpro.utils.ToastUtils;
import com.pw.app.ipcpro.viewholder.VhDialogLightd;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingLampdDetect;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingLampdOn;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingLampdPlan;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingSubtitle;
import com.pw.app.ipcpro.viewholder.VhItemMaskPrompt;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.repo.device.DataRepoDeviceSetting;
import com.pw.sdk.pwsdkmodel.model.PwModLedStateD;
import com.un.utila.event.ThrottleClickEventAbstract;
import com.un.utilax.livedata.ObserverCheck;

import java.util.HashMap;
import java.util.Map;

/**
 * Fields activity, vhDialog, settingItems' view map and vhMaskPrompt are only ready after
 * onCreateDialog has run, and every listener and observer in the class reads them, so no init
 * method here may be called before it.
 */
public class DialogLightD extends PopupDialogFragment {

    /**
     * Holder over the inflated dialog view, created in onCreateDialog. buildSettingItems needs its
     * vSettings and vContainer, so it must be created before that method runs.
     */
    public VhDialogLightd vhDialog;
    /**
     * Keys passed to setMode by the row tap listeners. setMode compares them with equals, and each
     * key selects exactly one mode code there.
     */
    public final String modeOffKey = "id_off";
    public final String modeOnKey = "id_on";
    public final String modeAutoKey = "id_auto";
    public final String modePlanKey = "id_plan";

    /**
     * Keeps four row ids generated when the object is built, plus the views found under those ids
     * after bindViews. The ids are handed to LayoutBuilder.addItem, so findViewById can locate
     * each row once buildMerge has placed it under vSettings. Until bindViews runs, or when a row
     * was not created, getView returns null, which is why every caller checks for null.
     */
    public static class SettingItemViews {
        /**
         * View.generateViewId returns an id that will not clash with ids from the resource table,
         * so these can be used as row ids safely within the inflated tree.
         */
        public int offId = View.generateViewId();
        public int onId = View.generateViewId();
        public int autoId = View.generateViewId();
        public int planId = View.generateViewId();

        /**
         * Keyed by the four ids above. bindViews overwrites entries with put, so calling it again
         * simply refreshes them.
         */
        public Map<Integer, View> viewMap = new HashMap<>();

        /**
         * Private, so only the enclosing dialog creates one, through the field initialiser below.
         */
        private SettingItemViews() {
        }

        /**
         * Must run after the layout builder has merged the rows into rootLayout. Otherwise
         * findViewById returns null for each id and the map holds null values.
         */
        public void bindViews(View rootLayout) {
            viewMap.put(offId, rootLayout.findViewById(offId));
            viewMap.put(onId, rootLayout.findViewById(onId));
            viewMap.put(autoId, rootLayout.findViewById(autoId));
            viewMap.put(planId, rootLayout.findViewById(planId));

        }

        /**
         * Returns null both for an id that was never bound and for a row that findViewById did not
         * find.
         */
        public View getView(int viewId) {
            return viewMap.get(viewId);
        }

        /**
         * An id with no view is ignored without error, so a listener set before bindViews, or for
         * a missing row, is dropped.
         */
        public void setClickListener(int id, View.OnClickListener listener) {
            View item = viewMap.get(id);
            if (item != null) {
                item.setOnClickListener(listener);
            }
        }
    }

    /**
     * Created along with the dialog object, so its four ids are fixed before buildSettingItems
     * passes them to the layout builder and before initViewEvent looks the rows up.
     */
    public SettingItemViews settingItems = new SettingItemViews();

    /**
     * Factory that stores the dialog layout and bottom gravity through setArgs of the base class.
     * A caller may then chain setWindowHeight before showing the dialog.
     */
    public static DialogLightD newInstance() {
        DialogLightD dialog = new DialogLightD();
        dialog.setArgs(R.layout.layout_page_dialog_lightd, Gravity.BOTTOM);
        return dialog;
    }

    /**
     * Set from getActivity in onCreateDialog. It is used for strings, inflation, toasts and the
     * fragment manager of the time pickers, and it is null until then.
     */
    public FragmentActivity activity;
    /**
     * Height in pixels for the dialog window. Zero, the default, makes onCreateDialog use a fixed
     * 1600 px height. Any other value is used as the height, with a transparent background and no
     * dim.
     */
    public int windowHeight;

    /**
     * Returns this so the call can be chained after newInstance. It only has an effect if it is
     * called before onCreateDialog runs.
     */
    public DialogLightD setWindowHeight(int windowHeight) {
        this.windowHeight = windowHeight;
        return this;
    }

    /**
     * Overlay with loading and failure layers, inflated in buildSettingItems. The load-state
     * observer in initDataEvent switches its layers on and off.
     */
    public VhItemMaskPrompt vhMaskPrompt;

    /**
     * Builds four rows in one group without dividers: off, on, auto and plan. Each row gets a
     * model with its strings and type number, and is registered under one of settingItems' ids.
     * The rows are merged into vSettings and then found again by those ids. Later code wraps the
     * rows in four different view holders, chosen by row, so the row layouts and the holders must
     * stay in step.
     */
    private void buildSettingItems() {
        LayoutBuilder lb = new LayoutBuilder();
        lb.newGroup();
        lb.disableDivider();

        ModelAppSetting off = new ModelAppSetting();
        off.setSettingName(activity.getString(R.string.str_off));
        off.setSubtitle(ResourceUtils.readString(activity, R.string.str_sentance_light_control_always_off));
        off.setSettingType(9);
        // The id passed here is what bindViews later looks up. A row added without one of
        // settingItems' ids could not be reached by getView.
        lb.addItem(off, settingItems.offId);

        ModelAppSetting on = new ModelAppSetting();
        on.setGroupName("light");
        on.setSettingName(activity.getString(R.string.str_on));
        on.setSubtitle(ResourceUtils.readString(activity, R.string.str_sentance_light_control_always_on));
        on.setSettingType(30000);
        lb.addItem(on, settingItems.onId);


        ModelAppSetting auto = new ModelAppSetting();
        auto.setGroupName("light");
        auto.setSettingName(activity.getString(R.string.str_ipc_led_ctrl_mode_induction));
        auto.setSubtitle(activity.getString(R.string.str_sentence_light_control_auto_explain));
        auto.setSettingType(30001);
        lb.addItem(auto, settingItems.autoId);

        ModelAppSetting time = new ModelAppSetting();
        time.setGroupName("light");
        time.setSettingName(activity.getString(R.string.str_light_timer_mode));
        time.setSubtitle(activity.getString(R.string.str_sentence_light_control_time_explain));
        time.setSettingType(30002);
        lb.addItem(time, settingItems.planId);

        // The adapter is set as the builder's generator before buildMerge, so it is in place when
        // the rows are produced.
        AdapterDynamicItem genericAdapter = new AdapterDynamicItem(activity);
        genericAdapter.setPureBg();
        lb.setGenerator(genericAdapter);
        // buildMerge must come before bindViews, because the rows only exist under vSettings once
        // they are merged.
        lb.buildMerge(vhDialog.vSettings);

        // Binds by the generated ids. A row the builder did not create leaves a null entry, and
        // later callers skip that row.
        settingItems.bindViews(vhDialog.vSettings);

        // The overlay is inflated with attach set to false, then added with match-parent params so
        // it fills vContainer. The holder is kept for the load-state observer.
        View layout = LayoutInflater.from(activity).inflate(R.layout.layout_item_mask_prompt, vhDialog.vContainer, false);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        vhDialog.vContainer.addView(layout, lp);
        vhMaskPrompt = new VhItemMaskPrompt(layout);
    }

    /**
     * Switches the lamp mode on the device from a background thread. Codes follow the observer's
     * table: off 3, on 2, auto 0, plan 1. With refresh true, choosing the mode that is already
     * active sends nothing. With refresh false the settings are always sent again. The progress
     * modal is shown before
     * the work and closed after every branch, including skipped sends and unknown keys.
     */
    private void setMode(final String key, final boolean refresh) {
        // Reads the repository value on the calling thread. If no state has arrived yet, the
        // method returns at once: nothing is sent and the progress modal is never shown.
        PwModLedStateD mode = DataRepoDeviceSetting.getInstance().liveDataLedCtlD.getValue();
        if (mode == null) return;
        // The device id and the previous mode code are captured before the worker starts. The
        // worker edits the shared state object, so the old code has to be saved first for the
        // failure path to restore it.
        final int devId = DataRepoDeviceSetting.getInstance().getDeviceId();
        final int oldPwMode = mode.getmMode();
        // The modal is posted before the background task is queued, so it stays visible for the
        // whole blocking SDK call.
        DialogProgressModal.getInstance().postShow(activity);
        // Each branch edits the object held by the live value in place and then republishes it, so
        // the observer redraws from that same instance. Example: the device is in plan (1) and the
        // user taps On. The code becomes 2 and the send fails, so the code goes back to 1 and the
        // rows redraw with plan still selected.
        ThreadExecUtil.executeBackground("SetLightD", new Runnable() {
            @Override
            public void run() {
                // The four branches differ only in their code. A matching old code with refresh
                // set falls into the empty then-block, which skips the SDK call, the republish and
                // the toast.
                if (modeOffKey.equals(key)) {
                    if ((oldPwMode == 3 && refresh)) {
                    } else {
                        mode.setmMode(3);
                        // Blocking SDK call, which is why this runs on the background thread. A
                        // true result means the device accepted the state.
                        boolean state = PwSdk.PwModuleDevice.setLedStateD(devId, mode);
                        if (state) {
                            // Republishes the live value with no argument, so observers redraw
                            // from the object whose code was changed just above.
                            DataRepoDeviceSetting.getInstance().liveDataLedCtlD.postValueDirect();
                            ToastUtils.showToastRes(activity, R.string.str_success);
                        } else {
                            // The old code is restored before the republish, so the redraw shows
                            // the previous selection and not the mode that failed.
                            mode.setmMode(oldPwMode);
                            DataRepoDeviceSetting.getInstance().liveDataLedCtlD.postValueDirect();
                            ToastUtils.showToastRes(activity, R.string.str_failed_set_data);
                        }
                    }
                } else if (modeOnKey.equals(key)) {
                    if ((oldPwMode == 2 && refresh)) {
                    } else {
                        mode.setmMode(2);
                        boolean state = PwSdk.PwModuleDevice.setLedStateD(devId, mode);
                        if (state) {
                            DataRepoDeviceSetting.getInstance().liveDataLedCtlD.postValueDirect();
                            ToastUtils.showToastRes(activity, R.string.str_success);
                        } else {
                            mode.setmMode(oldPwMode);
                            DataRepoDeviceSetting.getInstance().liveDataLedCtlD.postValueDirect();
                            ToastUtils.showToastRes(activity, R.string.str_failed_set_data);
                        }
                    }
                } else if (modeAutoKey.equals(key)) {
                    if ((oldPwMode == 0 && refresh)) {
                    } else {
                        mode.setmMode(0);
                        boolean state = PwSdk.PwModuleDevice.setLedStateD(devId, mode);
                        if (state) {
                            DataRepoDeviceSetting.getInstance().liveDataLedCtlD.postValueDirect();
                            ToastUtils.showToastRes(activity, R.string.str_success);
                        } else {
                            mode.setmMode(oldPwMode);
                            DataRepoDeviceSetting.getInstance().liveDataLedCtlD.postValueDirect();
                            ToastUtils.showToastRes(activity, R.string.str_failed_set_data);
                        }
                    }
                } else if (modePlanKey.equals(key)) {
                    if ((oldPwMode == 1 && refresh)) {
                    } else {
                        mode.setmMode(1);
                        boolean state = PwSdk.PwModuleDevice.setLedStateD(devId, mode);
                        if (state) {
                            DataRepoDeviceSetting.getInstance().liveDataLedCtlD.postValueDirect();
                            ToastUtils.showToastRes(activity, R.string.str_success);
                        } else {
                            mode.setmMode(oldPwMode);
                            DataRepoDeviceSetting.getInstance().liveDataLedCtlD.postValueDirect();
                            ToastUtils.showToastRes(activity, R.string.str_failed_set_data);
                        }
                    }
                }
                DialogProgressModal.getInstance().postClose();
            }
        });
    }

    /**
     * Sends pwCtlBean, an edited clone. The clone is published only on success. On failure the
     * untouched original is posted again, so a slider dragged to a new value jumps back to the
     * stored one. Callers must pass a clone and not the live object itself; otherwise the reset
     * would post the edited value.
     */
    private void setOrReset(PwModLedStateD oldPwCtlBean, PwModLedStateD pwCtlBean) {
        DialogProgressModal.getInstance().postShow(activity);
        ThreadExecUtil.executeBackground("SetLightD", new Runnable() {
            @Override
            public void run() {
                // The device id is read inside the worker, at send time, whereas setMode reads it
                // before queuing the work.
                boolean state = PwSdk.PwModuleDevice.setLedStateD(DataRepoDeviceSetting.getInstance().getDeviceId(), pwCtlBean);
                if (state) {
                    // postValue hands the value over for delivery on the main thread, which is
                    // required because this runs on the background thread.
                    DataRepoDeviceSetting.getInstance().liveDataLedCtlD.postValue(pwCtlBean);
                    ToastUtils.showToastRes(activity, R.string.str_success);
                } else {
                    DataRepoDeviceSetting.getInstance().liveDataLedCtlD.postValue(oldPwCtlBean);
                    ToastUtils.showToastRes(activity, R.string.str_failed_set_data);
                }
                DialogProgressModal.getInstance().postClose();
            }
        });
    }

    /**
     * Registers two observers tied to owner's lifecycle; onCreateDialog passes the dialog itself.
     * The first switches the mask overlay from a load-state code, and the second redraws all four
     * rows from the lamp state. Both use vhMaskPrompt and settingItems, so this must follow
     * buildSettingItems.
     */
    public void initDataEvent(LifecycleOwner owner) {
        DataRepoDeviceSetting.getInstance().liveDataLedCtlStateD.observe(owner, new ObserverCheck<Integer>() {
            @Override
            public void onChangeWithCheck(@NonNull Integer value) {
                // 1: loading, 2: failed
                if (value == 1) {
                    vhMaskPrompt.vLayerLoading.setVisibility(View.VISIBLE);
                    vhMaskPrompt.vLayerFail.setVisibility(View.GONE);
                } else if (value == 2) {
                    vhMaskPrompt.vLayerLoading.setVisibility(View.GONE);
                    vhMaskPrompt.vLayerFail.setVisibility(View.GONE);
                    ToastUtils.showToastRes(activity, R.string.str_failed_get_data);
                } else {
                    vhMaskPrompt.vLayerLoading.setVisibility(View.GONE);
                    vhMaskPrompt.vLayerFail.setVisibility(View.GONE);
                }
            }
        });
        // Runs for every posted lamp state, including those from setMode and setOrReset. It is the
        // only place where row selection icons, open panels and slider positions are drawn.
        DataRepoDeviceSetting.getInstance().liveDataLedCtlD.observe(owner, new ObserverCheck<PwModLedStateD>() {
            @Override
            public void onChangeWithCheck(@NonNull PwModLedStateD value) {
                int mode = value.getmMode();
                // mode:0(自动) 1(计划) 2(手动) 3（关闭）
                View off = settingItems.getView(settingItems.offId);
                if (off != null) {
                    // A new holder is wrapped around the existing row view on every update. Only
                    // the views it finds are changed.
                    VhItemAppSettingSubtitle offH = new VhItemAppSettingSubtitle(off);
                    // The selected row makes its icon visible and sets the selected drawable.
                    // Unselected rows only swap the drawable and leave the icon's visibility as it
                    // was.
                    if (3 == mode) {
                        offH.vIcon.setVisibility(View.VISIBLE);
                        offH.vIcon.setImageResource(R.drawable.vector_nv_select);
                    } else {
                        offH.vIcon.setImageResource(R.drawable.vector_nv_unselect);
                    }
                }
                View on = settingItems.getView(settingItems.onId);
                if (on != null) {
                    VhItemAppSettingLampdOn onH = new VhItemAppSettingLampdOn(on);
                    if (2 == mode) {
                        onH.vIcon.setVisibility(View.VISIBLE);
                        onH.vIcon.setImageResource(R.drawable.vector_nv_select);
                        // Only the row whose code matches opens its config panel, and the other
                        // rows close theirs. The codes 3, 2, 0 and 1 are distinct, so at most one
                        // panel is open at a time.
                        onH.vLayoutConfig.setVisibility(View.VISIBLE);
                        {
                            // brightness 10..40 shown as progress 0..100
                            onH.vBrigntNobodyContent.setText(value.getmBright() + "%");
                            // Integer truncation is applied. Brightness 25 gives (25-10)/30*100 =
                            // 50, and 26 gives 53.33, shown as 53. Values outside 10..40 give a
                            // progress below 0 or above 100, which the SeekBar clamps to its own
                            // range.
                            int progress = (int) ((value.getmBright() - 10) / 30.0 * 100.0);
                            onH.vBrightNobody.setProgress(progress);
                        }
                        {
                            // brightness with a person 20..100
                            onH.vBrigntHasManContent.setText(value.getmBrightForHuman() + "%");
                            // Example: 60% gives (60-20)/80*100 = 50, and 20% gives 0.
                            int progress = (int) ((value.getmBrightForHuman() - 20) / 80.0 * 100.0);
                            onH.vBrightHasMan.setProgress(progress);
                        }
                        {
                            // light duration 30..600 seconds
                            onH.vBrigntManDurationContent.setText("" + value.getmLightDuraSec());
                            // Example: 315 s gives (315-30)/570*100 = 50, and 300 s gives 47.37,
                            // shown as 47.
                            int progress = (int) ((value.getmLightDuraSec() - 30) / 570.0 * 100.0);
                            onH.vBrightManDuration.setProgress(progress);
                        }
                    } else {
                        onH.vIcon.setImageResource(R.drawable.vector_nv_unselect);
                        onH.vLayoutConfig.setVisibility(View.GONE);
                    }
                }
                View auto = settingItems.getView(settingItems.autoId);
                if (auto != null) {
                    VhItemAppSettingLampdDetect autoH = new VhItemAppSettingLampdDetect(auto);
                    if (mode == 0) {
                        autoH.vIcon.setVisibility(View.VISIBLE);
                        autoH.vIcon.setImageResource(R.drawable.vector_nv_select);
                        autoH.vLayoutConfig.setVisibility(View.VISIBLE);
                        {
                            // The ambient threshold goes to the slider unscaled, and its release
                            // handler reads it back unscaled. The slider's own range is therefore
                            // the range of the value, and no text label shows it.
                            int temp = value.getmBackLux();
                            autoH.vBright.setProgress(temp);
                        }
                        {
                            autoH.vBrigntHasManContent.setText(value.getmBrightForHuman() + "%");
                            int progress = (int) ((value.getmBrightForHuman() - 20) / 80.0 * 100.0);
                            autoH.vBrightHasMan.setProgress(progress);
                        }
                        {
                            autoH.vBrigntManDurationContent.setText("" + value.getmLightDuraSec());
                            int progress = (int) ((value.getmLightDuraSec() - 30) / 570.0 * 100.0);
                            autoH.vBrightManDuration.setProgress(progress);
                        }
                    } else {
                        autoH.vIcon.setImageResource(R.drawable.vector_nv_unselect);
                        autoH.vLayoutConfig.setVisibility(View.GONE);
                    }

                }
                View plan = settingItems.getView(settingItems.planId);
                if (plan != null) {
                    VhItemAppSettingLampdPlan planH = new VhItemAppSettingLampdPlan(plan);
                    if (1 == mode) {
                        planH.vIcon.setVisibility(View.VISIBLE);
                        planH.vIcon.setImageResource(R.drawable.vector_nv_select);
                        planH.vLayoutConfig.setVisibility(View.VISIBLE);
                        planH.vLayoutTimeConfig.setVisibility(View.VISIBLE);
                        {
                            // %02d pads to two digits, so hour 7 and minute 5 show as 07:05. The
                            // stored values are shown as they are; only the time pickers map
                            // negative values to 0 when they open.
                            String strStart = String.format("%02d:%02d", value.getmHourStart(), value.getmMinStart());
                            String strEnd = String.format("%02d:%02d", value.getmHourEnd(), value.getmMinEnd());
                            planH.vStartTime.setText(strStart);
                            planH.vEndTime.setText(strEnd);
                        }
                        {
                            int progress = (int) ((value.getmBright() - 10) / 30.0 * 100.0);
                            planH.vBrightNobody.setProgress(progress);
                            planH.vBrigntNobodyContent.setText(value.getmBright() + "%");
                        }
                        {
                            int progress = (int) ((value.getmBrightForHuman() - 20) / 80.0 * 100.0);
                            planH.vBrightHasMan.setProgress(progress);
                            planH.vBrigntHasManContent.setText(value.getmBrightForHuman() + "%");
                        }
                        {
                            int progress = (int) ((value.getmLightDuraSec() - 30) / 570.0 * 100.0);
                            planH.vBrightManDuration.setProgress(progress);
                            planH.vBrigntManDurationContent.setText("" + value.getmLightDuraSec());
                        }
                    } else {
                        planH.vIcon.setImageResource(R.drawable.vector_nv_unselect);
                        planH.vLayoutConfig.setVisibility(View.GONE);
                        planH.vLayoutTimeConfig.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * Attaches handlers to the cancel button and to each row found in settingItems. Missing rows
     * are skipped, so this must follow buildSettingItems. Row taps go through setMode with refresh
     * true. Slider releases and picker results clone the current live state, change one field and
     * pass it to setOrReset.
     */
    public void initViewEvent() {
        vhDialog.vCancel.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                dismiss();
            }
        });
        // The off row takes taps on the whole row view. The other rows attach their tap handler to
        // their vLayoutContent child instead.
        settingItems.setClickListener(settingItems.offId, new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                setMode(modeOffKey, true);
            }
        });

        {
            View on = settingItems.getView(settingItems.onId);
            if (on != null) {
                // The holder is final so the anonymous listeners below can update its labels while
                // the user drags.
                final VhItemAppSettingLampdOn onH = new VhItemAppSettingLampdOn(on);
                onH.vLayoutContent.setOnClickListener(new ThrottleClickEventAbstract() {
                    @Override
                    public void onThrottleClick(View v) {
                        setMode(modeOnKey, true);
                    }
                });
                // While dragging, only the label changes. Nothing is sent until the touch ends, so
                // one drag leads to a single setOrReset call.
                onH.vBrightNobody.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        PwModLedStateD mode = DataRepoDeviceSetting.getInstance().liveDataLedCtlD.getValue();
                        if (fromUser && mode != null) {
                            // Uses the same mapping as the send on release. For example, progress
                            // 50 shows 50/100*30+10 = 25%.
                            onH.vBrigntNobodyContent.setText((int) (progress / 100.0 * 30.0 + 10.0) + "%");
                        }
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        PwModLedStateD mode = DataRepoDeviceSetting.getInstance().liveDataLedCtlD.getValue();
                        // oldPwCtlBean is the live object itself and stays untouched for the reset
                        // path. Only the clone made below is edited.
                        PwModLedStateD oldPwCtlBean = mode;
                        if (mode == null) {
                            return;
                        }
                        // Maps progress back into 10..40 with truncation. Progress 53 gives 25.9,
                        // sent as 25, so a stored 26 drawn as 53 comes back as 25 if the thumb is
                        // released where it was.
                        int value = (int) (seekBar.getProgress() / 100.0 * 30.0 + 10.0);
                        PwModLedStateD pwCtlBean = (PwModLedStateD) mode.clone();
                        pwCtlBean.setmBright(value);
                        setOrReset(oldPwCtlBean, pwCtlBean);
                    }
                });
                onH.vBrightHasMan.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        PwModLedStateD mode = DataRepoDeviceSetting.getInstance().liveDataLedCtlD.getValue();
                        if (fromUser && mode != null) {
                            onH.vBrigntHasManContent.setText((int) (progress / 100.0 * 80.0 + 20.0) + "%");
                        }
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        PwModLedStateD mode = DataRepoDeviceSetting.getInstance().liveDataLedCtlD.getValue();
                        PwModLedStateD oldPwCtlBean = mode;
                        if (mode == null) {
                            return;
                        }
                        // Range 20..100: progress 0 gives 20, 50 gives 60 and 100 gives 100.
                        int value = (int) (seekBar.getProgress() / 100.0 * 80.0 + 20.0);
                        PwModLedStateD pwCtlBean = (PwModLedStateD) mode.clone();
                        pwCtlBean.setmBrightForHuman(value);
                        setOrReset(oldPwCtlBean, pwCtlBean);
                    }
                });
                onH.vBrightManDuration.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        PwModLedStateD mode = DataRepoDeviceSetting.getInstance().liveDataLedCtlD.getValue();
                        if (fromUser && mode != null) {
                            onH.vBrigntManDurationContent.setText("" + (int) (progress / 100.0 * 570.0 + 30.0));
                        }
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        PwModLedStateD mode = DataRepoDeviceSetting.getInstance().liveDataLedCtlD.getValue();
                        PwModLedStateD oldPwCtlBean = mode;
                        if (mode == null) {
                            return;
                        }
                        // Range 30..600 seconds: progress 0 gives 30, 50 gives 315 and 100 gives
                        // 600.
                        int value = (int) (seekBar.getProgress() / 100.0 * 570.0 + 30.0);
                        PwModLedStateD pwCtlBean = (PwModLedStateD) mode.clone();
                        pwCtlBean.setmLightDuraSec(value);
                        setOrReset(oldPwCtlBean, pwCtlBean);
                    }
                });
            }
        }
        {
            View auto = settingItems.getView(settingItems.autoId);
            if (auto != null) {
                final VhItemAppSettingLampdDetect autoH = new VhItemAppSettingLampdDetect(auto);
                autoH.vLayoutContent.setOnClickListener(new ThrottleClickEventAbstract() {
                    @Override
                    public void onThrottleClick(View v) {
                        setMode(modeAutoKey, true);
                    }
                });
                // Unlike the other sliders, this one updates no label while it is dragged. Only
                // the release sends a value.
                autoH.vBright.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        if (!fromUser) return;
                        PwModLedStateD mode = DataRepoDeviceSetting.getInstance().liveDataLedCtlD.getValue();
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        PwModLedStateD mode = DataRepoDeviceSetting.getInstance().liveDataLedCtlD.getValue();
                        PwModLedStateD oldPwCtlBean = mode;
                        if (mode == null) {
                            return;
                        }
                        // The raw progress becomes the back-lux value, matching the unscaled way
                        // the observer sets this slider.
                        int value = seekBar.getProgress();
                        PwModLedStateD pwCtlBean = (PwModLedStateD) mode.clone();
                        pwCtlBean.setmBackLux(value);
                        setOrReset(oldPwCtlBean, pwCtlBean);
                    }
                });
                autoH.vBrightHasMan.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        PwModLedStateD mode = DataRepoDeviceSetting.getInstance().liveDataLedCtlD.getValue();
                        if (fromUser && mode != null) {
                            autoH.vBrigntHasManContent.setText((int) (progress / 100.0 * 80.0 + 20.0) + "%");
                        }
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        PwModLedStateD mode = DataRepoDeviceSetting.getInstance().liveDataLedCtlD.getValue();
                        PwModLedStateD oldPwCtlBean = mode;
                        if (mode == null) {
                            return;
                        }
                        int value = (int) (seekBar.getProgress() / 100.0 * 80.0 + 20.0);
                        PwModLedStateD pwCtlBean = (PwModLedStateD) mode.clone();
                        pwCtlBean.setmBrightForHuman(value);
                        setOrReset(oldPwCtlBean, pwCtlBean);
                    }
                });
                autoH.vBrightManDuration.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        PwModLedStateD mode = DataRepoDeviceSetting.getInstance().liveDataLedCtlD.getValue();
                        if (fromUser && mode != null) {
                            autoH.vBrigntManDurationContent.setText("" + (int) (progress / 100.0 * 570.0 + 30.0));
                        }
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        PwModLedStateD mode = DataRepoDeviceSetting.getInstance().liveDataLedCtlD.getValue();
                        PwModLedStateD oldPwCtlBean = mode;
                        if (mode == null) {
                            return;
                        }
                        // Same 30..600 mapping as the on row, written here with named bounds.
                        // Progress 25 gives 172.5, sent as 172.
                        int min = 30;
                        int max = 600;
                        int value = (int) (seekBar.getProgress() / 100.0 * (max - min) + min);
                        PwModLedStateD pwCtlBean = (PwModLedStateD) mode.clone();
                        pwCtlBean.setmLightDuraSec(value);
                        setOrReset(oldPwCtlBean, pwCtlBean);
                    }
                });
            }
        }
        {
            View plan = settingItems.getView(settingItems.planId);
            if (plan != null) {
                final VhItemAppSettingLampdPlan planH = new VhItemAppSettingLampdPlan(plan);
                planH.vLayoutContent.setOnClickListener(new ThrottleClickEventAbstract() {
                    @Override
                    public void onThrottleClick(View v) {
                        setMode(modePlanKey, true);
                    }
                });
                // Highlights the start-time chip while its picker is open. The picker's dismiss
                // listener restores the normal background and text colour.
                planH.vStartTime.setOnClickListener(new ThrottleClickEventAbstract() {
                    @Override
                    public void onThrottleClick(View v) {
                        // The state is captured when the chip is tapped. The result listener
                        // clones this snapshot, not whatever the live value holds later.
                        PwModLedStateD mode = DataRepoDeviceSetting.getInstance().liveDataLedCtlD.getValue();
                        if (mode == null) {
                            return;
                        }
                        planH.vStartTime.setBackgroundResource(R.drawable.shape_corner_time_selected);
                        planH.vStartTime.setTextColor(Color.parseColor("#FFFDC026"));
                        int minStart = mode.getmMinStart();
                        int hourStart = mode.getmHourStart();
                        // A negative stored hour or minute opens the picker at 0 instead. The
                        // stored value itself is not changed until a result arrives.
                        int hour = hourStart < 0 ? 0 : hourStart;
                        int min = minStart < 0 ? 0 : minStart;
                        DialogFragment picker = DialogPlanTimePicker.newInstance()
                                .setTime(hour, min)
                                .setTitle(ResourceUtils.readString(activity, R.string.str_time))
                                .setCancelColor(R.color.color_666666)
                                .setConfirmColor(Color.parseColor("#FFFDC026"))
                                .setDismissListener(new DialogPlanTimePicker.OnDismissEvent() {
                                    @Override
                                    public void onDismissEvent() {
                                        planH.vStartTime.setBackgroundResource(R.drawable.shape_corner_time);
                                        planH.vStartTime.setTextColor(Color.parseColor("#FF333333"));
                                    }
                                })
                                .setResultListener(new OnIntArrayResult() {
                                    @Override
                                    public void onResult(int[] hourMinute) {
                                        // A result that is null, or that is not exactly an hour
                                        // and a minute, is ignored. Nothing is sent in that case,
                                        // and the chip still resets through the dismiss listener.
                                        if (hourMinute == null) {
                                            return;
                                        }
                                        if (hourMinute.length != 2) {
                                            return;
                                        }
                                        // A copy is edited so the live value keeps the stored
                                        // times until the device accepts the change, and it is
                                        // sent even though plan mode is already active.
                                        PwModLedStateD pwCtlBean = (PwModLedStateD) mode.clone();
                                        pwCtlBean.setmHourStart(hourMinute[0]);
                                        pwCtlBean.setmMinStart(hourMinute[1]);
                                        pwCtlBean.setmMode(1);
                                        DataRepoDeviceSetting.getInstance().liveDataLedCtl.postValueDirect();
                                        // mode is the snapshot from the tap. A failed send
                                        // restores that snapshot, even if the live value changed
                                        // while the picker was open.
                                        setOrReset(mode, pwCtlBean);
                                    }
                                });
                        // Back presses and taps outside do not close the picker, so it closes only
                        // through its own actions.
                        picker.setCancelable(false);
                        FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
                        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                        // Shown through a fade transaction under its own tag, which is distinct
                        // from the end-time picker's tag.
                        picker.show(ft, "startTimeSelect");
                    }
                });
                // Same flow as the start time, reading and writing the end hour and minute
                // instead.
                planH.vEndTime.setOnClickListener(new ThrottleClickEventAbstract() {
                    @Override
                    public void onThrottleClick(View v) {
                        PwModLedStateD mode = DataRepoDeviceSetting.getInstance().liveDataLedCtlD.getValue();
                        if (mode == null) {
                            return;
                        }
                        planH.vEndTime.setBackgroundResource(R.drawable.shape_corner_time_selected);
                        planH.vEndTime.setTextColor(Color.parseColor("#FFFDC026"));
                        int minE = mode.getmMinEnd();
                        int hourE = mode.getmHourEnd();
                        // A negative end hour or minute opens the picker at 0, as for the start
                        // time.
                        int hour = hourE < 0 ? 0 : hourE;
                        int min = minE < 0 ? 0 : minE;
                        DialogFragment picker = DialogPlanTimePicker.newInstance()
                                .setTime(hour, min)
                                .setTitle(ResourceUtils.readString(activity, R.string.str_time))
                                .setCancelColor(R.color.color_666666)
                                .setConfirmColor(Color.parseColor("#FFFDC026"))
                                .setDismissListener(new DialogPlanTimePicker.OnDismissEvent() {
                                    @Override
                                    public void onDismissEvent() {
                                        planH.vEndTime.setBackgroundResource(R.drawable.shape_corner_time);
                                        planH.vEndTime.setTextColor(Color.parseColor("#FF333333"));
                                    }
                                })
                                .setResultListener(new OnIntArrayResult() {
                                    @Override
                                    public void onResult(int[] hourMinute) {
                                        if (hourMinute == null) {
                                            return;
                                        }
                                        if (hourMinute.length != 2) {
                                            return;
                                        }
                                        PwModLedStateD pwCtlBean = (PwModLedStateD) mode.clone();
                                        pwCtlBean.setmHourEnd(hourMinute[0]);
                                        pwCtlBean.setmMinEnd(hourMinute[1]);
                                        pwCtlBean.setmMode(1);
                                        DataRepoDeviceSetting.getInstance().liveDataLedCtl.postValueDirect();
                                        // The snapshot captured at tap time is the reset value if
                                        // the device rejects the new end time.
                                        setOrReset(mode, pwCtlBean);
                                    }
                                });
                        picker.setCancelable(false);
                        FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
                        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                        picker.show(ft, "endTimeSelect");
                    }
                });
                // The plan sliders use the same mappings as the on and auto rows; only the target
                // holder differs. Brightness runs 10..40, so progress 50 gives 25%.
                planH.vBrightNobody.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        PwModLedStateD mode = DataRepoDeviceSetting.getInstance().liveDataLedCtlD.getValue();
                        if (fromUser && mode != null) {
                            int min = 10;
                            int max = 40;
                            planH.vBrigntNobodyContent.setText((int) (progress / 100.0 * (max - min) + min) + "%");
                        }
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        PwModLedStateD mode = DataRepoDeviceSetting.getInstance().liveDataLedCtlD.getValue();
                        PwModLedStateD oldPwCtlBean = mode;
                        if (mode == null) {
                            return;
                        }
                        int min = 10;
                        int max = 40;
                        // Example: progress 100 gives 40 and progress 0 gives 10. Truncation
                        // applies in between, so progress 33 gives 19.9, sent as 19.
                        int value = (int) (seekBar.getProgress() / 100.0 * (max - min) + min);
                        PwModLedStateD pwCtlBean = (PwModLedStateD) mode.clone();
                        pwCtlBean.setmBright(value);
                        setOrReset(oldPwCtlBean, pwCtlBean);
                    }
                });
                planH.vBrightHasMan.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        PwModLedStateD mode = DataRepoDeviceSetting.getInstance().liveDataLedCtlD.getValue();
                        if (fromUser && mode != null) {
                            planH.vBrigntHasManContent.setText((int) (progress / 100.0 * 80.0 + 20.0) + "%");

                        }
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        PwModLedStateD mode = DataRepoDeviceSetting.getInstance().liveDataLedCtlD.getValue();
                        PwModLedStateD oldPwCtlBean = mode;
                        if (mode == null) {
                            return;
                        }
                        // Example: progress 75 gives 75/100*80+20 = 80.
                        int value = (int) (seekBar.getProgress() / 100.0 * 80.0 + 20.0);
                        PwModLedStateD pwCtlBean = (PwModLedStateD) mode.clone();
                        pwCtlBean.setmBrightForHuman(value);
                        setOrReset(oldPwCtlBean, pwCtlBean);
                    }
                });
                planH.vBrightManDuration.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        PwModLedStateD mode = DataRepoDeviceSetting.getInstance().liveDataLedCtlD.getValue();
                        if (fromUser && mode != null) {
                            int min = 30;
                            int max = 600;
                            planH.vBrigntManDurationContent.setText("" + (int) (progress / 100.0 * (max - min) + min));
                        }
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        PwModLedStateD mode = DataRepoDeviceSetting.getInstance().liveDataLedCtlD.getValue();
                        PwModLedStateD oldPwCtlBean = mode;
                        if (mode == null) {
                            return;
                        }
                        int min = 30;
                        int max = 600;
                        // Example: progress 10 gives 10/100*570+30 = 87.
                        int value = (int) (seekBar.getProgress() / 100.0 * (max - min) + min);
                        PwModLedStateD pwCtlBean = (PwModLedStateD) mode.clone();
                        pwCtlBean.setmLightDuraSec(value);
                        setOrReset(oldPwCtlBean, pwCtlBean);
                    }
                });
            }
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The base class builds the dialog from the arguments given by setArgs. Its window is then
        // adjusted below.
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // activity must be set before buildSettingItems, which reads strings and inflates through
        // it.
        activity = getActivity();
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        // Zero height falls back to full width and 1600 px. The transparent, undimmed styling
        // below applies only when a height was set.
        if (windowHeight == 0) {
            dialog.getWindow().setLayout(FrameLayout.LayoutParams.MATCH_PARENT, 1600);
        }
        Window window = dialog.getWindow();
        if (window != null && windowHeight != 0) {
            window.setBackgroundDrawableResource(R.color.transparent);
            window.setDimAmount(0f);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = FrameLayout.LayoutParams.MATCH_PARENT;
            lp.height = windowHeight;
            window.setAttributes(lp);
        }
        // The holder is built over mView before buildSettingItems, which fills its vSettings and
        // vContainer.
        vhDialog = new VhDialogLightd(mView);
        buildSettingItems();
        // The refresh is requested before listeners and observers are attached. Its results arrive
        // through the two live values observed at the end of this method.
        DataRepoDeviceSetting.getInstance().refreshLedDataD();
        // Needs the rows that buildSettingItems bound, so it must follow that call. Otherwise
        // every row lookup returns null and no listener would be attached.
        initViewEvent();
        initDataEvent(this);
        return dialog;
    }
}
