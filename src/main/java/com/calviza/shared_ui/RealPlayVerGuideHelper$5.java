/*
 * Click listener holding a guide, a device and two image views. Each click closes the guide's
 * popup and then refreshes the guide for that device and those images.
 */
package com.calviza.shared_ui;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.pw.sdk.pwsdkmodel.model.PwDevice;

class RealPlayVerGuideHelper$5 implements View.OnClickListener {
    public final RealPlayVerGuide guide;
    public final PwDevice device;
    public final AppCompatImageView handImage;
    public final AppCompatImageView volumeImage;

    public RealPlayVerGuideHelper$5(RealPlayVerGuide guide, PwDevice device, AppCompatImageView handImage, AppCompatImageView volumeImage) {
        this.guide = guide;
        this.device = device;
        this.handImage = handImage;
        this.volumeImage = volumeImage;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View it) {
        // The order matters: close first, then refresh with the captured device and image views.
        RealPlayVerGuide.getPopupWindow(this.guide).dismiss();
        RealPlayVerGuide.refreshGuide(this.guide, this.device, this.handImage, this.volumeImage);
    }
}
