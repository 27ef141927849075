/*
 * Holds the FrameLayout container of the guide page layout, into which a caller can place page
 * views.
 */
package com.pw.sdk.android.ext.uicompenent.vh;

import android.view.View;
import android.widget.FrameLayout;

import com.pw.sdk.android.ext.R;

public class VhLensMatchingGuide {
    public static int LAYOUT_RES = R.layout.layout_page_lens_matching_guide;
    public FrameLayout vContainer;

    public VhLensMatchingGuide(View itemView) {
        vContainer = itemView.findViewById(R.id.vContainer);
    }
}
