/*
 * Binds eight views of an inflated page: a container, a title and a content text, a row holding an
 * icon and a text, and the cancel and confirm texts. The constructor only looks them up by id.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.ipc360home.R;

public class VhDialogLinkageInaccuracy {

    public static int LAYOUT_RES = R.layout.layout_page_dialog_linkage_inaccuracy;

    public LinearLayout vContainer;
    public AppCompatTextView vTitle;
    public AppCompatTextView vContent1;
    /**
     * vIgnoreLayout, vIgnoreSelect and vIgnoreText are separate fields. A click on the row changes
     * nothing by itself, so the caller has to update the vIgnoreSelect image to match.
     */
    public LinearLayout vIgnoreLayout;
    public AppCompatImageView vIgnoreSelect;
    public AppCompatTextView vIgnoreText;
    public AppCompatTextView vCancel;
    public AppCompatTextView vConfirm;

    /**
     * Each field is null if its id is absent from pageContentView.
     */
    public VhDialogLinkageInaccuracy(View pageContentView) {
        vContainer = pageContentView.findViewById(R.id.vContainer);
        vTitle = pageContentView.findViewById(R.id.vTitle);
        vContent1 = pageContentView.findViewById(R.id.vContent1);
        vIgnoreLayout = pageContentView.findViewById(R.id.vIgnoreLayout);
        vIgnoreSelect = pageContentView.findViewById(R.id.vIgnoreSelect);
        vIgnoreText = pageContentView.findViewById(R.id.vIgnoreText);
        vCancel = pageContentView.findViewById(R.id.vCancel);
        vConfirm = pageContentView.findViewById(R.id.vConfirm);
    }

}
