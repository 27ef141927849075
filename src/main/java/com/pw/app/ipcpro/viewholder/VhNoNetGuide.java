/*
 * Holds the back row and animated image of the operational-guidance layout, which
 * VhNonetOperationalGuidance also reads through the same two ids.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.ipc360home.R;

public class VhNoNetGuide {
    public static int LAYOUT_RES = R.layout.layout_page_nonet_operational_guidance;

    public LinearLayout vBack;
    public AppCompatImageView vAnImage;

    public VhNoNetGuide(View v) {
        vBack = v.findViewById(R.id.vBack);
        vAnImage = v.findViewById(R.id.vAnImage);
    }
}
