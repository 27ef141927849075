/*
 * Drives the portrait cloud-playback screen: it binds a ViewPageCloudPlayPortrait to the
 * activity-scoped VmCloudVideoList, turns play-view button codes into delegate or view-model
 * calls, and mirrors view-model live data back onto the play view. Playback starts through
 * liveDataResumeStart, which updatePlayView posts once earlier player work has finished and the
 * replay button posts directly. Each start also arms a five-second slow-network check on mHandler,
 * and the first video frame cancels it. When a file ends, getNextItem walks the list backward to
 * choose the next record, and leaving stops playback off the main thread before the container is
 * swapped to FragmentCloudVideoListNormal.
 */
package com.pw.app.ipcpro.presenter.device.play;

import app.log2.Logger3;

import threading.ThreadExecUtil;

import app.play.WorkFlowStream;

import app.timeline.item.RecordItem;

import app.playback.event.FirstFrameEvent;

import app.check.BooleanUtil;

import app.resource.ResourceUtils;

import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;

import app.calviza.util.callback.ICallbackP0;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.ipc360home.R;
import com.calviza.lib_common_base.base.compose.LifecycleEventObserverBase;
import com.calviza.shared_ui.dialog.DialogProgressModal;
import com.pw.app.ipcpro.commonui.base.AndroidPresenterBase;
import com.pw.app.ipcpro.component.device.play.FragmentCloudVideoListNormal;
import com.pw.app.ipcpro.presenter.device.play.delegate.DelegateCloudVideoList;
import com.pw.app.ipcpro.stream.PwPlayManager;
import com.pw.app.ipcpro.uicompenent.DialogAlertSingleButton;
import com.pw.app.ipcpro.utils.ToastUtils;
import com.pw.app.ipcpro.viewholder.VhCloudPlaybackPortrait;
import com.pw.app.ipcpro.viewholder.VhCloudVideoListPortrait;
import com.pw.app.ipcpro.viewmodel.device.play.VmCloudVideoList;
import com.pw.app.ipcpro.widget.play.ViewPagePlayBase;
import com.pw.app.ipcpro.widget.play.ItrPlaybackViewListener;
import com.pw.app.ipcpro.widget.play.ViewPageCloudPlayPortrait;
import com.pw.sdk.android.device.DeviceManager;
import com.pw.sdk.android.player.PwSdkPlayerManager;
import com.pw.sdk.pwsdkmodel.model.PwDevOrder;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;
import com.un.componentax.dialog.DialogFragmentBase;
import com.un.utilax.livedata.LiveDataSetDirect;
import com.un.utilax.livedata.ObserverCheck;

import java.util.List;

public class PresenterCloudVideoListPortrait extends AndroidPresenterBase {

    private static final String TAG = "PresenterCloudVideoListPortrait";
    /**
     * Obtained from the activity in initData, so it is shared with anything else that asks the
     * same activity for VmCloudVideoList; every observer below reads it, so initData has to run
     * before initDataEvent.
     */
    VmCloudVideoList mActivityVm;
    VhCloudVideoListPortrait vh;
    final DelegateCloudVideoList mDelegate = new DelegateCloudVideoList();
    /**
     * Internal start trigger: posting true makes its observer resolve the device and playback
     * time, then bind and start the play view. updatePlayView posts it after waiting, and listener
     * code 10 posts it on replay.
     */
    private final LiveDataSetDirect<Boolean> liveDataResumeStart = new LiveDataSetDirect<>();
    /**
     * Created in initViewEvent; the observers and lifecycle callbacks call it without a null
     * check, so they depend on initViewEvent having run first.
     */
    ViewPagePlayBase mViewPlayback;

    /**
     * Runs on the main looper so the toast can be shown from handleMessage. It is set to null in
     * onDestroy after its pending messages are removed.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Message 21 is queued with a 5000 ms delay whenever playback is (re)started and
                // removed when the first frame arrives, so it only fires if no frame came in time.
                case 21: {
                    WorkFlowStream workFlowStream = mActivityVm.getFlowStream();
                    int level = workFlowStream.getState();
                    // The toast is shown only while the stream's state is below 4; at state 4 or
                    // higher the delayed check does nothing.
                    if (level < 4) {
                        Logger3.debug("[" + TAG + "]handleMessage: toast network speed slow." +
                                " deviceId = " + mActivityVm.getDeviceId()  +
                                ", playbackTime = " + mActivityVm.getPlaybackTime());
                        String toast = mFragmentActivity.getString(R.string.str_network_speed_slow);
                        ToastUtils.showLongToast(mFragmentActivity, toast);
                    }
                }
                break;
            }
        }
    };

    /**
     * Shows a modal progress dialog, then stops playback and the delegate's recording on a
     * background thread. Only after that does it switch back to the list on the UI thread and
     * close the dialog, so the list fragment is never shown while this screen's stream is still
     * being stopped.
     */
    private void backToVideoList() {
        Logger3.debug("[" + TAG + "]backToVideoList()");
        DialogProgressModal.getInstance().postShow(mFragmentActivity);
        ThreadExecUtil.executeBackground("BackFromPortrait", new Runnable() {
            // Runs only on the UI thread, called from the inner runnable in run(). It turns off
            // auto-play for the next start, restores user-portrait orientation and non-fullscreen,
            // then replaces vContainer with a list fragment built from the device id and the view
            // model's time.
            public void back(){
                mActivityVm.setPlayWhenStart(false);
                if (mFragmentActivity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT) {
                    mFragmentActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT);
                }
                mFragmentActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                final FragmentCloudVideoListNormal fragment = FragmentCloudVideoListNormal.newInstance(
                        mActivityVm.getDeviceId(), mActivityVm.getTime());
                setAppearanceLightStatusBars(false);
                mFragmentActivity.getSupportFragmentManager().beginTransaction()
                        .replace(R.id.vContainer, fragment, "cloud_file_play_fragment").commit();
            }
            @Override
            public void run() {
                if (mActivityVm != null) {
                    // The null check guards only the stop call; the UI-thread part still reads
                    // mActivityVm unguarded.
                    mActivityVm.stopPlay();
                }
                mDelegate.checkStopRecord(false);
                mFragmentActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        back();
                        DialogProgressModal.getInstance().postClose();
                    }
                });
            }
        });
    }

    private void changeToLandDisplay() {
        mFragmentActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    /**
     * Called when a file has played to its end. getNextItem returning null means there is no
     * earlier entry to move to, so playback stops and the view shows completion. Otherwise it
     * jumps to the next record's start time, rebinds the view to the device and reloads the list
     * asynchronously.
     */
    private void onFilePlayComplete() {
        RecordItem recordItem = getNextItem();
        if (recordItem == null) {
            Logger3.debug("[" + TAG + "]cloudVideoPlaying :no cloud video");
            mActivityVm.stopPlay();
            mViewPlayback.onPlayCompleted();
            return;
        }

        Logger3.debug("[" + TAG + "]cloudVideoPlaying :play next video");
        // Re-arms the slow-network check for the next file's stream.
        mHandler.sendEmptyMessageDelayed(21, 5000L);
        mActivityVm.changePlaybackTime(recordItem.getTimeMs(), "PresenterCloudVideoListPortrait onFilePlayComplete");
        mViewPlayback.bind(mActivityVm.getDevice());
        mActivityVm.loadVideoListAsync();
    }

    /**
     * Called on every resume. It always rebinds the play view and arms the slow-network check, but
     * it starts or refreshes playback only when the view model's play-when-start flag is set;
     * backToVideoList clears that flag.
     */
    private void updatePlayView() {
        Logger3.debug("[" + TAG + "]" + "updatePlayView() called");
        mHandler.sendEmptyMessageDelayed(21, 5000L);
        final int deviceId = mActivityVm.getDeviceId();
        PwDeviceBase pwDeviceBase = mActivityVm.getDeviceInfo(deviceId);
        mViewPlayback.bind(pwDeviceBase);
        if (mActivityVm.isPlayWhenStart()) {
            // When a stream is already running, the view is only brought in line with it;
            // otherwise a fresh start is deferred until PwPlayManager reports that earlier player
            // work is finished.
            if (mActivityVm.isInPlaying()) {
                updateViewPlayingState(deviceId);
            }else{
                Logger3.debug("[" + TAG + "]updatePlayView: wait start.");
                DialogProgressModal.getInstance().postShow(mFragmentActivity);
                // The wait runs on a background thread so the main thread is not blocked. The
                // callback uses postValue and postClose because it may not come back on the main
                // thread.
                ThreadExecUtil.executeBackground("WaitLastStop", new Runnable() {
                    @Override
                    public void run() {
                        PwPlayManager.getInstance().waitWorkFinish(new ICallbackP0() {
                            @Override
                            public void onCallback() {
                                DialogProgressModal.getInstance().postClose();
                                Logger3.debug("[" + TAG + "]updatePlayView: wait end.");
                                liveDataResumeStart.postValue(true);
                            }
                        });
                    }
                });

            }
        }
    }

    /**
     * Maps the view model's play state onto the view in priority order: not playing does nothing,
     * an ended and unpaused file shows completion, and file play state 0 shows only "started".
     * Otherwise every ready lens gets a first-frame call, followed by paused or resumed.
     */
    private void updateViewPlayingState(int deviceId) {
        Logger3.debug("[" + TAG + "]updateViewPlayingState() called with: devId = [" + deviceId + "]");
        if (!mActivityVm.isInPlaying()) {
            return;
        } else {
            if (mActivityVm.isPlayEnd() && !mActivityVm.isPaused()) {
                mViewPlayback.onPlayCompleted();
                return;
            } else {
                if (mActivityVm.getFilePlayState() == 0){
                    mViewPlayback.onPlayStarted();
                    return;
                }
                WorkFlowStream workFlowStream = mActivityVm.getFlowStream();
                // Lenses 0 to 5 are checked; each one whose stream reports ready gets its first
                // frame shown.
                for (int lensId = 0; lensId < 6; lensId++) {
                    boolean isReady = workFlowStream.isReady(lensId);
                    if (isReady) {
                        mViewPlayback.onFirstVideoFrame(deviceId, lensId);
                    }
                }
                // Lens 0 is reported on every pass, even when the loop above found it not ready.
                mViewPlayback.onFirstVideoFrame(deviceId, 0);

                if (mActivityVm.isPaused()) {
                    mViewPlayback.onPlayPaused();
                } else {
                    mViewPlayback.onPlayResumed();
                }
            }
        }
    }

    /**
     * Scans backward from the selected position and returns the first entry of item type 1 found
     * below it, also making it the new selection with its page size. Example: selected 5, entry 4
     * of another type and entry 3 a record with first index 10 and last index 14 gives entry 3 and
     * page size 14 - 10 + 1 = 5. Index 0 is never examined, and a start at or past the list size
     * returns null at once.
     */
    public RecordItem getNextItem() {
        List<MultiItemEntity> list = mActivityVm.getDataList();
        int position = mActivityVm.getSelectedPosition();

        while (position < list.size()) {
            // The check runs before the decrement, so the lowest index that can be returned is 1,
            // reached from position 2.
            if (position <= 1) {
                return null;
            }
            position--;
            MultiItemEntity entity = list.get(position);
            if (entity.getItemType() != 1) {
                continue;
            }
            RecordItem recordItem = (RecordItem) entity;
            int pageSize = recordItem.getRecord().getLastIndex() - recordItem.getRecord().getFirstIndex() + 1;
            mActivityVm.setSelectedPosition(position, pageSize);
            return recordItem;
        }
        return null;
    }

    @Override
    public void initData(Fragment fragment) {
        // ViewModelProvider on the activity keeps this view model alive across fragment
        // replacement for as long as the activity lives.
        mActivityVm = new ViewModelProvider(mFragmentActivity).get(VmCloudVideoList.class);
        mDelegate.init(mActivityVm, mFragmentActivity);
    }

    @Override
    public void initDataEvent(LifecycleOwner lifecycleOwner) {
        super.initDataEvent(lifecycleOwner);
        mActivityVm.observeOnBackPressed(lifecycleOwner, new ObserverCheck<Long>() {
            @Override
            public void onChangeWithCheck(@NonNull Long value) {
                // The back-press value is cleared before leaving so that re-observing after a
                // configuration change does not trigger a second exit.
                mActivityVm.clearOnBackPressed();
                backToVideoList();
            }
        });

        mActivityVm.liveDataFirstFrame.observe(lifecycleOwner, new ObserverCheck<FirstFrameEvent>() {
            @Override
            public void onChangeWithCheck(@NonNull FirstFrameEvent event) {
                // A first frame means the stream is flowing, so the pending slow-network toast is
                // cancelled.
                mHandler.removeMessages(21);
                final int deviceId = event.getDeviceId();
                Logger3.debug("[" + TAG + "]liveDataFirstFrame() dev=[" + deviceId + "],chn=[" + event.getChannelId() + "]");
                for (int lensId = 0; lensId < 6; lensId++) {
                    boolean is_get = mActivityVm.isLensStreamGet(lensId); // get stream data
                    if (is_get) {
                        mViewPlayback.onFirstVideoFrame(deviceId, lensId);
                    }
                }

                Boolean enableVoice = mActivityVm.isAudioEnabled();
                // Audio is on by default: a null setting counts as enabled, and an explicit false
                // stays false.
                mActivityVm.setAudioEnabled(enableVoice == null || enableVoice);
            }
        });

        mActivityVm.mLiveDataPlaySpeed.observe(lifecycleOwner, new ObserverCheck<Float>() {
            @Override
            public void onChangeWithCheck(@NonNull Float value) {
                mViewPlayback.onPlaySpeedChanged(value);
                // Both the on-screen indicator and the SDK player for this device get the new
                // rate.
                PwSdkPlayerManager.getInstance().setPlayRate(mActivityVm.getDeviceId(), value);
            }
        });

        mActivityVm.observeAudioEnabled(lifecycleOwner, new ObserverCheck<Boolean>() {
            @Override
            public void onChangeWithCheck(@NonNull Boolean value) {
                mViewPlayback.onVoiceSwitchChanged(value);
            }
        });

        mActivityVm.observeRecordState(lifecycleOwner, new ObserverCheck<VmCloudVideoList.RecordState>() {
            @Override
            public void onChangeWithCheck(@NonNull VmCloudVideoList.RecordState state) {
                Logger3.debug("[" + TAG + "]observeRecordState = [" + state + "]");
                if (state.showToast && !TextUtils.isEmpty(state.toastInfo)) {
                    ToastUtils.showToastOnMainThread(mFragmentActivity, state.toastInfo);
                }

                final int currentState = state.state;
                mViewPlayback.updateRecordState(currentState);

                // State 3 closes the dialog found under the tag "DialogAlertSingleButton", and
                // state 2 shows a downloading dialog whose button cancels the recording. Both
                // happen only when the file count is above 2.
                if (currentState == 3) {
                    if (mActivityVm.getFileCount() > 2) {
                        Fragment f = mFragmentActivity.getSupportFragmentManager().findFragmentByTag("DialogAlertSingleButton");
                        if(f instanceof DialogFragmentBase){
                            ((DialogFragmentBase)f).postClose();
                        }
                    }
                } else if (currentState == 2) {
                    if (mActivityVm.getFileCount() > 2) {
                        DialogAlertSingleButton.newInstance().setContentText(ResourceUtils.readString(mFragmentActivity, R.string.str_downloading)).setClickListener(view1 -> {
                            mDelegate.cancelRecord();
                        })
                                .postShow(mFragmentActivity);
                    }
                }
                // Cleared once handled so the same record state is not applied again to a later
                // observer.
                mActivityVm.getLiveDataRecordState().clear();
            }
        });

        mActivityVm.observeStreamTime(lifecycleOwner, new ObserverCheck<Long>() {
            @Override
            public void onChangeWithCheck(@NonNull Long time) {
                final long streamFirstFrameTime = mActivityVm.getStreamFirstFrameTime();
                // Progress is measured from the stream's first-frame time, e.g. time 1,000,120,000
                // with first frame 1,000,000,000 gives 120,000. A first-frame time of 0 means no
                // baseline yet, so the update is skipped.
                final long cur = time - streamFirstFrameTime;
                if (streamFirstFrameTime == 0) {
                    Logger3.warn("updateTimeAndProgress() called with: time = [" + time + "], first is 0.");
                    return;
                }

                final int duration = mActivityVm.getVideoTotalDuration();
                mViewPlayback.updateTimeAndProgress(time, cur, duration);
            }
        });
        mActivityVm.liveDataFilePlayComplete.observe(lifecycleOwner, new ObserverCheck<Integer>() {
            @Override
            public void onChangeWithCheck(@NonNull Integer value) {
                // Cleared before it is handled so the same completion does not advance the
                // playlist twice.
                mActivityVm.liveDataFilePlayComplete.clear();
                onFilePlayComplete();
            }
        });

        liveDataResumeStart.observe(lifecycleOwner, new ObserverCheck<Boolean>() {
            @Override
            public void onChangeWithCheck(@NonNull Boolean toStart) {
                liveDataResumeStart.clear();
                // The value is cleared first, then only true starts playback; a missing device
                // ends the start before the slow-network check is armed.
                if(BooleanUtil.isTrue(toStart)) {
                    final int deviceId = mActivityVm.getDeviceId();
                    PwDeviceBase dev = DeviceManager.getDataSource().getDevice(deviceId);
                    if (dev == null) {
                        Logger3.debug("[" + TAG + "]liveDataResumeStart() dev= [" + deviceId + "] info is null.");
                        return;
                    }
                    mHandler.sendEmptyMessageDelayed(21, 5000L);
                    long playbackTime = mActivityVm.getPlaybackTime();
                    // A playback time of 0 falls back to the view model's time, the same value
                    // handed to the list fragment on exit.
                    if (playbackTime == 0){
                        Logger3.debug("[" + TAG + "]liveDataResumeStart() set mActivityVm.Time to mPlaybackTime.");
                        playbackTime  = mActivityVm.getTime();
                    }
                    mActivityVm.changePlaybackTime(playbackTime, "PresenterCloudVideoListPortrait liveDataResumeStart");
                    mViewPlayback.bind(dev);
                    mViewPlayback.onPlayStarted();
                }
            }
        });

        mActivityVm.liveDataPlayStateUpdated.observe(lifecycleOwner, new ObserverCheck<Boolean>() {
            @Override
            public void onChangeWithCheck(@NonNull Boolean value) {
                // Only true refreshes the view; false is consumed and ignored.
                mActivityVm.liveDataPlayStateUpdated.clear();
                if(value) {
                    updateViewPlayingState(mActivityVm.getDeviceId());
                }
            }
        });


        mActivityVm.liveDataDevOrder.observe(lifecycleOwner, new ObserverCheck<PwDevOrder>() {
            @Override
            public void onChangeWithCheck(@NonNull PwDevOrder order) {
                Logger3.debug("[" + TAG + "]liveDataDevOrder observe = [" + order + "]");
                mViewPlayback.updateAbilityOrder(order);
            }
        });
    }

    @Override
    public void initViewEvent(){
        super.initViewEvent();

        // The play view is built inside vh.vPlayArea, and each listener below is registered by its
        // numeric event code.
        VhCloudPlaybackPortrait viewHolder = new VhCloudPlaybackPortrait(vh.vPlayArea);
        mViewPlayback = new ViewPageCloudPlayPortrait(mFragmentActivity, viewHolder);

        mViewPlayback.addViewListener(2, new ItrPlaybackViewListener() {
            @Override
            public void onCallback(View viewSrc, int code, Object value) {
                backToVideoList();
            }
        });

        mViewPlayback.addViewListener(4, new ItrPlaybackViewListener() {
            @Override
            public void onCallback(View viewSrc, int code, Object value) {
                // switchPauseResume returning true is taken as "now paused", so the view shows
                // paused; false shows resumed.
                if (mDelegate.switchPauseResume()) {
                    mViewPlayback.onPlayPaused();
                } else {
                    mViewPlayback.onPlayResumed();
                }
            }
        });

        mViewPlayback.addViewListener(3, new ItrPlaybackViewListener() {
            @Override
            public void onCallback(View viewSrc, int code, Object value) {
                mDelegate.switchVoice();
            }
        });

        mViewPlayback.addViewListener(5, new ItrPlaybackViewListener() {
            @Override
            public void onCallback(View viewSrc, int code, Object value) {
                mDelegate.callChangePlaySpeed();
            }
        });

        mViewPlayback.addViewListener(6, new ItrPlaybackViewListener() {
            @Override
            public void onCallback(View viewSrc, int code, Object value) {
                View root = vh.vPlayArea.findViewById(R.id.vPlayback);
                // The capture and download calls receive null when the vPlayback container is not
                // found in the play area.
                AppCompatImageView vPlayerBack = root != null ? root.findViewById(R.id.vPlayerBack) : null;
                mDelegate.capture(false, vPlayerBack);
            }
        });

        mViewPlayback.addViewListener(7, new ItrPlaybackViewListener() {
            @Override
            public void onCallback(View viewSrc, int code, Object value) {
                View root = vh.vPlayArea.findViewById(R.id.vPlayback);
                AppCompatImageView vPlayerBack = root != null ? root.findViewById(R.id.vPlayerBack) : null;
                mDelegate.download(vPlayerBack);
            }
        });

        mViewPlayback.addViewListener(8, new ItrPlaybackViewListener() {
            @Override
            public void onCallback(View viewSrc, int code, Object value) {
                // The requested landscape orientation replaces the FULL_USER orientation set in
                // onCreate.
                changeToLandDisplay();
            }
        });

        mViewPlayback.addViewListener(10, new ItrPlaybackViewListener() {
            @Override
            public void onCallback(View viewSrc, int code, Object value) {
                Logger3.debug("[" + TAG + "] EVENT_REPLAY_CLICK");
                // Replay reuses the normal start path, including the device lookup and the
                // slow-network check.
                liveDataResumeStart.postValue(true);
            }
        });
    }

    @Override
    public void onAfterInit() {
        super.onAfterInit();

        // Bound to the fragment's lifecycle rather than the activity's, so these callbacks follow
        // this screen being shown and replaced.
        LifecycleEventObserverBase lifecycleObserver = new LifecycleEventObserverBase() {
            @Override
            public void onCreate() {
                super.onCreate();
                // FULL_USER lets the user rotate this screen; backToVideoList later pins the
                // activity back to user portrait.
                if (mFragmentActivity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_FULL_USER) {
                    mFragmentActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_USER);
                }
            }

            @Override
            public void onDestroy() {
                super.onDestroy();
                // Dropping every pending message stops the delayed slow-network toast from firing
                // after the screen is gone.
                if (mHandler != null) {
                    mHandler.removeCallbacksAndMessages(null);
                    mHandler = null;
                }
            }

            @Override
            public void onResume() {
                super.onResume();
                setAppearanceLightStatusBars(false);

                // Each resume re-checks the playback state, so returning to the screen either
                // refreshes a running stream or starts one again.
                updatePlayView();
            }
        };
        mFragment.getLifecycle().addObserver(lifecycleObserver);
    }
}
