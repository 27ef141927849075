/*
 * Keeps the close icon, content text and confirm text of the dialog that LAYOUT_RES names. Each is
 * found once by id in the view passed to the constructor and never updated afterwards.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.ipc360home.R;

public class VhDialogRegisterUPlus {
    public static int LAYOUT_RES = R.layout.layout_page_dialog_register_u_plus;

    public AppCompatImageView vClose;
    public AppCompatTextView vContent;
    public AppCompatTextView vConfirm;

    public VhDialogRegisterUPlus(View view) {
        vClose = view.findViewById(R.id.vClose);
        vContent = view.findViewById(R.id.vContent);
        vConfirm = view.findViewById(R.id.vConfirm);
    }
}
