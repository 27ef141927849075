/*
 * Follows the same pattern as the titled single-button holder, but without the title block: a
 * subtitle text, a content text and one button inside its LinearLayout are looked up once from the
 * root view and kept in public fields.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.ipc360home.R;

public class VhDialogSingleButtonWithoutTitle {

    public static int LAYOUT_RES = R.layout.layout_page_dialog_single_button_without_title;

    public AppCompatTextView vSubTitle;
    public AppCompatTextView vContent;
    public LinearLayout vSingleLL;
    public AppCompatTextView vSingle;

    public VhDialogSingleButtonWithoutTitle(View rootView) {
        vSubTitle = rootView.findViewById(R.id.vSubTitle);
        vContent = rootView.findViewById(R.id.vContent);
        vSingleLL = rootView.findViewById(R.id.vSingleLL);
        vSingle = rootView.findViewById(R.id.vSingle);
    }
}
