/*
 * Holds the container, one image view and two text views of a settings row. Each is found once by
 * id in the row view, which is also handed to the BaseViewHolder superclass.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ipc360home.R;

/**
 * android view pool item
 */
public class VhItemAppSettingImgClick extends BaseViewHolder {

    public LinearLayout vAll;
    public AppCompatImageView vIcon;
    public AppCompatTextView vSettingName;
    public AppCompatTextView vContent;

    public VhItemAppSettingImgClick(View view) {
        super(view);

        // These lookups run after super(view), which keeps the row as the holder's item view. Each
        // result is cast to its field's type, so a layout element of another type throws
        // ClassCastException here.
        vAll = view.findViewById(R.id.vAll);
        vIcon = view.findViewById(R.id.vIcon);
        vSettingName = view.findViewById(R.id.vSettingName);
        vContent = view.findViewById(R.id.vContent);
    }
}
