/*
 * Caches the single container of the page inflated from LAYOUT_RES, found once when constructed.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;

import com.ipc360home.R;

public class VhBind {
    public static int LAYOUT_RES = R.layout.layout_page_bind;
    public FrameLayout vContainer;
    public VhBind(View view) {
        vContainer = view.findViewById(R.id.vContainer);
    }
}
