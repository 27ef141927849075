/*
 * Caches the back button, pull layout, vDevInfo option bar and settings container of a simple
 * screen built around OptionBarView.
 */
package com.pw.sdk.android.ext.uicompenent.vh;

import android.view.View;
import android.widget.LinearLayout;

import com.pw.sdk.android.ext.R;
import com.pw.sdk.android.ext.widget.bar.OptionBarView;
import com.un.componentax.widget.SuperSwipeRefreshLayout;

public class VhOptionBarUseSimple {
    public static int LAYOUT_RES = R.layout.layout_option_bar_use_simple;
    public LinearLayout vBack;
    public SuperSwipeRefreshLayout vPullLayout;
    public OptionBarView vDevInfo;
    public LinearLayout vSettings;

    public VhOptionBarUseSimple(View itemView) {
        vBack = itemView.findViewById(R.id.vBack);
        // The constructor only finds views; listeners and refresh handling on vPullLayout are left
        // to the caller.
        vPullLayout = itemView.findViewById(R.id.vPullLayout);
        vDevInfo = itemView.findViewById(R.id.vDevInfo);
        vSettings = itemView.findViewById(R.id.vSettings);
    }
}
