/*
 * Holds the one container view of the lens-matching guide layout, which the guide pages are placed
 * in.
 */
package com.calviza.app.lib.play.vh;

import android.view.View;
import android.widget.FrameLayout;

import com.calviza.app.lib.play.R;

public class VhLensMatchingGuide {
    public static int LAYOUT_RES = R.layout.layout_page_lens_matching_guide;
    public FrameLayout vContainer;
    public VhLensMatchingGuide(View root) {
        vContainer = root.findViewById(R.id.vContainer);
    }
}
