package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.ipc360home.R;

/**
 * The view DialogDeviceListGuidePage2 reads from its layout: the button that closes the guide.
 */
public class VhDialogDeviceListGuidePage2 {
    public static int LAYOUT_RES = R.layout.layout_page_dialog_device_list_guide_page2;

    public AppCompatTextView vOk;

    public VhDialogDeviceListGuidePage2(View rootView) {
        vOk = rootView.findViewById(R.id.vOk);
    }

}
