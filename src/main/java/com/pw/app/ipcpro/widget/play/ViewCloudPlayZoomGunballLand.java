/*
 * Cloud-playback view whose constructor inflates the layout, builds VhCloudPlayZoomGunballLand,
 * binds a ZoomGunBallLandPlayDelegate to a view holder wrapping this view, and finally calls the
 * onViewReady hook. Playback, device, cover, PiP and scale calls are forwarded to the delegate,
 * several of them after the base implementation has run. Delegate events are relayed unchanged
 * through callbackEvent.
 */
package com.pw.app.ipcpro.widget.play;

import app.log2.Logger3;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ipc360home.R;
import com.pw.app.ipcpro.viewholder.VhCloudPlayZoomGunballLand;
import com.pw.app.ipcpro.widget.play.delegate.BasePlayDelegate;
import com.pw.app.ipcpro.widget.play.delegate.ZoomGunBallLandPlayDelegate;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;

public class ViewCloudPlayZoomGunballLand extends ViewCloudPlayBase {

    public VhCloudPlayZoomGunballLand viewHolder;
    public ZoomGunBallLandPlayDelegate delegate;

    public ViewCloudPlayZoomGunballLand(@NonNull Context context) {
        this(context, null);
    }

    public ViewCloudPlayZoomGunballLand(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        View view = inflateLayout(hostContext);
        viewHolder = new VhCloudPlayZoomGunballLand(view);
        delegate = new ZoomGunBallLandPlayDelegate(context, new BasePlayDelegate.PlaybackEventListener() {
            @Override
            public void onPlaybackEvent(View view, int eventType, Object params) {
                callbackEvent(view, eventType, params);
            }
        });
        delegate.bindViewHolder(new ZoomGunBallLandPlayDelegate.ZoomGunBallViewHolder(this));
        // Runs last in the constructor, so a subclass override sees the bound delegate but not its
        // own initialised fields.
        onViewReady();
    }

    /**
     * Empty by default; it exists only for subclasses to extend.
     */
    public void onViewReady() {
    }

    @Override
    public void onPrepare() {
        delegate.onPrepare();
    }

    @Override
    public void onRelease() {
        Logger3.log("ViewCloudPlayZoomGunballLand [FocusZoomView]showLoading");
        delegate.setCoverOnly(false);
        delegate.onRelease();
    }

    @Override
    public void onFirstVideoFrame(int channelCount, int channelId) {
        // The zoom container is left alone here, unlike in ViewCloudPlayZoomGunball, which also
        // shows its focus-zoom container on the first frame.
        delegate.hideCoverForChannel(channelCount, channelId);
    }

    @Override
    public void setDevice(@NonNull PwDeviceBase device) {
        super.setDevice(device);
        delegate.bindDevice(device);
    }

    @Override
    public void setCoverImage(int productType) {
        Logger3.log("ViewCloudPlayZoomGunballLand [FocusZoomView]updateCoverImage");
        delegate.setCoverOnly(true);
        delegate.setCoverImage(productType);
    }

    @Override
    public void setPipEnabled(boolean pipEnabled) {
        super.setPipEnabled(pipEnabled);
        // After the base implementation, the PiP flag only decides whether the delegate's drag
        // views are visible.
        delegate.setDragViewsVisible(pipEnabled);
    }

    @Override
    public void setScaleType(int scaleType) {
        super.setScaleType(scaleType);
        // The base class applies the value first, and then the delegate receives the same scale
        // type.
        delegate.applyScaleType(scaleType);
    }

    public View inflateLayout(Context context) {
        return View.inflate(hostContext, R.layout.layout_page_cloud_play_zoom_gunball_land, this);
    }

}
