/*
 * Runs the landscape playback screen for a time-scale video, using an activity-scoped view model
 * as the single source of playback state. Observers on that view model handle four events: first
 * frame, end of a file, progress ticks and scale-type changes. Click handlers turn the back,
 * screen-type, play/pause, download, speed and replay controls into view-model calls. Starting a
 * stream dims and disables the playback controls, and the first-frame observer enables them again.
 * On every fragment resume the screen either rebuilds the UI for the ongoing playback or restarts
 * the selected item, and it returns to the list when no item is selected.
 */
package com.pw.app.ipcpro.presenter.device.play;

import app.log2.Logger3;

import app.playback.event.FirstFrameEvent;

import app.display.DensityUtil;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.core.widget.ImageViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;

import com.ipc360home.R;
import com.calviza.lib_common_base.base.compose.LifecycleEventObserverBase;
import com.calviza.lib_common_base.base.model.cloud.ModelTimeScaleVideo;
import com.pw.app.ipcpro.dialog.base.DialogScreenTypeSelect;
import com.pw.app.ipcpro.viewholder.VhTimeScalePlayLand;
import com.pw.app.ipcpro.viewmodel.device.play.VmTimeScale;
import com.pw.app.ipcpro.widget.play.ViewCloudPlayBase;
import com.pw.app.ipcpro.widget.play.ViewTimeScaleNormal;
import com.pw.sdk.android.ui.ScreenOrientationHelper;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;
import com.un.utila.event.ThrottleClickEventAbstract;
import com.un.utilax.livedata.ObserverCheck;

public class PresenterTimeScalePlayLand extends PresenterTimeScalePlayBase {
    private static final String TAG = "PresenterTimeScalePlayLand";

    /**
     * Holds the last speed passed to setPlaySpeedUi, including values that match no icon.
     */
    private float mSpeed;
    /**
     * White at alpha 255 * 2 / 5 = 102 in integer arithmetic, so a disabled icon shows at about
     * 40% opacity.
     */
    private ColorStateList mDisabledTint = ColorStateList.valueOf(Color.argb(255 * 2 / 5, 255, 255, 255));
    private ColorStateList mEnabledTint = ColorStateList.valueOf(Color.WHITE);

    VhTimeScalePlayLand vh;
    /**
     * Comes from the activity's ViewModelProvider, so fragments of the same activity share one
     * VmTimeScale instance.
     */
    VmTimeScale mActivityVm;

    private ViewCloudPlayBase mViewPlay;
    /**
     * Set in onInitView from the display aspect ratio. It decides whether the screen-type control
     * is shown and whether setVideoViewRegion changes the layout.
     */
    private boolean mExtraWideScreen = false;
    /**
     * Screen height in pixels, used as the play-area height for the original (16:9) region. It
     * stays 0 when display metrics are unavailable.
     */
    private int mScreenHeight = 0;

    @Override
    public void initData(Fragment fg) {
        super.initData(fg);

        mActivityVm = new ViewModelProvider(mFragmentActivity).get(VmTimeScale.class);

    }

    @Override
    public void initDataEvent(LifecycleOwner lo) {
        super.initDataEvent(lo);

        mActivityVm.liveDataFirstFrame.observe(lo, new ObserverCheck<FirstFrameEvent>() {

            @Override
            public void onChangeWithCheck(@NonNull FirstFrameEvent firstFrameEvent) {
                int deviceId = firstFrameEvent.getDeviceId();
                int channelId = firstFrameEvent.getChannelId();
                // Turns the controls back on after showPlayStartedUi disabled them while the
                // stream was starting.
                setFuncPlayCtrlEnabled(true);
                setFuncPlaySpeedEnabled(true);
                setFuncDownloadEnabled(true);
                setFuncScreenChangeEnabled(true);
                Logger3.log("[" + TAG + "]liveDataFirstFrame() dev=[" + deviceId + "],chn=[" + channelId + "]");

                // Checks lens indexes 0 through 5 and passes the first frame to the play view for
                // each lens whose stream the view model reports as received.
                for (int i = 0; i < 6; i++) {
                    if (mActivityVm.isLensStreamGet(i)) {
                        mViewPlay.onFirstVideoFrame(deviceId, i);
                    }
                }
            }
        });

        mActivityVm.liveDataFilePlayComplete.observe(lo, new ObserverCheck<Integer>() {
            @Override
            public void onChangeWithCheck(@NonNull Integer deviceId) {
                Logger3.log("[" + TAG + "]liveDataFilePlayComplete() observe=[" + deviceId + "].");
                mActivityVm.liveDataFilePlayComplete.clear();
                // Either chains to the next item or shows the completed state, depending on play
                // mode and whether a next item exists.
                onFilePlayComplete(deviceId);
            }
        });

        mActivityVm.liveDataPlayDuration.observe(lo, new ObserverCheck<Integer>() {
            @Override
            public void onChangeWithCheck(@NonNull Integer time) {
                int duration = mActivityVm.getVideoDuration();
                Logger3.log("[" + TAG + "]onChangeWithCheck() value = [" + time + "], duration = [" + duration + "].");
                // Progress updates are skipped until the view model reports a nonzero total
                // duration.
                if (duration == 0) {
                    return;
                }
                vh.vPlayerTimeProgress.updateStreamDuration(time.intValue(), duration);
            }
        });

        mActivityVm.liveDataScaleType.observe(lo, new ObserverCheck<Integer>() {
            @Override
            public void onChangeWithCheck(@NonNull Integer integer) {
                // The icon follows the view model's current scale type, while the layout uses the
                // emitted value. Mode 0 matches the dialog's full choice and mode 1 the original
                // choice; any other mode leaves the icon as it was.
                int mode = mActivityVm.getScaleType();
                Logger3.log("[" + TAG + "]liveDataScaleType called [" + integer + "] value=[" + mode + "]");

                if (mode == 0) {
                    vh.vScreenChangeIcon.setImageResource(R.drawable.vector_screen_full);
                } else if (mode == 1) {
                    vh.vScreenChangeIcon.setImageResource(R.drawable.vector_screen_original);
                }
                // Has an effect only on extra-wide screens; see setVideoViewRegion.
                setVideoViewRegion(integer);
                mViewPlay.setScaleType(integer);
            }
        });
    }

    @Override
    public void initViewEvent() {
        super.initViewEvent();

        vh.vBack.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                Logger3.log("[" + TAG + "]onThrottleClick() vBack.");
                backToPortrait();
            }
        });

        vh.llScreenTypeChange.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                Logger3.log("[" + TAG + "]onThrottleClick() llScreenTypeChange.");

                DialogScreenTypeSelect dialog = DialogScreenTypeSelect.newInstance();
                dialog.setCancelable(true);

                // The dialog opens with the current scale type highlighted. Each option only
                // updates the highlight and forwards 0 (full) or 1 (original) to the view model;
                // the listeners do not close the dialog.
                int selectId = mActivityVm.getScaleType();
                dialog.setColorMode(selectId).setFullListener(new ThrottleClickEventAbstract() {
                    @Override
                    public void onThrottleClick(View v) {
                        dialog.setFullColorSelected();
                        mActivityVm.changeScaleType(0);
                    }
                }).setOriListener(new ThrottleClickEventAbstract() {
                    @Override
                    public void onThrottleClick(View v) {
                        dialog.setOriColorSelected();
                        mActivityVm.changeScaleType(1);
                    }
                });

                FragmentTransaction t = mFragmentActivity.getSupportFragmentManager().beginTransaction();
                t.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                dialog.show(t, "screenType");
            }
        });

        vh.vFuncPlayCtrl.setOnClickListener(new ThrottleClickEventAbstract(200) {
            @Override
            public void onThrottleClick(View v) {
                Logger3.log("[" + TAG + "]onThrottleClick() vFuncPlayCtrl.");

                // When the view model reports no playback, for example after completion, this
                // button restarts the current item from zero. Otherwise the base class's
                // play-control handler takes over.
                if (!mActivityVm.isInPlaying()) {
                    int deviceId = mActivityVm.getDeviceId();
                    ModelTimeScaleVideo timeScaleVideo = mActivityVm.getPlayItem();
                    PwDeviceBase deviceBase = mActivityVm.getDevice();
                    clickToPlayItem(deviceId, timeScaleVideo, deviceBase);
                } else {
                    onFuncPlayCtrlEvent();
                }
            }
        });

        vh.vFuncDownload.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override public void onThrottleClick(View v) {
                Logger3.log("[" + TAG + "]onThrottleClick() vFuncDownload.");
                onFuncDownloadEvent(vh.vBack);
            }
        });

        vh.vFuncSpeed.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                Logger3.log("[" + TAG + "]onThrottleClick() vFuncSpeed.");
                onFuncSpeedEvent();
            }
        });

        // The replay layout appears on completion and restarts the same item through the full
        // start sequence.
        vh.vReplayLayout.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                Logger3.log("[" + TAG + "]onThrottleClick() vReplayLayout.");

                int deviceId = mActivityVm.getDeviceId();
                ModelTimeScaleVideo timeScaleVideo = mActivityVm.getPlayItem();
                PwDeviceBase deviceBase = mActivityVm.getDevice();

                clickToPlayItem(deviceId, timeScaleVideo, deviceBase);
            }
        });
    }

    @Override
    public void onAfterInit() {
        super.onAfterInit();

        // Runs on every resume of the fragment, so coming back to the screen always resyncs the UI
        // with the view model.
        mFragment.getLifecycle().addObserver(new LifecycleEventObserverBase() {
            @Override
            public void onResume() {
                super.onResume();

                ModelTimeScaleVideo timeScaleVideo = mActivityVm.getPlayItem();
                // No selected item means nothing can be played here, so the screen leaves for the
                // list page instead of going on.
                if (timeScaleVideo == null) {
                    Logger3.log("[" + TAG + "]onResume() timeScaleVideo null toTimeScaleListPage.");
                    toTimeScaleListPage();
                    return;
                }

                if (mActivityVm.isInPlaying()) {
                    resumePlayState();
                } else {
                    // If the view model is not playing, the selected item is restarted from the
                    // beginning.
                    clickToPlayItem(mActivityVm.getDeviceId(), timeScaleVideo, mActivityVm.getDevice());
                }
            }

            @Override
            public void onPause() {
                super.onPause();
            }
        });
    }

    @Override
    public void onInitView() {
        super.onInitView();

        // Example: a 2340x1080 display gives a ratio of about 2.17, which counts as extra-wide; a
        // 1920x1080 display gives about 1.78, which does not. If the metrics are null the ratio
        // stays 0, so the screen is treated as not extra-wide.
        DisplayMetrics dm = DensityUtil.getDisplayMetrics(mFragmentActivity);
        double ratio = 0;
        if (dm == null) {
            Logger3.log("[" + TAG + "]onInitView() dm is null.");
        } else {
            mScreenHeight = dm.heightPixels;
            int wp = dm.widthPixels;
            ratio = (double) wp / (double) (mScreenHeight);
        }

        // Only extra-wide screens offer switching between full and original aspect
        if (ratio < 1.8) {
            mExtraWideScreen = false;
        } else {
            mExtraWideScreen = true;
        }

        if (mExtraWideScreen) {
            vh.llScreenTypeChange.setVisibility(View.VISIBLE);
        } else {
            vh.llScreenTypeChange.setVisibility(View.GONE);
        }

        PwDeviceBase deviceBase = mActivityVm.getDevice();

        // The play view is created here and assigned to mViewPlay. The observers and state methods
        // that call mViewPlay rely on this having run first.
        ViewTimeScaleNormal viewNormal = new ViewTimeScaleNormal(mFragmentActivity);
        mViewPlay = viewNormal;
        vh.vPlayArea.addView(viewNormal, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        mViewPlay.setDevice(deviceBase);
    }

    private void backToPortrait() {
        Logger3.log("[" + TAG + "]backToPortrait()");
        // Updates the view-model play mode flag before requesting portrait orientation through the
        // helper.
        mActivityVm.setPlayMode(true);
        ScreenOrientationHelper.changeOrientationManual(mFragmentActivity, false);
    }

    @Override
    public void setFuncDownloadEnabled(boolean enabled) {
        // Each enable setter changes tint and clickability together, so a dimmed control also
        // ignores taps. All of them return early while the view holder is null.
        if (vh == null) return;

        ColorStateList c = enabled ? mEnabledTint : mDisabledTint;
        ImageViewCompat.setImageTintList(vh.vFuncDownload, c);
        vh.vFuncDownload.setClickable(enabled);
    }

    @Override
    public void setFuncPlayCtrlEnabled(boolean enabled) {
        if (vh == null) return;

        ColorStateList c = enabled ? mEnabledTint : mDisabledTint;
        ImageViewCompat.setImageTintList(vh.vFuncPlayCtrl, c);
        vh.vFuncPlayCtrl.setClickable(enabled);
    }

    @Override
    public void setFuncPlaySpeedEnabled(boolean enabled) {
        if (vh == null) return;

        ColorStateList c = enabled ? mEnabledTint : mDisabledTint;
        // The tint goes on the speed icon, but clickability is set on the speed container
        // vFuncSpeed.
        ImageViewCompat.setImageTintList(vh.vFuncIconSpeed, c);
        vh.vFuncSpeed.setClickable(enabled);
    }

    public void setFuncScreenChangeEnabled(boolean enabled) {
        if (vh == null) return;

        ColorStateList c = enabled ? mEnabledTint : mDisabledTint;
        // As with speed, the icon gets the tint and the surrounding layout gets clickability.
        ImageViewCompat.setImageTintList(vh.vScreenChangeIcon, c);
        vh.llScreenTypeChange.setClickable(enabled);
    }

    @Override
    public void setPlaySpeedUi(float speed) {
        if (vh == null) return;

        mSpeed = speed;
        // 0.5 is exactly representable as a float, so these equality checks match the usual
        // speeds. Any other value leaves the icon unchanged.
        if (speed == 0.5) {
            vh.vFuncIconSpeed.setImageResource(R.drawable.ic_play_speed_0_5);
        } else if (speed == 1.0f) {
            vh.vFuncIconSpeed.setImageResource(R.drawable.ic_play_speed_1_0);
        } else if (speed == 2.0f) {
            vh.vFuncIconSpeed.setImageResource(R.drawable.ic_play_speed_2_0);
        }
    }

    @Override
    public void showPlayStartedUi() {
        if (vh == null) return;

        vh.vPlayerCompleteLayout.setVisibility(View.GONE);
        // All four controls stay disabled until the first-frame observer enables them again.
        setFuncPlayCtrlEnabled(false);
        setFuncPlaySpeedEnabled(false);
        setFuncDownloadEnabled(false);
        setFuncScreenChangeEnabled(false);
        mViewPlay.onPrepare();
        // A freshly started stream shows the pause icon.
        showPlayResumedUi();
    }

    @Override
    public void showPlayPausedUi() {
        if (vh == null) return;

        vh.vFuncPlayCtrl.setImageResource(R.drawable.vector_func_resume);
    }

    @Override
    public void showPlayResumedUi() {
        if (vh == null) return;

        vh.vFuncPlayCtrl.setImageResource(R.drawable.vector_func_pause);
    }

    @Override
    public void showPlayCompletedUi() {
        if (vh == null) return;

        vh.vFuncPlayCtrl.setImageResource(R.drawable.vector_func_resume);
        vh.vPlayerCompleteLayout.setVisibility(View.VISIBLE);

        // Sets the current position to the maximum, so the bar shows as full at the end.
        long d = vh.vPlayerTimeProgress.getMaxDuration();
        vh.vPlayerTimeProgress.updateStreamDuration(d, d);

        // Only play control stays usable. Its handler restarts the item when the view model
        // reports no playback.
        setFuncPlayCtrlEnabled(true);
        setFuncPlaySpeedEnabled(false);
        setFuncDownloadEnabled(false);
        setFuncScreenChangeEnabled(false);
    }

    private void clickToPlayItem(int deviceId, ModelTimeScaleVideo timeScaleVideo, PwDeviceBase device) {
        Logger3.log("[" + TAG + "]clickToPlayItem() deviceId = [" + deviceId + "], model = [" + timeScaleVideo + "], device = [" + device + "]");

        // The previous stream is stopped before the progress bar is reset. timeScaleVideo is
        // dereferenced, so it must not be null.
        mActivityVm.stopPlay();
        vh.vPlayerTimeProgress.setMaxDuration(timeScaleVideo.getVideoDurationMs());
        vh.vPlayerTimeProgress.setCurrentDuration(0L);

        mViewPlay.setDevice(device);
        showPlayStartedUi();

        // Playback starts only after the progress bar, device and started UI are prepared.
        mActivityVm.startPlay(timeScaleVideo);
    }

    private void onFilePlayComplete(int deviceId) {
        Logger3.log("[" + TAG + "]onCloudFilePlayComplete - deviceId: " + deviceId);

        ModelTimeScaleVideo timeScaleVideo = mActivityVm.getNextPlayItem();
        boolean isSingleMode = mActivityVm.isSinglePlayMode();

        // Playback stops in single mode or when there is no next item. Otherwise the next item
        // starts with the same device id.
        if (isSingleMode || timeScaleVideo == null) {
            Logger3.log("[" + TAG + "]onCloudFilePlayComplete: no cloud video, single=[" + isSingleMode + "].");
            mActivityVm.stopPlay();
            showPlayCompletedUi();
        } else {
            Logger3.log("[" + TAG + "]onCloudFilePlayComplete: play next video=[" + timeScaleVideo + "].");
            clickToPlayItem(deviceId, timeScaleVideo, mActivityVm.getDevice());
        }
    }

    private void resumePlayState() {
        // Only an ongoing playback has state to restore; onResume already restarts the item in the
        // other case.
        if (!mActivityVm.isInPlaying()) {
            Logger3.log("[" + TAG + "]resumePlayState() not inPlaying.");
            return;
        }

        int deviceId = mActivityVm.getDeviceId();
        mViewPlay.setDevice(mActivityVm.getDevice());

        vh.vPlayerTimeProgress.setMaxDuration(mActivityVm.getVideoDuration());

        // This order matters. A finished, unpaused stream shows completion. A loading stream shows
        // the starting UI with controls disabled. Any other stream is live: controls are enabled,
        // the stream state is pushed into the play view, and the icon matches paused or playing.
        if (mActivityVm.isPlayEnd() && !mActivityVm.isPaused()) {
            Logger3.log("[" + TAG + "]resumePlayState() showPlayCompletedUi.");
            showPlayCompletedUi();
        } else if (mActivityVm.isPlayLoading()) {
            Logger3.log("[" + TAG + "]resumePlayState() showPlayStartedUi.");
            showPlayStartedUi();
        } else {
            setFuncPlayCtrlEnabled(true);
            setFuncPlaySpeedEnabled(true);
            setFuncDownloadEnabled(true);
            setFuncScreenChangeEnabled(true);

            updateStreamState(deviceId, mViewPlay);

            if (mActivityVm.isPaused()) {
                Logger3.log("[" + TAG + "]resumePlayState() showPlayPausedUi.");
                showPlayPausedUi();
            } else {
                Logger3.log("[" + TAG + "]resumePlayState() showPlayResumedUi.");
                showPlayResumedUi();
            }
        }
    }

    public void setVideoViewRegion(int type) {
        // On screens that are not extra-wide the play area keeps its layout for every scale type.
        if (!mExtraWideScreen)
            return;

        ViewGroup.LayoutParams lp = vh.vPlayArea.getLayoutParams();
        if (type == 0) {
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        } else if (type == 1) {
            // For the original type, with mScreenHeight 1080: width = 1080 * 16 / 9 + 0.5 =
            // 1920.5, which truncates to 1920. Adding 0.5 rounds to the nearest pixel.
            lp.height = mScreenHeight;
            lp.width = (int) (((double) lp.height * 16.0 / 9.0) + 0.5);
        }

        // Parameters are reapplied for every type; types other than 0 and 1 leave them unchanged.
        vh.vPlayArea.setLayoutParams(lp);
    }
}
