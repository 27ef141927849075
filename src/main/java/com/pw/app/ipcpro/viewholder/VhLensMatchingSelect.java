/*
 * Caches eight views of its layout in public fields and resolves each once by id in the
 * constructor. They are a back row, a skip row and its text, a CardView vImageLayout, a Lottie
 * animation view, and a row holding the two text views vLensMatchAuto and vLensMatchManual.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import com.airbnb.lottie.LottieAnimationView;
import com.ipc360home.R;

public class VhLensMatchingSelect {
    public static int LAYOUT_RES = R.layout.layout_page_lens_matching_select;

    public LinearLayout vBack;
    public LinearLayout vLayoutSkip;
    public AppCompatTextView vSkip;
    /**
     * Typed as the androidx CardView, so the layout must use that class or a subclass for this id,
     * or the cast throws.
     */
    public CardView vImageLayout;
    public LottieAnimationView vLottie;
    public LinearLayout vLensMatchSelectLayout;
    public AppCompatTextView vLensMatchAuto;
    public AppCompatTextView vLensMatchManual;

    public VhLensMatchingSelect(View itemView) {
        vBack = (LinearLayout) itemView.findViewById(R.id.vBack);
        vLayoutSkip = (LinearLayout) itemView.findViewById(R.id.vLayoutSkip);
        vSkip = (AppCompatTextView) itemView.findViewById(R.id.vSkip);
        vImageLayout = (CardView) itemView.findViewById(R.id.vImageLayout);
        // A LottieAnimationView from the Lottie library, cast the same way as the other fields.
        vLottie = (LottieAnimationView) itemView.findViewById(R.id.vLottie);
        vLensMatchSelectLayout = (LinearLayout) itemView.findViewById(R.id.vLensMatchSelectLayout);
        vLensMatchAuto = (AppCompatTextView) itemView.findViewById(R.id.vLensMatchAuto);
        vLensMatchManual = (AppCompatTextView) itemView.findViewById(R.id.vLensMatchManual);
    }
}
