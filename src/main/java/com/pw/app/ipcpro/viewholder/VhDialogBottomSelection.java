/*
 * Binds the bottom selection dialog layout: first and second selection texts, a dividing line and
 * a cancel text, each resolved from the caller's root view.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.ipc360home.R;

public class VhDialogBottomSelection {
    public static int LAYOUT_RES = R.layout.layout_page_dialog_bottom_selection;

    public AppCompatTextView vFirstSelection;
    /**
     * Typed as plain View, so any widget class carrying this id can be assigned without a cast
     * error.
     */
    public View vDividingLine;
    public AppCompatTextView vSecondSelection;
    public AppCompatTextView vCancel;

    public VhDialogBottomSelection(View rootView) {
        vFirstSelection = rootView.findViewById(R.id.vFirstSelection);
        vDividingLine = rootView.findViewById(R.id.vDividingLine);
        vSecondSelection = rootView.findViewById(R.id.vSecondSelection);
        vCancel = rootView.findViewById(R.id.vCancel);
    }

}
