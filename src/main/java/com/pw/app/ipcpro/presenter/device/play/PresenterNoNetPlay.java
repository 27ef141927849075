/*
 * Runs the single-stream live view of a no-network device from the activity lifecycle. A lifecycle
 * observer registers an SDK media subscriber and an old-password subscriber, places a portrait or
 * landscape fragment, and sets up, starts, stops and releases the stream through VmNoNetPlay.
 * Media callbacks check the device id against the StreamSession singleton before changing its
 * state: 4 on the first frame, 11 on play stop, a session stop on a security error, and one
 * capture for play type 10. PlaybackController's stopAll and release are handed to its executor
 * instead of running inside the lifecycle callback.
 */
package com.pw.app.ipcpro.presenter.device.play;

import android.content.res.Configuration;
import android.util.Log;
import android.view.WindowManager;

import androidx.fragment.app.FragmentTransaction;

import common.ipc.app.base.data.device.stream.LocalDeviceHolder;
import common.ipc.app.base.data.device.stream.PlaybackController;
import common.ipc.app.base.data.device.stream.StreamSession;
import common.ipc.app.base.file.UnionPathHelper;
import common.ipc.app.base.model.StreamInfo;
import common.ipc.app.base.ui.ToastUtil;
import app.log2.Logger;
import common.util.system.screen.ScreenHelper;

import com.ipc360home.R;
import com.pw.app.ipcpro.component.base.FragmentWithPresenter;
import com.pw.app.ipcpro.component.device.play.FragmentNoNetRealPlayLand;
import com.pw.app.ipcpro.component.device.play.FragmentNoNetRealPlaySplit;
import com.pw.app.ipcpro.presenter.base.LifecycleEventObserverBase;
import com.pw.app.ipcpro.presenter.base.PresenterAndroidBase;
import com.pw.app.ipcpro.viewholder.VhNoNetPlay;
import com.pw.app.ipcpro.viewmodel.device.play.VmNoNetPlay;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkCb;
import com.pw.sdk.pwsdkmodel.model.PwDevice;

/**
 * Presenter for the play activity. SDK subscribers live from onCreate until the activity pauses
 * while finishing or is destroyed, and the single stream follows onStart and onStop.
 */
public class PresenterNoNetPlay extends PresenterAndroidBase {

    private final String TAG = PresenterNoNetPlay.class.getSimpleName();

    VmNoNetPlay vm;
    VhNoNetPlay vh;

    /**
     * One-shot flag for the play type 10 capture. It is cleared on the first qualifying first
     * frame even when the session time is not positive and no capture was taken, so later first
     * frames never capture.
     */
    boolean needThumtail = true;

    @Override
    public void onAfterInit() {
        mFragmentActivity.getLifecycle().a(lifecycleEventObserver);
    }

    PwSdkCb.PwMediaSubscriber mediaSubscriber = new  PwSdkCb.PwMediaSubscriber(){

        @Override
        public void onPlayStopBySdk(int i) {

        }

        // Each filtered callback compares its id with StreamSession's current device id, so events
        // for any other device change nothing.
        private boolean isCurrDevice(int i) {
            int iCurDeviceId = StreamSession.getInstance().getDeviceId();
            return iCurDeviceId == i;
        }

        @Override
        public void onFirstFramePacket(int iId) {
            Log.d("AdapterMultiDevice", "PwSdkCb.PwDeviceStreamPswdBeOldSubscriber oldPwdSubscriber ");
            Logger.info("onFirstFramePacket, " + iId);
            Log.d(TAG,  "AdapterMultiDevice:  id :  " + iId);
            if(!isCurrDevice(iId))
                return;
            // State 4 is set before the null check on session info, so the state advances even
            // when no info is available; only the capture and the security tip depend on the info.
            StreamSession.getInstance().setState(4);
            int deviceId = StreamSession.getInstance().getDeviceId();
            StreamInfo sessionInfo = StreamSession.getInstance().getCurrentInfo();
            if (sessionInfo == null) {
                return;
            }
            // Capture a thumbnail once for play type 10
            if (sessionInfo.getPlayType() == 10 && needThumtail) {
                long time = sessionInfo.getTime();
                // The session time is built into the capture path together with the "_local_" tag
                // and the device id; with a time of 0 or below no capture call is made.
                if (time > 0) {
                    PwDevice device = LocalDeviceHolder.getInstance().deviceData.d();
                    PwSdk.PwModuleMedia.noNetCapture(deviceId, UnionPathHelper.getCapturePath(mFragmentActivity, "_local_", deviceId, time), device.getSupportHDLevel(), true);
                }
                needThumtail = false;
            }

            // Reached on every first frame for the current device with non-null session info, not
            // only on the one that captured.
            vm.liveDataShowSecurityTip.h(Boolean.TRUE);
        }

        @Override
        public void onVideoFramePacket(int i) {

        }

        @Override
        public void onStreamPanTilt(int i, int i1, int i2) {

        }

        @Override
        public void onStreamConnect(int i) {

        }

        @Override
        public void onStreamDisconnect(int i) {

        }

        @Override
        public void onStreamBps(int iId, int iBps) {
            // Unlike the other state changes, this one has no device-id check: any positive
            // bitrate for any id sets state 4, and a zero or negative value leaves the state
            // alone.
            if(iBps > 0){
                StreamSession.getInstance().setState(4);
            }
        }

        @Override
        public void onStreamTime(int i, long l) {

        }

        @Override
        public void onStreamSecurity(int i, boolean b) {

        }

        @Override
        public void onSecurityErr(int i) {
            if(!isCurrDevice(i))
                return;
            // Shows the locked-file toast, then stops the session for the current device.
            ToastUtil.show(mFragmentActivity, R.string.file_locked);
            StreamSession.getInstance().stop();
        }

        @Override
        public void onPlayStop(int i) {
            if(!isCurrDevice(i))
                return;
            // State 11 follows a play stop reported for the current device, whereas
            // onPlayStopBySdk leaves the state unchanged.
            StreamSession.getInstance().setState(11);
        }

        @Override
        public void onOutVideoCountStatistic(int i, int i1, int i2, int i3, int i4) {

        }
    };

    PwSdkCb.PwDeviceStreamPswdBeOldSubscriber oldPwdSubscriber = new PwSdkCb.PwDeviceStreamPswdBeOldSubscriber(){
        @Override
        public void onOldPwd(int deviceId) {
            // Re-applies stream encryption for the reported device id using the MAC of the device
            // held in LocalDeviceHolder. The boolean result is only logged, so a failed call has
            // no visible effect.
            PwDevice deviceNoNet = LocalDeviceHolder.getInstance().deviceData.d();
            boolean result = PwSdk.PwModuleDevice.setNoNetStrmEncrypt(deviceId, deviceNoNet.getMac());
            Log.d("realPlay", "oldPwdSubscriber: onOldPwd  result=" + result);
            Log.d(TAG, "onOldPwd: result=" + result);
        }
    };

    private LifecycleEventObserverBase lifecycleEventObserver = new LifecycleEventObserverBase() {


        @Override
        public void onCreate() {
            Logger.info("[Lifecycle][ActivityPlay]onCreate() called start.");
            // A zero device id finishes the activity before screen setup, subscriber registration,
            // fragment placement and stream setup. The other callbacks of this observer do not
            // repeat this check.
            if (StreamSession.getInstance().getDeviceId() == 0) {
                mFragmentActivity.finish();
                return;
            }
            ScreenHelper.apply(mFragmentActivity, true);
            mFragmentActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            // Registered here and unregistered in onPause when finishing or in onDestroy, so
            // callbacks keep arriving while the activity is stopped in the background.
            PwSdk.PwModuleSubscriber.registerMediaSubscriber(mediaSubscriber);
            PwSdk.PwModuleSubscriber.registerStreamOldPwdSubscriber(oldPwdSubscriber);
            setFragment();
            Logger.info("[Lifecycle][ActivityPlay]onCreate() called end.");
            // setupSingleStream runs after the fragment is placed and before onStart calls
            // startSingleStream.
            vm.setupSingleStream();
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            // These repeat the unregister calls from a finishing onPause, which also covers a
            // destroy that was not preceded by such a pause.
            PwSdk.PwModuleSubscriber.unregisterMediaSubscriber(mediaSubscriber);
            PwSdk.PwModuleSubscriber.unregisterStreamOldPwdSubscriber(oldPwdSubscriber);
            vm.releaseSingleStream();
            // The controller is released on its own executor, after the single stream has been
            // released on this thread.
            PlaybackController.getInstance().getExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    PlaybackController.getInstance().release();
                }
            });
        }

        @Override
        public void onPause() {
            // A pause while not finishing, such as one caused by another window on top, keeps both
            // subscribers registered.
            if (mFragmentActivity.isFinishing()) {
                PwSdk.PwModuleSubscriber.unregisterMediaSubscriber(mediaSubscriber);
                PwSdk.PwModuleSubscriber.unregisterStreamOldPwdSubscriber(oldPwdSubscriber);
            }
        }


        @Override
        public void onStart() {
            super.onStart();
            vm.startSingleStream();
        }

        @Override
        public void onStop() {
            super.onStop();
            vm.stopSingleStream();
            // stopSingleStream runs first on this thread, and the controller's stopAll is then
            // queued on its executor.
            PlaybackController.getInstance().getExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    PlaybackController.getInstance().stopAll();
                }
            });
        }
    };

    private static final String TAG_FRAGMENT = "extra";

    /**
     * Public entry that repeats the zero device id guard, then picks the fragment from the current
     * orientation. Only ORIENTATION_PORTRAIT gives the split fragment; landscape and
     * ORIENTATION_UNDEFINED both give the landscape one. Either fragment goes to the vContainer
     * view under TAG_FRAGMENT.
     */
    public void setFragment() {


        if (StreamSession.getInstance().getDeviceId() == 0) {
            mFragmentActivity.finish();
            return;
        }
        FragmentWithPresenter fragment;
        Configuration configuration = mFragmentActivity.getResources().getConfiguration();
        if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            fragment = FragmentNoNetRealPlaySplit.getInstance();
        }else {
            fragment = FragmentNoNetRealPlayLand.getInstance();
        }
        FragmentTransaction fragmentTransaction = mFragmentActivity.getSupportFragmentManager().i();
        fragmentTransaction.r(R.id.vContainer, fragment, TAG_FRAGMENT);
        fragmentTransaction.i();
    }
}
