/*
 * Binds a dialog layout with one content text and one button text inside a LinearLayout, looked up
 * once from the root view.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.ipc360home.R;

public class VhDialogOneButton {
    public static int LAYOUT_RES = R.layout.layout_page_dialog_one_button;
    public AppCompatTextView vContent;
    public LinearLayout vSingleLL;
    public AppCompatTextView vSingle;

    /**
     * A missing ID in the given view leaves its field null.
     */
    public VhDialogOneButton(View view) {
        vContent = view.findViewById(R.id.vContent);
        vSingleLL = view.findViewById(R.id.vSingleLL);
        vSingle = view.findViewById(R.id.vSingle);
    }
}
