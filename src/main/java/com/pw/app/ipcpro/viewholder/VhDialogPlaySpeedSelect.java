/*
 * Binds a dialog layout with a RecycleViewMaxHeight list and a cancel text, looked up once from
 * the root view.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.ipc360home.R;
import com.pw.rv.RecycleViewMaxHeight;

public class VhDialogPlaySpeedSelect {
    public static int LAYOUT_RES = R.layout.layout_page_dialog_play_speed_select;

    public RecycleViewMaxHeight vList;
    public AppCompatTextView vCancel;

    /**
     * The list gets no adapter here; callers supply one.
     */
    public VhDialogPlaySpeedSelect(View view) {
        vList = view.findViewById(R.id.vList);
        vCancel = view.findViewById(R.id.vCancel);
    }
}
