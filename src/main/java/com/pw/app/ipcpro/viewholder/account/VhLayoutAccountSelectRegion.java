/*
 * Finds four views of a region-selection layout by id in one root: back, a region row with its
 * text, and next.
 */
package com.pw.app.ipcpro.viewholder.account;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.ipc360home.R;
import com.calviza.shared_ui.widget.option.OptionStateLinearLayout;
import com.calviza.shared_ui.widget.option.OptionStateTextView;
import com.pw.app.ipcpro.widget.option.OptionStateImageView;

public class VhLayoutAccountSelectRegion {
    public static int LAYOUT_RES = R.layout.layout_account_select_region;
    public OptionStateImageView vBack;
    /**
     * The region text is looked up from viewRoot directly, not from this row. It resolves as long
     * as the id is anywhere in the tree.
     */
    public OptionStateLinearLayout vSelectRegionLayout;
    public AppCompatTextView vRegionText;
    public OptionStateTextView vNext;

    public VhLayoutAccountSelectRegion(View viewRoot) {
        vBack = viewRoot.findViewById(R.id.vBack);
        vSelectRegionLayout = viewRoot.findViewById(R.id.vSelectRegionLayout);
        vRegionText = viewRoot.findViewById(R.id.vRegionText);
        vNext = viewRoot.findViewById(R.id.vNext);
    }
}
