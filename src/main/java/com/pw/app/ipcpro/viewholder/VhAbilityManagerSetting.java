/*
 * Gathers the back, container, settings and guide views of a page from a supplied root view into
 * public fields.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.ipc360home.R;

public class VhAbilityManagerSetting {
    public static int LAYOUT_RES = R.layout.layout_page_ability_manager_setting;

    public LinearLayout vBack;
    public LinearLayout vContainer;
    public LinearLayout llContainer;
    public LinearLayout vSettings;
    public AppCompatImageView vAbilityGuide;

    public VhAbilityManagerSetting(View view) {
        vBack = (LinearLayout) view.findViewById(R.id.vBack);
        vContainer = (LinearLayout) view.findViewById(R.id.vContainer);
        llContainer = (LinearLayout) view.findViewById(R.id.llContainer);
        // No cast here: the generic findViewById infers its type from the field, so a view of
        // another class still fails with ClassCastException at assignment.
        vSettings = view.findViewById(R.id.vSettings);
        vAbilityGuide = view.findViewById(R.id.vAbilityGuide);
    }
}
