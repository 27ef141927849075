/*
 * Holds the SD card error dialog's message text and confirm text, looked up once by id in a view
 * inflated from LAYOUT_RES.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.ipc360home.R;

public class VhDialogSdcardError {
    public static int LAYOUT_RES = R.layout.layout_page_dialog_sdcard_error;

    public AppCompatTextView vSDCardErrorTip;
    public AppCompatTextView vTip_confirm;

    public VhDialogSdcardError(View view) {
        vSDCardErrorTip = view.findViewById(R.id.vSDCardErrorTip);
        vTip_confirm = view.findViewById(R.id.vTip_confirm);
    }
}
