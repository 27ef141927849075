/*
 * Holds the close icon and the RecyclerView of the select trial device dialog.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.ipc360home.R;

public class VhDialogSelectTrialDevice {
    public static int LAYOUT_RES = R.layout.layout_page_dialog_select_trial_device;

    public AppCompatImageView vClose;
    /**
     * No adapter is set here, so the list stays empty until the caller provides one.
     */
    public RecyclerView vList;

    public VhDialogSelectTrialDevice(View view) {
        vClose = view.findViewById(R.id.vClose);
        vList = view.findViewById(R.id.vList);
    }
}
