/*
 * Binds the two option bars, vBarDefFhd and vBarDefSd, of the videotap definition layout.
 * VhDevVideotapeDefinitionPage uses the same layout and ids, so both holders resolve identical
 * views.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import com.ipc360home.R;
import com.calviza.shared_ui.widget.option.OptionBarView;

public class VhDevVideotapDefinitionPage {

    public static int LAYOUT_RES = R.layout.layout_page_dev_videotap_definition_page;

    public OptionBarView vBarDefFhd;
    public OptionBarView vBarDefSd;

    public VhDevVideotapDefinitionPage(View root) {
        vBarDefFhd = root.findViewById(R.id.vBarDefFhd);
        vBarDefSd = root.findViewById(R.id.vBarDefSd);
    }
}
