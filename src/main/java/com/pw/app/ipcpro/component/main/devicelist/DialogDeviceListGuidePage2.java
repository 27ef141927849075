/*
 * Second page of the device-list guide dialog: it gives the base class its layout and, once the
 * view exists, wires the OK button. The button closes the dialog and then forwards the click to
 * eventConfirm, a listener held by the base class.
 */
package com.pw.app.ipcpro.component.main.devicelist;

import android.os.Bundle;
import android.view.View;

import com.ipc360home.R;
import com.pw.app.ipcpro.viewholder.VhDialogDeviceListGuidePage2;

/**
 * 设备列表引导页：第2页
 */
public class DialogDeviceListGuidePage2 extends DialogDeviceListGuidePageBase {

    private VhDialogDeviceListGuidePage2 vh;

    public static DialogDeviceListGuidePage2 getInstance() {
        return new DialogDeviceListGuidePage2();
    }

    @Override
    protected int getResId() {
        return R.layout.layout_page_dialog_device_list_guide_page2;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The view holder is created only here, so vh stays null until onViewCreated runs.
        vh = new VhDialogDeviceListGuidePage2(view);

        vh.vOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 关闭当前对话框
                postClose();
                // eventConfirm is optional; when it is null, tapping OK only closes the dialog.
                if (eventConfirm != null) {
                    eventConfirm.onClick(v);
                }
            }
        });
    }
}
