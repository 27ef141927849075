/*
 * Caches one row's thumbnail, name label and AppCompatCheckBox, found by id at construction. The
 * check state is not set here, so a reused row shows whatever the last bind left until it is bound
 * again.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ipc360home.R;

public class VhItemGroupDevicesSelector extends BaseViewHolder {

    public AppCompatImageView vThumbnail;

    public AppCompatTextView vName;

    public AppCompatCheckBox vCheck;

    public VhItemGroupDevicesSelector(@NonNull View itemView) {
        super(itemView);

        vThumbnail = (AppCompatImageView) itemView.findViewById(R.id.vThumbnail);
        vName = (AppCompatTextView) itemView.findViewById(R.id.vName);
        vCheck = (AppCompatCheckBox) itemView.findViewById(R.id.vCheck);
    }
}
