/*
 * Holds the container, two text views, an image view and a FrameLayout of one settings row, each
 * found once by id in the constructor.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ipc360home.R;

/**
 * android view pool item
 */
public class VhItemAppSettingNightVisionLight extends BaseViewHolder {


    public LinearLayout vAll;
    public AppCompatTextView vTitle;
    public AppCompatTextView vContent;
    public AppCompatImageView vArrow;
    public FrameLayout flCover;

    public VhItemAppSettingNightVisionLight(View view) {
        super(view);

        vAll = view.findViewById(R.id.vAll);
        vTitle = view.findViewById(R.id.vTitle);
        vContent = view.findViewById(R.id.vContent);
        vArrow = view.findViewById(R.id.vArrow);
        // The lookup result is cast to FrameLayout, so if the layout declares a different view
        // type under this id, construction throws ClassCastException.
        flCover = view.findViewById(R.id.flCover);
    }
}
