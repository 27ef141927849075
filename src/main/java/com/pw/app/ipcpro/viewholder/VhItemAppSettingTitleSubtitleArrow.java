/*
 * Caches the views of a settings row with a title, a red-dot label, a progress bar, a hint, an
 * arrow image, a content text and a cover frame. The adapter that binds the row decides which of
 * these it shows. The holder only performs the lookups.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ipc360home.R;

public class VhItemAppSettingTitleSubtitleArrow extends BaseViewHolder {
    public AppCompatTextView vTitleName;
    /**
     * The red dot is a text view, not an image, so it can carry text as well as a background.
     */
    public AppCompatTextView vRedDot;
    public ProgressBar vProgressBar;

    public AppCompatTextView vHint;
    public AppCompatImageView vArrowImage;
    public AppCompatTextView vContent;
    public FrameLayout flCover;

    public VhItemAppSettingTitleSubtitleArrow(View v) {
        super(v);
        vTitleName = v.findViewById(R.id.vTitleName);
        vRedDot = v.findViewById(R.id.vRedDot);
        vProgressBar = v.findViewById(R.id.vProgressBar);
        vHint = v.findViewById(R.id.vHint);
        vArrowImage = v.findViewById(R.id.vArrowImage);
        vContent = v.findViewById(R.id.vContent);
        // Looked up last, like the other fields, only by id. The order of the lookups has no
        // effect on the result.
        flCover = v.findViewById(R.id.flCover);
    }
}
