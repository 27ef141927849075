/*
 * Holds only the layout id for the empty cloud-video include and binds no views.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import com.ipc360home.R;

public class VhIncludeEmptyCloudVideo {
    public static int LAYOUT_RES = R.layout.layout_page_include_empty_cloud_video;

    public VhIncludeEmptyCloudVideo(View parent) {
    }
}
