/*
 * Binds the views of the wired-device info dialog: a close image, three plain TextViews for MAC,
 * IP and gateway, and an OK text view, all from one root.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.ipc360home.R;

public class VhDialogBindWireDeviceInfo {
    public static int LAYOUT_RES = R.layout.layout_page_dialog_bind_wire_device_info;

    /**
     * These fields are declared as the base ImageView and TextView types, so the lookups also
     * accept any subclass used for these ids in the layout.
     */
    public ImageView ivClose;
    public TextView tvMac;
    public TextView tvIP;
    public TextView tvGateway;
    public AppCompatTextView vOK;

    public VhDialogBindWireDeviceInfo(View rootView) {
        ivClose = rootView.findViewById(R.id.ivClose);
        tvMac = rootView.findViewById(R.id.tvMac);
        tvIP = rootView.findViewById(R.id.tvIP);
        tvGateway = rootView.findViewById(R.id.tvGateway);
        vOK = rootView.findViewById(R.id.vOK);
    }

}
