/*
 * Drives the sound settings page for one device: it loads the volume and prompt settings in the
 * background and publishes them through a LiveData whose observer redraws the four option bars. It
 * also sends each user change back to the device. The device id comes from the activity-scoped
 * VmDevSetting in initData, and the first load runs in onAfterInit. Every change copies the latest
 * known settings, alters one field, records the copy as pending and sends it on a background
 * thread; the copy is posted to the LiveData only if the device accepts it. A refresh tap on any
 * bar reloads the whole settings object.
 */
package com.pw.app.ipcpro.presenter.device.setting.dev;

import app.log2.Logger3;

import threading.ThreadExecUtil;

import android.view.View;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.ipc360home.R;
import com.calviza.shared_ui.widget.option.OptionBarView;
import com.pw.app.ipcpro.commonui.base.AndroidPresenterBase;
import com.pw.app.ipcpro.utils.ToastUtils;
import com.pw.app.ipcpro.viewholder.VhDevSoundSettingPage;
import com.pw.app.ipcpro.viewmodel.device.setting.dev.VmDevSetting;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.pwsdkmodel.model.PwModDevVolInfo;
import com.un.utilax.livedata.LiveDataSetDirect;

import java.util.concurrent.atomic.AtomicReference;

public class PresenterDevSoundSettingPage extends AndroidPresenterBase {
    private static final String TAG = "PresenterDevSoundSettingPage";

    VhDevSoundSettingPage vh;
    VmDevSetting vmDevSetting;

    int deviceId;

    /**
     * Holds the last settings read from the device or accepted by it. It is null before the first
     * load or after a load that returned null, and setDevVolInfoAsync ignores edits in that state.
     */
    LiveDataSetDirect<PwModDevVolInfo> liveDataDevVolInfo = new LiveDataSetDirect<>();

    // The last settings sent to the device whose result may not be stored yet; later edits build on it.
    final AtomicReference<PwModDevVolInfo> devVolInfoPending = new AtomicReference<>();

    @Override
    public void initData(Fragment fragment) {
        super.initData(fragment);
        // The view model is scoped to the activity, so this page shares the device id, the device
        // and the local-mode flag with every other user of that activity.
        vmDevSetting = new ViewModelProvider(mFragmentActivity).get(VmDevSetting.class);
        deviceId = vmDevSetting.deviceId;

        Logger3.d(TAG + " initData" + " - deviceId: " + deviceId);
    }

    @Override
    public void initDataEvent(LifecycleOwner lifecycleOwner) {
        super.initDataEvent(lifecycleOwner);
        liveDataDevVolInfo.observe(lifecycleOwner, new Observer<PwModDevVolInfo>() {
            @Override
            public void onChanged(PwModDevVolInfo devVolInfo) {
                updateBarUi(devVolInfo);
            }
        });
    }

    @Override
    public void initViewEvent() {
        super.initViewEvent();
        uiEventListener();
    }

    @Override
    public void onAfterInit() {
        super.onAfterInit();
        // checkTask is false here, so the first load is queued even if a request with the same
        // name is already pending.
        requestDevVolInfoAsync(false);
    }

    @Override
    public void onInitView() {
        super.onInitView();
    }

    public void requestDevVolInfoAsync(boolean checkTask) {
        // Refresh taps pass true, so repeated taps while a load is still queued add no further
        // requests. The tapped bar still switches to its loading state.
        if (checkTask && ThreadExecUtil.isPending("requestDevVolInfoAsync")) {
            Logger3.d(TAG + " requestDevVolInfoAsync" + " - hasTaskInQueue true");
            return;
        }
        // 异步发起请求
        ThreadExecUtil.executeBackground("requestDevVolInfoAsync", new Runnable() {
            @Override
            public void run() {
                PwModDevVolInfo info = PwSdk.PwModuleDevice.getVolumeAndStateLed1(deviceId);
                Logger3.d(TAG + " requestDevVolInfoAsync" + " - getVolumeAndStateLed: " + info);
                // After a fresh read, later edits build on the value just read instead of on an
                // older pending copy. A null result reaches updateBarUi and marks every bar as
                // failed.
                devVolInfoPending.set(null);
                liveDataDevVolInfo.postValue(info);
            }
        });
    }

    public <T> void setDevVolInfoAsync(int viewId, T value) {
        PwModDevVolInfo devVolInfoLD = liveDataDevVolInfo.getValue();
        if (devVolInfoLD == null) {
            Logger3.w(TAG + " setDevVolInfoAsync" + " - liveDataDevVolInfo.getValue is null");
            return;
        }
        // Edits build on the pending copy when there is one. Example: the stored settings have
        // both prompts off. Turning the internet prompt on creates a pending copy with that prompt
        // on. Turning the video prompt on before that call returns then clones the pending copy,
        // so the second request carries both prompts on.
        PwModDevVolInfo devVolInfoBase = devVolInfoPending.get();
        // Cloning leaves both the LiveData value and the pending copy unchanged while this request
        // is built.
        PwModDevVolInfo devVolInfoSet = (devVolInfoBase != null ? devVolInfoBase : devVolInfoLD).clone();

        // Checkbox and switch bars pass a Boolean. Any other view id is treated as the talk-volume
        // seek bar and has to pass an Integer, or the cast throws.
        if (viewId == vh.vBarBroadcastInternet.getId()) {
            // 发起网络广播设置
            Logger3.d(TAG + " setDevVolInfoAsync" + " - vBarBroadcastInternet - value: " + value);
            devVolInfoSet.setConnectPrompt((Boolean) value);
        } else if (viewId == vh.vBarBroadcastVideo.getId()) {
            Logger3.d(TAG + " vBarBroadcastVideo - vBarBroadcastInternet - value: " + value);
            devVolInfoSet.setVideoPrompt((Boolean) value);
        } else if (viewId == vh.vBarDevMicrophone.getId()) {
            // 设置麦克风
            Logger3.d(TAG + " vBarDevMicrophone - vBarBroadcastInternet - value: " + value);
            // Turning the microphone on sends 35 when isQuanZhi is true and 100 otherwise, and
            // turning it off sends 0. updateBarUi shows the switch as on for any value above 0.
            boolean isQuanZhi = vmDevSetting.device.isQuanZhi();
            int vol = isQuanZhi ? 35 : 100;
            devVolInfoSet.setVolMic((Boolean) value ? vol : 0);
        } else {
            // 设置对讲音量
            Logger3.d(TAG + " setDevVolInfoAsync" + " - seek - value: " + value);
            devVolInfoSet.setVolTalk((Integer) value);
        }
        devVolInfoPending.set(devVolInfoSet);

        ThreadExecUtil.executeBackground("setDevVolInfoAsync", new Runnable() {
            @Override
            public void run() {
                boolean set;
                // Local mode uses the no-network call. Both calls return whether the device
                // accepted the settings.
                if (vmDevSetting.isLocalMode) {
                    set = PwSdk.PwModuleDevice.setNoNetVolumeInfo(deviceId, devVolInfoSet);
                } else {
                    set = PwSdk.PwModuleDevice.setVolumeInfo(deviceId, devVolInfoSet);
                }

                Logger3.d(TAG + " setDevVolInfoAsync" + " - result: " + set
                                + " isLocalMode: " + vmDevSetting.isLocalMode
                                + "\n devVolInfoLD: " + devVolInfoLD
                                + "\n devVolInfoSet: " + devVolInfoSet
                );

                // On success the sent copy becomes the LiveData value, so the bars redraw from
                // what the device accepted.
                if (set) {
                    ToastUtils.showToastRes(mFragmentActivity, R.string.str_set_success);
                    liveDataDevVolInfo.postValue(devVolInfoSet);
                } else {
                    // Clears the pending copy only if no later edit has replaced it, so a newer
                    // request still in flight stays the base for further edits. The failed
                    // settings are never posted as the value.
                    devVolInfoPending.compareAndSet(devVolInfoSet, null);
                    liveDataDevVolInfo.postValueDirect();
                }
            }
        });
    }

    public void uiEventListener() {
        // Each refresh shows the bar's loading state and reloads every setting, because one
        // request returns all the fields together.
        vh.vBarBroadcastInternet.setOnBarLoadRefreshClickListener(new OptionBarView.OnBarLoadRefreshClickListener() {
            @Override
            public void onBarLoadRefreshClick() {
                vh.vBarBroadcastInternet.setBarLoading();
                requestDevVolInfoAsync(true);
            }
        });
        vh.vBarBroadcastInternet.setOnBarCheckBoxClickListener(new OptionBarView.OnBarCheckBoxClickListener() {
            @Override
            public void onBarCheckBoxClick(boolean isChecked) {
                setDevVolInfoAsync(vh.vBarBroadcastInternet.getId(), isChecked);
            }
        });



        vh.vBarBroadcastVideo.setOnBarLoadRefreshClickListener(new OptionBarView.OnBarLoadRefreshClickListener() {
            @Override
            public void onBarLoadRefreshClick() {
                vh.vBarBroadcastVideo.setBarLoading();
                requestDevVolInfoAsync(true);
            }
        });
        vh.vBarBroadcastVideo.setOnBarCheckBoxClickListener(new OptionBarView.OnBarCheckBoxClickListener() {
            @Override
            public void onBarCheckBoxClick(boolean isChecked) {
                setDevVolInfoAsync(vh.vBarBroadcastVideo.getId(), isChecked);
            }
        });


        // The talk-volume bar gets only a refresh listener here. Its changes come from the seek
        // bar that updateBarUi attaches to it.
        vh.vBarTalkVolume.setOnBarLoadRefreshClickListener(new OptionBarView.OnBarLoadRefreshClickListener() {
            @Override
            public void onBarLoadRefreshClick() {
                vh.vBarTalkVolume.setBarLoading();
                requestDevVolInfoAsync(true);
            }
        });


        vh.vBarDevMicrophone.setOnBarLoadRefreshClickListener(new OptionBarView.OnBarLoadRefreshClickListener() {
            @Override
            public void onBarLoadRefreshClick() {
                vh.vBarDevMicrophone.setBarLoading();
                requestDevVolInfoAsync(true);
            }
        });
        vh.vBarDevMicrophone.setOnBarSwitchBoxClickListener(new OptionBarView.OnBarSwitchBoxClickListener() {
            @Override
            public void onBarSwitchBoxClick(boolean isChecked) {
                setDevVolInfoAsync(vh.vBarDevMicrophone.getId(), isChecked);
            }
        });
    }

    /**
     * A null value marks all four bars as failed and hides the talk-volume slider.
     */
    public void updateBarUi(PwModDevVolInfo devVolInfo) {
        if (devVolInfo == null) {
            vh.vBarBroadcastInternet.setBarLoadFailed();
            vh.vBarBroadcastVideo.setBarLoadFailed();
            vh.vBarTalkVolume.setBarLoadFailed();
            vh.vBarTalkVolume.setBarCustomLayoutVisible(false);
            vh.vBarDevMicrophone.setBarLoadFailed();
            return;
        }

        vh.vBarBroadcastInternet.setBarCheckBoxStyleChecked(devVolInfo.isConnectPromptOn());

        vh.vBarBroadcastVideo.setBarCheckBoxStyleChecked(devVolInfo.isVideoPromptOn());

        vh.vBarDevMicrophone.setBarSwitchStyleChecked(devVolInfo.getVolMic() > 0);

        // The device's talk volume is shown as a percentage, which is also the seek bar's 0 to 100
        // scale. onStopTrackingTouch converts the percentage back with getVolumeFromPercentage
        // before sending it.
        int talkVolumePer = PwModDevVolInfo.getVolumePercentage(devVolInfo.getVolTalk());
        Logger3.d(TAG + " updateBarUi" + " - talkVolumePer: " + talkVolumePer);
        vh.vBarTalkVolume.setBarTextOnly(talkVolumePer + "%");
        vh.vBarTalkVolume.setBarSubStateTextColorRes(R.color.color_default_color);
        vh.vBarTalkVolume.setBarCustomLayoutVisible(true);

        View view = vh.vBarTalkVolume.getBarCustomChildView();
        AppCompatSeekBar vSeekBar;
        // The slider layout is inflated once and kept as the bar's custom child. Later updates
        // reuse it and only reset its progress and listener.
        if (view == null) {
            view = View.inflate(mFragmentActivity, R.layout.layout_custom_seek_bar, null);
            vSeekBar = view.findViewById(R.id.vSeekBar);
            vSeekBar.setMax(100);

            AppCompatImageView vStartIcon = view.findViewById(R.id.vStartIcon);
            vStartIcon.setVisibility(View.VISIBLE);

            vh.vBarTalkVolume.setBarCustomChildView(view);
            Logger3.d(TAG + " updateBarUi" + " - setBarAddCustomView");
        } else {
            vSeekBar = view.findViewById(R.id.vSeekBar);
        }

        vSeekBar.setProgress(talkVolumePer);
        // The listener is replaced on every update. Dragging only changes the label, and the value
        // is sent once the touch ends, so one drag makes one request rather than one per step.
        vSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                vh.vBarTalkVolume.setBarTextOnly(progress + "%");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int value = PwModDevVolInfo.getVolumeFromPercentage(seekBar.getProgress());
                Logger3.d(TAG + " updateBarUi" + " - onStopTrackingTouch progress: " + seekBar.getProgress() + " value: " + value);

                vh.vBarTalkVolume.setBarTextOnly(seekBar.getProgress() + "%");
                setDevVolInfoAsync(vh.vBarTalkVolume.getId(),value);
            }
        });
    }
}
