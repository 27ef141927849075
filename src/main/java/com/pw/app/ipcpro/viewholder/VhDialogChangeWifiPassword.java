/*
 * Binds the Wi-Fi credential change dialog: a title, two EditTextNoWatch inputs for name and
 * password, and cancel and confirm text views. Reading the typed values is left to the caller
 * through these public fields.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.ipc360home.R;
import com.un.componentax.widget.EditTextNoWatch;

public class VhDialogChangeWifiPassword {
    public static int LAYOUT_RES = R.layout.layout_page_dialog_change_wifi_password;

    public AppCompatTextView vDialogTitle;
    public EditTextNoWatch vWifiName;
    public EditTextNoWatch vWifiPassword;
    public AppCompatTextView vCancel;
    public AppCompatTextView vConfirm;

    public VhDialogChangeWifiPassword(View rootView) {
        vDialogTitle = rootView.findViewById(R.id.vDialogTitle);
        vWifiName = rootView.findViewById(R.id.vWifiName);
        vWifiPassword = rootView.findViewById(R.id.vWifiPassword);
        vCancel = rootView.findViewById(R.id.vCancel);
        vConfirm = rootView.findViewById(R.id.vConfirm);
    }

}
