/*
 * Item holder for a device row in the group-devices selector: a thumbnail, the device name and a
 * checkbox for its selected state, each found once from the item view.
 */
package com.calviza.app.lib.play.vh;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.calviza.app.lib.play.R;

public class VhItemGroupDevicesSelector extends BaseViewHolder {
    public AppCompatImageView vThumbnail;
    public AppCompatTextView vName;
    public AppCompatCheckBox vCheck;
    public VhItemGroupDevicesSelector(@NonNull View itemView) {
        super(itemView);
        vThumbnail = itemView.findViewById(R.id.vThumbnail);
        vName = itemView.findViewById(R.id.vName);
        vCheck = itemView.findViewById(R.id.vCheck);
    }
}
