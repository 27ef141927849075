/*
 * Finds four views under the given root once and exposes them as public fields; a missing id
 * leaves its field null.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import com.ipc360home.R;
import com.calviza.shared_ui.widget.option.OptionBarView;
import com.un.componentax.widget.SuperSwipeRefreshLayout;

public class VhOptionBarUseSimple {
    public static int LAYOUT_RES = R.layout.layout_option_bar_use_simple;

    public LinearLayout vBack;
    /**
     * The view at this id must be a SuperSwipeRefreshLayout, or construction throws
     * ClassCastException.
     */
    public SuperSwipeRefreshLayout vPullLayout;
    public OptionBarView vDevInfo;
    public LinearLayout vSettings;

    public VhOptionBarUseSimple(View vRoot) {
        vBack = vRoot.findViewById(R.id.vBack);
        vPullLayout = vRoot.findViewById(R.id.vPullLayout);
        vDevInfo = vRoot.findViewById(R.id.vDevInfo);
        vSettings = vRoot.findViewById(R.id.vSettings);
    }
}
