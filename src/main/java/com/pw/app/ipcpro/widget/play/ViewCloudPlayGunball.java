/*
 * Builds a cloud playback page with two players for a gun-ball device and hands almost every job
 * to a GunBallVerPlayDelegate. The constructor inflates the layout into this view and wraps it in
 * a view holder. It then passes that holder's player, state, zoom-times and focus-zoom views to
 * the delegate in one GunBallVerViewHolder. Events the delegate raises leave through the inherited
 * callbackEvent. Lifecycle, device, cover, first-frame, zoom-scale and ability-order calls from
 * the owner come in and are forwarded unchanged.
 */
package com.pw.app.ipcpro.widget.play;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ipc360home.R;
import com.pw.app.ipcpro.viewholder.VhCloudPlayGunball;
import com.pw.app.ipcpro.widget.play.delegate.BasePlayDelegate;
import com.pw.app.ipcpro.widget.play.delegate.GunBallVerPlayDelegate;
import com.pw.app.ipcpro.widget.play.playarea.feature.ItrAbilityOrder;
import com.pw.app.ipcpro.widget.play.playarea.feature.ItrLensZoom;
import com.pw.sdk.pwsdkmodel.model.PwDevOrder;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;

public class ViewCloudPlayGunball extends ViewCloudPlayBase
        implements ItrLensZoom, ItrAbilityOrder {

    public VhCloudPlayGunball holder;
    public GunBallVerPlayDelegate delegate;

    public ViewCloudPlayGunball(@NonNull Context context) {
        this(context, null);
    }

    public ViewCloudPlayGunball(@NonNull Context context,
                                @Nullable AttributeSet attrs) {
        super(context, attrs);

        // The holder is built from the returned view, which is this view because the layout is
        // attached to it, so inflation must come first.
        View view = inflateLayout(hostContext);
        holder = new VhCloudPlayGunball(view);

        // Each delegate event keeps its view, code and payload and goes straight to the inherited
        // callbackEvent.
        delegate = new GunBallVerPlayDelegate(context, new BasePlayDelegate.PlaybackEventListener() {

            @Override
            public void onPlaybackEvent(View view, int what, Object param) {
                callbackEvent(view, what, param);
            }

        });

        // Argument order must match the GunBallVerViewHolder constructor: this view, the root, the
        // two parent/surface/state triples, the zoom-times pair, then the four focus-zoom views.
        GunBallVerPlayDelegate.GunBallVerViewHolder playView =
                new GunBallVerPlayDelegate.GunBallVerViewHolder(
                        this,
                        holder.vAll,
                        holder.vPlayerParent1,
                        holder.vPlayerSurface1,
                        holder.vPlayerState1,
                        holder.vPlayerParent2,
                        holder.vPlayerSurface2,
                        holder.vPlayerState2,
                        holder.clZoomTimes,
                        holder.vZoomTimes,
                        holder.vFocusZoomContainer,
                        holder.vFocusZoomView,
                        holder.vFocusZoomTipText,
                        holder.vFocusZoomGuide
                );

        // The delegate gets its views only after both it and the holder exist; initViews runs
        // last.
        delegate.initViewHolder(playView);

        initViews();
    }

    public View inflateLayout(Context context) {
        return inflate(hostContext, R.layout.layout_page_cloud_play_gunball, this);
    }

    /**
     * Empty hook called at the end of the constructor; an override runs before any subclass field
     * initializers.
     */
    public void initViews() {

    }

    @Override
    public void onRelease() {
        // Cover-only is switched off first, then the delegate is released; setCoverImage is the
        // one place here that turns it back on.
        delegate.setCoverOnly(false);
        delegate.onRelease();
    }

    @Override
    public void setDevice(@NonNull PwDeviceBase device) {
        delegate.bindDevice(device);
    }

    @Override
    public void setCoverImage(int resId) {
        // Cover-only is switched on before the image is set, the reverse of the order in
        // onRelease.
        delegate.setCoverOnly(true);
        delegate.setCoverImage(resId);
    }

    @Override
    public void onFirstVideoFrame(int width, int height) {
        delegate.handleFirstVideoFrame(width, height);
    }

    @Override
    public void setScaleRate(int size, int width, int height, float x, float y, float scaleFactor) {
        // All six values are passed through in the same order with no conversion.
        delegate.setScaleRate(size, width, height, x, y, scaleFactor);
    }

    @Override
    public void updateAbilityOrder(PwDevOrder order) {
        delegate.updateAbilityOrder(order);
    }

}
