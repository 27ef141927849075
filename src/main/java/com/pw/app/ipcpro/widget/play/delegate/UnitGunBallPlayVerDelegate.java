/*
 * Drives a vertical play screen that binds four player objects to numbered device channels and
 * keeps their surfaces, state views and zoom widgets in step. setDevice, setLayoutMode and
 * changeGunSensor each pick a channel mapping through bindDevices, refresh visibility through
 * updateDisplayGunUi and clear zoom. onFirstVideoFrame records each channel that has drawn in
 * readyChannels, which updateDisplayGunUi reads to hide the matching state view. The inherited
 * scaleType 0 gives a three-surface arrangement; other values depend on smallLayout and
 * sensorToggle. initViewHolder must run before any method that touches viewHolder.
 */
package com.pw.app.ipcpro.widget.play.delegate;

import app.log2.Logger3;
import app.image.ScaleTypeIds;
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

/**
 * 竖版双目带球机
 */
public class UnitGunBallPlayVerDelegate
        extends BasePlayDelegate<UnitGunBallPlayVerDelegate.GunBallPlayViewHolder> implements ItrLensZoom, ItrAbilityOrder {
    /**
     * Restores the saved zoom grade of the top player once channel 0 has drawn, and pushes it to
     * the focus zoom views.
     */
    public FullTimeZoomDelegate zoomDelegate;

    /**
     * Always bound to channel 0, drawing into videoSurface; setScaleRate sets its zoom grade.
     */
    public PwSdkPlayerBind playerMain;// 全景图源码：0 1：正枪 2反枪 4:小图
    /**
     * Draws into videoSurface2 and is bound to channel 1, 2 or 4, chosen by scaleType, smallLayout
     * and sensorToggle.
     */
    public PwSdkPlayerBind playerSub;
    /**
     * Draws into the small window; it is bound only when scaleType is not 0 and the small layout
     * is off, taking whichever of channels 1 and 2 playerSub does not.
     */
    public PwSdkPlayerBind playerSmall;

    /**
     * Draws into videoSurface3 and is bound, to channel 2, only when scaleType is 0.
     */
    public PwSdkPlayerBind playerThird;

    /**
     * Is 0 until a device is set; setDevice compares against it to decide whether the ready flags
     * are stale.
     */
    public int currentDeviceId;

    public boolean smallLayout;// 是否为小图布局
    /**
     * Decides which of channels 1 and 2 fills the bottom surface; setLayoutMode resets it to true
     * and changeGunSensor flips it.
     */
    public boolean sensorToggle = true;// 默认都正枪

    /**
     * A channel with no key reads as not ready through BooleanUtil.isTrue, so its state view stays
     * visible.
     */
    public final ConcurrentHashMap<Integer, Boolean> readyChannels = new ConcurrentHashMap<>();// 已出图的通道

    public PwDeviceBase currentDevice;
    /**
     * Set by updateAbilityOrder; together with currentDevice it decides whether the zoom-grade UI
     * is enabled.
     */
    public PwDevOrder devOrder;

    public UnitGunBallPlayVerDelegate(@NonNull Context context, PlaybackEventListener listener) {
        super(context, listener);

        this.zoomDelegate = new FullTimeZoomDelegate(context);

        playerMain = new PwSdkPlayerBind();
        playerSub = new PwSdkPlayerBind();
        playerSmall = new PwSdkPlayerBind();
        // playerSub gets scale type 1 at once; the other players get it only in initViewHolder on
        // screens that are not long.
        playerSub.setScaleType(1);

        playerThird = new PwSdkPlayerBind();
    }

    /**
     * Null until initViewHolder; onRelease, resetZooms, updateDisplayGunUi and others dereference
     * it with no check.
     */
    public GunBallPlayViewHolder viewHolder;

    @Override
    public void onRelease() {
        // Clearing the flags and showing every state view keeps each surface covered until
        // onFirstVideoFrame reports that channel again.
        readyChannels.clear();

        viewHolder.playState.setVisibility(View.VISIBLE);
        viewHolder.playState2.setVisibility(View.VISIBLE);
        viewHolder.playStateSmall.setVisibility(View.VISIBLE);

        viewHolder.playState3.setVisibility(View.VISIBLE);
    }

    /**
     * Also relays the value to setLayoutMode, so 1 turns the small layout on and any other value
     * turns it off. The visibility checks in resetAllZoom still see the old layout because it runs
     * first.
     */
    @Override
    public void setScaleType2(int scaleType2) {
        super.setScaleType2(scaleType2);

        resetAllZoom();// 任何布局切换，都重置下缩放

        // 切换布局
        setLayoutMode(scaleType2);

    }

    public void setDevice(@NonNull PwDeviceBase device) {
        this.currentDevice = device;

        // Only a different device id clears the ready flags; setting the same device again keeps
        // the state views already hidden.
        int oldDeviceId = this.currentDeviceId;
        int newDeviceId = device.getDeviceId();

        if (newDeviceId != oldDeviceId) {
            readyChannels.clear();
        }

        // Stored before bindDevices because every bindDevice call reads currentDeviceId.
        this.currentDeviceId = newDeviceId;

        // 默认不切换枪
        bindDevices(smallLayout, sensorToggle);

        // 所有View 都设置下
        showAllViews();

        // 设为填充方式
        if (smallLayout) {
            // Repeats the small-layout scale setup of setLayoutMode, because the device can change
            // while that layout is already on.
            playerSub.setScaleType(1);
            // 用到模块方法了
            PwSdk.PwModuleMedia.setUnitScaleType(currentDeviceId, 1);
        }

        // 两目的缩放倍数，不保持了
        resetZooms();
    }

    /**
     * Swaps channels 1 and 2 between the bottom surface and the small window. When scaleType is 0,
     * bindDevices and updateDisplayGunUi ignore sensorToggle, so only the flag changes.
     */
    public void changeGunSensor() {
        if (smallLayout) {// 小布局状态下，不支持切换枪
            Logger3.debug("[UnitGunBallPlayVerDelegate]changeGunSensor() vSmallLayout display unit gun now.");
            return;
        }

        sensorToggle = !sensorToggle;

        // Rebinds first; updateDisplayGunUi then maps the ready flags of channels 1 and 2 onto the
        // swapped surfaces.
        bindDevices(smallLayout, sensorToggle);
        updateDisplayGunUi(smallLayout, sensorToggle);

        // 填充方式
        playerSub.setScaleType(1);

        // 两目的缩放倍数，不保持了
        resetZooms();
    }

    /**
     * Called from initViewHolder. Wires a tap-to-swap and drag gesture on the small window and
     * play touches on the three large surfaces. It also forwards drags on the bottom surface and
     * attaches the focus zoom ruler.
     */
    @SuppressLint("ClickableViewAccessibility")
    public final void initTouchListeners(@NonNull GunBallPlayViewHolder holder) {
        // 切枪
        View.OnTouchListener gunToggleListener = new View.OnTouchListener() {
            private final GestureDetectorCompat gestureDetector = new GestureDetectorCompat(context, new GestureDetector.SimpleOnGestureListener() {

                // Reset on each onDown, so each gesture starts at most one drag, on its first
                // scroll.
                private boolean scrolled = false;

                @Override
                public boolean onDown(@NonNull MotionEvent e) {
                    scrolled = false;
                    return true;
                }

                @Override
                public boolean onScroll(@NonNull MotionEvent e1,
                                        @NonNull MotionEvent e2,
                                        float distanceX,
                                        float distanceY) {

                    if (!scrolled) {// 滚动就移动小图
                        scrolled = true;

                        // Starts a drag with null clip data and null local state; the bottom
                        // surface's drag listener passes its events to the RegionOnDragListener
                        // built for smallLayout.
                        EmptyDragShadowBuilder shadowBuilder = new EmptyDragShadowBuilder(holder.smallLayout);
                        holder.smallLayout.startDrag(null, shadowBuilder, null, 0);
                    }

                    return true;
                }

                @Override
                public boolean onSingleTapUp(@NonNull MotionEvent e) {// 只有在无控制栏时才能切枪
                    // playState is hidden only by updateDisplayGunUi after channel 0 has drawn, so
                    // taps before that, or after onRelease or showAllViews, are swallowed.
                    if (holder.playState.getVisibility() == View.VISIBLE) {// 有控制栏就不能切枪
                        return true;// 不切
                    }

                    changeGunSensor();

                    return true;
                }
            });

            @Override
            public boolean onTouch(View v, @NonNull MotionEvent event) {
                gestureDetector.onTouchEvent(event);
                // Consuming every event, ACTION_DOWN included, keeps the rest of each gesture
                // coming to this view and so to the detector.
                return true;
            }
        };

        holder.smallLayout.setOnTouchListener(gunToggleListener);

        // 小区窗口拖动
        View.OnDragListener miniDragListener = new RegionOnDragListener(holder.smallLayout);

        // The top surface uses the base listener, so it gets no zoom-times badge, unlike surfaces
        // 2 and 3.
        SurfaceEventListener surfaceEventListener = new SurfaceEventListener(holder.videoSurface);

        // 主图区域： 播放相关
        holder.videoSurface.setOnTouchListener(
                new PlayAreaSurfaceEventTouch(context, playerMain, 0, surfaceEventListener)
        );

        // 第二推流的手势监听
        MainZoomTimesUpdater mainZoomTimesUpdater = new MainZoomTimesUpdater(this, holder.videoSurface2, holder);

        // 下区域： 播放相关
        PlayAreaSurfaceEventTouch subZoomTouch = new PlayAreaSurfaceEventTouch(context, playerSub, mainZoomTimesUpdater);
        // Bottom-surface touches go to playerSub with mainZoomTimesUpdater as listener, whose
        // onUpdateZoomTimes drives zoomTimesLayout.
        holder.videoSurface2.setOnTouchListener(subZoomTouch);
        // 下区域（大图）：缩放时的上区域（小图）拖动
        holder.videoSurface2.setOnDragListener((v, event) -> {
            miniDragListener.onDrag(v, event);
            // Returns true after forwarding the drag event, so later drag events keep arriving.
            return true;
        });

        // 第三目 推流手势监听
        View surface3 = holder.videoSurface3;
        // The third surface pairs playerThird with zoomTimesLayout3 in the same way.
        SubZoomTimesUpdater subZoomTimesUpdater = new SubZoomTimesUpdater(this, surface3, holder);

        surface3.setOnTouchListener(
                new PlayAreaSurfaceEventTouch(context, playerThird, subZoomTimesUpdater)
        );

        // 拖动缩放的监听器
        bindFocusZoomListener(holder);
    }

    /**
     * Each player is the surface texture listener of its own TextureView; the touch wiring needs
     * the holder, so it runs here too.
     */
    public void initViewHolder(@NonNull GunBallPlayViewHolder vh) {
        Objects.requireNonNull(vh, "vh must not null.");

        this.viewHolder = vh;

        // 播放的相关surface回调
        vh.videoSurface.setSurfaceTextureListener(playerMain);
        vh.videoSurface2.setSurfaceTextureListener(playerSub);
        vh.videoSurfaceSmall.setSurfaceTextureListener(playerSmall);
        vh.videoSurface3.setSurfaceTextureListener(playerThird);

        initTouchListeners(vh);

        if (!PlayUiHelper.isLongScreen(context)) {// 非长屏手机，就不是填充栏的显示方式
            playerMain.setScaleType(1);
            playerSub.setScaleType(1);
            playerThird.setScaleType(1);
        }
    }

    /**
     * Links the focus zoom ruler to the top player: a finished slide with a change sends the new
     * value out, and sliding shows a short-lived tip.
     */
    public final void bindFocusZoomListener(GunBallPlayViewHolder holder) {
        holder.focusZoomView.setOnFocusZoomStateListener(new FocusZoomView.OnFocusZoomStateListener() {
            @Override
            public void onHandDownSlide() {
                Logger3.debug("[UnitGunBallPlayVerDelegate][FocusZoomView]onHandDownSlide");
            }

            @Override
            public void onHandUpSlideZoom(boolean isChange, int zoomVal) {
                Logger3.debug("[UnitGunBallPlayVerDelegate][FocusZoomView]onHandUpSlideZoom isChange=[" + isChange + "], zoomVal=[" + zoomVal + "].");
                // Nothing is sent for an unchanged slide; otherwise dispatchEvent gets event code
                // 16 with a PlayRange of the value and the top player's surface code.
                if (isChange) {// 有变化
                    // 缩放值，发送出去
                    PlayRange playRange = new PlayRange(zoomVal, playerMain.getSurfaceCode());
                    dispatchEvent(holder.allLayout, 16, playRange);
                }
            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onSlidingZoomChange(int zoomVal) {
                Logger3.debug("[UnitGunBallPlayVerDelegate][FocusZoomView]onSlidingZoomChange zoomVal=[" + zoomVal + "].");
                // The hide is scheduled only when the tip first appears, so later slides within
                // one second only change the text. The tip hides one second after the first slide,
                // not the last.
                if (holder.focusZoomTipText.getVisibility() != View.VISIBLE) {
                    holder.focusZoomTipText.setVisibility(View.VISIBLE);
                    holder.focusZoomTipText.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            holder.focusZoomTipText.setVisibility(View.GONE);
                        }
                    }, 1000L);
                }
                holder.focusZoomTipText.setText(PwMultiLensZoom.toDisplayZoomValue(zoomVal) + "x");
            }

            @Override
            public void onZoomRulerStateChange(boolean isExpand) {
                Logger3.debug("[UnitGunBallPlayVerDelegate][FocusZoomView]onZoomRulerStateChange isExpand=[" + isExpand + "].");
                // Any expand or collapse of the ruler hides the tip at once.
                holder.focusZoomTipText.setVisibility(View.GONE);
            }
        });
    }

    public boolean isNotSmallLayout() {// 返回true，说明在大屏模式
        return !smallLayout;
    }

    /**
     * eye is used as the channel key. Channel 0 hides playState and may restore the zoom grade; 1,
     * 2 and 4 map to surfaces as updateDisplayGunUi decides. A repeat frame just sets the same
     * flag again.
     */
    public void onFirstVideoFrame(int deviceId, int eye) {
        Logger3.debug("[UnitGunBallPlayVerDelegate]onFirstVideoFrame(dev=" + deviceId + ",chn=" + eye + ")");

        readyChannels.put(eye, true);

        updateDisplayGunUi(smallLayout, sensorToggle);
    }

    /**
     * Unlike resetAllZoom, this resets playerMain and leaves playerSmall alone; the third player
     * is reset only if its container is visible.
     */
    public void resetZooms() {
        playerMain.resetZoom();

        playerSub.resetZoom();
        viewHolder.zoomTimesLayout.setVisibility(View.GONE);

        if (viewHolder.thirdContainer.getVisibility() == View.VISIBLE) {
            playerThird.resetZoom();
            viewHolder.zoomTimesLayout3.setVisibility(View.GONE);
        }
    }

    /**
     * Resets playerSub, and playerSmall and playerThird only if their containers are visible now;
     * playerMain's zoom is untouched. Both zoom-times badges are hidden.
     */
    public void resetAllZoom() {
        playerSub.resetZoom();

        if (viewHolder.smallLayout.getVisibility() == View.VISIBLE) {
            playerSmall.resetZoom();
        }

        if (viewHolder.thirdContainer.getVisibility() == View.VISIBLE) {
            playerThird.resetZoom();
        }

        viewHolder.zoomTimesLayout.setVisibility(View.GONE);
        viewHolder.zoomTimesLayout3.setVisibility(View.GONE);
    }

    public void setCoverImage(int renderType) {
        // The second argument is fixed for each view, except for the bottom view.
        viewHolder.playState.setCoverImage(renderType, 0);

        viewHolder.playStateSmall.setCoverImage(renderType, 2);

        // The bottom view's value follows smallLayout: 4 with FIT_CENTER scaling in the small
        // layout, otherwise 1.
        if (smallLayout) {
            viewHolder.playState2.setCoverImage(renderType, 4, ScaleTypeIds.FIT_CENTER_TYPE);
        } else {
            viewHolder.playState2.setCoverImage(renderType, 1);
        }

        viewHolder.playState3.setCoverImage(renderType, 2);
    }

    /**
     * Mode 1 selects the small layout and any other value the normal one. Forcing sensorToggle to
     * true puts channel 1 back on the bottom surface whenever the normal layout with a non-zero
     * scaleType is shown.
     */
    public void setLayoutMode(int mode) {
        smallLayout = (mode == 1);
        sensorToggle = true;
        updateDisplayGunUi(smallLayout, sensorToggle);

        bindDevices(smallLayout, sensorToggle);

        // 填充方式
        playerSub.setScaleType(1);

        // 两目的缩放倍数，不保持了
        resetZooms();

        if (smallLayout) {
            // 小图，用到模块方法
            PwSdk.PwModuleMedia.setUnitScaleType(currentDeviceId, 1);
        }
    }

    /**
     * Applies the same cover-only flag to all four state views, whatever the layout.
     */
    public void setCoverOnly(boolean coverMode) {
        viewHolder.playState.showCoverOnly(coverMode);
        viewHolder.playState2.showCoverOnly(coverMode);
        viewHolder.playState3.showCoverOnly(coverMode);

        viewHolder.playStateSmall.showCoverOnly(coverMode);
    }

    /**
     * The parameters shadow the fields of the same names; every caller here passes those fields.
     */
    public void updateDisplayGunUi(boolean smallLayout, boolean sensorToggle) {// 切换大图小图
        // vTopContainer
        if (BooleanUtil.isTrue(readyChannels.get(0))) {
            viewHolder.playState.setVisibility(View.INVISIBLE);

            // 倍数 UI
            setZoomRangeVisible(View.VISIBLE);

            // The zoom grade is restored only when the device and order enable it; a grade of 0 or
            // less leaves the ruler as it is.
            if (AbilityTrialHelper.isPlaybackZoomGradeEnabled(currentDevice, devOrder, System.currentTimeMillis())) {// 支持才做
                int zoomGrade = zoomDelegate.resumeZoomGrade(currentDevice, playerMain);
                if (zoomGrade > 0) {
                    zoomDelegate.setZoomGradeUi(viewHolder.focusZoomView, viewHolder.focusZoomTipText, zoomGrade);
                }
            }
        }

        boolean readyLeftChannel = BooleanUtil.isTrue(readyChannels.get(1));
        boolean readyRightChannel = BooleanUtil.isTrue(readyChannels.get(2));

        LogUtil.info("UnitGunBallPlayVerDelegate updateDisplayGunUi rightReady=" + readyRightChannel + " leftReady=" + readyLeftChannel);

        // For example, with scaleType 0 and channels 0 and 1 ready, playState goes invisible,
        // playState2 gone and playState3 stays visible until channel 2 draws.
        if (scaleType == 0) {

            viewHolder.thirdContainer.setVisibility(View.VISIBLE);
            viewHolder.videoSurface3.setVisibility(View.VISIBLE);
            viewHolder.bottomContainer.setVisibility(View.VISIBLE);
            viewHolder.videoSurface2.setVisibility(View.VISIBLE);
            viewHolder.smallLayout.setVisibility(View.GONE);

            viewHolder.playState2.setVisibility(readyLeftChannel ? View.GONE : View.VISIBLE);
            viewHolder.playState3.setVisibility(readyRightChannel ? View.GONE : View.VISIBLE);
            return;// 铺满方式，大图小图都有图
        }

        // Any non-zero scaleType hides the third surface, whatever the layout flags.
        viewHolder.thirdContainer.setVisibility(View.GONE);
        viewHolder.videoSurface3.setVisibility(View.GONE);

        if (smallLayout) {
            viewHolder.smallLayout.setVisibility(View.GONE);

            // In the small layout the bottom surface shows channel 4 and the small window is
            // hidden, so only channel 4's flag counts.
            boolean readyMiniChannel = BooleanUtil.isTrue(readyChannels.get(4));

            viewHolder.playState2.setVisibility(readyMiniChannel ? View.GONE : View.VISIBLE);
            return;
        }

        viewHolder.smallLayout.setVisibility(View.VISIBLE);
        // For example, with sensorToggle true and only channel 2 ready, playState2 stays visible
        // while playStateSmall is gone; with sensorToggle false the roles swap.
        if (sensorToggle) {
            viewHolder.playState2.setVisibility(readyLeftChannel ? View.GONE : View.VISIBLE);
            viewHolder.playStateSmall.setVisibility(readyRightChannel ? View.GONE : View.VISIBLE);
            return;
        }

        viewHolder.playState2.setVisibility(readyRightChannel ? View.GONE : View.VISIBLE);
        viewHolder.playStateSmall.setVisibility(readyLeftChannel ? View.GONE : View.VISIBLE);
    }

    /**
     * Follows the same branches as updateDisplayGunUi. A player not named in a branch keeps its
     * earlier binding; playerSmall, for example, stays bound after a switch to the small layout.
     */
    public void bindDevices(boolean smallLayout, boolean sensorToggle) {
        playerMain.bindDevice(currentDeviceId, 0);// vTopContainer

        if (scaleType == 0) {
            // 铺满方式，不切枪机
            playerSub.bindDevice(currentDeviceId, 1);
            playerThird.bindDevice(currentDeviceId, 2);
            return;
        }

        if (smallLayout) {
            playerSub.bindDevice(currentDeviceId, 4);// vBottomContainer
            return;
        }

        if (sensorToggle) {
            playerSub.bindDevice(currentDeviceId, 1);
            playerSmall.bindDevice(currentDeviceId, 2);
            return;
        }

        playerSub.bindDevice(currentDeviceId, 2);
        playerSmall.bindDevice(currentDeviceId, 1);
    }

    /**
     * Shows every surface and state view, then lets updateDisplayGunUi hide the containers and
     * state views that the layout or the ready flags rule out.
     */
    public void showAllViews() {
        viewHolder.videoSurface.setVisibility(View.VISIBLE);
        viewHolder.playState.setVisibility(View.VISIBLE);

        viewHolder.videoSurface2.setVisibility(View.VISIBLE);
        viewHolder.playState2.setVisibility(View.VISIBLE);

        viewHolder.videoSurfaceSmall.setVisibility(View.VISIBLE);
        viewHolder.playStateSmall.setVisibility(View.VISIBLE);

        viewHolder.videoSurface3.setVisibility(View.VISIBLE);
        viewHolder.playState3.setVisibility(View.VISIBLE);

        updateDisplayGunUi(smallLayout, sensorToggle);
    }

    /**
     * Only the top player takes zoom grades; the arguments are passed through unchanged.
     */
    @Override
    public void setScaleRate(int lensType,
                             int playType,
                             int switchCode,
                             float scaleRate,
                             float xShift,
                             float yShift) {

        Logger3.debug("[UnitGunBallPlayVerDelegate]setScaleRate()" +
                " lensType = [" + lensType + "], playType = [" + playType + "], switchGradeDiff = [" + switchCode + "]," +
                " scaleRateF = [" + scaleRate + "], offsetX = [" + xShift + "], offsetY = [" + yShift + "]");

        playerMain.setZoomGrade(lensType, playType, switchCode, scaleRate, xShift, yShift);
    }

    /**
     * Re-checks the zoom ruler with the new order at once, even before channel 0 has drawn.
     */
    @Override
    public void updateAbilityOrder(PwDevOrder devOrder) {
        Logger3.debug("[UnitGunBallPlayVerDelegate]updateAbilityOrder()" +
                " devOrder = [" + devOrder + "]");
        this.devOrder = devOrder;

        setZoomRangeVisible(View.VISIBLE);
    }

    /**
     * When zoom grade is not enabled, the container is hidden whatever value is passed. Otherwise
     * the requested value is applied unless it already holds. Every caller in this class passes
     * VISIBLE.
     */
    private void setZoomRangeVisible(int visible) {
        if (!AbilityTrialHelper.isPlaybackZoomGradeEnabled(currentDevice, devOrder, System.currentTimeMillis())) {// 不支持 就隐藏了
            if (viewHolder.focusZoomContainer.getVisibility() == View.VISIBLE) {
                viewHolder.focusZoomContainer.setVisibility(View.GONE);
            }
            return;
        }

        if (viewHolder.focusZoomContainer.getVisibility() == visible) {
            return;
        }

        Logger3.debug("[UnitGunBallPlayVerDelegate]setZoomRangeViewUi()" +
                " visible = [" + visible + "]");

        viewHolder.focusZoomContainer.setVisibility(visible);
    }

    /**
     * Looks up each view once by id in the constructor; the delegate and both zoom-times updaters
     * read and change these public fields.
     */
    public static class GunBallPlayViewHolder extends BaseViewHolder2 {
        public ConstraintLayout allLayout;

        public ConstraintLayout topContainer;
        public TextureView videoSurface;
        public IpcPlayStateView playState;

        // 缩放相关
        public FrameLayout focusZoomContainer;
        public FocusZoomView focusZoomView;
        public AppCompatTextView focusZoomTipText;// 缩放倍数气泡
        public AppCompatTextView focusZoomGuide;

        public ConstraintLayout bottomContainer;// 底部图

        public TextureView videoSurface2;
        public IpcPlayStateView playState2;

        // 小窗口
        public ConstraintLayout smallLayout;
        public TextureView videoSurfaceSmall;
        public IpcPlayStateView playStateSmall;

        //=================带球机双目第一目
        public ConstraintLayout zoomTimesLayout;
        public AppCompatTextView zoomTimesText;


        //================，带球机的第三目的图---------------------------------------------------------------------
        public ConstraintLayout thirdContainer;

        public TextureView videoSurface3;
        public IpcPlayStateView playState3;

        public ConstraintLayout zoomTimesLayout3;
        public AppCompatTextView zoomTimesText3;

        public GunBallPlayViewHolder(@NonNull View view) {
            super(view);

            allLayout = view.findViewById(R.id.vAll);

            topContainer = view.findViewById(R.id.vTopContainer);
            videoSurface = view.findViewById(R.id.vVideoSurface);
            playState = view.findViewById(R.id.vPlayState);

            focusZoomContainer = view.findViewById(R.id.vFocusZoomContainer);
            focusZoomView = view.findViewById(R.id.vFocusZoomView);
            focusZoomTipText = view.findViewById(R.id.vFocusZoomTipText);
            focusZoomGuide = view.findViewById(R.id.vFocusZoomGuide);

            bottomContainer = view.findViewById(R.id.vBottomContainer);
            videoSurface2 = view.findViewById(R.id.vVideoSurface2);
            playState2 = view.findViewById(R.id.vPlayState2);

            smallLayout = view.findViewById(R.id.vSmallLayout);
            videoSurfaceSmall = view.findViewById(R.id.vVideoSurfaceSmall);
            playStateSmall = view.findViewById(R.id.vPlayStateSmall);

            zoomTimesLayout = view.findViewById(R.id.clZoomTimes);
            zoomTimesText = view.findViewById(R.id.vZoomTimes);


            // The third group is shown by updateDisplayGunUi only when scaleType is 0 and hidden
            // for any other value.
            thirdContainer = view.findViewById(R.id.vThirdContainer3);
            videoSurface3 = view.findViewById(R.id.vVideoSurface3);
            playState3 = view.findViewById(R.id.vPlayState3);
            zoomTimesLayout3 = view.findViewById(R.id.clZoomTimes3);
            zoomTimesText3 = view.findViewById(R.id.vZoomTimes3);
        }
    }
}
