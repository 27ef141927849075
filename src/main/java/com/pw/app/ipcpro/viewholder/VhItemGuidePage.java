/*
 * Holds one item's tip text view and image view, found by id when the holder is built. Either
 * field stays null if the inflated layout has no view with the matching id.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ipc360home.R;

public class VhItemGuidePage extends BaseViewHolder {

    public AppCompatTextView vHelpTextTip;

    public AppCompatImageView vHelpImage;

    public VhItemGuidePage(@NonNull View itemView) {
        super(itemView);

        vHelpTextTip = (AppCompatTextView) itemView.findViewById(R.id.vHelpTextTip);
        vHelpImage = (AppCompatImageView) itemView.findViewById(R.id.vHelpImage);
    }
}
