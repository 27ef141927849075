/*
 * Shows a bottom-anchored sheet with a wired device's MAC, IP and gateway addresses and an OK
 * button. Callers set the values and the OK listener through chained setters before showing it.
 * onCreateDialog reads those values once while filling the view, so later setter calls do not
 * change the text on screen. The close icon only dismisses, while OK runs the listener, if one is
 * set, and then dismisses.
 */
package com.pw.app.ipcpro.dialog.base;

import app.resource.ResourceUtils;
import viewutil.ViewOutlines;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;

import com.ipc360home.R;
import com.pw.app.ipcpro.viewholder.VhDialogBindWireDeviceInfo;
import com.un.utila.event.ThrottleClickEventAbstract;

public class DialogBindWireDeviceInfo extends PopupDialogFragment {
    public View.OnClickListener okClickListener;
    public String macAddress;
    public String ipAddress;
    public String gatewayAddress;
    public VhDialogBindWireDeviceInfo viewHolder;

    public static DialogBindWireDeviceInfo newInstance() {
        DialogBindWireDeviceInfo dialogFragment = new DialogBindWireDeviceInfo();
        // Hands the layout and bottom gravity to the base class through setArgs.
        dialogFragment.setArgs(R.layout.layout_page_dialog_bind_wire_device_info, Gravity.BOTTOM);
        return dialogFragment;
    }

    public DialogBindWireDeviceInfo setMacAddress(String macAddress) {
        this.macAddress = macAddress;
        return this;
    }

    public DialogBindWireDeviceInfo setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
        return this;
    }

    public DialogBindWireDeviceInfo setGatewayAddress(String gatewayAddress) {
        this.gatewayAddress = gatewayAddress;
        return this;
    }

    public DialogBindWireDeviceInfo setOkClickListener(View.OnClickListener okClickListener) {
        this.okClickListener = okClickListener;
        return this;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.getWindow().setGravity(Gravity.BOTTOM);

        viewHolder = new VhDialogBindWireDeviceInfo(mView);

        if(getContext() != null) {
            // Rounds the OK button using the radius from the theme's dimen_radius_middle
            // attribute. This is skipped when the fragment has no context.
            ViewOutlines.setRoundedCorners(viewHolder.vOK, ResourceUtils.resolveAttrDimension(getContext(), R.attr.dimen_radius_middle));
        }

        // Null or empty values leave the layout's own text in place.
        if(!TextUtils.isEmpty(macAddress)) viewHolder.tvMac.setText(macAddress);
        if(!TextUtils.isEmpty(ipAddress)) viewHolder.tvIP.setText(ipAddress);
        if(!TextUtils.isEmpty(gatewayAddress)) viewHolder.tvGateway.setText(gatewayAddress);

        viewHolder.ivClose.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                dismiss();
            }
        });

        viewHolder.vOK.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                // When no listener is set, OK behaves like the close icon.
                if(okClickListener != null) okClickListener.onClick(v);
                dismiss();
            }
        });

        return dialog;
    }
}
