/*
 * Collects the views of a dialog layout: a ConstraintLayout container, a title, a content text,
 * three action texts (vBuyNow, vDiscount, vTrial) and a close image. All are assigned once in the
 * constructor from the given root view.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ipc360home.R;

public class VhDialogNightVisionEnhanceTrialEnd {
    public static int LAYOUT_RES = R.layout.layout_page_dialog_night_vision_enhance_trial_end;

    public ConstraintLayout vContainer;
    public AppCompatTextView vTitle;
    public AppCompatTextView vContent;
    /**
     * These two fields share one declaration but bind to different IDs.
     */
    public AppCompatTextView vBuyNow, vDiscount;
    public AppCompatTextView vTrial;
    public AppCompatImageView vClose;

    /**
     * Lookups only; nothing is shown, hidden or styled here.
     */
    public VhDialogNightVisionEnhanceTrialEnd(View view) {
        vContainer = view.findViewById(R.id.vContainer);
        vTitle = view.findViewById(R.id.vTitle);
        vContent = view.findViewById(R.id.vContent);
        vBuyNow = view.findViewById(R.id.vBuyNow);
        vDiscount = view.findViewById(R.id.vDiscount);
        vTrial = view.findViewById(R.id.vTrial);
        vClose = view.findViewById(R.id.vClose);
    }
}
