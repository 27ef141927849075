/*
 * Holds four views of an inflated page: vCancel, the vContainer layout, the vSortedFunc
 * RecyclerView and vReset, each looked up once by id.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.ipc360home.R;

public class VhDialogFuncSort {

    public static int LAYOUT_RES = R.layout.layout_page_dialog_func_sort;

    public AppCompatTextView vCancel;
    public LinearLayout vContainer;
    public RecyclerView vSortedFunc;
    public AppCompatTextView vReset;

    /**
     * Nothing is configured here. The RecyclerView gets no adapter or layout manager, and any id
     * that is not found leaves its field null.
     */
    public VhDialogFuncSort(View pageContentView) {
        vCancel = pageContentView.findViewById(R.id.vCancel);
        vContainer = pageContentView.findViewById(R.id.vContainer);
        vSortedFunc = pageContentView.findViewById(R.id.vSortedFunc);
        vReset = pageContentView.findViewById(R.id.vReset);
    }

}
