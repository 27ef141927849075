/*
 * Marks the empty cloud-video layout; it looks up no views, so the root passed in is not read.
 */
package com.calviza.app.lib.play.vh;

import android.view.View;

import com.calviza.app.lib.play.R;

public class VhPlayEmptyCloudVideo {
    public static int LAYOUT_RES = R.layout.layout_page_play_empty_cloud_video;
    public VhPlayEmptyCloudVideo(View root) {
    }
}
