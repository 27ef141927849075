/*
 * Builds a single-surface time-scale playback view. The constructor inflates the layout through
 * hostContext, builds a VhTimeScalePlayNormal from the result, creates a
 * NormalTimeScalePlayDelegate whose events go straight to callbackEvent, and gives it one
 * container, surface and play-state view. Device binding, first-frame, cover and release calls are
 * forwarded to that delegate.
 */
package com.pw.app.ipcpro.widget.play;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ipc360home.R;
import com.pw.app.ipcpro.viewholder.VhTimeScalePlayNormal;
import com.pw.app.ipcpro.widget.play.delegate.BasePlayDelegate;
import com.pw.app.ipcpro.widget.play.delegate.NormalTimeScalePlayDelegate;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;

public class ViewTimeScaleNormal extends ViewCloudPlayBase {

    public VhTimeScalePlayNormal holder;
    public NormalTimeScalePlayDelegate delegate;

    public ViewTimeScaleNormal(@NonNull Context context) {
        this(context, null);
    }

    public ViewTimeScaleNormal(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        // Inflation uses the base class's hostContext, not the constructor's context argument, and
        // the returned view is the root the holder searches.
        final View contentView = inflateView(hostContext);
        holder = new VhTimeScalePlayNormal(contentView);

        delegate = new NormalTimeScalePlayDelegate(context, new BasePlayDelegate.PlaybackEventListener() {
            @Override
            public void onPlaybackEvent(View view, int event, Object extra) {
                callbackEvent(view, event, extra);
            }
        });

        final NormalTimeScalePlayDelegate.NormalViewHolder viewHolder = new NormalTimeScalePlayDelegate.NormalViewHolder(this, holder.vLayout1, holder.vSurface1, holder.vPlayState1);
        delegate.initViewHolder4(viewHolder);

        // Runs last so a subclass override can rely on holder and delegate already being wired.
        initHook();
    }

    public View inflateView(Context context) {
        // The context parameter is not read; hostContext is always used.
        return inflate(hostContext, R.layout.layout_page_time_scale_play_normal, this);
    }

    @Override
    public void onRelease() {
        // setCoverImage switches cover-only mode on and this turns it off again before the
        // delegate releases its resources.
        delegate.setCoverOnly(false);
        delegate.onRelease();
    }

    @Override
    public void setDevice(@NonNull PwDeviceBase device) {
        // Only the delegate receives the device; super.setDevice is not called here.
        delegate.bindDevice3(device);
    }

    @Override
    public void setCoverImage(int resId) {
        delegate.setCoverOnly(true);
        delegate.setCoverImage(resId);
    }

    public void initHook() {
        // NO op
    }

    @Override
    public void onFirstVideoFrame(int sessionNo, int surfaceCode) {
        // The session and surface codes are passed through unchanged so the delegate can match the
        // frame to its surface.
        delegate.onStreamStarted(sessionNo, surfaceCode);
    }

}
