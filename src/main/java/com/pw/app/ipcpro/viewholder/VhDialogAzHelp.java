/*
 * Binds the tip text view and the single button of the help dialog layout, named vZoneDes2Tip4 and
 * vSingle, from a root view supplied by the caller.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.ipc360home.R;

public class VhDialogAzHelp {
    public static int LAYOUT_RES = R.layout.layout_page_dialog_az_help;

    public AppCompatTextView vZoneDes2Tip4;
    public AppCompatTextView vSingle;

    public VhDialogAzHelp(View rootView) {
        vZoneDes2Tip4 = rootView.findViewById(R.id.vZoneDes2Tip4);
        vSingle = rootView.findViewById(R.id.vSingle);
    }

}
