/*
 * Binds the offline help page's back row and two images; it reads the same layout as
 * VhNoNetBindHelp and also looks up the vImg id.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.ipc360home.R;

public class VhNonetHelp {
    public static int LAYOUT_RES = R.layout.layout_page_nonet_help;

    public LinearLayout vBack;
    public AppCompatImageView vAnimImg;
    public AppCompatImageView vImg;

    public VhNonetHelp(View v) {
        vBack = v.findViewById(R.id.vBack);
        vAnimImg = v.findViewById(R.id.vAnimImg);
        vImg = v.findViewById(R.id.vImg);
    }
}
