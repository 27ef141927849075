/*
 * Binds the container and the two frequency option bars of a detection frequency page from an
 * inflated view into public fields, in one pass in the constructor.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import com.ipc360home.R;
import com.calviza.shared_ui.widget.option.OptionBarView;

public class VhDevDetectFrequencyPage {
    public static int LAYOUT_RES = R.layout.layout_page_dev_detect_frequency_page;

    public LinearLayout vContainerLayout;
    public OptionBarView vBarFrequencyNormal;
    public OptionBarView vBarFrequencyHigh;
    /**
     * The container must be a LinearLayout, and both bars must be OptionBarView, or the assignment
     * fails with ClassCastException.
     */
    public VhDevDetectFrequencyPage(View view) {
        vContainerLayout = view.findViewById(R.id.vContainerLayout);
        vBarFrequencyNormal = view.findViewById(R.id.vBarFrequencyNormal);
        vBarFrequencyHigh = view.findViewById(R.id.vBarFrequencyHigh);
    }
}
