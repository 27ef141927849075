/*
 * Builds and drives the landscape cloud-playback page over a view holder. The constructor adds a
 * ViewCloudPlayNormal to the holder's player container, sizes the control layer from the screen's
 * aspect ratio, and wires each control to callbackEvent with its own event code. Events from the
 * playback view are relayed with their codes unchanged. The play-state callbacks switch between
 * the completion overlay and the function bar with its progress bar. mExtraWideScreen and
 * mScreenHeight are set once in initView and read later by bind and setVideoViewRegion, so
 * initView must run before either.
 */
package com.pw.app.ipcpro.widget.play;

import app.datetime.CalendarUtils;
import app.display.DensityUtil;
import app.log2.Logger3;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.core.widget.ImageViewCompat;

import com.ipc360home.R;
import com.pw.app.ipcpro.helper.PlayPreviewHelper;
import com.pw.app.ipcpro.viewholder.VhCloudPlaybackLand;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.util.commonutil.TimeUtil;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;
import com.un.utila.event.ThrottleClickEventAbstract;

import java.util.Objects;

public class ViewPageCloudPlayLand extends ViewPagePlayBase {

    private static final String TAG = "[ViewPageCloudPlayLand]";

    private final Context mContext;
    private PwDeviceBase mDevice;
    private int mDeviceId;

    private final ViewCloudPlayBase mViewPlaybackDisplay;

    public VhCloudPlaybackLand vh;

    /**
     * True when width divided by height is at least 1.8; it decides the control padding, whether
     * the screen-type toggle is shown, and whether setVideoViewRegion resizes anything.
     */
    private boolean mExtraWideScreen = false;
    /**
     * Display height in pixels, or 0 when display metrics are unavailable; setVideoViewRegion uses
     * it as the container height for region 1.
     */
    private int mScreenHeight = 0;

    public ViewPageCloudPlayLand(@NonNull Context context,
                                 @NonNull PwDeviceBase device,
                                 VhCloudPlaybackLand vh) {
        mContext = context;

        mDevice = device;
        mDeviceId = device.getDeviceId();
        this.vh = vh;

        // Fails with a NullPointerException before any view is created, so a holder without a
        // container never produces a half-built page.
        Objects.requireNonNull(vh.vPlayerContainer, "PlayerContainer must not null.");
        // This must come before initViewEvent, which registers listeners on this final field.
        mViewPlaybackDisplay = initViewPlaybackDisplay(vh.vPlayerContainer);

        Logger3.log(TAG + "[setupPlayArea]initViewPlaybackDisplay - mViewPlaybackDisplay: " + mViewPlaybackDisplay);

        // The 0..1000 scale matches the progress that updateTimeAndProgress computes.
        vh.vPlayerProgress.setMax(1000);

        // initView sets mExtraWideScreen before its own call to setVideoViewRegion, so the region
        // sizing sees the right flag.
        initView();
        initViewEvent();
    }

    private void initView() {
        DisplayMetrics dm = DensityUtil.getDisplayMetrics(mContext);
        double xyr;
        // Without metrics the ratio becomes 0.0, so the screen counts as normal with 8dp padding,
        // and mScreenHeight stays 0.
        if (dm == null) {
            Logger3.log("[[ViewPageCloudPlayLand]]onInitView() dm is null.");
            xyr = 0.0;
        } else {
            int py = dm.heightPixels;
            // For example, 2400x1080 gives about 2.22, which is extra wide with 34dp padding,
            // while 1920x1080 gives about 1.78, which is normal with 8dp.
            xyr = (dm.widthPixels / (double) py);
            mScreenHeight = py;
        }
        int startPadding;

        // Screens with an aspect ratio of at least 1.8 are treated as extra wide
        if (xyr < 1.8) {
            mExtraWideScreen = false;
            startPadding = 8;
        } else {
            mExtraWideScreen = true;
            startPadding = 34;
        }
        final int paddingLeft = DensityUtil.dpToPx(mContext, startPadding);
        // Only the left padding is converted from dp; the right padding of 10 is passed as raw
        // pixels.
        vh.vPlayerCtrlLayer.setPadding(paddingLeft, 0, 10, 0);
        // Region 1 is the 16:9 layout; on a normal screen the call returns without changing
        // anything.
        setVideoViewRegion(1);

    }

    private void initViewEvent() {
        // Each control forwards its view to callbackEvent with a fixed code and null data; the
        // codes used here are 2 to 7 and 9 to 13. The throttled listener base class handles the
        // click before onThrottleClick runs.
        vh.vBack.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                callbackEvent(v, 2, null);
            }
        });
        vh.vFuncSwitchVoice.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                callbackEvent(v, 3, null);
            }
        });
        vh.vFuncPlayCtrl.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                callbackEvent(v, 4, null);
            }
        });
        vh.vFuncSpeed.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                callbackEvent(v, 5, null);
            }
        });
        vh.vFuncCapture.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                callbackEvent(v, 6, null);
            }
        });
        vh.vFuncDownload.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                callbackEvent(v, 7, null);
            }
        });
        vh.vFuncCloud.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                callbackEvent(v, 9, null);
            }
        });


        // The empty listener makes the completion overlay clickable, so taps on it are consumed
        // instead of reaching the controls behind it.
        vh.vPlayerCompleteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {}
        });
        vh.vReplayLayout.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                callbackEvent(v, 10, null);
            }
        });

        vh.llCamDisplayTypeChange.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                callbackEvent(v, 11, null);
            }
        });
        vh.llPip.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                callbackEvent(v, 12, null);
            }
        });
        vh.llScreenTypeChange.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                callbackEvent(v, 13, null);
            }
        });

        // Forward the playback view's events unchanged
        mViewPlaybackDisplay.addViewListener(17, new ItrPlaybackViewListener() {
            @Override
            public void onCallback(View v, int type, Object data) {
                callbackEvent(v, type, data);
            }
        });
        mViewPlaybackDisplay.addViewListener(18, new ItrPlaybackViewListener() {
            @Override
            public void onCallback(View v, int type, Object data) {
                callbackEvent(v, type, data);
            }
        });
        mViewPlaybackDisplay.addViewListener(19, new ItrPlaybackViewListener() {
            @Override
            public void onCallback(View v, int type, Object data) {
                callbackEvent(v, type, data);
            }
        });
        mViewPlaybackDisplay.addViewListener(20, new ItrPlaybackViewListener() {
            @Override
            public void onCallback(View v, int type, Object data) {
                callbackEvent(v, type, data);
            }
        });
        mViewPlaybackDisplay.addViewListener(22, new ItrPlaybackViewListener() {
            @Override
            public void onCallback(View v, int type, Object data) {
                callbackEvent(v, type, data);
            }
        });
        mViewPlaybackDisplay.addViewListener(23, new ItrPlaybackViewListener() {
            @Override
            public void onCallback(View v, int type, Object data) {
                callbackEvent(v, type, data);
            }
        });
        mViewPlaybackDisplay.addViewListener(14, new ItrPlaybackViewListener() {
            @Override
            public void onCallback(View v, int type, Object data) {
                callbackEvent(v, type, data);
            }
        });
        mViewPlaybackDisplay.addViewListener(16, new ItrPlaybackViewListener() {
            @Override
            public void onCallback(View v, int type, Object data) {
                callbackEvent(v, type, data);
            }
        });


    }

    /**
     * The tint and the enabled state are changed together, so a gray icon never accepts taps and a
     * white icon always does.
     */
    private void setFuncDownloadEnabled(boolean enabled) {
        ColorStateList colorStateList = ColorStateList.valueOf(enabled ? Color.WHITE : Color.GRAY);
        ImageViewCompat.setImageTintList(vh.vFuncDownload, colorStateList);
        vh.vFuncDownload.setEnabled(enabled);
    }

    @Override
    public void bind(@NonNull PwDeviceBase device) {
        Logger3.log(TAG + "bindDevice call");

        // Only the first device is kept. Because the constructor already sets mDevice, later binds
        // update the display view and button visibility from the new device, but mDevice and
        // mDeviceId keep the constructor's device, which switchPreviewMode uses for its icon.
        if (mDevice == null) {
            mDevice = device;
            mDeviceId = device.getDeviceId();
        }

        mViewPlaybackDisplay.setDevice(device);

        if (device.isUnitGun() || device.isSupportUnitGunBall()) {
            vh.llCamDisplayTypeChange.setVisibility(View.VISIBLE);

            // For unit-gun devices, the media module's scale type for this device is set to 1 on
            // every bind.
            PwSdk.PwModuleMedia.setUnitScaleType(device.getDeviceId(), 1);
        } else {
            vh.llCamDisplayTypeChange.setVisibility(View.GONE);
        }

        // The screen-type toggle is offered on extra-wide screens, or whenever the device reports
        // isVer.
        if (mExtraWideScreen || device.isVer()) {
            vh.llScreenTypeChange.setVisibility(View.VISIBLE);
        } else {
            vh.llScreenTypeChange.setVisibility(View.GONE);
        }

        // Because && binds tighter than ||, PiP shows for unit guns, or for gun-ball devices that
        // are not mono gun-ball.
        if (device.isUnitGun() || device.isSupportGunBall() && !device.isSupportMonoGunBall()) {
            vh.llPip.setVisibility(View.VISIBLE);
        } else {
            vh.llPip.setVisibility(View.GONE);
        }

        // For other devices the speed control keeps whatever visibility it already had.
        if (device.isUnitGun()) {
            vh.vFuncSpeed.setVisibility(device.isUnitEnabled() ? View.GONE : View.VISIBLE);
        }

    }

    public ViewCloudPlayBase getViewDisplay() {
        return mViewPlaybackDisplay;
    }


    @Override
    public ViewCloudPlayBase getViewPlaybackDisplay() {
        return mViewPlaybackDisplay;
    }

    @Override
    public void handleControllerEvent(int action) {
        Logger3.log(TAG + "[SurfaceEvent]handleControllerEvent - event=" + action);

        // 17 shows the control layer, 18 hides it and 19 toggles it; any other code is ignored.
        // INVISIBLE keeps the layer's space in the layout.
        if (action == 17) {
            vh.vPlayerCtrlLayer.setVisibility(View.VISIBLE);
        } else if (action == 18) {
            vh.vPlayerCtrlLayer.setVisibility(View.INVISIBLE);
        } else if (action == 19) {
            if (vh.vPlayerCtrlLayer.getVisibility() == View.VISIBLE) {
                vh.vPlayerCtrlLayer.setVisibility(View.INVISIBLE);
            } else {
                vh.vPlayerCtrlLayer.setVisibility(View.VISIBLE);
            }
        }

    }

    public ViewCloudPlayBase initViewPlaybackDisplay(FrameLayout container) {
        ViewCloudPlayNormal view = new ViewCloudPlayNormal(container.getContext());
        // MATCH_PARENT makes the playback view fill the container, which setVideoViewRegion may
        // resize.
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        Logger3.log(TAG + " initViewPlaybackDisplay - view: " + view);

        return view;
    }

    @Override
    public boolean isSplit() {
        return mViewPlaybackDisplay.isPipEnabled();
    }

    @Override
    public void onFirstVideoFrame(int state, int width) {
        mViewPlaybackDisplay.onFirstVideoFrame(state, width);
    }

    @Override
    public void onPlayCompleted() {
        vh.vPlayerCompleteLayout.setVisibility(View.VISIBLE);
        vh.vPlayerFuncParent.setVisibility(View.GONE);
        vh.vPlayerProgress.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onPlayPaused() {
        vh.vPlayerCompleteLayout.setVisibility(View.GONE);
        vh.vPlayerFuncParent.setVisibility(View.VISIBLE);
        vh.vPlayerProgress.setVisibility(View.VISIBLE);
        vh.vFuncPlayCtrl.setImageResource(R.drawable.vector_func_resume);
    }

    @Override
    public void onPlayResumed() {
        vh.vPlayerCompleteLayout.setVisibility(View.GONE);
        vh.vPlayerFuncParent.setVisibility(View.VISIBLE);
        vh.vPlayerProgress.setVisibility(View.VISIBLE);
        vh.vFuncPlayCtrl.setImageResource(R.drawable.vector_func_pause);
    }

    @Override
    public void onPlaySpeedChanged(float speed) {
        // Exact float comparison: any speed other than 0.5, 1.0 or 2.0 leaves the current icon in
        // place.
        if (speed == 0.5f) {
            vh.vFuncIconSpeed.setImageResource(R.drawable.ic_play_speed_0_5);
        } else if (speed == 1.0f) {
            vh.vFuncIconSpeed.setImageResource(R.drawable.ic_play_speed_1_0);
        } else if (speed == 2.0f) {
            vh.vFuncIconSpeed.setImageResource(R.drawable.ic_play_speed_2_0);
        }
    }

    @Override
    public void onPlayStarted() {
        vh.vPlayerCompleteLayout.setVisibility(View.GONE);
        vh.vPlayerFuncParent.setVisibility(View.VISIBLE);
        vh.vPlayerProgress.setVisibility(View.VISIBLE);

        // A new playback clears the progress, releases the display view's previous state, and
        // blanks the time text until the first updateTimeAndProgress call.
        vh.vPlayerProgress.setProgress(0);
        mViewPlaybackDisplay.onRelease();
        vh.vPlayerTime.setText("");

        vh.vFuncPlayCtrl.setImageResource(R.drawable.vector_func_pause);
    }

    @Override
    public void onVoiceSwitchChanged(boolean on) {
        if (on) {
            vh.vFuncSwitchVoice.setImageResource(R.drawable.vector_func_voice_on);
        } else {
            vh.vFuncSwitchVoice.setImageResource(R.drawable.vector_voice_off);
        }
    }

    public void setPipEnabled(boolean enabled) {
        vh.vPipIcon.setImageResource(enabled ? R.drawable.vector_pip_on : R.drawable.vector_pip_off);
        mViewPlaybackDisplay.setPipEnabled(enabled);
    }

    public void setScaleType(int scaleType) {
        mViewPlaybackDisplay.setScaleType(scaleType);

        if (scaleType == 0) {
            vh.vScreenChangeIcon.setImageResource(R.drawable.vector_screen_full);
        } else if (scaleType == 1) {
            vh.vScreenChangeIcon.setImageResource(R.drawable.vector_screen_original);
        }
    }

    public void setVideoViewRegion(int region) {
        // Normal screens keep the container's layout params untouched for every region.
        if (!mExtraWideScreen) {
            return;
        }

        ViewGroup.LayoutParams lp = vh.vPlayerContainer.getLayoutParams();
        if (region == 0) {
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        } else if (region == 1) {
            // Full screen height with a 16:9 width
            lp.height = mScreenHeight;
            // For example, a height of 1080 gives 1920.0, and adding 0.5 before truncating gives
            // 1920. The ratio check only passes when metrics existed, so mScreenHeight is set
            // here.
            double wh = (lp.height * 16) / (double) 9;
            lp.width = (int) (wh + 0.5);
        }
        vh.vPlayerContainer.setLayoutParams(lp);
    }

    @Override
    public void switchPreviewMode(int mode, boolean isLand) {
        super.switchPreviewMode(mode, isLand);
        Logger3.log(TAG + "[PreviewMode]switchPreviewMode - mode: " + mode + ", isLand: " + isLand
                + "\n" + ", mViewPlaybackDisplay: " + mViewPlaybackDisplay);

        if (mViewPlaybackDisplay != null) {
            mViewPlaybackDisplay.setPreviewMode(mode);
        }

        // The icon is chosen from mDevice, the first bound device, together with the new mode and
        // orientation.
        vh.vCamChangeIcon.setImageResource(PlayPreviewHelper.getPreviewModeIcon(mDevice, mode, isLand, true));
    }

    public void unbind() {
        // Unbinding only returns the display view to its prepare state; the listeners and the
        // holder stay attached.
        mViewPlaybackDisplay.onPrepare();
    }

    @Override
    public void updateCoverImage(int realScene) {
        mViewPlaybackDisplay.setCoverImage(realScene);
    }

    @Override
    public void updateRecordState(int state) {
        // Record state 2 disables and grays the download button; every other state enables it and
        // tints it white.
        setFuncDownloadEnabled(state != 2);
    }

    @Override
    public void updateTimeAndProgress(long curTime, long pos, int totalTime) {
        String formattedTime = CalendarUtils.formatDateTime(curTime);
        vh.vPlayerTime.setText(formattedTime);

        // The elapsed label is clamped to totalTime, so it never reads past the end label.
        vh.vPlayerTimeStart.setText(TimeUtil.formatDurationToMmSs(Math.min(pos, (long) totalTime)));
        vh.vPlayerTimeEnd.setText(TimeUtil.formatDurationToMmSs((long) totalTime));

        int progress;
        // For example, pos 30 with totalTime 120 gives 0.25 times 1000, so 250. When pos reaches
        // or passes totalTime the bar is pinned at 1000, and this branch also covers a totalTime
        // of 0 with a non-negative pos, so that case never divides by zero.
        if (pos < totalTime) {
            progress = (int) ((pos / (double) totalTime) * 1000);
        } else {
            progress = 1000;
        }
        vh.vPlayerProgress.setProgress(progress);
    }
}
