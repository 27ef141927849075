/*
 * Holds the views of a dialog layout that lists items in a RecycleViewMaxHeight above a cancel
 * text. The constructor looks up all three once from the root view it is given.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.ipc360home.R;
import com.pw.rv.RecycleViewMaxHeight;

public class VhDialogMultiItem {
    public static int LAYOUT_RES = R.layout.layout_page_dialog_multi_item;

    public LinearLayoutCompat vAll;
    public RecycleViewMaxHeight rvList;
    public AppCompatTextView tvCancel;

    public VhDialogMultiItem(View view) {
        // This lookup casts explicitly, while the others rely on findViewById's generic return
        // type. Either way, a view of another class under the ID throws ClassCastException.
        vAll = (LinearLayoutCompat) view.findViewById(R.id.vAll);
        rvList = view.findViewById(R.id.rvList);
        tvCancel = view.findViewById(R.id.tvCancel);
    }
}
