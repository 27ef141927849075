/*
 * Holds the three text options of the select image dialog, camera, gallery and cancel, so callers
 * can attach click handlers after inflating LAYOUT_RES.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.ipc360home.R;

public class VhDialogSelectImage {
    public static int LAYOUT_RES = R.layout.layout_page_dialog_select_image;

    public AppCompatTextView tvCamera;
    public AppCompatTextView tvGallery;
    public AppCompatTextView tvCancel;

    public VhDialogSelectImage(View view) {
        tvCamera = view.findViewById(R.id.tvCamera);
        tvGallery = view.findViewById(R.id.tvGallery);
        tvCancel = view.findViewById(R.id.tvCancel);
    }
}
