/*
 * Builds a cloud playback page for a device of the un-unit gun type and forwards playback work to
 * an UnUnitGunPlayVerDelegate. The constructor inflates the layout that getLayoutResId returns. It
 * then wraps this view in a holder and binds a VerViewHolder to the delegate. Delegate events
 * leave through the inherited callbackEvent. Owner calls for prepare, release, preview mode,
 * device, cover and first frame are forwarded to the delegate.
 */
package com.pw.app.ipcpro.widget.play;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ipc360home.R;
import com.pw.app.ipcpro.viewholder.VhCloudPlayUnUnitGun;
import com.pw.app.ipcpro.widget.play.delegate.BasePlayDelegate;
import com.pw.app.ipcpro.widget.play.delegate.UnUnitGunPlayVerDelegate;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;

public class ViewCloudPlayUnUnitGun extends ViewCloudPlayBase {

    public VhCloudPlayUnUnitGun holder;
    public UnUnitGunPlayVerDelegate delegate;

    public ViewCloudPlayUnUnitGun(@NonNull Context context) {
        this(context, null);
    }

    public ViewCloudPlayUnUnitGun(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        // getLayoutResId is an overridable call made from the constructor, so an override runs
        // before its subclass's field initializers.
        inflate(hostContext, getLayoutResId(), this);

        holder = new VhCloudPlayUnUnitGun(this);
        delegate = new UnUnitGunPlayVerDelegate(context, new BasePlayDelegate.PlaybackEventListener() {

            @Override
            public void onPlaybackEvent(View view, int what, Object param) {
                callbackEvent(view, what, param);
            }

        });

        UnUnitGunPlayVerDelegate.VerViewHolder playView =
                new UnUnitGunPlayVerDelegate.VerViewHolder(this);

        // Binding happens after the delegate exists and the layout is inflated.
        delegate.bindViewHolder(playView);

    }

    @Override
    public void onPrepare() {
        delegate.onPrepare();
    }

    @Override
    public void onRelease() {
        // Covers-only mode is cleared before the delegate is released.
        delegate.showCoversOnly(false);
        delegate.onRelease();
    }

    @Override
    public void setPreviewMode(int mode) {
        super.setPreviewMode(mode);
        // After the base class gets the preview mode, the delegate receives the same value through
        // setScaleType2.
        delegate.setScaleType2(mode);
    }

    @Override
    public void setDevice(@NonNull PwDeviceBase device) {
        delegate.setDevice(device);
    }

    @Override
    public void setCoverImage(int resId) {
        // Covers-only is enabled before the cover images are updated with resId.
        delegate.showCoversOnly(true);
        delegate.updateCoverImages(resId);
    }

    @Override
    public void onFirstVideoFrame(int width, int height) {
        delegate.onFirstVideoFrame(width, height);
    }

    /**
     * Used only by the constructor to pick the layout to inflate.
     */
    public int getLayoutResId() {
        return R.layout.layout_page_cloud_play_un_unit_gun;
    }
}
