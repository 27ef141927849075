/*
 * Base class for time-scale playback presenters. It shares the activity-scoped VmTimeScale with
 * the list page and leaves all control drawing to subclasses through the abstract methods. Speed
 * changes go round a loop: the speed dialog posts to liveDataPlaySpeed, and its observer redraws
 * the speed control and sets the SDK player's rate for the device. Other methods toggle pause, go
 * back to the list fragment, report ready streams to a view, and download the current item to
 * local storage while keeping the playback state.
 */
package com.pw.app.ipcpro.presenter.device.play;

import app.log2.Logger3;

import app.play.WorkFlowStream;

import threading.ThreadExecUtil;

import app.popup.PermissionUseInstructPopup;

import android.content.res.Configuration;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;

import app.calviza.util.callback.ICallback;

import com.ipc360home.R;
import com.calviza.lib_common_base.base.itf.OnFloatResult;
import com.calviza.lib_common_base.base.model.cloud.ModelTimeScaleVideo;
import com.calviza.shared_ui.dialog.DialogProgressModal;
import com.pw.app.ipcpro.commonui.base.AndroidPresenterBase;
import com.pw.app.ipcpro.component.common.DialogPlaySpeedSelect;
import com.pw.app.ipcpro.component.device.play.FragmentTimeScaleList;
import com.pw.app.ipcpro.helper.PermissionPopupHelper;
import com.pw.app.ipcpro.utils.ToastUtils;
import com.pw.app.ipcpro.viewmodel.device.play.VmTimeScale;
import com.pw.app.ipcpro.widget.play.ViewCloudPlayBase;
import com.pw.sdk.android.biz.BizPermission;
import com.pw.sdk.android.player.PwSdkPlayerManager;
import com.un.componentax.utils.StatusBarUtil;
import com.un.utilax.livedata.ObserverCheck;

import app.check.BooleanUtil;

public abstract class PresenterTimeScalePlayBase extends AndroidPresenterBase {
    private static final String TAG = "PresenterTimeScalePlayBase";

    private VmTimeScale mActivityVm;

    @Override
    public void initData(Fragment fragment) {
        super.initData(fragment);
        mActivityVm = new ViewModelProvider(mFragmentActivity).get(VmTimeScale.class);
    }

    @Override
    public void initDataEvent(LifecycleOwner lifecycleOwner) {
        super.initDataEvent(lifecycleOwner);

        // Because both the UI and the player rate are set here, anything that posts to this
        // LiveData also changes the actual playback speed.
        mActivityVm.liveDataPlaySpeed.observe(lifecycleOwner, new ObserverCheck<Float>() {
            @Override
            public void onChangeWithCheck(@NonNull Float aFloat) {
                setPlaySpeedUi(aFloat);
                PwSdkPlayerManager.getInstance()
                        .setPlayRate(mActivityVm.getDeviceId(), aFloat);
            }
        });
    }

    /**
     * A null view is ignored. Only stream indexes 0 through 5 are checked, and each ready one is
     * reported to the view as if its first frame had just arrived.
     */
    public void updateStreamState(int deviceId, ViewCloudPlayBase view) {
        if (view == null) {
            return;
        }
        WorkFlowStream flowStream = mActivityVm.getFlowStream();
        for (int i = 0; i < 6; i++) {
            if (flowStream.isReady(i)) {
                view.onFirstVideoFrame(deviceId, i);
            }
        }
    }

    public void onFuncPlayCtrlEvent() {
        Logger3.debug("[PresenterTimeScalePlayBase]onFuncPlayCtrlEvent() called");
        boolean inPlaying = mActivityVm.isInPlaying();
        // Taps do nothing unless playback is running. Otherwise the view model and the UI are
        // toggled together, so paused state and controls stay in step.
        if (!inPlaying) {
            return;
        }
        boolean paused = mActivityVm.isPaused();
        if (paused) {
            mActivityVm.resume();
            showPlayResumedUi();
        } else {
            mActivityVm.pause();
            showPlayPausedUi();
        }
    }

    public void onFuncSpeedEvent() {
        Float aFloat = mActivityVm.liveDataPlaySpeed.getValue();
        float defaultPlaySpeed = mActivityVm.getDefaultPlaySpeed();
        // Before any speed has been posted the LiveData is null, so the view model's default speed
        // is shown as selected.
        float speed = aFloat != null ? aFloat : defaultPlaySpeed;
        boolean portrait = mFragmentActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        // The second flag is true only when the screen is not in portrait.
        DialogPlaySpeedSelect dialog = DialogPlaySpeedSelect.newInstance(false, !portrait);
        dialog.setCurrentSpeed(speed)
                .setOnFloatResult(new OnFloatResult() {
                    @Override
                    public void onResult(float result) {
                        mActivityVm.liveDataPlaySpeed.postValue(result);
                    }
                })
                .postShow(mFragmentActivity);
    }

    public void toTimeScaleListPage() {
        Logger3.debug("[PresenterTimeScalePlayBase]toTimeScaleListPage() called");
        // Stops playback and clears play mode before swapping fragments, so the list page does not
        // start with a stream still running.
        mActivityVm.stopPlay();
        mActivityVm.setPlayMode(false);

        //切换为竖屏列表页
        mFragmentActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        FragmentTimeScaleList fragmentTimeScale = FragmentTimeScaleList.newInstance();
        StatusBarUtil.setDarkStatusBarMode(mFragmentActivity, true);
        mFragmentActivity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.vContainer, fragmentTimeScale, "time_scale_fragment").commit();
    }

    public void onFuncDownloadEvent(LinearLayout vLayout) {
        Logger3.debug("[PresenterTimeScalePlayBase]onFuncDownloadEvent().");
        //本地存储权限
        ModelTimeScaleVideo videoInfo = mActivityVm.getPlayItem();
        if (videoInfo == null) {
            Logger3.debug("[PresenterTimeScalePlayBase]FuncDownload fail, item is null.");
            ToastUtils.showToastRes(mFragmentActivity, R.string.str_failed);
            return;
        }
        PermissionUseInstructPopup popup = PermissionPopupHelper
                .showPermissionInstructPopup(mFragmentActivity, vLayout, "STORAGE");
        // The instruction popup is dismissed on any callback result. Only a true result goes on,
        // and false or null stops quietly without a toast.
        BizPermission.requestScopedStoragePermission(new ICallback<Boolean>() {
            @Override
            public void onCallback(Boolean data, int code, String msg, Object obj) {
                if (popup != null) {
                    popup.dismiss();
                }
                Logger3.debug("[PresenterTimeScalePlayBase]FuncDownload requestScopedStoragePermission data = [" + data + "]" +
                        ", code = [" + code + "], msg = [" + msg + "], obj = [" + obj + "]");
                if (!BooleanUtil.isTrue(data)) {
                    return;
                }
                DialogProgressModal.getInstance().postShow(mFragmentActivity);

                ThreadExecUtil.executeBackground("Download", new Runnable() {
                    @Override
                    public void run() {
                        // Playing and paused state are read before the download because stopPlay
                        // below resets them, and they are needed to restore playback afterwards.
                        boolean inPlaying = mActivityVm.isInPlaying();
                        boolean paused = mActivityVm.isPaused();

                        // A null path means the file could not be fetched, so the method gives up
                        // before playback is stopped.
                        String downloadMp4 = mActivityVm.downloadTimeScaleFile(videoInfo);
                        if (downloadMp4 == null) {
                            Logger3.debug("[PresenterTimeScalePlayBase]FuncDownload downloadTimeScaleFile fail.");
                            ToastUtils.showToastRes(mFragmentActivity, R.string.str_failed);
                            DialogProgressModal.getInstance().postClose();
                            return;
                        }

                        mActivityVm.stopPlay();
                        int id = mActivityVm.getDeviceId();
                        if (mActivityVm.downloadMp4(id, downloadMp4)) {
                            ToastUtils.showToastRes(mFragmentActivity, R.string.str_video_saved_tip);
                        } else {
                            ToastUtils.showToastRes(mFragmentActivity, R.string.str_cloud_video_download_failed);
                        }

                        //无论下载是否成功都重新开始播放。
                        if (inPlaying) {
                            // Playback restarts with the same item whether the save worked or not,
                            // and is paused again if it was paused before, so the user sees the
                            // same state as before the download.
                            mActivityVm.startPlay(videoInfo);
                            if (paused) {
                                mActivityVm.pause();
                            }
                        }

                        DialogProgressModal.getInstance().postClose();
                    }
                });
            }
        });
    }

    public abstract void showPlayStartedUi();

    /**
     * Called by onFuncPlayCtrlEvent just after pausing, and showPlayResumedUi below is called just
     * after resuming.
     */
    public abstract void showPlayPausedUi();

    public abstract void showPlayResumedUi();

    public abstract void showPlayCompletedUi();

    public abstract void setFuncDownloadEnabled(boolean enabled);

    public abstract void setFuncPlayCtrlEnabled(boolean b);

    /**
     * Called from the liveDataPlaySpeed observer on every posted speed, before the player rate is
     * changed.
     */
    public abstract void setPlaySpeedUi(float speed);

    public abstract void setFuncPlaySpeedEnabled(boolean b);
}
