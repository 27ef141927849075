/*
 * Holds the root LinearLayout, a title text, a RecyclerView list and a bottom text view of a
 * sheet-list layout. Each is found by id in the constructor, so callers can fill the list and set
 * text without further lookups.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.ipc360home.R;

public class VhDialogSheetList {
    public static int LAYOUT_RES = R.layout.layout_dialog_sheet_list;

    public LinearLayout vRootLayout;

    public AppCompatTextView vTitle;
    public RecyclerView vList;
    public AppCompatTextView vBottomButton;

    public VhDialogSheetList(View view) {
        vRootLayout = view.findViewById(R.id.vRootLayout);
        vTitle = view.findViewById(R.id.vTitle);
        vList = view.findViewById(R.id.vList);
        vBottomButton = view.findViewById(R.id.vBottomButton);
    }
}
