/*
 * Plays one device channel on a SurfaceView through a single PwSdkPlayerBind. initViewHolder4
 * attaches the player as the surface callback and routes touches through PlayAreaSurfaceEventTouch
 * to the base SurfaceEventListener, so gestures reach the listener as coded events. bindDevice3
 * always binds channel 0. onStreamStarted rebinds and hides the state overlay, and onRelease shows
 * it again. Every method except bindDevice3 dereferences viewHolder, so initViewHolder4 must run
 * first.
 */
package com.pw.app.ipcpro.widget.play.delegate;

import app.log2.AppLog;

import android.content.Context;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.pw.app.ipcpro.widget.play.playarea.PlayAreaSurfaceEventTouch;
import com.pw.sdk.android.player.PwSdkPlayerBind;
import com.pw.sdk.android.widget.IpcPlayStateView;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;

import java.util.Objects;

/**
 * 普通时间标尺播放 Delegate
 */
public class NormalTimeScalePlayDelegate extends BasePlayDelegate<NormalTimeScalePlayDelegate.NormalViewHolder> {

    /**
     * Kept apart from the base deviceId and stays 0 until bindDevice3 runs.
     */
    public int deviceId5 = 0;
    public PwDeviceBase device6;

    public PwSdkPlayerBind playerBind;

    public NormalViewHolder viewHolder;

    public NormalTimeScalePlayDelegate(@NonNull Context context, PlaybackEventListener listener) {
        super(context, listener);

        playerBind = new PwSdkPlayerBind();

    }

    @Override
    public void onRelease() {
        viewHolder.stateView.setVisibility(View.VISIBLE);
    }

    public void bindDevice3(@NonNull PwDeviceBase device) {
        device6 = device;
        deviceId5 = device.getDeviceId();// 获取当前设备ID

        AppLog.d("[NormalTimeScalePlayDelegate]bindDevice() dev = [" + deviceId5 + "]");

        // Always binds channel 0, and the zoom resets on every bind, even when the same device is
        // bound again.
        playerBind.bindDevice(deviceId5, 0);
        playerBind.resetZoom();
    }

    public void initViewHolder4(@NonNull NormalViewHolder vh) {
        AppLog.d("[NormalTimeScalePlayDelegate]initViewHolder() vh = [" + vh + "]");

        // Fails at once with this message when the holder is null.
        viewHolder = Objects.requireNonNull(vh, "vh must not null.");

        bindSurface(vh.container, vh.surfaceView, vh.stateView);
    }

    private void bindSurface(ViewGroup container, SurfaceView surfaceView, IpcPlayStateView stateView) {
        SurfaceEventListener seTouchListener = new SurfaceEventListener(surfaceView);
        surfaceView.setOnTouchListener(new PlayAreaSurfaceEventTouch(
                context,
                playerBind,
                0,
                seTouchListener
        ));
        // Added as a SurfaceHolder callback so that the player follows surface creation and
        // destruction.
        surfaceView.getHolder().addCallback(playerBind);
    }

    /**
     * Both arguments are unused. The player is rebound to its current binding and the overlay is
     * taken out of layout with GONE, whereas onRelease brings it back as VISIBLE.
     */
    public void onStreamStarted(int channelId, int streamPort) {
        playerBind.rebindDevice();
        viewHolder.stateView.setVisibility(View.GONE);
    }

    public void setCoverImage(int localImgRes) {
        viewHolder.stateView.setCoverImage(localImgRes, 0);
    }

    public void setCoverOnly(boolean cover) {
        viewHolder.stateView.showCoverOnly(cover);
    }

    public static class NormalViewHolder extends BaseViewHolder2 {

        public final FrameLayout container;
        public final SurfaceView surfaceView;
        public final IpcPlayStateView stateView;

        public NormalViewHolder(
                @NonNull View itemView,
                FrameLayout container,
                SurfaceView surfaceView,
                IpcPlayStateView stateView) {
            super(itemView);

            this.container = container;
            this.surfaceView = surfaceView;
            this.stateView = stateView;
        }
    }
}
