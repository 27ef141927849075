/*
 * Pairs a page layout resource id with that page's FrameLayout container, which the constructor
 * finds in an already inflated view; unlike the list holders, this is a plain object, not a
 * BaseViewHolder.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;

import com.ipc360home.R;

public class VhLensMatching {
    public static int LAYOUT_RES = R.layout.layout_page_lens_matching;

    public FrameLayout vContainer;


    public VhLensMatching(View view) {
        vContainer = view.findViewById(R.id.vContainer);
    }
}
