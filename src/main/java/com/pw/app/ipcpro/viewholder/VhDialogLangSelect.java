/*
 * Holds the vList RecyclerView and vCancel of an inflated page, found by id in the constructor.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.ipc360home.R;

public class VhDialogLangSelect {

    public static int LAYOUT_RES = R.layout.layout_page_dialog_lang_select;

    public RecyclerView vList;
    public AppCompatTextView vCancel;

    /**
     * A missing id gives a null field.
     */
    public VhDialogLangSelect(View pageContentView) {
        vList = pageContentView.findViewById(R.id.vList);
        vCancel = pageContentView.findViewById(R.id.vCancel);
    }

}
