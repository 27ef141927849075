/*
 * Another page-2 variant of the device-list guide that supplies only its own layout and an ok
 * button. Tapping ok closes the page through the base postClose, which restores the status bar
 * colour, and then calls the confirm listener if one was set. It adds no sizing logic of its own.
 */
package com.pw.app.ipcpro.component.main.devicelist;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ipc360home.R;
import com.pw.app.ipcpro.viewholder.VhDialogDeviceListGuidePage2NonTrans;

import org.jetbrains.annotations.NotNull;

public class DialogDeviceListGuidePage2NonTrans extends DialogDeviceListGuidePageBase {


    public static DialogDeviceListGuidePage2NonTrans getInstance() {
        DialogDeviceListGuidePage2NonTrans dialog = new DialogDeviceListGuidePage2NonTrans();
        return dialog;
    }

    @Override
    public int getResId() {
        return R.layout.layout_page_dialog_device_list_guide_page2_non_trans;
    }

    private VhDialogDeviceListGuidePage2NonTrans vh;

    @Override
    public void onViewCreated(@NonNull @NotNull View view, @Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        vh = new VhDialogDeviceListGuidePage2NonTrans(view);

        vh.vOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close comes first so the status bar is restored before the caller's listener
                // runs; without a listener, the tap just closes.
                postClose();
                if (eventConfirm != null) {
                    eventConfirm.onClick(v);
                }
            }
        });
    }
}
