/*
 * Attach-state listener that captures a guide, a device and two image views. It does nothing on
 * attach. When the watched view detaches from its window, it refreshes the guide with the captured
 * values. Unlike the click listeners, it does not dismiss the popup first.
 */
package com.calviza.shared_ui;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import com.pw.sdk.pwsdkmodel.model.PwDevice;

class RealPlayVerGuideHelper$3 implements View.OnAttachStateChangeListener {
    private final RealPlayVerGuide guide;
    public final PwDevice device;
    public final AppCompatImageView handImage;
    public final AppCompatImageView volumeImage;

    public RealPlayVerGuideHelper$3(RealPlayVerGuide guide, PwDevice device, AppCompatImageView handImage, AppCompatImageView volumeImage) {
        this.guide = guide;
        this.device = device;
        this.handImage = handImage;
        this.volumeImage = volumeImage;
    }

    @Override // android.view.View.OnAttachStateChangeListener
    public void onViewAttachedToWindow(@NonNull View v) {
    }

    @Override // android.view.View.OnAttachStateChangeListener
    public void onViewDetachedFromWindow(@NonNull View v) {
        // Runs on every detach of the view this listener is registered on, with the values fixed
        // at construction.
        RealPlayVerGuide.refreshGuide(this.guide, this.device, this.handImage, this.volumeImage);
    }
}
