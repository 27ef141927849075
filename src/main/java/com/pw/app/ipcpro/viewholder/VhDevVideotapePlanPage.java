/*
 * Binds the videotape plan page views: start and end time option bars, vBottomLayout and the vSave
 * text view. All are looked up once from the given root.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import com.ipc360home.R;
import com.calviza.shared_ui.widget.option.OptionBarView;
import com.calviza.shared_ui.widget.option.OptionStateTextView;

public class VhDevVideotapePlanPage {

    public static int LAYOUT_RES = R.layout.layout_page_dev_videotape_plan_page;

    public OptionBarView vBarStartTime;
    public OptionBarView vBarEndTime;
    public LinearLayout vBottomLayout;
    public OptionStateTextView vSave;

    /**
     * Each field is assigned exactly once here and never refreshed, so a rebuilt view tree needs a
     * new holder.
     */
    public VhDevVideotapePlanPage(View root) {
        vBarStartTime = root.findViewById(R.id.vBarStartTime);
        vBarEndTime = root.findViewById(R.id.vBarEndTime);
        vBottomLayout = root.findViewById(R.id.vBottomLayout);
        vSave = root.findViewById(R.id.vSave);
    }
}
