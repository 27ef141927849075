/*
 * Looks up ten views of its layout by id in the constructor and keeps them in public fields for
 * page code. Three names appear twice, once plain and once with the Tracking suffix: vTipThree,
 * vImageThree and vHintSecond, each beside its Tracking twin. Each twin is a separate view with
 * its own id, so setting one leaves the other unchanged.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.ipc360home.R;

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

    /**
     * Each lookup is independent, so a null result for one id does not stop the rest. Only a view
     * of the wrong class aborts the constructor, by throwing ClassCastException.
     */
    public VhLensMatchingGuidePage2(View itemView) {
        vBack = (LinearLayout) itemView.findViewById(R.id.vBack);
        vLayoutSkip = (LinearLayout) itemView.findViewById(R.id.vLayoutSkip);
        vSkip = (AppCompatTextView) itemView.findViewById(R.id.vSkip);
        vTipThree = (AppCompatTextView) itemView.findViewById(R.id.vTipThree);
        vTipThreeTracking = (AppCompatTextView) itemView.findViewById(R.id.vTipThreeTracking);
        vImageThree = (AppCompatImageView) itemView.findViewById(R.id.vImageThree);
        vImageThreeTracking = (AppCompatImageView) itemView.findViewById(R.id.vImageThreeTracking);
        vHintSecond = (AppCompatTextView) itemView.findViewById(R.id.vHintSecond);
        vHintSecondTracking = (AppCompatTextView) itemView.findViewById(R.id.vHintSecondTracking);
        vNext = (AppCompatTextView) itemView.findViewById(R.id.vNext);
    }
}
