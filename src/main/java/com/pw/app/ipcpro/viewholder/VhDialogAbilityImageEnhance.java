/*
 * Binds the views of the layout named by LAYOUT_RES to typed public fields so callers can reach
 * them without repeated lookups. The constructor takes an already inflated root view, searches it
 * and its descendants once per ID, and casts each result to its field's type. Nothing here
 * inflates, shows or updates views.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ipc360home.R;

public class VhDialogAbilityImageEnhance {
    /**
     * The constructor does not read this; callers inflate this layout themselves and pass the
     * resulting root view in.
     */
    public static int LAYOUT_RES = R.layout.layout_page_dialog_ability_image_enhance;
    public AppCompatTextView vTitle;
    public AppCompatImageView vClose;
    public ConstraintLayout vInfoLayout;
    public AppCompatTextView vInfoName;
    public AppCompatTextView vBuy;
    public AppCompatTextView vCount;
    public AppCompatTextView vCountUnit;
    public AppCompatTextView vDesc;
    public AppCompatTextView vStart;

    public VhDialogAbilityImageEnhance(View v) {
        vTitle = (AppCompatTextView) v.findViewById(R.id.vTitle);
        vClose = (AppCompatImageView) v.findViewById(R.id.vClose);
        vInfoLayout = (ConstraintLayout) v.findViewById(R.id.vInfoLayout);
        vInfoName = (AppCompatTextView) v.findViewById(R.id.vInfoName);
        vBuy = (AppCompatTextView) v.findViewById(R.id.vBuy);
        vCount = (AppCompatTextView) v.findViewById(R.id.vCount);
        vCountUnit = (AppCompatTextView) v.findViewById(R.id.vCountUnit);
        vDesc = (AppCompatTextView) v.findViewById(R.id.vDesc);
        vStart = (AppCompatTextView) v.findViewById(R.id.vStart);
    }
}
