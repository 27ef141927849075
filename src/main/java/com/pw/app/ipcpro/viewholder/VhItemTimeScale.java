/*
 * Caches a FrameLayout container, an image view and a text view with id vVideoLength for one row,
 * each found by id once when the holder is built.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ipc360home.R;

public class VhItemTimeScale extends BaseViewHolder {

    public FrameLayout vContainer;

    public AppCompatImageView vImg;
    public AppCompatTextView vVideoLength;


    /**
     * An id missing from the inflated layout leaves its field null.
     */
    public VhItemTimeScale(@NonNull View convertView) {
        super(convertView);

        vContainer = convertView.findViewById(R.id.vContainer);

        vImg = convertView.findViewById(R.id.vImg);
        vVideoLength = convertView.findViewById(R.id.vVideoLength);

    }
}
