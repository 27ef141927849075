/*
 * Holds one row's OptionStateLinearLayout root and its text view, found by id when the holder is
 * built. Any option state on the root comes from binding code, because the holder sets none.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ipc360home.R;
import com.calviza.shared_ui.widget.option.OptionStateLinearLayout;

public class VhItemDialogSelectDevice extends BaseViewHolder {

    public OptionStateLinearLayout vRootLayout;

    public AppCompatTextView vText;

    public VhItemDialogSelectDevice(@NonNull View itemView) {
        super(itemView);

        vRootLayout = (OptionStateLinearLayout) itemView.findViewById(R.id.vRootLayout);
        vText = (AppCompatTextView) itemView.findViewById(R.id.vText);
    }
}
