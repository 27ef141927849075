/*
 * Holds the image and OptionStateTextView of one row, found by id when the holder is built. The
 * view under vAdd must be an OptionStateTextView, or the constructor throws ClassCastException.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ipc360home.R;
import com.calviza.shared_ui.widget.option.OptionStateTextView;

public class VhItemEmptyDevice extends BaseViewHolder {

    public AppCompatImageView vImage;

    public OptionStateTextView vAdd;

    public VhItemEmptyDevice(@NonNull View itemView) {
        super(itemView);

        vImage = (AppCompatImageView) itemView.findViewById(R.id.vImage);
        vAdd = (OptionStateTextView) itemView.findViewById(R.id.vAdd);
    }
}
