/*
 * Binds nine views of an inflated page to public fields: an image, a title and hint text, two
 * EditTextNoWatch inputs, two image views named vUnseen and vSeen, and the cancel and confirm
 * texts. The constructor only performs the lookups and attaches no listeners or input types.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.ipc360home.R;
import com.un.componentax.widget.EditTextNoWatch;

public class VhDialogInputWifiNameAndPassword {

    public static int LAYOUT_RES = R.layout.layout_page_dialog_input_wifi_name_and_password;

    public AppCompatImageView ivImage;
    public AppCompatTextView vDialogTitle;
    public AppCompatTextView vDialogHint;
    /**
     * Both input fields are typed as EditTextNoWatch, so the views under vWifiName and
     * vWifiPassword must be that class or the implicit cast throws.
     */
    public EditTextNoWatch vWifiName;
    public EditTextNoWatch vWifiPassword;
    /**
     * vUnseen and vSeen are bound as independent image views. Nothing here ties their visibility
     * to each other or to the password field's input type.
     */
    public AppCompatImageView vUnseen;
    public AppCompatImageView vSeen;
    public AppCompatTextView vCancel;
    public AppCompatTextView vConfirm;

    /**
     * An id that is absent leaves its field null.
     */
    public VhDialogInputWifiNameAndPassword(View pageContentView) {
        ivImage = pageContentView.findViewById(R.id.ivImage);
        vDialogTitle = pageContentView.findViewById(R.id.vDialogTitle);
        vDialogHint = pageContentView.findViewById(R.id.vDialogHint);
        vWifiName = pageContentView.findViewById(R.id.vWifiName);
        vWifiPassword = pageContentView.findViewById(R.id.vWifiPassword);
        vUnseen = pageContentView.findViewById(R.id.vUnseen);
        vSeen = pageContentView.findViewById(R.id.vSeen);
        vCancel = pageContentView.findViewById(R.id.vCancel);
        vConfirm = pageContentView.findViewById(R.id.vConfirm);
    }

}
