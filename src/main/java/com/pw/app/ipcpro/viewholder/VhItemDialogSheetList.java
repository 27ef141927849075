/*
 * Keeps one row's FrameLayout root and its LisPressTextView, found by id at construction, so
 * binding code can reach both without another lookup.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ipc360home.R;
import com.calviza.shared_ui.widget.LisPressTextView;

public class VhItemDialogSheetList extends BaseViewHolder {

    public FrameLayout vRootLayout;

    public LisPressTextView vText;

    public VhItemDialogSheetList(@NonNull View itemView) {
        super(itemView);

        vRootLayout = (FrameLayout) itemView.findViewById(R.id.vRootLayout);
        vText = (LisPressTextView) itemView.findViewById(R.id.vText);
    }
}
