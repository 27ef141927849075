/*
 * Binds three hint text views and a next button, together with a LinearLayout looked up as
 * vLayoutNext, from the manual reset help dialog layout.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.ipc360home.R;

public class VhDialogBindManualResetHelp {
    public static int LAYOUT_RES = R.layout.layout_page_dialog_bind_manual_reset_help;

    public AppCompatTextView vHintText1;
    public AppCompatTextView vHintText2;
    public AppCompatTextView vHintText3;
    public LinearLayout vLayoutNext;
    public AppCompatTextView vNext;

    /**
     * The lookups are independent of each other, so reordering them changes nothing, and a view
     * absent from rootView's tree leaves only its own field null.
     */
    public VhDialogBindManualResetHelp(View rootView) {
        vHintText1 = rootView.findViewById(R.id.vHintText1);
        vHintText2 = rootView.findViewById(R.id.vHintText2);
        vHintText3 = rootView.findViewById(R.id.vHintText3);
        vLayoutNext = rootView.findViewById(R.id.vLayoutNext);
        vNext = rootView.findViewById(R.id.vNext);
    }

}
