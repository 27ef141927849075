/*
 * Drives the function panel of a device play screen. It binds the VmNoNetPlay live values to
 * setting rows built in a SettingContainer, handles push-to-talk and the talk-volume buttons, and
 * writes lamp settings to the device through PwSdk. Each lamp editor clones the current state,
 * changes one field and sends it on a background thread. It then posts either the new state or the
 * previous one back, which reruns the observer and rebuilds the row. The observers find rows by
 * tag through buildItems and vh, so they expect onInitView to have built the rows first, and
 * deviceId is captured once in onBeforeInit.
 */
package com.pw.app.ipcpro.presenter.device.play;

import android.Manifest;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import lib.app.shared.common.ui.dialog.LoadingDialog;
import lib.app.shared.common.stat.PageStatistics;
import lib.app.shared.common.listener.OnTimeResultListener;
import lib.app.shared.common.data.setting.item.SirenItem;
import lib.app.shared.common.data.device.session.DeviceSession;
import lib.app.shared.common.data.device.session.LocalDeviceHolder;
import lib.app.shared.common.data.device.session.StreamSession;
import lib.app.shared.common.cache.LampController;
import lib.app.shared.common.helper.device.DeviceUtil;
import lib.app.shared.common.util.AudioRecorder;
import lib.app.shared.common.util.ToastUtil;
import app.log2.Logger;
import com.un.utila.event.ThrottleClickEventAbstract;
import lib.kit.android.res.ResourceUtil;
import viewutil.ViewUtils;
import lib.kit.lifecycle.observer.ValueObserver;
import lib.kit.task.result.model.CommandResult;

import com.blankj.utilcode.util.PermissionUtils;
import com.ipc360home.R;
import com.pw.app.ipcpro.component.common.DialogTimePicker;
import com.pw.app.ipcpro.component.common.adapter.AdapterSetting;
import com.pw.app.ipcpro.presenter.base.PresenterAndroidBase;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingHorIconTitleContextArrow;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingHorIconTitleSwitch;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingSeek;
import com.pw.app.ipcpro.viewholder.VhItemLampDetect;
import com.pw.app.ipcpro.viewholder.VhItemLampOn;
import com.pw.app.ipcpro.viewholder.VhItemLampTime;
import com.pw.app.ipcpro.viewholder.VhItemTabContainer;
import com.pw.app.ipcpro.viewholder.VhNoNetPlayFunction;
import com.pw.app.ipcpro.viewmodel.device.play.VmNoNetPlay;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.pwsdkmodel.model.PwDevice;
import com.pw.sdk.pwsdkmodel.model.PwModDevVolInfo;
import com.pw.sdk.pwsdkmodel.model.PwModLedState;
import com.pw.sdk.pwsdkmodel.model.PwModLedStateD;
import com.pw.sdk.pwsdkmodel.param.response.ResponseObject;
import com.un.componentax.widget.SettingContainer;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class PresenterNoNetPlayFunction extends PresenterAndroidBase {

    /**
     * Activity-scoped model shared by every observer and handler here; it is assigned in initData
     * and must exist before initDataEvent registers observers on it.
     */
    VmNoNetPlay vm;
    /**
     * Created in onInitView; its tag map turns item ids such as id_call into the view tags that
     * the observers search for inside vExtraContainer.
     */
    SettingContainer.Builder buildItems;
    /**
     * One recorder reused across talk sessions: the sender thread started by startTalk calls init
     * and startRecording, and stopTalk stops and releases it after that thread has ended.
     */
    AudioRecorder record = new AudioRecorder();
    /**
     * Chooses dark or light layouts. It is read once when onInitView builds the adapter and again
     * each time a lamp editor is inflated, so setIsDark must run before those points to take
     * effect.
     */
    boolean isDark = false;
    /**
     * Copied from StreamSession in onBeforeInit and used by the talk and lamp calls; onInitView
     * also writes it into DeviceSession, which the volume save reads back.
     */
    private int deviceId;
    private Thread threadTalk;
    /**
     * Talk state: INIT is idle, PREPARE means pressed but still inside the 300 ms delay, DOING
     * means streaming. It is volatile because the sender thread polls it outside the lock, while
     * every transition happens under syncRecord.
     */
    private volatile int recordState = STATE_RECORD_INIT;
    private static final int STATE_RECORD_INIT = 0;
    private static final int STATE_RECORD_PREPARE = 1;
    private static final int STATE_RECORD_DOING = 2;

    /**
     * Tab ids passed to setCurrentTab. They are not the device mode numbers; each lamp observer
     * maps its own mode values onto these tabs differently.
     */
    private static final String TAB_OFF = "0";
    private static final String TAB_ON = "1";
    private static final String TAB_AUTO = "2";
    private static final String TAB_DETECT = "3";
    private static final String TAB_TIMER = "4";

    /**
     * Lock that orders recordState changes and threadTalk handling between the touch thread, the
     * Timer thread running startTalk, and stopTalk.
     */
    private final Object syncRecord = new Object();

    /**
     * View holder whose vExtraContainer receives the built setting rows and whose vTalk, vLower
     * and vRaise get listeners in initViewEvent.
     */
    VhNoNetPlayFunction vh;

    @Override
    public void initData(FragmentActivity activity) {
        // A provider keyed on the activity returns the same VmNoNetPlay to every caller using that
        // activity, so values posted here are seen by all of them.
        vm = new ViewModelProvider(activity).get(VmNoNetPlay.class);
    }

    @Override
    public void initDataEvent(LifecycleOwner lifecycleOwner) {
        // Siren countdown display: while the value is above zero the row is not clickable and
        // shows the seconds left; at 0 it becomes clickable again with the number hidden. A null
        // value is ignored.
        vm.callTimeLimit.observe(lifecycleOwner, new Observer<Integer>() {
            @Override
            public void onChanged(Integer value) {
                if (null == value) return;
                // A null tag means no row was added under id_call, as when onInitView skips the
                // siren for low-power or isVer devices; the update is then dropped.
                Object key = buildItems.getTagMap().get("id_call");
                if (null != key) {
                    // The tag from the map locates the existing row view inside vExtraContainer,
                    // and the holder is wrapped around it only to reach its parts.
                    View itemView = vh.vExtraContainer.findViewWithTag(key);
                    VhItemAppSettingHorIconTitleContextArrow cvh = new VhItemAppSettingHorIconTitleContextArrow(itemView);
                    if (0 == value) {
                        cvh.vAll.setClickable(true);
                        cvh.vContent.setVisibility(View.INVISIBLE);
                    } else {
                        cvh.vAll.setClickable(false);
                        cvh.vContent.setVisibility(View.VISIBLE);
                        cvh.vContent.setText(value + "");
                    }
                }
            }
        });

        // Mirrors the trace flag onto the switch of the id_trace row when such a row has been
        // registered; null values are skipped.
        vm.isMoveTraceEnable.observe(lifecycleOwner, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean value) {
                if (null == value) return;
                Object key = buildItems.getTagMap().get("id_trace");
                if (null != key) {
                    View itemView = vh.vExtraContainer.findViewWithTag(key);
                    VhItemAppSettingHorIconTitleSwitch swh = new VhItemAppSettingHorIconTitleSwitch(itemView);
                    swh.vSwitch.setCheckedNoWatch(value);
                }
            }
        });

        // Shows the lamp brightness on the slider of the id_light row when that row has been
        // registered.
        vm.ledState.observe(lifecycleOwner, new ValueObserver<PwModLedState>() {
            @Override
            public void onChangeWithCheck(PwModLedState value) {
                Object which = buildItems.getTagMap().get("id_light");
                if (null != which) {
                    View view = vh.vExtraContainer.findViewWithTag(which);
                    VhItemAppSettingSeek shvh = new VhItemAppSettingSeek(view);
                    shvh.vSeek.setProgress(value.getmBright());
                }
            }
        });

        // Rebuilds the id_wa_tab lamp row for each new state. Mode 0 means off or on depending on
        // brightness, 1 auto, 2 detect with a duration editor, 3 timer with start and end pickers;
        // any other mode only clears the content.
        vm.liveDataLed.observe(lifecycleOwner, new ValueObserver<PwModLedState>() {
            @Override
            public void onChangeWithCheck(PwModLedState value) {
                Object key = buildItems.getTagMap().get("id_wa_tab");
                if (null != key) {
                    View itemView = vh.vExtraContainer.findViewWithTag(key);
                    VhItemTabContainer tvh = new VhItemTabContainer(itemView);
                    // Cleared on every update so the editor added below is the only one; without
                    // this, each state change would stack another editor under the tab.
                    tvh.vTabContent.removeAllViews();
                    int state = value.getmMode();
                    if (0 == state) {
                        // Mode 0 covers both off and on: a brightness of 0 or below selects the
                        // off tab, anything higher selects on. For example, brightness 60 shows
                        // the on tab with 60 on the slider.
                        if (value.getmBright() <= 0) {
                            tvh.vTabContainer.setCurrentTab(TAB_OFF);
                            tvh.vExplain.setText(R.string.str_sentance_light_control_always_off);
                        } else {
                            tvh.vTabContainer.setCurrentTab(TAB_ON);
                            tvh.vExplain.setText(R.string.str_sentance_light_control_always_on);

                            // The device record is read from LocalDeviceHolder each time this mode
                            // is rendered, so the lamp-adjust check uses the device data current
                            // at that moment.
                            PwDevice deviceData = LocalDeviceHolder.get().deviceData.getValue();
                            // The brightness editor is only added when the device reports lamp
                            // adjustment; otherwise the on tab shows just its explanation text.
                            if (deviceData.isSupportLampAdjust()) {
                                View justView;
                                if (PresenterNoNetPlayFunction.this.isDark)
                                    justView = LayoutInflater.from(mFragmentActivity).inflate(R.layout.layout_item_lamp_on_dark, null, false);
                                else
                                    justView = LayoutInflater.from(mFragmentActivity).inflate(R.layout.layout_item_lamp_on, null, false);
                                // The inflated editor fills the tab content's width and takes only
                                // the height it needs.
                                LinearLayout.LayoutParams cardViewLP = new LinearLayout.LayoutParams(
                                        ViewGroup.LayoutParams.MATCH_PARENT,
                                        ViewGroup.LayoutParams.WRAP_CONTENT
                                );
                                tvh.vTabContent.addView(justView, cardViewLP);

                                VhItemLampOn lvh = new VhItemLampOn(justView);
                                int bright = value.getmBright();
                                lvh.vBright.setText(bright + "");
                                lvh.vSeekBar.setProgress(bright);
                                // Dragging only updates the number label; the device is written
                                // once, when the touch ends.
                                lvh.vSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                                    @Override
                                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                                        if (fromUser) {
                                            // The label only follows the finger while the model
                                            // still holds a lamp state.
                                            PwModLedState localValue = vm.liveDataLed.getValue();
                                            if (null == localValue) return;
                                            lvh.vBright.setText(progress + "");
                                        }
                                    }

                                    @Override
                                    public void onStartTrackingTouch(SeekBar seekBar) {

                                    }

                                    @Override
                                    public void onStopTrackingTouch(SeekBar seekBar) {
                                        // The state is read again at release so the send starts
                                        // from the latest posted value, not from the one that
                                        // built this editor.
                                        PwModLedState localValue = vm.liveDataLed.getValue();
                                        if (null == localValue) return;
                                        // Captured on the UI thread before the work is queued, so
                                        // the send uses the position at release.
                                        int progress_send = seekBar.getProgress();
                                        LoadingDialog.getInstance().show(mFragmentActivity);
                                        // setNoNetLedState returns its result directly, so it runs
                                        // on the global executor while the loading dialog covers
                                        // the screen.
                                        ThreadExeUtil.execGlobal("SetLightWBright", new Runnable() {
                                            @Override
                                            public void run() {
                                                // Cloned so the model's current object stays
                                                // untouched until the device accepts the change; on
                                                // failure the original is posted back to redraw the
                                                // old brightness.
                                                PwModLedState data = (PwModLedState) localValue.clone();
                                                data.setmBright(progress_send);
                                                boolean rst = PwSdk.PwModuleDevice.setNoNetLedState(deviceId, data);
                                                if (rst) {
                                                    // On success the brightness is also stored through
                                                    // DeviceUtil, and posting the new state reruns this
                                                    // observer, rebuilding the editor with the accepted
                                                    // value.
                                                    DeviceUtil.updateLampBright(mFragmentActivity, 0, deviceId, progress_send);
                                                    vm.liveDataLed.postValue(data);
                                                    ToastUtil.show(mFragmentActivity, R.string.str_success);
                                                } else {
                                                    vm.liveDataLed.postValue(localValue);
                                                    ToastUtil.show(mFragmentActivity, R.string.str_failed);
                                                }
                                                // The dialog closes on both paths, after the result
                                                // has been posted and the toast shown.
                                                LoadingDialog.getInstance().close();
                                            }
                                        });

                                    }
                                });
                            }
                        }
                    } else if (1 == state) {
                        // Auto mode has no editor, so the content stays empty after the clear
                        // above.
                        tvh.vTabContainer.setCurrentTab(TAB_AUTO);
                        tvh.vExplain.setText(R.string.str_sentence_light_control_auto_explain);
                    } else if (2 == state) {
                        // Detect mode gets a duration editor whose slider works through the 30 to
                        // 600 second mapping below.
                        tvh.vTabContainer.setCurrentTab(TAB_DETECT);
                        tvh.vExplain.setText(R.string.str_sentence_light_control_alarm_explain);

                        View justView;
                        if (PresenterNoNetPlayFunction.this.isDark)
                            justView = LayoutInflater.from(mFragmentActivity).inflate(R.layout.layout_item_lamp_detect_dark, null, false);
                        else
                            justView = LayoutInflater.from(mFragmentActivity).inflate(R.layout.layout_item_lamp_detect, null, false);
                        LinearLayout.LayoutParams cardViewLP = new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT
                        );
                        // Added to the freshly cleared content, so it is the only editor under the
                        // detect tab.
                        tvh.vTabContent.addView(justView, cardViewLP);

                        // Seek bar 0..100 maps to a light duration of 30..600 seconds
                        VhItemLampDetect lvh = new VhItemLampDetect(justView);
                        int durationSec = value.getmLightDuraSec();
                        lvh.vSeekTime.setText(durationSec + "");
                        // Example: 315 seconds gives (315 - 30) / 570 * 100 = 50. The int cast
                        // truncates, so 218 seconds gives 32.98 and shows as 32.
                        lvh.vSeekBar.setProgress((int) ((durationSec - 30) / 570.0f * 100.0f));
                        lvh.vSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                            @Override
                            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                                if (fromUser) {
                                    PwModLedState localValue = vm.liveDataLed.getValue();
                                    if (null == localValue) return;
                                    // Progress 50 gives 30 + 0.5 * 570 = 315 seconds; progress 33
                                    // gives 218.1, which is truncated to 218.
                                    int duration = (int) (30 + progress / 100.0f * 570);
                                    lvh.vSeekTime.setText(duration + "");
                                }
                            }

                            @Override
                            public void onStartTrackingTouch(SeekBar seekBar) {

                            }

                            @Override
                            public void onStopTrackingTouch(SeekBar seekBar) {
                                PwModLedState localValue = vm.liveDataLed.getValue();
                                if (null == localValue) return;
                                // Same formula as the label, applied to the final progress at
                                // release.
                                int duration = (int) (30 + seekBar.getProgress() / 100.0f * 570);
                                LoadingDialog.getInstance().show(mFragmentActivity);
                                ThreadExeUtil.execGlobal("SetLightWDuration", new Runnable() {
                                    @Override
                                    public void run() {
                                        PwModLedState data = (PwModLedState) localValue.clone();
                                        data.setmLightDuraSec(duration);
                                        // A brightness of 0 is replaced by 100 before sending, so
                                        // the state sent in detect mode never carries brightness
                                        // 0.
                                        if (data.getmBright() == 0)
                                            data.setmBright(100);
                                        boolean rst = PwSdk.PwModuleDevice.setNoNetLedState(deviceId, data);
                                        if (rst) {
                                            vm.liveDataLed.postValue(data);
                                            ToastUtil.show(mFragmentActivity, R.string.str_success);
                                        } else {
                                            // Posting the state read before the send redraws the
                                            // editor with the last accepted duration.
                                            vm.liveDataLed.postValue(localValue);
                                            ToastUtil.show(mFragmentActivity, R.string.str_failed);
                                        }
                                        LoadingDialog.getInstance().close();
                                    }
                                });
                            }
                        });
                    } else if (3 == state) {
                        // Timer mode shows start and end times that each open a picker and send
                        // the changed state.
                        tvh.vTabContainer.setCurrentTab(TAB_TIMER);
                        tvh.vExplain.setText(R.string.str_sentence_light_control_time_explain);

                        View justView;
                        if (PresenterNoNetPlayFunction.this.isDark)
                            justView = LayoutInflater.from(mFragmentActivity).inflate(R.layout.layout_item_lamp_time_dark, null, false);
                        else
                            justView = LayoutInflater.from(mFragmentActivity).inflate(R.layout.layout_item_lamp_time, null, false);
                        LinearLayout.LayoutParams cardViewLP = new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT
                        );
                        tvh.vTabContent.addView(justView, cardViewLP);
                        // Times are zero-padded to two digits, so hour 7 and minute 5 show as
                        // 07:05.
                        String start = String.format("%02d:%02d", value.getmHourStart(), value.getmMinStart());
                        String end = String.format("%02d:%02d", value.getmHourEnd(), value.getmMinEnd());

                        VhItemLampTime lvh = new VhItemLampTime(justView);
                        lvh.vStartTime.setText(start);
                        lvh.vEndTime.setText(end);

                        // The click reads the model at click time, and the picker opens on the
                        // stored start hour and minute.
                        lvh.vStartTime.setOnClickListener(new ThrottleClickEventAbstract() {
                            @Override
                            public void onThrottleClick(View v) {
                                PwModLedState localValue = vm.liveDataLed.getValue();
                                if (null == localValue) return;
                                DialogTimePicker.newInstance().setTime(localValue.getmHourStart(), localValue.getmMinStart())
                                        .setOnResult(new OnTimeResultListener() {
                                            @Override
                                            public void onResult(int[] time) {
                                                // time[0] is written as the hour and time[1] as the
                                                // minute; only the start fields of the clone change.
                                                PwModLedState dataForSet = (PwModLedState) localValue.clone();
                                                dataForSet.setmHourStart(time[0]);
                                                dataForSet.setmMinStart(time[1]);
                                                // As in detect mode, a brightness of 0 is raised to
                                                // 100 before a timer state is sent.
                                                if (dataForSet.getmBright() == 0)
                                                    dataForSet.setmBright(100);
                                                LoadingDialog.getInstance().show(mFragmentActivity);
                                                ThreadExeUtil.execGlobal("SetLightWStart", new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        boolean rst = PwSdk.PwModuleDevice.setNoNetLedState(deviceId, dataForSet);
                                                        if (rst) {
                                                            vm.liveDataLed.postValue(dataForSet);
                                                            ToastUtil.show(mFragmentActivity, R.string.str_success);
                                                        } else {
                                                            // On failure the state from click time is posted
                                                            // back, redrawing the times that were shown before
                                                            // the pick.
                                                            vm.liveDataLed.postValue(localValue);
                                                            ToastUtil.show(mFragmentActivity, R.string.str_failed);
                                                        }
                                                        LoadingDialog.getInstance().close();
                                                    }
                                                });

                                            }
                                        })
                                        .show(mFragmentActivity);
                            }
                        });

                        // End-time counterpart of the start picker, with the same clone,
                        // brightness, send and rollback steps applied to the end fields.
                        lvh.vEndTime.setOnClickListener(new ThrottleClickEventAbstract() {
                            @Override
                            public void onThrottleClick(View v) {
                                PwModLedState localValue = vm.liveDataLed.getValue();
                                if (null == localValue) return;
                                DialogTimePicker.newInstance().setTime(localValue.getmHourEnd(), localValue.getmMinEnd())
                                        .setOnResult(new OnTimeResultListener() {
                                            @Override
                                            public void onResult(int[] time) {
                                                PwModLedState dataForSet = (PwModLedState) localValue.clone();
                                                dataForSet.setmHourEnd(time[0]);
                                                dataForSet.setmMinEnd(time[1]);
                                                if (dataForSet.getmBright() == 0)
                                                    dataForSet.setmBright(100);
                                                LoadingDialog.getInstance().show(mFragmentActivity);
                                                ThreadExeUtil.execGlobal("SetLightWEnd", new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        boolean rst = PwSdk.PwModuleDevice.setNoNetLedState(deviceId, dataForSet);
                                                        if (rst) {
                                                            vm.liveDataLed.postValue(dataForSet);
                                                            ToastUtil.show(mFragmentActivity, R.string.str_success);
                                                        } else {
                                                            vm.liveDataLed.postValue(localValue);
                                                            ToastUtil.show(mFragmentActivity, R.string.str_failed);
                                                        }
                                                        LoadingDialog.getInstance().close();
                                                    }
                                                });

                                            }
                                        })
                                        .show(mFragmentActivity);
                            }
                        });
                    }
                }
            }
        });

        // Handles a second lamp model on the id_lampd_tab row, written through setLedStateD
        // instead of setNoNetLedState. Its modes map as 3 off, 2 on, 0 detect and 1 timer, and
        // only the timer mode gets an editor.
        vm.liveDataLedD.observe(lifecycleOwner, new ValueObserver<PwModLedStateD>() {
            @Override
            public void onChangeWithCheck(PwModLedStateD value) {
                // A missing id_lampd_tab tag drops the update, as for the other rows.
                Object key = buildItems.getTagMap().get("id_lampd_tab");
                if (null != key) {
                    View itemView = vh.vExtraContainer.findViewWithTag(key);
                    VhItemTabContainer tvh = new VhItemTabContainer(itemView);
                    // Cleared each time so that switching away from timer mode removes the time
                    // editor.
                    tvh.vTabContent.removeAllViews();
                    int state = value.getmMode();
                    if (3 == state) {
                        tvh.vTabContainer.setCurrentTab(TAB_OFF);
                        tvh.vExplain.setText(R.string.str_sentance_light_control_always_off);
                    } else if (2 == state) {
                        tvh.vTabContainer.setCurrentTab(TAB_ON);
                        // The on and detect tabs append a second line, joined with a newline,
                        // pointing to the lamp detail settings.
                        tvh.vExplain.setText(String.format("%s\n%s",
                                ResourceUtil.getString(mFragmentActivity, R.string.str_sentance_light_control_always_on),
                                ResourceUtil.getString(mFragmentActivity, R.string.str_prompt_go_setting_lamp_detail)));
                    } else if (0 == state) {
                        // Mode 0 selects the detect tab but shows the auto explanation text.
                        tvh.vTabContainer.setCurrentTab(TAB_DETECT);
                        tvh.vExplain.setText(String.format("%s\n%s",
                                ResourceUtil.getString(mFragmentActivity, R.string.str_sentence_light_control_auto_explain),
                                ResourceUtil.getString(mFragmentActivity, R.string.str_prompt_go_setting_lamp_detail)));
                    } else if (1 == state) {
                        tvh.vTabContainer.setCurrentTab(TAB_TIMER);
                        tvh.vExplain.setText(R.string.str_sentence_light_control_time_explain);

                        View justView;
                        if (PresenterNoNetPlayFunction.this.isDark)
                            justView = LayoutInflater.from(mFragmentActivity).inflate(R.layout.layout_item_lamp_time_dark, null, false);
                        else
                            justView = LayoutInflater.from(mFragmentActivity).inflate(R.layout.layout_item_lamp_time, null, false);
                        LinearLayout.LayoutParams cardViewLP = new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT
                        );
                        tvh.vTabContent.addView(justView, cardViewLP);
                        String start = String.format("%02d:%02d", value.getmHourStart(), value.getmMinStart());
                        String end = String.format("%02d:%02d", value.getmHourEnd(), value.getmMinEnd());

                        VhItemLampTime lvh = new VhItemLampTime(justView);
                        lvh.vStartTime.setText(start);
                        lvh.vEndTime.setText(end);

                        lvh.vStartTime.setOnClickListener(new ThrottleClickEventAbstract() {
                            @Override
                            public void onThrottleClick(View v) {
                                PwModLedStateD localValue = vm.liveDataLedD.getValue();
                                if (null == localValue) return;
                                DialogTimePicker.newInstance().setTime(localValue.getmHourStart(), localValue.getmMinStart())
                                        .setOnResult(new OnTimeResultListener() {
                                            @Override
                                            public void onResult(int[] time) {
                                                // Unlike the first lamp model, brightness is not
                                                // touched here; only the start hour and minute of
                                                // the clone change.
                                                PwModLedStateD dataForSet = (PwModLedStateD) localValue.clone();
                                                dataForSet.setmHourStart(time[0]);
                                                dataForSet.setmMinStart(time[1]);
                                                LoadingDialog.getInstance().show(mFragmentActivity);
                                                ThreadExeUtil.execGlobal("SetLightDStart", new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        // Sent through setLedStateD; success posts the new
                                                        // state, which rebuilds the row, and failure posts
                                                        // the state from click time.
                                                        boolean rst = PwSdk.PwModuleDevice.setLedStateD(deviceId, dataForSet);
                                                        if (rst) {
                                                            vm.liveDataLedD.postValue(dataForSet);
                                                            ToastUtil.show(mFragmentActivity, R.string.str_success);
                                                        } else {
                                                            vm.liveDataLedD.postValue(localValue);
                                                            ToastUtil.show(mFragmentActivity, R.string.str_failed);
                                                        }
                                                        LoadingDialog.getInstance().close();
                                                    }
                                                });

                                            }
                                        })
                                        .show(mFragmentActivity);
                            }
                        });

                        // End-time counterpart of the picker above, changing only the end hour and
                        // minute before the same send and rollback.
                        lvh.vEndTime.setOnClickListener(new ThrottleClickEventAbstract() {
                            @Override
                            public void onThrottleClick(View v) {
                                PwModLedStateD localValue = vm.liveDataLedD.getValue();
                                if (null == localValue) return;
                                DialogTimePicker.newInstance().setTime(localValue.getmHourEnd(), localValue.getmMinEnd())
                                        .setOnResult(new OnTimeResultListener() {
                                            @Override
                                            public void onResult(int[] time) {
                                                PwModLedStateD dataForSet = (PwModLedStateD) localValue.clone();
                                                dataForSet.setmHourEnd(time[0]);
                                                dataForSet.setmMinEnd(time[1]);
                                                LoadingDialog.getInstance().show(mFragmentActivity);
                                                ThreadExeUtil.execGlobal("SetLightDEnd", new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        boolean rst = PwSdk.PwModuleDevice.setLedStateD(deviceId, dataForSet);
                                                        if (rst) {
                                                            vm.liveDataLedD.postValue(dataForSet);
                                                            ToastUtil.show(mFragmentActivity, R.string.str_success);
                                                        } else {
                                                            vm.liveDataLedD.postValue(localValue);
                                                            ToastUtil.show(mFragmentActivity, R.string.str_failed);
                                                        }
                                                        LoadingDialog.getInstance().close();
                                                    }
                                                });

                                            }
                                        })
                                        .show(mFragmentActivity);
                            }
                        });
                    }
                }
            }
        });
    }

    @Override
    public void initViewEvent() {
        // 对讲
        vh.vTalk.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // ACTION_MASK removes the pointer index bits so the action can be compared with
                // the plain action constants.
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN: {
                        // With the microphone permission, talking starts only if the finger is
                        // still down after 300 ms. prepareTalk marks the press, and a release
                        // before the timer fires resets the state, so startTalk returns without
                        // streaming.
                        boolean isPermGranted = PermissionUtils.isGranted(Manifest.permission.RECORD_AUDIO);
                        if (isPermGranted) {
                            prepareTalk();
                            // A new Timer is made for each press, and its task cancels the timer
                            // after running once.
                            Timer timer = new Timer();
                            timer.schedule(new TimerTask() {
                                @Override
                                public void run() {
                                    startTalk();
                                    timer.cancel();
                                }
                            }, 300);
                        } else {
                            // Without the permission, a request is made and this press ends; the
                            // callbacks do nothing, so talking can only start on a later press
                            // after the grant.
                            PermissionUtils permissionUtils = PermissionUtils.permission("android.permission-group.MICROPHONE");
                            PermissionUtils.FullCallback permissionResultCallback = new PermissionUtils.FullCallback() {
                                @Override
                                public void onGranted(List<String> permissionsGranted) {

                                }

                                @Override
                                public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {

                                }
                            };

                            permissionUtils.callback(permissionResultCallback);
                            permissionUtils.request();
                        }
                    }
                    break;

                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP: {
                        // Cancel is treated like a release, so a gesture taken over by a parent
                        // view still ends the talk.
                        stopTalk();
                    }
                    break;

                    default:
                        break;
                }

                // Returning true consumes ACTION_DOWN, which is what lets the later UP and CANCEL
                // events reach this listener.
                return true;
            }
        });

        // 音量-
        vh.vLower.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The volume comes from the lamp state cache of the stream's device. If the cache
                // holds nothing yet, a fetch is started and this press changes nothing.
                int streamId = StreamSession.get().getDeviceId();
                CommandResult<ResponseObject> volume = (CommandResult< ResponseObject >) LampController.get(streamId).lampState.getValue();
                if (null == volume) {
                    vm.getStateLedAndVolumeAsync(streamId);
                    return;
                }
                // A missing result or volume object at either level ends the click without a
                // change.
                ResponseObject resRst = (ResponseObject) volume.getResult();
                if (null == resRst) return;
                PwModDevVolInfo volInfo = (PwModDevVolInfo) resRst.getResponseObject0();
                if (null == volInfo) return;

                int vol = volInfo.getVolTalk();
                // The volume moves in steps of 10, clamped to 0..100, so 5 becomes 0 and 95
                // becomes 100. saveVolumeIntData changes the cached volInfo in place.
                vol = Math.max(vol - 10, 0);
                // Posted before the save so the display changes at once; saveVolumeIntData posts
                // the old value back if the device refuses.
                vm.liveDataVolumeData.postValue(vol);
                saveVolumeIntData(vol);
            }
        });

        // 音量+
        vh.vRaise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int streamId = StreamSession.get().getDeviceId();
                CommandResult<ResponseObject> volume = (CommandResult< ResponseObject >) LampController.get(streamId).lampState.getValue();
                if (null == volume) {
                    vm.getStateLedAndVolumeAsync(streamId);
                    return;
                }
                ResponseObject resRst = (ResponseObject) volume.getResult();
                if (null == resRst) return;
                PwModDevVolInfo volInfo = (PwModDevVolInfo) resRst.getResponseObject0();
                if (null == volInfo) return;

                int vol = volInfo.getVolTalk();
                // Example: 40 becomes 50, and 100 stays at 100.
                vol = Math.min(vol + 10, 100);
                vm.liveDataVolumeData.postValue(vol);
                saveVolumeIntData(vol);
            }
        });
    }

    @Override
    public void onBeforeInit() {
        super.onBeforeInit();
        // Read before view setup, so the later talk and lamp calls in this presenter target the
        // stream's device.
        deviceId = StreamSession.get().getDeviceId();
    }

    @Override
    public void onInitView() {
        super.onInitView();
        PwDevice device = LocalDeviceHolder.get().deviceData.getValue();
        // Copied into DeviceSession, which saveVolumeIntData reads for its device id.
        DeviceSession.get().setDeviceId(deviceId);

        PageStatistics.report(mFragmentActivity, 2003);

        ViewUtils.setRadius(vh.vClipCard, ResourceUtil.getAttrDimen(mFragmentActivity, R.attr.dimen_radius_small));

        AdapterSetting adapterSetting = new AdapterSetting(mFragmentActivity);

        adapterSetting.setIsDark(isDark);
        buildItems = new SettingContainer.Builder();
        buildItems.setAdapter(adapterSetting);

        // The siren row is only added for devices that are neither low power nor isVer; otherwise
        // id_call has no tag and the countdown observer does nothing.
        if (!(device.isLowPower() || device.isVer())) {
            SirenItem sirenItem = new SirenItem();
            sirenItem.setMaxTime(10000);
            sirenItem.setDark(isDark);
            sirenItem.setShowArrow(false);
            sirenItem.setKey("func");
            sirenItem.setIconRes(R.drawable.vector_alarm_call);
            sirenItem.setTitle(mFragmentActivity.getString(R.string.siren));
            sirenItem.setOnClickListener(new ThrottleClickEventAbstract() {
                @Override
                public void onThrottleClick(View v) {
                    // The return value of sendNoNetDeviceAlarm is not read, so the countdown
                    // starts at 6 whether or not the alarm was accepted.
                    PwSdk.PwModuleDevice.sendNoNetDeviceAlarm(StreamSession.get().getDeviceId());
                    vm.callTimeLimit.postValue(6);
                    // Count the siren limit down once per second
                    Timer timer = new Timer();
                    timer.scheduleAtFixedRate(new TimerTask() {
                        @Override
                        public void run() {
                            // Once the 6 has been applied, each tick posts one less: 5, 4, 3, 2,
                            // 1, then 0, at which point the timer cancels. A null value also stops
                            // it.
                            Integer time = vm.callTimeLimit.getValue();
                            if (null == time) {
                                timer.cancel();
                            } else {
                                vm.callTimeLimit.postValue(--time);
                                if (time <= 0) {
                                    timer.cancel();
                                }
                            }
                        }
                    }, 1000, 1000);
                }
            });
            // Registered under group func and tag id_call, the key that the callTimeLimit observer
            // looks up.
            buildItems.addItem("func", "id_call", sirenItem);
        }

        // The built rows go into vExtraContainer, where every observer searches for its row by
        // tag.
        vh.vExtraContainer.addView(buildItems.build(mFragmentActivity),
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

    }

    /**
     * Writes a new talk volume into the cached PwModDevVolInfo and sends it to the device on a
     * background thread, rolling back the cache and the display on failure.
     */
    private void saveVolumeIntData(int vol) {
        int deviceId = DeviceSession.get().getDeviceId();
        PwModDevVolInfo volInfo = null;
        try {
            // Any missing or mistyped step in this chain is caught and leaves volInfo null, which
            // ends the call without a send.
            volInfo = (PwModDevVolInfo) ((ResponseObject) LampController.get(deviceId).lampState.getValue().getResult()).getResponseObject0();
        } catch (Exception e) {

        }
        if (null == volInfo) return;

        // The old volume is kept for the rollback because the cached object is changed in place
        // before the send.
        final int localVol = volInfo.getVolTalk();
        volInfo.setVolTalk(vol);
        final PwModDevVolInfo saveVolInfo = volInfo;
        LoadingDialog.getInstance().show(mFragmentActivity);

        ThreadExeUtil.execGlobal("SetVolume", new Runnable() {
            @Override
            public void run() {
                int deviceId = DeviceSession.get().getDeviceId();
                boolean rst = PwSdk.PwModuleDevice.setNoNetVolumeInfo(deviceId, saveVolInfo);
                // The dialog closes before the result is checked. Success shows nothing further,
                // because the cache and the display already hold the new value.
                LoadingDialog.getInstance().close();
                if (!rst) {
                    // Rollback restores the cached object and the display, and refresh asks
                    // lampState to reload its value.
                    saveVolInfo.setVolTalk(localVol);
                    vm.liveDataVolumeData.postValue(localVol);
                    LampController.get(deviceId).lampState.refresh();
                    ToastUtil.show(mFragmentActivity, R.string.str_failed);
                }
            }
        });
    }

    /**
     * Marks a press only from idle; a second press while one is pending or streaming leaves the
     * state unchanged.
     */
    private void prepareTalk() {
        synchronized (syncRecord) {
            if (recordState != STATE_RECORD_INIT) {
                return;
            }
            recordState = STATE_RECORD_PREPARE;
        }
    }

    /**
     * Runs on the Timer thread 300 ms after the press and proceeds only if the press is still
     * pending. The talk level gets 0 here and -1 when stopTalk finishes.
     */
    private void startTalk() {
        synchronized (syncRecord) {
            if (recordState != STATE_RECORD_PREPARE) {
                return;
            }
            recordState = STATE_RECORD_DOING;
            vm.liveDataTalkData.postValue(0);

            // The sender thread streams microphone frames until recordState leaves DOING; it keeps
            // going even if the SDK's startTalk reported failure.
            threadTalk = new Thread(new Runnable() {
                @Override
                public void run() {
                    boolean isSuc;
                    isSuc = PwSdk.PwModuleDevice.startTalk(deviceId);

                    Logger.infoFormat("start talk result=%s", isSuc ? "suc" : "fail");

                    record.init();
                    record.startRecording();

                    // recordState is volatile, so the loop sees stopTalk's reset without taking
                    // syncRecord, which stopTalk holds while it joins this thread.
                    while (recordState == STATE_RECORD_DOING) {
                        byte[] frame = record.readFrame();
                        // A null frame ends streaming early; the cleanup in stopTalk still runs
                        // when the finger lifts.
                        if (frame == null) {
                            Logger.info("send talk data null");
                            break;
                        }
                        // Empty frames are skipped without sending data or posting a level.
                        if (frame.length <= 0) {
                            continue;
                        }
                        PwSdk.PwModuleDevice.sendTalkData(deviceId, frame);
                        int level = record.getLevel();
                        // Each sent frame updates the talk level with the recorder's current
                        // reading.
                        vm.liveDataTalkData.postValue(level);
                    }
                    Logger.info("send talk data end");
                }
            });
            threadTalk.start();
        }
    }

    /**
     * Ends a press. From PREPARE it only resets, so the pending startTalk does nothing; from DOING
     * it stops the loop, waits for the sender, then closes the SDK talk and the recorder.
     */
    private void stopTalk() {
        synchronized (syncRecord) {
            if (recordState == STATE_RECORD_INIT) {
                return;
            }
            if (recordState == STATE_RECORD_PREPARE) {
                recordState = STATE_RECORD_INIT;
                return;
            }
            recordState = STATE_RECORD_INIT;
            try {
                // Joining first makes sure the sender has left its loop before the recorder is
                // stopped and released.
                threadTalk.join();
                threadTalk = null;
            } catch (InterruptedException e) {
                // If the join is interrupted, cleanup continues anyway, with threadTalk still set.
                e.printStackTrace();
            }
            PwSdk.PwModuleDevice.stopTalk(deviceId);

            record.stopRecording();
            record.release();
            vm.liveDataTalkData.postValue(-1);
        }
    }

    /**
     * Must be called before onInitView to affect the adapter; the lamp editors read it again each
     * time they are inflated.
     */
    public void setIsDark(boolean isDark) {
        this.isDark = isDark;
    }

    @Override
    public void initData(Fragment fragment) {
        // This overload also scopes the model to mFragmentActivity rather than the fragment, so it
        // gets the same instance as initData(FragmentActivity).
        vm = new ViewModelProvider(mFragmentActivity).get(VmNoNetPlay.class);
    }
}
