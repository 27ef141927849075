/*
 * Holds the single play area container of the portrait cloud video layout, looked up once from the
 * root view passed to the constructor.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;

import com.ipc360home.R;

public class VhCloudVideoListPortrait {

    public static int LAYOUT_RES = R.layout.layout_page_cloud_video_list_portrait;


    public FrameLayout vPlayArea;



    public VhCloudVideoListPortrait(View rootView) {


        vPlayArea = rootView.findViewById(R.id.vPlayArea);



    }
}
