/*
 * Holds a single linear layout found by id in the given view; it stays null if the id is absent.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import com.ipc360home.R;

public class VhVolumeView {

    public static int LAYOUT_RES = R.layout.layout_page_volume_view;

    public LinearLayout llVolume;

    public VhVolumeView(View view) {
        llVolume = view.findViewById(R.id.llVolume);
    }
}
