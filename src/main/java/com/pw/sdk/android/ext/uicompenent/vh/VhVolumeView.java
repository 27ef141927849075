/*
 * Holds the single llVolume LinearLayout found in a volume view page, ready for a caller to fill
 * or show.
 */
package com.pw.sdk.android.ext.uicompenent.vh;

import android.view.View;
import android.widget.LinearLayout;

import com.pw.sdk.android.ext.R;

public class VhVolumeView {
    public static int LAYOUT_RES = R.layout.layout_page_volume_view;
    public LinearLayout llVolume;

    public VhVolumeView(View itemView) {
        llVolume = itemView.findViewById(R.id.llVolume);
    }
}
