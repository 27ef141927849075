/*
 * Looks up the content, cancel and confirm text views of the upgrade-confirm dialog layout once,
 * in the constructor, and exposes them as public mutable fields.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.ipc360home.R;

public class VhDialogAppUpgradeConfirm {
    public static int LAYOUT_RES = R.layout.layout_page_dialog_app_upgrade_confirm;

    public AppCompatTextView vContent;
    public AppCompatTextView vCancel;
    public AppCompatTextView vConfirm;

    public VhDialogAppUpgradeConfirm(View rootView) {
        vContent = rootView.findViewById(R.id.vContent);
        vCancel = rootView.findViewById(R.id.vCancel);
        vConfirm = rootView.findViewById(R.id.vConfirm);
    }

}
