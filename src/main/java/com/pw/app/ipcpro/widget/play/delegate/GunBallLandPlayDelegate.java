/*
 * Drives a two-window player: a main TextureView and a draggable sub window, each bound to one
 * channel of the same device through its own PwSdkPlayerBind. initViewHolder4 must run before
 * bindDevice4 and the other view-touching methods, because they all dereference viewHolder.
 * bindDevice4 picks channels from switched and then calls refreshViews. onChannelStateChange
 * records ready channels in channelStates, and refreshViews hides each window's state overlay once
 * its current channel is marked. Tapping the sub window swaps the two channels, and scrolling on
 * it starts a drag that moves the window inside itemView, while the zoom ruler shows only when the
 * zoom-grade ability is enabled and the main window shows a ready channel 0.
 */
package com.pw.app.ipcpro.widget.play.delegate;

import app.log2.AppLog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.view.DragEvent;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.GestureDetectorCompat;

import app.check.BooleanUtil;

import com.pw.app.ipcpro.biz.AbilityTrialHelper;
import com.pw.app.ipcpro.widget.FocusZoomView;
import com.pw.app.ipcpro.widget.play.ItrIpcPlayView;
import com.pw.app.ipcpro.widget.play.PlayRange;
import com.pw.app.ipcpro.widget.play.playarea.PlayAreaSurfaceEventTouch;
import com.pw.app.ipcpro.widget.play.playarea.feature.ItrAbilityOrder;
import com.pw.app.ipcpro.widget.play.playarea.feature.ItrControlViewChanged;
import com.pw.app.ipcpro.widget.play.playarea.feature.ItrLensZoom;
import com.pw.sdk.android.player.PwSdkPlayerBind;
import com.pw.sdk.android.widget.IpcPlayStateView;
import com.pw.sdk.pwsdkmodel.model.PwDevOrder;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;
import com.pw.sdk.pwsdkmodel.model.PwMultiLensZoom;
import com.un.componentax.widget.EmptyDragShadowBuilder;

import java.util.concurrent.ConcurrentHashMap;

import zoom.FullTimeZoomDelegate;

/**
 * 枪机和球机 Delegate
 * <p>
 * 1. 维护用户操作过程中的一些状态。负责预览画面中的所有状态切换动作
 */
public class GunBallLandPlayDelegate extends BasePlayDelegate<GunBallLandPlayDelegate.GunBallViewHolder>
        implements ItrLensZoom, ItrControlViewChanged, ItrAbilityOrder {

    /**
     * Starts at 0 before any device is bound; onPrepare unbinds this id, and channel events for
     * any other id are dropped.
     */
    public int deviceId6 = 0;
    public PwDeviceBase device7;
    public PwDevOrder devOrder;

    public PwSdkPlayerBind playerMain;
    public PwSdkPlayerBind playerSub;

    /**
     * Maps channel id to readiness; only TRUE is ever stored and the map is cleared when a
     * different device is bound, so an absent key means not ready.
     */
    public final ConcurrentHashMap<Integer, Boolean> channelStates = new ConcurrentHashMap<>();

    public GunBallViewHolder viewHolder;
    /**
     * Mirrors onControlViewChanged and decides whether updateZoomRuler may fold the ruler.
     */
    public boolean controlsVisible = true;

    public FullTimeZoomDelegate zoomHelper;

    public GunBallLandPlayDelegate(@NonNull Context context, PlaybackEventListener listener) {
        super(context, listener);

        this.zoomHelper = new FullTimeZoomDelegate(context);
        this.playerMain = new PwSdkPlayerBind();
        this.playerSub = new PwSdkPlayerBind();
    }

    @Override
    public void onPrepare() {
        super.onPrepare();
        // Uses the last bound id, which is still 0 before bindDevice4 has run.
        playerMain.unbindDevice(deviceId6);
        playerSub.unbindDevice(deviceId6);
    }

    @Override
    public void onRelease() {
        // Shows both state overlays again; viewHolder must already be set.
        viewHolder.mainState.setVisibility(View.VISIBLE);
        viewHolder.subState.setVisibility(View.VISIBLE);
    }

    public void bindMainView(ViewGroup container, TextureView textureView, IpcPlayStateView stateView) {
        stateView.setLoadingStateGunBall();

        // The main player receives the surface lifecycle; touches go through
        // PlayAreaSurfaceEventTouch into the base SurfaceEventListener, so tap, release and zoom
        // events reach the listener.
        textureView.setSurfaceTextureListener(playerMain);

        SurfaceEventListener seTouchListener = new SurfaceEventListener(textureView);

        textureView.setOnTouchListener(new PlayAreaSurfaceEventTouch(
                context,
                playerMain,
                0,
                seTouchListener
        ));

    }

    public void bindSubView(ViewGroup container, TextureView textureView, IpcPlayStateView stateView) {
        stateView.setLoadingStateGunBall();

        textureView.setSurfaceTextureListener(playerSub);

        // The touch handler sits on subContainer, not on the texture, so the whole sub window
        // reacts; it always consumes the event and passes it to the gesture detector.
        View.OnTouchListener gestureListener = new View.OnTouchListener() {

            private GestureDetectorCompat gestureDetector = new GestureDetectorCompat(context,
                    new GestureDetector.SimpleOnGestureListener() {

                        private boolean dragStarted = false;

                        @Override
                        public boolean onDown(MotionEvent e) {
                            // Reset at each new press so that every gesture can start one drag.
                            dragStarted = false;
                            return true;
                        }

                        @Override
                        public boolean onScroll(MotionEvent downEvent, MotionEvent moveEvent,
                                                float distanceX, float distanceY) {
                            // The system drag starts only on the first scroll of a gesture, and
                            // later scrolls are ignored because the drag listener takes over
                            // movement. "surfaceDrag" is the local state the itemView listener
                            // checks, and the empty shadow leaves the moving window as the only
                            // visual.
                            if (!dragStarted) {
                                dragStarted = true;
                                EmptyDragShadowBuilder shadow = new EmptyDragShadowBuilder(viewHolder.subContainer);
                                container.startDrag(null, shadow, "surfaceDrag", 0);
                            }
                            return true;
                        }

                        @Override
                        public boolean onSingleTapUp(MotionEvent e) {
                            // While the overlay is showing, meaning the channel is not ready yet,
                            // a tap does nothing; otherwise it swaps the two channels.
                            if (stateView.getVisibility() == View.VISIBLE) {
                                return true;
                            }
                            requestSwitchLocation(GunBallLandPlayDelegate.this);
                            return true;
                        }
                    }
            );

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                gestureDetector.onTouchEvent(event);
                return true;
            }

        };
        viewHolder.subContainer.setOnTouchListener(gestureListener);

        View.OnDragListener viewDragger = new View.OnDragListener() {

            // Drag state shared across the events of one drag; it is overwritten at each
            // ACTION_DRAG_STARTED.
            private float startX = 0;
            private float startY = 0;
            // 记录布局的起始位置
            private float startTranslationX = 0;
            private float startTranslationY = 0;
            // 限制拖动范围的区域（相对父布局）
            private Rect startBounds = new Rect();

            @Override
            public boolean onDrag(View v, DragEvent event) {
                View draggedView = viewHolder.subContainer;
                View parentView = v;

                // Drop and end are not handled, so the window stays wherever the last location
                // event put it.
                switch (event.getAction()) {
                    case DragEvent.ACTION_DRAG_STARTED:
                        // 记录初始触摸点和布局位置
                        startX = event.getX();
                        startY = event.getY();
                        startTranslationX = draggedView.getTranslationX();
                        startTranslationY = draggedView.getTranslationY();
                        // 记录布局相对于父布局的边界
                        startBounds.set(
                                draggedView.getLeft(),
                                draggedView.getTop(),
                                draggedView.getRight(),
                                draggedView.getBottom()
                        );
                        break;
                    case DragEvent.ACTION_DRAG_LOCATION:
                        // 获取父布局和被拖动卡片的尺寸
                        int parentWidth = parentView.getWidth();
                        int parentHeight = parentView.getHeight();
                        // 获取当前触摸点
                        float currentX = event.getX();
                        float currentY = event.getY();
                        // 计算期望的移动距离
                        float deltaX = currentX - startX;
                        float deltaY = currentY - startY;
                        // 计算新的位置（考虑初始translation）
                        float newTranslationX = startTranslationX + deltaX;
                        float newTranslationY = startTranslationY + deltaY;
                        // 限制在父布局范围内
                        newTranslationX = clamp(
                                -startBounds.left,  // 不能超出左边
                                parentWidth - startBounds.right,  // 不能超出右边
                                newTranslationX
                        );
                        newTranslationY = clamp(
                                -startBounds.top,   // 不能超出上边
                                parentHeight - startBounds.bottom,  // 不能超出下边
                                newTranslationY
                        );
                        // 应用新的位置
                        draggedView.setTranslationX(newTranslationX);
                        draggedView.setTranslationY(newTranslationY);
                        break;
                }
                // Returning true on ACTION_DRAG_STARTED is what keeps location events arriving for
                // this drag.
                return true;
            }

            private float clamp(float min, float max, float value) {
                if (value > max) return max;
                if (value < min) return min;
                return value;
            }

        };

        viewHolder.itemView.setOnDragListener(new View.OnDragListener() {
            @Override
            public boolean onDrag(View v, DragEvent event) {
                Object localState = event.getLocalState();
                // Only drags started by the sub window are forwarded; returning false for any
                // other drag stops its further events for itemView.
                if ("surfaceDrag".equals(localState)) {
                    return viewDragger.onDrag(v, event);
                }
                return false;
            }
        });

    }

    /**
     * Collapses the focus-zoom ruler when it is expanded and leaves it alone otherwise.
     */
    public final void showZoomRulerIfNeeded() {
        if (viewHolder.focusZoomView.isExpandRuler()) {
            viewHolder.focusZoomView.foldZoomRuler();
        }
    }

    /**
     * Static entry used by the gesture listener to reach the outer instance.
     */
    public static void requestSwitchLocation(GunBallLandPlayDelegate instance) {
        instance.switchVideoLocation2();
    }

    public void bindDevice4(@NonNull PwDeviceBase device) {
        device7 = device;
        // A new device id drops all readiness marks, while rebinding the same device keeps them so
        // the overlays stay hidden.
        if (device7.getDeviceId() != deviceId6) {
            channelStates.clear();
        }
        deviceId6 = device7.getDeviceId();

        AppLog.d("[GunBallLandPlayDelegate]bindDevice() dev = [" + deviceId6 + "],switched=[" + switched + "]");

        // Keeps any earlier swap: with switched true, the main window shows channel 1 and the sub
        // window shows channel 0.
        int channelMain = switched ? 1 : 0;
        int channelSub = switched ? 0 : 1;
        playerMain.bindDevice(deviceId6, channelMain);
        playerSub.bindDevice(deviceId6, channelSub);

        // Dereferences viewHolder, so initViewHolder4 must have run first.
        refreshViews();
    }

    public void initViewHolder4(@NonNull GunBallViewHolder vh) {
        AppLog.d("[GunBallLandPlayDelegate]initViewHolder() vh = [" + vh + "]");

        viewHolder = vh;

        bindMainView(vh.mainContainer, vh.mainTexture, vh.mainState);
        bindSubView(vh.subContainer, vh.subTexture, vh.subState);

        bindFocusZoomListener(vh);
    }

    public final void bindFocusZoomListener(GunBallViewHolder vh) {
        vh.focusZoomView.setOnFocusZoomStateListener(new FocusZoomView.OnFocusZoomStateListener() {

            @Override
            public void onHandDownSlide() {
                AppLog.d("[GunBallLandPlayDelegate][FocusZoomView]onHandDownSlide");
                // Touching the ruler dispatches the release event with delay 0 instead of the 6000
                // used for the play surface.
                onSurfaceUp(vh.zoomRuler, 0);
            }

            @Override
            public void onHandUpSlideZoom(boolean changed, int zoomVal) {
                AppLog.d(
                        "[GunBallLandPlayDelegate][FocusZoomView]onHandUpSlideZoom " +
                                "isChange=[" + changed + "], zoomVal=[" + zoomVal + "]."
                );
                // An unchanged slide sends nothing; a change sends event 16 with a PlayRange built
                // from the zoom value and the main player's surface code.
                if (changed) {
                    PlayRange playRange = new PlayRange(zoomVal, playerMain.getSurfaceCode());
                    dispatchEvent(vh.mainTexture, 16, playRange);
                    return;
                }

            }

            @Override
            @SuppressLint("SetTextI18n")
            public void onSlidingZoomChange(int zoomVal) {
                AppLog.d("[GunBallLandPlayDelegate][FocusZoomView]onSlidingZoomChange zoomVal=[" + zoomVal + "].");
                // The hide is posted only when the label becomes visible. During a continuous
                // slide it therefore disappears 1000 ms after the first change, not the last,
                // while its text keeps updating.
                if (vh.zoomText.getVisibility() != View.VISIBLE) {
                    vh.zoomText.setVisibility(View.VISIBLE);
                    vh.zoomText.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            vh.zoomText.setVisibility(View.GONE);
                        }
                    }, 1000L);
                }
                // The label shows the value from PwMultiLensZoom.toDisplayZoomValue followed by
                // "x".
                vh.zoomText.setText(PwMultiLensZoom.toDisplayZoomValue(zoomVal) + "x");
            }

            @Override
            public void onZoomRulerStateChange(boolean isExpand) {
                AppLog.d("[GunBallLandPlayDelegate][FocusZoomView]onZoomRulerStateChange isExpand=[" + isExpand + "].");
                vh.zoomText.setVisibility(View.GONE);
            }
        });
    }

    public void onChannelStateChange(int devId2, int channelId) {
        // Marks the channel ready whichever player shows it, then updates both overlays.
        // Events for a device other than the bound one are ignored.
        if (devId2 != deviceId6) {
            return;
        }
        // Ready marks are never removed here; only bindDevice4 clears them when the device
        // changes.
        channelStates.put(channelId, Boolean.TRUE);
        refreshViews();
    }

    public void setCoverImage(int localImgRes) {
        viewHolder.mainState.setCoverImage(localImgRes, 0);
        viewHolder.subState.setCoverImage(localImgRes, 1);
    }

    public void setOverlayVisible(boolean visible) {
        // 显隐子窗口
        if (visible) {
            viewHolder.subContainer.setVisibility(View.VISIBLE);
        } else {
            viewHolder.subContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Applies only to the main player after resetting its zoom; unlike the base version, it does
     * not store the value in scaleType.
     */
    public void setScaleType(int type) {
        playerMain.resetZoom();
        playerMain.setScaleType(type);
    }

    public void setCoverOnly(boolean cover) {
        viewHolder.mainState.showCoverOnly(cover);
        viewHolder.subState.showCoverOnly(cover);
    }

    public boolean switched;

    public final void switchVideoLocation2() {
        AppLog.d("[GunBallLandPlayDelegate]switchVideoLocation() :" + switched);
        // 这里要获取当前 播放窗口 的 绑定信息
        int currentMainChannelId = playerMain.getBindInfo().getChannelId();
        if (currentMainChannelId == 0) {
            switched = true;
            playerMain.bindDevice(deviceId6, 1);
            playerSub.bindDevice(deviceId6, 0);
        } else {
            switched = false;
            playerMain.bindDevice(deviceId6, 0);
            playerSub.bindDevice(deviceId6, 1);
        }

        // For a fish-eye gun device, each texture is removed and re-added as the first child of
        // its container, which puts it beneath that container's other children in drawing order.
        if (null != device7 && device7.isFishEyeGun()) {
            viewHolder.mainContainer.removeView(viewHolder.mainTexture);
            viewHolder.subContainer.removeView(viewHolder.subTexture);
            viewHolder.mainContainer.addView(viewHolder.mainTexture, 0);
            viewHolder.subContainer.addView(viewHolder.subTexture, 0);
        }
        // Both zooms return to 1 after a swap. Event 14 with 1F reports that factor, the same
        // event the surface zoom gesture sends.
        playerMain.resetZoom();
        playerSub.resetZoom();
        dispatchEvent(viewHolder.itemView, 14, Float.valueOf(1F));
    }

    public void refreshViews() {
        // Looks up the channel each player is bound to right now; a missing or -1 key counts as
        // not ready, so the overlay stays visible.
        if (BooleanUtil.isTrue(channelStates.get(getChannelId2(playerMain)))) {
            viewHolder.mainState.setVisibility(View.INVISIBLE);

            // The ruler still passes through updateZoomRuler's gates, so it can end up hidden, for
            // example while swapped.
            updateZoomRuler(View.VISIBLE);
            if (AbilityTrialHelper.isPlaybackZoomGradeEnabled(device7, devOrder, System.currentTimeMillis())) {
                // Restores this device's saved zoom grade onto the main player; the ruler and
                // label are updated only for a positive value.
                int zoomVal = zoomHelper.resumeZoomGrade(device7, playerMain);
                if (zoomVal > 0) {
                    zoomHelper.setZoomGradeUi(viewHolder.focusZoomView, viewHolder.zoomText, zoomVal);
                }
            }
        } else {
            viewHolder.mainState.setVisibility(View.VISIBLE);
            updateZoomRuler(View.INVISIBLE);
        }

        // The sub window only toggles its overlay; it has no ruler and no zoom restore.
        if (BooleanUtil.isTrue(channelStates.get(getChannelId2(playerSub)))) {
            viewHolder.subState.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.subState.setVisibility(View.VISIBLE);
        }
    }

    public final void updateZoomRuler(int visible) {
        // First gate: when the ability is off for this device and order at the current time, the
        // ruler is hidden.
        if (!AbilityTrialHelper.isPlaybackZoomGradeEnabled(device7, devOrder, System.currentTimeMillis())) {
            if (viewHolder.zoomRuler.getVisibility() == View.VISIBLE) {
                viewHolder.zoomRuler.setVisibility(View.GONE);
            }
            return;
        }
        // Second gate: the ruler belongs to channel 0 in the main window, so a swap or a channel
        // that is not ready hides it.
        if (switched || BooleanUtil.isNullOrFalse(channelStates.get(getChannelId2(playerMain)))) {
            if (viewHolder.zoomRuler.getVisibility() == View.VISIBLE) {
                viewHolder.zoomRuler.setVisibility(View.GONE);
            }
            return;
        }
        // Acts only on a real change, so the fold below runs only when the ruler turns visible and
        // the controls are visible.
        if (viewHolder.zoomRuler.getVisibility() != visible) {
            AppLog.d("[GunBallLandPlayDelegate]setZoomRangeViewUi() visible = [" + visible + "]");
            viewHolder.zoomRuler.setVisibility(visible);
            if (visible == View.VISIBLE && controlsVisible) {
                showZoomRulerIfNeeded();
            }
        }
    }

    @Override
    public void onControlViewChanged(boolean visible) {
        AppLog.d("[GunBallLandPlayDelegate]onControlViewChanged() visible = [" + visible + "]");
        this.controlsVisible = visible;
        // Hiding the controls only records the state; the ruler is folded when they come back.
        if (visible) {
            showZoomRulerIfNeeded();
        }
    }

    @Override
    public void setScaleRate(int index, int zoomRange, int intervalTimer, float min,
                             float gradeBase, float factor) {
        // Zoom grades go only to the main player while it shows channel 0; while swapped, the call
        // is dropped.
        if (!switched) {
            playerMain.setZoomGrade(index, zoomRange, intervalTimer, min, gradeBase, factor);
        }
    }

    @Override
    public void updateAbilityOrder(PwDevOrder devOrder) {
        AppLog.d("[GunBallLandPlayDelegate]updateAbilityOrder() devOrder = [" + devOrder + "]");
        this.devOrder = devOrder;
        // A new order can enable or disable the zoom ability, so the ruler is re-evaluated at
        // once.
        updateZoomRuler(View.VISIBLE);
    }

    /**
     * Holds every view the delegate touches; all fields are final and set once in the constructor.
     */
    public static class GunBallViewHolder extends BaseViewHolder2 {

        public final ConstraintLayout root;
        public final ViewGroup mainContainer;
        public final TextureView mainTexture;
        public final IpcPlayStateView mainState;

        public final ViewGroup subContainer;
        public final TextureView subTexture;
        public final IpcPlayStateView subState;

        public final FrameLayout zoomRuler;
        public final FocusZoomView focusZoomView;
        public final AppCompatTextView zoomText;
        public final AppCompatTextView hintText;

        public GunBallViewHolder(
                @NonNull View itemView,
                ConstraintLayout root,
                ViewGroup mainContainer, TextureView mainTexture, IpcPlayStateView mainState,
                ViewGroup subContainer, TextureView subTexture, IpcPlayStateView subState,
                FrameLayout zoomRuler, FocusZoomView focusZoomView, AppCompatTextView zoomText,
                AppCompatTextView hintText) {
            super(itemView);

            this.root = root;

            this.mainContainer = mainContainer;
            this.mainTexture = mainTexture;
            this.mainState = mainState;

            this.subContainer = subContainer;
            this.subTexture = subTexture;
            this.subState = subState;

            this.zoomRuler = zoomRuler;
            this.focusZoomView = focusZoomView;
            this.zoomText = zoomText;
            this.hintText = hintText;
        }
    }
}
