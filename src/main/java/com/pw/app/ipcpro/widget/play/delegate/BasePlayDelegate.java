package com.pw.app.ipcpro.widget.play.delegate;

import app.log2.AppLog;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;

import com.pw.app.ipcpro.widget.play.ItrIpcPlayView;
import com.pw.app.ipcpro.widget.play.playarea.feature.PlayAreaSurfaceEventTouchDelegate;
import com.pw.sdk.android.player.PwSdkPlayerBind;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;

import viewutil.ViewVisibility;

/**
 * 基础播放 Delegate
 * <p>
 * 1. 回调事件，ItrIpcPlayView接口实现。
 * 2. 将所有通过触发事件的地方分发出去。 {@link #dispatchEvent(View, int, Object)}
 * 3. 一些事件拦截的扩展，一些继承的普适性方法。
 */
public abstract class BasePlayDelegate<T extends BasePlayDelegate.BaseViewHolder2> implements ItrIpcPlayView {

    public final Context context;
    public PwDeviceBase device;
    public int deviceId;
    public PlaybackEventListener listener;


    public BasePlayDelegate(@NonNull Context context, PlaybackEventListener listener) {
        this(context, null, listener);
    }

    public BasePlayDelegate(@NonNull Context context, PwDeviceBase device, PlaybackEventListener listener) {
        this.context = context;
        this.listener = listener;

        this.device = device;
        // deviceId stays 0 when no device is given, so it only has meaning after a non-null device
        // is passed.
        if (null != device) {
            this.deviceId = device.getDeviceId();
        }
    }

    /**
     * Every event code in these files leaves through here; with no listener set, the event is
     * dropped.
     */
    public void dispatchEvent(View view, int event, Object param) {
        if (null != listener) {
            listener.onPlaybackEvent(view, event, param);
        }
    }

    /**
     * As an inner class it dispatches through the enclosing delegate; the stored view is the one
     * reported for zoom events, while the other callbacks report the view handed in by the touch
     * source.
     */
    public class SurfaceEventListener implements PlayAreaSurfaceEventTouchDelegate {
        public final View view;

        public SurfaceEventListener(View view) {
            this.view = view;
        }

        @Override
        public void onActionDownEvent(View v, MotionEvent event) {
            PlayAreaSurfaceEventTouchDelegate.super.onActionDownEvent(v, event);
            onSurfaceDown(v);
        }

        @Override
        public void onActionUpEvent(View v, MotionEvent event) {
            AppLog.d("BasePlayDelegate[SurfaceEvent]CommonSurfaceEventTouchListener - onActionUpEvent");
            PlayAreaSurfaceEventTouchDelegate.super.onActionUpEvent(v, event);
            // Releasing a touch passes a 6000 delay as a Long parameter, whereas the zoom-ruler
            // slide in GunBallLandPlayDelegate passes 0.
            onSurfaceUp(v, 6000);
        }

        @Override
        public void onSingleClickTap(View view, MotionEvent event) {
            PlayAreaSurfaceEventTouchDelegate.super.onSingleClickTap(view, event);

            // A single tap is forwarded through onDoubleTap2, so listeners receive event 19 here;
            // onSingleTap (event 17) is not called from this class.
            onDoubleTap2(view);
        }

        @Override
        public void onUpdateZoomTimes(int zoom, float zoomX) {
            PlayAreaSurfaceEventTouchDelegate.super.onUpdateZoomTimes(zoom, zoomX);
            // Only the float factor is forwarded; the integer zoom argument is not part of the
            // event.
            dispatchEvent(view, 14, Float.valueOf(zoomX));
        }
    }

    public void onSurfaceDown(View view) {
        dispatchEvent(view, 20, null);
    }

    public void onSurfaceUp(View view, long delay) {
        dispatchEvent(view, 18, Long.valueOf(delay));
    }

    public void onSingleTap(View view) {
        dispatchEvent(view, 17, null);
    }

    public void onDoubleTap2(View view) {
        dispatchEvent(view, 19, null);
    }

    /**
     * Returns -1 for a null binder; GunBallLandPlayDelegate uses the result as a channelStates
     * key, and -1 is never marked there, so it reads as not ready.
     */
    public int getChannelId2(PwSdkPlayerBind playerBind) {
        if (null == playerBind) {
            return -1;
        }
        return playerBind.getBindInfo().getChannelId();
    }

    public boolean isViewOnScreen(View view) {
        return ViewVisibility.isVisible(view);
    }

    public void setControlsShown(boolean shown) {
        this.controlsShown = shown;
    }

    public void setScaleType2(int scaleType) {
        this.scaleType = scaleType;
    }

    /**
     * The play view's scale type; unless a delegate handles it itself, it is the delegate's mode.
     */
    public void setScaleType(int scaleType) {
        // Routed through setScaleType2 so the value lands in scaleType; GunBallLandPlayDelegate
        // overrides setScaleType and does not reach this path.
        setScaleType2(scaleType);
    }

    public static class BaseViewHolder2 {
        @NonNull
        public final View itemView;

        public BaseViewHolder2(@NonNull View itemView) {
            this.itemView = itemView;
        }
    }

    /**
     * Defaults are scale type 2 with controls shown.
     */
    public int scaleType = 2;
    public boolean controlsShown = true;

    /**
     * Receives every code passed to dispatchEvent; param is null, a Long delay, a Float zoom
     * factor or a PlayRange, depending on the code.
     */
    public interface PlaybackEventListener {
        void onPlaybackEvent(View view, int event, Object param);
    }
}
