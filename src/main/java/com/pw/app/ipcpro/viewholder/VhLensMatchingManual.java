/*
 * Binds a back row, a ProgressBar and a text view named vPercent from its layout, and finds each
 * once by id in the constructor.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatTextView;

import com.ipc360home.R;

public class VhLensMatchingManual {
    public static int LAYOUT_RES = R.layout.layout_page_lens_matching_manual;

    public LinearLayout vBack;
    /**
     * A standard Android ProgressBar, which clamps any progress value set on it to its configured
     * range.
     */
    public ProgressBar vProgressBar;
    public AppCompatTextView vPercent;

    public VhLensMatchingManual(View itemView) {
        vBack = (LinearLayout) itemView.findViewById(R.id.vBack);
        vProgressBar = (ProgressBar) itemView.findViewById(R.id.vProgressBar);
        vPercent = (AppCompatTextView) itemView.findViewById(R.id.vPercent);
    }
}
