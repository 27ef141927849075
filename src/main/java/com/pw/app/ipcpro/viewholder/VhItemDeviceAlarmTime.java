/*
 * Keeps four views of one row, found by id at construction, so the code that binds the row can
 * reach the two text views, the image and the layout directly.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ipc360home.R;

public class VhItemDeviceAlarmTime extends BaseViewHolder {

    public LinearLayout vAll;

    public AppCompatTextView vTimeInterval;

    public AppCompatTextView vAlarmCount;

    public AppCompatImageView vArrow;

    public VhItemDeviceAlarmTime(@NonNull View itemView) {
        super(itemView);

        // vAll is whatever view in the row carries this id, searched from itemView, so it is the
        // root only if the layout gives the root that id.
        vAll = (LinearLayout) itemView.findViewById(R.id.vAll);
        vTimeInterval = (AppCompatTextView) itemView.findViewById(R.id.vTimeInterval);
        vAlarmCount = (AppCompatTextView) itemView.findViewById(R.id.vAlarmCount);
        vArrow = (AppCompatImageView) itemView.findViewById(R.id.vArrow);
    }
}
