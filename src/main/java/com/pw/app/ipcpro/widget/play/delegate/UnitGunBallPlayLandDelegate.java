/*
 * Decides which device channel each of four players shows in a landscape layout: one main
 * SurfaceView plus second, third and unit TextureView windows, each fed by its own
 * PwSdkPlayerBind. applyWindowMode and changeSurfaceWindow rebind channels, then run the same
 * follow-up steps: updateWindowVisibility, refreshCovers, setCoverImages and resetZoomState.
 * coverStates records the channels reported through setChannelCovered. From it, refreshCovers
 * hides play-state overlays and decides whether the focus-zoom bar may appear over the main
 * window. A shared touch listener on the small windows tracks the touched window, starts a drag on
 * scroll and swaps channels with the main window on tap. bindViewHolder must run before setDevice,
 * setScaleType or setControlsShown, because those reach viewHolder.
 */
package com.pw.app.ipcpro.widget.play.delegate;

import app.log2.Logger3;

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

import app.check.BooleanUtil;
import app.image.ScaleTypeIds;
import zoom.FullTimeZoomDelegate;

import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 一体机+枪球-横屏
 */
public class UnitGunBallPlayLandDelegate extends BasePlayDelegate
        <UnitGunBallPlayLandDelegate.UnitGunBallViewHolder>
        implements ItrLensZoom, ItrControlViewChanged, ItrAbilityOrder {
    /**
     * Starts at 0. setDevice compares against it to decide whether coverStates must be cleared.
     */
    public int deviceId;

    /**
     * True means single-window mode. Only applyWindowMode writes it, and setScaleType passes it
     * scale type 1 as true.
     */
    public boolean singleWindow = true;

    /**
     * Last value given to setControlsShown. Every rebind reapplies it, so the small windows stay
     * hidden while it is false.
     */
    public boolean surfaceVisible = true;

    /**
     * 多窗口模式下，当前选中的窗口。
     */
    public View touchedView = null;


    /**
     * Main-window scale type kept by setMainScaleType. In the shown code, only changeSurfaceWindow
     * applies it again when channel 0 returns to the main window.
     */
    public int scaleType = 0;

    /**
     * Maps channel id to true once setChannelCovered reports it. Only true is ever stored, and
     * setDevice clears the whole map when the device id changes.
     */
    public final ConcurrentHashMap<Integer, Boolean> coverStates = new ConcurrentHashMap<>();

    /**
     * Renders into primarySurface through its SurfaceHolder callback. It starts with scale type 1.
     */
    public final PwSdkPlayerBind mainPlayer;
    /**
     * These render into the three TextureViews through SurfaceTextureListener.
     */
    public final PwSdkPlayerBind subPlayer, thirdPlayer, unitPlayer;

    public UnitGunBallViewHolder viewHolder;
    public PwDeviceBase device;

    /**
     * Tracks the control bar. When true, showing the zoom bar also folds its ruler.
     */
    public boolean controlViewVisible = true;
    /**
     * Passed to AbilityTrialHelper with the device and current time. It stays null until
     * updateAbilityOrder.
     */
    public PwDevOrder devOrder;
    /**
     * Restores the saved zoom grade for the main player in refreshCovers.
     */
    public FullTimeZoomDelegate playHelper;

    /**
     * Only the main and unit players get an explicit scale type here (1 and 0). The sub and third
     * players keep whatever the player class starts with.
     */
    public UnitGunBallPlayLandDelegate(@NonNull Context context, PlaybackEventListener listener) {
        super(context, listener);
        playHelper = new FullTimeZoomDelegate(context);
        mainPlayer = new PwSdkPlayerBind();
        subPlayer = new PwSdkPlayerBind();
        thirdPlayer = new PwSdkPlayerBind();
        unitPlayer = new PwSdkPlayerBind();
        mainPlayer.setScaleType(1);
        unitPlayer.setScaleType(0);
    }

    @Override
    public void setControlsShown(boolean visible) {
        this.surfaceVisible = visible;
        updateWindowVisibility(visible);
    }

    @Override
    public void setScaleType(int scaleType) {
        super.setScaleType(scaleType);
        applyWindowMode(scaleType == 1);
    }

    /**
     * Cover states are kept when the same device id is set again. applyWindowMode then rebinds
     * every player to the new id in the current mode, and the device's unit scale type is set to
     * 1.
     */
    public void setDevice(@NonNull PwDeviceBase devBase) {
        this.device = devBase;
        final int newDeviceId = devBase.getDeviceId();
        if (newDeviceId != deviceId) {
            coverStates.clear();
        }
        this.deviceId = newDeviceId;
        applyWindowMode(this.singleWindow);
        PwSdk.PwModuleMedia.setUnitScaleType(devBase.getDeviceId(), 1);
    }

    @SuppressLint("ClickableViewAccessibility")
    public final void bindTouchListeners(UnitGunBallViewHolder vh) {
        final SurfaceEventListener mainGestureListener = new SurfaceEventListener(vh.primarySurface);

        final PlayAreaSurfaceEventTouch surfaceEventListener = new PlayAreaSurfaceEventTouch(context, mainPlayer,
                0, mainGestureListener);
        vh.primarySurface.setOnTouchListener(surfaceEventListener);

        // Built with no target. UnitGunBallGestureListener.onScroll sets the touched window as
        // target before each drag starts.
        final RegionOnDragListener regionOnDragListener = new RegionOnDragListener(null);
        vh.primarySurface.setOnDragListener(new View.OnDragListener() {
            @Override
            public boolean onDrag(View v, DragEvent event) {
                Object localState = event.getLocalState();
                // Only drags started with local state "surfaceDrag" by the gesture listener below
                // are handled. Any other drag is refused.
                if ("surfaceDrag".equals(localState)) {
                    return regionOnDragListener.onDrag(v, event);
                }
                return false;
            }
        });

        // One instance serves all three layouts, so they share a single gesture detector and a
        // single touchedView record.
        final UnitGunBallTouchListener listener = new UnitGunBallTouchListener(this
                        , vh, regionOnDragListener);
        vh.secondLayout.setOnTouchListener(listener);
        vh.thirdLayout.setOnTouchListener(listener);
        vh.unitLayout.setOnTouchListener(listener);

        bindFocusZoomListener(vh);
    }

    public void bindViewHolder(@NonNull UnitGunBallViewHolder vh) {
        this.viewHolder = Objects.requireNonNull(vh, "vh must not null.");
        // Both windows start hidden. updateWindowVisibility later decides which small window
        // shows.
        vh.thirdLayout.setVisibility(View.GONE);
        vh.unitLayout.setVisibility(View.GONE);

        // The primary view is a SurfaceView, so it uses a SurfaceHolder callback. The others are
        // TextureViews and use surface texture listeners.
        vh.primarySurface.getHolder().addCallback(mainPlayer);
        vh.secondSurface.setSurfaceTextureListener(subPlayer);

        vh.thirdSurface.setSurfaceTextureListener(thirdPlayer);

        vh.unitSurface.setSurfaceTextureListener(unitPlayer);
        bindTouchListeners(vh);
    }

    /**
     * Wires the focus-zoom ruler: it hides the tip when the ruler folds or expands, forwards
     * finished slides as an event, and shows a floating zoom label while sliding.
     */
    public final void bindFocusZoomListener(UnitGunBallViewHolder vh) {
        vh.focusZoomView.setOnFocusZoomStateListener(new FocusZoomView.OnFocusZoomStateListener() {
            @Override
            public void onZoomRulerStateChange(boolean isExpand) {
                Logger3.info("[UnitGunBallPlayLandDelegate][FocusZoomView]onZoomRulerStateChange isExpand=[" + isExpand + "].");
                vh.focusZoomTip.setVisibility(View.GONE);
            }

            @Override
            public void onHandDownSlide() {
                Logger3.info("[UnitGunBallPlayLandDelegate][FocusZoomView]onHandDownSlide");
                // Passes the zoom container with zero delay to onSurfaceUp from the base class.
                onSurfaceUp(vh.focusZoomContainer, 0L);
            }

            @Override
            public void onHandUpSlideZoom(boolean isChange, int zoomVal) {
                Logger3.info("[UnitGunBallPlayLandDelegate][FocusZoomView]onHandUpSlideZoom isChange=["
                        + isChange + "], zoomVal=[" + zoomVal + "].");
                // 缩放值有改变时才派发事件
                if (isChange) {
                    // Pairs the new zoom value with the main player's surface code, then
                    // dispatches it from the primary surface as event code 16.
                    final PlayRange range = new PlayRange(zoomVal, UnitGunBallPlayLandDelegate.this.mainPlayer.getSurfaceCode());
                    dispatchEvent(vh.primarySurface, 16, range);
                }
            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onSlidingZoomChange(int zoomVal) {
                Logger3.info("[UnitGunBallPlayLandDelegate][FocusZoomView]onSlidingZoomChange zoomVal=[" + zoomVal + "].");
                // 显示"zoomVal"的提示浮层
                if (vh.focusZoomTip.getVisibility() != View.VISIBLE) {
                    vh.focusZoomTip.setVisibility(View.VISIBLE);
                    vh.focusZoomTip.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            vh.focusZoomTip.setVisibility(View.GONE);
                        }
                    }, 1000L);
                }
                vh.focusZoomTip.setText(PwMultiLensZoom.toDisplayZoomValue(zoomVal) + "x");
            }
        });
    }

    @Override
    public int getChannelId2(PwSdkPlayerBind videoSurface) {
        if (videoSurface == null) return -1;
        return videoSurface.getBindInfo().getChannelId();
    }

    /**
     * In single-window mode the touched view is ignored and the main window toggles between
     * channel 0 and channel 4. For example, with main on 0, main becomes 4, sub becomes 0 and the
     * main scale type is forced to 1. A main player on any channel other than 0, including -1,
     * goes back to channel 0. In multi-window mode, the main player swaps channels with the tapped
     * second or third window.
     */
    private void changeSurfaceWindow(View touchView) {
        int targetChannelId;
        if (this.singleWindow) { // 当前单窗口
            targetChannelId = getChannelId2(this.mainPlayer);
            if (targetChannelId != 0) {
                this.mainPlayer.bindDevice(this.deviceId, 0);
                // When channel 0 comes back to the main window, the deferred scale type from
                // setMainScaleType is applied, and channel 4 goes to the unit window.
                this.unitPlayer.bindDevice(this.deviceId, 4);
                this.mainPlayer.setScaleType(this.scaleType);
            } else {
                this.mainPlayer.bindDevice(this.deviceId, 4);
                this.subPlayer.bindDevice(this.deviceId, 0);
                PwSdk.PwModuleMedia.setUnitScaleType(this.deviceId, 1);
                this.mainPlayer.setScaleType(1);
            }
        } else { // 多窗口
            final int mainChannelId = getChannelId2(this.mainPlayer);
            if (touchView == this.viewHolder.secondLayout) {
                targetChannelId = getChannelId2(this.subPlayer);
                // Example: main on 0 and second on 1. Tapping the second window leaves main on 1
                // and second on 0.
                this.mainPlayer.bindDevice(this.deviceId, targetChannelId);
                this.subPlayer.bindDevice(this.deviceId, mainChannelId);
            } else if (touchView == this.viewHolder.thirdLayout) {
                targetChannelId = getChannelId2(this.thirdPlayer);
                this.mainPlayer.bindDevice(this.deviceId, targetChannelId);
                this.thirdPlayer.bindDevice(this.deviceId, mainChannelId);
            } else {
                // A tap on the unit layout, or on any unmatched view, returns before the follow-up
                // refresh, so nothing else changes.
                Logger3.info("[UnitGunBallPlayLandDelegate]changeSurfaceWindow() touchView = [" + touchView + "] not matched.");
                return;
            }
        }

        // Same follow-up as applyWindowMode. Visibility and covers depend on the new channel
        // layout, and zoom is reset so the new main channel starts unzoomed.
        updateWindowVisibility(this.surfaceVisible);
        refreshCovers();
        setCoverImages(this.deviceId);
        resetZoomState();
    }


    private void resetFocusZoom() {
        // Folds the ruler only when it is expanded.
        if (viewHolder.focusZoomView.isExpandRuler()) {
            // 收回焦段条
            viewHolder.focusZoomView.foldZoomRuler();
        }
    }

    /**
     * Resets the main player's digital zoom, then dispatches event code 14 with ratio 1.0 from the
     * primary surface.
     */
    private void resetZoomState() {
        // 重置播放器的电子缩放状态
        this.mainPlayer.resetZoom();
        // 通知缩放比恢复为 1.0
        dispatchEvent(this.viewHolder.primarySurface, 14, 1.0F);
    }


    /**
     * The requested visibility applies only when three checks pass: the zoom-grade ability is
     * enabled now, the main player is on channel 0 or 3, and that channel is marked covered. If
     * any check fails, the container is hidden whatever was asked, so a VISIBLE request can still
     * end hidden. The view is written only when its visibility changes, which also limits logging.
     */
    private void setZoomRangeVisibility(int visible) {
        // 设备不支持时，隐藏控件并直接返回。
        if (!AbilityTrialHelper.isPlaybackZoomGradeEnabled(this.device, this.devOrder, System.currentTimeMillis())) {
            if (viewHolder.focusZoomContainer.getVisibility() == View.VISIBLE) {
                viewHolder.focusZoomContainer.setVisibility(View.GONE);
            }
            return;
        }
        final int channelId = getChannelId2(this.mainPlayer);
        // 只有通道 0 和 3 支持焦段变焦
        if (channelId != 0 && channelId != 3) {
            // 当前通道不支持电子缩放，隐藏焦段条。
            if (viewHolder.focusZoomContainer.getVisibility() == View.VISIBLE) {
                viewHolder.focusZoomContainer.setVisibility(View.GONE);
            }
            return;
        }
        // 当前通道未处于 CoverOnly 状态时，隐藏焦段条。
        if (BooleanUtil.isNullOrFalse(coverStates.get(channelId))) {
            if (viewHolder.focusZoomContainer.getVisibility() == View.VISIBLE) {
                viewHolder.focusZoomContainer.setVisibility(View.GONE);
            }
            return;
        }
        // 与目标状态不同时更新
        if (viewHolder.focusZoomContainer.getVisibility() != visible) {
            Logger3.info("[UnitGunBallPlayLandDelegate]setZoomRangeViewUi() visible = [" + visible + "]");
            viewHolder.focusZoomContainer.setVisibility(visible);
            // 控制栏显示时，缩回zoom Range
            if (visible == View.VISIBLE && this.controlViewVisible) {
                resetFocusZoom();
            }
        }
    }

    public boolean isMultiWindow() {
        return !this.singleWindow;
    }

    /**
     * 设置渲染通道的 CoverOnly 状态
     *
     * @param deviceId  设备 id
     * @param channelId 通道 id
     */
    public void setChannelCovered(int deviceId, int channelId) {
        this.coverStates.put(channelId, true);
        refreshCovers();
    }

    /**
     * 设置各窗口的封面图片
     *
     * @param deviceId 设备 id
     */
    public void setCoverImages(int deviceId) {
        final int mainChannelId = getChannelId2(this.mainPlayer);
        if (mainChannelId == 4) {
            viewHolder.primaryPlayState.setCoverImage(deviceId, mainChannelId, ScaleTypeIds.FIT_CENTER_TYPE);
        } else {
            viewHolder.primaryPlayState.setCoverImage(deviceId, mainChannelId);
        }
        viewHolder.secondPlayState.setCoverImage(deviceId, getChannelId2(this.subPlayer));
        viewHolder.thirdPlayState.setCoverImage(deviceId, getChannelId2(this.thirdPlayer));
        viewHolder.unitPlayState.setCoverImage(deviceId, getChannelId2(this.unitPlayer));
    }

    /**
     * 设置窗口模式
     *
     * @param singleWindow 是否为单窗口模式，true-单窗口，false-多窗口
     */
    public void applyWindowMode(boolean singleWindow) {
        this.singleWindow = singleWindow;
        int channelId = this.getChannelId2(this.mainPlayer);
        // The check uses the binding from before this call, so the current main-window choice
        // carries over into the new mode.
        boolean mainIsGun = channelId < 0 || channelId == 0;

        if (this.singleWindow) { // 当前单窗口模式
            if (mainIsGun) {
                this.mainPlayer.bindDevice(this.deviceId, 0);
                this.unitPlayer.bindDevice(this.deviceId, 4);
            } else {
                this.mainPlayer.bindDevice(this.deviceId, 4);
                this.subPlayer.bindDevice(this.deviceId, 0);
            }
        } else { // 多窗口模式
            if (mainIsGun) {
                this.mainPlayer.bindDevice(this.deviceId, 0);
                this.subPlayer.bindDevice(this.deviceId, 1);
                this.thirdPlayer.bindDevice(this.deviceId, 2);
            } else {
                this.mainPlayer.bindDevice(this.deviceId, 1);
                this.subPlayer.bindDevice(this.deviceId, 0);
                this.thirdPlayer.bindDevice(this.deviceId, 2);
            }
        }

        updateWindowVisibility(this.surfaceVisible);
        refreshCovers();
        setCoverImages(this.deviceId);
        resetZoomState();
    }

    /**
     * 设置主窗口的缩放类型，主窗口为通道 4 时不立即应用
     *
     * @param scaleType 缩放类型
     */
    public void setMainScaleType(int scaleType) {
        this.scaleType = scaleType;
        if (getChannelId2(this.mainPlayer) != 4) {
            this.mainPlayer.setScaleType(scaleType);
        }
    }

    /**
     * 更新所有窗口的封面显示状态
     */
    public void refreshCovers() {
        // 更新主窗口封面显示状态
        final int mainChannelId = getChannelId2(this.mainPlayer);
        if (BooleanUtil.isTrue(coverStates.get(mainChannelId))) {
            viewHolder.primaryPlayState.setVisibility(View.INVISIBLE);

            // 显示焦段条
            setZoomRangeVisibility(View.VISIBLE);

            // 恢复上次的焦段值
            if (AbilityTrialHelper.isPlaybackZoomGradeEnabled(
                    device, devOrder, System.currentTimeMillis())) {
                // The saved zoom grade is pushed to the ruler and tip only when resumeZoomGrade
                // returns a positive grade.
                int current = playHelper.resumeZoomGrade(device, mainPlayer);
                if (current > 0) {
                    playHelper.setZoomGradeUi(
                            viewHolder.focusZoomView, viewHolder.focusZoomTip, current);
                }
            }
        } else {
            viewHolder.primaryPlayState.setVisibility(View.VISIBLE);

            // 隐藏焦段条
            setZoomRangeVisibility(View.INVISIBLE);
        }

        // 更新次窗口封面显示状态
        final int secondChannelId = getChannelId2(this.subPlayer);
        if (BooleanUtil.isTrue(coverStates.get(secondChannelId))) {
            viewHolder.secondPlayState.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.secondPlayState.setVisibility(View.VISIBLE);
        }

        // 更新三级窗口封面显示状态
        final int thirdChannelId = getChannelId2(this.thirdPlayer);
        if (BooleanUtil.isTrue(coverStates.get(thirdChannelId))) {
            viewHolder.thirdPlayState.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.thirdPlayState.setVisibility(View.VISIBLE);
        }

        // 更新一体机窗口封面显示状态
        final int unitChannelId = getChannelId2(this.unitPlayer);
        if (BooleanUtil.isTrue(coverStates.get(unitChannelId))) {
            viewHolder.unitPlayState.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.unitPlayState.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置所有窗口的仅显示封面模式
     *
     * @param coverOnly true-仅显示封面，false-正常播放模式
     */
    public void setCoverOnly(boolean coverOnly) {
        viewHolder.primaryPlayState.showCoverOnly(coverOnly);
        viewHolder.secondPlayState.showCoverOnly(coverOnly);
        viewHolder.thirdPlayState.showCoverOnly(coverOnly);
        viewHolder.unitPlayState.showCoverOnly(coverOnly);
    }

    /**
     * 更新各窗口可见性
     *
     * @param visible 控制视图可见性
     */
    public void updateWindowVisibility(boolean visible) {
        if (!visible) {
            // 控制视图隐藏时，隐藏所有辅助窗口
            this.viewHolder.secondLayout.setVisibility(View.GONE);
            this.viewHolder.thirdLayout.setVisibility(View.GONE);
            this.viewHolder.unitLayout.setVisibility(View.GONE);
            return;
        }

        // 控制视图显示时，根据主窗口状态更新辅助窗口可见性
        if (this.singleWindow) { // 单窗口模式
            final int type = getChannelId2(this.mainPlayer);
            if (type == 4) { // 主窗口为通道 4 时，显示二级窗口
                this.viewHolder.secondLayout.setVisibility(View.VISIBLE);
                this.viewHolder.thirdLayout.setVisibility(View.GONE);
                this.viewHolder.unitLayout.setVisibility(View.GONE);
            } else { // 否则显示一体机窗口
                this.viewHolder.unitLayout.setVisibility(View.VISIBLE);
                this.viewHolder.secondLayout.setVisibility(View.GONE);
                this.viewHolder.thirdLayout.setVisibility(View.GONE);
            }
        } else { // 多窗口模式, 显示二级、三级窗口
            this.viewHolder.secondLayout.setVisibility(View.VISIBLE);
            this.viewHolder.thirdLayout.setVisibility(View.VISIBLE);
            this.viewHolder.unitLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRelease() {
        this.viewHolder.primaryPlayState.setVisibility(View.VISIBLE);
        this.viewHolder.secondPlayState.setVisibility(View.VISIBLE);
    }

    /**
     * 控制栏显隐状态发生变化时触发本回调。
     *
     * @param visible 新状态
     */
    @Override
    public void onControlViewChanged(boolean visible) {
        Logger3.info("[UnitGunBallPlayLandDelegate]onControlViewChanged() called with: visible = [" + visible + "]");
        this.controlViewVisible = visible;
        if (visible) {
            // 控制栏显示时，缩回zoom Range
            resetFocusZoom();
        }
    }

    /**
     * 收到电子缩放事件，仅通道 0 和 3 处理
     */
    @Override
    public void setScaleRate(int grade, int zoomIndex, int zoomCount, float ratioX, float ratioY, float ratio) {
        final int cid = getChannelId2(this.mainPlayer);
        if (cid != 0 && cid != 3) {
            return;
        }
        this.mainPlayer.setZoomGrade(grade, zoomIndex, zoomCount, ratioX, ratioY, ratio);
    }

    /**
     * 接收设备功能订单变化
     *
     * @param devOrder 设备订单
     */
    @Override
    public void updateAbilityOrder(PwDevOrder devOrder) {
        Logger3.info("[UnitGunBallPlayLandDelegate]updateAbilityOrder() devOrder = [" + devOrder + "]");
        this.devOrder = devOrder;
        setZoomRangeVisibility(View.VISIBLE);
    }

    /**
     * Turns gestures on a small window into a drag (on scroll) or a channel swap (on tap). It
     * reads the touched view that UnitGunBallTouchListener records just before forwarding each
     * event.
     */
    private static class UnitGunBallGestureListener extends GestureDetector.SimpleOnGestureListener {
        private final UnitGunBallTouchListener touchListener;

        /**
         * Set on the first scroll so that each gesture starts at most one drag. onDown clears it
         * for the next gesture.
         */
        private boolean scrolled = false;

        public UnitGunBallGestureListener(UnitGunBallTouchListener touchListener) {
            this.touchListener = touchListener;
        }

        @Override
        public boolean onDown(@NonNull MotionEvent e) {
            scrolled = false;
            return true;
        }

        @Override
        public boolean onScroll(@NonNull MotionEvent e1, @NonNull MotionEvent e2, float distanceX, float distanceY) {
            // Sets the drag listener's target before starting the drag. It uses no ClipData, an
            // empty shadow and local state "surfaceDrag", which the primary surface's drag
            // listener requires.
            if (!scrolled && getTouchedView(touchListener.delegate) != null) {
                scrolled = true;
                touchListener.dragListener.setTarget(getTouchedView(touchListener.delegate));
                final EmptyDragShadowBuilder shadowBuilder = new EmptyDragShadowBuilder(getTouchedView(touchListener.delegate));
                getTouchedView(touchListener.delegate).startDrag(null, shadowBuilder, "surfaceDrag", 0);
            }
            return true;
        }

        @Override
        public boolean onSingleTapUp(@NonNull MotionEvent e) {
            // Taps are ignored while the main overlay is visible, which refreshCovers does when
            // the main channel is not marked covered.
            if (touchListener.holder.primaryPlayState.getVisibility() == View.VISIBLE) {
                return true;
            }
            changeSurfaceWindowOf(touchListener.delegate, getTouchedView(touchListener.delegate));
            return true;
        }
    }

    /**
     * Records which small window is being touched, raises it above the previous one, and then
     * forwards the event to the gesture detector. It returns true so the view keeps receiving the
     * rest of the gesture.
     */
    private static class UnitGunBallTouchListener implements View.OnTouchListener {

        private final GestureDetectorCompat gestureDetector;
        private final UnitGunBallPlayLandDelegate delegate;
        private final UnitGunBallViewHolder holder;
        private final RegionOnDragListener dragListener;

        public UnitGunBallTouchListener(UnitGunBallPlayLandDelegate delegate
                , UnitGunBallViewHolder vh
                , RegionOnDragListener regionOnDragListener) {
            this.delegate = delegate;
            this.holder = vh;
            this.dragListener = regionOnDragListener;
            gestureDetector = new GestureDetectorCompat(delegate.context, new UnitGunBallGestureListener(this));
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                Logger3.debug("[UnitGunBallPlayLandDelegate]onTouch() v = [" + v + "], event = [" + event + "]");
            }

            final View previousTouched = getTouchedView(delegate);
            // The touched view must be stored before the detector runs, since onScroll and
            // onSingleTapUp read it.
            setTouchedView(delegate, v);

            // Elevation changes only when the touch moves to a different window. The previous
            // window drops to 9 and the new one goes to 10, so the latest sits on top.
            if (previousTouched != null && previousTouched != getTouchedView(delegate)) {
                previousTouched.setElevation(9.0F);
                getTouchedView(delegate).setElevation(10.0F);
            }

            gestureDetector.onTouchEvent(event);
            return true;
        }
    }

    /**
     * Static accessors let the nested static listener classes read and write the delegate's state.
     */
    public static View setTouchedView(UnitGunBallPlayLandDelegate videoView, View view) {
        videoView.touchedView = view;
        return view;
    }

    public static View getTouchedView(UnitGunBallPlayLandDelegate videoView) {
        return videoView.touchedView;
    }

    public static void changeSurfaceWindowOf(UnitGunBallPlayLandDelegate videoView, View touchedView) {
        videoView.changeSurfaceWindow(touchedView);
    }

    public static PwSdkPlayerBind getMainPlayer(UnitGunBallPlayLandDelegate videoView){
        return videoView.mainPlayer;
    }

    /**
     * Looks up every view of the layout by id. Each field holds whatever findViewById returns for
     * its id, including null if the layout lacks that id.
     */
    public static class UnitGunBallViewHolder extends BaseViewHolder2 {

        public FrameLayout primaryLayout;
        public FrameLayout secondLayout;
        public FrameLayout thirdLayout;
        public FrameLayout unitLayout;

        public IpcPlayStateView primaryPlayState;
        public IpcPlayStateView secondPlayState;
        public IpcPlayStateView thirdPlayState;
        public IpcPlayStateView unitPlayState;

        public SurfaceView primarySurface;
        public AppCompatImageView primarySwitchLocation;
        public TextureView secondSurface;
        public TextureView thirdSurface;
        public AppCompatImageView thirdSwitchLocation;
        public TextureView unitSurface;
        public AppCompatImageView unitSwitchLocation;

        public FrameLayout focusZoomContainer;
        public FocusZoomView focusZoomView;
        public AppCompatTextView focusZoomTip, focusZoomGuide;

        public UnitGunBallViewHolder(View rootView) {
            super(rootView);
            primaryLayout = rootView.findViewById(R.id.vVideoLayout);
            primarySurface = rootView.findViewById(R.id.vVideoSurface);
            primaryPlayState = rootView.findViewById(R.id.vPlayState);

            secondLayout = rootView.findViewById(R.id.vVideoLayout2);
            secondSurface = rootView.findViewById(R.id.vVideoSurface2);
            secondPlayState = rootView.findViewById(R.id.vPlayState2);
            primarySwitchLocation = rootView.findViewById(R.id.vSwitchLocation);

            thirdLayout = rootView.findViewById(R.id.vVideoLayout3);
            thirdSurface = rootView.findViewById(R.id.vVideoSurface3);
            thirdPlayState = rootView.findViewById(R.id.vPlayState3);
            thirdSwitchLocation = rootView.findViewById(R.id.vSwitchLocation3);

            unitLayout = rootView.findViewById(R.id.vVideoLayoutUnit);
            unitSurface = rootView.findViewById(R.id.vVideoSurfaceUnit);
            unitPlayState = rootView.findViewById(R.id.vPlayStateUnit);
            unitSwitchLocation = rootView.findViewById(R.id.vSwitchLocationUnit);

            focusZoomContainer = rootView.findViewById(R.id.vFocusZoomContainer);
            focusZoomView = rootView.findViewById(R.id.vFocusZoomView);
            focusZoomTip = rootView.findViewById(R.id.vFocusZoomTipText);
            focusZoomGuide = rootView.findViewById(R.id.vFocusZoomGuide);
        }
    }
}
