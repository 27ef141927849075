/*
 * Drives the portrait playback screen for time-scale video recordings by linking the view holder's
 * buttons and progress bar to the activity-wide VmTimeScale and its LiveData events. Starting an
 * item stops any current play, resets the progress bar, shows a loading state with most controls
 * disabled, and then asks the view model to play. The first-frame event turns the controls back on
 * and tells the play view which lenses have video. When a file finishes, the next item plays
 * unless the view model is in single-play mode, and on resume the screen either restores its UI
 * from the view model state or replays the current item after a task queued on the play manager.
 * initData must run before the event and view wiring because they use mActivityVm, and mViewPlay
 * is only set in onInitView, so the start, first-frame and resume paths rely on that having run.
 */
package com.pw.app.ipcpro.presenter.device.play;

import app.log2.Logger3;

import app.playback.event.FirstFrameEvent;

import app.check.BooleanUtil;

import android.content.pm.ActivityInfo;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.core.widget.ImageViewCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;

import com.ipc360home.R;
import com.calviza.lib_common_base.base.compose.LifecycleEventObserverBase;
import com.calviza.lib_common_base.base.model.cloud.ModelTimeScaleVideo;
import com.calviza.shared_ui.dialog.DialogProgressModal;
import com.pw.app.ipcpro.stream.PwPlayManager;
import com.pw.app.ipcpro.viewholder.VhTimeScalePlayVer;
import com.pw.app.ipcpro.viewmodel.device.play.VmTimeScale;
import com.pw.app.ipcpro.widget.play.ViewCloudPlayBase;
import com.pw.app.ipcpro.widget.play.ViewTimeScaleNormal;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;
import com.un.componentax.utils.StatusBarUtil;
import com.un.utila.event.ThrottleClickEventAbstract;
import com.un.utilax.livedata.LiveDataSetDirect;
import com.un.utilax.livedata.ObserverCheck;

public class PresenterTimeScalePlayVer extends PresenterTimeScalePlayBase {
    private static final String TAG = "PresenterTimeScalePlayVer";
    VhTimeScalePlayVer vh;
    VmTimeScale mActivityVm;
    /**
     * One-shot trigger posted from the play manager task in onResume; its observer clears it so
     * that a stored value is not delivered again.
     */
    private final LiveDataSetDirect<Boolean> liveDataResumeStart = new LiveDataSetDirect<>();
    private ColorStateList mEnabledTint = ColorStateList.valueOf(0xFFFFFFFF); // White
    /**
     * The alpha is 0xFF * 4 / 10 = 1020 / 10 = 102 in integer math, about 40% opaque white for
     * disabled buttons.
     */
    private ColorStateList mDisabledTint = ColorStateList.valueOf(Color.argb(0xFF * 4 / 10, 0xFF, 0xFF, 0xFF)); // 半透明白色

    /**
     * Holds the ViewTimeScaleNormal created in onInitView; it receives the device, first-frame and
     * release calls.
     */
    private ViewCloudPlayBase mViewPlay;
    /**
     * Records the last speed passed to setPlaySpeedUi, including values that do not match any
     * icon.
     */
    private float mSpeed;

    @Override
    public void initData(Fragment fragment) {
        super.initData(fragment);
        // The provider is keyed on mFragmentActivity, so this view model and its play state
        // outlive this fragment's view and are shared with anything else that asks the same owner.
        this.mActivityVm = new ViewModelProvider(mFragmentActivity).get(VmTimeScale.class);
    }

    @Override
    public void initDataEvent(LifecycleOwner lifecycleOwner) {
        super.initDataEvent(lifecycleOwner);

        this.liveDataResumeStart.observe(lifecycleOwner, new ObserverCheck<Boolean>() {
            @Override
            public void onChangeWithCheck(@NonNull Boolean value) {
                Logger3.log("[PresenterTimeScalePlayVer]liveDataResumeStart observe = [" + value + "]");
                // Clearing before acting means an observer that re-attaches later does not start
                // playback a second time.
                liveDataResumeStart.clear();
                // Only a true value starts playback; false and a cleared value are ignored.
                if (BooleanUtil.isTrue(value)) {
                    int deviceId = mActivityVm.getDeviceId();
                    PwDeviceBase pwDevice = mActivityVm.getDevice();
                    // Without device info nothing is started and the loading dialog, already
                    // closed by the posting task, leaves the screen idle.
                    if (pwDevice == null) {
                        Logger3.log("[PresenterTimeScalePlayVer]liveDataResumeStart() dev= [" + deviceId + "] info is null.");
                        return;
                    }
                    ModelTimeScaleVideo model = mActivityVm.getPlayItem();
                    clickToPlayItem(deviceId, model, pwDevice);
                }
            }
        });

        mActivityVm.liveDataFirstFrame.observe(lifecycleOwner, new ObserverCheck<FirstFrameEvent>() {
            @Override
            public void onChangeWithCheck(@NonNull FirstFrameEvent firstFrame) {
                int deviceId = firstFrame.getDeviceId();
                Logger3.log("[PresenterTimeScalePlayVer]liveDataFirstFrame() dev=[" + deviceId + "],chn=[" + firstFrame.getChannelId() + "]");
                // 设置设备功能开启状态
                setFuncPlayCtrlEnabled(true);
                setFuncDownloadEnabled(true);
                setFuncPlaySpeedEnabled(true);
                setFuncFullScreenEnabled(true);
                // Checks lens indexes 0 to 5 and tells the play view only about lenses whose
                // stream has been received, so a single-lens device gets one call.
                for (int i = 0; i < 6; i++) {
                    boolean getVideoStream = mActivityVm.isLensStreamGet(i);
                    if (getVideoStream) {
                        mViewPlay.onFirstVideoFrame(deviceId, i);
                    }
                }
            }
        });

        mActivityVm.liveDataFilePlayComplete.observe(lifecycleOwner, new ObserverCheck<Integer>() {
            @Override
            public void onChangeWithCheck(@NonNull Integer deviceId) {
                Logger3.log("[PresenterTimeScalePlayVer]liveDataFilePlayComplete() observe=[" + deviceId + "].");
                // Cleared before handling so a re-attached observer does not advance the playlist
                // twice for one completion.
                mActivityVm.liveDataFilePlayComplete.clear();
                onFilePlayComplete(deviceId);
            }
        });

        mActivityVm.liveDataPlayDuration.observe(lifecycleOwner, new ObserverCheck<Integer>() {
            @Override
            public void onChangeWithCheck(@NonNull Integer value) {
                int duration = mActivityVm.getVideoDuration();
                Logger3.logInfo("[PresenterTimeScalePlayVer]liveDataPlayDuration() value = [" + value + "], duration = [" + duration + "].");
                // Skips the update while the view model reports zero duration, keeping the bar
                // unchanged until a real duration is known.
                if (duration == 0) return;
                vh.vPlayerTimeProgress.updateStreamDuration(value.intValue(), duration);
            }
        });
    }

    @Override
    public void initViewEvent() {
        super.initViewEvent();
        vh.vBack.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                boolean singlePlayMode = mActivityVm.isSinglePlayMode();
                Logger3.log("[PresenterTimeScalePlayVer]onThrottleClick() vBack.");
                // In single-play mode, back ends playback and closes the activity; otherwise it
                // returns to the list page without stopping play here.
                if (singlePlayMode) {
                    mActivityVm.stopPlay();
                    mFragmentActivity.finish();
                } else {
                    toTimeScaleListPage();
                }
            }
        });

        // Uses a 200 ms throttle; when nothing is playing, a tap restarts the current item from
        // the start, and otherwise the base class handles pause and resume.
        vh.vFuncPlayCtrl.setOnClickListener(new ThrottleClickEventAbstract(200) {
            @Override
            public void onThrottleClick(View v) {
                Logger3.log("[PresenterTimeScalePlayVer]onThrottleClick() vFuncPlayCtrl.");
                if (!mActivityVm.isInPlaying()) {
                    int deviceId = mActivityVm.getDeviceId();
                    ModelTimeScaleVideo model = mActivityVm.getPlayItem();
                    PwDeviceBase pwDevice = mActivityVm.getDevice();
                    clickToPlayItem(deviceId, model, pwDevice);
                } else {
                    onFuncPlayCtrlEvent();
                }
            }
        });

        vh.vFuncSpeed.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                Logger3.log("[PresenterTimeScalePlayVer]onThrottleClick() vFuncSpeed.");
                onFuncSpeedEvent();
            }
        });

        vh.vFuncDownload.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                Logger3.log("[PresenterTimeScalePlayVer]onThrottleClick() vFuncDownload.");
                // Passes the back button view along to the base download handler.
                onFuncDownloadEvent(vh.vBack);
            }
        });

        vh.vFuncFullScreen.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                Logger3.log("[PresenterTimeScalePlayVer]onThrottleClick() vFuncFullScreen.");
                changeToLandDisplay();
            }
        });

        vh.vReplayLayout.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                // The replay overlay restarts the current item through the same path as a fresh
                // start, resetting progress to zero.
                Logger3.log("[PresenterTimeScalePlayVer]onThrottleClick() vReplayLayout.");
                int deviceId = mActivityVm.getDeviceId();
                ModelTimeScaleVideo model = mActivityVm.getPlayItem();
                PwDeviceBase pwDevice = mActivityVm.getDevice();
                clickToPlayItem(deviceId, model, pwDevice);
            }
        });
    }

    @Override
    public void onAfterInit() {
        super.onAfterInit();
        mFragment.getLifecycle().addObserver(new LifecycleEventObserverBase() {
            @Override
            public void onPause() {
                super.onPause();
            }

            @Override
            public void onResume() {
                super.onResume();
                // Applies the light status bar each time the fragment resumes, since another
                // screen may have changed it.
                StatusBarUtil.setDarkStatusBarMode(mFragmentActivity, false);
                ModelTimeScaleVideo model = mActivityVm.getPlayItem();
                // With no current item there is nothing to show, so the screen falls back to the
                // list page.
                if (model == null) {
                    Logger3.log("[PresenterTimeScalePlayVer]onResume() timeScaleVideo null toTimeScaleListPage.");
                    toTimeScaleListPage();
                } else {
                    // If the view model is still playing, only the UI is rebuilt from its state
                    // and the stream is not restarted.
                    if (mActivityVm.isInPlaying()) {
                        resumePlayState();
                    } else {
                        // Otherwise the modal is shown and the restart is queued behind any
                        // pending play manager work; postValue hands the trigger to the main
                        // thread, where the observer calls clickToPlayItem.
                        DialogProgressModal.getInstance().postShow(mFragmentActivity);
                        PwPlayManager.getInstance().postTask(new Runnable() {
                            @Override
                            public void run() {
                                liveDataResumeStart.postValue(true);
                                DialogProgressModal.getInstance().postClose();
                            }
                        });
                    }
                }
            }
        });
    }

    @Override
    public void onInitView() {
        super.onInitView();
        // Added with full width and wrapped height, centered in the play area.
        ViewTimeScaleNormal viewNormal = new ViewTimeScaleNormal(mFragmentActivity);
        mViewPlay = viewNormal;
        vh.vPlayArea.addView(viewNormal, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER));
    }

    /**
     * 点击播放指定Item
     */
    private void clickToPlayItem(int deviceId, ModelTimeScaleVideo model, PwDeviceBase pwDevice) {
        Logger3.log("[PresenterTimeScalePlayVer]clickToPlayItem() deviceId = [" + deviceId + "], model = [" + model + "].");
        // Stops the previous stream before the progress range and device are replaced, so its
        // events do not mix with the new item.
        mActivityVm.stopPlay();
        // The range comes from the model's duration in milliseconds, so a model is required here
        // and a null one is not handled.
        vh.vPlayerTimeProgress.setMaxDuration(model.getVideoDurationMs());
        vh.vPlayerTimeProgress.setCurrentDuration(0L);
        mViewPlay.setDevice(pwDevice);
        // Shows the loading state before startPlay, so controls stay disabled until the
        // first-frame event.
        showPlayStartedUi();
        mActivityVm.startPlay(model);
    }

    /**
     * 当前播放完成：
     */
    private void onFilePlayComplete(int deviceId) {
        Logger3.log("[PresenterTimeScalePlayVer]onCloudFilePlayComplete - deviceId: " + deviceId);
        ModelTimeScaleVideo model = mActivityVm.getNextPlayItem();
        boolean isSingleMode = mActivityVm.isSinglePlayMode();
        // The next item is taken only in playlist mode; in single mode, or at the end of the list,
        // play stops and the completed overlay is shown.
        if (!isSingleMode && model != null) {
            // 有下一个，开始播放下一个
            Logger3.log("[PresenterTimeScalePlayVer]onCloudFilePlayComplete: play next video=[" + model + "].");
            PwDeviceBase pwDevice = mActivityVm.getDevice();
            clickToPlayItem(deviceId, model, pwDevice);
        } else {
            // 没有下一个，播放完成UI
            Logger3.log("[PresenterTimeScalePlayVer]onCloudFilePlayComplete: no cloud video, single=[" + isSingleMode + "].");
            mActivityVm.stopPlay();
            showPlayCompletedUi();
        }
    }

    /**
     * 页面停止后恢复播放：
     */
    private void resumePlayState() {
        // Guards callers that reach this without an active session; onResume checks the same flag
        // first.
        if (!mActivityVm.isInPlaying()) {
            Logger3.log("[PresenterTimeScalePlayVer]resumePlayState() not inPlaying.");
            return;
        }
        int deviceId = mActivityVm.getDeviceId();
        mViewPlay.setDevice(mActivityVm.getDevice());
        vh.vPlayerTimeProgress.setMaxDuration(mActivityVm.getVideoDuration());
        // A play that reached its end while paused is not treated as completed; it falls through
        // and shows the paused state.
        if (mActivityVm.isPlayEnd() && !mActivityVm.isPaused()) {
            Logger3.log("[PresenterTimeScalePlayVer]resumePlayState() showPlayCompletedUi.");
            showPlayCompletedUi();
            return;
        }
        // While still loading, the started UI is shown again and the controls stay disabled until
        // the first frame arrives.
        if (mActivityVm.isPlayLoading()) {
            Logger3.log("[PresenterTimeScalePlayVer]resumePlayState() showPlayStartedUi.");
            showPlayStartedUi();
            return;
        }
        // 设置设备功能开启状态
        setFuncPlayCtrlEnabled(true);
        setFuncDownloadEnabled(true);
        setFuncPlaySpeedEnabled(true);
        setFuncFullScreenEnabled(true);
        // Hands the play view to the base class so it can resync stream state for this device.
        updateStreamState(deviceId, mViewPlay);
        if (mActivityVm.isPaused()) {
            Logger3.log("[PresenterTimeScalePlayVer]resumePlayState() showPlayPausedUi.");
            showPlayPausedUi();
        } else {
            Logger3.log("[PresenterTimeScalePlayVer]resumePlayState() showPlayResumedUi.");
            showPlayResumedUi();
        }

    }

    private void changeToLandDisplay() {
        Logger3.log("[PresenterTimeScalePlayVer]changeToLandDisplay() called");
        // Flags landscape play mode in the view model before forcing the orientation, so the state
        // is already set when the activity changes orientation.
        mActivityVm.setPlayMode(true);
        mFragmentActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    @Override
    public void setFuncPlayCtrlEnabled(boolean enabled) {
        // Each enable helper returns early without a view holder; when enabled is false the icon
        // gets the dimmed tint and stops taking clicks.
        if (vh == null) return;
        ColorStateList tintList = enabled ? mEnabledTint : mDisabledTint;
        ImageViewCompat.setImageTintList(vh.vFuncPlayCtrl, tintList);
        vh.vFuncPlayCtrl.setClickable(enabled);

    }

    @Override
    public void setFuncPlaySpeedEnabled(boolean enabled) {
        if (vh == null) return;
        ColorStateList tintList = enabled ? mEnabledTint : mDisabledTint;
        ImageViewCompat.setImageTintList(vh.vFuncIconSpeed, tintList);
        // The tint goes on the speed icon, but clickability is set on the speed container that
        // owns the click listener.
        vh.vFuncSpeed.setClickable(enabled);

    }

    public void setFuncFullScreenEnabled(boolean enabled) {
        if (vh == null) return;
        ColorStateList tintList = enabled ? mEnabledTint : mDisabledTint;
        ImageViewCompat.setImageTintList(vh.vFuncFullScreen, tintList);
        vh.vFuncFullScreen.setClickable(enabled);
    }

    @Override
    public void setFuncDownloadEnabled(boolean enabled) {
        if (vh == null) return;
        ColorStateList tintList = enabled ? mEnabledTint : mDisabledTint;
        ImageViewCompat.setImageTintList(vh.vFuncDownload, tintList);
        vh.vFuncDownload.setClickable(enabled);
    }

    @Override
    public void setPlaySpeedUi(float speed) {
        if (vh == null) return;
        mSpeed = speed;
        // Exact float matches work because 0.5, 1.0 and 2.0 are exactly representable; any other
        // speed leaves the previous icon shown.
        if (speed == 0.5f) {
            vh.vFuncIconSpeed.setImageResource(R.drawable.ic_play_speed_0_5);
        } else if (speed == 1.0f) {
            vh.vFuncIconSpeed.setImageResource(R.drawable.ic_play_speed_1_0);
        } else if (speed == 2.0f) {
            vh.vFuncIconSpeed.setImageResource(R.drawable.ic_play_speed_2_0);
        }
    }

    @Override
    public void showPlayCompletedUi() {
        if (vh == null) return;
        vh.vFuncPlayCtrl.setImageResource(R.drawable.vector_func_resume);
        vh.vPlayerCompleteLayout.setVisibility(View.VISIBLE);
        // Fills the bar to its maximum, so completion shows full progress, for example 30000 of
        // 30000 ms.
        long maxDuration = vh.vPlayerTimeProgress.getMaxDuration();
        vh.vPlayerTimeProgress.updateStreamDuration(maxDuration, maxDuration);
        // 设备功能关闭状态
        setFuncPlayCtrlEnabled(true);// 仅开启可继续
        setFuncDownloadEnabled(false);
        setFuncPlaySpeedEnabled(false);
        setFuncFullScreenEnabled(false);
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
    public void showPlayStartedUi() {
        if (vh == null) return;
        vh.vPlayerCompleteLayout.setVisibility(View.GONE);
        // Resets the displayed position to zero against the current maximum, which clickToPlayItem
        // has already set from the new model.
        vh.vPlayerTimeProgress.updateStreamDuration(0L, vh.vPlayerTimeProgress.getMaxDuration());
        // 设备功能关闭状态
        setFuncPlayCtrlEnabled(false);
        setFuncDownloadEnabled(false);
        setFuncPlaySpeedEnabled(false);
        // Full screen stays enabled while loading, unlike the other three controls.
        setFuncFullScreenEnabled(true);
        // Releases the play view's current content before the new stream delivers frames.
        mViewPlay.onRelease();
        // 恢复 播放/暂停 按钮
        showPlayResumedUi();
    }
}
