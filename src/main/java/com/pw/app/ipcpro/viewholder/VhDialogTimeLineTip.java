/*
 * Keeps the outer LinearLayout and a confirm text view found in the given root view, so the caller
 * can configure the container and its one confirm entry.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.ipc360home.R;

public class VhDialogTimeLineTip {

    public static int LAYOUT_RES = R.layout.layout_page_dialog_time_line_tip;

    public LinearLayout vAll;
    public AppCompatTextView vConfirm;

    public VhDialogTimeLineTip(View rootView) {
        vAll = rootView.findViewById(R.id.vAll);
        vConfirm = rootView.findViewById(R.id.vConfirm);
    }
}
