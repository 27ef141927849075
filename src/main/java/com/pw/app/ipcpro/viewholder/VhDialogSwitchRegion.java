/*
 * Exposes four text views from one root view: a content message, a region-switch entry, and the
 * cancel and confirm entries. Each is resolved by id once in the constructor.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.ipc360home.R;

public class VhDialogSwitchRegion {
    public static int LAYOUT_RES = R.layout.layout_page_dialog_switch_region;

    public AppCompatTextView vContent;
    public AppCompatTextView vSwitchRegion;
    public AppCompatTextView vCancel;
    public AppCompatTextView vConfirm;

    public VhDialogSwitchRegion(View rootView) {
        vContent = rootView.findViewById(R.id.vContent);
        vSwitchRegion = rootView.findViewById(R.id.vSwitchRegion);
        vCancel = rootView.findViewById(R.id.vCancel);
        vConfirm = rootView.findViewById(R.id.vConfirm);
    }
}
