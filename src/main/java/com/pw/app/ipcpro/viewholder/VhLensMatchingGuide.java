/*
 * Binds the single FrameLayout vContainer from the layout named by LAYOUT_RES, and the lookup
 * yields null if itemView lacks that id.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;

import com.ipc360home.R;

public class VhLensMatchingGuide {
    public static int LAYOUT_RES = R.layout.layout_page_lens_matching_guide;

    public FrameLayout vContainer;

    public VhLensMatchingGuide(View itemView) {
        vContainer = (FrameLayout) itemView.findViewById(R.id.vContainer);
    }
}
