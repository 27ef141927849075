/*
 * Holds the single image view of one swipe-page item, found once by id at construction so binding
 * code can set its picture directly.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ipc360home.R;

public class VhItemStartUpSwipePic extends BaseViewHolder {
    public AppCompatImageView vImage;

    public VhItemStartUpSwipePic(@NonNull View convertView) {
        super(convertView);

        vImage = convertView.findViewById(R.id.vImage);
    }
}
