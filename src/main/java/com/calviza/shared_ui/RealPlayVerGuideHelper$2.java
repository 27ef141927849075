/*
 * Click listener that captures a guide, a device and two image views when it is built. On each
 * click it closes the guide's current popup and then refreshes the guide with those same captured
 * values.
 */
package com.calviza.shared_ui;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.pw.sdk.pwsdkmodel.model.PwDevice;

class RealPlayVerGuideHelper$2 implements View.OnClickListener {
    public final RealPlayVerGuide guide;
    public final PwDevice device;
    public final AppCompatImageView handImage;
    public final AppCompatImageView volumeImage;

    public RealPlayVerGuideHelper$2(RealPlayVerGuide guide, PwDevice device, AppCompatImageView handImage, AppCompatImageView volumeImage) {
        this.guide = guide;
        this.device = device;
        this.handImage = handImage;
        this.volumeImage = volumeImage;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View it) {
        // Dismissing happens before the refresh, so the refresh starts with the old popup already
        // closed.
        RealPlayVerGuide.getPopupWindow(this.guide).dismiss();
        RealPlayVerGuide.refreshGuide(this.guide, this.device, this.handImage, this.volumeImage);
    }
}
