/*
 * Holds the back row and animation image of an offline help page; it uses the same layout resource
 * as VhNonetHelp but does not read vImg.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.ipc360home.R;

public class VhNoNetBindHelp {
    public static int LAYOUT_RES = R.layout.layout_page_nonet_help;

    public LinearLayout vBack;
    public AppCompatImageView vAnimImg;

    public VhNoNetBindHelp(View v) {
        vBack = v.findViewById(R.id.vBack);
        vAnimImg = v.findViewById(R.id.vAnimImg);
    }
}
