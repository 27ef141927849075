/*
 * Holds the single FrameLayout container of the cloud video list page. The constructor finds it by
 * id on the given root, and it is null if that id is absent.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;

import com.ipc360home.R;

public class VhCloudVideoList {

    public static int LAYOUT_RES = R.layout.layout_page_cloud_video_list;

    /** Video list container */
    public FrameLayout vContainer;

    public VhCloudVideoList(View root) {
        this.vContainer = root.findViewById(R.id.vContainer);
    }
}
