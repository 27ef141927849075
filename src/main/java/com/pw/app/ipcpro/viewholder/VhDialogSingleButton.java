/*
 * Binds a title row (its layout, text and divider), a content text view and a single button with
 * its container from an inflated root view into public fields.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.ipc360home.R;

public class VhDialogSingleButton {

    public static int LAYOUT_RES = R.layout.layout_page_dialog_single_button;

    public LinearLayout vTitleLayout;
    public AppCompatTextView vTitleText;
    public FrameLayout vTitleDivider;
    public AppCompatTextView vContent;
    public LinearLayout vSingleLL;
    public AppCompatTextView vSingle;

    /**
     * Calls findViewById six times against rootView. Any field whose id is missing stays null, so
     * build this only from a view inflated with LAYOUT_RES.
     */
    public VhDialogSingleButton(View rootView) {
        vTitleLayout = rootView.findViewById(R.id.vTitleLayout);
        vTitleText = rootView.findViewById(R.id.vTitleText);
        vTitleDivider = rootView.findViewById(R.id.vTitleDivider);
        vContent = rootView.findViewById(R.id.vContent);
        vSingleLL = rootView.findViewById(R.id.vSingleLL);
        vSingle = rootView.findViewById(R.id.vSingle);
    }
}
