package com.calviza.shared_ui;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import com.pw.sdk.pwsdkmodel.model.PwDevice;

/**
 * Attach listener that keeps the device and both guide images for a later refresh.
 */
class RealPlayVerGuideHelper$3 implements View.OnAttachStateChangeListener {
    private final RealPlayVerGuide guide;
    public final PwDevice device;
    public final AppCompatImageView REPLAY_IMG_GUIDE_IMG_HAND;
    public final AppCompatImageView REPLAY_IMG_GUIDE_VOLUME;

    public RealPlayVerGuideHelper$3(RealPlayVerGuide guide, PwDevice device, AppCompatImageView handImage, AppCompatImageView volumeImage) {
        this.guide = guide;
        this.device = device;
        this.REPLAY_IMG_GUIDE_IMG_HAND = handImage;
        this.REPLAY_IMG_GUIDE_VOLUME = volumeImage;
    }

    @Override // android.view.View.OnAttachStateChangeListener
    public void onViewAttachedToWindow(@NonNull View v) {
    }

    /**
     * Only detaching triggers work. The guide is refreshed with the captured device and images.
     */
    @Override // android.view.View.OnAttachStateChangeListener
    public void onViewDetachedFromWindow(@NonNull View v) {
        RealPlayVerGuide.refreshGuide(this.guide, this.device, this.REPLAY_IMG_GUIDE_IMG_HAND, this.REPLAY_IMG_GUIDE_VOLUME);
    }
}
