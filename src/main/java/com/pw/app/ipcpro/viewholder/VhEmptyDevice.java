/*
 * Binds the image and the add control of the empty-device placeholder layout. Both are resolved by
 * id from the view inflated from LAYOUT_RES, and the add control is typed as an
 * OptionStateTextView.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.ipc360home.R;
import com.calviza.shared_ui.widget.option.OptionStateTextView;

public class VhEmptyDevice {
    public static int LAYOUT_RES = R.layout.layout_page_empty_device;

    public AppCompatImageView vImage;

    public OptionStateTextView vAdd;

    public VhEmptyDevice(View view) {
        vImage = view.findViewById(R.id.vImage);
        vAdd = view.findViewById(R.id.vAdd);
    }
}
