package com.pw.app.ipcpro.presenter.device.play;

import app.display.DensityUtil;

import app.log2.Logger3;

import app.play.WorkFlowStream;

import threading.ThreadExecUtil;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import androidx.fragment.app.FragmentTransaction;
import com.ipc360home.R;
import com.calviza.shared_ui.dialog.DialogProgressModal;
import com.pw.app.ipcpro.dialog.base.DialogTalk;
import com.pw.app.ipcpro.dialog.base.OnDialogCreatedListener;
import com.pw.app.ipcpro.dialog.base.OnDialogDismissListener;
import com.pw.app.ipcpro.dialog.ptz.DialogPtz;
import com.pw.app.ipcpro.dialog.ptz.WrapperViewPtz;
import com.pw.app.ipcpro.helper.PtzSpeedHelper;
import com.pw.app.ipcpro.utils.ToastUtils;
import com.pw.app.ipcpro.viewholder.VhRealPlaySplit;
import com.pw.app.ipcpro.viewmodel.device.play.VmPlay;
import com.pw.app.ipcpro.widget.play.ViewTalk;
import com.pw.app.ipcpro.widget.play.playarea.PlayArea;
import com.pw.app.ipcpro.widget.play.playarea.PlayArea3Ball;
import com.pw.app.ipcpro.widget.play.playarea.feature.PlayAreaDelegate;
import com.pw.app.ipcpro.widget.play.playarea.feature.PlayAreaGroupDelegate;
import com.pw.app.ipcpro.widget.play.playarea.feature.PlayZoomTimesChangedListener;
import com.pw.sdk.android.device.DeviceTalkManager;
import com.pw.sdk.android.saveloader.sp.BizSpConfig;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;
import com.pw.sdk.pwsdkmodel.model.PwDeviceMotorSpeed;
import java.util.Locale;

/**
 * Presenter for the live-play screen in split and full-screen layouts. It opens PTZ and talk
 * controls either inline in vFuncParentLayout (showPtzDialog, showTalkDialog) or as 280dp dialogs
 * (showUnitPtzDialog, showUnitTalkDialog).
 */
public class PresenterRealPlaySplit extends PresenterRealPlayBase implements PlayAreaDelegate, PlayAreaGroupDelegate, PlayZoomTimesChangedListener {
    VhRealPlaySplit vh;
    private PwDeviceBase device;
    /**
     * 0 means no PTZ control is open, 1 means the inline WrapperViewPtz is open, and 2 means
     * DialogPtz is open. Each dismiss listener sets it back to 0.
     */
    private int ptzShowType;
    private DialogPtz mDialogPtz;
    private WrapperViewPtz mWrapperViewPtz;
    DialogTalk dialogTalk;
    ViewTalk viewTalk;

    boolean isSplit = false;

    /**
     * Only written to the log here; it stays -1 unless changed elsewhere.
     */
    private int selectFunc = -1;

    /**
     * Opens the inline PTZ panel and hides the function bar. The dismiss listener is the only
     * place that shows the function bar again and undoes the dark-theme hiding.
     */
    private void showPtzDialog() {

        Logger3.debug(String.format(Locale.US, "[PresenterRealPlaySplit] [ptzShow]showPtzDialog - selectFunc: %s",
                selectFunc));
        // Resetting to -1 makes the first direction event on any channel count as a channel
        // change, so the tip position is updated once for a newly opened panel.
        vm.setLastPtzChannelId(-1);
        int dialogHeight = getDialogHeight();

        // Captured as final when the panel opens. The dismiss listener then restores exactly the
        // views hidden here, even if isSplit changes while the panel is open.
        final boolean darkTheme = !isSplit && device.isVer();
        ptzShowType = 1;
        mWrapperViewPtz = new WrapperViewPtz(mFragmentActivity
                , vh.vFuncParentLayout
                , mFragment.getViewLifecycleOwner());

        mWrapperViewPtz.setDirection(dialogHeight);

        mWrapperViewPtz.bindDirectionListener(darkTheme);

        vh.vFunBarLayout.setVisibility(View.GONE);

        mWrapperViewPtz.setOnDialogDismissListener(new OnDialogDismissListener() {
            @Override
            public void onDialogDismiss() {
                Logger3.debug("[PresenterRealPlaySplit] [ptzShow]WrapperViewPtz - onDialogDismiss");
                // The panel reference is dropped on dismiss, so a later open always builds a new
                // WrapperViewPtz.
                ptzShowType = 0;
                mWrapperViewPtz = null;
                if (darkTheme) {
                    vh.vExtraLayout.setVisibility(View.VISIBLE);
                    vh.vFunction.setVisibility(View.VISIBLE);
                }

                if (!isSplit) {
                    // The triple gun-ball is checked first. The three-ball view gets its focus
                    // channel reset to the default (-1) before the play area returns to its
                    // initial position.
                    if (device.isTriplePtzGunBall()) {
                        // 3ball 恢复初始状态：默认焦点通道
                        if (playArea instanceof PlayArea3Ball) {
                            ((PlayArea3Ball) playArea).setPtzLinkageBall(-1);
                        }

                        setExtraLayoutHeight(0, "mWrapperViewPtz onDialogDismiss");
                        resetPlayAreaToInitPosition();
                    } else if (device.isVer() || device.isSupportGunBall() || device.isSupportFishEye() || device.isUnitGun()) {
                        // 关闭时，立马执行
                        setExtraLayoutHeight(0, "mWrapperViewPtz onDialogDismiss");
                        resetPlayAreaToInitPosition();
                    }
                }

                vh.vFunBarLayout.setVisibility(View.VISIBLE);
            }
        });

        // In full screen, only gun-ball devices move the tip. They do it only when the channel id
        // differs from the last one, so repeated presses on one channel don't reposition it.
        mWrapperViewPtz.setDialogDirectionListener((directionType, ptzIndexId) -> {
            // 半边
            if (isSplit) {
                if (vm.getLastPtzChannelId() != ptzIndexId) {
                    vm.setLastPtzChannelId(ptzIndexId);
                }
            } else {
                // 全屏
                if (device.isSupportGunBall()) {
                    if (vm.getLastPtzChannelId() != ptzIndexId) {
                        vm.setLastPtzChannelId(ptzIndexId);
                        updateTipPtzPosition();
                    }
                }
            }
            // postValue hands the direction to observers on the main thread, so this callback may
            // run on any thread.
            vm.liveDataDirectionPtz.postValue(directionType);
        });

        if (darkTheme) {
            // INVISIBLE rather than GONE, so the function view keeps its layout space while the
            // dark panel is shown.
            vh.vFunction.setVisibility(View.INVISIBLE);
        }

        // ptz联动操作，并更新速度设置的icon
        mWrapperViewPtz.setOnPtzTabChangedListener(new WrapperViewPtz.OnPtzTabChangedListener() {

            /**
             * 联动
             */
            private void updateFocusChannel(
                    @WrapperViewPtz.TabIndex int tabIndex, int ptzIndexId) {
                // 全屏 - 3ball
                if (device.isTriplePtzGunBall()) {
                    if (playArea instanceof PlayArea3Ball) {
                        Logger3.debug(String.format(Locale.getDefault()
                                , "[[PresenterRealPlaySplit]]"
                                        + "[3ball]mWrapperViewPtz - updateFocusChannel tabIndex: %s, ptzIndexId: %s"
                                , tabIndex, ptzIndexId
                        ));
                        ((PlayArea3Ball) playArea).setPtzLinkageBall(tabIndex);
                    }
                }
            }

            // A null speed snapshot means no speed has been loaded yet, so the icon falls back to
            // level 1.
            private void updatePtzSpeedUi(@WrapperViewPtz.TabIndex int tabIndex, int ptzIndexId) {
                if (!vm.isSupportPtzSpeed()) {
                    return;
                }
                // 更新当前的速度 - 获得最新的数据
                PwDeviceMotorSpeed motorSpeed = vm.liveDataPtzSpeed.getValue();
                Logger3.debug(String.format(Locale.getDefault()
                        , "[[PresenterRealPlaySplit]]"
                                + "mWrapperViewPtz - onPtzTabChanged tabIndex: %s ptzIndexId: %s, motorSpeed: %s"
                        , tabIndex, ptzIndexId, motorSpeed
                ));

                if (motorSpeed == null) {
                    mWrapperViewPtz.updateSpeedIcon(1);
                } else {
                    // 联动通道 - 取对应的速度值
                    int speed = motorSpeed.getUiSpeedByType(ptzIndexId);
                    mWrapperViewPtz.updateSpeedIcon(speed);
                }
            }

            // The speed icon is updated before the linked picture focus changes.
            @Override
            public void onPtzTabChanged(@WrapperViewPtz.TabIndex int tabIndex, int ptzIndexId) {
                Logger3.debug(String.format(Locale.getDefault()
                        , "[[PresenterRealPlaySplit]]mWrapperViewPtz - onPtzTabChanged tabIndex: %s, ptzIndexId: %s", tabIndex, ptzIndexId));

                // 更新 速度图标
                updatePtzSpeedUi(tabIndex, ptzIndexId);
                // 更新 联动画面
                updateFocusChannel(tabIndex, ptzIndexId);
            }

        });

        // The speed row is shown only when the view model reports speed support. Otherwise it is
        // hidden and no speed listener is attached.
        if (vm.isSupportPtzSpeed()) {
            mWrapperViewPtz.setSpeedLayoutVisible(true);
            mWrapperViewPtz.setOnPtzSpeedListener(new PtzSpeedHelper.OnPtzSpeedListener() {
                @Override
                public void onPtzSpeedListener(int tabIndex, int speed) {
                    Logger3.debug(String.format(Locale.getDefault(), "[PresenterRealPlaySplit] viewPtz onPtzSpeedListener tabIndex: %s speed: %s", tabIndex, speed));
                    // The modal progress stays up while the device applies the new speed. Hiding
                    // it is not done in this class.
                    DialogProgressModal.getInstance().postShow(mFragmentActivity);
                    vm.setDevPtzSpeed(vm.getDeviceId(), tabIndex, speed);
                }
            });

            // 默认通道速度 - 需要更新
            PwDeviceMotorSpeed motorSpeed = vm.liveDataPtzSpeed.getValue();
            // No cached speed means a fetch is started and level 1 is shown until the data
            // arrives.
            if (motorSpeed == null) {
                Logger3.debug("[PresenterRealPlaySplit] viewPtz showPtzDialog to get ptz speed");
                vm.getDevPtzSpeed(vm.getDeviceId());
                mWrapperViewPtz.updateSpeedIcon(1);
            } else {
                // The value from getSpeedLevel is used as the type key for getUiSpeedByType here.
                int tabIndex = mWrapperViewPtz.getSpeedLevel();
                Logger3.debug(String.format(Locale.getDefault(), "[PresenterRealPlaySplit] viewPtz showPtzDialog has ptz speed, getCurPtzTabIndex: %s " +
                        " motorSpeed: %s", tabIndex, motorSpeed));
                mWrapperViewPtz.updateSpeedIcon(motorSpeed.getUiSpeedByType(tabIndex));
            }
        } else {
            mWrapperViewPtz.setSpeedLayoutVisible(false);
        }

        // Sets the initial three-ball linkage from the panel's current getSpeedLevel value, so the
        // picture matches the panel as soon as it opens.
        if (device.isTriplePtzGunBall()) {
            if (playArea instanceof PlayArea3Ball) {
                ((PlayArea3Ball) playArea).setPtzLinkageBall(mWrapperViewPtz.getSpeedLevel());
            }
        }

    }

    /**
     * Switches the cloud area to the network-failure state. The spinner is hidden, and the retry
     * view and failure text are shown.
     */
    private void showRetryLayout() {
        vh.llCloudNotActivate.setVisibility(View.GONE);
        vh.vCloudVideoList.setVisibility(View.GONE);

        vh.flInvalidNetwork.setVisibility(View.VISIBLE);
        vh.vRetry.setVisibility(View.VISIBLE);
        vh.vLoading.setVisibility(View.GONE);

        vh.vLoadingText.setVisibility(View.VISIBLE);
        vh.vLoadingText.setText(R.string.str_cloud_loading_failed_tip);
    }

    /**
     * Opens the inline talk panel in place of the function bar. Dismissing it ends any talk
     * session and shows the bar again.
     */
    private void showTalkDialog() {

        int dialogHeight = getDialogHeight();

        LinearLayout vFuncParentLayout = vh.vFuncParentLayout;
        viewTalk = new ViewTalk(mFragmentActivity, vFuncParentLayout);
        vh.vFunBarLayout.setVisibility(View.GONE);
        viewTalk.setDialogHeight(dialogHeight);
        Logger3.debug("[[PresenterRealPlaySplit]]showTalkDialog() viewTalk dialogHeight=[" + dialogHeight + "].");
        viewTalk.setOnDialogDismissListener(new OnDialogDismissListener() {
            @Override
            public void onDialogDismiss() {
                if (!isSplit) {
                    if (device.isSupportGunBall() || device.isSupportFishEye() || device.isUnitGun() || device.isTriplePtzGunBall()) {
                        // 关闭时，立马执行
                        setExtraLayoutHeight(0, "showTalkDialog");
                        resetPlayAreaToInitPosition();
                    }
                }
                // stopTalk comes before release, so the session is ended before its resources are
                // freed.
                DeviceTalkManager.getInstance().stopTalk();
                DeviceTalkManager.getInstance().release();
                vh.vFunBarLayout.setVisibility(View.VISIBLE);
            }
        });

        // Press handling for the inline talk button. startTalk is called only if ivTalk is already
        // selected when the press starts. Otherwise the press just selects it.
        viewTalk.setTalkEvent(new View.OnTouchListener() {
            private long touchDownTime;
            private long touchUpTime;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Consumes every touch without acting when the stream is not routed to the play
                // output, so no talk can start in that mode.
                if (vm.getStreamOutWay() != WorkFlowStream.STREAM_OUT_TO_PLAY_OP) {
                    Logger3.debug("[[PresenterRealPlaySplit]]onTouch(),not supported stream out play op,just ignore.");
                    return true;
                }
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        Logger3.debug("[[PresenterRealPlaySplit]]onTouch(START TALK) event=[" + event.getAction() + "].");//0按下  1松开
                        // A press is ignored while the stream has not succeeded. touchDownTime
                        // then keeps its earlier value, so the next ACTION_UP measures from an
                        // older press.
                        if (!vm.isStreamSuccess()) {//当正在播放时才响应对讲操作
                            Logger3.warn("[[PresenterRealPlaySplit]]START TALK BUT NOT ACTION.");
                            return true;
                        }
                        touchDownTime = systemNanoTime();
                        if (vh.ivTalk.isSelected()) {
                            Logger3.info("[[PresenterRealPlaySplit]]onTouch() REQUEST START TALK.");
                            // startTalk runs on the background pool so the touch callback returns
                            // at once.
                            ThreadExecUtil.execBgPool(new Runnable() {
                                @Override
                                public void run() {
                                    Logger3.debug("[[PresenterRealPlaySplit]]onTouch() talk call DeviceTalkManager.startTalk.");
                                    DeviceTalkManager.getInstance().startTalk(device);
                                }
                            });
                            vh.ivTalk.setSelected(false);
                        } else {
                            Logger3.info("[[PresenterRealPlaySplit]]onTouch() NEW TALK");
                            vh.ivTalk.setSelected(true);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        Logger3.debug("[[PresenterRealPlaySplit]]onTouch(STOP TALK) event=[" + event.getAction() + "].");//0按下  1松开
                        touchUpTime = systemNanoTime();
                        // Nanoseconds are converted to milliseconds. For example, 350,000,000 ns
                        // gives 350 ms, which is under the 500 ms limit.
                        long diffTime = (touchUpTime - touchDownTime) / 1000000L;
                        // ACTION_CANCEL is handled like ACTION_UP, so a press taken over by a
                        // parent still stops the talk.
                        if (vm.isStreamSuccess()) {
                            ThreadExecUtil.execBgPool(new Runnable() {
                                @Override
                                public void run() {
                                    Logger3.info("[[PresenterRealPlaySplit]]onTouch() REQUEST STOP TALK.");
                                    DeviceTalkManager.getInstance().stopTalk();
                                    DeviceTalkManager.getInstance().release();
                                }
                            });
                            vh.ivTalk.setSelected(false);
                        } else {
                            Logger3.warn("[[PresenterRealPlaySplit]]STOP TALK BUT NOT ACTION.");
                        }
                        // After a successful stop, ivTalk is already deselected. The short-press
                        // toast therefore appears only when the stream was not up and the button
                        // is still selected.
                        if (diffTime < 500) {
                            Logger3.info("[[PresenterRealPlaySplit]]onTouch() TALK TIME TOO SHOT=[" + diffTime + "].");
                            if (vh.ivTalk.isSelected()) {
                                ToastUtils.showToast(getContext(), getStringExt(R.string.str_talk_time_too_short));//对讲时间太短
                            }
                        }
                        break;
                    default:
                        break;
                }
                return true;
            }
        });

    }

    /**
     * Shows the unit-gun full-screen hint at most once per account. The stored count is set to 1
     * before the popup is shown, so the hint is not repeated even if it never appears.
     */
    private void showUnitGunFullscreenTip() {
        int accountId = vm.getUserId();
        int tipCount = BizSpConfig.getSpAccountUnionFullscreenTip(mFragmentActivity, accountId);
        if (tipCount == 0) {
            BizSpConfig.setSpAccountUnionFullscreenTip(mFragmentActivity, accountId, 1);
            final PopupWindow popupWindow = new PopupWindow(mFragmentActivity);
            Locale locale = Locale.getDefault();
            View popupWindowView = LayoutInflater.from(mFragmentActivity).inflate(R.layout.layout_item_unit_gun_fullscreen_tip, null);
            // Arabic uses its own layout. The first inflated view is replaced and never used.
            if ("ar".equals(locale.getLanguage())) {
                popupWindowView = LayoutInflater.from(mFragmentActivity).inflate(R.layout.layout_item_unit_gun_fullscreen_tip_ar, null);
            }
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            popupWindow.setOutsideTouchable(true);
            popupWindowView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });
            popupWindow.setContentView(popupWindowView);
            // Measuring with AT_MOST screen bounds gives the popup size before it is shown, which
            // the offset math below needs.
            popupWindowView.measure(View.MeasureSpec.makeMeasureSpec(DensityUtil.getScreenWidth(mFragmentActivity), View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(DensityUtil.getScreenHeight(mFragmentActivity), View.MeasureSpec.AT_MOST));
            final int measureW = popupWindowView.getMeasuredWidth();
            final int measureH = popupWindowView.getMeasuredHeight();
            Logger3.debug("[[PresenterRealPlaySplit]]PopupWindow measure(" + measureW + "," + measureH + ").");
            // Waits for a layout pass so the icon has its final size and position. The listener
            // removes itself after the first call, so the popup is shown only once.
            vh.vFullScreenIcon.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    Rect rect = new Rect();
                    vh.vFullScreenIcon.getGlobalVisibleRect(rect);
                    Logger3.debug("[[PresenterRealPlaySplit]]PopupWindow vFullScreenIcon=" + rect);
                    // Places the popup to the left of the icon with a 45 px gap. For example, a
                    // width of 300 gives an xOff of -345. The Arabic layout uses 0 instead.
                    int xOff = -measureW - (45);
                    if ("ar".equals(locale.getLanguage())) {
                        xOff = 0;
                    }
                    // showAsDropDown places the popup below the anchor. Moving it up by half the
                    // icon height plus half the popup height centres it on the icon. For example,
                    // an icon of 96 and a popup of 60 give -(48 + 30) = -78.
                    int yOff = -(vh.vFullScreenIcon.getHeight() / 2 + measureH / 2);

                    Logger3.debug("[[PresenterRealPlaySplit]]onGlobalLayout() xOff=" + xOff + ",yOff=" + yOff);
                    popupWindow.showAsDropDown(vh.vFullScreenIcon, xOff, yOff, Gravity.START);
                    vh.vFullScreenIcon.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
        }
    }

    /**
     * Opens PTZ as a fixed 280dp DialogPtz instead of the inline panel and sets the type to 2. Its
     * dismiss only clears the state and does not touch the play area.
     */
    private void showUnitPtzDialog() {
        Logger3.debug("[PresenterRealPlaySplit] [ptzShow]showUnitPtzDialog");
        vm.setLastPtzChannelId(-1);
        ptzShowType = 2;
        final int deviceId = vm.getDeviceId();
        int dialogHeight = DensityUtil.dpToPx(mFragmentActivity, 280.0F);
        {
            mDialogPtz = DialogPtz.newInstance(mFragmentActivity
                    , mFragment.getViewLifecycleOwner()
                    , deviceId
                    , dialogHeight
            );
            mDialogPtz.setOnDialogPtzDirection((directionType, ptzIndexId) -> {
                // 半边
                if (isSplit) {
                    if (vm.getLastPtzChannelId() != ptzIndexId) {
                        vm.setLastPtzChannelId(ptzIndexId);
                    }
                } else {
                    // 全屏
                    if (device.isSupportGunBall()) {
                        if (vm.getLastPtzChannelId() != ptzIndexId) {
                            vm.setLastPtzChannelId(ptzIndexId);
                            updateTipPtzPosition();
                        }
                    }
                }
                vm.liveDataDirectionPtz.postValue(directionType);
            });
            mDialogPtz.setOnDialogDismissListener(new OnDialogDismissListener() {
                @Override
                public void onDialogDismiss() {
                    ptzShowType = 0;
                    mDialogPtz = null;
                }
            });

            // ptz联动操作，并更新速度设置的icon
            mDialogPtz.setOnPtzTabChangedListener(new WrapperViewPtz.OnPtzTabChangedListener() {

                /**
                 * 联动
                 */
                private void updateFocusChannel(
                        @WrapperViewPtz.TabIndex int tabIndex, int ptzIndexId) {
                    // 全屏 - 3ball
                    if (device.isTriplePtzGunBall()) {
                        if (playArea instanceof PlayArea3Ball) {
                            Logger3.debug(String.format(Locale.getDefault()
                                    , "[[PresenterRealPlaySplit]]"
                                            + "[3ball]mDialogPtz - updateFocusChannel tabIndex: %s, ptzIndexId: %s"
                                    , tabIndex, ptzIndexId
                            ));
                            ((PlayArea3Ball) playArea).setPtzLinkageBall(tabIndex);
                        }
                    }
                }

                private void updatePtzSpeedUi(@WrapperViewPtz.TabIndex int tabIndex, int ptzIndexId) {
                    if (!vm.isSupportPtzSpeed()) {
                        return;
                    }
                    // 更新当前的速度 - 获得最新的数据
                    PwDeviceMotorSpeed motorSpeed = vm.liveDataPtzSpeed.getValue();
                    Logger3.debug(String.format(Locale.getDefault()
                            , "[[PresenterRealPlaySplit]]"
                                    + "mDialogPtz - onPtzTabChanged tabIndex: %s ptzIndexId: %s, motorSpeed: %s"
                            , tabIndex, ptzIndexId, motorSpeed
                    ));

                    if (motorSpeed == null) {
                        mDialogPtz.updatePtzSpeed(1);
                    } else {
                        // 联动通道 - 取对应的速度值
                        int speed = motorSpeed.getUiSpeedByType(ptzIndexId);
                        mDialogPtz.updatePtzSpeed(speed);
                    }
                }

                @Override
                public void onPtzTabChanged(@WrapperViewPtz.TabIndex int tabIndex, int ptzIndexId) {
                    Logger3.debug(String.format(Locale.getDefault()
                            , "[[PresenterRealPlaySplit]]mDialogPtz - onPtzTabChanged tabIndex: %s, ptzIndexId: %s", tabIndex, ptzIndexId));
                    // 更新 速度图标
                    updatePtzSpeedUi(tabIndex, ptzIndexId);

                    // 更新 联动画面
                    updateFocusChannel(tabIndex, ptzIndexId);
                }
            });
            // Speed controls are set up when the dialog reports it was created, not before show(),
            // so they act on the dialog's built views.
            mDialogPtz.setOnDialogCreatedListener(new OnDialogCreatedListener() {
                @Override
                public void onDialogCreatedListener() {
                    if (!vm.isSupportPtzSpeed()) {
                        mDialogPtz.setSpeedLayoutVisible(false);
                        return;
                    }
                    mDialogPtz.setSpeedLayoutVisible(true);
                    mDialogPtz.setOnPtzSpeedListener(new PtzSpeedHelper.OnPtzSpeedListener() {
                        @Override
                        public void onPtzSpeedListener(int tabIndex, int speed) {
                            Logger3.debug(String.format(Locale.getDefault(), "[[PresenterRealPlaySplit]]dialogPtz onPtzSpeedListener tabIndex: %s speed: %s", tabIndex, speed));
                            DialogProgressModal.getInstance().postShow(mFragmentActivity);
                            // The local vm is the presenter's own field, read through the outer
                            // instance.
                            VmPlay vm = PresenterRealPlaySplit.this.vm;
                            vm.setDevPtzSpeed(vm.getDeviceId(), tabIndex, speed);
                        }
                    });

                    // 默认通道速度 - 需要更新
                    PwDeviceMotorSpeed motorSpeed = vm.liveDataPtzSpeed.getValue();
                    // Unlike the inline panel, no placeholder icon is set here. The speed UI
                    // updates only when a tab change reads the fetched value.
                    if (motorSpeed == null) {
                        Logger3.debug("[[PresenterRealPlaySplit]]dialogPtz showPtzDialog to get ptz speed");
                        vm.getDevPtzSpeed(vm.getDeviceId());
                    } else {
                        // The value from getPtzSpeed is used as the type key for getUiSpeedByType.
                        int tabIndex = mDialogPtz.getPtzSpeed();
                        // 更新速度UI
                        int speed = motorSpeed.getUiSpeedByType(tabIndex);
                        mDialogPtz.updatePtzSpeed(speed);
                        Logger3.debug(String.format(Locale.getDefault(), "[[PresenterRealPlaySplit]]dialogPtz showPtzDialog has ptz speed, getCurPtzTabIndex: %s " +
                                " motorSpeed: %s", tabIndex, motorSpeed));
                    }
                }
            });
            mDialogPtz.show(mFragmentActivity.getSupportFragmentManager(), "DialogPtz");
        }
    }

    /**
     * Opens push-to-talk in a 280dp DialogTalk. The mic is active only while it is held.
     * Dismissing the dialog stops and releases the talk session.
     */
    private void showUnitTalkDialog() {
        final int dialogHeight = DensityUtil.dpToPx(mFragmentActivity, 280.0F);
        dialogTalk = DialogTalk.create()
                .setDialogHeight(dialogHeight);
        dialogTalk.setDialogHeight(dialogHeight);
        dialogTalk.setOnDialogDismissListener(new OnDialogDismissListener() {
            @Override
            public void onDialogDismiss() {
                Logger3.debug("[[PresenterRealPlaySplit]]onDialogDismiss() dialogTalk.");
                DeviceTalkManager.getInstance().stopTalk();
                DeviceTalkManager.getInstance().release();
            }
        });
        dialogTalk.setMicTouchListener(new View.OnTouchListener() {
            private long touchDownTime;
            private long touchUpTime;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (vm.getStreamOutWay() != WorkFlowStream.STREAM_OUT_TO_PLAY_OP) {
                    Logger3.debug("[[PresenterRealPlaySplit]]onTouch(),not supported stream out play op,just ignore.");
                    return true;
                }
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        Logger3.debug("[[PresenterRealPlaySplit]]onTouch(START TALK) event=[" + event.getAction() + "].");//0按下  1松开
                        // Unlike the inline panel, the press time is recorded even when the stream
                        // is not up, so every release measures from its own press.
                        touchDownTime = systemNanoTime();
                        if (vm.isStreamSuccess()) {
                            dialogTalk.setMicSelected(true);
                            Logger3.info("[[PresenterRealPlaySplit]]onTouch() REQUEST START TALK.");
                            ThreadExecUtil.execBgPool(new Runnable() {
                                @Override
                                public void run() {
                                    Logger3.debug("[[PresenterRealPlaySplit]]onTouch() talk call DeviceTalkManager.startTalk.");
                                    DeviceTalkManager.getInstance().startTalk(device);
                                }
                            });
                        } else {
                            Logger3.warn("[[PresenterRealPlaySplit]]START TALK BUT NOT ACTION.");
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        Logger3.debug("[[PresenterRealPlaySplit]]onTouch(STOP TALK) event=[" + event.getAction() + "].");//0按下  1松开
                        touchUpTime = systemNanoTime();
                        long diffTime = (touchUpTime - touchDownTime) / 1000000;
                        if (vm.isStreamSuccess()) {
                            ThreadExecUtil.execBgPool(() -> {
                                dialogTalk.setMicSelected(false);
                                Logger3.info("[[PresenterRealPlaySplit]]onTouch() REQUEST STOP TALK.");
                                DeviceTalkManager.getInstance().stopTalk();
                                DeviceTalkManager.getInstance().release();
                            });
                        } else {
                            Logger3.warn("[[PresenterRealPlaySplit]]STOP TALK BUT NOT ACTION.");
                        }
                        // The short-press toast appears for any hold under 500 ms, whether or not
                        // talk actually started.
                        if (diffTime < 500) {
                            Logger3.info("[[PresenterRealPlaySplit]]onTouch() TALK TIME TOO SHOT=[" + diffTime + "].");
                            ToastUtils.showToast(getContext(), getStringExt(R.string.str_talk_time_too_short));//对讲时间太短
                        }
                        break;
                    default:
                        break;
                }
                return true;
            }
        });
        FragmentTransaction transaction = mFragmentActivity.getSupportFragmentManager().beginTransaction();
        // TRANSIT_NONE shows the dialog without a fragment transition animation.
        transaction.setTransition(FragmentTransaction.TRANSIT_NONE);
        dialogTalk.show(transaction, "dialogTalk");

    }

    /**
     * System.nanoTime is monotonic and not affected by wall-clock changes, so it is only valid for
     * measuring press durations.
     */
    private long systemNanoTime() {
        return System.nanoTime();
    }

}
