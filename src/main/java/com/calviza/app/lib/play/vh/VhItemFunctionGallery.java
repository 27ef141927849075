/*
 * Item holder for one entry in a function gallery. It keeps the root layout, an icon with a hint
 * image, two text views for the function text and its name, and a text bubble, all found once from
 * the item view. Fields whose ids the item layout lacks stay null, so binding code must allow for
 * that.
 */
package com.calviza.app.lib.play.vh;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.calviza.app.lib.play.R;

public class VhItemFunctionGallery extends BaseViewHolder {
    public FrameLayout vRootLayout;
    public AppCompatImageView vFuncIcon;
    public AppCompatImageView vFuncHint;
    public AppCompatTextView vFuncText;
    public AppCompatTextView vFuncName;
    public AppCompatTextView vTextBubble;

    public VhItemFunctionGallery(@NonNull View itemView) {
        super(itemView);
        vRootLayout = itemView.findViewById(R.id.vRootLayout);
        vFuncIcon = itemView.findViewById(R.id.vFuncIcon);
        vFuncHint = itemView.findViewById(R.id.vFuncHint);
        vFuncText = itemView.findViewById(R.id.vFuncText);
        vFuncName = itemView.findViewById(R.id.vFuncName);
        vTextBubble = itemView.findViewById(R.id.vTextBubble);
    }
}
