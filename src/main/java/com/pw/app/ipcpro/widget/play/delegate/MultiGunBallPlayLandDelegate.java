/*
 * Drives the landscape live view of a device with several lenses, binding PwSdkPlayerBind
 * instances to TextureViews and choosing which channel each window plays.
 * GlobalBuildConfig.crashReportEnabled picks one of two layouts. When it is false, a main window
 * and one draggable floating window swap channel 0 and unitGunChannel, driven by floatShowMode.
 * When it is true, a main window and a row of three or four gun windows swap channels through
 * channelMap. The expected order is construction (initViewData), then initViewHolder (binds first,
 * then touch listeners), then setDevice or updateGunsPlayerBind to attach channels. onFirstFrame
 * hides play state views as channels start, and onRelease shows them again.
 */
package com.pw.app.ipcpro.widget.play.delegate;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;
import android.view.DragEvent;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.GestureDetectorCompat;

import app.check.BooleanUtil;
import app.display.DensityUtil;
import app.log2.AppLog;
import viewutil.ViewOutlines;

import com.ipc360home.R;
import com.calviza.lib_common_base.base.config.GlobalBuildConfig;
import com.pw.app.ipcpro.widget.play.ItrIpcPlayView;
import com.pw.app.ipcpro.widget.play.playarea.PlayAreaSurfaceEventTouch;
import com.pw.app.ipcpro.widget.play.playarea.RegionOnDragListener;
import com.pw.app.ipcpro.widget.play.playarea.feature.PlayAreaSurfaceEventTouchDelegate;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.biz.BizDevice;
import com.pw.sdk.android.player.PwSdkPlayerBind;
import com.pw.sdk.android.widget.IpcPlayStateView;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;
import com.un.componentax.widget.EmptyDragShadowBuilder;

//枪球联动 - 横屏
public class MultiGunBallPlayLandDelegate extends BasePlayDelegate<MultiGunBallPlayLandDelegate.PlayViewHolder> implements ItrIpcPlayView {
    /**
     * Assigned only in initViewHolder; most methods below dereference it without a null check, so
     * they must not run before initViewHolder.
     */
    public PlayViewHolder viewHolder;
    /**
     * Created in both layouts, so resetZoom, setScaleType and updateGunsPlayerBind call it without
     * a null check.
     */
    public PwSdkPlayerBind mainPlayerBind;
    /**
     * Created only when crashReportEnabled is false; it plays channel 0 while floatShowMode is 1.
     */
    public PwSdkPlayerBind ballFloatPlayerBind;
    /**
     * Created only when crashReportEnabled is false; it plays unitGunChannel while floatShowMode
     * is 0.
     */
    public PwSdkPlayerBind gunUnitFloatPlayerBind;

    /**
     * The gun window binds exist only when crashReportEnabled is true, and gun4 only when
     * getMulGunLensNum() > 3; bind n plays channelMap.get(n).
     */
    public PwSdkPlayerBind gun1PlayerBind;
    public PwSdkPlayerBind gun2PlayerBind;
    public PwSdkPlayerBind gun3PlayerBind;
    public PwSdkPlayerBind gun4PlayerBind;

    /**
     * Cleared by onDown and set by onScroll, so a gesture starts at most one drag.
     */
    public boolean dragStarted;
    /**
     * Float container under the latest ACTION_DOWN; both gesture callbacks and the drag start act
     * on it, and it keeps elevation 10 while the previous one drops to 9.
     */
    public View touchedView;

    /**
     * Mirrors setControlsShown and decides in updateFloatContainer whether the floating windows
     * are shown at all.
     */
    public boolean isPip = true;
    public int floatShowMode;//0-主窗口球机，1-主窗口枪机，2-多窗口模式
    /**
     * Set to device.getLensNum() in initViewData; with a lens count of 4, unitGunChannel is 4 and
     * channelMap key 5 maps to 4.
     */
    public int unitGunChannel;
    public boolean mainWinIsBallChn = true;//主窗口是否是球机通道，默认是主窗口显示球机
    /**
     * Filled in initViewData with keys 0-4 mapped to themselves, 5 to unitGunChannel and 6 to 0;
     * switchPlayerBindChnMap only swaps among keys 0-4.
     */
    public SparseIntArray channelMap;//key: winIndex value: channelId
    //key: channelId value: 是否已出首帧
    public SparseBooleanArray activeChannels = new SparseBooleanArray(5);
    /**
     * Upper bound (exclusive) of the channel loops in onRelease and onFirstFrame.
     */
    public int lensCount;
    public int currentScaleType;
    public boolean gunFlag;
    public PwDeviceBase device;
    /**
     * Stays 0 if the constructor gets a null device, until setDevice assigns it.
     */
    public int deviceId;

    /**
     * initViewData runs only here, so lensCount, unitGunChannel and channelMap come from the
     * constructor's device; with a null device they keep their defaults and channelMap stays null.
     */
    public MultiGunBallPlayLandDelegate(@NonNull Context context, PwDeviceBase device, PlaybackEventListener eventListener) {
        super(context, eventListener);
        this.device = device;
        if (this.device != null) {
            this.deviceId = this.device.getDeviceId();
        }
        initViewData();
    }

    @Override
    public void onPrepare() {
        super.onPrepare();
        // Each bind that was created is unbound from the current deviceId after the base
        // preparation; binds left null by the active layout are skipped.
        if (mainPlayerBind != null) {
            mainPlayerBind.unbindDevice(deviceId);
        }
        if (ballFloatPlayerBind != null) {
            ballFloatPlayerBind.unbindDevice(deviceId);
        }
        if (gunUnitFloatPlayerBind != null) {
            gunUnitFloatPlayerBind.unbindDevice(deviceId);
        }
        if (gun1PlayerBind != null) {
            gun1PlayerBind.unbindDevice(deviceId);
        }
        if (gun2PlayerBind != null) {
            gun2PlayerBind.unbindDevice(deviceId);
        }
        if (gun3PlayerBind != null) {
            gun3PlayerBind.unbindDevice(deviceId);
        }
        if (gun4PlayerBind != null) {
            gun4PlayerBind.unbindDevice(deviceId);
        }
    }

    @Override
    public void onRelease() {
        // Clearing first makes the next onFirstFrame hide views afresh; with lensCount 3 in
        // multi-window mode, channels 0, 1 and 2 get their state views shown again.
        activeChannels.clear();
        if (GlobalBuildConfig.crashReportEnabled) {
            for (int channelId = 0; channelId < lensCount; channelId++) {
                setChannelVisible(channelId,true);
            }
        } else {
            setChannelVisible(0,true);
            setChannelVisible(unitGunChannel,true);
        }
    }

    public void hideZoomFactorView() {
        // No null check, so it needs initViewHolder to have run.
        viewHolder.mainZoomFactorLayout.setVisibility(View.GONE);
    }

    @Override
    public void setControlsShown(boolean isShown) {
        // Stores the flag before updateFloatContainer reads it, so the containers follow the new
        // value at once.
        isPip = isShown;
        updateFloatContainer();
    }

    public void setDevice(@NonNull PwDeviceBase device) {
        // setCoverImages and updateGunsPlayerBind both read deviceId, so it is assigned before
        // them; resetZoom then clears zoom on the freshly bound windows.
        this.device = device;
        this.deviceId = device.getDeviceId();
        PwSdk.PwModuleMedia.setUnitType(deviceId, 1);
        setCoverImages();
        updateGunsPlayerBind();
        resetZoom();
    }

    public void initViewData() {
        if (device == null) {
            return;
        }
        // One value feeds both fields: with getLensNum() returning 4, lensCount and unitGunChannel
        // both become 4.
        this.unitGunChannel = lensCount = device.getLensNum();
        // Mode 2 selects the multi-window layout; mode 0 starts the floating layout with channel 0
        // in the main window.
        this.floatShowMode = GlobalBuildConfig.crashReportEnabled ? 2 : 0;
        AppLog.log("DelegateMulGunBallPlayLand initViewData lensNum: " + device.getLensNum()
                + " gunNum: " + device.getMulGunLensNum()
                + " unitGunCid: " + unitGunChannel
                + " floatShowMode: " + floatShowMode
        );

        mainWinIsBallChn = true;
        // The capacity is only an initial size; seven keys are put whatever lensCount is.
        channelMap = new SparseIntArray(lensCount + 2);
        channelMap.put(0, 0);
        channelMap.put(1, 1);
        channelMap.put(2, 2);
        channelMap.put(3, 3);
        channelMap.put(4, 4);
        channelMap.put(5, unitGunChannel);
        channelMap.put(6, 0);

    }

    @SuppressLint("ClickableViewAccessibility")
    public void initTouchListeners(@NonNull PlayViewHolder viewHolder) {
        //主窗口
        viewHolder.mainVideoView.setOnTouchListener(new PlayAreaSurfaceEventTouch(context, mainPlayerBind, 0, new PlayAreaSurfaceEventTouchDelegate() {
            @Override
            public void onSingleClickTap(View view, MotionEvent e) {
                // A single tap on the main window is forwarded to onDoubleTap2 with the tapped
                // view.
                onDoubleTap2(view);
            }

            @Override
            public void onUpdateZoomTimes(int winIndex, float zoomTimes) {
                updateZoomFactorView(0, winIndex, zoomTimes);
            }
        }) {
            // Only defers to the base handling; kept as a place to hook main window zoom events.
            @Override
            public void onZoomEvent(View view, int scaleX, int scaleY, int actionMasked) {
                super.onZoomEvent(view, scaleX, scaleY, actionMasked);
            }
        });

        // One drag listener serves both float containers; its target is set in onScroll just
        // before each drag starts.
        RegionOnDragListener dragListener = new RegionOnDragListener(null);
        //拖动小悬浮区,主屏幕区域的响应
        viewHolder.mainVideoView.setOnDragListener(new View.OnDragListener() {
            @Override
            public boolean onDrag(View view, DragEvent event) {
                // Only drags started with the local state "DragFloatWin", the value onScroll
                // passes to startDrag, are handled; any other drag is declined by returning false,
                // so both strings must stay equal.
                if ("DragFloatWin".equals(event.getLocalState())) {
                    return dragListener.onDrag(view, event);
                }
                return false;
            }
        });

        // One instance is shared by both float containers, so the gesture detector and touchedView
        // track whichever container was pressed last.
        View.OnTouchListener onTouchListener = new View.OnTouchListener() {
            //支持点击、双击、拖动 区域的监听
            private final GestureDetectorCompat gestureDetector = new GestureDetectorCompat(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onDown(@NonNull MotionEvent e) {
                    // Returning true from onDown lets the detector go on to report taps and
                    // scrolls for this gesture.
                    dragStarted = false;
                    return true;
                }

                @Override
                public boolean onDoubleTap(@NonNull MotionEvent e) {
                    // A double tap on a float container swaps the main and floating channels, but
                    // only while isViewOnScreen is false for that container's play state view; a
                    // null touchedView does nothing.
                    if (touchedView == null) {
                        return true;
                    }
                    if (touchedView == viewHolder.ballFloatContainer) {
                        if (!isViewOnScreen(viewHolder.ballFloatPlayStateView)) {
                            switchFloatMode();
                            updateGunsPlayerBind();
                        }
                    } else if (touchedView == viewHolder.gunUnitFloatContainer) {
                        if (!isViewOnScreen(viewHolder.gunUnitFloatPlayStateView)) {
                            switchFloatMode();
                            updateGunsPlayerBind();
                        }
                    }
                    return true;
                }

                @Override
                public boolean onSingleTapConfirmed(@NonNull MotionEvent e) {
                    if (touchedView == null) {
                        return true;
                    }
                    if (touchedView == viewHolder.ballFloatContainer) {
                        if (!isViewOnScreen(viewHolder.ballFloatPlayStateView)) {
                            switchFloatMode();
                            updateGunsPlayerBind();
                        }
                    } else if (touchedView == viewHolder.gunUnitFloatContainer) {
                        if (!isViewOnScreen(viewHolder.gunUnitFloatPlayStateView)) {
                            switchFloatMode();
                            updateGunsPlayerBind();
                        }
                    }
                    return true;
                }

                @Override
                public boolean onScroll(@NonNull MotionEvent e1, @NonNull MotionEvent e, float distanceX, float distanceY) {
                    // The first scroll of a gesture starts the drag with an empty shadow; later
                    // scrolls are ignored until the next onDown.
                    if (!dragStarted && touchedView != null) {
                        dragStarted = true;
                        dragListener.setTarget(touchedView);
                        EmptyDragShadowBuilder shadowBuilder = new EmptyDragShadowBuilder(touchedView);
                        touchedView.startDrag(null, shadowBuilder, "DragFloatWin", 0);
                    }
                    return true;
                }

            });

            //必须返回true，否则收不到后续触摸事件
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // On every press the pressed container is raised to elevation 10 and the
                // previously pressed one lowered to 9, so the one touched last is drawn on top.
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    //当前按下的悬浮窗置于上层
                    View lastTouchedView = touchedView;
                    touchedView = view;
                    if (lastTouchedView != null) {
                        lastTouchedView.setElevation(9.0f);
                    }
                    if (touchedView != null) {
                        touchedView.setElevation(10.0f);
                    }
                }
                // Always returns true whatever the detector returns, so later events of the
                // gesture keep arriving.
                gestureDetector.onTouchEvent(event);
                return true;
            }
        };
        //拖动小悬浮区，触屏的区域的监听
        viewHolder.ballFloatContainer.setOnTouchListener(onTouchListener);
        viewHolder.gunUnitFloatContainer.setOnTouchListener(onTouchListener);


        // Each gun window swaps its channel with the main window on a tap or double tap, unless
        // isViewOnScreen is true for the main or that gun window's play state view; the bind
        // passed here is the field's value when this line runs.
        viewHolder.gun1VideoView.setOnTouchListener(new PlayAreaSurfaceEventTouch(context, gun1PlayerBind, new PlayAreaSurfaceEventTouchDelegate() {
            @Override
            public void onSingleClickTap(View view, MotionEvent e) {
                if (!isViewOnScreen(viewHolder.mainPlayStateView) && !isViewOnScreen(viewHolder.gun1PlayStateView)) {
                    switchPlayerBindChnMap(1);
                }
            }

            @Override
            public void onDoubleTap(View view, MotionEvent e) {
                if (!isViewOnScreen(viewHolder.mainPlayStateView) && !isViewOnScreen(viewHolder.gun1PlayStateView)) {
                    switchPlayerBindChnMap(1);
                }
            }
        }
        ));
        viewHolder.gun2VideoView.setOnTouchListener(new PlayAreaSurfaceEventTouch(context, gun2PlayerBind, new PlayAreaSurfaceEventTouchDelegate() {
            @Override
            public void onSingleClickTap(View view, MotionEvent e) {
                if (!isViewOnScreen(viewHolder.mainPlayStateView) && !isViewOnScreen(viewHolder.gun2PlayStateView)) {
                    switchPlayerBindChnMap(2);
                }
            }

            @Override
            public void onDoubleTap(View view, MotionEvent e) {
                if (!isViewOnScreen(viewHolder.mainPlayStateView) && !isViewOnScreen(viewHolder.gun2PlayStateView)) {
                    switchPlayerBindChnMap(2);
                }
            }
        }
        ));
        viewHolder.gun3VideoView.setOnTouchListener(new PlayAreaSurfaceEventTouch(context, gun3PlayerBind, new PlayAreaSurfaceEventTouchDelegate() {
            @Override
            public void onSingleClickTap(View view, MotionEvent e) {
                if (!isViewOnScreen(viewHolder.mainPlayStateView) && !isViewOnScreen(viewHolder.gun3PlayStateView)) {
                    switchPlayerBindChnMap(3);
                }
            }

            @Override
            public void onDoubleTap(View view, MotionEvent e) {
                if (!isViewOnScreen(viewHolder.mainPlayStateView) && !isViewOnScreen(viewHolder.gun3PlayStateView)) {
                    switchPlayerBindChnMap(3);
                }
            }
        }
        ));
        // The gun4 window only gets a touch listener when the device reports more than three gun
        // lenses, the same test that creates gun4PlayerBind.
        if (device != null && device.getMulGunLensNum() > 3) {
            viewHolder.gun4VideoView.setOnTouchListener(new PlayAreaSurfaceEventTouch(context, gun4PlayerBind, new PlayAreaSurfaceEventTouchDelegate() {
                @Override
                public void onSingleClickTap(View view, MotionEvent e) {
                    if (!isViewOnScreen(viewHolder.mainPlayStateView) && !isViewOnScreen(viewHolder.gun4PlayStateView)) {
                        switchPlayerBindChnMap(4);
                    }
                }

                @Override
                public void onDoubleTap(View view, MotionEvent e) {
                    if (!isViewOnScreen(viewHolder.mainPlayStateView) && !isViewOnScreen(viewHolder.gun4PlayStateView)) {
                        switchPlayerBindChnMap(4);
                    }
                }
            }
            ));
        }
    }

    public void initViewHolder(@NonNull PlayViewHolder viewHolder) {
        // Creates the binds and hooks each one as its TextureView's surface listener before
        // initTouchListeners, which receives the bind references.
        this.viewHolder = viewHolder;

        this.mainPlayerBind = new PwSdkPlayerBind();
        // The main window uses scale type 1, while the floating windows below use 0.
        this.mainPlayerBind.setScaleType(1);
        viewHolder.mainVideoView.setSurfaceTextureListener(this.mainPlayerBind);

        // Floating layout: both floating windows are prepared, but only the unit gun float starts
        // visible, matching floatShowMode 0.
        if (!GlobalBuildConfig.crashReportEnabled) {
            this.ballFloatPlayerBind = new PwSdkPlayerBind();
            ballFloatPlayerBind.setScaleType(0);
            viewHolder.ballFloatVideoView.setSurfaceTextureListener(ballFloatPlayerBind);
            viewHolder.ballFloatVideoView.setClickable(false);
            viewHolder.ballFloatContainer.setVisibility(View.GONE);
            // Both floating containers get 2 dp rounded corners.
            ViewOutlines.setRoundedCorners(viewHolder.ballFloatContainer, DensityUtil.dpToPx(context, 2.0F));

            viewHolder.gunUnitFloatContainer.setVisibility(View.VISIBLE);
            this.gunUnitFloatPlayerBind = new PwSdkPlayerBind();
            gunUnitFloatPlayerBind.setScaleType(0);
            viewHolder.gunUnitFloatVideoView.setSurfaceTextureListener(gunUnitFloatPlayerBind);
            viewHolder.gunUnitFloatVideoView.setClickable(false);
            viewHolder.gunUnitFloatContainer.setVisibility(View.VISIBLE);
            ViewOutlines.setRoundedCorners(viewHolder.gunUnitFloatContainer, DensityUtil.dpToPx(context, 2.0F));
            // With exactly three gun lenses the unit gun float is widened to 372 dp; other counts
            // keep the layout's width.
            if (device.getMulGunLensNum() == 3) {
                ViewGroup.LayoutParams layoutParams = viewHolder.gunUnitFloatContainer.getLayoutParams();
                layoutParams.width = DensityUtil.dpToPx(context, 372.0F);
                viewHolder.gunUnitFloatContainer.setLayoutParams(layoutParams);
            }
        } else {
            // Multi-window layout: the lens tip on the main window and the row of gun windows are
            // shown.
            viewHolder.mainPlayWinLensTip.setVisibility(View.VISIBLE);
            viewHolder.gunLinearFloatContainer.setVisibility(View.VISIBLE);
            this.gun1PlayerBind = new PwSdkPlayerBind();
            gun1PlayerBind.setScaleType(1);
            viewHolder.gun1VideoView.setSurfaceTextureListener(gun1PlayerBind);

            this.gun2PlayerBind = new PwSdkPlayerBind();
            gun2PlayerBind.setScaleType(1);
            viewHolder.gun2VideoView.setSurfaceTextureListener(gun2PlayerBind);

            this.gun3PlayerBind = new PwSdkPlayerBind();
            gun3PlayerBind.setScaleType(1);
            viewHolder.gun3VideoView.setSurfaceTextureListener(gun3PlayerBind);

            // The fourth gun window and its bind exist only above three gun lenses; otherwise its
            // container is GONE.
            if (device.getMulGunLensNum() > 3) {
                viewHolder.gun4Container.setVisibility(View.VISIBLE);
                this.gun4PlayerBind = new PwSdkPlayerBind();
                gun4PlayerBind.setScaleType(1);
                viewHolder.gun4VideoView.setSurfaceTextureListener(gun4PlayerBind);
            } else {
                viewHolder.gun4Container.setVisibility(View.GONE);
            }
        }

        // Must come after the binds are created, because each PlayAreaSurfaceEventTouch receives
        // the bind fields as they are at this call.
        initTouchListeners(viewHolder);
    }

    public boolean isGunFlag() {
        return gunFlag;
    }

    /**
     * Records the started channel, then hides the state view of every channel started so far, not
     * only this one.
     */
    public void onFirstFrame(int winIndex, int channelId) {
        activeChannels.put(channelId,true);//这里不能使用 winIndex 作为下标号
        if (GlobalBuildConfig.crashReportEnabled) {
            //已出首帧的通道隐藏状态视图
            for (int channelIndex = 0; channelIndex < lensCount; channelIndex++) {
                // Only channels below lensCount are checked, so a channel numbered lensCount or
                // higher is never hidden here.
                if (BooleanUtil.isTrue(activeChannels.get(channelIndex))) {
                    setChannelVisible(channelIndex,false);
                }
            }
        } else {
            // In the floating layout only channel 0 and unitGunChannel have state views to hide.
            if (BooleanUtil.isTrue(activeChannels.get(0))) {
                setChannelVisible(0,false);
            }
            if (BooleanUtil.isTrue(activeChannels.get(unitGunChannel))) {
                setChannelVisible(unitGunChannel, false);
            }
        }
    }

    public void resetZoom() {
        // The main bind is reset without a null check; every other bind is reset only if the
        // active layout created it.
        mainPlayerBind.resetZoom();
        if (ballFloatPlayerBind != null) {
            ballFloatPlayerBind.resetZoom();
        }
        if (gunUnitFloatPlayerBind != null) {
            gunUnitFloatPlayerBind.resetZoom();
        }
        if (gun1PlayerBind != null) {
            gun1PlayerBind.resetZoom();
        }
        if (gun2PlayerBind != null) {
            gun2PlayerBind.resetZoom();
        }
        if (gun3PlayerBind != null) {
            gun3PlayerBind.resetZoom();
        }
        if (gun4PlayerBind != null) {
            gun4PlayerBind.resetZoom();
        }
        // The zoom label is hidden along with the reset, since every bind is back at its unzoomed
        // state.
        hideZoomFactorView();
    }

    public void setCoverImages() {
        // Covers follow floatShowMode: mode 0 puts channel 0 on main, mode 1 puts unitGunChannel
        // on main, and any other mode sets covers for the main window and gun windows 1-4.
        if (floatShowMode == 0) {
            viewHolder.mainPlayStateView.setCoverImage(deviceId, 0);
            viewHolder.gunUnitFloatPlayStateView.setCoverImage(deviceId, unitGunChannel);
        } else if (floatShowMode == 1) {
            viewHolder.mainPlayStateView.setCoverImage(deviceId, unitGunChannel);
            viewHolder.ballFloatPlayStateView.setCoverImage(deviceId, 0);
        } else {
            viewHolder.mainPlayStateView.setCoverImage(deviceId, 0);
            viewHolder.gun1PlayStateView.setCoverImage(deviceId, 1);
            viewHolder.gun2PlayStateView.setCoverImage(deviceId, 2);
            viewHolder.gun3PlayStateView.setCoverImage(deviceId, 3);

            // gun4PlayStateView gets a cover only when the fourth gun window is in use.
            if (device.getMulGunLensNum() > 3) {
                viewHolder.gun4PlayStateView.setCoverImage(deviceId, 4);
            }
        }
    }


    public void setScaleType(int scaleType) {
        AppLog.log("DelegateMulGunBallPlayLand setScaleType scaleType: " + scaleType);
        currentScaleType = scaleType;
        // The main window takes the scale type here only when it is not playing unitGunChannel;
        // setUnitScaleType covers the other case, so exactly one of them applies it.
        if (getChannelId2(mainPlayerBind) != unitGunChannel) {
            mainPlayerBind.setScaleType(scaleType);
        }
        setUnitScaleType(scaleType);
    }

    public void setUnitScaleType(int scaleType) {
        AppLog.log("DelegateMulGunBallPlayLand setUnitScaleType scaleType: " + scaleType);
        currentScaleType = scaleType;
        // When the main window plays unitGunChannel, the type is applied to the main bind and also
        // passed to the SDK for the device.
        if (getChannelId2(mainPlayerBind) == unitGunChannel) {
            mainPlayerBind.setScaleType(scaleType);
            PwSdk.PwModuleMedia.setUnitScaleType(deviceId, scaleType);
        }
    }

    public void setCoverOnly(boolean coverOnly) {
        // Only the main and floating state views are changed; the gun window state views are left
        // as they are.
        viewHolder.mainPlayStateView.showCoverOnly(coverOnly);
        viewHolder.ballFloatPlayStateView.showCoverOnly(coverOnly);
        viewHolder.gunUnitFloatPlayStateView.showCoverOnly(coverOnly);
    }

    public void switchFloatMode() {
        AppLog.log("DelegateMulGunBallPlayLand switchFloatMode - switch before floatShowMode: " + floatShowMode
                + " mainWinIsBallChn: " + mainWinIsBallChn
        );

        // Toggles between modes 0 and 1; from mode 2 it goes to 0. It does not rebind, so callers
        // follow it with updateGunsPlayerBind.
        if (floatShowMode == 0) {
            floatShowMode = 1;
            mainWinIsBallChn = false;
        } else {
            floatShowMode = 0;
            mainWinIsBallChn = true;
        }
        AppLog.log("DelegateMulGunBallPlayLand switchFloatMode - switch after floatShowMode: " + floatShowMode
                + " mainWinIsBallChn: " + mainWinIsBallChn
        );
    }

    /**
     * 交换主窗口与枪机窗口的通道号
     *
     * @param gunWinIndex 枪机窗口编号，1-4
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    public void switchPlayerBindChnMap(int gunWinIndex) {
        AppLog.log("DelegateMulGunBallPlayLand switchPlayerBindChnMap - gunWinIndex: " + gunWinIndex
                + " isMulGunSupportSwitchWin: " + GlobalBuildConfig.crashReportEnabled
        );
        // In the floating layout there are no gun window binds, so the swap is skipped.
        if (!GlobalBuildConfig.crashReportEnabled) {
            return;
        }
        // Window indices outside 1-4 are ignored, which also keeps keys 5 and 6 unchanged.
        if (gunWinIndex < 1 || gunWinIndex > 4) {
            return;
        }

        // Example: from the initial map, tapping gun window 2 reads 2 and 0, writes 0→2 and 2→0,
        // and the main window now plays channel 2; tapping window 2 again reads 0 and 2 and
        // restores the original map.
        final int gunWinIndexChn = channelMap.get(gunWinIndex);
        final int prevBallWinChn = channelMap.get(0);
        // The main window counts as showing the ball once channel 0 is moved into it.
        mainWinIsBallChn = gunWinIndexChn == 0;
        AppLog.log("DelegateMulGunBallPlayLand switchPlayerBindChnMap - gunWinIndexChn: " + gunWinIndexChn
                + " prevBallWinChn: " + prevBallWinChn
                + " mainWinIsBallChn: " + mainWinIsBallChn
        );

        int temp = gunWinIndexChn;//保存调换的枪角色
        channelMap.put(0, gunWinIndexChn);
        channelMap.put(gunWinIndex, prevBallWinChn);

        // Channel 0 is labelled with the ball icon and no text; any other channel gets the gun
        // icon and its channel number, e.g. "2".
        if (mainWinIsBallChn) {
            viewHolder.mainPlayWinLensTip.setText("");
            viewHolder.mainPlayWinLensTip.setCompoundDrawablesWithIntrinsicBounds(context.getDrawable(R.drawable.vector_ic_ball), null, null, null);
        } else {
            viewHolder.mainPlayWinLensTip.setText(String.valueOf(temp));
            viewHolder.mainPlayWinLensTip.setCompoundDrawablesWithIntrinsicBounds(context.getDrawable(R.drawable.vector_ic_gun), null, null, null);
        }

        // The tapped gun window now plays prevBallWinChn, so its tip is relabelled with the same
        // ball or gun rule.
        switch (gunWinIndex) {
            case 1: {
                if (prevBallWinChn == 0) {
                    viewHolder.gun1PlayWinLensTip.setText("");
                    viewHolder.gun1PlayWinLensTip.setCompoundDrawablesWithIntrinsicBounds(context.getDrawable(R.drawable.vector_ic_ball), null, null, null);
                } else {
                    viewHolder.gun1PlayWinLensTip.setText(String.valueOf(prevBallWinChn));
                    viewHolder.gun1PlayWinLensTip.setCompoundDrawablesWithIntrinsicBounds(context.getDrawable(R.drawable.vector_ic_gun), null, null, null);
                }
                break;
            }
            case 2: {
                if (prevBallWinChn == 0) {
                    viewHolder.gun2PlayWinLensTip.setText("");
                    viewHolder.gun2PlayWinLensTip.setCompoundDrawablesWithIntrinsicBounds(context.getDrawable(R.drawable.vector_ic_ball), null, null, null);
                } else {
                    viewHolder.gun2PlayWinLensTip.setText(String.valueOf(prevBallWinChn));
                    viewHolder.gun2PlayWinLensTip.setCompoundDrawablesWithIntrinsicBounds(context.getDrawable(R.drawable.vector_ic_gun), null, null, null);
                }
                break;
            }
            case 3: {
                if (prevBallWinChn == 0) {
                    viewHolder.gun3PlayWinLensTip.setText("");
                    viewHolder.gun3PlayWinLensTip.setCompoundDrawablesWithIntrinsicBounds(context.getDrawable(R.drawable.vector_ic_ball), null, null, null);
                } else {
                    viewHolder.gun3PlayWinLensTip.setText(String.valueOf(prevBallWinChn));
                    viewHolder.gun3PlayWinLensTip.setCompoundDrawablesWithIntrinsicBounds(context.getDrawable(R.drawable.vector_ic_gun), null, null, null);
                }
                break;
            }
            case 4: {
                if (prevBallWinChn == 0) {
                    viewHolder.gun4PlayWinLensTip.setText("");
                    viewHolder.gun4PlayWinLensTip.setCompoundDrawablesWithIntrinsicBounds(context.getDrawable(R.drawable.vector_ic_ball), null, null, null);
                } else {
                    viewHolder.gun4PlayWinLensTip.setText(String.valueOf(prevBallWinChn));
                    viewHolder.gun4PlayWinLensTip.setCompoundDrawablesWithIntrinsicBounds(context.getDrawable(R.drawable.vector_ic_gun), null, null, null);
                }
                break;
            }
        }

        // Rebinds all windows to the swapped map, then clears zoom so no window keeps a zoom level
        // from its previous channel.
        updateGunsPlayerBind();
        resetZoom();
    }

    public void updateFloatContainer() {
        AppLog.log("DelegateMulGunBallPlayLand updateFloatContainer isPip: " + isPip
                + " floatShowMode: " + floatShowMode
        );
        // Floating layout: with controls shown, mode 0 shows the unit gun float and any other mode
        // shows the ball float; with controls hidden, both are hidden.
        if (!GlobalBuildConfig.crashReportEnabled) {
            if (isPip) {
                if (floatShowMode == 0) {
                    viewHolder.ballFloatContainer.setVisibility(View.GONE);
                    viewHolder.gunUnitFloatContainer.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.ballFloatContainer.setVisibility(View.VISIBLE);
                    viewHolder.gunUnitFloatContainer.setVisibility(View.GONE);
                }
            } else {
                viewHolder.ballFloatContainer.setVisibility(View.GONE);
                viewHolder.gunUnitFloatContainer.setVisibility(View.GONE);
            }
        } else {
            viewHolder.gunLinearFloatContainer.setVisibility(isPip ? View.VISIBLE : View.GONE);
        }
    }

    public void updateGunsPlayerBind() {
        AppLog.log("DelegateMulGunBallPlayLand updateGunsPlayerBind"
                + " floatShowMode: " + floatShowMode
        );

        // Floating layout: mode 0 binds main to channel 0 and the unit float to unitGunChannel,
        // and any other mode binds them the other way round using the ball float.
        if (!GlobalBuildConfig.crashReportEnabled) {
            if (floatShowMode == 0) {
                mainPlayerBind.bindDevice(deviceId, 0);
                gunUnitFloatPlayerBind.bindDevice(deviceId, unitGunChannel);
            } else {
                mainPlayerBind.bindDevice(deviceId, unitGunChannel);
                ballFloatPlayerBind.bindDevice(deviceId, 0);
            }

            updateFloatContainer();
            resetZoom();
        } else {
            // Multi-window layout: each window plays the channel channelMap assigns to its index;
            // zoom is not reset on this path.
            mainPlayerBind.bindDevice(deviceId, channelMap.get(0));

            gun1PlayerBind.bindDevice(deviceId, channelMap.get(1));
            gun2PlayerBind.bindDevice(deviceId, channelMap.get(2));
            gun3PlayerBind.bindDevice(deviceId, channelMap.get(3));

            // The fourth gun bind exists only above three gun lenses, matching initViewHolder.
            if (device.getMulGunLensNum() > 3) {
                gun4PlayerBind.bindDevice(deviceId, channelMap.get(4));
            }
        }
    }

    public void setChannelVisible(int channelIndex, boolean visible) {
        // Floating layout: channel 0 toggles both the main and ball float state views, and
        // unitGunChannel the unit float's; channel 0 is tested first, so a unitGunChannel of 0
        // only reaches that branch.
        if (!GlobalBuildConfig.crashReportEnabled) {
            if (channelIndex == 0) {
                viewHolder.mainPlayStateView.setVisibility(visible ? View.VISIBLE : View.GONE);
                viewHolder.ballFloatPlayStateView.setVisibility(visible ? View.VISIBLE : View.GONE);
            } else if (channelIndex == unitGunChannel) {
                viewHolder.gunUnitFloatPlayStateView.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
        } else {
            // Multi-window layout: channels 0-4 map to the state views of windows 0-4 by number;
            // other channel numbers change nothing.
            if (channelIndex == 0) {
                viewHolder.mainPlayStateView.setVisibility(visible ? View.VISIBLE : View.GONE);
            } else if (channelIndex == 1) {
                viewHolder.gun1PlayStateView.setVisibility(visible ? View.VISIBLE : View.GONE);
            } else if (channelIndex == 2) {
                viewHolder.gun2PlayStateView.setVisibility(visible ? View.VISIBLE : View.GONE);
            } else if (channelIndex == 3) {
                viewHolder.gun3PlayStateView.setVisibility(visible ? View.VISIBLE : View.GONE);
            } else if (channelIndex == 4) {
                viewHolder.gun4PlayStateView.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
        }
    }

    public void updateZoomFactorView(int originWinIndex, int winIndex, float factor) {
        AppLog.log("DelegateMulGunBallPlayLand updateZoomFactorView - winIndex: " + originWinIndex
                + " cid:  " + winIndex
                + " zoomFactor:  " + factor
        );
        // Only the main window (index 0) shows a zoom label; a factor above 1 shows the text from
        // BizDevice.toSurfaceZoomText, and 1 or less hides it.
        if (originWinIndex == 0) {
            if (factor > 1f) {
                viewHolder.mainZoomFactorLayout.setVisibility(View.VISIBLE);
                viewHolder.mainZoomFactorText.setText(BizDevice.toSurfaceZoomText(factor));
            } else {
                viewHolder.mainZoomFactorLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Looks up the views of both layouts at once, whichever layout initViewHolder then uses; a
     * view missing from the inflated layout leaves its field null.
     */
    public static class PlayViewHolder extends BaseViewHolder2 {
        public FrameLayout mainContainer;
        public TextureView mainVideoView;
        public IpcPlayStateView mainPlayStateView;
        public ConstraintLayout mainZoomFactorLayout;
        public AppCompatTextView mainZoomFactorText;
        public FrameLayout mainUnitGunGestureLayout;
        public ImageView mainUnitGunGestureGuide;

        public FrameLayout ballFloatContainer;
        public TextureView ballFloatVideoView;
        public IpcPlayStateView ballFloatPlayStateView;

        public FrameLayout gunUnitFloatContainer;
        public TextureView gunUnitFloatVideoView;
        public IpcPlayStateView gunUnitFloatPlayStateView;

        //多枪球机支持独立切换窗口
        public ConstraintLayout gunLinearFloatContainer;
        public ConstraintLayout gun1Container;
        public TextureView gun1VideoView;
        public IpcPlayStateView gun1PlayStateView;

        public ConstraintLayout gun2Container;
        public TextureView gun2VideoView;
        public IpcPlayStateView gun2PlayStateView;

        public ConstraintLayout gun3Container;
        public TextureView gun3VideoView;
        public IpcPlayStateView gun3PlayStateView;

        public ConstraintLayout gun4Container;
        public TextureView gun4VideoView;
        public IpcPlayStateView gun4PlayStateView;

        public AppCompatTextView mainPlayWinLensTip;
        public AppCompatTextView gun1PlayWinLensTip;
        public AppCompatTextView gun2PlayWinLensTip;
        public AppCompatTextView gun3PlayWinLensTip;
        public AppCompatTextView gun4PlayWinLensTip;

        public PlayViewHolder(@NonNull View itemView) {
            super(itemView);
            mainContainer = itemView.findViewById(R.id.vMainContainer);
            mainVideoView =itemView.findViewById(R.id.vMainVideoView);
            mainZoomFactorLayout =itemView.findViewById(R.id.vMainZoomFactorLayout);
            mainZoomFactorText =itemView.findViewById(R.id.vMainZoomFactorText);
            mainPlayStateView =itemView.findViewById(R.id.vMainPlayStateView);
            mainUnitGunGestureLayout = itemView.findViewById(R.id.vMainUnitGunGestureLayout);
            mainUnitGunGestureGuide =itemView.findViewById(R.id.vMainUnitGunGestureGuide);

            ballFloatContainer =itemView.findViewById(R.id.vBallFloatContainer);
            ballFloatVideoView =itemView.findViewById(R.id.vBallFloatVideoView);
            ballFloatPlayStateView =itemView.findViewById(R.id.vBallFloatPlayStateView);

            gunUnitFloatContainer =itemView.findViewById(R.id.vGunUnitFloatContainer);
            gunUnitFloatVideoView =itemView.findViewById(R.id.vGunUnitFloatVideoView);
            gunUnitFloatPlayStateView =itemView.findViewById(R.id.vGunUnitFloatPlayStateView);

            //多枪球机支持独立切换窗口
            gunLinearFloatContainer =itemView.findViewById(R.id.vGunLinearFloatContainer);
            gun1Container =itemView.findViewById(R.id.vGun1Container);
            gun1VideoView =itemView.findViewById(R.id.vGun1VideoView);
            gun1PlayStateView =itemView.findViewById(R.id.vGun1PlayStateView);

            gun2Container =itemView.findViewById(R.id.vGun2Container);
            gun2VideoView =itemView.findViewById(R.id.vGun2VideoView);
            gun2PlayStateView =itemView.findViewById(R.id.vGun2PlayStateView);

            gun3Container =itemView.findViewById(R.id.vGun3Container);
            gun3VideoView =itemView.findViewById(R.id.vGun3VideoView);
            gun3PlayStateView =itemView.findViewById(R.id.vGun3PlayStateView);

            gun4Container =itemView.findViewById(R.id.vGun4Container);
            gun4VideoView =itemView.findViewById(R.id.vGun4VideoView);
            gun4PlayStateView =itemView.findViewById(R.id.vGun4PlayStateView);

            mainPlayWinLensTip =itemView.findViewById(R.id.vMainPlayWinLensTip);
            gun1PlayWinLensTip =itemView.findViewById(R.id.vGun1PlayWinLensTip);
            gun2PlayWinLensTip =itemView.findViewById(R.id.vGun2PlayWinLensTip);
            gun3PlayWinLensTip =itemView.findViewById(R.id.vGun3PlayWinLensTip);
            gun4PlayWinLensTip =itemView.findViewById(R.id.vGun4PlayWinLensTip);
        }
    }
}
