/*
 * Drives a cloud-recording playback page. It lists one day's recorded clips for a device in a
 * three-column grid, plays a chosen clip in a player area above the list, and moves between days,
 * filters and related pages. The activity-scoped VmCloudVideoList holds the shared state: device,
 * day time, playback time, selected position and play state. Observers registered in initDataEvent
 * push its changes into the adapter and the player view. initData must run first because every
 * other method reads mActivityVm, and onInitView must create mViewPlayback before initViewEvent
 * registers its player listeners. A main-looper Handler carries delayed player messages and the
 * five-second slow-network check.
 */
package com.pw.app.ipcpro.presenter.device.play;

import app.log2.Logger3;
import app.log.LogUtil;

import app.play.WorkFlowStream;

import threading.ThreadExecUtil;

import app.display.DensityUtil;
import app.display.ScreenUtils2;

import app.resource.ResourceUtils;

import app.util.collection.ListUtils;

import app.datetime.CalendarUtils;

import app.check.BooleanUtil;

import app.playback.event.FirstFrameEvent;
import app.playback.event.TimeScaleListGetEvent;

import app.timeline.item.RecordItem;

import zoom.FullTimeZoomDelegate;

import com.pw.app.ipcpro.utils.ToastUtils;

import com.pw.app.ipcpro.biz.CloudOrderBiz;

import com.pw.app.ipcpro.widget.play.PlayRange;
import com.pw.app.ipcpro.widget.play.ViewPagePlayBase;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.widget.ImageViewCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import app.calviza.util.callback.ICallbackP0;
import app.calviza.util.callback.ICallbackP1;

import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.ipc360home.R;
import com.calviza.lib_common_base.base.compose.LifecycleEventObserverBase;
import com.calviza.lib_common_base.base.model.cloud.CloudIndexUpdate;
import com.calviza.lib_common_base.base.model.cloud.ModelTimeScaleVideo;
import com.calviza.shared_ui.dialog.DialogProgressModal;
import com.pw.app.ipcpro.commonui.base.AndroidPresenterBase;
import com.pw.app.ipcpro.component.device.play.ActivityTimeScale;
import com.pw.app.ipcpro.component.device.play.AdapterCloudVideoList;
import com.pw.app.ipcpro.component.device.play.FragmentCloudVideoListPortrait;
import com.pw.app.ipcpro.component.device.play.dialog.DatePickDialogFragment;
import com.pw.app.ipcpro.component.device.play.dialog.DialogCloudListFilter;
import com.pw.app.ipcpro.component.device.setting.abilitymanager.ActivityAbilityDetailSetting;
import com.pw.app.ipcpro.component.device.setting.dev.ActivityDevSetting;
import com.pw.app.ipcpro.component.main.appsetting.ActivityAppSettingAbilityMall;
import com.pw.app.ipcpro.model.base.biz.BizAlarmPicture;
import com.pw.app.ipcpro.model.datarepo.RepoManager;
import com.pw.app.ipcpro.model.datarepo.alarm.DataRepoAlarm;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoDeviceTimeScale;
import com.pw.app.ipcpro.presenter.device.play.delegate.DelegateCloudVideoList;
import com.pw.app.ipcpro.stream.PwPlayManager;
import com.pw.app.ipcpro.uicompenent.DialogAlertSingleButton;
import com.pw.app.ipcpro.utils.GridSectionAverageGapItemDecoration;
import com.pw.app.ipcpro.viewholder.VhCloudPlaybackNormal;
import com.pw.app.ipcpro.viewholder.VhCloudVideoListNormal;
import com.pw.app.ipcpro.viewmodel.device.play.VmCloudVideoList;
import com.pw.app.ipcpro.widget.NpaGridLayoutManager;
import com.pw.app.ipcpro.widget.play.ItrPlaybackViewListener;
import com.pw.app.ipcpro.widget.play.ViewCloudPlay3Ball;
import com.pw.app.ipcpro.widget.play.ViewCloudPlayBase;
import com.pw.app.ipcpro.widget.play.ViewCloudPlayGunball;
import com.pw.app.ipcpro.widget.play.ViewCloudPlayMulGunBall;
import com.pw.app.ipcpro.widget.play.ViewCloudPlayUnUnitGun;
import com.pw.app.ipcpro.widget.play.ViewCloudPlayUnUnitGunBall;
import com.pw.app.ipcpro.widget.play.ViewCloudPlayUnitGun;
import com.pw.app.ipcpro.widget.play.ViewCloudPlayUnitGunBall;
import com.pw.app.ipcpro.widget.play.ViewCloudPlayZoomGunball;
import com.pw.app.ipcpro.widget.play.ViewPageCloudPlayNormal;
import com.pw.app.ipcpro.widget.play.playarea.feature.ItrLensZoom;
import com.pw.sdk.android.biz.BizDevice;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.player.PwSdkPlayerManager;
import com.pw.sdk.android.repo.DataRepoDevice;
import com.pw.sdk.android.ui.ScreenOrientationHelper;
import com.pw.sdk.pwsdkmodel.jni.CloudOrderInfo;
import com.pw.sdk.pwsdkmodel.jni.RecordCalendar;
import com.pw.sdk.pwsdkmodel.model.PwDevOrder;
import com.pw.sdk.pwsdkmodel.model.PwDevice;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;
import com.un.componentax.act.ActivityBase;
import com.un.componentax.act.IOnActivityResult;
import com.un.componentax.component.ActivityLauncher;
import com.un.componentax.dialog.DialogFragmentBase;
import com.un.utila.event.ThrottleClickEventAbstract;
import com.un.utilax.livedata.LiveDataSetDirect;
import com.un.utilax.livedata.ObserverCheck;

import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

/**
 * Presenter for the normal (non-portrait) cloud list page. It owns the player view, the list
 * adapter and the bottom-sheet behaviour of the list container, and keeps them in step with the
 * shared view model.
 */
public class PresenterCloudVideoListNormal extends AndroidPresenterBase {
    private static final String TAG = "PresenterCloudVideoListNormal";
    /**
     * One-shot signal used to start playback on the main thread. updatePlay posts true from a
     * background callback once earlier play work has finished, and the observer clears the value
     * before acting on it.
     */
    private final LiveDataSetDirect<Boolean> liveDataResumeStart = new LiveDataSetDirect<>();
    VhCloudVideoListNormal vh;
    /**
     * Created only by initPlayArea, and only when the device is non-null. The first-frame and
     * preview-mode observers check it for null before use.
     */
    ViewPagePlayBase mViewPlayback;
    /**
     * Created with the presenter but only usable after init(mActivityVm, activity) in initData.
     * Recording stop, pause/resume, voice, speed, capture, download and record cancel all go
     * through it.
     */
    final DelegateCloudVideoList mDelegate = new DelegateCloudVideoList();
    AdapterCloudVideoList mAdapter;
    /**
     * User name read once in initData and handed to the adapter when it is built in initViewEvent.
     */
    private String mAccount;
    /**
     * Device id copied once in initData. It is used for the adapter, the portrait fragment and the
     * time-scale pages, while the observers read mActivityVm.getDeviceId() live.
     */
    private int mDeviceId;
    /**
     * Set true in initData and cleared by the first updatePlay, so the resume-or-restore logic
     * there runs on the first onResume only.
     */
    private boolean mFirstVisible;
    VmCloudVideoList mActivityVm;
    /**
     * Weak reference to the open date picker, so that the record-calendar observer can push dot
     * data into it without keeping a dismissed dialog alive.
     */
    private WeakReference<DatePickDialogFragment> mDatePickDialogRef;
    /**
     * Re-read from vh.llContainer on every setExtraLayout call and null until the first one.
     * isExpansion checks for that null.
     */
    private BottomSheetBehavior<LinearLayout> mBottomSheetBehavior;

    /**
     * Main-looper handler for player timing. Message 21 is the slow-network check armed by
     * clickToPlayItem. Every other code is handed back to the player view; codes 17, 18 and 19 are
     * posted by player listeners, and 20 cancels a pending 18. onDestroy clears its queue and sets
     * the field to null.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // Message 21 is posted with a 5000 ms delay when a clip starts and removed when the
            // first frame arrives, so it only fires if no frame came within five seconds.
            if (msg.what == 21) {
                if (mActivityVm.getFlowStream().getState() < 4) {
                    Logger3.debug("[" + TAG + "]handleMessage: toast network speed slow. deviceId =" + mActivityVm.getDeviceId() + ", playbackTime = " + mActivityVm.getPlaybackTime());
                    // The toast is only raised while the flow stream state is below 4; at 4 or
                    // above the expired check is ignored.
                    String tip = mFragmentActivity.getString(R.string.str_network_speed_slow);
                    ToastUtils.showLongToast(mFragmentActivity, tip);
                }
            } else {
                // Controller messages such as 17, 18 or 19 loop through the handler back into the
                // player, which lets 18 be delayed and cancelled by code 20.
                mViewPlayback.handleControllerEvent(msg.what);
            }
        }
    };

    /**
     * Starts playing the clip at alarmTime in the embedded player. dev and origin are only logged.
     * A null device stops playback instead. Otherwise it arms the slow-network timer, moves the
     * view model's playback time, switches the title to the playing look, rebinds the player,
     * marks it started, hides the zoom indicator and allows free rotation.
     */
    private void clickToPlayItem(final int dev, final long alarmTime, final PwDeviceBase device, String origin) {
        Logger3.debug("[" + TAG + "]clickToPlayItem() called with: dev = [" + dev + "], alarmTime = [" + alarmTime + "], device = [" + (device != null) + "]], tag = [" + origin + "]");

        // With no device there is nothing to bind, so any running stream is stopped and the page
        // stays as it is.
        if (device == null) {
            mActivityVm.stopPlay();
            return;
        }

        // Armed before play starts, so a stream that never renders a frame still triggers the
        // slow-network toast after 5 s. The first-frame observer removes it.
        mHandler.sendEmptyMessageDelayed(21, 5000);
        // The view model's playback time must change before the player is rebound. Later list
        // reloads select the row that matches this time.
        mActivityVm.changePlaybackTime(alarmTime, "PresenterCloudVideoListNormal clickToPlayItem");
        // This may make the play area visible and redo the list layout, so it runs before the
        // player is bound and started.
        updateTitleStatusOnStartPlay();
        mViewPlayback.bind(device);
        mViewPlayback.onPlayStarted();
        // Any zoom level shown for the previous clip is hidden. The zoom listener shows it again
        // once zoom reaches 1.1.
        vh.clZoomTimes.setVisibility(View.GONE);
        // While playing, the page follows the sensor in any orientation. closePlayer switches back
        // to user portrait.
        if (mFragmentActivity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_FULL_USER) {
            mFragmentActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_USER);
        }
    }

    /**
     * Reverses clickToPlayItem. It stops any running recording and the stream, restores the white
     * title bar, hides the play area and expansion button, relays the list and locks to portrait.
     * It is called from the player's close event, after settings return RESULT_OK, and before the
     * time-scale page opens.
     */
    @SuppressLint("NotifyDataSetChanged")
    private void closePlayer() {
        // Any recording is stopped before the stream it records from is stopped.
        mDelegate.checkStopRecord(false);
        mActivityVm.stopPlay();
        vh.vTitleParent.setBackgroundColor(Color.WHITE);
        vh.vTitleBar.setVisibility(View.VISIBLE);
        vh.vPlayArea.setVisibility(View.GONE);
        vh.ivExpansion.setVisibility(View.GONE);
        // setExtraLayout branches on vPlayArea visibility, so it must run after the play area is
        // set to GONE. The list then fills the space below the title.
        setExtraLayout();
        setAppearanceLightStatusBars(true);
        if (mFragmentActivity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT) {
            mFragmentActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT);
        }
    }

    /**
     * Builds mViewPlayback as an anonymous ViewPageCloudPlayNormal whose initDisplayView picks a
     * display view from the device's capabilities. It binds the device, applies the current
     * preview mode and lays out the list. A null device leaves mViewPlayback unset.
     */
    private void initPlayArea(ViewGroup vPlayContainer, PwDeviceBase device) {
        if (device == null) {
            return;
        }
        VhCloudPlaybackNormal vhCloudPlaybackNormal = new VhCloudPlaybackNormal(vh.vPlayArea);

        // The override below is tried branch by branch, and the first capability that matches
        // wins.
        mViewPlayback = new ViewPageCloudPlayNormal(mFragmentActivity, vhCloudPlaybackNormal) {
            @Override
            public ViewCloudPlayBase initDisplayView(@NonNull ConstraintLayout container) {
                // Order matters when a device reports several capabilities. A device with both
                // isSupportUnitGunBall and isSupportGunBall gets the unit gun-ball view, because
                // that branch is tested before the plain gun-ball branch.
                if (device.isUnitGun()) {
                    ViewCloudPlayBase playbackDisplay;
                    // isUnitEnabled picks between the unit and un-unit variant of the same device
                    // kind. The unit gun-ball branch below does the same.
                    if (device.isUnitEnabled()) {
                        playbackDisplay = new ViewCloudPlayUnitGun(container.getContext());
                    } else {
                        playbackDisplay = new ViewCloudPlayUnUnitGun(container.getContext());
                    }
                    // Zero width and height with start, end and top tied to the parent mean "match
                    // constraints". With ratio "h,8:9" the height is derived from the width: a
                    // 1080 px wide container gives 1080 * 9 / 8 = 1215 px.
                    ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(0, 0);
                    // ConstraintLayout resolves constraints by view id, so the dynamically created
                    // view needs a generated id before it is added.
                    playbackDisplay.setId(View.generateViewId());
                    params.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
                    params.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
                    params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
                    params.dimensionRatio = "h,8:9";
                    playbackDisplay.setLayoutParams(params);
                    container.addView(playbackDisplay);
                    // The new view starts in whichever preview mode the view model's helper
                    // currently holds, so the player matches the mode already selected.
                    playbackDisplay.setPreviewMode(mActivityVm.previewHelper.getCurrentPreviewMode());

                    return playbackDisplay;
                } else if (device.isSupportUnitGunBall()) {
                    ViewCloudPlayBase playbackDisplay;
                    if (device.isUnitEnabled()) {
                        playbackDisplay = new ViewCloudPlayUnitGunBall(container.getContext());
                    } else {
                        playbackDisplay = new ViewCloudPlayUnUnitGunBall(container.getContext());
                    }
                    // These kinds take full width and wrap their height, so the view's own
                    // measurement decides the player height.
                    container.addView(playbackDisplay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    playbackDisplay.setPreviewMode(mActivityVm.previewHelper.getCurrentPreviewMode());
                    return playbackDisplay;
                } else if (device.isTriplePtzGunBall()) {
                    // The triple PTZ view receives the device and preview mode through its
                    // constructor instead of setPreviewMode.
                    ViewCloudPlayBase playbackView = new ViewCloudPlay3Ball(container.getContext(), device, mActivityVm.previewHelper.getCurrentPreviewMode());
                    container.addView(playbackView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    return playbackView;
                } else if (device.isSupportMulGunBall()) {
                    ViewCloudPlayBase playView = new ViewCloudPlayMulGunBall(container.getContext(), device);
                    container.addView(playView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    return playView;
                } else if (device.isAppFullTimeZoomGunBall()) {
                    ViewCloudPlayZoomGunball playbackDisplay = new ViewCloudPlayZoomGunball(container.getContext());
                    container.addView(playbackDisplay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    return playbackDisplay;
                }
                else if (device.isSupportGunBall() && !device.isSupportMonoGunBall()) {
                    // Laid out with the same 8:9 height rule as the unit gun views above.
                    ViewCloudPlayBase playbackDisplay = new ViewCloudPlayGunball(container.getContext());
                    ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(0, 0);
                    playbackDisplay.setId(View.generateViewId());
                    params.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
                    params.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
                    params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
                    params.dimensionRatio = "h,8:9";
                    playbackDisplay.setLayoutParams(params);
                    container.addView(playbackDisplay);
                    return playbackDisplay;
                }

                // All other devices use the base class's default display view.
                return super.initDisplayView(container);
            }
        };
        // The device is bound first, then the preview UI is updated, so the preview-mode update
        // acts on a bound player.
        mViewPlayback.bind(device);
        mViewPlayback.updatePreviewUi(mActivityVm.previewHelper.getCurrentPreviewMode(), false);
        // onInitView has just set vPlayArea to GONE, so this first layout places the list directly
        // under the title.
        setExtraLayout();
        // After 200 ms the zoom indicator is moved to the vertical middle of a 16:9 player. For a
        // 1080 px wide screen at density 3: normalHeight = 1080 * 9 / 16 = 607, and topMargin =
        // 607 / 2 - 33 = 270.
        vh.clZoomTimes.postDelayed(new Runnable() {
            @Override
            public void run() {
                int normalHeight = DensityUtil.getScreenWidth(mFragmentActivity) * 9 / 16;
                int marginTop = normalHeight / 2 - DensityUtil.dpToPx(mFragmentActivity, 11);

                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) vh.clZoomTimes.getLayoutParams();
                layoutParams.topMargin = marginTop;
                vh.clZoomTimes.setLayoutParams(layoutParams);
            }
        }, 200);

    }

    /**
     * Called once the current clip has played to its end. It advances to the next list item only
     * when the playback day matches the listed day. When there is no next item it stops and shows
     * the completed state. When there is one, it plays that item and reloads the list.
     */
    private void onFilePlayComplete(int deviceId) {
        Logger3.debug("PresenterCloudVideoListNormal [FocusZoomView] onCloudFilePlayComplete - deviceId: " + deviceId);
        // When playback is on another day than the list shows, auto-advance is skipped and the
        // player stops.
        RecordItem currentPlayingItem = mActivityVm.isPlayingSameDayAsDate() ? getNextItem() : null;
        if (currentPlayingItem == null) {
            Logger3.debug("[" + TAG + "]cloudVideoPlaying: no cloud video");
            mActivityVm.stopPlay();
            mViewPlayback.onPlayCompleted();
        } else {
            Logger3.debug("[" + TAG + "]cloudVideoPlaying :play next video");
            clickToPlayItem(deviceId, currentPlayingItem.getTimeMs(), mActivityVm.getDevice(), "onFilePlayComplete");
            // The reload makes the liveDataList observer re-select and scroll to the row matching
            // the new playback time.
            mActivityVm.loadVideoListAsync();
        }
    }

    /**
     * Handles the player's preview-mode button. Unit gun devices only log the current mode. Unit
     * gun-ball and triple PTZ devices open the helper's mode selection dialog, whose callback here
     * only logs the chosen value. Other devices do nothing.
     */
    private void onSwitchPreviewMode() {
        if (mActivityVm.getDevice() == null) {
            return;
        }
        if (mActivityVm.getDevice().isUnitGun()) {
            Logger3.debug("PresenterCloudVideoListNormal [previewMode]onFuncSwitchPreviewMode - optDirectSwitch previewMode: " + mActivityVm.previewHelper.getCurrentPreviewMode());
        } else if (mActivityVm.getDevice().isSupportUnitGunBall() || mActivityVm.getDevice().isTriplePtzGunBall()) {
            mActivityVm.previewHelper.showPreviewModeSelectDialog(mFragmentActivity, new ICallbackP1<Integer>() {
                @Override
                public void onCallback(Integer integer) {
                    Logger3.debug("PresenterCloudVideoListNormal [previewMode]onFuncSwitchPreviewMode - onCallback integer: " + integer);
                }
            });
        }
    }

    /**
     * Leaves the page without blocking the main thread. A modal progress dialog covers the page
     * while a background task stops the stream and any recording, closes the dialog and finishes
     * the activity. nowMs is the moment the exit was requested and is used only to log how long
     * exit took.
     */
    private void quitPageSafely(final long nowMs) {
        DialogProgressModal.getInstance().postShow(mFragmentActivity);
        ThreadExecUtil.executeBackground("ExitCloudPlayPage", new Runnable() {
            @Override
            public void run() {
                // The view model reference is read once into a local and null-checked before
                // stopping play.
                VmCloudVideoList vm = mActivityVm;
                if (vm != null) {
                    vm.stopPlay();
                }
                mDelegate.checkStopRecord(false);
                DialogProgressModal.getInstance().postClose();
                mFragmentActivity.finish();
                Logger3.debug("[" + TAG + "]quitPageSafely() spend:" + (System.currentTimeMillis() - nowMs) + "ms");
            }
        });
    }

    /**
     * Shows the selected day and enables the "next day" arrow only for past days. For today the
     * label is the "today" string and the arrow is greyed and not clickable, so the user cannot
     * step into the future. For any other day the label is a yyyy-MM-dd date and the arrow is dark
     * and clickable.
     */
    private void setDayDateText(long timeMs) {
        final String dateText;
        if (CalendarUtils.isSameDay(timeMs, System.currentTimeMillis())) {
            //当前日期
            dateText = ResourceUtils.readString(mFragmentActivity, R.string.str_today_cloud_video);
            int color = ResourceUtils.readColor(mFragmentActivity, R.color.color_dbdbdb);

            ImageViewCompat.setImageTintList(vh.vDayNext, ColorStateList.valueOf(color));
            vh.vDayNext.setClickable(false);

        } else {
            dateText = CalendarUtils.formatWithPattern("yyyy-MM-dd", timeMs);
            int color = ResourceUtils.readColor(mFragmentActivity, R.color.color_333333);
            ImageViewCompat.setImageTintList(vh.vDayNext, ColorStateList.valueOf(color));
            vh.vDayNext.setClickable(true);
        }
        vh.vDayDate.setText(dateText);
    }

    /**
     * 根据播放区域的显示状态和预览模式，调整下方列表区域的高度及其可拖动行为。
     */
    private void setExtraLayout() {
        // Status bar height is subtracted later from the content height only on some screens and
        // in some modes.
        int heightStatusBar = (int) ScreenUtils2.getStatusBarHeight(mFragmentActivity);

        int screenRealHeight = ScreenUtils.getScreenHeight();
        int availableHeight = ScreenUtils.getAppScreenHeight();

        // When the real and app heights differ, the app height is used as is; otherwise the status
        // bar is subtracted. Example: real 2400 and app 2400 with a status bar of 80 gives 2320.
        // Real 2400 and app 2260 gives 2260.
        int heightContent = (screenRealHeight != availableHeight) ? availableHeight : (availableHeight - heightStatusBar);

        Logger3.infoFormat("[%s]statusBarHeight=%d, screenRealHeight=%d, contentHeight=%d", TAG, heightStatusBar, screenRealHeight, availableHeight);

        PwDeviceBase device = mActivityVm.getDevice();

        // Read again on each call so the peek and drag settings below apply to the current
        // behaviour of the list container.
        mBottomSheetBehavior = BottomSheetBehavior.from(vh.llContainer);

        // Devices without unit gun-ball support never change constraints. The list sheet is fixed
        // at the full content height and cannot be dragged, and the expansion button is left as it
        // is.
        if (!device.isSupportUnitGunBall()) {
            mBottomSheetBehavior.setDraggable(false); //是否可以拖动
            mBottomSheetBehavior.setPeekHeight(heightContent);

            return;
        }

        ConstraintSet cs = new ConstraintSet();
        cs.clone(vh.root);
        // With no player showing, the list runs from the title's bottom to the parent's bottom.
        // Height 0 means "match constraints".
        if (vh.vPlayArea.getVisibility() == View.GONE) {
            cs.connect(vh.clExtraLayout.getId(), ConstraintSet.TOP, vh.vTitleParent.getId(), ConstraintSet.BOTTOM);
            cs.connect(vh.clExtraLayout.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
            cs.constrainHeight(vh.clExtraLayout.getId(), 0);
            cs.applyTo(vh.root);

            mBottomSheetBehavior.setDraggable(false); //是否可以拖动
            mBottomSheetBehavior.setPeekHeight(heightContent);

            vh.ivExpansion.setVisibility(View.GONE);
        } else {
            // Height of a full-width 16:9 player, for example 1080 * 9 / 16 = 607 px.
            int heightPlaySquare = DensityUtil.getScreenWidth(mFragmentActivity) * 9 / 16;
            // In multi-screen preview the list becomes a draggable sheet. The status bar height is
            // dropped on every non-HONOR device, and on HONOR devices only when the real and app
            // heights are equal.
            if (mActivityVm.previewHelper.isMultiScreenSupported()) {
                if("HONOR".equals(Build.BRAND)) {
                    if(screenRealHeight == availableHeight) {
                        heightStatusBar = 0;
                    }
                } else {
                    heightStatusBar = 0;
                }
                // The top constraint is removed so that the list's fixed height, not the play
                // area, decides its size.
                cs.clear(vh.clExtraLayout.getId(), ConstraintSet.TOP);
                // The list keeps the height left under one 16:9 player. With content 2320, player
                // 607 and status 0, that is 1713 px.
                cs.constrainHeight(vh.clExtraLayout.getId(), heightContent - heightPlaySquare - heightStatusBar);
                cs.applyTo(vh.root);

                // Collapsed peek height: the content height minus three player heights, minus 7
                // dp, minus the status bar. With 2320, 607, 21 px for 7 dp and status 0, that
                // gives 2320 - 1821 - 21 = 478 px.
                int headHeight = heightContent - heightPlaySquare * 3 - DensityUtil.dpToPx(mFragmentActivity, 7) - heightStatusBar;
                mBottomSheetBehavior.setDraggable(true); //是否可以拖动
                mBottomSheetBehavior.setPeekHeight(headHeight);
            } else {
                // The list sits under the player as for the other kinds, whole in the space left below it.
                cs.connect(vh.clExtraLayout.getId(), ConstraintSet.TOP, vh.vPlayArea.getId(), ConstraintSet.BOTTOM);
                // Height 0 again means "match constraints", so the list stretches from the
                // player's bottom to the parent's bottom.
                cs.connect(vh.clExtraLayout.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
                cs.constrainHeight(vh.clExtraLayout.getId(), 0);
                cs.applyTo(vh.root);
                mBottomSheetBehavior.setDraggable(false); //是否可以拖动
                mBottomSheetBehavior.setPeekHeight(heightContent);
            }
            // The sheet is collapsed after its peek height changes, so it rests at the new peek in
            // either mode.
            mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            // The expand/collapse button is only meaningful when the sheet is draggable, which is
            // only in multi-screen mode.
            vh.ivExpansion.setVisibility(!mActivityVm.previewHelper.isMultiScreenSupported() ? View.GONE : View.VISIBLE);
        }

    }

    /**
     * Opens device settings for this device with arguments 1 and 11. If that page returns
     * RESULT_OK, the player is closed.
     */
    private void toCloudSettings() {
        Logger3.debug("[" + TAG + "]toCloudSettings() called");
        Intent intent = ActivityDevSetting.newIntent(mFragmentActivity, mActivityVm.getDeviceId(), 1, 11);
        ActivityLauncher.launchIntentForResult((ActivityBase) mFragmentActivity, intent, new IOnActivityResult() {
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                Logger3.debug("[" + TAG + "]onActivityResult() resultCode = [" + resultCode + "], data = [" + data + "]");
                if (resultCode == Activity.RESULT_OK) {
                    Logger3.debug("[" + TAG + "]onActivityResult() closePlayer.");
                    closePlayer();
                }
            }
        });
    }

    /**
     * Only asks the orientation helper to switch to landscape; the same page stays in place.
     */
    private void toLandscapePlayPage() {
        // 跳转横屏视频播放界面
        ScreenOrientationHelper.changeOrientationManual(mFragmentActivity, true);
    }

    /**
     * Replaces the content of R.id.vContainer with the portrait play fragment for mDeviceId at the
     * view model's day time. Fullscreen is cleared and dark status bar icons are restored first.
     */
    private void toPortraitPlayPage() {
        // 跳转竖屏播放界面
        mFragmentActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        Fragment fragment = FragmentCloudVideoListPortrait.newInstance(mDeviceId, mActivityVm.getTime());
        setAppearanceLightStatusBars(true);
        mFragmentActivity.getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.vContainer, fragment, "cloud_file_play_fragment")
                .commit();
    }

    /**
     * Stops the player, then opens the time-scale page. A null item opens it at the day of the
     * view model's current time; a non-null item opens it directly to play that item.
     */
    private void toTimeScaleListPage(ModelTimeScaleVideo item) {
        Logger3.debug("[" + TAG + "]toTimeScaleListPage() item=[" + item + "].");
        closePlayer();
        if (item == null) {
            long time = mActivityVm.getTime();
            // The day calendar of the current time is formatted as the date string that
            // startToDate expects.
            String date = CalendarUtils.formatDateTime(CalendarUtils.millisToDayCalendar(time).getTimeInMillis());
            Logger3.debug("[" + TAG + "]toTimeScaleListPage() time=[" + time + "],date=[" + date + "].");
            ActivityTimeScale.startToDate(mFragmentActivity, mDeviceId, date);
        } else {
            ActivityTimeScale.startToPlay(mFragmentActivity, mDeviceId, item);
        }
    }

    /**
     * Relays the page after the preview mode changes, for unit gun-ball and triple PTZ devices
     * only. Leaving multi-screen collapses the sheet first. setExtraLayout then applies the new
     * constraints, although a triple PTZ device without unit gun-ball support takes its early
     * non-draggable branch.
     */
    private void updatePlayLayoutAfterSwitchPreview() {
        PwDeviceBase device = mActivityVm.getDevice();
        if (device == null) {
            return;
        }

        if ((device.isSupportUnitGunBall() || device.isTriplePtzGunBall()) && !mActivityVm.previewHelper.isMultiScreenSupported()) {
            mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }

        if (device.isSupportUnitGunBall() || device.isTriplePtzGunBall()) {
            setExtraLayout();
        }
    }

    /**
     * Restores a stream that kept playing while the page was away. The view model is
     * re-initialised with the device and time, the play area is shown and the title bar hidden,
     * the player is synced to the current state, and then the list is relaid now that the play
     * area is visible.
     */
    private void updatePlayView(PwDeviceBase dev, long time) {
        mActivityVm.initData(dev, time);
        vh.vPlayArea.setVisibility(View.VISIBLE);
        vh.vTitleBar.setVisibility(View.GONE);
        updateViewPlayback(dev);
        setExtraLayout();
    }

    /**
     * Switches the top bar to the dark playing look. The list is only relaid when the play area
     * was hidden before, since only then do its constraints need to change.
     */
    private void updateTitleStatusOnStartPlay() {
        vh.vTitleParent.setBackgroundColor(Color.BLACK);
        setAppearanceLightStatusBars(false);
        vh.vTitleBar.setVisibility(View.GONE);
        if (vh.vPlayArea.getVisibility() == View.GONE) {
            vh.vPlayArea.setVisibility(View.VISIBLE);
            setExtraLayout();
        }
    }

    /**
     * Brings a freshly bound player in line with the view model's play state. A finished, unpaused
     * stream shows completed. A file play state of 0 shows started. Otherwise first frames are
     * replayed for each ready channel, and then the paused or resumed state is applied.
     */
    private void updateViewPlayback(PwDeviceBase device) {
        mViewPlayback.bind(device);
        if (mActivityVm.isPlayEnd() && !mActivityVm.isPaused()) {
            mViewPlayback.onPlayCompleted();
        } else if (mActivityVm.getFilePlayState() == 0) {
            mViewPlayback.onPlayStarted();
        } else {
            WorkFlowStream flowStream = mActivityVm.getFlowStream();
            // Channels 0 to 5 are scanned, the same range the first-frame observer uses.
            for (int channelId = 0; channelId < 6; channelId ++) {
                if (flowStream.isReady(channelId)) {
                    mViewPlayback.onFirstVideoFrame(device.getDeviceId(), channelId);
                }
            }
            if (mActivityVm.isPaused()) {
                mViewPlayback.onPlayPaused();
            } else {
                mViewPlayback.onPlayResumed();
            }
        }
    }

    /**
     * Finds the item to auto-play after the current one by walking from the selected position
     * toward index 0. It skips non-record rows and records with the same time as the current one,
     * and returns the first other record found, or null. Positions 0 and 1 are never treated as
     * the current row, and index 0 is never returned.
     */
    public RecordItem getNextItem() {
        final List<MultiItemEntity> dataList = mAdapter.getData();
        int selectedPosition = mActivityVm.getSelectedPosition();

        long currentAlarmTime = 0;
        // If the selected row is not a record, or lies outside 2..size-1, currentAlarmTime stays 0
        // and no record is skipped as a duplicate.
        if (selectedPosition < dataList.size() && selectedPosition > 1) {
            MultiItemEntity item = dataList.get(selectedPosition);
            int type = item.getItemType();
            if (type == 1) {
                currentAlarmTime = ((RecordItem) item).getTimeMs();
            }
        }
        int nextSelectedPosition;
        Logger3.debugFormat("[%s]getNextItem() selectedPosition=%d, currentAlarmTime=%d", TAG, selectedPosition, currentAlarmTime);
        // Example: selected 5, row 4 a header, row 3 a record with the same time, row 2 another
        // record. Row 4 is skipped by type, row 3 by the equal time, and row 2 is returned.
        for (int idx = selectedPosition; idx < dataList.size() && idx > 1; idx--) {
            nextSelectedPosition = idx - 1;
            MultiItemEntity item = dataList.get(nextSelectedPosition);
            int type = item.getItemType();
            if (type == 1) {
                RecordItem playingItem = (RecordItem) item;
                long nextItemAlarmTime = playingItem.getTimeMs();
                // Adjacent rows can hold the same clip time; skipping them avoids replaying the
                // clip that just ended.
                if (currentAlarmTime != 0 && currentAlarmTime == nextItemAlarmTime) {
                    Logger3.debugFormat("[%s]getNextItem() currentAlarmTime == nextItemAlarmTime(%d), continue", TAG, nextItemAlarmTime);
                    continue;
                }

                Logger3.debugFormat("[%s]getNextItem() data.size()=%d, nextSelectedPosition=%d, nextItemAlarmTime=%d", TAG, dataList.size(), nextSelectedPosition, nextItemAlarmTime);

                return playingItem;
            }
        }
        return null;
    }

    /**
     * Runs before any view work. It takes the view model from the activity's provider, so other
     * fragments of that activity share it. It initialises the delegate with it, caches the account
     * and device id, and starts the first list load, whose result arrives through liveDataList.
     */
    @Override
    public void initData(Fragment fragment) {
        mFirstVisible = true;
        mActivityVm = new ViewModelProvider(mFragmentActivity).get(VmCloudVideoList.class);
        mDelegate.init(mActivityVm, mFragmentActivity);
        mAccount = AppClient.getInstance().getUserName();
        mDeviceId = mActivityVm.getDeviceId();
        mActivityVm.loadVideoListAsync();
    }

    /**
     * Registers every observer for this page against the given owner. Most of them assume
     * mViewPlayback and mAdapter already exist.
     */
    @Override
    public void initDataEvent(LifecycleOwner owner) {
        super.initDataEvent(owner);

        // A back press reported by the view model leaves the page the same way as the back button,
        // passing the press time along for the exit log.
        mActivityVm.observeOnBackPressed(owner, new ObserverCheck<Long>() {
            @Override
            public void onChangeWithCheck(@NonNull Long time) {
                quitPageSafely(time);
            }
        });
        // Receives each loaded day list, marks at most one record as selected, and hands the list
        // to the adapter. The selected record is the first one that matches or contains the time
        // being played.
        mActivityVm.liveDataList.observe(owner, new ObserverCheck<List<MultiItemEntity>>() {
            @Override
            public void onChangeWithCheck(@NonNull List<MultiItemEntity> list) {
                vh.llLoading.setVisibility(View.GONE);
                if (!ListUtils.isNullOrEmpty(list)) {
                    // From the first non-empty list on, the empty view is the "no cloud video"
                    // layout instead of the "no order" layout set in initViewEvent.
                    mAdapter.setEmptyView(R.layout.layout_page_empty_cloud_video);
                }
                long playbackTime = mActivityVm.getPlaybackTime();
                long mTime = mActivityVm.getTime();
                // An active playback time takes priority; with none (0), the day time chosen for
                // the list is matched instead.
                long timePlaying = playbackTime != 0 ? playbackTime : mTime;
                Logger3.debug("[" + TAG + "][cloudPlayback]liveDataList.observe() playbackTime=[" + playbackTime + "], mTime=[" + mTime + "], size=[" + list.size() + "].");
                boolean isFirst = true;
                for (int idx = 0; idx < list.size(); idx++) {
                    MultiItemEntity item = list.get(idx);

                    int type = item.getItemType();
                    if (type == 1) {
                        RecordItem record = (RecordItem) item;

                        // A match is an exact millisecond hit or the same whole second. For
                        // example, 12000400 and 12000900 both divide to 12000 and match.
                        boolean be_match = record.getTimeMs() == timePlaying ||
                                (record.getTimeMs() / 1000) == (timePlaying / 1000);

                        long duration = record.getRecord().getDurationS();
                        // Otherwise the record is picked if the time falls inside it, ends
                        // included. A record at 1000000 with duration 30 s covers 1000000 through
                        // 1030000.
                        boolean isBetween = !be_match && timePlaying >= record.getTimeMs() && timePlaying <= record.getTimeMs() + (duration * 1000);

                        // Only the first hit is selected. Every other record, including later
                        // hits, has its selection cleared so that a reused list shows a single
                        // selected row.
                        if (!isFirst || (!be_match && !isBetween)) {
                            if (record.isSelected()) {
                                record.setSelected(false);
                            }
                            continue;
                        }

                        isFirst = false;

                        // The count covers the record's index span, ends included. First index 4
                        // and last index 6 give 3.
                        int count = record.getRecord().getLastIndex() - record.getRecord().getFirstIndex() + 1;
                        mActivityVm.setSelectedPosition(idx, count);

                        Logger3.info(TAG + "[cloudPlayback]liveDataList.observe() - CLOUD PwModRecordItem " +
                                "MATCH_ALARM, i=" + idx + ", count=" + count + ", selectedTime=" +
                                CalendarUtils.formatDateTime(timePlaying));
                        // Scrolls only outside preview mode and only while the list is idle, so a
                        // running user fling is not cut off. The bounds check uses the new list,
                        // which replaceData hands to the adapter after this loop.
                        if (!mActivityVm.previewHelper.isMultiScreenSupported()) {
                            int scrollState = vh.vCloudVideoList.getScrollState();
                            if (scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                                if (idx < list.size()) {
                                    vh.vCloudVideoList.scrollToPosition(idx);
                                }
                            }
                        }
                        // The flag is set before replaceData below, so the adapter binds the row
                        // already selected.
                        record.setSelected(true);
                    }
                }
                mAdapter.replaceData(list);
            }
        });
        mActivityVm.liveDataFirstFrame.observe(owner, new ObserverCheck<FirstFrameEvent>() {
            @Override
            public void onChangeWithCheck(@NonNull FirstFrameEvent event) {
                // 有画面了，移除等待出画面的延时处理。
                mHandler.removeMessages(21);
                // For each of lenses 0 to 5 whose stream the view model already has, the player is
                // told a first frame arrived. An unset audio state is then treated as enabled and
                // written back.
                if (mViewPlayback != null) {
                    int deviceId = event.getDeviceId();
                    event.getChannelId();
                    for (int i = 0; i < 6; i++) {
                        if (mActivityVm.isLensStreamGet(i)) {
                            mViewPlayback.onFirstVideoFrame(deviceId, i);
                        }
                    }
                    Boolean isEnabled = mActivityVm.isAudioEnabled();
                    boolean isEnabledTop = isEnabled == null || isEnabled;
                    mActivityVm.setAudioEnabled(isEnabledTop);
                }
            }
        });

        // A speed change updates the player controls and sets the SDK play rate for this device.
        mActivityVm.mLiveDataPlaySpeed.observe(owner, new ObserverCheck<Float>() {
            @Override
            public void onChangeWithCheck(@NonNull Float value) {
                mViewPlayback.onPlaySpeedChanged(value);
                PwSdkPlayerManager.getInstance().setPlayRate(mActivityVm.getDeviceId(), value);
            }
        });


        mActivityVm.observeAudioEnabled(owner, new ObserverCheck<Boolean>() {
            @Override
            public void onChangeWithCheck(@NonNull Boolean enabled) {
                mViewPlayback.onVoiceSwitchChanged(enabled);
            }
        });

        // Applies recording or download progress to the player and the list. The toast is shown
        // only when asked for and non-empty. State 3 ends downloading and refreshes the
        // downloaded-file set. State 2 starts downloading. Any other state just clears the
        // downloading flag.
        mActivityVm.observeRecordState(owner, new ObserverCheck<VmCloudVideoList.RecordState>() {
            @Override
            public void onChangeWithCheck(@NonNull VmCloudVideoList.RecordState value) {
                Logger3.debug("[" + TAG + "]observeRecordState = [" + value + "]");
                if (value.showToast && !TextUtils.isEmpty(value.toastInfo)) {
                    ToastUtils.showToastOnMainThread(mFragmentActivity, value.toastInfo);
                }

                int state = value.state;
                mViewPlayback.updateRecordState(state);

                // With more than 2 files a blocking dialog was shown on state 2. On state 3 it is
                // found by its tag and closed if it is a DialogFragmentBase.
                if (state == 3) {
                    mAdapter.setDownloading(false);
                    mAdapter.updateDownloadedFileSet();
                    if (mActivityVm.getFileCount() > 2) {
                        Fragment fragment = mFragmentActivity.getSupportFragmentManager().findFragmentByTag("DialogAlertSingleButton");
                        if (fragment instanceof DialogFragmentBase) {
                            ((DialogFragmentBase) fragment).postClose();
                        }
                    }
                } else if (state == 2) {
                    mAdapter.setDownloading(true);
                    // The dialog's single button cancels the recording through the delegate.
                    if (mActivityVm.getFileCount() > 2) {
                        DialogAlertSingleButton.newInstance()
                                .setContentText(ResourceUtils.readString(mFragmentActivity, R.string.str_downloading))
                                .setClickListener(view -> mDelegate.cancelRecord())
                                .postShow(mFragmentActivity);
                    }
                } else {
                    mAdapter.setDownloading(false);
                }
                // The selected row is redrawn only when the position lies inside the adapter data.
                if (mActivityVm.getSelectedPosition() >= 0 && mActivityVm.getSelectedPosition() < mAdapter.getData().size()) {
                    mAdapter.notifyItemChanged(mActivityVm.getSelectedPosition());
                }

                // The value is cleared after handling, as the other one-shot observers here do.
                mActivityVm.getLiveDataRecordState().clear();
            }
        });

        // Updates the player's clock and progress bar from stream timestamps. Progress is the time
        // since the first frame; for example, a time of 65000 with a first frame at 5000 gives
        // 60000. While the first-frame time is still 0 the update is skipped.
        mActivityVm.observeStreamTime(owner, new ObserverCheck<Long>() {
            @Override
            public void onChangeWithCheck(@NonNull Long time) {
                long first = mActivityVm.getStreamFirstFrameTime();
                long progress = time - first;
                if (first == 0) {
                    Logger3.warn("updateTimeAndProgress() called with: time = [" + time + "], first is 0.");
                    return;
                }
                // Despite the local's name, the third argument passed on is the video total
                // duration from the view model.
                int currentProgress = mActivityVm.getVideoTotalDuration();
                mViewPlayback.updateTimeAndProgress(time, progress, currentProgress);
            }
        });

        // A new thumbnail is drawn only when the selected row is a record whose time equals the
        // captured alarm time, so captures for other clips do not redraw it.
        mActivityVm.observeThumbnailCapture(owner, new ObserverCheck<Long>() {
            @Override
            public void onChangeWithCheck(@NonNull Long alarmTime) {
                int position = mActivityVm.getSelectedPosition();
                MultiItemEntity entity = mAdapter.getItem(position);
                if (entity instanceof RecordItem) {
                    if (((RecordItem) entity).getTimeMs() == alarmTime) {
                        //更新缩略图
                        mAdapter.notifyItemChanged(position);
                    }
                }
            }
        });

        // The completion value is cleared before onFilePlayComplete runs, since that call can
        // start the next clip.
        mActivityVm.liveDataFilePlayComplete.observe(owner, new ObserverCheck<Integer>() {
            @Override
            public void onChangeWithCheck(@NonNull Integer value) {
                mActivityVm.liveDataFilePlayComplete.clear();
                onFilePlayComplete(value);
            }
        });


        // Starts play at the view model's day time once updatePlay has waited for earlier play
        // work. A false value or a missing device does nothing beyond clearing the signal.
        liveDataResumeStart.observe(owner, new ObserverCheck<Boolean>() {
            @Override
            public void onChangeWithCheck(@NonNull Boolean value) {
                liveDataResumeStart.clear();
                if (!BooleanUtil.isTrue(value)) {
                    return;
                }
                int dev = mActivityVm.getDeviceId();
                PwDeviceBase device = mActivityVm.getDevice();
                if (device == null) {
                    Logger3.debug("[" + TAG + "]liveDataResumeStart() dev= [" + dev + "] info is null.");
                    return;
                }
                clickToPlayItem(dev, mActivityVm.getTime(), device, "liveDataResumeStart.observe");
            }
        });

        // The order end time is in seconds and compared in milliseconds; for example, 1700000000
        // becomes 1700000000000. An order still running switches the empty view to the "no cloud
        // video" layout.
        mActivityVm.liveDataCloudOrder.observe(owner, new ObserverCheck<CloudOrderInfo>() {
            @Override
            public void onChangeWithCheck(@NonNull CloudOrderInfo order) {
                if (order.getOrderEndTime() * 1000L > System.currentTimeMillis()) {
                    mAdapter.setEmptyView(R.layout.layout_page_empty_cloud_video);
                }
            }
        });

        // Marks the days that have recordings in the open date picker. The flags are built for
        // indexes 0 to 31 from records[day] != 0, so the records array needs at least 32 entries.
        // Nothing happens when no picker was opened or it is already gone.
        mActivityVm.liveDataRecordCalender.observe(owner, new ObserverCheck<RecordCalendar>() {
            @Override
            public void onChangeWithCheck(@NonNull RecordCalendar calendar) {
                if (mDatePickDialogRef == null) {
                    return;
                }
                DatePickDialogFragment dialog = mDatePickDialogRef.get();
                if (dialog == null) {
                    return;
                }

                boolean[] dots = new boolean[32];
                for (int day = 0; day < dots.length; day++) {
                    dots[day] = calendar.getRecords()[day] != 0;
                }
                dialog.setDotInfo(calendar.getYear(), calendar.getMonth(), dots);
            }
        });

        // The adapter's item animation runs only while the stream is playing.
        mActivityVm.liveDataIsPlaying.observe(owner, new ObserverCheck<Boolean>() {
            @Override
            public void onChangeWithCheck(@NonNull Boolean value) {
                if (value) {
                    mAdapter.resumeAnim();
                } else {
                    mAdapter.pauseAnim();
                }
            }
        });

        // When alarm pictures arrive, the view model picks the affected records. Each one still in
        // the adapter is redrawn at its data index plus the header count, because
        // notifyItemChanged counts header rows.
        RepoManager.getAlarmPictureRepo(mFragmentActivity.getApplication()).liveDataAlarmPicture.observe(owner, new ObserverCheck<BizAlarmPicture>() {
            @Override
            public void onChangeWithCheck(@NonNull BizAlarmPicture pictureRemain) {
                List<MultiItemEntity> dataList = mAdapter.getData();
                List<RecordItem> needUpdateData = mActivityVm.findAlarmPictureItemList(pictureRemain);

                if (!ListUtils.isNullOrEmpty(needUpdateData)) {
                    for (RecordItem item : needUpdateData) {
                        int index = mAdapter.getData().indexOf(item);
                        if (index >= 0) {
                            mAdapter.notifyItemChanged(index + mAdapter.getHeaderLayoutCount());
                        }
                    }
                }
            }
        });

        // One-shot signal. The value is cleared, and true re-syncs the player with the current
        // play state.
        mActivityVm.liveDataPlayStateUpdated.observe(owner, new ObserverCheck<Boolean>() {
            @Override
            public void onChangeWithCheck(@NonNull Boolean value) {
                mActivityVm.liveDataPlayStateUpdated.clear();
                if (value) {
                    updateViewPlayback(mActivityVm.getDevice());
                }
            }
        });

        mActivityVm.liveDataSupportAiAlarmFilter.observe(owner, new ObserverCheck<Boolean>() {
            @Override
            public void onChangeWithCheck(@NonNull Boolean value) {
                Logger3.debug("[" + TAG + "]liveDataSupportAiAlarmFilter observe = [" + value + "]");
                if (BooleanUtil.isTrue(value)) {
                    vh.vFilter.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE rather than GONE keeps the filter's space, so the title row does
                    // not shift when support changes.
                    vh.vFilter.setVisibility(View.INVISIBLE);
                }
            }
        });

        mActivityVm.liveDataDayTimeScaleGet.observe(owner, new ObserverCheck<TimeScaleListGetEvent>() {
            @Override
            public void onChangeWithCheck(@NonNull TimeScaleListGetEvent value) {
                Logger3.debug("[" + TAG + "]liveDataDayTimeScaleGet observe = [" + value + "]");
                // The day time-scale result is only logged and cleared here.
                mActivityVm.liveDataDayTimeScaleGet.clear();
            }
        });

        // Cover downloads for other devices are ignored. For this device, the one time-scale row
        // is redrawn, offset by the header count.
        DataRepoDeviceTimeScale.getInstance().liveDataDownloadCover.observe(owner, new ObserverCheck<ModelTimeScaleVideo>() {
            @Override
            public void onChangeWithCheck(@NonNull ModelTimeScaleVideo item) {
                if (item.getDeviceId() != mActivityVm.getDeviceId()) {
                    return;
                }
                Logger3.debug("[" + TAG + "]liveDataDownloadCover observe = [" + item + "].");
                //需要更新该时间刻度
                MultiItemEntity timeScaleItemData = mActivityVm.getTimeScaleItemData();
                if (timeScaleItemData != null) {
                    int index = mAdapter.getData().indexOf(timeScaleItemData);
                    if (index >= 0) {
                        mAdapter.notifyItemChanged(index + mAdapter.getHeaderLayoutCount());
                    }
                }
            }
        });

        // Reloads the current day when the cloud index of this device changes. lastValue starts as
        // the value present at registration, so an equal value, including a repeat of that one, is
        // skipped as a duplicate. Updates for other devices still advance lastValue.
        DataRepoAlarm.getInstance().liveDataCloudIndexUpdated.observe(owner, new ObserverCheck<CloudIndexUpdate>() {
            private CloudIndexUpdate lastValue = DataRepoAlarm.getInstance().liveDataCloudIndexUpdated.getValue();

            @Override
            public void onChangeWithCheck(@NonNull CloudIndexUpdate value) {
                Logger3.debug("[" + TAG + "]liveDataCloudIndexUpdated value = [" + value + "]");
                if (value.getDeviceId() != mActivityVm.getDeviceId()) {
                    lastValue = value;
                    return;
                }
                if (Objects.equals(lastValue, value)) {
                    Logger3.debug("[" + TAG + "]liveDataCloudIndexUpdated value = [" + value + "] is duplicated.");
                    return;
                }
                lastValue = value;
                long updateToNewTime = mActivityVm.getTime();
                Logger3.debug("[" + TAG + "]liveDataCloudIndexUpdated updateToNewTime = [" + updateToNewTime + "]");
                // The same day time is passed again, so updateToNewTime re-initialises the view
                // model and reloads the list in place.
                updateToNewTime(updateToNewTime);
            }
        });

        mActivityVm.liveDataDevOrder.observe(owner, new ObserverCheck<PwDevOrder>() {
            @Override
            public void onChangeWithCheck(@NonNull PwDevOrder order) {
                Logger3.debug("[" + TAG + "]liveDataDevOrder observe = [" + order + "]");
                mViewPlayback.updateAbilityOrder(order);
            }
        });

        // A preview-mode change is applied to the player without the flag, and then the list
        // layout is redone for the new mode.
        mActivityVm.previewHelper.verPreviewModeData.observe(owner, new ObserverCheck<Integer>() {
            @Override
            public void onChangeWithCheck(@NonNull Integer value) {
                Logger3.debug("PresenterCloudVideoListNormal [previewMode]livedataVerPreviewMode.observe - value: " + value);

                if (mViewPlayback != null) {
                    mViewPlayback.switchPreviewMode(value, false);
                }
                updatePlayLayoutAfterSwitchPreview();
            }
        });
    }

    /**
     * Wires all click handling: the title buttons, day navigation, the date picker, the filter,
     * the list adapter and grid, the expansion button and the player's event listeners. device is
     * read once here, and the item-click and replay handlers keep using it.
     */
    @Override
    public void initViewEvent() {
        super.initViewEvent();
        PwDeviceBase device = mActivityVm.getDevice();
        vh.vBack.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                Logger3.debug("[" + TAG + "]onThrottleClick() vBack.");
                quitPageSafely(System.currentTimeMillis());
            }
        });
        vh.vSetting.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                Logger3.debug("[" + TAG + "]onThrottleClick() vSetting.");
                toCloudSettings();
            }
        });
        // Steps back one day: 24 h are subtracted and the result is snapped to its day calendar
        // before reloading.
        vh.vDayPrev.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                long time = mActivityVm.getTime();//毫秒
                long updateToNewTime = CalendarUtils.millisToDayCalendar(time - TimeUnit.DAYS.toMillis(1)).getTimeInMillis();
                updateToNewTime(updateToNewTime);
            }
        });
        // The next-day arrow uses a 500 ms throttle. It normally adds one day to the view model
        // time, but when auto-play-next is off it adds one day to the date parsed from the label.
        // A parse failure keeps the view-model-based value, and updateToNewTime drops any result
        // in the future.
        vh.vDayNext.setOnClickListener(new ThrottleClickEventAbstract(500) {
            @Override
            public void onThrottleClick(View v) {
                long time = mActivityVm.getTime();//毫秒
                long time2 = time + TimeUnit.DAYS.toMillis(1);
                if (!mActivityVm.isAutoPlayNextItem()) {
                    String date = vh.vDayDate.getText().toString();
                    try {
                        long timeMs = CalendarUtils.parseDate(date).getTime();
                        time2 = timeMs + TimeUnit.DAYS.toMillis(1);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                long updateToNewTime = CalendarUtils.millisToDayCalendar(time2).getTimeInMillis();
                updateToNewTime(updateToNewTime);
            }
        });
        vh.vCurrentDay.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                // The picker opens on the day currently shown, and picking that same day again is
                // ignored.
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(mActivityVm.getTime());
                DatePickDialogFragment dialog = DatePickDialogFragment.newInstance(calendar, false).setOnDateChange(new DatePickDialogFragment.IOnDateChange() {
                    @Override
                    public void onDateChange(int dpKind, Calendar calendar) {
                        long updateToNewTime = calendar.getTimeInMillis();
                        if (CalendarUtils.isSameDay(updateToNewTime, mActivityVm.getTime())) {
                            Logger3.debug("[" + TAG + "]onDateChange() is same day.");
                            return;
                        }
                        updateToNewTime(updateToNewTime);
                    }

                    @Override
                    public void onMonthChange(Calendar calendar) {
                        int year = calendar.get(Calendar.YEAR);
                        // Calendar.MONTH is 0-based, so 1 is added; March is MONTH 2 and is
                        // requested as 3. The request runs in the background, and its result
                        // reaches the dialog through the record-calendar observer.
                        int month = calendar.get(Calendar.MONTH) + 1;
                        //获取录像日历
                        ThreadExecUtil.executeBackground("GetRecordInfo", new Runnable() {
                            @Override
                            public void run() {
                                mActivityVm.requestGetCloudRecordCalender(mActivityVm.getDeviceId(), year, month);
                            }
                        });
                    }
                });
                // The weak reference is stored before show, so the calendar observer can find this
                // dialog.
                mDatePickDialogRef = new WeakReference<>(dialog);
                dialog.show(mFragmentActivity.getSupportFragmentManager(), "calendar");
            }
        });

        vh.vFilter.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                Logger3.debug("[" + TAG + "]onThrottleClick() vFilter.");
                DialogCloudListFilter.newInstance(mActivityVm.getAlarmFilters())
                        .setCallback(new DialogCloudListFilter.ICallback() {
                            @Override
                            public void onCancel(DialogCloudListFilter dialog) {
                                Logger3.debug("[" + TAG + "]DialogCloudListFilter onCancel() dialog = [" + dialog + "]");
                            }

                            @Override
                            public void onConfirm(DialogCloudListFilter dialog, boolean[] values) {
                                Logger3.debug("[" + TAG + "]DialogCloudListFilter onConfirm() dialog = [" + dialog + "], values=[" + Arrays.toString(values) + "]");
                                // Confirmed filter flags are stored in the view model; the cancel
                                // path only logs.
                                mActivityVm.setAlarmFilters(values);
                            }
                        }).show(mFragmentActivity.getSupportFragmentManager(), "DialogCloudListFilter");

            }
        });
        ((SimpleItemAnimator) vh.vCloudVideoList.getItemAnimator()).setSupportsChangeAnimations(false);
        // The adapter starts empty, and list data arrives later through liveDataList.replaceData.
        mAdapter = new AdapterCloudVideoList(new ArrayList<>(), mAccount, mDeviceId);
        mAdapter.bindToRecyclerView(vh.vCloudVideoList);
        // Three spans per row; record items take one span each.
        GridLayoutManager gridLayoutManager = new NpaGridLayoutManager(mFragmentActivity.getApplicationContext(), 3);
        // View types that take a full row and that the gap decoration treats as section breaks.
        ArrayList<Integer> headTypes = new ArrayList<Integer>() {{
            add(0);
            add(2);
            add(3);
            add(5);
            add(4);
            add(6);
            add(7);
            add(8);

        }};
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int type = mAdapter.getItemViewType(position);
                // Header-type rows, and every row while the data is empty, span all 3 columns so
                // the empty view fills the width.
                if (headTypes.contains(type) || mAdapter.getData().size() == 0) {
                    //如果是占位符 或者 没有数据 ，则占一行
                    return 3;
                }
                //一行显示3个云视频内容列表item
                return 1;
            }
        });

        float defaultMargin = 11f;
        // The same type list tells the decoration which rows are section breaks, keeping grid gaps
        // even around them.
        vh.vCloudVideoList.addItemDecoration(new GridSectionAverageGapItemDecoration(headTypes, defaultMargin, defaultMargin, 16f, 12f));
        vh.vCloudVideoList.setLayoutManager(gridLayoutManager);

        // The first empty view is the "no order" layout. Its subscribe button is wired here, and
        // the liveDataList and order observers later swap in the "no cloud video" layout.
        mAdapter.setEmptyView(R.layout.layout_page_no_cloud_order);
        View mEmptyView = mAdapter.getEmptyView();
        if (mEmptyView != null) {
            View vSubscribe = mEmptyView.findViewById(R.id.vSubscribe);
            if (vSubscribe != null) {
                vSubscribe.setOnClickListener(new ThrottleClickEventAbstract() {
                    @Override
                    public void onThrottleClick(View v) {
                        int deviceId = mActivityVm.getDeviceId();
                        CloudOrderBiz.toBuyCloud(mFragmentActivity, 0, deviceId);
                    }
                });
            }
        }

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            // Plays a tapped record. It moves the selection in the adapter and the view model and
            // turns on auto-play of the next item. Vertical devices then switch to the portrait
            // page; other devices play here. Finally, an expanded multi-screen sheet is collapsed;
            // otherwise the list scrolls to the row.
            private void handleVideoItem(int pos, Object obj, int type) {
                if (!(obj instanceof RecordItem) || type != 1) {
                    Logger3.debug("[" + TAG + "]onItemChildClick: return. pos=" + pos + ",obj=" + obj + ",type=" + type);
                    return;
                }
                RecordItem item = (RecordItem) obj;
                int dev = mActivityVm.getDeviceId();
                long time = item.getTimeMs();
                mAdapter.clearSelectState();
                mAdapter.changeSelectState(pos);
                // Same index-span count as in the list observer, e.g. first index 4 and last index
                // 6 give 3.
                int count = item.getRecord().getLastIndex() - item.getRecord().getFirstIndex() + 1;
                mActivityVm.setSelectedPosition(pos, count);
                mActivityVm.setAutoPlayNextItem(true);
                if (device.isVer()) {
                    //切换到纵向播放界面
                    mActivityVm.changePlaybackTime(time, "PresenterCloudVideoListNormal handleVideoItem");
                    toPortraitPlayPage();
                } else {
                    clickToPlayItem(dev, time, device, "handleVideoItem");
                }

                if (mActivityVm.previewHelper.isMultiScreenSupported()) {
                    if (isExpansion()) {
                        //最小化
                        vh.ivExpansion.performClick();
                    }
                } else {
                    vh.vCloudVideoList.scrollToPosition(pos);
                }
            }

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // While a download runs, every list tap is refused with a "please wait" toast.
                if (mActivityVm.isDownloading()) {
                    LogUtil.info("[" + TAG + "]onItemClick: method return, now is downloading. position=" + position);
                    ToastUtils.showLongToastRes(mFragmentActivity, R.string.str_wait);
                    return;
                }
                Object item = adapter.getItem(position);
                int type = adapter.getItemViewType(position);
                LogUtil.info("[" + TAG + "]onItemClick - position: " + position + ", type: " + type);
                // Type 1 plays a record. Type 3 opens the ability mall. Types 4, 6 and 8 open
                // time-scale usage for the current day. Type 5 opens the time-scale list. Both
                // settings pages set the refresh flag that onResume checks.
                if (type == 1) {
                    handleVideoItem(position, item, type);
                } else if (type == 3) {
                    Intent intent = ActivityAppSettingAbilityMall.newStarter(mFragmentActivity, "7", "cloudPlayback");
                    mFragmentActivity.startActivity(intent);
                    mActivityVm.setNeedRefreshTimeScale(true);
                } else if (type == 4 || type == 6 || type == 8) {
                    int devId = mActivityVm.getDeviceId();
                    ArrayList<String> list = new ArrayList<>();
                    // The current day is passed as its day-calendar millisecond value in string
                    // form.
                    list.add(String.valueOf(CalendarUtils.millisToDayCalendar(mActivityVm.getTime()).getTimeInMillis()));
                    ActivityAbilityDetailSetting.startTimeScaleUse(mFragmentActivity, devId, list);
                    mActivityVm.setNeedRefreshTimeScale(true);
                } else if (type == 5) {
                    toTimeScaleListPage(null);
                }
            }
        });
        // A tap on a time-scale entry inside a row opens the time-scale page directly on that
        // entry.
        mAdapter.setCallback(new AdapterCloudVideoList.ICallback() {
            @Override
            public void onTimeScaleItemClick(View view, int childIndex, ModelTimeScaleVideo item) {
                Logger3.debug("[" + TAG + "]onTimeScaleItemClick() tsIndex = [" + childIndex + "], item = [" + item + "]");
                toTimeScaleListPage(item);
            }
        });
        vh.ivExpansion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button only toggles the sheet in multi-screen mode, the only mode where
                // setExtraLayout makes it draggable.
                if (!mActivityVm.previewHelper.isMultiScreenSupported()) {
                    return;
                }
                if (isExpansion()) {
                    mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                } else {
                    mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                }
            }
        });

        // Player events are routed by code: 2 acts as back, 1 closes the player, 4 toggles pause,
        // 3 toggles voice, 5 changes speed, 6 captures, 7 downloads, 8 changes orientation and 10
        // replays.
        mViewPlayback.addViewListener(2, new ItrPlaybackViewListener() {
            @Override
            public void onCallback(View view, int msgWhat, Object msg) {
                vh.vBack.performClick();
            }
        });
        mViewPlayback.addViewListener(1, new ItrPlaybackViewListener() {
            @Override
            public void onCallback(View view, int msgWhat, Object msg) {
                closePlayer();
            }
        });
        mViewPlayback.addViewListener(4, new ItrPlaybackViewListener() {
            @Override
            public void onCallback(View view, int msgWhat, Object msg) {
                // A true result from the delegate means playback is now paused; false means it
                // resumed.
                if (mDelegate.switchPauseResume()) {
                    mViewPlayback.onPlayPaused();
                } else {
                    mViewPlayback.onPlayResumed();
                }
            }
        });
        mViewPlayback.addViewListener(3, new ItrPlaybackViewListener() {
            @Override
            public void onCallback(View view, int msgWhat, Object msg) {
                mDelegate.switchVoice();
            }
        });
        mViewPlayback.addViewListener(5, new ItrPlaybackViewListener() {
            @Override
            public void onCallback(View view, int msgWhat, Object msg) {
                mDelegate.callChangePlaySpeed();
            }
        });
        mViewPlayback.addViewListener(6, new ItrPlaybackViewListener() {
            @Override
            public void onCallback(View view, int msgWhat, Object msg) {
                PwDeviceBase device = mActivityVm.getDevice();
                boolean canCapture = false;
                if (device != null) {
                    // Capture with the unit flag needs a unit gun or unit gun-ball device with
                    // unit mode on and the view not split. Multi gun-ball devices never get it.
                    canCapture = (device.isUnitGun() || device.isSupportUnitGunBall()) && device.isUnitEnabled() && !mViewPlayback.isSplit();
                    if (device.isSupportMulGunBall()) {
                        canCapture = false;
                    }
                }
                mDelegate.capture(canCapture, vh.vBack);
            }
        });
        mViewPlayback.addViewListener(7, new ItrPlaybackViewListener() {
            @Override
            public void onCallback(View view, int msgWhat, Object msg) {
                mDelegate.download(vh.vBack);
            }
        });
        mViewPlayback.addViewListener(8, new ItrPlaybackViewListener() {
            @Override
            public void onCallback(View view, int msgWhat, Object msg) {
                // Vertical devices move to the portrait fragment; all others only rotate this page
                // to landscape.
                if (mActivityVm.isVerDevice(mActivityVm.getDevice())) {
                    toPortraitPlayPage();
                } else {
                    toLandscapePlayPage();
                }
            }
        });
        mViewPlayback.addViewListener(10, new ItrPlaybackViewListener() {
            @Override
            public void onCallback(View view, int msgWhat, Object msg) {
                int dev = mActivityVm.getDeviceId();
                long alarmTime = mActivityVm.getPlaybackTime();
                long time = mActivityVm.getTime();
                // The current playback time is replayed, and the day time read beforehand is
                // written back afterwards, so the list stays on its day.
                clickToPlayItem(dev, alarmTime, device, "PlaybackEvent.EVENT_REPLAY_CLICK");
                mActivityVm.setTime(time);
            }
        });
        mViewPlayback.addViewListener(24, new ItrPlaybackViewListener() {
            @Override
            public void onCallback(View view, int msgWhat, Object msg) {
                onSwitchPreviewMode();
            }
        });

        // Codes 17 to 20 go through mHandler. 17 and 19 post at once, 18 posts after the delay
        // carried in msg (0 when msg is not a Long), and 20 cancels a pending 18.
        mViewPlayback.addViewListener(17, new ItrPlaybackViewListener() {
            @Override
            public void onCallback(View view, int msgWhat, Object msg) {
                mHandler.sendEmptyMessage(17);
            }
        });
        mViewPlayback.addViewListener(18, new ItrPlaybackViewListener() {
            @Override
            public void onCallback(View view, int msgWhat, Object msg) {
                long delayMs = msg instanceof Long? (long) msg : 0;
                mHandler.sendEmptyMessageDelayed(18, delayMs);
            }
        });
        mViewPlayback.addViewListener(19, new ItrPlaybackViewListener() {
            @Override
            public void onCallback(View view, int msgWhat, Object msg) {
                mHandler.sendEmptyMessage(19);
            }
        });
        mViewPlayback.addViewListener(20, new ItrPlaybackViewListener() {
            @Override
            public void onCallback(View view, int msgWhat, Object msg) {
                mHandler.removeMessages(18);
            }
        });
        // Shows the digital zoom factor over the player. Full-time zoom gun-ball devices, and
        // devices without gun-ball support, always hide it. Otherwise a zoom below 1.1 hides it,
        // e.g. 1.05, and 2.0 shows its text.
        mViewPlayback.addViewListener(14, new ItrPlaybackViewListener() {
            @Override
            public void onCallback(View view, int msgWhat, Object msg) {
                if (msg == null) {
                    return;
                }

                // msg must be a Float here. Null was filtered above.
                float zoomTime = (float) msg;
                PwDeviceBase deviceInfo = DataRepoDevice.getInstance().getDevice(mActivityVm.getDeviceId());
                if (deviceInfo != null && (deviceInfo.isAppFullTimeZoomGunBall() || !deviceInfo.isSupportGunBall())) {
                    vh.clZoomTimes.setVisibility(View.GONE);
                    return;
                }
                boolean isShow = zoomTime < 1.1f;
                if (isShow) {
                    if (vh.clZoomTimes.getVisibility() == View.VISIBLE) {
                        vh.clZoomTimes.setVisibility(View.GONE);
                    }
                    return;
                }

                vh.clZoomTimes.setVisibility(View.VISIBLE);
                vh.vZoomTimes.setText(BizDevice.toSurfaceZoomText(zoomTime));
            }
        });

        //物理变倍。
        mViewPlayback.addViewListener(16, new ItrPlaybackViewListener() {
            @Override
            public void onCallback(View view, int msgWhat, Object msg) {
                // Anything other than a PlayRange carries no zoom target and is ignored.
                PlayRange playRangeEx = null;
                if (msg instanceof PlayRange) {
                    playRangeEx = (PlayRange) msg;
                }
                if (playRangeEx == null) {
                    Logger3.debug("[" + TAG + "]onCallback() EVENT_PHYSICAL_ZOOM cancel, msg = [" + msg + "]");
                    return;
                }
                ViewCloudPlayBase playbackView = mViewPlayback.getViewPlaybackDisplay();
                // Only display views implementing ItrLensZoom can be driven; the range start, the
                // device and its zoom-correction info go to the full-time zoom handler.
                if (playbackView instanceof ItrLensZoom) {
                    Logger3.debug("[" + TAG + "]onCallback() EVENT_PHYSICAL_ZOOM msg = [" + msg + "], zoom=[" + playRangeEx + "].");
                    FullTimeZoomDelegate.handleFullTimeZoomEvent(((ItrLensZoom) playbackView), playRangeEx.getRangeStart(), (PwDevice) mActivityVm.getDevice(), mActivityVm.getDevZoomCorrectionInfo(), 2);
                } else {
                    Logger3.debug("[" + TAG + "]onCallback() EVENT_PHYSICAL_ZOOM view is not ItrLensZoom.");
                }
            }
        });
    }

    /**
     * True only when a behaviour exists and is fully expanded, so it is false before the first
     * setExtraLayout.
     */
    public boolean isExpansion() {
        if (mBottomSheetBehavior != null && mBottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            return true;
        }
        return false;
    }

    /**
     * After setup it shows the day label and attaches a lifecycle observer. That observer restores
     * or starts playback on the first resume, refreshes time scales on resume after a settings
     * page, and cleans up on destroy.
     */
    @Override
    public void onAfterInit() {
        super.onAfterInit();
        setDayDateText(mActivityVm.getTime());
        mFragment.getLifecycle().addObserver(new LifecycleEventObserverBase() {
            // Runs its body once. If the view model asks to play on start, there are three cases.
            // A still-running stream is restored. A finished one shows the completed player and
            // its cover. Otherwise it waits in the background for earlier play work to end, then
            // signals liveDataResumeStart to start play.
            private void updatePlay() {
                Logger3.debug("PresenterCloudVideoListNormal updatePlay - mFirstVisible: " + mFirstVisible);
                if (mFirstVisible) {
                    mFirstVisible = false;
                    Logger3.debug("PresenterCloudVideoListNormal updatePlay - isPlayWhenStart=" + mActivityVm.isPlayWhenStart() + ", isInPlaying= " + mActivityVm.isInPlaying() + ", isPlayEnd= " + mActivityVm.isPlayEnd());
                    if (mActivityVm.isPlayWhenStart()) {
                        vh.vTitleParent.setBackgroundColor(Color.BLACK);
                        vh.vTitleBar.setVisibility(View.GONE);
                        setAppearanceLightStatusBars(false);
                        if (mActivityVm.isInPlaying()) {
                            updatePlayView(mActivityVm.getDevice(), mActivityVm.getTime());
                        } else if (mActivityVm.isPlayEnd()) {
                            updateTitleStatusOnStartPlay();
                            mViewPlayback.onPlayCompleted();
                            mViewPlayback.updateCoverImage(mActivityVm.getDeviceId());
                        } else {
                            Logger3.debug("[" + TAG + "]updatePlay - wait start.");
                            DialogProgressModal.getInstance().postShow(mFragmentActivity);
                            ThreadExecUtil.executeBackground("WaitLastStop", new Runnable() {
                                @Override
                                public void run() {
                                    PwPlayManager.getInstance().waitWorkFinish(new ICallbackP0() {
                                        @Override
                                        public void onCallback() {
                                            DialogProgressModal.getInstance().postClose();
                                            Logger3.debug("[" + TAG + "]updatePlay -wait end.");
                                            // The signal is posted instead of starting play here,
                                            // so clickToPlayItem runs from the observer on the
                                            // main thread.
                                            liveDataResumeStart.postValue(true);
                                        }
                                    });
                                }
                            });
                        }
                    }
                }
            }

            @Override
            public void onDestroy() {
                super.onDestroy();

                // The adapter animation stops and all pending handler messages are dropped,
                // including the slow-network check.
                if (mAdapter != null) {
                    mAdapter.stopAnim();
                }
                if (mHandler != null) {
                    mHandler.removeCallbacksAndMessages(null);
                    mHandler = null;
                }
            }

            @Override
            public void onResume() {
                super.onResume();
                // The flag is set before opening an ability page. On return it is cleared and the
                // time scale refreshed once, with a modal shown for a fixed 1 s.
                if (mActivityVm.isNeedRefreshTimeScale()) {
                    mActivityVm.setNeedRefreshTimeScale(false);
                    mActivityVm.refreshTimeScale();
                    // 显示等待框 1s 后关闭
                    DialogProgressModal.getInstance().postShow(mFragmentActivity);
                    ThreadExecUtil.executeBackground("Wait", new Runnable() {
                        @Override
                        public void run() {
                            ThreadExecUtil.sleep(1000);
                            DialogProgressModal.getInstance().postClose();
                        }
                    });
                }
                // Called on every resume, but mFirstVisible makes it act only on the first.
                updatePlay();
            }
        });
    }

    /**
     * Sets the idle look (white title, title bar shown, play area hidden) before initPlayArea.
     * initPlayArea's first layout depends on the play area being GONE. The device must be non-null
     * here for its name to be read.
     */
    @Override
    public void onInitView() {
        super.onInitView();
        vh.vTitleParent.setBackgroundColor(Color.WHITE);
        vh.vTitleBar.setVisibility(View.VISIBLE);
        vh.vPlayArea.setVisibility(View.GONE);
        PwDeviceBase device = mActivityVm.getDevice();
        vh.vDeviceName.setText(device.getDeviceName());
        initPlayArea(vh.vPlayArea, device);
    }

    /**
     * Moves the page to another day and reloads its list. Times after now are dropped. If a clip
     * is playing, auto-play of the next item stays on only when the new day is the playback's day.
     * The view model is then re-initialised with the time, the label updated and the list
     * reloaded.
     */
    public void updateToNewTime(long updateToNewTime) {
        if (updateToNewTime > System.currentTimeMillis()) {
            //不能大于系统时间
            return;
        }
        if (mActivityVm.isInPlaying()) {
            // Example: playing yesterday's clip and jumping to today turns auto-play off, so the
            // clip's end does not jump into a list for another day.
            mActivityVm.setAutoPlayNextItem(CalendarUtils.isSameDay(updateToNewTime, mActivityVm.getPlaybackTime()));
        }
        mActivityVm.initData(mActivityVm.getDevice(), updateToNewTime);
        setDayDateText(updateToNewTime);
        mActivityVm.loadVideoListAsync();
    }

}
