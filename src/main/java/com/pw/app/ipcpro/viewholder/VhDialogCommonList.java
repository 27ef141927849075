/*
 * Binds a titled list dialog whose list is a RecycleViewMaxHeight, plus a cancel text; adapter
 * setup for vList happens outside this holder.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.ipc360home.R;
import com.pw.rv.RecycleViewMaxHeight;

public class VhDialogCommonList {
    public static int LAYOUT_RES = R.layout.layout_page_dialog_common_list;

    public AppCompatTextView vTitle;
    public RecycleViewMaxHeight vList;
    public AppCompatTextView vCancel;

    public VhDialogCommonList(View rootView) {
        vTitle = rootView.findViewById(R.id.vTitle);
        vList = rootView.findViewById(R.id.vList);
        vCancel = rootView.findViewById(R.id.vCancel);
    }

}
