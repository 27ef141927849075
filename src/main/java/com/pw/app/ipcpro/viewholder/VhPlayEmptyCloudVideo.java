package com.pw.app.ipcpro.viewholder;

import android.view.View;

import com.ipc360home.R;

/**
 * Keeps no child views.
 */
public class VhPlayEmptyCloudVideo {
    public static int LAYOUT_RES = R.layout.layout_page_play_empty_cloud_video;

    /**
     * The passed view is never read, so any inflated view can be passed.
     */
    public VhPlayEmptyCloudVideo(View view) {
    }
}
