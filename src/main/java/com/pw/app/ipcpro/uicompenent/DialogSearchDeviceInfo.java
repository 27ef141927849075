/*
 * Shows the three address strings from the caller-filled deviceInfo array. The cancel button only
 * closes the dialog, while the confirm button closes it and then runs confirmListener once.
 */
package com.pw.app.ipcpro.uicompenent;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ipc360home.R;
import com.pw.app.ipcpro.viewholder.VhDialogSearchDeviceInfo;
import com.un.utila.event.ThrottleClickEventAbstract;

public class DialogSearchDeviceInfo extends DialogFragmentPromptRound {
    public View.OnClickListener confirmListener;
    // Expected order: MAC, IP, gateway
    public String[] deviceInfo;

    @Override
    public int getResId() {
        return R.layout.layout_page_dialog_search_device_info;
    }


    public VhDialogSearchDeviceInfo viewHolder;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewHolder = new VhDialogSearchDeviceInfo(view);
        // A null array, or one with fewer than three entries, leaves all three fields at their
        // layout text; any entries beyond the third are ignored.
        if (deviceInfo != null && deviceInfo.length >= 3) {
            viewHolder.vMac.setText(deviceInfo[0]);
            viewHolder.vIp.setText(deviceInfo[1]);
            viewHolder.vGateway.setText(deviceInfo[2]);
        }
        viewHolder.vCancel.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                DialogSearchDeviceInfo.this.postClose();
            }
        });

        viewHolder.vConfirm.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                // The close is requested first. The listener is then cleared after its first call,
                // so repeated confirm clicks cannot run it twice.
                DialogSearchDeviceInfo.this.postClose();
                if (DialogSearchDeviceInfo.this.confirmListener != null) {
                    DialogSearchDeviceInfo.this.confirmListener.onClick(v);
                    DialogSearchDeviceInfo.this.confirmListener = null;
                }
            }
        });
    }
}
