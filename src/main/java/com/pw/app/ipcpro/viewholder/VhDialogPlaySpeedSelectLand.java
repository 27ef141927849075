/*
 * Binds the same two IDs as VhDialogPlaySpeedSelect, but LAYOUT_RES points to a different layout.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.ipc360home.R;
import com.pw.rv.RecycleViewMaxHeight;

public class VhDialogPlaySpeedSelectLand {
    public static int LAYOUT_RES = R.layout.layout_page_dialog_play_speed_select_land;

    public RecycleViewMaxHeight vList;
    public AppCompatTextView vCancel;

    /**
     * Lookups only. A missing ID leaves its field null.
     */
    public VhDialogPlaySpeedSelectLand(View view) {
        vList = view.findViewById(R.id.vList);
        vCancel = view.findViewById(R.id.vCancel);
    }
}
