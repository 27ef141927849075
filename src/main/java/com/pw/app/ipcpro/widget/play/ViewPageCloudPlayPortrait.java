/*
 * Runs the controls around a cloud playback view in the portrait layout, using a
 * ViewCloudPlayNormal already held by the view holder instead of creating one. Button taps become
 * numeric codes passed to callbackEvent from ViewPagePlayBase. Player callbacks switch the
 * completion overlay, control bar, progress bar and icons between states as the normal page does.
 * There is no mode button or guide, no listener is registered on the display view, and controller
 * events change nothing. bind fills in device and deviceId; nothing else here reads them.
 */
package com.pw.app.ipcpro.widget.play;

import app.datetime.CalendarUtils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.widget.ImageViewCompat;

import com.ipc360home.R;
import com.pw.app.ipcpro.viewholder.VhCloudPlaybackPortrait;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;
import com.un.utila.event.ThrottleClickEventAbstract;

public class ViewPageCloudPlayPortrait extends ViewPagePlayBase {


    /**
     * The fields are public, so other code can reach the view holder and display view directly.
     * device and deviceId stay unset until bind.
     */
    public final Context context;
    public PwDeviceBase device;
    public int deviceId;
    public VhCloudPlaybackPortrait viewHolder;
    public ViewCloudPlayNormal playbackDisplay;


    public ViewPageCloudPlayPortrait(@NonNull Context context, VhCloudPlaybackPortrait vhCloudPlaybackPortrait) {
        this.context = context;
        viewHolder = vhCloudPlaybackPortrait;
        // The display view comes from the view holder, so nothing is created or added to the
        // layout here.
        playbackDisplay = viewHolder.vPlayerDisplay;
        // Same 0 to 1000 scale that updateTimeAndProgress computes.
        viewHolder.vPlayerProgress.setMax(1000);
        initViewEvent();
    }

    /**
     * Each button sends its own fixed code with null data. The back button sends 2 where the
     * normal page's close button sends 1.
     */
    private void initViewEvent() {
        viewHolder.vPlayerBack.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                callbackEvent(v, 2, null);
            }
        });
        viewHolder.vFuncSwitchVoice.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                callbackEvent(v, 3, null);
            }
        });
        viewHolder.vFuncPlayCtrl.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                callbackEvent(v, 4, null);
            }
        });
        viewHolder.vFuncSpeed.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                callbackEvent(v, 5, null);
            }
        });
        viewHolder.vFuncCapture.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                callbackEvent(v, 6, null);
            }
        });
        viewHolder.vFuncDownload.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                callbackEvent(v, 7, null);
            }
        });
        viewHolder.vFuncFullScreen.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                callbackEvent(v, 8, null);
            }
        });
        // The empty listener makes the completion overlay clickable, so taps on it are consumed
        // instead of reaching the views beneath it.
        viewHolder.vPlayerCompleteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        viewHolder.vReplayLayout.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                callbackEvent(v, 10, null);
            }
        });
    }

    /**
     * Tint and enabled state always change together: grey and disabled, or white and enabled.
     */
    public final void setFuncDownloadEnabled(boolean enabled) {
        ColorStateList colorStateList = ColorStateList.valueOf(enabled ? Color.WHITE : Color.GRAY);
        ImageViewCompat.setImageTintList(viewHolder.vFuncDownload, colorStateList);
        viewHolder.vFuncDownload.setEnabled(enabled);
    }


    // *******************************************************
    // lifecycle
    // *******************************************************

    @Override
    public void bind(@NonNull PwDeviceBase deviceObject) {
        deviceId = deviceObject.getDeviceId();
        device = deviceObject;
        playbackDisplay.setDevice(deviceObject);

        // Any unit-gun device hides the speed button whether or not its unit is enabled. For other
        // devices the button's visibility is left unchanged.
        if (deviceObject.isUnitGun()) {
            // 如果是unitGun 就不需要手动加速按钮
            viewHolder.vFuncSpeed.setVisibility(View.GONE);
        }
    }


    @Override
    public void onFirstVideoFrame(int deviceId, int channelId) {
        playbackDisplay.onFirstVideoFrame(deviceId, channelId);
    }

    /**
     * Controller events are ignored, so the portrait controls keep their current visibility.
     */
    @Override
    public void handleControllerEvent(int status) {
    }

    // *******************************************************
    // update UI
    // *******************************************************
    /**
     * 录制状态为 2 时禁用下载按钮, 其他状态启用
     *
     * @param state 录制状态
     */
    @Override
    public void updateRecordState(int state) {
        setFuncDownloadEnabled(state != 2);
    }


    // *******************************************************
    // player call back
    // *******************************************************
    @Override
    public void onPlaySpeedChanged(float speedMultiple) {
        // Exact float comparisons work because 0.5, 1 and 2 are exactly representable. Other
        // speeds keep the current icon.
        if (speedMultiple == 0.5) {
            viewHolder.vFuncIconSpeed.setImageResource(R.drawable.ic_play_speed_0_5);
        } else if (speedMultiple == 1) {
            viewHolder.vFuncIconSpeed.setImageResource(R.drawable.ic_play_speed_1_0);
        } else if (speedMultiple == 2) {
            viewHolder.vFuncIconSpeed.setImageResource(R.drawable.ic_play_speed_2_0);
        }
    }

    @Override
    public void onPlayStarted() {
        // Resets for a fresh start: overlay hidden, controls and progress shown at 0, and time
        // text cleared until the next updateTimeAndProgress. The display is prepared, and the
        // pause icon is shown.
        viewHolder.vPlayerCompleteLayout.setVisibility(View.GONE);
        viewHolder.vPlayerFuncParent.setVisibility(View.VISIBLE);
        viewHolder.vPlayerProgress.setVisibility(View.VISIBLE);
        viewHolder.vPlayerProgress.setProgress(0);

        playbackDisplay.onPrepare();

        viewHolder.vPlayerTime.setText("");
        viewHolder.vFuncPlayCtrl.setImageResource(R.drawable.vector_func_pause);
    }

    @Override
    public void onPlayPaused() {
        viewHolder.vPlayerCompleteLayout.setVisibility(View.GONE);
        viewHolder.vPlayerFuncParent.setVisibility(View.VISIBLE);
        viewHolder.vPlayerProgress.setVisibility(View.VISIBLE);

        // Resume icon while paused; onPlayResumed and onPlayStarted restore the pause icon.
        viewHolder.vFuncPlayCtrl.setImageResource(R.drawable.vector_func_resume);
    }

    @Override
    public void onPlayResumed() {
        viewHolder.vPlayerCompleteLayout.setVisibility(View.GONE);
        viewHolder.vPlayerFuncParent.setVisibility(View.VISIBLE);
        viewHolder.vPlayerProgress.setVisibility(View.VISIBLE);

        viewHolder.vFuncPlayCtrl.setImageResource(R.drawable.vector_func_pause);
    }

    @Override
    public void onPlayCompleted() {
        viewHolder.vPlayerCompleteLayout.setVisibility(View.VISIBLE);
        viewHolder.vPlayerFuncParent.setVisibility(View.GONE);
        // INVISIBLE keeps the progress bar's space, so the layout does not shift when playback
        // ends.
        viewHolder.vPlayerProgress.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onVoiceSwitchChanged(boolean enabled) {
        if (enabled) {
            viewHolder.vFuncSwitchVoice.setImageResource(R.drawable.vector_func_voice_on);
        }else {
            viewHolder.vFuncSwitchVoice.setImageResource(R.drawable.vector_voice_off);
        }
    }

    // *******************************************************
    // update views
    // *******************************************************

    @Override
    public void updateTimeAndProgress(long timeStamp, long currentTimeS, int totalTimeS) {
        final String timeText = CalendarUtils.formatDateTime(timeStamp);
        viewHolder.vPlayerTime.setText(timeText);

        // Per mille of the clip. Example: 45 s of 60 s gives 0.75, so 750. When currentTimeS
        // reaches or passes totalTimeS, including a total of 0, the bar stays at 1000.
        int progress = 1000;
        if (currentTimeS < totalTimeS) {
            double ratio = ((double) currentTimeS) / totalTimeS;
            progress = (int) (1000 * ratio);
        }
        viewHolder.vPlayerProgress.setProgress(progress);
    }


    // *******************************************************
    // PLAYBACK Display
    // *******************************************************

    @Override
    public ViewCloudPlayNormal getViewPlaybackDisplay() {
        // Returns the view holder's display view with its concrete type.
        return playbackDisplay;
    }

    @Override
    public void updateCoverImage(int coverRid) {
        playbackDisplay.setCoverImage(coverRid);
    }

}
