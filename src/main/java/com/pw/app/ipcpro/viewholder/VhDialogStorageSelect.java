/*
 * Looks up a RecyclerView and a cancel text view in the given root view and exposes them, so a
 * caller can set an adapter on the list and configure the cancel view.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.ipc360home.R;

public class VhDialogStorageSelect {

    public static int LAYOUT_RES = R.layout.layout_page_dialog_storage_select;

    public RecyclerView vList;
    public AppCompatTextView vCancel;

    public VhDialogStorageSelect(View rootView) {
        vList = rootView.findViewById(R.id.vList);
        vCancel = rootView.findViewById(R.id.vCancel);
    }
}
