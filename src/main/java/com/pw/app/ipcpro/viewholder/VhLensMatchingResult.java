/*
 * Binds five views of its layout: a back row, a result image and text, and two text views named
 * vManualLinkage and vRetry, each found once by id.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.ipc360home.R;

public class VhLensMatchingResult {
    public static int LAYOUT_RES = R.layout.layout_page_lens_matching_result;

    public LinearLayout vBack;
    public AppCompatImageView vImageResult;
    public AppCompatTextView vTextResult;
    public AppCompatTextView vManualLinkage;
    public AppCompatTextView vRetry;

    /**
     * A view missing from itemView leaves its field null instead of failing here, so the null only
     * surfaces when that field is later used.
     */
    public VhLensMatchingResult(View itemView) {
        vBack = (LinearLayout) itemView.findViewById(R.id.vBack);
        vImageResult = (AppCompatImageView) itemView.findViewById(R.id.vImageResult);
        vTextResult = (AppCompatTextView) itemView.findViewById(R.id.vTextResult);
        vManualLinkage = (AppCompatTextView) itemView.findViewById(R.id.vManualLinkage);
        vRetry = (AppCompatTextView) itemView.findViewById(R.id.vRetry);
    }
}
