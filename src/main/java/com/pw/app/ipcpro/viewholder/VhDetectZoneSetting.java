package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;

import com.ipc360home.R;

public class VhDetectZoneSetting {

    public static int LAYOUT_RES = R.layout.layout_page_detect_zone_setting;


    public FrameLayout vContainer;


    public VhDetectZoneSetting(View rootView) {

        // Null when rootView holds no view with id vContainer.
        vContainer = rootView.findViewById(R.id.vContainer);

    }
}
