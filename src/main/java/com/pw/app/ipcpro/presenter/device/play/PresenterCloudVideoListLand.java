/*
 * Drives the landscape cloud-playback screen by connecting the activity-scoped VmCloudVideoList
 * view model to a ViewPageCloudPlayLand page, whose display view is picked from the device's lens
 * capabilities. Observers registered in initDataEvent push view-model changes into the page and
 * the bottom buttons: first frame, speed, audio, record state, stream time, scale,
 * picture-in-picture, preview mode and device order. Listeners registered in initViewEvent turn
 * page action codes into DelegateCloudVideoList or view-model calls. A main-looper Handler carries
 * a delayed slow-network check and controller events that are sent back into the page. Several
 * observers use mViewPlayback and mHandler, which are only assigned in initViewEvent, so they rely
 * on that method having run before any value is delivered.
 */
package com.pw.app.ipcpro.presenter.device.play;

import app.log2.Logger3;
import app.play.WorkFlowStream;
import app.playback.event.FirstFrameEvent;
import app.resource.ResourceUtils;
import app.timeline.item.RecordItem;
import zoom.FullTimeZoomDelegate;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.ipc360home.R;
import com.calviza.lib_common_base.base.compose.LifecycleEventObserverBase;
import com.pw.app.ipcpro.commonui.base.AndroidPresenterBase;
import com.pw.app.ipcpro.component.device.play.dialog.DialogCloudVideoList;
import com.pw.app.ipcpro.dialog.base.DialogScreenTypeSelect;
import com.pw.app.ipcpro.presenter.device.play.delegate.DelegateCloudVideoList;
import com.pw.app.ipcpro.uicompenent.DialogAlertSingleButton;
import com.pw.app.ipcpro.utils.ToastUtils;
import com.pw.app.ipcpro.viewholder.VhCloudPlaybackLand;
import com.pw.app.ipcpro.viewholder.VhCloudVideoListLand;
import com.pw.app.ipcpro.viewmodel.device.play.VmCloudVideoList;
import com.pw.app.ipcpro.widget.play.PlayRange;
import com.pw.app.ipcpro.widget.play.PlaySegment;
import com.pw.app.ipcpro.widget.play.ViewPagePlayBase;
import com.pw.app.ipcpro.widget.play.ItrPlaybackViewListener;
import com.pw.app.ipcpro.widget.play.ViewCloudPlay3BallLand;
import com.pw.app.ipcpro.widget.play.ViewCloudPlayBase;
import com.pw.app.ipcpro.widget.play.ViewCloudPlayGunballLand;
import com.pw.app.ipcpro.widget.play.ViewCloudPlayUnUnitGunBallLand;
import com.pw.app.ipcpro.widget.play.ViewCloudPlayUnUnitGunLand;
import com.pw.app.ipcpro.widget.play.ViewCloudPlayUnitGunBallLand;
import com.pw.app.ipcpro.widget.play.ViewCloudPlayUnitGunLand;
import com.pw.app.ipcpro.widget.play.ViewCloudPlayVer;
import com.pw.app.ipcpro.widget.play.ViewCloudPlayZoomGunballLand;
import com.pw.app.ipcpro.widget.play.ViewPageCloudPlayLand;
import com.pw.app.ipcpro.widget.play.playarea.feature.ItrLensZoom;
import com.pw.sdk.android.biz.BizDevice;
import com.pw.sdk.android.player.PwSdkPlayerManager;
import com.pw.sdk.android.repo.DataRepoDevice;
import com.pw.sdk.android.ui.ScreenOrientationHelper;
import com.pw.sdk.pwsdkmodel.model.PwDevOrder;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;
import com.pw.sdk.pwsdkmodel.model.PwModViewPort;
import com.un.componentax.dialog.DialogFragmentBase;
import com.un.utila.event.ThrottleClickEventAbstract;
import com.un.utilax.livedata.ObserverCheck;

import java.util.List;

public class PresenterCloudVideoListLand extends AndroidPresenterBase {

    //底部按钮的容器
    VhCloudPlaybackLand operationButtonVh;
    /**
     * Runs the playback actions (pause/resume, voice, speed, capture, download, record cancel);
     * initData gives it the same view model this presenter uses.
     */
    final DelegateCloudVideoList mDelegate = new DelegateCloudVideoList();

    /**
     * Obtained from the activity's ViewModelProvider, so any component asking the same activity
     * for VmCloudVideoList gets this instance; every observer and listener below reads playback
     * state from it without a null check.
     */
    VmCloudVideoList mActivityVm;
    VhCloudVideoListLand vh;

    /**
     * Built in initViewEvent and null before then; only the preview-mode observer checks it for
     * null, the other users assume it exists.
     */
    ViewPagePlayBase mViewPlayback;
    /**
     * Created in initViewEvent on the main looper; on fragment destroy its pending messages are
     * dropped and the field is set back to null.
     */
    private Handler mHandler;

    /**
     * True after a deep zoom segment turned PiP on by itself (listener 22), so that zooming fully
     * out again (listener 23) may turn it off; the two listeners flip it in opposite directions.
     */
    private boolean mZoomShowPip = false;
    /**
     * Only listener 12 sets this, and nothing here resets it, so once the user toggles PiP both
     * automatic PiP paths stay off for the rest of this presenter's life.
     */
    private boolean mUserSetPip = false;//如果用户设置过画中画，则后面的全时zoom就不再自动开启画中画了。

    private static final String TAG = "PresenterCloudVideoListLand";

    @Override
    public void initData(Fragment fragment) {
        // The view model must exist before the delegate is initialised, because the delegate is
        // handed this same instance.
        mActivityVm = new ViewModelProvider(mFragmentActivity).get(VmCloudVideoList.class);
        mDelegate.init(mActivityVm, mFragmentActivity);
    }

    @Override
    public void initDataEvent(LifecycleOwner lifecycleOwner) {
        super.initDataEvent(lifecycleOwner);

        mActivityVm.observeOnBackPressed(lifecycleOwner, new ObserverCheck<Long>() {
            @Override
            public void onChangeWithCheck(@NonNull Long o) {
                // A back press in landscape returns to portrait instead of leaving the screen.
                backToPortrait();
            }
        });

        //第一桢解码完成
        mActivityVm.liveDataFirstFrame.observe(lifecycleOwner, new ObserverCheck<FirstFrameEvent>() {
            @Override
            public void onChangeWithCheck(@NonNull FirstFrameEvent event) {
                // A frame has arrived, so the pending 5-second slow-network check posted by
                // clickToPlayItem is cancelled.
                mHandler.removeMessages(21);
                int deviceId = event.getDeviceId();
                Logger3.d("[PresenterCloudVideoListLand]liveDataFirstFrame() " +
                        "dev=[" + deviceId + "]," +
                        "chn=[" + event.getChannelId() + "]");

                // Every lens slot 0–5 whose stream the view model reports as received is notified,
                // not just event.getChannelId(), so one frame event refreshes all ready lenses.
                for (int i = 0; i < 6; i++) {
                    if (mActivityVm.isLensStreamGet(i)) {
                        mViewPlayback.onFirstVideoFrame(deviceId, i);
                    }
                }
            }
        });

        //播放速度改变
        mActivityVm.mLiveDataPlaySpeed.observe(lifecycleOwner, new ObserverCheck<Float>() {
            @Override
            public void onChangeWithCheck(@NonNull Float speed) {
                mViewPlayback.onPlaySpeedChanged(speed);

                // The page is told of the new speed first, then the SDK player manager applies the
                // same rate to the current device's stream.
                PwSdkPlayerManager.getInstance().setPlayRate(mActivityVm.getDeviceId(), speed);
            }
        });

        mActivityVm.observeAudioEnabled(lifecycleOwner, new ObserverCheck<Boolean>() {
            @Override
            public void onChangeWithCheck(@NonNull Boolean playback) {
                mViewPlayback.onVoiceSwitchChanged(playback);
            }
        });

        mActivityVm.observeRecordState(lifecycleOwner, new ObserverCheck<VmCloudVideoList.RecordState>() {
            @Override
            public void onChangeWithCheck(@NonNull VmCloudVideoList.RecordState state) {

                Logger3.d("[PresenterCloudVideoListLand]" +
                        "observeRecordState = [" + state + "]");

                // A toast needs both the showToast flag and non-empty text; either one missing
                // means no toast.
                if (state.showToast) {
                    if (!TextUtils.isEmpty(state.toastInfo)) {
                        ToastUtils.showToastOnMainThread(mFragmentActivity, state.toastInfo);
                    }
                }

                int state1 = state.state;
                mViewPlayback.updateRecordState(state1);

                // State 3 closes the dialog that state 2 opened, found by tag in the activity's
                // fragment manager; both branches act only when more than two files are involved,
                // so with two or fewer nothing is shown or closed.
                if (state1 == 3) {

                    if (mActivityVm.getFileCount() > 2) {
                        Fragment fragment = mFragmentActivity.getSupportFragmentManager().findFragmentByTag("DialogAlertSingleButton");
                        if (fragment instanceof DialogFragmentBase) {
                            ((DialogFragmentBase) fragment).postClose();
                        }
                    }

                } else if (state1 == 2) {

                    if (mActivityVm.getFileCount() > 2) {
                        // The dialog's single button cancels the record through the delegate.
                        DialogAlertSingleButton.newInstance()
                                .setContentText(ResourceUtils.readString(mFragmentActivity, R.string.str_downloading))
                                .setClickListener(v -> mDelegate.cancelRecord())
                                .postShow(mFragmentActivity);
                    }

                }

                // The handled record state is cleared so the event is consumed once.
                mActivityVm.getLiveDataRecordState().clear();
            }
        });

        //时间戳不断更新，当前播放的时间变了
        mActivityVm.observeStreamTime(lifecycleOwner, new ObserverCheck<Long>() {
            @Override
            public void onChangeWithCheck(@NonNull Long time) {
                // Elapsed time is the stream timestamp minus the first-frame timestamp, e.g.
                // 165000 − 100000 = 65000.
                long startTime = mActivityVm.getStreamFirstFrameTime();
                long duration = time - startTime;
                // While the first-frame time is still 0 the difference would just be the raw
                // timestamp, so no progress is drawn.
                if (startTime == 0) {
                    Logger3.w("updateTimeAndProgress() called with: time = [" + time + "], first is 0.");
                    return;
                }
                int totalDuration = mActivityVm.getVideoTotalDuration();
                mViewPlayback.updateTimeAndProgress(time, duration, totalDuration);
            }
        });

        //播放完成，需要播放下一个
        mActivityVm.liveDataFilePlayComplete.observe(lifecycleOwner, new ObserverCheck<Integer>() {
            @Override
            public void onChangeWithCheck(@NonNull Integer deviceId) {
                // Cleared before handling so each completion is acted on once, then playback moves
                // to the next record or stops.
                mActivityVm.liveDataFilePlayComplete.clear();
                onFilePlayComplete(deviceId);
            }
        });

        mActivityVm.liveDataScaleType.observe(lifecycleOwner, new ObserverCheck<Integer>() {
            @Override
            public void onChangeWithCheck(@NonNull Integer type) {
                // The payload is only logged; what reaches the page is the view model's current
                // scale type.
                int value = mActivityVm.getScaleType();
                Logger3.d("[PresenterCloudVideoListLand]liveDataScaleType called " +
                        "[" + type + "] value=[" + value + "]");
                ((ViewPageCloudPlayLand) mViewPlayback).setScaleType(value);

            }
        });

        mActivityVm.liveDataPipEnabled.observe(lifecycleOwner, new ObserverCheck<Boolean>() {
            @Override
            public void onChangeWithCheck(@NonNull Boolean enabled) {
                // As with scale type, the view model's current PiP flag is applied, not the
                // delivered value.
                boolean pipEnabled = mActivityVm.isPipEnabled();
                Logger3.d("[PresenterCloudVideoListLand]liveDataPipEnabled called " +
                        "[" + enabled + "] value=[" + pipEnabled + "]");

                ((ViewPageCloudPlayLand) mViewPlayback).setPipEnabled(pipEnabled);

            }
        });

        mActivityVm.previewHelper.landPreviewModeData.observe(lifecycleOwner, new ObserverCheck<Integer>() {
            @Override
            public void onChangeWithCheck(@NonNull Integer mode) {

                boolean unitEnabled = mActivityVm.isUnitEnabled();
                Logger3.d("[PresenterCloudVideoListLand][previewMode]liveDataUnitEnabled " +
                        "mode [" + mode + "] isUnitEnabled=[" + unitEnabled + "]");
                // This is the only observer that guards against the page not being built yet.
                if (mViewPlayback != null) {
                    mViewPlayback.switchPreviewMode(mode, true);
                }

                // The bottom buttons are refreshed from the view model's unit flag after the page
                // has switched mode.
                updateFuncUiState(mActivityVm.getDevice(), unitEnabled);

            }

            // Refreshes the camera-change icon for every device, then returns early unless a
            // device is loaded and it is a unit gun. The enabled argument is the view model's unit
            // flag, while device.isUnitEnabled() is the device's own setting, and the two are
            // combined to decide whether PiP and screen-type stay usable.
            private void updateFuncUiState(PwDeviceBase device, boolean enabled) {
                if (operationButtonVh == null) {
                    Logger3.d("[PresenterCloudVideoListLand]updateFuncUiState() " +
                            "enabled = [" + enabled + "] operationButtonVh is null.");
                    return;
                }

                // The icon is set before the device check, so it follows the preview mode even
                // when no device is loaded.
                operationButtonVh.vCamChangeIcon
                        .setImageResource(mActivityVm.previewHelper.getCurrentPreviewIcon());

                if (device == null) {
                    Logger3.d("[PresenterCloudVideoListLand]updateFuncUiState() " +
                            "enabled = [" + enabled + "] device is null.");
                    return;
                }
                Logger3.d("[PresenterCloudVideoListLand]updateFuncUiState() " +
                        "dev=[" + device.getDeviceId() + "], enabled = [" + enabled + "]");

                if (!device.isUnitGun()) {
                    return;
                }

                // When the device has unit mode off, the PiP button is hidden while the view-model
                // flag is true and shown otherwise; its enabled state is not touched.
                if (!device.isUnitEnabled()) {
                    if (enabled) {
                        operationButtonVh.llPip.setVisibility(View.GONE);
                    } else {
                        operationButtonVh.llPip.setVisibility(View.VISIBLE);
                    }
                    return;
                }

                // With unit mode on, PiP and screen-type are usable at full opacity when the flag
                // is false, and disabled and dimmed to half opacity when it is true.
                if (!enabled) {
                    operationButtonVh.llPip.setEnabled(true);
                    operationButtonVh.vPipIcon.setAlpha(1f);
                    operationButtonVh.llScreenTypeChange.setEnabled(true);
                    operationButtonVh.vScreenChangeIcon.setAlpha(1f);
                } else {
                    operationButtonVh.llPip.setEnabled(false);
                    operationButtonVh.vPipIcon.setAlpha(0.5f);
                    operationButtonVh.llScreenTypeChange.setEnabled(false);
                    operationButtonVh.vScreenChangeIcon.setAlpha(0.5f);
                }

            }
        });

        mActivityVm.liveDataList.observe(lifecycleOwner, new ObserverCheck<List<MultiItemEntity>>() {
            @Override
            public void onChangeWithCheck(@NonNull List<MultiItemEntity> data) {
                // The target time is the playback time if set, otherwise the view model's time.
                long playbackTime = mActivityVm.getPlaybackTime() != 0 ? mActivityVm
                        .getPlaybackTime() : mActivityVm.getTime();
                for (int i = 0; i < data.size(); i++) {
                    MultiItemEntity entity = data.get(i);
                    // Only rows of item type 1 are cast to RecordItem; other row types are
                    // skipped.
                    if (entity.getItemType() != 1) continue;
                    RecordItem item = (RecordItem) entity;
                    // The first record whose time matches exactly is selected, together with the
                    // number of files it spans, last index − first index + 1, e.g. indices 4..6
                    // give 3. No match leaves the selection unchanged.
                    if (item.getTimeMs() == playbackTime) {
                        int fileCount =
                                item.getRecord().getLastIndex() - item.getRecord().getFirstIndex() + 1;
                        mActivityVm.setSelectedPosition(i, fileCount);
                        return;
                    }
                }
            }
        });

        //播放状态改变，刷新播放视图
        mActivityVm.liveDataPlayStateUpdated.observe(lifecycleOwner, new ObserverCheck<Boolean>() {
            @Override
            public void onChangeWithCheck(@NonNull Boolean b) {
                // Cleared first so the event fires once; a false value is consumed without
                // refreshing the view.
                mActivityVm.liveDataPlayStateUpdated.clear();
                if (b) {
                    updateViewPlayback(mActivityVm.getDeviceId());
                }
            }
        });

        mActivityVm.liveDataDevOrder.observe(lifecycleOwner, new ObserverCheck<PwDevOrder>() {
            @Override
            public void onChangeWithCheck(@NonNull PwDevOrder order) {
                Logger3.d("[PresenterCloudVideoListLand]liveDataDevOrder " +
                        "observe = [" + order + "]");

                mViewPlayback.updateAbilityOrder(order);
            }
        });

    }

    @Override
    public void initViewEvent() {
        super.initViewEvent();

        // The bottom-button holder is bound inside the play area before the page, because the page
        // constructor receives it.
        operationButtonVh = new VhCloudPlaybackLand(vh.vPlayArea);
        mViewPlayback = new ViewPageCloudPlayLand(mFragmentActivity,
                mActivityVm.getDevice(), operationButtonVh) {

            @Override
            public ViewCloudPlayBase initViewPlaybackDisplay(FrameLayout parent) {

                PwDeviceBase dev = mActivityVm.getDevice();
                Context context = parent.getContext();

                if (mActivityVm.isVerDevice(dev)) {
                    ViewCloudPlayBase display = new ViewCloudPlayVer(context);
                    parent.addView(display, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    return display;
                } else if (dev.isUnitGun()) {
                    ViewCloudPlayBase display;
                    // Unit-gun and unit gun-ball devices get a unit or un-unit view depending on
                    // whether unit mode is enabled, and start in the preview helper's current
                    // mode.
                    if (dev.isUnitEnabled()) {
                        display = new ViewCloudPlayUnitGunLand(context);
                    } else {
                        display = new ViewCloudPlayUnUnitGunLand(context);
                    }

                    parent.addView(display, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    display.setPreviewMode(mActivityVm.previewHelper.getCurrentPreviewMode());
                    return display;
                } else if (dev.isSupportUnitGunBall()) {
                    ViewCloudPlayBase display;
                    if (dev.isUnitEnabled()) {
                        display = new ViewCloudPlayUnitGunBallLand(context);
                    } else {
                        display = new ViewCloudPlayUnUnitGunBallLand(context);
                    }
                    parent.addView(display, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    display.setPreviewMode(mActivityVm.previewHelper.getCurrentPreviewMode());
                    return display;
                } else if (dev.isTriplePtzGunBall()) {
                    ViewCloudPlay3BallLand display = new ViewCloudPlay3BallLand(context, dev);
                    parent.addView(display, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    return display;
                }else if (dev.isAppFullTimeZoomGunBall()) {
                    ViewCloudPlayZoomGunballLand display = new ViewCloudPlayZoomGunballLand(context);
                    parent.addView(display, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    return display;
                } else if (dev.isSupportMonoGunBall()) {

                    return super.initViewPlaybackDisplay(parent);

                } else if (dev.isSupportGunBall()) {
                    ViewCloudPlayGunballLand display = new ViewCloudPlayGunballLand(context);
                    parent.addView(display, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    return display;
                } else {
                    return super.initViewPlaybackDisplay(parent);
                }
            }
        };
        Logger3.d("PresenterCloudVideoListLand" + "[setupPlayArea]" + "initViewEvent" + " - set ViewPageCloudPlayLand mViewPlayback: " + mViewPlayback);

        // Runs on the main thread. Message 21 is the delayed check from clickToPlayItem: if the
        // flow stream's state is still below 4 when it fires, a long slow-network toast is shown.
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);
                int what = msg.what;
                Logger3.d("PresenterCloudVideoListLand" + "[SurfaceEvent]" + "handleMessage" + " - msg.what=" + msg.what);
                if (what == 21) {

                    //校验网络
                    if (mActivityVm.getFlowStream().getState() < 4) {
                        Logger3.d("[PresenterCloudVideoListLand]handleMessage: " +
                                "toast network speed slow. " +
                                "deviceId =" + mActivityVm.getDeviceId() + ", playbackTime = " + mActivityVm.getPlaybackTime());

                        String netStr = mFragmentActivity.getString(R.string.str_network_speed_slow);
                        ToastUtils.showLongToast(mFragmentActivity, netStr);
                    }

                } else {
                    // Any other message code goes back to the page as a controller event; this is
                    // how listeners 17, 18 and 19 reach handleControllerEvent.
                    mViewPlayback.handleControllerEvent(what);
                }
            }
        };

        // Page event 2 takes the same route back to portrait as a back press.
        mViewPlayback.addViewListener(2, new ItrPlaybackViewListener() {
            @Override
            public void onCallback(View v, int action, Object arg) {
                backToPortrait();
            }
        });

        mViewPlayback.addViewListener(4, new ItrPlaybackViewListener() {
            @Override
            public void onCallback(View v, int action, Object arg) {
                // The delegate toggles playback and returns true when it is now paused, and the
                // page is switched to match.
                boolean pause = mDelegate.switchPauseResume();
                if (pause) {
                    mViewPlayback.onPlayPaused();
                } else {
                    mViewPlayback.onPlayResumed();
                }
            }
        });

        mViewPlayback.addViewListener(3, new ItrPlaybackViewListener() {
            @Override
            public void onCallback(View v, int action, Object arg) {
                mDelegate.switchVoice();
            }
        });

        mViewPlayback.addViewListener(5, new ItrPlaybackViewListener() {
            @Override
            public void onCallback(View v, int action, Object arg) {
                mDelegate.callChangePlaySpeed();
            }
        });

        mViewPlayback.addViewListener(6, new ItrPlaybackViewListener() {
            @Override
            public void onCallback(View v, int action, Object arg) {

                // The flag is true only for a unit-gun, unit gun-ball or multi gun-ball device
                // with unit mode on while the page is not split; a null device gives false.
                PwDeviceBase mDevice = mActivityVm.getDevice();
                boolean b = mDevice != null &&
                        (mDevice.isUnitGun() || mDevice.isSupportUnitGunBall() || mDevice.isSupportMulGunBall())
                        && mDevice.isUnitEnabled() && !mViewPlayback.isSplit();

                // The bottom bar is looked up inside the playback view, so the delegate gets null
                // when that view is missing.
                View view = vh.vPlayArea.findViewById(R.id.vPlayback);
                LinearLayout llBottomBar = null;
                if (view != null) {
                    llBottomBar = view.findViewById(R.id.vBack);
                }

                mDelegate.capture(b, llBottomBar);

            }
        });

        mViewPlayback.addViewListener(7, new ItrPlaybackViewListener() {
            @Override
            public void onCallback(View v, int action, Object arg) {

                // Download uses the same bottom-bar lookup as capture, with null passed if the
                // playback view is absent.
                View view = vh.vPlayArea.findViewById(R.id.vPlayback);
                LinearLayout llBottomBar = null;
                if (view != null) {
                    llBottomBar = view.findViewById(R.id.vBack);
                }

                mDelegate.download(llBottomBar);
            }
        });

        mViewPlayback.addViewListener(9, new ItrPlaybackViewListener() {
            @Override
            public void onCallback(View v, int action, Object arg) {
                // The list dialog lives in the fragment's child manager; picking a video plays it,
                // while a date selection is ignored here.
                FragmentManager fragmentManager = mFragment.getChildFragmentManager();
                DialogCloudVideoList.newInstance()
                        .setCallback(new DialogCloudVideoList.Callback() {
                            @Override
                            public void onDateSelected(DialogCloudVideoList dlg, int deviceId, long timeMs) {

                            }

                            @Override
                            public void onVideoItemClick(DialogCloudVideoList dlg, int deviceId, long timeMs) {
                                clickToPlayItem(deviceId, timeMs);
                            }
                        })
                        .show(fragmentManager, "DialogCloudVideoList");

            }
        });

        //重连
        mViewPlayback.addViewListener(10, new ItrPlaybackViewListener() {
            @Override
            public void onCallback(View v, int action, Object arg) {
                // The view model's time is saved before the replay and written back after it, so
                // whatever clickToPlayItem does to it is undone.
                long currentTime = mActivityVm.getTime();
                clickToPlayItem(mActivityVm.getDeviceId(), mActivityVm.getPlaybackTime());
                mActivityVm.setTime(currentTime);
            }
        });

        //通道切换
        mViewPlayback.addViewListener(11, new ItrPlaybackViewListener() {
            @Override
            public void onCallback(View v, int action, Object arg) {

                Logger3.d("[PresenterCloudVideoListLand][previewMode]" +
                        "EVENT_UNIT_CHANGE_CLICK - onCallback");

                // For unit gun-ball devices PiP is forced on before the preview helper switches
                // mode; other devices switch with PiP as it is.
                if (mActivityVm.getDevice().isSupportUnitGunBall()) {
                    if (!mActivityVm.isPipEnabled()) {
                        mActivityVm.changePipEnabled(true);
                    }
                }

                mActivityVm.previewHelper.optimizeSwitchModeByDevice();

            }
        });

        //画中画
        mViewPlayback.addViewListener(12, new ItrPlaybackViewListener() {
            @Override
            public void onCallback(View v, int action, Object arg) {
                // Records the manual choice so zoom events 22 and 23 stop changing PiP, then
                // inverts the current flag.
                mUserSetPip = true;
                boolean pipEnabled = mActivityVm.isPipEnabled();
                mActivityVm.changePipEnabled(!pipEnabled);
            }
        });

        //屏幕比例
        mViewPlayback.addViewListener(13, new ItrPlaybackViewListener() {
            @Override
            public void onCallback(View v, int action, Object arg) {
                // Each option highlights itself, resizes the video region and stores the scale
                // type in the view model: 0 from the full listener, 1 from the original listener.
                DialogScreenTypeSelect dialog = DialogScreenTypeSelect.newInstance();
                dialog.setCancelable(true);
                dialog.setColorMode(mActivityVm.getScaleType())
                        .setFullListener(new ThrottleClickEventAbstract() {
                            @Override
                            public void onThrottleClick(View v) {
                                dialog.setFullColorSelected();
                                ((ViewPageCloudPlayLand) mViewPlayback).setVideoViewRegion(0);
                                mActivityVm.changeScaleType(0);
                            }
                        }).setOriListener(new ThrottleClickEventAbstract() {
                            @Override
                            public void onThrottleClick(View v) {
                                dialog.setOriColorSelected();
                                ((ViewPageCloudPlayLand) mViewPlayback).setVideoViewRegion(1);
                                mActivityVm.changeScaleType(1);
                            }
                        });
                FragmentTransaction fragmentTransaction = mFragmentActivity
                        .getSupportFragmentManager()
                        .beginTransaction();
                // The dialog goes in through an explicit transaction on the activity's manager, so
                // it can use a fade transition.
                fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                dialog.show(fragmentTransaction, "screenType");
            }
        });

        mViewPlayback.addViewListener(17, new ItrPlaybackViewListener() {
            @Override
            public void onCallback(View v, int action, Object arg) {
                mHandler.sendEmptyMessage(17);
            }
        });

        mViewPlayback.addViewListener(18, new ItrPlaybackViewListener() {
            @Override
            public void onCallback(View v, int action, Object arg) {
                // A Long argument is the delay; any other argument posts message 18 immediately.
                long deley = 0;
                if (arg instanceof Long) {
                    deley = (long) arg;
                }
                mHandler.sendEmptyMessageDelayed(18, deley);
            }
        });

        mViewPlayback.addViewListener(19, new ItrPlaybackViewListener() {
            @Override
            public void onCallback(View v, int action, Object arg) {
                mHandler.sendEmptyMessage(19);
            }
        });

        mViewPlayback.addViewListener(20, new ItrPlaybackViewListener() {
            @Override
            public void onCallback(View v, int action, Object arg) {
                // Removes a pending message 18, cancelling a delayed post from listener 18.
                mHandler.removeMessages(18);
            }
        });

        mViewPlayback.addViewListener(22, new ItrPlaybackViewListener() {
            @Override
            public void onCallback(View v, int action, Object arg) {
                if (arg instanceof PlaySegment) {
                    PlaySegment seg = (PlaySegment) arg;

                    // Auto-PiP for unit guns happens only if the user has not toggled PiP and it
                    // is not already auto-enabled; a segment index above 5, e.g. 6, turns it on
                    // once, until listener 23 resets mZoomShowPip.
                    if (mActivityVm.getDevice().isUnitGun() && !mUserSetPip && !mZoomShowPip) {
                        if (seg.getSegmentIndex() > 5) {
                            Logger3.d("[PresenterCloudVideoListLand]onZoomEvent() " +
                                    "delta = [" + seg.getSegmentIndex() + "] " +
                                    "unit ipc postShow pip.");
                            mZoomShowPip = true;

                            mActivityVm.changePipEnabled(true);
                        }
                    }


                }

            }
        });

        mViewPlayback.addViewListener(23, new ItrPlaybackViewListener() {
            @Override
            public void onCallback(View v, int action, Object arg) {
                if (arg instanceof PwModViewPort) {
                    PwModViewPort viewPort = (PwModViewPort) arg;
                    if (mActivityVm.getDevice().isUnitGun() && !mUserSetPip && mZoomShowPip) {
                        // A viewport within 0.01 of the whole frame (x and y below 0.01, width and
                        // height above 0.99, e.g. 0,0,1,1) counts as fully zoomed out, and only
                        // then is the auto-enabled PiP turned off.
                        if (viewPort.getX() < 0.01 && viewPort.getY() < 0.01 && viewPort.getWidth() > 0.99 && viewPort.getHeight() > 0.99) {
                            mZoomShowPip = false;
                            mActivityVm.changePipEnabled(false);
                        }
                    }

                }

            }
        });

        mViewPlayback.addViewListener(14, new ItrPlaybackViewListener() {
            @Override
            public void onCallback(View v, int action, Object arg) {
                if (arg != null) {
                    // A non-null argument is cast straight to float, so this event expects a Float
                    // aspect.
                    float aspect = (float) arg;
                    PwDeviceBase deviceInfo = DataRepoDevice.getInstance().getDevice(mActivityVm.getDeviceId());
                    // The zoom label is used when the device is unknown or supports gun-ball;
                    // other devices hide it with GONE.
                    if (deviceInfo == null ||
                            deviceInfo.isSupportGunBall()) {

                        // Below 1.1, e.g. 1.05, a visible label is made INVISIBLE; at 1.1 or more
                        // it is shown with text from BizDevice.toSurfaceZoomText.
                        if (aspect < 1.1f) {
                            if (vh.clZoomTimes.getVisibility() == View.VISIBLE) {
                                vh.clZoomTimes.setVisibility(View.INVISIBLE);
                            }
                        } else {
                            vh.clZoomTimes.setVisibility(View.VISIBLE);
                            vh.vZoomTimes.setText(BizDevice.toSurfaceZoomText(aspect));
                        }

                    } else {
                        vh.clZoomTimes.setVisibility(View.GONE);
                    }
                }
            }
        });

        mViewPlayback.addViewListener(16, new ItrPlaybackViewListener() {
            @Override
            public void onCallback(View v, int action, Object msg) {
                PlayRange range = null;
                if (msg instanceof PlayRange) {
                    range = (PlayRange) msg;
                }

                // A null or non-PlayRange payload is logged and ignored.
                if (range == null) {
                    Logger3.d("[PresenterCloudVideoListLand]onCallback() " +
                            "EVENT_PHYSICAL_ZOOM cancel, msg = [" + msg + "]");
                    return;
                }

                ViewCloudPlayBase lens = mViewPlayback.getViewPlaybackDisplay();
                // Only a display implementing ItrLensZoom can take a full-time zoom; it gets the
                // range start, the device, its zoom correction info and the constant 2.
                if (lens instanceof ItrLensZoom) {
                    Logger3.d("[PresenterCloudVideoListLand]onCallback() " +
                            "EVENT_PHYSICAL_ZOOM msg = [" + msg + "], zoom=[" + range + "].");

                    FullTimeZoomDelegate.handleFullTimeZoomEvent(
                            (ItrLensZoom) lens,
                            range.getRangeStart(),
                            mActivityVm.getDevice(),
                            mActivityVm.getDevZoomCorrectionInfo(),
                            2);
                } else {
                    Logger3.d("[PresenterCloudVideoListLand]onCallback() " +
                            "EVENT_PHYSICAL_ZOOM view is not ItrLensZoom.");
                }
            }
        });

    }

    @Override
    public void onAfterInit() {
        super.onAfterInit();

        mFragment.getLifecycle().addObserver(new LifecycleEventObserverBase() {
            @Override
            public void onDestroy() {
                super.onDestroy();
                // On destroy the shared view model's scale type is set back to 1, and all handler
                // messages, including a pending network check, are removed before the handler is
                // released.
                mActivityVm.changeScaleType(1);
                if (mHandler != null) {
                    mHandler.removeCallbacksAndMessages(null);
                    mHandler = null;
                }
            }

            @Override
            public void onResume() {
                super.onResume();
                // On each resume the page is rebound and redrawn from view-model state, and the
                // view model is told to play on start.
                updatePlayView();
                mActivityVm.setPlayWhenStart(true);
            }

        });

        PwDeviceBase device = mActivityVm.getDevice();
        // Unit-gun devices start with PiP off when unit mode is on and on otherwise; other devices
        // keep the view model's current PiP setting.
        if (device != null && device.isUnitGun()) {

            //双画中画，默认关闭
            if (device.isUnitEnabled()) {
                mActivityVm.changePipEnabled(false);
            } else {
                mActivityVm.changePipEnabled(true);
            }
        }

    }

    @SuppressLint("SourceLockedOrientationActivity")
    private void backToPortrait() {
        Logger3.d("[PresenterCloudVideoListLand]backToPortrait()");
        mActivityVm.setPlayWhenStart(true);
        ScreenOrientationHelper.changeOrientationManual(mFragmentActivity, false);
    }

    /**
     * Plays the record at recordTime: it arms the network check that the first-frame observer
     * cancels, moves the view model's playback time, rebinds the page to that device and shows the
     * started state.
     */
    private void clickToPlayItem(int deviceId, long recordTime) {
        Logger3.d("[PresenterCloudVideoListLand]clickToPlayItem() called with: " +
                "deviceId = [" + deviceId + "], recordTime = [" + recordTime + "]");
        //5秒内未收到首帧时检查网速
        mHandler.sendEmptyMessageDelayed(21, 5000);

        mActivityVm.changePlaybackTime(recordTime,
                "PresenterCloudVideoListLand clickToPlayItem");

        PwDeviceBase device = mActivityVm.getDeviceInfo(deviceId);
        mViewPlayback.bind(device);
        mViewPlayback.onPlayStarted();
        // Hides the zoom label left over from the previous clip.
        vh.clZoomTimes.setVisibility(View.GONE);
    }

    private void onFilePlayComplete(int deviceId) {
        // Auto-advance is tried only while the played day matches the selected date; otherwise
        // playback always stops here.
        RecordItem itemPlay = mActivityVm.isPlayingSameDayAsDate() ? getNextItem() : null;

        if (itemPlay == null) {
            Logger3.d("[PresenterCloudVideoListLand]cloudVideoPlaying :no cloud video");
            // With no next record, the view model stops and the page shows completion.
            mActivityVm.stopPlay();
            mViewPlayback.onPlayCompleted();
        } else {
            Logger3.d("[PresenterCloudVideoListLand]cloudVideoPlaying :play next video");
            // The next record plays on the same device id, then the video list is reloaded
            // asynchronously.
            clickToPlayItem(deviceId, itemPlay.getTimeMs());
            mActivityVm.loadVideoListAsync();
        }
    }

    /**
     * Walks backward from the selected position, decrementing before each read, and returns the
     * first type-1 row, so the following record is the one at a lower index. Reads stop at index
     * 1, so index 0 is never examined. E.g. selected 5, row 4 not a record and row 3 a record,
     * returns row 3; a selected position of 1 or less, or at or past the list size, gives null.
     */
    public RecordItem getNextItem() {
        List<MultiItemEntity> data = mActivityVm.getDataList();
        int selectedPosition = mActivityVm.getSelectedPosition();
        for (int i = selectedPosition; i < data.size() && i > 1; ) {
            MultiItemEntity entity = data.get(--i);
            if (entity.getItemType() == 1) {
                return (RecordItem) entity;
            }
        }
        return null;
    }

    private void updatePlayView() {
        // Used on resume: rebinds the page to the current device, then redraws it from the view
        // model's play state.
        Logger3.d("[PresenterCloudVideoListLand]updatePlayView() called");

        int deviceId = mActivityVm.getDeviceId();
        PwDeviceBase device = mActivityVm.getDeviceInfo(deviceId);

        mViewPlayback.bind(device);

        updateViewPlayback(deviceId);

    }

    /**
     * Redraws the page from view-model state in priority order. Ended and not paused shows
     * completion with the device's cover image; file play state 0 shows started. Anything else
     * replays first-frame notices for every ready lens 0–5, then sets paused or resumed from the
     * pause flag.
     */
    private void updateViewPlayback(int deviceId) {
        if (mActivityVm.isPlayEnd() && !mActivityVm.isPaused()) {
            mViewPlayback.onPlayCompleted();
            mViewPlayback.updateCoverImage(mActivityVm.getDeviceId());
        } else if (mActivityVm.getFilePlayState() == 0) {
            mViewPlayback.onPlayStarted();
        } else {

            WorkFlowStream flowStream = mActivityVm.getFlowStream();
            for (int i = 0; i < 6; i++) {
                if (flowStream.isReady(i)) {
                    mViewPlayback.onFirstVideoFrame(deviceId, i);
                }
            }
            // Lens 0 gets one more notice whether or not its stream reports ready.
            mViewPlayback.onFirstVideoFrame(deviceId, 0);

            if (mActivityVm.isPaused()) {
                mViewPlayback.onPlayPaused();
            } else {
                mViewPlayback.onPlayResumed();
            }
        }
    }

}
