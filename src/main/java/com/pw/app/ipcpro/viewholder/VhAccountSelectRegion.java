/*
 * Caches the views of a region selection step, resolved once from a supplied view: a back control,
 * an option-state region row with its text, and a next button.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.ipc360home.R;
import com.calviza.shared_ui.widget.option.OptionStateLinearLayout;
import com.calviza.shared_ui.widget.option.OptionStateTextView;
import com.pw.app.ipcpro.widget.option.OptionStateImageView;

public class VhAccountSelectRegion {

    public static int LAYOUT_RES = R.layout.layout_account_select_region;

    public OptionStateImageView vBack;
    /**
     * The region text is a field apart from the row, so updating the shown region means writing to
     * vRegionText, not to the layout.
     */
    public OptionStateLinearLayout vSelectRegionLayout;
    public AppCompatTextView vRegionText;
    public OptionStateTextView vNext;

    public VhAccountSelectRegion(View view) {
        vBack = (OptionStateImageView) view.findViewById(R.id.vBack);
        vSelectRegionLayout = (OptionStateLinearLayout) view.findViewById(R.id.vSelectRegionLayout);
        vRegionText = (AppCompatTextView) view.findViewById(R.id.vRegionText);
        vNext = (OptionStateTextView) view.findViewById(R.id.vNext);
    }
}
