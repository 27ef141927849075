/*
 * Keeps one item's tip text view and image view, found by id at construction. It has the same two
 * fields and lookups as VhItemGuidePage.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ipc360home.R;

public class VhItemGuide extends BaseViewHolder {

    public AppCompatTextView vHelpTextTip;

    public AppCompatImageView vHelpImage;

    public VhItemGuide(@NonNull View itemView) {
        super(itemView);

        vHelpTextTip = (AppCompatTextView) itemView.findViewById(R.id.vHelpTextTip);
        vHelpImage = (AppCompatImageView) itemView.findViewById(R.id.vHelpImage);
    }
}
