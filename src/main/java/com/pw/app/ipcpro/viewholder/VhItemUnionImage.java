/*
 * Keeps a FrameLayout and the image view with id vUnionImage for one row, looked up once in the
 * constructor so binding code can set the image or size the layout directly.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ipc360home.R;

public class VhItemUnionImage extends BaseViewHolder {

    public FrameLayout vUnionLayout;
    public AppCompatImageView vUnionImage;

    public VhItemUnionImage(@NonNull View convertView) {
        super(convertView);

        vUnionLayout = convertView.findViewById(R.id.vUnionLayout);
        vUnionImage = convertView.findViewById(R.id.vUnionImage);
    }
}
