/*
 * Looks up a single FrameLayout container from a supplied view and exposes it together with its
 * layout resource id.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;

import com.ipc360home.R;

public class VhAbilityTrial {
    public static int LAYOUT_RES = R.layout.layout_page_ability_trial;

    public FrameLayout vContainer;

    public VhAbilityTrial(View view) {
        vContainer = (FrameLayout) view.findViewById(R.id.vContainer );
    }
}
