/*
 * The first page of the device-list guide overlay. It gives the base class its layout through
 * getResId and, once the view exists, wires the next button. A tap closes the page through the
 * base postClose, which restores the status bar, and then forwards the click to the listener set
 * by setOnConfirmEvent.
 */
package com.pw.app.ipcpro.component.main.devicelist;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ipc360home.R;
import com.pw.app.ipcpro.viewholder.VhDialogDeviceListGuidePage1;

import org.jetbrains.annotations.NotNull;

public class DialogDeviceListGuidePage1 extends DialogDeviceListGuidePageBase {


    public static DialogDeviceListGuidePage1 getInstance() {
        DialogDeviceListGuidePage1 dialog = new DialogDeviceListGuidePage1();
        return dialog;
    }

    @Override
    public int getResId() {
        return R.layout.layout_page_dialog_device_list_guide_page1;
    }

    private VhDialogDeviceListGuidePage1 vh;

    @Override
    public void onViewCreated(@NonNull @NotNull View view, @Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        vh = new VhDialogDeviceListGuidePage1(view);

        vh.vNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // postClose runs before the listener, so the status bar is already restored and
                // mFragmentActivity cleared by the time the caller's code runs.
                postClose();
                if (eventConfirm != null) {
                    eventConfirm.onClick(v);
                }
            }
        });
    }
}
