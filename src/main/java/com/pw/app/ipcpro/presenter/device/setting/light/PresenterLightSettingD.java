/*
 * Runs a device light-control settings screen with four mutually exclusive modes (off, on, auto
 * and scheduled), each shown as a row built at runtime. onInitView builds the four rows into
 * vh.vSettings under generated view ids, records them in a VH lookup, and lays a mask view over
 * the container. initDataEvent redraws the rows and the mask whenever the shared repository's LED
 * state or its load status changes. initViewEvent wires row taps, sliders and time pickers to
 * setMode or setOrReset, which send the state to the device on a background thread and post the
 * result, or the previous state on failure, back to the same live data, so the observer redraws
 * the screen. The code relies on onInitView running first: before it the row lookup is empty and
 * vhMask is null.
 */
package com.pw.app.ipcpro.presenter.device.setting.light;

import threading.ThreadExecUtil;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.ipc360home.R;
import com.calviza.lib_common_base.base.itf.OnIntArrayResult;
import com.calviza.shared_ui.dialog.DialogProgressModal;
import com.pw.app.ipcpro.commonui.base.AndroidPresenterBase;
import com.pw.app.ipcpro.component.common.DialogTimePicker;
import com.pw.app.ipcpro.component.common.adapter.AdapterDynamicItem;
import com.pw.app.ipcpro.model.base.item.ModelAppSetting;
import com.pw.app.ipcpro.utils.ToastUtils;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingLampdDetect;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingLampdOn;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingLampdPlan;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingSubtitle;
import com.pw.app.ipcpro.viewholder.VhItemMaskPrompt;
import com.pw.app.ipcpro.viewholder.VhLightSettingD;
import com.pw.app.ipcpro.viewmodel.device.setting.light.VmLightSettingD;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.repo.DataRepoDevice;
import com.pw.sdk.android.repo.device.DataRepoDeviceSetting;
import com.pw.sdk.pwsdkmodel.model.PwModLedStateD;
import com.un.utila.event.ThrottleClickEventAbstract;
import com.un.utilax.livedata.ObserverCheck;

import app.dynamiclayout.LayoutBuilder;
import app.resource.ResourceUtils;

import java.util.HashMap;
import java.util.Map;

public class PresenterLightSettingD extends AndroidPresenterBase {
    VhLightSettingD vh;
    VmLightSettingD vm;
    /**
     * Created in onInitView and read by the load-status observer to switch between its loading and
     * failure layers.
     */
    VhItemMaskPrompt vhMask;

    /**
     * Keeps the dynamically built rows findable: each id is handed to LayoutBuilder.addItem, and
     * build later looks the same ids up in the merged parent so the observer and listeners can
     * reach the rows.
     */
    public static class VH {
        /**
         * Each VH instance draws four fresh ids from View.generateViewId, so they stay unique
         * within the process and do not collide with ids declared in XML layouts.
         */
        public int idItemOff = View.generateViewId();
        public int idItemOn = View.generateViewId();
        public int idItemAuto = View.generateViewId();
        public int idItemPlan = View.generateViewId();

        /**
         * Filled only by build; until then every getView call returns null.
         */
        private Map<Integer, View> mapVh = new HashMap<>();

        private VH() {
        }

        /**
         * Must be called after the rows have been merged into parent, or findViewById returns
         * null. A missing id is stored as a null entry, and the callers' null checks then skip
         * that row.
         */
        public void build(View parent) {
            mapVh.put(idItemOff, parent.findViewById(idItemOff));
            mapVh.put(idItemOn, parent.findViewById(idItemOn));
            mapVh.put(idItemAuto, parent.findViewById(idItemAuto));
            mapVh.put(idItemPlan, parent.findViewById(idItemPlan));
        }

        /**
         * Returns null for an id that was never built or was not found, so callers check the
         * result before wrapping it in a holder.
         */
        public View getView(int id) {
            return mapVh.get(id);
        }

        /**
         * A missing or null row is silently ignored, so no listener is attached and no error is
         * raised.
         */
        public void setViewOnClickEvent(int id, View.OnClickListener listener) {
            View v = mapVh.get(id);
            if (v != null) {
                v.setOnClickListener(listener);
            }
        }
    }

    /**
     * One instance per presenter, so the four ids stay fixed for its whole life and are shared by
     * the builder, the observer and every listener below.
     */
    VH vhDynamic = new VH();

    @Override
    public void onInitView() {
        super.onInitView();

        // Rows are added in the order off, on, auto, plan, and each is tied to its VH id so it can
        // be found again after buildMerge.
        LayoutBuilder layoutBuilder = new LayoutBuilder();
        layoutBuilder.newGroup();
        layoutBuilder.disableDivider();

        // The off row gets no group name, while the on, auto and plan rows share the group name
        // "light".
        ModelAppSetting modelAppList = new ModelAppSetting();
        modelAppList.setSettingName(mFragmentActivity.getString(R.string.str_off));
        modelAppList.setSubtitle(ResourceUtils.readString(mFragmentActivity, R.string.str_sentance_light_control_always_off));
        modelAppList.setSettingType(9);
        layoutBuilder.addItem(modelAppList, vhDynamic.idItemOff);

        ModelAppSetting modelAppLamp = new ModelAppSetting();
        modelAppLamp.setGroupName("light");
        modelAppLamp.setSettingName(mFragmentActivity.getString(R.string.str_on));
        modelAppLamp.setSubtitle(ResourceUtils.readString(mFragmentActivity, R.string.str_sentance_light_control_always_on));
        modelAppLamp.setSettingType(30000);
        layoutBuilder.addItem(modelAppLamp, vhDynamic.idItemOn);

        ModelAppSetting modelAppSetting = new ModelAppSetting();
        modelAppSetting.setGroupName("light");
        modelAppSetting.setSettingName(mFragmentActivity.getString(R.string.str_ipc_led_ctrl_mode_induction));
        modelAppSetting.setSubtitle(mFragmentActivity.getString(R.string.str_sentence_light_control_auto_explain));
        modelAppSetting.setSettingType(30001);
        layoutBuilder.addItem(modelAppSetting, vhDynamic.idItemAuto);

        ModelAppSetting modelAppSetting2 = new ModelAppSetting();
        modelAppSetting2.setGroupName("light");
        modelAppSetting2.setSettingName(mFragmentActivity.getString(R.string.str_light_timer_mode));
        modelAppSetting2.setSubtitle(mFragmentActivity.getString(R.string.str_sentence_light_control_time_explain));
        modelAppSetting2.setSettingType(30002);
        layoutBuilder.addItem(modelAppSetting2, vhDynamic.idItemPlan);

        // The adapter becomes the builder's generator, so it produces the row views that
        // buildMerge places into the settings container.
        AdapterDynamicItem dynamicItem = new AdapterDynamicItem(mFragmentActivity);
        dynamicItem.setPureBg();
        layoutBuilder.setGenerator(dynamicItem);
        // buildMerge must come before vhDynamic.build, because build finds the rows by id in this
        // same parent and would record only nulls if it ran first.
        layoutBuilder.buildMerge(vh.vSettings);
        vhDynamic.build(vh.vSettings);

        // Inflating against vh.vContainer with attachToRoot false resolves the layout's parameters
        // without attaching it; it is then added with MATCH_PARENT width and height so it covers
        // the whole container.
        View vMask = LayoutInflater.from(mFragmentActivity).inflate(R.layout.layout_item_mask_prompt, vh.vContainer, false);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        vh.vContainer.addView(vMask, layoutParams);
        vhMask = new VhItemMaskPrompt(vMask);
    }

    @Override
    public void initDataEvent(LifecycleOwner lifecycleOwner) {
        // Load status drives the mask: 1 shows only the loading layer, 2 shows only the failure
        // layer, and any other value hides both, so at most one layer is visible at a time.
        DataRepoDeviceSetting.getInstance().liveDataLedCtlStateD.observe(lifecycleOwner, new ObserverCheck<Integer>() {
            @Override
            public void onChangeWithCheck(@NonNull Integer integer) {
                if (integer == 1) {
                    vhMask.vLayerLoading.setVisibility(View.VISIBLE);
                    vhMask.vLayerFail.setVisibility(View.GONE);
                } else if (integer == 2) {
                    vhMask.vLayerLoading.setVisibility(View.GONE);
                    vhMask.vLayerFail.setVisibility(View.VISIBLE);
                } else {
                    vhMask.vLayerLoading.setVisibility(View.GONE);
                    vhMask.vLayerFail.setVisibility(View.GONE);
                }
            }
        });
        // Every change redraws all four rows from scratch. Each block marks its row selected when
        // the mode matches (see the mode table at setMode), shows that row's config panel, and
        // marks the other rows unselected with their panels hidden.
        DataRepoDeviceSetting.getInstance().liveDataLedCtlD.observe(lifecycleOwner, new ObserverCheck<PwModLedStateD>() {
            @Override
            public void onChangeWithCheck(@NonNull PwModLedStateD ledCtlD) {
                int deviceId = DataRepoDeviceSetting.getInstance().getDeviceId();
                DataRepoDevice.getInstance().getDevice(deviceId);

                // A mode outside 0 to 3 leaves every row unselected and every config panel hidden.
                int mode = ledCtlD.getmMode();


                {
                    //always off
                    View vItem = vhDynamic.getView(vhDynamic.idItemOff);
                    // A fresh holder wraps the existing row view on each change; it only looks up
                    // child views and creates none.
                    if (vItem != null) {
                        VhItemAppSettingSubtitle viewHolder = new VhItemAppSettingSubtitle(vItem);
                        // Mode 3 selects the off row. The unselected branch changes only the icon
                        // image, not its visibility.
                        if (3 == mode) {
                            viewHolder.vIcon.setVisibility(View.VISIBLE);
                            viewHolder.vIcon.setImageResource(R.drawable.vector_nv_select);
                        } else {
                            viewHolder.vIcon.setImageResource(R.drawable.vector_nv_unselect);
                        }
                    }
                }
                {
                    View vItem = vhDynamic.getView(vhDynamic.idItemOn);
                    if (vItem != null) {
                        VhItemAppSettingLampdOn viewHolder = new VhItemAppSettingLampdOn(vItem);


                        // Mode 2 selects the on row and syncs its three sliders and labels from
                        // the model.
                        if (2 == mode) {
                            viewHolder.vIcon.setVisibility(View.VISIBLE);
                            viewHolder.vIcon.setImageResource(R.drawable.vector_nv_select);
                            viewHolder.vLayoutConfig.setVisibility(View.VISIBLE);
                            viewHolder.vBrigntNobodyContent.setText(ledCtlD.getmBright() + "%");
                            // Brightness with nobody present spans 10 to 40, mapped linearly onto
                            // progress 0 to 100. For example, bright 25 gives (25-10)/30*100 = 50.
                            // The int cast truncates, so bright 11 gives 3.33, which becomes 3.
                            int progress = (int) (((ledCtlD.getmBright() - 10) / 30.0) * 100);
                            viewHolder.vBrightNobody.setProgress(progress);

                            viewHolder.vBrigntHasManContent.setText(ledCtlD.getmBrightForHuman() + "%");
                            // Brightness with a person present spans 20 to 100. For example, 60
                            // gives (60-20)/80*100 = 50, and 100 gives 100.
                            progress = (int) (((ledCtlD.getmBrightForHuman() - 20) / 80.0) * 100);
                            viewHolder.vBrightHasMan.setProgress(progress);


                            // The duration label shows the bare number of seconds with no unit or
                            // percent sign.
                            viewHolder.vBrigntManDurationContent.setText(ledCtlD.getmLightDuraSec() + "");
                            // Duration spans 30 to 600 seconds. For example, 315 gives
                            // (315-30)/570*100 = 50, and 30 gives 0.
                            progress = (int) (((ledCtlD.getmLightDuraSec() - 30) / 570.0) * 100);
                            viewHolder.vBrightManDuration.setProgress(progress);
                        } else {
                            viewHolder.vIcon.setImageResource(R.drawable.vector_nv_unselect);
                            viewHolder.vLayoutConfig.setVisibility(View.GONE);
                        }

                    }
                }
                {
                    View vItem = vhDynamic.getView(vhDynamic.idItemAuto);
                    if (vItem != null) {
                        VhItemAppSettingLampdDetect viewHolder = new VhItemAppSettingLampdDetect(vItem);

                        // Mode 0 selects the auto row. Unlike the other sliders, its first slider
                        // takes the model's back-lux value as the progress directly, with no
                        // offset or scaling.
                        if (0 == mode) {
                            viewHolder.vIcon.setVisibility(View.VISIBLE);
                            viewHolder.vIcon.setImageResource(R.drawable.vector_nv_select);
                            viewHolder.vLayoutConfig.setVisibility(View.VISIBLE);

                            int progress = ledCtlD.getmBackLux();
                            viewHolder.vBright.setProgress(progress);

                            viewHolder.vBrigntHasManContent.setText(ledCtlD.getmBrightForHuman() + "%");
                            // Same 20-to-100 mapping as on the on row, so one model value places
                            // both rows' sliders identically.
                            progress = (int) (((ledCtlD.getmBrightForHuman() - 20) / 80.0) * 100);
                            viewHolder.vBrightHasMan.setProgress(progress);


                            viewHolder.vBrigntManDurationContent.setText(ledCtlD.getmLightDuraSec() + "");
                            progress = (int) (((ledCtlD.getmLightDuraSec() - 30) / 570.0) * 100);
                            viewHolder.vBrightManDuration.setProgress(progress);
                        } else {
                            viewHolder.vIcon.setImageResource(R.drawable.vector_nv_unselect);
                            viewHolder.vLayoutConfig.setVisibility(View.GONE);
                        }

                    }
                }
                {
                    View vItem = vhDynamic.getView(vhDynamic.idItemPlan);
                    if (vItem != null) {
                        VhItemAppSettingLampdPlan viewHolder = new VhItemAppSettingLampdPlan(vItem);


                        // Mode 1 selects the plan row, which alone also shows the time panel
                        // holding the start and end times.
                        if (1 == mode) {
                            viewHolder.vIcon.setVisibility(View.VISIBLE);
                            viewHolder.vIcon.setImageResource(R.drawable.vector_nv_select);
                            viewHolder.vLayoutConfig.setVisibility(View.VISIBLE);
                            viewHolder.vLayoutTimeConfig.setVisibility(View.VISIBLE);

                            // Pads hour and minute to two digits, so hour 7 and minute 5 become
                            // "07:05".
                            String startTime = String.format("%02d:%02d", ledCtlD.getmHourStart(), ledCtlD.getmMinStart());
                            String endTime = String.format("%02d:%02d", ledCtlD.getmHourEnd(), ledCtlD.getmMinEnd());
                            viewHolder.vStartTime.setText(startTime);
                            viewHolder.vEndTime.setText(endTime);


                            viewHolder.vBrigntNobodyContent.setText(ledCtlD.getmBright() + "%");
                            // Same 10-to-40 mapping as on the on row. For example, bright 40 gives
                            // progress 100.
                            int progress = (int) (((ledCtlD.getmBright() - 10) / 30.0) * 100);
                            viewHolder.vBrightNobody.setProgress(progress);

                            viewHolder.vBrigntHasManContent.setText(ledCtlD.getmBrightForHuman() + "%");
                            progress = (int) (((ledCtlD.getmBrightForHuman() - 20) / 80.0) * 100);
                            viewHolder.vBrightHasMan.setProgress(progress);


                            viewHolder.vBrigntManDurationContent.setText(ledCtlD.getmLightDuraSec() + "");
                            progress = (int) (((ledCtlD.getmLightDuraSec() - 30) / 570.0) * 100);
                            viewHolder.vBrightManDuration.setProgress(progress);
                        } else {
                            // Hides the time panel together with the config panel, so a row that
                            // is not selected shows neither.
                            viewHolder.vIcon.setImageResource(R.drawable.vector_nv_unselect);
                            viewHolder.vLayoutConfig.setVisibility(View.GONE);
                            viewHolder.vLayoutTimeConfig.setVisibility(View.GONE);
                        }

                    }
                }

            }
        });
    }


    @Override
    public void initViewEvent() {
        // The throttled listener ignores rapid repeat taps before finishing the activity.
        vh.vBack.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View view) {
                mFragmentActivity.finish();
            }
        });
        {
            //always off
            vhDynamic.setViewOnClickEvent(vhDynamic.idItemOff, new ThrottleClickEventAbstract() {
                @Override
                public void onThrottleClick(View v) {

                    // The listener sits on the whole off row, whereas the other rows attach to
                    // vLayoutContent. With viewSelectEcho true, tapping the off row while already
                    // off sends nothing.
                    setMode(ID_OFF, true);
                }
            });
        }
        {
            // Row tap selects the mode. Each slider updates only its label while dragging and
            // sends a new state to the device only when released.
            View vItem = vhDynamic.getView(vhDynamic.idItemOn);
            if (vItem != null) {
                VhItemAppSettingLampdOn viewHolder = new VhItemAppSettingLampdOn(vItem);
                viewHolder.vLayoutContent.setOnClickListener(new ThrottleClickEventAbstract() {
                    @Override
                    public void onThrottleClick(View v) {
                        setMode(ID_ON, true);
                    }
                });
                viewHolder.vBrightNobody.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        // The fromUser filter ignores progress set by the observer, so only finger
                        // drags rewrite the label.
                        if (fromUser) {
                            PwModLedStateD ledCtlD = DataRepoDeviceSetting.getInstance().liveDataLedCtlD.getValue();
                            if (ledCtlD == null) {
                                return;
                            }
                            // Inverse of the observer's mapping: progress 0 gives 10, 50 gives 25
                            // and 100 gives 40. Truncation means progress 3 gives 10.9, which
                            // becomes 10.
                            int upGrade = (int) ((progress / 100.0) * 30 + 10);
                            viewHolder.vBrigntNobodyContent.setText(upGrade + "%");
                        }
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        // Reads the current state at release time. A null value means no state has
                        // arrived yet, and nothing is sent.
                        PwModLedStateD ledCtlD = DataRepoDeviceSetting.getInstance().liveDataLedCtlD.getValue();
                        if (ledCtlD == null) {
                            return;
                        }
                        int upGrade = (int) ((seekBar.getProgress() / 100.0) * 30 + 10);

                        // A clone is edited so the live value stays unchanged until the device
                        // answers. setOrReset then posts the clone on success or the untouched
                        // original on failure.
                        PwModLedStateD clone = (PwModLedStateD) ledCtlD.clone();
                        clone.setmBright(upGrade);
                        setOrReset(ledCtlD, clone);

                    }
                });

                viewHolder.vBrightHasMan.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        if (fromUser) {
                            PwModLedStateD ledCtlD = DataRepoDeviceSetting.getInstance().liveDataLedCtlD.getValue();
                            if (ledCtlD == null) {
                                return;
                            }
                            // Progress 50 gives 0.5*80+20 = 60, which matches the observer's
                            // forward mapping of 60 back to 50.
                            int upGrade = (int) ((progress / 100.0) * 80 + 20);

                            viewHolder.vBrigntHasManContent.setText(upGrade + "%");
                        }
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        PwModLedStateD ledCtlD = DataRepoDeviceSetting.getInstance().liveDataLedCtlD.getValue();
                        if (ledCtlD == null) {
                            return;
                        }
                        // Same mapping as the drag preview, so the value sent matches the label
                        // the user last saw.
                        int upGrade = (int) ((seekBar.getProgress() / 100.0) * 80 + 20);

                        PwModLedStateD clone = (PwModLedStateD) ledCtlD.clone();
                        clone.setmBrightForHuman(upGrade);
                        setOrReset(ledCtlD, clone);

                    }
                });

                viewHolder.vBrightManDuration.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        if (fromUser) {
                            PwModLedStateD ledCtlD = DataRepoDeviceSetting.getInstance().liveDataLedCtlD.getValue();
                            if (ledCtlD == null) {
                                return;
                            }
                            // Progress 0 gives 30 seconds, 50 gives 315 and 100 gives 600. The
                            // label gets no unit.
                            int upGrade = (int) ((progress / 100.0) * 570 + 30);

                            viewHolder.vBrigntManDurationContent.setText(upGrade + "");
                        }
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        PwModLedStateD ledCtlD = DataRepoDeviceSetting.getInstance().liveDataLedCtlD.getValue();
                        if (ledCtlD == null) {
                            return;
                        }
                        // Only the duration field differs from the stored state; mode, brightness
                        // and times are carried over unchanged by the clone.
                        int upGrade = (int) ((seekBar.getProgress() / 100.0) * 570 + 30);

                        PwModLedStateD clone = (PwModLedStateD) ledCtlD.clone();
                        clone.setmLightDuraSec(upGrade);
                        setOrReset(ledCtlD, clone);

                    }
                });
            }
        }
        {
            // Auto row: tap to select, plus a raw back-lux slider and the same two sliders as the
            // on row.
            View vItem = vhDynamic.getView(vhDynamic.idItemAuto);
            if (vItem != null) {
                VhItemAppSettingLampdDetect viewHolder = new VhItemAppSettingLampdDetect(vItem);
                viewHolder.vLayoutContent.setOnClickListener(new ThrottleClickEventAbstract() {
                    @Override
                    public void onThrottleClick(View v) {
                        // viewSelectEcho true means nothing is sent if the mode is already 0.
                        setMode(ID_AUTO, true);
                    }
                });

                viewHolder.vBright.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        if (fromUser) {
                            PwModLedStateD ledCtlD = DataRepoDeviceSetting.getInstance().liveDataLedCtlD.getValue();
                            if (ledCtlD == null) {
                                return;
                            }
                        }
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        PwModLedStateD ledCtlD = DataRepoDeviceSetting.getInstance().liveDataLedCtlD.getValue();
                        if (ledCtlD == null) {
                            return;
                        }
                        // Sent exactly as the slider reports it, matching the observer, which sets
                        // progress straight from getmBackLux.
                        int lux = seekBar.getProgress();
                        PwModLedStateD clone = (PwModLedStateD) ledCtlD.clone();
                        clone.setmBackLux(lux);
                        setOrReset(ledCtlD, clone);
                    }
                });

                viewHolder.vBrightHasMan.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        if (fromUser) {
                            PwModLedStateD ledCtlD = DataRepoDeviceSetting.getInstance().liveDataLedCtlD.getValue();
                            if (ledCtlD == null) {
                                return;
                            }
                            // Same 20-to-100 preview mapping as on the on row.
                            int upGrade = (int) ((progress / 100.0) * 80 + 20);

                            viewHolder.vBrigntHasManContent.setText(upGrade + "%");
                        }
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        PwModLedStateD ledCtlD = DataRepoDeviceSetting.getInstance().liveDataLedCtlD.getValue();
                        if (ledCtlD == null) {
                            return;
                        }
                        // Progress 25 gives 0.25*80+20 = 40.
                        int upGrade = (int) ((seekBar.getProgress() / 100.0) * 80 + 20);

                        PwModLedStateD clone = (PwModLedStateD) ledCtlD.clone();
                        clone.setmBrightForHuman(upGrade);
                        setOrReset(ledCtlD, clone);

                    }
                });

                viewHolder.vBrightManDuration.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        if (fromUser) {
                            PwModLedStateD ledCtlD = DataRepoDeviceSetting.getInstance().liveDataLedCtlD.getValue();
                            if (ledCtlD == null) {
                                return;
                            }
                            // Progress 10 gives 0.1*570+30 = 87 seconds.
                            int upGrade = (int) ((progress / 100.0) * 570 + 30);

                            viewHolder.vBrigntManDurationContent.setText(upGrade + "");
                        }
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        PwModLedStateD ledCtlD = DataRepoDeviceSetting.getInstance().liveDataLedCtlD.getValue();
                        if (ledCtlD == null) {
                            return;
                        }
                        // Progress 100 gives 600 seconds, the top of the range.
                        int upGrade = (int) ((seekBar.getProgress() / 100.0) * 570 + 30);

                        PwModLedStateD clone = (PwModLedStateD) ledCtlD.clone();
                        clone.setmLightDuraSec(upGrade);
                        setOrReset(ledCtlD, clone);

                    }
                });
            }
        }
        {
            // Plan row: tap to select, two time pickers, and the same three sliders as the on row.
            View vItem = vhDynamic.getView(vhDynamic.idItemPlan);
            if (vItem != null) {
                VhItemAppSettingLampdPlan viewHolder = new VhItemAppSettingLampdPlan(vItem);
                viewHolder.vLayoutContent.setOnClickListener(new ThrottleClickEventAbstract() {
                    @Override
                    public void onThrottleClick(View v) {
                        setMode(ID_PLAN, true);
                    }
                });

                viewHolder.vStartTime.setOnClickListener(new ThrottleClickEventAbstract() {
                    @Override
                    public void onThrottleClick(View v) {
                        // The picker opens at the stored start time, and a null state opens no
                        // picker.
                        PwModLedStateD ledCtlD = DataRepoDeviceSetting.getInstance().liveDataLedCtlD.getValue();
                        if (ledCtlD == null) {
                            return;
                        }
                        DialogTimePicker.newInstance().setTime(ledCtlD.getmHourStart(), ledCtlD.getmMinStart())
                                .setOnResult(new OnIntArrayResult() {
                            @Override
                            public void onResult(int[] ints) {
                                // ints[0] is the hour and ints[1] the minute, in the order given
                                // to setTime. The live object is edited in place rather than
                                // cloned, so the new time is already in the model before any send.
                                ledCtlD.setmHourStart(ints[0]);
                                ledCtlD.setmMinStart(ints[1]);
                                DataRepoDeviceSetting.getInstance().liveDataLedCtl.postValueDirect();
                                // viewSelectEcho false makes setMode send even when mode 1 is
                                // already active, which is what pushes the new time to the device.
                                // On failure setMode restores only the mode, so the edited time
                                // stays in the local model.
                                setMode(ID_PLAN, false);
                            }
                        }).postShow(mFragmentActivity);
                    }
                });

                viewHolder.vEndTime.setOnClickListener(new ThrottleClickEventAbstract() {
                    @Override
                    public void onThrottleClick(View v) {
                        PwModLedStateD ledCtlD = DataRepoDeviceSetting.getInstance().liveDataLedCtlD.getValue();
                        if (ledCtlD == null) {
                            return;
                        }
                        // The picker opens at the stored end time. The result handling mirrors the
                        // start-time handler.
                        DialogTimePicker.newInstance().setTime(ledCtlD.getmHourEnd(), ledCtlD.getmMinEnd())
                                .setOnResult(new OnIntArrayResult() {
                            @Override
                            public void onResult(int[] ints) {
                                ledCtlD.setmHourEnd(ints[0]);
                                ledCtlD.setmMinEnd(ints[1]);
                                DataRepoDeviceSetting.getInstance().liveDataLedCtl.postValueDirect();
                                // The send is forced here for the same reason as for the start
                                // time.
                                setMode(ID_PLAN, false);
                            }
                        }).postShow(mFragmentActivity);
                    }
                });

                viewHolder.vBrightNobody.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        if (fromUser) {
                            PwModLedStateD ledCtlD = DataRepoDeviceSetting.getInstance().liveDataLedCtlD.getValue();
                            if (ledCtlD == null) {
                                return;
                            }
                            // Progress 50 previews 25%, using the same 10-to-40 mapping as the on
                            // row.
                            int upGrade = (int) ((progress / 100.0) * 30 + 10);
                            viewHolder.vBrigntNobodyContent.setText(upGrade + "%");
                        }
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        PwModLedStateD ledCtlD = DataRepoDeviceSetting.getInstance().liveDataLedCtlD.getValue();
                        if (ledCtlD == null) {
                            return;
                        }
                        // Progress 100 sends bright 40, and progress 0 sends 10.
                        int upGrade = (int) ((seekBar.getProgress() / 100.0) * 30 + 10);

                        PwModLedStateD clone = (PwModLedStateD) ledCtlD.clone();
                        clone.setmBright(upGrade);
                        setOrReset(ledCtlD, clone);

                    }
                });

                viewHolder.vBrightHasMan.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        if (fromUser) {
                            PwModLedStateD ledCtlD = DataRepoDeviceSetting.getInstance().liveDataLedCtlD.getValue();
                            if (ledCtlD == null) {
                                return;
                            }
                            // Progress 75 previews 0.75*80+20 = 80%.
                            int upGrade = (int) ((progress / 100.0) * 80 + 20);

                            viewHolder.vBrigntHasManContent.setText(upGrade + "%");
                        }
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        PwModLedStateD ledCtlD = DataRepoDeviceSetting.getInstance().liveDataLedCtlD.getValue();
                        if (ledCtlD == null) {
                            return;
                        }
                        // Progress 0 sends 20, the lowest brightness with a person present.
                        int upGrade = (int) ((seekBar.getProgress() / 100.0) * 80 + 20);

                        PwModLedStateD clone = (PwModLedStateD) ledCtlD.clone();
                        clone.setmBrightForHuman(upGrade);
                        setOrReset(ledCtlD, clone);

                    }
                });

                viewHolder.vBrightManDuration.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        if (fromUser) {
                            PwModLedStateD ledCtlD = DataRepoDeviceSetting.getInstance().liveDataLedCtlD.getValue();
                            if (ledCtlD == null) {
                                return;
                            }
                            // Progress 20 previews 0.2*570+30 = 144 seconds.
                            int upGrade = (int) ((progress / 100.0) * 570 + 30);

                            viewHolder.vBrigntManDurationContent.setText(upGrade + "");
                        }
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        PwModLedStateD ledCtlD = DataRepoDeviceSetting.getInstance().liveDataLedCtlD.getValue();
                        if (ledCtlD == null) {
                            return;
                        }
                        // The duration stored in the clone is in seconds, the unit the observer
                        // reads back through getmLightDuraSec.
                        int upGrade = (int) ((seekBar.getProgress() / 100.0) * 570 + 30);

                        PwModLedStateD clone = (PwModLedStateD) ledCtlD.clone();
                        clone.setmLightDuraSec(upGrade);
                        setOrReset(ledCtlD, clone);

                    }
                });
            }
        }

    }

    /**
     * setMode tells requests apart with equals on these four strings. Any other id sends nothing
     * and only shows and then closes the progress dialog.
     */
    private final String ID_OFF = "id_off";
    private final String ID_ON = "id_on";
    private final String ID_AUTO = "id_auto";
    private final String ID_PLAN = "id_plan";

    // Device work modes: 0 auto (induction), 1 plan, 2 always on, 3 always off
    private void setMode(String id, boolean viewSelectEcho) {
        // The instance taken from live data is changed in place below, so observers and the device
        // call see the same object.
        PwModLedStateD ledCtlD = DataRepoDeviceSetting.getInstance().liveDataLedCtlD.getValue();
        if (ledCtlD == null) {
            return;
        }
        int deviceId = DataRepoDeviceSetting.getInstance().getDeviceId();
        // Captured before the background work so a failed send can put the mode back.
        int oldMode = ledCtlD.getmMode();
        // Shown on the calling thread before the work starts and closed at the end of the runnable
        // on every path, including a skipped send or an unknown id.
        DialogProgressModal.getInstance().postShow(mFragmentActivity);
        // The boolean result of setLedStateD is awaited on a background thread, and the outcome
        // reaches the screen through posted live-data updates.
        ThreadExecUtil.executeBackground("SetLightD", new Runnable() {
            @Override
            public void run() {
                if (ID_OFF.equals(id)) {
                    // Sends when the mode differs, or whenever viewSelectEcho is false. For
                    // example, with mode already 3 and a row tap (true), the condition is false
                    // and only the dialog closes.
                    if (oldMode != 3 || !viewSelectEcho) {
                        ledCtlD.setmMode(3);
                        // Success re-emits the mutated object through postValueDirect so the
                        // observer redraws with mode 3. Failure restores oldMode first and then
                        // re-emits, so the previously selected row shows again.
                        if (PwSdk.PwModuleDevice.setLedStateD(deviceId, ledCtlD)) {
                            DataRepoDeviceSetting.getInstance().liveDataLedCtlD.postValueDirect();
                            ToastUtils.showToastRes(mFragmentActivity, R.string.str_success);
                        } else {
                            ledCtlD.setmMode(oldMode);
                            DataRepoDeviceSetting.getInstance().liveDataLedCtlD.postValueDirect();
                            ToastUtils.showToastRes(mFragmentActivity, R.string.str_failed_set_data);
                        }
                    }


                } else if (ID_ON.equals(id)) {
                    // Same flow as the off branch, with mode 2.
                    if (oldMode != 2 || !viewSelectEcho) {
                        ledCtlD.setmMode(2);
                        if (PwSdk.PwModuleDevice.setLedStateD(deviceId, ledCtlD)) {
                            DataRepoDeviceSetting.getInstance().liveDataLedCtlD.postValueDirect();
                            ToastUtils.showToastRes(mFragmentActivity, R.string.str_success);
                        } else {
                            ledCtlD.setmMode(oldMode);
                            DataRepoDeviceSetting.getInstance().liveDataLedCtlD.postValueDirect();
                            ToastUtils.showToastRes(mFragmentActivity, R.string.str_failed_set_data);
                        }
                    }


                } else if (ID_AUTO.equals(id)) {
                    // Same flow as the off branch, with mode 0.
                    if (oldMode != 0 || !viewSelectEcho) {
                        ledCtlD.setmMode(0);
                        if (PwSdk.PwModuleDevice.setLedStateD(deviceId, ledCtlD)) {
                            DataRepoDeviceSetting.getInstance().liveDataLedCtlD.postValueDirect();
                            ToastUtils.showToastRes(mFragmentActivity, R.string.str_success);
                        } else {
                            ledCtlD.setmMode(oldMode);
                            DataRepoDeviceSetting.getInstance().liveDataLedCtlD.postValueDirect();
                            ToastUtils.showToastRes(mFragmentActivity, R.string.str_failed_set_data);
                        }
                    }


                } else if (ID_PLAN.equals(id)) {
                    // Same flow as the off branch, with mode 1. The time pickers reach this branch
                    // with viewSelectEcho false, so the send always happens.
                    if (oldMode != 1 || !viewSelectEcho) {
                        ledCtlD.setmMode(1);
                        if (PwSdk.PwModuleDevice.setLedStateD(deviceId, ledCtlD)) {
                            DataRepoDeviceSetting.getInstance().liveDataLedCtlD.postValueDirect();
                            ToastUtils.showToastRes(mFragmentActivity, R.string.str_success);
                        } else {
                            ledCtlD.setmMode(oldMode);
                            DataRepoDeviceSetting.getInstance().liveDataLedCtlD.postValueDirect();
                            ToastUtils.showToastRes(mFragmentActivity, R.string.str_failed_set_data);
                        }
                    }

                }

                // Runs after any branch, so the modal never stays open once the background task
                // finishes.
                DialogProgressModal.getInstance().postClose();
            }
        });

    }

    /**
     * old is expected to be the instance currently in live data and newSet an edited clone of it.
     * Exactly one of the two is posted back depending on the device's answer.
     */
    private void setOrReset(PwModLedStateD old, PwModLedStateD newSet) {
        DialogProgressModal.getInstance().postShow(mFragmentActivity);
        ThreadExecUtil.executeBackground("SetLightD", new Runnable() {
            @Override
            public void run() {
                // The device id is read on the background thread at send time, while setMode reads
                // it before starting the task.
                int deviceId = DataRepoDeviceSetting.getInstance().getDeviceId();

                if (PwSdk.PwModuleDevice.setLedStateD(deviceId, newSet)) {
                    // LiveData.postValue hands the value to the main thread, so the observer
                    // redraws from the accepted clone, which becomes the new live value.
                    DataRepoDeviceSetting.getInstance().liveDataLedCtlD.postValue(newSet);
                    ToastUtils.showToastRes(mFragmentActivity, R.string.str_success);
                } else {
                    // Re-posting the original makes the observer redraw the sliders and labels at
                    // their previous positions, undoing the user's drag on screen.
                    DataRepoDeviceSetting.getInstance().liveDataLedCtlD.postValue(old);
                    ToastUtils.showToastRes(mFragmentActivity, R.string.str_failed_set_data);
                }

                // Closes the modal on both the success path and the failure path.
                DialogProgressModal.getInstance().postClose();
            }
        });
    }
}
