/*
 * Names the empty cloud-video layout. The constructor binds no widgets and ignores its view.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import com.ipc360home.R;

public class VhEmptyCloudVideo {
    public static int LAYOUT_RES = R.layout.layout_page_empty_cloud_video;

    public VhEmptyCloudVideo(View view) {
    }
}
