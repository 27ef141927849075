/*
 * Pairs a page layout resource id with three of its views, a LinearLayout, a ProgressBar and a
 * text view with id vPercent. Unlike the BaseViewHolder classes, this is a plain object built from
 * any inflated view.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatTextView;

import com.ipc360home.R;

public class VhLensMatchingAuto {
    public static int LAYOUT_RES = R.layout.layout_page_lens_matching_auto;

    public LinearLayout vBack;
    public ProgressBar vProgressBar;
    public AppCompatTextView vPercent;


    public VhLensMatchingAuto(View view) {
        vBack = view.findViewById(R.id.vBack);
        vProgressBar = view.findViewById(R.id.vProgressBar);
        vPercent = view.findViewById(R.id.vPercent);
    }
}
