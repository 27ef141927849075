/*
 * A page-2 variant of the device-list guide with its own layout and an ok button. The button
 * closes the page through the base postClose and then forwards the click to the confirm listener
 * set by setOnConfirmEvent.
 */
package com.pw.app.ipcpro.component.main.devicelist;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ipc360home.R;
import com.pw.app.ipcpro.viewholder.VhDialogDeviceListGuidePage2Normal;

public class DialogDeviceListGuidePage2Normal extends DialogDeviceListGuidePageBase {


    public static DialogDeviceListGuidePage2Normal getInstance() {
        DialogDeviceListGuidePage2Normal dialog = new DialogDeviceListGuidePage2Normal();
        return dialog;
    }

    @Override
    public int getResId() {
        return R.layout.layout_page_dialog_device_list_guide_page2_normal;
    }

    private VhDialogDeviceListGuidePage2Normal vh;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        vh = new VhDialogDeviceListGuidePage2Normal(view);

        vh.vOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Order matters: the base clears mFragmentActivity in postClose, so the listener
                // runs after status bar restoration is finished.
                postClose();
                if (eventConfirm != null) {
                    eventConfirm.onClick(v);
                }
            }
        });
    }
}
