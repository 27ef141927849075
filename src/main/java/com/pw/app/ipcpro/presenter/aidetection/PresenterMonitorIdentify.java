/*
 * Shows a live stream from an AI-detection device and lets the user take a screenshot, which then
 * opens in ActivityPictureRecognitionResult. onInitView picks the first device from DataRepoDevice
 * and derives its device id and channel, and onAfterInit lays out the surface, binds the player
 * and registers lifecycle hooks. Those hooks set up, start, stop and release playback through vm.
 * A stream state listener posts a FirstFrameEvent for the channel being shown, and its observer
 * hides the cover and rebinds the player. mDevice, mChannelId, isVer, paramPlayer and vm's device
 * id are shared by all of these paths and must be updated together when the user picks another
 * device.
 */
package com.pw.app.ipcpro.presenter.aidetection;

import app.country.StoragePathUtil;

import threading.ThreadExecUtil;

import app.playback.event.FirstFrameEvent;

import util.media.MediaManager;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Environment;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.log2.AppLog;

import app.display.DensityUtil;

import app.resource.ResourceUtils;

import sysprops.StorageDirs;

import sysprops.SystemProps;

import viewutil.ViewOutlines;

import com.blankj.utilcode.util.PermissionUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ipc360home.R;
import com.calviza.lib_common_base.base.compose.LifecycleEventObserverBase;
import com.pw.app.ipcpro.commonui.base.AndroidPresenterBase;
import com.pw.app.ipcpro.component.aidetection.ActivityPictureRecognitionResult;
import com.pw.app.ipcpro.component.aidetection.AdapterAiDetectionDeviceList;
import com.pw.app.ipcpro.helper.PermissionPopupHelper;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoPlay;
import com.pw.app.ipcpro.stream.PwPlayManager;
import com.pw.app.ipcpro.uicompenent.DialogLoading;
import com.pw.app.ipcpro.utils.ToastUtils;
import com.pw.app.ipcpro.viewholder.VhMonitorIdentify;
import com.pw.app.ipcpro.viewmodel.aidetection.VmMonitorIdentify;
import com.pw.app.ipcpro.widget.play.playarea.PlayAreaSurfaceEventTouch;
import com.pw.app.ipcpro.widget.play.playarea.feature.PlayAreaSurfaceEventTouchDelegate;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.player.PwSdkPlayerBind;
import com.pw.sdk.android.repo.DataRepoDevice;
import com.pw.sdk.pwsdkmodel.model.PwDevice;
import com.un.utila.event.ThrottleClickEventAbstract;
import com.un.utilax.livedata.ObserverCheck;

import java.io.File;
import java.util.List;

/**
 * Passes itself as the delegate to the surface's PlayAreaSurfaceEventTouch, so touch gestures on
 * the video reach this presenter.
 */
public class PresenterMonitorIdentify extends AndroidPresenterBase implements PlayAreaSurfaceEventTouchDelegate {
    VmMonitorIdentify vm;
    VhMonitorIdentify vh;

    /**
     * A new dialog is created for each screenshot; capture() closes it from the background thread.
     */
    private DialogLoading mDialogLoading;
    private PwDevice mDevice;
    /**
     * Stays null until initDataEvent runs; the lifecycle onCreate hook registers it with
     * PwPlayManager, and onDestroy removes it.
     */
    private PwPlayManager.StreamStateListener mStreamStateListener = null;
    /**
     * Serves as both the SurfaceHolder callback and the touch target, so rebinding it moves the
     * visible video to another device or channel.
     */
    private PwSdkPlayerBind paramPlayer = new PwSdkPlayerBind();
    /**
     * Channel currently played, from getChannelId; stream-state callbacks for any other channel
     * are ignored.
     */
    private int mChannelId = 0;
    /**
     * Orientation last applied by relayoutSurface; because it starts false, a first call with
     * false leaves the layout as inflated.
     */
    private boolean isVer = false;

    private AdapterAiDetectionDeviceList mAdapter;

    /**
     * Runs on the "UserCapture" background thread. With no device it saves to the default capture
     * path on mChannelId; otherwise a mono gun-ball device always captures channel 1, and super
     * night vision is passed through from the device.
     */
    private void capture() {
        int deviceId = vm.getDeviceId();
        PwDevice device = mDevice;
        String currentUname = AppClient.getInstance().getUserName();
        boolean ret;
        String path = "";
        if (device == null) {
            path = StoragePathUtil.getCapturePath(mFragmentActivity, currentUname, deviceId);
            ret = PwSdk.PwModuleMedia.capture(deviceId, mChannelId, path,
                    false, false);
        } else {
            boolean isGunBall = device.isSupportGunBall();
            int channel = device.isSupportMonoGunBall() ? 1 : mChannelId;
            String mac = device.getMac();
            String deviceName = device.getDeviceName();
            path = StoragePathUtil.getCaptureFilePath(mFragmentActivity, currentUname, deviceId, mac, deviceName, channel, isGunBall);
            ret = PwSdk.PwModuleMedia.capture(deviceId, channel, path,
                    false, device.isSupportSuperNightVision());
        }

        // Closed before the result check so the loading dialog goes away on both success and
        // failure.
        if (mDialogLoading != null) {
            mDialogLoading.postClose();
        }
        if (ret) {
            // Media-store location such as Pictures/<app folder>/<user name>/, so the saved
            // picture appears in the gallery under the current user.
            String relativePath = String.format("%s/%s/%s/",
                    Environment.DIRECTORY_PICTURES, StorageDirs.getAppFolder(mFragmentActivity), currentUname);
            MediaManager.insertMediaFile(mFragmentActivity, path, relativePath);
            AppLog.log("[PresenterMonitorIdentify]capture() filePath = " + path);
            DataRepoPlay.getInstance().updateCaptureEvent();
            // If the SDK reported success but no file exists, the result screen is skipped and
            // only a log line is written.
            File file = new File(path);
            if (!file.exists()) {
                AppLog.log("[PresenterMonitorIdentify]capture() file not exist.");
                return;
            }
            // The result screen receives the picture path and a source tag of "device", separating
            // it from other sources of pictures.
            Intent intent = new Intent(mFragmentActivity, ActivityPictureRecognitionResult.class);
            intent.putExtra("selectPicturePath", path);
            intent.putExtra("source", "device");
            mFragmentActivity.startActivity(intent);
        } else {
            ToastUtils.showToastRes(mFragmentActivity, R.string.str_screenshot_failed);
        }
    }

    /**
     * true hides the cover overlay once frames arrive, and false shows it again; the screenshot
     * button refuses to capture while the cover is visible.
     */
    private void changeShowState(boolean isShow) {
        if (isShow) {
            vh.vPlayState.setVisibility(View.GONE);
        } else {
            vh.vPlayState.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Examples: null gives 0, mono gun-ball gives 0, other gun-ball devices give 1, and every
     * other device gives 0.
     */
    private int getChannelId(PwDevice device) {
        if (device == null)
            return 0;
        // 单目枪球设备，通道固定为0
        if (device.isSupportMonoGunBall())
            return 0;
        return device.isSupportGunBall() ? 1 : 0;
    }

    /**
     * Dereferences mDevice, so it must run only after a device was chosen. Rotation is set on both
     * the local player and the SDK stream so the two stay in step: 90 degrees for vertical or
     * rotatable devices, otherwise 0.
     */
    private void rebindPlayer() {
        paramPlayer.resetZoom();// 重新绑定重置缩放
        paramPlayer.bindDevice(vm.getDeviceId(), mChannelId);
        if (mDevice.isVer() || mDevice.isSupportRotate()) { // 竖屏或支持旋转的设备，旋转90度
            paramPlayer.setRotation(90);
            PwSdk.PwModuleMedia.setStreamRotation(vm.getDeviceId(), 90);
        } else {
            paramPlayer.setRotation(0);
            PwSdk.PwModuleMedia.setStreamRotation(vm.getDeviceId(), 0);
        }
    }

    /**
     * Rebuilds constraints only when orientation flips. Vertical uses square corners, a black
     * background, a surface pinned to the bottom and width derived from height (W,9:16).
     * Horizontal uses 8 dp corners and height derived from width (H,16:9), for example 360 px wide
     * gives 202 px high.
     */
    private void relayoutSurface(boolean isVer) {
        if (this.isVer == isVer) {
            AppLog.log("[PresenterMonitorIdentify]relayoutSurface() orientation not changed.");
            return;
        }
        AppLog.log("[PresenterMonitorIdentify]relayoutSurface() orientation changed. isVer = " + isVer);
        this.isVer = isVer;
        ConstraintSet constraintSet = new ConstraintSet();
        // Cloning keeps every other constraint of the container, so only the surface's bottom edge
        // and ratio change.
        constraintSet.clone(vh.clContainer);
        int surfaceId = vh.vSurface.getId();
        if (isVer) {
            ViewOutlines.setRoundedCorners(vh.vSurface, DensityUtil.dpToPx(mFragmentActivity, 0.0F));
            ViewOutlines.setRoundedCorners(vh.vPlayState, DensityUtil.dpToPx(mFragmentActivity, 0.0F));
            vh.clContainer.setBackgroundColor(Color.BLACK);
            constraintSet.connect(surfaceId, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
            constraintSet.setDimensionRatio(surfaceId, "W,9:16");
        } else {
            ViewOutlines.setRoundedCorners(vh.vSurface, DensityUtil.dpToPx(mFragmentActivity, 8.0F));
            ViewOutlines.setRoundedCorners(vh.vPlayState, DensityUtil.dpToPx(mFragmentActivity, 8.0F));
            vh.clContainer.setBackgroundColor(Color.TRANSPARENT);
            constraintSet.clear(surfaceId, ConstraintSet.BOTTOM);
            constraintSet.setDimensionRatio(surfaceId, "H,16:9");
        }
        constraintSet.applyTo(vh.clContainer);
    }

    @Override
    public void initDataEvent(LifecycleOwner owner) {
        super.initDataEvent(owner);
        // The first frame of the shown channel drops the cover and rebinds, which reapplies zoom
        // reset and rotation for the now-running stream.
        vm.liveDataGetStream.observe(owner, new ObserverCheck<FirstFrameEvent>() {
            @Override
            public void onChangeWithCheck(@NonNull FirstFrameEvent data) {
                AppLog.log("[PresenterMonitorIdentify]get stream");
                changeShowState(true);
                rebindPlayer();
            }
        });
        mStreamStateListener = new PwPlayManager.StreamStateListener() {
            @Override
            public void onStateChanged(int deviceId, int channelId, int streamState) {
                AppLog.log("[PresenterMonitorIdentify]onStateChanged: deviceId=" + deviceId + ",channelId=" + channelId + ",state=" + streamState);
                // Audio is switched off on every state change, for whichever device reports it.
                PwSdk.PwModuleMedia.setAudioEnable(deviceId, false);
                // postValue lets the SDK callback thread hand the event to the main-thread
                // observer; only state 4 on the channel being shown counts.
                if (streamState == 4 && mChannelId == channelId) {
                    vm.liveDataGetStream.postValue(new FirstFrameEvent(deviceId, channelId));
                }
            }

            @Override
            public void onPlayStopBySdk(int deviceId) {
            }
        };
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void initViewEvent() {
        super.initViewEvent();
        // Throttled, so rapid taps on back finish the activity only once.
        vh.vBack.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View view) {
                mFragmentActivity.finish();
            }
        });

        vh.vSurface.setOnTouchListener(new PlayAreaSurfaceEventTouch(mFragmentActivity, paramPlayer, this));
        vh.tvScreenshot.setOnClickListener(new ThrottleClickEventAbstract() {
            // Shows the loading dialog first, then captures off the main thread; capture() is what
            // closes the dialog.
            private void onUserCapture() {
                mDialogLoading = new DialogLoading();
                mDialogLoading.setHintText(ResourceUtils.readString(mFragmentActivity, R.string.str_screenshot_in_progress))
                        .postShow(mFragmentActivity);
                ThreadExecUtil.executeBackground("UserCapture", new Runnable() {
                    @Override
                    public void run() {
                        capture();
                    }
                });
            }

            @Override
            public void onThrottleClick(View v) {
                // A visible cover means no stream is playing yet, so the tap only shows a toast.
                if (vh.vPlayState.getVisibility() == View.VISIBLE) {
                    ToastUtils.showToastOnMainThread(mFragmentActivity, ResourceUtils.readString(mFragmentActivity, R.string.str_sentence_start_connect_media_server));
                    return;
                }
                // From Android 10 onward the capture runs without asking for storage permission;
                // older versions ask for STORAGE with an explanatory popup, and a denial does
                // nothing.
                if (SystemProps.isAndroid10OrLater()) {
                    onUserCapture();
                    return;
                }
                PermissionPopupHelper.requestWithInstructPopup(mFragmentActivity, vh.vBack, new PermissionUtils.FullCallback() {
                    @Override
                    public void onGranted(@NonNull List<String> permissionsGranted) {
                        onUserCapture();
                    }

                    @Override
                    public void onDenied(@NonNull List<String> permissionsDeniedForever, @NonNull List<String> permissionsDenied) {

                    }
                }, "STORAGE");
            }
        });
    }

    /**
     * Decides the layout orientation: devices with a second lens are always horizontal, even if
     * vertical or fisheye; otherwise vertical or fisheye devices give true.
     */
    public boolean isVer(PwDevice device) {
        if (device == null) {
            return false;
        }
        if (device.hasSecondLens()) {// 双目摄
            return false;
        }
        return device.isVer() || device.isSupportFishEye();
    }

    @Override
    public void onAfterInit() {
        super.onAfterInit();
        List<PwDevice> devList = DataRepoDevice.getInstance().getAiDetectionDeviceList();
        // Matches onInitView's empty state; returning here also avoids touching mDevice and
        // mAdapter, which are set only when the list is not empty.
        if (devList.size() == 0) {
            return;
        }
        // More than one device shows the selectable horizontal list; exactly one shows just that
        // device's name.
        if (devList.size() > 1) {
            vh.llSingleDevice.setVisibility(View.GONE);
            vh.rvDeviceList.setVisibility(View.VISIBLE);
            mAdapter.addData(devList);
        } else {
            vh.rvDeviceList.setVisibility(View.GONE);
            vh.llSingleDevice.setVisibility(View.VISIBLE);
            vh.tvDeviceName.setText(mDevice.getDeviceName());
        }

        // Layout and binding come before attaching paramPlayer to the surface holder, and the
        // cover shows the bound device and channel until the first frame arrives.
        relayoutSurface(isVer(mDevice));
        rebindPlayer();
        vh.vSurface.getHolder().addCallback(paramPlayer);
        vh.vPlayState.setCoverImage(vm.getDeviceId(), mChannelId);
        vh.vPlayState.setLoadingStateNormal();

        // onCreate sets up the stream handler and registers the state listener, onStart starts
        // play, onResume rebinds, onStop stops play and shows the cover, and onDestroy unbinds,
        // releases handlers and removes the listener.
        mFragmentActivity.getLifecycle().addObserver(new LifecycleEventObserverBase() {
            @Override
            public void onStart() {
                super.onStart();
                vm.startPlay(vm.getDeviceId());
            }

            @Override
            public void onResume() {
                super.onResume();
                rebindPlayer();
            }

            @Override
            public void onCreate() {
                vm.setupStreamHandler(vm.getDeviceId());
                PwPlayManager.getInstance().addStateListener(mStreamStateListener);
            }

            @Override
            public void onStop() {
                super.onStop();
                int deviceId = vm.getDeviceId();
                vm.stopPlay(deviceId);
                changeShowState(false); // 停止后播放的时候显示封面
            }

            @Override
            public void onDestroy() {
                unbindDevice(vm.getDeviceId());
                vm.releaseAllStreamHandler();
                PwPlayManager.getInstance().removeStateListener(mStreamStateListener);
            }
        });
    }

    @Override
    public void onInitView() {
        super.onInitView();
        List<PwDevice> devList = DataRepoDevice.getInstance().getAiDetectionDeviceList();
        if (devList.size() == 0) {
            vh.cvDevice.setVisibility(View.GONE);
            vh.clContainer.setVisibility(View.GONE);
            vh.llScreenshot.setVisibility(View.GONE);
            vh.flEmpty.setVisibility(View.VISIBLE);
            return;
        }
        this.mDevice = devList.get(0);
        vm.setDeviceId(mDevice.getDeviceId());
        mChannelId = getChannelId(mDevice);
        ViewOutlines.setRoundedCorners(vh.tvScreenshot, DensityUtil.dpToPx(mFragmentActivity, 8.0F));
        ViewOutlines.setRoundedCorners(vh.clContainer, DensityUtil.dpToPx(mFragmentActivity, 8.0F));
        ViewOutlines.setRoundedCorners(vh.vSurface, DensityUtil.dpToPx(mFragmentActivity, 8.0F));
        ViewOutlines.setRoundedCorners(vh.vPlayState, DensityUtil.dpToPx(mFragmentActivity, 8.0F));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mFragmentActivity,
                LinearLayoutManager.HORIZONTAL, false);
        vh.rvDeviceList.setLayoutManager(linearLayoutManager);
        mAdapter = new AdapterAiDetectionDeviceList();
        vh.rvDeviceList.setAdapter(mAdapter);
        // Switching devices keeps a fixed order: relayout, mark the selection, reset the cover,
        // update mDevice and vm, stop the previous device, set up the new handler, rebind, then
        // start after a delay.
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                int lastPosition = mAdapter.getSelectPosition();
                // Tapping the device that is already selected does nothing, which avoids a
                // needless stop and restart.
                if (lastPosition == position) {
                    return;
                }
                PwDevice selPwDev = mAdapter.getItem(position);
                if (selPwDev == null) {
                    ToastUtils.showToastRes(mFragmentActivity, R.string.str_failed_get_data);
                    return;
                }
                relayoutSurface(isVer(selPwDev));
                mAdapter.setSelectPosition(position);
                mAdapter.notifyItemChanged(lastPosition);
                mAdapter.notifyItemChanged(position);
                int selDeviceId = selPwDev.getDeviceId();
                mChannelId = getChannelId(selPwDev);
                // Runs after 16 ms and reads mChannelId when it fires, so it uses the channel of
                // the newly selected device.
                vh.vPlayState.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        vh.vPlayState.setCoverImage(selDeviceId, mChannelId);
                        vh.vPlayState.setLoadingStateNormal();
                    }
                }, 16);
                changeShowState(false); // 切换设备的时候显示封面
                // mDevice must be updated before rebindPlayer, which reads its rotation flags;
                // setDeviceId comes before stopPlay, which stops vm's last device id.
                mDevice = selPwDev;
                vm.setDeviceId(selDeviceId);
                vm.stopPlay(vm.getLastDeviceId());
                vm.setupStreamHandler(vm.getDeviceId());
                rebindPlayer();
                // Play for the new device starts 200 ms after the previous device's stopPlay call.
                vh.cvDevice.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        vm.startPlay(vm.getDeviceId());
                    }
                }, 200);
            }
        });
    }

    /**
     * Called from the lifecycle onDestroy hook with vm's current device id.
     */
    public void unbindDevice(int deviceId) {
        paramPlayer.unbindDevice(deviceId);
    }
}
