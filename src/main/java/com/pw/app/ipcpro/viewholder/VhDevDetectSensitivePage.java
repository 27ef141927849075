/*
 * Binds a detection sensitivity page from an inflated view: a LinearLayout container, one image,
 * and three gear images, all stored as public fields for the caller to update.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.ipc360home.R;

public class VhDevDetectSensitivePage {
    public static int LAYOUT_RES = R.layout.layout_page_dev_detect_sensitive_page;

    public LinearLayout vContainerLayout;
    public AppCompatImageView vSensitiveImg;
    /**
     * Despite the bar prefix, the three gear fields are AppCompatImageView, so the views with
     * these ids must be image views and not option bars.
     */
    public AppCompatImageView vBarGear1;
    public AppCompatImageView vBarGear2;
    public AppCompatImageView vBarGear3;
    public VhDevDetectSensitivePage(View view) {
        vContainerLayout = view.findViewById(R.id.vContainerLayout);
        vSensitiveImg = view.findViewById(R.id.vSensitiveImg);
        vBarGear1 = view.findViewById(R.id.vBarGear1);
        vBarGear2 = view.findViewById(R.id.vBarGear2);
        vBarGear3 = view.findViewById(R.id.vBarGear3);
    }
}
