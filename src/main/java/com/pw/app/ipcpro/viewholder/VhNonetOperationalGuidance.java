/*
 * Holds the back row and animated image of the operational-guidance layout, the same resource and
 * ids that VhNoNetGuide resolves.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.ipc360home.R;

public class VhNonetOperationalGuidance {
    public static int LAYOUT_RES = R.layout.layout_page_nonet_operational_guidance;

    public LinearLayout vBack;
    public AppCompatImageView vAnImage;

    public VhNonetOperationalGuidance(View v) {
        vBack = v.findViewById(R.id.vBack);
        vAnImage = v.findViewById(R.id.vAnImage);
    }
}
