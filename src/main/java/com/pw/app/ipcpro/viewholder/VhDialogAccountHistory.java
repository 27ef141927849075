/*
 * Finds a RecycleViewMaxHeight list and a cancel text view under the given root by ID and keeps
 * them as public fields. LAYOUT_RES names the layout that root is inflated from.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.ipc360home.R;
import com.pw.rv.RecycleViewMaxHeight;

public class VhDialogAccountHistory {
    public static int LAYOUT_RES = R.layout.layout_page_dialog_account_history;
    public RecycleViewMaxHeight vList;
    public AppCompatTextView vCancel;

    public VhDialogAccountHistory(View v) {
        vList = (RecycleViewMaxHeight) v.findViewById(R.id.vList);
        vCancel = (AppCompatTextView) v.findViewById(R.id.vCancel);
    }
}
