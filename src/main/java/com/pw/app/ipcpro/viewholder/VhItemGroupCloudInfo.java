/*
 * Keeps one row's icon image and name label, found by id when the holder is built, for binding
 * code to fill on each bind.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ipc360home.R;

public class VhItemGroupCloudInfo extends BaseViewHolder {

    public AppCompatImageView vCloudIcon;

    public AppCompatTextView vName;

    public VhItemGroupCloudInfo(@NonNull View itemView) {
        super(itemView);

        vCloudIcon = (AppCompatImageView) itemView.findViewById(R.id.vCloudIcon);
        vName = (AppCompatTextView) itemView.findViewById(R.id.vName);
    }
}
