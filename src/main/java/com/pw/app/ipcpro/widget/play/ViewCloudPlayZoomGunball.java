/*
 * Cloud-playback view with a focus-zoom control, whose constructor inflates the layout, builds
 * VhCloudPlayZoomGunball, binds this view and fifteen of the holder's views to a
 * ZoomGunBallPlayDelegate, and then attaches the FocusZoomView listener. Zoom flows both ways:
 * finished slider gestures go to the delegate through setScaleRate, and zoom events raised by the
 * delegate move the slider before being relayed through callbackEvent. For devices where
 * isAppFullTimeZoomGunBall is true, the zoom container is hidden on release and shown again on the
 * first video frame.
 */
package com.pw.app.ipcpro.widget.play;

import app.log2.Logger3;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ipc360home.R;
import com.pw.app.ipcpro.viewholder.VhCloudPlayZoomGunball;
import com.pw.app.ipcpro.widget.FocusZoomView;
import com.pw.app.ipcpro.widget.play.delegate.BasePlayDelegate;
import com.pw.app.ipcpro.widget.play.delegate.ZoomGunBallPlayDelegate;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;
import com.pw.sdk.pwsdkmodel.model.PwMultiLensZoom;

public class ViewCloudPlayZoomGunball extends ViewCloudPlayBase {

    public ZoomGunBallPlayDelegate delegate;
    public VhCloudPlayZoomGunball viewHolder;

    public ViewCloudPlayZoomGunball(@NonNull Context context) {
        this(context, null);
    }

    public ViewCloudPlayZoomGunball(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // The holder is built from the view that View.inflate returns, which for a non-null root
        // is this view itself.
        View view = inflateLayout(hostContext);
        viewHolder = new VhCloudPlayZoomGunball(view);
        delegate = new ZoomGunBallPlayDelegate(context, new BasePlayDelegate.PlaybackEventListener() {
            @Override
            public void onPlaybackEvent(View view, int eventType, Object params) {
                // 16: physical zoom event
                if (eventType == 16) {
                    // Only a PlayRange payload moves the slider, and it moves to the range start;
                    // the event is forwarded to callbackEvent in either case.
                    if (params instanceof PlayRange) {
                        PlayRange playRange = (PlayRange) params;
                        Logger3.log("[ViewCloudPlayZoomGunball][FocusZoomView]EVENT_PHYSICAL_ZOOM - value: " + playRange);
                        // viewHolder is assigned before the delegate is created, so it is already
                        // set by the time this listener can run.
                        ViewCloudPlayZoomGunball.this.viewHolder.vFocusZoomView.setZoomValue(playRange.getRangeStart());
                    }
                }
                callbackEvent(view, eventType, params);
            }
        });
        delegate.bindViewHolder(new ZoomGunBallPlayDelegate.ZoomGunBallViewHolder(
                this,
                viewHolder.vLayout1, viewHolder.vSurfaceBall, viewHolder.vPlayStateBall,
                viewHolder.vLayout2, viewHolder.vSurfaceGun, viewHolder.vPlayStateGun,
                viewHolder.vSmallLayout, viewHolder.vSurface3, viewHolder.vPlayState3,
                viewHolder.clZoomTimes, viewHolder.vZoomTimes,
                viewHolder.vFocusZoomContainer, viewHolder.vFocusZoomView, viewHolder.vFocusZoomTipText, viewHolder.vFocusZoomGuide
        ));

        // Must come after the view holder is created, because the listener is attached to
        // viewHolder.vFocusZoomView.
        bindFocusZoomListener();
    }

    @Override
    public void onPrepare() {
        delegate.onPrepare();
    }

    @Override
    public void onRelease() {
        Logger3.log("ViewCloudPlayZoomGunball [FocusZoomView]showLoading");
        delegate.setCoverOnly(false);
        delegate.onRelease();
        // device is the base-class field; while it is null, the zoom container is left as it is.
        if (device != null && device.isAppFullTimeZoomGunBall())
            viewHolder.vFocusZoomContainer.setVisibility(GONE);
    }

    @Override
    public void onFirstVideoFrame(int channelCount, int channelId) {
        delegate.markReady(channelCount, channelId);
        Logger3.log("ViewCloudPlayZoomGunball [FocusZoomView]onFirstVideoFrame - channelId: " + channelId);
        // Counterpart of onRelease: for the same kind of device, the zoom container reappears once
        // a channel's first frame arrives.
        if (device != null && device.isAppFullTimeZoomGunBall())
            viewHolder.vFocusZoomContainer.setVisibility(VISIBLE);
    }

    @Override
    public void setDevice(@NonNull PwDeviceBase device) {
        super.setDevice(device);
        Logger3.log("ViewCloudPlayZoomGunball bindDevice - call");
        delegate.setDevice(device);
        // Each new device resets the slider to DoubleLensZoomMax10 mode with a zoom value of 1.
        viewHolder.vFocusZoomView.setLensZoomMode(FocusZoomView.LensFocusZoomMode.DoubleLensZoomMax10);
        viewHolder.vFocusZoomView.setZoomValue(1);
    }

    @Override
    public void setCoverImage(int productType) {
        Logger3.log("ViewCloudPlayZoomGunball [FocusZoomView]updateCoverImage - deviceId: " + productType);
        delegate.setCoverOnly(true);
        delegate.setCoverImages(productType);
    }

    public View inflateLayout(Context context) {
        return View.inflate(hostContext, R.layout.layout_page_cloud_play_zoom_gunball, this);
    }

    public void bindFocusZoomListener() {
        viewHolder.vFocusZoomView.setOnFocusZoomStateListener(new FocusZoomView.OnFocusZoomStateListener() {

            @Override
            public void onHandDownSlide() {
                Logger3.log("ViewCloudPlayZoomGunball [FocusZoomView] onHandDownSlide");
            }

            @Override
            public void onHandUpSlideZoom(boolean isChange, int zoomVal) {
                Logger3.log("ViewCloudPlayZoomGunball [FocusZoomView] onHandUpSlideZoom - isChange: " + isChange + " zoomVal: " + zoomVal);
                if (isChange) {
                    // Only a finished slide that changed the value reaches the delegate; when
                    // isChange is false, nothing is sent.
                    delegate.setScaleRate(zoomVal, false);
                }
            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onSlidingZoomChange(int zoomVal) {
                Logger3.log("ViewCloudPlayZoomGunball [FocusZoomView] onSlidingZoomChange - zoomVal: " + zoomVal);

                // The one-second hide is posted only when the tip becomes visible. During a long
                // slide, the tip therefore hides 1000 ms after it first appeared, and the next
                // change shows it again with a new timer.
                if (viewHolder.vFocusZoomTipText.getVisibility() != VISIBLE) {
                    viewHolder.vFocusZoomTipText.setVisibility(VISIBLE);
                    viewHolder.vFocusZoomTipText.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            viewHolder.vFocusZoomTipText.setVisibility(GONE);
                        }
                    }, 1000);
                }

                // The text is refreshed on every change, even while the tip is already showing.
                viewHolder.vFocusZoomTipText.setText(PwMultiLensZoom.toDisplayZoomValue(zoomVal) + "x");
            }

            @Override
            public void onZoomRulerStateChange(boolean isExpand) {
                Logger3.log("ViewCloudPlayZoomGunball [FocusZoomView] onZoomRulerStateChange - isExpand: " + isExpand);
                // Expanding or collapsing the ruler hides the tip at once; a pending delayed hide
                // then just sets GONE again.
                viewHolder.vFocusZoomTipText.setVisibility(GONE);
            }
        });
    }

}
