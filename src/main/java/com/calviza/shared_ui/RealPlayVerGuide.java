/*
 * Static entry points take a RealPlayVerGuide instance, and the click and detach listeners in this
 * package call them to dismiss its popup and refresh the hand and volume images for a device.
 */
package com.calviza.shared_ui;

import android.widget.PopupWindow;

import androidx.appcompat.widget.AppCompatImageView;

import com.pw.sdk.pwsdkmodel.model.PwDevice;

public class RealPlayVerGuide {
    public static void refreshGuide(RealPlayVerGuide guide, PwDevice device, AppCompatImageView handImage, AppCompatImageView volumeImage) {
        throw null;
    }

    public static PopupWindow getPopupWindow(RealPlayVerGuide realPlayVerGuide) {
        throw null;
    }
}
