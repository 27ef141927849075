/*
 * Keeps the back row and a settings LinearLayout from its layout, both found once by id in the
 * constructor.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import com.ipc360home.R;

public class VhMediaAdvanced {
    public static int LAYOUT_RES = R.layout.layout_page_media_advanced;
    public LinearLayout vBack;
    public LinearLayout vSettings;

    public VhMediaAdvanced(View itemView) {
        vBack = (LinearLayout) itemView.findViewById(R.id.vBack);
        vSettings = (LinearLayout) itemView.findViewById(R.id.vSettings);
    }
}
