/*
 * Caches three views of one row, a LinearLayout plus an image and a label, each found by id, so
 * binding code can set them without repeated lookups.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ipc360home.R;

public class VhItemFooterViewAdd extends BaseViewHolder {

    public LinearLayout vAdd;

    public AppCompatImageView vAddImage;

    public AppCompatTextView vAddText;

    public VhItemFooterViewAdd(@NonNull View itemView) {
        super(itemView);

        // vAdd is the LinearLayout found by this id, which need not be the root itemView passed
        // in.
        vAdd = (LinearLayout) itemView.findViewById(R.id.vAdd);
        vAddImage = (AppCompatImageView) itemView.findViewById(R.id.vAddImage);
        vAddText = (AppCompatTextView) itemView.findViewById(R.id.vAddText);
    }
}
