/*
 * Binds a back layout, a frame container, a linear container, a settings layout and a card view
 * for an advanced-settings screen, and the constructor resolves all five from the given root.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.ipc360home.R;
import com.un.componentax.widget.cardview.CardView;

public class VhAdvanceSetting {
    public LinearLayout vBack;
    public FrameLayout vContainer;
    public LinearLayout llContainer;
    public LinearLayout vSettings;
    public CardView vOnvif;

    public static int LAYOUT_RES = R.layout.layout_page_advance_setting;

    /**
     * Here vBack is typed LinearLayout, so the id must sit on a LinearLayout or a subclass in this
     * layout, unlike the image types other holders use for it.
     */
    public VhAdvanceSetting(View view) {
        vBack = view.findViewById(R.id.vBack);
        vContainer =view.findViewById(R.id.vContainer) ;
        llContainer = view.findViewById(R.id.llContainer);
        vSettings = view.findViewById(R.id.vSettings);
        vOnvif = view.findViewById(R.id.vOnvif);
    }
}
