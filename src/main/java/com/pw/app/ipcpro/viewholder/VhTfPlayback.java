/*
 * Holds the one FrameLayout of the layout in LAYOUT_RES, found once in the constructor and null if
 * the passed view lacks that id.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;

import com.ipc360home.R;

public class VhTfPlayback {

    public static int LAYOUT_RES = R.layout.layout_page_tf_playback;

    public FrameLayout vContainer;

    public VhTfPlayback(View view) {
        vContainer = view.findViewById(R.id.vContainer);
    }
}
