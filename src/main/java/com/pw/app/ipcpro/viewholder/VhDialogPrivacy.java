/*
 * Binds the privacy dialog's views to public fields: two TextViews for note and tips, a divider
 * View, a LinearLayout and the exit and enter Buttons, all taken from a view inflated from
 * LAYOUT_RES.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ipc360home.R;

public class VhDialogPrivacy {
    public static int LAYOUT_RES = R.layout.layout_dialog_privacy;

    public TextView tv_note;
    public TextView tv_privacy_tips;
    public View line;
    public LinearLayout layout_to_do;
    public Button btn_exit;
    public Button btn_enter;

    /**
     * The Button fields need views of class Button or a subclass; any other class under those ids
     * throws ClassCastException here.
     */
    public VhDialogPrivacy(View view) {
        tv_note = view.findViewById(R.id.tv_note);
        tv_privacy_tips = view.findViewById(R.id.tv_privacy_tips);
        line = view.findViewById(R.id.line);
        layout_to_do = view.findViewById(R.id.layout_to_do);
        btn_exit = view.findViewById(R.id.btn_exit);
        btn_enter = view.findViewById(R.id.btn_enter);
    }
}
