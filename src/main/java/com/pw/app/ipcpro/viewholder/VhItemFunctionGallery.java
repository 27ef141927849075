/*
 * Caches six views of one row: a FrameLayout root, two image views and three text views, each
 * found by id when the holder is created. The holder sets no content, visibility or listeners and
 * leaves all of that to binding code.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ipc360home.R;

public class VhItemFunctionGallery extends BaseViewHolder {

    public FrameLayout vRootLayout;

    public AppCompatImageView vFuncIcon;

    public AppCompatImageView vFuncHint;

    public AppCompatTextView vFuncText;

    public AppCompatTextView vFuncName;

    public AppCompatTextView vTextBubble;

    public VhItemFunctionGallery(@NonNull View itemView) {
        super(itemView);

        vRootLayout = (FrameLayout) itemView.findViewById(R.id.vRootLayout);
        vFuncIcon = (AppCompatImageView) itemView.findViewById(R.id.vFuncIcon);
        vFuncHint = (AppCompatImageView) itemView.findViewById(R.id.vFuncHint);
        vFuncText = (AppCompatTextView) itemView.findViewById(R.id.vFuncText);
        vFuncName = (AppCompatTextView) itemView.findViewById(R.id.vFuncName);
        // Any of these lookups yields null if the layout has no matching id, so binding code has
        // to match the layout it inflates.
        vTextBubble = (AppCompatTextView) itemView.findViewById(R.id.vTextBubble);
    }
}
