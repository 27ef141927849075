/*
 * Runs the live-view screen for one device over a stream that works without a network. It keeps
 * the activity's decor-view widgets in step with the VmNoNetPlay view model, and it turns user
 * input into player, stream and device calls. initData creates the shared vm, which every later
 * callback reads, so it has to run before initDataEvent and initViewEvent; onBeforeInit attaches
 * lifecycleEventObserver to the fragment. Values flow from vm live data into observers that look
 * up views by id and update them. Clicks and touches flow the other way, into paramPlayer (pan,
 * zoom, rotation), the PwSdk media and device modules (capture, record, PTZ, time zone) and
 * StreamSession (main or sub stream). Recording state is shared through vm.mLiveDataRecordState,
 * where 2 marks an active recording and 0 or 1 idle, and the hiding of on-screen controls goes
 * through messages that this class only sends to or removes from handlerCleanScreen.
 */
package com.pw.app.ipcpro.presenter.device.play;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.blankj.utilcode.util.PermissionUtils;
import com.ipc360home.R;
import com.pw.app.ipcpro.component.device.play.DialogNoNetVideoDefinitionSelect;
import com.pw.app.ipcpro.presenter.base.LifecycleEventObserverBase;
import com.pw.app.ipcpro.presenter.base.PresenterAndroidBase;
import com.pw.app.ipcpro.viewmodel.device.play.VmNoNetPlay;
import com.pw.app.ipcpro.widget.ZoomControlView;
import com.pw.app.ipcpro.widget.drawable.ProgressDrawableFactory;
import com.pw.sdk.android.PwSdk;
import app.check.ObjectUtil;
import com.pw.sdk.android.biz.StringUtils;
import com.pw.sdk.android.player.PwSdkPlayerBind;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.pwsdkmodel.constant.setting.ConstantSupportTimezone;
import com.pw.sdk.pwsdkmodel.model.PwDevice;
import com.pw.sdk.core.model.PwDeviceFuncFeatures;
import com.pw.sdk.pwsdkmodel.model.PwModGPoint;
import com.pw.sdk.pwsdkmodel.model.PwModPointInFrame;
import com.pw.sdk.pwsdkmodel.model.PwModRect;
import com.pw.sdk.pwsdkmodel.model.PwModSize;
import com.pw.sdk.pwsdkmodel.model.PwModTimeZone;
import com.pw.sdk.pwsdkmodel.model.common.PwModelCommonVectorInt2;
import com.un.componentax.widget.tablayout.LinearLayoutTab;
import com.un.componentax.widget.tablayout.OnTabChangeNotify;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import lib.app.base.module.definition.DefinitionFormatter;
import lib.app.base.module.device.data.state.DeviceFeatureHelper;
import lib.app.base.module.device.data.state.LocalDeviceHolder;
import lib.app.base.module.device.data.state.PlaybackController;
import lib.app.base.module.device.data.state.StreamSession;
import lib.app.base.module.path.UnionPathHelper;
import lib.app.base.module.path.prefs.DeviceUtil;
import lib.app.base.module.stream.DefinitionInfo;
import lib.app.base.module.stream.StreamInfo;
import lib.app.base.module.toast.ToastUtil;
import lib.app.base.module.ui.dialog.ConfirmDialog;
import lib.app.base.module.ui.dialog.LoadingDialog;
import com.un.utila.event.ThrottleClickEventAbstract;
import lib.common.android.media.MediaSaver;
import lib.common.android.res.ResourceUtil;
import lib.common.android.util.AppFolderHelper;
import lib.common.android.util.PermissionChecker;
import lib.common.lifecycle.observer.ValueObserver;
import lib.common.tools.file.DirectoryUtil;
import lib.common.tools.time.TimeFormat;
import app.log2.Logger;

/**
 * 无网络下的实时播放
 */
public class PresenterNoNetRealPlayBase extends PresenterAndroidBase {
    /**
     * Delay used by sendCleanMsg before MSG_CLEAN is delivered. With 3000, the controls get the
     * clean message three seconds after the last touch or PTZ repeat, because each of those
     * restarts the countdown.
     */
    public static final int CLEAN_DELAY_MILLI = 3000;
    /**
     * Opaque light grey built in the constructor. The tab-switch worker posts it to
     * setSurfaceViewBackgroundColor after stopping the old stream, so the surface does not keep
     * showing the last frame.
     */
    protected final int mSurfaceViewColor;
    /**
     * Activity-scoped view model, created in initData and shared with any other presenter of the
     * same activity. Every observer and click handler dereferences it without a null check, so
     * nothing here may run before initData.
     */
    VmNoNetPlay vm;
    /**
     * View references filled once in onInitView from the decor view. They are null when the layout
     * lacks the id, and each user checks for that before touching them.
     */
    AppCompatImageView vIVVolume;
    LinearLayout vTalkLayout;
    ProgressBar vTalkIcon;
    LinearLayout vVolumeLayout;
    /**
     * Picks the tint of the idle record icon: white when true, the theme's primary content colour
     * when false. Nothing in this class assigns it, so it stays false unless a subclass changes
     * it.
     */
    protected boolean isDark = false;
    /**
     * Local player binding for the current device. bindPlayer attaches the device id, and the
     * rotation observer, the zoom reset flag, the PTZ arrows on vertical devices and the drag and
     * pinch gestures all push their changes into it.
     */
    PwSdkPlayerBind paramPlayer = new PwSdkPlayerBind();
    /**
     * Handler that receives the MSG_* codes below. No line of this class assigns it, so while it
     * is null every send, cancel and destroy method here returns without doing anything.
     */
    protected Handler handlerCleanScreen;
    /**
     * Last security-prompt animator. startSecurityPromptAnimation returns early while it is
     * started, so a second tip arriving mid-scroll does not start an overlapping animation.
     */
    ObjectAnimator anim = null;
    private final String TAG = "PresenterNoNetRealPlay";
    /**
     * Message codes for handlerCleanScreen. MSG_CLEAN is sent with a delay; the SHOW and SWITCH
     * codes are sent at once, and the PTZ variants only for streams in mode 1.
     */
    public static final int MSG_CLEAN = 1;
    public static final int MSG_SHOW_OTHER = 2;
    public static final int MSG_SHOW_PTZ = 3;
    public static final int MSG_SWITCH_OTHER = 4;
    public static final int MSG_SWITCH_PTZ = 5;
    private int alertLowPowerPercent = 2;
    private int lowPowerBatteryPersent = -1;
    private int batteryPersent = 0;
    private int isCharging = 0;
    private boolean needRetryBattaryTast = true;
    private boolean needRetryStatisticTast = true;
    /**
     * Lifecycle hook registered in onBeforeInit. On destroy it removes pending MSG_CLEAN,
     * MSG_SHOW_OTHER and MSG_SHOW_PTZ, so no queued message reaches a dead screen; on pause it
     * passes null to the volume live data.
     */
    private LifecycleEventObserverBase lifecycleEventObserver = new LifecycleEventObserverBase() {
        @Override
        public void onDestroy() {
            super.onDestroy();
            destroyCleanHandler();
        }

        @Override
        public void onPause() {
            super.onPause();
            vm.liveDataVolumeData.h(null);
        }
    };
    private boolean recording = false;

    public PresenterNoNetRealPlayBase() {
        // Alpha 0xFF makes the colour fully opaque; the three equal 0xEE channels give a neutral
        // light grey.
        mSurfaceViewColor = Color.argb(0xFF, 0xEE, 0xEE, 0xEE);
    }

    /**
     * 截图操作
     */
    private void capture() {
        // Builds a file path for the current device, captures a frame into it, shows a success or
        // failure toast, and on success moves the picture into the system album. When no device is
        // known, a path without MAC or name is used and the default level of 1 is kept.
        int deviceId = StreamSession.getInstance().getDeviceId();
        PwDevice device = LocalDeviceHolder.getInstance().liveDataDevice.d();

        int hdLevel = 1;
        String savePath;
        if (ObjectUtil.isNull(device)) {
            savePath = UnionPathHelper.getCapturePathNoDevice(
                    mFragmentActivity,
                    "_local_", deviceId);
        } else {
            String deviceName = device.getDeviceName();
            if (StringUtils.isBlank(deviceName)) {
                // A blank device name falls back to the MAC, so the path always has a non-blank
                // name part.
                deviceName = device.getMac();
            }
            savePath = UnionPathHelper.getCapturePath(
                    mFragmentActivity,
                    "_local_",
                    deviceId,
                    device.getMac(),
                    deviceName
            );
            // A known device overrides the default level of 1 with its own supported HD level, so
            // the capture matches what the device can deliver.
            hdLevel = device.getSupportHDLevel();
        }

        // The capture is written to savePath first; that file is only a staging copy when the call
        // succeeds.
        boolean success = PwSdk.PwModuleMedia.noNetCapture(deviceId, savePath, hdLevel, false);
        ToastUtil.showToast(
                mFragmentActivity,
                success ? R.string.str_success : R.string.str_failed
        );

        // 移到系统相册
        if (success) {
            // The album folder is Pictures/<app name>/_local_/, with the same "_local_" tag that
            // was used for the staging path.
            @SuppressLint("InlinedApi")
            String typeFolder = String.format(
                    "%s/%s/%s/",
                    Environment.DIRECTORY_PICTURES,
                    AppFolderHelper.getAppName(mFragmentActivity),
                    "_local_"
            );
            MediaSaver.saveToAlbum(mFragmentActivity, savePath, typeFolder);
            // Deleting the staging file after the album copy leaves the album as the only copy. On
            // failure nothing is copied or deleted.
            DirectoryUtil.deleteFile(savePath);
        }
    }

    /**
     * 设置图片，确定当前音量大小
     *
     * @param level
     */
    private void setVolumeImage(int level) {
        // Maps a volume level to one of eleven icons in steps of 10. For example level 35
        // satisfies 30 < 35 <= 40 and shows volume4; 0 or any negative value shows volume0;
        // anything above 100 is clamped to volume10. Returns at once when the icon view was not
        // found.
        if (vIVVolume == null) {
            return;
        }


        if (level <= 0) {
            vIVVolume.setBackgroundResource(R.mipmap.volume0);
        } else if (level > 0 && level <= 10) {
            vIVVolume.setBackgroundResource(R.mipmap.volume1);
        } else if (level > 10 && level <= 20) {
            vIVVolume.setBackgroundResource(R.mipmap.volume2);
        } else if (level > 20 && level <= 30) {
            vIVVolume.setBackgroundResource(R.mipmap.volume3);
        } else if (level > 30 && level <= 40) {
            vIVVolume.setBackgroundResource(R.mipmap.volume4);
        } else if (level > 40 && level <= 50) {
            vIVVolume.setBackgroundResource(R.mipmap.volume5);
        } else if (level > 50 && level <= 60) {
            vIVVolume.setBackgroundResource(R.mipmap.volume6);
        } else if (level > 60 && level <= 70) {
            vIVVolume.setBackgroundResource(R.mipmap.volume7);
        } else if (level > 70 && level <= 80) {
            vIVVolume.setBackgroundResource(R.mipmap.volume8);
        } else if (level > 80 && level <= 90) {
            vIVVolume.setBackgroundResource(R.mipmap.volume9);
        } else if (level > 90 && level <= 100) {
            vIVVolume.setBackgroundResource(R.mipmap.volume10);
        } else if (level > 100) {
            vIVVolume.setBackgroundResource(R.mipmap.volume10);
        }

    }

    /**
     * Compares the device's time zone with the phone's on a background thread and offers to copy
     * the phone's zone to the device. The prompt appears only when the names differ
     * (case-insensitive), the phone zone maps to a positive number, and at least 24 hours have
     * passed since the last time the user chose ignore.
     */
    public void asyncTimeZone(final int deviceId) {
        ThreadExeUtil.execGlobal("Timezone", new Runnable() {
            @Override
            public void run() {
                PwModTimeZone timezoneInfo = PwSdk.PwModuleDevice.getTimeZone(deviceId);
                // A null answer from the device leaves nothing to compare, so no prompt is shown.
                if (timezoneInfo == null) {
                    return;
                }

                String tzName = ConstantSupportTimezone.getGmtDisplayName();

                // 与设备的时区不相等, 显示提示
                if (!tzName.equalsIgnoreCase(timezoneInfo.getmTimeName())) {
                    final int tzNumber = ConstantSupportTimezone.getTimezoneNumber(tzName);
                    // A number of zero or below means the phone zone cannot be sent to the device,
                    // so the prompt is skipped entirely.
                    if (tzNumber > 0) {
                        // 判断时间
                        long lastTimeZoneCheck = DeviceUtil.getLastTimeZoneCheck(mFragmentActivity);
                        // 距离上次检测小于1天(24小时=86400秒)不检测
                        if (System.currentTimeMillis() - lastTimeZoneCheck < 24 * 3600 * 1000) {
                            // 24 * 3600 * 1000 is 86,400,000 and fits in int. For example, ignore
                            // pressed 10 hours ago gives a difference of 36,000,000 ms, which is
                            // below the limit, so the method returns. Only the ignore button
                            // stores a timestamp; confirm does not, so after confirming, a
                            // mismatch that persists can prompt again on the next call.
                            return;
                        }

                        String noticeText;
                        noticeText = ResourceUtil.getString(mFragmentActivity, R.string.str_need_check_time_zone);

                        ConfirmDialog.getInstance()
                                .setContentText(noticeText)
                                .setConfirmText(
                                        ResourceUtil.getString(mFragmentActivity, R.string.str_confirm))
                                .setCancelText(ResourceUtil.getString(mFragmentActivity, R.string.str_ignore)
                                ).setOnCancelEvent(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // 记录
                                DeviceUtil.setLastTimeZoneCheck(mFragmentActivity, System.currentTimeMillis());
                            }
                        }).setOnConfirmEvent(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The loading dialog opened here stays up until the worker below
                                // finishes the set call.
                                LoadingDialog.getInstance().show(mFragmentActivity);
                                ThreadExeUtil.execGlobal("SetTimeZone", new Runnable() {
                                    @Override
                                    public void run() {
                                        // The call runs off the click thread. The dialog is closed
                                        // and a success or failure toast is shown however the call
                                        // ends.
                                        boolean success = PwSdk.PwModuleDevice.setTimeZoneNo(deviceId, tzNumber);
                                        LoadingDialog.getInstance().close();
                                        ToastUtil.showToast(
                                                mFragmentActivity,
                                                success ? R.string.str_success : R.string.str_failed
                                        );
                                    }
                                });
                            }
                        }).show(mFragmentActivity);
                    }
                }
            }
        });
    }

    public void bindPlayer(final int deviceId) {
        // Attaches paramPlayer to the given device; the later setRotation, setDelta and resetZoom
        // calls on paramPlayer act on this binding.
        paramPlayer.bindDevice(deviceId);
    }

    /**
     * Removes only a pending MSG_CLEAN, so the three-second hide countdown stops while other
     * queued messages stay.
     */
    protected void cancelCleanMsg() {
        if (handlerCleanScreen != null) {
            handlerCleanScreen.removeMessages(MSG_CLEAN);
        }
    }

    protected void checkStopRecord() {
        // Ends an active recording when the state is 2, the value that record sets when it starts
        // one. A null state or any other value leaves things unchanged. Used before switching
        // tabs, before leaving the screen and when the view model asks to stop recording.
        Integer recordStateNullable = vm.mLiveDataRecordState.d();
        if (recordStateNullable == null) {
            return;
        }

        // 当前在录像 则需要停止录像
        if (recordStateNullable == 2) {
            // Path and duration are read before the stop call, while the session is still active,
            // and are then handed to stopRecord.
            PlaybackController playback = PlaybackController.getInstance();
            final int curDeviceId = vm.getDeviceId();
            final String recordFilePath = playback.getRecordPath(curDeviceId);
            final int recordDuration = playback.getRecordDuration(curDeviceId);
            playback.stopRecord(curDeviceId);
            // showSuccess is false, so no toast is shown for a too-short or a saved clip, but the
            // file is still moved to the album when it exists, and the state still goes back to 1.
            stopRecord(recordFilePath, recordDuration, false);
        }
    }

    /**
     * 移除所有的消息
     */
    protected void destroyCleanHandler() {
        // Removes MSG_CLEAN, MSG_SHOW_OTHER and MSG_SHOW_PTZ only; pending MSG_SWITCH_OTHER and
        // MSG_SWITCH_PTZ messages are left in the queue.
        if (handlerCleanScreen != null) {
            handlerCleanScreen.removeMessages(MSG_CLEAN);
            handlerCleanScreen.removeMessages(MSG_SHOW_OTHER);
            handlerCleanScreen.removeMessages(MSG_SHOW_PTZ);
        }
    }

    public void goBack() {
        // Shows a loading dialog, then on a worker thread cancels the low-power timer, finishes
        // any recording, stops media recording, releases the stream session and closes the
        // activity with result code 1.
        LoadingDialog.getInstance().show(mFragmentActivity);

        ThreadExeUtil.execGlobal("StopPlay", new Runnable() {
            @Override
            public void run() {
                // 停止播放流
                int deviceId = StreamSession.getInstance().getDeviceId();
                // The order matters: checkStopRecord reads the device id and record path while the
                // session is still alive, and only afterwards is StreamSession released.
                vm.cancelLowpowerDeviceTimer();
                // 判断当前是录像状态 录像要封装
                checkStopRecord();

                PwSdk.PwModuleMedia.stopRecord(deviceId);
                LoadingDialog.getInstance().close();

                StreamSession.getInstance().release();
                // Result code 1 is the only result this class sets on the way out.
                mFragmentActivity.setResult(1);
                mFragmentActivity.finish();
            }
        });
    }

    @Override
    public void initData(Fragment fragment) {
        // Keyed by the activity, so every fragment of the same activity gets this same VmNoNetPlay
        // instance.
        vm = new ViewModelProvider(mFragmentActivity).get(VmNoNetPlay.class);
    }

    @Override
    public void initDataEvent(LifecycleOwner owner) {
        // Registers one observer per vm stream. Each observer looks its view up by id in the decor
        // view on every change, so a layout without that view is skipped rather than failing.
        StreamSession streamSession = StreamSession.getInstance();
        final int deviceId = streamSession.getDeviceId();

        // 安防状态
        vm.streamSecurityEvent().e(owner, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean securityEnabled) {
                // A null value is ignored. true shows the security icon; false makes it INVISIBLE,
                // which keeps its layout space so neighbouring views do not shift.
                if (securityEnabled == null) {
                    return;
                }

                ImageView vSecurity = (AppCompatImageView) mFragmentActivity.getWindow().getDecorView().findViewById(R.id.vSecurity);
                if (vSecurity != null) {
                    if (securityEnabled) {
                        vSecurity.setVisibility(View.VISIBLE);
                    } else {
                        vSecurity.setVisibility(View.INVISIBLE);
                    }
                }
            }
        });

        // 当前视频帧时间
        vm.currentStreamTimeEvent().e(owner, new Observer<Long>() {
            // Bounds of the one-second window of the time last shown, [lastTimeInSecond,
            // lastTimeInSecond1), in milliseconds. They make the label refresh once per second
            // instead of once per frame.
            long lastTimeInSecond = 0;
            long lastTimeInSecond1 = 0;

            @Override
            public void onChanged(Long timeValueNullable) {
                if (timeValueNullable == null) {
                    return;
                }

                long ms = timeValueNullable;
                // Refreshes only when the frame time leaves the current window. Example: 12,345 ms
                // sets the window to 12,000 to 13,000; 12,800 is skipped; 13,010 refreshes; a jump
                // back to 11,000 is below 12,000 and refreshes too.
                if ((ms < lastTimeInSecond) || ms >= lastTimeInSecond1) {
                    lastTimeInSecond = ms / 1000L * 1000L;
                    lastTimeInSecond1 = lastTimeInSecond + 1000L;

                    String timeString = TimeFormat.formatDuration(timeValueNullable);
                    TextView vTime = (AppCompatTextView) mFragmentActivity.getWindow().getDecorView().findViewById(R.id.vTime);
                    if (vTime != null) {
                        // Negative times clear the label, zero leaves whatever text it had, and
                        // positive times show the formatted duration.
                        if (timeValueNullable < 0) {
                            vTime.setText("");
                        } else if (timeValueNullable == 0) {
                            // 不显示
                        } else {
                            vTime.setText(timeString);
                        }
                    }
                }
            }
        });

        // 网速
        vm.streamBpsEvent().e(owner, new Observer<Integer>() {
            @Override
            public void onChanged(Integer bpsValueNullable) {
                // Negative rates are clamped to 0 before display; the value is shown as a plain
                // number with no unit.
                if (bpsValueNullable < 0) {
                    bpsValueNullable = 0;
                }

                TextView vBps = (AppCompatTextView) mFragmentActivity.getWindow().getDecorView().findViewById(R.id.vBps);
                if (vBps != null) {
                    vBps.setText(String.valueOf(bpsValueNullable));
                }
            }
        });

        // 清晰度
        vm.streamDefinitionEvent().e(owner, new Observer<Integer>() {
            @Override
            public void onChanged(Integer definitionValueNullable) {
                if (definitionValueNullable == null) {
                    return;
                }

                // No stream info means the channel is unknown, so neither the definition is set
                // nor the label refreshed.
                DefinitionInfo definitionInfo = StreamSession.getInstance().getStreamInfo();
                if (definitionInfo == null) {
                    return;
                }

                // 清晰度切换
                int channelId = definitionInfo.getChannelId();
                PwDevice device = LocalDeviceHolder.getInstance().liveDataDevice.d();
                // 单通道才设置清晰度
                if (definitionInfo.getMode() == 1) {
                    // The new definition is sent to the stream's channel id.
                    PwSdk.PwModuleMedia.setDefinition(channelId, definitionValueNullable);
                }

                // 数据刷新显示
                TextView vDefinition = (AppCompatTextView) mFragmentActivity.getWindow().getDecorView().findViewById(R.id.vDefinition);
                // The label is refreshed in every mode, but only when a device is known, because
                // the text depends on the device's supported HD level.
                if (vDefinition != null && device != null) {
                    // setText definition
                    vDefinition.setText(DefinitionFormatter.format(definitionValueNullable, device.getSupportHDLevel()));
                }
            }
        });

        // 声音操作
        vm.audioEnabledEvent().e(owner, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean audioEnabled) {
                if (audioEnabled == null) {
                    return;
                }
                ImageView vIconSwitchVoice = (AppCompatImageView) mFragmentActivity.getWindow().getDecorView().findViewById(R.id.vIconSwitchVoice);
                if (vIconSwitchVoice != null) {
                    if (audioEnabled) {
                        vIconSwitchVoice.setImageResource(R.drawable.vector_voice_on);
                    } else {
                        vIconSwitchVoice.setImageResource(R.drawable.vector_voice_off);
                    }
                }
            }
        });

        // 录像操作
        vm.mLiveDataRecordState.e(owner, new ValueObserver<Integer>() {
            @Override
            public void onChangeWithCheck(Integer state) {
                // 设置录像操作的图片
                AppCompatImageView vIconRecord = (AppCompatImageView) mFragmentActivity.getWindow().getDecorView().findViewById(R.id.vIconRecord);
                // Maps record state to the icon: 0 or 1 shows the idle icon with a theme-dependent
                // tint, 2 shows the recording icon in the accent colour, and any other value
                // leaves the icon as it is.
                if (vIconRecord == null) {
                    return;
                }

                if (state == 1 || state == 0) {
                    // 根据明暗主题 确定录像为什么颜色
                    vIconRecord.setImageTintList(
                            isDark
                                    ? ColorStateList.valueOf(Color.WHITE)
                                    : ColorStateList.valueOf(ResourceUtil.getThemeColor(mFragmentActivity, R.attr.color_default_content_primary))
                    );
                    vIconRecord.setImageResource(R.drawable.vector_record);
                } else if (state == 2) {
                    vIconRecord.setImageTintList(
                            ColorStateList.valueOf(ResourceUtil.getThemeColor(mFragmentActivity, R.attr.color_default_content_accent))
                    );
                    vIconRecord.setImageResource(R.drawable.vector_recording);
                }
            }
        });

        // 旋转画面的事件
        vm.rotation.e(owner, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                // A null rotation is ignored. Each non-null value is applied twice: to the local
                // player and to the device stream of the current session.
                if (integer == null) {
                    return;
                }

                // 设置到播放器
                paramPlayer.setRotation(integer);

                // 设置到码流
                PwSdk.PwModuleMedia.setStreamRotation(StreamSession.getInstance().getDeviceId(), integer);
            }
        });
        // 云台 PTZ
        vm.liveDataPanTilt.e(owner, new ValueObserver<PwModelCommonVectorInt2>() {
            @Override
            public void onChangeWithCheck(PwModelCommonVectorInt2 pmcvi) {
                // V0 of the pair is scaled as a fraction of 360 across the guard width to place a
                // square indicator.
                int x = pmcvi.getV0();
                FrameLayout vPtzGuard = (FrameLayout) mFragmentActivity.getWindow().getDecorView().findViewById(R.id.vPtzGuard);
                if (vPtzGuard == null) {
                    return;
                }

                int width = vPtzGuard.getWidth();
                int height = vPtzGuard.getHeight();
                // A height of 0 means the guard has not been laid out yet, so there is no size to
                // place the indicator against.
                if (height == 0) {
                    return;
                }

                // The indicator is created lazily on the first usable update as a square the size
                // of the guard height, and later updates move that same child.
                View clIndicator = vPtzGuard.getChildAt(0);
                // 初始化
                if (clIndicator == null) {
                    AppCompatImageView imageView = new AppCompatImageView(mFragmentActivity);
                    imageView.setImageResource(R.drawable.shape_rect_stroke);
                    vPtzGuard.addView(imageView, new FrameLayout.LayoutParams(height, height));
                    clIndicator = imageView;
                }

                // Centres the square on the scaled position. Example: width 720, height 40 and x =
                // 90 give 90 / 360 * 720 = 180, minus 20 = 160, so the square spans 160 to 200.
                int l = (int) ((((float) x) / 360f) * width) - height / 2;
                clIndicator.layout(
                        l,
                        0,
                        l + height,
                        height
                );
            }
        });

        // 对讲进度条消息
        vm.liveDataTalkData.e(owner, new ValueObserver<Integer>() {
            @Override
            public void onChangeWithCheck(Integer integer) {
                // Negative talk values hide the talk bar; others show it and set the progress
                // against the maximum of 100 set in onInitView.
                if (vTalkLayout == null || vTalkIcon == null) {
                    return;
                }
                Logger.info("talk data=%d", integer);
                if (integer < 0) {
                    // 不显示对讲
                    vTalkLayout.setVisibility(View.GONE);
                } else {
                    vTalkLayout.setVisibility(View.VISIBLE);
                    vTalkIcon.setProgress(integer);
                }
            }
        });

        // 音量变化消息
        vm.liveDataVolumeData.e(owner, new ValueObserver<Integer>() {
            @Override
            public void onChangeWithCheck(Integer integer) {
                Logger.debug("liveDataVolumeData onChangeWithCheck() called with: integer = [" + integer + "]");
                // Each volume change shows the volume layout with the matching icon and starts its
                // own Timer, which hides the layout on the UI thread after 300 ms. The timer
                // cancels itself inside its task, so its thread ends after that single run.
                final Timer timer = new Timer();
                if (vVolumeLayout != null) {
                    vVolumeLayout.setVisibility(View.VISIBLE);
                }
                setVolumeImage(integer);
                // 300ms 后隐藏音量图标
                timer.schedule(new TimerTask() {
                    public void run() {
                        timer.cancel();
                        mFragmentActivity.runOnUiThread(new Runnable() {
                            public void run() {
                                if (vVolumeLayout != null) {
                                    vVolumeLayout.setVisibility(View.GONE);
                                }

                            }
                        });
                    }
                }, 300);
            }
        });

        // 显示安防提示
        vm.liveDataShowSecurityTip.e(owner, new ValueObserver<Boolean>() {
            @Override
            public void onChangeWithCheck(Boolean aBoolean) {
                // Only true triggers the scrolling tip; false is ignored.
                if (!aBoolean) {
                    return;
                }

                showSecurityTip();
            }
        });

        // 停止录像
        vm.liveDataSwitchPlayBackStopRecord.e(owner, new ValueObserver<Integer>() {
            @Override
            public void onChangeWithCheck(Integer integer) {
                // Only the value 1 stops an active recording; null and other values do nothing.
                if (integer == null) {
                    return;
                }

                // 录像先停 等录像停止了 再切换录像
                if (integer == 1) {
                    checkStopRecord();
                }
            }
        });

        // 监听回退操作
        vm.liveDataOnPressBack.e(owner, new ValueObserver<Boolean>() {
            @Override
            public void onChangeWithCheck(Boolean aBoolean) {
                // The flag is set back to false before leaving, so the same true value is not
                // acted on a second time.
                if (aBoolean != null && aBoolean) {
                    // 修改值
                    vm.liveDataOnPressBack.h(false);
                    goBack();
                }
            }
        });

        // 需要重新设置放大参数
        vm.liveDataNeedResetZoom.e(owner, new ValueObserver<Boolean>() {
            @Override
            public void onChangeWithCheck(Boolean aBoolean) {
                // The flag is set back to false first, and then the zoom of the player is reset
                // once.
                if (aBoolean != null && aBoolean) {
                    // 修改值
                    vm.liveDataNeedResetZoom.h(false);
                    paramPlayer.resetZoom();
                }
            }
        });

        // 视频超时
        vm.liveDataWanVideoOutTime.e(owner, new ValueObserver<Boolean>() {
            @Override
            public void onChangeWithCheck(Boolean aBoolean) {
                // Any value, including false, leaves the screen.
                goBack();
            }
        });

        // 视频放大等级
        vm.liveDataZoomLevel.e(owner, new ValueObserver<Integer>() {
            @Override
            public void onChangeWithCheck(Integer value) {
                // Mirrors the zoom level held by the view model in the zoom control, if the layout
                // has one.
                ZoomControlView vZoomControl = (ZoomControlView) findViewById(R.id.vZoomControl);
                if (vZoomControl == null) {
                    return;
                }
                vZoomControl.setValue(value);
            }
        });


    }

    @Override
    public void initViewEvent() {
        // 重新配置
        View decorView = mFragmentActivity.getWindow().getDecorView();
        // Wires the click and touch handlers for every control that exists in the layout; each
        // lookup is null-checked, so layouts can leave out any of them.
        View vDefinitionLayout = decorView.findViewById(R.id.vDefinitionLayout);
        if (vDefinitionLayout != null) {
            // 低功耗设备不需要调整
            int deviceId = StreamSession.getInstance().getDeviceId();
            PwDevice device = LocalDeviceHolder.getInstance().liveDataDevice.d();
            // Low-power devices lose the definition click listener, so tapping the definition area
            // opens nothing; all other devices open the definition dialog.
            if (device != null && device.isLowPower()) {
                vDefinitionLayout.setOnClickListener(null);
            } else {
                vDefinitionLayout.setOnClickListener(new ThrottleClickEventAbstract() {
                    @Override
                    public void onThrottleClick(View v) {
                        DialogNoNetVideoDefinitionSelect.getInstance().show(mFragmentActivity);
                    }
                });
            }
        }

        // 双摄触控
        View vPicUnion = decorView.findViewById(R.id.vPicUnion);
        if (vPicUnion != null) {
            // The union picture gets drag, pinch and tap handling plus the tap-to-point behaviour
            // of OnUnionControl.
            vPicUnion.setOnTouchListener(new EventTouch(EventTouch.TYPE_UNION));
        }

        // 声音开关
        View vSwitchVoice = decorView.findViewById(R.id.vSwitchVoice);
        if (vSwitchVoice != null) {
            vSwitchVoice.setOnClickListener(new ThrottleClickEventAbstract() {
                @Override
                public void onThrottleClick(View v) {
                    // A null audio state means it is unknown, so the toggle is skipped rather than
                    // guessed.
                    Boolean audioEnabled = vm.isAudioEnabled();
                    if (audioEnabled == null) {
                        return;
                    }

                    // 取反操作
                    vm.setAudioEnabled(!audioEnabled);
                }
            });
        }

        // 截图
        View vCapture = decorView.findViewById(R.id.vCapture);
        if (vCapture != null) {
            vCapture.setOnClickListener(new ThrottleClickEventAbstract() {
                @Override
                public void onThrottleClick(View v) {
                    // With storage permission the frame is captured at once; otherwise permission
                    // is requested first and the capture runs only on grant. In both paths
                    // captureEvent is given true after capture; a denial does nothing.
                    if (PermissionChecker.hasStoragePermission()) {
                        capture();
                        // 告诉列表更新截图
                        StreamSession.getInstance().captureEvent.h(true);
                    } else {
                        PermissionUtils request = PermissionUtils.permission(Manifest.permission_group.STORAGE);
                        request.callback(new PermissionUtils.FullCallback() {
                            @Override
                            public void onGranted(List<String> permissionsGranted) {
                                capture();
                                // 告诉列表更新截图
                                StreamSession.getInstance().captureEvent.h(true);
                            }

                            @Override
                            public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                            }
                        });
                        request.request();
                    }
                }
            });
        }

        // 录像
        View vRecord = decorView.findViewById(R.id.vRecord);
        if (vRecord != null) {
            vRecord.setOnClickListener(new ThrottleClickEventAbstract() {
                @Override
                public void onThrottleClick(View v) {
                    if (PermissionChecker.hasStoragePermission()) {
                        // Each press toggles recording for the view model's device: a first press
                        // starts it, a second press stops and saves it.
                        record(vm.getDeviceId());
                    } else {
                        PermissionUtils request = PermissionUtils.permission(Manifest.permission_group.STORAGE);
                        request.callback(new PermissionUtils.FullCallback() {
                            @Override
                            public void onGranted(List<String> permissionsGranted) {
                                record(vm.getDeviceId());
                            }

                            @Override
                            public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                            }
                        });
                        request.request();
                    }
                }
            });
        }

        // 全屏
        View vFullScreen = decorView.findViewById(R.id.vFullScreen);
        if (vFullScreen != null) {
            vFullScreen.setOnClickListener(new ThrottleClickEventAbstract() {
                @SuppressLint("SourceLockedOrientationActivity")
                @Override
                public void onThrottleClick(View v) {
                    // Only forces landscape; this handler does not switch back to portrait.
                    mFragmentActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
            });
        }

        // 云台上下左右
        AppCompatImageView vPtzLeft = decorView.findViewById(R.id.vPtzLeft);
        if (vPtzLeft != null) {
            vPtzLeft.setOnTouchListener(new PtzTouch(PtzTouch.VIEW_LEFT));
        }

        AppCompatImageView vPtzRight = decorView.findViewById(R.id.vPtzRight);
        if (vPtzRight != null) {
            vPtzRight.setOnTouchListener(new PtzTouch(PtzTouch.VIEW_RIGHT));
        }

        AppCompatImageView vPtzTop = decorView.findViewById(R.id.vPtzTop);
        if (vPtzTop != null) {
            vPtzTop.setOnTouchListener(new PtzTouch(PtzTouch.VIEW_TOP));
        }

        AppCompatImageView vPtzBottom = decorView.findViewById(R.id.vPtzBottom);
        if (vPtzBottom != null) {
            vPtzBottom.setOnTouchListener(new PtzTouch(PtzTouch.VIEW_BOTTOM));
        }

        ZoomControlView vZoomControl = decorView.findViewById(R.id.vZoomControl);
        if (vZoomControl != null) {
            vZoomControl.setOnProgressListener(new ZoomControlView.OnProgressNumberListener() {
                @Override
                public void onProgressNumber(ZoomControlView zoomView, final int value) {
                    // The zoom level is sent on a worker thread; a failed send shows a failure
                    // toast, and the control is not rolled back.
                    ThreadExeUtil.execGlobal("SetZoomLevel", new Runnable() {
                        @Override
                        public void run() {
                            if (!vm.sendSetZoomLevel(value)) {
                                ToastUtil.showToast(mFragmentActivity, R.string.str_failed);
                            }
                        }
                    });
                }
            });
        }

        // 切换流
        LinearLayoutTab vTabLayout = decorView.findViewById(R.id.vTabLayout);
        if (vTabLayout != null) {
            vTabLayout.setOnTabChangeNotify(new OnTabChangeNotify() {
                @Override
                public void onAfter(Object OldTabData, final Object newTabData) {
                    // Runs only when the tab really changed. The worker stops any recording, stops
                    // the current stream, clears the cache, greys the surface and then starts the
                    // chosen stream: "0" is the main stream, "1" the sub stream. Any other tab
                    // data stops the stream without starting a new one.
                    if (!newTabData.equals(OldTabData)) {
                        LoadingDialog.getInstance().show(mFragmentActivity);
                        ThreadExeUtil.execGlobal("SwitchPlayTab", new Runnable() {
                            @Override
                            public void run() {
                                // 切换tab前 停止录像
                                checkStopRecord();

                                boolean stopVideoSuccess = false;
                                // 停止当前的视频流
                                for (int i = 0; i < 50; i++) {
                                    // Polls up to 50 times at 50 ms, about 2.5 seconds, for the
                                    // stream to stop; stopPlay is called either way, sooner when
                                    // the stop is seen.
                                    if (StreamSession.getInstance().isStreamStopped()) {
                                        vm.stopPlay();
                                        stopVideoSuccess = true;
                                        break;
                                    }
                                    ThreadExeUtil.sleep(50);
                                }
                                if (!stopVideoSuccess) {
                                    vm.stopPlay();
                                }

                                // 清除缓冲
                                PwSdk.PwModuleMedia.clearMediaCache(StreamSession.getInstance().getDeviceId());

                                // The surface colour is changed on the UI thread because this code
                                // runs on a worker thread.
                                mFragmentActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        setSurfaceViewBackgroundColor(mSurfaceViewColor);
                                    }
                                });

                                // 按选择的码流重新播放
                                if (newTabData.equals("0")) {
                                    // The stream choice and reset come first, so that the
                                    // readiness poll below checks the newly chosen stream.
                                    StreamSession.getInstance().useMainStream();
                                    StreamSession.getInstance().resetStream();
                                    boolean demandSuccess = false;
                                    // Waits up to about 2.5 seconds (50 × 50 ms) for the stream to
                                    // be ready, then starts it whether or not it became ready.
                                    for (int i = 0; i < 50; i++) {
                                        if (StreamSession.getInstance().isStreamReady()) {
                                            vm.startSingleStream();
                                            demandSuccess = true;
                                            break;
                                        }
                                        ThreadExeUtil.sleep(50);
                                    }
                                    if (!demandSuccess) {
                                        vm.startSingleStream();
                                    }
                                } else if (newTabData.equals("1")) {
                                    StreamSession.getInstance().useSubStream();
                                    StreamSession.getInstance().resetStream();
                                    boolean demandSuccess = false;
                                    for (int i = 0; i < 50; i++) {
                                        if (StreamSession.getInstance().isStreamReady()) {
                                            vm.startSingleStream();
                                            demandSuccess = true;
                                            break;
                                        }
                                        ThreadExeUtil.sleep(50);
                                    }
                                    if (!demandSuccess) {
                                        vm.startSingleStream();
                                    }
                                }

                                // The loading dialog opened before the worker stays up for the
                                // whole stop, wait and start sequence.
                                LoadingDialog.getInstance().close();
                            }
                        });
                    }
                }

                @Override
                public boolean onBefore(Object OldTabData, Object newTabData) {
                    // A real tab change asks for a zoom reset before the switch, so the new stream
                    // starts unzoomed.
                    if (!newTabData.equals(OldTabData)) {
                        vm.liveDataNeedResetZoom.h(true);
                    }
                    return false;
                }
            });
        }
    }

    @Override
    public void onBeforeInit() {
        // Attaches the destroy and pause handling of lifecycleEventObserver to the fragment's
        // lifecycle.
        mFragment.getLifecycle().a(lifecycleEventObserver);
    }

    @Override
    public void onInitView() {
        // Caches the talk and volume views, sets up the talk progress bar and adjusts the PTZ
        // arrows for the current device.
        super.onInitView();
        StreamSession streamSession = StreamSession.getInstance();
        final int deviceId = streamSession.getDeviceId();
        PwDevice device = LocalDeviceHolder.getInstance().liveDataDevice.d();
        View decorView = mFragmentActivity.getWindow().getDecorView();

        // 找Talkplayout
        vTalkLayout = decorView.findViewById(R.id.vTalkLayout);
        vTalkIcon = decorView.findViewById(R.id.vTalkIcon);
        vVolumeLayout = decorView.findViewById(R.id.vVolumeLayout);
        vIVVolume = decorView.findViewById(R.id.vIVVolume);

        // The talk bar uses a custom drawable with a maximum of 100, the scale the talk observer
        // feeds it.
        if (vTalkIcon != null) {
            vTalkIcon.setProgressDrawable(ProgressDrawableFactory.createProgressDrawable(mFragmentActivity));
            vTalkIcon.setMax(100);
        }
        setDeviceView(device, decorView);
    }

    protected void record(int deviceId) {
        PlaybackController playback = PlaybackController.getInstance();
        // Toggles recording for deviceId. When idle it builds a record path (no-device variant if
        // none is known, MAC as name if the name is blank), starts recording and sets the state to
        // 2; when recording it stops and saves with toasts enabled.
        if (!playback.isRecording(deviceId)) {
            String savePath;
            PwDevice device = LocalDeviceHolder.getInstance().liveDataDevice.d();
            if (ObjectUtil.isNull(device)) {
                savePath = UnionPathHelper.getRecordPathNoDevice(mFragmentActivity, "_local_", deviceId);
            } else {
                String deviceName = device.getDeviceName();
                if (StringUtils.isBlank(deviceName)) {
                    deviceName = device.getMac();
                }
                savePath = UnionPathHelper.getRecordPath(
                        mFragmentActivity,
                        "_local_",
                        deviceId,
                        device.getMac(),
                        deviceName);
            }
            playback.startRecord(deviceId, savePath);

            // Setting 2 switches the record icon to its recording look and marks the session as
            // recording for checkStopRecord.
            vm.mLiveDataRecordState.h(2);
        } else {
            // Path and duration are read before the stop call, the same order checkStopRecord
            // uses.
            final String recordFilePath = playback.getRecordPath(deviceId);
            final int recordDuration = playback.getRecordDuration(deviceId);
            playback.stopRecord(deviceId);
            stopRecord(recordFilePath, recordDuration, true);
        }
    }

    protected void resendCleanMsg() {
        // Cancelling first keeps a single pending MSG_CLEAN, so the three-second countdown
        // restarts from now instead of stacking messages.
        cancelCleanMsg();
        sendCleanMsg();
    }

    protected void sendCleanMsg() {
        if (handlerCleanScreen != null) {
            // Message.obtain takes a message from the pool; its what field alone tells the handler
            // what to do.
            Message message = Message.obtain();
            message.what = MSG_CLEAN;
            handlerCleanScreen.sendMessageDelayed(message, CLEAN_DELAY_MILLI);
        }
    }

    protected void sendShowMsg() {
        if (handlerCleanScreen != null) {
            // Always sends MSG_SHOW_OTHER; MSG_SHOW_PTZ follows only for a stream in mode 1.
            Message message = Message.obtain();
            message.what = MSG_SHOW_OTHER;
            handlerCleanScreen.sendMessage(message);
        }

        // Any exception from reading the stream info is treated like a missing stream: the PTZ
        // message is not sent.
        StreamInfo streamInfo = null;
        try {
            streamInfo = StreamSession.getInstance().getStreamInfo();
        } catch (Exception e) {
        }

        if (streamInfo == null) {
            return;
        }

        // 非单通道不显示 方向控制
        if (streamInfo.getMode() != 1) {
            return;
        }

        if (handlerCleanScreen != null) {
            Message message = Message.obtain();
            message.what = MSG_SHOW_PTZ;
            handlerCleanScreen.sendMessage(message);
        }
    }

    protected void sendSwitchMsg() {
        if (handlerCleanScreen != null) {
            Message message = Message.obtain();
            message.what = MSG_SWITCH_OTHER;
            handlerCleanScreen.sendMessage(message);
        }

        // Same steps as sendShowMsg, with the SWITCH codes; called on a single tap over the
        // picture.
        StreamInfo streamInfo = null;
        try {
            streamInfo = StreamSession.getInstance().getStreamInfo();
        } catch (Exception e) {
        }

        if (streamInfo == null) {
            return;
        }

        // 非单通道不显示 方向控制
        if (streamInfo.getMode() != 1) {
            return;
        }

        // Reached only in mode 1, the same rule sendShowMsg applies to its PTZ message.
        if (handlerCleanScreen != null) {
            Message message = Message.obtain();
            message.what = MSG_SWITCH_PTZ;
            handlerCleanScreen.sendMessage(message);
        }
    }

    protected void setDeviceView(PwDevice device, View decorView) {

        // 清晰度箭头
        View vDefinitionArrow = decorView.findViewById(R.id.vDefinitionArrow);
        // The definition arrow is shown even when no device is known, since this step comes before
        // the null check.
        if (vDefinitionArrow != null) {
            vDefinitionArrow.setVisibility(View.VISIBLE);
        }

        // 不支持的方向隐藏对应的云台按钮
        if (device == null) {
            // Without a device the PTZ arrows are left as the layout defines them.
            return;
        }
        Log.d(TAG, "setDeviceView:  device : " + device.toString());
        // Devices without pan lose the left and right arrows.
        if (!device.isPan()) {
            AppCompatImageView vPtzLeft = decorView.findViewById(R.id.vPtzLeft);
            if (vPtzLeft != null) {
                vPtzLeft.setVisibility(View.GONE);
            }

            AppCompatImageView vPtzRight = decorView.findViewById(R.id.vPtzRight);
            if (vPtzRight != null) {
                vPtzRight.setVisibility(View.GONE);
            }
        }

        if (!device.isTilt()) {
            // Without tilt, a vertical device hides up and down only when the screen is in
            // portrait; in landscape they stay for the picture-pan behaviour in PtzTouch. Other
            // devices without tilt hide them in any orientation.
            if (device.isVer()) {
                // 垂直设备在竖屏情况下才默认隐藏上下
                int portraitOrientation = Configuration.ORIENTATION_PORTRAIT;
                if (mFragmentActivity.getResources().getConfiguration().orientation == portraitOrientation) {
                    AppCompatImageView vPtzTop = decorView.findViewById(R.id.vPtzTop);
                    if (vPtzTop != null) {
                        vPtzTop.setVisibility(View.GONE);
                    }

                    AppCompatImageView vPtzBottom = decorView.findViewById(R.id.vPtzBottom);
                    if (vPtzBottom != null) {
                        vPtzBottom.setVisibility(View.GONE);
                    }
                }
            } else {
                AppCompatImageView vPtzTop = decorView.findViewById(R.id.vPtzTop);
                if (vPtzTop != null) {
                    vPtzTop.setVisibility(View.GONE);
                }

                AppCompatImageView vPtzBottom = decorView.findViewById(R.id.vPtzBottom);
                if (vPtzBottom != null) {
                    vPtzBottom.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * 设置放大控件的显示状态
     *
     * @param visibility
     */
    public void setZoomLevelVisibility(int visibility) {
        // Changes visibility only for devices with physical zoom; for other devices, or when no
        // device is known, the control keeps its current visibility.
        ZoomControlView vZoomControl = (ZoomControlView) findViewById(R.id.vZoomControl);
        if (vZoomControl == null) {
            return;
        }

        PwDevice device = LocalDeviceHolder.getInstance().liveDataDevice.d();
        // 仅仅处理物理支持缩放
        if (device != null && device.isSupportPhysicZoom()) {
            vZoomControl.setVisibility(visibility);
        }
    }

    /**
     * 显示安防的提示语
     */
    protected void showSecurityTip() {
        // Scrolls the security prompt across the landscape surface; nothing happens if either view
        // is missing from the layout.
        View decorView = mFragmentActivity.getWindow().getDecorView();
        View vSecurityPrompt = decorView.findViewById(R.id.vSecurityPrompt);
        View vSurfaceLand = decorView.findViewById(R.id.vSurfaceLand);
        startSecurityPromptAnimation(vSecurityPrompt, vSurfaceLand);
    }

    /**
     * 提示语的动画效果
     *
     * @param vSecurityPrompt
     */
    protected void startSecurityPromptAnimation(final View vSecurityPrompt, final View vVideoSurface) {
        // Both views are needed: the surface sets the scroll distance and the prompt is what
        // moves.
        if (vSecurityPrompt == null || vVideoSurface == null) {
            return;
        }

        // A started animator means a scroll is already running, so the call returns without
        // queuing another one.
        if (anim != null) {
            if (anim.isStarted()) {
                return;
            }
        }

        // One-element array so the layout listener below can store the surface width from inside
        // the anonymous class.
        final int[] twidth = {0};// 视频控件宽度
        // 监听控件大小。
        vVideoSurface.getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        twidth[0] = vVideoSurface.getWidth();
                        int tx2 = -vSecurityPrompt.getWidth();
                        // A width of 0 returns before the listener is removed, so the listener
                        // stays registered and tries again on the next layout pass.
                        if (twidth[0] == 0) {
                            return;
                        }

                        Logger.info("%d,%d", twidth[0], tx2);
                        // Places the prompt just past the right edge of the surface before making
                        // it visible, so it does not flash at its layout position.
                        vSecurityPrompt.setTranslationX(twidth[0]);
                        if (vSecurityPrompt != null) {
                            vSecurityPrompt.setVisibility(View.VISIBLE);
                        }
                        // A prompt width of 0 means the prompt has not been measured yet, so the
                        // animation waits for the prompt's own layout pass to learn its width.
                        if (tx2 == 0) {
                            // 提示语宽度未知, 等布局完成后再开始动画
                            vSecurityPrompt.getViewTreeObserver().addOnGlobalLayoutListener(
                                    new ViewTreeObserver.OnGlobalLayoutListener() {
                                        @Override
                                        public void onGlobalLayout() {
                                            // Recomputes both ends now that the prompt is
                                            // measured: from the surface's right edge to fully off
                                            // the left edge.
                                            int tx1 = vVideoSurface.getWidth();
                                            int tx2 = -vSecurityPrompt.getWidth();
                                            anim = ObjectAnimator.ofFloat(vSecurityPrompt,
                                                    "translationX", tx1, tx2);
                                            // Duration in whole seconds is (surface width + prompt
                                            // width) / 100 by int division, so the speed is about
                                            // 100 px per second. Example: 1080 + 420 = 1500 gives
                                            // 15, that is 15,000 ms; a sum under 100 gives 0 ms.
                                            int during = (vVideoSurface.getWidth() + vSecurityPrompt.getWidth()) / 100;
                                            anim.setDuration(during * 1000);
                                            anim.start();
                                            // The inner listener removes itself after starting, so
                                            // the animation is started once.
                                            vSecurityPrompt.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                        }
                                    });

                        } else {

                            anim = ObjectAnimator.ofFloat(vSecurityPrompt,
                                    "translationX", twidth[0], tx2);
                            // Same duration rule as the deferred branch, for a prompt that was
                            // already measured.
                            int during = (vVideoSurface.getWidth() + vSecurityPrompt.getWidth()) / 100;
                            anim.setDuration(during * 1000);
                            anim.start();
                        }


                        // Removed only after a non-zero surface width has been handled, so the
                        // outer listener also runs its body once.
                        vVideoSurface.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });
    }

    /**
     * Empty hook; the tab-switch code calls it on the UI thread with mSurfaceViewColor, so
     * subclasses can recolour their surface there.
     */
    protected void setSurfaceViewBackgroundColor(int color) {

    }

    protected void stopRecord(String recordFilePath, int duration, boolean showSuccess) {
        // A duration of 0 or below saves nothing; the "too short" toast appears only when
        // showSuccess is true. Either way the state ends at 1.
        if (duration <= 0) {
            if (showSuccess) {
                ToastUtil.showToast(mFragmentActivity, R.string.str_recording_time_is_too_short);
            }
        } else {
            try {
                // Recordings go to Movies/<app name>/_local_/, matching the Pictures folder that
                // capture uses.
                @SuppressLint("InlinedApi")
                String typeFolder = String.format
                        (
                                "%s/%s/%s/",
                                Environment.DIRECTORY_MOVIES,
                                AppFolderHelper.getAppName(mFragmentActivity),
                                "_local_"
                        );
                // A missing file is skipped silently: no album copy, no event, no toast.
                if (DirectoryUtil.exists(recordFilePath)) {
                    MediaSaver.saveToAlbum(mFragmentActivity, recordFilePath, typeFolder);
                    // captureEvent is given true after a recording is saved as well as after a
                    // screenshot.
                    StreamSession.getInstance().captureEvent.h(true);
                    // The staging file is deleted only after the album copy, so the album copy is
                    // the one that stays.
                    DirectoryUtil.deleteFile(recordFilePath);
                    if (showSuccess) {
                        ToastUtil.showToast(mFragmentActivity, R.string.str_success);
                    }
                }
            } catch (Exception e) {
                // Any exception while saving is logged and swallowed, and execution still reaches
                // the state reset below.
                Logger.error("[PresenterRealPlayBase]stopRecord saveFile has error=%s", e.getMessage());
            }
        }

        // Runs on every path, so the record icon always returns to idle after a stop.
        vm.mLiveDataRecordState.h(1);
    }

    /**
     * Touch handler for one PTZ arrow. A short tap sends one step; holding repeats the move on a
     * timer and hides the other arrows, and releasing restores them and sends a stop when the
     * device supports it.
     */
    class PtzTouch implements View.OnTouchListener {
        public static final int VIEW_LEFT = 0;
        public static final int VIEW_TOP = 1;
        public static final int VIEW_RIGHT = 2;
        public static final int VIEW_BOTTOM = 3;
        /**
         * Normal and pressed images per arrow tag, used to swap the arrow's picture on down and
         * back on up or cancel.
         */
        public final Map<Integer, Integer> MAP_RES = new HashMap<Integer, Integer>() {
            {
                put(VIEW_LEFT, R.mipmap.ptz_left);
                put(VIEW_TOP, R.mipmap.ptz_up);
                put(VIEW_RIGHT, R.mipmap.ptz_right);
                put(VIEW_BOTTOM, R.mipmap.ptz_down);
            }
        };
        public final Map<Integer, Integer> MAP_RES_PRESS = new HashMap<Integer, Integer>() {
            {
                put(VIEW_LEFT, R.mipmap.ptz_left_press);
                put(VIEW_TOP, R.mipmap.ptz_up_press);
                put(VIEW_RIGHT, R.mipmap.ptz_right_press);
                put(VIEW_BOTTOM, R.mipmap.ptz_down_press);
            }
        };

        /**
         * Arrow tag from the constructor, used as the key into both image maps.
         */
        int mState = -1;
        /**
         * Repeating timer created on each ACTION_DOWN and cancelled and cleared on up or cancel.
         */
        Timer mTimer;
        int mX, mY;
        /**
         * Count of timer ticks during the current press; 0 at release means the finger lifted
         * before the first tick, which is handled as a single tap.
         */
        int exeCount = 0;

        /**
         * Arrow views looked up in the constructor; each is filled only for the directions the
         * device supports.
         */
        AppCompatImageView vPtzLeft;
        AppCompatImageView vPtzRight;
        AppCompatImageView vPtzTop;
        AppCompatImageView vPtzBottom;
        /**
         * Arrows hidden while this one is held. Built once at construction from the device and
         * orientation of that moment, so a later rotation does not change it.
         */
        List<AppCompatImageView> listArrow = new ArrayList<>();

        public PtzTouch(int tag) {
            // The tag sets the direction: left (-1, 0), right (1, 0), top (0, 1), bottom (0, -1).
            // Any other tag leaves (0, 0).
            this.mState = tag;
            // 设置XY
            switch (tag) {
                case VIEW_LEFT:
                    mX = -1;
                    mY = 0;
                    break;
                case VIEW_RIGHT:
                    mX = 1;
                    mY = 0;
                    break;
                case VIEW_TOP:
                    mX = 0;
                    mY = 1;
                    break;
                case VIEW_BOTTOM:
                    mX = 0;
                    mY = -1;
                    break;
            }

            // The device is read once here; its pan, tilt and vertical flags choose which arrows
            // go into listArrow.
            int deviceId = StreamSession.getInstance().getDeviceId();
            PwDevice device = LocalDeviceHolder.getInstance().liveDataDevice.d();
            View decorView = mFragmentActivity.getWindow().getDecorView();

            // Pan devices add left and right; tilt devices add top and bottom; the vertical case
            // below may add top and bottom as well.
            if (device.isPan()) {
                vPtzLeft = decorView.findViewById(R.id.vPtzLeft);
                vPtzRight = decorView.findViewById(R.id.vPtzRight);
                listArrow.add(vPtzLeft);
                listArrow.add(vPtzRight);
            }

            if (device.isTilt()) {
                vPtzTop = decorView.findViewById(R.id.vPtzTop);
                vPtzBottom = decorView.findViewById(R.id.vPtzBottom);
                listArrow.add(vPtzTop);
                listArrow.add(vPtzBottom);
            }

            if (device.isVer()) {
                // The vertical arrows are added here only when the orientation is not portrait. They
                // have already been added above if the device tilts.
                if (mFragmentActivity.getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {
                    vPtzTop = decorView.findViewById(R.id.vPtzTop);
                    vPtzBottom = decorView.findViewById(R.id.vPtzBottom);
                    listArrow.add(vPtzTop);
                    listArrow.add(vPtzBottom);
                }
            }
        }

        @Override
        public boolean onTouch(final View v, MotionEvent event) {
            // Only down, up and cancel are handled; moves are ignored. Returning true keeps the
            // rest of the gesture coming to this listener.
            int actionMask = event.getAction() & MotionEvent.ACTION_MASK;
            switch (actionMask) {
                case MotionEvent.ACTION_DOWN:
                    int deviceId = StreamSession.getInstance().getDeviceId();
                    PwDevice device = LocalDeviceHolder.getInstance().liveDataDevice.d();
                    // Features are read at press time and the timer ticks reuse them to set the
                    // stop-support flag on each move.
                    PwDeviceFuncFeatures funcFeatures = DeviceFeatureHelper.getFuncFeatures(deviceId);

                    ((AppCompatImageView) v).setImageResource(MAP_RES_PRESS.get(mState));
                    // Resetting the counter here keeps taps from being confused with holds across
                    // presses.
                    exeCount = 0;
                    mTimer = new Timer();

                    // The first tick fires one period after the press, then repeats every period:
                    // 400 ms for the up and down arrows of a vertical device, 500 ms otherwise.
                    // Each tick counts itself, restarts the hide countdown, hides the other arrows
                    // on the UI thread and sends one step.
                    mTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            exeCount++;
                            resendCleanMsg();
                            mFragmentActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    for (AppCompatImageView arrow : listArrow) {
                                        if (arrow != v) {
                                            if (arrow != null) {
                                                arrow.setVisibility(View.INVISIBLE);
                                            }
                                        }
                                    }
                                }
                            });

                            // For up and down on a vertical device the picture is panned in the
                            // player instead of moving the camera. Top (mY = 1) gives deltaY =
                            // -300 and setDeltaY(300); bottom gives setDeltaY(-300).
                            if (device.isVer() && mX == 0) {
                                int deltaY = 0;
                                if (mY == 1) {
                                    deltaY = -300;
                                } else if (mY == -1) {
                                    deltaY = 300;
                                }
                                if (deltaY != 0) {
                                    paramPlayer.setDeltaX(0);
                                    paramPlayer.setDeltaY(-deltaY);
                                }
                            } else {
                                PwModGPoint point = new PwModGPoint(mX, mY);
                                // Held moves tell the device whether a separate stop will follow,
                                // based on the feature flag read at press time.
                                point.setSupportStop(funcFeatures.isSupportStopPanCtlOper());
                                PwSdk.PwModuleDevice.ptzMove(deviceId, point);
                            }
                        }
                    }, device.isVer() && mX == 0 ? 400 : 500, device.isVer() && mX == 0 ? 400 : 500);
                    break;

                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    ((AppCompatImageView) v).setImageResource(MAP_RES.get(mState));
                    // Cancelling the timer ends the repeats; clearing it means a later up without
                    // a down does not touch a stale timer.
                    if (mTimer != null) {
                        mTimer.cancel();
                        mTimer = null;
                    }

                    int deviceId1 = StreamSession.getInstance().getDeviceId();
                    PwDevice device1 = LocalDeviceHolder.getInstance().liveDataDevice.d();

                    // A release before the first tick sends exactly one step here, the same way a
                    // tick would, except that the move point carries no stop-support flag.
                    if (exeCount == 0) {
                        resendCleanMsg();
                        if (device1.isVer() && mX == 0) {
                            int deltaY = 0;
                            if (mY == 1) {
                                deltaY = -300;
                            } else if (mY == -1) {
                                deltaY = 300;
                            }
                            if (deltaY != 0) {
                                paramPlayer.setDeltaX(0);
                                paramPlayer.setDeltaY(-deltaY);
                            }
                        } else {
                            PwModGPoint point = new PwModGPoint(mX, mY);
                            PwSdk.PwModuleDevice.ptzMove(deviceId1, point);
                        }
                    } else {
                        // 需要专门发一个停止命令
                        if (DeviceFeatureHelper.getFuncFeatures(deviceId1).isSupportStopPanCtlOper()) {
                            PwSdk.PwModuleDevice.ptzStop(deviceId1);
                        }
                    }

                    // 显示箭头
                    for (AppCompatImageView arrow : listArrow) {
                        // Restores every arrow except the pressed one, which never left the
                        // screen.
                        if (arrow != v) {
                            arrow.setVisibility(View.VISIBLE);
                        }
                    }
                    // 竖屏幕中 不显示
                    if (device1.isVer() && mFragmentActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                        // For vertical devices in portrait, up and down are hidden again after the
                        // restore above, regardless of tilt support.
                        View decorView = mFragmentActivity.getWindow().getDecorView();
                        if (decorView != null) {
                            vPtzTop = decorView.findViewById(R.id.vPtzTop);
                            vPtzBottom = decorView.findViewById(R.id.vPtzBottom);
                            vPtzTop.setVisibility(View.GONE);
                            vPtzBottom.setVisibility(View.GONE);
                        }
                    }
                    break;
            }
            // Every event is consumed, so the arrow's own click handling never runs.
            return true;
        }
    }

    /**
     * Touch handler for the picture. One finger pans the player, two fingers zoom around the point
     * where the pinch began, and a tap with no pinch and under 12 px of movement sends the switch
     * message. The union type also feeds a GestureDetector for tap-to-point.
     */
    class EventTouch implements View.OnTouchListener {
        static final int TYPE_VIDEO = 0;
        static final int TYPE_UNION = 1;

        /**
         * Previous single-finger position for incremental panning, and the position of the down
         * event for the tap check.
         */
        int lastX = 0;
        int lastY = 0;
        int downX = 0;
        int downY = 0;

        /**
         * Previous positions of the two pinch fingers, so each move applies only the change since
         * the last move.
         */
        int lastX0 = 0;
        int lastX1 = 0;
        int lastY0 = 0;
        int lastY1 = 0;
        /**
         * Midpoint of the two fingers when the second one touched; it stays the zoom anchor for
         * the whole pinch.
         */
        int downCenterX = 0;
        int downCenterY = 0;

        static final float MUILTY = 0.2f;

        /**
         * Set once a second finger comes down and cleared only on the next ACTION_DOWN, so
         * single-finger moves after a pinch do not pan and the lift is not treated as a tap.
         */
        boolean isZoom = false;
        /**
         * Starts true on each down and becomes false on a pinch or on a drag beyond 12 px from the
         * down point.
         */
        boolean isSingleTap = true;
        OnUnionControl onUnionControl;
        GestureDetector gd;
        int mType;

        /**
         * Only the union type creates the gesture detector; the video type relies on this listener
         * alone.
         */
        public EventTouch(int type) {
            mType = type;
            if (type == TYPE_UNION) {
                onUnionControl = new OnUnionControl();
                gd = new GestureDetector(mFragmentActivity, onUnionControl);
            }
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int actionMask = event.getAction() & MotionEvent.ACTION_MASK;
            switch (actionMask) {
                case MotionEvent.ACTION_DOWN:
                    // A new gesture resets the pan origin, the tap origin and both flags.
                    lastX = (int) event.getX();
                    lastY = (int) event.getY();
                    downX = lastX;
                    downY = lastY;

                    isZoom = false;
                    isSingleTap = true;
                    // The hide countdown is cancelled while a finger is down and started again on
                    // ACTION_UP, so the controls stay up during the touch.
                    cancelCleanMsg();
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    // Only the second finger starts a pinch; third and later fingers leave the
                    // pinch state unchanged.
                    if (event.getPointerCount() == 2) {
                        lastX0 = (int) event.getX(0);
                        lastX1 = (int) event.getX(1);
                        lastY0 = (int) event.getY(0);
                        lastY1 = (int) event.getY(1);
                        // Example: fingers at (100, 200) and (300, 400) give the centre (200,
                        // 300).
                        downCenterX = Math.abs((lastX0 + lastX1) / 2);
                        downCenterY = Math.abs((lastY0 + lastY1) / 2);

                        isZoom = true;
                        isSingleTap = false;
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    // One finger pans, unless a pinch has already happened in this gesture; more
                    // fingers zoom using pointers 0 and 1.
                    if (event.getPointerCount() == 1) {
                        if (!isZoom) {

                            int currX = (int) event.getX();
                            int currY = (int) event.getY();

                            // The pan delta is current minus previous. Example: last x 100,
                            // current 130 gives vx = -30 and setDeltaX(30).
                            int vx = lastX - currX;
                            int vy = lastY - currY;
                            if (vx != 0 || vy != 0) {
                                // The previous position is updated only when the finger really
                                // moved, so zero moves do not reach the player.
                                paramPlayer.setDeltaX(-vx);
                                paramPlayer.setDeltaY(-vy);
                                lastX = (int) event.getX();
                                lastY = (int) event.getY();
                            }

                            int vdx = downX - currX;
                            int vdy = downY - currY;
                            // Movement is measured from the down point, not from the last move, so
                            // a slow drag still stops being a tap once it passes 12 px in either
                            // axis.
                            if (Math.abs(vdx) > 12 || Math.abs(vdy) > 12) {
                                isSingleTap = false;
                            }
                        }
                    } else {
                        // Pinch step: the change in distance between the two fingers since the
                        // last move is sent as the zoom delta around the pinch centre.
                        int nlastX0 = (int) event.getX(0);
                        int nlastX1 = (int) event.getX(1);
                        int nlastY0 = (int) event.getY(0);
                        int nlastY1 = (int) event.getY(1);

                        int newDiffX = nlastX1 - nlastX0;
                        int newDiffY = nlastY1 - nlastY0;

                        // Distances are Euclidean and truncated to int. Example: fingers at (0, 0)
                        // and (300, 400) are 500 px apart; a previous distance of 480 gives a
                        // delta of +20, and a shrinking pinch gives negative deltas.
                        int newDistacne = (int) Math.sqrt((double) (newDiffX * newDiffX + newDiffY * newDiffY));
                        int oriDistance = (int) Math.sqrt((double) ((lastX1 - lastX0) * (lastX1 - lastX0) + (lastY1 - lastY0) * (lastY1 - lastY0)));

                        int deltaDistance = newDistacne - oriDistance;
                        paramPlayer.setDeltaZoom(deltaDistance, downCenterX, downCenterY);

                        // Storing the current positions makes the next move report only its own
                        // change.
                        lastX0 = (int) event.getX(0);
                        lastX1 = (int) event.getX(1);
                        lastY0 = (int) event.getY(0);
                        lastY1 = (int) event.getY(1);

                        isSingleTap = false;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // A tap toggles the controls through sendSwitchMsg only when no pinch
                    // happened; the hide countdown restarts on every lift.
                    if (!isZoom) {
                        int curDeviceId = StreamSession.getInstance().getDeviceId();
                        // 单击切换控件显示
                        if (isSingleTap) {
                            sendSwitchMsg();
                        }
                    }
                    sendCleanMsg();
                    break;
            }

            // The union control needs the touched view's size to build its frame and point.
            if (mType == TYPE_UNION) {
                onUnionControl.setView(v);
            }

            // With a detector, its result is returned; its onDown returns true, so the gesture
            // keeps arriving. Without one, every event is consumed.
            if (gd != null) {
                return gd.onTouchEvent(event);
            } else {
                return true;
            }
        }
    }

    /**
     * Tap handler for the union picture. A confirmed single tap is sent to the device as a point
     * inside a frame the size of the touched view, so the camera can turn toward that point.
     */
    class OnUnionControl extends GestureDetector.SimpleOnGestureListener {
        View v;

        @Override
        public boolean onDown(MotionEvent e) {
            // Returning true on down lets the detector go on to confirm single taps.
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // Nothing is sent until setView has supplied a view, since the frame sizes come from
            // it.
            int deviceId = StreamSession.getInstance().getDeviceId();
            if (v != null) {
                int currX = (int) e.getX();
                int currY = (int) e.getY();

                PwModPointInFrame point = new PwModPointInFrame();
                // Screen and image sizes are both the view size, and the region of interest covers
                // the whole view, so the tap is given in view pixels.
                PwModSize pmsScreen = new PwModSize(v.getWidth(), v.getHeight());
                PwModSize pmsImage = new PwModSize(v.getWidth(), v.getHeight());
                PwModGPoint curPoint = new PwModGPoint(currX, currY);
                PwModRect pmsRectROI = new PwModRect(0, 0, v.getWidth(), v.getHeight());

                point.setmScreen(pmsScreen);
                point.setmImage(pmsImage);
                point.setmPoint(curPoint);
                point.setmShowRoi(pmsRectROI);
                Log.d("unionNoNetPtzGoto", "onSingleTapConfirmed: enter");
                // The device object is passed as it is held right now, not looked up by the device
                // id read above.
                PwSdk.PwModuleDevice.unionPtzGotoNoNet(LocalDeviceHolder.getInstance().liveDataDevice.d(), point);
            }
            // After the device call, the base class decides the return value.
            return super.onSingleTapConfirmed(e);
        }

        /**
         * Set on every touch event of a union-type EventTouch, so the tap handler always measures
         * the view that received the touch.
         */
        public void setView(View v) {
            this.v = v;
        }
    }

}
