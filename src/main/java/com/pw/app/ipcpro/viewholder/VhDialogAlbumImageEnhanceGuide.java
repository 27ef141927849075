/*
 * Finds the container, guide text, an image under it and an enhance image in an inflated root view
 * by ID and stores them as public fields. LAYOUT_RES names the layout they come from.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ipc360home.R;

public class VhDialogAlbumImageEnhanceGuide {
    public static int LAYOUT_RES = R.layout.layout_page_dialog_album_image_enhance_guide;
    public ConstraintLayout vContainer;
    public AppCompatTextView vGuideText;
    /**
     * This is cast to AppCompatImageView, not to a text view, so the view at ID vGuideTextBottom
     * must be an image view.
     */
    public AppCompatImageView vGuideTextBottom;
    public AppCompatImageView vEnhance;

    public VhDialogAlbumImageEnhanceGuide(View v) {
        vContainer = (ConstraintLayout) v.findViewById(R.id.vContainer);
        vGuideText = (AppCompatTextView) v.findViewById(R.id.vGuideText);
        vGuideTextBottom = (AppCompatImageView) v.findViewById(R.id.vGuideTextBottom);
        vEnhance = (AppCompatImageView) v.findViewById(R.id.vEnhance);
    }
}
