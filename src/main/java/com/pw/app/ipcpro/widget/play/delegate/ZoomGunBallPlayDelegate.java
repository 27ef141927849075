/*
 * Drives a three-channel player view for one device, pairing three player bindings with channels
 * 0, 1 and 2 of a single device and showing a loading/state overlay on each until that channel
 * reports ready. Call bindViewHolder first, because setDevice, markReady, onRelease and the other
 * view methods all dereference the stored view holder. setDevice binds all three players and
 * resets zoom. markReady fills a per-channel readiness map, and refreshViewVisibility turns that
 * map into overlay visibility. Zoom changes come from a click on the third container or from the
 * slider in FocusZoomView; both go through setScaleRate, which pushes the grade to the first
 * player.
 */
package com.pw.app.ipcpro.widget.play.delegate;

import app.check.BooleanUtil;
import app.log2.Logger3;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.pw.app.ipcpro.widget.FocusZoomView;
import com.pw.app.ipcpro.widget.play.PlayRange;
import com.pw.app.ipcpro.widget.play.playarea.PlayAreaSurfaceEventTouch;
import com.pw.sdk.android.biz.BizDevice;
import com.pw.sdk.android.player.PwSdkPlayerBind;
import com.pw.sdk.android.widget.IpcPlayStateView;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;
import com.pw.sdk.pwsdkmodel.model.PwMultiLensZoom;

import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Holds one view holder and three player bindings that share the device id in boundDeviceId and
 * the readiness map in streamReady.
 */
public class ZoomGunBallPlayDelegate extends BasePlayDelegate<ZoomGunBallPlayDelegate.ZoomGunBallViewHolder> {

    /**
     * Id passed to the last setDevice call, and 0 before any call; onPrepare unbinds all three
     * players from it.
     */
    public int boundDeviceId;
    /**
     * Channel index (0, 1, 2) mapped to readiness; refreshViewVisibility hides a channel's state
     * view only when BooleanUtil.isTrue gives true for its entry.
     */
    public final ConcurrentHashMap<Integer, Boolean> streamReady = new ConcurrentHashMap<>();
    public ZoomGunBallViewHolder viewHolder;

    /**
     * Current zoom grade, starting at 1; the third-container click treats any value of 5 or more
     * as zoomed in.
     */
    public int scaleRate = 1;
    /**
     * Last device given to setDevice; while it is null, setZoomRangeVisibility keeps the zoom
     * range view hidden.
     */
    public PwDeviceBase device15;

    public ZoomGunBallPlayDelegate(@NonNull Context context, PlaybackEventListener playbackListener) {
        super(context, playbackListener);
    }

    /**
     * Created with the delegate, so onPrepare can unbind them even before setDevice has bound any
     * device.
     */
    public PwSdkPlayerBind firstPlayer = new PwSdkPlayerBind();
    public PwSdkPlayerBind secondPlayer = new PwSdkPlayerBind();
    public PwSdkPlayerBind thirdPlayer = new PwSdkPlayerBind();

    /**
     * The player receives the texture lifecycle, and touches go through PlayAreaSurfaceEventTouch
     * to a plain SurfaceEventListener for this surface.
     */
    private void bindFirstSurface() {
        viewHolder.firstSurface.setSurfaceTextureListener(firstPlayer);
        SurfaceEventListener playListener = new SurfaceEventListener(viewHolder.firstSurface);
        PlayAreaSurfaceEventTouch eventTouch = new PlayAreaSurfaceEventTouch(
                context,
                firstPlayer,
                0,
                playListener
        );
        viewHolder.firstSurface.setOnTouchListener(eventTouch);
    }

    /**
     * Same wiring as the first surface, except the listener is a ZoomTimesListener, so zoom
     * reported for this surface drives the zoomRoot overlay.
     */
    private void bindSecondSurface() {
            viewHolder.secondSurface.setSurfaceTextureListener(secondPlayer);
            ZoomTimesListener playListener = new ZoomTimesListener(viewHolder.secondSurface);
            PlayAreaSurfaceEventTouch eventTouch = new PlayAreaSurfaceEventTouch(
                    context,
                    secondPlayer,
                    0,
                    playListener
            );
            viewHolder.secondSurface.setOnTouchListener(eventTouch);
    }

    /**
     * Forces the range view to GONE, whatever is requested, unless a device is set and
     * isAppFullTimeZoomGunBall is true; otherwise it applies the value only when it differs, so
     * the log line appears once per real change.
     */
    private void setZoomRangeVisibility(int visible) {
        if (device15 == null || !device15.isAppFullTimeZoomGunBall()) {
            if (viewHolder.zoomRangeView.getVisibility() == View.VISIBLE) {
                viewHolder.zoomRangeView.setVisibility(View.GONE);
            }
            return;
        }
        if (viewHolder.zoomRangeView.getVisibility() != visible) {
            Logger3.info("[ZoomGunBallPlayDelegate]setZoomRangeViewUi() visible = [" + visible + "]");
            viewHolder.zoomRangeView.setVisibility(visible);
        }
    }

    /**
     * Clicks on the small third container toggle the zoom between 1 and 5, and the third surface
     * itself only gets the texture listener, with no touch handler.
     */
    private void bindThirdSurface() {
        viewHolder.thirdContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger3.info("ZoomGunBallPlayDelegate [FocusZoomView] SmallLayout.setOnClick - currentScaleRate: " + scaleRate);
                // While the third channel's state overlay is visible, meaning channel 2 is not
                // marked ready, clicks do nothing.
                if (ZoomGunBallPlayDelegate.this.viewHolder.thirdState.getVisibility() == View.VISIBLE) {
                    return;
                }
                //点击小布局切换大小布局状态
                int beforeScaleRate = scaleRate;
                //如果是大画幅状态，点击缩小，否则放大进入大画幅
                if (beforeScaleRate >= 5) {
                    // Example: with scaleRate at 5 or 8 the click drops to 1; with scaleRate at 1
                    // or 3 it jumps to 5. Either way event 16 carries a PlayRange with the new
                    // grade.
                    ZoomGunBallPlayDelegate.this.setScaleRate(1, false);
                    PlayRange playRange = new PlayRange(1,0);
                    ZoomGunBallPlayDelegate.this.dispatchEvent(v, 16, playRange);
                } else {
                    ZoomGunBallPlayDelegate.this.setScaleRate(5, false);
                    PlayRange playRange = new PlayRange(5,0);
                    ZoomGunBallPlayDelegate.this.dispatchEvent(v, 16, playRange);
                }
            }
        });
        viewHolder.thirdSurface.setSurfaceTextureListener(thirdPlayer);


    }

    @Override
    public void onPrepare() {
        super.onPrepare();

        // Before any setDevice this unbinds from id 0.
        firstPlayer.unbindDevice(boundDeviceId);
        secondPlayer.unbindDevice(boundDeviceId);
        thirdPlayer.unbindDevice(boundDeviceId);
    }

    @Override
    public void onRelease() {
        // Clearing readiness makes refreshViewVisibility show all three state overlays again,
        // while the zoom range has to be hidden here explicitly, because refreshViewVisibility
        // never hides it.
        streamReady.clear();
        setZoomRangeVisibility(View.GONE);
        refreshViewVisibility();
    }

    /**
     * Readiness is kept when the same device id is set again, so overlays that are already hidden
     * stay hidden; a new id clears it. Zoom on all three players is reset and zoomRoot hidden, but
     * the scaleRate field keeps its old value.
     */
    public void setDevice(@NonNull PwDeviceBase device) {
        device15 = device;
        int deviceId = device.getDeviceId();
        if (deviceId != boundDeviceId) {
            streamReady.clear();
        }
        this.boundDeviceId = deviceId;
        firstPlayer.bindDevice(deviceId, 0);
        secondPlayer.bindDevice(deviceId, 1);
        thirdPlayer.bindDevice(deviceId, 2);


        firstPlayer.resetZoom();
        secondPlayer.resetZoom();
        thirdPlayer.resetZoom();
        viewHolder.zoomRoot.setVisibility(View.GONE);
        refreshViewVisibility();
    }

    public void bindViewHolder(@NonNull ZoomGunBallViewHolder vh) {
        Objects.requireNonNull(vh, "vh must not null.");
        // Assigned before the bind calls because each of them reads this.viewHolder.
        this.viewHolder = vh;
        bindFirstSurface();
        bindSecondSurface();
        bindThirdSurface();
        bindFocusZoomListener(vh);

    }

    /**
     * Only a slider release that reports a change commits a new zoom; the sliding callbacks only
     * update the transient value text.
     */
    public final void bindFocusZoomListener(ZoomGunBallViewHolder vh) {
        vh.focusZoomView.setOnFocusZoomStateListener(new FocusZoomView.OnFocusZoomStateListener() {
            @Override
            public void onHandDownSlide() {
                // 手指按下滑动
                Logger3.info("[ZoomGunBallPlayDelegate][FocusZoomView]onHandDownSlide");
            }

            @Override
            @SuppressLint("SetTextI18n")
            public void onSlidingZoomChange(int zoomValue) {
                // 滑动过程中的数值变化 短暂显示数值view 并设置显示数值
                Logger3.info("[ZoomGunBallPlayDelegate][FocusZoomView]onSlidingZoomChange"
                        + " zoomVal=[" + zoomValue + "]."
                );
                // The hide is scheduled only when the text goes from hidden to visible, so during
                // a long slide it disappears 1 second after the first change and reappears on the
                // next change.
                if (vh.zoomValueText.getVisibility() != View.VISIBLE) {
                    vh.zoomValueText.setVisibility(View.VISIBLE);

                    vh.zoomValueText.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            vh.zoomValueText.setVisibility(View.GONE);
                        }
                    }, 1_000L);
                }

                vh.zoomValueText.setText(PwMultiLensZoom.toDisplayZoomValue(zoomValue) + "x");
            }

            @Override
            public void onHandUpSlideZoom(boolean isChange, int zoomValue) {
                // 手指松开滑动
                Logger3.info("[ZoomGunBallPlayDelegate][FocusZoomView]onHandUpSlideZoom"
                        + " isChange=[" + isChange + "]"
                        + ", zoomVal=[" + zoomValue + "]."
                );
                // A release with isChange false leaves scaleRate and the player zoom untouched.
                if (isChange) {
                    ZoomGunBallPlayDelegate.this.setScaleRate(zoomValue, false);
                }
            }

            @Override
            public void onZoomRulerStateChange(boolean isExpand) {
                // 缩放尺展开关闭後需要隐藏数值view
                Logger3.info("[ZoomGunBallPlayDelegate][FocusZoomView]onZoomRulerStateChange isExpand=[" + isExpand + "].");
                vh.zoomValueText.setVisibility(View.GONE);
            }

        });
    }

    /**
     * Marks the channel given by index as ready and reapplies all overlay visibilities at once.
     */
    public void markReady(int surfaceCode, int index) {
        streamReady.put(index, true);
        refreshViewVisibility();
    }

    private void refreshViewVisibility() {

        // A ready channel 0 also requests the zoom range view, subject to the device check in
        // setZoomRangeVisibility; a channel 0 that is not ready does not hide it.
        if (BooleanUtil.isTrue(streamReady.get(0))) {
            viewHolder.firstState.setVisibility(View.GONE);
            setZoomRangeVisibility(View.VISIBLE);
        } else {
            viewHolder.firstState.setVisibility(View.VISIBLE);
        }

        if (BooleanUtil.isTrue(streamReady.get(1))) {
            viewHolder.secondState.setVisibility(View.GONE);
        } else {
            viewHolder.secondState.setVisibility(View.VISIBLE);
        }

        if (BooleanUtil.isTrue(streamReady.get(2))) {
            viewHolder.thirdState.setVisibility(View.GONE);
        } else {
            viewHolder.thirdState.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Each state view gets the same quality together with its own channel index.
     */
    public void setCoverImages(int videoQuality) {
        viewHolder.firstState.setCoverImage(videoQuality, 0);
        viewHolder.secondState.setCoverImage(videoQuality, 1);
        viewHolder.thirdState.setCoverImage(videoQuality, 2);
    }

    /**
     * Stores the rate, then sends the first player grade 0 when isZoomTime is true, or the rate
     * otherwise, addressed with the third player's surface code; every call in this class passes
     * false.
     */
    public void setScaleRate(int scaleRate, boolean isZoomTime) {
        Logger3.info("ZoomGunBallPlayDelegate [FocusZoomView] setScaleRate - scaleRate: " + scaleRate);
        this.scaleRate = scaleRate;
        this.firstPlayer.setZoomGrade(isZoomTime ? 0 : scaleRate, thirdPlayer.getSurfaceCode());
    }

    public void setCoverOnly(boolean coverOnly) {
        viewHolder.firstState.showCoverOnly(coverOnly);
        viewHolder.secondState.showCoverOnly(coverOnly);
        viewHolder.thirdState.showCoverOnly(coverOnly);
    }

    /**
     * Shows the zoomRoot overlay with the formatted zoom while the second surface is zoomed to at
     * least 1.1. For example, 1.05 hides it and 2.0 shows it with the text from
     * BizDevice.toSurfaceZoomText.
     */
    public class ZoomTimesListener extends SurfaceEventListener {

        ZoomTimesListener(View surfaceView) {
            super(surfaceView);
        }

        @Override
        public void onUpdateZoomTimes(int surfaceCode, float zoomTimes) {
            if (zoomTimes < 1.1f) {
                if (viewHolder.zoomRoot.getVisibility() == View.VISIBLE) {
                    viewHolder.zoomRoot.setVisibility(View.GONE);
                }
                return;
            }

            if (viewHolder.zoomRoot.getVisibility() != View.VISIBLE) {
                viewHolder.zoomRoot.setVisibility(View.VISIBLE);
            }
            String valText = BizDevice.toSurfaceZoomText(zoomTimes);
            viewHolder.zoomRateText.setText(valText);
        }
    }

    /**
     * Per-channel views are final and grouped as container, surface and state, while the zoom
     * overlay views are plain mutable fields.
     */
    public static class ZoomGunBallViewHolder extends BaseViewHolder2 {

        public final TextureView firstSurface;
        public final TextureView secondSurface;
        public final IpcPlayStateView firstState;
        public final IpcPlayStateView secondState;
        public final TextureView thirdSurface;
        public final IpcPlayStateView thirdState;
        public final ViewGroup firstContainer;
        public final ViewGroup secondContainer;
        public final ViewGroup thirdContainer;

        /**
         * Overlay and label updated only by ZoomTimesListener.
         */
        public ConstraintLayout zoomRoot;
        public AppCompatTextView zoomRateText;

        /**
         * Shown or hidden through setZoomRangeVisibility; zoomValueText is the short-lived slider
         * value label.
         */
        public FrameLayout zoomRangeView;
        public FocusZoomView focusZoomView;
        public AppCompatTextView zoomValueText;
        public AppCompatTextView tipText;

        /**
         * Arguments arrive as container, surface, state for each channel in turn, which differs
         * from the order the fields are declared in.
         */
        public ZoomGunBallViewHolder(@NonNull View itemView,
                                     ViewGroup firstContainer,
                                     TextureView firstSurface,
                                     IpcPlayStateView firstState,
                                     ViewGroup secondContainer,
                                     TextureView secondSurface,
                                     IpcPlayStateView secondState,
                                     ViewGroup thirdContainer,
                                     TextureView thirdSurface,
                                     IpcPlayStateView thirdState,
                                     ConstraintLayout zoomRoot, AppCompatTextView zoomRateText, FrameLayout zoomRangeView, FocusZoomView focusZoomView, AppCompatTextView zoomValueText, AppCompatTextView tipText) {
            super(itemView);

            this.firstContainer = firstContainer;
            this.firstSurface = firstSurface;
            this.firstState = firstState;

            this.secondContainer = secondContainer;
            this.secondSurface = secondSurface;
            this.secondState = secondState;

            this.thirdContainer = thirdContainer;
            this.thirdSurface = thirdSurface;
            this.thirdState = thirdState;

            this.zoomRoot = zoomRoot;
            this.zoomRateText = zoomRateText;
            this.zoomRangeView = zoomRangeView;
            this.focusZoomView = focusZoomView;
            this.zoomValueText = zoomValueText;
            this.tipText = tipText;
        }
    }
}
