/*
 * Resolves the list and cancel button of a selection dialog layout from its inflated root, so
 * calling code can fill the list and handle cancel through these two fields.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.ipc360home.R;
import com.pw.rv.RecycleViewMaxHeight;

public class VhDialogVideoDefinationSelect {

    public static int LAYOUT_RES = R.layout.layout_page_dialog_video_defination_select;

    public RecycleViewMaxHeight vList;

    public AppCompatTextView vCancel;

    public VhDialogVideoDefinationSelect(View view) {
        vList = view.findViewById(R.id.vList);
        vCancel = view.findViewById(R.id.vCancel);
    }
}
