/*
 * Keeps the single OptionStateTextView of one row, found by id once, so binding code can set it up
 * on each bind without searching.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ipc360home.R;
import com.calviza.shared_ui.widget.option.OptionStateTextView;

public class VhItemEmptyDeviceBannerAdd extends BaseViewHolder {

    public OptionStateTextView vAdd;

    public VhItemEmptyDeviceBannerAdd(@NonNull View itemView) {
        super(itemView);

        vAdd = (OptionStateTextView) itemView.findViewById(R.id.vAdd);
    }
}
