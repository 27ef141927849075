/*
 * Keeps one FrameLayout, found by id under the given root, as a public field; it stays null if the
 * id is absent.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;

import com.ipc360home.R;

public class VhPlay {
    public static int LAYOUT_RES = R.layout.layout_page_play;

    public FrameLayout vContainer;

    public VhPlay(View rootView) {
        vContainer = rootView.findViewById(R.id.vContainer);
    }
}
