/*
 * Finds one OptionStateTextView by id in an inflated root and keeps it in a public field.
 * LAYOUT_RES names the layout, which the caller inflates.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import com.ipc360home.R;
import com.calviza.shared_ui.widget.option.OptionStateTextView;

public class VhDialog2faAuthAbout {
    public static int LAYOUT_RES = R.layout.layout_dialog_2fa_auth_about;

    public OptionStateTextView vButton;

    public VhDialog2faAuthAbout(View rootView) {
        vButton = rootView.findViewById(R.id.vButton);
    }
}
