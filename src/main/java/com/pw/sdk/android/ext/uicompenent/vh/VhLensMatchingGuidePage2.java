/*
 * Caches the views of the second guide page: back, skip and next controls plus tip, image and hint
 * views that each come with a Tracking twin. Every reference is fetched once here from the page
 * view, so binding code can reach any of them directly.
 */
package com.pw.sdk.android.ext.uicompenent.vh;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.pw.sdk.android.ext.R;

public class VhLensMatchingGuidePage2 {
    public static int LAYOUT_RES = R.layout.layout_page_lens_matching_guide_page2;

    public LinearLayout vBack;
    public LinearLayout vLayoutSkip;
    public AppCompatTextView vSkip;
    public AppCompatTextView vTipThree;
    public AppCompatTextView vTipThreeTracking;
    public AppCompatImageView vImageThree;
    public AppCompatImageView vImageThreeTracking;
    public AppCompatTextView vHintSecond;
    public AppCompatTextView vHintSecondTracking;
    public AppCompatTextView vNext;

    public VhLensMatchingGuidePage2(View itemView) {
        vBack = itemView.findViewById(R.id.vBack);
        vLayoutSkip = itemView.findViewById(R.id.vLayoutSkip);
        vSkip = itemView.findViewById(R.id.vSkip);
        // Plain and Tracking variants are separate views with their own ids; the holder sets no
        // visibility on either, so binding code decides which of each pair appears.
        vTipThree = itemView.findViewById(R.id.vTipThree);
        vTipThreeTracking = itemView.findViewById(R.id.vTipThreeTracking);
        vImageThree = itemView.findViewById(R.id.vImageThree);
        vImageThreeTracking = itemView.findViewById(R.id.vImageThreeTracking);
        vHintSecond = itemView.findViewById(R.id.vHintSecond);
        vHintSecondTracking = itemView.findViewById(R.id.vHintSecondTracking);
        vNext = itemView.findViewById(R.id.vNext);
    }
}
