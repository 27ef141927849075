/*
 * Portrait cloud-playback view that inflates its layout into itself and hands nearly all work to a
 * PlayBack3BallDelegate. The delegate receives this view's callbackEvent as its event sink, so
 * events it raises reach listeners added through addViewListener. Lifecycle calls, preview-mode,
 * device and cover changes are each forwarded to the delegate.
 */
package com.pw.app.ipcpro.widget.play;

import app.log2.Logger3;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.ipc360home.R;
import com.pw.app.ipcpro.widget.play.delegate.PlayBack3BallDelegate;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;

/**
 * 云视频播放UI
 */
public class ViewCloudPlay3Ball extends ViewCloudPlayBase {

    public PlayBack3BallDelegate ballDelegate;

    public ViewCloudPlay3Ball(@NonNull Context context, @NonNull PwDeviceBase device, int previewMode) {
        super(context, device);

        // Inflation must come before the view holder is built from this view; otherwise the holder
        // would be created on a view with no children yet.
        View.inflate(context, R.layout.layout_tf_play_3_ball, this);
        // delegate
        ballDelegate = new PlayBack3BallDelegate(context, device, previewMode, this::callbackEvent);
        // view holder
        ballDelegate.bindViewHolder(new PlayBack3BallDelegate.PlayBack3BallViewHolder(this));
        initViews();
        initListeners();
        initData();
    }

    public void initViews() {

    }

    public void initListeners() {

    }

    public void initData() {

    }


//---------------------------------------------------------------------------------------------

    @Override
    public void onPrepare() {
        ballDelegate.onPrepare();
    }

    @Override
    public void onFirstVideoFrame(int vWidth, int vHeight) {
        ballDelegate.onFirstVideoFrame(vWidth, vHeight);
    }

    @Override
    public void onRelease() {
        ballDelegate.onRelease();
    }

    @Override
    public boolean isPipEnabled() {
        // True only when the delegate's scaleType is 3.
        return ballDelegate.scaleType == 3;
    }

    @Override
    public void setPreviewMode(int previewMode) {
        Logger3.info("[ViewCloudPlay3Ball]setPreviewMode - mode=" + previewMode);
        // super stores the mode for getPreviewMode before the delegate is told about it.
        super.setPreviewMode(previewMode);
        ballDelegate.setScaleType2(previewMode);
    }

    @Override
    public void setDevice(@NonNull PwDeviceBase device) {
        // Only the delegate gets the new device; the inherited device field keeps the one passed
        // to the constructor.
        ballDelegate.refreshDevice(device);
    }

    @Override
    public void setCoverImage(int drawableRes) {
        ballDelegate.updateCoverImage(drawableRes);
    }
}
