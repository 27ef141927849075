/*
 * Binds vBarDefFhd and vBarDefSd from layout_page_dev_videotap_definition_page, the same resource
 * and ids that VhDevVideotapDefinitionPage uses. Each field is null if root lacks its id.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import com.ipc360home.R;
import com.calviza.shared_ui.widget.option.OptionBarView;

public class VhDevVideotapeDefinitionPage {

    public static int LAYOUT_RES = R.layout.layout_page_dev_videotap_definition_page;

    public OptionBarView vBarDefFhd;
    public OptionBarView vBarDefSd;

    public VhDevVideotapeDefinitionPage(View root) {
        vBarDefFhd = root.findViewById(R.id.vBarDefFhd);
        vBarDefSd = root.findViewById(R.id.vBarDefSd);
    }
}
