/*
 * Keeps five views of one row whose root is a LisPressFrameLayout, with a text area and two
 * separate image views, all found by id at construction. The holder sets no visibility or click
 * handling on any of them.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ipc360home.R;
import com.pw.app.ipcpro.widget.lis.LisPressFrameLayout;

public class VhItemDeviceUse extends BaseViewHolder {

    public LisPressFrameLayout vLayout;

    public LinearLayout vTextLayout;

    public TextView vText;

    public AppCompatImageView vDelete;

    public AppCompatImageView vAdd;

    public VhItemDeviceUse(@NonNull View itemView) {
        super(itemView);

        // The view with this id must be a LisPressFrameLayout, or this cast throws
        // ClassCastException.
        vLayout = (LisPressFrameLayout) itemView.findViewById(R.id.vLayout);
        vTextLayout = (LinearLayout) itemView.findViewById(R.id.vTextLayout);
        vText = (TextView) itemView.findViewById(R.id.vText);
        vDelete = (AppCompatImageView) itemView.findViewById(R.id.vDelete);
        vAdd = (AppCompatImageView) itemView.findViewById(R.id.vAdd);
    }
}
