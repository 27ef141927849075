/*
 * Gathers the views of one page into public fields, each looked up once by id in the constructor;
 * callers read and configure these fields directly.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.ipc360home.R;

public class VhBindQrCode {

    public static int LAYOUT_RES = R.layout.layout_page_bind_qr_code;

    public FrameLayout vCameraScanContainer;
    public LinearLayout vBack;
    public AppCompatImageView vGallery;
    public AppCompatImageView vClipLight;
    public AppCompatTextView vQuickTip;
    public LinearLayout vManualAddLayout;
    public LinearLayout vCableAddLayout;

    /**
     * Each generic findViewById result is cast to its field's type, so a layout view of another
     * class throws ClassCastException here; a null rootView throws NullPointerException at the
     * first lookup.
     */
    public VhBindQrCode(View rootView) {
        vCameraScanContainer = rootView.findViewById(R.id.vCameraScanContainer);
        vBack = rootView.findViewById(R.id.vBack);
        vGallery = rootView.findViewById(R.id.vGallery);
        vClipLight = rootView.findViewById(R.id.vClipLight);
        vQuickTip = rootView.findViewById(R.id.vQuickTip);
        vManualAddLayout = rootView.findViewById(R.id.vManualAddLayout);
        vCableAddLayout = rootView.findViewById(R.id.vCableAddLayout);
    }
}
