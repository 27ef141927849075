/*
 * Keeps the search device info dialog's three value texts and its cancel and confirm actions as
 * public fields.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.ipc360home.R;

public class VhDialogSearchDeviceInfo {
    public static int LAYOUT_RES = R.layout.layout_page_dialog_search_device_info;

    /**
     * vMac, vIp and vGateway get no values here, so they show the layout's text until the caller
     * writes to them.
     */
    public AppCompatTextView vMac;
    public AppCompatTextView vIp;
    public AppCompatTextView vGateway;
    public AppCompatTextView vCancel;
    public AppCompatTextView vConfirm;

    public VhDialogSearchDeviceInfo(View view) {
        vMac = view.findViewById(R.id.vMac);
        vIp = view.findViewById(R.id.vIp);
        vGateway = view.findViewById(R.id.vGateway);
        vCancel = view.findViewById(R.id.vCancel);
        vConfirm = view.findViewById(R.id.vConfirm);
    }
}
