/*
 * Drives a two-surface playback UI. Each SurfaceView feeds a PwSdkPlayerBind registered as its
 * SurfaceHolder callback, and both players bind to the same device on surface codes 0 and 1.
 * initViewHolder must run before bindDevice, onRelease, handleFirstVideoFrame and the other UI
 * methods, because they all dereference viewHolder. The focus zoom ruler shows slide values as
 * text and, when a slide ends with a change, sends event 16 with a PlayRange. The zoom range
 * panel's visibility is gated by AbilityTrialHelper for the current device, order and time, and
 * zoom grades only reach the first player.
 */
package com.pw.app.ipcpro.widget.play.delegate;

import app.log2.AppLog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.pw.app.ipcpro.widget.FocusZoomView;
import com.pw.app.ipcpro.widget.play.PlayRange;
import com.pw.app.ipcpro.widget.play.playarea.PlayAreaSurfaceEventTouch;
import com.pw.app.ipcpro.widget.play.playarea.feature.ItrAbilityOrder;
import com.pw.app.ipcpro.widget.play.playarea.feature.ItrLensZoom;
import com.pw.sdk.android.player.PwSdkPlayerBind;
import com.pw.sdk.android.widget.IpcPlayStateView;
import com.pw.sdk.pwsdkmodel.model.PwDevOrder;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;
import com.pw.sdk.pwsdkmodel.model.PwMultiLensZoom;
import com.pw.app.ipcpro.biz.AbilityTrialHelper;
import zoom.FullTimeZoomDelegate;

public class GunBallVerPlayDelegate extends BasePlayDelegate<GunBallVerPlayDelegate.GunBallVerViewHolder> implements ItrLensZoom, ItrAbilityOrder {

    /**
     * Null until bindDevice runs. It is passed as-is to the zoom-grade gate, which may be checked
     * earlier through updateAbilityOrder.
     */
    public PwDeviceBase device;
    public int deviceId = 0;

    public PwSdkPlayerBind firstPlayer;
    public PwSdkPlayerBind secondPlayer;
    /**
     * Restores a saved zoom grade onto the first player when its first frame arrives.
     */
    public FullTimeZoomDelegate zoomHelper;
    public GunBallVerViewHolder viewHolder;
    /**
     * Null until updateAbilityOrder supplies an order, and read on every zoom-grade gate check.
     */
    public PwDevOrder devOrder;

    public GunBallVerPlayDelegate(@NonNull Context context, PlaybackEventListener listener) {
        super(context, listener);

        zoomHelper = new FullTimeZoomDelegate(context);
        firstPlayer = new PwSdkPlayerBind();
        secondPlayer = new PwSdkPlayerBind();
    }

    /**
     * Lets GunBallZoomTimesCallback reach the holder's zoom-times views.
     */
    public static GunBallVerViewHolder getViewHolder(GunBallVerPlayDelegate delegate) {
        return delegate.viewHolder;
    }

    /**
     * containerView and playState are not read. The touch handler drives firstPlayer, and the
     * player gets the surface lifecycle callbacks.
     */
    public final void bindFirstSurface(ViewGroup containerView, SurfaceView surfaceView, IpcPlayStateView playState) {
        SurfaceEventListener eventListener = new SurfaceEventListener(surfaceView);
        surfaceView.setOnTouchListener(new PlayAreaSurfaceEventTouch(context, firstPlayer,
                0, eventListener));
        surfaceView.getHolder().addCallback(firstPlayer);
    }

    public final void bindSecondSurface(ViewGroup containerView, SurfaceView surfaceView, IpcPlayStateView playState) {
        // Unlike the first surface, this uses GunBallZoomTimesCallback, so zoom-times reports from
        // touches on this surface drive the zoom-times badge.
        GunBallZoomTimesCallback eventListener = new GunBallZoomTimesCallback(this, surfaceView);
        surfaceView.setOnTouchListener(new PlayAreaSurfaceEventTouch(context, secondPlayer,
                0, eventListener));
        surfaceView.getHolder().addCallback(secondPlayer);
    }

    /**
     * Needs initViewHolder to have run first, because the last line hides a holder view.
     */
    public void bindDevice(@NonNull PwDeviceBase device) {
        this.device = device;
        this.deviceId = device.getDeviceId();
        AppLog.d("[GunBallVerPlayDelegate]bindDevice() dev = [" + deviceId + "]");

        // surface codes 0 and 1 address the two lenses
        firstPlayer.bindDevice(deviceId, 0);
        secondPlayer.bindDevice(deviceId, 1);

        // Both players start unzoomed and the zoom-times badge is hidden, so a rebind does not
        // keep the previous device's zoom.
        firstPlayer.resetZoom();
        secondPlayer.resetZoom();
        viewHolder.zoomTimesLayout.setVisibility(View.GONE);
    }

    public void initViewHolder(@NonNull GunBallVerViewHolder viewHolder) {
        AppLog.d("[GunBallVerPlayDelegate]initViewHolder() vh = [" + viewHolder + "]");

        // The @NonNull annotation is not enforced at runtime, so this check fails fast before any
        // surface is wired.
        if (viewHolder == null) {
            throw new NullPointerException("vh must not null.");
        }
        this.viewHolder = viewHolder;
        // viewHolder is assigned before binding so later callbacks can read it.
        bindFirstSurface(viewHolder.firstContainer, viewHolder.firstSurface, viewHolder.firstPlayState);
        bindSecondSurface(viewHolder.secondContainer, viewHolder.secondSurface, viewHolder.secondPlayState);
        bindZoomListener(viewHolder);
    }

    public final void bindZoomListener(GunBallVerViewHolder h) {
        h.focusZoomView.setOnFocusZoomStateListener(new FocusZoomView.OnFocusZoomStateListener() {
            @Override
            public void onHandDownSlide() {
                AppLog.d("[GunBallVerPlayDelegate][FocusZoomView]onHandDownSlide");
            }

            @Override
            public void onHandUpSlideZoom(boolean isChange, int zoomVal) {
                AppLog.d("[GunBallVerPlayDelegate][FocusZoomView]onHandUpSlideZoom isChange=[" + isChange + "], zoomVal=[" + zoomVal + "].");
                // Only slides that changed the value are dispatched. The range carries the zoom
                // value as its start and the first player's surface code as its end, for example
                // PlayRange(30, code).
                if (isChange) {
                    PlayRange zoomRange = new PlayRange(zoomVal, firstPlayer.getSurfaceCode());
                    // event 16: physical zoom value changed
                    dispatchEvent(h.rootLayout, 16, zoomRange);
                }
            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onSlidingZoomChange(int zoomVal) {
                AppLog.d("[GunBallVerPlayDelegate][FocusZoomView]onSlidingZoomChange zoomVal=[" + zoomVal + "].");
                // The hide timer is only scheduled when the text becomes visible. Later slides
                // inside that second only update the text, so it disappears one second after the
                // first change, not the last.
                if (h.zoomValueText.getVisibility() != View.VISIBLE) {
                    h.zoomValueText.setVisibility(View.VISIBLE);
                    h.zoomValueText.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            h.zoomValueText.setVisibility(View.GONE);
                        }
                    }, 1000);
                }
                h.zoomValueText.setText(PwMultiLensZoom.toDisplayZoomValue(zoomVal) + "x");
            }

            @Override
            public void onZoomRulerStateChange(boolean isExpand) {
                AppLog.d("[GunBallVerPlayDelegate][FocusZoomView]onZoomRulerStateChange isExpand=[" + isExpand + "].");
                // Expanding or collapsing the ruler hides the value text at once, even if the
                // delayed hide is still pending.
                h.zoomValueText.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onRelease() {
        // Both play-state overlays come back. The zoom range panel is asked to go INVISIBLE, or
        // GONE if the gate is off.
        viewHolder.firstPlayState.setVisibility(View.VISIBLE);
        viewHolder.secondPlayState.setVisibility(View.VISIBLE);
        updateZoomRangeVisibility(View.INVISIBLE);
    }

    public void handleFirstVideoFrame(int sessionNo, int surface) {
        // Surface 0 is the primary lens: its first frame hides its overlay, shows the zoom panel
        // and may restore a zoom grade. Surface 1 only hides its overlay, and other codes are
        // ignored.
        if (surface == 0) {
            viewHolder.firstPlayState.setVisibility(View.GONE);
            updateZoomRangeVisibility(View.VISIBLE);

            // The gate is re-evaluated with the current time on each first frame, so an order that
            // has lapsed disables the restore.
            long now = System.currentTimeMillis();
            if (AbilityTrialHelper.isPlaybackZoomGradeEnabled(device, devOrder, now)) {
                final int resumedZoomValue = zoomHelper.resumeZoomGrade(device, firstPlayer);

                // A result of 0 or less leaves the ruler and text untouched.
                if (resumedZoomValue > 0) {
                    zoomHelper.setZoomGradeUi(viewHolder.focusZoomView, viewHolder.zoomValueText, resumedZoomValue);
                }
            }

        } else if (surface == 1) {
            viewHolder.secondPlayState.setVisibility(View.GONE);
        }
    }

    public void setCoverImage(int resId) {
        // The second argument differs per surface: 0 for the first state view, 1 for the second.
        viewHolder.firstPlayState.setCoverImage(resId, 0);
        viewHolder.secondPlayState.setCoverImage(resId, 1);
    }

    /**
     * When the gate is off the panel is hidden whatever is requested. When it is on the request is
     * applied only if it differs; for example, a GONE panel asked for VISIBLE becomes visible, and
     * a panel already VISIBLE is left alone.
     */
    public final void updateZoomRangeVisibility(int visible) {
        long now = System.currentTimeMillis();
        if (!AbilityTrialHelper.isPlaybackZoomGradeEnabled(device, devOrder, now)) {
            if (viewHolder.zoomRangeLayout.getVisibility() == View.VISIBLE) {
                viewHolder.zoomRangeLayout.setVisibility(View.GONE);
            }
        } else {
            if (viewHolder.zoomRangeLayout.getVisibility() != visible) {
                AppLog.d("[GunBallVerPlayDelegate]setZoomRangeViewUi() visible = [" + visible + "]");
                viewHolder.zoomRangeLayout.setVisibility(visible);
            }
        }
    }

    public void setCoverOnly(boolean coverOnly) {
        viewHolder.firstPlayState.showCoverOnly(coverOnly);
        viewHolder.secondPlayState.showCoverOnly(coverOnly);
    }

    @Override
    public void setScaleRate(int lensType, int playType, int switchGradeDiff, float scaleRate, float offsetX, float offsetY) {
        AppLog.d("[GunBallVerPlayDelegate]setScaleRate() lensType = [" + lensType + "], playType = [" + playType + "], switchGradeDiff = [" + switchGradeDiff + "], scaleRateF = [" + scaleRate + "], offsetX = [" + offsetX + "], offsetY = [" + offsetY + "]");
        // Only the first player receives zoom grades; the second player's zoom is unaffected.
        firstPlayer.setZoomGrade(lensType, playType, switchGradeDiff, scaleRate, offsetX, offsetY);
    }

    @Override
    public void updateAbilityOrder(PwDevOrder order) {
        AppLog.d("[GunBallVerPlayDelegate]updateAbilityOrder() devOrder = [" + order + "]");
        this.devOrder = order;
        // A new order immediately re-runs the gate and asks for the panel to be VISIBLE, even
        // before any frame has arrived.
        updateZoomRangeVisibility(View.VISIBLE);
    }

    /**
     * Holds only the references passed in, in constructor order. It looks nothing up itself, so
     * the caller must pass views in matching positions.
     */
    public static class GunBallVerViewHolder extends BaseViewHolder2 {

        public final ConstraintLayout rootLayout;

        public final ViewGroup firstContainer;
        public final SurfaceView firstSurface;
        public final IpcPlayStateView firstPlayState;

        public final ViewGroup secondContainer;
        public final SurfaceView secondSurface;
        public final IpcPlayStateView secondPlayState;

        public final ConstraintLayout zoomTimesLayout;
        public final AppCompatTextView zoomTimesText;

        public final FrameLayout zoomRangeLayout;
        public final FocusZoomView focusZoomView;
        public final AppCompatTextView zoomValueText;
        public final AppCompatTextView zoomHintText;

        public GunBallVerViewHolder(@NonNull View itemView,
                                    ConstraintLayout rootLayout,
                                    ViewGroup firstContainer, SurfaceView firstSurface, IpcPlayStateView firstPlayState,
                                    ViewGroup secondContainer, SurfaceView secondSurface, IpcPlayStateView secondPlayState,
                                    ConstraintLayout zoomTimesLayout, AppCompatTextView zoomTimesText,
                                    FrameLayout zoomRange, FocusZoomView focusZoomView, AppCompatTextView zoomValueText,
                                    AppCompatTextView zoomHintText) {
            super(itemView);

            this.rootLayout = rootLayout;
            this.firstContainer = firstContainer;
            this.firstSurface = firstSurface;
            this.firstPlayState = firstPlayState;

            this.secondContainer = secondContainer;
            this.secondSurface = secondSurface;
            this.secondPlayState = secondPlayState;

            this.zoomTimesLayout = zoomTimesLayout;
            this.zoomTimesText = zoomTimesText;
            this.zoomRangeLayout = zoomRange;
            this.focusZoomView = focusZoomView;
            this.zoomValueText = zoomValueText;
            this.zoomHintText = zoomHintText;

        }

    }
}
