/*
 * Drives the live view of a multi-lens camera, keeping six SDK players, their TextureViews and
 * their play-state overlays in step as the layout mode changes. Channel 0 always plays in the main
 * window. Channels 1 and 2 go either to a three-window row, to a fixed left/right pair, or to a
 * large window plus a small window whose contents can be swapped with a tap. Every layout refresh
 * is driven by readyStates, which onFirstVideoFrame fills one channel at a time. bindViewHolder
 * must run before any method that touches viewHolder, because they dereference it without a null
 * check.
 */
package com.pw.app.ipcpro.widget.play.delegate;

import app.log2.Logger3;
import app.log.LogUtil;
import app.check.BooleanUtil;
import zoom.FullTimeZoomDelegate;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.GestureDetectorCompat;

import com.ipc360home.R;
import com.pw.app.ipcpro.biz.AbilityTrialHelper;
import com.pw.app.ipcpro.helper.PlayUiHelper;
import com.pw.app.ipcpro.widget.FocusZoomView;
import com.pw.app.ipcpro.widget.play.PlayRange;
import com.pw.app.ipcpro.widget.play.playarea.PlayAreaSurfaceEventTouch;
import com.pw.app.ipcpro.widget.play.playarea.RegionOnDragListener;
import com.pw.app.ipcpro.widget.play.playarea.feature.ItrAbilityOrder;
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

public class UnUnitGunBallPlayVerDelegate extends BasePlayDelegate<UnUnitGunBallPlayVerDelegate.PlayViewHolder> implements ItrLensZoom, ItrAbilityOrder {
    /**
     * mainPlayer, secondaryPlayer and tertiaryPlayer are always bound to channels 0, 1 and 2.
     * leftPlayer, rightPlayer and smallPlayer are rebound by bindPlayerChannels according to the
     * mode and the swap flag.
     */
    public PwSdkPlayerBind mainPlayer, leftPlayer, rightPlayer, smallPlayer, secondaryPlayer, tertiaryPlayer;
    public int deviceId;
    /**
     * layoutSwapped starts true, and applyPlayMode sets it back to true on every mode change.
     * unitMode is true only when applyPlayMode receives scaleType 1.
     */
    public boolean zoomEnabled = false, layoutSwapped = true, unitMode;
    public FullTimeZoomDelegate zoomHelper;
    public PwDeviceBase device;
    public PwDevOrder devOrder;
    /**
     * Maps a channel number to TRUE once that channel's first frame has arrived. It is a
     * concurrent map, so onFirstVideoFrame may write to it while the UI reads it.
     */
    public final ConcurrentHashMap<Integer, Boolean> readyStates = new ConcurrentHashMap<>();

    public PlayViewHolder viewHolder;


    public UnUnitGunBallPlayVerDelegate(@NonNull Context context, PlaybackEventListener listener) {
        super(context, listener);

        // The players are created once per delegate and later only rebound or reset, never
        // replaced. The TextureView listeners set in bindViewHolder therefore stay valid.
        this.zoomHelper = new FullTimeZoomDelegate(context);
        this.mainPlayer = new PwSdkPlayerBind();
        this.leftPlayer = new PwSdkPlayerBind();
        this.rightPlayer = new PwSdkPlayerBind();
        this.smallPlayer = new PwSdkPlayerBind();
        this.secondaryPlayer = new PwSdkPlayerBind();
        this.tertiaryPlayer = new PwSdkPlayerBind();
    }

    /**
     * A static entry point for the small-window tap handler, which calls back into the outer
     * instance.
     */
    public static void switchGunSensor(UnUnitGunBallPlayVerDelegate self) {
        self.changeGunSensor();
    }

    private void changeGunSensor() {
        // In unit mode the tap only logs, because there is no large/small pair to swap.
        final boolean vSmallLayout = this.unitMode;
        if (vSmallLayout) {
            Logger3.debug("[UnUnitGunBallPlayVerDelegate]changeGunSensor() vSmallLayout display unit gun now.");
        } else {
            // 交换左右显示
            this.layoutSwapped = !this.layoutSwapped;
            // Starting from true, one tap gives false: leftPlayer (surface2) moves to channel 2
            // and smallPlayer to channel 1. A second tap restores the original binding.
            this.bindPlayerChannels(vSmallLayout, this.layoutSwapped);
            this.updateDisplayGunUi(vSmallLayout, this.layoutSwapped);
            // After the swap, any existing zoom belongs to the other picture, so it is cleared
            // along with the zoom-times label.
            this.resetZoomUi();
        }
    }

    private void resetZoomUi() {
        this.mainPlayer.resetZoom();
        this.leftPlayer.resetZoom();

        this.viewHolder.zoomTimesContainer.setVisibility(View.GONE);

        // rightPlayer and its label are reset only while the third window is on screen.
        if (this.viewHolder.thirdContainer.getVisibility() == View.VISIBLE) {
            this.rightPlayer.resetZoom();

            this.viewHolder.zoomTimes3Container.setVisibility(View.GONE);
        }
    }

    /**
     * Reads the visibility of the current layout to decide which players to reset. setScaleType2
     * calls it before applyPlayMode, so the players of the layout being left are the ones reset.
     */
    private void resetZoomForMode() {
        this.leftPlayer.resetZoom();
        if (this.viewHolder.smallLayout.getVisibility() == View.VISIBLE) {
            this.smallPlayer.resetZoom();
        }
        if (this.viewHolder.thirdContainer.getVisibility() == View.VISIBLE) {
            this.rightPlayer.resetZoom();
        }

        this.viewHolder.zoomTimesContainer.setVisibility(View.GONE);
        this.viewHolder.zoomTimes3Container.setVisibility(View.GONE);
    }

    /**
     * 聚焦放大区域显示
     */
    private void updateZoomRangeVisibility(int visible) {
        // The ability check is evaluated against the current time on every call, so the result can
        // change between calls for the same device and order.
        final boolean isZoomRangeEnabled = AbilityTrialHelper.isPlaybackZoomGradeEnabled(this.device, this.devOrder, System.currentTimeMillis());
        if (isZoomRangeEnabled) {
            // The view is touched only when its visibility actually differs. When the ability is
            // off, the container is forced to GONE whatever the caller asked for.
            if (this.viewHolder.focusZoomContainer.getVisibility() != visible) {
                Logger3.debug("[UnUnitGunBallPlayVerDelegate]setZoomRangeViewUi() visible = [" + visible + "]");
                this.viewHolder.focusZoomContainer.setVisibility(visible);
            }
        } else {
            if (this.viewHolder.focusZoomContainer.getVisibility() == View.VISIBLE) {
                this.viewHolder.focusZoomContainer.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Only readyStates and the flags decide which overlays show. The bindings themselves are not
     * read, so this can run before or after bindPlayerChannels.
     */
    private void updateDisplayGunUi(boolean unitMode, boolean isSwap) {
        LogUtil.info("UnUnitGunBallPlayVerDelegateupdateDisplayGunUi unitMode=" + unitMode);
        // 主屏显示状态
        if (BooleanUtil.isTrue(this.readyStates.get(0))) {
            this.viewHolder.playState.setVisibility(View.INVISIBLE);

            // 支持播放聚焦放大，则显示
            updateZoomRangeVisibility(View.VISIBLE);

            final boolean isZoomRangeEnabled = AbilityTrialHelper.isPlaybackZoomGradeEnabled(this.device, this.devOrder, System.currentTimeMillis());
            if (isZoomRangeEnabled) {
                // 枪机主动恢复首次放大
                final int curGrade = this.zoomHelper.resumeZoomGrade(this.device, this.mainPlayer);
                if (curGrade > 0) {
                    this.zoomHelper.setZoomGradeUi(this.viewHolder.focusZoomView, this.viewHolder.focusZoomTipText, curGrade);
                }
            }
        }

        final boolean leftReady = BooleanUtil.isTrue(this.readyStates.get(1));
        final boolean rightReady = BooleanUtil.isTrue(this.readyStates.get(2));
        LogUtil.info("UnUnitGunBallPlayVerDelegateupdateDisplayGunUi rightReady=" + rightReady + " leftReady=" + leftReady);
        // 是否开启三屏显示
        if (this.scaleType == 0) {
            this.viewHolder.thirdContainer.setVisibility(View.VISIBLE);
            this.viewHolder.surface3.setVisibility(View.VISIBLE);
            this.viewHolder.bottomContainer1.setVisibility(View.GONE);
            this.viewHolder.bottomContainer2.setVisibility(View.VISIBLE);
            this.viewHolder.smallLayout.setVisibility(View.GONE);

            LogUtil.info("UnUnitGunBallPlayVerDelegateupdateDisplayGunUi rightReady=" + rightReady + " leftReady=" + leftReady);
            this.viewHolder.playState2.setVisibility(leftReady ? View.GONE : View.VISIBLE);
            this.viewHolder.playState3.setVisibility(rightReady ? View.GONE : View.VISIBLE);
        } else {
            this.viewHolder.thirdContainer.setVisibility(View.GONE);
            this.viewHolder.surface3.setVisibility(View.GONE);

            // 枪球一屏
            if (unitMode) {
                this.viewHolder.bottomContainer1.setVisibility(View.VISIBLE);
                this.viewHolder.bottomContainer2.setVisibility(View.GONE);
                this.viewHolder.leftPlayState.setVisibility(leftReady ? View.GONE : View.VISIBLE);
                this.viewHolder.rightPlayState.setVisibility(rightReady ? View.GONE : View.VISIBLE);
            } else {
                // 一选一
                this.viewHolder.bottomContainer1.setVisibility(View.GONE);
                this.viewHolder.bottomContainer2.setVisibility(View.VISIBLE);
                // scaleType 20 hides the small window even in the one-large-one-small layout.
                this.viewHolder.smallLayout.setVisibility(scaleType == 20 ? View.GONE : View.VISIBLE);
                // This mirrors bindPlayerChannels. When swapped, surface2 shows channel 1 and the
                // small window shows channel 2; when not swapped, the two are reversed. Each
                // overlay must follow the channel its surface is playing.
                if (isSwap) {
                    this.viewHolder.playState2.setVisibility(leftReady ? View.GONE : View.VISIBLE);
                    this.viewHolder.smallPlayState.setVisibility(rightReady ? View.GONE : View.VISIBLE);
                } else {
                    this.viewHolder.playState2.setVisibility(rightReady ? View.GONE : View.VISIBLE);
                    this.viewHolder.smallPlayState.setVisibility(leftReady ? View.GONE : View.VISIBLE);
                }

            }

        }

    }

    private void bindPlayerChannels(boolean unitMode, boolean isSwap) {
        // The fixed players are rebound on every call, so a device change also moves them to the
        // new deviceId.
        this.mainPlayer.bindDevice(this.deviceId, 0);
        this.secondaryPlayer.bindDevice(this.deviceId, 1);
        this.tertiaryPlayer.bindDevice(this.deviceId, 2);
        // 是否开启三屏显示
        if (this.scaleType == 0) {
            this.leftPlayer.bindDevice(this.deviceId, 1);
            this.rightPlayer.bindDevice(this.deviceId, 2);
        } else {
            if (isSwap) {
                this.leftPlayer.bindDevice(this.deviceId, 1);
                this.smallPlayer.bindDevice(this.deviceId, 2);
            } else {
                // In the unswapped case, the large surface2 plays channel 2 and the small window
                // plays channel 1.
                this.leftPlayer.bindDevice(this.deviceId, 2);
                this.smallPlayer.bindDevice(this.deviceId, 1);
            }

        }
    }

    @Override
    public void onRelease() {
        // Clearing the map leaves no TRUE entries until new first frames arrive. The covers are
        // shown again so stale pictures are hidden.
        this.readyStates.clear();

        this.viewHolder.playState.setVisibility(View.VISIBLE);
        this.viewHolder.playState2.setVisibility(View.VISIBLE);
        this.viewHolder.playState3.setVisibility(View.VISIBLE);
        this.viewHolder.smallPlayState.setVisibility(View.VISIBLE);
    }

    @Override
    public void setScaleType2(int typeId) {
        // This must come before resetZoomForMode and applyPlayMode, because the layout code reads
        // the inherited scaleType.
        super.setScaleType2(typeId);

        // 切换播放模式时重置
        this.resetZoomForMode();

        // 切换窗口
        this.applyPlayMode(typeId);
    }

    public void setDevice(@NonNull PwDeviceBase device) {
        this.device = device;
        final int deviceId = device.getDeviceId();
        // 如果换设备则清状态
        if (deviceId != this.deviceId) {
            this.readyStates.clear();
        }
        this.deviceId = deviceId;

        final boolean isWideAngleL = device.isWideAngle();
        if (isWideAngleL) {
            // Selects the lens cropping for wide-angle devices, with value 10 when scaleType is 20
            // and 9 otherwise. applyPlayMode applies the same rule.
            PwSdk.PwModuleMedia.setLensType(deviceId, this.scaleType == 20 ? 10 : 9);
        }

        this.bindPlayerChannels(this.unitMode, this.layoutSwapped);

        // showAllViews makes every surface and cover visible, then updateDisplayGunUi hides
        // whatever the current mode and ready states exclude.
        this.showAllViews(this.isZoomEnabled());

        this.resetZoomUi();
    }

    @SuppressLint("ClickableViewAccessibility")
    public final void setupTouchListeners(@NonNull PlayViewHolder holder) {

        // 枪/球切换屏
        holder.smallLayout.setOnTouchListener(new View.OnTouchListener() {
            // One detector per touch listener. Its scrolled flag is reset on each down event, so
            // each gesture starts at most one drag.
            public GestureDetectorCompat gestureDetector = new GestureDetectorCompat(UnUnitGunBallPlayVerDelegate.this.context, new GestureDetector.SimpleOnGestureListener() {

                public boolean scrolled = false;

                @Override
                public boolean onDown(MotionEvent e) {
                    this.scrolled = false;
                    return true;
                }

                @Override
                public boolean onScroll(MotionEvent e1, @NonNull MotionEvent e2, float distanceX, float distanceY) {
                    if (!this.scrolled) {
                        this.scrolled = true;
                        //启动拖动事件
                        EmptyDragShadowBuilder dragShadowBuilder = new EmptyDragShadowBuilder(holder.smallLayout);
                        holder.smallLayout.startDrag(null, dragShadowBuilder, null, 0); // 开始拖动
                    }
                    return true;
                }

                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    // 播放状态图显示 不允许操作
                    if (holder.playState.getVisibility() == View.VISIBLE) {
                        return true;
                    }
                    switchGunSensor(UnUnitGunBallPlayVerDelegate.this);
                    return true;
                }
            });

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                this.gestureDetector.onTouchEvent(event);
                // Returning true for every event, including ACTION_DOWN, keeps the rest of the
                // gesture flowing to this view and the detector.
                return true;
            }
        });

        RegionOnDragListener regionOnDragListener = new RegionOnDragListener(holder.smallLayout);

        SurfaceEventListener surfaceGestureListener = new SurfaceEventListener(holder.videoSurface);
        // Touches on the main window control mainPlayer on surface code 0.
        PlayAreaSurfaceEventTouch mainPlayerEventTouch = new PlayAreaSurfaceEventTouch(this.context, this.mainPlayer, 0, surfaceGestureListener);
        holder.videoSurface.setOnTouchListener(mainPlayerEventTouch);

        // Pinch results on surface2 update the zoomTimesContainer label through this listener.
        ZoomTimesUpdater zoomTimesUpdater = new ZoomTimesUpdater(this, holder.surface2, holder);

        PlayAreaSurfaceEventTouch playAreaSurfaceEventTouch = new PlayAreaSurfaceEventTouch(this.context, this.leftPlayer, zoomTimesUpdater);
        holder.surface2.setOnTouchListener(playAreaSurfaceEventTouch);
        // Drag events over surface2 go to the listener built around smallLayout. Returning true
        // keeps surface2 receiving the rest of the drag.
        holder.surface2.setOnDragListener((v, event) -> {
            regionOnDragListener.onDrag(v, event);
            return true;
        });

        surfaceGestureListener = new SurfaceEventListener(holder.leftSurface);
        // The fixed left and right windows of the unit layout ignore drag and pinch. Only the
        // other gestures reach secondaryPlayer and tertiaryPlayer.
        PlayAreaSurfaceEventTouch playAreaSurfaceEventTouch2 = new PlayAreaSurfaceEventTouch(this.context, this.secondaryPlayer, 0, surfaceGestureListener) {
            @Override
            public void onSingleDragEvent(View view, int sn, int pointerCount) {
                // 不移动
            }

            @Override
            public void onZoomEvent(View view, int scaleRate, int pointerCount, int pointerDistanceInPixel) {
                // 不可以放大
            }
        };
        holder.leftSurface.setOnTouchListener(playAreaSurfaceEventTouch2);

        surfaceGestureListener = new SurfaceEventListener(holder.rightSurface);
        PlayAreaSurfaceEventTouch playAreaSurfaceEventTouch3 = new PlayAreaSurfaceEventTouch(this.context, this.tertiaryPlayer, 0, surfaceGestureListener) {
            @Override
            public void onSingleDragEvent(View view, int sn, int pointerCount) {
                // 不移动
            }

            @Override
            public void onZoomEvent(View view, int scaleRate, int pointerCount, int pointerDistanceInPixel) {
                // 不可以放大
            }
        };
        holder.rightSurface.setOnTouchListener(playAreaSurfaceEventTouch3);

        // surface3 reports its zoom to the separate third-window label, so the two windows' labels
        // do not overwrite each other.
        ZoomTimes3Updater zoomTimes3Updater = new ZoomTimes3Updater(this, holder.surface3, holder);
        PlayAreaSurfaceEventTouch playAreaSurfaceEventTouch4 = new PlayAreaSurfaceEventTouch(this.context, this.rightPlayer, zoomTimes3Updater);
        holder.surface3.setOnTouchListener(playAreaSurfaceEventTouch4);

        setupFocusZoom(holder);
    }


    public void bindViewHolder(@NonNull PlayViewHolder holder) {
        Objects.requireNonNull(holder, "vh must not null.");

        this.viewHolder = holder;

        // Each player receives its own TextureView's surface lifecycle. A surface's video follows
        // whatever channel the player bound to it is playing.
        holder.videoSurface.setSurfaceTextureListener(this.mainPlayer);
        holder.surface2.setSurfaceTextureListener(this.leftPlayer);
        holder.surface3.setSurfaceTextureListener(this.rightPlayer);

        holder.smallSurface.setSurfaceTextureListener(this.smallPlayer);
        holder.leftSurface.setSurfaceTextureListener(this.secondaryPlayer);
        holder.rightSurface.setSurfaceTextureListener(this.tertiaryPlayer);

        // The touch handlers capture holder, so they must be installed after viewHolder is
        // assigned and before any swap can be triggered.
        this.setupTouchListeners(holder);

        // 初始化窗口比例
        if (!PlayUiHelper.isLongScreen(this.context)) {
            this.mainPlayer.setScaleType(1);
            this.leftPlayer.setScaleType(1);
            this.rightPlayer.setScaleType(1);
        }
    }

    public final void setupFocusZoom(PlayViewHolder holder) {
        holder.focusZoomView.setOnFocusZoomStateListener(new FocusZoomView.OnFocusZoomStateListener() {
            @Override
            public void onHandDownSlide() {
                Logger3.debug("[UnUnitGunBallPlayVerDelegate][FocusZoomView]onHandDownSlide");
            }

            @Override
            public void onHandUpSlideZoom(boolean isChange, int zoomVal) {
                Logger3.debug("[UnUnitGunBallPlayVerDelegate][FocusZoomView]onHandUpSlideZoom isChange=[" + isChange + "], zoomVal=[" + zoomVal + "].");
                // The zoom is sent only when the slider value actually changed, as a PlayRange
                // built from zoomVal and the main player's surface code, dispatched from the root
                // layout.
                if (isChange) {
                    PlayRange playRange = new PlayRange(zoomVal, mainPlayer.getSurfaceCode());
                    dispatchEvent(holder.rootLayout, 16, playRange);
                }
            }

            @Override
            @SuppressLint("SetTextI18n")
            public void onSlidingZoomChange(int zoomVal) {
                Logger3.debug("[UnUnitGunBallPlayVerDelegate][FocusZoomView]onSlidingZoomChange zoomVal=[" + zoomVal + "].");
                // The hide is scheduled only when the tip first appears. With the first change at
                // 0 ms, the tip hides at 1000 ms, and later changes in that window only update the
                // text.
                if (holder.focusZoomTipText.getVisibility() != View.VISIBLE) {
                    holder.focusZoomTipText.setVisibility(View.VISIBLE);
                    holder.focusZoomTipText.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            holder.focusZoomTipText.setVisibility(View.GONE);
                        }
                    }, 1000);
                }

                holder.focusZoomTipText.setText(PwMultiLensZoom.toDisplayZoomValue(zoomVal) + "x");
            }

            @Override
            public void onZoomRulerStateChange(boolean isExpand) {
                Logger3.debug("[UnUnitGunBallPlayVerDelegate][FocusZoomView]onZoomRulerStateChange isExpand=[" + isExpand + "].");
                // Collapsing or expanding the ruler hides the tip at once.
                holder.focusZoomTipText.setVisibility(View.GONE);
            }
        });
    }

    public boolean isZoomEnabled() {
        return this.zoomEnabled;
    }

    public void onFirstVideoFrame(int deviceId, int channelNo) {
        Logger3.debug("[UnUnitGunBallPlayVerDelegate]onFirstVideoFrame(dev=" + deviceId + ",chn=" + channelNo + ")");
        // The channel number is the key used by updateDisplayGunUi: 0 for the main window, 1 for
        // left and 2 for right.
        this.readyStates.put(channelNo, Boolean.TRUE);
        this.updateDisplayGunUi(this.unitMode, this.layoutSwapped);
    }

    public void setCoverImage(int coverImage) {
        // The second argument selects the channel for each cover: playState 0, playState2 and
        // leftPlayState 1, and playState3, smallPlayState and rightPlayState 2.
        this.viewHolder.playState.setCoverImage(coverImage, 0);
        this.viewHolder.playState2.setCoverImage(coverImage, 1);
        this.viewHolder.playState3.setCoverImage(coverImage, 2);

        this.viewHolder.smallPlayState.setCoverImage(coverImage, 2);
        this.viewHolder.leftPlayState.setCoverImage(coverImage, 1);
        this.viewHolder.rightPlayState.setCoverImage(coverImage, 2);
    }

    public void applyPlayMode(int scaleType) {
        final boolean isWideAngleL = this.device != null && this.device.isWideAngle();
        // 切换画面裁剪范围
        if (isWideAngleL) {
            PwSdk.PwModuleMedia.setLensType(this.deviceId, scaleType == 20 ? 10 : 9);
        }
        // Only scaleType 1 enters unit mode. Every other value uses either the three-window layout
        // (0) or the large/small layout.
        this.unitMode = (scaleType == 1);
        this.layoutSwapped = true;
        // 切换窗口显示位置
        this.updateDisplayGunUi(this.unitMode, true);

        this.bindPlayerChannels(this.unitMode, this.layoutSwapped);

        this.resetZoomUi();
    }

    public void showCoverOnly(boolean isShow) {
        this.viewHolder.playState.showCoverOnly(isShow);
        this.viewHolder.playState2.showCoverOnly(isShow);
        this.viewHolder.playState3.showCoverOnly(isShow);

        this.viewHolder.smallPlayState.showCoverOnly(isShow);
        this.viewHolder.leftPlayState.showCoverOnly(isShow);
        this.viewHolder.rightPlayState.showCoverOnly(isShow);
    }

    public void showAllViews(boolean isPlayMode) {
        // Everything is made visible first, then the final call re-applies the per-mode
        // visibility.
        this.viewHolder.videoSurface.setVisibility(View.VISIBLE);
        this.viewHolder.playState.setVisibility(View.VISIBLE);

        this.viewHolder.surface2.setVisibility(View.VISIBLE);
        this.viewHolder.playState2.setVisibility(View.VISIBLE);

        this.viewHolder.smallSurface.setVisibility(View.VISIBLE);

        this.viewHolder.smallPlayState.setVisibility(View.VISIBLE);

        this.viewHolder.surface3.setVisibility(View.VISIBLE);
        this.viewHolder.playState3.setVisibility(View.VISIBLE);

        this.updateDisplayGunUi(this.unitMode, this.layoutSwapped);
    }

    @Override
    public void setScaleRate(int surfaceId, int track, int scaleRate, float fx, float fy, float bufferRate) {
        Logger3.debug("[UnUnitGunBallPlayVerDelegate]setScaleRate() lensType = [" + surfaceId + "], playType = [" + track + "], switchGradeDiff = [" + scaleRate + "], scaleRateF = [" + fx + "], offsetX = [" + fy + "], offsetY = [" + bufferRate + "]");
        // Forwards the grade and offsets to the main player only; the other windows are zoomed by
        // touch.
        this.mainPlayer.setZoomGrade(surfaceId, track, scaleRate, fx, fy, bufferRate);
    }

    @Override
    public void updateAbilityOrder(PwDevOrder devOrder) {
        Logger3.debug("[UnUnitGunBallPlayVerDelegate]updateAbilityOrder() devOrder = [" + devOrder + "]");
        this.devOrder = devOrder;
        // A new order can enable or disable the focus-zoom ability, so its visibility is
        // re-evaluated right away.
        this.updateZoomRangeVisibility(View.VISIBLE);
    }

    public static class PlayViewHolder extends BaseViewHolder2 {

        public ConstraintLayout rootLayout;

        /**
         * 第一层
         */
        public ConstraintLayout topContainer;
        /**
         * 视频窗口
         */
        public TextureView videoSurface;


        /**
         * 全时聚焦 视图层
         */
        public FrameLayout focusZoomContainer;
        /**
         * 聚焦 滑动放大视图
         */
        public FocusZoomView focusZoomView;
        /**
         * 聚焦 放大提示文本
         */
        public AppCompatTextView focusZoomTipText, focusZoomGuide;
        /**
         * 主屏状态显示
         */
        public IpcPlayStateView playState;

        /**
         * 第二层
         */
        public ConstraintLayout bottomContainer;
        /**
         * Shown only in unit mode. It holds the fixed leftSurface and rightSurface for channels 1
         * and 2.
         */
        public ConstraintLayout bottomContainer1;
        /**
         * 底部左视图层
         */
        public FrameLayout bottomLeftContainer;
        /**
         * 左视频窗口
         */
        public TextureView leftSurface;
        /**
         * 左屏状态显示
         */
        public IpcPlayStateView leftPlayState;

        /**
         * 底部右视图层
         */
        public FrameLayout bottomRightContainer;
        /**
         * 右视频窗口
         */
        public TextureView rightSurface;
        /**
         * 右屏状态显示
         */
        public IpcPlayStateView rightPlayState;
        /**
         * Shown in the three-window and large/small layouts. It holds surface2 and, in the
         * large/small layout, the swappable small window.
         */
        public ConstraintLayout bottomContainer2;
        /**
         * 视频窗口 内容图片层
         */
        public TextureView surface2;


        /**
         * 状态显示
         */
        public IpcPlayStateView playState2;
        /**
         * 小图显示层
         */
        public ConstraintLayout smallLayout;
        /**
         * 视频窗口 小图显示层
         */
        public TextureView smallSurface;
        /**
         * 小屏状态显示
         */
        public IpcPlayStateView smallPlayState;
        /**
         * 缩放倍数显示
         */
        public ConstraintLayout zoomTimesContainer;
        /**
         * 显示当前放大的倍数
         */
        public AppCompatTextView zoomTimesText;
        /**
         * 第三屏显示区
         */
        public ConstraintLayout thirdContainer;
        /**
         * 视频窗口
         */
        public TextureView surface3;


        /**
         * 状态显示
         */
        public IpcPlayStateView playState3;

        /**
         * 缩放倍数显示
         */
        public ConstraintLayout zoomTimes3Container;
        /**
         * 显示当前放大的倍数
         */
        public AppCompatTextView zoomTimes3Text;

        /**
         * Looks up every view once by id. If an id is not found in the inflated layout, its field
         * stays null.
         */
        public PlayViewHolder(View itemView) {
            super(itemView);
            // 整体根布局
            this.rootLayout = itemView.findViewById(R.id.vAll);
            this.topContainer = itemView.findViewById(R.id.vTopContainer);
            this.videoSurface = itemView.findViewById(R.id.vVideoSurface);

            // 聚焦放大布局
            this.focusZoomContainer = itemView.findViewById(R.id.vFocusZoomContainer);
            this.focusZoomView = itemView.findViewById(R.id.vFocusZoomView);
            this.focusZoomTipText = itemView.findViewById(R.id.vFocusZoomTipText);
            this.focusZoomGuide = itemView.findViewById(R.id.vFocusZoomGuide);

            this.playState = itemView.findViewById(R.id.vPlayState);
            this.bottomContainer = itemView.findViewById(R.id.vBottomContainer);
            this.bottomContainer1 = itemView.findViewById(R.id.vBottomContainer1);
            this.bottomLeftContainer = itemView.findViewById(R.id.vBottomLeftContainer);
            this.leftSurface = itemView.findViewById(R.id.vSurfaceLeft);

            this.leftPlayState = itemView.findViewById(R.id.vPlayStateLeft);
            this.bottomRightContainer = itemView.findViewById(R.id.vBottomRightContainer);
            this.rightSurface = itemView.findViewById(R.id.vSurfaceRight);

            this.rightPlayState = itemView.findViewById(R.id.vPlayStateRight);
            this.bottomContainer2 = itemView.findViewById(R.id.vBottomContainer2);
            this.surface2 = itemView.findViewById(R.id.vVideoSurface2);

            this.playState2 = itemView.findViewById(R.id.vPlayState2);
            this.smallLayout = itemView.findViewById(R.id.vSmallLayout);
            this.smallSurface = itemView.findViewById(R.id.vVideoSurfaceSmall);
            this.smallPlayState = itemView.findViewById(R.id.vPlayStateSmall);
            this.zoomTimesContainer = itemView.findViewById(R.id.clZoomTimes);
            this.zoomTimesText = itemView.findViewById(R.id.vZoomTimes);

            this.thirdContainer = itemView.findViewById(R.id.vThirdContainer);
            this.surface3 = itemView.findViewById(R.id.vVideoSurface3);

            this.playState3 = itemView.findViewById(R.id.vPlayState3);
            this.zoomTimes3Container = itemView.findViewById(R.id.clZoomTimes3);
            this.zoomTimes3Text = itemView.findViewById(R.id.vZoomTimes3);
        }
    }
}
