/*
 * Builds a single-player cloud playback page and forwards most work to a NormalPlayDelegate. The
 * constructor inflates the layout, wraps it in a holder and passes the player parent, surface and
 * state views to the delegate. Release and cover calls only change the holder's state view. Device
 * binding may first rotate both the display and the SDK stream by 90 degrees.
 */
package com.pw.app.ipcpro.widget.play;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ipc360home.R;
import com.pw.app.ipcpro.viewholder.VhCloudPlayNormal;
import com.pw.app.ipcpro.widget.play.delegate.BasePlayDelegate;
import com.pw.app.ipcpro.widget.play.delegate.NormalPlayDelegate;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;

public class ViewCloudPlayNormal extends ViewCloudPlayBase {

    public VhCloudPlayNormal holder;
    public NormalPlayDelegate delegate;

    public ViewCloudPlayNormal(@NonNull Context context) {
        this(context, null);
    }

    public ViewCloudPlayNormal(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        // Inflated into this view before the holder is built from it.
        inflate(hostContext, R.layout.layout_page_cloud_play_normal, this);

        holder = new VhCloudPlayNormal(this);
        delegate = new NormalPlayDelegate(context, new BasePlayDelegate.PlaybackEventListener() {

            @Override
            public void onPlaybackEvent(View view, int what, Object param) {
                callbackEvent(view, what, param);
            }

        });

        // Only one triple is passed: this view, then the player parent, surface and state view.
        NormalPlayDelegate.NormalPlayViewHolder playView =
                new NormalPlayDelegate.NormalPlayViewHolder(this,
                        holder.vPlayerParent,
                        holder.vPlayerSurface,
                        holder.vPlayerState);

        delegate.initViewHolder2(playView);
    }

    @Override
    public void onRelease() {
        // Only the holder's state view changes: cover-only is turned off and the view is made
        // visible.
        holder.vPlayerState.showCoverOnly(false);
        holder.vPlayerState.setVisibility(View.VISIBLE);
    }

    @Override
    public void setDevice(@NonNull PwDeviceBase device) {
        // Rotation is applied only when the device reports rotate support; otherwise the current
        // rotation is left as it is.
        if (device.isSupportRotate()) {
            setDisplayRotation(90);
            // Player rotation and stream rotation both use the same 90 degrees, and the stream is
            // keyed by the device id.
            PwSdk.PwModuleMedia.setStreamRotation(device.getDeviceId(), 90);
        }
        // The device reaches the delegate after any rotation is set.
        delegate.setDevice(device);
    }

    @Override
    public void setCoverImage(int resId) {
        // Puts the state view into cover-only mode; resId is not used.
        holder.vPlayerState.showCoverOnly(true);
    }

    @Override
    public void onFirstVideoFrame(int width, int height) {
        delegate.onFirstFrame(width, height);
    }

    public void setDisplayRotation(int rotation) {
        delegate.setPlayerRotation(rotation);
    }

    @Override
    public void setScaleType(int scaleType) {
        // The value goes only to the delegate; super.setScaleType is not called here.
        delegate.setPlayerScaleType(scaleType);
    }

}
