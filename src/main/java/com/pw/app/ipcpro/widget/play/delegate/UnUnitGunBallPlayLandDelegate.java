/*
 * Drives the landscape playback area for a three-channel device: it binds seven players to their
 * surfaces and decides which channel each visible surface shows. Two flags pick the layout.
 * isMultiView is set from setScaleType2 and isPrimaryView is flipped by taps; in single view,
 * windowChannels records which channel each of the three windows shows. bindViewHolder must run
 * first, since it stores the holder, attaches players to surfaces and installs the touch, drag and
 * zoom-ruler listeners, and the view-updating methods dereference that holder. Device binding,
 * mode changes and window swaps each rebind players, then refresh overlays, covers and zoom in
 * that order, while per-channel first-frame reports decide when each loading cover hides and when
 * the zoom ruler may appear.
 */
package com.pw.app.ipcpro.widget.play.delegate;

import app.log2.Logger3;
import app.check.BooleanUtil;
import zoom.FullTimeZoomDelegate;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.DragEvent;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.GestureDetectorCompat;

import com.ipc360home.R;
import com.pw.app.ipcpro.biz.AbilityTrialHelper;
import com.pw.app.ipcpro.widget.FocusZoomView;
import com.pw.app.ipcpro.widget.play.PlayRange;
import com.pw.app.ipcpro.widget.play.playarea.PlayAreaSurfaceEventTouch;
import com.pw.app.ipcpro.widget.play.playarea.RegionOnDragListener;
import com.pw.app.ipcpro.widget.play.playarea.feature.ItrAbilityOrder;
import com.pw.app.ipcpro.widget.play.playarea.feature.ItrControlViewChanged;
import com.pw.app.ipcpro.widget.play.playarea.feature.ItrLensZoom;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.player.PwSdkPlayerBind;
import com.pw.sdk.android.widget.IpcPlayStateView;
import com.pw.sdk.pwsdkmodel.model.PwDevOrder;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;
import com.pw.sdk.pwsdkmodel.model.PwMultiLensZoom;
import com.un.componentax.widget.EmptyDragShadowBuilder;

import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Handles control-visibility, ability-order and zoom input through the overrides below, all of
 * which feed the main player's zoom state or the zoom-ruler visibility logic.
 */
public class UnUnitGunBallPlayLandDelegate extends BasePlayDelegate<UnUnitGunBallPlayLandDelegate.LandViewHolder> implements ItrLensZoom, ItrControlViewChanged, ItrAbilityOrder {
    /**
     * Channel numbers 0 to 2. rightChannel is passed when binding the right and small-right
     * players, while the left players bind the literal channel 1 and the main full view in multi
     * view binds 0.
     */
    public final int leftChannel = 0;
    public final int midChannel = 1;
    public final int rightChannel = 2;
    public LandViewHolder viewHolder;
    public int deviceId;
    public PwDeviceBase device;
    public PwDevOrder devOrder;
    /**
     * True when the last setScaleType2 value was 1, and true at start; selects the multi-view
     * layouts over the three-window single view.
     */
    public boolean isMultiView = true;
    /**
     * In multi view, true shows the split left/right panes with channel 0 in videoLayout2; false
     * shows channel 0 full screen with the two small panes in unitVideoLayout. Zoom input and the
     * zoom ruler are only active while it is false.
     */
    public boolean isPrimaryView = true;
    /**
     * When false, updateOverlayVisibility hides the small overlay windows whatever the mode.
     */
    public boolean pipEnabled = true;
    /**
     * Last window touched through the drag touch listener; the gesture callbacks use it as both
     * the drag source and the tap target.
     */
    public View touchedView = null;
    /**
     * Scale type last given to setScaleType3, reapplied to mainPlayer when a tap moves multi view
     * into its non-primary layout.
     */
    public int scaleType2 = 0;
    /**
     * Maps channel id to a first-frame flag. A missing or false entry keeps that channel's loading
     * cover visible. Entries are cleared only when a different device id is bound.
     */
    public final ConcurrentHashMap<Integer, Boolean> firstFrameRendered = new ConcurrentHashMap<>();

    /**
     * Single-view window-to-channel mapping: index 0 is the full window (mainPlayer), 1 is
     * videoLayout2 (secondPlayer), 2 is videoLayout3 (thirdPlayer). Swaps only exchange entries,
     * so it stays a permutation of 0, 1, 2.
     */
    public final int[] windowChannels = {leftChannel, midChannel, rightChannel};
    /**
     * Read by updateZoomRangeView: a ruler that reappears while controls are shown is folded back.
     */
    public boolean controlViewVisible = true;
    /**
     * Restores the saved zoom grade for mainPlayer and draws it on the zoom ruler once the main
     * channel has a frame.
     */
    public FullTimeZoomDelegate lensZoomHelper;

    /**
     * One binding per surface. mainPlayer drives the full SurfaceView; secondPlayer and
     * thirdPlayer drive the single-view small windows; leftPlayer and rightPlayer drive the split
     * panes; the two pip players drive the small panes shown over the full view.
     */
    public final PwSdkPlayerBind mainPlayer = new PwSdkPlayerBind();
    public final PwSdkPlayerBind secondPlayer = new PwSdkPlayerBind();
    public final PwSdkPlayerBind thirdPlayer = new PwSdkPlayerBind();
    public final PwSdkPlayerBind leftPlayer = new PwSdkPlayerBind();
    public final PwSdkPlayerBind rightPlayer = new PwSdkPlayerBind();
    public final PwSdkPlayerBind leftPipPlayer = new PwSdkPlayerBind();
    public final PwSdkPlayerBind rightPipPlayer = new PwSdkPlayerBind();

    public UnUnitGunBallPlayLandDelegate(@NonNull Context context, PlaybackEventListener listener) {
        super(context, listener);
        // The zoom helper is built here, before any device or view holder is bound.
        lensZoomHelper = new FullTimeZoomDelegate(context);
    }

    /**
     * Folds the zoom ruler back only if it is currently expanded; a folded ruler is left alone.
     */
    private void resetFocusZoomIfNeeded() {
        if (viewHolder.focusZoomView.isExpandRuler()) {
            viewHolder.focusZoomView.foldZoomRuler();
        }
    }

    /**
     * Clears the main player's zoom and dispatches event code 14 with 1.0 from the main surface.
     * It ends every rebinding path, so a newly bound channel starts unzoomed.
     */
    private void resetZoomState() {
        mainPlayer.resetZoom();
        dispatchEvent(viewHolder.videoSurface, 14, 1.f);
    }

    /**
     * Sets the zoom-ruler container's visibility. visible is only a request: it is applied when
     * the zoom-grade ability is enabled now, the layout is non-primary and mainPlayer's channel
     * has rendered; otherwise a visible container is set to GONE. Example: updateAbilityOrder asks
     * for VISIBLE while isPrimaryView is true, so the container ends up GONE.
     */
    private void updateZoomRangeView(int visible) {
        // The ability check takes the current time, so its result is re-evaluated on every call
        // rather than cached.
        long timeMillis = System.currentTimeMillis();
        boolean enable = AbilityTrialHelper.isPlaybackZoomGradeEnabled(device, devOrder, timeMillis);
        if (!enable) {
            if (viewHolder.focusZoomContainer.getVisibility() == View.VISIBLE) {
                viewHolder.focusZoomContainer.setVisibility(View.GONE);
            }
        } else {
            // isNullOrFalse treats a channel with no map entry as not yet rendered.
            boolean showView = !isPrimaryView && !BooleanUtil.isNullOrFalse(firstFrameRendered.get(getChannelId2(mainPlayer)));
            if (showView) {
                // Acts only on a change, so repeated requests neither log again nor re-fold the
                // ruler.
                if (viewHolder.focusZoomContainer.getVisibility() != visible) {
                    Logger3.info("[UnUnitGunBallPlayLandDelegate]setZoomRangeViewUi() visible = [" + visible + "]");
                    viewHolder.focusZoomContainer.setVisibility(visible);
                    // A ruler that reappears while controls are visible is folded so it starts
                    // collapsed.
                    if (visible == View.VISIBLE && this.controlViewVisible) {
                        resetFocusZoomIfNeeded();
                    }
                }
            } else {
                if (viewHolder.focusZoomContainer.getVisibility() == View.VISIBLE) {
                    viewHolder.focusZoomContainer.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Makes the main and second covers visible again; the left, right, third and small-pane covers
     * keep their state until updateVisibility runs.
     */
    @Override
    public void onRelease() {
        Logger3.info("[UnUnitGunBallPlayLandDelegate]showLoading()");
        viewHolder.playState.setVisibility(View.VISIBLE);
        viewHolder.playState2.setVisibility(View.VISIBLE);
    }

    /**
     * Returns the channel the player is currently bound to, or -1 for null; callers use it as the
     * key into firstFrameRendered.
     */
    @Override
    public int getChannelId2(PwSdkPlayerBind player) {
        return (player == null) ? -1 : player.getBindInfo().getChannelId();
    }

    @Override
    public void setControlsShown(boolean pipBn) {
        Logger3.info("[UnUnitGunBallPlayLandDelegate]setPipDisplay() pip=[" + pipBn + "]");
        // Stored before refreshing so later mode changes and swaps reuse the same overlay setting.
        this.pipEnabled = pipBn;
        this.updateOverlayVisibility(pipBn);
    }

    /**
     * Switches between multi view (value 1) and single view (any other value). The layout flag is
     * set first, the lens type is refreshed for wide-angle devices, players are rebound for the
     * new layout, and only then are overlays, covers and zoom refreshed against those bindings.
     */
    @Override
    public void setScaleType2(int v) {
        super.setScaleType2(v);

        Logger3.info("[UnUnitGunBallPlayLandDelegate]setPreviewMode() mode=[" + v + "]");

        isMultiView = (v == 1);

        // The lens-type code depends on whether scaleType is 0. device stays null until
        // bindDevice5 runs, hence the null check.
        if (null != device && device.isWideAngle()) {
            PwSdk.PwModuleMedia.setLensType(deviceId, scaleType == 0 ? 10 : 9);
        }
        bindPlayersToDevice();
        updateOverlayVisibility(pipEnabled);
        updateVisibility();
        resetZoomState();
    }

    /**
     * Binds a device and refreshes everything. A different id clears the first-frame flags, so
     * covers reappear until the new device's channels report frames; rebinding the same id keeps
     * them.
     */
    public void bindDevice5(@NonNull PwDeviceBase dev) {
        device = dev;
        int id = dev.getDeviceId();
        Logger3.info("[UnUnitGunBallPlayLandDelegate]bindDevice() dev = [" + id + "]");

        if (id != deviceId) {
            firstFrameRendered.clear();
        }
        deviceId = id;

        if (device.isWideAngle()) {
            PwSdk.PwModuleMedia.setLensType(deviceId, scaleType == 0 ? 10 : 9);
        }
        // The left, right and both small-pane players are bound here whatever the layout, so a
        // later layout switch finds them already on this device. bindPlayersToDevice then binds
        // the set the current layout shows.
        leftPlayer.bindDevice(id, 1);
        rightPlayer.bindDevice(id, rightChannel);
        leftPipPlayer.bindDevice(id, 1);
        rightPipPlayer.bindDevice(id, rightChannel);
        bindPlayersToDevice();
        updateOverlayVisibility(pipEnabled);
        updateVisibility();
        resetZoomState();
    }

    /**
     * Binds only the players the current layout shows. Multi view primary: left on 1, right on 2,
     * second on 0. Multi view non-primary: main on 0, small left on 1, small right on 2. Single
     * view: main, second and third follow windowChannels, so earlier swaps survive a rebind.
     */
    public final void bindPlayersToDevice() {
        if (isMultiView) {
            if (isPrimaryView) {
                leftPlayer.bindDevice(deviceId, 1);
                rightPlayer.bindDevice(deviceId, rightChannel);
                secondPlayer.bindDevice(deviceId, 0);
            } else {
                mainPlayer.bindDevice(deviceId, 0);
                leftPipPlayer.bindDevice(deviceId, 1);
                rightPipPlayer.bindDevice(deviceId, rightChannel);
            }
        } else {
            mainPlayer.bindDevice(deviceId, windowChannels[0]);
            secondPlayer.bindDevice(deviceId, windowChannels[1]);
            thirdPlayer.bindDevice(deviceId, windowChannels[2]);
        }
    }

    /**
     * Handles a tap on a small window. In multi view it flips isPrimaryView and rebinds the
     * players of the layout being entered, ignoring which view was tapped. In single view it swaps
     * the tapped window's channel with the full window's channel.
     */
    public final void changeSurfaceWindow2(View touchView) {
        if (isMultiView) {
            if (isPrimaryView) {
                this.isPrimaryView = false;
                mainPlayer.bindDevice(deviceId, 0);
                leftPipPlayer.bindDevice(deviceId, 1);
                rightPipPlayer.bindDevice(deviceId, rightChannel);
                // Entering the full-screen layout reapplies the scale type stored by
                // setScaleType3.
                mainPlayer.setScaleType(scaleType2);
            } else {
                this.isPrimaryView = true;
                leftPlayer.bindDevice(deviceId, 1);
                rightPlayer.bindDevice(deviceId, rightChannel);
                secondPlayer.bindDevice(deviceId, 0);
            }
        } else {
            // Example: with {0,1,2}, tapping videoLayout2 gives {1,0,2}, so main shows channel 1
            // and second shows 0; tapping videoLayout3 next gives {2,0,1}. Only the two changed
            // players are rebound.
            int temp = windowChannels[0];
            if (touchView == viewHolder.videoLayout2) {
                windowChannels[0] = windowChannels[1];
                windowChannels[1] = temp;

                mainPlayer.bindDevice(deviceId, windowChannels[0]);
                secondPlayer.bindDevice(deviceId, windowChannels[1]);
            } else if (touchView == viewHolder.videoLayout3) {
                windowChannels[0] = windowChannels[2];
                windowChannels[2] = temp;

                mainPlayer.bindDevice(deviceId, windowChannels[0]);
                thirdPlayer.bindDevice(deviceId, windowChannels[2]);
            } else {
                // Any other view, such as unitVideoLayout in single view, leaves state untouched
                // and skips the refresh below.
                Logger3.info("[UnUnitGunBallPlayLandDelegate]changeSurfaceWindow() touchView = [" + touchView + "] not matched.");
                return;
            }
        }
        // Same refresh order as the other rebinding paths: overlays, covers, then zoom reset.
        updateOverlayVisibility(pipEnabled);
        updateVisibility();
        resetZoomState();
    }

    /**
     * Installs three kinds of handling: gestures on the main surface, drag-and-tap on the small
     * overlay windows, and gestures on the split panes with zoom and single-drag callbacks
     * disabled. Called once from bindViewHolder.
     */
    @SuppressLint("ClickableViewAccessibility")
    public final void setupTouchListeners(LandViewHolder viewHolder) {
        final SurfaceEventListener surfaceGestureListener = new SurfaceEventListener(viewHolder.videoSurface);
        // Main-surface gestures act on mainPlayer and report back through SurfaceEventListener.
        PlayAreaSurfaceEventTouch surfaceEventTouch = new PlayAreaSurfaceEventTouch(context, mainPlayer, 0, surfaceGestureListener);
        viewHolder.videoSurface.setOnTouchListener(surfaceEventTouch);


        // The region listener starts with no target; the target is set to the touched window when
        // a drag begins.
        RegionOnDragListener dragListener = new RegionOnDragListener(null);
        // Passes on only drags started by this class, tagged with the local state string
        // "surfaceDrag". Returning false for other drags tells the framework these layouts do not
        // take them.
        View.OnDragListener wrapDragListener = new View.OnDragListener() {
            @Override
            public boolean onDrag(View v, DragEvent event) {
                // 只接受自己的拖拽
                if ("surfaceDrag".equals(event.getLocalState())) {
                    return dragListener.onDrag(v, event);
                } else {
                    return false;
                }
            }
        };
        // Both large layouts receive the drag, so an overlay can be dragged in either layout.
        viewHolder.fullVideoLayout.setOnDragListener(wrapDragListener);
        viewHolder.dualVideoLayout.setOnDragListener(wrapDragListener);
        // Shared by all three overlay windows. It records which one was touched and feeds a
        // gesture detector that turns a scroll into a drag and a tap into a window switch.
        final View.OnTouchListener dragTouchListener = new View.OnTouchListener() {
            private final DragGestureListener dragGestureListener = new DragGestureListener();
            private final GestureDetectorCompat gestureDetector = new GestureDetectorCompat(context, dragGestureListener);

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    Logger3.debug("[UnUnitGunBallPlayLandDelegate]onTouch() v = [" + v + "], event = [" + event + "]");
                }
                // When a different window is touched, the previous one drops to elevation 9 and
                // the new one rises to 10, so the window being handled draws on top.
                View oldTouchView = touchedView;
                touchedView = v;
                if (null != oldTouchView && oldTouchView != touchedView) {
                    oldTouchView.setElevation(9);
                    touchedView.setElevation(10);
                }
                gestureDetector.onTouchEvent(event);

                // Always consumes the event, since the gesture detector needs the whole sequence
                // from ACTION_DOWN to recognise scrolls and taps.
                return true;
            }

            // 滑动时开始拖拽窗口, 单击时切换窗口
            class DragGestureListener extends GestureDetector.SimpleOnGestureListener {
                /**
                 * Set on the first scroll of a gesture so that only one drag starts per touch
                 * sequence; onDown resets it.
                 */
                private boolean hasScrolled = false;

                @Override
                public boolean onDown(@NonNull MotionEvent e) {
                    // 重置滚动状态，确保每次手势开始时状态清晰
                    hasScrolled = false;
                    return true;
                }

                @Override
                public boolean onScroll(@NonNull MotionEvent e1, @NonNull MotionEvent e2, float distanceX, float distanceY) {
                    if (hasScrolled || touchedView == null) {
                        return true; // 已处理过滚动事件或没有触摸的窗口，忽略此次调用
                    }
                    hasScrolled = true; // 标记已处理滚动事件
                    // The region listener is pointed at the touched window before the drag starts,
                    // so its drag events apply to that window.
                    dragListener.setTarget(touchedView);
                    // An empty shadow is used. The local state string passed to startDrag is what
                    // wrapDragListener checks; no ClipData is passed.
                    EmptyDragShadowBuilder shadowBuilder = new EmptyDragShadowBuilder(touchedView);

                    touchedView.startDrag(null, shadowBuilder, "surfaceDrag", 0);
                    return true;
                }

                @Override
                public boolean onSingleTapUp(@NonNull MotionEvent e) {
                    // While the main loading cover is visible (no first frame yet on mainPlayer's
                    // channel, or after onRelease), taps do not switch windows.
                    if (viewHolder.playState.getVisibility() == View.VISIBLE) {
                        // 直接跳过
                        return true;
                    }
                    // onTouch set touchedView for this same event sequence, so it is the tapped
                    // window.
                    changeSurfaceWindow2(touchedView);
                    return true;
                }
            }
        };
        // unitVideoLayout is the container of the two small panes, so a tap anywhere on it returns
        // multi view to the primary layout.
        viewHolder.videoLayout2.setOnTouchListener(dragTouchListener);
        viewHolder.videoLayout3.setOnTouchListener(dragTouchListener);
        viewHolder.unitVideoLayout.setOnTouchListener(dragTouchListener);

        // The split panes get their own gesture handling, but zoom and single-drag callbacks are
        // overridden as no-ops, so pinch and drag on them do nothing.
        SurfaceEventListener touchListener = new SurfaceEventListener(viewHolder.leftSurface);
        PlayAreaSurfaceEventTouch leftEventTouch = new PlayAreaSurfaceEventTouch(context, leftPlayer, 0, touchListener) {
            @Override
            public void onZoomEvent(View v, int event, int state, int rate) {
            }

            @Override
            public void onSingleDragEvent(View view, int move, int state) {
            }
        };
        viewHolder.leftSurface.setOnTouchListener(leftEventTouch);
        SurfaceEventListener rightTouchListener = new SurfaceEventListener(viewHolder.rightSurface);
        PlayAreaSurfaceEventTouch rightEventTouch = new PlayAreaSurfaceEventTouch(context, rightPlayer, 0, rightTouchListener) {
            @Override
            public void onZoomEvent(View v, int event, int state, int rate) {
            }

            @Override
            public void onSingleDragEvent(View view, int move, int state) {
            }
        };
        viewHolder.rightSurface.setOnTouchListener(rightEventTouch);
        // The zoom-ruler listener is installed last, once the surfaces have handlers.
        setupFocusZoom(viewHolder);
    }

    /**
     * Must be called before any method that uses viewHolder, which is null until then. It hides
     * the third window and the small-pane container until a layout refresh shows them, attaches
     * each player to its surface and installs the listeners.
     */
    public void bindViewHolder(@NonNull LandViewHolder vh) {
        Objects.requireNonNull(vh, "vh must not null.");
        viewHolder = vh;
        viewHolder.videoLayout3.setVisibility(View.GONE);
        viewHolder.unitVideoLayout.setVisibility(View.GONE);
        // Only the main view is a SurfaceView, so mainPlayer registers as a holder callback; the
        // other six players listen to TextureViews.
        viewHolder.videoSurface.getHolder().addCallback(mainPlayer);
        viewHolder.videoSurface2.setSurfaceTextureListener(secondPlayer);
        viewHolder.videoSurface3.setSurfaceTextureListener(thirdPlayer);
        viewHolder.leftSurface.setSurfaceTextureListener(leftPlayer);
        viewHolder.rightSurface.setSurfaceTextureListener(rightPlayer);
        viewHolder.smallLeftSurface.setSurfaceTextureListener(leftPipPlayer);
        viewHolder.smallRightSurface.setSurfaceTextureListener(rightPipPlayer);
        setupTouchListeners(viewHolder);
    }

    /**
     * Connects the zoom ruler to the main player. A zoom level changed on release is dispatched as
     * event code 16 with a PlayRange built from the level and the main surface code, while sliding
     * only updates the tip text.
     */
    public final void setupFocusZoom(LandViewHolder viewHolder) {
        viewHolder.focusZoomView.setOnFocusZoomStateListener(new FocusZoomView.OnFocusZoomStateListener() {
            @Override
            public void onHandDownSlide() {
                Logger3.info("[UnUnitGunBallPlayLandDelegate][FocusZoomView]onHandDownSlide");
                // Sliding down on the ruler is forwarded as a surface-up on the ruler container,
                // with 0 as the second argument.
                onSurfaceUp(viewHolder.focusZoomContainer, 0L);
            }

            @Override
            public void onHandUpSlideZoom(boolean isChange, int zoomVal) {
                Logger3.info("[UnUnitGunBallPlayLandDelegate][FocusZoomView]onHandUpSlideZoom isChange=[" + isChange + "], zoomVal=[" + zoomVal + "].");
                if (isChange) {
                    com.pw.app.ipcpro.widget.play.PlayRange playRange = new PlayRange(zoomVal, mainPlayer.getSurfaceCode());
                    dispatchEvent(viewHolder.videoSurface, 16, playRange);
                }
            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onSlidingZoomChange(int zoomVal) {
                Logger3.info("[UnUnitGunBallPlayLandDelegate][FocusZoomView]onSlidingZoomChange zoomVal=[" + zoomVal + "].");
                if (viewHolder.focusZoomTipText.getVisibility() != View.VISIBLE) {
                    viewHolder.focusZoomTipText.setVisibility(View.VISIBLE);
                    // The hide is scheduled only when the tip first appears, so it disappears 1000
                    // ms after that even if sliding continues; later changes just update the text.
                    viewHolder.focusZoomTipText.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            viewHolder.focusZoomTipText.setVisibility(View.GONE);
                        }
                    }, 1000);
                }
                // Shows the display form of the level followed by "x".
                viewHolder.focusZoomTipText.setText(PwMultiLensZoom.toDisplayZoomValue(zoomVal) + "x");
            }

            @Override
            public void onZoomRulerStateChange(boolean isExpand) {
                Logger3.info("[UnUnitGunBallPlayLandDelegate][FocusZoomView]onZoomRulerStateChange isExpand=[" + isExpand + "].");
                // Expanding or folding the ruler hides any tip still showing.
                viewHolder.focusZoomTipText.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Marks the channel as rendered and refreshes the covers. The flag is keyed by channel only;
     * dev is just logged.
     */
    public void onFirstVideoFrame2(int dev, int channelId) {
        Logger3.info("[UnUnitGunBallPlayLandDelegate]onFirstVideoFrame() dev = [" + dev + "], channelId = [" + channelId + "]");

        firstFrameRendered.put(channelId, true);
        updateVisibility();
    }

    /**
     * Applies the scale type only to mainPlayer and remembers it for later layout switches; the
     * split panes are always set to 0. The second, third and small-pane players are left
     * unchanged.
     */
    public void setScaleType3(int v) {
        Logger3.info("[UnUnitGunBallPlayLandDelegate]setScaleType() scaleType=[" + v + "]");
        scaleType2 = v;
        mainPlayer.setScaleType(v);
        leftPlayer.setScaleType(0);
        rightPlayer.setScaleType(0);
    }

    /**
     * Forwards the same flag to all seven cover views, whichever layout is visible.
     */
    public void showCoversOnly(boolean show) {
        viewHolder.playState.showCoverOnly(show);
        viewHolder.playState2.showCoverOnly(show);
        viewHolder.playState3.showCoverOnly(show);
        viewHolder.leftPlayState.showCoverOnly(show);
        viewHolder.rightPlayState.showCoverOnly(show);
        viewHolder.smallLeftPlayState.showCoverOnly(show);
        viewHolder.smallRightPlayState.showCoverOnly(show);
    }

    /**
     * Sets cover images only for the views of the current layout. In single view each cover uses
     * the channel its player is bound to, so swapped windows get matching images.
     */
    public void updateCoverImages() {
        if (isMultiView) {
            if (isPrimaryView) {
                viewHolder.leftPlayState.setCoverImage(deviceId, 1);
                viewHolder.rightPlayState.setCoverImage(deviceId, rightChannel);
                viewHolder.playState2.setCoverImage(deviceId, 0);
            } else {
                viewHolder.playState.setCoverImage(deviceId, 0);
                viewHolder.smallLeftPlayState.setCoverImage(deviceId, 1);
                viewHolder.smallRightPlayState.setCoverImage(deviceId, rightChannel);
            }
        } else {
            viewHolder.playState.setCoverImage(deviceId, mainPlayer.getBindInfo().getChannelId());
            viewHolder.playState2.setCoverImage(deviceId, secondPlayer.getBindInfo().getChannelId());
            viewHolder.playState3.setCoverImage(deviceId, thirdPlayer.getBindInfo().getChannelId());
        }
    }

    /**
     * Hides each cover once its channel has a first frame and shows it otherwise. Main, second and
     * third covers key on their player's bound channel; left covers key on channel 1 and right
     * covers on 2. Example: single view with {0,1,2} and frames only for 0 and 1 hides the main
     * and second covers, while the third stays.
     */
    public void updateVisibility() {
        if (BooleanUtil.isTrue(firstFrameRendered.get(getChannelId2(mainPlayer)))) {
            viewHolder.playState.setVisibility(View.INVISIBLE);
            // For the main channel the zoom ruler is requested too. If the ability is enabled, the
            // saved zoom grade is restored on mainPlayer; a grade of 0 or below leaves the ruler
            // UI unchanged.
            updateZoomRangeView(View.VISIBLE);
            if (AbilityTrialHelper.isPlaybackZoomGradeEnabled(device, devOrder, System.currentTimeMillis())) {
                int grade = lensZoomHelper.resumeZoomGrade(device, mainPlayer);
                if (grade > 0) {
                    lensZoomHelper.setZoomGradeUi(viewHolder.focusZoomView, viewHolder.focusZoomTipText, grade);
                }
            }
        } else {
            viewHolder.playState.setVisibility(View.VISIBLE);
            // With no main frame, updateZoomRangeView cannot pass its render check, so a visible
            // ruler is set to GONE rather than INVISIBLE.
            updateZoomRangeView(View.INVISIBLE);
        }
        if (BooleanUtil.isTrue(firstFrameRendered.get(getChannelId2(secondPlayer)))) {
            viewHolder.playState2.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.playState2.setVisibility(View.VISIBLE);
        }
        if (BooleanUtil.isTrue(firstFrameRendered.get(getChannelId2(thirdPlayer)))) {
            viewHolder.playState3.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.playState3.setVisibility(View.VISIBLE);
        }

        if (BooleanUtil.isTrue(firstFrameRendered.get(1))) {
            viewHolder.leftPlayState.setVisibility(View.INVISIBLE);
            viewHolder.smallLeftPlayState.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.leftPlayState.setVisibility(View.VISIBLE);
            viewHolder.smallLeftPlayState.setVisibility(View.VISIBLE);
        }
        if (BooleanUtil.isTrue(firstFrameRendered.get(2))) {
            viewHolder.rightPlayState.setVisibility(View.INVISIBLE);
            viewHolder.smallRightPlayState.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.rightPlayState.setVisibility(View.VISIBLE);
            viewHolder.smallRightPlayState.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Chooses which layouts and small windows are visible for the current mode. With pipEnabled
     * false it hides only the three small overlays and returns, leaving the full and split layouts
     * as they were.
     */
    public void updateOverlayVisibility(boolean pipEnabled) {
        if (!pipEnabled) {
            viewHolder.videoLayout2.setVisibility(View.GONE);
            viewHolder.videoLayout3.setVisibility(View.GONE);
            viewHolder.unitVideoLayout.setVisibility(View.GONE);
            return;
        }

        // Multi view primary shows the split layout with videoLayout2 over it; non-primary shows
        // the full layout with the small-pane container.
        if (isMultiView) {
            if (isPrimaryView) {
                viewHolder.fullVideoLayout.setVisibility(View.GONE);
                viewHolder.dualVideoLayout.setVisibility(View.VISIBLE);
                viewHolder.videoLayout2.setVisibility(View.VISIBLE);
                viewHolder.videoLayout3.setVisibility(View.GONE);
                viewHolder.unitVideoLayout.setVisibility(View.GONE);
            } else {
                viewHolder.fullVideoLayout.setVisibility(View.VISIBLE);
                viewHolder.dualVideoLayout.setVisibility(View.GONE);
                viewHolder.unitVideoLayout.setVisibility(View.VISIBLE);
                viewHolder.videoLayout2.setVisibility(View.GONE);
                viewHolder.videoLayout3.setVisibility(View.GONE);
            }
        } else {
            viewHolder.fullVideoLayout.setVisibility(View.VISIBLE);
            viewHolder.dualVideoLayout.setVisibility(View.GONE);
            viewHolder.videoLayout2.setVisibility(View.VISIBLE);
            // Single view shows the third window only when scaleType is non-zero, so with 0 only
            // two channels are on screen, though thirdPlayer stays bound to windowChannels[2].
            viewHolder.videoLayout3.setVisibility(scaleType == 0 ? View.GONE : View.VISIBLE);
            viewHolder.unitVideoLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Stores control visibility for updateZoomRangeView and folds an expanded ruler whenever
     * controls appear.
     */
    @Override
    public void onControlViewChanged(boolean show) {
        Logger3.info("[UnUnitGunBallPlayLandDelegate]onControlViewChanged() visible = [" + show + "]");
        this.controlViewVisible = show;
        if (show) {
            resetFocusZoomIfNeeded();
        }
    }

    /**
     * Forwards zoom input to mainPlayer only while isPrimaryView is false. changeSurfaceWindow2
     * changes that flag only in multi view, so single view keeps whatever value it last had.
     */
    @Override
    public void setScaleRate(int event, int state, int rate, float oldX, float oldY, float oldRate) {
        if (!isPrimaryView) {
            mainPlayer.setZoomGrade(event, state, rate, oldX, oldY, oldRate);
        }
    }

    /**
     * Stores the order used by the zoom-ability check and re-evaluates the ruler; the VISIBLE
     * request still passes through every condition in updateZoomRangeView.
     */
    @Override
    public void updateAbilityOrder(PwDevOrder devOrder) {
        Logger3.info("[UnUnitGunBallPlayLandDelegate]updateAbilityOrder() devOrder = [" + devOrder + "]");
        this.devOrder = devOrder;
        updateZoomRangeView(View.VISIBLE);
    }

    /**
     * Looks up every view of the landscape layout once by id. The delegate uses these fields
     * without null checks, so each id must exist in the inflated view.
     */
    public static class LandViewHolder extends BasePlayDelegate.BaseViewHolder2 {
        public FrameLayout fullVideoLayout;
        public SurfaceView videoSurface;
        public IpcPlayStateView playState;
        public ConstraintLayout dualVideoLayout;
        public FrameLayout leftVideoLayout;
        public TextureView leftSurface;
        public IpcPlayStateView leftPlayState;
        public FrameLayout rightVideoLayout;
        public TextureView rightSurface;
        public IpcPlayStateView rightPlayState;
        public FrameLayout videoLayout2;
        public TextureView videoSurface2;
        public IpcPlayStateView playState2;
        public AppCompatImageView switchLocation;
        public FrameLayout videoLayout3;
        public TextureView videoSurface3;
        public IpcPlayStateView playState3;
        public AppCompatImageView switchLocation3;
        public FrameLayout unitVideoLayout;
        public ConstraintLayout smallLayoutParent;
        public FrameLayout smallLeftLayout;
        public TextureView smallLeftSurface;
        public IpcPlayStateView smallLeftPlayState;
        public FrameLayout smallRightLayout;
        public TextureView smallRightSurface;
        public IpcPlayStateView smallRightPlayState;
        public FrameLayout focusZoomContainer;
        public FocusZoomView focusZoomView;
        public AppCompatTextView focusZoomTipText;
        public AppCompatTextView focusZoomGuide;

        public LandViewHolder(View view) {
            super(view);
            // fullVideoLayout holds the main SurfaceView and dualVideoLayout holds the split
            // left/right panes; updateOverlayVisibility shows one and hides the other when
            // pipEnabled is true.
            fullVideoLayout = view.findViewById(R.id.vVideoLayoutFull1);
            videoSurface = view.findViewById(R.id.vVideoSurface);
            playState = view.findViewById(R.id.vPlayState);
            dualVideoLayout = view.findViewById(R.id.vVideoLayoutFull2);
            leftVideoLayout = view.findViewById(R.id.vVideoLayoutLeft);
            leftSurface = view.findViewById(R.id.vSurfaceLeft);
            leftPlayState = view.findViewById(R.id.vPlayStateLeft);
            rightVideoLayout = view.findViewById(R.id.vVideoLayoutRight);
            rightSurface = view.findViewById(R.id.vSurfaceRight);
            rightPlayState = view.findViewById(R.id.vPlayStateRight);
            videoLayout2 = view.findViewById(R.id.vVideoLayout2);
            videoSurface2 = view.findViewById(R.id.vVideoSurface2);
            playState2 = view.findViewById(R.id.vPlayState2);
            switchLocation = view.findViewById(R.id.vSwitchLocation);
            videoLayout3 = view.findViewById(R.id.vVideoLayout3);
            videoSurface3 = view.findViewById(R.id.vVideoSurface3);
            playState3 = view.findViewById(R.id.vPlayState3);
            switchLocation3 = view.findViewById(R.id.vSwitchLocation3);
            unitVideoLayout = view.findViewById(R.id.vVideoLayoutUnit);
            smallLayoutParent = view.findViewById(R.id.vSmallLayoutParent);
            smallLeftLayout = view.findViewById(R.id.vSmallLayoutLeft);
            smallLeftSurface = view.findViewById(R.id.vSurfaceSmallLeft);
            smallLeftPlayState = view.findViewById(R.id.vPlayStateSmallLeft);
            smallRightLayout = view.findViewById(R.id.vSmallLayoutRight);
            smallRightSurface = view.findViewById(R.id.vSurfaceSmallRight);
            smallRightPlayState = view.findViewById(R.id.vPlayStateSmallRight);
            focusZoomContainer = view.findViewById(R.id.vFocusZoomContainer);
            focusZoomView = view.findViewById(R.id.vFocusZoomView);
            focusZoomTipText = view.findViewById(R.id.vFocusZoomTipText);
            focusZoomGuide = view.findViewById(R.id.vFocusZoomGuide);
        }
    }

}
