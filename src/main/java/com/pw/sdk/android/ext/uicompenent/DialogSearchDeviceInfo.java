/*
 * Shows a dialog with three device values: MAC, IP and a third value placed in the gateway field.
 * Cancel and confirm both close it, and confirm also fires eventConfirm once. The values must be
 * set through setContentText before the view is built.
 */
package com.pw.sdk.android.ext.uicompenent;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pw.sdk.android.ext.R;
import com.pw.app.ipcpro.viewholder.VhDialogSearchDeviceInfo;
import com.un.utila.event.ThrottleClickEventAbstract;

public class DialogSearchDeviceInfo extends DialogFragmentPromptRound {

    public static DialogSearchDeviceInfo getInstance() {
        return new DialogSearchDeviceInfo();
    }

    private @Nullable
    View.OnClickListener eventConfirm;

    private String[] contentText;

    private VhDialogSearchDeviceInfo vh;

    @Override
    protected int getResId() {
        return R.layout.layout_page_dialog_search_device_info;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        vh = new VhDialogSearchDeviceInfo(view);

        // setContentText always builds three entries, so this guard only keeps the layout's own
        // text when setContentText was never called.
        if (contentText != null && contentText.length >= 3) {
            vh.vMac.setText(contentText[0]);
            vh.vIp.setText(contentText[1]);
            vh.vGateway.setText(contentText[2]);
        }

        vh.vCancel.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                postClose();
            }
        });

        vh.vConfirm.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                // The dialog closes first, then the listener runs and is cleared, so it fires at
                // most once per instance.
                postClose();
                if (eventConfirm != null) {
                    eventConfirm.onClick(v);
                    eventConfirm = null;
                }
            }
        });
    }

    /**
     * The third argument, subNet, ends up in vGateway.
     */
    public DialogSearchDeviceInfo setContentText(String mac, String ip, String subNet) {
        this.contentText = new String[] { mac, ip, subNet };

        return this;
    }

    public DialogSearchDeviceInfo setOnConfirmEvent(View.OnClickListener eventConfirm) {
        this.eventConfirm = eventConfirm;
        return this;
    }
}
